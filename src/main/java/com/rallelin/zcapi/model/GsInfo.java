/*
 * Holds the record of one ticket purchase as read-only values: passenger identity, travel date,
 * seat, ticket type, boarding and leaving stations, pick-up office and window, sale date and
 * ticket number. The constructor sets every field and there are no setters, so a value can only be
 * changed by building a new object.
 */
package com.rallelin.zcapi.model;

/**
 * 购时信息 
 */
public class GsInfo {

	/**
	 * 证件类型.
	 */
	private String idType;
	/**
	 * 证件号码.
	 */
	private String idNo;
	/**
	 * 姓名.
	 */
	private String name;
	/**
	 * 乘车时间.
	 */
	private String trainDate;
	/**
	 * 席别信息.
	 */
	private TrainSeat trainSeat;
	/**
	 * 票种.
	 */
	private String ticketType;
	/**
	 * 上车站.
	 */
	private String fromNo;
	/**
	 * 下车站.
	 */
	private String toNo;
	/**
	 * 取票地点.
	 */
	private String officeNo;
	/**
	 * 取票窗口.
	 */
	private String windowNo;
	/**
	 * 购票日期.
	 */
	private String saleDate;
	/**
	 * 票号.
	 */
	private String ticketNo;
	
	/**
	 * All arguments except trainSeat are Strings, so the positional order must match the fields
	 * exactly; a swap compiles without warning.
	 */
	public GsInfo(String idType, String idNo, String name, String trainDate,
			TrainSeat trainSeat, String ticketType, String fromNo,
			String toNo, String officeNo, String windowNo, String saleDate,String ticketNo) {
		this.idType = idType;
		this.idNo = idNo;
		this.name = name;
		this.trainDate = trainDate;
		this.trainSeat = trainSeat;
		this.ticketType = ticketType;
		this.fromNo = fromNo;
		this.toNo = toNo;
		this.officeNo = officeNo;
		this.windowNo = windowNo;
		this.saleDate = saleDate;
		this.ticketNo = ticketNo;
	}

	public String getIdType() {
		return idType;
	}

	public String getIdNo() {
		return idNo;
	}

	public String getName() {
		return name;
	}

	public String getTrainDate() {
		return trainDate;
	}

	public TrainSeat getTrainSeat() {
		return trainSeat;
	}

	public String getTicketType() {
		return ticketType;
	}

	public String getFromNo() {
		return fromNo;
	}

	public String getToNo() {
		return toNo;
	}

	public String getOfficeNo() {
		return officeNo;
	}

	public String getWindowNo() {
		return windowNo;
	}

	public String getSaleDate() {
		return saleDate;
	}
	/**
	 * Like the other getters, this returns the value exactly as it was passed in, with no
	 * formatting.
	 */
	public String getTicketNo() {
		return ticketNo;
	}
}
