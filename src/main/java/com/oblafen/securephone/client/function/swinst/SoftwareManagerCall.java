package com.oblafen.securephone.client.function.swinst;

import android.net.Uri;

import com.oblafen.framework.State;

import java.util.ArrayList;

/** A class to hold details of calls made for installing software
 */
public class SoftwareManagerCall extends State implements SoftwareManagerThreadObserver {
	static private final int NEW = 0;
	static private final int RUNNING = 1;
	static private final int DONE = 2;

	private SoftwareManagerThread iThread = null;
	private SoftwareManagerCallObserver iObserver = null;

	/**
	 * The call goes NEW, then RUNNING, then DONE; DONE is final and start then does nothing.
	 */
	private int iState = NEW;

	/**
	 * Stays -1 for a call restored from state until doSetState reads the token back.
	 */
	private int iToken = -1;

	private ArrayList<SoftwareManagerActivity> iActivity = null;

	/** Constructor for the call
	 */
	public SoftwareManagerCall(SoftwareManagerCallObserver aObserver) {
		iObserver = aObserver;
	}

	/** Constructor for the call with its token ID
	 */
	public SoftwareManagerCall(SoftwareManagerCallObserver aObserver, int aToken) {
		iObserver = aObserver;
		iToken = aToken;
	}

	/** Add an activity to the list
	 */
	protected synchronized void addActivity(SoftwareManagerActivity aActivity) {
		if (aActivity != null) {
			if (iActivity == null) {
				iActivity = new ArrayList<SoftwareManagerActivity>();
			}
			iActivity.add(aActivity);
		}
	}

	/** Get the first non-started activity
	 */
	private synchronized SoftwareManagerActivity getActivity() {
		// Activities run in the order they were added; only ones still new are picked.
		if (iActivity != null) {
			for (int lIndex = 0; lIndex < iActivity.size(); lIndex++) {
				SoftwareManagerActivity lActivity = iActivity.get(lIndex);

				if (lActivity != null &&
				    lActivity.isNew()) {
					return lActivity;
				}
			}
		}

		return null;
	}

	/** See if all activity has finished
	 */
	private synchronized boolean areAllDone() {
		// A call with no activities counts as all done, so starting it finishes it at once.
		if (iActivity != null) {
			for (SoftwareManagerActivity lActivity : iActivity) {
				if (lActivity != null &&
				    !lActivity.isDone()) {
					return false;
				}
			}
		}

		return true;
	}

	/** Get the token ID
	 */
	public int token() {
		return iToken;
	}

	/** Check the token with this call
	 */
	public boolean isToken(int aToken) {
		return iToken == aToken;
	}

	/** See if the call is new or not
	 */
	public boolean isNew() {
		return iState == NEW;
	}

	/** See if the call is done or not
	 */
	public boolean isDone() {
		return iState == DONE;
	}

	/** Add the necessary activity for installing software
	 */
	public void install(int aIndex, Uri aUri, String aPkg) {
		// A package file URI takes precedence; the package name is used only when no URI is given.
		if (aUri != null) {
			addActivity(new InstallActivity(aIndex, aUri));
		}
		else
		if (aPkg != null) {
			addActivity(new InstallMarketActivity(aIndex, aPkg));
		}
		else {
			// Neither given: the item is still reported, as failed
			addActivity(new InstallActivity(aIndex, null));
		}
	}

	/** Add the necessary activity for uninstalling software
	 */
	public void uninstall(int aIndex, String aPackage) {
		addActivity(new UninstallActivity(aIndex, aPackage));
	}

	/** Get the number of activity entries
	 */
	public int count() {
		return iActivity != null ? iActivity.size() : 0;
	}

	/** Get the index ID from the activity
	 */
	public int index(int aIndex) {
		if (iActivity != null &&
		    aIndex >= 0 && aIndex < iActivity.size()) {
			SoftwareManagerActivity lActivity = iActivity.get(aIndex);

			if (lActivity != null) {
				return lActivity.index();
			}
		}

		// Out-of-range or null entries report 0 for both index and result.
		return 0;
	}

