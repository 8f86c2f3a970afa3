package com.oblafen.common.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.oblafen.common.ldap.SpLdapGroup;
import com.oblafen.common.ldap.SpLdapUser;

import java.io.StringWriter;
import java.util.Arrays;
import java.util.LinkedList;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonGenerator;
import org.junit.Test;

/**
 * A control block, LDAP users and groups and the auth blocks written with JsonDefinitions,
 * SpLdapUser and SpLdapGroup, and read with SpJsonParser.
 */
public class JsonMessageTest
{
	private static SpJsonData parse(String pJson) throws Exception
	{
		return SpJsonParser.parse(new JsonFactory().createJsonParser(pJson));
	}

	@Test
	public void ldapMessageIsWrittenAndReadBack() throws Exception
	{
		StringWriter lOut = new StringWriter();
		JsonGenerator lGen = new JsonFactory().createJsonGenerator(lOut);
		lGen.writeStartObject();
		JsonDefinitions.generateControlBlock(lGen, 42, "s3cret", JsonDefinitions.CONTROL_TYPES.LDAP.name());

		lGen.writeArrayFieldStart(JsonDefinitions.ROOT_LDAP_USERLIST_TAG);
		SpLdapUser lAnna = new SpLdapUser("anna", null, "Anna", "Berg", "anna@example.org", "+4512345678");
		lAnna.setDN("cn=anna,dc=example,dc=org");
		lAnna.generateJson(lGen);
		new SpLdapUser("bo", "bo@EXAMPLE.ORG", "Bo", null, null, null).generateJson(lGen);
		lGen.writeEndArray();

		lGen.writeArrayFieldStart(JsonDefinitions.ROOT_LDAP_GROUPLIST_TAG);
		new SpLdapGroup("staff", new LinkedList<String>(Arrays.asList("anna", "bo"))).generateJson(lGen);
		lGen.writeEndArray();

		JsonDefinitions.generateAuthRequestBlock(lGen, "anna", "pw");
		JsonDefinitions.generateAuthResponseBlock(lGen, "anna", JsonDefinitions.LDAP_AUTH_RESPONSE_RESULT_OK);
		lGen.writeEndObject();
		lGen.close();

		SpJsonData lData = parse(lOut.toString());
		assertEquals(42, lData.getAccountId());
		assertEquals("s3cret", lData.getSharedSecret());
		assertEquals(JsonDefinitions.CONTROL_TYPES.LDAP, lData.getType());

		// users are keyed by DN when there is one, else by uid
		SpLdapUser lReadAnna = lData.getUserList().get("cn=anna,dc=example,dc=org");
		assertEquals("anna", lReadAnna.getUid());
		assertEquals("anna", lReadAnna.getLoginPrincipal());
		assertEquals("Berg", lReadAnna.getLastName());
		assertEquals("anna@example.org", lReadAnna.getEmail());
		assertEquals("+4512345678", lReadAnna.getMobileNumber());
		SpLdapUser lReadBo = lData.getUserList().get("bo");
		assertEquals("bo@EXAMPLE.ORG", lReadBo.getLoginPrincipal());
		assertNull(lReadBo.getLastName());

		assertEquals(Arrays.asList("anna", "bo"), lData.getGroupList().get("staff").getMembers());

		assertTrue(lData.hasAuthRequest());
		assertEquals("anna", lData.getAuthRequestUser());
		assertEquals("pw", lData.getAuthRequestPassword());
		assertTrue(lData.hasAuthResponse());
		assertEquals(JsonDefinitions.LDAP_AUTH_RESPONSE_RESULT_OK, lData.getAuthResponseResult());
	}

	// ---- faults and error paths ----

	@Test
	public void malformedOrNonObjectMessageGivesNull() throws Exception
	{
		assertNull(parse("[]"));
		assertNull(parse("{\"SpControl\":{\"SpAccountId\":1,"));
	}

	@Test
	public void usersAndGroupsWithoutIdAreDropped() throws Exception
	{
		SpJsonData lData = parse("{\"LdapUserlist\":[{\"LdapFirstName\":\"Nobody\"}],"
				+ "\"LdapGroupList\":[{\"LdapGroupMemberList\":[\"anna\"]}]}");
		assertNull(lData.getUserList());
		assertNull(lData.getGroupList());
	}
}
