package com.talnolia.toa.trainoffice2.db;

import android.content.Context;

import com.talnolia.toa.trainoffice2.baseinfo.db.BaseDBFunction;
import com.talnolia.toa.trainoffice2.baseinfo.entity.ZcJsonMsgEntity;
import com.talnolia.toa.trainoffice2.entity.CheciInforEntity;
import com.talnolia.toa.trainoffice2.entity.DianbaoEntity;
import com.talnolia.toa.trainoffice2.entity.DirectShiFaEntity;
import com.talnolia.toa.trainoffice2.entity.DirectTuZhongEntity;
import com.talnolia.toa.trainoffice2.entity.DutyCallsEntity;
import com.talnolia.toa.trainoffice2.entity.EntityCheDi;
import com.talnolia.toa.trainoffice2.entity.EntityDiaoDu;
import com.talnolia.toa.trainoffice2.entity.EntityKeYunHistory;
import com.talnolia.toa.trainoffice2.entity.EntitySysMsgDb;
import com.talnolia.toa.trainoffice2.entity.EntityWebDiaoDu;
import com.talnolia.toa.trainoffice2.entity.GongDanMessageEntity;
import com.talnolia.toa.trainoffice2.entity.HistoryQueShuiEntity;
import com.talnolia.toa.trainoffice2.entity.IDCardsEntity;
import com.talnolia.toa.trainoffice2.entity.IDEntity;
import com.talnolia.toa.trainoffice2.entity.JiaoLuSignEntity;
import com.talnolia.toa.trainoffice2.entity.KYJLBaseDateEntity;
import com.talnolia.toa.trainoffice2.entity.KYJLHistoryEntity;
import com.talnolia.toa.trainoffice2.entity.PointListEntity;
import com.talnolia.toa.trainoffice2.entity.QueShuiEntity;
import com.talnolia.toa.trainoffice2.entity.ShangShuiStationInfEntity;
import com.talnolia.toa.trainoffice2.entity.TrainPassEntity;
import com.talnolia.toa.trainoffice2.entity.WaterInfoEntity;
import com.talnolia.toa.trainoffice2.entity.WaterPlanEntity;
import com.talnolia.toa.trainoffice2.entity.WaterTrainNumEntity;
import com.talnolia.toa.trainoffice2.entity.ZhanCheHuChaInfEntity;
import com.talnolia.toa.trainoffice2.entity.ZhengXinBaseHistoryEntity;
import com.talnolia.toa.trainoffice2.entity.ZhengXinChoseEntity;
import com.talnolia.toa.trainoffice2.entity.ZhengXinDetialEntity;
import com.talnolia.toa.trainoffice2.entity.ZhengXinEntity;
import com.talnolia.toa.trainoffice2.entity.ZhengXinFilesHistoryEntity;
import com.talnolia.toa.trainoffice2.entity.ZhengXinInfoHistoryEntity;
import com.talnolia.toa.trainoffice2.entity.ZhpjDetailEntity;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

/**
 * Each method opens its own InitServer for one entity class and catches every exception, printing
 * it. Callers see failure only as false, null or an empty list, never as a thrown error.
 */
public class DBFunction extends BaseDBFunction {
    private Context contex;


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

}
