/*
 * Gets the system "Unknown sources" setting into a required state by asking the user rather than
 * writing it. Each method reads INSTALL_NON_MARKET_APPS, opens the settings screen, waits a second
 * and rereads until the value matches, so both block the calling thread until the user acts.
 * InstallActivity enables the setting before an install and disables it afterwards only when
 * enabling had to change it.
 */
package com.oblafen.securephone.client.function.swinst;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.oblafen.email.R;
import com.oblafen.securephone.Client;
import com.oblafen.securephone.client.ui.Alert;
import com.oblafen.securephone.service.Logger;

public class Market {
   
   // These methods manage the "Unknown sources" setting, which has to be
   //    enabled in order to install APK packages from within the application.
   
   public static boolean enableUnknownSources (boolean aInformUser) {
      Logger.trace();
      boolean lChanged = false;
      boolean lInform = aInformUser;
      Context lContext = Client.getContext();
      
      // A missing setting reads as 0, meaning disabled, and sends the user to settings.
      int lResult = Settings.Secure.getInt(lContext.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 0);
      while (lResult == 0) {
         lChanged = true;
         // The explanatory alert appears only before the first settings launch, not on each retry.
         if (lInform) {
            Alert.show(lContext.getString(R.string.sp_sw_policy_title),
                  lContext.getString(R.string.sp_sw_policy_install_unknown));
            lInform = false;
         }         
         Intent lIntent = new Intent();
         // Below API level 14 the option is reached from the application settings screen; from 14
         // on, from the security settings screen.
         if (Build.VERSION.SDK_INT < 14) {
           lIntent.setAction(android.provider.Settings.ACTION_APPLICATION_SETTINGS);
         }
         else {
           lIntent.setAction(android.provider.Settings.ACTION_SECURITY_SETTINGS);
         }
         lIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
         lContext.startActivity(lIntent);
         
         try {
           Thread.sleep(1000);
         }
         catch (InterruptedException e){}
         
         lResult = Settings.Secure.getInt(lContext.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 0);
      }
      
      // True only when the setting started off, which tells the caller to call
      // disableUnknownSources() later.
      return lChanged;
   }
   
   public static void disableUnknownSources (boolean aInformUser) {
      Logger.trace();
      boolean lInform = aInformUser;
      Context lContext = Client.getContext();

      int lResult = Settings.Secure.getInt(lContext.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 0);
      // Loops while the value is nonzero, reopening the settings screen every second until the
      // user switches it off; the alert is shown only on the first pass.
      while (lResult != 0) {
         if (lInform) {
            Alert.show(lContext.getString(R.string.sp_sw_policy_title),
                  lContext.getString(R.string.sp_sw_policy_disable_unknown));
            lInform = false;
         }
         
         Intent lIntent = new Intent();
         if (Build.VERSION.SDK_INT < 14) {
			 lIntent.setAction(android.provider.Settings.ACTION_APPLICATION_SETTINGS);
		 }
		 else {
		   lIntent.setAction(android.provider.Settings.ACTION_SECURITY_SETTINGS);
		 }
         lIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
         lContext.startActivity(lIntent);

         try {
        	 Thread.sleep(1000);
         }
         catch (InterruptedException e) {}
         
         lResult = Settings.Secure.getInt(lContext.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 0);
      }
   }
}
