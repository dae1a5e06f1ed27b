/*
 * Holds the in-memory state of one train run as a lazily built singleton: schedule, seat and
 * ticket configuration, per-station seat areas, passenger, e-ticket and change records, and the
 * timers and progress entries that feed them. Each setter takes rows of string arrays, acts only
 * on the API_TRAIN tag or, for some setters, API_TRAIN_BACK too, and builds model objects from
 * fixed column positions. setStopTimes must run before the station-level setters, because it
 * builds the read-only station lists, the telecode-to-name map and the Sequence navigator that
 * getStatus and next depend on; setSeatAreas waits for that navigator. Station data reaches
 * Table.callData only for API_TRAIN, and concurMap records per data list the furthest station
 * already handled, which gates the e-ticket and change updates. trainClear resets nearly all of
 * this for a new run.
 */
package com.rallelin.zcapi;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.register.bus.Table;
import com.rallelin.zcapi.backapp.TaskPolling;
import com.rallelin.zcapi.filetask.timer.AbstractService;
import com.rallelin.zcapi.filetask.timer.AbstractTimer;
import com.rallelin.zcapi.model.AdjustInfo;
import com.rallelin.zcapi.model.Eticket;
import com.rallelin.zcapi.model.GsInfo;
import com.rallelin.zcapi.model.PassInfo;
import com.rallelin.zcapi.model.SeatArea;
import com.rallelin.zcapi.model.SeatTickets;
import com.rallelin.zcapi.model.SeatType;
import com.rallelin.zcapi.model.StopTime;
import com.rallelin.zcapi.model.TickeType;
import com.rallelin.zcapi.model.TrainDir;
import com.rallelin.zcapi.model.TrainSeat;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcMsg;
import com.rallelin.zcrpc.model.StartTrain;
import com.rallelin.zcrpc.task.constant.AdjustState;
import com.rallelin.zcrpc.task.param.InterfaceParam.IStopTime;
import com.rallelin.zcrpc.task.progress.impl.FileProgress;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 列车单实例对象
 *
 */
public class Train {

    /**
     * Tag for live data; most setters act only on this value, and only this tag leads to
     * Table.callData or timer cancellation.
     */
    public static final String API_TRAIN = "api-train";
    /**
     * Tag for the background path; setTrainDir and the four station-level setters accept it and
     * store the data, but never pass it to Table.callData.
     */
    public static final String API_TRAIN_BACK = "api-train-back";
    private static ILogUtils LOGGER = LogFactory.getLogger(Train.class);

    /**
     * Fixed at mode 2, _ZC_ANDROID, so isRunMode returns that constant's isAuto flag, true.
     */
    private static final int runMode = RUN_MODE._ZC_ANDROID.getMode();
    /**
     * Fixed at mode 3, _TASK_TIMER_JDK, so isJdkTimer returns false.
     */
    private static final int timerType = RUN_MODE._TASK_TIMER_JDK.getMode();
    /**
     * volatile so a thread that sees a non-null value in the unlocked first check of getInstance
     * also sees the fully built object.
     */
    private static volatile Train train = null;

    private Train() {
    }

    /**
     * Double-checked lazy creation: the new object runs backTrain and only then is published to
     * the static field, so threads taking the fast path never receive it before backTrain has
     * returned.
     */
    public static Train getInstance() {
        if (train == null) {
            synchronized (Train.class) {
                if (train == null) {
                    Train tra = new Train();
                    tra.backTrain();
                    train = tra;
                    LOGGER.info("init train info default.....");
                }
            }
        }
        return train;
    }

    /**
     * 列车基本信息
     */
    private StartTrain startTrain = StartTrain.DEFAULT; // 班次信息
    private TrainDir trainDir; // 列车时刻详解
    private List<TickeType> tickeTypes = new ArrayList<TickeType>(); // 票种
    private List<SeatType> seatTypes = new ArrayList<SeatType>(); // 坐席
    private List<IStopTime> stopTimes = new ArrayList<IStopTime>(); // 时刻表
    private List<TrainSeat> trainSeats = new ArrayList<TrainSeat>(); // 车一等
    private List<SeatArea> seatAreas = new ArrayList<SeatArea>(); // 车一等区域
    /**
     * Appended to in setTrainSeats, one SeatTickets per TrainSeat row, while trainSeats is
     * replaced; it is emptied only by trainClear.
     */
    private List<SeatTickets> seatList = new ArrayList<SeatTickets>(); //车一等每排票数对象信息
    // 并发
    private IStopTime loginStopTime; // 登录上车站
    /**
     * Moved only by setConcurStopTime; null until that method first receives a non-null station.
     */
    private IStopTime concurStopTime; // 下次并发时间
    /**
     * Set from startedTimerLastStopTime by setStopTimes and updateLastStopTime; setConcurStopTime
     * rejects stations ordered before it.
     */
    private IStopTime lastStopTime; // 要购票下车站
    /**
     * Keyed by station object, so lookups rely on IStopTime's equals and hashCode.
     */
    private ConcurrentHashMap<IStopTime, List<SeatArea>> stationSeatAreas = new ConcurrentHashMap<>(); // 车站车一等票
    private ConcurrentHashMap<IStopTime, List<PassInfo>> passInfos = new ConcurrentHashMap<IStopTime, List<PassInfo>>(); // 旅客信息

