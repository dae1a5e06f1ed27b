/*
 * Records request and response statistics in a list of per-second BucketMaps and sums a time
 * window of them into a Countor. A "request" through countorAdd makes sure that a bucket for its
 * second is at the head of the list. A "response" finds the bucket whose key matches exactly and
 * adds block and vector figures under a flag chosen from how many blocks were lost.
 * countInfoWithCurrentTimeSeconds reads the buckets nearest the head, keeps those whose second
 * falls in a window that ends a few seconds before now, and totals their counters. The Countor
 * turns those totals into rounded percentages and scaled averages.
 */
package com.rallelin.zcrpc.transrate;

import com.rallelin.utils.DateHelper;
import com.rallelin.zcrpc.transrate.BucketMap.Flag;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * queList is static, so every instance reads and writes the same buckets, and all instances share
 * one lock.
 */
public class BucketQueue implements InterfaceStrategy.ICountorBucket {
	private static List<InterfaceStrategy.IBucket>queList = new ArrayList<InterfaceStrategy.IBucket>();
	/**
	 * Per instance, unlike the list. When an instance caps the list, it removes entries that other
	 * instances also see.
	 */
	private int queueMaxSize = 20;
	private int timeOutMaxSeconds = 18;
	private static final int TIMEDOUT = 5;

	public BucketQueue setQueueLength(int length) throws  RuntimeException {
		if (length < 20)
			throw new IllegalArgumentException("may not be queue length < 20");
		this.queueMaxSize = length;
		return this;
	}

	/**
	 * Requires timeMax + 2 <= queueMaxSize, so with the default length 20 the largest allowed
	 * value is 18. Call setQueueLength first when you need a larger timeout.
	 */
	public BucketQueue setTimeOut(int timeMax) {
		if (timeMax < 18)
			throw new IllegalArgumentException("may not be timeMax < 18");
		if ((timeMax + 2) > queueMaxSize)
			throw new IllegalArgumentException("may not be queue length <= timeMax");
		this.timeOutMaxSeconds = timeMax;
		return this;
	}

	private static final Lock lock = new ReentrantLock();

	/**
	 * When the list is full, the entry at index queueMaxSize-1 is removed first. That entry is the
	 * tail when the list holds exactly queueMaxSize items. The caller must hold the lock.
	 */
	private InterfaceStrategy.IBucket addHead(int currentSecond, boolean replaceHead) {
		if (queList.size() >= queueMaxSize)
			queList.remove(queueMaxSize - 1);
		BucketMap bk = new BucketMap(currentSecond);//创建一个新的Map
		if (replaceHead || queList.size() <= 0)
			queList.add(0, bk);
		else
			queList.add(1, bk);//下标从0开始，index是1又是第二个元素
		return bk;
	}

	/**
	 * A second newer than the head becomes the new head. A second older than the head also
	 * becomes the new head.
	 */
	private InterfaceStrategy.IBucket poll(int currentSecond) {
		try {
			lock.lock();
			// An empty list takes the first branch of addHead, so the new bucket still goes in at
			// index 0.
			if (queList.size() == 0)
				return addHead(currentSecond, false);
			InterfaceStrategy.IBucket bk = queList.get(0);//list头
			if (currentSecond == bk.key())
				return bk;
			else if (currentSecond > bk.key())//当前时间大
				return addHead(currentSecond, true);
			else
				return addHead(currentSecond, true);//队头时间大，插到队头
		} finally {
			lock.unlock();//加锁解锁
		}
	}

	/**
	 * Because an older second can also become the head, the list is not kept sorted, so the whole
	 * list is scanned. When the same second appears twice, the copy nearer the head is returned.
	 */
	private InterfaceStrategy.IBucket getTimed(int currentSecond) {//从头依次往下匹配，exactly match
		try {
			lock.lock();
			if (queList.size() == 0)
				return null;
			for (int j = 0; j < queList.size(); j++) {
				InterfaceStrategy.IBucket bk = queList.get(j);
				if (bk.key() == currentSecond)
					return bk;
			}
			return null;
		} finally {
			lock.unlock();
		}
	}

