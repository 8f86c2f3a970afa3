/*
 * Gets a package installed through the market app rather than from a downloaded file, on the
 * thread that calls run(). run() finishes at once if the package is already present. Otherwise
 * installApk() registers an InstallReceiver, turns the calling thread into a Looper thread and
 * posts a reminder that checks PackageManager and re-posts a notification every 15 seconds until
 * the package shows up. Either the receiver's broadcast, through notifyDone(), or the reminder
 * itself quits the looper, which lets installApk() unregister and clear the notification. For this
 * app's own package it instead opens the market page, waits, and reports to the native side.
 */
package com.oblafen.securephone.client.function.swinst;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.oblafen.email.R;
import com.oblafen.framework.State;
import com.oblafen.securephone.Client;
import com.oblafen.securephone.client.module.AndroidBridge;
import com.oblafen.securephone.service.Logger;

public class InstallMarketActivity extends SoftwareManagerActivity {
   
   final private static int IDLE = 0;
   final private static int DOWNLOADING = 1;
   final private static int INSTALLING = 2;
   final private static int DONE = 3;
   /**
    * installApk() always returns RESULT_OK; RESULT_FAILED is only sent to the native side in the
    * self-update branch.
    */
   private static final int RESULT_OK = 0;
   private static final int RESULT_FAILED = 90;
   
   /**
    * The details page URI is built by appending the package name. The resulting intent is used
    * both to open the page directly and as the notification's tap target.
    */
   final private static String SWINST_PKG_URI_BASE = "market://details?id=";
   final private static String SWINST_SEARCH_URI_BASE = "market://search?q=pname:";
   final private static int INSTALL_NOTIFICATION_ID = 0;
   /**
    * Interval between reminder checks and notifications, in milliseconds; it is also how long the
    * self-update branch waits before reporting.
    */
   final private static long REMINDER_TIME = 15 * 1000; // 15 seconds
   
   private Uri iUri = null;
   private String iPackage = null;
   private int iState = IDLE;
   private NotificationManager notifyMan;
   protected InstallReceiver mReceiver = null;
   private Runnable mInstallReminder;
   private Handler mHandler = null;
   /**
    * Only the first reminder notification vibrates; later ones get a null pattern.
    */
   private boolean firstVibrate = true;
   private Intent mInstallIntent = null;
   
   public InstallMarketActivity() {
      super();
   }

