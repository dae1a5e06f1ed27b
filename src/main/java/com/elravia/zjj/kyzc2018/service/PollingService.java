/*
 * Runs as a started background service that, on each start with a logged-in user, refreshes
 * passenger and seat data and checks whether to raise an arrival notification. Seat-check records
 * are synced at most once per ten-minute interval: pending local records are uploaded first, and
 * the download runs only when none remain. Stop-time rows decide when seat and passenger data are
 * fetched: the first stop uses 30 and 50 minute windows before departure, and later stops use a
 * five-minute window before arrival. A stored per-station state stops repeated downloads. A single
 * polling pass per start finds the next stop and, inside a configurable minutes window, posts a
 * notification and plays a short sound. Shared fields carry state between these paths: cached
 * train number and location code, the current station code, the delay minutes delivered through
 * EventBus, and a static click flag.
 */
package com.elravia.zjj.kyzc2018.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talterex.LogUtil;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talnolia.toa.trainoffice2.utils.KPUtil;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.Main2Activity;
import com.elravia.zjj.kyzc2018.bean.SeatAreaBean;
import com.elravia.zjj.kyzc2018.bean.SeatCheckBean;
import com.elravia.zjj.kyzc2018.bean.StationDownloadState;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.bean.ZcPsrBean;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.event.EventStopTask;
import com.elravia.zjj.kyzc2018.event.WanDianEvent;
import com.elravia.zjj.kyzc2018.receiver.NotificationBroadCastReceiver;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.util.FinalKit;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;
import com.elravia.zjj.kyzc2018.util.SeatCheckDownloadUtil;
import com.elravia.zjj.kyzc2018.util.TimeUtil;
import com.elravia.zjj.kyzc2018.util.TrainUtil;
import com.elravia.zjj.kyzc2018.util.ZcPsrUtils;
import com.rallelin.zcapi.model.User;
import com.rallelin.zcapi.service.DataFormat;
import com.rallelin.zcapi.service.DbService;
import com.rallelin.zcapi.service.ZcService;
import com.rallelin.zcrpc.config.ZcMgr;
import com.rallelin.zcrpc.model.RpcResponse;
import com.rallelin.zcrpc.task.param.InterfaceParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Work runs off the main thread on two pools: a fixed pool of five threads for polling and
 * seat-check transfers, and a lazily created single-thread executor for stop-timed downloads.
 */
public class PollingService extends Service {
    /**
     * Set in onCreate, so the first seat-check sync waits a full interval after the service is
     * created, not after the first start.
     */
    private long lastUpdateTime;
    private long currentTime;
    /**
     * 10 * 60 * 1000 = 600000 ms, the minimum gap between two seat-check syncs.
     */
    private long divideTime = 10 * 60 * 1000;
    /**
     * stationCode is written by downloadSeatInfo and read by queryStringDB. The later-stop path
     * calls updatePSRData without setting it, so that query carries whatever value was last set,
     * or empty if none was.
     */
    private String stationNo = "", stationCode = "";
    /**
     * trainNo and locationCode are filled by the first successful lookup in downloadSeatInfo and
     * reused for the rest of the service's life.
     */
    private String trainNo = null;
    private String locationCode = null;
	/**
	 * Rebuilt from the database on every downloadSeatInfo call; cleared first so coaches from an
	 * earlier call do not repeat.
	 */
	private ArrayList<String> coachNos;
	public static final int TRANS_TYPE_DOWNLOAD = 13;//checkbox下载
	/**
	 * Handle of the latest polling task; onStart cancels it with interrupt before submitting a new
	 * one, so each start replaces the earlier task.
	 */
	private Future<?> submit;
	/**
	 * Reset to 0 before each playback; the completion listener replays only while it is 0, so one
	 * alert sounds at most twice.
	 */
	private int soundCount = 0;

	private static final String HTTP_METHODNAME_POST = "2";
	private Gson gson = null;
	private Notification mNotification;
	/**
	 * Station of the last posted notification; polling compares the upcoming stop with it to
	 * decide when to clear isClicked.
	 */
	private String mLastNotifyStation = "";// 上次通知信息
	/**
	 * Created with the instance; onStart recreates it if it is null.
	 */
	private ExecutorService executorService = Executors.newFixedThreadPool(5);
	private static final String TAG = "PollingService";
    /**
     * Public and static, so code outside this service can set it; while it is true, polling posts
     * no notification.
     */
    public static boolean isClicked;
	public static final String ACTION = "com.elravia.kyzc.service.PollingService";
    /**
     * Single-thread executor, so stop-timed download jobs run one at a time in submission order.
     */
    private ExecutorService service;
    /**
     * Delay minutes received from WanDianEvent; polling applies it only when it exceeds 10.
     */
    private int wandian;

