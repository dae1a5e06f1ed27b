/*
 * Maps one row of the ORMLite table WSMainOneEntity, which is one line of the water-deduction
 * summary. Every column except the generated _id is a string. The amount is stored with its unit
 * as text, as in "0.10吨", so a total needs the number parsed out first.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

/**
 *  扣水汇总表，一条记录一行
 */
@DatabaseTable(tableName = "WSMainOneEntity")
public class WSMainOneEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;
    @DatabaseField(generatedId = true)
    private int _id;        //唯一标识

    @DatabaseField
    private String  qy;     //区域【"北京局"、"南宁铁路局"】
    @DatabaseField
    private String  bz;     //班组【"厦门机务段","郑州机务段宣化整备车间地区"】
    @DatabaseField
    private String  value;  //扣水数【如"0.10吨"】
    @DatabaseField
    private String  sj;     //时间

    /**
     * num is a plain column, not a key, and nothing here stops two rows from sharing the same num.
     */
    @DatabaseField
    private String  num;     //扣水条目区分


    /**
     * This explicit no-argument constructor is the one ORMLite calls to build each object when it
     * reads rows.
     */
    public WSMainOneEntity() {
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getQy() {
        return qy;
    }

    public void setQy(String qy) {
        this.qy = qy;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getSj() {
        return sj;
    }

    public void setSj(String sj) {
        this.sj = sj;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
