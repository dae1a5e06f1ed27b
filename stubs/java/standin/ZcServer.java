/*
 * Stand-in for the ZC centre (站车 server) the app reaches over UDP through com.rallelin.zcrpc:
 * listens on 127.0.0.1 (default port 20002 = ServerConfig remotePort) and answers each datagram
 * to the address it came from (the app's bound poll port). Commands: login/logout, heartbeat,
 * server time, WEB_EXEC and UNIVERS_COMMAND by transType, the named ticket and seat commands,
 * and FILE_GET / FILE_PUT of the base-data tables, all computed from the Store.
 *
 * Run alone: java -cp target/classes:<fastjson jar> standin.ZcServer [port] [dataDir]
 */
package standin;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.Deflater;
import java.util.zip.GZIPOutputStream;

public class ZcServer {

    public static final int DEFAULT_PORT = 20002;
    /** Block size of table downloads (the app takes at least 500). */
    static final int BLOCK = 1024;
    /** Block size the app assumes for a command result fetched as a file (FileRequestAs). */
    static final int RESULT_BLOCK = 500;
    /** The app's receive buffer is 5000 bytes (ClientChannel); longer results go as a file. */
    static final int MAX_DATAGRAM = 4800;
    /** Delay before a reply, as a mobile network has (a reply within microseconds can beat the app's listener). */
    static final int LATENCY_MS = 15;

