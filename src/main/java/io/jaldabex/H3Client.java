/*
 * Sends one HTTP/3 request over its own QUIC connection and UDP socket, then turns the reply into
 * an OkHttp Response. In proceed, establishQuicConnection first completes the handshake. The
 * headers and body are then queued and flushed. After that, a loop receives datagrams, feeds them
 * to the connection and polls HTTP/3 events. The event listener gathers headers and writes body
 * bytes to outStream, which is either a memory buffer or a cache file. The listener also marks
 * completion, and the loop then sends whatever packets the connection has queued. The byte
 * counters, completion flag, stream and datagram buffer are instance fields that every call
 * overwrites. Builder supplies the QUIC settings and the socket timeout.
 */
package io.jaldabex;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import io.jaldabex.http3.Http3;
import io.jaldabex.http3.Http3ConfigBuilder;
import io.jaldabex.http3.Http3Connection;
import io.jaldabex.http3.Http3EventListener;
import io.jaldabex.http3.Http3Header;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;

/**
 * 模拟http3客户端 引擎
 */
public class H3Client {

    private static final String TAG = H3Client.class.getSimpleName();

    /**
     * Sent as the user-agent header value of every request.
     */
    public static final String CLIENT_NAME = "quiche";
    /**
     * Sets the size of mBuffer, of each receive packet and of each body chunk read in onData, and
     * is also the max UDP payload size in the built config.
     */
    public static final int MAX_DATAGRAM_SIZE = 1350;
    private Config mConfig;
    /**
     * Read timeout of the UDP socket in milliseconds. During the handshake a timeout ends the
     * call; during the response it only ends the current read round.
     */
    private int mSocketTimeout;
    /**
     * Filled from conn.stats() once the response loop ends, even when the call then fails. It
     * stays null until a call gets that far.
     */
    private String mConnStats;

    /**
     * Taken from the content-length response header and used as the denominator of the progress
     * percentage.
     */
    private long mContenLength = 0;
    /**
     * Counts the body bytes written to outStream in the current call. Whether it is zero decides
     * if the Response gets a body.
     */
    private long mBufferLength = 0;
    /**
     * Set only by onFinished, and it is required for proceed to return a Response.
     */
    private boolean readResponseCompleted = false;
    /**
     * Replaced at the start of each call with either a cache-file stream or an in-memory buffer
     * stream.
     */
    private OutputStream outStream;
    private OnDownloadProgressListener mOnDownloadProgressListener;
    /**
     * One buffer is reused for every send and receive. Its contents are valid only until the next
     * socket or connection call, which is why received data is copied out first.
     */
    private final byte[] mBuffer = new byte[MAX_DATAGRAM_SIZE];
    /**
     * Milliseconds taken by the last proceed call that returned a Response. A failed call leaves
     * it unchanged.
     */
    public long elapsedTime = 0;
    private Context mContext;

    public H3Client(Config config, int socketTimeoutMills) {
        this.mConfig = config;
        this.mSocketTimeout = socketTimeoutMills;
    }

