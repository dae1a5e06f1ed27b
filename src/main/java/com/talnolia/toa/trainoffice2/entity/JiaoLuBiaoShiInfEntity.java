/*
 * Maps one row of JiaoLuBiaoShiInfEntity through ORMLite, holding a TrainSign with a time, a
 * trainlist and a grouplist that callers fill and read through getters and setters.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

@DatabaseTable(tableName = "JiaoLuBiaoShiInfEntity")
public class JiaoLuBiaoShiInfEntity extends BaseEntity {

    /**
     * This field is static, so ORMLite does not store it as a column.
     */
    private static final long serialVersionUID = 1L;
    @DatabaseField(generatedId = true)
    private int _id;
    @DatabaseField
    private String TrainSign = "";
    /**
     * time starts at 0 but is a boxed Long, so setTime(null) is accepted and saves a null column.
     */
    @DatabaseField
    private Long time = 0l;
    @DatabaseField
    private String trainlist = "";
    @DatabaseField
    private String grouplist = "";

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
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

    public String getTrainlist() {
        return trainlist;
    }

    public void setTrainlist(String trainlist) {
        this.trainlist = trainlist;
    }

    public String getGrouplist() {
        return grouplist;
    }

    public void setGrouplist(String grouplist) {
        this.grouplist = grouplist;
    }


}
