package com.oblafen.securephone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Looper;

import com.oblafen.common.rest.packages.action.Action;
import com.oblafen.common.rest.packages.action.ActionPackage;
import com.oblafen.common.rest.packages.action.ClientVersionUpdate;
import com.oblafen.common.rest.packages.action.LocationUpdate;
import com.oblafen.common.rest.packages.action.Ping;
import com.oblafen.common.rest.packages.action.RefreshDeviceInfo;
import com.oblafen.common.rest.packages.policy.LocationPolicy;
import com.oblafen.common.rest.packages.policy.PolicyPackage;
import com.oblafen.securephone.client.module.AndroidBridge;
import com.oblafen.securephone.network.ConfigurationManager;
import com.oblafen.securephone.push.PeriodicPinger;
import com.oblafen.securephone.service.SecurePhoneLocalService;
import com.oblafen.stub.server.ServerStandIn;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/**
 * The client's jobs against the server stand-in, each from the app's start: configuration by SMS,
 * device info, push, policies with the location report, the actions, and the error paths.
 * Conscrypt is off: the JDK's TLS runs the client's mutual TLS with the stores it is given.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ServerFlowTest
{
	private ServerStandIn mServer;

	@Before
	public void setUp() throws Exception
	{
		mServer = AppHost.server();
	}

	@After
	public void tearDown()
	{
		AppHost.settle();
		mServer.clearPolicies();
	}

	@Test
	public void configurationSmsMakesTheClientConfigured() throws Exception
	{
		AppHost.setImei(AppHost.IMEI);
		AppHost.startService();
		AppHost.grantAdmin();
		AppHost.deliverSms(AppHost.configurationSms(4701));

		assertTrue(AppHost.await(() -> ConfigurationManager.getInstance().isConfigured(), 20000));
		SharedPreferences lPrefs = AppHost.app().getSharedPreferences(Client.SHARED_PREF, Context.MODE_PRIVATE);
		assertEquals(4701, lPrefs.getLong("device_id", 0));
		assertEquals("localhost", lPrefs.getString("srv_hostname", null));
		assertEquals(mServer.getDataPort(), lPrefs.getInt("data_port", 0));
		assertEquals(mServer.getPushPort(), lPrefs.getInt("push_port", 0));
		assertTrue(new File(AppHost.app().getFilesDir(), "keystore.bks").exists());
		// device info (GET, then PUT), push, actions and policies follow
		assertTrue(AppHost.await(() -> count("PUT /devices/4701") == 1 && AppHost.pushReceived(4701, "connect")
				&& count("GET /actions?deviceId=4701") == 1 && count("GET /policy?deviceId=4701") == 1, 10000));
		assertEquals(AppHost.IMEI, mServer.getDevice(4701).getImei());
	}

	@Test
	public void configurationSmsInTheInboxIsTakenAtStart() throws Exception
	{
		AppHost.putSms("See you at 8");
		AppHost.putSms(AppHost.configurationSms(4713));
		AppHost.startService();

		// the scan deletes the configuration SMS and hands it to the native core, which keeps the host
		assertTrue(AppHost.await(() -> "localhost".equals(AndroidBridge.getServerHostName()), 10000));
		assertEquals(1, AppHost.smsCount());
	}

	@Test
	public void pushAnswersPingAndNotifyFetchesActions() throws Exception
	{
		AppHost.startConfigured(4702);

		// two messages close together: both are read
		mServer.queueAction(action(new Ping()));
		assertTrue(mServer.pingAndNotifyDevice(4702));
		assertTrue(AppHost.await(() -> AppHost.pushReceived(4702, "pong"), 10000));
		assertTrue(AppHost.await(() -> count("GET /actions?deviceId=4702") == 2 && count("GET /policy?deviceId=4702") == 2, 10000));
	}

	@Test
	public void periodicPingerPingsTheServer() throws Exception
	{
		AppHost.startConfigured(4703);

		assertEquals(1, AppHost.fireAlarms(PeriodicPinger.class, -1));
		assertTrue(AppHost.await(() -> AppHost.pushReceived(4703, "ping"), 10000));
	}

	@Test
	public void locationPolicyIsEnforcedAndTheFixReported() throws Exception
	{
		AppHost.startConfigured(4704);
		mServer.setPolicy(locationPolicy(false, 900, true, 60000));
		assertTrue(mServer.notifyDevice(4704));
		// the policy schedules the location update (service command 9); its alarm goes off
		assertTrue(AppHost.await(() -> AppHost.alarms(SecurePhoneLocalService.COMMAND_UPDATE_LOCATION) == 1, 10000));
		AppHost.fireAlarms(SecurePhoneLocalService.class, SecurePhoneLocalService.COMMAND_UPDATE_LOCATION);

		assertEquals(1, locationListeners(LocationManager.GPS_PROVIDER));
		AppHost.feedLocation(LocationManager.GPS_PROVIDER, 59.3293, 18.0686, 12f);
		assertTrue(AppHost.await(() -> mServer.getDataFields(4704).size() == 4, 10000));
		assertEquals("59.3293", mServer.getDataFields(4704).get("locationLatitude"));
		assertEquals("18.0686", mServer.getDataFields(4704).get("locationLongitude"));
		assertEquals("12.0", mServer.getDataFields(4704).get("locationPrecision"));
	}

	@Test
	public void positioningNotAllowedStopsTheFix() throws Exception
	{
		AppHost.startConfigured(4705);
		mServer.queueAction(action(locationUpdate(600000)));
		assertTrue(mServer.notifyDevice(4705));
		assertTrue(AppHost.await(() -> locationListeners(null) == 1, 10000));

		mServer.setPolicy(locationPolicy(true, 900, false, 60000));
		assertTrue(mServer.notifyDevice(4705));
		assertTrue(AppHost.await(() -> locationListeners(null) == 0, 10000));
		assertEquals(0, AppHost.alarms(SecurePhoneLocalService.COMMAND_UPDATE_LOCATION));
	}

	@Test
	public void locationUpdateActionRequestsAFixUntilItsTimeout() throws Exception
	{
		AppHost.startConfigured(4706);
		mServer.queueAction(action(locationUpdate(30000)));
		assertTrue(mServer.notifyDevice(4706));
		assertTrue(AppHost.await(() -> locationListeners(null) == 1, 10000));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30000));
		assertEquals(0, locationListeners(null));
	}

	@Test
	public void refreshDeviceInfoActionSendsTheDeviceAgain() throws Exception
	{
		AppHost.startConfigured(4707);
		mServer.queueAction(action(new RefreshDeviceInfo()));
		assertTrue(mServer.notifyDevice(4707));

		assertTrue(AppHost.await(() -> count("GET /devices/4707") == 2 && count("PUT /devices/4707") == 2, 10000));
	}

	@Test
	public void clientVersionUpdateActionOpensTheStoreForTheApp() throws Exception
	{
		AppHost.startConfigured(4708);
		mServer.queueAction(action(new ClientVersionUpdate()));
		assertTrue(mServer.notifyDevice(4708));

		List<Intent> lStarted = new ArrayList<Intent>();
		assertTrue(AppHost.await(() -> {
			Intent lIntent = shadowOf(AppHost.app()).getNextStartedActivity();
			if (lIntent != null && Intent.ACTION_VIEW.equals(lIntent.getAction()))
			{
				lStarted.add(lIntent);
			}
			return !lStarted.isEmpty();
		}, 10000));
		assertEquals("market://details?id=" + AppHost.app().getPackageName(), lStarted.get(0).getDataString());
	}

	@Test
	public void renewingTheConfigurationFetchesItAgain() throws Exception
	{
		AppHost.startConfigured(4709);

		// what the RenewConfiguration action does; the first answer is 503, and the same request is
		// sent again 10 s later
		mServer.setUnavailable(1);
		ConfigurationManager.getInstance().fetchNewConfigurationReplace();
		assertTrue(AppHost.await(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			return count("GET /devices/4709/configuration?keyType=BKS") == 2 && count("PUT /devices/4709") == 2
					&& count("GET /actions?deviceId=4709") == 2 && count("GET /policy?deviceId=4709") == 2;
		}, 20000));
		assertTrue(ConfigurationManager.getInstance().isConfigured());
	}

	@Test
	public void unavailableServerIsAskedAgainAfterTenSecondsThenGivenUp() throws Exception
	{
		mServer.setUnavailable(2);
		AppHost.setImei(AppHost.IMEI);
		AppHost.startService();
		AppHost.grantAdmin();
		AppHost.deliverSms(AppHost.configurationSms(4710));

		// asked twice, then given up: a later fetch (here at the admin's enable) is taken
		assertTrue(AppHost.await(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			return configurationRequests(4710) == 2 && !ConfigurationManager.getInstance().isWorking();
		}, 20000));
		AppHost.grantAdmin();
		assertTrue(AppHost.awaitConfigured(4710, 10000));
		assertEquals(3, configurationRequests(4710));
	}

	@Test
	public void badAuthTokenIsRefusedAndTheClientStaysUnconfigured() throws Exception
	{
		// a 14-digit IMEI makes a token the server refuses
		AppHost.setImei("35693803564380");
		AppHost.startService();
		AppHost.grantAdmin();
		AppHost.deliverSms(AppHost.configurationSms(4711));

		assertTrue(AppHost.await(() -> configurationRequests(4711) > 0 && !ConfigurationManager.getInstance().isWorking(), 20000));
		assertFalse(ConfigurationManager.getInstance().isConfigured());
		assertFalse(new File(AppHost.app().getFilesDir(), "keystore.bks").exists());
		assertEquals(0, AppHost.app().getSharedPreferences(Client.SHARED_PREF, Context.MODE_PRIVATE).getLong("device_id", 0));
	}

	@Test
	public void staleDeviceETagIsAnsweredWith412AndSentAgain() throws Exception
	{
		mServer.changeDeviceAfterNextGet();
		AppHost.startConfigured(4712);

		List<String> lDeviceRequests = new ArrayList<String>();
		assertTrue(AppHost.await(() -> {
			lDeviceRequests.clear();
			for (String lRequest : mServer.getRequests())
			{
				if (lRequest.endsWith(" /devices/4712"))
				{
					lDeviceRequests.add(lRequest);
				}
			}
			return lDeviceRequests.size() == 4;
		}, 10000));
		assertEquals("[GET /devices/4712, PUT /devices/4712, GET /devices/4712, PUT /devices/4712]", lDeviceRequests.toString());
		assertEquals(AppHost.IMEI, mServer.getDevice(4712).getImei());
	}

	private int count(String aRequest)
	{
		int lCount = 0;
		for (String lRequest : mServer.getRequests())
		{
			if (lRequest.equals(aRequest))
			{
				lCount++;
			}
		}
		return lCount;
	}

	private int configurationRequests(int aClientId)
	{
		int lCount = 0;
		for (String lRequest : mServer.getRequests())
		{
			if (lRequest.startsWith("GET /ConfigurationServlet?deviceId=" + aClientId + "&"))
			{
				lCount++;
			}
		}
		return lCount;
	}

	/** The location listeners of aProvider, or of all providers if null. */
	private static int locationListeners(String aProvider)
	{
		LocationManager lManager = (LocationManager) AppHost.app().getSystemService(Context.LOCATION_SERVICE);
		return (aProvider == null ? shadowOf(lManager).getLocationUpdateListeners() : shadowOf(lManager).getLocationUpdateListeners(aProvider)).size();
	}

	private static ActionPackage action(Action aAction)
	{
		ActionPackage lPackage = new ActionPackage();
		lPackage.setAction(aAction);
		lPackage.setId(1L);
		return lPackage;
	}

	private static LocationUpdate locationUpdate(long aTimeout)
	{
		LocationUpdate lUpdate = new LocationUpdate();
		lUpdate.timeout = aTimeout;
		return lUpdate;
	}

	private static PolicyPackage locationPolicy(boolean aForceOptOut, int aReportInterval, boolean aEnforceGps, long aTimeout)
	{
		LocationPolicy lPolicy = new LocationPolicy();
		lPolicy.forceOptOut = aForceOptOut;
		lPolicy.reportInterval = aReportInterval;
		lPolicy.enforceGps = aEnforceGps;
		lPolicy.timeout = aTimeout;
		PolicyPackage lPackage = new PolicyPackage();
		lPackage.setPolicy(lPolicy);
		lPackage.setId(1L);
		return lPackage;
	}
}
