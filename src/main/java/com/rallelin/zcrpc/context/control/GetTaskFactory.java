/*
 * Builds one get session for a callback and file body. It picks the task queue registered for the
 * body's file type in the SessionFactory singleton and runs GetConcurrentTask checks against it.
 */
package com.rallelin.zcrpc.context.control;

import com.rallelin.zcrpc.common.BmType;
import com.rallelin.zcrpc.common.ICallback;
import com.rallelin.zcrpc.context.SessionFactory;
import com.rallelin.zcrpc.context.manager.ITaskQueue;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcMsg;
import com.rallelin.zcrpc.task.get.IGetSession;
import com.rallelin.zcrpc.task.param.FileBody;

public class GetTaskFactory extends AbstractFactory<IGetSession> {

    private ICallback.IFileCallbackTask callback;
    private FileBody fileBody;

    private IConcurrentTask<IGetSession, ICallback.IFileCallbackTask> controller;

    public GetTaskFactory(ICallback.IFileCallbackTask callback, FileBody fileBody) {
        this.callback = callback;
        this.fileBody = fileBody;
        // The queue is looked up once, here, so a later sessionClear does not affect this
        // factory's controller. The cast is unchecked, so the file type must map to a queue of get
        // sessions.
        ITaskQueue<IGetSession, ICallback.IFileCallbackTask> taskQueue = this.getTaskQueue(fileBody.fileType());
        this.controller = taskQueue == null ? null : new GetConcurrentTask(taskQueue);
    }

    public IGetSession createTask() throws RuntimeException {


        if (controller == null) {
            // No queue exists for this file type, so this fails before any session check.
            throw new RpcException("GET CONTROLLER", RpcMsg.RPC_FILE_TASK_ADD_TYPE_ERR);
        }

        return controller.getTask(callback, fileBody);
    }


    private ITaskQueue<IGetSession, ICallback.IFileCallbackTask> getTaskQueue(BmType.FileType fileType) {
        return (ITaskQueue<IGetSession, ICallback.IFileCallbackTask>) SessionFactory.getInstance().getTaskQueue(fileType);
    }
}
