/*
 * Runs a download task on its session's single-thread executor and waits, with a time limit, for a
 * handle to the copied local file. asynResponse calls doInvoke, which wraps this same task in an
 * RpcCallable and submits it. The callable runs the transfer through call(), checks whether the
 * job state is finished, and then either completes the future with a FileEntity or cancels it. The
 * future's callback writes error or cancel states back onto the task. Acquiring and releasing
 * resources, and flow control, are handed to the ConcurrentStrategy given to the constructor.
 */
package com.rallelin.zcrpc.task.get;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcMsg;
import com.rallelin.zcrpc.rpcproxy.entity.FileEntity;
import com.rallelin.zcrpc.rpcproxy.entity.RpcEntity;
import com.rallelin.zcrpc.task.InterfaceTask;
import com.rallelin.zcrpc.task.ResponseFuture;
import com.rallelin.zcrpc.task.concurrent.BasicFuture;
import com.rallelin.zcrpc.task.concurrent.FutureCallback;
import com.rallelin.zcrpc.task.constant.JobState;
import com.rallelin.zcrpc.task.constant.ProgressState;
import com.rallelin.zcrpc.task.param.FileBody;
import com.rallelin.zcrpc.transrate.ConcurrentStrategy;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * 命令ok获取数据异步任务
 */
public class CmdAsyncTask extends GetSession implements InterfaceTask.ICmdTask<RpcEntity> {

    private static ILogUtils LOGGER = LogFactory.getLogger(CmdAsyncTask.class);

    /**
     * Set once in the constructor and used by fileTaskAcquire, fileTaskRelease and controlFlow.
     */
    private ConcurrentStrategy dlStrategy   ;

    /**
     *  获取命令ok下载任务资源
     */
    @Override
    public void fileTaskAcquire() {
        dlStrategy.fileTaskAcquire(this);
    }


    @Override
    public void fileTaskRelease() {
        dlStrategy.fileTaskRelease(this);
    }

    @Override
    public InterfaceTask.IControlFlow<Integer> controlFlow() {
        return dlStrategy.controlFlow();
    }

    /**
     * 是否完成传输
     * @return
     */
    @Override
    public boolean isFinishedTrans() {
        // RpcCallable reads this right after call() returns to choose between building the file
        // entity and cancelling the future.
        return taskState().jobState().isFinished();
    }

    /**
     * 执行下载
     */
    @Override
    public void call() {
        run();
    }

    /**
     * The windows must be set up before createBreakPointTrans, because that method reads
     * resWindows().windowsNum() when it has to rebuild the breakpoint. The two-argument overload
     * passes 2500 as ServiImbTimeOut and 0 as the window size. The callback is null, so
     * GetSession.timeOutEvent returns early for this task.
     */
    public CmdAsyncTask(FileBody fileBody, ConcurrentStrategy dlStrategy ) {
        super(null, fileBody);
        this.dlStrategy     = dlStrategy;
        //初始化传输百分比以及窗口流量控制
        initPercentAndWindows(fileBody.fileContext(), 2500);
        //文件断点创建
        breakPointTrans().createBreakPointTrans();
    }

    /**
     * 获取本地文件句柄对象
     * @return
     * @throws RuntimeException
     */
    @Override
    public RpcEntity getFileEntity() throws RuntimeException {

        // Only a file in the _COPY state can be handed out. The File is path + separator +
        // copyFileName; for example, path "/data" and copyFileName "a.txt" give "/data/a.txt" on a
        // '/'-separator system.
        FileBody fileBody =  this.context().getFileBody();

        if(fileState() != ProgressState._COPY){
            throw new RpcException(RpcMsg.RPC_SUBMIT_FILE_COTENXT_ERR);
        }

        //File
        File file = new File(fileBody.path()
                + java.io.File.separator
                + fileBody.copyFileName()
        );

        return new FileEntity(file);
    }


