/*
 * Manages the app's local SQLite database through OrmLite: it builds every entity table when the
 * database is first created, adds any missing tables when the schema version rises, hands out
 * DAOs, and opens the database file directly for reads and writes. getDBHelperInstances keeps one
 * helper in a static field, so callers share that instance and its cached writable handle.
 * onCreate and SelectUpDate walk the same entity classes, the first with plain creation and the
 * second with create-if-missing. Both database getters skip SQLiteOpenHelper's own opening, go
 * straight to the path from ConstantsUtil, and cache only the writable handle.
 */
package com.talnolia.toa.trainoffice2.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.talnolia.toa.trainoffice2.baseinfo.entity.CheCiCheZhanEntity;
import com.talnolia.toa.trainoffice2.baseinfo.entity.CheCiEntity;
import com.talnolia.toa.trainoffice2.baseinfo.entity.CheCiToNameEntity;
import com.talnolia.toa.trainoffice2.baseinfo.entity.PeopleBaseEntity;
import com.talnolia.toa.trainoffice2.baseinfo.entity.ZcJsonMsgEntity;
import com.talnolia.toa.trainoffice2.baseinfo.entity.ZhiWeiEntity;
import com.talnolia.toa.trainoffice2.entity.BaojingTelEntity;
import com.talnolia.toa.trainoffice2.entity.BaseGps;
import com.talnolia.toa.trainoffice2.entity.BeiPinAllEntity;
import com.talnolia.toa.trainoffice2.entity.BeiPinClsOneEntity;
import com.talnolia.toa.trainoffice2.entity.BeiPinClsThreeEntity;
import com.talnolia.toa.trainoffice2.entity.BeiPinClsTwoEntity;
import com.talnolia.toa.trainoffice2.entity.BeiPinJJDEntity;
import com.talnolia.toa.trainoffice2.entity.BuLiangLvKeCheXiangEntity;
import com.talnolia.toa.trainoffice2.entity.CWRZAnquanEntity;
import com.talnolia.toa.trainoffice2.entity.CWRZBianzuEntity;
import com.talnolia.toa.trainoffice2.entity.CWRZChediModelEntity;
import com.talnolia.toa.trainoffice2.entity.CWRZEntity;
import com.talnolia.toa.trainoffice2.entity.CWRZFankuiEntity;
import com.talnolia.toa.trainoffice2.entity.CWRZLeaderEntity;
import com.talnolia.toa.trainoffice2.entity.CWRZPersonEntity;
import com.talnolia.toa.trainoffice2.entity.CWRZQingjiaEntity;
import com.talnolia.toa.trainoffice2.entity.CWRZShengchanEntity;
import com.talnolia.toa.trainoffice2.entity.CWRZShiguEntity;
import com.talnolia.toa.trainoffice2.entity.CWRZTrainInfoEntity;
import com.talnolia.toa.trainoffice2.entity.CWRZWandianEntity;
import com.talnolia.toa.trainoffice2.entity.CWRZWangfanEntity;
import com.talnolia.toa.trainoffice2.entity.CWRZWeixianEntity;
import com.talnolia.toa.trainoffice2.entity.CWRZofGroupEntity;
import com.talnolia.toa.trainoffice2.entity.CWRzdgzEntity;
import com.talnolia.toa.trainoffice2.entity.CWZYEntity;
import com.talnolia.toa.trainoffice2.entity.CheciInforEntity;
import com.talnolia.toa.trainoffice2.entity.ChuChengGaoZhiEntity;
import com.talnolia.toa.trainoffice2.entity.DeptEntity;
import com.talnolia.toa.trainoffice2.entity.DeptScShiJiFenShuEntity;
import com.talnolia.toa.trainoffice2.entity.DeptShengChanAddressEntity;
import com.talnolia.toa.trainoffice2.entity.DeptShengChanDetailEntity;
import com.talnolia.toa.trainoffice2.entity.DeptShengChanFunctionEntity;
import com.talnolia.toa.trainoffice2.entity.DeptShengChanHistoryEntity;
import com.talnolia.toa.trainoffice2.entity.DeptShengChanModelEntity;
import com.talnolia.toa.trainoffice2.entity.DeptShengChanQuyuEntity;
import com.talnolia.toa.trainoffice2.entity.DianbaoEntity;
import com.talnolia.toa.trainoffice2.entity.DiaoDuHistoryEntity;
import com.talnolia.toa.trainoffice2.entity.DiaoDuMsgEntity;
import com.talnolia.toa.trainoffice2.entity.DiaoDuTiXingMsgEntity;
import com.talnolia.toa.trainoffice2.entity.DirectShiFaEntity;
import com.talnolia.toa.trainoffice2.entity.DirectTuZhongEntity;
import com.talnolia.toa.trainoffice2.entity.DutyCallsEntity;
import com.talnolia.toa.trainoffice2.entity.EntityCheDi;
import com.talnolia.toa.trainoffice2.entity.EntityCwrzList;
import com.talnolia.toa.trainoffice2.entity.EntityDiaoDu;
import com.talnolia.toa.trainoffice2.entity.EntityKeYun;
import com.talnolia.toa.trainoffice2.entity.EntityKeYunHistory;
import com.talnolia.toa.trainoffice2.entity.EntitySysMsgDb;
import com.talnolia.toa.trainoffice2.entity.EntityWebDiaoDu;
import com.talnolia.toa.trainoffice2.entity.GWCLWeiChuLiEntity;
import com.talnolia.toa.trainoffice2.entity.GongDanMessageEntity;
import com.talnolia.toa.trainoffice2.entity.GongWeiChuLiEntity;
import com.talnolia.toa.trainoffice2.entity.HistoryQueShuiEntity;
import com.talnolia.toa.trainoffice2.entity.IDCardsEntity;
import com.talnolia.toa.trainoffice2.entity.IDEntity;
import com.talnolia.toa.trainoffice2.entity.JDQueryEntity;
import com.talnolia.toa.trainoffice2.entity.JIaoLuBiaoShiListEntity;
import com.talnolia.toa.trainoffice2.entity.JiaoJieLuRuEntity;
import com.talnolia.toa.trainoffice2.entity.JiaoLuBiaoShiInfEntity;
import com.talnolia.toa.trainoffice2.entity.JiaoLuPlanBanzuEntity;
import com.talnolia.toa.trainoffice2.entity.JiaoLuPlanCheciItemEntity;
import com.talnolia.toa.trainoffice2.entity.JiaoLuPlanInfEntity;
import com.talnolia.toa.trainoffice2.entity.JiaoLuPlanNameEntity;
import com.talnolia.toa.trainoffice2.entity.JiaoLuSignEntity;
import com.talnolia.toa.trainoffice2.entity.JiaoluDiaolingEntity;
import com.talnolia.toa.trainoffice2.entity.JiaoluEntity;
import com.talnolia.toa.trainoffice2.entity.JiaoluPlanEntity;
import com.talnolia.toa.trainoffice2.entity.JueseEntity;
import com.talnolia.toa.trainoffice2.entity.KYJLBaseDateEntity;
import com.talnolia.toa.trainoffice2.entity.KYJLHistoryEntity;
import com.talnolia.toa.trainoffice2.entity.KeYunModelEntity;
import com.talnolia.toa.trainoffice2.entity.KeyunWuliuEntity;
import com.talnolia.toa.trainoffice2.entity.LCXunGengEntity;
import com.talnolia.toa.trainoffice2.entity.LeaderTianchengNatureEntity;
import com.talnolia.toa.trainoffice2.entity.LeaderTianchengTianBaoEntity;
import com.talnolia.toa.trainoffice2.entity.LeaderTianchengWbDetailEntity;
import com.talnolia.toa.trainoffice2.entity.LeaderTianchengWbScropEntity;
import com.talnolia.toa.trainoffice2.entity.LeaderTianchengWbSortEntity;
import com.talnolia.toa.trainoffice2.entity.LieCheXunShiEntity;
import com.talnolia.toa.trainoffice2.entity.LieCheXunShiLRXXEntity;
import com.talnolia.toa.trainoffice2.entity.LvZhiQuestionEntity;
import com.talnolia.toa.trainoffice2.entity.GanBuTianChengEntity;
import com.talnolia.toa.trainoffice2.entity.LvZhiStartEntity;
import com.talnolia.toa.trainoffice2.entity.MainMsgEntity;
import com.talnolia.toa.trainoffice2.entity.NewTongZhiEntity;
import com.talnolia.toa.trainoffice2.entity.NewTrainMsgHistoryEntity;
import com.talnolia.toa.trainoffice2.entity.PersonChatEntity;
import com.talnolia.toa.trainoffice2.entity.PersonEntity;
import com.talnolia.toa.trainoffice2.entity.PersonZhiweiEntity;
import com.talnolia.toa.trainoffice2.entity.PointEntity;
import com.talnolia.toa.trainoffice2.entity.PointListEntity;
import com.talnolia.toa.trainoffice2.entity.QueShuiEntity;
import com.talnolia.toa.trainoffice2.entity.SaveInDBEntity;
import com.talnolia.toa.trainoffice2.entity.SelectJiaoLuBanZuEntity;
import com.talnolia.toa.trainoffice2.entity.SelectJiaoLuCheCiEntity;
import com.talnolia.toa.trainoffice2.entity.SelectJiaoLuCheDuiEntity;
import com.talnolia.toa.trainoffice2.entity.ShangShuiStationInfEntity;
import com.talnolia.toa.trainoffice2.entity.SheBeiJianXiuCheLiangHaoEntity;
import com.talnolia.toa.trainoffice2.entity.SheBeiJianXiuGongNengFenLeiEntity;
import com.talnolia.toa.trainoffice2.entity.SheBeiJianXiuPsSelectEntity;
import com.talnolia.toa.trainoffice2.entity.SheBeiJianXiuSelectEntity;
import com.talnolia.toa.trainoffice2.entity.SuBaoEntity;
import com.talnolia.toa.trainoffice2.entity.TianBaoAsyncQuestionEntity;
import com.talnolia.toa.trainoffice2.entity.TianChengHisProEntity;
import com.talnolia.toa.trainoffice2.entity.TimeOnlineEntity;
import com.talnolia.toa.trainoffice2.entity.TrainInfoStationEntity;
import com.talnolia.toa.trainoffice2.entity.TrainMsgModelEntity;
import com.talnolia.toa.trainoffice2.entity.TrainNumEntity;
import com.talnolia.toa.trainoffice2.entity.TrainPassEntity;
import com.talnolia.toa.trainoffice2.entity.WSMainOneEntity;
import com.talnolia.toa.trainoffice2.entity.WSMainTwoEntity;
import com.talnolia.toa.trainoffice2.entity.WanDianInfoEntity;
import com.talnolia.toa.trainoffice2.entity.WaterInfoEntity;
import com.talnolia.toa.trainoffice2.entity.WaterPlanEntity;
import com.talnolia.toa.trainoffice2.entity.WaterTrainNumEntity;
import com.talnolia.toa.trainoffice2.entity.YXStatusEntity;
import com.talnolia.toa.trainoffice2.entity.YiShiEntity;
import com.talnolia.toa.trainoffice2.entity.YingJiModelEntity;
import com.talnolia.toa.trainoffice2.entity.YingjiProcessEntity;
import com.talnolia.toa.trainoffice2.entity.ZhanCheHuChaInfEntity;
import com.talnolia.toa.trainoffice2.entity.ZhengXinBaseHistoryEntity;
import com.talnolia.toa.trainoffice2.entity.ZhengXinBuliangEntity;
import com.talnolia.toa.trainoffice2.entity.ZhengXinDetialEntity;
import com.talnolia.toa.trainoffice2.entity.ZhengXinEntity;
import com.talnolia.toa.trainoffice2.entity.ZhengXinFilesHistoryEntity;
import com.talnolia.toa.trainoffice2.entity.ZhengXinInfoHistoryEntity;
import com.talnolia.toa.trainoffice2.entity.ZhengXinShiJianType1;
import com.talnolia.toa.trainoffice2.entity.ZhengXinShiJianType2;
import com.talnolia.toa.trainoffice2.entity.ZhiWuEntity;
import com.talnolia.toa.trainoffice2.entity.ZhongDianLvKeEntity;
import com.talnolia.toa.trainoffice2.entity.ZhpjDetailEntity;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;

