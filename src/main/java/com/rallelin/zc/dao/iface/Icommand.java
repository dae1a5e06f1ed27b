/*
 * Single entry point for running a command: it takes a command head and its tag list and returns
 * an int status.
 */
package com.rallelin.zc.dao.iface;

import com.rallelin.zc.domain.CommandHead;
import com.rallelin.zc.domain.CommandTag;

import java.util.List;

public abstract interface Icommand
{
	/**
	 * execute
	 * @param paramCommandHead
	 * @param paramList
	 * @return
	 */
	public abstract int execute(CommandHead paramCommandHead, List<CommandTag> paramList);
}
