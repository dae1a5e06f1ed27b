/*
 * Keeps a dynamic parallelism value that is bounded by the rate profile's wNum and moves one step
 * per decision, at most once per waitMillis. While closed, the reported value is the full wNum.
 * Opening or closing resets the value to wNum and restarts the timer. Once the interval has
 * passed, changeSlideNum asks the ISlideMath what to do. When closed, a downSync opens the window
 * and steps it up. When open, an upSync steps it down and closes it on reaching wNum; otherwise a
 * downSync steps it up. withSlideMath must be called before changeSlideNum, which dereferences
 * slideMath.
 */
package com.rallelin.zcrpc.transrate;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class SlideHandler implements  InterfaceStrategy.ISlideHandler{

    private StrategyParam.RateParam rateParam;

    private InterfaceStrategy.ISlideMath slideMath;

    /**
     * Whether dynamic parallelism is active; it changes only through a compareAndSet under the
     * lock.
     */
    private AtomicBoolean soildOpen = new AtomicBoolean(false);

    /**
     * Time in milliseconds of the last open, close or step, which isTimedout measures from; it
     * starts at 0, so the first check passes.
     */
    private AtomicLong soildLastTime = new AtomicLong();

    private AtomicInteger currentWnum = new AtomicInteger();

    /**
     * Minimum gap in milliseconds between two steps.
     */
    private int waitMillis;

    /**
     * Makes the flag change and the reset of currentWnum and timer happen as one unit between
     * openEvent and closeEvent.
     */
    private final Lock lock = new ReentrantLock();


    /**
     * currentWnum starts at the profile's wNum, and msCircles becomes the step interval.
     */
    public SlideHandler(StrategyParam.RateParam rateParam, int msCircles) {
        this.rateParam = rateParam;
        this.currentWnum.set(this.rateParam.getwNum());
        this.waitMillis = msCircles;
    }

    /**
     * 设置滑动窗口算法
     */
    public InterfaceStrategy.ISlideHandler withSlideMath(InterfaceStrategy.ISlideMath slideMath) {
        this.slideMath = slideMath;
        return this;
    }

    @Override
    public boolean isOpened() {
        return this.soildOpen.get();
    }

    /**
     * 开启动态并行度
     */
    @Override
    public void openEvent() {
        // A lock-free pre-check skips the lock when already open; the compareAndSet inside lets
        // only one caller perform the reset.
        if (soildOpen.get() == false) {
            lock.lock();
            try {
                if (soildOpen.compareAndSet(false, true)) {
                    this.currentWnum.set(rateParam.getwNum());
                    this.soildLastTime.set(System.currentTimeMillis());
                }
            } finally {
                lock.unlock();
            }
        }
    }

    /**
     * 关闭动态并行度
     */
    @Override
    public void closeEvent() {
        if (soildOpen.get() == true) {
            lock.lock();
            try {
                if (soildOpen.compareAndSet(true, false)) {
                    this.currentWnum.set(this.rateParam.getwNum());
                    this.soildLastTime.set(System.currentTimeMillis());
                }
            } finally {
                lock.unlock();
            }
        }
    }

    /**
     * 查询当前并行度
     */
    public int currentSlideNum() {
        // Closed returns wNum; open clamps to [1, wNum]. With wNum 4, a stored 0 gives 1 and a
        // stored 6 gives 4.
        if (soildOpen.get() == false) {
            return this.rateParam.getwNum();
        }
        int n = currentWnum.get();
        if (n < 1) {
            return 1;
        }
        if (n > this.rateParam.getwNum()) {
            return this.rateParam.getwNum();
        }

        return n;
    }

    public void changeSlideNum(BucketQueue.Countor countor) {
        // Throttles: nothing changes until waitMillis has elapsed since the last open, close or
        // step.
        if (!isTimedout()) {
            return;
        }
        if (this.soildOpen.get() == false) {
            if (slideMath.downSync(this, countor)) {
                openEvent();
                updateDownSync(countor);
            }
        } else {
            if (slideMath.upSync(this, countor)) {
                updateUpSync(countor);
                // Closing here also resets currentWnum to wNum and restarts the timer.
                if (isEqualsWithWnum())
                    closeEvent();
            } else {
                if (slideMath.downSync(this, countor))
                    updateDownSync(countor);
            }
        }
    }

    private boolean isTimedout() {
        long cTime = System.currentTimeMillis();
        long subTime = cTime - soildLastTime.get();
        return (this.waitMillis <= subTime);
    }

    private boolean isEqualsWithWnum() {
        return (this.rateParam.getwNum() == this.currentWnum.get());
    }

    /**
     * Asks upSync again, and only if it still agrees lowers the value and restarts the timer.
     */
    private void updateUpSync(BucketQueue.Countor countor) {
        if (slideMath.upSync(this, countor)) {
            setWnumToMin();
            this.soildLastTime.set(System.currentTimeMillis());
        }
    }

    /**
     * Asks downSync again, and only if it still agrees raises the value and restarts the timer.
     */
    private void updateDownSync(BucketQueue.Countor countor) {
        if (slideMath.downSync(this, countor)) {
            setWnumToMax();
            this.soildLastTime.set(System.currentTimeMillis());
        }
    }


    /**
     * Raises by one, capped at wNum: with wNum 4, 3 becomes 4, and 4 or more is set to 4.
     */
    private void setWnumToMax() {
        int d = this.currentWnum.get();
        if (d >= this.rateParam.getwNum()) {
            this.currentWnum.set(this.rateParam.getwNum());
        } else {
            d++;
            this.currentWnum.set(d);
        }
    }

    /**
     * Lowers by one, floored at 1: 3 becomes 2, and 1 or less is set to 1.
     */
    private void setWnumToMin() {
        int d = currentWnum.get();
        if (d <= 1) {
            this.currentWnum.set(1);
        } else {
            this.currentWnum.set(d - 1);
        }
    }

}