import java.sql.SQLException;

/**
 * Extends OrmLite's Android open helper, which is itself an SQLiteOpenHelper. The platform
 * therefore drives onCreate and onUpgrade, and OrmLite's Android connection source gets its
 * connections from this helper's getWritableDatabase. The overrides below change how that handle
 * is opened, so they affect every DAO built here.
 */
public class DatabaseHelperOrmite extends OrmLiteSqliteOpenHelper {

    /**
     * The one shared instance. getDBHelperInstances is the only place that assigns it, and this
     * class never resets it to null, so once built it stays for as long as the class stays loaded.
     */
    private static DatabaseHelperOrmite dbconn;
    /**
     * Log tag used by the failure message in onCreate. getDao logs under its own literal tag
     * instead.
     */
    private String tag = "DatabaseHelperOrmite";

    /**
     * Cached writable handle for getWritableDatabase. It starts null and is replaced whenever it
     * is null, closed or read-only. getReadableDatabase never reads or writes it.
     */
    protected SQLiteDatabase mSQLiteDatabase = null;
    /**
     * The context given to the constructor. For the shared instance it is whatever context the
     * first getDBHelperInstances call passed in, because later calls do not build a new helper.
     */
    Context context = null;

    /**
     * The app's private preferences file named client_app_preference. The constructor opens it
     * once and keeps it here.
     */
    SharedPreferences preference = null;

