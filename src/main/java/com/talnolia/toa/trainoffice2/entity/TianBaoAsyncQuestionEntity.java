/*
 * Stores one entered question as an ORMLite row in table TianBaoAsyncQuestionEntity; being
 * Serializable, it can also travel inside a TianBaoAdapterEntity question list. The row has a
 * generated integer key, the self-assigned eid described below, and text columns for parent and
 * message ids, the description, source, image paths, responsible person, rule, range, content,
 * handling, submit time, score, fine and XD name and id. Most text columns start as empty strings,
 * while pro_typename, pro_typeid, fasong and imagePath start as null, so readers of a fresh object
 * must allow for both.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

import java.io.Serializable;

/**
 * 天报Async实体类(问题录入)
 */
@DatabaseTable(tableName = "TianBaoAsyncQuestionEntity")
public class TianBaoAsyncQuestionEntity extends BaseEntity implements Serializable {

    /**
     * Fixing the stream version means adding or removing fields does not by itself make earlier
     * serialized copies unreadable, though changing a field's type still can.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Filled by ORMLite on insert. No getter or setter exists, so only toString shows it.
     */
    @DatabaseField(generatedId = true)
    private int _id;
    /**
     * 加入一个自己的id。新增问题的时候，直接再数据库中自己赋予唯一id，新增问题保存的时候，传给服务器自己的id,
     * 传下载地址的时候也传给服务器自己的id,服务器返回回来，再插入服务器给出的id
     */
    @DatabaseField
    private String eid = "";
    /**
     * Because of the empty-string defaults, an object written without setting these stores empty
     * text rather than SQL NULL.
     */
    @DatabaseField
    private String PARENTID = "";
    @DatabaseField
    private String MSGID = "";
    /**
     * Like the other empty-default fields, this never holds null unless a setter is passed null.
     */
    @DatabaseField
    private String QUESTIONDESC = "";
    /**
     * 问题来源（接口）（i_parentid）
     */
    @DatabaseField
    private String pro_typename;
    /**
     * 问题来源id
     */
    @DatabaseField
    private String pro_typeid;
    /**
     * Unlike most fields around it, this has no default, so it is null until set and is stored as
     * NULL.
     */
    @DatabaseField
    private String fasong;
    /**
     * 图片路径（多张数据库存中间价隔开，传给服务器的下载地址传为imgid(一张图片唯一的id:服务器给出来的)
     */
    @DatabaseField
    private String imagePath;

    /**
     * Code and name pairs such as PRINCIPALCODE and PRINCIPALNAME, or ROLUECODE and ROLUENAME, are
     * separate columns with independent setters, and nothing here keeps them consistent.
     */
    @DatabaseField
    private String I_OFFICIAL = "";

    @DatabaseField
    private String PRINCIPALCODE = "";
    @DatabaseField
    private String PRINCIPALNAME = "";
    @DatabaseField
    private String I_BREAKROLUE = "";

    @DatabaseField
    private String ROLUECODE = "";
    @DatabaseField
    private String ROLUENAME = "";
    @DatabaseField
    private String RANGECODE = "";
    @DatabaseField
    private String RANGENAME = "";
    @DatabaseField
    private String CONTENTCODE = "";
    @DatabaseField
    private String CONTENTNAME = "";
    @DatabaseField
    private String DISPOSE = "";
    /**
     * Kept as text, so ordering or comparing submit times depends on the string format callers
     * use.
     */
    @DatabaseField
    private String SUBMITTIME = "";
    /**
     * 扣分
     */
    @DatabaseField
    private String score = "";
    /**
     * 罚款
     */
    @DatabaseField
    private String money = "";

    /**
     * These accessors appear before the xd_name and xd_id fields they use, which Java allows
     * because field order within a class does not matter to methods.
     */
    public String getXd_name() {
        return xd_name;
    }

    public void setXd_name(String xd_name) {
        this.xd_name = xd_name;
    }

    public String getXd_id() {
        return xd_id;
    }

    public void setXd_id(String xd_id) {
        this.xd_id = xd_id;
    }

    /**
     * Like score and money above, these default to empty strings and are stored as text columns.
     */
    @DatabaseField
    private String xd_name = "";
    @DatabaseField
    private String xd_id = "";

    /**
     * Score and fine are strings, so arithmetic on them needs parsing first, and the empty-string
     * default will not parse as a number.
     */
    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPro_typename() {
        return pro_typename;
    }

    public void setPro_typename(String pro_typename) {
        this.pro_typename = pro_typename;
    }

    public String getPro_typeid() {
        return pro_typeid;
    }

    public void setPro_typeid(String pro_typeid) {
        this.pro_typeid = pro_typeid;
    }

    public String getFasong() {
        return fasong;
    }

