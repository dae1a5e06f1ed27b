/*
 * ORMLite-mapped table holding a train sign and a numeric time per row under a generated int key.
 * Both fields start with non-null defaults, so a freshly built row saves without nulls unless a
 * setter passes null.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

@DatabaseTable(tableName = "JIaoLuBiaoShiListEntity")
public class JIaoLuBiaoShiListEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;
    @DatabaseField
    private String TrainSign="";
    @DatabaseField(generatedId = true)
    private int _id;
    @DatabaseField
    private Long time=(long)0;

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

    /**
     * ORMLite needs this no-argument constructor to build objects when it reads rows from the
     * table.
     */
    public JIaoLuBiaoShiListEntity() {
    }

    public String getTrainSign() {
        return TrainSign;
    }

    public void setTrainSign(String trainSign) {
        TrainSign = trainSign;
    }
}
