package com.newland.mtype.module.common.swiper;

/**
 * Stand-in for the Newland ME11/ME30 card-reader SDK (not the vendor's code):
 * which track data to read (magnetic stripe track 2 or 3, or the chip's track-2 equivalent).
 */
public enum SwiperReadModel {
    READ_SECOND_TRACK,
    READ_THIRD_TRACK,
    READ_IC_SECOND_TRACK
}
