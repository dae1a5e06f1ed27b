/*
 * Describes one car in a crew roster: attendance status, car number, car type and its sequence
 * number, capacity, and up to three attendants by name and id. Unlike the other classes here it
 * extends no base class, so it does not become Serializable through EntityBase.
 */
package com.talnolia.toa.trainoffice2.entity;

//班组人员
public class EntityGroupPeople {
	/**
	 * The attendance status is a primitive int. An unfilled record reads as 0, so an unset status
	 * cannot be told apart from a status of 0.
	 */
	private int Reportvalue;//：出勤状态
	private String CarNumber;//：车号；
	private String CarKind;//：车型；
	private String CarID;//：车型序号；
	private String DingYuan;//：定员；
	/**
	 * The three attendant slots are fixed fields, not a list. A car with fewer attendants leaves
	 * the later name and id pairs null.
	 */
	private String E_Name1;//：乘务员1姓名；
	private String	E_ID1;//：乘务员1编号；
	private String	E_Name2;//：乘务员2姓名；
	private String	E_ID2;//：乘务员2编号；
	private String chexing;
	private String	E_Name3;//：乘务员3姓名；
	private String	E_ID3;//：乘务员3编号；


	public int getReportvalue() {
		return Reportvalue;
	}

	public void setReportvalue(int reportvalue) {
		Reportvalue = reportvalue;
	}

	public String getCarNumber() {
		return CarNumber;
	}

	public void setCarNumber(String carNumber) {
		CarNumber = carNumber;
	}

	public String getCarKind() {
		return CarKind;
	}

	public void setCarKind(String carKind) {
		CarKind = carKind;
	}

	public String getCarID() {
		return CarID;
	}

	public void setCarID(String carID) {
		CarID = carID;
	}

	public String getDingYuan() {
		return DingYuan;
	}

	public void setDingYuan(String dingYuan) {
		DingYuan = dingYuan;
	}

	public String getE_Name1() {
		return E_Name1;
	}

	public void setE_Name1(String e_Name1) {
		E_Name1 = e_Name1;
	}

	public String getE_ID1() {
		return E_ID1;
	}

	public void setE_ID1(String e_ID1) {
		E_ID1 = e_ID1;
	}

	public String getE_Name2() {
		return E_Name2;
	}

	public void setE_Name2(String e_Name2) {
		E_Name2 = e_Name2;
	}

	public String getE_ID2() {
		return E_ID2;
	}

	public void setE_ID2(String e_ID2) {
		E_ID2 = e_ID2;
	}

	public String getChexing() {
		return chexing;
	}

	public void setChexing(String chexing) {
		this.chexing = chexing;
	}

	public String getE_Name3() {
		return E_Name3;
	}

	public void setE_Name3(String e_Name3) {
		E_Name3 = e_Name3;
	}

	public String getE_ID3() {
		return E_ID3;
	}

	public void setE_ID3(String e_ID3) {
		E_ID3 = e_ID3;
	}
}