    private ConcurrentHashMap<IStopTime, List<Eticket>> etickets = new ConcurrentHashMap<IStopTime, List<Eticket>>(); // 电子客票
    private ConcurrentHashMap<IStopTime, List<GsInfo>> gsInfos = new ConcurrentHashMap<IStopTime, List<GsInfo>>(); // 改签信息
    // 代理用户内存缓存
    private ConcurrentHashMap<String, String> mapSeatType = new ConcurrentHashMap<String, String>(); // 三条坐席
    private ConcurrentHashMap<String, String> mapTicketType = new ConcurrentHashMap<String, String>(); // 三条票种
    private ConcurrentHashMap<String, String> mapStopTime = new ConcurrentHashMap<String, String>(); // 每个车站
    /**
     * Maps the list names pass_infor_2011_07, eticket_seat and gs_info to the telecode of the
     * furthest station handled for that list; seeded in setStopTimes and read by compareTo.
     */
    private ConcurrentHashMap<String, String> concurMap = new ConcurrentHashMap<String, String>(); // 用户并发时间
    /**
     * These three parallel lists share indexes: index 0 is a placeholder entry, then one entry per
     * kept station row except the last raw row.
     */
    private List<String> stationNames = new ArrayList<String>(); // 车站名称
    private List<String> telCodes = new ArrayList<String>(); // 车站简码
    private List<String> stationNos = new ArrayList<String>(); // 车站序号
    // 导航状态
    private volatile Sequence sequence; // 导航器
    /**
     * Plain, non-volatile flag that starts true and is toggled only by closeUpdate and
     * notifyUpdate.
     */
    private boolean isUpdate = true; // 车辆更新状态
    /**
     * Keyed by IStopTime.keyString(); getAdjust adds missing entries on first lookup.
     */
    private ConcurrentHashMap<String, AdjustInfo> adjusts = new ConcurrentHashMap<String, AdjustInfo>();// 调度信息
    /**
     * Keyed by the station name looked up through mapStopTime; holds the retry timers from
     * timerUpdateSeatArea so cancelTimer can stop them.
     */
    private ConcurrentHashMap<String, Timer> timers = new ConcurrentHashMap<String, Timer>(); // 定时器
    private List<AbstractTimer> downloadTimer = new ArrayList<AbstractTimer>(); // 数据领取定时任务
    private ConcurrentHashMap<IStopTime, AbstractService> realNameTasks = new ConcurrentHashMap<IStopTime, AbstractService>(); // 实名制定时
    private ConcurrentHashMap<String, FileProgress> fprog = new ConcurrentHashMap<String, FileProgress>(); // 文件下载进度

    /**
     * sets and gets
     */
    public StartTrain startTrain() {
        return startTrain;
    }

    public TrainDir getTrainDir() {
        return trainDir;
    }

    public List<TickeType> getTickeTypes() {
        return tickeTypes;
    }

    public List<SeatType> getSeatTypes() {
        return seatTypes;
    }

    /**
     * After setStopTimes this is an unmodifiable list, so callers cannot change it; the class
     * replaces it instead.
     */
    public List<IStopTime> getStopTimes() {
        return stopTimes;
    }

    public List<TrainSeat> getTrainSeats() {
        return trainSeats;
    }

    public List<SeatArea> getSeatAreas() {
        return seatAreas;
    }

    public List<SeatTickets> getSeatList() {
        return seatList;
    }

    /**
     * The getters hand out the live maps and lists, so changes by callers are seen here, and
     * clears in trainClear are seen by callers.
     */
    public ConcurrentHashMap<String, String> getMapTicketType() {
        return mapTicketType;
    }

    public ConcurrentHashMap<String, String> getMapSeatType() {
        return mapSeatType;
    }

    public ConcurrentHashMap<String, String> getMapStopTime() {
        return mapStopTime;
    }

    public List<String> getStationNos() {
        return stationNos;
    }

    public List<String> getTelCodes() {
        return telCodes;
    }

    public List<String> getStationNames() {
        return stationNames;
    }

