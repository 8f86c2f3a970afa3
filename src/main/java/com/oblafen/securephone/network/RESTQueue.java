package com.oblafen.securephone.network;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.oblafen.securephone.Client;

/**
 * Singleton which holds the request queue object. Applications are able to use
 * this Queue by adding a request to the queue via 'send' method.
 */
public class RESTQueue {

    /**
     * Replaced by restartQueue; requests already added stay in the queue they were added to.
     */
    RequestQueue queue;

    /** Prevent outside initialization. */
    private RESTQueue() {

        loadFromConfig();

    }

    /**
     * Lazy Initialization of RestQueue instance.
     */
    private static interface SingletonHolder {
        /**
         * The holder is initialized on the first getInstance call, and the JVM runs that
         * initialization once and thread-safely. The TLS settings are read at that moment.
         */
        public static final RESTQueue INSTANCE = new RESTQueue();
    }

    static RESTQueue getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Add a request to the RESTQueue instance the queue is empty or has active and
     * paused process workers.
     * @param req Request which should be added to the queue waiting for delivery
     */
    public static void send(Request<?> req) throws IllegalStateException {
        // Throws before getInstance, so the singleton and its queue are not built until
        // configuration exists.
        if (!ConfigurationManager.getInstance().isConfigured()) {
            throw new IllegalStateException();
        }

        RESTQueue.getInstance().queue.add(req);
    }

    public static void send(HTTPRequest<?> req) {
        send(req.getVolleyRequest());
    }

    /**
     * Add a request to the RESTQueue instance the queue is empty or has active and
     * paused process workers but dont complain to the caller if the addition to the
     * queue cant be done bcause of an exception.
     * @param req Request which should be added to the queue waiting for delivery
     */
    public static void sendAttemptAndForget(Request<?> req) {
        // Silently drops the request when unconfigured.
        try {
            send(req);
        } catch (IllegalStateException e) {
        }
    }

    public void restartQueue(boolean stopOldRequests) {
        // The old queue is kept until the new one is built. Its pending requests continue unless
        // stopOldRequests is true.
        RequestQueue oldQueue = queue;
        loadFromConfig();
        if (stopOldRequests && oldQueue != null) {
            oldQueue.stop();
        }
    }

    private void loadFromConfig() {
        SharedPreferences pref = Client.getContext().getSharedPreferences("oblafen-prefs", Context.MODE_PRIVATE);
        // Both passwords must be stored, since toCharArray is called on them directly below.
        String keystorePath = pref.getString("keystore_path", null);
        String keystorePass = pref.getString("keystore_pass", null);
        String truststorePath = pref.getString("truststore_path", null);
        String truststorePass = pref.getString("truststore_pass", null);
        TLSDetails tls = new TLSDetails(keystorePath, keystorePass.toCharArray(), truststorePath, truststorePass.toCharArray());
        // A null factory from TLSDetails leaves HurlStack on the default socket factory.
        queue = Volley.newRequestQueue(Client.getContext(), new HurlStack(null, tls.createSSLSocketFactory()));
    }
}
