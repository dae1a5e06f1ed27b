/*
 * Keeps timetable rows in tb_JcTime, each tying a train name and train sign to a station with its
 * arrival, start time, days and unit code. Rows are written singly or as an all-or-nothing batch,
 * and read back either whole or filtered by train sign, train name or station name. Every reader
 * maps the same eight text columns into an entity and uses the shared times list or time field.
 * Each one also opens and closes the inherited database handle on its own, so one instance serves
 * one call at a time.
 */
package com.talnolia.toa.trainoffice2.dao;

import android.content.ContentValues;
import android.content.Context;

import com.talnolia.toa.trainoffice2.entity.EntityTime;

import java.util.ArrayList;
import java.util.List;

public class TimeDAO extends BaseDAO<EntityTime> {
	/**
	 * Every list query clears, refills and returns this list, so results from queryAll,
	 * getTimeByTrainSign and getTimesByTrainName all live in this one object and each call
	 * replaces what the last one left.
	 */
	private List<EntityTime> times = new ArrayList<EntityTime>();
	private EntityTime time;
	public TimeDAO(Context context) {
		super(context);
		TABLE_NAME = "tb_JcTime";
	}

	@Override
	public long insert(EntityTime entity) {
		db = helper.getWritableDatabase();
		db.beginTransaction();
		values = new ContentValues();
		values.put("ArriveTime", entity.getArriveTime());
		values.put("Days", entity.getDays());
		values.put("StartTime", entity.getStartTime());
		values.put("StationID", entity.getStationID());
		values.put("StationName", entity.getStationName());
		values.put("TrainName", entity.getTrainName());
		values.put("TrainSign", entity.getTrainSign());
		values.put("UnitCode", entity.getUnitCode());
		// A positive row id commits the single insert; -1 leaves it uncommitted, so endTransaction
		// rolls it back.
		row = db.insert(TABLE_NAME, null, values);
		values=null;
		if(row>0){
			db.setTransactionSuccessful();
		}
		db.endTransaction();
		db.close();
		return row;		
	}

	@Override
	public long insertAll(List<EntityTime> entities) {
		db = helper.getWritableDatabase();
		db.beginTransaction();
		// Stays -1 for an empty list, so nothing commits and -1 is returned; a full success
		// returns the last row id.
		row = -1;
		for (EntityTime e : entities) {
			values = new ContentValues();
			values.put("ArriveTime", e.getArriveTime());
			values.put("Days", e.getDays());
			values.put("StartTime", e.getStartTime());
			values.put("StationID", e.getStationID());
			values.put("StationName", e.getStationName());
			values.put("TrainName", e.getTrainName());
			values.put("TrainSign", e.getTrainSign());
			values.put("UnitCode", e.getUnitCode());
			row = db.insert(TABLE_NAME, null, values);
			values = null;
			if (row <= 0) {
				break;
			}
		}
		// The loop stops at the first failed insert, so the batch commits only if every insert
		// succeeded.
		if(row>0){
			db.setTransactionSuccessful();
		}		
		db.endTransaction();
		db.close();
		return row;
	}

	@Override
	public List<EntityTime> queryAll() {
		times.clear();
		db=helper.getReadableDatabase();
		mCursor = db.rawQuery("SELECT * FROM " + TABLE_NAME, null);
		while(mCursor != null && mCursor.moveToNext()){
			time = new EntityTime();
			time.setArriveTime(mCursor.getString(mCursor.getColumnIndex("ArriveTime")));
			time.setDays(mCursor.getString(mCursor.getColumnIndex("Days")));
			time.setStartTime(mCursor.getString(mCursor.getColumnIndex("StartTime")));
			time.setStationID(mCursor.getString(mCursor.getColumnIndex("StationID")));
			time.setStationName(mCursor.getString(mCursor.getColumnIndex("StationName")));
			time.setTrainName(mCursor.getString(mCursor.getColumnIndex("TrainName")));
			time.setTrainSign(mCursor.getString(mCursor.getColumnIndex("TrainSign")));
			time.setUnitCode(mCursor.getString(mCursor.getColumnIndex("UnitCode")));
			times.add(time);
			time = null;
		}
		mCursor.close();
		db.close();		
		return times;
	}
	
