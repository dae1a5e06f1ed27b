package com.newland.mtype;

/**
 * Stand-in for the Newland ME11/ME30 card-reader SDK (not the vendor's code): the reader's standard
 * modules.
 */
public enum ModuleType {
    COMMON_PININPUT,
    COMMON_ICCARD,
    COMMON_SWIPER,
    COMMON_LCD,
    COMMON_EMV,
    COMMON_ME11EMV,
    COMMON_CARDREADER,
    COMMON_QPBOC,
    COMMON_NCCARD,
    COMMON_RFCARD
}
