package io.jaldabex.http3;

/**
 * Stand-in for the HTTP/3 settings of the QUIC library (io.jaldabex.http3 over the native quiche
 * library, which is not in the tree); the stand-in has none to set.
 */
public final class Http3Config {

    Http3Config() {
    }
}
