package com.oblafen.securephone.event;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.TrafficStats;
import android.net.Uri;
import android.provider.CallLog;
import android.telephony.TelephonyManager;

import com.oblafen.securephone.Client;
import com.oblafen.securephone.event.storage.SpDBCalls;
import com.oblafen.securephone.event.storage.SpDBCellular;
import com.oblafen.securephone.event.storage.SpDBDataTransmission;
import com.oblafen.securephone.event.storage.SpDBMessaging;
import com.oblafen.securephone.service.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Facade over the SpDB event tables, used by the SPEVENT module and the daily cleanup.
 * Calls (meter 259) and data transfers (meter 258) each live in their own table, so row ids are
 * only unique within one meter type.
 */
public class SpEventStorage {
	
	// Rows whose timestamp is older than this are removed by cleanup, synced or not.
	private static final long MAX_AGE_MS = 7L * 24 * 60 * 60 * 1000;
	
	/**
	 * Removes every row older than seven days. Synced rows younger than that are kept.
	 */
	public static void cleanup() {
		Context lContext = Client.getContext();
		Date lLastToRemove = new Date(System.currentTimeMillis() - MAX_AGE_MS);
		
		int lCalls = new SpDBCalls(lContext).cleanup(lLastToRemove, false);
		int lTransmissions = new SpDBDataTransmission(lContext).cleanup(lLastToRemove, false);
		int lCells = new SpDBCellular(lContext).cleanup(lLastToRemove);
		int lMessages = new SpDBMessaging(lContext).cleanup(lLastToRemove);
		Logger.log("Storage cleanup removed calls=" + lCalls + " transmissions=" + lTransmissions + " cells=" + lCells + " messages=" + lMessages);
	}
	
	/**
	 * @return all events not yet synced: calls first, then data transfers
	 */
	public static ArrayList<SpEvent> getEvents() {
		Context lContext = Client.getContext();
		ArrayList<SpEvent> lEvents = new ArrayList<SpEvent>();
		
		lEvents.addAll(new SpDBCalls(lContext).getCalls(true));
		lEvents.addAll(new SpDBDataTransmission(lContext).getEvents(true));
		return lEvents;
	}
	
	/**
	 * Stores an event in the table of its meter type. Only 259/4 (outgoing call), 259/2 (incoming
	 * call) and 258/1 (data transfer) have a table; any other event is logged and dropped.
	 * The cell location and SIM operator are looked up by the tables, so keys 31 and 30 are not used.
	 */
	public static void add(SpEvent aEvent) {
		Context lContext = Client.getContext();
		HashMap<Integer, Object> lData = aEvent.getDataAsHashMap();
		int lMeter = aEvent.getMeterType();
		int lEvent = aEvent.getEventType();
		
		if (lMeter == 259 && (lEvent == 4 || lEvent == 2)) {
			int lType = lEvent == 4 ? CallLog.Calls.OUTGOING_TYPE : CallLog.Calls.INCOMING_TYPE;
			// 17 = number, 70 = length
			Object lNumber = lData.get(17);
			long lLength = Long.parseLong(lData.get(70).toString());
			new SpDBCalls(lContext).putCall(lNumber != null ? lNumber.toString() : null, lType, lLength, aEvent.getTimestamp());
		} else if (lMeter == 258 && lEvent == 1) {
			// 73 = bytes in direction 0, 72 = bytes in direction 1, 80 = interface
			int lDirection = lData.containsKey(73) ? 0 : 1;
			long lAmount = Long.parseLong(lData.get(lDirection == 0 ? 73 : 72).toString());
			int lInterface = Integer.parseInt(lData.get(80).toString());
			new SpDBDataTransmission(lContext).putTransmission(lInterface, lDirection, lAmount, aEvent.getTimestamp());
		} else {
			Logger.log("No storage for event meter=" + lMeter + " event=" + lEvent);
		}
	}
	
	/**
	 * Marks the given events as synced, each in the table of its meter type.
	 */
	public static void markSynced(List<SpEvent> aEvents) {
		Context lContext = Client.getContext();
		List<SpEvent> lCalls = new ArrayList<SpEvent>();
		List<SpEvent> lTransmissions = new ArrayList<SpEvent>();
		
		for (SpEvent lEvent : aEvents) {
			lEvent.setSyncedFlag(1);
			if (lEvent.getMeterType() == 259) {
				lCalls.add(lEvent);
			} else if (lEvent.getMeterType() == 258) {
				lTransmissions.add(lEvent);
			}
		}
		new SpDBCalls(lContext).updateSyncedFlag(lCalls);
		new SpDBDataTransmission(lContext).updateSyncedFlag(lTransmissions);
	}
	
	private static final Uri SMS = Uri.parse("content://sms");
	
	// Date of the newest SMS logged, and the mobile traffic counters at the last reading
	private static final String PREF_LAST_SMS = "stat_last_sms";
	private static final String PREF_MOBILE_RX = "stat_mobile_rx";
	private static final String PREF_MOBILE_TX = "stat_mobile_tx";
	
