/*
 * Maps one row of JiaoluDiaolingEntity through ORMLite: a msgid with its mainMsgid, a detail text,
 * a msgtype, a mintime and a sign, all strings that start null. Every column has a getter and
 * setter except the generated _id, which only toString shows.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

@DatabaseTable(tableName = "JiaoluDiaolingEntity")
public class JiaoluDiaolingEntity extends BaseEntity {


    private static final long serialVersionUID = 1L;
    /**
     * There is no accessor for _id, so the database key can be seen on this object only through
     * toString.
     */
    @DatabaseField(generatedId = true)
    private int _id;
    @DatabaseField
    private String mainMsgid;
    @DatabaseField
    private String msgid;
    @DatabaseField
    private String detail;
    @DatabaseField
    private String msgtype;
    /**
     * mintime is plain text; nothing here parses it or compares it with other times.
     */
    @DatabaseField
    private String mintime;
    @DatabaseField
    private String sign;

    public String getMainMsgid() {
        return mainMsgid;
    }

    public void setMainMsgid(String mainMsgid) {
        this.mainMsgid = mainMsgid;
    }

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getMsgtype() {
        return msgtype;
    }

    public void setMsgtype(String msgtype) {
        this.msgtype = msgtype;
    }

    public String getMintime() {
        return mintime;
    }

    public void setMintime(String mintime) {
        this.mintime = mintime;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Includes _id, which prints 0 until ORMLite has created the row.
     */
    @Override
    public String toString() {
        return "JiaoluDiaolingEntity{" +
                "_id=" + _id +
                ", mainMsgid='" + mainMsgid + '\'' +
                ", msgid='" + msgid + '\'' +
                ", detail='" + detail + '\'' +
                ", msgtype='" + msgtype + '\'' +
                ", mintime='" + mintime + '\'' +
                ", sign='" + sign + '\'' +
                '}';
    }
}
