/*
 * ORMLite-mapped row for the CWRZFankuiEntity table, with a generated key and six string columns
 * reached through plain accessors. Only the default no-arg constructor that Java supplies exists,
 * and ORMLite uses it when reading rows, so every string starts null. toString lists all seven
 * fields in declaration order.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

/**
 * 车务日志反馈信息
 */
@DatabaseTable(tableName = "CWRZFankuiEntity")
public class CWRZFankuiEntity extends BaseEntity {

    private static final long serialVersionUID = 1l;

    /**
     * ORMLite assigns this on insert; 0 means the object has not been stored yet.
     */
    @DatabaseField(generatedId = true)
    private int _id;
    /**
     * DatabaseField gives no width, so ORMLite's default string width applies when it creates the
     * table.
     */
    @DatabaseField
    private String biaoyang;
    @DatabaseField
    private String piping;
    /**
     * The mixed capitalisation of the field names carries into the column names, because no field
     * sets columnName.
     */
    @DatabaseField
    private String JianYi;
    @DatabaseField
    private String haoRen;
    @DatabaseField
    private String zhongdian;
    @DatabaseField
    private String WuPin;

    /**
     * A null column prints as null inside the quotes, which looks the same as a stored text null.
     */
    @Override
    public String toString() {
        return "CWRZFankuiEntity{" +
                "_id=" + _id +
                ", biaoyang='" + biaoyang + '\'' +
                ", piping='" + piping + '\'' +
                ", JianYi='" + JianYi + '\'' +
                ", haoRen='" + haoRen + '\'' +
                ", zhongdian='" + zhongdian + '\'' +
                ", WuPin='" + WuPin + '\'' +
                '}';
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getBiaoyang() {
        return biaoyang;
    }

    public void setBiaoyang(String biaoyang) {
        this.biaoyang = biaoyang;
    }

    public String getPiping() {
        return piping;
    }

    public void setPiping(String piping) {
        this.piping = piping;
    }

    public String getJianYi() {
        return JianYi;
    }

    public void setJianYi(String jianYi) {
        JianYi = jianYi;
    }

    public String getHaoRen() {
        return haoRen;
    }

    public void setHaoRen(String haoRen) {
        this.haoRen = haoRen;
    }

    public String getZhongdian() {
        return zhongdian;
    }

    public void setZhongdian(String zhongdian) {
        this.zhongdian = zhongdian;
    }

    public String getWuPin() {
        return WuPin;
    }

    public void setWuPin(String wuPin) {
        WuPin = wuPin;
    }
}
