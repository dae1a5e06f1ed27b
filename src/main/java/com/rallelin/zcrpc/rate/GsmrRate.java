/*
 * Flow-control strategy for GSM-R links, built like the 4G one but with a smaller pool and
 * narrower limits. create stores the window count and asks the GSMR constant for a ControParam;
 * building it calls fileCoefficient, which stores a wait time on the constant and returns 1 extra
 * window while under the cap, else 0. Its own static one-permit semaphore serialises GSM-R file
 * tasks, independently of the 4G strategy's permit.
 */
package com.rallelin.zcrpc.rate;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.context.IFileSession;
import com.rallelin.zcrpc.udpClient.ThreadPool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Semaphore;

/**
 * gsm-r 策略
 */
public class GsmrRate extends IDlStrategy {
    private static final ILogUtils LOGGER = LogFactory.getLogger(GsmrRate.class);

    private static final String POOL_NAME = "GSMR-POOL";
    private static final String NET_NAME = "GSM-R";
    private static final int CORE_POOL_SIZE = 0;  //核心线程数
    private static final int MAX_POOL_SIZE = 2;  //最大线程数
    private static final int WORK_QUEUE_SIZE = 4;  //任务队列数
    /**
     * 终端激活线程池保持时间
     */
    private static final int KEEP_ALIVE_TIME = 60;   // 空闲所等待时间
    /**
     * 静态资源(重复使用,当前请求命令)
     */
    public static final int MAX_FILE_CMD = 1;


    private static final int[] WEITHG = new int[]{6,3,1};
    private static final int RATE_2 = 2;
    private static final int RATE_TIME_RANGE = 3;
    private static final int MAX_FILE_NUM = 2;
    private static final int MAX_THREAD_NUM = 2;
    private static final int MAX_WINDOWS_NUM = 4;
    private static final int MAX_WAIT_TIME = 1000;
    private static final int MIN_FILE_NUM = 1;
    private static final int MIN_THREAD_NUM = 1;
    private static final int MIN_WINDOWS_NUM = 1;
    private static final int MIN_WAIT_TIME = 0;


    /**
     * 初始化最大线程池
     */
    private static ThreadPool threadPool = new ThreadPool(POOL_NAME,
            CORE_POOL_SIZE,
            MAX_POOL_SIZE,
            KEEP_ALIVE_TIME,
            WORK_QUEUE_SIZE);

    private static ExecutorService taskService = threadPool.executorService;

    private static final Semaphore runFileNum = new Semaphore(MAX_FILE_CMD, true);


    /**
     * The constant whose waitNum fileCoefficient overwrites; that value is shared by every user of
     * the same constant.
     */
    private GSMR gsmr;

    public GsmrRate(GSMR gsmr) {
        this.gsmr = gsmr;
    }

    public GSMR getDefaultGsmr(){
        return gsmr;
    }

    @Override
    public ExecutorService getTaskService() {
        return taskService;
    }

    static {
        LOGGER.info("GSM-R[init threadPool param]" + threadPool.getPollMsg());
    }


    @Override
    public int getDefaultRate() {
        return gsmr.getMaxRate();
    }

    /**
     * 并发量过大，需等待(ms)
     * 0,表示无需等待
     *
     * @param dlRate
     * @return
     */
    public int waitTimes(DlRate dlRate) {

        // Same rule as the 4G version, with files and threads taken from the GSMR constant: for
        // _CREATE_2 (1 file, 2 threads), ratio 2.5 gives 1000 / 1 / 2 = 500 and ratio 1.5 gives 50
        // / 2 = 25.
        if(dlRate.getMaxRate() >= dlRate.getRate()){
            return 0;
        }else {
            float rateGap  = dlRate.getRate()/dlRate.getMaxRate();
            if(rateGap >= 2){
                return 1000/gsmr.getfNum()/gsmr.gettNum();
            }else {
                return (int)(rateGap*100)%100/gsmr.gettNum();
            }
        }
    }

    /**
     * 限制同步执行为一条命令未结束，其他文件传输
     *
     * @param fileSession
     */
    @Override
    public void fileRunStart(IFileSession fileSession) {
        // Always returns holding the permit; an interrupt while waiting is followed by an
        // uninterruptible acquire, and then the interrupt flag is set again. Pair each call with
        // exactly one fileRunOver.
        try {
            runFileNum.acquire();
            LOGGER.info("GSM-R[获取任务令牌成功，开始执行]{\"isRunFileTask\":" + fileSession.getTaskDetail() + "}");
        } catch (InterruptedException e) {
            e.printStackTrace();
            LOGGER.error("GSM-R[获取任务令牌失败,异常中断 ]{\"InterruptedException\":"+e.getMessage()+"}");
            runFileNum.acquireUninterruptibly();
            Thread.currentThread().interrupt();

        }
    }

