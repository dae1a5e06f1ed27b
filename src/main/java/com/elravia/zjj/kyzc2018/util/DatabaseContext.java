/*
 * Wraps a Context so that SQLite databases opened through it live under dbPath instead of the
 * default location. getDatabasePath makes sure the directory and an empty file exist, and both
 * openOrCreateDatabase overloads go through it.
 */
package com.elravia.zjj.kyzc2018.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.IOException;

/**
 * 重写getDatabasePath()方法覆盖数据库的创建路径：
 * Android Q及以上设置到外部存储私有目录下，否则使用应用目录
 */
public class DatabaseContext extends ContextWrapper {
    /**
     * Set once in the constructor and used by every path lookup.
     */
    private String dbPath = FileUtil.appPath;

    public DatabaseContext(Context base) {
        super(base);
        if (DeviceUtil.isAndroidQ()) {
            dbPath = base.getExternalFilesDir("tdbkyzc").getAbsolutePath();
        }
    }

    /**
     * 获得DB文件的绝对路径
     * @param name
     * @return
     */
    @Override
    public File getDatabasePath(String name) {
        // mkdir creates only the last directory level, so the parent of dbPath must already exist.
        File dirFile = new File(dbPath);
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        File f = new File(dbPath, name);
        if (!f.exists()) {
            try {
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return f;
    }

    /**
     * 打开自定义路径下的数据库
     * @param name
     * @param mode
     * @param factory
     */
    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        // mode and factory are not used; the database always opens with the default cursor
        // factory.
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
    }

    /**
     * 打开自定义路径下的数据库
     * @param name
     * @param mode
     * @param factory
     * @param errorHandler
     */
    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        // mode, factory and errorHandler are all unused; this opens exactly like the overload
        // above.
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
    }
}
