package com.oblafen.securephone.client.parameter;

import java.util.HashMap;

/**
 * Locking parameters
 * 
 */
public class SPLockParameters extends NativeParameters {

	/** Lock flag */
	public Boolean lock = null;

	/** Idle time before locking. */
	public int idleTimeMin = -1;

	/** Override current password. This is for changing the password. */
	public String password = null;

	/** Set password length. */
	public int passwordLength = -1;

	/** Set maximum number of attempts. */
	public int maxAttempts = -1;

	/**
	 * Set password quality.
	 */
	public int pwdQuality = -1;

	/**
	 * Internal hash to convert to a value pair object array for passing to
	 * native code, and for looping through in the class getNativeParams() and
	 * setNativeParams()
	 */
	private HashMap<Integer, Object> iParams = new HashMap<Integer, Object>();

	/**
	 * @return an object array with all setup parameters for
	 *         configure/update/disable.
	 */
	public Object[] getNativeParams() {
		// Only set fields (non-null, not -1) are sent; the map is rebuilt on each call.
		iParams.clear();

		// lock according to enable/disable
		if (lock != null) {
			// A Boolean is stored under a record type named as an int.
			iParams.put(IRecordTypes.RECTYPE_INT_SPLOCK_LOCKFLAG, lock);
		}

		// idle time
		if (idleTimeMin != -1) {
			iParams.put(IRecordTypes.RECTYPE_INT_SPLOCK_IDLETIME,
					idleTimeMin);
		}

		// password
		if (password != null) {
			iParams.put(IRecordTypes.RECTYPE_STR_PASSWORD,
					password);
		}

		// password length
		if (passwordLength != -1) {
			// Password length goes under the generic SIZE record type.
			iParams.put(IRecordTypes.RECTYPE_INT_SIZE,
					passwordLength);
		}

		// max attempts
		if (maxAttempts != -1) {
			iParams.put(IRecordTypes.RECTYPE_INT_SPLOCK_MAXATTEMPTS,
					maxAttempts);
		}

		// password quality
		if (pwdQuality != -1) {
			iParams.put(IRecordTypes.RECTYPE_INT_SPLOCK_PWDQUALITY,
					pwdQuality);
		}

		return NativeParameters.convertToValuePairs(iParams);
	}

	public void setNativeParams(Object[] aParams) {

		// Fields absent from aParams keep their current values; a null value would arrive as ""
		// and fail the cast.
		iParams.clear();
		HashMap<Integer, Object> lParams = NativeParameters
				.convertPairsToHashMap(aParams);
		Object lTemp;

		// lock according to enable/disable
		lTemp = lParams.get(IRecordTypes.RECTYPE_INT_SPLOCK_LOCKFLAG);
		if (lTemp != null) {
			lock = (Boolean) lTemp;
		}

		// idle time
		lTemp = lParams.get(IRecordTypes.RECTYPE_INT_SPLOCK_IDLETIME);
		if (lTemp != null) {
			idleTimeMin = (Integer) lTemp;
		}

		// password
		lTemp = lParams
				.get(IRecordTypes.RECTYPE_STR_PASSWORD);
		if (lTemp != null) {
			password = (String) lTemp;
		}

		lTemp = lParams.get(IRecordTypes.RECTYPE_INT_SIZE);
		if (lTemp != null) {
			passwordLength = (Integer) lTemp;
		}

		lTemp = lParams.get(IRecordTypes.RECTYPE_INT_SPLOCK_MAXATTEMPTS);
		if (lTemp != null) {
			maxAttempts = (Integer) lTemp;
		}

		lTemp = lParams.get(IRecordTypes.RECTYPE_INT_SPLOCK_PWDQUALITY);
		if (lTemp != null) {
			pwdQuality = (Integer) lTemp;
		}
	}

	public String toString() {
		String res = "SPLOCK PARAMS:";
		if (lock != null) {
			res += " lock=" + lock;
		}
		if (password != null) {
			// The password is masked, but its presence is shown.
			res += " password=XXXXX";
		}
		if (idleTimeMin != -1) {
			res += " idleTimeMin=" + idleTimeMin;
		}
		if (passwordLength != -1) {
			res += " passwordLength=" + passwordLength;
		}
		if (maxAttempts != -1) {
			res += " maxAttempts=" + maxAttempts;
		}
		if (pwdQuality != -1) {
			res += " pwdQuality=" + pwdQuality;
		}
		return res;
	}

}
