/*
 * Obtains, checks and stores the device's TLS key store, trust store and server settings. The
 * ConfigurationManager singleton checks at creation whether the stored BKS stores load, hold no
 * stale certificates and a license key is saved; if so, it copies the host, data port and device
 * id into fields. A fetch, started either with an encrypted SPSMS token or by REST with the stored
 * settings, runs CertificateFetcher. Its success callback writes the received stores to temporary
 * files and hands them to CertificateTester, which sends a test request to the new server. Only
 * when that test succeeds are the files moved over the live ones and the preferences and fields
 * replaced; the shared working flag blocks overlapping fetches until a callback clears it.
 */
package com.oblafen.securephone.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.oblafen.common.auth.SPSMSToken;
import com.oblafen.common.rest.packages.DeviceConfiguration;
import com.oblafen.common.rest.serialization.SimpleSerializer;
import com.oblafen.securephone.Client;
import com.oblafen.securephone.deviceinfo.DeviceInfoReporter;
import com.oblafen.securephone.service.Logger;
import com.oblafen.securephone.service.SecurePhoneLocalService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * Handles retrieving of TLSDetails from the server.
 * 
 */
public class ConfigurationManager {

	/**
	 * Keys into the "oblafen-prefs" preferences; CertificateTester writes all of them after a
	 * successful test and deleteConfig removes all of them.
	 */
	public static final String PREF_CONF_KEYSTORE_PASS = "keystore_pass";
	public static final String PREF_CONF_TRUSTSTORE_PASS = "truststore_pass";
	public static final String PREF_CONF_KEYSTORE_PATH = "keystore_path";
	public static final String PREF_CONF_TRUSTSTORE_PATH = "truststore_path";
	public static final String PREF_CONF_SRV_HOSTNAME = "srv_hostname";
	public static final String PREF_CONF_DEVICE_ID = "device_id";
	public static final String PREF_CONF_SRV_ID = "srv_id";
	public static final String PREF_CONF_DATA_PORT = "data_port";
	public static final String PREF_CONF_PUSH_PORT = "push_port";
	public static final String PREF_CONF_EDM_LICENSE_KEY = "edm_license_key";

	/**
	 * Bare file names, so openFileInput, openFileOutput and deleteFile resolve them inside the
	 * app's private files directory; CertificateFetcher stages new stores under these names plus
	 * ".tmp".
	 */
	private static final String KEYSTORE_FILE_PATH = "keystore.bks";
	private static final String TRUSTSTORE_FILE_PATH = "truststore.bks";
	/**
	 * Created lazily by getInstance; the nested listeners reach the manager's state through it.
	 */
	private static ConfigurationManager INSTANCE;
	/**
	 * In-memory copies of stored settings, filled by fillMemberData or by CertificateTester; they
	 * read as "", 0 and 0 after deleteConfig.
	 */
	private String mHostname;
	private int mDataPort;
	private long mDeviceId;

	
	/**
	 * True only while verifyConfiguration has passed or a tested configuration was saved;
	 * deleteConfig resets it.
	 */
	private boolean configured = false;
	/**
	 * Set when a fetch starts and cleared by the failure paths and by CertificateTester after
	 * saving, so a second fetch request is ignored meanwhile.
	 */
	private boolean working = false;
	
	/**
	 * Runs on the first getInstance call and needs Client.getContext() to return a context
	 * already; fields stay at their defaults when the stored configuration fails verification.
	 */
	private ConfigurationManager() {
		configured = verifyConfiguration();
		if (configured) {
			fillMemberData(Client.getContext());
		}
		Logger.log("ConfigurationManager starts out conf=" + configured);
	}

