/*
 * Fetches a possibly multi-page JSON result from a server and reports it to a Handler as a Message
 * whose Bundle holds "msg" and whose what is the caller's success or failure code. GetDataFromWeb
 * starts a worker thread that runs WebPost, then spins on the volatile field result_WEB until the
 * worker fills it or 60 seconds pass. WebPost sends one page request, either over HTTP or through
 * ApiUtil, in which case it spins in the same way on result_ZCTD. A reply's "num" field sets how
 * many pages follow, and the pages' "data" strings are joined in the field data before one success
 * message is sent.
 */
package com.talnolia.toa.trainoffice2.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.talterex.ApiUtil;
import com.talnolia.toa.trainoffice2.net.HttpConnectionUtil;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

import org.json.JSONObject;

public class GetBigDataHttp {

    private Context mContext;
    /**
     * Filled by the ApiUtil callback and polled by WebPost; volatile so the polling thread sees
     * the callback's write.
     */
    private volatile String result_ZCTD="";
    private SharePrefBaseData sharePrefBaseData;
    /**
     * Accumulates the "data" strings of every page fetched so far in the current request.
     */
    private String data="";
    /**
     * Page number sent to the server as "Next", starting at 1.
     */
    private int index=1;
    /**
     * Written by the worker thread with WebPost's reply and polled by GetDataFromWeb; an empty
     * string means no reply yet.
     */
    private volatile String result_WEB="";

    public GetBigDataHttp(Context mContext) {
        this.mContext=mContext;
        sharePrefBaseData = new SharePrefBaseData(mContext);

    }

