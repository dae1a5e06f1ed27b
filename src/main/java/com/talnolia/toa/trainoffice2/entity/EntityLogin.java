/*
 * Holds the part of a login response that the app keeps: the user's bureau, team and group codes
 * and names, department, name, id and position. It also holds two lists, the current schedule's
 * train times and the train numbers. It extends EntityBase, so it is Serializable. Both lists and
 * their elements must be serializable too, or Java serialization of this object fails.
 */
package com.talnolia.toa.trainoffice2.entity;

import java.util.List;

//后台登录返回的部分信息
public class EntityLogin extends EntityBase { // 用反序列化
	private static final long serialVersionUID = -1455640125983757099L;

	private String BureauCode; //局编号 如兰州局 0020
	private String TeamCode; //队编号
	private String GroupCode; //班组编号
	private String DeptName; //部门名称
	private String BureauName; //局名称 如兰州局
	private String TeamName; //队名称
	private String Name; //姓名
	private String GroupName;//乘务员班组
	private String E_ID;//用户id；
	private String position;//职务
	/**
	 * Both lists stay null until they are set, so reading them earlier returns null.
	 */
	private List<TimeOnlineEntity> TrainTimes; //当前排班列车始发终到时刻（多趟）

	private List<TrainNumEntity> TrainNum;

	public String getBureauCode() {
		return BureauCode;
	}

	public void setBureauCode(String bureauCode) {
		BureauCode = bureauCode;
	}

	public String getTeamCode() {
		return TeamCode;
	}

	public void setTeamCode(String teamCode) {
		TeamCode = teamCode;
	}

	public String getGroupCode() {
		return GroupCode;
	}

	public void setGroupCode(String groupCode) {
		GroupCode = groupCode;
	}

	public String getDeptName() {
		return DeptName;
	}

	public void setDeptName(String deptName) {
		DeptName = deptName;
	}

	public String getBureauName() {
		return BureauName;
	}

	public void setBureauName(String bureauName) {
		BureauName = bureauName;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through it show up in this
	 * object.
	 */
	public List<TrainNumEntity> getTrainNum() {
		return TrainNum;
	}

	public void setTrainNum(List<TrainNumEntity> trainNum) {
		TrainNum = trainNum;
	}

	public String getE_ID() {
		return E_ID;
	}

	public void setE_ID(String e_ID) {
		E_ID = e_ID;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getGroupName() {
		return GroupName;
	}

	public void setGroupName(String groupName) {
		GroupName = groupName;
	}

	public List<TimeOnlineEntity> getTrainTimes() {
		return TrainTimes;
	}

	public String getTeamName() {
		return TeamName;
	}
	public void setTeamName(String teamName) {
		TeamName = teamName;
	}

	public void setTrainTimes(List<TimeOnlineEntity> trainTimes) {
		TrainTimes = trainTimes;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	/**
	 * This static method returns the fixed serialization id and touches no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
