/*
 * A mutable data holder of nineteen string fields, each read and written only through its own
 * getter and setter, with no validation, conversion or logic between them. Sixteen fields come in
 * pairs, one name plain and one with a new prefix, such as coach_no and newcoach_no or train_code
 * and newtrain_code. One object therefore carries two parallel sets of coach, seat, station and
 * date values side by side, while data1, data2 and data3 stand alone. Every field starts as null,
 * and a setter accepts null or any text, including an empty string.
 */
package com.elravia.zjj.kyzc2018.bean;

public class SeatExchangeBean {
	/**
	 * The three dataN fields have no pair and no rule in this class; whatever a caller sets is
	 * returned unchanged.
	 */
	private String data1;
	/**
	 * Fields with the new prefix mirror the unprefixed fields below them name for name. Nothing
	 * here keeps a pair consistent, so setting one side never changes the other.
	 */
	private String newcoach_no;
	private String newseat_type_name;
	private String newseat_info;
	private String newend_station_name;
	private String newtrain_code;
	private String coach_level_name;
	private String seat_type_name;
	private String train_code;
	private String data3;
	private String end_station_name;
	private String newcoach_level_name;
	/**
	 * Dates are stored as plain strings; no format is parsed or checked, so any text is kept as
	 * given.
	 */
	private String newstart_date;
	private String data2;
	private String coach_no;
	private String start_station_name;
	private String newstart_station_name;
	private String start_date;
	private String seat_info;
	
	/**
	 * Accessors are not in field order; each one simply returns or replaces its single field.
	 */
	public String getNewstart_station_name() {
		return newstart_station_name;
	}
	public void setNewstart_station_name(String newstart_station_name) {
		this.newstart_station_name = newstart_station_name;
	}
	public String getCoach_no() {
		return coach_no;
	}
	public void setCoach_no(String coach_no) {
		this.coach_no = coach_no;
	}
	public String getData1() {
		return data1;
	}
	public void setData1(String data1) {
		this.data1 = data1;
	}
	public String getNewcoach_level_name() {
		return newcoach_level_name;
	}
	public void setNewcoach_level_name(String newcoach_level_name) {
		this.newcoach_level_name = newcoach_level_name;
	}
	public String getNewstart_date() {
		return newstart_date;
	}
	public void setNewstart_date(String newstart_date) {
		this.newstart_date = newstart_date;
	}
	public String getData2() {
		return data2;
	}
	public void setData2(String data2) {
		this.data2 = data2;
	}
	public String getEnd_station_name() {
		return end_station_name;
	}
	public void setEnd_station_name(String end_station_name) {
		this.end_station_name = end_station_name;
	}
	public String getData3() {
		return data3;
	}
	public void setData3(String data3) {
		this.data3 = data3;
	}
	public String getNewcoach_no() {
		return newcoach_no;
	}
	public void setNewcoach_no(String newcoach_no) {
		this.newcoach_no = newcoach_no;
	}
	public String getNewseat_type_name() {
		return newseat_type_name;
	}
	public void setNewseat_type_name(String newseat_type_name) {
		this.newseat_type_name = newseat_type_name;
	}
	public String getStart_station_name() {
		return start_station_name;
	}
	public void setStart_station_name(String start_station_name) {
		this.start_station_name = start_station_name;
	}
	public String getNewseat_info() {
		return newseat_info;
	}
	public void setNewseat_info(String newseat_info) {
		this.newseat_info = newseat_info;
	}
	public String getNewend_station_name() {
		return newend_station_name;
	}
	public void setNewend_station_name(String newend_station_name) {
		this.newend_station_name = newend_station_name;
	}
	
	public String getNewtrain_code() {
		return newtrain_code;
	}
	public void setNewtrain_code(String newtrain_code) {
		this.newtrain_code = newtrain_code;
	}
	public String getSeat_info() {
		return seat_info;
	}
	public void setSeat_info(String seat_info) {
		this.seat_info = seat_info;
	}
	/**
	 * @return the coach_level_name
	 */
	public String getCoach_level_name() {
		return coach_level_name;
	}
	/**
	 * @param coach_level_name the coach_level_name to set
	 */
	public void setCoach_level_name(String coach_level_name) {
		this.coach_level_name = coach_level_name;
	}
	/**
	 * @return the seat_type_name
	 */
	public String getSeat_type_name() {
		return seat_type_name;
	}
	/**
	 * @param seat_type_name the seat_type_name to set
	 */
	public void setSeat_type_name(String seat_type_name) {
		this.seat_type_name = seat_type_name;
	}
	/**
	 * @return the start_date
	 */
	public String getStart_date() {
		return start_date;
	}
	/**
	 * @param start_date the start_date to set
	 */
	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}
	/**
	 * @return the train_code
	 */
	public String getTrain_code() {
		return train_code;
	}
	/**
	 * @param train_code the train_code to set
	 */
	public void setTrain_code(String train_code) {
		this.train_code = train_code;
	}

}
