package com.newland.mtype.module.common.pin;

/**
 * Stand-in for the Newland ME11/ME30 card-reader SDK (not the vendor's code): how the PIN pad gets
 * the account for a PIN block.
 */
public enum AccountInputType {
    USE_ACCOUNT
}
