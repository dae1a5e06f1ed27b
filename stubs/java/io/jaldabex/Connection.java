package io.jaldabex;

import android.util.Log;

import java.util.Arrays;

/**
 * Stand-in for a QUIC connection of the QUIC library (io.jaldabex over the native quiche library,
 * which is not in the tree). It never establishes: its first send gives an opening datagram (a
 * QUIC long header of type Initial with the version and both connection ids, padded to 1200
 * bytes) but no TLS handshake, as the stand-in has no QUIC/TLS engine. Any answer from the peer
 * cannot be read: the connection closes and recv reports ERROR_CODE_NO_HANDSHAKE. With no answer
 * the caller's socket read times out; onTimeout then closes the connection once the idle timeout
 * has passed since it opened.
 */
public final class Connection {

    private static final String TAG = "QuicheStandIn";
    private static final int INITIAL_DATAGRAM_SIZE = 1200;

    private final String serverName;
    private final byte[] sourceId;
    private final byte[] destinationId;
    private final Config config;
    private final long openedAt = System.currentTimeMillis();
    private boolean openingSent = false;
    private boolean closed = false;
    private long bytesSent = 0;
    private long bytesReceived = 0;
    private String closeReason = "";

    Connection(String serverName, byte[] sourceId, byte[] destinationId, Config config) {
        this.serverName = serverName;
        this.sourceId = sourceId;
        this.destinationId = destinationId;
        this.config = config;
    }

    public synchronized int send(byte[] buffer) {
        if (closed || openingSent) {
            return Quiche.ERROR_CODE_DONE;
        }
        int size = (int) Math.min(Math.min(INITIAL_DATAGRAM_SIZE, config.maxUdpPayloadSize), buffer.length);
        Arrays.fill(buffer, 0, size, (byte) 0);
        int position = 0;
        buffer[position++] = (byte) 0xC0;
        for (int shift = 24; shift >= 0; shift -= 8) {
            buffer[position++] = (byte) (config.version >> shift);
        }
        buffer[position++] = (byte) destinationId.length;
        System.arraycopy(destinationId, 0, buffer, position, destinationId.length);
        position += destinationId.length;
        buffer[position++] = (byte) sourceId.length;
        System.arraycopy(sourceId, 0, buffer, position, sourceId.length);
        openingSent = true;
        bytesSent += size;
        Log.d(TAG, "opening datagram to " + serverName + ", " + size + " bytes (no TLS handshake in this stand-in)");
        return size;
    }

    public synchronized int recv(byte[] datagram) {
        bytesReceived += datagram.length;
        if (!closed) {
            closed = true;
            closeReason = "peer answer not readable: no QUIC/TLS engine in this stand-in";
        }
        return Quiche.ERROR_CODE_NO_HANDSHAKE;
    }

    public synchronized boolean isEstablished() {
        return false;
    }

    public synchronized boolean isClosed() {
        return closed;
    }

    public synchronized void onTimeout() {
        if (!closed && System.currentTimeMillis() - openedAt >= config.maxIdleTimeout) {
            closed = true;
            closeReason = "idle timeout, handshake not done";
        }
    }

    /**
     * Returns 0 when this call closes the connection, ERROR_CODE_DONE when it was closed already.
     */
    public synchronized long close(boolean application, long errorCode, String reason) {
        if (closed) {
            return Quiche.ERROR_CODE_DONE;
        }
        closed = true;
        closeReason = reason + " (" + errorCode + ")";
        return 0;
    }

    public synchronized String stats() {
        return "sent=" + bytesSent + " recv=" + bytesReceived + " established=false closed=" + closed
                + (closeReason.isEmpty() ? "" : " reason=" + closeReason);
    }
}
