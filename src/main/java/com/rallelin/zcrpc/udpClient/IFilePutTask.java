/*
 * Contract for a file upload task addressed by table name, train information and file name. It
 * starts with an upload that returns a response, continues with follow-up uploads, exposes
 * progress and can be paused or stopped, and receives further events through a callback keyed by
 * an action event id.
 */
package com.rallelin.zcrpc.udpClient;

import com.rallelin.zcrpc.model.IFileProgress;
import com.rallelin.zcrpc.model.RpcResponse;
import com.rallelin.zcrpc.model.TrainInfo;

public interface IFilePutTask {

    public RpcResponse uploadFile(String tableName, TrainInfo trainInfo, String fileName, Object... args) throws RuntimeException;

    public void nextUploadFile(String tableName, TrainInfo trainInfo, String fileName, Object... args) throws RuntimeException;

    public void onResponeTimer(TaskCallbackDl taskCallbackDl);

    public IFileProgress getProgress();

    public String getFileName();

    public String getTableName();

    public void createFile();

    public void onPause(IFileProgress progress);

    public void onStop(IFileProgress progress);

    public boolean onCallbackEvent(String actionEventId, Object... args) throws RuntimeException;
}