   public InstallMarketActivity(int aIndex, String aPkg) {
      super();
      Logger.log("Creating InstallMarketActivity for " + aPkg);
      iIndex = aIndex;
      iPackage = aPkg;
      mInstallIntent = new Intent(Intent.ACTION_VIEW);
      mInstallIntent.setData(Uri.parse(SWINST_PKG_URI_BASE + iPackage));
      mInstallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);

   }
   
   @Override public int index() { return iIndex; }

   @Override public int activityType () { return ACTIVITY_INSTALL; }
   @Override public boolean isNew () { return (iState == IDLE); }
   @Override public boolean isRunning () { return !isDone() && (iState != IDLE); }
   @Override public boolean isDone () { return (iState == DONE); }
   
   @Override public void doGetActivityState (State.Data aState) throws State.Data.ReadOnlyException {
   }

   @Override public void doSetActivityState (State.Data aState) throws State.Data.InvalidFormatException,
         State.Data.WriteOnlyException {
   }
   
   private int installApk () {
      int lRet = RESULT_OK;
      Logger.trace();
      
      // A handler wakes up every 15 seconds, checks the installation of the APK
      // with PackageManager in case the broadcast receiver missed it, and
      // reposts the install notification while the package is still missing.
      boolean isUpdate = Client.getContext().getPackageName().contentEquals(iPackage);
      // Updating this app itself skips the receiver and reminders: the market page is opened, the
      // thread sleeps 15 s, and the native side is sent SPUPDATE/UPDATED with RESULT_FAILED (90).
      if (!isUpdate) {
         Context lContext = Client.getContext();
         // Initial registration of the broadcast receiver
         mReceiver = new InstallReceiver(iPackage);
         mReceiver.register(lContext);
         // Links the receiver back to this activity so that a package-added broadcast calls
         // notifyDone(), which quits this thread's looper.
         mReceiver.setActivity(this);
         
         notifyMan = (NotificationManager) lContext.getSystemService(Context.NOTIFICATION_SERVICE);
         
         // Create the handler
         Looper.prepare();
         mHandler = new Handler(Looper.myLooper());
         mInstallReminder = new Runnable() {
            private final static int short_blip = 100;
            private final static int short_gap = 100;
            private final static int medium_blip = 250;
            private final static int medium_gap = 250;

            public void run() {
               mReceiver.doManualCheck();
               if (!mReceiver.gotResult()) {
                  long[] times = null;
                  // Vibration pattern in milliseconds, starting after 0 ms: three 100 ms pulses
                  // with 100 ms gaps, a 250 ms gap, then two 250 ms pulses split by a 100 ms gap.
                  if (firstVibrate) {
                     times = new long[] {
                           0, short_blip, short_gap, short_blip, short_gap, short_blip,
                           medium_gap, medium_blip, short_gap, medium_blip };
                     firstVibrate = false;
                  }
                  Context context = Client.getContext();
                  PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                        mInstallIntent, Intent.FLAG_ACTIVITY_NEW_TASK);
                  Notification mNotification = new NotificationCompat.Builder(context)
                        .setContentIntent(contentIntent)   
                        .setContentTitle(
                              context.getText(R.string.sp_sw_notification_install_title))
                        .setContentText(iPackage)
                        .setSmallIcon(R.drawable.securephone_bw_square)
                        .setVibrate(times)
                        .getNotification();
                  notifyMan.notify(INSTALL_NOTIFICATION_ID, mNotification);
                  // Re-arms itself, so reminders repeat every 15 s until the package is found.
                  mHandler.postDelayed(this, REMINDER_TIME);
               } else {
                  // Installed: drop the notification and stop the looper.
                  notifyMan.cancel(INSTALL_NOTIFICATION_ID);   
                  // Quitting makes Looper.loop() below return, so the wait loop can test
                  // gotResult().
                  Looper.myLooper().quit();                  
               }
            }

         };
         
         // Set the notification with delay 0 (send immediately)
         mHandler.postDelayed(mInstallReminder, 0);
      
         // Looper.loop() blocks, running the reminder, until either the reminder or notifyDone()
         // quits it. The outer loop then checks the receiver and goes back to waiting if the
         // package is still not recorded.
         do {
            // Sleeping & waiting for the APK package to finish installing
            AndroidBridge.sleep(1000);
            // Run the looper to clear any event waiting on the queue
            Looper.loop();
         } while (!mReceiver.gotResult());
         // Stop the pending reminder
         mHandler.removeCallbacks(mInstallReminder);
         
         mReceiver.unregister(lContext);
         notifyMan.cancel(INSTALL_NOTIFICATION_ID);
      } else {
         Client.getContext().startActivity(mInstallIntent);
         AndroidBridge.sleep(REMINDER_TIME);
         AndroidBridge.callNative("SPUPDATE", "UPDATED", 
                 new Object[] {RESULT_FAILED});
      }
      return lRet;
   }  
   
   @Override
   public void notifyDone() {
      // Called from InstallReceiver.onReceive() for any added package while the receiver is
      // linked. It quits the looper that installApk() is blocked on, whether or not the package
      // matched.
      mHandler.getLooper().quit();
   }   

   
   @Override
   public void run() {
      Logger.trace();
      Context lContext = Client.getContext();
      
      // Verify that we don't need to do anything
      if (!lContext.getPackageName().contentEquals(iPackage)) {
         PackageManager mPm = lContext.getPackageManager();
         try {
            // getPackageInfo() throws NameNotFoundException when the package is absent. Returning
            // normally means it is installed, so the activity ends with iResult untouched.
            mPm.getPackageInfo(iPackage, 0);
            Logger.log("Package " + iPackage + " was already installed, aborting");
            iState = DONE;
            return;
         } catch (PackageManager.NameNotFoundException e) {
            //Package not yet installed, continue with the installation
         }
      }
      Logger.log("Is INSTALLING: " + iPackage);
      // DONE is set only after installApk() returns, which happens once the package has been seen
      // or, for a self-update, after the fixed wait.
      iState = INSTALLING;
      iResult = installApk();
      iState = DONE;
   }
}
