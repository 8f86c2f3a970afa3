package com.oblafen.securephone.client.function.swinst;

import com.oblafen.framework.State;

/** A class for a request made to install or uninstall an application
 */
public abstract class SoftwareManagerActivity extends State {
	static public final int ACTIVITY_INSTALL = 1;
	static public final int ACTIVITY_UNINSTALL = 2;

	/**
	 * -1 is the default for an activity that was created without an index.
	 */
	protected int iIndex = -1;
	protected int iResult = 0;

	/** Get the instances of the activity depending on the type of activity
	 */
	static public SoftwareManagerActivity getInstance(int aType) {
		// Returns null for an unknown type; callers restoring saved state must supply a known
		// type.
		return aType == ACTIVITY_INSTALL ? new InstallActivity()
		     : aType == ACTIVITY_UNINSTALL ? new UninstallActivity()
		     : null;
	}

	/** Get the index ID of the application
	 */
	public int index() {
		return iIndex;
	}

	/** Get the result of the activity
	 */
	public int result() {
		return iResult;
	}

	/** Abstract method to get the type of activity
	 */
	public abstract int activityType();

	/** Abstract method to see if the activity is waiting to be run or not
	 */
	public abstract boolean isNew();

	/** Abstract method to see if the activity is running or not
	 */
	public abstract boolean isRunning();

	/** Abstract method to see if the activity has finished or not
	 */
	public abstract boolean isDone();

	/** Abstract method to run the activity
	 */
	public abstract void run();

	/** Abstract method to notify the call waiting for the activity to be done.
	 */
	public abstract void notifyDone();

	/** Abstract method to get any state information from the inherited class and add to state data
	 */
	public abstract void doGetActivityState(Data aData) throws Data.ReadOnlyException;

	/** Abstract method to set any state information of the inherited class from state data
	 */
	public abstract void doSetActivityState(Data aData) throws Data.InvalidFormatException, Data.WriteOnlyException;

	// Methods from the State overrides

	/** Function to get the state
	 */
	@Override
	public void doGetState(Data aState) throws Data.ReadOnlyException {
		// Get the first values
		aState.add(""+iIndex);
		// Index and result always come first so doSetState can read them before the subclass
		// fields.
		aState.add(""+iResult);

		// Let the inherited class handle the rest
		doGetActivityState(aState);
	}

	/** Function to set the state
	 */
	@Override
	public void doSetState(Data aState)
	       throws Data.InvalidFormatException, Data.WriteOnlyException
	{
		try {
			// Check the number of items
			if (aState.count() < 2) {
				// Only the two base fields are checked here; the subclass checks its own.
				aState.throwInvalidFormatException("Expected at least three variables.");
			}

			// Get the first values
			iIndex = Integer.parseInt(aState.getNext());
			// The order must match doGetState: index, then result, then the subclass fields.
			iResult = Integer.parseInt(aState.getNext());

			// Let the inherited class handle the rest
			doSetActivityState(aState);
		}
		catch (Exception aException) {
			aException.printStackTrace();
			aState.throwInvalidFormatException("An exception caught, while parsing state.");
		}
	}
}
