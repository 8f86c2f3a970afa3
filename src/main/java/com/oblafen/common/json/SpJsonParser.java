/*
 * Reads one JSON message into an SpJsonData object using Jackson's streaming parser. parse expects
 * the stream to begin with an object, walks its top-level fields and hands each field's value to a
 * helper chosen by the field name. Each helper advances the shared parser through the value and
 * stores what it reads into the same SpJsonData. After a helper returns, the parser sits on that
 * value's closing token, so parse's loop can move on to the next field. Any JsonParseException or
 * IOException makes parse return null, discarding what was read so far.
 */
package com.oblafen.common.json;

import com.oblafen.common.eas.SpEasRequest;
import com.oblafen.common.ldap.SpLdapGroup;
import com.oblafen.common.ldap.SpLdapUser;

import java.io.IOException;
import java.util.HashMap;
import java.util.Vector;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A simple JSON parser interface to the backend
 * components.
 *
 */
public class SpJsonParser {
	
	/**
	 * Static method to parse a JSON formatted string
	 * 
	 * @param jp An open JSON Parser (can read from a file, inputstream or string)
	 * @return The parse results in an SpJsonData object, or null on error
	 */
	public static SpJsonData parse(JsonParser jp) 
	{
		Logger log = LoggerFactory.getLogger(SpJsonParser.class);
		
		SpJsonData data = new SpJsonData();
		JsonToken token;
		try {
			log.debug("Getting next token");
			// The parser must be positioned before the first token; anything other than an opening
			// brace yields null.
			if((token = jp.nextToken()) != JsonToken.START_OBJECT) {
		        log.error("Expected START_OBJECT, bailing out!");
		        return null;
		    }
			// Each pass reads a FIELD_NAME token; the loop ends at the closing brace of the root
			// object.
			while (jp.nextToken() != JsonToken.END_OBJECT) {

				String fieldName = jp.getCurrentName();

				// Moves onto the value, so each helper starts on the value's opening token
				// (START_OBJECT or START_ARRAY).
				jp.nextToken();
				if (fieldName.equals(JsonDefinitions.ROOT_CONTROL_TAG)) 
				{
					parseControlData(jp, data, log);
				}
				else if(fieldName.equals(JsonDefinitions.ROOT_LDAP_USERLIST_TAG))
				{
					parseUserData(jp, data, log);
				}
				else if(fieldName.equals(JsonDefinitions.ROOT_LDAP_GROUPLIST_TAG))
				{
					parseGroupData(jp, data, log);
				}
				else if(fieldName.equals("LdapAuthRequest"))
				{
					parseAuthRequest(jp, data, log);
				}
				else if(fieldName.equals("LdapAuthResponse"))
				{
					parseAuthResponse(jp, data, log);
				}
				else if(fieldName.equals(JsonDefinitions.ROOT_EAS_REQUEST_TAG))
				{
					parseEasRequestData(jp, data, log);
				}
				else if(fieldName.equals(JsonDefinitions.ROOT_EAS_DEVICE_LIST_TAG))
				{
					parseEasDeviceListData(jp, data, log);
				}
				else {
					// The unknown tag is only logged; the loop continues with the next token.
					log.error("ERROR: Unknown ROOT tag "
							+ fieldName);
				}
			}
		} catch (JsonParseException jpe) {
			log.error("EXCEPTION - malformed JSON data - ", jpe);
			return null;
		} catch (IOException ioex) {
			log.error("EXCEPTION - I/O ERROR - ", ioex);
			return null;
		}
		
		return data;
	}
	
	private static void parseGroupData(JsonParser jp, SpJsonData data, Logger log) 
			throws JsonParseException, IOException
	{
		// Entered on START_ARRAY. Each outer pass reads the START_OBJECT of one group, and the
		// inner loop reads that group's fields up to END_OBJECT.
		while(jp.nextToken() != JsonToken.END_ARRAY)
		{
			SpLdapGroup group = new SpLdapGroup();
			while((jp.nextToken()) != JsonToken.END_OBJECT)
			{
				String fieldName = jp.getCurrentName();
				jp.nextToken();
				if(fieldName.equals(JsonDefinitions.LDAP_GROUP_MEMBER_LIST_TAG))
				{
					
					// Collects every string in the member array up to its END_ARRAY.
					while(jp.nextToken() != JsonToken.END_ARRAY)
					{
						group.addMember(jp.getText());
					}
				}
				else if(fieldName.equals(JsonDefinitions.LDAP_GROUP_ID))
				{
					group.setGroupId(jp.getText());
				}
				else
				{
					log.error("Unknown field in GROUP: " + fieldName);
				}
			}
			// Groups without LdapGid are dropped here, since addGroup rejects a null group id.
			data.addGroup(group);
			
		}
		
	}
	
	private static void parseUserData(JsonParser jp, SpJsonData data, Logger log)
			throws JsonParseException, IOException
	{
		while(jp.nextToken() != JsonToken.END_ARRAY)
		{
			SpLdapUser user = new SpLdapUser();
			while((jp.nextToken()) != JsonToken.END_OBJECT)
			{
				String fieldName = jp.getCurrentName();
				jp.nextToken();
				if(fieldName.equals(JsonDefinitions.LDAP_USER_EMAIL))
				{
					user.setEmail(jp.getText());
				}
				else if(fieldName.equals(JsonDefinitions.LDAP_USER_FIRSTNAME))
				{
					user.setFirstName(jp.getText());
				}
				else if(fieldName.equals(JsonDefinitions.LDAP_USER_LASTNAME))
				{
					user.setLastName(jp.getText());
				}
				else if(fieldName.equals(JsonDefinitions.LDAP_USER_ID))
				{
					user.setUid(jp.getText());
				}
				else if(fieldName.equals(JsonDefinitions.LDAP_USER_LOGIN_PRINCIPAL))
				{
					user.setLoginPrincipal(jp.getText());
				}
				else if(fieldName.equals(JsonDefinitions.LDAP_USER_DISTINGUISHED_NAME))
				{
					user.setDN(jp.getText());
				}
				else if(fieldName.equals(JsonDefinitions.LDAP_USER_MOBILE_NUMBER))
				{
					user.setMobileNumber(jp.getText());
				}
				else
				{
					log.error("Unknown field in USER: " + fieldName); 
				}
			}
			// Users without LdapUid are dropped by addUser; the DN, when present, becomes their
			// key.
			data.addUser(user);
		}
	}
	
