/*
 * Maps one row of the ORMLite table QueShuiHistoryEntity: a generated int key, thirteen String
 * columns and one int column, D_State. Each getter and setter reads or assigns its field directly,
 * with no checks. The String columns start as null, while D_State starts at 0, so an object saved
 * without setting it stores state 0.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.suying.entity.BaseEntity;

@DatabaseTable(tableName = "QueShuiHistoryEntity")
public class QueShuiHistoryEntity extends BaseEntity {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * The database assigns this key on insert and ORMLite writes it back. It reads 0 before the
	 * row exists.
	 */
	@DatabaseField(generatedId = true)
	private int _id;

	@DatabaseField
	private String D_title;
	@DatabaseField
	private String D_Main;
	@DatabaseField
	private String D_Other;
	@DatabaseField
	private String D_Content;
	@DatabaseField
	private String D_User;
	/**
	 * Stored as text, so sorting or comparing on this column follows string order rather than date
	 * order.
	 */
	@DatabaseField
	private String D_Date;
	@DatabaseField
	private String D_Key;
	@DatabaseField
	private String D_EID;
	@DatabaseField
	private String D_Fromstation;
	@DatabaseField
	private String D_Tostation;
	/**
	 * The only non-String column. As a primitive int it can never be null, so it cannot mark a
	 * missing state.
	 */
	@DatabaseField
	private int D_State;
	@DatabaseField
	private String D_TrainNum;
	@DatabaseField
	private String D_ETeamName;
	@DatabaseField
	private String D_dbstation;

	public int get_id() {
		return _id;
	}

	/**
	 * Setting the key by hand matters for ORMLite update and delete calls, which locate the row by
	 * this value.
	 */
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

	public String getD_Fromstation() {
		return D_Fromstation;
	}

	public void setD_Fromstation(String d_Fromstation) {
		D_Fromstation = d_Fromstation;
	}

	public String getD_Tostation() {
		return D_Tostation;
	}

	public void setD_Tostation(String d_Tostation) {
		D_Tostation = d_Tostation;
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

	public String getD_ETeamName() {
		return D_ETeamName;
	}

	public void setD_ETeamName(String d_ETeamName) {
		D_ETeamName = d_ETeamName;
	}

	public String getD_dbstation() {
		return D_dbstation;
	}

	public void setD_dbstation(String d_dbstation) {
		D_dbstation = d_dbstation;
	}

	
}
