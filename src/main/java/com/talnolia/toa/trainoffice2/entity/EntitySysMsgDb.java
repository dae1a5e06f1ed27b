/*
 * ORMLite-mapped table EntitySysMsgDb, one row per received system message, keyed by a generated
 * int. Each row holds the content, receive and send times as strings, an int state, the target
 * user id, and five sender fields: name, position, department code, bureau code and id. The class
 * only stores values; it checks, converts and links nothing.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

@DatabaseTable(tableName = "EntitySysMsgDb")
public class EntitySysMsgDb extends BaseEntity{
	private static final long serialVersionUID = 1L;
	/**
	 * ORMLite fills _id from the database when the row is created, so a new object holds 0 until
	 * it is inserted and callers should leave it unset before create.
	 */
	@DatabaseField(generatedId = true)
	private int _id;
	@DatabaseField
	private String MsgContext;
	/**
	 * Receive and send times are plain strings; this class fixes no format for them and does not
	 * check that one comes before the other.
	 */
	@DatabaseField
	private String MsgReceiveTime;
	@DatabaseField
	private String MsgSendTime;
	/**
	 * MsgState is a primitive int, so a row saved without setting it stores 0 rather than null.
	 */
	@DatabaseField
	private int MsgState;
	@DatabaseField
	private String MsgToUserID;
	/**
	 * No columnName is given on any field, so ORMLite uses the field names, underscores included,
	 * as column names; renaming a field here changes the column it maps to.
	 */
	@DatabaseField
	private String from_people_name;        //发送方姓名
	@DatabaseField
	private String from_people_position;   //发送方职位
	@DatabaseField
	private String from_people_deptcode;   //发送方部门
	@DatabaseField
	private String from_people_bureaucode; //发送方所属局
	@DatabaseField
	private String from_peopleid;  		   //发送方id

	public int get_id() {
		return _id;
	}
	public void set_id(int _id) {
		this._id = _id;
	}
	public String getMsgContext() {
		return MsgContext;
	}
	public void setMsgContext(String msgContext) {
		MsgContext = msgContext;
	}
	public String getMsgReceiveTime() {
		return MsgReceiveTime;
	}
	public void setMsgReceiveTime(String msgReceiveTime) {
		MsgReceiveTime = msgReceiveTime;
	}
	public String getFrom_peopleid() {
		return from_peopleid;
	}
	public void setFrom_peopleid(String from_peopleid) {
		this.from_peopleid = from_peopleid;
	}

	public String getMsgSendTime() {
		return MsgSendTime;
	}
	public void setMsgSendTime(String msgSendTime) {
		MsgSendTime = msgSendTime;
	}
	public int getMsgState() {
		return MsgState;
	}
	public void setMsgState(int msgState) {
		MsgState = msgState;
	}
	public String getMsgToUserID() {
		return MsgToUserID;
	}
	public void setMsgToUserID(String msgToUserID) {
		MsgToUserID = msgToUserID;
	}

	public String getFrom_people_name() {
		return from_people_name;
	}

	public void setFrom_people_name(String from_people_name) {
		this.from_people_name = from_people_name;
	}

	public String getFrom_people_position() {
		return from_people_position;
	}

	public void setFrom_people_position(String from_people_position) {
		this.from_people_position = from_people_position;
	}

	public String getFrom_people_deptcode() {
		return from_people_deptcode;
	}

	public void setFrom_people_deptcode(String from_people_deptcode) {
		this.from_people_deptcode = from_people_deptcode;
	}

	public String getFrom_people_bureaucode() {
		return from_people_bureaucode;
	}

	public void setFrom_people_bureaucode(String from_people_bureaucode) {
		this.from_people_bureaucode = from_people_bureaucode;
	}
}
