/*
 * Tracks which blocks of a transfer are done and turns that record into a resumable breakpoint
 * file. lackSequenceIds holds one byte per block, 1 while pending and 0 once done, and
 * updatePercent clears bytes and counts them. State starts either fresh in initEpoint from the
 * file context, or from an earlier breakpoint in validatePoint, which parses the 36-byte head and
 * restores through backEpoint; both paths also resize the timeout. createHeadByteArray builds the
 * head, and createEpointByteArrayUpdate joins the head and the block bytes into the data to
 * persist.
 */
package com.rallelin.zcrpc.task.progress;

import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcMsg;
import com.rallelin.zcrpc.protocol.utils.LittleEndianTool;
import com.rallelin.zcrpc.task.InterfaceTask;
import com.rallelin.zcrpc.task.constant.ProgressState;
import com.rallelin.zcrpc.task.param.InterfaceParam;

import java.util.Arrays;

/**
 * 进度百分比
 *
 */
public class Percent implements InterfaceState.IPercent, InterfaceState.IBreakpoint {
	private TaskState taskState;
	private int sumBlkNum = 0; // 总的块数量
	private byte[] lackSequenceIds = new byte[0]; // 缺少的序列号(1表示还没有传输, 0表示已经传输)

	private int completedNum = 0; // 已经完成的文件片数量
	/**
	 * For 20 blocks the threshold is (20/20+1) minutes, 120000 ms; initEpoint and backEpoint
	 * recompute it from the real block count.
	 */
	private InterfaceState.ITimeout timeout = new Timeout10k("task_default_timeout").setTimeoutTime(20);
	/**
	 * Set only by initEpoint or backEpoint, so isFinished reports false before either has run,
	 * even when both counts are zero.
	 */
	private boolean tag = false;

	/**
	 * 断点续传与百分比是相辅相成的，头文件记录的是开始下载文件的基本属性
	 * 16字节 文件标识
	 * FSIZE 4字节 文件大小
	 * BLKSIZE 4字节 文件块的大小
	 * TYPE 4字节 文件属性
	 * BLKLEN 4字节 文件块长
	 * winSize 4字节 窗口大小
	 * 前36字节记录的是文件与传输相关的重要属性
	 */
	private byte[] headByte;

	public Percent(TaskState taskState) {
		super();
		this.taskState = taskState;
	}

	@Override
	public String toString() {
		return String.format("[timeL=%d, sumBlk=%d, completed=%d]", timeoutTime(), sumBlkNum, completedNum);
	}

	/**
	 * 判断是否已经超时了
	 * @return true则表示已经超时
	 */
	public final boolean hasTimeouted() {
		return timeout.hasTimeouted(taskState);
	}

	public int timeoutTime() {
		return timeout.timeoutTime();
	}

	/**
	 * 根据文件大小和块大小计算总块数
	 * 
	 * @param fileSize 文件大小
	 * @param blkSize 文件块大小
	 */
	private final void setFileSumBlkNum(int fileSize, int blkSize) {
		// Ceiling division: fileSize 1050 with blkSize 500 gives 2, plus 1 for the 50-byte
		// remainder, so 3 blocks.
		sumBlkNum = fileSize / blkSize;
		if (fileSize % blkSize != 0) {
			sumBlkNum += 1;
		}
		// Passing the size on also resets the task's action date to now, which marks the transfer
		// start.
		taskState.setFileSize(fileSize);
	}

	/**
	 * @param blkNum 该文件的总块数
	 */
	private final void initLackSequenceIds(int blkNum) {
		byte[] array = new byte[blkNum];
		for (int i = 0; i < array.length; i++) {
			array[i] = 0x01;
		}
		lackSequenceIds = array;
	}

	@Override
	public ProgressState taskStatus() {
		return taskState.state();
	}

	@Override
	public int completedNum() {
		return completedNum;
	}

	@Override
	public int sumBlkNum() {
		return sumBlkNum;
	}

	@Override
	public int leftBlockNum() {
		return sumBlkNum - completedNum;
	}

	@Override
	public boolean isBlkFinished(int index) {
		return lackSequenceIds[index] == 0;
	}

	@Override
	public boolean isFinished() {
		byte[] bs = new byte[sumBlkNum];
		// Either test is enough: the counter equals sumBlkNum, or the block array is exactly
		// sumBlkNum bytes long and all zero.
		if ((tag && sumBlkNum == completedNum) || (Arrays.equals(lackSequenceIds, bs) && tag)) {
			return true;
		}
		return false;
	}

	@Override
	public void updatePercent(int index) {
		// Counts distinct indexes only.
		if (lackSequenceIds[index] != 0x00) {
			completedNum++;
		}
		lackSequenceIds[index] = 0x00;
	}

	@Override
	public final void backEpoint(byte[] head, byte[] lackSequenceIds, int completedNum, int sumBlkNum) {
		this.headByte = head;
		this.lackSequenceIds = lackSequenceIds;
		this.completedNum = completedNum;
		this.sumBlkNum = sumBlkNum;
		this.tag = true;
		// The threshold follows the restored count, e.g. 45 blocks give (45/20+1)*60000 = 180000
		// ms.
		this.timeout.setTimeoutTime(this.sumBlkNum);
	}

