package com.talnolia.toa.trainoffice2.db;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.talnolia.toa.trainoffice2.baseinfo.db.BaseDBFunction;
import com.talnolia.toa.trainoffice2.entity.DeptShengChanDetailEntity;
import com.talnolia.toa.trainoffice2.entity.GongDanMessageEntity;
import com.talnolia.toa.trainoffice2.entity.MainMsgEntity;
import com.talnolia.toa.trainoffice2.entity.WanDianInfoEntity;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DBFunction extends BaseDBFunction {
    private Context contex = null;

    SharePrefBaseData sharePrefBaseData = null;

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
}
