package com.oblafen.securephone.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import com.oblafen.securephone.Client;
import com.oblafen.securephone.action.ActionFetcher;
import com.oblafen.securephone.client.NativeLayer;
import com.oblafen.securephone.client.SmsReceiver;
import com.oblafen.securephone.client.module.AndroidBridge;
import com.oblafen.securephone.devicemgmt.SpAdminController;
import com.oblafen.securephone.event.SpEventStorage;
import com.oblafen.securephone.location.GPSActivator;
import com.oblafen.securephone.location.LocationPolicyEnforcer;
import com.oblafen.securephone.network.ConfigurationManager;
import com.oblafen.securephone.policy.PolicyFetcher;
import com.oblafen.securephone.push.PushSPService;
import com.oblafen.securephone.sms.SpSmsManager;

import java.util.ArrayList;

public class SecurePhoneLocalService extends Service {
    public static final String KEY_STARTUP_REASON = "startup_reason";
    public static final String KEY_COMMAND = "command";
    public static final int COMMAND_NONE = -1;
    public static final int COMMAND_CLEANUP_STORAGE = 4;
    public static final int COMMAND_STOP_SERVICE = 5;
    public static final int COMMAND_START_ACTIVE_SERVICES = 6;
    public static final int COMMAND_FETCH_CONFIG_SPSMS = 7;
    public static final int COMMAND_FETCH_ACTIONS = 8;
    public static final int COMMAND_UPDATE_LOCATION = 9;
    public static final int COMMAND_FETCH_POLICIES = 10;
    public static final int STARTUP_REASON_NORMAL=1;
    public static final int STARTUP_REASON_ALARM=2;
    public static final int STARTUP_REASON_BOOT=3;
    public static final String COMMAND_UPDATE_LOCATION_EXTRA_TIMEOUT="LOCATION_TIMEOUT";
    private static final int INTENT_ID_START=1;
    private static final int INTENT_ID_CLEANUP=2;
    public static final String KEY_PID = "pid";
    private static NativeLayer gNativeLayer = null;
    public static GPSActivator gpsActivator;

    private final IBinder iBinder = new SecurePhoneBinder();

    public class SecurePhoneBinder extends Binder {
        public SecurePhoneLocalService getService() {
            return SecurePhoneLocalService.this;
        }
    }
    @Override
    public IBinder onBind(Intent intent) {
        return iBinder;
    }

    protected static boolean gStarted = false;

