package com.oblafen.securephone.client.function.swinst;

/** Thread to install or uninstall software
 */
public class SoftwareManagerThread extends Thread {
	private SoftwareManagerThreadObserver iObserver = null;
	private SoftwareManagerActivity iActivity = null;

	/** Constructor
	 */
	public SoftwareManagerThread(SoftwareManagerThreadObserver aObserver,
	                             SoftwareManagerActivity aActivity)
	{
		iObserver = aObserver;
		iActivity = aActivity;
	}

	/**
	 * Runs one activity on this thread and then hands control back, so the observer's next start
	 * also runs on this thread.
	 */
	@Override
	public void run() {
		// Run the actual activity
		if (iActivity != null) {
			iActivity.run();
		}

		// Tell the call the activity is done
		if (iObserver != null) {
			// Called even when there was no activity, so the call never waits for ever.
			iObserver.threadFinished();
		}
	}
}
