package com.talnolia.toa.trainoffice2.baseinfo.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

@DatabaseTable(tableName = "CheCiCheZhanEntity")
public class CheCiCheZhanEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String zhanxu;
    @DatabaseField
    private String chezhan;
    @DatabaseField
    private String daotime;
    @DatabaseField
    private String fatime;
    @DatabaseField
    private String checi;
    @DatabaseField
    private String name;
    @DatabaseField
    private String mileage;
    @DatabaseField
    private String fsoftSeat;
    @DatabaseField
    private String ssoftSeat;
    @DatabaseField
    private String hardSead;
    @DatabaseField
    private String softSeat;
    @DatabaseField
    private String hardSleep;
    @DatabaseField
    private String softSleep;
    @DatabaseField
    private String wuzuo;
    @DatabaseField
    private String swz;
    @DatabaseField
    private String tdz;
    @DatabaseField
    private String gjrw;
    @DatabaseField
    private String stay;

    public String getZhanxu() {
        return zhanxu;
    }

    public void setZhanxu(String zhanxu) {
        this.zhanxu = zhanxu;
    }

    public String getChezhan() {
        return chezhan;
    }

    public void setChezhan(String chezhan) {
        this.chezhan = chezhan;
    }

    public String getDaotime() {
        return daotime;
    }

    public void setDaotime(String daotime) {
        this.daotime = daotime;
    }

    public String getFatime() {
        return fatime;
    }

    public void setFatime(String fatime) {
        this.fatime = fatime;
    }

    public void setCheci(String checi) {
        this.checi = checi;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public void setFsoftSeat(String fsoftSeat) {
        this.fsoftSeat = fsoftSeat;
    }

    public void setSsoftSeat(String ssoftSeat) {
        this.ssoftSeat = ssoftSeat;
    }

    public void setHardSead(String hardSead) {
        this.hardSead = hardSead;
    }

    public void setSoftSeat(String softSeat) {
        this.softSeat = softSeat;
    }

    public void setHardSleep(String hardSleep) {
        this.hardSleep = hardSleep;
    }

    public void setSoftSleep(String softSleep) {
        this.softSleep = softSleep;
    }

    public void setWuzuo(String wuzuo) {
        this.wuzuo = wuzuo;
    }

    public void setSwz(String swz) {
        this.swz = swz;
    }

    public void setTdz(String tdz) {
        this.tdz = tdz;
    }

    public void setGjrw(String gjrw) {
        this.gjrw = gjrw;
    }

    public void setStay(String stay) {
        this.stay = stay;
    }
}
