package com.rallelin.zcrpc.protocol.udpclient;

import com.rallelin.zcrpc.model.ServerConfig;
import com.util.ServerInfoUtil;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.Arrays;

import standin.AppSettings;
import standin.ZcFrame;
import standin.ZcServer;

/**
 * A centre played by the test on a socket of its own, for rules that need a reply the ZC stand-in
 * never gives: the app's centre setting (ServerInfoUtil) is pointed at it and the app's channel
 * rebound, as after a change in the server settings; close() points it back at the stand-in.
 */
public final class FakeCentre implements AutoCloseable {

    /** One request as it came off the wire. */
    public static final class Request {
        public final byte[] bytes;
        public final ZcFrame frame;
        final SocketAddress from;

        Request(byte[] bytes, SocketAddress from) {
            this.bytes = bytes;
            this.frame = ZcFrame.parse(bytes, bytes.length);
            this.from = from;
        }
    }

    private final DatagramSocket socket;
    private final ServerConfig saved;

    public FakeCentre() throws Exception {
        // a GSM centre listens on 20002 (ServerConfig.setRemotePort): another loopback address
        String host = "127.0.1." + AppSettings.HOST.substring(AppSettings.HOST.lastIndexOf('.') + 1);
        socket = new DatagramSocket(new InetSocketAddress(host, ZcServer.DEFAULT_PORT));
        socket.setSoTimeout(10000);
        saved = ServerInfoUtil.getCurrentServerConfig();
        ServerConfig centre = AppSettings.loopbackCentre(ZcServer.DEFAULT_PORT, saved.getPollPort());
        centre.setGprsIp(host);
        ServerInfoUtil.updateCurrentServerConfig(centre);
        rebind();
    }

    private static void rebind() {
        ClientChannel.getInstance().stop();
        ClientChannel.getInstance().start();
    }

    /** The next request with this command number (others the app sends meanwhile are dropped). */
    public Request next(int cmdNo) throws Exception {
        byte[] buf = new byte[65535];
        while (true) {
            DatagramPacket p = new DatagramPacket(buf, buf.length);
            socket.receive(p);
            Request r = new Request(Arrays.copyOf(p.getData(), p.getLength()), p.getSocketAddress());
            if ((r.frame.cmdNo & 0xffff) == cmdNo) {
                return r;
            }
        }
    }

    public void send(Request to, byte[] frame) throws Exception {
        socket.send(new DatagramPacket(frame, frame.length, to.from));
    }

    @Override
    public void close() {
        ServerInfoUtil.updateCurrentServerConfig(saved);
        rebind();
        socket.close();
    }
}
