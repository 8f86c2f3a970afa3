package com.oblafen.securephone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Telephony;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblafen.common.push.PushData;
import com.oblafen.securephone.devicemgmt.SpAdminReceiver;
import com.oblafen.securephone.network.ConfigurationManager;
import com.oblafen.securephone.push.PushSPService;
import com.oblafen.securephone.service.SecurePhoneLocalService;
import com.oblafen.stub.server.ServerStandIn;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.Security;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;

/**
 * The host's part of a run under Robolectric: it does what the device's system would do for the app
 * (create the service Client asks for and hand it the commands the app sends it, create the
 * activities the app starts, fire alarms, deliver SMS, grant device admin, give a location fix)
 * and looks at the screen. It also runs the server stand-in the client talks to.
 */
public class AppHost
{
	public static final List<String> LOG = new ArrayList<String>();
	/** The IMEI of the host's phone (15 digits, as the configuration token needs). */
	public static final String IMEI = "356938035643809";

	private static ServerStandIn sServer;
	private static ServiceController<SecurePhoneLocalService> sService;
	private static int sStartId;

	public static Application app()
	{
		return RuntimeEnvironment.getApplication();
	}

	public static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for the next intent the app started (an activity if aActivity, else a service). */
	public static Intent nextStarted(boolean aActivity, long aTimeoutMs)
	{
		ShadowApplication lShadow = shadowOf(app());
		long lEnd = System.currentTimeMillis() + aTimeoutMs;
		do
		{
			idle();
			Intent lIntent = aActivity ? lShadow.getNextStartedActivity() : lShadow.getNextStartedService();
			if (lIntent != null)
			{
				return lIntent;
			}
			sleep(50);
		}
		while (System.currentTimeMillis() < lEnd);
		return null;
	}

	/** Creates and starts the service that Client.onCreate asked for, as the system does. */
	public static ServiceController<SecurePhoneLocalService> startService()
	{
		freshProcess();
		Intent lIntent = nextStarted(false, 5000);
		if (lIntent == null)
		{
			throw new IllegalStateException("Client did not start SecurePhoneLocalService");
		}
		log("Service started: " + lIntent.getComponent().getClassName());
		ServiceController<SecurePhoneLocalService> lService =
				Robolectric.buildService(SecurePhoneLocalService.class, lIntent).create().startCommand(0, 1);
		idle();
		sService = lService;
		sStartId = 1;
		return lService;
	}

	/**
	 * A run starts a new process of the app: the app's static state left by an earlier run in this
	 * JVM goes, and that run's push connection is closed. RESTQueue's queue (a static final holder)
	 * stays; it was made with the stores of this JVM's one server stand-in, so it still fits.
	 */
	private static void freshProcess()
	{
		PushSPService.getInstance().stopService();
		setStatic(PushSPService.class, "instance");
		setStatic(ConfigurationManager.class, "INSTANCE");
		setStatic(SecurePhoneLocalService.class, "gNativeLayer");
		SecurePhoneLocalService.gpsActivator = null;
		sService = null;
	}

