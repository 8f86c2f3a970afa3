/*
 * Shows a dialog-like activity with a title, an HTML message and up to three buttons, and reports
 * the chosen button back by broadcast. A static show call registers an AlertResultReceiver, then
 * starts this activity carrying the receiver's random id. It then sleeps in 500 ms steps on the
 * calling thread until the receiver records a matching result, unregisters it and returns the
 * button code. On the activity side, onClick, onBackPressed and onPause all route through
 * sendResult, which broadcasts at most once per activity instance and is followed by finish.
 */
package com.oblafen.securephone.client.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.oblafen.email.R;
import com.oblafen.securephone.service.Logger;

public class Alert extends Activity implements View.OnClickListener
{
	//---constants
	public static final String 	ACTION_ALERT          = "com.oblafen.securephone.client.ui.Alert.SHOW";
	public static final String	EXTRA_MESSAGE  = "MSG";
	public static final String	EXTRA_TITLE    = "LBL";
	public static final String	EXTRA_BUTTON1_TEXT = "BTN1";
	public static final String	EXTRA_BUTTON2_TEXT = "BTN2";
	public static final String	EXTRA_BUTTON3_TEXT = "BTN3";
	public static final String	EXTRA_ID      = "ID";

	/**
	 * Result codes returned by show. BUTTON_BACK means the back key was used; BUTTON_NONE means
	 * the screen was left without a button or an unknown view was clicked.
	 */
	public static final int BUTTON_BACK = -1;
	public static final int BUTTON_NONE = 0;
	public static final int BUTTON_1    = 1;
	public static final int BUTTON_2    = 2;
	public static final int BUTTON_3    = 3;

	/**
	 * Style codes for show(String, String, int), each mapped there to the button texts to display.
	 */
	public static final int STYLE_NONE      = 0;
	public static final int STYLE_OK        = 1;
	public static final int STYLE_CANCEL    = 2;
	public static final int STYLE_OKCANCEL  = 3;
	public static final int STYLE_YESNO     = 4;
	public static final int STYLE_YESNOCANCEL	= 5;

	//---members
	private boolean iSent = false;
	
	/**
	 * Echo of the caller's receiver id, which sendResult returns so the right receiver accepts it;
	 * 0 if the extra is absent.
	 */
	private int     iId = 0;
	private String  iTitle = null;
	private String  iMessage = null;
	private String  iButton1Text = null;
	private String  iButton2Text = null;
	private String  iButton3Text = null;

	private TextView iTitleView = null;
	private TextView iMessageView = null;
	private Button   iButton1View = null;
	private Button   iButton2View = null;
	private Button   iButton3View = null;


	public Alert()
	{
		Logger.trace();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Logger.trace();

        setContentView(R.layout.alert);
        
        iTitleView = (TextView)findViewById(R.id.AlertTitle);
        iMessageView = (TextView)findViewById(R.id.AlertText);
        iButton1View = (Button)findViewById(R.id.AlertButton1);
        iButton2View = (Button)findViewById(R.id.AlertButton2);
        iButton3View = (Button)findViewById(R.id.AlertButton3);
        
        if (iButton1View != null)
        {
        	iButton1View.setOnClickListener(this);
        }
        
        if (iButton2View != null)
        {
        	iButton2View.setOnClickListener(this);
        }

        if (iButton3View != null)
        {
        	iButton3View.setOnClickListener(this);
        }
        
    	// With no intent there is nothing to display or reply to, so the activity closes at once.
    	final Intent lIntent = getIntent();
    	if (lIntent != null)
    	{
        	iId          = lIntent.getIntExtra(EXTRA_ID, 0);

    		iTitle       = lIntent.getStringExtra(EXTRA_TITLE);
    		iMessage     = lIntent.getStringExtra(EXTRA_MESSAGE);

    		iButton1Text = lIntent.getStringExtra(EXTRA_BUTTON1_TEXT);
    		iButton2Text = lIntent.getStringExtra(EXTRA_BUTTON2_TEXT);
    		iButton3Text = lIntent.getStringExtra(EXTRA_BUTTON3_TEXT);

    		Logger.log("About to show: " + iId + ", " + iTitle + ", " + iMessage + ", [" + iButton1Text + "], [" + iButton2Text + "], [" + iButton3Text + "]");
    		
    		//---update UI
        	if (iTitleView != null)
        	{
        		// The same default title is also supplied by show, so this fallback covers intents
        		// started from elsewhere.
        		iTitleView.setText(iTitle != null ? iTitle : getString(R.string.sp_alert_title));
        	}
        	
        	if (iMessageView != null)
        	{
        		iMessageView.setText(Html.fromHtml(iMessage != null ? iMessage : ""));
        	}
        	
        	if (iButton1View != null)
        	{
        		iButton1View.setText(iButton1Text != null ? iButton1Text : "");
        		// A button whose text extra is absent is hidden entirely. STYLE_CANCEL therefore
        		// shows only button 2, and pressing it returns BUTTON_2.
        		iButton1View.setVisibility(iButton1Text != null ? View.VISIBLE : View.GONE);
        	}
        	
        	if (iButton2View != null)
        	{
        		iButton2View.setText(iButton2Text != null ? iButton2Text : "");
        	    iButton2View.setVisibility(iButton2Text != null ? View.VISIBLE : View.GONE);
        	}
        	
        	if (iButton3View != null)
        	{
        		iButton3View.setText(iButton3Text != null ? iButton3Text : "");
        	    iButton3View.setVisibility(iButton3Text != null ? View.VISIBLE : View.GONE);
        	}    		
    	}    	
    	else
    	{
    		finish();
    	}
	}
	
