/*
 * Holds one Exchange ActiveSync request as a device id, an identity and an int request code.
 * Hashing uses the device id; equality needs both the device id and the identity to match.
 */
package com.oblafen.common.eas;

/**
 * A SpEasRequest contains the information required for
 * contacting the Exchange ActiveSync (EAS) server, like 
 * the device-id the email address and the request
 * type (block or unblock).
 *
 *
 */
public class SpEasRequest {

	public static final int REQUEST_NONE = -1;
	public static final int REQUEST_UNBLOCK = 0;
	public static final int REQUEST_BLOCK = 1;
	
	private String mDeviceId = null;
	private String mIdentity = null;
	/**
	 * Stays REQUEST_NONE (-1) until a constructor or setRequest supplies another code such as 0 or
	 * 1.
	 */
	private int mRequest = REQUEST_NONE;

	public SpEasRequest()
	{
		
	}
	
	public SpEasRequest(String deviceId, int request)
	{
		mDeviceId = deviceId;
		mRequest = request;
	}
	
	public String getDeviceId() {
		return mDeviceId;
	}

	public void setDeviceId(String mDeviceId) {
		this.mDeviceId = mDeviceId;
	}

	public String getIdentity() {
		return mIdentity;
	}

	public void setIdentity(String identity) {
		this.mIdentity = identity;
	}

	public int getRequest() {
		return mRequest;
	}


	public void setRequest(int mRequest) {
		this.mRequest = mRequest;
	}


	@Override
	public int hashCode() {
		int hash = 31;
		
		hash += mDeviceId.hashCode();
		
		return hash;
	}


	@Override
	public boolean equals(Object obj) {

		if(obj == null)
		{
			return false;
		}
		if(obj == this)
		{
			return true;
		}
		if (obj.getClass() != getClass()) {
            return false;
        }
		
		// The request code is not compared: a block and an unblock for the same device and
		// identity are equal.
		if (((SpEasRequest) obj).getDeviceId().equals(mDeviceId)
				&& ((SpEasRequest)obj).getIdentity().equals(mIdentity)) {
			return true;
		}
		
		return false;
	}
	
	@Override
	public String toString() {
		return "SpEasRequest - Device: " + mDeviceId + " Request: " + mRequest + " Identity: " + mIdentity;
	}
	
}
