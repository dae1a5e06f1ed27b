/*
 * Download session that hands acquire, release and flow control to one shared strategy, built
 * lazily under the class lock. It works like the Gsm4g session, but its thread group uses a fixed
 * value and not the server config. It allows at most 2 tasks and sets no slide handler.
 */
package com.rallelin.zcrpc.task.get;

import com.rallelin.zcrpc.common.ICallback;
import com.rallelin.zcrpc.task.InterfaceTask;
import com.rallelin.zcrpc.task.param.FileBody;
import com.rallelin.zcrpc.transrate.ConcurrentStrategy;
import com.rallelin.zcrpc.transrate.StrategyParam;

/**
 * Class.Name : GetSessionGsmr
 */
public class GetSessionGsmr extends GetSession {

	/**
	 * Shared by every GetSessionGsmr, because the constructor always takes the singleton.
	 */
	private ConcurrentStrategy dlStrategy;

	public GetSessionGsmr(ICallback.IFileCallbackTask callback, FileBody body) {
		super(callback, body);
		dlStrategy = GsmrRate.getStrategy();
	}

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

	public static class GsmrRate extends ConcurrentStrategy {
		private static ConcurrentStrategy gsmrRate;

		private GsmrRate() {
			withThreadGroup((byte) 32, StrategyParam.RateParam._GSMR_2, 0, 4, 60);
			withTaskMaxNum(2);
			// No sliding-window handler is set, unlike the Gsm4g strategy with its loss-rate
			// thresholds.
			withSlideHandler(null);
		}

		public static ConcurrentStrategy getStrategy() {
			synchronized (GsmrRate.class) {
				if (gsmrRate == null) {
					synchronized (GsmrRate.class) {
						if (gsmrRate == null) {
							gsmrRate = new GsmrRate();
						}
					}
				}
			}
			return gsmrRate;
		}
	}
}
