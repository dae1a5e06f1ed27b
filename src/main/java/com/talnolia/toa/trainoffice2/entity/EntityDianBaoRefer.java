/*
 * Links a train-number key to a unit name and a date, with one spare text field. It is a
 * serializable value object with plain accessors.
 */
package com.talnolia.toa.trainoffice2.entity;

/**
* @summary 代码 车次 的关系表
*/
public class EntityDianBaoRefer  extends EntityBase{
	private static final long serialVersionUID = -2809980684488217224L;

	private int _id;  //自增长
	private String D_Key;//车次
	private String D_UnitName;//单位名称
	/**
	 * The date is kept as a String. Nothing here parses or checks it, so its format is whatever
	 * the caller sets.
	 */
	private String D_Date;//日期
	private String D_PS;//表内输入 备用
	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public String getD_Key() {
		return D_Key;
	}

	public void setD_Key(String d_Key) {
		D_Key = d_Key;
	}

	public String getD_UnitName() {
		return D_UnitName;
	}

	public void setD_UnitName(String d_UnitName) {
		D_UnitName = d_UnitName;
	}

	public String getD_Date() {
		return D_Date;
	}

	public void setD_Date(String d_Date) {
		D_Date = d_Date;
	}

	public String getD_PS() {
		return D_PS;
	}

	public void setD_PS(String d_PS) {
		D_PS = d_PS;
	}
}
