/*
 * Holds one timetable adjustment: its state, the size of the shift in seconds, whether one or two
 * timetables apply, and the key of the departure stop it belongs to. getStartDownloadTime asks the
 * stop for its driving time, using this record, and reduces it to an "HH:mm" string.
 */
package com.rallelin.zcapi.model;

import com.rallelin.zcrpc.task.constant.AdjustState;
import com.rallelin.zcrpc.task.param.InterfaceParam;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AdjustInfo implements InterfaceParam.IAdjust {
	/**
	 * 调图后时刻表.
	 */
	public static final int TYPE_ADJUST_1 = 1;
	/**
	 * 调图后调图前两张时刻表.
	 */
	public static final int TYPE_ADJUST_2 = 2;
	/**
	 * SimpleDateFormat keeps internal state, so this one shared instance is only used inside a
	 * synchronized block.
	 */
	private static SimpleDateFormat SDF_YYYYMMDDHHMM = new SimpleDateFormat("yyyyMMddHHmm");
	/**
	 * 调图前后时刻表状态.
	 */
	private AdjustState state;
	/**
	 * 调整秒数.
	 */
	private int times = 0;
	/**
	 * 类型.
	 */
	private int type;
	/**
	 * 下载出发站.
	 */
	private String stKey;
	
	public AdjustInfo() {}
	
	/**
	 * times is stored as an absolute value and zero forces _ON_TIME, e.g. (state, -300) keeps
	 * state with 300 and (state, 0) becomes _ON_TIME; is2 picks TYPE_ADJUST_2, otherwise
	 * TYPE_ADJUST_1.
	 */
	public AdjustInfo(AdjustState state, int times, boolean is2, InterfaceParam.IStopTime stopTime) {
		this.times = Math.abs(times);
		this.state = times == 0 ? AdjustState._ON_TIME : state;
		if (is2)
			this.type = TYPE_ADJUST_2;
		else
			this.type = TYPE_ADJUST_1;
		this.stKey = stopTime.keyString();
	}
	
	/**
	 * Copies state and times for another stop, always as TYPE_ADJUST_2.
	 */
	public AdjustInfo newAdjustInfo(InterfaceParam.IStopTime st) {
		return new AdjustInfo(this.state, this.times, true, st);
	}
	
	public void setStKey(String stKey) {
		this.stKey = stKey;
	}

	public void setState(AdjustState state) {
		this.state = state;
	}

	/**
	 * Unlike the constructor, this neither takes the absolute value nor changes the state when
	 * times is zero.
	 */
	public void setTimes(int times) {
		this.times = times;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public AdjustState getState() {
		return this.state;
	}

	@Override
	public int getTimes() {
		return this.times;
	}

	public int getType() {
		return this.type;
	}
	
	public String getStKey() {
		return stKey;
	}

	public static String getStartDownloadTime(InterfaceParam.IStopTime st, AdjustInfo ai) {
		Date d = st.drivingTimeWithBefore5(ai);
		String s;
		synchronized (SDF_YYYYMMDDHHMM) {
			s = SDF_YYYYMMDDHHMM.format(d);
		}
		// In yyyyMMddHHmm, characters 8–9 are the hour and 10–11 the minute, so a value ending in
		// "1435" returns "14:35".
		String hh = s.substring(8, 10);
		String mm = s.substring(10, 12);
		return hh + ":" + mm;
	}
}
