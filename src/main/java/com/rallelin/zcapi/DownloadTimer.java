/*
 * Schedules and runs the file downloads for one train stop. Each instance computes a due time from
 * the start date, the stop's start time, its day offset and an adjustment mode, and once that time
 * is due calls downloadFile on each of its IFileTask entries that has no progress yet. The tasks
 * report back through one shared TaskCallbackDl: onRespone counts them in overNum, and
 * nextTimeTask reruns this timer and can start the next timer in the chain.
 */
package com.rallelin.zcapi;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcapi.filetask.DbGsInfo;
import com.rallelin.zcapi.filetask.DbPassInfo;
import com.rallelin.zcapi.filetask.DbSeatArea;
import com.rallelin.zcapi.filetask.DbeTicket;
import com.rallelin.zcapi.model.StopTime;
import com.rallelin.zcrpc.model.Station;
import com.rallelin.zcrpc.udpClient.IFileTask;
import com.rallelin.zcrpc.udpClient.TaskCallbackDl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/***
 * 1、定时器设置
 * 2、定时器状态
 * 3、定时器运算触发,时间计算
 * 4、文件下载是否成功；实例化对应的 下载类
 * 5、下载文件
 *
 */
public class DownloadTimer {
    static ILogUtils LOGGER = LogFactory.getLogger(DownloadTimer.class);
    /**
     * Per-instance formatter used both to parse startDate+startT as one instant and, in
     * getTaskDetail, to cut HHmm from characters 8 to 12.
     */
    SimpleDateFormat SDF = new SimpleDateFormat("yyyyMMddHHmm");
    static final long DEFAULTTIME = 300000; //5分钟 300000
    public final static int STATUS_1 = 1;
    public final static int STATUS_2 = 2;
    public final static int STATUS_3 = 3;

    private StopTime st; // 一条经停主信息
    private String startDate; //车次开始下载时间
    private String taskName; //定时器名称信息

    /**
     * Selects the branch in adjustTimeL; any value other than 1, 2 or 3 gives an offset of 0,
     * dropping the day offset as well.
     */
    private int status = STATUS_1;//下载时间调整方式，默认 1
    private int times = 0; //调整的分钟数
    /**
     * Set only by runTimerTask; once true, isStartRun returns false and runTimerTask does no more
     * work.
     */
    private boolean run_status=false;//是否执行完毕

    private TaskCallbackDl callback; // 定时器启动后，内部进行下载文件回调

    private DownloadTimer nextTimer; //下一个定时器
    private int overNum =0; //已经完成的

    private List<IFileTask> listTasks  = new ArrayList<>();; //需要下载解析的文件任务
    private Train train; //获取车次经停所有信息
    // 构造器
    public DownloadTimer(StopTime st, String startDate){
        this.train =Train.getInstance("train");
        this.st = st;
        this.startDate = startDate;
        this.taskName = createTaskName(startDate);

        // 1、监听子任务情况，通知父任务
        callback = new TaskCallbackDl() {
            @Override
            public void onRespone(String method,String msg, Object ... args) {
                overNum++;
            }

            @Override
            public void nextTimeTask(String method,String msg, Object ... args) {
                // Reruns this timer so tasks still without progress are tried again; it returns
                // false at once when not due or already finished.
                runTimerTask();
                // 如果是自己最后一个子任务，触发下一个定时器启动
                if(overNum >=listTasks.size()-1){
                    if(nextTimer!=null){
                        nextTimer.runTimerTask();//已有启动，后续不会再触发
                    }
                }
            }
        };
    }

    // 车次-日期-站序-站车代码-站名-dayDiff-开车时间
    // 05036-20210310-2-ALB-阿拉尔-1-12:30
    String createTaskName(String date){
        String taskName =this.st.getTrainNo()+"-"+this.startDate+"-"+st.getNo()+"-"+st.getTeleCode()+"-"+st.getName()+"-"
                        +st.getDayDiff()+"-"+st.getStartT();
        return taskName;
    }


    // 站序-站车代码-站名-预计时间(HHmm)-状态-总任务-已完成
    // 1-FZS-广州-1112-false-1-0
    public String getTaskDetail(){
        // The due time formatted as yyyyMMddHHmm keeps characters 8 to 12, e.g. 202103101107 gives
        // 1107.
        String taskDetail = st.getNo()+"-" +st.getTeleCode() +"-" +st.getName()+"-"
                + SDF.format(getTaskRunTime(this.startDate,this.st.getStartT(),this.st.getDayDiff())).substring(8,12) +"-"
                + this.run_status +"-" +listTasks.size()+"-"+overNum;
        return taskDetail;
    }

    public StopTime getSt() {
        return st;
    }

