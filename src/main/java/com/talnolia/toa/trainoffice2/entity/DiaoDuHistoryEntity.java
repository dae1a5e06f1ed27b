/*
 * Maps one row of the DiaoDuHistoryEntity table through ORMLite. It has the same columns as
 * DiaoDuMsgEntity minus detail and mintime, all as text except the generated _id. Copying a
 * DiaoDuMsgEntity into this table therefore drops those two values.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

/**
 * 调度命令,历史数据
 */
@DatabaseTable(tableName = "DiaoDuHistoryEntity")
public class DiaoDuHistoryEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;

	/**
	 * Generated by the database on insert and written back to the object; unrelated to eid or
	 * msgid.
	 */
	@DatabaseField(generatedId = true)
	private int _id;
	@DatabaseField
	private String eid;
	/**
	 * Not unique, so the same msgid can be stored in several rows.
	 */
	@DatabaseField
	private String msgid;
	@DatabaseField
	private String reportid;
	/**
	 * Text column; any time ordering in a query is lexicographic, so the stored format decides
	 * whether it sorts correctly.
	 */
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

	/**
	 * Stores the value unchanged, with no length limit enforced in this class.
	 */
	public void setShotmsg(String shotmsg) {
		this.shotmsg = shotmsg;
	}

}
