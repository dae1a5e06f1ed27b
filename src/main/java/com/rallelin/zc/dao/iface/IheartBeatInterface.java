package com.rallelin.zc.dao.iface;

import com.rallelin.zc.domain.CommandHead;
import com.rallelin.zc.domain.CommandTag;

import java.util.List;

/**
 * when server is Alive,you'll callback this
 */
public abstract interface IheartBeatInterface {
	/** 
	 * call back function
	 * @param  cmdHead 
	 * @param  tags 
	 */	
	public abstract void callBackHeardBeat(CommandHead cmdHead, List<CommandTag> tags);
}
