/*
 * Maps one ORMLite row in table CWRzdgzEntity: a generated integer key and a single zdwork text
 * column, plus a toString for logging.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

/**
 * 重点工作实体
 */
@DatabaseTable(tableName = "CWRzdgzEntity")
public class CWRzdgzEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    /**
     * ORMLite fills this in when the row is created, so it stays 0 on a new object until the
     * insert happens.
     */
    @DatabaseField(generatedId = true)
    private int _id;
    @DatabaseField
    private String zdwork;

    @Override
    public String toString() {
        return "CWRzdgzEntity{" +
                "_id=" + _id +
                ", zdwork='" + zdwork + '\'' +
                '}';
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getZdwork() {
        return zdwork;
    }

    public void setZdwork(String zdwork) {
        this.zdwork = zdwork;
    }
}
