/*
 * Groups SeatBean objects by row number, keeping each row's seats in insertion order and the row
 * numbers in the order first seen.
 */
package com.elravia.zjj.kyzc2018.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SeatBeans {
	public ArrayList<Integer> lines = new ArrayList<Integer>();// 行号集合
	public HashMap<Integer, List<SeatBean>> seatHash = new HashMap<Integer, List<SeatBean>>();// key 行号，value 该行座位

	public SeatBeans() {
		super();
	}

	/**
	 * 添加数据
	 * 
	 * @param No
	 * @param seatbean
	 */
	public void addSeatBean(int No, SeatBean seatbean) {
		List<SeatBean> slist = seatHash.get(No);
		// Only a row's first seat adds the row to lines, so lines holds each key of seatHash
		// exactly once.
		if (slist == null) {
			slist = new ArrayList<SeatBean>();
			slist.add(seatbean);
			lines.add(Integer.valueOf(No));
			seatHash.put(Integer.valueOf(No), slist);
		} else {
			slist.add(seatbean);
		}
	}

}
