/*
 * Persists one row per record in the DianBaoUpRtimeEntity table through ORMLite, pairing msgid and
 * aid with the stime, rtime and minutes values. Every value except _id is kept as text, so callers
 * must parse timestamps and the minute count themselves.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

@DatabaseTable(tableName = "DianBaoUpRtimeEntity")
public class DianBaoUpRtimeEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;
    /**
     * Database-generated key, written back to the object after insert.
     */
    @DatabaseField(generatedId = true)
    private int _id;
    /**
     * No unique constraint, so more than one row may share a msgid.
     */
    @DatabaseField
    private String msgid;
    @DatabaseField
    private String aid;
    // 上次修改时间戳（服务器时间）
    @DatabaseField
    private String stime;
    // 修改rtime的时间。
    @DatabaseField
    private String rtime;
    // 最小查询分钟数
    @DatabaseField
    private String minutes;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    /**
     * Returns the stored text exactly as saved; null if it was never set.
     */
    public String getRtime() {
        return rtime;
    }

    public void setRtime(String rtime) {
        this.rtime = rtime;
    }

    /**
     * Minutes are text, so comparing the column in a query is textual. For example, "10" sorts
     * before "9"; parse to a number before doing arithmetic.
     */
    public String getMinutes() {
        return minutes;
    }

    public void setMinutes(String minutes) {
        this.minutes = minutes;
    }
}
