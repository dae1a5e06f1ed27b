/*
 * Timer for one stop that downloads four tables through DbSeatArea, DbPassInfo, DbeTicket and
 * DbGsInfo tasks, all sharing one callback. runTimerTask works once the stop's service start time
 * has come and until run_status is set. It downloads tasks that have no progress or timed-out
 * progress, and gives three tables an empty progress for stops after the login stop. The callback
 * counts responses in overNum. On each next-time event it reruns this timer, and once overNum
 * reaches the task count it also runs the next timer.
 */
package com.rallelin.zcapi.filetask.timer;

import com.rallelin.zcapi.Train;
import com.rallelin.zcapi.filetask.DbGsInfo;
import com.rallelin.zcapi.filetask.DbPassInfo;
import com.rallelin.zcapi.filetask.DbSeatArea;
import com.rallelin.zcapi.filetask.DbeTicket;
import com.rallelin.zcapi.model.AdjustInfo;
import com.rallelin.zcapi.model.StopTime;
import com.rallelin.zcrpc.common.ICallback.IFileCallbackTask;
import com.rallelin.zcrpc.common.ICallback.TaskCallbackDl;
import com.rallelin.zcrpc.model.BusinessException;
import com.rallelin.zcrpc.task.constant.ProgressState;
import com.rallelin.zcrpc.task.param.InterfaceParam.IStopTime;
import com.rallelin.zcrpc.task.progress.impl.IFileProgress;

import java.util.ArrayList;
import java.util.List;

public class GetTimerBm extends AbstractTimer {
    public GetTimerBm(Train train,IStopTime stopTime) {
        super(train, stopTime);
        // Built in the constructor, so the callback already exists when fileTaskList passes it to
        // each task.
        callback = new TaskCallbackDl() {
            @Override
            public void onRespone(String tableName, String msg, Object... obj){
                overNum ++;
            }
            @Override
            public void nextTimeTask(String tableName, String msg, Object... obj){
                GetTimerBm.this.runTimerTask();
                // The next timer is run only after at least as many responses as there are tasks
                // have been counted.
                if(overNum >= listTasks.size() && nextTimer != null){
                    nextTimer.runTimerTask();
                }
            }
        };
    }

    @Override
    public List<IFileCallbackTask> fileTaskList() {
    	LOGGER.info("com.rallelin.zcapi.filetask.timer.GetTimerBm.fileTaskList");
        List<IFileCallbackTask> listTasks = new ArrayList<IFileCallbackTask>();

        listTasks.add(new DbSeatArea(train, callback));
        listTasks.add(new DbPassInfo(train, callback));
        listTasks.add(new DbeTicket(train, callback));
        listTasks.add(new DbGsInfo(train, callback));
        return listTasks;
    }

    public boolean isStartRun(){
        return isServiceStartTime() && !run_status;
    }

    /**
     * Synchronized, so a call made from the callback cannot overlap another call on this timer.
     */
    public synchronized boolean runTimerTask(){
        if (!isStartRun())
            return false;
        int listSize = listTasks.size();
        int count = 0;

        for (int k = 0; k < listSize; k++) {
            IFileCallbackTask task = listTasks.get(k);
            IFileProgress progress = task.getProgress();

            // For the three tables listed in checkTaskWithLoginStopTime, a stop after the login
            // stop gets an empty progress instead of a download and counts as done.
            if(progress == null &&  checkTaskWithLoginStopTime(task.getTableName())) {
                count ++;
                task.createEmptyProgress(stopTime);  //创建空进度

            } else  if (progress == null || progress.getStatus() == ProgressState._TIME_OUT.getStatus()) {
                try {
                    task.downloadFile(train.startTrain(), stopTime.getTrainNo(), stopTime);
                } catch (BusinessException busiException) {
                    LOGGER.error(busiException.getBusinessExceptionMessage().toString());
                } catch (RuntimeException ex) {
                    AdjustInfo adjust = train.getAdjust(stopTime);
                    // Characters 8 to 12 of the yyyyMMddHHmm string are the hour and minute of
                    // drivingTimeWithBefore5, which tag the log line.
                    String timeTag = SDF.format(stopTime.drivingTimeWithBefore5(adjust)).substring(8, 12);
                    String errMsg = String.format("[%s] %s err=%s", task.getTableName(), stopTime.getName() + "_" + timeTag, ex.getMessage());
                    LOGGER.error(errMsg);
                }
                sleepThread(50);
                // sleepThread restores the interrupt flag, so an interrupt during the pause ends
                // the loop.
                if (Thread.currentThread().isInterrupted()) {
                    break;
                }
            } else {
                count ++;
            }
        }

        if (listSize == count)
            setRun_status(true);
        // Runs on every call that passes the start check, whether or not all tasks are done.
        train.setConcurStopTime(stopTime);
        return true;
    }

    private final boolean checkTaskWithLoginStopTime(String tableName) throws RuntimeException
    {
        // Returns true only for these three tables, when a login stop exists and StopTime.compare
        // ranks this stop after it. A null login stop gives false.
        if(tableName.equals("eticket_seat") || tableName.equals("gs_info") || tableName.equals("update_seat_area") )
        {
            IStopTime loginStopTime = train.getLoginStopTime();
            if(loginStopTime == null)
                return  false;
            else if(StopTime.compare(stopTime, loginStopTime) > 0)
                return  true;
        }
        return false;
    }

    public String timerName()
    {
        return "TIMER-" + stopTime.keyString();
    }

    public String timerDetail(){
        AdjustInfo adjust = train.getAdjust(stopTime);
        return stopTime.getNo() + "-" + stopTime.getTeleCode() + "-" + stopTime.getName() + "-"
                + SDF.format(stopTime.drivingTimeWithBefore5(adjust)).substring(8, 12) + "-"
                + run_status + "-" + listTasks.size() + "-" + overNum;
    }
}
