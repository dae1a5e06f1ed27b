/*
 * Holds the state of one file-transfer task and turns it into a text record. initTask fills in the
 * task id, name, file names, compress id and first percent display from the file attribute and
 * view. synTaskState then refreshes the run state, progress status, error code and percent, and
 * stamps statusDate each time. fileProgressToString reads all of these, so its elapsed times end
 * at the last sync. Subclasses add the callback and percent access that the interface needs.
 */
package com.rallelin.zcrpc.task.progress.impl;

import com.rallelin.utils.DateHelper;
import com.rallelin.zcrpc.task.constant.JobState;
import com.rallelin.zcrpc.task.constant.ProgressState;
import com.rallelin.zcrpc.task.param.InterfaceParam;
import com.rallelin.zcrpc.task.progress.InterfaceState;
import com.rallelin.zcrpc.task.progress.view.IViewProgress;

import java.util.Date;

public abstract class AbstractFileProgress implements InterfaceState.ISyncState {
	private int fileType;
	private int runStatus;
	private int status;
	/**
	 * Stays -1 until synTaskState or setErrCode writes a real code.
	 */
	private int errCode = -1;
	private int fileTaskId;
	private String taskName;
	private String filePath;
	private String cFileName;
	private String sFileName;
	private int compress;
	private int fileSize;
	/**
	 * Holds the text from IViewProgress.getPercentDisplay, such as "40%" or a state's display
	 * name.
	 */
	private String percenta;
	private Date createDate;
	private Date actionDate;
	private Date statusDate;
	private float aveRate;

	public AbstractFileProgress() {
	}

	/**
	 * Sets only the two start times and the type. statusDate stays null until synTaskState or
	 * setStatusDate runs.
	 */
	public AbstractFileProgress(Date createDate, Date actionDate, int fileType) {
		this.createDate = createDate;
		this.actionDate = actionDate;
		this.fileType = fileType;
	}

	@Override
	public final String fileProgressToString() {
		// Each append writes one `"a":"b",` pair built from field values in a fixed order. The
		// sixth append writes a single quoted value and a comma.
		StringBuffer json = new StringBuffer();
		json.append("{");
		json.append("\"" + getRunStatus() + "\":\"" + getErrCode() + "\",");
		json.append("\"" + getStatus() + "\":\"" + getPercenta() + "\",");
		json.append("\"" + getFileTaskId() + "\":\"" + getTaskName() + "\",");
		json.append("\"" + getcFileName() + "\":\"" + getFileSize() + "\",");
		// The value is the time used from createDate to statusDate, as computed by
		// DateHelper.getUseTime. The next line does the same from actionDate to statusDate.
		json.append("\"" + getCompress() + "\":\"" + DateHelper.getUseTime(createDate, statusDate) + "\",");
		json.append("\"" + DateHelper.getUseTime(getActionDate(), getStatusDate()) + "\",");
		if (json.length() > 1) {
			// Drops the trailing comma left by the last append, so the record closes as `..."x"}`.
			json = json.deleteCharAt(json.toString().length() - 1);
		}
		json.append("}");
		// aveRate is appended after the closing brace. A rate of 2.5 gives `...}2.5`.
		return json.toString() + getAveRate();
	}

	@Override
	public void initTask(int taskId, InterfaceParam.IFileAttribute fileAttribute, IViewProgress viewProgress,
			InterfaceParam.IStopTime stopTimer) {
		this.fileTaskId = taskId;
		this.taskName = fileAttribute.taskName();
		this.cFileName = fileAttribute.localFileName();
		this.sFileName = fileAttribute.serverFileName();
		// Stores only the numeric id of the compress flag, not the flag itself.
		this.compress = fileAttribute.fileParam().compressFlag().getId();
		// Takes a snapshot of the view's current text. It changes only when synTaskState or
		// setPercenta runs.
		this.percenta = viewProgress.getPercentDisplay();
	}

	@Override
	public void synTaskState(JobState jobState, ProgressState state, int errCode, IViewProgress viewProgress) {
		this.runStatus = jobState.getId();
		this.status = state.getStatus();
		this.errCode = errCode;
		this.percenta = viewProgress.getPercentDisplay();
		// Stamps the time of each sync. This is where both elapsed times in fileProgressToString
		// end.
		this.statusDate = new Date();
	}

	public void setFileType(int fileType) {
		this.fileType = fileType;
	}

	public void setRunStatus(int runStatus) {
		this.runStatus = runStatus;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	public void setFileTaskId(int fileTaskId) {
		this.fileTaskId = fileTaskId;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setcFileName(String cFileName) {
		this.cFileName = cFileName;
	}

	public void setsFileName(String sFileName) {
		this.sFileName = sFileName;
	}

	public void setCompress(int compress) {
		this.compress = compress;
	}

	public void setPercenta(String percenta) {
		this.percenta = percenta;
	}

	public void setStatusDate(Date statusDate) {
		this.statusDate = statusDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	@Override
	public void setActionDate(Date actionDate) {
		this.actionDate = actionDate;
	}

	@Override
	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	@Override
	public void setAveRate(float aveRate) {
		this.aveRate = aveRate;
	}

	public int getFileType() {
		return fileType;
	}

	public int getRunStatus() {
		return runStatus;
	}

	public int getStatus() {
		return status;
	}

	public int getErrCode() {
		return errCode;
	}

	public int getFileTaskId() {
		return fileTaskId;
	}

	public String getTaskName() {
		return taskName;
	}

	public String getFilePath() {
		return filePath;
	}

	public String getcFileName() {
		return cFileName;
	}

	public String getsFileName() {
		return sFileName;
	}

	public int getCompress() {
		return compress;
	}

	public int getFileSize() {
		return fileSize;
	}

	public String getPercenta() {
		return percenta;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public Date getActionDate() {
		return actionDate;
	}

	public Date getStatusDate() {
		return statusDate;
	}

	public float getAveRate() {
		return aveRate;
	}

}
