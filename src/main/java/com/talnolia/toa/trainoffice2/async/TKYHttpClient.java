/*
 * Static helpers for plain HTTP calls. connect opens an HttpURLConnection, POSTs a text body and
 * returns the response body only for status 200. It returns null for any other status and lets I/O
 * errors, timeouts included, propagate. httpGet uses Apache DefaultHttpClient and returns the body
 * on 200, the marker string resultErr on other statuses, and null when any exception occurs. Each
 * call builds and tears down its own connection, so nothing connection-related is kept between
 * calls.
 */
package com.talnolia.toa.trainoffice2.async;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * 可以用GET方式或POST方式实现请求
 */
public class TKYHttpClient {
    /**
     * Log tag for connect's messages; httpGet only prints stack traces.
     */
    private static final String tag = "TKYHttpClient";
    private static HttpClient httpClient;

    /**
     * 与后台服务器建立连接请求超时时间
     */
    private static final int REQUEST_TIMEOUT = 20 * 1000;
    /**
     * 与后台服务器建立socket连接后请求数据响应超时时间
     */
    private static final int READ_TIMEOUT = 20 * 1000;

    private static final String ENCODING = "UTF-8";


    /**
     * 采用Post方法实现请求
     */
    public static String connect(String preUrl, String param) throws IOException {
        // All logging is at error level, so the URL, the full param and the full response body
        // appear in logcat.
        Log.e(tag, "result:001;preUrl:" + preUrl);
        String result;
        HttpURLConnection connection = null;
        InputStream responseInputStream = null;
        ByteArrayOutputStream byteOut = null;
        BufferedInputStream bufferedIn = null;
        PrintWriter out;
        try {
            Log.e(tag, "param:" + param);
            URL url = new URL(preUrl);
            connection = (HttpURLConnection) url.openConnection();
            // The body is labelled text/html whatever format param actually carries.
            connection.setRequestProperty("content-type", "text/html");
            //使用 URL 连接进行输出
            connection.setDoOutput(true);
            //使用 URL 连接进行输入
            connection.setDoInput(true);
            // Both limits are 20 * 1000 = 20000 ms; exceeding either raises
            // SocketTimeoutException, which the catch below logs and rethrows.
            connection.setConnectTimeout(REQUEST_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setRequestMethod("POST");
            connection.connect();
            // PrintWriter never throws I/O exceptions on write or flush and encodes with the
            // platform default charset, so a failed upload is not reported at this step.
            out = new PrintWriter(connection.getOutputStream());
            out.write(param);
            out.flush();
            // Only exactly 200 counts as success. Any other code, other 2xx codes included,
            // returns null after logging, and the finally block still releases the connection.
            if (connection.getResponseCode() == 200) {
                responseInputStream = connection.getInputStream();
            } else {
                Log.e(tag, "result:httpErr:" + connection.getResponseCode());
                return null;
            }
            // 读取响应
            byteOut = new ByteArrayOutputStream();
            bufferedIn = new BufferedInputStream(responseInputStream);
            // Reads up to 128 bytes per call and appends each chunk. For example, a 300-byte body
            // could arrive as 128, 128 and 44 bytes before read returns -1.
            byte[] buffer = new byte[128];
            int len;
            while ((len = bufferedIn.read(buffer)) != -1) {
                byteOut.write(buffer, 0, len);
            }
            // new String(byte[]) decodes with the platform default charset.
            result = new String(byteOut.toByteArray());
            Log.e(tag, "result:" + result);
            return result;
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            Log.e(tag, "result:err");
            throw e;
        } finally {
            // Cleanup errors are printed and swallowed so they cannot replace the returned result
            // or the exception already in flight.
            try {
                if (null != responseInputStream) {
                    responseInputStream.close();
                }
                if (null != bufferedIn) {
                    bufferedIn.close();
                }
                if (null != byteOut) {
                    byteOut.close();
                }
                // disconnect runs last, after the streams read from this connection are closed.
                if (null != connection) {
                    connection.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 调用GET方法请求参数
     *
     * @param tURL String 请求路径
     */
    public static String httpGet(String tURL) {
        String szResult = null;

        // The outer try also covers building HttpGet, which throws on a malformed URL; that case
        // leaves szResult null.
        try {
            HttpGet request = new HttpGet(tURL);
            DefaultHttpClient httpclient = null;
            try {
                // 取得默认的HttpClient
                httpclient = new DefaultHttpClient();
                // 取得HttpResponse
                HttpResponse httpResponse = httpclient.execute(request);
                // 200表示连接成功
                if (httpResponse.getStatusLine().getStatusCode() == 200) {
                    // 取得返回的字符串
                    szResult = EntityUtils.toString(httpResponse.getEntity());
                } else {
                    // Non-200 responses yield the literal resultErr, which lets callers tell a
                    // status failure apart from an exception, since an exception yields null.
                    szResult = "resultErr";
                }
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Releases the client's connections on every path; it is skipped only when the
                // client was never created.
                if (null != httpclient) {
                    httpclient.getConnectionManager().shutdown();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return szResult;
    }

}
