/*
 * Holds the transfer state of one file that is sent or received in fixed-size blocks: sizes, block
 * count, window, per-block missing flags and a timeout. setFileByCommonCmdGet or setFilePutEpoint
 * fill it from another definition or from a saved breakpoint, deriving the block count, window and
 * flags. setArrive_yet and setFile_size forward progress to the shared IFileProgress, so
 * setProgress must be called before them. Block index, offset and length helpers let callers read
 * or write the file block by block, and isAllBlockFinished and isHasTimedOut tell when the
 * transfer ends.
 */
package com.rallelin.zcrpc.udpClient.parts;

import com.rallelin.zcrpc.model.IFileProgress;

import java.util.Arrays;

/**
 * 断点信息组装成文件发送
 * @see MsgInfors
 * @see FileHead
 */
public class FileDef {
	/**
	 * Set from the constructor argument. The value 2 turns on the check in isHasTimedOut, and the
	 * value is also passed to progress on each setArrive_yet.
	 */
	private int runStatus = 0;
	private int trans_type;// 传输类型(c-增量,o-全量,t-测试,b-初始化,n-二分,w-工作地)
	private String table_name;// 表名
	public String getTrain_date() {
		return train_date;
	}

	public void setTrain_date(String train_date) {
		this.train_date = train_date;
	}

	public String getTrain_no() {
		return train_no;
	}

	public void setTrain_no(String train_no) {
		this.train_no = train_no;
	}

	private String train_date;// 日期
	private String train_no;// 车次

	private int session_id;// 数据包序列号
	private String file_name;// 文件名
	private int file_size;//
	private int window_size;// 窗口大小，接收端发给发送端，一次最大发送多少
	private int window_amount;// 窗口大小，申请数量，发送端申请接收端窗口大小，可以修改
	private int threadNum;// 协议中的线程数，申请发送端线程数
	private int blkSize;// 数据包大小（由接收端发给发送端，发送端不能改）
	private int arrive_yet;// 已到达数据包数量
	private int rateWindows; // 发送数据流量等待时间，发送块间的sleep时间
	private IFileProgress progress;
	private int compress_flag;// 数据是否压缩标志，0-不压缩，1-压缩
	private int term_wait_time;
	/**
	 * One byte per block, where 1 means the block is still missing. It starts empty, so
	 * isAllBlockFinished is false until an array of file_amount length is set, unless file_amount
	 * is 0.
	 */
	private byte[] lackSequenceIds = new byte[0];
	/**
	 * In milliseconds; setTimeout_time or setCmdTimeoutSeconds replace it.
	 */
	private int timeout_time = 60 * 1000;// 默认超时60秒
	private int file_amount;
	private byte[] md5Data;
	private byte[] headByte;// 文件头字节

	public void setRunStatus(int status) {
		runStatus = status;
	}

	public void setMd5Data(byte[] md5Data) {
		this.md5Data = md5Data;
	}

	public void setSession_id(int session_id) {
		this.session_id = session_id;
	}

	/**
	 * Needs progress already set, because the size is forwarded to it.
	 */
	public void setFile_size(int file_size) {
		this.file_size = file_size;
		progress.setFileSize(file_size);
	}

	public void setCompress_flag(int compress_flag) {
		this.compress_flag = compress_flag;
	}

	public void setBlkSize(int blkSize) {
		this.blkSize = blkSize;
	}

	public void setWindow_size(int window_size) {
		this.window_size = window_size;
	}

	public void setTerm_wait_time(int term_wait_time) {
		this.term_wait_time = term_wait_time;
	}

	public void setWindow_amount(int window_amount) {
		this.window_amount = window_amount;
	}

	public void setRateWindows(int rateWindows) {
		this.rateWindows = rateWindows;
	}

	public void setThreadNum(int threadNum) {
		this.threadNum = threadNum;
	}

	public void setLackSequenceIds(byte[] lackSequenceIds) {
		this.lackSequenceIds = lackSequenceIds;
	}

	public void setTrans_type(int trans_type) {
		this.trans_type = trans_type;
	}

	public void setTable_name(String table_name) {
		this.table_name = table_name;
	}

	public void setFile_name(String file_name) {
		this.file_name = file_name;
	}

	public void setProgress(IFileProgress progress) {
		this.progress = progress;
	}

	public void setFile_amount(int file_amount) {
		this.file_amount = file_amount;
	}

	public void setHeadByte(byte[] headByte) {
		this.headByte = headByte;
	}

	public byte[] getMd5Data() {
		return md5Data;
	}

	public int getRunStatus() {
		return runStatus;
	}

	public int getSession_id() {
		return session_id;
	}

	public int getFile_size() {
		return file_size;
	}

	public int getBlkSize() {
		return blkSize;
	}

	public int getCompress_flag() {
		return compress_flag;
	}

