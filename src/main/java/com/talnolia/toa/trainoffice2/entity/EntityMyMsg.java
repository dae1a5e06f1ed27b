/*
 * Mutable bean for one message: its content, an int type code, a send time kept as text, the
 * owning user id and an int that refers to a related system message. It carries no ORM
 * annotations, unlike the table-mapped entities beside it.
 */
package com.talnolia.toa.trainoffice2.entity;

public class EntityMyMsg extends EntityBase {
	private static final long serialVersionUID = 1L;
	private int _id;
	private String MsgContext;
	private int MsgType;//消息类型
	private String SendTime;
	private String UserID;
	private int ToSMsgID;//system_msg里的id ;
	
	public int getMsgType() {
		return MsgType;
	}
	public void setMsgType(int msgType) {
		MsgType = msgType;
	}
	public String getUserID() {
		return UserID;
	}
	public void setUserID(String userID) {
		UserID = userID;
	}
	/**
	 * getId and setId read and write the private _id field; the accessor names drop the
	 * underscore, so tools that match accessors to field names see different names.
	 */
	public int getId() {
		return _id;
	}
	public void setId(int id) {
		this._id = id;
	}
	public String getMsgContext() {
		return MsgContext;
	}
	public void setMsgContext(String msgContext) {
		MsgContext = msgContext;
	}
	public String getSendTime() {
		return SendTime;
	}
	public void setSendTime(String sendTime) {
		SendTime = sendTime;
	}
	public int getToSMsgID() {
		return ToSMsgID;
	}
	public void setToSMsgID(int toSMsgID) {
		ToSMsgID = toSMsgID;
	}
}
