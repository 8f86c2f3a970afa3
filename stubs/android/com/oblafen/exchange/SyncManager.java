// Stand-in for the Exchange application's SyncManager (its sync service); the real one is not part
// of this code.
package com.oblafen.exchange;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * The Exchange service. This stand-in has no sync engine, so no sync ever runs.
 */
public class SyncManager extends Service
{
	private static final String TAG = "SyncManager";

	/**
	 * Stops the running syncs of the account; none run here.
	 */
	public static void stopAccountSyncs(long aAccountId)
	{
		Log.d(TAG, "No syncs to stop for account " + aAccountId);
	}

	@Override
	public int onStartCommand(Intent aIntent, int aFlags, int aStartId)
	{
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent aIntent)
	{
		return null;
	}
}
