package com.rallelin.zc.dao.iface;

import com.rallelin.zc.domain.CommandResult;

/**
 * 蓝牙接口
 *  
 */
public abstract interface IbluetoothInterface {
	/** 
	 * 外部调用
	 * @param  cmdResult 
	 * @param  type 
	 */	
	public abstract void callBackSendMegToBp(CommandResult cmdResult, short type);
}
