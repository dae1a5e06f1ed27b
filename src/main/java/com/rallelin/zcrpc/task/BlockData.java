/*
 * One block of a file transfer. At construction its offset and size are looked up from the file
 * context by block index, and its data starts as an empty array. The volatile completion flag lets
 * other threads see setFinished, and the timed variant records the elapsed time, capped at
 * vectorMillis.
 */
package com.rallelin.zcrpc.task;

import com.rallelin.zcrpc.task.param.InterfaceParam;

/**
 * 数据块实体
 */
public class BlockData {
	/**
	 * Cap, in milliseconds, on the time recorded for any one block; the window statistics also use
	 * it as a per-block estimate.
	 */
	public final static int vectorMillis=5000;
    private byte[] data;		//数据
    private volatile boolean isFinished;	//完成请求
    // 记录任务完成矢量最大毫秒数
    private int vectorTimes;
    //数据块ID
    private int idx;
    // 文件上下文
    private InterfaceParam.IFileContext fileContext;
	//索引偏移
	private int offset;
	//数据块大小
	private int dataSize;

	/**
     * @param fileContext 文件上下文
     * @param blokIdx 数据块索引
     */
    public BlockData(InterfaceParam.IFileContext fileContext, int blokIdx) {
    	data=new byte[0];
        this.idx = blokIdx;
        this.fileContext=fileContext;
        //获取与块索引匹配的偏移量
        this.offset= this.fileContext.blkOffsetByIdx(idx);
        //获取当前块大小
        this.dataSize= this.fileContext.blkSizeByIdx(idx);
    }
    
    public int getIdx() {
		return idx;
	}

	public int getOffset() {
		return offset;
	}

	public int getDataSize() {
		return dataSize;
	}

    

	public boolean isFinished() {
        return isFinished;
    }

    public byte[] getData() {
        return data;
    }

	public InterfaceParam.IFileContext fileContext(){
		return fileContext;
	}


	public int getVectorTimes() {
		return vectorTimes;
	}
    
    public void setData(byte[] data) {
        this.data = data;
    }

    public void setFinished() {
        this.isFinished = true;
    }

    public void setFinished(long startTime) {
        this.isFinished = true;
        this.vectorTimes = elapsedMillis(startTime);
    }

    private int elapsedMillis(long startTime){
    	// A block started 7200 ms ago records 5000; one started 1200 ms ago records 1200.
    	int useTime=(int) (System.currentTimeMillis() - startTime);
    	if(useTime>=vectorMillis){
    		return vectorMillis;
    	}else{
    		return useTime;
    	}
    }

    /**
     * Maps the difference step minus start: 0 to 4 give 1 to 5, and any other difference,
     * including a negative one, gives 6.
     */
    private int elapsedSlot(int start,int step){
		switch(step-start){
			case 0:return 1;
			case 1:return 2;
			case 2:return 3;
			case 3:return 4;
			case 4:return 5;
			default:return 6;
		}
   }
}
