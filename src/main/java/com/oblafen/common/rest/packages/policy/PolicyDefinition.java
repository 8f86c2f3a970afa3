/*
 * Associates each policy name with its Java class and looks constants up by that class.
 */
package com.oblafen.common.rest.packages.policy;

import java.util.HashMap;
import java.util.Map;

public enum PolicyDefinition {
	
	LOCATION_POLICY("LocationPolicy", LocationPolicy.class);
	
	// Deserializer decoding logic
	
    private static Map<Class<?>, PolicyDefinition> mapper = new HashMap<Class<?>, PolicyDefinition>();
    
    static {
        for(PolicyDefinition def : PolicyDefinition.values()) {
            mapper.put(def.objectType, def);
        }
    }
    
    /**
     * Exact class match only: LocationPolicy.class yields LOCATION_POLICY, while any other class,
     * a subclass included, yields null.
     */
    public static PolicyDefinition getFromClass(Class<?> cls) {
        return mapper.get(cls);
    }
	
	// Implementation
	
	private String identifier;
	private Class<?> objectType;
	
	private PolicyDefinition(String identifier, Class<?> objectClass) {
		this.identifier = identifier;
		this.objectType = objectClass;
	}
}
