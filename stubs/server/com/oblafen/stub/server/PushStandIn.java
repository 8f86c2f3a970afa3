/*
 * Stands in for the push service of the MDM server (outside this project): plain
 * TCP, one PushData JSON object per line. A device says connect, the server answers its ping with
 * pong, and the server can send notify or ping to a connected device.
 */
package com.oblafen.stub.server;

import com.oblafen.common.push.PushData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;

class PushStandIn {

	private final ObjectMapper mMapper = new ObjectMapper();
	private final Map<Long, Link> mLinks = new HashMap<Long, Link>();
	private final List<PushData> mReceived = new ArrayList<PushData>();
	private ServerSocket mServerSocket;

	/** One device connection; sends on it are serialised. */
	private class Link {
		final Socket mSocket;

		Link(Socket pSocket) {
			mSocket = pSocket;
		}

		/** Several commands go out in one write. */
		synchronized void send(long pDeviceId, String... pCommands) throws IOException {
			StringBuilder lJson = new StringBuilder();
			for (String lCommand : pCommands) {
				PushData lData = new PushData();
				lData.setDeviceId(pDeviceId);
				lData.setCommand(lCommand);
				lJson.append(mMapper.writeValueAsString(lData)).append("\r\n");
			}
			OutputStream lOut = mSocket.getOutputStream();
			lOut.write(lJson.toString().getBytes(StandardCharsets.UTF_8));
			lOut.flush();
			ServerStandIn.log("push -> " + lJson.toString().trim());
		}
	}

	void start(InetAddress pAddress, int pPort) throws IOException {
		mServerSocket = new ServerSocket(pPort, 50, pAddress);
		Thread lAccept = new Thread(() -> {
			while (!mServerSocket.isClosed()) {
				try {
					Socket lSocket = mServerSocket.accept();
					Thread lReader = new Thread(() -> read(new Link(lSocket)), "push-stand-in-link");
					lReader.setDaemon(true);
					lReader.start();
				} catch (IOException e) {
					// closed by stop
				}
			}
		}, "push-stand-in");
		lAccept.setDaemon(true);
		lAccept.start();
	}

	int getPort() {
		return mServerSocket.getLocalPort();
	}

	void stop() {
		try {
			mServerSocket.close();
			synchronized (mLinks) {
				for (Link lLink : mLinks.values()) {
					lLink.mSocket.close();
				}
				mLinks.clear();
			}
		} catch (IOException e) {
			ServerStandIn.log("push stop: " + e);
		}
	}

	List<PushData> getReceived() {
		synchronized (mReceived) {
			return new ArrayList<PushData>(mReceived);
		}
	}

	/** Sends a command to the device's connection; false when the device is not connected. */
	boolean send(long pDeviceId, String... pCommands) {
		Link lLink;
		synchronized (mLinks) {
			lLink = mLinks.get(pDeviceId);
		}
		if (lLink == null) {
			ServerStandIn.log("push: device " + pDeviceId + " is not connected, " + String.join(", ", pCommands) + " not sent");
			return false;
		}
		try {
			lLink.send(pDeviceId, pCommands);
			return true;
		} catch (Exception e) {
			ServerStandIn.log("push send to " + pDeviceId + " failed: " + e);
			return false;
		}
	}

	private void read(Link pLink) {
		long lDeviceId = -1;
		try {
			BufferedReader lIn = new BufferedReader(new InputStreamReader(pLink.mSocket.getInputStream(), StandardCharsets.UTF_8));
			String lLine;
			while ((lLine = lIn.readLine()) != null) {
				if (lLine.trim().isEmpty()) {
					continue;
				}
				ServerStandIn.log("push <- " + lLine);
				PushData lData;
				try {
					lData = mMapper.readValue(lLine, PushData.class);
				} catch (IOException e) {
					pLink.send(lDeviceId, PushData.CMD_ERROR_JSON);
					continue;
				}
				synchronized (mReceived) {
					mReceived.add(lData);
				}
				if (lData.getCommand().equals(PushData.CMD_CONNECT)) {
					lDeviceId = lData.getDeviceId();
					synchronized (mLinks) {
						mLinks.put(lDeviceId, pLink);
					}
				} else if (lData.getCommand().equals(PushData.CMD_PING)) {
					pLink.send(lData.getDeviceId(), PushData.CMD_PONG);
				}
			}
		} catch (Exception e) {
			ServerStandIn.log("push link of device " + lDeviceId + ": " + e);
		} finally {
			synchronized (mLinks) {
				mLinks.remove(lDeviceId, pLink);
			}
			try {
				pLink.mSocket.close();
			} catch (IOException e) {
				// already closed
			}
			ServerStandIn.log("push: device " + lDeviceId + " disconnected");
		}
	}
}
