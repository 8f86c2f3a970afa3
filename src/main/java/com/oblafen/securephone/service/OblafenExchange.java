package com.oblafen.securephone.service;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;

import com.oblafen.email.Email;
import com.oblafen.email.ExchangeUtils;
import com.oblafen.email.activity.Welcome;
import com.oblafen.email.activity.setup.AccountSettingsUtils;
import com.oblafen.email.mail.store.ExchangeStore;
import com.oblafen.email.provider.EmailContent;
import com.oblafen.exchange.SyncManager;
import com.oblafen.securephone.service.OblafenException.NoAccountFound;
import com.oblafen.securephone.service.OblafenException.TooManyAccountsFound;
import com.oblafen.securephone.service.OblafenException.UnableToRestoreSettings;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * Links the EmailContent.Account rows to the system account of type "com.oblafen.exchange", and
 * supports reading, committing, syncing and deleting the single account.
 */
public class OblafenExchange {
	
	/**
	 * Class containing the data needed to create Exchange Account.
	 */
    public static class Settings {
    	
    	/** Hide default and only trusted authorities check */
    	public static final String ALLCERT_PROTOCOL = "trustallcerts"; 
    	/** Secure SSL to protocol string */
    	public static final String SSL_PROTOCOL = "ssl";
    	/** Exchange to protocol string */
    	public static final String EAS_PROTOCOL = "eas";

    	//sync window for email.
    	public static final int SYNC_WINDOW_1DAY = 1;
    	/**
    	 * Look-back codes count up from 1 (one day) to 6 (all); the default syncLookBack of 2 is
    	 * SYNC_WINDOW_3DAYS.
    	 */
    	public static final int SYNC_WINDOW_3DAYS = 2;
    	public static final int SYNC_WINDOW_1WEEK = 3;
    	public static final int SYNC_WINDOW_2WEEKS = 4;
    	public static final int SYNC_WINDOW_1MONTH = 5;
    	public static final int SYNC_WINDOW_ALL = 6;
    	
    	//sync interval/schedule
    	public static final int CHECK_INTERVAL_NEVER = -1;
    	
    	/**
    	 * Negative intervals are special schedules; positive values are the interval, with a
    	 * default of 10.
    	 */
    	public static final int CHECK_INTERVAL_PUSH = -2;

        public String emailAddress;
        
        public String senderName;
        public String displayName;
        
        public int syncInterval;
        public int syncLookBack;
        public int flags;
        public int deletePolicy;
        //useSsl is protocol eas + ssl
        public boolean useSSL;
        public boolean trustAllCerts;
        public String signature;
        
        /**
         * Set only by restoreFromAccount; it stays null for settings built from defaults.
         */
        public EmailContent.Account currentAccount;
        
        //System.Account data
        public String username;
        
        public String password;
        
        public String domain;
        
        public String server;
                
        public boolean enableContacts;
        
        public boolean enableCalendar;
        
        public boolean syncEmail;

        /**
         * Constructor of Settings(), Reset fields to default value.
         */
        public Settings() {
            resetToDefault();
        }
        
        /**
         * Resets all settings to their default values.
         */
        public void resetToDefault() {
            // Strings default to "" rather than null, so buildUri's domain.equals("") and the
            // string concatenation never see null.
            this.emailAddress = ""; 
            this.username = "";
            this.password = "";
            this.senderName = "";
            this.displayName = "";
            this.domain = ""; 
            this.server = ""; 
            this.signature = "";
            
            syncInterval 	= 	10; 
            syncLookBack 	=	SYNC_WINDOW_3DAYS;
            flags  	= 	1;
            deletePolicy 	= 	2;
            //clients are normally listed (true, true)
            enableContacts = true;
            enableCalendar = true;
            //SSL on by default, certificates validated
            useSSL = true;
            trustAllCerts = false;
            
            syncEmail = true;
        }
        
