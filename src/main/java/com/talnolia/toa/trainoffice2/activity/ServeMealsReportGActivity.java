/*
 * Drives a form where a crew reports meal-service takings for a team, group and start date taken
 * from the launching intent. On creation it fetches the crew list and per-meal counts
 * (loadReportMsg) and the team's train numbers (getTrainNum). Once people are confirmed in
 * MealPeopleManageActivity, setLv builds one list row per expected meal. Submitting checks the
 * four amount fields and the signature, then posts message 210 to mHandler, which uploads the
 * signature. Only after that upload succeeds (202) are the rows serialized into e_json and
 * everything sent by reportCczSendMsg, which opens LvfuReportedActivity when the server answers
 * "0000".
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.talnolia.toa.trainoffice2.adapter.TrainMealLvAdapter;
import com.talnolia.toa.trainoffice2.async.GetCheCiOfTeamAsync;
import com.talnolia.toa.trainoffice2.async.LvfuProceedsReportAsync;
import com.talnolia.toa.trainoffice2.async.LvfuProceedsReportCczSendAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.GetReportedBaseMsgBean;
import com.talnolia.toa.trainoffice2.entity.SendBackBean;
import com.talnolia.toa.trainoffice2.entity.TrainMansBean;
import com.talnolia.toa.trainoffice2.entity.lvfu.MealBean;
import com.talnolia.toa.trainoffice2.entity.lvfu.TrainNumBean;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.DateUtil;
import com.talnolia.toa.trainoffice2.utils.DialogUtils;
import com.talnolia.toa.trainoffice2.utils.FileUtil;
import com.talnolia.toa.trainoffice2.utils.PostImgHttp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Form state lives in fields rather than being passed between steps: the click handler fills the
 * amounts, trains and times, onActivityResult fills fillPath and the people lists, and mHandler
 * and reportCczSendMsg read them when the report goes out.
 */
public class ServeMealsReportGActivity extends BaseActivity {
    private ListView smrG_lv_mealReport;
    private RelativeLayout smrG_rl_train;
    private EditText smrg_et_receipts, smrg_et_good, smrg_et_canliao, smrg_et_fanhe;
    private TextView smrG_tv_chooseStartTrain, smrG_tv_chooseEndTrain, smrG_tv_chooseStartTime;
    private TextView smrG_tv_chooseEndTime, smrG_tv_team, smrG_tv_group, smrG_tv_trainMan;
    private ImageView smrG_iv_trainLader;
    /**
     * Values sent by reportCczSendMsg. teamId, groupId and startTime come from the intent and also
     * key the two fetches. The train and time fields are set by pickers, the four amount strings
     * are read from the EditTexts only when submit is pressed, and trainMans is the JSON of
     * ensureList built in setLv.
     */
    private String teamId, teamName, groupId, groupName, startTime, endTime, startTrain, endTrain, trainMans, canyingsr, shangpin, fanhe, canliao;
    /**
     * e_json holds the meal rows as JSON with every double quote turned into @; fillPath is the
     * local signature image file, empty until SignSaveActivity returns.
     */
    private String e_json, fillPath;
    private Gson gson;
    public PostImgHttp postImg;
    /**
     * Passed to SendFileThread as the message type; submit sets it to 1 again before each upload.
     */
    private int thisMyMsgType = 1;

    private TrainMealLvAdapter trainMealLvAdapter;

    private List<TrainNumBean.ListBean> trainList;
    /**
     * Only the rows generated by setLv from the meal counts; hand-added rows go straight to the
     * adapter, so this list's size is the index where hand-added rows begin.
     */
    private List<MealBean> mealBeanList = new ArrayList<MealBean>();
    /**
     * People from the confirmed list whose trainManType is non-empty; every meal row is built from
     * a copy of them.
     */
    private List<TrainMansBean> ensureList = new ArrayList<>();
    /**
     * Filled by loadReportMsg with every person set chosen, then replaced by the list returned
     * from MealPeopleManageActivity.
     */
    private List<TrainMansBean> trainMansList;


    /**
     * Becomes true only after MealPeopleManageActivity returns RESULT_OK; adding a meal is refused
     * until then.
     */
    private boolean chooseType = false;

