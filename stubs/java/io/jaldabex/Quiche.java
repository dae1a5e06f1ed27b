package io.jaldabex;

import java.security.SecureRandom;

/**
 * Stand-in for the QUIC library's entry point (io.jaldabex over the native quiche library, which
 * is not in the tree). Return codes of the stand-in: ERROR_CODE_DONE (-1) means nothing to do;
 * ERROR_CODE_NO_HANDSHAKE (-2) means the stand-in cannot take part in a QUIC handshake (it has no
 * QUIC/TLS engine), so its connections never establish.
 */
public final class Quiche {

    public static final int ERROR_CODE_DONE = -1;
    public static final int ERROR_CODE_NO_HANDSHAKE = -2;

    private static final SecureRandom RANDOM = new SecureRandom();

    private Quiche() {
    }

    /**
     * A new random source connection id of 20 bytes.
     */
    public static byte[] newConnectionId() {
        byte[] connectionId = new byte[20];
        RANDOM.nextBytes(connectionId);
        return connectionId;
    }

    public static Connection connect(String serverName, byte[] connectionId, Config config) {
        byte[] destinationId = new byte[8];
        RANDOM.nextBytes(destinationId);
        return new Connection(serverName, connectionId, destinationId, config);
    }
}
