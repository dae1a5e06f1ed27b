/*
 * Holds a check record with the same train, journey, seat, ticket and passenger identity fields as
 * SeatCheckBean up to and including noteInfo, but without its flag4 to flag6, advanceStation and
 * isNotify. It has no logic beyond the two constructors and plain accessors. All String fields but
 * noteInfo start as empty strings, and id starts null.
 */
package com.elravia.zjj.kyzc2018.bean;

import com.google.gson.annotations.Expose;

public class SeatDiningCheckBean {
	@Expose
	private Long id;
	private String		trainNo			= "";							//	车次
	private String		trainDate		= "";							//	开车日期
	private String		boardStation	= "";							//	上车站
	private String		arriveStation	= "";							//	下车站
	private String		coachNo			= "";							//	车厢号
	private String		seatNo			= "";							//	座位号
	private String		seatType		= "";							//	座位类型
	private String		ticketType		= "";							//	票种
	private String		ticketNo		= "";							//	票号
	private String		psgName			= "";							//	旅客姓名
	/**
	 * Full ID number as stored; nothing here shortens it the way SeatBean.idAndName does.
	 */
	private String		psgIdno			= "";							//	旅客证件号
	private String		psgIdtype		= "";							//	旅客证件类型
	private String		psgSex			= "";							//	旅客性别
	private String		psgFolk			= "";							//	旅客民族
	private String		psgBirth		= "";							//	旅客生日
	private String		psgAdrs			= "";							//	旅客地址
	private String		psgSigndept		= "";							//	旅客签发机关
	private String		psgValidedate	= "";							//	旅客证件有效期
	private String		realName		= "";							//	实名状态
	private String		flag1			= "";							//	标志1
	private String		flag2			= "";							//	标志2
	private String		flag3			= "";							//	预留
	private String		gmNo			= "";							//	座位特征信息码
	/**
	 * Primitive int, so it reads 0 until set.
	 */
	private int			diningType;										//	快餐标识
	/**
	 * The only String field without a "" default, so it is null after the no-argument constructor
	 * and getNoteInfo can return null on a fresh instance.
	 */
	private String		noteInfo;								//	席位信息
	/**
	 * Assigns its 26 arguments to the fields of the same name in declaration order; most are
	 * adjacent Strings, so a swapped pair compiles and silently fills the wrong fields, and null
	 * arguments replace the "" defaults.
	 */
	public SeatDiningCheckBean(Long id, String trainNo, String trainDate, String boardStation,
			String arriveStation, String coachNo, String seatNo, String seatType, String ticketType, String ticketNo,
			String psgName, String psgIdno, String psgIdtype, String psgSex, String psgFolk, String psgBirth,
			String psgAdrs, String psgSigndept, String psgValidedate, String realName, String flag1, String flag2,
			String flag3, String gmNo, int diningType, String noteInfo) {
		this.id = id;
		this.trainNo = trainNo;
		this.trainDate = trainDate;
		this.boardStation = boardStation;
		this.arriveStation = arriveStation;
		this.coachNo = coachNo;
		this.seatNo = seatNo;
		this.seatType = seatType;
		this.ticketType = ticketType;
		this.ticketNo = ticketNo;
		this.psgName = psgName;
		this.psgIdno = psgIdno;
		this.psgIdtype = psgIdtype;
		this.psgSex = psgSex;
		this.psgFolk = psgFolk;
		this.psgBirth = psgBirth;
		this.psgAdrs = psgAdrs;
		this.psgSigndept = psgSigndept;
		this.psgValidedate = psgValidedate;
		this.realName = realName;
		this.flag1 = flag1;
		this.flag2 = flag2;
		this.flag3 = flag3;
		this.gmNo = gmNo;
		this.diningType = diningType;
		this.noteInfo = noteInfo;
	}
	/**
	 * Keeps the declared defaults: "" for every String except noteInfo, which is null, null for id
	 * and 0 for diningType.
	 */
	public SeatDiningCheckBean() {
	}

	
	/**
	 * id is a boxed Long and is null until set; unboxing it while null throws
	 * NullPointerException.
	 */
	public Long getId() {
		return this.id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getTrainNo() {
		return this.trainNo;
	}
	public void setTrainNo(String trainNo) {
		this.trainNo = trainNo;
	}
	public String getTrainDate() {
		return this.trainDate;
	}
	public void setTrainDate(String trainDate) {
		this.trainDate = trainDate;
	}
	public String getBoardStation() {
		return this.boardStation;
	}
	public void setBoardStation(String boardStation) {
		this.boardStation = boardStation;
	}
	public String getArriveStation() {
		return this.arriveStation;
	}
	public void setArriveStation(String arriveStation) {
		this.arriveStation = arriveStation;
	}
	/**
	 * Named getCoachNo like SeatCheckBean's accessor, not getCoachno as in SeatBean.
	 */
	public String getCoachNo() {
		return this.coachNo;
	}
	public void setCoachNo(String coachNo) {
		this.coachNo = coachNo;
	}
	public String getSeatNo() {
		return this.seatNo;
	}
	public void setSeatNo(String seatNo) {
		this.seatNo = seatNo;
	}
	public String getSeatType() {
		return this.seatType;
	}
	public void setSeatType(String seatType) {
		this.seatType = seatType;
	}
	public String getTicketType() {
		return this.ticketType;
	}
	public void setTicketType(String ticketType) {
		this.ticketType = ticketType;
	}
	public String getTicketNo() {
		return this.ticketNo;
	}
	public void setTicketNo(String ticketNo) {
		this.ticketNo = ticketNo;
	}
	public String getPsgName() {
		return this.psgName;
	}
	public void setPsgName(String psgName) {
		this.psgName = psgName;
	}
	public String getPsgIdno() {
		return this.psgIdno;
	}
	public void setPsgIdno(String psgIdno) {
		this.psgIdno = psgIdno;
	}
	public String getPsgIdtype() {
		return this.psgIdtype;
	}
	public void setPsgIdtype(String psgIdtype) {
		this.psgIdtype = psgIdtype;
	}
	public String getPsgSex() {
		return this.psgSex;
	}
	public void setPsgSex(String psgSex) {
		this.psgSex = psgSex;
	}
	public String getPsgFolk() {
		return this.psgFolk;
	}
	public void setPsgFolk(String psgFolk) {
		this.psgFolk = psgFolk;
	}
	public String getPsgBirth() {
		return this.psgBirth;
	}
	public void setPsgBirth(String psgBirth) {
		this.psgBirth = psgBirth;
	}
	public String getPsgAdrs() {
		return this.psgAdrs;
	}
	public void setPsgAdrs(String psgAdrs) {
		this.psgAdrs = psgAdrs;
	}
	public String getPsgSigndept() {
		return this.psgSigndept;
	}
	public void setPsgSigndept(String psgSigndept) {
		this.psgSigndept = psgSigndept;
	}
	public String getPsgValidedate() {
		return this.psgValidedate;
	}
	public void setPsgValidedate(String psgValidedate) {
		this.psgValidedate = psgValidedate;
	}
	public String getRealName() {
		return this.realName;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public String getFlag1() {
		return this.flag1;
	}
	public void setFlag1(String flag1) {
		this.flag1 = flag1;
	}
	public String getFlag2() {
		return this.flag2;
	}
	public void setFlag2(String flag2) {
		this.flag2 = flag2;
	}
	public String getFlag3() {
		return this.flag3;
	}
	public void setFlag3(String flag3) {
		this.flag3 = flag3;
	}
	public String getGmNo() {
		return this.gmNo;
	}
	public void setGmNo(String gmNo) {
		this.gmNo = gmNo;
	}
	public int getDiningType() {
		return this.diningType;
	}
	public void setDiningType(int diningType) {
		this.diningType = diningType;
	}
	public String getNoteInfo() {
		return this.noteInfo;
	}
	public void setNoteInfo(String noteInfo) {
		this.noteInfo = noteInfo;
	}
}
