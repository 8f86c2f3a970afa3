// Stand-in for the e-mail application's EmailContent (its account records); the real one is not
// part of this code.
package com.oblafen.email.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * A record of the e-mail application's provider (EmailProvider).
 */
public abstract class EmailContent
{
	private static final String AUTHORITY = "com.oblafen.email.provider";

	public static final String[] ID_PROJECTION = new String[] { BaseColumns._ID };

	/** The row id; -1 until the record is saved. */
	public long mId = -1;

	/**
	 * Reads the cursor's current row into this record.
	 */
	protected abstract void restore(Cursor aCursor);

	/**
	 * @return a new record of the given class holding the cursor's current row
	 */
	public static <T extends EmailContent> T getContent(Cursor aCursor, Class<T> aClass)
	{
		T lContent;
		try
		{
			lContent = aClass.getDeclaredConstructor().newInstance();
		}
		catch (ReflectiveOperationException e)
		{
			throw new RuntimeException(e);
		}
		lContent.restore(aCursor);
		return lContent;
	}

	/**
	 * An e-mail account. The store and sender URIs have the form
	 * eas[+ssl[+trustallcerts]]://[domain\]user:password@server.
	 */
	public static final class Account extends EmailContent
	{
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/account");

		static final String TABLE_NAME = "Account";
		static final String EMAIL_ADDRESS = "emailAddress";
		static final String SENDER_NAME = "senderName";
		static final String DISPLAY_NAME = "displayName";
		static final String SYNC_INTERVAL = "syncInterval";
		static final String SYNC_LOOKBACK = "syncLookback";
		static final String DELETE_POLICY = "deletePolicy";
		static final String FLAGS = "flags";
		static final String SIGNATURE = "signature";
		static final String STORE_URI = "storeUri";
		static final String SENDER_URI = "senderUri";

		public int mFlags;
		private String mEmailAddress;
		private String mSenderName;
		private String mDisplayName;
		private int mSyncInterval;
		private int mSyncLookback;
		private int mDeletePolicy;
		private String mSignature;
		private String mStoreUri;
		private String mSenderUri;

		/**
		 * @return the saved account with this id, or null when there is none
		 */
		public static Account restoreAccountWithId(Context aContext, long aId)
		{
			Cursor lCursor = aContext.getContentResolver().query(CONTENT_URI, null, BaseColumns._ID + "=?",
					new String[] { String.valueOf(aId) }, null);
			try
			{
				if (lCursor.moveToFirst())
				{
					return getContent(lCursor, Account.class);
				}
				return null;
			}
			finally
			{
				lCursor.close();
			}
		}

		@Override
		protected void restore(Cursor aCursor)
		{
			mId = aCursor.getLong(aCursor.getColumnIndexOrThrow(BaseColumns._ID));
			mEmailAddress = aCursor.getString(aCursor.getColumnIndexOrThrow(EMAIL_ADDRESS));
			mSenderName = aCursor.getString(aCursor.getColumnIndexOrThrow(SENDER_NAME));
			mDisplayName = aCursor.getString(aCursor.getColumnIndexOrThrow(DISPLAY_NAME));
			mSyncInterval = aCursor.getInt(aCursor.getColumnIndexOrThrow(SYNC_INTERVAL));
			mSyncLookback = aCursor.getInt(aCursor.getColumnIndexOrThrow(SYNC_LOOKBACK));
			mDeletePolicy = aCursor.getInt(aCursor.getColumnIndexOrThrow(DELETE_POLICY));
			mFlags = aCursor.getInt(aCursor.getColumnIndexOrThrow(FLAGS));
			mSignature = aCursor.getString(aCursor.getColumnIndexOrThrow(SIGNATURE));
			mStoreUri = aCursor.getString(aCursor.getColumnIndexOrThrow(STORE_URI));
			mSenderUri = aCursor.getString(aCursor.getColumnIndexOrThrow(SENDER_URI));
		}

		/**
		 * @return every column but the id, for an insert or an update
		 */
		public ContentValues toContentValues()
		{
			ContentValues lValues = new ContentValues();
			lValues.put(EMAIL_ADDRESS, mEmailAddress);
			lValues.put(SENDER_NAME, mSenderName);
			lValues.put(DISPLAY_NAME, mDisplayName);
			lValues.put(SYNC_INTERVAL, mSyncInterval);
			lValues.put(SYNC_LOOKBACK, mSyncLookback);
			lValues.put(DELETE_POLICY, mDeletePolicy);
			lValues.put(FLAGS, mFlags);
			lValues.put(SIGNATURE, mSignature);
			lValues.put(STORE_URI, mStoreUri);
			lValues.put(SENDER_URI, mSenderUri);
			return lValues;
		}

		public int getDeletePolicy()
		{
			return mDeletePolicy;
		}

		public String getEmailAddress()
		{
			return mEmailAddress;
		}

		public String getSenderName()
		{
			return mSenderName;
		}

		public String getDisplayName()
		{
			return mDisplayName;
		}

		public int getFlags()
		{
			return mFlags;
		}

		public int getSyncInterval()
		{
			return mSyncInterval;
		}

		public int getSyncLookback()
		{
			return mSyncLookback;
		}

		public String getSignature()
		{
			return mSignature;
		}

		public String getStoreUri(Context aContext)
		{
			return mStoreUri;
		}

		public void setEmailAddress(String aEmailAddress)
		{
			mEmailAddress = aEmailAddress;
		}

		public void setSenderName(String aSenderName)
		{
			mSenderName = aSenderName;
		}

		public void setDisplayName(String aDisplayName)
		{
			mDisplayName = aDisplayName;
		}

		public void setSyncInterval(int aSyncInterval)
		{
			mSyncInterval = aSyncInterval;
		}

		public void setSyncLookback(int aSyncLookback)
		{
			mSyncLookback = aSyncLookback;
		}

		public void setDeletePolicy(int aDeletePolicy)
		{
			mDeletePolicy = aDeletePolicy;
		}

		public void setFlags(int aFlags)
		{
			mFlags = aFlags;
		}

		public void setSignature(String aSignature)
		{
			mSignature = aSignature;
		}

		public void setStoreUri(Context aContext, String aStoreUri)
		{
			mStoreUri = aStoreUri;
		}

		public void setSenderUri(Context aContext, String aSenderUri)
		{
			mSenderUri = aSenderUri;
		}
	}
}
