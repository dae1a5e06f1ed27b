package com.talnolia.toa.trainoffice2.db;

import android.content.Context;
import android.util.Log;

import com.talnolia.toa.trainoffice2.baseinfo.db.BaseDBFunction;
import com.talnolia.toa.trainoffice2.baseinfo.entity.CheCiCheZhanEntity;
import com.talnolia.toa.trainoffice2.baseinfo.entity.CheCiEntity;
import com.talnolia.toa.trainoffice2.baseinfo.entity.CheCiToNameEntity;
import com.talnolia.toa.trainoffice2.baseinfo.entity.PeopleBaseEntity;
import com.talnolia.toa.trainoffice2.baseinfo.entity.ZhiWeiEntity;
import com.talnolia.toa.trainoffice2.entity.EntitySysMsgDb;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Local database access for system messages, duty titles, staff records,
 * train and station data, and train-to-name mappings.
 */
public class DBFunction extends BaseDBFunction{
    private String tag = "DBFunction";
    /**
     * Passed to every InitServer this class creates.
     */
    private Context contex;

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
                                    List<EntitySysMsgDb> isUpdate = (List<EntitySysMsgDb>) initServer.getClientInfoList(temp);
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
            temp = (List<EntitySysMsgDb>) initServer.getByParamAndOrder(args, false, "MsgToUserID", uid);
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
            List<EntitySysMsgDb> temp = (List<EntitySysMsgDb>) initServer.getClientInfoList(template);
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
            List<EntitySysMsgDb> delList = (List<EntitySysMsgDb>) initServer.getInfoListQuality("MsgSendTime", "0", time);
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
            List<ZhiWeiEntity> zhiWeiEntityList = (List<ZhiWeiEntity>) initServer.getClientInfoList(map);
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
            peopleBaseEntityList= (List<PeopleBaseEntity>) initServer.getClientInfoList(templates);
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
            peopleBaseEntityList= (List<PeopleBaseEntity>) initServer.getClientInfoList(templates);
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
            List<PeopleBaseEntity> peopleBaseEntityList= (List<PeopleBaseEntity>) initServer.getClientInfoList(templates);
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
           peopleBaseEntityList = (List<PeopleBaseEntity>) init.getByParamAndOrder(temp, false,"groupname",trainGroupID);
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
            List<PeopleBaseEntity> peopleBaseEntityList = (List<PeopleBaseEntity>) initServer.getByParamAndOrder("id", true, "E_ID", "");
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
            List<CheCiEntity> cheCiEntityList= (List<CheCiEntity>) initServer.getClientInfoList(templates);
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
            cheCiCheZhanEntityList= (List<CheCiCheZhanEntity>) initServer.getClientInfoList(templates);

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
            cheCiToNameEntityList= (List<CheCiToNameEntity>) initServer.getClientInfoList(templates);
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
    //=============列车数据库 end===========================


}
