/*
 * Maps one row of the JiaoJieLuRuEntity table through ORMLite, with each @DatabaseField field
 * stored as a column and _id assigned by the database on insert. An object is built with only
 * chexiang, or with goods, diushi and sunhuai, and the rest is filled in through setters. toString
 * prints every column.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

@DatabaseTable(tableName = "JiaoJieLuRuEntity")
public class JiaoJieLuRuEntity extends BaseEntity {


    /***
     * _id id eid ename
     */


    @DatabaseField(generatedId = true)
    private int _id;
    /**
     * eid and ename are not set by either constructor, so they stay null until setEid and setEname
     * are called.
     */
    @DatabaseField
    private String eid;
    @DatabaseField
    private String ename;


    /**
     * chexiang 车箱号
     * <p>
     * goods 货物名称
     * diushi 丢失掉数量
     * sunhuai 损坏数量
     *
     */

    @DatabaseField
    private String chexiang;
    @DatabaseField
    private String goods;
    @DatabaseField
    private String diushi;
    /**
     * diushi and sunhuai are stored as text, so nothing here checks that they hold numbers; "3"
     * and "abc" are both saved as given.
     */
    @DatabaseField
    private String sunhuai;

    /**
     * Sets only chexiang, so goods, diushi, sunhuai, eid and ename stay null and _id stays 0 until
     * the row is created.
     */
    public JiaoJieLuRuEntity(String chexiang) {
        this.chexiang = chexiang;
    }

    /**
     * Leaves chexiang null, so a row built this way has no chexiang unless setChexiang is called.
     */
    public JiaoJieLuRuEntity(String goods, String diushi, String sunhuai) {
        this.goods = goods;
        this.diushi = diushi;
        this.sunhuai = sunhuai;
    }

    /**
     * ORMLite needs a no-argument constructor to build objects when it reads rows back.
     */
    public JiaoJieLuRuEntity() {
    }

    public String getChexiang() {
        return chexiang;
    }

    public void setChexiang(String chexiang) {
        this.chexiang = chexiang;
    }

    public String getGoods() {
        return goods;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }

    public String getDiushi() {
        return diushi;
    }

    public void setDiushi(String diushi) {
        this.diushi = diushi;
    }

    public String getSunhuai() {
        return sunhuai;
    }

    public void setSunhuai(String sunhuai) {
        this.sunhuai = sunhuai;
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

    public String getEname() {
        return ename;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    @Override
    public String toString() {
        return "JiaoJieLuRuEntity{" +
                "_id=" + _id +
                ", eid='" + eid + '\'' +
                ", ename='" + ename + '\'' +
                ", chexiang='" + chexiang + '\'' +
                ", goods='" + goods + '\'' +
                ", diushi='" + diushi + '\'' +
                ", sunhuai='" + sunhuai + '\'' +
                '}';
    }
}
