package com.newland.mtype.module.common.cardreader;

/**
 * Stand-in for the Newland ME11/ME30 card-reader SDK (not the vendor's code):
 * what a combined card read found.
 */
public enum CardResultType {
    SWIPE_CARD_SUCCESS,
    SWIPE_CARD_FAILED,
    ICCARD_INSERTED,
    NCCARD_DETECTED
}
