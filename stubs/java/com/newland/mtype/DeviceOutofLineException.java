package com.newland.mtype;

/**
 * Stand-in for the Newland ME11/ME30 card-reader SDK (not the vendor's code): no reader is
 * connected.
 */
public class DeviceOutofLineException extends RuntimeException {

    public DeviceOutofLineException(String message) {
        super(message);
    }
}
