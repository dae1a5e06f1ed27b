/*
 * Sends the app's requests to its server over several transports and hands results back through
 * the nested OnCallBack. netWork with a URL posts JSON either by QUIC through H3Client or by plain
 * HTTP through xUtils, chosen by the static isQuic flag. netWork with a command goes to the web
 * RPC path when isUdp is set and to KG_URL otherwise. The RPC methods block on a fresh thread,
 * unwrap the "data" field of the first array element, and post success or failure to the main
 * thread through onMainLooperCallBack and the shared handler. downLoad saves one file at a time
 * via xUtils, guarded by the static isDownloading flag.
 */
package com.talterex;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ZtcUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.util.ServerInfoUtil;
import com.rallelin.zcapi.service.ZcService;
import com.rallelin.zcrpc.BmService;
import com.rallelin.zcrpc.model.BusinessException;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcResponse;

import io.jaldabex.H3Client;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.concurrent.TimeoutException;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.commons.io.IOUtils;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ApiUtil {
    private static final String TAG = "ApiUtil";
    private static final String VER_DATE = "20180130";
    /**
     * Static finals are built once at class load from ServerInfoUtil's current server config, so
     * switching servers later does not change these URLs; KG requests use port 20004 while the
     * HTTP download uses 20003.
     */
    private static final String KG_URL = ServerInfoUtil.getCurrentServerConfig().getHttpIP() + ":20004/zcinfo/getKgData";
    /**
     * 下载url:http
     */
    private static final String DOWNLOAD_HTTP_URL = ServerInfoUtil.getCurrentServerConfig().getHttpIP() + ":20003/kg-data/downloadFile";
    /**
     * 下载url:quic
     */
    private static final String DOWNLOAD_QUIC_URL = ServerInfoUtil.getCurrentServerConfig().getHttpIP() + ":20001/kg-data/downloadFile";
    /**
     * Guard for downLoad: set true just before a download starts and cleared in its onFinished
     * callback, so a second call made in between is refused with "-8".
     */
    private static boolean isDownloading = false;
    /**
     * Bound to the main looper, so every runnable posted here, including all results coming back
     * from the background threads below, runs on the UI thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    public static final int CMD_WEB_KG = 15;
    /**
     * 查询交接班项
     */
    public static final int CMD_WEB_JIAO_JIE_BAN = 24;
    public static final int CMD_COMMON_LOC_TRAIN_INFO = 2;
    /**
     * 加入屏蔽账号集
     */
    public static final int CMD_WEB_ACCOUNT = 0x52;
    /**
     * 区域程序入库选座
     */
    public static final int CMD_WEB_UPDATE_PSR_SEAT = 36;

    /**
     * 上传间隔时间配置
     */
    public static final int CMD_WEB_RECORD = 14;

    /**
     * 获取可用服务器
     */
    public static final int CMD_WEB_GET_AVAILABLE_SERVER = 0x55;

    public static final int CMD_WEB_ZC_APP_SERVICE = 87;//zc-app-service

    /**
     * 通用命令查询服务-tcp
     */
    public static final int NET_TYPE_TCP = 0;
    /**
     * 通用命令查询服务-udp
     */
    public static final int NET_TYPE_UDP = 1;
    /**
     * 心跳上报
     */
    public static final String heartBeatCenter = "heartBeatCenter";

    /**
     * 是否是quic
     */
    public static boolean isQuic = false;
    /**
     * 是否是压缩
     */
    public static boolean isCompress = true;
    /**
     * 是否是udp
     */
    public static boolean isUdp = false;

    /**
     * Inside ApiUtil, this nested type hides the top-level com.talterex.OnCallBack (onResult), so
     * every OnCallBack parameter here means onSucceed/onFailed.
     */
    public interface OnCallBack {
        /**
         * Receives the raw response text; on the RPC paths this is only the unwrapped "data"
         * string, not the whole response.
         */
        void onSucceed(String s);
        /**
         * On the RPC and QUIC paths the exception is a RuntimeException built from the same
         * message, and the numeric code chosen there is not passed on.
         */
        void onFailed(Exception ex, String s);
    }

    /**
     * Reads isQuic at each call; both branches return at once and answer later through back.
     */
    public static void netWork(String url, String params, OnCallBack back) {

        if (isQuic) {
            quic(url, params, back);
        } else {
            httpPost(url, params, back);
        }
    }

    /**
     * http访问
     *
     * @param url
     * @param body
     * @param callBack
     */
    private static void httpPost(String url, String body, OnCallBack callBack) {
        LogUtil.d(TAG, "---------请求方式：Http---------\n发送数据: url=" + url + "\n" + body);
        RequestParams params = new RequestParams(url);
        params.addHeader("Content-Type", "application/json");

        // With JSON content enabled, the body string is sent as-is as the request entity rather
        // than as form fields.
        params.setAsJsonContent(true);
        params.setBodyContent(body);
        // The device id is read from ZtcUtil.mDevID at each call, so whatever it holds at that
        // moment is what the server receives.
        params.addHeader("imei",ZtcUtil.mDevID);
        params.addHeader("VER_DATE", VER_DATE);
        //链接超时
        params.setConnectTimeout(15000);
        //读取超时
        params.setReadTimeout(30000);
        // Asynchronous: this returns immediately; onCancelled and onFinished do nothing, so a
        // cancelled request never reaches callBack.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.d(TAG, url + "返回数据: \n" + result);
                callBack.onSucceed(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.e(TAG, "onError: isOnCallback=" + isOnCallback);
                ex.printStackTrace();
                // Timeouts and refused connections are reported with one fixed message; any other
                // error passes its own message, which may be null, and in both cases the cause is
                // wrapped in a RuntimeException.
                if (ex instanceof TimeoutException || ex instanceof SocketTimeoutException
                        || ex instanceof ConnectException) {
                    callBack.onFailed(new RuntimeException(ex), "连接服务器失败或服务器无响应");
                    LogUtil.e(TAG, "onError: 连接服务器失败或服务器无响应");
                } else {
                    callBack.onFailed(new RuntimeException(ex), ex.getMessage());
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 重载通用命令的netWork方法
     *
     * @param requestData
     * @param command
     * @param callBack
     */
    public static void netWork(String requestData, int command, OnCallBack callBack) {
        // The udp branch always sends CMD_WEB_KG through web whatever command is passed; the
        // default branch posts to KG_URL through netWork, which then applies isQuic.
        if (isUdp) {
            //# 如果配置使用udp则使用web命令查询
            web(CMD_WEB_KG, requestData, callBack);
        } else {
            netWork(KG_URL, requestData, callBack);
        }
    }

    /**
     * 通用命令
     *
     * @param command
     * @param requestData
     * @param deviceId
     * @param callBack
     */
    public static void univers_command_query(int command, String requestData, String deviceId, OnCallBack callBack) {
        LogUtil.d(TAG, "通用命令 发送的数据(通用命令" + command + "):" + requestData);
        // Null or empty input fails with "-5" before any thread starts; the failure is still
        // posted through the handler, so the callback never runs inside this call.
        if (TextUtils.isEmpty(requestData)) {
            onMainLooperCallBack(callBack, "-5", "入参不能为空，请检查参数");
            return;
        }
        //开启线程进行访问
        new Thread(() -> {
            // The RPC call blocks, so each request gets its own new thread and a new ZcService
            // instance.
            try {
                ZcService zcService = new ZcService();
                RpcResponse response = zcService.univers_command_query(command, requestData, deviceId, VER_DATE);
                // A retcode of 0 is success; any other value reports "-8" with the server's error
                // message appended.
                if (response.getRetcode() == 0) {
                    // The body is expected to be a JSON array whose first element carries the
                    // payload, e.g. [{"data":"abc"},{"data":"x"}] yields "abc"; empty text, an
                    // empty array or an empty first "data" each report "-500".
                    String data = response.getResponseBody().toString();
                    if (TextUtils.isEmpty(data)) {
                        onMainLooperCallBack(callBack, "-500", "返回数据为空");
                    } else {
                        JSONArray arr = JSON.parseArray(data);
                        if ((arr != null) && (arr.size() != 0)) {
                            JSONObject obj = arr.getJSONObject(0);
                            String cpy_data = obj.getString("data");
                            if (TextUtils.isEmpty(cpy_data)) {
                                onMainLooperCallBack(callBack, "-500", "返回数据为空");
                            } else {
                                LogUtil.d(TAG, "通用命令 接收到数据(通用命令" + command + "命令):data=" + cpy_data);
                                onMainLooperCallBack(callBack, cpy_data);
                            }
                        } else {
                            onMainLooperCallBack(callBack, "-500", "返回数据为空");
                        }
                    }
                } else {
                    onMainLooperCallBack(callBack, "-8", "errorMsg：" + response.getErrorMsg());
                }
            } catch (final Exception ex) {
                ex.printStackTrace();
                // RpcException keeps its own code, BusinessException maps to "-9" and anything
                // else, parse errors included, to "-10"; onMainLooperCallBack then keeps only the
                // message, so these codes never reach callBack.
                if (ex instanceof RpcException) {
                    String exMsg = ex.getMessage();
                    onMainLooperCallBack(callBack, ((RpcException) ex).getCode(), exMsg);
                } else if (ex instanceof BusinessException) {
                    onMainLooperCallBack(callBack, "-9", "访问出错(BusinessException):" + ((BusinessException) ex).getBusinessExceptionMessage());
                } else {
                    onMainLooperCallBack(callBack, "-10", "访问出错：" + ex.getMessage());
                }
            }
        }).start();
    }

    /**
     * 通用命令-loc
     *
     * @param command
     * @param requestData
     * @param deviceId
     * @param locNo
     * @param callBack
     */
    public static void univers_command_query_loc(int command, String requestData, String deviceId, String locNo, OnCallBack callBack) {
        // Same flow as univers_command_query, with locNo forwarded to the service; the response
        // unwrapping and error codes there apply here unchanged.
        LogUtil.d(TAG, "通用命令_loc 发送的数据(通用命令_loc" + command + "命令):" + requestData);
        if (TextUtils.isEmpty(requestData)) {
            onMainLooperCallBack(callBack, "-5", "入参不能为空，请检查参数");
            return;
        }
        //开启线程进行访问
        new Thread(() -> {
            try {
                ZcService zcService = new ZcService();
                RpcResponse response = zcService.univers_command_query_loc(command, requestData, deviceId, locNo, VER_DATE);
                LogUtil.d(TAG, "通用命令_loc 接收到数据(通用命令_loc" + command + "):code=" + response.getRetcode() + ",message=" + response.getErrorMsg());
                if (response.getRetcode() == 0) {
                    String data = response.getResponseBody().toString();
                    if (TextUtils.isEmpty(data)) {
                        onMainLooperCallBack(callBack, "-500", "返回数据为空");
                    } else {
                        JSONArray arr = JSON.parseArray(data);
                        if ((arr == null) || (arr.size() == 0)) {
                            onMainLooperCallBack(callBack, "-500", "返回数据为空");
                        } else {
                            JSONObject obj = arr.getJSONObject(0);
                            String cpy_data = obj.getString("data");
                            if (TextUtils.isEmpty(cpy_data)) {
                                onMainLooperCallBack(callBack, "-500", "返回数据为空");
                            } else {
                                LogUtil.d(TAG, "通用命令_loc 接收到数据(通用命令_loc" + command + "命令):data=" + cpy_data);
                                onMainLooperCallBack(callBack, cpy_data);
                            }
                        }
                    }
                } else {
                    onMainLooperCallBack(callBack, "-8", "errorMsg：" + response.getErrorMsg());
                }
            } catch (final Exception ex) {
                ex.printStackTrace();
                if (ex instanceof RpcException) {
                    String exMsg = ex.getMessage();
                    onMainLooperCallBack(callBack, ((RpcException) ex).getCode(), exMsg);
                } else if (ex instanceof BusinessException) {
                    onMainLooperCallBack(callBack, "-9", "访问出错(BusinessException):" + ((BusinessException) ex).getBusinessExceptionMessage());
                } else {
                    onMainLooperCallBack(callBack, "-10", "访问出错：" + ex.getMessage());
                }
            }
        }).start();

    }

    /**
     * web命令
     *
     * @param command
     * @param requestData
     * @param callBack
     */
    public static void web(int command, String requestData, OnCallBack callBack) {
        // Defaults the request encoding to UTF-8.
        web(command, requestData, "UTF-8", callBack);
    }

    /**
     * web命令
     *
     * @param command
     * @param requestData
     * @param charset
     * @param callBack
     */
    public static void web(int command, String requestData, String charset, OnCallBack callBack) {
        LogUtil.d(TAG, "web命令 发送的数据(web命令" + command + "):" + requestData);
        if (TextUtils.isEmpty(requestData)) {
            onMainLooperCallBack(callBack, "-5", "入参不能为空，请检查参数");
            return;
        }
        //开启线程进行访问
        new Thread(() -> {
            try {
                BmService bmService = new BmService();
                // requestData is encoded with the given charset before sending; an unknown charset
                // name throws UnsupportedEncodingException, which the catch below reports as
                // "-10".
                RpcResponse response = bmService.web_exec(command, requestData.getBytes(charset), VER_DATE);
                LogUtil.d(TAG, "web命令 接收到数据(web命令" + command + "):code=" + response.getRetcode() + ",message=" + response.getErrorMsg());
                // Response handling matches univers_command_query: success needs retcode 0 and a
                // non-empty "data" in the first array element.
                if (response.getRetcode() == 0) {
                    String data = response.getResponseBody().toString();
                    if (TextUtils.isEmpty(data)) {
                        onMainLooperCallBack(callBack, "-500", "返回数据为空");
                    } else {
                        JSONArray arr = JSON.parseArray(data);
                        if ((arr == null) || (arr.size() == 0)) {
                            onMainLooperCallBack(callBack, "-500", "返回数据为空");
                        } else {
                            JSONObject obj = arr.getJSONObject(0);
                            String cpy_data = obj.getString("data");
                            if (TextUtils.isEmpty(cpy_data)) {
                                onMainLooperCallBack(callBack, "-500", "返回数据为空");
                            } else {
                                LogUtil.d(TAG, "web命令 接收到数据(web命令" + command + "):data=" + cpy_data);
                                onMainLooperCallBack(callBack, cpy_data);
                            }
                        }
                    }
                } else {
                    onMainLooperCallBack(callBack, "-8", "errorMsg：" + response.getErrorMsg());
                }
            } catch (final Exception ex) {
                ex.printStackTrace();
                if (ex instanceof RpcException) {
                    String exMsg = ex.getMessage();
                    onMainLooperCallBack(callBack, ((RpcException) ex).getCode(), exMsg);
                } else if (ex instanceof BusinessException) {
                    onMainLooperCallBack(callBack, "-9", "访问出错(BusinessException):" + ((BusinessException) ex).getBusinessExceptionMessage());
                } else {
                    onMainLooperCallBack(callBack, "-10", "访问出错：" + ex.getMessage());
                }
            }
        }).start();
    }

    /**
     * quic访问
     *
     * @param url
     * @param body
     * @param back
     */
    private static void quic(String url, String body, OnCallBack back) {
        LogUtil.d(TAG, "---------请求方式：quic ---------发送数据: url=" + url + "\n" + body);
        new Thread(() -> {
            try {
                // HttpUrl.parse returns null for a malformed URL, so the next line then throws and
                // the catch below reports "-12".
                HttpUrl httpUrl = HttpUrl.parse(url);
                Request.Builder builder = new Request.Builder();
                builder.url(httpUrl.newBuilder().build());

                builder.post(RequestBody.create(body, MediaType.parse("application/json; charset=utf-8")));
                // A new client is built for every request, with a socket timeout of 5000.
                H3Client client = new H3Client.Builder()
                        .socketTimeout(5000)
                        .build();
                // try-with-resources closes the response when the block ends, which is why the
                // body is read into content before the callback is posted.
                try (Response response = client.proceed(builder.build())) {
                    LogUtil.d(TAG, "quic: " + response.isSuccessful());
                    LogUtil.d(TAG, "quic: " + response.toString());
                    if (response.isSuccessful()) {
                        ResponseBody responseBody = response.body();
                        if (responseBody != null) {
                            String content = responseBody.string();
                            // Posted directly rather than through onMainLooperCallBack, so an
                            // exception thrown by onSucceed here is not turned into an onFailed
                            // call.
                            handler.post(() -> {
                                back.onSucceed(content);
                            });
                        } else {
                            // The HTTP status code is passed as the error code but
                            // onMainLooperCallBack drops it; only the message reaches back.
                            onMainLooperCallBack(back, response.code() + "", "请求失败:返回为空");
                        }
                    } else {
                        onMainLooperCallBack(back, response.code() + "", "请求失败:" + response.message());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                onMainLooperCallBack(back, "-12", "请求失败:" + e.getMessage());
            }
        }).start();
    }

    /**
     * quic下载
     *
     * @param strings
     * @param back
     */
    private void quicDownload(String[] strings, OnDownloadCallBack back) {
        new Thread(() -> {
            try {
                String packageName = strings[0];
                String fileName = strings[1];
                String data = strings[2];
                String savePath = strings[3];
                HttpUrl httpUrl = HttpUrl.parse(DOWNLOAD_QUIC_URL);
                Request.Builder builder = new Request.Builder();
                builder.url(httpUrl.newBuilder().build());
                builder.addHeader("packageName", packageName);
                builder.addHeader("fileName", URLEncoder.encode(fileName, "UTF-8"));
                JSONObject mapObj = new JSONObject();
                mapObj.put("data", data);
                builder.post(RequestBody.create(mapObj.toString(), MediaType.parse("application/json; charset=utf-8")));
                H3Client client = new H3Client.Builder().build();
                client.setOnDownloadProgressListener(ZtcUtil.application, (total, curr, isDownload) -> {
                    back.onLoading(total, curr, true);
                });
                Response response = client.proceed(builder.build());
                isDownloading = false;
                LogUtil.d(TAG, "http3: " + response.isSuccessful());
                LogUtil.d(TAG, "http3: " + response.toString());
                if (response.isSuccessful()) {
                    ResponseBody resBody = response.body();
                    if (resBody != null) {
                        File file = new File(savePath + "/" + fileName);
                        try (InputStream in = resBody.byteStream();
                             FileOutputStream fos = new FileOutputStream(file)) {
                            IOUtils.copy(in, fos);
                        }
                        handler.post(() -> {
                            back.onSuccess(file);
                        });
                    } else {
                        onMainLooperCallBack(back, response.code() + "", "下载失败:返回为空");
                    }
                } else {
                    onMainLooperCallBack(back, response.code() + "", "下载失败:" + response.message());
                }
                isDownloading = false;
            } catch (Exception e) {
                e.printStackTrace();
                isDownloading = false;
                onMainLooperCallBack(back, "-12", "下载失败:" + e.getMessage());
                isDownloading = false;
            }
        }).start();
    }

    /**
     * 文件下载
     *
     * @param fileName
     * @param params
     * @param savePath
     * @param callBack
     */
    public static void downLoad(String fileName, String params, String savePath, OnDownloadCallBack callBack) {
        // Without a callback there is nowhere to report to, so the request is dropped after a log
        // line.
        if (callBack == null) {
            LogUtil.e(TAG, "OnCallBack参数不能为空！");
            return;
        }
        // These checks answer synchronously on the caller's thread, unlike the posted failures of
        // the RPC methods; "-9" and "-8" here reuse codes that onError below also gives for
        // network errors.
        if (TextUtils.isEmpty(fileName)) {
            callBack.onError("-9", "文件名不能为空！");
            return;
        }
        // A download already in progress makes this call fail with "-8" at once; nothing is
        // queued.
        if (isDownloading) {
            callBack.onError("-8", "当前正在执行下载任务");
            return;
        }
        // Set before the request is issued; only onFinished clears it again.
        isDownloading = true;
        RequestParams requestParams = new RequestParams(DOWNLOAD_HTTP_URL);
        JSONObject mapObj = new JSONObject();
        mapObj.put("flag", "BuildConfig.FLAG");
        mapObj.put("data", params);
        String postData = mapObj.toString();
        requestParams.addHeader("Content-Type", "application/json");
        // packageName is a fixed value, while fileName is sent as given, without encoding.
        requestParams.addHeader("packageName", "com.elravia.zjj.kyzc2018");
        requestParams.addHeader("fileName", fileName);
        requestParams.setAsJsonContent(true);
        requestParams.setBodyContent(postData);
        requestParams.setConnectTimeout(10000);
        // xUtils writes the response body to savePath joined with "/" and fileName, and passes
        // that File to onSuccess.
        requestParams.setSaveFilePath(savePath + "/" + fileName);
        // Read timeout of 60 seconds, twice that of httpPost; connect timeout is 10 seconds.
        requestParams.setReadTimeout(60 * 1000);
        x.http().post(requestParams, new Callback.ProgressCallback<File>() {
            @Override
            public void onSuccess(File result) {
                LogUtil.d(TAG, "onSuccess:");
                callBack.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                // Error codes: TimeoutException "-7", SocketTimeoutException "-8",
                // ConnectException "-9", HttpException "-9" with its status code and message,
                // anything else "-999" with its message or, when that is empty, its toString.
                if (ex instanceof TimeoutException) {
                    callBack.onError("-7", "连接服务器超时");
                    LogUtil.e(TAG, "onError: 连接服务器超时");
                } else if (ex instanceof SocketTimeoutException) {
                    callBack.onError("-8", "服务器响应超时");
                    LogUtil.e(TAG, "onError: 服务器响应超时");
                } else if (ex instanceof ConnectException) {
                    callBack.onError("-9", "服务器响应失败");
                    LogUtil.e(TAG, "onError: 服务器响应失败");
                } else if (ex instanceof HttpException) {
                    int code = ((HttpException) ex).getCode();
                    callBack.onError("-9", "服务器响应失败：" + code + "：" + ex.getMessage());
                    LogUtil.e(TAG, "onError: 服务器响应失败：" + code + "：" + ex.getMessage());
                } else {
                    String errorMsg = ex.getMessage();
                    callBack.onError("-999", TextUtils.isEmpty(errorMsg) ? "未知错误:" + ex.toString() : errorMsg);
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Clearing the guard here lets the next downLoad start; until this runs, further
                // calls get "-8".
                isDownloading = false;
            }

            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // The boolean parameter shadows the static isDownloading field and is forwarded
                // unchanged; it is not the guard flag.
                callBack.onLoading(total, current, isDownloading);
            }
        });

    }

    protected void onMainLooperCallBack(OnDownloadCallBack callBack, String apicode, String message) {
        handler.post(() -> {
            if (callBack != null) {
                callBack.onError(apicode, message);
            }
        });
    }

    /**
     * 主线程返回
     *
     * @param callBack
     * @param errorCode
     * @param errorMsg
     */
    protected static void onMainLooperCallBack(OnCallBack callBack, String errorCode, String errorMsg) {
        // errorCode is ignored: callBack only receives errorMsg, wrapped in a RuntimeException; a
        // null callback is skipped.
        handler.post(() -> {
            if (callBack != null) {
                callBack.onFailed(new RuntimeException(errorMsg), errorMsg);
            }
        });
    }

    /**
     * 主线程返回
     *
     * @param callBack
     * @param result
     */
    protected static void onMainLooperCallBack(OnCallBack callBack, String result) {
        // If onSucceed throws, the same callback's onFailed receives that exception on the main
        // thread, so a listener can see both calls for one request.
        handler.post(() -> {
            try {
                if (callBack != null) {
                    callBack.onSucceed(result);
                }
            } catch (final Exception ex) {
                ex.printStackTrace();
                callBack.onFailed(ex, ex.getMessage());
            }
        });
    }
}
