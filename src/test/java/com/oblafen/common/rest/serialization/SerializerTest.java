package com.oblafen.common.rest.serialization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.oblafen.common.proto.PolicyProto;
import com.oblafen.common.rest.packages.Device;
import com.oblafen.common.rest.packages.DeviceConfiguration;
import com.oblafen.common.rest.packages.action.Action;
import com.oblafen.common.rest.packages.action.ActionPackage;
import com.oblafen.common.rest.packages.action.LocationUpdate;
import com.oblafen.common.rest.packages.action.Ping;
import com.oblafen.common.rest.packages.action.RefreshDeviceInfo;
import com.oblafen.common.rest.packages.device.LocationData;
import com.oblafen.common.rest.packages.policy.LocationPolicy;
import com.oblafen.common.rest.packages.policy.PolicyPackage;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

import solvotor.common.classes.Model;

/**
 * Every serializer round trip, through JSON and through protobuf.
 */
public class SerializerTest
{
	private static ActionPackage actionPackage(long pId, Action pAction)
	{
		ActionPackage lPackage = new ActionPackage();
		lPackage.setAction(pAction);
		lPackage.setId(pId);
		lPackage.setInstanceId(3L);
		lPackage.setPhoneId(7L);
		lPackage.setTaskId(11L);
		lPackage.setTimestamp("2024-03-05 07:04:09");
		return lPackage;
	}

	private static void assertLocationUpdatePackage(ActionPackage pPackage)
	{
		assertEquals(30000, ((LocationUpdate) pPackage.getAction()).timeout);
		assertEquals(Long.valueOf(1), pPackage.getId());
		assertEquals(Long.valueOf(3), pPackage.getInstanceId());
		assertEquals(Long.valueOf(7), pPackage.getPhoneId());
		assertEquals(Long.valueOf(11), pPackage.getTaskId());
		assertEquals("2024-03-05 07:04:09", pPackage.getTimestamp());
	}

	@Test
	public void actionPackageRoundTrips() throws Exception
	{
		LocationUpdate lUpdate = new LocationUpdate();
		lUpdate.timeout = 30000;
		ActionPackage lPackage = actionPackage(1, lUpdate);

		String lJson = ActionPackageSerializer.serialize(lPackage);
		assertTrue(lJson, lJson.contains("\"@type\" : \"LocationUpdate\""));
		assertLocationUpdatePackage(ActionPackageSerializer.deserialize(lJson));
		assertLocationUpdatePackage(ActionPackageSerializer.deserializeProto(ActionPackageSerializer.serializeProto(lPackage)));

		List<ActionPackage> lList = ActionPackageSerializer.deserializeProtoList(ActionPackageSerializer.serializeProtoList(
				Arrays.asList(actionPackage(1, new Ping()), actionPackage(2, new RefreshDeviceInfo()))));
		assertEquals(2, lList.size());
		assertTrue(lList.get(0).getAction() instanceof Ping);
		assertTrue(lList.get(1).getAction() instanceof RefreshDeviceInfo);
	}

	private static PolicyPackage policyPackage()
	{
		LocationPolicy lPolicy = new LocationPolicy();
		lPolicy.forceOptOut = true;
		lPolicy.reportInterval = 15;
		lPolicy.enforceGps = true;
		lPolicy.timeout = 600;
		PolicyPackage lPackage = new PolicyPackage();
		lPackage.setPolicy(lPolicy);
		lPackage.setId(5L);
		lPackage.setInstanceId(3L);
		lPackage.setPhoneId(7L);
		lPackage.setTaskId(13L);
		lPackage.setTimeStamp("2024-03-05 07:04:09");
		return lPackage;
	}

	private static void assertPolicyPackage(PolicyPackage pExpected, PolicyPackage pActual)
	{
		assertEquals(pExpected.getPolicy(), pActual.getPolicy());
		assertEquals(pExpected.getId(), pActual.getId());
		assertEquals(pExpected.getInstanceId(), pActual.getInstanceId());
		assertEquals(pExpected.getPhoneId(), pActual.getPhoneId());
		assertEquals(pExpected.getTaskId(), pActual.getTaskId());
		assertEquals(pExpected.getTimeStamp(), pActual.getTimeStamp());
	}

