/*
 * Collects the reply for one blocking Alert.show call. The constructor picks a nonzero random id
 * that show puts into the alert intent. onReceive stores the button and raises the flag only for a
 * broadcast carrying that id, while show polls gotResult and then reads button. Zero is excluded
 * because both Alert and onReceive use 0 as the value of a missing id extra.
 */
package com.oblafen.securephone.client.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.security.SecureRandom;

import com.oblafen.securephone.service.Logger;

public class AlertResultReceiver extends BroadcastReceiver
{
	//---constants
	public static final String	ACTION_ALERT_RESULT  = "com.oblafen.securephone.client.ui.AlertResultReceiver.RESULT";
	public static final String	EXTRA_RESULT_ID     = "ID";
	public static final String	EXTRA_RESULT_BUTTON = "BUTTON";
	
	//---members
	private boolean iGotResult = false;
	/**
	 * Stays BUTTON_NONE until a matching result arrives.
	 */
	private int iButton = Alert.BUTTON_NONE;
	private int iAlertId = 0;

	public AlertResultReceiver()
	{
		final SecureRandom lRandom = new SecureRandom();
		// Draws again on 0 so that a broadcast lacking an id can never match.
		do
		{
			iAlertId = lRandom.nextInt();
		} while (iAlertId == 0);
		Logger.log("Creating a result receiver with ID " + iAlertId);
	}
	
    public boolean gotResult()
    {
		return iGotResult;
    }
	
    public int button()
    {
		return iButton;
    }
    
    public int alertId()
    {
    	return iAlertId;
    }

	/**
	 * Overridden method
	 */
    @Override
	public void onReceive(Context aContext, Intent aIntent)
	{
		Logger.trace();
		if (aIntent != null)
		{
			final int lId = aIntent.getIntExtra(EXTRA_RESULT_ID, 0);
			final int lButton = aIntent.getIntExtra(EXTRA_RESULT_BUTTON, Alert.BUTTON_NONE);

			Logger.log("Received a result ID " + lId + "  and button " + lButton);
			
			// Results for other alerts share the action and reach every registered receiver; a
			// mismatched id leaves this one waiting.
			if (lId == iAlertId)
			{
				Logger.log("Flagging ourselves that we've got a result.");
				iButton = lButton;
				iGotResult = true;
			}
		}
	}
}
