/*
 * Base for per-stop download timers. Each timer holds a list of file callback tasks, links to the
 * timers before and after it, and a run_status flag that subclasses set once every task has
 * progress. Subclasses supply the task list, the start condition and runTimerTask.
 * isServiceStartTime checks the stop's start time against the train's adjustment for that stop.
 */
package com.rallelin.zcapi.filetask.timer;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcapi.Train;
import com.rallelin.zcapi.model.AdjustInfo;
import com.rallelin.zcrpc.common.ICallback.IFileCallbackTask;
import com.rallelin.zcrpc.common.ICallback.TaskCallbackDl;
import com.rallelin.zcrpc.task.param.InterfaceParam.IStopTime;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractTimer {
    static ILogUtils LOGGER = LogFactory.getLogger(AbstractTimer.class);

    List<IFileCallbackTask> listTasks; //文件下载任务队列

    AbstractTimer topTimer;
    AbstractTimer nextTimer;

    /**
     * Formats as yyyyMMddHHmm, so characters 8 to 12 of the result are the hour and minute, which
     * is how subclasses use it.
     */
    SimpleDateFormat SDF = new SimpleDateFormat("yyyyMMddHHmm");

    Train train;
    IStopTime stopTime;
    boolean run_status;

    TaskCallbackDl callback; //定时任务过程中回调
    /**
     * Counted up by a subclass callback as tasks respond.
     */
    int overNum = 0;

    public AbstractTimer(Train train,IStopTime stopTime) {
        listTasks = new ArrayList<IFileCallbackTask>();
        run_status = false;
        this.train = train;
        this.stopTime = stopTime;
    }

    public AbstractTimer topTimer(){
        return  topTimer;
    }
    /**
     * Sets both neighbour links at once. The first argument becomes topTimer and the second
     * becomes nextTimer.
     */
    public final AbstractTimer setNextTimer( AbstractTimer topTimer,AbstractTimer nextTimer){
        this.topTimer = topTimer;
        this.nextTimer = nextTimer;
        return this;
    }

    public IStopTime stopTime() {
        return stopTime;
    }

    public boolean isRun_status() {
        return run_status;
    }

    public void setRun_status(boolean run_status) {
        this.run_status = run_status;
    }

    /**
     * An interrupt is printed and the flag restored, so the caller can stop.
     */
    final void sleepThread(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Replaces the list contents rather than appending, so earlier tasks are dropped.
     */
    public final AbstractTimer initAddFileTask(List<IFileCallbackTask> list) {
        listTasks.clear();
        listTasks.addAll(list);
        return this;
    }

    public final boolean isServiceStartTime() {
        AdjustInfo adjust = train.getAdjust(stopTime);
        return stopTime.isServiceStartTime(adjust);
    }

    public abstract List<IFileCallbackTask> fileTaskList();

    public abstract boolean isStartRun();

    public abstract boolean runTimerTask();

    public abstract String timerName();

    public abstract String timerDetail();
}
