/*
 * ORMLite-mapped table GongWeiChuLiEntity. Each row, keyed by a generated int, holds a message id,
 * num, name, jstime and sign, all as strings.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

@DatabaseTable(tableName = "GongWeiChuLiEntity")
public class GongWeiChuLiEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;
    /**
     * ORMLite assigns _id on create; msgid is a separate string column with no unique or
     * foreign-key setting, so several rows may share one msgid.
     */
    @DatabaseField(generatedId = true)
    private int _id;
    @DatabaseField
    private String msgid;
    /**
     * num is stored as text, so leading zeros survive and no range is checked.
     */
    @DatabaseField
    private String num;
    @DatabaseField
    private String name;
    @DatabaseField
    private String jstime;
    @DatabaseField
    private String sign;


    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJstime() {
        return jstime;
    }

    public void setJstime(String jstime) {
        this.jstime = jstime;
    }

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
