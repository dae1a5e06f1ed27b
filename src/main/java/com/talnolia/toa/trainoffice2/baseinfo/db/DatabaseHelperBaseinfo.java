/*
 * Gives OrmLite access to the baseinfo SQLite database, creating the ZhiWeiEntity and
 * PeopleBaseEntity tables in onCreate and handing out DAOs. Handles are opened directly at
 * ConstantsUtil.FilePath.DB_PATH. A writable handle is cached in mSQLiteDatabase and reused until
 * close() clears it.
 */
package com.talnolia.toa.trainoffice2.baseinfo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.talnolia.toa.trainoffice2.baseinfo.entity.PeopleBaseEntity;
import com.talnolia.toa.trainoffice2.baseinfo.entity.ZhiWeiEntity;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;

import java.sql.SQLException;

public class DatabaseHelperBaseinfo extends OrmLiteSqliteOpenHelper {
	private String tag = "DatabaseHelperBaseinfo";
	/**
	 * Filled on the first getDBHelperInstances call; later calls return it and ignore their
	 * context.
	 */
	private static DatabaseHelperBaseinfo dbconn;
	protected SQLiteDatabase mSQLiteDatabase = null;
	private Context context;

	public DatabaseHelperBaseinfo(Context context) {
		super(context, ConstantsUtil.FilePath.BaseInfo_DB_NAME, null, 1);
		this.context = context;
	}

	public static DatabaseHelperBaseinfo getDBHelperInstances(Context context){
		if (dbconn == null) {
			dbconn = new DatabaseHelperBaseinfo(context);
		}
		return dbconn;
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		// If the first table fails, the second is not attempted, and the error is only logged.
		try {
			// 值位表
			TableUtils.createTable(connectionSource, ZhiWeiEntity.class);
			// 人员表
			TableUtils.createTable(connectionSource, PeopleBaseEntity.class);
			
		} catch (SQLException e) {
			Log.e(tag, "创建baseinfo.db数据库失败，需要检查");
			e.printStackTrace();
		}
	}


	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int i, int i1) {
		
	}

	@Override
	public void close() {
		super.close();
		if (mSQLiteDatabase != null && mSQLiteDatabase.isOpen()) {
			mSQLiteDatabase.close();
		}
		// Cleared so the next getWritableDatabase call opens a new handle.
		mSQLiteDatabase = null;
	}

	@Override
	public <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) {

		try {
			// Any exception becomes a null return, so callers must check for null.
			return super.getDao(clazz);
		} catch (Exception e) {
			Log.e("getDao", String.valueOf(e.getMessage()));
		}
		return null;
	}

	@Override
	public synchronized SQLiteDatabase getWritableDatabase() {
		// After close() the cache is null, so this test fails and a fresh read-write handle is
		// opened.
		if (mSQLiteDatabase != null && mSQLiteDatabase.isOpen()
				&& (mSQLiteDatabase.isReadOnly() == false)) {
			return mSQLiteDatabase; // The database is already open for business
		} else {
			mSQLiteDatabase = SQLiteDatabase.openDatabase(ConstantsUtil.FilePath.DB_PATH, null,
					SQLiteDatabase.OPEN_READWRITE);
		}
		return mSQLiteDatabase;
	}

	@Override
	public synchronized SQLiteDatabase getReadableDatabase() {
		// Each call opens a new uncached handle, which the caller must close.
		return SQLiteDatabase.openDatabase(
				ConstantsUtil.FilePath.DB_PATH, null, SQLiteDatabase.OPEN_READONLY);
	}
	

}
