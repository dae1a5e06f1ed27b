package com.talnolia.toa.trainoffice2.db;

import android.content.Context;
import android.util.Log;

import com.talnolia.toa.trainoffice2.baseinfo.db.BaseDBFunction;
import com.talnolia.toa.trainoffice2.entity.BeiPinClsOneEntity;
import com.talnolia.toa.trainoffice2.entity.BeiPinClsThreeEntity;
import com.talnolia.toa.trainoffice2.entity.BeiPinClsTwoEntity;
import com.talnolia.toa.trainoffice2.entity.DianbaoEntity;
import com.talnolia.toa.trainoffice2.entity.DutyCallsEntity;
import com.talnolia.toa.trainoffice2.entity.EntityCheDi;
import com.talnolia.toa.trainoffice2.entity.EntityCwrzList;
import com.talnolia.toa.trainoffice2.entity.KYJLBaseDateEntity;
import com.talnolia.toa.trainoffice2.entity.KYJLHistoryEntity;
import com.talnolia.toa.trainoffice2.entity.PointEntity;
import com.talnolia.toa.trainoffice2.entity.PointListEntity;
import com.talnolia.toa.trainoffice2.entity.YiShiEntity;
import com.talnolia.toa.trainoffice2.entity.ZhiWuEntity;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each method opens its own InitServer on contex for one entity table. Exceptions are caught
 * inside and show up only as null, false or 0 results. The save methods that call deleteTrain
 * replace the whole table rather than merging into it.
 */
public class DBFunction extends BaseDBFunction {
    private Context contex;

    private String tag = "DBFunction";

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
}
