/*
 * Holds one row of the CWRZWangfanEntity table for ORMLite: a generated int key and a single
 * wfwork string from the WangFanInfo object in the sample, with the implicit no-argument
 * constructor used by ORMLite and callers alike.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

@DatabaseTable(tableName = "CWRZWangfanEntity")
public class CWRZWangfanEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;
    /*
    "WangFanInfo":{"wfwork":"3"
     */
    @DatabaseField(generatedId = true)
    private int _id;
    /**
     * Kept as text even though the sample value is a digit string, so callers parse it themselves.
     */
    @DatabaseField
    private String wfwork;

    @Override
    public String toString() {
        return "CWRZWangfanEntity{" +
                "_id=" + _id +
                ", wfwork='" + wfwork + '\'' +
                '}';
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getWfwork() {
        return wfwork;
    }

    public void setWfwork(String wfwork) {
        this.wfwork = wfwork;
    }
}