	private static void parseAuthRequest(JsonParser jp, SpJsonData data, Logger log)
			throws JsonParseException, IOException
	{
		log.trace("Parsing AUTH_REQUEST");
		while(jp.nextToken() != JsonToken.END_OBJECT)
		{
			String fieldName = jp.getCurrentName();
			jp.nextToken();
			if(fieldName.equals(JsonDefinitions.LDAP_AUTH_REQUEST_USER))
			{
				data.setAuthRequestUser(jp.getText());
			}
			else if(fieldName.equals(JsonDefinitions.LDAP_AUTH_REQUEST_PASSWORD))
			{
				data.setAuthRequestPassword(jp.getText());
			}
			else
			{
				log.error("Unknown field in AUTH_REQUEST: " + fieldName);
			}
		}
	}
	
	private static void parseAuthResponse(JsonParser jp, SpJsonData data, Logger log)
			throws JsonParseException, IOException
	{
		log.trace("Parsing AUTH_RESPONSE");
		while(jp.nextToken() != JsonToken.END_OBJECT)
		{
			String fieldName = jp.getCurrentName();
			jp.nextToken();
			if(fieldName.equals(JsonDefinitions.LDAP_AUTH_RESPONSE_USER))
			{
				data.setAuthResponseUser(jp.getText());
			}
			else if(fieldName.equals(JsonDefinitions.LDAP_AUTH_RESPONSE_RESULT))
			{
				data.setAuthResponseResult(jp.getText());
			}
			else
			{
				log.error("Unknown field in AUTH_RESPONSE: " + fieldName);
			}
		}
	}
		
	private static void parseControlData(JsonParser jp, SpJsonData data, Logger log)
			throws JsonParseException, IOException
	{
		while(jp.nextToken() != JsonToken.END_OBJECT)
		{
			String fieldName = jp.getCurrentName();
			jp.nextToken();
			if(fieldName.equals(JsonDefinitions.CONTROL_ACCOUNT_ID))
			{
				// getLongValue needs a numeric token, which matches the writeNumberField call in
				// JsonDefinitions.generateControlBlock.
				data.setAccountId(jp.getLongValue());
			}
			else if(fieldName.equals(JsonDefinitions.CONTROL_SHARED_SECRET))
			{
				data.setSharedSecret(jp.getText());
			}
			else if(fieldName.equals(JsonDefinitions.CONTROL_TYPE))
			{
				// The text must match a CONTROL_TYPES name exactly, case included, e.g. EAS;
				// otherwise valueOf throws IllegalArgumentException.
				data.setType(
						JsonDefinitions.CONTROL_TYPES.valueOf(jp.getText()));
			}
			else
			{
				log.error("Unknown field in CONTROL: " + fieldName);
			}
		}
	}
	
	private static void parseEasRequestData(JsonParser jp, SpJsonData data, Logger log)
			throws JsonParseException, IOException
	{
		log.trace("Parsing EAS_REQUEST");
		if(jp.getText() != "null")
		{
			while(jp.nextToken() != JsonToken.END_ARRAY)
			{
				SpEasRequest request = new SpEasRequest();
				
				// Reads the fields of one request object until its END_OBJECT; the fields may come
				// in any order.
				while(jp.nextToken() != JsonToken.END_OBJECT)
				{
					String fieldName = jp.getCurrentName();
					jp.nextToken();
					if(fieldName.equals(JsonDefinitions.EAS_REQUEST_DEVICE_IDS))
					{
						request.setDeviceId(jp.getText());
					}
					else if(fieldName.equals(JsonDefinitions.EAS_REQUEST_COMMAND))
					{
						request.setRequest(jp.getIntValue());
					}
					else if(fieldName.equals(JsonDefinitions.EAS_REQUEST_IDENTITY))
					{
						request.setIdentity(jp.getText());
					}
					else
					{
						log.error("Unknown field in EAS_REQUEST: " + fieldName);
					}
				}
				
				// addEasRequest rejects requests without a device id; a repeated device id
				// replaces the earlier request.
				data.addEasRequest(request);
			}
		}
	}
	
	private static void parseEasDeviceListData(JsonParser jp, SpJsonData data, Logger log)
			throws JsonParseException, IOException
	{
		log.trace("Parsing EAS_DEVICE_LIST");
		
		if(jp.getText() != "null")
		{
			JsonFactory jf = new JsonFactory();
			ObjectMapper om = new ObjectMapper(jf);
			TypeReference<Vector<HashMap<String,String>>> typeref =
					new TypeReference<Vector<HashMap<String,String>>>() {};
			// readValue consumes the whole array, from the current START_ARRAY to its END_ARRAY.
			// It binds each element object to a map of string fields and leaves the parser where
			// parse's loop can continue.
			Vector<HashMap<String, String>> devList = om.readValue(jp, typeref);
			data.setEasDeviceList(devList);
		}
		
	}
	
}
