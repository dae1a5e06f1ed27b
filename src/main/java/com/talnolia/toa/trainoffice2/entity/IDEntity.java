/*
 * ORMLite-mapped table IDEntity, keyed by a generated int, that keeps an ID string with a
 * password, a time and an update time. The ID column has no unique setting, so the mapping does
 * not reject duplicate IDs.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

@DatabaseTable(tableName = "IDEntity")
public class IDEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;
    @DatabaseField(generatedId = true)
    private int _id;
    @DatabaseField
    private String ID;
    @DatabaseField
    private String password;
    @DatabaseField
    private String time;
    @DatabaseField
    private String upDateTime;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    /**
     * getID and setID use the upper-case ID field, which is separate from the generated _id key
     * that get_id and set_id expose.
     */
    public String getID() {
        return ID;
    }

    public void setID(String id) {
        ID = id;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUpDateTime() {
        return upDateTime;
    }

    public void setUpDateTime(String upDateTime) {
        this.upDateTime = upDateTime;
    }
}
