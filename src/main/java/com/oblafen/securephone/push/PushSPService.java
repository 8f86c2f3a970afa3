/*
 * Singleton that owns the push connection thread and the ping alarm. startService requires
 * configuration, then starts a new connection thread only when none is alive. It creates the
 * pinger once, using the connection's heartbeat interval. stopService kills the connection and
 * cancels and drops the pinger, and isRunning reports the connection's own running flag.
 */
package com.oblafen.securephone.push;

import android.content.Context;

import com.oblafen.securephone.network.ConfigurationManager;
import com.oblafen.securephone.service.Logger;

import java.io.IOException;

public class PushSPService {
	private ConnectionMonitor monitor;
	private PeriodicPinger pinger;
	private PushSPConnection pushSPConnection;

	private static PushSPService instance;

	private PushSPService() {
	}

	/**
	 * Synchronized so concurrent first calls create only one instance.
	 */
	public static synchronized PushSPService getInstance() {
		if (instance == null) {
			instance = new PushSPService();
		}
		return instance;
	}

	synchronized public void startService(Context ctx, String hostaddress, int port, long clientId)
			throws IllegalStateException {

		if (!ConfigurationManager.getInstance().isConfigured()) {
			throw new IllegalStateException();
		}

		if (!isRunning()) {
			// A thread that is alive but not yet marked running is left alone, so a second
			// connection is not opened.
			if (pushSPConnection == null || !pushSPConnection.isAlive()) {
				Logger.log("Starting new push service thread");
				pushSPConnection = new PushSPConnection();
				pushSPConnection.setConnectionProperties(hostaddress, port,
						clientId);
				pushSPConnection.start();
			}

			if (pinger == null) {
				pinger = new PeriodicPinger(ctx, pushSPConnection.getHeartbeatInterval());
				pinger.startAlarm();
			}
		}
	}

	public void stopService() {
		if (isRunning()) {
			pushSPConnection.kill();

			pinger.cancelAlarm();
			// Clearing it lets the next startService create and schedule a fresh pinger.
			pinger = null;
		}
	}

	public boolean isRunning() {
		return pushSPConnection != null ? pushSPConnection.isRunning() : false;
	}

	public void pingServer() {
		try {
			pushSPConnection.pingServer();
		} catch (IOException e) {
			Logger.error("Unable to ping server", e);
		}
	}
}
