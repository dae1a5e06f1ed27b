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
}
