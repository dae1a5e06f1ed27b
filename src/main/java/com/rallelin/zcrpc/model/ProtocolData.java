/*
 * Wraps one byte packet with its size and creation time, and measures how long it waits before
 * work begins and how long until it ends. delayTime and useTime each latch the current time on
 * their first call, so later calls report the same figure. isCheckDelay logs an error and returns
 * true when the wait exceeds MAX_DELAY milliseconds. isCheckLength does the same when the packet
 * is shorter than MIN_LEN bytes.
 */
package com.rallelin.zcrpc.model;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;

public class ProtocolData {

        private static final int MAX_DELAY = 1000;
	private static final int MIN_LEN = 50;
        private static final ILogUtils LOGGER=LogFactory.getLogger(ProtocolData.class);

	private byte[] data;
	private int size;
	private long createDate=System.currentTimeMillis();

        
	private long beginDate;
	private long overDate;
	
        /**
         * Null data throws NullPointerException. size is taken once here, and setData does not
         * update it.
         */
        public ProtocolData(byte[] data){
            this.data=data;
            this.size=data.length;
        }
        
	/**
	 * A packet created at t and first asked at t+250 ms reports 250 on every later call.
	 */
	public int useTime(){
		if(overDate==0){
			overDate=System.currentTimeMillis();
		}
		return (int) (overDate - this.createDate);
	}

	public int delayTime(){
		if(beginDate==0){
			beginDate=System.currentTimeMillis();
		}
		return (int) (beginDate - this.createDate);
	}
        
        public boolean isCheckLength() {
            boolean isCheck = this.size < MIN_LEN;
            if (isCheck) {
                LOGGER.error("[receive null == getReceivByte() || getReceivByte().length<50 :]");
            }
            return isCheck;
        }

        /**
         * This goes through delayTime, so the first check fixes beginDate and the delay for all
         * later checks.
         */
        public boolean isCheckDelay() {
            int delay = delayTime();
            boolean isCheck = (delay > MAX_DELAY);
            if (isCheck) {
                LOGGER.error("[isCheckDelay ][执行线程任务延时已超最大值=" + delay + "]");
            }
            return isCheck;
        }

        /**
         * Creation time in whole seconds since the epoch, cast to int.
         */
        public int getConcurrentTime() {
            return (int) (this.getCreateDate() / 1000); // createDate 秒转换
        }

        
	public byte[] getData() {
		return data;
	}
	public void setData(byte[] data) {
		this.data = data;
	}
	public int getSize() {
		return size;
	}
	public void setSize(int size) {
		this.size = size;
	}
	public long getCreateDate() {
		return createDate;
	}
	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}
	public long getBeginDate() {
		return beginDate;
	}
	public void setBeginDate(long beginDate) {
		this.beginDate = beginDate;
	}
	public long getOverDate() {
		return overDate;
	}
	public void setOverDate(long overDate) {
		this.overDate = overDate;
	}

}
