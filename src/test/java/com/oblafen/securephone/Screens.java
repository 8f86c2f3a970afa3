package com.oblafen.securephone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.oblafen.email.R;
import com.oblafen.email.activity.Welcome;
import com.oblafen.email.activity.testActivity;
import com.oblafen.securephone.client.ui.Alert;
import com.oblafen.securephone.client.ui.Menu;
import com.oblafen.securephone.devicemgmt.SpAdminController;
import com.oblafen.securephone.service.SecurePhoneSettings;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephonyManager;

/**
 * Opens each screen of the app as a user reaches it and saves target/screenshots/<screen>.png:
 * `mvn -q test -Dtest=Screens` (not part of the normal test run).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Screens
{
	private static void shoot(Activity aActivity, String aName) throws Exception
	{
		AppHost.log("Screenshot " + aName + ": " + aActivity.getClass().getName() + " " + AppHost.texts(aActivity));
		AppHost.screenshot(aActivity, aName);
	}

	private static Activity last(List<Activity> aActivities)
	{
		return aActivities.get(aActivities.size() - 1);
	}

	private static Activity follow(Intent aIntent) throws Exception
	{
		return last(AppHost.launch(aIntent, 3000));
	}

	/** Menu, its About and Settings screens and the contacts list it opens. */
	@Test
	public void menu() throws Exception
	{
		ScreensTest.grantAdmin();
		ScreensTest.configure();
		ScreensTest.addAccount("anna@example.com", "eas+ssl://anna:secret@mail.example.com");
		Intent lLaunch = AppHost.app().getPackageManager().getLaunchIntentForPackage(AppHost.app().getPackageName());
		ActivityController<Menu> lMenu = Robolectric.buildActivity(Menu.class, lLaunch).setup();
		shoot(lMenu.get(), "menu");

		shadowOf(lMenu.get()).clickMenuItem(R.id.SpWelcomeMenuAbout);
		shoot(follow(AppHost.nextStarted(true, 500)), "about");
		shadowOf(lMenu.get()).clickMenuItem(R.id.SpSettings);
		shoot(follow(AppHost.nextStarted(true, 500)), "settings");
		ListView lList = (ListView) lMenu.get().findViewById(R.id.SpWelcomeTitleLayoutMenu);
		lList.performItemClick(lList.getChildAt(1), 1, 0);
		shoot(follow(AppHost.nextStarted(true, 500)), "contacts_list");
		lMenu.pause().stop().destroy();
	}

	/** Welcome without an account: the no-account screen. */
	@Test
	public void noAccount() throws Exception
	{
		shoot(follow(new Intent(AppHost.app(), Welcome.class)), "no_account");
	}

	/** Welcome with one account: its inbox. */
	@Test
	public void messageList() throws Exception
	{
		ScreensTest.addAccount("anna@example.com", "eas+ssl://anna:secret@mail.example.com");
		shoot(follow(new Intent(AppHost.app(), Welcome.class)), "message_list");
	}

	/** Welcome with one account whose password is missing: the account settings (user CORP\anna). */
	@Test
	public void accountSetup() throws Exception
	{
		ScreensTest.addAccount("anna@example.com", "eas+ssl://CORP%5Canna:@mail.example.com");
		shoot(follow(new Intent(AppHost.app(), Welcome.class)), "account_setup");
	}

	/** Welcome with several accounts: the account list. */
	@Test
	public void accountFolderList() throws Exception
	{
		ScreensTest.addAccount("anna@example.com", "eas+ssl://anna:secret@mail.example.com");
		ScreensTest.addAccount("ben@example.com", "eas+ssl://ben:secret@mail.example.com");
		shoot(follow(new Intent(AppHost.app(), Welcome.class)), "account_folder_list");
	}

	/** Alerts of two styles, shown by a blocked caller. */
	@Test
	public void alert() throws Exception
	{
		final String[] lTitles = { "Software policy", null };
		final String[] lMessages = { "An application will now be installed as <b>required</b> by the software policy.",
				"Connection to the server failed." };
		final int[] lStyles = { Alert.STYLE_YESNOCANCEL, Alert.STYLE_OK };
		String[] lNames = { "alert_yes_no_cancel", "alert_ok" };
		for (int i = 0; i < lStyles.length; i++)
		{
			final int lIndex = i;
			Thread lCaller = new Thread(new Runnable()
			{
				public void run()
				{
					Alert.show(lTitles[lIndex], lMessages[lIndex], lStyles[lIndex]);
				}
			});
			lCaller.start();
			Activity lAlert = follow(AppHost.nextStarted(true, 2000));
			shoot(lAlert, lNames[i]);
			lAlert.onBackPressed();
			AppHost.idle();
			lCaller.join(3000);
		}
	}

	/** The lock-down screen. */
	@Test
	public void lock() throws Exception
	{
		ScreensTest.grantAdmin();
		new SpAdminController(AppHost.app()).setLockDownSetting(true);
		SpAdminController.launchLock(AppHost.app());
		shoot(follow(AppHost.nextStarted(true, 500)), "lock");
	}

	/** The developer test screen. */
	@Test
	public void testScreen() throws Exception
	{
		Activity lTest = follow(new Intent(AppHost.app(), testActivity.class));
		shoot(lTest, "test_activity");
		// "Test SPDevice" writes to the log below the buttons; it reads the network operator
		ShadowTelephonyManager lPhone = shadowOf((TelephonyManager) AppHost.app().getSystemService(Context.TELEPHONY_SERVICE));
		lPhone.setNetworkOperator("24001");
		lPhone.setDeviceId("356938035643809");
		lPhone.setSubscriberId("240011234567890");
		shadowOf((DevicePolicyManager) AppHost.app().getSystemService(Context.DEVICE_POLICY_SERVICE))
				.setActiveAdmin(SpAdminController.getAdminComponent(AppHost.app()));
		// each module button in turn; with the developer setting DEBUG on, the results go to the
		// app's log, printed here
		SecurePhoneSettings.DEBUG = true;
		ShadowLog.stream = System.out;
		for (int lButton : new int[] { R.id.run_test1, R.id.run_test2, R.id.run_test3, R.id.run_test6,
				R.id.run_test7, R.id.run_test4, R.id.run_test5 })
		{
			System.out.println("Pressed: " + ((Button) lTest.findViewById(lButton)).getText());
			lTest.findViewById(lButton).performClick();
			for (int i = 0; i < 20; i++)
			{
				AppHost.idle();
				AppHost.sleep(100);
			}
		}
		ShadowLog.stream = null;
		SecurePhoneSettings.DEBUG = false;
		View lLog = lTest.findViewById(R.id.test);
		((View) lLog.getParent().getParent()).scrollTo(0, lLog.getBottom());
		shoot(lTest, "test_activity_log");
	}
}
