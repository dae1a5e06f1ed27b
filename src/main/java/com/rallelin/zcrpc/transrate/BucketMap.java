/*
 * Keeps the counters for one second, which is the bucket's key. The constructor puts one Bucket
 * into the map for each of the four Flag values, so every lookup by a Flag finds a Bucket, and the
 * map is not changed after that. Each Bucket holds two WindowsCountor tallies, picked by the sign
 * string "windows" or "top", and a separate atomic first-vector total. The interface methods use
 * the flag and the sign to reach one tally and throw IllegalArgumentException for any other sign.
 */
package com.rallelin.zcrpc.transrate;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class BucketMap implements InterfaceStrategy.IBucket {
	/**
	 * Counters for one outcome. The two AtomicReferences are set once in the constructor and only
	 * read after that, so the running totals live inside the counters they point to.
	 */
	class Bucket {
		public AtomicInteger firstTimesVector = new AtomicInteger(0);
		public AtomicReference<WindowsCountor> windows = new AtomicReference<WindowsCountor>();
		public AtomicReference<WindowsCountor> top = new AtomicReference<WindowsCountor>();
		public final Flag flag;
		public Bucket(Flag flag) {
			this.flag = flag;
			windows.set(new WindowsCountor());
			top.set(new WindowsCountor());
		}

	}

	/**
	 * Four running sums. reqNum grows by one on each setBlkNum call while the block sums grow by
	 * the amounts passed in, so the calls (3,1) and then (2,0) leave reqNum 2, completed 5 and
	 * lost 1.
	 */
	class WindowsCountor {
		private int reqNum = 0;
		private int completedBlkNum = 0;
		private int lostBlkNum = 0;
		private int timesVector = 0;
		public int reqNum() {
			return reqNum;
		}

		public int completedBlkNum() {
			return completedBlkNum;
		}

		public int lostBlkNum() {
			return lostBlkNum;
		}

		public int timesVector() {
			return timesVector;
		}

		/**
		 * Synchronized so that concurrent calls on the same counter do not lose updates to the
		 * three fields it changes together.
		 */
		public synchronized void setBlkNum(int completedBlk, int lostBlk) {
			reqNum++;
			lostBlkNum += lostBlk;
			completedBlkNum += completedBlk;
		}

		/**
		 * Adds to the total rather than replacing it, so the values build up across calls.
		 */
		public void setTimesVector(int vectorTimes) {
			timesVector += vectorTimes;
		}

	}

	public enum Flag {
		_SUCCESSED, _FAILED, _TIMEDOUT,_REJECTED
	}

	/**
	 * Filled only in the constructor. A null flag finds no Bucket, and the accessor methods then
	 * throw NullPointerException.
	 */
	private HashMap<Flag, Bucket> map = new HashMap<Flag, Bucket>();
	public final int currentTimeSecondsKey;

	public BucketMap(int currentTimeSecondsKey) {
		this.currentTimeSecondsKey = currentTimeSecondsKey;
		Bucket rejected =  new Bucket(Flag._REJECTED);
		map.put(rejected.flag, rejected);
		Bucket successed =  new Bucket(Flag._SUCCESSED);
		map.put(successed.flag, successed);
		Bucket failed = new Bucket(Flag._FAILED);
		map.put(failed.flag, failed);
		Bucket timedout = new Bucket(Flag._TIMEDOUT);
		map.put(timedout.flag, timedout);
	}

	@Override
	public int key() {
		return currentTimeSecondsKey;
	}

	@Override
	public void windowsBlkAdd(Flag flag, int completedBlk, int lostBlk, String sign) {
		// equals is called on the sign argument, so a null sign throws NullPointerException before
		// it can reach the IllegalArgumentException branch.
		if(sign.equals("windows")) map.get(flag).windows.get().setBlkNum(completedBlk, lostBlk);
		else if(sign.equals("top")) map.get(flag).top.get() .setBlkNum(completedBlk, lostBlk);
		else throw new IllegalArgumentException("sign param is error");
	}

	@Override
	public void windowsVectorTimesAdd(Flag flag, int vectorTimes, String sign) {
		if(sign.equals("windows")) map.get(flag).windows.get().setTimesVector(vectorTimes);
		else if(sign.equals("top")) map.get(flag).top.get() .setTimesVector(vectorTimes);
		else throw new IllegalArgumentException("sign param is error");
	}

	@Override
	public int windowsNumGet(Flag flag, String sign) {
		if(sign.equals("windows")) return map.get(flag).windows.get().reqNum();
		else if(sign.equals("top")) return map.get(flag).top.get().reqNum();
		else throw new IllegalArgumentException("sign param is error");
	}

	@Override
	public int windowsBlkGet(Flag flag, String sign) {
		if(sign.equals("windows")) return map.get(flag).windows.get().completedBlkNum();
		else if(sign.equals("top")) return map.get(flag).top.get().completedBlkNum();
		else throw new IllegalArgumentException("sign param is error");
	}

	@Override
	public int windowsLostBlkGet(Flag flag, String sign) {
		if(sign.equals("windows")) return map.get(flag).windows.get().lostBlkNum();
		else if(sign.equals("top")) return map.get(flag).top.get().lostBlkNum();
		else throw new IllegalArgumentException("sign param is error");
	}

	@Override
	public int windowsVectorTimesGet(Flag flag, String sign) {
		if(sign.equals("windows")) return map.get(flag).windows.get().timesVector();
		else if(sign.equals("top")) return map.get(flag).top.get().timesVector();
		else throw new IllegalArgumentException("sign param is error");
	}
	
	@Override
	public void firstVectorTimesAdd(Flag flag, int firstVectorTimes) {
		// Kept apart from the windows and top counters, so it takes no sign and does not change
		// any reqNum.
		map.get(flag).firstTimesVector.addAndGet(firstVectorTimes);
	}
	
	@Override
	public int firstVectorTimesGet(Flag flag) {
		return map.get(flag).firstTimesVector.get();
	}
	

}
