/*
 * Converts action packages, single actions and lists of packages to and from two wire forms:
 * indented JSON through one shared Jackson mapper, and protobuf bytes through the generated
 * ActionProto classes. The JSON path relies on the Action mix-in registered in the static block to
 * carry an "@type" name. The protobuf path encodes each action as an Action message plus a
 * type-specific extension, so generateExtensionInfo, getExtensionRegistry and convertFromProto
 * must stay in step when an action type is added. Unsupported action types yield null or are
 * dropped from lists, and single-message protobuf parse errors are swallowed.
 */
package com.oblafen.common.rest.serialization;

import com.google.protobuf.ExtensionRegistry;
import com.oblafen.common.proto.ActionProto;
import com.oblafen.common.rest.packages.action.Action;
import com.oblafen.common.rest.packages.action.ActionPackage;
import com.oblafen.common.rest.packages.action.ClientVersionUpdate;
import com.oblafen.common.rest.packages.action.LocationUpdate;
import com.oblafen.common.rest.packages.action.Ping;
import com.oblafen.common.rest.packages.action.RefreshDeviceInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;

public class ActionPackageSerializer {
	/**
	 * Shared by every method here and configured once in the static block before any call can use
	 * it.
	 */
	private static ObjectMapper mapper = new ObjectMapper();

	static
	{
		// Both mix-ins are needed: without the deserialization one Jackson cannot pick a concrete
		// Action subclass from "@type", and without the serialization one the name is not written.
		mapper.getDeserializationConfig().addMixInAnnotations(Action.class, JacksonActionTypeBinder.class);
		mapper.getSerializationConfig().addMixInAnnotations(Action.class, JacksonActionTypeBinder.class);

        mapper.configure(SerializationConfig.Feature.INDENT_OUTPUT, true);
        // Unknown JSON properties are ignored instead of failing the whole read.
        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	}
	
	/**
	 * Only Jackson generation and mapping errors become ParserException; other I/O errors
	 * propagate unchanged as IOException.
	 */
	public static String serialize(ActionPackage packet) throws ParserException, IOException
	{
		String json;
		try
		{
			json = mapper.writeValueAsString(packet);
		}
		catch (JsonGenerationException e)
		{
			throw new ParserException(e);
		}
		catch (JsonMappingException e)
		{
			throw new ParserException(e);
		}
		return json;
	}
	
	public static ActionPackage deserialize(String json) throws ParserException, IOException
	{
		ActionPackage packet;
		try
		{
			packet = mapper.readValue(json, ActionPackage.class);
		}
		catch (JsonParseException e)
		{
			throw new ParserException(e);
		}
		catch (JsonMappingException e)
		{
			throw new ParserException(e);
		}
		return packet;
	}
	
	public static String serializeAction(Action packet) throws ParserException, IOException
	{
		String json;
		try
		{
			json = mapper.writeValueAsString(packet);
		}
		catch (JsonGenerationException e)
		{
			throw new ParserException(e);
		}
		catch (JsonMappingException e)
		{
			throw new ParserException(e);
		}
		return json;
	}
	
	public static Action deserializeAction(String json) throws ParserException, IOException
	{
		Action packet;
		try
		{
			packet = mapper.readValue(json, Action.class);
		}
		catch (JsonParseException e)
		{
			throw new ParserException(e);
		}
		catch (JsonMappingException e)
		{
			throw new ParserException(e);
		}
		return packet;
	}
	
	

	public static String serializeActionPackageList(List<ActionPackage> packet) throws ParserException, IOException
	{
		String json;
		try
		{
			json = mapper.writeValueAsString(packet);
		}
		catch (JsonGenerationException e)
		{
			throw new ParserException(e);
		}
		catch (JsonMappingException e)
		{
			throw new ParserException(e);
		}
		return json;
	}
	
	public static List<ActionPackage> deserializeActionPackageList(String json) throws ParserException, IOException
	{
		List<ActionPackage> packet = new ArrayList<ActionPackage>();
		try
		{
			JsonNode rootNode = mapper.readValue(json, JsonNode.class);
			for(JsonNode jsonObject : rootNode)
			{
				ActionPackage actionPackage = null;
				try
				{
					actionPackage = mapper.readValue(jsonObject, ActionPackage.class);
				}
				catch (JsonParseException e)
				{
					//ignore
				}
				catch (JsonMappingException e)
				{
					//ignore
				}
				if(actionPackage != null){
					packet.add(actionPackage);
				}
			}
		}
		catch (JsonParseException e)
		{
			throw new ParserException(e);
		}
		catch (JsonMappingException e)
		{
			throw new ParserException(e);
		}
		return packet;
	}
	
	/**
	 * Returns null when the action has no protobuf mapping, including a null action, since every
	 * instanceof test then fails.
	 */
	public static byte[] serializeActionProto(Action action) {
		ActionProto.Action.Builder actionProtoBuilder = getActionBuilder(action);
		return actionProtoBuilder != null ? actionProtoBuilder.build().toByteArray() : null;
	}
	
