/*
 * Maps the ORMLite table ShangShuiStationInfEntity, one row per water-station record of a train.
 * Each row holds planned and actual coach strings, times, remarks, fields returned to the server
 * and two status flags. Every persisted string defaults to empty and both flags default to false,
 * so a fresh object stores no nulls. beizhuInf lacks a column annotation, so it lives only on the
 * object, and a row read back from the table carries it as its empty default.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

@DatabaseTable(tableName = "ShangShuiStationInfEntity")
public class ShangShuiStationInfEntity extends BaseEntity{
    private static final long serialVersionUID = 1L;
    /**
     * 上水信息表
     * 用于做车次记录
     */
    @DatabaseField(generatedId = true)
    private int _id;
    /**
     * 战团车次
     */
    @DatabaseField
    private String ZtCheCi = "";
    /**
     * 始发时间
     */
    @DatabaseField
    private String ShiFaTime = "";
    /**
     * 车组
     */
    @DatabaseField
    private String Chemeid = "";
    /**
     * 水站名称
     */
    @DatabaseField
    private String waterStationName = "";
    /**
     * 机床计划上水节次
     */
    @DatabaseField
    private String jhWather_coach = "";
    /**
     * 水站计划排水次数
     */
    @DatabaseField
    private String jhWaterNum = "";
    /**
     * 上水车厢(司机实际上水车厢拼接字符串)
     */
    @DatabaseField
    private String sjWaterNum = "";
    /**
     * 上水车厢标号(司机实际上水车箱拼接字符串)
     */
    @DatabaseField
    private String sjWather_coach = "";
    /**
     * 加水到站时间
     */
    @DatabaseField
    private String jstime = "";
    /**
     * 水站备注
     */
    @DatabaseField
    private String beizhu = "";
    /**
     * 给新推送信息返回备注信息拼接成json字符串
     */
    private String beizhuInf = "";
    /**
     * 返回到服务器的参数
     */
    @DatabaseField
    private String eid="";
    /**
     * Persisted with an empty-string default, like eid.
     */
    @DatabaseField
    private String ename="";
    /**
     * Remark is a separate column from beizhu; they are written through different setters and
     * nothing here copies one into the other.
     */
    @DatabaseField
    private String Remark="";
    /**
     * 返回接收到信息的流水号
     */
    @DatabaseField
    private String id="";
    /**
     * 是否上传成功
     */
    @DatabaseField
    private boolean isUpload=false;
    /**
     * 是否为本地推送信息
     */
    @DatabaseField
    private boolean isLocal=false;

    /**
     * This string id is an ordinary column, distinct from the integer key _id, so setting it does
     * not change which row an ORMLite update targets.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getEname() {
        return ename;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    /**
     * This is the generated integer key that ORMLite uses to identify the row; it is 0 until the
     * object is created in the table.
     */
    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getZtCheCi() {
        return ZtCheCi;
    }

    public void setZtCheCi(String ztCheCi) {
        ZtCheCi = ztCheCi;
    }

    public String getShiFaTime() {
        return ShiFaTime;
    }

    public void setShiFaTime(String shiFaTime) {
        ShiFaTime = shiFaTime;
    }

    public String getChemeid() {
        return Chemeid;
    }

    public void setChemeid(String chemeid) {
        Chemeid = chemeid;
    }

    public String getWaterStationName() {
        return waterStationName;
    }

    public void setWaterStationName(String waterStationName) {
        this.waterStationName = waterStationName;
    }

    public String getJhWather_coach() {
        return jhWather_coach;
    }

    public void setJhWather_coach(String jhWather_coach) {
        this.jhWather_coach = jhWather_coach;
    }

    public String getJhWaterNum() {
        return jhWaterNum;
    }

    public void setJhWaterNum(String jhWaterNum) {
        this.jhWaterNum = jhWaterNum;
    }

    public String getSjWaterNum() {
        return sjWaterNum;
    }

    public void setSjWaterNum(String sjWaterNum) {
        this.sjWaterNum = sjWaterNum;
    }

    public String getSjWather_coach() {
        return sjWather_coach;
    }

    public void setSjWather_coach(String sjWather_coach) {
        this.sjWather_coach = sjWather_coach;
    }

    public String getJstime() {
        return jstime;
    }

    public void setJstime(String jstime) {
        this.jstime = jstime;
    }

    public String getBeizhu() {
        return beizhu;
    }

    public void setBeizhu(String beizhu) {
        this.beizhu = beizhu;
    }

    /**
     * Not persisted, so any value set here survives only on this object instance.
     */
    public String getBeizhuInf() {
        return beizhuInf;
    }

    public void setBeizhuInf(String beizhuInf) {
        this.beizhuInf = beizhuInf;
    }

    /**
     * The accessors drop the is prefix, but the stored column follows the field name isUpload.
     */
    public boolean isUpload() {
        return isUpload;
    }

    public void setUpload(boolean upload) {
        isUpload = upload;
    }

    /**
     * Defaults to false for rows created without setting it.
     */
    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }
}
