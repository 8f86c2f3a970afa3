/*
 * Plain holder for one location report; toString prints NULL for any missing string and 0 when
 * precision was never set.
 */
package com.oblafen.common.rest.packages.device;

public class LocationData {
	public String latitude;
	public String longitude;
	public int precision;
	public String timestamp;
	
	@Override
	public String toString() {
		return "Lat: " + (latitude == null ? "NULL" : latitude) + " Long: " + (longitude == null ? "NULL" : longitude) + " Precision: " + precision + " Timestamp: " + (timestamp == null ? "NULL" : timestamp);
	}
}
