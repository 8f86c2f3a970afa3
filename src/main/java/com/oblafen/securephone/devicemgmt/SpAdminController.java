/*
 * Wraps Android's DevicePolicyManager for the SpAdminReceiver admin component. It keeps the
 * requested password quality, minimum length and failed-attempt limit in a private preferences
 * file, and every setter pushes all three to the policy manager again. Most device actions (reset,
 * clear, lock, wipe, timeout) first check that the admin is active, and do nothing or report false
 * when it is not. The quality and length getters read the values back from the policy manager and
 * overwrite the stored ones. Static helpers build the admin request intent, bring up the lock
 * screen after a forced lock, and show status-bar notifications one after another.
 */
package com.oblafen.securephone.devicemgmt;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.PowerManager;

import com.oblafen.email.R;
import com.oblafen.securephone.Client;
import com.oblafen.securephone.client.module.AndroidBridge;
import com.oblafen.securephone.client.ui.SPActivityDispatcher;
import com.oblafen.securephone.client.ui.SpLockUI;
import com.oblafen.email.activity.Welcome;
import com.oblafen.securephone.service.Logger;

/**
 * Interface/delegate to Android Device Admin API
 */
public class SpAdminController {
	/**
	 * Keys inside the file from getPreferences; a key never written reads as 0 or false, except
	 * admin protection, which reads as true.
	 */
	private static String PREF_PASSWORD_QUALITY = "password_quality";
	private static String PREF_PASSWORD_LENGTH = "password_length";
	private static String PREF_MAX_FAILED_PW = "max_failed_pw";
	private static String PREF_LOCK_DOWN = "lock_down";
	private static String PREF_ADMIN_PROTECTION = "install_protection";
	private static final String CONFIRM_CREDENTIALS = "confirm_credentials";
	private static final String LOCKSCREEN_BIOMETRIC_WEAK_FALLBACK = "lockscreen.biometric_weak_fallback";
	private static final String PASSWORD_TYPE_KEY = "lockscreen.password_type";
	private static final String PASSWORD_MIN_KEY = "lockscreen.password_min";
	private static final String PASSWORD_MAX_KEY = "lockscreen.password_max";
	
	private Context iContext;
	/**
	 * Identifies SpAdminReceiver in every policy call, so all limits set here belong to that one
	 * admin.
	 */
	private ComponentName iAdminComponent;
	private DevicePolicyManager iDPM;

	public SpAdminController(Context context) {
	    iContext = context;
	    iAdminComponent = new ComponentName(context, SpAdminReceiver.class);
	    iDPM = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
	}
	
	/**
	 * Every instance opens the same file, named after this class, so the short-lived instances
	 * made in launchLock or by SpAdminReceiver share stored settings.
	 */
	private SharedPreferences getPreferences() {
		return iContext.getSharedPreferences(SpAdminController.class.getName(), Context.MODE_PRIVATE);
	}
	
	
	/**
	 * Applies all three stored values together, so each setter also re-applies the other two.
	 * While the admin is inactive, values stay stored only and are applied on the next setter call
	 * made while active. Stored zeros mean no quality requirement, no minimum length and no wipe
	 * on failed attempts.
	 */
	private void updatePolicies() {
		SharedPreferences lPrefs = getPreferences();
		int pwQuality = lPrefs.getInt(PREF_PASSWORD_QUALITY, 0);
		int pwLength = lPrefs.getInt(PREF_PASSWORD_LENGTH, 0);
		int maxFailedPw = lPrefs.getInt(PREF_MAX_FAILED_PW, 0);
		boolean active = iDPM.isAdminActive(iAdminComponent);

		if (active) {
			iDPM.setPasswordQuality(iAdminComponent, pwQuality);
			iDPM.setPasswordMinimumLength(iAdminComponent, pwLength);
			iDPM.setMaximumFailedPasswordsForWipe(iAdminComponent, maxFailedPw);
		}
	}
	
	public void setPasswordQuality(int aQuality) {
		SharedPreferences prefs = getPreferences();
		// commit writes synchronously, so updatePolicies reads the new value back and applies it.
		prefs.edit().putInt(PREF_PASSWORD_QUALITY, aQuality).commit();
		updatePolicies();
	}
	