	/**
	 * onCreated函数将在PollingService第一次被创建时调用.在onStart函数前调用
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		LogUtil.i(TAG, "轮询服务被创建onCreate");
        // Must exist before any downloadSeatInfo call, which clears and refills it.
        coachNos = new ArrayList<String>();
		initNotifiManager();
        // Starting the interval here means a start within ten minutes of creation skips the
        // seat-check sync.
        lastUpdateTime = System.currentTimeMillis();
        // Registration lets refreshTable receive WanDianEvent; onDestroy unregisters it so a
        // destroyed instance stays off the bus.
        EventBus.getDefault().register(this);
	}

	/**
	 * startService()启动的服务开始运行时,调用onStart方法;
	 * bindService()
	 * 启动的服务开始运行时,不调用onStart方法,则会调用onBind方法.onBind只有在第一个调用者与Service绑定时才调用,其它调用者以后与同一个service绑定时不会调用onBind
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		LogUtil.i(TAG, "onStart");

		// Without a logged-in user, a start does no work at all: no sync, no downloads and no
		// polling pass.
		User user = SharedPCache.getInstance().readLoginUser_init();
		if (user == null || !user.isLogin()) {
			return;
		}
		// Recreates the pool if it is null, so the submit calls below always have an executor.
		if (executorService == null) {
			executorService = Executors.newFixedThreadPool(5);
		}
        currentTime = System.currentTimeMillis();
        // Example: created at minute 0, a start at minute 9 skips the sync, and a start at minute
        // 10 runs it and moves lastUpdateTime to minute 10.
        if (currentTime - lastUpdateTime >= divideTime) {
            Log.i(TAG, "onStart currentTime: " + currentTime);
            Log.i(TAG, "onStart lastUpdateTime: " + lastUpdateTime);
            lastUpdateTime = currentTime;
			autoDownloadSeatCheck();
        }
        // Runs on every start, independent of the ten-minute interval, because its own time
        // windows and stored states limit repeats.
        autoDownloadPSRAndSeatInfo();
		// Cancelling with interrupt before submitting keeps a stale pass from lingering beside the
		// new one.
		if (submit != null) {
			submit.cancel(true);
		}
		submit = executorService.submit(new Runnable() {
			@Override
			public void run() {
				// 调用方法
				polling();
			}
		});
	}

    //距离发站
    private int count(StopTimeBean stopTimeBean) {
        // Returns minutes until the stop's arrival time, or 0 when no stop is given.
        if (stopTimeBean == null) {
            return 0;
        }
        int adjustTime = stopTimeBean.getAdjustTime();
        // Null parts are replaced with an empty time, a day difference of "0", and TimeUtil's
        // current date string before the time is computed.
        String arriveTime = stopTimeBean.getArriveTime() == null ? "" : stopTimeBean.getArriveTime();
        String dayDiv = stopTimeBean.getDayDifference() == null ? "0" : stopTimeBean.getDayDifference();
        String startDate = stopTimeBean.getStartTraindate() == null ? TimeUtil.getCurrentTime2() : stopTimeBean.getStartTraindate();
        long futureTime = TimeUtil.getTimeFromStoptime3(startDate, arriveTime, dayDiv, adjustTime);
        // The result is treated as epoch milliseconds. Integer division truncates toward zero, so
        // 90000 ms ahead gives 1 minute and 90000 ms past gives -1.
        long distanceStart = (futureTime - System.currentTimeMillis()) / 1000 / 60;
        return (int) distanceStart;
    }

    //距离始发站
    private int countStart(StopTimeBean stopTimeBean){
        // Same calculation as count, but measured to the stop's start time. Callers use it only
        // for the first stop, where departure matters.
        if (stopTimeBean == null) {
            return 0;
        }
        int adjustTime = stopTimeBean.getAdjustTime();
        String startTime = stopTimeBean.getStartTime() == null ? "" : stopTimeBean.getStartTime();
        String dayDiv = stopTimeBean.getDayDifference() == null ? "0" : stopTimeBean.getDayDifference();
        String startDate = stopTimeBean.getStartTraindate() == null ? TimeUtil.getCurrentTime2() : stopTimeBean.getStartTraindate();
        long futureTime = TimeUtil.getTimeFromStoptime3(startDate, startTime, dayDiv, adjustTime);
        long distanceStart = (futureTime - System.currentTimeMillis()) / 1000 / 60;
        return (int) distanceStart;
    }

    /**
     * 是否需要下载首站数据
     * @param name
     * @param time
     * @return
     */
    private boolean isFirstStationNeedDownload(String name, int time){
        // Only the first stored state entry is consulted. No stored states gives true, and a
        // different station name gives false. A stored state of 0 gives true. Otherwise, time 50
        // or 30 gives true unless that same value is stored, and any other time gives false.
        // Example: stored 50, called with 30, gives true; stored -1 from a failed download, called
        // with 50, also gives true.
        boolean isNeedDownload = false;
        List<StationDownloadState> stationAutoDownloadState = PreferenceUtils.getInstance().getStationAutoDownloadState();
        if (stationAutoDownloadState == null || stationAutoDownloadState.size() == 0){
            isNeedDownload = true;
        } else {
            // name must not be null, since equals is called on it.
            if (name.equals(stationAutoDownloadState.get(0).stationName)){
                if (stationAutoDownloadState.get(0).state == 0){
                    isNeedDownload = true;
                } else if (time == 50){
                    if (50 == stationAutoDownloadState.get(0).state){
                        isNeedDownload = false;
                    } else {
                        isNeedDownload = true;
                    }
                } else if (time == 30){
                    if (30 == stationAutoDownloadState.get(0).state){
                        isNeedDownload = false;
                    } else {
                        isNeedDownload = true;
                    }
                }
            } else {
                isNeedDownload = false;
            }
        }
        return isNeedDownload;
    }

    private boolean isOtherStationNeedDownload(String name){
        boolean isNeedDownload = false;
        // True unless this station already has state 1 stored.
        List<StationDownloadState> stationAutoDownloadState = PreferenceUtils.getInstance().getStationAutoDownloadState();
        if (stationAutoDownloadState == null || stationAutoDownloadState.size() == 0){
            isNeedDownload = true;
        } else {
            isNeedDownload = true;
            // Only state 1, which updatePSRData stores for later stops, blocks a download. Any
            // other stored value for the station, or no entry, leaves it needed.
            for (StationDownloadState stationDownloadState : stationAutoDownloadState) {
                if(name.equals(stationDownloadState.stationName) && 1 == stationDownloadState.state) {
                    isNeedDownload = false;
                    break;
                }
            }
        }
        return isNeedDownload;
    }

