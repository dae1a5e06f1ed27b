package com.talnolia.toa.trainoffice2.db;

import android.content.Context;

import com.talnolia.toa.trainoffice2.baseinfo.db.BaseDBFunction;
import com.talnolia.toa.trainoffice2.entity.SheBeiJianXiuPsSelectEntity;
import com.talnolia.toa.trainoffice2.entity.SheBeiJianXiuSelectEntity;
import com.talnolia.toa.trainoffice2.entity.ZhengXinBaseHistoryEntity;
import com.talnolia.toa.trainoffice2.entity.ZhengXinBuliangEntity;
import com.talnolia.toa.trainoffice2.entity.ZhengXinFilesHistoryEntity;
import com.talnolia.toa.trainoffice2.entity.ZhengXinInfoHistoryEntity;
import com.talnolia.toa.trainoffice2.entity.ZhengXinShiJianType1;
import com.talnolia.toa.trainoffice2.entity.ZhengXinShiJianType2;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 数据库操作方法类，获取、修改、删除等方法
 */
public class DBFunction extends BaseDBFunction {
    /**
     * Every method builds its InitServer from this context. Failures are caught and printed, so
     * they show up to callers only as null or false results.
     */
    private Context contex;
    SharePrefBaseData sharePrefBaseData = null;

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

    /*************************** 征信个人信息表 end *****************************/

}
