package com.oblafen.common.util.filewatcher;

import java.io.File;

/**
 * Callback of the FileWatcher: called when a watched file has changed.
 */
public interface FileChangeListener
{
	public void fileChanged(File file);
}