    private void autoDownloadPSRAndSeatInfo(){
        try{
            // Window in minutes before first-stop departure for the second download; the wider
            // 50-minute window is checked only when this one does not match.
            int startTime = 30;
            User user = SharedPCache.getInstance().readLoginUser_init();
            if (user == null || !user.isLogin()) {
                return;
            }
            String trainCode = PreferenceUtils.getInstance().getTrainCode();
            // Does nothing for an empty train code or for codes starting with "C" or "G".
            if (TextUtils.isEmpty(trainCode) || trainCode.startsWith("C") || trainCode.startsWith("G") ) {
                return;
            }
            // Read on the calling thread; the final list is captured by the job below, so later
            // database changes do not affect a queued job.
            final List<StopTimeBean> stopTimeBeans = DBUtil.queryAllStopTimes();
            if (stopTimeBeans == null || stopTimeBeans.size() <=0){
                return;
            }

            if(service == null) {
                service = Executors.newSingleThreadExecutor();
            }
            service.execute(new Runnable() {

                @Override
                public void run() {
                    // The bound size()-1 excludes the final stop, so arrival there never triggers
                    // a download.
                    for (int i = 0; i < stopTimeBeans.size()-1; i++) {
                         StopTimeBean stopTimeBean = stopTimeBeans.get(i);
                         // Index 0 is timed from departure at the first stop; every other index is
                         // timed from its arrival.
                         if (i == 0){
                             int distanceStart = countStart(stopTimeBean);
                             LogUtil.i(TAG, "距离始发站【"+stopTimeBean.getStationName() +"】站还有: " + distanceStart + "分钟");
                             // Negative minutes mean departure has passed, so nothing is fetched
                             // for the first stop. Example: 40 minutes is not within 30 but is
                             // within 50, so the time-50 download runs; at 20 minutes, the time-30
                             // download runs.
                             if (distanceStart >= 0){
                                 if (distanceStart <= startTime){
                                     if (isFirstStationNeedDownload(stopTimeBean.getStationName(), 30)){
                                         LogUtil.i(TAG, "需要下载首站数据");
                                         downloadSeatInfo(stopTimeBean, 30);
                                     } else {
                                         LogUtil.e(TAG, "不需要下载首站数据，已经下载过：30");
                                     }
                                 }else if(distanceStart <= 50) {
                                     int time = 50;
                                     if (isFirstStationNeedDownload(stopTimeBean.getStationName(), time)){
                                         LogUtil.i(TAG, "需要下载首站数据");
                                         downloadSeatInfo(stopTimeBean, time);
                                     } else {
                                         LogUtil.e(TAG, "不需要下载首站数据，已经下载过：" + time);
                                     }
                                 } else {
                                     LogUtil.e(TAG, "不需要下载首站数据，时间未到");
                                 }
                             }
                         } else {
                             int needTime = 5;
                             int distance = count(stopTimeBean);
                             // A later stop qualifies from 0 to 5 minutes before arrival; for
                             // example, 3 qualifies, and -1 or 6 does not.
                             if (distance >= 0 && distance <= needTime) {
                                 if (isOtherStationNeedDownload(stopTimeBean.getStationName())) {
                                     LogUtil.i(TAG, "需要下载" + stopTimeBean.getStationName() + "站数据，还有: " + distance + "分钟到站");
                                     // Time 1 is stored on success, which
                                     // isOtherStationNeedDownload later treats as done for this
                                     // station.
                                     updatePSRData(stopTimeBean, 1);
                                 }
                             }
                         }
                    }
                }
            });

        } catch (Exception e){
            // Covers only the checks and scheduling done on the calling thread; the job itself
            // runs later on the executor thread.
            e.printStackTrace();
        }
    }

