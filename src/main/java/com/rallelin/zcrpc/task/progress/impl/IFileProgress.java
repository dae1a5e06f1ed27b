/*
 * The read side of a file task's progress: its callbacks, its percent source, the serialized
 * record, and its name, id, status and type.
 */
package com.rallelin.zcrpc.task.progress.impl;

import com.rallelin.zcrpc.task.progress.InterfaceState;

public abstract interface IFileProgress {
	void callbackTaskState();

	void cancelTaskState();

	InterfaceState.IPercent percent();
	
	String fileProgressToString();
	
	String getTaskName();
	
	int getFileTaskId();
	
	int getStatus();
	
	int getFileType();
}
