/*
 * Holds one selectable entry: the strings checi, useTag, TeamValue and TrainSign, an int orderid
 * and a boolean flag, each with a getter and setter. flag starts false and orderid starts at 0.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.talnolia.toa.trainoffice2.wd.xlk.suying.entity.BaseEntity;

public class TiaoXuanCheCiEntity extends  BaseEntity{
	
	private String checi;
	private String useTag;
	private boolean flag;
	private String TeamValue;
	/**
	 * An int here, whereas TiaoXuanCheCiUploadEntity keeps orderid as a String.
	 */
	private int orderid;
	private String TrainSign;

	public String getTrainSign() {
		return TrainSign;
	}

	public void setTrainSign(String trainSign) {
		TrainSign = trainSign;
	}

	public int getOrderid() {
		return orderid;
	}

	public void setOrderid(int orderid) {
		this.orderid = orderid;
	}

	public String getTeamValue() {
		return TeamValue;
	}

	public void setTeamValue(String teamValue) {
		TeamValue = teamValue;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public String getCheci() {
		return checi;
	}

	public void setCheci(String checi) {
		this.checi = checi;
	}

	public String getUseTag() {
		return useTag;
	}

	public void setUseTag(String useTag) {
		this.useTag = useTag;
	}

	@Override
	public String toString() {
		// Prints five of the six fields; TrainSign does not appear in the output.
		return "TiaoXuanCheCiEntity{" +
				"checi='" + checi + '\'' +
				", useTag='" + useTag + '\'' +
				", flag=" + flag +
				", TeamValue='" + TeamValue + '\'' +
				", orderid=" + orderid +
				'}';
	}
}