	@Override
	public void onClick(View aView)
	{
		Logger.trace();
		// Maps the clicked view's id to a button number. Any other view yields BUTTON_NONE so the
		// waiting caller is still released.
		int lId = aView.getId();
		switch(lId)
		{
		case R.id.AlertButton1:
		    Logger.log("Button 1 pressed.");
		    sendResult(BUTTON_1);
		    break;
		    
		case R.id.AlertButton2:
		    Logger.log("Button 2 pressed.");
		    sendResult(BUTTON_2);
		    break;

		case R.id.AlertButton3:
		    Logger.log("Button 3 pressed.");
		    sendResult(BUTTON_3);
		    break;
		    
		default:
		    Logger.log("Something else pressed: " + lId);
		    sendResult(BUTTON_NONE);
		}
		
		// finish triggers onPause, whose sendResult call is ignored because a result was already
		// sent.
		finish();
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		Logger.trace();
		// Leaving the screen in any way counts as no choice, so a blocked show call cannot wait
		// forever. If a button or back was already reported, the once-only guard keeps that
		// earlier answer.
		sendResult(BUTTON_NONE);
		finish();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		Logger.trace();
	}
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		Logger.trace();
		// BUTTON_BACK goes out before the onPause that follows, and since only the first result is
		// sent, back wins over BUTTON_NONE.
		sendResult(BUTTON_BACK);
		finish();
	}

	/**
	 * Broadcasts the id and button code once per activity, the iSent flag blocking repeats.
	 * setPackage keeps the broadcast within this application's package.
	 */
	private void sendResult(int aButton)
	{
        Logger.trace();
		if (!iSent)
		{
			Logger.log("Sending result to: " + iId);
			final Intent lIntent = new Intent();
			lIntent.setAction(AlertResultReceiver.ACTION_ALERT_RESULT);
			lIntent.setPackage(getPackageName());
			lIntent.putExtra(AlertResultReceiver.EXTRA_RESULT_ID, iId);
			lIntent.putExtra(AlertResultReceiver.EXTRA_RESULT_BUTTON, aButton);
			sendBroadcast(lIntent);
			
			iSent = true;
		}
	}
	
	/**
	 * Same as STYLE_OK: a single OK button in slot 1.
	 */
	public static void show(final String aTitle, final String aMessage)
	{
		 show(aTitle, aMessage, STYLE_OK);
	}
	
	/**
	 * Turns a style into button texts and delegates, discarding the returned button. An unknown
	 * style, including STYLE_NONE, passes three nulls, so no buttons are shown.
	 */
	public static void show(final String aTitle, final String aMessage, int aStyle)
	{
		final Context lContext = com.oblafen.securephone.Client.getContext();
		String lButton1 = null;
		String lButton2 = null;
		String lButton3 = null;
		
        // Cancel always sits in slot 2 (slot 3 only for YESNOCANCEL), so callers can test for
        // BUTTON_2 or BUTTON_3 rather than text.
        switch(aStyle)
		{
		case STYLE_OK:
			lButton1 = lContext.getString(R.string.sp_alert_button_ok);
			break;
			
		case STYLE_CANCEL:
			lButton2 = lContext.getString(R.string.sp_alert_button_cancel);
			break;
			
		case STYLE_OKCANCEL:
			lButton1 = lContext.getString(R.string.sp_alert_button_ok);
			lButton2 = lContext.getString(R.string.sp_alert_button_cancel);
			break;
			
		case STYLE_YESNO:
			lButton1 = lContext.getString(R.string.sp_alert_button_yes);
			lButton2 = lContext.getString(R.string.sp_alert_button_no);
			break;
			
		case STYLE_YESNOCANCEL:
			String lYesText    = lContext.getString(R.string.sp_alert_button_yes);
			String lNoText     = lContext.getString(R.string.sp_alert_button_no);
			String lCancelText = lContext.getString(R.string.sp_alert_button_cancel);
			
			lButton1 = lYesText;
			lButton2 = lNoText;
			lButton3 = lCancelText;
			
			break;
		}
		
		show(aTitle, aMessage, lButton1, lButton2, lButton3);
	}

	public static int show(final String aTitle, final String aMessage, final String aButton1)
	{
		 return show(aTitle, aMessage, aButton1, null, null);
	}
	
	public static int show(final String aTitle, final String aMessage, final String aButton1, final String aButton2)
	{
		 return show(aTitle, aMessage, aButton1, aButton2, null);
	}
	
	/**
	 * Blocks the calling thread until the alert activity reports a result, then returns one of the
	 * BUTTON_ codes.
	 */
	public static int show(final String aTitle, 
			               final String aMessage, 
			               final String aButton1, 
			               final String aButton2, 
			               final String aButton3)
	{
		final Context lContext = com.oblafen.securephone.Client.getContext();
		final AlertResultReceiver lReceiver = new AlertResultReceiver();
		final IntentFilter lFilter = new IntentFilter(AlertResultReceiver.ACTION_ALERT_RESULT);
		
		// The receiver is registered before the activity starts, so a result cannot arrive while
		// nobody is listening.
		lContext.registerReceiver(lReceiver, lFilter);
		boolean lRetry;
		
		do
		{
			lRetry = false;
				
			final Intent lIntent = new Intent();
			lIntent.setAction(ACTION_ALERT);
			lIntent.setPackage(lContext.getPackageName());
			// The random id ties the reply to this call's receiver; replies for other concurrent
			// alerts carry different ids and are ignored.
			lIntent.putExtra(EXTRA_ID, lReceiver.alertId());
			// Required by Android when starting an activity from a context that is not an
			// Activity.
			lIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    	lIntent.putExtra(EXTRA_TITLE, aTitle != null ? aTitle : lContext.getString(R.string.sp_alert_title));
	    	lIntent.putExtra(EXTRA_MESSAGE, aMessage != null ? aMessage : "");
	
    	    // Null button texts are left out of the intent, which makes Alert.onCreate hide those
    	    // buttons.
    	    if (aButton1 != null)
    	    {
    	    	lIntent.putExtra(EXTRA_BUTTON1_TEXT, aButton1);
    	    }

    	    if (aButton2 != null)
    	    {
    	    	lIntent.putExtra(EXTRA_BUTTON2_TEXT, aButton2);
    	    }

    	    if (aButton3 != null)
    	    {
    	    	lIntent.putExtra(EXTRA_BUTTON3_TEXT, aButton3);
    	    }
    	    
	    	lContext.startActivity(lIntent);
	    	
			//---wait until the alert reports which button was pressed
			while(!lReceiver.gotResult())
			{
				try
				{
					// Polls the receiver's flag twice a second. An interrupt is swallowed and
					// waiting continues, so only a result ends the loop.
					Thread.sleep(500);
				}
				catch(InterruptedException lEx)
	    		{
					//---ignore
	    		}
			}
		} while(lRetry);

	    // Unregistered only after a result, so the receiver lives exactly as long as this call
	    // waits.
	    lContext.unregisterReceiver(lReceiver);
			
		return lReceiver.button();
	}		

}