	/**
	 * @param trainSign  车组号
	 */
	public List<EntityTime> getTimeByTrainSign(String trainSign) {
		// GROUP BY TrainName yields one row per distinct train under this sign. In SQLite the
		// non-grouped columns of each result come from one row of its group, so the station and
		// times here are not a chosen stop.
		times.clear();
		db=helper.getReadableDatabase();
		mCursor = db.rawQuery("SELECT * FROM " + TABLE_NAME+" WHERE TrainSign=? GROUP BY TrainName", new String[]{trainSign});
		while(mCursor != null && mCursor.moveToNext()){
			time = new EntityTime();
			time.setArriveTime(mCursor.getString(mCursor.getColumnIndex("ArriveTime")));
			time.setDays(mCursor.getString(mCursor.getColumnIndex("Days")));
			time.setStartTime(mCursor.getString(mCursor.getColumnIndex("StartTime")));
			time.setStationID(mCursor.getString(mCursor.getColumnIndex("StationID")));
			time.setStationName(mCursor.getString(mCursor.getColumnIndex("StationName")));
			time.setTrainName(mCursor.getString(mCursor.getColumnIndex("TrainName")));
			time.setTrainSign(mCursor.getString(mCursor.getColumnIndex("TrainSign")));
			time.setUnitCode(mCursor.getString(mCursor.getColumnIndex("UnitCode")));
			times.add(time);
			time = null;
		}
		mCursor.close();
		db.close();		
		return times;
	}
	
	public List<EntityTime> getTimesByTrainName(String trainName) {
		times.clear();
		db=helper.getReadableDatabase();
		// SQLite column names are case-insensitive, so trainName matches the TrainName column.
		// Grouping by StationID gives one row per station of that train, in no order the query
		// sets.
		mCursor = db.rawQuery("SELECT * FROM " + TABLE_NAME+" WHERE trainName=? GROUP BY StationID", new String[]{trainName});
		while(mCursor != null && mCursor.moveToNext()){
			time = new EntityTime();
			time.setArriveTime(mCursor.getString(mCursor.getColumnIndex("ArriveTime")));
			time.setDays(mCursor.getString(mCursor.getColumnIndex("Days")));
			time.setStartTime(mCursor.getString(mCursor.getColumnIndex("StartTime")));
			time.setStationID(mCursor.getString(mCursor.getColumnIndex("StationID")));
			time.setStationName(mCursor.getString(mCursor.getColumnIndex("StationName")));
			time.setTrainName(mCursor.getString(mCursor.getColumnIndex("TrainName")));
			time.setTrainSign(mCursor.getString(mCursor.getColumnIndex("TrainSign")));
			time.setUnitCode(mCursor.getString(mCursor.getColumnIndex("UnitCode")));
			times.add(time);
			time = null;
		}
		mCursor.close();
		db.close();		
		return times;
	}
	
	
	public EntityTime getTimeByStationName(String stationName) {
		// Cleared first so a miss returns null, not an entity from an earlier call.
		time = null;
		db=helper.getReadableDatabase();
		// Names tb_JcTime directly rather than TABLE_NAME, so the two must stay the same. Only the
		// first group is read, and null comes back when no station matches.
		mCursor = db.rawQuery("SELECT * FROM tb_JcTime WHERE StationName=? GROUP BY StationID", new String[]{stationName});
		if(mCursor != null && mCursor.moveToNext()){
			time = new EntityTime();
			time.setArriveTime(mCursor.getString(mCursor.getColumnIndex("ArriveTime")));
			time.setDays(mCursor.getString(mCursor.getColumnIndex("Days")));
			time.setStartTime(mCursor.getString(mCursor.getColumnIndex("StartTime")));
			time.setStationID(mCursor.getString(mCursor.getColumnIndex("StationID")));
			time.setStationName(mCursor.getString(mCursor.getColumnIndex("StationName")));
			time.setTrainName(mCursor.getString(mCursor.getColumnIndex("TrainName")));
			time.setTrainSign(mCursor.getString(mCursor.getColumnIndex("TrainSign")));
			time.setUnitCode(mCursor.getString(mCursor.getColumnIndex("UnitCode")));		
		}
		mCursor.close();
		db.close();		
		return time;
	}

	@Override
	public long delete(EntityTime entity) {
		return 0;
	}

	@Override
	public long update(EntityTime entity) {
		return 0;
	}

}
