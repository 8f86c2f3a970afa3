/*
 * Pairs a device id with an identity string in public, mutable fields.
 */
package com.oblafen.common.eas;

public class DeviceIdentityPair {

	public String deviceId;
	public String identity;
	
	public DeviceIdentityPair(String devId, String mailboxId)
	{
		deviceId = devId;
		identity = mailboxId;
	}
}
