/*
 * Shows a crew group's sales and meal summary for sign-off, takes the leader's handwritten
 * signature image, uploads it, then submits the signature link together with per-person meal
 * counts. onCreate reads the intent extras and requests the summary. The success callback fills
 * the text views and the meal list, and keeps trainCode, endTime and mealBeanList for the later
 * submit. The confirm button starts a handler chain: 210 uploads the image, 202 stores the
 * returned link, builds the meal JSON and calls czSign, and 201 offers a retry. A "0000" result
 * from czSign opens the reported screen.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.adapter.TrainMealLvAdapter;
import com.talnolia.toa.trainoffice2.async.LvfuGetCczSendMsgAsync;
import com.talnolia.toa.trainoffice2.async.LvfuGetCzSignAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.SendBackBean;
import com.talnolia.toa.trainoffice2.entity.TrainMansBean;
import com.talnolia.toa.trainoffice2.entity.lvfu.E_JsonBean;
import com.talnolia.toa.trainoffice2.entity.lvfu.GetCczSignMsgBean;
import com.talnolia.toa.trainoffice2.entity.lvfu.MealBean;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.DialogUtils;
import com.talnolia.toa.trainoffice2.utils.FileUtil;
import com.talnolia.toa.trainoffice2.utils.PostImgHttp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @Description: 車長签字
 **/
public class LvfuChezhangSignActivity extends BaseActivity {
    /**
     * Signature preview; onActivityResult makes it visible and Glide loads the returned file into
     * it.
     */
    private ImageView czSign_iv_trainLader;
    private ListView czSign_lv_mealReport;
    private RelativeLayout czSign_rl_train;
    private TextView czSign_tv_StartTrain;
    private TextView czSign_tv_EndTrain;
    private TextView czSign_tv_StartTime;
    private TextView czSign_tv_EndTime;
    private TextView czSign_tv_receiptsCon;
    private TextView czSign_tv_goodCon;
    private TextView czSign_tv_canliaoCon;
    private TextView smrg_tv_fanheCon;

    /**
     * teamId, teamName, groupId, groupName and startTime come from the launch intent, and
     * trainCode and endTime come from the summary response. fillPath is the local signature file;
     * while it is empty the confirm button refuses to submit.
     */
    private String teamId, teamName, groupId, groupName, startTime, endTime, trainCode, get_json, fillPath;
    /**
     * Meal records parsed from the summary response, built with Arrays.asList so the list has a
     * fixed size; jisuan returns an empty string while this is null or empty.
     */
    private List<MealBean> mealBeanList;
    private TrainMealLvAdapter trainMealLvAdapter;
    private Gson gson;
    /**
     * Built by jisuan on each upload success, so a czSign retry resends the same counts without
     * recomputing them.
     */
    private String send_json;
    /**
     * Reused across jisuan calls and cleared at the start of each one, so a second upload does not
     * append the same people again.
     */
    private List<E_JsonBean> jsonBeanList = new ArrayList<>();

