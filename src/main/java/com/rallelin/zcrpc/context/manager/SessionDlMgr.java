/*
 * Registers download sessions in two shared maps: the session under its file task id and its
 * progress record under its file task name. Each call first passes the command to RpcFilter's
 * checkSession. Adding writes both maps, cancelling clears both, and removing clears only the
 * session map, so the progress record outlives the session.
 */
package com.rallelin.zcrpc.context.manager;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.RpcFilter;
import com.rallelin.zcrpc.task.get.IGetSession;
import com.rallelin.zcrpc.task.progress.impl.IFileProgress;

import java.util.concurrent.ConcurrentHashMap;

public class SessionDlMgr implements ISessionProvider<IGetSession, IFileProgress> {
  private static final ILogUtils LOGGER = LogFactory.getLogger(SessionDlMgr.class);
	private static final RpcFilter FILTER = RpcFilter.RPCFILTER;

	private ConcurrentHashMap<Integer, IGetSession> fileSessions;

	private ConcurrentHashMap<String, IFileProgress> fileProgress;

	public SessionDlMgr(ConcurrentHashMap<Integer, IGetSession> fileSessions,
			ConcurrentHashMap<String, IFileProgress> fileProgress) {
		this.fileSessions = fileSessions;
		this.fileProgress = fileProgress;
	}

	@Override
	public IGetSession getTask(Integer taskId,String cmd) throws RuntimeException {
		FILTER.checkSession(cmd);
		return fileSessions.get(taskId);
	}

	@Override
	public boolean addTask(IGetSession session,String cmd) throws RuntimeException {
		FILTER.checkSession(cmd);
		// put replaces any session already under this file task id; the progress put below
		// likewise replaces by name.
		fileSessions.put(session.context().getFileTaskId(), session);
		fileProgress.put(session.context().getFileTaskName(), session.fileProgress());
    LOGGER.info("[add file download task ]" + session.taskRunDetail());		
    return true;
	}

	@Override
	public boolean cancelTask(IFileProgress progress,String cmd) throws RuntimeException {
		FILTER.checkSession(cmd);
		// Progress goes first, so it is removed even when the method then returns false for a
		// missing session.
		fileProgress.remove(progress.getTaskName());
		IGetSession getSession = fileSessions.get(progress.getFileTaskId());
		if (getSession == null) {
			return false;
		}
		fileSessions.remove(progress.getFileTaskId());
		return true;
	}

	@Override
	public void removeTask(IGetSession session,String cmd) throws RuntimeException {
		FILTER.checkSession(cmd);
		// Only the session is removed; its progress record stays in the progress map.
		fileSessions.remove(session.context().getFileTaskId());
    LOGGER.info("[remove file download task ]" + session.taskRunDetail());		
	}

}
