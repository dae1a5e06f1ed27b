/*
 * ORMLite-mapped row for the table LieCheXunShiEntity, keyed by an integer the database generates.
 * Each entry is stored as text columns: checi, date, time, nfcid, cxh, a run of two-letter
 * columns, dsl, other, uuid, local and lruuid. Date and time are separate strings, so ordering
 * entries by moment means combining and parsing both. No accessor checks or defaults a value, so
 * any column left unset is stored as null.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

@DatabaseTable(tableName = "LieCheXunShiEntity")
public class LieCheXunShiEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;
    /**
     * The annotation is followed by a blank line but still applies to _id, so the database
     * generates this key on insert.
     */
    @DatabaseField(generatedId = true)

    private int _id;

    @DatabaseField
    private String checi;

    @DatabaseField
    private String date;

    @DatabaseField
    private String time;

    @DatabaseField
    private String nfcid;

    @DatabaseField
    private String cxh;

    @DatabaseField
    private String cm;

    @DatabaseField
    private String zd;

    /**
     * Like its neighbours, this two-letter column is a plain string with no format enforced here.
     */
    @DatabaseField
    private String ks;

    @DatabaseField
    private String cy;

    @DatabaseField
    private String ws;

    @DatabaseField
    private String bp;

    @DatabaseField
    private String dsl;

    @DatabaseField
    private String qs;

    @DatabaseField
    private String other;

    /**
     * 为标识多次记录而生成的唯一码
     */
    @DatabaseField
    private String uuid;

    /**
     * local and lruuid are separate columns from uuid. Nothing in this class links their values,
     * so each has to be set on its own.
     */
    @DatabaseField
    private String local;

    @DatabaseField
    private String lruuid;

    /**
     * Returns 0 until the row has been created or loaded, because the key comes from the database.
     */
    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getCheci() {
        return checi;
    }

    public void setCheci(String checi) {
        this.checi = checi;
    }

    /**
     * Stored exactly as given. Sorting by this column as text only matches calendar order if every
     * value uses the same layout.
     */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getNfcid() {
        return nfcid;
    }

    public void setNfcid(String nfcid) {
        this.nfcid = nfcid;
    }

    public String getCxh() {
        return cxh;
    }

    public void setCxh(String cxh) {
        this.cxh = cxh;
    }

    public String getCm() {
        return cm;
    }

    public void setCm(String cm) {
        this.cm = cm;
    }

    public String getZd() {
        return zd;
    }

    public void setZd(String zd) {
        this.zd = zd;
    }

    public String getKs() {
        return ks;
    }

    public void setKs(String ks) {
        this.ks = ks;
    }

    public String getCy() {
        return cy;
    }

    public void setCy(String cy) {
        this.cy = cy;
    }

    public String getWs() {
        return ws;
    }

    public void setWs(String ws) {
        this.ws = ws;
    }

    public String getBp() {
        return bp;
    }

    public void setBp(String bp) {
        this.bp = bp;
    }

    public String getDsl() {
        return dsl;
    }

    public void setDsl(String dsl) {
        this.dsl = dsl;
    }

    public String getQs() {
        return qs;
    }

    public void setQs(String qs) {
        this.qs = qs;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getLocal() {
        return local;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    public String getLruuid() {
        return lruuid;
    }

    public void setLruuid(String lruuid) {
        this.lruuid = lruuid;
    }
}
