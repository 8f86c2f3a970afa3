package com.oblafen.securephone.action;

import android.content.Context;
import android.content.Intent;

import com.oblafen.common.rest.packages.action.Action;
import com.oblafen.common.rest.packages.action.ActionPackage;
import com.oblafen.common.rest.packages.action.ClientVersionUpdate;
import com.oblafen.common.rest.packages.action.LocationUpdate;
import com.oblafen.common.rest.packages.action.Ping;
import com.oblafen.common.rest.packages.action.RefreshDeviceInfo;
import com.oblafen.common.rest.packages.action.RenewConfiguration;
import com.oblafen.common.rest.serialization.ActionPackageSerializer;
import com.oblafen.securephone.Client;
import com.oblafen.securephone.client.function.swinst.SoftwareManager;
import com.oblafen.securephone.deviceinfo.DeviceInfoReporter;
import com.oblafen.securephone.network.BinaryProtobufRequest;
import com.oblafen.securephone.network.ConfigurationManager;
import com.oblafen.securephone.network.HTTPRequest;
import com.oblafen.securephone.network.RESTQueue;
import com.oblafen.securephone.service.Logger;
import com.oblafen.securephone.service.SecurePhoneLocalService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

public class ActionFetcher
{


	private long mDeviceId;
	private String mHostname;
	private int mPort;
	
	public ActionFetcher(long deviceId, String hostname, int port)
	{
		 mDeviceId = deviceId;
		 mHostname = hostname;
		 mPort = port;
	}
	
	public void execute()
	{
		ResponseHandler responseHandler = new ResponseHandler();
		BinaryProtobufRequest request = new BinaryProtobufRequest(HTTPRequest.Method.GET,
				"https://" + mHostname + ":" + mPort + "/actions?deviceId=" + mDeviceId, responseHandler);
		RESTQueue.send(request); 

		return;
	}
	
	/**
	 * Carries out one action received from the server.
	 */
	private void resolve(Action action)
	{
		Context context = Client.getContext();
		
		if (action instanceof RenewConfiguration)
		{
			Logger.log("Got RenewConfiguration action");
			ConfigurationManager.getInstance().fetchNewConfigurationReplace();
		}
		else if (action instanceof RefreshDeviceInfo)
		{
			Logger.log("Got RefreshDeviceInfo action");
			new DeviceInfoReporter(context).sendAllInfo();
		}
		else if (action instanceof LocationUpdate)
		{
			Logger.log("Got LocationUpdate action: " + action);
			Intent serviceIntent = new Intent(context, SecurePhoneLocalService.class);
			serviceIntent.putExtra(SecurePhoneLocalService.KEY_COMMAND, SecurePhoneLocalService.COMMAND_UPDATE_LOCATION);
			serviceIntent.putExtra(SecurePhoneLocalService.COMMAND_UPDATE_LOCATION_EXTRA_TIMEOUT, ((LocationUpdate)action).timeout);
			context.startService(serviceIntent);
		}
		else if (action instanceof ClientVersionUpdate)
		{
			// Installing our own package goes through the store and ends with SPUPDATE/UPDATED
			Logger.log("Got ClientVersionUpdate action");
			SoftwareManager.prepare(SoftwareManager.TOKEN_INTERNAL_REQUEST);
			SoftwareManager.install(-1, null, context.getPackageName());
			SoftwareManager.start();
		}
		else if (action instanceof Ping)
		{
			Logger.log("Got Ping action");
		}
		else
		{
			Logger.log("Unknown action: " + action);
		}
	}
	
	public class ResponseHandler implements HTTPRequest.ResponseListener<byte[]>
	{
	
		@Override
		public void success(byte[] data, Map<String, String> responseHeaders)
		{
			Logger.log("Got data from server: " + data.length);
			ArrayList<ActionPackage> actionPackages = null;
			
			try
			{
				 actionPackages = ActionPackageSerializer.deserializeProtoList(data);
			} 
			catch (IOException e)
			{
				Logger.error("Parsing protobuf IO error: " , e);
			}
			catch (Exception e) 
			{
				Logger.error("All catch error: " , e);
			}
			
			// Carry out all actions
			if (actionPackages != null)
			{
				for (ActionPackage pack : actionPackages)
				{
					try
					{
						resolve(pack.getAction());
					}
					catch (Exception e)
					{
						Logger.error("Resolving Action caused an exception", e);
					}
				}
			}
			
		}
		
		@Override
		public void error(int statusCode)
		{
			Logger.error("Error from server: " + statusCode);
		}
	}
}
