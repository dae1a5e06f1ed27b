/*
 * Builds one put session for a callback and file body. It fetches the task queue registered for
 * the body's file type from the SessionFactory singleton and checks the request through
 * PutConcurrentTask.
 */
package com.rallelin.zcrpc.context.control;

import com.rallelin.zcrpc.common.BmType;
import com.rallelin.zcrpc.common.ICallback;
import com.rallelin.zcrpc.context.SessionFactory;
import com.rallelin.zcrpc.context.manager.ITaskQueue;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcMsg;
import com.rallelin.zcrpc.task.param.FileBody;
import com.rallelin.zcrpc.task.put.IPutSession;

public class PutTaskFactory extends AbstractFactory<IPutSession> {

    private ICallback.IFilePutCallbackTask callback;
    private FileBody fileBody;

    private IConcurrentTask<IPutSession, ICallback.IFilePutCallbackTask> controller;

    public PutTaskFactory(ICallback.IFilePutCallbackTask callback, FileBody fileBody) {
        this.callback = callback;
        this.fileBody = fileBody;
        // The queue is looked up once, at construction, and a type with no queue leaves controller
        // null. The cast is unchecked, so the file type must map to a queue of put sessions.
        ITaskQueue<IPutSession, ICallback.IFilePutCallbackTask> taskQueue = this.getTaskQueue(fileBody.fileType());
        this.controller = taskQueue == null ? null : new PutConcurrentTask(taskQueue);
    }

    public IPutSession createTask() throws RuntimeException {


        if (controller == null) {
            // Fails with the type error before any repeat or limit check runs.
            throw new RpcException("PUT CONTROLLER", RpcMsg.RPC_FILE_TASK_ADD_TYPE_ERR);
        }

        return controller.getTask(callback, fileBody);
    }


    private ITaskQueue<IPutSession, ICallback.IFilePutCallbackTask> getTaskQueue(BmType.FileType fileType) {
        return (ITaskQueue<IPutSession, ICallback.IFilePutCallbackTask>) SessionFactory.getInstance().getTaskQueue(fileType);
    }
}
