package com.newland.mtype.module.common.cardreader;

/**
 * Stand-in for the Newland ME11/ME30 card-reader SDK (not the vendor's code):
 * rule for IC cards seen by a combined card read.
 */
public enum CardRule {
    UN_ALLOW_LOWER
}
