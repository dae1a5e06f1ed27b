/*
 * ORMLite-mapped row of the CrewBreaksEntity table, which DatabaseHelper creates in sy2.db. Each
 * annotated field becomes a column named after the field, and the getters and setters expose those
 * fields.
 */
package com.talnolia.toa.trainoffice2.wd.xlk.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "CrewBreaksEntity")
public class CrewBreaksEntity  extends BaseEntity{

	private static final long serialVersionUID = 1L;

	/**
	 * Primary key supplied by the caller rather than generated, so it stays 0 unless set; a second
	 * create with the same id violates the key.
	 */
	@DatabaseField(id = true)
    private int id;
	/**
	 * Text columns; a null field is stored as SQL NULL.
	 */
	@DatabaseField
    private String E_ID;
	@DatabaseField
    private String E_Name;
    @DatabaseField
    private String imgUrl;
    @DatabaseField
    private String zhiwei;
    @DatabaseField
    private String nianling;
    @DatabaseField
    private String danwei;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getE_ID() {
        return E_ID;
    }

    public void setE_ID(String E_ID) {
        this.E_ID = E_ID;
    }

    public String getE_Name() {
        return E_Name;
    }

    public void setE_Name(String E_Name) {
        this.E_Name = E_Name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getZhiwei() {
        return zhiwei;
    }

    public void setZhiwei(String zhiwei) {
        this.zhiwei = zhiwei;
    }

    public String getNianling() {
        return nianling;
    }

    public void setNianling(String nianling) {
        this.nianling = nianling;
    }

    public String getDanwei() {
        return danwei;
    }

    public void setDanwei(String danwei) {
        this.danwei = danwei;
    }
}
