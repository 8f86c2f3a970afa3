package com.oblafen.securephone.network;

import com.oblafen.common.rest.packages.device.DeviceDataField;
import com.oblafen.common.rest.serialization.SimpleSerializer;
import com.oblafen.securephone.service.Logger;

import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * class which is able to send update request to the data endpoint of the server.
 */
public class DeviceDataFieldCommunicator {

    private HTTPRequest.ResponseListener<byte[]> mListener;
    private HTTPRequest<byte[]> mRequest;

    private boolean mBlocking;


    /**
     * Non-blocking mode installs a listener that ignores both outcomes, so results are dropped. In
     * blocking mode mListener stays null and each call makes its own future.
     */
    public DeviceDataFieldCommunicator( boolean pBlocking){
        mBlocking = pBlocking;

        if( pBlocking == false){
            mListener  = new HTTPRequest.ResponseListener<byte[]>(){
                @Override
                public void success(byte[] data, Map<String, String> responseHeaders) {

                }

                @Override
                public void error(int statusCode) {

                }
            };
        }

    }
    /**
     * Always asynchronous; pListener receives every result of set and delete.
     */
    public DeviceDataFieldCommunicator( HTTPRequest.ResponseListener<byte[]> pListener){

        mBlocking = false;
        mListener = pListener;

    }




    /**
     * Send string data to server which is identified by the passed DeviceDataType
     * and apply the type specific serialization to the data. Always uses the POST method
     *
     * @param pType DeviceDataType identifying the data on server side
     * @param pData string data to be sent
     * @return true if the request was sent (and, when blocking, answered), otherwise false
     */
    public boolean set(final DeviceDataField pType, final String pData ){

        Logger.trace();

        // Nothing is sent and false is returned while unconfigured. The check also matters because
        // RESTQueue.send throws IllegalStateException in that state.
        boolean lResult = false;
        ConfigurationManager lConfig = ConfigurationManager.getInstance();
        if (lConfig.isConfigured()) {

            byte[] lData = SimpleSerializer.serializeString(pData);

            if ( mBlocking ) {

                // A fresh future per call, so concurrent blocking calls do not share results.
                HTTPRequestFuture<byte[]> lFuture = HTTPRequestFuture.newFuture();

                BinaryProtobufRequest lProtobufRequest = new BinaryProtobufRequest(
                        HTTPRequest.Method.POST,
                        lConfig.getBaseURL() + "/devices/" + lConfig.getDeviceId() + "/data/" + pType.getStringIdentifier(),
                        lFuture,
                        lData
                );

                // Only blocking requests are remembered, so cancel() reaches the latest one of
                // those and never an asynchronous one.
                mRequest = lProtobufRequest;

                RESTQueue.send(lProtobufRequest);

                try {
                    // The wait lasts at most 20 s. A server error status arrives as
                    // ExecutionException and expiry as TimeoutException.
                    Logger.log("Waiting for response");

                    // continue to block until the server responded
                    byte[] lResponse = lFuture.get(20000, TimeUnit.MILLISECONDS);

                    Logger.log("Wait is over, Response: " + lResponse.length);

                    if (lFuture.isCancelled()) {
                        Logger.log("Request was canceled");
                    } else {
                        lResult = true;
                    }

                } catch (InterruptedException e) {
                    // Each failure is only logged, and lResult stays false.
                    Logger.error("Interrupt", e);
                } catch (ExecutionException e) {
                    Logger.error("Exception", e);
                } catch (TimeoutException e) {
                    Logger.error("Timeout", e);
                }

            }else{
                // async update

                BinaryProtobufRequest lProtobufRequest = new BinaryProtobufRequest(
                        HTTPRequest.Method.POST,
                        lConfig.getBaseURL() + "/devices/" + lConfig.getDeviceId() + "/data/" + pType.getStringIdentifier(),
                        mListener,
                        lData
                );

                // True here means only that the request was queued, not that the server accepted
                // it.
                RESTQueue.send(lProtobufRequest);

                lResult = true;
            }

        }

        return lResult;
    }

    public String get(final DeviceDataField pType ){

        return null;
    }


    /**
     * Delete the contents of the server identified by the passed DeviceDataType parameter
     * will always use the DELETE HTTP method
     *
     * @param pType DeviceDataType to be deleted on server side
     * @return true if remote data was deleted successfully, otherwise false
     */
    public boolean delete(final DeviceDataField pType ){

        Logger.trace();

        // Same rules as set: false while unconfigured, and in async mode true only means queued.
        boolean lResult = false;

        ConfigurationManager lConfig = ConfigurationManager.getInstance();
        if (lConfig.isConfigured()) {

            if ( mBlocking ) {

                HTTPRequestFuture<byte[]> lFuture = HTTPRequestFuture.newFuture();

                // This constructor form carries no body, as DELETE sends none.
                BinaryProtobufRequest lProtobufRequest = new BinaryProtobufRequest(
                        HTTPRequest.Method.DELETE,
                        lConfig.getBaseURL() + "/devices/" + lConfig.getDeviceId() + "/data/" + pType.getStringIdentifier(),
                        lFuture
                );

                mRequest = lProtobufRequest;

                RESTQueue.send(lProtobufRequest);

                try {
                    Logger.log("Waiting for response");

                    // continue to block until the server responded
                    byte[] lResponse = lFuture.get(20000, TimeUnit.MILLISECONDS);

                    Logger.log("Wait is over, Response: " + lResponse.length);

                    if (lFuture.isCancelled()) {
                        Logger.log("Request was canceled");
                    } else {
                        lResult = true;
                    }

                } catch (InterruptedException e) {
                    Logger.error("Interrupt", e);
                } catch (ExecutionException e) {
                    Logger.error("Exception", e);
                } catch (TimeoutException e) {
                    Logger.error("Timeout", e);
                }

            }else{

                BinaryProtobufRequest lProtobufRequest = new BinaryProtobufRequest(
                        HTTPRequest.Method.DELETE,
                        lConfig.getBaseURL() + "/devices/" + lConfig.getDeviceId() + "/data/" + pType.getStringIdentifier(),
                        mListener
                );

                RESTQueue.send(lProtobufRequest);

               lResult = true;
            }

        }

        return lResult;
    }

    public void cancel() {
        if (mRequest != null) {
            mRequest.cancel();
        }
    }
}
