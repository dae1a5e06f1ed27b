/*
 * Keeps typed content entries in tb_HistoryProductMSG. insert adds one entry, delete removes one
 * by its _id, and queryAll returns every entry with its _id, type and content. Each write runs in
 * a transaction committed only when at least one row is affected, and every call opens and closes
 * its own connection.
 */
package com.talnolia.toa.trainoffice2.dao;

import android.content.ContentValues;
import android.content.Context;

import com.talnolia.toa.trainoffice2.entity.EntityHistoryProductMSG;

import java.util.ArrayList;
import java.util.List;

public class HistoryProductMSGDAO extends BaseDAO<EntityHistoryProductMSG> {

	public HistoryProductMSGDAO(Context context) {
		super(context);
		TABLE_NAME = "tb_HistoryProductMSG";
	}

	@Override
	public long insert(EntityHistoryProductMSG t) {
		db = helper.getWritableDatabase();
		db.beginTransaction();

		// A null entity skips the insert, so -1 comes back and the empty transaction ends
		// uncommitted.
		row = -1;
		if (t != null) {
			values = new ContentValues();
			values.put("type", t.getType());
			values.put("content", t.getContent());
			row = db.insert(TABLE_NAME, null, values);
			if (row > 0) {
				db.setTransactionSuccessful();
			}
		}

		db.endTransaction();
		db.close();

		return row;
	}

	@Override
	public long delete(EntityHistoryProductMSG t) {
		db = helper.getWritableDatabase();
		db.beginTransaction();
		// The where clause is built from t's _id, so t must not be null; when no row has that id,
		// row is 0 and nothing is committed.
		row = db.delete(TABLE_NAME, "_id=" + t.get_id(), null);
		if (row > 0) {
			db.setTransactionSuccessful();
		}
		db.endTransaction();
		db.close();
		return row;
	}

	@Override
	public long update(EntityHistoryProductMSG t) {
		// TODO Auto-generated method stub
		return 0;
	}

	EntityHistoryProductMSG entityHistoryProductMSG;
	/**
	 * queryAll clears and returns this list itself, so a list from an earlier call is refilled by
	 * the next one.
	 */
	List<EntityHistoryProductMSG> entityHistoryProductMSGs = new ArrayList<EntityHistoryProductMSG>();

	@Override
	public List<EntityHistoryProductMSG> queryAll() {
		entityHistoryProductMSGs.clear();
		db = helper.getReadableDatabase();
		mCursor = db.rawQuery("SELECT * FROM " + TABLE_NAME, null);
		while (mCursor != null && mCursor.moveToNext()) {
			entityHistoryProductMSG = new EntityHistoryProductMSG();
			entityHistoryProductMSG.set_id(mCursor.getInt(mCursor.getColumnIndex("_id")));
			entityHistoryProductMSG.setType(mCursor.getInt(mCursor.getColumnIndex("type")));
			entityHistoryProductMSG.setContent(mCursor.getString(mCursor.getColumnIndex("content")));
			entityHistoryProductMSGs.add(entityHistoryProductMSG);
			entityHistoryProductMSG = null;
		}
		mCursor.close();
		db.close();
		return entityHistoryProductMSGs;
	}

	@Override
	public long insertAll(List<EntityHistoryProductMSG> t) {
		return 0;
	}
}