    public void setFasong(String fasong) {
        this.fasong = fasong;
    }

    /**
     * Returns the stored string unchanged; separating multiple paths is left to the caller.
     */
    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getPARENTID() {
        return PARENTID;
    }

    public void setPARENTID(String PARENTID) {
        this.PARENTID = PARENTID;
    }

    public String getMSGID() {
        return MSGID;
    }

    public void setMSGID(String MSGID) {
        this.MSGID = MSGID;
    }

    public String getQUESTIONDESC() {
        return QUESTIONDESC;
    }

    public void setQUESTIONDESC(String QUESTIONDESC) {
        this.QUESTIONDESC = QUESTIONDESC;
    }

    public String getI_OFFICIAL() {
        return I_OFFICIAL;
    }

    public void setI_OFFICIAL(String i_OFFICIAL) {
        I_OFFICIAL = i_OFFICIAL;
    }

    public String getPRINCIPALCODE() {
        return PRINCIPALCODE;
    }

    public void setPRINCIPALCODE(String PRINCIPALCODE) {
        this.PRINCIPALCODE = PRINCIPALCODE;
    }

    public String getPRINCIPALNAME() {
        return PRINCIPALNAME;
    }

    public void setPRINCIPALNAME(String PRINCIPALNAME) {
        this.PRINCIPALNAME = PRINCIPALNAME;
    }

    public String getI_BREAKROLUE() {
        return I_BREAKROLUE;
    }

    public void setI_BREAKROLUE(String i_BREAKROLUE) {
        I_BREAKROLUE = i_BREAKROLUE;
    }

    public String getROLUECODE() {
        return ROLUECODE;
    }

    public void setROLUECODE(String ROLUECODE) {
        this.ROLUECODE = ROLUECODE;
    }

    public String getROLUENAME() {
        return ROLUENAME;
    }

    public void setROLUENAME(String ROLUENAME) {
        this.ROLUENAME = ROLUENAME;
    }

    public String getRANGECODE() {
        return RANGECODE;
    }

    public void setRANGECODE(String RANGECODE) {
        this.RANGECODE = RANGECODE;
    }

    public String getRANGENAME() {
        return RANGENAME;
    }

    public void setRANGENAME(String RANGENAME) {
        this.RANGENAME = RANGENAME;
    }

    public String getCONTENTCODE() {
        return CONTENTCODE;
    }

    public void setCONTENTCODE(String CONTENTCODE) {
        this.CONTENTCODE = CONTENTCODE;
    }

    public String getCONTENTNAME() {
        return CONTENTNAME;
    }

    public void setCONTENTNAME(String CONTENTNAME) {
        this.CONTENTNAME = CONTENTNAME;
    }

    public String getDISPOSE() {
        return DISPOSE;
    }

    public void setDISPOSE(String DISPOSE) {
        this.DISPOSE = DISPOSE;
    }

    public String getSUBMITTIME() {
        return SUBMITTIME;
    }

    public void setSUBMITTIME(String SUBMITTIME) {
        this.SUBMITTIME = SUBMITTIME;
    }

    @Override
    public String toString() {
        // Prints every column, the generated _id included.
        return "TianBaoAsyncQuestionEntity{" +
                "_id=" + _id +
                ", eid='" + eid + '\'' +
                ", PARENTID='" + PARENTID + '\'' +
                ", MSGID='" + MSGID + '\'' +
                ", QUESTIONDESC='" + QUESTIONDESC + '\'' +
                ", pro_typename='" + pro_typename + '\'' +
                ", pro_typeid='" + pro_typeid + '\'' +
                ", fasong='" + fasong + '\'' +
                ", imagePath='" + imagePath + '\'' +
                ", I_OFFICIAL='" + I_OFFICIAL + '\'' +
                ", PRINCIPALCODE='" + PRINCIPALCODE + '\'' +
                ", PRINCIPALNAME='" + PRINCIPALNAME + '\'' +
                ", I_BREAKROLUE='" + I_BREAKROLUE + '\'' +
                ", ROLUECODE='" + ROLUECODE + '\'' +
                ", ROLUENAME='" + ROLUENAME + '\'' +
                ", RANGECODE='" + RANGECODE + '\'' +
                ", RANGENAME='" + RANGENAME + '\'' +
                ", CONTENTCODE='" + CONTENTCODE + '\'' +
                ", CONTENTNAME='" + CONTENTNAME + '\'' +
                ", DISPOSE='" + DISPOSE + '\'' +
                ", SUBMITTIME='" + SUBMITTIME + '\'' +
                ", score='" + score + '\'' +
                ", money='" + money + '\'' +
                ", xd_name='" + xd_name + '\'' +
                ", xd_id='" + xd_id + '\'' +
                '}';
    }
}
