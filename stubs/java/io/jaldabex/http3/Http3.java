package io.jaldabex.http3;

/**
 * Stand-in for the HTTP/3 part of the QUIC library (io.jaldabex.http3 over the native quiche
 * library, which is not in the tree): the application protocol offered in the handshake, as an
 * ALPN list (length byte, then "h3").
 */
public final class Http3 {

    public static final byte[] APPLICATION_PROTOCOL = new byte[]{2, 'h', '3'};

    private Http3() {
    }
}
