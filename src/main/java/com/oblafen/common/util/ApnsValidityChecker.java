/*
 * Checks and reads the APNS certificate files kept for an instance in the certificates directory
 * named by ConfigFile. File names come from getBasePath plus the instance number, so ConfigFile
 * must be initialized with SERVER and CERTIFICATES before any call; otherwise every lookup reports
 * no certificate. hasApnsCert checks that the certificate and key files are readable,
 * apnsExpiryDate reads the certificate's end of validity, and isValidExpiryDate and dateToString
 * judge and format that date.
 */
package com.oblafen.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ApnsValidityChecker
{
	/**
	 * Returns true only when both the certificate and the key file can be read; a missing base
	 * path gives false without a per-instance log line.
	 */
	public static boolean hasApnsCert(long pInstance)
	{
		boolean lRetval = false;

		Logger log = LoggerFactory.getLogger(ApnsValidityChecker.class);

		String lPath = getBasePath();
		if (lPath != null)
		{
			// With CERTIFICATES=/srv/certificates, SERVER=7 and instance 42 this gives
			// /srv/certificates/7_42_apns.pem.
			String lApnsCert = lPath + pInstance + "_apns.pem";
			String lApnsKey = lPath + pInstance + "_apns_key.pem";

			File lCert = new File(lApnsCert);
			if (lCert != null && lCert.canRead())
			{
				File lKey = new File(lApnsKey);
				if (lKey != null && lKey.canRead())
				{
					lRetval = true;
				}
				else
				{
					log.debug("No APNS key found for instance " + pInstance);
				}
			}
			else
			{
				log.debug("No APNS cert found for instance " + pInstance);
			}
		}

		return lRetval;
	}

	/**
	 * Parses the first X.509 certificate in the instance's PEM file and returns its notAfter date;
	 * returns null if the base path is missing or the file cannot be opened or parsed.
	 */
	public static java.util.Date apnsExpiryDate(long pInstance)
	{
		Logger log = LoggerFactory.getLogger(ApnsValidityChecker.class);
		
		java.util.Date retval = null;

		String lPath = getBasePath();
		if (lPath != null)
		{
			String lApnsCert = lPath + pInstance + "_apns.pem";

			X509Certificate lCert = null;
			try
			{
				FileInputStream in = new FileInputStream(lApnsCert);
				CertificateFactory f = CertificateFactory.getInstance("X.509");
				lCert = (X509Certificate) f.generateCertificate(in);
				in.close();
			}
			catch (CertificateException e)
			{
				log.error("Error loading APNS certificate: " + e.getMessage());
				e.printStackTrace();
			}
			catch (IOException e)
			{
				log.error("Error opening APNS certificate: " + e.getMessage());
				e.printStackTrace();
			}

			if (lCert != null)
			{
				retval = lCert.getNotAfter();
			}
		}

		return retval;
	}
	
	public static boolean isValidExpiryDate (java.util.Date pExpiryDate)
	{
		boolean isValid = false;
		
		// A missing date counts as invalid; otherwise the date must be strictly later than now.
		if (pExpiryDate == null)
		{
			isValid = false;
		}
		else
		{
			java.util.Date now = new java.util.Date();
			isValid = pExpiryDate.after(now);
		}
		
		return isValid;
	}
	
	public static String dateToString (java.util.Date pDate)
	{
		// Uses the default locale's default date style; a null date passes through as null.
		return pDate == null ? null : java.text.DateFormat.getDateInstance().format(pDate);
	}

	// Returns "<certificates path>/<server id>_", or null if either setting is missing
	private static String getBasePath()
	{
		String lRetval = null;

		Logger log = LoggerFactory.getLogger(ApnsValidityChecker.class);
		
		String lServerId = ConfigFile
				.getValue("SERVER");
		if (lServerId != null && lServerId.length() != 0)
		{
			String lCertificatesPath = ConfigFile
					.getValue(ConfigFile.PARAM_CERTIFICATES);
			if (lCertificatesPath != null && lCertificatesPath.length() != 0)
			{
				lRetval = lCertificatesPath + "/" + lServerId + "_";
			}
			else
			{
				log.error("Failed to read CERTIFICATES path");
			}
		}
		else
		{
			log.error("Failed to read SERVERID");
		}

		return lRetval;
	}
}