    /**
     * Delegates entirely to the superclass close and adds no behavior of its own.
     */
    @Override
    public void close() {
        super.close();
    }

    public DatabaseHelperOrmite(Context context) {

        // Registers the database name from ConstantsUtil and schema version 4 with
        // SQLiteOpenHelper. The null cursor factory selects default cursors. Raising the 4 is what
        // makes SQLiteOpenHelper call onUpgrade on a device that already holds a database at a
        // lower version; leaving it unchanged means a newly listed entity never reaches existing
        // installs.
        super(context, ConstantsUtil.FilePath.DB_NAME, null, 4);
        // Stored before the preferences lookup below, which calls through this field. A null
        // context therefore fails right here with a NullPointerException.
        this.context = context;

        // MODE_PRIVATE restricts the preferences file to this app. The lookup happens once per
        // helper, and with the singleton that usually means once per process.
        preference = this.context.getSharedPreferences("client_app_preference", Context.MODE_PRIVATE);
    }

    /**
     * 单例获取该Helper
     */
    public static DatabaseHelperOrmite getDBHelperInstances(Context context) {
        // Lazy singleton. The first call builds the helper with its context, and every later call
        // returns that same object and ignores its own context argument. With two different
        // contexts, for example an Activity first and a Service later, both get the helper tied to
        // the Activity's context.
        if (dbconn == null) {
            dbconn = new DatabaseHelperOrmite(context);
        }
        // Never null here, because the branch above fills the field whenever it was empty.
        return dbconn;
    }

