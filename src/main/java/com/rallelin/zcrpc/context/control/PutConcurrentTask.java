/*
 * Guards creation of a put session against one task queue. It rejects a task name that is already
 * running, then rejects when the queue is full, and only then lets the queue build the session.
 * Unlike the get side, no bmType exempts a task from the limit.
 */
package com.rallelin.zcrpc.context.control;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.common.ICallback;
import com.rallelin.zcrpc.context.manager.ITaskQueue;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcMsg;
import com.rallelin.zcrpc.task.param.FileBody;
import com.rallelin.zcrpc.task.put.IPutSession;

public class PutConcurrentTask implements IConcurrentTask<IPutSession, ICallback.IFilePutCallbackTask> {

    private static final ILogUtils LOGGER = LogFactory.getLogger(PutConcurrentTask.class);

    private ITaskQueue<IPutSession, ICallback.IFilePutCallbackTask> taskQueue;


    public PutConcurrentTask(ITaskQueue<IPutSession, ICallback.IFilePutCallbackTask> taskQueue) {
        this.taskQueue = taskQueue;
    }

    /**
     * Never returns true: when the queue is full it logs and throws RPC_FILE_PUT_TASK_ADD_ERR, and
     * otherwise it returns false.
     */
    public boolean isTaskMaximum(String uid) {
        boolean result = taskQueue.isFulled(uid);

        if (result) {
            LOGGER.warn(RpcMsg.RPC_FILE_TASK_ADD_ERR.toString() + "[put taskName= " + uid + "]");
            throw new RpcException(RpcMsg.RPC_FILE_PUT_TASK_ADD_ERR);
        }
        return result;
    }

    /**
     * Throws RPC_FILE_PUT_REPEAT when the queue already holds a session under this name, so it
     * returns null whenever it returns.
     */
    public IPutSession checkTask(String uid) throws RuntimeException {

        IPutSession iPutSession = taskQueue.getTask(uid);

        if (iPutSession != null) {
            throw new RpcException(RpcMsg.RPC_FILE_PUT_REPEAT);
        }
        return iPutSession;
    }

    public IPutSession getTask(ICallback.IFilePutCallbackTask callbackTask, FileBody fileBody) throws RuntimeException {
        String uid = fileBody.fileAttribute().taskName();

        //进行重复校验
        checkTask(uid);

        //满了抛异常
        isTaskMaximum(uid);

        return taskQueue.getTask(callbackTask, fileBody);

    }


    public ITaskQueue<IPutSession, ICallback.IFilePutCallbackTask> getTaskQueue() {
        return taskQueue;
    }


}
