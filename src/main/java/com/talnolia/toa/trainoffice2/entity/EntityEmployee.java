/*
 * Carries one employee record from the back end: id, name, team and group names, position, login
 * password, phone number, a train sign and department name. It also has a local auto-increment id.
 * All other values are plain strings passed through getters and setters with no checks.
 */
package com.talnolia.toa.trainoffice2.entity;

// 后台 员工信息
public class EntityEmployee extends EntityBase {
	private static final long serialVersionUID = -3891369850337213575L;

	private int _id;  //自增长
	/**
	 * E_ID is a String and _id is an int. They are separate fields, and setting one does not
	 * change the other.
	 */
	private String E_ID; //ID
	private String E_Name; //姓名
	private String TeamNameOut;
	private String GroupNameOut;
	private String E_Position;
	/**
	 * The password is held exactly as given. It goes wherever this object is passed or serialized.
	 */
	private String Password; //登录密码
	private String E_PNumber; //电话号码
	private String TrainSign;
	private String DeptName;
	public int get_id() {
		return _id;
	}
	public void set_id(int _id) {
		this._id = _id;
	}
	public String getE_ID() {
		return E_ID;
	}
	public void setE_ID(String e_ID) {
		E_ID = e_ID;
	}
	public String getE_Name() {
		return E_Name;
	}
	public void setE_Name(String e_Name) {
		E_Name = e_Name;
	}
	public String getPassword() {
		return Password;
	}
	public void setPassword(String password) {
		Password = password;
	}
	public String getE_PNumber() {
		return E_PNumber;
	}
	public void setE_PNumber(String e_PNumber) {
		E_PNumber = e_PNumber;
	}
	public String getTeamNameOut() {
		return TeamNameOut;
	}
	public void setTeamNameOut(String teamNameOut) {
		TeamNameOut = teamNameOut;
	}
	public String getGroupNameOut() {
		return GroupNameOut;
	}
	public void setGroupNameOut(String groupNameOut) {
		GroupNameOut = groupNameOut;
	}
	public String getE_Position() {
		return E_Position;
	}
	public void setE_Position(String e_Position) {
		E_Position = e_Position;
	}

	public String getTrainSign() {
		return TrainSign;
	}

	public void setTrainSign(String trainSign) {
		TrainSign = trainSign;
	}

	public String getDeptName() {
		return DeptName;
	}

	public void setDeptName(String deptName) {
		DeptName = deptName;
	}
}
