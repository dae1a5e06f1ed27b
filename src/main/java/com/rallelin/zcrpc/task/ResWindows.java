/*
 * Parameters for one breakpoint transfer window. The wait time is clamped to 0 to 1000 ms. The
 * window size is split into a block count by the block size, which defaults to 500 when not
 * positive. setMaxWindowsNumByFileAmount can later lower that count to the file's block count.
 */
package com.rallelin.zcrpc.task;

public class ResWindows {
	// 最小等待时间
	private final static int MIN_WAIT_TIME=0;
	// 最大等待时间
	private final static int MAX_WAIT_TIME=1000;
	// 用于调整定时调度时间
	private int waitTime;
	// 应该发送的总包大小
	private int windowSize;
	// 应该发送的总包数量
	private int sumNum;

	private final void setWaitTime(int time){
        if(time<=0){
            waitTime=MIN_WAIT_TIME;
        }else if(time>=MAX_WAIT_TIME){
            waitTime=MAX_WAIT_TIME;
        }else{
            waitTime=time;
        }
    }
	private final void setProtocolWindows(int waitTime,int windowSize,int blkSize){
		blkSize=blkSize <=0 ?500:blkSize;
		setWaitTime(waitTime);
		this.windowSize=windowSize;
		// A window of 8192 with block size 1024 gives 8. With block size 0, the default of 500
		// gives 16. Math.abs makes a negative window size give a non-negative count.
		this.sumNum=Math.abs(this.windowSize / blkSize);
	}

	public ResWindows(int waitTime,int c_size,int c_blk){
		setProtocolWindows(waitTime,c_size,c_blk);
	}

	/** 获取等待时间*/
	public final int waitTime() {
		return waitTime(waitTime);
	}

	/*获取发包大小*/
	public int windowsSize(){
		return windowSize;
	}

	/**获取总共执行次数*/
	public int windowsNum(){
		return sumNum;
	}
	/**设置最大文件块数量*/
	public void setMaxWindowsNumByFileAmount(int blkNum){
		int minBlkNums=this.sumNum;
		// The count is only ever lowered. With 8 blocks per window, a file of 3 blocks gives 3,
		// while a file of 20 blocks leaves 8.
		this.sumNum=Math.abs(blkNum>=minBlkNums?minBlkNums:blkNum);
	}
	@Override
	public String toString() {
		final StringBuffer stringBuffer=new StringBuffer();
		stringBuffer.append("{");
		stringBuffer.append("["+waitTime+",");
		stringBuffer.append(windowSize+",");
		stringBuffer.append(sumNum);
		stringBuffer.append("]");
		stringBuffer.append("}");
		return stringBuffer.toString();
	}
	public final static int waitTime(int waitTime){
		// Clamps any value to the 0 to 1000 ms range; 1500 becomes 1000 and -5 becomes 0.
		if(MAX_WAIT_TIME<waitTime){
			return MAX_WAIT_TIME;
		}
		if(waitTime<0){
			return MIN_WAIT_TIME;
		}
		return waitTime;
	}




}
