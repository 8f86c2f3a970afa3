package com.oblafen.securephone.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.oblafen.securephone.client.module.AndroidBridge;
import com.oblafen.securephone.service.Logger;
import com.oblafen.securephone.sms.SpSmsManager;

import java.util.regex.Pattern;

/**
 * Takes incoming configuration SMS and the sent receipts of our own SMS.
 */
public class SmsReceiver extends BroadcastReceiver {

	/**
	 * The configuration SMS: "SPCFG;host=<host>;srv=<server id>;cli=<client id>", the ids in
	 * decimal (groups 1 to 3).
	 */
	public static final Pattern SP_MESSAGE = Pattern.compile("SPCFG;host=([^;\\s]+);srv=(\\d{1,9});cli=(\\d{1,9})");

	/**
	 * @return true if aBody is a configuration SMS
	 */
	public static boolean isSPMessage(String aBody) {
		if (aBody == null) {
			return false;
		}
		return SP_MESSAGE.matcher(aBody).matches();
	}

	@Override
	public void onReceive(Context aContext, Intent aIntent) {
		String lAction = aIntent.getAction();
		Logger.log(lAction);
		if (Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(lAction)) {
			// A long SMS comes in several parts.
			StringBuilder lBody = new StringBuilder();
			for (Object lPdu : (Object[]) aIntent.getExtras().get("pdus")) {
				lBody.append(SmsMessage.createFromPdu((byte[]) lPdu).getMessageBody());
			}
			if (isSPMessage(lBody.toString())) {
				Logger.log("Configuration SMS received");
				AndroidBridge.onSMSConfig(lBody.toString());
			}
		} else if (SpSmsManager.INTENT_SP_SMS_SENT.equals(lAction)) {
			SpSmsManager.handleReceipt(aIntent.getIntExtra(SpSmsManager.EXTRA_SP_SMS_HASHCODE, -1), getResultCode());
		}
	}

}
