/*
 * Converts Model objects, singly or as sets, to and from two forms: indented JSON through one
 * shared Jackson mapper, and protobuf bytes through ModelProto messages. The JSON methods rethrow
 * Jackson generation, parse and mapping errors as ParserException, while other IOExceptions pass
 * through unchanged. The protobuf path copies fields by hand: getModelBuilder and getConfigBuilder
 * build messages for writing, and the two convertFromProto overloads rebuild Model and Config
 * objects when reading. The byte-array readers return null for null or empty input and hand other
 * input to their stream overloads.
 */
package com.oblafen.common.rest.serialization;

import com.oblafen.common.proto.ModelProto;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.codehaus.jackson.type.JavaType;

import solvotor.common.classes.Config;
import solvotor.common.classes.Model;

public class ModelSerializer {

    /**
     * One mapper serves every JSON method, and the static block below configures it during class
     * initialization, before any of those methods can run.
     */
    private static ObjectMapper mapper=new ObjectMapper();
    static{
        // Annotations declared on JacksonModelTypeBinder are applied to Config on both the read
        // and the write side, so a Config is handled the same way in each direction.
        mapper.getDeserializationConfig().addMixInAnnotations(Config.class, JacksonModelTypeBinder.class);
        mapper.getSerializationConfig().addMixInAnnotations(Config.class, JacksonModelTypeBinder.class);
        mapper.configure(SerializationConfig.Feature.INDENT_OUTPUT, true);
        // Unknown JSON properties are skipped rather than failing the read, so input carrying
        // extra fields still maps to Model.
        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    public static String serialize(Model packet) throws ParserException, IOException {
        try {
            return mapper.writeValueAsString(packet);
        } catch (JsonGenerationException e) {
            throw new ParserException(e);
        } catch (JsonMappingException e) {
            throw new ParserException(e);
        }
    }

    public static Model deserialize(String json) throws ParserException, IOException {
        try {
            Model packet=mapper.readValue(json, Model.class);
            return packet;
        } catch (JsonParseException e) {
            throw new ParserException(e);
        } catch (JsonMappingException e) {
            throw new ParserException(e);
        }
    }

    public static String serializeSet(Set<Model> modelSet) throws ParserException, IOException {
        try {
            return mapper.writeValueAsString(modelSet);
        } catch (JsonGenerationException e) {
            throw new ParserException(e);
        } catch (JsonMappingException e) {
            throw new ParserException(e);
        }
    }


    public static Set<Model> deserializeSet(String json) throws ParserException, IOException {
        try {
            // Jackson needs an explicit collection type here because erasure would lose the Model
            // element type. The result is a HashSet, so entries that are equal under Model's
            // equals and hashCode collapse into one.
            JavaType setType = mapper.getTypeFactory().constructCollectionType(HashSet.class, Model.class);
            Set<Model> packet=mapper.readValue(json, setType);
            return packet;
        } catch (JsonParseException e) {
            throw new ParserException(e);
        } catch (JsonMappingException e) {
            throw new ParserException(e);
        }
    }

    /**
     * Same mapping as the String overload, but it reads the JSON from a stream that the caller
     * supplies.
     */
    public static Set<Model> deserializeSet(InputStream json) throws ParserException, IOException {
        try {
            JavaType setType = mapper.getTypeFactory().constructCollectionType(HashSet.class, Model.class);
            Set<Model> packet = mapper.readValue(json, setType);
            return packet;
        } catch (JsonParseException e) {
            throw new ParserException(e);
        } catch (JsonMappingException e) {
            throw new ParserException(e);
        }
    }

    private static ModelProto.Config.Builder getConfigBuilder(Config config) {
        ModelProto.Config.Builder builder = ModelProto.Config.newBuilder()
                .setConfig(config.getConfig())
                .setStatus(config.getStatus())
                .setType(config.getType())
                .setVersionFrom(config.getVersionFrom())
                .setVersionTo(config.getVersionTo());
        return builder;
    }

    /**
     * Nested Config objects are converted in the order getConfig returns them, so the repeated
     * config field keeps that order.
     */
    private static ModelProto.Model.Builder getModelBuilder(Model model) {
        ModelProto.Model.Builder builder = ModelProto.Model.newBuilder()
                .setID(model.getID())
                .setName(model.getName())
                .setFullName(model.getFullName())
                .setManufacturerId(model.getManufacturerId())
                .addAllOemInfo(model.getOemInfo());
        for(Config cfg: model.getConfig()){
            builder.addConfig(getConfigBuilder(cfg));
        }
        return builder;
    }

    public static byte[] serializeProto(Model model){
        return getModelBuilder(model).build().toByteArray();

    }

    /**
     * Each Model becomes one items entry of a ModelSet, in the set's iteration order. An empty set
     * yields an empty ModelSet encoding.
     */
    public static byte[] serializeProtoSet(Set<Model> modelSet){
        ModelProto.ModelSet.Builder builder = ModelProto.ModelSet.newBuilder();
        for (Model mdl : modelSet) {
            builder.addItems(getModelBuilder(mdl));
        }
        return builder.build().toByteArray();
    }

    public static Model deserializeProto(byte[] input) throws IOException {
        Model model = null;
        // Null or zero-length input returns null without parsing, even though zero bytes would
        // decode to an empty message.
        if((input != null) && (input.length != 0)){
            InputStream is = new ByteArrayInputStream(input);
            model = deserializeProto(is);
            is.close();
        }
        return model;
    }

    public static Model deserializeProto(InputStream is) throws IOException {
        ModelProto.Model modelProto = ModelProto.Model.parseFrom(is);
        return convertFromProto(modelProto);
    }

    public static Set<Model> deserializeProtoSet(byte[] input) throws IOException {
        Set<Model> set = null;
        if((input != null) && (input.length != 0)){
            InputStream is = new ByteArrayInputStream(input);
            set = deserializeProtoSet(is);
            is.close();
        }
        return set;
    }

    public static Set<Model> deserializeProtoSet(InputStream is) throws IOException {
        // Items are collected into a HashSet, so decoded models that are equal under Model's
        // equals collapse, and the message's item order is not kept.
        ModelProto.ModelSet modelSetProto = ModelProto.ModelSet.parseFrom(is);
        HashSet<Model> result = new HashSet<Model>();
        for(ModelProto.Model modelProto: modelSetProto.getItemsList()){
            result.add(convertFromProto(modelProto));
        }
        return result;
    }

    /**
     * Proto getters return the field default for unset fields, so a Model rebuilt from a sparse
     * message carries those defaults rather than nulls.
     */
    private static Model convertFromProto(ModelProto.Model modelProto){
        Model result =  new Model();
        result.setID(modelProto.getID());
        result.setManufacturerId(modelProto.getManufacturerId());
        result.setName(modelProto.getName());
        result.setFullName(modelProto.getFullName());
        for(String oemInfo : modelProto.getOemInfoList()){
            result.addOemInfo(oemInfo);
        }
        // The config list is rebuilt in message order into a new Vector and set in one call, which
        // replaces whatever list the new Model started with.
        Vector<Config> config = new Vector<>();
        for(ModelProto.Config cfgProto : modelProto.getConfigList()){
            config.add(convertFromProto(cfgProto));
        }
        result.setConfig(config);
        return result;
    }

    private static Config convertFromProto(ModelProto.Config configProto){
        Config result = new Config();
        result.setConfig(configProto.getConfig());
        result.setStatus(configProto.getStatus());
        result.setType(configProto.getType());
        result.setVersionFrom(configProto.getVersionFrom());
        result.setVersionTo(configProto.getVersionTo());
        return result;
    }
}
