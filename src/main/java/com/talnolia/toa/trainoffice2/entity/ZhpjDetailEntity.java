/*
 * ORMLite maps each instance to one row of the ZhpjDetailEntity table, keyed by a
 * database-generated integer. The three argument constructors each fill a different set of
 * columns, and the rest keep their declared defaults: chexiang "1", state "空铺", the two int ids 0,
 * and the other strings null. zhan_checi, shang_date, shang_time, name and shenfen_ID are set only
 * through their setters.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

@DatabaseTable(tableName = "ZhpjDetailEntity")
public class ZhpjDetailEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;
    /**
     * The database sets this on insert, so an object built by any constructor here carries 0 until
     * then.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String zhan_checi;//站名 车次列车员模式上传时使用
    @DatabaseField
    private String shang_date;//上车时间日期 车次列车员模式上传时使用
    @DatabaseField
    private String shang_time;//上车时间时间 车次列车员模式上传时使用
    @DatabaseField
    private String date;
    @DatabaseField
    private String checi;
    /**
     * This default holds only until a constructor or setter replaces it, and the eight-argument
     * constructor always overwrites it.
     */
    @DatabaseField
    private String chexiang = "1";
    @DatabaseField
    private int chezhan_id;
    @DatabaseField
    private String chezhan;
    @DatabaseField
    private int loc_id;
    @DatabaseField
    private String puwei;
    /**
     * All three argument constructors overwrite this default with their state argument, even when
     * that argument is null, so only the no-argument constructor keeps it.
     */
    @DatabaseField
    private String state = "空铺";
    @DatabaseField
    private String name;//姓名 车次列车员模式上传时使用
    @DatabaseField
    private String shenfen_ID;//身份id 上传时使用

    /**
     * ORMLite needs this constructor to create instances before it fills their fields from a query
     * row.
     */
    public ZhpjDetailEntity() {
        super();
    }

    /**
     * Fills every column except id, zhan_checi, shang_date, shang_time, name and shenfen_ID.
     */
    public ZhpjDetailEntity(String date, String checi,
                            String chexiang, int chezhan_id, String chezhan, int loc_id,
                            String puwei, String state) {
        super();
        this.date = date;
        this.checi = checi;
        this.chexiang = chexiang;
        this.chezhan_id = chezhan_id;
        this.chezhan = chezhan;
        this.loc_id = loc_id;
        this.puwei = puwei;
        this.state = state;
    }

    /**
     * The superclass constructor still runs, because Java inserts an implicit super() call.
     * chexiang keeps "1", and chezhan and puwei stay null.
     */
    public ZhpjDetailEntity(String date, String checi, int chezhan_id,
                            int loc_id, String state) {
        this.date = date;
        this.checi = checi;
        this.chezhan_id = chezhan_id;
        this.loc_id = loc_id;
        this.state = state;
    }

    /**
     * Sets only the two ids and state, leaving date and checi null, so a row saved from this
     * object has neither value.
     */
    public ZhpjDetailEntity(int chezhan_id, int loc_id, String state) {
        super();
        this.chezhan_id = chezhan_id;
        this.loc_id = loc_id;
        this.state = state;
    }

    public String getZhan_checi() {
        return zhan_checi;
    }

    public void setZhan_checi(String zhan_checi) {
        this.zhan_checi = zhan_checi;
    }

    public String getShang_date() {
        return shang_date;
    }

    public void setShang_date(String shang_date) {
        this.shang_date = shang_date;
    }

    public String getShang_time() {
        return shang_time;
    }

    public void setShang_time(String shang_time) {
        this.shang_time = shang_time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShenfen_ID() {
        return shenfen_ID;
    }

    public void setShenfen_ID(String shenfen_ID) {
        this.shenfen_ID = shenfen_ID;
    }

    public String getChexiang() {
        return chexiang;
    }

    public void setChexiang(String chexiang) {
        this.chexiang = chexiang;
    }

    public String getChezhan() {
        return chezhan;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setChezhan(String chezhan) {
        this.chezhan = chezhan;
    }

    public String getPuwei() {
        return puwei;
    }

    public void setPuwei(String puwei) {
        this.puwei = puwei;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCheci() {
        return checi;
    }

    public void setCheci(String checi) {
        this.checi = checi;
    }

    public int getChezhan_id() {
        return chezhan_id;
    }

    public void setChezhan_id(int chezhan_id) {
        this.chezhan_id = chezhan_id;
    }

    public int getLoc_id() {
        return loc_id;
    }

    public void setLoc_id(int loc_id) {
        this.loc_id = loc_id;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
