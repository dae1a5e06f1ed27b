/*
 * Stores and reads cell-location rows in tb_location, each pairing the cell identifiers MCC, MNC,
 * LAC and CID with a longitude and latitude. The database handle, cursor, content values and row
 * result are inherited fields that every call reassigns, and each method opens the database and
 * closes it before returning. getByParams finds the coordinates stored for one cell by matching
 * all four identifiers.
 */
package com.talnolia.toa.trainoffice2.dao;

import android.content.ContentValues;
import android.content.Context;

import com.talnolia.toa.trainoffice2.entity.EntityLocation;

import java.util.ArrayList;
import java.util.List;

public class LocationDAO extends BaseDAO<EntityLocation>{
	private EntityLocation gps;
	/**
	 * Reused by queryAll: every call clears this same list, refills it and returns it, so a list a
	 * caller still holds changes on the next query.
	 */
	private List<EntityLocation> gpsList = new ArrayList<>();
	public LocationDAO(Context context) {
		super(context);
		TABLE_NAME = "tb_location";
	}
	
	public long insert(EntityLocation entity) {
		db = helper.getWritableDatabase();
		db.beginTransaction();
		values = new ContentValues();
		values.put("MCC", entity.getMCC());
		values.put("MNC", entity.getMNC());
		values.put("LAC", entity.getLAC());
		values.put("CID", entity.getCID());
		values.put("LNG", entity.getLNG());
		values.put("LAT", entity.getLAT());
		// The insert yields the new row id, or -1 on failure. Only a positive result commits the
		// single-row transaction; otherwise endTransaction rolls it back.
		row = db.insert(TABLE_NAME, null, values);
		values = null;
		if(row > 0)
			db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
		return row;
	}
	
	public long insertAll(List<EntityLocation> entities) {
		return 0;
	}

	public List<EntityLocation> queryAll() {
		gpsList.clear();
		db = helper.getReadableDatabase();
		mCursor = db.rawQuery("SELECT * FROM " + TABLE_NAME, null);
		while (mCursor != null && mCursor.moveToNext()) {
			gps = new EntityLocation();
			// Rows built here leave the id unset; only getByParams reads the _id column.
			gps.setCID(mCursor.getInt(mCursor.getColumnIndex("CID")));
			gps.setLAC(mCursor.getInt(mCursor.getColumnIndex("LAC")));
			gps.setLAT(mCursor.getDouble(mCursor.getColumnIndex("LAT")));
			gps.setMCC(mCursor.getInt(mCursor.getColumnIndex("MCC")));
			gps.setMNC(mCursor.getInt(mCursor.getColumnIndex("MNC")));
			gps.setLNG(mCursor.getDouble(mCursor.getColumnIndex("LNG")));
			gpsList.add(gps);
			gps = null;
		}
		mCursor.close();
		db.close();
		return gpsList;
	}
	
	public EntityLocation getByParams(int CID,int MNC,int LAC,int MCC) {
		db = helper.getReadableDatabase();
		gps = null;
		mCursor = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE CID='"+ CID + "' and MNC='"+MNC+"'and LAC='"+LAC+"'and MCC='"+MCC+"'", null);		
		// Only the first matching row is read, and with no match the method returns null.
		if (mCursor != null && mCursor.moveToNext()) {
			gps = new EntityLocation();
			gps.setId(mCursor.getInt(mCursor.getColumnIndex("_id")));
			gps.setCID(mCursor.getInt(mCursor.getColumnIndex("CID")));
			gps.setLAC(mCursor.getInt(mCursor.getColumnIndex("LAC")));
			gps.setLAT(mCursor.getDouble(mCursor.getColumnIndex("LAT")));
			gps.setMCC(mCursor.getInt(mCursor.getColumnIndex("MCC")));
			gps.setMNC(mCursor.getInt(mCursor.getColumnIndex("MNC")));
			gps.setLNG(mCursor.getDouble(mCursor.getColumnIndex("LNG")));			
		}
		mCursor.close();
		db.close();
		return gps;
	}

	public long delete(EntityLocation entity) {
		return 0;
	}

	public long update(EntityLocation entity) {
		return 0;
	}
}
