/*
 * Tracks one file transfer task: its identity, a status code that only moves upward, a progress
 * label, an error code, and the timing used for the timeout check, the start check and the
 * transfer rate. Callers drive it through setFileStatus, which raises fpStatus and stamps the
 * relevant times, then lets setPercenta choose the label from the new fpStatus.
 * getTransmissionRate needs both the start time stamped at status 3 and the end time stamped when
 * status 9 is labelled. fpToString joins all of this into one log line, and appends a stored
 * ReqCounter summary when there is one.
 */
package com.rallelin.zcrpc.model;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.utils.DateHelper;
import com.rallelin.zcrpc.udpClient.utils.BmType;

import java.math.BigDecimal;
import java.util.Date;

public class FileProgress implements IFileProgress {
	static ILogUtils LOGGER = LogFactory.getLogger(FileProgress.class);
	private int fileTaskId;// 任务Id
	private String taskName;// 任务名称
	private int fileSize;// 文件占用大小字节
	private String percenta;
	private String filePath;// 文件储存位置
	private String fileName;// 文件名称
	private String bmName;// 文件表名（根据BmType属性转换)
	private int compress;// 文件压缩标志
	private int errCode = -1;// 任务执行错误code
	private float aveRate;// 平均每毫秒传输字节数 （fileSize/(time2-time1))
	private String counterInfo = "";// 通信统计信息
	private int runStatus;

	private Date createDate = new Date();// 创建时间
	/**
	 * Placeholder set one day after creation. isStartTransmissionData treats exactly this gap as
	 * not started, and a timeout measured from it cannot fire until that day has passed.
	 */
	private Date actionDate = new Date(createDate.getTime() + (1000 * 60 * 60 * 24));// 传输开始时间（默认为创建后一天）
	private Date statusDate = new Date();// 状态修改时间
	private long endDlDate = 0l;// 传输结束时间
	/**
	 * Set one day ahead, so if status 3 never stamps it, end minus start is negative and
	 * getTransmissionRate returns 0.
	 */
	private long startDlDate = System.currentTimeMillis() + (1000 * 60 * 60 * 24);
	// 传输状态码(总)
	private int fpStatus;

	public FileProgress() {
	}


	/**
	 * The bmName argument is used twice: converted for the stored name, and raw to look up the
	 * table type. Table type 2 turns fileName into timeHHmmss + "_" + fileName. runStatus starts
	 * at 1.
	 */
	public FileProgress(int fpTaskId, String fdName, String fileName, String fileWay, int compress, String timeHHmmss,
			String bmName) {
		this.bmName = BmType.getchNameBytable(bmName);
		this.fileTaskId = fpTaskId;
		this.taskName = fdName;
		this.fileName = fileName;
		this.filePath = fileWay;
		this.compress = compress;
		this.setPercenta("创建");// 值准确的告诉界面创造了
		this.runStatus = 1;
		// 根据bm特征定义表名
		int type = BmType.getTableType(bmName);
		// 如果是2特征，则拼接时间分片
		if (2 == type)
			this.fileName = timeHHmmss + "_" + this.fileName;// 时间+文件名称
	}

	/**
	 * Keeps the larger of the current and requested values: from 3, type 2 leaves 3 and type 5
	 * gives 5.
	 */
	void setRunStatus(int type) {
		// runStatus只增不减
		int newStatus = 0;
		if (this.runStatus >= type) {
			newStatus = this.runStatus;// 保持原值;
		} else {
			newStatus = type;
		}
		this.runStatus = newStatus;
	}

	public void setFpStatus(int fpStatus) {
		this.fpStatus = fpStatus;
	}

