/*
 * ORMLite-mapped row for the table LeaderTianchengWbScropEntity. It holds an eid, a msg, Score,
 * Amount, scropid and Prompt as text, keyed by an integer the database generates. It defines no
 * toString, so printing it gives Object's default class name and hash.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

@DatabaseTable(tableName = "LeaderTianchengWbScropEntity")
public class LeaderTianchengWbScropEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;
    /**
     * Assigned by the database on insert, and 0 on objects not yet stored.
     */
    @DatabaseField(generatedId = true)
    private int _id;
    @DatabaseField
    private String eid;
    @DatabaseField
    private String msg;
    /**
     * Score, Amount and Prompt keep their capitalised names as column names. Their setters assign
     * the fields directly, because the lower-case parameters do not shadow them.
     */
    @DatabaseField
    private String Score;
    @DatabaseField
    private String Amount;
    @DatabaseField
    private String scropid;
    @DatabaseField
    private String Prompt;

    public String getScore() {
        return Score;
    }

    public void setScore(String score) {
        Score = score;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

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

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getScropid() {
        return scropid;
    }

    public void setScropid(String scropid) {
        this.scropid = scropid;
    }

    public String getPrompt() {
        return Prompt;
    }

    public void setPrompt(String prompt) {
        Prompt = prompt;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
