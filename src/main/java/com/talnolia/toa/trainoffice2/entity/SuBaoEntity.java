/*
 * Maps the ORMLite table SuBaoEntity, one row per received message for an operator's team and
 * group. Each row holds team and group ids and names, the message id and code, a type, a send time
 * and a sign-off marker, with a generated integer key. Every one of these columns is a string with
 * no default, so unset values are stored as null.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

/**
 * 速报实体类
 */
@DatabaseTable(tableName = "SuBaoEntity")
public class SuBaoEntity extends BaseEntity{
    private static final long serialVersionUID = 1L;
    /**
     * 自动增长ID
     */
    @DatabaseField(generatedId = true)
    private int _id;
    /**
     * 班组ID
     */
    @DatabaseField
    private String TeamValue;
    /**
     * 操作人员班组名称
     */
    @DatabaseField
    private String TeamName;
    /**
     * 组别ID
     */
    @DatabaseField
    private String GroupValue;
    /**
     * 组别名称
     */
    @DatabaseField
    private String GroupName;
    /**
     * 电报id
     */
    @DatabaseField
    private String MsgId;
    /**
     * 电报代码
     */
    @DatabaseField
    private String TelegraphCode;
    /**
     * 电报类型 （1电报 2调度命令 3其它）
     */
    @DatabaseField
    private String TeleTypeName;
    /**
     * 发送时间
     */
    @DatabaseField
    private String SendTime;
    /**
     * 是否签收
     */
    @DatabaseField
    private String issign;

    /**
     * MsgId is a plain column, not the key, so nothing in this mapping stops two rows from holding
     * the same message id.
     */
    public String getMsgId() {
        return MsgId;
    }

    public void setMsgId(String msgId) {
        MsgId = msgId;
    }

    public String getTelegraphCode() {
        return TelegraphCode;
    }

    public void setTelegraphCode(String telegraphCode) {
        TelegraphCode = telegraphCode;
    }

    /**
     * Returns the stored text as is; the type code is not converted to a number or a name here.
     */
    public String getTeleTypeName() {
        return TeleTypeName;
    }

    public void setTeleTypeName(String teleTypeName) {
        TeleTypeName = teleTypeName;
    }

    /**
     * SendTime is free text, so setting it checks no date format.
     */
    public String getSendTime() {
        return SendTime;
    }

    public void setSendTime(String sendTime) {
        SendTime = sendTime;
    }

    /**
     * issign is a String column rather than a boolean, so its signed or unsigned value is whatever
     * text was set.
     */
    public String getIssign() {
        return issign;
    }

    public void setIssign(String issign) {
        this.issign = issign;
    }

    /**
     * Reads 0 until ORMLite assigns the key on insert.
     */
    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getTeamValue() {
        return TeamValue;
    }

    public void setTeamValue(String teamValue) {
        TeamValue = teamValue;
    }

    public String getTeamName() {
        return TeamName;
    }

    public void setTeamName(String teamName) {
        TeamName = teamName;
    }

    public String getGroupValue() {
        return GroupValue;
    }

    public void setGroupValue(String groupValue) {
        GroupValue = groupValue;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    @Override
    public String toString() {
        // Prints every persisted column, including the generated key.
        return "SuBaoEntity{" +
                "_id=" + _id +
                ", TeamValue='" + TeamValue + '\'' +
                ", TeamName='" + TeamName + '\'' +
                ", GroupValue='" + GroupValue + '\'' +
                ", GroupName='" + GroupName + '\'' +
                ", MsgId='" + MsgId + '\'' +
                ", TelegraphCode='" + TelegraphCode + '\'' +
                ", TeleTypeName='" + TeleTypeName + '\'' +
                ", SendTime='" + SendTime + '\'' +
                ", issign='" + issign + '\'' +
                '}';
    }

    /**
     * Returns the constant version 1.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
