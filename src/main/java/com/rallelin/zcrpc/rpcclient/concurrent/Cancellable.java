/*
 * Lets a pending operation be cancelled without arguments, returning a boolean outcome.
 */
package com.rallelin.zcrpc.rpcclient.concurrent;

public interface Cancellable {

    boolean cancel();

}
