// Stand-in for Samsung's enterprise SDK class android.app.enterprise.Account (a system Exchange
// account); the real one is not part of this code.
package android.app.enterprise;

/**
 * A system Exchange account as ExchangeAccountPolicy keeps it.
 */
public class Account
{
	public long mId;
	public String mEmailAddress;
	/** The user name the account logs in with. */
	public String mSenderName;
	public String mDomain;
	public String mHost;
	public String mPassword;
	public boolean mUseSSL;
	public int mSyncInterval;
	public int mSyncLookback;
	public boolean mSyncContacts;
	public boolean mSyncCalendar;
	public String mSignature;
}
