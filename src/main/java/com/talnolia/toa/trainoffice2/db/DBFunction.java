package com.talnolia.toa.trainoffice2.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.talnolia.toa.trainoffice2.baseinfo.db.BaseDBFunction;
import com.talnolia.toa.trainoffice2.entity.BaseGps;
import com.talnolia.toa.trainoffice2.entity.DeptShengChanHistoryEntity;
import com.talnolia.toa.trainoffice2.entity.DeptShengChanModelEntity;
import com.talnolia.toa.trainoffice2.entity.EntityDiaoDu;
import com.talnolia.toa.trainoffice2.entity.EntityKeYun;
import com.talnolia.toa.trainoffice2.entity.EntityKeYunHistory;
import com.talnolia.toa.trainoffice2.entity.EntityWebDiaoDu;
import com.talnolia.toa.trainoffice2.entity.NewTrainMsgHistoryEntity;
import com.talnolia.toa.trainoffice2.entity.TrainMsgModelEntity;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.talnolia.toa.trainoffice2.baseinfo.entity.CheCiCheZhanEntity;
import com.talnolia.toa.trainoffice2.baseinfo.entity.CheCiEntity;
import com.talnolia.toa.trainoffice2.baseinfo.entity.CheCiToNameEntity;
import com.talnolia.toa.trainoffice2.baseinfo.entity.PeopleBaseEntity;
import com.talnolia.toa.trainoffice2.baseinfo.entity.ZhiWeiEntity;
import com.talnolia.toa.trainoffice2.entity.EntitySysMsgDb;
import java.util.ArrayList;
import android.util.Base64;
import com.talnolia.toa.trainoffice2.baseinfo.entity.ZcJsonMsgEntity;
import com.talnolia.toa.trainoffice2.entity.IDCardsEntity;
import com.talnolia.toa.trainoffice2.entity.TrainPassEntity;
import com.talnolia.toa.trainoffice2.entity.WaterInfoEntity;
import com.talnolia.toa.trainoffice2.entity.WaterPlanEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.entity.DianbaoEntity;
import com.talnolia.toa.trainoffice2.entity.DirectShiFaEntity;
import com.talnolia.toa.trainoffice2.entity.DirectTuZhongEntity;
import com.talnolia.toa.trainoffice2.entity.DutyCallsEntity;
import com.talnolia.toa.trainoffice2.entity.TimeOnlineEntity;
import com.talnolia.toa.trainoffice2.entity.TrainNumEntity;
import com.talnolia.toa.trainoffice2.entity.WaterTrainNumEntity;
import com.talnolia.toa.trainoffice2.entity.ZhengXinEntity;
import com.talnolia.toa.trainoffice2.entity.BeiPinClsOneEntity;
import com.talnolia.toa.trainoffice2.entity.BeiPinClsThreeEntity;
import com.talnolia.toa.trainoffice2.entity.BeiPinClsTwoEntity;
import com.talnolia.toa.trainoffice2.entity.EntityCheDi;
import com.talnolia.toa.trainoffice2.entity.EntityCwrzList;
import com.talnolia.toa.trainoffice2.entity.KYJLBaseDateEntity;
import com.talnolia.toa.trainoffice2.entity.KYJLHistoryEntity;
import com.talnolia.toa.trainoffice2.entity.PointEntity;
import com.talnolia.toa.trainoffice2.entity.PointListEntity;
import com.talnolia.toa.trainoffice2.entity.YiShiEntity;
import com.talnolia.toa.trainoffice2.entity.ZhiWuEntity;
import com.talnolia.toa.trainoffice2.entity.BeiPinAllEntity;
import com.talnolia.toa.trainoffice2.entity.BeiPinJJDEntity;
import com.talnolia.toa.trainoffice2.entity.ChuChengGaoZhiEntity;
import com.talnolia.toa.trainoffice2.entity.DeptShengChanAddressEntity;
import com.talnolia.toa.trainoffice2.entity.DeptShengChanFunctionEntity;
import com.talnolia.toa.trainoffice2.entity.DeptShengChanQuyuEntity;
import com.talnolia.toa.trainoffice2.entity.GWCLWeiChuLiEntity;
import com.talnolia.toa.trainoffice2.entity.GanBuTianChengEntity;
import com.talnolia.toa.trainoffice2.entity.JDQueryEntity;
import com.talnolia.toa.trainoffice2.entity.LCXunGengEntity;
import com.talnolia.toa.trainoffice2.entity.LieCheXunShiEntity;
import com.talnolia.toa.trainoffice2.entity.LieCheXunShiLRXXEntity;
import com.talnolia.toa.trainoffice2.entity.WSMainOneEntity;
import com.talnolia.toa.trainoffice2.entity.WSMainTwoEntity;
import com.talnolia.toa.trainoffice2.entity.WenTiLuRuEntity;
import android.text.TextUtils;
import com.talnolia.toa.trainoffice2.entity.DeptShengChanDetailEntity;
import com.talnolia.toa.trainoffice2.entity.GongDanMessageEntity;
import com.talnolia.toa.trainoffice2.entity.MainMsgEntity;
import com.talnolia.toa.trainoffice2.entity.WanDianInfoEntity;
import java.util.Calendar;
import com.talnolia.toa.trainoffice2.entity.DiaoDuMsgEntity;
import com.talnolia.toa.trainoffice2.entity.SheBeiJianXiuCheLiangHaoEntity;
import com.talnolia.toa.trainoffice2.entity.SheBeiJianXiuGongNengFenLeiEntity;
import com.talnolia.toa.trainoffice2.entity.SheBeiJianXiuPsSelectEntity;
import com.talnolia.toa.trainoffice2.entity.SheBeiJianXiuSelectEntity;
import com.talnolia.toa.trainoffice2.entity.ZhengXinBaseHistoryEntity;
import com.talnolia.toa.trainoffice2.entity.ZhengXinBuliangEntity;
import com.talnolia.toa.trainoffice2.entity.ZhengXinFilesHistoryEntity;
import com.talnolia.toa.trainoffice2.entity.ZhengXinInfoHistoryEntity;
import com.talnolia.toa.trainoffice2.entity.ZhengXinShiJianType1;
import com.talnolia.toa.trainoffice2.entity.ZhengXinShiJianType2;
import com.talnolia.toa.trainoffice2.entity.CheciInforEntity;
import com.talnolia.toa.trainoffice2.entity.HistoryQueShuiEntity;
import com.talnolia.toa.trainoffice2.entity.IDEntity;
import com.talnolia.toa.trainoffice2.entity.JiaoLuSignEntity;
import com.talnolia.toa.trainoffice2.entity.QueShuiEntity;
import com.talnolia.toa.trainoffice2.entity.ShangShuiStationInfEntity;
import com.talnolia.toa.trainoffice2.entity.ZhanCheHuChaInfEntity;
import com.talnolia.toa.trainoffice2.entity.ZhengXinChoseEntity;
import com.talnolia.toa.trainoffice2.entity.ZhengXinDetialEntity;
import com.talnolia.toa.trainoffice2.entity.ZhpjDetailEntity;
import com.talnolia.toa.trainoffice2.entity.JIaoLuBiaoShiListEntity;
import com.talnolia.toa.trainoffice2.entity.JiaoLuBiaoShiInfEntity;
import com.talnolia.toa.trainoffice2.entity.JiaoLuPlanBanzuEntity;
import com.talnolia.toa.trainoffice2.entity.JiaoLuPlanCheciItemEntity;
import com.talnolia.toa.trainoffice2.entity.JiaoLuPlanInfEntity;
import com.talnolia.toa.trainoffice2.entity.JiaoluEntity;
import com.talnolia.toa.trainoffice2.entity.JueseEntity;
import com.talnolia.toa.trainoffice2.entity.PersonZhiweiEntity;
import com.talnolia.toa.trainoffice2.entity.SaveInDBEntity;
import com.talnolia.toa.trainoffice2.entity.CWRZEntity;
import com.talnolia.toa.trainoffice2.entity.JiaoluPlanEntity;
import com.talnolia.toa.trainoffice2.entity.SelectJiaoLuBanZuEntity;
import com.talnolia.toa.trainoffice2.entity.SelectJiaoLuCheCiEntity;
import com.talnolia.toa.trainoffice2.entity.SelectJiaoLuCheDuiEntity;
import com.talnolia.toa.trainoffice2.entity.SuBaoEntity;
import com.talnolia.toa.trainoffice2.entity.CWRZBianzuEntity;
import com.talnolia.toa.trainoffice2.entity.CWRZLeaderEntity;
import com.talnolia.toa.trainoffice2.entity.CWRZPersonEntity;
import com.talnolia.toa.trainoffice2.entity.CWRZShengchanEntity;
import com.talnolia.toa.trainoffice2.entity.CWRZTrainInfoEntity;
import com.talnolia.toa.trainoffice2.entity.CWRZWandianEntity;
import com.talnolia.toa.trainoffice2.entity.CWRZofGroupEntity;
import com.talnolia.toa.trainoffice2.entity.BaojingTelEntity;
import com.talnolia.toa.trainoffice2.entity.CWRZQingjiaEntity;
import com.talnolia.toa.trainoffice2.entity.JiaoJieLuRuEntity;
import com.talnolia.toa.trainoffice2.entity.LeaderTianchengNatureEntity;
import com.talnolia.toa.trainoffice2.entity.LeaderTianchengWbDetailEntity;
import com.talnolia.toa.trainoffice2.entity.LvZhiQuestionEntity;
import com.talnolia.toa.trainoffice2.entity.LvZhiStartEntity;
import com.talnolia.toa.trainoffice2.entity.NewTongZhiEntity;
import com.talnolia.toa.trainoffice2.entity.TeamEntity;
import com.talnolia.toa.trainoffice2.entity.TianChengHisProEntity;
import com.talnolia.toa.trainoffice2.entity.TrainInfoStationEntity;
import com.talnolia.toa.trainoffice2.entity.DeptEntity;
import com.talnolia.toa.trainoffice2.entity.JiaoluDiaolingEntity;
import com.talnolia.toa.trainoffice2.entity.KeYunModelEntity;
import com.talnolia.toa.trainoffice2.entity.KeyunWuliuEntity;
import com.talnolia.toa.trainoffice2.entity.PersonChatEntity;
import com.talnolia.toa.trainoffice2.entity.PersonEntity;
import com.talnolia.toa.trainoffice2.entity.YXStatusEntity;
import com.talnolia.toa.trainoffice2.entity.YingJiModelEntity;
import com.talnolia.toa.trainoffice2.entity.YingjiProcessEntity;

/**
 * Each method opens its own InitServer for one entity class and catches every exception itself, so
 * callers never see an exception. A failure shows up only as null, false, or a partly written
 * table.
 */
public class DBFunction extends BaseDBFunction {
    private String tag = "DBFunction";
    SharePrefBaseData sharePrefBaseData = null;
    private Context contex;

    public DBFunction(Context contex) {
        this.contex = contex;
        sharePrefBaseData = new SharePrefBaseData(contex);
    }

    /**
     * Runs once at start-up. If the database file is missing, the schema is built; otherwise
     * SelectUpDate is given the chance to migrate the existing file.
     */
    public void creatDB(Context context) {
        try {
            File file_t1 = new File(ConstantsUtil.FilePath.DB_PATH);
            SharedPreferences sp_client = contex.getSharedPreferences(
                    "client_app_preference", Context.MODE_PRIVATE);
            // The file's existence is the only test for a first run. A stale file at DB_PATH
            // therefore goes down the upgrade branch, never the create branch.
            if (!file_t1.exists()) {
                // 第一次，自动建库
                SQLiteDatabase tmepdatabase = SQLiteDatabase.openOrCreateDatabase(ConstantsUtil.FilePath.DB_PATH, null);
                // onCreate is called by hand on the raw database opened above, so the tables go
                // into the file at DB_PATH.
                DatabaseHelperOrmite helperOrmite = new DatabaseHelperOrmite(contex.getApplicationContext());
                helperOrmite.onCreate(tmepdatabase);
                // The helper is closed before the raw database it was given.
                helperOrmite.close();
                tmepdatabase.close();
                // The version mark is written only after the schema steps above return without
                // throwing. If they fail, the catch skips this line and the preference keeps its
                // old value. commit writes it synchronously.
                sp_client.edit().putInt("now_db_version", 4).commit();
            } else {
                // 判断，是否需要更新数据库
                Log.e(tag, "升级db-002");
                // 打开数据库
                SQLiteDatabase tmepdatabase = SQLiteDatabase.openDatabase(ConstantsUtil.FilePath.DB_PATH, null, 4);
                DatabaseHelperOrmite helperOrmite = new DatabaseHelperOrmite(contex);
                helperOrmite.SelectUpDate();
                // 关闭资源
                helperOrmite.close();
                tmepdatabase.close();
                // Both branches record the same version, so after any successful run the
                // preference holds 4.
                sp_client.edit().putInt("now_db_version", 4).commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the insert reports success. A null object or any exception gives
     * false. Keys missing from the JSON are stored as empty strings, because optString falls back
     * to "".
     */
    public boolean saveGPS(JSONObject j) {
        if (j != null) {
            Log.e(tag, "saveGPS:" + j.toString());
            try {
                InitServer server_init = new InitServer(contex,
                        BaseGps.class);
                BaseGps gps = new BaseGps();
                gps.setCid(j.optString("cid"));
                gps.setMnc(j.optString("mnc"));
                gps.setLac(j.optString("lac"));
                gps.setLng(j.optString("lng"));
                gps.setUser_id(j.optString("user_id"));
                gps.setZtcheci(j.optString("ztcheci"));
                gps.setZttel(j.optString("zttel"));
                gps.setLng(j.optString("lng"));
                gps.setLat(j.optString("lat"));


                gps.setTeamCode(j.optString("TeamCode"));
                gps.setGroupCode(j.optString("GroupCode"));
                gps.setBureauNameCode(j.optString("BureauNameCode"));
                gps.setUsername(j.optString("username"));
                gps.setMy_device(j.optString("my_device"));

                // Each call appends one row. Nothing here removes earlier GPS rows.
                boolean istrue = server_init.insertTrainClient(gps);// 插入数据库

                if (istrue)
                    return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Returns null if the lookup throws, and otherwise whatever getClientInfoList gives for the
     * whole table.
     */
    public List<BaseGps> getJonPlanFromDB() {
        List<BaseGps> list = null;
        try {
            InitServer server_init = new InitServer(contex,
                    BaseGps.class);
            list = server_init.getClientInfoList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Appends rows; unlike saveWebDiaoDuList it does not clear the table first. An element that is
     * not a JSON object, or whose insert throws, is skipped and the loop goes on. The result is
     * the outcome of the last insert that returned. For example, with three elements where the
     * third is not an object, the second insert's result is returned. A null or empty array
     * returns false without touching the table.
     */
    public boolean saveDiaoDuList(JSONArray j) {
        boolean isTrue = false;
        if (j != null && j.length() > 0) {
            InitServer server_init = new InitServer(contex,
                    EntityDiaoDu.class);
            for (int i = 0; i < j.length(); i++) {
                JSONObject json = null;
                try {

                    json = j.getJSONObject(i);

                    if (json == null)
                        continue;
                    Log.e(tag, "saveDiaoDuList:" + json.toString());
                    try {
                        // 只保留日期部分
                        String stime = json.optString("stime");
                        // Keeps the text before the first space as the day part. "a b" becomes
                        // "a", a value with no space is kept whole, and an empty value stays
                        // empty.
                        if (stime != null && stime.length() > 0) {
                            String[] array = stime.split(" ");
                            if (array != null && array.length > 0)
                                stime = array[0];
                        }
                        EntityDiaoDu diaodu = new EntityDiaoDu();
                        diaodu.setCmid(json.optString("cmid"));
                        diaodu.setCmkind(json.optString("cmkind"));
                        diaodu.setContent(json.optString("content"));
                        // datatime gets the truncated value while stime, below, keeps the full
                        // string. getDiaoDuList filters on datatime, so its argument must be in
                        // the truncated form.
                        diaodu.setDatatime(stime);
                        diaodu.setReciver(json.optString("reciver"));
                        diaodu.setSign(json.optString("sign"));
                        diaodu.setStime(json.optString("stime"));
                        isTrue = server_init.insertTrainClient(diaodu);// 插入数据库
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        return isTrue;
    }

    /**
     * Exact match on datatime. Returns null if the lookup throws.
     */
    public List<EntityDiaoDu> getDiaoDuList(String datatime) {
        List<EntityDiaoDu> list = null;
        Log.e(tag, "getDiaoDuList;datatime:" + datatime);
        try {
            InitServer server_init = new InitServer(contex,
                    EntityDiaoDu.class);
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("datatime", datatime);
            list = server_init.getClientInfoList(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Marks every row with this cmid as signed; an unknown cmid changes nothing. The method
     * returns false on every path, so the result says nothing about success.
     */
    public boolean updateDiaoDu(String cmid) {
        try {
            InitServer server_init = new InitServer(contex,
                    EntityDiaoDu.class);
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("cmid", cmid);
            List<EntityDiaoDu> ret = server_init.getClientInfoList(map);
            if (ret != null && ret.size() > 0) {
                for (int i = 0; i < ret.size(); i++) {
                    EntityDiaoDu list = ret.get(i);
                    list.setSign("已签收");
                    server_init.updateObject(list);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Replaces the whole table, but only when the array has at least one element. A null or empty
     * array leaves the old rows in place and returns false.
     */
    public boolean saveWebDiaoDuList(JSONArray j) {
        boolean isTrue = false;
        if (j != null && j.length() > 0) {
            InitServer server_init = new InitServer(contex, EntityWebDiaoDu.class);
            try {
                // If clearing fails the inserts still run, so old and new rows can end up side by
                // side.
                server_init.deleteTrain();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            for (int i = 0; i < j.length(); i++) {
                JSONObject json = null;
                try {

                    json = j.getJSONObject(i);

                    if (json == null)
                        continue;
                    Log.e(tag, "saveWebDiaoDuList:" + json.toString());
                    try {

                        // Same day-part rule as in saveDiaoDuList: datatime holds the text before
                        // the first space, stime the full value.
                        String stime = json.optString("stime");
                        if (stime != null && stime.length() > 0) {
                            String[] array = stime.split(" ");
                            if (array != null && array.length > 0)
                                stime = array[0];
                        }

                        EntityWebDiaoDu diaodu = new EntityWebDiaoDu();
                        diaodu.setCmid(json.optString("cmid"));
                        diaodu.setCmkind(json.optString("cmkind"));
                        diaodu.setContent(json.optString("content"));
                        diaodu.setDatatime(stime);
                        diaodu.setReciver(json.optString("reciver"));
                        diaodu.setSign(json.optString("sign"));
                        diaodu.setStime(json.optString("stime"));

                        isTrue = server_init.insertTrainClient(diaodu);// 插入数据库
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        return isTrue;
    }

    public List<EntityWebDiaoDu> getWebDiaoDuList() {
        List<EntityWebDiaoDu> list = null;
        try {
            InitServer server_init = new InitServer(contex,
                    EntityWebDiaoDu.class);
            list = server_init.getClientInfoList();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Keeps at most one row per D_Key: existing rows with the key are deleted, then the entity is
     * inserted with getTime stamped on it. The steps are not wrapped together, so if the insert
     * throws after the deletes, the key has no row left. Returns false on every path.
     */
    public boolean saveNewTrainMsgHistoryEntity(NewTrainMsgHistoryEntity entity, long getTime) {
        if (entity != null) {
            try {
                InitServer server_init = new InitServer(contex,
                        NewTrainMsgHistoryEntity.class);
                Map<String, Object> map = new HashMap<String, Object>();
                // A null key is passed through as given; which rows it matches is up to
                // getClientInfoList.
                map.put("D_Key", entity.getD_Key());
                List<NewTrainMsgHistoryEntity> rets = null;
                rets = server_init.getClientInfoList(map);
                if (rets != null && rets.size() > 0) {
                    for (int i = 0; i < rets.size(); i++) {
                        NewTrainMsgHistoryEntity ret = rets.get(i);
                        if (ret != null) {
                            server_init.deleteOneData(ret);
                        }
                    }
                }
                //保存
                entity.setGetTime(getTime);
                server_init.insertTrainClient(entity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Overwrites getTime on the entity before updating. The row to update is identified by the
     * entity itself, not by D_Key. Returns false on every path.
     */
    public boolean updateNewTrainMsgHistoryEntity(NewTrainMsgHistoryEntity entity, long getTime) {
        if (entity != null) {
            try {
                InitServer server_init = new InitServer(contex,
                        NewTrainMsgHistoryEntity.class);
                entity.setGetTime(getTime);
                server_init.updateObject(entity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * A null or empty eid returns null without querying. funCls is always part of the filter. A
     * negative statusId drops the D_State filter, so rows in every state come back.
     */
    public List<NewTrainMsgHistoryEntity> getNewTrainMsgHistoryEntity(String eid, int statusId, int funcls) {
        List<NewTrainMsgHistoryEntity> list = null;
        try {
            InitServer server_init = new InitServer(contex,
                    NewTrainMsgHistoryEntity.class);
            if (eid != null && eid.length() > 0) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("D_EID", eid);
                map.put("funCls", funcls);
                if (statusId >= 0) {
                    map.put("D_State", statusId);
                }
                list = server_init.getClientInfoList(map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Scoped to eid; a null or empty eid returns null. An id >= 0 wins over key, and key is
     * ignored. With a negative id and a null key, only eid filters, and the first row found is
     * returned. With several matches, only the first is returned.
     */
    public NewTrainMsgHistoryEntity getNewTrainMsgHistoryEntityById(String eid, int id, String key) {
        NewTrainMsgHistoryEntity item = null;
        try {
            InitServer server_init = new InitServer(contex,
                    NewTrainMsgHistoryEntity.class);
            if (eid != null && eid.length() > 0) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("D_EID", eid);
                if (id >= 0) {
                    map.put("_id", id);
                } else {
                    if (key != null)
                        map.put("D_Key", key);
                }
                //获取
                List<NewTrainMsgHistoryEntity> comlist = server_init.getClientInfoList(map);
                if (comlist != null && comlist.size() > 0) {
                    item = comlist.get(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }

    /**
     * Replace-all, as in saveWebDiaoDuList: the table is cleared only for a non-empty array. The
     * JSON keys content, main, other and title fill the D_ fields. The result is that of the last
     * insert that returned.
     */
    public boolean saveTrainMsgModelEntityList(JSONArray j) {
        boolean isTrue = false;
        if (j != null && j.length() > 0) {
            InitServer server_init = new InitServer(contex, TrainMsgModelEntity.class);
            try {
                server_init.deleteTrain();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            for (int i = 0; i < j.length(); i++) {
                JSONObject json = null;
                try {

                    json = j.getJSONObject(i);

                    if (json == null)
                        continue;
                    try {
                        TrainMsgModelEntity entity = new TrainMsgModelEntity();
                        entity.setD_Content(json.optString("content"));
                        entity.setD_Main(json.optString("main"));
                        entity.setD_Other(json.optString("other"));
                        entity.setD_title(json.optString("title"));
                        isTrue = server_init.insertTrainClient(entity);// 插入数据库
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        return isTrue;
    }

    public List<TrainMsgModelEntity> getTrainMsgModelEntityList() {
        List<TrainMsgModelEntity> list = null;
        try {
            InitServer server_init = new InitServer(contex,
                    TrainMsgModelEntity.class);
            list = server_init.getClientInfoList();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Looks up by _id alone, with no eid scope. Returns null when nothing matches or the lookup
     * throws.
     */
    public TrainMsgModelEntity getTrainMsgModelEntityById(int id) {
        TrainMsgModelEntity item = null;
        try {

            InitServer server_init = new InitServer(contex,
                    TrainMsgModelEntity.class);
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("_id", id);
            //获取
            List<TrainMsgModelEntity> comlist = server_init.getClientInfoList(map);
            if (comlist != null && comlist.size() > 0) {
                item = comlist.get(0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return item;
    }

    /**
     * Replace-all with the same rules as saveTrainMsgModelEntityList: the table is cleared only
     * for a non-empty array, skipped elements leave no row, and the result is that of the last
     * insert that returned.
     */
    public boolean saveDeptShengChanModelEntityList(JSONArray j) {
        boolean isTrue = false;
        if (j != null && j.length() > 0) {
            InitServer server_init = new InitServer(contex, DeptShengChanModelEntity.class);
            try {
                server_init.deleteTrain();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            for (int i = 0; i < j.length(); i++) {
                JSONObject json = null;
                try {

                    json = j.getJSONObject(i);

                    if (json == null)
                        continue;
                    try {
                        DeptShengChanModelEntity entity = new DeptShengChanModelEntity();
                        entity.setD_Content(json.optString("content"));
                        entity.setD_Main(json.optString("main"));
                        entity.setD_Other(json.optString("other"));
                        entity.setD_title(json.optString("title"));
                        isTrue = server_init.insertTrainClient(entity);// 插入数据库
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        return isTrue;
    }

    public List<DeptShengChanModelEntity> getDeptShengChanModelEntityList() {
        List<DeptShengChanModelEntity> list = null;
        try {
            InitServer server_init = new InitServer(contex,
                    DeptShengChanModelEntity.class);
            list = server_init.getClientInfoList();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Looks up by _id alone, with no eid scope. Returns null when nothing matches.
     */
    public DeptShengChanModelEntity getDeptShengChanModelEntityById(int id) {
        DeptShengChanModelEntity item = null;
        try {

            InitServer server_init = new InitServer(contex,
                    DeptShengChanModelEntity.class);
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("_id", id);
            //获取
            List<DeptShengChanModelEntity> comlist = server_init.getClientInfoList(map);
            if (comlist != null && comlist.size() > 0) {
                item = comlist.get(0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return item;
    }

    /**
     * One row per D_Key, by delete-then-insert with getTime stamped. If the insert throws after
     * the deletes, the key is left with no row. Returns false on every path.
     */
    public boolean saveDeptShengChanHistoryEntity(DeptShengChanHistoryEntity entity, long getTime) {
        if (entity != null) {
            try {

                InitServer server_init = new InitServer(contex,
                        DeptShengChanHistoryEntity.class);
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("D_Key", entity.getD_Key());
                List<DeptShengChanHistoryEntity> rets = null;
                rets = server_init.getClientInfoList(map);
                if (rets != null && rets.size() > 0) {
                    for (int i = 0; i < rets.size(); i++) {
                        DeptShengChanHistoryEntity ret = rets.get(i);
                        if (ret != null) {
                            server_init.deleteOneData(ret);
                        }
                    }
                }
                //保存
                entity.setGetTime(getTime);
                server_init.insertTrainClient(entity);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Overwrites getTime and updates the row identified by the entity. Returns false on every
     * path.
     */
    public boolean updateDeptShengChanHistoryEntity(DeptShengChanHistoryEntity entity, long getTime) {
        if (entity != null) {
            try {

                InitServer server_init = new InitServer(contex,
                        DeptShengChanHistoryEntity.class);
                entity.setGetTime(getTime);
                server_init.updateObject(entity);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * A null or empty eid returns null without querying. A negative statusId means any D_State;
     * funCls always filters.
     */
    public List<DeptShengChanHistoryEntity> getDeptShengChanHistoryEntity(String eid, int statusId, int funcls) {
        List<DeptShengChanHistoryEntity> list = null;
        try {
            InitServer server_init = new InitServer(contex,
                    DeptShengChanHistoryEntity.class);
            if (eid != null && eid.length() > 0) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("D_EID", eid);
                map.put("funCls", funcls);
                if (statusId >= 0) {
                    map.put("D_State", statusId);
                }


                //获取
                list = server_init.getClientInfoList(map);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * 按 _id（id >= 0 时）或 D_Key 查找一条记录
     *
     * @param eid
     * @param id
     * @param key
     * @return 找不到时为 null
     */
    public DeptShengChanHistoryEntity getDeptShengChanHistoryEntityById(String eid, int id, String key) {
        DeptShengChanHistoryEntity item = null;
        try {
            InitServer server_init = new InitServer(contex,
                    DeptShengChanHistoryEntity.class);
            if (eid != null && eid.length() > 0) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("D_EID", eid);
                // id takes precedence. D_Key is used only when id is negative and key is not null;
                // otherwise eid alone decides, and the first match is returned.
                if (id >= 0) {
                    map.put("_id", id);
                } else {
                    if (key != null)
                        map.put("D_Key", key);
                }
                //获取
                List<DeptShengChanHistoryEntity> comlist = server_init.getClientInfoList(map);
                if (comlist != null && comlist.size() > 0) {
                    item = comlist.get(0);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return item;
    }

    /**
     * Replace-all, only for a non-empty array. If clearing fails, the new rows are added alongside
     * the old ones.
     */
    public boolean saveKeYunList(JSONArray j) {
        boolean isTrue = false;
        if (j != null && j.length() > 0) {
            InitServer server_init = new InitServer(contex, EntityKeYun.class);
            try {
                server_init.deleteTrain();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            for (int i = 0; i < j.length(); i++) {
                JSONObject json = null;
                try {

                    json = j.getJSONObject(i);

                    if (json == null)
                        continue;
                    try {
                        EntityKeYun entity = new EntityKeYun();
                        entity.setD_Content(json.optString("content"));
                        entity.setD_Main(json.optString("main"));
                        entity.setD_Other(json.optString("other"));
                        entity.setD_title(json.optString("title"));
                        isTrue = server_init.insertTrainClient(entity);// 插入数据库
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        return isTrue;
    }

    /**
     * One row per D_Key, by delete-then-insert with getTime stamped. The steps are not atomic, and
     * the method returns false on every path.
     */
    public boolean saveEntityKeYunHistory(EntityKeYunHistory entity, long getTime) {
        if (entity != null) {
            try {

                InitServer server_init = new InitServer(contex,
                        EntityKeYunHistory.class);
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("D_Key", entity.getD_Key());
                List<EntityKeYunHistory> rets = null;
                rets = server_init.getClientInfoList(map);
                if (rets != null && rets.size() > 0) {
                    for (int i = 0; i < rets.size(); i++) {
                        EntityKeYunHistory ret = rets.get(i);
                        if (ret != null) {
                            server_init.deleteOneData(ret);
                        }
                    }
                }
                //保存
                entity.setGetTime(getTime);
                server_init.insertTrainClient(entity);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Overwrites getTime before updating. Returns false on every path.
     */
    public boolean updateEntityKeYunHistory(EntityKeYunHistory entity, long getTime) {
        if (entity != null) {
            try {

                InitServer server_init = new InitServer(contex,
                        EntityKeYunHistory.class);
                entity.setGetTime(getTime);
                server_init.updateObject(entity);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * A null or empty eid returns null without querying. A negative statusId drops the D_State
     * filter.
     */
    public List<EntityKeYunHistory> getEntityKeYunHistory(String eid, int statusId, int funcls) {
        List<EntityKeYunHistory> list = null;
        try {
            InitServer server_init = new InitServer(contex,
                    EntityKeYunHistory.class);
            if (eid != null && eid.length() > 0) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("D_EID", eid);
                map.put("funCls", funcls);
                if (statusId >= 0) {
                    map.put("D_State", statusId);
                }


                //获取
                list = server_init.getClientInfoList(map);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * 按 _id（id >= 0 时）或 D_Key 查找一条记录
     *
     * @param eid
     * @param id
     * @param key
     * @return 找不到时为 null
     */
    public EntityKeYunHistory getKeYunHistoryById(String eid, int id, String key) {
        EntityKeYunHistory item = null;
        try {
            InitServer server_init = new InitServer(contex,
                    EntityKeYunHistory.class);
            if (eid != null && eid.length() > 0) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("D_EID", eid);
                // id takes precedence. With a negative id and a null key, only eid filters and the
                // first row is returned.
                if (id >= 0) {
                    map.put("_id", id);
                } else {
                    if (key != null)
                        map.put("D_Key", key);
                }
                //获取
                List<EntityKeYunHistory> comlist = server_init.getClientInfoList(map);
                if (comlist != null && comlist.size() > 0) {
                    item = comlist.get(0);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return item;
    }

    public List<EntityKeYun> getKeYunList() {
        List<EntityKeYun> list = null;
        try {
            InitServer server_init = new InitServer(contex,
                    EntityKeYun.class);
            list = server_init.getClientInfoList();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Looks up by _id alone. Returns null when nothing matches or the lookup throws.
     */
    public EntityKeYun getKeYunById(int id) {
        EntityKeYun item = null;
        try {

            InitServer server_init = new InitServer(contex,
                    EntityKeYun.class);
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("_id", id);
            //获取
            List<EntityKeYun> comlist = server_init.getClientInfoList(map);
            if (comlist != null && comlist.size() > 0) {
                item = comlist.get(0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return item;
    }

    /**
     * Stores server messages for recipient uid, one row per message, skipping messages already
     * stored and messages without sender or content. A null or empty array writes nothing.
     */
    public boolean saveChatList(JSONArray msgAry, String uid) {
        List<EntitySysMsgDb> msgList = new ArrayList<>();
        try {
            if (msgAry != null) {
                if (msgAry.length() > 0) {
                    // InitServer is created only when there is at least one message to look at.
                    InitServer<EntitySysMsgDb> initServer = new InitServer<EntitySysMsgDb>(contex, EntitySysMsgDb.class);
                    for (int i = 0; i < msgAry.length(); i++) {
                        // Each element has its own try, so one bad entry does not abort the
                        // remaining messages.
                        try {
                            JSONObject msgObj = msgAry.getJSONObject(i);
                            if (msgObj != null) {
                                try {
                                    // msg_time is read with getLong, so a missing or non-numeric
                                    // value throws. The inner catch then skips only this message
                                    // and the loop goes on. The resulting decimal string is used
                                    // as send time, receive time and the duplicate key.
                                    String creatTime = String.valueOf(msgObj.getLong("msg_time"));
                                    Map<String, Object> temp = new HashMap<>();
                                    temp.put("MsgSendTime", creatTime);
                                    temp.put("MsgToUserID", uid);
                                    // A message counts as already stored when a row exists with
                                    // the same send time and the same recipient. Two messages to
                                    // one user with the same msg_time keep only the first. For
                                    // example, two entries with msg_time 1700000000000 for uid
                                    // "u1" give one row.
                                    List<EntitySysMsgDb> isUpdate = initServer.getClientInfoList(temp);
                                    if (isUpdate == null || isUpdate.size() <= 0) {
                                        Log.e(tag, "MsgSendTime:isUpdate:insert:" + creatTime);
                                        EntitySysMsgDb sysMsgDb = new EntitySysMsgDb();
                                        sysMsgDb.setFrom_people_deptcode(msgObj.optString("from_people_deptcode"));
                                        sysMsgDb.setFrom_people_bureaucode(msgObj.optString("from_people_bureaucode"));
                                        sysMsgDb.setFrom_people_name(msgObj.optString("from_people_name"));
                                        sysMsgDb.setFrom_people_position(msgObj.optString("from_people_position"));
                                        sysMsgDb.setFrom_peopleid(msgObj.optString("from_peopleid"));
                                        sysMsgDb.setMsgContext(msgObj.optString("content"));
                                        sysMsgDb.setMsgReceiveTime(creatTime);
                                        // New messages always start in state 0. changeMsgState
                                        // moves them to 1.
                                        int msgState = 0;
                                        sysMsgDb.setMsgState(msgState);
                                        sysMsgDb.setMsgToUserID(uid);
                                        sysMsgDb.setMsgSendTime(creatTime);
                                        // The row is stored only when bureau code, dept code,
                                        // sender id and content are all non-empty. For a missing
                                        // key, org.json optString gives "" rather than null, so
                                        // the empty-string checks are the ones that reject absent
                                        // fields. A skipped message writes nothing and logs
                                        // nothing.
                                        if (sysMsgDb.getFrom_people_bureaucode() != null &&
                                                sysMsgDb.getFrom_people_deptcode() != null &&
                                                !sysMsgDb.getFrom_people_bureaucode().equals("") &&
                                                !sysMsgDb.getFrom_people_deptcode().equals("") &&
                                                sysMsgDb.getFrom_peopleid() != null &&
                                                sysMsgDb.getMsgSendTime() != null &&
                                                sysMsgDb.getMsgContext() != null &&
                                                !sysMsgDb.getFrom_peopleid().equals("") &&
                                                !sysMsgDb.getMsgSendTime().equals("") &&
                                                !sysMsgDb.getMsgContext().equals("")) {
                                            initServer.insertTrainClient(sysMsgDb);
                                        }
                                    } else {
                                        Log.e(tag, "MsgSendTime:isUpdate:" + creatTime);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the first element of getSysMsgList, or null when the user has no messages or the
     * query failed. Which message counts as "last" therefore depends on the order chosen in
     * getSysMsgList.
     */
    public EntitySysMsgDb getLastMsg(String uid) {
        EntitySysMsgDb sysMsgDb = null;
        try {
            List<EntitySysMsgDb> temp = getSysMsgList(uid);
            if (temp != null && temp.size() > 0) {
                sysMsgDb = temp.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sysMsgDb;
    }

    /**
     * Returns this user's messages ordered by MsgSendTime. It can return null when the query
     * throws.
     */
    public List<EntitySysMsgDb> getSysMsgList(String uid) {
        List<EntitySysMsgDb> temp = null;
        try {
            InitServer<EntitySysMsgDb> initServer = new InitServer<EntitySysMsgDb>(contex, EntitySysMsgDb.class);
            String args = "MsgSendTime";
            // MsgSendTime holds the decimal string of msg_time. If it is compared as text, values
            // with the same digit count order the same as the numbers.
            temp = initServer.getByParamAndOrder(args, false, "MsgToUserID", uid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * Looks up one message by its row _id and returns null when no row matches.
     */
    public EntitySysMsgDb getSysMsgById(int id) {
        EntitySysMsgDb baseInfoDb = null;
        InitServer<EntitySysMsgDb> initServer = new InitServer<>(contex, EntitySysMsgDb.class);
        try {
            Map<String, Object> template = new HashMap<>();
            template.put("_id", id);
            List<EntitySysMsgDb> temp = initServer.getClientInfoList(template);
            if (temp != null && temp.size() > 0) {
                baseInfoDb = temp.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseInfoDb;
    }

    /**
     * 更新信息状态
     */
    public boolean changeMsgState(EntitySysMsgDb mSysMsgDb) {
        boolean result = false;
        try {
            InitServer<EntitySysMsgDb> initServer = new InitServer<EntitySysMsgDb>(contex, EntitySysMsgDb.class);
            if (mSysMsgDb != null) {
                // The state is set on the caller's object before the update, so that object reads
                // 1 even if updateObject fails. New messages are stored with state 0 by
                // saveChatList.
                mSysMsgDb.setMsgState(1);
                result = initServer.updateObject(mSysMsgDb);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Selects messages by MsgSendTime with the bounds "0" and the given time, then deletes every
     * returned row one at a time.
     */
    public boolean delByLongTime(String time) {
        try {
            InitServer<EntitySysMsgDb> initServer = new InitServer<EntitySysMsgDb>(contex, EntitySysMsgDb.class);
            List<EntitySysMsgDb> delList = initServer.getInfoListQuality("MsgSendTime", "0", time);
            if (delList != null && delList.size() > 0) {
                for (int i = 0; i < delList.size(); i++) {
                    EntitySysMsgDb temp = delList.get(i);
                    if (temp != null) {
                        // A row that fails to delete throws into the outer catch, and the rows
                        // after it in the list are not deleted.
                        initServer.deleteOneData(temp);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }




//==============职务=============start==================


    public List<ZhiWeiEntity> getZhiWuList() {
        List<ZhiWeiEntity> zhiWeiEntityList = null;
        try {
            InitServer<ZhiWeiEntity> initServer = new InitServer<>(contex, ZhiWeiEntity.class);
                zhiWeiEntityList=initServer.getClientInfoList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return zhiWeiEntityList;
    }
    /**
     * 初始化职务，
     */
    public void initZhiWu() {
        try {
            String json = "[" +
                    "{\"name\":\"列车长\"}," +
                    "{\"name\":\"乘务员\"}," +
                    "{\"name\":\"乘警\"}," +
                    "{\"name\":\"乘警长\"}," +
                    "{\"name\":\"餐车长\"}," +
                    "{\"name\":\"车辆乘务长\"}," +
                    "{\"name\":\"广播员\"}," +
                    "{\"name\":\"机械师\"}," +
                    "{\"name\":\"厨师\"}," +
                    "{\"name\":\"检车\"}," +
                    "{\"name\":\"炊事员\"}," +
                    "{\"name\":\"服务\"}," +
                    "{\"name\":\"售货\"}]";
            JSONArray jsonArray = new JSONArray(json);
            if (jsonArray.length() > 0) {
                InitServer<ZhiWeiEntity> initServer = new InitServer<>(contex, ZhiWeiEntity.class);
                try {
                    // Clearing the table and resetting ids before inserting keeps repeated calls
                    // from adding the list twice. If this step throws, the catch lets the inserts
                    // still run on top of whatever rows remain.
                    initServer.deleteTrain();
                    initServer.initID("ZhiWeiEntity");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                for (int i = 0; i < jsonArray.length(); i++) {
                    // An entry without a name key is stored as "未知" rather than being skipped.
                    String name = jsonArray.getJSONObject(i).optString("name", "未知");
                    ZhiWeiEntity zhiWeiEntity = new ZhiWeiEntity();
                    zhiWeiEntity.setName(name);
                    initServer.insertTrainClient(zhiWeiEntity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 检测数据库是否有该条职务
     */
    public boolean searchNameFromZhiWu(String zhiWuNmae) {
        boolean result=false;
        try {
            InitServer<ZhiWeiEntity> initServer = new InitServer<>(contex, ZhiWeiEntity.class);
            Map<String,Object> map=new HashMap<>();
            map.put("name",zhiWuNmae);
            // This is an exact match on name, so a true result means at least one row already has
            // this title. saveNameToZhiWu does not check this itself; callers that want unique
            // titles must call this first.
            List<ZhiWeiEntity> zhiWeiEntityList = initServer.getClientInfoList(map);
            if (zhiWeiEntityList!=null&&zhiWeiEntityList.size()>0){
                result=true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }

    /**
     * 转入数据库
     */
    public void saveNameToZhiWu(String zhiWuNmae) {
        try {
            InitServer<ZhiWeiEntity> initServer = new InitServer<>(contex, ZhiWeiEntity.class);
            ZhiWeiEntity zhiWeiEntity = new ZhiWeiEntity();
            zhiWeiEntity.setName(zhiWuNmae);
            initServer.insertTrainClient(zhiWeiEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    //==============职务=============end==================



    //=============人员基础数据库（车组组成）  start===================


    /**
     * 查询某部门某组成员
     */
    public List<PeopleBaseEntity> getPeopleBaseEntityList(String bureau,String trainGroupID){

        List<PeopleBaseEntity> peopleBaseEntityList=null;
        try {
            InitServer<PeopleBaseEntity> initServer = new InitServer<>(contex, PeopleBaseEntity.class);
            Map<String,Object> templates=new HashMap<>();
            templates.put("danwei",bureau);
            templates.put("groupname",trainGroupID);
            // Rows must match both danwei and groupname. Either value left out of the match would
            // widen the result to other units or groups.
            peopleBaseEntityList= initServer.getClientInfoList(templates);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return peopleBaseEntityList;
    }
    /**
     * 查询某组成员
     */
    public List<PeopleBaseEntity> getPeopleBaseEntityAllList(String trainGroupID){

        List<PeopleBaseEntity> peopleBaseEntityList=null;
        try {
            InitServer<PeopleBaseEntity> initServer = new InitServer<>(contex, PeopleBaseEntity.class);
            Map<String,Object> templates=new HashMap<>();

            templates.put("groupname",trainGroupID);
            peopleBaseEntityList= initServer.getClientInfoList(templates);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return peopleBaseEntityList;
    }

    /**
     * 通过E_ID 查询人员
     */
    public PeopleBaseEntity searchPeopleBaseEntityByEid(String e_id,String trainGroupID){
        PeopleBaseEntity peopleBaseEntity=null;
        try {
            InitServer<PeopleBaseEntity> initServer = new InitServer<>(contex, PeopleBaseEntity.class);
            Map<String,Object> templates=new HashMap<>();
            // Both group and E_ID must match, and only the first match is returned when several
            // rows share them.
            templates.put("groupname",trainGroupID);
            templates.put("E_ID",e_id);
            List<PeopleBaseEntity> peopleBaseEntityList= initServer.getClientInfoList(templates);
            if (peopleBaseEntityList!=null&&peopleBaseEntityList.size()>0){
                peopleBaseEntity=peopleBaseEntityList.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  peopleBaseEntity;
    }



    /**
     * 获取整组人员
     */
    public List<PeopleBaseEntity> getPeopleBaseEntityNotNull(String trainGroupID) {
        List<PeopleBaseEntity> peopleBaseEntityList=null;
        try {
            InitServer<PeopleBaseEntity> init = new InitServer<PeopleBaseEntity>(contex, PeopleBaseEntity.class);
            String temp = "E_ID";
           // Rows of one group ordered by E_ID. This returns null when the query throws, not an
           // empty list.
           peopleBaseEntityList = init.getByParamAndOrder(temp, false,"groupname",trainGroupID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return peopleBaseEntityList;
    }


    /**
     * 按下标从列表中取PeopleBaseEntity 对象
     */
    public PeopleBaseEntity getPeopleBaseEntity(List<PeopleBaseEntity> peopleBaseEntities,int biaoID){
        Log.i(tag,"getPeopleBaseEntity;biaoID！+"+biaoID);
        PeopleBaseEntity peopleBaseEntity=null;
        try {
            // A null or empty list gives null. An index outside 0..size-1 throws inside get and is
            // caught, so that also gives null.
            if (peopleBaseEntities == null || peopleBaseEntities.size() <= 0) {
                Log.i(tag,"getPeopleBaseEntity;没有获取数据！");
            }else {
                peopleBaseEntity=peopleBaseEntities.get(biaoID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  peopleBaseEntity;
    }

    /**
     *   创建一个人员基础信息，
     **/
    public void creatPeopleBaseEntity(int biaoid,String e_id,String e_name,String headImage,String nianling,String zhiwei,String bureau,String trainGroupID,String trainGroupName){
        try {
            InitServer<PeopleBaseEntity> initServer = new InitServer<>(contex, PeopleBaseEntity.class);
            PeopleBaseEntity peopleBaseEntity = new PeopleBaseEntity();
            // The primary key comes from the caller's biaoid, not from the database.
            peopleBaseEntity.setId(biaoid);
            peopleBaseEntity.setE_ID(e_id);
            peopleBaseEntity.setE_Name(e_name);
            peopleBaseEntity.setImgUrl(headImage);
            peopleBaseEntity.setNianling(nianling);
            peopleBaseEntity.setZhiwei(zhiwei);
            peopleBaseEntity.setDanwei(bureau);
            peopleBaseEntity.setDeptcode(trainGroupID);
            peopleBaseEntity.setGroupname(trainGroupName);
            initServer.insertTrainClient(peopleBaseEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 按id排序查询E_ID为空的人员，返回第一条属于该组的记录；没有匹配时返回最后一条
     */
    public PeopleBaseEntity insertDataByID( String trainGroupID) {

        PeopleBaseEntity peopleBaseEntity=null;
        try {
            InitServer<PeopleBaseEntity> initServer = new InitServer<PeopleBaseEntity>(contex, PeopleBaseEntity.class);
            List<PeopleBaseEntity> peopleBaseEntityList = initServer.getByParamAndOrder("id", true, "E_ID", "");
            if (peopleBaseEntityList != null && peopleBaseEntityList.size() > 0) {
                for (int i = 0; i < peopleBaseEntityList.size(); i++) {
                  peopleBaseEntity = peopleBaseEntityList.get(i);
                    String nTrainID = peopleBaseEntity.getGroupname();
                    if (nTrainID != null && nTrainID.equals(trainGroupID)) {
                        return peopleBaseEntity;
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  peopleBaseEntity;
    }
    /**
     * 更新人员信息
     */

    public boolean updatePeopleBaseEntity(PeopleBaseEntity peopleBaseEntity) {
        boolean result = false;
        try {
            InitServer<PeopleBaseEntity> initServer = new InitServer<>(contex, PeopleBaseEntity.class);
            result = initServer.updateObject(peopleBaseEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    //=============人员基础数据库（车组组成）  end===================


    //=============列车数据库 start===========================

    /**
     * 所有车次，
     */
    public List<CheCiEntity> getAllCheCiList(){
        List<CheCiEntity> cheCiEntityList=null;
        try {
            InitServer<CheCiEntity> initServer = new InitServer<CheCiEntity>(contex, CheCiEntity.class);
            cheCiEntityList = initServer.getClientInfoList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cheCiEntityList;
    }

    /**
     * 通过车次  获取信息
     */
    public CheCiEntity getDataByTrain(String checi){
        CheCiEntity cheCiEntity=null;
        try {
            InitServer<CheCiEntity> initServer = new InitServer<CheCiEntity>(contex, CheCiEntity.class);
            Map<String,Object> templates=new HashMap<>();
            templates.put("name",checi);
            List<CheCiEntity> cheCiEntityList= initServer.getClientInfoList(templates);
            if (cheCiEntityList!=null&&cheCiEntityList.size()>0){
                cheCiEntity=cheCiEntityList.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cheCiEntity;
    }


    /**
     * Writes a train row keyed by name, updating it when one with that name already exists and
     * inserting it otherwise. A null entity or an empty name returns false.
     */
    public boolean insertOrUpdateCheCiEntity(CheCiEntity cheCiEntity){
        boolean result=false;
        try {
            InitServer<CheCiEntity> initServer = new InitServer<CheCiEntity>(contex, CheCiEntity.class);
            if (cheCiEntity!=null){
                String name=cheCiEntity.getName();
                if (name!=null&&!name.equals("")){
                    // Existing rows are found through getDataByTrain, which matches on name, not
                    // on checi.
                    CheCiEntity cheCiTemp=getDataByTrain(name);
                    if (cheCiTemp!=null){
                        cheCiTemp.setName(cheCiEntity.getName());
                        result = initServer.updateObject(cheCiTemp);
                    }else {
                        result = initServer.insertTrainClient(cheCiEntity);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 通过车次  获取车站信息
     */
    public List<CheCiCheZhanEntity> getTimeDataByTrain(String checi){
        List<CheCiCheZhanEntity> cheCiCheZhanEntityList=null;
        try {
            InitServer<CheCiCheZhanEntity> initServer = new InitServer<CheCiCheZhanEntity>(contex, CheCiCheZhanEntity.class);
            Map<String,Object> templates=new HashMap<>();
            // Station rows are matched on name, the combined train name, not on checi.
            templates.put("name",checi);
            cheCiCheZhanEntityList= initServer.getClientInfoList(templates);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return cheCiCheZhanEntityList;
    }

    /**
     * 通过车次，删除车站数据
     */
    public boolean deleteCheCiCheZhanEntityByCheCi(String checi){
        boolean result =false;
        try {
            InitServer<CheCiCheZhanEntity> initServer = new InitServer<>(contex, CheCiCheZhanEntity.class);
            List<CheCiCheZhanEntity> cheCiCheZhanEntityList=getTimeDataByTrain(checi);
            if (cheCiCheZhanEntityList!=null&&cheCiCheZhanEntityList.size()>0){
                int size=0;
                for (int i =0;i<cheCiCheZhanEntityList.size();i++){
                    CheCiCheZhanEntity timeDb = cheCiCheZhanEntityList.get(i);
                    if (timeDb != null) {
                        int temp = initServer.deleteOneData(timeDb);
                        size += temp;
                    }
                }
                // This succeeds only if the summed deleteOneData results reach the list size. For
                // example, with three stations whose deletes return 1, 1 and 0, the sum is 2,
                // which is less than 3, so it returns false. updateTrainDbFromHttp then stops
                // before inserting new stations.
                if (size >= cheCiCheZhanEntityList.size()) {
                    result = true;
                }
            }else {
                // No stored stations counts as success, so a first-time update of a train can go
                // on to insert its stations.
                result=true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * 插入车站数据
     */
    public boolean insertCheCiCheZhanEntity(CheCiCheZhanEntity cheCiCheZhanEntity){
        boolean result=false;
        try {
            InitServer<CheCiCheZhanEntity> initServer = new InitServer<>(contex, CheCiCheZhanEntity.class);
            if (cheCiCheZhanEntity!=null){
                // A null entity returns false without opening a write.
                result = initServer.insertTrainClient(cheCiCheZhanEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  result;
    }
    /**
     * 更新车次转换表格
     */


    public boolean upOrInsertCheCiToNameEntity(String gdnameOut){
        boolean result=false;
        try {
            // A null or empty input returns false without touching the table.
            if (gdnameOut!=null&&!gdnameOut.equals("")){
                InitServer<CheCiToNameEntity> initServer = new InitServer<CheCiToNameEntity>(contex, CheCiToNameEntity.class);

                //车次按 / 分割
                String[] cheCis=gdnameOut.split("/");
                if (cheCis!=null&&cheCis.length>0){
                    result=false;

                    for (int y=0;y<cheCis.length;y++){
                        List<CheCiToNameEntity> cheCiToNameEntityListTemp=getCheCiToNameEntityByCheci(cheCis[y]);
                        if (cheCiToNameEntityListTemp!=null&&cheCiToNameEntityListTemp.size()>0){
                            CheCiToNameEntity cheCiToNameEntityTemp=cheCiToNameEntityListTemp.get(0);
                            cheCiToNameEntityTemp.setCheci(cheCis[y]);
                            cheCiToNameEntityTemp.setName(gdnameOut);
                            // result is overwritten on each pass, so the return value reflects
                            // only the last part. An earlier part that failed is not reported.
                            result=initServer.updateObject(cheCiToNameEntityTemp);
                        }else {
                            //当不能根据车次，找数据库信息，创建信息
                            CheCiToNameEntity cheCiToNameEntityTemp=new CheCiToNameEntity();
                            cheCiToNameEntityTemp.setCheci(cheCis[y]);
                            cheCiToNameEntityTemp.setName(gdnameOut);
                            result=initServer.insertTrainClient(cheCiToNameEntityTemp);
                        }
                    }


                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 通过车次   查询CheCiToNameEntity
     */
    public List<CheCiToNameEntity> getCheCiToNameEntityByCheci(String checi){

        List<CheCiToNameEntity> cheCiToNameEntityList=null;
        try {
            InitServer<CheCiToNameEntity> initServer = new InitServer<>(contex, CheCiToNameEntity.class);
            Map<String,Object> templates=new HashMap<>();
            // Matches on the single train number, so one combined name can be found under each of
            // its parts.
            templates.put("checi",checi);
            cheCiToNameEntityList= initServer.getClientInfoList(templates);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cheCiToNameEntityList;
    }


    /**
     *  从http 网络更新列车数据库
     */

    public boolean updateTrainDbFromHttp(JSONObject httpObj,String massage){
        if (httpObj !=null){
            try {
                JSONObject resultObj = httpObj.optJSONObject("result");
                if (resultObj != null) {
                    JSONObject infoObj = resultObj.optJSONObject("train_info");
                    if (infoObj != null) {

                        String name = infoObj.optString("name","");

                        //更新数据库的车次转换信息
                        boolean result = upOrInsertCheCiToNameEntity(name);

                        // Each step runs only if the one before reported success: name mapping,
                        // then train row, then old stations deleted, then new stations inserted.
                        // Nothing already written is undone when a later step fails.
                        if (result) {

                            CheCiEntity cheCiEntity=new CheCiEntity();
                            // checi holds the caller's number, while name holds the combined
                            // server name. Old stations are deleted by that same name, and new
                            // station rows get it too, so delete and insert match the same rows.
                            cheCiEntity.setCheci(massage);
                            cheCiEntity.setName(infoObj.optString("name",""));
                            cheCiEntity.setStart(infoObj.optString("start",""));
                            cheCiEntity.setEnd(infoObj.optString("end",""));
                            cheCiEntity.setShifa(infoObj.optString("starttime","0"));
                            cheCiEntity.setZhongdao(infoObj.optString("endtime","0"));
                            cheCiEntity.setMileage(infoObj.optString("mileage","0"));
                            cheCiEntity.setUptime(getTimeNow(1));

                            result = insertOrUpdateCheCiEntity(cheCiEntity);

                            Log.e(tag,"updateTrainDbFromHttp;001");

                            if (result) {

                                Log.e(tag,"updateTrainDbFromHttp;002");

                                //删除该车次的所有车站数据
                                boolean temp = deleteCheCiCheZhanEntityByCheCi(name);

                                if (temp) {

                                    Log.e(tag,"updateTrainDbFromHttp;003");

                                    JSONArray timeAry = resultObj.optJSONArray("station_list");
                                    if (timeAry != null) {
                                        // An absent or empty station_list returns false, even
                                        // though the mapping and train row were already written.
                                        if (timeAry.length() > 0) {
                                            int sreult = 0;
                                            for (int k = 0; k < timeAry.length(); k++) {
                                                Log.e(tag,"updateTrainDbFromHttp;station_list.length():"+timeAry.length());
                                                JSONObject timeObj = timeAry.getJSONObject(k);
                                                if (timeObj != null) {
                                                    // Station fields missing from the response are
                                                    // stored as "-". train_id is kept as the station
                                                    // order.
                                                    String zhanxu = timeObj.optString("train_id", "-");
                                                    String chezhan = timeObj.optString("station_name", "-");
                                                    String daotime = timeObj.optString("arrived_time", "-");
                                                    String fatime = timeObj.optString("leave_time", "-");
                                                    String mileage = timeObj.optString("mileage", "-");
                                                    String fsoftSeat = timeObj.optString("fsoftSeat", "-");
                                                    String ssoftSeat = timeObj.optString("ssoftSeat", "-");
                                                    String hardSead = timeObj.optString("hardSead", "-");
                                                    String softSeat = timeObj.optString("softSeat", "-");
                                                    String hardSleep = timeObj.optString("hardSleep", "-");
                                                    String softSleep = timeObj.optString("softSleep", "-");
                                                    String wuzuo = timeObj.optString("wuzuo", "-");
                                                    String swz = timeObj.optString("swz", "-");
                                                    String tdz = timeObj.optString("tdz", "-");
                                                    String gjrw = timeObj.optString("gjrw", "-");
                                                    String stay = timeObj.optString("stay", "-");
                                                    CheCiCheZhanEntity checizhan = new CheCiCheZhanEntity();
                                                    checizhan.setZhanxu(zhanxu);
                                                    checizhan.setCheci(massage);
                                                    checizhan.setName(infoObj.optString("name","-"));
                                                    checizhan.setChezhan(chezhan);
                                                    checizhan.setDaotime(daotime);
                                                    checizhan.setFatime(fatime);
                                                    checizhan.setMileage(mileage);
                                                    checizhan.setFsoftSeat(fsoftSeat);
                                                    checizhan.setSsoftSeat(ssoftSeat);
                                                    checizhan.setHardSead(hardSead);
                                                    checizhan.setSoftSeat(softSeat);
                                                    checizhan.setHardSleep(hardSleep);
                                                    checizhan.setSoftSleep(softSleep);
                                                    checizhan.setWuzuo(wuzuo);
                                                    checizhan.setSwz(swz);
                                                    checizhan.setTdz(tdz);
                                                    checizhan.setGjrw(gjrw);
                                                    checizhan.setStay(stay);
                                                    result = insertCheCiCheZhanEntity(checizhan);
                                                    if (result) {
                                                        sreult += 1;
                                                    }
                                                }
                                            }
                                            // This returns true only when every element was
                                            // inserted. A null element or a failed insert leaves
                                            // the count short and gives false, but the rows
                                            // already inserted stay. A non-object element makes
                                            // getJSONObject throw, which ends the loop and gives
                                            // false.
                                            if (sreult >= timeAry.length()) {
                                                return true;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
        return false;
    }
	
	/*****
	 * 保存字符串
	 * 
	 * @param json
	 * @return
	 */
	public boolean saveZcJson(String json) {
		InitServer<ZcJsonMsgEntity> server = new InitServer<ZcJsonMsgEntity>(contex,ZcJsonMsgEntity.class);
		boolean flag = false;
		// A null or empty json returns false with nothing stored.
		if (json != null && json.length() > 0) {
			try {
				JSONObject jsonobj = new JSONObject(json);
				String mid = jsonobj.optString("mid", "");
				String tag = jsonobj.optString("tag", "");
				String jsons = jsonobj.optString("js", "");
				String Uptime = getTimeNow(0);
				ZcJsonMsgEntity entity = null;
				Map<String, Object> maps = new HashMap<String, Object>();
				maps.put("mid", mid);
				List<ZcJsonMsgEntity> entities = server.getClientInfoList(maps);
				if (entities != null && entities.size() > 0) {
					entity = entities.get(0);
					// Each call with the same mid appends its "js" text to what is already stored,
					// so one mid collects a message sent in several parts.
					entity.setMsg_byte(entity.getMsg_byte() + jsons);
					entity.setUptime(Uptime);
					entity.setTag(tag);
					flag = server.updateObject(entity);
				} else {
					entity = new ZcJsonMsgEntity();
					entity.setMid(mid);
					entity.setMsg_byte(jsons);
					entity.setUptime(Uptime);
					entity.setTag(tag);
					flag = server.insertTrainClient(entity);
				}
				// 如果 tag=-1，表示数据全已经取完了，这时就把字符串转码存储
				if (tag != null && tag.equals("-1") && entity != null) {
					String msgByte = entity.getMsg_byte();
					if (msgByte != null) {
						byte[] bts = Base64.decode(msgByte,
								Base64.DEFAULT);
						String jsonstr = new String(bts, "GB2312");
						entity.setMsg_json(new String(jsonstr));
						flag = server.updateObject(entity);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		return flag;
	}

	public ZcJsonMsgEntity getZcJsonMsgEntity(String mid) {
		ZcJsonMsgEntity entity = null;
		if (mid != null&&mid.length()>0) {
			try {
				InitServer<ZcJsonMsgEntity> server = new InitServer<ZcJsonMsgEntity>(
						contex,ZcJsonMsgEntity.class);
				Map<String, Object> maps = new HashMap<String, Object>();
				maps.put("mid", mid);
				List<ZcJsonMsgEntity> entities = server.getClientInfoList(maps);
				if (entities != null && entities.size() > 0) {
					entity = entities.get(0);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return entity;
	}

	/**
	 * 保存身份证查询结果
	 * @param json
	 * @param imgPathPrex
	 * @return
	 */
	public boolean saveIDQueryJson(String json, String imgPathPrex) {
		InitServer<IDCardsEntity> server = new InitServer<IDCardsEntity>(contex,IDCardsEntity.class);
		String imgPath;
		boolean flag = false;
		if (json != null && json.length() > 0) {
			try {
				JSONObject jsons = new JSONObject(json);
				// The whole table is cleared before the reply is examined, so a reply with no data
				// still leaves it empty.
				server.deleteTrain();
				JSONArray resultArray = jsons.optJSONArray("data");
				if (resultArray != null&&resultArray.length()>0) {
					// Only the first element of "data" is stored.
					JSONObject result = resultArray.optJSONObject(0);
					if (result != null) {
						imgPath = "";
						try {
							if (imgPathPrex != null&&imgPathPrex.length()>0) {
								String img = result.optString("img", "");
								Log.e(tag, "decoderBase64File-img:"+ img);
								String imgName = result.optString("imgname", null);
								// The extension is the text after the last dot of imgname,
								// defaulting to jpg. For example, "a.b.png" gives ".png", and
								// "photo" or a missing name gives ".jpg".
								String pref = "jpg";
								if (imgName != null && imgName.length() > 0) {
									String[] imgs = imgName.split("\\.");
									if (imgs != null && imgs.length > 1) {
										pref = imgs[imgs.length - 1];
									}
								}
								pref = "." + pref;
								Log.e(tag,"decoderBase64File-imgPath");
								if (img != null && img.length() > 0) {
									Log.e(tag,"decoderBase64File-imgPath-img");
									imgPath = decoderBase64File(img,imgPathPrex, pref, contex);
								}
							}
						} catch (Exception e2) {
							e2.printStackTrace();
						}
						Log.e(tag, "decoderBase64File-imgPath-:"+ imgPath);
						String bianhao = result.optString("cernum", "无");
						String name = result.optString("name", "无");
						String zhiwu = result.optString("position", "无");
						String danwei = result.optString("deptname", "无");
						String idCard = result.optString("idcard", "无");
						String qujian = result.optString("usingregion", "无");
						String datatime = result.optString("validateto","无");
						String createTime = result.optString("writedate","无");
						String imgUrl = result.optString("imgPath", "无");
						Map<String, Object> maps = new HashMap<String, Object>();
						maps.put("idCard", idCard);
						maps.put("datatime", datatime);
						IDCardsEntity entity = null;
						List<IDCardsEntity> entitys = server.getClientInfoList(maps);
						if (entitys != null && entitys.size() > 0) {
							entity = entitys.get(0);
							flag = true;
						} else {
							entity = new IDCardsEntity();
						}
						entity.setBianhao(bianhao);
						entity.setName(name);
						entity.setZhiwu(zhiwu);
						entity.setDanwei(danwei);
						entity.setIdCard(idCard);
						entity.setQujian(qujian);
						entity.setDatatime(datatime);
						entity.setCreateTime(createTime);
						// The local decoded file path goes into ImgUrl and the reply's "imgPath"
						// goes into ImgPath. Readers of these fields depend on this mapping.
						entity.setImgUrl(imgPath);
						entity.setImgPath(imgUrl);
						flag = server.insertTrainClient(entity);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return flag;
	}
	
	public List<IDCardsEntity> getIDCardsEntity(String idCard,String datetime){
		List<IDCardsEntity> entitys = null;
		// Returns null when idCard is empty or the lookup throws.
		if (idCard != null&&idCard.length()>0) {
			try {
				InitServer<IDCardsEntity> server = new InitServer<IDCardsEntity>(contex,IDCardsEntity.class);
				Map<String, Object> maps = new HashMap<String, Object>();
				maps.put("idCard", idCard);
				// An empty datetime widens the search to every record for the ID card.
				if(datetime!=null&&datetime.length()>0){
					maps.put("datatime", datetime);
				}
				entitys = server.getClientInfoList(maps);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return entitys;
	}
	
	public boolean saveTrainPassJson(String json,String imgPathPrex){
		InitServer<TrainPassEntity> server = new InitServer<TrainPassEntity>(contex,TrainPassEntity.class);
		boolean flag = false;
		String imgPath;
		if (json != null && json.length() > 0) {
			try {
				JSONObject jsons = new JSONObject(json);
				JSONArray resultArray = jsons.optJSONArray("pass");
				if (resultArray != null&&resultArray.length()>0) {
					// Only the first element of "pass" is stored. Nothing is deleted or matched
					// first, so repeated calls add new rows.
					JSONObject result = resultArray.optJSONObject(0);
					if (result != null) {
						imgPath = "";
						try {
							if (imgPathPrex != null&&imgPathPrex.length()>0) {
								String img = result.optString("img", "");
								Log.e(tag, "decoderBase64File-img:"+ img);
								String imgName = result.optString("imgname", null);
								String pref = "jpg";
								if (imgName != null && imgName.length() > 0) {
									String[] imgs = imgName.split("\\.");
									if (imgs != null && imgs.length > 1) {
										pref = imgs[imgs.length - 1];
									}
								}
								pref = "." + pref;
								Log.e(tag,"decoderBase64File-imgPath");
								if (img != null && img.length() > 0) {
									Log.e(tag,"decoderBase64File-imgPath-img");
									imgPath = decoderBase64File(img,imgPathPrex, pref, contex);
								}
							}
						} catch (Exception e2) {
							e2.printStackTrace();
						}
						String name = result.optString("name", "无");
						String sex = result.optString("sex", "无");
						String age = result.optString("age", "无");
						String unit = result.optString("unit", "无");
						String position = result.optString("position", "无");
						String qujian = result.optString("qujian", "无");
						String qijian = result.optString("qijian", "无");
						String workID = result.optString("workID", "无");
						String idcard = result.optString("idcard", "无");
						String fillunit = result.optString("fillunit", "无");
						String writename = result.optString("writename", "无");
						String imgUrl = result.optString("imgPath", "无");
						TrainPassEntity entity = new TrainPassEntity();
						entity.setName(name);
						entity.setSex(sex);
						entity.setAge(age);
						entity.setUnit(unit);
						entity.setPosition(position);
						entity.setQujian(qujian);
						entity.setQijian(qijian);
						entity.setWorkID(workID);
						entity.setIdcard(idcard);
						entity.setFillunit(fillunit);
						entity.setWritename(writename);
						entity.setImgUrl(imgPath);
						entity.setImgPath(imgUrl);
						flag = server.insertTrainClient(entity);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return flag;
	}
	
	public List<TrainPassEntity> getTrainPassEntity(String idcard,String datatime){
		List<TrainPassEntity> entities = null;
		if (idcard != null&&idcard.length()>0) {
			try {
				InitServer<TrainPassEntity> server = new InitServer<TrainPassEntity>(contex,TrainPassEntity.class);
				Map<String, Object> maps = new HashMap<String, Object>();
				maps.put("idcard", idcard);
				// An empty datatime widens the search to every record for the ID card.
				if(datatime!=null&&datatime.length()>0){
					maps.put("datatime", datatime);
				}
				entities = server.getClientInfoList(maps);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return entities;
	}
	

	public boolean saveWaterArray(JSONArray resultArray, String checi,
			String time, String userID) {
		InitServer<WaterInfoEntity> server = new InitServer<WaterInfoEntity>(contex,
				WaterInfoEntity.class);
		boolean flag = false;
		WaterInfoEntity entity = null;
		if (resultArray != null) {
			try {
				if (resultArray != null&&resultArray.length()>0) {
					for (int i = 0; i < resultArray.length(); i++) {
						JSONObject jsonObject = resultArray
								.optJSONObject(i);
						if (jsonObject != null) {
							String num = jsonObject.optString("num",
									"无");
							Log.e(tag, "num:" + num);
							String jishui = jsonObject.optString(
									"jishui", "无");
							String sf_time = jsonObject.optString(
									"time", "无");
							String sbCount = jsonObject.optString(
									"sbNum", "无");
							String yWater = jsonObject.optString(
									"yNum", "无");
							String sjWater = jsonObject.optString(
									"sjNum", "无");
							String other = jsonObject.optString(
									"other", "无");
							Map<String, Object> maps = new HashMap<String, Object>();
							maps.put("num", num);
							// Rows are matched by "num": an existing one is updated and a new one
							// is inserted. The train, time and user arguments are written onto
							// every row.
							boolean isUp = true;
							List<WaterInfoEntity> entitys = server
									.getClientInfoList(maps);
							if (entitys != null && entitys.size() > 0) {
								isUp = true;
								entity = entitys.get(0);
								Log.e(tag,
										"entity.num:"
												+ entity.getNum());
							} else {
								isUp = false;
								Log.e(tag, "num: WaterInfoEntity()");
								entity = new WaterInfoEntity();
							}
							entity.setNum(num);
							entity.setJsZhan(jishui);
							entity.setJsTime(sf_time);
							entity.setOther(other);
							entity.setSf_checi(checi);
							entity.setSf_time(time);
							entity.setSj_count(sbCount);
							entity.setSj_water(sjWater);
							entity.setUser_id(userID);
							entity.setY_water(yWater);
							if (isUp) {
								Log.e(tag,
										"entity.num:---updateObject");
								flag = server.updateObject(entity);
							} else {
								Log.e(tag,
										"entity.num:---insertTrainClient");
								flag = server.insertTrainClient(entity);
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The returned flag only reflects the write of the last row processed.
		return flag;
	}
	
	/*
	 *保存上供水数据
	 */
	public boolean saveWaterList(List<WaterInfoEntity> waters, String sf_checi,String sf_time) {
		InitServer<WaterInfoEntity> server = new InitServer<WaterInfoEntity>(
				contex,WaterInfoEntity.class);
		boolean flag = false;
		try {
			List<WaterInfoEntity> waterInfos = getWaterInfoList(sf_checi, sf_time);
			// 删除已有数据
			if (waterInfos != null && waterInfos.size() > 0) {
				for (int i = 0; i < waterInfos.size(); i++) {
					server.deleteOneData(waterInfos.get(i));
				}
			}
			// 保存新添加的值
			if (waters != null && waters.size() > 0) {
				for (int i = 0; i < waters.size(); i++) {
					WaterInfoEntity entity = waters.get(i);
					if (entity != null) {
						// Null list entries are skipped. flag reflects only the last insert.
						flag = server.insertTrainClient(entity);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}
	
	public WaterInfoEntity updateWaterList(
			JSONArray array,String sf_checi) {
		InitServer<WaterInfoEntity> server = new InitServer<WaterInfoEntity>(
				contex,WaterInfoEntity.class);
		Map<String, Object> refUpWaters = new HashMap<String, Object>();
		WaterInfoEntity entity = null;
		if (array != null) {
			try {
				if (array != null&&array.length()>0) {
					for (int i = 0; i < array.length(); i++) {
						JSONObject jsonObject = array.getJSONObject(i);
						if (jsonObject != null) {
							String localNum = jsonObject.optString("id",null);
							Log.e(tag, "updateWaterList-localNum:" + localNum);
							String num = jsonObject.optString("num",null);
							Log.e(tag, "updateWaterList-num:" + num);
							String error = jsonObject.optString("error","未知错误");
							
							// Rows are found by local id within the given train. An entry without
							// "id" is skipped.
							if (localNum != null&&localNum.length()>0) {
								Map<String, Object> maps = new HashMap<String, Object>();
								maps.put("localNum", localNum);
								maps.put("sf_checi", sf_checi);
								List<WaterInfoEntity> entitys = server.getClientInfoList(maps);
								if (entitys != null && entitys.size() > 0) {
									Log.e(tag,"updateWaterList-:01");
									entity = entitys.get(0);
									if(entity!=null){
										Log.e(tag,"updateWaterList-:02");
										// A non-empty server num marks the row accepted ("1") and
										// clears its error. Otherwise the row is marked "0" with
										// the reply's error text, or "未知错误" if none is given.
										if(num!=null&&num.length()>0){
											entity.setState("1");
											entity.setError("");
											entity.setNum(num);
										}else{
											entity.setState("0");
											entity.setError(error);
										}
										server.updateObject(entity);
									}
									
								}else{
									Log.e(tag,"updateWaterList-:03");
								}
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Returns the last matched row, which may come from an earlier entry if later ones matched
		// nothing. Returns null if nothing matched. The update results are not checked.
		return entity;
	}
	
	public WaterInfoEntity updateWaterEntity(WaterInfoEntity water){
		InitServer<WaterInfoEntity> server = new InitServer<WaterInfoEntity>(
				contex,WaterInfoEntity.class);
		try {
			// Returns the same object that was passed in, whether or not the update succeeded.
			server.updateObject(water);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return water;
	}
	
	/**
	 * 获取上供水列表list
	 * @param checi	车次
	 * @param time	时间
	 * @return
	 */
	public List<WaterInfoEntity> getWaterInfoList(String checi,String time){
		List<WaterInfoEntity> waterInfoList = null;
		if(checi!=null&&checi.length()>0){
			try {
				InitServer<WaterInfoEntity> server = new InitServer<WaterInfoEntity>(
						contex,WaterInfoEntity.class);
				Map<String, Object> maps = new HashMap<String, Object>();
				maps.put("sf_checi", checi);
				// An empty time returns the train's rows for all dates.
				if (time != null && time.length() > 0) {
					maps.put("sf_time", time);
				}
				waterInfoList = server.getClientInfoList(maps);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return waterInfoList;
	}
	
	/**
	 * 获取上供水信息实体类
	 * @param num
	 * @return
	 */
	public WaterInfoEntity getWaterInfoEntity(String num){
		WaterInfoEntity waterInfoEntity = null;
		if(num!=null&&num.length()>0){
			try {
				InitServer<WaterInfoEntity> server = new InitServer<WaterInfoEntity>(
						contex,WaterInfoEntity.class);
				Map<String, Object> maps = new HashMap<String, Object>();
				maps.put("num", num);
				List<WaterInfoEntity> waterInfoList = server.getClientInfoList(maps);
				// Only the first row with this num is returned.
				if(waterInfoList!=null&&waterInfoList.size()>0){
					waterInfoEntity = waterInfoList.get(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return waterInfoEntity;
	}
	
	
	public boolean saveWaterInfoEntity(WaterInfoEntity waterInfoEntity){
		boolean flag = false;
		if(waterInfoEntity!=null){
			try {
				InitServer<WaterInfoEntity> server = new InitServer<WaterInfoEntity>(
						contex,WaterInfoEntity.class);
				// This only updates an existing row and never inserts.
				flag = server.updateObject(waterInfoEntity);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return flag;
	}

	/**
	 * 缓存上供水计划
	 * @param resultArray 
	 * @param checi 车次
	 * @param uId 用户id
	 * @param time 时间
	 * @param cid
	 * @return
	 */
	public boolean saveWaterPlan(JSONArray resultArray, String checi,
			String uId, String time, String cid) {
		List<WaterInfoEntity> waters = new ArrayList<WaterInfoEntity>();
		InitServer<WaterPlanEntity> server = new InitServer<WaterPlanEntity>(contex,
				WaterPlanEntity.class);
		boolean flag = false;
		Map<String, Object> mapsdlete = new HashMap<String, Object>();
		// 首先删除数据
		mapsdlete.put("sf_checi", checi);
		List<WaterPlanEntity> waterPlanEntities = server.getClientInfoList(mapsdlete);
		if (waterPlanEntities != null && waterPlanEntities.size() > 0) {
			// 首先删除上一次查询的存表中的数据
			try {
				for (int i = 0; i < waterPlanEntities.size(); i++) {
					server.deleteOneData(waterPlanEntities.get(i));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (resultArray != null) {
			try {
				if (resultArray != null&&resultArray.length()>0) {
					for (int i = 0; i < resultArray.length(); i++) {
						JSONObject jsonObject = resultArray.optJSONObject(i);
						if (jsonObject != null) {
							WaterInfoEntity waterTemp =new WaterInfoEntity(); 
							String id = jsonObject.optString("id","无");						//本地数据库Id
							String jsName = jsonObject.optString("name","无");					//接水站名称
							String jsClass=jsonObject.optString("jsCls", "无");
							String jsKN=jsonObject.optString("isKu", "无");              //是否库内
							String jsTD=jsonObject.optString("isTu", "无");
							String jsChexiang=jsonObject.optString("jsnum", "无");
							
							String bianzu = jsonObject.optString("bz","无");			//编组
							String yWater = jsonObject.optString("jh","无");				//计划用水
							String zhixing = jsonObject.optString("start","无");			//执行
							String jieshu = jsonObject.optString("end","无");			//结束
							String other = jsonObject.optString("other","无");
							String jsTime = jsonObject.optString("sjtime","无");				//接水时间
							String sjWater=jsonObject.optString("sj");			    //实际用水数量
							//添加接水站信息
							WaterPlanEntity waterPlanEntity = new WaterPlanEntity();  //构建供水计划表
							//1、保存上供水数据准备(WaterInfoEntity)
							waterTemp.setLocalNum(id);
							waterTemp.setY_water(yWater);
							waterTemp.setUser_id(uId);
							//对实际用水数量进行判断，默认是0
							String stateStr="0";
							if(CommonUtil.isStrNotEmpty(sjWater)) {
								stateStr="1";
							}
							waterTemp.setState(stateStr);
							if(!CommonUtil.isStrNotEmpty(sjWater)) {
								sjWater = "0";
							}
							waterTemp.setSj_water(sjWater);
							waterTemp.setSj_count(bianzu);
							waterTemp.setSf_time(time);
							waterTemp.setSf_checi(checi);
							waterTemp.setOther("");
							// Num starts empty and is filled only when updateWaterList receives a
							// server num for this row.
							waterTemp.setNum("");
							waterTemp.setJsZhan(jsName);
							waterTemp.setJsTime(jsTime);
							waterTemp.setCid(cid);
							waters.add(waterTemp);
							
							//2、缓存上供水计划数据
							waterPlanEntity.setNum(id);
							waterPlanEntity.setSf_date(time);
							waterPlanEntity.setJsZhan(jsName);
							waterPlanEntity.setOther(other);
							waterPlanEntity.setSf_checi(checi);
							waterPlanEntity.setUser_id(uId);
							waterPlanEntity.setJs_class(jsClass);
							waterPlanEntity.setIsKunei(jsKN);
							waterPlanEntity.setIsTuding(jsTD);
							waterPlanEntity.setJs_chexiang(jsChexiang);
							waterPlanEntity.setBianzu(bianzu);
							waterPlanEntity.setyWater(yWater);
							waterPlanEntity.setZhixing(zhixing);
							waterPlanEntity.setJieshu(jieshu);
							waterPlanEntity.setOther(other);
							waterPlanEntity.setCid(cid);
							// flag reflects only the last plan insert.
							flag = server.insertTrainClient(waterPlanEntity);
						}
					}
					// 存储一份保存的上供水数据
					if(waters.size()>0){
						// A null time makes saveWaterList delete every water row for this train on
						// any date before inserting these rows. Its result is not reflected in
						// flag.
						saveWaterList(waters, checi, null);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return flag;
	}
	
	
	/**
	 * 获取上供水计划list列表
	 * @param checi 车次
	 * @return
	 */
	public List<WaterPlanEntity> getWaterPlanList(String checi){
		List<WaterPlanEntity> waterPlanList = null;
		if(checi!=null&&checi.length()>0){
			try {
				InitServer<WaterPlanEntity> server = new InitServer<WaterPlanEntity>(
						contex,WaterPlanEntity.class);
				Map<String, Object> maps = new HashMap<String, Object>();
				maps.put("sf_checi", checi);
				waterPlanList = server.getClientInfoList(maps);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return waterPlanList;
	}
	
	/**
	 * 获取上供水计划实体类
	 * @param num
	 * @return
	 */
	public WaterPlanEntity getWaterPlanEntity(String num){
		WaterPlanEntity waterPlanEntity = null;
		if(num!=null&&num.length()>0){
			try {
				InitServer<WaterPlanEntity> server = new InitServer<WaterPlanEntity>(
						contex,WaterPlanEntity.class);
				Map<String, Object> maps = new HashMap<String, Object>();
				maps.put("num", num);
				List<WaterPlanEntity> waterPlanList = server.getClientInfoList(maps);
				if(waterPlanList!=null&&waterPlanList.size()>0){
					waterPlanEntity = waterPlanList.get(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return waterPlanEntity;
	}
	
	
	public boolean saveWaterPlanEntity(WaterPlanEntity waterPlanEntity){
		boolean flag = false;
		if(waterPlanEntity!=null){
			try {
				InitServer<WaterPlanEntity> server = new InitServer<WaterPlanEntity>(
						contex,WaterPlanEntity.class);
				// This only updates an existing row and never inserts.
				flag = server.updateObject(waterPlanEntity);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return flag;
	}

	/**
	 * Clears the whole water-train table and then reloads it, tagging every row with typeName.
	 * Returns the result of the last insert only. With null or empty data nothing is deleted and
	 * false is returned.
	 */
	public boolean saveWaterTrains(JSONArray datas, String typeName){
		boolean mark = false;
		try {
			if(datas != null && datas.length() > 0){
				InitServer<WaterTrainNumEntity> is = new InitServer<WaterTrainNumEntity>(contex, WaterTrainNumEntity.class);
				mark = false;
				// The per-row delete below runs after the bulk delete and removes anything still
				// left. Its failure is caught on its own so the inserts still happen.
				is.deleteTrain();
				try {
					List<WaterTrainNumEntity> mList = is.getClientInfoList();
					if(mList != null && mList.size() > 0){
						for(int j = 0; j < mList.size(); j++){
							WaterTrainNumEntity mEntity = mList.get(j);
							if(mEntity != null){
								is.deleteOneData(mEntity);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				for(int i = 0; i < datas.length(); i++){
					JSONObject object = datas.optJSONObject(i);
					if(object != null){
						WaterTrainNumEntity mWaterTrainNumEntity = new WaterTrainNumEntity();
						mWaterTrainNumEntity.setCdName(typeName);
						mWaterTrainNumEntity.setTrainNum(object.optString("train", ""));
						mark = is.insertTrainClient(mWaterTrainNumEntity);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mark;
	}

	/**
	 * Returns only the rows saved under typeName; null if the query throws.
	 */
	public List<WaterTrainNumEntity> getWaterTrains(String typeName){
		List<WaterTrainNumEntity> mList = null;
		try {
			InitServer<WaterTrainNumEntity> is = new InitServer<WaterTrainNumEntity>(contex, WaterTrainNumEntity.class);
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("cdName", typeName);
			mList = is.getClientInfoList(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mList;
	}

	/**
	 * Replaces all duty rows for trainNum with the server data. The station number is looked up in
	 * the timetable by train and station name, so the timetable must be saved first or station_no
	 * stays empty. The result is always false and carries no meaning.
	 */
	public boolean saveDutyCalls(JSONArray data, String trainNum, String trainNo){
		InitServer<DutyCallsEntity> is = new InitServer<DutyCallsEntity>(contex, DutyCallsEntity.class);
		try {
			if(data != null && data.length() > 0){
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("station_train_code", trainNum);
				List<DutyCallsEntity> lists = is.getClientInfoList(map);
				if(lists != null && lists.size() > 0){
					for(int j = 0; j < lists.size(); j++){
						DutyCallsEntity entity = lists.get(j);
						if(entity != null){
							is.deleteOneData(entity);
						}
					}
				}
				// Any key missing in a JSON object is stored as an empty string.
				for(int i = 0; i < data.length(); i++){
					JSONObject object = data.optJSONObject(i);
					if(object != null){
						String stationName = object.optString("dname", "");
						String stationID = "";
						if(stationName != null && stationName.length() > 0){
							TimeOnlineEntity entity = getTrainStationOnly(trainNum, stationName);
							if(entity != null){
								stationID = entity.getStationID();
							}
						}
						String ZBName = object.optString("zb", "");
						String ZBTel = object.optString("epber", "");
						String LDTel = object.optString("lpber", "");
						String SDTel = object.optString("spber", "");
						String FZName = object.optString("fzr", "");
						String ZWName = object.optString("zw", "");
						String FZLDTel = object.optString("flpber", "");
						String FZSDTel = object.optString("fspber", "");
						String FZTel = object.optString("fepber", "");
						String SSFZName = object.optString("ssw", "");
						String SSLDTel = object.optString("slpber", "");
						String SSSDTel = object.optString("sspber", "");
						String SSTel = object.optString("sepber", "");
						String KsName = object.optString("ks", "");
						String KsTel = object.optString("kepber", "");
						String KsLDTel = object.optString("klpber", "");
						String KsSDTel = object.optString("kspber", "");

						DutyCallsEntity mEntity = new DutyCallsEntity();
						mEntity.setTrain_no(trainNo);
						mEntity.setStation_name(stationName);
						mEntity.setStation_train_code(trainNum);
						mEntity.setZBNAME(ZBName);
						mEntity.setZBTEL(ZBTel);
						mEntity.setLDTEL(LDTel);
						mEntity.setFZNAME(FZName);
						mEntity.setFZTEL(FZTel);
						mEntity.setSSFZNAME(SSFZName);
						mEntity.setSSLD(SSLDTel);
						mEntity.setSSSD(SSSDTel);
						mEntity.setSstel(SSTel);
						mEntity.setFZzw(ZWName);
						mEntity.setSDTEL(SDTel);
						mEntity.setFZld(FZLDTel);
						mEntity.setFZsd(FZSDTel);
						mEntity.setStation_no(stationID);
						mEntity.setKs(KsName);
						mEntity.setKstel(KsTel);
						mEntity.setKsld(KsLDTel);
						mEntity.setKssd(KsSDTel);
						is.insertTrainClient(mEntity);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Rows are ordered by station_no. An empty or null trainNum gives null without querying.
	 */
	public List<DutyCallsEntity> getDutyCallsList(String trainNum){
		List<DutyCallsEntity> list = null;
		try {
			if(trainNum != null && trainNum.length() > 0){
				InitServer<DutyCallsEntity> is = new InitServer<DutyCallsEntity>(contex, DutyCallsEntity.class);
				list = is.getByParamAndOrderEq("station_no", true, "station_train_code", trainNum);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Inserts or updates by bianhao: the first stored row with that bianhao is overwritten,
	 * otherwise a new row is added. Missing JSON fields are stored as "无". Returns the outcome of
	 * the last entry only.
	 */
	public boolean saveZhengXin(JSONArray datas){
		boolean mark = false;
		InitServer<ZhengXinEntity> is = new InitServer<ZhengXinEntity>(contex, ZhengXinEntity.class);
		try {
			if(datas != null && datas.length() > 0){
				mark = false;
				for(int i = 0; i < datas.length(); i++){
					JSONObject mWaterTrainNumEntity = datas.optJSONObject(i);
					if(mWaterTrainNumEntity != null){
						String bianhao = mWaterTrainNumEntity.optString("bianhao", "无");
						String name = mWaterTrainNumEntity.optString("name", "无");
						String type = mWaterTrainNumEntity.optString("type", "无");
						String cls = mWaterTrainNumEntity.optString("cls", "无");
						String time = mWaterTrainNumEntity.optString("time", "无");
						String address = mWaterTrainNumEntity.optString("address", "无");
						String idcard = mWaterTrainNumEntity.optString("id", "无");
						boolean isHasData = false;
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("bianhao", bianhao);
						List<ZhengXinEntity> list = is.getClientInfoList(map);
						ZhengXinEntity entity = null;
						if(list != null && list.size() > 0){
							isHasData = true;
							entity = list.get(0);
						}else{
							isHasData = false;
							entity = new ZhengXinEntity();
						}
						entity.setBianhao(bianhao);
						entity.setName(name);
						entity.setCls(cls);
						entity.setType(type);
						entity.setTime(time);
						entity.setAddress(address);
						entity.setIdcard(idcard);
						if(isHasData){
							mark = is.updateObject(entity);
						}else{
							mark = is.insertTrainClient(entity);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mark;
	}

	/**
	 * The id card number takes precedence; the name is used only when cartNum is null or empty.
	 * With both empty the result is null, not an empty list.
	 */
	public List<ZhengXinEntity> getZhengXinList(String cartNum, String name){
		List<ZhengXinEntity> mList = null;
		try {
			InitServer<ZhengXinEntity> is = new InitServer<ZhengXinEntity>(contex, ZhengXinEntity.class);
			Map<String, Object> map = new HashMap<String, Object>();
			if(cartNum != null && cartNum.length() > 0){
				map.put("idcard", cartNum);
				mList = is.getClientInfoList(map);
			}else{
				if(name != null && name.length() > 0){
					map.put("name", name);
					mList = is.getClientInfoList(map);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mList;
	}

	/**
	 * Clears the timetable table and the train table before inserting, so stations from the
	 * previous train list never outlive it. Returns true only if every element was non-null; a
	 * null or empty list also gives true, since both counters stay 0.
	 */
	public boolean saveTrainNums(List<TrainNumEntity> mListTrainNum){
		boolean mark = false;
		InitServer<TrainNumEntity> is = new InitServer<TrainNumEntity>(contex, TrainNumEntity.class);
		int markSuccess = 0;
		int markFail = 0;
		try {
			deleteTimeOnlineEntity();
			is.deleteTrain();
			if(mListTrainNum != null && mListTrainNum.size() > 0){
				markFail = mListTrainNum.size();
				for(int i = 0; i < mListTrainNum.size(); i++){
					TrainNumEntity mEntity = mListTrainNum.get(i);
					if(mEntity != null){
						markSuccess++;
						is.insertTrainClient(mEntity);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(markSuccess == markFail){
			mark = true;
		}
		return mark;
	}

	/**
	 * 更新TrainNumEntity表
	 * @param mEntity
	 * @return
	 */
	public boolean saveTrainNumsEntity(TrainNumEntity mEntity){
		boolean mark = false;
		InitServer<TrainNumEntity> is = new InitServer<TrainNumEntity>(contex, TrainNumEntity.class);
		try {
			mark = is.updateObject(mEntity);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mark;
	}

	public List<TrainNumEntity> getTrainNumList(){
		List<TrainNumEntity> list = null;
		try {
			InitServer<TrainNumEntity> is = new InitServer<TrainNumEntity>(contex, TrainNumEntity.class);
			list = is.getClientInfoList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Returns the first train row whose TrainName matches, or null if there is none or the query
	 * fails.
	 */
	public TrainNumEntity getTimeByNum(String TrainNum){
		TrainNumEntity mEntity = null;
		try {
			InitServer<TrainNumEntity> is = new InitServer<TrainNumEntity>(contex, TrainNumEntity.class);
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("TrainName", TrainNum);
			List<TrainNumEntity> list = is.getClientInfoList(map);
			if(list != null && list.size() > 0){
				mEntity = list.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mEntity;
	}
	/**
	 * The whole timetable table is cleared first in its own try block, so a failed clear does not
	 * stop the reload. Returns the result of the last insert, and false when the list is null or
	 * empty.
	 */
	public boolean saveTimeOnlineEntity(List<TimeOnlineEntity> list, String TrainNum){
		boolean mark = false;
		InitServer<TimeOnlineEntity> is = new InitServer<TimeOnlineEntity>(contex, TimeOnlineEntity.class);
		try {
			is.deleteTrain();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			if(TrainNum != null && TrainNum.length() > 0){
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("TrainName", TrainNum);
				List<TimeOnlineEntity> timeList = is.getClientInfoList(map);
				if(timeList != null && timeList.size() > 0){
					Log.e(tag, "TrainNum-list:is not null");
					for(int j = 0; j < timeList.size(); j++){
						TimeOnlineEntity entity = timeList.get(j);
						is.deleteOneData(entity);
					}
				}
			}
			Log.e(tag, "TrainNum:"+TrainNum);
			if(list != null && list.size() > 0){
				Log.e(tag, "TrainNum-web-list:is not null");
				mark = false;
				for(int i = 0; i < list.size(); i++){
					TimeOnlineEntity entity = list.get(i);
					if(entity != null){
						mark = is.insertTrainClient(entity);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mark;
	}
	public void deleteTimeOnlineEntity(){
		try {
			InitServer<TimeOnlineEntity> is = new InitServer<TimeOnlineEntity>(contex, TimeOnlineEntity.class);
			is.deleteTrain();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Entries for the train are returned ordered by StationID.
	 */
	public List<TimeOnlineEntity> getTrainStationsList(String TrainNum){
		List<TimeOnlineEntity> listTimes = null;
		try {
			InitServer<TimeOnlineEntity> is = new InitServer<TimeOnlineEntity>(contex, TimeOnlineEntity.class);
			listTimes = is.getByParamAndOrderEq("StationID", true, "TrainName", TrainNum);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listTimes;
	}
	
	/**
	 * Returns the first timetable row matching both train and station name, or null.
	 */
	public TimeOnlineEntity getTrainStationOnly(String trainNum, String stationName){
		TimeOnlineEntity mEntity = null;
		try {
			InitServer<TimeOnlineEntity> is = new InitServer<TimeOnlineEntity>(contex, TimeOnlineEntity.class);
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("TrainName", trainNum);
			map.put("StationName", stationName);
			List<TimeOnlineEntity> listTimes = is.getClientInfoList(map);
			if(listTimes != null && listTimes.size() > 0){
				mEntity = listTimes.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mEntity;
	}
	
	/**
	 * Returns station names in StationID order, or null when the train has no stations with a
	 * name.
	 */
	public String[] getTrainStations(String trainNum){
		String[] stations = null;
		try {
			List<String> mlistStation = new ArrayList<String>();
			List<TimeOnlineEntity> listTimes = getTrainStationsList(trainNum);
			if(listTimes != null && listTimes.size() > 0){
				int siz = listTimes.size();
				for(int i = 0; i < siz; i++){
					TimeOnlineEntity mEntity = listTimes.get(i);
					if(mEntity != null){
						String stationName = mEntity.getStationName();
						if(stationName != null && stationName.length() > 0){
							boolean mark = true;
							for(int j = i; j < siz; j++){
								TimeOnlineEntity mmEntity = listTimes.get(j);
								if(mmEntity != null){
									String mStationName = mmEntity.getStationName();
									if(mStationName != null && mStationName.equals(stationName)){
										mark = false;
										break;
									}
								}
							}
							if(mark){
								continue;
							}
							mlistStation.add(stationName);
						}
					}
				}
				if(mlistStation.size() > 0){
					stations = new String[mlistStation.size()];
					for(int i = 0; i < mlistStation.size(); i++){
						String tt = mlistStation.get(i);
						stations[i] = tt;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return stations;
	}
	/**
	 * 根据车站名查询车站
	 * @param StationName
	 * @return
	 */
	public TimeOnlineEntity getTimeByStationName(String StationName){
		TimeOnlineEntity mEntity = null;
		try {
			InitServer<TimeOnlineEntity> is = new InitServer<TimeOnlineEntity>(contex, TimeOnlineEntity.class);
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("StationName", StationName);
			List<TimeOnlineEntity> listTimes = is.getClientInfoList(map);
			if(listTimes != null && listTimes.size() > 0){
				mEntity = listTimes.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mEntity;
	}
	/**
	 * 保存加开车站施发表
	 * @param mDirectShiFaEntity
	 * @return
	 */
	public boolean saveDirectShiFa(DirectShiFaEntity mDirectShiFaEntity){
		boolean mark = true;
		InitServer<DirectShiFaEntity> is = new InitServer<DirectShiFaEntity>(contex, DirectShiFaEntity.class);
		try {
			if(mDirectShiFaEntity != null){
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("TrainNum", mDirectShiFaEntity.getTrainNum());
				map.put("sfrq", mDirectShiFaEntity.getSfrq());
				List<DirectShiFaEntity> list = is.getClientInfoList(map);
				if(list != null && list.size() > 0){
					DirectShiFaEntity entity = list.get(0);
						if(mDirectShiFaEntity.getState() == 1){
							return false;
						}
						for(int i = 0; i < list.size(); i++){
							is.deleteOneData(list.get(i));
						}
				}
				is.insertTrainClient(mDirectShiFaEntity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mark;
	}
	/**
	 * 查询本地表中的关联加开车站施发表
	 * @param TrainNum
	 * @param sdRQ
	 * @return
	 */
	public List<DirectShiFaEntity> getDirectShiFa(String TrainNum, String sdRQ){
		InitServer<DirectShiFaEntity> is = new InitServer<DirectShiFaEntity>(contex, DirectShiFaEntity.class);
		List<DirectShiFaEntity> list = null;
		try {
			if(TrainNum != null && TrainNum.length() >= 0 && sdRQ != null && sdRQ.length() >= 0){
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("TrainNum", TrainNum);
				map.put("sfrq", sdRQ);
				list = is.getClientInfoList(map);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * 保存吐重
	 * @param mDirectTuZhongEntity
	 * @return
	 */
	public boolean saveDirectTuZhong(DirectTuZhongEntity mDirectTuZhongEntity){
		boolean mark = true;
		InitServer<DirectTuZhongEntity> is = new InitServer<DirectTuZhongEntity>(contex, DirectTuZhongEntity.class);
		try {
			if(mDirectTuZhongEntity != null){
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("TrainNum", mDirectTuZhongEntity.getTrainNum());
				map.put("hgz", mDirectTuZhongEntity.getHgz());
				map.put("sfrq", mDirectTuZhongEntity.getSfrq());
				List<DirectTuZhongEntity> list = is.getClientInfoList(map);
				if(list != null && list.size() > 0){
					DirectTuZhongEntity entity = list.get(0);
						if(mDirectTuZhongEntity.getState() == 1){
							return false;
						}
						for(int i = 0; i < list.size(); i++){
							is.deleteOneData(list.get(i));
						}
				}
				is.insertTrainClient(mDirectTuZhongEntity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mark;
	}
	/**
	 * 更新加开车站吐重条目
	 * @param mDirectTuZhongEntity
	 * @return
	 */
	public boolean updateDirectTuZhong(DirectTuZhongEntity mDirectTuZhongEntity){
		boolean mark = false;
		InitServer<DirectTuZhongEntity> is = new InitServer<DirectTuZhongEntity>(contex, DirectTuZhongEntity.class);
		try {
			if(mDirectTuZhongEntity != null){
				// State is forced to 1 before the update. A later saveDirectTuZhong of this same
				// entity that finds a matching row will therefore return false without writing.
				mDirectTuZhongEntity.setState(1);
				mark = is.updateObject(mDirectTuZhongEntity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mark;
	}
	/**
	 * 查询本地表中的关联车站加开吐重
	 * @param TrainNum
	 * @param sdRQ
	 * @return
	 */
	public List<DirectTuZhongEntity> getDirectTuZhong(String TrainNum, String sdRQ){
		InitServer<DirectTuZhongEntity> is = new InitServer<DirectTuZhongEntity>(contex, DirectTuZhongEntity.class);
		List<DirectTuZhongEntity> list = null;
		try {
			if(TrainNum != null && TrainNum.length() >= 0 && sdRQ != null && sdRQ.length() >= 0){
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("TrainNum", TrainNum);
				map.put("sfrq", sdRQ);
				list = is.getClientInfoList(map);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * 查询本地表中的关联车站加开吐重的某一个车站
	 * @param TrainNum
	 * @param sdRQ
	 * @param HGZ
	 * @return
	 */
	public DirectTuZhongEntity getDirectTuZhongEntity(String TrainNum, String sdRQ, String HGZ){
		InitServer<DirectTuZhongEntity> is = new InitServer<DirectTuZhongEntity>(contex, DirectTuZhongEntity.class);
		DirectTuZhongEntity mEntity = null;
		try {
			if(TrainNum != null && TrainNum.length() >= 0 && sdRQ != null && sdRQ.length() >= 0 && HGZ != null && HGZ.length() >= 0){
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("TrainNum", TrainNum);
				map.put("sfrq", sdRQ);
				map.put("hgz", HGZ);
				List<DirectTuZhongEntity> list = is.getClientInfoList(map);
				if(list != null && list.size() > 0){
					mEntity = list.get(0);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mEntity;
	}


	/**
	 * 新增点报情况并保存
	 */
	public boolean saveDianbaoEntity(DianbaoEntity mDianbaoEntity, long mTime){
		boolean mark = true;
		InitServer<DianbaoEntity> is = new InitServer<DianbaoEntity>(contex, DianbaoEntity.class);
		try {
			if(mDianbaoEntity != null){
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("D_Key", mDianbaoEntity.getD_Key());
				List<DianbaoEntity> list = is.getClientInfoList(map);
				if(list != null && list.size() > 0){
					DianbaoEntity mEntity = list.get(0);
					if(mEntity.getD_State() == 1){
						return false;
					}
					for(int i = 0; i < list.size(); i++){
						is.deleteOneData(list.get(i));
					}
				}
				// The receive time is stamped only on entries arriving with D_State 1, so entries
				// in any other state keep whatever getTime they already carry.
				if(mDianbaoEntity.getD_State() == 1){
					mDianbaoEntity.setGetTime(mTime);
				}
				is.insertTrainClient(mDianbaoEntity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mark;
	}
	
	/**
	 * 按状态删除点报
	 * @param STATE
	 */
	public void deleteDianBao(int STATE){
		try {
			InitServer<DianbaoEntity> is = new InitServer<DianbaoEntity>(contex, DianbaoEntity.class);
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("D_State", STATE);
			List<DianbaoEntity> list = is.getClientInfoList(map);
			if(list != null && list.size() > 0){
				for(int i = 0; i < list.size(); i++){
					DianbaoEntity mEntity = list.get(i);
					if(mEntity != null){
						is.deleteOneData(mEntity);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 根据条件查询点报
	 * @param mEID
	 * @param mType
	 * @return
	 */
	public List<DianbaoEntity> getDianbaoEntityList(String mEID, int mType){
		List<DianbaoEntity> mlist = null;
		InitServer<DianbaoEntity> is = new InitServer<DianbaoEntity>(contex, DianbaoEntity.class);
		try {
			if(mEID != null && mEID.length() >= 0){
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("D_EID", mEID);
				if(mType != -1){
					map.put("D_State", mType);
				}
				mlist = is.getClientInfoList(map);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mlist;
	}
	/**
	 * 查询一条点报
	 * @param mID
	 * @param mKey
	 * @return
	 */
	public DianbaoEntity getDianbaoEntity(int mID, String mKey){
		InitServer<DianbaoEntity> is = new InitServer<DianbaoEntity>(contex, DianbaoEntity.class);
		DianbaoEntity mEntity = null;
		try {
			Map<String, Object> map = new HashMap<String, Object>();
			if(mID >= 0){
				map.put("_id", mID);
			}else if(mKey != null){
				map.put("D_Key", mKey);
			}else{
				return null;
			}
			List<DianbaoEntity> mlist = is.getClientInfoList(map);
			if(mlist != null && mlist.size() > 0){
				mEntity = mlist.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mEntity;
	}

    /**
     * 按照Id更新点名的数据
     *
     * @param dianBao
     * @param getTime 状态为1时写入的获取时间
     * @return
     */
    public boolean updateDianbaoEntity(DianbaoEntity dianBao, long getTime) {

        boolean bool = false;
        InitServer<DianbaoEntity> server = new InitServer<DianbaoEntity>(contex,
                DianbaoEntity.class);
        try {
            if (dianBao != null) {
                // getTime is written only for state 1. Other states keep whatever getTime the
                // entity already holds.
                if (dianBao.getD_State()==1) {
                    dianBao.setGetTime(getTime);
                }
                // Returns false when dianBao is null or the update throws.
                bool = server.updateObject(dianBao);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bool;

    }

    /**
     * 根据Id删除一条点名历史
     *
     * @param id
     */
    public void deleteDianBaoOne(int id) {
        try {

            InitServer<DianbaoEntity> server = new InitServer<DianbaoEntity>(contex, DianbaoEntity.class);
            Map<String, Object> initMap = new HashMap<String, Object>();
            // Every row matching "_id" is deleted one by one, and an id with no row does nothing.
            // Failures are printed and otherwise ignored.
            initMap.put("_id", id);

            List<DianbaoEntity> list = server.getClientInfoList(initMap);
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    DianbaoEntity entity = list.get(i);

                    if (entity != null) {
                        server.deleteOneData(entity);
                    }
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * 保存人员和车队信息
     * @param json
     */
    public void saveZhiWuEntityList(JSONObject json) {
        try {
            if (json != null) {
                InitServer<ZhiWuEntity> server = new InitServer<ZhiWuEntity>(contex, ZhiWuEntity.class);
                // The whole table is cleared whenever json is non-null, even when both "zw" and
                // "cd" are missing or empty. Nothing is written back in that case.
                server.deleteTrain();

                //乘务人员
                JSONArray zwArr = json.optJSONArray("zw");
                if (zwArr!=null && zwArr.length()>0){
                    for (int i = 0;i<zwArr.length();i++){
                        JSONObject jsonObject = zwArr.optJSONObject(i);
                        if (jsonObject!=null){
                            ZhiWuEntity entity = new ZhiWuEntity();
                            entity.setName(jsonObject.optString("zhiname"));
                            entity.setCode(jsonObject.optString("zhicode"));
                            // The father "-1" marks a top-level row. Staff (funCls 0) and teams
                            // (funCls 1) must be queried with father "-1" to be found.
                            entity.setFather("-1");
                            entity.setFunCls(0);

                            server.insertTrainClient(entity);
                        }
                    }
                }
                
                //车队车班
                JSONArray cdArr = json.optJSONArray("cd");
                if (cdArr!=null&&cdArr.length()>0){
                    for (int i = 0;i<cdArr.length();i++){
                        JSONObject jsonObject = cdArr.optJSONObject(i);
                        if (jsonObject!=null){
                            ZhiWuEntity entity = new ZhiWuEntity();
                            entity.setName(jsonObject.optString("teamname"));
                            entity.setCode(jsonObject.optString("teamcode"));
                            entity.setFather("-1");
                            entity.setFunCls(1);
                            server.insertTrainClient(entity);

                            JSONArray bzArr = jsonObject.optJSONArray("bz");
                            if (bzArr!=null && bzArr.length()>0){
                                for (int j = 0;j<bzArr.length();j++){
                                    JSONObject jsonObject1 = bzArr.optJSONObject(j);
                                    if (jsonObject1!=null){
                                        ZhiWuEntity entity1 = new ZhiWuEntity();
                                        entity1.setName(jsonObject1.optString("groupname"));
                                        entity1.setCode(jsonObject1.optString("groupcode"));
                                        // A group row's father is its team's "teamcode". This lets
                                        // getZhiWuEntityList(2, teamcode) list the groups of one
                                        // team.
                                        entity1.setFather(jsonObject.optString("teamcode"));
                                        entity1.setFunCls(2);
                                        server.insertTrainClient(entity1);
                                    }
                                }
                            }
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取人员和车队，车班
     * @param funCls    指定查询的类型：0人员，1车队，2车班
     * @param father    指定父编码
     * @return
     */
    public List<ZhiWuEntity> getZhiWuEntityList(int funCls,String father) {
        List<ZhiWuEntity> zhiwuList = null;
        try {
            InitServer<ZhiWuEntity> server = new InitServer<ZhiWuEntity>(contex, ZhiWuEntity.class);
            Map<String, Object> initMap = new HashMap<String, Object>();
            // Both keys go into the same map and are matched together. A null father goes in as
            // given.
            initMap.put("funCls", funCls);
            initMap.put("father",father);
            zhiwuList = server.getClientInfoList(initMap);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return zhiwuList;
    }


    /**
     * 删除重点数据表
     *
     * @return 1成功，2失败，0异常
     */
    public int delXiangDianListDb() {
        // Stays 0 when deleteTrain throws, so 0 is distinct from the 2 returned for a plain
        // failure.
        int result = 0;
        try {
            InitServer<PointEntity> PointServer = new InitServer<PointEntity>(contex, PointEntity.class);
            boolean isSuccess = PointServer.deleteTrain();
            if (isSuccess) {
                result = 1;
            } else {
                result = 2;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 保存重点
     * @return int
     */
    public int addXiangDianListDb(JSONArray jsonArray, String deptCode, String tcDate, String user_id, String ztcheci) {
        // Returns 1 or 0 as described at the assignment below. deptCode, tcDate, user_id and
        // ztcheci are copied onto every row.
        int iii = 0;
        if (jsonArray != null && jsonArray.length() > 0) {

            try {
                InitServer<PointEntity> PointServer = new InitServer<PointEntity>(contex, PointEntity.class);
                for (int flag = 0; flag < jsonArray.length(); flag++) {
                    // The try is per element, so one bad entry does not stop the rest.
                    try {
                        JSONObject json = jsonArray.optJSONObject(flag);
                        if (json != null) {
                            PointEntity p = new PointEntity();
                            String point = json.optString("name", "");
                            String pointid = json.optString("id", "");
                            String lat = json.optString("lat", "");
                            String lng = json.optString("lng", "");
                            String other = json.optString("other", "");

                            p.setPoint(point);
                            p.setPointID(pointid);
                            p.setDeptCode(deptCode);
                            p.setUser_id(user_id);
                            p.setTCDate(tcDate);
                            p.setCheci(ztcheci);
                            p.setLat(lat);
                            p.setLng(lng);
                            p.setOther(other);
                            p.setTime(json.optString("time", ""));
                            p.setAddress(json.optString("address", ""));
                            // isNew "0" is the value xiangDianList filters on. Rows stored with
                            // any other isNew are not returned there.
                            p.setIsNew("0");
                            PointServer.insertTrainClient(p);
                            // The result becomes 1 once any non-null element gets past
                            // insertTrainClient without throwing. The insert's return value is
                            // ignored. It stays 0 for a null or empty array, or when every element
                            // is null or throws.
                            iii = 1;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return iii;
    }


    /**
     * 获取重点列表
     * @return List<PointEntity>
     */
    public List<PointEntity> xiangDianList(String deptCode) {
        List<PointEntity> list = null;
        // The server is built outside the try. Anything thrown by the constructor reaches the
        // caller instead of yielding null.
        InitServer<PointEntity> PointServer = new InitServer<PointEntity>(
                contex, PointEntity.class);
        try {

            Map<String, Object> initMap = new HashMap<String, Object>();
            initMap.put("DeptCode", deptCode);
            // Only rows saved with isNew "0" match, together with the given DeptCode.
            initMap.put("isNew", "0");
            list = PointServer.getClientInfoList(initMap);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 保存重点作业列表
     * @param json
     * @param imgPath
     * @param uuid
     * @return int
     */
    public int savePointList(String json, String imgPath,String uuid) {
        int flag = 0;

        try {

            // Null or empty text returns 0 without touching the table.
            if (json != null && !json.equals("")) {

                try {

                    JSONObject object;

                    // A parse failure is caught by the inner catch. The method then returns 0 and
                    // inserts nothing.
                    object = new JSONObject(json);

                    InitServer<PointListEntity> PointServer = new InitServer<PointListEntity>(contex, PointListEntity.class);

                    PointListEntity p = new PointListEntity();
                    // The keys are read with these exact names and casing. "ztcheci", "DeptCode"
                    // and "user_id" default to empty strings, and the other keys also read as
                    // empty when missing.
                    p.setCheci(object.optString("ztcheci", ""));
                    p.setDeptCode(object.optString("DeptCode", ""));
                    p.setUser_id(object.optString("user_id", ""));
                    p.setLat(object.optString("lat"));
                    p.setLng(object.optString("lng"));
                    p.setPointID(object.optString("pointID"));
                    p.setPoint(object.optString("point"));
                    p.setOther(object.optString("other"));
                    p.setTCDate(object.optString("TCDate"));
                    p.setImgPath(imgPath);
                    p.setTime(object.optString("time"));
                    p.setAddress(object.optString("address"));
                    p.setUuid(uuid);
                    PointServer.insertTrainClient(p);
                    // The flag is set regardless of insertTrainClient's result. It stays 0 only
                    // when parsing or an earlier step throws.
                    flag = 1;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            Log.e(tag, "selectProblem;error");
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 查询重点作业列表
     * @return List<PointListEntity>
     */
    public List<PointListEntity> selectPointContent(String deptCode,
                                                    String user_id) {
        List<PointListEntity> list = null;
        // The server is built outside the try, so a constructor exception is not caught here.
        InitServer<PointListEntity> PointServer = new InitServer<PointListEntity>(
                contex, PointListEntity.class);
        try {

            Map<String, Object> initMap = new HashMap<String, Object>();
            initMap.put("DeptCode", deptCode);
            initMap.put("user_id", user_id);
            list = PointServer.getClientInfoList(initMap);

        } catch (Exception e) {
            Log.e(tag, "selectProblem;error");
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 查询乘务日志列表
     * @return List<EntityCwrzList>
     */
    public List<EntityCwrzList> selectEntityCwrzList(String eid, String cls, String sftime) {
        List<EntityCwrzList> list = null;
        try {
            InitServer<EntityCwrzList> server = new InitServer<EntityCwrzList>(
                    contex, EntityCwrzList.class);
            Map<String, Object> initMap = new HashMap<String, Object>();
            initMap.put("eid", eid);
            // eid, cls and sftime are all matched together. sftime must equal the value given when
            // saving.
            initMap.put("cls", cls);
            initMap.put("sftime",sftime);
            list = server.getClientInfoList(initMap);

        } catch (Exception e) {
            Log.e(tag, "selectProblem;error");
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 保存乘务日志列表
     */
    public void saveEntityCwrzList(JSONArray j, String eid,String sftime) {
        try {
            if (j != null && j.length() > 0) {
                InitServer<EntityCwrzList> PointServer = new InitServer<EntityCwrzList>(
                        contex, EntityCwrzList.class);
                // The old rows are cleared only when the new array is non-empty, so an empty or
                // null array keeps the previous list. getJSONObject throws on an element that is
                // not an object. That aborts the rest of the loop after the table has already been
                // cleared, so the null check below never fails.
                PointServer.deleteTrain();
                for (int i = 0; i < j.length(); i++) {
                    JSONObject json = j.getJSONObject(i);
                    if (json != null) {
                        EntityCwrzList p = new EntityCwrzList();
                        // A missing "type" is stored as "02". A missing "rname" stores the fixed
                        // failure title instead of an empty name.
                        p.setCls(json.optString("type", "02"));
                        p.setEid(eid);
                        p.setReportid(json.optString("rid", ""));
                        p.setTitle(json.optString("rname", "获取乘务日志名称失败"));
                        p.setSftime(sftime);
                        PointServer.insertTrainClient(p);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(tag, "saveEntityCwrzList;error");
            e.printStackTrace();
        }
    }

    /**
     * 查询车底列表
     * @return List<EntityCheDi>
     */
    public List<EntityCheDi> selectEntityCheDi(String eid, String teamName) {
        List<EntityCheDi> list = null;
        try {
            InitServer<EntityCheDi> server = new InitServer<EntityCheDi>(
                    contex, EntityCheDi.class);
            Map<String, Object> initMap = new HashMap<String, Object>();
            initMap.put("eid", eid);
            // "TeamName" is matched together with eid, using the same teamName passed to
            // saveEntityCheDi.
            initMap.put("TeamName", teamName);
            list = server.getClientInfoList(initMap);
        } catch (Exception e) {
            Log.e(tag, "selectEntityCheDi;error");
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 保存车底列表
     */
    public void saveEntityCheDi(JSONArray j, String eid, String teamName) {
        try {
            if (j != null && j.length() > 0) {

                InitServer<EntityCheDi> PointServer = new InitServer<EntityCheDi>(
                        contex, EntityCheDi.class);
                // The table is replaced only for a non-empty array. A non-object element throws
                // from getJSONObject and stops the loop, leaving only the rows inserted before it.
                PointServer.deleteTrain();
                for (int i = 0; i < j.length(); i++) {
                    JSONObject json = j.getJSONObject(i);
                    if (json != null) {
                        EntityCheDi p = new EntityCheDi();
                        p.setName(json.optString("name", ""));
                        p.setEid(eid);
                        p.setTeamName(teamName);
                        PointServer.insertTrainClient(p);
                    }
                }

            }
        } catch (Exception e) {
            Log.e(tag, "saveEntityCheDi;error");
            e.printStackTrace();
        }
    }


    /**
     * 保存还乘基础信息
     * @param j
     */
    public void saveKYJLBaseDateEntity(JSONArray j) {
        try {
            if (j != null && j.length() > 0) {
                InitServer<KYJLBaseDateEntity> PointServer = new InitServer<KYJLBaseDateEntity>(contex, KYJLBaseDateEntity.class);
                // The table is replaced only for a non-empty array. A non-object element throws
                // from getJSONObject and stops the remaining inserts after the clear.
                PointServer.deleteTrain();
                for (int i = 0; i < j.length(); i++) {
                    JSONObject json = j.getJSONObject(i);
                    if (json != null) {
                        KYJLBaseDateEntity p = new KYJLBaseDateEntity();
                        p.setName(json.optString("name", ""));
                        p.setFlag(json.optString("flag", ""));
                        // The JSON "value" is stored as the entity's cls. Only "flag" is used as a
                        // lookup key in getKYJLBaseDateEntity.
                        p.setCls(json.optString("value", ""));
                        p.setIsxb(json.optString("isxb", ""));
                        PointServer.insertTrainClient(p);
                    }
                }

            }
        } catch (Exception e) {
            Log.e(tag, "saveEntityCheDi;error");
            e.printStackTrace();
        }
    }

    /**
     * 获取保存的基础信息
     * @param flag
     * @return List<KYJLBaseDateEntity>
     */
    public List<KYJLBaseDateEntity> getKYJLBaseDateEntity(String flag) {
        List<KYJLBaseDateEntity> list = null;
        try {
            InitServer<KYJLBaseDateEntity> server = new InitServer<KYJLBaseDateEntity>(
                    contex, KYJLBaseDateEntity.class);
            Map<String, Object> initMap = new HashMap<String, Object>();
            // Rows are selected by the "flag" value saved from the JSON, with an empty flag when
            // the JSON omitted it.
            initMap.put("flag", flag);
            list = server.getClientInfoList(initMap);
        } catch (Exception e) {
            Log.e(tag, "getKYJLBaseDateEntity;error");
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 保存还乘历史记录
     */
    public void saveKYJLHistoryEntity(String eid, String msg, String time,String value) {
        try {
            InitServer<KYJLHistoryEntity> PointServer = new InitServer<KYJLHistoryEntity>(
                    contex, KYJLHistoryEntity.class);
            KYJLHistoryEntity p = new KYJLHistoryEntity();
            p.setEid(eid);
            p.setMsg(msg);
            p.setTime(time);
            p.setValue(value);
            PointServer.insertTrainClient(p);
        } catch (Exception e) {
            Log.e(tag, "KYJLHistoryEntity;error");
            e.printStackTrace();
        }
    }

    /**
     * 获取对应司机的还乘历史记录
     * @param eid
     * @return List<KYJLHistoryEntity>
     */
    public List<KYJLHistoryEntity> getKYJLHistoryEntity(String eid) {
        List<KYJLHistoryEntity> list = null;
        try {
            InitServer<KYJLHistoryEntity> server = new InitServer<KYJLHistoryEntity>(contex, KYJLHistoryEntity.class);
            // Rows matching eid are returned ordered by "_id". The boolean argument is passed as
            // given to getByParamAndOrderEq.
            list = server.getByParamAndOrderEq("_id", true, "eid", eid);
        } catch (Exception e) {
            Log.e(tag, "KYJLHistoryEntity;error");
            e.printStackTrace();
        }
        return list;
    }

    /** 
     * 保存乙室储班数据
     * @param json
     * @return 
     */
    public boolean saveYiShiEntity(String json) {
        boolean bool = false;
        try {
            if (json!=null && json.length()>0){
                InitServer<YiShiEntity> server = new InitServer(contex, YiShiEntity.class);
                // The table is cleared before the JSON is parsed. If the text is not valid JSON or
                // has no "data" array, the old rows are gone and nothing replaces them.
                server.deleteTrain();

                JSONObject all = new JSONObject(json);
                JSONArray data = all.optJSONArray("data");
                if (data!=null && data.length()>0){
                    for (int i = 0;i<data.length();i++){
                        JSONObject jsonObject = data.optJSONObject(i);
                        if (jsonObject!=null){
                            YiShiEntity entity = new YiShiEntity();
                            entity.setBianhao(jsonObject.optString("num"));
                            entity.setCls(jsonObject.optString("cls"));
                            entity.setIsLing(jsonObject.optString("style"));
                            entity.setName(jsonObject.optString("name"));
                            entity.setWeizhi(jsonObject.optString("weizhi"));
                            entity.setPhone(jsonObject.optString("phone"));
                            entity.setBuwei(jsonObject.optString("buwei"));
                            entity.setTime(jsonObject.optString("time"));
                            entity.setKyjl(jsonObject.optString("kyjl"));
                            // The raw card set here is overwritten by the masked value below
                            // whenever card is non-null. optString never returns null, so the raw
                            // value never reaches insertTrainClient.
                            entity.setCard(jsonObject.optString("card"));

                            // 证件号打码：较长时只保留末尾几位，否则全部打码
                            String card = jsonObject.optString("card");
                            // A card longer than 4 characters keeps only its last 3 characters,
                            // because indices 0 through length-4 are starred. For example, 18
                            // characters give newLen 14, so indices 0 to 14 (15 stars) are masked
                            // and 3 characters are kept. A card of 4 or fewer characters becomes
                            // all stars of the same length, because j <= length-1 always holds. An
                            // empty card stays empty.
                            if (card!=null){
                                if (card.length()>4){
                                    StringBuilder sb = new StringBuilder();
                                    int length = card.length();
                                    int newLen = length-4;
                                    for (int j = 0; j < length; j++) {
                                        char chr = card.charAt(j);
                                        if (j <= newLen) {
                                            sb.append("*");
                                        } else {
                                            sb.append(chr);
                                        }
                                    }
                                    entity.setCard(sb.toString());
                                } else {
                                    StringBuilder sb = new StringBuilder();
                                    int length = card.length();
                                    int newLen = length-1;
                                    for (int j = 0; j < length; j++) {
                                        char chr = card.charAt(j);
                                        if (j <= newLen) {
                                            sb.append("*");
                                        } else {
                                            sb.append(chr);
                                        }
                                    }
                                    entity.setCard(sb.toString());
                                }
                            }
                            // bool only reflects the last insert. An earlier failed insert is
                            // hidden if a later one succeeds, and bool stays false when "data" has
                            // no object elements.
                            bool = server.insertTrainClient(entity);

                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bool;
    }
    /** 
     * 获取司乘分体里面的乙室储班信息
     * @return 
     */
    public List<YiShiEntity> getYiShiEntityList() {
        List<YiShiEntity> list = null;
        try {
            InitServer<YiShiEntity> server = new InitServer(contex,YiShiEntity.class);
            // No filter is applied, so every stored row is returned. The result is null on an
            // exception.
            list = server.getClientInfoList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 获取对应点名单（乘务长）
     * @return
     */
    public List<DutyCallsEntity> getDutyCallsEntityList() {
        List<DutyCallsEntity> list = null;
        try {
            InitServer<DutyCallsEntity> server = new InitServer(contex, DutyCallsEntity.class);
            // Returns every stored row, or null on an exception.
            list = server.getClientInfoList();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 获取录音添加背频信息（乘务长）
     * @return
     */
    public List<BeiPinClsThreeEntity> getTianJiaBeiPinEntityList() {
        List<BeiPinClsThreeEntity> list = null;
        try {
            InitServer<BeiPinClsThreeEntity> server = new InitServer(contex,BeiPinClsThreeEntity.class);
            // Returns all stored level-three rows with no cls1/cls2 filter, unlike
            // getBeiPinClsThreeEntityList.
            list = server.getClientInfoList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 保存一级背频类型信息
     * @param jsonArray
     * @return boolean 始终为false
     */
    public boolean saveBeiPinClsOneEntity(JSONArray jsonArray) {
        try {
            if (jsonArray != null && jsonArray.length() > 0) {
                InitServer<BeiPinClsOneEntity> server = new InitServer(contex, BeiPinClsOneEntity.class);
                // The table is cleared only for a non-empty array, so a null or empty array keeps
                // the previous rows.
                server.deleteTrain();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = jsonArray.optJSONObject(i);
                    if (json != null) {
                        BeiPinClsOneEntity entity = new BeiPinClsOneEntity();
                        entity.setName(json.optString("name"));
                        entity.setValue(json.optString("value"));

                        server.insertTrainClient(entity);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取一级背频类型列表
     * @return List<BeiPinClsOneEntity>
     */
    public List<BeiPinClsOneEntity> getBeiPinClsOneEntityList() {
        List<BeiPinClsOneEntity> list = null;
        try {
            InitServer<BeiPinClsOneEntity> server = new InitServer(contex,
                    BeiPinClsOneEntity.class);

            list = server.getClientInfoList();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 保存二级背频类型信息
     * @param jsonArray
     * @return boolean 始终为false
     */
    public boolean saveBeiPinClsTwoEntity(JSONArray jsonArray) {
        try {
            if (jsonArray != null && jsonArray.length() > 0) {
                InitServer<BeiPinClsTwoEntity> server = new InitServer(contex, BeiPinClsTwoEntity.class);
                // The table is cleared only for a non-empty array. The stored "cls" is the key
                // getBeiPinClsTwoEntityList filters on.
                server.deleteTrain();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = jsonArray.optJSONObject(i);
                    if (json != null) {
                        BeiPinClsTwoEntity entity = new BeiPinClsTwoEntity();
                        entity.setName(json.optString("name"));
                        entity.setValue(json.optString("value"));
                        entity.setCls(json.optString("cls"));

                        server.insertTrainClient(entity);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 根据一级分类获对应二级分类
     * @param cls
     * @return List<BeiPinClsTwoEntity>
     */
    public List<BeiPinClsTwoEntity> getBeiPinClsTwoEntityList(String cls) {
        List<BeiPinClsTwoEntity> list = null;
        try {
            InitServer<BeiPinClsTwoEntity> server = new InitServer(contex,
                    BeiPinClsTwoEntity.class);

            Map<String, Object> initMap = new HashMap<String, Object>();
            initMap.put("cls", cls);
            list = server.getClientInfoList(initMap);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 保存三级背频类型信息
     * @param jsonArray
     * @return boolean 始终为false
     */
    public boolean saveBeiPinClsThreeEntity(JSONArray jsonArray) {
        try {
            if (jsonArray != null && jsonArray.length() > 0) {
                InitServer<BeiPinClsThreeEntity> server = new InitServer(contex, BeiPinClsThreeEntity.class);
                // The table is cleared only for a non-empty array. The stored cls1 and cls2 are
                // the keys getBeiPinClsThreeEntityList filters on.
                server.deleteTrain();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = jsonArray.optJSONObject(i);
                    if (json != null) {
                        BeiPinClsThreeEntity entity = new BeiPinClsThreeEntity();
                        entity.setName(json.optString("name"));
                        entity.setValue(json.optString("value"));
                        entity.setDanwei(json.optString("danwei"));
                        entity.setNum(json.optString("num"));
                        entity.setCls1(json.optString("cls1"));
                        entity.setCls2(json.optString("cls2"));

                        server.insertTrainClient(entity);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 更新招呼背频信息
     * @param entity
     * @return boolean
     */
    public boolean updateBeiPinClsThreeEntity(BeiPinClsThreeEntity entity) {
        boolean bool = false;
        try {
            if (entity != null) {
                InitServer<BeiPinClsThreeEntity> server = new InitServer<BeiPinClsThreeEntity>(
                        contex, BeiPinClsThreeEntity.class);

                // Returns false when entity is null or the update throws.
                bool = server.updateObject(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bool;
    }

    /**
     * 根据一级和二级分类获得对应三级类型
     * @param cls1
     * @param cls2
     * @return List<BeiPinClsThreeEntity>
     */
    public List<BeiPinClsThreeEntity> getBeiPinClsThreeEntityList(String cls1, String cls2) {
        List<BeiPinClsThreeEntity> list = null;
        try {
            InitServer<BeiPinClsThreeEntity> server = new InitServer(contex, BeiPinClsThreeEntity.class);

            Map<String, Object> initMap = new HashMap<String, Object>();
            // Both keys must match together. Passing null puts null into the map as given.
            initMap.put("cls1", cls1);
            initMap.put("cls2", cls2);
            list = server.getClientInfoList(initMap);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
	public boolean saveBeiPinJJDEntity(JSONArray array){
		try {
			// A null or empty array skips the delete, so the old rows stay in place. Only a
			// non-empty array replaces the table's contents.
			if(array != null && array.length() > 0){
				// The table is emptied before the loop. If an insert throws partway, the old rows
				// are already gone and only the entries stored before the failure remain.
				InitServer<BeiPinJJDEntity> is = new InitServer<BeiPinJJDEntity>(contex, BeiPinJJDEntity.class);
				//先清楚表内数据
				is.deleteTrain();
				BeiPinJJDEntity entity = null;
				JSONObject json = null;
				for(int i=0 ; i<array.length() ; i++){
					// optJSONObject gives null for elements that are not objects, and those
					// elements are skipped. optString stores "" for any missing key.
					json = array.optJSONObject(i);
					if(json != null){
						entity = new BeiPinJJDEntity();
						entity.setName(json.optString("name"));
						entity.setValue(json.optString("value"));
						entity.setDanwei(json.optString("danwei"));
						entity.setNum(json.optString("num"));
						entity.setCls1(json.optString("cls1"));
						entity.setCls2(json.optString("cls2"));
						is.insertTrainClient(entity);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public boolean saveLCXunGengEntity(String checi,String date,String time,
			String local,String uuid){
		try {
			// The table is emptied on every call, so it holds at most the one record written here.
			InitServer<LCXunGengEntity> is = new InitServer<LCXunGengEntity>(contex, LCXunGengEntity.class);
			//先清楚表内数据
			is.deleteTrain();
			LCXunGengEntity entity = new LCXunGengEntity();
			entity.setCheci(checi);
			entity.setDate(date);
			entity.setTime(time);
			entity.setLocal(local);
			entity.setUuid(uuid);
			is.insertTrainClient(entity);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public List<LCXunGengEntity> getLCXunGengEntityList(){
		InitServer<LCXunGengEntity> is = null;
		List<LCXunGengEntity> list = null;
		try {
			is = new InitServer<LCXunGengEntity>(contex, LCXunGengEntity.class);
			list = is.getClientInfoList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 保存基本信息数据
	 * @param array
	 * @return
	 */
	public boolean saveWSMainOneEntity(JSONArray array){
		try {
			if(array != null && array.length() > 0){
				InitServer<WSMainOneEntity> is = new InitServer<WSMainOneEntity>(contex, WSMainOneEntity.class);
				//先清楚表内数据
				is.deleteTrain();
				WSMainOneEntity entity = null;
				JSONObject json = null;
				for(int i=0 ; i<array.length() ; i++){
					json = array.optJSONObject(i);
					if(json != null){
						entity = new WSMainOneEntity();
						// num is the element's 1-based position in the source array, and skipped
						// elements still count. If element 1 is not an object, the stored rows get
						// num "1" and "3".
						entity.setNum(i+1+"");
						entity.setValue(json.optString("value"));
						entity.setQy(json.optString("qy"));
						entity.setBz(json.optString("bz"));
						entity.setSj(json.optString("bz"));
						is.insertTrainClient(entity);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 获取基本信息对象集合
	 * @return
	 */
	public List<WSMainOneEntity> getWSMainOneEntityList(){
		InitServer<WSMainOneEntity> is = null;
		List<WSMainOneEntity> list = null;
		try {
			is = new InitServer<WSMainOneEntity>(contex, WSMainOneEntity.class);
			list = is.getClientInfoList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 根据 value 修改对应的实际值
	 * @param value
	 * @param sj
	 * @return
	 */
	public boolean updateWSMainOneEntity(String value,String sj){
		boolean flag = false;
		try {
			//1.根据 value 查询对象
			InitServer<WSMainOneEntity> is = new InitServer<WSMainOneEntity>(contex, WSMainOneEntity.class);
			Map<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put("value", value);
			// Only the first row whose value matches is changed. Any further matches keep their
			// old sj.
			List<WSMainOneEntity> list = is.getClientInfoList(hashMap);
			//2.有对象 修改 SJ 值   更新到数据库
			if(list != null && list.size() > 0){
				WSMainOneEntity entity = null;
				entity = list.get(0);
				if(entity != null){
					entity.setSj(sj);
					// flag carries the result of updateObject. It stays false when nothing
					// matches, when the first match is null, or when a call throws.
					flag = is.updateObject(entity);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}
	
	
	public boolean saveWSMainTwoEntity(JSONArray array){
		try {
			if(array != null && array.length() > 0){
				InitServer<WSMainTwoEntity> is = new InitServer<WSMainTwoEntity>(contex, WSMainTwoEntity.class);
				//先清楚表内数据
				is.deleteTrain();
				WSMainTwoEntity entity = null;
				JSONObject json = null;
				for(int i=0 ; i<array.length() ; i++){
					json = array.optJSONObject(i);
					if(json != null){
						entity = new WSMainTwoEntity();
						entity.setNum(i+1+"");
						entity.setValue(json.optString("value"));
						entity.setName(json.optString("name"));
						entity.setSj(json.optString("bz"));
						entity.setBz(json.optString("bz"));
						entity.setValue2(json.optString("value2"));
						is.insertTrainClient(entity);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 获取基本信息对象集合
	 * @return
	 */
	public List<WSMainTwoEntity> getWSMainTwoEntityList(String value2){
		InitServer<WSMainTwoEntity> is = null;
		List<WSMainTwoEntity> list = null;
		try {
			is = new InitServer<WSMainTwoEntity>(contex, WSMainTwoEntity.class);
			Map<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put("value", value2);
			list = is.getClientInfoList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	public boolean updateWSMainTwoEntity(WSMainTwoEntity entity){
		boolean flag = false;
		try {
			//1.根据entity 编辑  更新到数据库
			if(entity != null){
				InitServer<WSMainTwoEntity> is = new InitServer<WSMainTwoEntity>(contex, WSMainTwoEntity.class);
				flag = is.updateObject(entity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}
	
	
	public boolean saveJDQueryEntity(JSONArray array){
		try {
			if(array != null && array.length() > 0){
				InitServer<JDQueryEntity> is = new InitServer<JDQueryEntity>(contex, JDQueryEntity.class);
				//先清楚表内数据
				is.deleteTrain();
				JDQueryEntity entity = null;
				JSONObject json = null;
				for(int i=0 ; i<array.length() ; i++){
					json = array.optJSONObject(i);
					if(json != null){
						entity = new JDQueryEntity();
						entity.setNum(i+1+"");
						entity.setCls(json.optString("cls"));
						entity.setContent(json.optString("content"));
						entity.setJstime(json.optString("jstime"));
						entity.setMsgid(json.optString("msgid"));
						// Every freshly loaded row starts with sign "0".
						entity.setSign("0");
						is.insertTrainClient(entity);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 获取详情 查询 对象集合
	 * @return
	 */
	public List<JDQueryEntity> getJDQueryEntityList(){
		InitServer<JDQueryEntity> is = null;
		List<JDQueryEntity> list = null;
		try {
			is = new InitServer<JDQueryEntity>(contex, JDQueryEntity.class);
			list = is.getClientInfoList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 删除查询详情集合
	 */
	public void deleteJDQueryEntityList(){
		InitServer<JDQueryEntity> is = null;
		is = new InitServer<JDQueryEntity>(contex, JDQueryEntity.class);
		// Unlike the other methods, this call is not wrapped in try, so a failure in InitServer
		// reaches the caller.
		is.deleteTrain();
	}
	/**
	 * 获取问题录入对象集合
	 * @return
	 */
	public List<WenTiLuRuEntity> getWenTiLuRuEntityList(String cls){
		InitServer<WenTiLuRuEntity> is = null;
		List<WenTiLuRuEntity> list = null;
		try {
			is = new InitServer<WenTiLuRuEntity>(contex, WenTiLuRuEntity.class);
			Map<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put("cls", cls);
			list = is.getClientInfoList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * 乘务记录信息 新增一条数据
	 * @param checi
	 * @param cxh
	 * @param squjian
	 * @param esqujian
	 * @param time
	 * @param bumen
	 * @param banzu
	 * @param content
	 * @param fen
	 * @param koue
	 * @param img
	 * @param wenti
	 * @param bufen
	 * @param wtcls
	 * @param wtdian
	 * @param wtmsg
	 * @param ceng
	 * @param jcfs
	 * @param lcz
	 * @param savetime
	 * @return
	 */
	public boolean saveGanBuTianChengEntity(String checi, String cxh,
			String squjian, String esqujian, String time, String bumen,
			String banzu, String content, String fen, String koue,
			String img, String wenti, String bufen, String wtcls,
			String wtdian, String wtmsg,String ceng, String jcfs, String lcz,String savetime){
		try {
			// The table is emptied on every call, so it holds at most the one record written here.
			InitServer<GanBuTianChengEntity> is = new InitServer<GanBuTianChengEntity>(contex, GanBuTianChengEntity.class);
			//先清楚表内数据
			is.deleteTrain();
			GanBuTianChengEntity entity = new GanBuTianChengEntity();
			entity.setCheci(checi);
			entity.setCxh(cxh);
			entity.setSqujian(squjian);
			entity.setEsqujian(esqujian);
			entity.setTime(time);
			entity.setBumen(bumen);
			entity.setBanzu(banzu);
			entity.setContent(content);
			entity.setFen(fen);
			entity.setKoue(koue);
			entity.setImg(img);
			entity.setWenti(wenti);
			entity.setBufen(bufen);
			entity.setWtcls(wtcls);
			entity.setWtdian(wtdian);
			entity.setWtmsg(wtmsg);
			entity.setCeng(ceng);
			entity.setJcfs(jcfs);
			entity.setLcz(lcz);
			entity.setSavetime(savetime);
			is.insertTrainClient(entity);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 保存备品查询达 本地
	 * @param checi
	 * @param sdate
	 * @param stime
	 * @param ck
	 * @param value
	 * @param name
	 * @return
	 */
	public boolean saveBeiPinAllEntity(String checi, String sdate,
			String stime, String ck, String value, String name){
		try {
			// The table is emptied on every call, so it holds at most the one record written here.
			InitServer<BeiPinAllEntity> is = new InitServer<BeiPinAllEntity>(contex, BeiPinAllEntity.class);
			//先清楚表内数据
			is.deleteTrain();
			BeiPinAllEntity entity = new BeiPinAllEntity();
			entity.setCheci(checi);
			entity.setSdate(sdate);
			entity.setStime(stime);
			entity.setCk(ck);
			entity.setValue(value);
			entity.setName(name);
			is.insertTrainClient(entity);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 录入信息 到本Table
	 * @param checi
	 * @param date
	 * @param time
	 * @param nfcid
	 * @param cxh
	 * @param cm
	 * @param zd
	 * @param ks
	 * @param cy
	 * @param ws
	 * @param bp
	 * @param dsl
	 * @param qs
	 * @param other
	 * @param uuid
	 * @param local
	 * @param lruuid
	 * @return
	 */
	public boolean saveLieCheXunShiEntity(String checi, String date,String time, String nfcid, String cxh, String cm,
			String zd, String ks, String cy, String ws, String bp, String dsl,
			String qs, String other, String uuid, String local,String lruuid){
		try {
			// The table is emptied on every call, so the lookups by uuid, lruuid, or
			// checi/date/time/local can only find the record from the latest call.
			InitServer<LieCheXunShiEntity> is = new InitServer<LieCheXunShiEntity>(contex, LieCheXunShiEntity.class);
			//先清楚表内数据
			is.deleteTrain();
			LieCheXunShiEntity entity = new LieCheXunShiEntity();
			entity.setCheci(checi);
			entity.setDate(date);
			entity.setTime(time);
			entity.setNfcid(nfcid);
			entity.setCxh(cxh);
			entity.setCm(cm);
			entity.setZd(zd);
			entity.setKs(ks);
			entity.setCy(cy);
			entity.setWs(ws);
			entity.setBp(bp);
			entity.setDsl(dsl);
			entity.setQs(qs);
			entity.setOther(other);
			entity.setUuid(uuid);
			entity.setLocal(local);
			entity.setLruuid(lruuid);
			is.insertTrainClient(entity);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public List<LieCheXunShiEntity> getLeiCheXunShiEntityList(){
		InitServer<LieCheXunShiEntity> is = null;
		List<LieCheXunShiEntity> list = null;
		try {
			is = new InitServer<LieCheXunShiEntity>(contex, LieCheXunShiEntity.class);
			list = is.getClientInfoList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	public List<LieCheXunShiEntity> getLieCheXunShiEntityList(String uuid){
		InitServer<LieCheXunShiEntity> is = null;
		List<LieCheXunShiEntity> list = null;
		try {
			is = new InitServer<LieCheXunShiEntity>(contex, LieCheXunShiEntity.class);
			Map<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put("uuid", uuid);
			// Matches rows on uuid only. Because saving empties the table, this finds at most the
			// latest record.
			list = is.getClientInfoList(hashMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 根据条件获取当前车次当前UUID 结果集合
	 * @return
	 */
	public List<LieCheXunShiEntity> getLieCheXunShiEntity(String lruuid){
		InitServer<LieCheXunShiEntity> is = null;
		List<LieCheXunShiEntity> list = null;
		try {
			is = new InitServer<LieCheXunShiEntity>(contex, LieCheXunShiEntity.class);
			Map<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put("lruuid", lruuid);
			list = is.getClientInfoList(hashMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	public List<LieCheXunShiEntity> getLieCheXunShiEntityList(String checi,String date,
			String time,String local){
		InitServer<LieCheXunShiEntity> is = null;
		List<LieCheXunShiEntity> list = null;
		try {
			is = new InitServer<LieCheXunShiEntity>(contex, LieCheXunShiEntity.class);
			Map<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put("checi", checi);
			hashMap.put("date", date);
			hashMap.put("time", time);
			hashMap.put("local", local);
			list = is.getClientInfoList(hashMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	public List<LieCheXunShiLRXXEntity> getLieCheXunShiLRXXEntityList(){
		InitServer<LieCheXunShiLRXXEntity> is = null;
		List<LieCheXunShiLRXXEntity> list = null;
		try {
			is = new InitServer<LieCheXunShiLRXXEntity>(contex, LieCheXunShiLRXXEntity.class);
			list = is.getClientInfoList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	public boolean updateLieCheXunShiLRXXEntity(String checi,String date
			,String time,String endtime){
		InitServer<LieCheXunShiLRXXEntity> is = null;
		List<LieCheXunShiLRXXEntity> list = null;
		try {
			is = new InitServer<LieCheXunShiLRXXEntity>(contex, LieCheXunShiLRXXEntity.class);
			Map<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put("checi", checi);
			hashMap.put("date", date);
			hashMap.put("time", time);
			list = is.getClientInfoList(hashMap);
			// Only the first row matching checi, date and time gets the new endtime.
			if(list != null && list.size() > 0)
			{
				//可编辑
				LieCheXunShiLRXXEntity entity = list.get(0);
				entity.setEndtime(endtime);
				is.updateObject(entity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * 保存列车信询信息负持的 具体主题项目
	 * @param checi
	 * @param date
	 * @param time
	 * @param local
	 * @param cls
	 * @param endtime
	 * @param uuid
	 * @return
	 */
	public boolean saveLieCheXunShiTJXXEntity(String checi, String date,String time, String local,
			String cls,String endtime,String uuid){
		try {
			// There is no deleteTrain here, so each call adds a row beside the earlier ones.
			InitServer<LieCheXunShiLRXXEntity> is = new InitServer<LieCheXunShiLRXXEntity>(contex, LieCheXunShiLRXXEntity.class);
			LieCheXunShiLRXXEntity entity = new LieCheXunShiLRXXEntity();
			entity.setCheci(checi);
			entity.setDate(date);
			entity.setTime(time);
			entity.setLocal(local);
			entity.setCls(cls);
			entity.setEndtime(endtime);
			entity.setUuid(uuid);
			is.insertTrainClient(entity);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 清空表
	 */
	public void delAllCwList(){
		try {
			// Exceptions are caught and printed here, so the caller does not learn that a clear
			// failed.
			InitServer<EntityCwrzList> is = new InitServer<EntityCwrzList>(contex, EntityCwrzList.class);
			is.deleteTrain();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 专用语句存储
	 * @param array
	 * @return
	 */
	public boolean saveWGWCLWeiChuLiEntity(JSONArray array){
		try {
			if(array != null && array.length() > 0){
				InitServer<GWCLWeiChuLiEntity> is = new InitServer<GWCLWeiChuLiEntity>(contex, GWCLWeiChuLiEntity.class);
				//先清楚表内数据
				is.deleteTrain();
				GWCLWeiChuLiEntity entity = null;
				JSONObject json = null;
				for(int i=0 ; i<array.length() ; i++){
					json = array.optJSONObject(i);
					if(json != null){
						entity = new GWCLWeiChuLiEntity();
						// num follows the same 1-based array position, and skipped elements still
						// count.
						entity.setNum(i+1+"");
						entity.setName(json.optString("name"));
						entity.setJstime(json.optString("jstime"));
						entity.setMsgid(json.optString("msgid"));
						entity.setCls(json.optString("cls"));
						is.insertTrainClient(entity);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 根据条件查询列表
	 * @param num
	 * @param name
	 * @param jstime
	 * @param msgid
	 * @param cls
	 * @return
	 */
	public List<GWCLWeiChuLiEntity> getGWCLWeiChuLiEntityList(String num,String name,
			String jstime,String msgid,String cls){
		InitServer<GWCLWeiChuLiEntity> is = null;
		List<GWCLWeiChuLiEntity> list = null;
		try {
			is = new InitServer<GWCLWeiChuLiEntity>(contex, GWCLWeiChuLiEntity.class);
			Map<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put("num", num);
			hashMap.put("name", name);
			hashMap.put("jstime", jstime);
			hashMap.put("msgid", msgid);
			hashMap.put("cls", cls);
			list = is.getClientInfoList(hashMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/*********************************出乘告知 *************************************/
	public boolean saveChuChengGaoZhiEntity(JSONArray array){
		try {
			InitServer<ChuChengGaoZhiEntity> is = new InitServer<ChuChengGaoZhiEntity>(contex, ChuChengGaoZhiEntity.class);
			//先清楚表内数据
			is.deleteTrain();
			if(array != null && array.length() > 0){
				ChuChengGaoZhiEntity entity = null;
				JSONObject json = null;
				for(int i=0 ; i<array.length() ; i++){
					json = array.optJSONObject(i);
					if(json != null){
						entity = new ChuChengGaoZhiEntity();
						// num follows the same 1-based array position, and skipped elements still
						// count.
						entity.setNum(i+1+"");
						entity.setGzdid(json.optString("gzdid"));
						entity.setCheci(json.optString("checi"));
						entity.setBz(json.optString("bz"));
						entity.setPb(json.optString("pb"));
						entity.setKl(json.optString("kl"));
						entity.setBp(json.optString("bp"));
						entity.setClbj(json.optString("clbj"));
						entity.setZdrw(json.optString("zdrw"));
						is.insertTrainClient(entity);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 获取集合
	 * @return
	 */
	public List<ChuChengGaoZhiEntity> getChuChengGaoZhiEntityList(){
		InitServer<ChuChengGaoZhiEntity> is = null;
		List<ChuChengGaoZhiEntity> list = null;
		try {
			is = new InitServer<ChuChengGaoZhiEntity>(contex, ChuChengGaoZhiEntity.class);
			list = is.getClientInfoList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	public ChuChengGaoZhiEntity getChuChengGaoZhiEntity(String gzdid){
		InitServer<ChuChengGaoZhiEntity> is = null;
		ChuChengGaoZhiEntity entity = null;
		try {
			is = new InitServer<ChuChengGaoZhiEntity>(contex, ChuChengGaoZhiEntity.class);
			Map<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put("gzdid", gzdid);
			List<ChuChengGaoZhiEntity> list = is.getClientInfoList(hashMap);
			// Returns the first row for gzdid, or null when there is none or the query throws.
			if(list != null && list.size() > 0){
				entity = list.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return entity;
	}
	public boolean saveDeptShengChanFunctionEntity(JSONArray array){
		try {
			if(array != null && array.length() > 0){
				InitServer<DeptShengChanFunctionEntity> is = new InitServer<DeptShengChanFunctionEntity>(contex, DeptShengChanFunctionEntity.class);
				//先清楚表内数据
				is.deleteTrain();
				DeptShengChanFunctionEntity entity = null;
				JSONObject json = null;
				for(int i=0 ; i<array.length() ; i++){
					json = array.optJSONObject(i);
					if(json != null){
						entity = new DeptShengChanFunctionEntity();
						entity.setValue(json.optString("value"));
						entity.setName(json.optString("name"));
						entity.setType(json.optString("type"));
						// The server key "iscd" is stored as isChedi.
						entity.setIsChedi(json.optString("iscd"));
						is.insertTrainClient(entity);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 获取功能类别集合
	 * @return
	 */
	public List<DeptShengChanFunctionEntity> getDeptShengChanFunctionEntityList(){
		InitServer<DeptShengChanFunctionEntity> is = null;
		List<DeptShengChanFunctionEntity> list = null;
		try {
			is = new InitServer<DeptShengChanFunctionEntity>(contex, DeptShengChanFunctionEntity.class);
			list = is.getClientInfoList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	public boolean saveDeptShengChanQuyuEntity(JSONArray array){
		try {
			if(array != null && array.length() > 0){
				InitServer<DeptShengChanQuyuEntity> is = new InitServer<DeptShengChanQuyuEntity>(contex, DeptShengChanQuyuEntity.class);
				//先清楚表内数据
				is.deleteTrain();
				DeptShengChanQuyuEntity entity = null;
				JSONObject json = null;
				for(int i=0 ; i<array.length() ; i++){
					json = array.optJSONObject(i);
					if(json != null){
						entity = new DeptShengChanQuyuEntity();
						entity.setValue(json.optString("value"));
						entity.setName(json.optString("name"));
						// The server's "root" value is stored as functionValue, which is the
						// column getDeptShengChanQuyuEntityList filters on.
						entity.setFunctionValue(json.optString("root"));
						is.insertTrainClient(entity);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 获取生产区域集合
	 * @return
	 */
	public List<DeptShengChanQuyuEntity> getDeptShengChanQuyuEntityList(String functionValue){
		InitServer<DeptShengChanQuyuEntity> is = null;
		List<DeptShengChanQuyuEntity> list = null;
		try {
			is = new InitServer<DeptShengChanQuyuEntity>(contex, DeptShengChanQuyuEntity.class);
			Map<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put("functionValue", functionValue);
			list = is.getClientInfoList(hashMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	
	public boolean saveDeptShengChanAddressEntity(JSONArray array){
		try {
			if(array != null && array.length() > 0){
				InitServer<DeptShengChanAddressEntity> is = new InitServer<DeptShengChanAddressEntity>(contex, DeptShengChanAddressEntity.class);
				//先清楚表内数据
				is.deleteTrain();
				DeptShengChanAddressEntity entity = null;
				JSONObject json = null;
				for(int i=0 ; i<array.length() ; i++){
					json = array.optJSONObject(i);
					if(json != null){
						entity = new DeptShengChanAddressEntity();
						entity.setValue(json.optString("value"));
						entity.setName(json.optString("name"));
						// The server's "root" value is stored as quyuValue, which is the column
						// getDeptShengChanAddressEntityList filters on.
						entity.setQuyuValue(json.optString("root"));
						entity.setBiaozhun(json.optString("biaozhun"));
						is.insertTrainClient(entity);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 获取生产地址集合
	 * @return
	 */
	public List<DeptShengChanAddressEntity> getDeptShengChanAddressEntityList(String quyuValue){
		InitServer<DeptShengChanAddressEntity> is = null;
		List<DeptShengChanAddressEntity> list = null;
		try {
			is = new InitServer<DeptShengChanAddressEntity>(contex, DeptShengChanAddressEntity.class);
			Map<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put("quyuValue", quyuValue);
			list = is.getClientInfoList(hashMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

    /**
     * 保存厂检、车检人员生产人员明细表
     *
     * @param jsonArray
     * @return 始终返回 false
     */

    public boolean saveDeptShengChanDetailEntity(JSONArray jsonArray) {
        boolean stoSuccess = false;
        try {
            if (jsonArray != null && jsonArray.length() > 0) {
                // The table is cleared only when the array has elements, so null or empty input
                // keeps the old rows. Clearing before inserting makes the table mirror the latest
                // array.
                InitServer<DeptShengChanDetailEntity> serverModel = new InitServer<>(contex, DeptShengChanDetailEntity.class);
                // 清空表
                serverModel.deleteTrain();

                // 然后再向表中添加全部数据
                for (int j = 0; j < jsonArray.length(); j++) {
                    // Non-object elements come back null and are skipped.
                    JSONObject ob = jsonArray.optJSONObject(j);
                    if (ob != null) {
                        DeptShengChanDetailEntity entity = new DeptShengChanDetailEntity();
                        entity.setValue(ob.optString("value"));
                        entity.setName(ob.optString("name"));
                        entity.setFenshu(ob.optString("fen"));
                        entity.setAddressValue(ob.optString("root"));

                        serverModel.insertTrainClient(entity);
                    }
                }

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return stoSuccess;
    }

    /**
     * 按消息内容删除消息
     *
     * @param jsonArray
     * @param type      消息类型
     */

    public void delMainMsgEntity(JSONArray jsonArray, int type) {
        try {

            if (jsonArray != null && jsonArray.length() > 0) {
                InitServer<MainMsgEntity> serverModel = new InitServer<>(contex, MainMsgEntity.class);
                for (int j = 0; j < jsonArray.length(); j++) {

                    JSONObject ob = jsonArray.optJSONObject(j);
                    if (ob != null) {
                        Map<String, Object> params = new HashMap<String, Object>();
                        // The match is on the message text within one class, so every row with
                        // identical text in that class is removed. A missing "msg" key matches
                        // rows whose text is empty, because optString returns "".
                        params.put("msg", ob.optString("msg"));
                        params.put("msgcls", type);
                        List<MainMsgEntity> listTemp = serverModel.getClientInfoList(params);
                        if (listTemp != null && listTemp.size() > 0) {
                            for (int i = 0; i < listTemp.size(); i++) {
                                serverModel.deleteOneData(listTemp.get(i));
                            }

                        }

                    }
                }

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void delMainMsgEntityByMsgId(JSONArray jsonArray,int type) {
        try {

            if (jsonArray != null && jsonArray.length() > 0) {
                InitServer<MainMsgEntity> serverModel = new InitServer<>(contex, MainMsgEntity.class);
                for (int j = 0; j < jsonArray.length(); j++) {

                    JSONObject ob = jsonArray.optJSONObject(j);
                    if (ob != null) {
                        Map<String, Object> params = new HashMap<String, Object>();
                        // Every row with this msgid in the class is removed, for any employee.
                        params.put("msgid", ob.optString("msgid"));
                        params.put("msgcls",  type);
                        List<MainMsgEntity> listTemp = serverModel.getClientInfoList(params);
                        if (listTemp != null && listTemp.size() > 0) {
                            for (int i = 0; i < listTemp.size(); i++) {
                                serverModel.deleteOneData(listTemp.get(i));
                            }

                        }

                    }
                }

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This clears the whole message table for all employees and classes.
     */
    public void delAllMainMsgEntity(    ) {
        try {


            InitServer<MainMsgEntity> serverModel = new InitServer<>(contex, MainMsgEntity.class);
            serverModel.deleteTrain();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean saveMainMsgEntity(JSONArray jsonArray, int type) {
        boolean stoSuccess = false;
        try {

            if (jsonArray != null && jsonArray.length() > 0) {
                // Nothing is checked for duplicates, so the same mid sent twice is stored as two
                // rows.
                InitServer<MainMsgEntity> serverModel = new InitServer<>(contex, MainMsgEntity.class);


                for (int j = 0; j < jsonArray.length(); j++) {

                    JSONObject ob = jsonArray.optJSONObject(j);
                    if (ob != null) {
                        String shijian = ob.optString("time");
                        MainMsgEntity entity = new MainMsgEntity();
                        // The id is read from the JSON key "mid", while delMainMsgEntityByMsgId
                        // reads the key "msgid" from its payload.
                        entity.setMsgid(ob.optString("mid"));
                        entity.setMintime(ob.optString("mtime"));
                        entity.setMsg(ob.optString("msg"));
                        // Style "0" is the value getNewMsgCount and getNewMsgCountAll filter on as
                        // unread.
                        entity.setStyle("0");//消息是未读
                        entity.setTime(shijian);
                        entity.setType(ob.optString("type"));//类型
                        // Rows are tagged with the current employee so the per-eid unread queries
                        // find them.
                        entity.setEid(sharePrefBaseData.getCurrentEmployee());
                        entity.setIsnew("1");
                        // Count "1" makes each saved row add one in getNewMsgCountAll.
                        entity.setCount("1");
                        entity.setCls(ob.optString("cls"));
                        entity.setOther(ob.optString("other"));
                        String etimeTemp = ob.optString("etime");
                        // Any non-empty etime is written as the Kyzy last time whatever the type.
                        // An empty one becomes "0", and that "0" is then stored for types 1, 3, 4
                        // and 7.
                        if (etimeTemp != null && etimeTemp.length() > 0) {
                            sharePrefBaseData.setKyzyLast(etimeTemp);
                        } else {
                            etimeTemp = "0";
                        }
                        entity.setMsgcls("" + type);//消息类型
                        // Types 2 and 6 store the time field rather than etime, and other types
                        // store nothing. Every row overwrites the stored value, so the last row of
                        // the array decides it.
                        if (type == 1) {//存储电报时间
                            sharePrefBaseData.setDbMsgLast(etimeTemp);
                        } else if (type == 2) {//存储消息时间
                            sharePrefBaseData.setMainMsgLast(shijian);
                        } else if (type == 3) {//存储客运值乘时间
                            sharePrefBaseData.setKyzyLast(etimeTemp);
                        } else if (type == 4) {
                            sharePrefBaseData.setZchcMsgLast(etimeTemp);
                        } else if (type == 6) {//存储回复时间
                            sharePrefBaseData.setMainChatMsgLast(shijian);
                        } else if (type == 7) {//存储调令时间
                            sharePrefBaseData.setDiaoLingLastTime(etimeTemp);
                        }


                        serverModel.insertTrainClient(entity);

                    }
                }

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return stoSuccess;
    }

    public void updateMainMsgEntityByMid(String type, JSONArray jsonArray, int msgClass) {

        try {
            InitServer<MainMsgEntity> serverModel = new InitServer<>(contex, MainMsgEntity.class);


            Map<String, Object> params = new HashMap<String, Object>();
            params.put("type", type);
            // Every row with this type is removed, for all employees and message classes, before
            // the new array is saved. An empty or null array therefore leaves no rows of the type
            // behind.
            List<MainMsgEntity> listTemp = serverModel.getClientInfoList(params);
            if (listTemp != null && listTemp.size() > 0) {


                for (int i = 0; i < listTemp.size(); i++) {
                    serverModel.deleteOneData(listTemp.get(i));
                }
            }
            // msgClass is stored as msgcls on the new rows. It is not part of the delete query
            // above.
            saveMainMsgEntity(jsonArray, msgClass);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<MainMsgEntity> getMainMsgListByIdAndType(String eid, String type) {
        // Stays null if the query throws, so callers must handle null.
        List<MainMsgEntity> pzFlagTemp = null;
        try {

            InitServer<MainMsgEntity> serverModel = new InitServer<>(contex, MainMsgEntity.class);
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("type", type);
            params.put("eid", eid);

            pzFlagTemp = serverModel.getClientInfoList(params);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return pzFlagTemp;
    }

    public void updateMainMsgById(String msgid, String type, String eid, String time) {
        List<MainMsgEntity> pzFlagTemp = null;
        try {

            InitServer<MainMsgEntity> serverModel = new InitServer<>(contex, MainMsgEntity.class);
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("msgid", msgid);
            params.put("type", type);
            params.put("eid", eid);


            // Every row matching msgid, type and eid gets the new time.
            pzFlagTemp = serverModel.getClientInfoList(params);
            if (pzFlagTemp != null && pzFlagTemp.size() > 0) {
                for (int j = 0; j < pzFlagTemp.size(); j++) {
                    MainMsgEntity temp = pzFlagTemp.get(j);
                    temp.setTime(time);

                    serverModel.updateObject(temp);

                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteMainMsgEntityByMid(String type, String msg) {
        try {

            InitServer<MainMsgEntity> serverModel = new InitServer<>(contex, MainMsgEntity.class);
            Map<String, Object> params = new HashMap<String, Object>();
            // Every row of this type is deleted, for all employees and classes.
            params.put("type", type);


            List<MainMsgEntity> pzFlagTemp = serverModel.getClientInfoList(params);
            if (pzFlagTemp != null && pzFlagTemp.size() > 0) {


                for (int j = 0; j < pzFlagTemp.size(); j++) {
                    serverModel.deleteOneData(pzFlagTemp.get(j));
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteChatMsgEntityByMid(String type, String msgid) {
        try {

            InitServer<MainMsgEntity> serverModel = new InitServer<>(contex, MainMsgEntity.class);
            Map<String, Object> params = new HashMap<String, Object>();
            // The match is on type and msgid only, so rows of any employee are removed.
            params.put("type", type);
            params.put("msgid", msgid);


            List<MainMsgEntity> pzFlagTemp = serverModel.getClientInfoList(params);
            if (pzFlagTemp != null && pzFlagTemp.size() > 0) {


                for (int j = 0; j < pzFlagTemp.size(); j++) {
                    serverModel.deleteOneData(pzFlagTemp.get(j));
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取电报未读总头数
     *
     * @param eid
     */
    public int getNewMsgCount(String eid) {
        int countNew = 0;
        List<MainMsgEntity> pzFlagTemp = new ArrayList<>();

        try {
            InitServer<MainMsgEntity> serverModel = new InitServer<>(contex, MainMsgEntity.class);
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("eid", eid);
            params.put("style", "0");
            pzFlagTemp = serverModel.getClientInfoList(params);
            // A non-null list always has a size of at least 0, so only the null check matters.
            if (pzFlagTemp != null && pzFlagTemp.size() >= 0) {
                countNew = pzFlagTemp.size();
            }
//        运行安全晚点
            List<GongDanMessageEntity> listGongdan = getListGongDan_weiqian();
            if (listGongdan != null && listGongdan.size() > 0) {
                // Each non-empty category adds exactly 1, however many items it holds. For
                // example, 3 unread messages, 5 in-progress work orders and no late records give 4
                // here. getNewMsgCountAll adds the list sizes instead.
                countNew += 1;
            }
            List<WanDianInfoEntity> listWandian = getWanDianInfoEntityWeiqian();
            if (listWandian != null && listWandian.size() > 0) {
                countNew += 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return countNew;
    }

    /**
     * 获取电报未读总条数
     *
     * @param eid
     */
    public int getNewMsgCountAll(String eid) {
        int countNew = 0;
        List<MainMsgEntity> pzFlagTemp = new ArrayList<>();

        try {
            InitServer<MainMsgEntity> serverModel = new InitServer<>(contex, MainMsgEntity.class);
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("eid", eid);
            params.put("style", "0");
            pzFlagTemp = serverModel.getClientInfoList(params);
            if (pzFlagTemp != null && pzFlagTemp.size() >= 0) {
                for (int j = 0; j < pzFlagTemp.size(); j++) {
                    MainMsgEntity entity = pzFlagTemp.get(j);
                    String counts = entity.getCount();
                    if (counts != null) {
                        // A non-numeric count makes parseInt throw, and the catch below then
                        // returns the partial sum. For example, counts "1", "1", "x" return 2, and
                        // the work-order, late and map counts are never added.
                        countNew += Integer.parseInt(counts);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return countNew;
        }

        // This is a separate try so a failure in these extra counts keeps the message total
        // already summed.
        try {
//        运行安全晚点
            List<GongDanMessageEntity> listGongdan = getListGongDan_weiqian();
            if (listGongdan != null && listGongdan.size() > 0) {
                countNew += listGongdan.size();
            }
            List<WanDianInfoEntity> listWandian = getWanDianInfoEntityWeiqian();
            if (listWandian != null && listWandian.size() > 0) {
                countNew += listWandian.size();
            }
            // 有地图请求消息时再计一条
            if (!TextUtils.isEmpty(sharePrefBaseData.getMapMsgid())) {
                // A pending map request counts as a single item.
                countNew += 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return countNew;
    }
//    运行安全晚点 开始

    /**
     * 存储晚点登记信息
     *
     * @param jsonArray
     * @return 最后一次插入是否成功
     */
    public boolean AddWanDianInfoEntity(JSONArray jsonArray) {
        boolean ok = false;
        try {

            InitServer<WanDianInfoEntity> serverModel = new InitServer<>(contex, WanDianInfoEntity.class);
            if (jsonArray != null && jsonArray.length() > 0) {

                for (int i = 0; i < jsonArray.length(); i++) {
                    // A non-object element gives null here and the next call throws. The method
                    // then returns false, and rows inserted earlier in the loop stay.
                    JSONObject jsonObject = jsonArray.optJSONObject(i);

                    Map<String, Object> params = new HashMap<>();
                    params.put("lateId", jsonObject.optString("lateid"));//运行编号
                    List<WanDianInfoEntity> listInfoLate = new ArrayList<>();
                    listInfoLate = serverModel.getClientInfoList(params);
                    // Only unknown lateids are inserted. Existing rows are never overwritten, so
                    // their signed flag survives a resend.
                    if (listInfoLate == null || listInfoLate.size() <= 0) {
                        WanDianInfoEntity entity = new WanDianInfoEntity();
                        entity.setLateId(jsonObject.optString("lateid"));//运行编号
                        entity.setSftrain(jsonObject.optString("sftrain"));//车次
                        entity.setSfdate(jsonObject.optString("sfdate"));//批次
                        entity.setSftime(jsonObject.optString("sftime"));//时刻
                        entity.setSfstation(jsonObject.optString("sfstation"));//始发站
                        entity.setZtrain(jsonObject.optString("ztrain"));//正方向车次
                        entity.setLatetime(jsonObject.optString("latetime"));//晚点时长
                        entity.setYuanyin(jsonObject.optString("yuanyin"));//原因
                        entity.setGonggao(jsonObject.optString("gonggao"));//公告
                        entity.setPlaceFrom(jsonObject.optString("placeFrom"));//始发站
                        entity.setPlaceTo(jsonObject.optString("placeTo"));//目的站
                        entity.setStatus(jsonObject.optString("status"));

                        entity.setQianshou(false);//是否签收

                        Calendar calendar = Calendar.getInstance();
                        // This receipt time is what DeleteWanDianInfoEntity measures its seven
                        // days from, so the age of a signed record counts from insertion, not from
                        // signing.
                        entity.setTime(calendar.getTimeInMillis());
                        // ok holds only the result of the last insert. It stays false when every
                        // lateid was already stored.
                        ok = serverModel.insertTrainClient(entity);

                    }

                }

            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return ok;
    }

    /**
     * 更新当前晚点信息的签收
     *
     * @param lateId
     */
    public void UpdateWanDianInfoEntity(String lateId) {
        WanDianInfoEntity temp = null;
        try {
            InitServer<WanDianInfoEntity> serverModel = new InitServer<>(contex, WanDianInfoEntity.class);
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("lateId", lateId);//运行编号

            List<WanDianInfoEntity> listTemp = new ArrayList<>();
            listTemp = serverModel.getClientInfoList(params);
            if (listTemp != null && listTemp.size() > 0) {
                // Only the first matching row is marked signed.
                temp = listTemp.get(0);
                temp.setQianshou(true);
                serverModel.updateObject(temp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return;

    }

    /**
     * 获取当前车的晚点登记记录
     */
    public List<WanDianInfoEntity> getWanDianInfoEntity() {
        // Stays null if the query throws, so callers must handle null.
        List<WanDianInfoEntity> listTemp = null;
        try {
            InitServer<WanDianInfoEntity> serverModel = new InitServer<>(contex, WanDianInfoEntity.class);
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("sftrain", sharePrefBaseData.getCurrentTrain());//车次号
            // Dashes are stripped from the start date before it is compared with sfdate.
            params.put("sfdate", sharePrefBaseData.getCurrentTrainStartDate().replace("-", ""));//批次

            listTemp = serverModel.getClientInfoList(params);


        } catch (Exception e) {
            e.printStackTrace();
        }
        return listTemp;
    }

    /**
     * 获取未签收的当前车的晚点登记记录
     */
    public List<WanDianInfoEntity> getWanDianInfoEntityWeiqian() {
        List<WanDianInfoEntity> listTemp = new ArrayList<>();
        try {
            // Signed records older than seven days are pruned on every call, including each badge
            // count through getNewMsgCount.
            DeleteWanDianInfoEntity();

            InitServer<WanDianInfoEntity> serverModel = new InitServer<>(contex, WanDianInfoEntity.class);
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("sftrain", sharePrefBaseData.getCurrentTrain());//车次号
            params.put("sfdate", sharePrefBaseData.getCurrentTrainStartDate().replace("-", ""));//批次
            params.put("isQianshou", false);//是否签收

            listTemp = serverModel.getClientInfoList(params);


        } catch (Exception e) {
            e.printStackTrace();
        }
        return listTemp;
    }

    /**
     * 删除签收超过七天的晚点记录
     */
    public void DeleteWanDianInfoEntity() {
        try {

            InitServer<WanDianInfoEntity> serverModel = new InitServer<>(contex, WanDianInfoEntity.class);
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("isQianshou", true);//是否签收
            List<WanDianInfoEntity> pzFlagTemp = new ArrayList<>();
            pzFlagTemp = serverModel.getClientInfoList(params);
            if (pzFlagTemp != null && pzFlagTemp.size() > 0) {
                Calendar calendar = Calendar.getInstance();
                // One snapshot of the current time is used so every record is compared against the
                // same instant.
                Long time = calendar.getTimeInMillis();
                for (WanDianInfoEntity entity : pzFlagTemp) {
                    Long shouci = entity.getTime();
                    Long stap = time - shouci;
                    // 604800000 ms is 7 × 24 × 3600 × 1000, or seven days. A row received 8 days
                    // ago gives stap ≈ 691200000, which is at least 604800000, so it is deleted.
                    // cha is only logged and has no effect on the outcome.
                    Long cha = stap - 604800000;
                    Log.e("晚点删除", cha + "");
                    if (stap >= 604800000) {
                        serverModel.deleteOneData(entity);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

//    运行安全晚点 结束

    /**
     * 保存工单信息
     *
     * @param jsonArray
     */
    public void AddGongDanMessageEntity(JSONArray jsonArray) {
        try {
            InitServer<GongDanMessageEntity> serverModel = new InitServer<>(contex, GongDanMessageEntity.class);
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    Map<String, Object> params = new HashMap<>();
                    // A work order is keyed by id plus the current employee group.
                    params.put("id", jsonObject.optString("id"));//工单ID
                    params.put("eid", sharePrefBaseData.getCurrentEmployeeGroup());//用户编号
                    List<GongDanMessageEntity> listInfoLate = new ArrayList<>();
                    listInfoLate = serverModel.getClientInfoList(params);
                    // Only the first match is deleted, and a fresh row is always inserted. Local
                    // changes such as status are replaced by the server copy.
                    if (listInfoLate != null && listInfoLate.size() > 0) {
//            删除旧数据
                        serverModel.deleteOneData(listInfoLate.get(0));
                    }


                    //            插入数据
                    GongDanMessageEntity entity = new GongDanMessageEntity();
                    entity.setId(jsonObject.optString("id"));//工单ID
                    entity.setEid(sharePrefBaseData.getCurrentEmployeeGroup());//用户编号
                    entity.setKind(jsonObject.optString("kind"));//工单类型：滞留工单——W，列检队——L，乘务终到登记——C，销活工单——A
                    entity.setType(jsonObject.optString("type"));//1、dpc 2、imp；
                    entity.setTpl_kind(jsonObject.optString("tpl_kind"));//如销活工单内模板内容（A1：一单俩卡模板  A2：自轮模板  A3：综合模板）
                    entity.setStatus(jsonObject.optString("status"));//A0：未读  A01：已读  A04：执行中  A05：已签收  A02：已销活  A03：已取消
                    entity.setContent(jsonObject.optString("content"));//内容
                    entity.setSummary(jsonObject.optString("summary"));//内容摘要
                    entity.setObject(jsonObject.toString());//全部内容

                    entity.setCause(jsonObject.optString("cause"));//销活被动原因描述
                    entity.setName(jsonObject.optString("name"));//发送者姓名
                    entity.setCheci(jsonObject.optString("f32"));//车次
                    entity.setDate(jsonObject.optString("f33"));//日期
                    entity.setLaiyuan(jsonObject.optString("f48"));//来源
                    String time_str = jsonObject.optString("createtime");
                    Calendar calendar = Calendar.getInstance();
                    // jieshou_time records when the order was received locally, separate from
                    // time, which is derived from f4.
                    entity.setJieshou_time(calendar.getTimeInMillis());


                    // A missing createtime falls back to getDatebySecond().
                    if (time_str != null && time_str.length() > 0) {
                        entity.setTime_str(time_str);
                    } else {
                        entity.setTime_str(getDatebySecond());
                    }

                    try {// //日期转换
                        String time = jsonObject.optString("f4");
                        if (time != null && time.length() > 0) {
                            // f4 must start with eight digits in yyyyMMdd order. Calendar months
                            // are 0-based, so "04" in positions 4–6 becomes month index 3. The
                            // time of day stays at the current time.
                            int nian = Integer.parseInt(time.substring(0, 4));// 获取截取的年
                            int yue = Integer.parseInt(time.substring(4, 6)) - 1;// 获取截取的月
                            int ri = Integer.parseInt(time.substring(6, 8));// 获取截取的日
                            calendar.set(nian, yue, ri);
                        } else {
                            calendar = Calendar.getInstance();
                        }
                        entity.setTime(calendar.getTimeInMillis());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    serverModel.insertTrainClient(entity);
                }


            }


        } catch (Exception e) {
            Log.e("数据存储--工单存储", e.getMessage());
            e.printStackTrace();
        }
        return;

    }

    /**
     * 更新工单接口
     *
     * @param entity
     */
    public void UpdateGongDanMessageEntity(GongDanMessageEntity entity) {
        GongDanMessageEntity temp = null;
        try {
            if (entity == null) {
                return;
            }
            InitServer<GongDanMessageEntity> serverModel = new InitServer<>(contex, GongDanMessageEntity.class);

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("id", entity.getId());//工单ID
            params.put("eid", sharePrefBaseData.getCurrentEmployeeGroup());//用户编号
            List<GongDanMessageEntity> listTemp = new ArrayList<>();
            listTemp = serverModel.getClientInfoList(params);
            if (listTemp != null && listTemp.size() > 0) {
//            更新数据
                temp = listTemp.get(0);
                temp.setKind(entity.getKind());//工单类型：滞留工单——W，列检队——L，乘务终到登记——C，销活工单——A
                temp.setType(entity.getType());////1、dpc 2、imp；
                temp.setTpl_kind(entity.getTpl_kind());//如销活工单内模板内容（A1：一单俩卡模板  A2：自轮模板  A3：综合模板）
                temp.setStatus(entity.getStatus());//A0：未读  A01：已读  A04：执行中  A05：已签收  A02：已销活  A03：已取消
                temp.setContent(entity.getContent());//内容
                temp.setSummary(entity.getSummary());//内容摘要
                temp.setObject(entity.getObject());//全部json

                temp.setCause(entity.getCause());//被动原因
                temp.setName(entity.getName());//发送者的姓名


                // When the incoming time is null, both time and time_str become now. Otherwise the
                // incoming time_str is copied as given, even if null. Checi, date, laiyuan and
                // jieshou_time are not copied and keep their stored values.
                Long time = entity.getTime();
                String time_str = entity.getTime_str();
                if (time == null) {
                    Calendar calendar = Calendar.getInstance();
                    time = calendar.getTimeInMillis();
                    time_str = getDatebySecond();
                }
                temp.setTime_str(time_str);
                temp.setTime(time);


                serverModel.updateObject(temp);

            } else {
//            插入数据
                serverModel.insertTrainClient(entity);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return;
    }

    public GongDanMessageEntity getGongDanMessageEntity(String id) {
        GongDanMessageEntity entity = null;
        try {
            InitServer<GongDanMessageEntity> serverModel = new InitServer<>(contex, GongDanMessageEntity.class);

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("id", id);//工单ID
            params.put("eid", sharePrefBaseData.getCurrentEmployeeGroup());//用户编号
            List<GongDanMessageEntity> listTemp = new ArrayList<>();
            listTemp = serverModel.getClientInfoList(params);
            if (listTemp != null && listTemp.size() > 0) {
                entity = listTemp.get(0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        return entity;
    }

    public void UpdateGongDanMessageEntityStatus(String id, String Status) {
        GongDanMessageEntity temp = null;
        try {
            InitServer<GongDanMessageEntity> serverModel = new InitServer<>(contex, GongDanMessageEntity.class);

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("id", id);//工单ID
            params.put("eid", sharePrefBaseData.getCurrentEmployeeGroup());//用户编号
            List<GongDanMessageEntity> listTemp = new ArrayList<>();
            listTemp = serverModel.getClientInfoList(params);
            if (listTemp != null && listTemp.size() > 0) {
//            更新数据
                temp = listTemp.get(0);

                // Only the first matching row is updated.
                temp.setStatus(Status);//A0：未读  A01：已读  A04：执行中  A05：已签收  A02：已销活

                // The time is filled only when it is missing, so a status change never moves an
                // existing order in the time ordering.
                if (temp.getTime() == null) {
                    Calendar calendar = Calendar.getInstance();
                    temp.setTime(calendar.getTimeInMillis());
                    temp.setTime_str(getDatebySecond());
                }

                serverModel.updateObject(temp);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取当前用户的所有工单
     *
     * @return
     */
    public List<GongDanMessageEntity> getListGongDan_Eid() {
        List<GongDanMessageEntity> listTemp = new ArrayList<>();
        //清理之前的工单
        DeleteGongDanMessageEntity();
        try {
            InitServer<GongDanMessageEntity> serverModel = new InitServer<>(contex, GongDanMessageEntity.class);
            listTemp = serverModel.getByParamAndOrderEq("time", false, "eid", sharePrefBaseData.getCurrentEmployeeGroup());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return listTemp;
    }


    /**
     * 获取当前用户状态为执行中（A04）的全部工单
     */
    public List<GongDanMessageEntity> getListGongDan_weiqian() {
        List<GongDanMessageEntity> listTemp = new ArrayList<>();
        // Cleanup runs before the query, so anything it removes is never returned. This runs on
        // every badge count.
        DeleteGongDanMessageEntity();
        try {
            InitServer<GongDanMessageEntity> serverModel = new InitServer<>(contex, GongDanMessageEntity.class);

            // Only status A04 counts as pending for the badge numbers.
            listTemp = serverModel.getByParamAndOrderEq("time", false, "eid", sharePrefBaseData.getCurrentEmployeeGroup(), "status", "A04");


        } catch (Exception e) {
            e.printStackTrace();
        }
        return listTemp;
    }

    /**
     * Purges expired work orders first, then returns those of the current employee group with
     * status "A05", ordered by time. Starts as an empty list, so a failure before the query
     * returns empty rather than null.
     */
    public List<GongDanMessageEntity> getListGongDan_weichuli() {
        List<GongDanMessageEntity> par = new ArrayList<GongDanMessageEntity>();
        DeleteGongDanMessageEntity();
        try {
            InitServer server = new InitServer(contex, GongDanMessageEntity.class);
            par = server.getByParamAndOrderEq("time", false, "eid", sharePrefBaseData.getCurrentEmployeeGroup(), "status", "A05");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return par;
    }

    /**
     * Same purge, then filters by employee group, current train and that train's start date.
     */
    public List<GongDanMessageEntity> getListGongDan_checi() {
        List<GongDanMessageEntity> par = new ArrayList<GongDanMessageEntity>();
        DeleteGongDanMessageEntity();
        try {
            InitServer server = new InitServer(contex, GongDanMessageEntity.class);
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("eid", sharePrefBaseData.getCurrentEmployeeGroup());
            map.put("checi", sharePrefBaseData.getCurrentTrain());
            map.put("date", sharePrefBaseData.getCurrentTrainStartDate());
            par = server.getClientInfoList(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return par;
    }


    public void DeleteGongDanMessageEntity() {
        try {
            InitServer init = new InitServer(contex, GongDanMessageEntity.class);
            List<GongDanMessageEntity> list = init.getClientInfoList();
            if (list != null && list.size() > 0) {
                // Deletes every work order received at least 31 days ago: 31 × 86,400,000 ms =
                // 2,678,400,000 ms. An order received 32 days ago gives a difference of
                // 2,764,800,000 ms and is removed. An exception aborts the loop and leaves the
                // remaining rows for the next call.
                Long timeNow = Calendar.getInstance().getTimeInMillis();
                // 31 天
                Long timeLong = 2678400000L;
                Long timeLong7 = Long.valueOf(691200000L);
                for (GongDanMessageEntity entity : list) {
                    Long timedata = timeNow - entity.getJieshou_time();
                    if (timedata >= timeLong) {
                        Log.e("工单删除", "7天" + (timedata - timeLong));
                        init.deleteOneData(entity);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Rebuilds the dispatch-order summary rows before reading, so the counts reflect the current
     * DiaoDu table. Then it marks every returned row as seen. If reading the position throws, no
     * summary is rebuilt and null is returned.
     */
    public List<MainMsgEntity> getMainMsgEntityList(String eid) {
        List<MainMsgEntity> list = null;
        try {
            //派班取待审核调令(0)，车长取待签收(2)和待转发(3)，其他岗位取待签收(2)；再统一取72/24小时后执行(6/7)和截止(8/9)的调令
            if (sharePrefBaseData.getCurrentEmployeePosition().indexOf(ConstantsUtil.eidPosition_pb) != -1) {
                insertDiaoLingToMainMsg(eid, "0");
            } else {
                if (sharePrefBaseData.getCurrentEmployeePosition().indexOf(ConstantsUtil.eidPosition_cdz) != -1) {
                    insertDiaoLingToMainMsg(eid, "2");
                    insertDiaoLingToMainMsg(eid, "3");
                } else {
                    insertDiaoLingToMainMsg(eid, "2");
                }
            }
            // These four types are refreshed for every position, after the position-specific inbox
            // types.
            insertDiaoLingToMainMsg(eid, "6");
            insertDiaoLingToMainMsg(eid, "7");
            insertDiaoLingToMainMsg(eid, "8");
            insertDiaoLingToMainMsg(eid, "9");
            InitServer initServer = new InitServer(contex, MainMsgEntity.class);
            list = initServer.getByParamAndOrderEq("time", false, "eid", eid);
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    MainMsgEntity entity = list.get(i);
                    // The returned objects are the ones marked here, so callers see isnew "0", not
                    // the earlier value.
                    entity.setIsnew("0");
                    initServer.updateObject(entity);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Keeps one MainMsgEntity summary row per eid and fixed msgid for each dltype. The row holds
     * the count of stored dispatch rows of that type and the text and times of the first one by
     * fltime order. When there are none, every matching summary row is deleted so the notice
     * leaves the main list. A dltype not matched below keeps the pending-signing title and msgid,
     * so it shares the row used for "2".
     */
    public boolean insertDiaoLingToMainMsg(String eid, String dltype) {
        try {
            int dlCount = 0;
            String title = "待签收调令通知";
            String msgid = "dl20170727001";
            if (dltype.equals("0")) {
                title = "待审核调令通知";
                msgid = "dl20170920000";
            } else {
                if (dltype.equals("2")) {

                } else {
                    if (dltype.equals("3")) {
                        title = "待转发调令通知";
                        msgid = "dl20170927002";
                    } else {
                        if (dltype.equals("6")) {
                            title = "调令72小时后执行";
                            msgid = "dl20170927072";
                        } else {
                            if (dltype.equals("7")) {
                                title = "调令24小时后执行";
                                msgid = "dl20170927024";
                            } else {
                                if (dltype.equals("8")) {
                                    title = "调令72小时后截止";
                                    msgid = "dl201709270720";
                                } else {
                                    if (dltype.equals("9")) {
                                        title = "调令24小时后截止";
                                        msgid = "dl201709270240";
                                    }
                                }
                            }
                        }

                    }
                }
            }


            InitServer server = new InitServer(contex, MainMsgEntity.class);
            dlCount = getDiaoDuMsgEntityCount(eid, dltype);
            DiaoDuMsgEntity diaoDuMsgEntity = getLastDiaoDuMsgEntity(eid, dltype);
            // Both checks are needed: the count and the detail row come from two separate queries,
            // and either can fail on its own.
            if (dlCount > 0 && diaoDuMsgEntity != null) {
                Map<String, Object> map = new HashMap<>();
                map.put("eid", eid);
                map.put("msgid", msgid);
                List<MainMsgEntity> list = server.getClientInfoList(map);
                Log.e("insertDiaoLingToMainMsg", "dlCount:" + dlCount);
                if (list != null && list.size() > 0) {
                    // Only the first matching row is refreshed; any further rows with the same eid
                    // and msgid are left unchanged.
                    MainMsgEntity entity = list.get(0);
                    entity.setCount(dlCount + "");
                    entity.setEid(eid);
                    entity.setIsnew("0");
                    entity.setMintime(diaoDuMsgEntity.getMintime());
                    entity.setMsg(diaoDuMsgEntity.getDetail());
                    entity.setMsgcls("7");
                    entity.setMsgid(msgid);
                    entity.setStyle("0");
                    entity.setTime(diaoDuMsgEntity.getFltime());
                    entity.setType(title);
                    server.updateObject(entity);
                } else {
                    MainMsgEntity entity = new MainMsgEntity();
                    entity.setCount(dlCount + "");
                    entity.setEid(eid);
                    entity.setIsnew("0");
                    entity.setMintime(diaoDuMsgEntity.getMintime());
                    entity.setMsg(diaoDuMsgEntity.getDetail());
                    entity.setMsgcls("7");
                    entity.setMsgid(msgid);
                    entity.setStyle("0");
                    entity.setTime(diaoDuMsgEntity.getFltime());
                    entity.setType(title);
                    server.insertTrainClient(entity);
                }
            } else {
                Log.e("insertDiaoLingToMainMsg", "dlCount:-1");
                Map<String, Object> map = new HashMap<>();
                map.put("eid", eid);
                map.put("msgid", msgid);
                List<MainMsgEntity> list = server.getClientInfoList(map);
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        MainMsgEntity entity = list.get(i);
                        server.deleteOneData(entity);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Rows are matched by msgid and by msgcls as a string. Classes 1 and 4 set cls and style to
     * "1" and class 2 sets only style. Every other class is written back unchanged. An empty or
     * null msgid does nothing.
     */
    public boolean updateMainMsgEntity(String msgid, String msg, int msgcls) {
        if (msgid != null && msgid.length() > 0) {
            try {
                InitServer server = new InitServer(contex, MainMsgEntity.class);
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("msgid", msgid);
                map.put("msgcls", msgcls + "");
                List<MainMsgEntity> list = server.getClientInfoList(map);
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        MainMsgEntity entity = list.get(i);
                        if (msgcls == 1) {
                            entity.setCls("1");
                            entity.setStyle("1");
                        } else if (msgcls == 2) {
                            entity.setStyle("1");
                        } else if (msgcls == 3) {

                        } else if (msgcls == 4) {
                            entity.setCls("1");
                            entity.setStyle("1");
                        } else {

                        }
                        server.updateObject(entity);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Matches on the full message text and eid. cls is stored as given, even null; only "2" also
     * sets style "1".
     */
    public boolean updateMainMsgEntityByMsg(String msg, String eid, String cls) {
        if (msg != null && msg.length() > 0) {
            try {
                InitServer server = new InitServer(contex, MainMsgEntity.class);
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("msg", msg);
                map.put("eid", eid);
                List<MainMsgEntity> list = server.getClientInfoList(map);
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        MainMsgEntity entity = list.get(i);
                        if (cls != null && cls.equals("2")) {
                            entity.setStyle("1");
                        }
                        entity.setCls(cls);
                        server.updateObject(entity);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public List<DeptShengChanDetailEntity> getDeptShengChanDetailEntityList(String addressValue) {
        List<DeptShengChanDetailEntity> list = null;
        try {
            InitServer init = new InitServer(contex, DeptShengChanDetailEntity.class);
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("addressValue", addressValue);
            list = init.getClientInfoList(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }


    public boolean saveDiaoDuMsgEntity(JSONArray array) {
        try {
            if (array != null && array.length() > 0) {
                InitServer init = new InitServer(contex, DiaoDuMsgEntity.class);
                // Starting type depends on position; entries without their own dltype use it until
                // one supplies a value.
                String defaultDltype = "2"; //待签收收件箱
                if (sharePrefBaseData.getCurrentEmployeePosition().indexOf("派班") != -1) {
                    defaultDltype = "0"; //待审核收件箱
                }
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    if (object != null) {
                        String dltype = object.optString("dltype");
                        // 有 dltype 的条目会改写后续无 dltype 条目所用的类型
                        if (dltype != null && dltype.length() > 0) {
                            defaultDltype = dltype;
                        }
                        // The type carry-over above runs before this check, so an entry skipped
                        // for missing detail or msgid still sets the type for the entries after
                        // it.
                        String detail = object.optString("detail");
                        String msgid = object.optString("msgid");
                        if (detail != null && detail.length() > 0 && msgid != null && msgid.length() > 0) {
                            DiaoDuMsgEntity entity = new DiaoDuMsgEntity();
                            entity.setDltype(defaultDltype);
                            entity.setDetail(object.optString("detail"));
                            entity.setEid(sharePrefBaseData.getCurrentEmployee());
                            entity.setFltime(object.optString("fltime"));
                            entity.setMsgid(object.optString("msgid"));
                            entity.setMsgtype(object.optString("msgtype"));
                            entity.setQsmsg("");
                            entity.setReportid(object.optString("reportid"));
                            entity.setShotmsg(object.optString("shotmsg"));
                            entity.setMintime(object.optString("mintime"));
                            init.insertTrainClient(entity);
                            // Written once per inserted entry, so the etime of the last accepted
                            // entry wins. Skipped entries never move it.
                            sharePrefBaseData.setDiaoLingLastTime(object.optString("etime"));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Removes every dispatch row carrying each listed msgid, whatever its eid or dltype.
     */
    public void delDiaoDuMsgEntity(JSONArray array) {
        try {
            if (array != null && array.length() > 0) {
                InitServer init = new InitServer(contex, DiaoDuMsgEntity.class);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    if (object != null) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("msgid", object.optString("msgid"));
                        List<DiaoDuMsgEntity> list = init.getClientInfoList(map);
                        if (list != null && list.size() > 0) {
                            for (int j = 0; j < list.size(); j++) {
                                DiaoDuMsgEntity entity = list.get(j);
                                init.deleteOneData(entity);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes only rows matching both msgid and dltype.
     */
    public void delDiaoDuMsgEntityByMsgid(String msgid, String dltype) {
        try {
            InitServer init = new InitServer(contex, DiaoDuMsgEntity.class);
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("msgid", msgid);
            map.put("dltype", dltype);
            List<DiaoDuMsgEntity> list = init.getClientInfoList(map);
            if (list != null && list.size() > 0) {
                for (int j = 0; j < list.size(); j++) {
                    DiaoDuMsgEntity entity = list.get(j);
                    init.deleteOneData(entity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns 0 when the query fails.
     */
    public int getDiaoDuMsgEntityCount(String eid, String dltype) {
        List<DiaoDuMsgEntity> list = new ArrayList<>();
        try {
            InitServer server = new InitServer(contex, DiaoDuMsgEntity.class);
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("eid", eid);
            map.put("dltype", dltype);
            list = server.getClientInfoList(map);
            if (list != null && list.size() >= 0)
                return list.size();
            else
                return 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns null when nothing matches or the query fails; insertDiaoLingToMainMsg treats null as
     * no orders of this type.
     */
    public DiaoDuMsgEntity getLastDiaoDuMsgEntity(String eid, String dltype) {
        DiaoDuMsgEntity result = null;
        List<DiaoDuMsgEntity> list = new ArrayList<>();
        try {
            InitServer server = new InitServer(contex, DiaoDuMsgEntity.class);
            list = server.getByParamAndOrderEq("fltime", true, "eid", eid, "dltype", dltype);
            if (list != null && list.size() > 0)
                result = list.get(0);
            else
                result = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Orders by fltime with the flag false, the opposite of the eid and dltype overload below.
     */
    public List<DiaoDuMsgEntity> getDiaoDuMsgEntityList(String eid) {
        List<DiaoDuMsgEntity> list = null;
        try {
            InitServer server = new InitServer(contex, DiaoDuMsgEntity.class);
            list = server.getByParamAndOrderEq("fltime", false, "eid", eid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public List<DiaoDuMsgEntity> getDiaoDuMsgEntityList(String eid, String dltype) {
        List<DiaoDuMsgEntity> list = null;
        try {
            InitServer server = new InitServer(contex, DiaoDuMsgEntity.class);
            list = server.getByParamAndOrderEq("fltime", true, "eid", eid, "dltype", dltype);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * Moves every row with this msgid to the new dltype for all employees, since eid is not part
     * of the match. The summary rows are not touched here.
     */
    public boolean updateDiaoDuMsgEntity(String msgid, String dltype) {
        if (msgid != null && msgid.length() > 0) {
            try {
                InitServer server = new InitServer(contex, DiaoDuMsgEntity.class);
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("msgid", msgid);
                List<DiaoDuMsgEntity> list = server.getClientInfoList(map);
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        DiaoDuMsgEntity entity = list.get(i);
                        entity.setDltype(dltype);
                        server.updateObject(entity);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    public void delAllDiaoDuMsgEntity() {
        try {
            new InitServer(contex, DiaoDuMsgEntity.class).deleteTrain();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void delDeptShengChanFunctionEntity() {
        try {
            new InitServer(contex, DeptShengChanFunctionEntity.class).deleteTrain();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void delDeptShengChanQuyuEntity() {
        try {
            new InitServer(contex, DeptShengChanQuyuEntity.class).deleteTrain();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void delDeptShengChanAddressEntity() {
        try {
            new InitServer(contex, DeptShengChanAddressEntity.class).deleteTrain();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void delDeptShengChanDetailEntity() {
        try {
            new InitServer(contex, DeptShengChanDetailEntity.class).deleteTrain();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 车组信息
     */
    public boolean saveSheBeiJianXiuCheLiangHaoEntity(JSONArray array, String date, String chedi) {
        try {
            if (array != null && array.length() > 0) {
                InitServer init = new InitServer(contex, SheBeiJianXiuCheLiangHaoEntity.class);
                init.deleteTrain();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    if (object != null) {
                        SheBeiJianXiuCheLiangHaoEntity entity = new SheBeiJianXiuCheLiangHaoEntity();
                        entity.setChedi(chedi);
                        entity.setClh(object.optString("clh"));
                        entity.setDate(date);
                        entity.setNum(object.optString("num"));
                        init.insertTrainClient(entity);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public List<SheBeiJianXiuCheLiangHaoEntity> getSheBeiJianXiuCheLiangHaoEntityList(String chedi, String date) {
        List<SheBeiJianXiuCheLiangHaoEntity> list = null;
        try {
            InitServer init = new InitServer(contex, SheBeiJianXiuCheLiangHaoEntity.class);
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("chedi", chedi);
            map.put("date", date);
            list = init.getClientInfoList(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public void delSheBeiJianXiuCheLiangHaoEntity() {
        try {
            new InitServer(contex, SheBeiJianXiuCheLiangHaoEntity.class).deleteTrain();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 功能分类
     */
    public boolean saveSheBeiJianXiuGongNengFenLeiEntity(JSONArray array, String date) {
        try {
            if (array != null && array.length() > 0) {
                InitServer init = new InitServer(contex, SheBeiJianXiuGongNengFenLeiEntity.class);
                init.deleteTrain();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    if (object != null) {
                        SheBeiJianXiuGongNengFenLeiEntity entity = new SheBeiJianXiuGongNengFenLeiEntity();
                        entity.setGnflID(object.optString("id"));
                        entity.setGnflName(object.optString("name"));
                        entity.setDate(date);
                        entity.setGnflFootID(object.optString("fid"));
                        entity.setGnflCls(object.optString("cls"));
                        init.insertTrainClient(entity);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * gnflFootID filters only when non-empty. gnflCls is always part of the match, even when null.
     */
    public List<SheBeiJianXiuGongNengFenLeiEntity> getSheBeiJianXiuGongNengFenLeiEntityList(String date, String gnflFootID, String gnflCls) {
        List<SheBeiJianXiuGongNengFenLeiEntity> list = null;
        try {
            InitServer init = new InitServer(contex, SheBeiJianXiuGongNengFenLeiEntity.class);
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("date", date);
            if (gnflFootID != null && gnflFootID.length() > 0) {
                map.put("gnflFootID", gnflFootID);
            }
            map.put("gnflCls", gnflCls);
            list = init.getClientInfoList(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public void delSheBeiJianXiuGongNengFenLeiEntity() {
        try {
            new InitServer(contex, SheBeiJianXiuGongNengFenLeiEntity.class).deleteTrain();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /************************* 设备检修联控登记表 ***********************/
    public boolean saveSheBeiJianXiuSelectEntity(JSONArray array) {
        boolean flag = false;
        try {
            if (array != null && array.length() > 0) {
                InitServer<SheBeiJianXiuSelectEntity> initServer = new InitServer<SheBeiJianXiuSelectEntity>(
                        contex, SheBeiJianXiuSelectEntity.class);
                // The whole table is replaced only when the array has at least one element. A null
                // or empty array leaves the existing rows in place. If an exception occurs after
                // this delete, only the rows inserted so far remain.
                initServer.deleteTrain();
                for (int i = 0; i < array.length(); i++) {
                    // Elements that are not JSON objects are skipped. optString stores "" for any
                    // missing key.
                    JSONObject jsonObject = array.optJSONObject(i);
                    if (jsonObject != null) {
                        SheBeiJianXiuSelectEntity entity = new SheBeiJianXiuSelectEntity();
                        entity.setMsgid(jsonObject.optString("msgid"));
                        // The server key for this field is "cd", while the setter is setCdh.
                        entity.setCdh(jsonObject.optString("cd"));
                        entity.setClh(jsonObject.optString("clh"));
                        entity.setXftype(jsonObject.optString("xftype"));
                        entity.setFctype(jsonObject.optString("fctype"));
                        entity.setDept(jsonObject.optString("dept"));
                        entity.setGongnengCls(jsonObject.optString("gnfl"));
                        entity.setJctime(jsonObject.optString("time"));
                        entity.setEname(jsonObject.optString("name"));
                        entity.setDetail(jsonObject.optString("msg"));
                        entity.setCheci(jsonObject.optString("checi"));
                        entity.setSfdate(jsonObject.optString("sfdate"));
                        initServer.insertTrainClient(entity);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return flag;
    }

    // 检修联控登里表数据
    public List<SheBeiJianXiuSelectEntity> getSheBeiJianXiuSelectEntityList() {
        List<SheBeiJianXiuSelectEntity> list = null;
        try {
            InitServer<SheBeiJianXiuSelectEntity> initServer = new InitServer<SheBeiJianXiuSelectEntity>(
                    contex, SheBeiJianXiuSelectEntity.class);
            // Returns null when the query throws, so callers must handle null as well as an empty
            // list.
            list = initServer.getClientInfoList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public SheBeiJianXiuSelectEntity getSheBeiJianXiuSelectEntity(String msgid) {
        try {
            InitServer<SheBeiJianXiuSelectEntity> initServer = new InitServer<SheBeiJianXiuSelectEntity>(
                    contex, SheBeiJianXiuSelectEntity.class);
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("msgid", msgid);
            // Returns the first row with this msgid, or null when there is none or the query
            // throws.
            List<SheBeiJianXiuSelectEntity> list = initServer.getClientInfoList(map);
            if (list != null && list.size() > 0) {
                return list.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public void updateSheBeiJianXiuSelectEntity(String msgid) {
        try {
            InitServer<SheBeiJianXiuSelectEntity> initServer = new InitServer<SheBeiJianXiuSelectEntity>(
                    contex, SheBeiJianXiuSelectEntity.class);
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("msgid", msgid);
            // The first matching row is passed back to updateObject as read, without any field
            // changes.
            List<SheBeiJianXiuSelectEntity> mlists = initServer.getClientInfoList(map);
            if (mlists != null && mlists.size() > 0) {
                initServer.updateObject(mlists.get(0));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void delSheBeiJianXiuSelectEntity() {
        try {
            InitServer<SheBeiJianXiuSelectEntity> initServer = new InitServer<SheBeiJianXiuSelectEntity>(
                    contex, SheBeiJianXiuSelectEntity.class);
            // Clears every row in this table regardless of msgid.
            initServer.deleteTrain();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /************************** 设备检修配属联控表 *********************/

    public boolean saveSheBeiJianXiuPsSelectEntity(JSONArray array) {
        boolean flag = false;
        try {
            if (array != null && array.length() > 0) {
                InitServer<SheBeiJianXiuPsSelectEntity> initServer = new InitServer<SheBeiJianXiuPsSelectEntity>(
                        contex, SheBeiJianXiuPsSelectEntity.class);
                // Same replace rule as the other save methods: the table is cleared only for a
                // non-empty array, and non-object elements are skipped.
                initServer.deleteTrain();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.optJSONObject(i);
                    if (jsonObject != null) {
                        SheBeiJianXiuPsSelectEntity entity = new SheBeiJianXiuPsSelectEntity();
                        entity.setMsgid(jsonObject.optString("msgid"));
                        entity.setChehao(jsonObject.optString("chehao"));
                        entity.setGnfl(jsonObject.optString("gnfl"));
                        entity.setXftype(jsonObject.optString("xftype"));
                        entity.setDept(jsonObject.optString("dept"));
                        entity.setName(jsonObject.optString("name"));
                        entity.setMsg(jsonObject.optString("msg"));
                        entity.setCheci(jsonObject.optString("checi"));
                        entity.setSfdate(jsonObject.optString("sfdate"));
                        entity.setFctype(jsonObject.optString("fctype"));
                        initServer.insertTrainClient(entity);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return flag;
    }

    // 配属联控登里表数据
    public List<SheBeiJianXiuPsSelectEntity> getSheBeiJianXiuPsSelectEntityList() {
        List<SheBeiJianXiuPsSelectEntity> list = null;
        try {
            InitServer<SheBeiJianXiuPsSelectEntity> initServer = new InitServer<SheBeiJianXiuPsSelectEntity>(
                    contex, SheBeiJianXiuPsSelectEntity.class);
            // Returns null when the query throws.
            list = initServer.getClientInfoList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public SheBeiJianXiuPsSelectEntity getSheBeiJianXiuPsSelectEntity(String msgid) {
        try {
            InitServer<SheBeiJianXiuPsSelectEntity> initServer = new InitServer<SheBeiJianXiuPsSelectEntity>(
                    contex, SheBeiJianXiuPsSelectEntity.class);
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("msgid", msgid);
            List<SheBeiJianXiuPsSelectEntity> list = initServer.getClientInfoList(map);
            if (list != null && list.size() > 0) {
                return list.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public void updateSheBeiJianXiuPsSelectEntity(String msgid) {
        try {
            InitServer<SheBeiJianXiuPsSelectEntity> initServer = new InitServer<SheBeiJianXiuPsSelectEntity>(
                    contex, SheBeiJianXiuPsSelectEntity.class);
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("msgid", msgid);
            List<SheBeiJianXiuPsSelectEntity> mlists = initServer.getClientInfoList(map);
            if (mlists != null && mlists.size() > 0) {
                initServer.updateObject(mlists.get(0));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void delSheBeiJianXiuPsSelectEntity() {
        try {
            InitServer<SheBeiJianXiuPsSelectEntity> initServer = new InitServer<SheBeiJianXiuPsSelectEntity>(
                    contex, SheBeiJianXiuPsSelectEntity.class);
            initServer.deleteTrain();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*********************** 征信不良表 ****************************/
    public boolean saveZhengXinBuliangEntity(String[] array) {
        boolean flag = false;
        try {
            if (array != null && array.length > 0) {

                InitServer<ZhengXinBuliangEntity> initServer = new InitServer<ZhengXinBuliangEntity>(
                        contex, ZhengXinBuliangEntity.class);
                // The table is cleared only when at least one line was passed, even if no line
                // then has enough fields. In that case the table ends up empty.
                initServer.deleteTrain();// 先删除

                for (int i = 0; i < array.length; i++) {
                    // The regex "\\t" splits on tabs, and String.split drops trailing empty
                    // strings. A line whose last fields are blank therefore yields fewer than 10
                    // parts and is skipped by the check below.
                    String[] arrays = array[i].split("\\t");
                    if (arrays != null && arrays.length >= 10) {
                        ZhengXinBuliangEntity mEntity = new ZhengXinBuliangEntity();
                        mEntity.setCheci(arrays[0]);
                        mEntity.setChexiang(arrays[1]);
                        mEntity.setXiwei(arrays[2]);
                        mEntity.setXibie(arrays[3]);
                        mEntity.setDate(arrays[4]);
                        mEntity.setIdcard(arrays[5]);
                        mEntity.setType(arrays[6]);
                        mEntity.setName(arrays[7]);
                        // Fields 8 and 9 are stored together as one range. For example, parts "A"
                        // and "B" are saved as "A 至 B". Any parts after index 9 are ignored.
                        mEntity.setQujian(arrays[8] + " 至 " + arrays[9]);
                        initServer.insertTrainClient(mEntity);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return flag;
    }

    // 征信不良表数据
    public List<ZhengXinBuliangEntity> getZhengXinBuliangEntityList() {
        List<ZhengXinBuliangEntity> list = null;
        try {
            InitServer<ZhengXinBuliangEntity> initServer = new InitServer<ZhengXinBuliangEntity>(
                    contex, ZhengXinBuliangEntity.class);
            // Reads through getByParamAndOrder2 with the columns "xiwei" and "chexiang", both with
            // true, instead of the unordered getClientInfoList.
            list = initServer.getByParamAndOrder2("xiwei", true,
                    "chexiang", true, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public ZhengXinBuliangEntity getZhengXinBuliangEntity(String idcard) {
        try {
            InitServer<ZhengXinBuliangEntity> initServer = new InitServer<ZhengXinBuliangEntity>(
                    contex, ZhengXinBuliangEntity.class);
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("idcard", idcard);
            // Only the first row with this idcard is returned. null means no match or a query
            // failure.
            List<ZhengXinBuliangEntity> list = initServer.getClientInfoList(map);
            if (list != null && list.size() > 0) {
                return list.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public void delZhengXinBuliangEntity() {
        try {
            InitServer<ZhengXinBuliangEntity> initServer = new InitServer<ZhengXinBuliangEntity>(
                    contex, ZhengXinBuliangEntity.class);
            // Clears every row in this table.
            initServer.deleteTrain();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /************************* 征信事件类型一 *************************/
    public boolean saveZhengXinShiJianType1(JSONArray array) {
        boolean flag = false;
        try {
            if (array != null && array.length() > 0) {
                InitServer<ZhengXinShiJianType1> initServer = new InitServer<ZhengXinShiJianType1>(
                        contex, ZhengXinShiJianType1.class);
                // The table is cleared and refilled only for a non-empty array. Missing keys are
                // stored as "".
                initServer.deleteTrain();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.optJSONObject(i);
                    if (jsonObject != null) {
                        ZhengXinShiJianType1 entity = new ZhengXinShiJianType1();
                        entity.setOrderID(jsonObject.optString("OrderID"));
                        entity.setTypeID(jsonObject.optString("TypeID"));
                        entity.setTypeName(jsonObject.optString("TypeName"));
                        entity.setIsBuPiao(jsonObject.optString("isBuPiao"));
                        initServer.insertTrainClient(entity);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return flag;
    }

    // 征信事件类型一数据
    public List<ZhengXinShiJianType1> getZhengXinShiJianType1List() {
        List<ZhengXinShiJianType1> list = null;
        try {
            InitServer<ZhengXinShiJianType1> initServer = new InitServer<ZhengXinShiJianType1>(
                    contex, ZhengXinShiJianType1.class);
            // Returns null when the query throws.
            list = initServer.getClientInfoList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public void delZhengXinShiJianType1() {
        try {
            InitServer<ZhengXinShiJianType1> initServer = new InitServer<ZhengXinShiJianType1>(
                    contex, ZhengXinShiJianType1.class);
            initServer.deleteTrain();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /************************* 征信事件类型二 *************************/
    public boolean saveZhengXinShiJianType2(JSONArray array) {
        boolean flag = false;
        try {
            if (array != null && array.length() > 0) {
                InitServer<ZhengXinShiJianType2> initServer = new InitServer<ZhengXinShiJianType2>(
                        contex, ZhengXinShiJianType2.class);
                // The table is cleared and refilled only for a non-empty array. FirstEventID links
                // each row to a type-one entry and is the filter key in
                // getZhengXinShiJianType2List.
                initServer.deleteTrain();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.optJSONObject(i);
                    if (jsonObject != null) {
                        ZhengXinShiJianType2 entity = new ZhengXinShiJianType2();
                        entity.setFirstEventID(jsonObject.optString("FirstEventID"));
                        entity.setTypeID(jsonObject.optString("TypeID"));
                        entity.setTypeName(jsonObject.optString("TypeName"));
                        initServer.insertTrainClient(entity);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return flag;
    }

    // 征信事件类型二列表数据
    public List<ZhengXinShiJianType2> getZhengXinShiJianType2List(String firstEventID) {
        List<ZhengXinShiJianType2> list = null;
        try {
            InitServer<ZhengXinShiJianType2> initServer = new InitServer<ZhengXinShiJianType2>(
                    contex, ZhengXinShiJianType2.class);
            Map<String, Object> map = new HashMap<String, Object>();
            // The condition key "FirstEventID" is used as given, with the same spelling and case
            // as the JSON key read in saveZhengXinShiJianType2.
            map.put("FirstEventID", firstEventID);
            list = initServer.getClientInfoList(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public void delZhengXinShiJianType2() {
        try {
            InitServer<ZhengXinShiJianType2> initServer = new InitServer<ZhengXinShiJianType2>(
                    contex, ZhengXinShiJianType2.class);
            initServer.deleteTrain();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /************************** 征信历史数据表 begin ***********************/

    public boolean saveZhengXinBaseHistoryEntity(String msgid,
                                                 String happenDateTime, String happenAddressType,
                                                 String descriptions, String happenAddress,
                                                 String passagerStartStation, String transStation,
                                                 String eventFirstID, String eventTypeID, String eventFirstStr,
                                                 String eventTypeStr) {
        boolean flag = false;
        try {
            InitServer<ZhengXinBaseHistoryEntity> initServer = new InitServer<ZhengXinBaseHistoryEntity>(
                    contex, ZhengXinBaseHistoryEntity.class);
            // 判断是否已经存在，存在的话先删除
            Map<String, Object> map = new HashMap<String, Object>();
            // Every row with this msgid is deleted before the insert, so at most one base record
            // per msgid remains after a successful save. If the insert then fails, the old row is
            // already gone.
            map.put("msgid", msgid);
            List<ZhengXinBaseHistoryEntity> list = initServer
                    .getClientInfoList(map);
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    ZhengXinBaseHistoryEntity mOldEntity = list.get(i);
                    initServer.deleteOneData(mOldEntity);
                }
            }

            // 保存新数据
            ZhengXinBaseHistoryEntity entity = new ZhengXinBaseHistoryEntity();

            // The employee, the train and its start data come from the shared preferences at save
            // time, not from the parameters. Saving after a train or user change records the new
            // values.
            entity.setEid(sharePrefBaseData.getCurrentEmployee());
            entity.setMsgid(msgid);
            entity.setHappenDateTime(happenDateTime);
            entity.setHappenAddressType(happenAddressType);
            entity.setRWPersonName(sharePrefBaseData.getCurrentEmployeeName());
            entity.setRWPersonCerType(sharePrefBaseData
                    .getCurrentEmployeeCardType());
            entity.setRWPersonCerCode(sharePrefBaseData
                    .getCurrentEmployeeZhengJianNumber());
            entity.setDescriptions(descriptions);
            entity.setHappenAddress(happenAddress);

            entity.setStartDate(sharePrefBaseData.getCurrentTrainStartDate());
            entity.setStartTrain(sharePrefBaseData.getCurrentTrain());
            entity.setStartStation(sharePrefBaseData
                    .getCurrentTrainStartStation());
            entity.setTransStation(transStation);
            entity.setPassagerStartStation(passagerStartStation);
            entity.setEventFirstID(eventFirstID);
            entity.setEventTypeID(eventTypeID);
            // A resave always writes isSend as "0", even if the earlier record for this msgid had
            // another value.
            entity.setIsSend("0");
            entity.setEventFirstStr(eventFirstStr);
            entity.setEventTypeStr(eventTypeStr);
            entity.setTrainNo(sharePrefBaseData.getCurrentTrainAllNo());

            flag = initServer.insertTrainClient(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    // 征信事件列表数据
    public List<ZhengXinBaseHistoryEntity> getZhengXinBaseHistoryEntityList() {
        List<ZhengXinBaseHistoryEntity> list = null;
        try {
            InitServer<ZhengXinBaseHistoryEntity> initServer = new InitServer<ZhengXinBaseHistoryEntity>(
                    contex, ZhengXinBaseHistoryEntity.class);
            // Returns all stored base records in store order; null on failure.
            list = initServer.getClientInfoList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    // 征信事件列表数据
    public List<ZhengXinBaseHistoryEntity> getZhengXinBaseHistoryEntityListByMsgid(
            String msgid) {
        List<ZhengXinBaseHistoryEntity> list = null;
        try {
            InitServer<ZhengXinBaseHistoryEntity> initServer = new InitServer<ZhengXinBaseHistoryEntity>(
                    contex, ZhengXinBaseHistoryEntity.class);
            HashMap<String, Object> condintion = new HashMap<String, Object>();
            condintion.put("msgid", msgid);
            // Usually at most one row after saveZhengXinBaseHistoryEntity, since that method
            // removes older rows with the same msgid.
            list = initServer.getClientInfoList(condintion);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public boolean deletZhengXinBaseHistoryEntityByMsgid(String msgid) {

        boolean deleteFlag = false;
        try {
            InitServer<ZhengXinBaseHistoryEntity> initServer = new InitServer<ZhengXinBaseHistoryEntity>(
                    contex, ZhengXinBaseHistoryEntity.class);

            int deleteNumber = 0;
            // The rows to delete are looked up by msgid through the public query, so a failed
            // lookup leaves the list null and the result true.
            List<ZhengXinBaseHistoryEntity> mList = getZhengXinBaseHistoryEntityListByMsgid(msgid);
            if (mList != null && mList.size() > 0) {

                for (int idb = 0; idb < mList.size(); idb++) {
                    ZhengXinBaseHistoryEntity mHistoryEntity = mList.get(idb);
                    if (mHistoryEntity != null) {
                        int mDeleteFlag = initServer
                                .deleteOneData(mHistoryEntity);
                        deleteNumber = deleteNumber + mDeleteFlag;
                    }

                }

                // Success means deleteOneData reported at least one deletion per listed row. For
                // example, 3 rows returning 1, 1, 0 give 2 < 3, so the result is false. A null
                // entry still counts toward the list size, so it also makes the result false.
                if (deleteNumber < mList.size()) {
                    deleteFlag = false;
                } else {
                    deleteFlag = true;
                }
            } else {
                // No matching rows counts as success, so deleting an unknown or already removed
                // msgid returns true. An exception returns false.
                deleteFlag = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return deleteFlag;
    }

    public void delZhengXinBaseHistoryEntity() {
        try {
            InitServer<ZhengXinBaseHistoryEntity> initServer = new InitServer<ZhengXinBaseHistoryEntity>(
                    contex, ZhengXinBaseHistoryEntity.class);
            // Clears every base record, sent or not.
            initServer.deleteTrain();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /************************** 征信历史数据表 end ***********************/

    public boolean saveZhengXinFilesHistoryEntity(String msgid, String name,
                                                  String url) {
        boolean flag = false;
        try {
            InitServer<ZhengXinFilesHistoryEntity> initServer = new InitServer<ZhengXinFilesHistoryEntity>(
                    contex, ZhengXinFilesHistoryEntity.class);

            // No existing rows are removed, so one msgid can collect several file records. Use
            // deletZhengXinFilesHistoryEntityByMsgid to clear them.
            ZhengXinFilesHistoryEntity entity = new ZhengXinFilesHistoryEntity();

            entity.setEid(sharePrefBaseData.getCurrentEmployee());
            entity.setMsgid(msgid);
            entity.setName(name);
            entity.setUrl(url);

            flag = initServer.insertTrainClient(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    // 征信涉及图片数据，倒序返回
    public List<ZhengXinFilesHistoryEntity> getZhengXinFilesHistoryEntityList() {
        List<ZhengXinFilesHistoryEntity> list = null;
        List<ZhengXinFilesHistoryEntity> backList = null;
        try {
            InitServer<ZhengXinFilesHistoryEntity> initServer = new InitServer<ZhengXinFilesHistoryEntity>(
                    contex, ZhengXinFilesHistoryEntity.class);
            list = initServer.getClientInfoList();
            backList = new ArrayList<ZhengXinFilesHistoryEntity>();
            // backList is still empty here, so this only checks that the stored list is non-empty.
            if (list != null && list.size() > backList.size()) {
                // Copies the rows in reverse store order. For example, [a, b, c] is returned as
                // [c, b, a].
                for (int i = list.size() - 1; i >= 0; i--) {
                    backList.add(list.get(i));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Never null once the query succeeds; an empty store gives an empty list. A failure before
        // backList is created returns null.
        return backList;
    }

    // 征信涉及图片数据，倒序返回
    public List<ZhengXinFilesHistoryEntity> getZhengXinFilesHistoryEntityListByMsgid(
            String msgid) {
        List<ZhengXinFilesHistoryEntity> list = null;
        List<ZhengXinFilesHistoryEntity> backList = null;
        try {
            InitServer<ZhengXinFilesHistoryEntity> initServer = new InitServer<ZhengXinFilesHistoryEntity>(
                    contex, ZhengXinFilesHistoryEntity.class);
            HashMap<String, Object> condintion = new HashMap<String, Object>();
            condintion.put("msgid", msgid);
            list = initServer.getClientInfoList(condintion);
            backList = new ArrayList<ZhengXinFilesHistoryEntity>();
            // backList is empty at this point, so this only tests for at least one match. Matches
            // are then copied in reverse order.
            if (list != null && list.size() > backList.size()) {
                for (int i = list.size() - 1; i >= 0; i--) {
                    backList.add(list.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return backList;
    }

    public boolean deletZhengXinFilesHistoryEntityByMsgid(String msgid) {

        boolean deleteFlag = false;
        try {
            InitServer<ZhengXinFilesHistoryEntity> initServer = new InitServer<ZhengXinFilesHistoryEntity>(
                    contex, ZhengXinFilesHistoryEntity.class);

            int deleteNumber = 0;
            List<ZhengXinFilesHistoryEntity> mList = getZhengXinFilesHistoryEntityListByMsgid(msgid);
            if (mList != null && mList.size() > 0) {

                for (int idb = 0; idb < mList.size(); idb++) {
                    ZhengXinFilesHistoryEntity mHistoryEntity = mList.get(idb);
                    if (mHistoryEntity != null) {
                        int mDeleteFlag = initServer
                                .deleteOneData(mHistoryEntity);
                        deleteNumber = deleteNumber + mDeleteFlag;
                    }

                }

                // Same rule as the base history delete: the summed deleteOneData results must
                // reach the number of rows found, and no rows found counts as success. The list
                // comes back reversed, which does not change the count.
                if (deleteNumber < mList.size()) {
                    deleteFlag = false;
                } else {
                    deleteFlag = true;
                }
            } else {
                deleteFlag = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return deleteFlag;
    }

    /************************** 征信个人信息表 ***********************/
    public boolean saveZhengXinInfoHistoryEntity(String msgid, String name,
                                                 String gender, String nationality, String province,
                                                 String city, String certype, String certypeStr, String cercode,
                                                 String telphone, String ticketNo, String seattype, String seattypeStr,
                                                 String accountRcv, String accountHaveRcv, String afterEventRcv,
                                                 String ticketFromStation, String ticketToStation, String coachNo,
                                                 String seatNo, String bedLevel, String bedLevelStr, String seatFeature,
                                                 String seatFeatureStr, String ticketType, String ticketTypeStr,
                                                 String startTime, String yuanSeattype, String yuanSeattypeStr,
                                                 String yuanBedLevel, String yuanBedLevelStr, String yuanSeatFeature,
                                                 String yuanSeatFeatureStr, String yuanTicketType,
                                                 String yuanTicketTypeStr, String yuanTicketFromStation,
                                                 String yuanTicketToStation, String isCheck, String isNeedBupiao) {
        boolean flag = false;
        try {
            InitServer<ZhengXinInfoHistoryEntity> initServer = new InitServer<ZhengXinInfoHistoryEntity>(
                    contex, ZhengXinInfoHistoryEntity.class);

            // Rows are only appended, never replaced. Calling this twice for one msgid stores two
            // person records.
            ZhengXinInfoHistoryEntity entity = new ZhengXinInfoHistoryEntity();

            entity.setEid(sharePrefBaseData.getCurrentEmployee());
            entity.setMsgid(msgid);
            entity.setNAME(name);
            entity.setGENDER(gender);
            entity.setNATIONALITY(nationality);
            entity.setPROVINCE(province);
            entity.setCITY(city);
            entity.setCERTYPE(certype);
            entity.setCERCODE(cercode);
            entity.setTELPHONE(telphone);
            entity.setTicketNo(ticketNo);
            entity.setSEATTYPE(seattype);
            entity.setACCOUNTRCV(accountRcv);
            entity.setACCOUNTHAVERCV(accountHaveRcv);
            entity.setAFTEREVENTRCV(afterEventRcv);
            entity.setTicket_from_station(ticketFromStation);
            entity.setTicket_to_station(ticketToStation);

            entity.setCERTYPEStr(certypeStr);
            entity.setSEATTYPEStr(seattypeStr);
            entity.setBed_levelStr(bedLevelStr);
            entity.setSeat_featureStr(seatFeatureStr);
            entity.setTicket_typeStr(ticketTypeStr);

            entity.setYuanSEATTYPE(yuanSeattype);
            entity.setYuanSEATTYPEStr(yuanSeattypeStr);
            entity.setYuanBed_level(yuanBedLevel);
            entity.setYuanBed_levelStr(yuanBedLevelStr);
            entity.setYuanSeat_feature(yuanSeatFeature);
            entity.setYuanSeat_featureStr(yuanSeatFeatureStr);
            entity.setYuanTicket_type(yuanTicketType);
            entity.setYuanTicket_typeStr(yuanTicketTypeStr);
            entity.setYuanTicket_from_station(yuanTicketFromStation);
            entity.setYuanTicket_to_station(yuanTicketToStation);

            entity.setCoach_no(coachNo);
            entity.setSeat_no(seatNo);
            entity.setBed_level(bedLevel);
            entity.setSeat_feature(seatFeature);
            entity.setTicket_type(ticketType);
            entity.setStart_time(startTime);
            entity.setIsCheck(isCheck);
            entity.setIsNeedBupiao(isNeedBupiao);

            flag = initServer.insertTrainClient(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return flag;
    }

    public boolean updateZhengXinInfoHistoryEntity(
            ZhengXinInfoHistoryEntity entity) {
        boolean flag = false;
        // A null entity returns false without opening the store.
        if (entity != null) {
            try {
                InitServer<ZhengXinInfoHistoryEntity> initServer = new InitServer<ZhengXinInfoHistoryEntity>(
                        contex, ZhengXinInfoHistoryEntity.class);
                flag = initServer.updateObject(entity);
            } catch (Exception e) {

                e.printStackTrace();
            }

        }

        return flag;
    }


    //按msgid删除，全部删除成功才返回true
    public boolean deletZhengXinInfoHistoryEntityByMsgid(String msgid){
        boolean bDel=false;
        try {
            InitServer init = new InitServer(contex, ZhengXinInfoHistoryEntity.class);
            List<ZhengXinInfoHistoryEntity> entity_list=getZhengXinInfoHistoryEntityList(msgid);
            // A null or empty lookup skips the loop and falls through to true. A failed lookup
            // returns null, so it also reports success.
            if (entity_list!=null && entity_list.size()>0){
                int count=0;
                for (int i = 0; i < entity_list.size(); i++) {
                    ZhengXinInfoHistoryEntity entity=entity_list.get(i);
                    // A null entry adds nothing to count, so one null in the list makes the method
                    // return false.
                    if (entity!=null){
                        count+=init.deleteOneData(entity);
                    }
                }
                // count sums the deleteOneData results. For example, 3 rows where only 2 deletions
                // report 1 give count 2 < 3, which returns false.
                if (count<entity_list.size()){
                    return bDel;
                }
            }
            bDel=true;
        }catch (Exception e){
            e.printStackTrace();
        }
        return bDel;
    }
    /**
     * Returns true only when deleteOneData reports more than zero rows. A null entity is refused
     * before any database access.
     */
    public boolean deletZhengXinInfoHistoryEntity(ZhengXinInfoHistoryEntity entity){
        boolean bDel=false;
        if (entity==null){
            return bDel;
        }
        try {
            InitServer init = new InitServer(contex, ZhengXinInfoHistoryEntity.class);
            if (init.deleteOneData(entity)>0){
                bDel=true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return bDel;
    }
    /**
     * Returns null when the lookup throws, so callers must check for null as well as for an empty
     * list.
     */
    public List<ZhengXinInfoHistoryEntity> getZhengXinInfoHistoryEntityList(String msgid)
    {
        List<ZhengXinInfoHistoryEntity> entity_list = null;
        try {
            InitServer init = new InitServer(contex, ZhengXinInfoHistoryEntity.class);
            Map<String,Object> map = new HashMap<>();
            map.put("msgid",msgid);
            entity_list =init.getClientInfoList(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity_list;
    }
    /**
     * This overload works on the ZhengXinBaseHistoryEntity table, not ZhengXinInfoHistoryEntity.
     */
    public boolean deletZhengXinInfoHistoryEntity(ZhengXinBaseHistoryEntity entity){
        boolean bDel=false;
        try {
            InitServer init = new InitServer(contex, ZhengXinBaseHistoryEntity.class);
            init.deleteOneData(entity);
        }catch (Exception e){
            e.printStackTrace();
        }
        return bDel;
    }
    /**
     * deleteTrain clears every row of this entity's table, as in delIDs below.
     */
    public void delZhengXinInfoHistoryEntity(){
        try {
            InitServer init=new InitServer(contex, ZhengXinInfoHistoryEntity.class);
            init.deleteTrain();

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * The empty list is kept only when the query throws. Otherwise whatever getByParamAndOrderEq
     * returns, null included, is passed on. Rows are selected by eid and ordered by _id.
     */
    public List<ZhengXinBaseHistoryEntity> getZhengXinBaseHistoryNoSentEntityList(String eid)
    {
        List<ZhengXinBaseHistoryEntity> entity_list = new ArrayList<>();
        try {
            InitServer init = new InitServer(contex, ZhengXinBaseHistoryEntity.class);
            entity_list=init.getByParamAndOrderEq("_id",false,"eid",eid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity_list;
    }
    //标记为已发送，返回最后一条的更新结果
    public boolean updateZhengXinBaseHistoryEntity(String msgid){
        boolean bUpdate=false;
        if (msgid==null){
            return bUpdate;
        }
        try {
            InitServer init = new InitServer(contex, ZhengXinBaseHistoryEntity.class);
            Map<String,Object> map = new HashMap<>();
            map.put("msgid",msgid);
            List<ZhengXinBaseHistoryEntity> entity_list =init.getClientInfoList(map);
            // An empty match list leaves bUpdate false. With several rows, only the final
            // updateObject result counts, so earlier failures are hidden if the last update
            // succeeds.
            if (entity_list!=null && entity_list.size()>0){
                for (int i = 0; i < entity_list.size(); i++) {
                    ZhengXinBaseHistoryEntity entity=entity_list.get(i);
                    entity.setIsSend("1");
                    bUpdate=init.updateObject(entity);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return bUpdate;
    }
    /**
     * Marks every row with this eid as sent ("1"). The individual update results are ignored.
     */
    public void updateZhengXinBaseHistoryEntityList(String eid){
        try {
            InitServer init = new InitServer(contex, ZhengXinBaseHistoryEntity.class);
            Map<String,Object> map = new HashMap<>();
            map.put("eid",eid);
            List<ZhengXinBaseHistoryEntity> entity_list =init.getClientInfoList(map);
            if (entity_list!=null && entity_list.size()>0){
                for (int i = 0; i < entity_list.size(); i++) {
                    ZhengXinBaseHistoryEntity entity=entity_list.get(i);
                    entity.setIsSend("1");
                    init.updateObject(entity);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * All tables share one try block. The first exception skips every later table and every del*
     * call after it.
     */
    public void delAllDb(){
        try {
            new InitServer(contex, DianbaoEntity.class).deleteTrain();
            new InitServer(contex, DirectShiFaEntity.class).deleteTrain();
            new InitServer(contex, DirectTuZhongEntity.class).deleteTrain();
            new InitServer(contex, DutyCallsEntity.class).deleteTrain();
            new InitServer(contex, EntityDiaoDu.class).deleteTrain();
            new InitServer(contex, EntityKeYunHistory.class).deleteTrain();
            new InitServer(contex, EntitySysMsgDb.class).deleteTrain();
            new InitServer(contex, EntityWebDiaoDu.class).deleteTrain();
            new InitServer(contex, HistoryQueShuiEntity.class).deleteTrain();
            new InitServer(contex, IDCardsEntity.class).deleteTrain();
            new InitServer(contex, PointListEntity.class).deleteTrain();
            new InitServer(contex, QueShuiEntity.class).deleteTrain();
            new InitServer(contex, TrainPassEntity.class).deleteTrain();
            new InitServer(contex, WaterInfoEntity.class).deleteTrain();
            new InitServer(contex, WaterPlanEntity.class).deleteTrain();
            new InitServer(contex, ZcJsonMsgEntity.class).deleteTrain();
            new InitServer(contex, ZhengXinEntity.class).deleteTrain();
            new InitServer(contex, WaterTrainNumEntity.class).deleteTrain();
            new InitServer(contex, EntityCheDi.class).deleteTrain();
            new InitServer(contex, KYJLBaseDateEntity.class).deleteTrain();
            new InitServer(contex, KYJLHistoryEntity.class).deleteTrain();
            new InitServer(contex, ZhpjDetailEntity.class).deleteTrain();
            new InitServer(contex, ZhengXinBaseHistoryEntity.class).deleteTrain();
            new InitServer(contex, ZhengXinDetialEntity.class).deleteTrain();
            new InitServer(contex, ZhengXinInfoHistoryEntity.class).deleteTrain();
            new InitServer(contex, ZhengXinFilesHistoryEntity.class).deleteTrain();
            new InitServer(contex, ShangShuiStationInfEntity.class).deleteTrain();
            new InitServer(contex, ZhanCheHuChaInfEntity.class).deleteTrain();
            new InitServer(contex, GongDanMessageEntity.class).deleteTrain();
            new InitServer(contex, WaterPlanEntity.class).deleteTrain();
            new InitServer(contex, WaterInfoEntity.class).deleteTrain();
            // These helper deletions run only after all the table clears above have succeeded.
            delDeptShengChanFunctionEntity();
            delDeptShengChanQuyuEntity();
            delDeptShengChanAddressEntity();
            delDeptShengChanDetailEntity();
            delSheBeiJianXiuCheLiangHaoEntity();
            delSheBeiJianXiuGongNengFenLeiEntity();
            delSheBeiJianXiuSelectEntity();
            delSheBeiJianXiuPsSelectEntity();
            delAllDiaoDuMsgEntity();
            delZhengXinShiJianType1();
            delZhengXinShiJianType2();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Unlike delAllDb, this clears only the main message entities.
     */
    public void delOnlyDb(){
        try {
            delAllMainMsgEntity();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * The paths are deleted in order, and a failure stops the remaining ones. The database path
     * comes last.
     */
    public void delAllFile(){
        try {
            deleteFile(new File(ConstantsUtil.FilePath.PATH_LOG));
            deleteFile(new File(ConstantsUtil.FilePath.PATH_DOANLOAD_FILE));
            deleteFile(new File(ConstantsUtil.FilePath.MEDIA_FOLDER));
            deleteFile(new File(ConstantsUtil.FilePath.DB_ABSOLUTE_PATH));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The table is meant to hold at most one row, so it is cleared before the new row is inserted.
     * Null or empty input is refused before anything is cleared.
     */
    public boolean saveZhengXinChoseEntity(String data){
        boolean bSave=false;
        if (data==null){
            return bSave;
        }
        if (data.length()<=0){
            return bSave;
        }
        try {
            InitServer init = new InitServer(contex, ZhengXinChoseEntity.class);
            // The clear happens before parsing. If the JSON is malformed, the exception leaves the
            // table empty and the method returns false.
            init.deleteTrain();
            JSONObject obj=new JSONObject(data);
            ZhengXinChoseEntity entity=new ZhengXinChoseEntity();
            // optString turns a missing key into "" rather than null. The JSON keys map to
            // differently named fields, as listed here.
            entity.setShijian_style(obj.optString("num",""));
            entity.setKongtiao_style(obj.optString("cls",""));
            entity.setPiaozhong(obj.optString("style",""));
            entity.setPubie(obj.optString("name",""));
            entity.setXibie(obj.optString("weizhi",""));
            entity.setShengshi(obj.optString("phone",""));
            entity.setZhengjian_style(obj.optString("card",""));
             bSave = init.insertTrainClient(entity);
        }catch (Exception e){
            e.printStackTrace();
        }
        return bSave;
    }


    /**
     * Saves only when no stored row has the same uuid. A null or whitespace-only uuid is refused.
     */
    public boolean saveZhengXinDetialEntity(ZhengXinDetialEntity entity){
        boolean bSave=false;
        if (entity==null){
            return bSave;
        }
        if (entity.getUuid()==null){
            return bSave;
        }
        if (entity.getUuid().trim().length()<=0){
            return bSave;
        }
        try {
            InitServer init = new InitServer(contex, ZhengXinDetialEntity.class);
            // Duplicate detection reads the whole table and scans it in order, so the cost grows
            // with the row count.
            List<ZhengXinDetialEntity> entity_list=getZhengXinDetialEntityList();
            boolean bIsSave=true;
            if (entity_list!=null) {
                if (entity_list.size() > 0) {
                    for (int i = 0; i < entity_list.size(); i++) {
                        if (entity_list.get(i).getUuid().equals(entity.getUuid())){
                            bIsSave=false;
                            break;
                        }
                    }
                }
            }

            // For a duplicate uuid, nothing is written and the method returns false. The existing
            // row is not updated.
            if (bIsSave) {
                try{
                    bSave = init.insertTrainClient(entity);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return bSave;
    }
    public boolean deletZhengXinDetialEntity(ZhengXinDetialEntity entity){
        boolean bSave=false;
        try {
            InitServer init = new InitServer(contex, ZhengXinDetialEntity.class);
            init.deleteOneData(entity);
        }catch (Exception e){
            e.printStackTrace();
        }
        return bSave;
    }
    //获取政信
    public List<ZhengXinDetialEntity> getZhengXinDetialEntityList()
    {
        List<ZhengXinDetialEntity> entity_list = null;
        try {
            InitServer init = new InitServer(contex,ZhengXinDetialEntity.class);

            entity_list =init.getClientInfoList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity_list;
    }
    /**
     * ID and password must be non-blank. If either is null, the trim call throws inside the try,
     * and the method returns false.
     */
    public boolean saveIDlEntity(IDEntity entity){
        boolean bSave=false;
        if (entity==null){
            return bSave;
        }
        try {
            if (entity.getID().trim().length()<=0){
                return bSave;
            }
            if (entity.getPassword().trim().length()<=0){
                return bSave;
            }
            InitServer init = new InitServer(contex, IDEntity.class);
            List<IDEntity> entity_list=getIDEntityList();
            boolean bIsSave=true;
            if (entity_list!=null) {
                if (entity_list.size() > 0) {
                    for (int i = 0; i < entity_list.size(); i++) {
                        // An existing ID blocks the insert. Use updateIDEntityt to change the
                        // password of a stored ID.
                        if (entity_list.get(i).getID().equals(entity.getID())){

                            bIsSave=false;
                            break;
                        }
                    }
                }
            }

            if (bIsSave) {
                try{
                    // Both timestamps are stored as whole seconds in a string. For example,
                    // 1700000000123 ms becomes "1700000000". delIDsByLongTime parses this value
                    // back with Long.parseLong.
                    long time_1=System.currentTimeMillis()/1000;
                    String str_time=""+time_1;
                    entity.setTime(str_time);
                    entity.setUpDateTime(str_time);
                    bSave = init.insertTrainClient(entity);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return bSave;
    }
    /**
     * Only the first row matching this ID is deleted.
     */
    public boolean deletIDEntity(String ID){
        try {
            InitServer init = new InitServer(contex, IDEntity.class);

            Map<String, Object> map = new HashMap<>();
            map.put("ID",ID);
            List<IDEntity> entity_list =init.getClientInfoList(map);
            if (entity_list!=null) {
                if (entity_list.size() > 0) {
                    init.deleteOneData(entity_list.get(0));
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }
    //更新密码
    public void updateIDEntityt(IDEntity entity)
    {
        if (entity==null) {
        }
        else {
            try {
                InitServer init = new InitServer(contex, IDEntity.class);
                Map<String, Object> map = new HashMap<>();
                map.put("ID", entity.getID());
                List<IDEntity> entity_list = new ArrayList<>();
                entity_list = init.getClientInfoList(map);
                if (entity_list != null && entity_list.size() >0) {

                    // An existing row keeps its original Time. Only UpDateTime and password
                    // change.
                    IDEntity entityDel=entity_list.get(0);
                    long time_now=System.currentTimeMillis()/1000;
                    String str_time_now=""+time_now;
                    entityDel.setUpDateTime(str_time_now);
                    entityDel.setPassword(entity.getPassword());
                    init.updateObject(entityDel);
                }else {
                    // A new row gets Time and UpDateTime set to the same current second.
                    long time_now=System.currentTimeMillis()/1000;
                    String str_time_now=""+time_now;
                    entity.setTime(str_time_now);
                    entity.setUpDateTime(str_time_now);

                    init.insertTrainClient(entity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //删除指定时间之前的id
    public boolean delIDsByLongTime( long time)
    {
        try {
            InitServer init=new InitServer(contex, IDEntity.class);
            boolean result=false;
            List<IDEntity> entity_list =init.getClientInfoList();
            if (entity_list != null) {
                if (entity_list.size() >0) {
                    for (int i = 0; i <entity_list.size() ; i++) {
                        // Null entries are skipped.
                        if (entity_list.get(i)!=null) {
                            IDEntity entity=entity_list.get(i);
                           // If any row's Time does not parse, the exception ends the loop, and
                           // rows after it are not examined.
                           long time_entity= Long.parseLong(entity.getTime());
                            if (time_entity<=time){
                                init.deleteOneData(entity);
                            }
                        }
                    }
                }
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    //删除全部
    public void delIDs(){
        try {
            InitServer init=new InitServer(contex, IDEntity.class);
            init.deleteTrain();

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * No filter is applied: null parameter and value. All IDs come back ordered by upDateTime.
     * Returns null if the query throws.
     */
    public List<IDEntity> getIDEntityList()
    {
        List<IDEntity> entity_list = null;
        try {
            InitServer init = new InitServer(contex,IDEntity.class);
            entity_list=init.getByParamAndOrderEq("upDateTime",false,null,null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity_list;
    }


    //更新车次信息
    public void AddOrupdateCheciInforEntity(CheciInforEntity entity)
    {
        if (entity==null) {
        }
        else {
            try {
                InitServer init = new InitServer(contex, CheciInforEntity.class);
                Map<String, Object> map = new HashMap<>();
                map.put("id", entity.getId());
                List<CheciInforEntity> entity_list = new ArrayList<>();
                entity_list = init.getClientInfoList(map);
                if (entity_list != null && entity_list.size() >0) {

                    CheciInforEntity entityDel=entity_list.get(0);
                    entityDel.setCheci(entity.getCheci());
                    entityDel.setNew_stime(entity.getNew_stime());
                    entityDel.setNew_etime(entity.getNew_etime());
                    entityDel.setsStation(entity.getsStation());
                    entityDel.seteStation(entity.geteStation());
                    entityDel.setLength(entity.getLength());
                    entityDel.setArray(entity.getArray());
                    init.updateObject(entityDel);
                }else {
                    // With no match, the whole incoming entity is inserted as given.
                    init.insertTrainClient(entity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    //删除车次信息
    public boolean delCheciInforEntity(String id)
    {
        try {
            InitServer init = new InitServer(contex, CheciInforEntity.class);
            Map<String,Object> map = new HashMap<>();
            map.put("id",id);
            List<CheciInforEntity> entity_list =init.getClientInfoList(map);
            if (entity_list!=null){
                if (entity_list.size()>0){

                    init.deleteOneData(entity_list.get(0));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }
    //获取车次信息
    public CheciInforEntity getCheciInforEntity(String id)
    {
        CheciInforEntity userEntity = null;


        try {
            InitServer init = new InitServer(contex, CheciInforEntity.class);
            Map<String,Object> map = new HashMap<>();
            map.put("id",id);
            List<CheciInforEntity> entity_list =init.getClientInfoList(map);
            if (entity_list!=null){
                if (entity_list.size()>0){

                    userEntity=entity_list.get(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userEntity;
    }
    //删除所有车次信息
    public void delCheciInforEntity()
    {
        try {
            InitServer init=new InitServer(contex, CheciInforEntity.class);
            init.deleteTrain();

        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Returns all rows, or null if the query throws.
     */
    public List<CheciInforEntity> getCheciInforEntityList()
    {

        List<CheciInforEntity> entity_list = null;
        try {

            InitServer init = new InitServer(contex,CheciInforEntity.class);
            entity_list =init.getClientInfoList();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return entity_list;


    }



    //更新交路标识
    public void AddOrupdateJiaoLuSignEntity(JiaoLuSignEntity entity)
    {
        if (entity==null) {
        }
        else {
            try {
                InitServer init = new InitServer(contex, JiaoLuSignEntity.class);
                Map<String, Object> map = new HashMap<>();
                map.put("TrainSign", entity.getTrainSign());
                List<JiaoLuSignEntity> entity_list = new ArrayList<>();
                entity_list = init.getClientInfoList(map);
                if (entity_list != null && entity_list.size() >0) {

                    JiaoLuSignEntity entityDel=entity_list.get(0);
                    entityDel.setStime(entity.getStime());
                    entityDel.setEtime(entity.getEtime());
                    entityDel.setTeamlist(entity.getTeamlist());
                    entityDel.setTrainlist(entity.getTrainlist());
                    init.updateObject(entityDel);
                }else {
                    init.insertTrainClient(entity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    //删除交路标识
    public boolean delJiaoLuSignEntity(String trainSign)
    {
        try {
            InitServer init = new InitServer(contex, JiaoLuSignEntity.class);
            Map<String,Object> map = new HashMap<>();
            map.put("TrainSign",trainSign);
            List<JiaoLuSignEntity> entity_list =init.getClientInfoList(map);
            if (entity_list!=null){
                if (entity_list.size()>0){

                    init.deleteOneData(entity_list.get(0));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }
    //获取交路标识
    public JiaoLuSignEntity getJiaoLuSignEntity(String trainSign)
    {
        try {
            InitServer init = new InitServer(contex, JiaoLuSignEntity.class);
            Map<String, Object> map = new HashMap<>();
            map.put("TrainSign", trainSign);

            List<JiaoLuSignEntity> entity_list = new ArrayList<>();
            entity_list = init.getClientInfoList(map);
            if (entity_list != null) {
                if (entity_list.size() >0) {
                    return entity_list.get(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    //删除所有交路标识信息
    public void delJiaoLuSignEntity()
    {
        try {
            InitServer init=new InitServer(contex, JiaoLuSignEntity.class);
            init.deleteTrain();

        }catch (Exception e){
            e.printStackTrace();
        }

    }
    public boolean saveJIaoLuBiaoShiList(JSONArray array){

        boolean isSucess = false;
        // A null or empty array returns false and leaves the stored rows as they are. Only a
        // non-empty array replaces them.
        if (array!=null&&array.length()>0){
            // Built outside the try block, so an exception from the constructor reaches the caller
            // instead of being printed.
            InitServer<JIaoLuBiaoShiListEntity> server = new InitServer<>(contex,JIaoLuBiaoShiListEntity.class);
            try {
                // A failed delete is only printed. The inserts still run, so new rows can end up
                // next to the old ones.
                server.deleteTrain();
            } catch (Exception e) {
                e.printStackTrace();
            }
            for (int i=0;i<array.length();i++){
                try {
                    // getJSONObject throws for an element that is not an object. The catch below
                    // skips that element and the loop goes on.
                    JSONObject item = array.getJSONObject(i);
                    if (item!=null){

                        try {
                            JIaoLuBiaoShiListEntity itemEntity = new JIaoLuBiaoShiListEntity();
                            // optString gives an empty string for a missing key, so such items are
                            // still stored.
                            itemEntity.setTrainSign(item.optString("TrainSign"));
                            // Each row is stamped with the time of this save, in milliseconds.
                            itemEntity.setTime(System.currentTimeMillis());
                            // Only the last insert's result is kept. With three items where only
                            // the third insert fails, two rows are stored but false is returned.
                            isSucess = server.insertTrainClient(itemEntity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return isSucess;
    }

    public List<JIaoLuBiaoShiListEntity> getJIaoLuBiaoShiListEntityList(){
        List<JIaoLuBiaoShiListEntity> list = null;
        try {
            InitServer<JIaoLuBiaoShiListEntity> server = new InitServer<>(contex,JIaoLuBiaoShiListEntity.class);
            list = server.getClientInfoList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public boolean delJIaoLuBiaoShiListEntity (){

        try {
            InitServer<JIaoLuBiaoShiListEntity> server = new InitServer<>(contex,JIaoLuBiaoShiListEntity.class);
            server.deleteTrain();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns false whatever the delete did, so the result says nothing about success.
        return false;
    }

    //交路标识详情
    public boolean saveJIaoLuBiaoShiListInf(String json){

        // Keeps a single entry that is replaced by the one parsed from json. A null or empty
        // string returns false and leaves the old row in place.
        boolean isSucess = false;
        if (json!=null&&json.length()>0){
            InitServer<JiaoLuBiaoShiInfEntity> server = new InitServer<>(contex,JiaoLuBiaoShiInfEntity.class);
            try {
                server.deleteTrain();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The old row is already deleted by now, so text that does not parse leaves the table
            // empty and returns false.
            try {
                JSONObject item = new JSONObject(json);
                JiaoLuBiaoShiInfEntity itemEntity = new JiaoLuBiaoShiInfEntity();
                itemEntity.setTrainSign(item.optString("TrainSign"));
                // grouplist and trainlist are stored as the plain strings found under these keys.
                itemEntity.setGrouplist(item.optString("grouplist"));
                itemEntity.setTrainlist(item.optString("trainlist"));
                itemEntity.setTime(System.currentTimeMillis());
                isSucess = server.insertTrainClient(itemEntity);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return isSucess;
    }

    public JiaoLuBiaoShiInfEntity getJiaoLuBiaoShiInfEntity(){
        JiaoLuBiaoShiInfEntity jiaoLuBiaoShiInfEntity = null;
        try {
            InitServer<JiaoLuBiaoShiInfEntity> server = new InitServer<>(contex,JiaoLuBiaoShiInfEntity.class);
            List<JiaoLuBiaoShiInfEntity> list = server.getClientInfoList();
            if (list!=null&&list.size()>0){
                // Only the first row is returned. Null when the table is empty or the query
                // throws.
                jiaoLuBiaoShiInfEntity = list.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jiaoLuBiaoShiInfEntity;
    }

    public boolean delJiaoLuBiaoShiInfEntity (){

        try {
            InitServer<JiaoLuBiaoShiInfEntity> server = new InitServer<>(contex,JiaoLuBiaoShiInfEntity.class);
            server.deleteTrain();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //保存 SaveInDBEntity
    public boolean saveSaveInDBEntity(SaveInDBEntity saveInDBEntity){
        // Rows are keyed by name. A matching row gets only its array replaced, otherwise the
        // argument is inserted whole. A null argument throws inside the try and returns false.
        boolean issuccess = false;
        try {
            InitServer<SaveInDBEntity> server = new InitServer<>(contex,SaveInDBEntity.class);
            Map<String,Object> pmMap = new HashMap<>();
            pmMap.put("name",saveInDBEntity.getName());
            List<SaveInDBEntity> list = server.getClientInfoList(pmMap);
            if (list!=null&& list.size()>0){
                // With duplicate names only the first match is updated.
                SaveInDBEntity saveInDBEntity_old = list.get(0);
                saveInDBEntity_old.setArray(saveInDBEntity.getArray());
                issuccess = server.updateObject(saveInDBEntity_old);
            }else {
                issuccess = server.insertTrainClient(saveInDBEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return issuccess;
    }

    //获取 SaveInDBEntity
    public SaveInDBEntity getSaveInDBEntity(String name){
        SaveInDBEntity saveInDBEntity = null;
        try {
            InitServer<SaveInDBEntity> server = new InitServer<>(contex,SaveInDBEntity.class);
            Map<String,Object> pmMap = new HashMap<>();
            pmMap.put("name",name);
            List<SaveInDBEntity> list = server.getClientInfoList(pmMap);
            if (list!=null&& list.size()>0){
                saveInDBEntity = list.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return saveInDBEntity;
    }

    //删除  SaveInDBEntity
    public boolean delSaveInDBEntity(String name){
        SaveInDBEntity saveInDBEntity = null;
        try {
            InitServer<SaveInDBEntity> server = new InitServer<>(contex,SaveInDBEntity.class);
            Map<String,Object> pmMap = new HashMap<>();
            pmMap.put("name",name);
            List<SaveInDBEntity> list = server.getClientInfoList(pmMap);
            // Only the first row with this name is picked for deletion.
            if (list!=null&& list.size()>0){
                saveInDBEntity = list.get(0);
            }
            server.deleteOneData(saveInDBEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Always false, whether or not a row was deleted.
        return false;
    }

    //添加修改 详情 JiaoLuPlanCheciItemEntity
    public void AddOrupdateJiaoLuPlanCheciItemEntity(JiaoLuPlanCheciItemEntity jiaoLuPlanCheciItemEntity ){
        // A null argument is ignored. Failures are only printed, since nothing is returned.
        if (jiaoLuPlanCheciItemEntity!=null){
            InitServer<JiaoLuPlanCheciItemEntity> server = null;
            try {
                server = new InitServer<>(contex,JiaoLuPlanCheciItemEntity.class);
                // Matching uses both TrainSign and id, so the same id under another TrainSign
                // makes a new row.
                Map<String,Object> pmmap = new HashMap<>();
                pmmap.put("TrainSign",jiaoLuPlanCheciItemEntity.getTrainSign());
                pmmap.put("id",jiaoLuPlanCheciItemEntity.getId());
                List<JiaoLuPlanCheciItemEntity> list = new ArrayList<>();
                list = server.getClientInfoList(pmmap);
                if (list!=null&&list.size()>0){
                    JiaoLuPlanCheciItemEntity JiaoLuPlanItemEntity_old = list.get(0);
                    // On a match only trainlist is copied. setId writes back the same id the row
                    // was found by.
                    JiaoLuPlanItemEntity_old.setTrainlist(jiaoLuPlanCheciItemEntity.getTrainlist());
                    JiaoLuPlanItemEntity_old.setId(jiaoLuPlanCheciItemEntity.getId());
                    server.updateObject(JiaoLuPlanItemEntity_old);
                }else {
                    server.insertTrainClient(jiaoLuPlanCheciItemEntity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * A null argument throws inside the try. The result is always false.
     */
    public boolean delJiaoLuPlanCheciItemEntity(JiaoLuPlanCheciItemEntity jiaoLuPlanCheciItemEntity ){
        InitServer<JiaoLuPlanCheciItemEntity> server = null;
        try {
            server = new InitServer<>(contex,JiaoLuPlanCheciItemEntity.class);

            Map<String,Object> pmmap = new HashMap<>();
            pmmap.put("TrainSign",jiaoLuPlanCheciItemEntity.getTrainSign());
            pmmap.put("id",jiaoLuPlanCheciItemEntity.getId());
            List<JiaoLuPlanCheciItemEntity> list = server.getClientInfoList(pmmap);
            if (list!=null&&list.size()>0){
                server.deleteOneData(list.get(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Never null: a null query result or an exception gives an empty list.
     */
    public List<JiaoLuPlanCheciItemEntity> getJiaoLuPlanCheciItemEntityList(String TrainSign){
        List<JiaoLuPlanCheciItemEntity> list = new ArrayList<>();
        try {
            InitServer<JiaoLuPlanCheciItemEntity> server = new InitServer<>(contex,JiaoLuPlanCheciItemEntity.class);
            Map<String,Object> pmMap = new HashMap<>();
            pmMap.put("TrainSign",TrainSign);
            list = server.getClientInfoList(pmMap);
            if (list==null){
                list = new ArrayList<>();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Deletes row by row, so an exception stops the loop and leaves the remaining rows stored.
     */
    public void delAllJiaoLuPlanCheciItemEntity (String TrainSign){

        try {
            InitServer<JiaoLuPlanCheciItemEntity> server = new InitServer<>(contex,JiaoLuPlanCheciItemEntity.class);
            Map<String,Object> pmMap = new HashMap<>();
            pmMap.put("TrainSign",TrainSign);
            List<JiaoLuPlanCheciItemEntity> list = server.getClientInfoList(pmMap);
            if (list!=null&&list.size()>0){
                for (JiaoLuPlanCheciItemEntity item:list) {
                    server.deleteOneData(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void qingkongnAllJiaoLuPlanCheciItemEntity (){

        InitServer<JiaoLuPlanCheciItemEntity> server = null;
        try {
            server = new InitServer<>(contex,JiaoLuPlanCheciItemEntity.class);
            // Clears every JiaoLuPlanCheciItemEntity row, across all TrainSign values.
            server.deleteTrain();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //添加修改班组JiaoLuPlanBanzuEntity
    public void AddOrupdateJiaoLuPlanBanzuEntity(JiaoLuPlanBanzuEntity jiaoLuPlanBanzuEntity ){
        if (jiaoLuPlanBanzuEntity!=null){
            InitServer<JiaoLuPlanBanzuEntity> server = null;
            try {
                server = new InitServer<>(contex,JiaoLuPlanBanzuEntity.class);
                Map<String,Object> pmmap = new HashMap<>();
                // Matching uses TrainSign and GroupValue. All the fields listed below are copied
                // onto the stored row, including the upload flag.
                pmmap.put("TrainSign",jiaoLuPlanBanzuEntity.getTrainSign());
                pmmap.put("GroupValue",jiaoLuPlanBanzuEntity.getGroupValue());
                List<JiaoLuPlanBanzuEntity> list = new ArrayList<>();
                list = server.getClientInfoList(pmmap);
                if (list!=null&&list.size()>0){
                    JiaoLuPlanBanzuEntity JiaoLuPlanBanzuEntity_old = list.get(0);
                    JiaoLuPlanBanzuEntity_old.setDate(jiaoLuPlanBanzuEntity.getDate());
                    JiaoLuPlanBanzuEntity_old.setId(jiaoLuPlanBanzuEntity.getId());
                    JiaoLuPlanBanzuEntity_old.setOrderid(jiaoLuPlanBanzuEntity.getOrderid());
                    JiaoLuPlanBanzuEntity_old.setGroupName(jiaoLuPlanBanzuEntity.getGroupName());
                    JiaoLuPlanBanzuEntity_old.setGroupValue(jiaoLuPlanBanzuEntity.getGroupValue());
                    JiaoLuPlanBanzuEntity_old.setTeamValue(jiaoLuPlanBanzuEntity.getTeamValue());
                    JiaoLuPlanBanzuEntity_old.setTeamName(jiaoLuPlanBanzuEntity.getTeamName());
                    JiaoLuPlanBanzuEntity_old.setUpload(jiaoLuPlanBanzuEntity.isUpload());
                    server.updateObject(JiaoLuPlanBanzuEntity_old);
                }else {
                    server.insertTrainClient(jiaoLuPlanBanzuEntity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * A null argument throws inside the try. The result is always false.
     */
    public boolean delJiaoLuPlanBanzuEntity(JiaoLuPlanBanzuEntity jiaoLuPlanBanzuEntity ){
        InitServer<JiaoLuPlanBanzuEntity> server = null;
        try {
            server = new InitServer<>(contex,JiaoLuPlanBanzuEntity.class);

            Map<String,Object> pmmap = new HashMap<>();
            pmmap.put("TrainSign",jiaoLuPlanBanzuEntity.getTrainSign());
            pmmap.put("GroupValue",jiaoLuPlanBanzuEntity.getGroupValue());
            List<JiaoLuPlanBanzuEntity> list = server.getClientInfoList(pmmap);
            if (list!=null&&list.size()>0){
                server.deleteOneData(list.get(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    //按车次列出车次下的班组
    public List<JiaoLuPlanBanzuEntity> getJiaoLuPlanBanzuEntityList(String TrainSign){
        // Never null: a null query result or an exception gives an empty list.
        List<JiaoLuPlanBanzuEntity> list = new ArrayList<>();
        try {
            InitServer<JiaoLuPlanBanzuEntity> server = new InitServer<>(contex,JiaoLuPlanBanzuEntity.class);
            Map<String,Object> pmMap = new HashMap<>();
            pmMap.put("TrainSign",TrainSign);
            list = server.getClientInfoList(pmMap);
            if (list==null){
                list = new ArrayList<>();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    //按车次列出车次下的班组，按stime排序
    public List<JiaoLuPlanBanzuEntity> getOrderJiaoLuPlanBanzuEntityList(String TrainSign){
        List<JiaoLuPlanBanzuEntity> list = new ArrayList<>();
        try {
            InitServer<JiaoLuPlanBanzuEntity> server = new InitServer<>(contex,JiaoLuPlanBanzuEntity.class);
            // Filtered to this TrainSign and ordered by stime through getByParamAndOrderEq. Never
            // null.
            list = server.getByParamAndOrderEq("stime",false,"TrainSign",TrainSign);
            if (list==null){
                list = new ArrayList<>();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }
    //列出车次下待上传班组
    public List<JiaoLuPlanBanzuEntity> JiaoLuPlanBanzuNoUploadEntityList(String TrainSign){
        List<JiaoLuPlanBanzuEntity> list = new ArrayList<>();
        try {
            InitServer<JiaoLuPlanBanzuEntity> server = new InitServer<>(contex,JiaoLuPlanBanzuEntity.class);
            Map<String,Object> pmMap = new HashMap<>();
            pmMap.put("TrainSign",TrainSign);
            // Only rows whose upload flag is false, the ones still waiting to be uploaded.
            pmMap.put("upload",false);
            list = server.getClientInfoList(pmMap);
            if (list==null){
                list = new ArrayList<>();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    //删除某车次下班组
    public void delAllJiaoLuPlanBanzuEntity (String TrainSign){

        try {
            InitServer<JiaoLuPlanBanzuEntity> server = new InitServer<>(contex,JiaoLuPlanBanzuEntity.class);
            Map<String,Object> pmMap = new HashMap<>();
            pmMap.put("TrainSign",TrainSign);
            List<JiaoLuPlanBanzuEntity> list = server.getClientInfoList(pmMap);
            if (list!=null&&list.size()>0){
                for (JiaoLuPlanBanzuEntity item:list) {
                    // An exception here stops the loop and leaves the rest of this TrainSign's
                    // rows.
                    server.deleteOneData(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void qingkongAllJiaoLuPlanBanzuEntity (){

        InitServer<JiaoLuPlanBanzuEntity> server = null;
        try {
            server = new InitServer<>(contex,JiaoLuPlanBanzuEntity.class);
            // Clears every JiaoLuPlanBanzuEntity row, across all TrainSign values.
            server.deleteTrain();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //添加修改详情 JiaoLuPlanInf
    public void AddOrupdateJiaoLuPlanInfEntity(JiaoLuPlanInfEntity jiaoLuPlanInfEntity ){
        if (jiaoLuPlanInfEntity!=null){
            InitServer<JiaoLuPlanInfEntity> server = null;
            try {
                server = new InitServer<>(contex,JiaoLuPlanInfEntity.class);
                Map<String,Object> pmmap = new HashMap<>();
                // Keyed by TrainSign alone. On a match only stime and etime are updated, and other
                // fields of the argument are dropped.
                pmmap.put("TrainSign",jiaoLuPlanInfEntity.getTrainSign());
                List<JiaoLuPlanInfEntity> list = new ArrayList<>();
                list = server.getClientInfoList(pmmap);
                if (list!=null&&list.size()>0){
                    list.get(0).setEtime(jiaoLuPlanInfEntity.getEtime());
                    list.get(0).setStime(jiaoLuPlanInfEntity.getStime());
                    server.updateObject(list.get(0));
                }else {
                    server.insertTrainClient(jiaoLuPlanInfEntity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean delJiaoLuPlanInfEntity(String TrainSign ){
        InitServer<JiaoLuPlanInfEntity> server = null;
        try {
            server = new InitServer<>(contex,JiaoLuPlanInfEntity.class);

            Map<String,Object> pmmap = new HashMap<>();
            pmmap.put("TrainSign",TrainSign);
            List<JiaoLuPlanInfEntity> list = server.getClientInfoList(pmmap);
            if (list!=null&&list.size()>0){
                // Only the first row with this TrainSign is deleted. The result is always false.
                server.deleteOneData(list.get(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public JiaoLuPlanInfEntity getJiaoLuPlanInfEntity(String TrainSign){
        JiaoLuPlanInfEntity jiaoLuPlanInfEntity = null;
        try {
            InitServer<JiaoLuPlanInfEntity> server = new InitServer<>(contex,JiaoLuPlanInfEntity.class);
            Map<String,Object> pmMap = new HashMap<>();
            pmMap.put("TrainSign",TrainSign);
            List<JiaoLuPlanInfEntity> list = server.getClientInfoList(pmMap);
            // First row with this TrainSign, or null when there is none or the query throws.
            if (list!=null&&list.size()>0){
                jiaoLuPlanInfEntity = list.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jiaoLuPlanInfEntity;
    }

    public void qingkongJiaoLuPlanInfEntity(){

        InitServer<JiaoLuPlanInfEntity> server = null;
        try {
            server = new InitServer<>(contex,JiaoLuPlanInfEntity.class);
            server.deleteTrain();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取所有已存车次计划
    public List<JiaoLuPlanInfEntity> getJiaoLuPlanInfEntityList(){
        List<JiaoLuPlanInfEntity> list = new ArrayList<>();
        try {
            InitServer<JiaoLuPlanInfEntity> server = new InitServer<>(contex,JiaoLuPlanInfEntity.class);
            // Rows come back ordered by stime.
            list = server.getByParamAndOrderEq("stime",false,null,null);
            if (list==null){
                list = new ArrayList<>();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On an exception this returns null, while an empty table gives an empty list, so
            // callers have to handle both.
            list =null;
        }

        return list;
    }

    public boolean saveZhiweiList(JSONArray array){
        boolean issave = false;
        // A null or empty array returns false and keeps the stored rows. Otherwise the table is
        // replaced by the array's items.
        if (array!=null&&array.length()>0){
            InitServer<PersonZhiweiEntity> server = new InitServer<>(contex,PersonZhiweiEntity.class);
            try {
                server.deleteTrain();
            } catch (Exception e) {
                e.printStackTrace();
            }
            for (int i=0;i<array.length();i++){
                try {
                    // optJSONObject gives null for an element that is not an object, and that
                    // element is skipped.
                    JSONObject object = array.optJSONObject(i);
                    if (object!=null){
                        try {
                            PersonZhiweiEntity entity = new PersonZhiweiEntity();
                            entity.setId(object.optString("id"));
                            entity.setName(object.optString("name"));
                            // Only the result of the last insert is returned.
                            issave = server.insertTrainClient(entity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return issave;
    }
    public boolean saveJueseList(JSONArray array){
        boolean issave = false;
        InitServer<JueseEntity> server = null;
        try {
            server = new InitServer<>(contex,JueseEntity.class);
            try {
                // Runs before the array is checked, so a null or empty array still clears every
                // stored JueseEntity row and the method returns false.
                server.deleteTrain();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (array!=null&&array.length()>0){
                for (int i=0;i<array.length();i++){
                    JSONObject object = array.optJSONObject(i);
                    if (object!=null){
                        try {
                            JueseEntity entity = new JueseEntity();
                            entity.setCode(object.optString("code"));
                            entity.setName(object.optString("name"));
                            issave = server.insertTrainClient(entity);
                            // Logs every insert result, true or false, under this tag at error
                            // level.
                            Log.e("ql_juese_erro",""+issave);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return issave;
    }

    //保存交路详情
    public boolean saveJiaoluList(JSONArray array){
        boolean issave = false;
        InitServer<JiaoluEntity> server = new InitServer<>(contex,JiaoluEntity.class);
        try {
            // The table is cleared before the array is checked, so a null or empty array leaves no
            // JiaoluEntity rows and returns false.
            server.deleteTrain();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (array!=null&&array.length()>0){
            for (int i=0;i<array.length();i++){
                try {
                    JSONObject object = array.optJSONObject(i);
                    if (object!=null){
                        try {
                            JiaoluEntity entity = new JiaoluEntity();
                            entity.setTeamValue(object.optString("TeamValue"));
                            entity.setTeamName(object.optString("TeamName"));
                            entity.setGroupValue(object.optString("GroupValue"));
                            entity.setGroupName(object.optString("GroupName"));
                            issave = server.insertTrainClient(entity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return issave;
    }
    //查询交路内车组
    public List<JiaoluEntity> getJiaoLuByTeamid(String teamid){
        // Stays null if the query throws. Otherwise it is whatever getClientInfoList returns for
        // this TeamValue.
        List<JiaoluEntity> list = null;
        try {
            InitServer<JiaoluEntity> server = new InitServer<>(contex,JiaoluEntity.class);
            Map<String,Object> pmMap = new HashMap<>();
            pmMap.put("TeamValue",teamid);
            list = server.getClientInfoList(pmMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
    public List<PersonZhiweiEntity> getZhiweiList(){
        // Stays null if the query throws.
        List<PersonZhiweiEntity> list = null;
        try {
            InitServer<PersonZhiweiEntity> server = new InitServer<>(contex,PersonZhiweiEntity.class);
            list = server.getClientInfoList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
    public List<JueseEntity> getJueseList(){
        // Stays null if the query throws.
        List<JueseEntity> list = null;
        try {
            InitServer<JueseEntity> server = new InitServer<>(contex,JueseEntity.class);
            list = server.getClientInfoList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    //AddOrupdateShangShuiStationInfEntity
    public void AddOrupdateShangShuiStationInfEntity (ShangShuiStationInfEntity shangShuiStationInfEntity){
        // A null argument is ignored. Failures are only printed, since nothing is returned.
        if (shangShuiStationInfEntity!=null){
            InitServer<ShangShuiStationInfEntity> server = null;
            try {
                server = new InitServer<>(contex,ShangShuiStationInfEntity.class);
                Map<String,Object> pmmap = new HashMap<>();
                // Matched on waterStationName together with isLocal, so one station name can be
                // stored once as local and once as not local.
                pmmap.put("waterStationName",shangShuiStationInfEntity.getWaterStationName());
                pmmap.put("isLocal",shangShuiStationInfEntity.isLocal());
                List<ShangShuiStationInfEntity> list = new ArrayList<>();
                list = server.getClientInfoList(pmmap);
                if (list!=null&&list.size()>0){
                    ShangShuiStationInfEntity ShangShuiStationInfEntity_old = list.get(0);
                    ShangShuiStationInfEntity_old.setZtCheCi(shangShuiStationInfEntity.getZtCheCi());
                    ShangShuiStationInfEntity_old.setJhWaterNum(shangShuiStationInfEntity.getJhWaterNum());
                    ShangShuiStationInfEntity_old.setJhWather_coach(shangShuiStationInfEntity.getJhWather_coach());
                    ShangShuiStationInfEntity_old.setSjWaterNum(shangShuiStationInfEntity.getSjWaterNum());
                    ShangShuiStationInfEntity_old.setSjWather_coach(shangShuiStationInfEntity.getSjWather_coach());
                    ShangShuiStationInfEntity_old.setJstime(shangShuiStationInfEntity.getJstime());
                    ShangShuiStationInfEntity_old.setBeizhu(shangShuiStationInfEntity.getBeizhu());
                    ShangShuiStationInfEntity_old.setBeizhuInf(shangShuiStationInfEntity.getBeizhuInf());
                    ShangShuiStationInfEntity_old.setUpload(shangShuiStationInfEntity.isUpload());
                    ShangShuiStationInfEntity_old.setEid(shangShuiStationInfEntity.getEid());
                    ShangShuiStationInfEntity_old.setEname(shangShuiStationInfEntity.getEname());
                    ShangShuiStationInfEntity_old.setRemark(shangShuiStationInfEntity.getRemark());
                    // id is overwritten from the argument, while the two match keys stay as
                    // stored.
                    ShangShuiStationInfEntity_old.setId(shangShuiStationInfEntity.getId());
                    server.updateObject(ShangShuiStationInfEntity_old);
                }else {
                    server.insertTrainClient(shangShuiStationInfEntity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //清空 ShangShuiStationInfEntity
    public void qingkongShangShuiStationInfEntity (){

        InitServer<ShangShuiStationInfEntity> server = null;
        try {
            server = new InitServer<ShangShuiStationInfEntity>(contex,ShangShuiStationInfEntity.class);
            // Clears every ShangShuiStationInfEntity row, local or not.
            server.deleteTrain();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The result is an empty list when the query returns nothing, but null when it throws, so
     * callers can tell a failure from no rows.
     */
    public List<ShangShuiStationInfEntity> getShangShuiStationInfEntityList(boolean isLocal) {
        List<ShangShuiStationInfEntity> localList = null;
        try {
            InitServer<ShangShuiStationInfEntity> initServer = new InitServer<>(contex, ShangShuiStationInfEntity.class);
            Map<String, Object> paramMap = new HashMap<String, Object>();
            paramMap.put("isLocal", isLocal);
            localList = initServer.getClientInfoList(paramMap);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (localList == null) {
            localList = new ArrayList<>();
        }
        return localList;
    }

    /**
     * Only the first match is returned. The result is null both when nothing matches and when the
     * lookup throws.
     */
    public ShangShuiStationInfEntity getShangShuiStationInfEntity(String waterStationName, boolean isLocal) {
        List<ShangShuiStationInfEntity> localList = null;
        try {
            InitServer<ShangShuiStationInfEntity> initServer = new InitServer<>(contex, ShangShuiStationInfEntity.class);
            Map<String, Object> paramMap = new HashMap<String, Object>();
            paramMap.put("waterStationName", waterStationName);
            paramMap.put("isLocal", isLocal);
            localList = initServer.getClientInfoList(paramMap);
            if (localList != null && localList.size() > 0) {
                return localList.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return null;
    }


    /**
     * Replaces the whole duty-report table with the array's contents. A null or empty array leaves
     * the existing rows untouched. If the clear fails, the new rows are appended to the old ones.
     * The result reflects only the last insert attempted.
     */
    public boolean saveSuBaoList(JSONArray suBaoArray) {

        boolean flag = false;
        if (suBaoArray != null && suBaoArray.length() > 0) {
            InitServer<SuBaoEntity> initServer = new InitServer<>(contex, SuBaoEntity.class);
            try {
                initServer.deleteTrain();
            } catch (Exception e) {
                e.printStackTrace();
            }
            for (int i = 0; i < suBaoArray.length(); i++) {
                try {
                    // A null from optJSONObject, meaning the entry is not an object, is skipped
                    // instead of aborting the loop. Each row's own try keeps one bad row from
                    // stopping the rest.
                    JSONObject suBaoObject = suBaoArray.optJSONObject(i);
                    if (suBaoObject != null) {
                        try {
                            SuBaoEntity suBaoEntity = new SuBaoEntity();
                            suBaoEntity.setTeamValue(suBaoObject.optString("TeamValue"));
                            suBaoEntity.setTeamName(suBaoObject.optString("TeamName"));
                            suBaoEntity.setGroupValue(suBaoObject.optString("GroupValue"));
                            suBaoEntity.setGroupName(suBaoObject.optString("GroupName"));
                            suBaoEntity.setMsgId(suBaoObject.optString("MsgId"));
                            suBaoEntity.setTelegraphCode(suBaoObject.optString("TelegraphCode"));
                            suBaoEntity.setTeleTypeName(suBaoObject.optString("TeleTypeName"));
                            suBaoEntity.setSendTime(suBaoObject.optString("SendTime"));
                            suBaoEntity.setIssign(suBaoObject.optString("issign"));
                            flag = initServer.insertTrainClient(suBaoEntity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return flag;
    }


    /**
     * The result may be null, either from the query or after an exception.
     */
    public List<SuBaoEntity> getSuBaoByTeamid(String teamid) {
        List<SuBaoEntity> infolist = null;
        try {
            InitServer<SuBaoEntity> initServer = new InitServer<>(contex, SuBaoEntity.class);
            Map<String, Object> paramMap = new HashMap<String, Object>();
            paramMap.put("TeamValue", teamid);
            infolist = initServer.getClientInfoList(paramMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return infolist;
    }


    /**
     * Appends to the table without clearing it first, so calling it twice duplicates the rows.
     */
    public boolean savecheciList(List<SelectJiaoLuCheCiEntity> checiList) {
        if (checiList != null && checiList.size() > 0) {
            InitServer<SelectJiaoLuCheCiEntity> initServer = new InitServer<>(contex, SelectJiaoLuCheCiEntity.class);
            for (int i = 0; i < checiList.size(); i++) {
                SelectJiaoLuCheCiEntity selectJiaoLuCheCiEntity = new SelectJiaoLuCheCiEntity();
                selectJiaoLuCheCiEntity.setTrain(checiList.get(i).getTrain());
                // Concatenation with "" turns orderid into a String, whatever type the getter
                // returns.
                selectJiaoLuCheCiEntity.setOrderid("" + checiList.get(i).getOrderid());
                selectJiaoLuCheCiEntity.setTrainSign(checiList.get(i).getTrainSign());
                initServer.insertTrainClient(selectJiaoLuCheCiEntity);
            }
        }
        return false;

    }

    /**
     * The list only gates the call. A non-empty list clears every row of the table, not just the
     * listed entries, and a null or empty list deletes nothing.
     */
    public boolean delecheciList(List<SelectJiaoLuCheCiEntity> checiList) {
        boolean flag = false;
        if (checiList != null && checiList.size() > 0) {
            InitServer<SelectJiaoLuCheCiEntity> initServer = new InitServer<>(contex, SelectJiaoLuCheCiEntity.class);
            try {
                initServer.deleteTrain();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return flag;
    }

    /**
     * Clears the table, then copies train, orderid and TrainSign from each element. A null or
     * empty list keeps the existing rows. An exception from an insert is not caught and leaves the
     * table partly filled.
     */
    public boolean savecheciList_1(List<SelectJiaoLuCheCiEntity> checiList) {
        if (checiList != null && checiList.size() > 0) {
            InitServer<SelectJiaoLuCheCiEntity> initServer = new InitServer<>(contex, SelectJiaoLuCheCiEntity.class);
            try {
                initServer.deleteTrain();
            } catch (Exception e) {
                e.printStackTrace();
            }
            for (int i = 0; i < checiList.size(); i++) {
                SelectJiaoLuCheCiEntity selectJiaoLuCheCiEntity = new SelectJiaoLuCheCiEntity();
                selectJiaoLuCheCiEntity.setTrain(checiList.get(i).getTrain());
                selectJiaoLuCheCiEntity.setOrderid("" + checiList.get(i).getOrderid());
                selectJiaoLuCheCiEntity.setTrainSign(checiList.get(i).getTrainSign());
                initServer.insertTrainClient(selectJiaoLuCheCiEntity);
            }
        }
        return false;
    }


    /**
     * Appends without clearing, so repeated calls duplicate the rows.
     */
    public boolean savebanzuList(List<SelectJiaoLuBanZuEntity> banzuList) {
        if (banzuList != null && banzuList.size() > 0) {
            InitServer<SelectJiaoLuBanZuEntity> initServer = new InitServer<>(contex, SelectJiaoLuBanZuEntity.class);
            for (int i = 0; i < banzuList.size(); i++) {
                SelectJiaoLuBanZuEntity selectJiaoLuBanzuEntity = new SelectJiaoLuBanZuEntity();
                selectJiaoLuBanzuEntity.setTeamid(banzuList.get(i).getTeamid());
                selectJiaoLuBanzuEntity.setTeamname(banzuList.get(i).getTeamname());
                selectJiaoLuBanzuEntity.setGroupid(banzuList.get(i).getGroupid());
                selectJiaoLuBanzuEntity.setGroupname(banzuList.get(i).getGroupname());
                selectJiaoLuBanzuEntity.setOrderid(banzuList.get(i).getOrderid());
                selectJiaoLuBanzuEntity.setTrainSign(banzuList.get(i).getTrainSign());
                initServer.insertTrainClient(selectJiaoLuBanzuEntity);
            }
        }
        return false;
    }

    /**
     * The list only gates the call. A non-empty list deletes every banzu row, not the listed ones.
     */
    public boolean delebanzuList(List<SelectJiaoLuBanZuEntity> banzuList) {
        boolean flag = false;
        if (banzuList != null && banzuList.size() > 0) {
            InitServer<SelectJiaoLuBanZuEntity> initServer = new InitServer<>(contex, SelectJiaoLuBanZuEntity.class);
            try {
                initServer.deleteTrain();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return flag;
    }


    /**
     * Clears the table, then copies the six fields from each element. A null or empty list keeps
     * the existing rows. Insert exceptions propagate from here.
     */
    public boolean savebanzuList_1(List<SelectJiaoLuBanZuEntity> banzuList) {
        if (banzuList != null && banzuList.size() > 0) {
            InitServer<SelectJiaoLuBanZuEntity> initServer = new InitServer<>(contex, SelectJiaoLuBanZuEntity.class);
            try {
                initServer.deleteTrain();
            } catch (Exception e) {
                e.printStackTrace();
            }
            for (int i = 0; i < banzuList.size(); i++) {
                SelectJiaoLuBanZuEntity selectJiaoLuBanzuEntity = new SelectJiaoLuBanZuEntity();
                selectJiaoLuBanzuEntity.setTeamid(banzuList.get(i).getTeamid());
                selectJiaoLuBanzuEntity.setTeamname(banzuList.get(i).getTeamname());
                selectJiaoLuBanzuEntity.setGroupid(banzuList.get(i).getGroupid());
                selectJiaoLuBanzuEntity.setGroupname(banzuList.get(i).getGroupname());
                selectJiaoLuBanzuEntity.setOrderid(banzuList.get(i).getOrderid());
                selectJiaoLuBanzuEntity.setTrainSign(banzuList.get(i).getTrainSign());
                initServer.insertTrainClient(selectJiaoLuBanzuEntity);
            }
        }
        return false;
    }

    /**
     * The table is cleared before the array is checked, so a null or empty array still leaves no
     * banzu rows at all. A non-object entry makes optJSONObject return null, and the
     * NullPointerException that follows is not caught here, so rows inserted before it stay.
     * Missing keys become "" through optString. The flag reports only the last insert.
     */
    public boolean savebanzuArray(JSONArray banzuArray, String TrainSign) {
        boolean flag = false;
        InitServer<SelectJiaoLuBanZuEntity> initServer = new InitServer<>(contex, SelectJiaoLuBanZuEntity.class);
        try {
            initServer.deleteTrain();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (banzuArray != null && banzuArray.length() > 0) {

            for (int i = 0; i < banzuArray.length(); i++) {
                SelectJiaoLuBanZuEntity selectJiaoLuBanzuEntity = new SelectJiaoLuBanZuEntity();
                selectJiaoLuBanzuEntity.setTeamid(banzuArray.optJSONObject(i).optString("TeamValue"));
                selectJiaoLuBanzuEntity.setTeamname(banzuArray.optJSONObject(i).optString("TeamName"));
                selectJiaoLuBanzuEntity.setGroupid(banzuArray.optJSONObject(i).optString("GroupValue"));
                selectJiaoLuBanzuEntity.setGroupname(banzuArray.optJSONObject(i).optString("GroupName"));
                selectJiaoLuBanzuEntity.setOrderid(banzuArray.optJSONObject(i).optString("orderid"));
                selectJiaoLuBanzuEntity.setTrainSign(TrainSign);
                Log.e("ql", "test------0000222----" + selectJiaoLuBanzuEntity.toString());
                flag = initServer.insertTrainClient(selectJiaoLuBanzuEntity);
                Log.e("ql_flag", "" + flag);
            }
        }
        return flag;
    }

    /**
     * 根据被乘组和乘组编码，更新交路
     */
    public boolean updateJiaoluGroupOne(SelectJiaoLuBanZuEntity entity, String teamid, String groupid) {
        boolean flag = false;
        try {
            InitServer<SelectJiaoLuBanZuEntity> initServer = new InitServer<>(contex, SelectJiaoLuBanZuEntity.class);
            Map<String, Object> paramMap = new HashMap<String, Object>();
            paramMap.put("teamid", teamid);
            paramMap.put("groupid", groupid);
            List<SelectJiaoLuBanZuEntity> jiaoluList = initServer.getClientInfoList(paramMap);

            if (jiaoluList != null && jiaoluList.size() > 0) {
                SelectJiaoLuBanZuEntity cheCiEntity = jiaoluList.get(0);
                if (cheCiEntity != null) {

                    cheCiEntity.setTrainSign(entity.getTrainSign());
                    cheCiEntity.setTeamname(entity.getTeamname());
                    cheCiEntity.setTeamid(entity.getTeamid());
                    cheCiEntity.setGroupname(entity.getGroupname());
                    cheCiEntity.setGroupid(entity.getGroupid());
                    cheCiEntity.setOrderid(entity.getOrderid());
                    return initServer.updateObject(cheCiEntity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }


    /**
     * Only the first row with this train is renamed, to the object's "train" value. A missing key
     * sets the train to "".
     */
    public boolean updateChecijiaoluOne(JSONObject cheCiArray, String train) {
        boolean flag = false;
        try {

            InitServer<SelectJiaoLuCheCiEntity> initServer = new InitServer<>(contex, SelectJiaoLuCheCiEntity.class);
            Map<String, Object> paramMap = new HashMap<String, Object>();
            paramMap.put("train", train);
            List<SelectJiaoLuCheCiEntity> jiaoluList = initServer.getClientInfoList(paramMap);

            if (jiaoluList != null && jiaoluList.size() > 0) {
                SelectJiaoLuCheCiEntity cheCiEntity = jiaoluList.get(0);
                cheCiEntity.setTrain(cheCiArray.optString("train"));
                return initServer.updateObject(cheCiEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Only the first result is returned. The result is null when nothing matches or the query
     * throws.
     */
    public SelectJiaoLuBanZuEntity getTripByValues(String teamid, String groupid) {
        List<SelectJiaoLuBanZuEntity> jiaoluList = new ArrayList<SelectJiaoLuBanZuEntity>();
        SelectJiaoLuBanZuEntity cheCiEntity = null;

        try {
            InitServer<SelectJiaoLuBanZuEntity> initServer = new InitServer<>(contex, SelectJiaoLuBanZuEntity.class);
            jiaoluList = initServer.getInfoListFoggy(teamid, groupid);
            if (jiaoluList != null && jiaoluList.size() > 0) {
                cheCiEntity = jiaoluList.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cheCiEntity;
    }

    /**
     * Removes every row matching both the train and the sign, not just the first.
     */
    public void deleteCheciByTrainAndSign(String train, String TrainSign) {
        try {
            InitServer<SelectJiaoLuCheCiEntity> initServer = new InitServer<>(contex, SelectJiaoLuCheCiEntity.class);
            Map<String, Object> paramMap = new HashMap<String, Object>();
            paramMap.put("train", train);
            paramMap.put("TrainSign", TrainSign);
            List<SelectJiaoLuCheCiEntity> jiaoluList = initServer.getClientInfoList(paramMap);

            if (jiaoluList != null && jiaoluList.size() > 0) {
                for (int i = 0; i < jiaoluList.size(); i++) {
                    SelectJiaoLuCheCiEntity cheCiEntity = jiaoluList.get(i);
                    if (cheCiEntity != null) {
                        initServer.deleteOneData(cheCiEntity);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A row is removed only when all three values match. Every such row goes.
     */
    public void deleteBanzuData(String teamid, String groupid, String TrainSign) {
        try {
            InitServer<SelectJiaoLuBanZuEntity> initServer = new InitServer<>(contex, SelectJiaoLuBanZuEntity.class);
            Map<String, Object> paramMap = new HashMap<String, Object>();
            paramMap.put("teamid", teamid);
            paramMap.put("groupid", groupid);
            paramMap.put("TrainSign", TrainSign);
            List<SelectJiaoLuBanZuEntity> jiaoluList = initServer.getClientInfoList(paramMap);

            if (jiaoluList != null && jiaoluList.size() > 0) {
                for (int i = 0; i < jiaoluList.size(); i++) {
                    SelectJiaoLuBanZuEntity cheCiEntity = jiaoluList.get(i);
                    if (cheCiEntity != null) {
                        initServer.deleteOneData(cheCiEntity);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The table is cleared before the array is checked, so a null or empty array still empties it.
     * The train number is read from the JSON key "name", not "train". A non-object entry throws
     * out of the loop, and rows inserted before it remain.
     */
    public boolean savecheciArray(JSONArray cheCiArray, String TrainSign) {
        InitServer<SelectJiaoLuCheCiEntity> initServer = new InitServer<>(contex, SelectJiaoLuCheCiEntity.class);
        try {
            initServer.deleteTrain();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cheCiArray != null && cheCiArray.length() > 0) {
            for (int i = 0; i < cheCiArray.length(); i++) {// 遍历查询结果

                SelectJiaoLuCheCiEntity cheCiEntity = new SelectJiaoLuCheCiEntity();
                cheCiEntity.setTrain(cheCiArray.optJSONObject(i).optString("name"));
                cheCiEntity.setOrderid(cheCiArray.optJSONObject(i).optString("orderid"));
                cheCiEntity.setTrainSign(TrainSign);
                initServer.insertTrainClient(cheCiEntity);
            }
        }


        return false;
    }

    /**
     * The result is null if the query throws.
     */
    public List<SelectJiaoLuCheCiEntity> getjiaolucheciByTrainSign(String TrainSign) {
        List<SelectJiaoLuCheCiEntity> cheCiList = null;
        try {
            InitServer<SelectJiaoLuCheCiEntity> initServer = new InitServer<>(contex, SelectJiaoLuCheCiEntity.class);
            Map<String, Object> paramMap = new HashMap<String, Object>();
            paramMap.put("TrainSign", TrainSign);
            cheCiList = initServer.getClientInfoList(paramMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cheCiList;
    }

    /**
     * The result is null if the query throws.
     */
    public List<SelectJiaoLuBanZuEntity> getjiaolubanzuByTrainSign(String TrainSign) {
        List<SelectJiaoLuBanZuEntity> banzuList = null;
        try {
            InitServer<SelectJiaoLuBanZuEntity> initServer = new InitServer<>(contex, SelectJiaoLuBanZuEntity.class);
            Map<String, Object> paramMap = new HashMap<String, Object>();
            paramMap.put("TrainSign", TrainSign);
            banzuList = initServer.getClientInfoList(paramMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return banzuList;
    }


    /**
     * A null teamid inserts nothing. TrainSign is stored as given, even when null.
     */
    public boolean savecheduiList(String teamid, String TrainSign) {
        if (teamid != null) {
            InitServer<SelectJiaoLuCheDuiEntity> initServer = new InitServer<>(contex, SelectJiaoLuCheDuiEntity.class);

            SelectJiaoLuCheDuiEntity selectJiaoLuCheCiEntity = new SelectJiaoLuCheDuiEntity();
            selectJiaoLuCheCiEntity.setTeamid(teamid);
            selectJiaoLuCheCiEntity.setTrainSign(TrainSign);
            initServer.insertTrainClient(selectJiaoLuCheCiEntity);

        }
        return false;

    }

    /**
     * The result is null if the query throws.
     */
    public List<SelectJiaoLuCheDuiEntity> getjiaolucheduiByTrainSign(String TrainSign) {
        List<SelectJiaoLuCheDuiEntity> cheduiList = null;
        try {
            InitServer<SelectJiaoLuCheDuiEntity> initServer = new InitServer<>(contex, SelectJiaoLuCheDuiEntity.class);
            Map<String, Object> paramMap = new HashMap<String, Object>();
            paramMap.put("TrainSign", TrainSign);
            cheduiList = initServer.getClientInfoList(paramMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cheduiList;
    }


    /**
     * Saves a team record for the train sign when no matching record exists yet.
     */
    public void AddOrupdateJiaoluCheDuiEntity(String TeamID, String TrainSign) {
        if (TeamID != null) {
            try {
                InitServer<SelectJiaoLuCheDuiEntity> initServer = new InitServer<>(contex, SelectJiaoLuCheDuiEntity.class);
                Map<String, Object> paramMap = new HashMap<String, Object>();
                paramMap.put("teamid", TeamID);
                paramMap.put("TrainSign", TrainSign);

                List<SelectJiaoLuCheDuiEntity> enlist = new ArrayList<SelectJiaoLuCheDuiEntity>();
                enlist = initServer.getClientInfoList(paramMap);

                if (enlist != null && enlist.size() > 0) {
                    SelectJiaoLuCheDuiEntity entity = enlist.get(0);
                    entity.setTeamid(TeamID);
                    entity.setTrainSign(TrainSign);
                } else {
                    // A new row is inserted only when no row has this team and sign, so a
                    // duplicate pair is not added here.
                    savecheduiList(TeamID, TrainSign);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * The list only gates the call. A non-empty list deletes every chedui row.
     */
    public boolean delecheduiList(List<SelectJiaoLuCheDuiEntity> checiList) {
        boolean flag = false;
        if (checiList != null && checiList.size() > 0) {
            InitServer<SelectJiaoLuCheDuiEntity> initServer = new InitServer<>(contex, SelectJiaoLuCheDuiEntity.class);
            try {
                initServer.deleteTrain();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return flag;
    }


    /**
     * The plan table is cleared first, even when the array is null or empty. The flag reflects
     * only the last insert.
     */
    public boolean saveJiaoluPlanArray(JSONArray Array) {
        boolean flag = false;
        InitServer<JiaoluPlanEntity> initServer = new InitServer<>(contex, JiaoluPlanEntity.class);

        try {
            initServer.deleteTrain();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Array != null && Array.length() > 0) {

            for (int i = 0; i < Array.length(); i++) {
                JiaoluPlanEntity selectJiaoLuBanzuEntity = new JiaoluPlanEntity();
                JSONObject obj = Array.optJSONObject(i);
                selectJiaoLuBanzuEntity.setTrain(obj.optString("train"));
                // Parts are joined as received, with no padding. Month "3" and day "7" give
                // "<year>-3-7", and a missing key gives an empty part, as in "--7". Sorting on
                // "time" is therefore textual, not by calendar.
                String time = obj.optString("year") + "-" + obj.optString("month") + "-" + obj.optString("day");
                selectJiaoLuBanzuEntity.setTime(time);
                flag = initServer.insertTrainClient(selectJiaoLuBanzuEntity);
                Log.e("ql_flag", "" + flag);
            }
        }
        return flag;
    }

    public boolean deleteJiaoluPlanArray() {
        boolean flag = false;
        InitServer<JiaoluPlanEntity> initServer = new InitServer<>(contex, JiaoluPlanEntity.class);
        try {
            initServer.deleteTrain();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return flag;
    }

    public List<JiaoluPlanEntity> getJiaoLuPlanCheciList() {
        List<JiaoluPlanEntity> jiaoluPlanCheciList = null;
        try {
            InitServer<JiaoluPlanEntity> initServer = new InitServer<>(contex, JiaoluPlanEntity.class);
            jiaoluPlanCheciList = initServer.getByParamAndOrder("time", true, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jiaoluPlanCheciList;
    }

    /**
     * Only the first row matching both time and train is removed, so duplicates survive.
     */
    public boolean deleteOneJiaoEntity(String time, String train) {
        try {
            InitServer<JiaoluPlanEntity> initServer = new InitServer<>(contex, JiaoluPlanEntity.class);
            Map<String, Object> paramMap = new HashMap<String, Object>();
            paramMap.put("time", time);
            paramMap.put("train", train);
            List<JiaoluPlanEntity> left = initServer.getClientInfoList(paramMap);
            if (left != null && left.size() > 0) {
                JiaoluPlanEntity optEntity = left.get(0);
                initServer.deleteOneData(optEntity);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //更新交路计划车次
    public boolean updateJiaoluCheci(String time, String oldtrain, String newtrain) {
        boolean flag = false;

        try {
            InitServer<JiaoluPlanEntity> initServer = new InitServer<>(contex, JiaoluPlanEntity.class);
            Map<String, Object> paramMap = new HashMap<String, Object>();
            paramMap.put("time", time);
            paramMap.put("train", oldtrain);
            List<JiaoluPlanEntity> jiaolucheci = initServer.getClientInfoList(paramMap);

            if (jiaolucheci != null && jiaolucheci.size() > 0) {
                JiaoluPlanEntity planentity = jiaolucheci.get(0);
                planentity.setTrain(newtrain);
                flag = initServer.updateObject(planentity);

            }
        } catch (Exception e) {
            Log.e("dbf_error", e.getMessage());
            e.printStackTrace();
        }
        return flag;
    }

    //更新交路计划车次
    public boolean updateJiaoluCheci11(String time, String newtrain) {
        boolean flag = false;

        try {
            InitServer<JiaoluPlanEntity> initServer = new InitServer<>(contex, JiaoluPlanEntity.class);
            Map<String, Object> paramMap = new HashMap<String, Object>();
            paramMap.put("time", time);
            List<JiaoluPlanEntity> jiaolucheci = initServer.getClientInfoList(paramMap);

            if (jiaolucheci != null && jiaolucheci.size() > 0) {
                JiaoluPlanEntity planentity = jiaolucheci.get(0);
                planentity.setTrain(newtrain);
                flag = initServer.updateObject(planentity);

            }
        } catch (Exception e) {
            Log.e("dbf_error", e.getMessage());
            e.printStackTrace();
        }
        Log.e("ql--=-", "" + flag);
        return flag;
    }

    /**
     * Deletion has its own try, so a failed clear still lets the inserts run on top of the old
     * rows. A non-object entry makes obj null, and the outer catch then stops the loop, keeping
     * the rows inserted before it.
     */
    public boolean saveCWRZArray(JSONArray Array) {
        boolean flag = false;
        try {
            InitServer<CWRZEntity> initServer = new InitServer<>(contex, CWRZEntity.class);

            try {
                initServer.deleteTrain();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (Array != null && Array.length() > 0) {

                for (int i = 0; i < Array.length(); i++) {
                    CWRZEntity selectJiaoLuBanzuEntity = new CWRZEntity();
                    JSONObject obj = Array.optJSONObject(i);
                    selectJiaoLuBanzuEntity.setReportid(obj.optString("reportid"));

                    selectJiaoLuBanzuEntity.setName(obj.optString("name"));

                    selectJiaoLuBanzuEntity.setCcdate(obj.optString("ccdate"));

                    selectJiaoLuBanzuEntity.setTcdate(obj.optString("tcdate"));
                    selectJiaoLuBanzuEntity.setLockflag(obj.optString("lockflag"));

                    selectJiaoLuBanzuEntity.setLocktime(obj.optString("locktime"));

                    selectJiaoLuBanzuEntity.setPsdcflag(obj.optString("psdcflag"));
                    selectJiaoLuBanzuEntity.setTeamID(obj.optString("TeamID"));
                    selectJiaoLuBanzuEntity.setTeamname(obj.optString("Teamname"));
                    selectJiaoLuBanzuEntity.setGroupID(obj.optString("groupID"));
                    selectJiaoLuBanzuEntity.setGroupname(obj.optString("groupname"));
                    flag = initServer.insertTrainClient(selectJiaoLuBanzuEntity);
                    Log.e("ql_flag---", "" + flag);
                }
            }
        } catch (Exception e) {
            Log.e("ql_flag_error", e.getMessage());
            e.printStackTrace();
        }

        return flag;
    }

    /**
     * The cast is needed because the query result comes back untyped. "TeamID" and "groupID"
     * follow the casing of the CWRZ setters used in saveCWRZArray, not the lowercase keys of the
     * banzu table.
     */
    @SuppressWarnings("unchecked")
    public List<CWRZEntity> getCWRZByTeamidAndGroupidOrderByCCTime(String teamid, String groupid) {
        List<CWRZEntity> list = null;
        try {
            list = new InitServer<>(contex, CWRZEntity.class).getByParamAndOrderEq("ccdate", false, "TeamID", teamid, "groupID", groupid);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 清空后保存班组分组列表
     */
    public boolean saveCWRZofGroupArray(JSONArray array) {
        boolean isSave = false;
        try {
            InitServer<CWRZofGroupEntity> dbs = new InitServer<CWRZofGroupEntity>(contex, CWRZofGroupEntity.class);
            // The clear runs before any row is inserted, and its failure is swallowed. If
            // deleteTrain throws, the new rows are still inserted on top of whatever was there.
            try {
                dbs.deleteTrain();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (array != null) {
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        CWRZofGroupEntity entity = new CWRZofGroupEntity();
                        // optJSONObject returns null for an element that is not an object. The
                        // next line then throws, the outer catch ends the loop, and rows inserted
                        // before that element stay in the table.
                        JSONObject obj = array.optJSONObject(i);
                        entity.setTeamID(obj.optString("TeamID"));
                        entity.setGroupID(obj.optString("groupID"));
                        entity.setGroupname(obj.optString("groupname"));
                        // isSave is overwritten on every pass, so the method reports only the last
                        // insert. A null or empty array leaves the table cleared and returns
                        // false.
                        isSave = dbs.insertTrainClient(entity);
                        Log.e("ql_flag", "" + isSave);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSave;
    }

    /**
     * Returns the groups stored for teamid. Returns null if the query throws, so callers must
     * check for null as well as for an empty list.
     */
    public List<CWRZofGroupEntity> getCWRZofGroupByTeamid(String teamid) {
        List<CWRZofGroupEntity> list = null;
        try {
            InitServer<CWRZofGroupEntity> dbs = new InitServer<CWRZofGroupEntity>(contex, CWRZofGroupEntity.class);
            Map<String, Object> whereMap = new HashMap<String, Object>();
            whereMap.put("TeamID", teamid);
            list = dbs.getClientInfoList(whereMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 修改CWRZ锁定标志
     */
    public boolean updateCWRZSuoding(String teamid, String groupid, String reportid, String lockflag) {
        boolean flag = false;
        try {
            InitServer<CWRZEntity> initServer = new InitServer<CWRZEntity>(contex, CWRZEntity.class);
            Map<String, Object> whereMap = new HashMap<String, Object>();
            whereMap.put("TeamID", teamid);
            whereMap.put("groupID", groupid);
            whereMap.put("reportid", reportid);
            List<CWRZEntity> list = initServer.getClientInfoList(whereMap);
            if (list != null && list.size() > 0) {
                // Only the first match is updated. Any further rows with the same three values
                // keep their old lockflag.
                CWRZEntity cl = list.get(0);
                cl.setLockflag(lockflag);
                flag = initServer.updateObject(cl);
            }
        } catch (Exception e) {
            Log.e("dbf_error", e.getMessage());
            e.printStackTrace();
        }
        // This log runs on every path, including after an exception, so it always shows the final
        // flag.
        Log.e("dbf_data", teamid + "--" + groupid + "--" + reportid + "--" + lockflag + flag);
        return flag;
    }

    /**
     * 根据班组Id、组Id、日报id，删除一条CWRZ数据，始终返回false
     *
     * @param teamid
     * @param groupid
     * @param reportid
     */
    public boolean deleteOneCWRZEntity(String teamid, String groupid, String reportid) {
        boolean flag = false;
        try {
            InitServer<CWRZEntity> initServer = new InitServer<CWRZEntity>(contex, CWRZEntity.class);
            Map<String, Object> whereMap = new HashMap<String, Object>();
            whereMap.put("TeamID", teamid);
            whereMap.put("groupID", groupid);
            whereMap.put("reportid", reportid);
            List<CWRZEntity> list = initServer.getClientInfoList(whereMap);
            // Only the first matching row is removed. The result of deleteOneData is not passed
            // back to the caller.
            if (list != null && list.size() > 0) {
                initServer.deleteOneData(list.get(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 根据锁定标志获取CWRZ数据
     *
     * @param lockflag
     */
    public List<CWRZEntity> getCWRZBySuoding(String lockflag) {
        List<CWRZEntity> list = null;
        try {
            InitServer<CWRZEntity> initServer = new InitServer<CWRZEntity>(contex, CWRZEntity.class);
            Map<String, Object> whereMap = new HashMap<String, Object>();
            whereMap.put("lockflag", lockflag);
            list = initServer.getClientInfoList(whereMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 清空后保存车次列表
     */
    public boolean saveCWRZTrainArray(JSONArray array) {
        boolean isSave = false;
        try {
            InitServer<CWRZTrainInfoEntity> dbs = new InitServer<CWRZTrainInfoEntity>(contex,
                    CWRZTrainInfoEntity.class);
            try {
                dbs.deleteTrain();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (array != null) {
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        CWRZTrainInfoEntity entity = new CWRZTrainInfoEntity();
                        JSONObject obj = array.optJSONObject(i);
                        entity.setTrain(obj.optString("train"));
                        entity.setSfzhan(obj.optString("sfzhan"));
                        entity.setZdzhan(obj.optString("zdzhan"));
                        entity.setCczhan(obj.optString("cczhan"));
                        entity.setTczhan(obj.optString("tczhan"));
                        entity.setCcdate(obj.optString("ccdate"));
                        entity.setTcdate(obj.optString("tcdate"));
                        entity.setCctime(obj.optString("cctime"));
                        entity.setTctime(obj.optString("tctime"));
                        entity.setBianzu(obj.optString("bianzu"));
                        entity.setYX_Times(obj.optString("YX_Times"));
                        entity.setYX_LiCheng(obj.optString("YX_LiCheng"));
                        // LK_Status is stored as "0" unless CommonUtil.isStrNotEmpty accepts the
                        // value sent.
                        entity.setLK_Status(CommonUtil.isStrNotEmpty(obj.optString("LK_Status")) ? obj
                                .optString("LK_Status") : "0");
                        // Each of these four fields falls back to a sibling field when it is null
                        // or empty. SF_date_real takes ccdate, SF_time_real takes cctime,
                        // ZD_date_real takes tcdate and ZD_time_real takes tctime.
                        entity.setSF_date_real(TextUtils.isEmpty(obj.optString("SF_date_real")) ? obj
                                .optString("ccdate") : obj.optString("SF_date_real"));
                        entity.setSF_time_real(TextUtils.isEmpty(obj.optString("SF_time_real")) ? obj
                                .optString("cctime") : obj.optString("SF_time_real"));
                        entity.setZD_date_real(TextUtils.isEmpty(obj.optString("ZD_date_real")) ? obj
                                .optString("tcdate") : obj.optString("ZD_date_real"));
                        entity.setZD_time_real(TextUtils.isEmpty(obj.optString("ZD_time_real")) ? obj
                                .optString("tctime") : obj.optString("ZD_time_real"));
                        entity.setBianZu_ID(obj.optString("BianZu_ID"));
                        entity.setCheDi_Num(obj.optString("CheDi_Num"));
                        // Zero-pad the order key so rows read back ordered by orderid come out in
                        // numeric order when compared as text: "7" becomes "007" and "12" becomes
                        // "012", so "007" < "012" < "100". An empty value becomes "000" and sorts
                        // first. Values of three or more characters are kept as they are.
                        String orderid_Str = obj.optString("orderid");// 长度不够补零
                        try {
                            if (CommonUtil.isStrNotEmpty(orderid_Str)) {
                                int len = orderid_Str.length();
                                if (len == 1) {
                                    orderid_Str = "00" + orderid_Str;
                                } else if (len == 2) {
                                    orderid_Str = "0" + orderid_Str;
                                }
                            } else {
                                orderid_Str = "000";
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        entity.setOrderid(orderid_Str);
                        isSave = dbs.insertTrainClient(entity);
                        Log.e("ql_flag-----", "" + isSave);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSave;
    }

    // 保存车次列表
    public void saveCWRZTrainList(List<CWRZTrainInfoEntity> cwrzTrainInfoList) {
        try {
            if (cwrzTrainInfoList != null && cwrzTrainInfoList.size() > 0) {
                InitServer<CWRZTrainInfoEntity> dbs = new InitServer<CWRZTrainInfoEntity>(contex,
                        CWRZTrainInfoEntity.class);
                for (int i = 0; i < cwrzTrainInfoList.size(); i++) {
                    CWRZTrainInfoEntity cwrzTrainInfoEntity = cwrzTrainInfoList.get(i);
                    boolean isSave = dbs.insertTrainClient(cwrzTrainInfoEntity);
                    Log.e("ql_flag", "" + isSave);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rows come back ordered by the zero-padded orderid written in saveCWRZTrainArray. Rows added
     * through saveCWRZTrainList are ordered by whatever orderid they already carry. Returns null
     * if the query throws.
     */
    public List<CWRZTrainInfoEntity> getCWRZTrainList() {
        List<CWRZTrainInfoEntity> entityList = null;
        try {
            InitServer<CWRZTrainInfoEntity> dbs = new InitServer<CWRZTrainInfoEntity>(contex,
                    CWRZTrainInfoEntity.class);
            entityList = dbs.getByParamAndOrderEq("orderid", true, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entityList;
    }

    /**
     * Clears the train table. Returns the result of deleteTrain, or false if it throws.
     */
    public boolean delCWRZTrainList() {
        boolean result = false;
        try {
            InitServer<CWRZTrainInfoEntity> dbs = new InitServer<CWRZTrainInfoEntity>(contex,
                    CWRZTrainInfoEntity.class);
            try {
                result = dbs.deleteTrain();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 清空后保存人员列表
     *
     * @param array
     */
    public boolean saveCWRZPersonArray(JSONArray array) {
        boolean isSave = false;
        try {
            InitServer<CWRZPersonEntity> dbs = new InitServer<CWRZPersonEntity>(contex, CWRZPersonEntity.class);
            try {
                dbs.deleteTrain();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (array != null) {
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        CWRZPersonEntity entity = new CWRZPersonEntity();
                        JSONObject obj = array.optJSONObject(i);
                        entity.setZhiWei(obj.optString("ZhiWei"));
                        entity.setE_Name(obj.optString("E_Name"));
                        entity.setE_ID(obj.optString("E_ID"));
                        entity.setE_Phone(obj.optString("E_Phone"));
                        entity.setPSDC_Flag(obj.optString("PSDC_Flag"));
                        // Same three-character padding as the train list, but this key is
                        // "OrderID". getCWRZPersonList sorts on the "OrderID" column, so the key
                        // and column names must stay paired.
                        String orderid_Str = obj.optString("OrderID");// 长度不够补零
                        try {
                            if (CommonUtil.isStrNotEmpty(orderid_Str)) {
                                int len = orderid_Str.length();
                                if (len == 1) {
                                    orderid_Str = "00" + orderid_Str;
                                } else if (len == 2) {
                                    orderid_Str = "0" + orderid_Str;
                                }
                            } else {
                                orderid_Str = "000";
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        entity.setOrderID(orderid_Str);
                        isSave = dbs.insertTrainClient(entity);
                        Log.e("ql_flag", "" + isSave);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSave;
    }

    /**
     * Ordered by the padded OrderID. Returns null if the query throws.
     */
    public List<CWRZPersonEntity> getCWRZPersonList() {
        List<CWRZPersonEntity> entityList = null;
        try {
            InitServer<CWRZPersonEntity> dbs = new InitServer<CWRZPersonEntity>(contex, CWRZPersonEntity.class);
            entityList = dbs.getByParamAndOrderEq("OrderID", true, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entityList;
    }

    /**
     * Clears the person table. Returns false if deleteTrain throws.
     */
    public boolean delCWRZPersonList() {
        boolean result = false;
        try {
            InitServer<CWRZPersonEntity> dbs = new InitServer<CWRZPersonEntity>(contex, CWRZPersonEntity.class);
            try {
                result = dbs.deleteTrain();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 清空后保存编组列表
     *
     * @param array
     */
    public boolean saveCWRZBianzuArray(JSONArray array) {
        Log.e("ql_test_array", "---============================1");
        boolean isSave = false;
        try {
            InitServer<CWRZBianzuEntity> dbs = new InitServer<CWRZBianzuEntity>(contex, CWRZBianzuEntity.class);
            Log.e("ql_test_array", "---============================2");
            try {
                dbs.deleteTrain();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e("ql_test_array", "---============================3");
            if (array != null) {
                if (array.length() > 0) {
                    Log.e("ql_test_array", "---============================4");
                    for (int i = 0; i < array.length(); i++) {
                        CWRZBianzuEntity entity = new CWRZBianzuEntity();
                        JSONObject obj = array.optJSONObject(i);
                        entity.setCarNumber(obj.optString("CarNumber"));
                        entity.setCarKind(obj.optString("CarKind"));
                        entity.setCarID(obj.optString("CarID"));

                        entity.setChexing(obj.optString("chexing"));
                        entity.setDingYuan(obj.optString("DingYuan"));
                        entity.setIsSuYing(obj.optString("isSuYing"));

                        entity.setCWE_Name1(obj.optString("CWE_Name1"));
                        entity.setCWE_ID1(obj.optString("CWE_ID1"));
                        entity.setCWE_Name2(obj.optString("CWE_Name2"));
                        entity.setCWE_ID2(obj.optString("CWE_ID2"));
                        entity.setPSDC_Flag(obj.optString("PSDC_Flag"));
                        // The padding below applies to this value. BianZhuName is set in between
                        // and does not affect it.
                        String orderid_Str = obj.optString("orderid");
                        entity.setBianZhuName(obj.optString("BianZhuName"));
                        // 长度不够补零
                        try {
                            if (CommonUtil.isStrNotEmpty(orderid_Str)) {
                                int len = orderid_Str.length();
                                if (len == 1) {
                                    orderid_Str = "00" + orderid_Str;
                                } else if (len == 2) {
                                    orderid_Str = "0" + orderid_Str;
                                }
                            } else {
                                orderid_Str = "000";
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        entity.setOrderid(orderid_Str);
                        isSave = dbs.insertTrainClient(entity);
                        Log.e("ql_flag", "" + isSave);
                    }
                    Log.e("ql_test_array", "---============================5");
                }
            }
        } catch (Exception e) {
            Log.e("ql_test_array", "---============================6");
            Log.e("ql_error", e.getMessage());
            e.printStackTrace();
        }
        return isSave;
    }

    /**
     * Ordered by the padded orderid. Returns null if the query throws.
     */
    public List<CWRZBianzuEntity> getCWRZBianzuList() {
        List<CWRZBianzuEntity> entityList = null;
        try {
            InitServer<CWRZBianzuEntity> dbs = new InitServer<CWRZBianzuEntity>(contex, CWRZBianzuEntity.class);
            entityList = dbs.getByParamAndOrderEq("orderid", true, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entityList;
    }

    /**
     * Clears the bianzu table. Returns false if deleteTrain throws.
     */
    public boolean delCWRZBianzuList() {
        boolean result = false;
        try {
            InitServer<CWRZBianzuEntity> dbs = new InitServer<CWRZBianzuEntity>(contex, CWRZBianzuEntity.class);
            try {
                result = dbs.deleteTrain();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 清空后保存晚点列表
     *
     * @param array
     */
    public boolean saveCWRZWandianArray(JSONArray array) {
        boolean isSave = false;
        try {
            InitServer<CWRZWandianEntity> dbs = new InitServer<CWRZWandianEntity>(contex, CWRZWandianEntity.class);
            try {
                dbs.deleteTrain();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (array != null) {
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        CWRZWandianEntity entity = new CWRZWandianEntity();
                        JSONObject obj = array.optJSONObject(i);
                        entity.setCheci(obj.optString("checi"));
                        entity.setStation_name(obj.optString("station_name"));
                        entity.setWandian(obj.optString("wandian"));
                        entity.setWD_Yuanyin(obj.optString("WD_Yuanyin"));
                        String orderid_Str = obj.optString("orderid");// 长度不够补零
                        try {
                            if (CommonUtil.isStrNotEmpty(orderid_Str)) {
                                int len = orderid_Str.length();
                                if (len == 1) {
                                    orderid_Str = "00" + orderid_Str;
                                } else if (len == 2) {
                                    orderid_Str = "0" + orderid_Str;
                                }
                            } else {
                                orderid_Str = "000";
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        entity.setOrderid(orderid_Str);
                        isSave = dbs.insertTrainClient(entity);
                        Log.e("ql_flag", "" + isSave);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSave;
    }

    /**
     * Ordered by the padded orderid. Returns null if the query throws.
     */
    public List<CWRZWandianEntity> getCWRZWandianList() {
        List<CWRZWandianEntity> entityList = null;
        try {
            InitServer<CWRZWandianEntity> dbs = new InitServer<CWRZWandianEntity>(contex, CWRZWandianEntity.class);
            entityList = dbs.getByParamAndOrderEq("orderid", true, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entityList;
    }

    /**
     * Clears the wandian table. Returns false if deleteTrain throws.
     */
    public boolean delCWRZWandianList() {
        boolean result = false;
        try {
            InitServer<CWRZWandianEntity> dbs = new InitServer<CWRZWandianEntity>(contex, CWRZWandianEntity.class);
            try {
                result = dbs.deleteTrain();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 清空后保存生产列表
     *
     * @param array
     */
    public boolean saveCWRZShengchanArray(JSONArray array) {
        boolean isSave = false;
        try {
            InitServer<CWRZShengchanEntity> dbs = new InitServer<CWRZShengchanEntity>(contex,
                    CWRZShengchanEntity.class);
            try {
                dbs.deleteTrain();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (array != null) {
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        CWRZShengchanEntity entity = new CWRZShengchanEntity();
                        JSONObject obj = array.optJSONObject(i);
                        entity.setCheCi(obj.optString("CheCi"));
                        // The JSON keys here differ from the setter names. "SF_date" goes to
                        // Sfdate, "WD_ShiChang" goes to Wandian, and "KY_ZaFei" goes to KY_zafei.
                        // Renaming either side breaks the mapping without any error.
                        entity.setSfdate(obj.optString("SF_date"));
                        entity.setWandian(obj.optString("WD_ShiChang"));

                        entity.setDingyuan(obj.optString("dingyuan"));
                        entity.setYS_Renshu(obj.optString("YS_Renshu"));
                        entity.setKY_Jinkuan(obj.optString("KY_Jinkuan"));
                        entity.setYS_XingBao(obj.optString("YS_XingBao"));
                        entity.setYS_GongWen(obj.optString("YS_GongWen"));

                        entity.setCY_Jinkuan(obj.optString("CY_Jinkuan"));
                        entity.setSP_Jinkuan(obj.optString("SP_Jinkuan"));
                        entity.setCB_RenShu(obj.optString("CB_RenShu"));
                        entity.setCB_jinKuan(obj.optString("CB_jinKuan"));
                        entity.setGN_Renshu(obj.optString("GN_Renshu"));

                        entity.setWJ_RenShu(obj.optString("WJ_RenShu"));
                        entity.setYS_ShangZuoLv(obj.optString("YS_ShangZuoLv"));
                        entity.setYS_XingBaoPiCi(obj.optString("YS_XingBaoPiCi"));
                        entity.setCZ_RenShu(obj.optString("CZ_RenShu"));
                        entity.setKY_zafei(obj.optString("KY_ZaFei"));

                        String orderid_Str = obj.optString("orderid");// 长度不够补零
                        try {
                            if (CommonUtil.isStrNotEmpty(orderid_Str)) {
                                int len = orderid_Str.length();
                                if (len == 1) {
                                    orderid_Str = "00" + orderid_Str;
                                } else if (len == 2) {
                                    orderid_Str = "0" + orderid_Str;
                                }
                            } else {
                                orderid_Str = "000";
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        entity.setOrderid(orderid_Str);
                        isSave = dbs.insertTrainClient(entity);
                        Log.e("ql_flag", "" + isSave);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSave;
    }

    /**
     * Ordered by the padded orderid. Returns null if the query throws.
     */
    public List<CWRZShengchanEntity> getCWRZShengchanList() {
        List<CWRZShengchanEntity> entityList = null;
        try {
            InitServer<CWRZShengchanEntity> dbs = new InitServer<CWRZShengchanEntity>(contex,
                    CWRZShengchanEntity.class);
            entityList = dbs.getByParamAndOrderEq("orderid", true, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entityList;
    }

    /**
     * Clears the shengchan table. Returns false if deleteTrain throws.
     */
    public boolean delCWRZShengchanList() {
        boolean result = false;
        try {
            InitServer<CWRZShengchanEntity> dbs = new InitServer<CWRZShengchanEntity>(contex,
                    CWRZShengchanEntity.class);
            try {
                result = dbs.deleteTrain();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 清空后保存领导列表
     *
     * @param array
     */
    public boolean saveCWRZLeaderArray(JSONArray array) {
        boolean isSave = false;
        try {
            InitServer<CWRZLeaderEntity> dbs = new InitServer<CWRZLeaderEntity>(contex, CWRZLeaderEntity.class);
            try {
                dbs.deleteTrain();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (array != null) {
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        CWRZLeaderEntity entity = new CWRZLeaderEntity();
                        JSONObject obj = array.optJSONObject(i);

                        entity.setLDE_Name(obj.optString("LDE_Name"));
                        entity.setLDE_ID(obj.optString("LDE_ID"));
                        entity.setLDCC_time(obj.optString("LDCC_time"));
                        entity.setSC_station(obj.optString("SC_station"));
                        entity.setXC_station(obj.optString("XC_station"));
                        entity.setJC_Wenti(obj.optString("JC_Wenti"));
                        // Uses "OrderID" like the person list, to match the sort column in
                        // getCWRZLeaderList. The other lists use "orderid".
                        String orderid_Str = obj.optString("OrderID");// 长度不够补零
                        try {
                            if (CommonUtil.isStrNotEmpty(orderid_Str)) {
                                int len = orderid_Str.length();
                                if (len == 1) {
                                    orderid_Str = "00" + orderid_Str;
                                } else if (len == 2) {
                                    orderid_Str = "0" + orderid_Str;
                                }
                            } else {
                                orderid_Str = "000";
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        entity.setOrderID(orderid_Str);
                        isSave = dbs.insertTrainClient(entity);
                        Log.e("ql_flag", "" + isSave);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSave;
    }

    /**
     * Ordered by the padded OrderID. Returns null if the query throws.
     */
    public List<CWRZLeaderEntity> getCWRZLeaderList() {
        List<CWRZLeaderEntity> entityList = null;
        try {
            InitServer<CWRZLeaderEntity> dbs = new InitServer<CWRZLeaderEntity>(contex, CWRZLeaderEntity.class);
            entityList = dbs.getByParamAndOrderEq("OrderID", true, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entityList;
    }

    /**
     * Clears the leader table. Returns false if deleteTrain throws.
     */
    public boolean delCWRZLeaderList() {
        boolean result = false;
        try {
            InitServer<CWRZLeaderEntity> dbs = new InitServer<CWRZLeaderEntity>(contex, CWRZLeaderEntity.class);
            try {
                result = dbs.deleteTrain();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

	/**
	 * Replaces the whole leave table with the rows in jsonArr. The return value is the result of
	 * the last insert only, so an earlier failed insert can still yield true.
	 */
	public boolean saveCWRZQingjiaArray(JSONArray jsonArr) {

		boolean success = false;
		InitServer<CWRZQingjiaEntity> server;
		try {
			server = new InitServer<CWRZQingjiaEntity>(contex,CWRZQingjiaEntity.class);
			// Clearing runs before the null and empty checks, so a null or empty array still
			// empties the table and returns false.
			try{
				server.deleteTrain();
			}catch(Exception e){
				e.printStackTrace();
			}
			if(null==jsonArr){
				return success;
			}
			if(jsonArr.length()<=0){
				return success;
			}
			for(int i=0;i<jsonArr.length();i++){
				CWRZQingjiaEntity cwrzQingjiaEntity=new CWRZQingjiaEntity();
				// optJSONObject gives null for an element that is not an object. The optString
				// call below then throws into the outer catch, which ends the loop; rows inserted
				// before it stay.
				JSONObject jsonObject=jsonArr.optJSONObject(i);
				cwrzQingjiaEntity.setQJE_Name(jsonObject.optString("QJE_Name"));
				cwrzQingjiaEntity.setQJE_ID			(jsonObject.optString("QJE_ID"));
				cwrzQingjiaEntity.setQJ_ShiYou		(jsonObject.optString("QJ_ShiYou"));  //请假事由
				// OrderID is padded to three characters so that text ordering on it matches
				// numeric ordering. For example, "7" becomes "007" and "12" becomes "012", so
				// "012" sorts after "009". Empty becomes "000", and values of three or more
				// characters are kept as they are.
				String orderID = jsonObject.optString("OrderID");
				try {
					if(CommonUtil.isStrNotEmpty(orderID)){
						if(orderID.length()==1){
							orderID = "00"+orderID;
						}else if(orderID.length()==2){
							orderID = "0"+orderID;
						}
					}else{
						orderID = "000";
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				cwrzQingjiaEntity.setOrderID(orderID);
				success = server.insertTrainClient(cwrzQingjiaEntity);
				Log.e("ql_flag", "" + success);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return success;
	}

	public List<CWRZQingjiaEntity> getCWRZQingjiaList() {
		List<CWRZQingjiaEntity> teamList = null;
		try {
			InitServer<CWRZQingjiaEntity> server = new InitServer<CWRZQingjiaEntity>(contex,CWRZQingjiaEntity.class);

			// Returns every row with no filter, ascending by OrderID. This relies on the zero
			// padding applied when the rows are saved.
			teamList = server.getByParamAndOrderEq("OrderID", true, null,null);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return teamList;
	}

	/**
	 * Returns the result of deleteTrain, or false if creating the server or deleting throws.
	 */
	public boolean delCWRZQingjiaList() {
		boolean success = false;
		try {
			InitServer<CWRZQingjiaEntity> server = new InitServer<CWRZQingjiaEntity>(contex,CWRZQingjiaEntity.class);
			try{
				success = server.deleteTrain();
			}catch(Exception e){
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return success;
	}


	/**
	 * Same clear-then-insert pattern as the leave table: a null or empty array empties the table,
	 * and the result reflects only the last insert.
	 */
	public boolean saveTeamArray(JSONArray jsonArr) {

		boolean success = false;
		InitServer<TeamEntity> server;
		try {
			server = new InitServer<TeamEntity>(contex,TeamEntity.class);
			try{
				server.deleteTrain();
			}catch(Exception e){
				e.printStackTrace();
			}
			if(null==jsonArr){
				return success;
			}
			if(jsonArr.length()<=0){
				return success;
			}
			for(int i=0;i<jsonArr.length();i++){
				TeamEntity teamEntity=new TeamEntity();
				JSONObject jsonObject=jsonArr.optJSONObject(i);
				teamEntity.setName(jsonObject.optString("name"));
				teamEntity.setId(jsonObject.optString("id"));
				teamEntity.setPartid(jsonObject.optString("partid"));
				teamEntity.setCls(jsonObject.optString("cls"));
				// Every freshly loaded team starts unchecked, so any checked state from before the
				// reload is lost.
				teamEntity.setIsChecked("0");
				success = server.insertTrainClient(teamEntity);
				Log.e("ql_flag", "" + success);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return success;
	}
	public List<TeamEntity> getTeamList(String cls) {
		List<TeamEntity> teamList = null;
		try {
			InitServer<TeamEntity> server = new InitServer<TeamEntity>(contex,TeamEntity.class);
			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("cls", cls);
			teamList = server.getClientInfoList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return teamList;
	}

	public List<TeamEntity> getTeamList(String cls,String partId) {
		List<TeamEntity> teamList = null;
		try {
			InitServer<TeamEntity> server = new InitServer<TeamEntity>(contex,TeamEntity.class);
			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("cls",cls);
			paramMap.put("partid",partId);
			teamList = server.getClientInfoList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return teamList;
	}

	/**
	 * The name argument is matched against the id column. Only the first matching row is updated,
	 * and the method returns false when nothing matches or an exception occurs.
	 */
	public boolean updateTeamState(String name ,String isChecked){
		boolean success = false;
		try {
			InitServer<TeamEntity> server = new InitServer<TeamEntity>(contex,TeamEntity.class);
			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("id", name);
			List<TeamEntity> teamList = null;
			teamList = server.getClientInfoList(paramMap);

			if (null != teamList && teamList.size()>0){
				TeamEntity teamEntity = teamList.get(0);
				teamEntity.setIsChecked(isChecked);
				success = server.updateObject(teamEntity);
			}

		} catch (Exception e) {
			Log.e("dbf_error",e.getMessage());
			e.printStackTrace();
		}
		return  success;
	}



	/**
	 * A row is identified by date, checi, chexiang, chezhan_id and loc_id together. An existing
	 * match is replaced by delete plus insert rather than updated in place. Only the first match
	 * is deleted, so any further duplicates stay. A null entity does nothing.
	 */
	public void AddOrupdateZHPJEntity(ZhpjDetailEntity vehicleDetailEntity){
		if(vehicleDetailEntity!=null){
			try {
				InitServer<ZhpjDetailEntity> server = new InitServer<ZhpjDetailEntity>(contex,ZhpjDetailEntity.class);
				Map<String, Object> paramMap = new HashMap<String, Object>();
				paramMap.put("date", vehicleDetailEntity.getDate());
				paramMap.put("checi", vehicleDetailEntity.getCheci());
				paramMap.put("chexiang", vehicleDetailEntity.getChexiang());
				paramMap.put("chezhan_id", vehicleDetailEntity.getChezhan_id());
				paramMap.put("loc_id", vehicleDetailEntity.getLoc_id());
				List<ZhpjDetailEntity> caozuolist = new ArrayList<ZhpjDetailEntity>();
				caozuolist = server.getClientInfoList(paramMap);
				if(caozuolist!=null && (caozuolist.size()>0)){
					ZhpjDetailEntity zhpjDetailEntity = caozuolist.get(0);
					server.deleteOneData(zhpjDetailEntity);
					server.insertTrainClient(vehicleDetailEntity);
				}else{
					server.insertTrainClient(vehicleDetailEntity);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public boolean delZhpjDetailEntity(ZhpjDetailEntity vehicleDetailEntity){
		boolean success = false;
		try {
			InitServer<ZhpjDetailEntity> server = new InitServer<ZhpjDetailEntity>(contex,ZhpjDetailEntity.class);
			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("date", vehicleDetailEntity.getDate());
			paramMap.put("checi", vehicleDetailEntity.getCheci());
			paramMap.put("chexiang", vehicleDetailEntity.getChexiang());
			paramMap.put("chezhan_id", vehicleDetailEntity.getChezhan_id());
			paramMap.put("loc_id", vehicleDetailEntity.getLoc_id());
			List<ZhpjDetailEntity> caozuolist = new ArrayList<ZhpjDetailEntity>();
			caozuolist = server.getClientInfoList(paramMap);
			if(caozuolist!=null && (caozuolist.size()>0)){
				ZhpjDetailEntity zhpjDetailEntity = caozuolist.get(0);
				server.deleteOneData(zhpjDetailEntity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return success;
	}


	public List<ZhpjDetailEntity> getZhpjDetailList(String checi,String date,String chexiang,int chezhan_id) {
		List<ZhpjDetailEntity> vehicleDetailEntities = null;
		try {
			InitServer<ZhpjDetailEntity> server = new InitServer<ZhpjDetailEntity>(contex,ZhpjDetailEntity.class);
			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("date", date);
			paramMap.put("checi", checi);
			paramMap.put("chexiang", chexiang);
			paramMap.put("chezhan_id", chezhan_id);
			vehicleDetailEntities = server.getByParamAndOrderEq("loc_id", true, "date",date,
					"checi",checi,"chexiang",chexiang,"chezhan_id",chezhan_id);
			vehicleDetailEntities = server.getClientInfoList(paramMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return vehicleDetailEntities;
	}

	/**
	 * When no stored row matches, this returns a new entity carrying only the five key fields.
	 * That entity is not saved; it exists only once passed to AddOrupdateZHPJEntity. Null is
	 * returned only when an exception occurs.
	 */
	public ZhpjDetailEntity getZhpjDetailEntity(String checi,String date,String chexiang,int chezhan_id,int loc_id) {
		ZhpjDetailEntity vehicleDetailEntity = null;
		try {
			InitServer<ZhpjDetailEntity> server = new InitServer<ZhpjDetailEntity>(contex,ZhpjDetailEntity.class);
			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("date", date);
			paramMap.put("checi", checi);
			paramMap.put("chexiang", chexiang);
			paramMap.put("chezhan_id", chezhan_id);
			paramMap.put("loc_id", loc_id);
			List<ZhpjDetailEntity> clientInfoList = server.getClientInfoList(paramMap);
			if(clientInfoList!=null && clientInfoList.size()>0){
				vehicleDetailEntity = clientInfoList.get(0);
			}else{
				vehicleDetailEntity = new ZhpjDetailEntity();
				vehicleDetailEntity.setDate(date);
				vehicleDetailEntity.setCheci(checi);
				vehicleDetailEntity.setChexiang(chexiang);
				vehicleDetailEntity.setChezhan_id(chezhan_id);
				vehicleDetailEntity.setLoc_id(loc_id);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return vehicleDetailEntity;
	}

	/**
	 * Removes every ZhpjDetailEntity row, whatever its train, date or car.
	 */
	public void delZhpjDetailEntity() {
		try {
			InitServer<ZhpjDetailEntity> server = new InitServer<ZhpjDetailEntity>(contex,ZhpjDetailEntity.class);
			server.deleteTrain();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Unlike the other save methods, a null or empty array leaves the existing table untouched,
	 * because the clear only runs inside this check.
	 */
	public boolean saveJiaoJieList(JSONArray array) {
		boolean bool = false;
		if (array != null && array.length() > 0) {
			InitServer<JiaoJieLuRuEntity> server = null;
			server = new InitServer<JiaoJieLuRuEntity>(contex, JiaoJieLuRuEntity.class);

			try {
				server.deleteTrain();
			} catch (Exception e) {
				e.printStackTrace();
			}
			JSONObject jsonObject;
			for (int i = 0; i < array.length(); i++) {
				try {
					jsonObject = array.optJSONObject(i);
					if (jsonObject != null) {

						// A failing element is skipped on its own and the loop goes on. The return
						// value reflects the last insert attempted.
						try {
							JiaoJieLuRuEntity jiaoJieLuRuEntity = new JiaoJieLuRuEntity();
							jiaoJieLuRuEntity.setChexiang(jsonObject.optString("CheXiang")); // 对应接口字段:CheXiang
							jiaoJieLuRuEntity.setGoods(jsonObject.optString("name")); //对应接口字段: name
							jiaoJieLuRuEntity.setDiushi(jsonObject.optString("diushi")); //对应接口字段: diushi
							jiaoJieLuRuEntity.setSunhuai(jsonObject.optString("sunhuai")); //对应接口字段: sunhuai
							bool = server.insertTrainClient(jiaoJieLuRuEntity);
						} catch (Exception e) {
							e.printStackTrace();
						}


					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return bool;
	}


	public List<JiaoJieLuRuEntity> getJiaoJieByCX(String chexiang) {
		List<JiaoJieLuRuEntity> JiaoJieLuRuList = null;
		try {
			InitServer<JiaoJieLuRuEntity> server = new InitServer<JiaoJieLuRuEntity>(contex,JiaoJieLuRuEntity.class);
			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("chexiang", chexiang);
			JiaoJieLuRuList = server.getClientInfoList(paramMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return JiaoJieLuRuList;
	}

	/**
	 * 故障报警电话
	 */
	public void AddBaoJingTel(JSONArray jsonArray){


		// Clears the table before checking the input, so a null or empty array leaves it empty.
		try {
			InitServer<BaojingTelEntity> server = new InitServer<BaojingTelEntity>(contex,BaojingTelEntity.class);
			server.deleteTrain();
			if(jsonArray==null || (!(jsonArray.length()>0))){
				return;
			}
			for(int i = 0;i<jsonArray.length();i++){
				JSONObject jsonObject = jsonArray.optJSONObject(i);
				BaojingTelEntity baojingTelEntity = new BaojingTelEntity();
				baojingTelEntity.setbCode(jsonObject.optString("bCode"));
				baojingTelEntity.setName(jsonObject.optString("name"));
				String OrderID = jsonObject.optString("orderID");
				// optString never returns null, so this branch always runs. A missing orderID
				// stays an empty string, which sorts before any padded value. The padding follows
				// the same three-character rule as the leave table, for example "5" becomes "005".
				if (OrderID != null) {
					if (OrderID.length()==1) {
						OrderID = "00"+OrderID;
					} else if (OrderID.length()==2) {
						OrderID = "0"+OrderID;
					}
					baojingTelEntity.setOrderID(OrderID);
				}
				baojingTelEntity.setLuDian01(jsonObject.optString("LuDian01"));
				baojingTelEntity.setLuDian02(jsonObject.optString("LuDian02"));
				baojingTelEntity.setShiDian01(jsonObject.optString("ShiDian01"));
				baojingTelEntity.setShiDian02(jsonObject.optString("ShiDian02"));
				server.insertTrainClient(baojingTelEntity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void qingkongBaoJingTel(){
		try {
			InitServer<BaojingTelEntity> server = new InitServer<BaojingTelEntity>(contex,BaojingTelEntity.class);
			server.deleteTrain();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public List<BaojingTelEntity> getBaoJingTelList(String bCode){
		List<BaojingTelEntity> baojingTelEntities = null;
		try {
			InitServer<BaojingTelEntity> server = new InitServer<BaojingTelEntity>(contex,BaojingTelEntity.class);
			// Filtered by bCode and sorted ascending by the padded orderID text.
			baojingTelEntities = server.getByParamAndOrderEq("orderID", true, "bCode",bCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return baojingTelEntities;
	}

	/**
	 * 添加天窗里的类型
	 */
	public void SaveLeaderTianchengNature(JSONArray jsonArray){
		// Clear-then-insert: a null or empty array leaves the table empty.
		try {
			InitServer<LeaderTianchengNatureEntity> server = new InitServer<LeaderTianchengNatureEntity>(contex,LeaderTianchengNatureEntity.class);
			server.deleteTrain();
			if(jsonArray==null || (!(jsonArray.length()>0))){
				return;
			}
			for(int i = 0;i<jsonArray.length();i++){
				JSONObject jsonObject = jsonArray.optJSONObject(i);
				LeaderTianchengNatureEntity leaderTianchengNatureEntity = new LeaderTianchengNatureEntity();
				leaderTianchengNatureEntity.setLevelCode(jsonObject.optString("levelCode"));
				leaderTianchengNatureEntity.setCode(jsonObject.optString("code"));
				leaderTianchengNatureEntity.setName(jsonObject.optString("name"));
				server.insertTrainClient(leaderTianchengNatureEntity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void delLeaderTianchengNature(){
		try {
			InitServer<LeaderTianchengNatureEntity> server = new InitServer<LeaderTianchengNatureEntity>(contex,LeaderTianchengNatureEntity.class);
			server.deleteTrain();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Filters on the levelCode column only.
	 */
	public List<LeaderTianchengNatureEntity> getLeaderTianchengNatureByCode(String levelCode){
		List<LeaderTianchengNatureEntity> leaderTianchengNatureEntities = null;
		try {
			InitServer<LeaderTianchengNatureEntity> server = new InitServer<LeaderTianchengNatureEntity>(contex,LeaderTianchengNatureEntity.class);
			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("levelCode", levelCode);
			leaderTianchengNatureEntities = server.getClientInfoList(paramMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return leaderTianchengNatureEntities;
	}


	public boolean saveNewTongZhiEntityList(JSONArray jsonArr) {
		boolean bool = false;
		// A null or empty array leaves the stored notices untouched. Otherwise the table is fully
		// replaced.
		if(null!=jsonArr&&jsonArr.length()>0){
			InitServer<NewTongZhiEntity> server  = new InitServer<NewTongZhiEntity>(contex,NewTongZhiEntity.class);
			try {
				server.deleteTrain();
			} catch (Exception e) {
				e.printStackTrace();
			}
			JSONObject jsonObject;
			for (int i = 0; i < jsonArr.length(); i++) {
				try {
					// getJSONObject throws for a non-object element. The per-element catch skips
					// just that element.
					jsonObject = jsonArr.getJSONObject(i);
					if(null != jsonObject){
						try {
							NewTongZhiEntity newTongZhiEntity = new NewTongZhiEntity();
							// Every stored notice is tagged with the current employee, which
							// getNewTongZhiList later filters on through eid.
							newTongZhiEntity.setEid(sharePrefBaseData.getCurrentEmployee());
							newTongZhiEntity.setEname(sharePrefBaseData.getCurrentEmployeeName());
							newTongZhiEntity.setMid(jsonObject.optString("mid"));
							newTongZhiEntity.setMsg(jsonObject.optString("msg"));
							newTongZhiEntity.setTime(jsonObject.optString("time"));
							newTongZhiEntity.setType(jsonObject.optString("type"));
							newTongZhiEntity.setTitle(jsonObject.optString("title"));
							newTongZhiEntity.setFromename(jsonObject.optString("fromename"));
							newTongZhiEntity.setSigntime(jsonObject.optString("signtime"));
							// Only notices with issign equal to "0" are stored, and all others are
							// dropped. If none qualify, the table ends up empty and the method
							// returns false.
							if(jsonObject.optString("issign").equals("0")){
								newTongZhiEntity.setIssign(jsonObject.optString("issign"));
								bool = server.insertTrainClient(newTongZhiEntity);
							}

						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return bool;
	}

	public List<NewTongZhiEntity> getNewTongZhiList(String workNum){
		List<NewTongZhiEntity> newTongZhiEntities = null;
		try {
			InitServer<NewTongZhiEntity> server = new InitServer<NewTongZhiEntity>(contex,NewTongZhiEntity.class);
			Map<String, Object> paramMap = new HashMap<String, Object>();
			// workNum is matched against eid, the employee number stored with each notice.
			paramMap.put("eid", workNum);
			newTongZhiEntities = server.getClientInfoList(paramMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return newTongZhiEntities;
	}

	public void saveTrainOfStationInfo(JSONArray jsonArray, String trainNum) {
		try {
			InitServer<TrainInfoStationEntity> server = new InitServer<TrainInfoStationEntity>(contex,TrainInfoStationEntity.class);
			// The whole table is cleared, not just the rows for trainNum, so only one train's
			// stops are kept at a time. A null or empty array leaves it empty.
			server.deleteTrain();
			if(jsonArray==null || (!(jsonArray.length()>0))){
				return;
			}
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.optJSONObject(i);
				TrainInfoStationEntity trainOfStation = new TrainInfoStationEntity();
				trainOfStation.setStationID(jsonObject.optString("StationID"));
				trainOfStation.setStationName(jsonObject.optString("StationName"));
				trainOfStation.setArriveTime(jsonObject.optString("ArriveTime"));
				trainOfStation.setStartTime(jsonObject.optString("StartTime"));
				trainOfStation.setArriveDate(jsonObject.optString("ArriveDate"));
				trainOfStation.setStartDate(jsonObject.optString("StartDate"));
				trainOfStation.setDays(jsonObject.optString("days"));
				// A missing or empty distance is stored as "0".
				trainOfStation.setDistance(CommonUtil.isStrNotEmpty(jsonObject.optString("distance"))?jsonObject.optString("distance"):String.valueOf(0));
				trainOfStation.setTrain(trainNum);
				server.insertTrainClient(trainOfStation);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public List<TrainInfoStationEntity> getTrainInfoStationByTrain(String train){
		List<TrainInfoStationEntity> trainInfoStationEntityList = null;
		try {
			InitServer<TrainInfoStationEntity> server = new InitServer<TrainInfoStationEntity>(contex,TrainInfoStationEntity.class);
			// Returns the stops of one train in ascending StationID order.
			trainInfoStationEntityList = server.getByParamAndOrder("StationID", true, "train", train);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return trainInfoStationEntityList;
	}

	/**
	 * Keeps at most one row: any previous entity is removed before the new one is inserted.
	 */
	public void saveLvZhiStartEntity(LvZhiStartEntity lvZhiStartEntity){
		try {
			InitServer<LvZhiStartEntity> server = new InitServer<LvZhiStartEntity>(contex, LvZhiStartEntity.class);
			server.deleteTrain();
			server.insertTrainClient(lvZhiStartEntity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void delLvZhiEntity(){
		try {
			InitServer<LvZhiStartEntity> server = new InitServer<LvZhiStartEntity>(contex, LvZhiStartEntity.class);
			server.deleteTrain();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the single stored row, or null when none is stored or the query fails.
	 */
	public LvZhiStartEntity getLvZhiStartEntity(){
		LvZhiStartEntity lvZhiStartEntity = null;
		try {
			InitServer<LvZhiStartEntity> server = new InitServer<LvZhiStartEntity>(contex, LvZhiStartEntity.class);
			List<LvZhiStartEntity> clientInfoList = server.getClientInfoList();
			if(null!=clientInfoList&&clientInfoList.size()>0){
				lvZhiStartEntity = clientInfoList.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lvZhiStartEntity;
	}

	/**
	 * typeID is matched against the levelCode column.
	 */
	public List<LeaderTianchengWbDetailEntity> getLeaderTainChengWbDetailList(String typeID){
		List<LeaderTianchengWbDetailEntity> leaderTianchengWbDetailList = null;
		try {
			InitServer<LeaderTianchengWbDetailEntity> server = new InitServer<LeaderTianchengWbDetailEntity>(contex, LeaderTianchengWbDetailEntity.class);
			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("levelCode", typeID);
			leaderTianchengWbDetailList = server.getClientInfoList(paramMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return leaderTianchengWbDetailList;
	}

	public void saveAsyncQuestionTianBao(JSONArray questionArr,String parentid){
		try {
			InitServer<LvZhiQuestionEntity> server = new InitServer<LvZhiQuestionEntity>(contex, LvZhiQuestionEntity.class);
			// Clears all questions, whatever their parent, before the null and empty checks run.
			server.deleteTrain();
			if (questionArr == null || (!(questionArr.length() > 0))) {
				return;
			}
			for (int i = 0; i < questionArr.length(); i++) {
				JSONObject jsonObject = questionArr.optJSONObject(i);
				LvZhiQuestionEntity questionEntity = new LvZhiQuestionEntity();
				questionEntity.setParentid(jsonObject.optString("parentid"));
				// The JSON field msgid is stored as proid, which is the column
				// getQuestionEntityById filters on. Likewise, msg goes to content and pos goes to
				// posName.
				questionEntity.setProid(jsonObject.optString("msgid"));
				questionEntity.setContent(jsonObject.optString("msg"));
				questionEntity.setName(jsonObject.optString("name"));
				questionEntity.setIsWb(jsonObject.optString("isWb"));
				questionEntity.setTypeName(jsonObject.optString("typeName"));
				questionEntity.setTypeid(jsonObject.optString("typeid"));
				questionEntity.setPosName(jsonObject.optString("pos"));
				questionEntity.setTime(jsonObject.optString("time"));
				questionEntity.setIsNight(jsonObject.optString("isNight"));
				questionEntity.setIsDif(jsonObject.optString("isDif"));
				questionEntity.setSeriousid(jsonObject.optString("seriousid"));
				questionEntity.setSeriousName(jsonObject.optString("seriousName"));
				server.insertTrainClient(questionEntity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The argument is matched against the parentid column.
	 */
	public List<LvZhiQuestionEntity> getQuestionListById(String parentID){
		List<LvZhiQuestionEntity> questionEntityList = null;
		try {
			InitServer<LvZhiQuestionEntity> server = new InitServer<LvZhiQuestionEntity>(contex,LvZhiQuestionEntity.class);
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("parentid",parentID);
			questionEntityList = server.getClientInfoList(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return questionEntityList;
	}

	/**
	 * Returns the first row matching both parentid and proid, or null when none matches or the
	 * query fails.
	 */
	public LvZhiQuestionEntity getQuestionEntityById(String parentID,String proID){
		LvZhiQuestionEntity questionEntityList = null;
		try {
			InitServer<LvZhiQuestionEntity> server = new InitServer<LvZhiQuestionEntity>(contex,LvZhiQuestionEntity.class);
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("parentid",parentID);
			map.put("proid",proID);
			List<LvZhiQuestionEntity> clientInfoList = server.getClientInfoList(map);
			if(clientInfoList!=null&&clientInfoList.size()>0){
				questionEntityList = clientInfoList.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return questionEntityList;
	}

	/**
	 * 将天窗历史问题表的数据insert到本地
	 */
	public boolean saveLeaderTianchengProblemArray(JSONArray jsonArr) {

		// Clear-then-insert: a null or empty array still empties the table and returns false. The
		// result reflects only the last insert.
		boolean success = false;
		InitServer<TianChengHisProEntity> server;
		try {
			server = new InitServer<TianChengHisProEntity>(contex,TianChengHisProEntity.class);
			try{
				server.deleteTrain();
			}catch(Exception e){
				e.printStackTrace();
			}
			if(null==jsonArr){
				return success;
			}
			if(jsonArr.length()<=0){
				return success;
			}
			for(int i=0;i<jsonArr.length();i++){
				TianChengHisProEntity leaderTianchengProblemEntity=new TianChengHisProEntity();
				// A non-object element makes the optString calls below throw into the outer catch.
				// That ends the loop and leaves the rows already inserted.
				JSONObject jsonObject=jsonArr.optJSONObject(i);
				leaderTianchengProblemEntity.setMsg(jsonObject.optString("msg"));
				leaderTianchengProblemEntity.setMsgid			(jsonObject.optString("msgid"));
				leaderTianchengProblemEntity.setTcMsgid		(jsonObject.optString("tcMsgid"));  //问题id
				leaderTianchengProblemEntity.setTime		(jsonObject.optString("time"));

				success = server.insertTrainClient(leaderTianchengProblemEntity);
				Log.e("ql_flag", "" + success);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return success;
	}

    /**
     * Returns null, not an empty list, when the query throws.
     */
    public List<TianChengHisProEntity> getLeaderTianchengProblemList(String msgid) {
        List<TianChengHisProEntity> list = null;
        try {
            InitServer initServer = new InitServer(contex, TianChengHisProEntity.class);
            Map<String, Object> filter = new HashMap<String, Object>();
            filter.put("tcMsgid", msgid);
            list = initServer.getClientInfoList(filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public boolean deleteYingJiChat() {
        try {
            InitServer initServer = new InitServer(contex, PersonChatEntity.class);
            initServer.deleteTrain();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The existing chat rows are dropped before the new list goes in, so the stored chat becomes
     * exactly this list.
     */
    public boolean saveYingjiChatList(List<PersonChatEntity> yingjiChatList) {
        try {
            InitServer initServer = new InitServer(contex, PersonChatEntity.class);
            try {
                // The delete result is only logged, and insertion goes ahead even if the delete
                // throws.
                Log.e("ql_flag", "" + initServer.deleteTrain());
            } catch (Exception e) {
                e.printStackTrace();
            }
            initServer.insertTrainClientList(yingjiChatList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Unlike saveYingjiChatList, nothing is cleared first, so these rows are added after the
     * existing ones.
     */
    public boolean AddYingjiChatList(List<PersonChatEntity> yingjiChatList) {
        boolean flag = false;
        try {
            InitServer initServer = new InitServer(contex, PersonChatEntity.class);
            flag = initServer.insertTrainClientList(yingjiChatList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public boolean saveYingjiChatOneEntity(PersonChatEntity yingjiChat) {
        try {
            InitServer initServer = new InitServer(contex, PersonChatEntity.class);
            initServer.insertTrainClient(yingjiChat);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * otherEid is matched against the parentid column, and the results are ordered by msgid.
     */
    public List<PersonChatEntity> getYingjiChatList(String eid, String otherEid) {
        List<PersonChatEntity> list = null;
        try {
            InitServer initServer = new InitServer(contex, PersonChatEntity.class);
            list = initServer.getByParamAndOrderEq("msgid", true, "eid", eid, "parentid", otherEid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * lid is matched against parentid. Only the first matching row gets the new time, and nothing
     * happens when none matches.
     */
    public void updateChatMessage(String eid, String msgid, String lid, String time) {
        try {
            InitServer initServer = new InitServer(contex, PersonChatEntity.class);
            Map<String, Object> filter = new HashMap<>();
            filter.put("eid", eid);
            filter.put("msgid", msgid);
            filter.put("parentid", lid);
            List<PersonChatEntity> list = initServer.getClientInfoList(filter);
            if (list != null && list.size() > 0) {
                PersonChatEntity entity = list.get(0);
                entity.setTime(time);
                initServer.updateObject(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only the first row matching eid, msgid and parentid is removed, even if more share those
     * values.
     */
    public void deleteOneMessage(String eid, String msgid, String lid) {
        try {
            InitServer initServer = new InitServer(contex, PersonChatEntity.class);
            Map<String, Object> filter = new HashMap<>();
            filter.put("eid", eid);
            filter.put("msgid", msgid);
            filter.put("parentid", lid);
            List<PersonChatEntity> list = initServer.getClientInfoList(filter);
            if (list != null && list.size() > 0) {
                initServer.deleteOneData(list.get(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The table is cleared before arr is checked. A null or empty array therefore leaves no model
     * rows, while the other save methods keep the old rows in that case.
     */
    public boolean saveYingJiModelEntityList(JSONArray arr) {
        boolean flag = false;
        InitServer initServer = new InitServer(contex, YingJiModelEntity.class);
        try {
            initServer.deleteTrain();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (arr != null && arr.length() > 0) {
            for (int i = 0; i < arr.length(); i++) {
                try {
                    JSONObject obj = arr.getJSONObject(i);
                    if (obj != null) {
                        try {
                            YingJiModelEntity modelEntity = new YingJiModelEntity();
                            modelEntity.setD_Content(obj.optString("content"));
                            modelEntity.setD_Main(obj.optString("main"));
                            modelEntity.setD_Other(obj.optString("other"));
                            modelEntity.setD_title(obj.optString("title"));
                            flag = initServer.insertTrainClient(modelEntity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return flag;
    }

    public List<YingJiModelEntity> getYingJiModelEntityList() {
        List<YingJiModelEntity> list = null;
        try {
            InitServer initServer = new InitServer(contex, YingJiModelEntity.class);
            list = initServer.getClientInfoList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * The lookup is by the local row key _id. It returns null when there is no such row or the
     * query throws.
     */
    public YingJiModelEntity getYingJiModelEntityById(int id) {
        YingJiModelEntity personEntity = null;
        try {
            InitServer initServer = new InitServer(contex, YingJiModelEntity.class);
            Map<String, Object> filter = new HashMap<>();
            filter.put("_id", id);
            List<YingJiModelEntity> list = initServer.getClientInfoList(filter);
            if (list != null && list.size() > 0) {
                personEntity = list.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return personEntity;
    }

    public boolean savePersonEntityList(JSONArray arr) {
        boolean flag = false;
        // The old rows are cleared only when there is data to replace them. A null or empty array
        // keeps what is stored and returns false.
        if (arr != null && arr.length() > 0) {
            InitServer initServer = new InitServer(contex, PersonEntity.class);
            try {
                initServer.deleteTrain();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Each row has its own try block, so a non-object element or a failed insert skips
            // only that row. The returned flag is the result of the last insert attempted.
            for (int i = 0; i < arr.length(); i++) {
                try {
                    JSONObject obj = arr.getJSONObject(i);
                    if (obj != null) {
                        try {
                            PersonEntity personEntity = new PersonEntity();
                            // optString yields "" for a missing key, so absent fields are stored
                            // as empty strings rather than null.
                            personEntity.setEid(obj.optString("eid"));
                            personEntity.setEname(obj.optString("ename"));
                            personEntity.setPosition(obj.optString("position"));
                            personEntity.setTeam(obj.optString("team"));
                            personEntity.setGroup(obj.optString("group"));
                            personEntity.setType(obj.optString("type"));
                            personEntity.setYstime(obj.optString("ystime"));
                            personEntity.setCls(obj.optString("cls"));
                            flag = initServer.insertTrainClient(personEntity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return flag;
    }

    public List<PersonEntity> getPersonListByCls(String cls) {
        List<PersonEntity> list = null;
        try {
            InitServer initServer = new InitServer(contex, PersonEntity.class);
            Map<String, Object> filter = new HashMap<>();
            filter.put("cls", cls);
            list = initServer.getClientInfoList(filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Only one status row is kept, because the table is cleared before this insert. A null
     * argument changes nothing and returns false.
     */
    public boolean saveYXStatusEntity(YXStatusEntity yxStatusEntity) {
        boolean flag = false;
        if (yxStatusEntity != null) {
            InitServer initServer = new InitServer(contex, YXStatusEntity.class);
            try {
                initServer.deleteTrain();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This insert is outside the try block, so an exception from it reaches the caller.
            flag = initServer.insertTrainClient(yxStatusEntity);
        }
        return flag;
    }

    /**
     * If several rows match the train, the first one returned is used.
     */
    public YXStatusEntity getYXStatusEntityByTrain(String train) {
        YXStatusEntity yxStatusEntity = null;
        try {
            InitServer initServer = new InitServer(contex, YXStatusEntity.class);
            Map<String, Object> filter = new HashMap<>();
            filter.put("train", train);
            List<YXStatusEntity> list = initServer.getClientInfoList(filter);
            if (list != null && list.size() > 0) {
                yxStatusEntity = list.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return yxStatusEntity;
    }

    public boolean saveKeYunModelEntityList(JSONArray arr) {
        boolean flag = false;
        if (arr != null && arr.length() > 0) {
            InitServer initServer = new InitServer(contex, KeYunModelEntity.class);
            try {
                initServer.deleteTrain();
            } catch (Exception e) {
                e.printStackTrace();
            }
            for (int i = 0; i < arr.length(); i++) {
                try {
                    JSONObject obj = arr.getJSONObject(i);
                    if (obj != null) {
                        try {
                            KeYunModelEntity modelEntity = new KeYunModelEntity();
                            modelEntity.setD_Content(obj.optString("content"));
                            modelEntity.setD_Main(obj.optString("main"));
                            // The "other" field here comes from the JSON key "itemMsg", not
                            // "other" as in saveYingJiModelEntityList.
                            modelEntity.setD_Other(obj.optString("itemMsg"));
                            modelEntity.setD_title(obj.optString("title"));
                            modelEntity.setD_needCJ(obj.optString("needCJ"));
                            flag = initServer.insertTrainClient(modelEntity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return flag;
    }

    public List<KeYunModelEntity> getKeYunModelEntityList() {
        List<KeYunModelEntity> list = null;
        try {
            InitServer initServer = new InitServer(contex, KeYunModelEntity.class);
            list = initServer.getClientInfoList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * The lookup is by the local row key _id. It returns null when there is no such row or the
     * query throws.
     */
    public KeYunModelEntity getKeYunModelEntityById(int id) {
        KeYunModelEntity personEntity = null;
        try {
            InitServer initServer = new InitServer(contex, KeYunModelEntity.class);
            Map<String, Object> filter = new HashMap<>();
            filter.put("_id", id);
            List<KeYunModelEntity> list = initServer.getClientInfoList(filter);
            if (list != null && list.size() > 0) {
                personEntity = list.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return personEntity;
    }

    public boolean saveDeptArray(JSONArray arr) {
        boolean flag = false;
        if (arr != null && arr.length() > 0) {
            InitServer initServer = new InitServer(contex, DeptEntity.class);
            try {
                initServer.deleteTrain();
            } catch (Exception e) {
                e.printStackTrace();
            }
            for (int i = 0; i < arr.length(); i++) {
                try {
                    JSONObject obj = arr.getJSONObject(i);
                    if (obj != null) {
                        try {
                            DeptEntity deptEntity = new DeptEntity();
                            deptEntity.setName(obj.optString("name"));
                            deptEntity.setCode(obj.optString("code"));
                            deptEntity.setBurCode(obj.optString("bcode"));
                            flag = initServer.insertTrainClient(deptEntity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return flag;
    }

    /**
     * The filter key is the entity field burCode, which saveDeptArray fills from the JSON "bcode"
     * field.
     */
    public List<DeptEntity> getDeptListByBurCode(String burCodeStr) {
        List<DeptEntity> list = null;
        try {
            InitServer initServer = new InitServer(contex, DeptEntity.class);
            Map<String, Object> filter = new HashMap<>();
            filter.put("burCode", burCodeStr);
            list = initServer.getClientInfoList(filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public boolean saveWuLiuState(JSONArray arr) {
        boolean flag = false;
        if (arr != null && arr.length() > 0) {
            InitServer initServer = new InitServer(contex, KeyunWuliuEntity.class);
            try {
                initServer.deleteTrain();
            } catch (Exception e) {
                e.printStackTrace();
            }
            for (int i = 0; i < arr.length(); i++) {
                try {
                    JSONObject obj = arr.getJSONObject(i);
                    if (obj != null) {
                        try {
                            KeyunWuliuEntity wuliuEntity = new KeyunWuliuEntity();
                            String orderid = obj.optString("orderid");
                            if (!TextUtils.isEmpty(orderid)) {
                                // A one-character orderid gets a leading zero so that ids up to
                                // two digits sort in numeric order as strings. For example, "7"
                                // becomes "07" and sorts before "12". Ids of two or more
                                // characters are stored unchanged.
                                if (orderid.length() == 1) {
                                    orderid = "0" + orderid;
                                }
                            } else {
                                // When orderid is missing (optString gives ""), the row's position
                                // in the array stands in for it, padded the same way. For example,
                                // i = 3 gives "03" and i = 12 gives "12".
                                if (i < 10) {
                                    orderid = "0" + i;
                                } else {
                                    orderid = i + "";
                                }
                            }
                            wuliuEntity.setOrderid(orderid);
                            String type = obj.optString("type");
                            // 未签收
                            if (TextUtils.isEmpty(obj.optString("Signtime"))) {
                                wuliuEntity.setState("未签收");
                                wuliuEntity.setTime(obj.optString("Sendtime"));
                                if ("1".equals(type)) {
                                    wuliuEntity.setContent("订单当前等待" + obj.optString("Signdept") + "签收");
                                } else {
                                    wuliuEntity.setContent("订单当前等待" + obj.optString("Signdept") + obj.optString("zTrain") + "车次签收，图定到站时间为：" + obj.optString
                                            ("zTime"));
                                }
                            } else {
                                wuliuEntity.setState("已签收");
                                wuliuEntity.setTime(obj.optString("Signtime"));
                                if ("1".equals(type)) {
                                    wuliuEntity.setContent(obj.optString("Signdept") + "已签收");
                                } else {
                                    wuliuEntity.setContent(obj.optString("Signdept") + obj.optString("zTrain") + "车次已签收");
                                }
                            }
                            flag = initServer.insertTrainClient(wuliuEntity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return flag;
    }

    public List<KeyunWuliuEntity> getWuLiuStateList() {
        List<KeyunWuliuEntity> list = null;
        try {
            InitServer initServer = new InitServer(contex, KeyunWuliuEntity.class);
            // Rows come back ordered by orderid. That order matches the numeric order only because
            // saveWuLiuState pads one-digit ids to two characters.
            list = initServer.getByParamAndOrder("orderid", true, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * The caller's eid is stamped on every row instead of being read from the JSON. Clearing the
     * table first means only one employee's process list is held at a time.
     */
    public boolean saveYingjiProcessArray(JSONArray arr, String eid) {
        boolean flag = false;
        if (arr != null && arr.length() > 0) {
            InitServer initServer = new InitServer(contex, YingjiProcessEntity.class);
            try {
                initServer.deleteTrain();
            } catch (Exception e) {
                e.printStackTrace();
            }
            for (int i = 0; i < arr.length(); i++) {
                try {
                    JSONObject obj = arr.getJSONObject(i);
                    if (obj != null) {
                        try {
                            YingjiProcessEntity processEntity = new YingjiProcessEntity();
                            processEntity.setMid(obj.optString("mid"));
                            processEntity.setEid(eid);
                            processEntity.setCid(obj.optString("cid"));
                            processEntity.setTime(obj.optString("time"));
                            processEntity.setContent(obj.optString("content"));
                            processEntity.setOrderid(obj.optString("orderid"));
                            flag = initServer.insertTrainClient(processEntity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return flag;
    }

    /**
     * Rows are matched on mid, cid and eid together. Only the first match gets the new time, and
     * false is returned when nothing matches.
     */
    public boolean updateProcessEntityById(String time, String mid, String cid, String eid) {
        boolean flag = false;
        try {
            InitServer initServer = new InitServer(contex, YingjiProcessEntity.class);
            Map<String, Object> filter = new HashMap<>();
            filter.put("mid", mid);
            filter.put("cid", cid);
            filter.put("eid", eid);
            List<YingjiProcessEntity> list = initServer.getClientInfoList(filter);
            if (list != null && list.size() > 0) {
                YingjiProcessEntity entity = list.get(0);
                if (entity != null) {
                    entity.setTime(time);
                    flag = initServer.updateObject(entity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public List<YingjiProcessEntity> getYingjiProcessList() {
        List<YingjiProcessEntity> list = null;
        try {
            InitServer initServer = new InitServer(contex, YingjiProcessEntity.class);
            list = initServer.getClientInfoList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public boolean saveNewMainMsgEntity(JSONArray arr, int cls) {
        // The whole loop sits in one try block. An exception on any row stops all the rows after
        // it, unlike the save methods that catch per row.
        try {
            if (arr != null && arr.length() > 0) {
                InitServer initServer = new InitServer(contex, MainMsgEntity.class);
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.optJSONObject(i);
                    if (obj != null) {
                        Map<String, Object> filter = new HashMap<>();
                        filter.put("msgid", obj.optString("msgid"));
                        filter.put("msgcls", cls);
                        List<MainMsgEntity> list = initServer.getClientInfoList(filter);
                        // A message already stored under the same msgid and msgcls is skipped, so
                        // its style and count are not reset to the initial values below.
                        if (list == null || list.size() < 1) {
                            MainMsgEntity mainMsgEntity = new MainMsgEntity();
                            mainMsgEntity.setMsgid(obj.optString("msgid"));
                            mainMsgEntity.setMintime(obj.optString("jstime"));
                            String content = obj.optString("content");
                            if (!TextUtils.isEmpty(content)) {
                                // Content is split at the first comma only. For example, "A,B,C"
                                // gives other = "A" and msg = "B,C". Content with no comma sets
                                // neither field.
                                int index = content.indexOf(",");
                                if (index != -1) {
                                    mainMsgEntity.setOther(content.substring(0, index));
                                    mainMsgEntity.setMsg(content.substring(index + 1));
                                }
                            }
                            mainMsgEntity.setStyle("0");
                            mainMsgEntity.setType(obj.optString("cls"));
                            mainMsgEntity.setEid(sharePrefBaseData.getCurrentEmployee());
                            mainMsgEntity.setCount("1");
                            // The cls argument is stored as text in msgcls. The JSON "cls" field
                            // goes into type instead, and updateMainMsgSignStateById filters on
                            // type.
                            mainMsgEntity.setMsgcls(cls + "");
                            initServer.insertTrainClient(mainMsgEntity);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void updateMainMsgSignStateById(String msgid, String cls, String eid, String style) {
        try {
            InitServer initServer = new InitServer(contex, MainMsgEntity.class);
            Map<String, Object> filter = new HashMap<>();
            filter.put("msgid", msgid);
            // The cls argument is matched against the type column, which saveNewMainMsgEntity
            // fills from the JSON "cls" field, not against msgcls.
            filter.put("type", cls);
            filter.put("eid", eid);
            List<MainMsgEntity> list = initServer.getClientInfoList(filter);
            // Every matching row gets the new style, not just the first.
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    MainMsgEntity mainMsgEntity = list.get(i);
                    mainMsgEntity.setStyle(style);
                    initServer.updateObject(mainMsgEntity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every row is tagged with the caller's msgid as mainMsgid. The whole table is cleared first,
     * so rows saved under another main message are dropped.
     */
    public boolean saveJiaoluDiaoLingList(JSONArray arr, String msgid) {
        boolean flag = false;
        if (arr != null && arr.length() > 0) {
            InitServer initServer = new InitServer(contex, JiaoluDiaolingEntity.class);
            try {
                initServer.deleteTrain();
            } catch (Exception e) {
                e.printStackTrace();
            }
            for (int i = 0; i < arr.length(); i++) {
                try {
                    JSONObject obj = arr.getJSONObject(i);
                    if (obj != null) {
                        try {
                            JiaoluDiaolingEntity entity = new JiaoluDiaolingEntity();
                            entity.setMainMsgid(msgid);
                            entity.setMsgid(obj.optString("msgid"));
                            entity.setDetail(obj.optString("detail"));
                            entity.setMsgtype(obj.optString("msgtype"));
                            entity.setMintime(obj.optString("mintime"));
                            entity.setSign(obj.optString("sign"));
                            flag = initServer.insertTrainClient(entity);
                            Log.e("ql_db_jl", i + "--" + flag);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return flag;
    }

    /**
     * Both the main message id and the sign value must match.
     */
    public List<JiaoluDiaolingEntity> getDiaolingListByMsgidAndState(String msgid, String state) {
        List<JiaoluDiaolingEntity> list = null;
        try {
            InitServer initServer = new InitServer(contex, JiaoluDiaolingEntity.class);
            Map<String, Object> filter = new HashMap<>();
            filter.put("mainMsgid", msgid);
            filter.put("sign", state);
            list = initServer.getClientInfoList(filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * The id is matched against each row's own msgid, within the given main message. All matches
     * get the new sign value.
     */
    public void updateJiaoluDLStateByid(String msgid, String id, String state) {
        try {
            InitServer initServer = new InitServer(contex, JiaoluDiaolingEntity.class);
            Map<String, Object> filter = new HashMap<>();
            filter.put("mainMsgid", msgid);
            filter.put("msgid", id);
            List<JiaoluDiaolingEntity> list = initServer.getClientInfoList(filter);
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    JiaoluDiaolingEntity entity = list.get(i);
                    entity.setSign(state);
                    initServer.updateObject(entity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //=============列车数据库 end===========================

    /*************************** 征信个人信息表 end *****************************/
}
