package com.oblafen.securephone.event.storage;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.provider.CallLog;

import com.oblafen.securephone.event.SpEvent;
import com.oblafen.securephone.service.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * SQLite Table for handling call logs.
 * Call Types come from {@link android.provider.CallLog}
 * </p>
 *
 */
public class SpDBCalls {
	SpDB spdb;
	
	static final String TABLE_CALLS = "SpCallLog";
	static final String COLUMN_ID = "_id";
	static final String COLUMN_NUMBER = "phonenumber";
	static final String COLUMN_CALLTYPE = "calltype";
	static final String COLUMN_LENGTH = "length";
	static final String COLUMN_TIMESTAMP = "timestamp";
	static final String COLUMN_CELL_LOC = "cellLocation";
	static final String COLUMN_SIM_OP = "simOperator";
	static final String COLUMN_SYNCED = "synced";
 	
	/**
	 * Every instance shares the process-wide SpDB helper.
	 */
	public SpDBCalls(Context ctx){
		this.spdb = SpDB.getInstance(ctx);
	}
	
	public static String createTableSQL(){
		StringBuilder createTableSQL = new StringBuilder();
		
		createTableSQL.append("CREATE TABLE ").append(TABLE_CALLS).append("(");
		createTableSQL.append(COLUMN_ID).append(" INTEGER PRIMARY KEY,");
		createTableSQL.append(COLUMN_NUMBER).append(" TEXT,");
		createTableSQL.append(COLUMN_CALLTYPE).append(" INTEGER,");
		createTableSQL.append(COLUMN_LENGTH).append(" INTEGER,");
		createTableSQL.append(COLUMN_TIMESTAMP).append(" INTEGER,");
		createTableSQL.append(COLUMN_CELL_LOC).append(" TEXT,");
		createTableSQL.append(COLUMN_SIM_OP).append(" TEXT,");
		// New rows start unsynced (0). Only updateSyncedFlag sets the flag to 1.
		createTableSQL.append(COLUMN_SYNCED).append(" INTEGER DEFAULT 0");
		createTableSQL.append(")");
		
		return createTableSQL.toString();
	}
	
	public static String dropTableSQL(){
		StringBuilder dropTableSQL = new StringBuilder();
		
		dropTableSQL.append("DROP TABLE IF EXISTS ").append(TABLE_CALLS);
		
		return dropTableSQL.toString();
	}
	
	/**
	 * <p>
	 * Puts the given Call to SQLite table
	 * </p>
	 * @param number - NULL if none given
	 * @param type - Check android.provider.CallLog for correct values
	 * @return ID of the call
	 */
	public long putCall(String number, int type, long length, Date date){
		// Cell location and SIM operator are looked up as of the call's date, from rows logged
		// strictly before it. Either may be null when no such row exists.
		SpDBCellular cellDB = new SpDBCellular(spdb);
		
		String cell = cellDB.getCellLocationAtDate(date);
		String simOp = cellDB.getSIMOperatorAtDate(date);
		
		ContentValues values = new ContentValues();
		values.put(COLUMN_NUMBER, number);
		values.put(COLUMN_CALLTYPE, type);
		values.put(COLUMN_LENGTH, length);
		// The date must be non-null. It is stored as epoch milliseconds.
		values.put(COLUMN_TIMESTAMP, date.getTime());
		values.put(COLUMN_CELL_LOC, cell);
		values.put(COLUMN_SIM_OP, simOp);
		
		// If the insert fails, the error is logged and 0 is returned instead of a row id.
		long id = 0;
		try{
			SQLiteDatabase db = spdb.getWritableDatabase();
			id = db.insertOrThrow(TABLE_CALLS, null, values);
		}catch(SQLException e){
			Logger.error("Error inserting data", e);
		}
		return id;
	}
	
