/*
 * Stand-in for the native client core library (the C core behind NativeLayer), which is not part
 * of this code. It answers the calls the Java side makes, takes the configuration SMS and sets the
 * ids through the Java module CORE.SETID, and keeps the reports the Java side sends it.
 */
package com.oblafen.securephone.client.nativecore;

import android.content.Context;
import android.content.SharedPreferences;

import com.oblafen.securephone.Client;
import com.oblafen.securephone.client.SmsReceiver;
import com.oblafen.securephone.client.SpClientBridge;
import com.oblafen.securephone.service.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

public class NativeCore {

	/**
	 * Data type of send(): the text of a configuration SMS.
	 */
	private static final int DATA_SMS_CONFIG = 1;

	/**
	 * The core's own settings file, kept across restarts.
	 */
	private static final String CORE_PREFS = "nativecore";

	private static final String KEY_HOST = "host";

	private static final String KEY_SRV_ID = "srv_id";

	private static final String KEY_CLI_ID = "cli_id";

	/**
	 * A call the Java side made to report something.
	 */
	public static class Report {
		public final String module;
		public final String function;
		public final Object[] params;

		Report(String aModule, String aFunction, Object[] aParams) {
			module = aModule;
			function = aFunction;
			params = aParams;
		}
	}

	private static final Object gStartLock = new Object();

	private static boolean gStarted = false;

	private static final List<Report> gReports = new ArrayList<Report>();

	/**
	 * Starts the core. The stand-in has no main loop, so it returns at once.
	 */
	public static void start() {
		synchronized (gStartLock) {
			gStarted = true;
			gStartLock.notifyAll();
		}
		Logger.log("Native core started");
	}

	/**
	 * Returns once start() has begun.
	 */
	public static void waitForStart() {
		synchronized (gStartLock) {
			while (!gStarted) {
				try {
					gStartLock.wait();
				} catch (InterruptedException e) {
					Logger.log("Interrupted while waiting for start");
				}
			}
		}
	}

	/**
	 * A call from Java into the core.
	 */
	public static Object[] call(String aModule, String aFunction, Object[] aParams) {
		String lCall = aModule + "/" + aFunction;
		// This stand-in is not a release build.
		if (lCall.equals("CORE/RELEASED")) {
			return new Object[] { Boolean.FALSE };
		}
		if (lCall.equals("SPCFG/GETHOST")) {
			return new Object[] { getPrefs().getString(KEY_HOST, "") };
		}
		if (lCall.equals("SPSP/STATUS") || lCall.equals("SPUPDATE/UPDATED") || lCall.equals("SPSWINST/ASYNCRES")
				|| lCall.equals("SPDS/ASYNCRES")) {
			Logger.log("Report " + lCall);
			synchronized (gReports) {
				gReports.add(new Report(aModule, aFunction, aParams));
			}
			return null;
		}
		Logger.log("Unknown call " + lCall);
		return null;
	}

	/**
	 * Data from Java to the core. A configuration SMS "SPCFG;host=<host>;srv=<server id>;cli=<client id>"
	 * (recognised by SmsReceiver.isSPMessage) sets the host and the ids.
	 */
	public static void send(int aType, Object[] aData) {
		if (aType != DATA_SMS_CONFIG) {
			Logger.log("Unknown data type " + aType);
			return;
		}
		String lBody = (String) aData[0];
		Matcher lMatcher = SmsReceiver.SP_MESSAGE.matcher(lBody == null ? "" : lBody);
		if (!lMatcher.matches()) {
			Logger.log("Not a configuration SMS");
			return;
		}
		String lHost = lMatcher.group(1);
		int lSrvId = Integer.parseInt(lMatcher.group(2));
		int lCliId = Integer.parseInt(lMatcher.group(3));
		Logger.log("Configuration host=" + lHost + " srv=" + lSrvId + " cli=" + lCliId);

		SharedPreferences.Editor lEdit = getPrefs().edit();
		lEdit.putString(KEY_HOST, lHost);
		lEdit.putInt(KEY_SRV_ID, lSrvId);
		lEdit.putInt(KEY_CLI_ID, lCliId);
		lEdit.commit();

		SpClientBridge.receive("CORE", "SETID", new Object[] { Integer.valueOf(lSrvId), Integer.valueOf(lCliId) });
	}

	/**
	 * The reports received so far, oldest first.
	 */
	public static List<Report> getReports() {
		synchronized (gReports) {
			return new ArrayList<Report>(gReports);
		}
	}


	private static SharedPreferences getPrefs() {
		return Client.getContext().getSharedPreferences(CORE_PREFS, Context.MODE_PRIVATE);
	}

}
