/*
 * ORMLite-mapped table GanBuTianChengEntity, where each row has a generated int key and twenty
 * string columns. These run from train and section fields through team and department to content,
 * time and further text fields named fen, wenti, lcz, koue, img, savetime, bufen, jcfs, wtdian,
 * wtcls, wtmsg and ceng. The class only stores values; it checks, converts and links nothing.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

@DatabaseTable(tableName = "GanBuTianChengEntity")
public class GanBuTianChengEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
	/**
	 * ORMLite assigns id when the row is created, so a new object holds 0 until then; getId and
	 * setId expose it under the plain name id.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private String checi;//车次
	@DatabaseField
	private String cxh;//车型号
	@DatabaseField
	private String squjian;//上区间
	@DatabaseField
	private String esqujian;//下区间
	/**
	 * time and savetime are separate free-form string columns; nothing here fills either one
	 * automatically or fixes its format.
	 */
	@DatabaseField
	private String time;
	@DatabaseField
	private String banzu;//班组
	@DatabaseField
	private String bumen;//部门
	@DatabaseField
	private String content;
	/**
	 * fen and koue are kept as text, so any numeric use needs parsing plus a null check, because
	 * an unset column is null.
	 */
	@DatabaseField
	private String fen;
	@DatabaseField
	private String wenti;
	@DatabaseField
	private String lcz;
	@DatabaseField
	private String koue;
	/**
	 * img is an ordinary string column; the entity holds text only, never image bytes.
	 */
	@DatabaseField
	private String img;
	@DatabaseField
	private String savetime;//保存时间
	@DatabaseField
	private String bufen;
	@DatabaseField
	private String jcfs;
	@DatabaseField
	private String wtdian;
	@DatabaseField
	private String wtcls;
	@DatabaseField
	private String wtmsg;
	@DatabaseField
	private String ceng;

	/**
	 * The accessors follow a different order from the fields; ORMLite maps the annotated fields
	 * themselves, so the column set and names come from the field declarations, not from these
	 * methods.
	 */
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCheci() {
		return checi;
	}

	public void setCheci(String checi) {
		this.checi = checi;
	}

	public String getCxh() {
		return cxh;
	}

	public void setCxh(String cxh) {
		this.cxh = cxh;
	}

	public String getSqujian() {
		return squjian;
	}

	public void setSqujian(String squjian) {
		this.squjian = squjian;
	}

	public String getEsqujian() {
		return esqujian;
	}

	public void setEsqujian(String esqujian) {
		this.esqujian = esqujian;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getBumen() {
		return bumen;
	}

	public void setBumen(String bumen) {
		this.bumen = bumen;
	}

	public String getBanzu() {
		return banzu;
	}

	public void setBanzu(String banzu) {
		this.banzu = banzu;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getFen() {
		return fen;
	}

	public void setFen(String fen) {
		this.fen = fen;
	}

	public String getKoue() {
		return koue;
	}

	public void setKoue(String koue) {
		this.koue = koue;
	}


	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
	public String getWenti() {
		return wenti;
	}

	public void setWenti(String wenti) {
		this.wenti = wenti;
	}

	public String getBufen() {
		return bufen;
	}

	public void setBufen(String bufen) {
		this.bufen = bufen;
	}

	public String getWtcls() {
		return wtcls;
	}

	public void setWtcls(String wtcls) {
		this.wtcls = wtcls;
	}

	public String getWtdian() {
		return wtdian;
	}

	public void setWtdian(String wtdian) {
		this.wtdian = wtdian;
	}

	public String getWtmsg() {
		return wtmsg;
	}

	public void setWtmsg(String wtmsg) {
		this.wtmsg = wtmsg;
	}

	public String getCeng() {
		return ceng;
	}

	public void setCeng(String ceng) {
		this.ceng = ceng;
	}

	public String getJcfs() {
		return jcfs;
	}

	public void setJcfs(String jcfs) {
		this.jcfs = jcfs;
	}

	public String getLcz() {
		return lcz;
	}

	public void setLcz(String lcz) {
		this.lcz = lcz;
	}

	public String getSavetime() {
		return savetime;
	}

	public void setSavetime(String savetime) {
		this.savetime = savetime;
	}
}
