/*
 * Keeps one saved passenger-service record as a row of the ORMLite table EntityKeYunHistory.
 * Besides the title, main, other and content text, it records the writer, dates, a train-and-date
 * key, employee id, start and end stations, and a newly added train and crew. All date values are
 * Strings except getTime, which is a long. Every field has a plain getter and setter.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

/**
 * @Summary 客运服务记录 固定的项目
 */
@DatabaseTable(tableName = "EntityKeYunHistory")
public class EntityKeYunHistory extends BaseEntity {
	private static final long serialVersionUID = 1L;

	/**
	 * The database generates this key on insert, so a new object reads 0 until it is saved.
	 */
	@DatabaseField(generatedId = true)
	private int _id;
	// 题目
	@DatabaseField
	private String D_title;
	@DatabaseField
	private String D_Main;
	@DatabaseField
	private String D_Other;
	/**
	 * Each column takes its name from its field, so renaming any field here changes the table
	 * layout.
	 */
	@DatabaseField
	private String D_Content;	
	//记录者
	@DatabaseField
	private String D_User;
	//记录日期
	@DatabaseField
	private String D_Date;
	//nokey 车次 日期
	@DatabaseField
	private String D_Key;
	//EID
	@DatabaseField
	private String D_EID;
	//起始站
	@DatabaseField
	private String D_Fromstation;
	//终到站
	@DatabaseField
	private String D_Tostation;
	//是否自动添加
	@DatabaseField
	private int D_State;
	//新加车次
	@DatabaseField
	private String D_TrainNum;
	//新加班组
	@DatabaseField
	private String D_ETeamName;
	//电报修改时的站
	@DatabaseField
	private String D_dbstation;
	//本站时间
	@DatabaseField
	private long getTime;
	//发送时间
	@DatabaseField
	private String sfDate;
	//传递预留参数1
	@DatabaseField
	private int funCls;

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



	/**
	 * D_State is a primitive int column, so a record stored without setting it holds 0. The
	 * meaning of other values is decided by whatever code sets it.
	 */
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

	/**
	 * funCls is an int column that holds 0 when never set.
	 */
	public int getFunCls() {
		return funCls;
	}

	public void setFunCls(int funCls) {
		this.funCls = funCls;
	}

	/**
	 * The field itself is named getTime, so its accessors become getGetTime and setGetTime, and
	 * its column is also named getTime.
	 */
	public long getGetTime() {
		return getTime;
	}

	public void setGetTime(long getTime) {
		this.getTime = getTime;
	}

	/**
	 * sfDate is text while getTime is a long. The two time values therefore use different forms
	 * and need converting before they can be compared.
	 */
	public String getSfDate() {
		return sfDate;
	}

	public void setSfDate(String sfDate) {
		this.sfDate = sfDate;
	}
}
