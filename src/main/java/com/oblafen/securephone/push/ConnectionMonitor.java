/*
 * Decides how periodic pinging starts, based on connectivity. If a network is connected or
 * connecting, start runs the pinger's alarm at once. If not, the monitor registers itself for
 * connectivity-change broadcasts. receiverRegistered records that registration, so cancel
 * unregisters only when it happened.
 */
package com.oblafen.securephone.push;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionMonitor extends BroadcastReceiver
{
	private PeriodicPinger pinger;
	private Context context;
	private ConnectivityManager connectivityManager;
	private ComponentName componentName;
	/**
	 * Set true only by enableConnectivityMonitoring; Android throws if unregisterReceiver is
	 * called for a receiver that is not registered.
	 */
	private boolean receiverRegistered;
	
	public ConnectionMonitor() {
		
	}
	
	public ConnectionMonitor(Context ctx, PeriodicPinger pinger) {
		 this.pinger = pinger;
		 connectivityManager = (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		 componentName = new ComponentName(ctx, ConnectionMonitor.class);
		 context = ctx;
	}
	
	public void start()
	{
		// no active network means there is nothing to ping yet
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, so the null check must come
		// first.
		if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
			pinger.startAlarm();	
		} else {
			this.enableConnectivityMonitoring();
		}	
	}
	
	public void cancel()
	{
		disableConnectivityMonitoring();
	}
	

	@Override
	public void onReceive(Context context, Intent intent) {
		
	}
	
	private void enableConnectivityMonitoring(){
	    IntentFilter filter = new IntentFilter();
	    filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
	    // Registered on the stored context, so disableConnectivityMonitoring must unregister
	    // through that same context.
	    context.registerReceiver(this, filter);
	    receiverRegistered = true;
    }

    private void disableConnectivityMonitoring(){
    	if (receiverRegistered) {
    		context.unregisterReceiver(this);
    		receiverRegistered = false;
    	}
    }

}