    public ConcurrentHashMap<IStopTime, List<SeatArea>> getStationSeatAreas() {
        return stationSeatAreas;
    }

    public ConcurrentHashMap<IStopTime, List<PassInfo>> getPassInfos() {
        return passInfos;
    }

    public ConcurrentHashMap<IStopTime, List<Eticket>> getEtickets() {
        return etickets;
    }

    public ConcurrentHashMap<IStopTime, List<GsInfo>> getGsInfos() {
        return gsInfos;
    }

    public IStopTime getLoginStopTime() {
        return loginStopTime;
    }

    public IStopTime getConcurStopTime() {
        return concurStopTime;
    }

    public IStopTime getLastStopTime() {
        return lastStopTime;
    }

    public ConcurrentHashMap<String, String> getConcurMap() {
        return concurMap;
    }

    /**
     * Delegates to the navigator, so setStopTimes must have built it first.
     */
    public boolean getStatus(IStopTime stopTime) {
        return sequence.getStatus(stopTime);
    }

    public Sequence getSequence() {
        return sequence;
    }

    public ConcurrentHashMap<String, FileProgress> getFprog() {
        return fprog;
    }

    public ConcurrentHashMap<String, Timer> getTimers() {
        return timers;
    }

    public List<AbstractTimer> getDownloadTimer() {
        return downloadTimer;
    }

    public ConcurrentHashMap<IStopTime, AbstractService> getRealNameTasks() {
        return realNameTasks;
    }

