/*
 * Fills the parameter contract for block/unblock-style functions without exchanging any data.
 * Every function sends the same fixed {-1} array and ignores whatever native parameters come back.
 */
package com.oblafen.securephone.client.parameter;

/*******************************************************************************
 * Class: SpInstBlParameters 
 *******************************************************************************/
public class SpInstBlParameters extends NativeParameters {

	/*****************************************************
	 * Public definitions
	 ****************************************************/

	// Function definitions
	public static final int FUNCTION_BLOCK = 1;
	public static final int FUNCTION_UNBLOCK = 2;
	public static final int FUNCTION_ENABLE = 3;
	public static final int FUNCTION_DISABLE = 4;
	public static final int FUNCTION_LOCKDOWN = 5;
	
	/*****************************************************
	 * Public functions
	 ****************************************************/

	public SpInstBlParameters(int aFunction) {
		super(aFunction);
	}

	@Override
	public Object[] getNativeParams() {
		// The result is the same for every function code, including codes outside the constants
		// defined here.
		return new Object[] { -1 };
	}

	@Override
	public void setNativeParams(Object[] aParams) {
		// None
	}

}