        // 下载座位信息
	private void downloadSeatInfo(final StopTimeBean stopTimeBean, final int time) {
		// Dashes are stripped so the date becomes digits only in the request fields.
		String trainDate = PreferenceUtils.getInstance().getStartDate().replace("-", "");
		String trainCode = PreferenceUtils.getInstance().getTrainCode();
		// Sets the shared field that queryStringDB reads when updatePSRData runs at the end of
		// this method.
		stationCode = stopTimeBean.getStationCode();
		String paramsValue = trainDate + "\t" + trainCode;

		// The lookup runs only when either cached value is missing. Any failure returns before
		// coaches or passenger data are touched, and no state is stored, so a later start retries.
		if (TextUtils.isEmpty(trainNo) || TextUtils.isEmpty(locationCode)) {
			try {
				ZcService zcService = new ZcService();
				RpcResponse rpcResponse = zcService.univers_command_query_loc(2, paramsValue, "2", "AD", "V2.002.00");
				if (rpcResponse.getRetcode() == 0) {
					JSONArray jsonArray = JSON.parseArray(rpcResponse.getResponseBody().toString());
					String value = jsonArray.getJSONObject(0).getString("data");
					// The first element's data is tab-split; fields 3 and 4 become trainNo and
					// locationCode. A shorter row throws, and the catch below returns.
					String[] split = value.split("\t");
					trainNo = split[3];
					locationCode = split[4];
				} else {
					LogUtil.e(TAG, "自动更新出错: " + rpcResponse.getErrorMsg());
					return;
				}
			} catch (Exception e) {
				LogUtil.e(TAG, "自动更新出错: " + e.getMessage());
				e.printStackTrace();
				return;
			}
		}

		// Coach numbers come from two queries merged into one raw list; each map must hold a
		// "coachno" string.
		List query1 = DBUtil.querySumByCoachno();
		List<Map<String, Object>> query2 = DBUtil.queryAllTrainDiningSeats();
		if (query2.size() > 0) {
            query1.addAll(query2);
        }
		coachNos.clear();
		for (Map map : (List<Map>) query1) {
            String coachno = (String) map.get("coachno");
            coachNos.add(coachno);
        }
		// An empty coach list returns without the passenger update and without storing a state, so
		// the same window can retry on the next start.
		if (coachNos == null || coachNos.size() == 0) {
			LogUtil.e(TAG, "更新psr出错: 暂无车厢信息");
			return;
		}
		// One request per coach; each request has its own try, but a failure also stops the
		// remaining coaches.
		for (int i = 0; i < coachNos.size(); i++) {
            try {
                String coachno = coachNos.get(i);
                // The trailing "*" field requests all stations; the retry below replaces it with a
                // single station's code.
                paramsValue = trainDate + "\t" + trainNo + "\t" + locationCode + "\t" + coachno + "\t*";
                ZcService zcService = new ZcService();
                RpcResponse rpcResponse = zcService.univers_command_query_loc(7, paramsValue, "7", locationCode, "V2.002.00");
                if (rpcResponse.getRetcode() == 0) {
                    JSONArray jsonArray = JSON.parseArray(rpcResponse.getResponseBody().toString());
                    if (jsonArray.size() > 0) {
                        String data = jsonArray.getJSONObject(0).getString("data");
                        // Rows are separated by newlines and fields by tabs. Each row must have at
                        // least nine fields, since index 8 is read; a shorter row throws into the
                        // catch below.
                        String[] split = data.split("\n");
                        List<SeatAreaBean> arrayList = new ArrayList<SeatAreaBean>();
                        for (String strEachOne : split) {
                            String[] strEachAry = strEachOne.split("\t");
                            SeatAreaBean seatAreaBean = new SeatAreaBean();
                            String coachNo2 = strEachAry[1].trim();
                            seatAreaBean.setCoachNo(coachNo2);
                            String psrSeatNo = strEachAry[2].trim();
                            seatAreaBean.setSeatNo(psrSeatNo);
                            String psrSeattype = strEachAry[3].trim();
                            seatAreaBean.setSeatType(psrSeattype);
                            String psrBoard = strEachAry[4].trim();
                            seatAreaBean.setBoardStation(psrBoard);
                            // Field 6 is stored as the arrive station and field 5 as the limit
                            // station; the "0J" branch below overrides the arrive station with
                            // field 5.
                            String psrRestrainStationStartDate = strEachAry[6].trim();
                            seatAreaBean.setArriveStation(psrRestrainStationStartDate);
                            String psrRestrainStation = strEachAry[5].trim();
                            seatAreaBean.setLimitStation(psrRestrainStation);
                            String psrTicketType = strEachAry[7].trim();
                            // A ticket type of "0" is stored as "-1"; any other value is kept as
                            // is unless field 8 is "0J", which forces "1".
                            if ("0".equals(psrTicketType)) {
                                seatAreaBean.setTicketType("-1");
                            } else {
                                seatAreaBean.setTicketType(psrTicketType);
                            }
                            String onseatValue = strEachAry[8];
                            if ("0J".equals(onseatValue.trim())) {
                                seatAreaBean.setArriveStation(strEachAry[5].trim());
                                seatAreaBean.setTicketType("1");
                            }
                            // Rows from this first request also record the file station number and
                            // code; rows from the retry below do not.
                            seatAreaBean.setFileStationNo(stationNo.trim());
                            seatAreaBean.setFileStationTelecode(stationCode.trim());
                            arrayList.add(seatAreaBean);
                        }
                        // 将数据存入数据库
                        if (arrayList.size() > 0) {
                            // Replaces this coach's stored seat rows only when at least one row
                            // was parsed; an empty reply leaves the old rows in place.
                            DBUtil.updateSeatAreaListsByCoachNo(coachno, arrayList);
                        }
                    }
                } else {
                    // Only a failure whose message contains this text is retried. The retry
                    // narrows the last field to the current stop's telecode from DbService, or
                    // keeps "*" when no current stop exists. A null message throws into the catch.
                    if (rpcResponse.getErrorMsg().contains("-90020 compress failed")) {
                        List<SeatAreaBean> arrayList = new ArrayList<SeatAreaBean>();
                        String concurr = "*";
                        InterfaceParam.IStopTime currStopTime = DbService.getInstance().getConcurStopTime();
                        if (currStopTime != null) {
                            concurr = currStopTime.getTeleCode();
                        }
                        paramsValue = trainDate + "\t" + trainNo + "\t" + locationCode + "\t" + coachno + "\t" + concurr;
                        Log.e(TAG, "按车站更新run: " + paramsValue );
                        // Reuses the same ZcService instance with the narrowed parameters; a
                        // non-zero code here leaves the list empty, so nothing is saved for this
                        // coach.
                        rpcResponse = zcService.univers_command_query_loc(7, paramsValue, "7", locationCode, "V2.002.00");
                        Log.i(TAG, "getRetcode: "+ rpcResponse.getRetcode() + ",getErrorMsg: " + rpcResponse.getErrorMsg());
                        if (rpcResponse.getRetcode() == 0){
                            JSONArray jsonArray = JSON.parseArray(rpcResponse.getResponseBody().toString());
                            if (jsonArray.size() > 0) {
                                String data = jsonArray.getJSONObject(0).getString("data");
                                if(!TextUtils.isEmpty(data)) {
                                    String[] psrSeatInfos = data.split("\n");
                                    for (String strData : psrSeatInfos) {
                                        Log.e(TAG, "run: " + strData );
                                        String[] split = strData.split("\t");
                                        SeatAreaBean seatAreaBean = new SeatAreaBean();
                                        String coachNo2 = split[1].trim();
                                        seatAreaBean.setCoachNo(coachNo2);
                                        String psrSeatNo = split[2].trim();
                                        seatAreaBean.setSeatNo(psrSeatNo);
                                        String psrSeattype = split[3].trim();
                                        seatAreaBean.setSeatType(psrSeattype);
                                        String psrBoard = split[4].trim();
                                        seatAreaBean.setBoardStation(psrBoard);
                                        String psrRestrainStationStartDate = split[6].trim();
                                        seatAreaBean.setArriveStation(psrRestrainStationStartDate);
                                        String psrRestrainStation = split[5].trim();
                                        seatAreaBean.setLimitStation(psrRestrainStation);
                                        String psrTicketType = split[7].trim();
                                        if ("0".equals(psrTicketType)) {
                                            seatAreaBean.setTicketType("-1");
                                        } else {
                                            seatAreaBean.setTicketType(psrTicketType);
                                        }
                                        String onseatValue = split[8];
                                        if ("0J".equals(onseatValue.trim())){
                                            seatAreaBean.setArriveStation(split[5].trim());
                                            seatAreaBean.setTicketType("1");
                                        }
                                        arrayList.add(seatAreaBean);
                                    }
                                }
                            }
                        }
                        if(arrayList.size()>0){
                            Log.e(TAG, "run: 查询到：" + arrayList.size());
                            DBUtil.updateSeatAreaListsByCoachNo(coachno, arrayList);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Stores -1 for this stop and leaves the coach loop. The passenger update below
                // still runs afterwards and can overwrite the -1 with the time value on success.
                PreferenceUtils.getInstance().addStationAutoDownloadState(stopTimeBean, -1);
                break;
            }
		}
		// Runs after the coach loop ends normally or through the break; only the early returns
		// above skip it.
		updatePSRData(stopTimeBean, time);
    }

	/**
	 * psr下载
	 */
	private void updatePSRData(final StopTimeBean stopTimeBean, final int time) {
		LogUtil.i(TAG, "updatePSRData: start");
		// Pages of 40 records, or 20 when ZcMgr reports a GSM-R network.
		int pageSize = 40;
		if (ZcMgr.getInstance().isGsmrNetType()) {
			pageSize = 20;// GSM-R网络分页
		}
		int currentPage = 1;// 起始页
		boolean isSuccess = true; // 是否获取成功
        List<ZcPsrBean> arrayList = new ArrayList<ZcPsrBean>();
		// isSuccess turns false only through the exception path. Success and "no records" leave
		// through returns, so the loop fetches pages until the last one or a failure.
		while (isSuccess) {
			String psrDownloadString = queryStringDB(currentPage, pageSize);
			try {
				ZcService zcService = new ZcService();
				RpcResponse rpcResponse = zcService.univers_command_query(15, psrDownloadString, "0", "V2.002.00");
				List<Object> reslist = makeResListWithCode(rpcResponse);
				// Any code other than "0", including the "3" that makes ResListWithCode gives for
				// an empty reply, ends the download without saving pages already gathered.
				if (reslist.get(0).toString().equals("0")) { // 0:成功 报文分包下载、数据打包存储
					List<ZcPsrBean> psrbeanlist = (List<ZcPsrBean>) reslist.get(1);
					ZcPsrBean zcPsrBean = psrbeanlist.get(0);
					String retInfo = zcPsrBean.getRetInfo();
					arrayList.addAll(psrbeanlist);
                    // The first '#' field of the first record's retInfo is the total page count.
                    String[] split = retInfo.split("#");
                    int totalPage = Integer.parseInt(split[0]);
                    // Progress percentage for the log. Example: page 2 of 5 gives 2 * 100.0 / 5 =
                    // 40.
                    int i = (int) (currentPage * 100.0 / (double) Integer.parseInt(split[0]));
                    LogUtil.i(TAG, "updatePSRData: 正在更新PSR数据(" + i + "%)");
                    currentPage++;
                    // After the last page, all gathered records are saved at once, the station
                    // state is stored with time, and EventStopTask is posted. An exception before
                    // this point discards the gathered pages and stores no state.
                    if (currentPage > totalPage) {
                        DBUtil.saveZcPsrBean1(arrayList, "", "");
                        LogUtil.i(TAG, "更新PSR数据成功");
                        PreferenceUtils.getInstance().addStationAutoDownloadState(stopTimeBean, time);
                        EventBus.getDefault().post(new EventStopTask());
                        return;
                    }
				} else {
					LogUtil.i(TAG, "没有查到满足条件的PSR记录");
					return;
				}
			} catch (Exception e) {
				LogUtil.i(TAG, "更新PSR数据失败" + e.getMessage());
				e.printStackTrace();
				isSuccess = false;
			}
		}
	}

	/**
	 * 处理GPRS或GSM_R网络分包下载返回的数据
	 */
	public List<Object> makeResListWithCode(RpcResponse response) {
		// Index 0 holds the first record's return code as a string, and index 1 holds the full
		// parsed list. A null or empty parse yields only "3", so callers must read index 1 only
		// after index 0 equals "0".
		String str = response.getResponseBody().toString();
		List<ZcPsrBean> parseArray = JSON.parseArray(str, ZcPsrBean.class);
		List<Object> list = new ArrayList<Object>();
		if (parseArray != null && parseArray.size() > 0) {
			ZcPsrBean zcPsrBean = parseArray.get(0);
			int retCode = zcPsrBean.getRetCode();
			list.add(String.valueOf(retCode));
			list.add(parseArray);
		} else {
			list.add("3");
		}
		return list;
	}

	/**
	 * 截获数据库里psr下载请求数据的字段值
	 */
	public String queryStringDB(int currentPage, int pageSize) {
		// Builds 16 tab-separated fields: "3", train code at 5, station code at 7, digits-only
		// start date at 10, page at 14, page size at 15 and the operator constant last, with no
		// trailing tab; the rest are empty. Example: page 2 with size 20 puts "2" and "20" in
		// fields 14 and 15.
		StringBuilder queryStringBuilder = new StringBuilder();
		queryStringBuilder.append("3" + "\t");
		queryStringBuilder.append("" + "\t");
		queryStringBuilder.append("" + "\t");
		queryStringBuilder.append("" + "\t");
		queryStringBuilder.append(PreferenceUtils.getInstance().getTrainCode() + "\t");
		queryStringBuilder.append("" + "\t");
		queryStringBuilder.append(stationCode + "\t");
		queryStringBuilder.append("" + "\t");
		queryStringBuilder.append("" + "\t");
		queryStringBuilder.append(PreferenceUtils.getInstance().getStartDate().replace("-", "") + "\t");
		queryStringBuilder.append("" + "\t");
		queryStringBuilder.append("" + "\t");
		queryStringBuilder.append("" + "\t");
		queryStringBuilder.append(currentPage + "\t");
		queryStringBuilder.append(pageSize + "\t");
		queryStringBuilder.append(ZcPsrUtils.PSR_OPERATER_MSG_WITHOUT_NAME);
		return queryStringBuilder.toString();
	}

	private void initNotifiManager() {
		// Builds a notification object with the app icon, ticker text, default sound and
		// auto-cancel, held in mNotification.
		mNotification = new Notification();
		mNotification.icon = R.drawable.ic_kyzc;
		mNotification.tickerText = "站车通知";
		mNotification.defaults |= Notification.DEFAULT_SOUND;
		mNotification.flags = Notification.FLAG_AUTO_CANCEL;
	}

	private void showNotificationDZTX(String str) {
		String CHANNEL_ID = "default_notification_channel_id";
		// The builder names a channel id; on Android 8.0 and later, a channel with that id is
		// created below before posting.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
				.setSmallIcon(R.drawable.ic_kyzc)
				.setContentTitle(str);

		// Tapping the notification broadcasts to NotificationBroadCastReceiver instead of opening
		// an activity.
		Intent intent = new Intent(this, NotificationBroadCastReceiver.class);//发送广播的方式
		PendingIntent penddingIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
		builder.setContentIntent(penddingIntent);
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = builder.build();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//android8.0需要做适配

			String CHANNEL_NAME = "Channel human readable title";
			NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
			mNotificationManager.createNotificationChannel(channel);
		}
		// Id 1 is reused, so each new alert replaces the previous one. startForeground with the
		// same notification also makes this a foreground service.
		mNotificationManager.notify(1, notification);
		startForeground(1, notification);
		playFromRawFile();
	}

	private MediaPlayer player;

	public PollingService() {
	}

	@Override
	public IBinder onBind(Intent arg0) {
		// Returns null, so the service can only be started, not bound.
		return null;
	}

	private void polling() {
		try {
			// KPUtil.getData is called only when Main2Activity.isShowKYGL is set and a user id is
			// stored.
			if (Main2Activity.isShowKYGL && !TextUtils.isEmpty(PreferenceUtils.getInstance().getUserId())) {
				KPUtil.getData(PollingService.this);
			}

			User user = SharedPCache.getInstance().readLoginUser_init();
			if (user == null || !user.isLogin()) {
				return;
			}

			// A null list throws and lands in the catch at the end, just as an empty list returns
			// early.
			List<StopTimeBean> stopTimes = DBUtil.queryAllStopTimes();
			if (stopTimes.size() <= 0) {
				return;
			}
			// The stop after the current one is checked; at the last stop the index stays put.
			// Example: six stops, current 2 gives 3, and current 5 stays 5.
			int currentStop = TrainUtil.getCurrentStop1(stopTimes);

			if (currentStop == stopTimes.size()-1) {
				currentStop = stopTimes.size() - 1;
			} else {
				currentStop = currentStop + 1;
			}

			List<SeatAreaBean> strSeattypeList = DBUtil.querySeatTypeCoachnoAll(stopTimes.get(currentStop).getStationNo());
            StopTimeBean stopTimeBean = stopTimes.get(currentStop);
            String startDate = stopTimeBean.getStartTraindate();
            String arrivetime = stopTimeBean.getArriveTime();
			// A delay over 10 minutes is added to the date and arrival time, and the last four
			// characters of the result become the new arrival time.
			if (wandian > 10) {
				String delayed = TimeUtil.adjustTime(startDate + arrivetime, wandian);
				arrivetime = delayed.substring(delayed.length() - 4);
			}

            int adjustTime = stopTimeBean.getAdjustTime();
            // The stop's own adjustment is applied on top of any delay; if it fails, the earlier
            // arrival time is kept.
            if (adjustTime != 0) {
                try {
                    String time = TimeUtil.adjustTime(startDate + arrivetime, adjustTime);
					arrivetime = time.substring(time.length() - 4);
                } catch (Exception ex) {
                    //ignore
                }
            }
            String dayDiv = stopTimeBean.getDayDifference();

			boolean differenceFlag;
			//高度城际
			boolean isgdc = TrainUtil.isGDC(user.getTrainCode());
			// A stored startbefore of 0 selects a default window; any other value replaces that
			// default.
			int startbefore = FinalKit.fetchInt("startbefore");
			// When TrainUtil.isGDC holds, the seat types are concatenated. Any "I" or "J" gives a
			// default of 30 minutes, and otherwise 5. Trains where isGDC is false use 30.
			if (isgdc) {
				String seattype = "";
				List list = DBUtil.queryTrainSeatSumBySeattype();
				for (int i = 0; i < list.size(); i++) {
					Object stype = ((Map) list.get(i)).get("seattype");
					seattype = seattype + stype;
				}
				if (seattype.contains("I") || seattype.contains("J")) {
					if (startbefore == 0) {
						differenceFlag = TrainUtil.TimeDifferenceStation(startDate, arrivetime, dayDiv, 30);
					} else {
						differenceFlag = TrainUtil.TimeDifferenceStation(startDate, arrivetime, dayDiv, startbefore);
					}
				} else {
					if (startbefore == 0) {
						differenceFlag = TrainUtil.TimeDifferenceStation(startDate, arrivetime, dayDiv, 5);
					} else {
						differenceFlag = TrainUtil.TimeDifferenceStation(startDate, arrivetime, dayDiv, startbefore);
					}
				}
			} else {
				if (startbefore == 0) {
					differenceFlag = TrainUtil.TimeDifferenceStation(startDate, arrivetime, dayDiv, 30);
				} else {
					differenceFlag = TrainUtil.TimeDifferenceStation(startDate, arrivetime, dayDiv, startbefore);
				}
			}
			if (differenceFlag) {
				String typename = FinalKit.fetchString("onseat_typename");
				String stationName = stopTimeBean.getStationName();
				// Posts only while isClicked is false, the seat list is non-null and an onseat
				// type name is stored, then remembers the station.
				if (!isClicked && strSeattypeList != null && !TextUtils.isEmpty(typename)) {
                    showNotificationDZTX("前方到站：" + stopTimeBean.getStationName() + "\n请点击查看详细信息");
                    mLastNotifyStation = stopTimeBean.getStationName();
                }
                // When the upcoming stop differs from the last notified one, isClicked is cleared
                // so the next pass can notify. Example: notified A, clicked, now approaching B, so
                // the flag resets.
                if (!stationName.equals(mLastNotifyStation)) {
                    isClicked = false;
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * Delivered on a background thread; the stored value is read by the next polling pass.
	 */
	@Subscribe(threadMode=ThreadMode.BACKGROUND)
	public void refreshTable(WanDianEvent event) {
		wandian = event.getWandian();
	}

	/**
	 * onDestroy函数在PollingService不再使用时,将被回调
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
        // Unregisters first so no event arrives during teardown. shutdownNow interrupts running
        // jobs on both executors, and the player is released.
        EventBus.getDefault().unregister(this);
		if (executorService != null) {
			executorService.shutdownNow();
		}
		if (service != null) {
			service.shutdownNow();
		}
		if (player != null) {
			player.release();
			player = null;
		}
		LogUtil.i(TAG, "轮询服务销毁了");
	}

	/**
	 * Plays on a new thread. The player is created once and reused, and the listener restarts
	 * playback once, so each call sounds at most twice.
	 */
	private void playFromRawFile() {
		Runnable runnable = new Runnable() {
			public void run() {
				try {
					if (player == null) {
						player = MediaPlayer.create(PollingService.this, R.raw.ts_short);
                    }
					player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							if (soundCount == 0) {
								try {
									mp.start();
									soundCount++;
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					});
					// If the sound is already playing, neither soundCount nor playback is reset.
					if (!player.isPlaying()) {
						soundCount = 0;
						player.start();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};

		Thread thread = new Thread(runnable);
		thread.start();
	}

	/**
	 * 上传数据
	 */
    private void uploadData(final boolean isUpdate) {
        if (gson == null) {
            // Built on first use; serializes null fields and omits every field named "id" at any
            // depth.
            gson = new GsonBuilder()
                    .serializeNulls()
                    .setExclusionStrategies(new ExclusionStrategy() {
                        @Override
                        public boolean shouldSkipField(FieldAttributes f) {
                            return f.getName().equals("id");
                        }
                        @Override
                        public boolean shouldSkipClass(Class<?> clazz) {
                            return false;
                        }
                    })
                    .create();
		}
        // Pending records are fetched with an empty filter and serialized to JSON on the calling
        // thread before any upload task runs.
        final List<SeatCheckBean> checkBeanList = DBUtil.queryAllDiningSeatCheckBean("");
        final int size = checkBeanList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                final String check = gson.toJson(checkBeanList.get(i));
                LogUtil.i(TAG, "uploadData: " + checkBeanList.get(i).getCoachNo());
                final int finalI = i;
                // One task per record on the five-thread pool, so up to five uploads run at once
                // and may finish in any order.
                executorService.execute(new Runnable() {
                    public void run() {
                        try {
                            ZcService zcService = new ZcService();
                            // Sent as UTF-8 bytes. On success, flag2 becomes "200" and the record
                            // is updated with "1". Any exception skips the record silently.
                            RpcResponse rpcResponse = zcService.web_exec(12, check.getBytes("UTF-8"), HTTP_METHODNAME_POST, "V2.002.00");
                            if (rpcResponse.getRetcode() == 0) {
                                checkBeanList.get(finalI).setFlag2("200");
                                DBUtil.updateSeatCheckBean(checkBeanList.get(finalI), "1");
                            }
                            // The follow-up download is started by the task holding the last
                            // index, which may finish before the others, and only when no
                            // records remain pending.
                            if (finalI == size - 1 && isUpdate) {
                                List<SeatCheckBean> pending = DBUtil.queryAllDiningSeatCheckBean("");
                                if (pending == null || pending.isEmpty()) {
                                    autoDownloadSeatCheck();
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }
        } else {
            LogUtil.i(TAG, " uploadData: 暂无数据上传");
        }
    }

	/**
	 * 自动下载座位占用信息
	 */
	private int pageNum = 2000;         //每次获取的页码长度
	/**
	 * Page currently requested; reset to 1 at the start of each download and shared by the
	 * download task.
	 */
	private int pageCount;
	/**
	 * Reset to 1, then overwritten from each response, so the loop follows the server's page
	 * count.
	 */
	private int totalPage;
	/**
	 * Pending local seat-check records are uploaded first, and the download runs only when none
	 * are pending. Records still pending after the upload defer the download to a later start.
	 */
	private void autoDownloadSeatCheck() {
		List<SeatCheckBean> arrayList = DBUtil.queryAllDiningSeatCheckBean("");
		if (arrayList != null && arrayList.size() > 0){
			uploadData(true);
		} else {
			pageCount = 1;
			totalPage = 1;
			executorService.execute(new Runnable() {
				@Override
				public void run() {
					User user = SharedPCache.getInstance().readLoginUser_init();
					if (user == null || !user.isLogin()) {
						return;
					}
					JSONObject jsonObject = new JSONObject(true);
					String json;
					try {
						List<SeatCheckBean> arrayList = new ArrayList<>();
						// Runs while pageCount <= totalPage. Example: if the first reply reports
						// totalPage 3, pages 1, 2 and 3 are fetched.
						while(pageCount < totalPage+1) {
							jsonObject.put("trainNo", user.getTrainNo());
							jsonObject.put("trainDate", user.getStartDate());
							jsonObject.put("arriveStation", "");
							jsonObject.put("coachNo", "");
							jsonObject.put("pageCount", pageCount);
							jsonObject.put("pageNum", pageNum);
							json = jsonObject.toString();
							JSONArray jsonArray2 = new JSONArray();
							ZcService zcService = new ZcService();
							// Sent as GB2312 bytes, while uploads use UTF-8.
							RpcResponse rpcResponse = zcService.web_exec(TRANS_TYPE_DOWNLOAD, json.getBytes("GB2312"), HTTP_METHODNAME_POST, "V2.002.00");
							JSONArray jsonArray = JSONArray.parseArray(rpcResponse.getResponseBody().toString());
							int length = jsonArray.size();
							if (length > 0) {
								for (int i = 0; i < length; i++) {
									JSONObject jsonObject1 = jsonArray.getJSONObject(i);
									// Backslashes are removed before the inner JSON is parsed; its
									// "data" field holds records separated by ';'.
									String dataString = jsonObject1.getString("data").replace("\\", "");
									JSONObject jsonObject2 = JSONObject.parseObject(dataString);
									String data = jsonObject2.getString("data");
									totalPage = jsonObject2.getInteger("totalPage");
									String[] strArrPSR = data.split(";");
									LogUtil.i("seat_check_strArrPSR ", "run: " + strArrPSR.length);
									for (int ii = 0; ii < strArrPSR.length; ii++) {
										// The split limit keeps any extra commas in the last
										// field. Rows with fewer fields than the key list are
										// skipped.
										String[] psrData = strArrPSR[ii].split(",", DataFormat.CMD_UNIVERS_KY15_SEATCHECK.length);
										if (psrData == null || psrData.length < DataFormat.CMD_UNIVERS_KY15_SEATCHECK.length) {
											continue;
										}
										JSONObject jsonObject3 = new JSONObject();
										// Fields are mapped to key names by position, trimmed,
										// then converted to SeatCheckBean objects.
										for (int j = 0; j < DataFormat.CMD_UNIVERS_KY15_SEATCHECK.length; j++) {
											jsonObject3.put(DataFormat.CMD_UNIVERS_KY15_SEATCHECK[j], psrData[j].trim());
										}
										jsonArray2.add(jsonObject3);
									}
								}
								LogUtil.i("seat_check_download ", "run: json " + jsonArray2.size() + "  " + totalPage + "  " + pageCount);
								LogUtil.i("seat_check_totalPage ", "run: " + totalPage + "  " + pageCount);
								String jsonArrayString2 = jsonArray2.toJSONString();
								List<SeatCheckBean> seatCheckBeans = JSON.parseArray(jsonArrayString2, SeatCheckBean.class);
								int size = seatCheckBeans.size();
								for (int i = 0; i < size; i++) {
									// Downloaded records get flag2 "200", the same mark a
									// successful upload sets.
									seatCheckBeans.get(i).setFlag2("200");
								}
								arrayList.addAll(seatCheckBeans);
							}
							// Advances even when a page is empty, so an empty reply cannot stall
							// the loop.
							pageCount++;
                    	}
						// Holds whenever the loop ends normally. All pages are saved together; an
						// exception on any page discards them all.
						if (pageCount > totalPage) {
							DBUtil.saveSeatAllCheck("", arrayList);
							// After saving, SeatCheckDownloadUtil adds custom seats and then
							// dining seats for the stored coach number.
							SeatCheckDownloadUtil.getSingleInstance().addCustomSeat("");
							String coachnoNo = FinalKit.fetchString("coachnoNo");
							SeatCheckDownloadUtil.getSingleInstance().addDingSeat(coachnoNo, "");
							LogUtil.i(TAG, "autoDownloadSeatCheck: download success");
						}
					} catch (Exception e) {
						Log.e(TAG, "autoDownloadSeatCheck: download failed " + e.getMessage());
					}
				}
			});
		}
	}
}
