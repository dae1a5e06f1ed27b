/*
 * Drives the screen for returning service supplies from a high-speed train. The user picks a
 * receipt date and train and queries the server for the matching issue record. They then fill in
 * the return details, collect two signatures and submit. Each signature comes back from
 * SignSaveActivity as a local image path; onActivityResult records the signer in personType and
 * posts message 210, and the handler uploads the file and updates that signer's row on 202 or 201.
 * Shared fields carry state between steps: msgId from the query and the uploaded signature paths
 * are read later by submitAsyc.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.talnolia.toa.trainoffice2.adapter.DialogTrainArrayAdapter;
import com.talnolia.toa.trainoffice2.async.GetBeiPinReceiveAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.SubmitBeiPinBackAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.lvfu.TrainNumBean;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.DateUtil;
import com.talnolia.toa.trainoffice2.utils.DialogUtils;
import com.talnolia.toa.trainoffice2.utils.FileUtil;
import com.talnolia.toa.trainoffice2.utils.PostImgHttp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fields used here but not declared here, such as mHandler, sharePrefBaseData, submitReciver,
 * downLoadImgPath, dateStr and trainNums, come from BaseActivity along with helpers like
 * showDialog and isStrNotEmpty.
 */
public class GaoTieBeiPinBackActivity extends BaseActivity {

    /**
     * Receipt-side inputs: start_date and start_checi are the query keys, and chexin, bianzu and
     * start_num are filled from the record the query returns.
     */
    TextView start_date, start_checi;
    TextView chexin, bianzu, start_num;
    /**
     * Return-side inputs, preset in initView to today and to the current train from shared
     * preferences.
     */
    TextView end_date, end_checi;
    EditText back_num, beizhu, person_name;
    LinearLayout ll_1, ll_2;
    /**
     * Trimmed snapshots of the form. click_search fills the start pair, and submitBtn fills the
     * rest just before submitAsyc reads them.
     */
    String start_date_str = "", start_checi_str = "";
    String end_date_str = "", end_checi_str = "";
    String back_num_str = "", beizhu_str = "", person_name_str = "";
    /**
     * Holds the msgid of the record found by the last successful query. Every "0000" reply first
     * resets it to empty, so a submit after an empty result sends an empty id.
     */
    String msgId = "";
    /**
     * Per-signer status label and preview image, switched between signed and unsigned by the 202
     * handler and the cancel branch of the 201 dialog.
     */
    TextView signState_chezhang, signState_person;
    ImageView iv_sign_person, iv_sign_chezhang;
    /**
     * fillPath_lcz and fillPath_person hold each signer's local image path. fillPath is the one
     * currently being uploaded; it is copied from one of them in onActivityResult and read by
     * message 210.
     */
    String fillPath_lcz = "", fillPath = "", fillPath_person = "";
    /**
     * Server-side paths of the uploaded signatures. They are set only on a 202 with a non-empty
     * DownToken and cleared when the user cancels the retry dialog; submitBtn decides whether
     * signing is complete from whether they are empty.
     */
    String fillPath_submit_lcz = "", fillPath_submit_person = "";
    /**
     * Built in initView. Its SendFileThread reports back by posting the success and failure codes
     * it is given to mHandler.
     */
    PostImgHttp postImg;
    /**
     * Matches the request code of the signature activity (0 captain, 1 issuer), so the upload
     * result handlers know which row to update.
     */
    private int personType = 0; //当前签字人类型，0:车长，1：发放人
    /**
     * Train numbers copied out of trainList; this is the full list behind the receipt-train
     * dialog, and setTrainWheel rebuilds it on every call.
     */
    List<String> listCheCi = new ArrayList<>();


    // 列车车次
    private List<TrainNumBean.ListBean> trainList;
    /**
     * Filtered subset shown while the receipt-train search box has text. It is cleared and
     * refilled on every text change.
     */
    private List<String> showList = new ArrayList<>();

