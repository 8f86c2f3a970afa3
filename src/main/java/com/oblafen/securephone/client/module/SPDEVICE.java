package com.oblafen.securephone.client.module;

import com.oblafen.securephone.client.parameter.SPDeviceParameters;

/**
 * Module SPDEVICE: device and network identifiers for the native core.
 */
public class SPDEVICE {

	/**
	 * @return [IMSI], "" when the SIM gives none
	 */
	public Object[] IMSI(Object[] aParams) {
		SPDeviceParameters lParams = new SPDeviceParameters(SPDeviceParameters.FUNCTION_IMSI);
		lParams.setNativeParams(aParams);
		AndroidBridge.onSPDeviceGetIMSI(lParams);
		return lParams.getNativeParams();
	}

	/**
	 * @return [IMEI], "" when the device gives none
	 */
	public Object[] IMEI(Object[] aParams) {
		SPDeviceParameters lParams = new SPDeviceParameters(SPDeviceParameters.FUNCTION_IMEI);
		lParams.setNativeParams(aParams);
		AndroidBridge.onSPDeviceGetIMEI(lParams);
		return lParams.getNativeParams();
	}

	/**
	 * @return [0, MCC, 1, MNC, 2, LAC, 3, CI]
	 */
	public Object[] CELL(Object[] aParams) {
		SPDeviceParameters lParams = new SPDeviceParameters(SPDeviceParameters.FUNCTION_CELL);
		lParams.setNativeParams(aParams);
		AndroidBridge.onSPDeviceGetCELL(lParams);
		return lParams.getNativeParams();
	}

	/**
	 * @return ["manufacturer;model"]
	 */
	public Object[] OEMINFO(Object[] aParams) {
		SPDeviceParameters lParams = new SPDeviceParameters(SPDeviceParameters.FUNCTION_OEMINFO);
		lParams.setNativeParams(aParams);
		AndroidBridge.onSPDeviceGetOEMINFO(lParams);
		return lParams.getNativeParams();
	}

}
