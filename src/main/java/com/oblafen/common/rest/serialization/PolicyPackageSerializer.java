/*
 * Converts PolicyPackage, Policy and maps of packages keyed by policy class to and from indented
 * JSON via Jackson, and to and from protobuf bytes via PolicyProto messages. JSON writers and
 * single-object readers use the shared static mapper. The two map readers instead build a fresh
 * mapper from newMapper, parse the input as a tree and map each value separately. On the protobuf
 * side only LocationPolicy is handled: generateExtensionInfo stores its fields in a Policy
 * extension on write, and convertFromProto reads them back through the registry from
 * getExtensionRegistry. Packages whose policy cannot be converted come back as null or are dropped
 * from lists, and map results are keyed by the policy's runtime class, so each class keeps at most
 * one package.
 */
package com.oblafen.common.rest.serialization;

import com.google.protobuf.ExtensionRegistry;
import com.oblafen.common.proto.PolicyProto;
import com.oblafen.common.rest.packages.policy.LocationPolicy;
import com.oblafen.common.rest.packages.policy.Policy;
import com.oblafen.common.rest.packages.policy.PolicyPackage;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.Version;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.DeserializationContext;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.codehaus.jackson.map.deser.StdKeyDeserializer;
import org.codehaus.jackson.map.module.SimpleModule;

public class PolicyPackageSerializer {
 
	/**
	 * Shared by all methods except the package list readers, which each build their own copy. The
	 * Policy mix-in supplies the type binding so subclasses survive a JSON round trip, and unknown
	 * properties are ignored for tolerance of extra fields.
	 */
	private static ObjectMapper mapper=newMapper();
	
	/**
	 * Each call returns a new mapper with the same settings, which lets the map readers register
	 * their module without touching the shared mapper.
	 */
	private static ObjectMapper newMapper(){
		ObjectMapper mapper=new ObjectMapper();
    	mapper.getDeserializationConfig().addMixInAnnotations(Policy.class, JacksonPolicyTypeBinder.class);
		mapper.getSerializationConfig().addMixInAnnotations(Policy.class, JacksonPolicyTypeBinder.class);
		mapper.configure(SerializationConfig.Feature.INDENT_OUTPUT, true);
        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		return mapper;
	}
	
	public static String serialize(PolicyPackage packet) throws ParserException, IOException{
		try {
			return mapper.writeValueAsString(packet);
		} catch (JsonGenerationException e) {
			throw new ParserException(e);
		} catch (JsonMappingException e) {
			throw new ParserException(e);
		}
	}
	
    public static PolicyPackage deserialize(String json)  throws ParserException, IOException {
			try {
				PolicyPackage packet=mapper.readValue(json, PolicyPackage.class);
				return packet;
			} catch (JsonParseException e) {
				throw new ParserException(e);
			} catch (JsonMappingException e) {
				throw new ParserException(e);
			}
	}

    public static String serializePolicy(Policy packet) throws ParserException, IOException{
        try {
            return mapper.writeValueAsString(packet);
        } catch (JsonGenerationException e) {
            throw new ParserException(e);
        } catch (JsonMappingException e) {
            throw new ParserException(e);
        }
    }

    public static Policy deserializePolicy(String json)  throws ParserException, IOException {
        try {
            Policy packet=mapper.readValue(json, Policy.class);
            return packet;
        } catch (JsonParseException e) {
            throw new ParserException(e);
        } catch (JsonMappingException e) {
            throw new ParserException(e);
        }
    }

    /**
     * The whole map, keys included, is written as one JSON object through the shared mapper.
     */
    public static String serializePolicyPackageList(HashMap<Class, PolicyPackage> packet) throws ParserException, IOException{
        try {
            return mapper.writeValueAsString(packet);
        } catch (JsonGenerationException e) {
            throw new ParserException(e);
        } catch (JsonMappingException e) {
            throw new ParserException(e);
        }
    }

