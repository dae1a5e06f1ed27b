/*
 * Flow-control strategy for 4G links. create records the per-file window count, then asks the
 * chosen GSM4G constant to build a ControParam, which calls fileCoefficient; that method reads a
 * weighted download rate, stores a send wait time on the constant and returns how many extra
 * windows to grant. A static fair semaphore with one permit lets only one file task run at a time
 * across all instances, and a static pool supplies worker threads.
 */
package com.rallelin.zcrpc.rate;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.context.IFileSession;
import com.rallelin.zcrpc.udpClient.ThreadPool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Semaphore;

/**
 * 流量控制相关属性
 *
 */
public class Gsm4gRate extends IDlStrategy {

    private static final ILogUtils LOGGER = LogFactory.getLogger(Gsm4gRate.class);

    private static final String POOL_NAME = "GSM-POOL";
    private static final String NET_NAME = "GSM";
    private static final int CORE_POOL_SIZE = 0;  //核心线程数
    private static final int MAX_POOL_SIZE = 5;  //最大线程数
    private static final int WORK_QUEUE_SIZE = 1;  //任务队列数
    /**
     * 终端激活线程池保持时间
     */
    private static final int KEEP_ALIVE_TIME = 60;   // 空闲所等待时间

    /**
     * 静态资源(重复使用,当前请求命令)
     */
    public static final int MAX_FILE_CMD = 1;

    private static final int[] WEITHG = new int[]{6,3,1};
    private static final int RATE_20 = 20;
    private static final int RATE_TIME_RANGE = 3;
    private static final int MAX_FILE_NUM = 2;
    private static final int MAX_THREAD_NUM = 5;
    private static final int MAX_WINDOWS_NUM = 10;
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


    /**
     * One permit with fair ordering, so waiting file tasks enter in arrival order; being static,
     * it throttles all instances together.
     */
    private static Semaphore runFileNum = new Semaphore(MAX_FILE_CMD, true);

    /**
     * The selected constant; since enum constants are singletons, its waitNum is shared by
     * everyone using the same constant.
     */
    private GSM4G gsm4g;

    static {
        LOGGER.info("[init threadPool param]" + threadPool.getPollMsg());
    }

    public void setGsm4g(GSM4G gsm4g) {
        this.gsm4g = gsm4g;
    }

    public Gsm4gRate(GSM4G gsm4g) {
        this.gsm4g = gsm4g;
        LOGGER.info("[GSM4G 策略配置  ]" + GSM4G._CREATE_1.msgToString());
    }

    public int getActiveCount() {
        return threadPool == null ? 0 : threadPool.getActiveCount();
    }

    public GSM4G getDefaultGsm() {
        return gsm4g;
    }

    @Override
    public int getDefaultRate() {
        return gsm4g.getMaxRate();
    }

    @Override
    public ExecutorService getTaskService() {
        return taskService;
    }

    /**
     * 3G,4G限制同步执行为一条命令未结束，其他文件传输
     * @param fileSession
     */
    @Override
    public void fileRunStart(IFileSession fileSession) {
        // On return the caller always holds the permit: if interrupted while waiting, it still
        // acquires without interruption and then restores the thread's interrupt flag. Each call
        // must be matched by exactly one fileRunOver.
        try {
            runFileNum.acquire();
            LOGGER.info("GSM[获取任务令牌成功,开始执行]{\"isRunFileTask\":" + fileSession.getTaskDetail() + "}");
        } catch (InterruptedException e) {
            e.printStackTrace();
            LOGGER.error("GSM[获取任务令牌失败,异常中断  ]{\"InterruptedException\":"+e.getMessage()+"}");
            runFileNum.acquireUninterruptibly();
            Thread.currentThread().interrupt();
        }

    }


    @Override
    public void fileRunOver(IFileSession fileSession) {
        // Semaphore does not cap permits, so a release without a matching fileRunStart would let
        // two tasks run at once.
        runFileNum.release();
        LOGGER.info("[释放任务令牌 ]{\"runFileTaskOver\":" + fileSession.getTaskDetail() + "}");
    }

