package com.oblafen.securephone.client.module;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * The host's part of a run: a plain provider in place of a system one that Robolectric lacks
 * (telephony carriers, call log, SMS store). Each table lives in memory; the table is the first
 * path segment of the URI (the authority when there is none), a second segment is a row id.
 * Changes are notified as a system provider does.
 */
public class TableProvider extends ContentProvider {

	private SQLiteDatabase iDb;

	@Override
	public boolean onCreate() {
		iDb = SQLiteDatabase.create(null);
		return true;
	}

	/**
	 * Creates table aName with an _id column and the given columns.
	 */
	public TableProvider table(String aName, String... aColumns) {
		iDb.execSQL("CREATE TABLE " + aName + " (_id INTEGER PRIMARY KEY, " + String.join(", ", aColumns) + ")");
		return this;
	}

	private static String table(Uri aUri) {
		return aUri.getPathSegments().isEmpty() ? aUri.getAuthority() : aUri.getPathSegments().get(0);
	}

	private static String where(Uri aUri, String aSelection) {
		return aUri.getPathSegments().size() > 1 ? "_id = " + ContentUris.parseId(aUri) : aSelection;
	}

	@Override
	public Cursor query(Uri aUri, String[] aProjection, String aSelection, String[] aArgs, String aOrder) {
		return iDb.query(table(aUri), aProjection, where(aUri, aSelection), aArgs, null, null, aOrder);
	}

	@Override
	public Uri insert(Uri aUri, ContentValues aValues) {
		Uri lRow = ContentUris.withAppendedId(aUri, iDb.insert(table(aUri), null, aValues));
		getContext().getContentResolver().notifyChange(lRow, null);
		return lRow;
	}

	@Override
	public int delete(Uri aUri, String aSelection, String[] aArgs) {
		int lCount = iDb.delete(table(aUri), where(aUri, aSelection), aArgs);
		getContext().getContentResolver().notifyChange(aUri, null);
		return lCount;
	}

	@Override
	public int update(Uri aUri, ContentValues aValues, String aSelection, String[] aArgs) {
		int lCount = iDb.update(table(aUri), aValues, where(aUri, aSelection), aArgs);
		getContext().getContentResolver().notifyChange(aUri, null);
		return lCount;
	}

	@Override
	public String getType(Uri aUri) {
		return null;
	}

}