	private static ActionProto.Action.Builder getActionBuilder(Action action) {
		ActionProto.Action.Builder actionProtoBuilder = ActionProto.Action.newBuilder();
		// CONSTRUCT EXTENSION BASED ON TYPE
		if (!generateExtensionInfo(action, actionProtoBuilder)) {
			// A null builder tells callers that this action type cannot be encoded.
			actionProtoBuilder = null;
		}
		return actionProtoBuilder;
	}
	
	public static Action deserializeActionProto(byte[] input) throws IOException {
		Action action = null;
		// Null or empty input returns null without parsing.
		if (input != null && input.length != 0) {
			InputStream is = new ByteArrayInputStream(input);
			action = deserializeActionProto(is);
			is.close();
		}
		return action;
	}	
	
	public static Action deserializeActionProto(InputStream inputStream) throws IOException {
		ActionProto.Action resultAction = null;
		try {
			// The registry lets the parser decode the type-specific extensions; any parse failure
			// is swallowed, so the method returns null.
			resultAction = ActionProto.Action.parseFrom(inputStream, getExtensionRegistry());
		} catch (Exception ex) {
		}
		return resultAction != null ? convertFromProto(resultAction) : null;
	}
	
	private static Action convertFromProto(ActionProto.Action protoAction) {
		Action action = null;
		if (protoAction != null) {
			ActionProto.Action.Type actionType = protoAction.getType();
			// Dispatch compares the proto enum constant's name with the Java simple class name, so
			// Type.LocationUpdate matches LocationUpdate; renaming either side turns that type
			// into a null result.
			if (actionType.name().equals(ClientVersionUpdate.class.getSimpleName())) {
				action = new ClientVersionUpdate();
			} else if (actionType.name().equals(LocationUpdate.class.getSimpleName())) {
				LocationUpdate update = new LocationUpdate();
				action = update;
				// Reads the timeout from the LocationUpdate extension, which is available only
				// because parsing used the extension registry.
				update.timeout = protoAction.getExtension(ActionProto.LocationUpdate.action).getTimeout();
			} else if (actionType.name().equals(Ping.class.getSimpleName())) {
				action = new Ping();
			} else if (actionType.name().equals(RefreshDeviceInfo.class.getSimpleName())) {
				action = new RefreshDeviceInfo();
			}
		}
		return action;
	}
	
	/**
	 * Returns null for a null package or for an action without a protobuf mapping.
	 */
	public static byte[] serializeProto(ActionPackage actionPackage) {
		ActionProto.ActionPackage.Builder builder = getActionPackageBuilder(actionPackage);
		return builder != null ? builder.build().toByteArray() : null;
	}
	
	private static ActionProto.ActionPackage.Builder getActionPackageBuilder(ActionPackage actionPackage) {
		ActionProto.ActionPackage.Builder builder = null;
		if (actionPackage != null) {
			ActionProto.Action.Builder actionBuilder = getActionBuilder(actionPackage.getAction());
			if (actionBuilder != null) {
				builder = ActionProto.ActionPackage.newBuilder();
				builder.setAction(actionBuilder);
	            // Optional ids are copied only when present, because these generated setters
	            // reject null values.
	            if(actionPackage.getId() != null)
	                builder.setId(actionPackage.getId());
	            if(actionPackage.getInstanceId() != null)
	                builder.setInstanceId(actionPackage.getInstanceId());
	            if(actionPackage.getPhoneId() != null)
	                builder.setPhoneId(actionPackage.getPhoneId());
	            if(actionPackage.getTaskId() != null)
	                builder.setTaskId(actionPackage.getTaskId());
	            if(actionPackage.getTimestamp() != null)
	                builder.setTimestamp(actionPackage.getTimestamp());
			}
		}
		return builder;
	}
	
	/**
	 * Null or empty input yields null.
	 */
	public static ActionPackage deserializeProto(byte[] input) throws IOException {
		ActionPackage ap = null;
		if (input != null && input.length != 0) {
			InputStream is = new ByteArrayInputStream(input);
			ap = deserializeProto(is);
			is.close();
		}
		return ap;
	}
	
	public static ActionPackage deserializeProto(InputStream inputStream) throws IOException {
		ActionProto.ActionPackage resultPackage = null;
		try {
			// Parsed without an extension registry, so the action's extension is kept as unknown
			// fields and decoded later in convertFromProto; parse failures are swallowed and give
			// null.
			resultPackage = ActionProto.ActionPackage.parseFrom(inputStream);
		} catch (Exception ex) {
		}
		return resultPackage != null ? convertFromProto(resultPackage) : null;
	}
	
