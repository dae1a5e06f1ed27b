/*
 * Groups the contracts of the rate-control layer as nested interfaces. A strategy takes and
 * releases a slot around each file send. A bucket keeps loss, parallelism and speed figures keyed
 * by a flag and a window name. A counter bucket accumulates timed-out blocks and reports the
 * current second's Countor. A slide handler holds the current parallelism and changes it from a
 * Countor by asking an ISlideMath whether to step down or up, passing itself in so the math can
 * read its state.
 */
package com.rallelin.zcrpc.transrate;

import com.rallelin.zcrpc.task.InterfaceTask;

public class InterfaceStrategy {
    public interface IStrategy {

        /**
         * 即将发送数据，获取一个发送任务
         */
        void fileTaskAcquire(InterfaceTask.IFileSession taskContext);

        /**
         * 一个发送任务完成，释放一个并行度
         */
        void fileTaskRelease(InterfaceTask.IFileSession taskContext);

    }



    public interface IBucket {
        /**
         * 返回一个桶的名称
         */
        int key();


        /**
         * 返回时间窗当前丢包率
         */
        int windowsLostBlkGet(BucketMap.Flag flag, String win);

        /**
         * 返回时间窗当前的并行度
         */
        int windowsNumGet(BucketMap.Flag flag, String win);

        /**
         * 提交当前时间窗的失败率
         */
        void windowsBlkAdd(BucketMap.Flag flag, int lostBlkPer, int lostNum, String win);

        /**
         * 返回当前速度
         */
        int firstVectorTimesGet(BucketMap.Flag flag);

        /**
         * 合并一个新的速度
         */
        void firstVectorTimesAdd(BucketMap.Flag flag, int newVectorTimes);

        /**
         * 每个时间窗当前的变化速度
         */
        int windowsVectorTimesGet(BucketMap.Flag flag, String win);

        /**
         * 每个时间窗累加新的变化速度
         */
        void windowsVectorTimesAdd(BucketMap.Flag flag, int newVectorTimes, String win);


        /**
         * 取并行度
         */
        int windowsBlkGet(BucketMap.Flag flag, String win);




    }




    public interface ICountorBucket {

        /**
         * Records a number of timed-out blocks against a task id; the meaning of the extra title
         * values is left to the implementation.
         */
        void countorAdd(int timeoutBlks, String taskId, Object... title);



        /**
         * 获取当前桶的数据
         */
        BucketQueue.Countor countInfoWithCurrentTimeSeconds();

    }



    public interface ISlideHandler {


        /**
         * 判断是否打开了滑动窗口
         */
        boolean isOpened();

        /**
         * 查询当前并行度
         */
        int currentSlideNum();

        /**
         * 打开滑动窗口
         */
        void openEvent();

        /**
         * 关闭滑动窗口
         */
        void closeEvent();

        /**
         * Given one Countor snapshot, the implementation shown moves the parallelism by at most
         * one step, using the ISlideMath decisions.
         */
        void changeSlideNum(BucketQueue.Countor countor);
    }



    public interface ISlideMath {

        /**
         * Answers whether the handler should raise its parallelism by one, judged from the handler
         * state and the counts.
         */
        boolean downSync(ISlideHandler slideHandler, BucketQueue.Countor countor);

        /**
         * Answers whether the handler should lower its parallelism by one; SlideHandler also
         * closes the window when the value lands on wNum.
         */
        boolean upSync(ISlideHandler slideHandler, BucketQueue.Countor countor);


    }





}
