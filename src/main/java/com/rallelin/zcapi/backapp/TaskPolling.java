/*
 * Rebuilds per-stop download timers on restart from the init4 progress map, skipping the terminal
 * stop. Finished file types have their stored data restored, and only pending ones are scheduled.
 */
package com.rallelin.zcapi.backapp;

import com.rallelin.register.bus.Table;
import com.rallelin.zcapi.Train;
import com.rallelin.zcapi.filetask.timer.AbstractTimer;
import com.rallelin.zcapi.filetask.timer.GetTimerBm;
import com.rallelin.zcrpc.common.ICallback.IFileCallbackTask;
import com.rallelin.zcrpc.task.param.InterfaceParam.IStopTime;

import java.util.List;
import java.util.Map;

/**
 * @className com.rallelin.zcapi.backapp.TaskPolling
 */
public class TaskPolling extends BackState {

    public TaskPolling(Train train) {
        super(train);
    }


    /**
     * 检测停靠站与init4进度表后  按进度表更新各停靠站任务
     */
    @Override
    void backStationUpdate() {
        // Without a consistent progress map, nothing is rebuilt and no timers are linked.
        if(!checkStopTimeAndInit4()) return;

        // 当前系统生成的停靠站集合
        List<IStopTime> sl = getTrain().getStopTimes();

        // file-back-all 返回的各停靠站文件数据
        Map<String, Object> fu = (Map<String, Object>) Table.callData(
                "rpc-train_info", FILE_BACK_ALL, sl, getMapInit4());

        for (int i = 0; i < sl.size() - 1; i++) {
            //不处理去向站
            IStopTime st = sl.get(i);
            // Progress is looked up by telecode, while the cached file data for the stop is looked
            // up by stop key.
            updateTask(st, getMapInit4().get( st.getTeleCode()),  (Map<String, Object>)fu.get( st.keyString() ));
        }
        setNextTimer();
    }


    @Override
    public void addTask(IStopTime st) {
        LOGGER.info("addTask:"+st.getName());

        // A fresh stop gets its full task list, with nothing filtered.
        AbstractTimer atm = new GetTimerBm(getTrain(), st);
        atm.initAddFileTask( atm.fileTaskList() );
        getTrain().getDownloadTimer().add(atm);
    }


    @Override
    public void updateTask(IStopTime st, List<Integer> init4, Map<String, Object> fu) {
        AbstractTimer atm = new GetTimerBm(getTrain(), st);
        List<IFileCallbackTask> ctl = onloadTaskByInit4(init4, fu, st, atm.fileTaskList());
        // When every file type is already downloaded, the timer is marked as run and the stop is
        // recorded as the train's current stop. It is still added with an empty task list, so
        // setNextTimer links it to its neighbours.
        if(ctl.size() == 0 ){
            atm.setRun_status(true); // 无待下载任务
            // 当前停靠站任务全部执行结束
            getTrain().setConcurStopTime(st);
        }
        atm.initAddFileTask(ctl);
        getTrain().getDownloadTimer().add(atm);
    }

}
