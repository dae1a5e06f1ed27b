package com.newland.mtype;

/**
 * Stand-in for the Newland ME11/ME30 card-reader SDK (not the vendor's code): the reader's battery
 * level in
 * percent, -1 when the reader does not report one.
 */
public class BatteryInfoResult {

    private final int electricity;

    public BatteryInfoResult(int electricity) {
        this.electricity = electricity;
    }

    @Override
    public String toString() {
        return "BatteryInfoResult{electricity=" + electricity + "}";
    }
}
