/*
 * Holds the outcome of an asynchronous operation that is settled by the first of completed, failed
 * or cancel to take the monitor. Any later call to one of them returns false and changes nothing.
 * The winner marks the future completed and wakes every thread blocked in get. It then notifies
 * the optional callback after leaving the monitor, so a slow callback does not delay waiters. get
 * returns the stored result or rethrows the stored exception wrapped in ExecutionException; after
 * cancel both fields are unset, so get returns null.
 */
package com.rallelin.zcrpc.rpcclient.concurrent;

import com.rallelin.utils.ArgsTools;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class BasicFuture<T> implements Future<T>, Cancellable {

    private final FutureCallback<T> callback;

    /**
     * completed is set for all three outcomes, including cancellation, and is the one flag every
     * settling method checks before changing state.
     */
    private volatile boolean completed;
    private volatile boolean cancelled;
    private volatile T result;
    private volatile Exception ex;

    public BasicFuture(FutureCallback<T> callback) {
        super();
        this.callback = callback;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        synchronized (this) {
            if (this.completed) {
                return false;
            }
            this.completed = true;
            this.cancelled = true;
            // Wakes threads parked in either get method; without it they would sleep until their
            // timeout or indefinitely.
            this.notifyAll();
        }
        if (this.callback != null) {
            this.callback.cancelled();
        }
        return true;
    }

    @Override
    public boolean cancel() {
        return cancel(true);
    }

    @Override
    public boolean isCancelled() {
        return this.cancelled;
    }

    @Override
    public boolean isDone() {
        return this.completed;
    }

    @Override
    public synchronized T get() throws InterruptedException, ExecutionException {
        // The loop re-tests the flag after each wakeup because wait can return spuriously; wait
        // releases the monitor so a settling method can enter.
        while (!this.completed) {
            wait();
        }
        return getResult();
    }

    @Override
    public synchronized T get(final long timeout, final TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        ArgsTools.notNull(unit, "Time unit");
        final long msecs = unit.toMillis(timeout);
        // The start time is read only when there is time to wait; a non-positive timeout either
        // returns a finished result at once or throws below.
        final long startTime = (msecs <= 0) ? 0 : System.currentTimeMillis();
        long waitTime = msecs;
        if (this.completed) {
            return getResult();
        } else if (waitTime <= 0) {
            throw new TimeoutException();
        }
        for (; ; ) {
            wait(waitTime);
            if (this.completed) {
                return getResult();
            } else {
                // Remaining time is measured from the original start, e.g. msecs 1000 with 400 ms
                // elapsed gives 600 for the next wait, so early wakeups never stretch the total
                // wait.
                waitTime = msecs - (System.currentTimeMillis() - startTime);
                if (waitTime <= 0) {
                    throw new TimeoutException();
                }
            }
        }
    }

    /**
     * A stored exception takes precedence; result is only returned when no exception was recorded.
     */
    private T getResult() throws ExecutionException {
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
        if (this.callback != null) {
            this.callback.completed(result);
        }
        return true;
    }

    public boolean failed(final Exception exception) {
        synchronized (this) {
            if (this.completed) {
                return false;
            }
            this.completed = true;
            this.ex = exception;
            this.notifyAll();
        }
        if (this.callback != null) {
            this.callback.failed(exception);
        }
        return true;
    }

}