	public int getPasswordQuality() {
		/* In case the admin has set it. */
		int lQuality = iDPM.getPasswordQuality(iAdminComponent);
		/* Update the shared prefs value. */
		SharedPreferences prefs = getPreferences();
		prefs.edit().putInt(PREF_PASSWORD_QUALITY, lQuality).commit();    
		return lQuality;
	}
	
	public void setPasswordLength(int aLength) {
		SharedPreferences prefs = getPreferences();

		prefs.edit().putInt(PREF_PASSWORD_LENGTH, aLength).commit();
	
		updatePolicies();
	}

	public int getPasswordLength() {
		/* In case the admin has set it. */
		int lLength = iDPM.getPasswordMinimumLength(iAdminComponent);
		/* Update the shared prefs value. */
		SharedPreferences prefs = getPreferences();
		prefs.edit().putInt(PREF_PASSWORD_LENGTH, lLength).commit();
		return lLength;
	}
	
	public boolean isAdminProtected() {
		return getPreferences().getBoolean(PREF_ADMIN_PROTECTION, true);
		
	}

	public void setAdminProtectFlag(boolean aProtectFlag) {
		Logger.log("With value " + aProtectFlag);
		getPreferences().edit().putBoolean(PREF_ADMIN_PROTECTION, aProtectFlag).commit();
	}
	
	public void setMaxFailedPw(int aCount) {
		/* Record in the shared prefs, then apply the policies. */
		SharedPreferences prefs = getPreferences();
		prefs.edit().putInt(PREF_MAX_FAILED_PW, aCount).commit();

		updatePolicies();
	}
	
	/**
	 * RESET_PASSWORD_REQUIRE_ENTRY keeps other admins from changing the password again until the
	 * user has entered it; false when inactive or when the policy manager rejects the password.
	 */
	public boolean resetPassword(String aPassword) {
		Logger.trace();
	    boolean lActive = iDPM.isAdminActive(iAdminComponent);
	    Logger.log("is active " + lActive);
	    
		if (lActive)
			return iDPM.resetPassword(aPassword, DevicePolicyManager.RESET_PASSWORD_REQUIRE_ENTRY); 
		else
			return false;
	}
	
