/*
 * Maps one row of the DirectShiFaEntity table through ORMLite. It holds a train number, an int
 * State, and text fields stored exactly as set, with _id generated by the database. Nothing in the
 * class computes any value from another; gdsc and gdzt, for example, are stored as given rather
 * than derived from the ksgd or sf columns.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

@DatabaseTable(tableName = "DirectShiFaEntity")
public class DirectShiFaEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;
	/**
	 * Saved as an ordinary column of each row, so every row carries its own copy of this value.
	 */
	@DatabaseField
	private String allno;//查询条件, 全部或者个人的崔改查
	@DatabaseField
	private String TrainNum;// 车次
	/**
	 * Java's int default makes an unset State persist as 0. Such a row cannot be told apart from
	 * one deliberately given 0.
	 */
	@DatabaseField
	private int State;// ：状态 proName判断是否1-2车。1-2车传0
	@DatabaseField
	private String sfz;
	@DatabaseField
	private String lgbz;
	/**
	 * ksgdrq and ksgdsk are two separate text columns, set independently. Nothing here checks that
	 * they agree.
	 */
	@DatabaseField
	private String ksgdrq;
	@DatabaseField
	private String ksgdsk;
	@DatabaseField
	private String sfrq;
	@DatabaseField
	private String sfsk;
	/**
	 * Text, not a number. Summing or comparing durations requires parsing first.
	 */
	@DatabaseField
	private String gdsc;//拖挂时长
	@DatabaseField
	private String gdzt;//拖挂状态
	@DatabaseField
	private String other;//备注
	/**
	 * Database-generated key, copied back after insert; 0 on a new instance.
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

	public String getSfz() {
		return sfz;
	}

	public void setSfz(String sfz) {
		this.sfz = sfz;
	}

	public String getLgbz() {
		return lgbz;
	}

	public void setLgbz(String lgbz) {
		this.lgbz = lgbz;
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

	public String getGdsc() {
		return gdsc;
	}

	public void setGdsc(String gdsc) {
		this.gdsc = gdsc;
	}

	public String getGdzt() {
		return gdzt;
	}

	public void setGdzt(String gdzt) {
		this.gdzt = gdzt;
	}

	public String getOther() {
		return other;
	}

	/**
	 * Stores the value as given; null is kept as null.
	 */
	public void setOther(String other) {
		this.other = other;
	}
}
