package com.oblafen.securephone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.oblafen.contacts.ContactsListActivity;
import com.oblafen.email.R;
import com.oblafen.email.activity.Welcome;
import com.oblafen.email.activity.setup.AccountSettingsUtils;
import com.oblafen.email.activity.testActivity;
import com.oblafen.email.provider.EmailContent;
import com.oblafen.securephone.client.NativeLayer;
import com.oblafen.securephone.client.nativecore.NativeCore;
import com.oblafen.securephone.client.ui.About;
import com.oblafen.securephone.client.ui.Alert;
import com.oblafen.securephone.client.ui.Menu;
import com.oblafen.securephone.client.ui.SettingsActivity;
import com.oblafen.securephone.client.ui.SpLockUI;
import com.oblafen.securephone.devicemgmt.SpAdminController;
import com.oblafen.securephone.devicemgmt.SpAdminReceiver;
import com.oblafen.securephone.service.SecurePhoneSettings;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLog;

/**
 * Each screen of the app opened from its intent, what it shows and where its controls lead.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest
{
	/** The host makes the app device admin, as the user does on the system's screen. */
	static void grantAdmin()
	{
		DevicePolicyManager lDpm = (DevicePolicyManager) AppHost.app().getSystemService(Context.DEVICE_POLICY_SERVICE);
		shadowOf(lDpm).setActiveAdmin(SpAdminController.getAdminComponent(AppHost.app()));
	}

	/** The native core hands over server id 7 and client id 42. */
	static void configure()
	{
		new NativeLayer().receive("CORE", "SETID", new Object[] { 7, 42 });
	}

	static EmailContent.Account addAccount(String aAddress, String aStoreUri)
	{
		EmailContent.Account lAccount = new EmailContent.Account();
		lAccount.setEmailAddress(aAddress);
		lAccount.setStoreUri(AppHost.app(), aStoreUri);
		AccountSettingsUtils.commitSettings(AppHost.app(), lAccount);
		return lAccount;
	}

	static String text(int aId)
	{
		return AppHost.app().getString(aId);
	}

	/** Waits up to 5 s for aCondition. */
	static boolean waitFor(Callable<Boolean> aCondition) throws Exception
	{
		long lEnd = System.currentTimeMillis() + 5000;
		while (!aCondition.call() && System.currentTimeMillis() < lEnd)
		{
			Thread.sleep(50);
		}
		return aCondition.call();
	}

	/** The Menu shown; paused at the end so that its update timer stops. */
	private ActivityController<Menu> iMenu;

	@After
	public void leaveMenu()
	{
		if (iMenu != null)
		{
			iMenu.pause().stop().destroy();
		}
	}

	private Activity launchMenu()
	{
		Intent lLaunch = AppHost.app().getPackageManager().getLaunchIntentForPackage(AppHost.app().getPackageName());
		assertEquals(Menu.class.getName(), lLaunch.getComponent().getClassName());
		iMenu = Robolectric.buildActivity(Menu.class, lLaunch).setup();
		AppHost.idle();
		return iMenu.get();
	}

	/** The options menu as the window builds it when the user presses the menu key. */
	private static android.view.Menu optionsMenu(Activity aActivity)
	{
		RoboMenu lMenu = new RoboMenu(aActivity);
		assertTrue(aActivity.onCreateOptionsMenu(lMenu));
		return lMenu;
	}

	private Activity menuReady()
	{
		grantAdmin();
		configure();
		addAccount("anna@example.com", "eas+ssl://anna:secret@mail.example.com");
		return launchMenu();
	}

	@Test
	public void menuListsEmailAndContactsAndOpensThem()
	{
		Activity lMenu = menuReady();
		assertFalse(lMenu.isFinishing());
		List<String> lTexts = AppHost.texts(lMenu);
		assertTrue(lTexts.toString(), lTexts.contains(text(R.string.sp_menulist_email)));
		assertTrue(lTexts.contains(text(R.string.sp_menulist_contacts)));

		ListView lList = (ListView) lMenu.findViewById(R.id.SpWelcomeTitleLayoutMenu);
		lList.performItemClick(lList.getChildAt(0), 0, 0);
		assertEquals(Welcome.class.getName(), AppHost.nextStarted(true, 500).getComponent().getClassName());

		lList.performItemClick(lList.getChildAt(1), 1, 0);
		Intent lContacts = AppHost.nextStarted(true, 500);
		assertEquals(ContactsListActivity.class.getName(), lContacts.getComponent().getClassName());
		assertTrue(AppHost.texts(AppHost.build(ContactsListActivity.class.getName(), lContacts)).contains("No contacts"));
	}

	@Test
	public void menuOptionsOpenAboutWithTheIdsAndSettings()
	{
		Activity lMenu = menuReady();
		android.view.Menu lOptions = optionsMenu(lMenu);
		assertEquals(2, lOptions.size());
		assertEquals(text(R.string.sp_menu_about), lOptions.findItem(R.id.SpWelcomeMenuAbout).getTitle().toString());
		assertEquals(text(R.string.sp_menu_settings), lOptions.findItem(R.id.SpSettings).getTitle().toString());

		assertTrue(lMenu.onOptionsItemSelected(lOptions.findItem(R.id.SpWelcomeMenuAbout)));
		Intent lAboutIntent = AppHost.nextStarted(true, 500);
		List<Activity> lShown = AppHost.launch(lAboutIntent, 100);
		assertEquals(About.class, lShown.get(0).getClass());
		assertEquals(Arrays.asList(text(R.string.app_name), Html.fromHtml(text(R.string.sp_about_text)).toString(),
				"V" + Client.version(), "7/42"), AppHost.texts(lShown.get(0)));
		assertEquals("http://www.oblafen.com", ((TextView) lShown.get(0).findViewById(R.id.SpAboutText)).getUrls()[0].getURL());

		assertTrue(lMenu.onOptionsItemSelected(lOptions.findItem(R.id.SpSettings)));
		Intent lSettings = shadowOf(lMenu).getNextStartedActivityForResult().intent;
		assertEquals(SettingsActivity.class.getName(), lSettings.getComponent().getClassName());
		Activity lSettingsScreen = AppHost.build(SettingsActivity.class.getName(), lSettings);
		assertEquals(text(R.string.sp_menu_settings), lSettingsScreen.getTitle().toString());
		assertTrue(AppHost.texts(lSettingsScreen).contains(text(R.string.sp_settings_none)));
	}

	@Test
	public void debugItemRunsTheDebugTests()
	{
		SecurePhoneSettings.DEBUG = true;
		try
		{
			Activity lMenu = menuReady();
			android.view.Menu lOptions = optionsMenu(lMenu);
			assertEquals("Run debug tests", lOptions.findItem(42).getTitle().toString());
			assertTrue(lMenu.onOptionsItemSelected(lOptions.findItem(42)));
			boolean lRan = false;
			for (ShadowLog.LogItem lItem : ShadowLog.getLogsForTag("SpClient"))
			{
				lRan |= lItem.msg.contains("DebugTest: config=true");
			}
			assertTrue(lRan);
		}
		finally
		{
			SecurePhoneSettings.DEBUG = false;
		}
	}

	private void assertMenuHandsOverToWelcome()
	{
		Activity lMenu = launchMenu();
		assertTrue(lMenu.isFinishing());
		assertEquals(Welcome.class.getName(), AppHost.nextStarted(true, 500).getComponent().getClassName());
	}

	@Test
	public void menuWithoutAdminHandsOverToWelcome()
	{
		configure();
		addAccount("anna@example.com", "eas+ssl://anna:secret@mail.example.com");
		assertMenuHandsOverToWelcome();
	}

	@Test
	public void menuWithoutConfigurationHandsOverToWelcome()
	{
		grantAdmin();
		addAccount("anna@example.com", "eas+ssl://anna:secret@mail.example.com");
		assertMenuHandsOverToWelcome();
	}

	@Test
	public void menuWithoutAccountHandsOverToWelcome()
	{
		grantAdmin();
		configure();
		assertMenuHandsOverToWelcome();
	}

	/** Calls Alert.show on a thread of its own, as callers must; returns the alert screen. */
	private static Activity showAlert(final String[] aButtons, final AtomicInteger aResult, Thread[] aThread)
	{
		aThread[0] = new Thread(new Runnable()
		{
			public void run()
			{
				aResult.set(Alert.show("Policy", "<b>Wipe</b> the device?", aButtons[0], aButtons[1], aButtons[2]));
			}
		});
		aThread[0].start();
		Intent lIntent = AppHost.nextStarted(true, 2000);
		return AppHost.launch(lIntent, 0).get(0);
	}

	@Test
	public void alertShowsItsTextsAndReturnsThePressedButton() throws Exception
	{
		AtomicInteger lResult = new AtomicInteger(99);
		Thread[] lThread = new Thread[1];
		Activity lAlert = showAlert(new String[] { "Yes", "No", "Later" }, lResult, lThread);
		assertEquals(Arrays.asList("Policy", "Wipe the device?", "Yes", "No", "Later"), AppHost.texts(lAlert));

		lAlert.findViewById(R.id.AlertButton2).performClick();
		AppHost.idle();
		lThread[0].join(3000);
		assertEquals(Alert.BUTTON_2, lResult.get());
		assertTrue(lAlert.isFinishing());
	}

	@Test
	public void alertBackComesBackAsBack() throws Exception
	{
		AtomicInteger lResult = new AtomicInteger(99);
		Thread[] lThread = new Thread[1];
		Activity lAlert = showAlert(new String[] { "OK", null, null }, lResult, lThread);
		lAlert.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		lAlert.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AppHost.idle();
		lThread[0].join(3000);
		assertEquals(Alert.BUTTON_BACK, lResult.get());
	}

	@Test
	public void alertStylesGiveTheirButtons() throws Exception
	{
		int[] lStyles = { Alert.STYLE_OK, Alert.STYLE_CANCEL, Alert.STYLE_OKCANCEL, Alert.STYLE_YESNO, Alert.STYLE_YESNOCANCEL };
		String[][] lButtons = { { "OK", null, null }, { null, "Cancel", null }, { "OK", "Cancel", null },
				{ "Yes", "No", null }, { "Yes", "No", "Cancel" } };
		int[] lIds = { R.id.AlertButton1, R.id.AlertButton2, R.id.AlertButton3 };
		for (int s = 0; s < lStyles.length; s++)
		{
			final int lStyle = lStyles[s];
			Thread lThread = new Thread(new Runnable()
			{
				public void run()
				{
					Alert.show(null, "Message", lStyle);
				}
			});
			lThread.start();
			Activity lAlert = AppHost.launch(AppHost.nextStarted(true, 2000), 0).get(0);
			assertEquals(text(R.string.sp_alert_title), AppHost.texts(lAlert).get(0));
			View lPressed = null;
			for (int b = 0; b < 3; b++)
			{
				Button lButton = (Button) lAlert.findViewById(lIds[b]);
				if (lButtons[s][b] == null)
				{
					assertEquals(View.GONE, lButton.getVisibility());
				}
				else
				{
					assertEquals(lButtons[s][b], lButton.getText().toString());
					lPressed = lButton;
				}
			}
			lPressed.performClick();
			AppHost.idle();
			lThread.join(3000);
			assertFalse("style " + lStyle + " still blocks", lThread.isAlive());
		}
	}

	@Test
	public void lockScreenStaysUntilThePasswordSucceeds()
	{
		grantAdmin();
		SpAdminController lAdmin = new SpAdminController(AppHost.app());
		lAdmin.setLockDownSetting(true);
		SpAdminController.launchLock(AppHost.app());
		// the host pops the latest start first: the lock screen over the home screen
		Intent lIntent = AppHost.nextStarted(true, 500);
		assertEquals(SpLockUI.class.getName(), lIntent.getComponent().getClassName());
		assertTrue(AppHost.nextStarted(true, 500).hasCategory(Intent.CATEGORY_HOME));

		ActivityController<SpLockUI> lLock = Robolectric.buildActivity(SpLockUI.class, lIntent).setup();
		assertFalse(lLock.get().isFinishing());
		assertEquals(text(R.string.sp_lock_title), lLock.get().getTitle().toString());
		assertTrue(AppHost.texts(lLock.get()).contains(text(R.string.sp_lock_text)));

		// the user unlocks the device with its password and comes back
		lLock.pause();
		new SpAdminReceiver().onReceive(AppHost.app(), new Intent(DeviceAdminReceiver.ACTION_PASSWORD_SUCCEEDED));
		lLock.resume();
		assertFalse(lAdmin.isLockedDown());
		assertTrue(lLock.get().isFinishing());
	}

	@Test
	public void testScreenOffersItsTestsAndLaunchesTheClient()
	{
		Activity lTest = AppHost.build(testActivity.class.getName(), new Intent(AppHost.app(), testActivity.class));
		List<String> lTexts = AppHost.texts(lTest);
		assertEquals(Arrays.asList(text(R.string.app_name), "Launch SpClient", "All tests", "Test lock", "Get exchange settings",
				"Set exchange test data", "Wipe data", "Test SPDevice", "Test Admin Protect", "Get list of applications"), lTexts);

		lTest.findViewById(R.id.run_normal).performClick();
		Intent lWelcome = AppHost.nextStarted(true, 500);
		assertEquals(Welcome.class.getName(), lWelcome.getComponent().getClassName());
		assertTrue(lWelcome.getBooleanExtra("ignore_account", false));
	}

	@Test
	public void enablingAdminReportsTheStatus() throws Exception
	{
		configure();
		final int lBefore = NativeCore.getReports().size();
		Intent lEnabled = new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED);
		lEnabled.setComponent(SpAdminController.getAdminComponent(AppHost.app()));
		AppHost.app().sendBroadcast(lEnabled);
		AppHost.idle();
		assertTrue(waitFor(new Callable<Boolean>()
		{
			public Boolean call()
			{
				List<NativeCore.Report> lReports = NativeCore.getReports();
				for (NativeCore.Report lReport : lReports.subList(lBefore, lReports.size()))
				{
					if (lReport.module.equals("SPSP") && lReport.function.equals("STATUS"))
					{
						return true;
					}
				}
				return false;
			}
		}));
	}

	@Test
	public void disableRequestWarnsTheUser()
	{
		// the system asks the receiver in an ordered broadcast and shows the warning it gives back
		final Bundle[] lResult = new Bundle[1];
		Intent lRequest = new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_DISABLE_REQUESTED);
		lRequest.setComponent(SpAdminController.getAdminComponent(AppHost.app()));
		AppHost.app().sendOrderedBroadcast(lRequest, null, new BroadcastReceiver()
		{
			public void onReceive(Context aContext, Intent aIntent)
			{
				lResult[0] = getResultExtras(true);
			}
		}, null, Activity.RESULT_OK, null, null);
		AppHost.idle();
		assertEquals(text(R.string.sp_user_message3),
				lResult[0].getCharSequence(DeviceAdminReceiver.EXTRA_DISABLE_WARNING).toString());
	}

	@Test
	public void statusNotificationsAreShownAndCleared() throws Exception
	{
		final NotificationManager lManager = (NotificationManager) AppHost.app().getSystemService(Context.NOTIFICATION_SERVICE);
		Thread lThread = new Thread(new Runnable()
		{
			public void run()
			{
				SpAdminController.showStatusNotifications("SecurePhone", "Configured|Policy applied");
			}
		});
		lThread.start();
		// each text stays two seconds, then all are cleared
		assertTrue(waitFor(new Callable<Boolean>()
		{
			public Boolean call()
			{
				return shadowOf(lManager).getNotification(1) != null;
			}
		}));
		Notification lFirst = shadowOf(lManager).getNotification(1);
		assertEquals("SecurePhone", lFirst.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Configured", lFirst.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertTrue(waitFor(new Callable<Boolean>()
		{
			public Boolean call()
			{
				return shadowOf(lManager).getNotification(2) != null;
			}
		}));
		assertEquals("Policy applied", shadowOf(lManager).getNotification(2).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		lThread.join(5000);
		assertEquals(0, shadowOf(lManager).size());
	}
}
