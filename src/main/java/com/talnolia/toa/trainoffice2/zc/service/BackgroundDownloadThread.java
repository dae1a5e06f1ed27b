/*
 * Builds tagged command messages, each a CommandHead plus an ordered list of CommandTag values,
 * and sends them through Command.execute. Running the thread sends only the sendZC message. The
 * other paths assemble larger messages: init_public fills network fields of the head from the
 * NetInfo held by MessageInform, init_log_public appends the shared login tags, and init_login
 * combines both with credential, train and network-type tags.
 */
package com.talnolia.toa.trainoffice2.zc.service;

import android.content.Context;
import android.content.IntentFilter;
import android.util.Log;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.rallelin.zc.control.session.MessageInform;
import com.rallelin.zc.dao.iface.Icommand;
import com.rallelin.zc.dao.impl.Command;
import com.rallelin.zc.domain.CommandHead;
import com.rallelin.zc.domain.CommandTag;
import com.rallelin.zc.domain.NetInfo;
import com.rallelin.zc.utils.DataHelp;

import java.util.ArrayList;
import java.util.List;

public class BackgroundDownloadThread extends Thread {
    /**
     * 后台服务接收信息的广播名称
     */
    private static final String DATA_ACTION = "com.elravia.kyzc.service";
    /**
     * ct is the context that login2 uses to register its broadcast receiver.
     */
    private Context  ct;
    String tag="BackgroundDownloadThread";
    private String cmd;
    private int downMode = 1;//下载模式
    private String msg = "all";

    public BackgroundDownloadThread(String cmd, Context context){
        super();
        this.cmd = cmd;
        this.ct = context;
    }
    public BackgroundDownloadThread(String cmd, Context context, String msg,int downMode){
        super();
        this.cmd = cmd;
        this.ct = context;
        this.msg = msg;
        this.downMode = downMode;
    }
    /**
     * Thread.run does nothing here because no Runnable is passed to the superclass, so running the
     * thread only sends the sendZC message and discards its result.
     */
    @Override
    public void run() {
        super.run();
        sendZC();
    }
    /**
     * Builds command 0x0901 with two tags, tag 1 holding the imei string and tag 0x13 a fixed
     * identifier string, and returns whatever execute returns. Any exception while building or
     * sending is logged and mapped to -3.
     */
    public static int sendZC(){
        try{
            CommandHead cmd = new CommandHead();
            List<CommandTag> tagList = new ArrayList<CommandTag>();
            Icommand command = new Command();
            String imei = "862096025200622";
            cmd.setCommand_id((short) 0x0901);
            cmd.setGprs_phone_number("13900000000");
            cmd.setCmdTimeOut(20000);
            Log.e("sendZC","str:1");
            CommandTag tag1 = new CommandTag();
            tag1.setTag((short) 1);
            tag1.setStringContent(imei);
            tagList.add(tag1);
            CommandTag tag19 = new CommandTag();
            tag19.setTag((short) 0x13);
            tag19.setStringContent("00F00032" );
            tagList.add(tag19);
            Log.e("sendZC","str:3");
            Log.e("sendZC","str:4");

            int result=command.execute(cmd, tagList);

            return result;
        }catch (Exception ex){
            ex.printStackTrace();
            Log.e("sendZC","error");

            return -3;
        }

    }
    /**
     * Registers a SubmitReceiver for the "com.ptmit.hj.zc" action on ct each time it runs, then
     * sends command 0x0901 with tags 1, 2, 3 and 0x13. DataHelp.nextContextId is called just
     * before execute.
     */
    private void login2()  {
        SubmitReceiver cr = new SubmitReceiver(0x03DE, ct);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ptmit.hj.zc");
        ct.registerReceiver(cr, filter);

        CommandHead cmd = new CommandHead();
        List<CommandTag> tagList = new ArrayList<CommandTag>();

        Command command = new Command();
        cmd.setGprs_phone_number("13900000000");
        cmd.setCommand_id((short) 0x0901);
        cmd.setGprs_phone_number("13900000000");
        cmd.setCmdTimeOut(20000);
        String tmsi = "862096025200622";
        CommandTag tag1 = new CommandTag();
        tag1.setTag((short) 0x0001);
        tag1.setStringContent(tmsi);
        tagList.add(tag1);

        CommandTag tag2 = new CommandTag();
        tag2.setStringContent("13900000000");
        tag2.setTag((short) 0x0002);
        tagList.add(tag2);
        CommandTag tag3 = new CommandTag();
        tag3.setStringContent("0");
        tag3.setTag((short) 0x0003);
        tagList.add(tag3);
        CommandTag tag19 = new CommandTag();
        tag19.setTag((short) 0x13);
        tag19.setStringContent("00F00032" );
        tagList.add(tag19);
        DataHelp.nextContextId();
        int result = command.execute(cmd, tagList);
        Log.e(tag,"result:"+result);
    }

