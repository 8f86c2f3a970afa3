package com.oblafen.securephone.client.module;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.provider.CallLog;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.oblafen.securephone.client.NativeLayer;
import com.oblafen.securephone.client.SpClientBridge;
import com.oblafen.securephone.client.parameter.IRecordTypes;
import com.oblafen.securephone.datatypes.DtDrr;
import com.oblafen.securephone.datatypes.DtDrs;
import com.oblafen.securephone.datatypes.wrapper.ByteArray;
import com.oblafen.securephone.devicemgmt.SpAdminController;
import com.oblafen.securephone.event.SpEvent;
import com.oblafen.securephone.event.SpEventStorage;
import com.oblafen.securephone.event.storage.SpDB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowTrafficStats;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The module functions as the native core calls them, through NativeLayer.receive.
 */
@RunWith(RobolectricTestRunner.class)
public class ModulesTest {

	private final Application iApp = RuntimeEnvironment.getApplication();

	private final NativeLayer iLayer = new NativeLayer();

	/**
	 * The SpDB helper is one per process: events stored by earlier tests are marked synced.
	 */
	@Before
	public void markEarlierEventsSynced() {
		SpEventStorage.markSynced(SpEventStorage.getEvents());
	}

	private TelephonyManager telephony() {
		return (TelephonyManager) iApp.getSystemService(Context.TELEPHONY_SERVICE);
	}

	private DevicePolicyManager grantAdmin() {
		DevicePolicyManager lDpm = (DevicePolicyManager) iApp.getSystemService(Context.DEVICE_POLICY_SERVICE);
		shadowOf(lDpm).setActiveAdmin(SpAdminController.getAdminComponent(iApp));
		return lDpm;
	}

	@Test
	public void deviceIdentifiersAreReadBack() {
		shadowOf(telephony()).setSubscriberId("240011234567890");
		shadowOf(telephony()).setDeviceId("356938035643809");
		shadowOf(telephony()).setNetworkOperator("24001");
		GsmCellLocation lCell = new GsmCellLocation();
		lCell.setLacAndCid(4711, 1234567);
		shadowOf(telephony()).setCellLocation(lCell);

		assertArrayEquals(new Object[] { "240011234567890" }, iLayer.receive("SPDEVICE", "IMSI", null));
		assertArrayEquals(new Object[] { "356938035643809" }, iLayer.receive("SPDEVICE", "IMEI", null));
		assertArrayEquals(new Object[] { 0, 240, 1, 1, 2, 4711, 3, 1234567 }, iLayer.receive("SPDEVICE", "CELL", null));
		// not registered on a network: no operator
		shadowOf(telephony()).setNetworkOperator("");
		assertArrayEquals(new Object[] { 0, 0, 1, 0, 2, 4711, 3, 1234567 }, iLayer.receive("SPDEVICE", "CELL", null));
		assertArrayEquals(new Object[] { Build.MANUFACTURER + ";" + Build.MODEL }, iLayer.receive("SPDEVICE", "OEMINFO", null));
	}

	@Test
	public void lockPolicyIsAppliedToTheDevicePolicyManager() {
		DevicePolicyManager lDpm = grantAdmin();
		ComponentName lAdmin = SpAdminController.getAdminComponent(iApp);

		// 17 password, 6 length, 66 max attempts, 67 quality, 64 idle minutes
		Object[] lReply = iLayer.receive("SPLOCK", "SET", new Object[] { 17, "258046", 6, 6, 66, 5, 67,
				DevicePolicyManager.PASSWORD_QUALITY_NUMERIC, 64, 5 });

		assertArrayEquals(new Object[] { true }, lReply);
		assertEquals(DevicePolicyManager.PASSWORD_QUALITY_NUMERIC, lDpm.getPasswordQuality(lAdmin));
		assertEquals(6, lDpm.getPasswordMinimumLength(lAdmin));
		assertEquals(5, lDpm.getMaximumFailedPasswordsForWipe(lAdmin));
		assertEquals(5 * 60 * 1000, lDpm.getMaximumTimeToLock(lAdmin));
		assertEquals("258046", shadowOf(lDpm).getLastSetPassword());
	}

	@Test
	public void lockIsRefusedWithoutDeviceAdmin() {
		assertArrayEquals(new Object[] { false }, iLayer.receive("SPLOCK", "SET", new Object[] { 17, "2580" }));
	}