    public PostImgHttp postImg;
    /**
     * Message type passed to the upload; the confirm button sets it to 1 before each upload.
     */
    private int thisMyMsgType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set first because initView looks up every view with findViewById.
        setContentView(R.layout.activity_lvfu_chezhang_sign);
        super.onCreate(savedInstanceState, "销售收入签字");
        try {
            // initView creates gson and reads the intent extras, and the summary request at the
            // end of this block needs both; initHandler must also run before any 210 message is
            // sent.
            initView();
            initHandler();
            trainMealLvAdapter = new TrainMealLvAdapter(this);
            czSign_lv_mealReport.setAdapter(trainMealLvAdapter);
            czSign_lv_mealReport.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Tapping a meal row opens the person dialog from DialogUtils for that row's
                    // record.
                    MealBean mealBean = trainMealLvAdapter.getItem(position);

                    DialogUtils.getPersonDialog(LvfuChezhangSignActivity.this, mealBean, true, null).show();
                }
            });

            //发送初始化报餐请求
            reportCczSendMsg();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initHandler() {
        // Created in onCreate, so it handles messages on the main thread, and the upload results
        // can touch dialogs and views.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // First submit step: upload the signature at fillPath. The codes 202 and 201
                    // passed along are the ones this handler treats as success and failure. The
                    // retry button in case 201 also re-enters this step.
                    case 210:
                        try {
                            showProgress("开始上传多媒体文件···");
                            postImg.SendFileThread(fillPath, thisMyMsgType, mHandler, sharePrefBaseData.getDeptCode(), sharePrefBaseData.getBureauCode(),
                                    sharePrefBaseData.getCurrentEmployee(), sharePrefBaseData.getServerUrl(), 202, 201, "LiuCun");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;
                    case 202:
                        try {
                            dismessProgress();
                            // The upload reply carries the server link under "DownToken"; it is
                            // kept in downLoadImgPath and sent with the signature in czSign.
                            downLoadImgPath = msg.getData().getString("DownToken").trim();
                            if (null != downLoadImgPath && downLoadImgPath.length() > 0) {
                                Toast.makeText(LvfuChezhangSignActivity.this, "多媒体上传成功", Toast.LENGTH_SHORT).show();
                                Log.e(tag, "多媒体上传成功：:imgUrl:" + downLoadImgPath);
                                //提交数据
                                send_json = jisuan();
                                czSign();
                            } else {
                                // An empty link is treated as a failed upload and leads to the
                                // same retry dialog.
                                mHandler.sendEmptyMessage(201);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;
                    case 201:
                        try {
                            dismessProgress();
                            // Retry restarts from the upload (210), not from czSign, so a fresh
                            // file link is fetched each time.
                            CommonUtil.showDialog(LvfuChezhangSignActivity.this, "发送失败，是否重新发送···", false, "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, "重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mHandler.sendEmptyMessage(210);
                                    dialog.dismiss();
                                }
                            }, "提示");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;
                }
                // Returning false leaves the message unconsumed, so the Handler's own
                // handleMessage also receives it.
                return false;
            }
        });
    }

    /**
     * Loads this team and group's summary; if the web model is null it returns silently and
     * nothing is shown.
     */
    public void reportCczSendMsg() {
        String webModel = sharePrefBaseData.getWebModel();
        if (webModel == null) {
            return;
        }
        // Only web models "3", "6" and "7" get a SubmitReceiver bound to code 407; for any other
        // model the async task gets null.
        if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
            submitReciver = new SubmitReceiver(407, this);
        } else {
            submitReciver = null;
        }
        LvfuGetCczSendMsgAsync getCczSendMsgAsync = new LvfuGetCczSendMsgAsync(this, new ResultListener<String>() {
            @Override
            public void success(String json) {
                try {
                    if (!TextUtils.isEmpty(json)) {
                        GetCczSignMsgBean msgBean = gson.fromJson(json, GetCczSignMsgBean.class);
                        String result = msgBean.getResult();
                        // Any result other than "0000" leaves the views blank with no message; the
                        // raw JSON is still logged below.
                        if (result != null && result.equals("0000")) {
                            // The start train is kept as trainCode, and endTime is kept as well,
                            // because czSign sends both.
                            trainCode = msgBean.getStartTrain();
                            czSign_tv_StartTrain.setText(trainCode);
                            czSign_tv_EndTrain.setText(msgBean.getEndTrain());
                            czSign_tv_StartTime.setText(msgBean.getStartTime());
                            czSign_tv_EndTime.setText(msgBean.getEndTime());
                            czSign_tv_receiptsCon.setText(msgBean.getCanyingsr());
                            czSign_tv_goodCon.setText(msgBean.getShangpin());
                            czSign_tv_canliaoCon.setText(msgBean.getCanliao());
                            smrg_tv_fanheCon.setText(msgBean.getFanhe());
                            endTime = msgBean.getEndTime();

                            //界面显示本组周期内用餐人数信息
                            get_json = msgBean.getE_json();
                            // The embedded meal JSON has "@" where double quotes belong, so they
                            // are swapped back before parsing; for example @time@ becomes "time".
                            get_json = get_json.replace("@", "\"");
                            MealBean[] mealBeans = gson.fromJson(get_json, MealBean[].class);
                            // mealBeanList and the adapter get the same records; jisuan later
                            // counts from mealBeanList.
                            mealBeanList = Arrays.asList(mealBeans);
                            trainMealLvAdapter.addAll(mealBeanList);
                        }
                        Log.i("wsd--", "reportCczSendMsg--" + json);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(ResultStatus resultStatus) {
                try {
                    String errorMsg = resultStatus.getResult() + ":" + resultStatus.getError();
                    CommonUtil.showDialog(LvfuChezhangSignActivity.this, errorMsg, false, "关闭", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, "重试", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Retry re-runs the whole request, including the web-model check and a
                            // new receiver.
                            reportCczSendMsg();
                            dialog.dismiss();
                        }
                    }, "提示");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, submitReciver, 407);
        // The bare start date from the intent gets " 00:00:00" appended here, while czSign sends
        // startTime unchanged.
        getCczSendMsgAsync.setParam(teamId, groupId, startTime + " 00:00:00");
        getCczSendMsgAsync.execute("");
    }

    /**
     * The sign area opens SignSaveActivity with request code 1, which onActivityResult checks for.
     * Confirm starts the upload chain only after a signature path has been returned.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.czSign_ly_trainLaderSign:
                Intent intentSign = new Intent(this, SignSaveActivity.class);
                startActivityForResult(intentSign, 1);
                break;
            case R.id.czSign_tv_ensure:
                //先判断有没有签字
                if (TextUtils.isEmpty(fillPath)) {
                    Toast.makeText(this, "您尚未签字", Toast.LENGTH_SHORT).show();
                    return;
                }
                thisMyMsgType = 1;
                mHandler.sendEmptyMessage(210);
                break;
        }
    }

    /**
     * 車長签字
     */
    public void czSign() {
        // Submits team, group, train, times, the uploaded signature link and the meal JSON. It
        // relies on downLoadImgPath and send_json set in the 202 step, so it is reached only from
        // that step or from its own retry.
        try {
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel == null) {
                return;
            }
            if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                submitReciver = new SubmitReceiver(407, this);
            } else {
                submitReciver = null;
            }
            LvfuGetCzSignAsync getCczSendMsgAsync = new LvfuGetCzSignAsync(this, new ResultListener<String>() {
                @Override
                public void success(String json) {
                    try {
                        if (!TextUtils.isEmpty(json)) {
                            Log.i("wsd--", "czSign--" + json);
                            SendBackBean sendBack = gson.fromJson(json, SendBackBean.class);
                            String result = sendBack.getResult();
                            // Only "0000" moves on to the reported screen; any other result stays
                            // on this screen with no message, and this activity is not finished in
                            // either case.
                            if (result != null && result.equals("0000")) {
                                Intent intent = new Intent(LvfuChezhangSignActivity.this, LvfuReportedActivity.class);
                                startActivity(intent);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(ResultStatus resultStatus) {
                    try {
                        String errorMsg = resultStatus.getResult() + ":" + resultStatus.getError();
                        CommonUtil.showDialog(LvfuChezhangSignActivity.this, errorMsg, false, "关闭", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, "重试", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Retry resubmits the same link and meal JSON without uploading
                                // again.
                                czSign();
                                dialog.dismiss();
                            }
                        }, "提示");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }, submitReciver, 407);
            getCczSendMsgAsync.setParam(teamId, groupId, teamName, groupName, trainCode, startTime, endTime, downLoadImgPath, send_json);
            getCczSendMsgAsync.execute("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 计算就餐情况
     */
    private String jisuan() {
        // Builds one entry per person with a count for each meal time. Each count is split into a
        // plain value and a "bu" value by the record's enableCancel flag. With no records it
        // returns "", and czSign sends that empty string as the JSON.
        if (mealBeanList == null || mealBeanList.size() == 0) {
            return "";
        }
        jsonBeanList.clear();
        //员工人数
        List<TrainMansBean> trainMansList = mealBeanList.get(0).getTrainMansList();
        for (int i = 0; i < trainMansList.size(); i++) {
            //初始化数据
            int zao = 0;
            int zaobu = 0;
            int wu = 0;
            int wubu = 0;
            int wan = 0;
            int wanbu = 0;
            int xiao = 0;
            int xiaobu = 0;
            //一个人的信息
            TrainMansBean trainMansBean = trainMansList.get(i);
            String trainManName = trainMansBean.getTrainManName();
            // Example: a person chosen in two "早" records, one with enableCancel false and one
            // with it true, ends with zao 1 and zaobu 1. A record whose time is none of 早, 午, 晚 or
            // 宵 adds nothing.
            for (int j = 0; j < mealBeanList.size(); j++) {
                //一个餐别
                MealBean mealBean = mealBeanList.get(j);
                String time = mealBean.getTime();
                boolean enableCancel = mealBean.isEnableCancel();
                List<TrainMansBean> trainMansList1 = mealBean.getTrainMansList();
                for (int k = 0; k < trainMansList1.size(); k++) {
                    //一个人
                    TrainMansBean trainMansBean1 = trainMansList1.get(k);
                    // People are matched across records by name; the id and type come from the
                    // first record's entry.
                    if (!trainManName.equals(trainMansBean1.getTrainManName())) {
                        continue;
                    }
                    //count
                    if (trainMansBean1.isChoose()) {
                        if (time.equals("早")) {
                            if (enableCancel) {
                                zaobu++;
                            } else {
                                zao++;
                            }
                        } else if (time.equals("午")) {
                            if (enableCancel) {
                                wubu++;
                            } else {
                                wu++;
                            }
                        } else if (time.equals("晚")) {
                            if (enableCancel) {
                                wanbu++;
                            } else {
                                wan++;
                            }
                        } else if (time.equals("宵")) {
                            if (enableCancel) {
                                xiaobu++;
                            } else {
                                xiao++;
                            }
                        }
                    }
                    // Only the first name match in each record is looked at; the loop stops there
                    // whether or not that person was chosen.
                    break;
                }
            }
            E_JsonBean eJsonBean = new E_JsonBean();
            eJsonBean.setId(trainMansBean.getTrainManId());
            eJsonBean.setName(trainManName);
            eJsonBean.setType(trainMansBean.getTrainManType());
            // Counts are stored as strings, so 2 becomes "2".
            eJsonBean.setZao(zao + "");
            eJsonBean.setZaobu(zaobu + "");
            eJsonBean.setWu(wu + "");
            eJsonBean.setWubu(wubu + "");
            eJsonBean.setWan(wan + "");
            eJsonBean.setWanbu(wanbu + "");
            eJsonBean.setXiao(xiao + "");
            eJsonBean.setXiaobu(xiaobu + "");
            jsonBeanList.add(eJsonBean);
        }
        String json = gson.toJson(jsonBeanList);
        Log.i("wsd--", "json--" + json);
        return json;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK; a cancelled signing keeps the earlier fillPath and preview.
        if (resultCode == -1) {
            if (requestCode == 1) {
                try {
                    //先删除本地临时文件
                    if (!TextUtils.isEmpty(fillPath)) {
                        FileUtil.deleteFile(fillPath);
                    }
                    fillPath = data.getStringExtra("fillPath");
                    czSign_iv_trainLader.setVisibility(View.VISIBLE);
                    Glide.with(this).load(fillPath).into(czSign_iv_trainLader);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    private void initView() {
        // gson must exist before the summary callback parses the response.
        postImg = new PostImgHttp(thisContext);
        gson = new Gson();
        Intent intent = getIntent();
        teamId = intent.getStringExtra("teamId");
        teamName = intent.getStringExtra("teamName");
        groupId = intent.getStringExtra("groupId");
        groupName = intent.getStringExtra("groupName");
        startTime = intent.getStringExtra("startTime");
        btn_main_menu.setVisibility(View.GONE);
        czSign_iv_trainLader = (ImageView) findViewById(R.id.czSign_iv_trainLader);
        czSign_lv_mealReport = (ListView) findViewById(R.id.czSign_lv_mealReport);
        czSign_rl_train = (RelativeLayout) findViewById(R.id.czSign_rl_train);
        czSign_tv_StartTrain = (TextView) findViewById(R.id.czSign_tv_StartTrain);
        czSign_tv_EndTrain = (TextView) findViewById(R.id.czSign_tv_EndTrain);
        czSign_tv_StartTime = (TextView) findViewById(R.id.czSign_tv_StartTime);
        czSign_tv_EndTime = (TextView) findViewById(R.id.czSign_tv_EndTime);
        czSign_tv_receiptsCon = (TextView) findViewById(R.id.czSign_tv_receiptsCon);
        czSign_tv_goodCon = (TextView) findViewById(R.id.czSign_tv_goodCon);
        czSign_tv_canliaoCon = (TextView) findViewById(R.id.czSign_tv_canliaoCon);
        smrg_tv_fanheCon = (TextView) findViewById(R.id.smrg_tv_fanheCon);
    }
}
