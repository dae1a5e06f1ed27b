package com.newland.mtype.module.common.iccard;

/**
 * Stand-in for the Newland ME11/ME30 card-reader SDK (not the vendor's code):
 * kind of chip card in a slot (CPU card).
 */
public enum ICCardType {
    CPUCARD
}