    /**
     * Blocks the caller for up to 60 seconds per page. Exactly one message reaches the handler on
     * every path except a timeout while waiting for a later page, which sends failCode from inside
     * the wait loop.
     */
    public void GetDataFromWeb(String type, String name, String ID_Number, String ID_Card, final Handler handler, int success, final int failCode)
    {
        // The instance keeps its page counter across calls, so each new request starts again from
        // page 1.
        index=1;

        Message m = new Message();
        Bundle bd = new Bundle();
        String result = "";

        try {
            Runnable uploadImagesRunnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        result_WEB = "";
                        result_WEB = WebPost(type, name, ID_Number, ID_Card, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

//启动线程
            new Thread(uploadImagesRunnable).start();
            String backResult;
            long beginTime = System.currentTimeMillis();
            long endTime;
            // Busy-waits without sleeping. A reply of "NoData" is turned into a 9999 error JSON,
            // and after 60000 ms a timeout error JSON is used instead, so backResult is never
            // empty after this loop.
            while (true) {
                backResult = result_WEB;
                if (backResult != null && !backResult.equals("")) {
                    if (backResult.equals("NoData")) {
                        backResult = "{\"result\":\"9999\",\"error\":\"未接收到有效数据\"}";
                    }
                    break;
                }
                endTime = System.currentTimeMillis();
                if (endTime - beginTime >= 60000) {

                    backResult = "{\"result\":\"9999\",\"error\":\"等待接收数据超时，稍后重试···\"}";
                    break;
                }
            }

            int total = 1;

            if (!TextUtils.isEmpty(backResult)) {
                JSONObject json = new JSONObject(backResult);

                // "0000" is the only result code treated as success. Any other code is sent to the
                // handler as "code:error".
                if ("0000".equals(json.optString("result"))) {
                    data = json.optString("data");
                    String num = json.optString("num");
                    // A successful reply without "num" counts as a failure. A non-numeric "num"
                    // throws in parseInt and ends in the catch block.
                    if (!TextUtils.isEmpty(num)) {
                        total = Integer.parseInt(num);
                        // For more pages, moves to page 2 and clears result_WEB, then falls
                        // through to the paging loop. Otherwise page 1's data is the whole answer.
                        if (total > 1) {
                            index++;
                            result_WEB="";
                        } else {
                            // 获取数据成功
                            m = new Message();
                            bd = new Bundle();
                            bd.putString("msg",data);
                            m.setData(bd);
                            m.what = success;
                            handler.sendMessage(m);
                            Log.e("ql_518_success","1--");
                            return;

                        }
                    } else {

                        m = new Message();
                        bd = new Bundle();
                        bd.putString("msg", "请求失败，是否重试");
                        m.setData(bd);
                        m.what = failCode;
                        handler.sendMessage(m);
                        Log.e("ql_518_error","4--");
                        return;
                    }
                } else {
                    result = json.optString("result") + ":" + json.optString("error");

                    m = new Message();
                    bd = new Bundle();
                    bd.putString("msg", result);
                    m.setData(bd);
                    m.what = failCode;
                    handler.sendMessage(m);
                    Log.e("ql_518_error","3--");
                    return;
                }

            } else {

                m = new Message();
                bd = new Bundle();
                bd.putString("msg", "请求失败，是否重试");
                m.setData(bd);
                m.what = failCode;
                handler.sendMessage(m);
                Log.e("ql_518_error","2--");
                return;
            }

            // Fetches the remaining pages one at a time. For example, with num=3 it fetches
            // Next=2, appends it and sets index to 3, then fetches Next=3, appends it and, because
            // index equals total, sends data holding all three pages.
            while (true) {
                result_WEB = "";
                uploadImagesRunnable = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The worker reads index when it runs. index only changes after this
                            // reply has been read, so the page number it sends is the current one.
                            result_WEB = WebPost(type, name, ID_Number, ID_Card, index);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                //启动线程
                new Thread(uploadImagesRunnable).start();
                String backString;
                 beginTime = System.currentTimeMillis();
                while (true) {
                    backString = result_WEB;
                    if (backString != null && !backString.equals("")) {
                        if (backString.equals("NoData")) {
                            backString = "{\"result\":\"9999\",\"error\":\"未接收到有效数据\"}";
                        }
                        break;
                    }
                    endTime = System.currentTimeMillis();
                    // On timeout the failure is sent here and backString is still empty, so the
                    // check below leaves the outer loop and the method ends without a second
                    // message.
                    if (endTime - beginTime >= 60000) {
                        m = new Message();
                        bd = new Bundle();
                        bd.putString("msg", "请求失败，是否重试");
                        m.setData(bd);
                        m.what = failCode;
                        handler.sendMessage(m);
                        Log.e("ql_518_error","5--");
                        break;
                    }
                }

                if (TextUtils.isEmpty(backString)) {
                    break;
                }

                JSONObject json = new JSONObject(backString);
                if ("0000".equals(json.optString("result"))) {
                    String datastr=json.optString("data");
                    // Splits long page data into 4000-character slices so each log call carries
                    // one piece. For example, 9000 characters log as 0–4000, 4000–8000 and
                    // 8000–9000.
                    if(datastr.length()>4000) {
                        for (int k = 0; k < datastr.length(); k += 4000) {
                            if (k + 4000 < datastr.length()) {
                                Log.e("ql_1_520_data", "" + datastr.substring(k, k + 4000));
                            } else {
                                Log.e("ql_1_520_data", "" + datastr.substring(k));
                            }
                        }
                    }
                    else{
                        Log.e("ql_1_520_data","" +datastr);
                    }

                    // Pages are joined in order with nothing between them.
                    data += json.optString("data");
                    if(index<total)
                    {
                        index++;
                    }
                    else{
                        // 获取数据成功
                        m = new Message();
                        bd = new Bundle();
                        bd.putString("msg",data);
                        m.setData(bd);
                        m.what = success;
                        handler.sendMessage(m);
                        Log.e("ql_518_success","2--");
                        return;
                    }

                } else {
                    result = json.optString("result") + ":" + json.optString("error");

                    m = new Message();
                    bd = new Bundle();
                    bd.putString("msg", result);
                    m.setData(bd);
                    m.what = failCode;
                    handler.sendMessage(m);
                    Log.e("ql_518_error","6--");
                    return;
                }

            }


        } catch (Exception e) {
            // Catches JSON parse errors, a bad "num" and any other failure, and reports them all
            // with the generic retry message.
            Log.e("ql_518_error","1--"+e.getMessage());
            e.printStackTrace();
            m = new Message();
            bd = new Bundle();
            bd.putString("msg", "请求失败，是否重试");

            m.setData(bd);
            m.what = failCode;
            handler.sendMessage(m);

        }
    }

    /**
     * Builds the query JSON from the arguments and stored account and device values, with Next
     * sent as a string page number. Returns "" if an exception is thrown before a reply is
     * assigned.
     */
    private String WebPost(String type, String name, String ID_Number, String ID_Card, int Next) {
        String web_model = sharePrefBaseData.getWebModel();
        String result = "";
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("flag", "flag_checkCard_query");
            jsonObj.put("type", type);
            jsonObj.put("name", name);
            jsonObj.put("ID_Number", ID_Number);
            jsonObj.put("ID_Card", ID_Card);
            jsonObj.put("Next", "" + Next);
            jsonObj.put("BureauCode", sharePrefBaseData.getBureauCode());
            jsonObj.put("DeptCode", sharePrefBaseData.getDeptCode());
            jsonObj.put("phone", sharePrefBaseData.getPhoneNumber());
            jsonObj.put("apkkey", ConstantsUtil.KYD_APK_KEY);
            jsonObj.put("my_device", sharePrefBaseData.getdevID());
            jsonObj.put("DeptSonCode", sharePrefBaseData.getDeptCode());
            Log.i("ruin--http--send--", jsonObj.toString());
            // Any web model other than "11" posts to port 9000 on the host taken from the stored
            // server URL. A malformed URL throws in URI.create and is caught below.
            if (!web_model.equals("11")) {
                Log.e("ql_518_model", "2--");
                result = HttpConnectionUtil.getResponse("http://" + java.net.URI.create(sharePrefBaseData.getServerUrl()).getHost() + ":9000/TkyServer.asmx", jsonObj.toString());
            } else {
                Log.e("ql_518_model", "1--");
                result = "";
                try {
                    // Cleared before the call so that stale data from an earlier request cannot
                    // end the wait early.
                    result_ZCTD="";
                    ApiUtil.netWork(jsonObj.toString(), 0, new ApiUtil.OnCallBack() {
                        @Override
                        public void onSucceed(String response) {
                            // An empty success response is replaced with a "99999" error JSON so
                            // the wait loop below still sees a non-empty value.
                            if (TextUtils.isEmpty(response)) {
                                result_ZCTD = "{\"result\":\"99999\",\"error\":\"服务返回数据为空，请联系管理员···\"}";
                            } else {
                                result_ZCTD=response;
                            }
                        }

                        @Override
                        public void onFailed(Exception exception, String response) {
                            // Uses the server's response text if there is one. Otherwise it builds
                            // a 9999 error JSON from the exception message or a default text.
                            result_ZCTD = response == null ? "{\"result\":\"9999\",\"error\":\""
                                    + (exception != null ? exception.getMessage() : "接收数据异常，稍后重试···") + "\"}"
                                    : response;
                        }

                    });

                    // Waits on the callback in the same way GetDataFromWeb waits on the worker,
                    // with the same "NoData" mapping and 60-second timeout.
                    long beginTime = System.currentTimeMillis();
                    long endTime;
                    while (true) {
                        result = result_ZCTD;
                        if (result != null && !result.equals("")) {
                            if (result.equals("NoData")) {
                                result = "{\"result\":\"9999\",\"error\":\"未接收到有效数据\"}";
                            }
                            break;
                        }
                        endTime = System.currentTimeMillis();
                        if (endTime - beginTime >= 60000) {
                            result = "{\"result\":\"9999\",\"error\":\"等待接收数据超时，稍后重试···\"}";
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Uses the same 4000-character slicing as the paging loop, so long replies appear in
            // full across several log lines.
            if(result.length()>4000) {
                for (int i = 0; i < result.length(); i += 4000) {
                    if (i + 4000 < result.length()) {
                        Log.e("ql_test_518", "" + result.substring(i, i + 4000));
                    } else {
                        Log.e("ql_test_518", "" + result.substring(i));
                    }
                }
            }
            else{
                Log.e("ql_test_518","" +result);
            }

        } catch (Exception e) {

            Log.e("ql_518_error","4-----"+e.getMessage());
            e.printStackTrace();
        }
        CommonUtil.longLogI("ruin--http--result--", result);
        return result;
    }


}
