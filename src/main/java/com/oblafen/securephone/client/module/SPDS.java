package com.oblafen.securephone.client.module;

import com.oblafen.securephone.client.function.ds.FunambolClient;
import com.oblafen.securephone.client.parameter.SpDsParameters;
import com.oblafen.securephone.service.Logger;

/**
 * Module SPDS: data synchronisation through the Funambol sync application.
 */
public class SPDS {

	/**
	 * Sets the sync account and the sync interval, and starts a sync if asked. The results come
	 * back later through handleResponse with the token of the call.
	 */
	public Object[] SET(Object[] aParams) {
		SpDsParameters lParams = new SpDsParameters();
		lParams.setNativeParams(aParams);
		Logger.log("token " + lParams.token + " " + lParams);
		if (lParams.hasConfig()) {
			long lRequest = FunambolClient.setConfig(lParams.token, lParams.server, lParams.userName, lParams.password);
			Logger.log("Set account request " + lRequest);
		}
		if (lParams.hasSyncInterval()) {
			long lRequest = FunambolClient.setSyncInterval(lParams.token, lParams.syncInterval);
			Logger.log("Set sync schedule request " + lRequest);
		}
		if (lParams.hasSyncImmediately()) {
			long lRequest = FunambolClient.startSync(lParams.token);
			Logger.log("Start sync request " + lRequest);
		}
		return lParams.getNativeParams();
	}

	/**
	 * Reports the result of a request to the sync application to the native core.
	 * 
	 * @param aAction
	 *            the response action of the sync application
	 * @param aRequestId
	 *            the token of the SET call
	 * @param aStatusCode
	 *            one of the FunambolConstants.STATUS_ values
	 */
	public static void handleResponse(String aAction, long aRequestId, int aStatusCode) {
		Logger.log(aAction + " for " + aRequestId + " status " + aStatusCode);
		AndroidBridge.callNative("SPDS", "ASYNCRES", new Object[] { Integer.valueOf((int) aRequestId), Integer.valueOf(aStatusCode) });
	}

}
