/*
 * Opens one TCP connection to ConstantsUtil.SOCKET_SERVER on SOCKET_PORT_1, sends one framed
 * request and waits on its own thread for one framed reply. The constructor connects at once on
 * the caller's thread. Send() writes a frame built from the authorisation code and a UTF-8 body.
 * run() collects the reply as hex text until the end marker, decodes it through DealByteFunction
 * and passes it to SubmitReceiver in a "location.server" broadcast. The socket, its streams and
 * the flags are shared by the caller's thread (Send, close) and the run() thread. Each way out of
 * run() (reply, 60 s timeout or error) tries to broadcast a result and then closes the socket, so
 * an instance serves a single exchange.
 */
package com.talnolia.toa.trainoffice2.net;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;
import com.talnolia.toa.trainoffice2.utils.DealByteFunction;
import com.talnolia.toa.trainoffice2.utils.LogUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class SocThreadLocationServer extends Thread {

    private String TAG = "socket thread";
    /**
     * Public so SocketTcpFor4G can poll it. It stays null until conn() succeeds, and
     * sendLocationServer() waits for it to be non-null and connected before it calls Send().
     */
    public Socket client = null;

    /**
     * Taken again from client on each pass of run().
     */
    InputStream is = null;
    public boolean isRun = true;
    BufferedReader in;
    /**
     * Built by conn() together with the socket; Send() writes each whole frame to it and flushes.
     */
    private DataOutputStream outByte;
    Context ctx;
    private String TAG1 = "===Send===";

    DealByteFunction dealFun = null;
    //是否继续链接
    public boolean isContinueLink = false;

    SharedPreferences sp;


    /**
     * Also set to SOCKET_PORT_1 in the constructor, so conn() dials that port in the shown code.
     */
    private int port = ConstantsUtil.SOCKET_PORT_1;

    SharePrefBaseData sharePrefBaseData = null;
    int flag = 0;

    /**
     * Connects before the thread is started, so the socket is open, or the attempt has failed, by
     * the time start() is called. isContinueLink is set before conn() so that an
     * UnknownHostException gets its one retry. Any exception is only printed, and the object is
     * still returned with client possibly null.
     */
    public SocThreadLocationServer(Context ctx, int flag) {
        try {
            this.ctx = ctx;
            isRun = true;
            Log.e(TAG, "创建线程socket");
            dealFun = new DealByteFunction();
            isContinueLink = true;
            sharePrefBaseData = new SharePrefBaseData(ctx);
            this.flag = flag;
            port = ConstantsUtil.SOCKET_PORT_1;

            conn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Failures are caught and logged, not thrown. When the socket cannot be created, client keeps
     * its previous value, which is null on first use.
     */
    public void conn() {
        Log.e(TAG, "测试错误数据005");
        try {
            Log.e(TAG, "连接中……");
            client = new Socket(ConstantsUtil.SOCKET_SERVER, port);
            Log.e(TAG, "连接成功");
            in = new BufferedReader(new InputStreamReader(client
                    .getInputStream()));
            outByte = new DataOutputStream(client.getOutputStream());
            Log.e(TAG, "输入输出流获取成功");
        } catch (UnknownHostException e) {
            Log.e(TAG, "连接错误UnknownHostException 重新获取");
            e.printStackTrace();
            // Retries once at once, with no delay, if isContinueLink is true. The constructor sets
            // it before its call; the retry and run() clear it.
            if (isContinueLink) {
                isContinueLink = false;
                conn();
            }
            // UnknownHostException错误
        } catch (IOException e) {
            Log.e(TAG, "连接服务器io错误");
            e.printStackTrace();
            // IOException错误
        } catch (Exception e) {
            Log.e(TAG, "连接服务器错误Exception" + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        // Start of the exchange. Both the per-read socket timeout and the 60 s overall limit are
        // measured from it.
        long curTime = System.currentTimeMillis();
        List<Byte> data = new ArrayList<>();

        // Holds the hex text of every byte read so far, across passes, until the end marker
        // arrives.
        String receivedString = "";
        boolean isEndSend = false;
        try {
            while (true) {
                long curTimeInRun = System.currentTimeMillis();
                Log.e(TAG, "实时接受数据-run-测试错误数据001");
                // Cleared on every pass, so a conn() call made from this loop never gets the
                // UnknownHostException retry.
                isContinueLink = false;
                Log.e(TAG, "实时接受数据-run-测试错误数据002");
                //判断链接是否可用
                readBlock:
                if (!(client == null)) {
                    Log.e(TAG, "实时接受数据-run-测试错误数据003");
                    Log.e(TAG, "实时接受数据-run-2.检测数据");
                    is = client.getInputStream();

                    byte[] buffer = new byte[40960];
                    //检测第一包数据是否到来
                    Log.e(TAG, "实时接受数据-run-测试错误数据103");
                    //获取读取的数据长度
                    // The read waits at most for the time left before the run() timeout.
                    long timeLeft = 1 * 60 * 1000 - (System.currentTimeMillis() - curTime);
                    // Clamped to at least 1 ms, because 0 would mean wait forever. For example, 45
                    // 000 ms after start the read may block for 15 000 ms.
                    client.setSoTimeout((int) Math.max(timeLeft, 1));
                    int size;
                    try {
                        // Reads at most 1024 bytes per pass even though the buffer is larger, so a
                        // reply may arrive over several passes.
                        size = is.read(buffer, 0, 1024);
                    } catch (SocketTimeoutException e) {
                        // The timeout equals the time left, so normally the full 60 s have passed
                        // and the time check ends the thread.
                        break readBlock;
                    }
                    Log.e(TAG, "实时接受数据-run-is.read(- size:" + size);

                    // Only the first size bytes of the buffer are turned into hex text.
                    String printStr = dealFun.printHexString(buffer, size);
                    Log.e(TAG, "实时接受数据-run-is.read(- printStr:" + printStr);

                    // The reply is gathered as a hex string. The end marker is looked for and
                    // removed once the chunk is appended, so the decoder never sees it.
                    receivedString += printStr;
                    int index = receivedString.indexOf("ab8bab8b");
                    if (index != -1) {
                        receivedString = receivedString.replace("ab8bab8b", "");
                        Log.e("ql_526_json", "---------------------------");
                        isEndSend = true;
                    }

                    // Once the marker has been seen, the collected text is handled as one complete
                    // reply.
                    if (isEndSend) {
                        try {
                            LogUtil.logInfo(getClass(), receivedString);

                            // Decodes the collected, marker-free hex text into the message string
                            // that is broadcast.
                            String msgStr = dealFun.dealReceiveMsgToData(receivedString, true);
                            Log.e(TAG, "001采用广播的形式发送数据receivedString:msgStr:" + msgStr);
                            // Explicit broadcast to SubmitReceiver in ConstantsUtil.PACKAGENAME
                            // with action "location.server". Every result from this class travels
                            // in the "data" extra.
                            Intent intent = new Intent("location.server");
                            intent.setComponent(new ComponentName(ConstantsUtil.PACKAGENAME, SubmitReceiver.receiveName));

                            intent.putExtra("data", msgStr);
                            ctx.sendBroadcast(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // One reply per connection: after the first complete message the socket is
                        // closed and run() returns.
                        isRun = false;
                        isRun = false;
                        close();
                        return;
                    }
                } else {
                    Log.e(TAG, "测试错误数据004");
                    Log.e(TAG, "没有可用连接");
                    // Connects again at once. The next pass reads from the new socket; a failed
                    // attempt leaves client null, so this repeats without pause until the 60 s
                    // limit.
                    conn();
                }
                // Total time allowed since run() started is 60000 ms (1 * 60 * 1000). It is
                // checked after each read returns or times out.
                if (System.currentTimeMillis() - curTime >= 1 * 60 * 1000) {
                    isRun = false;
                    try {
                        Log.e(TAG, "003采用广播的形式发送数据receivedString");
                        Intent intent = new Intent("location.server");
                        intent.setComponent(new ComponentName(ConstantsUtil.PACKAGENAME, SubmitReceiver.receiveName));

                        // Code 4004 reports the timeout, and any partial reply held in
                        // receivedString is dropped.
                        receivedString = "{\"result\":\"4004\",\"error\":\"接收数据超时\"}";
                        intent.putExtra("data", receivedString);
                        ctx.sendBroadcast(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    isRun = false;

                    close();
                    return;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "catch数据接收错误" + e.getMessage());
            e.printStackTrace();
            try {
                String errorString = "{\"result\":\"本机报错\",\"error\":\"数据接收错误" + e.getMessage() + "\"}";
                Log.e(TAG, "005采用广播的形式发送数据receivedString");
                Intent intent = new Intent("location.server");
                intent.setComponent(new ComponentName(ConstantsUtil.PACKAGENAME, SubmitReceiver.receiveName));

                intent.putExtra("data", errorString);
                ctx.sendBroadcast(intent);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            isRun = false;
            close();
        }
    }

    /**
     * 16进制转化的byte发送给服务器
     */
    public boolean Send(String msg, String sdid) {
        // Returns true only after a full frame has been written and flushed. With no socket it
        // starts a connection attempt and returns false without sending, so the caller has to call
        // again.
        try {
            if (client == null) {
                Log.e(TAG, "client 不存在");
                conn();
                return false;
            } else {

                Log.e(TAG1, "发送" + msg + "至" + client.getInetAddress().getHostAddress() + ":" + String.valueOf(client.getPort()));

                byte[] msgBytes = msg.getBytes("utf-8");
                //数据主体内容的长度
                int msgBytesLen = msgBytes.length;
                Log.e(TAG, "数据msgBytes长度为：" + msgBytesLen);
                dealFun.bytesToHexString(msgBytes);

                // Frame layout: 4 header bytes, the authorisation code at indexes 4 to 7, a 2-byte
                // body length at 8 and 9, the UTF-8 body from index 10, then 2 trailer bytes. That
                // adds 12 bytes to the body, so a 5-byte body gives 17.
                int sendLen = msgBytesLen + 10 + 2;
                byte[] sendBytes = new byte[sendLen];
                sendBytes[0] = (byte) 0xab;
                sendBytes[1] = (byte) 0x7b;
                sendBytes[2] = (byte) 0x00;
                sendBytes[3] = (byte) 0x14;
                //============================替换成pda授权码==========================
                byte[] sdidBytes = dealFun.hexStringToBytes(sdid);
                String sdidStr = dealFun.printHexString(sdidBytes, 0);
                Log.e(TAG, "授权码16进制sdidStr长度：" + sdidStr.length());
                for (int i = 0; i < sdidBytes.length; i++) {
                    sendBytes[i + 4] = sdidBytes[i];
                }
                //============================替换成pda授权码==========================
                String bodyLenStr = Integer.toHexString(sendLen - 10 - 2).toString();
                Log.e(TAG, "数据长度hexLen：" + bodyLenStr);

                if (bodyLenStr.length() == 3) {
                    bodyLenStr = "0" + bodyLenStr;
                } else if (bodyLenStr.length() == 2) {
                    bodyLenStr = "00" + bodyLenStr;
                } else if (bodyLenStr.length() == 1) {
                    bodyLenStr = "000" + bodyLenStr;
                }

                byte[] bs = dealFun.hexString2Bytes(bodyLenStr);
                String str = dealFun.printHexString(bs, 0);

                int msgByteLen = bs.length;
                Log.e(TAG1, "msgByteLen:" + msgByteLen);
                // A single decoded byte goes into index 9 with index 8 zeroed, so the length reads
                // high byte first. Any count other than 1 or 2 leaves both bytes zero.
                if (msgByteLen > 0) {
                    if (msgByteLen == 1) {
                        sendBytes[8] = (byte) 0x00;
                        sendBytes[9] = bs[0];
                    } else if (msgByteLen == 2) {
                        sendBytes[8] = bs[0];
                        sendBytes[9] = bs[1];
                    }
                }
                Log.e(TAG1, "msgByteLen:" + msgByteLen);

                // The body starts right after the 10-byte header.
                for (int i = 0; i < msgBytes.length; i++) {

                    sendBytes[i + 10] = msgBytes[i];
                }
                // The trailer repeats the first two header bytes.
                sendBytes[sendLen - 2] = (byte) 0xab;
                sendBytes[sendLen - 1] = (byte) 0x7b;
                Log.e(TAG, "需要发送的byte数组的数据sendBytes为：---------------------------");
                String sendStr = dealFun.printHexString(sendBytes, 0);
                Log.e(TAG, "需要发送的byte数组的数据sendBytes为sendStr：" + sendStr);

                outByte.write(sendBytes);
                outByte.flush();
                Log.e(TAG1, "发送成功");
            }
        } catch (Exception e) {
            Log.e(TAG1, "send error");
            e.printStackTrace();
            isRun = false;
            try {
                String errorMsg = "发送异常" + e.getMessage();
                String receivedString = "{\"result\":\"9999\",\"error\":\"" + errorMsg + "\"}";
                Log.e(TAG, "采用广播的形式发送数据receivedString");
                Intent intent = new Intent("location.server");
                intent.setComponent(new ComponentName(ConstantsUtil.PACKAGENAME, SubmitReceiver.receiveName));
                intent.putExtra("data", receivedString);
                ctx.sendBroadcast(intent);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            isRun = false;

            close();
            return false;
        } finally {

            Log.e(TAG1, "发送完毕");
        }
        return true;
    }

    /**
     * Closes reader, writer and socket in that order. Only an exception is caught, so one failing
     * close is logged and skips the closes after it.
     */
    public void close() {
        Log.e(TAG, "正在关闭TCP链接----------------");
        try {
            Log.e("ql_test_client", (client == null) + "-----------");
            if (!(client == null)) {
                Log.e(TAG, "close in");
                in.close();
                Log.e(TAG, "close out");
                outByte.close();
                Log.e(TAG, "close client");
                client.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "close err");
            e.printStackTrace();
        }
    }

}
