package com.oblafen.securephone.client;

import static org.junit.Assert.assertNotNull;
import org.robolectric.Robolectric;
import com.funambol.androidsync.SyncService;
import android.content.IntentFilter;
import android.content.ComponentName;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import com.oblafen.securephone.AppHost;
import com.oblafen.securephone.Client;
import com.oblafen.securephone.client.function.ds.FunambolClient;
import com.oblafen.securephone.client.function.ds.FunambolConstants;
import com.oblafen.securephone.client.module.AndroidBridge;
import com.oblafen.securephone.client.nativecore.NativeCore;
import com.oblafen.securephone.client.parameter.IRecordTypes;
import com.oblafen.securephone.client.parameter.SpDsParameters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The native layer: module functions found by name, the configuration SMS through the native
 * core to CORE.SETID, and sync results back to the core.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeLayerTest {

	@Test
	public void moduleFunctionIsFoundAndRun() {
		NativeLayer lLayer = new NativeLayer();

		assertTrue(lLayer.hasFunction("CORE", "OSVERSION"));
		assertArrayEquals(new Object[] { Build.VERSION.SDK_INT }, lLayer.receive("CORE", "OSVERSION", null));
	}

	@Test
	public void missingModuleOrFunctionGivesNull() {
		NativeLayer lLayer = new NativeLayer();

		assertFalse(lLayer.hasFunction("CORE", "NOSUCH"));
		assertNull(lLayer.receive("CORE", "NOSUCH", null));
		assertFalse(lLayer.hasFunction("NOSUCH", "START"));
		assertNull(lLayer.receive("NOSUCH", "START", null));
	}

	@Test
	public void setIdMakesTheClientConfigured() {
		assertFalse(Client.hasConfig());

		Object[] lReply = new NativeLayer().receive("CORE", "SETID", new Object[] { 123, 4711 });

		assertArrayEquals(new Object[] { 123, 4711 }, lReply);
		assertTrue(Client.hasConfig());
	}

	@Test
	public void failingFunctionGivesNull() {
		// Ids that are not Integers make CoreParameters throw inside the function.
		assertNull(new NativeLayer().receive("CORE", "SETID", new Object[] { "123", "4711" }));
		assertFalse(Client.hasConfig());
	}

	@Test
	public void configurationSmsSetsIdsAndHost() throws Exception {
		Application lContext = RuntimeEnvironment.getApplication();
		AppHost.deliverSms("SPCFG;host=localhost;srv=123;cli=4711");
		// The SMS goes to the native core on a worker thread.
		for (int i = 0; i < 100 && !Client.hasConfig(); i++) {
			Thread.sleep(50);
		}

		assertTrue(Client.hasConfig());
		assertEquals(4711, lContext.getSharedPreferences(Client.SHARED_PREF, Context.MODE_PRIVATE).getInt("client_uid", 0));
		assertEquals("localhost", AndroidBridge.getServerHostName());
	}

	@Test
	public void otherTextIsNoConfigurationSms() {
		assertFalse(SmsReceiver.isSPMessage(null));
		assertFalse(SmsReceiver.isSPMessage("See you at 8"));
	}

	@Test
	public void syncSettingsReachTheSyncAppAndItsAnswersTheCore() {
		Application lContext = RuntimeEnvironment.getApplication();
		// host: the sync application is installed and answers the request actions
		ComponentName lSyncApp = new ComponentName("com.funambol.androidsync", SyncService.class.getName());
		IntentFilter lFilter = new IntentFilter();
		for (String lAction : new String[] { FunambolConstants.SET_ACCOUNT_REQUEST,
				FunambolConstants.SET_SYNC_SCHEDULE_REQUEST, FunambolConstants.START_SYNC_REQUEST }) {
			lFilter.addAction(lAction);
		}
		// another installed app declares a service for the same actions
		ComponentName lOther = new ComponentName("com.example.other", "com.example.other.Listener");
		for (ComponentName lService : new ComponentName[] { lOther, lSyncApp }) {
			shadowOf(lContext.getPackageManager()).addServiceIfNotPresent(lService);
			shadowOf(lContext.getPackageManager()).addIntentFilterForService(lService, lFilter);
		}
		int lReports = NativeCore.getReports().size();

		// token 9; row {16 user, 17 password, 41 server, 64 sync now, 65 interval}
		Object[] lRows = new Object[] { new int[] { 16, 17, 41, 64, 65 },
				new Object[] { "ann", "secret", "https://sync.example.com", Boolean.TRUE, 30 } };
		assertNotNull(new NativeLayer().receive("SPDS", "SET", new Object[] { 9, lRows }));

		// host: the system hands each request to the sync application
		for (Intent lRequest; (lRequest = shadowOf(lContext).getNextStartedService()) != null;) {
			if (lRequest.getComponent() != null) {
				continue; // the app's own service, started by Client
			}
			assertEquals(lSyncApp, lContext.getPackageManager().resolveService(lRequest, 0).getComponentInfo().getComponentName());
			Robolectric.buildService(SyncService.class, lRequest).create().startCommand(0, 1);
		}
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("https://sync.example.com", SyncService.sServerUrl);
		assertEquals(30, SyncService.sSyncInterval);
		// account, schedule, sync started and ended: four results for token 9
		List<NativeCore.Report> lAll = NativeCore.getReports();
		assertEquals(lReports + 4, lAll.size());
		for (NativeCore.Report lReport : lAll.subList(lReports, lAll.size())) {
			assertEquals("SPDS/ASYNCRES", lReport.module + "/" + lReport.function);
			assertArrayEquals(new Object[] { 9, FunambolConstants.STATUS_OK }, lReport.params);
		}
	}

	@Test
	public void bookmarksDatabaseIsInTheSyncParameters() {
		SpDsParameters lParams = new SpDsParameters();
		lParams.bookmarksDb = "Bookmarks";

		assertArrayEquals(new Object[] { IRecordTypes.RECTYPE_STR_SPDS_BOOKMARKS_DB, "Bookmarks" }, lParams.getNativeParams());
	}

}
