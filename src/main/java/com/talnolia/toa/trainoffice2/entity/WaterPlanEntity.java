/*
 * Maps one entry of the short-route water-deduction plan to the ORMLite table WaterPlanEntity,
 * with a generated _id and sixteen string columns. A row ties together a crew id, a train number
 * and date, a stop order, the water station and carriage, and an expected amount. All of these are
 * stored as text with no checks.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

/**
 *  扣水计划-----------------------小交路
 */
@DatabaseTable(tableName = "WaterPlanEntity")
public class WaterPlanEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;
    @DatabaseField(generatedId = true)
    private int _id;
    @DatabaseField
    private String cid ;//乘务员身份证ID
    @DatabaseField
    private String num;//序号
    @DatabaseField
    private String sf_checi;//车次
    @DatabaseField
    private String sf_date;//日期
    /**
     * shunxu is text, so sorting rows by it as stored compares character by character, and "10"
     * comes before "2"; callers that need numeric order must parse it.
     */
    @DatabaseField
    private String shunxu;//顺序
    @DatabaseField
    private String jsZhan;//接水站名
    @DatabaseField
    private String js_class;//列车等级
    /**
     * isKunei and isTuding are yes/no flags held as strings, so the values that stand for yes and
     * no are set by the callers, and a new object has null in both.
     */
    @DatabaseField
    private String isKunei;//是否库内
    @DatabaseField
    private String user_id;//车间编号
    @DatabaseField
    private String isTuding;//是否热钩
    @DatabaseField
    private String js_chexiang;//接水车厢
    @DatabaseField
    private String bianzu;//机组编号
    /**
     * Because the second letter of yWater is upper case, its accessors are getyWater and
     * setyWater, and JavaBeans introspection names the property yWater.
     */
    @DatabaseField
    private String yWater;//预计水量
    @DatabaseField
    private String zhixing;//执行批次
    @DatabaseField
    private String jieshu;//开交路
    @DatabaseField
    private String other;//备注

    /**
     * This explicit no-argument constructor is the one ORMLite calls when it builds objects from
     * rows.
     */
    public WaterPlanEntity() {
    }

    // ---------------getter、setter ------------------------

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

    public String getSf_checi() {
        return sf_checi;
    }

    public void setSf_checi(String sf_checi) {
        this.sf_checi = sf_checi;
    }

    public String getShunxu() {
        return shunxu;
    }

    public void setShunxu(String shunxu) {
        this.shunxu = shunxu;
    }

    public String getJsZhan() {
        return jsZhan;
    }

    public void setJsZhan(String jsZhan) {
        this.jsZhan = jsZhan;
    }

    public String getJs_class() {
        return js_class;
    }

    public void setJs_class(String js_class) {
        this.js_class = js_class;
    }

    public String getIsKunei() {
        return isKunei;
    }

    public void setIsKunei(String isKunei) {
        this.isKunei = isKunei;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getIsTuding() {
        return isTuding;
    }

    public void setIsTuding(String isTuding) {
        this.isTuding = isTuding;
    }

    public String getJs_chexiang() {
        return js_chexiang;
    }

    public void setJs_chexiang(String js_chexiang) {
        this.js_chexiang = js_chexiang;
    }

    public String getBianzu() {
        return bianzu;
    }

    public void setBianzu(String bianzu) {
        this.bianzu = bianzu;
    }

    public String getyWater() {
        return yWater;
    }

    public void setyWater(String yWater) {
        this.yWater = yWater;
    }

    public String getZhixing() {
        return zhixing;
    }

    public void setZhixing(String zhixing) {
        this.zhixing = zhixing;
    }

    public String getJieshu() {
        return jieshu;
    }

    public void setJieshu(String jieshu) {
        this.jieshu = jieshu;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    /**
     * The sf_date and cid accessors sit at the end rather than in field order; every column still
     * has a getter and a setter.
     */
    public String getSf_date() {
        return sf_date;
    }

    public void setSf_date(String sf_date) {
        this.sf_date = sf_date;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
}
