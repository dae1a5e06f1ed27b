/*
 * Holds a name, a type string and a selection flag. The flag starts false and is read through
 * isChoose and written through setChoose.
 */
package com.talnolia.toa.trainoffice2.entity;

public class TrainMans {
	private String trainManName;
	private String trainManType;
	private boolean isChoose;

	public boolean isChoose() {
		return isChoose;
	}

	public void setChoose(boolean isChoose) {
		this.isChoose = isChoose;
	}

	public String getTrainManName() {
		return trainManName;
	}

	public void setTrainManName(String trainManName) {
		this.trainManName = trainManName;
	}

	public String getTrainManType() {
		return trainManType;
	}

	public void setTrainManType(String trainManType) {
		this.trainManType = trainManType;
	}

}
