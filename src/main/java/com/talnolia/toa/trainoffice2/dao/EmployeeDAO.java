/*
 * Writes EntityEmployee rows to tb_JcEmployee, one at a time or as a batch committed only when
 * every insert returns a positive row id. It reads them back either by E_ID or as one row per
 * TrainSign within a team. Every method opens the database through the inherited helper and closes
 * it before returning, reusing the inherited db, cursor, row and values fields.
 */
package com.talnolia.toa.trainoffice2.dao;

import android.content.ContentValues;
import android.content.Context;

import com.talnolia.toa.trainoffice2.entity.EntityEmployee;

import java.util.ArrayList;
import java.util.List;

/**
 * 员工信息
 * 
 */
public class EmployeeDAO extends BaseDAO<EntityEmployee> {

	public EmployeeDAO(Context context) {
		super(context);
		TABLE_NAME = "tb_JcEmployee";
	}

	@Override
	public long insert(EntityEmployee t) {

		db = helper.getWritableDatabase();
		db.beginTransaction();

		// The nine columns put here are the same ones insertAll writes and the two lookups read
		// back, so a new column has to be added in all four places.
		values = new ContentValues();
		values.put("E_ID", t.getE_ID());
		values.put("DeptName", t.getDeptName());
		values.put("E_Name", t.getE_Name());
		values.put("E_PNumber", t.getE_PNumber());
		values.put("E_Position", t.getE_Position());
		values.put("GroupNameOut", t.getGroupNameOut());
		values.put("Password", t.getPassword());
		values.put("TeamNameOut", t.getTeamNameOut());
		values.put("TrainSign", t.getTrainSign());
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
	public long delete(EntityEmployee t) {

		return 0;
	}

	@Override
	public List<EntityEmployee> queryAll() {

		return null;
	}

	@Override
	public long update(EntityEmployee t) {

		return 0;
	}

	@Override
	public long insertAll(List<EntityEmployee> t) {
		db = helper.getWritableDatabase();
		db.beginTransaction();

		// With an empty list row stays -1 and nothing commits; if, say, the third of five inserts
		// fails, the loop stops with -1 and endTransaction undoes the first two.
		row = -1;
		for (EntityEmployee model : t) {
			values = new ContentValues();
			values.put("E_ID", model.getE_ID());
			values.put("DeptName", model.getDeptName());
			values.put("E_Name", model.getE_Name());
			values.put("E_PNumber", model.getE_PNumber());
			values.put("E_Position", model.getE_Position());
			values.put("GroupNameOut", model.getGroupNameOut());
			values.put("Password", model.getPassword());
			values.put("TeamNameOut", model.getTeamNameOut());
			values.put("TrainSign", model.getTrainSign());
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
	 * getByTeamNameOut clears and returns this list itself, so a caller's earlier result is
	 * emptied by the next call.
	 */
	private List<EntityEmployee> employees = new ArrayList<EntityEmployee>();
	EntityEmployee employee;

	public EntityEmployee getByE_ID(String eID) {
		employee = null;
		db = helper.getReadableDatabase();
		// A null eID becomes the bound text "null". Only the first matching row is read, and when
		// none match the method returns null.
		mCursor = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE E_ID=?;",
				new String[] { String.valueOf(eID) });
		if (mCursor != null && mCursor.moveToNext()) {

			employee = new EntityEmployee();
			employee.setE_ID(mCursor.getString(mCursor.getColumnIndex("E_ID")));
			employee.setDeptName(mCursor.getString(mCursor.getColumnIndex("DeptName")));
			employee.setE_Name(mCursor.getString(mCursor.getColumnIndex("E_Name")));
			employee.setE_PNumber(mCursor.getString(mCursor.getColumnIndex("E_PNumber")));
			employee.setE_Position(mCursor.getString(mCursor.getColumnIndex("E_Position")));
			employee.setGroupNameOut(mCursor.getString(mCursor.getColumnIndex("GroupNameOut")));
			employee.setPassword(mCursor.getString(mCursor.getColumnIndex("Password")));
			employee.setTeamNameOut(mCursor.getString(mCursor.getColumnIndex("TeamNameOut")));
			employee.setTrainSign(mCursor.getString(mCursor.getColumnIndex("TrainSign")));

		}
		mCursor.close();
		db.close();
		return employee;
	}

	public List<EntityEmployee> getByTeamNameOut(String teamNameOut) {
		employees.clear();
		db = helper.getReadableDatabase();
		// GROUP BY TrainSign gives one row per distinct TrainSign within the team, with SQLite
		// taking the other columns from one row of that group; three employees signed X, X and Y
		// yield two entities.
		mCursor = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE TeamNameOut=? GROUP BY TrainSign",
				new String[] { String.valueOf(teamNameOut) });
		while (mCursor != null && mCursor.moveToNext()) {

			employee = new EntityEmployee();
			employee.setE_ID(mCursor.getString(mCursor.getColumnIndex("E_ID")));
			employee.setDeptName(mCursor.getString(mCursor.getColumnIndex("DeptName")));
			employee.setE_Name(mCursor.getString(mCursor.getColumnIndex("E_Name")));
			employee.setE_PNumber(mCursor.getString(mCursor.getColumnIndex("E_PNumber")));
			employee.setE_Position(mCursor.getString(mCursor.getColumnIndex("E_Position")));
			employee.setGroupNameOut(mCursor.getString(mCursor.getColumnIndex("GroupNameOut")));
			employee.setPassword(mCursor.getString(mCursor.getColumnIndex("Password")));
			employee.setTeamNameOut(mCursor.getString(mCursor.getColumnIndex("TeamNameOut")));
			employee.setTrainSign(mCursor.getString(mCursor.getColumnIndex("TrainSign")));

			employees.add(employee);
		}
		mCursor.close();
		db.close();
		return employees;
	}
}
