/*
 * Maps one row of the YiShiEntity table through ORMLite, with every column a String except the
 * generated integer id. Values are stored as set, with no validation of the phone, card or time
 * text, and toString renders the whole row.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

@DatabaseTable(tableName = "YiShiEntity")
public class YiShiEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * ORMLite writes the new key here after a create. Update and delete find the row by this
     * value, so before those calls set_id must be given only the id of an existing row.
     */
    @DatabaseField(generatedId = true)
    private int _id;

    @DatabaseField
    private String bianhao;

    @DatabaseField
    private String cls;

    @DatabaseField
    private String name;//姓名

    @DatabaseField
    private String weizhi;

    @DatabaseField
    private String buwei;

    /**
     * Kept as text rather than a boolean, so callers must agree on which strings mean yes and no;
     * the column itself accepts any value.
     */
    @DatabaseField
    private String isLing;//是否领取

    @DatabaseField
    private String phone;//电话

    /**
     * Stored as given, so whatever date format the caller chooses is kept and sorted as plain
     * text.
     */
    @DatabaseField
    private String time;//记录时间

    @DatabaseField
    private String kyjl;

    @DatabaseField
    private String card;//身份证

    @Override
    public String toString() {
        // Prints every field including card and phone, so the output carries whatever personal
        // data the row holds; null fields show as 'null' in quotes.
        return "YiShiEntity{" +
                "_id=" + _id +
                ", bianhao='" + bianhao + '\'' +
                ", cls='" + cls + '\'' +
                ", name='" + name + '\'' +
                ", weizhi='" + weizhi + '\'' +
                ", buwei='" + buwei + '\'' +
                ", isLing='" + isLing + '\'' +
                ", phone='" + phone + '\'' +
                ", time='" + time + '\'' +
                ", kyjl='" + kyjl + '\'' +
                ", card='" + card + '\'' +
                '}';
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getBianhao() {
        return bianhao;
    }

    public void setBianhao(String bianhao) {
        this.bianhao = bianhao;
    }

    public String getCls() {
        return cls;
    }

    public void setCls(String cls) {
        this.cls = cls;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWeizhi() {
        return weizhi;
    }

    public void setWeizhi(String weizhi) {
        this.weizhi = weizhi;
    }

    public String getIsLing() {
        return isLing;
    }

    public void setIsLing(String isLing) {
        this.isLing = isLing;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBuwei() {
        return buwei;
    }

    public void setBuwei(String buwei) {
        this.buwei = buwei;
    }

    public String getKyjl() {
        return kyjl;
    }

    public void setKyjl(String kyjl) {
        this.kyjl = kyjl;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }
}
