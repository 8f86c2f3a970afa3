package com.oblafen.securephone.client.module;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.provider.Telephony;
import android.telephony.TelephonyManager;

import com.oblafen.securephone.Client;
import com.oblafen.securephone.client.parameter.NativeParameters;
import com.oblafen.securephone.client.parameter.SpApnParameters;
import com.oblafen.securephone.client.parameter.SpApnParameters.SpApnInfo;
import com.oblafen.securephone.client.parameter.SpApnParameters.SpWlanInfo;
import com.oblafen.securephone.service.Logger;

import java.util.List;

/**
 * Module SPAPN: access points (content://telephony/carriers) and WLAN networks (WifiManager).
 * Record types: 0 internet access point, 1 MMS access point, 2 WLAN.
 */
public class SPAPN {

	private static final Uri CARRIERS = Uri.parse("content://telephony/carriers");

	/**
	 * Columns read by LIST, in the order the cursor is read.
	 */
	private static final String[] APN_COLUMNS = { Telephony.Carriers._ID, Telephony.Carriers.NAME,
			Telephony.Carriers.NUMERIC, Telephony.Carriers.MCC, Telephony.Carriers.MNC, Telephony.Carriers.APN,
			Telephony.Carriers.USER, Telephony.Carriers.SERVER, Telephony.Carriers.PASSWORD, Telephony.Carriers.PROXY,
			Telephony.Carriers.PORT, Telephony.Carriers.MMSPROXY, Telephony.Carriers.MMSPORT, Telephony.Carriers.MMSC,
			Telephony.Carriers.TYPE, Telephony.Carriers.CURRENT };

	/**
	 * Removes one access point or WLAN network: [String id, Integer record type].
	 * 
	 * @return [result, disconnect]: result 0 when removed, 1 when not; disconnect is true when a
	 *         mobile access point was removed
	 */
	public Object[] REMOVE(Object[] aParams) {
		SpApnParameters lParams = new SpApnParameters(SpApnParameters.FUNCTION_REMOVE);
		lParams.setNativeParams(aParams);
		Context lContext = Client.getContext();
		boolean lRemoved;
		if (lParams.iType == 2) {
			WifiManager lWifi = (WifiManager) lContext.getSystemService(Context.WIFI_SERVICE);
			lRemoved = lWifi.removeNetwork(lParams.iId);
			lWifi.saveConfiguration();
		} else {
			Uri lRow = ContentUris.withAppendedId(CARRIERS, lParams.iId);
			lRemoved = lContext.getContentResolver().delete(lRow, null, null) > 0;
			lParams.iDisconnect = lRemoved;
		}
		Logger.log("Removed id=" + lParams.iId + " type=" + lParams.iType + ": " + lRemoved);
		lParams.iResult = lRemoved ? NativeParameters.RESULT_GENERIC_RESULT_OK : NativeParameters.RESULT_GENERIC_RESULT_ERROR;
		return lParams.getNativeParams();
	}

	/**
	 * Lists the access points of the current SIM operator and the configured WLAN networks.
	 * 
	 * @return the internet, MMS and WLAN records, each group ended by 0
	 */
	public Object[] LIST(Object[] aParams) {
		SpApnParameters lParams = new SpApnParameters(SpApnParameters.FUNCTION_LIST);
		lParams.setNativeParams(aParams);
		Context lContext = Client.getContext();

		Cursor lCursor = lContext.getContentResolver().query(CARRIERS, APN_COLUMNS,
				Telephony.Carriers.CURRENT + " = ?", new String[] { "1" }, null);
		if (lCursor != null) {
			try {
				while (lCursor.moveToNext()) {
					SpApnInfo lApn = lParams.new SpApnInfo();
					lApn.iId = lCursor.getLong(0);
					lApn.iName = lCursor.getString(1);
					lApn.iNumeric = lCursor.getString(2);
					lApn.iMcc = lCursor.getString(3);
					lApn.iMnc = lCursor.getString(4);
					lApn.iApn = lCursor.getString(5);
					lApn.iUser = lCursor.getString(6);
					lApn.iServer = lCursor.getString(7);
					lApn.iPassword = lCursor.getString(8);
					lApn.iProxy = lCursor.getString(9);
					lApn.iPort = lCursor.getString(10);
					lApn.iMmsProxy = lCursor.getString(11);
					lApn.iMmsPort = lCursor.getString(12);
					lApn.iMmsC = lCursor.getString(13);
					lApn.iType = lCursor.getString(14);
					lApn.iCurrent = lCursor.getInt(15);
					lParams.addApnInfo(lApn);
				}
			} finally {
				lCursor.close();
			}
		}

		WifiManager lWifi = (WifiManager) lContext.getSystemService(Context.WIFI_SERVICE);
		// null while WLAN is switched off
		List<WifiConfiguration> lNetworks = lWifi.getConfiguredNetworks();
		if (lNetworks != null) {
			for (WifiConfiguration lNetwork : lNetworks) {
				SpWlanInfo lWlan = lParams.new SpWlanInfo();
				lWlan.iId = Integer.toString(lNetwork.networkId);
				lWlan.iBssid = lNetwork.BSSID;
				lWlan.iSsid = lNetwork.SSID;
				lWlan.iAuthAlgorithms = lNetwork.allowedAuthAlgorithms;
				lWlan.iGroupCiphers = lNetwork.allowedGroupCiphers;
				lWlan.iKeyManagement = lNetwork.allowedKeyManagement;
				lWlan.iPairwiseCiphers = lNetwork.allowedPairwiseCiphers;
				lWlan.iProtocols = lNetwork.allowedProtocols;
				lWlan.iPreSharedKey = lNetwork.preSharedKey;
				lWlan.iWepKeys = lNetwork.wepKeys;
				lWlan.iWepKeyIndex = lNetwork.wepTxKeyIndex;
				lWlan.iHiddenSSID = lNetwork.hiddenSSID;
				lParams.addWlanInfo(lWlan);
			}
		}
		return lParams.getNativeParams();
	}

