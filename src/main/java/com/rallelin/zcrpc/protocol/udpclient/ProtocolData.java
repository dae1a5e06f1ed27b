package com.rallelin.zcrpc.protocol.udpclient;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;

/**
 * 协议b包
 *
 */
public class ProtocolData {
	/**
	 * 日志处理
	 */
	private final static ILogUtils LOGGER = LogFactory
			.getLogger(ProtocolData.class);

	/**
	 * 检查b包长度
	 */
	private final static int MIN_LEN = 50;

	/**
	 * 检查任务执行延时，超过约定时间毫秒丢弃
	 */
	private final static int MAX_DELAY = 1000;

	/**
	 * 报文内容
	 */
	private byte[] data;

	/**
	 * 长度
	 */
	private int size;

	/**
	 * 创建日期,默认当前时间
	 */
	private long createDate;

	/**
	 * 时间差=系统当前时间戳-接收包的首包时间戳，处理包时间戳开始时间
	 */
	private long beginDate;

	/**
	 * 处理包时间戳结束时间，用处理任务
	 */
	private long overDate;

	/**
	 * @param bytes
	 *            报文内容
	 */
	public ProtocolData(byte[] bytes) {
		super();
		this.data = bytes;
		// size is set once from the array here. setData does not update it, so isCheckLength keeps
		// seeing the old length unless setSize is called.
		this.size = bytes.length;
		// createDate is the moment the packet object was built; delayTime and useTime both measure
		// from it.
		this.createDate = System.currentTimeMillis();
	}

	/**
	 * 处理任务开始时间至结束记为spend时间
	 * 
	 * @return 当时处理用时
	 */
	public int useTime() {
		// Zero means "not yet set". The first call fixes overDate, and later calls return the same
		// span.
		if (this.overDate == 0) {
			this.overDate = System.currentTimeMillis();
		}
		return (int) (this.overDate - this.createDate);
	}

	/**
	 * 
	 * @return 延时时间=处理开始时间-包创建时间
	 */
	public int delayTime() {
		// beginDate is fixed on the first call, so repeated calls to isCheckDelay report the same
		// delay.
		if (this.beginDate == 0) {
			this.beginDate = System.currentTimeMillis();
		}
		return (int) (this.beginDate - this.createDate);
	}

	/**
	 * 
	 * 是否lshj报文
	 * 
	 * @return true 不是lshj协议
	 */
	public boolean isCheckLength() {
		// True means too short: 49 bytes fails, 50 bytes passes.
		boolean res = this.size < MIN_LEN;
		if (res == true) {
			LOGGER.error("[receive null == getReceivByte() || getReceivByte().length<50 :]");
		}
		return res;
	}

	/**
	 * 
	 * 执行线程延时检查
	 * 
	 * @return true 超过规定范围
	 */
	public boolean isCheckDelay() {
		final int delay = this.delayTime();
		// Example: a packet first checked 1200 ms after creation gives 1200 > 1000, so true.
		// Exactly 1000 ms still passes.
		boolean res = delay > MAX_DELAY;
		if (res == true) {
			LOGGER.error("[isCheckDelay ][执行线程任务延时已超最大值=" + delay + "]");
		}
		return res;
	}

	/**
	 * 当前同发时间，处理超时作废时使用
	 * 
	 * @return
	 */
	public int getConcurrentTime() {
		// Whole seconds, truncated: a createDate of 1234567 ms gives 1234.
		return (int) (this.getCreateDate() / 1000);
	}

	/**
	 * @return the data
	 */
	public byte[] getData() {
		return data;
	}

	/**
	 * @param data
	 *            the data to set
	 */
	public void setData(byte[] data) {
		this.data = data;
	}

	/**
	 * @return the size
	 */
	public int getSize() {
		return size;
	}

	/**
	 * @param size
	 *            the size to set
	 */
	public void setSize(int size) {
		this.size = size;
	}

	/**
	 * @return the createDate
	 */
	public long getCreateDate() {
		return createDate;
	}

	/**
	 * @param createDate
	 *            the createDate to set
	 */
	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}

	/**
	 * @return the beginDate
	 */
	public long getBeginDate() {
		return beginDate;
	}

	/**
	 * @param beginDate
	 *            the beginDate to set
	 */
	public void setBeginDate(long beginDate) {
		this.beginDate = beginDate;
	}

	/**
	 * @return the overDate
	 */
	public long getOverDate() {
		return overDate;
	}

	/**
	 * @param overDate
	 *            the overDate to set
	 */
	public void setOverDate(long overDate) {
		this.overDate = overDate;
	}

}
