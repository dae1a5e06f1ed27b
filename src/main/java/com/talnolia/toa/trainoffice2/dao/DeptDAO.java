/*
 * Maps EntityDept objects to rows of tb_JcDept, inserting one or many inside a transaction and
 * reading either every row or the first row with a given department code. Each method opens the
 * database through the inherited helper and closes it before returning, reusing the inherited db,
 * cursor, row and values fields.
 */
package com.talnolia.toa.trainoffice2.dao;

import android.content.ContentValues;
import android.content.Context;

import com.talnolia.toa.trainoffice2.entity.EntityDept;

import java.util.ArrayList;
import java.util.List;

/**
 * 部门信息
 * 
 */
public class DeptDAO extends BaseDAO<EntityDept> {

	public DeptDAO(Context context) {
		super(context);
		TABLE_NAME = "tb_JcDept";
	}

	@Override
	public long insert(EntityDept t) {
		db = helper.getWritableDatabase();
		db.beginTransaction();

		values = new ContentValues();
		values.put("BureauCode", t.getBureauCode());
		values.put("DeptCode", t.getDeptCode());
		values.put("DeptName", t.getDeptName());
		values.put("ID", t.getID());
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
	public long delete(EntityDept t) {
		// TODO Auto-generated method stub
		return 0;
	}

	@Override
	public long update(EntityDept t) {
		// TODO Auto-generated method stub
		return 0;
	}

	@Override
	public long insertAll(List<EntityDept> t) {
		db = helper.getWritableDatabase();
		db.beginTransaction();

		// An empty list leaves row at -1, so nothing is committed. Otherwise the returned value is
		// the row id of the last insert, and a failure stops the loop with -1 so the whole batch
		// is rolled back.
		row = -1;
		for (EntityDept model : t){
			values = new ContentValues();
			values.put("BureauCode", model.getBureauCode());
			values.put("DeptCode", model.getDeptCode());
			values.put("DeptName", model.getDeptName());
			values.put("ID", model.getID());
			row = db.insert(TABLE_NAME, null, values);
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

	/**
	 * queryAll clears and returns this same list instance, so results held by a caller change on
	 * the next queryAll.
	 */
	private List<EntityDept> depts = new ArrayList<EntityDept>();
	EntityDept dept;

	public EntityDept getDeptByDeptCode(String deptCode) {
		dept = null;
		db = helper.getReadableDatabase();
		// String.valueOf turns a null code into the text "null", which is then bound as the
		// parameter. When several rows share the code only the first is read, and when none match
		// the method returns null.
		mCursor = db.rawQuery("SELECT * FROM "+ TABLE_NAME + " WHERE DeptCode=?",
				new String[] { String.valueOf(deptCode) });
		if (mCursor != null && mCursor.moveToNext()) {
			dept = new EntityDept();
			
			dept.setBureauCode(mCursor.getString(mCursor.getColumnIndex("BureauCode")));
			dept.setDeptCode(mCursor.getString(mCursor.getColumnIndex("DeptCode")));
			dept.setDeptName(mCursor.getString(mCursor.getColumnIndex("DeptName")));
			dept.setID(mCursor.getInt(mCursor.getColumnIndex("ID")));

		}
		mCursor.close();
		db.close();
		return dept;

	}

	@Override
	public List<EntityDept> queryAll() {
		depts.clear();
		db = helper.getReadableDatabase();
		mCursor = db.rawQuery("SELECT * FROM "+ TABLE_NAME, null);
		while (mCursor != null && mCursor.moveToNext()) {

			dept = new EntityDept();
			dept.setBureauCode(mCursor.getString(mCursor.getColumnIndex("BureauCode")));
			dept.setDeptCode(mCursor.getString(mCursor.getColumnIndex("DeptCode")));
			dept.setDeptName(mCursor.getString(mCursor.getColumnIndex("DeptName")));
			dept.setID(mCursor.getInt(mCursor.getColumnIndex("ID")));

			depts.add(dept);
			dept = null;

		}
		mCursor.close();
		db.close();
		return depts;
	}
}
