package com.rallelin.zc.dao.impl;

import com.rallelin.zc.control.session.MessageInform;
import com.rallelin.zc.control.task.ReleaseReceive;
import com.rallelin.zc.control.task.ReleaseSend;
import com.rallelin.zc.control.task.ReleaseTimeOut;
import com.rallelin.zc.domain.CommandResult;
import com.rallelin.zc.domain.CommandTag;
import com.talnolia.toa.trainoffice2.net.HttpConnectionUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.AppSettings;
import standin.Host;
import standin.ZcFrame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The older ZC client (com.rallelin.zc) trainoffice2 sends through on channel "3"
 * (HttpConnectionUtil.sendZC): its frame and GprsHelp CRC, and a centre's reply handed back to
 * the observers of MessageInform. The centre is played by the test on a socket of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class CommandTest {

    @Test
    public void aRecordGoesOutInACheckedFrameAndTheCentresReplyReachesTheObservers() throws Exception {
        String last = AppSettings.HOST.substring(AppSettings.HOST.lastIndexOf('.') + 1);
        String centreHost = "127.0.1." + last;
        int pollPort = 10000 + Integer.parseInt(last);
        try (DatagramSocket centre = new DatagramSocket(new InetSocketAddress(centreHost, 10002))) {
            centre.setSoTimeout(10000);
            startClient(centreHost, pollPort);
            BlockingQueue<CommandResult> results = new ArrayBlockingQueue<>(10);
            MessageInform.getInstance().addObserver((o, data) -> results.offer((CommandResult) data));

            String record = "{\"flag\":\"flag_savewater\",\"train\":\"G101\"}";
            assertEquals(0, HttpConnectionUtil.sendZC(record, Host.app()));

            DatagramPacket p = new DatagramPacket(new byte[4096], 4096);
            centre.receive(p);
            byte[] b = Arrays.copyOf(p.getData(), p.getLength());
            int n = b.length;
            assertEquals(0x1002, be16(b, 0));
            assertEquals(0x1003, be16(b, n - 2));
            assertEquals(n - 6, be16(b, 2));                              // info length: up to the CRC, less 2
            assertEquals(ZcFrame.crc16(b, 4, n - 4), be16(b, n - 4));      // CRC-16 after the info length
            ByteBuffer head = ByteBuffer.wrap(b, 30, 16).order(ByteOrder.LITTLE_ENDIAN);
            assertEquals(n - 4 - 30, head.getShort());                    // all_size: head and tags
            int numberId = head.getInt();
            assertEquals(2311, head.getShort());
            assertEquals(record, new String(tag(b, 10), StandardCharsets.UTF_8));

            // the centre's reply 2312 to the same number, with its answer in tag 10
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            reply.write(b, 0, 30);
            byte[] answer = "{\"result\":\"0000\"}".getBytes(StandardCharsets.UTF_8);
            reply.write(ByteBuffer.allocate(16 + 4 + answer.length).order(ByteOrder.LITTLE_ENDIAN)
                    .putShort((short) (16 + 4 + answer.length)).putInt(numberId).putShort((short) 2312).putShort((short) 0)
                    .putShort((short) 1).putInt(0).putShort((short) 10).putShort((short) answer.length).put(answer).array());
            byte[] r = Arrays.copyOf(reply.toByteArray(), reply.size() + 4);
            int crcAt = reply.size();
            r[2] = (byte) ((crcAt - 2) >> 8);
            r[3] = (byte) (crcAt - 2);
            int crc = ZcFrame.crc16(r, 4, crcAt);
            r[crcAt] = (byte) (crc >> 8);
            r[crcAt + 1] = (byte) crc;
            r[crcAt + 2] = 0x10;
            r[crcAt + 3] = 0x03;
            centre.send(new DatagramPacket(r, r.length, new InetSocketAddress(AppSettings.HOST, pollPort)));

            CommandResult result = results.poll(10, TimeUnit.SECONDS);
            assertNotNull(result);
            assertEquals(2311, result.getCommandId());
            assertEquals(2312, result.getRespCommandId());
            CommandTag data = result.getCommandTagList().get(0);
            assertEquals("tag_file_data", data.getTagName().toLowerCase());
            assertEquals("{\"result\":\"0000\"}", new String(data.getByteArrContent(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void aRecordTooLongForOneFrameIsReportedToTheObserversAsNotSent() throws Exception {
        String last = AppSettings.HOST.substring(AppSettings.HOST.lastIndexOf('.') + 1);
        startClient("127.0.1." + last, 10000 + Integer.parseInt(last));
        BlockingQueue<CommandResult> results = new ArrayBlockingQueue<>(10);
        MessageInform.getInstance().addObserver((o, data) -> results.offer((CommandResult) data));

        StringBuilder remark = new StringBuilder();
        while (remark.length() < 5000) {
            remark.append("车厢已检查，旅客秩序良好。");
        }
        String record = "{\"flag\":\"flag_savewater\",\"train\":\"G101\",\"remark\":\"" + remark + "\"}";
        assertEquals(0, HttpConnectionUtil.sendZC(record, Host.app()));

        // the frame can't be built: the sender tells the observers so, instead of leaving them waiting
        CommandResult result = results.poll(10, TimeUnit.SECONDS);
        assertNotNull(result);
        assertEquals(2311, result.getCommandId());
        assertEquals(3, result.getLocalErrorNo());
    }

    private static boolean started;

    /** As ConnectZC sets the client up, on a poll port of this run's own; once a run. */
    private static synchronized void startClient(String centreHost, int pollPort) {
        if (started) {
            return;
        }
        new ServerSet().serverSetInfo("GSM", centreHost, 10002, "192.168.10.164", 0, pollPort, pollPort);
        ReleaseSend.getInstance().start();
        ReleaseReceive.getInstance().start();
        ReleaseTimeOut.getInstance().start();
        started = true;
    }

    private static int be16(byte[] b, int at) {
        return ((b[at] & 0xff) << 8) | (b[at + 1] & 0xff);
    }

    /** Value of the first TLV with this tag after the 46 head bytes (tag and size little-endian). */
    private static byte[] tag(byte[] b, int wanted) {
        ByteBuffer t = ByteBuffer.wrap(b, 46, b.length - 50).order(ByteOrder.LITTLE_ENDIAN);
        while (t.remaining() >= 4) {
            int tag = t.getShort();
            byte[] v = new byte[t.getShort()];
            t.get(v);
            if (tag == wanted) {
                return v;
            }
        }
        return null;
    }
}
