package com.newland.mtype.conn;

/**
 * Stand-in for the Newland ME11/ME30 card-reader SDK (not the vendor's code): how to reach a
 * reader.
 */
public interface DeviceConnParams {
}
