/*
 * Holds one network message header as a Serializable bean: total size, device, command and number
 * ids, a state, a server file path, a factory id and a block of GPRS framing values (start and end
 * markers, transfer type, an 11-byte phone number, command code, info length, source and
 * destination addresses, ports, net type and check value). It has no logic: each getter returns
 * its field and each setter overwrites it, so filling the header and turning it into bytes or back
 * is done by callers.
 */
package com.rallelin.zc.domain;

import java.io.Serializable;

/**
 * 网络消息头对象
 */
public class MessageHead implements Serializable {

	/**
	 * Fixed stream id, so serialized headers still match this class as long as the id is
	 * unchanged.
	 */
	private static final long serialVersionUID = -2838459658123106278L;
	/**
	 * 总大小
	 */
	private short all_size;
	/**
	 * 设备号
	 */
	private int client_id;
	/**
	 * 命令号
	 */
	private short command_id;
	/**
	 * 数字ID
	 */
	private int number_id;
	/**
	 * 车次状态
	 */
	private short state;
	/**
	 * 服务器文件路径
	 */
	private String server_filePath;
	/**
	 * 车厂号
	 */
	private short factroy_id;
	/**
	 * GPRS报文起始位
	 */
	private short gprs_frame_start;
	/**
	 * GPRS数据转发类型
	 */
	private byte gprs_trans_type;

	/**
	 * Starts as 11 zero bytes, but the setter can replace it with an array of any length or with
	 * null.
	 */
	private byte[] gprs_phone_number = new byte[11];

	/**
	 * GPRS命令码
	 */
	private byte gprs_cmd_code;
	/**
	 * GPRS信息长度
	 */
	private short gprs_info_length;
	/**
	 * GPRS消息来源ip
	 */
	private int gprs_src_ip;
	/**
	 * GPRS消息来时ip长度
	 */
	private byte gprs_src_ip_len;
	/**
	 * GPRS消息来时端口
	 */
	private byte gprs_src_port_code;
	/**
	 * GPRS消息去时ip
	 */
	private int gprs_dst_ip;
	/**
	 * GPRS消息去时ip长度
	 */
	private byte gprs_dst_ip_len;
	/**
	 * GPRS消息去时端口
	 */
	private byte gprs_dst_port_code;
	/**
	 * GPRS网络类型
	 */
	private byte gprs_net_type;
	
	/**
	 * GPRS检验值
	 */
	private short gprs_crc;
	/**
	 * GPRS报文结束位
	 */
	private short gprs_frame_end;

	/**
	 * Short is signed, so a total above 32767 cannot be held; a raw 16-bit 0xFFFF reads back as
	 * -1, and (getAll_size() & 0xFFFF) gives 65535.
	 */
	public short getAll_size() {
		return all_size;
	}

	public int getClient_id() {
		return client_id;
	}

	public short getCommand_id() {
		return command_id;
	}

	public short getFactroy_id() {
		return factroy_id;
	}

	public byte getGprs_cmd_code() {
		return gprs_cmd_code;
	}

	public short getGprs_crc() {
		return gprs_crc;
	}

	public int getGprs_dst_ip() {
		return gprs_dst_ip;
	}

	public byte getGprs_dst_ip_len() {
		return gprs_dst_ip_len;
	}

	/**
	 * Byte is signed: a port code of 0xC8 reads as -56, and masking with & 0xFF gives 200.
	 */
	public byte getGprs_dst_port_code() {
		return gprs_dst_port_code;
	}

	public short getGprs_frame_end() {
		return gprs_frame_end;
	}

	public short getGprs_frame_start() {
		return gprs_frame_start;
	}

	public short getGprs_info_length() {
		return gprs_info_length;
	}

	public byte getGprs_net_type() {
		return gprs_net_type;
	}

	/**
	 * Returns the stored array itself, so writing into it changes this header.
	 */
	public byte[] getGprs_phone_number() {
		return gprs_phone_number;
	}

	/**
	 * The address is packed in an int; when its high byte is above 127 the int is negative.
	 */
	public int getGprs_src_ip() {
		return gprs_src_ip;
	}

	public byte getGprs_src_ip_len() {
		return gprs_src_ip_len;
	}

	public byte getGprs_src_port_code() {
		return gprs_src_port_code;
	}

	public byte getGprs_trans_type() {
		return gprs_trans_type;
	}

	public int getNumber_id() {
		return number_id;
	}

	/**
	 * Unlike the numeric fields, which start at 0, this is null until set.
	 */
	public String getServer_filePath() {
		return server_filePath;
	}

	public short getState() {
		return state;
	}

	public void setAll_size(short all_size) {
		this.all_size = all_size;
	}

	public void setClient_id(int client_id) {
		this.client_id = client_id;
	}

	public void setCommand_id(short command_id) {
		this.command_id = command_id;
	}

	public void setFactroy_id(short factroy_id) {
		this.factroy_id = factroy_id;
	}

	public void setGprs_cmd_code(byte gprs_cmd_code) {
		this.gprs_cmd_code = gprs_cmd_code;
	}

	public void setGprs_crc(short gprs_crc) {
		this.gprs_crc = gprs_crc;
	}

	public void setGprs_dst_ip(int gprs_dst_ip) {
		this.gprs_dst_ip = gprs_dst_ip;
	}

	public void setGprs_dst_ip_len(byte gprs_dst_ip_len) {
		this.gprs_dst_ip_len = gprs_dst_ip_len;
	}

	public void setGprs_dst_port_code(byte gprs_dst_port_code) {
		this.gprs_dst_port_code = gprs_dst_port_code;
	}

	public void setGprs_frame_end(short gprs_frame_end) {
		this.gprs_frame_end = gprs_frame_end;
	}

	public void setGprs_frame_start(short gprs_frame_start) {
		this.gprs_frame_start = gprs_frame_start;
	}

	public void setGprs_info_length(short gprs_info_length) {
		this.gprs_info_length = gprs_info_length;
	}

	public void setGprs_net_type(byte gprs_net_type) {
		this.gprs_net_type = gprs_net_type;
	}

	/**
	 * Stores the given reference as is, with no copy and no length check.
	 */
	public void setGprs_phone_number(byte[] gprs_phone_number) {
		this.gprs_phone_number = gprs_phone_number;
	}

	public void setGprs_src_ip(int gprs_src_ip) {
		this.gprs_src_ip = gprs_src_ip;
	}

	public void setGprs_src_ip_len(byte gprs_src_ip_len) {
		this.gprs_src_ip_len = gprs_src_ip_len;
	}

	public void setGprs_src_port_code(byte gprs_src_port_code) {
		this.gprs_src_port_code = gprs_src_port_code;
	}

	public void setGprs_trans_type(byte gprs_trans_type) {
		this.gprs_trans_type = gprs_trans_type;
	}

	public void setNumber_id(int number_id) {
		this.number_id = number_id;
	}

	public void setServer_filePath(String server_filePath) {
		this.server_filePath = server_filePath;
	}

	public void setState(short state) {
		this.state = state;
	}

}
