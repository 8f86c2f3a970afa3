/*
 * Stores data transmission records (interface, direction, amount, time) in their own table, each
 * tagged at insert time with the cell location and SIM operator last logged before it. Rows are
 * read back as SpEvent objects with keyed data maps, optionally only those not yet synced; a
 * caller then marks the synced ones by id and later deletes old or synced rows with cleanup.
 */
package com.oblafen.securephone.event.storage;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.oblafen.securephone.event.SpEvent;
import com.oblafen.securephone.service.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpDBDataTransmission {

	SpDB spdb;
	
	static final String TABLE_DATA_TRANSMISSION = "SpDataTransmissionLog";
	static final String COLUMN_ID = "_id";
	static final String COLUMN_DIRECTION = "direction";
	static final String COLUMN_AMOUNT = "amount";
	static final String COLUMN_TIMESTAMP = "timestamp";
	static final String COLUMN_CELL_LOC = "cellLocation";
	static final String COLUMN_INTERFACE = "interface";
	/**
	 * Defaults to 0 on insert; updateSyncedFlag sets it to 1.
	 */
	static final String COLUMN_SYNCED = "synced";
	static final String COLUMN_SIM_OP = "simOperator";
	
	public SpDBDataTransmission(Context ctx){
		this.spdb = SpDB.getInstance(ctx);
	}
	
	public static String createTableSQL(){
		StringBuilder createTableSQL = new StringBuilder();
		
		createTableSQL.append("CREATE TABLE ").append(TABLE_DATA_TRANSMISSION).append("(");
		createTableSQL.append(COLUMN_ID).append(" INTEGER PRIMARY KEY,");
		createTableSQL.append(COLUMN_INTERFACE).append(" INTEGER,");
		createTableSQL.append(COLUMN_DIRECTION).append(" INTEGER,");
		createTableSQL.append(COLUMN_AMOUNT).append(" INTEGER,");
		createTableSQL.append(COLUMN_TIMESTAMP).append(" INTEGER,");
		createTableSQL.append(COLUMN_CELL_LOC).append(" TEXT,");
		createTableSQL.append(COLUMN_SIM_OP).append(" TEXT,");
		createTableSQL.append(COLUMN_SYNCED).append(" INTEGER DEFAULT 0");
		createTableSQL.append(")");
		
		return createTableSQL.toString();
	}
	
	public static String dropTableSQL(){
		StringBuilder dropTableSQL = new StringBuilder();
		
		dropTableSQL.append("DROP TABLE IF EXISTS ").append(TABLE_DATA_TRANSMISSION);
		
		return dropTableSQL.toString();
	}
	
	/**
	 * Returns the new row id, or -1 if insertOrThrow raised an SQLException; opening the writable
	 * database sits outside the try, so a failure there reaches the caller.
	 */
	public long putTransmission(int iface, int direction, long amount, Date date){
		long id = -1;
		
		SpDBCellular cellDB = new SpDBCellular(spdb);
		String cell = cellDB.getCellLocationAtDate(date);
		String simOp = cellDB.getSIMOperatorAtDate(date);
		
		ContentValues values = new ContentValues();
		values.put(COLUMN_INTERFACE, iface);
		values.put(COLUMN_DIRECTION, direction);
		values.put(COLUMN_AMOUNT, amount);
		values.put(COLUMN_TIMESTAMP, date.getTime());
		values.put(COLUMN_CELL_LOC, cell);
		values.put(COLUMN_SIM_OP, simOp);
		
		SQLiteDatabase db = spdb.getWritableDatabase();
		try{
			id = db.insertOrThrow(TABLE_DATA_TRANSMISSION, null, values);
		}catch(SQLException e){
			Logger.error("Error inserting data", e);
		}
		
		return id;
	}
	
	@SuppressLint("UseSparseArrays")
	public List<SpEvent> getEvents(boolean unSyncedOnly){
		Cursor c = null;
		List<SpEvent> events = new ArrayList<SpEvent>();
		

		String where = null;
		String[] whereArgs = null;
		// The order here fixes the cursor indexes 0 to 7 read in the loop below, so both must
		// change together.
		String[] columns = {COLUMN_ID, COLUMN_INTERFACE, COLUMN_DIRECTION,
				COLUMN_AMOUNT, COLUMN_TIMESTAMP, COLUMN_CELL_LOC,
				COLUMN_SIM_OP, COLUMN_SYNCED };
				
		// Filters on synced = 0 with a bound argument; without the flag all rows come back, in no
		// set order since no ORDER BY is given.
		if(unSyncedOnly){
			where = COLUMN_SYNCED + " = ?";
			whereArgs = new String[] { Integer.toString(0) };
		}
		
		try {
			SQLiteDatabase db = spdb.getReadableDatabase();
			c = db.query(TABLE_DATA_TRANSMISSION, columns, where, whereArgs, null, null, null);
			SpEvent curr = null;
			while (c.moveToNext()) {
				// Fetch data from cursor
				long id = c.getLong(0);
				int iface = c.getInt(1);
				int direction = c.getInt(2);
				long amount = c.getLong(3);
				Date date = new Date(c.getLong(4));
				String cellLoc = c.getString(5);
				String simOp = c.getString(6);
				
				int synced = c.getInt(7);
				
				// Build the SpEvent
				curr = new SpEvent();
				Map<Integer, Object> data = new HashMap<Integer, Object>();
				curr.setId(id);
				curr.setMeterType(258);
				curr.setEventType(1);
				curr.setTimestamp(date);
				curr.setSyncedFlag(synced);
				
				// Make mapping according to Specification
				switch(direction){
				case 0:
					data.put(73, amount);
					break;
				case 1:
					data.put(72, amount);
					break;
				default:
					// We do not know this one
					Logger.error("Invalid callType for call=" + id);
					continue;
				}
				
				// Set for every direction
				data.put(80, iface);

				data.put(31, cellLoc);
				data.put(30, simOp);

				curr.setData(data);
				events.add(curr);
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return events;
	}
	
	/**
	 * <p>
	 * This function updates the 'synced' flag to true in the table for all elements in the list 
	 * whose synced flag is set.
	 * </p>
	 * @param events - List of SpEvents to update
	 */
	public void updateSyncedFlag(List<SpEvent> events){
		// If list empty, return
		if(events.size() == 0)
			return;
		
		ContentValues values = new ContentValues();
		values.put(COLUMN_SYNCED, 1);
		
		// Since we cannot create the where clause BEFORE we have a list of ids 
		// to update with, we have to use the StringBuilder to keep track of the where clause
		// while handling the list.
		StringBuilder where = new StringBuilder();
		where.append(COLUMN_ID).append(" IN (");
		
		// Counts matched events; zero means no update is run, since trimming the last character
		// would then remove the opening parenthesis and leave an invalid clause.
		int nFlagToUpdate = 0;
		
		// Only events reporting a synced flag of 1 are collected; with ids 5 (flag 1), 7 (flag 0)
		// and 9 (flag 1) the clause grows to "_id IN ( 5, 9," before the trailing comma is cut to
		// give "_id IN ( 5, 9)".
		for(SpEvent event: events){
			if(event.getSyncedFlag() == 1){
				where.append(" ").append(event.getId()).append(",");
				nFlagToUpdate++;
			}
		}
		
		// We have elements to update
		if(nFlagToUpdate > 0){
			// Remove last ',' and append ')'
			where.deleteCharAt(where.length() - 1).append(")");
			
			// Ids are written straight into the clause, so no where arguments are passed.
			SQLiteDatabase db = spdb.getWritableDatabase();
			db.update(TABLE_DATA_TRANSMISSION, values, where.toString(), null);
		}
	}
	
	public int cleanup(Date lastToRemove, boolean deleteSynced){
		int amount = 0;
		
		// A null date deletes nothing and returns 0, even when deleteSynced is true.
		if(lastToRemove != null){
			String where = "";
			List<String> whereArgsList = new ArrayList<String>();
			
			where += COLUMN_TIMESTAMP + " < ?";
			whereArgsList.add(Long.toString(lastToRemove.getTime()));
			
			// With deleteSynced the clause becomes "timestamp < ? OR synced = ?", so synced rows
			// go regardless of age and unsynced rows only when older than the date.
			if(deleteSynced){
				where += " OR " + COLUMN_SYNCED + " = ?";
				whereArgsList.add(Integer.toString(1));
			}
			
			String[] whereArgs = new String[whereArgsList.size()];
			whereArgs = whereArgsList.toArray(whereArgs);
			
			try{
				SQLiteDatabase db = spdb.getWritableDatabase();
				// Returns the deleted row count; on any exception it is logged and 0 is returned.
				amount = db.delete(TABLE_DATA_TRANSMISSION, where, whereArgs);
			}catch(Exception e){
				Logger.error("Error removing calls", e);
			}
		}
		return amount;
	}
}
