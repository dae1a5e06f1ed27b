/*
 * Tracks the asynchronous upload queue over a shared map of upload sessions keyed by task id and a
 * shared map of progress records keyed by task name. Only entries whose file type id equals the
 * async-upload type are counted. A session counts as running as soon as it is in the map, with no
 * finished check, and capacity compares that count with the length given to setQueueLength. New
 * upload sessions are command tasks with a network-dependent put strategy.
 */
package com.rallelin.zcrpc.context.manager;

import com.rallelin.zcrpc.common.BmType;
import com.rallelin.zcrpc.common.ICallback;
import com.rallelin.zcrpc.config.AbstractBase;
import com.rallelin.zcrpc.task.constant.ProgressState;
import com.rallelin.zcrpc.task.param.FileBody;
import com.rallelin.zcrpc.task.progress.impl.IFileProgress;
import com.rallelin.zcrpc.task.put.CmdAsyncTaskPut;
import com.rallelin.zcrpc.task.put.IPutSession;
import com.rallelin.zcrpc.task.put.PutSessionGsm4g;
import com.rallelin.zcrpc.task.put.PutSessionGsmr;

import java.util.concurrent.ConcurrentHashMap;

public class PutAsyncTask extends AbstractBase implements ITaskQueue<IPutSession, ICallback.IFilePutCallbackTask> {

	/**
	 * With the default 0, isFulled is true even with nothing running.
	 */
	private int queueLength = 0;

	private BmType.FileType DEFAULT_TYPECODE = BmType.FileType._ASYNC_FILE_UPLOAD;

	private ConcurrentHashMap<Integer, IPutSession> fileSessions;

	private ConcurrentHashMap<String, IFileProgress> fileProgress;

	public PutAsyncTask(ConcurrentHashMap<Integer, IPutSession> fileSessions,
			ConcurrentHashMap<String, IFileProgress> fileProgress) {
		this.fileSessions = fileSessions;
		this.fileProgress = fileProgress;
	}

	@Override
	public BmType.FileType fileType() {
		return DEFAULT_TYPECODE;
	}

	/*
	 * 当前是否有正在执行的任务
	 */
	@Override
	public boolean isHasRuningTask() {
		if (currentRuningTaskNum() == 0) {
			return false;
		}
		return true;
	}

	@Override
	public int currentRuningTaskNum() {
		int runnnum = 0;
		int fileTaskId;
		for (IPutSession session : fileSessions.values()) {
			// Any upload session of this type counts, whatever its state.
			fileTaskId = session.fileProgress().getFileType();
			if (fileTaskId != DEFAULT_TYPECODE.getId())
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
	public boolean existTask(String fileTaskName) {
		// Without any async-upload session the name lookup is skipped and false is returned.
		if (!isHasRuningTask())
			return false;
		return getTask(fileTaskName) == null ? false : true;
	}

	@Override
	public boolean isFulled(String taskName) {
		int currentRuningTaskNum = currentRuningTaskNum();
		if (queueLength <= currentRuningTaskNum)
			return true;
		return false;
	}

	@Override
	public IPutSession getTask(String filetaskname) {
		if (!isHasRuningTask())
			return null;
		for (IPutSession session : fileSessions.values()) {
			String runningFileName = session.fileProgress().getTaskName();
			// Exact name match; the type is not checked here, so a same-named session of another
			// type is returned too.
			if (runningFileName.equals(filetaskname))
				return session;
		}
		return null;
	}

	@Override
	public void setQueueLength(int length) {
		this.queueLength = length;
	}

	@Override
	public IPutSession getTask(ICallback.IFilePutCallbackTask callback, FileBody file) throws RuntimeException {
		// The callback is ignored and the session is not started; null when neither network check
		// holds.
		IPutSession session = null;
		if (isGsmNet()) {
			session = new CmdAsyncTaskPut(file, PutSessionGsm4g.Gsm4gPutStrategy.getStrategy());
		} else if (isGsmrNet()) {
			session = new CmdAsyncTaskPut(file, PutSessionGsmr.GsmrPutStrategy.getStrategy());
		} else {
			session = null;
		}
		return session;
	}


}
