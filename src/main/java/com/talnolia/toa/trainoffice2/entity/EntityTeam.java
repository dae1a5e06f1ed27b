/*
 * Plain bean for one team: a local int id plus a team id, a team name and a department code kept
 * as strings, with getters and setters that do no validation.
 */
package com.talnolia.toa.trainoffice2.entity;

public class EntityTeam extends EntityBase {

	private static final long serialVersionUID = -6134345740760103057L;
	private int _id;
	private String TeamID;
	private String TeamName;
	private String DeptCode;
	
	public int get_id() {
		return _id;
	}
	public void set_id(int _id) {
		this._id = _id;
	}
	public String getTeamID() {
		return TeamID;
	}
	public void setTeamID(String teamID) {
		TeamID = teamID;
	}
	public String getTeamName() {
		return TeamName;
	}
	public void setTeamName(String teamName) {
		TeamName = teamName;
	}
	public String getDeptCode() {
		return DeptCode;
	}
	public void setDeptCode(String deptCode) {
		DeptCode = deptCode;
	}
	
}
