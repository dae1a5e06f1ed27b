/*
 * Holds one crew group from the back end: a local id, the group's sequence id, its name and its
 * team name, with plain accessors.
 */
package com.talnolia.toa.trainoffice2.entity;

//后台小组的信息
public class EntityGroup extends EntityBase { // 用反序列化
	private static final long serialVersionUID = -8969471495456828638L;
	private int _id;  //自增长
	/**
	 * The group sequence number is stored as text, so "02" and "2" are different values.
	 */
	private String GroupID;//：小组序号
	private String GroupName;//	小组名称
	private String TeamName;//	队名

	public int get_id() {
		return _id;
	}

	public void set_id(int id) {
		this._id = id;
	}

	public String getGroupID() {
		return GroupID;
	}

	public void setGroupID(String groupID) {
		GroupID = groupID;
	}

	public String getGroupName() {
		return GroupName;
	}

	public void setGroupName(String groupName) {
		GroupName = groupName;
	}

	public String getTeamName() {
		return TeamName;
	}

	public void setTeamName(String teamName) {
		TeamName = teamName;
	}
}
