package com.oblafen.securephone.client.module;

import com.oblafen.securephone.event.SpEventStorage;

/**
 * Module SPSMS: the statistics collection and outgoing SMS.
 */
public class SPSMS {

	/**
	 * Starts the statistics collection (calls, SMS, data traffic, cell and SIM operator). Called
	 * once at the service start.
	 */
	public Object[] START(Object[] aParams) {
		SpEventStorage.startCollection();
		return null;
	}

	/**
	 * Queues an SMS: [String destination, String text]. Its sent receipt comes back through
	 * SmsReceiver.
	 */
	public Object[] SEND(Object[] aParams) {
		AndroidBridge.sendSMS((String) aParams[0], (String) aParams[1]);
		return null;
	}

}