	@Test
	public void wipeAllReachesWipeData() {
		DevicePolicyManager lDpm = grantAdmin();

		assertArrayEquals(new Object[] { 1 }, iLayer.receive("SPWIPE", "WIPE", new Object[] { 1 }));
		assertEquals(1, shadowOf(lDpm).getWipeCalledTimes());
	}

	@Test
	public void unknownWipeTypeWipesNothing() {
		DevicePolicyManager lDpm = grantAdmin();

		assertArrayEquals(new Object[] { 3 }, iLayer.receive("SPWIPE", "WIPE", new Object[] { 3 }));
		assertEquals(0, shadowOf(lDpm).getWipeCalledTimes());
	}

	/**
	 * The host's part: Robolectric has no carriers provider.
	 */
	private TableProvider carriers() {
		return Robolectric.setupContentProvider(TableProvider.class, "telephony").table("carriers", "name", "numeric",
				"mcc", "mnc", "apn", "user", "server", "password", "proxy", "port", "mmsproxy", "mmsport", "mmsc", "type",
				"current INTEGER");
	}

	/**
	 * An internet access point with a proxy and a WPA2 WLAN, as the native core sends them.
	 */
	private static Object[] accessPoints() {
		int[] lColumns = { 2, 34, 16, 17, 40, 64, 80, 82 };
		Object[] lProxy = { new int[] { 34, 35 }, new Object[] { "10.0.0.8", 8080 } };
		Object[] lKeys = { new int[] { 3, 17 }, new Object[] { 1, "wlanpass" } };
		return new Object[] { new Object[] { lColumns,
				new Object[] { "Office", "internet.example", "user", "secret", lProxy, 0, null, null },
				new Object[] { "Office WLAN", "OfficeNet", null, null, null, 2, 4, lKeys } } };
	}

	@Test
	public void accessPointAndWlanAreWrittenAndListed() {
		carriers();
		shadowOf(telephony()).setSimOperator("24001");

		assertArrayEquals(new Object[] { 65, true }, iLayer.receive("SPAPN", "SET", accessPoints()));

		Cursor lRow = iApp.getContentResolver().query(Uri.parse("content://telephony/carriers"),
				new String[] { "_id", "numeric", "mcc", "mnc", "proxy", "port", "current" }, null, null, null);
		assertTrue(lRow.moveToFirst());
		assertEquals("24001", lRow.getString(1));
		assertEquals("240", lRow.getString(2));
		assertEquals("01", lRow.getString(3));
		assertEquals("10.0.0.8", lRow.getString(4));
		assertEquals("8080", lRow.getString(5));
		assertEquals(1, lRow.getInt(6));
		String lApnId = lRow.getString(0);
		lRow.close();
		WifiConfiguration lNetwork = ((WifiManager) iApp.getSystemService(Context.WIFI_SERVICE)).getConfiguredNetworks().get(0);
		assertEquals("\"OfficeNet\"", lNetwork.SSID);
		assertEquals("\"wlanpass\"", lNetwork.preSharedKey);

		// internet records, 0, MMS records, 0, WLAN records, 0; each record ends with 0
		assertArrayEquals(new Object[] { 1, lApnId, 2, "Office", 34, "internet.example", 16, "user", 17, "secret", 0, 0, 0,
				1, Integer.toString(lNetwork.networkId), 2, "\"OfficeNet\"", 80, 4, 0, 0 }, iLayer.receive("SPAPN", "LIST", null));

		// a WEP network with open authentication lists back as security 1
		Object[] lWepKey = { new int[] { 3, 17 }, new Object[] { 1, "A1B2C3D4E5" } };
		iLayer.receive("SPAPN", "SET", new Object[] { new Object[] { new int[] { 2, 34, 64, 80, 82 },
				new Object[] { "Lab WLAN", "LabNet", 2, 1, lWepKey } } });
		List<Object> lList = Arrays.asList(iLayer.receive("SPAPN", "LIST", null));
		assertEquals(1, lList.get(lList.indexOf("\"LabNet\"") + 2));

		// a WPA passphrase of eight digits is a passphrase, not a hex key
		Object[] lDigits = { new int[] { 3, 17 }, new Object[] { 1, "20261213" } };
		iLayer.receive("SPAPN", "SET", new Object[] { new Object[] { new int[] { 2, 34, 64, 80, 82 },
				new Object[] { "Home WLAN", "HomeNet", 2, 3, lDigits } } });
		WifiConfiguration lHome = null;
		for (WifiConfiguration lConfigured : ((WifiManager) iApp.getSystemService(Context.WIFI_SERVICE)).getConfiguredNetworks()) {
			if (lConfigured.SSID.equals("\"HomeNet\"")) {
				lHome = lConfigured;
			}
		}
		assertEquals("\"20261213\"", lHome.preSharedKey);
	}

