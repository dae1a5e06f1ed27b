/*
 * Download session whose task acquire, task release and flow control all go to one shared
 * concurrency strategy. The constructor always takes that strategy from Gsm4gRate.getStrategy, so
 * every session of this class competes for the same task slots and control flow. The strategy is
 * built once. It uses the net type from the current server config, allows at most 2 tasks, and
 * adds a sliding-window handler driven by request, transfer and loss-rate thresholds.
 */
package com.rallelin.zcrpc.task.get;

import com.util.ServerInfoUtil;
import com.rallelin.zcrpc.common.ICallback;
import com.rallelin.zcrpc.task.InterfaceTask;
import com.rallelin.zcrpc.task.param.FileBody;
import com.rallelin.zcrpc.transrate.ConcurrentStrategy;
import com.rallelin.zcrpc.transrate.SlideHandler;
import com.rallelin.zcrpc.transrate.SlideMath;
import com.rallelin.zcrpc.transrate.StrategyParam;

/**
 * Class.Name : GetSessionGsm4g
 */
public class GetSessionGsm4g extends GetSession {

	/**
	 * The process-wide Gsm4gRate instance, not one per session.
	 */
	private ConcurrentStrategy dlStrategy;

	
	public GetSessionGsm4g(ICallback.IFileCallbackTask callback, FileBody body) {
		super(callback, body);
		dlStrategy = Gsm4gRate.getStrategy();
	}

	@Override
	public void fileTaskAcquire()  {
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

	public static class Gsm4gRate extends ConcurrentStrategy {
		private static ConcurrentStrategy gsm4gRate;

		private Gsm4gRate() {
			// The net type is read from the server config only once, when the singleton is built,
			// so later config changes do not reach this strategy.
			withThreadGroup(ServerInfoUtil.getCurrentServerConfig().getNetType(), StrategyParam.RateParam._GSM_10, 0, 1, 60);
			withTaskMaxNum(2);
			
			//开启丢包算法
			SlideMath slideMath = new SlideMath()
			.withRequestVolumeThreshold(4) // 设置请求次数阀值
			.withDataTransPercentage(50)  // 设置失败次数阀值
			.withLostPercentage(20); // 设置丢包率阀值..依次为滑动窗口
			// The handler takes the strategy's own rate parameters, so it must come after
			// withThreadGroup has set them.
			withSlideHandler(new SlideHandler(rateParam(), 1000 * 10).withSlideMath(slideMath));
		}

		/**
		 * The whole check runs under the class lock, so only the first caller builds the strategy
		 * and every later caller gets that same object.
		 */
		public static ConcurrentStrategy getStrategy() {
			synchronized (Gsm4gRate.class) {
				if (gsm4gRate == null) {
					synchronized (Gsm4gRate.class) {
						if (gsm4gRate == null) {
							gsm4gRate = new Gsm4gRate();
						}
					}
				}
			}
			return gsm4gRate;
		}
	}
}
