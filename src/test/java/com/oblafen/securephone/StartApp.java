package com.oblafen.securephone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;

import com.oblafen.common.push.PushData;
import com.oblafen.common.rest.packages.Device;
import com.oblafen.common.rest.packages.policy.LocationPolicy;
import com.oblafen.common.rest.packages.policy.PolicyPackage;
import com.oblafen.common.rest.serialization.SimpleSerializer;
import com.oblafen.securephone.service.SecurePhoneLocalService;
import com.oblafen.stub.server.ServerStandIn;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric as its host: `mvn -q test -Dtest=StartApp` (see README).
 * The server stand-in runs on localhost with a location policy for its devices. The Application
 * comes from the manifest; Client starts SecurePhoneLocalService, whose start sequence runs; the
 * launcher activity opens with each screen it hands over to; the user accepts the device-admin
 * request and the server's configuration SMS arrives. The client then fetches its configuration,
 * reports the device, connects push, takes the policy and reports a location fix. It prints what
 * the server received and the screen shown at the end.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class StartApp
{
	private static final int CLIENT_ID = 4711;

	@Test
	public void start() throws Exception
	{
		ServerStandIn lServer = AppHost.server();
		LocationPolicy lPolicy = new LocationPolicy();
		lPolicy.reportInterval = 900;
		lPolicy.enforceGps = true;
		lPolicy.timeout = 60000;
		PolicyPackage lPackage = new PolicyPackage();
		lPackage.setPolicy(lPolicy);
		lPackage.setId(1L);
		lServer.setPolicy(lPackage);
		AppHost.setImei(AppHost.IMEI);

		AppHost.log("Application: " + AppHost.app().getClass().getName());
		AppHost.startService();
		Intent lLaunch = AppHost.app().getPackageManager().getLaunchIntentForPackage(AppHost.app().getPackageName());
		AppHost.launch(lLaunch, 2000);
		AppHost.log("The user accepts the device-admin request");
		AppHost.grantAdmin();
		AppHost.log("Configuration SMS arrives: " + AppHost.configurationSms(CLIENT_ID));
		AppHost.deliverSms(AppHost.configurationSms(CLIENT_ID));

		if (!AppHost.awaitConfigured(CLIENT_ID, 30000))
		{
			throw new IllegalStateException("the client did not get configured");
		}
		SharedPreferences lPrefs = AppHost.app().getSharedPreferences(Client.SHARED_PREF, Context.MODE_PRIVATE);
		AppHost.log("Configured: device " + lPrefs.getLong("device_id", 0) + " at " + lPrefs.getString("srv_hostname", null)
				+ ", data port " + lPrefs.getInt("data_port", 0) + ", push port " + lPrefs.getInt("push_port", 0) + "; push connected");

		// The location policy set the periodic location update; the alarm goes off and GPS gets a fix.
		if (!AppHost.await(() -> AppHost.alarms(SecurePhoneLocalService.COMMAND_UPDATE_LOCATION) == 1, 10000))
		{
			throw new IllegalStateException("the location policy set no location update");
		}
		AppHost.fireAlarms(SecurePhoneLocalService.class, SecurePhoneLocalService.COMMAND_UPDATE_LOCATION);
		AppHost.feedLocation(LocationManager.GPS_PROVIDER, 59.3293, 18.0686, 12f);
		AppHost.await(() -> lServer.getDataFields(CLIENT_ID).size() == 4, 10000);

		List<Activity> lActivities = AppHost.launch(lLaunch, 2000);
		Activity lShown = null;
		for (Activity lActivity : lActivities)
		{
			if (!lActivity.isFinishing())
			{
				lShown = lActivity;
			}
		}
		AppHost.log("On screen: " + lShown.getClass().getName() + " title=\"" + lShown.getTitle() + "\"");
		for (String lText : AppHost.texts(lShown))
		{
			AppHost.log("  text: " + lText);
		}
		AppHost.log("Screenshot: " + AppHost.screenshot(lShown, "start_app").getAbsolutePath());

		AppHost.log("The server received:");
		for (String lRequest : lServer.getRequests())
		{
			AppHost.log("  " + lRequest.replaceAll("authToken=.*", "authToken=..."));
		}
		for (PushData lData : lServer.getPushCommands())
		{
			AppHost.log("  push: " + lData.getCommand() + " from device " + lData.getDeviceId());
		}
		AppHost.log("Device record: " + SimpleSerializer.serialize(lServer.getDevice(CLIENT_ID), Device.class).replaceAll("\\s+", " "));
		for (Map.Entry<String, String> lField : lServer.getDataFields(CLIENT_ID).entrySet())
		{
			AppHost.log("Data field: " + lField.getKey() + " = " + lField.getValue());
		}
	}

}
