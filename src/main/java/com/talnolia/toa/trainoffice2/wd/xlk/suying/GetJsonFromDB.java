/*
 * Reads and writes CrewBreaksEntity records through an InitServer built fresh on each call from
 * the stored context. Records can be listed by danwei or all at once, picked from a list by index,
 * or inserted from separate field values. Three of the four methods print and swallow failures,
 * which leaves null or no insert, so callers must check for null.
 */
package com.talnolia.toa.trainoffice2.wd.xlk.suying;

import android.content.Context;
import android.util.Log;

import com.talnolia.toa.trainoffice2.wd.xlk.entity.CrewBreaksEntity;
import com.talnolia.toa.trainoffice2.wd.xlk.server.InitServer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetJsonFromDB extends BaseGetJsonFromDB {

    public static final int NOTNETCONN = 8;

    private static final int SMS_SEND_FAILED = 0;
    private static final int SMS_SEND_SUCCESS = 1;
    public int reportId = -1;
    public int reportCode = -1;
    public String bureauCode = "";
    public String bureauName = "";
    public String deptCode = "";
    public String deptname = "";

    public String reportName = "";
    public Context context;

    public String saveJsonResout = "";

    public String tag;


    /**
     * context is used to build InitServer in every data method; tag labels the log lines.
     */
    public GetJsonFromDB(Context context, String tag) {
        this.context = context;
        this.tag = tag;
    }


    public List<CrewBreaksEntity> getCrewBreaksEntityList(String danwei) {
        List<CrewBreaksEntity> result = null;
        try {
            InitServer<CrewBreaksEntity> initServer = new InitServer<>(context, CrewBreaksEntity.class);
            Map<String, Object> condition = new HashMap<>();
            // The condition has the single key danwei; a null danwei is still put into the
            // HashMap.
            condition.put("danwei", danwei);
            // If any exception occurs, result stays null rather than becoming an empty list.
            result = initServer.getClientInfoList(condition);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    public List<CrewBreaksEntity> getCrewBreaksEntityAllList() {
        List<CrewBreaksEntity> result = null;

        // With no try block here, an exception from InitServer reaches the caller.
        InitServer<CrewBreaksEntity> initServer = new InitServer<>(context, CrewBreaksEntity.class);
        result = initServer.getClientInfoList();

        return result;
    }



    public CrewBreaksEntity getCrewBreaksEntity(List<CrewBreaksEntity> crewBreaksEntityList, int biaoID) {
        CrewBreaksEntity result = null;
        Log.i(tag, "getCrewBreaksEntity;biaoID！+" + biaoID);

        try {
            // biaoID is a zero-based list index, not a record id. An index outside 0 to size-1
            // throws IndexOutOfBoundsException, which is caught and gives null, as does a null or
            // empty list.
            if (crewBreaksEntityList != null && crewBreaksEntityList.size() > 0)
                result = crewBreaksEntityList.get(biaoID);
            else
                Log.i(tag, "getCrewBreaksEntity;没有获取数据！");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }


    public void creatCrewBreaksEntity(int id,String e_id,String e_name,String imgUrl,String nianling,String zhiwei,String danwei){

        try {
            InitServer<CrewBreaksEntity> initServer = new InitServer<>(context, CrewBreaksEntity.class);
            CrewBreaksEntity crewBreaksEntity=new CrewBreaksEntity();
            // The caller-supplied id is set on the entity before insert.
            crewBreaksEntity.setId(id);
            crewBreaksEntity.setE_ID(e_id);
            crewBreaksEntity.setE_Name(e_name);
            crewBreaksEntity.setImgUrl(imgUrl);
            crewBreaksEntity.setNianling(nianling);
            crewBreaksEntity.setZhiwei(zhiwei);
            crewBreaksEntity.setDanwei(danwei);

            // A failed insert is only printed; the caller gets no signal.
            initServer.insertTrainClient(crewBreaksEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }



    }
}