	public void setFileTaskId(int fileTaskId) {
		this.fileTaskId = fileTaskId;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setBmName(String bmName) {
		this.bmName = bmName;
	}

	public void setPercenta(String percenta) {
		this.percenta = percenta;
	}

	public void setCompress(int compress) {
		this.compress = compress;
	}

	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	public void setAveRate(float aveRate) {
		this.aveRate = aveRate;
	}

	public void setCounterInfo(String counterInfo) {
		this.counterInfo = counterInfo;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public void setActionDate(Date actionDate) {
		this.actionDate = actionDate;
	}

	public void setStatusDate(Date stateDate) {
		this.statusDate = stateDate;
	}

	public int getRunStatus() {
		return this.runStatus;
	}


	public int getFpStatus() {
		return this.fpStatus;
	}

	public int getFileTaskId() {
		return this.fileTaskId;
	}

	public String getTaskName() {
		return this.taskName;
	}

	public int getFileSize() {
		return this.fileSize;
	}

	public String getPercenta() {
		return this.percenta;
	}

	public String getFilePath() {
		return this.filePath;
	}

	public String getFileName() {
		return this.fileName;
	}

	public String getBmName() {
		return this.bmName;
	}

	public int getCompress() {
		return this.compress;
	}

	public int getErrCode() {
		return this.errCode;
	}

	public float getAveRate() {
		return this.aveRate;
	}

	public String getCounterInfo() {
		return this.counterInfo;
	}

	public Date getCreateDate() {
		return this.createDate;
	}

	public Date getActionDate() {
		return this.actionDate;
	}

	public Date getStatusDate() {
		return this.statusDate;
	}

	// 日志toString
	public String fpToString() {
		// Builds quoted pairs whose keys are themselves values (runStatus to errCode, fpStatus to
		// label, task id to name, and so on), so a reader must know the fixed order.
		StringBuffer sb = new StringBuffer();
		sb.append("{");
		sb.append("\"" + getRunStatus() + "\":\"" + getErrCode() + "\",");
		sb.append("\"" + getFpStatus() + "\":\"" + getPercenta() + "\",");
		sb.append("\"" + getFileTaskId() + "\":\"" + getTaskName() + "\",");
		sb.append("\"" + getFileName() + "\":\"" + getFileSize() + "\",");// byte
		sb.append("\"" + getCompress() + "\":\"" + DateHelper.getUseTime(getCreateDate(), getStatusDate()) + "\",");
		sb.append("\"" + DateHelper.getUseTime(getActionDate(), getStatusDate()) + "\",");
		// The builder always holds the brace and six fragments here, so this only drops the
		// trailing comma of the last pair.
		if (sb.length() > 1) {
			sb.deleteCharAt(sb.toString().length() - 1);
		}
		sb.append("}");

		String counterInfo;
		// With no stored counter summary, the average rate is appended instead, which gives "0.0"
		// before any rate has been set.
		if (null == this.counterInfo || this.counterInfo.equals("")) {
			counterInfo = getAveRate() + "";
		} else {
			counterInfo = this.counterInfo;
		}
		return sb.toString() + counterInfo;
	}

	/**
	 * 更新文件传输状态
	 * 
	 * @param type 状态类型
	 * @param val 新的状态值
	 * @param fileRunStatus 运行状态
	 */
	@Override
	public void setFileStatus(String type, int val, int fileRunStatus) {

		// runStatus is raised and statusDate is stamped on every call, even when val does not
		// raise fpStatus.
		setRunStatus(fileRunStatus);
		this.setStatusDate(new Date());// 状态修改时间
		// Only the first raise to 2 resets actionDate, which starts the timeout clock and lets
		// isStartTransmissionData report true.
		if (2 == val && val > this.getFpStatus()) // getFpStatus原来状态,val现有变更的状态
			this.setActionDate(new Date());// 传输开始时间,用于超时判定

		// Stamped on every 3, whether or not it raises fpStatus, so a repeated 3 restarts the rate
		// measurement.
		if (3 == val)
			startDlDate = System.currentTimeMillis();// 设置开始传输时间

		// On a jump to 0x13 or above, the status being left is kept as errCode before fpStatus
		// changes. From 6 to 0x13, errCode becomes 6 and the label becomes "已中断(6)".
		if (val >= 0x13 && this.getFpStatus() < val) {// 非法状态设定时输出
			this.setErrCode(this.getFpStatus());
			LOGGER.error("[error status-->:]{\"" + this.getFpStatus() + "\":\"" + val + "\"}");
		}

		int newStatus = (val > this.getFpStatus()) ? val : this.getFpStatus();// 保持最大值

		// fpStatus only moves forward, except for the single rollback from 4 to 2 below. Equal or
		// lower values change nothing else.
		if (this.getFpStatus() < val) {
			this.setFpStatus(newStatus);

			// 中间环节无需进度对百分号操作
			if (0x6 == newStatus || 0x8 == newStatus || 0x7 == newStatus) {
			} else {
				// Reached for raised statuses other than 6, 7 and 8. The counts are zero because
				// setPercenta reads them only for 6 and 8.
				this.setPercenta("rpc-progress", newStatus, 0, 0, fileRunStatus);// 只针对rpc-progress状态改变
				LOGGER.info(this.fpToString());

				// Must follow the relabel: the status 9 branch of setPercenta stamps endDlDate,
				// and without it getTransmissionRate returns 0.
				if (val == 0x9) // 在传输完成信息后调用
					this.setAveRate(getTransmissionRate());
			}
		} else if (this.getFpStatus() == 0x4 && 0x2 == val) {
			// 状态4回退为2
			this.setFpStatus(2);
			// newStatus is still 4 here, but setPercenta switches on the field, which is now 2, so
			// the label becomes "0%".
			this.setPercenta("rpc-progress", newStatus, 0, 0, fileRunStatus);// 只针对rpc-progress状态改变
			LOGGER.info(this.fpToString());// info输出
		}
	}

	@Override
	public void setPercenta(String type, int status, int receiveNum, int totalNum, int fileRunStatus) {
		// The status argument is not read; the label follows the current fpStatus field, so the
		// field must be raised first.
		setRunStatus(fileRunStatus);
		// Other types only raise runStatus. A null type throws NullPointerException.
		if (type.equals("rpc-progress")) {
			switch (fpStatus) {
				case 0x0:
					this.setPercenta("已创建");
					break;
				case 0x01:
					this.setPercenta("已就绪");
					break;
				case 0x02:
					this.setPercenta("0%");
					break;
				case 0x03:
					this.setPercenta("0.0%");// 初始化0.0%
					break;
				case 0x04:
					this.setPercenta("未生成");
					break;
				case 0x05:
					this.setPercenta("0.00%");// 初始化0.00%
					break;
				// Integer percent: receiveNum 37 of totalNum 120 gives 3700/120 = 30%, and
				// totalNum 0 gives 100%. receiveNum*100 is int arithmetic, so receiveNum must stay
				// below about 21.4 million.
				case 0x06:
				case 0x08:
					// receiveNum分子 totalNum分母
					this.setPercenta(((totalNum != 0 ? ((receiveNum * 100) / totalNum) : 100)) + "%");
					LOGGER.info(this.fpToString());
					break;
				case 0x09:
					this.setPercenta("100%");
					// End time for getTransmissionRate, stamped each time status 9 is relabelled.
					endDlDate = System.currentTimeMillis();
					break;
				case 0x0A:
					this.setPercenta("已复制");
					break;
				// errCode keeps its first value and is filled from the current status only while
				// still -1. First reaching 0x0B with errCode at -1 stores 11.
				case 0x0B:
				case 0x0C:

					// 只记录第一次出现的错误码
					this.errCode = this.errCode == -1 ? this.getFpStatus() : this.errCode;
					this.setPercenta("解压误");
					break;
				case 0x0d:
				case 0x0E:
					this.errCode = this.errCode == -1 ? this.getFpStatus() : this.errCode;
					this.setPercenta("内容误");
					break;
				case 0x0F:
					this.setPercenta("入库中");
					break;
				case 0x10:
					this.setPercenta("已完成");
					break;
				case 0x13:
					this.errCode = this.errCode == -1 ? this.getFpStatus() : this.errCode;
					// Shows errCode in the label. For 0x13 reached through setFileStatus, this is
					// the status that was left.
					this.setPercenta("已中断(" + this.errCode + ")");
					break;
				case 0x14:
					this.errCode = this.errCode == -1 ? this.getFpStatus() : this.errCode;
					this.setPercenta("已暂停");
					break;
				case 0x15:
					this.errCode = this.errCode == -1 ? this.getFpStatus() : this.errCode;
					this.setPercenta("已取消");
					break;
				case 0x16:

					this.errCode = this.errCode == -1 ? this.getFpStatus() : this.errCode;

					this.setPercenta("已超时");
					break;
				// Codes with no case here, such as 7, 0x11 and 0x12, keep the previous label.
				default:
					break;
			}
		}
	}

	// 传输任务的速率
	@Override
	public float getTransmissionRate() {
		// 完成时间为endDlDate,开始为startDlDate,文件大小是fileSize
		if (0 == endDlDate) {
			// Returned while endDlDate is unset, that is, before status 9 has been labelled.
			return 0f;
		}
		long useTime = (endDlDate - startDlDate);
		if (0 >= useTime)
			return 0f;
		// Bytes per millisecond, rounded half up to two places: 1,000,000 bytes over 4,000 ms
		// gives 250.0, and 1,000 bytes over 3 ms gives 333.33.
		return new BigDecimal((float) this.getFileSize() / useTime).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
	}

	/**
	 * Once 0x16 is reached this answers true without reading the clock. Otherwise it compares the
	 * milliseconds since actionDate with the limit; while actionDate is still the one-day
	 * placeholder, the difference is negative.
	 */
	@Override
	public synchronized boolean isTransmissionTimedOut(int transmissionTimeOut) {
		if (0x16 == this.fpStatus) {
			return true;
		}
		boolean TransmissionTimedOut = ((System.currentTimeMillis() - this.getActionDate().getTime()) > transmissionTimeOut);

		if (TransmissionTimedOut) {
			LOGGER.warn(this.getFpStatus() + "----->" + 0x16 + "----->" + taskName);

			// Going through setFileStatus makes errCode take the prior status and sets the label
			// to "已超时".
			setFileStatus("rpc-progress", 0x16, this.getRunStatus());
		}

		return TransmissionTimedOut;
	}

	@Override
	public boolean isStartTransmissionData() {

		// Started means actionDate has left its creation-plus-one-day placeholder and the status
		// is between 2 and 8.
		int actionDate = (this.getActionDate().getTime() - this.getCreateDate().getTime() != (1000 * 60 * 60 * 24)) ? 1 : 0;
		int fpDate = ((0x09 > getFpStatus() && 0x02 <= getFpStatus()) ? 1 : 0);

		return actionDate != 0 && fpDate != 0;
	}

	@Override
	public void counterInfo(ReqCounter counter, Object... args) {
		// fpToString appends the stored summary, built with the current rate, in place of aveRate.
		counterInfo = counter.toString(getTransmissionRate() + "");
	}

}
