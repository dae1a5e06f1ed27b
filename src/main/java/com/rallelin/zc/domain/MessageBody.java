/*
 * Holds one unit of a message: a short tag and dataType, a tag name, the raw bytes and a separate
 * data_size.
 */
package com.rallelin.zc.domain;

import java.io.Serializable;

public class MessageBody implements Serializable {


	private static final long serialVersionUID = 8687075606566597166L;
	private short tag;
	/**
	 * Set on its own; nothing here ties it to byteData.length.
	 */
	private short data_size;
	private short dataType;
	private String tagName="";
	/**
	 * Null until set, unlike tagName, which starts as the empty string.
	 */
	private byte [] byteData = null;
	
	
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public byte[] getByteData() {
		return byteData;
	}
	public short getDataType() {
		return dataType;
	}
	public short getData_size() {
		return data_size;
	}
	public short getTag() {
		return tag;
	}
	public String getTagName() {
		return tagName;
	}
	public void setByteData(byte[] byteData) {
		this.byteData = byteData;
	}
	public void setDataType(short dataType) {
		this.dataType = dataType;
	}
	public void setData_size(short data_size) {
		this.data_size = data_size;
	}
	public void setTag(short tag) {
		this.tag = tag;
	}
	public void setTagName(String tagName) {
		this.tagName = tagName;
	}	
}
