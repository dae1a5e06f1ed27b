package io.jaldabex;

/**
 * Stand-in for the QUIC library's settings builder (io.jaldabex over the native quiche library,
 * which is not in the tree). The stand-in uses the QUIC version, the application protocols, the
 * idle timeout and the datagram size; peer verification, flow-control limits and migration are
 * taken and not used, as its connections never get past the handshake (see Connection).
 */
public final class ConfigBuilder {

    private final long version;
    private byte[] applicationProtos = new byte[0];
    private long maxIdleTimeout = 0;
    private long maxUdpPayloadSize = 1350;

    public ConfigBuilder(long version) {
        this.version = version;
    }

    public ConfigBuilder withApplicationProtos(byte[] protos) {
        this.applicationProtos = protos;
        return this;
    }

    public ConfigBuilder withVerifyPeer(boolean verify) {
        return this;
    }

    public ConfigBuilder withMaxIdleTimeout(long timeout) {
        this.maxIdleTimeout = timeout;
        return this;
    }

    public ConfigBuilder withMaxUdpPayloadSize(long size) {
        this.maxUdpPayloadSize = size;
        return this;
    }

    public ConfigBuilder withInitialMaxData(long size) {
        return this;
    }

    public ConfigBuilder withInitialMaxStreamDataBidiLocal(long size) {
        return this;
    }

    public ConfigBuilder withInitialMaxStreamDataBidiRemote(long size) {
        return this;
    }

    public ConfigBuilder withInitialMaxStreamDataUni(long size) {
        return this;
    }

    public ConfigBuilder withInitialMaxStreamsBidi(long count) {
        return this;
    }

    public ConfigBuilder withInitialMaxStreamsUni(long count) {
        return this;
    }

    public ConfigBuilder withDisableActiveMigration(boolean disable) {
        return this;
    }

    public Config build() {
        return new Config(version, applicationProtos, maxIdleTimeout, maxUdpPayloadSize);
    }
}
