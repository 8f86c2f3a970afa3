package com.oblafen.securephone.service;

/**
 * Holds the exception types as static nested classes, so each is named and imported as
 * OblafenException.X.
 */
public class OblafenException {

	/**
		Thrown if more than one Exchange account present on SP (multiple accounts not supported).
	*/
	public static class TooManyAccountsFound extends Exception {

		/**
		 * Fixed serial id so the serialized form stays stable when the class changes.
		 */
		private static final long serialVersionUID = 1L;

		/**
		 * Constructor, 
		 * @param aDetailMessage Details of exception.
		 */
		public TooManyAccountsFound(String aDetailMessage) {
			super(aDetailMessage);
		}
	
	}
	
	/**
		Thrown if no Exchange account present on SP or can be found.
	*/
	public static class NoAccountFound extends Exception {

		/**
		 * Fixed serial id so the serialized form stays stable when the class changes.
		 */
		private static final long serialVersionUID = 1L;

		/**
		 * Constructor, 
		 * @param aDetailMessage Details of exception.
		 */
		public NoAccountFound(String aDetailMessage) {
			super(aDetailMessage);
		}
	
	}
	
	/**
		Thrown if SP can't get settings from AM.
	*/
	public static class UnableToRestoreSettings extends Exception {

		/**
		 * Fixed serial id so the serialized form stays stable when the class changes.
		 */
		private static final long serialVersionUID = 1L;

		/**
		 * Constructor, 
		 * @param aDetailMessage Details of exception.
		 */
		public UnableToRestoreSettings(String aDetailMessage) {
			super(aDetailMessage);
		}
	
	}

}
