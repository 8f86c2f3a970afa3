package com.oblafen.securephone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.oblafen.email.R;

import com.oblafen.email.activity.Welcome;
import com.oblafen.securephone.client.ui.Menu;
import com.oblafen.securephone.client.ui.SPActivityDispatcher;
import com.oblafen.securephone.service.SecurePhoneLocalService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest
{
	@Test
	public void startsServiceAndFallsBackToWelcomeWithoutAdminOrAccount()
	{
		assertTrue(AppHost.app() instanceof Client);
		SecurePhoneLocalService lService = AppHost.startService().get();
		// the start sequence ran: the storage cleanup alarm is set
		AlarmManager lAlarms = (AlarmManager) AppHost.app().getSystemService(Context.ALARM_SERVICE);
		assertFalse(Shadows.shadowOf(lAlarms).getScheduledAlarms().isEmpty());

		// not a device admin: the service asks for it through the dispatcher (command 4)
		Intent lRequest = AppHost.nextStarted(true, 3000);
		assertEquals(SPActivityDispatcher.class.getName(), lRequest.getComponent().getClassName());
		assertEquals(4, lRequest.getIntExtra("command", -1));
		AppHost.build(lRequest.getComponent().getClassName(), lRequest);
		Intent lSystem = AppHost.nextStarted(true, 1000);
		assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, lSystem.getAction());
		assertEquals(AppHost.app().getText(R.string.sp_enable_admin_msg),
				lSystem.getCharSequenceExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION));

		Intent lLaunch = AppHost.app().getPackageManager().getLaunchIntentForPackage(AppHost.app().getPackageName());
		List<String> lNames = new ArrayList<String>();
		for (Activity lActivity : AppHost.launch(lLaunch, 500))
		{
			lNames.add(lActivity.getClass().getName());
		}
		assertEquals(Menu.class.getName(), lNames.get(0));
		assertEquals(Welcome.class.getName(), lNames.get(1));
		assertEquals(SPActivityDispatcher.class.getName(), lNames.get(2));
		lService.stopSelf();
	}
}
