/*
 * Sends an HTTP request through Volley with an optional binary body and expects a protobuf-typed
 * reply, passing the outcome to a ResponseListener. The outer object builds the inner Requester
 * and registers itself as Volley's error listener, so failures reach onErrorResponse and become a
 * status code for listener.error. Volley parses the reply on a worker thread in
 * parseNetworkResponse, which stores the response headers on the Requester. deliverResponse then
 * hands the bytes and those stored headers to listener.success. Callers obtain the Volley request
 * through getVolleyRequest to enqueue it, and can stop it with cancel.
 */
package com.oblafen.securephone.network;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.oblafen.securephone.service.Logger;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * HTTP Request to server getting protobuf response
 *
 */
public class BinaryProtobufRequest implements Response.ErrorListener, HTTPRequest<byte[]> {
    private ResponseListener<byte[]> listener;
    private Requester requester;

    public BinaryProtobufRequest(int method, String url, ResponseListener<byte[]> listener) {
        this(method, url, listener, null);
    }

    public BinaryProtobufRequest(int method,
                                 String url,
                                 ResponseListener<byte[]> listener,
                                 byte[] body) {
        this(method, url, listener, body, null);
    }

    public BinaryProtobufRequest(int method,
                                 String url,
                                 ResponseListener<byte[]> listener,
                                 byte[] body,
                                 Map<String, String> headers) {
        // The Requester is created first because the body and headers below are set on it; passing
        // this routes Volley errors to onErrorResponse.
        this.requester = new Requester(method, url, this, listener);
        this.listener = listener;
        if (body != null) {
            requester.setBody(body);
        }

        // A null map is replaced by an empty HashMap so that getHeaders has a map to add Accept
        // and User-Agent to.
        if (headers == null) {
            headers = new HashMap<>();
        }
        requester.setRequestHeaders(headers);
    }

    /**
     * Called when a volley error occurs for this request
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        // Errors without an HTTP response fall back to the generic code. Otherwise the status
        // comes from the response, which may be the content-type error code built in
        // parseNetworkResponse.
        int statusCode = HTTPRequest.ErrorCodes.GENERIC_ERROR;
        if (error.networkResponse != null) {
            statusCode = error.networkResponse.statusCode;
        }
        this.listener.error(statusCode);
    }

    @Override
    public Request<byte[]> getVolleyRequest() {
        return this.requester;
    }

    @Override
    public void cancel() {
        if (this.requester != null)
            this.requester.cancel();
    }

    /**
     * Volley library request class
     */
    private static class Requester extends Request<byte[]> {

        public static final String CONTENT_TYPE = "application/x-protobuf";
        private Map<String, String> requestHeaders; // request custom headers
        private byte[] body; // post body
        private ResponseListener<byte[]> listener;
        /**
         * Starts as an empty map and is replaced by the real headers in parseNetworkResponse
         * before deliverResponse reads it.
         */
        private Map<String, String> responseHeaders;

        public Requester(int method, String url, Response.ErrorListener errorListener,
                         ResponseListener<byte[]> responseListener) {
            super(method, url, errorListener);
            this.listener = responseListener;
            this.responseHeaders = Collections.emptyMap();
        }

        /**
         * Parses the raw network response. This method will be called from a worker thread.
         *
         * @param response Response from the network
         * @return The protobuf bytes, or an error response with status -2 if the content type is not protobuf
         */
        @Override
        protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
            this.responseHeaders = response.headers;
            Response<byte[]> res;
            String contentType = responseHeaders.get("Content-Type");
            // The check uses contains, so a header such as "application/x-protobuf; charset=utf-8"
            // is accepted along with the bare type.
            if (!contentType.contains(CONTENT_TYPE)) {
                Logger.error("Incompatible content type: " + responseHeaders.get("Content-Type"));
                // Wrapping the data in a new NetworkResponse that carries the content-type error
                // code makes onErrorResponse report that code instead of the server's HTTP status.
                res = Response.error(new VolleyError(new NetworkResponse(HTTPRequest.ErrorCodes.INCOMPATIBLE_CONTENT_TYPE, response.data,
                        response.headers, response.notModified)));
            }
            else {
                // The cache entry is derived from this response's headers.
                res = Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
            }

            return res;
        }

        /**
         * Delivers the parsed response together with the response headers to the listener.
         */
        @Override
        protected void deliverResponse(byte[] response) {
            Logger.log("Deliver Response");
            // The headers passed here are the ones stored by parseNetworkResponse for this same
            // request.
            listener.success(response, this.responseHeaders);
        }

        public void setRequestHeaders(Map<String, String> requestHeaders) {
            this.requestHeaders = requestHeaders;
        }

        public void setBody(byte[] body) {
            this.body = body;
        }

        /**
         * Returns a Map of the headers for this request.
         *
         * @return A {@link java.util.Map} of the request headers
         */
        @Override
        public Map<String, String> getHeaders() {
            // Both entries are written on every call, replacing any Accept or User-Agent value the
            // caller put in the map.
            this.requestHeaders.put("Accept", CONTENT_TYPE);
            this.requestHeaders.put("User-Agent", "SP-ANDROID;3.5.120");

            return this.requestHeaders;
        }

        @Override
        public String getBodyContentType() {
            // Volley sends this value as the Content-Type of the body.
            return CONTENT_TYPE;
        }

        @Override
        public byte[] getBody() {
            return body;
        }

    }
}
