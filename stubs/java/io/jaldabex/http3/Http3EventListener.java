package io.jaldabex.http3;

import java.util.List;

/**
 * Stand-in for the HTTP/3 event callbacks of the QUIC library (io.jaldabex.http3 over the native
 * quiche library, which is not in the tree): response headers, body data ready, stream finished.
 */
public interface Http3EventListener {

    void onHeaders(long streamId, List<Http3Header> headers, boolean hasBody);

    void onData(long streamId);

    void onFinished(long streamId);
}
