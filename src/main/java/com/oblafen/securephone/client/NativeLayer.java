package com.oblafen.securephone.client;

import com.oblafen.securephone.client.module.SPModuleLoader;
import com.oblafen.securephone.client.nativecore.NativeCore;
import com.oblafen.securephone.service.Logger;

/**
 * Bridge between the Java side and the native client core: calls into the core go through the
 * static methods, calls from the core into the Java modules through receive().
 */
public class NativeLayer {

	public NativeLayer() {
	}

	/**
	 * Starts the native core. The core runs its main loop here, so this normally does not return.
	 */
	public void startNativeLayer() {
		Logger.trace();
		NativeCore.start();
	}

	/**
	 * Returns once the native core is up.
	 */
	public static void waitForNativeStart() {
		Logger.trace();
		NativeCore.waitForStart();
	}

	/**
	 * Calls function aFunction of native module aModule. Works before the core is started.
	 * 
	 * @param aParams
	 *            may be null
	 * @return the reply of the core, null when it has none
	 */
	public static Object[] callNative(String aModule, String aFunction, Object[] aParams) {
		Logger.log(aModule + "/" + aFunction);
		return NativeCore.call(aModule, aFunction, aParams);
	}

	/**
	 * Hands data to the native core; type 1 is a configuration SMS, aData {String body}.
	 */
	public static void sendToNative(int aType, Object[] aData) {
		Logger.log("type " + aType);
		NativeCore.send(aType, aData);
	}

	public boolean hasFunction(String aModule, String aFunction) {
		SPModuleLoader lLoader = new SPModuleLoader(aModule, aFunction);
		return lLoader.moduleExists() && lLoader.hasFunction();
	}

	public Object[] receive(String aModule, String aFunction, Object[] aParams) {
		return SpClientBridge.receive(aModule, aFunction, aParams);
	}

}
