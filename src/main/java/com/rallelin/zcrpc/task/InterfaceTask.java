package com.rallelin.zcrpc.task;

import com.rallelin.zcrpc.context.RpcContext;
import com.rallelin.zcrpc.context.SessionFactory;
import com.rallelin.zcrpc.task.constant.JobState;
import com.rallelin.zcrpc.task.constant.ProgressState;
import com.rallelin.zcrpc.task.param.FileBody;
import com.rallelin.zcrpc.task.param.InterfaceParam;
import com.rallelin.zcrpc.task.progress.InterfaceState;
import com.rallelin.zcrpc.task.progress.TaskState;
import com.rallelin.zcrpc.task.progress.impl.IFileProgress;

import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Groups the task layer's interfaces: task lifecycle (ITask) and task properties (IFileTask), both
 * implemented by AbstractTask. Alongside them are the block window (IBlockWindows, implemented by
 * BlockWindows), flow control, breakpoint resume holding a ResWindows, data content handling, the
 * transfer steps and the session-facing task controls.
 */
public class InterfaceTask {

    // 文件数据块集合
    public interface IBlockWindows {
        /**添加数据块*/
        void addBlkData(BlockData blkData);
        /**获取数据块的平均返回时间*/
        int aveVectorTimes();
        /***返回已完成数据块的数量*/
        int completedBlkNum();
        /**获取下标i的的数据块*/
        BlockData get(int i);
        /**返回数据块下标数组*/
        List<Integer> indexArray();
        /***判断文件数据块是否全部返回*/
        boolean isAllFinished();
        /**判断集合是否包含数据块*/
        boolean isContain(int idx);
        /**判断文件块是否已经成功返回*/
        boolean isFinished(int idx);
        /**判断数据块集合是否已满*/
        boolean isFull();
        /**获取文件最后一次返回的时间*/
        int lastVectorTimes();
        /**获取文件块返回的最大时间*/
        int maxVectorTimes();
        /**获取文件块返回的最小时间*/
        int minVectorTimes();
        /*将索引为idx的数据块设为完成*/
        void setFinished(int idx);
        /*将索引为idx的数据块设为完成 并记录自time起的耗时*/
        void setFinished(int idx, long time);
        /**获取当前文件数据块集合长度*/
        int size();
        /*获取文件块返回的最常时间*/
        int topVectorTimes();
    }

    // 阻塞控制 适用于回调模式控制块并发量
    public interface ICmdTask<T> {
        // 阻塞断点的等待
        T asynResponse() throws RuntimeException;
        //当请求取消时 将任务重新挂起
        void call();
        // 获取文件实体
        T getFileEntity() throws RuntimeException;
        //获取超时重传次数 在CallBack线程方法中使用
        int getTimedOutTimes();
        //是否完成重传
        boolean isFinishedTrans();
    }

    // 初始化数据块 适用于回调模式控制块并发量
    public interface CallbackWindows {
        /**
         * Sets up a callback-mode window from an initial block count and a socket model value.
         */
        void initWindows(int initBlkNum, int scoketModel);
    }

    // 文件调度算法
    public interface IControlFlow<V> {
        // 获取锁
        void acquire() throws InterruptedException ;
        // 释放锁
        void release(Object obj);
        // 初始化加锁
        void init(Object... param);
        // 是否全部释放
        boolean isReleaseAll();
        // 传输策略管理
        V blkStrategy();
        //文件发送协调者
        String controlFlowString();
        //并发传输线程池
        ExecutorService concurrentTransService();

    }

    // 断点类任务文件分块
    public interface IBreakPointTrans  {
        // 创建任务文件分块
        void createBreakPointTrans();
        // 记录传输断点数据
        void updateBreakPointTrans(int idx, int dataSize, byte[] data);
        // 是否加载历史的断点信息
        boolean validateOnloadBreakPointTrans();
        //断点连接等待策略
        ResWindows resWindows();
        //设置断点连接等待策略
        void resWindows(ResWindows resWindows);
    }

    // 文件数据内容处理
    public interface IDataContent {
        /**
         * Moves the transferred file to its destination.
         */
        void moveFile();
        /**
         * Reads the file content.
         */
        Object readContent();
        /**
         * Decompresses received data; isCompress reports whether that is needed.
         */
        void unCompressData();
        /**
         * Submits the processed content.
         */
        Object submit();
        boolean isCompress();
        <T> Object formatData(T object);
    }

    // 文件数据传输
    public interface IFileDataTrans {
        /**
         * Runs the whole transfer.
         */
        void execute();
        /**
         * Sends the first request of a transfer.
         */
        void firstRequest();
        /**
         * Handles the second data stage of a transfer.
         */
        void secondData();
        /**
         * Submits the transferred content.
         */
        Object contentSubmit();
    }

    // 文件任务会话
    public interface IFileSession {
        // 文件任务启动
        void startTask();
        // 文件任务停止
        void stopTask();
        //任务执行细节
        String taskRunDetail();
        // 开始文件任务 初始化percent 和 windows信息
        void initPercentAndWindows(InterfaceParam.IFileContext context, int c_streamWindows);
        //开始文件任务开始文件任务 上传或下载
        void initPercentAndWindows(InterfaceParam.IFileContext context, int c_size, int c_wait);
        //文件任务线程所占用时间
        int useTime();
        //文件任务超时时间
        int timeoutTime();
        //判断任务是否中断
        boolean isTaskInterrupted();
        //设置任务状态
        void setTaskState(ProgressState state, JobState status);
        //获取任务上下文
        RpcContext context();
        //获取文件任务进度
        IFileProgress fileProgress();
        //获取控制任务运行状态
        IControlFlow<?> controlFlow();
        //获取断点传输信息
        IBreakPointTrans breakPointTrans();
        /**
         * Current progress state of the file task.
         */
        ProgressState fileState();
    }

    // 文件最小抽象任务
    public interface ITask extends Runnable {
        /**
         * AbstractTask calls this from its constructor, so an implementation runs during
         * construction.
         */
        void onCreate() ;
        /**
         * AbstractTask calls this first in run, setting the state to _START / _START_2.
         */
        void onStarte();
        /**
         * Cancels the run state only when the job state is in a valid interval.
         */
        void onStop();
        /**
         * AbstractTask calls this in the finally block of run, after release and timeout handling.
         */
        void onDestroy();
    }

    // 文件任务属性
    public interface IFileTask {
        /**
         * AbstractTask does not implement controlFlow or breakPointTrans, so its concrete
         * subclasses must.
         */
        FileBody fileBody();
        InterfaceParam.IFileContext fileContext();
        /**
         * AbstractTask returns a string instance created per task, so each task has its own lock
         * object.
         */
        String fileLock();
        RpcContext context();
        TaskState taskState();
        InterfaceState.IPercent percent();
        IFileProgress fileProgress();
        IControlFlow<?> controlFlow();
        IBreakPointTrans breakPointTrans();
        ProgressState fileState();
        JobState runStatus();
        /**
         * In AbstractTask this is true only when hasTimeouted is true and data transmission has
         * already started.
         */
        boolean isFileTaskTimedOut() ;
        boolean isTaskInterrupted();
        /**
         * Timeout as reported by the percent tracker alone.
         */
        boolean hasTimeouted();
        boolean isFinishedJob();
        InterfaceState.IBreakpoint breakpoint();
        Object fileTaskCallback();
        SessionFactory.SessionManager sessionManager(String key);
        String taskRunDetail();
    }
}
