/*
 * Abstract base for typed helpers that share one context, one database handle and one cursor
 * field; open() hands mContext, which starts null, to a new DatabaseHelperOrmite and keeps its
 * writable database in mSQLiteDatabase.
 */
package com.talnolia.toa.trainoffice2.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talnolia.toa.trainoffice2.baseinfo.db.BaseDBHelper;

public abstract class DBHelper<T> extends BaseDBHelper<T> {
    protected SQLiteDatabase mSQLiteDatabase = null;
    protected DatabaseHelperOrmite mDatabaseHelperOrmite = null;
    protected Context mContext = null;
    protected Cursor cursor;

    public void open() {
        mDatabaseHelperOrmite = new DatabaseHelperOrmite(
                mContext);
        mSQLiteDatabase = mDatabaseHelperOrmite.getWritableDatabase();
    }

    /**
     * Releases the helper first, then any cursor still held in the field.
     */
    public void close() {
        if (mDatabaseHelperOrmite != null)
            mDatabaseHelperOrmite.close();
        if (cursor != null)
            cursor.close();
    }

}