        /**
         * Restore all settings from stored account.
         * @param aContext Application context.
         * @param aAccount Account with settings to get data for current settings.  
         * @throws NoAccountFound No native Exchange account present.
         * @throws UnableToRestoreSettings The stored URI could not be parsed.
         */
        public void restoreFromAccount(Context aContext, EmailContent.Account aAccount) throws NoAccountFound, UnableToRestoreSettings {
        	Logger.trace();
        	// A null account only logs; every field keeps its current value and nothing is thrown.
        	if(aAccount == null) {
        		Logger.log("Account was null");
        	} else {
        		this.currentAccount = aAccount;
            	Account lExchangeAccount = null;
                try {
        			// Passing true makes extra system accounts no error; the first one is used.
        			lExchangeAccount = getNativeExchangeAccount(aContext, true);
        		} catch (NoAccountFound e) {
        			// Clears the half-filled settings before rethrowing, so callers never get a
        			// mix of defaults and restored data.
        			resetToDefault(); //prevent us from sending junk settings.
        			Logger.log("No account found.");
        			throw e;
        		} catch (TooManyAccountsFound e) { //not thrown when too many accounts are ignored.
        			e.printStackTrace();
        			
        		}
            	// Contact and calendar flags come from the system account's auto-sync state, not
            	// from the EmailContent row.
            	enableContacts = ContentResolver.getSyncAutomatically(lExchangeAccount, "com.android.contacts");
            	enableCalendar = ContentResolver.getSyncAutomatically(lExchangeAccount, "com.android.calendar");
            	
            	deletePolicy = aAccount.getDeletePolicy();
            	emailAddress = aAccount.getEmailAddress(); 
            	senderName = aAccount.getSenderName(); 
            	displayName = aAccount.getDisplayName();         
            	flags = aAccount.getFlags();
            	syncInterval = aAccount.getSyncInterval();
            	syncLookBack = aAccount.getSyncLookback();
            	signature = aAccount.getSignature();
            	//extract settings for later use.
            	String lUri = aAccount.getStoreUri(aContext);
            	try {
            		// Fills useSSL, trustAllCerts, username, password, server and domain, which
            		// the Account getters above do not supply.
            		restoreSettingFromUri(lUri);
            	} catch (URISyntaxException e) {
                    e.printStackTrace();
                    // Same rule as for NoAccountFound: no partly restored settings leave this
                    // method.
                    resetToDefault(); //prevent us from sending junk settings.
                    throw new UnableToRestoreSettings("Unable to restore internal URI:"+lUri);
				}

                Logger.log("restored account.("+emailAddress+")");
                Logger.log("---Settings after restore---");
                if(SecurePhoneSettings.DEBUG) dumpDataToLog();
        	}
        }
        
        /**
         * Dump data to log.
         */
        public void dumpDataToLog() {
			Logger.log("enableContacts:"+enableContacts);
			Logger.log("enableCalendars:"+enableCalendar);
			Logger.log("deletePolicy:"+deletePolicy);
			Logger.log("emailAddress:"+emailAddress); 
			Logger.log("senderName:"+senderName); 
			Logger.log("displayName:"+displayName);         
			Logger.log("flags:"+flags);
			Logger.log("syncInterval:"+syncInterval);
			Logger.log("syncLookBack:"+syncLookBack);
			Logger.log("useSSL:"+useSSL);
			Logger.log("trustAllCerts:"+trustAllCerts);
			Logger.log("currentAccount:"+currentAccount);
        	Logger.log("username:"+username);
        	Logger.log("password:xxx");
        	Logger.log("domain:"+domain);
        	Logger.log("server:"+server);
        	Logger.log("signature:"+signature);
        	Logger.log("syncEmail:"+syncEmail);
        }
        
        /**
         * Build exchange URI from settings
         * @return Exchange URI
         * @throws URISyntaxException If the URI cannot be built.
         */
        public URI buildUri() throws URISyntaxException {
        	// Scheme is "eas", "eas+ssl" or "eas+ssl+trustallcerts"; trustAllCerts only counts
        	// when useSSL is true.
        	StringBuilder lScheme = new StringBuilder();
	        lScheme.append(EAS_PROTOCOL);
	        if(this.useSSL) {
	        	//secure+ SSL+ TRUST+ CERT +uri
	            lScheme.append("+");
	            lScheme.append(SSL_PROTOCOL);
	            if(this.trustAllCerts) {
	            	lScheme.append("+"); 
	            	lScheme.append(ALLCERT_PROTOCOL);
	            }
	        }
	        
	        String lUsername = this.username;
	        // Domain and user are joined with one backslash, for example "CORP" and "ann" give
	        // "CORP\ann".
	        if(!domain.equals("")) lUsername = domain + "\\" + this.username;
	        // Port -1 leaves the port out, and path, query and fragment stay empty, so the URI is
	        // only scheme, user info and host.
	        URI lUri = new URI(lScheme.toString(), lUsername + ":" + this.password, this.server, -1, null, null, null);
	        return lUri;
        }
        
