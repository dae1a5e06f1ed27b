/*
 * Fixed-capacity window of BlockData for one round of block transfers. Blocks are added until the
 * capacity is reached. Completion is counted under a lock, so each block is counted at most once.
 * The timing getters derive estimates from the times recorded by setFinished(idx, startTime), and
 * use 5000 ms per finished block while the window is incomplete.
 */
package com.rallelin.zcrpc.task;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 数据块集合
 */
public class BlockWindows implements InterfaceTask.IBlockWindows{
	//可重置可获取锁
	private final Lock lock = new ReentrantLock();
    //存放数据块的集合
    private List<BlockData> list=new ArrayList<BlockData>();
    //数据块总数
    private int length=0;
    //完成数据块总数
    private volatile int count=0;
    //最大返回时间
    private int maxVectorTimes;
	//最小返回时间
	private int minVectorTimes;
	//最常返回时间
	private int topVector;

	/**发送单个数据块*/
	public BlockWindows(BlockData blockData){
		this.length=1;
		list.add(blockData);
	}
	/**发送数据块*/
	public BlockWindows(int length){
		this.length=length;
	}

	@Override
	public boolean isFull(){
		// A window built with capacity 0 never reports full, and addBlkData ignores blocks beyond
		// the capacity without any error.
		if(0==this.length){return false;}
		return (this.length <= list.size());
	}

	@Override
	public void addBlkData(BlockData blkData){
		if(length> list.size()){
			list.add(blkData);
		}
	}

	@Override
	public int minVectorTimes(){
		return minVectorTimes;
	}

	@Override
	public int maxVectorTimes(){
		return maxVectorTimes;
	}

	@Override
	public int topVectorTimes(){
		// With all 4 blocks finished and topVector 300, the result is 300*4-1 = 1199. With 3 of 4
		// finished, it is maxVectorTimes*3. Otherwise it is count*5000.
		if(0==count){return 0;}
		if(isAllFinished()){
			return topVector*size()-1;
		}else if(count==(size()-1)){
			return maxVectorTimes*count;
		}
		return count*BlockData.vectorMillis;
	}

	@Override
	public int lastVectorTimes() {
		if(0==count){return 0;}
		// When complete, multiplies the most recently recorded block time by the window size;
		// otherwise it estimates 5000 ms per finished block.
		if(isAllFinished()){
			return maxVectorTimes*size();
		}
		return count*BlockData.vectorMillis;
	}

	@Override
	public int aveVectorTimes() {
		if(0==count){return 0;}
		// When complete, returns the sum of the finished blocks' recorded times, not divided by
		// the count; for example, 100, 200 and 300 give 600.
		if(!isAllFinished()){
			return count*BlockData.vectorMillis;
		}
		int totalTimes=0;
		for(BlockData blkData:list){
			if(blkData.isFinished()){
				totalTimes+= blkData.getVectorTimes();
			}
		}
		return totalTimes;
	}

	@Override
	public int size(){
		return list.size();
	}

    @Override
    public int completedBlkNum() {
        return count;
    }

    @Override
    public boolean isAllFinished() {
        // Compares against the current list size, not the capacity, so a window that has not been
        // filled yet can report all finished.
        return (count==size());
    }
	@Override
	public boolean isContain(int idx){
		for(BlockData blkData:list){
			if(blkData.getIdx()==idx){
				return true;
			}
		}
		return false;
	}

	@Override
	public BlockData get(int i) {
		return list.get(i);
	}

	public boolean isFinished(int idx) {
		for(BlockData blkData:list){
			if(blkData.getIdx()==idx){
				return blkData.isFinished();
			}
		}
		return false;
	}

	@Override
	public void setFinished(int idx){
		// Only the first unfinished block with this index is marked, so repeating the call for a
		// finished block leaves count unchanged. This variant does not update any timing field.
		lock.lock();
		try{
			for(BlockData blkData:list){
				if(!blkData.isFinished()){
					if(blkData.getIdx()==idx){
						blkData.setFinished();
						count++;
						break;
					}
				}
			}
		}finally {
			lock.unlock();
		}
    }

	@Override
	public void setFinished(int idx,long startTime){
		lock.lock();
		try{
			for(BlockData blkData:list){
				if(!blkData.isFinished()){
					if(blkData.getIdx()==idx){
						blkData.setFinished(startTime);
						count++;
						// maxVectorTimes holds the latest completion's time, not the largest. For
						// completions of 120, 80 and 200 ms, min is 120, while max and top end at
						// 200.
						maxVectorTimes=blkData.getVectorTimes();
						if(count>=2){
							topVector=maxVectorTimes;
						}
						if(count==1){
							minVectorTimes=blkData.getVectorTimes();
						}
						break;
					}
				}
			}
		}finally {
			lock.unlock();
		}
	}

	@Override
	public List<Integer> indexArray() {
		return indexArray(list);
	}

	/**
	 * Returns a new list holding the same block objects and empties the list passed in.
	 */
	public static List<BlockData> copyBlkArray(List<BlockData> blkArray){
		List<BlockData> blkArray0=new ArrayList<>();
		for(BlockData data:blkArray){
			blkArray0.add(data);
		}
		blkArray.clear();
		return blkArray0;
	}

    public static List<Integer> indexArray(List<BlockData> blkArray){
    	List<Integer> idxs=new ArrayList<Integer>();
    	for(BlockData blkData:blkArray){
    	   idxs.add(blkData.getIdx());
    	}
    	return idxs;
    }
}