    public static HashMap<Class, PolicyPackage> deserializePolicyPackageList(String json) throws ParserException, IOException {
        HashMap<Class, PolicyPackage> packet = new HashMap<Class, PolicyPackage>();
        try {
            // The module and the mapper that carries it are built anew on every call, so the Class
            // key deserializer never reaches the shared mapper.
            SimpleModule module = new SimpleModule("PolicyPackageListDeserializer", new Version(1, 0, 0, "SNAPSHOT"));
            module.addKeyDeserializer(Class.class, new StdKeyDeserializer(Class.class) {
                @Override
                protected Object _parse(String s, DeserializationContext deserializationContext) throws Exception {
                    // A key such as "class com.oblafen.common.rest.packages.policy.LocationPolicy"
                    // splits on the space into two parts. Index 1 is the fully qualified name that
                    // Class.forName loads.
                    return Class.forName(s.split(" ")[1]);
                }
            });
            ObjectMapper listMapper = newMapper();
            listMapper.registerModule(module);
            // Reading into a tree first lets each entry be mapped on its own. Iterating an object
            // node yields its values.
            JsonNode rootNode = listMapper.readValue(json, JsonNode.class);

            for (JsonNode jsonObject : rootNode) {
                PolicyPackage policyPackage = null;
                try {
                    // If an entry fails to parse or map, policyPackage stays null and the entry is
                    // skipped, so one bad entry doesn't abort the read. Errors while reading the
                    // outer tree still become ParserException.
                    policyPackage = listMapper.readValue(jsonObject, PolicyPackage.class);
                } catch (JsonParseException e) {} catch (JsonMappingException e) {
                }

                // Each result is keyed by the runtime class of its policy, so a later entry with
                // the same policy class replaces an earlier one.
                if (policyPackage != null)
                    packet.put(policyPackage.getPolicy().getClass(), policyPackage);
            }
            return packet;
        } catch (JsonParseException e) {
            throw new ParserException(e);
        } catch (JsonMappingException e) {
            throw new ParserException(e);
        }
    }


	
	/**
	 * Same tree-based read as the String overload, with the JSON taken from a stream.
	 */
	public static HashMap<Class, PolicyPackage> deserializePolicyPackageList(InputStream json) throws ParserException, IOException {
		HashMap<Class, PolicyPackage> packet = new HashMap<Class, PolicyPackage>();
        try {
            SimpleModule module = new SimpleModule("PolicyPackageListDeserializer", new Version(1,0,0,"SNAPSHOT"));
            module.addKeyDeserializer(Class.class, new StdKeyDeserializer(Class.class) {
                @Override
                protected Object _parse(String s, DeserializationContext deserializationContext) throws Exception {
                    return Class.forName(s.split(" ")[1]);
                }
            });
			ObjectMapper listMapper = newMapper();
			listMapper.registerModule(module);
            JsonNode rootNode = listMapper.readValue(json, JsonNode.class);

            for (JsonNode jsonObject : rootNode) {
                PolicyPackage policyPackage = null;
                try {
                    policyPackage = listMapper.readValue(jsonObject, PolicyPackage.class);
                } catch (JsonParseException e) {
                } catch (JsonMappingException e) {
                }

                if (policyPackage != null)
                    packet.put(policyPackage.getPolicy().getClass(), policyPackage);
            }
            return packet;
        } catch (JsonParseException e) {
            throw new ParserException(e);
        } catch (JsonMappingException e) {
            throw new ParserException(e);
        }
	}
	
	/**
	 * Returns null when the policy is null or not a LocationPolicy, which getPolicyBuilder signals
	 * by returning null.
	 */
	public static byte[] serializePolicyProto(Policy policy) {
		PolicyProto.Policy.Builder policyProtoBuilder = getPolicyBuilder(policy);
		return (policyProtoBuilder != null)?getPolicyBuilder(policy).build().toByteArray():null;
	}
	
	private static PolicyProto.Policy.Builder getPolicyBuilder(Policy policy) {
		PolicyProto.Policy.Builder policyProtoBuilder;
		if (policy == null)
			policyProtoBuilder = null;
		else {
			policyProtoBuilder = PolicyProto.Policy.newBuilder();
			// A false return means no extension handles this policy's subtype. The partly built
			// builder is then discarded, so callers see null.
			if(!generateExtensionInfo(policy, policyProtoBuilder))
				policyProtoBuilder = null; 
		} 
		return policyProtoBuilder;
	}

