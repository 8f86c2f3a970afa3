// Stand-in for Samsung's enterprise SDK class android.app.enterprise.EnterpriseDeviceManager; the
// real one is not part of this code.
package android.app.enterprise;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;

/**
 * The "enterprise_policy" system service of a Samsung device. A run or test hands one in; on any
 * other device getSystemService("enterprise_policy") returns null.
 */
public class EnterpriseDeviceManager
{
	/**
	 * SDK levels in rising order; callers compare them with compareTo.
	 */
	public enum EnterpriseSdkVersion
	{
		ENTERPRISE_SDK_VERSION_2,
		ENTERPRISE_SDK_VERSION_3,
		ENTERPRISE_SDK_VERSION_4
	}

	private final Context mContext;
	private final EnterpriseSdkVersion mVersion;
	private ExchangeAccountPolicy mExchangeAccountPolicy;

	public EnterpriseDeviceManager(Context aContext, EnterpriseSdkVersion aVersion)
	{
		mContext = aContext;
		mVersion = aVersion;
	}

	public EnterpriseSdkVersion getEnterpriseSdkVer()
	{
		return mVersion;
	}

	/**
	 * Asks the platform's device policy manager, as the SDK does.
	 */
	public boolean isAdminActive(ComponentName aAdmin)
	{
		DevicePolicyManager lDpm = (DevicePolicyManager) mContext.getSystemService(Context.DEVICE_POLICY_SERVICE);
		return lDpm.isAdminActive(aAdmin);
	}

	/**
	 * One policy per device manager, so its accounts stay between calls.
	 */
	public synchronized ExchangeAccountPolicy getExchangeAccountPolicy()
	{
		if (mExchangeAccountPolicy == null)
		{
			mExchangeAccountPolicy = new ExchangeAccountPolicy(mContext);
		}
		return mExchangeAccountPolicy;
	}
}
