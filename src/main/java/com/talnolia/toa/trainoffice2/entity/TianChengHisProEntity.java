/*
 * Maps one question record to the ORMLite table TianChengHisProEntity. Each row holds a generated
 * integer key, the eid and msgid it shares with related questions, tcMsgid tying it to a parent
 * item's message id, and its text and time; getters and setters pass values straight through.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

/**
 * 问题信息
 */
@DatabaseTable(tableName = "TianChengHisProEntity")
public class TianChengHisProEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Assigned by ORMLite on insert. set_id below also lets callers overwrite it, and a changed
     * value points later updates and deletes by id at a different row.
     */
    @DatabaseField(generatedId = true)
    private int _id;

    @DatabaseField
    private String eid;// 同层的问题的eid相同

    @DatabaseField
    private String msgid; // 问题类型信息相同

    @DatabaseField
    private String tcMsgid; // 绑定一个tcEntity的MSGID

    @DatabaseField
    private String msg;// 具体问题的内容

    /**
     * Stored as text, so ordering by time depends on the string format written.
     */
    @DatabaseField
    private String time;// 具体问题生成及修改时间(默认等于createtime)

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getTcMsgid() {
        return tcMsgid;
    }

    public void setTcMsgid(String tcMsgid) {
        this.tcMsgid = tcMsgid;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "TianChengHisProEntity{" +
                "eid='" + eid + '\'' +
                ", msgid='" + msgid + '\'' +
                ", tcMsgid='" + tcMsgid + '\'' +
                ", msg='" + msg + '\'' +
                ", time='" + time + '\'' +
                '}';
    }
}
