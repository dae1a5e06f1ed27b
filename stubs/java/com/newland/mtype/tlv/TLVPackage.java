package com.newland.mtype.tlv;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Newland ME11/ME30 card-reader SDK (not the vendor's code): a set of tag/value
 * pairs, as the
 * reader takes and gives its parameters.
 */
public class TLVPackage {

    private final Map<Integer, byte[]> values = new LinkedHashMap<Integer, byte[]>();

    public void append(int tag, byte[] value) {
        values.put(tag, value);
    }

    public byte[] getValue(int tag) {
        return values.get(tag);
    }

    /**
     * The tags held, in the order they were appended (used by the stand-in reader).
     */
    public Iterable<Integer> tags() {
        return values.keySet();
    }
}
