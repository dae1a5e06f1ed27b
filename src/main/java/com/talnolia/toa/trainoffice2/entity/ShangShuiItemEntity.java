/*
 * Holds one item as ten String fields with plain getters and setters and no ORMLite annotations.
 * Every field starts as an empty string, so each getter returns "" on a new object until a setter
 * runs. A setter given null replaces that default with null.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.talnolia.toa.trainoffice2.wd.xlk.suying.entity.BaseEntity;

public class ShangShuiItemEntity extends BaseEntity{
	private String ZtCheCi = "";
	private String ShiFaTime = "";
	private String Chemeid = "";
	private String waterStationName = "";
	/**
	 * The jh-prefixed pair and the sj-prefixed pair below are separate fields; no method here
	 * copies one to the other or compares them.
	 */
	private String jhWather_coach = "";
	private String jhWaterNum = "";
	private String sjWaterNum = "";
	private String sjWather_coach = "";
	private String jstime = "";
	/**
	 * Last of the ten fields. Like the rest, it takes any text with no length or format check.
	 */
	private String other = "";

	public String getZtCheCi() {
		return ZtCheCi;
	}

	public void setZtCheCi(String ztCheCi) {
		ZtCheCi = ztCheCi;
	}

	public String getShiFaTime() {
		return ShiFaTime;
	}

	public void setShiFaTime(String shiFaTime) {
		ShiFaTime = shiFaTime;
	}

	public String getChemeid() {
		return Chemeid;
	}

	public void setChemeid(String chemeid) {
		Chemeid = chemeid;
	}

	public String getWaterStationName() {
		return waterStationName;
	}

	public void setWaterStationName(String waterStationName) {
		this.waterStationName = waterStationName;
	}

	public String getJhWather_coach() {
		return jhWather_coach;
	}

	public void setJhWather_coach(String jhWather_coach) {
		this.jhWather_coach = jhWather_coach;
	}

	public String getJhWaterNum() {
		return jhWaterNum;
	}

	public void setJhWaterNum(String jhWaterNum) {
		this.jhWaterNum = jhWaterNum;
	}

	public String getSjWaterNum() {
		return sjWaterNum;
	}

	public void setSjWaterNum(String sjWaterNum) {
		this.sjWaterNum = sjWaterNum;
	}

	public String getSjWather_coach() {
		return sjWather_coach;
	}

	public void setSjWather_coach(String sjWather_coach) {
		this.sjWather_coach = sjWather_coach;
	}

	public String getJstime() {
		return jstime;
	}

	public void setJstime(String jstime) {
		this.jstime = jstime;
	}

	public String getOther() {
		return other;
	}

	public void setOther(String other) {
		this.other = other;
	}
}