    public static PendingIntent getStartServiceIntent(Context aContext, final int aStartupReason) {
        Intent lServiceIntent = new Intent(aContext,SecurePhoneLocalService.class);
        lServiceIntent.putExtra(KEY_STARTUP_REASON, aStartupReason);
        lServiceIntent.putExtra(KEY_PID, android.os.Process.myPid());
        return PendingIntent.getService(aContext, INTENT_ID_START, lServiceIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
    
    public static void startServiceWithReason(Context aContext, final int aStartupReason) {
        PendingIntent lIntent = getStartServiceIntent(aContext, aStartupReason);
        try {
            lIntent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }
    
    public static void startActiveServices(Context aContext) {
        sendCommandToService(aContext, COMMAND_START_ACTIVE_SERVICES);        
    }
    
    public static void stopService(Context aContext) {
        Intent lServiceIntent = new Intent(aContext,SecurePhoneLocalService.class);
        lServiceIntent.putExtra(KEY_COMMAND, COMMAND_STOP_SERVICE);
        aContext.startService(lServiceIntent);
        while(gStarted) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                break;
            }
        }
    }
    
    public static void notifyFetchActions(Context aContext) {
        sendCommandToService(aContext, COMMAND_FETCH_ACTIONS);
        sendCommandToService(aContext, COMMAND_FETCH_POLICIES);
    }
    
    public static void sendCommandToService(Context aContext, int command) {
        Intent lServiceIntent = new Intent(aContext,SecurePhoneLocalService.class);
        lServiceIntent.putExtra(KEY_COMMAND, command);
        aContext.startService(lServiceIntent);
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        Logger.log("***onCreate SP service OblafenApplication v=0.3***");
        gStarted = true;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log("SecurePhoneLocalService.onDestroy()");
        if (gpsActivator != null) {
            gpsActivator.stop();            
        }
        gStarted = false;
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int lStartupReason = handleStartupReason(intent);
        Logger.log("startup reason="+lStartupReason);
        if (gNativeLayer == null) {
            Logger.log("--------------------------->Started Oblafen service id="+startId+" reason="+lStartupReason+"<--------------------------------");
            handleStartService(lStartupReason, this);
        }
        dispatchIntentCommand(intent);
        return START_STICKY;
    }
    
    private void dispatchIntentCommand(Intent aIntent) {
        if (aIntent != null) {
            Bundle lBundle = aIntent.getExtras();
            if (lBundle == null) {
                Logger.log("Bundle contained nothing");
                return;
            }
            switch(lBundle.getInt(KEY_COMMAND, COMMAND_NONE)) {
            case COMMAND_CLEANUP_STORAGE:
                cleanupData();
                break;
            case COMMAND_FETCH_CONFIG_SPSMS:
                break;
            case COMMAND_START_ACTIVE_SERVICES:
                if (ConfigurationManager.getInstance().isConfigured()) {
                    startPushService();
                }
                break;
            case COMMAND_STOP_SERVICE:
                stopPushService();
                stopSelf();
                break;
            case COMMAND_UPDATE_LOCATION:
                long timeout = lBundle.getLong(COMMAND_UPDATE_LOCATION_EXTRA_TIMEOUT, -1l);
                if (timeout > 0) {
                    LocationPolicyEnforcer lpe = new LocationPolicyEnforcer(SecurePhoneLocalService.this);
                    if (gpsActivator == null) {
                        gpsActivator = new GPSActivator(lpe.isGpsEnforced());
                    }
                    if (lpe.positioningIsAllowed()) {
                        gpsActivator.activateGPS(timeout);
                    } else {
                        Logger.log("Positioning not allowed");
                        gpsActivator.stop();
                    }
                }
                break;
            case COMMAND_FETCH_ACTIONS:
                if (ConfigurationManager.getInstance().isConfigured()) {
                    SharedPreferences preferences = getSharedPreferences(
                            "oblafen-prefs", 0);
                    long lClient = preferences.getLong(
                            "device_id", 0);
                    String hostname = preferences.getString(
                            "srv_hostname", null);
                    int port = preferences.getInt(
                            "data_port", 0);
                    ActionFetcher fetcher = new ActionFetcher(lClient, hostname,
                            port);
                    fetcher.execute();
                }
                break;
            case COMMAND_FETCH_POLICIES:
                if (ConfigurationManager.getInstance().isConfigured()) {
                    SharedPreferences preferences = getSharedPreferences(
                            "oblafen-prefs", 0);
                    long lClient = preferences.getLong(
                            "device_id", 0);
                    String hostname = preferences.getString(
                            "srv_hostname", null);
                    int port = preferences.getInt(
                            "data_port", 0);
                    PolicyFetcher fetcher = new PolicyFetcher(lClient, hostname,
                            port);
                    fetcher.execute();
                }
                break;                
            case COMMAND_NONE:
                break;
            default:
                Logger.log("Warning-->intent contained invalid command:"+lBundle.getInt(KEY_COMMAND));
            }
        }
    }
    
    private int handleStartupReason(Intent intent) {
        Logger.trace();
        int lStartupReason=STARTUP_REASON_NORMAL;
        if (intent != null) {
            Bundle lBundle = intent.getExtras();
            if (lBundle != null) {
                lStartupReason=lBundle.getInt(KEY_STARTUP_REASON, STARTUP_REASON_NORMAL);
                if (lStartupReason == STARTUP_REASON_ALARM) {
                    int lCurrentPid = android.os.Process.myPid();
                    if (lBundle.getInt(KEY_PID, -1) != lCurrentPid) {
                        // Alarm was for another instance
                        AndroidBridge.callNative("SPUPDATE", "UPDATED", null);
                    }
                }
            }
        }
        return lStartupReason;
    }
    
    private static void handleStartService(int aStartupReason, Context context) {
        Logger.trace();
        checkDeviceAdmin(context);
        com.oblafen.securephone.client.function.swinst.SoftwareManager.initialise();
        startNativeLayer();
        SpSmsManager.start();
        scanSpSmsConfig();
        initiateStatCollection();
        scheduleCleanup();
        checkConfigurationManager();
        startPushService();
        enforceLocationPolicy();
        sendCommandToService(Client.getContext(), COMMAND_FETCH_POLICIES);
        //checks the Enterprise Service and requires a license if needed
        Client.checkForEnterpriseLicense();
        Client.migrateToExternalExchangeIfNeeded(context);
    }

    private static void enforceLocationPolicy() {
        LocationPolicyEnforcer enforcer = new LocationPolicyEnforcer(Client.getContext());
        enforcer.enactPolicy();
    }

    private static void checkConfigurationManager() {
        ConfigurationManager cm = ConfigurationManager.getInstance();
        if (!cm.isConfigured()) {
            if (AndroidBridge.isClientConfigured()) {
                SharedPreferences prefs = Client.getContext().getSharedPreferences(
                        "oblafen-prefs", Context.MODE_PRIVATE);
                int lClient = prefs.getInt("client_uid", 0);
                int lServer = prefs.getInt("server_uid", 0);
                // The client is configured, refresh http stuff
                cm.fetchNewConfigurationSPSMS(lClient, lServer, AndroidBridge.getServerHostName());
            }
        }
    }

    private static void startPushService() {
        if (!ConfigurationManager.getInstance().isConfigured()) {
            Logger.log("Configuration Manager is not configured, don't start Push");
            return;
        }
        Context lContext = Client.getContext();
        SharedPreferences lPreferences = lContext.getSharedPreferences("oblafen-prefs", 0);
        long lClient = lPreferences.getLong("device_id", 0);
        if (lClient == 0) {
            Logger.log("No client ID found, assuming unconfigured");
            return;
        }
        String hostname = lPreferences.getString("srv_hostname", null);
        if (hostname == null) {
            Logger.log("No Host found");
            return;
        }
        int pushPort = lPreferences.getInt("push_port", 0);
        if (pushPort == 0) {
            Logger.log("Push port is unset");
            return;
        }
        
        PushSPService push = PushSPService.getInstance();
        
        if (push.isRunning()) {
            Logger.log("PushService already running, doing nothing");
            return;
        }
        
        Logger.log("PushService starting!");
        push.startService(lContext, hostname, pushPort, lClient);
    }
    private static void stopPushService() {
        PushSPService.getInstance().stopService();
    }

    private static void initiateStatCollection() {
        final String[] lStatModules = { "SPSMS" };
        Runnable lInitStats = new Runnable() {
            @Override
            public void run() {
                for (String lModule : lStatModules) {
                    Logger.log("Starting statistics for '"+lModule+"'.");
                    AndroidBridge.callJava(lModule, "START", null);                    
                }
            }
        };
        new Thread(lInitStats).start();
    }
    
    private static void checkDeviceAdmin(Context context) {
        final Context ctx = context;
        Runnable lRunAdmin = new Runnable() {
            @Override
            public void run() {
                SpAdminController lAdmin = new SpAdminController(ctx);
                if (!SpAdminController.isRegisteredAsAdmin(ctx)) {
                    Logger.log("Need to launch admin");
                    lAdmin.requestAdmin(ctx);
                }
                if (lAdmin.isLockedDown()) {
                    SpAdminController.launchLock(ctx);
                }
            }
        };
        AndroidBridge.postASync(lRunAdmin);
    }
    
    private static void startNativeLayer() {
        Logger.log("*Starting Native Layer*");
        if (gNativeLayer == null) {
            gNativeLayer = new NativeLayer();
        }
        AndroidBridge.postASync(new Runnable() {
            @Override
            public void run() {
                gNativeLayer.startNativeLayer();
                Log.w("SpCli", "---------->NativeLayer did not block start or failed...");
            }
        });
        NativeLayer.waitForNativeStart();        
    }

    private static void scanSpSmsConfig() {
        Logger.trace();
        /**
         * Scan messages for configuration message
         */
        Uri lSmsUri = Uri.parse("content://sms");
        ContentResolver lResolver = Client.getContext().getContentResolver();
        String[] lFromColumns = new String[] { "_id", "thread_id", "body" }; // Columns we need
        Cursor lCursor = lResolver.query(lSmsUri, // Query
                                         lFromColumns, // Columns to return
                                         null, // Conditions
                                         null, // Arguments
                                         "date DESC"); // Order

        ArrayList<Long> lDeleteList = new ArrayList<Long>();

        String lData=null;
        try {
            if (lCursor != null) {
                lCursor.moveToFirst();
                lCursor.moveToPrevious();
                while(lCursor.moveToNext()) {
                    String lMessageBody = lCursor.getString(2);
                    if (SmsReceiver.isSPMessage(lMessageBody))
                    {
                        lDeleteList.add(Long.valueOf(lCursor.getLong(0)));
                        if (lData == null) {
                            lData = lMessageBody;
                            Logger.log("Found message body:" + lData);
                        }
                    }
                }
            }
        } finally {
            if (lCursor != null) {
                lCursor.close();
            }
        }

        String[] lSelectionId = new String[1];
        for (Long _id :lDeleteList) {
            lSelectionId[0] = _id.toString();
            lResolver.delete(lSmsUri, "_id=?", lSelectionId);
            Logger.log("Deleted SMS with id:"+ _id);
        }
        if (lData != null) {
            AndroidBridge.onSMSConfig(lData);            
        } else {
            Logger.log("ScanSpSmsConfig no data found");
        }
    }

    private static void cleanupData() {
        Logger.trace();
        SpEventStorage.cleanup();
    }

    
    public static void scheduleCleanup() {
        Context lContext = Client.getContext();
        Intent lServiceIntent = new Intent(lContext,SecurePhoneLocalService.class);
        lServiceIntent.putExtra(KEY_COMMAND, COMMAND_CLEANUP_STORAGE);
        PendingIntent lPendingIntent=PendingIntent.getService(lContext, INTENT_ID_CLEANUP, lServiceIntent, PendingIntent.FLAG_NO_CREATE);
        // Make a test to see if the alarm is already set
        if (lPendingIntent == null) {
            Logger.log("Scheduled storage cleanup.");
            // Alarm was not set             
            lPendingIntent=PendingIntent.getService(lContext, INTENT_ID_CLEANUP, lServiceIntent, 0);
            AlarmManager lAm = (AlarmManager)lContext.getSystemService(Context.ALARM_SERVICE);
            lAm.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime()+5*60*1000, 1000*60*60*24, lPendingIntent);
        } else {
            Logger.log("Storage cleanup already scheduled.");
        }
    }

}
