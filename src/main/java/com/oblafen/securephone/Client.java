/*
 * Process-wide static state for the app, set up in onCreate: the application context, a
 * main-thread Handler, the progress of the enterprise license (ELM) check and a list of observers
 * that updateState notifies. Exchange setup starts in hasExchangeRights or
 * checkForEnterpriseLicense, which request license activation with a key read from shared
 * preferences. The result arrives later through handleEnterpriseLicenseResponse, which either
 * resets the status for a retry or finishes and tries to apply Exchange settings. MigrationRunner
 * runs on its own thread and moves the in-app Exchange account into a system account through
 * AndroidBridge. Almost every helper reads sContext, so onCreate must run first.
 */
package com.oblafen.securephone;

import android.app.Application;
import android.app.enterprise.Account;
import android.app.enterprise.EnterpriseDeviceManager;
import android.app.enterprise.ExchangeAccountPolicy;
import android.app.enterprise.license.EnterpriseLicenseManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;

import com.oblafen.securephone.client.module.AndroidBridge;
import com.oblafen.securephone.client.module.CORE;
import com.oblafen.securephone.client.parameter.SPExchangeParameters;
import com.oblafen.securephone.devicemgmt.SpAdminController;
import com.oblafen.securephone.service.OblafenExchange;
import com.oblafen.securephone.service.Logger;
import com.oblafen.securephone.service.SecurePhoneLocalService;
import com.oblafen.securephone.service.SecurePhoneSettings;

import java.util.ArrayList;

public class Client extends Application {

    /**
     * Compared by installedNewVersion against the stored KEY_VERSION value; unrelated to
     * version(), which reads versionName from the installed package.
     */
    public static final String VERSION = "0.3";

    /**
     * Private preferences file holding the saved version, the license key, the system account
     * email and the client and server uids.
     */
    public static final String SHARED_PREF = "oblafen-prefs";

    public static final String KEY_VERSION = "version";

    /**
     * Observers must not add or remove themselves inside onClientStateChanged, because updateState
     * walks this list with a fail-fast for-each iterator.
     */
    private static ArrayList<ClientObserver> mObservers = new ArrayList<Client.ClientObserver>();

    /**
     * Carries no data, so an observer re-reads getElmStatus and the other static getters when it
     * is called.
     */
    public interface ClientObserver {
        public void onClientStateChanged();
    }

    public enum CONFIG_STATUS {
        NOT_SET, SET
    }

    /**
     * NONE is also re-entered after a retriable license error, so the next
     * checkForEnterpriseLicense call sends a new request.
     */
    public enum EXCHANGE_STATUS {
        NONE, // Waiting to be told to start registration or havent started
        // checking
        CHECKING, // In progress
        FINISHED
    }

    /**
     * Stays null until onCreate; getContext throws while it is null, and the methods that use it
     * directly fail the same way.
     */
    private static Context sContext;
    private static Handler gHandler;
    /**
     * Moves to CHECKING when activation is requested, and to FINISHED when the SDK is missing, the
     * permission is already held or a final response arrives.
     */
    private static EXCHANGE_STATUS mElmStatus = EXCHANGE_STATUS.NONE;
    /**
     * Computed once in onCreate from hasConfig; nothing else in this class updates it.
     */
    private static CONFIG_STATUS mConfigStatus = CONFIG_STATUS.NOT_SET;
    /**
     * Last error code from the license intent, or -1 when the extra is absent;
     * isErrorCodeRetriable reads it.
     */
    private static int mElmError = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be assigned before startMainService and hasConfig, which both read the context.
        sContext = this;
        gHandler = new Handler();

        Logger.log("OblafenApplication started.  V" + version());

        startMainService();

