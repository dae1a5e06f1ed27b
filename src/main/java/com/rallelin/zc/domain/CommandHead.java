/*
 * Holds the parameters of one command: two ids, a timestamp, a download mode, two timeouts, a set
 * of gprs_ values, table and file names, a base-data flag and a station number. Every member is a
 * plain getter or setter with no checks, so values are stored exactly as given and any validation
 * must happen in the code that fills or reads it. Fields without an initializer keep Java defaults
 * until set: numbers are 0, baseDataFlag is false, and the String fields other than
 * gprs_phone_number and station_no are null.
 */
package com.rallelin.zc.domain;

public class CommandHead {
	/**
	 * Kept as a short, so an int id above 32767 cast down by a caller wraps to a negative value
	 * before it is stored here.
	 */
	private short command_id;
	private short factroy_id;
	private int client_id;
	/**
	 * Stored as a raw long; no unit or epoch is enforced here.
	 */
	private long time_long;
	private int down_mode;
	private int cmdTimeOut;
	private int fileTimeOut;
	private short gprs_cmd_code;
	private short gprs_net_type;
	private String gprs_dst_ip;
	private short gprs_dst_port_code;
	/**
	 * Starts as the empty string, unlike gprs_dst_ip, so reading it before any set returns ""
	 * rather than null.
	 */
	private String gprs_phone_number = "";
	private String table_name ;
	private String file_name;
	private String file_path;
	private boolean baseDataFlag = false;
	/**
	 * Also defaults to the empty string, while table_name, file_name and file_path have no
	 * initializer and read as null until set.
	 */
	private String station_no="";
	
	public boolean getBaseDataFlag() {
		return baseDataFlag;
	}

	public int getClient_id() {
		return client_id;
	}

	public int getCmdTimeOut() {
		return cmdTimeOut;
	}

	public short getCommand_id() {
		return command_id;
	}

	public int getDown_mode() {
		return down_mode;
	}

	public short getFactroy_id() {
		return factroy_id;
	}

	public int getFileTimeOut() {
		return fileTimeOut;
	}

	public String getFile_name() {
		return file_name;
	}

	public String getFile_path() {
		return file_path;
	}

	public short getGprs_cmd_code() {
		return gprs_cmd_code;
	}

	public String getGprs_dst_ip() {
		return gprs_dst_ip;
	}

	public short getGprs_dst_port_code() {
		return gprs_dst_port_code;
	}

	public short getGprs_net_type() {
		return gprs_net_type;
	}

	public String getGprs_phone_number() {
		return gprs_phone_number;
	}

	public String getStation_no() {
		return station_no;
	}

	public String getTable_name() {
		return table_name;
	}

	public long getTime_long() {
		return time_long;
	}

	public void setBaseDataFlag(boolean baseDataFlag) {
		this.baseDataFlag = baseDataFlag;
	}

	public void setClient_id(int client_id) {
		this.client_id = client_id;
	}

	public void setCmdTimeOut(int cmdTimeOut) {
		this.cmdTimeOut = cmdTimeOut;
	}

	public void setCommand_id(short command_id) {
		this.command_id = command_id;
	}

	public void setDown_mode(int down_mode) {
		this.down_mode = down_mode;
	}

	public void setFactroy_id(short factroy_id) {
		this.factroy_id = factroy_id;
	}

	public void setFileTimeOut(int fileTimeOut) {
		this.fileTimeOut = fileTimeOut;
	}

	public void setFile_name(String file_name) {
		this.file_name = file_name;
	}

	public void setFile_path(String file_path) {
		this.file_path = file_path;
	}

	public void setGprs_cmd_code(short gprs_cmd_code) {
		this.gprs_cmd_code = gprs_cmd_code;
	}

	public void setGprs_dst_ip(String gprs_dst_ip) {
		this.gprs_dst_ip = gprs_dst_ip;
	}

	public void setGprs_dst_port_code(short gprs_dst_port_code) {
		this.gprs_dst_port_code = gprs_dst_port_code;
	}

	public void setGprs_net_type(short gprs_net_type) {
		this.gprs_net_type = gprs_net_type;
	}

	public void setGprs_phone_number(String gprs_phone_number) {
		this.gprs_phone_number = gprs_phone_number;
	}

	public void setStation_no(String station_no) {
		this.station_no = station_no;
	}

	public void setTable_name(String table_name) {
		this.table_name = table_name;
	}

	public void setTime_long(long time_long) {
		this.time_long = time_long;
	}
	
}
