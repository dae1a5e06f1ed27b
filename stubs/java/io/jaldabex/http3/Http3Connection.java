package io.jaldabex.http3;

import io.jaldabex.Connection;
import io.jaldabex.Quiche;

import java.util.List;

/**
 * Stand-in for an HTTP/3 connection of the QUIC library (io.jaldabex.http3 over the native quiche
 * library, which is not in the tree). Requests need an established QUIC connection; the
 * stand-in's connections never establish (see io.jaldabex.Connection), so sending answers
 * ERROR_CODE_NO_HANDSHAKE and there are never events to poll (ERROR_CODE_DONE).
 */
public final class Http3Connection {

    private Http3Connection() {
    }

    public static Http3Connection withTransport(Connection transport, Http3Config config) {
        return new Http3Connection();
    }

    public long sendRequest(List<Http3Header> headers, boolean fin) {
        return Quiche.ERROR_CODE_NO_HANDSHAKE;
    }

    public long sendBody(long streamId, byte[] body, boolean fin) {
        return Quiche.ERROR_CODE_NO_HANDSHAKE;
    }

    public int recvBody(long streamId, byte[] buffer) {
        return Quiche.ERROR_CODE_NO_HANDSHAKE;
    }

    public long poll(Http3EventListener listener) {
        return Quiche.ERROR_CODE_DONE;
    }

    public void free() {
    }
}
