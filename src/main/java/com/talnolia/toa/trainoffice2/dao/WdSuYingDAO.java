/*
 * Stores crew entries in the CrewBreaksEntity table, keyed by id, with columns E_ID, E_Name,
 * imgUrl, zhiwei, nianling and danwei. insert and update write the same six columns inside a
 * transaction that commits only when the call affects a row. delete and getByParams locate a row
 * by its id. The methods share the inherited db, values, row and mCursor fields plus the entity
 * and dbList fields, so calls on one instance must not overlap. insertAll does nothing and returns
 * 0.
 */
package com.talnolia.toa.trainoffice2.dao;

import android.content.ContentValues;
import android.content.Context;

import com.talnolia.toa.trainoffice2.wd.xlk.suying.entity.CrewBreaksEntity;

import java.util.ArrayList;
import java.util.List;

public class WdSuYingDAO extends BaseDAO<CrewBreaksEntity> {

	private CrewBreaksEntity entity;
	/**
	 * One list is reused: queryAll clears and refills it on every call.
	 */
	private List<CrewBreaksEntity> dbList = new ArrayList<CrewBreaksEntity>();

	public WdSuYingDAO(Context context) {
		super(context);
		TABLE_NAME = "CrewBreaksEntity";
	}

	@Override
	public long insert(CrewBreaksEntity entity) {
		db = helper.getWritableDatabase();
		db.beginTransaction();
		values = new ContentValues();
		values.put("E_ID", entity.getE_ID());
		values.put("E_Name", entity.getE_Name());
		values.put("imgUrl", entity.getImgUrl());
		values.put("zhiwei", entity.getZhiwei());
		values.put("nianling", entity.getNianling());
		values.put("danwei", entity.getDanwei());

		// Returns the new row id, or -1 on failure. In that case the transaction is not marked
		// successful and is rolled back.
		row = db.insert(TABLE_NAME, null, values);
		values = null;
		if (row > 0) {
			db.setTransactionSuccessful();
		}
		db.endTransaction();
		db.close();
		return row;
	}

	@Override
	public long insertAll(List<CrewBreaksEntity> unitList) {
		return 0;
	}

	@Override
	public long delete(CrewBreaksEntity entity) {
		// Removes the row whose id equals the entity's id and returns the count that
		// SQLiteDatabase.delete reports. No transaction is used.
		db = helper.getReadableDatabase();
		String[] args = { String.valueOf(entity.getId()) };
		return db.delete(TABLE_NAME, "id=?", args);
	}

	@Override
	public long update(CrewBreaksEntity entity) {
		db = helper.getWritableDatabase();
		db.beginTransaction();
		values = new ContentValues();
		values.put("E_ID", entity.getE_ID());
		values.put("E_Name", entity.getE_Name());
		values.put("imgUrl", entity.getImgUrl());
		values.put("zhiwei", entity.getZhiwei());
		values.put("nianling", entity.getNianling());
		values.put("danwei", entity.getDanwei());
		String[] args = { String.valueOf(entity.getId()) };
		// Returns the number of rows changed. An id with no row gives 0, and nothing is committed.
		row = db.update(TABLE_NAME, values, "id=?", args);
		values = null;
		if (row > 0) {
			db.setTransactionSuccessful();
		}
		db.endTransaction();
		db.close();
		return row;
	}

	@Override
	public List<CrewBreaksEntity> queryAll() {
		dbList.clear();
		db = helper.getReadableDatabase();
		mCursor = db.rawQuery("SELECT * FROM " + TABLE_NAME, null);
		if (mCursor != null) {
			while (mCursor.moveToNext()) {
				// Rows read here do not carry an id value. getByParams is the reader that fills id
				// from the cursor.
				entity = new CrewBreaksEntity();
				entity.setE_ID(mCursor.getString(mCursor.getColumnIndex("E_ID")));
				entity.setE_Name(mCursor.getString(mCursor.getColumnIndex("E_Name")));
				entity.setImgUrl(mCursor.getString(mCursor.getColumnIndex("imgUrl")));
				entity.setZhiwei(mCursor.getString(mCursor.getColumnIndex("zhiwei")));
				entity.setNianling(mCursor.getString(mCursor.getColumnIndex("nianling")));
				entity.setDanwei(mCursor.getString(mCursor.getColumnIndex("danwei")));
				dbList.add(entity);
				entity = null;
			}
		}
		mCursor.close();
		db.close();
		return dbList;
	}

	public CrewBreaksEntity getByParams(int id) {
		db = helper.getReadableDatabase();
		entity = null;
		// The int is joined straight into the SQL, so id 7 gives "SELECT * FROM CrewBreaksEntity
		// WHERE id=7". An id with no match returns null.
		mCursor = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE id=" + id, null);
		if (mCursor != null && mCursor.moveToNext()) {
			entity = new CrewBreaksEntity();
			entity.setId(mCursor.getInt(mCursor.getColumnIndex("id")));
			entity.setE_ID(mCursor.getString(mCursor.getColumnIndex("E_ID")));
			entity.setE_Name(mCursor.getString(mCursor.getColumnIndex("E_Name")));
			entity.setImgUrl(mCursor.getString(mCursor.getColumnIndex("imgUrl")));
			entity.setZhiwei(mCursor.getString(mCursor.getColumnIndex("zhiwei")));
			entity.setNianling(mCursor.getString(mCursor.getColumnIndex("nianling")));
			entity.setDanwei(mCursor.getString(mCursor.getColumnIndex("danwei")));
		}
		mCursor.close();
		db.close();
		return entity;
	}

}
