/*
 * Reports device state to the server in a read-modify-write cycle. A GET fetches the current
 * device record and its ETag, and its success callback deserializes the record and overwrites its
 * hardware, storage and software fields with values gathered on the device. It then PUTs the
 * record back with an If-Match header carrying that ETag. Both requests use the same URL, built
 * from the configured base URL and device id, and go through the REST queue. The PUT result goes
 * to an inner responder that, on status 412, restarts the whole cycle once with retry turned off,
 * so a second conflict is only logged.
 */
package com.oblafen.securephone.deviceinfo;

import android.content.Context;
import android.os.Build;

import com.oblafen.common.rest.packages.Device;
import com.oblafen.common.rest.serialization.SimpleSerializer;
import com.oblafen.securephone.network.BinaryProtobufRequest;
import com.oblafen.securephone.network.ConfigurationManager;
import com.oblafen.securephone.network.HTTPRequest;
import com.oblafen.securephone.network.RESTQueue;
import com.oblafen.securephone.service.Logger;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class DeviceInfoReporter {
	private Context context;

	public DeviceInfoReporter(Context context) {
		this.context = context;
	}
	

    /**
     * Starts a cycle that may retry once after a precondition failure.
     */
    public void sendAllInfo() {
        sendBaseInfo(true);
    }
    
    /**
     * tryAgain only reaches the PUT responder. A true value allows one fresh GET after a 412, and
     * that recursive call passes false, so at most two GET and PUT rounds happen.
     */
    public void sendBaseInfo(boolean tryAgain) {
        final BinaryProtobufRequest request = new BinaryProtobufRequest(HTTPRequest.Method.GET, getDeviceURL(),
                new HTTPRequest.ResponseListener<byte[]>() {
                    @Override
                    public void success(byte[] data, Map<String, String> responseHeaders) {
                        // The ETag from this GET is sent back as If-Match on the PUT, so the
                        // server can reject the write if the record changed in between.
                        String Etag = responseHeaders.get("ETag");

                        Device deviceData;
                        try {
                            deviceData = SimpleSerializer.deserializeDevice(data);
                        }
                        catch (IOException e) {
                            Logger.error("Error parsing Device", e);
                            // On a parse failure no PUT is sent and nothing retries.
                            return;
                        }

                        // Storage figures are measured in this object's field initializers, so
                        // they are taken fresh at each successful GET.
                        DeviceStorageInfoUtil storageInfo = new DeviceStorageInfoUtil();

                        deviceData.setTotalSpace(storageInfo.getTotalSpace());
                        deviceData.setAvailableSpace(storageInfo.getFreeSpace());
                        deviceData.setImei(DeviceInfoUtil.getIMEI(context));
                        deviceData.setModemFirmwareVersion(DeviceInfoUtil.getModemFirmware());
                        deviceData.setOemInfo(DeviceInfoUtil.getOEMInfo());
                        deviceData.setOsVersion(Build.VERSION.RELEASE);
                        deviceData.setSecurephoneAppVersion(DeviceInfoUtil.getAppVersion(context));
                        deviceData.setSerialnumber(DeviceInfoUtil.getSerialNumber(context));
                        deviceData.setSpInstalled(true);
                        deviceData.setBluetoothMac(DeviceInfoUtil.getBluetoothMac(context));
                        deviceData.setWifiMac(DeviceInfoUtil.getWifiMac(context));
                        deviceData.setDataroamingEnabled(DeviceInfoUtil.getDataRoamingEnabled(context));
                        deviceData.setPlatform(Device.Platform.ANDROID);
                        deviceData.setSdkVersion(Integer.toString(Build.VERSION.SDK_INT));

                        BaseInfoResponder responder = new BaseInfoResponder(tryAgain);
                        
                        Map<String, String> headers = new HashMap<String, String>();
                        headers.put("If-Match", Etag);
                        
                        byte[] putData = SimpleSerializer.serializeDevice(deviceData);
                        BinaryProtobufRequest putRequest = new BinaryProtobufRequest(HTTPRequest.Method.PUT, getDeviceURL(), responder, putData, headers);
                        RESTQueue.send(putRequest);

                        // Logs the updated record after the PUT is only queued, so this entry says
                        // nothing about whether the PUT succeeded.
                        Logger.log(SimpleSerializer.serialize(deviceData, Device.class));
                    }

                    @Override
                    public void error(int statusCode) {
                        // A failed GET is only logged, and neither a PUT nor a retry follows.
                        Logger.error("Error fetching device object from server: "
                                + statusCode);
                    }

                });
        
        RESTQueue.send(request);
    }
    
    /**
     * Both values are read on every call, so configuration changes apply to the next request; base
     * URL B and device id 42 give B/devices/42.
     */
    private static String getDeviceURL() {
    	StringBuilder urlBuilder = new StringBuilder();
    	urlBuilder.append(ConfigurationManager.getInstance().getBaseURL()).append("/devices/").append(ConfigurationManager.getInstance().getDeviceId());
		return urlBuilder.toString();
    }
    
    private class BaseInfoResponder implements HTTPRequest.ResponseListener<byte[]> {
        
        private boolean tryAgain = false;

        public BaseInfoResponder(boolean shouldTryAgain) {
            this.tryAgain = shouldTryAgain;
        }

        
        @Override
        public void success(byte[] data, Map<String, String> headers) {
            Logger.log("Device state successfully sent");
        }

        @Override
        public void error(int statusCode) {
            // Any other status, or a 412 on the retry round, ends here with a log entry.
            if (statusCode == 412 && tryAgain) {
                // 412 = Precondition Failed
                DeviceInfoReporter.this.sendBaseInfo(false);
            } else {
                Logger.error("Error sending device state: " + statusCode);
            }
        }
    }
}
