/*
 * Guards creation of a get session against one task queue. It rejects a task name that is already
 * running, enforces the queue's limit, and only then asks the queue to build the session. Every
 * check reports failure by throwing RpcException rather than through its return value.
 */
package com.rallelin.zcrpc.context.control;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.common.ICallback;
import com.rallelin.zcrpc.context.manager.ITaskQueue;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcMsg;
import com.rallelin.zcrpc.task.get.IGetSession;
import com.rallelin.zcrpc.task.param.FileBody;

public class GetConcurrentTask implements IConcurrentTask<IGetSession, ICallback.IFileCallbackTask> {

    private static final ILogUtils LOGGER = LogFactory.getLogger(GetConcurrentTask.class);

    private ITaskQueue<IGetSession, ICallback.IFileCallbackTask> taskQueue;


    public GetConcurrentTask(ITaskQueue<IGetSession, ICallback.IFileCallbackTask> taskQueue) {
        this.taskQueue = taskQueue;
    }

    /**
     * Never returns true: when the queue reports full for this name it logs and throws
     * RPC_FILE_TASK_ADD_ERR, and otherwise it returns false.
     */
    public boolean isTaskMaximum(String uid) {
        boolean result = taskQueue.isFulled(uid);
        if (result) {
            LOGGER.warn(RpcMsg.RPC_FILE_TASK_ADD_ERR.toString() + "[get taskName= " + uid + "]");
            throw new RpcException(RpcMsg.RPC_FILE_TASK_ADD_ERR);
        }
        return result;
    }

    /**
     * Throws RPC_FILE_TASK_REPEAT when a session with this task name is running, so it returns
     * null whenever it returns.
     */
    public IGetSession checkTask(String uid) throws RuntimeException {

        IGetSession iGetSession = taskQueue.getTask(uid);

        if (iGetSession != null) {
            throw new RpcException(RpcMsg.RPC_FILE_TASK_REPEAT);
        }
        return iGetSession;

    }

    /**
     * The repeat check comes first, so a running name fails with RPC_FILE_TASK_REPEAT even when
     * the queue is also full. Example: a body whose table bmType is 1 skips the limit and goes
     * straight to the queue.
     */
    public IGetSession getTask(ICallback.IFileCallbackTask callbackTask, FileBody request) throws RuntimeException {

        String uid = request.fileAttribute().taskName();

        //进行重复校验
        checkTask(uid);

        //bmType为1时不检查任务上限
        if (request.fileAttribute().fileParam().table().getBmType() != 1) {
            //满了抛异常
            isTaskMaximum(uid);
        }

        return taskQueue.getTask(callbackTask, request);
    }


    public ITaskQueue<IGetSession, ICallback.IFileCallbackTask> getTaskQueue() {
        return taskQueue;
    }


}
