/*
 * Holds one protocol message: begin and end markers, data length, status, command number and the
 * list of tagged command fields. The two-argument form sets only the markers and keeps an empty
 * list. The three-argument form sets markers 4098 and 4099 and stores the given list itself, not a
 * copy. dataLength is never derived here and stays 0 until setDataLength.
 */
package com.rallelin.zcrpc.udpClient.parts;

import java.util.ArrayList;
import java.util.List;

/**
 * 协议包装类
 */
public class MsgInfors {

	/**
	 * ZCRPC协议规定，开始
	 */
	private short begin;
	/**
	 * ZCRPC协议规定，数据长度
	 */
	private short dataLength;
	/**
	 * ZCRPC协议规定，状态
	 */
	private short status;
	/**
	 * ZCRPC协议规定，命令号
	 */
	private short cmdNo;
	/**
	 * ZCRPC协议规定，结束
	 */
	private short end;
	/**
	 * ZCRPC协议规定，数据
	 */
	private List<ICmdBody> data= new ArrayList<ICmdBody>();

	public MsgInfors(short begin, short end) {
		this.begin = begin;
		this.end = end;
	}

	public MsgInfors(short status, short cmdNo, List<ICmdBody> data6) {
		this.status = status;
		this.cmdNo = cmdNo;
		this.data = data6;
		this.begin = 4098;
		this.end = 4099;
	}

	public short getBegin() {
		return begin;
	}

	public void setBegin(short begin) {
		this.begin = begin;
	}

	/**
	 * 
	 * @return 数据区的长度
	 */
	public short getDataLength() {
		return dataLength;
	}

	public void setDataLength(short dataLength) {
		this.dataLength = dataLength;
	}

	/**
	 * 状态
	 * 
	 * @return 0:正常 ,非0异常
	 */
	public short getStatus() {
		return status;
	}

	public void setStatus(short status) {
		this.status = status;
	}

	public short getCmdNo() {
		return cmdNo;
	}

	public void setCmdNo(short cmdNo) {
		this.cmdNo = cmdNo;
	}

	public short getEnd() {
		return end;
	}

	public void setEnd(short end) {
		this.end = end;
	}

	public List<ICmdBody> getData() {
		return data;
	}

	public void setData(List<ICmdBody> data) {
		this.data = data;
	}

}
