package com.talnolia.toa.trainoffice2.db;

import android.content.Context;
import android.util.Log;

import com.talnolia.toa.trainoffice2.baseinfo.db.BaseDBFunction;
import com.talnolia.toa.trainoffice2.entity.DeptShengChanAddressEntity;
import com.talnolia.toa.trainoffice2.entity.DeptShengChanDetailEntity;
import com.talnolia.toa.trainoffice2.entity.DeptShengChanFunctionEntity;
import com.talnolia.toa.trainoffice2.entity.DeptShengChanQuyuEntity;
import com.talnolia.toa.trainoffice2.entity.DiaoDuMsgEntity;
import com.talnolia.toa.trainoffice2.entity.GongDanMessageEntity;
import com.talnolia.toa.trainoffice2.entity.MainMsgEntity;
import com.talnolia.toa.trainoffice2.entity.SheBeiJianXiuCheLiangHaoEntity;
import com.talnolia.toa.trainoffice2.entity.SheBeiJianXiuGongNengFenLeiEntity;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Data access for work orders, dispatch orders (DiaoDu) and the main message list. Each method
 * opens its own InitServer for one entity class and catches every exception, logging the stack
 * trace. Callers therefore get an empty list, null or 0 on failure rather than an exception.
 */
public class DBFunction extends BaseDBFunction {
    SharePrefBaseData sharePrefBaseData = null;
    private Context contex;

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

}
