package com.oblafen.securephone.policy;

import android.content.Context;

import com.oblafen.common.rest.packages.policy.LocationPolicy;
import com.oblafen.common.rest.packages.policy.PolicyDefinition;
import com.oblafen.common.rest.packages.policy.PolicyPackage;
import com.oblafen.securephone.Client;
import com.oblafen.securephone.location.LocationPolicyEnforcer;
import com.oblafen.securephone.service.Logger;
import com.oblafen.securephone.service.SecurePhoneLocalService;

import java.util.HashMap;

public class PolicyResolver 
{

	private Context mContext;
	private long mClientID;
	private String mHostname;
	private int mPort;
	private HashMap<Class, PolicyPackage> mPackages;


	public PolicyResolver(HashMap<Class, PolicyPackage> policyPackages, String hostname, int port, long clientID)
	{
		mContext = Client.getContext();
		mPackages = policyPackages;
		mHostname = hostname;
		mPort = port;
		mClientID = clientID;
	}

	public void resolve()
	{


		// Each package is handled on its own. An exception from one is logged and the loop goes on
		// with the next.
		for ( PolicyPackage pack : mPackages.values())
		{
			try
			{
				// The policy's runtime class picks the branch. Every class other than the location
				// policy falls to default and is skipped.
				PolicyDefinition policyDefinition = PolicyDefinition.getFromClass(pack.getPolicy().getClass());

				switch (policyDefinition)
				{
					
				//____________________________________________
				// LocationPolicy
				//____________________________________________
				
				case LOCATION_POLICY:
					Logger.log("Got Location policy");
					LocationPolicy policy = (LocationPolicy)pack.getPolicy();
					
					// A fresh enforcer is built for each location package, using the context taken
					// at construction.
					LocationPolicyEnforcer enforcer = new LocationPolicyEnforcer(mContext);
					
					// Check to see if the policy was updated or not.
					// If not, we still want to enforce a policy
					// in case there was some state change in the meantime.
					if (enforcer.setNewPolicy(policy) == false)
					{
					}
					
					// Run the policy
					enforcer.enactPolicy();
					
					// Stop the GPS if positioning is not allowed
					if (enforcer.positioningIsAllowed() == false)
					{
						// The GPS activator is a static field that may not be set yet, so it is
						// stopped only when it exists.
						if (SecurePhoneLocalService.gpsActivator != null)
						{
							SecurePhoneLocalService.gpsActivator.stop();
						}
					}
					
			        break;
					
			//____________________________________________
			// ALL OTHER POLICIES
			//____________________________________________
					
				default:
					break;
				}
				
			}
			catch(Exception e)
			{
				Logger.error("Resolving Policy caused an exception", e);
			}
		}
		
	}

}
