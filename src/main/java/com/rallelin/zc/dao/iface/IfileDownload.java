package com.rallelin.zc.dao.iface;

import com.rallelin.zc.domain.CommandResult;

/**
 * when request file ,you'll callback this
 */
public abstract interface IfileDownload {
	/** 
	 * call back function
	 * @param  cmdResult 
	 * @param  type 
	 */	
	public abstract void callBackFileDownloadMsg(CommandResult cmdResult, int type);
}
