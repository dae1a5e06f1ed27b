package com.newland.mtype.module.common.cardreader;

/**
 * Stand-in for the Newland ME11/ME30 card-reader SDK (not the vendor's code):
 * card kinds a combined card read waits for (magnetic stripe, contact chip, contactless).
 */
public enum OpenCardType {
    SWIPER,
    ICCARD,
    NCCARD
}
