package com.talnolia.toa.trainoffice2.db;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.talnolia.toa.trainoffice2.baseinfo.db.BaseDBFunction;
import com.talnolia.toa.trainoffice2.entity.CWRZBianzuEntity;
import com.talnolia.toa.trainoffice2.entity.CWRZEntity;
import com.talnolia.toa.trainoffice2.entity.CWRZLeaderEntity;
import com.talnolia.toa.trainoffice2.entity.CWRZPersonEntity;
import com.talnolia.toa.trainoffice2.entity.CWRZShengchanEntity;
import com.talnolia.toa.trainoffice2.entity.CWRZTrainInfoEntity;
import com.talnolia.toa.trainoffice2.entity.CWRZWandianEntity;
import com.talnolia.toa.trainoffice2.entity.CWRZofGroupEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads and writes the local CWRZ tables through InitServer, one entity class per table. Most
 * tables have three methods: save, which clears the table and inserts from JSON; get, which reads
 * ordered by the order key; and del, which clears the table. No method throws. Failures show up as
 * false or null return values and printed stack traces.
 */
public class DBFunction extends BaseDBFunction {

    /**
     * Every InitServer this class creates is built with this context.
     */
    private Context contex;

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
}
