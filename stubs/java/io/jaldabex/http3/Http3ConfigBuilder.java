package io.jaldabex.http3;

/**
 * Stand-in for the HTTP/3 settings builder of the QUIC library (io.jaldabex.http3 over the native
 * quiche library, which is not in the tree).
 */
public final class Http3ConfigBuilder {

    public Http3Config build() {
        return new Http3Config();
    }
}
