/*
 * An Android service that, in onCreate, applies server settings through ServerSet, starts the
 * send, receive, timeout and heartbeat task singletons, and registers a ReleaseInfoTest observer
 * with the MessageInform singleton, handing it mHandler. When mHandler gets a message with what 2,
 * it stores the bundle's "data" string in resultStr and rebroadcasts it to SubmitReceiver.
 * sendByZC polls that same resultStr field from a worker thread and forwards whatever it finds to
 * BootBroadcastReceiver. The other public methods each build a CommandHead and a list of
 * CommandTag entries and pass them to Command.execute. onDestroy unregisters the observer and
 * drops pending handler messages.
 */
package com.talnolia.toa.trainoffice2.zc.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.BootBroadcastReceiver;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.net.ReleaseInfoTest;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;
import com.rallelin.zc.control.session.MessageInform;
import com.rallelin.zc.control.task.HeartBeatServer;
import com.rallelin.zc.control.task.ReleaseReceive;
import com.rallelin.zc.control.task.ReleaseSend;
import com.rallelin.zc.control.task.ReleaseTimeOut;
import com.rallelin.zc.dao.iface.Icommand;
import com.rallelin.zc.dao.impl.Command;
import com.rallelin.zc.dao.impl.ServerSet;
import com.rallelin.zc.domain.CommandHead;
import com.rallelin.zc.domain.CommandTag;

import java.util.ArrayList;
import java.util.List;

/**
 * 中心相关服务
 */
public class ConnectZC extends Service {

    String tag=ConnectZC.class.getSimpleName();
    /**
     * Shared state: mHandler writes it on the main thread and the sendByZC worker thread reads it;
     * null or empty means no reply has arrived yet.
     */
    private String resultStr = null;
    /**
     * Kept so onDestroy can remove the same instance from MessageInform; it is set back to null
     * after removal.
     */
    private ReleaseInfoTest observer;

    public ConnectZC() {
    }

    @Override
    public IBinder onBind(Intent intent) {

        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
            // All setup happens once in onCreate, so repeated start requests do nothing more;
            // START_NOT_STICKY means the system does not recreate the service after killing it.
            return Service.START_NOT_STICKY;

    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(tag, "onCreate");

        // Runs before startRelease and releaseRec, so the settings are in place before the tasks
        // start and the observer is registered.
        new ServerSet().serverSetInfo("GSM",com.util.ServerInfoUtil.getCurrentServerConfig().getGprsIp(),10002,"192.168.10.164",0,10000,10000);
        startRelease();
        releaseRec();
    }

