/*
 * Carries one department from the back end: its interface ID, name, code, bureau code and server
 * URL, plus a local id, each with a plain getter and setter.
 */
package com.talnolia.toa.trainoffice2.entity;

//后台部门表的信息
public class EntityDept extends EntityBase { // 用反序列化
	private static final long serialVersionUID = -2809980684488217224L;

	private int ID;  //ID
	private String DeptName;
	/**
	 * _id is separate from ID. Both are primitive ints, so either one defaults to 0 when the
	 * source data leaves it out.
	 */
	private int _id;
	private String DeptCode;
	private String BureauCode;
	private String ServerUrl;

	public int get_id() {
		return _id;
	}
	public void set_id(int _id) {
		this._id = _id;
	}
	public String getServerUrl() {
		return ServerUrl;
	}
	public void setServerUrl(String serverUrl) {
		ServerUrl = serverUrl;
	}
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public String getDeptName() {
		return DeptName;
	}
	public void setDeptName(String deptName) {
		DeptName = deptName;
	}
	public String getDeptCode() {
		return DeptCode;
	}
	public void setDeptCode(String deptCode) {
		DeptCode = deptCode;
	}
	public String getBureauCode() {
		return BureauCode;
	}
	public void setBureauCode(String bureauCode) {
		BureauCode = bureauCode;
	}
}
