/*
 * Holds the state of one seat on a train as plain get/set properties: station and coach, seat
 * number and display text, boarding and arrival stations with their codes, ticket and marking
 * flags, the original ticket's details, and passenger name and ID fields. The only logic is
 * idAndName, which builds a short label from the last four ID characters and the first name
 * character. Most String fields start null, but isClick starts "0", passsengerInfoType starts 2,
 * and the psg fields, eticketState and vipBFInfo start as empty strings, so callers must allow for
 * null or "" depending on the field. Java serialization of a SeatBean also writes the ZcPsrBean it
 * refers to, if one is set.
 */
package com.elravia.zjj.kyzc2018.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class SeatBean implements Serializable {
	private String tourGroup;//团体类型
	private String gmNo;// 座位特征信息码
	private int diningType;//快餐标识
	/**
	 * Linked passenger object set through setZcPsrBean; it is null until then, and getZcPsrBean
	 * hands back the same reference that was stored.
	 */
	private ZcPsrBean mZcPsrBean;
	
	private String state;// 席位状态
	private String station;//车站
	private String coachno;//车厢
	private String seatNo;//座位号
	private String seatNoname;//座位显示文字
	private String seatType;//席别
	private String boardStation;//上车站
	private String boardStationnum;// 上车站站代码
	private String arriveStation;//下车站
	private String arriveStationnum;//下车站站代码
	private String eTicketFlag;//是否是电子客票
	private String ticketType;//票种
	private String free;// 可否免费标记1可免费,0不可免费
	/**
	 * Unlike most String fields here, starts as "0" instead of null, so it has a value before
	 * setIsClick is ever called.
	 */
	private String isClick = "0";
	private String bpType;// 上，下车，乘车类型,顺过：B--无上车时间，到达：S--无下车时间，顺过/到达：Q--无上下车时间，过里程：A--仅上车时间，加价上车：D--无下车时间
	private String focusType;// 席位标记类型，1：过道身份证打印和未打票席位，2：过道身份证打印，3：特定乘车 ，4：预分配乘车，5：未打票席位
	private String noteInfo;// 席位信息
	private String limitStationName;// 限制站名称
	private String limitStationNum;// 限制站代码
	private String isNotify;// 是否需要席位通知
	private String changeSeat;// 有变座席位
	private String preBoardStation;//原票上车站
	private String preArriveStation;//原票下车站
	private String preIdNo;// 原票证件号码
	private String preName;// 原票姓名
	private String noupStation;
	private String toGoState;
	private String advanceStation;//提前站	
	private String flag3;
	private boolean gsTicket;//是否高速席座
	
	private boolean isCustomSeat;//是否自定义座位
	public String getTourGroup() {
		return tourGroup;
	}
	public String getIsTicket() {
		return isTicket;
	}
	public void setIsTicket(String isTicket) {
		this.isTicket = isTicket;
	}

	/**
	 * Declared after its accessors, which Java allows; like the other unset String fields it is
	 * null until setIsTicket runs.
	 */
	private String isTicket;//是否已打票
	
	public void setTourGroup(String tourGroup) {
		this.tourGroup = tourGroup;
	}
	public String getFocusType() {
		return focusType;
	}
	public void setFocusType(String focusType) {
		this.focusType = focusType;
	}
	public String getBpType() {
		return bpType;
	}
	public void setBpType(String bpType) {
		this.bpType = bpType;
	}
	public String getLimitStationName() {
		return limitStationName;
	}
	public void setLimitStationName(String limitStationName) {
		this.limitStationName = limitStationName;
	}
	public String getIsNotify() {
		return isNotify;
	}
	public void setIsNotify(String isNotify) {
		this.isNotify = isNotify;
	}
	public String getChangeSeat() {
		return changeSeat;
	}
	public void setChangeSeat(String changeSeat) {
		this.changeSeat = changeSeat;
	}
	public String getNoupStation() {
		return noupStation;
	}
	public String getToGoState() {
		return toGoState;
	}
	public void setToGoState(String toGoState) {
		this.toGoState = toGoState;
	}
	public void setNoupStation(String noupStation) {
		this.noupStation = noupStation;
	}
	public String getPreBoardStation() {
		return preBoardStation;
	}
	public void setPreBoardStation(String preBoardStation) {
		this.preBoardStation = preBoardStation;
	}
	public String getPreArriveStation() {
		return preArriveStation;
	}
	public void setPreArriveStation(String preArriveStation) {
		this.preArriveStation = preArriveStation;
	}
	public String getPreIdNo() {
		return preIdNo;
	}
	public void setPreIdNo(String preIdNo) {
		this.preIdNo = preIdNo;
	}
	public String getPreName() {
		return preName;
	}
	public void setPreName(String preName) {
		this.preName = preName;
	}
	public String getLimitStationNum() {
		return limitStationNum;
	}
	public void setLimitStationNum(String limitStationNum) {
		this.limitStationNum = limitStationNum;
	}

	public String getAdvanceStation() {
		return advanceStation;
	}

	public void setAdvanceStation(String advanceStation) {
		this.advanceStation = advanceStation;
	}
	

	public String getFlag3() {
		return flag3;
	}
	public void setFlag3(String flag3) {
		this.flag3 = flag3;
	}

	
	public boolean isCustomSeat() {
		return isCustomSeat;
	}
	public void setCustomSeat(boolean isCustomSeat) {
		this.isCustomSeat = isCustomSeat;
	}
	/**
	 * The accessor names keep the field's lower-case leading e, giving geteTicketFlag and
	 * seteTicketFlag rather than getETicketFlag.
	 */
	public String geteTicketFlag() {
		return eTicketFlag;
	}
	public void seteTicketFlag(String eTicketFlag) {
		this.eTicketFlag = eTicketFlag;
	}
	
	public String getStation() {
		return station;
	}
	public void setStation(String station) {
		this.station = station;
	}


	public String getCoachno() {
		return coachno;
	}
	public void setCoachno(String coachno) {
		this.coachno = coachno;
	}

	public String getSeatNo() {
		return seatNo;
	}
	public void setSeatNo(String seatNo) {
		this.seatNo = seatNo;
	}
	
	public String getSeatType() {
		return seatType;
	}
	public void setSeatType(String seatType) {
		this.seatType = seatType;
	}

	public String getBoardStation() {
		return boardStation;
	}
	public void setBoardStation(String boardStation) {
		this.boardStation = boardStation;
	}
	

	public String getArriveStation() {
		return arriveStation;
	}
	public void setArriveStation(String arriveStation) {
		this.arriveStation = arriveStation;
	}
	
	
	public String getTicketType() {
		return ticketType;
	}
	public void setTicketType(String ticketType) {
		this.ticketType = ticketType;
	}
	
	public String getFree() {
		return free;
	}
	public void setFree(String free) {
		this.free = free;
	}

	public String getIsClick() {
		return isClick;
	}
	public void setIsClick(String isClick) {
		this.isClick = isClick;
	}
		
	public String getSeatNoname() {
		return seatNoname;
	}
	public void setSeatNoname(String seatNoname) {
		this.seatNoname = seatNoname;
	}
	/**
	 * 席位状态
	 * @return
	 */
	public String getState() {
		return state;
	}
	/**
	 * 席位状态
	 * @param state
	 */
	public void setState(String state) {
		this.state = state;
	}
	/**
	 * 上车站代码
	 * @return
	 */
	public String getBoardStationnum() {
		return boardStationnum;
	}
	/**
	 * 上车站代码
	 * @param boardStationnum
	 */
	public void setBoardStationnum(String boardStationnum) {
		this.boardStationnum = boardStationnum;
	}
	/**
	 * 下车站代码
	 * @return
	 */
	public String getArriveStationnum() {
		return arriveStationnum;
	}
	/**
	 * 下车站代码
	 * @param arriveStationnum
	 */
	public void setArriveStationnum(String arriveStationnum) {
		this.arriveStationnum = arriveStationnum;
	}

	public String getGmNo() {
		return gmNo;
	}
	public void setGmNo(String gmNo) {
		this.gmNo = gmNo;
	}
	/**
	 * diningType is a primitive int, so an unset value reads as 0, not null.
	 */
	public int getDiningType() {
		return diningType;
	}
	public void setDiningType(int diningType) {
		this.diningType = diningType;
	}
	public String getNoteInfo() {
		return noteInfo;
	}
	public void setNoteInfo(String noteInfo) {
		this.noteInfo = noteInfo;
	}
	
	//是否是贵宾座位
	private boolean vip;
	public boolean isVip() {
		return vip;
	}
	public void setVip(boolean vip) {
		this.vip = vip;
	}
	
	
	/**
	 * Like vip and gsTicket, a primitive flag that reads false until its setter is called with
	 * true.
	 */
	private boolean breakFaith;
	
	public boolean isBreakFaith() {
		return breakFaith;
	}
	public void setBreakFaith(boolean breakFaith) {
		this.breakFaith = breakFaith;
	}

	/**
	 * Starts at 2 rather than 0, so an instance never given a value through setPasssengerInfoType
	 * reports 2.
	 */
	private int passsengerInfoType = 2;
	public int getPasssengerInfoType() {
		return passsengerInfoType;
	}
	public void setPasssengerInfoType(int passsengerInfoType) {
		this.passsengerInfoType = passsengerInfoType;
	}
	
	/**
	 * The three passenger fields start as empty strings, so idAndName sees "" rather than null
	 * unless a setter passes null.
	 */
	private String psgName = "";
	private String psgIdno = "";
	private String psgIdtype = "";
	
	public String getEticketState() {
		return eticketState;
	}
	public void setEticketState(String eticketState) {
		this.eticketState = eticketState;
	}

	/**
	 * Separate from eTicketFlag above; the two are set and read independently, and this one starts
	 * as "" while eTicketFlag starts null.
	 */
	private String eticketState = "";
	
	public String getPsgName() {
		return psgName;
	}
	public void setPsgName(String psgName) {
		this.psgName = psgName;
	}
	public String getPsgIdno() {
		return psgIdno;
	}
	public void setPsgIdno(String psgIdno) {
		this.psgIdno = psgIdno;
	}
	public String getPsgIdtype() {
		return psgIdtype;
	}
	public void setPsgIdtype(String psgIdtype) {
		this.psgIdtype = psgIdtype;
	}
	public ZcPsrBean getZcPsrBean() {
		return mZcPsrBean;
	}
	public void setZcPsrBean(ZcPsrBean mZcPsrBean) {
		this.mZcPsrBean = mZcPsrBean;
	}
	
	public String getVipBFInfo() {
		return vipBFInfo;
	}
	public void setVipBFInfo(String vipBFInfo) {
		this.vipBFInfo = vipBFInfo;
	}
	/**
	 * Starts as "" rather than null, like the psg fields.
	 */
	private String vipBFInfo = "";
	
	/**
	 * 证件号后四位与姓氏，两者皆空时返回null
	 */
	public String idAndName()
	{
		// Starts from the whole ID with null turned into "", so an ID of four characters or fewer
		// is kept as it is, e.g. "123" stays "123".
		String csIdNo = getPsgIdno() == null ? "" : getPsgIdno();
		// Longer IDs keep only their last four characters: "ABCDEFGH" has length 8, so
		// substring(4) gives "EFGH".
		if (getPsgIdno()!= null && getPsgIdno().length() > 4) {
			csIdNo = getPsgIdno().substring(getPsgIdno().length() - 4);
		}
		
		String csName = "";
		// Takes the first char of a non-empty name, e.g. "Wang" gives "W"; a null or empty name
		// leaves csName as "".
		if (getPsgName()!= null && getPsgName().length() > 0) {
			csName = getPsgName().substring(0, 1);
		}
		
		// Returns null only when both parts are empty; otherwise they are joined with one space
		// even if one side is empty, so ID "5678" with no name gives "5678 " and no ID with name
		// "Li" gives " L".
		if (TextUtils.isEmpty(csIdNo) && TextUtils.isEmpty(csName)) {
			return null;
		}
		else{
			return csIdNo + " " + csName;
		}
	}
	
	/**
	 * true为高速席座，false为普通
	 * @return
	 */
	public boolean isGsTicket() {
		return gsTicket;
	}
	public void setGsTicket(boolean gsTicket) {
		this.gsTicket = gsTicket;
	}
}
