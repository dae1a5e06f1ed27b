package com.rallelin.zcrpc.task.concurrent;

/**
 * cancel takes no interrupt flag; BasicFuture maps it to cancel(true).
 */
public interface Cancellable {

    /**
     * Cancels execution of the corresponding process.
     *
     * @return true if the process has been cancelled,
     *  false if the process had been already cancelled or completed
     *  prior to the invocation of this method
     */
    boolean cancel();

}