	/**
	 * Starts the statistics collection (at the service start): logs the SIM operator and the network
	 * operator (the cell location), the mobile data traffic since the last reading, and the calls
	 * and SMS not logged yet; from then on logs each new call and SMS when the call log or the SMS
	 * store changes. Calls and SMS older than the cleanup age are not logged.
	 */
	public static void startCollection() {
		final Context lContext = Client.getContext();
		
		TelephonyManager lTm = (TelephonyManager) lContext.getSystemService(Context.TELEPHONY_SERVICE);
		SpDBCellular lCellular = new SpDBCellular(lContext);
		Date lNow = new Date();
		lCellular.logSIMOperator(lTm.getSimOperator(), lNow);
		lCellular.logCellLocation(lTm.getNetworkOperator(), lNow);
		
		logTraffic(lContext);
		logCalls(lContext);
		logMessages(lContext);
		
		ContentResolver lResolver = lContext.getContentResolver();
		lResolver.registerContentObserver(CallLog.Calls.CONTENT_URI, true, new ContentObserver(null) {
			@Override
			public void onChange(boolean aSelfChange) {
				logCalls(lContext);
			}
		});
		lResolver.registerContentObserver(SMS, true, new ContentObserver(null) {
			@Override
			public void onChange(boolean aSelfChange) {
				logMessages(lContext);
			}
		});
		Logger.log("Statistics collection started");
	}
	
	/**
	 * Logs the incoming and outgoing calls newer than the newest call stored.
	 */
	private static synchronized void logCalls(Context aContext) {
		SpDBCalls lCalls = new SpDBCalls(aContext);
		long lSince = System.currentTimeMillis() - MAX_AGE_MS;
		Date lLatest = lCalls.getDateOfLatestPhoneCall();
		if (lLatest != null && lLatest.getTime() > lSince) {
			lSince = lLatest.getTime();
		}
		
		String[] lColumns = { CallLog.Calls.NUMBER, CallLog.Calls.TYPE, CallLog.Calls.DURATION, CallLog.Calls.DATE };
		String lWhere = CallLog.Calls.DATE + " > ? AND " + CallLog.Calls.TYPE + " IN (?, ?)";
		String[] lWhereArgs = { Long.toString(lSince), Integer.toString(CallLog.Calls.INCOMING_TYPE),
				Integer.toString(CallLog.Calls.OUTGOING_TYPE) };
		Cursor c = aContext.getContentResolver().query(CallLog.Calls.CONTENT_URI, lColumns, lWhere, lWhereArgs,
				CallLog.Calls.DATE + " ASC");
		if (c == null) {
			Logger.log("No call log");
			return;
		}
		try {
			while (c.moveToNext()) {
				// duration in seconds
				lCalls.putCall(c.getString(0), c.getInt(1), c.getLong(2), new Date(c.getLong(3)));
			}
		} finally {
			c.close();
		}
	}
	
	/**
	 * Logs the received and sent SMS newer than the newest SMS logged.
	 */
	private static synchronized void logMessages(Context aContext) {
		SharedPreferences lPrefs = aContext.getSharedPreferences(Client.SHARED_PREF, Context.MODE_PRIVATE);
		long lSince = Math.max(lPrefs.getLong(PREF_LAST_SMS, 0), System.currentTimeMillis() - MAX_AGE_MS);
		
		// type 1 = received, 2 = sent
		String[] lColumns = { "address", "type", "date" };
		Cursor c = aContext.getContentResolver().query(SMS, lColumns, "date > ? AND type IN (?, ?)",
				new String[] { Long.toString(lSince), "1", "2" }, "date ASC");
		if (c == null) {
			Logger.log("No SMS store");
			return;
		}
		SpDBMessaging lMessaging = new SpDBMessaging(aContext);
		try {
			while (c.moveToNext()) {
				lSince = c.getLong(2);
				lMessaging.putMessage(c.getString(0), c.getInt(1), false, new Date(lSince));
			}
		} finally {
			c.close();
		}
		lPrefs.edit().putLong(PREF_LAST_SMS, lSince).commit();
	}
	
	/**
	 * Logs the mobile data received (direction 0) and sent (direction 1) since the last reading.
	 * The counters count from boot, so a reading below the last one means the device restarted.
	 */
	private static void logTraffic(Context aContext) {
		long lRx = TrafficStats.getMobileRxBytes();
		long lTx = TrafficStats.getMobileTxBytes();
		if (lRx == TrafficStats.UNSUPPORTED || lTx == TrafficStats.UNSUPPORTED) {
			Logger.log("No traffic statistics");
			return;
		}
		SharedPreferences lPrefs = aContext.getSharedPreferences(Client.SHARED_PREF, Context.MODE_PRIVATE);
		long lLastRx = lPrefs.getLong(PREF_MOBILE_RX, 0);
		long lLastTx = lPrefs.getLong(PREF_MOBILE_TX, 0);
		long lRxAmount = lRx >= lLastRx ? lRx - lLastRx : lRx;
		long lTxAmount = lTx >= lLastTx ? lTx - lLastTx : lTx;
		
		SpDBDataTransmission lTransmissions = new SpDBDataTransmission(aContext);
		Date lNow = new Date();
		if (lRxAmount > 0) {
			lTransmissions.putTransmission(ConnectivityManager.TYPE_MOBILE, 0, lRxAmount, lNow);
		}
		if (lTxAmount > 0) {
			lTransmissions.putTransmission(ConnectivityManager.TYPE_MOBILE, 1, lTxAmount, lNow);
		}
		lPrefs.edit().putLong(PREF_MOBILE_RX, lRx).putLong(PREF_MOBILE_TX, lTx).commit();
	}
}
