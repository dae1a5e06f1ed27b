package com.talnolia.toa.trainoffice2.activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import com.talterex.ApiUtil;
import com.talnolia.toa.trainoffice2.adapter.CWZYAdapter;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.StartChengwuWorkAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.CWZYEntity;
import com.talnolia.toa.trainoffice2.listener.DakaClickListener;
import com.talnolia.toa.trainoffice2.net.HttpConnectionUtil;
import com.talnolia.toa.trainoffice2.utils.ButtonUtils;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Home screen for a crew work session: it starts the session, then loads the job-stream checklist
 * and colours each step by its clock-in state.
 */
public class NewMainActivity extends BaseActivity implements DakaClickListener {

    String tag = "NewMainActivity";

    List<CWZYEntity> zyList = new ArrayList<>();

    private int dex = 0;
    private TextView txt_info;
    private LinearLayout ll_start_work;
    private LinearLayout ll_end_work;
    private LinearLayout ll_KuNeizuoye;
    private ListView list_show;
    private CWZYAdapter cwzyAdapter;

    /**
     * Reloads the checklist only when a session ID has been stored, so before any session is
     * started the button does nothing.
     */
    public void Refrush(View view) {
        try {
            // Ignores a second tap that comes too quickly on the refresh button.
            if (ButtonUtils.isFastDoubleClick(R.id.btn_fresh)) {
                return;
            }
            if (isStrNotEmpty(sharePrefBaseData.getStartWorkState())) {
                dex = 0;
                newThread();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 开始作业
     */
    private void startWorkAsync(final String sftime, final String sftrain) {
        try {
            // A null web model skips the whole request, so nothing is started and no error is
            // shown.
            String webModel =sharePrefBaseData.getWebModel();
            if(webModel!=null) {
                // Only models 3, 6 and 7 get a SubmitReceiver; every other model passes null to
                // the task.
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(407, this);
                } else {
                    submitReciver = null;
                }

                StartChengwuWorkAsync asyncTask = new StartChengwuWorkAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        try {

                            if (result != null && result.length() > 0) {
                                JSONObject json = new JSONObject(result);
                                // A reply with no "result" field falls back to "407", so it is
                                // never taken as the "0000" success code.
                                String flag = json.optString("result", "407");
                                if (flag != null && flag.equals("0000")) {
                                    String MsgID = json.optString("MsgID");
                                    String MsgType = json.optString("MsgType");
                                    // Type 1 is a new session: it stores the session and loads the
                                    // checklist at once.
                                    if ("1".equals(MsgType)) {
                                        Toast.makeText(NewMainActivity.this, "开始作业，祝您工作愉快", Toast.LENGTH_SHORT).show();
                                        // These four values are what Refrush and newThread read
                                        // later; the stored MsgID is the session marker Refrush
                                        // checks.
                                        sharePrefBaseData.setDangtangTrain(sftrain);
                                        sharePrefBaseData.setDangtangDate(sftime);
                                        sharePrefBaseData.setStartWorkState(MsgID);
                                        sharePrefBaseData.setStartWorkType(MsgType);
                                        txt_info.setText(sharePrefBaseData.getDangtangTrain() + "(" + sharePrefBaseData.getDangtangDate() + ")");
                                        ll_start_work.setVisibility(View.GONE);
                                        ll_end_work.setVisibility(View.VISIBLE);
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                dex = 0;
                                                getWorkData(sftrain, sftime, MsgID);

                                            }
                                        }).start();

                                    } else if ("2".equals(MsgType)) {
                                        // MsgType=2：作业已存在，询问是否继续
                                        CommonUtil.showDialog(NewMainActivity.this, "当前作业已存在，是否继续操作", false, "取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                                dialog.dismiss();
                                            }
                                        }, "继续", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                sharePrefBaseData.setDangtangTrain(sftrain);
                                                sharePrefBaseData.setDangtangDate(sftime);
                                                sharePrefBaseData.setStartWorkState(MsgID);
                                                sharePrefBaseData.setStartWorkType(MsgType);
                                                txt_info.setText(sharePrefBaseData.getDangtangTrain() + "(" + sharePrefBaseData.getDangtangDate() + ")");
                                                ll_start_work.setVisibility(View.GONE);
                                                ll_end_work.setVisibility(View.VISIBLE);
                                                new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        dex = 0;
                                                        getWorkData(sftrain, sftime, MsgID);

                                                    }
                                                }).start();
                                                dialog.dismiss();
                                            }
                                        }, "提示");
                                    } else if ("3".equals(MsgType)) {
                                        // MsgType=3：所选作业已结束
                                        showDialog("当前所选乘务作业已结束");
                                        // The ended session is still stored and the buttons switch
                                        // over, but no checklist is fetched and txt_info keeps its
                                        // old text.
                                        sharePrefBaseData.setDangtangTrain(sftrain);
                                        sharePrefBaseData.setDangtangDate(sftime);
                                        sharePrefBaseData.setStartWorkState(MsgID);
                                        sharePrefBaseData.setStartWorkType(MsgType);
                                        ll_start_work.setVisibility(View.GONE);
                                        ll_end_work.setVisibility(View.VISIBLE);
                                    }
                                    // Runs for every "0000" reply, including a MsgType other than
                                    // 1, 2 or 3.
                                    ll_KuNeizuoye.setVisibility(View.GONE);
                                }
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus errorCode) {
                        try {
                            String error = errorCode.getResult() + ":" + errorCode.getError();
                            showDialog(error);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 407);


                asyncTask.setParam(sftime, sftrain);
                asyncTask.execute("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Filled in by the ApiUtil callback and polled by getWorkData; an empty string means no answer
     * has arrived yet.
     */
    String result_ZCTD = null;// 4G通道接受生数据,之后的处理相同

    /**
     * Reads train, date and session ID from preferences when the thread runs, not when it is
     * created.
     */
    private void newThread() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            getWorkData(sharePrefBaseData.getDangtangTrain(), sharePrefBaseData.getDangtangDate(), sharePrefBaseData.getStartWorkState());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();

    }

    /**
     * shuju
     *
     * @param sftrain    车次
     * @param sftime     时间
     * @param MsgID      作业ID
     */
    private void getWorkData(String sftrain, String sftime, String MsgID) {
        try {
            JSONObject obj = new JSONObject();

            obj.put("TeamName",sharePrefBaseData.getCurrentEmployeeTeam());
            obj.put("TeamCode", sharePrefBaseData.getCurrentEmployeeTeamCode());
            obj.put("GroupName", sharePrefBaseData.getCurrentEmployeeGroup());
            obj.put("GroupCode", sharePrefBaseData.getCurrentEmployeeGroupCode());
            obj.put("BureauCode", sharePrefBaseData.getBureauCode());
            obj.put("BureauName", sharePrefBaseData.getBureauName());
            obj.put("DeptCode", sharePrefBaseData.getDeptCode());
            obj.put("DeptName", sharePrefBaseData.getDeptName());


            // The sub-department fields carry the same code and name as the department.
            obj.put("DeptSonCode", sharePrefBaseData.getDeptCode());
            obj.put("DeptSonName", sharePrefBaseData.getDeptName());

            obj.put("eid", sharePrefBaseData.getCurrentEmployee());
            obj.put("ename", sharePrefBaseData.getCurrentEmployeeName());
            obj.put("phone", sharePrefBaseData.getPhoneNumber());
            obj.put("trainCode", sharePrefBaseData.getCurrentTrain());
            obj.put("trainNo", sharePrefBaseData.getCurrentTrainAllNo());
            obj.put("apkkey", ConstantsUtil.apkkey(1));
            obj.put("authcode", "FF000000");
            obj.put("WebChannels", sharePrefBaseData.getWebModel());
            obj.put("my_device", sharePrefBaseData.getdevID());
            obj.put("flag", "flag_kydsc_jobstream_itemlist");

            obj.put("sftrain", sftrain);
            obj.put("sftime", sftime);
            obj.put("MsgID", MsgID);

            obj.put("isPsDc", sharePrefBaseData.getDCPS());
            String result = null;

            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                // For models 3, 6 and 7 result stays null, so nothing reaches handler12.
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    // 这些通道在此不发送请求
                } else if(webModel.equals("11")) {//利用新4G通道发送数据
                    Log.e(tag,"-------------2019新站车通道------------");
                    try {
                        // Resetting to empty makes the wait below wait for this call's callback
                        // rather than return a previous reply.
                        result_ZCTD ="";
                        ApiUtil.netWork(obj.toString(), 0, new ApiUtil.OnCallBack() {
                            @Override
                            public void onSucceed(String result_5G) {
                                Log.e(tag,"onSucceed: "+result_5G);
                                result_ZCTD = result_5G;
                            }

                            @Override
                            public void onFailed(Exception e, String msg) {
                                // A non-null msg is passed on as it is, even if it is not JSON.
                                // Otherwise an error JSON with code 9999 is built from the
                                // exception message.
                                result_ZCTD = msg == null ? "{\"result\":\"9999\",\"error\":\"" + (e != null ? e.getMessage() : "等待接收数据超时，稍后重试···") + "\"}" : msg;
                            }
                        });
                        long currentTimeMillis = System.currentTimeMillis();
                        currentTimeMillis = System.currentTimeMillis();
                        // 等待回调写入结果，最多60秒
                        do {
                            result = result_ZCTD;
                        } while ((result == null || result.equals("")) && (System.currentTimeMillis() - currentTimeMillis) < 60 * 1000);
                        if (result == null || result.equals("")) {
                            result = "{\"result\":\"9999\",\"error\":\"等待接收数据超时，稍后重试···\"}";
                        }else{
                            // "NoData" from the channel is turned into a 9999 error so the handler
                            // sees JSON.
                            if(result.equals("NoData")){//无接收数据
                                result = "{\"result\":\"9999\",\"error\":\"未接收到有效数据\"}";
                            }
                            Log.e(tag,"4G通道--while (isWite)：等待数据:result:"+result);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    String url = null;
                    try {
                        url = sharePrefBaseData.getServerUrl();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Used only when getServerUrl throws; a null URL is passed on unchanged.
                        url = "http://203.0.113.10:9002/TkyServer.asmx";
                    }
                    try {
                        Log.e("url--",obj.toString());
                        result = HttpConnectionUtil.getResponse(url, obj.toString());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Log.e(tag, "缓存异常:NewMainActivity");
            }
            if (result != null) {
                try {
                    // Parsed only to check that the reply is JSON; a reply that fails to parse is
                    // dropped before reaching handler12.
                    JSONObject jsonObject = new JSONObject(result);
                    Message msg = new Message();
                    msg.what = 292;
                    Bundle bu = new Bundle();
                    // The handler gets the raw reply text under the key "string".
                    bu.putString("string", result);
                    msg.setData(bu);
                    handler12.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新:展示数据
     */
    private void showWorkData(JSONArray jsonArray, String zzType) {

        try {
            // Cleared first, so an exception below leaves the list empty and the adapter is not
            // updated.
            zyList.clear();
            String strTrain = sharePrefBaseData.getDangtangTrain();//车次
            String all = "[{\"JobStreamName\":\"班组出乘\",\"JobStreamCode\":\"PS_CW_CHUCHENG\"},{\"JobStreamName\":\"始发作业\",\"JobStreamCode\":\"PS_CW_SHIFA\"},{\"JobStreamName\":\"开车后作业\",\"JobStreamCode\":\"PS_CW_KAICHEHOU\"},{\"JobStreamName\":\"途中作业\",\"JobStreamCode\":\"PS_CW_TUZHONG\"},{\"JobStreamName\":\"折返站终到作业\",\"JobStreamCode\":\"PS_CW_ZHEFAN_ZHONGDAO\"},{\"JobStreamName\":\"公寓管理\",\"JobStreamCode\":\"PS_CW_GONGYU\"},{\"JobStreamName\":\"折返站站停管理\",\"JobStreamCode\":\"PS_CW_ZHEFAN_TINGKAO\"},{\"JobStreamName\":\"折返站始发作业\",\"JobStreamCode\":\"PS_CW_ZHEFAN_SHIFA\"},{\"JobStreamName\":\"折返站开车后作业\",\"JobStreamCode\":\"PS_CW_ZHEFAN_KAICHE\"},{\"JobStreamName\":\"折返站途中作业\",\"JobStreamCode\":\"PS_CW_ZHEFAN_TUZHONG\"},{\"JobStreamName\":\"终到作业\",\"JobStreamCode\":\"PS_CW_ZHONGDAO\"},{\"JobStreamName\":\"退乘管理\",\"JobStreamCode\":\"PS_CW_TUICHENG\"}]";

            // A train code with no G, D or C gets the longer template of 15 steps, with the depot,
            // turnaround depot and stabling steps. Otherwise the 12-step template is used. A null
            // train code throws here.
            if (strTrain.indexOf("G") == -1 && strTrain.indexOf("D") == -1 && strTrain.indexOf("C") == -1) {//非动车、高铁时，使用完整作业流程
                all = "[{\"JobStreamName\":\"班组出乘\",\"JobStreamCode\":\"PS_CW_CHUCHENG\"},{\"JobStreamName\":\"库内作业\",\"JobStreamCode\":\"PS_CW_KUNEI\"},{\"JobStreamName\":\"始发作业\",\"JobStreamCode\":\"PS_CW_SHIFA\"},{\"JobStreamName\":\"开车后作业\",\"JobStreamCode\":\"PS_CW_KAICHEHOU\"},{\"JobStreamName\":\"途中作业\",\"JobStreamCode\":\"PS_CW_TUZHONG\"},{\"JobStreamName\":\"折返站终到作业\",\"JobStreamCode\":\"PS_CW_ZHEFAN_ZHONGDAO\"},{\"JobStreamName\":\"公寓管理\",\"JobStreamCode\":\"PS_CW_GONGYU\"},{\"JobStreamName\":\"折返站库内整备\",\"JobStreamCode\":\"PS_CW_ZHEFAN_KUNEI\"},{\"JobStreamName\":\"折返站站停管理\",\"JobStreamCode\":\"PS_CW_ZHEFAN_TINGKAO\"},{\"JobStreamName\":\"折返站始发作业\",\"JobStreamCode\":\"PS_CW_ZHEFAN_SHIFA\"},{\"JobStreamName\":\"折返站开车后作业\",\"JobStreamCode\":\"PS_CW_ZHEFAN_KAICHE\"},{\"JobStreamName\":\"折返站途中作业\",\"JobStreamCode\":\"PS_CW_ZHEFAN_TUZHONG\"},{\"JobStreamName\":\"终到作业\",\"JobStreamCode\":\"PS_CW_ZHONGDAO\"},{\"JobStreamName\":\"车底入库管理\",\"JobStreamCode\":\"PS_CW_RUKU\"},{\"JobStreamName\":\"退乘管理\",\"JobStreamCode\":\"PS_CW_TUICHENG\"}]";
            }
            JSONArray jsonArrayAll = new JSONArray(all);
            JSONObject jsonObj = null;
            CWZYEntity cwzyEntity;
            List<Integer> list_color = new ArrayList<>();
            // Every entry's state is false only when zzType is "3".
            boolean isSelected = !TextUtils.equals("3", zzType);


            for (int i = 0; i < jsonArrayAll.length(); i++) {
                jsonObj = jsonArrayAll.optJSONObject(i);
                String JobStreamName = jsonObj.optString("JobStreamName");//作业内容
                cwzyEntity = new CWZYEntity();
                cwzyEntity.setEid(sharePrefBaseData.getCurrentEmployee());
                cwzyEntity.setJobStreamName(JobStreamName);
                cwzyEntity.setJobStreamCode(jsonObj.optString("JobStreamCode"));
                cwzyEntity.setWorkTime("");
                String DaKaBtn = "0";
                cwzyEntity.setDaKaBtn(DaKaBtn);
                cwzyEntity.setWorkNum("0");//作业数量
                cwzyEntity.setState(isSelected);//true为正常作业
                cwzyEntity.setColor("0");//0：白色；1：绿色（完成）；2：红色（取消作业）；3：黄色（即将作业）
                if (jsonArray != null) {
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int j = 0; j < jsonArray.length(); j++) {


                            JSONObject jsonItem = jsonArray.optJSONObject(j);
                            if (jsonItem != null) {
                                String JobStreamName_each = jsonItem.optString("JobStreamName");
                                // Records are matched to template steps by name, not by code. If
                                // two records share a name, the later one overwrites the fields.
                                if (TextUtils.equals(JobStreamName, JobStreamName_each)) {
                                    // Indexes are added in template order, so the last element is
                                    // the highest matched step.
                                    list_color.add(i);
                                    cwzyEntity.setWorkTime(jsonItem.optString("workTime"));
                                    cwzyEntity.setDaKaBtn(jsonItem.optString("DaKaBtn"));
                                    cwzyEntity.setWorkNum(jsonItem.optString("WorkNum"));
                                    cwzyEntity.setColor("1");//已完成打卡:绿色

                                    cwzyEntity.setList(jsonItem.optJSONArray("list"));

                                }
                            }
                        }

                    }
                }
                zyList.add(cwzyEntity);
            }

            // This local shadows the dex field, and the scroll position uses this one.
            int dex = 0;
            // With no matched record every step stays white ("0") and the list scrolls to 0.
            if (zyList != null && zyList.size() > 0 && list_color.size() > 0) {
                // Worked example: with matches at steps 0, 1 and 3, dex is 3. Steps 0, 1 and 3 are
                // green, 2 is red (skipped), 4 is yellow (next), and 5 onward stay white.
                dex = list_color.get(list_color.size() - 1);
                Log.e("a1234", list_color.toString());
                Log.e("a1234--", dex + "");
                for (int i = 0; i < zyList.size(); i++) {
                    CWZYEntity cwzyEntity1 = zyList.get(i);
                    if (i <= dex) {
                        boolean isReallyColor = false;
                        for (int j = 0; j < list_color.size(); j++) {
                            if (i == list_color.get(j)) {
                                isReallyColor = true;
                            }
                        }
                        if (isReallyColor) {
                            cwzyEntity1.setColor("1");//0：白色；1：绿色（完成）；2：红色（取消作业）；3：黄色（即将作业）
                        } else {
                            cwzyEntity1.setColor("2");//0：白色；1：绿色（完成）；2：红色（取消作业）；3：黄色（即将作业）
                        }
                    } else {
                        if (i == (dex + 1)) {
                            cwzyEntity1.setColor("3");//0：白色；1：绿色（完成）；2：红色（取消作业）；3：黄色（即将作业）
                        }
                    }
                    zyList.set(i, cwzyEntity1);
                }


            }


            Log.e("data_log", zyList.toString());

            cwzyAdapter.setList(zyList);
            list_show.setSelection(dex);//将滚动条定位在dex位置
        } catch (Exception e) {
            Log.e("data_error", e.getMessage());
            e.printStackTrace();
        }


    }

}
