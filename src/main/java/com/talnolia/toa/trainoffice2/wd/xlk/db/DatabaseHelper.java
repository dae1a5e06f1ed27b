/*
 * ORMLite open helper for sy2.db at schema version 1, defining the CrewBreaksEntity and Videos
 * tables. getWritableDatabase opens the file directly from the app storage base path and caches
 * that handle in mSQLiteDatabase, which close() also shuts. getReadableDatabase opens a new
 * read-only handle on each call.
 */
package com.talnolia.toa.trainoffice2.wd.xlk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;
import com.talnolia.toa.trainoffice2.wd.entity.Videos;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.CrewBreaksEntity;
import com.talnolia.toa.trainoffice2.wd.xlk.suying.Tools;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static DatabaseHelper dbconn;
    Context context = null;
    protected SQLiteDatabase mSQLiteDatabase = null;

    public DatabaseHelper(Context context) {
        super(context, "sy2.db", null, 1);
        this.context = context;
    }

    /**
     * Lazy singleton without locking: the first caller's context is kept in the static field and
     * later contexts are ignored.
     */
    public static DatabaseHelper getDBHelperInstances(Context context) {
        if (dbconn == null) {
            dbconn = new DatabaseHelper(context);
        }
        return dbconn;
    }

    // 创建数据库中表
    public void onCreate(SQLiteDatabase database,
                         ConnectionSource connectionSource) {

        // A SQLException is only printed, so a failure on CrewBreaksEntity also skips Videos, and
        // onCreate still returns normally.
        try {
            Tools.Log(DatabaseHelper.class.getSimpleName(), "create db table");
            TableUtils.createTable(connectionSource, CrewBreaksEntity.class);
            TableUtils.createTable(connectionSource, Videos.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both versions are ignored and both tables are created again, Videos first, so a failure
     * there skips CrewBreaksEntity.
     */
    public void onUpgrade(SQLiteDatabase database,
                          ConnectionSource connectionSource, int oldVerison, int newVerison) {
        try {
            TableUtils.createTable(connectionSource, Videos.class);
            TableUtils.createTable(connectionSource, CrewBreaksEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void close() {
        super.close();
        if (mSQLiteDatabase != null && mSQLiteDatabase.isOpen()) {
            mSQLiteDatabase.close();
        }
    }

    /**
     * Returns null instead of throwing when ORMLite cannot build the DAO, so callers must check
     * the result.
     */
    @Override
    public <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) {
        D dao = null;
        try {
            dao = super.getDao(clazz);
        } catch (Exception e) {
            Log.e(DatabaseHelper.class.getSimpleName(), e.getMessage().toString());
        }
        return dao;
    }

    public synchronized SQLiteDatabase getWritableDatabase() {
        Tools.Log("DatabaseHelper", "getWritableDatabase;start;");
        if (mSQLiteDatabase != null)
            Tools.Log("DatabaseHelper", "getWritableDatabase;mSQLiteDatabase=" + mSQLiteDatabase + ";");
        else
            Tools.Log("DatabaseHelper", "getWritableDatabase;mSQLiteDatabase=" + null);

        // A cached handle is reused only while it is open and writable. Otherwise the file is
        // reopened read-write, which fails if DBFunction has not created it yet.
        if (mSQLiteDatabase != null && mSQLiteDatabase.isOpen() && !mSQLiteDatabase.isReadOnly()) {
            return mSQLiteDatabase;
        }

        mSQLiteDatabase = SQLiteDatabase.openDatabase(ConstantsUtil.FilePath.PATH_APP_STORAGE_BASE + "sy2.db", null, SQLiteDatabase.OPEN_READWRITE);
        return mSQLiteDatabase;
    }

    public synchronized SQLiteDatabase getReadableDatabase(Context context) {
        return SQLiteDatabase.openDatabase(ConstantsUtil.FilePath.PATH_APP_STORAGE_BASE + "sy2.db", null, SQLiteDatabase.OPEN_READONLY);
    }
}
