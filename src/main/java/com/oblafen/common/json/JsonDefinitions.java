/*
 * Holds the field names of the JSON message format and writes its blocks through a Jackson
 * JsonGenerator. A message is one object holding a control block plus payload blocks. Each
 * generate method writes one named field into an object the caller has already opened, so the
 * caller must start the outer object before calling them and end it afterwards. SpJsonParser reads
 * the same names back into SpJsonData.
 */
package com.oblafen.common.json;

import java.io.IOException;
import java.util.HashMap;
import java.util.Set;
import java.util.Vector;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonGenerator;

/**
 * Definitions for the JSON communication format.
 *
 * A message consists of a control block and payload blocks:
 * 	- LDAP user and group data
 *  - LDAP authentication requests and responses
 *  - EAS requests (like block and unblock commands) and EAS device lists
 *
 */

public class JsonDefinitions {
	
	// Control definitions
	public static final String ROOT_CONTROL_TAG = "SpControl";
	/**
	 * Its value must be the name of a CONTROL_TYPES constant, since the parser converts it with
	 * valueOf.
	 */
	public static final String CONTROL_TYPE = "SpControlType";
	public static final String CONTROL_SHARED_SECRET = "SpSharedSecret";
	public static final String CONTROL_ACCOUNT_ID = "SpAccountId";
	
	public static final String LDAP_AUTH_REQUEST_USER = "LdapAuthRequestUser";
	public static final String LDAP_AUTH_REQUEST_PASSWORD = "LdapAuthRequestPassword";
	public static final String LDAP_AUTH_RESPONSE_USER = "LdapAuthResponseUser";
	public static final String LDAP_AUTH_RESPONSE_RESULT = "LdapAuthResponseResult";
	/**
	 * Values written under LDAP_AUTH_RESPONSE_RESULT.
	 */
	public static final String LDAP_AUTH_RESPONSE_RESULT_OK = "Succeeded";
	public static final String LDAP_AUTH_RESPONSE_RESULT_FAILED = "Failed";
	public static final String ROOT_LDAP_AUTH_REQUEST_TAG = "LdapAuthRequest";
	public static final String ROOT_LDAP_AUTH_RESPONSE_TAG = "LdapAuthResponse";
	
	// LDAP user / group definitions
	public static final String ROOT_LDAP_USERLIST_TAG = "LdapUserlist";
	public static final String ROOT_LDAP_GROUPLIST_TAG = "LdapGroupList";
	public static final String LDAP_USER_TAG = "LdapUser";
	public static final String LDAP_USER_ID = "LdapUid";
	public static final String LDAP_USER_EMAIL = "LdapEmailAddress";
	public static final String LDAP_USER_FIRSTNAME = "LdapFirstName";
	public static final String LDAP_USER_LASTNAME = "LdapLastName";
	public static final String LDAP_USER_DISTINGUISHED_NAME = "LdapDN";
	public static final String LDAP_USER_MOBILE_NUMBER = "LdapMobileNr";
	public static final String LDAP_USER_LOGIN_PRINCIPAL = "LdapLoginPrincipal";
	public static final String LDAP_GROUP_TAG = "LdapGroup";
	public static final String LDAP_GROUP_ID = "LdapGid";
	public static final String LDAP_GROUP_MEMBER_LIST_TAG = "LdapGroupMemberList";
	public static final String LDAP_GROUP_MEMBER_UID = "LdapGroupMemberUid";
	
	// Exchange ActiveSync definitions
	public static final String ROOT_EAS_REQUEST_TAG = "EasRequest";
	public static final String EAS_REQUEST_DEVICE_ID = "EasRequestDeviceId";
	public static final String EAS_REQUEST_DEVICE_IDS = "EasRequestDeviceIds";
	public static final String EAS_REQUEST_COMMAND = "EasRequestCommand";
	public static final String EAS_REQUEST_IDENTITY = "EasRequestIdentity";
	/**
	 * Command strings for the EasRequestCommand field of each EAS request entry.
	 */
	public static final String EAS_REQUEST_COMMAND_BLOCK = "BLOCK";
	public static final String EAS_REQUEST_COMMAND_UNBLOCK = "UNBLOCK";
	public static final String EAS_REQUEST_COMMAND_QUARANTINE = "QUARANTINE";
	public static final String ROOT_EAS_DEVICE_LIST_TAG = "EasDeviceList";
	
