/*
 * Holds one row of the CWRZShiguEntity table for ORMLite, with one string column for each key of
 * the SGInfo object in the sample (zhuiChe, tiaoche, shanghai, diushi, zhongdu, jibing) plus a
 * generated int key. No constructor is written, so the implicit no-argument one serves both
 * ORMLite and callers, who fill values through setters. Values are stored verbatim; the sample
 * shows both non-empty text and an empty string.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

@DatabaseTable(tableName = "CWRZShiguEntity")
public class CWRZShiguEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;
    /*
    "SGInfo":{
    "zhuiChe":"无",
    "tiaoche":"否",
    "shanghai":"否",
    "diushi":"否",
    "zhongdu":"否",
    "jibing":""}
     */
    @DatabaseField(generatedId = true)
    private int _id;
    /**
     * Unlike CWRZPersonEntity and CWRZShengchanEntity, this class declares no order id column, so
     * nothing in the row itself links it to an order.
     */
    @DatabaseField
    private String zhuiChe;
    @DatabaseField
    private String tiaoche;
    @DatabaseField
    private String shanghai;
    @DatabaseField
    private String diushi;
    @DatabaseField
    private String zhongdu;
    @DatabaseField
    private String jibing;

    /**
     * Includes _id, which reads 0 until the row is inserted and the generated key is written back.
     */
    @Override
    public String toString() {
        return "CWRZShiguEntity{" +
                "_id=" + _id +
                ", zhuiChe='" + zhuiChe + '\'' +
                ", tiaoche='" + tiaoche + '\'' +
                ", shanghai='" + shanghai + '\'' +
                ", diushi='" + diushi + '\'' +
                ", zhongdu='" + zhongdu + '\'' +
                ", jibing='" + jibing + '\'' +
                '}';
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getZhuiChe() {
        return zhuiChe;
    }

    public void setZhuiChe(String zhuiChe) {
        this.zhuiChe = zhuiChe;
    }

    public String getTiaoche() {
        return tiaoche;
    }

    public void setTiaoche(String tiaoche) {
        this.tiaoche = tiaoche;
    }

    public String getShanghai() {
        return shanghai;
    }

    public void setShanghai(String shanghai) {
        this.shanghai = shanghai;
    }

    public String getDiushi() {
        return diushi;
    }

    public void setDiushi(String diushi) {
        this.diushi = diushi;
    }

    public String getZhongdu() {
        return zhongdu;
    }

    public void setZhongdu(String zhongdu) {
        this.zhongdu = zhongdu;
    }

    public String getJibing() {
        return jibing;
    }

    public void setJibing(String jibing) {
        this.jibing = jibing;
    }

}
