/*
 * Turns a total byte count or packet count over an elapsed time into an average, keeping a rate
 * cap and a time window alongside. The rate is kept in units of 1024 bytes, rounded half-up to two
 * decimals.
 */
package com.rallelin.zcrpc.rate;

import java.math.BigDecimal;

public class DlRate {
    /**
     * 限速
     */
    private float maxRate;

    /**
     * 当前请求毫米数
     * 动态定义
     */
    private int timeRange;


    private int bagNum;
    /**
     * 当前限速
     * 当前传送字节
     */
    private float rate;

    private static final float BYTE_LEN=1024F;

    public DlRate(float maxRate, int timeRange) {
        this.maxRate = maxRate;
        // A non-positive window becomes 1 here; setTimeRange stores any value.
        this.timeRange = timeRange <= 0 ? 1 : timeRange;
    }



    /**
     * 求本地计算字节传输
     *
     * @param sumLen
     * @param timeDec
     */
    public void averageRate(float sumLen, int timeDec) {
        // Example: 30720 bytes over 3 gives 10240, then 10240 / 1024 = 10.00.
        float size = rateTimeRange(timeDec);
        float dlCurrent = sumLen / size;
        rate = new BigDecimal((dlCurrent / BYTE_LEN))
                .setScale(2,BigDecimal.ROUND_HALF_UP)
                .floatValue();
    }

    /**
     * 求平均包数
     * @param sumNum
     * @param timeDec
     */
    public void averageBagNum(int sumNum,int timeDec){
        // Integer division truncates: 25 packets over 3 gives 8.
        this.bagNum = sumNum / (int) rateTimeRange(timeDec);
    }
    public int getBagNum() {
        return bagNum;
    }

    public int getTimeRange() {
        return timeRange;
    }

    public void setTimeRange(int timeRange) {
        this.timeRange = timeRange;
    }

    public float getMaxRate() {
        return maxRate;
    }

    public void setMaxRate(float maxRate) {
        this.maxRate = maxRate;
    }

    public float getRate() {
        return rate;
    }

    @Override
    public String toString() {
        return "{"+maxRate+","+timeRange+",["+bagNum+","+rate+"]"+"}";
    }

    float rateTimeRange(int timeDec) {
        // Only zero is mapped to 1, which avoids division by zero; negative values pass through
        // unchanged.
        if(timeDec == 0 ){
            return 1;
        }
        return timeDec;
    }
}
