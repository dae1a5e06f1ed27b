/*
 * Base for typed table helpers. open() builds a DatabaseHelper from mContext and keeps its
 * writable sy2.db handle in mSQLiteDatabase. close() releases the helper and any cursor a subclass
 * left in cursor.
 */
package com.talnolia.toa.trainoffice2.wd.xlk.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talnolia.toa.trainoffice2.baseinfo.db.BaseDBHelper;

public abstract class DBHelper<T> extends BaseDBHelper<T> {

    protected SQLiteDatabase mSQLiteDatabase = null;
    protected DatabaseHelper mDatabaseHelper = null;
    protected Context mContext = null;
    protected Cursor cursor;
    public void open() {
        mDatabaseHelper = new DatabaseHelper(mContext);
        mSQLiteDatabase = mDatabaseHelper.getWritableDatabase();
    }

    public void close() {
        if (mDatabaseHelper != null) {
            mDatabaseHelper.close();
        }
        if(cursor != null){
            cursor.close();
        }
    }
}
