package com.oblafen.securephone.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.oblafen.common.rest.packages.policy.LocationPolicy;
import com.oblafen.securephone.service.SecurePhoneLocalService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/**
 * The location policy: kept in the prefs, and turned into the periodic service command 9.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationPolicyEnforcerTest
{
	private static LocationPolicy policy(boolean forceOptOut, int reportInterval, long timeout)
	{
		LocationPolicy policy = new LocationPolicy();
		policy.forceOptOut = forceOptOut;
		policy.reportInterval = reportInterval;
		policy.timeout = timeout;
		return policy;
	}

	/**
	 * The alarm that sends service command 9, or null.
	 */
	private static ScheduledAlarm locationAlarm(Context context)
	{
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		for (ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms())
		{
			Intent intent = shadowOf(alarm.operation).getSavedIntent();
			if (intent.getIntExtra(SecurePhoneLocalService.KEY_COMMAND, -1) == SecurePhoneLocalService.COMMAND_UPDATE_LOCATION)
			{
				return alarm;
			}
		}
		return null;
	}

	@Test
	public void enactPolicySchedulesLocationUpdates()
	{
		Context context = RuntimeEnvironment.getApplication();
		LocationPolicyEnforcer enforcer = new LocationPolicyEnforcer(context);
		enforcer.setNewPolicy(policy(false, 60, 30000));

		enforcer.enactPolicy();

		ScheduledAlarm alarm = locationAlarm(context);
		assertEquals(60000, alarm.getIntervalMs());
		Intent intent = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(30000, intent.getLongExtra(SecurePhoneLocalService.COMMAND_UPDATE_LOCATION_EXTRA_TIMEOUT, -1));
	}

	@Test
	public void setNewPolicyTellsChangedFromUnchanged()
	{
		Context context = RuntimeEnvironment.getApplication();

		assertTrue(new LocationPolicyEnforcer(context).setNewPolicy(policy(false, 60, 30000)));
		// a new enforcer reads the stored policy back
		assertFalse(new LocationPolicyEnforcer(context).setNewPolicy(policy(false, 60, 30000)));
		assertTrue(new LocationPolicyEnforcer(context).setNewPolicy(policy(false, 120, 30000)));
	}

	@Test
	public void optOutForbidsPositioningAndCancelsUpdates()
	{
		Context context = RuntimeEnvironment.getApplication();
		LocationPolicyEnforcer enforcer = new LocationPolicyEnforcer(context);
		enforcer.setNewPolicy(policy(false, 60, 30000));
		enforcer.enactPolicy();

		enforcer.setNewPolicy(policy(true, 60, 30000));
		enforcer.enactPolicy();

		assertFalse(enforcer.positioningIsAllowed());
		assertNull(locationAlarm(context));
	}
}
