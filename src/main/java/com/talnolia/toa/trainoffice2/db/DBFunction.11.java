package com.talnolia.toa.trainoffice2.db;

import android.content.Context;
import android.util.Log;

import com.talnolia.toa.trainoffice2.baseinfo.db.BaseDBFunction;
import com.talnolia.toa.trainoffice2.entity.JIaoLuBiaoShiListEntity;
import com.talnolia.toa.trainoffice2.entity.JiaoLuBiaoShiInfEntity;
import com.talnolia.toa.trainoffice2.entity.JiaoLuPlanBanzuEntity;
import com.talnolia.toa.trainoffice2.entity.JiaoLuPlanCheciItemEntity;
import com.talnolia.toa.trainoffice2.entity.JiaoLuPlanInfEntity;
import com.talnolia.toa.trainoffice2.entity.JiaoluEntity;
import com.talnolia.toa.trainoffice2.entity.JueseEntity;
import com.talnolia.toa.trainoffice2.entity.PersonZhiweiEntity;
import com.talnolia.toa.trainoffice2.entity.SaveInDBEntity;
import com.talnolia.toa.trainoffice2.entity.ShangShuiStationInfEntity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads and writes the local tables through InitServer, with a new instance per call for each
 * entity class. Most methods catch and print their own exceptions, so a failure shows up only as
 * false, null or an empty list.
 */
public class DBFunction extends BaseDBFunction {
    private Context contex;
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

}