    public ConcurrentHashMap<String, AdjustInfo> getAdjusts() {
        return adjusts;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public void closeUpdate() {
        this.isUpdate = false;
    }

    public void notifyUpdate() {
        this.isUpdate = true;
    }

    /**
     * 车次调度信息
     *
     * @param stopTime
     * @return
     */
    public AdjustInfo getAdjust(IStopTime stopTime) {
        // A missing entry is created as on-time with zero delay and stored, so this never returns
        // null and every station queried leaves an entry in adjusts.
        AdjustInfo info = getAdjusts().get(stopTime.keyString());
        if (info == null) {// 正常 非晚点 非正在调车 无晚点延迟信息
            info = new AdjustInfo(AdjustState._ON_TIME, 0, false, stopTime);
            getAdjusts().put(stopTime.keyString(), info);
        }
        return info;
    }

    /**
     * Runs once from getInstance before the instance is published; hands this object to a
     * TaskPolling and starts its backOnloadTimerTask.
     */
    private final void backTrain() {
        TaskPolling polling = new TaskPolling(this);
        polling.backOnloadTimerTask();
    }

    /**
     * find | update
     */
    public void setStartTrain(StartTrain startTrain) {
        this.startTrain = startTrain;
    }

    /**
     * 列车时刻表
     *
     * @param trainDir
     */
    public void setTrainDir(TrainDir trainDir, String operation) {

        // A null tag leaves trainDir unchanged.
        if (operation == null) {
            return;
        }

        // Tag used by trainClear; drops trainDir without calling LoginUser.updateUserCache.
        if (operation.equals("api-train-cache-clear")) {
            this.trainDir = null;
            return;
        }

        // Any other tag is ignored.
        if (!(operation.equals(API_TRAIN) || operation.equals(API_TRAIN_BACK))) {
            return;
        }

        // After storing, the same tag and schedule go to LoginUser.updateUserCache.
        this.trainDir = trainDir;
        //获取用户代理到缓存中
        LoginUser.updateUserCache(operation, trainDir);
    }

    /**
     * 坐席配置
     *
     * @param data
     * @param operation
     */
    public void setSeatTypes(List<String[]> data, String operation) {
        // Rows need at least six columns; a shorter row throws ArrayIndexOutOfBoundsException
        // mid-loop, leaving seatTypes unchanged but mapSeatType already holding the earlier rows.
        if (operation != null && operation.equals(API_TRAIN)) {
            List<SeatType> ss = new ArrayList<SeatType>();
            for (int i = 0; i < data.size(); i++) {
                String[] si = data.get(i);
                SeatType st = new SeatType(si[0], si[1], si[2], si[3], si[4], si[5]);
                // Maps column 0 to column 1; a duplicate code keeps the later row's value, and
                // entries from earlier loads stay until trainClear.
                mapSeatType.put(si[0], si[1]); // 本地代理用户设置

                ss.add(st);
            }
            // The finished list replaces the old one in a single assignment, so readers see either
            // the whole old list or the whole new one.
            seatTypes = ss;
        }
    }

    /**
     * 票种信息
     *
     * @param data
     * @param operation
     */
    public void setTickeTypes(List<String[]> data, String operation) {
        // Same flow as setSeatTypes with four columns per row, filling mapTicketType from columns
        // 0 and 1.
        if (operation != null && operation.equals(API_TRAIN)) {
            List<TickeType> ss = new ArrayList<TickeType>();
            for (int i = 0; i < data.size(); i++) {
                String[] si = data.get(i);
                TickeType st = new TickeType(si[0], si[1], si[2], si[3]);
                mapTicketType.put(si[0], si[1]); // 本地代理用户设置

                ss.add(st);
            }
            tickeTypes = ss;
        }
    }

    /**
     * 车票到站时间
     *
     * @param data
     * @param operation
     */
    public void setStopTimes(List<String[]> data, String operation) {

        // Rows carry seven columns: 1 station number, 2 station name, 3 telecode, 6 an integer;
        // each StopTime also receives whatever setStartTrain stored last.
        if (operation != null && operation.equals(API_TRAIN)) {
            List<IStopTime> ss = new ArrayList<IStopTime>();
            List<String> ssName = new ArrayList<String>(); // 车站名称全
            List<String> ssTel = new ArrayList<String>(); // 车站简码
            List<String> ssNo = new ArrayList<String>(); // 车站序号
            // Each station list starts with a fixed placeholder, so telCodes index 0 never matches
            // a real row and real stations start at index 1.
            ssName.add("全部");
            ssTel.add("AAA");
            ssNo.add("00");
            for (int i = 0; i < data.size(); i++) {
                String[] si = data.get(i);
                // The first raw row seeds all three concurMap markers even if the filter below
                // drops that row, so compareTo always has a starting station for each list.
                if (i == 0) { // 初始第一个并发时间
                    concurMap.put("pass_infor_2011_07", si[3]);
                    concurMap.put("eticket_seat", si[3]);
                    concurMap.put("gs_info", si[3]);
                }

                // 过滤下
                if (si[2].equals("") || si[2].contains("*")) {
                    continue;
                }

                // Column 6 must parse as an integer; otherwise NumberFormatException aborts the
                // load before any list field is replaced.
                StopTime st = new StopTime(startTrain(), si[0], si[1], si[2], si[3], si[4], si[5], Integer.valueOf(si[6]));

                // The last raw row joins the schedule but not the station lists; with rows A, B, C
                // none filtered, telCodes becomes the placeholder, then A's and B's codes, while
                // the schedule holds all three.
                if (i < data.size() - 1) {
                    ssNo.add(si[1]);
                    ssName.add(si[2]);
                    ssTel.add(si[3]);
                }

                mapStopTime.put(si[3], si[2]); // 本地代理用户设置
                ss.add(st);

            }

            // The list returned here is the one that is wrapped and indexed below.
            ss = StopTime.setPointStopTime(ss); // 装载计算逻辑车站
            // 时刻表设置
            stopTimes = Collections.unmodifiableList(ss);
            // Must follow the stopTimes assignment, since startedTimerLastStopTime reads that
            // field; a null result leaves both login and last station null.
            loginStopTime = startedTimerLastStopTime();//默认登录下车站
            lastStopTime = loginStopTime;
            // 车站发车站站名设置
            stationNos = Collections.unmodifiableList(ssNo);
            stationNames = Collections.unmodifiableList(ssName);
            telCodes = Collections.unmodifiableList(ssTel);

            // Sized by the schedule length and filled with StopTime.DEFAULT plus every station but
            // the last, so for five stations it gets DEFAULT and four stations, five in all.
            sequence = new Sequence(stopTimes.size()); // 设置导航器
            sequence.add(StopTime.DEFAULT);
            for (int i = 0; i < stopTimes.size() - 1; i++) {
                sequence.add(ss.get(i)); // 导航器设置
            }

        }
    }

    /**
     * 车辆座位型号
     *
     * @param data
     * @param operation
     */
    public void setTrainSeats(List<String[]> data, String operation) {
        // Each row builds a TrainSeat from columns 0 to 2; trainSeats is replaced while seatList
        // is only appended to.
        if (operation != null && operation.equals(API_TRAIN)) {
            List<TrainSeat> ss = new ArrayList<TrainSeat>();
            for (int i = 0; i < data.size(); i++) {
                String[] si = data.get(i);
                TrainSeat st = new TrainSeat(si[0], si[1], si[2]);

                ss.add(st);

                SeatTickets sts = new SeatTickets(st);
                seatList.add(sts);
            }
            trainSeats = ss;

        }
    }

    /**
     * 车辆1等座区域
     *
     * @param data
     * @param operation
     */
    public void setSeatAreas(List<String[]> data, String operation) {
        // Rows need eight columns: 0 to 2 and 6 to 7 describe the area and 3 to 5 build its
        // TrainSeat, as the sample row shows; areas are appended, not replaced.
        if (operation != null && operation.equals(API_TRAIN)) {
            for (int i = 0; i < data.size(); i++) {
                String[] info = data.get(i);
                /* [C,0490,0494,1,,,01,02,0] */
                TrainSeat ts = new TrainSeat(info[3], info[4], info[5]);

                SeatArea sa = new SeatArea(info[0], info[1], info[2], ts, info[6], info[7]);
                seatAreas.add(sa);
            }

            // Blocks the calling thread, polling every 50 ms with no timeout, until setStopTimes
            // has built the sequence and its selector exists, or the thread is interrupted.
            while (sequence == null || sequence.getSelector() == null) {
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                // sleepThread re-sets the interrupt flag, so the check above sees an interrupt on
                // the next pass.
                sleepThread(50);
            }

            // Reached only once the navigator exists; an interrupt returns earlier, leaving the
            // areas stored but the navigator not advanced.
            next();
        }
    }

    /**
     * 车站一等座区域
     *
     * @param data
     * @param operation
     * @param stopTime
     */
    public void setStationSeatAreas(List<String[]> data, IStopTime stopTime, String operation) {
        // Same eight-column layout as setSeatAreas, but the list is kept per station and both tags
        // are accepted.
        if (operation != null && (operation.equals(API_TRAIN) || operation.equals(API_TRAIN_BACK))) { // 过滤
            List<SeatArea> sas = new ArrayList<SeatArea>();
            // Read before the new list is stored; it picks between the immediate update below and
            // the timer-based retry.
            boolean status = getStatus(stopTime);
            for (int i = 0; i < data.size(); i++) {
                String[] info = data.get(i);

                TrainSeat ts = new TrainSeat(info[3], info[4], info[5]);

                SeatArea sa = new SeatArea(info[0], info[1], info[2], ts, info[6], info[7]);

                sas.add(sa);
            }

            // Stored for both tags, replacing any earlier list for this station; the retry timer
            // reads it back from here.
            stationSeatAreas.put(stopTime, sas);
            // 已经存在
            if (status) {
                // Only live data goes to Table.callData; background data still advances the
                // navigator.
                if (operation.equals(API_TRAIN)) {
                    // 调用处理数据
                    Table.callData("update_seat_area", sas, stopTime);
                }
                next(); // 导航器下一跳
            }

            // When the navigator reports false, a timer checks every ten seconds and does the
            // callData and next() itself once it turns true.
            if (!status) { // 启动定时补偿器
                timerUpdateSeatArea(stopTime, operation); // 换方式补偿数据
            }
        }
    }

    /**
     * Rows need 25 columns; every column except 0 to 3 and 18 goes through toInt, so one
     * non-numeric value throws and drops the whole batch.
     */
    public void setPassInfos(List<String[]> data, IStopTime stopTime, String operation) {
        if (operation != null && (operation.equals(API_TRAIN) || operation.equals(API_TRAIN_BACK))) { // 过滤
            List<PassInfo> pis = new ArrayList<PassInfo>();
            for (int i = 0; i < data.size(); i++) {
                String[] info = data.get(i);
                PassInfo pi = new PassInfo(info[0], info[1], info[2], info[3], toInt(info[4]), toInt(info[5]), toInt(info[6]),
                        toInt(info[7]), toInt(info[8]), toInt(info[9]), toInt(info[10]), toInt(info[11]),
                        toInt(info[12]), toInt(info[13]), toInt(info[14]), toInt(info[15]), toInt(info[16]),
                        toInt(info[17]), info[18], toInt(info[19]), toInt(info[20]), toInt(info[21]),
                        toInt(info[22]), toInt(info[23]), toInt(info[24]));
                pis.add(pi);

            }

            // 需要调用应用层处理方法
            if (operation.equals(API_TRAIN)) {
                // 调用处理数据
                Table.callData("pass_infor_2011_07", pis, stopTime);
            }

            // The callData above runs for any station; only the marker waits on compareTo, moving
            // forward when this station is at or after the stored one.
            if (compareTo(stopTime.getTeleCode(), "pass_infor_2011_07")) {
                concurMap.put("pass_infor_2011_07", stopTime.getTeleCode());
            }
        }
    }

    /**
     * Rows need 15 columns: 7 to 9 build the TrainSeat and the other twelve fill the Eticket.
     */
    public void setEtickets(List<String[]> data, IStopTime stopTime, String operation) {
        if (operation != null && (operation.equals(API_TRAIN) || operation.equals(API_TRAIN_BACK))) { // 过滤
            List<Eticket> pis = new ArrayList<Eticket>();
            for (int i = 0; i < data.size(); i++) {
                String[] info = data.get(i);
                TrainSeat ts = new TrainSeat(info[7], info[8], info[9]);

                Eticket pi = new Eticket(info[0], info[1], info[2], info[3], info[4], info[5], info[6],
                        ts, info[10], info[11], info[12], info[13], info[14]);

                pis.add(pi);
            }

            // When this station is before the stored marker, both the marker update and the live
            // callData are skipped, so the built list is discarded.
            if (compareTo(stopTime.getTeleCode(), "eticket_seat")) {
                concurMap.put("eticket_seat", stopTime.getTeleCode());
                // 需要调用应用层处理方法
                if (operation.equals(API_TRAIN)) {
                    // 调用处理数据
                    Table.callData("eticket_seat", pis, stopTime);
                }

            }

        }
    }

    /**
     * Same flow as setEtickets with 14 columns per row, columns 4 to 6 building the TrainSeat,
     * gated on the gs_info marker.
     */
    public void setGsInfos(List<String[]> data, IStopTime stopTime, String operation) {
        if (operation != null && (operation.equals(API_TRAIN) || operation.equals(API_TRAIN_BACK))) { // 过滤
            List<GsInfo> pis = new ArrayList<GsInfo>();
            for (int i = 0; i < data.size(); i++) {
                String[] info = data.get(i);
                TrainSeat ts = new TrainSeat(info[4], info[5], info[6]);

                GsInfo pi;
                pis.add(pi = new GsInfo(info[0], info[1], info[2], info[3], ts, info[7], info[8],
                        info[9], info[10], info[11], info[12], info[13]));
            }

            if (compareTo(stopTime.getTeleCode(), "gs_info")) {
                concurMap.put("gs_info", stopTime.getTeleCode());

                // 需要调用应用层处理方法
                if (operation.equals(API_TRAIN)) {
                    // 调用处理数据
                    Table.callData("gs_info", pis, stopTime);
                }
            }

        }
    }

    /**
     * 登录上车站
     *
     * @return
     * @throws RuntimeException
     */
    public final IStopTime startedTimerLastStopTime() throws RuntimeException {

        // Returns the first station that is in service while its successor is not, or the
        // second-to-last if all before it are; null when the first station is not in service or
        // there are fewer than two stations. With four stations where 0 and 1 are in service and 2
        // is not, i=1 sees its successor fail and returns station 1.
        int stopSize = stopTimes.size();

        for (int i = 0; i < stopSize - 1; i++) {
            IStopTime stopTi = stopTimes.get(i);

            // getAdjust also creates a default entry in adjusts for each station visited.
            AdjustInfo adjust = getAdjust(stopTi);

            if (i == 0 && !stopTi.isServiceStartTime(adjust)) { // 第一站
                return null;
            }

            // The second-to-last station is returned without checking the final one.
            if (i == (stopSize - 2)) // 使用下站时间和总时间比较
            {
                return stopTi;
            }

            // The successor comes from the station's own nextStopTime, not from index i+1.
            IStopTime next = stopTi.nextStopTime();
            if (!next.isServiceStartTime(getAdjust(next))) { // 使用下站时间和总时间比较
                return stopTi;
            }

        }
        return null;
    }

    /**
     * 补偿方案
     *
     * @param stopTime
     * @param operation
     */
    public void timerUpdateSeatArea(final IStopTime stopTime, final String operation) {
        // Each call creates its own java.util.Timer with its own thread.
        final Timer timer = new Timer();


        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                boolean status = getStatus(stopTime);
                if (status) {
                    next(); // 导航器下一跳
                    // 调用处理数据
                    if (operation.equals(API_TRAIN)) {
                        Table.callData("update_seat_area", getStationSeatAreas().get(stopTime), stopTime);
                    }
                    // Removes with the same station-name key used at registration; cancel from
                    // inside its own task makes this run the last one.
                    timers.remove(mapStopTime.get(stopTime.getTeleCode())); // 移除定时器
                    timer.cancel(); // 停止补偿定时器
                }
            }
        };

