package com.oblafen.securephone.client.function.swinst;

import android.net.Uri;

import com.oblafen.framework.State;
import com.oblafen.securephone.Client;
import com.oblafen.securephone.client.module.AndroidBridge;
import com.oblafen.securephone.client.parameter.IRecordTypes;
import com.oblafen.securephone.datatypes.DtDrr;
import com.oblafen.securephone.datatypes.DtDrs;
import com.oblafen.securephone.service.Logger;

import java.util.ArrayList;

/** Manages installing and uninstalling all other programs
 */
public class SoftwareManager extends State implements SoftwareManagerCallObserver {
	/**
	 * Passed as the token for calls the manager makes itself; any negative token keeps
	 * sendCallResult from reporting to the native side.
	 */
	static public final int TOKEN_INTERNAL_REQUEST = -1;
	static private SoftwareManager gInstance = null;

	private ArrayList<SoftwareManagerCall> iCallList = null;
	private SoftwareManagerCall iTempCall = null;
	private boolean iRestarting = false;

	/** Make default constructor and others protected to be used by instance() only
	 */
	protected SoftwareManager() {
	}

	/** Get the single instance, creating it if needed
	 */
	static protected SoftwareManager instance() {
		if (gInstance == null) {
			gInstance = new SoftwareManager();
		}
		return gInstance;
	}

	/** See if an instance exists.  It may have to be restarted.
	 */
	static protected boolean hasInstance() {
		// Kept true when an instance already exists, so the common case never calls instance()
		// again.
		boolean lHasInstance = true;

		if (gInstance == null) {
			instance();
			
			// If it is still null then it needs to be restarted
			if (gInstance == null) {
				lHasInstance = false;
			}
		}

		return lHasInstance;
	}

	/** Initialise the software manager
	 */
	static public void initialise() {
		if (gInstance == null) {
			// The saved state string is the one written by saveState, so it holds the full call
			// list including unfinished calls.
			String lState = Client.getModuleStringSetting("SPSWINST", "STATE");
			Logger.log("  Loaded state: "+lState);

			// Need an instance first
			gInstance = new SoftwareManager();

			try {
				if (lState != null) {
					gInstance.setState(lState);
				}
				// Runs once at start-up so a call left running when the state was saved is started
				// again rather than left waiting for ever.
				gInstance.restart();
			}
			catch (Exception aException) {
				aException.printStackTrace();
			}
		}
	}

	/** Prepare for an application installation request
	 */
	static public boolean prepare(int aToken) {
		// Returns false only when no instance can be had, so the native side learns that nothing
		// was prepared.
		return hasInstance() ? instance().doPrepare(aToken) : false;
	}

	/** Prepare for an application installation request
	 */
	protected boolean doPrepare(int aToken) {
		Logger.trace();

		// If a previous prepare was never started, add its call first
		if (iTempCall != null) {
			addCall();
		}

		Logger.log("Creating temporary call");
		iTempCall = new SoftwareManagerCall(this, aToken);
		return true;
	}

	/** Install an application.  It takes on either the URI of the package file
	 *  or the package name.
	 */
	static public void install(int aIndex, Uri aUri, String aPkg) {
		if (hasInstance()) {
			instance().doInstall(aIndex, aUri, aPkg);
		}
	}

	/** Install an application.  It takes on either the URI of the package file
	 *  or the package name.
	 */
	protected void doInstall(int aIndex, Uri aUri, String aPkg) {
		Logger.trace();

		// Install and uninstall requests that arrive without a prior prepare are ignored.
		if (iTempCall != null) {
			Logger.log("Adding install activity");
			iTempCall.install(aIndex, aUri, aPkg);
		}
	}

	/** Uninstall an application
	 */
	static public void uninstall(int aIndex, String aPackage) {
		if (hasInstance()) {
			instance().doUninstall(aIndex, aPackage);
		}
	}

	/** Uninstall an application
	 */
	protected void doUninstall(int aIndex, String aPackage) {
		Logger.trace();

		if (iTempCall != null) {
			Logger.log("Adding uninstall activity");
			iTempCall.uninstall(aIndex, aPackage);
		}
	}

	/** Start the install
	 */
	static public void start() {
		if (hasInstance()) {
			instance().doStart();
		}
	}

	/** Start the install
	 */
	protected void doStart() {
		Logger.trace();
		addCall();
	}

	/** Cancel the request for an install from the native side
	 */
	static public void cancel() {
		if (hasInstance()) {
			instance().doCancel();
		}
	}

	/** Cancel the request for an install from the native side
	 */
	protected void doCancel() {
		Logger.trace();
		// Discards the pending activities; calls already in the list are not affected.
		iTempCall = null;
	}

	/** Restart the process
	 */
	private void restart() {
		Logger.trace();
		// The flag is only set for the duration of this call, so startCall restarts a running call
		// only during initialise.
		iRestarting = true;
		startCall();
		iRestarting = false;
	}

	/** Add the call to the list
	 */
	private void addCall() {
		// Clearing iTempCall after queueing lets the next prepare start a fresh call.
		doAddCall(iTempCall);
		iTempCall = null;
	}

	/** Start an call or add to the call list and start in turn
	 */
	private synchronized void doAddCall(SoftwareManagerCall aCall) {
		Logger.trace();
		if (aCall != null) {
			if (iCallList == null) {
				iCallList = new ArrayList<SoftwareManagerCall>();
			}
			iCallList.add(aCall);

			// Start the first in turn
			startCall();
		}

		// After starting, we need to keep this state saved
		saveState();
	}

