/*
 * Collects per-task transfer counters in atomic integers. They cover requests by command type and
 * outcome, responses that completed or lost blocks, and timeouts with their lost blocks, plus a
 * left-count pair and a ONE/MORE marker. toString(taskId) renders them on one line with loss and
 * timeout percentages. The inner Statistic owns a separate counter per file task. Its countMdata
 * classifies each multi-block request from its block window as a timeout, a success or a partial
 * loss, then queues the request for aveTime, which drains the queue into an average.
 */
package com.rallelin.zcrpc.transrate;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.context.RpcContext;
import com.rallelin.zcrpc.protocol.constant.CommCmd;
import com.rallelin.zcrpc.task.InterfaceTask;
import com.rallelin.zcrpc.task.get.IGetSession;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class _GetCounter {

    static final private ILogUtils LOGGER = LogFactory.getLogger(_GetCounter.class);

    /**
     * Index 0 holds n and index 1 holds tryTime from setLeftCount; getLeftCount hands out this
     * same array.
     */
    private int[] leftCount = new int[2];

    private AtomicInteger dlErrors = new AtomicInteger(0);

    private AtomicInteger reqAll = new AtomicInteger(0);

    private AtomicInteger reqSucc = new AtomicInteger(0);

    private AtomicInteger reqFail = new AtomicInteger(0);

    /**
     * Counts failed responses, while lostBlks sums the blocks missing from them.
     */
    private AtomicInteger lostPacks = new AtomicInteger(0);

    private AtomicInteger lostBlks = new AtomicInteger(0);

    // time losts
    private AtomicInteger timeOutNum = new AtomicInteger(0);

    // time losts
    private AtomicInteger timeOutLosts = new AtomicInteger(0);

    /**
     * Counts successful responses from responseRecord, separately from reqSucc, which counts
     * successful requests.
     */
    private AtomicInteger resNum = new AtomicInteger(0);

    private AtomicInteger getNum = new AtomicInteger(0);

    private AtomicInteger ackNum = new AtomicInteger(0);

    private AtomicInteger dataNum = new AtomicInteger(0);

    private String taskName;

    /**
     * Starts as ONE and becomes MORE only through setLeftCount or setIsOnce.
     */
    private String isOnce;

    public _GetCounter(String taskName) {
        this.taskName = taskName;
        this.isOnce = "ONE";
    }


    public String toString(String taskId) {

        StringBuffer rep = new StringBuffer();

        rep.append(Arrays.toString(this.leftCount));
        // Layout: reqAll[get, ack, data], then fail count, then succ[resNum, lostPacks[lostBlks],
        // timeOutNum[timeOutLosts]].
        rep.append(String.format("{reqAll=%d[%d,%d, %d], %d},{succ=%d[%d, %d[%d], %d[%d]]}",
                getReqAll(),
                getGetNum(),
                getAckNum(),
                getDataNum(),
                getReqFail(),
                getReqSucc(),
                getResNum(),
                getLostPacks(),
                getLostBlks(),
                getTimeOutNum(),
                getTimeOutLosts()
        ));
        rep.append(String.format("[%s, %d]", this.isOnce, getErrors()));
        rep.append(String.format("{%s, %s}", taskId, lostRate()));

        return rep.toString();
    }


    /**
     * Both ratios divide by reqSucc, not reqAll, and the loss rate comes before the timeout rate;
     * with no successful requests the result is fixed at 100% for both.
     */
    public String lostRate() {
        float aReqs = getReqSucc();
        if(aReqs == 0f)
            return "100%, 100%";
        float atimeOut = getTimeOutNum();
        BigDecimal timeOutb = new BigDecimal(atimeOut / aReqs);
        // Rounding mode 4 is BigDecimal.ROUND_HALF_UP; for example, 1 timeout over 4 successes
        // gives 0.25, which becomes 25.
        float av2 = timeOutb.setScale(2,4).floatValue();

        float alosts = getLostPacks();
        BigDecimal lostss = new BigDecimal((alosts / aReqs));
        float lostsLost = lostss.setScale(2,4).floatValue();

        int timeOutInt = (int)(av2 * 100);
        int lostInt = (int)(lostsLost * 100);

        return (lostInt + "%, "+timeOutInt+"%");

    }

    public void setIsOnce(String isOnce) {
        this.isOnce = isOnce;
    }

    /**
     * 左侧 不可分辨的数量
     * @param n
     */
    public void setLeftCount(int n, int tryTime) {
        this.leftCount[0] = n;
        this.leftCount[1] = tryTime;
        // Turns MORE when tryTime is nonzero and differs from n, so (3, 3) and (3, 0) leave the
        // marker as it was; it never returns to ONE here.
        if (n != tryTime && tryTime != 0) {
            isOnce = "MORE";
        }
    }

    public int errorsIncrement() {
        return this.dlErrors.incrementAndGet();
    }

    public int getLostPacks() {
        return this.lostPacks.intValue();
    }

    public void lostPacksIncrement() {
        this.lostPacks.incrementAndGet();
    }

    public void lostBlksIncrement() {
        this.lostBlks.incrementAndGet();
    }

    /**
     * Adds inc one increment at a time; zero or negative inc adds nothing.
     */
    public void lostBlksIncrement(int inc) {

        for (int i = 0; i < inc; i++) {
            lostBlks.incrementAndGet();
        }
    }

    public int getTimeOutLosts() {
        return timeOutLosts.intValue();
    }

    public void timeOutLostsIncrement(int inc) {
        for (int i = 0; i < inc; i++) {
            timeOutLosts.incrementAndGet();
        }
    }

    /**
     * 一次成功的请求数量
     *
     */
    public void reqNumIncrement() {
        this.resNum.incrementAndGet();
    }

    /**
     * 一次失败的查询 表示 当前文件下载 不完整
     */
    public void timeOutNumIncrement(int inc) {
        // timeOutNum grows by one per call whatever inc is, while inc goes to timeOutLosts.
        this.timeOutNum.incrementAndGet();
        timeOutLostsIncrement(inc);
    }

    /**
     * 统计一次返回记录
      */
    public void responseRecord(boolean isSucc, int lostsBlk) {
        // Success adds to resNum; failure adds one to lostPacks and lostsBlk to lostBlks.
        if (isSucc) {
            reqNumIncrement();
        } else {
            lostPacksIncrement();
            lostBlksIncrement(lostsBlk);
        }
    }

    /**
     * 一次请求记录
     * @param cmd
     */
    public void reqAllIncrement(CommCmd.Cmd cmd) {
        this.reqAll.incrementAndGet();

        // Every command adds to reqAll, but only these three have their own counter, so their sum
        // can be less than reqAll.
        switch (cmd) {
            case FILE_GET:
                getNum.incrementAndGet();
                break;
            case FILE_GET_ACK:
                ackNum.incrementAndGet();
                break;
            case FILE_GET_M_DATA:
                dataNum.incrementAndGet();
                break;
            default:
                break;
        }
    }


    public void reqSuccIncrement() {
        this.reqSucc.incrementAndGet();
    }

    public void reqFailIncrement() {
        this.reqFail.incrementAndGet();
    }

    /**
     * Each call adds one to reqAll and one to exactly one of reqSucc or reqFail.
     */
    public void reqOnce(CommCmd.Cmd cmd, boolean success) {
        this.reqAllIncrement(cmd);
        if (success) {
            this.reqSuccIncrement();
        } else {
            this.reqFailIncrement();
        }
    }


    public String getTaskName() {
        return taskName;
    }

    public String getIsOnce() {
        return isOnce;
    }

    public int[] getLeftCount() {
        return leftCount;
    }

    public int getErrors() {
        return dlErrors.intValue();
    }


    public int getLostBlks() {
        return lostBlks.intValue();
    }

    public int getTimeOutNum() {
        return this.timeOutNum.intValue();
    }

    public int getResNum() {
        return this.resNum.intValue();
    }
    public int getReqAll() {
        return this.reqAll.intValue();
    }

    public int getReqSucc() {
        return this.reqSucc.intValue();
    }

    public int getReqFail() {
        return this.reqFail.intValue();
    }

    public int getGetNum() {
        return getNum.intValue();
    }

    public int getAckNum() {
        return ackNum.intValue();
    }

    public int getDataNum() {
        return dataNum.intValue();
    }

    /**
     * <pre>
     * 整个文件的统计
     *  1. 时间统计，
     *  2. 丢包率统计
     *  3. 请求数量统计
     *  </pre>
     */
    class Statistic implements IGetSession.IStatistic {

        /**
         * Filled by countMdata and emptied by aveTime; a ConcurrentLinkedQueue allows both to run
         * on different threads.
         */
        private ConcurrentLinkedQueue<_RateContext.ReqMoreBlkData> queueReqs;

        /**
         * A fresh _GetCounter named by the file task id; the enclosing instance's counters are not
         * touched.
         */
        private _GetCounter dlCounter;


        public Statistic(String fileTaskId) {
            queueReqs = new ConcurrentLinkedQueue<>();
            dlCounter = new _GetCounter(fileTaskId);
        }


        /**
         * 提交请求
         * @param reqData
         */
        public void offerRequest(_RateContext.ReqMoreBlkData reqData) {
            queueReqs.offer(reqData);
        }




        /**
         * 记录下载情况
         *
         * @param cmd
         */
        public void reqOnce(CommCmd.Cmd cmd, boolean isSucc) {
            dlCounter.reqOnce(cmd, isSucc);
        }

        public void responseRecord(boolean isSucc, int lostsBlk) {
            dlCounter.responseRecord(isSucc, lostsBlk);
        }

        public void timeOutNumRecord(int inc) {
            dlCounter.timeOutNumIncrement(inc);
        }


        public _GetCounter counter() {
            return dlCounter;
        }

        public long aveTime() {

            int dataLen = 0;
            long averageTimes = 0;
            // Polls until empty, so each queued request counts in only one aveTime call; block
            // times of 10, 20 and 35 average to 65 / 3 = 21 by long division, and an empty queue
            // gives 0.
            while (!queueReqs.isEmpty()) {
                _RateContext.ReqMoreBlkData req = queueReqs.poll();
                if (null != req) {
                    averageTimes += req.averageBlkTime();
                    dataLen++;
                }
            }
            if (dataLen > 0)
                averageTimes = averageTimes / dataLen;
            else
                averageTimes = 0;

            // Runs after the drain, so the printed queue shows only entries added since.
            LOGGER.info("[" + averageTimes + "]" + queueReqs.toString());
            return averageTimes;
        }

        public  void countMdata(RpcContext taskContext, int index) {

            InterfaceTask.IBlockWindows taskBlocks = taskContext.getBlockWindows();

            int taskCompleteBlk = taskBlocks.completedBlkNum();
            int allSize = taskBlocks.size();

            // No completed blocks means a timeout that charges every block; otherwise the outcome
            // is success only if all blocks finished, and lost = size - completed, so 5 of 8 gives
            // a failure with 3 lost blocks.
            if (0 == taskCompleteBlk) {
                //超时了请求不到了
                timeOutNumRecord(allSize);
            } else {
                responseRecord(taskBlocks.isAllFinished(), allSize - taskCompleteBlk);
            }
            // Built after the counts are recorded and queued so that aveTime can average its block
            // time.
            _RateContext.ReqMoreBlkData req = new _RateContext.ReqMoreBlkData(
                    taskContext.getBlockWindows(), taskContext);

            offerRequest(req);

            String indexArray = taskContext.getBlockWindows().indexArray().toString();

            LOGGER.warn("file run .....次数="+taskContext.getTaskTimes()+"{" + taskContext.getFileTaskId() +", "
                    + taskContext.getTaskId() + indexArray + req.toString() + "}," + index);


        }
    }



}
