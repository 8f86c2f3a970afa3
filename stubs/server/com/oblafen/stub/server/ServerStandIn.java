/*
 * Stands in for the MDM server the client talks to (outside this project).
 * A plain JVM program on loopback: it makes a CA, a server certificate for the host it serves and a
 * client key and certificate at start, and serves over HTTPS the configuration port (server
 * authentication only) and the data port (client authentication required); the push port
 * is PushStandIn. It decodes with the project's own Crypt and SPSMSToken and encodes with the
 * project's own serializers. It keeps what devices send and logs what it receives on stdout.
 */
package com.oblafen.stub.server;

import com.oblafen.common.auth.SPSMSToken;
import com.oblafen.common.push.PushData;
import com.oblafen.common.rest.packages.Device;
import com.oblafen.common.rest.packages.DeviceConfiguration;
import com.oblafen.common.rest.packages.action.ActionPackage;
import com.oblafen.common.rest.packages.policy.PolicyPackage;
import com.oblafen.common.rest.serialization.ActionPackageSerializer;
import com.oblafen.common.rest.serialization.PolicyPackageSerializer;
import com.oblafen.common.rest.serialization.SimpleSerializer;
import com.oblafen.securephone.network.Crypt;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.TrustManagerFactory;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.util.IPAddress;
import org.codehaus.jackson.map.ObjectMapper;

public class ServerStandIn {

	/** The client dials the configuration port 1356 only for this server id (else 443). */
	public static final long SERVER_ID = 123;
	public static final int CONFIG_PORT = 1356;
	private static final String PROTOBUF = "application/x-protobuf";

	private File mTrustStoreFile = new File("target/stub-server/ca-truststore.p12");
	private String mTrustStorePassword = "changeit";
	private String mElmKey;

	private String mHost;
	private byte[] mClientKeyStore;
	private byte[] mClientTrustStore;
	private String mClientKeyStorePassword;
	private String mClientTrustStorePassword;
	private HttpsServer mConfigServer;
	private HttpsServer mDataServer;
	private ExecutorService mExecutor;
	private PushStandIn mPush;

	private final Map<Long, Device> mDevices = new HashMap<Long, Device>();
	private final Map<Long, Integer> mVersions = new HashMap<Long, Integer>();
	private final Map<Long, Map<String, String>> mDataFields = new HashMap<Long, Map<String, String>>();
	private final List<ActionPackage> mActions = new ArrayList<ActionPackage>();
	private final HashMap<Class, PolicyPackage> mPolicies = new HashMap<Class, PolicyPackage>();
	private final List<String> mRequests = new ArrayList<String>();
	private int mUnavailable;
	private boolean mChangeAfterGet;

	/** Where start writes the CA as a PKCS12 trust store; set before start. */
	public void setTrustStoreFile(File pFile) {
		mTrustStoreFile = pFile;
	}

	public File getTrustStoreFile() {
		return mTrustStoreFile;
	}

	public String getTrustStorePassword() {
		return mTrustStorePassword;
	}

	/** The licence key handed out as DeviceConfig.elmKey; null (the default) leaves it unset. */
	public void setElmKey(String pKey) {
		mElmKey = pKey;
	}

