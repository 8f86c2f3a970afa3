package com.oblafen.securephone.client.module;

import com.oblafen.securephone.client.parameter.SpEventParameters;
import com.oblafen.securephone.event.SpEvent;
import com.oblafen.securephone.event.SpEventStorage;

import java.util.ArrayList;

/**
 * Module SPEVENT: the stored events, handed to the native core for sending to the server.
 */
public class SPEVENT {

	/**
	 * The events handed out by the last GET; RESET marks them synced.
	 */
	private static ArrayList<SpEvent> sHandedOut = new ArrayList<SpEvent>();

	/**
	 * @return [ByteArray] with the events not yet synced
	 */
	public Object[] GET(Object[] aParams) {
		SpEventParameters lParams = new SpEventParameters(SpEventParameters.FUNCTION_GET);
		lParams.setNativeParams(aParams);
		ArrayList<SpEvent> lEvents = SpEventStorage.getEvents();
		sHandedOut = lEvents;
		lParams.setEventList(lEvents);
		return lParams.getNativeParams();
	}

	/**
	 * Stores an event: [Integer meter, Integer event, key, value, ...].
	 * 
	 * @return [null]
	 */
	public Object[] ADD(Object[] aParams) {
		SpEventParameters lParams = new SpEventParameters(SpEventParameters.FUNCTION_ADD);
		SpEventStorage.add(SpEventParameters.getEvent(aParams));
		return lParams.getNativeParams();
	}

	/**
	 * Marks the events handed out by the last GET as synced, after the native core has sent them.
	 * 
	 * @return [null]
	 */
	public Object[] RESET(Object[] aParams) {
		SpEventParameters lParams = new SpEventParameters(SpEventParameters.FUNCTION_RESET);
		lParams.setNativeParams(aParams);
		SpEventStorage.markSynced(sHandedOut);
		sHandedOut = new ArrayList<SpEvent>();
		return lParams.getNativeParams();
	}

}