        /**
         * Reverse of buildUri: reads the scheme flags, credentials, host and optional domain back
         * out of a stored URI.
         */
        private void restoreSettingFromUri(String aUri) throws URISyntaxException {
        	URI lUri = new URI(aUri);
        	String scheme = lUri.getScheme();
        	Logger.log("scheme:"+scheme);
        	
        	// Substring tests on the scheme, so "eas+ssl+trustallcerts" sets both flags and plain
        	// "eas" sets neither.
        	this.useSSL = scheme.contains(SSL_PROTOCOL);
        	this.trustAllCerts = scheme.contains(ALLCERT_PROTOCOL);
        	//get loginString = username:password
        	String lUserInfo = lUri.getUserInfo();
        	int lColon = lUserInfo.indexOf(':');
        	this.username = lUserInfo.substring(0, lColon);
        	this.password = lUserInfo.substring(lColon + 1);
        	String [] lSplit;
        	this.server = lUri.getHost();
        	domain = "";
        	//split username, split[0]=domain, split[1]=username
        	lSplit = username.split("\\\\");
        	if(lSplit.length > 1) {
        		domain = lSplit[0]; //domain
            	username = lSplit[1]; //username  
        	}
        }
    }
	
    /**
    Check if the phone has any account configured.
    @return True if any account is added, false otherwise.
    */
	public static boolean hasExchangeAccount(Context aContext) {
		// Counts EmailContent.Account rows, not system accounts.
		return getAccountCount(aContext) > 0;
	}
	
	/**
	Get number of Exchange accounts.
	@param aContext Application context.
	@return number of accounts found in OS. (SP supports only 1)
	*/
	public static int getAccountCount(Context aContext) {
    	// The count stays 0 when the query returns no cursor.
    	Cursor cursor = null;
    	int lCount = 0;
    	try {
    		cursor = aContext.getContentResolver().query(EmailContent.Account.CONTENT_URI, null, null, null, null);
    	} finally {
        	if (cursor != null) {
        		lCount = cursor.getCount();
        		cursor.close();
        	}
    	}
    	return lCount;
	}

	/**
	 * The cursor is returned open and the caller must close it; more than one row is only logged.
	 */
	private static Cursor getCursorForAccount(Context aContext) {
		Cursor cursor = null;
    	try {
    		cursor = aContext.getContentResolver().query(EmailContent.Account.CONTENT_URI, null, null, null, null);
    	} finally {
        	if (cursor != null) {
        		int lCount = cursor.getCount();
        		if(lCount > 1) Logger.log("Wrong no. off accounts, only 1 allowed... count="+lCount);
        	}
    	}
    	return cursor;
	}
	
	/**
	Get Exchange account. 
	<p>Notice: Actual account is in AccountManager but EmailContent.Account for other info, same ID.
	@param aContext Application context
	@return EmailContent.Account found, NULL if none found.
	*/
	private static EmailContent.Account getExchangeAccount(Context aContext) {
		// Only the first row is read; any further accounts are ignored here.
		Cursor cursor = getCursorForAccount(aContext);
    	EmailContent.Account lAccount = null;
		if (cursor != null) {
    		int lCount = cursor.getCount();
    		
    		if(lCount > 0) {
    			Logger.log("Found some account(s):"+lCount);
    			cursor.moveToFirst();
                lAccount = EmailContent.Account.getContent(cursor, EmailContent.Account.class);
    		}
    		cursor.close();
    	}
		return lAccount;
	}

	/**
	Get Exchange Account settings.
	@param aContext Application context.
	@return Settings containing current settings.
	@throws NoAccountFound No native Exchange account present.
	@throws UnableToRestoreSettings The stored settings could not be restored.
	@throws TooManyAccountsFound Illegal number of accounts in SP.
	*/
	public static Settings getOblafenSettings(Context aContext)  throws NoAccountFound, UnableToRestoreSettings, TooManyAccountsFound {
		Settings lSettings = new Settings();
		EmailContent.Account lAccount = getExchangeAccount(aContext);
		lSettings.restoreFromAccount(aContext, lAccount);
		return lSettings;
	}
	
