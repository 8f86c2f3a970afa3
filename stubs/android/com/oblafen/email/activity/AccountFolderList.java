// Stand-in for the e-mail application's AccountFolderList screen (the list of accounts); the real
// one is not part of this code.
package com.oblafen.email.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblafen.email.provider.EmailContent;
import com.oblafen.email.provider.EmailContent.Account;

/**
 * Shows the e-mail address of every account, one a line.
 */
public class AccountFolderList extends Activity
{
	public static void actionShowAccounts(Context aContext)
	{
		aContext.startActivity(new Intent(aContext, AccountFolderList.class));
	}

	@Override
	public void onCreate(Bundle aIcicle)
	{
		super.onCreate(aIcicle);
		LinearLayout lLayout = new LinearLayout(this);
		lLayout.setOrientation(LinearLayout.VERTICAL);
		TextView lTitle = new TextView(this);
		lTitle.setText("Accounts");
		lLayout.addView(lTitle);
		Cursor lCursor = getContentResolver().query(Account.CONTENT_URI, null, null, null, null);
		while (lCursor.moveToNext())
		{
			TextView lLine = new TextView(this);
			lLine.setText(EmailContent.getContent(lCursor, Account.class).getEmailAddress());
			lLayout.addView(lLine);
		}
		lCursor.close();
		setContentView(lLayout);
	}
}
