package com.talnolia.toa.trainoffice2.db;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.talnolia.toa.trainoffice2.baseinfo.db.BaseDBFunction;
import com.talnolia.toa.trainoffice2.entity.DeptEntity;
import com.talnolia.toa.trainoffice2.entity.JiaoluDiaolingEntity;
import com.talnolia.toa.trainoffice2.entity.KeYunModelEntity;
import com.talnolia.toa.trainoffice2.entity.KeyunWuliuEntity;
import com.talnolia.toa.trainoffice2.entity.MainMsgEntity;
import com.talnolia.toa.trainoffice2.entity.PersonChatEntity;
import com.talnolia.toa.trainoffice2.entity.PersonEntity;
import com.talnolia.toa.trainoffice2.entity.TianChengHisProEntity;
import com.talnolia.toa.trainoffice2.entity.YXStatusEntity;
import com.talnolia.toa.trainoffice2.entity.YingJiModelEntity;
import com.talnolia.toa.trainoffice2.entity.YingjiProcessEntity;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each method opens its own InitServer bound to a single entity class. Exceptions are caught and
 * printed, so a caller sees a failure only as a null or false result.
 */
public class DBFunction extends BaseDBFunction {
    SharePrefBaseData sharePrefBaseData = null;
    private Context contex;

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
}
