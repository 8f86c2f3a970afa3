/*
 * Holds the settings of one sync profile as nullable public fields and converts them to and from
 * the native key/value form. getNativeParams rebuilds a map keyed by IRecordTypes record types
 * from every field that is set, skipping nulls and a syncInterval of -1, and passes it to
 * NativeParameters.convertToValuePairs. setNativeParams reads a token and a record set, and copies
 * back only the user name, password, server, sync notification flag and sync interval from its
 * rows. The has* checks and toString read the same fields and use null and -1 to mean "not set".
 */
package com.oblafen.securephone.client.parameter;

import com.oblafen.securephone.datatypes.DtDrr;
import com.oblafen.securephone.datatypes.DtDrs;
import com.oblafen.securephone.datatypes.SpParam;

import java.util.HashMap;

/*******************************************************************************
 * Class: SpDsParameters
 *******************************************************************************/
public class SpDsParameters extends NativeParameters {

	/*****************************************************
	 * Public data members
	 ****************************************************/

	public int token = -1;

	public String name = null;

	public String userName = null;

	public String password = null;

	public String ap = null;

	public String server = null;

	/**
	 * Boxed so that null can mean "not set". getNativeParams and toString then skip it, and
	 * hasSyncImmediately reads null as false.
	 */
	public Boolean syncNotification = null;

	/**
	 * -1 means "not set". getNativeParams, hasSyncInterval and toString all test for it, so an
	 * interval of exactly -1 can never be sent or reported.
	 */
	public int syncInterval = -1;

	public String calendarDb = null;

	public String tasksDb = null;

	public String contactsDb = null;

	public String bookmarksDb = null;

	public String notesDb = null;

	public String appointmentsDb = null;

	public String emailDb = null;

	public String smsDb = null;

	public String mmsDb = null;
	
	public String contactsGroupDb = null;

	public String lifeblogDb = null;

	public String briefcaseDb = null;

	/*****************************************************
	 * Private data members
	 ****************************************************/

	
	private HashMap<Integer, Object> mParams = new HashMap<Integer, Object>();	

	/*****************************************************
	 * Public functions
	 ****************************************************/


	@Override
	public Object[] getNativeParams() {
		// The map is an instance field reused by every call, so it is emptied first. Without this,
		// a field set back to null since the last call would still be sent with its old value.
		mParams.clear();
		
		if (name != null) {
			mParams.put(IRecordTypes.RECTYPE_STR_SPDS_NAME, name);
		}	
		if (userName != null) {
			mParams.put(IRecordTypes.RECTYPE_STR_SPDS_USERNAME, userName);
		}
		if (password != null) {
			mParams.put(IRecordTypes.RECTYPE_STR_SPDS_PASSWORD, password);
		}
		if (ap != null) {
			mParams.put(IRecordTypes.RECTYPE_STR_SPDS_AP, ap);
		}		
		if (server != null) {
			mParams.put(IRecordTypes.RECTYPE_STR_SPDS_SERVER, server);
		}
		if (syncNotification != null) {
			mParams.put(IRecordTypes.RECTYPE_BOO_SPDS_SYNC_NOTIFICATION, syncNotification);
		}
		// Uses the -1 sentinel instead of a null check because the field is a primitive int.
		if (syncInterval != -1) {
			mParams.put(IRecordTypes.RECTYPE_INT_SPDS_SYNC_INTERVAL, syncInterval);
		}
		if (calendarDb != null) {
			mParams.put(IRecordTypes.RECTYPE_STR_SPDS_CALENDAR_DB, calendarDb);
		}
		if (tasksDb != null) {
			mParams.put(IRecordTypes.RECTYPE_STR_SPDS_TASKS_DB, tasksDb);
		}
		if (contactsDb != null) {
			mParams.put(IRecordTypes.RECTYPE_STR_SPDS_CONTACTS_DB, contactsDb);
		}
		if (bookmarksDb != null) {
			mParams.put(IRecordTypes.RECTYPE_STR_SPDS_BOOKMARKS_DB, bookmarksDb);
		}
		if (notesDb != null) {
			mParams.put(IRecordTypes.RECTYPE_STR_SPDS_NOTES_DB, notesDb);
		}
		if (appointmentsDb != null) {
			mParams.put(IRecordTypes.RECTYPE_STR_SPDS_APPOINTMENTS_DB, appointmentsDb);
		}
		if (emailDb != null) {
			mParams.put(IRecordTypes.RECTYPE_STR_SPDS_EMAIL_DB, emailDb);
		}
		if (smsDb != null) {
			mParams.put(IRecordTypes.RECTYPE_STR_SPDS_SMS_DB, smsDb);
		}
		if (mmsDb != null) {
			mParams.put(IRecordTypes.RECTYPE_STR_SPDS_MMS_DB, mmsDb);
		}
		if (contactsGroupDb != null) {
			mParams.put(IRecordTypes.RECTYPE_STR_SPDS_CONTACTS_GROUP_DB, contactsGroupDb);
		}
		if (lifeblogDb != null) {
			mParams.put(IRecordTypes.RECTYPE_STR_SPDS_LIFEBLOG_DB, lifeblogDb);
		}
		if (briefcaseDb != null) {
			mParams.put(IRecordTypes.RECTYPE_STR_SPDS_BRIEFCASE_DB, briefcaseDb);
		}
		// token is never put into the map, so it is only received and never sent from here.
		return NativeParameters.convertToValuePairs(mParams);
	}