	private static ActionPackage convertFromProto(ActionProto.ActionPackage actionPackageProto) throws IOException {
		ActionPackage result = null;
		if (actionPackageProto != null) {
			// Re-encodes the nested action to bytes and parses it again with the registry, which
			// is how its extension fields are recovered.
			Action act  = deserializeActionProto(actionPackageProto.getAction().toByteArray());
			if (act != null) {
				result = new ActionPackage();
		    	result.setAction(act);
		    	// Id and phone id are copied even when absent, in which case they read as 0; the
		    	// other three fields stay unset when missing.
		    	result.setId(actionPackageProto.getId());
		        result.setPhoneId(actionPackageProto.getPhoneId());
		        if (actionPackageProto.hasInstanceId()) {
		        	result.setInstanceId(actionPackageProto.getInstanceId());
		        }
		        if (actionPackageProto.hasTimestamp()) {
		        	result.setTimestamp(actionPackageProto.getTimestamp());
		        }
		        if (actionPackageProto.hasTaskId()) {
		        	result.setTaskId(actionPackageProto.getTaskId());
		        }
			}
		} 
		return result;
	}
	
	/**
	 * Sets both the type tag and the matching extension; returns false for any other action, such
	 * as RenewConfiguration, which callers treat as not encodable.
	 */
	private static boolean generateExtensionInfo(Action action, ActionProto.Action.Builder builder) {
		boolean flag = true;
		if (action instanceof ClientVersionUpdate) {

			ActionProto.ClientVersionUpdate ext = ActionProto.ClientVersionUpdate.getDefaultInstance();
			builder.setType(ActionProto.Action.Type.ClientVersionUpdate);
			builder.setExtension(ActionProto.ClientVersionUpdate.action, ext);
		} else if (action instanceof LocationUpdate) {
			LocationUpdate locUp = (LocationUpdate) action;
			// The timeout is copied as is, so the default -1 is sent unchanged.
			ActionProto.LocationUpdate ext = ActionProto.LocationUpdate.newBuilder().setTimeout(locUp.timeout).build();
			builder.setType(ActionProto.Action.Type.LocationUpdate);
			builder.setExtension(ActionProto.LocationUpdate.action, ext);
		} else if (action instanceof Ping) {

			ActionProto.Ping ext = ActionProto.Ping.getDefaultInstance();
			builder.setType(ActionProto.Action.Type.Ping);
			builder.setExtension(ActionProto.Ping.action, ext);
		} else if (action instanceof RefreshDeviceInfo) {
			ActionProto.RefreshDeviceInfo refreshDeviceInfo = ActionProto.RefreshDeviceInfo.getDefaultInstance();
			builder.setType(ActionProto.Action.Type.RefreshDeviceInfo);
			builder.setExtension(ActionProto.RefreshDeviceInfo.action, refreshDeviceInfo);
		} else {
			flag = false;
		}
		return flag;
	}
	
	/**
	 * Builds a fresh registry on each call, holding the same four extensions that
	 * generateExtensionInfo writes; an extension left out here could not be decoded.
	 */
	private static ExtensionRegistry getExtensionRegistry() {
		ExtensionRegistry reg = ExtensionRegistry.newInstance();
		reg.add(ActionProto.ClientVersionUpdate.action);
		reg.add(ActionProto.LocationUpdate.action);
		reg.add(ActionProto.Ping.action);
		reg.add(ActionProto.RefreshDeviceInfo.action);
		return reg;
	}
	
	
	/**
	 * Packages that cannot be encoded are skipped, and a null list throws NullPointerException. An
	 * empty list encodes to zero bytes, which deserializeProtoList(byte[]) turns back into an
	 * empty list.
	 */
	public static byte[] serializeProtoList(List<ActionPackage> list) {
		ActionProto.ActionPackageList.Builder actionPackageListBuilder = ActionProto.ActionPackageList.newBuilder();
		for (ActionPackage ap : list) {
			ActionProto.ActionPackage.Builder builder = getActionPackageBuilder(ap);
			if (builder != null) {
				actionPackageListBuilder.addItems(builder);
			}
		}
		return actionPackageListBuilder.build().toByteArray();
	}
	
	/**
	 * Null or empty input gives an empty list rather than null.
	 */
	public static ArrayList<ActionPackage> deserializeProtoList(byte[] input) throws IOException {
		ArrayList<ActionPackage> list = new ArrayList<ActionPackage>();
		if (input != null && input.length != 0) {
			InputStream is = new ByteArrayInputStream(input);
			list = deserializeProtoList(is);
			is.close();
		}
		return list;
	}		
	
	/**
	 * Unlike the single-package reader, a parse failure here propagates as IOException; items
	 * whose action cannot be converted are dropped.
	 */
	public static ArrayList<ActionPackage> deserializeProtoList(InputStream inputStream) throws IOException {
		ArrayList<ActionPackage> result = new ArrayList<ActionPackage>();
		ActionProto.ActionPackageList apList = ActionProto.ActionPackageList.parseFrom(inputStream);
		List<ActionProto.ActionPackage> protoList = apList.getItemsList();
		
		for (ActionProto.ActionPackage actionPackageProto : protoList) {
			ActionPackage ap = convertFromProto(actionPackageProto);
			if (ap != null) {
				result.add(ap);
			}
		}
		return result;
	}
}
