/*
 * Reads and writes rows of tb_DianbaoRefer, whose columns are D_Key, D_UnitName, D_PS and D_Date
 * plus _id. Each method opens the database from helper and closes it before returning. The methods
 * share the inherited db, values, row and mCursor fields, so one instance must not run two calls
 * at the same time. Inserts run in a transaction that commits only when the insert gives a
 * positive row id. delete and update do nothing and return 0.
 */
package com.talnolia.toa.trainoffice2.dao;

import android.content.ContentValues;
import android.content.Context;

import com.talnolia.toa.trainoffice2.entity.EntityDianBaoRefer;

import java.util.ArrayList;
import java.util.List;

public class DianBaoReferDAO extends BaseDAO<EntityDianBaoRefer> {

	/**
	 * One list is reused: queryAll clears and refills it, so a list returned earlier changes on
	 * the next call.
	 */
	private List<EntityDianBaoRefer> units = new ArrayList<EntityDianBaoRefer>();

	public DianBaoReferDAO(Context context) {
		super(context);
		TABLE_NAME = "tb_DianbaoRefer";
	}

	@Override
	public long insert(EntityDianBaoRefer unit) {
		db = helper.getWritableDatabase();
		db.beginTransaction();
		values = new ContentValues();
		values.put("D_Key", unit.getD_Key());
		values.put("D_UnitName", unit.getD_UnitName());
		values.put("D_PS", unit.getD_PS());
		values.put("D_Date", unit.getD_Date());
		// db.insert returns the new row id, or -1 on failure. Without setTransactionSuccessful,
		// endTransaction rolls the insert back.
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
	public long insertAll(List<EntityDianBaoRefer> unitList) {
		db = helper.getWritableDatabase();
		db.beginTransaction();
		row = -1;
		// On success the return value is the row id of the last row inserted. A null list throws
		// NullPointerException.
		for (EntityDianBaoRefer unit : unitList) {
			values = new ContentValues();
			values.put("D_Key", unit.getD_Key());
			values.put("D_UnitName", unit.getD_UnitName());
			values.put("D_PS", unit.getD_PS());
			values.put("D_Date", unit.getD_Date());
			row = db.insert(TABLE_NAME, null, values);
			values = null;
			if (row <= 0) {
				break;
			}
		}
		// The loop stops at the first failed insert, so the batch commits only if every insert
		// succeeded. An empty list returns -1 and commits nothing.
		if (row > 0) {
			db.setTransactionSuccessful();
		}
		db.endTransaction();
		db.close();
		return row;
	}

	@Override
	public long delete(EntityDianBaoRefer unit) {
		return 0;
	}

	/**
	 * Shared by the single-row lookups. It is reset to null before each query, so a key or id with
	 * no match returns null.
	 */
	EntityDianBaoRefer unit;

	// 通过D_Key 查找单位
	public EntityDianBaoRefer getUnitByKey(String D_Key) {
		db = helper.getReadableDatabase();
		unit = null;
		// The key is bound as a parameter rather than joined into the SQL. Only the first matching
		// row is read.
		mCursor = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE D_Key=?", new String[] { String.valueOf(D_Key) });
		if (mCursor != null && mCursor.moveToNext()) {
			unit = new EntityDianBaoRefer();
			unit.set_id(mCursor.getInt(mCursor.getColumnIndex("_id")));
			unit.setD_Key(mCursor.getString(mCursor.getColumnIndex("D_Key")));
			unit.setD_Date(mCursor.getString(mCursor.getColumnIndex("D_Date")));
			unit.setD_PS(mCursor.getString(mCursor.getColumnIndex("D_PS")));
			unit.setD_UnitName(mCursor.getString(mCursor.getColumnIndex("D_UnitName")));
		}
		mCursor.close();
		db.close();
		return unit;
	}

	@Override
	public long update(EntityDianBaoRefer unit) {
		return 0;
	}

	@Override
	public List<EntityDianBaoRefer> queryAll() {
		units.clear();
		db = helper.getReadableDatabase();
		mCursor = db.rawQuery("SELECT * FROM " + TABLE_NAME, null);
		if (mCursor != null) {
			// Each row becomes a fresh entity appended to units. The field is then cleared so the
			// next row cannot overwrite an entity already in the list.
			while (mCursor.moveToNext()) {
				unit = new EntityDianBaoRefer();
				unit.set_id(mCursor.getInt(mCursor.getColumnIndex("_id")));
				unit.setD_Key(mCursor.getString(mCursor.getColumnIndex("D_Key")));
				unit.setD_Date(mCursor.getString(mCursor.getColumnIndex("D_Date")));
				unit.setD_PS(mCursor.getString(mCursor.getColumnIndex("D_PS")));
				unit.setD_UnitName(mCursor.getString(mCursor.getColumnIndex("D_UnitName")));
				units.add(unit);
				unit = null;
			}
		}
		mCursor.close();
		db.close();
		return units;
	}

	/**
	 * 通过id 查找单位
	 * 
	 * @param _id
	 */

	public EntityDianBaoRefer getUnitByID(String _id) {
		db = helper.getReadableDatabase();
		unit = null;
		mCursor = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE _id=?", new String[] { String.valueOf(_id) });
		if (mCursor != null && mCursor.moveToNext()) {
			unit = new EntityDianBaoRefer();
			// The id comes from the argument, not the cursor. It is parsed only when a row
			// matched, so a match on "5" sets id 5.
			unit.set_id(Integer.valueOf(_id));
			unit.setD_Key(mCursor.getString(mCursor.getColumnIndex("D_Key")));
			unit.setD_Date(mCursor.getString(mCursor.getColumnIndex("D_Date")));
			unit.setD_PS(mCursor.getString(mCursor.getColumnIndex("D_PS")));
			unit.setD_UnitName(mCursor.getString(mCursor.getColumnIndex("D_UnitName")));
		}
		mCursor.close();
		db.close();
		return unit;
	}

}
