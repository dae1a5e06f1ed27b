package com.newland.mtype.event;

import com.newland.mtype.Device;

/**
 * Stand-in for the Newland ME11/ME30 card-reader SDK (not the vendor's code): the outcome of a
 * reader operation:
 * success, failure (with the exception that caused it) or cancelled by the user.
 */
public abstract class AbstractProcessDeviceEvent implements DeviceEvent {

    public enum ProcessState {
        SUCCESS,
        FAILED,
        USER_CANCELED
    }

    private final Device owner;
    private final ProcessState state;
    private final Throwable exception;
    private final long timestamp = System.currentTimeMillis();

    protected AbstractProcessDeviceEvent(Device owner, ProcessState state, Throwable exception) {
        this.owner = owner;
        this.state = state;
        this.exception = exception;
    }

    public boolean isSuccess() {
        return state == ProcessState.SUCCESS;
    }

    public boolean isFailed() {
        return state == ProcessState.FAILED;
    }

    public boolean isUserCanceled() {
        return state == ProcessState.USER_CANCELED;
    }

    public Throwable getException() {
        return exception;
    }

    @Override
    public Device getOwner() {
        return owner;
    }

    @Override
    public long timestamp() {
        return timestamp;
    }
}
