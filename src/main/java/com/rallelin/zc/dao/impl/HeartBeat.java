/*
 * Lazily created, lock-guarded singleton that holds one IheartBeatInterface callback plus a who
 * label. A new registration replaces the previous one, and both stay null until they are set.
 */
package com.rallelin.zc.dao.impl;

import com.rallelin.zc.dao.iface.IheartBeatInterface;

/**
 * 心跳回调函数
 */
public class HeartBeat {
	private IheartBeatInterface callBack;
	private String who;
	private static HeartBeat newInstance;

	public static HeartBeat getInstance() {
		synchronized (HeartBeat.class) {
			if (newInstance == null) {
				newInstance = new HeartBeat();
			}
			return newInstance;
		}

	}

	private HeartBeat() {
	}

	public IheartBeatInterface getCallBack() {
		return callBack;
	}

	public String getWho() {
		return who;
	}

	/**
	 * Sets the label and the callback together; setWho changes only the label.
	 */
	public void setCallBackHeartBeat(String who, IheartBeatInterface callBack) {
		this.who = who;
		this.callBack = callBack;
	}

	public void setWho(String who) {
		this.who = who;
	}

}
