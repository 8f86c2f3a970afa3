package com.oblafen.securephone.client.parameter;

import java.util.HashMap;

/**
 * Email/Message access parameter class for spexch. Handles both setup and
 * retrieval of settings.
 * 
 */
public class SPExchangeParameters extends NativeParameters {

	/**
	 * Email address is used as the default user email address, for sending and
	 * receiving mail.
	 */
	public String emailAddress = null;

	/**
	 * Login user name for the mail server.
	 */
	public String username = null;

	/**
	 * Login password for the mail server.
	 */
	public String password = null;

	/**
	 * Domain name of the Exchange server.
	 */
	public String domain = null;

	/**
	 * Host name of the Exchange server.
	 */
	public String server = null;

	/**
	 * Sync Interval - how often the mail server is checked for new mail.
	 */
	public int syncInterval = -1;

	/**
	 * Indicates if emails should be enabled
	 */
	public boolean syncEmail = true;

	/**
	 * Sync look back period; the value 6 is exchanged with native code as 0.
	 */
	public int syncLookBack = -1;

	/**
	 * Indicates if contacts should be synced
	 */
	public Boolean enableContacts = null;

	/**
	 * Indicates if calendar should be synced
	 */
	public Boolean enableCalendar = null;

	/**
	 * Indicates whether ssl on mail server should be used.
	 */
	public Boolean useSSL = null;

	/**
	 * Signature text to put on emails send from this phone.
	 */
	public String signature = null;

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
		// The map is rebuilt on each call, so unset (null or -1) fields are omitted rather than
		// kept from an earlier call.
		iParams.clear();

		if (emailAddress != null) {
			iParams.put(IRecordTypes.RECTYPE_STR_EMAIL, emailAddress);
		}

		if (username != null) {
			iParams.put(IRecordTypes.RECTYPE_STR_USERNAME, username);
		}

		if (password != null) {
			iParams.put(IRecordTypes.RECTYPE_STR_PASSWORD, password);
		}

		if (domain != null) {
			iParams.put(IRecordTypes.RECTYPE_STR_DOMAIN, domain);
		}

		if (server != null) {
			iParams.put(IRecordTypes.RECTYPE_STR_HOSTNAME, server);
		}

		// One interval is used for both peak and off-peak sync.
		if (syncInterval != -1) {
			iParams.put(IRecordTypes.RECTYPE_INT_SPEXCH_SYNC_PEAK,
					syncInterval);
			iParams.put(IRecordTypes.RECTYPE_INT_SPEXCH_SYNC_OFFPEAK,
					syncInterval);
		}

		if (syncLookBack != -1) {
			int lSyncLookBack = syncLookBack;
			// The value 6 is sent as 0; setNativeParams maps 0 back to 6.
			if (lSyncLookBack == 6)
				lSyncLookBack = 0;
			iParams.put(IRecordTypes.RECTYPE_INT_SPEXCH_SYNC_LOOKBACK,
					lSyncLookBack);
		}

		if (enableContacts != null) {
			iParams.put(IRecordTypes.RECTYPE_BOO_SPEXCH_SYNC_CONTACTS,
					enableContacts);
		}

		if (enableCalendar != null) {
			iParams.put(IRecordTypes.RECTYPE_BOO_SPEXCH_SYNC_CALENDAR,
					enableCalendar);
		}

		if (useSSL != null) {
			iParams.put(IRecordTypes.RECTYPE_BOO_SPEXCH_USE_SSL, useSSL);
		}

		if (signature != null) {
			iParams.put(IRecordTypes.RECTYPE_STR_SIGNATURE, signature);
		}

		// Sent every time, unlike the optional fields above.
		iParams.put(IRecordTypes.RECTYPE_BOO_SPEXCH_SYNC_EMAIL,
				syncEmail);

		iParams.put(IRecordTypes.RECTYPE_BOO_SPEXCH_USE_DEFAULT_PORT,
				true);
		// These are fixed: the default port and a ping value of 480 are always sent.
		iParams.put(IRecordTypes.RECTYPE_INT_SPEXCH_PING, 480);

