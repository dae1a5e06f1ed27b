/*
 * Accumulates per-task request statistics in atomic counters: requests by type, successes,
 * failures, responses, lost packets and blocks, and timeouts. reqOnce, responseRecord and
 * timeOutNumIncrement each update several counters together. toString renders them all into one
 * line with a supplied rate and lostRate's percentages, and FileProgress.counterInfo stores that
 * line for its log. leftCount and isOnce are plain fields, not atomic.
 */
package com.rallelin.zcrpc.model;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

public class ReqCounter {
	/**
	 * The two values from setLeftCount, printed first by toString.
	 */
	private int[] leftCount = new int[2];
        private String taskName;
  	private AtomicInteger errors = new AtomicInteger(0);
    /**
     * Starts as ONE. setLeftCount can switch it to MORE, and only setIsOnce sets it back.
     */
    private String isOnce;

    private AtomicInteger reqAll = new AtomicInteger(0);//总请求次数
    private AtomicInteger reqSucc = new AtomicInteger(0);//成功过得请求次数
    private AtomicInteger reqFail = new AtomicInteger(0);//失败过得请求次数
    private AtomicInteger lostPacks = new AtomicInteger(0);//丢包数
    private AtomicInteger lostBlks = new AtomicInteger(0);//丢块数
    private AtomicInteger timeOutNum = new AtomicInteger(0);
    //超时传输块数
    private AtomicInteger timeOutLosts = new AtomicInteger(0);
    private AtomicInteger resNum = new AtomicInteger(0);
    private AtomicInteger getNum = new AtomicInteger(0);
    private AtomicInteger ackNum = new AtomicInteger(0);
    private AtomicInteger dataNum = new AtomicInteger(0);
    
    /**
     * Output shape: [a, b]{reqAll=N[get,ack, data], fail},{succ=S[res, lostPacks[lostBlks],
     * timeouts[timeoutBlocks]]}[isOnce, errors]{rate, lost%, timeout%}.
     */
    public String toString(String transmissionRate) {
    	return String.format(Arrays.toString(this.leftCount) + "{reqAll=%d["
		+ "%d"//get
		+ ",%d"//ack
    		+ ", %d"//data
		+ "], %d"//fail
		+ "},{succ=%d[%d, %d[%d], %d[%d]]}"
		, this.getReqAll(), this.getGetNum(), this.getAckNum(), this.getDataNum(), this.getReqFail(), this.getReqSucc(), this.getResNum(), this.getLostPacks(), this.getLostBlks(), this.getTimeOutNum(),this.getTimeOutLosts())
		+ String.format("[%s, %d]{%s, %s}", this.isOnce, this.getErrors(), transmissionRate, this.lostRate());
    }
    
    public String lostRate() {
    	// Both ratios divide by successful requests. With none, both are reported as 100%.
    	float reqAll = this.getReqSucc();
    	if (reqAll == 0)
    	    return "100%, 100%";
    	// 4 successes, 2 lost packets and 1 timeout give 0.50 and 0.25, reported as "50%, 25%".
    	// Counts above the success count give more than 100%.
    	BigDecimal timeOutRatio2 = new BigDecimal(this.getTimeOutNum() / reqAll).setScale(2,
    		    BigDecimal.ROUND_HALF_UP);
    	BigDecimal lostRatio1 = new BigDecimal(this.getLostPacks() / reqAll).setScale(2,
    		    BigDecimal.ROUND_HALF_UP);
	return (int)(lostRatio1.floatValue()*100) + "%, " + (int)(timeOutRatio2.floatValue()*100) + "%";
    }

    public ReqCounter(String taskName){
        this.taskName=taskName;
        this.isOnce="ONE";
    }

    public void setIsOnce(String isOnce){
        this.isOnce = isOnce;
    }

    /**
     * (5, 5) and (5, 0) leave isOnce unchanged; (5, 3) makes it MORE.
     */
    public void setLeftCount(int leftA, int leftB) {
        this.leftCount[0] = leftA;
        this.leftCount[1] = leftB;
        if(leftA!=leftB && leftB!=0)
            this.isOnce = "MORE";
    }

    public void errorsIncrement() {
        this.errors.incrementAndGet();
    }
    
    public int getLostPacks() {
        return this.lostPacks.intValue();
    }
    public void lostPacksIncrement() {
        this.lostPacks.incrementAndGet();
    }
    public void lostBlksIncrement(){
        this.lostBlks.incrementAndGet();
    }
    /**
     * Adds i one at a time, so zero or negative i changes nothing.
     */
    public void lostBlksIncrement(int i) {
        for (int k = 0; k < i; k++)
            this.lostBlks.incrementAndGet();
    }
    
    public int getTimeOutLosts() {
        return this.timeOutLosts.intValue();
    }
    public void timeOutLostsIncrement(int i) {
        for (int k = 0; k < i; k++)
            this.timeOutLosts.incrementAndGet();
    }
    public void reqNumIncrement() {
        this.resNum.incrementAndGet();
    }
    
    /**
     * Counts one timeout event plus i blocks lost to it.
     */
    public void timeOutNumIncrement(int i) {
        this.timeOutNum.incrementAndGet();
        timeOutLostsIncrement(i);
    }
    
    //res
    public void responseRecord(boolean isDirect,int i){
        // A direct response counts in resNum; otherwise one lost packet and i lost blocks are
        // recorded.
        if(isDirect){
            reqNumIncrement();//res
        }else{
            lostPacksIncrement();//packets
            this.lostBlksIncrement(i);//Byte,Blk [Bm]
        }
    }

    /**
     * Every call raises reqAll, but only types 0x0305, 0x0307 and 0x0310 also raise getNum, ackNum
     * and dataNum, so those three can sum to less than reqAll.
     */
    public void reqAllIncrement(short type) {
        this.reqAll.incrementAndGet();
        switch (type) {
    	case 0x0305:
    	    getNum.incrementAndGet();
        break;
    	case 0x0307:
    	    ackNum.incrementAndGet();
        break;
    	case 0x0310:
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
     * When all requests pass through here, reqAll equals reqSucc plus reqFail.
     */
    public void reqOnce(short type, boolean isSucc) {
        reqAllIncrement(type);
        if(isSucc){
            reqSuccIncrement();
        }else{
            reqFailIncrement();
        }
    }
    
    public String getTaskName() {
        return this.taskName;
    }
    
    public String getIsOnce() {
        return this.isOnce;
    }

    /**
     * Returns the internal array itself, so a caller's changes show up in toString.
     */
    public int[] getLeftCount() {
    	return this.leftCount;
    }

    public int getErrors() {
        return this.errors.intValue();
    }

    public int getLostBlks() {
        return this.lostBlks.intValue();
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
        return this.getNum.intValue();
    }
    
    public int getAckNum() {
        return this.ackNum.intValue();
    }
    
    public int getDataNum() {
        return this.dataNum.intValue();
    }

}
