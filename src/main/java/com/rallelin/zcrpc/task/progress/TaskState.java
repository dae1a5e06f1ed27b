/*
 * Records one file task's job state and progress state and keeps its views in step. It owns a
 * Percent for block progress, a FileProgress that receives every size, date and state update, and
 * a monitor chosen by whether the file type is GET or PUT. setTaskState is the entry for state
 * changes: under a lock the job state may only rise and the progress state only advance, then the
 * view and FileProgress are refreshed. Timeout checks and interruptions report back through
 * setTaskState.
 */
package com.rallelin.zcrpc.task.progress;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.common.BmType;
import com.rallelin.zcrpc.common.ICallback;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcMsg;
import com.rallelin.zcrpc.task.constant.JobState;
import com.rallelin.zcrpc.task.constant.ProgressState;
import com.rallelin.zcrpc.task.param.FileBody;
import com.rallelin.zcrpc.task.param.InterfaceParam;
import com.rallelin.zcrpc.task.progress.impl.FileProgress;
import com.rallelin.zcrpc.task.progress.impl.IFileProgress;
import com.rallelin.zcrpc.task.progress.view.IViewProgress;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;

/**
 * 
 * 对传输文件状态进行记录
 */
public class TaskState implements InterfaceState.ISyncState, ICallback.CallbackTaskState {

	private final static ILogUtils LOGGER = LogFactory.getLogger(TaskState.class);

	private BmType.FileType fileType;
	private ProgressState state; // 当前进度的枚举
	private int errCode = -1; // 错误代码
	private Date createDate = new Date();
	/**
	 * Starts one day after createDate; isStartTransmissionData treats exactly that gap as no start
	 * yet, and setFileSize replaces it with the current time.
	 */
	private Date actionDate = new Date(createDate.getTime() + (24 * 3600L * 1000L));
	private Date statusDate = new Date();

	private JobState jobState;
	private Percent percent;
	private FileProgress fileProgress;
	private IViewProgress viewProgress;
	private int fileSize;
	private ITransmissionMonitor monitor;

	/**
	 * Order matters: FileProgress and Percent must exist before the view is bound, and fileType
	 * must be set before the monitor is chosen; initTask runs last.
	 */
	private TaskState(int fileBlkLen, FileBody fileBody, IViewProgress viewProgress) {
		this.fileType = fileBody.fileType();
		this.fileProgress = new FileProgress(this, createDate, actionDate, fileType.getId());
		this.jobState = JobState._READY_1;
		this.state = ProgressState._CREATE; // 初始化状态
		this.percent = new Percent(this);
		this.viewProgress = viewProgress;
		this.viewProgress.setViewPercent(percent, this);
		this.monitor = this.transmissionMonitor();
		initTask(fileBlkLen, fileBody.fileAttribute(), viewProgress, fileBody.stopTime());
	}

	@Override
	public void callbackTaskState() {
		setTaskState(ProgressState._DATA_OVER, jobState);
	}

	@Override
	public void cancelTaskState() {
		setTaskState(ProgressState._CANCEL, JobState._CANCEL_4);
	}

	public ProgressState state() {
		return state;
	}

	public JobState jobState() {
		return jobState;
	}

	public int errCode() {
		return errCode;
	}

	public Date actionDate() {
		return actionDate;
	}

	public Percent percent() {
		return percent;
	}

	public IFileProgress fileProgress() {
		return fileProgress;
	}

	public ITransmissionMonitor monitor() {
		return this.monitor;
	}

	public static TaskState newTaskState(int fileBlkLen, FileBody fileBody, IViewProgress viewProgress) {
		return new TaskState(fileBlkLen, fileBody, viewProgress);
	}

	/**
	 * 更新任务状态并同步进度
	 * 
	 * @param state    新的进度状态
	 * @param jobState 新的任务状态
	 */
	public void setTaskState(ProgressState state, JobState jobState) {
		// Only the field updates are locked; the view and FileProgress sync runs afterwards,
		// outside the lock.
		synchronized (this) {
			if (!this.jobState.isOver()) {
				// 状态不能回退, 如果已经结束了，其它状态也不能改变
				setJobState(jobState);
			}
			if (state != this.state) {
				setState(state);
			}
		}
		synTaskState(this.jobState, this.state, errCode, viewProgress);
	}

	private final void setJobState(JobState jobState) {
		// Keeps whichever state has the larger id, so a current id of 3 stays 3 when 2 is
		// requested.
		this.jobState = (this.jobState.getId() >= jobState.getId()) ? this.jobState : jobState;
	}