	@Override
	public final void initEpoint(InterfaceParam.IFileContext fileContext) {
		this.completedNum = 0;
		// 防止块大小不大于0时计算块数抛错
		int fileBlkSize = (fileContext.fileBlkSize() <= 0) ? 500 : fileContext.fileBlkSize();
		setFileSumBlkNum(fileContext.fileSize(), fileBlkSize);
		initLackSequenceIds(sumBlkNum);
		this.tag = true;
		this.timeout.setTimeoutTime(this.sumBlkNum);
	}

	/**
	 * 校验断点文件的正确性
	 * 
	 */
	@Override
	public void validatePoint(byte[] epoint, InterfaceParam.IFileContext fileContext,
			InterfaceTask.CallbackWindows windows, InterfaceState.IBreakpoint.IValidate validate) throws RpcException {
		{
			// The head holds the file id in bytes 0 to 15, then size, block size, attribute, block
			// count and window size as 4-byte ints at offsets 16, 20, 24, 28 and 32.
			if (epoint.length < 36) {
				throw new RpcException("[断点文件长度校验失败 <36]" + RpcMsg.RPC_FILE_POINT_LENGTH.toStringMsg());
			}
			// 校验头文件

			byte[] head = new byte[36];
			System.arraycopy(epoint, 0, head, 0, head.length);

			byte[] fId = new byte[16];
			System.arraycopy(epoint, 0, fId, 0, fId.length);

			byte[] _fSize = new byte[4];
			System.arraycopy(epoint, 16, _fSize, 0, _fSize.length);
			int fSize = LittleEndianTool.byteArrayToInt(_fSize);

			byte[] _blkSize = new byte[4];
			System.arraycopy(epoint, 20, _blkSize, 0, _blkSize.length);
			int blkSize = LittleEndianTool.byteArrayToInt(_blkSize);

			byte[] _blkType = new byte[4];
			System.arraycopy(epoint, 24, _blkType, 0, _blkType.length);
			int fileAttribute = LittleEndianTool.byteArrayToInt(_blkType);

			byte[] _blkLen = new byte[4];
			System.arraycopy(epoint, 28, _blkLen, 0, _blkLen.length);
			int remotePointlen = LittleEndianTool.byteArrayToInt(_blkLen);

			byte[] _winSize = new byte[4];
			System.arraycopy(epoint, 32, _winSize, 0, _winSize.length);
			int windows_size = LittleEndianTool.byteArrayToInt(_winSize);

			// The block count at offset 28 must equal the trailing bytes, e.g. a 40-byte file must
			// declare 4 blocks.
			if (remotePointlen != epoint.length - 36) {
				throw new RpcException("[断点文件长度校验失败]" + RpcMsg.RPC_FILE_POINT_LENGTH.toStringMsg());
			}

			byte[] lackData = new byte[remotePointlen];
			System.arraycopy(epoint, 36, lackData, 0, lackData.length);

			// Zero bytes are finished blocks, so trailing bytes 1,0,0,1 give completed 2.
			int completed = 0;
			for (int i = 36; i < epoint.length; i++) {
				if (epoint[i] == 0) {
					completed++;
				}
			}

			// Only a passing check restores the head, block bytes, file attributes and window;
			// otherwise this object keeps its state and the window falls back to 5 with 500 per
			// block.
			if (validate.isCheckPass(epoint, fileContext)) {
				backEpoint(head, lackData, completed, remotePointlen);
				fileContext.setFileAttribute(fId, fileAttribute, blkSize, fSize);
				windows.initWindows(windows_size, blkSize);
				taskState.setFileSize(fSize);
			} else {
				windows.initWindows(5, 500);
			}
		}
	}

	/**
	 * 对server状态的断点文件进行创建头文件前36个字节
	 */
	@Override
	public final void createHeadByteArray(InterfaceParam.IFileContext fileContext, int sumBlkNum, int winSize) {
		int index = 28;
		byte[] head = new byte[36];
		// The context's head supplies the first 28 bytes and must be at least that long; the block
		// count argument is written into the head only and does not change the sumBlkNum field.
		System.arraycopy(fileContext.createHeadByte(), 0, head, 0, index);
		System.arraycopy(LittleEndianTool.bigInt2ByteArray(sumBlkNum), 0, head, index, 4);
		index += 4;
		System.arraycopy(LittleEndianTool.bigInt2ByteArray(winSize), 0, head, index, 4);
		headByte = head;
	}

	/**
	 * 数据会不断的刷新 头文件(36字节)+数据文件列表(缺少的序列号列表)
	 */
	@Override
	public final byte[] createEpointByteArrayUpdate() {
		// Needs headByte from createHeadByteArray or backEpoint and at least sumBlkNum block
		// bytes, else this throws; the result has the layout validatePoint parses.
		int blkNum = sumBlkNum;
		byte[] total;
		total = new byte[blkNum + headByte.length];
		System.arraycopy(headByte, 0, total, 0, headByte.length);
		System.arraycopy(lackSequenceIds, 0, total, headByte.length, sumBlkNum);
		return total;
	}

}