	@Override
	public void setNativeParams(Object[] aParams) {

		SpParam[] lParams = SpParam.parse(aParams);

		// With fewer than two parsed values, the token and the record set are not both present.
		// The method then returns and every field keeps its previous value.
		if (lParams == null || lParams.length < 2) {
			return;
		}

		// The first parsed value is always read as the session token, before the record set is
		// checked.
		token = lParams[0].getInteger();


		DtDrs lDrs = lParams[1].getRecordSet();
		if (lDrs == null) {
			return;
		}

		// Rows are read in order, and each column that is found overwrites its field. So if rows 0
		// and 1 both carry a server, row 1's server is kept. A column missing from a row leaves
		// that field untouched.
		for (int lRowIndex = 0; lRowIndex < lDrs.rowCount(); lRowIndex++) {
			DtDrr lRow = lDrs.row(lRowIndex);
			if (lRow == null) {
				continue;
			}
			
			// Only these five columns are read. name, ap and the database fields are not assigned
			// by this method.
			SpParam pUserName = lRow.getColumn(IRecordTypes.RECTYPE_STR_SPDS_USERNAME, SpParam.STRING);
			SpParam pPassword = lRow.getColumn(IRecordTypes.RECTYPE_STR_SPDS_PASSWORD, SpParam.STRING);
			SpParam pServer = lRow.getColumn(IRecordTypes.RECTYPE_STR_SPDS_SERVER, SpParam.STRING);
			SpParam pSyncNotification = lRow.getColumn(IRecordTypes.RECTYPE_BOO_SPDS_SYNC_NOTIFICATION, SpParam.BOOLEAN);
			SpParam pSyncInterval = lRow.getColumn(IRecordTypes.RECTYPE_INT_SPDS_SYNC_INTERVAL, SpParam.INTEGER);
			if (pUserName != null) {
				userName = pUserName.getString();
			}
			if (pPassword != null) {
				password = pPassword.getString();
			}
			if (pServer != null) {
				server = pServer.getString();
			}
			if (pSyncNotification != null) {
				syncNotification = pSyncNotification.getBoolean();
			}
			if (pSyncInterval != null) {
				syncInterval = pSyncInterval.getInteger();
			}
		}

	}

	/**
	 * Check if config have enough parameters for login
	 */
	public boolean hasConfig() {
		boolean result = false;
		// All three of user name, password and server must be non-null. Any single null makes the
		// result false, and an empty string still counts as present.
		if ((userName != null) && (password != null) && (server != null)) {
			result = true;
		}
		return result;
	}
	
	/**
	 * Check if sync immediately has true value
	 */
	public boolean hasSyncImmediately() {
		boolean result = false;
		if (syncNotification != null) {
			// Unboxes the flag only after the null check, so an unset flag yields false instead of
			// throwing.
			result = syncNotification;
		}
		return result;
	}
	
	/**
	 * Check if sync interval has value
	 */
	public boolean hasSyncInterval() {
		boolean result = false;
		if (syncInterval != -1) {
			result = true;
		}
		return result;
	}
	
	/**
	 * Info override
	 */
	@Override
	public String toString() {
		String res = "SPDS PARAMS:";
		if (name != null) {
			res += " name=" + name;
		}
		if (userName != null) {
			res += " userName=" + userName;
		}
		if (password != null) {
			// Only the presence of the password is shown. Its value is replaced by a fixed mask,
			// while every other set field is printed as is.
			res += " password=XXXXX";
		}
		if (ap != null) {
			res += " ap=" + ap;
		}
		if (server != null) {
			res += " server=" + server;
		}
		if (syncNotification != null) {
			res += " syncNotification=" + syncNotification;
		}
		if (syncInterval != -1) {
			res += " syncInterval=" + syncInterval;
		}
		if (calendarDb != null) {
			res += " calendarDb=" + calendarDb;
		}
		if (tasksDb != null) {
			res += " tasksDb=" + tasksDb;
		}
		if (contactsDb != null) {
			res += " contactsDb=" + contactsDb;
		}
		if (bookmarksDb != null) {
			res += " bookmarksDb=" + bookmarksDb;
		}
		if (notesDb != null) {
			res += " notesDb=" + notesDb;
		}
		if (appointmentsDb != null) {
			res += " appointmentsDb=" + appointmentsDb;
		}
		if (emailDb != null) {
			res += " emailDb=" + emailDb;
		}
		if (smsDb != null) {
			res += " smsDb=" + smsDb;
		}
		if (mmsDb != null) {
			res += " mmsDb=" + mmsDb;
		}
		if (contactsGroupDb != null) {
			res += " contactsGroupDb=" + contactsGroupDb;
		}
		if (lifeblogDb != null) {
			res += " lifeblogDb=" + lifeblogDb;
		}
		if (briefcaseDb != null) {
			res += " briefcaseDb=" + briefcaseDb;
		}
		return res;
	}

}
