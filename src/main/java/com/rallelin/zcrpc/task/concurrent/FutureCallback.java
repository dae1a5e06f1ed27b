package com.rallelin.zcrpc.task.concurrent;

/**
 * For one BasicFuture at most one of these runs, on the thread that settles it.
 */
public interface FutureCallback<T> {

    /**
     * Triggered when the process is completed normally.
     *
     * @param result processing result
     */
    void completed(T result);

    /**
     * Triggered when the process fails.
     *
     * @param ex exception thrown by the process.
     */
    void failed(Exception ex);

    /**
     * Triggered when the process is cancelled.
     */
    void cancelled();

}