	private final void setState(ProgressState state) {
		// 如果是异常的状态则不允许修改
		if (this.state.isExceptionState()) {
			return;
		}
		statusDate = new Date();
		boolean isRefresh = false;
		// GET任务在请求阶段可直接切换到不创建文件的状态
		if (fileType.isGet() && state.isNotCreateFile() && this.state.isRequest()) {
			this.state = state;
			viewProgress.setViewPercent(percent, this);
			return;
		}
		// Otherwise the state only moves to a higher status; an equal or lower one is ignored,
		// though statusDate was still refreshed.
		if (this.state.getStatus() < state.getStatus()) {
			isRefresh = true;
		}
		this.state = isRefresh ? state : this.state;
		if (isRefresh) {
			viewProgress.setViewPercent(percent, this);
		}
	}

	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	@Override
	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
		fileProgress.setFileSize(fileSize);
		// Supplying the size counts as the transfer start, moving actionDate off its initial
		// one-day offset.
		this.setActionDate(new Date());
	}

	@Override
	public void setActionDate(Date actionDate) {
		this.actionDate = actionDate;
		fileProgress.setActionDate(actionDate);
	}

	@Override
	public void setAveRate(float aveRate) {
		fileProgress.setAveRate(aveRate);
	}

	@Override
	public String fileProgressToString() {
		return fileProgress.fileProgressToString();
	}

	@Override
	public void synTaskState(JobState jobState, ProgressState state, int errCode, IViewProgress viewProgress) {
		// The stored error code and view are used, not the arguments.
		this.viewProgress.setViewPercent(percent, this);
		fileProgress.synTaskState(jobState, state, this.errCode, this.viewProgress);
	}

	// 最终调用的就是这个函数
	@Override
	public void initTask(int fileBlkLen, InterfaceParam.IFileAttribute fileAttribute, IViewProgress viewProgress,
			InterfaceParam.IStopTime stopTime) {
		this.viewProgress.setViewPercent(percent, this);
		fileProgress.initTask(fileBlkLen, fileAttribute, viewProgress, stopTime);
	}

	@Override
	public String toString() {
		return jobState.toString() + state.toString() + percent.toString();
	}

	/**
	 * 耗时
	 */
	public int useTime() {
		// Milliseconds since creation, truncated to int.
		return (int) (System.currentTimeMillis() - createDate.getTime());
	}

	/**
	 * 
	 * @param serviceId 业务标识
	 * @param e
	 * @param parmas
	 * @throws RpcException
	 */
	public final void onInterruptEvent(String serviceId, Throwable e, Object... parmas) throws RuntimeException {
		String _params = parmas == null ? "" : Arrays.toString(parmas);
		LOGGER.error(String.format("[%s]InterruptedException 任务加载失败.......业务已中断, errmsg=%s, %s", serviceId, e.getMessage(),
				_params));
		// The error state is recorded before throwing so views and timeout checks see the break;
		// restoring the interrupt flag lets callers further up notice the interruption.
		this.setTaskState(ProgressState._ERROR, JobState._ERR_BREAK_3);
		// 尝试恢复中断信息
		Thread.currentThread().interrupt();
		throw new RpcException(RpcMsg.RPC_FILE_TASK_STOP);
	}

	/**
	 * Reads the owning task's fields directly, so its answers change as setTaskState and
	 * setFileSize run.
	 */
	public abstract static class ITransmissionMonitor {

		TaskState taskState;

		ITransmissionMonitor(TaskState taskState) {
			this.taskState = taskState;
		}

		public abstract boolean isFinishedJob();

		/**
		 * 
		 * @return 判断传输是否完成(整个流程中是否完成监视才表明一切结束)
		 */
		public boolean isFinishedTransmissionData() {
			return taskState.jobState.isFinished();
		}

		public boolean isStartTransmissionData() {
			return taskState.actionDate.getTime() - taskState.createDate.getTime() != (24 * 3600L * 1000L);
		}

		public int validConsuming() {
			long validConsuming = taskState.statusDate.getTime() - taskState.actionDate.getTime();
			// Time from start to the last state change, clamped to 0 when that change came before
			// the start was set.
			return validConsuming <= 0L ? 0 : (int) validConsuming;
		}

		public int timeConsuming() {
			// Negative until a start is recorded, since actionDate begins a day ahead.
			return (int) (System.currentTimeMillis() - taskState.actionDate.getTime());
		}

		/**
		 * 最终的实时传输速率
		 */
		public float transmissionRate() {
			if (!isFinishedTransmissionData()) {
				return 0f;
			}
			int timeConsuming = this.validConsuming();
			if (timeConsuming == 0) {
				return 0f;
			}
			// Size per millisecond, rounded half up to two places, e.g. size 10000 over 3000 ms
			// gives 3.33; 0 until the job state reports finished or when no time was measured.
			return new BigDecimal(1.0f * taskState.fileSize / timeConsuming).setScale(2, 4).floatValue();
		}

	}

	public class MonitorPut extends ITransmissionMonitor {

		MonitorPut(TaskState taskState) {
			super(taskState);
		}

		// 数据传输完成且进度状态为上传结束时作业完成
		@Override
		public boolean isFinishedJob() {
			return isFinishedTransmissionData() && taskState.state.isFinishedPut();
		}

		@Override
		public boolean isStartTransmissionData() {
			boolean startData = taskState.state.isValidIntervalPut();
			return super.isStartTransmissionData() && startData;
		}

	}

	public class MonitorGet extends ITransmissionMonitor {

		MonitorGet(TaskState taskState) {
			super(taskState);
		}

		@Override
		public boolean isFinishedJob() {
			return isFinishedTransmissionData() && taskState.state.isFinishedGet();
		}

		@Override
		public boolean isStartTransmissionData() {
			boolean startData = taskState.state.isValidIntervalGet();
			return super.isStartTransmissionData() && startData;
		}

	}

	private final ITransmissionMonitor transmissionMonitor() {
		if (this.fileType.isGet()) {
			return new MonitorGet(this);
		} else if (this.fileType.isPut()) {
			return new MonitorPut(this);
		} else {
			// Types that are neither GET nor PUT get no monitor, so monitor() returns null for
			// them.
			return null;
		}
	}

}