    public void setSt(StopTime st) {
        this.st = st;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public boolean isRun_status() {
        return run_status;
    }

    public void setRun_status(boolean run_status) {
        this.run_status = run_status;
    }

    public List<IFileTask> getListTasks() {
        return listTasks;
    }

    public int getOverNum() {
        return overNum;
    }

    public void setOverNum(int overNum) {
        this.overNum = overNum;
    }

    public DownloadTimer setNextTimer(DownloadTimer nextTimer) {
        this.nextTimer = nextTimer;
        return this;
    }

    long adjustTimeL(String days){
        // 根据status计算相对开车日的偏移毫秒数，其它状态返回 0
        long adjustTime =0;
        long day =Long.parseLong(days)*86400000;
        switch (status){
            // For days "1": status 1 gives 86400000 - 300000 = 86100000; status 2 with times 10
            // gives 86700000; status 3 with times 10 gives 85500000. A non-numeric days string
            // throws NumberFormatException.
            case 1:
                // 提前5分钟
                adjustTime = day - DEFAULTTIME;
                break;
            case 2:
                // 提前5分钟后再延后times分钟
                adjustTime = day - DEFAULTTIME + getTimes()*60000;
                break;
            case 3:
                // 提前5分钟后再提前times分钟
                adjustTime = day - DEFAULTTIME - getTimes()*60000;
                break;
        }

        return adjustTime ;
    }


    // 计算任务启动的时间，根据status和times动态调整
    Date getTaskRunTime(String startDate,String startT,String dayDiff){
        // 日期格式不正确时返回 0 毫秒对应的时间
        long t=0;
        try {
            t = SDF.parse(startDate+startT).getTime()+ adjustTimeL(dayDiff);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // When parsing fails t stays 0, so the due time lies in the past and isStartRun reports
        // the timer as due at once.
        Date needRunTime = new Date(t) ;
        return needRunTime;
    }

    // 构建4个文件下载解析
    public DownloadTimer initAddFileTask(){
        // 静态固定数据 4
        listTasks.add(new DbSeatArea(callback));
        // These append to listTasks without clearing it, so a second call leaves eight entries,
        // all sharing one callback.
        listTasks.add(new DbPassInfo(callback));
        listTasks.add(new DbeTicket(callback));
        listTasks.add(new DbGsInfo(callback));
        return this;
    }

    // 任务加载
    public DownloadTimer initAddFileTask(List<IFileTask> list){

        // Replaces earlier tasks; with a null or empty list size equals num at 0, so the first due
        // run sets run_status true.
        listTasks.clear();
        if (list==null || list.size()==0) return this;
        // 每个任务监听
        for (IFileTask task : list) {
            task.onResponeTimer(callback);
            listTasks.add(task);
        }
        return this;
    }


    // 是否启动任务，如果当前时间超过定时时间并未执行也是启动
    public boolean isStartRun(){
        long taskRT =getTaskRunTime(this.startDate,this.st.getStartT(),this.st.getDayDiff()).getTime();
        boolean isAfterTime = System.currentTimeMillis() >= taskRT;
        return   (isAfterTime  && !this.run_status);
    }

    // 启动当前任务
    public synchronized boolean runTimerTask(){

        // Reached from this timer's task callbacks and from the previous timer's callback, hence
        // synchronized.
        if(!this.isStartRun()) {
            return false;
        }
        // The Station takes its start date from LoginUser, not this.startDate; Integer.valueOf
        // throws if dayDiff is not numeric.
        Station station = new Station(st.getTrainNo(), LoginUser.getInstance().getUser().getStartDate(),st.getNo(),st.getName(),st.getTeleCode(),Integer.valueOf(st.getDayDiff()));

        // 任务开始下载文件
        int size = listTasks.size();
        int num =0; //当前已完成任务数量
        for(int i=0;i<size;i++){
            // A task with non-null progress is counted in num and skipped, not downloaded again.
            if(listTasks.get(i).getProgress()!=null) {// 是否已完成
                num ++;
                continue;
            }
            // 防止一次下载超时
            try{
                // A RuntimeException from one task is logged with its table and station name, and
                // the loop goes on.
                listTasks.get(i).downloadFile(LoginUser.getInstance().getTrainInfo(), st.getTrainNo(), station);
            }catch (RuntimeException e){
                String timerDLTaskTemplate = "[%s] %s err=%s";
                String info = String.format(timerDLTaskTemplate,listTasks.get(i).getTableName(),station.getName(), e.getMessage());
                LOGGER.error(info);
            }
            // sleepThread restores the interrupt flag, so an interrupt during the pause ends the
            // loop here.
            sleepThread(50L);
            if (Thread.currentThread().isInterrupted()) {
                break;
            }

        }
        // Tasks started in this pass are not counted; run_status turns true only on a pass where
        // all already had progress.
        if(size==num){// 全部下载完毕
           setRun_status(true);
        }
        //更改当前抓取的经停站
        train.setConcurStopTime(st);
        return true;
    }

    final void sleepThread(long time){
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            e.printStackTrace();
        }
    }

}
