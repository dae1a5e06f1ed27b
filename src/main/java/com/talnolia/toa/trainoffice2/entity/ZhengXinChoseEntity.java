/*
 * Maps one row of the ZhengXinChoseEntity table through ORMLite, holding seven text choices beside
 * a generated id. Every accessor is a plain pass-through with no checks. The class declares no
 * toString of its own, so printing it uses whatever BaseEntity or Object supplies.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

@DatabaseTable(tableName = "ZhengXinChoseEntity")
public class ZhengXinChoseEntity extends BaseEntity {


    /**
     * Zero until ORMLite inserts the row and writes the generated key back; update and delete
     * locate the row by this value.
     */
    @DatabaseField(generatedId = true)
    private int _id;

    /**
     * Like every column here it is nullable text, so a value never set is stored and read back as
     * null, not as an empty string.
     */
    @DatabaseField
    private String shijian_style;

    @DatabaseField
    private String kongtiao_style;//空调类型

    @DatabaseField
    private String piaozhong;//票种

    @DatabaseField
    private String pubie;//普别

    @DatabaseField
    private String xibie;//席别

    @DatabaseField
    private String shengshi;

    @DatabaseField
    private String zhengjian_style;//证件类型

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getShijian_style() {
        return shijian_style;
    }

    public void setShijian_style(String shijian_style) {
        this.shijian_style = shijian_style;
    }

    public String getKongtiao_style() {
        return kongtiao_style;
    }

    public void setKongtiao_style(String kongtiao_style) {
        this.kongtiao_style = kongtiao_style;
    }

    public String getPiaozhong() {
        return piaozhong;
    }

    public void setPiaozhong(String piaozhong) {
        this.piaozhong = piaozhong;
    }

    public String getPubie() {
        return pubie;
    }

    public void setPubie(String pubie) {
        this.pubie = pubie;
    }

    public String getXibie() {
        return xibie;
    }

    public void setXibie(String xibie) {
        this.xibie = xibie;
    }

    public String getShengshi() {
        return shengshi;
    }

    public void setShengshi(String shengshi) {
        this.shengshi = shengshi;
    }

    public String getZhengjian_style() {
        return zhengjian_style;
    }

    public void setZhengjian_style(String zhengjian_style) {
        this.zhengjian_style = zhengjian_style;
    }
}
