package com.oblafen.securephone.client;

import com.oblafen.securephone.client.module.SPModuleLoader;
import com.oblafen.securephone.service.Logger;

import java.lang.reflect.InvocationTargetException;

/**
 * Entry of the calls from the native core into the Java modules.
 */
public class SpClientBridge {

	/**
	 * Runs module function aModule.aFunction with aParams.
	 * 
	 * @return the function's reply, or null when the module or function is missing or the call
	 *         failed
	 */
	public static Object[] receive(String aModule, String aFunction, Object[] aParams) {
		SPModuleLoader lLoader = new SPModuleLoader(aModule, aFunction);
		if (!lLoader.moduleExists() || !lLoader.hasFunction()) {
			Logger.error("Not found: " + aModule + "." + aFunction);
			return null;
		}
		try {
			return lLoader.executeFunction(aParams);
		} catch (InstantiationException e) {
			Logger.error("Cannot create module " + aModule, e);
		} catch (IllegalAccessException e) {
			Logger.error("Cannot call " + aModule + "." + aFunction, e);
		} catch (InvocationTargetException e) {
			Logger.error(aModule + "." + aFunction + " failed", e.getCause());
		}
		return null;
	}

}
