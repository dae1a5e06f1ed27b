/*
 * Listener notified of a future's result, its failure, or its cancellation.
 */
package com.rallelin.zcrpc.rpcclient.concurrent;

public interface FutureCallback<T> {

    void completed(final T result);

    void failed(final Exception ex);

    void cancelled();

}
