// Stand-in for the e-mail application's Email class (its global state and services); the real one
// is not part of this code.
package com.oblafen.email;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;

import com.oblafen.email.provider.EmailContent;
import com.oblafen.exchange.SyncManager;

public class Email
{
	/** Set while the account list should tell the user that the accounts changed. */
	private static boolean sNotifyUiAccountsChanged;

	public static void setNotifyUiAccountsChanged(boolean aNotify)
	{
		sNotifyUiAccountsChanged = aNotify;
	}

	/**
	 * Enables the mail services while an account exists and disables them when there is none.
	 */
	public static void setServicesEnabled(Context aContext)
	{
		Cursor lCursor = aContext.getContentResolver().query(EmailContent.Account.CONTENT_URI,
				EmailContent.ID_PROJECTION, null, null, null);
		boolean lEnabled = lCursor.getCount() > 0;
		lCursor.close();
		aContext.getPackageManager().setComponentEnabledSetting(new ComponentName(aContext, SyncManager.class),
				lEnabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
				PackageManager.DONT_KILL_APP);
	}
}
