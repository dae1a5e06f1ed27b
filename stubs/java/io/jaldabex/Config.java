package io.jaldabex;

/**
 * Stand-in for the QUIC library's connection settings (io.jaldabex over the native quiche
 * library, which is not in the tree); made by ConfigBuilder.
 */
public final class Config {

    final long version;
    final byte[] applicationProtos;
    final long maxIdleTimeout;
    final long maxUdpPayloadSize;

    Config(long version, byte[] applicationProtos, long maxIdleTimeout, long maxUdpPayloadSize) {
        this.version = version;
        this.applicationProtos = applicationProtos;
        this.maxIdleTimeout = maxIdleTimeout;
        this.maxUdpPayloadSize = maxUdpPayloadSize;
    }
}
