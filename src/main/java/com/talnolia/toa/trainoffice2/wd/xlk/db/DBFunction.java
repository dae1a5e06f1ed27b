/*
 * Makes sure sy2.db exists under the app storage base path with its tables, and records the schema
 * version as now_db_version in the client_app_preference preferences. A missing file is created
 * and given its tables through DatabaseHelper.onCreate. An existing file goes through
 * DatabaseHelper.onUpgrade only when the stored version is below 1. Both paths then store version
 * 1, the version DatabaseHelper declares.
 */
package com.talnolia.toa.trainoffice2.wd.xlk.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.talnolia.toa.trainoffice2.baseinfo.db.BaseDBFunction;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;

import java.io.File;

public class DBFunction extends BaseDBFunction {
    private String tag = "DBFunction";
    private Context contex;
    public DBFunction(Context context){
        super();
        this.contex=context;
    }
    public void creatDB(Context context) {
        //获取数据库路径
        File dbFile = new File(ConstantsUtil.FilePath.PATH_APP_STORAGE_BASE + "sy2.db");

        SharedPreferences preferences = contex.getSharedPreferences("client_app_preference", 0);


        // Whether the file exists decides between creating and upgrading, not the stored version,
        // so a deleted file is rebuilt even when the preferences already hold 1.
        if(!dbFile.exists()){
            //创建数据库
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(ConstantsUtil.FilePath.PATH_APP_STORAGE_BASE + "sy2.db", null);

            //建表
            DatabaseHelper dbHelper = new DatabaseHelper(contex.getApplicationContext());
            dbHelper.onCreate(db);

            dbHelper.close();
            db.close();

            //修改版本号
            preferences.edit().putInt("now_db_version", 1).commit();
        }else{
            //判断版本号是否本地低于现在版本号
            int nowVersion = preferences.getInt("now_db_version", 1);
            // Because the default is 1, a missing key never upgrades; only a stored value such as
            // 0 runs onUpgrade(db, 0, 1).
            if (nowVersion < 1) {
                // 打开数据库
                SQLiteDatabase db = SQLiteDatabase.openDatabase(
                        ConstantsUtil.FilePath.PATH_APP_STORAGE_BASE + "sy2.db", null,
                        SQLiteDatabase.OPEN_READONLY);

                //升级表
                DatabaseHelper dbHelper = new DatabaseHelper(contex.getApplicationContext());
                dbHelper.onUpgrade(db, nowVersion, 1);

                dbHelper.close();
                db.close();

                //修改版本号
                preferences.edit().putInt("now_db_version", 1).commit();
            }
        }
    }
}
