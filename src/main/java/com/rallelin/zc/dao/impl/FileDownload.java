/*
 * Lazily created, lock-guarded singleton that holds one IfileDownload callback plus a who label. A
 * new registration replaces the previous one, and both stay null until they are set.
 */
package com.rallelin.zc.dao.impl;

import com.rallelin.zc.dao.iface.IfileDownload;

/**
 * 文件下载回调函数
 */
public class FileDownload {
	private IfileDownload callBack;
	private String who;
	private static FileDownload newInstance;

	public static FileDownload getInstance() {
		synchronized (FileDownload.class) {
			if (newInstance == null) {
				newInstance = new FileDownload();
			}
			return newInstance;
		}

	}

	private FileDownload() {
	}

	public IfileDownload getCallBack() {
		return callBack;
	}

	public String getWho() {
		return who;
	}

	/**
	 * Sets the label and the callback together; setWho changes only the label.
	 */
	public void setCallBackHeartBeat(String who, IfileDownload callBack) {
		this.who = who;
		this.callBack = callBack;
	}

	public void setWho(String who) {
		this.who = who;
	}

}