	/**
	 * Clamping gives equal values only when left <= currentSecond <= right. For example, left 81,
	 * right 94 and value 90 gives max(90,81)=90 and min(90,94)=90, which are equal.
	 */
	private boolean isRangTime(int left,int right,int currentSecond) {//判断currentSecond是否在[left,right]范围内
		int min = Math.max(currentSecond, left);
		int max = Math.min(currentSecond, right);
		return (min==max);
	}
	
	private boolean isBeforRangTime(int currentSecond,int param) {
		// With the defaults (timeout 18, TIMEDOUT 5) and currentSecond 100, the window is [81,
		// 94]. The five most recent seconds are left out.
		int left = currentSecond - timeOutMaxSeconds-1;
		int right = currentSecond - TIMEDOUT-1;
		return isRangTime(left,right,param);
	}
	private boolean isAfterRangTime(int currentSecond,int param) {
		// With the defaults and currentSecond 100, the window is [86, 99].
		int left = (currentSecond-timeOutMaxSeconds+TIMEDOUT)-1;
		int right = currentSecond-1;
		return isRangTime(left,right,param);
	}

	@Override
	public Countor countInfoWithCurrentTimeSeconds() {//统计队列前timeOutMaxSeconds个桶
		Countor countor = new Countor();//队列里的计数，不仅仅是当前roller
		try {
			lock.lock();
			// Only the first timeOutMaxSeconds entries are checked, and of those only buckets
			// whose key falls in the isBeforRangTime window are added.
			int now = DateHelper.currentTimeSeconds();
			int length = queList.size();
			for (int i = 0; i < length; i++) {
				if (i >= timeOutMaxSeconds)
					break;
				InterfaceStrategy.IBucket bk = queList.get(i);
				if(isBeforRangTime(now,bk.key())){
						countor.successTotal += bk.windowsNumGet(Flag._SUCCESSED, "windows");//所有的相加
						countor.failedTotal += bk.windowsNumGet(Flag._FAILED, "windows");
						countor.timedoutTotal += bk.windowsNumGet(Flag._TIMEDOUT, "windows");
						countor.successBlkTotal += bk.windowsBlkGet(Flag._SUCCESSED, "windows");
						countor.timedoutBlkTotal += bk.windowsBlkGet(Flag._TIMEDOUT, "windows");
						// The lost blocks of FAILED go to failedBlkTotal and those of TIMEDOUT go
						// to lostBlkTotal. The Countor ratios depend on this split.
						countor.failedBlkTotal += bk.windowsLostBlkGet(Flag._FAILED, "windows");
						countor.lostBlkTotal += bk.windowsLostBlkGet(Flag._TIMEDOUT, "windows");
						// The first-vector totals of successful and timed-out responses add up
						// into one sum. minVectorFirst divides that sum by the number of those
						// responses.
						countor.firstVectorTimes += bk.firstVectorTimesGet(Flag._SUCCESSED);
						countor.firstVectorTimes += bk.firstVectorTimesGet(Flag._TIMEDOUT);
						countor.maxVectorTimesSucc += bk.windowsVectorTimesGet(Flag._SUCCESSED, "windows");
						countor.lastVectorTimedout += bk.windowsVectorTimesGet(Flag._TIMEDOUT, "windows");
						countor.topSucc += bk.windowsNumGet(Flag._SUCCESSED, "top");
						countor.topSuccBlk += bk.windowsBlkGet(Flag._SUCCESSED, "top");
						countor.topVectorTimesSucc += bk.windowsVectorTimesGet(Flag._SUCCESSED, "top");
						countor.topTimed += bk.windowsNumGet(Flag._TIMEDOUT, "top");
						countor.topTimedBlk += bk.windowsBlkGet(Flag._TIMEDOUT, "top");
						countor.topLostBlk += bk.windowsLostBlkGet(Flag._TIMEDOUT, "top");
						countor.topVectorTimesTimedout += bk.windowsVectorTimesGet(Flag._TIMEDOUT, "top");
						countor.topFailed += bk.windowsNumGet(Flag._FAILED, "top");
						countor.topFailedBlk += bk.windowsLostBlkGet(Flag._FAILED, "top");
					}
			}
		} finally {
			lock.unlock();
		}
		return countor;
	}

