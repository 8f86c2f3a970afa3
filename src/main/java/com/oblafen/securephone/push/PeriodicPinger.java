/*
 * Schedules a repeating, inexact wake-up alarm that broadcasts back to this receiver. On each
 * broadcast it pings the push server, or asks the local service to start active services if the
 * push connection is not running. startAlarm, resetAndPing and cancelAlarm each rebuild an equal
 * PendingIntent (request code 0, same target class), which lets a cancel match the alarm set
 * earlier. The no-argument constructor leaves alarm and ctx unset, so such an instance can only
 * serve onReceive.
 */
package com.oblafen.securephone.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.oblafen.securephone.service.Logger;
import com.oblafen.securephone.service.SecurePhoneLocalService;

public class PeriodicPinger extends BroadcastReceiver {

	private AlarmManager alarm;
	private PushSPConnection conn;
	private Context ctx;
	public static String intentExtra = "ALARM,ALARM";
	/**
	 * Milliseconds between pings, and also the delay before the first one.
	 */
	private long interval;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.log("Auto-ping server");
		PushSPService push = PushSPService.getInstance();
		if (push.isRunning())
		  push.pingServer();
		else
		  SecurePhoneLocalService.startActiveServices(context);
	}
	
	public PeriodicPinger() {
		
	}
	
	public PeriodicPinger(Context ctx, long interval) {
		alarm = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		this.ctx = ctx;
		this.interval = interval;
	}

	/**
	 * Starts or restarts the next ping. (next alarm)
	 */
	public void startAlarm() {
		Logger.log("Creating Alarm");
		Intent intent = new Intent(ctx, PeriodicPinger.class);
	
		PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx, 0, intent, 0);
		// Example: interval 1800000 fires about half an hour from now, then roughly every half
		// hour; setting an alarm with an equal PendingIntent replaces the earlier one.
		alarm.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval, interval, pendingIntent);
	}
	
	/**
	 * Restarts the alarm and immediately pings.
	 */
	public void resetAndPing() {
		Intent intent = new Intent(ctx, PeriodicPinger.class);
	
		PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx, 0, intent, 0);
		// Cancelling first keeps the old schedule from firing soon after this immediate ping.
		alarm.cancel(pendingIntent);
		ping();
		alarm.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval, interval, pendingIntent);
	}
	
	private void ping() {
		// Unlike onReceive, a stopped connection is not restarted here; the ping is just skipped.
		PushSPService push = PushSPService.getInstance();
		if (push.isRunning())
		  push.pingServer();
	}
	
	/**
	 * Disables all scheduled pings.
	 */
	public void cancelAlarm() {
		Intent intent = new Intent(ctx, PeriodicPinger.class);

		PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx, 0, intent, 0);
		alarm.cancel(pendingIntent);
	}
}
