// Stand-in for the e-mail application's ExchangeStore (its Exchange ActiveSync store); the real one
// is not part of this code.
package com.oblafen.email.mail.store;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.CalendarContract;
import android.provider.ContactsContract;

import com.oblafen.email.mail.AuthenticationFailedException;
import com.oblafen.email.mail.MessagingException;
import com.oblafen.email.mail.Store;
import com.oblafen.email.provider.EmailContent;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.concurrent.TimeUnit;

/**
 * The Exchange store of one URI eas[+ssl[+trustallcerts]]://[domain\]user:password@server, and the
 * system accounts of type "com.oblafen.exchange" that go with Exchange accounts.
 */
public class ExchangeStore extends Store
{
	private static final String ACCOUNT_TYPE = "com.oblafen.exchange";

	private final String mUri;

	public ExchangeStore(String aUri)
	{
		mUri = aUri;
	}

	/**
	 * Checks the URI: it must parse and name a server, and hold a user name and a password. No
	 * server is contacted.
	 */
	@Override
	public void checkSettings() throws MessagingException
	{
		URI lUri;
		try
		{
			lUri = new URI(mUri);
		}
		catch (URISyntaxException e)
		{
			throw new MessagingException("Malformed store URI", e);
		}
		if (lUri.getHost() == null)
		{
			throw new MessagingException("No server in store URI");
		}
		String lUserInfo = lUri.getUserInfo();
		if (lUserInfo == null || lUserInfo.indexOf(':') < 0)
		{
			throw new AuthenticationFailedException("No user name or password");
		}
		String lUser = lUserInfo.substring(0, lUserInfo.indexOf(':'));
		// The user may come after a domain and a backslash.
		lUser = lUser.substring(lUser.indexOf('\\') + 1);
		String lPassword = lUserInfo.substring(lUserInfo.indexOf(':') + 1);
		if (lUser.length() == 0 || lPassword.length() == 0)
		{
			throw new AuthenticationFailedException("No user name or password");
		}
	}

	/**
	 * Adds the system account named by the e-mail address, with contacts and calendar synced
	 * automatically as asked. The future's result names the account; getResult throws
	 * AuthenticatorException when the account could not be added.
	 */
	public static AccountManagerFuture<Bundle> addSystemAccount(Context aContext, EmailContent.Account aAccount,
			boolean aSyncContacts, boolean aSyncCalendar, AccountManagerCallback<Bundle> aCallback)
	{
		Account lSystemAccount = new Account(aAccount.getEmailAddress(), ACCOUNT_TYPE);
		Bundle lResult = null;
		if (AccountManager.get(aContext).addAccountExplicitly(lSystemAccount, getPassword(aAccount.getStoreUri(aContext)), null))
		{
			ContentResolver.setSyncAutomatically(lSystemAccount, ContactsContract.AUTHORITY, aSyncContacts);
			ContentResolver.setSyncAutomatically(lSystemAccount, CalendarContract.AUTHORITY, aSyncCalendar);
			lResult = new Bundle();
			lResult.putString(AccountManager.KEY_ACCOUNT_NAME, lSystemAccount.name);
			lResult.putString(AccountManager.KEY_ACCOUNT_TYPE, lSystemAccount.type);
		}
		return new DoneFuture<Bundle>(lResult, aCallback);
	}

	/**
	 * Removes the account's system account, and with it the account row, as the e-mail
	 * application drops accounts whose system account is gone.
	 */
	public static AccountManagerFuture<Boolean> removeSystemAccount(Context aContext, EmailContent.Account aAccount,
			AccountManagerCallback<Boolean> aCallback)
	{
		Account lSystemAccount = new Account(aAccount.getEmailAddress(), ACCOUNT_TYPE);
		boolean lRemoved = AccountManager.get(aContext).removeAccountExplicitly(lSystemAccount);
		aContext.getContentResolver().delete(EmailContent.Account.CONTENT_URI, BaseColumns._ID + "=?",
				new String[] { String.valueOf(aAccount.mId) });
		return new DoneFuture<Boolean>(Boolean.valueOf(lRemoved), aCallback);
	}

	/**
	 * @return the password in a store URI, or null when it has none
	 */
	private static String getPassword(String aUri)
	{
		try
		{
			String lUserInfo = new URI(aUri).getUserInfo();
			if (lUserInfo != null && lUserInfo.indexOf(':') >= 0)
			{
				return lUserInfo.substring(lUserInfo.indexOf(':') + 1);
			}
		}
		catch (URISyntaxException e)
		{
		}
		return null;
	}

	/**
	 * The future of work already done when it is handed out; a null result means it failed.
	 */
	private static class DoneFuture<V> implements AccountManagerFuture<V>
	{
		private final V mResult;

		DoneFuture(V aResult, AccountManagerCallback<V> aCallback)
		{
			mResult = aResult;
			if (aCallback != null)
			{
				aCallback.run(this);
			}
		}

		public boolean cancel(boolean aMayInterruptIfRunning)
		{
			return false;
		}

		public boolean isCancelled()
		{
			return false;
		}

		public boolean isDone()
		{
			return true;
		}

		public V getResult() throws AuthenticatorException
		{
			if (mResult == null)
			{
				throw new AuthenticatorException("The system account could not be added");
			}
			return mResult;
		}

		public V getResult(long aTimeout, TimeUnit aUnit) throws AuthenticatorException
		{
			return getResult();
		}
	}
}
