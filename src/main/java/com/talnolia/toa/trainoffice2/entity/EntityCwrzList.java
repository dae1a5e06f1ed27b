/*
 * Stores one log entry as a row of the ORMLite table EntityCwrzList. The row holds a title, a
 * report id, a class tag, an eid and a time string, plus a key the database generates on insert.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

/**
 * @Summary 存放日志
 */
@DatabaseTable(tableName = "EntityCwrzList")
public class EntityCwrzList extends BaseEntity {
	private static final long serialVersionUID = 1L;

	@DatabaseField(generatedId = true)
	private int _id;
	// 题目
	@DatabaseField
	private String title;
	/**
	 * The column is named reportid after this field. The setter's parameter is called content, but
	 * it still writes this field.
	 */
	@DatabaseField
	private String reportid;
	//RB_CWRZ
	@DatabaseField
	private String cls;

	@DatabaseField
	private String eid;
	/**
	 * The time is kept as text, so its format is whatever the writer supplies, and ordering by
	 * this column is lexical.
	 */
	@DatabaseField
	private String sftime;

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}


	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getReportid() {
		return reportid;
	}

	public void setReportid(String content) {
		this.reportid = content;
	}

	public String getCls() {
		return cls;
	}

	public void setCls(String cls) {
		this.cls = cls;
	}

	public String getEid() {
		return eid;
	}

	public void setEid(String eid) {
		this.eid = eid;
	}

	public String getSftime() {
		return sftime;
	}

	public void setSftime(String sftime) {
		this.sftime = sftime;
	}
}
