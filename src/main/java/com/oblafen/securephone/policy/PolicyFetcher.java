/*
 * Requests this device's policies from the server as a binary protobuf GET and hands the parsed
 * packages to a PolicyResolver. execute builds the URL from the stored host, port and device id
 * and queues the request on RESTQueue. The inner ResponseHandler gets the reply body, deserializes
 * it into packages keyed by class, and resolves them with the same host, port and id. Parse
 * failures and server errors are only logged.
 */
package com.oblafen.securephone.policy;

import com.oblafen.common.rest.packages.policy.PolicyPackage;
import com.oblafen.common.rest.serialization.PolicyPackageSerializer;
import com.oblafen.securephone.network.BinaryProtobufRequest;
import com.oblafen.securephone.network.HTTPRequest;
import com.oblafen.securephone.network.RESTQueue;
import com.oblafen.securephone.service.Logger;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class PolicyFetcher
{


	private long mDeviceId;
	private String mHostname;
	private int mPort;
	
	public PolicyFetcher(long deviceId, String hostname, int port)
	{
		 mDeviceId = deviceId;
		 mHostname = hostname;
		 mPort = port;
	}
	
	public void execute()
	{
		ResponseHandler responseHandler = new ResponseHandler();
		BinaryProtobufRequest request = new BinaryProtobufRequest(HTTPRequest.Method.GET,
				"https://" + mHostname + ":" + mPort + "/policy?deviceId=" + mDeviceId, responseHandler);
		RESTQueue.send(request); 

		return;
	}
	
	public class ResponseHandler implements HTTPRequest.ResponseListener<byte[]>
	{
	
		@Override
		public void success(byte[] data, Map<String, String> responseHeaders)
		{
			Logger.log("Got data from server: " + data.length);
			// Stays null if deserialization throws, so the resolver step below is skipped.
			HashMap<Class,PolicyPackage> policyPackages = null;
			
			try
			{
				 policyPackages = PolicyPackageSerializer.deserializeProtoList(data);
			} 
			catch (IOException e)
			{
				Logger.error("Parsing protobuf IO error: " , e);
			}
			catch (Exception e) 
			{
				Logger.error("All catch error: " , e);
			}
			
			// Parse all policies
			if (policyPackages != null)
			{
				// The handler is a non-static inner class, so it reads the enclosing fetcher's
				// host, port and id.
				PolicyResolver resolver = new PolicyResolver(policyPackages, mHostname, mPort, mDeviceId);
				resolver.resolve();
			}
			
		}
		
		@Override
		public void error(int statusCode)
		{
			// Only logged; no retry is made here.
			Logger.error("Error from server: " + statusCode);
		}
	}
}
