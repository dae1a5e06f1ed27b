/*
 * Maps one train number used for water records to the ORMLite table WaterTrainNumEntity. It has
 * the same columns as TrainNumEntity plus cdName, but it is a separate class and table, so rows
 * saved through one never appear in the other. State is a primitive int and reads 0 when never
 * set.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

/**
 *  耗水用的车次
 */
@DatabaseTable(tableName = "WaterTrainNumEntity")
public class WaterTrainNumEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;
    @DatabaseField(generatedId = true)
    private int _id;
    @DatabaseField
    private String TrainNum; //车次
    @DatabaseField
    private int State; //号牌状态
    @DatabaseField
    private String allno;//会议编号
    /**
     * cdName is the only column that TrainNumEntity lacks; it is free text with no link to another
     * table here.
     */
    @DatabaseField
    private String cdName;//车底名称

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getTrainNum() {
        return TrainNum;
    }

    public void setTrainNum(String trainNum) {
        TrainNum = trainNum;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public String getAllno() {
        return allno;
    }

    public void setAllno(String allno) {
        this.allno = allno;
    }

    public String getCdName() {
        return cdName;
    }

    public void setCdName(String cdName) {
        this.cdName = cdName;
    }
}
