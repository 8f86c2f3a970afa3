/*
 * Static helpers that each read one piece of device identity or configuration from Android system
 * services, build constants, a getprop shell query or system settings. None of them throws; when a
 * service is missing, a lookup fails or a setting cannot be read, they log and return null, so the
 * reported device record gets null fields. Several of them branch on the running SDK level,
 * choosing between an older static API and a newer service-based or Global-settings-based one.
 */
package com.oblafen.securephone.deviceinfo;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.oblafen.securephone.service.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class DeviceInfoUtil {
    private static final String BASEBAND_VERSION = "gsm.version.baseband";

    public static String getOEMInfo() {
        StringBuilder sb = new StringBuilder();

        // Joins manufacturer and model with a semicolon, for example ACME;X1.
        sb.append(Build.MANUFACTURER).append(";").append(Build.MODEL);

        return sb.toString();
    }
    
    public static String getIMEI(Context context) {
        String ret = null;

        // ret stays null when the telephony service is unavailable.
        TelephonyManager lTm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (lTm != null) {
            ret = lTm.getDeviceId();
        }

        return ret;
    }

    public static String getModemFirmware() {
    	Logger.trace();
    	
        return getSystemProperty(BASEBAND_VERSION);
    }
    
    private static String getSystemProperty(String name) {
    
        String ret = null;
        
        BufferedReader input = null;

        try {
            // Runs the getprop command and keeps only the first line of its output; readLine gives
            // null if the command prints nothing.
            Process p = Runtime.getRuntime().exec("getprop " + name);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            ret = input.readLine();
            input.close();
        } catch (IOException ex) {
            // On an IOException ret stays null, so the caller gets null.
            Logger.error("Unable to read sysprop " + name, ex);
        } finally {
            // The finally block also closes the reader when readLine throws after the reader was
            // created.
            if (null != input) {
                try {
                    input.close();
                } catch (IOException e) {
                    Logger.error("Exception while closing InputStream", e);
                }
            }
        }

        return ret;
    }
    
    public static String getAppVersion(Context context) {
    	PackageManager manager = context.getPackageManager();
    	String version = null;
    	try {
			// Flag 0 asks for basic package info only, which already carries versionName; if the
			// package lookup fails, version stays null.
			PackageInfo pInfo = manager.getPackageInfo(context.getPackageName(), 0);
	    	version = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Logger.error("Error getting package info for Secure Phone", e);
		}
    	
    	return version;
    }
    
    public static String getSerialNumber(Context context) {
        return Build.SERIAL;
    }
    
    public static String getBluetoothMac(Context context) {
    	String result = null;
    	BluetoothAdapter adapter = null;
    	int currentapiVersion = android.os.Build.VERSION.SDK_INT;
    	// From API 18 the adapter comes from the BluetoothManager service, which does not exist on
    	// older releases; below that the static default adapter is used.
    	if (currentapiVersion >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
    	    adapter = getBluetoothAdapterPostJellyMR1(context);
    	} else{
    	    adapter = getBluetoothAdapterPreJellyMR1(context);
    	}
    	
    	// A null adapter, from either branch, leads to a null result.
    	if(adapter != null) {
    		result = adapter.getAddress();
    	} else {
    		Logger.log("Bluetooth Adapter was unavailable");
    	}
    	
    	return result;
    }
    
    private static BluetoothAdapter getBluetoothAdapterPreJellyMR1(Context context) {
    	return BluetoothAdapter.getDefaultAdapter();
    } 
    
    /**
     * TargetApi only silences lint warnings; the SDK check in getBluetoothMac is what keeps this
     * method off older devices.
     */
    @TargetApi(18)
    private static BluetoothAdapter getBluetoothAdapterPostJellyMR1(Context context) {
    	final BluetoothManager bluetoothManager =
                (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
    	return bluetoothManager != null ? bluetoothManager.getAdapter() : null;
    }
    
    public static String getWifiMac(Context context) {
    	String result = null;
    	
    	WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    	if (manager != null) {
    		// Without connection info the result stays null and an error is logged.
    		if (manager.getConnectionInfo() != null) {
    			result = manager.getConnectionInfo().getMacAddress();    			
    		} else {
    			Logger.error("No active WIFI connection");
    		}
    	} else {
    		Logger.error("Wifi manager was unavailable");
    	}
    	
    	return result;
    }
    
    public static Boolean getDataRoamingEnabled(Context context) {
    	
    	int roamingInt = 0;
    	
    	try {
    		// API 17 moved the roaming flag to Settings.Global; older releases read it from
    		// Settings.Secure.
    		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
    			roamingInt = getDataRoamingEnabledPostJellyBean(context);
    		} else {
    			roamingInt = getDataRoamingEnabledPreJellyBean(context);
    		}
		} catch (Settings.SettingNotFoundException e) {
			// A missing setting yields null rather than FALSE, so callers can tell an unknown
			// state from a disabled one.
			Logger.error("Could not read Roaming settings");
			// Return null in this case
			return null;
		}
    	
    	// Only the stored value 1 counts as enabled; 0 or any other value gives FALSE.
    	return roamingInt == 1 ? Boolean.TRUE : Boolean.FALSE;
    }
    
    /**
     * As with the Bluetooth helper, the caller's SDK check guards this method at run time.
     */
    @TargetApi(17)
    private static int getDataRoamingEnabledPostJellyBean(Context context) throws Settings.SettingNotFoundException {
    	return Settings.Global.getInt(context.getContentResolver(), Settings.Global.DATA_ROAMING);
    }
    
    private static int getDataRoamingEnabledPreJellyBean(Context context) throws Settings.SettingNotFoundException {
    	return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.DATA_ROAMING);
    }
}
