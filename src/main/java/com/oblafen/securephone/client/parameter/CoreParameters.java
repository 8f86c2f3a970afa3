package com.oblafen.securephone.client.parameter;

import com.oblafen.securephone.service.Logger;

/**
 * Class for client core functions, such as protect, setID etc.
 * 
 */
public class CoreParameters extends NativeParameters {
	/**
	 * 
	 * Start the client core.
	 * 
	 */
	public static final int FUNCTION_START = 1;

	/**
	 * 
	 * Protect takes a boolean parameter, which indicates whether the device
	 * should be protected or not.
	 * 
	 */
	public static final int FUNCTION_PROTECT = 2;

	/**
	 * 
	 * Function to set the service ID and client ID in the Device. Parameters:
	 * service_id, client_id
	 * 
	 * 
	 */
	public static final int FUNCTION_SETID = 3;

	/**
	 * 
	 * Remove SPCOMM phone ID.
	 * 
	 */
	public static final int FUNCTION_REMOVE = 4;

	/**
	 * 
	 * Shutdown the device.
	 * 
	 */
	public static final int FUNCTION_SHUTDOWN = 5;

	/**
	 * 
	 * Check if is administrator
	 * 
	 */
	public static final int FUNCTION_ISADMIN = 6;

	/**
	 * 
	 * Get the OS version on the device
	 * 
	 */
	public static final int FUNCTION_OSVERSION = 7;

	public Boolean iProtect = null;

	public Boolean iHasId = null;

	public Integer iSrvId = null;

	public Integer iCliId = null;

	public Boolean iIsAdmin = null;

	public Integer iOsVersion = null;

	/**
	 * Constructor
	 * 
	 * @param aFunction
	 *            to perform, one of the FUNCTION_ constants
	 */
	public CoreParameters(int aFunction) {
		super(aFunction);
	}

	/**
	 * Prepare the objects below for parameter transfer to native code
	 */
	public Object[] getNativeParams() {
		Object[] lResult = null;
		Logger.log("for function " + getFunction());
		switch (getFunction()) {
		// set service and client ID
		case FUNCTION_SETID:
			// Order matters: native code receives the service ID first, then the client ID.
			lResult = new Object[] { iSrvId, iCliId };
			break;
		// START, REMOVE and SHUTDOWN take no arguments, so the result stays null rather than
		// becoming an empty array.
		case FUNCTION_START:
			break;
		// set PROTECT
		case FUNCTION_PROTECT:
			lResult = new Object[] { iProtect };
			break;
		// get ISADMIN
		case FUNCTION_ISADMIN:
			lResult = new Object[] { iIsAdmin };
			break;
		case FUNCTION_REMOVE:
			break;
		case FUNCTION_SHUTDOWN:
			break;
		case FUNCTION_OSVERSION:
			lResult = new Object[] { iOsVersion };
			break;
		default:
			// An unknown function number yields a single -1 instead of null.
			lResult = new Object[] { -1 };
		}
		return lResult;
	}

	/**
	 * Retrieve values from the object array as returned from the native method.
	 * 
	 * @param aParams
	 */
	public void setNativeParams(Object[] aParams) {
		Logger.log("for function " + getFunction());
		// Only PROTECT and SETID read values back; results for every other function are ignored.
		switch (getFunction()) {
		case FUNCTION_PROTECT:
			// The field is reset first so that an empty result leaves it null rather than keeping
			// a stale value.
			iProtect = null;
			if (aParams.length > 0) {
				iProtect = (Boolean) aParams[0];
			}
			break;
		case FUNCTION_SETID:
			iSrvId = null;
			iCliId = null;
			// Both IDs need two entries; a one-element result leaves both null. A non-Integer
			// entry throws ClassCastException.
			if (aParams.length > 1) {
				iSrvId = (Integer) aParams[0];
				iCliId = (Integer) aParams[1];
			}
		}
	}

}