	/**
	 * Makes the certificates and opens the three ports on the address of pHost. Port 0 picks a free
	 * port (not useful for the configuration port, which the client dials as 1356).
	 */
	public synchronized void start(String pHost, int pConfigPort, int pDataPort, int pPushPort) throws Exception {
		mHost = pHost;
		InetAddress lAddress = InetAddress.getByName(pHost);
		SecureRandom lRandom = new SecureRandom();
		mClientKeyStorePassword = new BigInteger(64, lRandom).toString(36);
		mClientTrustStorePassword = new BigInteger(64, lRandom).toString(36);

		KeyPair lCaKeys = newKeyPair();
		X509Certificate lCaCert = certificate("CN=Server stand-in CA", lCaKeys.getPublic(), "CN=Server stand-in CA", lCaKeys.getPrivate(), null);
		KeyPair lServerKeys = newKeyPair();
		GeneralNames lNames = new GeneralNames(new GeneralName[] {
				new GeneralName(IPAddress.isValid(pHost) ? GeneralName.iPAddress : GeneralName.dNSName, pHost),
				new GeneralName(GeneralName.iPAddress, "127.0.0.1") });
		X509Certificate lServerCert = certificate("CN=" + pHost, lServerKeys.getPublic(), "CN=Server stand-in CA", lCaKeys.getPrivate(), lNames);
		KeyPair lClientKeys = newKeyPair();
		X509Certificate lClientCert = certificate("CN=Device", lClientKeys.getPublic(), "CN=Server stand-in CA", lCaKeys.getPrivate(), null);

		// The CA for the run's javax.net.ssl.trustStore (the configuration servlet is reached with the platform default trust).
		KeyStore lTrust = KeyStore.getInstance("PKCS12");
		lTrust.load(null, null);
		lTrust.setCertificateEntry("ca", lCaCert);
		File lParent = mTrustStoreFile.getAbsoluteFile().getParentFile();
		lParent.mkdirs();
		try (OutputStream lOut = new FileOutputStream(mTrustStoreFile)) {
			lTrust.store(lOut, mTrustStorePassword.toCharArray());
		}

		// The stores handed to the client in DeviceConfig; the key password is the store password,
		// as the client's key manager uses one password for both.
		BouncyCastleProvider lBc = new BouncyCastleProvider();
		KeyStore lClientKs = KeyStore.getInstance("BKS", lBc);
		lClientKs.load(null, null);
		lClientKs.setKeyEntry("client", lClientKeys.getPrivate(), mClientKeyStorePassword.toCharArray(), new Certificate[] { lClientCert, lCaCert });
		mClientKeyStore = storeBytes(lClientKs, mClientKeyStorePassword);
		KeyStore lClientTs = KeyStore.getInstance("BKS", lBc);
		lClientTs.load(null, null);
		lClientTs.setCertificateEntry("ca", lCaCert);
		mClientTrustStore = storeBytes(lClientTs, mClientTrustStorePassword);

		KeyStore lServerKs = KeyStore.getInstance("PKCS12");
		lServerKs.load(null, null);
		lServerKs.setKeyEntry("server", lServerKeys.getPrivate(), mTrustStorePassword.toCharArray(), new Certificate[] { lServerCert, lCaCert });
		KeyManagerFactory lKmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		lKmf.init(lServerKs, mTrustStorePassword.toCharArray());
		TrustManagerFactory lTmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		lTmf.init(lTrust);
		final SSLContext lSsl = SSLContext.getInstance("TLS");
		lSsl.init(lKmf.getKeyManagers(), lTmf.getTrustManagers(), lRandom);

		mExecutor = Executors.newCachedThreadPool();
		mConfigServer = HttpsServer.create(new InetSocketAddress(lAddress, pConfigPort), 0);
		mConfigServer.setHttpsConfigurator(new HttpsConfigurator(lSsl));
		mConfigServer.createContext("/ConfigurationServlet", this::handleConfigurationServlet);
		mConfigServer.setExecutor(mExecutor);
		mDataServer = HttpsServer.create(new InetSocketAddress(lAddress, pDataPort), 0);
		mDataServer.setHttpsConfigurator(new HttpsConfigurator(lSsl) {
			@Override
			public void configure(HttpsParameters pParams) {
				SSLParameters lParams = lSsl.getDefaultSSLParameters();
				lParams.setNeedClientAuth(true);
				pParams.setSSLParameters(lParams);
			}
		});
		mDataServer.createContext("/", this::handleData);
		mDataServer.setExecutor(mExecutor);
		mPush = new PushStandIn();
		mPush.start(lAddress, pPushPort);
		mConfigServer.start();
		mDataServer.start();
		log("serving " + pHost + " (" + lAddress.getHostAddress() + "): configuration port " + getConfigPort()
				+ ", data port " + getDataPort() + ", push port " + getPushPort());
		log("CA trust store " + mTrustStoreFile.getAbsolutePath() + " (PKCS12): run the client with -Djavax.net.ssl.trustStore="
				+ mTrustStoreFile.getAbsolutePath() + " -Djavax.net.ssl.trustStorePassword=" + mTrustStorePassword);
	}

	public synchronized void stop() {
		if (mConfigServer != null) {
			mConfigServer.stop(0);
			mDataServer.stop(0);
			mPush.stop();
			mExecutor.shutdownNow();
			mConfigServer = null;
			log("stopped");
		}
	}

	public int getConfigPort() {
		return mConfigServer.getAddress().getPort();
	}

	public int getDataPort() {
		return mDataServer.getAddress().getPort();
	}

	public int getPushPort() {
		return mPush.getPort();
	}

	/** Queues an action; the next GET /actions of any device takes the whole queue. */
	public void queueAction(ActionPackage pAction) {
		synchronized (mActions) {
			mActions.add(pAction);
		}
	}

	/** Sets the policy of its class (one per class, as the client keeps them); GET /policy serves them all. */
	public void setPolicy(PolicyPackage pPolicy) {
		synchronized (mPolicies) {
			mPolicies.put(pPolicy.getPolicy().getClass(), pPolicy);
		}
	}

