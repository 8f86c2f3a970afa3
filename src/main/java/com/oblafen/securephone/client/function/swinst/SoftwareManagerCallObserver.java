package com.oblafen.securephone.client.function.swinst;

/** The interface to allow the main software manager to notified of calls being processed
 */
public interface SoftwareManagerCallObserver {
	/**
	 * Called after each activity so progress is saved between activities.
	 */
	public void callProgress(int aToken);
	/**
	 * Called once, when every activity of the call has finished.
	 */
	public void callFinished(int aToken);
}