	public int getWindow_size() {
		return window_size;
	}

	public int getTerm_wait_time() {
		return term_wait_time;
	}

	public int getWindow_amount() {
		return window_amount;
	}

	public int getThreadNum() {
		return threadNum;
	}

	public int getArrive_yet() {
		return arrive_yet;
	}

	public int getRateWindows() {
		return rateWindows;
	}

	public byte[] getLackSequenceIds() {
		return lackSequenceIds;
	}

	public int getTrans_type() {
		return trans_type;
	}

	public String getTable_name() {
		return table_name;
	}

	public String getFile_name() {
		return file_name;
	}

	public IFileProgress getProgress() {
		return progress;
	}

	public int getFile_amount() {
		return file_amount;
	}

	public byte[] getHeadByte() {
		return headByte;
	}

	public int getTimeout_time() {
		return timeout_time;
	}

	/**
	 * Stores the argument as runStatus; progress stays null until setProgress.
	 */
	public FileDef(int isSend) {
		runStatus = isSend;
	}

	/**
	 * Copies the negotiated fields from another definition and derives the rest from them. It
	 * resets arrived to 0, so progress must already be set.
	 */
	public void setFileByCommonCmdGet(FileDef FileDef) {
		this.trans_type = FileDef.getTrans_type();
		this.table_name = FileDef.getTable_name();
		this.session_id = FileDef.getSession_id();
		this.file_name = FileDef.getFile_name();
		this.file_size = FileDef.getFile_size();
		this.compress_flag = FileDef.getCompress_flag();
		this.blkSize = FileDef.getBlkSize();

		// Ceiling of file_size / blkSize, so blkSize must be non-zero.
		this.setFile_amount(this.getFile_size(), this.getBlkSize());// 设置包数量

		this.setArrive_yet(0);
		// Passes window_size as the size argument: window_size 5000, blkSize 1000 and 3 blocks
		// give min(5, 3) = 3 blocks per window.
		this.setProtocolWindowAmount(getWindow_size(), getBlkSize(), getFile_amount());
		// Marks every block as missing (1), so isAllBlockFinished stays false until each entry is
		// cleared.
		this.initLackSequenceIds(getFile_amount());// 发送完成判断
	}

	/**
	 * Sets the size directly rather than through setFile_size, but still needs progress set.
	 */
	public void setFileMD5AndSize(byte[] md5_sign, int filesize) {
		this.setMd5Data(md5_sign);
		this.file_size = filesize;
		progress.setFileSize(filesize);
	}

	public void initFilePutInfo(int trans_type, String train_date, String train_no, String table_name, String file_name) {
		this.trans_type = trans_type;
		this.train_date = train_date;
		this.train_no = train_no;
		this.table_name = table_name;
		this.file_name = file_name;
	}

	/**
	 * Restores a saved breakpoint. The block count and arrived count are set before the timeout
	 * because getLeftBlockNum reads them. setFile_size and setArrive_yet both call progress, so it
	 * must already be set.
	 */
	public void setFilePutEpoint(byte[] headByte, byte[] lackSequenceIds, int session_id, int window_amount, int blkSize, int file_size, int file_amount, int arrive_yet) {
		this.setHeadByte(headByte);
		this.setLackSequenceIds(lackSequenceIds);
		this.setSession_id(session_id);
		this.setWindow_amount(window_amount);
		this.setBlkSize(blkSize);
		this.setFile_size(file_size);
		this.setFile_amount(file_amount);
		this.setArrive_yet(arrive_yet);
		this.setTimeout_time(getLeftBlockNum());

	}

	public void setFileDownloadEpoint(int arrive_yet, byte[] lackSequenceIds) {
		this.setArrive_yet(arrive_yet);
		this.setLackSequenceIds(lackSequenceIds);
	}

	/**
	 * Rounds up: file_size 2500 with blkSize 1000 gives 2, plus 1 for the 500-byte remainder, so
	 * 3. A blkSize of 0 throws ArithmeticException.
	 */
	public void setFile_amount(int file_size, int blkSize) {
		int result = file_size / blkSize;// 计算传输的数据包数量
		int shang = file_size % blkSize;
		result = shang == 0 ? result : result + 1;
		this.file_amount = result;
	}

	public void setArrive_yet(int arrive_yet) {
		this.arrive_yet = arrive_yet;
		// Reports the arrived count against the current file_amount, so the block count should be
		// set first.
		progress.setPercenta("rpc-progress", progress.getFpStatus(), this.arrive_yet, file_amount, runStatus);

	}

	/**
	 * Every entry is 1; an amount of 0 gives an empty array.
	 */
	public void initLackSequenceIds(int amount) {
		byte[] objs = new byte[amount];
		for (int i = 0; i < objs.length; i++) {
			objs[i] = 1;
		}
		this.setLackSequenceIds(objs);
	}

