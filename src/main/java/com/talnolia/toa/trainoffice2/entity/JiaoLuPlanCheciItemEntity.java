/*
 * Maps one row of JiaoLuPlanCheciItemEntity through ORMLite, linking a TrainSign and a caller-set
 * id to a trainlist text.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

@DatabaseTable(tableName = "JiaoLuPlanCheciItemEntity")
public class JiaoLuPlanCheciItemEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;
    @DatabaseField(generatedId = true)
    private int _id;
    @DatabaseField
    private String TrainSign = "";
    /**
     * trainlist starts as the literal "休" rather than an empty string, so a row saved without
     * setTrainlist stores that text.
     */
    @DatabaseField
    private String trainlist = "休";
    /**
     * id is a plain column beside the generated _id and stays 0 until setId is called.
     */
    @DatabaseField
    private int id = 0;

    public String getTrainlist() {
        return trainlist;
    }

    public void setTrainlist(String trainlist) {
        this.trainlist = trainlist;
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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

}