	/** Get the result for the activity
	 */
	public int result(int aIndex) {
		if (iActivity != null &&
		    aIndex >= 0 && aIndex < iActivity.size()) {
			SoftwareManagerActivity lActivity = iActivity.get(aIndex);

			if (lActivity != null) {
				return lActivity.result();
			}
		}

		return 0;
	}

	/** Start the call
	 */
	public void start() {
		// Only start if it has not finished yet
		if (iState != DONE) {
			// Set the state
			iState = RUNNING;

			// Start only once
			if (iThread == null) {
				// Get the next available activity to use
				SoftwareManagerActivity lActivity = getActivity();

				// Create and start the activity if it exists
				if (lActivity != null) {
					// Only one thread runs per call; threadFinished clears iThread and calls start
					// again for the next activity.
					iThread = new SoftwareManagerThread(this, lActivity);
					iThread.start();
				}
				else // Check see if all is done then set the state accordingly
				if (areAllDone()) {
					// If a new activity is missing yet others are not done, the call stays RUNNING
					// until a later start.
					iState = DONE;
					if (iObserver != null) {
						// The observer removes this call from its list, so this is the last report
						// made for it.
						iObserver.callFinished(iToken);
					}
				}
			}
		}
	}

	// Methods from the State overrides

	/** Function to get the state
	 */
	@Override
	public void doGetState(State.Data aState)
	        throws State.Data.ReadOnlyException
	{
		// Basic data
		aState.add(""+iState);
		// Saved order is state, token, activity count, then a type and state pair per activity.
		aState.add(""+iToken);

		if (iActivity != null) {
			// The size of the activity list
			aState.add(""+iActivity.size());

			// Get the state of the activity
			for (SoftwareManagerActivity lActivity : iActivity) {
				// Add the type of activity
				aState.add(""+lActivity.activityType());

				// Add the state of the activity
				aState.add(lActivity.getState());
			}
		}
		else {
			aState.add("0");
		}
	}

	/** Function to set the state
	 */
	@Override
	public void doSetState(State.Data aState)
	       throws State.Data.InvalidFormatException, State.Data.WriteOnlyException
	{
		try {
			// Check the number of items
			if (aState.count() < 3) {
				// State, token and activity count must all be present before anything is read.
				aState.throwInvalidFormatException("Expected at least three variables.");
			}

			// Basic data
			iState = Integer.parseInt(aState.getNext());
			iToken = Integer.parseInt(aState.getNext());

			// Get the size of the list
			int lCount = Integer.parseInt(aState.getNext());

			// Make sure there adequate number of fields
			if (aState.count() < lCount * 2) {
				aState.throwInvalidFormatException("Expected at least "+(lCount * 2)
				                                   +" variables.  Was given "+aState.count()+".");
			}

			// Go through the list
			for (int lIndex = 0; lIndex < lCount; lIndex++) {
				// Get the activity type
				int lType = Integer.parseInt(aState.getNext());

				// Get the activity state
				String lState = aState.getNext();

				// Get the activity
				SoftwareManagerActivity lActivity = SoftwareManagerActivity.getInstance(lType);

				// Set state to the activity
				lActivity.setState(lState);

				// Add to the list
				addActivity(lActivity);
			}
		}
		catch (Exception aException) {
			aException.printStackTrace();
			aState.throwInvalidFormatException("An exception caught, while parsing state.");
		}
	}

	// Methods from SoftwareManagerThreadObserver

	@Override
	public void threadFinished() {
		// Notify the observer the progress sofar
		if (iObserver != null) {
			iObserver.callProgress(iToken);
		}

		// Cleared before start so that start may launch a thread for the next activity.
		iThread = null;
		start();
	}
}