    @Override
    public void fileRunOver(IFileSession fileSession) {
        // Releases one permit; a release without a matching fileRunStart would raise the count
        // above one.
        runFileNum.release();
        LOGGER.info("[释放任务令牌 ]{\"runFileTaskOver\":" + fileSession.getTaskDetail() + "}");
    }

    /**
     * 分配速率
     *
     * @param leftNum    剩余文件个数
     * @param windowsNum 每个文件最大可负责的滑动窗口数
     * @return
     */
    @Override
    public ControParam create(int leftNum, int windowsNum) {

        // Set first, because the ControParam receives getWindowsNumS, which equals windowsNum
        // here.
        setWindowsNumS(windowsNum);
        return getDefaultGsmr().getGsmrParam(this, leftNum, windowsNum);
    }


    /**
     * 系数法:
     * 满带宽,每个文件
     *
     * @return
     */
    @Override
    public int fileCoefficient() {
        // The rate is measured over a window of 3 with weights 6, 3, 1, and the wait is stored
        // before the comparison.
        DlRate dlRate = RateContext.getDlRate(new DlRate(getDefaultRate(), RATE_TIME_RANGE), WEITHG);
        int i = waitTimes(dlRate);
        gsmr.setWaitNum(i);
        // A rate strictly below the cap grants one window; a rate equal to or above it grants
        // none.
        if (dlRate.getMaxRate() > dlRate.getRate()) {
            return 1;
        }
        return 0;
    }

    /**
     * gsm-r 2M
     */
    public enum GSMR {
        /**
         * 最大限速2M
         */
        _CREATE_1(1024 * RATE_2, 1, 1, 4, 0) {

            // Both constants cap at 2 × 1024 with 4 windows and no initial wait and differ only in
            // thread count (1 vs 2); the fileCoefficient argument runs before the constructor
            // reads the wait.
            @Override
            public ControParam getGsmrParam(IDlStrategy iDlStrategy, int leftNum, int sWindows) {
                //获取当前调控参数
                return new ControParam(NET_NAME, getMaxRate(), leftNum, iDlStrategy.getWindowsNumS(), iDlStrategy.fileCoefficient(), this);
            }
            // The window count is the clamped own count plus the argument, e.g. 4 + 3 = 7.
            @Override
            int getWIndows(int wNum) {
                return getwNum() + wNum;
            }
        },
        _CREATE_2(1024 * RATE_2, 1, 2, 4, 0) {
            @Override
            int getWIndows(int wNum) {
                return getwNum() + wNum;
            }
            @Override
            public ControParam getGsmrParam(IDlStrategy iDlStrategy, int leftNum, int wNums) {
                //获取当前调控参数
                return new ControParam(NET_NAME, getMaxRate(), leftNum, iDlStrategy.getWindowsNumS(), iDlStrategy.fileCoefficient(), this);
            }
        };

        private int maxRate;
        /**
         * 并行传输文件个数
         */
        private int fNum;

        /**
         * 每个文件执行传输线程数
         */
        private int tNum;

        /**
         * 可负责的窗口数
         */
        private int wNum;

        /**
         * 发送包间隔时间
         */
        private int waitNum;



        private GSMR(int maxRate, int fNum, int tNum, int wNum, int waitNum) {
            this.maxRate = maxRate;
            this.fNum = fNum;
            this.tNum = tNum;
            this.wNum = wNum;
            this.waitNum = waitNum;
        }

        abstract ControParam getGsmrParam(IDlStrategy iDlStrategy, int leftNum, int sWindows);

        abstract int getWIndows(int cmd);

        /**
         * Clamped reads: fNum to 1–2, tNum to 1–2, wNum to 1–4 and waitNum to 0–1000; setWaitNum
         * stores the raw value.
         */
        public int getfNum() {
            return 2 < fNum ? MAX_FILE_NUM : fNum < MIN_FILE_NUM ? MIN_FILE_NUM : fNum;
        }

        public int gettNum() {
            return 2 < tNum ? MAX_THREAD_NUM : tNum < MIN_THREAD_NUM ? MIN_THREAD_NUM : tNum;
        }

        public int getwNum() {
            return 4 < wNum ? MAX_WINDOWS_NUM : wNum < MIN_WINDOWS_NUM ? MIN_WINDOWS_NUM : wNum;
        }

        public int getWaitNum() {
            return 1000 < waitNum ? MAX_WAIT_TIME : waitNum < 0 ? MIN_WAIT_TIME : waitNum;
        }

        public void setWaitNum(int waitNum) {
            this.waitNum = waitNum;
        }

        public int getMaxRate() {
            return maxRate;
        }

    }


}
