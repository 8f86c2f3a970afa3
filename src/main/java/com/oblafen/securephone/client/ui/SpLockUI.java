package com.oblafen.securephone.client.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.oblafen.email.R;
import com.oblafen.securephone.devicemgmt.SpAdminController;

/**
 * Lock-down screen, shown over the locked device. It stays until lock-down ends, which happens
 * when the correct device password is entered (SpAdminReceiver.onPasswordSucceeded).
 */
public class SpLockUI extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setTitle(R.string.sp_lock_title);
		
		TextView lText = new TextView(this);
		int lPadding = (int)(16 * getResources().getDisplayMetrics().density);
		lText.setPadding(lPadding, lPadding, lPadding, lPadding);
		lText.setText(R.string.sp_lock_text);
		setContentView(lText);
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// Coming back from the device lock screen: close once the password has been entered
		if (!new SpAdminController(this).isLockedDown())
		{
			finish();
		}
	}
}