	/**
	 * Timeout, length and quality drop to 0 before the empty password is set, because
	 * resetPassword refuses a password that breaks the current quality or length policy. Returns
	 * the admin state, not the result of resetPassword.
	 */
	public boolean clearPassword() {
		Logger.trace();
	    boolean lActive = iDPM.isAdminActive(iAdminComponent);
	    if (lActive) {
			setTimeoutForLock(0);
			setPasswordLength(0);
			setPasswordQuality(0);
			resetPassword("");
			forceLock();
	    };
	    return lActive;
	}

	
    /**
     * aTimeout is in seconds; a negative value clears the length and quality requirements, and
     * zero or more applies all three, e.g. (quality, 6, 30) gives a 6-character minimum and a
     * 30000 ms lock timeout.
     */
    public boolean requirePassword(int aQuality, int aMinLength, int aTimeout) {
    	Logger.trace();
	    boolean lActive = iDPM.isAdminActive(iAdminComponent);
	    System.out.println(String.format("Quality: %d   MinLength: %d   Timeout: %d", aQuality, aMinLength, aTimeout));
	    if (lActive) {
	    	if (aTimeout>=0) { 
	    		setPasswordQuality(aQuality);
	    		setPasswordLength(aMinLength);
	        
	    		setTimeoutForLock(aTimeout);
	        
	    		// Opens the lock settings screen once when the device password does not meet the
	    		// new quality and length, so the user can choose a sufficient one.
	    		if (!iDPM.isActivePasswordSufficient()) {
	    			/* Launch the settings page where they can choose their quality/length for the password. */
	    			if (iContext!=null) {
	    				// Targets the Settings screen for choosing a lock type explicitly by
	    				// package and class name.
	    				Intent intent = ((new Intent())
		    					.setClassName("com.android.settings", "com.android.settings.ChooseLockGeneric"));
	    				intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
	    				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    				iContext.startActivity(intent);
	    			}
	    			AndroidBridge.sleep(1000);
	    		}
	    	} else {
	    		// The negative-timeout branch leaves the current lock timeout untouched.
	    		setPasswordLength(0);
	    		setPasswordQuality(0);
	    	}
	        
	    }
	    return lActive;
	}
    
    
    /**
     * The lock sequence runs through AndroidBridge.postASync, so this returns before the device is
     * locked.
     */
    public void forceLock() {
	    boolean active = iDPM.isAdminActive(iAdminComponent);
	    if (active) {
			Logger.log("Enforce lock");
			Runnable lLockAsync = new Runnable() {
				public void run() {
					int lRetry = 10;
					// Captured before any change so the last step can restore it.
					long lLockDelay = iDPM.getMaximumTimeToLock(iAdminComponent);
					long lOriginalDelay = lLockDelay;
					Logger.log("BEGIN LOCK SEQUENCE org delay:" + lOriginalDelay);
					/* Drop the lock timeout to a minimal value, lock, then restore the original timeout. */
					while (lRetry-->0 && lLockDelay!=17) {
						Logger.log("BEGIN LOCK SEQUENCE:" + lRetry);
						iDPM.setMaximumTimeToLock(iAdminComponent, 17);
						try {
							Thread.sleep(10);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						lLockDelay = iDPM.getMaximumTimeToLock(iAdminComponent);
					}
					iDPM.lockNow();
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// Restores the original timeout even when all retries ran out without reaching
					// 17.
					iDPM.setMaximumTimeToLock(iAdminComponent, lOriginalDelay);
				}
			};
			AndroidBridge.postASync(lLockAsync);
	    } else
	    	Logger.log("Enforce lock failed");
    }
    
    public void reboot() {
    	PowerManager pm = (PowerManager) iContext.getSystemService(Context.POWER_SERVICE);
    	// PowerManager.reboot needs the system REBOOT permission; the empty string passes no
    	// reboot reason.
    	pm.reboot("");
    }    
    
    public void wipeData() {
	    boolean active = iDPM.isAdminActive(iAdminComponent);
	    if (active) {
    		// WIPE_EXTERNAL_STORAGE first exists at API 9, so older releases wipe with no flags.
    		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.GINGERBREAD)
    			iDPM.wipeData(DevicePolicyManager.WIPE_EXTERNAL_STORAGE);
    		else 
    			iDPM.wipeData(0);
	    }
    }
    
    /**
     * Makes a new delay of aTimeSec seconds for the timeout on the lock.
     * @param aTimeSec the number of seconds before timeout
     */
	public void setTimeoutForLock(long aTimeSec) {
		boolean active = iDPM.isAdminActive(iAdminComponent);
	    if (active)	{
	    	Logger.log("Setting new max timeout: " + aTimeSec + " seconds");
			// Negative seconds clamp to 0, which sets no limit for this admin; e.g. 45 becomes
			// 45000 ms.
			long lTimeMs = (aTimeSec<0?0:aTimeSec)*1000;
			iDPM.setMaximumTimeToLock(iAdminComponent, lTimeMs);
	    }
	}
    
	/**
	 * Returns milliseconds, unlike the seconds taken by setTimeoutForLock; 0 when inactive.
	 */
	public long getTimeoutForLock() {
		boolean active = iDPM.isAdminActive(iAdminComponent);
	    if (active)
	    	return iDPM.getMaximumTimeToLock(iAdminComponent);
	    else
	    	return 0;
	}

	/**
	 * Updates the lock-down setting in prefs. After the correct password is entered,
	 * this setting changes back to false.
	 * @param aLock whether to put the application in "password required" lock down mode. 
	 */
	public void setLockDownSetting(boolean aLock) {
		// SpAdminReceiver.onPasswordSucceeded sets this back to false.
		SharedPreferences lPrefs = getPreferences();
		lPrefs.edit().putBoolean(PREF_LOCK_DOWN, aLock).commit();
	}

	/**
	 * Check the lock-down setting to see whether the application is in the 
	 * required lock down mode.
	 */
	public boolean isLockedDown() {
		SharedPreferences lPrefs = getPreferences();
		return lPrefs.getBoolean(PREF_LOCK_DOWN, false);
	}
	

