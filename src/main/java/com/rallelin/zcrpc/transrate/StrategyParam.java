/*
 * Defines preset rate profiles. Each one pairs a maximum rate (a multiple of 1024), a thread count
 * and a window count used as the parallelism ceiling. Accessors clamp the thread count and any
 * offset window count to fixed bounds, and dlRateString renders a profile as a name plus a
 * JSON-like object.
 */
package com.rallelin.zcrpc.transrate;

public class StrategyParam {

    static final float BYTE_LEN = 1024.0f;
    private static final float RATE_2     = 2.f * (1024.f);
    private static final float RATE_5     = 5 * (1024.f);
    /**
     * Evaluates to 50 × 1024 = 51200.
     */
    private static final float RATE_10    = 50 * (1024.f);

    private static final int MIN_THREAD_NUM = 1;
    private static final int MAX_THREAD_NUM = 10;

    public static final int MIN_WINDOWS_NUM = 1;
    public static final int MAX_WINDOWS_NUM = 10;


    public enum RateParam {

        /**
         * 对 dig速率 比较快，  丢包率 低 的环境 ，并行度较高
         */
        _GSM_5(RATE_5, 4, 5),

        /**
         * 对 nat速率 飞快，  丢包率 很低 的环境 ， 最大并行度
         */
        _GSM_10(RATE_10, 10, 10),

        /**
         * 对 dig速率 和 nat速率 特别 慢，丢包率很高的环境 ， 最小并行度
         */
        _GSMR_1(RATE_2, 1, 4),

        /**
         * 对dig速率比较慢 ，丢包率 高的环境， 较低并行度
         */
        _GSMR_2(RATE_2, 2, 4);

        /**
         * Set once per constant by the constructor; getwNum returns wNum unclamped, unlike gettNum
         * and wNumBySlideNum.
         */
        private float maxRate;
        private int tNum;
        private int wNum;


        RateParam(float mRATE, int threadNum, int windowsNum) {
            this.maxRate = mRATE;
            this.tNum = threadNum;
            this.wNum = windowsNum;
        }


        public final float getMaxRate() {
            return this.maxRate;
        }

        /**
         * 取并行度
         */
        public final int getwNum() {
            return this.wNum;
        }

        /**
         * Clamps to [MIN_THREAD_NUM, MAX_THREAD_NUM]: 12 gives 10 and 0 gives 1; every preset here
         * is already in range.
         */
        public final int gettNum() {
            if (MAX_THREAD_NUM < tNum)
                return MAX_THREAD_NUM;
            else if (tNum < MIN_THREAD_NUM)
                return MIN_THREAD_NUM;
            else
                return tNum;
        }

        public String dlRateString() {
            StringBuffer df = new StringBuffer();
            df.append(this.toString() + ";");
            df.append("{");
            df.append("\"tNum\":" + this.gettNum() + ",");
            df.append("\"wNum\":" + this.getwNum() + ",");
            df.append("\"maxRate\":" + this.getMaxRate() + ",");
            // The buffer is always longer than 1 here, so this drops the trailing comma after
            // maxRate, giving for example _GSM_5;{"tNum":4,"wNum":5,"maxRate":5120.0}.
            if (df.length() > 1) {
                df.deleteCharAt(df.toString().length() - 1);
            }
            df.append("}");
            return df.toString();
        }


        /**
         * 根据并行度的偏移量 取并行度
         * 该并行度取值最大不能超过 MAX_WINDOWS_NUM 最小不能小于 MIN_WINDOWS_NUM
         */
        protected final int wNumBySlideNum(int slidenum) {
            // Adds the offset to wNum and clamps to [1, 10]: _GSM_5 with offset 7 gives 12, which
            // becomes 10; offset -6 gives -1, which becomes 1.
            int offsetW = this.wNum + slidenum;
            if (MAX_WINDOWS_NUM < offsetW)
                return MAX_WINDOWS_NUM;
            else if (offsetW < MIN_WINDOWS_NUM)
                return MIN_WINDOWS_NUM;
            else
                return  offsetW;
        }


    }

}
