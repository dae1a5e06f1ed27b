/*
 * Maps each upload progress status to display text. Several cases read the current displayStr to
 * decide what comes next, so the text depends on the order in which statuses arrive.
 */
package com.rallelin.zcrpc.task.progress.view;

import com.rallelin.zcrpc.task.constant.ProgressState;
import com.rallelin.zcrpc.task.progress.InterfaceState;
import com.rallelin.zcrpc.task.progress.TaskState;

/**
 * 类说明：文件上传进度状态
 */
public class ViewProgressPut extends IViewProgress {

	private String displayStr = "";

	@Override
	public void setViewPercent(InterfaceState.IPercent iPercent, TaskState taskState) {
		switch (iPercent.taskStatus()) {
		case _CREATE:
		case _NOT_CREATE:
		case _REQ_END:
		case _RES_END:
			this.displayStr = iPercent.taskStatus().getDisplayName();
			break;
		case _START:
			this.displayStr = ProgressState._START.getDisplayName();
			if (iPercent.completedNum() > 0 && iPercent.sumBlkNum() > 0) {
				this.displayStr = count(iPercent) + "%";
			}
			break;
		case _REQUEST:
			// Replaces the text only when it still shows the start name. A percentage already
			// shown is kept.
			if (this.displayStr.equals(ProgressState._START.getDisplayName())) {
				this.displayStr = ProgressState._REQUEST.getDisplayName();
			}
			break;
		case _RESPONSE:
			if (iPercent.completedNum() > 0 && iPercent.sumBlkNum() > 0) {
				this.displayStr = count(iPercent) + "%";
			} else {
				this.displayStr = ProgressState._RESPONSE.getDisplayName();
			}
			break;
		case _REQ_BLK_DATA:
			// If the text is still the request or response name, it shows the block-data name.
			// Otherwise it shows the percentage, so from the second block-data status onward it
			// becomes a number.
			if (this.displayStr.equals(ProgressState._REQUEST.getDisplayName()) || this.displayStr.equals(ProgressState._RESPONSE.getDisplayName())) {
				this.displayStr = ProgressState._REQ_BLK_DATA.getDisplayName();
			} else {
				this.displayStr = count(iPercent) + "%";
			}
			break;
		case _RES_BLK_DATA:
			this.displayStr = count(iPercent) + "%";
			break;
		case _FINISHED:
			this.displayStr = ProgressState._FINISHED.getDisplayName();
			break;
		case _ERROR:
			setErrCode(iPercent.taskStatus(), taskState);
			// Uses the error display name, then the task's error code, for example "name(7)".
			this.displayStr = ProgressState._ERROR.getDisplayName() + "(" + taskState.errCode() + ")";
			break;
		case _PAUSE:
		case _TIME_OUT:
			setErrCode(iPercent.taskStatus(), taskState);
			this.displayStr = iPercent.taskStatus().getDisplayName();
			break;
		}
	}

	@Override
	public String getPercentDisplay() {
		return displayStr;
	}

}
