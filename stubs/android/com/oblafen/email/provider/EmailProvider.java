// Stand-in for the e-mail application's EmailProvider (its account store); the real one is not
// part of this code.
package com.oblafen.email.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;

import com.oblafen.email.provider.EmailContent.Account;

/**
 * Keeps the accounts in one SQLite table behind EmailContent.Account.CONTENT_URI. A query always
 * returns a cursor.
 */
public class EmailProvider extends ContentProvider
{
	private static final String DATABASE_NAME = "EmailProvider.db";
	private static final int DATABASE_VERSION = 1;

	private SQLiteOpenHelper mOpenHelper;

	@Override
	public boolean onCreate()
	{
		mOpenHelper = new SQLiteOpenHelper(getContext(), DATABASE_NAME, null, DATABASE_VERSION)
		{
			@Override
			public void onCreate(SQLiteDatabase aDb)
			{
				// AUTOINCREMENT: the id of a deleted account is never given again.
				aDb.execSQL("CREATE TABLE " + Account.TABLE_NAME + " ("
						+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
						+ Account.EMAIL_ADDRESS + " TEXT, "
						+ Account.SENDER_NAME + " TEXT, "
						+ Account.DISPLAY_NAME + " TEXT, "
						+ Account.SYNC_INTERVAL + " INTEGER, "
						+ Account.SYNC_LOOKBACK + " INTEGER, "
						+ Account.DELETE_POLICY + " INTEGER, "
						+ Account.FLAGS + " INTEGER, "
						+ Account.SIGNATURE + " TEXT, "
						+ Account.STORE_URI + " TEXT, "
						+ Account.SENDER_URI + " TEXT)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase aDb, int aOldVersion, int aNewVersion)
			{
			}
		};
		return true;
	}

	@Override
	public Cursor query(Uri aUri, String[] aProjection, String aSelection, String[] aSelectionArgs, String aSortOrder)
	{
		return mOpenHelper.getReadableDatabase().query(Account.TABLE_NAME, aProjection, aSelection, aSelectionArgs, null, null, aSortOrder);
	}

	@Override
	public Uri insert(Uri aUri, ContentValues aValues)
	{
		long lId = mOpenHelper.getWritableDatabase().insert(Account.TABLE_NAME, null, aValues);
		return ContentUris.withAppendedId(aUri, lId);
	}

	@Override
	public int update(Uri aUri, ContentValues aValues, String aSelection, String[] aSelectionArgs)
	{
		return mOpenHelper.getWritableDatabase().update(Account.TABLE_NAME, aValues, aSelection, aSelectionArgs);
	}

	@Override
	public int delete(Uri aUri, String aSelection, String[] aSelectionArgs)
	{
		return mOpenHelper.getWritableDatabase().delete(Account.TABLE_NAME, aSelection, aSelectionArgs);
	}

	/**
	 * No caller asks for a MIME type.
	 */
	@Override
	public String getType(Uri aUri)
	{
		return null;
	}
}
