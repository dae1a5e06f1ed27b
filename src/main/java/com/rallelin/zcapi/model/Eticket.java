/*
 * Holds one e-ticket as read-only values: ticket state, boarding and leaving stations, travel
 * date, train, departure time, price, seat, ticket type, passenger identity and ticket number.
 * Everything is set once in the constructor and only read afterwards through getters, with no
 * checks or conversions. Price and times stay plain strings, as given.
 */
package com.rallelin.zcapi.model;

/**
 * 电子客票信息.
 */
public class Eticket {
	/**
	 * 车票状态.
	 */
	private String state;
	/**
	 * 上车站.
	 */
	private String fromName;
	/**
	 * 下车站.
	 */
	private String toName;
	/**
	 * 乘车时间.
	 */
	private String trainDate;
	/**
	 * 车次.
	 */
	private String trainNo;
	/**
	 * 发车时间.
	 */
	private String startTime;
	/**
	 * 票价.
	 */
	private String price;
	/**
	 * 席别.
	 */
	private TrainSeat trainSeat;
	/**
	 * 票种.
	 */
	private String ticketType;
	/**
	 * 证件号码.
	 */
	private String idNo;
	/**
	 * 证件类型.
	 */
	private String idType;
	/**
	 * 电子票号.
	 */
	private String eTicketNo;
	/**
	 * 姓名.
	 */
	private String idName;
	
	/**
	 * Twelve of the thirteen arguments are Strings, so arguments passed in the wrong order still
	 * compile and land in the wrong fields; callers must follow this exact order.
	 */
	public Eticket(String state, String fromName, String toName, String trainDate, String trainNo, String startTime,
			String price, TrainSeat trainSeat, String ticketType, String idNo, String idType, String eTicketNo,
			String idName) {
		this.state = state;
		this.fromName = fromName;
		this.toName = toName;
		this.trainDate = trainDate;
		this.trainNo = trainNo;
		this.startTime = startTime;
		this.price = price;
		this.trainSeat = trainSeat;
		this.ticketType = ticketType;
		this.idNo = idNo;
		this.idType = idType;
		this.eTicketNo = eTicketNo;
		this.idName = idName;
	}

	/**
	 * Getters return the stored values unchanged, including null when null was passed in.
	 */
	public String getState() {
		return state;
	}

	public String getFromName() {
		return fromName;
	}

	public String getToName() {
		return toName;
	}

	public String getTrainDate() {
		return trainDate;
	}

	public String getTrainNo() {
		return trainNo;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getPrice() {
		return price;
	}

	public TrainSeat getTrainSeat() {
		return trainSeat;
	}

	public String getTicketType() {
		return ticketType;
	}

	public String getIdNo() {
		return idNo;
	}

	public String getIdType() {
		return idType;
	}

	public String geteTicketNo() {
		return eTicketNo;
	}

	public String getIdName() {
		return idName;
	}
}
