/*
 * Maps one row of JiaoLuSignEntity through ORMLite: a TrainSign, start and end times, and two list
 * fields, teamlist and trainlist, all stored as text that starts empty. Each column has a getter
 * and setter, and toString prints all six columns, _id included.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

@DatabaseTable(tableName = "JiaoLuSignEntity")
public class JiaoLuSignEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;
    @DatabaseField(generatedId = true)
    private int _id;
    @DatabaseField
    private String TrainSign = "";
    @DatabaseField
    private String stime = "";
    @DatabaseField
    private String etime = "";
    /**
     * teamlist and trainlist are each a single text column; nothing here splits or joins their
     * contents.
     */
    @DatabaseField
    private String teamlist = "";
    @DatabaseField
    private String trainlist = "";


    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getTrainSign() {
        return TrainSign;
    }

    public void setTrainSign(String trainSign) {
        TrainSign = trainSign;
    }

    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public String getEtime() {
        return etime;
    }

    public void setEtime(String etime) {
        this.etime = etime;
    }

    public String getTeamlist() {
        return teamlist;
    }

    public void setTeamlist(String teamlist) {
        this.teamlist = teamlist;
    }

    public String getTrainlist() {
        return trainlist;
    }

    public void setTrainlist(String trainlist) {
        this.trainlist = trainlist;
    }

    /**
     * Each text value is wrapped in single quotes, so an empty string prints as '' and a null
     * prints as 'null'.
     */
    @Override
    public String toString() {
        return "JiaoLuSignEntity{" +
                "_id=" + _id +
                ", TrainSign='" + TrainSign + '\'' +
                ", stime='" + stime + '\'' +
                ", etime='" + etime + '\'' +
                ", teamlist='" + teamlist + '\'' +
                ", trainlist='" + trainlist + '\'' +
                '}';
    }

    /**
     * Returns the fixed constant 1; because it is static, it is the same for every instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