	/** The HTTPS requests received, in order, as "METHOD /path?query". */
	public List<String> getRequests() {
		synchronized (mRequests) {
			return new ArrayList<String>(mRequests);
		}
	}

	/** The configuration requests (servlet or REST) answer 503 (Service Unavailable) to the next pCount. */
	public synchronized void setUnavailable(int pCount) {
		mUnavailable = pCount;
	}

	/**
	 * The device record changes on the server right after the next GET of a device (as if edited
	 * there), so the PUT that follows carries a stale ETag.
	 */
	public void changeDeviceAfterNextGet() {
		synchronized (mDevices) {
			mChangeAfterGet = true;
		}
	}

	/** Takes back every policy set; GET /policy then serves an empty list. */
	public void clearPolicies() {
		synchronized (mPolicies) {
			mPolicies.clear();
		}
	}

	/** Sends notify ("fetch actions and policies") to a connected device; false if it is not connected. */
	public boolean notifyDevice(long pDeviceId) {
		return mPush.send(pDeviceId, PushData.CMD_NOTIFY);
	}

	/** Sends ping and notify in one write, as close together as they can come; false if it is not connected. */
	public boolean pingAndNotifyDevice(long pDeviceId) {
		return mPush.send(pDeviceId, PushData.CMD_PING, PushData.CMD_NOTIFY);
	}

	/** What devices sent on the push port, in order. */
	public List<PushData> getPushCommands() {
		return mPush.getReceived();
	}

	/** The device record as last stored (made at configuration or first GET, replaced by PUT), or null. */
	public Device getDevice(long pDeviceId) {
		synchronized (mDevices) {
			return mDevices.get(pDeviceId);
		}
	}

	/** The data fields a device posted and did not delete, by field identifier. */
	public Map<String, String> getDataFields(long pDeviceId) {
		synchronized (mDevices) {
			Map<String, String> lFields = mDataFields.get(pDeviceId);
			return lFields == null ? new HashMap<String, String>() : new HashMap<String, String>(lFields);
		}
	}

	/** Decodes the auth token with Crypt and SPSMSToken, then answers the device configuration. */
	private void handleConfigurationServlet(HttpExchange pExchange) throws IOException {
		received(pExchange);
		if (unavailable(pExchange)) {
			return;
		}
		try {
			Map<String, String> lQuery = query(pExchange);
			SPSMSToken lToken = null;
			try {
				Crypt lCrypt = new Crypt();
				byte[] lJson = lCrypt.decryptData(lCrypt.getKey(), Base64.getUrlDecoder().decode(lQuery.get("authToken")));
				lToken = new ObjectMapper().readValue(lJson, SPSMSToken.class);
			} catch (Exception e) {
				log("auth token not readable");
			}
			if (lToken != null) {
				log("auth token: clientId " + lToken.getClientId() + ", serverId " + lToken.getServerId() + ", imei " + lToken.getImei());
			}
			// The token must be valid, for this server and for the device asked about.
			if (lToken == null || !lToken.hasValidData() || lToken.getServerId() != SERVER_ID
					|| !lToken.getClientId().toString().equals(lQuery.get("deviceId")) || !"BKS".equals(lQuery.get("keyType"))) {
				reply(pExchange, 403, null);
				return;
			}
			reply(pExchange, 200, configuration(lToken.getClientId()));
		} catch (Exception e) {
			log("error: " + e);
			reply(pExchange, 500, null);
		}
	}

	/** Answers 503 and says true while setUnavailable's count lasts. */
	private synchronized boolean unavailable(HttpExchange pExchange) throws IOException {
		if (mUnavailable > 0) {
			mUnavailable--;
			reply(pExchange, 503, null);
			return true;
		}
		return false;
	}

