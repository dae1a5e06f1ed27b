/*
 * Static helpers for this app's network traffic: three ways to send a request and get the reply
 * back as a string, two gzip helpers, and three methods that send commands through the
 * Command/Icommand layer. Each request helper opens and closes its own connection on every call.
 * The class keeps no state apart from a log tag. The command senders read the device ID, SDID and
 * phone number from SharePrefBaseData. When the test flag is set they swap in fixed values. They
 * then pass a CommandHead and an ordered CommandTag list to execute and return its int code.
 */
package com.talnolia.toa.trainoffice2.net;

import android.content.Context;
import android.util.Log;

import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;
import com.rallelin.zc.dao.iface.Icommand;
import com.rallelin.zc.dao.impl.Command;
import com.rallelin.zc.domain.CommandHead;
import com.rallelin.zc.domain.CommandTag;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpConnectionUtil {
    /**
     * Log tag for the request and gzip helpers; the command senders log under their own method
     * names instead.
     */
    private final static String tag = "HttpConnectionUtil";

    /**
     * getResponse:(通过WebServices的http获取到访问结果). <br/>
     *
     * @param strurl
     * @param errorMsgid
     * @return 返回结果
     * @throws IOException
     */
    public static String getResponse(String strurl, String errorMsgid) throws IOException {
        String resu = null;
        String methodname = "GetDataDispatch";
        // Delegates to WebServices.startOnePar with the fixed method name GetDataDispatch, passing
        // errorMsgid and the string postData. Whatever comes back, null included, is logged with
        // the parameter and returned unchanged.
        resu = WebServices.startOnePar(strurl, methodname,
                errorMsgid, "postData");
        Log.e(tag, resu + "; param=" + errorMsgid);

        return resu;

    }

    /**
     * postResponse:(HttpUrlConnection请求). <br/>
     *
     * @param netUrl
     * @param param
     * @return
     * @throws IOException
     */
    public static String postResponse(String netUrl, String param) throws IOException {
        String result = null;

        // The resources are declared outside the try so that the finally block can close whichever
        // of them were opened before a failure.
        HttpURLConnection conn = null;
        InputStream is = null;
        BufferedInputStream bis = null;
        ByteArrayOutputStream baos = null;
        try {
            URL url = new URL(netUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestProperty("content-type", "text/html");
            conn.setDoInput(true);
            conn.setDoOutput(true);// 允许写到服务器
            // Both timeouts are 15000 ms. A timeout is rethrown as SocketTimeoutException, and any
            // other IOException also reaches the caller once cleanup has run.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.connect();

            // The body is written with the platform default charset. It is flushed before
            // getResponseCode, because that call completes the request and reads the status.
            PrintWriter out = new PrintWriter(conn.getOutputStream());
            out.write(param);
            out.flush();

            // Any status other than 200 leaves result null, so callers must handle null as well as
            // a body.
            if (conn.getResponseCode() == 200) {
                is = conn.getInputStream();
                baos = new ByteArrayOutputStream();
                bis = new BufferedInputStream(is);
                // Copies the response in 128-byte chunks until read returns -1 at end of stream.
                byte[] buffer = new byte[128];
                int count = 0;
                while ((count = bis.read(buffer)) != -1) {
                    baos.write(buffer, 0, count);
                }
                // Decodes with the platform default charset, not with a charset taken from the
                // response headers.
                result = new String(baos.toByteArray());

            }
        } catch (SocketTimeoutException e) {
            throw e;
        } finally {
            // Failures while closing are only printed. They never replace the result or an
            // exception already thrown from the try block.
            try {
                if (is != null) {
                    is.close();
                }
                if (bis != null) {
                    bis.close();
                }
                if (baos != null) {
                    baos.close();
                }
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This log line runs even when result is null.
        Log.e(tag, result + "; param=" + param);
        return result;
    }

    /**
     * httpPostBtn:(按钮对应的结果). <br/>
     *
     * @param httpUrl
     * @param param
     * @return
     * @throws IOException
     */
    public static String httpPostBtn(String httpUrl, String param) throws IOException {
        // 结果
        String after_result = null;
        // Every exception, network failures included, is caught below and turned into a null
        // return, so this method never actually throws IOException.
        try {
            HttpPost request = new HttpPost(httpUrl);
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // 为了测试
            params.add(new BasicNameValuePair("CardNo", "123456789987654321"));
            // The form body holds a single CardNo pair, URL-encoded as UTF-8.
            HttpEntity entity = new UrlEncodedFormEntity(params,
                    HTTP.UTF_8);
            request.setEntity(entity);
            // A new client is made for each call. Its connection manager is shut down in the
            // finally block, which frees the connection whether execute succeeds or throws.
            DefaultHttpClient dh = new DefaultHttpClient();
            try {
                HttpResponse hl = dh.execute(request);
                // 网络判断
                if (hl.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    after_result = EntityUtils.toString(hl.getEntity());
                } else {
                    // A non-200 status gives this fixed JSON with result 9999. Callers can
                    // therefore tell a server-side error (this JSON) from a local failure (null).
                    after_result = "{\"result\":\"9999\",\"error\":\"服务错误···\"}";
                }
            } finally {
                dh.getConnectionManager().shutdown();
            }
        } catch (Exception e) {
            e.printStackTrace();
            after_result = null;
        }
        return after_result;
    }

    /**
     * httpGet:(HttpClient方式进行请求). <br/>
     *
     * @param httpUrl
     * @return
     */
    public static String httpGet(String httpUrl) {
        Log.e(tag, "httpUrl:http://127.0.0.1:8090/TkyServer.asmx");
        String resu = null;
        try {
            HttpGet httpGet = new HttpGet(httpUrl);
            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpResponse httpResp = null;
                // Any failure here is only printed and leaves resu null, while a non-200 reply
                // gives the marker resultErr. Callers therefore see three outcomes: the body,
                // resultErr, or null.
                httpResp = httpClient.execute(httpGet);
                // 网络请求成功之后处理结果
                if (httpResp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    // UTF-8 is used only when the entity declares no charset of its own.
                    resu = EntityUtils.toString(httpResp.getEntity(), "UTF-8");
                } else {
                    resu = "resultErr"; // 给个返回信息，但请求没执行成功
                }
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resu;
    }

    public static byte[] zipSendByte(byte[] str) {
        // Null and empty arrays are returned as they are, without compression, so an empty result
        // is the input and not gzip output.
        if (null == str) {
            return str;
        }
        // Stays null if compression throws, so a failure returns null rather than the original
        // bytes.
        byte[] result = null;
        try {
            if (str.length == 0) {
                return str;
            }
            Log.e(tag, "str.length:" + str.length);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(str);
            // close writes the gzip trailer, so it must run before toByteArray or the output would
            // be cut short.
            gzip.close();
            result = out.toByteArray();
            Log.e(tag, "result.length:" + result.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String zipSendString(String str) {
        try {
            // Null and empty strings are returned unchanged.
            if (str == null || str.length() == 0) {
                return str;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            // getBytes uses the platform default charset, so whoever decompresses the result must
            // decode with that same charset to get the text back.
            gzip.write(str.getBytes());
            gzip.close();
            // The compressed bytes are turned into text one char per byte (ISO-8859-1), so
            // getBytes("ISO-8859-1") gives them back unchanged.
            str = out.toString("ISO-8859-1");
        } catch (Exception e) {
            e.printStackTrace();
            // On failure this returns an empty string, unlike zipSendByte, which returns null.
            str = "";
        }
        return str;
    }

    public static int sendZC(String fileform, Context context) {
        try {
            SharePrefBaseData pres = new SharePrefBaseData(context);
            // 发送
            String str = fileform;
            Log.e("sendZC", "压缩后str:" + str);
            CommandHead _commandHead = new CommandHead();// 命令头
            List<CommandTag> _commandTagList = new ArrayList<CommandTag>(); // 命令中的内容
            Icommand baseCommand = new Command();
            String mdevId = pres.getdevID();
            String phoneNumber = pres.getPhoneNumber();
            // A missing or empty stored phone number falls back to a fixed default, so the command
            // head always carries a number.
            if (phoneNumber == null || phoneNumber.length() <= 0) {
                phoneNumber = "13000000000";
            }
            String sdid = pres.getSDID();
            // When the test flag is set, all three identifiers are replaced with fixed values and
            // the stored ones are ignored.
            if (pres.getIsZCTest()) {
                sdid = "00F00032";
                mdevId = "862096025200622";
                phoneNumber = "13000000000";
            }

            // The head carries the command ID, the phone number and a timeout value of 20000 for
            // CommandHead.
            _commandHead.setCommand_id((short) 2311);
            _commandHead.setGprs_phone_number(phoneNumber);
            _commandHead.setCmdTimeOut(20000);
            Log.e("sendZC", "str:1");
            // Tags are added in this order: device ID (1), SDID (19), payload (10), then two int
            // tags (16 and 20), both set to 1. A new CommandTag is made for each one because the
            // list keeps references, and reusing one object would overwrite earlier entries.
            CommandTag jtt = new CommandTag();
            jtt.setTag((short) 1);
            jtt.setStringContent(mdevId); // 设备号
            _commandTagList.add(jtt);
            jtt = new CommandTag();
            jtt.setTag((short) 19);
            jtt.setStringContent(sdid); // SDID
            _commandTagList.add(jtt);
            Log.e("sendZC", "str:2");
            jtt = new CommandTag();
            jtt.setTag((short) 10);
            jtt.setStringContent(str); // JSON
            _commandTagList.add(jtt);
            Log.e("sendZC", "str:3");
            jtt = new CommandTag();
            jtt.setTag((short) 16);
            jtt.setIntContent(1);// 推送
            _commandTagList.add(jtt);
            Log.e("sendZC", "str:4");
            jtt = new CommandTag();
            jtt.setTag((short) 20);
            jtt.setIntContent(1);// 验证下数据
            _commandTagList.add(jtt);
            // Returns execute's code as it is. The -3 below is returned only when building or
            // executing the command throws.
            return baseCommand.execute(_commandHead, _commandTagList);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("sendZC", "error");
        }
        return -3;
    }

    public static int sendZCLogin(Context context) {
        try {
            SharePrefBaseData pres = new SharePrefBaseData(context);
            // 登录
            Log.e("sendZCLogin", "登录站车平台");
            // Uses the same identifier lookup, default phone number and test override as sendZC.
            // The head uses command 2305 and carries only the device ID and SDID tags, with no
            // payload.
            CommandHead _commandHead = new CommandHead();// 命令头
            List<CommandTag> _commandTagList = new ArrayList<CommandTag>(); // 命令中的内容
            Icommand baseCommand = new Command();
            String phoneNumber = pres.getPhoneNumber();
            if (phoneNumber == null || phoneNumber.length() <= 0) {
                phoneNumber = "13000000000";
            }
            String mdevId = pres.getdevID();
            String sdid = pres.getSDID();
            if (pres.getIsZCTest()) {
                sdid = "00F00032";
                mdevId = "862096025200622";
                phoneNumber = "13000000000";
            }
            Log.e("sendZCLoginOut", mdevId + "---------" + sdid);
            _commandHead.setCommand_id((short) 2305);// 登录
            _commandHead.setGprs_phone_number(phoneNumber);
            _commandHead.setCmdTimeOut(20000);
            Log.e("sendZC", "str:1");
            CommandTag jtt = new CommandTag();
            jtt.setTag((short) 1);
            jtt.setStringContent(mdevId); // 设备号
            _commandTagList.add(jtt);

            jtt = new CommandTag();
            jtt.setTag((short) 19);
            jtt.setStringContent(sdid); // SDID
            _commandTagList.add(jtt);
            // Any exception is caught and reported as -3, the same as in sendZC.
            return baseCommand.execute(_commandHead, _commandTagList);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("sendZCLogin", "error");
        }
        return -3;
    }

    /*
     * 退出登录站车平台
     */
    public static int sendZCLoginOut(Context context) {

        // Unlike the other two senders this method has no try/catch, so exceptions from the
        // preferences or from execute reach the caller instead of becoming -3.
        SharePrefBaseData pres = new SharePrefBaseData(context);
        CommandHead _commandHead = new CommandHead();// 命令头
        List<CommandTag> _commandTagList = new ArrayList<CommandTag>(); // 命令中的内容
        Icommand baseCommand = new Command();
        String phoneNumber = pres.getPhoneNumber();
        if (phoneNumber == null || phoneNumber.length() <= 0) {
            phoneNumber = "13000000000";
        }
        String mdevId = pres.getdevID();
        String sdid = pres.getSDID();

        if (pres.getIsZCTest()) {
            sdid = "00F00032";
            mdevId = "862096025200622";
            phoneNumber = "13000000000";
        }

        _commandHead.setCommand_id((short) 2307);// 注销
        _commandHead.setGprs_phone_number(phoneNumber);
        _commandHead.setCmdTimeOut(20000);
        // Sends tags 1, 19 and 16 in that order (device ID, SDID and an int flag set to 1). It
        // leaves out sendZC's payload tag 10 and tag 20.
        CommandTag jtt = new CommandTag();
        jtt.setTag((short) 1);
        jtt.setStringContent(mdevId); // 设备号
        _commandTagList.add(jtt);

        jtt = new CommandTag();
        jtt.setTag((short) 19);
        jtt.setStringContent(sdid); // SDID
        _commandTagList.add(jtt);

        jtt = new CommandTag();
        jtt.setTag((short) 16);
        jtt.setIntContent(1);// 推送
        _commandTagList.add(jtt);

        return baseCommand.execute(_commandHead, _commandTagList);
    }

}
