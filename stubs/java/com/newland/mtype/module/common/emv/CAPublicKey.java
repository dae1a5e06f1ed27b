package com.newland.mtype.module.common.emv;

/**
 * Stand-in for the Newland ME11/ME30 card-reader SDK (not the vendor's code): a card scheme's
 * certificate
 * authority public key, filed under its RID.
 */
public class CAPublicKey {

    private final byte[] rid;

    public CAPublicKey(byte[] rid) {
        this.rid = rid;
    }

    public byte[] getRid() {
        return rid;
    }
}
