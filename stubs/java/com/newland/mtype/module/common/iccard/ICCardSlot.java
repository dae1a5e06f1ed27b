package com.newland.mtype.module.common.iccard;

/**
 * Stand-in for the Newland ME11/ME30 card-reader SDK (not the vendor's code):
 * the reader's chip-card slots (the user card slot and a PSAM slot).
 */
public enum ICCardSlot {
    IC1,
    PSAM1
}