	/**
	 * @param unSyncedOnly - If true return only elements which have 'synced' flag set to false
	 * @return calls as a list
	 */
	@SuppressLint("UseSparseArrays")
	public List<SpEvent> getCalls(boolean unSyncedOnly){
		Cursor c = null;
		List<SpEvent> callLog = new ArrayList<SpEvent>();
		
		String where = null;
		String[] whereArgs = null;
		// The getX indexes in the loop below follow this array's order. Reordering it means
		// changing every index.
		String[] columns = {COLUMN_ID, COLUMN_NUMBER, COLUMN_CALLTYPE,
				COLUMN_LENGTH, COLUMN_TIMESTAMP, COLUMN_CELL_LOC, COLUMN_SIM_OP, COLUMN_SYNCED };
		
		if(unSyncedOnly){
			where = COLUMN_SYNCED + " = ?";
			// The synced column is compared against the bound string argument "0".
			whereArgs = new String[] { Integer.toString(0) };
		}
		
		try {
			SQLiteDatabase db = spdb.getReadableDatabase();
			// There is no ORDER BY, so the order of rows in the returned list is not fixed.
			c = db.query(TABLE_CALLS, columns, where, whereArgs, null, null, null);
			SpEvent curr = null;
			while (c.moveToNext()) {
				// Fetch data from cursor
				long id = c.getLong(0);
				String number = c.getString(1);
				int type = c.getInt(2);
				long len = c.getLong(3);
				Date date = new Date(c.getLong(4));
				String cellLoc = c.getString(5);
				String simOp = c.getString(6);
				int synced = c.getInt(7);
				
				// Build the SpEvent
				curr = new SpEvent();
				Map<Integer, Object> data = new HashMap<Integer, Object>();
				curr.setId(id);
				curr.setMeterType(259);
				curr.setTimestamp(date);
				curr.setSyncedFlag(synced);
				
				// Set EventType
				switch(type){
				case CallLog.Calls.OUTGOING_TYPE:
					curr.setEventType(4);
					break;
				case CallLog.Calls.INCOMING_TYPE:
					curr.setEventType(2);
					break;
				// Rows with any other call type are skipped and never returned, so they also never
				// get marked synced through this list.
				default:
					// We do not know this one
					Logger.error("Invalid callType for call=" + id);
					continue;
				}
				
				// Make mapping according to Specification
				data.put(17, number);
				// The length goes into the map as a Long. The number may be null.
				data.put(70, len);
				data.put(31, cellLoc);
				data.put(30, simOp);
				curr.setData(data);
				callLog.add(curr);
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}
		
		return callLog;
	}
	
	/**
	 * <p>
	 * This function updates the 'synced' flag to true in the table for all elements in the list 
	 * whose synced flag is set.
	 * </p>
	 * @param callLog - List of SpEvents to update
	 */
	public void updateSyncedFlag(List<SpEvent> callLog){
		// If list empty, return
		if(callLog.size() == 0)
			return;
		
		ContentValues values = new ContentValues();
		values.put(COLUMN_SYNCED, 1);
		
		// Since we cannot create the where clause BEFORE we have a list of call_ids 
		// to update with, we have to use the StringBuilder to keep track of the where clause
		// while handling the list.
		StringBuilder where = new StringBuilder();
		where.append(COLUMN_ID).append(" IN (");
		
		int nFlagToUpdate = 0;
		
		for(SpEvent event: callLog){
			// Only events whose in-memory flag is 1 are marked. The caller sets this flag after a
			// successful sync.
			if(event.getSyncedFlag() == 1){
				where.append(" ").append(event.getId()).append(",");
				nFlagToUpdate++;
			}
		}
		
		// We have elements to update
		if(nFlagToUpdate > 0){
			// Remove last ',' and append ')'
			where.deleteCharAt(where.length() - 1).append(")");
			
			SQLiteDatabase db = spdb.getWritableDatabase();
			// The ids are appended from long values, so no bind arguments are passed.
			db.update(TABLE_CALLS, values, where.toString(), null);
		}
	}
	
	public Date getDateOfLatestPhoneCall(){
		Date date = null;
		
		String[] columns = {COLUMN_TIMESTAMP};
		String orderBy = COLUMN_TIMESTAMP + " DESC";
		String limit = "1";
		
		Cursor c = null;
		try{
			
			SQLiteDatabase db = spdb.getReadableDatabase();
			c = db.query(TABLE_CALLS, columns, null, null, null, null, orderBy, limit);
			
			if(c == null){
				Logger.error("getDateOfLatestPhoneCall: Cursor is null");
				return null;
			}
			
			if(c.moveToFirst()){
				date = new Date(c.getLong(0));
			}else{
				// No calls stored yet
				return null;
			}
			
			if(!c.isLast()){
				Logger.error("getDateOfLatestPhoneCall: Cursor has too many results");
				return null;
			}
		}catch(Exception e){
			// On a query error, the error is logged and the date read so far is returned, normally
			// null.
			Logger.error("Error getting latest call", e);
		}finally{
			if(c != null){
				c.close();
			}
		}
		
		
		return date;
	}
	
	public int cleanup(Date lastToRemove, boolean deleteSynced){
		int amount = 0;
		
		// A null cutoff deletes nothing and returns 0.
		if(lastToRemove != null){
			String where = "";
			List<String> whereArgsList = new ArrayList<String>();
			
			where += COLUMN_TIMESTAMP + " < ?";
			whereArgsList.add(Long.toString(lastToRemove.getTime()));
			
			if(deleteSynced){
				where += " OR " + COLUMN_SYNCED + " = ?";
				whereArgsList.add(Integer.toString(1));
			}
			
			String[] whereArgs = new String[whereArgsList.size()];
			whereArgs = whereArgsList.toArray(whereArgs);
			
			try{
				SQLiteDatabase db = spdb.getWritableDatabase();
				amount = db.delete(TABLE_CALLS, where, whereArgs);
			}catch(Exception e){
				Logger.error("Error removing calls", e);
			}
		}
		return amount;
	}
}
