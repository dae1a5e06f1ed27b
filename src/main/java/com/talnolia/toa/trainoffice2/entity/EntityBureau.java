/*
 * Holds one railway bureau from the back end: a local auto-increment id, the interface ID, the
 * bureau name and code, and an ordering value, each with a plain getter and setter.
 */
package com.talnolia.toa.trainoffice2.entity;

/**
 * @summary 局管内 局信息
 */
public class EntityBureau extends EntityBase { // 用反序列化
	private static final long serialVersionUID = -1455640125983757099L;
	private int _id;  //自增长
	private int ID; //唯一的接口编号
	private String BureauName; //局名称，如兰州局
	private String BureauCode; //局编号 如兰州局 0020
	/**
	 * OrderID is a String, so sorting by it is textual and "10" comes before "9".
	 */
	private String OrderID;
	public int get_id() {
		return _id;
	}
	public void set_id(int _id) {
		this._id = _id;
	}
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public String getBureauName() {
		return BureauName;
	}
	public void setBureauName(String bureauName) {
		BureauName = bureauName;
	}
	public String getBureauCode() {
		return BureauCode;
	}
	public void setBureauCode(String bureauCode) {
		BureauCode = bureauCode;
	}
	public String getOrderID() {
		return OrderID;
	}
	public void setOrderID(String orderID) {
		OrderID = orderID;
	}

}
