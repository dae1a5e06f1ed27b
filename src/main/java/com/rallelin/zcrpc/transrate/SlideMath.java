/*
 * Holds three tuning values set through chainable with-methods. upSync and downSync both return
 * whether the handler's window is open; neither reads the Countor or the stored fields.
 */
package com.rallelin.zcrpc.transrate;

public class SlideMath implements InterfaceStrategy.ISlideMath{

    //阈值 最少流量数量
    private int requestVolumeThreshold;

    //数据转发的百分比
    private int dataTransPercentage;

    //丢包率
    private int lostBlkPercentage;



    public SlideMath withRequestVolumeThreshold(int requestVolumeThreshold) {
        // Values below 4 are rejected; the other two setters accept any int.
        if (requestVolumeThreshold < 4) {
            throw new IllegalArgumentException("may not be requestVolumeThreshold < 4");
        }
        this.requestVolumeThreshold = requestVolumeThreshold;
        return this;
    }


    public SlideMath withDataTransPercentage(int dataTransPercentage) {
        this.dataTransPercentage = dataTransPercentage;
        return this;
    }

    public SlideMath withLostPercentage(int lostBlkPercentage) {
        this.lostBlkPercentage = lostBlkPercentage;
        return this;
    }

    /**
     * 滑动窗口已打开时返回 true
     */
    @Override
    public boolean upSync(InterfaceStrategy.ISlideHandler athSlideHandler, BucketQueue.Countor countor) {
        // The result depends only on isOpened, so calling it while closed always gives false.
        if (!athSlideHandler.isOpened()) {
            return false;
        }
        return true;
    }


    /**
     * 滑动窗口已打开时返回 true
     */
    @Override
    public boolean downSync(InterfaceStrategy.ISlideHandler athSlideHandler, BucketQueue.Countor countor) {
        if (!athSlideHandler.isOpened()) {
            return false;
        }
        return true;
    }
}
