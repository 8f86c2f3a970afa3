package com.oblafen.email.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;

import com.oblafen.email.Email;
import com.oblafen.email.ExchangeUtils;
import com.oblafen.email.activity.setup.AccountSetupExchangeLimited;
import com.oblafen.email.mail.AuthenticationFailedException;
import com.oblafen.email.mail.MessagingException;
import com.oblafen.email.mail.Store;
import com.oblafen.email.provider.EmailContent.Account;
import com.oblafen.securephone.client.ui.SPActivityDispatcher;
import com.oblafen.securephone.service.SecurePhoneSettings;

/**
 * The default activity for the application. This one inspects the account configuration state and
 * decides which Activity to launch, if any.
 */
public class Welcome extends Activity {
	/**
	 * Preference key that is set once the account settings have been checked,
	 * so the check is not repeated on later starts.
	 */
	public static final String ACCOUNT_OKAY_PREFS = "account_okay";

	/**
	 * Holds the id of the single account found in onCreate so onActivityResult can open its
	 * message list. It stays -1 until then.
	 */
	private long iTempAccountId = -1;

	/**
	 * Start the welcome/login activity format the specified parent.
	 * 
	 * @param fromActivity
	 */
	public static void actionStart(final Activity fromActivity) {
		Intent intent = new Intent(fromActivity, Welcome.class);
		fromActivity.startActivity(intent);
	}

	/**
	 * Start the welcome/login activity format the given context.
	 * 
	 */
	public static void actionStart(final Context aContext) {
		Intent intent = new Intent(aContext, Welcome.class);
		// Needed because the context may not be an Activity, and starting an activity from outside
		// one requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		aContext.startActivity(intent);
	}

	/**
	 * Controller.
	 * 
	 * 
	 */
	@Override
	public void onCreate(final Bundle icicle) {
		super.onCreate(icicle);
		Email.setNotifyUiAccountsChanged(false);

		// When a bulk upgrade is running this start ends here, before the exchange service is
		// started and before any account lookup.
		if (UpgradeAccounts.doBulkUpgradeIfNecessary(this)) {
			finish();
			return; // NOTE: Discards onCreate()
		}
		// Make sure the exchange service is running
		ExchangeUtils.startExchangeService(this);

		// In developer mode, only continue when explicitly asked to ignore
		// the account check.
		if (SecurePhoneSettings.DEVELOPER_MODE) {
			Intent lIntent = getIntent();
			if (lIntent != null) {
				// Only an explicit "ignore_account" extra set to true lets developer mode go on to
				// the account lookup. A missing extra counts as false. With no intent at all, the
				// check is skipped.
				if (!lIntent.getBooleanExtra("ignore_account", false)) {
					SPActivityDispatcher.actionShowNoAccountSet(this);
					finish();
					return; // NOTE: Discards onCreate()
				}
			}
		}

		Cursor c = null;
		try {
			c = getContentResolver().query(Account.CONTENT_URI,
					Account.ID_PROJECTION, null, null, null);
			// The number of accounts picks the path. None shows the no-account screen, exactly one
			// is checked in the background, and more than one opens the account list.
			switch (c.getCount()) {
			case 0:
				SPActivityDispatcher.actionShowNoAccountSet(this);
				break;

			case 1:

				// Get first account that we found.
				c.moveToFirst();
				long accountId = c.getLong(0);
				iTempAccountId = accountId;
				Account lAccount = Account.restoreAccountWithId(this, accountId);

				// The return below still closes the cursor in the finally block, but it skips
				// finish(). Only the task's success results finish this activity.
				CheckAccountTask lTask = new CheckAccountTask();
				lTask.execute(lAccount, this, this.getApplication(), new Long(
						accountId));

				// The task finishes this activity when it is done.
				return;

			default:
				AccountFolderList.actionShowAccounts(this);
				break;
			}

		} finally {
			if (c != null) {
				c.close();
			}
		}

		finish();

	}

