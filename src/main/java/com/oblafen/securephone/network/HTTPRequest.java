/*
 * Defines the contract for request wrappers: each exposes its Volley request and can cancel it,
 * and a ResponseListener receives either the success data with response headers or an error status
 * code.
 */
package com.oblafen.securephone.network;

import com.android.volley.Request;

import java.util.Map;

public interface HTTPRequest<T> {

    public interface Method {
        /**
         * These constants reuse Volley's own method values, so they can be passed straight to
         * Volley requests.
         */
        public static final int GET = Request.Method.GET;
        public static final int POST = Request.Method.POST;
        public static final int PUT = Request.Method.PUT;
        public static final int DELETE = Request.Method.DELETE;
    }

    // Called in response of exactly one event: error or success.
    public interface ResponseListener<T> {

        public void success(T data, final Map<String, String> responseHeaders);

        public void error(int statusCode);

    }

    public interface ErrorCodes {
        /**
         * Negative values keep these codes apart from HTTP status codes, which error() also
         * carries.
         */
        public static final int GENERIC_ERROR = -1;
        public static final int INCOMPATIBLE_CONTENT_TYPE = -2;
    }

    public Request<T> getVolleyRequest();

    public void cancel();



}