	public static Policy deserializePolicyProto(byte[] input) throws IOException{
		Policy policy = null;
		if((input != null) && (input.length != 0)){
            InputStream is = new ByteArrayInputStream(input);
            policy = deserializePolicyProto(is);
			is.close();
		}
		return policy;
	}
	
    public static Policy deserializePolicyProto(InputStream inputStream) throws IOException {
    	PolicyProto.Policy resultPolicy = null;
		try {
			// The registry lets the LocationPolicy extension be parsed into a typed field. Any
			// exception here leaves resultPolicy null, so the method returns null instead of
			// throwing.
			resultPolicy = PolicyProto.Policy.parseFrom(inputStream, getExtensionRegistry());
		}
		catch (Exception e) {
		}
    	
    	return (resultPolicy != null) ? convertFromProto(resultPolicy) : null; 
    }

	private static Policy convertFromProto(PolicyProto.Policy protoPolicy) {
		LocationPolicy policy = null;
		if (protoPolicy != null) {
			PolicyProto.Policy.Type policyType = protoPolicy.getType();
			// The enum constant's name is compared with the class's simple name, so only the Type
			// constant named LocationPolicy selects this branch. Any other type returns null.
			if (policyType.name().equals(LocationPolicy.class.getSimpleName())) {
				policy = new LocationPolicy();
				PolicyProto.LocationPolicy extension = protoPolicy.getExtension(PolicyProto.LocationPolicy.policy);
				policy.reportInterval = extension.getReportInterval(); 
				policy.timeout = extension.getTimeout(); 
				policy.forceOptOut = extension.getForceOptOut(); 
				policy.enforceGps = extension.getEnforceGps();
			}
		}
		return policy;
	}
	
	/**
	 * Returns null for a null package or for a package whose policy cannot be encoded.
	 */
	public static byte[] serializeProto(PolicyPackage policyPackage) {
		PolicyProto.PolicyPackage.Builder builder = getPolicyPackageBuilder(policyPackage);
		return (builder != null) ? builder.build().toByteArray() : null;
	}
	
	private static PolicyProto.PolicyPackage.Builder getPolicyPackageBuilder(PolicyPackage policyPackage) {
		PolicyProto.PolicyPackage.Builder builder = null; 
		if (policyPackage != null) {
			PolicyProto.Policy.Builder policyBuilder = getPolicyBuilder(policyPackage.getPolicy());
			if (policyBuilder != null) {
				builder = PolicyProto.PolicyPackage.newBuilder();
				builder.setPolicy(policyBuilder);
				// Proto builder setters don't accept null, so each of these fields is copied only
				// when present and is otherwise left unset in the message.
				if(policyPackage.getId() != null) {
					builder.setId(policyPackage.getId());
				}
				if(policyPackage.getInstanceId() != null) {
					builder.setInstanceId(policyPackage.getInstanceId());
				}
				if(policyPackage.getPhoneId() != null) {
					builder.setPhoneId(policyPackage.getPhoneId());
				}
				if(policyPackage.getTaskId() != null) {
					builder.setTaskId(policyPackage.getTaskId());
				}
				if(policyPackage.getTimeStamp() != null) {
					builder.setTimestamp(policyPackage.getTimeStamp());
				}
			}
		}
		return builder; 
	}
	
	public static PolicyPackage deserializeProto(byte[] input) throws IOException {
		PolicyPackage pp = null;
		if((input != null) && (input.length != 0)){
            InputStream is = new ByteArrayInputStream(input);
            pp = deserializeProto(is);
			is.close();
		}
		return pp;
	}
	
    public static PolicyPackage deserializeProto(InputStream inputStream) throws IOException {
    	PolicyProto.PolicyPackage resultPackage = null;
		try {
			// No extension registry is passed here. convertFromProto reads the nested policy again
			// with one, and any parse exception makes this method return null.
			resultPackage = PolicyProto.PolicyPackage.parseFrom(inputStream);
		}
		catch (Exception e) {
		}

		return (resultPackage != null) ? convertFromProto(resultPackage) : null; 
    }

