/*
 * Holds three strings, orderid, teamid and train, with getters and setters. Unlike most classes
 * here, it does not extend BaseEntity.
 */
package com.talnolia.toa.trainoffice2.entity;

public class TiaoXuanCheCiUploadEntity {

	private String orderid;
	
	private String teamid;
	
	private String train;

	public String getTeamid() {
		return teamid;
	}

	public void setTeamid(String teamid) {
		this.teamid = teamid;
	}

	public String getTrain() {
		return train;
	}

	public void setTrain(String train) {
		this.train = train;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
}
