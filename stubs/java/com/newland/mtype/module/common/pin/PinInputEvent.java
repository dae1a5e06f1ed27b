package com.newland.mtype.module.common.pin;

import com.newland.mtype.Device;
import com.newland.mtype.event.AbstractProcessDeviceEvent;

/**
 * Stand-in for the Newland ME11/ME30 card-reader SDK (not the vendor's code): a PIN entered on the
 * reader's
 * keypad, as an encrypted PIN block.
 */
public class PinInputEvent extends AbstractProcessDeviceEvent {

    private final byte[] encrypPin;

    public PinInputEvent(Device owner, byte[] encrypPin) {
        super(owner, ProcessState.SUCCESS, null);
        this.encrypPin = encrypPin;
    }

    public byte[] getEncrypPin() {
        return encrypPin;
    }
}
