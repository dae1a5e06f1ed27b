/*
 * Sends one request built from key/value parameters over a transport picked by the stored
 * web-model setting, waits on the background thread for the reply, and reports it to a listener on
 * the main thread. Subclasses fill parameters through putParams, setParams or setCommonData, which
 * arm isUpdateOption; onPreExecute shows a dialog, doInBackground runs async, and onPostExecute
 * calls success with parse's object or failure with rs. Replies reach the waiting thread through
 * shared slots: zcResultStr from the service Messenger, the stored Ztxl value, or result_ZCTD from
 * the ApiUtil callback. async clears the parameters afterwards, so another run needs setParams
 * first.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.util.Base64;
import android.util.Log;

import com.talterex.ApiUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talnolia.toa.trainoffice2.baseinfo.entity.ZcJsonMsgEntity;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.db.DBFunction;
import com.talnolia.toa.trainoffice2.net.HttpConnectionUtil;
import com.talnolia.toa.trainoffice2.net.SocketTcpFor4G;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;
import com.talnolia.toa.trainoffice2.utils.LogUtil;
import com.talnolia.toa.trainoffice2.wd.unit.Uuid;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * T is the type parse builds from a successful reply; the Boolean outcome of doInBackground
 * decides whether listener.success or listener.failure runs.
 */
