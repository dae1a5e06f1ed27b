/*
 * Timer that, after login, downloads four base tables in a fixed order: train direction, stop
 * times, train seats and seat areas. fileTaskList links each task to the next through setNextTask.
 * loginOnload loads that list and registers the timer with the train's download timers. Each
 * runTimerTask call starts only the first task that has no progress yet. run_status becomes true
 * once all four tasks have progress, and isStartRun then refuses further runs.
 */
package com.rallelin.zcapi.filetask.timer;

import com.rallelin.zcapi.LoginUser;
import com.rallelin.zcapi.Train;
import com.rallelin.zcapi.filetask.DbSeatArea;
import com.rallelin.zcapi.filetask.DbStopTime;
import com.rallelin.zcapi.filetask.DbTrainDir;
import com.rallelin.zcapi.filetask.DbTrainSeat;
import com.rallelin.zcrpc.common.ICallback.IFileCallbackTask;
import com.rallelin.zcrpc.task.param.InterfaceParam.IStopTime;
import com.rallelin.zcrpc.task.progress.impl.IFileProgress;

import java.util.ArrayList;
import java.util.List;

public class GetTimerBase extends  AbstractTimer {
    public GetTimerBase(Train train,IStopTime stopTime){
        super(train,stopTime);
    }

    public GetTimerBase loginOnload()
    {
        initAddFileTask(this.fileTaskList());
        train.getDownloadTimer().add(this);
        return  this;
    }

    @Override
    public List<IFileCallbackTask> fileTaskList(){
        List<IFileCallbackTask> listTasks = new ArrayList<IFileCallbackTask>();
        DbTrainDir dbTrainDir = new DbTrainDir(train);
        DbStopTime dbStopTime = new DbStopTime(train);
        DbTrainSeat dbTrainSeat = new DbTrainSeat(train);
        DbSeatArea dbDbSeatArea = new DbSeatArea(train);

        listTasks.add(dbTrainDir.setNextTask(dbStopTime));
        listTasks.add(dbStopTime.setNextTask(dbTrainSeat));
        listTasks.add(dbTrainSeat.setNextTask(dbDbSeatArea));
        listTasks.add(dbDbSeatArea);
        return  listTasks;
    }

    public boolean isStartRun()
    {
       return  LoginUser.isLogin() && !run_status;
    }

    public boolean runTimerTask()
    {

    	LOGGER.info("com.rallelin.zcapi.filetask.timer.GetTimerBase.runTimerTask");
        if (!isStartRun())
            return false;
        int listSize = listTasks.size();
        // One slot per task, set to 1 once that task has progress. It is sized for the four tasks
        // that fileTaskList builds.
        int [] values = new int[] {0,0,0,0};

        for (int k = 0; k < listSize; k++) {
            IFileCallbackTask task = listTasks.get(k);
            IFileProgress progress = task.getProgress();
            if (progress != null)
                values[k] = 1;
            else {
                // A download starts only when every earlier task has progress. Example: task 0 has
                // progress, so values is [1,0,0,0]. Task 1 has none and the sum 1 equals k 1, so
                // it downloads. Task 2 has none and the sum 1 differs from k 2, so the loop stops.
                if (addCount(values) != k)
                    break;
                try {
                	LOGGER.info("开始下载：" + listTasks.get(k).getTableName());
                    listTasks.get(k).downloadFile(train.startTrain(), null, null);
                } catch (RuntimeException ex) {
                    ex.printStackTrace();
                    String errMsg = String.format("[%s] err=%s", listTasks.get(k).getTableName(), ex.getMessage());
                    LOGGER.error(errMsg);
                }
            }
        }

        int count = addCount(values);
        if (listSize == count)
            setRun_status(true);
        // Returns true whenever the start check passed, even if no task finished.
        return true;
    }

    public String timerName() {
        return "TIMER-" + train.startTrain().getTrainString();
    }

    public String timerDetail() {
        return  timerName() + "-" + run_status + "-" + listTasks.size() + "-" + overNum;
    }

    private int addCount(int [] values) {
        int sumCount = 0;
        for (int item : values) {
            sumCount += item;
        }
        return sumCount;
    }
}
