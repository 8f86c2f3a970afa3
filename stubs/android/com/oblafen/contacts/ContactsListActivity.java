// Stand-in for the contacts application's ContactsListActivity screen; the real one is not part of
// this code.
package com.oblafen.contacts;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows the display name of every contact, one a line, or "No contacts".
 */
public class ContactsListActivity extends Activity
{
	@Override
	public void onCreate(Bundle aIcicle)
	{
		super.onCreate(aIcicle);
		LinearLayout lLayout = new LinearLayout(this);
		lLayout.setOrientation(LinearLayout.VERTICAL);
		// The query gives null when no contacts provider is there.
		Cursor lCursor = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
				new String[] { ContactsContract.Contacts.DISPLAY_NAME }, null, null, ContactsContract.Contacts.DISPLAY_NAME);
		if (lCursor != null)
		{
			while (lCursor.moveToNext())
			{
				TextView lLine = new TextView(this);
				lLine.setText(lCursor.getString(0));
				lLayout.addView(lLine);
			}
			lCursor.close();
		}
		if (lLayout.getChildCount() == 0)
		{
			TextView lNone = new TextView(this);
			lNone.setText("No contacts");
			lLayout.addView(lNone);
		}
		setContentView(lLayout);
	}
}
