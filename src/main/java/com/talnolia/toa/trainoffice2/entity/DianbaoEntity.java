/*
 * Maps one message row of the DianbaoEntity table through ORMLite, with one column per annotated
 * field and _id generated by the database. Direction is carried in D_State, and text holds a
 * separate summary next to D_Content. DeptShengChanHistoryEntity repeats all of these columns
 * except text, so code that handles both types must copy fields one by one.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

/**
 * 通用电报
 */
@DatabaseTable(tableName = "DianbaoEntity")
public class DianbaoEntity extends BaseEntity {
	/**
	 * Serialization version id. Changing it makes previously serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * No unique or index flag on this column, so duplicate values are accepted.
	 */
	@DatabaseField
	private String D_EID;// 电报号码
	@DatabaseField
	private String D_title;
	@DatabaseField
	private String D_Main;// 主送
	@DatabaseField
	private String D_Other;// 抄送
	@DatabaseField
	private String D_Content;// 电报内容
	@DatabaseField
	private String D_User;// 发送或者接受者
	/**
	 * Stored as text. Queries ordering on it compare characters, not times.
	 */
	@DatabaseField
	private String D_Date;// 英文格式的日期
	@DatabaseField
	private String D_Key;// 用户登录表的_id
	@DatabaseField
	private String D_Fromstation;// 电报区段
	@DatabaseField
	private String D_Tostation;// 电报区段
	@DatabaseField
	private String D_ETeamName;// 员工车组，接收列车乘务用
	@DatabaseField
	private String D_TrainNum;// 车次
	/**
	 * Unset instances persist 0 because that is the Java int default. Values other than the two in
	 * the comment are stored without complaint.
	 */
	@DatabaseField
	private int D_State;// 1表示接收，0表示发送
	/**
	 * The database fills this on insert and ORMLite copies it back. A fresh object reads 0 until
	 * created.
	 */
	@DatabaseField(generatedId = true)
	private int _id;
	/**
	 * Defaults to 0 when the setter is never called.
	 */
	@DatabaseField
	private long getTime;// 放后台时间
	@DatabaseField
	private String D_dbstation;// 当前电报基地
	/**
	 * Set independently of D_Content; nothing in this class derives one from the other.
	 */
	@DatabaseField
	private String text;// 摘要内容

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

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	/**
	 * The doubled "get" comes from the field name getTime. The column name follows the field, not
	 * this accessor.
	 */
	public long getGetTime() {
		return getTime;
	}

	public void setGetTime(long getTime) {
		this.getTime = getTime;
	}
}
