/*
 * Holds key=value settings read from one text file in a process-wide singleton and can re-read the
 * whole file when the shared FileWatcher reports a change. getValue returns null until init has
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

public class Config implements FileChangeListener
{
	private static Config mInstance = null;

	private Hashtable<String, String> mValues;

	private Config()
	{
	}

	public static void init(String filePath)
	{
		Config.init(filePath, true);
	}

	/**
	 * Each call replaces all values with the file's current contents and, when watch is true,
	 * registers the instance with the watcher again.
	 */
	public static void init(String filePath, boolean watch)
	{
		if (mInstance == null)
		{
			mInstance = new Config();
		}

		mInstance.doInit(filePath, watch);
	}

	private void doInit(String filePath, boolean watch)
	{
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
				// Lines that start with # or have no = are skipped; splitting at the first = keeps
				// later ones in the value, so "a=b=c" stores key "a" with value "b=c". Neither
				// side is trimmed.
				if (!line.startsWith("#") && line.contains("="))
				{
					String [] split = line.split("=", 2);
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
		// A fresh table is built before re-reading, so keys removed from the file disappear.
		mValues = new Hashtable<String, String>();
		readValues(pFile.getPath());
	}
}