    @Override
    public void onDestroy() {
        if (observer != null) {
            MessageInform.getInstance().deleteObserver(observer);
            observer = null;
        }
        // Removes every queued message and callback, so no broadcast is sent from a message still
        // in the queue after the service is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 向中心申报相关数据后，得到中心回复
     */
    private void sendByZC(final int command) {
        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                // Cleared first so a reply left over from an earlier exchange does not end this
                // wait at once.
                resultStr = null;
                int count = 0;

                // Polls every 500 ms and stops once resultStr is non-empty or after 20 checks; for
                // example, with no reply count reaches 20 after about 20 × 500 ms = 10 seconds.
                while(true){

                    try {
                        new Thread();
                        Thread.sleep(500);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }

                    boolean go_on_sign = true;
                    count++;

                    if(resultStr != null && resultStr.length() > 0){
                        Log.i("test", "resultStr=" + resultStr);
                        go_on_sign = false;
                    }

                    if(count >= 20 || !go_on_sign){
                        break;
                    }

                }

                // Sent whether or not a reply came; after a timeout the "data" extra is null.
                Intent intent1 = new Intent();
                intent1.putExtra("data", resultStr);
                intent1.setAction("com.hj.test.zc");
                // The explicit component means only that receiver in ConstantsUtil.PACKAGENAME
                // gets this broadcast.
                intent1.setComponent(new ComponentName(ConstantsUtil.PACKAGENAME, BootBroadcastReceiver.receiverName));
                sendBroadcast(intent1);
            }
        });
        th.start();
    }


    /**
     * 接收中心内容的监听
     */
    public void releaseRec() {
        Log.e(tag, "releaseRec()");
        MessageInform messageInform = MessageInform.getInstance();
        observer = ReleaseInfoTest.newInstance();
        // The observer needs the handler before it is registered, so anything it posts lands on
        // mHandler.
        observer.setHandle(mHandler);
        messageInform.addObserver(observer);

    }

    /**
     * Built with the no-argument constructor during instance setup, so it is bound to the Looper
     * of the thread creating the service, the main thread for Android services.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    Bundle data = msg.getData();
                    // Setting the field here is what ends a running sendByZC poll loop.
                    resultStr = data.getString("data");
                    short command_id = data.getShort("commandid");

                    Intent intent1 = new Intent();
                    intent1.putExtra("data", resultStr);
                    intent1.setAction("com.ptmit.hj.zc");
                    intent1.setComponent(new ComponentName(ConstantsUtil.PACKAGENAME, SubmitReceiver.receiveName));
                    getApplicationContext().sendBroadcast(intent1);
                    break;
            }

        }
    };

    /**
     * 启动监听与发送
     */
    public void startRelease() {
        // Starts the sending task before the receiving, timeout and heartbeat tasks.
        ReleaseSend.getInstance().start();
        ReleaseReceive.getInstance().start();
        ReleaseTimeOut.getInstance().start();
        HeartBeatServer.getInstance().start();
    }

    /**
     * Sends command 2311 with four tags; only tag 10 takes the caller's string, and the other tag
     * values are fixed.
     */
    public void sendMessage(String str) {
        //测试程序
        Icommand icommand = new Command();
        CommandHead head = new CommandHead();
        head.setGprs_phone_number("012345678901");
        head.setCommand_id((short)2311);

        List<CommandTag> tags = new ArrayList<CommandTag>();

        CommandTag ct1 = new CommandTag();
        ct1.setTag((short)1);
        ct1.setStringContent("862096025200622");
        tags.add(ct1);

        CommandTag ct2 = new CommandTag();
        ct2.setTag((short)20);
        ct2.setIntContent(1);
        tags.add(ct2);

        CommandTag ct3 = new CommandTag();
        ct3.setTag((short)16);
        ct3.setIntContent(1);
        tags.add(ct3);

        CommandTag ct4 = new CommandTag();
        ct4.setTag((short)10);
        ct4.setStringContent(str);
        tags.add(ct4);

        icommand.execute(head, tags);
    }

    /**
     * Builds command 2311 with a fixed JSON body under tag 10 and returns execute's int result
     * unchanged.
     */
    public int jar_bm_test_m(){
        CommandHead head = new CommandHead();
        List<CommandTag> tag = new ArrayList<CommandTag>();
        Icommand icommand = new Command();

        head.setCommand_id((short)2311);
        head.setGprs_phone_number("10000000000");

        CommandTag ct1 = new CommandTag();
        ct1.setTag((short)1);
        ct1.setStringContent("862096025200622");
        tag.add(ct1);

        CommandTag ct3 = new CommandTag();
        ct3.setTag((short)10);//应答内容
        //二级头请求站场咽喉信息定义
        ct3.setStringContent("{" +
                "\"DeptCode\":\"JNK\"," +
                "\"traincode\":\"K772\"," +
                "\"user_id\":\"88024\"," +
                "\"flag\":\"flag_getstation30\"" +
                "}");
        tag.add(ct3);

        CommandTag ct2 = new CommandTag();
        ct2.setTag((short)16);
        ct2.setIntContent(1);
        tag.add(ct2);

        CommandTag ct5 = new CommandTag();
        ct5.setTag((short)20);
        ct5.setIntContent(1);
        tag.add(ct5);

        return icommand.execute(head, tag);
    }

    /**
     * Builds command 2307 with fixed tags 1, 19 and 16 and returns execute's result.
     */
    public int jar_logout_test_m(){
        CommandHead head = new CommandHead();
        List<CommandTag> tag = new ArrayList<CommandTag>();
        Icommand icommand = new Command();

        head.setCommand_id((short)2307);
        head.setGprs_phone_number("10000000000");

        CommandTag ct1 = new CommandTag();
        ct1.setTag((short)1);
        ct1.setStringContent("862096025200622");
        tag.add(ct1);

        CommandTag ct3 = new CommandTag();
        ct3.setTag((short)19);//应答内容
        ct3.setStringContent("00F00032");
        tag.add(ct3);

        CommandTag ct2 = new CommandTag();
        ct2.setTag((short)16);
        ct2.setIntContent(1);
        tag.add(ct2);

        return icommand.execute(head, tag);
    }

}
