// Stand-in for Samsung's enterprise SDK class android.app.enterprise.license.EnterpriseLicenseManager
// (activation at Samsung's licence server); the real one is not part of this code.
package android.app.enterprise.license;

import android.content.Context;
import android.content.Intent;

/**
 * Samsung's licence server cannot be reached from here, so every activation is refused. No key is
 * made and no permission is granted.
 */
public class EnterpriseLicenseManager
{
	private static final String ACTION_LICENSE_STATUS = "edm.intent.action.license.status";
	private static final String EXTRA_LICENSE_STATUS = "edm.intent.extra.license.status";
	private static final String EXTRA_LICENSE_ERROR_CODE = "edm.intent.extra.license.errorcode";
	private static final String STATUS_FAIL = "fail";
	/** The licence key is not valid; a final answer. */
	private static final int ERROR_INVALID_LICENSE = 201;

	private final Context mContext;

	private EnterpriseLicenseManager(Context aContext)
	{
		mContext = aContext;
	}

	public static EnterpriseLicenseManager getInstance(Context aContext)
	{
		return new EnterpriseLicenseManager(aContext.getApplicationContext());
	}

	/**
	 * Answers with the status broadcast that the licence server's refusal gives.
	 */
	public void activateLicense(String aLicenseKey)
	{
		Intent lIntent = new Intent(ACTION_LICENSE_STATUS);
		lIntent.putExtra(EXTRA_LICENSE_STATUS, STATUS_FAIL);
		lIntent.putExtra(EXTRA_LICENSE_ERROR_CODE, ERROR_INVALID_LICENSE);
		mContext.sendBroadcast(lIntent);
	}
}
