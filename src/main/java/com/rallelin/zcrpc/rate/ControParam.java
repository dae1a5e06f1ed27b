/*
 * Per-call flow-control settings for a file transfer, built by a network strategy's enum constant.
 * The strategy constructors copy file and thread counts, the window count and the wait time from
 * the constant, then derive slideNum from the remaining file count. All fields stay mutable
 * afterwards through plain setters.
 */
package com.rallelin.zcrpc.rate;

import java.math.BigDecimal;

public class ControParam {

    //网络类型
    private String netType;
    //请求最大限速
    private int maxRate;
    //并行传输文件个数
    private int fileNum;
    //并行发送线程池大小
    private int threadNum;
    //文件传输窗口大小
    private int windowsNumC;
    //每次发送报文个数
    private int slideNum;
    //每次涉及包间隔时间
    private int waitTime;
    //剩余文件个数
    private int leftNum;


    //剩余文件个数
    public int getLeftNum() {
        return leftNum;
    }

    public void setLeftNum(int leftNum) {
        this.leftNum = leftNum;
    }

    public String getNetType() {
        return netType;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public int getFileNum() {
        return fileNum;
    }

    public void setFileNum(int fileNum) {
        this.fileNum = fileNum;
    }

    public int getThreadNum() {
        return threadNum;
    }

    public void setThreadNum(int threadNum) {
        this.threadNum = threadNum;
    }

    public int getWindowsNumC() {
        return windowsNumC;
    }

    public void setWindowsNumC(int windowsNumC) {
        this.windowsNumC = windowsNumC;
    }

    public int getSlideNum() {
        return slideNum;
    }

    public void setSlideNum(int slideNum) {
        this.slideNum = slideNum;
    }

    public int getWaitTime() {
        return waitTime;
    }

    public void setWaitTime(int waitTime) {
        this.waitTime = waitTime;
    }

    public int getMaxRate() {
        return maxRate;
    }

    public void setMaxRate(int maxRate) {
        this.maxRate = maxRate;
    }

    /**
     * Delegates first so netType, maxRate and leftNum are set, then replaces windowsNumC with the
     * constant's window count; that must happen before setFileRunWindows, which reads windowsNumC.
     * waitTime is read last, after the strategy's fileCoefficient call, made while the caller
     * built the arguments, has stored a new wait value on the constant.
     */
    public ControParam(String netType, int maxRate, int leftNum, int windowsNum, int fileRunWindows, Gsm4gRate.GSM4G gsm) {
        this(netType, maxRate, leftNum, windowsNum);
        this.fileNum = gsm.getfNum();
        this.threadNum = gsm.gettNum();
        this.windowsNumC = gsm.getWIndows(windowsNum);
        this.setFileRunWindows(fileRunWindows);
        this.waitTime = gsm.getWaitNum();
    }

    /**
     * Same steps as the 4G constructor, taking counts, window size and wait time from a GSMR
     * constant.
     */
    public ControParam(String netType, int maxRate, int leftNum, int windowsNum, int fileRunWindows, GsmrRate.GSMR gsm) {
        this(netType, maxRate, leftNum, windowsNum);
        this.fileNum = gsm.getfNum();
        this.threadNum = gsm.gettNum();
        this.windowsNumC = gsm.getWIndows(windowsNum);
        this.setFileRunWindows(fileRunWindows);
        this.waitTime = gsm.getWaitNum();
    }

    /**
     * Used alone, it leaves fileNum, threadNum, slideNum and waitTime at 0.
     */
    public ControParam(String netType, int maxRate, int leftNum, int windowsNum) {
        this.netType = netType;
        this.maxRate = maxRate;
        this.leftNum = leftNum;
        this.windowsNumC = windowsNum;
    }

    /**
     * 可滑动窗口=窗口责数+可负责容量
     *
     * @param cmd
     */
    public void setFileRunWindows(int cmd) {
        // slideNum is the smaller of leftNum and cmd plus windowsNumC: leftNum 3, cmd 2 and
        // windowsNumC 9 give 11, so slideNum is 3; a tie takes leftNum, which is the same value.
        int windowsNum = cmd + getWindowsNumC();
        if (this.leftNum > windowsNum) {
            this.slideNum = windowsNum;
        } else {
            this.slideNum = this.leftNum;
        }
    }

    float getConcurrentDlRate() {
        // Returns 1.0 rounded half-up to two places, independent of any field.
        BigDecimal bigDecimal = new BigDecimal(1.0);
        return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    @Override
    public String toString() {
        return String.format("netType=%s, %d, %d, %d, wNumC=%d, slideNum=%d, waitTime=%d, leftNum=%d", netType,
                maxRate,fileNum,threadNum,windowsNumC,slideNum,waitTime,leftNum);

    }

}
