/*
 * Maps one row of the ORMLite table CWRZSehngchanEntity: a database-generated int key and thirteen
 * String columns, each read and written through a matching getter and setter. Every column is
 * stored as text, including those whose names suggest counts or amounts, so any arithmetic on them
 * has to parse the text first. toString prints the key and all thirteen columns in declaration
 * order.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.suying.entity.BaseEntity;

@DatabaseTable(tableName = "CWRZSehngchanEntity")
public class CWRZSehngchanEntity extends  BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * With generatedId, ORMLite leaves this field out of the insert and writes the value the
	 * database assigns back into it after create. It reads 0 on an object that has not been
	 * inserted.
	 */
	@DatabaseField(generatedId = true)
	private int _id;

	/**
	 * Each column below defaults to null, and ORMLite stores a null String as SQL NULL rather than
	 * as an empty string.
	 */
	@DatabaseField
	private String orderid;
	@DatabaseField
	private String CheCi;
	@DatabaseField
	private String dingyuan;
	@DatabaseField
	private String YS_Renshu;
	@DatabaseField
	private String KY_Jinkuan;
	@DatabaseField
	private String YS_XingBao;
	@DatabaseField
	private String YS_GongWen;
	@DatabaseField
	private String CY_Jinkuan;
	@DatabaseField
	private String SP_Jinkuan;
	@DatabaseField
	private String CB_RenShu;
	@DatabaseField
	private String CB_jinKuan;
	@DatabaseField
	private String GN_Renshu;
	@DatabaseField
	private String WJ_RenShu;

	@Override
	public String toString() {
		// A null field appears as the text null inside the quotes, for example CheCi='null', and
		// an unsaved row shows _id=0.
		return "CWRZSehngchanEntity{" +
				"_id=" + _id +
				", orderid='" + orderid + '\'' +
				", CheCi='" + CheCi + '\'' +
				", dingyuan='" + dingyuan + '\'' +
				", YS_Renshu='" + YS_Renshu + '\'' +
				", KY_Jinkuan='" + KY_Jinkuan + '\'' +
				", YS_XingBao='" + YS_XingBao + '\'' +
				", YS_GongWen='" + YS_GongWen + '\'' +
				", CY_Jinkuan='" + CY_Jinkuan + '\'' +
				", SP_Jinkuan='" + SP_Jinkuan + '\'' +
				", CB_RenShu='" + CB_RenShu + '\'' +
				", CB_jinKuan='" + CB_jinKuan + '\'' +
				", GN_Renshu='" + GN_Renshu + '\'' +
				", WJ_RenShu='" + WJ_RenShu + '\'' +
				'}';
	}

	public int get_id() {
		return _id;
	}

	/**
	 * Setting the key by hand matters for ORMLite update and delete calls, which find the row by
	 * this id.
	 */
	public void set_id(int _id) {
		this._id = _id;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getCheCi() {
		return CheCi;
	}

	public void setCheCi(String cheCi) {
		CheCi = cheCi;
	}

	public String getDingyuan() {
		return dingyuan;
	}

	public void setDingyuan(String dingyuan) {
		this.dingyuan = dingyuan;
	}

	public String getYS_Renshu() {
		return YS_Renshu;
	}

	public void setYS_Renshu(String YS_Renshu) {
		this.YS_Renshu = YS_Renshu;
	}

	public String getKY_Jinkuan() {
		return KY_Jinkuan;
	}

	public void setKY_Jinkuan(String KY_Jinkuan) {
		this.KY_Jinkuan = KY_Jinkuan;
	}

	public String getYS_XingBao() {
		return YS_XingBao;
	}

	public void setYS_XingBao(String YS_XingBao) {
		this.YS_XingBao = YS_XingBao;
	}

	public String getYS_GongWen() {
		return YS_GongWen;
	}

	public void setYS_GongWen(String YS_GongWen) {
		this.YS_GongWen = YS_GongWen;
	}

	public String getCY_Jinkuan() {
		return CY_Jinkuan;
	}

	public void setCY_Jinkuan(String CY_Jinkuan) {
		this.CY_Jinkuan = CY_Jinkuan;
	}

	public String getSP_Jinkuan() {
		return SP_Jinkuan;
	}

	public void setSP_Jinkuan(String SP_Jinkuan) {
		this.SP_Jinkuan = SP_Jinkuan;
	}

	public String getCB_RenShu() {
		return CB_RenShu;
	}

	public void setCB_RenShu(String CB_RenShu) {
		this.CB_RenShu = CB_RenShu;
	}

	public String getCB_jinKuan() {
		return CB_jinKuan;
	}

	public void setCB_jinKuan(String CB_jinKuan) {
		this.CB_jinKuan = CB_jinKuan;
	}

	public String getGN_Renshu() {
		return GN_Renshu;
	}

	public void setGN_Renshu(String GN_Renshu) {
		this.GN_Renshu = GN_Renshu;
	}

	public String getWJ_RenShu() {
		return WJ_RenShu;
	}

	public void setWJ_RenShu(String WJ_RenShu) {
		this.WJ_RenShu = WJ_RenShu;
	}
}