    /**
     * Sends the first handshake packet, then alternates between receiving a datagram and flushing
     * every packet it produced. This goes on until the connection is established or closed, and a
     * closed connection is returned as it is.
     */
    private Connection establishQuicConnection(String host, InetAddress address, int port, DatagramSocket socket) throws IOException {

        final Connection connection = Quiche.connect(host, Quiche.newConnectionId(), this.mConfig);
        //和服务器qiuch握手
        int length = connection.send(mBuffer);
        // The connection's return value of -1 is not treated as an error here; only other negative
        // values abort the handshake.
        if (length < 0 && length != -1) {
            Log.d(TAG, "! H3 handshake init problem ");
            throw new IOException("! H3 handshake init problem ");
        }

        Log.d(TAG, "> handshake size: " + length);
        socket.send(new DatagramPacket(mBuffer, length, address, port));

        // socket.receive throws SocketTimeoutException, an IOException, when the server stays
        // silent longer than mSocketTimeout. That ends the handshake and the call.
        while (!connection.isEstablished() && !connection.isClosed()) {
            DatagramPacket datagramPacket = new DatagramPacket(mBuffer, mBuffer.length);
            socket.receive(datagramPacket);
            int current = datagramPacket.getLength();
            Log.d(TAG, "> socket.recieve " + current + " bytes");
            // Only the received length is passed on, because the packet's data array is the whole
            // shared buffer.
            final int recvCount = connection.recv(Arrays.copyOfRange(datagramPacket.getData(), 0, current));
            Log.d(TAG, "> conn.recv " + recvCount + " bytes");
            if (recvCount < 0 && recvCount != -1) {
                Log.d(TAG, "> recv failed " );
                throw new IOException("handshake failed");
            }
            // Sends what the received packets produced, such as acknowledgements and handshake
            // data.
            while (true) {
                // Both zero and -1 end the flush, since neither leaves a packet to send.
                int writeCount = connection.send(mBuffer);
                if (writeCount <= 0) {
                    break;
                }
                socket.send(new DatagramPacket(mBuffer, writeCount, address, port));
            }
        }

        return connection;
    }

    /**
     * 设置进度监听器
     *
     * @param context
     * @param onDownloadProgressListener
     */
    public void setOnDownloadProgressListener(Context context, OnDownloadProgressListener onDownloadProgressListener) {
        // The context is needed only for its cache directory, which holds the body whenever a
        // listener is set.
        mOnDownloadProgressListener = onDownloadProgressListener;
        mContext = context;
    }

