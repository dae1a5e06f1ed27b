/*
 * Maps one row of the DiaoDuMsgEntity table through ORMLite, with every value except _id held as
 * text. The column set matches DiaoDuTiXingMsgEntity exactly, and DiaoDuHistoryEntity lacks only
 * detail and mintime. A change to one of these layouts usually has to be repeated in the others by
 * hand, because they share no common parent beyond BaseEntity.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

/**
 * 调度命令
 */
@DatabaseTable(tableName = "DiaoDuMsgEntity")
public class DiaoDuMsgEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;

	/**
	 * Assigned by the database on insert and copied back by ORMLite; a new object reads 0.
	 */
	@DatabaseField(generatedId = true)
	private int _id;
	@DatabaseField
	private String eid;
	@DatabaseField
	private String msgid;
	@DatabaseField
	private String reportid;
	@DatabaseField
	private String fltime;
	@DatabaseField
	private String dltype;

	@DatabaseField
	private String qsmsg;

	@DatabaseField
	private String msgtype;

	@DatabaseField
	private String shotmsg;

	/**
	 * Present here and in DiaoDuTiXingMsgEntity but not in DiaoDuHistoryEntity, so it is lost when
	 * a row is copied into the history table.
	 */
	@DatabaseField
	private String detail;

	/**
	 * Kept as text, so comparing or sorting by it in SQL works character by character. "9" sorts
	 * after "10".
	 */
	@DatabaseField
	private String mintime;

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public String getEid() {
		return eid;
	}

	public void setEid(String eid) {
		this.eid = eid;
	}

	public String getMsgid() {
		return msgid;
	}

	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}

	public String getReportid() {
		return reportid;
	}

	public void setReportid(String reportid) {
		this.reportid = reportid;
	}

	public String getFltime() {
		return fltime;
	}

	public void setFltime(String fltime) {
		this.fltime = fltime;
	}

	public String getDltype() {
		return dltype;
	}

	public void setDltype(String dltype) {
		this.dltype = dltype;
	}

	public String getQsmsg() {
		return qsmsg;
	}

	public void setQsmsg(String qsmsg) {
		this.qsmsg = qsmsg;
	}

	public String getMsgtype() {
		return msgtype;
	}

	public void setMsgtype(String msgtype) {
		this.msgtype = msgtype;
	}

	public String getShotmsg() {
		return shotmsg;
	}

	public void setShotmsg(String shotmsg) {
		this.shotmsg = shotmsg;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getMintime() {
		return mintime;
	}

	/**
	 * No parsing or validation; a null or empty string is stored as given.
	 */
	public void setMintime(String mintime) {
		this.mintime = mintime;
	}
}
