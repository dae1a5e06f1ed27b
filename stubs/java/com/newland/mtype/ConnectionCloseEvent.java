package com.newland.mtype;

import com.newland.mtype.event.AbstractProcessDeviceEvent;

/**
 * Stand-in for the Newland ME11/ME30 card-reader SDK (not the vendor's code): the connection to the
 * reader was
 * closed; success when the app closed it, failed when it was lost.
 */
public class ConnectionCloseEvent extends AbstractProcessDeviceEvent {

    public ConnectionCloseEvent(Device owner, boolean byClient, Throwable cause) {
        super(owner, byClient ? ProcessState.SUCCESS : ProcessState.FAILED, cause);
    }
}
