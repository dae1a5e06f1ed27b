package com.rallelin.zc.domain;

import java.io.Serializable;

/**
 * 车次信息
 */
public class TrainInfo implements Serializable {

	/**
	 * Kept fixed so previously serialized instances still deserialize; changing it breaks reading
	 * them.
	 */
	private static final long serialVersionUID = 2788380338100923789L;

	/**
	 * 车次唯一代码 train code
	 */
	private String trainCode = "";

	/**
	 * 开车日期 start train date
	 */
	private String startTrainDate = "";

	/**
	 * 车次车组号 train number
	 */
	private String trainNo = "";

	/**
	 * 登录状态 login status
	 */
	private String loginStatus = "0";

	/**
	 * 设备登陆信息 device check string
	 */
	private String deviceStr = "";

	/**
	 * 用户登陆信息 user name
	 */
	private String userName = "";

	/**
	 * 手机号 Phone number
	 */
	private String telNo = "";
	/**
	 * 客运段代码
	 */
	private String kydCode = "";
	/**
	 * 路局号
	 */
	private String lujCode = "";
	/**
	 * 当前车站号
	 */
	private String stationCode;
	/**
	 * 软件信息
	 */
	private String fileInfo;




	/**
	 * 获取deviceStr
	 * 
	 * @return the deviceStr
	 */
	public String getDeviceStr() {
		return deviceStr;
	}

	/**
	 * 获取fileInfo
	 * 
	 * @return the fileInfo
	 */
	public String getFileInfo() {
		// This field and stationCode have no initializer, so they are null until set. Every other
		// field starts as "" or "0", so check these two for null before use.
		return fileInfo;
	}


	/**
	 * 获取kydCode
	 * 
	 * @return the kydCode
	 */
	public String getKydCode() {
		return kydCode;
	}

	/**
	 * 获取loginStatus
	 * 
	 * @return the loginStatus
	 */
	public String getLoginStatus() {
		// Starts as the string "0", not empty text. Compare it with equals, since == on strings
		// tests identity.
		return loginStatus;
	}

	/**
	 * 获取lujCode
	 * 
	 * @return the lujCode
	 */
	public String getLujCode() {
		return lujCode;
	}

	/**
	 * 获取startTrainDate
	 * 
	 * @return the startTrainDate
	 */
	public String getStartTrainDate() {
		return startTrainDate;
	}



	/**
	 * 获取stationCode
	 * 
	 * @return the stationCode
	 */
	public String getStationCode() {
		// Null until set, like fileInfo.
		return stationCode;
	}

	/**
	 * 获取telNo
	 * 
	 * @return the telNo
	 */
	public String getTelNo() {
		return telNo;
	}

	/**
	 * 获取trainCode
	 * 
	 * @return the trainCode
	 */
	public String getTrainCode() {
		return trainCode;
	}

	/**
	 * 获取trainNo
	 * 
	 * @return the trainNo
	 */
	public String getTrainNo() {
		return trainNo;
	}

	/**
	 * 获取userName
	 * 
	 * @return the userName
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * 设置deviceStr
	 * 
	 * @param deviceStr
	 *            the deviceStr to set
	 */
	public void setDeviceStr(String deviceStr) {
		// Setters store the argument as given, with no null or format check, so any field can be
		// made null this way.
		this.deviceStr = deviceStr;
	}

	/**
	 * 设置fileInfo
	 * 
	 * @param fileInfo
	 *            the fileInfo to set
	 */
	public void setFileInfo(String fileInfo) {
		this.fileInfo = fileInfo;
	}


	/**
	 * 设置kydCode
	 * 
	 * @param kydCode
	 *            the kydCode to set
	 */
	public void setKydCode(String kydCode) {
		this.kydCode = kydCode;
	}

	/**
	 * 设置loginStatus
	 * 
	 * @param loginStatus
	 *            the loginStatus to set
	 */
	public void setLoginStatus(String loginStatus) {
		this.loginStatus = loginStatus;
	}

	/**
	 * 设置lujCode
	 * 
	 * @param lujCode
	 *            the lujCode to set
	 */
	public void setLujCode(String lujCode) {
		this.lujCode = lujCode;
	}

	/**
	 * 设置startTrainDate
	 * 
	 * @param startTrainDate
	 *            the startTrainDate to set
	 */
	public void setStartTrainDate(String startTrainDate) {
		this.startTrainDate = startTrainDate;
	}



	/**
	 * 设置stationCode
	 * 
	 * @param stationCode
	 *            the stationCode to set
	 */
	public void setStationCode(String stationCode) {
		this.stationCode = stationCode;
	}

	/**
	 * 设置telNo
	 * 
	 * @param telNo
	 *            the telNo to set
	 */
	public void setTelNo(String telNo) {
		this.telNo = telNo;
	}

	/**
	 * 设置trainCode
	 * 
	 * @param trainCode
	 *            the trainCode to set
	 */
	public void setTrainCode(String trainCode) {
		this.trainCode = trainCode;
	}

	/**
	 * 设置trainNo
	 * 
	 * @param trainNo
	 *            the trainNo to set
	 */
	public void setTrainNo(String trainNo) {
		this.trainNo = trainNo;
	}

	/**
	 * 设置userName
	 * 
	 * @param userName
	 *            the userName to set
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

}