	/** The data port's requests (the client has shown a certificate of this CA). */
	private void handleData(HttpExchange pExchange) throws IOException {
		String lMethod = pExchange.getRequestMethod();
		received(pExchange);
		try {
			String[] lPath = pExchange.getRequestURI().getPath().substring(1).split("/");
			byte[] lBody = pExchange.getRequestBody().readAllBytes();
			boolean lGet = lMethod.equals("GET");
			if (lGet && lPath.length == 1 && lPath[0].equals("test")) {
				reply(pExchange, 200, SimpleSerializer.serializeString("Server stand-in " + SERVER_ID + " at " + mHost));
			} else if (lGet && lPath.length == 1 && lPath[0].equals("policy")) {
				synchronized (mPolicies) {
					log("policies for device " + query(pExchange).get("deviceId") + ": " + mPolicies.size());
					reply(pExchange, 200, PolicyPackageSerializer.serializeProtoList(mPolicies));
				}
			} else if (lGet && lPath.length == 1 && lPath[0].equals("actions")) {
				List<ActionPackage> lActions;
				synchronized (mActions) {
					lActions = new ArrayList<ActionPackage>(mActions);
					mActions.clear();
				}
				log("actions for device " + query(pExchange).get("deviceId") + ": " + lActions.size());
				reply(pExchange, 200, ActionPackageSerializer.serializeProtoList(lActions));
			} else if (lPath.length >= 2 && lPath[0].equals("devices")) {
				long lId = Long.parseLong(lPath[1]);
				if (lPath.length == 2) {
					handleDevice(pExchange, lMethod, lId, lBody);
				} else if (lGet && lPath.length == 3 && lPath[2].equals("configuration") && "BKS".equals(query(pExchange).get("keyType"))) {
					if (!unavailable(pExchange)) {
						reply(pExchange, 200, configuration(lId));
					}
				} else if (lPath.length == 4 && lPath[2].equals("data") && (lMethod.equals("POST") || lMethod.equals("DELETE"))) {
					synchronized (mDevices) {
						Map<String, String> lFields = mDataFields.computeIfAbsent(lId, k -> new HashMap<String, String>());
						if (lMethod.equals("POST")) {
							String lValue = SimpleSerializer.deserializeString(lBody);
							lFields.put(lPath[3], lValue);
							log("device " + lId + " data " + lPath[3] + " = " + lValue);
						} else {
							lFields.remove(lPath[3]);
							log("device " + lId + " data " + lPath[3] + " deleted");
						}
					}
					reply(pExchange, 204, null);
				} else {
					reply(pExchange, 404, null);
				}
			} else {
				reply(pExchange, 404, null);
			}
		} catch (Exception e) {
			log("error: " + e);
			reply(pExchange, 500, null);
		}
	}

	private void received(HttpExchange pExchange) {
		log(pExchange.getRequestMethod() + " " + pExchange.getRequestURI());
		synchronized (mRequests) {
			mRequests.add(pExchange.getRequestMethod() + " " + pExchange.getRequestURI());
		}
	}

	/** GET answers the record with its ETag; PUT replaces it if If-Match names the current ETag. */
	private void handleDevice(HttpExchange pExchange, String pMethod, long pId, byte[] pBody) throws IOException {
		synchronized (mDevices) {
			deviceRecord(pId);
			if (pMethod.equals("GET")) {
				pExchange.getResponseHeaders().set("ETag", etag(pId));
				reply(pExchange, 200, SimpleSerializer.serializeDevice(mDevices.get(pId)));
				if (mChangeAfterGet) {
					mChangeAfterGet = false;
					mVersions.put(pId, mVersions.get(pId) + 1);
					log("device " + pId + " changed on the server, ETag now " + etag(pId));
				}
			} else if (pMethod.equals("PUT")) {
				String lIfMatch = pExchange.getRequestHeaders().getFirst("If-Match");
				if (!etag(pId).equals(lIfMatch)) {
					log("device " + pId + ": If-Match " + lIfMatch + " is stale, current ETag " + etag(pId));
					reply(pExchange, 412, null);
					return;
				}
				Device lDevice = SimpleSerializer.deserializeDevice(pBody);
				mDevices.put(pId, lDevice);
				mVersions.put(pId, mVersions.get(pId) + 1);
				log("device " + pId + " stored: " + SimpleSerializer.serialize(lDevice, Device.class).replaceAll("\\s+", " "));
				pExchange.getResponseHeaders().set("ETag", etag(pId));
				reply(pExchange, 204, null);
			} else {
				reply(pExchange, 405, null);
			}
		}
	}

	/** Makes the record of a device not seen before, with the three dates the client needs. */
	private void deviceRecord(long pId) {
		synchronized (mDevices) {
			if (!mDevices.containsKey(pId)) {
				Device lDevice = new Device(pId);
				Date lNow = new Date();
				lDevice.setAddedDate(lNow);
				lDevice.setPurchaseDate(lNow);
				lDevice.setDeliveredDate(lNow);
				mDevices.put(pId, lDevice);
				mVersions.put(pId, 1);
			}
		}
	}

	private String etag(long pId) {
		return "\"" + pId + "-" + mVersions.get(pId) + "\"";
	}

