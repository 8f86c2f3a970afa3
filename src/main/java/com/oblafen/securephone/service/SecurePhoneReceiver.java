package com.oblafen.securephone.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.oblafen.securephone.Client;

/**
 * Entry point for bootup of the SecurePhone client
 *
 */
public class SecurePhoneReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.log("Received broadcast: " + intent.getAction());
        if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
            SecurePhoneLocalService.startServiceWithReason(context, SecurePhoneLocalService.STARTUP_REASON_BOOT);
        } else {
        	if (intent.getAction().equals("edm.intent.action.license.status")) {
        		//this is for handling the enterprise license status response
        		Client.handleEnterpriseLicenseResponse(context, intent);
        	}
            SecurePhoneLocalService.startServiceWithReason(context, SecurePhoneLocalService.STARTUP_REASON_NORMAL);
        }
    }
}
