/*
 * Keeps RPC contexts in a shared map keyed by task id. Every operation first hands its command
 * string to the shared RpcFilter's checkSession, then reads or writes the map.
 */
package com.rallelin.zcrpc.context.manager;

import com.rallelin.zcrpc.RpcFilter;
import com.rallelin.zcrpc.context.RpcContext;

import java.util.concurrent.ConcurrentHashMap;

public class SessionCmdMgr implements ISessionProvider<RpcContext, Integer> {
	private static final RpcFilter FILTER = RpcFilter.RPCFILTER;

	private ConcurrentHashMap<Integer, RpcContext> cmdSessions;

	public SessionCmdMgr(ConcurrentHashMap<Integer, RpcContext> cmdSessions) {
		this.cmdSessions = cmdSessions;
	}

	@Override
	public RpcContext getTask(Integer taskid,String cmd) throws RuntimeException {
		FILTER.checkSession(cmd);
		return cmdSessions.get(taskid);
	}

	@Override
	public boolean addTask(RpcContext context,String cmd) throws RuntimeException {
		FILTER.checkSession(cmd);
		cmdSessions.put(context.getTaskId(), context);
		// Returns false even after the context is stored.
		return false;
	}

	@Override
	public boolean cancelTask(Integer taskId,String cmd) throws RuntimeException {
		FILTER.checkSession(cmd);
		// ConcurrentHashMap views allow removal while iterating; every context whose file task id
		// matches is removed, not only the first.
		for (RpcContext context : cmdSessions.values()) {
			if (context.getFileTaskIdByID(context.getTaskId()) == taskId.intValue()) {
				cmdSessions.remove(context.getTaskId());
			}
		}
		// False whether or not anything was removed.
		return false;
	}

	@Override
	public void removeTask(RpcContext context,String cmd) throws RuntimeException {
		FILTER.checkSession(cmd);
		cmdSessions.remove(context.getTaskId());
	}

}
