package com.rallelin.zc.domain;

import java.io.Serializable;

/**
 * 网络发送接收设置
 */
public class NetInfo implements Serializable {

	/**
	 * Kept fixed so settings serialized earlier still deserialize; change it only when old streams
	 * can be dropped.
	 */
	private static final long serialVersionUID = 4172160180164068181L;
	/**
	 * TRS服务器端ip
	 */
	private String trsServer_ip;
	/**
	 * TRS服务器端端口
	 */
	private int trsPort;

	/**
	 * GPRS服务器端ip
	 */
	private String gprsServer_ip;
	/**
	 * GPRS服务器端端口
	 */
	private int gprsPort;

	/**
	 * 接收主动推送本地端口
	 */
	private int localhostPushPort;
	/**
	 * 接收主动轮询本地端口
	 */
	private int localhostPollPort;

	/**
	 * 网络服务
	 */
	private String gprsApn;
	/**
	 * 用户名
	 */
	private String gprsApnUserName;
	/**
	 * 密码
	 */
	private String gprsApnUserPw;

	/**
	 * GPRS网络类型
	 */
	private short gprsNetType;

	/**
	 * 获取gprsApn
	 * 
	 * @return the gprsApn
	 */
	public String getGprsApn() {
		return gprsApn;
	}

	/**
	 * 获取gprsApnUserName
	 * 
	 * @return the gprsApnUserName
	 */
	public String getGprsApnUserName() {
		return gprsApnUserName;
	}

	/**
	 * 获取gprsApnUserPw
	 * 
	 * @return the gprsApnUserPw
	 */
	public String getGprsApnUserPw() {
		// The password is a non-transient field, so it is written out with the rest of this object
		// when serialized.
		return gprsApnUserPw;
	}

	/**
	 * 获取gprsNetType
	 * 
	 * @return the gprsNetType
	 */
	public short getGprsNetType() {
		// Held as a short here, while MessageHead keeps the net type as a byte. A cast wraps
		// values outside -128..127, e.g. 200 becomes -56.
		return gprsNetType;
	}

	/**
	 * 获取gprsPort
	 * 
	 * @return the gprsPort
	 */
	public int getGprsPort() {
		return gprsPort;
	}

	/**
	 * 获取gprsServer_ip
	 * 
	 * @return the gprsServer_ip
	 */
	public String getGprsServer_ip() {
		// Every string setting starts as null, since none has an initializer.
		return gprsServer_ip;
	}

	/**
	 * 获取localhostPollPort
	 * 
	 * @return the localhostPollPort
	 */
	public int getLocalhostPollPort() {
		return localhostPollPort;
	}

	/**
	 * 获取localhostPushPort
	 * 
	 * @return the localhostPushPort
	 */
	public int getLocalhostPushPort() {
		return localhostPushPort;
	}

	/**
	 * 获取trsPort
	 * 
	 * @return the trsPort
	 */
	public int getTrsPort() {
		return trsPort;
	}

	/**
	 * 获取trsServer_ip
	 * 
	 * @return the trsServer_ip
	 */
	public String getTrsServer_ip() {
		return trsServer_ip;
	}

	/**
	 * 设置gprsApn
	 * 
	 * @param gprsApn
	 *            the gprsApn to set
	 */
	public void setGprsApn(String gprsApn) {
		this.gprsApn = gprsApn;
	}

	/**
	 * 设置gprsApnUserName
	 * 
	 * @param gprsApnUserName
	 *            the gprsApnUserName to set
	 */
	public void setGprsApnUserName(String gprsApnUserName) {
		this.gprsApnUserName = gprsApnUserName;
	}

	/**
	 * 设置gprsApnUserPw
	 * 
	 * @param gprsApnUserPw
	 *            the gprsApnUserPw to set
	 */
	public void setGprsApnUserPw(String gprsApnUserPw) {
		this.gprsApnUserPw = gprsApnUserPw;
	}

	/**
	 * 设置gprsNetType
	 * 
	 * @param gprsNetType
	 *            the gprsNetType to set
	 */
	public void setGprsNetType(short gprsNetType) {
		this.gprsNetType = gprsNetType;
	}

	/**
	 * 设置gprsPort
	 * 
	 * @param gprsPort
	 *            the gprsPort to set
	 */
	public void setGprsPort(int gprsPort) {
		// No range check: any int is stored, including values outside the port range 0 to 65535.
		this.gprsPort = gprsPort;
	}

	/**
	 * 设置gprsServer_ip
	 * 
	 * @param gprsServer_ip
	 *            the gprsServer_ip to set
	 */
	public void setGprsServer_ip(String gprsServer_ip) {
		this.gprsServer_ip = gprsServer_ip;
	}

	/**
	 * 设置localhostPollPort
	 * 
	 * @param localhostPollPort
	 *            the localhostPollPort to set
	 */
	public void setLocalhostPollPort(int localhostPollPort) {
		this.localhostPollPort = localhostPollPort;
	}

	/**
	 * 设置localhostPushPort
	 * 
	 * @param localhostPushPort
	 *            the localhostPushPort to set
	 */
	public void setLocalhostPushPort(int localhostPushPort) {
		this.localhostPushPort = localhostPushPort;
	}

	/**
	 * 设置trsPort
	 * 
	 * @param trsPort
	 *            the trsPort to set
	 */
	public void setTrsPort(int trsPort) {
		this.trsPort = trsPort;
	}

	/**
	 * 设置trsServer_ip
	 * 
	 * @param trsServer_ip
	 *            the trsServer_ip to set
	 */
	public void setTrsServer_ip(String trsServer_ip) {
		this.trsServer_ip = trsServer_ip;
	}

}
