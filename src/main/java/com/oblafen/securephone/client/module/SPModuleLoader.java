package com.oblafen.securephone.client.module;

import com.oblafen.securephone.service.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Finds a module function by name: the module is the class of that name in this package, the
 * function its public method of that name taking and returning Object[].
 */
public class SPModuleLoader {

	private static final String MODULE_PACKAGE = "com.oblafen.securephone.client.module.";

	private String iModule;

	private String iFunction;

	private Class<?> iModuleClass = null;

	private Method iFunctionMethod = null;

	public SPModuleLoader(String aModule, String aFunction) {
		iModule = aModule;
		iFunction = aFunction;
		try {
			iModuleClass = Class.forName(MODULE_PACKAGE + aModule);
			iFunctionMethod = iModuleClass.getMethod(aFunction, Object[].class);
		} catch (ClassNotFoundException e) {
			Logger.log("No module " + aModule);
		} catch (NoSuchMethodException e) {
			Logger.log("No function " + aFunction + " in module " + aModule);
		}
	}

	public boolean moduleExists() {
		return iModuleClass != null;
	}

	public boolean hasFunction() {
		return iFunctionMethod != null;
	}

	/**
	 * Runs the function on a new instance of the module.
	 */
	public Object[] executeFunction(Object[] aParams) throws InstantiationException, IllegalAccessException, InvocationTargetException {
		Logger.log(iModule + "." + iFunction);
		Object lModule = iModuleClass.newInstance();
		return (Object[]) iFunctionMethod.invoke(lModule, new Object[] { aParams });
	}

}
