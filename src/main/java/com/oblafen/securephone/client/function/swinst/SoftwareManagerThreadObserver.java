package com.oblafen.securephone.client.function.swinst;

/** The interface to use to notify an activity is done with installing or uninstalling
 */
public interface SoftwareManagerThreadObserver {
	/**
	 * Called from the worker thread once its activity has returned.
	 */
	public void threadFinished();
}
