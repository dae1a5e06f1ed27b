/*
 * Describes one seat entry that can be chosen: boarding and leaving stations, a limit value, the
 * seat, the ticket type and a flag. Its equals(SeatArea) is what SeatTickets uses to find an entry
 * that is already in a list.
 */
package com.rallelin.zcapi.model;

/**
 * 可选席别.
 */
public class SeatArea {

	/**
	 * 上车站.
	 */
	private String board;
	/**
	 * 下车站.
	 */
	private String arrive;
	/**
	 * 限乘证号.
	 */
	private String limit;
	/**
	 * 席别信息.
	 */
	private TrainSeat trainSeat;
	/**
	 * 票种.
	 */
	private String ticketType;
	/**
	 * 标志.
	 */
	private String flag;
	
	public SeatArea(String board, String arrive, String limit,
			TrainSeat trainSeat, String ticketType, String flag) {
		this.board = board;
		this.arrive = arrive;
		this.limit = limit;
		this.trainSeat = trainSeat;
		this.ticketType = ticketType;
		this.flag = flag;
	}
	
	/**
	 * 上车站.
	 */
	public String getBoard() {
		return board;
	}
	/**
	 * 下车站.
	 */
	public String getArrive() {
		return arrive;
	}
	/**
	 * 限乘证号.
	 */
	public String getLimit() {
		return limit;
	}
	/**
	 * 席别信息.
	 */
	public TrainSeat getTrainSeat() {
		return trainSeat;
	}
	/**
	 * 票种.
	 */
	public String getTicketType() {
		return ticketType;
	}
	/**
	 * 标志.
	 */
	public String getFlag() {
		return flag;
	}
	
	/**
	 * Compares seat, stations, limit and ticket type but not flag, so an entry flagged "1" matches
	 * a stored one flagged "0". Each field of this object is dereferenced, so none of them may be
	 * null.
	 */
	public boolean equals(SeatArea sa) {
		return (trainSeat.equals(sa.getTrainSeat()) &&
				board.equals(sa.getBoard()) &&
				arrive.equals(sa.getArrive()) &&
				limit.equals(sa.getLimit()) &&
				ticketType.equals(sa.getTicketType()));
	}
}
