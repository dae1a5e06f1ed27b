/*
 * Pairs a seat type's code and name with two counters; the strings default to empty and the counts
 * to zero.
 */
package com.elravia.zjj.kyzc2018.bean;

public class TrainSeatCount {

	private String seattypeCode = "";
	private String seattypeName = "";
	private int trainseatCount = 0;
	
	/**
	 * Independent of trainseatCount; nothing here links or checks the two.
	 */
	private int seatareaCount = 0;
	
	public String getSeattypeCode() {
		return seattypeCode;
	}
	public void setSeattypeCode(String seattypeCode) {
		this.seattypeCode = seattypeCode;
	}
	public String getSeattypeName() {
		return seattypeName;
	}
	public void setSeattypeName(String seattypeName) {
		this.seattypeName = seattypeName;
	}
	public int getTrainseatCount() {
		return trainseatCount;
	}
	public void setTrainseatCount(int trainseatCount) {
		this.trainseatCount = trainseatCount;
	}
	public int getSeatareaCount() {
		return seatareaCount;
	}
	public void setSeatareaCount(int seatareaCount) {
		this.seatareaCount = seatareaCount;
	}
	
}