        // hasConfig reads the preferences file, which needs the context set just above.
        mConfigStatus = hasConfig() ? CONFIG_STATUS.SET : CONFIG_STATUS.NOT_SET;
    }

    /**
     * @return A human-friendly version and build string
     */
    public static String version() {
        // Fallback when there is no context yet or the package lookup fails.
        String lVersion = "0.00.0";
        if (sContext != null) {
            try {
                final PackageManager packageManager = sContext.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(sContext.getPackageName(), 0);
                lVersion = packageInfo.versionName;
            }
            catch (PackageManager.NameNotFoundException e) {
            }
        }
        // For example, versionName "1.2" gives "1.2 (Debug)" when isRelease is false. This check
        // also runs when sContext is null.
        lVersion += isRelease() ? "" : " (Debug)";
        return lVersion;
    }

    public static void addObserver(ClientObserver observer) {
        mObservers.add(observer);
    }

    public static void removeObserver(ClientObserver observer) {
        mObservers.remove(observer);

    }

    /**
     * @return true = success. has privilege or ELM registration succeeded.
     */
    public static boolean hasExchangeRights() {
        // If the permission is missing, the license request is started as a side effect and false
        // is returned at once. Callers learn of a later grant only through observers.
        Logger.trace();
        Logger.dumpStackTrace();
        // Check if we have access rights
        if (hasExternalExchangePermission()) {
            return true;
        } else {
            // Apply for rights
            checkForEnterpriseLicense();
        }
        return false;
    }

    public static EXCHANGE_STATUS getElmStatus() {
        return mElmStatus;
    }

    /**
     * Check if we already have permission to set Exchange external
     *
     * @return true = granted. false = not
     */
    private static boolean hasExternalExchangePermission() {
        String permission = "android.permission.sec.MDM_EXCHANGE";
        // Checked on every call rather than cached, so a grant that arrives after license
        // activation is seen on the next check.
        int res = getContext().checkCallingOrSelfPermission(permission);
        Logger.log("Checked for MDM_EXCHANGE: " + (res == PackageManager.PERMISSION_GRANTED));

        return (res == PackageManager.PERMISSION_GRANTED);
    }

    public static boolean shouldSetExternalExchange() {
        EnterpriseDeviceManager edm;
        // Detect EDM and know whether to go internal/external with exchange
        edm = (EnterpriseDeviceManager) getContext().getSystemService("enterprise_policy");
        if (edm != null) {
            try {
                // True only for SDK version 4 or later. NoSuchFieldError covers libraries that
                // lack the VERSION_4 constant, and the NullPointerException catch covers
                // getEnterpriseSdkVer returning null.
                if (edm.getEnterpriseSdkVer().compareTo(EnterpriseDeviceManager.EnterpriseSdkVersion.ENTERPRISE_SDK_VERSION_4) >= 0) {
                    // Enterprise lib found
                    return true;
                }
                else {
                    return false;
                }
            }
            catch (NoSuchFieldError e) {
                return false;
            }
            catch (NullPointerException ne) {
                return false;
            }
        }
        return false;
    }

    public static void checkForEnterpriseLicense() {
        /*
         * The following stuff is for Samsung EDM/ELM
         *
         * If we find that ELM can be initiated and agreed we can deduce wether
         * we have access rights.
         */

        // Check if the Enterprise SDK is available
        if (!shouldSetExternalExchange()) {
            // The SDK check comes first, so devices without the SDK end as FINISHED and notify
            // observers even though no license was ever requested.
            Logger.log("Wrong vendor (" + Build.MANUFACTURER + ") or SDK version: " + Build.VERSION.SDK_INT);
            // Handle this (Its called indirectly from hasExchangeRights)
            mElmStatus = EXCHANGE_STATUS.FINISHED;
            Client.updateState();
        }
        else if (!mElmStatus.equals(EXCHANGE_STATUS.NONE)) {
            // While CHECKING or after FINISHED, no new request is sent, but observers are still
            // notified.
            Logger.log("We are already checking or have checked for license.");
            Client.updateState();
        }
        else if (hasExternalExchangePermission()) {
            Logger.log("Permissions to use Enterprise functionality already granted");
            // Status becomes FINISHED here without calling updateState, so observers are not told.
            mElmStatus = EXCHANGE_STATUS.FINISHED;
            // Continue without callback.
        }
        else {
            // Fetch samsung license key
            Logger.log("Fetching Samsung license key");
            // If the key under "edm_license_key" is missing or empty, nothing happens and the
            // status stays NONE, so a later call tries again.
            SharedPreferences sharedPrefs = getContext().getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
            String elmKey = sharedPrefs.getString("edm_license_key", null);
            if (elmKey != null && elmKey.length() != 0) {
                // Fire request for license
                Logger.log("Requesting ELM with stored key");
                // CHECKING is set before activateLicense so repeat calls take the already-checking
                // branch. The outcome comes back later as an intent handled by
                // handleEnterpriseLicenseResponse.
                mElmStatus = EXCHANGE_STATUS.CHECKING;
                EnterpriseLicenseManager ELMInst = EnterpriseLicenseManager.getInstance(getContext());
                ELMInst.activateLicense(elmKey);
            }
        }
    }

    public static void handleEnterpriseLicenseResponse(Context context, Intent i) {

        // The information update is sent via intent. So, get information.
        String status = i.getStringExtra("edm.intent.extra.license.status");
        // Stored statically so isErrorCodeRetriable can read it. A missing extra gives -1, which
        // is nonzero and retriable.
        mElmError = i.getIntExtra("edm.intent.extra.license.errorcode", -1);

        // Traced cases: code 0 finishes; 201 finishes as final; -1 or 500 resets to NONE for a
        // retry. The status string is only logged.
        if (mElmError != 0 && isErrorCodeRetriable()) {
            mElmStatus = EXCHANGE_STATUS.NONE;
            Logger.log("Got ELM result [" + status + "] with code [" + mElmError + "], going to retry later");
        }
        else {
            mElmStatus = EXCHANGE_STATUS.FINISHED;
            // Give up when this happens
            Logger.log("Got ELM result [" + status + "] with code [" + mElmError + "], not going to retry any more");
            // Runs on every FINISHED response, final errors included, because
            // applyExchangeSettingsIfPossible checks the permission again itself.
            applyExchangeSettingsIfPossible(context);
        }
        // Observers are notified in both branches.
        Client.updateState();
    }

    private static void applyExchangeSettingsIfPossible(Context context) {
        // Without the permission, or without admin rights, nothing is applied and nothing is
        // scheduled for retry here.
        if (hasExternalExchangePermission()) {
            if (Client.isAdmin(context)) {
                // We can now set Exchange settings!!
                if (AndroidBridge.hasInternalExchange(context)) {
                    // The user has an Exchange account configged in Oblafen, set
                    // it in android settings
                    Logger.log("Migrating existing Exchange account to external");
                    // An existing in-app account takes precedence over stored pending settings;
                    // migration runs on a separate thread.
                    Client.migrateToExternalExchangeIfNeeded(context);
                }
                else if (AndroidBridge.hasNewExchangeSettings()) {
                    // We don't have an existing user but new Exchange settings
                    Logger.log("We have Exchange settings waiting to be applied, doing so now...");
                    // Pending settings are applied on the current thread, and then the in-app
                    // email and contacts components are disabled.
                    SPExchangeParameters params = AndroidBridge.restoreExchangeSettings();
                    AndroidBridge.onSystemExchangeSet(context, params);
                    // Disable internal eas without its apks being removed
                    unregActivitiesIfNeeded(context);
                }
            }
            else {
                Logger.log("For some reason it seems we don't have admin rights...will have to wait.");
            }
        }
    }

    /**
     * Iterate system EAS accounts and compare with saved system account.
     *
     * @return found account object or null
     */
    public static Account getExistingExchangeAccount(Context context) {

        EnterpriseDeviceManager edm;

        // Returns null unless the app is admin, a stored email exists, and the device manager and
        // account policy can both be obtained.
        if (isAdmin(context)) {

            // Read stored mail
            SharedPreferences sharedPrefs = context.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
            // Matching uses this stored email only; if no email was saved, no system accounts are
            // examined.
            String accEmail = sharedPrefs.getString("system_eas_account_email", null);
            // Get accounts
            if (accEmail != null) {
                edm = (EnterpriseDeviceManager) context.getSystemService("enterprise_policy");
                if (edm == null) {
                    Logger.log("Failed to get EDM instance, bailing out");
                }
                else {
                    // Diagnostic logging only; these results do not affect the lookup.
                    Logger.log("********** Samsung EDM thinks we're ADMIN: " + edm.isAdminActive(SpAdminController.getAdminComponent(context)));
                    Logger.log("******* Android thinks we're ADMIN: " + isAdmin(context));
                    Logger.log("******** Do we have android.permission.sec.MDM_EXCHANGE: " + hasExternalExchangePermission());
                    Logger.log("Getting account policy");
                    ExchangeAccountPolicy eap = edm.getExchangeAccountPolicy();
                    Account[] accts;
                    if (eap == null) {
                        Logger.log("ERROR: Failed to get Exchange Account Policy from EDM!");
                    }
                    else {
                        try {
                            // A SecurityException here, thrown when rights are lacking, returns
                            // null just as a missing account does.
                            accts = eap.getAllEASAccounts();
                        }
                        catch (SecurityException se) {
                            Logger.log("Got SecurityException when trying to get EAS accounts, bailing out");
                            se.printStackTrace();
                            return null;
                        }

                        if (accts != null) {
                            Logger.log("Checking " + accts.length + " accounts for " + accEmail);
                            // Iterate accounts and find a match
                            for (int i = 0; i < accts.length; i++) {
                                // Exact, case-sensitive String.equals; the first matching account
                                // is returned.
                                if (accts[i].mEmailAddress.equals(accEmail)) {
                                    return accts[i];
                                }
                            }
                            Logger.log("Did not find " + accEmail + " among accounts");
                        }
                        else {
                            Logger.log("Found 0 system exchange accounts");
                        }
                    }
                    // We had accounts but didnt match, or had no proper
                    // accounts.
                }
            }
        }
        return null;
    }

    public static boolean hasSystemExchangeAccount(Context context) {
        // All four checks must pass. hasExchangeRights may start a license request as a side
        // effect when the permission is missing.
        if (isAdmin(context)) {
            Logger.log("Checking if Exchange should be internal or external...");
            if (Client.shouldSetExternalExchange()) {
                Logger.log("Checking if we have the rights to set external Exchange...");
                if (Client.hasExchangeRights()) {
                    Logger.log("Checking for external Exchange account...");
                    if (getExistingExchangeAccount(context) == null) {
                        return false;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    public static void deleteExternalAccounts(Context context) {
        Account acc;
        EnterpriseDeviceManager edm;

        Logger.trace();
        Logger.log("Deleting all corporate accounts from the device");

        // The same stored-email lookup runs twice, once inside hasSystemExchangeAccount and once
        // here. Only the one system account whose email matches the stored email is deleted.
        if (hasSystemExchangeAccount(context)) {
            acc = getExistingExchangeAccount(context);
            if (acc != null) {

                edm = (EnterpriseDeviceManager) getContext().getSystemService("enterprise_policy");
                if (edm != null) {
                    // Delete account
                    ExchangeAccountPolicy eap = edm.getExchangeAccountPolicy();
                    if (eap != null) {
                        Logger.log("Deleting external Exchange Account: " + acc.mEmailAddress);
                        // Deletion is by the account's mId, not by its email.
                        eap.deleteAccount(acc.mId);
                    }
                }
            }
        }
    }

    public static void migrateToExternalExchangeIfNeeded(final Context context) {
        // Each call starts a new thread and returns at once; the caller gets no result back.
        Thread thread = new Thread(new MigrationRunner(context));
        thread.start();
    }

    /**
     * Fetches internal Exchange account from internal. Deletes corporate
     * accounts from the phone
     */
    public static void extractInternalExchangeAccount(Context context) {
        // Read current account parameters
        SPExchangeParameters params = new SPExchangeParameters();
        // Fills params in place from the in-app account.
        AndroidBridge.onSPExchangeGet(params);
        // Delete old account
        Logger.log("Read existing internal account: " + params.emailAddress);
        Logger.log("Deleting old account");
        // Parameters are read before the in-app account is deleted, then stored and flagged.
        // MigrationRunner therefore skips extraction on later runs and applies the stored settings
        // instead.
        OblafenExchange.deleteCurrentAccount(context);
        // Store account parameters in prefs
        AndroidBridge.storeExchangeSettings(params);
        // Save flag that we have external params waiting
        AndroidBridge.setNewExchangeSettingsFlag(true);
    }

    /**
     * Here we disable internal EAS receiver, since we have rights to use
     * external Exchange.
     */
    public static void unregActivitiesIfNeeded(Context context) {
        PackageManager pm;
        ArrayList<ComponentName> compList;

        try {
            // Components are disabled only when SDK 4 or later is present, the same test that
            // routes Exchange to the system account.
            if (!shouldSetExternalExchange()) {
                Logger.log("Internal EAS is in play, skipping unregging");
            }
            else {
                Logger.log("External EAS in play, unregistering internal handlers.");
                pm = getContext().getPackageManager();
                // Each class name is resolved against this app's package through
                // ComponentName(context, className).
                compList = new ArrayList<ComponentName>();
                String pack = "com.oblafen.email.activity.setup.AccountSettings";
                compList.add(new ComponentName(getContext(), pack));
                pack = "com.oblafen.email.activity.AccountShortcutPicker";
                compList.add(new ComponentName(getContext(), pack));
                pack = "com.oblafen.email.activity.MessageList";
                compList.add(new ComponentName(getContext(), pack));
                pack = "com.oblafen.email.activity.FolderMessageList";
                compList.add(new ComponentName(getContext(), pack));
                pack = "com.oblafen.email.activity.MessageCompose";
                compList.add(new ComponentName(getContext(), pack));
                pack = "com.oblafen.email.service.EmailBroadcastReceiver";
                compList.add(new ComponentName(getContext(), pack));
                pack = "com.oblafen.exchange.ContactsSyncAdapterService";
                compList.add(new ComponentName(getContext(), pack));
                pack = "com.oblafen.exchange.CalendarSyncAdapterService";
                compList.add(new ComponentName(getContext(), pack));
                pack = "com.oblafen.email.service.EasAuthenticatorService";
                compList.add(new ComponentName(getContext(), pack));
                pack = "com.oblafen.email.service.EasAuthenticatorServiceAlternate";
                compList.add(new ComponentName(getContext(), pack));
                pack = "com.oblafen.contacts.ContactsListActivity";
                compList.add(new ComponentName(getContext(), pack));
                pack = "com.oblafen.contacts.SearchResultsActivity";
                compList.add(new ComponentName(getContext(), pack));
                pack = "com.oblafen.contacts.ui.ShowOrCreateActivity";
                compList.add(new ComponentName(getContext(), pack));
                pack = "com.oblafen.contacts.ui.QuickContactActivity";
                compList.add(new ComponentName(getContext(), pack));
                pack = "com.oblafen.contacts.ContactShortcut";
                compList.add(new ComponentName(getContext(), pack));
                pack = "com.oblafen.contacts.alias.MessageShortcut";
                compList.add(new ComponentName(getContext(), pack));
                pack = "com.oblafen.contacts.ViewContactActivity";
                compList.add(new ComponentName(getContext(), pack));
                pack = "com.oblafen.contacts.ui.EditContactActivity";
                compList.add(new ComponentName(getContext(), pack));
                pack = "com.oblafen.contacts.ContactOptionsActivity";
                compList.add(new ComponentName(getContext(), pack));
                pack = "com.oblafen.contacts.ImportVCardActivity";
                compList.add(new ComponentName(getContext(), pack));

                // Do this vessel by vessel
                for (ComponentName cn : compList) {
                    // A disabled component cannot be launched or receive broadcasts until it is
                    // re-enabled. DONT_KILL_APP keeps the process running.
                    pm.setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                }
            }
        }
        catch (Exception e) {
            // An exception stops the loop; components disabled before the failing one stay
            // disabled.
            Logger.log("Exception caught while disabling Oblafen EAS components: " + e.getMessage());
        }
    }

    /**
     * @return true = success
     */
    public static boolean isAdmin(Context context) {
        return SpAdminController.isRegisteredAsAdmin(context);
    }

    /*
     * Check wether we have the configuration ints in shared prefs
     */
    public static boolean hasConfig() {
        SharedPreferences lPreferences = getContext().getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
        // Both uids must be positive. Missing keys default to 0, so a fresh install reports no
        // config.
        int lClient = lPreferences.getInt("client_uid", 0);
        int lServer = lPreferences.getInt("server_uid", 0);
        return (lClient > 0 && lServer > 0) ? true : false;
    }

    /**
     * Notify all observers that this state has changed
     */
    public static void updateState() {
        // Runs synchronously on the caller's thread, which is a background thread when reached
        // from MigrationRunner through hasExchangeRights.
        for (ClientObserver observer : mObservers) {
            observer.onClientStateChanged();
        }
    }

    /**
     * Reports false whenever the enterprise SDK is present, whatever the in-app account count.
     */
    public static boolean hasLocalAccount() {
        // When external Exchange is used, we always pretend to not have
        // a local account
        return (!Client.shouldSetExternalExchange()) && (OblafenExchange.getAccountCount(getContext()) > 0);
    }

    public static boolean isUninst() {
        // Stages 0 and 3 give false; any other stage value gives true.
        if ((CORE.UninstStage() == 0) || (CORE.UninstStage() == 3)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Any debug flag forces false. Otherwise the native result must be a non-empty array whose
     * first element is a Boolean, or false is returned.
     */
    public static boolean isRelease() {
        if (SecurePhoneSettings.DEVELOPER_MODE) return false;
        if (SecurePhoneSettings.DEBUG) return false;
        if (SecurePhoneSettings.DEBUG_INSTALL_FIRST_TIME) return false;
        Object[] lResult = AndroidBridge.callNative("CORE", "RELEASED", null);
        if (lResult == null) return false;
        if (lResult.length < 1) return false;
        if (!(lResult[0] instanceof Boolean)) return false;

        return (Boolean) lResult[0];
    }

    public static Context getContext() {
        if (sContext == null) {
            // Fails loudly with a message when used before onCreate has run.
            throw new NullPointerException("Application context creation went wrong");
        }
        return sContext;
    }

    public static Handler getHandler() {
        if (gHandler == null) {
            throw new NullPointerException("Application has no handler.");
        }
        return gHandler;
    }

    public static void startMainService() {
        new Thread(new Runnable() {
            public void run() {
                // The service start happens on a new thread, so onCreate does not wait for it.
                Intent lServiceIntent = new Intent(sContext, SecurePhoneLocalService.class);
                sContext.startService(lServiceIntent);
            }
        }).start();
    }

    public static void stopMainService() {
        SecurePhoneLocalService.stopService(sContext);
    }

    public static boolean installedNewVersion() {
        String installed = "null";
        SharedPreferences lPreferences = sContext.getSharedPreferences(Client.SHARED_PREF, Context.MODE_PRIVATE);
        // Returns true only when the stored version equals VERSION. A missing key falls back to
        // the literal "null", which gives false.
        installed = lPreferences.getString(Client.KEY_VERSION, installed);
        return installed.equals(Client.VERSION);
    }

    public static boolean isLaunchedFirstTime() {
        boolean firstRun = false;
        SharedPreferences lPreferences = sContext.getSharedPreferences(Client.SHARED_PREF, Context.MODE_PRIVATE);
        String installed = null;
        installed = lPreferences.getString(Client.KEY_VERSION, installed);
        // A first run is either no version stored yet or the debug flag forcing it.
        if (installed == null || SecurePhoneSettings.DEBUG_INSTALL_FIRST_TIME) {
            firstRun = true;
        }

        return firstRun;
    }

    public static void setInstalledNewVersion(String aVersionString) {
        Logger.log("Saving version->" + aVersionString);
        // Clearing the flag makes isLaunchedFirstTime return false for the rest of this process
        // once a version is saved.
        SecurePhoneSettings.DEBUG_INSTALL_FIRST_TIME = false;

        SharedPreferences lPreferences = sContext.getSharedPreferences(Client.SHARED_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor lPrefEdit = lPreferences.edit();
        lPrefEdit.putString(Client.KEY_VERSION, aVersionString);
        // commit writes synchronously, so a following read sees the new version.
        lPrefEdit.commit();
    }

    public static String getModuleStringSetting(String aModule, String aKey) {
        if (aModule == null) return null;
        if (aKey == null) return null;

        // Module "mail" maps to the preferences file "MOD-MAIL"; names that differ only in case
        // share one file.
        String lName = "MOD-" + aModule;
        lName = lName.toUpperCase();

        SharedPreferences lPref = sContext.getSharedPreferences(lName, Context.MODE_PRIVATE);
        String lString = null;
        try {
            // The catch covers getString throwing ClassCastException when the key holds a
            // non-String value, in which case null is returned.
            lString = lPref.getString(aKey, lString);
        }
        catch (Exception lE) {
        }
        return lString;
    }

    public static void setModuleSetting(String aModule, String aKey, String aValue) {
        if (aModule == null) return;
        if (aKey == null) return;

        String lModule = "NULL";
        if (aModule != null) lModule = aModule;

        String lName = "MOD-" + lModule;
        // Uses the same upper-cased "MOD-" name as getModuleStringSetting, so values written here
        // are read back there.
        lName = lName.toUpperCase();

        SharedPreferences lPreferences = sContext.getSharedPreferences(lName, Context.MODE_PRIVATE);
        SharedPreferences.Editor lPref = lPreferences.edit();
        try {
            // A null value removes the key instead of storing anything.
            if (aValue == null) {
                Logger.log("  Removing " + lName + "/" + aKey);
                lPref.remove(aKey);
            }
            else {
                Logger.log("  Setting " + lName + "/" + aKey + " to \"" + aValue + "\"");
                lPref.putString(aKey, aValue);
            }
        }
        catch (Exception lE) {
        }
        // Commits even after a caught exception, so edits made before it still persist.
        lPref.commit();
    }

    /**
     * ELM error codes 201-203 are final; everything else may be retried.
     */
    private static boolean isErrorCodeRetriable() {
        // Example: 202 returns false and the check ends as FINISHED; 0 never reaches here, and 1
        // or -1 return true.
        switch (mElmError) {
            case 201:
            case 202:
            case 203:
                return false;
            default:
                return true;
        }
    }

    /**
     * Holds the context passed in so the migration checks run on its own thread.
     */
    private static class MigrationRunner implements Runnable {

        private Context mPrivContext;

        public MigrationRunner(Context context) {
            mPrivContext = context;
        }

        public void run() {
            // Each guard only logs and returns; nothing reschedules the migration, so a later
            // caller must start it again.
            if (!Client.isAdmin(mPrivContext)) {
                Logger.log("Don't have admin rights, bailing out until we do...");
            }
            else if (!Client.shouldSetExternalExchange()) {
                Logger.log("Don't have EDM libs, nothing to do...");
            }
            else if ((!OblafenExchange.hasExchangeAccount(mPrivContext)) && (!AndroidBridge.hasNewExchangeSettings())) {
                Logger.log("Didn't find an Exchange account to migrate...");

            }
            else {
                // We have admin rights and an Exchange account,
                // we can set external Exchange
                if (Client.hasSystemExchangeAccount(mPrivContext)) {
                    // Already set, nothing to do
                    Logger.log("Already have an external Exchange account set, no need to migrate...");
                }
                else {
                    // Read account parameters and wipe from phone
                    if (AndroidBridge.hasNewExchangeSettings() == false) {
                        // If we already have stored settings we skip
                        // extracting (and deleting) and just try to set
                        // the settings
                        Client.extractInternalExchangeAccount(mPrivContext);
                    }
                    // Without rights yet, this starts a license request, and the settings stay
                    // stored and flagged. A final license response can then apply them through
                    // applyExchangeSettingsIfPossible.
                    if (Client.hasExchangeRights()) {
                        SPExchangeParameters params = AndroidBridge.restoreExchangeSettings();
                        // Set external account
                        AndroidBridge.onSystemExchangeSet(mPrivContext, params);
                    }
                }
            }
        }

    }
}