    @Override
    public ControParam create(int leftNum, int windowsNum) {
        // Must come before getGsmParam, which passes getWindowsNumS into ControParam and whose
        // fileCoefficient call reads it too.
        setWindowsNumS(windowsNum);
        return getDefaultGsm().getGsmParam(this, leftNum);
    }

    /**
     * 并发量过大，需等待(ms)
     *  返回   缺口速率毫米数
     */
    public int waitTimes(DlRate dlRate) {
        // Returns 0 when the measured rate is at or under the cap. Above it, a rate at least twice
        // the cap waits 1000 divided by files times threads; otherwise the fractional excess in
        // hundredths is split over threads. With 1 file and 4 threads, ratio 3 gives 250 and ratio
        // 1.5 gives (150 % 100) / 4 = 12.
        if(dlRate.getMaxRate() >= dlRate.getRate()){
            return 0;
        }else {
            float rateGap  = dlRate.getRate()/dlRate.getMaxRate();
            int sum = getDefaultGsm().getfNum()*getDefaultGsm().gettNum();
            if(rateGap >= 2){
                return 1000/sum;
            }else {
                // Evaluated as ((int)(rateGap * 100) % 100) / tNum, all in integer arithmetic.
                return (int)(rateGap*100)%100/getDefaultGsm().gettNum();
            }
        }

    }

    /**
     * 流量控制,
     * 收集上远程平速率
     * 确定收包间隔
     *
     * @return
     */
    @Override
    public int fileCoefficient() {

        GSM4G gsmTemp = getDefaultGsm();
        int file = gsmTemp.getfNum();
        int thread = gsmTemp.gettNum();
        // A window of 3 and weights 6, 3, 1 go to RateContext, which returns the DlRate used for
        // the wait and the window grant below.
        DlRate dlRate = RateContext.getDlRate(new DlRate(getDefaultRate(), RATE_TIME_RANGE), WEITHG);
        //设置等待时间
        gsmTemp.setWaitNum(waitTimes(dlRate));
        //目前文件传输率
        float curFileRate = dlRate.getRate() / file / thread;
        //最大文件传输率
        float maxFileRate = dlRate.getMaxRate() / file / thread;
        //每窗口递增率
        float curIncreRate = curFileRate / gsmTemp.getWIndows(getWindowsNumS());
        // A zero rate returns 0 at once. Otherwise, while the per-file rate is under the per-file
        // cap, the loop returns the first i from 1 to 10 at which i increments reach the cap, or
        // 10 if none does. Example: cap 20480, rate 16384, 1 file, 5 threads, 10 windows give
        // current 3276.8, cap 4096 and step 327.68; i = 2 gives 3932.16, i = 3 gives 4259.84, so
        // 3.
        if (dlRate.getRate() == 0) {
            return 0;
        } else if (curFileRate < maxFileRate) {
            for (int i = 1; i <= 10; i++) {
                if (curFileRate + curIncreRate * i >= maxFileRate) {
                    return i;
                } else if (i == 10) {
                    return 10;
                }
            }
        }
        // Reached when the per-file rate already meets or exceeds the per-file cap.
        return 0;
    }