    /**
     * 发送和读取数据
     */
    public Response proceed(final Request request) throws IOException {

        // Start time for elapsedTime.
        Date start = new Date();

        final URI uri = request.url().uri();
        Buffer buffer = new Buffer();
        BufferedSink sink = null;
        File cacheFile = null;
        // With a listener, the body streams into a new file in the cache directory, named after
        // the current time in milliseconds. Without one, it collects in an okio Buffer.
        if (mOnDownloadProgressListener != null) {
            cacheFile = new File(mContext.getCacheDir(), "" + System.currentTimeMillis());
            cacheFile.createNewFile();
            sink = Okio.buffer(Okio.sink(cacheFile));
            outStream = sink.outputStream();
        } else {
            outStream = buffer.outputStream();
        }
        // These references are declared outside the try so that finally can release whatever was
        // created before a failure.
        DatagramSocket socketRef = null;
        Http3Connection h3ConnRef = null;
        // Becomes true once the Response reads from the cache file, so that finally keeps the file
        // instead of deleting it.
        boolean bodyAttached = false;
        try {
        final Map<String, String> responseHeaders = new HashMap<>();
        // When the URL has no explicit port, 443 is used.
        int port = uri.getPort() == -1 ? 443 : uri.getPort();
        InetAddress address = InetAddress.getByName(uri.getHost());

        // The socket is unconnected, so each send names the address and port.
        final DatagramSocket socket = new DatagramSocket();
        socketRef = socket;
        socket.setSoTimeout(mSocketTimeout);

        final Connection conn = establishQuicConnection(uri.getHost(), address, port, socket);
        final Http3Connection h3Conn = Http3Connection.withTransport(conn, new Http3ConfigBuilder().build());
        h3ConnRef = h3Conn;

        List<Http3Header> headers = new ArrayList<>();
        headers.add(new Http3Header(":scheme", uri.getScheme()));
        headers.add(new Http3Header(":authority", uri.getAuthority()));
        String encodedQuery = request.url().encodedQuery();
        // The path keeps its encoded query. For example, /a with query b=1 becomes /a?b=1.
        headers.add(new Http3Header(":path", encodedQuery == null ? request.url().encodedPath() : request.url().encodedPath() + "?" + encodedQuery));
        headers.add(new Http3Header("user-agent", CLIENT_NAME));
        // The method depends only on whether a body exists: no body gives GET with content-length
        // 0, and any body gives POST, whatever request.method() says.
        if (request.body() == null) {
            headers.add(new Http3Header("content-length", "" + 0));
            headers.add(new Http3Header(":method", "GET"));
        } else {
            headers.add(new Http3Header(":method", "POST"));
            headers.add(new Http3Header("content-length", "" + request.body().contentLength()));
            if (request.body().contentType() != null) {
                headers.add(new Http3Header("content-type", request.body().contentType().toString()));
            }
        }
        // names() lists each name once and header(name) returns its last value, so a header
        // repeated in the request is sent once, with its last value.
        for (final String reqHeaderName : request.headers().names()) {
            headers.add(new Http3Header(reqHeaderName, request.header(reqHeaderName)));
        }

        if (request.body() == null) {
            // true ends the stream at once, because no body follows.
            h3Conn.sendRequest(headers, true);
        } else {
            // The returned stream id is used to send the whole body in one call, which also ends
            // the stream.
            long streamId = h3Conn.sendRequest(headers, false);
            final Buffer sendBuffer = new Buffer();
            request.body().writeTo(sendBuffer);
            if (h3Conn.sendBody(streamId, sendBuffer.readByteArray(), true) < 0) {
                throw new IOException("! H3 sendBody fail ");
            }
        }

        Log.d(TAG, "> started sending cycle");
        // Pushes out every packet the connection has queued for the request before waiting for the
        // reply.
        while (true) {
            int writeCount = conn.send(mBuffer);
            if (writeCount < 0 && writeCount != -1) {
                Log.d(TAG, "! conn.send failed ");
                break;
            } else if (writeCount <= 0) {
                break;
            }
            Log.d(TAG, "> h3.send " + writeCount + " bytes");
            socket.send(new DatagramPacket(mBuffer, writeCount, address, port));
        }

        // These fields persist across calls, so they are reset before each response is read.
        mBufferLength = 0;
        readResponseCompleted = false;
        // conditionHolder keeps the inner read loop running. It is cleared by a timeout, a recv
        // error, the end of polling, a finished response or a body failure.
        final AtomicBoolean conditionHolder = new AtomicBoolean(true);
        // Set when reading or storing the body fails, so the call ends as a failure.
        final AtomicBoolean bodyFailed = new AtomicBoolean(false);
        // Held in an array so that the anonymous listener can update it.
        final int[] lastProgress = {0};
        // Each round reads and polls until conditionHolder is cleared, flushes outgoing packets,
        // and then either exits or re-arms for another round.
        while (!conn.isClosed()) {
            while (conditionHolder.get()) {
                final DatagramPacket responsePacket = new DatagramPacket(mBuffer, mBuffer.length);
                try {
                    socket.receive(responsePacket);
                    int current = responsePacket.getLength();
                    final int recvCount = conn.recv(Arrays.copyOfRange(responsePacket.getData(), 0, current));
                    if (recvCount < 0 && recvCount != -1) {
                        Log.d(TAG, "> recv failed " );
                        conditionHolder.set(false);
                    }
                } catch (SocketTimeoutException e) {
                    // onTimeout lets the connection act on the expired timer. The read round then
                    // ends so that any packets this produced are sent.
                    conn.onTimeout();
                    conditionHolder.set(false);
                    Log.d(TAG, "> Socket READING timeout " + e.getMessage());
                }

                // poll HTTP/3 events until there are none left
                while (true) {
                    // A new listener is built for each poll, and its callbacks run inside
                    // h3Conn.poll.
                    Http3EventListener listener = new Http3EventListener() {

                        @Override
                        public void onHeaders(long streamId, List<Http3Header> list, boolean more) {
                            for (Http3Header h : list) {
                                Log.d(TAG, h.name() + ": " + h.value());
                                responseHeaders.put(h.name(), h.value());
                                // Header names are compared exactly, so only a lowercase
                                // content-length header is recognised here. It also restarts the
                                // byte count.
                                if (h.name().equals("content-length")) {
                                    mContenLength = Long.parseLong(h.value());
                                    mBufferLength = 0;
                                }
                            }
                            // When more is true, content-length is read again from the headers
                            // gathered so far, including those from earlier header events.
                            if (more) {
                                String contentLength = responseHeaders.get("content-length");
                                if (!TextUtils.isEmpty(contentLength)) {
                                    mContenLength = Long.parseLong(contentLength);
                                    mBufferLength = 0;
                                }
                            }
                        }

                        @Override
                        public void onData(long streamId) {
                            final byte[] dataBuffer = new byte[MAX_DATAGRAM_SIZE];
                            int diff = 0;
                            try {

                                // Each call reads at most MAX_DATAGRAM_SIZE bytes from the stream.
                                diff = h3Conn.recvBody(streamId, dataBuffer);
                                if (diff < 0 && diff != -1) {
                                    Log.d(TAG, "> onData recv body failed " );
                                } else if (diff > 0) {
                                    final byte[] receiveBuffer = Arrays.copyOfRange(dataBuffer, 0, diff);

                                    outStream.write(receiveBuffer);
                                    mBufferLength += diff;
                                    if (mOnDownloadProgressListener != null) {
                                        // Integer percentage, reported only when it changes. For
                                        // example, 675 of 2000 bytes gives 33.75, which becomes
                                        // 33.
                                        int progress = (int) (((float) mBufferLength / (float) mContenLength) * 100);
                                        if (lastProgress[0] != progress) {
                                            lastProgress[0] = progress;
                                            mOnDownloadProgressListener.onProgress(mContenLength, mBufferLength, lastProgress[0]);
                                        }
                                    }

                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                bodyFailed.set(true);
                                conditionHolder.set(false);
                            }
                        }

                        @Override
                        public void onFinished(long streamId) {
                            Log.d(TAG, "> response finished");
                            // Closes the connection with code 0 once the response is complete. The
                            // outer loop then stops at its closed check or at
                            // readResponseCompleted.
                            long close = conn.close(true, 0x00, "kthxbye");
                            Log.d(TAG, "> close code " + close);
                            conditionHolder.set(false);
                            readResponseCompleted = true;
                            // 100 is reported at the end regardless of the last percentage
                            // computed.
                            if (mOnDownloadProgressListener != null) {
                                mOnDownloadProgressListener.onProgress(mContenLength, mBufferLength, 100);
                            }
                        }

                    };
                    // -1 means no events are left, and any other negative value is a failure. Both
                    // end the current read round.
                    Long pollRes = h3Conn.poll(listener);
                    if (pollRes < 0 && pollRes != -1L) {
                        System.out.println("> poll failed " + pollRes);
                        conditionHolder.set(false);
                        break;
                    }
                    if (-1L == pollRes) {
                        conditionHolder.set(false);
                    }
                    if (-1L == pollRes) {
                        break;
                    }

                }
            }

            // A closed connection exits the loop before any further flush.
            if (conn.isClosed()) {
                Log.d(TAG, "! conn is closed " + conn.stats());
                break;
            }
            while (true) {
                final int wTries = conn.send(mBuffer);
                if (wTries < 0 && wTries != -1) {
                    Log.d(TAG, "! conn.send failed " + wTries);
                    break;
                } else if (wTries <= 0) {
                    break;
                }
                socket.send(new DatagramPacket(mBuffer, wTries, address, port));
            }
            // The exit happens after the flush, so packets produced during this round, such as
            // those from the close, are sent first.
            if (readResponseCompleted || bodyFailed.get()) {
                break;
            }
            conditionHolder.set(true);
        }

        Log.d(TAG, "> conn is closed stats=" + conn.stats());

        mConnStats = conn.stats().toString();
        // The call fails unless onFinished ran and no body write failed, for example when the
        // connection closes from idleness before the response finishes.
        if (!readResponseCompleted || bodyFailed.get()) {
            throw new IOException("网络异常");
        }
        Response.Builder builder = new Response.Builder();
        builder.request(request).protocol(Protocol.QUIC);
        // A response without :status becomes code 400.
        String code = responseHeaders.get(":status");
        if (code == null) {
            builder.code(400);
            builder.message("网络错误");
        } else {

            builder.code(Integer.parseInt(code));
            builder.message("");
            // Every collected header, pseudo-headers such as :status included, is copied into the
            // Response unchanged.
            Iterator<String> ite = responseHeaders.keySet().iterator();
            while (ite.hasNext()) {
                String key = ite.next();
                builder.addHeader(key, responseHeaders.get(key));
            }

            // A body is attached only if bytes arrived, and it then needs both content-type and
            // content-length headers.
            if (mBufferLength != 0) {
                String contentTypeStr = responseHeaders.get("content-type");
                String contentLengthStr = responseHeaders.get("content-length");
                if (contentTypeStr == null || contentLengthStr == null) {
                    throw new IOException("数据异常");
                } else {
                    try {
                        if (mOnDownloadProgressListener != null) {
                            // The file sink is closed so the response body can read the file back.
                            sink.close();
                            // The body's declared length comes from the header, not from
                            // mBufferLength.
                            builder.body(new RealResponseBody(contentTypeStr, Long.parseLong(contentLengthStr), Okio.buffer(Okio.source(cacheFile))));
                            bodyAttached = true;
                        } else {
                            builder.body(new RealResponseBody(contentTypeStr, Long.parseLong(contentLengthStr), buffer));
                        }
                    } catch (Exception e) {
                        throw e;
                    }
                }
            }

        }

        Response resp = builder.build();
        Date end = new Date();
        // elapsedTime is set only on this successful path.
        elapsedTime = interval(start, end);
        return resp;
        } finally {
            // Runs on both success and failure: it closes the socket, frees the HTTP/3 connection
            // and closes the file sink. It then deletes the cache file unless the Response reads
            // from it.
            if (socketRef != null) {
                socketRef.close();
            }
            if (h3ConnRef != null) {
                h3ConnRef.free();
            }
            if (sink != null) {
                sink.close();
                if (!bodyAttached) {
                    cacheFile.delete();
                }
            }
        }
    }

    public String getElapsedTime() {
        // Returns an empty string while no call has succeeded. Otherwise 1530 ms gives "1.53"
        // followed by the suffix.
        if (elapsedTime == 0) {
            return "";
        }
        return Float.toString(elapsedTime / 1000f) + "秒";
    }

    /**
     * Yields 0 when either date is null, and otherwise the difference in milliseconds.
     */
    private static long interval(Date first, Date last) {
        if (first == null || last == null) return 0;
        return last.getTime() - first.getTime();
    }

    /**
     * Returns null until a call has reached the end of its response loop.
     */
    public String getStats() {
        return mConnStats;
    }

    /**
     * Defaults are 50000 for the max idle timeout and 20000 ms for the socket timeout.
     */
    public static final class Builder {
        private Long maxIdleTimeout = 50000L;
        private int socketTimeout = 20000;

        /**
         * Set the max idle timeout for this connection.
         */
        public Builder maxIdleTimeout(final long maxIdleTimeout) {
            this.maxIdleTimeout = maxIdleTimeout;
            return this;
        }

        /**
         * Set the UDP socket read timeout in milliseconds.
         */
        public Builder socketTimeout(final int socketTimeout) {
            this.socketTimeout = socketTimeout;
            return this;
        }

        public H3Client build() throws IOException {
            // Builds the settings used for every connection of the client: peer verification on,
            // active migration disabled, and fixed flow-control and stream limits. The first
            // argument is passed to ConfigBuilder unchanged.
            final Config config = new ConfigBuilder(-16777187)
                    .withApplicationProtos(Http3.APPLICATION_PROTOCOL)
                    .withVerifyPeer(true)
                    .withMaxIdleTimeout(maxIdleTimeout)
                    .withMaxUdpPayloadSize(MAX_DATAGRAM_SIZE)
                    .withInitialMaxData(10000000)
                    .withInitialMaxStreamDataBidiLocal(1000000)
                    .withInitialMaxStreamDataBidiRemote(1000000)
                    .withInitialMaxStreamDataUni(1000000)
                    .withInitialMaxStreamsBidi(100)
                    .withInitialMaxStreamsUni(100)
                    .withDisableActiveMigration(true)
                    .build();

            return new H3Client(config, this.socketTimeout);
        }
    }

}