	private static void setStatic(Class<?> aClass, String aField)
	{
		try
		{
			Field lField = aClass.getDeclaredField(aField);
			lField.setAccessible(true);
			lField.set(null, null);
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/** Runs the main looper and hands SecurePhoneLocalService the commands the app sent it. */
	public static void pump()
	{
		idle();
		Intent lIntent;
		while (sService != null && (lIntent = shadowOf(app()).getNextStartedService()) != null)
		{
			if (lIntent.getComponent() != null && lIntent.getComponent().getClassName().equals(SecurePhoneLocalService.class.getName()))
			{
				sService.get().onStartCommand(lIntent, 0, ++sStartId);
				idle();
			}
		}
	}

	/** Pumps until aCondition holds; false if it does not within aTimeoutMs. */
	public static boolean await(BooleanSupplier aCondition, long aTimeoutMs)
	{
		long lEnd = System.currentTimeMillis() + aTimeoutMs;
		while (true)
		{
			pump();
			if (aCondition.getAsBoolean())
			{
				return true;
			}
			if (System.currentTimeMillis() > lEnd)
			{
				return false;
			}
			sleep(20);
		}
	}

	/**
	 * The server stand-in on localhost (configuration port 1356), started at first use and kept for
	 * the JVM, whose default trust (used by the configuration request) is read once. It points
	 * javax.net.ssl.trustStore at the stand-in's CA and registers BouncyCastle so BKS stores load.
	 */
	public static synchronized ServerStandIn server() throws Exception
	{
		if (sServer == null)
		{
			ServerStandIn lServer = new ServerStandIn();
			lServer.start("localhost", ServerStandIn.CONFIG_PORT, 0, 0);
			System.setProperty("javax.net.ssl.trustStore", lServer.getTrustStoreFile().getAbsolutePath());
			System.setProperty("javax.net.ssl.trustStorePassword", lServer.getTrustStorePassword());
			System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
			if (Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) == null)
			{
				Security.addProvider(new BouncyCastleProvider());
			}
			sServer = lServer;
		}
		return sServer;
	}

	/** The configuration SMS the server sends a new device: this server, its client id. */
	public static String configurationSms(int aClientId)
	{
		return "SPCFG;host=localhost;srv=" + ServerStandIn.SERVER_ID + ";cli=" + aClientId;
	}

	public static void setImei(String aImei)
	{
		shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(aImei);
	}

	/** Puts an SMS into the phone's inbox (content://sms), as if it came while the app was not running. */
	public static void putSms(String aBody)
	{
		if (app().getContentResolver().acquireContentProviderClient("sms") == null)
		{
			Robolectric.setupContentProvider(SmsInbox.class, "sms");
		}
		ContentValues lValues = new ContentValues();
		lValues.put("address", "+4612345678");
		lValues.put("body", aBody);
		lValues.put("date", System.currentTimeMillis());
		app().getContentResolver().insert(Uri.parse("content://sms/inbox"), lValues);
	}

	/** The number of SMS in the phone's inbox. */
	public static int smsCount()
	{
		Cursor lCursor = app().getContentResolver().query(Uri.parse("content://sms"), new String[] { "_id" }, null, null, null);
		int lCount = lCursor.getCount();
		lCursor.close();
		return lCount;
	}

	/** An SMS arrives: the system broadcasts SMS_RECEIVED with its PDU. */
	public static void deliverSms(String aBody)
	{
		Intent lSms = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
		lSms.putExtra("pdus", new Object[] { deliverPdu(aBody) });
		lSms.putExtra("format", "3gpp");
		app().sendBroadcast(lSms);
		idle();
	}

	/**
	 * A GSM SMS-DELIVER PDU from +4612345678 carrying aText in UCS-2, without service centre.
	 */
	private static byte[] deliverPdu(String aText)
	{
		byte[] lText = aText.getBytes(StandardCharsets.UTF_16BE);
		ByteArrayOutputStream lPdu = new ByteArrayOutputStream();
		lPdu.write(0x00); // no service centre address
		lPdu.write(0x04); // SMS-DELIVER, no more messages
		lPdu.write(10); // sender: 10 digits, international, semi-octets swapped
		lPdu.write(0x91);
		lPdu.write(new byte[] { 0x64, 0x21, 0x43, 0x65, (byte) 0x87 }, 0, 5);
		lPdu.write(0x00); // protocol id
		lPdu.write(0x08); // UCS-2
		lPdu.write(new byte[] { 0x42, 0x10, 0x10, 0x21, 0x43, 0x65, 0x00 }, 0, 7); // time stamp
		lPdu.write(lText.length);
		lPdu.write(lText, 0, lText.length);
		return lPdu.toByteArray();
	}

	/** The user accepts the device-admin request: the system makes SpAdminReceiver an active admin and tells it. */
	public static void grantAdmin()
	{
		ComponentName lAdmin = new ComponentName(app(), SpAdminReceiver.class);
		shadowOf((DevicePolicyManager) app().getSystemService(Context.DEVICE_POLICY_SERVICE)).setActiveAdmin(lAdmin);
		app().sendBroadcast(new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED).setComponent(lAdmin));
		idle();
	}

