package com.newland.mtype.module.common.pin;

/**
 * Stand-in for the Newland ME11/ME30 card-reader SDK (not the vendor's code): names a working key
 * by its slot in
 * the PIN pad.
 */
public class WorkingKey {

    private final int index;

    public WorkingKey(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