	/**
	 * Return whether our app is currently registered with the device manager
	 *
	 */
	public static boolean isRegisteredAsAdmin(Context context) {
		DevicePolicyManager lDPM = (DevicePolicyManager)context.getSystemService(Context.DEVICE_POLICY_SERVICE);
	   	// Static form for callers without an instance; builds the same component as the
	   	// constructor.
	   	boolean isAdmin = lDPM.isAdminActive(getAdminComponent(context));
	   	Logger.log("UID " + context.getApplicationInfo().uid + " admin status: " + isAdmin);
	   	return isAdmin;
	}
	
	public static ComponentName getAdminComponent(Context context) {
		return new ComponentName(context, com.oblafen.securephone.devicemgmt.SpAdminReceiver.class);
	}
	
    /**
     * Only builds the system activation request with an explanation string; the caller must start
     * it.
     */
    public static Intent getAdminIntent(Context aContext) {
    	Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
		intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, new ComponentName(aContext, 
				com.oblafen.securephone.devicemgmt.SpAdminReceiver.class));
        intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION,
        		aContext.getText(R.string.sp_enable_admin_msg));
        return intent;
    }
    
    public void requestAdmin(Context aContext) {
        // Started from aContext rather than iContext, with NEW_TASK so a context that is not an
        // activity can launch it.
        Intent ui_intent = new Intent(aContext, SPActivityDispatcher.class);
        ui_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ui_intent.putExtra("command",4);
        aContext.startActivity(ui_intent);
    }
    
    /**
     * Goes to the home screen first, queues the lock, then starts SpLockUI with CLEAR_TOP so an
     * existing lock screen instance is reused on top.
     */
    public static void launchLock(Context aContext) {
		Intent lStartMain = new Intent(Intent.ACTION_MAIN);
		lStartMain.addCategory(Intent.CATEGORY_HOME);
		lStartMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		aContext.startActivity(lStartMain);
		
		SpAdminController lAdmin = new SpAdminController(aContext);
		lAdmin.forceLock();
		
		Intent lIntent_lock = new Intent(aContext, SpLockUI.class);
		lIntent_lock.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		aContext.startActivity(lIntent_lock);    	
    }
    
	public static void launchWelcome(Context aContext) {
		Welcome.actionStart(aContext);
	}
	
	public static void showStatusNotifications(String aTitle, String aText) {
		// The pipe is escaped because split takes a regex; e.g. "A|B" shows ids 1 and 2 for two
		// seconds each, then hides id 2 and then id 1.
		String[] lTexts = aText.split("\\|");
		int lCount = 0;
		
		for(String lText: lTexts) {
			showStatusNotification(++lCount, lText, aTitle, lText);
		}
		
		while(lCount>0)
			hideStatusNotification(lCount--);
	}

	/**
	 * Show a notification on the status bar, then wait two seconds.
	 */
	public static void showStatusNotification(int aId, 
			String aLabel, String aTitle, String aText) {
		// Uses the shared client context, not a parameter, so Client must already hold one.
		Context lContext = Client.getContext();
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager lNotificationManager = (NotificationManager) lContext.getSystemService(ns);
		
		int lIcon = R.drawable.icon;        // icon from resources
		CharSequence lTicker = aLabel;  // ticker-text
		long lWhen = System.currentTimeMillis();    // notification time
		Notification lNotification = new Notification(lIcon, lTicker, lWhen);
		
		Context context = lContext;      // application Context
		CharSequence contentTitle = aTitle;  // message title
		CharSequence contentText = aText;      // message text
		
		Intent lNotificationIntent = new Intent(lContext, Welcome.class);
		// Request code 0 and no flags, so each notification opens Welcome through a matching
		// PendingIntent.
		PendingIntent contentIntent = PendingIntent.getActivity(lContext, 0, lNotificationIntent, 0);
		
		
		// initialize the Notification, using the configurations above
		lNotification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
		
		// Reusing an id replaces the notification already shown under it.
		lNotificationManager.notify(aId, lNotification);
		
		try {
			// Blocks the calling thread, which is how showStatusNotifications spaces out its
			// messages.
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			// An interrupt cuts the two-second wait short and returns at once.
			return;
		}  
	}
	
	public static void hideStatusNotification(int aId) {
		Context lContext = Client.getContext();
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager lNotificationManager = (NotificationManager) lContext.getSystemService(ns);
		lNotificationManager.cancel(aId);
	}
}
