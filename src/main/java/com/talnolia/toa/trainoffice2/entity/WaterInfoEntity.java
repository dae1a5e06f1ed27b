/*
 * Maps one water take-on and water-use record to the ORMLite table WaterInfoEntity, with a
 * database-generated int id and seventeen string columns. Counts and water amounts are held as
 * text. The state column marks whether the record has been updated, "0" for not yet and "1" for
 * done. error and imgs carry extra detail about the record. Every column has a getter and setter,
 * some placed out of field order.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

/**
 *  接水耗水记录
 */
@DatabaseTable(tableName = "WaterInfoEntity")
public class WaterInfoEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;
    /**
     * The key field here is named id rather than _id, and ORMLite uses the field name as the
     * column name by default, so queries on the key must use id for this table.
     */
    @DatabaseField(generatedId = true)
    private int id;//主键id，唯一标识
    /**
     * cid is stored as whatever string the caller sets; nothing here checks it or links it to
     * another table.
     */
    @DatabaseField
    private String cid;
    @DatabaseField
    private String sf_checi;//始发车次
    @DatabaseField
    private String sf_time;//始发时间
    /**
     * localNum and num are two separate columns, and nothing here keeps them equal or unique.
     */
    @DatabaseField
    private String localNum;//本地编号
    @DatabaseField
    private String num;//编号
    @DatabaseField
    private String jsZhan;//接水车站
    @DatabaseField
    private String jsTime;//接水时间

    @DatabaseField
    private String user_id;// 车间编号
    /**
     * The count and the water amounts are strings, so sorting them as stored follows text order,
     * e.g. "10" comes before "9", and summing needs each value parsed first.
     */
    @DatabaseField
    private String sj_count;//实际开交路
    @DatabaseField
    private String y_water;//预计水量
    @DatabaseField
    private String sj_water;//本班次耗水量
    @DatabaseField
    private String other;//版本号
    /**
     * Because state is a string rather than an int, checks must compare it to "0" and "1" as text,
     * and a new object has null here, which matches neither.
     */
    @DatabaseField
    private String state;//是否已更新数据   0表示未更新  1表示更新
    @DatabaseField
    private String error;//错误信息
    @DatabaseField
    private String imgs; //照片数量
    /**
     * other01 and other02 are spare columns that nothing in this class reads. Because they already
     * exist in the table, putting new data in them needs no change to the table layout.
     */
    @DatabaseField
    private String other01; //预留1
    @DatabaseField
    private String other02; //预留2

    @Override
    public String toString() {
        // Prints every column, strings quoted and id bare, so any column never set appears as
        // 'null' inside quotes.
        return "WaterInfoEntity{" +
                "id=" + id +
                ", cid='" + cid + '\'' +
                ", sf_checi='" + sf_checi + '\'' +
                ", sf_time='" + sf_time + '\'' +
                ", localNum='" + localNum + '\'' +
                ", num='" + num + '\'' +
                ", jsZhan='" + jsZhan + '\'' +
                ", jsTime='" + jsTime + '\'' +
                ", user_id='" + user_id + '\'' +
                ", sj_count='" + sj_count + '\'' +
                ", y_water='" + y_water + '\'' +
                ", sj_water='" + sj_water + '\'' +
                ", other='" + other + '\'' +
                ", state='" + state + '\'' +
                ", error='" + error + '\'' +
                ", imgs='" + imgs + '\'' +
                ", other01='" + other01 + '\'' +
                ", other02='" + other02 + '\'' +
                '}';
    }

    // ---------------getter、setter ------------------------

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSf_checi() {
        return sf_checi;
    }

    public void setSf_checi(String sf_checi) {
        this.sf_checi = sf_checi;
    }

    public String getSf_time() {
        return sf_time;
    }

    public void setSf_time(String sf_time) {
        this.sf_time = sf_time;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getJsZhan() {
        return jsZhan;
    }

    public void setJsZhan(String jsZhan) {
        this.jsZhan = jsZhan;
    }

    public String getJsTime() {
        return jsTime;
    }

    public void setJsTime(String jsTime) {
        this.jsTime = jsTime;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getSj_count() {
        return sj_count;
    }

    public void setSj_count(String sj_count) {
        this.sj_count = sj_count;
    }

    public String getY_water() {
        return y_water;
    }

    public void setY_water(String y_water) {
        this.y_water = y_water;
    }

    public String getSj_water() {
        return sj_water;
    }

    public void setSj_water(String sj_water) {
        this.sj_water = sj_water;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * The accessors for localNum and cid come after the rest rather than in field order.
     */
    public String getLocalNum() {
        return localNum;
    }

    public void setLocalNum(String localNum) {
        this.localNum = localNum;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getOther01() {
        return other01;
    }

    public void setOther01(String other01) {
        this.other01 = other01;
    }

    public String getOther02() {
        return other02;
    }

    public void setOther02(String other02) {
        this.other02 = other02;
    }
}