    /**
     * Counts parsed from zc_cishu, wuc_cishu, wanc_cishu and night_cishu; setLv creates that many
     * rows labelled 早, 午, 晚 and 宵 respectively. Each stays 0 when the server sends an empty value.
     */
    private int zao, wu, wan, xiao;

    /**
     * Read from the intent's lfTag extra, 0 when the extra is absent.
     */
    private int lfTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_serve_meals_report_g);
        super.onCreate(savedInstanceState, "销售收入填报");
        try {
            // initView must run before the two fetches because it creates gson and reads teamId,
            // groupId and startTime from the intent, and both requests and their callbacks use
            // these.
            initView();
            initHandler();

            // The adapter is attached empty; setLv fills it later, once people are confirmed.
            trainMealLvAdapter = new TrainMealLvAdapter(this);
            smrG_lv_mealReport.setAdapter(trainMealLvAdapter);
            // Both requests start together; their results land in different fields (people and
            // counts versus train list), so the order in which they finish does not matter.
            loadReportMsg();
            getTrainNum();
        } catch (Exception e) {
            // Any setup error is only printed; the screen stays open in whatever state it reached.
            e.printStackTrace();
        }
    }


    /**
     * Builds mHandler as the upload sequence: 210 shows progress and starts the signature upload,
     * 202 handles success and triggers the final send, and 201 offers a retry that posts 210
     * again. The handler is created in onCreate with the no-argument constructor, so it uses the
     * main thread's looper and may touch views.
     */
    private void initHandler() {
        try {
            mHandler = new Handler() {
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 202:
                            try {
                                dismessProgress();
                                // The uploaded file's reference arrives in the DownToken bundle
                                // extra and is kept in downLoadImgPath, which reportCczSendMsg
                                // sends as the image path. An empty value is treated as a failed
                                // upload and routed to 201.
                                downLoadImgPath = msg.getData().getString("DownToken").trim();
                                if (downLoadImgPath != null && downLoadImgPath.length() > 0) {
                                    Toast.makeText(ServeMealsReportGActivity.this,
                                            "多媒体上传成功", Toast.LENGTH_SHORT).show();
                                    Log.e(tag, "多媒体上传成功：" + ":imgUrl:" + downLoadImgPath);
                                    // The adapter's current rows, including hand-added and edited
                                    // ones, are what get reported, not mealBeanList.
                                    e_json = gson.toJson(trainMealLvAdapter.getList());
                                    // Every double quote becomes @, so a list serialized as
                                    // [{"k":"v"}] is sent as [{@k@:@v@}].
                                    e_json = e_json.replaceAll("\"", "@");
                                    Log.i("wsd--", "e_json--" + e_json);
                                    // Runs only after a successful upload, so downLoadImgPath is
                                    // already set when the send task reads it.
                                    reportCczSendMsg();
                                } else {
                                    mHandler.sendEmptyMessage(201);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 201:
                            try {
                                dismessProgress();
                                // Cancel leaves the form as it is; retry re-posts 210 and uploads
                                // the same fillPath again.
                                CommonUtil.showDialog(ServeMealsReportGActivity.this, "发送失败，是否重新发送···",
                                        false,
                                        "取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                            }
                                        },
                                        "重试", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                mHandler.sendEmptyMessage(210);
                                                dialogInterface.dismiss();
                                            }
                                        }, "提示");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 210:
                            try {
                                // Uploads the signature chosen last; 202 and 201 are the codes
                                // SendFileThread is handed for reporting success and failure back
                                // to this handler.
                                showProgress("开始上传多媒体文件···");
                                postImg.SendFileThread(fillPath,
                                        thisMyMsgType,
                                        mHandler, sharePrefBaseData.getDeptCode(), sharePrefBaseData
                                                .getBureauCode(), sharePrefBaseData.getCurrentEmployee(),
                                        sharePrefBaseData.getServerUrl(), 202, 201, "LiuCun");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;

                        default:
                            break;
                    }
                    ;
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Fetches crew and meal-count data for teamId, groupId and startTime. On result "0000" it
     * stores trainMansList with every person set chosen and parses the four counts; an empty crew
     * list shows a dialog that closes the screen. A failure dialog either closes the screen or
     * calls this method again, and nothing is requested when the web model is null.
     */
    public void loadReportMsg() {
        String sm = sharePrefBaseData.getWebModel();
        if (sm != null) {
            // For web model 3, 6 or 7 a SubmitReceiver keyed 407 is handed to the task; for any
            // other non-null value the task gets null.
            if (sm.equals("3") || sm.equals("6") || sm.equals("7")) {
                submitReciver = new SubmitReceiver(407, this);
            } else {
                submitReciver = null;
            }
            LvfuProceedsReportAsync task = new LvfuProceedsReportAsync(this, new ResultListener<String>() {
                @Override
                public void success(String data) {
                    try {
                        if (!TextUtils.isEmpty(data)) {
                            Log.i("wsd--", "loadReportMsg--" + data);
                            // A result other than "0000" is ignored without a message, leaving
                            // trainMansList null and the counts at 0.
                            GetReportedBaseMsgBean setExtraMessageResultStatus = gson.fromJson(data, GetReportedBaseMsgBean.class);
                            String flag = setExtraMessageResultStatus.getResult();
                            if (flag != null && flag.equals("0000")) {
                                trainMansList = setExtraMessageResultStatus.getTrainMans();
                                // Returns before the counts are read, so they stay 0, and the
                                // screen closes when the dialog is confirmed.
                                if (trainMansList == null || trainMansList.size() == 0) {
                                    CommonUtil.showDialog(ServeMealsReportGActivity.this, "找不到人员信息，请确定车队班组及始发日期", false,
                                            "确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    ServeMealsReportGActivity.this.finish();
                                                    dialogInterface.dismiss();
                                                }
                                            }, "", null, "提示");
                                    return;
                                }
                                // Every person is set chosen before the list is handed to
                                // MealPeopleManageActivity.
                                for (int i = 0; i < trainMansList.size(); i++) {
                                    TrainMansBean trainMansBean = trainMansList.get(i);
                                    trainMansBean.setChoose(true);
                                    trainMansList.set(i, trainMansBean);
                                }
                                String zc_cishu = setExtraMessageResultStatus.getZc_cishu();
                                String wuc_cishu = setExtraMessageResultStatus.getWuc_cishu();
                                String wanc_cishu = setExtraMessageResultStatus.getWanc_cishu();
                                String night_cishu = setExtraMessageResultStatus.getNight_cishu();
                                // Each count is parsed only when present. A non-numeric value
                                // throws, is caught below, and leaves that count and the ones
                                // after it at their earlier values (0 on first load). Example:
                                // zc_cishu "2" with wuc_cishu "" gives zao 2 and keeps wu at 0.
                                if (!TextUtils.isEmpty(zc_cishu)) {
                                    zao = Integer.valueOf(zc_cishu);
                                }
                                if (!TextUtils.isEmpty(wuc_cishu)) {
                                    wu = Integer.valueOf(wuc_cishu);
                                }
                                if (!TextUtils.isEmpty(wanc_cishu)) {
                                    wan = Integer.valueOf(wanc_cishu);
                                }
                                if (!TextUtils.isEmpty(night_cishu)) {
                                    xiao = Integer.valueOf(night_cishu);
                                }

                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(ResultStatus data) {
                    try {
                        String ex = "";
                        // With a null status no dialog appears and the screen stays open without
                        // people data.
                        if (data != null) {
                            ex = data.getResult() + ":"
                                    + data.getError();
                            CommonUtil.showDialog(ServeMealsReportGActivity.this, ex, false,
                                    "关闭", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            ServeMealsReportGActivity.this.finish();
                                            dialogInterface.dismiss();
                                        }
                                    },
                                    "重试", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            loadReportMsg();
                                            dialogInterface.dismiss();
                                        }
                                    }, "提示");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, submitReciver, 407);
            // Retrying calls this again with the same intent values, since nothing else changes
            // teamId, groupId or startTime before confirmation.
            task.setParam(teamId, groupId, startTime);
            task.execute("");
        }

    }

    /**
     * Sends the full report: ids and names, start and end train and time, e_json, the four amounts
     * and downLoadImgPath. On "0000" it opens LvfuReportedActivity without finishing this screen.
     * A failure dialog keeps the screen open so the entered data stays, and retry resends without
     * uploading the signature again.
     */
    public void reportCczSendMsg() {
        try {
            String sm = sharePrefBaseData.getWebModel();
            if (sm != null) {
                if (sm.equals("3") || sm.equals("6") || sm.equals("7")) {
                    submitReciver = new SubmitReceiver(407, this);
                } else {
                    submitReciver = null;
                }
                LvfuProceedsReportCczSendAsync task = new LvfuProceedsReportCczSendAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String data) {
                        try {
                            if (!TextUtils.isEmpty(data)) {
                                Log.i("wsd--", "loadReportMsg--" + data);
                                SendBackBean setExtraMessageResultStatus = gson.fromJson(data, SendBackBean.class);
                                String flag = setExtraMessageResultStatus.getResult();
                                // Any other result is dropped without a message; the user stays on
                                // the form.
                                if (!TextUtils.isEmpty(flag) && flag.equals("0000")) {
                                    Intent intent = new Intent(ServeMealsReportGActivity.this, LvfuReportedActivity.class);
                                    startActivity(intent);
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus data) {
                        try {
                            String ex = "";
                            if (data != null) {
                                ex = data.getResult() + ":"
                                        + data.getError();
                                CommonUtil.showDialog(ServeMealsReportGActivity.this, ex, false,
                                        "关闭", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                            }
                                        },
                                        "重试", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                reportCczSendMsg();
                                                dialogInterface.dismiss();
                                            }
                                        }, "提示");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 407);
                task.setParam(teamId, groupId, teamName, groupName, startTrain, endTrain, startTime, endTime, e_json, canyingsr, shangpin, fanhe, canliao, downLoadImgPath);
                task.execute("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Click dispatcher for the form's views, told apart by id. All branches run inside one try, so
     * an unexpected exception is printed and that click has no further effect.
     */
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.smrG_tv_chooseStartTrain:
                    // Nothing happens until getTrainNum has stored a non-empty train list.
                    if (trainList == null || trainList.size() == 0) {
                        return;
                    }
                    List<String> startList = new ArrayList<>();
                    for (TrainNumBean.ListBean trainNumBean : trainList) {
                        startList.add(trainNumBean.getTrain());
                    }
                    // The dialog lists train names in trainList order; the chosen name is kept
                    // both in startTrain and on screen.
                    DialogUtils.showListDialog(this, startList, new DialogUtils.OnListDialogClick() {
                        @Override
                        public void itemClick(int position, String string) {
                            startTrain = string;
                            smrG_tv_chooseStartTrain.setText(string);
                        }
                    });
                    break;
                case R.id.smrG_tv_chooseEndTrain:
                    // Builds the same name list as the start picker; the choice goes to endTrain.
                    List<String> endList = new ArrayList<>();
                    for (TrainNumBean.ListBean trainNumBean : trainList) {
                        endList.add(trainNumBean.getTrain());
                    }
                    DialogUtils.showListDialog(this, endList, new DialogUtils.OnListDialogClick() {
                        @Override
                        public void itemClick(int position, String string) {
                            endTrain = string;
                            smrG_tv_chooseEndTrain.setText(string);
                        }
                    });
                    break;
                case R.id.smrG_tv_chooseStartTime:
                    // The picker opens at the current startTime, which starts as the intent's
                    // value.
                    DateUtil.showDate(this, startTime, new DateUtil.DateClick() {
                        @Override
                        public void dateClick(DatePicker picker, String date) {
                            startTime = date;
                            smrG_tv_chooseStartTime.setText(startTime);
                        }
                    });
                    break;
                case R.id.smrG_tv_chooseEndTime:
                    DateUtil.showDate(this, endTime, new DateUtil.DateClick() {
                        @Override
                        public void dateClick(DatePicker picker, String date) {
                            // When compareDateofString(startTime, date) returns true the pick is
                            // rejected with a toast and endTime keeps its earlier value.
                            if (DateUtil.compareDateofString(startTime, date)) {
                                Toast.makeText(ServeMealsReportGActivity.this, "终到时间不能小于始发时间", Toast.LENGTH_SHORT).show();
                            } else {
                                endTime = date;
                                smrG_tv_chooseEndTime.setText(endTime);
                            }

                        }
                    });
                    break;
                case R.id.smrG_ly_trainLaderSign:
                    // Request code 1 brings the signature file path back through onActivityResult.
                    startActivityForResult(new Intent(this, SignSaveActivity.class), 1);
                    break;
                case R.id.smrG_tv_addMeal:
                    // chooseType gates this because trainMans is only built in setLv, which runs
                    // after people are confirmed.
                    if (chooseType){
                        MealBean mealBean = new MealBean();
                        mealBean.setEnableCancel(true);
                        mealBean.setTime("");
                        // Parsing trainMans gives this meal its own copies of the confirmed
                        // people, so edits in its dialog do not change other rows; total is their
                        // count as text, e.g. 5 people gives "5".
                        TrainMansBean[] trainMansBeans = gson.fromJson(trainMans, TrainMansBean[].class);
                        List<TrainMansBean> asList = Arrays.asList(trainMansBeans);
                        mealBean.setTotal(asList.size()+"");
                        mealBean.setTrainMansList(asList);
                        // The row is added only when the dialog is confirmed; it is cancelable,
                        // unlike the generated rows.
                        DialogUtils.getPersonDialog(ServeMealsReportGActivity.this,mealBean,false,
                                new DialogUtils.OnChoosePersonClick() {
                                    @Override
                                    public void enSure(MealBean mealBean) {
                                        trainMealLvAdapter.add(mealBean);
                                    }
                                }).show();
                    }else {
                        Toast.makeText(ServeMealsReportGActivity.this,"请确定人员及成分",Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.smrG_ly_trainMan:
                    // Needs the crew from loadReportMsg; the list goes out as JSON and comes back
                    // under the same extra with request code 3.
                    if (trainMansList == null || trainMansList.size() == 0) {
                        Toast.makeText(this, "无人员数据", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    Intent intent = new Intent(this, MealPeopleManageActivity.class);
                    intent.putExtra("trainMansList", new com.google.gson.Gson().toJson(trainMansList));
                    startActivityForResult(intent, 3);
                    break;
                case R.id.smr_tv_ensure:
                    // Fields are checked in order: receipts, goods, canliao, fanhe, then
                    // signature; the first empty one shows a toast and stops, so nothing is
                    // uploaded. Values are taken exactly as typed, without trimming or number
                    // parsing.
                    canyingsr = smrg_et_receipts.getText().toString();
                    if (TextUtils.isEmpty(canyingsr)) {
                        Toast.makeText(this, "请填写餐营进款", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    shangpin = smrg_et_good.getText().toString();
                    if (TextUtils.isEmpty(shangpin)) {
                        Toast.makeText(this, "请填写商品收入", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    canliao = smrg_et_canliao.getText().toString();
                    if (TextUtils.isEmpty(canliao)) {
                        Toast.makeText(this, "请填写餐料数", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    fanhe = smrg_et_fanhe.getText().toString();
                    if (TextUtils.isEmpty(fanhe)) {
                        Toast.makeText(this, "请填写饭盒数", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if (TextUtils.isEmpty(fillPath)) {
                        Toast.makeText(this, "您尚未签字", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    thisMyMsgType = 1;
                    // Message 210 starts the signature upload; the report itself is sent only
                    // after the handler sees 202.
                    mHandler.sendEmptyMessage(210);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, so the earlier signature or people list stays in place.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    try {
                        // The old signature file is deleted before the new path replaces it, since
                        // this field is the only reference kept to it.
                        if (!TextUtils.isEmpty(fillPath)) {
                            FileUtil.deleteFile(fillPath);
                        }
                        fillPath = data.getStringExtra("fillPath");
                        smrG_iv_trainLader.setVisibility(View.VISIBLE);
                        // The image view becomes visible and shows the new signature file as a
                        // preview.
                        Glide.with(this).load(fillPath).into(smrG_iv_trainLader);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    try {
                        // The returned list replaces trainMansList as a fixed-size list from
                        // Arrays.asList.
                        String list = data.getStringExtra("trainMansList");
                        chooseType = true;
                        trainMansList = Arrays.asList(new com.google.gson.Gson().fromJson(list, TrainMansBean[].class));
                        // ensureList is rebuilt from scratch, keeping only people with a non-empty
                        // trainManType; e.g. 6 returned with 4 typed makes every meal row list
                        // those 4.
                        ensureList.clear();
                        for (TrainMansBean trainMansBean : trainMansList) {
                            if (!TextUtils.isEmpty(trainMansBean.getTrainManType())) {
                                ensureList.add(trainMansBean);
                            }
                        }
                        smrG_tv_trainMan.setText("已确定");
                        // Returning here again rebuilds all rows, dropping any hand-added rows and
                        // earlier edits.
                        setLv();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
            }
        }
    }

    /**
     * Rebuilds the meal list from the four counts and ensureList: zao rows of 早, then wu of 午, wan
     * of 晚 and xiao of 宵, each with its own copy of the people and total set to their count. For
     * zao 2, wu 1, wan 0, xiao 1 and 4 people the adapter gets 早, 早, 午, 宵, each with total "4".
     * Generated rows are not cancelable, and the item listener lets any row be edited through the
     * person dialog.
     */
    private void setLv() {
        mealBeanList.clear();
        trainMealLvAdapter.clear();
        // trainMans is the JSON template reused by each row here and by hand-added meals.
        trainMans = gson.toJson(ensureList);
        for (int i = 0; i < zao; i++) {
            MealBean mealBean = new MealBean();
            mealBean.setEnableCancel(false);
            mealBean.setTime("早");
            // Parsing once per row gives each meal separate TrainMansBean objects instead of
            // sharing ensureList's.
            TrainMansBean[] trainMansBeans = gson.fromJson(trainMans, TrainMansBean[].class);
            List<TrainMansBean> asList = Arrays.asList(trainMansBeans);
            mealBean.setTotal(asList.size()+"");
            mealBean.setTrainMansList(asList);
            mealBeanList.add(mealBean);
        }
        for (int i = 0; i < wu; i++) {
            MealBean mealBean = new MealBean();
            mealBean.setEnableCancel(false);
            mealBean.setTime("午");
            TrainMansBean[] trainMansBeans = gson.fromJson(trainMans, TrainMansBean[].class);
            List<TrainMansBean> asList = Arrays.asList(trainMansBeans);
            mealBean.setTotal(asList.size()+"");
            mealBean.setTrainMansList(asList);
            mealBeanList.add(mealBean);
        }
        for (int i = 0; i < wan; i++) {
            MealBean mealBean = new MealBean();
            mealBean.setEnableCancel(false);
            mealBean.setTime("晚");
            TrainMansBean[] trainMansBeans = gson.fromJson(trainMans, TrainMansBean[].class);
            List<TrainMansBean> asList = Arrays.asList(trainMansBeans);
            mealBean.setTotal(asList.size()+"");
            mealBean.setTrainMansList(asList);
            mealBeanList.add(mealBean);
        }
        for (int i = 0; i < xiao; i++) {
            MealBean mealBean = new MealBean();
            mealBean.setEnableCancel(false);
            mealBean.setTime("宵");
            TrainMansBean[] trainMansBeans = gson.fromJson(trainMans, TrainMansBean[].class);
            List<TrainMansBean> asList = Arrays.asList(trainMansBeans);
            mealBean.setTotal(asList.size()+"");
            mealBean.setTrainMansList(asList);
            mealBeanList.add(mealBean);
        }

        // The generated rows go into the adapter in one call, after all four loops.
        trainMealLvAdapter.addAll(mealBeanList);
        // Cancel removes the row at that position from the adapter only; mealBeanList is left as
        // it is.
        trainMealLvAdapter.setListener(new TrainMealLvAdapter.OnCancelListener() {
            @Override
            public void onCancel(int position) {
                trainMealLvAdapter.remove(position);
            }
        });

        smrG_lv_mealReport.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (!chooseType){
                    Toast.makeText(ServeMealsReportGActivity.this,"请确认人员及成分",Toast.LENGTH_SHORT).show();
                }
                MealBean mealBean = (MealBean) trainMealLvAdapter.getItem(position);
                DialogUtils.getPersonDialog(ServeMealsReportGActivity.this, mealBean,false,
                        new DialogUtils.OnChoosePersonClick() {
                            @Override
                            public void enSure(MealBean mealBean) {
                                // Rows at or beyond mealBeanList.size() were added by hand and
                                // stay cancelable; with 4 generated rows, editing position 4 keeps
                                // cancel on while position 2 keeps it off.
                                mealBean.setEnableCancel(position >= mealBeanList.size() ? true : false);
                                // The edited meal replaces the row in the adapter, which is what
                                // the upload serializes.
                                trainMealLvAdapter.setItem(position,mealBean);
                                Log.i("wsd--","position--"+position+"ensure-list-"+new Gson().toJson(mealBeanList));
                            }
                        }).show();
            }
        });
    }

    /**
     * Fetches the train numbers for teamId into trainList, which feeds both train pickers. A
     * result other than "0000" leaves trainList null, so the start picker does nothing. Failure
     * offers closing the screen or retrying, as loadReportMsg does, with the same web-model check
     * for the SubmitReceiver.
     */
    public void getTrainNum() {
        try {
            String sm = sharePrefBaseData.getWebModel();
            if (sm != null) {
                if (sm.equals("3") || sm.equals("6") || sm.equals("7")) {
                    submitReciver = new SubmitReceiver(407, this);
                } else {
                    submitReciver = null;
                }
                GetCheCiOfTeamAsync task = new GetCheCiOfTeamAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String data) {
                        try {
                            if (!TextUtils.isEmpty(data)) {
                                TrainNumBean getReportedBaseMsgBean = (TrainNumBean) new com.google.gson.Gson().fromJson(data, TrainNumBean.class);
                                String flag = getReportedBaseMsgBean.getResult();
                                if (!TextUtils.isEmpty(flag) && flag.equals("0000")) {
                                    trainList = getReportedBaseMsgBean.getList();

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus data) {
                        try {
                            String ex = "";
                            if (data != null) {
                                ex = data.getResult() + ":"
                                        + data.getError();
                                CommonUtil.showDialog(ServeMealsReportGActivity.this, ex, false,
                                        "关闭", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                ServeMealsReportGActivity.this.finish();
                                                dialogInterface.dismiss();
                                            }
                                        },
                                        "重试", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                getTrainNum();
                                                dialogInterface.dismiss();
                                            }
                                        }, "提示");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 407);
                task.setParam(teamId);
                task.execute("正在获取车次列表信息，请稍等···");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Creates gson and the uploader, binds the views, and reads team, group, start time and lfTag
     * from the launching intent; btn_main_menu is hidden on this screen.
     */
    private void initView() {
        gson = new Gson();
        postImg = new PostImgHttp(thisContext);
        btn_main_menu.setVisibility(View.GONE);
        smrG_iv_trainLader = (ImageView) findViewById(R.id.smrG_iv_trainLader);
        smrG_lv_mealReport = (ListView) findViewById(R.id.smrG_lv_mealReport);
        smrG_tv_chooseStartTrain = (TextView) findViewById(R.id.smrG_tv_chooseStartTrain);
        smrG_tv_chooseEndTrain = (TextView) findViewById(R.id.smrG_tv_chooseEndTrain);
        smrG_tv_chooseStartTime = (TextView) findViewById(R.id.smrG_tv_chooseStartTime);
        smrG_tv_chooseEndTime = (TextView) findViewById(R.id.smrG_tv_chooseEndTime);
        smrG_tv_team = (TextView) findViewById(R.id.smrG_tv_team);
        smrG_tv_group = (TextView) findViewById(R.id.smrG_tv_group);
        smrG_tv_trainMan = (TextView) findViewById(R.id.smrG_tv_trainMan);
        smrg_et_receipts = (EditText) findViewById(R.id.smrg_et_receipts);
        smrg_et_good = (EditText) findViewById(R.id.smrg_et_good);
        smrg_et_canliao = (EditText) findViewById(R.id.smrg_et_canliao);
        smrg_et_fanhe = (EditText) findViewById(R.id.smrg_et_fanhe);

        smrG_rl_train = (RelativeLayout) findViewById(R.id.smrG_rl_train);
        smrG_rl_train.requestFocus();
        smrG_rl_train.setFocusable(true);
        smrG_rl_train.setFocusableInTouchMode(true);

        Intent intent = getIntent();
        // A missing extra leaves its field null, and string concatenation then shows "null" after
        // the header prefix.
        teamId = intent.getStringExtra("teamId");
        teamName = intent.getStringExtra("teamName");
        groupId = intent.getStringExtra("groupId");
        groupName = intent.getStringExtra("groupName");
        startTime = intent.getStringExtra("startTime");
        smrG_tv_chooseStartTime.setText(startTime);
        smrG_tv_team.setText("车队：" + teamName);
        smrG_tv_group.setText("班组：" + groupName);
        lfTag = intent.getIntExtra("lfTag", 0);
    }
}