public abstract class BaseAsyncTask<T> extends
        AsyncTask<Object, Integer, Boolean> {

    /**
     * Built lazily by createDialog and then reused; it stays null when needDialog is false or
     * mContext is null, and createDialog, updateDialog and dismissDialog each check for that.
     */
    ProgressDialog progress;
    // 异步执行体，处理UI对象
    protected Context mContext;

    // 业务逻辑结束后回调接口
    protected ResultListener<T> listener;
    // 业务逻辑结束后封装的返回值
    private T resultObj;

    // 指令类型
    public String comandType = "0004";
    /**
     * comandType and subid are copied into the envelope that sendMessage2017 builds for web model
     * "5"; subclasses may set other values before execute.
     */
    public String subid = "1";

    /**
     * Reply slot for the bound-service modes, where empty means no reply yet; the mMessenger
     * handler and the send helpers write it while the polling loops in async read it, hence
     * volatile.
     */
    volatile String zcResultStr = "";
    /**
     * Dereferenced without a null check in async and setCommonData, so it must be assigned before
     * execute.
     */
    public SharePrefBaseData sharePrefBaseData = null;
    /**
     * Created fresh for each 4G run in async.
     */
    SocketTcpFor4G socketTcp = null;
    private String tag = "BaseAsyncTask";
    /**
     * Recreated at the start of every async call with the current mContext.
     */
    DBFunction dbf = null;
    /**
     * Read by createDialog in onPreExecute, so setParams(map, false) has to be called before
     * execute to suppress the dialog.
     */
    private boolean needDialog = true;
    /**
     * new Handler() binds to the looper of the thread that constructs the task, so doInBackground
     * can post text here and updateDialog runs on that thread instead of the background one.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The message object is cast to String, so the first execute argument must be a String
            // or null.
            updateDialog((String) msg.obj);
        }
    };
    // 往网络请求体传递参数，采用字典存放参数，字典key为参数名，value为参数值
    Map<String, Object> params = new HashMap<String, Object>();

    /**
     * Mirrors the params map entry for entry through putParams and setParams; its JSON text is
     * what async sends on every channel.
     */
    JSONObject paramsJson = new JSONObject();

    // 用于解析服务器返回的json数据
    protected Gson gson = new GsonBuilder().create();

    // 后台返回数据
    String result = null;

    // 定义一个公用的结果集，其中包含resultCode和resultMessage
    ResultStatus rs = new ResultStatus();

    // 输出结果信息
    String srrStr = "";
    //中车通道的返回值（主线程的回调写入，后台线程轮询读取）
    volatile String result_ZCTD = null;
    // 业务逻辑是否处理成功

    boolean bool = false;

    /**
     * 广播类型变量
     */
    protected SubmitReceiver submitReciver = null;

    protected int activityCls = -1;
    /**
     * Leaves mContext, listener and submitReciver null; mContext must be set before execute
     * because async registers receivers and builds DBFunction with it.
     */
    public BaseAsyncTask() {
    }

    /**
     * Package-private, so only code in this package can call it; submitReciver is the receiver
     * async registers while waiting in modes 3, 5, 9, 6 and 7.
     */
    BaseAsyncTask(Context context, ResultListener<T> listener,
                  SubmitReceiver submitReciver, int activityCls) {
        this.mContext = context;
        this.listener = listener;
        this.submitReciver = submitReciver;
        this.activityCls = activityCls;
    }

    /**
     * Replaced with a new instance at the start of each async call and used to generate the mid
     * shared by the packets of one request.
     */
    Uuid getUid = null;

    /**
     * Empties the stored Ztxl reply slot before a mode 3 send, so the poll that follows cannot
     * pick up a reply left from an earlier packet.
     */
    private void initSharePrefForUDP() {
        sharePrefBaseData.setZtxl("");
    }

    /**
     * Performs the whole request synchronously on the background thread and returns the field
     * bool; curCount is 0 on the first call and 1 on the retry triggered in the reply check below,
     * which limits retries to one.
     */
    private boolean async(int curCount) {
        try {
            // Shared by the chunk loop and the end-packet loop; it is set back to true after a
            // normal chunk reply and before each end-packet wait, otherwise the next wait loop
            // would not run.
            boolean isWite = true;
            getUid = new Uuid();
            dbf = new DBFunction(mContext);
            // One mid per request: every chunk and the end packet carry it, and the last reply's
            // echoed mid is used to fetch the stored result from the database.
            String uuid = getUid.creatNewCode_uuid();
            // This local String shadows the params map field; each channel below is given this
            // JSON text of paramsJson, not the map.
            String params = getPostParamsJson();
            // "3", "5" and "9" take the chunked path, "6" and "7" the 4G socket, "11" the ApiUtil
            // call, and any other non-null value plain HTTP.
            String currentWebModel = sharePrefBaseData.getWebModel();
            if (null != currentWebModel) {
                if (currentWebModel.equals("3") || currentWebModel.equals("5") || currentWebModel.equals("9")) {
                    //UDP移动网通道、中车网通道
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("com.ptmit.hj.zc");
                    // The same receiver is registered in all three chunked modes; mode 3
                    // unregisters it at the end, while modes 5 and 9 unbind the service instead.
                    mContext.registerReceiver(submitReciver, filter);
                    // The request JSON is Base64 encoded with DEFAULT flags, which adds line
                    // breaks, and the encoded bytes are cut into 768-byte chunks; for example 1000
                    // encoded bytes give two chunks of 768 and 232 bytes with tags 0 and 1.
                    byte[] buf = Base64.encode(params.toString().getBytes(), Base64.DEFAULT);
                    ByteArrayInputStream in = new ByteArrayInputStream(buf);
                    result = "";
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    if (currentWebModel.equals("3") || currentWebModel.equals("5") || currentWebModel.equals("9")) {
                        byte[] readBuf = new byte[768];
                        int readLen;
                        int i = 0;//已发送条数
                        int sendCount = 0;//成功发送条数
                        String start = dbf.getTimeNow(0);
                        // read returns -1 once the buffer is exhausted, ending the loop; since
                        // readBuf has room, a read here does not return 0.
                        while ((readLen = in.read(readBuf)) >= 0) {

                            // Cleared per chunk so the wait below sees only a reply produced after
                            // this chunk's send.
                            zcResultStr = "";
                            start = dbf.getTimeNow(0);
                            ByteArrayOutputStream out_single = new ByteArrayOutputStream();
                            out_single.write(readBuf, 0, readLen);
                            try {
                                JSONObject obj = new JSONObject();
                                obj.put("mid", uuid);
                                obj.put("dc", sharePrefBaseData.getDeptCode());
                                obj.put("bc", sharePrefBaseData.getBureauCode());
                                // Base64 output is ASCII, so turning the chunk bytes into a String
                                // loses nothing even when a chunk boundary falls inside a
                                // character of the original text.
                                obj.put("js", out_single.toString());
                                String currentEmployee = sharePrefBaseData.getCurrentEmployee();
                                // A missing employee id is sent as "0000" so the eid field is not
                                // empty.
                                if (null == currentEmployee || currentEmployee.length() <= 0) {
                                    currentEmployee = "0000";
                                }
                                obj.put("eid", currentEmployee);
                                // The chunk index i, counting from 0, is sent as the tag.
                                obj.put("tag", i + "");//数据包序列号
                                // returnValue stays -5 unless mode 3 sends, and bool stays false
                                // unless a service-mode send succeeds; either 0 or true counts as
                                // sent. This local bool hides the field of the same name.
                                int returnValue = -5;
                                boolean bool = false;
                                if (currentWebModel.equals("3")) {
                                    initSharePrefForUDP();
                                    returnValue = HttpConnectionUtil.sendZC(obj.toString(), mContext);
                                } else if (currentWebModel.equals("5")) {
                                    bool = sendMessageByZCPlat(obj.toString());
                                } else if (currentWebModel.equals("9")) {
                                    bool = sendMessageByZCPlat(obj.toString());
                                } else {
                                    return false;

                                }
                                // If neither path reports a send, the chunk is passed over without
                                // waiting and the loop reads the next one.
                                if (returnValue == 0 || bool) {
                                    // 等待结果返回
                                    int returnFlag = 0;//返回 1：正常返回，0：接收到异常数据，2：等待时间超时
                                    long time1 = System.currentTimeMillis();
                                    long time2 = System.currentTimeMillis();
                                    String dsb = "";
                                    // Polls without pausing, reading zcResultStr in the service
                                    // modes and the stored Ztxl value in mode 3, until a non-empty
                                    // reply arrives or 30 seconds pass.
                                    while (isWite) {
                                        if (bool) {
                                            dsb = zcResultStr;
                                        } else {
                                            dsb = sharePrefBaseData.getZtxl();
                                        }
                                        if (dsb != null && dsb.length() > 0) {
                                            isWite = false;
                                            returnFlag = 1;
                                            result = dsb;
                                            // The literal reply "NoData" counts as abnormal data
                                            // (flag 0) rather than a normal return.
                                            if (result.equals("NoData")) {
                                                returnFlag = 0;
                                            }
                                            Log.e(tag, "while (isWite)：等待数据:result:" + result);
                                        } else {
                                            time2 = System.currentTimeMillis();
                                            if (time2 - time1 >= 30 * 1000) {//超时
                                                isWite = false;
                                                returnFlag = 2;
                                            }
                                        }
                                    }
                                    if (returnFlag == 1) {//正常返回
                                        isWite = true;
                                        if (null != result) {
                                            // A chunk counts as accepted when "0000" appears
                                            // anywhere in the reply text; a reply without it stops
                                            // chunk sending and moves on to the end packet.
                                            int indexHY = result.indexOf("0000");
                                            if (indexHY != -1) {//接收到正常数据
                                                sendCount = sendCount + 1;
                                                Log.e(tag, "发送数据包阶段---sendCount:" + sendCount + "   i:" + i);
                                            } else {
                                                break;
                                            }
                                        }
                                    } else if (returnFlag == 2) {//超时
                                        // A timeout, like the abnormal case below, stops sending
                                        // chunks but control still reaches the end packet; i and
                                        // sendCount feed only the log lines.
                                        isWite = false;
                                        result = "";
                                        i = i + 1;
                                        Log.e(tag, "发送数据包阶段---msgLog:" + "时间超时，数据中断" + "   i:" + i);
                                        break;
                                    } else {
                                        isWite = false;
                                        i = i + 1;
                                        Log.e(tag, "发送数据包阶段---msgLog:" + "接收到异常数据，数据中断" + "   i:" + i);
                                        break;
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // i counts chunks handled, including ones passed over because the send
                            // failed.
                            i = i + 1;
                        }
                        in.close();
                        Log.e(tag, "发送数据包阶段---(sendCount > 0 && sendCount == i):" + sendCount + "   i:" + i);
                        // 发送结束包（tag为-1），等待完整的反馈数据
                        try {
                            JSONObject obj_end = new JSONObject();
                            obj_end.put("mid", uuid);
                            obj_end.put("dc", sharePrefBaseData.getDeptCode());
                            obj_end.put("bc", sharePrefBaseData.getBureauCode());
                            obj_end.put("js", "");
                            String currentEmployee_end = sharePrefBaseData.getCurrentEmployee();
                            if (null == currentEmployee_end || currentEmployee_end.length() <= 0) {
                                currentEmployee_end = "0000";
                            }
                            obj_end.put("eid", currentEmployee_end);
                            obj_end.put("tag", "-1");
                            long start_end = System.currentTimeMillis();
                            boolean needSend = true;
                            // Resends the end packet, whose js field is empty, until a reply
                            // carries tag "-1". The loop also stops when a send fails, a wait ends
                            // without a normal reply, a reply lacks "0000", or 49 seconds have
                            // passed since the first end send. For example, replies tagged 0, 1
                            // and then -1 take three rounds, each stored via saveZcJson.
                            while (needSend) {
                                zcResultStr = "";
                                int returnValue = -5;
                                boolean bool = false;
                                if (currentWebModel.equals("3")) {
                                    initSharePrefForUDP();
                                    returnValue = HttpConnectionUtil.sendZC(obj_end.toString(), mContext);
                                } else if (currentWebModel.equals("5")) {
                                    bool = sendMessageByZCPlat(obj_end.toString());
                                } else if (currentWebModel.equals("9")) {
                                    bool = sendMessageByZCPlat(obj_end.toString());
                                } else {
                                    return false;
                                }
                                if (returnValue != 0 && !bool) {
                                    //发送失败
                                    break;
                                }
                                // 等待结果返回
                                int returnFlag = 0;//返回 1：正常返回，0：接收到异常数据，2：等待时间超时
                                // Each round waits up to 15 seconds on the same reply slot the
                                // chunk loop used.
                                long time1 = System.currentTimeMillis();
                                String dsb = "";
                                isWite = true;
                                while (isWite) {
                                    if (bool) {
                                        dsb = zcResultStr;
                                    } else {
                                        dsb = sharePrefBaseData.getZtxl();
                                    }
                                    if (null != dsb && !dsb.equals("")) {
                                        isWite = false;
                                        returnFlag = 1;
                                        if (dsb.equals("NoData")) {
                                            returnFlag = 0;
                                        }
                                        Log.e(tag, "while (isWite)：等待数据:result:" + dsb);
                                    } else if (System.currentTimeMillis() - time1 >= 15 * 1000) {//超时
                                        isWite = false;
                                        returnFlag = 2;
                                    }
                                }
                                // On timeout dsb is still empty, so result becomes empty and the
                                // final check reports that no feedback arrived, unless srrStr
                                // holds a send error.
                                result = dsb;
                                if (returnFlag != 1) {
                                    break;
                                }
                                if (result.indexOf("0000") == -1) {
                                    break;
                                }
                                // 保存反馈数据，标签为-1时从数据库取出完整数据
                                try {
                                    // A reply that is not valid JSON throws here before it is
                                    // saved; the exception is logged and the loop sends the end
                                    // packet again.
                                    JSONObject jsonObj = new JSONObject(result);
                                    String tagStr = jsonObj.optString("tag", "");
                                    String mid = jsonObj.optString("mid", "");
                                    dbf.saveZcJson(result);
                                    if (null != tagStr && tagStr.equals("-1")) {
                                        needSend = false;
                                        // The final result is whatever getZcJsonMsgEntity returns
                                        // for the echoed mid; without a stored entry it becomes
                                        // "NoData", which the final check turns into the
                                        // empty-data error.
                                        ZcJsonMsgEntity zjme = dbf.getZcJsonMsgEntity(mid);
                                        if (zjme != null) {
                                            result = zjme.getMsg_json();
                                        } else {
                                            result = "NoData";
                                        }
                                        break;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The 49-second budget is checked only after a round, so a round
                                // starting near the limit can still wait its full 15 seconds.
                                if (System.currentTimeMillis() - start_end >= 49 * 1000) {
                                    break;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (currentWebModel.equals("3")) {
                            mContext.unregisterReceiver(submitReciver);
                        }
                        if (currentWebModel.equals("5") || currentWebModel.equals("9")) {
                            try {
                                // unbindService throws when the connection was never bound, for
                                // example after bindService returned false, so the exception is
                                // caught and logged.
                                mContext.unbindService(serviceConnection);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else if (currentWebModel.equals("6") || currentWebModel.equals("7")) {
                    //4G通道
                    try {
                        IntentFilter filter = new IntentFilter();
                        filter.addAction("KYGL.4G");
                        mContext.registerReceiver(submitReciver, filter);
                        // The whole JSON text goes out in one socket send together with the device
                        // id from getSDIDHex; this channel does no chunking.
                        socketTcp = new SocketTcpFor4G(mContext);
                        int sta = 0;
                        boolean isSuc = socketTcp.send(params, sharePrefBaseData.getSDIDHex(), sta);
                        if (isSuc) {
                            //等待结果返回
                            long time1 = System.currentTimeMillis();
                            long time2 = System.currentTimeMillis();
                            String dsb = "";
                            // Polls the stored Ztxl value without pausing until it is non-empty or
                            // 60 seconds pass.
                            while (isWite) {
                                dsb = sharePrefBaseData.getZtxl();
                                if (null != dsb && !dsb.equals("")) {
                                    isWite = false;
                                }else {
                                    time2 = System.currentTimeMillis();
                                    if (time2 - time1 >= 60 * 1000) {//超时
                                        isWite = false;
                                    }
                                }
                            }
                            // Failures are turned into JSON with result "9999" and an error text,
                            // so the common parsing below reports them through rs like a server
                            // error.
                            if (null == dsb || dsb.equals("")) {
                                result = "{\"result\":\"9999\",\"error\":\"等待接收数据超时，稍后重试···\"}";
                            } else {
                                if (dsb.equals("NoData")) {
                                    result = "{\"result\":\"9999\",\"error\":\"未接收到有效数据\"}";
                                } else {
                                    result = dsb;
                                    Log.e("ql_524==1","---"+result);
                                }
                                Log.e(tag, "4G通道--while (isWite)：等待数据:result:" + result);
                            }
                        } else {
                            //发送失败
                            result = "{\"result\":\"9999\",\"error\":\"发送失败，请重试···\"}";
                        }
                        try {
                            mContext.unregisterReceiver(submitReciver);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        // Exceptions here, including one from registerReceiver, leave result at
                        // its previous value (null on a first call), so the final check falls to
                        // srrStr or the generic error.
                        Log.e("ql-423--", e.getMessage());
                        e.printStackTrace();
                    }
                } else if (currentWebModel.equals("11")) {
                    // 中车统一通道
                    try {
                        // Reset to empty before the call, because an empty slot is what the loop
                        // below treats as still waiting.
                        result_ZCTD = "";
                        // The callback writes result_ZCTD, which this background thread polls;
                        // onSucceed stores the raw reply and onFailed a 9999 error JSON built from
                        // msg, else the exception message, else a timeout text.
                        ApiUtil.netWork(params, 0, new ApiUtil.OnCallBack() {
                            @Override
                            public void onSucceed(String data) {
                                Log.e(tag, "onSucceed: " + data);
                                result_ZCTD = data;
                                return;
                            }

                            @Override
                            public void onFailed(Exception e, String msg) {
                                Log.e(tag, "onFailed: " + msg);
                                result_ZCTD = "{\"result\":\"9999\",\"error\":\"" + (msg == null
                                        ? (e != null ? e.getMessage() : "等待接收数据超时，稍后重试···")
                                        : msg) + "\"}";
                                return;
                            }
                        });
                        String zjbj_result = "";
                        long time1 = System.currentTimeMillis();
                        long time2 = System.currentTimeMillis();
                        // Polls without pausing for up to 60 seconds; a "NoData" reply and a
                        // timeout both become 9999 error JSON.
                        while (true) {
                            zjbj_result = result_ZCTD;
                            if (null != zjbj_result && !zjbj_result.equals("")) {
                                if (zjbj_result.equals("NoData")) {
                                    zjbj_result = "{\"result\":\"9999\",\"error\":\"未接收到有效数据\"}";
                                }
                                Log.e(tag, "站车通道--while (isWite)：等待数据:result:" + zjbj_result);
                                break;
                            } else if (System.currentTimeMillis() - time1 >= 60 * 1000) {
                                zjbj_result = "{\"result\":\"9999\",\"error\":\"等待接收数据超时，稍后重试···\"}";
                                break;
                            }
                        }
                        result = zjbj_result;
                    } catch (Exception e) {
                        Log.e(tag, "站车通道" + e.getMessage());
                        e.printStackTrace();
                    }
                } else {
                    //HTTP直连通道
                    LogUtil.logInfo(getClass(), "http:==" + params);
                    // Posts the JSON text to the stored server URL; a null result falls through to
                    // srrStr or the generic no-feedback error.
                    result = HttpConnectionUtil.getResponse(sharePrefBaseData.getServerUrl(), params);
                    if (result != null) {
                        LogUtil.logInfo(getClass(), "result: " + result);
                    } else {
                        LogUtil.logInfo(getClass(), "result: null");
                    }
                }
            } else {
                rs.setError("缓存故障，请清除后重新进入");
                result = "";
            }
            // Final handling shared by all channels: an empty result reports srrStr or a generic
            // error, "NoData" reports empty data, and anything else must be JSON with "result" and
            // "error" strings, since getString throws JSONException when either is missing.
            if (null != result && result.length() > 0) {
                if (result.equals("NoData")) {
                    rs.setError("返回的数据为空");
                } else {
                    Log.e(tag, "经过utf-8解析的数据：" + result);
                    JSONObject jsonObj = new JSONObject(result);
                    String resultCode = jsonObj.getString("result");
                    rs.setResult(resultCode);
                    String resultStr = jsonObj.getString("error");
                    // When the first reply's error contains this service-failure text, async runs
                    // once more with curCount 1; the parameters are still set because clearParams
                    // has not run yet, and the retry's own bool, rs and resultObj become the
                    // outcome.
                    if (null != resultStr && resultStr.contains("逻辑调用客户端服务失败") && curCount == 0) {
                        async(1);
                    } else {
                        rs.setError(jsonObj.getString("error"));
                        // Only the exact code "0000" counts as success here, while the chunk
                        // checks accept "0000" anywhere in the text; parse then builds the object
                        // for listener.success.
                        if (resultCode.equals("0000")) {
                            LogUtil.logInfo(getClass(), "result: " + result);
                            bool = true;
                            resultObj = parse(result);
                        }
                    }
                }
            } else if (null != srrStr && srrStr.length() > 0) {
                rs.setError(srrStr);
            } else {
                rs.setError("未接收到反馈的数据信息，请确保网络连接通畅···");
            }

        } catch (SocketTimeoutException e) {
            // SocketTimeoutException and ConnectException extend IOException, so they must be
            // caught before it to get their own messages.
            rs.setError("连接服务器超时");
            e.printStackTrace();
        } catch (ConnectException e) {
            rs.setError("连接服务器失败 ");
            e.printStackTrace();
        } catch (IOException e) {
            rs.setError("IO异常 ");
            e.printStackTrace();
        } catch (JSONException e) {
            rs.setError("接收到的数据异常" + e.getMessage());
            e.printStackTrace();
        }
        // Nulls params and paramsJson and clears isUpdateOption, so the same task cannot send its
        // parameters again.
        clearParams();
        return bool;
    }

    /**
     * Called on the background thread with the full reply text only after its result code is
     * "0000"; the returned object goes to listener.success.
     */
    protected abstract T parse(String result);

    /**
     * The first argument, if any, is posted to mHandler as dialog text; async runs only when
     * parameters were set, otherwise rs carries a not-submitted error and false is returned.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected Boolean doInBackground(Object... params) {

        try {
            if (null != params && params.length >= 1) {
                mHandler.obtainMessage(1, params[0]).sendToTarget();

            }
            if (isUpdateOption) {
                bool = async(0);
            } else {
                rs.setError("尚未提交参数");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bool;
    }

    /**
     * Creates the dialog once, non-cancelable, when allowed; an existing dialog is shown again
     * with the default text.
     */
    protected void createDialog() {
        if (progress == null && mContext != null && needDialog) {
            progress = new ProgressDialog(mContext);
            progress.setCancelable(false);
        }

        if (progress != null) {
            progress.setMessage("Please wait...");
            progress.show();

        }
    }

    /**
     * A null text resets the message to the default; exceptions from the dialog are caught and
     * logged.
     */
    protected void updateDialog(String str) {
        try {
            if (progress != null) {
                if (str != null) {
                    progress.setMessage(str);
                } else {
                    progress.setMessage("Please wait...");
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks isShowing first, and any exception from dismissing is caught and logged.
     */
    protected void dismissDialog() {
        try {
            if (progress != null && progress.isShowing()) {
                progress.dismiss();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread before doInBackground, so the dialog exists before any text posted
     * by doInBackground reaches updateDialog.
     */
    @Override
    protected void onPreExecute() {
        createDialog();
        super.onPreExecute();
    }

    /**
     * Serializes the map with Gson; async sends getPostParamsJson's text instead.
     */
    String getPostParams() {
        Gson gson = new Gson();
        return gson.toJson(params);
    }

    /**
     * Logging is wrapped in its own try so a logging failure still returns the JSON text;
     * paramsJson is non-null until clearParams runs.
     */
    String getPostParamsJson() {
        try {
            com.talterex.LogUtil.e(tag, "getPostParamsJson:" + paramsJson.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return paramsJson.toString();

    }

    /**
     * Writes to both the map and the JSON object and marks parameters as set. org.json drops the
     * key when the value is null while the map keeps a null entry, and put throws JSONException
     * for NaN or infinite numbers, which is logged and leaves the two out of step. After
     * clearParams the map is null and skipped, and the JSON side only logs.
     */
    protected void putParams(String key, Object value) {
        if (params != null) {
            params.put(key, value);
            setUpdateOption(true);
        }

        if (paramsJson != null) {
            try {
                paramsJson.put(key, value);
                setUpdateOption(true);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            Log.e(tag, "putParams    --->paramsJson is null !");
        }
    }

    /**
     * Sets both containers to null rather than emptying them, so putParams stops adding to them
     * until setParams replaces them.
     */
    private void clearParams() {
        if (params != null) {
            params.clear();
            params = null;
            setUpdateOption(false);
        }
        if (paramsJson != null) {
            paramsJson = null;
            setUpdateOption(false);
        }
    }

    /**
     * Returns the live map, not a copy; after a run it is null.
     */
    public Map<String, Object> getParams() {
        return params;
    }

    /**
     * 设置URL参数
     */
    public void setParams(Map<String, Object> params) {
        // isUpdateOption is set before copying, so it stays true even if copying fails, for
        // example on a null map; the caller's map is copied into a new HashMap, so later changes
        // to it do not reach params.
        try {
            setUpdateOption(true);
            this.params = new HashMap<String, Object>(params);
            this.paramsJson = new JSONObject(this.params);
        } catch (Exception e) {
            Log.e(tag, "setParams:err");
            e.printStackTrace();
        }
    }

    /**
     * 设置URL参数，并指定是否显示Loading
     */
    public void setParams(Map<String, Object> params, boolean needDialog) {
        // Stored before setParams so onPreExecute sees it.
        this.needDialog = needDialog;
        try {
            setParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置通用信息（apkkey 取序号 0）
     */
    protected void setCommonData() {
        // Uses apkkey index 0.
        setCommonData(0);
    }

    /**
     * 设置通用信息
     */
    protected void setCommonData(int type) {
        // Adds the stored bureau, department, team, group, employee, device and train fields; the
        // department code and name go out twice, as DeptCode/DeptName and DeptSonCode/DeptSonName,
        // and the employee id as both eid and user_id. If sharePrefBaseData is null the first line
        // throws and nothing is added.
        try {
            putParams("BureauCode", sharePrefBaseData.getBureauCode());
            putParams("BureauName", sharePrefBaseData.getBureauName());
            putParams("DeptCode", sharePrefBaseData.getDeptCode());
            putParams("DeptName", sharePrefBaseData.getDeptName());
            putParams("TeamName", sharePrefBaseData.getCurrentEmployeeTeam());
            putParams("TeamCode", sharePrefBaseData.getCurrentEmployeeTeamCode());
            putParams("GroupName", sharePrefBaseData.getCurrentEmployeeGroup());
            putParams("GroupCode", sharePrefBaseData.getCurrentEmployeeGroupCode());
            putParams("eid", sharePrefBaseData.getCurrentEmployee());
            putParams("ename", sharePrefBaseData.getCurrentEmployeeName());
            putParams("phone", sharePrefBaseData.getPhoneNumber());
            putParams("apkkey", ConstantsUtil.apkkey(type));
            putParams("my_device", sharePrefBaseData.getdevID());
            putParams("trainCode", sharePrefBaseData.getCurrentTrain());
            putParams("trainNo", sharePrefBaseData.getCurrentTrainAllNo());
            putParams("DeptSonCode", sharePrefBaseData.getDeptCode());
            putParams("DeptSonName", sharePrefBaseData.getDeptName());
            putParams("authcode", "FF000000");
            putParams("WebChannels", sharePrefBaseData.getWebModel());
            putParams("user_id", sharePrefBaseData.getCurrentEmployee());
            putParams("userName", sharePrefBaseData.getCurrentEmployeeName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread: dismisses the dialog, clears isUpdateOption, then passes resultObj
     * to success or rs to failure; with no listener the result is dropped.
     */
    @Override
    protected void onPostExecute(Boolean result) {
        try {
            dismissDialog();
            setUpdateOption(false);
            if (listener != null) {
                if (result) {
                    listener.success(resultObj);
                } else {
                    listener.failure(rs);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True from putParams or setParams until clearParams or onPostExecute clears it.
     */
    protected boolean isUpdateOption() {
        return isUpdateOption;
    }

    private void setUpdateOption(boolean isUpdateOption) {
        this.isUpdateOption = isUpdateOption;
    }

    protected boolean isUpdateOption;


    /**
     * Builds the envelope for web model "9": msgtype and comandtype "1" with the request in a
     * one-element data array, sent as message 1001 whose replyTo is mMessenger so the reply
     * arrives at its handler. If mService has gone null it stores an error JSON in zcResultStr and
     * still returns true, so the caller's wait ends at once with that error.
     */
    private boolean sendMessage2016(String data) {
        JSONObject senObj = new JSONObject();
        JSONArray arr = new JSONArray();
        boolean sendResult = false;
        try {
            JSONObject jo = new JSONObject(data);
            senObj.put("msgtype", "1");
            senObj.put("comandtype", "1");
            arr.put(jo);
            senObj.put("data", arr);
            Log.e(tag, "sendMessage···" + senObj.toString());
            Bundle data2 = new Bundle();
            data2.putString("commandTS", senObj.toString() + "");
            Message msg = Message.obtain(null, 1001, 0, 0);
            msg.setData(data2);
            msg.replyTo = mMessenger;
            try {
                if (mService == null) {
                    Log.e(tag, "mService···is null");
                    srrStr = "mService初始化失败···";
                    zcResultStr = "{\"result\":\"99999\",\"error\":\"mService初始化失败···\"}";
                } else {
                    mService.send(msg);
                }
                sendResult = true;
            } catch (Exception e) {
                e.printStackTrace();
                sendResult = false;
            }
        } catch (JSONException e) {
            srrStr = "发送数据格式存在异常···";
            zcResultStr = "{\"result\":\"99999\",\"error\":\"发送数据格式存在异常\"" + e.getMessage() + "}";
            e.printStackTrace();
        }
        return sendResult;
    }

    /**
     * Builds the envelope for web model "5" with msgtype, commandtype from comandType, subid, a
     * fixed seqno, datatype and empty flag fields; sending and the null-service case work as in
     * sendMessage2016 but with result codes 1404 and 1409.
     */
    private boolean sendMessage2017(String data) {
        JSONObject senObj = new JSONObject();
        JSONArray arr = new JSONArray();
        boolean sendResult = false;
        try {
            JSONObject jo = new JSONObject(data);
            senObj.put("msgtype", "KYGL");
            senObj.put("commandtype", comandType);
            senObj.put("subid", subid);
            senObj.put("seqno", "12345678");
            senObj.put("datatype", "1");
            arr.put(jo);
            senObj.put("data", arr);
            senObj.put("flag1", "");
            senObj.put("flag2", "");
            senObj.put("flag3", "");
            Log.e(tag, "sendMessage··sendObj·" + senObj.toString());
            Bundle data2 = new Bundle();
            data2.putString("commandTS", senObj.toString() + "");
            Message msg = Message.obtain(null, 1001, 0, 0);
            msg.setData(data2);
            msg.replyTo = mMessenger;
            try {
                if (mService == null) {
                    Log.e(tag, "mService···is null");
                    srrStr = "mService初始化失败···";
                    zcResultStr = "{\"result\":\"1404\",\"error\":\"mService初始化失败，请重试，" +
                            "如长期持续无法使用，建议按照激活流程重新激活通道···\"}";
                } else {
                    mService.send(msg);
                }
                sendResult = true;
            } catch (Exception e) {
                e.printStackTrace();
                sendResult = false;
            }
        } catch (JSONException e) {
            srrStr = "发送数据格式存在异常···";
            zcResultStr = "{\"result\":\"1409\",\"error\":\"发送数据格式存在异常\"" + e.getMessage() + "}";
            e.printStackTrace();
        }
        return sendResult;
    }

    /**
     * Binds to the external service by explicit component on every call, with BIND_AUTO_CREATE
     * starting it if needed. The background thread then polls up to 10 seconds for
     * onServiceConnected, delivered on the main thread, to set mService; once bound, later chunks
     * find mService set and skip the wait. If bindService returns false, srrStr gets a connection
     * error that the final check reports.
     */
    private boolean sendMessageByZCPlat(String data) {
        boolean sendResult = false;
        try {
            Log.e(tag, "sendMessageByZCPlat---001");
            Intent intent = new Intent();
            intent.setClassName("com.elravia.tkyloginplat", "com.elravia.tkyloginplat.service.MyTrainService");
            boolean bindFlag = mContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            if (bindFlag) {
                long startTime = System.currentTimeMillis();
                long endTime = System.currentTimeMillis();
                // 等待服务连接，最多10秒
                while (mService == null) {
                    if (System.currentTimeMillis() - startTime >= 10 * 1000) {
                        break;
                    }
                }
                if (mService != null) {
                    Log.e(tag, "sendMessageByZCPlat---mService初始化成功，正在发送数据···");
                    // Web model "5" uses the sendMessage2017 envelope, any other ("9" here) the
                    // sendMessage2016 one.
                    if (sharePrefBaseData.getWebModel().equals("5")) {
                        sendResult = sendMessage2017(data);
                    } else {
                        sendResult = sendMessage2016(data);

                    }
                }
            } else {
                Log.e(tag, "sendMessageByZCPlat---无法连接到指定站车通道或服务···");
                srrStr = "无法连接到指定站车通道或服务···";
            }
        } catch (Exception e) {
            Log.e(tag, "sendMessageByZCPlat---003");
            e.printStackTrace();
            sendResult = false;
        }
        return sendResult;
    }

    /**
     * Written by serviceConnection on the main thread and read by the wait loop in
     * sendMessageByZCPlat, hence volatile.
     */
    private volatile Messenger mService = null;
    /**
     * Receives the service's replies; like mHandler, its Handler runs on the looper of the thread
     * that constructs the task, and only message code 1004 is handled.
     */
    private Messenger mMessenger = new Messenger(new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1004) {
                String string = "";
                try {
                    string = msg.getData().getString("string");
                    if (null != string) {
                        LogUtil.logDebug(BaseAsyncTask.class, "站车统一登录获取的数据信息string:" + string);
                        Log.e(tag, "站车统一登录获取的数据信息string:" + string);
                        // A missing result key defaults to "1409", so only an explicit "0" is
                        // treated as success; otherwise the service's error text is wrapped in a
                        // 1409 error JSON.
                        JSONObject jsonObject = new JSONObject(string);
                        String result = jsonObject.optString("result", "1409");
                        if (result.equals("0")) {
                            JSONObject dataArray = jsonObject.optJSONObject("data");
                            // optString returns data's text whether it came as a nested object or
                            // as a string holding JSON, so the second branch covers the string
                            // form; for example an empty object {} skips the first branch, parses
                            // here and leaves "{}" in zcResultStr, which the later checks reject
                            // since it holds no "0000" or result key.
                            String array2016 = jsonObject.optString("data");
                            Log.e(tag, "dataArray:" + dataArray);
                            if (null != dataArray && dataArray.length() > 0) {

                                if (null != dataArray) {
                                    zcResultStr = dataArray.toString();
                                } else {
                                    srrStr = "站车统一通道传递空数据·····";
                                    zcResultStr = "{\"result\":\"1004\",\"error\":\"站车统一通道传递空数据\"}";
                                }
                            } else if (null != array2016 && array2016.length() > 0) {
                                try {
                                    JSONObject array2016Json = new JSONObject(array2016);
                                    zcResultStr = array2016Json.toString();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    srrStr = "站车统一通道传递空数据·····";
                                    zcResultStr = "{\"result\":\"1004\",\"error\":\"站车通道传递空数据异常：" + e.getMessage() + "\"}";
                                }
                            } else {
                                srrStr = "站车统一通道传递空数据·····";
                                zcResultStr = "{\"result\":\"1004\",\"error\":\"站车通道传递空数据异常" + array2016 + "\"}";
                            }
                        } else {

                            srrStr = jsonObject.optString("error", "站车统一通道获取未知错误信息");
                            zcResultStr = "{\"result\":\"1409\",\"error\":\"" + srrStr + "\"}";
                            LogUtil.logDebug(BaseAsyncTask.class, zcResultStr);
                        }
                    } else {
                        srrStr = "站车统一通道获取到空数据·····";
                        zcResultStr = "{\"result\":\"1409\",\"error\":\"站车通道反馈数据为空，请重试···\"}";
                    }
                    Log.e(tag, "Messager接收到的数据：" + string);
                } catch (Exception e) {
                    zcResultStr = "{\"result\":\"1409\",\"error\":\"站车通道反馈数据异常，异常信息：" + e.getMessage() + ";传递内容：" + string + "\"}";
                    e.printStackTrace();
                }
            }
            // Messages other than 1004 get only the default handling.
            super.handleMessage(msg);
        }
    });
    /**
     * Both callbacks run on the main thread; disconnection nulls mService so the next send waits
     * for a fresh connection.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e(tag, "无法连接到指定站车通道或服务···onServiceDisconnected");
            mService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.e(tag, "创建mService···onServiceConnected");
            mService = new Messenger(service);
            if (mService == null) {
                Log.e(tag, "创建mService···失败");

            }
        }
    };

    /**
     * 判断字符串是否非空
     */
    public boolean isStrNotEmpty(String str) {
        // Whitespace-only strings count as not empty; only null and "" return false.
        return null != str && str.length() > 0;
    }
}
