/*
 * Tracks whether one named package has been installed, learning it either from PACKAGE_ADDED
 * broadcasts after register() or from a direct PackageManager lookup in doManualCheck(). Install
 * activities poll gotResult(), and setActivity() lets a broadcast wake a waiting activity through
 * notifyDone(). A null package name counts as finished from the start.
 */
package com.oblafen.securephone.client.function.swinst;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.oblafen.securephone.Client;
import com.oblafen.securephone.service.Logger;

public class InstallReceiver extends BroadcastReceiver {
      
   private String iPackageName = null;
   private boolean iGotResult = false;
   private boolean iRegistered = false;
   private SoftwareManagerActivity iActivity = null;
   
   public InstallReceiver(String aPackageName) {
      Logger.log("Creating an installation broadcast receiver for package " + aPackageName);
      iPackageName = aPackageName;
   }
   
   public void register(Context aContext) {
      Logger.trace();
      
      // Registers at most once and only when there is a package to look for; iRegistered lets
      // unregister() pair with it.
      if ((aContext != null) && (iPackageName != null) && !iRegistered) {
         Logger.log("Registering us as a broadcast receiver.");
         // Package-added broadcasts carry a package: URI, so the scheme must be added for the
         // filter to match them. onReceive() takes the name from the URI's scheme-specific part.
         IntentFilter lFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
         lFilter.addDataScheme("package");
         aContext.registerReceiver(this, lFilter);
         iRegistered = true;
      }
   }
   
   public void setActivity(SoftwareManagerActivity aActivity) {
      iActivity = aActivity;
   }
   
   public void unregister(Context aContext) {
      Logger.trace();
      
      if ((aContext != null) && iRegistered) {
         Logger.log("Unregistering us as a broadcast receiver.");
         aContext.unregisterReceiver(this);
         iRegistered = false;
      }
   }
   
   public void doManualCheck() {
      if (!gotResult()) {
         Context lContext = Client.getContext();
         PackageManager pkgManager = lContext.getPackageManager();
         try {
            ApplicationInfo app = pkgManager.getApplicationInfo(iPackageName, 0);     
            if (app != null) {
               Logger.log("Found the package " + iPackageName + " with package manager");
               iGotResult = true;
            }
         }
         catch(PackageManager.NameNotFoundException e) {
            // Package iPackageName isn't installed yet, so do nothing
         } 
      }
   }
   
   public boolean gotResult() {
      // A null package name reads as done, so callers' polling loops end immediately.
      return (iGotResult || (iPackageName == null));
   }
   
   @Override
   public void onReceive(Context aContext, Intent aIntent) {
      Logger.trace();
      
      // A null intent, or a missing name on either side, is taken as a result so that waiting
      // ends.
      if (aIntent != null) {
         String lPkgName = aIntent.getData().getSchemeSpecificPart();
         Logger.log("  Installed: " + lPkgName);
         Logger.log("  We're looking for: " + iPackageName);
         if ((lPkgName != null) && (iPackageName != null)) {
            // Each broadcast sets the flag to whether the added package is the awaited one; for
            // example, adding "a.b" while waiting for "a.b" sets it true. The linked activity is
            // notified either way.
            iGotResult = lPkgName.equals(iPackageName);
            if (iActivity != null) {
               iActivity.notifyDone();
            }
         } else {
            iGotResult = true;
         }
      } else {
         iGotResult = true;
      }
   }
}