	public void setTimeout_time(int leftBlockNums) {
		// Allows one minute for each started group of 20 remaining blocks: 45 left gives (45 / 20
		// + 1) = 3 minutes, 180000 ms. 0 left still gives one minute.
		this.timeout_time = ((leftBlockNums / 20) + 1) * 60 * 1000;
	}

	public void setCmdTimeoutSeconds(int timeOutSeconds) {
		// Converted from seconds to milliseconds. getMsgLog divides timeout values by 60 000.
		this.timeout_time = timeOutSeconds * 1000;
	}

	/**
	 * Gives the window in blocks as the ceiling of fileSize / blkSize, capped at needBlock. A
	 * blkSize of 0 is read as 500.
	 */
	public void setProtocolWindowAmount(int fileSize, int blkSize, int needBlock) {
		if (blkSize == 0) {
			blkSize = 500;
		}
		int result = fileSize / blkSize;// 计算传输的数据包数量
		int shang = fileSize % blkSize;
		result = shang == 0 ? result : result + 1;
		result = needBlock >= result ? result : needBlock;
		this.setWindow_amount(Math.abs(result));
	}
	/**
	 * Unlike the three-argument form, this one rounds down and has no cap: 2500 with blkSize 1000
	 * gives 2.
	 */
	public void setProtocolWindowAmount(int fileSize, int blkSize) {
		if (blkSize == 0) {
			blkSize = 500;
		}
		int result = fileSize / blkSize;// 计算传输的数据包数量
		this.setWindow_amount(Math.abs(result));
	}

	/**
	 * Returns false without asking progress unless runStatus is 2; otherwise progress judges the
	 * transfer against timeout_time.
	 */
	public boolean isHasTimedOut() {
		boolean isTimeOut = false;// 是否超时
		if (this.getRunStatus() == 2) {
			isTimeOut = progress.isTransmissionTimedOut(this.getTimeout_time());
		}
		return isTimeOut;

	}

	/**
	 * True only if lackSequenceIds has exactly file_amount entries and all are 0. A different
	 * length, such as the initial empty array when there are blocks to send, gives false.
	 */
	public boolean isAllBlockFinished() {
		boolean flag = false;
		byte[] arr = new byte[this.file_amount];// 全0数组，表示没有缺失的块
		flag = Arrays.equals(lackSequenceIds, arr);
		return flag;
	}

	public int getLeftBlockNum() {
		return this.getFile_amount() - this.getArrive_yet();// 剩余传输包数量
	}

	/**
	 * 获取index传输块byte[]长度
	 * 
	 * @param index
	 *            块下标
	 * @return 此块的长度
	 */
	public int getBlockDataSizeByIdx(int index) {
		// Every block is blkSize long except a short last one. With file_size 2500, blkSize 1000
		// and 3 blocks, index 2 gives 500 and indexes 0 and 1 give 1000. With no remainder the
		// last block is full size.
		int objSize = 0;
		int datasize = this.getFile_size() % this.getBlkSize();
		if (this.getFile_amount() == index + 1 && datasize != 0) {
			objSize = datasize; 
		} else {
			objSize = this.getBlkSize(); // 默认包大小
		}
		return objSize;
	}

	/**
	 * 获取index传输块在文件中的开始偏移量
	 * 
	 * @param index
	 *            块下标
	 * @return 块的开始偏移量
	 */
	public int getBlockOffsetByIdx(int index) {
		// Block 2 at blkSize 1000 starts at 2000; the product is an int.
		return index * blkSize;
	}

	/**
	 * 获取传输偏移量对应的块下标
	 * 
	 * @param offset
	 *            文件中的偏移量
	 * @return 对应块的下标
	 */
	public int getBlockIdxByOffset(int offset) {
		// Integer division maps any offset inside a block to that block: 2500 with blkSize 1000
		// gives 2.
		return (offset / blkSize);
	}

	/**
	 * Builds one braced log line and removes the final comma before the closing brace. wait_time
	 * is in ms and shown as whole minutes, so 90000 shows 1. Needs progress set for the task name.
	 */
	public String getMsgLog(int windowsCount, int wait_time) {
		StringBuffer msg = new StringBuffer();
		msg.append("{");
		msg.append("[wait_time:" + term_wait_time + "" + ", windows_c:" + windowsCount + "],");
		msg.append("[" + file_amount + ", windows_s:" + window_amount + "],");
		msg.append("[" + file_size + ", " + blkSize + "],");
		msg.append("[" + (wait_time / (60 * 1000)) + "分钟超时," + this.getProgress().getTaskName() + "]" + ",");
		msg = msg.length() > 1 ? msg.deleteCharAt(msg.toString().length() - 1) : msg;
		msg.append("}");
		return msg.toString();
	}

}