	@Test
	public void accessPointAndWlanAreRemoved() {
		carriers();
		iLayer.receive("SPAPN", "SET", accessPoints());
		Object[] lList = iLayer.receive("SPAPN", "LIST", null);
		String lApnId = (String) lList[1];
		String lWlanId = (String) lList[14];

		assertArrayEquals(new Object[] { 0, true }, iLayer.receive("SPAPN", "REMOVE", new Object[] { lApnId, 0 }));
		assertArrayEquals(new Object[] { 0, false }, iLayer.receive("SPAPN", "REMOVE", new Object[] { lWlanId, 2 }));
		assertArrayEquals(new Object[] { 0, 0, 0 }, iLayer.receive("SPAPN", "LIST", null));
		// already gone
		assertArrayEquals(new Object[] { 1, false }, iLayer.receive("SPAPN", "REMOVE", new Object[] { lApnId, 0 }));
	}

	private static ShadowSmsManager.TextSmsParams awaitSent(ShadowSmsManager aSms) throws InterruptedException {
		// The SMS manager sends its queue every 10 seconds.
		for (int i = 0; i < 120 && aSms.getLastSentTextMessageParams() == null; i++) {
			Thread.sleep(100);
		}
		return aSms.getLastSentTextMessageParams();
	}

	@Test
	public void smsIsSentAndAFailedReceiptIsMatchedAndResent() throws Exception {
		ShadowSmsManager lSms = shadowOf(SmsManager.getDefault());
		lSms.clearLastSentTextMessageParams();

		assertNull(iLayer.receive("SPSMS", "SEND", new Object[] { "+4655512345", "Status 7" }));

		ShadowSmsManager.TextSmsParams lSent = awaitSent(lSms);
		assertNotNull(lSent);
		assertEquals("+4655512345", lSent.getDestinationAddress());
		assertEquals("Status 7", lSent.getText());

		// The radio reports a failure through the sent intent; SmsReceiver hands it to the manager.
		lSms.clearLastSentTextMessageParams();
		lSent.getSentIntent().send(iApp, SmsManager.RESULT_ERROR_GENERIC_FAILURE, null);
		shadowOf(Looper.getMainLooper()).idle();

		ShadowSmsManager.TextSmsParams lResent = awaitSent(lSms);
		assertNotNull(lResent);
		assertEquals("+4655512345", lResent.getDestinationAddress());

		// a second message's failed receipt resends the second message, not the first
		lSms.clearLastSentTextMessageParams();
		assertNull(iLayer.receive("SPSMS", "SEND", new Object[] { "+4655500000", "Status 8" }));
		ShadowSmsManager.TextSmsParams lSecond = awaitSent(lSms);
		lSms.clearLastSentTextMessageParams();
		lSecond.getSentIntent().send(iApp, SmsManager.RESULT_ERROR_GENERIC_FAILURE, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Status 8", awaitSent(lSms).getText());
	}

	@Test
	public void statisticsCollectionLogsCallsSmsTrafficAndNewCalls() {
		// no calls or operators logged yet (the SpDB helper is one per process)
		SpDB.getInstance(iApp).getWritableDatabase().delete("SpCallLog", null, null);
		SpDB.getInstance(iApp).getWritableDatabase().delete("SpCellularLog", null, null);
		TableProvider lCalls = Robolectric.setupContentProvider(TableProvider.class, "call_log").table("calls", "number",
				"type INTEGER", "duration INTEGER", "date INTEGER");
		Robolectric.setupContentProvider(TableProvider.class, "sms").table("sms", "address", "type INTEGER",
				"date INTEGER", "body");
		long lNow = System.currentTimeMillis();
		iApp.getContentResolver().insert(CallLog.Calls.CONTENT_URI, call("+4611", CallLog.Calls.OUTGOING_TYPE, 30, lNow - 60000));
		ContentValues lSms = new ContentValues();
		lSms.put("address", "+4612");
		lSms.put("type", 1);
		lSms.put("date", lNow - 30000);
		lSms.put("body", "Hi");
		iApp.getContentResolver().insert(Uri.parse("content://sms"), lSms);
		shadowOf(telephony()).setSimOperator("24001");
		shadowOf(telephony()).setNetworkOperator("24002");
		ShadowTrafficStats.setMobileRxBytes(5000);
		ShadowTrafficStats.setMobileTxBytes(700);

		assertNull(iLayer.receive("SPSMS", "START", null));
		// a call made after the start is logged with the SIM and network operator of then
		iApp.getContentResolver().insert(CallLog.Calls.CONTENT_URI, call("+4613", CallLog.Calls.INCOMING_TYPE, 12, lNow + 1000));

		List<String> lLogged = new ArrayList<String>();
		for (SpEvent lEvent : SpEventStorage.getEvents()) {
			lLogged.add(lEvent.getMeterType() + "/" + lEvent.getEventType() + " " + lEvent.getDataAsHashMap());
		}
		assertTrue(lLogged.toString(), lLogged.contains("259/4 {17=+4611, 70=30, 30=null, 31=null}"));
		assertTrue(lLogged.toString(), lLogged.contains("259/2 {17=+4613, 70=12, 30=24001, 31=24002}"));
		assertTrue(lLogged.toString(), lLogged.stream().anyMatch(s -> s.startsWith("258/1 {80=0, 73=5000")));
		assertTrue(lLogged.toString(), lLogged.stream().anyMatch(s -> s.startsWith("258/1 {80=0, 72=700")));
		Cursor lMessages = SpDB.getInstance(iApp).getReadableDatabase().rawQuery(
				"SELECT phonenumber, messagetype FROM SpMessagingLog WHERE phonenumber = ?", new String[] { "+4612" });
		assertTrue(lMessages.moveToFirst());
		assertEquals(1, lMessages.getInt(1));
		lMessages.close();
	}

	private static ContentValues call(String aNumber, int aType, long aDuration, long aDate) {
		ContentValues lCall = new ContentValues();
		lCall.put(CallLog.Calls.NUMBER, aNumber);
		lCall.put(CallLog.Calls.TYPE, aType);
		lCall.put(CallLog.Calls.DURATION, aDuration);
		lCall.put(CallLog.Calls.DATE, aDate);
		return lCall;
	}

	private String eventBytes() {
		Object[] lReply = iLayer.receive("SPEVENT", "GET", null);
		return new String(((ByteArray) lReply[0]).iValue, StandardCharsets.ISO_8859_1);
	}

	@Test
	public void eventIsAddedReadBackAndReset() {
		// meter 259 / event 4 (outgoing call), 17 number, 70 length
		assertArrayEquals(new Object[] { null }, iLayer.receive("SPEVENT", "ADD", new Object[] { 259, 4, 17, "+4633", 70, 12 }));

		assertTrue(eventBytes().contains("+4633"));
		assertArrayEquals(new Object[] { null }, iLayer.receive("SPEVENT", "RESET", null));
		assertFalse(eventBytes().contains("+4633"));
	}

	@Test
	public void rowWithoutAValueKeepsTheLaterColumnsInPlace() {
		// the second row adds a column that the first row has no value for
		DtDrs lSet = new DtDrs();
		lSet.newRow().add(IRecordTypes.RECTYPE_INT_KEY, 1);
		DtDrr lSecond = lSet.newRow();
		lSecond.add(IRecordTypes.RECTYPE_INT_KEY, 2);
		lSecond.add(IRecordTypes.RECTYPE_STR_VALUE, "b");
		ByteArrayOutputStream lBytes = new ByteArrayOutputStream();
		lSet.generate(lBytes);

		// typed descriptor (24 int, 29 string), 2 rows: {1, ""} and {2, "b"}
		assertArrayEquals(new byte[] { 1, 2, 24, 2, 29, 3, 2, 1, 0, 2, 1, 'b' }, lBytes.toByteArray());
	}

	@Test
	public void missingParametersGiveNull() {
		assertNull(SpClientBridge.receive("SPLOCK", "SET", null));
		assertNull(SpClientBridge.receive("SPSMS", "SEND", null));
		assertNull(SpClientBridge.receive("SPEVENT", "ADD", new Object[] { 259 }));
	}

}
