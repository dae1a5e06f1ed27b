/*
 * Groups SeatArea entries under one TrainSeat. The static helpers take a list of these groups,
 * find the group for an entry's seat, and add or remove the entry in that group's live list. An
 * entry whose seat has no group is ignored.
 */
package com.rallelin.zcapi.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 席别及车票信息.
 */
public class SeatTickets {
	/**
	 * 车票信息.
	 */
	private List<SeatArea> seatList = new ArrayList<>();
	/**
	 * 席别信息.
	 */
	private TrainSeat trainSeat;
	public SeatTickets(TrainSeat trainSeat) {
		this.trainSeat = trainSeat;
	}
	/**
	 * 席别信息.
	 */
	public TrainSeat getTrainSeat() {
		return trainSeat;
	}
	public void setTrainSeat(TrainSeat trainSeat) {
		this.trainSeat = trainSeat;
	}
	/**
	 * 车票信息.
	 */
	public List<SeatArea> getSeatList() {
		// Returns the live list, so changes made by the static helpers show up directly in this
		// object.
		return seatList;
	}
	public void setSeatList(List<SeatArea> seatList) {
		this.seatList = seatList;
	}
	
	/**
	 * Linear search that returns the first group whose seat equals the given one, or null when
	 * none does or the list is empty.
	 */
	public static SeatTickets queryTrainSeat(TrainSeat trainSeat, List<SeatTickets> stList) {
		for (SeatTickets seatTickets : stList) {
			if (trainSeat.equals(seatTickets.getTrainSeat()))
				return seatTickets;
		}
		return null;
	}
	
	/**
	 * Matches with SeatArea.equals, so the flag is ignored; returns the first match or null.
	 */
	public SeatArea querySeatArea(SeatArea seatArea) {
		for (SeatArea sa : getSeatList()) {
			if (sa.equals(seatArea))
				return sa;
		}
		return null;
	}
	
	/**
	 * Flag "1" removes the matching entry and flag "0" adds the entry when none matches. Other
	 * flags or an unknown seat change nothing. Calls are serialised on the class.
	 */
	public synchronized static void updateSeat(SeatArea seatArea, List<SeatTickets> stList) {
		SeatTickets st = queryTrainSeat(seatArea.getTrainSeat(), stList);
		if (st == null)
			return;
		SeatArea sa = st.querySeatArea(seatArea);
		if (sa != null) {
			if (seatArea.getFlag().equals("1"))
				st.getSeatList().remove(sa);
		} else if (seatArea.getFlag().equals("0"))
			st.getSeatList().add(seatArea);
	}
	
	/**
	 * Adds without checking for an equal entry, so repeated calls leave duplicates; a seat with no
	 * group is skipped. Unlike updateSeat, it is not declared synchronized.
	 */
	public static void insertSeat(SeatArea seatArea, List<SeatTickets> stList) {
		SeatTickets st = queryTrainSeat(seatArea.getTrainSeat(), stList);
		if (st == null)
			return;
		st.getSeatList().add(seatArea);
	}
}
