/*
 * Joins the stored progress fields from the base class to a task callback. Both callback methods
 * pass straight through to the callback given to the four-argument constructor, and percent()
 * returns the held percent object.
 */
package com.rallelin.zcrpc.task.progress.impl;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.common.ICallback;
import com.rallelin.zcrpc.task.progress.InterfaceState;

import java.util.Date;

public class FileProgress extends AbstractFileProgress implements IFileProgress, ICallback.CallbackTaskState {
	static ILogUtils LOGGER = LogFactory.getLogger(FileProgress.class);

	private InterfaceState.IPercent percent;
	private ICallback.CallbackTaskState callback;

	public FileProgress(ICallback.CallbackTaskState callback, Date createDate, Date actionDate, int fileType) {
		super(createDate, actionDate, fileType);
		// Only this constructor sets the callback. With the no-arg constructor the field stays
		// null, so callbackTaskState and cancelTaskState need this one.
		this.callback = callback;
	}

	public FileProgress() {
		super();
	}

	@Override
	public InterfaceState.IPercent percent() {
		return percent;
	}

	@Override
	public void callbackTaskState() {
		callback.callbackTaskState();
	}

	@Override
	public void cancelTaskState() {
		callback.cancelTaskState();
	}
}
