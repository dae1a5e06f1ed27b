/*
 * Holds one row of the CWRZWeixianEntity table for ORMLite, with one column per key of the
 * weixianInfo object in the sample (qiyou, meiyou, BianPao, LeiGuan, DaoJu, Qita) plus a generated
 * int key. No constructor is declared, so objects start with every column null and are filled by
 * setters. Values that look numeric in the sample stay strings.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

@DatabaseTable(tableName = "CWRZWeixianEntity")
public class CWRZWeixianEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;
    /*
    有无危险品
    {"weixianInfo":{"qiyou":"1","meiyou":"0",
    "BianPao":"2","LeiGuan":"0","DaoJu":"0","Qita":"0"}}
     */
    @DatabaseField(generatedId = true)
    private int _id;
    /**
     * Stored as text such as "1" or "0". The class does no parsing or range checks, so any string,
     * including null, is persisted as given.
     */
    @DatabaseField
    private String qiyou;
    @DatabaseField
    private String meiyou;
    @DatabaseField
    private String BianPao;
    @DatabaseField
    private String LeiGuan;
    @DatabaseField
    private String DaoJu;
    @DatabaseField
    private String Qita;

    @Override
    public String toString() {
        return "CWRZWeixianEntity{" +
                "_id=" + _id +
                ", qiyou='" + qiyou + '\'' +
                ", meiyou='" + meiyou + '\'' +
                ", BianPao='" + BianPao + '\'' +
                ", LeiGuan='" + LeiGuan + '\'' +
                ", DaoJu='" + DaoJu + '\'' +
                ", Qita='" + Qita + '\'' +
                '}';
    }

    /**
     * Returns the database key, 0 until ORMLite inserts the row and writes back the generated
     * value.
     */
    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getQiyou() {
        return qiyou;
    }

    public void setQiyou(String qiyou) {
        this.qiyou = qiyou;
    }

    public String getMeiyou() {
        return meiyou;
    }

    public void setMeiyou(String meiyou) {
        this.meiyou = meiyou;
    }

    public String getBianPao() {
        return BianPao;
    }

    public void setBianPao(String bianPao) {
        BianPao = bianPao;
    }

    public String getLeiGuan() {
        return LeiGuan;
    }

    public void setLeiGuan(String leiGuan) {
        LeiGuan = leiGuan;
    }

    public String getDaoJu() {
        return DaoJu;
    }

    public void setDaoJu(String daoJu) {
        DaoJu = daoJu;
    }

    public String getQita() {
        return Qita;
    }

    public void setQita(String qita) {
        Qita = qita;
    }

}
