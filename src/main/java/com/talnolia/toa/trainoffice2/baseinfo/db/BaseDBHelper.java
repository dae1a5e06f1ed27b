package com.talnolia.toa.trainoffice2.baseinfo.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库帮助类的基类：子类在 open() 中打开数据库并保存到 mSQLiteDatabase
 */
public abstract class BaseDBHelper<T> {

    protected SQLiteDatabase mSQLiteDatabase = null;
}
