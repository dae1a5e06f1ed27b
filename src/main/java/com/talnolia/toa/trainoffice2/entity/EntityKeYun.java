/*
 * Stores one fixed passenger-service record item as a row of the ORMLite table EntityKeYun. It has
 * title, main, other and content text columns and a database-generated key.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

/**
 * @Summary 客运服务记录 固定的项目
 */
@DatabaseTable(tableName = "EntityKeYun")
public class EntityKeYun extends BaseEntity {
	private static final long serialVersionUID = 1L;

	/**
	 * The database assigns this key on insert, so a new object holds 0 until it is saved.
	 */
	@DatabaseField(generatedId = true)
	private int _id;
	/**
	 * Column names equal the field names, including the D_ prefix and capitals, so renaming a
	 * field changes its column.
	 */
	@DatabaseField
	private String D_Content;
	@DatabaseField
	private String D_Main;
	@DatabaseField
	private String D_Other;
	@DatabaseField
	private String D_title;
	public int get_id() {
		return _id;
	}
	public void set_id(int _id) {
		this._id = _id;
	}




	public String getD_title() {
		return D_title;
	}
	public void setD_title(String d_title) {
		D_title = d_title;
	}
	public String getD_Main() {
		return D_Main;
	}
	public void setD_Main(String d_Main) {
		D_Main = d_Main;
	}
	public String getD_Other() {
		return D_Other;
	}
	public void setD_Other(String d_Other) {
		D_Other = d_Other;
	}
	public String getD_Content() {
		return D_Content;
	}
	public void setD_Content(String d_Content) {
		D_Content = d_Content;
	}

}
