package com.rallelin.zcrpc.protocol.udpclient;

import com.alibaba.fastjson.JSONObject;
import com.rallelin.zcapi.service.ZcService;
import com.rallelin.zcrpc.async.CmdListener;
import com.rallelin.zcrpc.context.RpcContext;
import com.rallelin.zcrpc.model.RpcResponse;
import com.rallelin.zcrpc.protocol.body.ICmdBody;
import com.rallelin.zcrpc.protocol.constant.CommCmd;
import com.rallelin.zcrpc.protocol.udpclient.response.IResponse;
import com.rallelin.zcrpc.protocol.udpclient.wrapper.DefaultRequest;
import com.rallelin.zcrpc.protocol.utils.MathUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import standin.AppSettings;
import standin.Host;
import standin.ZcFrame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The frame rules of the ZC link (com.rallelin.zcrpc.protocol): what a
 * request carries, and which replies the client takes.
 */
@RunWith(RobolectricTestRunner.class)
public class ReplyValidationTest {

    private final ExecutorService caller = Executors.newSingleThreadExecutor();

    @Before
    public void link() {
        assertTrue("ZC link", Host.awaitZcLink(10000));
    }

    private Future<RpcResponse> askServerTime() {
        return caller.submit(() -> new ZcService().getServerTime("20180130"));
    }

    private static byte[] timeReply(FakeCentre.Request r, short cmdR, int time) {
        return r.frame.reply(cmdR, new ZcFrame.Reply().num(11, time));
    }

    @Test
    public void aRequestCarriesVersionDeviceAndHeadCheckAroundItsTagsUnderAXmodemCrc() throws Exception {
        try (FakeCentre centre = new FakeCentre()) {
            Future<RpcResponse> answer = askServerTime();
            FakeCentre.Request r = centre.next(0x0201);
            byte[] b = r.bytes;
            int n = b.length;

            assertEquals(0x1002, ((b[0] & 0xff) << 8) | (b[1] & 0xff));
            assertEquals(0x1003, ((b[n - 2] & 0xff) << 8) | (b[n - 1] & 0xff));
            assertEquals(ZcFrame.crc16(b, 4, n - 4), ((b[n - 4] & 0xff) << 8) | (b[n - 3] & 0xff));
            // codes and SIM id after the two addresses: bmType 0x20, cmdMode 1, GSM, the phone
            assertArrayEquals(new byte[]{0x20, 1, 0}, Arrays.copyOfRange(r.frame.header26, 12, 15));
            assertEquals(Host.PHONE, new String(r.frame.header26, 15, 11, StandardCharsets.US_ASCII));
            // clientId: a check digit over its first nine digits, then one over the task id
            String clientId = String.valueOf(r.frame.clientId);
            assertTrue(clientId, MathUtil.checkSumHash10(clientId.substring(0, clientId.length() - 1)));
            String taskHash = MathUtil.hashValueChar10(String.valueOf(Math.abs(r.frame.taskId)));
            assertEquals(taskHash.substring(taskHash.length() - 1), clientId.substring(clientId.length() - 1));

            List<ZcFrame.Tag> tags = r.frame.tags;
            assertEquals(59, tags.get(0).tag);
            assertTrue(tags.get(0).asString(), tags.get(0).asString().startsWith("version=10:V2.0.7:KYZC,client=" + Host.IMEI + ":"));
            assertEquals(1, tags.get(1).tag);
            assertEquals(Host.IMEI, tags.get(1).asString());
            assertEquals("20180130", r.frame.str(51));
            ZcFrame.Tag check = tags.get(tags.size() - 1);
            assertEquals(60, check.tag);
            ByteBuffer head = ByteBuffer.wrap(b, 30 + 2, 14);
            byte[] expected = new byte[14 + Host.IMEI.length()];
            head.get(expected, 0, 14);
            System.arraycopy(Host.IMEI.getBytes(StandardCharsets.US_ASCII), 0, expected, 14, Host.IMEI.length());
            assertArrayEquals(expected, check.value);

            centre.send(r, timeReply(r, (short) 0x0202, 1234567));
            assertEquals(1234567, ((JSONObject) answer.get(10, TimeUnit.SECONDS).getResponseBody()).getIntValue("time_t"));
        }
    }

    @Test
    public void onlyAReplyThatPassesEveryFrameAndHeadCheckReachesTheCaller() throws Exception {
        try (FakeCentre centre = new FakeCentre()) {
            Future<RpcResponse> answer = askServerTime();
            FakeCentre.Request r = centre.next(0x0201);
            short cmdR = (short) 0x0202;

            byte[] badCrc = timeReply(r, cmdR, 111);
            badCrc[badCrc.length - 14]++;                       // a value byte of tag 11, CRC left as it was
            byte[] badEnd = timeReply(r, cmdR, 222);
            badEnd[badEnd.length - 1] = 0x04;
            byte[] badLength = timeReply(r, cmdR, 333);
            badLength[3]++;                                     // messageLength one more than the bytes
            byte[] otherCommand = timeReply(r, (short) 0x0104, 444);
            int clientId = r.frame.clientId;
            r.frame.clientId = clientId + 1;                    // breaks the check digit of the first nine digits
            byte[] badClientId = timeReply(r, cmdR, 555);
            int taskId = r.frame.taskId;
            r.frame.taskId = taskId + 1;                        // no such task, with a clientId valid for it
            String hash = MathUtil.hashValueChar10(String.valueOf(Math.abs(r.frame.taskId)));
            r.frame.clientId = Integer.parseInt(String.valueOf(clientId / 10) + hash.substring(hash.length() - 1));
            byte[] otherTask = timeReply(r, cmdR, 666);
            r.frame.taskId = taskId;
            r.frame.clientId = clientId;
            byte[] unknownTag = r.frame.reply(cmdR, new ZcFrame.Reply().num(11, 777).str(61, "x"));

            for (byte[] bad : new byte[][]{badCrc, badEnd, badLength, otherCommand, badClientId, otherTask, unknownTag}) {
                centre.send(r, bad);
            }
            Thread.sleep(500);
            centre.send(r, timeReply(r, cmdR, 999));

            RpcResponse response = answer.get(10, TimeUnit.SECONDS);
            assertEquals(0, response.getRetcode());
            assertEquals(999, ((JSONObject) response.getResponseBody()).getIntValue("time_t"));
        }
    }

    @Test
    public void aReplyThatArrivesBeforeTheSenderStartsWaitingIsStillHandedOver() throws Exception {
        RpcContext context = new RpcContext(CommCmd.Cmd.GET_TIME, "service-context002");
        CmdSession session = new CmdSession().initCmd(context, new ArrayList<>(), true);
        DefaultRequest request = new DefaultRequest(session);
        IResponse reply = new IResponse() {
            public short state() {
                return 0;
            }

            public int taskId() {
                return context.getTaskId();
            }

            public void checkCmd(CommCmd.Cmd cmd) {
            }

            public List<ICmdBody> cmdBodys() {
                return new ArrayList<>();
            }
        };
        // the reply is taken off the wire and handed on while the sender is still in sendMsg
        session.notifyResponse(reply);

        assertSame(reply, request.getResponse(new CmdListener(), 1));
    }
}
