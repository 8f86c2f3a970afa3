/*
 * Maps each device data string identifier to a fixed numeric field number. A static lookup table
 * lets incoming identifier strings resolve to their constant.
 */
package com.oblafen.common.rest.packages.device;

import java.util.HashMap;
import java.util.Map;

/**
 * Abstract the possible identifiers to detect request for a Device Data
 *
 */
public enum DeviceDataField {
	
	EAS_DEVICE_ID("easDeviceId", 64),
	
	LOCATION_LATITUDE("locationLatitude", 65),
	LOCATION_LONGITUDE("locationLongitude", 66),
	LOCATION_PRECISION("locationPrecision", 67),
	LOCATION_TIMESTAMP("locationTimestamp", 68),
	LOCATION_POLICY_CHOICE("locationPolicyChoice", 69),
	
	PUSH_TOKEN("pushToken", 74),
	PUSH_SERVICE_NAME("pushServiceName", 75),
	IOS_APP_ACTIVE("iosAppActive", 76);
	
    /**
     * Filled in the static block, which runs after all constants exist; lookups are exact,
     * case-sensitive string matches.
     */
    private static Map<String, DeviceDataField> mapper = new HashMap<String, DeviceDataField>();
    
    static {
        for(DeviceDataField ddf : DeviceDataField.values()) {
            mapper.put(ddf.identifier, ddf);
        }
    }
    
    /**
     * Returns null for an unknown identifier, e.g. "pushToken" gives PUSH_TOKEN but "PushToken"
     * gives null.
     */
    public static DeviceDataField getFromString(String identifier) {
        return mapper.get(identifier);
    }
	
	// Implementation
	
	private String identifier;
	private Integer fieldNumber;
	
	private DeviceDataField(String identifier, Integer fieldNumber) {
		this.identifier = identifier;
		this.fieldNumber = fieldNumber;
	}
	
	/**
	 * The numbers are not contiguous: they run 64 to 69, then 74 to 76.
	 */
	public int getFieldNumber() {
		return this.fieldNumber;
	}
	
	public String getStringIdentifier() {
		return this.identifier;
	}
}
