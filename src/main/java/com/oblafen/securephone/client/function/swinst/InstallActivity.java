/*
 * Downloads an APK from a URI and hands it to the system package installer, as a small state
 * machine that run() steps from IDLE through DOWNLOADING and INSTALLING to DONE. downloadApk()
 * writes the file and returns its path, or returns null after setting iResult to 1. installApk()
 * reads the archive's package name, registers an InstallReceiver for it and relaunches the
 * installer until the receiver reports that package as added. Around the install, Market turns the
 * unknown-sources setting on, and turns it back off afterwards only if it had to change it. The
 * downloaded file is deleted whatever the outcome.
 */
package com.oblafen.securephone.client.function.swinst;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.oblafen.email.R;
import com.oblafen.framework.State;
import com.oblafen.securephone.Client;
import com.oblafen.securephone.client.module.AndroidBridge;
import com.oblafen.securephone.client.ui.Alert;
import com.oblafen.securephone.service.Logger;
import com.oblafen.utils.Download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class InstallActivity extends SoftwareManagerActivity {
   
   /**
    * States that run() moves through in order. isNew, isRunning and isDone all read the same
    * field, so IDLE counts as new and only DOWNLOADING and INSTALLING count as running.
    */
   final private static int IDLE = 0;
   final private static int DOWNLOADING = 1;
   final private static int INSTALLING = 2;
   final private static int DONE = 3;
   
   private Uri iUri = null;
   private int iState = IDLE;
   
   
   
   public InstallActivity() {
      super();
   }

   /**
    * A null URI finishes the activity at construction with iResult 88 and state DONE, so run()
    * exits on its first pass without downloading.
    */
   public InstallActivity(int aIndex, Uri aUri) {
      super();
      iIndex = aIndex;
      iUri = aUri;
      if (aUri == null) {
         iResult = 88;  // Neither URL nor package: nothing to install
         iState = DONE;
      }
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
   
   private String downloadApk () {
      String lPath = null;

      try {
         // The name is the current time in milliseconds plus ".apk" in the app's private files
         // directory; the returned path is that file's absolute path, which run() deletes later.
         String tmpName = String.valueOf(System.currentTimeMillis()) + ".apk";
         // Opened world-readable so the installer, which reads the file through a file Uri, can
         // open it.
         FileOutputStream fos = Client.getContext().openFileOutput(tmpName, Context.MODE_WORLD_READABLE);
         Download.Result lResult = Download.downloadTo(new URL(iUri.toString()), fos);
         // A download reported as not downloaded, or any exception, leaves lPath null with iResult
         // 1, and run() then goes straight to DONE.
         if (lResult.downloaded()) {
            lPath = Client.getContext().getFileStreamPath(tmpName).getAbsolutePath();
         } else {
            iResult = 1;
         }
      } catch (MalformedURLException e) {
         e.printStackTrace();
         iResult = 1;
      } catch (IOException e) {
         e.printStackTrace();
         iResult = 1;
      } catch (Exception e) {
         e.printStackTrace();
         iResult = 1;
      }
      
      return lPath;
   }
   
   private String getPackageName(String aPath) {
      Logger.trace();
      String lRet = null;
      
      Context lContext = Client.getContext();
      PackageManager lPm = lContext.getPackageManager();
      // Parses the archive without installing it. An unreadable file yields null, which
      // installApk() treats as nothing to wait for.
      PackageInfo lPackageInfo = lPm.getPackageArchiveInfo(aPath, 0);
      lRet = (lPackageInfo == null) ? null : lPackageInfo.packageName; 
      
      return lRet;
   }   
   
   private int installApk (String aPath) {
      int lRet = 0;
      Logger.trace();
      
      Context lContext = Client.getContext();
      
      // Initial registration of the broadcast receiver
      String lPackage = getPackageName(aPath);
      // With a null package name register() does nothing and gotResult() is already true, so the
      // loop below launches the installer once and exits.
      InstallReceiver lReceiver = new InstallReceiver(lPackage);
      lReceiver.register(lContext);
      
      // The installer is started again on every pass, once per second, until the receiver records
      // this package as added. With SINGLE_TOP, a launch while the installer is already on top
      // does not start another instance.
      do {
         Intent lIntent = new Intent(Intent.ACTION_VIEW);
         lIntent.setDataAndType(Uri.fromFile(new File(aPath)), "application/vnd.android.package-archive");
         lIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
         lContext.startActivity(lIntent);
         
         // Sleeping & waiting for the APK package to finish installing
         AndroidBridge.sleep(1000);
      } while (lPackage != null && !lReceiver.gotResult());
      
      lReceiver.unregister(lContext);
      // Always 0: this only signals that waiting ended, not how the install went.
      return lRet;
   }   
   
   @Override
   public void notifyDone() {
      // Nothing to do here; installApk() polls the receiver for the result itself.
   }

   @Override
   public void run() {
      Logger.trace();
      Context lContext = Client.getContext();
      String lPath = null;
      boolean lRun = true;
      
      while (lRun) {
         switch (iState) {
         case IDLE:
            Logger.log("Is IDLE");
            iState = DOWNLOADING;
            break;
         case DOWNLOADING:
            Logger.log("Is DOWNLOADING");
            lPath = downloadApk();
            if (lPath != null) {
               iState = INSTALLING;
            } else {
               iState = DONE;  // iResult is set by downloadApk()
            }
            break;
         case INSTALLING:
            Logger.log("Is INSTALLING: " + lPath);
            // enableUnknownSources() blocks until the setting is on and returns true only if it
            // was off, so lEnabled records whether this activity changed it. When the setting was
            // already on, the user still sees the install policy alert.
            boolean lEnabled = Market.enableUnknownSources(true);
            if (!lEnabled) {
               Alert.show(lContext.getString(R.string.sp_sw_policy_title),
                     lContext.getString(R.string.sp_sw_policy_install));
            }
            iResult = installApk(lPath);
            // The setting is restored only when this activity switched it on; disabling also
            // blocks until the user turns it off.
            if (lEnabled) {
               Market.disableUnknownSources(true);
            }
            // Deleted whatever the install outcome, since the receiver loop has ended by this
            // point.
            boolean lDelResult = (new File(lPath)).delete();
            Logger.log("The file was " + (lDelResult ? "" : "not ") + "deleted.");
            iState = DONE;
            break;
         case DONE:
            Logger.log("Is DONE");
            lRun = false;  // End the loop and finish the thread...
            break;
         }
      }
   }
}
