/*
 * Holds one record of nine fields marked for ORMLite: a generated int key and eight String fields,
 * each with a getter and setter. Every String field starts as an empty string, so a freshly built
 * object reports "" rather than null until a setter changes it.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.talnolia.toa.trainoffice2.wd.xlk.suying.entity.BaseEntity;

public class ChuChengGZDEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * The database assigns this key on insert. It stays 0 until then.
	 */
	@DatabaseField(generatedId = true)
	private int _id;
	@DatabaseField
	private String num= "";// 表格序号
	@DatabaseField
	private String checi= "";// 车次
	@DatabaseField
	private String bz= "";// 备注
	@DatabaseField
	private String pb= "";// 配备
	@DatabaseField
	private String kl= "";// 扣临
	@DatabaseField
	private String bp= "";// 不排
	@DatabaseField
	private String clbj= "";// 处理边界
	@DatabaseField
	private String zdrw= "";// 重点任务
	/**
	 * A text identifier kept alongside the generated _id; nothing here links the two.
	 */
	@DatabaseField
	private String gzdid= "";// id

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getCheci() {
		return checi;
	}

	public void setCheci(String checi) {
		this.checi = checi;
	}

	public String getBz() {
		return bz;
	}

	public void setBz(String bz) {
		this.bz = bz;
	}

	public String getPb() {
		return pb;
	}

	public void setPb(String pb) {
		this.pb = pb;
	}

	public String getKl() {
		return kl;
	}

	public void setKl(String kl) {
		this.kl = kl;
	}

	public String getBp() {
		return bp;
	}

	public void setBp(String bp) {
		this.bp = bp;
	}

	public String getClbj() {
		return clbj;
	}

	public void setClbj(String clbj) {
		this.clbj = clbj;
	}

	public String getZdrw() {
		return zdrw;
	}

	public void setZdrw(String zdrw) {
		this.zdrw = zdrw;
	}

	public String getGzdid() {
		return gzdid;
	}

	public void setGzdid(String gzdid) {
		this.gzdid = gzdid;
	}

	/**
	 * Static accessor that always returns the constant 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