	/**
	 * The constant names are the exact strings carried in the SpControlType field; UNKNOWN is the
	 * default before a control block is read.
	 */
	public static enum CONTROL_TYPES {
		UNKNOWN,
		LDAP,
		EAS,
		AUTH_REQUEST,
		AUTH_RESPONSE
	}
	
	
	/**
	 * Writes SpControl as a nested object holding the account id, shared secret and type, in that
	 * order.
	 */
	public static void generateControlBlock(JsonGenerator jsonGen, long pAccountId, String pSharedSecret, String pType) 
			throws JsonGenerationException, IOException
	{
		// Control block
		jsonGen.writeObjectFieldStart(ROOT_CONTROL_TAG);
	    jsonGen.writeNumberField(CONTROL_ACCOUNT_ID, pAccountId);
	    jsonGen.writeStringField(CONTROL_SHARED_SECRET, pSharedSecret);
	    jsonGen.writeStringField(CONTROL_TYPE, pType);
	    jsonGen.writeEndObject();
	}
	
	public static void generateAuthRequestBlock(JsonGenerator jsonGen, String username, String password) 
			throws JsonGenerationException, IOException
	{
		// The literal equals ROOT_LDAP_AUTH_REQUEST_TAG, the name the parser dispatches on.
		jsonGen.writeObjectFieldStart("LdapAuthRequest");
		jsonGen.writeStringField(LDAP_AUTH_REQUEST_USER, username);
		jsonGen.writeStringField(LDAP_AUTH_REQUEST_PASSWORD, password);
		jsonGen.writeEndObject();
	}
	
	public static void generateAuthResponseBlock(JsonGenerator jsonGen, String username, String result)
			throws JsonGenerationException, IOException
	{
		// The literal equals ROOT_LDAP_AUTH_RESPONSE_TAG, the name the parser dispatches on.
		jsonGen.writeObjectFieldStart("LdapAuthResponse");
		jsonGen.writeStringField(LDAP_AUTH_RESPONSE_USER, username);
		jsonGen.writeStringField(LDAP_AUTH_RESPONSE_RESULT, result);
		jsonGen.writeEndObject();
	}
	
	/**
	 * Writes one EasRequest array with an object for each user that has at least one device id.
	 * Users mapped to null or to an empty vector are skipped, and an empty map yields an empty
	 * array. For example, {alice=[d1, d2]} with command BLOCK gives
	 * [{"EasRequestDeviceIds":["d1","d2"],"EasRequestCommand":"BLOCK","EasRequestIdentity":"alice"}].
	 */
	public static void generateEasRequest(JsonGenerator jsonGen, HashMap<String, Vector<String>> requests,
			String command) throws JsonGenerationException, IOException
	{
		// Write all EAS requests
	    jsonGen.writeArrayFieldStart("EasRequest");
	    // HashMap key order is unspecified, so the entries in the array may not follow the order
	    // in which users were added.
	    Set<String> keys = requests.keySet();
	    for(String user : keys)
	    {
	    	Vector<String> deviceIds = requests.get(user);
	    	if(deviceIds != null && deviceIds.size() > 0)
	    	{
	    		jsonGen.writeStartObject();
	    		jsonGen.writeArrayFieldStart(JsonDefinitions.EAS_REQUEST_DEVICE_IDS);
	    		for(String devId : deviceIds)
	    		{
	    			jsonGen.writeString(devId);
	    		}
	    		jsonGen.writeEndArray();
	    		jsonGen.writeStringField(JsonDefinitions.EAS_REQUEST_COMMAND,
	    				command);
	    		jsonGen.writeStringField(JsonDefinitions.EAS_REQUEST_IDENTITY, user);
	    		jsonGen.writeEndObject();
	    	}
	    }
	    // Closed even when nothing was written, so the field is always a well-formed array.
	    jsonGen.writeEndArray();
	}

}
