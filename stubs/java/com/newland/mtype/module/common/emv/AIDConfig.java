package com.newland.mtype.module.common.emv;

/**
 * Stand-in for the Newland ME11/ME30 card-reader SDK (not the vendor's code): an application (AID)
 * parameter set
 * for the EMV kernel.
 */
public class AIDConfig {
}