		// sync peak. We set it to the full day, as we don't specify special
		// peak settings
		iParams.put(IRecordTypes.RECTYPE_STR_SPEXCH_PEAK_START, "00:00");
		iParams.put(IRecordTypes.RECTYPE_STR_SPEXCH_PEAK_END, "23:59");
		iParams.put(IRecordTypes.RECTYPE_BOO_SPEXCH_PEAK_MONDAY, true);
		iParams.put(IRecordTypes.RECTYPE_BOO_SPEXCH_PEAK_TUESDAY, true);
		iParams.put(IRecordTypes.RECTYPE_BOO_SPEXCH_PEAK_WEDNESDAY, true);
		iParams.put(IRecordTypes.RECTYPE_BOO_SPEXCH_PEAK_THURSDAY, true);
		iParams.put(IRecordTypes.RECTYPE_BOO_SPEXCH_PEAK_FRIDAY, true);
		iParams.put(IRecordTypes.RECTYPE_BOO_SPEXCH_PEAK_SATURDAY, true);
		iParams.put(IRecordTypes.RECTYPE_BOO_SPEXCH_PEAK_SUNDAY, true);
		return NativeParameters.convertToValuePairs(iParams);
	}

	public void setNativeParams(Object[] aParams) {

		// Fields absent from aParams keep their current values. Because null values arrive as "",
		// a Boolean or Integer key with a null value throws ClassCastException.
		iParams.clear();
		HashMap<Integer, Object> lParams = NativeParameters
				.convertPairsToHashMap(aParams);
		Object lTemp;

		lTemp = lParams.get(IRecordTypes.RECTYPE_STR_EMAIL);
		if (lTemp != null) {
			emailAddress = (String) lTemp;
		}

		lTemp = lParams.get(IRecordTypes.RECTYPE_STR_USERNAME);
		if (lTemp != null) {
			username = (String) lTemp;
		}

		lTemp = lParams.get(IRecordTypes.RECTYPE_STR_PASSWORD);
		if (lTemp != null) {
			password = (String) lTemp;
		}

		lTemp = lParams.get(IRecordTypes.RECTYPE_STR_DOMAIN);
		if (lTemp != null) {
			domain = (String) lTemp;
		}

		lTemp = lParams.get(IRecordTypes.RECTYPE_STR_HOSTNAME);
		if (lTemp != null) {
			server = (String) lTemp;
		}

		lTemp = lParams
				.get(IRecordTypes.RECTYPE_INT_SPEXCH_SYNC_PEAK);
		if (lTemp != null) {
			// PEAK is read first; OFFPEAK is used only if PEAK is absent.
			syncInterval = (Integer) lTemp;
		} else {
			lTemp = lParams
					.get(IRecordTypes.RECTYPE_INT_SPEXCH_SYNC_OFFPEAK);
			if (lTemp != null) {
				syncInterval = (Integer) lTemp;
			}
		}

		lTemp = lParams.get(IRecordTypes.RECTYPE_INT_SPEXCH_SYNC_LOOKBACK);
		if (lTemp != null) {
			syncLookBack = (Integer) lTemp;
			if (syncLookBack == 0)
				syncLookBack = 6;
		}

		lTemp = lParams
				.get(IRecordTypes.RECTYPE_BOO_SPEXCH_SYNC_CONTACTS);
		if (lTemp != null) {
			enableContacts = (Boolean) lTemp;
		}

		lTemp = lParams.get(IRecordTypes.RECTYPE_BOO_SPEXCH_SYNC_CALENDAR);
		if (lTemp != null) {
			enableCalendar = (Boolean) lTemp;
		}

		lTemp = lParams.get(IRecordTypes.RECTYPE_BOO_SPEXCH_USE_SSL);
		if (lTemp != null) {
			useSSL = (Boolean) lTemp;
		}

		lTemp = lParams.get(IRecordTypes.RECTYPE_STR_SIGNATURE);
		if (lTemp != null) {
			signature = (String) lTemp;
		}

		lTemp = lParams
				.get(IRecordTypes.RECTYPE_BOO_SPEXCH_SYNC_EMAIL);
		if (lTemp != null) {
			syncEmail = (Boolean) lTemp;
		}
	}

	/**
	 * Get a generated string.
	 */
	public String toString() {

		// Only the password length is shown, not the password itself.
		return "[emailAddress=" + emailAddress + ", username=" + username
				+ ", password(len)=" + (password != null ? password.length() : 0) + ", domain="
				+ domain + ", server=" + server + ", syncInterval="
				+ syncInterval + ", syncLookBack=" + syncLookBack
				+ ", enableContacts=" + enableContacts + ", enableCalendar="
				+ enableCalendar + ", useSSL=" + useSSL + ", signature="
				+ signature + ", syncEmail=" + syncEmail + "]";
	}

}
