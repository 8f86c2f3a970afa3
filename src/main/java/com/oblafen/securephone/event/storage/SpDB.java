/*
 * Opens one SQLite database holding the cellular, call, data transmission and messaging tables,
 * each table class supplying its own CREATE and DROP statements and reaching this helper through
 * getInstance.
 */
package com.oblafen.securephone.event.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.oblafen.securephone.service.Logger;

public class SpDB extends SQLiteOpenHelper{
	private static final String DATABASE_NAME = "SpEvent.db";
	private static final int VERSION = 2;
	
	private static SpDB db;
	
	private SpDB(Context ctx){
		super(ctx, DATABASE_NAME, null, VERSION);
	}
	
	/**
	 * Synchronized so concurrent first calls build one helper; later calls ignore their context.
	 */
	public static synchronized SpDB getInstance(Context ctx){
		if(db == null){
			db = new SpDB(ctx);
		}
		return db;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		
		db.execSQL(SpDBCellular.createTableSQL());
		db.execSQL(SpDBCalls.createTableSQL());
		db.execSQL(SpDBDataTransmission.createTableSQL());
		db.execSQL(SpDBMessaging.createTableSQL());
		Logger.log("SpDB tables created");
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		switch(oldVersion){
		// No break: version 1 drops the old event table, then falls through to drop all four
		// tables, so any upgrade loses every stored row before onCreate runs.
		case 1:
			Logger.log("Removing old table");
			db.execSQL("DROP TABLE IF EXISTS event");
		case 2:
			
			// Dropping all
			db.execSQL(SpDBCellular.dropTableSQL());
			db.execSQL(SpDBCalls.dropTableSQL());
			db.execSQL(SpDBDataTransmission.dropTableSQL());
			db.execSQL(SpDBMessaging.dropTableSQL());
		}
		onCreate(db);
	}
}
