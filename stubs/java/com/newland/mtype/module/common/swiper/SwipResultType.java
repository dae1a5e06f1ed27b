package com.newland.mtype.module.common.swiper;

/**
 * Stand-in for the Newland ME11/ME30 card-reader SDK (not the vendor's code):
 * outcome of reading a card's tracks.
 */
public enum SwipResultType {
    SUCCESS,
    SWIP_FAILED
}
