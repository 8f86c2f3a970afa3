// Stand-in for the e-mail application's MessageList screen (the messages of one mailbox); the real
// one is not part of this code.
package com.oblafen.email.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblafen.email.provider.EmailContent.Account;

/**
 * Shows the account's e-mail address and the name of the mailbox. No mail is synced here, so the
 * mailbox has no messages to list.
 */
public class MessageList extends Activity
{
	private static final String EXTRA_ACCOUNT_ID = "com.oblafen.email.activity.ACCOUNT_ID";
	private static final String EXTRA_MAILBOX_TYPE = "com.oblafen.email.activity.MAILBOX_TYPE";
	private static final int TYPE_INBOX = 0;

	/**
	 * Opens the mailbox of the given type (0 is the inbox) of the account.
	 */
	public static void actionHandleAccount(Context aContext, long aAccountId, int aMailboxType)
	{
		Intent lIntent = new Intent(aContext, MessageList.class);
		lIntent.putExtra(EXTRA_ACCOUNT_ID, aAccountId);
		lIntent.putExtra(EXTRA_MAILBOX_TYPE, aMailboxType);
		aContext.startActivity(lIntent);
	}

	@Override
	public void onCreate(Bundle aIcicle)
	{
		super.onCreate(aIcicle);
		Account lAccount = Account.restoreAccountWithId(this, getIntent().getLongExtra(EXTRA_ACCOUNT_ID, -1));
		int lMailboxType = getIntent().getIntExtra(EXTRA_MAILBOX_TYPE, TYPE_INBOX);
		LinearLayout lLayout = new LinearLayout(this);
		lLayout.setOrientation(LinearLayout.VERTICAL);
		TextView lAddress = new TextView(this);
		lAddress.setText(lAccount != null ? lAccount.getEmailAddress() : "No account");
		lLayout.addView(lAddress);
		TextView lMailbox = new TextView(this);
		lMailbox.setText(lMailboxType == TYPE_INBOX ? "Inbox" : "Mailbox " + lMailboxType);
		lLayout.addView(lMailbox);
		setContentView(lLayout);
	}
}
