/*
 * ORMLite-mapped table HistoryQueShuiEntity, one history record per row under a generated int key.
 * Each row holds a title, main and other values, detailed content, the uploading user and date,
 * and a key and id that point into another table. It also keeps an int state, a train number and a
 * station record.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

@DatabaseTable(tableName = "HistoryQueShuiEntity")
public class HistoryQueShuiEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * _id is this table's own generated key; D_EID and D_Key are ordinary string columns with no
	 * foreign-key or unique setting, so the database neither checks what they point to nor rejects
	 * duplicates.
	 */
	@DatabaseField(generatedId = true)
	private int _id;
	@DatabaseField
	private String D_title;//标题
	@DatabaseField
	private String D_Main;//主要值
	@DatabaseField
	private String D_Other;//其他值
	@DatabaseField
	private String D_Content;//详细内容
	@DatabaseField
	private String D_User;//上传用户名
	/**
	 * D_Date is a free-form string; nothing here fixes its format.
	 */
	@DatabaseField
	private String D_Date;//上传日期（时间）
	@DatabaseField
	private String D_Key;//表字段主键
	@DatabaseField
	private String D_EID;//对应数据库表的id
	/**
	 * D_State is a primitive int, so a row saved without setting it stores 0.
	 */
	@DatabaseField
	private int    D_State;//状态
	@DatabaseField
	private String D_TrainNum;//车次
	@DatabaseField
	private String D_dbstation;//站点记录

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public String getD_title() {
		return D_title;
	}

	public void setD_title(String d_title) {
		D_title = d_title;
	}

	public String getD_Main() {
		return D_Main;
	}

	public void setD_Main(String d_Main) {
		D_Main = d_Main;
	}

	public String getD_Other() {
		return D_Other;
	}

	public void setD_Other(String d_Other) {
		D_Other = d_Other;
	}

	public String getD_Content() {
		return D_Content;
	}

	public void setD_Content(String d_Content) {
		D_Content = d_Content;
	}

	public String getD_User() {
		return D_User;
	}

	public void setD_User(String d_User) {
		D_User = d_User;
	}

	public String getD_Date() {
		return D_Date;
	}

	public void setD_Date(String d_Date) {
		D_Date = d_Date;
	}

	public String getD_Key() {
		return D_Key;
	}

	public void setD_Key(String d_Key) {
		D_Key = d_Key;
	}

	public String getD_EID() {
		return D_EID;
	}

	public void setD_EID(String d_EID) {
		D_EID = d_EID;
	}

	public int getD_State() {
		return D_State;
	}

	public void setD_State(int d_State) {
		D_State = d_State;
	}

	public String getD_TrainNum() {
		return D_TrainNum;
	}

	public void setD_TrainNum(String d_TrainNum) {
		D_TrainNum = d_TrainNum;
	}

	public String getD_dbstation() {
		return D_dbstation;
	}

	public void setD_dbstation(String d_dbstation) {
		D_dbstation = d_dbstation;
	}
}
