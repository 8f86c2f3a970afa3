package com.oblafen.securephone.location;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.oblafen.common.rest.packages.policy.LocationPolicy;
import com.oblafen.securephone.Client;
import com.oblafen.securephone.service.Logger;
import com.oblafen.securephone.service.SecurePhoneLocalService;

/**
 * Keeps the current LocationPolicy in the shared preferences and schedules the periodic location
 * update (service command 9) it asks for. reportInterval is in seconds, timeout in milliseconds.
 */
public class LocationPolicyEnforcer
{
	private static final String PREF_FORCE_OPT_OUT = "location_force_opt_out";
	private static final String PREF_REPORT_INTERVAL = "location_report_interval";
	private static final String PREF_ENFORCE_GPS = "location_enforce_gps";
	private static final String PREF_TIMEOUT = "location_timeout";
	// Request code of the location alarm; the service uses 1 and 2 for its own alarms.
	private static final int INTENT_ID_LOCATION = 3;

	private Context mContext;
	private SharedPreferences mPreferences;

	public LocationPolicyEnforcer(Context context)
	{
		mContext = context;
		mPreferences = context.getSharedPreferences(Client.SHARED_PREF, Context.MODE_PRIVATE);
	}

	public boolean isGpsEnforced()
	{
		return getPolicy().enforceGps;
	}

	public boolean positioningIsAllowed()
	{
		return !getPolicy().forceOptOut;
	}

	/**
	 * Stores the policy.
	 * @return true if it differs from the stored one, false if it is the same
	 */
	public boolean setNewPolicy(LocationPolicy policy)
	{
		if (getPolicy().equals(policy))
		{
			return false;
		}
		Logger.log("New location policy: " + policy);
		mPreferences.edit()
			.putBoolean(PREF_FORCE_OPT_OUT, policy.forceOptOut)
			.putInt(PREF_REPORT_INTERVAL, policy.reportInterval)
			.putBoolean(PREF_ENFORCE_GPS, policy.enforceGps)
			.putLong(PREF_TIMEOUT, policy.timeout)
			.commit();
		return true;
	}

	/**
	 * Schedules service command 9 every reportInterval seconds while positioning is allowed and
	 * the interval is above 0; cancels it otherwise.
	 */
	public void enactPolicy()
	{
		LocationPolicy policy = getPolicy();

		Intent serviceIntent = new Intent(mContext, SecurePhoneLocalService.class);
		serviceIntent.putExtra(SecurePhoneLocalService.KEY_COMMAND, SecurePhoneLocalService.COMMAND_UPDATE_LOCATION);
		serviceIntent.putExtra(SecurePhoneLocalService.COMMAND_UPDATE_LOCATION_EXTRA_TIMEOUT, policy.timeout);
		// UPDATE_CURRENT so that a changed timeout replaces the extra of an alarm already set.
		PendingIntent pendingIntent = PendingIntent.getService(mContext, INTENT_ID_LOCATION, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);

		if (positioningIsAllowed() && policy.reportInterval > 0)
		{
			long interval = policy.reportInterval * 1000L;
			Logger.log("Location update every " + policy.reportInterval + " s");
			alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + interval, interval, pendingIntent);
		}
		else
		{
			Logger.log("Location updates off");
			alarmManager.cancel(pendingIntent);
		}
	}

	private LocationPolicy getPolicy()
	{
		LocationPolicy policy = new LocationPolicy();
		policy.forceOptOut = mPreferences.getBoolean(PREF_FORCE_OPT_OUT, false);
		policy.reportInterval = mPreferences.getInt(PREF_REPORT_INTERVAL, -1);
		policy.enforceGps = mPreferences.getBoolean(PREF_ENFORCE_GPS, false);
		policy.timeout = mPreferences.getLong(PREF_TIMEOUT, -1);
		return policy;
	}
}
