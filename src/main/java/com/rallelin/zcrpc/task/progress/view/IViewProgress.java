/*
 * Base for views that turn a task's percent data into display text. It shares an error-code rule
 * and a percentage helper with the get and put views.
 */
package com.rallelin.zcrpc.task.progress.view;

import com.rallelin.zcrpc.task.constant.ProgressState;
import com.rallelin.zcrpc.task.progress.InterfaceState;
import com.rallelin.zcrpc.task.progress.TaskState;

public abstract class IViewProgress {
	public abstract void setViewPercent(InterfaceState.IPercent iPercent, TaskState taskState);

	public abstract String getPercentDisplay();

	void setErrCode(ProgressState taskStatus, TaskState taskState) {
		// Writes only while the task's code is still -1. The first error status to arrive
		// therefore sticks, and later ones do not overwrite it.
		if (taskState.errCode() == -1) {
			taskState.setErrCode(taskStatus.getStatus());
		}
	}

	String count(InterfaceState.IPercent iPercent) {
		// Uses integer division. With 3 of 8 blocks done, 300 / 8 gives "37". A total of 0 gives
		// "100" and never divides.
		return String.valueOf(iPercent.sumBlkNum() != 0 ? iPercent.completedNum() * 100 / iPercent.sumBlkNum() : 100);
	}
}