	/** Start the first not started call
	 */
	private synchronized void startCall() {
		Logger.trace();
		if (iCallList != null) {
			// Loops to skip null and finished entries at the head; any other call is handled once
			// and then the loop ends.
			while (iCallList != null) {
				boolean lRetry = false;

				Logger.log("  Going through the calls");
				// Only the head of the list is ever started, so calls run one after another in the
				// order they were added.
				SoftwareManagerCall lCall = iCallList.get(0);

				if (lCall != null) {
					if (lCall.isNew()) {
						Logger.log("  Executing call");
						lCall.start();
					}
					else if (lCall.isDone()) {
						// A finished call at the head is reported and removed so the next one can
						// become the head.
						sendCallResult(removeFirstCall());
						saveState();
						lRetry = true;
					}
					else if (iRestarting) {
						// When restarting the process we need to automatically start
						lCall.start();
					}
				}
				else {
					removeFirstCall();
					lRetry = true;
				}

				// Only do another if certain things were done
				if (!lRetry) {
					break;
				}
			}
		}
	}

	/** Remove the first call - the current one
	 */
	private SoftwareManagerCall removeFirstCall() {
		SoftwareManagerCall lCall = null;

		if (iCallList != null) {
			if (iCallList.size() > 0) {
				lCall = iCallList.remove(0);
			}

			// The list is set back to null when empty, which startCall and doGetState rely on to
			// mean no calls.
			if (iCallList.size() == 0) {
				iCallList = null;
			}
		}

		return lCall;
	}

	/** Get the request call from the token ID
	 */
	private synchronized SoftwareManagerCall getCall(int aToken, boolean aRemove) {
		if (iCallList != null) {
			for (int lPos = 0; lPos < iCallList.size(); lPos++) {
				SoftwareManagerCall lCall = iCallList.get(lPos);

				if (lCall != null &&
				    lCall.isToken(aToken)) {
					// With aRemove false the call stays in the list and is only looked up.
					SoftwareManagerCall lReturnCall = aRemove ? iCallList.remove(lPos) : iCallList.get(lPos);
					if (iCallList.size() == 0) {
						iCallList = null;
					}
					return lReturnCall;
				}
			}
		}

		return null;
	}

	/** Send the completion notice to the native side with the result
	 */
	private void sendCallResult(SoftwareManagerCall aCall) {
		Logger.trace();
		if (aCall != null) {
			// If this was an internal request, don't notify the native side
			if (aCall.token() >= 0) {
				DtDrs lResultSet = new DtDrs();
				for (int lPos = 0; lPos < aCall.count(); lPos++) {
					int lIndex = aCall.index(lPos);
					int lResult = aCall.result(lPos);

					// One row per activity, in the order the activities were added, so each index
					// is paired with its own result.
					DtDrr lResultRow = lResultSet.newRow();

					// Activity index ID (int)
					lResultRow.add(IRecordTypes.RECTYPE_INT_INDEX, lIndex);

					// Result (int)
					lResultRow.add(IRecordTypes.RECTYPE_INT_RESULTCODE, lResult);
				}

				// Make the call
				AndroidBridge.callNative("SPSWINST",
				                         "ASYNCRES",
				                         new Object[] {
				                           aCall.token(),
				                           lResultSet.generate()
				                         });
			}
			else {
				Logger.log("Internal request, do not send anything to the native side.");
			}
		}
	}

	/** Save the state for the module
	 */
	private void saveState() {
		String lState = getState();
		Logger.log("Saving state: "+lState);
		Client.setModuleSetting("SPSWINST", "STATE", lState);
	}

	/** The request made for the install is in progress, just update the state
	 */
	@Override
	public void callProgress(int aToken) {
		saveState();
	}

	/** The request made for the install is finished, send a notification for the result
	 */
	@Override
	public void callFinished(int aToken) {
		Logger.log("The applications are installed or uninstalled!");

		// Removing the finished call before startCall lets the next queued call become the head
		// and start.
		SoftwareManagerCall lCall = getCall(aToken, true);
		sendCallResult(lCall);
		saveState();
		startCall();
	}

	// Methods from the State overrides

	/** Function to get the state
	 */
	@Override
	public void doGetState(State.Data aState)
	        throws State.Data.ReadOnlyException
	{
		if (iCallList != null) {
			// Add the size of the list first
			aState.add(""+iCallList.size());

			// Add the values of the list
			for (SoftwareManagerCall lCall : iCallList) {
				aState.add(lCall.getState());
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
			if (aState.count() < 1) {
				// An empty state means it is not even possible to read the call count.
				aState.throwInvalidFormatException("Expected at least one variable.");
			}

			// Get the size of the list
			int lCount = Integer.parseInt(aState.getNext());

			// Make sure there adequate number of fields
			if (aState.count() < lCount) {
				aState.throwInvalidFormatException("Expected at least "+lCount
				                                   +" variables.  Was given "+aState.count()+".");
			}

			// Go through the list
			for (int lIndex = 0; lIndex < lCount; lIndex++) {
				String lState = aState.getNext();

				// Add to the list
				SoftwareManagerCall lCall = new SoftwareManagerCall(this);
				lCall.setState(lState);
				// doAddCall also starts the head call and saves state, so restoring can begin work
				// before restart runs.
				doAddCall(lCall);
			}
		}
		catch (Exception aException) {
			aException.printStackTrace();
			// Any parse error, including a non-numeric count, is reported as a format error.
			aState.throwInvalidFormatException("An exception caught, while parsing state.");
		}
	}
}