	/**
	 * Holds plain sums. Each "Total" request count is the number of responses recorded under that
	 * flag, because each response makes exactly one setBlkNum call per sign.
	 */
	public class Countor {//队列里的统计数字
		public int successTotal = 0;
		public int failedTotal = 0;
		/**
		 * Starts at the int default of 0, the same as the fields with explicit zeros.
		 */
		public int timedoutTotal;
		public int successBlkTotal = 0;
		public int failedBlkTotal = 0;
		public int lostBlkTotal = 0;
		public int timedoutBlkTotal = 0;
		public int firstVectorTimes = 0;
		public int maxVectorTimesSucc = 0;
		public int lastVectorTimedout = 0;
		public int topSucc = 0;
		public int topTimed = 0;
		public int topFailed = 0;
		public int topSuccBlk = 0;
		public int topTimedBlk = 0;
		public int topLostBlk = 0;
		public int topFailedBlk = 0;
		public int topVectorTimesSucc = 0;
		public int topVectorTimesTimedout = 0;

		public final float floatHalfUp(float value, int eInt) {//乘以10的eInt次方后四舍五入到小数点后两位
			if (Math.abs(eInt) > 3)
				throw new IllegalArgumentException("may not be eInt > 3 or eInt < -3");
			// For example, 0.8567f with eInt 2 gives 85.67, and 1234 with eInt -3 gives 1.23.
			// Values of eInt beyond ±3 are rejected above.
			return  new BigDecimal(value * Math.pow(10, eInt)).setScale(2,BigDecimal.ROUND_HALF_UP).floatValue();
		}

		public int reqNum() {//和
			return (successTotal + failedTotal + timedoutTotal);
		}

		public float reqSuccPercentage() {//成功率
			int reqNum = reqNum();
			// With no recorded responses the result is 0 rather than a division by zero. The other
			// ratio methods follow the same pattern.
			if (reqNum == 0)
				return 0.0f;
			return floatHalfUp((float) successTotal / (float) reqNum, 2);
		}

		public float reqFailedPercentage() {//失败率
			int reqNum = reqNum();
			if (reqNum == 0)
				return 0.0f;
			return floatHalfUp((float) failedTotal / (float) reqNum, 2);
		}

		public float reqtimedoutPercentage() {//超时率
			int reqNum = reqNum();
			if (reqNum == 0)
				return 0.0f;
			return floatHalfUp((float) timedoutTotal / (float) reqNum, 2);
		}

		public int windowsBlkTotal() {
			return (successBlkTotal + failedBlkTotal + lostBlkTotal + timedoutBlkTotal);
		}

		public float resSuccBlkPercentage() {
			int windowsBlkTotal = windowsBlkTotal();
			if (windowsBlkTotal == 0)
				return 0.0f;
			// Completed blocks of timed-out responses count as successful here. For example, 8
			// successful, 2 timed-out completed, 1 failed and 1 lost gives 10/12, which is 83.33.
			return floatHalfUp((float) (successBlkTotal + timedoutBlkTotal) / (float) windowsBlkTotal, 2);
		}

		public float resFailedBlkPercentage() {
			int windowsBlkTotal = windowsBlkTotal();
			if (windowsBlkTotal == 0)
				return 0.0f;
			return floatHalfUp((float) failedBlkTotal / (float) windowsBlkTotal, 2);
		}

