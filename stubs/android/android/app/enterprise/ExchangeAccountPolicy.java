// Stand-in for Samsung's enterprise SDK class android.app.enterprise.ExchangeAccountPolicy; the
// real one is not part of this code.
package android.app.enterprise;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;

import java.security.SecureRandom;
import java.util.ArrayList;

/**
 * Keeps the system Exchange accounts in memory. Every setter returns false, or -1, when no account
 * has the given id.
 */
public class ExchangeAccountPolicy
{
	private final Context mContext;
	private final ArrayList<Account> mAccounts = new ArrayList<Account>();
	private long mNextId = 1;
	/** The id this device gives Exchange servers, made once per policy. */
	private final String mDeviceId;

	ExchangeAccountPolicy(Context aContext)
	{
		mContext = aContext;
		mDeviceId = "android" + Long.toHexString(new SecureRandom().nextLong());
	}

	public synchronized Account[] getAllEASAccounts()
	{
		return mAccounts.toArray(new Account[mAccounts.size()]);
	}

	public synchronized boolean deleteAccount(long aAccId)
	{
		return mAccounts.remove(find(aAccId));
	}

	/**
	 * @return the new account's id
	 */
	public synchronized long addNewAccount(String aEmailAddress, String aUser, String aDomain, String aServer, String aPassword)
	{
		Account lAccount = new Account();
		lAccount.mId = mNextId++;
		lAccount.mEmailAddress = aEmailAddress;
		lAccount.mSenderName = aUser;
		lAccount.mDomain = aDomain;
		lAccount.mHost = aServer;
		lAccount.mPassword = aPassword;
		mAccounts.add(lAccount);
		return lAccount.mId;
	}

	public synchronized long setAccountBaseParameters(String aUser, String aDomain, String aEmailAddress, String aHost, long aAccId)
	{
		Account lAccount = find(aAccId);
		if (lAccount == null)
		{
			return -1;
		}
		lAccount.mSenderName = aUser;
		lAccount.mDomain = aDomain;
		lAccount.mEmailAddress = aEmailAddress;
		lAccount.mHost = aHost;
		return aAccId;
	}

	public synchronized boolean setPassword(String aPassword, long aAccId)
	{
		Account lAccount = find(aAccId);
		if (lAccount == null)
		{
			return false;
		}
		lAccount.mPassword = aPassword;
		return true;
	}

	public synchronized boolean setSyncInterval(int aSyncInterval, long aAccId)
	{
		Account lAccount = find(aAccId);
		if (lAccount == null)
		{
			return false;
		}
		lAccount.mSyncInterval = aSyncInterval;
		return true;
	}

	public synchronized boolean setPastDaysToSync(int aPastDays, long aAccId)
	{
		Account lAccount = find(aAccId);
		if (lAccount == null)
		{
			return false;
		}
		lAccount.mSyncLookback = aPastDays;
		return true;
	}

	public synchronized boolean setSignature(String aSignature, long aAccId)
	{
		Account lAccount = find(aAccId);
		if (lAccount == null)
		{
			return false;
		}
		lAccount.mSignature = aSignature;
		return true;
	}

	/**
	 * Tasks and notes are not kept by this stand-in.
	 */
	public synchronized boolean setDataSyncs(boolean aSyncCalendar, boolean aSyncContacts, boolean aSyncTasks, boolean aSyncNotes, long aAccId)
	{
		Account lAccount = find(aAccId);
		if (lAccount == null)
		{
			return false;
		}
		lAccount.mSyncCalendar = aSyncCalendar;
		lAccount.mSyncContacts = aSyncContacts;
		return true;
	}

	public synchronized boolean setSSL(boolean aUseSSL, long aAccId)
	{
		Account lAccount = find(aAccId);
		if (lAccount == null)
		{
			return false;
		}
		lAccount.mUseSSL = aUseSSL;
		return true;
	}

	public String getDeviceId()
	{
		return mDeviceId;
	}

	/**
	 * Tells the rest of the device that the system accounts changed.
	 */
	public void sendAccountsChangedBroadcast()
	{
		mContext.sendBroadcast(new Intent(AccountManager.LOGIN_ACCOUNTS_CHANGED_ACTION));
	}

	private Account find(long aAccId)
	{
		for (Account lAccount : mAccounts)
		{
			if (lAccount.mId == aAccId)
			{
				return lAccount;
			}
		}
		return null;
	}
}