        // First run immediately, then every 10 * 1000 ms, ten seconds; fixed-rate scheduling
        // catches up after delayed runs.
        timer.scheduleAtFixedRate(timerTask, 0, 10 * 1000);

        // 记录定时器
        timers.put(mapStopTime.get(stopTime.getTeleCode()), timer);
    }

    /**
     * 默认设置操作
     */
    public void setSequence(Sequence sequence) {
        this.sequence = sequence;
    }

    public void setConcurMap(ConcurrentHashMap<String, String> concurMap) {
        this.concurMap = concurMap;
    }

    /**
     * 直接下次并发车站并设置当前车站
     *
     * @param stopTime
     */
    public void setConcurStopTime(IStopTime stopTime) {
        // A null station is ignored.
        if (stopTime == null) {
            return;
        }

        // The first non-null station is taken without any comparison.
        if (concurStopTime == null) {
            concurStopTime = stopTime;
            return;
        }

        // Stations for which StopTime.compare(lastStopTime, stop) is positive are rejected.
        if (StopTime.compare(lastStopTime, stopTime) > 0) { // 或者小于
            return;
        }

        // Otherwise the stored station is replaced only when compare(current, new) is positive, so
        // repeated calls settle on one end of the ordering.
        if (StopTime.compare(concurStopTime, stopTime) > 0) { // 获取比concurStopTime后站
            concurStopTime = stopTime;
        }
    }

    // 导航器操作 督促数据领取
    /**
     * 设置下次并发
     */
    public void next() {
        // Every navigator advance in this class goes through here: setSeatAreas,
        // setStationSeatAreas and the retry timer.
        sequence.getSelector().next();
    }

    /**
     * 更新系统操作
     */
    // 总管类执行操作
    public void updateLastStopTime() {
        // Recomputes from the current adjustments, so the target station can move after adjust
        // entries change; loginStopTime keeps the value set at load.
        lastStopTime = startedTimerLastStopTime();
    }

    /**
     * Finds the positions of the given code and of the stored marker in telCodes and returns true
     * when the given one is not earlier. A code not found, including the final schedule row's,
     * counts as position 0, and for duplicates the later position wins. With telCodes placeholder,
     * X, Y, Z and marker Y: current Z gives 3 >= 2, true; current X gives 1 >= 2, false.
     */
    public boolean compareTo(String currentTeleCode, String listName) {
        String ctime = concurMap.get(listName);

        int stopTeleIndex_ctime = 0, stopTeleIndex_current = 0;

        for (int i = 0; i < telCodes.size(); i++) {
            if (currentTeleCode.equals(telCodes.get(i))) {
                stopTeleIndex_current = i;
            }

            if (ctime.equals(telCodes.get(i))) {
                stopTeleIndex_ctime = i;
            }
        }

        if (stopTeleIndex_current >= stopTeleIndex_ctime) {
            return true;
        }

        return false;
    }

    /**
     * Integer.valueOf with no trimming, so blanks and spaces throw NumberFormatException; the
     * result is unboxed to int.
     */
    public int toInt(String 发送) {
        return Integer.valueOf(发送);
    }

    public void setFprog(FileProgress fprog, String filename) {
        // Keyed by file name; a second call with the same name replaces the earlier progress
        // object.
        this.fprog.put(filename, fprog);
    }

    /**
     * 修眠操作
     *
     * @param mus
     */
    public void sleepThread(long mus) {
        try {
            Thread.sleep(mus);
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Re-sets the flag cleared by the interrupted sleep, so callers such as the wait loop
            // in setSeatAreas can notice it.
            Thread.currentThread().interrupt();
        }
    }

    @Deprecated
    public boolean compStation(String name) {
        // Needs setConcurStopTime to have stored a station first, or this throws
        // NullPointerException.
        if (name.equals(concurStopTime.getNo())) {
            return true;
        }

        return false;
    }

    /**
     * 清除列车
     */
    public void trainClear(String operation) {

        // Resets the object held in the static field; since the constructor is private and only
        // getInstance creates one, that is this same object.
        if (operation != null && operation.equals(API_TRAIN)) {

            // 总管类清除
            train.startTrain = StartTrain.DEFAULT;
            train.setTrainDir(null, "api-train-cache-clear"); // 清除用户内存中的数据

            // 时刻表及车站列表为只读列表，重新创建
            train.stopTimes = new ArrayList<IStopTime>();
            // Lists and maps that were never wrapped are cleared in place, so references handed
            // out by getters now see them empty.
            train.getSeatTypes().clear();
            train.getTickeTypes().clear();
            train.getTrainSeats().clear();
            train.getSeatList().clear();
            train.getSeatAreas().clear();
            train.getStationSeatAreas().clear();
            train.getPassInfos().clear();
            train.getEtickets().clear();
            train.getGsInfos().clear();
            train.getMapSeatType().clear();
            train.getMapTicketType().clear();
            train.getMapStopTime().clear();

            train.loginStopTime = null;
            train.lastStopTime = null;
            train.concurStopTime = null;

            // From here on getStatus and next fail until setStopTimes builds a new navigator.
            train.setSequence(null);
            train.getConcurMap().clear();

            train.stationNames = new ArrayList<String>();
            train.telCodes = new ArrayList<String>();
            train.stationNos = new ArrayList<String>();

            train.getFprog().clear();


            // 关闭定时器
            train.cancelTimer(API_TRAIN);
            // The cancelTimer call above stops the timers but leaves them in the timers map; this
            // list is only emptied, its entries not stopped here.
            train.getDownloadTimer().clear();

            train.getAdjusts().clear();


            // 移除监听权限
            train.getRealNameTasks().clear();
            // System.gc only asks the JVM to collect and may be ignored.
            System.gc();
        }
    }

    void cancelTimer(String operation) {
        if (operation != null && operation.equals(API_TRAIN)) {

            // Iterates over a copy of the values; Timer.cancel on an already cancelled timer has
            // no effect.
            List<Timer> tas = new ArrayList<Timer>(timers.values());
            for (Timer ti : tas) {
                ti.cancel();
            }
        }
    }

    public String getTrainInfoLog() {

        // Builds a JSON-like string by plain concatenation, without escaping quotes in the values;
        // trainDir fields become empty strings when no schedule is loaded.
        StringBuffer buff = new StringBuffer();

        buff.append("{");
        buff.append("\"traincode\":\"" + this.startTrain.getTrainCode() + "\",");
        buff.append("\"startDate\":\"" + this.startTrain.getStartDate() + "\",");
        buff.append("\"trainNo\":\"" + (this.trainDir == null ? "" : this.trainDir.createTrainNo()) + "\",");
        buff.append("\"fromStation\":\"" + (this.trainDir == null ? "" : this.trainDir.getFromStation()) + "\",");
        buff.append("\"toStation\":\"" + (this.trainDir == null ? "" : this.trainDir.getToStation()) + "\",");

        // Each field ends with a comma, so the last one is removed before the closing brace; after
        // several appends the length check always holds.
        if (buff.length() > 1) {
            buff.deleteCharAt(buff.toString().length() - 1);
        }

        buff.append("}");

        return buff.toString();
    }

    /**
     * Same layout as getTrainInfoLog, with fps.size written as a bare number and the other values
     * quoted.
     */
    public String getSessionSizeLog() {
        StringBuffer sb = new StringBuffer();
        sb.append("{");

        sb.append("\"trainCode\":\"" + this.startTrain.getTrainCode() + "\",");
        sb.append("\"startDate\":\"" + this.startTrain.getStartDate() + "\",");
        // Counts the file progress entries currently held, which trainClear empties.
        sb.append("\"fps.size\":" + getFprog().size() + ",");

        if (sb.length() > 1) {
            sb.deleteCharAt(sb.toString().length() - 1);
        }

        sb.append("}");
        return sb.toString();
    }

    /**
     * Scans the enum for the constant whose mode equals runMode and returns its isAuto flag; false
     * if none match.
     */
    public boolean isRunMode() {

        for (RUN_MODE mode : RUN_MODE.values()) {
            if (mode.getMode() == runMode) {
                return mode.isAuto();
            }
        }

        return false;
    }

    /**
     * Throws RpcException with RPC_FILE_NOT_DOWNLOAD_ERR while no schedule is loaded, including
     * after trainClear.
     */
    public String getTrainNo() throws RuntimeException {
        if (trainDir == null) {
            throw new RpcException("TRAINDIR ", RpcMsg.RPC_FILE_NOT_DOWNLOAD_ERR);
        }

        return trainDir.createTrainNo();
    }

    /**
     * Same scan as isRunMode, matched against timerType.
     */
    public boolean isJdkTimer() {
        for (RUN_MODE mode : RUN_MODE.values()) {
            if (mode.getMode() == timerType) {
                return mode.isAuto();
            }
        }

        return false;
    }

    /**
     * 区分安卓
     */
    enum RUN_MODE {
        /**
         * isRunMode and isJdkTimer look constants up by the third argument, the mode number, so
         * these numbers must stay distinct; with a duplicate, the first match in declaration order
         * wins.
         */
        _ZC_WIFI("ZC_WIFI", false, 1, ""),
        _ZC_ANDROID("_ZC_ANDROID", true, 2, ""),
        _TASK_TIMER_JDK("JDK_TIMER", false, 3, ""),
        _TASK_TIMER_POLLING("POLLING_TIMER", true, 4, "");

        private final String name;
        private final boolean isAuto;
        private final int mode;
        private final String table;

        RUN_MODE(String name, boolean isAuto, int mode, String table) {
            this.name = name;
            this.isAuto = isAuto;
            this.mode = mode;
            this.table = table;
        }

        public String getName() {
            return name;
        }

        public boolean isAuto() {
            return isAuto;
        }

        public int getMode() {
            return mode;
        }

        public String getTable() {
            return table;
        }
    }
}
