package com.oblafen.securephone.client.module;

import com.oblafen.securephone.client.parameter.SPWipeParameters;

/**
 * Module SPWIPE: wipes the device.
 */
public class SPWIPE {

	/**
	 * Wipes the device: [1] factory reset, [2] accounts, provider data and files first, then the
	 * factory reset. Any other type wipes nothing.
	 * 
	 * @return [wipe type]
	 */
	public Object[] WIPE(Object[] aParams) {
		SPWipeParameters lParams = new SPWipeParameters();
		lParams.setNativeParams(aParams);
		AndroidBridge.onSPWipe(lParams);
		return lParams.getNativeParams();
	}

}
