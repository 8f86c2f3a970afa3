/*
 * Links each action name to the class that models that action, and looks up the action for a given
 * class. The static block fills a class-keyed map from values() once, when the enum is first
 * initialised, so getFromClass works from the first call.
 */
package com.oblafen.common.rest.packages;

import com.oblafen.common.rest.packages.action.ClientVersionUpdate;
import com.oblafen.common.rest.packages.action.IosMDMOperation;
import com.oblafen.common.rest.packages.action.LocationUpdate;
import com.oblafen.common.rest.packages.action.Ping;
import com.oblafen.common.rest.packages.action.RefreshDeviceInfo;
import com.oblafen.common.rest.packages.action.RenewConfiguration;

import java.util.HashMap;
import java.util.Map;

public enum ActionDefinition {
	PING("Ping", Ping.class),
	LOCATION_UPDATE("LocationUpdate", LocationUpdate.class),
	CLIENT_VERSION_UPDATE("ClientVersionUpdate", ClientVersionUpdate.class),
	RENEW_CONFIGURATION("RenewConfiguration", RenewConfiguration.class),
	REFRESH_DEVICE_INFO("RefreshDeviceInfo", RefreshDeviceInfo.class),
	IOS_MDM_OPERATION("IosMDMOperation", IosMDMOperation.class);
	
	private String identifier;
	private Class<?> objectType;
	
	private ActionDefinition(String identfier, Class<?> objectClass) {
		this.identifier = identfier;
		this.objectType = objectClass;
	}
	
	/**
	 * Holds one entry per constant, keyed by its class. If two constants used the same class, the
	 * later one would replace the earlier, but the six shown each name a different class.
	 */
	private static Map<Class<?>, ActionDefinition> mapper = new HashMap<Class<?>, ActionDefinition>();
	
	static {
		for (ActionDefinition act : ActionDefinition.values()) {
			mapper.put(act.objectType, act);
		}
	}
	
	/**
	 * Returns null for any class that no constant names, such as a class outside the six listed
	 * above.
	 */
	public static ActionDefinition getFromClass(Class<?> cls) {
		return mapper.get(cls);
	}
}
