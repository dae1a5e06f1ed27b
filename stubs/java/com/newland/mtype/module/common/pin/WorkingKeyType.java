package com.newland.mtype.module.common.pin;

/**
 * Stand-in for the Newland ME11/ME30 card-reader SDK (not the vendor's code): use of a working key.
 */
public enum WorkingKeyType {
    PININPUT,
    MAC,
    DATAENCRYPT
}
