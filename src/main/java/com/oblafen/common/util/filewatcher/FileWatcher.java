package com.oblafen.common.util.filewatcher;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Polls watched files and tells their listeners when a file's modification time changes.
 */
public class FileWatcher
{
	private static final FileWatcher mInstance = new FileWatcher();

	private final Timer mTimer = new Timer("FileWatcher", true);

	public static FileWatcher getInstance()
	{
		return mInstance;
	}

	/**
	 * Checks the file every pPeriod milliseconds and calls pListener.fileChanged when it changed.
	 */
	public void addFileChangeListener(final FileChangeListener pListener, final String pFilePath, long pPeriod)
			throws FileNotFoundException
	{
		final File lFile = new File(pFilePath);
		if (!lFile.exists())
		{
			throw new FileNotFoundException(pFilePath);
		}

		mTimer.schedule(new TimerTask()
		{
			private long mLastModified = lFile.lastModified();

			@Override
			public void run()
			{
				long lModified = lFile.lastModified();
				if (lModified != mLastModified)
				{
					mLastModified = lModified;
					pListener.fileChanged(new File(pFilePath));
				}
			}
		}, pPeriod, pPeriod);
	}
}
