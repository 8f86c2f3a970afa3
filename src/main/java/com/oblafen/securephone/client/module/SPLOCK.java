package com.oblafen.securephone.client.module;

import com.oblafen.securephone.client.parameter.SPLockParameters;

/**
 * Module SPLOCK: device lock and password policy.
 */
public class SPLOCK {

	/**
	 * Applies the lock and password policy given as record type / value pairs.
	 * 
	 * @return [Boolean] true if applied, false if the client is not device administrator
	 */
	public Object[] SET(Object[] aParams) {
		SPLockParameters lParams = new SPLockParameters();
		lParams.setNativeParams(aParams);
		boolean lApplied = AndroidBridge.onSPLockSet(lParams);
		return new Object[] { lApplied };
	}

}
