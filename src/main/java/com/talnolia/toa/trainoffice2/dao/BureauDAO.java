/*
 * Maps EntityBureau objects to rows of tb_JcBureau. Single and batch inserts run inside a
 * transaction that commits only on a positive row id, and queryAll rebuilds every entity from the
 * table. Each call opens and closes its own database connection through the inherited helper.
 */
package com.talnolia.toa.trainoffice2.dao;

import android.content.ContentValues;
import android.content.Context;

import com.talnolia.toa.trainoffice2.entity.EntityBureau;

import java.util.ArrayList;
import java.util.List;

/**
 * 站段信息（局）
 * 
 */
public class BureauDAO extends BaseDAO<EntityBureau> {

	public BureauDAO(Context context) {
		super(context);
		TABLE_NAME = "tb_JcBureau";
	}

	@Override
	public long insert(EntityBureau t) {
		db = helper.getWritableDatabase();
		db.beginTransaction();

		ContentValues values = new ContentValues();
		values.put("BureauCode", t.getBureauCode());
		values.put("BureauName", t.getBureauName());
		values.put("OrderID", t.getOrderID());
		values.put("ID", t.getID());
		// SQLite uses the "_id" argument only when values is empty, which never happens here since
		// four keys are always put.
		row = db.insert(TABLE_NAME, "_id", values);

		if (row > 0) {
			db.setTransactionSuccessful();
		}

		db.endTransaction();
		db.close();

		return row;
	}

	@Override
	public long delete(EntityBureau t) {
		// TODO Auto-generated method stub
		return 0;
	}

	@Override
	public long update(EntityBureau t) {
		// TODO Auto-generated method stub
		return 0;
	}
	
	/**
	 * queryAll clears this field and returns it, so a list a caller kept is emptied and refilled
	 * by the next queryAll.
	 */
	List<EntityBureau> bureaus = new  ArrayList<EntityBureau>();
	EntityBureau bureau = null;

	@Override
	public List<EntityBureau> queryAll() {
		bureaus.clear();
		db = helper.getReadableDatabase();
		mCursor = db.rawQuery("SELECT * FROM "+ TABLE_NAME, null);
		while (mCursor != null && mCursor.moveToNext()) {

			bureau = new EntityBureau();
			
			bureau.setBureauCode(mCursor.getString(mCursor.getColumnIndex("BureauCode")));
			bureau.setBureauName(mCursor.getString(mCursor.getColumnIndex("BureauName")));
			bureau.setOrderID(mCursor.getString(mCursor.getColumnIndex("OrderID")));
			bureau.setID(mCursor.getInt(mCursor.getColumnIndex("ID")));
			bureaus.add(bureau);
			bureau = null;
		}
		mCursor.close();
		db.close();
		return bureaus;
	}

	@Override
	public long insertAll(List<EntityBureau> t) {
		db = helper.getWritableDatabase();
		db.beginTransaction();

		// Starting at -1, an empty list returns -1 and commits nothing; if the second of three
		// inserts fails, the loop stops with -1 and endTransaction discards the first row too.
		row = -1;
		for (EntityBureau model : t){
			values = new ContentValues();
			values.put("BureauCode", model.getBureauCode());
			values.put("BureauName", model.getBureauName());
			values.put("OrderID", model.getOrderID());
			values.put("ID", model.getID());
			row = db.insert(TABLE_NAME, "_id", values);
			values = null;
			if (row <= 0) {
				break;
			}
		}
		
		if (row > 0) {
			db.setTransactionSuccessful();
		}

		db.endTransaction();
		db.close();

		return row;
	}

}
