package com.oblafen.securephone.client.parameter;

/**
 * Wipe parameter class
 * 
 */
public class SPWipeParameters extends NativeParameters {

	// wipe types
	public static final int WIPE_ALL = 1;
	/**
	 * Ordinary default wipe type; no constructor sets the function.
	 */
	public static final int WIPE_PARTIAL = 2;

	/** Type of wipe to perform (default: partial). */
	public int wipeType = WIPE_PARTIAL;

	public Object[] getNativeParams() {
		// Always a single element, whatever the function.
		return new Object[] { wipeType };
	}

	public void setNativeParams(Object[] aParams) {

		try {
			// An empty array, null or non-Integer value is printed as a stack trace and leaves
			// wipeType unchanged.
			wipeType = (Integer) aParams[0];
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
