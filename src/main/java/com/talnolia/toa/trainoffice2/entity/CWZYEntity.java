/*
 * Maps one ORMLite row in table CWZYEntity: a generated key plus text columns and a boolean. The
 * defaults mean a fresh object stores empty strings, "0" values and a true state rather than
 * nulls. The list field holds a JSONArray only in memory, next to the stored columns. toString
 * prints every field, including the list, for logging.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

import org.json.JSONArray;

@DatabaseTable(tableName = "CWZYEntity")
public class CWZYEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    /**
     * Stays 0 until ORMLite creates the row and assigns the generated key.
     */
    @DatabaseField(generatedId = true)
    private int    _id;
    /**
     * Unlike the other text columns, eid has no default, so it is stored as null unless it is set.
     */
    @DatabaseField
    private String eid;
    @DatabaseField
    private String workTime        = "";
    @DatabaseField
    private String JobStreamName   = "";
    @DatabaseField
    private String JobStreamCode   = "";
    /**
     * DaKaBtn and WorkNum are strings that start at "0". Nothing here converts them to numbers, so
     * a caller that compares or counts with them must parse them.
     */
    @DatabaseField
    private String DaKaBtn         = "0";
    @DatabaseField
    private String WorkNum         = "0";
    private JSONArray list;
    @DatabaseField
    private String color           ="";
    /**
     * Defaults to true, so any row created without setState(false) is stored with state true.
     */
    @DatabaseField
    private boolean state = true;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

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

    public String getWorkTime() {
        return workTime;
    }

    public void setWorkTime(String workTime) {
        this.workTime = workTime;
    }

    public String getJobStreamName() {
        return JobStreamName;
    }

    public void setJobStreamName(String jobStreamName) {
        JobStreamName = jobStreamName;
    }

    public String getJobStreamCode() {
        return JobStreamCode;
    }

    public void setJobStreamCode(String jobStreamCode) {
        JobStreamCode = jobStreamCode;
    }

    public String getDaKaBtn() {
        return DaKaBtn;
    }

    public void setDaKaBtn(String daKaBtn) {
        DaKaBtn = daKaBtn;
    }

    public String getWorkNum() {
        return WorkNum;
    }

    public void setWorkNum(String workNum) {
        WorkNum = workNum;
    }

    public JSONArray getList() {
        return list;
    }

    public void setList(JSONArray list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "CWZYEntity{" +
                "_id=" + _id +
                ", eid='" + eid + '\'' +
                ", workTime='" + workTime + '\'' +
                ", JobStreamName='" + JobStreamName + '\'' +
                ", JobStreamCode='" + JobStreamCode + '\'' +
                ", DaKaBtn='" + DaKaBtn + '\'' +
                ", WorkNum='" + WorkNum + '\'' +
                ", list=" + list +
                ", color='" + color + '\'' +
                ", state=" + state +
                '}';
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
