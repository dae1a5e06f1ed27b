/*
 * Implements counting and clearing for the table each subclass names, and holds the helper,
 * database, cursor, row and values fields that subclass methods reassign on every call. Each
 * method opens the database from the helper and closes it before returning.
 */
package com.talnolia.toa.trainoffice2.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talnolia.toa.trainoffice2.db.DatabaseHelper;

/**
 * Base for the table DAOs. Subclass constructors set the per-instance TABLE_NAME, which getCount and
 * deleteAll read.
 */
public abstract class BaseDAO <T>implements IBaseDAO<T>{

	BaseDAO(Context context) {
		mContext = context;
		helper = new DatabaseHelper(mContext);
	}

	protected SQLiteDatabase db;// 在当前类中经常要使用到它
	protected Context mContext;
	protected DatabaseHelper helper;// 在当前类中经常要使用到它
	protected long row;// 在当前类中经常要使用到它
	protected Cursor mCursor;// 在当前类中经常要使用到它

	protected ContentValues values;
	
	protected String TABLE_NAME;

	@Override
	public long getCount(){
		long count = 0;
		db = helper.getReadableDatabase();
		mCursor = db.rawQuery("SELECT COUNT(*) AS count FROM "+TABLE_NAME, null);
		// COUNT(*) gives one row even on an empty table, so an empty table reads 0 from the
		// column.
		if(mCursor.moveToNext()){
			count = mCursor.getInt((mCursor.getColumnIndex("count")));
		}
		mCursor.close();
		db.close();
		return count;
	}
	
	@Override
	public void deleteAll() {
		db = helper.getWritableDatabase();
		db.beginTransaction();// 开启事务
		row = db.delete(TABLE_NAME, null, null);
		if (row > 0) {
			db.setTransactionSuccessful();
		}
		db.endTransaction();
		db.close();
	}

}