		public float resLostBlkPercentage() {
			int windowsBlkTotal = windowsBlkTotal();
			if (windowsBlkTotal == 0)
				return 0.0f;
			return floatHalfUp((float) lostBlkTotal / (float) windowsBlkTotal, 2);
		}

		public float minVectorFirst() {
			int reqNum = successTotal + timedoutTotal;
			if (reqNum == 0)
				return 0.0f;
			// The -3 exponent divides by 1000. For example, a firstVectorTimes of 3000 over 2
			// responses gives 1.5.
			return floatHalfUp((float) firstVectorTimes / (float) reqNum, -3);
		}

		public float maxVectorSucc() {
			int successBlkTotal = this.successBlkTotal;
			if (successBlkTotal == 0)
				return 0.0f;
			// The average is taken per successful block, not per request.
			return floatHalfUp(((float) maxVectorTimesSucc) / ((float) successBlkTotal), -3);
		}

		public float vectorTimesLast() {
			int windowsBlkTotal = this.successBlkTotal + this.timedoutBlkTotal;
			if (windowsBlkTotal == 0)
				return 0.0f;
			// Sums successful and timed-out vector times and divides them by the completed blocks
			// of both flags, then divides by 1000.
			return floatHalfUp(((float) (maxVectorTimesSucc + lastVectorTimedout)) / ((float) windowsBlkTotal), -3);
		}

		public float topReqSuccPercentage() {
			int topSucc = this.topSucc;
			int topReqTotal = topTimed + topSucc + topFailed;
			if (topReqTotal == 0)
				return 0.0f;
			return floatHalfUp((float) topSucc / (float) topReqTotal, 2);
		}

		public float topResSuccPercentage() {
			int topSuccBlk = this.topSuccBlk;
			int topTimedBlk = this.topTimedBlk;
			// The denominator adds the top lost blocks of both timed-out and failed responses, and
			// only completed blocks count toward the numerator.
			int topResBlkTotal = topSuccBlk + topTimedBlk + topLostBlk + topFailedBlk;
			if (topResBlkTotal == 0)
				return 0.0f;
			return floatHalfUp((float) (topSuccBlk + topTimedBlk) / (float) topResBlkTotal, 2);
		}

		public float topVectorTimesLast() {
			int topVectorTimesTotal = topSuccBlk + topTimedBlk;
			if (topVectorTimesTotal == 0)
				return 0.0f;
			return floatHalfUp((float) (topVectorTimesSucc + topVectorTimesTimedout) / (float) topVectorTimesTotal, -3);
		}

		public float[] topCountResult() {
			return new float[] { topReqSuccPercentage(), topResSuccPercentage(), topVectorTimesLast() };
		}

		public int successRate(float reqSuccRate, float blkSuccRate) {
			// For reqSuccRate 0.9 and blkSuccRate 0.8: 0.1 + 0.2*0.9 = 0.28, which scaled by 100
			// is 28.0 and is cast to 28. Any fraction left after rounding is dropped.
			return (int) floatHalfUp((1.0f - reqSuccRate) + (1.0f - blkSuccRate) * reqSuccRate, 2);
		}

		public float[] reqCountResult() {
			// The counts are widened to float so they fit in the same array as the percentages.
			return new float[]{successTotal, failedTotal, timedoutTotal,
					reqFailedPercentage(),reqtimedoutPercentage(), reqSuccPercentage()};
		}

		public float[] resCountResult() {
			return new float[]{successBlkTotal,timedoutBlkTotal,lostBlkTotal,failedBlkTotal,
					resFailedBlkPercentage(),resLostBlkPercentage(),resSuccBlkPercentage()};
		}

		public float[] vectorCountResult() {
			// The first three entries are raw sums divided by 1000. The last three are per-request
			// or per-block averages.
			return new float[]{floatHalfUp(firstVectorTimes, -3), floatHalfUp(maxVectorTimesSucc, -3),
					floatHalfUp(lastVectorTimedout, -3),minVectorFirst(), maxVectorSucc(),vectorTimesLast()};
		}

