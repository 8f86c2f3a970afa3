package com.oblafen.securephone.client.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.oblafen.email.R;
import com.oblafen.securephone.devicemgmt.SpAdminController;
import com.oblafen.securephone.service.Logger;

/**
 * Entry point for screens requested from outside an activity. The int extra "command" picks
 * what to do: 4 asks the user to enable device administration, 1 shows that no e-mail account is
 * set yet.
 */
public class SPActivityDispatcher extends Activity
{
	//---constants
	private static final String EXTRA_COMMAND = "command";
	private static final int COMMAND_SHOW_NO_ACCOUNT_SET = 1;
	private static final int COMMAND_REQUEST_ADMIN = 4;
	
	
	public static void actionShowNoAccountSet(Activity aActivity)
	{
		Intent lIntent = new Intent(aActivity, SPActivityDispatcher.class);
		lIntent.putExtra(EXTRA_COMMAND, COMMAND_SHOW_NO_ACCOUNT_SET);
		aActivity.startActivity(lIntent);
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		int lCommand = getIntent().getIntExtra(EXTRA_COMMAND, -1);
		
		switch (lCommand)
		{
		case COMMAND_REQUEST_ADMIN:
			startActivity(SpAdminController.getAdminIntent(this));
			finish();
			break;
			
		case COMMAND_SHOW_NO_ACCOUNT_SET:
			TextView lText = new TextView(this);
			int lPadding = (int)(16 * getResources().getDisplayMetrics().density);
			lText.setPadding(lPadding, lPadding, lPadding, lPadding);
			lText.setText(R.string.sp_no_account_set);
			setContentView(lText);
			break;
			
		default:
			Logger.log("Unknown command: " + lCommand);
			finish();
		}
	}
}
