package com.oblafen.securephone.network;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.oblafen.securephone.service.Logger;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * StringyRequest performs the same tasks as the
 * volley StringRequest class but it is supposed to handle
 * JSON Data. also supports dynamic response handling by providing
 * a ResponseListener which reacts on responses regardless of the
 * response http code.
 *
 * This is needed because not all POST or PUT operations will have a server-side
 * response body with data but the API notation implicates. Therefor response handling
 * must be done on response http code (200, 202 etc ..). see volley StringRequest for
 * further infos on that topic.
 *
 * This is needed in case you want to react on some http responses and without
 * knowing if a response body exists.
 */
public class StringyJSONRequest implements Response.ErrorListener, HTTPRequest<String> {

    /**
     * The Volley Request subclass is nested as Requester, and this object serves as its error
     * listener.
     */
    private HTTPRequest.ResponseListener<String> listener;
    private Requester requester;

    public StringyJSONRequest( int pMethod,
                               String pURL,
                               HTTPRequest.ResponseListener<String> pListener ){

        // No body and no extra headers.
        this( pMethod, pURL, pListener, null);
    }

    public StringyJSONRequest( int pMethod,
                               String pURL,
                               HTTPRequest.ResponseListener<String> pListener,
                               String pJSONBody ){

        this( pMethod, pURL, pListener, pJSONBody,null);
    }

    public StringyJSONRequest( int pMethod,
                               String pURL,
                               HTTPRequest.ResponseListener<String> pListener,
                               String pJSONBody,
                               Map<String,String> pAdditionalHeaders) {

        this.requester = new Requester(pMethod, pURL, this, pListener);
        this.listener = pListener;

        // Without a body, getBody returns null and Volley sends none.
        if( pJSONBody != null) this.requester.setBody(pJSONBody);

        // The map must be mutable because getHeaders adds the Accept entries to it. A caller's map
        // is used as is, so it receives them too.
        if( pAdditionalHeaders == null) pAdditionalHeaders = new HashMap<String,String>();

        this.requester.setRequestHeaders(pAdditionalHeaders);

    }

    @Override
    public Request<String> getVolleyRequest() {

        return this.requester;
    }

    @Override
    public void cancel() {
        if (this.requester != null) {
            this.requester.cancel();
        }
    }

    @Override
    public void onErrorResponse(VolleyError pVolleyError) {

        // GENERIC_ERROR (-1) is reported when no HTTP response exists, e.g. a timeout or a
        // connection failure.
        int lErrorCode = HTTPRequest.ErrorCodes.GENERIC_ERROR;

        if( pVolleyError.networkResponse != null) lErrorCode = pVolleyError.networkResponse.statusCode;

        // notify the listener of the error
        this.listener.error( lErrorCode );
    }


    /**
     * Owns all detailed business logic.
     */
    private static class Requester extends Request<String> {

        public static final String PROTOCOL_CHARSET = "UTF-8";
        /**
         * With no arguments, String.format returns the pattern unchanged.
         */
        public static final String CONTENT_TYPE_JSON = String.format("application/json");

        /**
         * Empty until a response is parsed.
         */
        private Map<String,String> responseHeaders = Collections.emptyMap();

        private Map<String,String> requestHeaders;
        private ResponseListener<String> listener;
        private String body;

        public Requester(int pMethod, String pURL, Response.ErrorListener handler, ResponseListener<String> pListener) {
            super(pMethod, pURL, handler);


            this.listener = pListener;
        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse pResponse) {

            String lParsedDataString;

            try {

                // The charset comes from Content-Type. Volley's parser falls back to ISO-8859-1
                // when none is given.
                lParsedDataString = new String( pResponse.data, HttpHeaderParser.parseCharset(pResponse.headers));


            } catch (UnsupportedEncodingException e) {

                Logger.error("Unsupported Encoding");

                // Falls back to the platform default charset.
                lParsedDataString = new String(pResponse.data);
            }


            // Stored during parsing so deliverResponse, which runs later, can hand them to the
            // listener.
            this.responseHeaders = pResponse.headers;

            Logger.log( "Parsing response");

            // return the parsed string together with the cache headers
            return Response.success(lParsedDataString, HttpHeaderParser.parseCacheHeaders(pResponse));
        }

        @Override
        protected void deliverResponse(String pResponse) {

            // Failed requests go to onErrorResponse instead, so the listener sees exactly one of
            // success or error.
            Logger.log( "Deliver Response");
            // pass string response directly to the listener
            listener.success( pResponse, this.responseHeaders);
        }

        public void setRequestHeaders( Map<String,String> pHeaderMap ){
            this.requestHeaders = pHeaderMap;
        }

        /**
         * JSON Data sent in request body.
         */
        public void setBody( String pBody ){
            this.body = pBody;
        }


        /**
         * Volley calls this when building the connection. The two entries overwrite caller values
         * with the same names, and repeated calls simply put them again.
         */
        @Override
        public Map<String, String> getHeaders() {

            // accept json in response
            this.requestHeaders.put("Accept", CONTENT_TYPE_JSON);

            // add charset
            this.requestHeaders.put("Accept-Charset", PROTOCOL_CHARSET);

            return this.requestHeaders;
        }

        @Override
        public String getBodyContentType() {
            // Produces "application/json; charset=UTF-8".
            return String.format("%s; charset=%s", CONTENT_TYPE_JSON, PROTOCOL_CHARSET);
        }

        @Override
        public byte[] getBody() {

            byte[] lBodyAsBytes = null;

            try {
                // If encoding fails, the error is logged and no body is sent.
                if( this.body != null) lBodyAsBytes = this.body.getBytes( "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Logger.error("UnsupportedEncodingException", e );
            }

            return lBodyAsBytes;
        }
    }

}
