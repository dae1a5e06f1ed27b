/*
 * Maps one row of the DirectTuZhongEntity table through ORMLite, with _id generated by the
 * database. It shares eight columns with DirectShiFaEntity: allno, TrainNum, State, ksgdrq,
 * ksgdsk, sfrq, sfsk and other. It adds five more text pairs ending in rq and sk, plus tqtzgd and
 * three text values with their own comments. Every value is stored exactly as set. No duration or
 * status is computed from the paired columns inside the class, so callers must keep them
 * consistent.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

/**
 * 拖中Entitiy
 */
@DatabaseTable(tableName = "DirectTuZhongEntity")
public class DirectTuZhongEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;
	@DatabaseField
	private String allno;//查询条件, 全部或者个人的崔改查
	@DatabaseField
	private String TrainNum;// 车次
	/**
	 * An unset State is persisted as 0, the Java int default.
	 */
	@DatabaseField
	private int State;// ：状态 proName判断是否1-2车。1-2车传0
	@DatabaseField
	private String hgz;
	/**
	 * First of the five rq/sk pairs in this class. Each half is its own text column and is written
	 * separately, so one can be filled while the other stays null.
	 */
	@DatabaseField
	private String sjddrq;
	@DatabaseField
	private String sjddsk;
	@DatabaseField
	private String tzgdrq;
	@DatabaseField
	private String tzgdsk;
	@DatabaseField
	private String sjcfrq;
	@DatabaseField
	private String sjcfsk;
	@DatabaseField
	private String ksgdrq;
	@DatabaseField
	private String ksgdsk;
	@DatabaseField
	private String sfrq;
	@DatabaseField
	private String sfsk;
	/**
	 * Has no sk partner column, unlike the paired fields around it.
	 */
	@DatabaseField
	private String tqtzgd;

	/**
	 * Text value supplied by the caller, not calculated from ksgdrq or ksgdsk here.
	 */
	@DatabaseField
	private String ksgdsc;//开始挂靠时长
	@DatabaseField
	private String tdsc;//拖底时长
	@DatabaseField
	private String zgdzt;//拖中挂靠状态
	@DatabaseField
	private String other;//备注

	/**
	 * Filled by the database on insert and written back; a new instance reads 0.
	 */
	@DatabaseField(generatedId = true)
	private int _id;

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public String getTrainNum() {
		return TrainNum;
	}

	public void setTrainNum(String trainNum) {
		TrainNum = trainNum;
	}

	public int getState() {
		return State;
	}

	public void setState(int state) {
		State = state;
	}

	public String getAllno() {
		return allno;
	}

	public void setAllno(String allno) {
		this.allno = allno;
	}

	public String getHgz() {
		return hgz;
	}

	public void setHgz(String hgz) {
		this.hgz = hgz;
	}

	public String getSjddrq() {
		return sjddrq;
	}

	public void setSjddrq(String sjddrq) {
		this.sjddrq = sjddrq;
	}

	public String getSjddsk() {
		return sjddsk;
	}

	public void setSjddsk(String sjddsk) {
		this.sjddsk = sjddsk;
	}

	public String getTzgdrq() {
		return tzgdrq;
	}

	public void setTzgdrq(String tzgdrq) {
		this.tzgdrq = tzgdrq;
	}

	public String getTzgdsk() {
		return tzgdsk;
	}

	public void setTzgdsk(String tzgdsk) {
		this.tzgdsk = tzgdsk;
	}

	public String getSjcfrq() {
		return sjcfrq;
	}

	public void setSjcfrq(String sjcfrq) {
		this.sjcfrq = sjcfrq;
	}

	public String getSjcfsk() {
		return sjcfsk;
	}

	public void setSjcfsk(String sjcfsk) {
		this.sjcfsk = sjcfsk;
	}

	public String getKsgdrq() {
		return ksgdrq;
	}

	public void setKsgdrq(String ksgdrq) {
		this.ksgdrq = ksgdrq;
	}

	public String getKsgdsk() {
		return ksgdsk;
	}

	public void setKsgdsk(String ksgdsk) {
		this.ksgdsk = ksgdsk;
	}

	/**
	 * Returns the raw stored text; null if never set.
	 */
	public String getTqtzgd() {
		return tqtzgd;
	}

	public void setTqtzgd(String tqtzgd) {
		this.tqtzgd = tqtzgd;
	}

	public String getTdsc() {
		return tdsc;
	}

	public void setTdsc(String tdsc) {
		this.tdsc = tdsc;
	}

	public String getSfrq() {
		return sfrq;
	}

	public void setSfrq(String sfrq) {
		this.sfrq = sfrq;
	}

	public String getSfsk() {
		return sfsk;
	}

	public void setSfsk(String sfsk) {
		this.sfsk = sfsk;
	}

	public String getKsgdsc() {
		return ksgdsc;
	}

	public void setKsgdsc(String ksgdsc) {
		this.ksgdsc = ksgdsc;
	}

	public String getZgdzt() {
		return zgdzt;
	}

	public void setZgdzt(String zgdzt) {
		this.zgdzt = zgdzt;
	}

	public String getOther() {
		return other;
	}

	/**
	 * Stores the value unchanged; no length or content check.
	 */
	public void setOther(String other) {
		this.other = other;
	}
}
