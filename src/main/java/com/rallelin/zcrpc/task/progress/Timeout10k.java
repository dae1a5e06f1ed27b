/*
 * Works out a time limit scaled to a task's block count and records the timeout on the task the
 * first time it is exceeded.
 */
package com.rallelin.zcrpc.task.progress;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.task.constant.JobState;
import com.rallelin.zcrpc.task.constant.ProgressState;

// 超时判定: 进度状态已记录为超时，或传输耗时超过阀值
public class Timeout10k implements InterfaceState.ITimeout {
	private int timeoutTime = 60000;
	/**
	 * Evaluates to 20, the number of blocks that adds one minute to the threshold.
	 */
	private static final int NUM_10K_20 = 10000 / 500;
	private String taskName;
	private static ILogUtils LOGGER = LogFactory.getLogger(Timeout10k.class);

	public Timeout10k(String taskName) {
		this.taskName = taskName;
	}

	@Override
	public int timeoutTime() {
		return this.timeoutTime;
	}

	@Override
	public boolean hasTimeouted(TaskState taskState) {
		if (ProgressState._TIME_OUT == taskState.state()) {
			return true;
		}
		return isTransmissionTimeouted(taskState);
	}

	@Override
	public InterfaceState.ITimeout setTimeoutTime(int fileBlkNum) {
		// Whole minutes, one more per full 20 blocks: 19 blocks give 60000 ms, 45 give 180000 ms.
		this.timeoutTime = ((fileBlkNum / Timeout10k.NUM_10K_20) + 1) * 60000;
		return this;
	}

	private final synchronized boolean isTransmissionTimeouted(TaskState taskState) {
		JobState jobState = taskState.jobState();
		// Elapsed time counts only while the job is in _START_2; once over the limit the task
		// moves to _TIME_OUT, so later calls return true from the state check.
		if (jobState != JobState._START_2) {
			return false;
		}
		long timeConsuming = taskState.monitor().timeConsuming();
		boolean isTimeouted = timeConsuming > timeoutTime ? true : false;
		if (isTimeouted) {
			LOGGER.warn(taskState.toString() + "当前超时状态记录-->" + taskName);
			taskState.setTaskState(ProgressState._TIME_OUT, JobState._ERR_BREAK_3);
		}
		return isTimeouted;
	}

}
