package com.oblafen.securephone.event;

import com.oblafen.common.util.Time;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * One metered event: a meter type and event type (258/1 data transfer, 259/4 outgoing call, 259/2
 * incoming call) with its data keyed by record type. Events read from the SpDB tables carry the
 * row id and synced flag of that table.
 */
public class SpEvent {
	private long iId;
	private int iMeterType;
	private int iEventType;
	// Set to the moment of creation; the storage readers replace it with the stored time.
	private Date iTimestamp = new Date();
	// 1 = synced, 0 = not yet synced
	private int iSyncedFlag;
	private HashMap<Integer, Object> iData = new HashMap<Integer, Object>();

	public SpEvent() {
	}

	/**
	 * Note the order: event type first, then meter type.
	 */
	public SpEvent(int aEventType, int aMeterType, HashMap<Integer, Object> aData) {
		iEventType = aEventType;
		iMeterType = aMeterType;
		iData = aData;
	}

	public void setId(long aId) {
		iId = aId;
	}

	public long getId() {
		return iId;
	}

	public void setMeterType(int aMeterType) {
		iMeterType = aMeterType;
	}

	public int getMeterType() {
		return iMeterType;
	}

	public void setEventType(int aEventType) {
		iEventType = aEventType;
	}

	public int getEventType() {
		return iEventType;
	}

	public void setTimestamp(Date aTimestamp) {
		iTimestamp = aTimestamp;
	}

	public Date getTimestamp() {
		return iTimestamp;
	}

	public void setSyncedFlag(int aSyncedFlag) {
		iSyncedFlag = aSyncedFlag;
	}

	public int getSyncedFlag() {
		return iSyncedFlag;
	}

	public void setData(Map<Integer, Object> aData) {
		iData = new HashMap<Integer, Object>(aData);
	}

	public HashMap<Integer, Object> getDataAsHashMap() {
		return iData;
	}

	/**
	 * @return the timestamp as "yyyy-MM-dd HH:mm:ss" in GMT
	 */
	public String getCreatedAsString() {
		return Time.getInstance().getTime(iTimestamp.getTime());
	}
}
