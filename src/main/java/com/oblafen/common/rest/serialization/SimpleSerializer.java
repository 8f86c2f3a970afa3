/*
 * Converts the program's REST package objects to and from two wire forms: protocol buffer byte
 * arrays built with the generated CommonProto, DeviceConfigProto and DeviceProto messages, and
 * JSON text handled by one shared Jackson ObjectMapper. Each protobuf type has three methods. A
 * serialize method copies fields into a builder. A byte-array deserializer returns null for null
 * or empty input and otherwise wraps the bytes in a stream. An InputStream deserializer copies the
 * parsed fields back. Device enums travel as wire numbers and are mapped back by
 * setEnumsForDevice. The JSON methods rely on the mapper having been configured once in the static
 * block.
 */
package com.oblafen.common.rest.serialization;

import com.oblafen.common.proto.CommonProto;
import com.oblafen.common.proto.DeviceConfigProto;
import com.oblafen.common.proto.DeviceProto;
import com.oblafen.common.rest.packages.Device;
import com.oblafen.common.rest.packages.DeviceConfiguration;
import com.oblafen.common.rest.packages.device.LocationData;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.List;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;

/**
 * All members are static, and the only state the class holds is the shared mapper.
 */
public class SimpleSerializer {
	/**
	 * Shared by every JSON method and configured only in the static block below, so all calls see
	 * the same settings.
	 */
	private static ObjectMapper mapper = new ObjectMapper();
	
	static {
		// Pretty-prints JSON output. When reading, JSON properties with no matching field in the
		// target class are skipped instead of raising an error.
		mapper.configure(SerializationConfig.Feature.INDENT_OUTPUT, true);
		mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	}
	
	public static byte[] serializeString(String stringInput) {
		CommonProto.StringMessage message = CommonProto.StringMessage.newBuilder().setMessage(stringInput).build();
		return message.toByteArray();
	}
	
	/**
	 * Returns null without parsing when input is null or zero-length; otherwise the stream
	 * overload may throw IOException on malformed bytes.
	 */
	public static String deserializeString(byte[] input) throws IOException {
		String result = null;
		
		if (input != null && input.length != 0) {
			InputStream inputStream = new ByteArrayInputStream(input);
			result = deserializeString(inputStream);
			inputStream.close();
		}
		
		return result;
	}

	/**
	 * Reads the whole stream as one StringMessage; an empty stream parses to the default message
	 * rather than failing.
	 */
	public static String deserializeString(InputStream inputStream) throws IOException {
		CommonProto.StringMessage message = CommonProto.StringMessage.parseFrom(inputStream);
		return message.getMessage();
	}
	
	/**
	 * The check uses clazz, but input itself is what gets written. Null comes back both when the
	 * mapper rejects the class and when writing throws, so a null result does not say which
	 * happened.
	 */
	public static String serialize(Object input, Class<?> clazz) {
		if (mapper.canSerialize(clazz)) {
			try {
				String result = mapper.writeValueAsString(input);
				return result;
			}
			catch (Exception e) {
				return null;
			}
		}
		return null;
	}
	
