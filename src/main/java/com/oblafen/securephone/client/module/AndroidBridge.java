/*
 * Bridges remote management commands to Android device services: it applies screen lock and
 * password policy through an admin controller, reads and writes a mail-sync account either in the
 * app's own Exchange settings or through an enterprise account policy service, wipes the device
 * fully or in stages, and reports telephony, manufacturer and installed-package details into
 * parameter objects. Every method is static and gets its Context from Client.getContext(), so that
 * context must exist before any call. Both Exchange write paths hold EXCHANGE_LOCK, so two updates
 * never run at the same time. A private preferences file named "oblafen-prefs" is shared state: it
 * holds the client id, the new-account flag and copies of system account fields that the read path
 * takes back from there. Sync intervals move between an index form carried in parameters and a
 * minutes form kept on the device, converted by a lookup table one way and by chains of
 * comparisons the other way.
 */
package com.oblafen.securephone.client.module;

import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.admin.DevicePolicyManager;
import android.app.enterprise.EnterpriseDeviceManager;
import android.app.enterprise.ExchangeAccountPolicy;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.oblafen.common.rest.packages.device.DeviceDataField;
import com.oblafen.securephone.Client;
import com.oblafen.securephone.client.NativeLayer;
import com.oblafen.securephone.client.SpClientBridge;
import com.oblafen.securephone.client.parameter.SPDeviceParameters;
import com.oblafen.securephone.client.parameter.SPExchangeParameters;
import com.oblafen.securephone.client.parameter.SPLockParameters;
import com.oblafen.securephone.client.parameter.SPWipeParameters;
import com.oblafen.securephone.client.parameter.SpSwInstallParameters;
import com.oblafen.securephone.devicemgmt.SpAdminController;
import com.oblafen.securephone.network.DeviceDataFieldCommunicator;
import com.oblafen.securephone.service.OblafenException;
import com.oblafen.securephone.service.OblafenExchange;
import com.oblafen.securephone.service.Logger;
import com.oblafen.securephone.sms.SpSmsManager;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class AndroidBridge {

    /**
     * Keys in the "oblafen-prefs" file for the stored copy of the system Exchange account;
     * storeExchangeSettings, restoreExchangeSettings, onSystemExchangeSet and onSystemExchangeGet
     * must all use the same keys, or values written by one will read back as defaults in another.
     */
    public static final String CLIENT_BRIDGE_PREF_SYSTEM_EAS_ACCOUNT_PASSWORD = "system_eas_account_password";
    public static final String CLIENT_BRIDGE_PREF_SYSTEM_EAS_ACCOUNT_SERVER = "system_eas_account_server";
    public static final String CLIENT_BRIDGE_PREF_SYSTEM_EAS_ACCOUNT_DOMAIN = "system_eas_account_domain";
    public static final String CLIENT_BRIDGE_PREF_SYSTEM_EAS_ACCOUNT_USERNAME = "system_eas_account_username";
    public static final String CLIENT_BRIDGE_PREF_SYSTEM_EAS_ACCOUNT_EMAILADDRESS = "system_eas_account_email";
    public static final String CLIENT_BRIDGE_PREF_SYSTEM_EAS_ACCOUNT_SYNCINTERVAL = "system_eas_account_syncinterval";
    public static final String CLIENT_BRIDGE_PREF_SYSTEM_EAS_ACCOUNT_SSL = "system_eas_account_ssl";
    /**
     * This key holds a flag rather than an account field: setNewExchangeSettingsFlag writes it and
     * hasNewExchangeSettings reads it, with false when absent.
     */
    public static final String CLIENT_BRIDGE_PREF_SYSTEM_HAS_NEW_EAS_ACCOUNT = "system_has_new_eas_account";
    public static final String CLIENT_BRIDGE_PREF_SYSTEM_EAS_ACCOUNT_SYNCLOOKBACK = "system_eas_account_synclookback";
    public static final String CLIENT_BRIDGE_PREF_SYSTEM_EAS_ACCOUNT_SIGNATURE = "system_eas_account_signature";
    public static final String CLIENT_BRIDGE_PREF_SYSTEM_EAS_ACCOUNT_ENABLECALENDAR = "system_eas_account_usecalendar";
    public static final String CLIENT_BRIDGE_PREF_SYSTEM_EAS_ACCOUNT_ENABLECONTACTS = "system_eas_account_usecontacts";

    
    
    /**
     * Minimum length used by the policy-only branch of onSPLockSet when passwordLength arrives as
     * -1.
     */
    public static final int DEFAULT_PASSWORD_LENGTH = 4;
    /**
     * Monitor held by onSPExchangeSet and onSystemExchangeSet; the two get methods run without it.
     */
    public static final Object EXCHANGE_LOCK = new Object();

    /**
     * Sets the state of the device lock and the password policy.
     * 
     * @param params
     * @return true if the policy was applied, false if not registered as administrator
     */
    public static boolean onSPLockSet(SPLockParameters params) {
        // params must be non-null, since its toString is called before any other check.
        Logger.log(params.toString());

        SpAdminController admin = new SpAdminController(Client.getContext());
        // Without device admin registration no policy call is made and false is returned; this is
        // the only path that returns false.
        if (!SpAdminController.isRegisteredAsAdmin(Client.getContext())) {
            Logger.log("Is not system administrator");
            return false;
        }

        // lock is a three-state Boolean: false clears the password, true applies only the given
        // fields and then locks, and null builds a complete policy with defaults for missing
        // fields.
        if (params.lock != null) {
            if (params.lock == false) {
                admin.getPasswordLength();
                admin.getPasswordQuality();
                admin.clearPassword();
            } else {
                // In every int field -1 means not given, so only the supplied settings change;
                // idle minutes become seconds, e.g. 5 gives 300.
                if (params.idleTimeMin != -1) {
                    admin.setTimeoutForLock(params.idleTimeMin * 60);
                }
                if (params.password != null) {
                    admin.resetPassword(params.password);
                }
                if (params.passwordLength != -1) {
                    admin.setPasswordLength(params.passwordLength);
                }
                if (params.maxAttempts != -1) {
                    admin.setMaxFailedPw(params.maxAttempts);
                }
                if (params.pwdQuality != -1) {
                    admin.setPasswordQuality(params.pwdQuality);
                }

                // The lock is forced after all settings, so the device locks straight away under
                // the new rules.
                admin.forceLock();
            }
        } else {
            // Defaults for a full policy: numeric quality, length 4, timeout -1 and max attempts
            // 0, each replaced only by a supplied value.
            int lQuality = DevicePolicyManager.PASSWORD_QUALITY_NUMERIC;
            int lMinLength = DEFAULT_PASSWORD_LENGTH;
            int lTimeout = -1;
            int lMaxAttempts = 0;

            if (params.idleTimeMin != -1) {
                lTimeout = params.idleTimeMin * 60;
            }
            if (params.pwdQuality != -1) {
                lQuality = params.pwdQuality;
            }
            if (params.maxAttempts != -1) {
                lMaxAttempts = params.maxAttempts;
            }
            if (params.passwordLength != -1) {
                lMinLength = params.passwordLength;
            }

            // With a password, quality, length, timeout and attempt limit are applied first and
            // the reset comes last, so the reset is made with the new rules already in place.
            if (params.password != null) {
                Logger.log("Setting new password and policy");
                admin.setPasswordQuality(lQuality);
                admin.setPasswordLength(lMinLength);
                admin.setTimeoutForLock(lTimeout);
                admin.setMaxFailedPw(lMaxAttempts);
                admin.resetPassword(params.password);
            } else {
                // Without a password, quality decides the outcome: PASSWORD_QUALITY_UNSPECIFIED
                // removes the whole policy, any other quality asks for a new password; e.g.
                // pwdQuality -1 keeps numeric quality and leads to requirePassword(numeric, 4,
                // -1).
                if (lQuality != DevicePolicyManager.PASSWORD_QUALITY_UNSPECIFIED) {
                    Logger.log("Requiring new password according to policy");
                    admin.requirePassword(lQuality, lMinLength, lTimeout);
                } else {
                    Logger.log("Removing password and policy");
                    // Removal zeroes length, timeout and attempt limit before clearing the
                    // password.
                    admin.setPasswordQuality(DevicePolicyManager.PASSWORD_QUALITY_UNSPECIFIED);
                    admin.setPasswordLength(0);
                    admin.setTimeoutForLock(0);
                    admin.setMaxFailedPw(0);
                    admin.clearPassword();
                }
            }
        }

        // True means the admin was registered and the calls were made; the results of the
        // individual controller calls are not checked here.
        return true;
    }

    /**
     * Merges the supplied fields of params onto the current internal Exchange settings and commits
     * them, returning the commit result.
     */
    public static boolean onSPExchangeSet(SPExchangeParameters params) {
        Logger.trace();

        synchronized (EXCHANGE_LOCK) {
            Context context = Client.getContext();
            Logger.log("update settings for exch:" + params);

            // The default instance is kept when loading fails, so a missing, ambiguous or
            // unreadable account leads to a merge onto defaults rather than an abort.
            OblafenExchange.Settings settings = new OblafenExchange.Settings();
            try {
                settings = OblafenExchange.getOblafenSettings(context);
            } catch (OblafenException.TooManyAccountsFound e) {
                e.printStackTrace();
            } catch (OblafenException.NoAccountFound e) {
                Logger.log("Exception occured, using default values");
                e.printStackTrace();
            } catch (Exception e) {
                Logger.log("Exception occured, using default values");
                e.printStackTrace();
            }

            // Each field overwrites only when supplied: null objects and -1 ints keep the loaded
            // value.
            if (params.emailAddress != null) {
                settings.emailAddress = params.emailAddress;
            }
            if (params.username != null) {
                settings.username = params.username;
            }
            if (params.password != null) {
                settings.password = params.password;
            }
            if (params.domain != null) {
                settings.domain = params.domain;
            }
            if (params.server != null) {
                settings.server = params.server;
            }
            // Index to minutes: 0 gives -1, 1 gives -2, 2 gives 15, 3 gives 30, 7 gives 5, 8 gives
            // 10, and 4, 5, 6 and 9 all give 60; e.g. index 8 stores 10 minutes.
            if (params.syncInterval != -1) {
                // Map the server's index value to the interval in minutes
                settings.syncInterval = (new int[] {
                    -1, -2, 15, 30, 60, 60, 60, 5, 10, 60
                })[params.syncInterval];
            }
            if (params.syncLookBack != -1) {
                settings.syncLookBack = params.syncLookBack;
            }
            if (params.enableContacts != null) {
                settings.enableContacts = params.enableContacts;
            }
            if (params.enableCalendar != null) {
                settings.enableCalendar = params.enableCalendar;
            }
            if (params.useSSL != null) {
                settings.useSSL = params.useSSL;
            }
            if (params.signature != null) {
                settings.signature = params.signature;
            }

            // The lock is still held here, so a concurrent set call waits until this commit has
            // finished.
            boolean committed = OblafenExchange.commitSettings(context, settings, true);
            Logger.log("Result committing exchange:" + committed);
            return committed;
        }
    }

    /**
     * Copies the internal Exchange settings into aParams; on any of the three load exceptions it
     * logs and returns with aParams left as it was, so callers cannot tell failure apart except by
     * unchanged fields.
     */
    public static void onSPExchangeGet(SPExchangeParameters aParams) {
        Logger.trace();

        Context context = Client.getContext();
        OblafenExchange.Settings settings;
        try {
            settings = OblafenExchange.getOblafenSettings(context);
        } catch (OblafenException.TooManyAccountsFound e) {
            Logger.log("Error:" + e.getMessage());
            e.printStackTrace();
            return;
        } catch (OblafenException.NoAccountFound e) {
            Logger.log("Error:" + e.getMessage());
            e.printStackTrace();
            return;
        } catch (OblafenException.UnableToRestoreSettings e) {
            Logger.log("Error:" + e.getMessage());
            e.printStackTrace();
            return;
        }

        aParams.emailAddress = settings.emailAddress;
        aParams.username = settings.username;
        aParams.password = settings.password;
        aParams.domain = settings.domain;
        aParams.server = settings.server;

        // The raw minutes are copied first and then replaced by an index when they match; 60
        // always returns index 4, so indexes 5, 6 and 9 come back as 4, and an unmatched value
        // such as 20 passes through as minutes.
        aParams.syncInterval = settings.syncInterval;
        // Map the interval in minutes to the server's index value
        if (settings.syncInterval == -1)
            aParams.syncInterval = 0;
        if (settings.syncInterval == -2)
            aParams.syncInterval = 1;
        if (settings.syncInterval == 5)
            aParams.syncInterval = 7;
        if (settings.syncInterval == 10)
            aParams.syncInterval = 8;
        if (settings.syncInterval == 15)
            aParams.syncInterval = 2;
        if (settings.syncInterval == 30)
            aParams.syncInterval = 3;
        if (settings.syncInterval == 60)
            aParams.syncInterval = 4;

        aParams.syncLookBack = settings.syncLookBack;
        aParams.enableContacts = settings.enableContacts;
        aParams.enableCalendar = settings.enableCalendar;
        aParams.useSSL = settings.useSSL;
        aParams.signature = settings.signature;

        Logger.log("get settings for exch:" + aParams);
    }

    /**
     * Wipes the device data, either by a factory reset or by removing
     * accounts, provider data and files before the factory reset.
     * 
     * @param aParams
     */
    public static void onSPWipe(SPWipeParameters aParams) {
        // Wipe types other than WIPE_ALL and WIPE_PARTIAL do nothing.
        switch (aParams.wipeType) {
            case SPWipeParameters.WIPE_ALL:
                // A full wipe runs on the calling thread and goes straight to the controller's
                // data wipe.
                SpAdminController admin = new SpAdminController(Client.getContext());
                admin.wipeData();
                break;
            case SPWipeParameters.WIPE_PARTIAL:
                // The contacts authority is taken from the platform contract; the other entries
                // are literal provider authorities.
                final String lContactsAuthority = ContactsContract.RawContacts.CONTENT_URI.getAuthority();

                final String[] lContents = new String[] {
                    "sms",
                    "mms",
                    "com.android.calendar",
                    lContactsAuthority
                };

                // The partial wipe runs on its own thread and goes in order: accounts, listed
                // providers, every scanned provider, files under /sdcard, and finally the same
                // full data wipe as WIPE_ALL.
                Runnable lPartialWipe = new Runnable() {

                    public void run() {
                        // deleteAllAccounts starts one thread per account and returns without
                        // waiting, so removals may still be running when the later steps and the
                        // final wipe begin.
                        deleteAllAccounts();

                        deleteDeviceDataFromProviders(lContents);

                        attemptDeleteOnScannedProviders();

                        /*
                         * Still make sure files are gone ...
                         */
                        recursiveWipe(new File("/sdcard"));

                        // A fresh controller is built here because the one in the WIPE_ALL case is
                        // not in scope for this runnable.
                        SpAdminController admin = new SpAdminController(Client.getContext());
                        admin.wipeData();
                    }
                };

                // onSPWipe returns as soon as the thread has started.
                postASync(lPartialWipe);
                break;
            default:
                break;
        }
    }

    /**
     * Returns the server hostname from the native configuration.
     * 
     * @return the hostname, or null if none is set
     */
    public static String getServerHostName() {
        // Asks the native layer for the configured host; a null result, an empty array, a
        // non-String first element or an empty string all give null, so callers need only a null
        // check.
        Object[] lResult = callNative("SPCFG", "GETHOST", null);
        if (lResult == null)
            return null;
        if (lResult.length < 1)
            return null;

        if (!(lResult[0] instanceof String))
            return null;

        String lRet = (String) lResult[0];
        if (lRet.length() == 0)
            return null;

        return lRet;
    }

    /**
     * Recursively wipe files.
     * 
     * @param aDir
     */
    public static void recursiveWipe(File aDir) {
        // listFiles returns null for a path that is not a readable directory, which also ends the
        // recursion.
        File[] lFiles = aDir.listFiles();
        if (lFiles == null) {
            return;
        }
        for (File f : lFiles) {
            // A directory's contents are removed before the directory itself is tried, since
            // File.delete cannot remove a non-empty directory; the delete result is ignored, so
            // anything that stays is skipped without notice.
            if (f.isDirectory()) {
                recursiveWipe(f);
            }

            Logger.log("Deleting " + f.getAbsolutePath());
            f.delete();
        }
    }

    /**
     * Delete data from the given content providers.
     * 
     * @param aContentUris
     */
    public static void deleteDeviceDataFromProviders(String[] aContentUris) {
        ContentResolver lCr = Client.getContext().getContentResolver();
        for (String uri : aContentUris) {
            try {
                Logger.log("Trying to delete data for " + uri);
                lCr.delete(Uri.parse("content://" + uri), null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Iterate over the content providers of all installed packages and try
     * to delete their data.
     */
    public static void attemptDeleteOnScannedProviders() {
        Logger.trace();

        Context lContext = Client.getContext();

        PackageManager lPm = lContext.getPackageManager();
        // GET_PROVIDERS fills each package's providers array; packages without providers have null
        // there and are skipped.
        List<PackageInfo> lPackages = lPm.getInstalledPackages(PackageManager.GET_PROVIDERS);
        for (PackageInfo pack : lPackages) {
            ProviderInfo[] lProviders = pack.providers;
            if (lProviders == null) continue;

            for (ProviderInfo provider : lProviders) {
                // Every authority of every package is tried, this app's own included; the row
                // count is logged on success and any exception is logged per authority without
                // stopping the loop.
                Uri lContent = Uri.parse("content://" + provider.authority);
                Logger.log("Trying to wipe authority '" + provider.authority + "'");
                try {
                    int lResult = lContext.getContentResolver().delete(lContent,
                            null, null);
                    Logger.log("Trying to wipe authority '" + provider.authority
                            + "' Deleted rows=" + lResult);

                } catch (Exception e) {
                    Logger.log("Trying to wipe authority '" + provider.authority
                            + "' Failed.");
                }
            }
        }
    }

    /**
     * Deletes all Android accounts stored on the device.
     */
    public static void deleteAllAccounts() {
        Logger.trace();

        // Declared final so the per-account runnables can use the same manager.
        final AccountManager lAccountManager = AccountManager.get(Client.getContext());
        android.accounts.Account[] lAccounts = lAccountManager.getAccounts();

        Logger.log("Found " + lAccounts.length + "account(s)");

        for (android.accounts.Account lAc : lAccounts) {
            // Copied to a final local so the anonymous runnable can capture this account.
            final android.accounts.Account lAccount = lAc;

            postASync(new Runnable() {

                public void run() {
                    try {
                        Logger.log("Trying to delete account '" + lAccount.name + "' Thread id="+Thread.currentThread().getId());

                        AccountManagerFuture<Boolean> lResult = lAccountManager
                                .removeAccount(lAccount, null, null);

                        // getResult blocks until the removal completes, which happens on the
                        // worker thread rather than on the caller's.
                        boolean lRemoved = lResult.getResult();

                        Logger.log("Trying to delete account '" + lAccount.name + "' Thread id="+Thread.currentThread().getId()+" Result="
                                + lRemoved);
                    } catch (OperationCanceledException e) {
                        e.printStackTrace();
                    } catch (AuthenticatorException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Each call starts a new plain thread with no pool and returns no handle, so callers cannot
     * wait for completion.
     */
    public static void postASync(Runnable runnable) {
        Thread lThread = new Thread(runnable);
        lThread.start();
    }

    /**
     * An interrupt ends the sleep early and is only printed; the thread's interrupt status is not
     * set again.
     */
    public static void sleep(long aMs) {
        try {
            Thread.sleep(aMs);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Directories report 0; File.length also returns 0 for a path that does not exist.
     */
    public static long getFileSize(String aPath) {
        File lFile = new File(aPath);
        return lFile.isDirectory() ? 0 : lFile.length();
    }

    /**
     * Hands the config string to native channel 1 on a background thread, so this method returns
     * before the native side has handled it.
     */
    public static void onSMSConfig(final String aSmsConfigString) {
        Logger.trace();

        postASync(new Runnable() {

            public void run() {
                NativeLayer.sendToNative(1, new Object[] {
                    aSmsConfigString
                });
            }
        });

    }

    /**
     * Sends an SMS message.
     * 
     * @param aDestination
     * @param aData
     */
    public static void sendSMS(String aDestination, String aData) {
        SpSmsManager.sendMessage(aDestination, aData);
    }

    /**
     * IMSI is written only when telephony returns one; otherwise the previous value in aParams
     * stays.
     */
    public static void onSPDeviceGetIMSI(SPDeviceParameters aParams) {
        TelephonyManager lTm = (TelephonyManager) Client.getContext().getSystemService(
                Context.TELEPHONY_SERVICE);

        String IMSI = lTm.getSubscriberId();
        if (IMSI != null) {
            aParams.IMSI = IMSI;
        }
    }

    /**
     * IMEI follows the same rule: set only when non-null.
     */
    public static void onSPDeviceGetIMEI(SPDeviceParameters aParams) {
        TelephonyManager lTm = (TelephonyManager) Client.getContext().getSystemService(
                Context.TELEPHONY_SERVICE);

        String IMEI = lTm.getDeviceId();
        if (IMEI != null) {
            aParams.IMEI = IMEI;
        }
    }

    /**
     * Cell id and area code are filled only for a GSM location; other location types leave them as
     * they were.
     */
    public static void onSPDeviceGetCELL(SPDeviceParameters aParams) {
        TelephonyManager lTm = (TelephonyManager) Client.getContext().getSystemService(
                Context.TELEPHONY_SERVICE);

        CellLocation lCell = lTm.getCellLocation();
        if (lCell instanceof GsmCellLocation) {
            GsmCellLocation lGsm = (GsmCellLocation) lCell;
            aParams.CI = lGsm.getCid();
            aParams.LAC = lGsm.getLac();
        }

        // The operator string is split after three digits, e.g. "123045" gives MCC 123 and MNC 45;
        // a string of three characters or fewer leaves both unchanged.
        String lMccMnc = lTm.getNetworkOperator();

        if (lMccMnc != null && lMccMnc.length() > 3) {
            aParams.MCC = Integer.parseInt(lMccMnc.substring(0, 3));
            aParams.MNC = Integer.parseInt(lMccMnc.substring(3));
        }
    }

    /**
     * Stored as manufacturer and model joined by a semicolon.
     */
    public static void onSPDeviceGetOEMINFO(SPDeviceParameters aParams) {
        Logger.trace();
        aParams.OEMINFO = Build.MANUFACTURER + ";" + Build.MODEL;
    }

    /**
     * Adds one entry per installed package with label, version and APK size, skipping system
     * packages unless aIncludeSystemApplications is true.
     */
    public static void onSPGetInstalledPackages(SpSwInstallParameters aParams, boolean aIncludeSystemApplications) {
        Logger.trace();

        Context lContext = Client.getContext();
        PackageManager lPm = lContext.getPackageManager();

        List<PackageInfo> lInstalledPackages = lPm.getInstalledPackages(0);

        for (PackageInfo lPackageInfo : lInstalledPackages) {
            String lPackageName = lPackageInfo.packageName;
            CharSequence lApplicationName = null;
            String lVersion = "";
            long lApkSize = 0;

            boolean lIsSystemApplications = false;
            // A package without applicationInfo keeps its defaults: the package name as label, an
            // empty version, size 0, and it counts as non-system, so it is never skipped.
            if (lPackageInfo.applicationInfo != null) {
                lApplicationName = lPackageInfo.applicationInfo.loadLabel(lPm);
                lVersion = lPackageInfo.versionName;
                lApkSize = AndroidBridge.getFileSize(lPackageInfo.applicationInfo.sourceDir);

                // The FLAG_SYSTEM bit marks the package as a system application.
                lIsSystemApplications = ((lPackageInfo.applicationInfo.flags
                        & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) ? true : false;
            }

            if (lApplicationName == null) {
                lApplicationName = lPackageName;
            }

            // versionName may be null even when applicationInfo exists, so it is normalized to an
            // empty string.
            if (lVersion == null) {
                lVersion = "";
            }

            if ((aIncludeSystemApplications == false) && (lIsSystemApplications == true))
                continue; /* skip system apps */

            Logger.log("P name=" + lPackageName + " A name=" + lApplicationName + " version="
                    + lVersion + " Apk size=" + lApkSize);

            aParams.addAppInfo(lPackageName, lApplicationName.toString(), lVersion, lApkSize);
        }
    }

    public static void onSpInstallPackage(SpSwInstallParameters aParams) {
        Logger.log("Oops, not supposed to be here, doing nothing");
    }

    /**
     * Pass-through to the native layer with a trace log; callers must handle whatever array or
     * null it returns.
     */
    public static Object[] callNative(String aModule, String aFunction, Object[] aParam) {
        Logger.trace();
        return NativeLayer.callNative(aModule, aFunction, aParam);
    }

    /**
     * Opposite direction: routes a module and function call to SpClientBridge.receive.
     */
    public static Object[] callJava(String aModule, String aFunction, Object[] aParam) {
        Logger.trace();
        return SpClientBridge.receive(aModule, aFunction, aParam);
    }

    /**
     * Configured means all three hold: admin registration, a non-zero client_uid in the
     * preferences and a host from native config; the first failing check is logged and false is
     * returned.
     */
    public static boolean isClientConfigured() {
        boolean lResult = false;
        if (!SpAdminController.isRegisteredAsAdmin(Client.getContext())) {
            Logger.log("Admin is unset, no need to do anything");
        } else {
            SharedPreferences prefs = Client.getContext().getSharedPreferences("oblafen-prefs", Context.MODE_PRIVATE);

            int lClient = prefs.getInt("client_uid", 0);

            if (lClient == 0) {
                Logger.log("No client ID found, assuming unconfigured");
            } else {
                String hostname = getServerHostName();
                if (hostname == null) {
                    Logger.log("No Host found");
                } else {
                    lResult = true;
                }
            }
        }
        return lResult;
    }

    
    /**
     * Writes the flag with a synchronous commit; any failure, including a missing context, is
     * swallowed, so callers get no signal.
     */
    public static void setNewExchangeSettingsFlag(boolean hasNew) {
        try {
            SharedPreferences lPrefs = Client.getContext().getSharedPreferences(
                    "oblafen-prefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor lPrefsEdit = lPrefs.edit();

            lPrefsEdit.putBoolean(CLIENT_BRIDGE_PREF_SYSTEM_HAS_NEW_EAS_ACCOUNT, hasNew);
            lPrefsEdit.commit();

            
            Logger.log("Setting new System Exchange Account flag: " + hasNew);
        } catch (Throwable e) {
        }
    }

    public static boolean hasInternalExchange(Context context) {
        return OblafenExchange.hasExchangeAccount(context);
    }

    /**
     * Returns false when the key is absent or when reading fails.
     */
    public static boolean hasNewExchangeSettings() {
        boolean result = false;

        try {
            SharedPreferences lPrefs = Client.getContext().getSharedPreferences(
                    "oblafen-prefs", Context.MODE_PRIVATE);
            result = lPrefs.getBoolean(CLIENT_BRIDGE_PREF_SYSTEM_HAS_NEW_EAS_ACCOUNT, false);

            
            Logger.log("Has new System Exchange Account: " + result);
        } catch (Throwable t) {
            Logger.log("Failed to check for new Exchange account: " + t.getMessage());
        }

        return result;
    }

    /**
     * Copies the account fields into preferences in one commit; syncInterval is kept in the same
     * form it arrives in, without conversion.
     */
    public static boolean storeExchangeSettings(SPExchangeParameters lParams) {
        boolean result = false;
        
        Logger.log("Storing System Exchange settings");
        try {
            SharedPreferences lPrefs = Client.getContext().getSharedPreferences(
                    "oblafen-prefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor lPrefsEdit = lPrefs.edit();

            // Not encrypted ...
            lPrefsEdit.putString(CLIENT_BRIDGE_PREF_SYSTEM_EAS_ACCOUNT_PASSWORD, lParams.password);
            lPrefsEdit.putString(CLIENT_BRIDGE_PREF_SYSTEM_EAS_ACCOUNT_SERVER, lParams.server);
            lPrefsEdit.putString(CLIENT_BRIDGE_PREF_SYSTEM_EAS_ACCOUNT_DOMAIN, lParams.domain);
            lPrefsEdit.putBoolean(CLIENT_BRIDGE_PREF_SYSTEM_EAS_ACCOUNT_SSL, lParams.useSSL);
            lPrefsEdit.putString(CLIENT_BRIDGE_PREF_SYSTEM_EAS_ACCOUNT_USERNAME, lParams.username);
            lPrefsEdit.putString(CLIENT_BRIDGE_PREF_SYSTEM_EAS_ACCOUNT_EMAILADDRESS, lParams.emailAddress);

            lPrefsEdit.putInt(CLIENT_BRIDGE_PREF_SYSTEM_EAS_ACCOUNT_SYNCINTERVAL, lParams.syncInterval);
            lPrefsEdit.putInt(CLIENT_BRIDGE_PREF_SYSTEM_EAS_ACCOUNT_SYNCLOOKBACK, lParams.syncLookBack);
            lPrefsEdit.putString(CLIENT_BRIDGE_PREF_SYSTEM_EAS_ACCOUNT_SIGNATURE, lParams.signature);
            lPrefsEdit.putBoolean(CLIENT_BRIDGE_PREF_SYSTEM_EAS_ACCOUNT_ENABLECALENDAR, lParams.enableCalendar);
            lPrefsEdit.putBoolean(CLIENT_BRIDGE_PREF_SYSTEM_EAS_ACCOUNT_ENABLECONTACTS, lParams.enableContacts);

            lPrefsEdit.commit();

            // Reached only after commit returns; its boolean result is not checked, while any
            // exception ends in false.
            result = true;
        } catch (Throwable e) {
        }

        return result;
    }

    /**
     * Missing keys come back as defaults: null strings, SSL false, interval and look-back 0,
     * calendar and contacts true; any failure returns null, so callers must check for it.
     */
    public static SPExchangeParameters restoreExchangeSettings()
    {
        SPExchangeParameters result = new SPExchangeParameters();
        
        
        Logger.log("Restoring old System Exchange settings");
        try {
            SharedPreferences lPrefs = Client.getContext().getSharedPreferences(
                    "oblafen-prefs", Context.MODE_PRIVATE);
            

            // Not encrypted ...

            result.password = lPrefs.getString(CLIENT_BRIDGE_PREF_SYSTEM_EAS_ACCOUNT_PASSWORD, null);
            result.domain = lPrefs.getString(CLIENT_BRIDGE_PREF_SYSTEM_EAS_ACCOUNT_DOMAIN, null);
            result.server = lPrefs.getString(CLIENT_BRIDGE_PREF_SYSTEM_EAS_ACCOUNT_SERVER, null);
            result.username = lPrefs.getString(CLIENT_BRIDGE_PREF_SYSTEM_EAS_ACCOUNT_USERNAME, null);
            result.emailAddress = lPrefs.getString(CLIENT_BRIDGE_PREF_SYSTEM_EAS_ACCOUNT_EMAILADDRESS, null);
            result.signature = lPrefs.getString(CLIENT_BRIDGE_PREF_SYSTEM_EAS_ACCOUNT_SIGNATURE, null);

            result.useSSL = lPrefs.getBoolean(CLIENT_BRIDGE_PREF_SYSTEM_EAS_ACCOUNT_SSL, false);
            result.syncInterval = lPrefs.getInt(CLIENT_BRIDGE_PREF_SYSTEM_EAS_ACCOUNT_SYNCINTERVAL, 0);
            result.syncLookBack = lPrefs.getInt(CLIENT_BRIDGE_PREF_SYSTEM_EAS_ACCOUNT_SYNCLOOKBACK, 0);

            result.enableCalendar = lPrefs.getBoolean(CLIENT_BRIDGE_PREF_SYSTEM_EAS_ACCOUNT_ENABLECALENDAR, true);
            result.enableContacts = lPrefs.getBoolean(CLIENT_BRIDGE_PREF_SYSTEM_EAS_ACCOUNT_ENABLECONTACTS, true);

        } catch (Throwable e) {
            result = null;
        }

        return result;
    }

    /**
     * Creates or updates the system Exchange account through the enterprise policy service and
     * returns true only when every step up to updateState has run without an exception.
     */
    public static boolean onSystemExchangeSet(Context context, SPExchangeParameters lParams) {
        synchronized (EXCHANGE_LOCK) {

        	Logger.log("Setting System Exchange Account");
        	
        	
            try {
                // The service is looked up by name; a device without it returns null, which ends
                // in false.
                final EnterpriseDeviceManager edm = (EnterpriseDeviceManager) context
                        .getSystemService("enterprise_policy");
                if (edm == null) {
                    return false;
                }

                final ExchangeAccountPolicy eap = edm.getExchangeAccountPolicy();
                if (eap == null) {
                    return false;
                }

                SharedPreferences lPrefs = context.getSharedPreferences("oblafen-prefs",
                        Context.MODE_PRIVATE);

                long accountId;
                // An existing account decides between adding and updating; addNewAccount supplies
                // the new id, while an update reuses the existing account's id.
                android.app.enterprise.Account oldAccount = Client.getExistingExchangeAccount(context);
                if (oldAccount == null) {
                    // Create new external EAS account in EAS policy
                    accountId = eap.addNewAccount(lParams.emailAddress, lParams.username,
                            lParams.domain, lParams.server, lParams.password);
                    Logger.log("Added external Exchange account with ID " + accountId);
                } else {
                    // Update current EAS account in EAS policy
                    accountId = oldAccount.mId;
                    eap.setAccountBaseParameters(lParams.username, lParams.domain,
                            lParams.emailAddress, lParams.server, accountId);
                    eap.setPassword(lParams.password, accountId);
                    Logger.log("Updated external Exchange account with ID " + accountId);
                }

                // A negative id means the account could not be created or identified, and nothing
                // further is applied.
                if (accountId < 0) {
                    return false;
                }

                Logger.log("Storing external Exchange account with ID " + accountId);
                
                // Map the server's index value to the interval in minutes
                int lSyncInterval = lParams.syncInterval;
                // Values 0 to 9 are always read as indexes and others pass as they are: index 3
                // becomes 30, 15 stays 15, and 5 becomes the entry at index 5, which is 60.
                if (lSyncInterval >= 0 && lSyncInterval < 10) {
                    lSyncInterval = (new int[] {
                        -1, -2, 15, 30, 60, 60, 60, 5, 10, 60
                    })[lSyncInterval];
                }
                eap.setSyncInterval(lSyncInterval, accountId);
                eap.setPastDaysToSync(lParams.syncLookBack, accountId);
                eap.setSignature(lParams.signature, accountId);
                eap.setDataSyncs(lParams.enableCalendar, lParams.enableContacts, true, true, accountId);
                eap.setSSL(lParams.useSSL, accountId);

                // Only the base fields and SSL are copied here; onSystemExchangeGet reads
                // password, domain, server and SSL back from these keys and takes the other fields
                // from the account.
                SharedPreferences.Editor lPrefsEdit = lPrefs.edit();
                // Store data (not encrypted)
                lPrefsEdit.putString(CLIENT_BRIDGE_PREF_SYSTEM_EAS_ACCOUNT_PASSWORD, lParams.password);
                lPrefsEdit.putString(CLIENT_BRIDGE_PREF_SYSTEM_EAS_ACCOUNT_SERVER, lParams.server);
                lPrefsEdit.putString(CLIENT_BRIDGE_PREF_SYSTEM_EAS_ACCOUNT_DOMAIN, lParams.domain);
                lPrefsEdit.putBoolean(CLIENT_BRIDGE_PREF_SYSTEM_EAS_ACCOUNT_SSL, lParams.useSSL);
                lPrefsEdit.putString(CLIENT_BRIDGE_PREF_SYSTEM_EAS_ACCOUNT_USERNAME, lParams.username);
                lPrefsEdit.putString(CLIENT_BRIDGE_PREF_SYSTEM_EAS_ACCOUNT_EMAILADDRESS, lParams.emailAddress);
                lPrefsEdit.commit();

                // Reports the enterprise Exchange device id as a device data field after the
                // account is set.
                DeviceDataFieldCommunicator deviceDataFieldCommunicator = new DeviceDataFieldCommunicator(
                        true);
                deviceDataFieldCommunicator.set(DeviceDataField.EAS_DEVICE_ID, eap.getDeviceId());

                // Sent once, after all per-account settings have been written.
                eap.sendAccountsChangedBroadcast();

                // The new-settings flag is cleared and client state updated only on this success
                // path.
                setNewExchangeSettingsFlag(false);
                Client.updateState();
                
                return true;
            } catch (Exception e) {
            	
                // Any exception is logged and the method falls through to false; changes made
                // before the failure stay in place.
                Logger.log("Failed to set system EAS account, " + e.getMessage());
            }
        }
        return false;
    }

    /**
     * Fills aParams from the system Exchange account; if the service, the policy or the account is
     * missing it returns quietly with aParams unchanged.
     */
    public static void onSystemExchangeGet(Context context, SPExchangeParameters aParams) {
        Logger.trace();

        // Setup Enterprise SDK for system Exchange Account
        final EnterpriseDeviceManager edm = (EnterpriseDeviceManager) context
                .getSystemService("enterprise_policy");
        if (edm == null) {
            return;
        }

        final ExchangeAccountPolicy eap = edm.getExchangeAccountPolicy();
        if (eap == null) {
            return;
        }
        

        SharedPreferences lPrefs = context.getSharedPreferences("oblafen-prefs",
                Context.MODE_PRIVATE);
        
        final android.app.enterprise.Account acct = Client.getExistingExchangeAccount(context);
        if (acct == null) {
        	Logger.log("Found no system Exchange account, bailing out");
        	return;
        }
        
        // The device id is reported on reads as well as on writes.
        DeviceDataFieldCommunicator deviceDataFieldCommunicator = new DeviceDataFieldCommunicator(
                false);
        deviceDataFieldCommunicator.set(DeviceDataField.EAS_DEVICE_ID, eap.getDeviceId());

        aParams.emailAddress = acct.mEmailAddress;
        aParams.username = acct.mSenderName;
        // Password, domain and server come from the stored copy with "" as default, unlike
        // restoreExchangeSettings, which defaults them to null.
        aParams.password = lPrefs.getString(CLIENT_BRIDGE_PREF_SYSTEM_EAS_ACCOUNT_PASSWORD, "");
        aParams.domain = lPrefs.getString(CLIENT_BRIDGE_PREF_SYSTEM_EAS_ACCOUNT_DOMAIN, "");
        aParams.server = lPrefs.getString(CLIENT_BRIDGE_PREF_SYSTEM_EAS_ACCOUNT_SERVER, "");

        // Same reverse mapping as onSPExchangeGet: matching minutes become indexes, 60 always
        // gives 4, and unmatched values pass through as minutes.
        aParams.syncInterval = acct.mSyncInterval;
        // Map the interval in minutes to the server's index value
        if (acct.mSyncInterval == -1)
            aParams.syncInterval = 0; // Manual
        if (acct.mSyncInterval == -2)
            aParams.syncInterval = 1; // As items arrive
        if (acct.mSyncInterval == 5) 
            aParams.syncInterval = 7; // 5 Minutes = 7
        if (acct.mSyncInterval == 10) 
            aParams.syncInterval = 8; // 10 Minutes = 8
        if (acct.mSyncInterval == 15)
            aParams.syncInterval = 2; // 15 Minutes = 2
        if (acct.mSyncInterval == 30)
            aParams.syncInterval = 3; // 30 Minutes = 3
        if (acct.mSyncInterval == 60)
            aParams.syncInterval = 4; // 60 Minutes = 4
        
        aParams.syncLookBack = acct.mSyncLookback;
        aParams.enableContacts = acct.mSyncContacts;
        aParams.enableCalendar = acct.mSyncCalendar;
        // SSL is read from the stored copy, defaulting to false when onSystemExchangeSet has never
        // stored it.
        aParams.useSSL = lPrefs.getBoolean(CLIENT_BRIDGE_PREF_SYSTEM_EAS_ACCOUNT_SSL, false);
        aParams.signature = acct.mSignature;

        Logger.log("get settings for system exch:" + aParams);
    }
}
