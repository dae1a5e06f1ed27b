/*
 * Contract for a file download task that fetches a table's data either by key and file name or by
 * train information and station. In both forms a first call returns a response and follow-up calls
 * continue the transfer. The task also exposes its progress and table name, accepts a timer
 * callback, can be paused or stopped, and can write downloaded rows to a database.
 */
package com.rallelin.zcrpc.udpClient;

import com.rallelin.zcrpc.model.IFileProgress;
import com.rallelin.zcrpc.model.RpcResponse;
import com.rallelin.zcrpc.model.Station;
import com.rallelin.zcrpc.model.TrainInfo;

import java.util.List;

public interface IFileTask {
    public void onResponeTimer(TaskCallbackDl taskCallbackDl);

    public void nextDownloadFile(String tableName, String key, String fileName, Object... args) throws RuntimeException;

    public RpcResponse downloadFile(String tableName, String key, String fileName, Object... args) throws RuntimeException;

    public IFileProgress getProgress();

    public String getTableName();

    public void nextDownloadFile(TrainInfo trainInfo, String tableName, Station station, Object... args) throws RuntimeException;

    public RpcResponse downloadFile(TrainInfo trainInfo, String tableName, Station station, Object... args) throws RuntimeException;

    public void onPause(IFileProgress progress);

    public void onStop(IFileProgress progress);

    // 可直接对下载的文件进行落库操作insertDb
    public boolean insertDb(String tableName, String beanName, String beanMethod, String pk, String pkValues, List<String[]> data, Object... args) throws RuntimeException;

}
