package com.talnolia.toa.trainoffice2.wd.xlk.server;

import android.content.Context;

import com.talnolia.toa.trainoffice2.wd.xlk.db.DatabaseHelper;

/**
 * 一个实体类（一张表）的增删改查，表在乘务休息数据库 sy2.db（wd.xlk.db.DatabaseHelper）中
 */
public class InitServer<T> extends com.talnolia.toa.trainoffice2.db.InitServer<T> {

    public InitServer(Context context, Class<T> clazz) {
        super(DatabaseHelper.getDBHelperInstances(context), clazz);
    }
}
