/*
 * Lazily created, lock-guarded singleton that holds one IbluetoothInterface callback for the
 * program; setCallBack replaces any earlier callback, and getCallBack returns null until one is
 * set.
 */
package com.rallelin.zc.dao.impl;

import com.rallelin.zc.dao.iface.IbluetoothInterface;

/**
 * BP蓝牙相关的方法
 */
public class BluetoothBp {
	private IbluetoothInterface callBack;
	private static BluetoothBp newInstance;

	public static BluetoothBp getInstance() {
		synchronized (BluetoothBp.class) {
			if (newInstance == null) {
				newInstance = new BluetoothBp();
			}
			return newInstance;
		}

	}

	private BluetoothBp() {
	}

	public IbluetoothInterface getCallBack() {
		return callBack;
	}

	public void setCallBack(IbluetoothInterface callBack) {
		this.callBack = callBack;
	}

}
