package com.newland.mtype.event;

import com.newland.mtype.Device;

/**
 * Stand-in for the Newland ME11/ME30 card-reader SDK (not the vendor's code): an event a reader
 * reports.
 */
public interface DeviceEvent {

    Device getOwner();

    long timestamp();
}
