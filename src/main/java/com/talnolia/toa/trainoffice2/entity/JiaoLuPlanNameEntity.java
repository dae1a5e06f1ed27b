/*
 * Maps one row of JiaoLuPlanNameEntity through ORMLite, holding a TrainSign with start and end
 * time strings that each start empty.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

@DatabaseTable(tableName = "JiaoLuPlanNameEntity")
public class JiaoLuPlanNameEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;
    /**
     * The database assigns this when the row is created, so it reads 0 on an object that has not
     * been saved.
     */
    @DatabaseField(generatedId = true)
    private int _id;
    @DatabaseField
    private String TrainSign = "";
    /**
     * Both time strings start empty, so an unset time is saved as "" rather than null.
     */
    @DatabaseField
    private String etime = "";
    @DatabaseField
    private String stime = "";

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

    public String getEtime() {
        return etime;
    }

    public void setEtime(String etime) {
        this.etime = etime;
    }

    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

}
