// Stand-in for the e-mail application's AccountSettingsUtils; the real one is not part of this code.
package com.oblafen.email.activity.setup;

import android.content.ContentUris;
import android.content.Context;
import android.provider.BaseColumns;

import com.oblafen.email.provider.EmailContent;

public class AccountSettingsUtils
{
	/**
	 * Saves the account: a new account is inserted and gets its id, a saved one is updated.
	 */
	public static void commitSettings(Context aContext, EmailContent.Account aAccount)
	{
		if (aAccount.mId < 0)
		{
			aAccount.mId = ContentUris.parseId(aContext.getContentResolver().insert(EmailContent.Account.CONTENT_URI,
					aAccount.toContentValues()));
		}
		else
		{
			aContext.getContentResolver().update(EmailContent.Account.CONTENT_URI, aAccount.toContentValues(),
					BaseColumns._ID + "=?", new String[] { String.valueOf(aAccount.mId) });
		}
	}
}