    /**
     * 4g网络
     */
    public enum GSM4G {
        /**
         * Each constant caps at 20 × 1024 and sets files, threads, windows and an initial wait;
         * only _CREATE_1 ignores the argument to getWIndows and returns just its own window count.
         */
        _CREATE_1(1024 * RATE_20, 1, 4, 5, 0) {
            @Override
            int getWIndows(int windows1) {
                return getwNum() + 0;
            }

            // The fileCoefficient argument is evaluated before the ControParam constructor runs,
            // so the constructor reads the wait value it has just stored.
            @Override
            public ControParam getGsmParam(IDlStrategy iDlStrategy, int leftNum) {
                //获取当前调控参数
                return new ControParam(NET_NAME, getMaxRate(), leftNum, iDlStrategy.getWindowsNumS(), iDlStrategy.fileCoefficient(), this);
            }
        },
        _CREATE_2(1024 * RATE_20, 1, 5, 8, 0) {
            @Override
            public int getWIndows(int cwNum) {
                return getwNum() + cwNum;
            }

            @Override
            public ControParam getGsmParam(IDlStrategy iDlStrategy, int leftNum) {
                //获取当前调控参数
                return new ControParam(NET_NAME, getMaxRate(), leftNum, iDlStrategy.getWindowsNumS(), iDlStrategy.fileCoefficient(), this);
            }
        },
        _CREATE_3(1024 * RATE_20, 1, 2, 10, 0) {
            @Override
            public int getWIndows(int cmd) {
                return getwNum() + cmd;
            }

            @Override
            public ControParam getGsmParam(IDlStrategy iDlStrategy, int leftNum) {
                //获取当前调控参数
                return new ControParam(NET_NAME, getMaxRate(), leftNum, iDlStrategy.getWindowsNumS(), iDlStrategy.fileCoefficient(), this);
            }
        },
        _CREATE_4(1024 * RATE_20, 1, 5, 4, 0) {
            @Override
            public int getWIndows(int cmd) {
                return getwNum() + cmd;
            }
            @Override
            public ControParam getGsmParam(IDlStrategy iDlStrategy, int leftNum) {
                //获取当前调控参数
                return new ControParam(NET_NAME, getMaxRate(), leftNum, iDlStrategy.getWindowsNumS(), iDlStrategy.fileCoefficient(), this);
            }
        },
        _CREATE_5(1024 * RATE_20, 1, 5, 4, 0) {
            @Override
            public int getWIndows(int cmd) {
                return getwNum() + cmd;
            }
            @Override
            public ControParam getGsmParam(IDlStrategy iDlStrategy, int leftNum) {
                //获取当前调控参数
                return new ControParam(NET_NAME, getMaxRate(), leftNum, iDlStrategy.getWindowsNumS(), iDlStrategy.fileCoefficient(), this);
            }
        },
        _CREATE_6(1024 * RATE_20,1,4,5,0) {
            @Override
            public int getWIndows(int cmd) {
                return getwNum() + cmd;
            }

            @Override
            public ControParam getGsmParam(IDlStrategy iDlStrategy, int leftNum) {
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

        /**
         * Produces name;{"fNum":..,...,"maxRate":..} from the clamped getters, dropping the
         * trailing comma before the closing brace.
         */
        public String msgToString() {
            StringBuffer sb = new StringBuffer();
            sb.append(this.toString() + ";{");
            sb.append("\"fNum\":" + getfNum() + ",");
            sb.append("\"tNum\":" + gettNum() + ",");
            sb.append("\"wNum\":" + getwNum() + ",");
            sb.append("\"waitNum\":" + getWaitNum() + ",");
            sb.append("\"maxRate\":" + getMaxRate() + ",");
            if (sb.length() > 1) {
                sb.deleteCharAt(sb.toString().length() - 1);
            }
            sb.append("}");
            return sb.toString();
        }


        private GSM4G(int maxRate, int fNum, int tNum, int wNum, int waitNum) {
            this.maxRate = maxRate;
            this.fNum = fNum;
            this.tNum = tNum;
            this.wNum = wNum;
            this.waitNum = waitNum;
        }

        abstract ControParam getGsmParam(IDlStrategy iDlStrategy, int leftNum);

        abstract int getWIndows(int cmd);

        /**
         * Getters clamp the stored values: fNum to 1–2, tNum to 1–5, wNum to 1–10 and waitNum to
         * 0–1000; setWaitNum stores the raw value, so an out-of-range wait is cut only when read.
         */
        public int getfNum() {

            return 2 < fNum ? MAX_FILE_NUM : fNum < MIN_FILE_NUM ? MIN_FILE_NUM : fNum;
        }

        public int gettNum() {
            return 5 < tNum ? MAX_THREAD_NUM : tNum < MIN_THREAD_NUM ? MIN_THREAD_NUM : tNum;
        }

        public int getwNum() {
            return 10 < wNum ? MAX_WINDOWS_NUM : wNum < MIN_WINDOWS_NUM ? MIN_WINDOWS_NUM : wNum;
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
