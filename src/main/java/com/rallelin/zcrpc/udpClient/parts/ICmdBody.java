/*
 * Contract for one tagged command field carried in a message's data list.
 */
package com.rallelin.zcrpc.udpClient.parts;

/**
 * 传输指令
 */
public interface ICmdBody {

	short getTag();

	void setTagByte(short tag_length, byte[] tagData);

	byte[] getTagByte();

	Object getTagContext();

	String getTagName();

	byte[] getCmdData();

}
