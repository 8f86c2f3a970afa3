package com.oblafen.securephone.network;

import android.content.Context;

import com.oblafen.securephone.Client;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * This class contains mutual SSL Authentication specific implementation.
 */
public class TLSDetails {

    /**
     * The caller's char arrays are stored, not copied, so destroyPasswords also overwrites the
     * caller's arrays.
     */
    private String truststorePath;
    private String keystorePath;
    private char[] keystorePass;
    private char[] truststorePass;

    public TLSDetails(String pKeyStorePath, char[] pKeyStorePass, String pTruststorePath, char[] pTruststorePass ){

        this.keystorePath = pKeyStorePath;
        this.keystorePass = pKeyStorePass;
        this.truststorePath = pTruststorePath;
        this.truststorePass = pTruststorePass;
    }

    /**
     * Destroy passwords in memory.
     */
    public void destroyPasswords() {

        // Overwrites the array contents in place so the secret characters no longer remain in
        // memory. Calling it before createSSLContext makes the stores load with the wrong
        // passwords.
        if( this.keystorePass != null){

            for(int i = 0; i < this.keystorePass.length; i++)
                this.keystorePass[i] = 'a';
        }

        if( this.truststorePass != null){
            for(int i = 0; i < this.truststorePass.length; i++)
                this.truststorePass[i] = 'a';
        }

    }

    /**
     * Returns null when the keystore path, keystore password or truststore path is missing. The
     * truststore password may be null, and KeyStore.load then skips the integrity check.
     */
    public SSLContext createSSLContext() throws NoSuchAlgorithmException, KeyManagementException, UnrecoverableKeyException, CertificateException, KeyStoreException, IOException {

        Context lContext = Client.getContext();

        if (this.keystorePath == null) return null;
        if (this.keystorePass == null) return null;

        if (this.truststorePath == null) return null;

        // use a SSLContext with a client certificate
            /*
                Anatomy of the code:

                In order to use client certificates, you must have both a TrustManagerFactory and a KeyManagerFactory.

                A KeyManagerFactory creates a key manager, which is similar to a key store object. It provides an abstraction layer to the keystore.

                A TrustManagerFactory creates a trust manager that decides whether to trust the certificate provided by the peer to the TLS connection.

                Once you have initialized the above objects, create an SSLContext for the TLS protocol, and initialize it with the trust managers and key managers.
            */

        SSLContext lSSLContext = null;

        // "TLS" selects the provider's default set of protocol versions.
        lSSLContext = SSLContext.getInstance("TLS");

        lSSLContext.init(

                // Creates and initializes the Key Managers
                createKeyManagers(this.keystorePath, this.keystorePass, lContext),

                // Creates and initializes the Trust Managers
                createTrustManagers(this.truststorePath, this.truststorePass, lContext),

                // default SecureRandom
                null);

        return lSSLContext;
    }

    // Creates and initializes the Key Managers
    private KeyManager[] createKeyManagers(String pFilepath, char[] pKeyStorePassword, Context pContext)
            throws NoSuchAlgorithmException, CertificateException, IOException, KeyStoreException, UnrecoverableKeyException {

        // Both store files must be in BKS format.
        KeyStore lKeyStore = KeyStore.getInstance("BKS");

        // Paths are file names inside the app's private files directory; openFileInput rejects
        // names containing path separators.
        FileInputStream fis = pContext.openFileInput(pFilepath);
        lKeyStore.load(fis, pKeyStorePassword);
        fis.close();

        KeyManagerFactory lKeyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        // The store password also unlocks the private keys; a key with a different password fails
        // with UnrecoverableKeyException.
        lKeyManagerFactory.init(lKeyStore, pKeyStorePassword);

        return lKeyManagerFactory.getKeyManagers();
    }

    // Creates and initializes the Trust Managers
    private TrustManager[] createTrustManagers(String pFilepath, char[] pTrustStorePassword, Context pContext)
            throws NoSuchAlgorithmException, CertificateException, IOException, KeyStoreException, UnrecoverableKeyException {

        KeyStore lKeyStore = KeyStore.getInstance("BKS");

        FileInputStream fis = pContext.openFileInput(pFilepath);
        lKeyStore.load(fis, pTrustStorePassword);
        fis.close();

        TrustManagerFactory lTrustManagerFactory = TrustManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        // Only certificates in this store are trusted as anchors; the system CAs are not added.
        lTrustManagerFactory.init(lKeyStore);

        return lTrustManagerFactory.getTrustManagers();
    }

    /**
     * Returns null on missing settings or on any failure, after printing the stack trace.
     */
    public SSLSocketFactory createSSLSocketFactory() {

        try {
            SSLContext lSSLContext = this.createSSLContext();
            if (lSSLContext == null) return null;
            return lSSLContext.getSocketFactory();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (UnrecoverableKeyException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }
}