	/**
	Request Exchange syncronization.
	@return False if no native account could be found, true otherwise.
	*/
	public static boolean requestSync(Context aContext) {
		boolean result = true;
		
		Logger.trace();
        Account account = null; 
        try {
        	account = getNativeExchangeAccount(aContext, true);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
        
        final Bundle extras = new Bundle();
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_IGNORE_BACKOFF, true);
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_IGNORE_SETTINGS, true);
        ContentResolver.setMasterSyncAutomatically(true);
        
        boolean lEnableContacts = ContentResolver.getSyncAutomatically(account, "com.android.contacts");
        if(lEnableContacts) {
        	Logger.log("Request sync for contacts");
        	ContentResolver.requestSync(account, "com.android.contacts", extras);
        }
        
        boolean lEnableCalendar = ContentResolver.getSyncAutomatically(account, "com.android.calendar");
        if(lEnableCalendar) {
        	Logger.log("Request sync for calendar");
        	ContentResolver.requestSync(account, "com.android.calendar", extras);
        }
        
		return result;
	}

	/**
	Get Exchange Account from native/OS.
	@param aContext Application context.
	@return The first Exchange account found.
	@throws NoAccountFound No accounts present in native OS.
	@throws TooManyAccountsFound More that one account present, not supported by SP. 
	@see getNativeExchangeAccount(Context, boolean)
	*/
	public static Account getNativeExchangeAccount(Context aContext) throws NoAccountFound, TooManyAccountsFound {
		return getNativeExchangeAccount(aContext, false);
	}

	/**
	 * aIgnoreTooManyAccounts lets internal callers pick the first account; the public overload
	 * passes false and so throws on duplicates.
	 */
	private static Account getNativeExchangeAccount(Context aContext, boolean aIgnoreTooManyAccounts) throws NoAccountFound, TooManyAccountsFound {
		Logger.trace();
		AccountManager lAccountManager = AccountManager.get(aContext);
        Account[] lAccountList = lAccountManager.getAccountsByType("com.oblafen.exchange");
        
        // Zero accounts always throws, whatever the ignore flag is.
        if(lAccountList.length == 0) {
        	Logger.log("No account found.");
        	throw new NoAccountFound("No accounts found.");
        }
        
        if(lAccountList.length > 1) {
        	Logger.log("Too many accounts, found "+lAccountList.length+" accounts");
        	if(!aIgnoreTooManyAccounts) throw new TooManyAccountsFound("Ambiguous accounts. Should only be 1, found:"+lAccountList.length);
        }
        
        // Uses the first entry returned by getAccountsByType when duplicates are tolerated.
        return lAccountList[0];
	}

	/**
	Delete Exchange Account from OS.
	@param aContext Application Context.
	@param aAccount Account to delete.
	@return Result of deletion, true if done, false if failed.
	*/
	public static boolean deleteAccount(Context aContext, EmailContent.Account aAccount) {
		Logger.trace();

		Account lNativeAccount = null;
		try {
			// Lookup failures are only printed, so lNativeAccount may be null when it reaches
			// cancelSync.
			lNativeAccount = getNativeExchangeAccount(aContext);
		} catch (NoAccountFound e1) {
			e1.printStackTrace();
		} catch (TooManyAccountsFound e1) {
			e1.printStackTrace();
		}

		// Not sure if these are needed
		ContentResolver.cancelSync(lNativeAccount, null /* all */);
		// Stops the syncs of this account's id before its system account is removed.
		SyncManager.stopAccountSyncs(aAccount.mId);

		// Remove the account
		Logger.log("Remove account");
		// The null argument is passed as the third parameter of removeSystemAccount.
		AccountManagerFuture<Boolean> lResult = ExchangeStore.removeSystemAccount(aContext, aAccount, null);

		boolean lRemovalResult = false;
		try {
			// getResult blocks until the removal finishes.
			lRemovalResult = lResult.getResult();

			// Blocks the calling thread for 15 seconds after removal; run this off the UI thread.
			Thread.sleep(15000);// Wait for
								// sync manager
								// to finish.
		} catch (Exception e) {
			// Any failure, including interruption, returns false or whatever result was already
			// read.
			e.printStackTrace();
		}
		return lRemovalResult;
	}

	/**
	Remove current oblafen account
	@param aContext Application Context
	@return result of removal, true if done, false if not..
	@see deleteAccount(Context, EmailContent.Account)
	*/
	public static boolean deleteCurrentAccount(Context aContext) {
		// Returns false when no EmailContent account exists, without touching system accounts.
		EmailContent.Account lCurrentAccount = getExchangeAccount( aContext);
    	if(lCurrentAccount != null) return deleteAccount(aContext, lCurrentAccount);
    	return false;
	}

	/**
	Commit settings to OS.
	@param aContext Application Context.
	@param aSetting Settings to commit.
	@param aSyncNow If true, SP will request Exchange syncronization.
	@return True if success, false on failure.
	*/
	public static boolean commitSettings(Context aContext, Settings aSetting, boolean aSyncNow) {
		Logger.trace();
		if(SecurePhoneSettings.DEBUG) {
			Logger.log("---Trying commit following settings---");
			aSetting.dumpDataToLog();
		}
    	
    	// The old account is deleted first, so with commitSettings there is only one account at a
    	// time; this may block about 15 seconds.
    	EmailContent.Account lCurrentAccount = getExchangeAccount(aContext);
    	// A fresh row is always created; the deleted account's id is not reused.
    	EmailContent.Account lAccount = new EmailContent.Account();
    	if(lCurrentAccount != null) {
    		boolean lResult;
    		lResult = deleteAccount(aContext, lCurrentAccount);
    		Logger.log("Tried to delete old account result="+lResult);
    	} else {
    		Logger.log("No previous account, created new");
    	}
    	
        lAccount.setEmailAddress(aSetting.emailAddress); 
        lAccount.setSenderName(aSetting.senderName); 
        lAccount.setDisplayName(aSetting.displayName);
        lAccount.setSyncInterval(aSetting.syncInterval);
        lAccount.setSyncLookback(aSetting.syncLookBack);
        lAccount.setDeletePolicy(aSetting.deletePolicy);
        lAccount.setFlags(aSetting.flags);
        lAccount.setSignature(aSetting.signature);
        
        URI lStoreUri;
		try {
			lStoreUri = aSetting.buildUri();
		} catch (URISyntaxException e1) {
			e1.printStackTrace();
			// A bad URI returns false before anything is saved, but after the old account has
			// already been deleted.
			return false;
		}
		
        lAccount.setStoreUri(aContext, lStoreUri.toString());
        // Store and sender URIs are the same EAS URI.
        lAccount.setSenderUri(aContext, lStoreUri.toString());
        // Flag 0x10 stays set until the system account has been added
        lAccount.mFlags |= 0x10;
        AccountSettingsUtils.commitSettings(aContext, lAccount);
        
        Bundle lOptions = new Bundle();
        lOptions.putString("username", aSetting.emailAddress);
        lOptions.putString("password", aSetting.password);
        lOptions.putBoolean("contacts", aSetting.enableContacts);
        lOptions.putBoolean("calendar", aSetting.enableCalendar);
        
        AccountManagerFuture<Bundle> lBundle;
        // Contact and calendar sync are set when the system account is created.
        lBundle = ExchangeStore.addSystemAccount(aContext, lAccount, aSetting.enableContacts, aSetting.enableCalendar, null);
        
        Logger.log("Waiting for addAccount to complete...");
        try {
			// Waits for the system account; on cancel, authenticator or IO failure it returns
			// false with flag 0x10 still stored.
			lBundle.getResult();
		} catch (OperationCanceledException e) {
			e.printStackTrace();
			return false;
		} catch (AuthenticatorException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
        Logger.log("addAccount completed.");
        
        // Clears 0x10 and saves again now that the system account exists.
        lAccount.mFlags &= ~0x10;
    	AccountSettingsUtils.commitSettings(aContext, lAccount);
    	//start services
    	Email.setServicesEnabled(aContext);

    	//start the service immediately
    	ExchangeUtils.startExchangeService(aContext);

    	// Runs after the services are started, and its result is ignored.
    	if(aSyncNow) requestSync(aContext);
    	SharedPreferences prefs = aContext.getSharedPreferences(com.oblafen.email.activity.Welcome.class.getName(), Context.MODE_PRIVATE);
    	// Stores account_okay as false in the Welcome activity's preferences.
    	prefs.edit().putBoolean("account_okay", false).commit();
    	
		return true;
	}
	
}
