package com.oblafen.securephone.devicemgmt;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.oblafen.email.R;
import com.oblafen.securephone.Client;
import com.oblafen.securephone.client.module.AndroidBridge;
import com.oblafen.securephone.network.ConfigurationManager;
import com.oblafen.securephone.service.Logger;
import com.oblafen.securephone.service.SecurePhoneSettings;

import java.security.SecureRandom;

/**
 * Handles the event callbacks for our admin class.
 */
public class SpAdminReceiver extends DeviceAdminReceiver {
    
	/*
     * Shows a toast message.
     */
    void showToast(Context context, CharSequence msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
    /*
     * Called when the app is made device admin (enabled).
     * @see android.app.admin.DeviceAdminReceiver#onEnabled(android.content.Context, android.content.Intent)
     */
    @Override
    public void onEnabled(Context context, Intent intent) {
    	Logger.log("Admin enabled, sending STATUS message to SOLVOTOR");
    	/* Send the status to SOLVOTOR. */
    	new StatusThread(context).start();
    	
    	Client.updateState();
    }
    
    
    private static class StatusThread extends Thread {
    	private Context mPrivContext;
    	
    	public StatusThread(Context context) {
    		mPrivContext = context;
    	}
    	
    	/**
    	 * A UID counts as configured only when it is positive; the default 0 means not yet set.
    	 */
    	private boolean hasConfig() {
			/* See whether the client and server UIDs are configured yet. */
	    	SharedPreferences prefs = mPrivContext.getSharedPreferences("oblafen-prefs", android.content.Context.MODE_PRIVATE);
	    	int lClient = prefs.getInt("client_uid", 0);
	    	int lServer = prefs.getInt("server_uid", 0);
	    	return lClient > 0 && lServer > 0;
    	}
    	
    	public void run() {
    		/* Wait for the configuration, then fetch a new one and report the status. */
    		while (!hasConfig()) {
    			try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					/* Don't do anything here. */
				}
    		}
    		
    		// A new configuration is fetched only when the client is configured, but the STATUS
    		// call below runs either way.
    		if (AndroidBridge.isClientConfigured()) {
    	    	SharedPreferences prefs = mPrivContext.getSharedPreferences("oblafen-prefs", android.content.Context.MODE_PRIVATE);
    	    	int lClient = prefs.getInt("client_uid", 0);
    	    	int lServer = prefs.getInt("server_uid", 0);
		    	
		    	ConfigurationManager.getInstance().fetchNewConfigurationSPSMS(lClient, lServer,
		    			AndroidBridge.getServerHostName());
    		}
    		Integer[] params = {0};
			AndroidBridge.callNative("SPSP","STATUS",params);
    	}
    }
    
    /**
     * Called when someone asks to disable the application (unregister as admin).
     */
    @Override
    public CharSequence onDisableRequested(Context aContext, Intent aIntent) {
    	Logger.log("Attempt to disable admin...");
        SpAdminController lAdmin = new SpAdminController(aContext);
        return
        	!lAdmin.isAdminProtected() ? aContext.getText(R.string.sp_user_message3) :
        	aContext.getText(R.string.sp_user_message3);
    }
    	
    /**
     * Called when our app is disabled (unregistered as admin).
     */
    @Override
    public void onDisabled(Context aContext, Intent aIntent) {
    	// The admin state is logged through the global client context, not the context passed to
    	// this callback.
    	Logger.log("Admin disabled, controller says " + SpAdminController.isRegisteredAsAdmin(Client.getContext()));
    	Client.updateState();
    	// The client state is updated here before the status thread starts, the reverse of
    	// onEnabled.
    	new StatusThread(aContext).start();
    }
    
    /**
     * Password changed.
     */
    @Override
    public void onPasswordChanged(Context aContext, Intent aIntent) {
        if (SecurePhoneSettings.DEBUG)
        	showToast(aContext, "Admin: Lock password changed.");
    }    
    
    /**
     * Password failed.
     */
    @Override
    public void onPasswordFailed(Context context, Intent aIntent) {
        if (SecurePhoneSettings.DEBUG)
        	showToast(context, "Admin: Password failed");
    }
    
    /**
     * Password succeeded.
     */
    @Override
    public void onPasswordSucceeded(Context aContext, Intent aIntent) {
        if (SecurePhoneSettings.DEBUG)
        	showToast(aContext, "Admin: password succeeded");
        SpAdminController lAdmin = new SpAdminController(aContext);
        // A correct device password ends lock-down mode.
        lAdmin.setLockDownSetting(false);
    }
    
    /**
     * Generate a random 5-digit code
     * @return the code
     */
    public static String generateRandomPassword() {
    	// Each of the 5 characters is a digit from 0 to 9, so there are 100000 possible codes, and
    	// leading zeros are kept, e.g. "04719".
    	SecureRandom lRand = new SecureRandom();
    	StringBuilder lCode = new StringBuilder();
    	for(int i = 0; i<5;i++) {
    		lCode.append(lRand.nextInt(10));
    	}
    	return lCode.toString();
    }
}
