/*
 * Holds a train code and its start date, and has no setters. Instances come from a nested Builder
 * whose fields start at the class defaults, so DEFAULT and any builder left untouched carry the
 * placeholder code and date. copy seeds a builder from an existing instance, and getTrainString
 * joins the date and the code with a dot.
 */
package com.rallelin.zcrpc.model;

import com.rallelin.utils.ArgsTools;

public class StartTrain implements Cloneable {

	public static final String START_DATE_DEF = "19700101";
	public static final String TRAIN_CODE_DEF = "虚拟车次W000";
	public static final StartTrain DEFAULT = new StartTrain.Builder().build();

	private String trainCode;
	private String startDate;

	public StartTrain(String trainCode, String startDate) {
		super();
		this.trainCode = trainCode;
		this.startDate = startDate;
	}

	public String getTrainCode() {
		return this.trainCode;
	}

	public String getStartDate() {
		return this.startDate;
	}

	@Override
	public String toString() {
		return "[trainCode=" + this.trainCode + ", startDate=" + this.startDate + "]";
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return (StartTrain) super.clone();
	}

	public static Builder copy(final StartTrain inputDto) {
		// Rejects a null source before reading its fields. The returned builder starts from the
		// source's values, not from the defaults.
		ArgsTools.notNull(inputDto, "StartTrain constraints");
		return new StartTrain.Builder().setTrainCode(inputDto.getTrainCode()).setStartDate(inputDto.getStartDate());
	}

	public static StartTrain.Builder custom() {
		return new StartTrain.Builder();
	}

	/**
	 * True when either field equals its default, not only when both do. A null startDate throws
	 * NullPointerException here, because equals is called on the field; a null trainCode throws
	 * too once startDate does not match.
	 */
	public boolean isDefault() {
		return this.startDate.equals(START_DATE_DEF) || this.trainCode.equals(TRAIN_CODE_DEF);
	}

	public String getTrainString() {
		// The date comes first: startDate X and trainCode Y give "X.Y".
		return this.startDate + "." + this.trainCode;
	}

	public static class Builder {

		private String trainCode = TRAIN_CODE_DEF;
		private String startDate = START_DATE_DEF;

		public Builder setTrainCode(final String trainCode) {
			this.trainCode = trainCode;
			return this;
		}

		public Builder setStartDate(final String startDate) {
			this.startDate = startDate;
			return this;
		}

		public StartTrain build() {
			return new StartTrain(this.trainCode, this.startDate);
		}
	}
}
