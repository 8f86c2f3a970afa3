/*
 * Holds the shared names used to talk to the external sync app: reply status codes, request and
 * response intent actions, the target package, intent extra keys and sync item names. The client
 * uses the request actions as service intent actions and lists the response actions in its
 * receiver's filter. Both apps must use the same extra keys for values to be read back. The status
 * codes are compared against the int read from the STATUS_CODE extra.
 */
package com.oblafen.securephone.client.function.ds;

public class FunambolConstants {
   
   /**
    * Status values run from 0 to 6. The receiver reports -1 when a reply has no status code, and
    * -1 matches none of these.
    */
   public static final int STATUS_OK = 0;

   public static final int STATUS_FAILED = 1;

   public static final int STATUS_NOT_IMPLEMENTED = 2;

   public static final int STATUS_NO_ACCOUNT = 3;

   public static final int STATUS_NO_SYNC_PROFILE = 4;

   public static final int STATUS_SYNCHRONIZATION_IN_PROGRESS = 5;

   public static final int STATUS_NO_SYNCHRONIZATION = 6;

   /**
    * Request actions. Combined with SYNC_APP_PACKAGE through setPackage, they select the other
    * app's service.
    */
   public static final String ADD_ACCOUNT_REQUEST = "com.funambol.androidsync.ADD_ACCOUNT_REQUEST";
   public static final String SET_ACCOUNT_REQUEST = "com.funambol.androidsync.SET_ACCOUNT_REQUEST";
   public static final String REMOVE_ACCOUNT_REQUEST = "com.funambol.androidsync.REMOVE_ACCOUNT_REQUEST";
   public static final String SET_SYNC_PROFILE_REQUEST = "com.funambol.androidsync.SET_SYNC_PROFILE_REQUEST";
   public static final String SET_SYNC_SCHEDULE_REQUEST = "com.funambol.androidsync.SET_SYNC_SCHEDULE_REQUEST";
   public static final String START_SYNC_REQUEST = "com.funambol.androidsync.START_SYNC_REQUEST";
   public static final String ABORT_REQUEST = "com.funambol.androidsync.ABORT_REQUEST";
   public static final String GET_STATUS_REQUEST = "com.funambol.androidsync.GET_STATUS_REQUEST";
   public static final String GET_CAPTCHA_REQUEST = "com.funambol.androidsync.GET_CAPTCHA_REQUEST";

   /**
    * Response actions matched by the client's receiver filter. The filter lists every one of these
    * except GET_CAPTCHA_RESPONSE, so broadcasts with that action are not delivered to it.
    */
   public static final String ADD_ACCOUNT_RESPONSE = "com.funambol.androidsync.ADD_ACCOUNT_RESPONSE";
   public static final String SET_ACCOUNT_RESPONSE = "com.funambol.androidsync.SET_ACCOUNT_RESPONSE";
   public static final String REMOVE_ACCOUNT_RESPONSE = "com.funambol.androidsync.REMOVE_ACCOUNT_RESPONSE";
   public static final String SET_SYNC_PROFILE_RESPONSE = "com.funambol.androidsync.SET_SYNC_PROFILE_RESPONSE";
   public static final String SET_SYNC_SCHEDULE_RESPONSE = "com.funambol.androidsync.SET_SYNC_SCHEDULE_RESPONSE";
   public static final String START_SYNC_RESPONSE = "com.funambol.androidsync.START_SYNC_RESPONSE";
   public static final String END_SYNC_RESPONSE = "com.funambol.androidsync.END_SYNC_RESPONSE";
   public static final String ABORT_RESPONSE = "com.funambol.androidsync.ABORT_RESPONSE";
   public static final String GET_STATUS_RESPONSE = "com.funambol.androidsync.GET_STATUS_RESPONSE";
   public static final String GET_CAPTCHA_RESPONSE = "com.funambol.androidsync.GET_CAPTCHA_RESPONSE";

   /**
    * The package passed to setPackage, which limits each request to components in that one app.
    */
   public static final String SYNC_APP_PACKAGE = "com.funambol.androidsync";

   /**
    * PACKAGE_NAME carries the sender's own package name. REQUEST_ID carries the caller's id as a
    * long, which the receiver reads with the same key.
    */
   public static final String PACKAGE_NAME = "com.funambol.androidsync.PackageName";
   public static final String REQUEST_ID = "com.funambol.androidsync.RequestId";

   /**
    * Parameters for the account, profile and interval requests. Every one is sent as a String
    * except SYNC_INTERVAL, which the client puts in as an int.
    */
   public static final String SERVER_URL = "com.funambol.androidsync.ServerUrl";
   public static final String USER_NAME = "com.funambol.androidsync.UserName";
   public static final String PASSWORD = "com.funambol.androidsync.Password";
   public static final String SYNC_PROFILE = "com.funambol.androidsync.SyncProfile";
   public static final String SYNC_INTERVAL = "com.funambol.androidsync.SyncInterval";

   public static final String CAPTCHA = "com.funambol.androidsync.Captcha";
   public static final String CAPTCHA_TOKEN = "com.funambol.androidsync.CaptchaToken";

   /**
    * Read with getIntExtra and a default of -1, then passed to SPDS unchanged.
    */
   public static final String STATUS_CODE = "com.funambol.androidsync.StatusCode";

   public static final String ERROR_MESSAGE = "com.funambol.androidsync.ErrorMessage";
   public static final String ERROR_CODE = "com.funambol.androidsync.ErrorCode";
   public static final String ERROR_CAUSE = "com.funambol.androidsync.ErrorCause";
   
   /**
    * Item names are short lowercase words, unlike the package-prefixed action and extra keys
    * above.
    */
   public static final String SYNC_ITEM_CONTACTS = "contacts";
   public static final String SYNC_ITEM_CALENDAR = "calendar";
   public static final String SYNC_ITEM_SMS = "sms";
   public static final String SYNC_ITEM_FILES = "files";
   public static final String SYNC_ITEM_PICTURES = "pictures";
   public static final String SYNC_ITEM_VIDEOS = "videos";
}