	@Test
	public void policyPackageRoundTrips() throws Exception
	{
		PolicyPackage lPackage = policyPackage();
		assertPolicyPackage(lPackage, PolicyPackageSerializer.deserialize(PolicyPackageSerializer.serialize(lPackage)));
		assertPolicyPackage(lPackage, PolicyPackageSerializer.deserializeProto(PolicyPackageSerializer.serializeProto(lPackage)));

		HashMap<Class, PolicyPackage> lMap = new HashMap<Class, PolicyPackage>();
		lMap.put(LocationPolicy.class, lPackage);
		assertPolicyPackage(lPackage, PolicyPackageSerializer.deserializeProtoList(
				PolicyPackageSerializer.serializeProtoList(lMap)).get(LocationPolicy.class));
		assertPolicyPackage(lPackage, PolicyPackageSerializer.deserializePolicyPackageList(
				PolicyPackageSerializer.serializePolicyPackageList(lMap)).get(LocationPolicy.class));
	}

	private static void assertModel(Model pActual)
	{
		assertEquals(0x60007, pActual.getID());
		assertEquals("S9", pActual.getName());
		assertEquals("Galaxy S9", pActual.getFullName());
		assertEquals(6, pActual.getManufacturerId());
		assertEquals(Arrays.asList("samsung;SM-G960F", "samsung;SM-G960U"), pActual.getOemInfo());
		assertEquals(2, pActual.getConfig().size());
		assertEquals("com.oblafen.email", pActual.getConfig(Model.SP_CLIENT));
		assertEquals("2", pActual.getConfig(Model.SP_MESSAGE, "0304"));
		assertEquals("", pActual.getConfig(Model.SP_MESSAGE, "0299"));
	}

	@Test
	public void modelRoundTrips() throws Exception
	{
		Model lModel = new Model();
		lModel.setID(0x60007);
		lModel.setName("S9");
		lModel.setFullName("Galaxy S9");
		lModel.setManufacturerId(6);
		lModel.addOemInfo("samsung;SM-G960F");
		lModel.addOemInfo("samsung;SM-G960U");
		lModel.setConfig(Model.SP_CLIENT, "com.oblafen.email");
		lModel.setConfig(Model.SP_MESSAGE, "0300", Model.SP, "2", Model.STATUS_OK);

		assertModel(ModelSerializer.deserialize(ModelSerializer.serialize(lModel)));
		assertModel(ModelSerializer.deserializeProto(ModelSerializer.serializeProto(lModel)));
	}

	private static void assertDevice(Device pActual)
	{
		assertEquals("356938035643809", pActual.getImei());
		assertEquals(Long.valueOf(0x60007), pActual.getModelId());
		assertEquals(Long.valueOf(99), pActual.getId());
		assertEquals(Long.valueOf(1700000000000L), pActual.getAddedDateEpoch());
		assertEquals("14", pActual.getOsVersion());
		assertEquals(1.5f, pActual.getAvailableSpace(), 0);
		assertEquals(Boolean.TRUE, pActual.isDataroamingEnabled());
		assertEquals(Device.Status.POLICY_ALLOWED, pActual.getActiveSyncStatus());
		assertEquals(Device.Ownership.PRIVATE, pActual.getOwner());
		assertEquals(Device.Platform.ANDROID, pActual.getPlatform());
	}

	@Test
	public void deviceRoundTrips() throws Exception
	{
		Device lDevice = new Device(99);
		lDevice.setImei("356938035643809");
		lDevice.setModelId(0x60007L);
		lDevice.setAddedDateEpoch(1700000000000L);
		lDevice.setOsVersion("14");
		lDevice.setAvailableSpace(1.5f);
		lDevice.setDataroamingEnabled(true);
		lDevice.setActiveSyncStatus(Device.Status.POLICY_ALLOWED);
		lDevice.setOwner(Device.Ownership.PRIVATE);
		lDevice.setPlatform(Device.Platform.ANDROID);

		assertDevice((Device) SimpleSerializer.deserialize(SimpleSerializer.serialize(lDevice, Device.class), Device.class));
		assertDevice(SimpleSerializer.deserializeDevice(SimpleSerializer.serializeDevice(lDevice)));
	}

	private static void assertDeviceConfig(DeviceConfiguration pActual)
	{
		assertEquals(Long.valueOf(99), pActual.getDeviceId());
		assertEquals(Long.valueOf(7), pActual.getServerId());
		assertEquals("mdm.example.org", pActual.getHostname());
		assertEquals(Integer.valueOf(8443), pActual.getPushPort());
		assertEquals(Integer.valueOf(443), pActual.getDataPort());
		assertEquals("a2V5c3RvcmU=", pActual.getKeystoreB64());
		assertEquals("kpw", pActual.getKeystorePassword());
		assertEquals("dHJ1c3RzdG9yZQ==", pActual.getTruststoreB64());
		assertEquals("tpw", pActual.getTruststorePassword());
	}

