/*
 * ORMLite-mapped row for the table MainMsgEntity, keyed by an integer the database generates. It
 * holds one message record as text columns: eid, msgid, count, type, time, mintime, msg, style,
 * isnew, cls, msgcls and other. Every value, count and isnew included, is a string, so a reader
 * has to parse them before doing numeric or flag checks. Plain getters and setters carry each
 * column, and toString covers all of them except other.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

@DatabaseTable(tableName = "MainMsgEntity")
public class MainMsgEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;
    /**
     * The database assigns _id on insert. Objects not yet stored read 0.
     */
    @DatabaseField(generatedId = true)
    private int _id;

    @DatabaseField
    private String eid;

    @DatabaseField
    private String msgid;

    /**
     * Stored as text, not as a number: compared as strings, "10" sorts before "9", so parse it
     * before comparing or adding.
     */
    @DatabaseField
    private String count;

    @DatabaseField
    private String type;

    @DatabaseField
    private String time;

    /**
     * A second time string beside time. Both are plain text, and nothing here keeps them
     * consistent with each other.
     */
    @DatabaseField
    private String mintime;

    @DatabaseField
    private String msg;

    @DatabaseField
    private String style;

    /**
     * A text flag rather than a boolean, so tests on it are string comparisons.
     */
    @DatabaseField
    private String isnew;

    @DatabaseField
    private String cls;

    @DatabaseField
    private String msgcls;

    /**
     * Mapped like the other columns but left out of toString, so it never appears in logged
     * output.
     */
    @DatabaseField
    private String other;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getMintime() {
        return mintime;
    }

    public void setMintime(String mintime) {
        this.mintime = mintime;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getIsnew() {
        return isnew;
    }

    public void setIsnew(String isnew) {
        this.isnew = isnew;
    }

    public String getCls() {
        return cls;
    }

    public void setCls(String cls) {
        this.cls = cls;
    }

    public String getMsgcls() {
        return msgcls;
    }

    public void setMsgcls(String msgcls) {
        this.msgcls = msgcls;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    @Override
    public String toString() {
        // Quotes each text value, so a null column prints as 'null', which tells it apart from an
        // empty one ('').
        return "MainMsgEntity{" +
                "_id=" + _id +
                ", eid='" + eid + '\'' +
                ", msgid='" + msgid + '\'' +
                ", count='" + count + '\'' +
                ", type='" + type + '\'' +
                ", time='" + time + '\'' +
                ", mintime='" + mintime + '\'' +
                ", msg='" + msg + '\'' +
                ", style='" + style + '\'' +
                ", isnew='" + isnew + '\'' +
                ", cls='" + cls + '\'' +
                ", msgcls='" + msgcls + '\'' +
                '}';
    }
}
