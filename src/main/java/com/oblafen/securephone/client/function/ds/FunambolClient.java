/*
 * Sends account, sync interval, sync profile and start-sync requests as service intents to an
 * external sync app package, and passes that app's broadcast replies on. The static entry points
 * forward to one lazily created instance, whose constructor registers a receiver for the response
 * actions on the client context. Each request stores the caller's id in a static field while
 * building the intent. It returns that id if the service starts, or -1 if startService returns
 * null. Replies carry the id and a status code back, and the receiver hands the action, id and
 * code to SPDS.handleResponse.
 */
package com.oblafen.securephone.client.function.ds;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.oblafen.securephone.Client;
import com.oblafen.securephone.client.module.SPDS;

public class FunambolClient {
   
   /**
    * Created by the first static call through instance(), and reused by later calls, so the
    * constructor registers the receiver once for that instance.
    */
   private static FunambolClient mInstance;
   private FunambolReceiver mReceiver;
   
   /**
    * Shared by every request: getServiceIntent overwrites it with the latest caller id, and each
    * do method returns it once the service has started.
    */
   private static long requestId = 0;
   
   
   public FunambolClient () {
      mReceiver = new FunambolReceiver();
      
      IntentFilter filter = new IntentFilter();
      filter.addAction(FunambolConstants.ADD_ACCOUNT_RESPONSE);
      filter.addAction(FunambolConstants.SET_ACCOUNT_RESPONSE);
      filter.addAction(FunambolConstants.REMOVE_ACCOUNT_RESPONSE);
      filter.addAction(FunambolConstants.SET_SYNC_PROFILE_RESPONSE);
      filter.addAction(FunambolConstants.SET_SYNC_SCHEDULE_RESPONSE);
      filter.addAction(FunambolConstants.START_SYNC_RESPONSE);
      filter.addAction(FunambolConstants.END_SYNC_RESPONSE);
      filter.addAction(FunambolConstants.GET_STATUS_RESPONSE);
      filter.addAction(FunambolConstants.ABORT_RESPONSE);
      // The receiver is registered here, so replies reach SPDS only after some static entry point
      // has created the instance.
      Client.getContext().registerReceiver(mReceiver, filter);
   }

   private static FunambolClient instance() {
      if (mInstance == null) {mInstance = new FunambolClient();}
      return mInstance;
   }
   
   static public long setConfig (int aRequestId, String aServerUrl, String aUserName, String aPassword) {
      return instance().doSetConfig(aRequestId, aServerUrl, aUserName, aPassword);
   }

   private long doSetConfig (int aRequestId, String aServerUrl, String aUserName, String aPassword) {
      long lRet = -1;
      Intent lSetConfigIntent = getServiceIntent(FunambolConstants.SET_ACCOUNT_REQUEST, aRequestId); 
      lSetConfigIntent.putExtra(FunambolConstants.SERVER_URL, aServerUrl);
      lSetConfigIntent.putExtra(FunambolConstants.USER_NAME, aUserName);
      lSetConfigIntent.putExtra(FunambolConstants.PASSWORD, aPassword);

      // startService returns the started component, or null if no matching service was found; null
      // leaves the result at -1.
      ComponentName lService = Client.getContext().startService(lSetConfigIntent);
      if (lService != null) {
         // This is the id that getServiceIntent just stored, so a call with request id 7 returns 7
         // on success.
         lRet = requestId;
      }     
      return lRet;
   }

   static public long setSyncInterval (int aRequestId, int aInterval){
      return instance().doSetSyncInterval(aRequestId, aInterval);
   }
   private long doSetSyncInterval (int aRequestId, int aInterval){
      long lRet = -1;
      Intent lSetSyncIntervalIntent = getServiceIntent(FunambolConstants.SET_SYNC_SCHEDULE_REQUEST, aRequestId);
      lSetSyncIntervalIntent.putExtra(FunambolConstants.SYNC_INTERVAL, aInterval);

      ComponentName lService = Client.getContext().startService(lSetSyncIntervalIntent);
      if (lService != null) {
         lRet = requestId;
      }
      return lRet;
   }

   static public long setSyncProfile (int aRequestId, String aSyncProfileName) {
      return instance().doSetSyncProfile(aRequestId, aSyncProfileName);
   }
   private long doSetSyncProfile (int aRequestId, String aSyncProfileName) {
      long lRet = -1;
      Intent lSetSyncProfileIntent = getServiceIntent(FunambolConstants.SET_SYNC_PROFILE_REQUEST, aRequestId);
      lSetSyncProfileIntent.putExtra(FunambolConstants.SYNC_PROFILE, aSyncProfileName);

      ComponentName lService = Client.getContext().startService(lSetSyncProfileIntent);
      if (lService != null) {
         lRet = requestId;
      }  
      return lRet;
   }

   static public long startSync(int aRequestId){
      return instance().doStartSync(aRequestId);
   }
   private long doStartSync(int aRequestId){
      long lRet = -1;
      Intent lStartSyncIntent = getServiceIntent(FunambolConstants.START_SYNC_REQUEST, aRequestId);
      ComponentName lService = Client.getContext().startService(lStartSyncIntent);
      if (lService != null) {
         lRet = requestId;
      }   
      return lRet;
   }

   /**
    * Builds an intent made explicit by setPackage, so it resolves only to the sync app's service.
    * It also tags the intent with this app's package name and the request id. It writes the static
    * requestId as a side effect, which the callers then return.
    */
   private Intent getServiceIntent(String aAction, int aRequestId) {
      requestId = aRequestId;
      Intent lIntent = new Intent(aAction);
      lIntent.setPackage(FunambolConstants.SYNC_APP_PACKAGE);
      lIntent.putExtra(FunambolConstants.PACKAGE_NAME, Client.getContext().getPackageName());
      // The int id is widened to the long field before it is put in, so the receiver reads it back
      // with getLongExtra.
      lIntent.putExtra(FunambolConstants.REQUEST_ID, requestId);
      return lIntent;
   }
   
   /**
    * Turns each matching broadcast into a call to SPDS.handleResponse, leaving the meaning of the
    * action and code to that handler.
    */
   private class FunambolReceiver extends BroadcastReceiver {
      
      @Override
      public void onReceive (Context context, Intent intent) {
         String action = intent.getAction();
         // Missing extras become -1 for both the id and the status, so a reply without an id is
         // still passed on.
         long requestId = intent.getLongExtra(FunambolConstants.REQUEST_ID, -1);
         int statusCode = intent.getIntExtra(FunambolConstants.STATUS_CODE, -1);
         SPDS.handleResponse(action, requestId, statusCode);
      }
   }
}
