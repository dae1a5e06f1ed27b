/*
 * Lets subclasses open the baseinfo database for writing and then release the helper and any open
 * cursor together.
 */
package com.talnolia.toa.trainoffice2.baseinfo.db;

import android.content.Context;
import android.database.Cursor;

public abstract class DBHelperBaseinfo<T> extends BaseDBHelper<T> {

	protected Cursor cursor;
	protected DatabaseHelperBaseinfo mDatabaseHelperBaseinfo = null;
	protected Context mContext = null;
	
	public void open() {
		// A new helper is built on every call, so mContext must be set first.
		mDatabaseHelperBaseinfo = new DatabaseHelperBaseinfo(mContext);
		this.mSQLiteDatabase = mDatabaseHelperBaseinfo.getWritableDatabase();
	}
	
	public void close(){
		if (mDatabaseHelperBaseinfo != null)
			mDatabaseHelperBaseinfo.close();
		if (cursor != null)
			cursor.close();
	}
}
