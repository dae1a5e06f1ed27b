package com.elravia.zjj.kyzc2018.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;


/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        ActivityStandingTimeDao.createTable(db, ifNotExists);
        BreakFaithBeanDao.createTable(db, ifNotExists);
        CallReceiveBeanDao.createTable(db, ifNotExists);
        CheckEticketBeanDao.createTable(db, ifNotExists);
        DropOffBeanDao.createTable(db, ifNotExists);
        EticketBeanDao.createTable(db, ifNotExists);
        GSTicketBeanDao.createTable(db, ifNotExists);
        GsnBeanDao.createTable(db, ifNotExists);
        MobClickEventDao.createTable(db, ifNotExists);
        PassInfoBeanDao.createTable(db, ifNotExists);
        PsrDwonloadBeanDao.createTable(db, ifNotExists);
        RealNameBeanDao.createTable(db, ifNotExists);
        RecordBeanDao.createTable(db, ifNotExists);
        SeatAreaBeanDao.createTable(db, ifNotExists);
        SeatAreaDiningBeanDao.createTable(db, ifNotExists);
        SeatCheckBeanDao.createTable(db, ifNotExists);
        SeatDiningCheckBeanDao.createTable(db, ifNotExists);
        SeatTypeBeanDao.createTable(db, ifNotExists);
        ServiceStationBeanDao.createTable(db, ifNotExists);
        StopTimeBeanDao.createTable(db, ifNotExists);
        StopTimeTaskBeanDao.createTable(db, ifNotExists);
        TicketTypeBeanDao.createTable(db, ifNotExists);
        TrainDiningBeanDao.createTable(db, ifNotExists);
        TrainDirBeanDao.createTable(db, ifNotExists);
        TrainNoteBeanDao.createTable(db, ifNotExists);
        TrainSeatBeanDao.createTable(db, ifNotExists);
        TransferServiceBeanDao.createTable(db, ifNotExists);
        UpdateTicketBeanDao.createTable(db, ifNotExists);
        VIPInfoDao.createTable(db, ifNotExists);
        ZcPsrBeanDao.createTable(db, ifNotExists);
        JjbAttentionInfoDao.createTable(db, ifNotExists);
        JjbFocusInfoDao.createTable(db, ifNotExists);
        JjbHardPkeInfoDao.createTable(db, ifNotExists);
        SuccStatisticsDao.createTable(db, ifNotExists);
        WaterRecodeInfoDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        ActivityStandingTimeDao.dropTable(db, ifExists);
        BreakFaithBeanDao.dropTable(db, ifExists);
        CallReceiveBeanDao.dropTable(db, ifExists);
        CheckEticketBeanDao.dropTable(db, ifExists);
        DropOffBeanDao.dropTable(db, ifExists);
        EticketBeanDao.dropTable(db, ifExists);
        GSTicketBeanDao.dropTable(db, ifExists);
        GsnBeanDao.dropTable(db, ifExists);
        MobClickEventDao.dropTable(db, ifExists);
        PassInfoBeanDao.dropTable(db, ifExists);
        PsrDwonloadBeanDao.dropTable(db, ifExists);
        RealNameBeanDao.dropTable(db, ifExists);
        RecordBeanDao.dropTable(db, ifExists);
        SeatAreaBeanDao.dropTable(db, ifExists);
        SeatAreaDiningBeanDao.dropTable(db, ifExists);
        SeatCheckBeanDao.dropTable(db, ifExists);
        SeatDiningCheckBeanDao.dropTable(db, ifExists);
        SeatTypeBeanDao.dropTable(db, ifExists);
        ServiceStationBeanDao.dropTable(db, ifExists);
        StopTimeBeanDao.dropTable(db, ifExists);
        StopTimeTaskBeanDao.dropTable(db, ifExists);
        TicketTypeBeanDao.dropTable(db, ifExists);
        TrainDiningBeanDao.dropTable(db, ifExists);
        TrainDirBeanDao.dropTable(db, ifExists);
        TrainNoteBeanDao.dropTable(db, ifExists);
        TrainSeatBeanDao.dropTable(db, ifExists);
        TransferServiceBeanDao.dropTable(db, ifExists);
        UpdateTicketBeanDao.dropTable(db, ifExists);
        VIPInfoDao.dropTable(db, ifExists);
        ZcPsrBeanDao.dropTable(db, ifExists);
        JjbAttentionInfoDao.dropTable(db, ifExists);
        JjbFocusInfoDao.dropTable(db, ifExists);
        JjbHardPkeInfoDao.dropTable(db, ifExists);
        SuccStatisticsDao.dropTable(db, ifExists);
        WaterRecodeInfoDao.dropTable(db, ifExists);
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ActivityStandingTimeDao.class);
        registerDaoClass(BreakFaithBeanDao.class);
        registerDaoClass(CallReceiveBeanDao.class);
        registerDaoClass(CheckEticketBeanDao.class);
        registerDaoClass(DropOffBeanDao.class);
        registerDaoClass(EticketBeanDao.class);
        registerDaoClass(GSTicketBeanDao.class);
        registerDaoClass(GsnBeanDao.class);
        registerDaoClass(MobClickEventDao.class);
        registerDaoClass(PassInfoBeanDao.class);
        registerDaoClass(PsrDwonloadBeanDao.class);
        registerDaoClass(RealNameBeanDao.class);
        registerDaoClass(RecordBeanDao.class);
        registerDaoClass(SeatAreaBeanDao.class);
        registerDaoClass(SeatAreaDiningBeanDao.class);
        registerDaoClass(SeatCheckBeanDao.class);
        registerDaoClass(SeatDiningCheckBeanDao.class);
        registerDaoClass(SeatTypeBeanDao.class);
        registerDaoClass(ServiceStationBeanDao.class);
        registerDaoClass(StopTimeBeanDao.class);
        registerDaoClass(StopTimeTaskBeanDao.class);
        registerDaoClass(TicketTypeBeanDao.class);
        registerDaoClass(TrainDiningBeanDao.class);
        registerDaoClass(TrainDirBeanDao.class);
        registerDaoClass(TrainNoteBeanDao.class);
        registerDaoClass(TrainSeatBeanDao.class);
        registerDaoClass(TransferServiceBeanDao.class);
        registerDaoClass(UpdateTicketBeanDao.class);
        registerDaoClass(VIPInfoDao.class);
        registerDaoClass(ZcPsrBeanDao.class);
        registerDaoClass(JjbAttentionInfoDao.class);
        registerDaoClass(JjbFocusInfoDao.class);
        registerDaoClass(JjbHardPkeInfoDao.class);
        registerDaoClass(SuccStatisticsDao.class);
        registerDaoClass(WaterRecodeInfoDao.class);
    }

    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
