/*
 * Loads settings from a key=value file into a singleton that other utilities read, such as the
 * certificate path lookup in ApnsValidityChecker. When the FileWatcher reports a change, the file
 * is read again. Keys and values are trimmed. A SRVROOT entry also sets the CERTIFICATES, CERTS,
 * FILES, INSTALL and STATISTICS_CSV directories below it. getValue returns null until init has
 * been called.
 */
package com.oblafen.common.util;

import com.oblafen.common.util.filewatcher.FileChangeListener;
import com.oblafen.common.util.filewatcher.FileWatcher;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.LineNumberReader;
import java.util.Hashtable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConfigFile implements FileChangeListener
{
	public static final String SPWEB_CONFIG = "/etc/spweb.conf";
	public static final String SOLVOTOR_CONFIG = "/etc/solvotor.conf";
	
	public static final String PARAM_CERTIFICATES = "CERTIFICATES";
	public static final String PARAM_FILES = "FILES";
	public static final String PARAM_CERTS = "CERTS";
	public static final String PARAM_INSTALL = "INSTALL";
	public static final String PARAM_STATISTICS_CSV = "STATISTICS_CSV";
	public static final String PARAM_SRVROOT = "SRVROOT";
	
	private static final String PARAM_CERTIFICATES_VALUE = "/certificates";
	private static final String PARAM_FILES_VALUE = "/files";
	private static final String PARAM_CERTS_VALUE = "/certs";
	private static final String PARAM_INSTALL_VALUE = "/install";
	private static final String PARAM_STATISTICS_CSV_VALUE = "/csv";

	private static ConfigFile mInstance = null;

	private Hashtable<String, String> mValues;

	Logger mlog = LoggerFactory.getLogger(ConfigFile.class);

	private ConfigFile()
	{
	}

	public static void init(String filePath)
	{
		init(filePath, true);
	}

	/**
	 * Only the first call has any effect; later calls, even with another path, are ignored and the
	 * first file stays in use.
	 */
	private static void init(String filePath, boolean watch)
	{
		if (mInstance == null)
		{
			mInstance = new ConfigFile();
			mInstance.doInit(filePath, watch);
		}
	}

	private void doInit(String filePath, boolean watch)
	{
		Logger log = LoggerFactory.getLogger(ConfigFile.class);
		
		log.debug("Initializing config file " + filePath);
		
		mValues = new Hashtable<String, String>();

		readValues(filePath);

		if (watch)
		{
			try
			{
				FileWatcher.getInstance().addFileChangeListener(this, filePath,
						5 * 1000);
			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
		}
	}

	public static String getValue(String key)
	{
		return mInstance == null ? null : mInstance.doGetValue(key);
	}

	private String doGetValue(String key)
	{
		return mValues.containsKey(key) ? mValues.get(key) : null;
	}

	private void readValues(String configFile)
	{
		try
		{
			FileReader fr = new FileReader(configFile);
			LineNumberReader lnr = new LineNumberReader(fr);

			String line = lnr.readLine();
			while (line != null)
			{
				if (!line.startsWith("#") && line.contains("="))
				{
					// The limit of 2 keeps any further = in the value, and trimming lets a line
					// such as "SERVER = 7" store key SERVER with value 7.
					String [] split = line.split("=", 2);
					
					split[0] = split[0].trim();
					split[1] = split[1].trim();
					
					// SRVROOT also defines the derived directory settings
					if (split[0].equals(PARAM_SRVROOT))
					{
						// For SRVROOT=/srv/app this stores CERTIFICATES=/srv/app/certificates,
						// STATISTICS_CSV=/srv/app/csv and so on. Lines are applied in file order,
						// so an explicit CERTIFICATES line after SRVROOT overrides the derived
						// value, while one before it is overwritten.
						mValues.put(PARAM_CERTIFICATES, split[1] + PARAM_CERTIFICATES_VALUE);
						mValues.put(PARAM_CERTS, split[1] + PARAM_CERTS_VALUE);
						mValues.put(PARAM_FILES, split[1] + PARAM_FILES_VALUE);
						mValues.put(PARAM_INSTALL, split[1] + PARAM_INSTALL_VALUE);
						mValues.put(PARAM_STATISTICS_CSV, split[1] + PARAM_STATISTICS_CSV_VALUE);
					}
					
					mValues.put(split[0], split[1]);
				}
				line = lnr.readLine();
			}

			lnr.close();
			fr.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void fileChanged(File pFile)
	{
		mlog.debug("Config file changed - reading new values");
		// Replacing the table before reading drops keys that were removed from the file.
		mValues = new Hashtable<String, String>();
		readValues(pFile.getPath());
	}
}
