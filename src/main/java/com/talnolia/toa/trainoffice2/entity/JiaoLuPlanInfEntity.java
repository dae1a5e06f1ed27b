/*
 * Maps one row of JiaoLuPlanInfEntity through ORMLite, holding a TrainSign, a start and an end
 * time as text, and a cycled flag.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

@DatabaseTable(tableName = "JiaoLuPlanInfEntity")
public class JiaoLuPlanInfEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;
    @DatabaseField(generatedId = true)
    private int _id;
    /**
     * Starts false. The accessors are isCycled() and setCycled(), but ORMLite stores the value
     * under the field name isCycled.
     */
    @DatabaseField
    private boolean isCycled = false;
    @DatabaseField
    private String TrainSign = "";
    /**
     * stime and etime are plain strings that start empty; nothing here parses them or checks that
     * stime comes before etime.
     */
    @DatabaseField
    private String stime = "";
    @DatabaseField
    private String etime = "";

    public boolean isCycled() {
        return isCycled;
    }

    public void setCycled(boolean cycled) {
        isCycled = cycled;
    }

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


}
