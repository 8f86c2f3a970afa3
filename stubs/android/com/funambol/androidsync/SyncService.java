/*
 * Stand-in for the Funambol sync application (com.funambol.androidsync), which is not part of this
 * code: the service that takes the client's *_REQUEST intents and answers each with its
 * *_RESPONSE broadcast. It keeps the account and schedule it is given; it has no sync engine, so
 * a sync ends as soon as it starts. A run registers it as the sync application's service.
 */
package com.funambol.androidsync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class SyncService extends Service
{
	private static final String PREFIX = "com.funambol.androidsync.";
	private static final String REQUEST = "_REQUEST";

	public static String sServerUrl;
	public static int sSyncInterval = -1;

	@Override
	public int onStartCommand(Intent aIntent, int aFlags, int aStartId)
	{
		String lAction = aIntent.getAction();
		String lName = lAction.substring(PREFIX.length(), lAction.length() - REQUEST.length());
		if (lName.equals("SET_ACCOUNT"))
		{
			sServerUrl = aIntent.getStringExtra(PREFIX + "ServerUrl");
		}
		else if (lName.equals("SET_SYNC_SCHEDULE"))
		{
			sSyncInterval = aIntent.getIntExtra(PREFIX + "SyncInterval", -1);
		}
		respond(aIntent, lName);
		if (lName.equals("START_SYNC"))
		{
			respond(aIntent, "END_SYNC");
		}
		stopSelf(aStartId);
		return START_NOT_STICKY;
	}

	private void respond(Intent aRequest, String aName)
	{
		Intent lResponse = new Intent(PREFIX + aName + "_RESPONSE");
		lResponse.setPackage(aRequest.getStringExtra(PREFIX + "PackageName"));
		lResponse.putExtra(PREFIX + "RequestId", aRequest.getLongExtra(PREFIX + "RequestId", -1));
		lResponse.putExtra(PREFIX + "StatusCode", 0);
		sendBroadcast(lResponse);
	}

	@Override
	public IBinder onBind(Intent aIntent)
	{
		return null;
	}
}
