/*
 * Shows an about screen with HTML text whose links are clickable, a version string, and an
 * optional "server/client" id pair. actionShow reads the two ids from the "oblafen-prefs"
 * preferences. It attaches them as string extras only when both are positive, and onCreate
 * displays the pair only when both extras arrive.
 */
package com.oblafen.securephone.client.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

import com.oblafen.email.R;

public class About extends Activity
{
	//---constants
	public static final String ACTION_ABOUT  = "com.oblafen.securephone.client.ui.About.SHOW";
	public static final String EXTRA_CLIENTID = "CLIID";
	public static final String EXTRA_SERVERID = "SRVID";
	
	
	/**
	 * Starts the about screen by its action string. The ids travel as strings because onCreate
	 * reads them back with getStringExtra.
	 */
	public static final void actionShow(Context aContext)
	{
		Intent lIntent = new Intent(ACTION_ABOUT);
		
		SharedPreferences lPreferences = aContext.getSharedPreferences("oblafen-prefs", Context.MODE_PRIVATE);
		int lClient = lPreferences.getInt("client_uid", 0);
		int lServer = lPreferences.getInt("server_uid", 0);
		
		// A missing preference reads as 0, so this check keeps unset ids off the screen and leaves
		// the id view with its layout text.
		if (lClient > 0 && lServer > 0)
		{
			lIntent.putExtra(EXTRA_SERVERID, "" + lServer);
			lIntent.putExtra(EXTRA_CLIENTID, "" + lClient);
		}
		
		
    	aContext.startActivity(lIntent);
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		//---init
		super.onCreate(savedInstanceState);
		Intent lIntent = getIntent(); 
		
		setContentView(R.layout.about);
		
		TextView lText    = (TextView)findViewById(R.id.SpAboutText);
		TextView lVersion = (TextView)findViewById(R.id.SpAboutVersionText);
		TextView lId      = (TextView)findViewById(R.id.SpAboutIdText);
		
        // The layout's static text is parsed again as HTML so tags in the resource render. The
        // link mask and movement method together make URLs, addresses and numbers in it tappable.
        lText.setText(Html.fromHtml(lText.getText().toString()));
        lText.setAutoLinkMask(Linkify.ALL);
        lText.setMovementMethod(LinkMovementMethod.getInstance());
        
        if (lVersion != null)
        {
        	String lVersionString = "V" + com.oblafen.securephone.Client.version();
        	lVersion.setText(lVersionString);
        }
        
        // The id line is filled only if the layout has the view and both extras exist. For server
        // 12 and client 345 it shows "12/345".
        if (lId != null && lIntent != null)
        {
        	String lClientId = lIntent.getStringExtra(EXTRA_CLIENTID);
        	String lServerId = lIntent.getStringExtra(EXTRA_SERVERID);
        	
        	if (lClientId != null && lServerId != null)
        	{
        		String lIdString = lServerId + "/" + lClientId;
        		
            	lId.setText(lIdString);        		
        	}
        }		
	}	
}