	/** The alarms the app set for aTarget (with service command aCommand, or any if -1) go off; returns how many. */
	public static int fireAlarms(Class<?> aTarget, int aCommand) throws PendingIntent.CanceledException
	{
		int lFired = 0;
		for (ShadowAlarmManager.ScheduledAlarm lAlarm : shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms())
		{
			Intent lIntent = shadowOf(lAlarm.operation).getSavedIntent();
			if (lIntent.getComponent() != null && lIntent.getComponent().getClassName().equals(aTarget.getName())
					&& (aCommand < 0 || lIntent.getIntExtra(SecurePhoneLocalService.KEY_COMMAND, -1) == aCommand))
			{
				lAlarm.operation.send();
				lFired++;
			}
		}
		pump();
		return lFired;
	}

	/** The alarms the app set for service command aCommand. */
	public static int alarms(int aCommand)
	{
		int lCount = 0;
		for (ShadowAlarmManager.ScheduledAlarm lAlarm : shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms())
		{
			if (shadowOf(lAlarm.operation).getSavedIntent().getIntExtra(SecurePhoneLocalService.KEY_COMMAND, -1) == aCommand)
			{
				lCount++;
			}
		}
		return lCount;
	}

	/** The location provider aProvider gets a fix. */
	public static void feedLocation(String aProvider, double aLatitude, double aLongitude, float aAccuracy)
	{
		Location lLocation = new Location(aProvider);
		lLocation.setLatitude(aLatitude);
		lLocation.setLongitude(aLongitude);
		lLocation.setAccuracy(aAccuracy);
		lLocation.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(lLocation);
		idle();
	}

	/**
	 * Starts the app, the user accepts the device-admin request and the configuration SMS for
	 * aClientId arrives; waits until the client is configured and has done what follows.
	 */
	public static void startConfigured(int aClientId) throws Exception
	{
		server();
		setImei(IMEI);
		startService();
		grantAdmin();
		deliverSms(configurationSms(aClientId));
		if (!awaitConfigured(aClientId, 20000))
		{
			throw new IllegalStateException("client " + aClientId + " not configured");
		}
	}

	/**
	 * Pumps until the client is configured and has done what follows: the server has its device
	 * record (PUT), its push connect and its requests for actions and policies.
	 */
	public static boolean awaitConfigured(int aClientId, long aTimeoutMs)
	{
		return await(() -> ConfigurationManager.getInstance().isConfigured() && pushReceived(aClientId, "connect")
				&& sServer.getRequests().contains("PUT /devices/" + aClientId) && sServer.getRequests().contains("GET /actions?deviceId=" + aClientId)
				&& sServer.getRequests().contains("GET /policy?deviceId=" + aClientId), aTimeoutMs);
	}

	/**
	 * Pumps until the server has had no request for 300 ms, so that the replies the client is still
	 * waiting for reach this run and not the next one in this JVM.
	 */
	public static void settle()
	{
		long[] lLast = { -1, 0 };
		await(() -> {
			long lNow = System.currentTimeMillis();
			if (sServer.getRequests().size() != lLast[0])
			{
				lLast[0] = sServer.getRequests().size();
				lLast[1] = lNow;
			}
			return lNow - lLast[1] > 300;
		}, 5000);
	}

