package com.oblafen.securephone.client.module;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.oblafen.securephone.Client;
import com.oblafen.securephone.client.parameter.CoreParameters;
import com.oblafen.securephone.devicemgmt.SpAdminController;
import com.oblafen.securephone.service.Logger;

/**
 * Module CORE: client core functions called by the native core.
 */
public class CORE {

	private static final String PREF_SERVER_UID = "server_uid";

	private static final String PREF_CLIENT_UID = "client_uid";

	/**
	 * Stage of an uninstall in progress; 0 and 3 mean not uninstalling. Nothing in this client
	 * starts an uninstall, so it stays 0.
	 */
	public static int UninstStage() {
		return 0;
	}

	/**
	 * Start of the client core.
	 */
	public Object[] START(Object[] aParams) {
		CoreParameters lParams = new CoreParameters(CoreParameters.FUNCTION_START);
		lParams.setNativeParams(aParams);
		Logger.log("Client core started");
		return lParams.getNativeParams();
	}

	/**
	 * Reads the protect flag, or sets it when a Boolean is given.
	 */
	public Object[] PROTECT(Object[] aParams) {
		CoreParameters lParams = new CoreParameters(CoreParameters.FUNCTION_PROTECT);
		lParams.setNativeParams(aParams);
		SpAdminController lAdmin = new SpAdminController(Client.getContext());
		if (lParams.iProtect != null) {
			lAdmin.setAdminProtectFlag(lParams.iProtect);
		}
		lParams.iProtect = lAdmin.isAdminProtected();
		return lParams.getNativeParams();
	}

	/**
	 * Stores the server ID and the client ID.
	 */
	public Object[] SETID(Object[] aParams) {
		CoreParameters lParams = new CoreParameters(CoreParameters.FUNCTION_SETID);
		lParams.setNativeParams(aParams);
		Logger.log("srv=" + lParams.iSrvId + " cli=" + lParams.iCliId);
		SharedPreferences.Editor lEdit = getPreferences().edit();
		lEdit.putInt(PREF_SERVER_UID, lParams.iSrvId);
		lEdit.putInt(PREF_CLIENT_UID, lParams.iCliId);
		lEdit.commit();
		return lParams.getNativeParams();
	}

	/**
	 * Removes the stored IDs.
	 */
	public Object[] REMOVE(Object[] aParams) {
		CoreParameters lParams = new CoreParameters(CoreParameters.FUNCTION_REMOVE);
		lParams.setNativeParams(aParams);
		SharedPreferences.Editor lEdit = getPreferences().edit();
		lEdit.remove(PREF_SERVER_UID);
		lEdit.remove(PREF_CLIENT_UID);
		lEdit.commit();
		return lParams.getNativeParams();
	}

	/**
	 * Shuts the device down by rebooting it.
	 */
	public Object[] SHUTDOWN(Object[] aParams) {
		CoreParameters lParams = new CoreParameters(CoreParameters.FUNCTION_SHUTDOWN);
		lParams.setNativeParams(aParams);
		new SpAdminController(Client.getContext()).reboot();
		return lParams.getNativeParams();
	}

	public Object[] ISADMIN(Object[] aParams) {
		CoreParameters lParams = new CoreParameters(CoreParameters.FUNCTION_ISADMIN);
		lParams.setNativeParams(aParams);
		lParams.iIsAdmin = SpAdminController.isRegisteredAsAdmin(Client.getContext());
		return lParams.getNativeParams();
	}

	public Object[] OSVERSION(Object[] aParams) {
		CoreParameters lParams = new CoreParameters(CoreParameters.FUNCTION_OSVERSION);
		lParams.setNativeParams(aParams);
		lParams.iOsVersion = Build.VERSION.SDK_INT;
		return lParams.getNativeParams();
	}

	private static SharedPreferences getPreferences() {
		return Client.getContext().getSharedPreferences(Client.SHARED_PREF, Context.MODE_PRIVATE);
	}

}
