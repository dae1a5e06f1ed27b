/*
 * Holds one tagged value: a tag number, a name, a dataType code and one slot per content type
 * (String, byte, int, short, byte array, char). Nothing links dataType to the slot that is filled,
 * so readers must choose the matching getter themselves; unused slots keep their defaults.
 */
package com.rallelin.zc.domain;

import java.io.Serializable;

public class CommandTag implements Serializable{

	private static final long serialVersionUID = 7986654272175850648L;
	
	private short dataType;
	private short tag;
	private String tagName;
	/**
	 * stringContent and byteArrContent start empty rather than null, so reading an unset one gives
	 * "" or a zero-length array; tagName has no initializer and reads as null.
	 */
	private String stringContent="";
	private byte byteContent;
	private int intContent;
	private short shortContent;
	private byte[] byteArrContent=new byte[0];
	private char charContent;
	public byte[] getByteArrContent() {
		return byteArrContent;
	}
	public byte getByteContent() {
		return byteContent;
	}
	public char getCharContent() {
		return charContent;
	}
	public short getDataType() {
		return dataType;
	}
	public int getIntContent() {
		return intContent;
	}
	public short getShortContent() {
		return shortContent;
	}
	public String getStringContent() {
		return stringContent;
	}
	public short getTag() {
		return tag;
	}
	public String getTagName() {
		return tagName;
	}
	public void setByteArrContent(byte[] byteArrContent) {
		this.byteArrContent = byteArrContent;
	}
	public void setByteContent(byte byteContent) {
		this.byteContent = byteContent;
	}
	public void setCharContent(char charContent) {
		this.charContent = charContent;
	}
	public void setDataType(short dataType) {
		this.dataType = dataType;
	}
	public void setIntContent(int intContent) {
		this.intContent = intContent;
	}
	public void setShortContent(short shortContent) {
		this.shortContent = shortContent;
	}
	public void setStringContent(String stringContent) {
		this.stringContent = stringContent;
	}
	public void setTag(short tag) {
		this.tag = tag;
	}
	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

}