    @Override
    public RpcEntity asynResponse() throws RuntimeException {
        // The wait is bounded by getTimedOutTimes(). Every failure path clears the context before
        // it throws. The checked exceptions become RpcExceptions with fixed message codes.
        try {
            //异步数据获取
            final Future<RpcEntity> future = doInvoke(CmdAsyncTask.this);

            ResponseFuture responseFuture = new ResponseFuture();

            responseFuture.setFuture(future);
            //给子线程执行的方法一个超时时间
            return responseFuture.getEntity(getTimedOutTimes(), CmdAsyncTask.this);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            this.clearContext();
            throw new RpcException(
                    RpcMsg.RPC_SUBMIT_CLASSNOTFOUNDEXCEPTION);
        } catch (IOException e) {
            e.printStackTrace();
            this.clearContext();
            throw new RpcException(
                    RpcMsg.RPC_SUBMIT_IOEXCEPTION);
        } catch(RpcException e){
            // 本地错误
            this.clearContext();
            // A local RpcException is logged and rethrown unchanged, so callers keep its original
            // message.
            CmdAsyncTask.LOGGER.error(e.getMessage());
            throw e;
        }
    }

    /**
     * The callback's timeL is captured when the future is built, so completed logs the time
     * elapsed since submission. Failure maps to _ERROR/_ERR_BREAK_3 and cancellation to
     * _CANCEL/_CANCEL_4. The work goes to the session's single-thread executor, so the tasks of
     * one session run one after another.
     */
    private Future<RpcEntity>  doInvoke(
            final InterfaceTask.ICmdTask<?> cmdTask
    ) throws IOException, ClassNotFoundException{
        // 基本执行任务的状态监事
        BasicFuture<RpcEntity> future = new BasicFuture<RpcEntity>(
                new FutureCallback<RpcEntity>(){
                    final long timeL = System.currentTimeMillis();
                    @Override
                    public void completed(RpcEntity result) {
                        CmdAsyncTask.LOGGER.info("cmd get task completed, use time:"+(System.currentTimeMillis()-timeL));
                    }

                    @Override
                    public void failed(Exception ex) {
                        CmdAsyncTask.LOGGER.info("failed");
                        setTaskState(ProgressState._ERROR, JobState._ERR_BREAK_3);
                    }

                    @Override
                    public void cancelled() {
                        CmdAsyncTask.LOGGER.info("cancelled");
                        setTaskState(ProgressState._CANCEL, JobState._CANCEL_4);
                    }
                });

        ResponseFuture responseFuture = new ResponseFuture();

        responseFuture.setFuture(future);
        // 预读数据执行交易任务
        getFileService().submit(new RpcCallable(cmdTask, future));

        return future;
    }

    @Override
    public int getTimedOutTimes() {
        // Fixed limit that asynResponse passes to ResponseFuture.getEntity.
        return 60000;
    }



    /**
     *  封装交易可执行任务，用于提交线程池使用
     */
    class RpcCallable implements Callable<RpcEntity>{

        /**
         * The task to run, which is the enclosing CmdAsyncTask in doInvoke, plus the future that
         * will receive its outcome.
         */
        private InterfaceTask.ICmdTask<?> cmdTask;
        private BasicFuture<RpcEntity> future;

        public RpcCallable(InterfaceTask.ICmdTask<?> cmdTask, BasicFuture<RpcEntity> future) {
            this.cmdTask = cmdTask;
            this.future = future;
        }

        @Override
        public RpcEntity call() throws InterruptedException {


            RpcEntity rpcEntity;
            try {
                cmdTask.call();

                // getFileEntity throws an RpcException unless the file state is _COPY. That
                // exception reaches the catch below like any other RuntimeException.
                if(cmdTask.isFinishedTrans() == true) {
                    // 装配RpcEntity对象

                    rpcEntity = (RpcEntity) cmdTask.getFileEntity();
                    future.completed(rpcEntity);
                }else{
                    // The RpcException thrown here is caught by the surrounding catch as well, so
                    // it also goes to future.failed before it is rethrown.
                    future.cancel();
                    throw new RpcException("数据校验失败");
                }
            } catch (RuntimeException e) {
                // Every RuntimeException is reported to the future and then rethrown to the
                // executor, so the caller waiting on the future sees it too.
                future.failed(e);
                throw e;
            }
            return rpcEntity;
        }
    }
}