    /**
     * SQLiteOpenHelper calls this when the opened database has no schema yet, that is when its
     * stored version is 0. It creates one table per entity class through OrmLite's
     * ConnectionSource. The raw database argument is never used.
     */
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // One try covers every call, so the first SQLException stops the run: tables created
        // before it remain, and no later class is attempted. For example, if SuBaoEntity's table
        // fails, the 45 tables listed above it exist and the rest are missing. SelectUpDate's
        // create-if-missing calls can add them later.
        try {

            // Plain createTable issues CREATE TABLE without IF NOT EXISTS, so each call fails if
            // its table is already present. That works here only because onCreate runs against an
            // empty schema.
            TableUtils.createTable(connectionSource, JiaoluDiaolingEntity.class);
            TableUtils.createTable(connectionSource, LvZhiStartEntity.class);
            TableUtils.createTable(connectionSource, LvZhiQuestionEntity.class);
            TableUtils.createTable(connectionSource, GanBuTianChengEntity.class);
            TableUtils.createTable(connectionSource, YingjiProcessEntity.class);
            TableUtils.createTable(connectionSource, KeyunWuliuEntity.class);
            TableUtils.createTable(connectionSource, DeptEntity.class);
            TableUtils.createTable(connectionSource, KeYunModelEntity.class);
            TableUtils.createTable(connectionSource, GongDanMessageEntity.class);
            TableUtils.createTable(connectionSource, WanDianInfoEntity.class);
            TableUtils.createTable(connectionSource, YXStatusEntity.class);
            TableUtils.createTable(connectionSource, PersonEntity.class);
            TableUtils.createTable(connectionSource, YingJiModelEntity.class);
            TableUtils.createTable(connectionSource, PersonChatEntity.class);
            TableUtils.createTable(connectionSource, TianChengHisProEntity.class);
            TableUtils.createTable(connectionSource, TianBaoAsyncQuestionEntity.class);
            TableUtils.createTable(connectionSource, LeaderTianchengWbScropEntity.class);
            TableUtils.createTable(connectionSource, LeaderTianchengWbDetailEntity.class);
            TableUtils.createTable(connectionSource, LeaderTianchengWbSortEntity.class);
            TableUtils.createTable(connectionSource, LeaderTianchengTianBaoEntity.class);
            TableUtils.createTable(connectionSource, TrainInfoStationEntity.class);
            TableUtils.createTable(connectionSource, NewTongZhiEntity.class);
            TableUtils.createTable(connectionSource, LeaderTianchengNatureEntity.class);
            TableUtils.createTable(connectionSource, JiaoJieLuRuEntity.class);
            TableUtils.createTable(connectionSource, CWZYEntity.class);
            TableUtils.createTable(connectionSource, JiaoluPlanEntity.class);
            TableUtils.createTable(connectionSource, CWRZChediModelEntity.class);
            TableUtils.createTable(connectionSource, CWRZTrainInfoEntity.class);
            TableUtils.createTable(connectionSource, CWRZPersonEntity.class);
            TableUtils.createTable(connectionSource, CWRZBianzuEntity.class);
            TableUtils.createTable(connectionSource, CWRZWandianEntity.class);
            TableUtils.createTable(connectionSource, CWRzdgzEntity.class);
            TableUtils.createTable(connectionSource, CWRZShengchanEntity.class);
            TableUtils.createTable(connectionSource, CWRZWangfanEntity.class);
            TableUtils.createTable(connectionSource, CWRZLeaderEntity.class);
            TableUtils.createTable(connectionSource, CWRZQingjiaEntity.class);
            TableUtils.createTable(connectionSource, CWRZFankuiEntity.class);
            TableUtils.createTable(connectionSource, CWRZShiguEntity.class);
            TableUtils.createTable(connectionSource, CWRZWeixianEntity.class);
            TableUtils.createTable(connectionSource, CWRZAnquanEntity.class);
            TableUtils.createTable(connectionSource, CWRZEntity.class);
            TableUtils.createTable(connectionSource, CWRZofGroupEntity.class);
            TableUtils.createTable(connectionSource, SelectJiaoLuCheDuiEntity.class);
            TableUtils.createTable(connectionSource, SelectJiaoLuBanZuEntity.class);
            TableUtils.createTable(connectionSource, SelectJiaoLuCheCiEntity.class);
            TableUtils.createTable(connectionSource, SuBaoEntity.class);
            TableUtils.createTable(connectionSource, JiaoluEntity.class);
            TableUtils.createTable(connectionSource, ZhanCheHuChaInfEntity.class);
            TableUtils.createTable(connectionSource, ShangShuiStationInfEntity.class);
            TableUtils.createTable(connectionSource, PersonZhiweiEntity.class);
            TableUtils.createTable(connectionSource, JueseEntity.class);
            TableUtils.createTable(connectionSource, JiaoLuPlanNameEntity.class);
            TableUtils.createTable(connectionSource, JiaoLuPlanBanzuEntity.class);
            TableUtils.createTable(connectionSource, JiaoLuPlanCheciItemEntity.class);
            TableUtils.createTable(connectionSource, JiaoLuPlanInfEntity.class);
            TableUtils.createTable(connectionSource, SaveInDBEntity.class);
            TableUtils.createTable(connectionSource, JiaoLuBiaoShiInfEntity.class);
            TableUtils.createTable(connectionSource, JIaoLuBiaoShiListEntity.class);
            TableUtils.createTable(connectionSource, JiaoLuSignEntity.class);
            TableUtils.createTable(connectionSource, CheciInforEntity.class);
            TableUtils.createTable(connectionSource, IDEntity.class);
            TableUtils.createTable(connectionSource, ZhengXinBaseHistoryEntity.class);
            TableUtils.createTable(connectionSource, ZhengXinInfoHistoryEntity.class);
            TableUtils.createTable(connectionSource, ZhengXinFilesHistoryEntity.class);
            TableUtils.createTable(connectionSource, ZhengXinShiJianType1.class);
            TableUtils.createTable(connectionSource, ZhengXinShiJianType2.class);
            TableUtils.createTable(connectionSource, DiaoDuTiXingMsgEntity.class);
            TableUtils.createTable(connectionSource, DiaoDuHistoryEntity.class);
            TableUtils.createTable(connectionSource, DiaoDuMsgEntity.class);
            TableUtils.createTable(connectionSource, ZhengXinBuliangEntity.class);
            TableUtils.createTable(connectionSource, BuLiangLvKeCheXiangEntity.class);
            TableUtils.createTable(connectionSource, SheBeiJianXiuPsSelectEntity.class);
            TableUtils.createTable(connectionSource, SheBeiJianXiuSelectEntity.class);
            TableUtils.createTable(connectionSource, SheBeiJianXiuGongNengFenLeiEntity.class);
            TableUtils.createTable(connectionSource, SheBeiJianXiuCheLiangHaoEntity.class);
            TableUtils.createTable(connectionSource, MainMsgEntity.class);
            TableUtils.createTable(connectionSource, DeptScShiJiFenShuEntity.class);
            TableUtils.createTable(connectionSource, DeptShengChanDetailEntity.class);
            TableUtils.createTable(connectionSource, DeptShengChanAddressEntity.class);
            TableUtils.createTable(connectionSource, DeptShengChanQuyuEntity.class);
            TableUtils.createTable(connectionSource, DeptShengChanFunctionEntity.class);
            TableUtils.createTable(connectionSource, DeptShengChanHistoryEntity.class);
            TableUtils.createTable(connectionSource, DeptShengChanModelEntity.class);
            TableUtils.createTable(connectionSource, JDQueryEntity.class);
            TableUtils.createTable(connectionSource, ChuChengGaoZhiEntity.class);
            TableUtils.createTable(connectionSource, NewTrainMsgHistoryEntity.class);
            TableUtils.createTable(connectionSource, TrainMsgModelEntity.class);
            TableUtils.createTable(connectionSource, ZhongDianLvKeEntity.class);
            TableUtils.createTable(connectionSource, GWCLWeiChuLiEntity.class);
            TableUtils.createTable(connectionSource, GongWeiChuLiEntity.class);
            TableUtils.createTable(connectionSource, BeiPinJJDEntity.class);
            TableUtils.createTable(connectionSource, BeiPinClsThreeEntity.class);
            TableUtils.createTable(connectionSource, BeiPinClsTwoEntity.class);
            TableUtils.createTable(connectionSource, BeiPinClsOneEntity.class);
            TableUtils.createTable(connectionSource, BeiPinAllEntity.class);
            TableUtils.createTable(connectionSource, LieCheXunShiEntity.class);
            TableUtils.createTable(connectionSource, LieCheXunShiLRXXEntity.class);
            TableUtils.createTable(connectionSource, LCXunGengEntity.class);
            TableUtils.createTable(connectionSource, WSMainTwoEntity.class);
            TableUtils.createTable(connectionSource, WSMainOneEntity.class);
            TableUtils.createTable(connectionSource, YiShiEntity.class);
            TableUtils.createTable(connectionSource, KYJLHistoryEntity.class);
            TableUtils.createTable(connectionSource, KYJLBaseDateEntity.class);
            TableUtils.createTable(connectionSource, EntityCheDi.class);
            TableUtils.createTable(connectionSource, EntityCwrzList.class);
            TableUtils.createTable(connectionSource, WaterTrainNumEntity.class);
            TableUtils.createTable(connectionSource, PointListEntity.class);
            TableUtils.createTable(connectionSource, PointEntity.class);
            TableUtils.createTable(connectionSource, ZhiWuEntity.class);
            TableUtils.createTable(connectionSource, DianbaoEntity.class);
            TableUtils.createTable(connectionSource, DirectTuZhongEntity.class);
            TableUtils.createTable(connectionSource, DirectShiFaEntity.class);
            TableUtils.createTable(connectionSource, TimeOnlineEntity.class);
            TableUtils.createTable(connectionSource, TrainNumEntity.class);
            TableUtils.createTable(connectionSource, ZhengXinEntity.class);
            TableUtils.createTable(connectionSource, TrainPassEntity.class);
            TableUtils.createTable(connectionSource, DutyCallsEntity.class);
            TableUtils.createTable(connectionSource, QueShuiEntity.class);
            TableUtils.createTable(connectionSource, HistoryQueShuiEntity.class);
            TableUtils.createTable(connectionSource, WaterPlanEntity.class);
            TableUtils.createTable(connectionSource, WaterInfoEntity.class);
            TableUtils.createTable(connectionSource, EntityKeYunHistory.class);
            TableUtils.createTable(connectionSource, IDCardsEntity.class);
            // This class and the five after it come from the baseinfo.entity package, while the
            // others come from the entity package. All of them go into the same database through
            // the same connectionSource.
            TableUtils.createTable(connectionSource, ZcJsonMsgEntity.class);
            TableUtils.createTable(connectionSource, CheCiToNameEntity.class);
            TableUtils.createTable(connectionSource, CheCiCheZhanEntity.class);
            TableUtils.createTable(connectionSource, CheCiEntity.class);
            TableUtils.createTable(connectionSource, ZhiWeiEntity.class);
            TableUtils.createTable(connectionSource, PeopleBaseEntity.class);
            TableUtils.createTable(connectionSource, BaseGps.class);
            TableUtils.createTable(connectionSource, EntityDiaoDu.class);
            TableUtils.createTable(connectionSource, EntityWebDiaoDu.class);
            TableUtils.createTable(connectionSource, EntityKeYun.class);
            TableUtils.createTable(connectionSource, EntitySysMsgDb.class);
            TableUtils.createTable(connectionSource, ZhengXinDetialEntity.class);
            TableUtils.createTable(connectionSource, ZhpjDetailEntity.class);
            // Last class in the creation list. A new entity appended here also needs a matching
            // createTableIfNotExists line in SelectUpDate; otherwise a device that already has the
            // database never gets its table, because only the upgrade path touches an existing
            // schema.
            TableUtils.createTable(connectionSource, BaojingTelEntity.class);



        } catch (SQLException e) {
            // The exception is logged under tag and swallowed, not rethrown. SQLiteOpenHelper
            // therefore sees onCreate return normally, commits whatever was created and records
            // version 4. A partly built schema then counts as complete until the version number is
            // raised again.
            Log.e(tag, "创建数据库失败，需要检查");
            e.printStackTrace();
        }

    }

    /**
     * Runs when SQLiteOpenHelper finds a stored version below the 4 given to the constructor, for
     * example 3 to 4. oldVersion and newVersion are ignored, so every upgrade does the same thing:
     * it adds missing tables and never drops or alters existing ones. Rows survive, but a column
     * newly added to an existing entity class does not reach its table.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // Runs the whole create-if-missing list regardless of how many versions are skipped. A
            // jump from 1 to 4 does the same work as a jump from 3 to 4.
            SelectUpDate();
        } catch (Exception e) {
            // Catches any Exception. SelectUpDate already swallows SQLException itself, so only
            // runtime failures reach this catch, and they too are printed and dropped. The upgrade
            // returns normally and the new version is recorded either way.
            e.printStackTrace();
        }
    }

    /**
     * 创建表
     */
    public void SelectUpDate() {

        // Uses the helper's inherited connectionSource field, not the one passed to onUpgrade.
        // TableUtils.createTableIfNotExists issues CREATE TABLE IF NOT EXISTS, so a class whose
        // table already exists is skipped and only the missing tables are added.
        try {

            // Lists the same entity classes as onCreate, one call each. On a database that already
            // holds every table, all calls here change nothing. On one whose onCreate stopped
            // partway, they add exactly the tables that were never created. The method is public,
            // so it can also run outside onUpgrade.
            TableUtils.createTableIfNotExists(connectionSource, JiaoluDiaolingEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, LvZhiStartEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, LvZhiQuestionEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, GanBuTianChengEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, YingjiProcessEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, KeyunWuliuEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, DeptEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, KeYunModelEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, GongDanMessageEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, WanDianInfoEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, YXStatusEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, PersonEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, YingJiModelEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, PersonChatEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, TianChengHisProEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, TianBaoAsyncQuestionEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, LeaderTianchengWbScropEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, LeaderTianchengWbDetailEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, LeaderTianchengWbSortEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, LeaderTianchengTianBaoEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, TrainInfoStationEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, NewTongZhiEntity.class);

            TableUtils.createTableIfNotExists(connectionSource, LeaderTianchengNatureEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, JiaoJieLuRuEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, CWZYEntity.class);

            TableUtils.createTableIfNotExists(connectionSource, JiaoluPlanEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, CWRZChediModelEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, CWRZTrainInfoEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, CWRZPersonEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, CWRZBianzuEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, CWRZWandianEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, CWRzdgzEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, CWRZShengchanEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, CWRZWangfanEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, CWRZLeaderEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, CWRZQingjiaEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, CWRZFankuiEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, CWRZShiguEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, CWRZWeixianEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, CWRZAnquanEntity.class);

            TableUtils.createTableIfNotExists(connectionSource, CWRZEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, CWRZofGroupEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, SelectJiaoLuCheDuiEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, SelectJiaoLuBanZuEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, SelectJiaoLuCheCiEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, SuBaoEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, JiaoluEntity.class);

            TableUtils.createTableIfNotExists(connectionSource, ZhanCheHuChaInfEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, ShangShuiStationInfEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, PersonZhiweiEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, JueseEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, JiaoLuPlanNameEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, JiaoLuPlanBanzuEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, JiaoLuPlanCheciItemEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, JiaoLuPlanInfEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, SaveInDBEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, JiaoLuBiaoShiInfEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, JIaoLuBiaoShiListEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, JiaoLuSignEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, CheciInforEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, IDEntity.class);

            TableUtils.createTableIfNotExists(connectionSource, ZhengXinBaseHistoryEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, ZhengXinInfoHistoryEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, ZhengXinFilesHistoryEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, ZhengXinShiJianType1.class);
            TableUtils.createTableIfNotExists(connectionSource, ZhengXinShiJianType2.class);
            TableUtils.createTableIfNotExists(connectionSource, DiaoDuTiXingMsgEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, DiaoDuHistoryEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, DiaoDuMsgEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, ZhengXinBuliangEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, BuLiangLvKeCheXiangEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, SheBeiJianXiuPsSelectEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, SheBeiJianXiuSelectEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, SheBeiJianXiuGongNengFenLeiEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, SheBeiJianXiuCheLiangHaoEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, MainMsgEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, DeptScShiJiFenShuEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, DeptShengChanDetailEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, DeptShengChanAddressEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, DeptShengChanQuyuEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, DeptShengChanFunctionEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, DeptShengChanHistoryEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, DeptShengChanModelEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, JDQueryEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, ChuChengGaoZhiEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, NewTrainMsgHistoryEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, TrainMsgModelEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, ZhongDianLvKeEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, GWCLWeiChuLiEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, GongWeiChuLiEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, BeiPinJJDEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, BeiPinClsThreeEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, BeiPinClsTwoEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, BeiPinClsOneEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, BeiPinAllEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, LieCheXunShiEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, LieCheXunShiLRXXEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, LCXunGengEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, WSMainTwoEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, WSMainOneEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, YiShiEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, KYJLHistoryEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, KYJLBaseDateEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, EntityCheDi.class);
            TableUtils.createTableIfNotExists(connectionSource, EntityCwrzList.class);
            TableUtils.createTableIfNotExists(connectionSource, WaterTrainNumEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, PointListEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, PointEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, ZhiWuEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, DianbaoEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, DirectTuZhongEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, DirectShiFaEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, TimeOnlineEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, TrainNumEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, ZhengXinEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, TrainPassEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, DutyCallsEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, QueShuiEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, HistoryQueShuiEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, WaterPlanEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, WaterInfoEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, EntityKeYunHistory.class);
            TableUtils.createTableIfNotExists(connectionSource, IDCardsEntity.class);
            // The baseinfo.entity classes again, as in onCreate. This list's only difference in
            // ordering is the CheCi pair below.
            TableUtils.createTableIfNotExists(connectionSource, ZcJsonMsgEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, CheCiToNameEntity.class);
            // CheCiEntity comes before CheCiCheZhanEntity here, the reverse of onCreate. Each call
            // creates its own table independently and skips one that exists, so the resulting set
            // of tables is the same.
            TableUtils.createTableIfNotExists(connectionSource, CheCiEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, CheCiCheZhanEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, ZhiWeiEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, PeopleBaseEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, BaseGps.class);
            TableUtils.createTableIfNotExists(connectionSource, EntityDiaoDu.class);
            TableUtils.createTableIfNotExists(connectionSource, EntityWebDiaoDu.class);
            TableUtils.createTableIfNotExists(connectionSource, EntityKeYun.class);
            TableUtils.createTableIfNotExists(connectionSource, EntitySysMsgDb.class);
            TableUtils.createTableIfNotExists(connectionSource, ZhengXinDetialEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, ZhpjDetailEntity.class);
            // Last class in the create-if-missing list. It must stay in step with the end of
            // onCreate's list so that fresh installs and upgraded installs end up with the same
            // tables.
            TableUtils.createTableIfNotExists(connectionSource, BaojingTelEntity.class);

        } catch (SQLException e) {
            // As in onCreate, one try covers the whole list, so the first SQLException skips every
            // later class. The exception is printed and swallowed, and the caller, usually
            // onUpgrade, continues as if the run had succeeded.
            e.printStackTrace();
        }

    }

    /**
     * Wraps OrmLite's getDao so that a failure to build the DAO returns null instead of throwing
     * SQLException, which is why this override has no throws clause. Every caller must check the
     * result for null. D is inferred from the caller's target type, so a mismatched Dao type shows
     * up as a ClassCastException where the caller assigns the result.
     */
    @Override
    public <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) {
        // Stays null unless the superclass call below succeeds.
        D dao = null;
        try {
            // The superclass builds the DAO on this helper's connectionSource through OrmLite's
            // DaoManager, which hands back the DAO it already created when the same class is
            // requested again.
            dao = super.getDao(clazz);
        } catch (Exception e) {
            Log.e("数据库——getDao ", e.getMessage().toString());
        }
        // Null when the catch above ran, otherwise the DAO from the superclass.
        return dao;
    }

    /**
     * Synchronized on the shared helper, so two threads cannot both see an empty or closed cache
     * and open two handles at once. The first caller after start-up or after the handle closes
     * opens it, and later callers reuse it.
     */
    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        // A local copy of the field, taken on entry. It is returned only in the reuse branch,
        // where it still equals the field. Because the local shadows the field, the field is
        // always written as this.mSQLiteDatabase below.
        SQLiteDatabase mSQLiteDatabase = this.mSQLiteDatabase;

        // Reopens in three cases: nothing has been opened yet, the cached handle was closed
        // elsewhere, or it is read-only. In every other case the cached handle is returned as is.
        if (this.mSQLiteDatabase == null || !this.mSQLiteDatabase.isOpen() || this.mSQLiteDatabase.isReadOnly()) {
            // Opens the file at DB_PATH directly instead of calling SQLiteOpenHelper's
            // getWritableDatabase. This call therefore runs no version check and by itself never
            // triggers onCreate or onUpgrade. The flags are OPEN_READWRITE without
            // CREATE_IF_NECESSARY, so the file must already exist, or SQLiteDatabase throws an
            // SQLiteException.
            this.mSQLiteDatabase = SQLiteDatabase.openDatabase(ConstantsUtil.FilePath.DB_PATH, null, SQLiteDatabase.OPEN_READWRITE);
            return this.mSQLiteDatabase;
        } else {
            // Same object as this.mSQLiteDatabase. The condition above has just found it open and
            // writable.
            return mSQLiteDatabase;
        }
    }

    /**
     * Opens a fresh read-only handle on every call and keeps no reference to it. Nothing here
     * closes it, so each caller owns the handle it receives. Ten calls give ten separate handles,
     * all apart from the writable one cached in mSQLiteDatabase.
     */
    @Override
    public synchronized SQLiteDatabase getReadableDatabase() {
        SQLiteDatabase mSQLiteDatabase;
        // Like the writable path, this goes straight to DB_PATH, skips SQLiteOpenHelper's creation
        // and upgrade steps, and throws if the file does not exist. Any write through this handle
        // fails, because it is opened with OPEN_READONLY.
        mSQLiteDatabase = SQLiteDatabase.openDatabase(ConstantsUtil.FilePath.DB_PATH, null, SQLiteDatabase.OPEN_READONLY);
        return mSQLiteDatabase;
    }
}
