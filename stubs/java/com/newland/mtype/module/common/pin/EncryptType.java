package com.newland.mtype.module.common.pin;

/**
 * Stand-in for the Newland ME11/ME30 card-reader SDK (not the vendor's code): block cipher mode of
 * PinInput.encrypt.
 */
public enum EncryptType {
    ECB
}