    private void login()  {
        CommandHead cmd = new CommandHead();
        List<CommandTag> tagList = new ArrayList<CommandTag>();

        Command command = new Command();
        // init_login appends to the list it is given, so a fresh list is needed here; reusing one
        // would repeat every tag.
        init_login(cmd, tagList);
        Log.e(tag,"login");
        int result = command.execute(cmd, tagList);
        Log.e(tag,"result:"+result);
    }

    /**
     * Calls init_public for the network fields, sets command 0x0101 and appends the six shared
     * tags through init_log_public. It then adds tags 0x30, 0x17 and 0x18 in that order, plus tag
     * 0x29 with "GSMR" when the current NetInfo has net type 0x20.
     */
    public void init_login(CommandHead cmd, List<CommandTag> tagList) {

        String phoneNum="13900000000";
       String trainNum="5045";
        String schedule_beginDate="2015-12-29";
        String trainNo_id="00F00032";

        String imei ="862096025200622";
        //生成 公共的
        init_public(cmd, tagList);

        cmd.setCommand_id((short) 0x0101);//发送的命令字
        //设置 登录的公共头
        init_log_public(cmd, tagList,imei,phoneNum,trainNum,schedule_beginDate,trainNo_id);
        //userName 和password
        CommandTag tag = new CommandTag();
        tag.setTag((short) 0x17);
        tag.setStringContent("123456");
        CommandTag tag2 = new CommandTag();
        tag2.setTag((short) 0x18);
        tag2.setStringContent("testuser");
        CommandTag tag3 = new CommandTag();
        // These later setStringContent calls replace the earlier ones, so tag 0x17 ends up holding
        // the same string as phoneNum and tag 0x18 keeps "testuser".
        tag.setStringContent("13900000000");
        tag2.setStringContent("testuser");
        //设置车次
        tag3.setTag((short) 0x30);
        tag3.setStringContent("5045");
        tagList.add(tag3);
        tagList.add(tag);
        tagList.add(tag2);
        NetInfo netInfo = MessageInform.getInstance().getNetInfo();
        if (netInfo!=null) {
            if(netInfo.getGprsNetType() == 0x20){
                CommandTag tag5 = new CommandTag();
                tag5.setTag((short) 0x29);
                tag5.setStringContent("GSMR");
                tagList.add(tag5);
            }
        }
    }


    /**
     * NetInfo is read without a null check, so MessageInform must already hold one. Port 41,
     * command code 1, factory 0 and client 0 are fixed, and substring(0, 11) needs at least 11
     * characters, keeping all of this 11-character number.
     */
    public static void init_public(CommandHead cmd, List<CommandTag> tagList) {
        NetInfo netInfo = MessageInform.getInstance().getNetInfo();

        cmd.setGprs_dst_port_code((short) 41); // 平台端口
        cmd.setGprs_dst_ip(netInfo.getTrsServer_ip());//IP地址
        cmd.setGprs_cmd_code((short) 0x0001);
        cmd.setGprs_net_type(netInfo.getGprsNetType());
        String phoneNum = "13900000000";
        cmd.setGprs_phone_number(phoneNum.substring(0, 11));
        cmd.setFactroy_id((short) 0);
        cmd.setClient_id(0);
    }

    /**
     * Appends six tags in a fixed order: 0x01 imei, 0x02 phoneNum, 0x03 the constant "0", 0x04
     * trainNum, 0x11 schedule_beginDate and 0x13 trainNo_id, with each argument passed in
     * unchanged.
     */
    public static void init_log_public(CommandHead cmd, List<CommandTag> tagList,String imei,String phoneNum,String trainNum,String schedule_beginDate,String trainNo_id) {

        String tmsi = imei;
        CommandTag tag1 = new CommandTag();
        tag1.setTag((short) 0x01);
        tag1.setStringContent(tmsi);
        tagList.add(tag1);

        CommandTag tag2 = new CommandTag();
        tag2.setStringContent(phoneNum);
        tag2.setTag((short) 0x02);
        tagList.add(tag2);

        CommandTag tag3 = new CommandTag();
        tag3.setStringContent("0");
        tag3.setTag((short) 0x03);
        tagList.add(tag3);

        //设置车次
        CommandTag tag4 = new CommandTag();
        tag4.setTag((short) 0x04);
        tag4.setStringContent(trainNum);
        tagList.add(tag4);

        CommandTag tag5 = new CommandTag();
        tag5.setTag((short) 0x11);
        tag5.setStringContent(schedule_beginDate);
        tagList.add(tag5);

        CommandTag tag6 = new CommandTag();
        tag6.setTag((short) 0x13);
        tag6.setStringContent(trainNo_id);
        tagList.add(tag6);

    }
}