	/** The device's configuration with the client key store and the CA trust store. */
	private byte[] configuration(long pDeviceId) {
		deviceRecord(pDeviceId);
		DeviceConfiguration lConf = new DeviceConfiguration();
		lConf.setServerId(SERVER_ID);
		lConf.setDeviceId(pDeviceId);
		lConf.setHostname(mHost);
		lConf.setDataPort(getDataPort());
		lConf.setPushPort(getPushPort());
		lConf.setKeystoreB64(Base64.getEncoder().encodeToString(mClientKeyStore));
		lConf.setKeystorePassword(mClientKeyStorePassword);
		lConf.setTruststoreB64(Base64.getEncoder().encodeToString(mClientTrustStore));
		lConf.setTruststorePassword(mClientTrustStorePassword);
		lConf.setElmKey(mElmKey);
		log("configuration for device " + pDeviceId + ": " + mHost + " data " + getDataPort() + " push " + getPushPort()
				+ (mElmKey == null ? ", no elmKey" : ", elmKey set"));
		return SimpleSerializer.serializeDeviceConfig(lConf);
	}

	/**
	 * Every success reply carries the protobuf content type, even without a body. An error reply
	 * carries a short text, as a web server's error page does (Volley reads a reply without a body
	 * as no reply, status -1).
	 */
	private static void reply(HttpExchange pExchange, int pStatus, byte[] pBody) throws IOException {
		pExchange.getResponseHeaders().set("Content-Type", pStatus < 300 ? PROTOBUF : "text/plain");
		if (pStatus >= 400 && pBody == null) {
			pBody = ("Error " + pStatus).getBytes(StandardCharsets.UTF_8);
		}
		boolean lEmpty = pBody == null || pBody.length == 0;
		pExchange.sendResponseHeaders(pStatus, lEmpty ? -1 : pBody.length);
		if (!lEmpty) {
			pExchange.getResponseBody().write(pBody);
		}
		pExchange.close();
		log("-> " + pStatus + (lEmpty ? "" : " (" + pBody.length + " bytes)"));
	}

	private static Map<String, String> query(HttpExchange pExchange) {
		Map<String, String> lQuery = new HashMap<String, String>();
		String lRaw = pExchange.getRequestURI().getRawQuery();
		if (lRaw != null) {
			for (String lPair : lRaw.split("&")) {
				int i = lPair.indexOf('=');
				if (i > 0) {
					lQuery.put(lPair.substring(0, i), URLDecoder.decode(lPair.substring(i + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return lQuery;
	}

	private static KeyPair newKeyPair() throws Exception {
		KeyPairGenerator lGenerator = KeyPairGenerator.getInstance("RSA");
		lGenerator.initialize(2048);
		return lGenerator.generateKeyPair();
	}

	/** A certificate valid from a day ago for a year; a CA certificate when pNames is null and subject == issuer. */
	private static X509Certificate certificate(String pSubject, PublicKey pKey, String pIssuer, PrivateKey pIssuerKey, GeneralNames pNames) throws Exception {
		long lNow = System.currentTimeMillis();
		JcaX509v3CertificateBuilder lBuilder = new JcaX509v3CertificateBuilder(new X500Name(pIssuer), new BigInteger(64, new SecureRandom()),
				new Date(lNow - 86400000L), new Date(lNow + 365 * 86400000L), new X500Name(pSubject), pKey);
		lBuilder.addExtension(Extension.basicConstraints, true, new BasicConstraints(pSubject.equals(pIssuer)));
		if (pNames != null) {
			lBuilder.addExtension(Extension.subjectAlternativeName, false, pNames);
		}
		return new JcaX509CertificateConverter().getCertificate(lBuilder.build(new JcaContentSignerBuilder("SHA256withRSA").build(pIssuerKey)));
	}

	private static byte[] storeBytes(KeyStore pStore, String pPassword) throws Exception {
		ByteArrayOutputStream lOut = new ByteArrayOutputStream();
		pStore.store(lOut, pPassword.toCharArray());
		return lOut.toByteArray();
	}

	static void log(String pMessage) {
		System.out.println("[server] " + pMessage);
	}

	/** Arguments (all optional): host, configuration port, data port, push port, trust store file. */
	public static void main(String[] pArgs) throws Exception {
		ServerStandIn lServer = new ServerStandIn();
		if (pArgs.length > 4) {
			lServer.setTrustStoreFile(new File(pArgs[4]));
		}
		lServer.start(pArgs.length > 0 ? pArgs[0] : "localhost", pArgs.length > 1 ? Integer.parseInt(pArgs[1]) : CONFIG_PORT,
				pArgs.length > 2 ? Integer.parseInt(pArgs[2]) : 0, pArgs.length > 3 ? Integer.parseInt(pArgs[3]) : 0);
		Runtime.getRuntime().addShutdownHook(new Thread(lServer::stop));
		Thread.currentThread().join();
	}
}
