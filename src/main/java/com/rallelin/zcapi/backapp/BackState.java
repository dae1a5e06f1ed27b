/*
 * Restores a train's download state after a silent restart. backOnloadTimerTask first checks
 * login, then reloads the train directory, stop times, seat capacity and seat area in that order.
 * When one of these four fails, that base task and every later one are queued again and the
 * sequence ends. Otherwise it merges cached adjustments, lets the subclass rebuild per-stop tasks
 * from the init4 progress map, and sets up real-name tasks. setNextTimer then links each download
 * timer to its neighbours in list order.
 */
package com.rallelin.zcapi.backapp;

import com.rallelin.VersionInfo;
import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.register.bus.Table;
import com.rallelin.zcapi.LoginUser;
import com.rallelin.zcapi.Train;
import com.rallelin.zcapi.filetask.DbSeatArea;
import com.rallelin.zcapi.filetask.DbStopTime;
import com.rallelin.zcapi.filetask.DbTrainDir;
import com.rallelin.zcapi.filetask.DbTrainSeat;
import com.rallelin.zcapi.filetask.timer.AbstractService;
import com.rallelin.zcapi.filetask.timer.AbstractTimer;
import com.rallelin.zcapi.filetask.timer.GetTimerBase;
import com.rallelin.zcapi.filetask.timer.RealName;
import com.rallelin.zcapi.model.AdjustInfo;
import com.rallelin.zcapi.model.StopTime;
import com.rallelin.zcrpc.common.BmType;
import com.rallelin.zcrpc.common.ICallback.IFileCallbackTask;
import com.rallelin.zcrpc.task.param.InterfaceParam.IStopTime;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 补充初始化算法  内部入口
 * 参数来源 : train.stopTimes  backdir  backsstm  backseat  backsarea取得
 * @className com.rallelin.zcapi.backapp.BackState
 */
public abstract class BackState {

    static ILogUtils LOGGER = LogFactory.getLogger(BackState.class);

    /** 下载异常文件表 */
    static final String FILE_BACK_ALL = "file-back-all";

    SimpleDateFormat SDF = new SimpleDateFormat("yyyyMMddHHmm");

    // 实例列车
    private Train train;

    private static final String SUFFIX_DOWNLOAD_INIT4   = "download_init4";
    /**
     * Filled by checkStopTimeAndInit4. TaskPolling looks entries up by stop telecode, and each
     * list holds one flag per file type, where 1 means already downloaded.
     */
    private              HashMap<String, List<Integer>> mapInit4 = new HashMap<>();


    public BackState(Train train) {
        this.train = train;
    }

    public Train getTrain() {
        return train;
    }

    public final HashMap<String, List<Integer>> getMapInit4() {
        return mapInit4;
    }

    /**
     * 基础表数据加载异常  重新加载
     */
    public final void backBaseDataByIndex(int line) {
        List<IFileCallbackTask> bptList = new ArrayList();

        GetTimerBase gtb = new GetTimerBase(getTrain(), StopTime.DEFAULT);
        List<IFileCallbackTask> allfl = gtb.fileTaskList();
        for (int i=line; i < allfl.size(); i++) {
            bptList.add(allfl.get( i ));
        }
        gtb.initAddFileTask(bptList);
        getTrain().getDownloadTimer().add(gtb);
    }



    /* --------------------------------------------------- init4 ---------------------------------------------------- */

    /**
     * init4 为列车各个停靠站文件下载状态统计表
     * @return 停靠站与进度表检测是否通过
     */
    final boolean checkStopTimeAndInit4(){
        // 停靠站
        List<IStopTime> sl = getTrain().getStopTimes();
        // Fewer than two stops is rejected as an invalid stop list.
        if(sl != null && sl.size()< 2){
            LOGGER.error("[系统重新加载车次停靠站更新信息异常,停靠站长度小于2]");
            return false;
        }

        // 进度表
        HashMap<String, List<Integer>> iv4 = (HashMap<String, List<Integer>>) Table.callData("rpc-train_info", SUFFIX_DOWNLOAD_INIT4, sl);
        if(iv4 == null || iv4.size()<1){
            LOGGER.error("[系统重新加载车次停靠站更新进度表信息异常,停靠站长度小于1]");
            return false;
        }

        // Requires one progress entry per stop, terminal included, before the map is used.
        if(sl.size() != iv4.size()){
            LOGGER.error("[系统重新加载车次停靠站更新进度表大小不符要求,停靠站长度!=进度表长度]" +
                    "{"+sl.size()+"!="+iv4.size()+"}");
            return false;
        }

        // init4  刷新
        getMapInit4().clear();
        getMapInit4().putAll( iv4 );
        return true;
    }


    /**
     * 根据init4 状态表  进行定时任务的新增 -- 过滤已经更新的bmtype
     * @param sl  当前停靠站的init4状态
     * @param fu 已下载文件的数据
     * @param st 当前停靠站
     * @param tl 停靠站的全部任务
     * @return 未下载的任务集
     */
    final List<IFileCallbackTask> onloadTaskByInit4(List<Integer> sl, Map<String, Object> fu, IStopTime st, List<IFileCallbackTask> tl){
        List<IFileCallbackTask> ctl = new ArrayList<>(  );

        // Index i in the status list, the file-type array and the task list names the same file
        // type, so all three must line up. With status [1,0], task 0 has its data restored from
        // the entry keyed by file type 0 and the stop key, and only task 1 is returned for
        // download.
        for (int i = 0; i < sl.size(); i++) {
            if(sl.get( i ) == 1){
                // 下载完毕
                Object o = fu.get(BmType.ST_BMARR[i] +"-"+ st.keyString());
                tl.get( i ).backBmDataState(st, o);
            }else{
                // 未下载
                ctl.add(tl.get( i ));
            }
        }
        return ctl;
    }

