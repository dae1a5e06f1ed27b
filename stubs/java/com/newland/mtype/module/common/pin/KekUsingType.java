package com.newland.mtype.module.common.pin;

/**
 * Stand-in for the Newland ME11/ME30 card-reader SDK (not the vendor's code): which key a main key
 * arrives encrypted under (a transport main key, or another main key).
 */
public enum KekUsingType {
    ENCRYPT_TMK,
    MAIN_KEY
}
