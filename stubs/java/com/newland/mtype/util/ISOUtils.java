package com.newland.mtype.util;

import com.newland.mtype.tlv.TLVPackage;

/**
 * Stand-in for the Newland ME11/ME30 card-reader SDK (not the vendor's code): byte helpers.
 */
public class ISOUtils {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * Upper-case hex of the bytes, e.g. {0x1F, 0xA0} gives "1FA0"; null gives null.
     */
    public static String hexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
        }
        return builder.toString();
    }

    public static TLVPackage newTlvPackage() {
        return new TLVPackage();
    }
}
