package com.newland.mtype.event;

import android.os.Handler;

/**
 * Stand-in for the Newland ME11/ME30 card-reader SDK (not the vendor's code): receives reader
 * events, on
 * getUIHandler() when it gives one, else on the reader's own thread.
 */
public interface DeviceEventListener<T extends DeviceEvent> {

    void onEvent(T event, Handler handler);

    Handler getUIHandler();
}