    private final Store store;
    private final ZcTables tables;
    private final ZcWeb web;
    private final ZcQueries queries;
    private DatagramSocket socket;
    private Thread thread;
    /** Sends the replies, each after the network's delay, in the order the requests came. */
    private final java.util.concurrent.ScheduledExecutorService sender = java.util.concurrent.Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "zc-standin-send");
        t.setDaemon(true);
        return t;
    });

    /** Downloads in progress: session id to the file bytes. */
    private final Map<Integer, byte[]> getSessions = new ConcurrentHashMap<>();
    /** Command results too long for one datagram: server file name to the bytes. */
    private final Map<String, byte[]> resultFiles = new ConcurrentHashMap<>();
    /** Uploads in progress: session id to [server file name, bytes received]. */
    private final Map<Integer, Object[]> putSessions = new ConcurrentHashMap<>();
    /** Finished uploads: server file name to content (a long command sent as a file). */
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final AtomicInteger sessions = new AtomicInteger(1000);
    /** Logged-in terminals: device id to "trainCode/startDate". */
    final Map<String, String> logins = new ConcurrentHashMap<>();
    /**
     * The time a run's whole-train seat preview (the last base table) is made: PREVIEW_MS after
     * the latest login to the train, by when the screen the login opens listens for its arrival.
     * A FILE_GET of it before then gets no answer; the first one after is answered at once, well
     * within the app's wait.
     */
    private final Map<String, Long> previewReady = new ConcurrentHashMap<>();
    static final int PREVIEW_MS = 4000;

    public ZcServer(Store store) {
        this.store = store;
        this.tables = new ZcTables(store);
        this.web = new ZcWeb(store, this);
        this.queries = new ZcQueries(store);
    }

    public ZcServer() {
        this(Store.shared());
    }

    public static void main(String[] args) throws Exception {
        if (args.length > 1) {
            System.setProperty("standin.data", args[1]);
        }
        ZcServer s = new ZcServer();
        s.start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("ZC stand-in on udp 127.0.0.1:" + s.port());
    }

    public synchronized ZcServer start(int port) throws SocketException, java.net.UnknownHostException {
        socket = new DatagramSocket(new InetSocketAddress(StandIns.host(), port));
        thread = new Thread(this::loop, "zc-standin-" + port);
        thread.setDaemon(true);
        thread.start();
        return this;
    }

    public int port() {
        return socket.getLocalPort();
    }

    public synchronized void stop() {
        if (socket != null) {
            socket.close();
        }
        if (thread != null) {
            try {
                thread.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private void loop() {
        byte[] buf = new byte[65535];
        while (!socket.isClosed()) {
            DatagramPacket p = new DatagramPacket(buf, buf.length);
            try {
                socket.receive(p);
            } catch (IOException e) {
                break;
            }
            try {
                ZcFrame req = ZcFrame.parse(p.getData(), p.getLength());
                if (madeAt(req) > System.currentTimeMillis()) {
                    // the file is not made yet: no answer (a late one would reach a request the app
                    // has given up on); the app asks again when its wait (0.5 to 2 s) is over
                    continue;
                }
                List<byte[]> replies = handle(req);
                java.net.SocketAddress to = p.getSocketAddress();
                // the network's delay: the app starts waiting for a reply only after its send returned
                sender.schedule(() -> send(replies, to), LATENCY_MS, java.util.concurrent.TimeUnit.MILLISECONDS);
            } catch (RuntimeException e) {
                System.err.println("[zc-standin] dropped a datagram: " + e);
            }
        }
    }

    private void send(List<byte[]> replies, java.net.SocketAddress to) {
        try {
            for (int i = 0; i < replies.size(); i++) {
                if (i > 0) {
                    // the app reads with an 8 KiB socket buffer: a block list is sent paced
                    Thread.sleep(2);
                }
                socket.send(new DatagramPacket(replies.get(i), replies.get(i).length, to));
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (IOException e) {
            System.err.println("[zc-standin] reply not sent: " + e);
        }
    }

    /** Replies to one request: none for a heartbeat, several for a block list. */
    List<byte[]> handle(ZcFrame req) {
        int cmd = req.cmdNo & 0xffff;
        short cmdR = (short) (cmd == 0x0307 ? 0x0304 : cmd + 1);
        switch (cmd) {
            case 0x0107: // ZC_HEARTBEAT: no reply
            case 0x0905: // HEARTBEAT_PT
                return java.util.Collections.emptyList();
            case 0x0101:
            case 0x0105:
                return one(req, cmdR, login(req, cmd == 0x0105));
            case 0x0103:
                return one(req, cmdR, logout(req));
            case 0x0201:
                return one(req, cmdR, new ZcFrame.Reply().num(11, now()));
            case 0x0305:
                return one(req, cmdR, fileGet(req));
            case 0x0307: // FILE_GET_ACK
                return one(req, cmdR, new ZcFrame.Reply().num(13, req.num(13, 0)));
            case 0x0308:
                return one(req, cmdR, fileGetData(req, req.num(8, 0), req.num(14, BLOCK)));
            case 0x0310:
                return fileGetMData(req, cmdR);
            case 0x0312:
                return one(req, cmdR, filePut(req));
            case 0x0314:
                return one(req, cmdR, filePutData(req));
            case 0x0316:
                return one(req, cmdR, filePutEnd(req));
            case 0x0531:
                return one(req, cmdR, generic(req, true));
            case 0x0591:
                return one(req, cmdR, generic(req, false));
            default:
                return one(req, cmdR, queries.answer(cmd, req));
        }
    }

    private static List<byte[]> one(ZcFrame req, short cmdR, ZcFrame.Reply r) {
        return java.util.Collections.singletonList(req.reply(cmdR, r));
    }

    static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    // ------------------------------------------------------------------ login

    /** USER_LOGIN: tag 4 train code, tag 17 start date; answers the server time (time_t). */
    private ZcFrame.Reply login(ZcFrame req, boolean dbcz) {
        String trainCode = req.str(4);
        String startDate = req.str(17);
        JSONObject train = store.train(trainCode);
        if (!dbcz && (train == null || !Store.runsOn(train, startDate))) {
            return ZcFrame.Reply.error("-1101 车次" + trainCode + "在" + startDate + "无开行计划");
        }
        logins.put(String.valueOf(req.str(1)), trainCode + "/" + startDate);
        if (train != null) {
            previewReady.put(train.getString("trainCode"), System.currentTimeMillis() + PREVIEW_MS);
        }
        return new ZcFrame.Reply().num(11, now()).str(4, trainCode).str(17, startDate);
    }

    private ZcFrame.Reply logout(ZcFrame req) {
        logins.values().remove(req.str(4) + "/" + req.str(17));
        return new ZcFrame.Reply().num(11, now());
    }

    // ------------------------------------------------------------------ WEB_EXEC / UNIVERS_COMMAND

    /**
     * tag 16 transType, tag 10 content (or tag 12: a file uploaded before), tag 20 compress flag.
     * Answers the text in tag 10 (zlib when compressed), or tags 15/12/7 of a result file when it
     * does not fit one datagram.
     */
    private ZcFrame.Reply generic(ZcFrame req, boolean isWeb) {
        int transType = req.num(16, 0);
        byte[] content = req.bytes(10);
        String fileName = req.str(12);
        if ((content == null || content.length == 0) && fileName != null) {
            uploadedWithoutEnd(fileName);
            if (uploads.containsKey(fileName)) {
                content = uploads.get(fileName); // kept: the app sends the same content again by name only
            }
        }
        if (content == null) {
            content = new byte[0];
        }
        String text;
        if (isWeb) {
            text = web.answer(transType, ZcFrame.decodeText(content), req.str(3));
        } else {
            // tag 3 bmType, tag 58 the centre code: bmType 18 asks for the ticket machine's tables
            text = "18".equals(req.str(3)) ? tables.ticketMachine(transType, new String(content, ZcFrame.GB2312))
                    : tables.univers(transType, new String(content, ZcFrame.GB2312), req.str(58));
            if (text == null) {
                text = queries.universExtra(transType, new String(content, ZcFrame.GB2312));
            }
        }
        if (text == null) {
            return ZcFrame.Reply.error("-90010 不支持的命令类型 transType=" + transType);
        }
        byte[] raw = text.getBytes(isWeb ? ZcFrame.UTF8 : ZcFrame.GB2312);
        byte[] body = req.num(20, 1) == 1 ? zlib(raw) : raw;
        if (body.length + 200 < MAX_DATAGRAM) {
            return new ZcFrame.Reply().bytes(10, body);
        }
        String name = "R" + sessions.incrementAndGet() + ".dat";
        resultFiles.put(name, body);
        return new ZcFrame.Reply().str(15, "tmpdata").str(12, name).num(7, body.length);
    }

    // ------------------------------------------------------------------ FILE_GET

    /** When the file a FILE_GET asks for is made: the seat preview's time for whole_seat_area, else 0 (made). */
    private long madeAt(ZcFrame req) {
        JSONObject train = (req.cmdNo & 0xffff) == 0x0305 && "whole_seat_area".equals(req.str(15)) ? store.train(req.str(37)) : null;
        return train == null ? 0 : previewReady.getOrDefault(train.getString("trainCode"), 0L);
    }

    /**
     * FILE_GET: tag 15 table, 5 train date, 37 train code (train_dir) or train number, 12 file
     * name (per-station tables: telecode + train number + start date + ".bcp"), 20 compress.
     * Answers the 11 tags FileGet counts, or error "10010 ..." when the file is not made.
     */
    private ZcFrame.Reply fileGet(ZcFrame req) {
        String table = req.str(15);
        String trainDate = req.str(5);
        String trainKey = req.str(37);
        String fileName = req.str(12);
        int compress = req.num(20, 1);
        JSONObject train = store.train(trainKey);
        String startDate = trainDate;
        JSONObject stop = null;
        if (train != null && fileName != null && fileName.length() > 3) {
            String tele = fileName.substring(0, 3);
            JSONObject s = Store.stop(train, tele);
            String rest = fileName.substring(3);
            if (s != null && rest.startsWith(Store.trainNo(train))) {
                stop = s;
                String d = rest.substring(Store.trainNo(train).length()).replace(".bcp", "");
                startDate = d.length() >= 8 ? d.substring(0, 8) : Store.addDays(trainDate, -s.getIntValue("dayDiff"));
            }
        }
        if (table == null || ZcTables.columns(table) == 0) {
            return ZcFrame.Reply.error("10011 未知的表 " + table);
        }
        List<String[]> rows = tables.rows(table, train, startDate, stop);
        if (rows == null || (rows.isEmpty() && !ZcTables.mayBeEmpty(table))) {
            return ZcFrame.Reply.error("10010 文件未生成 " + table + " " + trainKey + " " + trainDate);
        }
        byte[] file = new byte[0];
        if (!rows.isEmpty()) {
            byte[] text = ZcTables.text(table, rows).getBytes(ZcFrame.GB2312);
            file = compress == 1 ? gzip(text) : text;
        }
        int session = sessions.incrementAndGet();
        getSessions.put(session, file);
        return new ZcFrame.Reply()
                .str(12, fileName == null ? "" : fileName)
                .num(13, session)
                .num(21, 10)
                .num(49, 2)
                .str(15, table)
                .num(20, compress)
                .num(7, file.length)
                .num(9, BLOCK)
                .num(16, req.num(16, 1))
                .str(37, trainKey == null ? "" : trainKey)
                .str(5, trainDate == null ? "" : trainDate);
    }

    private byte[] sessionFile(ZcFrame req) {
        byte[] file = getSessions.get(req.num(13, 0));
        if (file == null && req.str(12) != null) {
            file = resultFiles.get(req.str(12));
        }
        return file;
    }

    /** One block: tags 8 offset, 13 session, 14 length, 10 data (exactly the four FilePush counts). */
    private ZcFrame.Reply fileGetData(ZcFrame req, int offset, int size) {
        byte[] file = sessionFile(req);
        if (file == null) {
            return ZcFrame.Reply.error("10012 会话不存在 " + req.num(13, 0));
        }
        int from = Math.max(0, Math.min(offset, file.length));
        int to = Math.min(file.length, from + Math.max(size, 0));
        return new ZcFrame.Reply().num(8, from).num(13, req.num(13, 0)).num(14, to - from).bytes(10, Arrays.copyOfRange(file, from, to));
    }

    /** FILE_GET_M_DATA: tag 22 lists block indexes (2 bytes each, little-endian), tag 9 the block size; one reply per block. */
    private List<byte[]> fileGetMData(ZcFrame req, short cmdR) {
        byte[] idx = req.bytes(22);
        int blk = req.num(9, BLOCK);
        java.util.List<byte[]> out = new java.util.ArrayList<>();
        if (sessionFile(req) == null) {
            out.add(req.reply(cmdR, ZcFrame.Reply.error("10012 会话不存在 " + req.num(13, 0))));
            return out;
        }
        ByteBuffer b = ByteBuffer.wrap(idx == null ? new byte[0] : idx).order(ByteOrder.LITTLE_ENDIAN);
        while (b.remaining() >= 2) {
            int i = b.getShort() & 0xffff;
            out.add(req.reply(cmdR, fileGetData(req, i * blk, blk)));
        }
        return out;
    }

    // ------------------------------------------------------------------ FILE_PUT

    /** FILE_PUT: tag 7 size, 12 server file name; answers tags 9 block size, 13 session, 21 window. */
    private ZcFrame.Reply filePut(ZcFrame req) {
        int size = req.num(7, 0);
        int session = sessions.incrementAndGet();
        putSessions.put(session, new Object[]{req.str(12), new byte[Math.max(size, 0)], req.str(15), req.str(5), req.num(16, 2)});
        return new ZcFrame.Reply().num(9, RESULT_BLOCK).num(13, session).num(21, 5);
    }

    /** PUT_DATA: tags 13 session, 8 offset, 14 size, 10 data; answers tags 8 and 13. */
    private ZcFrame.Reply filePutData(ZcFrame req) {
        int session = req.num(13, 0);
        Object[] s = putSessions.get(session);
        if (s == null) {
            return ZcFrame.Reply.error("10012 会话不存在 " + session);
        }
        byte[] file = (byte[]) s[1];
        byte[] data = req.bytes(10);
        int offset = req.num(8, 0);
        if (data != null && offset >= 0 && offset < file.length) {
            System.arraycopy(data, 0, file, offset, Math.min(data.length, file.length - offset));
        }
        return new ZcFrame.Reply().num(8, offset).num(13, session);
    }

    /** PUT_END: answers tags 5, 12, 13, 15, 16 (the five FilePutEnd counts); the file then stands for a command's content. */
    private ZcFrame.Reply filePutEnd(ZcFrame req) {
        int session = req.num(13, 0);
        Object[] s = putSessions.remove(session);
        if (s == null) {
            return ZcFrame.Reply.error("10012 会话不存在 " + session);
        }
        uploads.put(String.valueOf(s[0]), (byte[]) s[1]);
        return new ZcFrame.Reply().str(5, s[3] == null ? "" : (String) s[3]).str(12, String.valueOf(s[0])).num(13, session)
                .str(15, s[2] == null ? "" : (String) s[2]).num(16, (Integer) s[4]);
    }

    /**
     * The app's upload (task.put.PutTrans) ends once every block is acknowledged and sends no
     * PUT_END: a command naming such a file takes the bytes its put session received.
     */
    private void uploadedWithoutEnd(String fileName) {
        for (Map.Entry<Integer, Object[]> e : putSessions.entrySet()) {
            if (fileName.equals(e.getValue()[0])) {
                putSessions.remove(e.getKey());
                uploads.put(fileName, (byte[]) e.getValue()[1]);
            }
        }
    }

    // ------------------------------------------------------------------ compression

    /** zlib (RFC 1950), as the app's JzlibTools reads it. */
    static byte[] zlib(byte[] raw) {
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!d.finished()) {
            out.write(buf, 0, d.deflate(buf));
        }
        d.end();
        return out.toByteArray();
    }

    /** gzip, as the app's FileHandle.upGzipfile reads a downloaded table. */
    static byte[] gzip(byte[] raw) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream g = new GZIPOutputStream(out)) {
            g.write(raw);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
