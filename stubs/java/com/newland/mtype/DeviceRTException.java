package com.newland.mtype;

/**
 * Stand-in for the Newland ME11/ME30 card-reader SDK (not the vendor's code): a reader operation
 * failed, with a code.
 */
public class DeviceRTException extends RuntimeException {

    private final int code;

    public DeviceRTException(int code, String message) {
        super(message);
        this.code = code;
    }

    public DeviceRTException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
