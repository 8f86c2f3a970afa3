package com.oblafen.securephone;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * The host's part of a run: the phone's SMS store (authority "sms"), which Robolectric lacks. One
 * table of messages in memory, whatever the path (content://sms, content://sms/inbox).
 */
public class SmsInbox extends ContentProvider
{
	private SQLiteDatabase mDb;

	@Override
	public boolean onCreate()
	{
		mDb = SQLiteDatabase.create(null);
		mDb.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY, thread_id INTEGER DEFAULT 1, address TEXT, body TEXT, date INTEGER)");
		return true;
	}

	@Override
	public Cursor query(Uri aUri, String[] aProjection, String aSelection, String[] aArgs, String aSortOrder)
	{
		return mDb.query("sms", aProjection, aSelection, aArgs, null, null, aSortOrder);
	}

	@Override
	public Uri insert(Uri aUri, ContentValues aValues)
	{
		return Uri.withAppendedPath(aUri, String.valueOf(mDb.insert("sms", null, aValues)));
	}

	@Override
	public int delete(Uri aUri, String aSelection, String[] aArgs)
	{
		return mDb.delete("sms", aSelection, aArgs);
	}

	@Override
	public int update(Uri aUri, ContentValues aValues, String aSelection, String[] aArgs)
	{
		return mDb.update("sms", aValues, aSelection, aArgs);
	}

	@Override
	public String getType(Uri aUri)
	{
		return null;
	}
}
