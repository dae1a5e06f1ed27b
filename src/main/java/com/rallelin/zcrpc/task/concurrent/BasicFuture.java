/*
 * A one-shot future whose outcome is set by whichever of completed, failed or cancel runs first;
 * any later call to these returns false. Each of them records the outcome under this object's
 * monitor and wakes every thread blocked in get with notifyAll. It then calls the optional
 * callback outside the lock. Both get methods wait on the same monitor until the completed flag is
 * set, then return the stored result or throw the stored exception.
 */
package com.rallelin.zcrpc.task.concurrent;

import com.rallelin.utils.ArgsTools;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class BasicFuture<T> implements Future<T>, Cancellable {

	private final FutureCallback<T> callback;
    /**
     * Set by all three outcomes, cancellation included, so it alone decides whether get may
     * return.
     */
    private volatile boolean completed;
    private volatile boolean cancelled;
    private volatile T result;
    private volatile Exception ex;

    public BasicFuture(final FutureCallback<T> callback) {
    	this.callback = callback;
    }

    @Override
    public boolean cancel(final boolean mayInterruptIfRunning) {
        synchronized (this) {
            if (this.completed) {
                return false;
            }
            this.completed = true;
            this.cancelled = true;
            this.notifyAll();
        }
        // Runs after the monitor is released, so callback code never runs while holding this
        // future's lock.
        if(null != callback){
        	callback.cancelled();
        }
        return true;
    }

    public boolean cancel() {
        return cancel(true);
    }

    public boolean isCancelled() {
        return this.cancelled;
    }
    
    public boolean isDone(){
    	return this.completed;
    }

    public synchronized T get() throws InterruptedException, ExecutionException {
        // The loop re-checks the flag, so a spurious wakeup cannot return before an outcome
        // exists.
        while (!this.completed) {
            wait();
        }
        return getResult();
    }

    public synchronized T get(final long timeout, final TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
    	ArgsTools.notNull(unit, "Time unit");
        final long msec = unit.toMillis(timeout);
        // The clock is only read when a real wait can follow.
        final long start = msec <= 0 ? 0 : System.currentTimeMillis();
        if (this.completed) {
            return getResult();
        } else if (msec <= 0) {
            throw new TimeoutException();
        } else {
            long waitTime = msec;
            do {
                wait(waitTime);
                if (this.completed) {
                    return getResult();
                } else {
                    // The remaining time is measured from the original start, so wakeups never
                    // stretch the total wait; with a 500 ms timeout and a wakeup after 200 ms, the
                    // next wait is 300 ms.
                    waitTime = msec - (System.currentTimeMillis() - start);
                    if(waitTime <= 0){
                    	break;
                    }
                }
            } while (true);
            throw new TimeoutException();
        }
    }

    private T getResult() throws ExecutionException{
        // After cancel, both ex and result are null, so get returns null rather than throwing.
        if (this.ex != null) {
            throw new ExecutionException(this.ex);
        }
        return this.result;
    }


    public boolean completed(final T result) {
        synchronized (this) {
            if (this.completed) {
                return false;
            }
            this.completed = true;
            this.result = result;
            this.notifyAll();
        }
        if(null != callback){
        	callback.completed(result);
        }
        return true;
    }


    public boolean failed(final Exception ex) {
        synchronized (this) {
            if (this.completed) {
                return false;
            }
            this.completed = true;
            this.ex = ex;
            this.notifyAll();
        }
        if(null != callback){
        	callback.failed(ex);
        }
        return true;
    }
}
