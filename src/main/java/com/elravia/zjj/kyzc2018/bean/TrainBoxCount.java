/*
 * Holds ticket tallies for one station and carriage pair, with counters such as free, net, loss
 * and noSeat alongside a total; all counters start at zero and both strings at null.
 */
package com.elravia.zjj.kyzc2018.bean;

public class TrainBoxCount {
	
	private String station;
	private String carriage;
	/**
	 * Set on its own; nothing here keeps all equal to the sum of the other counters, and no setter
	 * rejects negative values.
	 */
	private int all  = 0;
	private int real = 0;
	private int free = 0;
	private int net = 0;
	private int special = 0;
	private int loss = 0;
	private int registration = 0;
	private int noSeat = 0;
	public String getStation() {
		return station;
	}
	public void setStation(String station) {
		this.station = station;
	}
	public String getCarriage() {
		return carriage;
	}
	public void setCarriage(String carriage) {
		this.carriage = carriage;
	}
	public int getAll() {
		return all;
	}
	public void setAll(int all) {
		this.all = all;
	}
	public int getReal() {
		return real;
	}
	public void setReal(int real) {
		this.real = real;
	}
	public int getFree() {
		return free;
	}
	public void setFree(int free) {
		this.free = free;
	}
	public int getNet() {
		return net;
	}
	public void setNet(int net) {
		this.net = net;
	}
	public int getSpecial() {
		return special;
	}
	public void setSpecial(int special) {
		this.special = special;
	}
	public int getLoss() {
		return loss;
	}
	public void setLoss(int loss) {
		this.loss = loss;
	}
	public int getRegistration() {
		return registration;
	}
	public void setRegistration(int registration) {
		this.registration = registration;
	}
	public int getNoSeat() {
		return noSeat;
	}
	public void setNoSeat(int noSeat) {
		this.noSeat = noSeat;
	}
}
