/*
 * Tracks the synchronous download queue, filtering the shared session and progress maps by the
 * sync-download type id. A session counts as running only while its state says the get is
 * unfinished, and timed-out progress records also take up slots. isFulled lets through a name
 * whose progress record has timed out, whatever the counts. New sessions get the caller's callback
 * and are started before being returned.
 */
package com.rallelin.zcrpc.context.manager;

import com.rallelin.zcrpc.common.BmType;
import com.rallelin.zcrpc.common.ICallback;
import com.rallelin.zcrpc.config.AbstractBase;
import com.rallelin.zcrpc.task.constant.ProgressState;
import com.rallelin.zcrpc.task.get.GetSessionGsm4g;
import com.rallelin.zcrpc.task.get.GetSessionGsmr;
import com.rallelin.zcrpc.task.get.IGetSession;
import com.rallelin.zcrpc.task.param.FileBody;
import com.rallelin.zcrpc.task.progress.impl.IFileProgress;

import java.util.concurrent.ConcurrentHashMap;

public class DlSyncTask extends AbstractBase implements ITaskQueue<IGetSession, ICallback.IFileCallbackTask> {
	/**
	 * Default 0 means the queue reports full until setQueueLength is called.
	 */
	private int queueLength = 0;

	private BmType.FileType DEFAULT_TYPECODE = BmType.FileType._SYNC_FILE_DOWNLOAD;

	private ConcurrentHashMap<Integer, IGetSession> fileSessions;

	private ConcurrentHashMap<String, IFileProgress> fileProgress;

	public DlSyncTask(ConcurrentHashMap<Integer, IGetSession> fileSessions,
			ConcurrentHashMap<String, IFileProgress> fileProgress) {
		this.fileSessions = fileSessions;
		this.fileProgress = fileProgress;
	}

	@Override
	public BmType.FileType fileType() {
		return DEFAULT_TYPECODE;
	}

	@Override
	public boolean isHasRuningTask() {
		// Timed-out records count as activity, so a queue holding only timed-out tasks still
		// reports a running task.
		if (currentTimeoutedTaskNUm() > 0)
			return true;
		return currentRuningTaskNum() == 0 ? false : true;
	}

	@Override
	public int currentRuningTaskNum() {
		int runnnum = 0;
		int fileTaskId;
		for (IGetSession session : fileSessions.values()) {
			fileTaskId = session.fileProgress().getFileType();
			if (fileTaskId != DEFAULT_TYPECODE.getId())
				continue;
			// Finished sessions stay in the map but no longer take a slot.
			if (session.fileState().isFinishedGet())
				continue;
			runnnum = runnnum + 1;
		}
		return runnnum;
	}

	@Override
	public int currentTimeoutedTaskNUm() {
		int timeoutNum = 0;
		int fileTaskId;
		for (IFileProgress prog : fileProgress.values()) {
			fileTaskId = prog.getFileType();
			if (fileTaskId != DEFAULT_TYPECODE.getId())
				continue;
			if (prog.getStatus() != ProgressState._TIME_OUT.getStatus())
				continue;
			timeoutNum = timeoutNum + 1;
		}
		return timeoutNum;
	}

	@Override
	public boolean existTask(String taskName) {
		// Checks only the progress map, so a task exists while its progress record remains, even
		// with no session.
		return fileProgress.get(taskName) == null ? false : true;
	}

	@Override
	public boolean isFulled(String taskName) {
		if (existTask(taskName)) {
			IFileProgress iFileProgress = fileProgress.get(taskName);
			// Second lookup can miss if another thread removed the record after existTask, since
			// the map is shared.
			if (null != iFileProgress) {
				if (iFileProgress.getStatus() == ProgressState._TIME_OUT.getStatus()) {
					return false;
				}
			}
		}
		// Example: length 3, 2 unfinished sessions and 1 timed-out record give 3, and 3 <= 3
		// reports full.
		int count = currentRuningTaskNum() + currentTimeoutedTaskNUm();
		if (this.queueLength <= count)
			return true;
		return false;
	}

	@Override
	public IGetSession getTask(String filetaskname) {
		// No type or running filter here, so finished sessions and other types can be returned.
		for (IGetSession session : fileSessions.values()) {
			String runningFileName = getTaskName(session);
			if (runningFileName.equals(filetaskname))
				return session;
		}
		return null;
	}

	@Override
	public void setQueueLength(int length) {
		this.queueLength = length;
	}

	String getTaskName(IGetSession session) {
		return session.fileProgress().getTaskName();
	}

	@Override
	public IGetSession getTask(ICallback.IFileCallbackTask callback, FileBody file) throws RuntimeException {
		// Session type follows the network; startTask runs before return, and null is returned
		// unstarted when neither network matches.
		IGetSession session = null;
		if (isGsmNet()) {
			session = new GetSessionGsm4g(callback, file);
		} else if (isGsmrNet()) {
			session = new GetSessionGsmr(callback, file);
		} else {
			session = null;
		}
		if (session != null)
			session.startTask();
		return session;
	}

}
