/*
 * A debug activity that drives native-layer modules and Exchange settings calls from buttons and
 * writes progress to a text view. onCreate either shows a timed progress dialog, when the
 * launching intent carries any extras, or builds the button screen; onClick then routes each
 * button to one test method. The "All tests" button starts a chain in which runNextTest starts a
 * thread that calls runTest, which runs one step and starts the next thread. log posts through
 * mHandler so that these worker threads can append to the view.
 */
package com.oblafen.email.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.oblafen.email.R;
import com.oblafen.securephone.Client;
import com.oblafen.securephone.client.NativeLayer;
import com.oblafen.securephone.client.module.AndroidBridge;
import com.oblafen.securephone.client.parameter.SPExchangeParameters;
import com.oblafen.securephone.client.parameter.SPLockParameters;
import com.oblafen.securephone.client.parameter.SPWipeParameters;
import com.oblafen.securephone.service.OblafenException;
import com.oblafen.securephone.service.OblafenExchange;
import com.oblafen.securephone.service.Logger;

public class testActivity extends Activity implements OnClickListener
{
	/**
	 * Set only on the button-layout path, so log and clearLog depend on onCreate having passed the
	 * extras check.
	 */
	private TextView mTextView;
	private ProgressDialog mProgressDialog;

	/**
	 * Incremented by runTest before it picks a case, so the first call runs case 1; nothing shown
	 * resets it, so after a finished chain a later run starts at 4 and ends at once.
	 */
	private int mTestCounter = 0;

	public static void actionLaunchDebug(Context aContext)
	{
		Intent intent = new Intent(aContext, testActivity.class);
		aContext.startActivity(intent);
	}

	/**
	 * Created in onCreate on the main thread, so posted runnables run on the UI thread that owns
	 * mTextView.
	 */
	private Handler mHandler;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// For convenience
		mHandler = new Handler();

		super.onCreate(savedInstanceState);

		Intent lIntent = getIntent();
		Bundle lBundle = lIntent.getExtras();
		// Any extras at all take this path; the content view is never set, so mTextView stays null
		// here.
		if (lBundle != null)
		{
			// Started with extras: only show a progress dialog for a while
			launchATest();

			return;
		}

		// The layout must supply the test view and the run_normal to run_test7 buttons looked up
		// below.
		setContentView(R.layout.oblafen);

		//
		// Display a few buttons
		//
		mTextView = (TextView) findViewById(R.id.test);

		Button lButton = (Button) findViewById(R.id.run_normal);
		lButton.setText("Launch SpClient");
		lButton.setOnClickListener(this);

		lButton = (Button) findViewById(R.id.run_setup);
		lButton.setText("All tests");
		lButton.setOnClickListener(this);

		lButton = (Button) findViewById(R.id.run_test1);
		lButton.setText("Test lock");
		lButton.setOnClickListener(this);

		lButton = (Button) findViewById(R.id.run_test2);
		lButton.setText("Get exchange settings");
		lButton.setOnClickListener(this);

		lButton = (Button) findViewById(R.id.run_test3);
		lButton.setText("Set exchange test data");
		lButton.setOnClickListener(this);

		lButton = (Button) findViewById(R.id.run_test4);
		lButton.setText("Wipe data");
		lButton.setOnClickListener(this);

		lButton = (Button) findViewById(R.id.run_test5);
		lButton.setText("Test SPDevice");
		lButton.setOnClickListener(this);

		lButton = (Button) findViewById(R.id.run_test6);
		lButton.setText("Test Admin Protect");
		lButton.setOnClickListener(this);

