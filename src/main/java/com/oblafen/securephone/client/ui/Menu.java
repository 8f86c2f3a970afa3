/*
 * Main menu screen listing Mail and Contacts through MenuAdapter, shown only while the client is
 * an admin with config and a local account; otherwise it hands over to Welcome and closes.
 * onResume checks state at once, then starts a one-shot one-second Timer. Each tick posts
 * HANDLER_UPDATE to a Handler made on the UI thread and schedules the next tick, so the check
 * repeats every second while visible; onPause stops it. The options menu opens About with stored
 * ids, Settings, and in debug builds a test runner under item id 42.
 */
package com.oblafen.securephone.client.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.oblafen.email.R;
import com.oblafen.securephone.client.DebugTest;

import java.util.Timer;
import java.util.TimerTask;

public class Menu extends android.app.Activity implements 
                                                        android.widget.AdapterView.OnItemClickListener,
                                                        android.widget.AdapterView.OnItemLongClickListener
{
	//---constants
	public static final String ACTION_SHOW = "com.oblafen.securephone.client.ui.Menu.SHOW";
	

	/**
	 * Message code the timer thread posts so updateComponents runs on the UI thread.
	 */
	private static final int HANDLER_UPDATE = 1;
	private static final int RESULT_ID_ADD_ADMIN = 1;
	
	//---members
	private ListView   iWelcomeTitleLayoutMenu = null;
	/**
	 * Timer and task are null while stopped; startTimer creates them only in that state.
	 */
	private Timer      iTimer = null;
	private TimerTask  iTimerTask = null;
	private Handler    iHandler = null;

	/**
	 * Starts the menu by its action string rather than by class.
	 */
	public static void   actionShow(Activity fromActivity)
	{
		Intent lIntent = new Intent(ACTION_SHOW);		
		fromActivity.startActivity(lIntent);
	}
	
	//---OVERRIDDEN METHODS--------------------------------------------------------------------------------    
	/**
	 * Overriding onCreate()
	 * 
	 * Calls super.onCreate(), sets up the layout, creates a handler and gets handles to all relevant components.
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);

		//---get a handle to all of the components in the layout
        setContentView(R.layout.menu);
        // Must run before onResume, which calls updateComponents on the list view found here.
        getComponents();
        
        //---create a handler to process messages to run on the UI thread
        createHandler();
	}    

	/**
	 * Handler for lists items
	 */
	@Override
	public void onItemClick(AdapterView<?> aParent, View aView, int aIndex, long aId) 
	{
		// Positions match MenuAdapter's rows: 0 is mail, 1 is contacts.
		switch (aIndex)
		{
		case 0:
			//---MAIL (send to Welcome screen)
			if (com.oblafen.securephone.Client.hasConfig() && 
				com.oblafen.securephone.Client.isAdmin(com.oblafen.securephone.Client.getContext()) &&
				com.oblafen.securephone.Client.hasLocalAccount())
			{	
				// Mail is opened only under the same three conditions updateComponents checks;
				// otherwise the tap does nothing.
				com.oblafen.email.activity.Welcome.actionStart(this);
			}
			break;
		case 1:
			//---CONTACTS
			Intent lIntent = new Intent(this, com.oblafen.contacts.ContactsListActivity.class);
			// CLEAR_TOP brings back an existing contacts screen in this task and removes
			// activities above it, rather than stacking a second copy.
			lIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			
			startActivity(lIntent);
			break;
		}
	}

	/**
	 * Handler for list items
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> aParent, View aView, int aIndex, long aId) 
	{
		boolean lHandled = false;
		
		switch(aIndex)
		{
		}
		return lHandled;
    }
	

    
	@Override
	public void onPause()
	{
		super.onPause();
		// No state checks run while the screen is not in front.
		stopTimer();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// Checks state immediately, since the first timer tick comes only after a second.
		updateComponents();
		startTimer();
	}


	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu aMenu) 
	{
		getMenuInflater().inflate(R.menu.welcome, aMenu);

	    // Item id 42 is matched by onOptionsItemSelected to run the debug tests.
	    if (com.oblafen.securephone.service.SecurePhoneSettings.DEBUG)
	    {
	        aMenu.add(1, 42, 1, "Run debug tests");
	    }		
		
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem aItem) 
	{
	    boolean lHandled = true;
	    
		switch (aItem.getItemId()) 
		{
	    case 42:
            //---YES, the debug test
            DebugTest.executeTests();
            break;
	        
		case R.id.SpWelcomeMenuAbout:
		    //---ABOUT	            
    		Intent lIntent = new Intent(About.ACTION_ABOUT);
    		
    		// Ids are attached whenever config exists, and an unset id is sent as "0", so About
    		// may show "0/0".
    		if (com.oblafen.securephone.Client.hasConfig())
    		{
    			SharedPreferences lPreferences = getSharedPreferences("oblafen-prefs", Context.MODE_PRIVATE);
    			int lClient = lPreferences.getInt("client_uid", 0);
    			int lServer = lPreferences.getInt("server_uid", 0);
    			
    			lIntent.putExtra(About.EXTRA_SERVERID, "" + lServer);
    			lIntent.putExtra(About.EXTRA_CLIENTID, "" + lClient);		 
    		}
    	    startActivity(lIntent);
			break;
	        
		case R.id.SpSettings:
		    //---PREFERENCES
		    Intent intent = new Intent(this, SettingsActivity.class);
		    startActivityForResult(intent, 0);	    			
			break;
			
		default:
		    // Unknown items go to the superclass, whose return value is passed on.
		    lHandled = super.onOptionsItemSelected(aItem);
		}
		
		return lHandled;
	}	

	/**
	 * Create handler for UI-thread oriented work
	 */
	private void createHandler()
	{
		// The Handler is made on the UI thread, so handleMessage runs there even though messages
		// come from the Timer thread.
		iHandler = new Handler()
			{
				@Override
				public void handleMessage(Message aMsg)
				{
					switch(aMsg.what)
					{
					case HANDLER_UPDATE:
						updateComponents();
						break;
					}
				}
			};
	}
	
	/**
	 * Get handles to all components
	 */
	private void getComponents()
	{
		iWelcomeTitleLayoutMenu = (ListView)findViewById(R.id.SpWelcomeTitleLayoutMenu);
	}
	
	/**
	 * Update all components
	 */
	private void updateComponents()
	{
		// Read afresh on every update because admin rights, config or account may change while the
		// menu is visible.
		boolean lAdm = com.oblafen.securephone.Client.isAdmin(com.oblafen.securephone.Client.getContext());
		boolean lCfg = com.oblafen.securephone.Client.hasConfig();
		boolean lAct = com.oblafen.securephone.Client.hasLocalAccount();
		boolean lUni = com.oblafen.securephone.Client.isUninst();
		
		if (lAct && lAdm && lCfg)
		{
	        // A new adapter is set on every check, rebuilding the list each second.
	        iWelcomeTitleLayoutMenu.setAdapter(new MenuAdapter());
	        iWelcomeTitleLayoutMenu.setOnItemClickListener(this);
	        iWelcomeTitleLayoutMenu.setOnItemLongClickListener(this);		    
		}
		else
		{
			//---Not an administrator, no config or no local account - force us to go through Welcome screen
			com.oblafen.email.activity.Welcome.actionStart(this);
			// Finishing keeps the menu out of the back stack, so back from Welcome does not return
			// to it.
			finish();
		}
		
	}
	
	/**
	 * Restart timer
	 */
	private void timerDo()
	{
		// Runs on the Timer thread: it cancels the spent timer, posts an update and schedules a
		// new one-shot timer, giving a one-second repeat.
		stopTimer();
		
		if (iHandler != null)
		{
			iHandler.sendEmptyMessage(HANDLER_UPDATE);
		}
		startTimer();
	}

	/**
	 * Start the periodic timer
	 */
	private void startTimer()
	{
		if (iTimer == null)
		{
			iTimerTask = new TimerTask()
				{
					@Override
					public void run()
					{
						timerDo();
					}
				};
			
			iTimer = new Timer();
			// A single run after 1000 ms; repetition comes only from timerDo rescheduling.
			iTimer.schedule(iTimerTask, 1000);
		}
	}

	/**
	 * Stop timer
	 */
	private void stopTimer()
	{
		if (iTimer != null)
		{
			// cancel and purge discard pending work, and clearing both fields lets the next
			// startTimer build a fresh timer.
			iTimer.cancel();
			iTimer.purge();
			iTimer = null;
			iTimerTask = null;
		}
	}

	
}
