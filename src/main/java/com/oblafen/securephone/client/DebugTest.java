package com.oblafen.securephone.client;

import com.oblafen.securephone.Client;
import com.oblafen.securephone.service.Logger;

/**
 * Debug self-tests, run from the menu only in DEBUG builds. They log the client's state checks.
 */
public class DebugTest
{
	public static void executeTests()
	{
		Logger.log("DebugTest: version=" + Client.version());
		Logger.log("DebugTest: admin=" + Client.isAdmin(Client.getContext()));
		Logger.log("DebugTest: config=" + Client.hasConfig());
		Logger.log("DebugTest: local account=" + Client.hasLocalAccount());
		Logger.log("DebugTest: uninstalling=" + Client.isUninst());
	}
}
