/*
 * Holds a bureau's name, code and server URL as a serializable value object. Unlike EntityBureau,
 * it has no local id.
 */
package com.talnolia.toa.trainoffice2.entity;

/**
 * @summary 局管内 局信息
 */
public class EntityLocalBureau extends EntityBase { // 用反序列化
	private static final long serialVersionUID = -1455640125983757099L;
	private String BureauName; //局名称，如兰州局
	private String BureauCode; //局编号 如兰州局 0020
	/**
	 * The server URL is kept as given, and this class does not check its form.
	 */
	private String ServerUrl;
	public String getBureauName() {
		return BureauName;
	}
	public void setBureauName(String bureauName) {
		BureauName = bureauName;
	}
	public String getBureauCode() {
		return BureauCode;
	}
	public void setBureauCode(String bureauCode) {
		BureauCode = bureauCode;
	}
	public String getServerUrl() {
		return ServerUrl;
	}
	public void setServerUrl(String serverUrl) {
		ServerUrl = serverUrl;
	}

}
