package io.jaldabex.http3;

/**
 * Stand-in for an HTTP/3 header field of the QUIC library (io.jaldabex.http3 over the native
 * quiche library, which is not in the tree).
 */
public final class Http3Header {

    private final String name;
    private final String value;

    public Http3Header(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String name() {
        return name;
    }

    public String value() {
        return value;
    }
}