	private static PolicyPackage convertFromProto(PolicyProto.PolicyPackage policyPackageProto) throws IOException {
		PolicyPackage result = null; 
		if (policyPackageProto != null) {
			// The nested policy is re-encoded and parsed again through deserializePolicyProto,
			// which applies the extension registry. For example, an empty nested policy encodes to
			// zero bytes, that method turns it into null, and no package is built.
			Policy policy = deserializePolicyProto(policyPackageProto.getPolicy().toByteArray());
			if (policy != null) {
				result = new PolicyPackage();
				result.setPolicy(policy);
				// Id and phone id are copied unconditionally, so absent values arrive as field
				// defaults. Instance id, timestamp and task id are copied only when present,
				// leaving the new object's own values otherwise.
				result.setId(policyPackageProto.getId());
				result.setPhoneId(policyPackageProto.getPhoneId());
				if(policyPackageProto.hasInstanceId())
					result.setInstanceId(policyPackageProto.getInstanceId());
				if(policyPackageProto.hasTimestamp())
					result.setTimeStamp(policyPackageProto.getTimestamp());
				if(policyPackageProto.hasTaskId())
					result.setTaskId(policyPackageProto.getTaskId());
			}
		}
		return result;
	}

	private static boolean generateExtensionInfo(Policy policy, PolicyProto.Policy.Builder builder) {
		boolean result;
		// Only LocationPolicy and its subclasses are encoded. The four fields go into the
		// LocationPolicy extension, and the type tag is set so convertFromProto recognises the
		// policy on read.
		if(policy instanceof LocationPolicy) {
			LocationPolicy locPol = (LocationPolicy)policy;
			PolicyProto.LocationPolicy ext = PolicyProto.LocationPolicy.newBuilder()
				.setEnforceGps(locPol.enforceGps)
				.setForceOptOut(locPol.forceOptOut)
				.setReportInterval(locPol.reportInterval)
				.setTimeout(locPol.timeout).build();
			builder.setType(PolicyProto.Policy.Type.LocationPolicy);
			builder.setExtension(PolicyProto.LocationPolicy.policy, ext);
			result = true;
		}
		else {
			result = false;
		}
		return result;
	}
	
	/**
	 * A new registry is built on each call. It holds the one LocationPolicy extension that
	 * deserializePolicyProto needs.
	 */
	private static ExtensionRegistry getExtensionRegistry() {
		ExtensionRegistry reg = ExtensionRegistry.newInstance();
        reg.add(PolicyProto.LocationPolicy.policy);
        return reg;
	}
	
	/**
	 * Map keys are not written. Packages whose builder is null, such as those without a
	 * LocationPolicy, are left out of the list.
	 */
	public static byte[] serializeProtoList(HashMap<Class, PolicyPackage> map) {
        PolicyProto.PolicyPackageList.Builder policyPackageListBuilder = PolicyProto.PolicyPackageList.newBuilder();
		for(PolicyPackage policyPackage: map.values()) {
			PolicyProto.PolicyPackage.Builder builder = getPolicyPackageBuilder(policyPackage);
			if(builder != null)
				policyPackageListBuilder.addItems(builder);
		}
        return policyPackageListBuilder.build().toByteArray();
	}
	
	public static HashMap<Class, PolicyPackage> deserializeProtoList(byte[] input) throws IOException	{
		HashMap<Class, PolicyPackage> map = null;
		// Null or zero-length input returns null, whereas the stream overload returns an empty map
		// for an empty list.
		if((input != null) && (input.length != 0)) {
            InputStream is = new ByteArrayInputStream(input);
            map = deserializeProtoList(is);
			is.close();
		}
		return map;
	}
	
    public static HashMap<Class, PolicyPackage> deserializeProtoList(InputStream inputStream) throws IOException {
    	HashMap<Class, PolicyPackage> result = new HashMap<Class, PolicyPackage> ();
		// Unlike the single-object stream readers, parse errors here are not caught and propagate
		// as IOException.
		PolicyProto.PolicyPackageList policyPackageList = PolicyProto.PolicyPackageList.parseFrom(inputStream);
		List<PolicyProto.PolicyPackage> protoList = policyPackageList.getItemsList();
		for(PolicyProto.PolicyPackage policyPackageProto: protoList) {
			PolicyPackage polPack = convertFromProto(policyPackageProto);
			// Entries whose policy can't be converted are dropped. Keying by policy class means a
			// later package with the same class replaces an earlier one.
			if(polPack != null)
				result.put(polPack.getPolicy().getClass(), polPack);
		}
		return result;
    }
}
