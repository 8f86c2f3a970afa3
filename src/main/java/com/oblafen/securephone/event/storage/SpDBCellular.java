/*
 * Records timestamped cell location and SIM operator values in one table, telling them apart by a
 * data type column, and answers which value of a type was last logged before a given time. The
 * call and data transmission tables use that lookup to tag each new row with the cell location and
 * SIM operator in force when it happened, sharing the same SpDB helper through the package-private
 * constructor.
 */
package com.oblafen.securephone.event.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.oblafen.securephone.event.SpEvent;
import com.oblafen.securephone.service.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * <p>
 * Handles cellular events.
 * </p>
 * <p>
 * Note: Because all Date objects in cell-table are more or less accurate there is some latency 
 * introduced by this, so this algorithm shouldn't be used in real time application.
 * </p>
 *
 */
public class SpDBCellular {

	private static final int VERSION = 1;
	
	static final String TABLE_CELLULAR = "SpCellularLog";
	static final String COLUMN_ID = "_id";
	static final String COLUMN_DATA_TYPE = "dataType";
	static final String COLUMN_DATA = "data";
	static final String COLUMN_TIMESTAMP = "timestamp";
	
	private SpDB spdb;
	
	public SpDBCellular(Context ctx){
		spdb = SpDB.getInstance(ctx);
	}
	
	/**
	 * Lets other table classes in this package reuse an already obtained SpDB instead of a
	 * Context.
	 */
	SpDBCellular(SpDB db){
		this.spdb = db;
	}
	
	public static String createTableSQL(){
		StringBuilder createTableSQL = new StringBuilder();
		
		createTableSQL.append("CREATE TABLE ").append(TABLE_CELLULAR).append("(");
		createTableSQL.append(COLUMN_ID).append(" INTEGER PRIMARY KEY,");
		createTableSQL.append(COLUMN_DATA_TYPE).append(" INTEGER,");
		createTableSQL.append(COLUMN_DATA).append(" TEXT,");
		createTableSQL.append(COLUMN_TIMESTAMP).append(" INTEGER");
		createTableSQL.append(")");
		
		return createTableSQL.toString();
	}
	
	public static String dropTableSQL(){
		StringBuilder dropTableSQL = new StringBuilder();
		
		dropTableSQL.append("DROP TABLE IF EXISTS ").append(TABLE_CELLULAR);
		
		return dropTableSQL.toString();
	}
	
	/**
	 * Cell locations are stored with data type 16 and SIM operators with 17; getCellLocationAtDate
	 * and getSIMOperatorAtDate read back with the same values.
	 */
	public void logCellLocation(String MCCMNC, Date date){
		putCellData(MCCMNC, date, 16);
	}
	
	public void logSIMOperator(String MCCMNC, Date date){
		putCellData(MCCMNC, date, 17);
	}
	
	/**
	 * @param MCCMNC - MCC+MNC information in SpEvent FORMAT!
	 */
	private void putCellData(String MCCMNC, Date date, int type){
		
		ContentValues values = new ContentValues();
		values.put(COLUMN_DATA_TYPE, type);
		values.put(COLUMN_DATA, MCCMNC);
		values.put(COLUMN_TIMESTAMP, date.getTime());
		
		// insert, unlike insertOrThrow, does not throw on a failed insert; the returned row id is
		// not kept.
		SQLiteDatabase db = spdb.getWritableDatabase();
		db.insert(TABLE_CELLULAR, null, values);
	}
	
	public String getCellLocationAtDate(Date date){
		return getCellData(date, 16);
	}
	
	public String getSIMOperatorAtDate(Date date){
		return getCellData(date, 17);
	}
	
	/**
	 * @return Returns the latest data of the given type logged before the given point in time.
	 * If it cannot be found, null is returned.
	 */
	private String getCellData(Date date, int cellType){
		String result = null;
		
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT ").append(COLUMN_ID).append(",").append(COLUMN_DATA).append(" FROM ").append(TABLE_CELLULAR);
		// The comparison is strict, so a value logged at exactly the given time is not used: with
		// rows at 1000 ms and 2000 ms, a lookup at 2000 returns the 1000 ms value. The time and
		// type are numbers appended into the SQL directly.
		sql.append(" WHERE ").append(COLUMN_TIMESTAMP).append(" < ").append(date.getTime()).append(" AND ");
		sql.append(COLUMN_DATA_TYPE).append(" = ").append(cellType).append(" ORDER BY ").append(COLUMN_TIMESTAMP).append(" DESC ");
		sql.append("LIMIT 1");
				
		Cursor c = null;
		try {
			SQLiteDatabase db = spdb.getReadableDatabase();
			c = db.rawQuery(sql.toString(), null);
			
			if(c == null) {
				Logger.error("GetCellData: Cursor is null");
				return result;
			}
			
			if(c.moveToFirst()){				
				result = c.getString(1);
			}else{
				// No row of this type before the date yields null, which callers store as the
				// column value.
				Logger.error("GetCellData: Cursor is empty, timestamp = " + Long.toString(date.getTime()));
				return result;
			}
			
			if(!c.isLast()){
				Logger.error("GetCellData: Cursor has too many results, timestamp = " + Long.toString(date.getTime()));
				return null;
			}
			
		}finally{
			if(c != null){
				c.close();
			}
		}
		
		return result;
	}

	public List<SpEvent> getCellData(){
		List<SpEvent> l = new ArrayList<SpEvent>();
		
		return l;
	}
	
	public int cleanup(Date lastToRemove){
		int amount = 0;
		
		return amount;
	}
	
}
