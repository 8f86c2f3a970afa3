package com.oblafen.securephone.push;

import android.content.Context;

import com.oblafen.common.network.Connection;
import com.oblafen.common.push.PushData;
import com.oblafen.securephone.Client;
import com.oblafen.securephone.service.Logger;
import com.oblafen.securephone.service.SecurePhoneLocalService;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.SocketFactory;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Holds one socket to the push server. It sends newline-terminated JSON commands and reacts to
 * ping, notify and pong until a read fails or a message has no command.
 */
public class PushSPConnection extends Connection {

	private boolean running = false;
	private ObjectMapper mapper = new ObjectMapper();	
	private String serverAddress;
	private int port;
	private Socket pushSocket;
	private long deviceId;
	private int heartbeatInterval;
	private static PushSPConnection instance;
	
	public PushSPConnection() {
		super();
		mIdleTimeMs = 10000;
		
		heartbeatInterval = 1800000; // half hour by default
	}
	

	/**
	 * is the push thread running
	 */
	public boolean isRunning() {
		return running ;
	}

	public void setConnectionProperties(String serverURL, int port, long clientId)
	{
		this.deviceId = clientId;
		this.port = port;
		this.serverAddress = serverURL;
	}
	
	/**
	 * Sends data back to the server to confirm server is still
	 * alive and this client is still alive and connected.
	 * @throws IOException 
	 * @throws JsonMappingException 
	 * @throws JsonGenerationException 
	 */
	private void pingResponse() throws JsonGenerationException, JsonMappingException, IOException
	{
		
		 sendPushData("pong", deviceId);
		 Logger.log("Sent Pong");
	}
	
	/**
	 * Sends the initial connection data.
	 * @throws IOException 
	 * @throws JsonMappingException 
	 * @throws JsonGenerationException 
	 */
	private void authenticateSocket() throws JsonGenerationException, JsonMappingException, IOException
	{
		sendPushData("connect", deviceId);
		Logger.log("Sent Connect");
	}
	
	private void sendPushData(String cmd, long deviceId) throws JsonGenerationException, JsonMappingException, IOException {
		 PushData connect = new PushData();
		 connect.setCommand(cmd);
		 connect.setDeviceId(deviceId);

		 String json = mapper.writeValueAsString(connect);
		 // Each message is one JSON object followed by CRLF, encoded with the platform default
		 // charset.
		 byte[] data = (json + "\r\n").getBytes();
		 // A new wrapper sized to this message is made on every call. The flush leaves nothing
		 // buffered between messages.
		 BufferedOutputStream output = new BufferedOutputStream(pushSocket.getOutputStream(), data.length);
		 output.write(data);
		 output.flush();
	}
	
	private PushData readSocket(JsonParser socketParser) throws JsonParseException, IOException {
		 PushData data = mapper.readValue(socketParser, PushData.class);
		 return data;
	}
	
	private void notifySystem()
	{
		Context ctx = Client.getContext();
		SecurePhoneLocalService.notifyFetchActions(ctx);
	}
	
	@Override
	protected void execute() {
		
        Logger.log("Push system has started");
		running = true;

		PushData data = null;
		
		try {
			InetAddress adr = InetAddress.getByName(serverAddress);
	
			SocketFactory factory = SocketFactory.getDefault();
			pushSocket =  factory.createSocket(adr, port);
			// With the default 1800000 ms this is 7200000 ms, two hours. A timeout is an
			// IOException and ends the connection.
			pushSocket.setSoTimeout(4 * heartbeatInterval); // reads time out after four heartbeat intervals without data
	
			Logger.log("Socket created");
			// The connect message is written before any reading starts.
			authenticateSocket();
			// One parser for the whole connection: a parser reads ahead, so a new one per message
			// would lose what the last one had already read.
			JsonParser socketParser = new JsonFactory().createJsonParser(
					new BufferedInputStream(pushSocket.getInputStream(), 128));

			while(pushSocket.isConnected())
			{
				data = null;
				if (pushSocket.isClosed()) {
					return;
				}
				
				try {
					// Bad JSON is logged and leaves data null, which ends the loop below.
					data = readSocket(socketParser);
				} catch (JsonProcessingException e) {
					Logger.error("Bad JSON data", e);
					
				}

				// Breaking out leads to finally, which closes the socket.
				if (data == null || data.getCommand() == null) {
					Logger.error("Null command from Push");
					
					break;
				}
				
				// A mismatched device id is only logged, and the command is still handled.
				if (data.getDeviceId() != deviceId) {
					Logger.error("Wrong receiver, " + data.getDeviceId() + " is not me " + deviceId);
				}

				// Commands other than ping, notify and pong are ignored.
				if (data.getCommand().equals("ping")){ 
					Logger.log("Sending Pong");
					pingResponse();
				} else if (data.getCommand().equals("notify")){
					Logger.log("Got notification");
					notifySystem();
				} else if (data.getCommand().equals("pong")) {
					Logger.log("Got pong");
					
				}
			}
		 } catch (EOFException e) {
	        Logger.log("EOF Exception, socket is most likely closed");
		 } catch (UnknownHostException e) {
			// If we can't resolve the domain name, then we just shut down the service
			Logger.error("couldn't resolve host address " + serverAddress, e);

			// An unresolvable host or any non-IO throwable calls kill. EOF and other IO failures
			// only close the socket in finally.
			this.kill();
		 } catch (IOException e) {
			// this is a socket completely messed up so break out of here!
			Logger.error("Exception in execute", e);
		} catch (Throwable e) {
			Logger.error("Catch all! == ERROR ==", e);
			this.kill();
		} finally {
			closeSocket();
		}
	}

	@Override
	protected void disconnect() {
		// stop the thread and cleanup socket 
		Logger.log("Shutting down push service");
		// Clears running before closing. Closing the socket makes a read blocked in execute throw,
		// so the loop exits.
		running = false;
		closeSocket();
		
	}
	
	private void closeSocket()
	{
		try
		{
			if (pushSocket != null) {
				pushSocket.close();
			}
		} catch (IOException e) {
			Logger.error("Exception while closing socket", e);
		} catch (Throwable e) {
			Logger.error("Catch all! == ERROR ==", e);
		}
	}
	
	public int getHeartbeatInterval() {
		return heartbeatInterval;
	}

	public void setHeartbeatInterval(int heartbeatInterval) {
		this.heartbeatInterval = heartbeatInterval;
	}
	
	public void pingServer() throws IOException {
		// isConnected stays true after the socket has been closed. In that case the failure shows
		// up in the write instead.
		if (!pushSocket.isConnected()) {
			throw new IOException();
		}
		
		sendPushData("ping", deviceId);
	}
}
