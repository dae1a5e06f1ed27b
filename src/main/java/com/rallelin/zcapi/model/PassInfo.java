/*
 * Holds one station's row for a train on a given date: the station identifiers plus integer counts
 * for several categories and "left_" counts for seven of them. The constructor sets every field
 * and there are only getters, so an instance never changes after it is built. No check ties a
 * "left_" value to its matching count.
 */
package com.rallelin.zcapi.model;

/**
 * 经由信息
 */
public class PassInfo {
	/**
	 * The 25 arguments are positional and mostly ints; after stationNo the order is sw, gg, ydb,
	 * then left_sw, left_gg, left_ydb, even though the assignments below run in a different order.
	 */
	public PassInfo(String trainDate, String trainCode, String teleCode,
			String stationName, int yz, int rz, int wz, int yw, int rw,
			int by, int gr, int mp_wp, int mp_other, int relay, int left_yz,
			int left_rz, int left_yw, int left_rw, String stationNo,int sw,int gg
			,int ydb,int left_sw,int left_gg,int left_ydb) {
		super();
		this.trainDate = trainDate;
		this.trainCode = trainCode;
		this.teleCode = teleCode;
		this.stationName = stationName;
		this.yz = yz;
		this.rz = rz;
		this.wz = wz;
		this.yw = yw;
		this.rw = rw;
		this.by = by;
		this.gr = gr;
		this.mp_wp = mp_wp;
		this.mp_other = mp_other;
		this.relay = relay;
		this.left_yz = left_yz;
		this.left_rz = left_rz;
		this.left_yw = left_yw;
		this.left_rw = left_rw;
		this.stationNo = stationNo;
		this.ydb=ydb;
		this.gg=gg;
		this.sw=sw;
		this.left_ydb=left_ydb;
		this.left_gg=left_gg;
		this.left_sw=left_sw;
	}
	/**
	 * Declared after the constructor but still set by it; an int the caller passes as 0 cannot be
	 * told apart from a missing value.
	 */
	private String trainDate;
	private String trainCode;
	private String teleCode;
	private String stationName;
	private int yz;
	private int rz;
	private int wz;
	private int yw;
	private int rw;
	private int by;
	private int gr;
	private int mp_wp;
	private int mp_other;
	private int relay;
	/**
	 * Only yz, rz, yw and rw have "left_" counterparts in this first group; wz, by, gr, mp_wp,
	 * mp_other and relay have none.
	 */
	private int left_yz;
	private int left_rz;
	private int left_yw;
	private int left_rw;
	private String stationNo;
	private int sw;
	private int gg;
	private	int ydb;
	/**
	 * The second group of "left_" fields pairs with sw, gg and ydb, matching the last three
	 * constructor arguments.
	 */
	private int left_sw;
	private int left_gg;
	private int left_ydb;
	public String getTrainDate() {
		return trainDate;
	}
	public String getTrainCode() {
		return trainCode;
	}
	public String getTeleCode() {
		return teleCode;
	}
	public String getStationName() {
		return stationName;
	}
	public int getYz() {
		return yz;
	}
	public int getRz() {
		return rz;
	}
	public int getWz() {
		return wz;
	}
	public int getYw() {
		return yw;
	}
	public int getRw() {
		return rw;
	}
	public int getBy() {
		return by;
	}
	public int getGr() {
		return gr;
	}
	public int getMp_wp() {
		return mp_wp;
	}
	public int getMp_other() {
		return mp_other;
	}
	public int getRelay() {
		return relay;
	}
	public int getLeft_yz() {
		return left_yz;
	}
	public int getLeft_rz() {
		return left_rz;
	}
	public int getLeft_yw() {
		return left_yw;
	}
	public int getLeft_rw() {
		return left_rw;
	}
	public String getStationNo() {
		return stationNo;
	}
	public int getSw() {
		return sw;
	}
	public int getGg() {
		return gg;
	}
	public int getYdb() {
		return ydb;
	}
	public int getLeft_sw() {
		return left_sw;
	}
	public int getLeft_gg() {
		return left_gg;
	}
	public int getLeft_ydb() {
		return left_ydb;
	}

}
