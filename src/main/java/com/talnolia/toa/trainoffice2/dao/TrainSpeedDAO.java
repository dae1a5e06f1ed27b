/*
 * Records timestamped text entries in tb_TrainSpeed, storing the Date as epoch milliseconds in the
 * time column and turning it back into a Date when read. insert and delete each run in their own
 * transaction that commits only when a row was affected. queryAll returns every stored entry in
 * one shared list.
 */
package com.talnolia.toa.trainoffice2.dao;

import android.content.ContentValues;
import android.content.Context;

import com.talnolia.toa.trainoffice2.entity.EntityTrainSpeed;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TrainSpeedDAO extends BaseDAO<EntityTrainSpeed>{
	EntityTrainSpeed mEntityTrainSpeed;
	List<EntityTrainSpeed> mEntityTrainSpeeds = new ArrayList<>();
	public TrainSpeedDAO(Context context) {
		super(context);
		TABLE_NAME = "tb_TrainSpeed";
	}

	@Override
	public long insert(EntityTrainSpeed entity) {
		db = helper.getWritableDatabase();
		db.beginTransaction();
		values = new ContentValues();
		values.put("content",entity.getConent());
		// The entity's time must be non-null; getTime() stores it as milliseconds since the epoch,
		// which queryAll turns back into a Date.
		values.put("time",entity.getTime().getTime());
		row = db.insert(TABLE_NAME, null, values);
		if(row>0)
		{
			db.setTransactionSuccessful();
		}
		db.endTransaction();
		db.close();
		return row;
	}

	@Override
	public long delete(EntityTrainSpeed entity) {
		db = helper.getWritableDatabase();
		db.beginTransaction();
		// Deletes by _id, so the entity needs the id that queryAll reads; an id with no row
		// deletes nothing and returns 0.
		row = db.delete(TABLE_NAME,"_id="+entity.getId(), null);
		if(row > 0)
		{
			db.setTransactionSuccessful();
		}
		db.endTransaction();
		db.close();
		return row;
	}

	@Override
	public List<EntityTrainSpeed> queryAll() {
		mEntityTrainSpeeds.clear();
		db = helper.getReadableDatabase();
		mCursor = db.rawQuery("SELECT * FROM "+TABLE_NAME, null);
		while (mCursor != null && mCursor.moveToNext()) {
			mEntityTrainSpeed = new EntityTrainSpeed();
			mEntityTrainSpeed.setId(mCursor.getInt(mCursor.getColumnIndex("_id")));
			mEntityTrainSpeed.setConent(mCursor.getString(mCursor.getColumnIndex("content")));
			mEntityTrainSpeed.setTime(new Date(mCursor.getLong(mCursor.getColumnIndex("time"))));
			mEntityTrainSpeeds.add(mEntityTrainSpeed);
		}
		if (mCursor != null) mCursor.close();
		db.close();
		return mEntityTrainSpeeds;
	}
	
	@Override
	public long insertAll(List<EntityTrainSpeed> entities) {
		return 0;
	}

	@Override
	public long update(EntityTrainSpeed entity) {
		return 0;
	}

}
