package com.oblafen.securephone.client.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.oblafen.email.R;

/**
 * Settings screen opened from the menu. The client has no user settings; all of its
 * configuration comes from the server.
 */
public class SettingsActivity extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setTitle(R.string.sp_menu_settings);
		
		TextView lText = new TextView(this);
		int lPadding = (int)(16 * getResources().getDisplayMetrics().density);
		lText.setPadding(lPadding, lPadding, lPadding, lPadding);
		lText.setText(R.string.sp_settings_none);
		setContentView(lText);
	}
}
