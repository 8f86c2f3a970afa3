package com.oblafen.securephone.client.module;

import com.oblafen.securephone.Client;
import com.oblafen.securephone.client.parameter.SPExchangeParameters;

/**
 * Module SPEXCH: the Exchange account, internal (Oblafen e-mail) or, on a Samsung device with the
 * enterprise SDK, the system account.
 */
public class SPEXCH {

	/**
	 * Applies the account settings given as record type / value pairs. On a Samsung device without
	 * the Exchange rights yet, the settings are stored and the licence is asked for; they are
	 * applied when the licence result grants the rights (Client.applyExchangeSettingsIfPossible).
	 * 
	 * @return [Boolean] true if applied
	 */
	public Object[] SET(Object[] aParams) {
		SPExchangeParameters lParams = new SPExchangeParameters();
		lParams.setNativeParams(aParams);
		boolean lApplied = false;
		if (!Client.shouldSetExternalExchange()) {
			lApplied = AndroidBridge.onSPExchangeSet(lParams);
		} else if (Client.hasExchangeRights()) {
			lApplied = AndroidBridge.onSystemExchangeSet(Client.getContext(), lParams);
		} else {
			AndroidBridge.storeExchangeSettings(lParams);
			AndroidBridge.setNewExchangeSettingsFlag(true);
		}
		return new Object[] { lApplied };
	}

	/**
	 * @return the account settings as record type / value pairs
	 */
	public Object[] GET(Object[] aParams) {
		SPExchangeParameters lParams = new SPExchangeParameters();
		if (Client.shouldSetExternalExchange()) {
			AndroidBridge.onSystemExchangeGet(Client.getContext(), lParams);
		} else {
			AndroidBridge.onSPExchangeGet(lParams);
		}
		return lParams.getNativeParams();
	}

}