		lButton = (Button) findViewById(R.id.run_test7);
		lButton.setText("Get list of applications");
		lButton.setOnClickListener(this);
		

	}

	public void log(final String aText)
	{
		// Posting instead of appending directly lets threads started by runNextTest log; each
		// entry gets its own newline, in post order.
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				mTextView.append(aText);
				mTextView.append("\n");
			}
		});
	}

	public void clearLog()
	{
		// Called from onClick on the UI thread, so it replaces the text directly.
		mTextView.setText("---Welcome to logoutput--\n");
	}

	/**
	 * Runs the next test of the sequence and schedules the one after it.
	 */
	public void runTest()
	{
		// Trace: counter 0 becomes 1 and runs runFirst, then 2 runs runSecond, then 3 hits the
		// default case, which logs the end and returns without starting another thread.
		mTestCounter++;

		log("Running test " + mTestCounter);

		switch (mTestCounter)
		{
		case 1:
			runFirst();
		break;

		case 2:
			runSecond();
		break;

		default:
			log("No more tests...");
			log("---Finished---");
			return;
		}

		log("---Test " + mTestCounter + " done---");
		runNextTest();
	}

	public void runNextTest()
	{
		// Each step runs on a fresh thread, and a step starts the next one only after its own work
		// returns, so steps run one after another.
		Thread t = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				runTest();
			}
		});
		t.start();
	}

	private void runFirst()
	{
		log("---runFirst---");
	}

	private void runSecond()
	{
		log("---runSecond---");

		// These defaults stay in use when any of the three caught exceptions is thrown, so
		// commitSettings still runs.
		OblafenExchange.Settings s = new OblafenExchange.Settings();

		try
		{
			s = OblafenExchange.getOblafenSettings(this);
		}
		catch (OblafenException.TooManyAccountsFound e)
		{
			e.printStackTrace();
		}
		catch (OblafenException.NoAccountFound e)
		{
			e.printStackTrace();
		}
		catch (OblafenException.UnableToRestoreSettings e)
		{
			e.printStackTrace();
		}

		boolean committed = OblafenExchange.commitSettings(this, s, true);

		log("committed=" + committed);

	}

	@Override
	public void onClick(View aView)
	{
		switch (aView.getId())
		{
		case R.id.run_normal:

			// Launch the SPClient
			Intent intent = new Intent(this, Welcome.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Welcome checks this extra in developer mode; without it Welcome shows the no-account
			// screen and finishes.
			intent.putExtra("ignore_account", true);
			startActivity(intent);
		break;

		case R.id.run_setup:
			// The log is reset before the chain begins, so only this run's output is shown.
			clearLog();
			runNextTest();
		break;

		case R.id.run_test1:
			runTest1();
		break;

		case R.id.run_test2:
			runTest2();
		break;

		case R.id.run_test3:
			runTest3();
		break;

		case R.id.run_test4:
			runTest4();
		break;

		case R.id.run_test5:
			runTest5();
		break;

		case R.id.run_test6:
			runTest6();
		break;
		case R.id.run_test7:
			runTest7();
		break;			
		default:
			break;
		}

	}

	/**
	 * Prints the installed applications reported by the native layer.
	 */
	private void runTest7()
	{
		log("---run test7---");

		NativeLayer lLayer = new NativeLayer();

		// get all
		{
			if (lLayer.hasFunction("SPSWINST", "LIST"))
			{
				// Each record takes eight entries, an Integer tag before each of package, app
				// name, version and size, so i advances by eight per pass; size is read as an
				// Integer and widened to long.
				Object[] result = lLayer.receive("SPSWINST", "LIST", new Object[0]);
				
				// get all records
				int i = 0;
				while (i<result.length) {
					// Pick up the data 
					int recType1 = ((Integer)result[i++]).intValue();
					String pkg = ((String)result[i++]);
					
					int recType2 = ((Integer)result[i++]).intValue();
					String app = ((String)result[i++]);
					
					int recType3 = ((Integer)result[i++]).intValue();
					String version = ((String)result[i++]);
					
					int recType4 = ((Integer)result[i++]).intValue();
					long size = ((Integer)result[i++]);
					
					// Records go to standard output, not to the text view.
					System.out.println("["+recType1+","+pkg+"]["+recType2+","+app+"]["+recType3+","+version+"]["+recType4+","+size+"]");
					
				}
			}
			
			else
			{
				Logger.log("NOT FOUND");
			}
		}

	}

	private void runTest6()
	{
		log("---run test6---");

		NativeLayer lLayer = new NativeLayer();

		// get
		{
			if (lLayer.hasFunction("CORE", "PROTECT"))
			{
				// An empty argument array reads the current flag; the second call below sends one
				// Boolean and gets the new state back, so a read of true sends false and then logs
				// false.
				Object[] result = lLayer.receive("CORE", "PROTECT", new Object[0]);
				boolean state = ((Boolean) result[0]).booleanValue();

				log("Flag is=" + state);

				Object[] newvalue = new Object[]
				{
					Boolean.valueOf(!state)
				};
				result = lLayer.receive("CORE", "PROTECT", newvalue);
				state = ((Boolean) result[0]).booleanValue();

				log("Flag is=" + state);
			}
			else
			{
				Logger.log("NOT FOUND");
			}
		}

		if (lLayer.hasFunction("SPDEVICE", "IMEI"))
		{
			// Passes null arguments, unlike the empty arrays used for CORE and SPSWINST.
			Object[] result = lLayer.receive("SPDEVICE", "IMEI", null);
			for(Object obj : result)
			{
				Logger.log("IMIE :" + obj);
			}			
		}

	}

	private void runTest5()
	{
		log("---run test5---");

		NativeLayer lLayer = new NativeLayer();

		if (lLayer.hasFunction("SPDEVICE", "IMSI"))
		{
			Object[] result = lLayer.receive("SPDEVICE", "IMSI", null);
			for(Object obj : result)
			{
				Logger.log("IMSI :" + obj);
			}
		}
		else
		{
			Logger.log("NOT FOUND");
		}

		if (lLayer.hasFunction("SPDEVICE", "IMEI"))
		{
			Object[] result = lLayer.receive("SPDEVICE", "IMEI", null);
			for(Object obj : result)
			{
				Logger.log("IMIE :" + obj);
			}			
		}

		if (lLayer.hasFunction("SPDEVICE", "CELL"))
		{
			Object[] result = lLayer.receive("SPDEVICE", "CELL", null);
			for(Object obj : result)
			{
				Logger.log("CELL :" + obj);
			}			
		}

		if (lLayer.hasFunction("SPDEVICE", "OEMINFO"))
		{
			Object[] result = lLayer.receive("SPDEVICE", "OEMINFO", null);
			for(Object obj : result)
			{
				Logger.log("OEMINFO :" + obj);
			}			
		}
		if (lLayer.hasFunction("SPSMS", "SEND"))
		{
			
		}
		
		Logger.log("TEST 5 DONE");

		log("---run test5 DONE---");
	}

	private void runTest4()
	{
		log("---run test4---");

		new NativeLayer();
		new SPWipeParameters();

		//
		// We always delete some default APNs here as well
		//
		log("---DeleteCarries---");
		Logger.log("Delete carriers");
		// Deletes every row of the telephony carriers provider, since no selection is given; the
		// returned row count is logged.
		Uri lUri = Uri.parse("content://telephony/carriers");
		int result = this.getContentResolver().delete(lUri, null, null);

		Logger.log("---result delete:" + result);
	}

	private void runTest3()
	{
		log("---run test3---");

		final SPExchangeParameters oblafenParams = new SPExchangeParameters();

		// The native call runs inside a runnable handed to AndroidBridge.postASync; the closing
		// log line below is written right after posting, without waiting for it.
		AndroidBridge.postASync(new Runnable()
		{
			@Override
			public void run()
			{
				NativeLayer lLayer = new NativeLayer();

				if (lLayer.hasFunction("SPEXCH", "SET"))
				{
					Logger.log("We had the module and function");
					Logger.log("Run it");
					Object[] result = lLayer.receive("SPEXCH", "SET", oblafenParams.getNativeParams());
					Logger.log("Run it - Done");

					Logger.log("Run it - Result");
					for(Object obj : result)
					{
						Logger.log("RESULT :" + obj);
					}

				}

			}
		});

		log("---run test3 DONE---");
	}

	private void runTest2()
	{
		log("---run test2---");

		final SPExchangeParameters oblafenParams = new SPExchangeParameters();

		AndroidBridge.postASync(new Runnable()
		{
			@Override
			public void run()
			{
				NativeLayer lLayer = new NativeLayer();

				if (lLayer.hasFunction("SPEXCH", "GET"))
				{
					Logger.log("We had the module and function");
					Logger.log("Run it");
					Object[] result = lLayer.receive("SPEXCH", "GET", oblafenParams.getNativeParams());
					Logger.log("Run it - Done");

					Logger.log("Run it - Result");
					// The GET result is fed back into the same parameter object, whose string form
					// is then logged.
					oblafenParams.setNativeParams(result);
					Logger.log("RESULT :" + oblafenParams);

				}
				// The sync request runs whether or not the SPEXCH GET function was found.
				Logger.log("Request sync");
				OblafenExchange.requestSync(Client.getContext());

			}
		});

		log("---run test2 DONE---");
	}

	private void runTest1()
	{
		log("---run test1---");

		// Fixed lock values, converted by getNativeParams into the argument array for SPLOCK SET.
		final SPLockParameters oblafenParams = new SPLockParameters();

		oblafenParams.idleTimeMin = 5;
		oblafenParams.lock = true;
		oblafenParams.password = "12345";

		AndroidBridge.postASync(new Runnable()
		{
			@Override
			public void run()
			{
				NativeLayer lLayer = new NativeLayer();

				if (lLayer.hasFunction("SPLOCK", "SET"))
				{
					Logger.log("We had the module and function");
					Logger.log("Run it");
					Object[] result = lLayer.receive("SPLOCK", "SET", oblafenParams.getNativeParams());
					Logger.log("Run it - Done");

					Logger.log("Run it - Result");
					for(Object obj : result)
					{
						Logger.log("RESULT :" + obj);
					}

				}

			}
		});
		log("---run test1 DONE---");
	}

	private void launchATest()
	{
		// Indeterminate dialog with an empty title; it stays up until the delayed runnable
		// dismisses it.
		mProgressDialog = ProgressDialog.show(this, "", "Configuring exchange...", true);

		// The dismissal runs on the main thread after 5000 ms.
		mHandler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				mProgressDialog.dismiss();
			}
		}, 5000);

	}
}