	public static synchronized ConfigurationManager getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new ConfigurationManager();
		}
		return INSTANCE;
	}

	public boolean isConfigured() {
		return configured;
	}
	

	public boolean isWorking() {
		return working;
	}
	
	
	/**
	 * Ignored while a fetch is running; if the token cannot be built, working is cleared at once,
	 * otherwise the fetcher callbacks clear it later.
	 */
	public synchronized void fetchNewConfigurationSPSMS(long deviceId, long serverId, String hostname) {
		if (working) {
			return;
		} else if (!fetchConfigurationSPSMS(deviceId, serverId, hostname)) {
			working = false;
		}
	}
	

	/**
	 * Requires an existing configuration because the REST request is addressed with the stored
	 * hostname, data port and device id.
	 */
	public synchronized void fetchNewConfigurationReplace() {
		if (working) {
			return;
		} else if (!isConfigured()) {
			return;
		} else if(!fetchConfigurationRESTMethod()) {
			working = false;
		}
	}

	private boolean fetchConfigurationRESTMethod() {
		working = true;
		CertificateFetcher mFetcher = new CertificateFetcher(mHostname, mDataPort, mDeviceId);
		mFetcher.fetchTypeREST();
		return true;
	}
	
	/**
	 * Port is 443 unless serverId is 123, which selects 1356. The token is JSON built from device
	 * id, server id and the IMEI, then encrypted and encoded. A missing telephony service or IMEI
	 * yields false before any request is sent.
	 */
	private boolean fetchConfigurationSPSMS(long deviceId, long serverId, String hostname) {
		boolean result;
		
		working = true;
		Context lContext = Client.getContext();
		String lIMEI = null;
		int port = 443;
		if (serverId == 123) {
			port = 1356;
		}
		
		TelephonyManager lTm = (TelephonyManager) lContext.getSystemService(Context.TELEPHONY_SERVICE);
		if (lTm != null) {
			lIMEI = lTm.getDeviceId();
		}
		if (lIMEI == null) {
			Logger.error("Could not get IMEI");
			result = false;
		} else {
			SPSMSToken authToken = new SPSMSToken(deviceId, serverId, lIMEI);
			ObjectMapper mapper = new ObjectMapper();
			// get JSON
			String jsonToken;
			try {
				jsonToken = mapper.writeValueAsString(authToken);
			} catch (Exception e) {
				Logger.error("JSON error", e);
				// Returns directly, bypassing result; the caller still clears working because the
				// value is false.
				return false;
			}
			Logger.log("jsonToken created");
			String cryptToken = encryptToken(jsonToken);
			if (cryptToken == null){
				Logger.error("Crypt token was null, aborting!");
				result = false;
			} else {
				Logger.log("cryptToken created");
				CertificateFetcher mFetcher = new CertificateFetcher(hostname, port, deviceId);
				mFetcher.fetchTypeSPSMS(cryptToken);
				result = true;
			}
		}
		
		return result;
	}

	/**
	 * A configuration counts as valid only when both stores load with their saved passwords, all
	 * their certificates are current, and a non-empty license key is stored. Expired certificates
	 * also wipe the configuration through verifyCertificates.
	 */
	public boolean verifyConfiguration() {
		Logger.trace();
		Context lContext = Client.getContext();
		// Mode 0 is MODE_PRIVATE; the same "oblafen-prefs" file is read and written throughout this
		// class.
		SharedPreferences lPreferences = lContext.getSharedPreferences("oblafen-prefs", 0);
		if (!verifyCertificates(lContext, lPreferences)) {
			return false;
		}
		String samsungEDMKey = lPreferences.getString(ConfigurationManager.PREF_CONF_EDM_LICENSE_KEY, null);
		if (samsungEDMKey == null || samsungEDMKey.length() == 0) {
			return false;
		}
		return true;
	}

	/**
	 * Any load failure (missing file, wrong password, unsupported format) is logged and yields
	 * false without deleting anything; only a certificate outside its validity period triggers
	 * deleteConfig.
	 */
	private boolean verifyCertificates(Context context, SharedPreferences preferences) {
		String keyStorePass = preferences.getString(PREF_CONF_KEYSTORE_PASS, null);
		if (keyStorePass == null) {
			Logger.log("No keystore password");
			return false;
		}

		String trustStorePass = preferences.getString(PREF_CONF_TRUSTSTORE_PASS, null);
		FileInputStream lKeystore = null;
		FileInputStream lTruststore = null;
		try {

			KeyStore keyStore = KeyStore.getInstance("BKS");
			lKeystore = context.openFileInput(KEYSTORE_FILE_PATH);
			keyStore.load(lKeystore, keyStorePass.toCharArray());
			
			KeyStore trustStore = KeyStore.getInstance("BKS");
			lTruststore = context.openFileInput(TRUSTSTORE_FILE_PATH);
			trustStore.load(lTruststore, trustStorePass.toCharArray());
			
			// Both stores must pass; the key store is checked first, and a failure there skips the
			// trust store check.
			if ( !( checkKeystoreCertsExpiration(keyStore) && checkKeystoreCertsExpiration(trustStore) ) ) {
				deleteConfig();
				return false;
			}
			
			return true;

		} catch (FileNotFoundException e) {
			Logger.error("Could not open file", e);
		} catch (NoSuchAlgorithmException e) {
			Logger.error("Keystore exception", e);
		} catch (CertificateException e) {
			Logger.error("Keystore exception", e);
		} catch (IOException e) {
			Logger.error("file error", e);
		} catch (KeyStoreException e) {
			Logger.error("Keystore exception", e);
		} finally {
			// The streams are closed in finally so both the return true and the exception paths
			// release them.
			if (lKeystore != null) {
				try {
					lKeystore.close();
				} catch (IOException e) {
					Logger.error("closing file error", e);
				}
			}
			if (lTruststore != null) {
				try {
					lTruststore.close();
				} catch (IOException e) {
					Logger.error("closing file error", e);
				}
			}
		}

		return false;
	}

	/**
	 * Checks every alias: when the alias has a certificate chain, each certificate in it is
	 * checked, otherwise the single certificate under that alias. The first stale one ends the
	 * scan with false, and a KeyStoreException also yields false.
	 */
	private boolean checkKeystoreCertsExpiration(KeyStore lStore) {
		Date mNow = new Date(System.currentTimeMillis());
		
		try {
			
			ArrayList<String> lAliases = Collections.list(lStore.aliases());
			for (String certAlias : lAliases) {
				Certificate[] certChain = lStore.getCertificateChain(certAlias);
				if (certChain != null) {
					for (Certificate mCert : certChain) {
						if (isCertExpired(mCert, mNow)) {
							Logger.log("certificate chain " + certAlias
									+ " contains old certificate");
							return false;
						}
					}
				} else {
					Certificate mCert = lStore.getCertificate(certAlias);
					if (isCertExpired(mCert, mNow)) {
						Logger.log("certificate " + certAlias
								+ " is old");
						return false;
					}
				}

			}

		} catch (KeyStoreException e) {
			Logger.error("Keystore exception", e);
			return false;
		}
		
		return true;
	}
	
	/**
	 * Non-X.509 certificates always count as expired. For X.509, checkValidity compares against
	 * the current clock, so both an expired certificate and one not yet valid return true.
	 */
	private boolean isCertExpired(Certificate cert, Date mNow) {
		Logger.log("cert type: " + cert.getType());
		if (cert.getType().equals("X.509")) {
			X509Certificate x509 = (X509Certificate) cert;
			try {
				x509.checkValidity();
				return false;
			} catch (CertificateExpiredException e) {
				Logger.error("Cert is old", e);
			} catch (CertificateNotYetValidException e) {
				Logger.error("Cert is not yet valid", e);
			}
		}
		return true;
	}

	/**
	 * NO_WRAP | URL_SAFE produces one line using '-' and '_' instead of '+' and '/', so the result
	 * can sit in the URL query without line breaks or escaping of those characters. A null result
	 * from encryptData becomes null here.
	 */
	private String encryptToken(String jsonToken) {
		byte[] unCrypt = jsonToken.getBytes();
		Crypt crypt = new Crypt();
		byte[] enCrypt = crypt.encryptData(crypt.getKey(), unCrypt);
		if (enCrypt == null)
			return null;
		return Base64.encodeToString(enCrypt, Base64.NO_WRAP | Base64.URL_SAFE);
	}

	

	/**
	 * Removes both store files and every preference key this class writes, then blanks the
	 * in-memory fields; working is left unchanged.
	 */
	public void deleteConfig() {
		Logger.log("Deleting configuration");
		configured = false;
		Context lContext = Client.getContext();
		lContext.deleteFile(KEYSTORE_FILE_PATH);
		lContext.deleteFile(TRUSTSTORE_FILE_PATH);
		SharedPreferences lPreferences = lContext.getSharedPreferences("oblafen-prefs", 0);
		Editor editor = lPreferences.edit();
		editor.remove(ConfigurationManager.PREF_CONF_EDM_LICENSE_KEY);
		editor.remove(ConfigurationManager.PREF_CONF_KEYSTORE_PASS);
		editor.remove(ConfigurationManager.PREF_CONF_TRUSTSTORE_PASS);
		editor.remove(ConfigurationManager.PREF_CONF_KEYSTORE_PATH);
		editor.remove(ConfigurationManager.PREF_CONF_TRUSTSTORE_PATH);
		editor.remove(ConfigurationManager.PREF_CONF_SRV_HOSTNAME);
		editor.remove(ConfigurationManager.PREF_CONF_DEVICE_ID);
		editor.remove(ConfigurationManager.PREF_CONF_SRV_ID);
		editor.remove(ConfigurationManager.PREF_CONF_DATA_PORT);
		editor.remove(ConfigurationManager.PREF_CONF_PUSH_PORT);
		editor.commit();
		mHostname = "";
		mDataPort = 0;
		mDeviceId = 0;
		
		Logger.log("Configuration removed");
		
	}

	/**
	 * Defaults ("" and 0) apply to keys that are absent, matching the values deleteConfig leaves
	 * behind.
	 */
	private void fillMemberData(Context context) {
		SharedPreferences lPreferences = context.getSharedPreferences("oblafen-prefs",
				0);
		mHostname = lPreferences.getString(ConfigurationManager.PREF_CONF_SRV_HOSTNAME,
				"");
		mDataPort = lPreferences.getInt(ConfigurationManager.PREF_CONF_DATA_PORT,
				0);
		mDeviceId = lPreferences.getLong(ConfigurationManager.PREF_CONF_DEVICE_ID,
				0);
	}

	/**
	 * Holds the target and the token of one fetch, so a 503 retry can resend the same request type
	 * to the same host and port.
	 */
	private static class CertificateFetcher implements
			HTTPRequest.ResponseListener<byte[]> {
		private String mHostname;
		private long mDeviceId;
		private String mAuthToken;
		
		private int mAttempts;

		private int mPort;

		public CertificateFetcher(String hostname, int port, long deviceId) {
			mHostname = hostname;
			mPort = port;
			mDeviceId = deviceId;
			mAttempts = 0;
		}

		public void fetchTypeSPSMS(String authTokenSPSMS) {
			mAuthToken = authTokenSPSMS;
			StringBuilder urlBuilder = new StringBuilder();
			// The token is already URL-safe Base64, so it is appended without further encoding.
			urlBuilder.append("https://").append(mHostname).append(":").append(mPort)
					.append("/ConfigurationServlet?")
					.append("deviceId").append("=").append(mDeviceId).append("&")
					.append("authType").append("=").append("SPSMS").append("&")
					.append("keyType").append("=").append("BKS").append("&")
					.append("authToken").append("=").append(authTokenSPSMS);
			Context lContext = Client.getContext();
			// A new Volley queue is created and started for each SPSMS send, because this path
			// runs before any stored configuration exists.
			RequestQueue queue = Volley.newRequestQueue(lContext);
		    BinaryProtobufRequest lRequest = new BinaryProtobufRequest(Method.GET, urlBuilder.toString(), this);
		    lRequest.getVolleyRequest().setShouldCache(false);
		    // 30 s initial timeout, up to two Volley-level retries, and a backoff multiplier of 2
		    // that grows the timeout each retry (30 s, 90 s, 270 s); this is separate from the 503
		    // retries counted by mAttempts.
		    RetryPolicy policy = new DefaultRetryPolicy(30000, 2, 2);
		    lRequest.getVolleyRequest().setRetryPolicy(policy);
		    queue.add(lRequest.getVolleyRequest());
		    // mAttempts counts the requests this fetcher has sent; tryAgain uses it to stop
		    // after two.
		    mAttempts++;
		}
		
		/**
		 * Addresses the device resource at the stored host and data port; the request goes through
		 * RESTQueue instead of a new queue.
		 */
		public void fetchTypeREST() {
			String lURL = "https://"+mHostname+":"+mPort+"/devices/"+mDeviceId+"/configuration?"+"keyType=BKS";
			BinaryProtobufRequest lRequest = new BinaryProtobufRequest(Method.GET, lURL, this);
			RetryPolicy policy = new DefaultRetryPolicy(30000, 2, 2);
			lRequest.getVolleyRequest().setRetryPolicy(policy);
			RESTQueue.send(lRequest);
			mAttempts++;
		}

		@Override
		public void success(byte[] data, java.util.Map<String,String> headers) {

			DeviceConfiguration conf = null;
			try {
				// Any parse failure, a null result or empty decoded stores ends the fetch here
				// with working cleared and no files written.
				conf = SimpleSerializer.deserializeDeviceConfig(data);
			} catch (IOException e) {
				Logger.error("Unable to parse device config from data", e);
				ConfigurationManager.getInstance().working = false;
				return;
			}
			if (conf == null) {
				Logger.error("Unable to parse device configuration, null result");
				ConfigurationManager.getInstance().working = false;
				return;
			} else {
				Logger.log("Got new DeviceConfiguation from Server");
			}

			// Flag 0 is Base64.DEFAULT, the standard alphabet, which differs from the URL-safe one
			// used for the outgoing token.
			byte[] keyStore = Base64.decode(conf.getKeystoreB64(), 0);
			byte[] trustStore = Base64.decode(conf.getTruststoreB64(), 0);
			if (keyStore == null || trustStore == null) {
				Logger.error("Configuration Stores are empty");
				ConfigurationManager.getInstance().working = false;
				return;
			}
			Logger.log("keystore size: "+keyStore.length);
			Logger.log("truststore size: "+trustStore.length);
			
			FileOutputStream lStream;
			Context lContext = Client.getContext();
			try {
				// New stores go to ".tmp" files first, so the live stores stay intact until the
				// test request proves the new ones work.
				String lTmpKeystorePath = KEYSTORE_FILE_PATH+".tmp";
				lStream = lContext.openFileOutput(lTmpKeystorePath, Context.MODE_PRIVATE);
				lStream.write(keyStore);
				lStream.close();
				String lTmpTruststorePath = TRUSTSTORE_FILE_PATH+".tmp";
				lStream = lContext.openFileOutput(lTmpTruststorePath, Context.MODE_PRIVATE);
				lStream.write(trustStore);
				lStream.close();

				TLSDetails mTempDetails = new TLSDetails(lTmpKeystorePath, conf.getKeystorePassword().toCharArray(), 
						lTmpTruststorePath, conf.getTruststorePassword().toCharArray());
				CertificateTester mTester = new CertificateTester(conf, lTmpKeystorePath, lTmpTruststorePath);
				// The HurlStack uses a socket factory built from the temporary stores and their
				// passwords, so the test connects to the new server with the new credentials.
				RequestQueue queue = Volley.newRequestQueue(lContext, new HurlStack(
						null, mTempDetails.createSSLSocketFactory()));
				BinaryProtobufRequest lRequest = new BinaryProtobufRequest(
						Method.GET, "https://"+conf.getHostname()+":"+conf.getDataPort()+"/test", mTester);
				queue.add(lRequest.getVolleyRequest());
			} catch (FileNotFoundException e1) {
				Logger.error("Could not create/open file", e1);
				ConfigurationManager.getInstance().working = false;
			} catch (IOException e2) {
				Logger.error("write error", e2);
				ConfigurationManager.getInstance().working = false;
			}
		}

		@Override
		public void error(int status) {
			// Only 503 leads to a delayed retry; any other status ends the fetch.
			if (status == 503) {
				Logger.log("Service Unavailable, try again");
				tryAgain();
			} else {
				ConfigurationManager.getInstance().working = false;
				Logger.error("Error response status code: " + status);
			}
		}

		private void tryAgain() {
			// A retry runs only while fewer than two requests have been sent, so the fetch
			// is sent at most twice.
			if (mAttempts < 2) {
				Logger.log("Creating a delayed retry");
				// Handler() binds to the calling thread's Looper, so the 10 000 ms delayed resend
				// runs on that thread. For example, after a first send mAttempts is 1, a 503
				// schedules one resend making it 2, and a second 503 stops.
				Handler mHandler = new Handler();
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// A retry uses the same request type that this fetcher was started with.
						if (mAuthToken != null) {
							fetchTypeSPSMS(mAuthToken);
						} else {
							fetchTypeREST();
						}
					}
				}, 10000);
			} else {
				ConfigurationManager.getInstance().working = false;
				Logger.error("Tried " + mAttempts
						+ " times to fetch configuration");
			}
		}

	}

	/**
	 * Receives the result of the test request against the new server and decides whether the
	 * temporary stores become the live configuration.
	 */
	private static class CertificateTester implements
			HTTPRequest.ResponseListener<byte[]> {

		private DeviceConfiguration conf;
		private String tmpKeystorePath;
		private String tmpTruststorePath;

		public CertificateTester(DeviceConfiguration conf,
				String tmpKeystorePath, String tmpTruststorePath) {
			this.conf = conf;
			this.tmpKeystorePath = tmpKeystorePath;
			this.tmpTruststorePath = tmpTruststorePath;
		}

		/**
		 * Deletes an existing destination first because File.renameTo may fail when the target
		 * exists. Returns false if that delete or the rename fails.
		 */
		private boolean moveFile(String src, String dst, Context ctx) {
			File dstFile = new File(ctx.getFilesDir(), dst);
			if (dstFile.exists()) {
				if (!dstFile.delete()) {
					return false;
				}
				Logger.log("Removed old file");
			}
			File srcFile = new File(ctx.getFilesDir(), src);
			return srcFile.renameTo(dstFile);
		}

		@Override
		public void success(byte[] data, java.util.Map<String,String> headers) {
			String lTest = null;
			try {
				lTest = SimpleSerializer.deserializeString(data);
			} catch (IOException e) {
				Logger.error("Unable to parse protobuf response");
			}
			if (lTest == null) {
				error(HTTPRequest.ErrorCodes.GENERIC_ERROR);
				// error method takes care of working
			} else {
				Logger.log(lTest);
				Context lContext = Client.getContext();
				ConfigurationManager mInstance = ConfigurationManager.getInstance();
				// The key store is moved before the trust store; preferences are written only
				// after both moves succeed.
				if (!moveFile(this.tmpKeystorePath, KEYSTORE_FILE_PATH,
						lContext)) {
					// very very bad!
					mInstance.working = false;
					Logger.error("Unable to move new keystore file");
					return;
				}
				if (!moveFile(this.tmpTruststorePath, TRUSTSTORE_FILE_PATH,
						lContext)) {
					// very very bad!
					mInstance.working = false;
					Logger.error("Unable to move new truststore file");
					return;
				}
				Logger.log("Certificates have been moved");
				SharedPreferences lPreferences = lContext.getSharedPreferences("oblafen-prefs",
						0);
				Editor editor = lPreferences.edit();
				// Passwords and paths are saved together with the files just moved, so
				// verifyConfiguration at the next start loads the new stores with matching
				// passwords.
				editor.putString(ConfigurationManager.PREF_CONF_KEYSTORE_PASS, conf.getKeystorePassword());
				editor.putString(ConfigurationManager.PREF_CONF_TRUSTSTORE_PASS, conf.getTruststorePassword());
				editor.putString(ConfigurationManager.PREF_CONF_KEYSTORE_PATH, KEYSTORE_FILE_PATH);
				editor.putString(ConfigurationManager.PREF_CONF_TRUSTSTORE_PATH, TRUSTSTORE_FILE_PATH);
				editor.putString(ConfigurationManager.PREF_CONF_SRV_HOSTNAME, conf.getHostname());
				editor.putLong(ConfigurationManager.PREF_CONF_DEVICE_ID, conf.getDeviceId());
				editor.putLong(ConfigurationManager.PREF_CONF_SRV_ID, conf.getServerId());
				editor.putInt(ConfigurationManager.PREF_CONF_DATA_PORT, conf.getDataPort());
				editor.putInt(ConfigurationManager.PREF_CONF_PUSH_PORT, conf.getPushPort());
				editor.putString(ConfigurationManager.PREF_CONF_EDM_LICENSE_KEY, conf.getElmKey());
				editor.commit();
				Logger.log("Configuration is saved");
				// In-memory fields are updated after commit, so getBaseURL and getDeviceId reflect
				// the saved configuration before services start below.
				mInstance.mDeviceId = conf.getDeviceId();
				mInstance.mHostname = conf.getHostname();
				mInstance.mDataPort = conf.getDataPort();
				// configured and working are changed before reporting and services start, which
				// lets code started there see the finished configuration.
				mInstance.configured = true;
				mInstance.working = false;
				DeviceInfoReporter lReporter = new DeviceInfoReporter(lContext);
				lReporter.sendAllInfo();
				SecurePhoneLocalService.startActiveServices(lContext);
				SecurePhoneLocalService.notifyFetchActions(lContext);
				Client.checkForEnterpriseLicense();
			}
		}

		@Override
		public void error(int status) {
			Logger.error("Error when testing new configuration");
			Context ctx = Client.getContext();
			ctx.deleteFile(this.tmpKeystorePath);
			ctx.deleteFile(this.tmpTruststorePath);
			ConfigurationManager.getInstance().working = false;
		}
	}

	/**
	 * Joins the scheme, host and data port with a colon; once deleteConfig has run it yields the
	 * scheme with an empty host and port 0.
	 */
	public String getBaseURL() {
		StringBuilder mURLBuilder = new StringBuilder();
		mURLBuilder.append("https://").append(mHostname)
				.append(":").append(mDataPort);
		return mURLBuilder.toString();
	}
	
	/**
	 * Returns 0 until a configuration is loaded and again after deleteConfig.
	 */
	public long getDeviceId() {
		return mDeviceId;
	}

}