	/**
	 * @return [-1]
	 */
	public Object[] GET(Object[] aParams) {
		SpApnParameters lParams = new SpApnParameters(SpApnParameters.FUNCTION_GET);
		lParams.setNativeParams(aParams);
		return lParams.getNativeParams();
	}

	/**
	 * Writes the access points to the carriers table, for the current SIM operator, and adds the
	 * WLAN networks: [record set of access points].
	 * 
	 * @return [result, disconnect]: result 65 when all were added, 1 when one failed; disconnect is
	 *         true when mobile access points were written
	 */
	public Object[] SET(Object[] aParams) {
		SpApnParameters lParams = new SpApnParameters(SpApnParameters.FUNCTION_SET);
		lParams.setNativeParams(aParams);
		Context lContext = Client.getContext();
		boolean lAdded = true;

		if (lParams.iIapList != null) {
			ContentResolver lResolver = lContext.getContentResolver();
			// The device uses the access points whose numeric is the SIM's MCC+MNC.
			String lNumeric = ((TelephonyManager) lContext.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
			for (SpApnInfo lApn : lParams.iIapList) {
				lApn.iNumeric = lNumeric;
				if (lNumeric != null && lNumeric.length() > 3) {
					lApn.iMcc = lNumeric.substring(0, 3);
					lApn.iMnc = lNumeric.substring(3);
				}
				lApn.tidy();
				ContentValues lValues = new ContentValues();
				lValues.put(Telephony.Carriers.NAME, lApn.iName);
				lValues.put(Telephony.Carriers.NUMERIC, lApn.iNumeric);
				lValues.put(Telephony.Carriers.MCC, lApn.iMcc);
				lValues.put(Telephony.Carriers.MNC, lApn.iMnc);
				lValues.put(Telephony.Carriers.APN, lApn.iApn);
				lValues.put(Telephony.Carriers.USER, lApn.iUser);
				lValues.put(Telephony.Carriers.SERVER, lApn.iServer);
				lValues.put(Telephony.Carriers.PASSWORD, lApn.iPassword);
				lValues.put(Telephony.Carriers.PROXY, lApn.iProxy);
				lValues.put(Telephony.Carriers.PORT, lApn.iPort);
				lValues.put(Telephony.Carriers.MMSPROXY, lApn.iMmsProxy);
				lValues.put(Telephony.Carriers.MMSPORT, lApn.iMmsPort);
				lValues.put(Telephony.Carriers.MMSC, lApn.iMmsC);
				lValues.put(Telephony.Carriers.TYPE, lApn.iType);
				lValues.put(Telephony.Carriers.CURRENT, lApn.iCurrent);
				Uri lRow = lResolver.insert(CARRIERS, lValues);
				Logger.log("Access point " + lApn.iName + " written as " + lRow);
				lAdded &= lRow != null;
			}
			lParams.iDisconnect = true;
		}

		if (lParams.iWlanList != null) {
			WifiManager lWifi = (WifiManager) lContext.getSystemService(Context.WIFI_SERVICE);
			for (SpWlanInfo lWlan : lParams.iWlanList) {
				int lNetworkId = lWifi.addNetwork(lWlan.getWifiConfig());
				Logger.log("WLAN " + lWlan.iSsid + " added as " + lNetworkId);
				lAdded &= lNetworkId != -1;
			}
			lWifi.saveConfiguration();
		}

		lParams.iResult = lAdded ? SpApnParameters.RESULT_ADDED : NativeParameters.RESULT_GENERIC_RESULT_ERROR;
		return lParams.getNativeParams();
	}

	/**
	 * @return [-1]
	 */
	public Object[] GETDEF(Object[] aParams) {
		SpApnParameters lParams = new SpApnParameters(SpApnParameters.FUNCTION_GETDEF);
		lParams.setNativeParams(aParams);
		return lParams.getNativeParams();
	}

}
