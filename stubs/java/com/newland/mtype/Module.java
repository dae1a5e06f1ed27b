package com.newland.mtype;

/**
 * Stand-in for the Newland ME11/ME30 card-reader SDK (not the vendor's code): a module of the
 * reader (PIN pad,
 * card reader, EMV kernel...), looked up through Device.
 */
public interface Module {
}
