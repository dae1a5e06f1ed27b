/*
 * Maps one departure-station record to the ORMLite table TimeOnlineEntity. Each row holds a
 * generated integer key, an eid, station id and name, the train or unit it serves and a bureau
 * code, all plain strings behind getters and setters.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

/**
 * 发车站信息
 */
@DatabaseTable(tableName = "TimeOnlineEntity")
public class TimeOnlineEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    /**
     * ORMLite fills this on insert; set_id lets callers change it, which redirects later updates
     * by id.
     */
    @DatabaseField(generatedId = true)
    private int _id;
    /**
     * Has no default, so it is null until setEid is called.
     */
    @DatabaseField
    private String eid;
    @DatabaseField
    private String StationID;// String 站名标识， 用于解决站名中在站名字典没有找到时使用
    @DatabaseField
    private String StationName;// String 站名
    @DatabaseField
    private String TrainName;// String 担当车次或动车组，这里下发的数据是不需要车次互转
    /**
     * Stored as free text; nothing here checks it against a list of bureau codes.
     */
    @DatabaseField
    private String BureauCode;// String 局代码 KOR、JNL等

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getStationID() {
        return StationID;
    }

    public void setStationID(String stationID) {
        StationID = stationID;
    }

    public String getStationName() {
        return StationName;
    }

    public void setStationName(String stationName) {
        StationName = stationName;
    }

    public String getTrainName() {
        return TrainName;
    }

    public void setTrainName(String trainName) {
        TrainName = trainName;
    }

    public String getBureauCode() {
        return BureauCode;
    }

    public void setBureauCode(String bureauCode) {
        BureauCode = bureauCode;
    }
}
