/*
 * Runs one request off the UI thread, picks a transport from the web-model value in shared
 * preferences, and reports to a ResultListener on the UI thread with either the parsed object or a
 * ResultStatus. Callers fill parameters with putParams or setParams before execute; otherwise
 * doInBackground only records "尚未提交参数". Mode "3" sends a login or logout and polls a
 * shared-preferences slot for up to 20 s. Mode "5" binds a messaging service, sends the JSON once
 * connected, and polls zcResultStr for up to 30 s. Any other mode posts to an HTTP URL, and
 * parameters are discarded after every run.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.db.DBFunction;
import com.talnolia.toa.trainoffice2.net.HttpConnectionUtil;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.LogUtil;
import com.talnolia.toa.trainoffice2.wd.unit.Uuid;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseZCAsync<T> extends AsyncTask<Object, Integer, Boolean> {

    protected ResultListener<T> listener;
    protected Context mContext;
    volatile String zcResultStr = "";
    ProgressDialog progress;

    SharePrefBaseData sharePrefBaseData=null;
    protected boolean isUpdateOption;
    private String tag = "BaseAsyncTask";
    private T resultObj;
    DBFunction dbf=null;
    private boolean needDialog=true;

    /**
     * Created on the thread that constructs the task, so doInBackground can change the dialog text
     * through it without touching the dialog itself.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The first execute argument ends up here, so it must be a String or null; any other
            // type throws ClassCastException on the handler thread.
            String message = (String) msg.obj;
            updateDialog(message);
        }
    };

    Map<String, Object> params = new HashMap<>();
    JSONObject paramsJson=new JSONObject();
    protected Gson gson = new GsonBuilder().create();

    String result=null;
    ResultStatus rs=new ResultStatus();
    boolean bool=false;
    protected SubmitReceiver submitReciver=null;
    protected int activityCls=-1;
    public BaseZCAsync(){}
    BaseZCAsync(Context context,ResultListener<T> listener,SubmitReceiver submitReceiver,int activityCls){
        this.mContext = context;
        this.listener=listener;
        this.submitReciver = submitReceiver;
        this.activityCls=activityCls;
    }

    Uuid getUid=null;
    int sendCls=-1;
    private void initSharePrefForUDP()
    {
        sharePrefBaseData.setZtxl("");
    }
    private String getShareResult()
    {
        return sharePrefBaseData.getZtxl();
    }
    @Override
    protected Boolean doInBackground(Object... params) {
        if (params!=null&&params.length>=1){
            Message m= mHandler.obtainMessage(1, params[0]);
            m.sendToTarget();
        }
        // Set true by putParams or setParams, and reset to false by clearParams and onPostExecute.
        if (isUpdateOption) {
            try {
                getUid = new Uuid();
                dbf = new DBFunction(mContext);
                getUid.creatNewCode_uuid();
                String postParams = getPostParamsJson();
                sharePrefBaseData = new SharePrefBaseData(mContext);
                // The stored web model selects the transport: "3", "5", anything else, or null.
                String url = sharePrefBaseData.getWebModel();
                // This local shadows the field, and it is what every branch below fills and what
                // the parsing step reads.
                String result="";
                if (url!=null){
                    if(url.equals("3")){
                        IntentFilter icf = new IntentFilter();
                        icf.addAction("com.ptmit.hj.zc");
                        // Registered only for the duration of this exchange; the unregister call
                        // after the catch still runs when the send or the polling throws an
                        // Exception.
                        mContext.registerReceiver(submitReciver, icf);
                        dbf.getTimeNow(0);
                        // -5 means nothing was sent. Polling starts only when a send returns 0, so
                        // with sendCls still -1 neither send runs and the reply is never read.
                        int sendResult=-5;
                        int sendCount=0;
                        int sendSucceed=0;
                        try
                        {
                            // Cleared before sending, so a value left from an earlier exchange
                            // is not read as this reply.
                            initSharePrefForUDP();
                            if (sendCls==0){//登录
                                sendResult = HttpConnectionUtil.sendZCLogin(mContext);

                            }else if (sendCls==1){//注销
                                sendResult = HttpConnectionUtil.sendZCLoginOut(mContext);
                            }

                            if (sendResult == 0)
                            {

                                // falg 1 means the reply was "NoData", 3 means any other non-empty
                                // reply, and 2 means 20 s passed with an empty slot.
                                int falg;
                                long m1=System.currentTimeMillis();
                                long m2=System.currentTimeMillis();
                                // 轮询共享配置中的返回结果，最多等待20s
                                while(true)
                                {
                                    result=getShareResult();
                                    if(result!=null&&!result.equals(""))
                                    {
                                        if(result.equals("NoData"))
                                        {
                                            falg=1;
                                        }
                                        else
                                        {
                                            falg=3;
                                        }
                                        Log.e(tag, "while (isWite)：等待数据:result:" + result);
                                        break;
                                    }
                                    m2=System.currentTimeMillis();
                                    if((m2-m1)>= 20 * 1000)
                                    {

                                        falg=2;
                                        break;
                                    }
                                }

                                if(falg==1)
                                {
                                    String msgLog="接收到异常数据，数据中断";
                                    sendCount++;
                                    Log.e(tag, "发送数据包阶段---msgLog:" + msgLog + "   i:" + sendCount);
                                }
                                else if(falg==2)
                                {
                                    String msgLog="时间超时，数据中断";
                                    sendCount++;
                                    Log.e(tag, "发送数据包阶段---msgLog:" + msgLog + "   i:" + sendCount);
                                }
                                else if (result.indexOf("0000") != -1)
                                {
                                    sendSucceed=1;
                                    Log.e(tag, "发送数据包阶段---sendCount:" + 1 + "   i:" + sendCount);
                                }

                            }
                        }
                        catch (Exception e1)
                        {
                            e1.printStackTrace();
                        }
                        Log.e(tag, "发送数据包阶段---(sendCount > 0 && sendCount == i):" + sendSucceed + "   i:" + (sendCount + 1));
                        mContext.unregisterReceiver(submitReciver);

                    }else if (url.equals("5")){//统一调度站车通道逻辑
                        // Cleared before binding so a reply left from an earlier exchange is not
                        // taken as this one.
                        zcResultStr="";
                        boolean bound = sendMessageByZCPlat(postParams);

                        boolean isWite = true;
                        //循环体里面等待时间和结束条件
                        long m1 = System.currentTimeMillis();
                        long m2 = System.currentTimeMillis();
                        String time = dbf.getTimeNow(0);
                        Log.e(tag, "while (统一调度站车通道)：正在发送-time:" + time);
                        // The wait runs whether or not binding succeeded, and it ends early only
                        // when mMessenger stores a non-empty reply in zcResultStr.
                        while (isWite) {
                            time = dbf.getTimeNow(0);
                            result=zcResultStr;
                            if (result != null && !result.equals("")) {
                                isWite = false;
                                Log.e(tag, "while (统一调度站车通道)：等待数据:result:" + result);
                                Log.e(tag, "while (统一调度站车通道)：接收到-time:" + time);
                                break;
                            }
                            m2 = System.currentTimeMillis();
                            if ((m2 - m1) >= 30 * 1000)//等待30s
                            {
                                isWite = false;
                                Log.e(tag, "while (isWite)：超时-time:" + time);
                            }
                        }
                        // Unbinds only when bindService returned true, matching the single bind
                        // made in sendMessageByZCPlat.
                        if (bound) {
                            mContext.unbindService(serviceConnection);
                        }
                    }
                    else {
                        String server_url;
                        try {
                            server_url = sharePrefBaseData.getServerUrl();
                        }catch (Exception e){
                            e.printStackTrace();
                            // Used only when reading the configured URL throws; it is built from
                            // the current server config's HTTP IP with port 9002.
                            server_url=com.util.ServerInfoUtil.getCurrentServerConfig().getHttpIP() + ":9002/TkyServer.asmx";
                        }
                        LogUtil.logInfo(this.getClass(), "http:=="+postParams);
                        result = HttpConnectionUtil.getResponse(server_url, postParams);
                        if (result != null) {
                            LogUtil.logInfo(this.getClass(), "result: " + result);
                        } else {
                            LogUtil.logInfo(this.getClass(), "result: null");
                        }
                    }
                }else {
                    // result stays "", so the parsing step below is skipped and the listener
                    // receives only this error.
                    rs.setError("缓存故障，请清除后重新进入");
                }
                // This nulls both parameter holders, so later putParams calls store nothing until
                // setParams creates them again.
                clearParams();
                if (result != null && result.length() > 0) {
                    if (result.equals("NoData")) {
                        rs.setError("返回的数据为空");
                    } else {
                        Log.e(tag, "经过utf-8解析的数据：" + result);
                        // The reply must be a JSON object with string keys "result" and "error";
                        // if either key is missing, the catch below sets "数据格式错误".
                        JSONObject json = new JSONObject(result);

                        String result_code = json.getString("result");
                        rs.setResult(result_code);
                        rs.setError(json.getString("error"));

                        // Only "0000" is success. Any other code leaves bool false, and the
                        // listener receives rs with the code and the error text.
                        if (result_code.equals("0000")) {
                            LogUtil.logInfo(this.getClass(), "result: " + result);
                            bool = true;
                            resultObj = parse(result);
                        }
                    }
                }

            } catch (SocketTimeoutException e) {
                rs.setError("连接服务器超时");
                e.printStackTrace();
            } catch (ConnectException e) {
                rs.setError("连接服务器失败 ");
                e.printStackTrace();
            } catch (IOException e) {
                rs.setError("IO异常 ");
                e.printStackTrace();
            } catch (JSONException e) {
                rs.setError("数据格式错误");
                e.printStackTrace();
            }
        } else {
            rs.setError("尚未提交参数");
        }
        // This is the field bool, which stays false unless a "0000" reply was parsed.
        return bool;
    }

    /**
     * Builds a dialog only when there is a context and needDialog is true, and reuses an existing
     * dialog.
     */
    private void createDialog() {
        if (progress==null){
            if (mContext!=null&&needDialog) {
                progress = new ProgressDialog(mContext);
                //设置对话框点击其他区域是否消失
                progress.setCancelable(false);
            }
        }
        if (progress != null) {
            progress.setMessage("Please wait...");
            progress.show();
        }
    }

    private void updateDialog(String msg) {
        if(progress != null) {
            if (msg!=null)
                progress.setMessage(msg);
            else
                progress.setMessage("Please wait...");
        }
    }

    private void dismissDialog(){
        if (progress!=null&&progress.isShowing()){
            progress.dismiss();
        }
    }

    @Override
    protected void onPreExecute() {
        createDialog();
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Boolean bool) {
        dismissDialog();
        setUpdateOption(false);
        if (bool) {
            listener.success(resultObj);
        } else {
            listener.failure(rs);
        }
    }

    String getPostParams() {
        return new Gson().toJson(params);
    }

    String getPostParamsJson()
    {
        try
        {
            Log.e(tag, "getPostParamsJson:" + paramsJson.toString());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return paramsJson.toString();
    }

    /**
     * 一组key/value存入map
     *
     * @param key
     * @param value
     */
    protected void putParams(String key, Object value) {
        try
        {
            if (params!=null){
                params.put(key, value);
                Log.e(tag, "putParams    --->key:" + key + "   value:" + value.toString());
                setUpdateOption(true);
            }
            if (paramsJson!=null)
            {
                try
                {
                    paramsJson.put(key, value);
                    setUpdateOption(true);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
            else
            {
                Log.e(tag, "putParams    --->paramsJson is null !");
            }

        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    private void clearParams() {
        if (params!=null){
            params.clear();
            params  = null;
            setUpdateOption(false);
        }
        if (paramsJson!=null)
        {
            paramsJson=null;
            setUpdateOption(false);
        }
    }

    public Map<String, Object> getParams() {
        return params;
    }

    /**
     * Copies the map and rebuilds paramsJson from it, replacing any keys added earlier. A null map
     * throws inside the try, leaving the old parameters but with isUpdateOption already true.
     */
    public void setParams(Map<String, Object> params) {
        try {
            setUpdateOption(true);
            this.params = new HashMap<>(params);
            paramsJson=new JSONObject(this.params);
        }
        catch (Exception e){
            Log.e(tag, "setParams:err");
            e.printStackTrace();
        }
    }
    public void setParams(Map<String, Object> params,boolean is_dialog) {
        // Must be called before execute, because createDialog reads needDialog in onPreExecute.
        this.needDialog=is_dialog;
        try {
            setParams(params);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    //解析结果并返回ORM对象
    protected abstract T parse(String json);
    protected boolean isUpdateOption() {
        return isUpdateOption;
    }

    private void setUpdateOption(boolean updateOption) {
        this.isUpdateOption = updateOption;
    }

    /**
     * Wraps the payload as {"msgtype":"1","data":[payload]} under bundle key "commandTS" with what
     * 1001. If str is not JSON-object text, nothing is sent.
     */
    private void sendMessage(String str) {


        JSONObject jsonObject = new JSONObject();
        JSONArray localJSONArray = new JSONArray();
        try {
            JSONObject paramsJson=new JSONObject(str);
            jsonObject.put("msgtype", "1");
            localJSONArray.put(paramsJson);

            jsonObject.put("data", localJSONArray);
            Bundle localBundle = new Bundle();
            localBundle.putString("commandTS", jsonObject.toString() + "");
            Message localMessage = Message.obtain(null, 1001, 0, 0);
            localMessage.setData(localBundle);
            // replyTo routes the service's answer to mMessenger, which is the only place that
            // fills zcResultStr.
            localMessage.replyTo = mMessenger;
            try {
                mService.send(localMessage);
            }
            catch (Exception localException){
                localException.printStackTrace();
            }

        }
        catch (JSONException  err)
        {
            err.printStackTrace();
        }
        return;
    }

    private Messenger mMessenger = new Messenger(new Handler() {
        public void handleMessage(Message paramAnonymousMessage) {
            // Only what 1004 is treated as a reply; its bundle string becomes the value that the
            // mode "5" loop is waiting for.
            if (paramAnonymousMessage.what == 1004) {
                try {
                    String str = paramAnonymousMessage.getData().getString("string");
                    showDialog("Messager接收到的数据：" + str);
                    zcResultStr=str;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            super.handleMessage(paramAnonymousMessage);
        }
    });
    private ServiceConnection serviceConnection = new ServiceConnection()
    {
        public void onServiceDisconnected(ComponentName paramAnonymousComponentName)
        {
            showDialog("无法连接到指定站车通道或服务··");
            mService = null;
        }

        // Sends the pending payload once and clears it first, so a later reconnection does not
        // resend it.
        public void onServiceConnected(ComponentName paramAnonymousComponentName, IBinder paramAnonymousIBinder)
        {
            mService = new Messenger(paramAnonymousIBinder);
            String pending = pendingZCStr;
            pendingZCStr = null;
            if (pending != null) {
                sendMessage(pending);
            }
        }
    };
    private Messenger mService;
    /**
     * Volatile because it is written on the background thread and read in the connection callback
     * on the main thread.
     */
    private volatile String pendingZCStr;
    /**
     * Binds by action string and sends once the binding completes. Returns whether bindService
     * succeeded; if it returns false, only a notice dialog is shown.
     */
    private  boolean sendMessageByZCPlat(String str)
    {
        boolean bound = false;
        try
        {
            Intent intent = new Intent("com.elravia.kyzc.service.MyTrainService");

            pendingZCStr = str;
            bound = mContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            if (!bound)
            { //统一调度站车通道未正常开启
                showDialog("无法连接到指定站车通道或服务··");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return bound;
    }
    /**
     * Exceptions from showing the notice are printed and swallowed, so a failed dialog never stops
     * the request flow.
     */
    protected void showDialog(String msg) {
        try {
            CommonUtil.showDialog(mContext, msg,false,"确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }, null, null ,"提示");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
