package com.oblafen.securephone.client.parameter;

import com.oblafen.securephone.service.Logger;

/**
 * Class to handle information about the device and network status. Such as cell ID, IMEI
 * etc.
 * 
 */
public class SPDeviceParameters extends NativeParameters {

	/***************************************************************************
	 * FUNCTION_INT switch specifiers.
	 **************************************************************************/

	/**
	 * 
	 * Get the subscriber identifier (IMSI code).
	 * 
	 */
	public static final int FUNCTION_IMSI = 1;

	/**
	 * 
	 * Get the device identifier (IMEI code).
	 * 
	 */
	public static final int FUNCTION_IMEI = 2;

	/**
	 * 
	 * Get cell identifier.
	 * 
	 */
	public static final int FUNCTION_CELL = 3;

	/**
	 * 
	 * Get OEM INFO.
	 * 
	 */
	public static final int FUNCTION_OEMINFO = 4;

	/**
	 * Device and cell identifier information.
	 */
	public String IMSI = "";
	/**
	 * These are plain values sent to native code; setNativeParams does not update them.
	 */
	public String IMEI = "";
	public int MCC = 0;
	public int MNC = 0;
	public int LAC = 0;
	public int CI = 0;
	public String OEMINFO = "";

	/**
	 * Constructor
	 * 
	 * @param aFunction
	 *            to perform, a FUNCTION_ constant
	 */
	public SPDeviceParameters(int aFunction) {
		super(aFunction);
	}

	/**
	 * Prepare the objects below for parameter transfer to native code
	 */
	public Object[] getNativeParams() {
		Object[] lResult = null;
		Logger.log("RUNNING FUNCTION=" + getFunction());
		switch (getFunction()) {
		case FUNCTION_IMSI:
			lResult = new Object[] { IMSI };
			break;
		case FUNCTION_IMEI:
			lResult = new Object[] { IMEI };
			break;
		case FUNCTION_CELL:
			// CELL is sent as index/value pairs: 0 is MCC, 1 is MNC, 2 is LAC and 3 is CI.
			lResult = new Object[] { 0, MCC, 1, MNC, 2, LAC, 3, CI };
			break;
		case FUNCTION_OEMINFO:
			lResult = new Object[] { OEMINFO };
			break;
		default:
			// An unknown function number yields a single -1.
			lResult = new Object[] { -1 };
		}
		return lResult;
	}

	/**
	 * Values returned from the native method are not read back into this object.
	 * 
	 * @param aParams
	 */
	public void setNativeParams(Object[] aParams) {
	}

}
