/*
 * Base for a transfer strategy that limits concurrency at two levels with semaphores. A fair
 * semaphore sized by withTaskMaxNum caps how many file tasks run at once: fileTaskAcquire takes
 * one permit and fileTaskRelease returns it. The inner ControlFlow holds a second semaphore,
 * created by withThreadGroup with gettNum()+1 permits, for the work threads, and it hands out the
 * thread pool's executor and the block count. withThreadGroup and withTaskMaxNum must both be
 * called before fileTaskAcquire, fileTaskRelease or getTaskService, because these log
 * concuurentTaskString, which reads both semaphores.
 */
package com.rallelin.zcrpc.transrate;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.common.ThreadPool;
import com.rallelin.zcrpc.protocol.udpclient.ClientChannel;
import com.rallelin.zcrpc.task.InterfaceTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Semaphore;

public abstract class ConcurrentStrategy implements InterfaceStrategy.IStrategy {
	private Semaphore concuurentTaskSemaphore;

	/**
	 * An inner class, so it reads the outer slideHandler and rateParam fields each time it is
	 * called. A slide handler set after creation is therefore still used.
	 */
	public class ControlFlow implements InterfaceTask.IControlFlow<Integer> {
		private Semaphore workThreadsSemaphore;
		private int num;
		@Override
		public void init(Object... param) {
			num = (Integer) param[0];
			workThreadsSemaphore = new Semaphore(num);
		}

		@Override
		public void acquire() throws InterruptedException {
			workThreadsSemaphore.acquire();
		}

		@Override
		public void release(Object param) {
			// The argument is ignored. Each call returns one permit, with no check that the caller
			// holds one.
			workThreadsSemaphore.release();
		}

		@Override
		public boolean isReleaseAll() {//无排队线程且许可已全部归还
			return !workThreadsSemaphore.hasQueuedThreads() && workThreadsSemaphore.availablePermits() == num;
		}

		@Override
		public String controlFlowString() {
			// For example, num 9 with 3 permits in use and no waiters gives "{[9,6],[false,0]}".
			return "{[" + num + "," + workThreadsSemaphore.availablePermits() + "]," + "["
					+ workThreadsSemaphore.hasQueuedThreads() + "," + workThreadsSemaphore.getQueueLength() + "]}";
		}

		@Override
		public ExecutorService concurrentTransService() {
			return getTaskService();
		}

		@Override
		public Integer blkStrategy() {//代表指定了策略，如果有滑动策略就是滑动，否则就是固定值
			if (slideHandler == null)
				return rateParam.getwNum();
			return slideHandler.currentSlideNum();
		}

	}
	public final StrategyParam.RateParam rateParam() {
		return rateParam;
	}

	private InterfaceTask.IControlFlow<Integer> controlFlow;

	private StrategyParam.RateParam rateParam;
	private int max_sync_file_num;//最大同步文件数量
	final int concurrentFileNum() {
		return max_sync_file_num;
	}
	private byte netType;
	private InterfaceStrategy.ISlideHandler slideHandler;//采用滑动策略
	private ThreadPool threadPool;//线程池
	static final ILogUtils LOGGER = LogFactory.getLogger(ConcurrentStrategy.class);//日志

	public ConcurrentStrategy withThreadGroup(byte netType, StrategyParam.RateParam rateParam, int corePoolSize, int maximumPoolSize, int keepAliveTimes) {
		this.netType = netType;
		this.rateParam = rateParam ;
		this.threadPool = new ThreadPool(this.rateParam.toString(), corePoolSize, this.rateParam.gettNum(), keepAliveTimes, maximumPoolSize);
		controlFlow = new ControlFlow();
		// Note the +1: the work-thread semaphore gets one more permit than the thread count passed
		// to the pool.
		controlFlow.init(this.rateParam.gettNum() + 1);
		LOGGER.info("[策略配置]" + this.rateParam.dlRateString() + this.threadPool.getPollMsg());//信息直观的打印在日志中
		return this;
	}

	public ConcurrentStrategy withTaskMaxNum(int max_sync_file_num) {
		this.max_sync_file_num = max_sync_file_num;
		// Fair mode hands out permits in the order that threads asked for them.
		this.concuurentTaskSemaphore = new Semaphore(this.max_sync_file_num, true);//公平模式
		LOGGER.info("[策略配置]{max_sync_file_num=" + max_sync_file_num + "}");
		return this;
	}

	public ConcurrentStrategy withSlideHandler(InterfaceStrategy.ISlideHandler slideHandler) {
		this.slideHandler = slideHandler;
		// Also registers the handler with the process-wide ClientChannel instance, so it affects
		// every user of that channel.
		ClientChannel.getInstance().withSlideHandler(slideHandler);
		return this;
	}

	@Override
	public void fileTaskAcquire(InterfaceTask.IFileSession session) {
		try {
			concuurentTaskSemaphore.acquire();//先acquire
			LOGGER.info( "[获取任务令牌] " + concuurentTaskString() + "," + session.taskRunDetail());
		} catch (InterruptedException e) {
			// On interrupt the method still waits for a permit, then restores the interrupt flag.
			e.printStackTrace();
			LOGGER.error("[获取任务令牌失败] " + concuurentTaskString() + ","+e.getMessage());
			concuurentTaskSemaphore.acquireUninterruptibly();
			Thread.currentThread().interrupt();
		}
	}

	@Override
	public void fileTaskRelease(InterfaceTask.IFileSession session) {
		// A release without an earlier acquire raises the available permits above
		// max_sync_file_num.
		concuurentTaskSemaphore.release();
		LOGGER.info( "[释放任务令牌] " + concuurentTaskString() + "," + session.taskRunDetail());
	}
	public ExecutorService getTaskService() {
		LOGGER.info(concuurentTaskString() + threadPool.getPollMsg());
		return threadPool.executorService;
	}

	public String concuurentTaskString() {
		 // The output combines netType, the task semaphore's capacity, its free permits and its
		 // queue state with the ControlFlow state. It throws if either semaphore has not been
		 // created yet.
		 return "{" + netType + ",[" + max_sync_file_num + "," + concuurentTaskSemaphore.availablePermits() + "]," +
				"[" + concuurentTaskSemaphore.hasQueuedThreads() + "," + concuurentTaskSemaphore.getQueueLength() + "]}"
				 + controlFlow.controlFlowString();
	}
	public InterfaceTask.IControlFlow<Integer> controlFlow() {
		return controlFlow;
	}
}
