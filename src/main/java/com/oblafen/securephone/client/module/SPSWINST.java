package com.oblafen.securephone.client.module;

import android.net.Uri;

import com.oblafen.securephone.client.function.swinst.SoftwareManager;
import com.oblafen.securephone.client.parameter.SpSwInstallParameters;
import com.oblafen.securephone.client.parameter.SpSwInstallParameters.AddItem;
import com.oblafen.securephone.client.parameter.SpSwInstallParameters.RemoveItem;

/**
 * Module SPSWINST: the installed applications, and installing and uninstalling applications
 * through the software manager. The outcome of ADD and REMOVE follows later through
 * SPSWINST/ASYNCRES, one row per item.
 */
public class SPSWINST {

	/**
	 * Lists the installed applications, system applications left out.
	 * 
	 * @return per application [1, package, 2, label, 65, version, 6, size]
	 */
	public Object[] LIST(Object[] aParams) {
		SpSwInstallParameters lParams = new SpSwInstallParameters(SpSwInstallParameters.FUNCTION_LIST);
		lParams.setNativeParams(aParams);
		AndroidBridge.onSPGetInstalledPackages(lParams, false);
		return lParams.getNativeParams();
	}

	/**
	 * Installs applications: [Integer token, rows {41 url, 66 type, 3 index, 69 package}], each
	 * from its URL or else from the store by its package name.
	 * 
	 * @return [-1]
	 */
	public Object[] ADD(Object[] aParams) {
		SpSwInstallParameters lParams = new SpSwInstallParameters(SpSwInstallParameters.FUNCTION_ADD);
		lParams.setNativeParams(aParams);
		SoftwareManager.prepare(lParams.iToken);
		if (lParams.iAddList != null) {
			for (AddItem lItem : lParams.iAddList) {
				SoftwareManager.install(lItem.iIndex, lItem.iUrl != null ? Uri.parse(lItem.iUrl) : null, lItem.iPackage);
			}
		}
		SoftwareManager.start();
		return lParams.getNativeParams();
	}

	/**
	 * Uninstalls applications: [Integer token, rows {1 package, 3 index}].
	 * 
	 * @return [-1]
	 */
	public Object[] REMOVE(Object[] aParams) {
		SpSwInstallParameters lParams = new SpSwInstallParameters(SpSwInstallParameters.FUNCTION_REMOVE);
		lParams.setNativeParams(aParams);
		SoftwareManager.prepare(lParams.iToken);
		if (lParams.iRemoveList != null) {
			for (RemoveItem lItem : lParams.iRemoveList) {
				SoftwareManager.uninstall(lItem.iIndex, lItem.iPackageName);
			}
		}
		SoftwareManager.start();
		return lParams.getNativeParams();
	}

}