	@Test
	public void deviceConfigRoundTrips() throws Exception
	{
		DeviceConfiguration lConfig = new DeviceConfiguration();
		lConfig.setDeviceId(99L);
		lConfig.setServerId(7L);
		lConfig.setHostname("mdm.example.org");
		lConfig.setPushPort(8443);
		lConfig.setDataPort(443);
		lConfig.setKeystoreB64("a2V5c3RvcmU=");
		lConfig.setKeystorePassword("kpw");
		lConfig.setTruststoreB64("dHJ1c3RzdG9yZQ==");
		lConfig.setTruststorePassword("tpw");
		lConfig.setElmKey("ELM-1");

		assertDeviceConfig((DeviceConfiguration) SimpleSerializer.deserialize(
				SimpleSerializer.serializeLegcyDeviceConfig(lConfig), DeviceConfiguration.class));
		DeviceConfiguration lRead = SimpleSerializer.deserializeDeviceConfig(SimpleSerializer.serializeDeviceConfig(lConfig));
		assertDeviceConfig(lRead);
		assertEquals("ELM-1", lRead.getElmKey());
	}

	@Test
	public void stringMapAndLocationRoundTrip() throws Exception
	{
		assertEquals("grüß dich ✓", SimpleSerializer.deserializeString(SimpleSerializer.serializeString("grüß dich ✓")));

		HashMap<String, String> lMap = new HashMap<String, String>();
		lMap.put("imei", "356938035643809");
		lMap.put("os", "14");
		assertEquals(lMap, SimpleSerializer.deserializeHashMapStringString(SimpleSerializer.serializeHashMapStringString(lMap)));

		LocationData lLocation = new LocationData();
		lLocation.latitude = "55.6761";
		lLocation.longitude = "12.5683";
		lLocation.precision = 25;
		lLocation.timestamp = "2024-03-05 07:04:09";
		String lExpected = lLocation.toString();
		assertEquals(lExpected, SimpleSerializer.deserializeLocationData(SimpleSerializer.serializeLocationData(lLocation)).toString());
		assertEquals(lExpected, SimpleSerializer.deserialize(SimpleSerializer.serialize(lLocation, LocationData.class), LocationData.class).toString());
	}

	// ---- faults and error paths ----

	@Test
	public void unknownPolicyTypeInAListIsSkipped() throws Exception
	{
		PolicyPackage lPackage = policyPackage();
		String lJson = "{\"class x.Unknown\":{\"id\":1,\"policy\":{\"@type\":\"WipePolicy\"}},"
				+ "\"class " + LocationPolicy.class.getName() + "\":" + PolicyPackageSerializer.serialize(lPackage) + "}";
		HashMap<Class, PolicyPackage> lMap = PolicyPackageSerializer.deserializePolicyPackageList(lJson);
		assertEquals(1, lMap.size());
		assertPolicyPackage(lPackage, lMap.get(LocationPolicy.class));

		// protobuf list: a package whose policy type is unknown is dropped
		byte[] lKnown = PolicyPackageSerializer.serializeProto(lPackage);
		PolicyProto.PolicyPackageList lList = PolicyProto.PolicyPackageList.newBuilder()
				.addItems(PolicyProto.PolicyPackage.newBuilder().setId(1)
						.setPolicy(PolicyProto.Policy.newBuilder().setType(PolicyProto.Policy.Type.UnknownPolicy)))
				.addItems(PolicyProto.PolicyPackage.parseFrom(lKnown)).build();
		lMap = PolicyPackageSerializer.deserializeProtoList(lList.toByteArray());
		assertEquals(1, lMap.size());
		assertPolicyPackage(lPackage, lMap.get(LocationPolicy.class));
	}

	@Test
	public void unknownActionTypeIsAParserExceptionAndSkippedInAList() throws Exception
	{
		String lUnknown = "{\"id\":1,\"action\":{\"@type\":\"Reboot\"}}";
		try
		{
			ActionPackageSerializer.deserialize(lUnknown);
			fail("ParserException expected");
		}
		catch (ParserException e)
		{
			assertTrue(e.getCause() instanceof org.codehaus.jackson.map.JsonMappingException);
		}
		String lPing = ActionPackageSerializer.serialize(actionPackage(2, new Ping()));
		List<ActionPackage> lList = ActionPackageSerializer.deserializeActionPackageList("[" + lUnknown + "," + lPing + "]");
		assertEquals(1, lList.size());
		assertEquals(Long.valueOf(2), lList.get(0).getId());
	}
}