	/** The server got aCommand from the device on the push connection. */
	public static boolean pushReceived(long aDeviceId, String aCommand)
	{
		for (PushData lData : sServer.getPushCommands())
		{
			if (lData.getDeviceId() == aDeviceId && lData.getCommand().equals(aCommand))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Starts aIntent's activity and then every activity of this app that it starts in turn, as the
	 * system would (the one before is paused and stopped, and destroyed if it finished), until
	 * nothing more is started. Returns the activities in the order they came up.
	 */
	public static List<Activity> launch(Intent aIntent, long aWaitMs)
	{
		List<Activity> lActivities = new ArrayList<Activity>();
		ActivityController<? extends Activity> lPrevious = null;
		Intent lIntent = aIntent;
		while (lIntent != null)
		{
			ComponentName lComponent = lIntent.getComponent();
			if (lComponent == null)
			{
				lComponent = lIntent.resolveActivity(app().getPackageManager());
			}
			if (lComponent == null || !lComponent.getPackageName().equals(app().getPackageName()))
			{
				log("System screen requested: " + lIntent.getAction() + " (not part of this app)");
			}
			else
			{
				if (lPrevious != null)
				{
					leave(lPrevious);
				}
				lPrevious = controller(lComponent.getClassName(), lIntent);
				lActivities.add(lPrevious.get());
			}
			lIntent = nextStarted(true, aWaitMs);
		}
		return lActivities;
	}

	public static Activity build(String aClassName, Intent aIntent)
	{
		return controller(aClassName, aIntent).get();
	}

	@SuppressWarnings("unchecked")
	private static ActivityController<? extends Activity> controller(String aClassName, Intent aIntent)
	{
		try
		{
			Class<? extends Activity> lClass = (Class<? extends Activity>) Class.forName(aClassName);
			ActivityController<? extends Activity> lController = Robolectric.buildActivity(lClass, aIntent).setup();
			idle();
			log("Activity: " + aClassName + (lController.get().isFinishing() ? " (finished)" : ""));
			return lController;
		}
		catch (ClassNotFoundException e)
		{
			throw new IllegalStateException(e);
		}
	}

	private static void leave(ActivityController<? extends Activity> aController)
	{
		aController.pause().stop();
		if (aController.get().isFinishing())
		{
			aController.destroy();
		}
		idle();
	}

	/** The texts shown in the activity's window. */
	public static List<String> texts(Activity aActivity)
	{
		List<String> lTexts = new ArrayList<String>();
		collect(aActivity.getWindow().getDecorView(), lTexts);
		return lTexts;
	}

	private static void collect(View aView, List<String> aTexts)
	{
		if (aView.getVisibility() != View.VISIBLE)
		{
			return;
		}
		if (aView instanceof TextView && ((TextView) aView).getText().length() > 0)
		{
			aTexts.add(((TextView) aView).getText().toString());
		}
		if (aView instanceof ViewGroup)
		{
			ViewGroup lGroup = (ViewGroup) aView;
			for (int i = 0; i < lGroup.getChildCount(); i++)
			{
				collect(lGroup.getChildAt(i), aTexts);
			}
		}
	}

	/** Draws the activity's window into target/screenshots/aName.png. */
	public static File screenshot(Activity aActivity, String aName) throws Exception
	{
		View lView = aActivity.getWindow().getDecorView();
		int lWidth = lView.getWidth() > 0 ? lView.getWidth() : 480;
		int lHeight = lView.getHeight() > 0 ? lView.getHeight() : 800;
		lView.measure(View.MeasureSpec.makeMeasureSpec(lWidth, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(lHeight, View.MeasureSpec.EXACTLY));
		lView.layout(0, 0, lWidth, lHeight);
		Bitmap lBitmap = Bitmap.createBitmap(lWidth, lHeight, Bitmap.Config.ARGB_8888);
		lView.draw(new Canvas(lBitmap));
		File lDir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
		lDir.mkdirs();
		File lFile = new File(lDir, aName + ".png");
		FileOutputStream lOut = new FileOutputStream(lFile);
		lBitmap.compress(Bitmap.CompressFormat.PNG, 100, lOut);
		lOut.close();
		return lFile;
	}

	public static void log(String aLine)
	{
		LOG.add(aLine);
		System.out.println(aLine);
	}

	public static void sleep(long aMs)
	{
		try
		{
			Thread.sleep(aMs);
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
	}
}
