/*
 * Maps each download progress status to display text, kept in displayStr for getPercentDisplay.
 * Setup and end states show their display name. Ack and response states switch to a percentage
 * once blocks are counted. Error states also record the error code on the task state. Any status
 * not listed leaves the last text unchanged.
 */
package com.rallelin.zcrpc.task.progress.view;

import com.rallelin.zcrpc.task.progress.InterfaceState;
import com.rallelin.zcrpc.task.progress.TaskState;

/**
 * 类说明：文件下载进度状态
 */
public class ViewProgressGet extends IViewProgress {
	private String displayStr = "";

	@Override
	public void setViewPercent(InterfaceState.IPercent iPercent, TaskState taskState) {
		switch (iPercent.taskStatus()) {
		case _REQUEST:
		case _CREATE:
		case _START:
		case _COPY:
		case _DATA_SUCC:
		case _DATA_OVER:
		case _NOT_CREATE:
			this.displayStr = iPercent.taskStatus().getDisplayName();
			break;
		case _ACK:
		case _RESPONSE:
			this.displayStr = iPercent.taskStatus().getDisplayName();
			// Shows the name until both counts are positive, then shows the percentage. For
			// example, 5 of 20 blocks gives "25%".
			if (iPercent.completedNum() > 0 && iPercent.sumBlkNum() > 0) {
				this.displayStr = count(iPercent) + "%";
			}
			break;
		case _CHECK_ERR:
		case _UPGZIP_ERR:
		case _CONTENT_ERR:
		case _DATA_FORMAT_ERR:
		case _PAUSE:
		case _TIME_OUT:
			setErrCode(iPercent.taskStatus(), taskState);
			this.displayStr = iPercent.taskStatus().getDisplayName();
			break;
		case _ERROR:
			setErrCode(iPercent.taskStatus(), taskState);
			// Adds the task's error code in brackets after the name. The code comes from the line
			// above, or from an earlier error.
			this.displayStr = iPercent.taskStatus().getDisplayName() + "(" + taskState.errCode() + ")";
			break;
		case _FINISHED:
			this.displayStr = iPercent.taskStatus().getDisplayName();
			break;
		case _REQ_BLK_DATA:
			// Keeps the previous text until a block has completed and the total is known.
			if (iPercent.completedNum() > 0 && iPercent.sumBlkNum() > 0) {
				this.displayStr = count(iPercent) + "%";
			}
			break;
		case _RES_ACK:
		case _RES_BLK_DATA:
			// Always shows a number. With a zero total, count gives "100%".
			this.displayStr = count(iPercent) + "%";
			break;
		}

	}

	@Override
	public String getPercentDisplay() {
		return displayStr;
	}

}
