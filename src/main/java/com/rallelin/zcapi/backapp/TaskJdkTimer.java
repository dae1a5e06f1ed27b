/*
 * Drives the background update for a train's stops with one java.util.Timer per stop.
 * backStationUpdate walks the stops: one whose download time is still ahead gets a timer stored in
 * the train's timer map under a number-name-time key, and one already past it is downloaded at
 * once with only the services chosen for its tele code. A fired timer runs four file downloads for
 * its stop, then removes its own map entry by the same key and cancels itself.
 */
package com.rallelin.zcapi.backapp;

import com.rallelin.utils.DateHelper;
import com.rallelin.zcapi.LoginUser;
import com.rallelin.zcapi.Train;
import com.rallelin.zcapi.filetask.DbGsInfo;
import com.rallelin.zcapi.filetask.DbPassInfo;
import com.rallelin.zcapi.filetask.DbSeatArea;
import com.rallelin.zcapi.filetask.DbeTicket;
import com.rallelin.zcapi.model.StopTime;
import com.rallelin.zcrpc.model.Station;
import com.rallelin.zcrpc.udpClient.IFileTask;

import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TaskJdkTimer extends BackState
{

    public TaskJdkTimer(Train train)
    {
        super(train);
    }

    /**
     * 准实时更新逻辑：
     * 下载时间未到的经停站放入timer，已过的立即更新
     */
    @Override
    void backStationUpdate()
    {
        if (!checkStation()) return;
        // 遍历更新
        List<StopTime> stList = getTrain().getStopTimes();
        // The bound size() - 1 leaves out the last stop in the list.
        for (int i = 0; i < stList.size() - 1; i++) {

            StopTime st = stList.get(i);

            // 当前车站所选择的业务列表（null=未选择）
            List<Integer> checkIndex = (List<Integer>) getMapInit4().get(st.getTeleCode());
            // Milliseconds until the stop's download time, based on the login user's start date;
            // exactly zero still counts as not yet due.
            long timeC = DateHelper.getDownloadDate(LoginUser.getInstance().getUser().getStartDate(), st.getStartT(), st.getDayDiff()).getTime() - System.currentTimeMillis();
            if (timeC >= 0) {// 下载时间未到，创建定时器去执行
                addTask(st);
            } else {// 已过下载时间，执行updateTask更新逻辑
                updateTask(st, checkIndex);
            }
        }
    }

    @Override
    public void addTask(StopTime st)
    {
        // 执行当前会话经停主信息数据更新
        Timer timer = createTimerTask(LoginUser.getInstance().getUser().getStartDate(), this.getTrain().getTrainDir().createTrainNo(), st, "api-train");
        Date date = DateHelper.getDownloadDate(LoginUser.getInstance().getUser().getStartDate(), st.getStartT(), st.getDayDiff());
        // This key must match the one createTimerTask gives its task, so the finished task removes
        // this same entry.
        String mapKey = getTimerKey(st.getNo(), st.getName(), SDF.format(date));
        getTrain().getTimers().put(mapKey, timer);
    }

    String getTimerKey(String no, String name, String time) {
        return no + "-" + name + "-" + time;
    }

    // 创建定时任务
    Timer createTimerTask(final String startDate, final String trainNo,final StopTime st, String source) {

        // Only the source "api-train" creates a timer; any other value, null included, returns
        // null without scheduling.
        if (source == null || !source.equals("api-train")) return null;
        // Each call creates its own Timer, and so its own background thread, cancelled in the
        // task's finally block after one run.
        final Timer timer = new Timer();
        // 定时器执行的任务对象任务
        myTimerTask timeTask = new myTimerTask() {
            @Override
            public void run() {
                try {
                    initTask_update(startDate, trainNo,st);
                } finally {
                    // The map entry is removed and the one-shot timer thread ended once the
                    // downloads finish, even if initTask_update throws.
                    getTrain().getTimers().remove(getKey());
                    timer.cancel();
                }
            }
        };

        Date sTime = DateHelper.getDownloadDate(startDate, st.getStartT(), st.getDayDiff());
        timeTask.setKey(getTimerKey(st.getNo(), st.getName(), SDF.format(sTime)));
        // 在时间执行任务
        timer.schedule(timeTask, sTime);
        return timer;
    }

    // 当前经停主信息-文件下载
    public void initTask_update(String startDate, String trainNo,StopTime st)
    {
        getTrain().setConcurStopTime(st);
        // 参数信息
        Station station = new Station(trainNo,startDate,st.getNo(),st.getName(),st.getTeleCode(),Integer.valueOf(st.getDayDiff()));
        // The four downloads run in order, each caught separately so one failure does not stop
        // the rest.
        try {
            // Unlike updateTask, all four file types are downloaded whatever services were chosen
            // for the stop, each built without a callback argument.
            DbSeatArea downloadFile1 = new DbSeatArea();
            downloadFile1.downloadFile(LoginUser.getInstance().getTrainInfo(), trainNo, station);
        } catch (RuntimeException rte) {
            rte.printStackTrace();
        }
        try {
            DbPassInfo downloadFile2 = new DbPassInfo();
            downloadFile2.downloadFile(LoginUser.getInstance().getTrainInfo(), trainNo, station);
        } catch (RuntimeException rte) {
            rte.printStackTrace();
        }
        try {
            DbeTicket downloadFile3 = new DbeTicket();
            downloadFile3.downloadFile(LoginUser.getInstance().getTrainInfo(), trainNo, station);
        } catch (RuntimeException rte) {
            rte.printStackTrace();
        }
        try {
            DbGsInfo downloadFile4 = new DbGsInfo();
            downloadFile4.downloadFile(LoginUser.getInstance().getTrainInfo(), trainNo, station);
        } catch (RuntimeException rte) {
            rte.printStackTrace();
        }
    }


    /**
     * 已过下载时间，按当前车站所选业务立即下载
     */
    @Override
    void updateTask(StopTime st, List<Integer> checkIndex)
    {
        // Unlike initTask_update, the download set comes from onloadDownLoad_init for checkIndex,
        // and the Station uses the stop's own train number with the login user's start date.
        getTrain().setConcurStopTime(st);
        // 1.任务集列表，检查当前任务集
        List<IFileTask> fileTaskList = onloadDownLoad_init(checkIndex, st);

        // 参数信息
        Station station = new Station(st.getTrainNo(),LoginUser.getInstance().getUser().getStartDate(),st.getNo(),st.getName(),st.getTeleCode(),Integer.valueOf(st.getDayDiff()));
        // 2.任务执行逻辑
        for (int i = 0; i < fileTaskList.size(); i++) {
            // Tasks run in list order; a RuntimeException is printed and the next task still runs.
            IFileTask downLoadFile = fileTaskList.get(i);
            try{
                downLoadFile.downloadFile(LoginUser.getInstance().getTrainInfo(), st.getTrainNo(), station);
            } catch (RuntimeException rte) {
                rte.printStackTrace();
            }
        }
    }


    /**
     * Timer task that carries its map key so run can remove the matching entry; as an inner class
     * its run can reach getTrain.
     */
    public abstract class myTimerTask extends TimerTask
    {
        private String key;

        public String getKey()
        {
            return key;
        }

        public void setKey(String key)
        {
            this.key = key;
        }

    }


}
