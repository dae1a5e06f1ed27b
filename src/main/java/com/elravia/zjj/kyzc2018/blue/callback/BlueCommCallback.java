/*
 * Receives a state code and an optional payload for each reported event.
 */
package com.elravia.zjj.kyzc2018.blue.callback;

public interface BlueCommCallback<T> {
    void onRead(int state, T msg);
}
