/*
 * Maps one row of KeYunModelEntity through ORMLite: title, main, other and content texts plus a
 * D_needCJ value, all stored as strings. Callers fill and read them through getters and setters,
 * and toString lists every column along with _id.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

@DatabaseTable(tableName = "KeYunModelEntity")
public class KeYunModelEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	@DatabaseField(generatedId = true)
	private int _id;

	@DatabaseField
	private String D_title;

	@DatabaseField
	private String D_Main;

	@DatabaseField
	private String D_Other;

	@DatabaseField
	private String D_Content;

	/**
	 * D_needCJ is a string, not a boolean, so any text a caller stores, including null, is saved
	 * unchanged.
	 */
	@DatabaseField
	private String D_needCJ;

	/**
	 * ORMLite builds objects through this no-argument constructor when it reads rows.
	 */
	public KeYunModelEntity() {
		super();
	}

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

	public String getD_needCJ() {
		return D_needCJ;
	}

	public void setD_needCJ(String d_needCJ) {
		D_needCJ = d_needCJ;
	}

	@Override
	public String toString() {
		return "KeYunModelEntity{" +
				"_id=" + _id +
				", D_title='" + D_title + '\'' +
				", D_Main='" + D_Main + '\'' +
				", D_Other='" + D_Other + '\'' +
				", D_Content='" + D_Content + '\'' +
				", D_needCJ='" + D_needCJ + '\'' +
				'}';
	}
}
