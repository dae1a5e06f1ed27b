/*
 * Plain bean for one timetable row that ties a train, named by TrainName and TrainSign, to a unit
 * and a station. It also holds arrival and start times and a Days value. Every value is a string
 * that passes through exactly as set.
 */
package com.talnolia.toa.trainoffice2.entity;

public class EntityTime extends EntityBase{	
	private static final long serialVersionUID = 6820424667151278613L;
	private int _id;
	private String TrainName;
	private String TrainSign;
	private String UnitCode;
	private String StationID;
	private String StationName;
	/**
	 * ArriveTime and StartTime are unparsed strings, so nothing here checks their format or that
	 * one is earlier than the other.
	 */
	private String ArriveTime;
	/**
	 * Days is a String, not a number; anything needing it numerically must parse it and handle
	 * null or non-numeric text.
	 */
	private String Days;
	private String StartTime;
	
	public int get_id() {
		return _id;
	}
	public void set_id(int _id) {
		this._id = _id;
	}
	public String getUnitCode() {
		return UnitCode;
	}
	public void setUnitCode(String unitCode) {
		UnitCode = unitCode;
	}
	public String getStationID() {
		return StationID;
	}
	public void setStationID(String stationID) {
		StationID = stationID;
	}
	public String getStationName() {
		return StationName;
	}
	public void setStationName(String stationName) {
		StationName = stationName;
	}
	public String getArriveTime() {
		return ArriveTime;
	}
	public void setArriveTime(String arriveTime) {
		ArriveTime = arriveTime;
	}
	public String getDays() {
		return Days;
	}
	public void setDays(String days) {
		Days = days;
	}
	public String getStartTime() {
		return StartTime;
	}
	public void setStartTime(String startTime) {
		StartTime = startTime;
	}
	public String getTrainName() {
		return TrainName;
	}
	public void setTrainName(String trainName) {
		TrainName = trainName;
	}
	public String getTrainSign() {
		return TrainSign;
	}
	public void setTrainSign(String trainSign) {
		TrainSign = trainSign;
	}
	
	
}
