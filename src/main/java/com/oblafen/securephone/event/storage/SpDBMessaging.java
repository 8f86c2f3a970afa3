package com.oblafen.securephone.event.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.oblafen.securephone.service.Logger;

import java.util.Date;

/**
 * <p>
 * SQLite Table for logging SMS and MMS messages.
 * Message types are the box values of {@link android.provider.Telephony.TextBasedSmsColumns}
 * (1 = received, 2 = sent); the mms column is 1 for an MMS and 0 for an SMS.
 * </p>
 *
 */
public class SpDBMessaging {
	SpDB spdb;
	
	static final String TABLE_MESSAGING = "SpMessagingLog";
	static final String COLUMN_ID = "_id";
	static final String COLUMN_NUMBER = "phonenumber";
	static final String COLUMN_MESSAGETYPE = "messagetype";
	static final String COLUMN_MMS = "mms";
	static final String COLUMN_TIMESTAMP = "timestamp";
	static final String COLUMN_CELL_LOC = "cellLocation";
	static final String COLUMN_SIM_OP = "simOperator";
	static final String COLUMN_SYNCED = "synced";
	
	public SpDBMessaging(Context ctx){
		this.spdb = SpDB.getInstance(ctx);
	}
	
	public static String createTableSQL(){
		StringBuilder createTableSQL = new StringBuilder();
		
		createTableSQL.append("CREATE TABLE ").append(TABLE_MESSAGING).append("(");
		createTableSQL.append(COLUMN_ID).append(" INTEGER PRIMARY KEY,");
		createTableSQL.append(COLUMN_NUMBER).append(" TEXT,");
		createTableSQL.append(COLUMN_MESSAGETYPE).append(" INTEGER,");
		createTableSQL.append(COLUMN_MMS).append(" INTEGER,");
		createTableSQL.append(COLUMN_TIMESTAMP).append(" INTEGER,");
		createTableSQL.append(COLUMN_CELL_LOC).append(" TEXT,");
		createTableSQL.append(COLUMN_SIM_OP).append(" TEXT,");
		createTableSQL.append(COLUMN_SYNCED).append(" INTEGER DEFAULT 0");
		createTableSQL.append(")");
		
		return createTableSQL.toString();
	}
	
	public static String dropTableSQL(){
		StringBuilder dropTableSQL = new StringBuilder();
		
		dropTableSQL.append("DROP TABLE IF EXISTS ").append(TABLE_MESSAGING);
		
		return dropTableSQL.toString();
	}
	
	/**
	 * <p>
	 * Puts the given message to SQLite table
	 * </p>
	 * @param number - NULL if none given
	 * @param type - 1 = received, 2 = sent
	 * @param mms - true for an MMS, false for an SMS
	 * @return ID of the message, 0 if the insert failed
	 */
	public long putMessage(String number, int type, boolean mms, Date date){
		// Cell location and SIM operator as of the message's date, as for calls.
		SpDBCellular cellDB = new SpDBCellular(spdb);
		
		String cell = cellDB.getCellLocationAtDate(date);
		String simOp = cellDB.getSIMOperatorAtDate(date);
		
		ContentValues values = new ContentValues();
		values.put(COLUMN_NUMBER, number);
		values.put(COLUMN_MESSAGETYPE, type);
		values.put(COLUMN_MMS, mms ? 1 : 0);
		values.put(COLUMN_TIMESTAMP, date.getTime());
		values.put(COLUMN_CELL_LOC, cell);
		values.put(COLUMN_SIM_OP, simOp);
		
		long id = 0;
		try{
			SQLiteDatabase db = spdb.getWritableDatabase();
			id = db.insertOrThrow(TABLE_MESSAGING, null, values);
		}catch(SQLException e){
			Logger.error("Error inserting data", e);
		}
		return id;
	}

	/**
	 * Deletes the messages logged before lastToRemove.
	 * @return the number of rows deleted
	 */
	public int cleanup(Date lastToRemove){
		SQLiteDatabase db = spdb.getWritableDatabase();
		return db.delete(TABLE_MESSAGING, COLUMN_TIMESTAMP + " < ?", new String[]{ Long.toString(lastToRemove.getTime()) });
	}
}
