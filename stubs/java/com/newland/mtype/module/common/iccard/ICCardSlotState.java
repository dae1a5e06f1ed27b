package com.newland.mtype.module.common.iccard;

/**
 * Stand-in for the Newland ME11/ME30 card-reader SDK (not the vendor's code):
 * whether a slot holds a card.
 */
public enum ICCardSlotState {
    NO_CARD,
    CARD_INSERTED
}
