package com.oblafen.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.oblafen.common.util.filewatcher.FileWatcher;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.cert.X509Certificate;
import java.time.Instant;
import java.util.Date;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.openssl.jcajce.JcaPEMWriter;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Config and ConfigFile (re-read through the FileWatcher), Time formatting and the
 * ApnsValidityChecker. ConfigFile is a process-wide singleton that takes only its first init, so
 * every use of it lives in this class.
 */
public class UtilTest
{
	@ClassRule
	public static TemporaryFolder mFolder = new TemporaryFolder();

	private static File mSrvRoot;
	private static File mConfigFile;

	@BeforeClass
	public static void initConfigFile() throws Exception
	{
		mSrvRoot = mFolder.newFolder("srv");
		mConfigFile = mFolder.newFile("spweb.conf");
		write(mConfigFile, "# server settings\n SRVROOT = " + mSrvRoot.getPath() + " \nSERVER=7\n");
		ConfigFile.init(mConfigFile.getPath());
	}

	private static void write(File pFile, String pText) throws Exception
	{
		Files.write(pFile.toPath(), pText.getBytes(StandardCharsets.UTF_8));
	}

	/** Rewrites the file and moves its modification time on, as the watcher only looks at that. */
	private static void change(File pFile, String pText) throws Exception
	{
		long lModified = pFile.lastModified();
		write(pFile, pText);
		assertTrue(pFile.setLastModified(lModified + 10000));
	}

	@Test
	public void configAndConfigFileRereadAChangedFile() throws Exception
	{
		File lFile = mFolder.newFile("app.conf");
		write(lFile, "# comment\nhost=example.org\nurl=http://example.org/?a=b\nno setting here\n");
		Config.init(lFile.getPath());
		assertEquals("example.org", Config.getValue("host"));
		assertEquals("http://example.org/?a=b", Config.getValue("url"));
		assertNull(Config.getValue("# comment"));

		assertEquals(mSrvRoot.getPath(), ConfigFile.getValue(ConfigFile.PARAM_SRVROOT));
		assertEquals(mSrvRoot.getPath() + "/certificates", ConfigFile.getValue(ConfigFile.PARAM_CERTIFICATES));
		assertEquals(mSrvRoot.getPath() + "/csv", ConfigFile.getValue(ConfigFile.PARAM_STATISTICS_CSV));

		change(lFile, "host=changed.example.org\n");
		change(mConfigFile, "SRVROOT=" + mSrvRoot.getPath() + "\nSERVER=7\nMODE = test\n");

		// the watcher polls every 5 s
		long lDeadline = System.currentTimeMillis() + 12000;
		while ((!"changed.example.org".equals(Config.getValue("host")) || !"test".equals(ConfigFile.getValue("MODE")))
				&& System.currentTimeMillis() < lDeadline)
		{
			Thread.sleep(100);
		}
		assertEquals("changed.example.org", Config.getValue("host"));
		assertNull(Config.getValue("url"));
		assertEquals("test", ConfigFile.getValue("MODE"));
		assertEquals("7", ConfigFile.getValue("SERVER"));
	}

	@Test
	public void timeIsFormattedInGmt()
	{
		long lTime = Instant.parse("2024-03-05T07:04:09.123Z").toEpochMilli();
		Time lClock = Time.getInstance();
		assertEquals("2024-03-05 07:04:09", lClock.getTime(lTime));
		assertEquals("2024-03-05", lClock.getDate(lTime));
		assertEquals("07:04:09", lClock.getClock(lTime));
		assertEquals(10, lClock.getWeek(lTime));
		// Danish weeks: Monday start, week 1 holds four days
		assertEquals(52, lClock.getWeek(Instant.parse("1999-12-31T12:00:00Z").toEpochMilli()));
		assertEquals(123, lClock.getMilliSecond(lTime));
	}

	@Test
	public void apnsCertificateIsFoundAndItsExpiryRead() throws Exception
	{
		KeyPairGenerator lGenerator = KeyPairGenerator.getInstance("EC");
		lGenerator.initialize(256);
		KeyPair lKeys = lGenerator.generateKeyPair();
		X500Principal lName = new X500Principal("CN=Apple Push Services: com.oblafen.test");
		Date lNotAfter = Date.from(Instant.parse("2099-01-31T12:00:00Z"));
		X509Certificate lCert = new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(lName,
				BigInteger.ONE, new Date(), lNotAfter, lName, lKeys.getPublic())
				.build(new JcaContentSignerBuilder("SHA256withECDSA").build(lKeys.getPrivate())));

		// <CERTIFICATES>/<SERVER>_<instance>_apns.pem and _apns_key.pem
		File lDir = new File(ConfigFile.getValue(ConfigFile.PARAM_CERTIFICATES));
		lDir.mkdirs();
		try (JcaPEMWriter lOut = new JcaPEMWriter(new FileWriter(new File(lDir, "7_42_apns.pem"))))
		{
			lOut.writeObject(lCert);
		}
		try (JcaPEMWriter lOut = new JcaPEMWriter(new FileWriter(new File(lDir, "7_42_apns_key.pem"))))
		{
			lOut.writeObject(lKeys.getPrivate());
		}

		assertTrue(ApnsValidityChecker.hasApnsCert(42));
		Date lExpiry = ApnsValidityChecker.apnsExpiryDate(42);
		assertEquals(lNotAfter, lExpiry);
		assertTrue(ApnsValidityChecker.isValidExpiryDate(lExpiry));
		assertFalse(ApnsValidityChecker.isValidExpiryDate(Date.from(Instant.parse("2001-01-31T12:00:00Z"))));

		// error path: no certificate for this instance
		assertFalse(ApnsValidityChecker.hasApnsCert(43));
		assertNull(ApnsValidityChecker.apnsExpiryDate(43));
	}

	// ---- faults and error paths ----

	@Test
	public void missingConfigFileLeavesNoValues() throws Exception
	{
		String lMissing = new File(mFolder.getRoot(), "missing.conf").getPath();
		try
		{
			FileWatcher.getInstance().addFileChangeListener(pFile -> fail("no file to watch"), lMissing, 5000);
			fail("FileNotFoundException expected");
		}
		catch (FileNotFoundException e)
		{
			assertEquals(lMissing, e.getMessage());
		}

		Config.init(lMissing);
		assertNull(Config.getValue("host"));
	}
}
