/*
 * Holds one team and group pairing as four strings plus an order id, with plain getters and
 * setters and no ORMLite annotations. Every field starts null until its setter runs.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.talnolia.toa.trainoffice2.wd.xlk.suying.entity.BaseEntity;

public class BanZuNameEntity extends BaseEntity {
	
	private String TeamValue;
	private String TeamName;
	private String GroupValue;
	private String GroupName;
	/**
	 * Kept as a String here, while TiaoXuanCheCiEntity stores its orderid as an int.
	 */
	private String orderid;
	
	public String getOrderid() {
		return orderid;
	}
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
	public String getTeamValue() {
		return TeamValue;
	}
	public void setTeamValue(String teamValue) {
		TeamValue = teamValue;
	}
	public String getTeamName() {
		return TeamName;
	}
	public void setTeamName(String teamName) {
		TeamName = teamName;
	}
	public String getGroupValue() {
		return GroupValue;
	}
	public void setGroupValue(String groupValue) {
		GroupValue = groupValue;
	}
	public String getGroupName() {
		return GroupName;
	}
	public void setGroupName(String groupName) {
		GroupName = groupName;
	}
	
	
}