	/**
	 * Builds the JSON by hand with a streaming generator, giving a flat object with nine fields in
	 * fixed order; elmKey is not written. On an IOException the stack trace is printed and null is
	 * returned.
	 */
	public static String serializeLegcyDeviceConfig(DeviceConfiguration info) {
		JsonFactory f = new JsonFactory();
		StringWriter out = new StringWriter();

		String jsonString = null;
		try {
	        JsonGenerator g = f.createJsonGenerator(out);
	        g.writeStartObject();
	        
	        g.writeNumberField("deviceId", info.getDeviceId());
	        g.writeNumberField("serverId", info.getServerId());
	        g.writeStringField("hostname", info.getHostname());
	        g.writeNumberField("pushPort", info.getPushPort());
	        g.writeNumberField("dataPort", info.getDataPort());
	        g.writeStringField("keystoreB64", info.getKeystoreB64());
	        g.writeStringField("keystorePassword", info.getKeystorePassword());
	        g.writeStringField("truststoreB64", info.getTruststoreB64());
	        g.writeStringField("truststorePassword", info.getTruststorePassword());
	        
	
	        g.writeEndObject();
	        // Closing the generator flushes its buffer into the StringWriter, so the text must be
	        // read only after this call or it may be incomplete.
	        g.close();
	        jsonString = out.toString();
	        
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
        
        return jsonString;
	}
	
	/**
	 * Each entry becomes one KeyValue in keySet iteration order, so two maps with equal contents
	 * can give different bytes. A null value reaches the generated setter, which throws
	 * NullPointerException. An empty map gives a message with no entries and empty bytes, and
	 * deserializeHashMapStringString(byte[]) then returns null, not an empty map.
	 */
	public static byte[] serializeHashMapStringString(HashMap<String, String> map) {
		CommonProto.HashMapStringString.Builder builder = CommonProto.HashMapStringString.newBuilder();
		
		for(String key: map.keySet()) {
			CommonProto.HashMapStringString.KeyValue keyValue = CommonProto.HashMapStringString.KeyValue.newBuilder()
			.setKey(key)
			.setValue(map.get(key))
			.build();
			builder.addKeyValue(keyValue);
		}
		
		CommonProto.HashMapStringString objectToSerialize = builder.build();
		
		return objectToSerialize.toByteArray();
	}
	
	/**
	 * Null or zero-length input returns null without parsing, which is also what an empty map
	 * serializes to.
	 */
	public static HashMap<String, String> deserializeHashMapStringString(byte[] input) throws IOException {
		HashMap<String, String>result = null;
		if (input != null && input.length != 0) {
			InputStream inputStream = new ByteArrayInputStream(input);
			result = deserializeHashMapStringString(inputStream);
			inputStream.close();
		}
		return result;
	}
	
	/**
	 * Rebuilds the map entry by entry; if a key appears twice in the message, put keeps the later
	 * value.
	 */
	public static HashMap<String, String> deserializeHashMapStringString(InputStream inputStream) throws IOException {
		CommonProto.HashMapStringString message = CommonProto.HashMapStringString.parseFrom(inputStream);
		HashMap<String, String> result = new HashMap<String, String>();
		for (CommonProto.HashMapStringString.KeyValue entry : message.getKeyValueList()) {
			result.put(entry.getKey(), entry.getValue());
		}
		return result;
	}
	
	/**
	 * Unlike the stream overload, parse and mapping errors reach the caller as IOException.
	 */
	public static Object deserialize(String input, Class<?> clazz) throws IOException {
		return mapper.readValue(input, clazz);
	}
	
	/**
	 * Any exception, including malformed JSON, is caught and dropped, so a null result means
	 * either a failure or a JSON null document.
	 */
	public static Object deserialize(InputStream inputStream, Class<?> clazz) {
		Object obj = null;
		try {
			obj = mapper.readValue(inputStream, clazz);
		} catch (Exception e) {
		}
		return obj;
	}
	
	public static byte[] serializeLocationData(LocationData locationData) {
		com.oblafen.common.proto.CommonProto.LocationData locationDataProto = com.oblafen.common.proto.CommonProto.LocationData.newBuilder()
				.setLatitude(locationData.latitude)
				.setLongitude(locationData.longitude)
				.setPrecision(locationData.precision)
				.setTimestamp(locationData.timestamp)
				.build();
		return locationDataProto.toByteArray();
	}
	
	/**
	 * Null or zero-length input returns null; anything else is parsed by the stream overload
	 * below.
	 */
	public static LocationData deserializeLocationData(byte[] input) throws IOException {
		LocationData result = null;		
		if (input != null && input.length != 0) {
			InputStream inputStream = new ByteArrayInputStream(input);
			result = deserializeLocationData(inputStream);
			inputStream.close();
		}
		return result;
	}
	
	/**
	 * Latitude, longitude and precision are always copied, taking the proto default when absent.
	 * Timestamp is copied only when present, so otherwise the new LocationData keeps whatever its
	 * constructor set.
	 */
	public static LocationData deserializeLocationData(InputStream inputStream) throws IOException {		
		com.oblafen.common.proto.CommonProto.LocationData message = com.oblafen.common.proto.CommonProto.LocationData.parseFrom(inputStream);
		
		LocationData result = new LocationData();
		result.latitude = message.getLatitude();
		result.longitude = message.getLongitude();
		result.precision = message.getPrecision();
		
		if (message.hasTimestamp()) {
			result.timestamp = message.getTimestamp();
		}
		return result;
	}
	
	/**
	 * Every field except elmKey is set unconditionally, so each getter other than getElmKey must
	 * return non-null or the generated builder throws NullPointerException. A null elmKey is left
	 * unset and stays absent on the wire.
	 */
	public static byte[] serializeDeviceConfig(DeviceConfiguration deviceConfig) {
		DeviceConfigProto.DeviceConfig.Builder builder = DeviceConfigProto.DeviceConfig.newBuilder();
		
		builder.setServerId(deviceConfig.getServerId());
		builder.setDeviceId(deviceConfig.getDeviceId());
		builder.setPushPort(deviceConfig.getPushPort());
		builder.setDataPort(deviceConfig.getDataPort());
		builder.setHostname(deviceConfig.getHostname());
		builder.setKeystoreB64(deviceConfig.getKeystoreB64());
		builder.setKeystorePassword(deviceConfig.getKeystorePassword());
		builder.setTruststoreB64(deviceConfig.getTruststoreB64());
		builder.setTruststorePassword(deviceConfig.getTruststorePassword());
		if (deviceConfig.getElmKey() != null) {
			builder.setElmKey(deviceConfig.getElmKey());
		}
		
		DeviceConfigProto.DeviceConfig deviceConfigProto = builder.build();
		
		return deviceConfigProto.toByteArray();
	}
	
	/**
	 * Null or zero-length input returns null instead of a DeviceConfiguration filled with
	 * defaults.
	 */
	public static DeviceConfiguration deserializeDeviceConfig(byte[] input) throws IOException {
		DeviceConfiguration result = null;		
		if (input != null && input.length != 0) {
			InputStream inputStream = new ByteArrayInputStream(input);
			result = deserializeDeviceConfig(inputStream);
			inputStream.close();
		}
		return result;
	}
	
	/**
	 * Mirrors serializeDeviceConfig. Scalar fields are copied as read, with proto defaults when
	 * missing. elmKey is set only when present, so a config sent with a null elmKey comes back
	 * with elmKey untouched on the fresh object.
	 */
	public static DeviceConfiguration deserializeDeviceConfig(InputStream inputStream) throws IOException {
		
		DeviceConfiguration result = new DeviceConfiguration();
		DeviceConfigProto.DeviceConfig message = DeviceConfigProto.DeviceConfig.parseFrom(inputStream);
		
		if (message != null) {
			result.setServerId(message.getServerId());
			result.setDeviceId(message.getDeviceId());
			result.setPushPort(message.getPushPort());
			result.setDataPort(message.getDataPort());
			result.setHostname(message.getHostname());
			result.setKeystoreB64(message.getKeystoreB64());
			result.setKeystorePassword(message.getKeystorePassword());
			result.setTruststoreB64(message.getTruststoreB64());
			result.setTruststorePassword(message.getTruststorePassword());
			if (message.hasElmKey()) {
				result.setElmKey(message.getElmKey());
			}
		}
		
		return result;
	}
	
	/**
	 * The collection type is built from parameterClass so Jackson creates T elements; a raw
	 * List.class would produce generic maps instead. Any failure is dropped and null is returned.
	 */
	public static <T> List<T> deserializeList(String input, final Class<T> parameterClass) {
		List<T> list = null;
		try {
			list = mapper.readValue(input, mapper.getTypeFactory()
					.constructCollectionType(List.class, parameterClass));
		} catch (Exception e) {
		}

		return list;
	}
	
	/**
	 * Optional fields are set only when non-null, so absent values stay unset on the wire and
	 * deserializeDevice can map them back to null. spInstalled, availableSpace and totalSpace are
	 * always set. Each enum is converted through the proto enum's valueOf, using the Device enum's
	 * getValue().
	 */
	public static byte[] serializeDevice(Device deviceInfo) {
		DeviceProto.Device.Builder builder = com.oblafen.common.proto.DeviceProto.Device.newBuilder();
		
		if (deviceInfo.getImei() != null) {
			builder.setImei(deviceInfo.getImei());
		}
		if (deviceInfo.getModelId() != null) {
			builder.setModelId(deviceInfo.getModelId());
		}
		if (deviceInfo.getSecurephoneAppVersion() != null) {
			builder.setSecurephoneAppVersion(deviceInfo.getSecurephoneAppVersion());
		}
		builder.setSpInstalled(deviceInfo.isSpInstalled());
		if (deviceInfo.getId() != null) {
			builder.setId(deviceInfo.getId());
		}
		if (deviceInfo.getAccountId() != null) {
			builder.setAccountId(deviceInfo.getAccountId());
		}
		if (deviceInfo.getAddedDateEpoch() != null) {
			builder.setAddedDateEpoch(deviceInfo.getAddedDateEpoch());
		}
		if (deviceInfo.getPurchaseDateEpoch() != null) {
			builder.setPurchaseDateEpoch(deviceInfo.getPurchaseDateEpoch());
		}
		if (deviceInfo.getDeliveredDateEpoch() != null) {
			builder.setDeliveredDateEpoch(deviceInfo.getDeliveredDateEpoch());
		}
		if (deviceInfo.getSerialnumber() != null) {
			builder.setSerialnumber(deviceInfo.getSerialnumber());
		}
		if (deviceInfo.getNotes() != null) {
			builder.setNotes(deviceInfo.getNotes());
		}
		if (deviceInfo.getOsVersion() != null) {
			builder.setOsVersion(deviceInfo.getOsVersion());
		}
		builder.setAvailableSpace(deviceInfo.getAvailableSpace());
		builder.setTotalSpace(deviceInfo.getTotalSpace());
		if (deviceInfo.getName() != null) {
			builder.setName(deviceInfo.getName());
		}
		if (deviceInfo.getBluetoothMac() != null) {
			builder.setBluetoothMac(deviceInfo.getBluetoothMac());
		}
		if (deviceInfo.getWifiMac() != null) {
			builder.setWifiMac(deviceInfo.getWifiMac());
		}
		if (deviceInfo.getModemFirmwareVersion() != null) {
			builder.setModemFirmwareVersion(deviceInfo.getModemFirmwareVersion());
		}
		if (deviceInfo.getOemInfo() != null) {
			builder.setOemInfo(deviceInfo.getOemInfo());
		}
		if (deviceInfo.isDataroamingEnabled() != null) {
			builder.setDataroamingEnabled(deviceInfo.isDataroamingEnabled());
		}
		if (deviceInfo.isVoiceroamingEnabled() != null) {
			builder.setVoiceroamingEnabled(deviceInfo.isVoiceroamingEnabled());
		}
		if (deviceInfo.getActivesyncDeviceId() != null) {
			builder.setActivesyncDeviceId(deviceInfo.getActivesyncDeviceId());
		}
		if (deviceInfo.getPushToken() != null) {
			builder.setPushToken(deviceInfo.getPushToken());
		}
		if (deviceInfo.getPushService() != null) {
			builder.setPushService(deviceInfo.getPushService());
		}
		if (deviceInfo.getSdkVersion() != null) {
			builder.setSdkVersion(deviceInfo.getSdkVersion());
		}
		if (deviceInfo.getActiveSyncStatus() != null) {
			builder.setActiveSyncStatus(DeviceProto.Device.Status.valueOf(deviceInfo.getActiveSyncStatus().getValue()));
		}
		if (deviceInfo.getOwner() != null) {
			builder.setOwner(DeviceProto.Device.Ownership.valueOf(deviceInfo.getOwner().getValue()));
		}
		if (deviceInfo.getPlatform() != null) {
			builder.setPlatform(DeviceProto.Device.Platform.valueOf(deviceInfo.getPlatform().getValue()));
		}
		
		DeviceProto.Device info = builder.build();
		
		return info.toByteArray();
	}
	
	/**
	 * Null or zero-length input returns null; other bytes go to the stream overload, which can
	 * throw IOException.
	 */
	public static Device deserializeDevice(byte[] input) throws IOException {
		Device result = null;		
		if (input != null && input.length != 0) {
			InputStream inputStream = new ByteArrayInputStream(input);
			result = deserializeDevice(inputStream);
			inputStream.close();
		}
		return result;
	}
	
	/**
	 * Each optional field goes through its has-check, so an unset field becomes null rather than
	 * the proto default. For example, a device sent without a name comes back with name null
	 * instead of an empty string.
	 */
	public static Device deserializeDevice(InputStream inputStream) throws IOException {
		DeviceProto.Device info = com.oblafen.common.proto.DeviceProto.Device.parseFrom(inputStream);
		
		Device result = new Device();
		
		result.setImei(info.hasImei() ? info.getImei() : null );
		result.setModelId(info.hasModelId() ? info.getModelId() : null );
		result.setSecurephoneAppVersion(info.hasSecurephoneAppVersion() ? info.getSecurephoneAppVersion() : null );
		result.setSpInstalled(info.hasSpInstalled() ? info.getSpInstalled() : null );
		result.setId(info.hasId() ? info.getId() : null);
		result.setAccountId(info.hasAccountId() ? info.getAccountId() : null );
		result.setAddedDateEpoch(info.hasAddedDateEpoch() ? info.getAddedDateEpoch() : null );
		result.setPurchaseDateEpoch(info.hasPurchaseDateEpoch() ? info.getPurchaseDateEpoch() : null );
		result.setDeliveredDateEpoch(info.hasDeliveredDateEpoch() ? info.getDeliveredDateEpoch() : null );
		result.setSerialnumber(info.hasSerialnumber() ? info.getSerialnumber() : null );
		result.setNotes(info.hasNotes() ? info.getNotes() : null );
		result.setOsVersion(info.hasOsVersion() ? info.getOsVersion() : null );
		// The space values get no null here; -1 marks absent, so a message without availableSpace
		// yields availableSpace -1.
		result.setAvailableSpace(info.hasAvailableSpace() ? info.getAvailableSpace() : -1 );
		result.setTotalSpace(info.hasTotalSpace() ? info.getTotalSpace() : -1 );
		result.setName(info.hasName() ? info.getName() : null );
		result.setBluetoothMac(info.hasBluetoothMac() ? info.getBluetoothMac() : null );
		result.setWifiMac(info.hasWifiMac() ? info.getWifiMac() : null );
		result.setModemFirmwareVersion(info.hasModemFirmwareVersion() ? info.getModemFirmwareVersion() : null );
		result.setOemInfo(info.hasOemInfo() ? info.getOemInfo() : null );
		result.setDataroamingEnabled(info.hasDataroamingEnabled() ? info.getDataroamingEnabled() : null );
		result.setVoiceroamingEnabled(info.hasVoiceroamingEnabled() ? info.getVoiceroamingEnabled() : null );
		result.setActivesyncDeviceId(info.hasActivesyncDeviceId() ? info.getActivesyncDeviceId() : null );
		result.setPushToken(info.hasPushToken() ? info.getPushToken() : null );
		result.setPushService(info.hasPushService() ? info.getPushService() : null );
		result.setSdkVersion(info.hasSdkVersion() ? info.getSdkVersion() : null );
		
		return setEnumsForDevice(info, result);
	}

	/**
	 * Maps each proto enum to its Device counterpart by wire number. value starts at -1, so an
	 * absent field falls to default and the Device field becomes null. A number with no case, such
	 * as 5 for status, also gives null. For example, ownership number 2 sets Ownership.PRIVATE.
	 */
	private static Device setEnumsForDevice(DeviceProto.Device info, Device result) {
		int value = -1;
		if (info.hasActiveSyncStatus()) {
			value = info.getActiveSyncStatus().getNumber();
		}
		Device.Status status = null;
		switch (value) {
		case 0:
			status = Device.Status.DEFAULT_BLOCKED;
			break;
		case 1:
			status = Device.Status.MANUAL_BLOCKED;
			break;
		case 2:
			status = Device.Status.POLICY_BLOCKED;
			break;
		case 3:
			status = Device.Status.POLICY_ALLOWED;
			break;
		case 4:
			status = Device.Status.MANUAL_ALLOWED;
			break;
		default:
			break;
		}
		
		result.setActiveSyncStatus(status);
		
		// Reset before each enum so a number read for status cannot carry into the owner switch
		// when owner is absent; the same holds for platform below.
		value = -1;
		if (info.hasOwner()) {
			value = info.getOwner().getNumber();
		}
		Device.Ownership ownership = null;
		switch (value) {
		case 0:
			ownership = Device.Ownership.UNSPECIFIED;
			break;
		case 1:
			ownership = Device.Ownership.COMPANY;
			break;
		case 2:
			ownership = Device.Ownership.PRIVATE;
			break;
		default:
			break;
		}
		result.setOwner(ownership);

		value = -1;
		if (info.hasPlatform()) {
			value = info.getPlatform().getNumber();
		}
		Device.Platform platform = null;
		switch (value) {
		case 0:
			platform = Device.Platform.UNKNOWN;
			break;
		case 1:
			platform = Device.Platform.ANDROID;
			break;
		case 2:
			platform = Device.Platform.IOS;
			break;
		default:
			break;
		}
		result.setPlatform(platform);		
		
		return result;
	}
	
}