    final boolean backTrainDir() {
        // A non-null result from the database reload counts as success. Otherwise base tasks from
        // index 0 are queued again, and false ends the restore.
        if (new DbTrainDir(getTrain()).backBmDataState() != null){
            return true;
        }else{
            LOGGER.error("[系统重新加载车次目录信息异常]");
            backBaseDataByIndex( 0 ); // 车次目录
        }
        return false;
    }


    final boolean backStopTime() {
        if (new DbStopTime(getTrain()).backBmDataState() != null){
            return true;
        }else{
            LOGGER.error("[系统重新加载车次停靠站信息异常]");
            backBaseDataByIndex( 1 ); // 车次停靠站
        }
        return false;
    }

    final boolean backTrainSeat() {
        if (new DbTrainSeat(getTrain()).backBmDataState() != null){
            return true;
        }else{
            LOGGER.error("[系统重新加载车次定员信息异常]");
            backBaseDataByIndex( 2 ); // 车次定员
        }
        return false;
    }

    final boolean backWholeSeatarea() {
        if (new DbSeatArea(getTrain()).backBmDataState() != null){
            return true;
        }else{
            LOGGER.error("[系统重新加载车次席位预览信息异常]");
            backBaseDataByIndex( 3 ); // 席位预览
        }
        return false;
    }

    final boolean backLoginUser() {
        boolean b = LoginUser.isBackLoginUser(getTrain());
        if(!b) LOGGER.info("[车次未登乘,加载系统信息结束]");
        return b;
    }

    /**
     * 入口函数 : 静默重启获取基础数据入口
     */
    public final void backOnloadTimerTask() {
        // 基础数据
        // 0 是否登乘  1车次目录  2停靠站信息  3定员  4席位预览
        if(!backLoginUser()) return;
        // The order matches base task indexes 0 to 3 used by the retries. The first failure ends
        // the restore before adjustments or stop tasks are touched.
        if(!backTrainDir()) return;
        if(!backStopTime()) return;
        if(!backTrainSeat()) return;
        if(!backWholeSeatarea()) return;

        // 静默更新过程中调整了正晚点
        backStationAdjustInfo();
        // 停靠站更新
        backStationUpdate();
        // 实名制更新
        backStationRealName();
    }

    /**
     * 重新加载 调整的正晚点
     */
    public void backStationAdjustInfo() {
        // Runs only while the train is flagged as updating. closeUpdate is called only after
        // cached adjustments were actually merged, so an empty cache leaves the flag as it was.
        if(!getTrain().isUpdate()) return;

        Map<String, AdjustInfo> adjMap = (Map<String, AdjustInfo>) Table.callData(
                "rpc-train_cache", "adjust-back", getTrain().getStopTimes());
        if(adjMap == null || adjMap.size() == 0) return;
        // Cached entries replace local ones that have the same stop key.
        getTrain().getAdjusts().putAll(adjMap);
        getTrain().closeUpdate();
    }

    // 过滤停靠站实名制任务
    public void backStationRealName() {
        ConcurrentHashMap<IStopTime, AbstractService> map = getTrain().getRealNameTasks();
        RealName.initRealNameTasks(getTrain(), map, "table_realname", VersionInfo.defaultVer().getVerDate());
    }



    /* ---------------------------------------------------- polling ------------------------------------------------- */

    /**
     * 重新初始化任务定时polling 任务
     */
    public final void startOnloadTimerTask() {
        LOGGER.info("com.rallelin.zcapi.backapp.BackState.startOnloadTimerTask");

        List<IStopTime> list = getTrain().getStopTimes();
        // The terminal stop gets no timer, like the adjust and update loops that also stop one
        // short of the end.
        for (int i = 0; i < list.size()-1; i++) {
            IStopTime st  = list.get( i );
            // A new TaskPolling is created per stop only to reach addTask. Each one adds its timer
            // to the train's shared download timer list.
            new TaskPolling(getTrain()).addTask(st);
        }
        // Linking happens only after all timers are in the list, so every neighbour is known.
        setNextTimer();
    }

    /**
     * polling设置  为每个定时器设置前后相邻的定时器
     */
    public final void setNextTimer() {
        List<AbstractTimer> tList = getTrain().getDownloadTimer();

        final int tsize = tList.size();
        for (int i = 0; i < tsize; i++) {
            // The first timer gets null as previous and the last gets null as next. With three
            // timers, the middle one is linked to both others.
            AbstractTimer prev = (i - 1) >= 0 ? tList.get(i - 1) : null;
            AbstractTimer more = (i + 1) < tsize ? tList.get(i + 1) : null;
            tList.get(i).setNextTimer(prev, more);
        }
    }

    /**
     * 扩充表 : 当前列车 扩充 停靠站来源
     */
    abstract void backStationUpdate();

    public abstract void addTask(IStopTime st);

    abstract void updateTask(IStopTime st, List<Integer> ls, Map<String, Object> fu);

}
