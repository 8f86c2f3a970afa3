// Stand-in for the e-mail application's UpgradeAccounts screen (moving accounts of older versions);
// the real one is not part of this code.
package com.oblafen.email.activity;

import android.content.Context;

public class UpgradeAccounts
{
	/**
	 * Starts the upgrade screen when accounts of an older version wait to be moved.
	 *
	 * @return true when the upgrade screen was started
	 */
	public static boolean doBulkUpgradeIfNecessary(Context aContext)
	{
		// Only the provider's accounts exist here; there is nothing older to move.
		return false;
	}
}