    // 同轴查询车次
    List<String> trainList_tc = new ArrayList<>();
    /**
     * Same roles as listCheCi and showList, but for the dialog that writes end_checi.
     */
    private List<String> showList_tc = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_gao_tie_bei_pin_back);
        super.onCreate(savedInstanceState,"高铁服务备品归还");

        // Both run after the base onCreate. The handler must exist before any signature result
        // arrives, because onActivityResult posts to mHandler.
        initView();
        initHandler();
        // 同轴车次查询
        initTrainStationsData();
    }

    /**
     * Any exception here is only printed, so views bound after the failing line stay null and
     * later clicks can fail inside their own try blocks.
     */
    private void initView() {
        try {
            btn_main_menu.setVisibility(View.GONE);
            start_date = (TextView) findViewById(R.id.start_date);
            start_checi = (TextView) findViewById(R.id.start_checi);
            chexin = (TextView) findViewById(R.id.chexin);
            bianzu = (TextView) findViewById(R.id.bianzu);
            start_num = (TextView) findViewById(R.id.start_num);
            end_date = (TextView) findViewById(R.id.end_date);
            end_checi = (TextView) findViewById(R.id.end_checi);
            back_num = (EditText) findViewById(R.id.back_num);
            beizhu = (EditText) findViewById(R.id.beizhu);

            person_name = (EditText) findViewById(R.id.person_name);

            ll_1 = (LinearLayout) findViewById(R.id.ll_1);
            ll_2 = (LinearLayout) findViewById(R.id.ll_2);

            // The record section stays hidden until a query in click_search returns a record.
            ll_1.setVisibility(View.GONE);
            // ll_2 is toggled together with ll_1 everywhere, so the two sections always share
            // visibility.
            ll_2.setVisibility(View.GONE);

            signState_chezhang = (TextView) this.findViewById(R.id.signState_chezhang);
            signState_person = (TextView) this.findViewById(R.id.signState_person);

            iv_sign_person = (ImageView) this.findViewById(R.id.iv_sign_person);
            iv_sign_chezhang = (ImageView) this.findViewById(R.id.iv_sign_chezhang);

            // Created once per activity, so every signature upload reuses this uploader.
            postImg = new PostImgHttp(thisContext);

            // This is only a default. submitBtn re-reads the text, so a date picked later in
            // end_date wins.
            end_date.setText(DateUtil.getToday());
            end_checi.setText(sharePrefBaseData.getCurrentTrain());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the signature-upload state machine on the main thread. Message 210 starts an upload of
     * fillPath, 202 handles success, and 201 offers a retry. The uploader is given 202 and 201 as
     * its result codes, so its outcome always comes back through here.
     */
    private void initHandler() {
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    switch (msg.what) {
                        case 202:
                            //上传完成
                            try {
                                dismessProgress();
                                // DownToken is the server path of the uploaded file. It is trimmed
                                // and kept in downLoadImgPath before being copied to the signer's
                                // submit field.
                                downLoadImgPath = msg.getData().getString("DownToken").trim();
                                // An empty token is treated as a failed upload: the else branch
                                // posts 201 so the retry dialog appears instead of marking the row
                                // signed.
                                if (downLoadImgPath != null && downLoadImgPath.length() > 0) {
                                    Toast.makeText(
                                            GaoTieBeiPinBackActivity.this,
                                            "多媒体上传成功",
                                            Toast.LENGTH_SHORT).show();
                                    Log.e(tag, "多媒体上传成功：:imgUrl:" + downLoadImgPath);

                                    // personType is still the value set by the onActivityResult
                                    // that started this upload. If a second signature began before
                                    // this reply, the reply would be credited to the newer signer.
                                    switch (personType) {
                                        case 0:
                                            //车长签字图片白条显示
                                            iv_sign_chezhang.setVisibility(View.VISIBLE);
                                            // The preview loads the local file rather than the
                                            // server copy, so it appears without another network
                                            // request.
                                            Glide.with(GaoTieBeiPinBackActivity.this).load(fillPath_lcz)
                                                    .into(iv_sign_chezhang);
                                            // 修改签收后文本显示
                                            signState_chezhang.setText("已签字");
                                            signState_chezhang.setTextColor(Color.rgb(23, 204, 78));

                                            // This is the only place the captain's submit path is
                                            // set, and it is what submitAsyc sends as the
                                            // captain's signature.
                                            fillPath_submit_lcz = downLoadImgPath;
                                            break;

                                        case 1:
                                            //发放人签字图片白条显示
                                            iv_sign_person.setVisibility(View.VISIBLE);
                                            Glide.with(GaoTieBeiPinBackActivity.this).load(fillPath_person)
                                                    .into(iv_sign_person);

                                            // 改变签收状态
                                            signState_person.setText("已签字");
                                            signState_person.setTextColor(Color.rgb(23, 204, 78));

                                            // Same as the captain branch: only a successful upload
                                            // makes the issuer count as signed for submitBtn.
                                            fillPath_submit_person = downLoadImgPath;
                                            break;
                                    }
                                } else {
                                    //上传失败
                                    mHandler.sendEmptyMessage(201);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;

                        // Reached when the uploader reports failure or when 202 gets an empty
                        // token. The progress is dismissed first so the dialog is not hidden
                        // behind it.
                        case 201:
                            try {
                                //重试
                                dismessProgress();
                                CommonUtil.showDialog(GaoTieBeiPinBackActivity.this,
                                        "发送失败，是否重新发送···",
                                        false,
                                        "取消",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Cancel deletes the local file and resets that
                                                // signer's row to unsigned, and clears that signer's
                                                // fillPath_submit_* path.
                                                switch (personType) {
                                                    case 0:
                                                        if (!TextUtils.isEmpty(fillPath_lcz)) {
                                                            //删除保存的图片
                                                            FileUtil.deleteFile(fillPath_lcz);
                                                        }
                                                        //车长
                                                        fillPath_lcz = "";
                                                        fillPath_submit_lcz = "";
                                                        iv_sign_chezhang.setVisibility(View.GONE);
                                                        //改变签收状态
                                                        signState_chezhang.setText("未签字");
                                                        signState_chezhang.setTextColor(Color.parseColor("#fc6767"));
                                                        break;
                                                    case 1:
                                                        if (!TextUtils.isEmpty(fillPath_person)) {
                                                            //删除保存的图片
                                                            FileUtil.deleteFile(fillPath_person);
                                                        }
                                                        //发放人
                                                        fillPath_person = "";
                                                        fillPath_submit_person = "";
                                                        iv_sign_person.setVisibility(View.GONE);
                                                        //改变签收状态
                                                        signState_person.setText("未签字");
                                                        signState_person.setTextColor(Color.parseColor("#fc6767"));
                                                        break;
                                                }
                                                dialog.dismiss();

                                            }
                                        },
                                        "重试",
                                        new DialogInterface.OnClickListener() {
                                            // Retry posts 210 again, and fillPath is unchanged, so
                                            // the same local file is sent again for the same
                                            // signer.
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                //重新发送
                                                mHandler.sendEmptyMessage(210);
                                                dialog.dismiss();

                                            }
                                        },
                                        "提示"
                                );
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        // Starts or restarts an upload of whatever fillPath holds. The progress
                        // shown here is dismissed by the 202 or 201 branch.
                        case 210:
                            //开始上传
                            showProgress("开始上传多媒体文件···");
                            // Dept, bureau, employee and server URL are read from shared
                            // preferences on every upload, so changed settings apply to the next
                            // attempt.
                            postImg.SendFileThread(
                                    fillPath,
                                    1,
                                    mHandler,
                                    sharePrefBaseData.getDeptCode(),
                                    sharePrefBaseData.getBureauCode(),
                                    sharePrefBaseData.getCurrentEmployee(),
                                    sharePrefBaseData.getServerUrl(),
                                    202,
                                    201,
                                    "HouQing"
                            );
                        default:
                            break;

                    }
                } catch (
                        Exception e) {
                    e.printStackTrace();
                }
                // Returning false lets the Handler's own handleMessage run as well, which does
                // nothing for a Handler built only from a callback.
                return false;
            }
        });
    }

    /**
     * Opens a date picker seeded with the current receipt date, or today's date when the field is
     * empty. The chosen date goes into start_date, where click_search reads it.
     */
    public void click_date(View view) {
        try {
            String dateStr = start_date.getText().toString();
            DateUtil.showDate(this,
                    TextUtils.isEmpty(dateStr) ? DateUtil.getStringDate(new Date()) : dateStr,
                    new DateUtil.DateClick() {
                        @Override
                        public void dateClick(DatePicker view, String dateStr) {
                            start_date.setText(dateStr);
                            // Also stores the picked date in the activity's dateStr field; this
                            // class only reads start_date itself.
                            GaoTieBeiPinBackActivity.this.dateStr = dateStr;
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Validates the receipt date and train, then runs GetBeiPinReceiveAsync to fetch the issue
     * record. When the stored web model is null, nothing is sent and no message is shown.
     */
    public void click_search(View view) {
        try {
            start_date_str = start_date.getText().toString().trim();
            start_checi_str = start_checi.getText().toString().trim();
            // Checks run in order and stop at the first missing value, so a missing date is
            // reported before a missing train.
            if (!isStrNotEmpty(start_date_str)) {
                showDialog("请选择领取日期");
                return;
            }
            if (!isStrNotEmpty(start_checi_str)) {
                showDialog("请选择领取车次");
                return;
            }

            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                // Web models 3, 6 and 7 get a SubmitReceiver with code 406 passed to the task; any
                // other model passes null for it.
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    //需要记录流水号
                    submitReciver = new SubmitReceiver(406, this);
                } else {
                    submitReciver = null;
                }

                GetBeiPinReceiveAsync asyncQurey = new GetBeiPinReceiveAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        try {
                            if (result != null && result.length() > 0) {
                                //成功
                                JSONObject jo_res = new JSONObject(result);
                                // A reply without "result" defaults to "407", which fails the
                                // "0000" check. Such replies, and any other non-"0000" result,
                                // leave the screen unchanged without a message.
                                String strResult = jo_res.optString("result", "407");
                                if (strResult != null && strResult.equals("0000")) {
                                    msgId = "";
                                    JSONArray ja_list = jo_res.optJSONArray("list");
                                    // For example, a list of three records shows both sections and
                                    // fills them from index 2. A missing or empty list hides them
                                    // and leaves msgId empty.
                                    int visibility = ja_list != null && ja_list.length() > 0 ? View.VISIBLE : View.GONE;
                                    ll_1.setVisibility(visibility);
                                    ll_2.setVisibility(visibility);

                                    if (visibility == View.VISIBLE) {
                                        // Only the last entry of "list" is used, and its msgid is
                                        // kept for the later submit. An empty list hides the
                                        // sections and leaves msgId empty.
                                        JSONObject jo_data = ja_list.getJSONObject(ja_list.length() - 1);
                                        msgId = jo_data.optString("msgid");
                                        chexin.setText(jo_data.optString("trainTeamName"));
                                        bianzu.setText(jo_data.optString("BianZu"));
                                        start_num.setText(jo_data.optString("GiveNumber"));
                                        // Pre-fills the return count with the issued count, so by
                                        // default the return equals what was handed out; the user
                                        // can still edit it.
                                        back_num.setText(jo_data.optString("GiveNumber"));
                                    }
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus resultStatus) {
                        try {
                            // Shows the task's result and error joined by a colon. Retry calls
                            // click_search(null), which re-reads and re-validates the fields
                            // rather than reusing the old values.
                            CommonUtil.showDialog(GaoTieBeiPinBackActivity.this,
                                    resultStatus.getResult() + ":" + resultStatus.getError(),
                                    false,
                                    "关闭",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    },
                                    "重试",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            click_search(null);
                                            dialog.dismiss();
                                        }
                                    },
                                    "提示");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 406);
                //加载参数
                asyncQurey.setParam(start_date_str, start_checi_str);
                // The parameters are set just above, before execute, so the task runs with the
                // trimmed date and train taken at the start of this call.
                asyncQurey.execute("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Snapshots the return form, checks the required fields in order, then applies the signature
     * rule. Remarks are optional. The snapshot fields it sets are exactly what submitAsyc sends.
     */
    public void submitBtn(View view) {
        end_date_str = end_date.getText().toString().trim();
        end_checi_str = end_checi.getText().toString().trim();
        back_num_str = back_num.getText().toString().trim();
        beizhu_str = beizhu.getText().toString().trim();
        person_name_str = person_name.getText().toString().trim();

        try {
            if (!isStrNotEmpty(end_date_str)) {
                showDialog("请选择终到日期");
                return;
            }
            if (!isStrNotEmpty(end_checi_str)) {
                showDialog("请选择终到车次");
                return;
            }

            if (!isStrNotEmpty(back_num_str)) {
                showDialog("请填写归还数");
                return;
            }

            if (!isStrNotEmpty(person_name_str)) {
                showDialog("请填写归还人姓名");
                return;
            }
            // For example: with no signature uploaded, a confirm dialog lets the user submit
            // unsigned; with both uploaded, the form submits at once; with only one uploaded,
            // submission is refused.
            if (TextUtils.isEmpty(fillPath_submit_lcz) && TextUtils.isEmpty(fillPath_submit_person)) {
                CommonUtil.showDialog(
                        this,
                        "列车长与发放人均未签字，是否仍然提交",
                        false,
                        "关闭",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        },
                        "提交",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                submitAsyc();
                            }
                        },
                        "提示"
                );
            } else if (!TextUtils.isEmpty(fillPath_submit_person) && !TextUtils.isEmpty(fillPath_submit_lcz)) {
                // Both signatures uploaded, so the form is submitted without asking.
                submitAsyc();
            } else {
                // Exactly one signer has an uploaded signature, which this rule does not allow.
                showDialog("列车长与发放人需同时签字");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the return record with SubmitBeiPinBackAsync, using the same web-model receiver choice
     * as click_search. Only a "0000" reply closes the page through showDialogFinish. Other results
     * are ignored without a message.
     */
    private void submitAsyc() {
        try {
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    //需要记录流水号
                    submitReciver = new SubmitReceiver(406, this);
                } else {
                    submitReciver = null;
                }

                SubmitBeiPinBackAsync asyncSubmit = new SubmitBeiPinBackAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        try {
                            if (result != null && result.length() > 0) {
                                JSONObject jo_res = new JSONObject(result);
                                String strResult = jo_res.optString("result", "407");
                                if (strResult != null && strResult.equals("0000")) {
                                    showDialogFinish("提交成功，本页面即将关闭");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus resultStatus) {
                        try {
                            CommonUtil.showDialog(GaoTieBeiPinBackActivity.this,
                                    resultStatus.getResult() + ":" + resultStatus.getError(),
                                    false,
                                    "关闭",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    },
                                    "重试",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Retry re-enters submitBtn rather than calling
                                            // submitAsyc directly, so the fields and the signature
                                            // rule are checked again with the current screen
                                            // values.
                                            submitBtn(null);
                                            dialog.dismiss();
                                        }
                                    },
                                    "提示");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 406);
                //加载参数
                asyncSubmit.setParam(
                        msgId,
                        end_date_str,
                        end_checi_str,
                        back_num_str,
                        beizhu_str,
                        fillPath_submit_lcz,
                        person_name_str,
                        fillPath_submit_person);
                // The parameters passed above, in order, are msgId, end date, end train, return
                // count, remarks, captain signature path, returner name and issuer signature path.
                asyncSubmit.execute("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses the cached trainList when it has entries; otherwise it fetches the list through
     * getTrain, which opens the same dialog once data arrives.
     */
    public void give_checi(View view) {
        try {
            if (this.trainList != null && this.trainList.size() != 0) {
                setTrainWheel();
            } else {
                getTrain();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Refills listCheCi from trainList so the dialog reflects the latest fetched list, then shows
     * it.
     */
    private void setTrainWheel() {
        try {
            listCheCi.clear();
            for (TrainNumBean.ListBean listBean : this.trainList) {
                listCheCi.add(listBean.getTrain());
            }
            showCheciDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the team's train list, using the current employee's team code as teamid, and parses
     * the reply with fastjson into TrainNumBean.
     */
    private void getTrain() {

        Map<String, String> list = new HashMap<>();
        list.put("flag", "flag_train_getteamlist");
        list.put("teamid", sharePrefBaseData.getCurrentEmployeeTeamCode());
        CommonUtil.http(1, this, list, "正在获取车次信息，请稍后",
                new CommonUtil.OnHttpCallBack() {
                    @Override
                    public void success(String value) {
                        TrainNumBean trainNumBean = JSON.parseObject(value, TrainNumBean.class);
                        String str_result = trainNumBean.getResult();

                        // Only a "0000" result is used. Any other result leaves trainList
                        // unchanged and opens no dialog.
                        if (!TextUtils.isEmpty(str_result) && str_result.equals("0000")) {

                            trainList = trainNumBean.getList();
                            // An empty or missing list opens no dialog and leaves trainList empty
                            // or null, so the next give_checi tap fetches again.
                            if (trainList == null || trainList.size() == 0) return;

                            setTrainWheel();

                        }
                    }

                    @Override
                    public void failure(String value) {
                        // Retry calls getTrain again and shows the same progress text as the first
                        // attempt.
                        CommonUtil.showDialog(
                                GaoTieBeiPinBackActivity.this,
                                value,
                                false,
                                "关闭",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                },
                                "重试",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        getTrain();
                                        dialog.dismiss();
                                    }
                                },
                                "提示");
                    }
                });
    }

    //签字
    public void click_sign(View view) {
        // Request code 1 marks the issuer's signature; onActivityResult maps it to personType 1.
        try {
            Intent intent2 = new Intent(this, SignSaveActivity.class);
            this.startActivityForResult(intent2, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Request code 0 marks the captain's signature; onActivityResult maps it to personType 0.
     */
    public void click_sign_chezhang(View view) {
        try {
            Intent intent2 = new Intent(this, SignSaveActivity.class);
            this.startActivityForResult(intent2, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only RESULT_OK continues. The signer's previous local image is deleted and replaced by the
     * new path, which is copied into fillPath with personType set, and message 210 then starts the
     * upload. The signer's earlier server path stays in place until the new upload succeeds or the
     * user cancels the retry.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (data != null) {
                switch (requestCode) {
                    case 0:
                        if (!TextUtils.isEmpty(fillPath_lcz)) {
                            //删除保存的图片
                            FileUtil.deleteFile(fillPath_lcz);
                        }
                        //车长
                        fillPath_lcz = data.getStringExtra("fillPath");
                        // Clears the last upload result so a stale token cannot be taken for this
                        // new image.
                        downLoadImgPath = "";
                        fillPath = fillPath_lcz;
                        personType = 0;
                        break;
                    case 1:
                        if (!TextUtils.isEmpty(fillPath_person)) {
                            //删除保存的图片
                            FileUtil.deleteFile(fillPath_person);
                        }
                        //发放人
                        fillPath_person = data.getStringExtra("fillPath");
                        downLoadImgPath = "";
                        fillPath = fillPath_person;
                        personType = 1;
                        break;
                }
            }

            //开始上传文件
            mHandler.sendEmptyMessage(210);
        }
    }

    /**
     * Date picker for the return date. It writes only end_date, which submitBtn reads when the
     * form is submitted.
     */
    public void end_date(View view) {
        try {
            String dateStr = end_date.getText().toString();
            DateUtil.showDate(this,
                    TextUtils.isEmpty(dateStr) ? DateUtil.getStringDate(new Date()) : dateStr,
                    new DateUtil.DateClick() {
                        @Override
                        public void dateClick(DatePicker view, String dateStr) {
                            end_date.setText(dateStr);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Lists the entries of trainNums and writes the chosen one to end_checi. When trainNums is
     * null or empty, the tap does nothing.
     */
    public void click_end_checi(View view) {
        try {
            if (trainNums != null && trainNums.length > 0) {
                DialogUtils.showListDialog(GaoTieBeiPinBackActivity.this, Arrays.asList(trainNums),
                        new DialogUtils.OnListDialogClick() {
                            @Override
                            public void itemClick(int position, String value) {
                                end_checi.setText(value);
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 展示车次
    private void showCheciDialog() {
        // Builds a new dialog on every call. The adapter starts on listCheCi, and a chosen item is
        // written to start_checi before the dialog closes.
        try {
            View view = LayoutInflater.from(this).inflate(R.layout.train_num_dialog,null);
            AlertDialog checi_dialog = new AlertDialog.Builder(this)
                    .setTitle("请选择车次")
                    .setView(view)
                    .create();
            EditText search = view.findViewById(R.id.search);
            // 清空按钮
            ImageView imgClear = (ImageView) view.findViewById(R.id.qingkong_btn);
            imgClear.setVisibility(View.GONE);
            ListView train_list = view.findViewById(R.id.train_list);
            DialogTrainArrayAdapter adapter = new DialogTrainArrayAdapter(listCheCi,this);
            train_list.setAdapter(adapter);

            // 选择车次
            train_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes the adapter's current list, which may be the filtered
                    // showList, so the value written matches the row the user saw.
                    List<String> list = adapter.getList();
                    if (list != null && list.size() > 0){
                        start_checi.setText(list.get(position));
                    }
                    checi_dialog.dismiss();
                }
            });
            search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                // Filtering is a substring match of the upper-cased query against each entry. The
                // entries are not case-folded, so lowercase letters inside entries never match.
                @Override
                public void afterTextChanged(Editable s) {
                    // 搜索车次
                    showList.clear();
                    String search_str = s.toString();
                    if (isStrNotEmpty(search_str)){
                        imgClear.setVisibility(View.VISIBLE);
                        for (int i = 0; i < listCheCi.size(); i++) {
                            // For example, typing "g12" searches for "G12": "G123" and "G1234" are
                            // kept and "D12" is dropped.
                            int index = listCheCi.get(i).indexOf(search_str.toUpperCase());
                            if (index != -1) showList.add(listCheCi.get(i));
                        }
                        adapter.setList(showList);
                    }else {
                        imgClear.setVisibility(View.GONE);
                        // Empty search text restores the full list and hides the clear button.
                        adapter.setList(listCheCi);
                    }
                }
            });
            // 清空搜索内容
            imgClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the text already fires afterTextChanged with an empty string, which
                    // resets the list and the button; the setList that follows repeats the list
                    // reset.
                    search.setText("");
                    adapter.setList(listCheCi);
                }
            });
            checi_dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 同轴车次展示
    private void showCheciDialogTC() {
        // Same dialog as showCheciDialog, but backed by trainList_tc and showList_tc, and it
        // writes the chosen train to end_checi.
        try {
            View view = LayoutInflater.from(this).inflate(R.layout.train_num_dialog,null);
            AlertDialog checi_dialog = new AlertDialog.Builder(this)
                    .setTitle("请选择车次")
                    .setView(view)
                    .create();
            EditText search = view.findViewById(R.id.search);
            // 清空按钮
            ImageView img_clear = view.findViewById(R.id.qingkong_btn);
            img_clear.setVisibility(View.GONE);
            ListView train_list = view.findViewById(R.id.train_list);
            DialogTrainArrayAdapter adapter = new DialogTrainArrayAdapter(trainList_tc,this);
            train_list.setAdapter(adapter);

            // 选择车次
            train_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // As in the receipt dialog, position refers to whichever list the adapter
                    // currently shows, filtered or full.
                    List<String> list = adapter.getList();
                    if (list != null && list.size() > 0){
                        end_checi.setText(list.get(position));
                    }
                    checi_dialog.dismiss();
                }
            });
            search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // 搜索车次
                    showList_tc.clear();
                    String search_str = s.toString();
                    if (isStrNotEmpty(search_str)){
                        img_clear.setVisibility(View.VISIBLE);
                        for (int i = 0; i < trainList_tc.size(); i++) {
                            // Uses the same upper-cased substring match as the receipt-train
                            // search, applied to trainList_tc.
                            int index = trainList_tc.get(i).indexOf(search_str.toUpperCase());
                            if (index != -1) showList_tc.add(trainList_tc.get(i));
                        }
                        adapter.setList(showList_tc);
                    }else {
                        img_clear.setVisibility(View.GONE);
                        adapter.setList(trainList_tc);
                    }
                }
            });
            // 清空搜索内容
            img_clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    search.setText("");
                    adapter.setList(trainList_tc);
                }
            });
            checi_dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
