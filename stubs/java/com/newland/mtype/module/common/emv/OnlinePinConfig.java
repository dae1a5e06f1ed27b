package com.newland.mtype.module.common.emv;

/**
 * Stand-in for the Newland ME11/ME30 card-reader SDK (not the vendor's code): how the EMV kernel
 * asks for an
 * online PIN (null: the kernel asks for none).
 */
public class OnlinePinConfig {
}
