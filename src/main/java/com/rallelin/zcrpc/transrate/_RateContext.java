/*
 * Counts traffic per epoch second in two static maps shared by every instance, one for received
 * packets and one for sent requests. Each instance then averages the counters of recent full
 * seconds, either plainly or with weights, into packets per second and a KB rate. It compares that
 * rate with its RateParam to derive a wait time and a send coefficient. A shared queue of request
 * snapshots gives the average time per completed block. logAndClear reports both maps and drops
 * keys older than the retention window, so it must be called periodically to bound their size.
 */
package com.rallelin.zcrpc.transrate;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.context.RpcContext;
import com.rallelin.zcrpc.protocol.constant.CommCmd;
import com.rallelin.zcrpc.protocol.udpclient.ProtocolData;
import com.rallelin.zcrpc.task.InterfaceTask;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class _RateContext {
    private static final ILogUtils LOGGER = LogFactory.getLogger(_RateContext.class);

    private static final int MAX_TIME_RANGE = 10;
    // 评定窗口大小
    static final int RATE_TIME_RANGE = 3;
    /**
     * Last second seen by addCounter, shared across threads; it starts at the class-load second,
     * so the first packet in that same second takes the else branch.
     */
    private static int concurrentTime = getConcurrentTime();
    /**
     * Received packets per second, written by addCounter and read by both getDlRate variants.
     */
    private static ConcurrentHashMap<Integer, Counter> counterMap = new ConcurrentHashMap<Integer, Counter>();// 存放
    /**
     * Outgoing requests per second, written by addReqCounter; in this class it is only read by
     * logAndClear.
     */
    private static ConcurrentHashMap<Integer, Counter> reqCounterMap = new ConcurrentHashMap<Integer, Counter>();// 存放
    /**
     * Shared by all instances; offerReq fills it and aveMdataUserTime empties it.
     */
    private static ConcurrentLinkedQueue<ReqMoreBlkData> queueReqs = new ConcurrentLinkedQueue<ReqMoreBlkData>();// 存放
    private int bagNum;// 平均每秒收包数:个
    private float rate;// 平均速率:B
    private int timeRange;// 评定速率用的时间范围:s
    private StrategyParam.RateParam rateParam;
    /**
     * Weights with the newest full second first, matching RATE_TIME_RANGE entries in length.
     */
    static final int[] WEITHG = { 6, 3, 1 };

    public _RateContext(int timeRange, StrategyParam.RateParam param) {
        setTimeRange(timeRange);
        this.rateParam = param;
    }

    /** 用总包数计算 */
    public void averageBagNum(int bagNum, int rangeTime) {
        // Integer division truncates, e.g. 25 packets over 3 seconds gives 8; a range of 0 is
        // treated as 1.
        this.bagNum = bagNum / (int) rateTimeRange(rangeTime);
    }

    /** 用总字节数计算 */
    public void averageRate(float rate, int rangeTime) {
        // Converts total bytes to KB per second, then rounds half-up to two decimals, e.g. 5120
        // bytes over 2 seconds gives 2.5.
        rate = rate / rateTimeRange(rangeTime) / 1024;// KB
        BigDecimal b = new BigDecimal(rate);
        rate = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        this.rate = rate;
    }

    public int getBagNum() {
        return bagNum;
    }

    public float getRate() {
        return rate;
    }

    public int getTimeRange() {
        return timeRange;
    }

    public StrategyParam.RateParam rateParam() {
        return rateParam;
    }

    /** 设置窗口大小 */
    public void setTimeRange(int timeRange) {
        // Non-positive sizes are clamped to 1, so the averaging loops always look at least one
        // second back.
        timeRange = timeRange > 0 ? timeRange : 1;
        this.timeRange = timeRange;
    }

    /** 放入队列 */
    public void offerReq(ReqMoreBlkData data) {
        queueReqs.offer(data);
    }

    /** 队列间平均用户响应时间 */
    public long aveMdataUserTime() {
        // Drains every queued entry and divides by the number of entries drained. An empty queue
        // gives 0.
        long aveTime = 0;
        int size = 0;
        while (!queueReqs.isEmpty()) {
            ReqMoreBlkData poll = queueReqs.poll();
            // poll can still return null if another thread empties the queue between isEmpty and
            // poll.
            if (poll != null) {
                aveTime += poll.averageBlkTime();
                size++;
            }
        }
        return size > 0 ? aveTime / size : 0;
    }

    /** 获取当前时间(类型：秒) */
    public static int getConcurrentTime() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    // 保存近10秒
    static int getTimeKey() {
        // Keys below this value are removed by logAndClear, leaving roughly the last ten seconds.
        return getConcurrentTime() - MAX_TIME_RANGE;
    }

    /** 按key存入 */
    public synchronized static void addReqCounter(RpcContext rContext, int size) {
        CommCmd.Cmd cmdNo = rContext.getCmdNo();
        int concurrentTime = getConcurrentTime();
        Counter counter = reqCounterMap.get(concurrentTime);
        if (counter == null) {
            counter = new Counter(concurrentTime);
            reqCounterMap.put(concurrentTime, counter);
        }
        // The byte size is always added; only the packet count credited to the request varies by
        // command.
        switch (cmdNo) {
            case FILE_GET:
                counter.countReq(1, size);
                break;
            case FILE_GET_ACK:// 发包数是连续TERM数区间
                counter.countReq(rContext.getTermWindowsNum(), size);
                break;
            case FILE_GET_M_DATA:// 发包数是请求BLOCK数区间
                counter.countReq(rContext.getBlockWindows().size(), size);
                break;
            case FILE_GET_DATA:// 发包数是1
                counter.countReq(1, size);
                break;
            default:
                counter.countReq(1, size);
                break;
        }
    }

    /** 按key存入 */
    public static void addCounter(ProtocolData pd) {
        Counter counter = null;
        int concurrentTime = pd.getConcurrentTime();
        // A change of second starts a fresh Counter holding this packet (num 1), replacing any
        // entry already stored under that second.
        if (concurrentTime != _RateContext.concurrentTime) {
            _RateContext.concurrentTime = concurrentTime;
            counter = new Counter(_RateContext.concurrentTime, pd.getSize());
            counterMap.put(_RateContext.concurrentTime, counter);
        }
        else {
            counter = counterMap.get(_RateContext.concurrentTime);
            // Reached when the packet's second equals the stored one but no counter exists yet,
            // e.g. the first packet in the class-load second.
            if (counter == null) {
                counter = new Counter(_RateContext.concurrentTime, pd.getSize());
                counterMap.put(_RateContext.concurrentTime, counter);
                return;
            }
            counter.count(pd.getSize());
            counterMap.put(_RateContext.concurrentTime, counter);
        }
        LOGGER.info("入队列[addCounter concurrentTime RATE][size=" + counterMap.size() + "]" + counter.toString());
        LOGGER.debug(Arrays.toString(pd.getData()));
    }

    /** 计算请求速率 */
    public _RateContext getDlRate() {
        int concurrentTime = getConcurrentTime();
        Counter counter;
        int num = 0;
        int bytes = 0;
        int timeRange = 0;
        // Only completed seconds (now-1 back to now-timeRange) are summed; seconds without data
        // are not counted in the divisor. Example: timeRange 3, now-1 has 10 packets and 4096 B,
        // now-2 is empty, now-3 has 5 packets and 2048 B; that gives 15 packets and 6144 B over 2
        // seconds, so bagNum 7 and rate 3.0.
        for (int j = 1; j <= getTimeRange(); j++) {
            counter = counterMap.get(concurrentTime - j);
            if (counter != null) {
                num += counter.getNum();
                bytes += counter.getBytes();
                timeRange++;
            }
        }
        averageBagNum(num, timeRange);
        averageRate(bytes, timeRange);
        return this;
    }

    /** 计算请求速率 */
    public _RateContext getDlRate(int[] weits) {
        int concurrentTime = getConcurrentTime();
        Counter counter;
        int num = 0;
        int bytes = 0;
        int timeRange = 0;
        int tRanage = 1;
        // j indexes the weights and tRanage the second offset, so weits must have at least
        // getTimeRange() entries. With {6,3,1} and 10, 20, 30 packets at now-1..now-3: num =
        // 60+60+30 = 150, divisor 10, bagNum 15.
        for (int j = 0; tRanage <= getTimeRange(); tRanage++, j++) {
            counter = counterMap.get(concurrentTime - tRanage);
            if (counter != null) {
                num += counter.getNum() * weits[j];
                bytes += counter.getBytes() * weits[j];
                timeRange += weits[j];
            }
        }
        averageBagNum(num, timeRange);
        averageRate(bytes, timeRange);
        return this;
    }

    /** 评定等待时间 */
    public int waitTimes() {
        // Returns 0 when the rate does not exceed the configured maximum. At twice the maximum or
        // more it returns 1000/tNum. Otherwise it uses the fractional part of the ratio in
        // hundredths divided by tNum: rate 15, max 10, tNum 5 gives 1.5, then 150%100 = 50, then
        // 50/5 = 10.
        if (rateParam.getMaxRate() >= getRate()) {
            return 0;
        }
        float timeQ = getRate() / rateParam.getMaxRate();
        if (timeQ >= 2) {
            return 1000 / rateParam.gettNum();
        }
        return (int) (timeQ * 100) % 100 / rateParam.gettNum();
    }

    /** 评定文件发包数 */
    public int fileCoefficient() {
        // Splits both the current and the maximum rate by tNum, then finds the smallest i in 1..10
        // with speed + i*step reaching the expected speed, where step is speed/wNum. Example: rate
        // 4, max 10, tNum 2, wNum 4 gives speed 2, expected 5 and step 0.5, so i = 6. It returns 0
        // when the rate is zero or already at or above the maximum.
        int tNum = rateParam.gettNum();
        float rate = getRate();
        float speedPerSeconds = rate / tNum;
        float expectSpeedPerSeconds = rateParam.getMaxRate() / (float) tNum;
        float step = (speedPerSeconds / rateParam.getwNum());
        if (getRate() == 0) {
            return 0;
        }
        if (speedPerSeconds < expectSpeedPerSeconds) {// 单位时间速度小于配置速度
            for (int i = 1; i <= 10; i++) {
                if ((i * step + speedPerSeconds) >= expectSpeedPerSeconds) {
                    return i;
                }
                else if (i == 10) {
                    return 10;
                }
            }
        }
        return 0;
    }

    public static String logAndClear() {
        Map<Integer, Counter> sortedMap = sortMapByKey(reqCounterMap);
        Map<Integer, Counter> sortedMap2 = sortMapByKey(counterMap);
        StringBuffer sb = new StringBuffer();
        sb.append("{");
        // Keys are sorted ascending, so each list runs oldest to newest.
        sb.append("\"recieveRate\":" + sortedMap2.values().toString() + ",");
        sb.append("\"reqRate\":" + sortedMap.values().toString() + ",");
        // Drops the trailing comma after the last entry before the closing brace.
        sb = sb.length() > 1 ? sb.deleteCharAt(sb.toString().length() - 1) : sb;
        sb.append("}");
        // 清除过期内容
        int timeKey = getTimeKey();
        // Removing while iterating is permitted on ConcurrentHashMap key sets, whose iterators are
        // weakly consistent.
        for (Integer i : counterMap.keySet()) {
            if (i < timeKey) {
                counterMap.remove(i);
            }
        }
        for (Integer i : reqCounterMap.keySet()) {
            if (i < timeKey) {
                reqCounterMap.remove(i);
            }
        }
        return sb.toString();
    }

    static Map<Integer, Counter> sortMapByKey(Map<Integer, Counter> map) {
        // Null or empty input is returned as is; otherwise a TreeMap copy is built in ascending
        // key order.
        if (map == null || map.isEmpty()) return map;
        Map<Integer, Counter> sortMap = new TreeMap<Integer, Counter>(new MapKeyComparator());
        sortMap.putAll(map);
        return sortMap;

    }

    static class MapKeyComparator implements Comparator<Integer> {
        @Override
        public int compare(Integer k1, Integer k2) {
            return k1.compareTo(k2);
        }
    }

    /**
     * Used by both maps: received counters use (id,size) and count, while request counters use
     * (id) and countReq, which also bumps reqNum. toString prints {id,[reqNum,num,bytes]}, where
     * reqNum stays 0 for received counters.
     */
    static class Counter {
        private int id, bytes, num,reqNum;

        public Counter(int id) {
            this.id = id;
            this.bytes = 0;
        }

        public void countReq(int num, int size) {
            this.num += num;
            this.bytes += size;
            this.reqNum ++;
        }

        public Counter(int id, int size) {
            this.id = id;
            this.bytes = size;
            this.num = 1;
        }

        public void count(int size) {
            this.bytes += size;
            this.num += 1;
        }

        @Override
        public String toString() {
            return "{" + id + ",[" + reqNum + "," + num + "," + bytes + "]" + "}";
        }

        public int getId() {
            return id;
        }

        public int getBytes() {
            return bytes;
        }

        public int getNum() {
            return num;
        }

        public int getReqNum() {
            return reqNum;
        }

        public void setReqNum(int reqNum) {
            this.reqNum = reqNum;
        }

    }

    /**
     * Maps an empty range to 1 so the averages divide safely and come out 0 when nothing was
     * counted.
     */
    float rateTimeRange(int rangeTime) {
        if (rangeTime == 0) {
            return 1;
        }
        return rangeTime;
    }

    /**
     * Snapshot of a block-window request taken at construction: block count, completed count,
     * finished flag, and milliseconds elapsed since the context's start date.
     */
    public static class ReqMoreBlkData {
        /**
         * @param blockWindows 有些cmd块只有1个
         */
        public ReqMoreBlkData(InterfaceTask.IBlockWindows blockWindows, RpcContext rContext) {
            this.cmd = rContext.getCmdNo();
            this.reqNum = blockWindows.size();
            this.resNum = blockWindows.completedBlkNum();
            this.isEnd = blockWindows.isAllFinished();
            this.userTime = (int) (System.currentTimeMillis() - rContext.getStartDate());
        }

        private CommCmd.Cmd cmd;
        private int reqNum, resNum, userTime;
        private boolean isEnd;

        @Override
        public String toString() {
            return String.format("{%d, %d[%d, %d]}", (int) userTime(), (int) averageBlkTime(), getReqNum(), getResNum());
        }

        /** 总用户响应时间 */
        public long userTime() {
            return userTime;
        }

        /** 平均单块用时[请求完成的] */
        public long averageBlkTime() {
            // Example: 900 ms with 3 completed blocks gives 300; with no completed blocks it gives
            // 0.
            return resNum > 0 ? userTime() / resNum : 0;
        }

        /** 请求块数 */
        public int getReqNum() {
            return reqNum;
        }

        /** 收到的返回块数 */
        public int getResNum() {
            return resNum;
        }

        /** 命令 */
        public CommCmd.Cmd getCmdS() {
            return cmd;
        }

        /** 是否结束 */
        public boolean isEnd() {
            return isEnd;
        }
    }
}