		public float[] succCountResult() {
			return new float[]{successTotal, reqSuccPercentage(), successBlkTotal, resSuccBlkPercentage()};
		}

		public float[] failedCountResult() {
			return new float[]{failedTotal, reqFailedPercentage(), failedBlkTotal, resFailedBlkPercentage()};
		}

		public float[] timedoutCountResult() {
			return new float[]{timedoutTotal, reqtimedoutPercentage(), timedoutBlkTotal, lostBlkTotal, resLostBlkPercentage()};
		}
	}

	@Override
	public void countorAdd(int currentSecond,String type,Object... values) {
		// A request only finds or creates the bucket for its second. The request counts grow only
		// when a response is recorded.
		if(type.equals("request")) poll(currentSecond);//request时取该秒的桶，不存在则新建
		else if (type.equals("response")) windowsBlkAdd(currentSecond, (Integer)values[0], (Integer)values[1],
					(Integer)values[2],(Integer)values[3],(Integer)values[4],(Integer)values[5]);
	}

	private void windowsBlkAdd(int currentSecond, int blkNums, int completedBlk, int lostBlk, int firstVectorTimes, int vectorTimes, int maxVectorTimes) {
		// The bucket is found under the lock, but the counter updates below run after the lock is
		// released. A response whose second has no bucket, because it was never requested or has
		// been evicted, is dropped.
		InterfaceStrategy.IBucket bk = getTimed(currentSecond);//获得指定时间
		if(bk == null) return;
		if (blkNums == lostBlk) {//丢失的个数，若blkNum=lostBlk,则认为全丢，置为失败
			bk.windowsBlkAdd(Flag._FAILED, 0, lostBlk, "windows");
			// The top tally records one fewer lost block, with a floor of 1. For example, blkNums
			// 5 gives 4 and blkNums 1 gives 1.
			int topFailedBlkNum = blkNums - 1;
			if (topFailedBlkNum == 0)
				topFailedBlkNum = 1;
			bk.windowsBlkAdd(Flag._FAILED, 0, topFailedBlkNum, "top");
		} else if (lostBlk > 0) {//若有丢失分片，则置为超时
			bk.windowsBlkAdd(Flag._TIMEDOUT, completedBlk, lostBlk, "windows");
			bk.windowsVectorTimesAdd(Flag._TIMEDOUT, vectorTimes, "windows");
			bk.firstVectorTimesAdd(Flag._TIMEDOUT, firstVectorTimes);
			// For example, blkNums 5, completedBlk 4 and lostBlk 1: the windows tally counts it as
			// timed out, while the top tally counts it as a success and returns before the
			// timed-out top update.
			if(completedBlk == blkNums-1){
				bk.windowsBlkAdd(Flag._SUCCESSED, completedBlk, 0, "top");
				bk.windowsVectorTimesAdd(Flag._SUCCESSED, maxVectorTimes, "top");
				return;
			}
			// Otherwise the top tally records one fewer lost block than the windows tally.
			bk.windowsBlkAdd(Flag._TIMEDOUT, completedBlk, lostBlk-1, "top");
			bk.windowsVectorTimesAdd(Flag._TIMEDOUT, vectorTimes, "top");
		}else {//若丢失为0，全成功
			bk.windowsBlkAdd(Flag._SUCCESSED, completedBlk, 0, "windows");
			bk.windowsVectorTimesAdd(Flag._SUCCESSED, vectorTimes, "windows");
			bk.firstVectorTimesAdd(Flag._SUCCESSED, firstVectorTimes);
			bk.windowsBlkAdd(Flag._SUCCESSED, completedBlk-1, 0, "top");
			bk.windowsVectorTimesAdd(Flag._SUCCESSED, maxVectorTimes, "top");
		}
	}
}
