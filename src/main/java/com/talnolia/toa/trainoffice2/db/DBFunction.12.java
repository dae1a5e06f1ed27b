package com.talnolia.toa.trainoffice2.db;

import android.content.Context;
import android.util.Log;

import com.talnolia.toa.trainoffice2.baseinfo.db.BaseDBFunction;
import com.talnolia.toa.trainoffice2.entity.CWRZEntity;
import com.talnolia.toa.trainoffice2.entity.JiaoluPlanEntity;
import com.talnolia.toa.trainoffice2.entity.SelectJiaoLuBanZuEntity;
import com.talnolia.toa.trainoffice2.entity.SelectJiaoLuCheCiEntity;
import com.talnolia.toa.trainoffice2.entity.SelectJiaoLuCheDuiEntity;
import com.talnolia.toa.trainoffice2.entity.ShangShuiStationInfEntity;
import com.talnolia.toa.trainoffice2.entity.SuBaoEntity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Data access for crew-routing, duty-report and water-station tables. Every method builds a fresh
 * InitServer for one entity class, and most of them report failure only through printStackTrace
 * and a null or false result.
 */
public class DBFunction extends BaseDBFunction {

    private Context contex;

    /**
     * The result is an empty list when the query returns nothing, but null when it throws, so
     * callers can tell a failure from no rows.
     */
    public List<ShangShuiStationInfEntity> getShangShuiStationInfEntityList(boolean isLocal) {
        List<ShangShuiStationInfEntity> localList = null;
        try {
            InitServer<ShangShuiStationInfEntity> initServer = new InitServer<>(contex, ShangShuiStationInfEntity.class);
            Map<String, Object> paramMap = new HashMap<String, Object>();
            paramMap.put("isLocal", isLocal);
            localList = initServer.getClientInfoList(paramMap);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (localList == null) {
            localList = new ArrayList<>();
        }
        return localList;
    }

    /**
     * Only the first match is returned. The result is null both when nothing matches and when the
     * lookup throws.
     */
    public ShangShuiStationInfEntity getShangShuiStationInfEntity(String waterStationName, boolean isLocal) {
        List<ShangShuiStationInfEntity> localList = null;
        try {
            InitServer<ShangShuiStationInfEntity> initServer = new InitServer<>(contex, ShangShuiStationInfEntity.class);
            Map<String, Object> paramMap = new HashMap<String, Object>();
            paramMap.put("waterStationName", waterStationName);
            paramMap.put("isLocal", isLocal);
            localList = initServer.getClientInfoList(paramMap);
            if (localList != null && localList.size() > 0) {
                return localList.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return null;
    }


    /**
     * Replaces the whole duty-report table with the array's contents. A null or empty array leaves
     * the existing rows untouched. If the clear fails, the new rows are appended to the old ones.
     * The result reflects only the last insert attempted.
     */
    public boolean saveSuBaoList(JSONArray suBaoArray) {

        boolean flag = false;
        if (suBaoArray != null && suBaoArray.length() > 0) {
            InitServer<SuBaoEntity> initServer = new InitServer<>(contex, SuBaoEntity.class);
            try {
                initServer.deleteTrain();
            } catch (Exception e) {
                e.printStackTrace();
            }
            for (int i = 0; i < suBaoArray.length(); i++) {
                try {
                    // A null from optJSONObject, meaning the entry is not an object, is skipped
                    // instead of aborting the loop. Each row's own try keeps one bad row from
                    // stopping the rest.
                    JSONObject suBaoObject = suBaoArray.optJSONObject(i);
                    if (suBaoObject != null) {
                        try {
                            SuBaoEntity suBaoEntity = new SuBaoEntity();
                            suBaoEntity.setTeamValue(suBaoObject.optString("TeamValue"));
                            suBaoEntity.setTeamName(suBaoObject.optString("TeamName"));
                            suBaoEntity.setGroupValue(suBaoObject.optString("GroupValue"));
                            suBaoEntity.setGroupName(suBaoObject.optString("GroupName"));
                            suBaoEntity.setMsgId(suBaoObject.optString("MsgId"));
                            suBaoEntity.setTelegraphCode(suBaoObject.optString("TelegraphCode"));
                            suBaoEntity.setTeleTypeName(suBaoObject.optString("TeleTypeName"));
                            suBaoEntity.setSendTime(suBaoObject.optString("SendTime"));
                            suBaoEntity.setIssign(suBaoObject.optString("issign"));
                            flag = initServer.insertTrainClient(suBaoEntity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return flag;
    }


    /**
     * The result may be null, either from the query or after an exception.
     */
    public List<SuBaoEntity> getSuBaoByTeamid(String teamid) {
        List<SuBaoEntity> infolist = null;
        try {
            InitServer<SuBaoEntity> initServer = new InitServer<>(contex, SuBaoEntity.class);
            Map<String, Object> paramMap = new HashMap<String, Object>();
            paramMap.put("TeamValue", teamid);
            infolist = initServer.getClientInfoList(paramMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return infolist;
    }


    /**
     * Appends to the table without clearing it first, so calling it twice duplicates the rows.
     */
    public boolean savecheciList(List<SelectJiaoLuCheCiEntity> checiList) {
        if (checiList != null && checiList.size() > 0) {
            InitServer<SelectJiaoLuCheCiEntity> initServer = new InitServer<>(contex, SelectJiaoLuCheCiEntity.class);
            for (int i = 0; i < checiList.size(); i++) {
                SelectJiaoLuCheCiEntity selectJiaoLuCheCiEntity = new SelectJiaoLuCheCiEntity();
                selectJiaoLuCheCiEntity.setTrain(checiList.get(i).getTrain());
                // Concatenation with "" turns orderid into a String, whatever type the getter
                // returns.
                selectJiaoLuCheCiEntity.setOrderid("" + checiList.get(i).getOrderid());
                selectJiaoLuCheCiEntity.setTrainSign(checiList.get(i).getTrainSign());
                initServer.insertTrainClient(selectJiaoLuCheCiEntity);
            }
        }
        return false;

    }

    /**
     * The list only gates the call. A non-empty list clears every row of the table, not just the
     * listed entries, and a null or empty list deletes nothing.
     */
    public boolean delecheciList(List<SelectJiaoLuCheCiEntity> checiList) {
        boolean flag = false;
        if (checiList != null && checiList.size() > 0) {
            InitServer<SelectJiaoLuCheCiEntity> initServer = new InitServer<>(contex, SelectJiaoLuCheCiEntity.class);
            try {
                initServer.deleteTrain();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return flag;
    }

    /**
     * Clears the table, then copies train, orderid and TrainSign from each element. A null or
     * empty list keeps the existing rows. An exception from an insert is not caught and leaves the
     * table partly filled.
     */
    public boolean savecheciList_1(List<SelectJiaoLuCheCiEntity> checiList) {
        if (checiList != null && checiList.size() > 0) {
            InitServer<SelectJiaoLuCheCiEntity> initServer = new InitServer<>(contex, SelectJiaoLuCheCiEntity.class);
            try {
                initServer.deleteTrain();
            } catch (Exception e) {
                e.printStackTrace();
            }
            for (int i = 0; i < checiList.size(); i++) {
                SelectJiaoLuCheCiEntity selectJiaoLuCheCiEntity = new SelectJiaoLuCheCiEntity();
                selectJiaoLuCheCiEntity.setTrain(checiList.get(i).getTrain());
                selectJiaoLuCheCiEntity.setOrderid("" + checiList.get(i).getOrderid());
                selectJiaoLuCheCiEntity.setTrainSign(checiList.get(i).getTrainSign());
                initServer.insertTrainClient(selectJiaoLuCheCiEntity);
            }
        }
        return false;
    }


    /**
     * Appends without clearing, so repeated calls duplicate the rows.
     */
    public boolean savebanzuList(List<SelectJiaoLuBanZuEntity> banzuList) {
        if (banzuList != null && banzuList.size() > 0) {
            InitServer<SelectJiaoLuBanZuEntity> initServer = new InitServer<>(contex, SelectJiaoLuBanZuEntity.class);
            for (int i = 0; i < banzuList.size(); i++) {
                SelectJiaoLuBanZuEntity selectJiaoLuBanzuEntity = new SelectJiaoLuBanZuEntity();
                selectJiaoLuBanzuEntity.setTeamid(banzuList.get(i).getTeamid());
                selectJiaoLuBanzuEntity.setTeamname(banzuList.get(i).getTeamname());
                selectJiaoLuBanzuEntity.setGroupid(banzuList.get(i).getGroupid());
                selectJiaoLuBanzuEntity.setGroupname(banzuList.get(i).getGroupname());
                selectJiaoLuBanzuEntity.setOrderid(banzuList.get(i).getOrderid());
                selectJiaoLuBanzuEntity.setTrainSign(banzuList.get(i).getTrainSign());
                initServer.insertTrainClient(selectJiaoLuBanzuEntity);
            }
        }
        return false;
    }

    /**
     * The list only gates the call. A non-empty list deletes every banzu row, not the listed ones.
     */
    public boolean delebanzuList(List<SelectJiaoLuBanZuEntity> banzuList) {
        boolean flag = false;
        if (banzuList != null && banzuList.size() > 0) {
            InitServer<SelectJiaoLuBanZuEntity> initServer = new InitServer<>(contex, SelectJiaoLuBanZuEntity.class);
            try {
                initServer.deleteTrain();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return flag;
    }


    /**
     * Clears the table, then copies the six fields from each element. A null or empty list keeps
     * the existing rows. Insert exceptions propagate from here.
     */
    public boolean savebanzuList_1(List<SelectJiaoLuBanZuEntity> banzuList) {
        if (banzuList != null && banzuList.size() > 0) {
            InitServer<SelectJiaoLuBanZuEntity> initServer = new InitServer<>(contex, SelectJiaoLuBanZuEntity.class);
            try {
                initServer.deleteTrain();
            } catch (Exception e) {
                e.printStackTrace();
            }
            for (int i = 0; i < banzuList.size(); i++) {
                SelectJiaoLuBanZuEntity selectJiaoLuBanzuEntity = new SelectJiaoLuBanZuEntity();
                selectJiaoLuBanzuEntity.setTeamid(banzuList.get(i).getTeamid());
                selectJiaoLuBanzuEntity.setTeamname(banzuList.get(i).getTeamname());
                selectJiaoLuBanzuEntity.setGroupid(banzuList.get(i).getGroupid());
                selectJiaoLuBanzuEntity.setGroupname(banzuList.get(i).getGroupname());
                selectJiaoLuBanzuEntity.setOrderid(banzuList.get(i).getOrderid());
                selectJiaoLuBanzuEntity.setTrainSign(banzuList.get(i).getTrainSign());
                initServer.insertTrainClient(selectJiaoLuBanzuEntity);
            }
        }
        return false;
    }

    /**
     * The table is cleared before the array is checked, so a null or empty array still leaves no
     * banzu rows at all. A non-object entry makes optJSONObject return null, and the
     * NullPointerException that follows is not caught here, so rows inserted before it stay.
     * Missing keys become "" through optString. The flag reports only the last insert.
     */
    public boolean savebanzuArray(JSONArray banzuArray, String TrainSign) {
        boolean flag = false;
        InitServer<SelectJiaoLuBanZuEntity> initServer = new InitServer<>(contex, SelectJiaoLuBanZuEntity.class);
        try {
            initServer.deleteTrain();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (banzuArray != null && banzuArray.length() > 0) {

            for (int i = 0; i < banzuArray.length(); i++) {
                SelectJiaoLuBanZuEntity selectJiaoLuBanzuEntity = new SelectJiaoLuBanZuEntity();
                selectJiaoLuBanzuEntity.setTeamid(banzuArray.optJSONObject(i).optString("TeamValue"));
                selectJiaoLuBanzuEntity.setTeamname(banzuArray.optJSONObject(i).optString("TeamName"));
                selectJiaoLuBanzuEntity.setGroupid(banzuArray.optJSONObject(i).optString("GroupValue"));
                selectJiaoLuBanzuEntity.setGroupname(banzuArray.optJSONObject(i).optString("GroupName"));
                selectJiaoLuBanzuEntity.setOrderid(banzuArray.optJSONObject(i).optString("orderid"));
                selectJiaoLuBanzuEntity.setTrainSign(TrainSign);
                Log.e("ql", "test------0000222----" + selectJiaoLuBanzuEntity.toString());
                flag = initServer.insertTrainClient(selectJiaoLuBanzuEntity);
                Log.e("ql_flag", "" + flag);
            }
        }
        return flag;
    }

    /**
     * 根据被乘组和乘组编码，更新交路
     */
    public boolean updateJiaoluGroupOne(SelectJiaoLuBanZuEntity entity, String teamid, String groupid) {
        boolean flag = false;
        try {
            InitServer<SelectJiaoLuBanZuEntity> initServer = new InitServer<>(contex, SelectJiaoLuBanZuEntity.class);
            Map<String, Object> paramMap = new HashMap<String, Object>();
            paramMap.put("teamid", teamid);
            paramMap.put("groupid", groupid);
            List<SelectJiaoLuBanZuEntity> jiaoluList = initServer.getClientInfoList(paramMap);

            if (jiaoluList != null && jiaoluList.size() > 0) {
                SelectJiaoLuBanZuEntity cheCiEntity = jiaoluList.get(0);
                if (cheCiEntity != null) {

                    cheCiEntity.setTrainSign(entity.getTrainSign());
                    cheCiEntity.setTeamname(entity.getTeamname());
                    cheCiEntity.setTeamid(entity.getTeamid());
                    cheCiEntity.setGroupname(entity.getGroupname());
                    cheCiEntity.setGroupid(entity.getGroupid());
                    cheCiEntity.setOrderid(entity.getOrderid());
                    return initServer.updateObject(cheCiEntity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }


    /**
     * Only the first row with this train is renamed, to the object's "train" value. A missing key
     * sets the train to "".
     */
    public boolean updateChecijiaoluOne(JSONObject cheCiArray, String train) {
        boolean flag = false;
        try {

            InitServer<SelectJiaoLuCheCiEntity> initServer = new InitServer<>(contex, SelectJiaoLuCheCiEntity.class);
            Map<String, Object> paramMap = new HashMap<String, Object>();
            paramMap.put("train", train);
            List<SelectJiaoLuCheCiEntity> jiaoluList = initServer.getClientInfoList(paramMap);

            if (jiaoluList != null && jiaoluList.size() > 0) {
                SelectJiaoLuCheCiEntity cheCiEntity = jiaoluList.get(0);
                cheCiEntity.setTrain(cheCiArray.optString("train"));
                return initServer.updateObject(cheCiEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Only the first result is returned. The result is null when nothing matches or the query
     * throws.
     */
    public SelectJiaoLuBanZuEntity getTripByValues(String teamid, String groupid) {
        List<SelectJiaoLuBanZuEntity> jiaoluList = new ArrayList<SelectJiaoLuBanZuEntity>();
        SelectJiaoLuBanZuEntity cheCiEntity = null;

        try {
            InitServer<SelectJiaoLuBanZuEntity> initServer = new InitServer<>(contex, SelectJiaoLuBanZuEntity.class);
            jiaoluList = initServer.getInfoListFoggy(teamid, groupid);
            if (jiaoluList != null && jiaoluList.size() > 0) {
                cheCiEntity = jiaoluList.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cheCiEntity;
    }

    /**
     * Removes every row matching both the train and the sign, not just the first.
     */
    public void deleteCheciByTrainAndSign(String train, String TrainSign) {
        try {
            InitServer<SelectJiaoLuCheCiEntity> initServer = new InitServer<>(contex, SelectJiaoLuCheCiEntity.class);
            Map<String, Object> paramMap = new HashMap<String, Object>();
            paramMap.put("train", train);
            paramMap.put("TrainSign", TrainSign);
            List<SelectJiaoLuCheCiEntity> jiaoluList = initServer.getClientInfoList(paramMap);

            if (jiaoluList != null && jiaoluList.size() > 0) {
                for (int i = 0; i < jiaoluList.size(); i++) {
                    SelectJiaoLuCheCiEntity cheCiEntity = jiaoluList.get(i);
                    if (cheCiEntity != null) {
                        initServer.deleteOneData((SelectJiaoLuCheCiEntity) cheCiEntity);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A row is removed only when all three values match. Every such row goes.
     */
    public void deleteBanzuData(String teamid, String groupid, String TrainSign) {
        try {
            InitServer<SelectJiaoLuBanZuEntity> initServer = new InitServer<>(contex, SelectJiaoLuBanZuEntity.class);
            Map<String, Object> paramMap = new HashMap<String, Object>();
            paramMap.put("teamid", teamid);
            paramMap.put("groupid", groupid);
            paramMap.put("TrainSign", TrainSign);
            List<SelectJiaoLuBanZuEntity> jiaoluList = initServer.getClientInfoList(paramMap);

            if (jiaoluList != null && jiaoluList.size() > 0) {
                for (int i = 0; i < jiaoluList.size(); i++) {
                    SelectJiaoLuBanZuEntity cheCiEntity = jiaoluList.get(i);
                    if (cheCiEntity != null) {
                        initServer.deleteOneData((SelectJiaoLuBanZuEntity) cheCiEntity);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The table is cleared before the array is checked, so a null or empty array still empties it.
     * The train number is read from the JSON key "name", not "train". A non-object entry throws
     * out of the loop, and rows inserted before it remain.
     */
    public boolean savecheciArray(JSONArray cheCiArray, String TrainSign) {
        InitServer<SelectJiaoLuCheCiEntity> initServer = new InitServer<>(contex, SelectJiaoLuCheCiEntity.class);
        try {
            initServer.deleteTrain();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cheCiArray != null && cheCiArray.length() > 0) {
            for (int i = 0; i < cheCiArray.length(); i++) {// 遍历查询结果

                SelectJiaoLuCheCiEntity cheCiEntity = new SelectJiaoLuCheCiEntity();
                cheCiEntity.setTrain(cheCiArray.optJSONObject(i).optString("name"));
                cheCiEntity.setOrderid(cheCiArray.optJSONObject(i).optString("orderid"));
                cheCiEntity.setTrainSign(TrainSign);
                initServer.insertTrainClient(cheCiEntity);
            }
        }


        return false;
    }

    /**
     * The result is null if the query throws.
     */
    public List<SelectJiaoLuCheCiEntity> getjiaolucheciByTrainSign(String TrainSign) {
        List<SelectJiaoLuCheCiEntity> cheCiList = null;
        try {
            InitServer<SelectJiaoLuCheCiEntity> initServer = new InitServer<>(contex, SelectJiaoLuCheCiEntity.class);
            Map<String, Object> paramMap = new HashMap<String, Object>();
            paramMap.put("TrainSign", TrainSign);
            cheCiList = initServer.getClientInfoList(paramMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cheCiList;
    }

    /**
     * The result is null if the query throws.
     */
    public List<SelectJiaoLuBanZuEntity> getjiaolubanzuByTrainSign(String TrainSign) {
        List<SelectJiaoLuBanZuEntity> banzuList = null;
        try {
            InitServer<SelectJiaoLuBanZuEntity> initServer = new InitServer<>(contex, SelectJiaoLuBanZuEntity.class);
            Map<String, Object> paramMap = new HashMap<String, Object>();
            paramMap.put("TrainSign", TrainSign);
            banzuList = initServer.getClientInfoList(paramMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return banzuList;
    }


    /**
     * A null teamid inserts nothing. TrainSign is stored as given, even when null.
     */
    public boolean savecheduiList(String teamid, String TrainSign) {
        if (teamid != null) {
            InitServer<SelectJiaoLuCheDuiEntity> initServer = new InitServer<>(contex, SelectJiaoLuCheDuiEntity.class);

            SelectJiaoLuCheDuiEntity selectJiaoLuCheCiEntity = new SelectJiaoLuCheDuiEntity();
            selectJiaoLuCheCiEntity.setTeamid(teamid);
            selectJiaoLuCheCiEntity.setTrainSign(TrainSign);
            initServer.insertTrainClient(selectJiaoLuCheCiEntity);

        }
        return false;

    }

    /**
     * The result is null if the query throws.
     */
    public List<SelectJiaoLuCheDuiEntity> getjiaolucheduiByTrainSign(String TrainSign) {
        List<SelectJiaoLuCheDuiEntity> cheduiList = null;
        try {
            InitServer<SelectJiaoLuCheDuiEntity> initServer = new InitServer<>(contex, SelectJiaoLuCheDuiEntity.class);
            Map<String, Object> paramMap = new HashMap<String, Object>();
            paramMap.put("TrainSign", TrainSign);
            cheduiList = initServer.getClientInfoList(paramMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cheduiList;
    }


    /**
     * Saves a team record for the train sign when no matching record exists yet.
     */
    public void AddOrupdateJiaoluCheDuiEntity(String TeamID, String TrainSign) {
        if (TeamID != null) {
            try {
                InitServer<SelectJiaoLuCheDuiEntity> initServer = new InitServer<>(contex, SelectJiaoLuCheDuiEntity.class);
                Map<String, Object> paramMap = new HashMap<String, Object>();
                paramMap.put("teamid", TeamID);
                paramMap.put("TrainSign", TrainSign);

                List<SelectJiaoLuCheDuiEntity> enlist = new ArrayList<SelectJiaoLuCheDuiEntity>();
                enlist = initServer.getClientInfoList(paramMap);

                if (enlist != null && enlist.size() > 0) {
                    SelectJiaoLuCheDuiEntity entity = enlist.get(0);
                    entity.setTeamid(TeamID);
                    entity.setTrainSign(TrainSign);
                } else {
                    // A new row is inserted only when no row has this team and sign, so a
                    // duplicate pair is not added here.
                    savecheduiList(TeamID, TrainSign);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * The list only gates the call. A non-empty list deletes every chedui row.
     */
    public boolean delecheduiList(List<SelectJiaoLuCheDuiEntity> checiList) {
        boolean flag = false;
        if (checiList != null && checiList.size() > 0) {
            InitServer<SelectJiaoLuCheDuiEntity> initServer = new InitServer<>(contex, SelectJiaoLuCheDuiEntity.class);
            try {
                initServer.deleteTrain();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return flag;
    }


    /**
     * The plan table is cleared first, even when the array is null or empty. The flag reflects
     * only the last insert.
     */
    public boolean saveJiaoluPlanArray(JSONArray Array) {
        boolean flag = false;
        InitServer<JiaoluPlanEntity> initServer = new InitServer<>(contex, JiaoluPlanEntity.class);

        try {
            initServer.deleteTrain();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Array != null && Array.length() > 0) {

            for (int i = 0; i < Array.length(); i++) {
                JiaoluPlanEntity selectJiaoLuBanzuEntity = new JiaoluPlanEntity();
                JSONObject obj = Array.optJSONObject(i);
                selectJiaoLuBanzuEntity.setTrain(obj.optString("train"));
                // Parts are joined as received, with no padding. Month "3" and day "7" give
                // "<year>-3-7", and a missing key gives an empty part, as in "--7". Sorting on
                // "time" is therefore textual, not by calendar.
                String time = obj.optString("year") + "-" + obj.optString("month") + "-" + obj.optString("day");
                selectJiaoLuBanzuEntity.setTime(time);
                flag = initServer.insertTrainClient(selectJiaoLuBanzuEntity);
                Log.e("ql_flag", "" + flag);
            }
        }
        return flag;
    }

    public boolean deleteJiaoluPlanArray() {
        boolean flag = false;
        InitServer<JiaoluPlanEntity> initServer = new InitServer<>(contex, JiaoluPlanEntity.class);
        try {
            initServer.deleteTrain();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return flag;
    }

    public List<JiaoluPlanEntity> getJiaoLuPlanCheciList() {
        List<JiaoluPlanEntity> jiaoluPlanCheciList = null;
        try {
            InitServer<JiaoluPlanEntity> initServer = new InitServer<>(contex, JiaoluPlanEntity.class);
            jiaoluPlanCheciList = initServer.getByParamAndOrder("time", true, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jiaoluPlanCheciList;
    }

    /**
     * Only the first row matching both time and train is removed, so duplicates survive.
     */
    public boolean deleteOneJiaoEntity(String time, String train) {
        try {
            InitServer<JiaoluPlanEntity> initServer = new InitServer<>(contex, JiaoluPlanEntity.class);
            Map<String, Object> paramMap = new HashMap<String, Object>();
            paramMap.put("time", time);
            paramMap.put("train", train);
            List<JiaoluPlanEntity> left = initServer.getClientInfoList(paramMap);
            if (left != null && left.size() > 0) {
                JiaoluPlanEntity optEntity = left.get(0);
                initServer.deleteOneData(optEntity);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //更新交路计划车次
    public boolean updateJiaoluCheci(String time, String oldtrain, String newtrain) {
        boolean flag = false;

        try {
            InitServer<JiaoluPlanEntity> initServer = new InitServer<>(contex, JiaoluPlanEntity.class);
            Map<String, Object> paramMap = new HashMap<String, Object>();
            paramMap.put("time", time);
            paramMap.put("train", oldtrain);
            List<JiaoluPlanEntity> jiaolucheci = initServer.getClientInfoList(paramMap);

            if (jiaolucheci != null && jiaolucheci.size() > 0) {
                JiaoluPlanEntity planentity = jiaolucheci.get(0);
                planentity.setTrain(newtrain);
                flag = initServer.updateObject(planentity);

            }
        } catch (Exception e) {
            Log.e("dbf_error", e.getMessage());
            e.printStackTrace();
        }
        return flag;
    }

    //更新交路计划车次
    public boolean updateJiaoluCheci11(String time, String newtrain) {
        boolean flag = false;

        try {
            InitServer<JiaoluPlanEntity> initServer = new InitServer<>(contex, JiaoluPlanEntity.class);
            Map<String, Object> paramMap = new HashMap<String, Object>();
            paramMap.put("time", time);
            List<JiaoluPlanEntity> jiaolucheci = initServer.getClientInfoList(paramMap);

            if (jiaolucheci != null && jiaolucheci.size() > 0) {
                JiaoluPlanEntity planentity = jiaolucheci.get(0);
                planentity.setTrain(newtrain);
                flag = initServer.updateObject(planentity);

            }
        } catch (Exception e) {
            Log.e("dbf_error", e.getMessage());
            e.printStackTrace();
        }
        Log.e("ql--=-", "" + flag);
        return flag;
    }

    /**
     * Deletion has its own try, so a failed clear still lets the inserts run on top of the old
     * rows. A non-object entry makes obj null, and the outer catch then stops the loop, keeping
     * the rows inserted before it.
     */
    public boolean saveCWRZArray(JSONArray Array) {
        boolean flag = false;
        try {
            InitServer<CWRZEntity> initServer = new InitServer<>(contex, CWRZEntity.class);

            try {
                initServer.deleteTrain();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (Array != null && Array.length() > 0) {

                for (int i = 0; i < Array.length(); i++) {
                    CWRZEntity selectJiaoLuBanzuEntity = new CWRZEntity();
                    JSONObject obj = Array.optJSONObject(i);
                    selectJiaoLuBanzuEntity.setReportid(obj.optString("reportid"));

                    selectJiaoLuBanzuEntity.setName(obj.optString("name"));

                    selectJiaoLuBanzuEntity.setCcdate(obj.optString("ccdate"));

                    selectJiaoLuBanzuEntity.setTcdate(obj.optString("tcdate"));
                    selectJiaoLuBanzuEntity.setLockflag(obj.optString("lockflag"));

                    selectJiaoLuBanzuEntity.setLocktime(obj.optString("locktime"));

                    selectJiaoLuBanzuEntity.setPsdcflag(obj.optString("psdcflag"));
                    selectJiaoLuBanzuEntity.setTeamID(obj.optString("TeamID"));
                    selectJiaoLuBanzuEntity.setTeamname(obj.optString("Teamname"));
                    selectJiaoLuBanzuEntity.setGroupID(obj.optString("groupID"));
                    selectJiaoLuBanzuEntity.setGroupname(obj.optString("groupname"));
                    flag = initServer.insertTrainClient(selectJiaoLuBanzuEntity);
                    Log.e("ql_flag---", "" + flag);
                }
            }
        } catch (Exception e) {
            Log.e("ql_flag_error", e.getMessage());
            e.printStackTrace();
        }

        return flag;
    }

    /**
     * The cast is needed because the query result comes back untyped. "TeamID" and "groupID"
     * follow the casing of the CWRZ setters used in saveCWRZArray, not the lowercase keys of the
     * banzu table.
     */
    @SuppressWarnings("unchecked")
    public List<CWRZEntity> getCWRZByTeamidAndGroupidOrderByCCTime(String teamid, String groupid) {
        List<CWRZEntity> list = null;
        try {
            list = (List<CWRZEntity>) new InitServer<>(contex, CWRZEntity.class).getByParamAndOrderEq("ccdate", false, "TeamID", teamid, "groupID", groupid);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }


}
