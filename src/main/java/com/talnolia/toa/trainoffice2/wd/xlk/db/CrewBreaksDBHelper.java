package com.talnolia.toa.trainoffice2.wd.xlk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 乘务休息间数据库（crewbreaks.db）：表 breaks 保存人员姓名、照片、工号、性别和人数
 */
public class CrewBreaksDBHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "crewbreaks.db";
    public static final String TABLE_NAME = "breaks";

    public CrewBreaksDBHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (id INTEGER PRIMARY KEY autoincrement, "
                + "name text, imgUrl text, E_ID text, sex text, count int)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }
}
