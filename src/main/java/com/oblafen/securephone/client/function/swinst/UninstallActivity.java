package com.oblafen.securephone.client.function.swinst;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.oblafen.email.R;
import com.oblafen.framework.State;
import com.oblafen.securephone.Client;
import com.oblafen.securephone.client.ui.Alert;
import com.oblafen.securephone.service.Logger;

/** An object to use to uninstall an application
 */
public class UninstallActivity extends SoftwareManagerActivity {
	static private final int IDLE = 0;
	static private final int UNINSTALLING = 1;
	static private final int DONE = 2;

	private String iPackage = null;
	/**
	 * Starts at 1000 ms and drops by 100 ms each loop down to 500 ms, for example 1000, 900, ...
	 * 500, 500.
	 */
	private int iSleepTime = 1000;
	private int iState = IDLE;

	public UninstallActivity() {
	}

	public UninstallActivity(int aIndex, String aPackage) {
		iIndex = aIndex;
		iPackage = aPackage;
		// No package id: nothing to uninstall, reported as failed
		if (aPackage == null) {
			iResult = 92;
			iState = DONE;
		}
	}

	@Override
	public int index() {
		return iIndex;
	}

	/** Check if the package is installed
	 */
	private boolean packageExists() {
		boolean lExists = false;

		Context lContext = Client.getContext();
		PackageManager lPackageManager = lContext.getPackageManager();

		try {
			Logger.log("  Checking if "+iPackage+" is installed.");
			// Throws NameNotFoundException when the package is absent, which is the only way this
			// returns false.
			lPackageManager.getApplicationInfo(iPackage, 0);

			// The package was found
			lExists = true;
		}
		catch (PackageManager.NameNotFoundException e) {
			Logger.log("  Package "+iPackage+" not found.");
		}

		return lExists;
	}

	/** Get the type of activity
	 */
	@Override
	public int activityType() {
		return ACTIVITY_UNINSTALL;
	}

	/** See if the activity is waiting to be run or not
	 */
	@Override
	public boolean isNew() {
		return iState == IDLE;
	}

	/** See if the activity is running or not
	 */
	@Override
	public boolean isRunning() {
		return !isDone() && iState != IDLE;
	}

	/** See if the activity has finished or not
	 */
	@Override
	public boolean isDone() {
		return iState == DONE;
	}

	/** Run the activity
	 */
	@Override
	public void run() {
		// Set the state
		iState = UNINSTALLING;

		Context lContext = Client.getContext();
		// A package that is not installed needs no dialogue and the activity finishes at once.
		boolean lRun = packageExists();

		if (lRun) {
			// An indexed uninstall request, otherwise the package is blocked
			if (iIndex >= 0) {
				Alert.show(lContext.getString(R.string.sp_sw_policy_title),
				           lContext.getString(R.string.sp_sw_policy_uninstall));
			}
			else {
				Alert.show(lContext.getString(R.string.sp_sw_policy_title),
				           lContext.getString(R.string.sp_sw_policy_blocked));
			}
		}

		// Keeps asking until the package is gone, so this thread only returns once the uninstall
		// has happened.
		while (lRun) {
			try {
				if (packageExists()) {
					Logger.log("  Showing dialogue to uninstall "+iPackage);
					Uri lUri = Uri.parse("package:"+iPackage);
					Intent lIntent = new Intent(Intent.ACTION_DELETE, lUri);
					lIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					lContext.startActivity(lIntent);

					// Put some delay until the uninstaller shows up
					Logger.log("  Sleeping.");
					Thread.sleep(iSleepTime);
					pressEnter();
					iSleepTime -= 100;
					if (iSleepTime < 500) {
						iSleepTime = 500;
					}
				}
				else {
					lRun = false;
				}
			}
			catch (InterruptedException aException) {
			}
		}

		// Reset the result level
		iResult = 0;

		// Set the state
		iState = DONE;
	}

	/** Nothing needs to be notified when the uninstall is done
	 */
	@Override
	public void notifyDone() {
	}

	/** Placeholder for answering the uninstall dialogue; does nothing
	 */
	private void pressEnter() {
	}

	// Methods from the State overrides

	/** Function to get the state
	 */
	@Override
	public void doGetActivityState(Data aState) throws Data.ReadOnlyException {
		aState.add(iPackage);

		// Save only previous completions
		int lState = iState;
		if (lState != DONE) {
			lState = IDLE;
		}

		aState.add(""+lState);
	}

	/** Function to set the state
	 */
	@Override
	public void doSetActivityState(Data aState)
	       throws Data.InvalidFormatException, Data.WriteOnlyException
	{
		try {
			// Check the number of items
			if (aState.count() < 2) {
				aState.throwInvalidFormatException("Expected at least three variables.");
			}

			iPackage = aState.getNext();

			// Get the state
			iState = Integer.parseInt(aState.getNext());
			// Same rule as on saving: anything not finished restarts from idle.
			if (iState != DONE) {
				iState = IDLE;
			}
		}
		catch (Exception aException) {
			aException.printStackTrace();
			aState.throwInvalidFormatException("An exception caught, while parsing state.");
		}
	}
}