	/**
	 * Checks the settings of the given account on the CheckAccount thread and
	 * waits for the result.
	 * 
	 */
	private int checkAccountValidity(final Account aAccount) {
		// Blocks the calling thread until the check thread ends. If the wait is interrupted, the
		// value returned is whatever iResult holds then, which is 0 if the check has not finished.
		CheckAccount lCheck = new CheckAccount();
		lCheck.iAccount = aAccount;
		lCheck.iActivity = this;
		lCheck.iApplication = this.getApplication();

		lCheck.start();
		try {
			lCheck.join();
		} catch (InterruptedException e) {
			// nothing to do here
		}

		return lCheck.iResult;
	}

	/**
	 * Opens the message list of the checked account when the request with
	 * code 1 returns successfully.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 with RESULT_OK opens the checked account. Any other result is
		// ignored.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				MessageList.actionHandleAccount(this, iTempAccountId, 0);
			}
		}
	}

	private class CheckAccountTask extends AsyncTask<Object, Void, Object> {
		@Override
		protected Object doInBackground(Object... param) {
			Account lAccount = (Account) param[0];
			Activity lActivity = (Activity) param[1];
			Application lApplication = (Application) param[2];
			Long lAccountId = (Long) param[3];

			Integer lResult = Integer.valueOf(0);
			
			if (lResult.intValue() == 0) {
				SharedPreferences prefs = lActivity.getSharedPreferences(
						Welcome.class.getName(), MODE_PRIVATE);
				// The flag lives in preferences named after this class. Once it is true, later
				// starts skip the network check and report result 4.
				if (prefs.getBoolean(ACCOUNT_OKAY_PREFS, false) == false) {
					try {
						ExchangeUtils.startExchangeService(lActivity);
						Store store = Store.getInstance(lAccount
								.getStoreUri(lActivity), lApplication, null);
						store.checkSettings();
						// Remember that this account was okay, so we won't ask
						// again.
						prefs.edit().putBoolean(ACCOUNT_OKAY_PREFS, true)
								.commit();
						lResult = 1; // success
					} catch (AuthenticationFailedException e) {
						lResult = 2; // bad password
					} catch (MessagingException e) {
						// other failures assume success
						prefs.edit().putBoolean(ACCOUNT_OKAY_PREFS, true)
								.commit();
						lResult = 3; // Success with message
					}
				} else {
					lResult = 4; // Account has already been accepted.
				}
			}
			
			// onPostExecute reads this array by position, so the order must stay result, account,
			// activity, account id.
			return new Object[] { lResult, lAccount, lActivity, lAccountId };
		}

		@Override
		protected void onProgressUpdate(Void... nothing) {
		}

		@Override
		protected void onPostExecute(Object aResult) {
			Integer lResult = (Integer)(((Object[])aResult)[0]);
			Account lAccount = (Account)(((Object[])aResult)[1]);
			Activity lActivity = (Activity)(((Object[])aResult)[2]);
			Long lAccountId = (Long)(((Object[])aResult)[3]);

			// Results 2 and 5 open the settings editor without finishing this activity. Any other
			// value, including 0, does nothing, and the activity stays open.
			switch (lResult) {
			case 1: // success
			case 3: // Success with message
			case 4: // Account has already been accepted.
				MessageList.actionHandleAccount(lActivity, lAccountId, 0);
				finish();
				break;

			case 2: // bad password
			case 5:
				AccountSetupExchangeLimited.actionEditSettings(lActivity, lAccount);
				break;

			default:
				// Undefined Error do nothing
				break;
			}
		}

	}
	
	private static class CheckAccount extends Thread {
		public Account iAccount = null;
		public Activity iActivity = null;
		public Application iApplication = null;

		/**
		 * Stays 0 unless run() reaches one of its assignments: 1 for success, 2 for failed
		 * authentication, 3 for any other messaging failure.
		 */
		public int iResult = 0;

		@Override
		public void run() {
			System.out.println("1");
			try {
				System.out.println("1a");
				ExchangeUtils.startExchangeService(iActivity);
				System.out.println("1b");
				Store store = Store.getInstance(iAccount.getStoreUri(iActivity),
						iApplication, null);
				System.out.println("1c");
				store.checkSettings();
				System.out.println("1d");
				iResult = 1;
			} catch (AuthenticationFailedException afe) {
				// Go straight to the settings screen.
				iResult = 2;
				afe.printStackTrace(System.out);

			} catch (MessagingException me) {
				// Assume success.
				iResult = 3;
				me.printStackTrace(System.out);
			}
			System.out.println("3");
		}
	}
}
