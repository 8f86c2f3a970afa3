/*
 * Holds a client id, a server id and an IMEI string; two tokens are equal only when both ids match
 * and both IMEIs are identical and 15 or 16 characters long.
 */
package com.oblafen.common.auth;

public class SPSMSToken {
	private Long clientId;
	private Long serverId;
	private String imei;

	public SPSMSToken() {
		// The -1 ids and empty IMEI give a token that fails hasValidData.
		clientId = -1L;
		serverId = -1L;
		imei = "";
	}
	
	public SPSMSToken(long client, long server, String imei) {
		
		clientId = client;
		serverId = server;
		this.imei = imei;
		
	}
	public Long getClientId() {
		return clientId;
	}

	public void setClientId(Long clientId) {
		this.clientId = clientId;
	}

	public Long getServerId() {
		return serverId;
	}

	public void setServerId(Long serverId) {
		this.serverId = serverId;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}
	
	@Override
	public boolean equals(Object obj) {
		boolean result = false;
		if (obj != null && obj instanceof SPSMSToken) {
			SPSMSToken tok = (SPSMSToken) obj;
			// A token whose IMEI fails the length check equals no token, so default-constructed
			// tokens never compare equal, not even to themselves.
			result = tok.clientId.equals(clientId)
					&& tok.serverId.equals(serverId)
					&& checkImei(tok.imei)
					&& checkImei(imei)
					&& tok.imei.equals(imei);
					
		}
		return result;
	}
	
	private boolean checkImei(String imei) {
		return imei!=null && (imei.length()==15 || imei.length()==16);
	}
	
	public boolean hasValidData() {
		return checkImei(imei);
	}
}
