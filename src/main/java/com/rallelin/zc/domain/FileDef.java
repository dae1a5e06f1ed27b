/*
 * Describes one file transfer and tracks its progress: the file's identity (table, name, path,
 * station), the declaration values carried in tags (session id, sizes, block size, wait time,
 * window size, compress flag), counters for frames and windows, and two 100-byte sequence-id
 * buffers. All members are plain accessors with no checks, so the counters are only as consistent
 * as the code that updates them. The byte-array getters return the stored arrays themselves, so
 * writes through them change this object's buffers.
 */
package com.rallelin.zc.domain;

import java.io.Serializable;

public class FileDef implements Serializable{


	private static final long serialVersionUID = 4379637595383417880L;
	
	private boolean baseDataFlag = false;  //是否检查基础数据
	/**
	 * station_no and file_path, like the other String fields here, start empty rather than null.
	 */
	private String station_no="";
	private int down_mode = 0; //下载模式
	private String table_name ="";			    //表名
	private String file_name = "";				//文件名
	private String file_path="";
	/**
	 * The frame and window counters start at 0; nothing here keeps arrive_amount within
	 * all_file_amount or window_yet_amount within window_file_amount.
	 */
	private int all_file_amount ;			    //文件总帧数   
	private int window_file_amount ;			    //总窗口数   
	private int window_yet_amount ;			//已下载的窗口数
	private int arrive_amount ;			//已下载的帧数   
	private int yet_amount ;			//已下载的死帧数
	
	//文件声明行的标识
	private int tag_session_id;		//会话实例号
	/**
	 * Stored as an int although the tag length noted for each of these fields is 1, 2 or 4 bytes;
	 * the setters accept any int.
	 */
	private int tag_file_size ;		//文件原始大小,tag字段ZC1025，长度4
	private int tag_file_data_size ;    //文件数据区大小 -- ZC1022，长度2
	private int tag_file_blk_size ;				//文件数据块大小-- ZC1023，长度2
	private int tag_term_wait_time ;	//ZC1031，长度1
	private int tag_window_size;		//ZC1032，长度1
	private int tag_compress_flag;      //ZC1024，长度1
	
	/**
	 * Both buffers are allocated at 100 bytes per instance and start all zero; a setter may swap
	 * in an array of any length, or null.
	 */
	private byte [] lackSequenceIds  = new byte[100]; //遗漏 已经延迟了一个周期的文件帧ID的数组
	private byte [] requestSequenceIds  = new byte[100]; //延迟一个周期请求帧
	
	/**
	 * Static accessor returning the serialization version constant.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public int getAll_file_amount() {
		return all_file_amount;
	}
	public int getArrive_amount() {
		return arrive_amount;
	}
	/**
	 * Named with get rather than is, and returns the boolean that setBaseDataFlag stores, false by
	 * default.
	 */
	public boolean getBaseDataFlag() {
		return baseDataFlag;
	}
	public int getDown_mode() {
		return down_mode;
	}
	public String getFile_name() {
		return file_name;
	}
	public String getFile_path() {
		return file_path;
	}
	/**
	 * Returns the live array, not a copy.
	 */
	public byte[] getLackSequenceIds() {
		return lackSequenceIds;
	}
	public byte[] getRequestSequenceIds() {
		return requestSequenceIds;
	}
	public String getStation_no() {
		return station_no;
	}
	public String getTable_name() {
		return table_name;
	}
	public int getTag_compress_flag() {
		return tag_compress_flag;
	}
	public int getTag_file_blk_size() {
		return tag_file_blk_size;
	}
	public int getTag_file_data_size() {
		return tag_file_data_size;
	}
	public int getTag_file_size() {
		return tag_file_size;
	}
	public int getTag_session_id() {
		return tag_session_id;
	}
	public int getTag_term_wait_time() {
		return tag_term_wait_time;
	}
	public int getTag_window_size() {
		return tag_window_size;
	}
	public int getWindow_file_amount() {
		return window_file_amount;
	}
	public int getWindow_yet_amount() {
		return window_yet_amount;
	}
	public int getYet_amount() {
		return yet_amount;
	}
	public void setAll_file_amount(int all_file_amount) {
		this.all_file_amount = all_file_amount;
	}
	public void setArrive_amount(int arrive_amount) {
		this.arrive_amount = arrive_amount;
	}
	public void setBaseDataFlag(boolean baseDataFlag) {
		this.baseDataFlag = baseDataFlag;
	}
	public void setDown_mode(int down_mode) {
		this.down_mode = down_mode;
	}
	public void setFile_name(String file_name) {
		this.file_name = file_name;
	}
	public void setFile_path(String file_path) {
		this.file_path = file_path;
	}
	public void setLackSequenceIds(byte[] lackSequenceIds) {
		this.lackSequenceIds = lackSequenceIds;
	}
	public void setRequestSequenceIds(byte[] requestSequenceIds) {
		this.requestSequenceIds = requestSequenceIds;
	}
	public void setStation_no(String station_no) {
		this.station_no = station_no;
	}
	public void setTable_name(String table_name) {
		this.table_name = table_name;
	}
	public void setTag_compress_flag(int tag_compress_flag) {
		this.tag_compress_flag = tag_compress_flag;
	}
	public void setTag_file_blk_size(int tag_file_blk_size) {
		this.tag_file_blk_size = tag_file_blk_size;
	}
	public void setTag_file_data_size(int tag_file_data_size) {
		this.tag_file_data_size = tag_file_data_size;
	}
	public void setTag_file_size(int tag_file_size) {
		this.tag_file_size = tag_file_size;
	}
	public void setTag_session_id(int tag_session_id) {
		this.tag_session_id = tag_session_id;
	}
	public void setTag_term_wait_time(int tag_term_wait_time) {
		this.tag_term_wait_time = tag_term_wait_time;
	}
	public void setTag_window_size(int tag_window_size) {
		this.tag_window_size = tag_window_size;
	}
	public void setWindow_file_amount(int window_file_amount) {
		this.window_file_amount = window_file_amount;
	}
	public void setWindow_yet_amount(int window_yet_amount) {
		this.window_yet_amount = window_yet_amount;
	}
	public void setYet_amount(int yet_amount) {
		this.yet_amount = yet_amount;
	}

}
