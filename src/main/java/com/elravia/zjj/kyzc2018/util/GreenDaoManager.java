package com.elravia.zjj.kyzc2018.util;

import com.elravia.zjj.kyzc2018.App;
import com.elravia.zjj.kyzc2018.db.DaoMaster;
import com.elravia.zjj.kyzc2018.db.DaoSession;

/**
 * greenDAO 数据库管理：打开本地库，持有唯一的 DaoMaster 与 DaoSession
 */
public class GreenDaoManager {

    /**
     * 数据库文件名
     */
    private static final String DB_NAME = "kyzc2018.db";

    private static volatile GreenDaoManager mInstance;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;

    private GreenDaoManager() {
        DaoMaster.DevOpenHelper devOpenHelper = new DaoMaster.DevOpenHelper(App.get(), DB_NAME, null);
        mDaoMaster = new DaoMaster(devOpenHelper.getWritableDatabase());
        mDaoSession = mDaoMaster.newSession();
    }

    public static GreenDaoManager getInstance() {
        if (mInstance == null) {
            synchronized (GreenDaoManager.class) {
                if (mInstance == null) {
                    mInstance = new GreenDaoManager();
                }
            }
        }
        return mInstance;
    }

    public DaoSession getSession() {
        return mDaoSession;
    }
}
