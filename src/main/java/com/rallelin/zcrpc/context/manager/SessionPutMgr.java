/*
 * Registers upload sessions in two shared maps, keyed by file task id for sessions and by file
 * task name for progress records. Each call first passes the command to RpcFilter's checkSession.
 * Adding fills both maps, cancelling clears both, and removing takes out only the session, leaving
 * its progress record in place.
 */
package com.rallelin.zcrpc.context.manager;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.RpcFilter;
import com.rallelin.zcrpc.task.progress.impl.IFileProgress;
import com.rallelin.zcrpc.task.put.IPutSession;

import java.util.concurrent.ConcurrentHashMap;

public class SessionPutMgr implements ISessionProvider<IPutSession,IFileProgress>{
 private static final ILogUtils LOGGER = LogFactory.getLogger(SessionPutMgr.class);
	private static final RpcFilter FILTER = RpcFilter.RPCFILTER;

	private ConcurrentHashMap<Integer, IPutSession> fileSessions;

	private ConcurrentHashMap<String, IFileProgress> fileProgress;

	public SessionPutMgr(ConcurrentHashMap<Integer, IPutSession> fileSessions,
			ConcurrentHashMap<String, IFileProgress> fileProgress) {
		this.fileSessions = fileSessions;
		this.fileProgress = fileProgress;
	}

	@Override
	public IPutSession getTask(Integer taskId,String cmd) throws RuntimeException {
		FILTER.checkSession(cmd);
		return fileSessions.get(taskId);
	}

	@Override
	public boolean addTask(IPutSession session,String cmd) throws RuntimeException {
		FILTER.checkSession(cmd);
		// An upload with the same id or name as an earlier one replaces that entry.
		fileSessions.put(session.context().getFileTaskId(), session);
		fileProgress.put(session.context().getFileTaskName(), session.fileProgress());
    LOGGER.info("[add file upload task ]" + session.taskRunDetail());		
    return true;
	}

	@Override
	public boolean cancelTask(IFileProgress progress,String cmd) throws RuntimeException {
		FILTER.checkSession(cmd);
		// Removed before the session check, so a false return still means the progress record is
		// gone.
		fileProgress.remove(progress.getTaskName());
		IPutSession getSession = fileSessions.get(progress.getFileTaskId());
		if (getSession == null) {
			return false;
		}
		fileSessions.remove(progress.getFileTaskId());
		return true;
	}

	@Override
	public void removeTask(IPutSession session,String cmd) throws RuntimeException {
		FILTER.checkSession(cmd);
		// The progress record is kept; only cancelTask clears it.
		fileSessions.remove(session.context().getFileTaskId());
    LOGGER.info("[remove file upload task ]" + session.taskRunDetail());		
	}

}
