/*
 * Stores unit records in tb_Units and reads them back as EntityUnits objects, using the SQLite
 * helper and the db, values, row and mCursor fields inherited from BaseDAO. A write opens a
 * writable database and wraps its inserts in a transaction that commits only when the returned row
 * id is positive, then closes the database. A read opens a readable database, copies each cursor
 * row's _id, U_Code, U_FatherCode, U_Name and U_ShortName into a new EntityUnits, and closes both
 * cursor and database. update and delete do nothing and return 0.
 */
package com.talnolia.toa.trainoffice2.dao;

import android.content.ContentValues;
import android.content.Context;

import com.talnolia.toa.trainoffice2.entity.EntityUnits;

import java.util.ArrayList;
import java.util.List;

public class UnitsDAO extends BaseDAO<EntityUnits> {
	
	/**
	 * Scratch field reused by the read methods; each single-row lookup resets it to null first, so
	 * a miss returns null rather than an earlier result.
	 */
	EntityUnits unit;
	
	/**
	 * The one list that every queryAll call returns; it is cleared at the start of each call, so a
	 * caller holding an earlier result sees it replaced.
	 */
	private List<EntityUnits> units = new ArrayList<EntityUnits>();
	
	public UnitsDAO(Context context) {
		super(context);
		// Set right after super(context), so the name is in place before any method builds SQL
		// with it.
		TABLE_NAME="tb_Units";
	}
	
	@Override
	public long insert(EntityUnits bean) {
		// 得到一个可写的数据库对象
		db = helper.getWritableDatabase();
		// 开启事物
		db.beginTransaction();
		// 创建一个内容对象
		values = new ContentValues();
		// 添加对应的字段和字段值
		values.put("U_Name", bean.getU_Name());
		values.put("U_FatherCode", bean.getU_FatherCode());
		values.put("U_ShortName", bean.getU_ShortName());
		values.put("U_Code", bean.getU_Code());
		// 执行插入并获得新行的ID
		row = db.insert(TABLE_NAME, null, values);
		values = null;
		// SQLiteDatabase.insert returns -1 on failure, so only a real new row id commits;
		// otherwise endTransaction rolls the insert back.
		if (row > 0) {
			db.setTransactionSuccessful();
		}
		db.endTransaction();
		db.close();
		return row;
	}
	
	@Override
	public long insertAll(List<EntityUnits> bean) {
		// 得到一个可写的数据库对象
		db = helper.getWritableDatabase();
		// 开启事物
		db.beginTransaction();
		// All rows go in one transaction. The loop stops at the first failed insert, and the
		// transaction commits only if every insert succeeded. An empty list commits nothing.
		row = 0;
		for (EntityUnits c : bean) {
			// 创建一个内容对象
			values = new ContentValues();
			// 添加对应的字段和字段值
			values.put("U_Name", c.getU_Name());
			values.put("U_FatherCode", c.getU_FatherCode());
			values.put("U_ShortName", c.getU_ShortName());
			values.put("U_Code", c.getU_Code());
			// 执行插入并获得新行的ID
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

	@Override
	public long update(EntityUnits bean) {
		// No update is performed, so callers always get 0 rows affected.
		return 0;
	}

	@Override
	public long delete(EntityUnits bean) {
		return 0;
	}
	
	public EntityUnits getUnitByCode(String code)
	{
		db=helper.getReadableDatabase();
		unit=null;
		// The code is bound as a parameter. Only the first matching row is read, so with duplicate
		// codes the lookup returns whichever row the cursor yields first.
		String Sql="SELECT * FROM "+TABLE_NAME+" WHERE U_Code=?";
		mCursor=db.rawQuery(Sql, new String[]{String.valueOf(code)});
		if(mCursor!=null&&mCursor.moveToNext())
		{
			unit=new EntityUnits();
			unit.set_id(mCursor.getInt(mCursor.getColumnIndex("_id")));
			unit.setU_Code(mCursor.getString(mCursor.getColumnIndex("U_Code")));
			unit.setU_FatherCode(mCursor.getString(mCursor.getColumnIndex("U_FatherCode")));
			unit.setU_Name(mCursor.getString(mCursor.getColumnIndex("U_Name")));
			unit.setU_ShortName(mCursor.getString(mCursor.getColumnIndex("U_ShortName")));
		}
		mCursor.close();
		db.close();
		return unit;
	}

	@Override
	public List<EntityUnits> queryAll() {
		// Clearing first drops the previous call's results from the shared list before it is
		// refilled.
		units.clear();
		db=helper.getReadableDatabase();
		String Sql="SELECT * FROM "+TABLE_NAME;
		mCursor=db.rawQuery(Sql, null);
		while(mCursor!=null&&mCursor.moveToNext())
		{
			unit=new EntityUnits();
			unit.set_id(mCursor.getInt(mCursor.getColumnIndex("_id")));
			unit.setU_Code(mCursor.getString(mCursor.getColumnIndex("U_Code")));
			unit.setU_FatherCode(mCursor.getString(mCursor.getColumnIndex("U_FatherCode")));
			unit.setU_Name(mCursor.getString(mCursor.getColumnIndex("U_Name")));
			unit.setU_ShortName(mCursor.getString(mCursor.getColumnIndex("U_ShortName")));
			units.add(unit);
			unit=null;
		}
		mCursor.close();
		db.close();
		return units;
	}
	
	public EntityUnits getUnitByID(String id)
	{
		db=helper.getReadableDatabase();
		unit=null;
		String Sql="SELECT * FROM "+TABLE_NAME+" WHERE _id=?";
		mCursor=db.rawQuery(Sql, new String[]{String.valueOf(id)});
		if(mCursor!=null&&mCursor.moveToNext())
		{
			unit=new EntityUnits();
			// The id comes from the argument, not the cursor. Integer.valueOf throws
			// NumberFormatException for a non-numeric string such as "a", but only once a row has
			// matched.
			unit.set_id(Integer.valueOf(id));
			unit.setU_Code(mCursor.getString(mCursor.getColumnIndex("U_Code")));
			unit.setU_FatherCode(mCursor.getString(mCursor.getColumnIndex("U_FatherCode")));
			unit.setU_Name(mCursor.getString(mCursor.getColumnIndex("U_Name")));
			unit.setU_ShortName(mCursor.getString(mCursor.getColumnIndex("U_ShortName")));
		}
		mCursor.close();
		db.close();
		return unit;
	}
	
	/**
	 * 查询是否有单位数据
	 */
	public boolean isHaveUnit() {
		db = helper.getReadableDatabase();
		String Sql = "SELECT * FROM " + TABLE_NAME;
		mCursor = db.rawQuery(Sql, null);
		// getCount counts every row, so 3 rows gives true and an empty table gives false.
		boolean result = (mCursor != null && mCursor.getCount()>0);

		mCursor.close();
		db.close();
		return result;
	}

}
