/*
 * One stop in a train's timetable, held as plain string fields: train, station order, name and
 * code, arrival and departure times, day difference and run date. Every field starts as an empty
 * string, so a new instance returns "" rather than null until a setter is given null. Times and
 * dates stay text here and are never parsed or checked. Unlike the other domain beans it does not
 * implement Serializable.
 */
package com.rallelin.zc.domain;

/**
 * 停车时刻
 */
public class StopTime {

	/**
	 * 车次号 train number
	 */
	private String train_no = "";
	/**
	 * 车站序号 station order
	 */
	private String station_no = "";
	/**
	 * 车站名 station name
	 */
	private String station_name = "";
	/**
	 * 车站代码 station code
	 */
	private String station_telecode = "";
	/**
	 * 到达时间 arrive time
	 */
	private String arrive_time = "";
	/**
	 * 出发时间 departure time
	 */
	private String start_time = "";
	/**
	 * 天数差 day difference
	 */
	private String day_difference = "";
	/**
	 * 行驶日期 start train date
	 */
	private String start_train_date = "";

	/**
	 * Returned as stored; no format is enforced, so callers that compare or sort times must parse
	 * them.
	 */
	public String getArrive_time() {
		return arrive_time;
	}

	/**
	 * Also a string, so callers must convert it before adding it to a date.
	 */
	public String getDay_difference() {
		return day_difference;
	}

	public String getStart_time() {
		return start_time;
	}

	public String getStart_train_date() {
		return start_train_date;
	}

	public String getStation_name() {
		return station_name;
	}

	public String getStation_no() {
		return station_no;
	}

	public String getStation_telecode() {
		return station_telecode;
	}

	public String getTrain_no() {
		return train_no;
	}

	public void setArrive_time(String arrive_time) {
		this.arrive_time = arrive_time;
	}

	public void setDay_difference(String day_difference) {
		this.day_difference = day_difference;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public void setStart_train_date(String start_train_date) {
		this.start_train_date = start_train_date;
	}

	public void setStation_name(String station_name) {
		this.station_name = station_name;
	}

	public void setStation_no(String station_no) {
		this.station_no = station_no;
	}

	public void setStation_telecode(String station_telecode) {
		this.station_telecode = station_telecode;
	}

	/**
	 * Accepts null, which ends the empty-string default for this field.
	 */
	public void setTrain_no(String train_no) {
		this.train_no = train_no;
	}

}
