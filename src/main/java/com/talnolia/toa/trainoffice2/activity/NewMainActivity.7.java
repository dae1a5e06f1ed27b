package com.talnolia.toa.trainoffice2.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import com.talnolia.toa.trainoffice2.async.AddGroupChatAsync;
import com.talnolia.toa.trainoffice2.async.GetYingjiHistoryDataAsync;
import com.talnolia.toa.trainoffice2.async.ReBeiSignAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.PersonChatEntity;
import com.talnolia.toa.trainoffice2.hangzhou.HZYingJiActivity;
import com.talnolia.toa.trainoffice2.hangzhou.HZYingJiChatActivity;
import com.talnolia.toa.trainoffice2.listener.DakaClickListener;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.DateUtil;
import com.talnolia.toa.trainoffice2.utils.PackageUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main screen. It starts the emergency-history lookups, joins group chats, submits sign-offs,
 * opens other screens and removes messages older than three days.
 */
public class NewMainActivity extends BaseActivity implements DakaClickListener {
    Intent intent = null;
    public Handler mMainHandler = null;

    /**
     * 查看应急处置历史记录
     */
    public   void GetYingjiHistoryData() {
        try {
            String strWebModel = sharePrefBaseData.getWebModel();
            // When no web model is stored, no request is sent and no dialog is shown.
            if (strWebModel != null) {
                if (strWebModel.equals("3") || strWebModel.equals("6")
                        || strWebModel.equals("7")) {
                    // Only web models "3", "6" and "7" attach a receiver, and every other model
                    // passes null to the request. The receiver is kept in a field, so each call
                    // replaces the one set by the previous request.
                    submitReciver = new SubmitReceiver(
                            406,this);
                } else {
                    submitReciver = null;
                }
                GetYingjiHistoryDataAsync asyncT = new GetYingjiHistoryDataAsync(
                        this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        try {
                            Log.e("ql_chat_83", result);


// 请求成功
                            if (result != null && result.length() > 0) {
                                JSONObject obj = new JSONObject(result);
                                // A reply with no "result" key reads as "407". Any code other than
                                // "0000" is dropped without a dialog or a screen change.
                                String msgResult = obj.optString(
                                        "result", "407");
                                if (msgResult != null
                                        && msgResult
                                        .equals("0000")) {


                                    String msgid = obj.optString("msgid");
//有进行中的应急
                                    if(isStrNotEmpty(msgid)){
                                        sharePrefBaseData.setYingJiPosition(obj.optString("msgid"));
                                        sharePrefBaseData.setYingJiTrain(obj.optString("train"));
                                        sharePrefBaseData.setYingJiType(obj.optString("name"));
                                        sharePrefBaseData.setYingJiLastId(obj.optString("maxid"));
                                        JSONArray array = obj
                                                .optJSONArray("chat_array");
                                        if (array != null && array.length() > 0) {
                                            List<PersonChatEntity> chatList = new ArrayList<PersonChatEntity>();
                                            for (int i = 0; i < array.length(); i++) {
                                                // Every chat_array element must be a JSON object.
                                                // Otherwise the handler stops at the catch, so
                                                // nothing is saved and no screen opens.
                                                JSONObject object = array
                                                        .optJSONObject(i);
                                                PersonChatEntity personChatEntity = new PersonChatEntity();
                                                personChatEntity.setOrderTime(object.optString("time"));
                                                // Every saved row gets the current employee as its
                                                // eid. The sender's own eid only decides meSend.
                                                personChatEntity.setEid(sharePrefBaseData.getCurrentEmployee());//fromid toid 借用存储本人
                                                String sendDate = object.optString("sendDate");
                                                personChatEntity.setTime(object.optString("time"));
                                                personChatEntity.setSendDate(sendDate);
                                                personChatEntity.setSendTime(object.optString("sendMinTime"));
                                                String eid = object.optString("eid");
                                                // A row is marked as sent by me only when its own
                                                // eid is non-empty and equals the current employee.
                                                if (isStrNotEmpty(eid) && eid.equals(sharePrefBaseData.getCurrentEmployee())) {
                                                    personChatEntity.setMeSend(true);
                                                } else {
                                                    personChatEntity.setMeSend(false);
                                                }
                                                personChatEntity.setIsdel(object.optString("isdel"));
                                                personChatEntity.setMsgType(object.optString("msgType"));
                                                personChatEntity.setTitle(object.optString("ename"));
                                                personChatEntity.setChatMessage(object.optString("content"));
                                                personChatEntity.setMsgid(object.optString("msgid"));
                                                personChatEntity.setParentid(object.optString("parentID"));
                                                chatList.add(personChatEntity);

                                            }
                                            // The chat rows are saved before the main-message
                                            // entry is updated and before the next screen opens.
                                            dbFunction.saveYingjiChatList(chatList);

                                            JSONArray aaa = new JSONArray();
                                            JSONObject ob = new JSONObject();
                                            ob.put("time", DateUtil.getNowTime(1));
                                            ob.put("mid", obj.optString("msgid"));
                                            // time and mtime come from two separate getNowTime(1)
                                            // calls. mtime keeps that string from index 10 onward.
                                            ob.put("mtime", DateUtil.getNowTime(1).substring(10));
                                            ob.put("msg", "应急事件");
                                            ob.put("type", "应急处置");
                                            ob.put("eid", sharePrefBaseData.getCurrentEmployee());
                                            aaa.put(ob);
                                            // The main-message entry for "应急处置" is replaced with
                                            // this one-element array.
                                            dbFunction.updateMainMsgEntityByMid("应急处置", aaa, 2);

                                        }
                                        // This opens whether or not chat_array had any entries.
                                        jump(YingJiChuLiActivity.class,false);

                                    }else{
                                        jump(YingJiActivity.class,false);
                                    }

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus status) {
                        try {

                            // The dialog shows the status as result:error and offers close or
                            // retry.
                            CommonUtil.showDialog(NewMainActivity.this,status.getResult()+":"+status.getError(), false, "关闭", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            },"重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Retry runs the whole method again, which builds a new
                                    // receiver and a new request.
                                    GetYingjiHistoryData();
                                    dialog.dismiss();
                                }
                            },"提示");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 406);
                asyncT.setParam("","");
                asyncT.execute("");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Looks up history for the given type. With no msgid in the reply it opens HZYingJiActivity
     * with type_array. Otherwise it stores the event under keys for that type and opens
     * HZYingJiChatActivity.
     */
    private void GetHZYingjiHistoryData(final int type){
        //type:0为一键启动 其他为一键速报
        Map<String, String> param = new HashMap<>();
        param.put("flag", "flag_get_yj_history");
        param.put("type", ""+type);
        param.put("msgid", "");
        CommonUtil.http(0, this, param, "", new CommonUtil.OnHttpCallBack() {
            @Override
            public void success(String json) {
                try {
                    if(!TextUtils.isEmpty(json)){
                        JSONObject obj = new JSONObject(json);
                        String msgResult = obj.optString("result");
                        // Comparing from the constant side also covers a missing "result", and any
                        // other code leaves the screen unchanged.
                        if("0000".equals(msgResult)){
                            String msgid = obj.optString("msgid");

                            if(TextUtils.isEmpty(msgid)){
                                String typeArray = obj.optString("type_array");
                                // Without type_array there is nothing to choose from, so only the
                                // error dialog is shown.
                                if(TextUtils.isEmpty(typeArray)){
                                    showDialog("获取应急类型基础数据失败，请联系管理员");
                                }else{
                                    Intent intent = new Intent(NewMainActivity.this, HZYingJiActivity.class);
                                    // The extra key is "tag" here but "type" for the chat screen,
                                    // and each screen reads its own name.
                                    intent.putExtra("tag", type);
                                    intent.putExtra("json", typeArray);
                                    startActivity(intent);
                                }
                            }else{
                                String name = obj.optString("name");
                                String train = obj.optString("train");
                                String lastId = obj.optString("maxid");
                                // Type 0 writes only the QiDong keys and every other value writes
                                // only the SuBao keys, so the two kinds of event are tracked
                                // apart.
                                if(type == 0){
                                    sharePrefBaseData.setYingJiQiDongType(name);
                                    sharePrefBaseData.setYingJiQiDongTrain(train);
                                    sharePrefBaseData.setHZYingJiLastId(lastId);
                                    sharePrefBaseData.setHZYingJiQiDong(msgid);
                                }else{
                                    sharePrefBaseData.setYingJiSuBaoType(name);
                                    sharePrefBaseData.setYingJiSuBaoTrain(train);
                                    sharePrefBaseData.setHZSuBaoLastId(lastId);
                                    sharePrefBaseData.setHZYingJiSuBao(msgid);
                                }

                                JSONArray array = obj
                                        .optJSONArray("chat_array");
                                if (array != null && array.length() > 0) {
                                    List<PersonChatEntity> chatList = new ArrayList<PersonChatEntity>();
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject object = array
                                                .optJSONObject(i);
                                        PersonChatEntity personChatEntity = new PersonChatEntity();
                                        personChatEntity.setOrderTime(object.optString("time"));
                                        personChatEntity.setEid(sharePrefBaseData.getCurrentEmployee());//fromid toid 借用存储本人
                                        String sendDate = object.optString("sendDate");
                                        personChatEntity.setTime(object.optString("time"));
                                        personChatEntity.setSendDate(sendDate);
                                        personChatEntity.setSendTime(object.optString("sendMinTime"));
                                        String eid = object.optString("eid");
                                        if (isStrNotEmpty(eid) && eid.equals(sharePrefBaseData.getCurrentEmployee())) {
                                            personChatEntity.setMeSend(true);
                                        } else {
                                            personChatEntity.setMeSend(false);
                                        }
                                        personChatEntity.setIsdel(object.optString("isdel"));
                                        personChatEntity.setMsgType(object.optString("msgType"));
                                        personChatEntity.setTitle(object.optString("ename"));
                                        personChatEntity.setChatMessage(object.optString("content"));
                                        personChatEntity.setMsgid(object.optString("msgid"));
                                        personChatEntity.setParentid(object.optString("parentID"));
                                        chatList.add(personChatEntity);

                                    }
                                    dbFunction.saveYingjiChatList(chatList);

                                    String typeName = type == 0?"一键启动":"一键速报";

                                    JSONArray aaa = new JSONArray();
                                    String time = obj.optString("time");
                                    // If "time" is missing, optString gives an empty string and
                                    // the title ends at the full-width colon.
                                    String title = typeName + "：" + time;

                                    JSONObject ob = new JSONObject();
                                    ob.put("time", DateUtil.getNowTime(1));
                                    ob.put("mid", obj.optString("msgid"));
                                    ob.put("mtime", DateUtil.getNowTime(1).substring(10));
                                    ob.put("msg", title);
                                    ob.put("type", type == 0 ? "一键启动" : "一键速报");
                                    ob.put("eid", sharePrefBaseData.getCurrentEmployee());


                                    aaa.put(ob);
                                    if(type == 0){
                                        dbFunction.updateMainMsgEntityByMid("一键启动", aaa, 2);
                                    }else{
                                        dbFunction.updateMainMsgEntityByMid("一键速报", aaa, 2);
                                    }


                                }


                                // The chat screen opens even when chat_array is empty or missing.
                                Intent intent = new Intent(NewMainActivity.this, HZYingJiChatActivity.class);
                                intent.putExtra("type", type);
                                startActivity(intent);

                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String errorMsg) {
                CommonUtil.showDialog(NewMainActivity.this,errorMsg, false, "关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Here "关闭" also finishes this activity, unlike the other failure dialogs,
                        // which only dismiss.
                        finish();
                        dialog.dismiss();
                    }
                },"重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        GetHZYingjiHistoryData(type);
                        dialog.dismiss();
                    }
                },"提示");
            }
        });
    }

    /**
     * 加入群聊，成功后打开群聊界面
     */
    public void AddGroupChat(final String msgid,final String msg,final String name,final String type) {
        try {
            String strWebModel = sharePrefBaseData.getWebModel();
            if (strWebModel != null) {
                if (strWebModel.equals("3") || strWebModel.equals("6")
                        || strWebModel.equals("7")) {
                    submitReciver = new SubmitReceiver(
                            406,this);
                } else {
                    submitReciver = null;
                }

                AddGroupChatAsync asyncT = new AddGroupChatAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        try {
                            Log.e("ql_chat_83", result);


// 请求成功
                            if (result != null && result.length() > 0) {
                                JSONObject obj = new JSONObject(result);
                                String msgResult = obj.optString(
                                        "result", "407");
                                if (msgResult != null
                                        && msgResult
                                        .equals("0000")) {

                                    // The main message is marked locally before the group chat
                                    // opens. msg and name are used only on this device, while
                                    // msgid and type go into the request.
                                    dbFunction.updateMainMsgById(msgid, name, sharePrefBaseData.getCurrentEmployee(), DateUtil.getNowTime(1));
                                    Intent intent = new Intent(NewMainActivity.this, MorePersonGroupChatActivity.class);
                                    intent.putExtra("msgid", msgid);
                                    intent.putExtra("msg", msg);
                                    startActivity(intent);

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus status) {
                        try {

                            CommonUtil.showDialog(NewMainActivity.this,status.getResult()+":"+status.getError(), false, "关闭", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            },"重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    AddGroupChat(msgid, msg, name, type);
                                    dialog.dismiss();
                                }
                            },"提示");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 406);
                // Only msgid and type are sent to the server.
                asyncT.setParam(msgid,type);
                asyncT.execute("");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 提交签收，成功后更新本地签收状态
     */
    public void ReBeiSign(final String parentid, final String msgid, final String msgType, final String msgTime) {
        try {
            String strWebModel = sharePrefBaseData.getWebModel();
            if (strWebModel != null) {
                if (strWebModel.equals("3") || strWebModel.equals("6")
                        || strWebModel.equals("7")) {
                    submitReciver = new SubmitReceiver(
                            406,this);
                } else {
                    submitReciver = null;
                }

                ReBeiSignAsync asyncT = new ReBeiSignAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        try {

// 请求成功
                            if (result != null && result.length() > 0) {
                                JSONObject obj = new JSONObject(result);
                                String msgResult = obj.optString(
                                        "result", "407");
                                if (msgResult != null
                                        && msgResult
                                        .equals("0000")) {
                                    // The local sign state is keyed by parentid, while the request
                                    // carries both msgid and parentid. The database update is done
                                    // before the handler message, so it stays in place even if the
                                    // message below cannot be sent.
                                    dbFunction.updateMainMsgSignStateById(parentid, msgType, sharePrefBaseData.getCurrentEmployee(), msgTime);
                                    // mMainHandler starts as null in this class. If it is still
                                    // null when a sign succeeds, the catch below swallows the
                                    // failure and the screen gets no 106 message.
                                    mMainHandler.sendEmptyMessage(106);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus status) {
                        try {

                            CommonUtil.showDialog(NewMainActivity.this,status.getResult()+":"+status.getError(), false, "关闭", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            },"重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ReBeiSign(parentid, msgid, msgType, msgTime);
                                    dialog.dismiss();
                                }
                            },"提示");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },submitReciver, 406);
                // The order here is msgid then parentid, which is not the order of this method's
                // parameters.
                asyncT.setParam(msgid,parentid);
                asyncT.execute("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Unlike the handlers below, this jump is not wrapped in a try.
     */
    public void YuShouInfo(View view){
        jump(YXInfoActivity.class, false);
    }

    /**
     * If jump throws, the error is printed and this screen stays open.
     */
    public void QuestionListSelect(View view) {
        try {
            jump(QuestionSelectActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void Zhongdian(View view){
        try {
            jump(LvZhiZhongdianActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void trainMsg1(View view){
        // The external app is launched only after checking that its package is installed.
        // Otherwise a toast is shown and nothing starts.
        if(PackageUtil.checkPackage(this,"com.ceict.jsoa")){
            PackageUtil.startIntent(this,"com.ceict.jsoa","com.ceict.jsoa.activity.login.WelcomeActivity");
        }else{
            CommonUtil.showToast(this,"没有安装调度程序APP");
        }
    }

    /**
     * 删除超过三天的消息
     */
    public void deleteOldMsgs(){
        // The delete runs on its own thread, so the database work does not block the UI thread.
        // Errors are only printed, and nothing reports back to the screen.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    long now = System.currentTimeMillis();
                    // The L on the last factor matters: 1000*60*60*24 is 86,400,000, which still
                    // fits in an int, and multiplying by 3L makes the result a long of 259,200,000
                    // ms. That is three days, so the cutoff is now minus three days, passed on as
                    // a decimal string.
                    long targetL = now - 1000*60*60*24*3L;
                    dbFunction.delByLongTime(""+targetL);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }).start();
    }

}
