package com.oblafen.securephone.client;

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
	public void syncResultIsReportedToTheCore() {
		Application lContext = RuntimeEnvironment.getApplication();
		// The client registers for the answers of the sync application.
		new FunambolClient();

		Intent lResponse = new Intent(FunambolConstants.SET_ACCOUNT_RESPONSE);
		lResponse.putExtra(FunambolConstants.REQUEST_ID, 5L);
		lResponse.putExtra(FunambolConstants.STATUS_CODE, FunambolConstants.STATUS_NO_ACCOUNT);
		lContext.sendBroadcast(lResponse);
		shadowOf(Looper.getMainLooper()).idle();

		List<NativeCore.Report> lReports = NativeCore.getReports();
		NativeCore.Report lLast = lReports.get(lReports.size() - 1);
		assertEquals("SPDS/ASYNCRES", lLast.module + "/" + lLast.function);
		assertArrayEquals(new Object[] { 5, FunambolConstants.STATUS_NO_ACCOUNT }, lLast.params);
	}

}
