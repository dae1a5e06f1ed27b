/*
 * Runs a form screen that collects a departure date and train number, lets the user fetch and pick
 * a car type, a route and a video group for that train, and submits them with a count, a name, a
 * remark and two signature images. Each lookup goes through an async task with a ResultListener,
 * whose success callback parses JSON and acts only on a result of "0000". Signatures come back
 * from SignSaveActivity as local files and are uploaded through a Handler message cycle. The
 * server paths that the upload returns are what submission sends. Route and group choices depend
 * on a prior search, which fills the shared route list and the parallel name and code arrays.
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

import com.bumptech.glide.Glide;
import com.talnolia.toa.trainoffice2.adapter.DialogTrainArrayAdapter;
import com.talnolia.toa.trainoffice2.async.GaoTieBeiPinReceiveAsync;
import com.talnolia.toa.trainoffice2.async.GetCheXinAndBiaoZhunZuAsync;
import com.talnolia.toa.trainoffice2.async.GetCheXinAsync;
import com.talnolia.toa.trainoffice2.async.GetVideoBianZuAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.VideoBianZuEntivity;
import com.talnolia.toa.trainoffice2.entity.XianLuEntivity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.DateUtil;
import com.talnolia.toa.trainoffice2.utils.DialogUtils;
import com.talnolia.toa.trainoffice2.utils.FileUtil;
import com.talnolia.toa.trainoffice2.utils.PostImgHttp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps the form state in fields that the click handlers, the async callbacks and the upload
 * Handler all read and write. The order in which the user taps search, route and group therefore
 * decides which arrays are current.
 */
public class GaoTieBeiPinGiveActivity extends BaseActivity {
    /**
     * Local file of the signature captured with request code 0. It is deleted before a new capture
     * replaces it, or when a failed upload is cancelled.
     */
    private String fillPath_lcz = "";
    /**
     * File that the next 210 upload message sends; it is set to one of the two local signature
     * paths just before the upload starts.
     */
    private String fillPath = "";
    /**
     * Local file of the signature captured with request code 1, with the same
     * delete-before-replace rule as fillPath_lcz.
     */
    private String fillPath_person = "";
    /**
     * Server path returned by a successful upload of the request-code-0 signature; while it is
     * empty, that signature counts as missing at submit time.
     */
    private String fillPath_submit_lcz = "";
    /**
     * Server path returned by a successful upload of the request-code-1 signature; while it is
     * empty, that signature counts as missing at submit time.
     */
    private String fillPath_submit_person = "";
    private String chexingCode = "";
    /**
     * Selects which signer a 202 or 201 result applies to: 0 for the request-code-0 capture and 1
     * for the request-code-1 capture. It is set in onActivityResult before the upload starts.
     */
    private int personType = 0;

    TextView shifa_date;

    TextView shifa_checi;
    TextView chexing, xianlu;
    EditText chedi_num;
    TextView bianzu;
    TextView get_num;
    EditText beizhu;
    EditText person_name;
    TextView signState_person;
    TextView signState_chezhang;
    ImageView iv_sign_person;
    ImageView iv_sign_chezhang;
    /**
     * Parallel arrays of route names and codes filled from the search reply; index i of one
     * belongs with index i of the other.
     */
    String[] trainWayNames, trainWayCodes;
    /**
     * Code of the chosen route, set together with the route text in showXianLuDialog and matched
     * against list entries when a video group is chosen.
     */
    String trainWayCode;
    private String bianzuCode = "";
    /**
     * Parallel names and codes for the group picker, refilled either by bianzu_click or by
     * choose_bz_Btn.
     */
    String[] bianzuNames, bianzuCodes;
    String[] chexingNames, chexingCodes;
    /**
     * Per-group counts parallel to bianzuNames, filled only by choose_bz_Btn and copied into
     * get_num on selection.
     */
    String[] numbers;

    /**
     * Trimmed snapshots of the form fields, refreshed by submitBtn (and partly by the search and
     * picker handlers) and then passed to the submit task.
     */
    private String shifa_date_str = "", shifa_checi_str = "", chexing_str = "", chedi_num_str = "",
            bianzu_str = "", get_num_str = "", beizu_str = "", person_name_str = "", xianlu_str = "";
    /**
     * Raw group list from the last successful bianzu_click reply.
     */
    JSONArray array;
    LinearLayout ll_1, ll_bt;
    PostImgHttp postImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base call, which also receives the screen title.
        setContentView(R.layout.activity_gao_tie_bei_pin_give);
        super.onCreate(savedInstanceState, "高铁服务备品发放");
        initView();
        initHandler();
        initTrainStationsData();
    }

    private void initView() {
        try {
            btn_main_menu.setVisibility(View.GONE);
            shifa_date = (TextView) findViewById(R.id.shifa_date);
            // Defaults the date to today, so a search can run without opening the date picker.
            shifa_date.setText(DateUtil.getToday());
            shifa_checi = (TextView) findViewById(R.id.shifa_checi);
            chexing = (TextView) findViewById(R.id.chexing);
            chedi_num = (EditText) findViewById(R.id.chedi_num);
            bianzu = (TextView) findViewById(R.id.bianzu);
            get_num = (TextView) findViewById(R.id.get_num);
            beizhu = (EditText) findViewById(R.id.beizhu);
            person_name = (EditText) findViewById(R.id.person_name);
            signState_person = (TextView) findViewById(R.id.signState_person);
            signState_chezhang = (TextView) findViewById(R.id.signState_chezhang);
            iv_sign_person = (ImageView) findViewById(R.id.iv_sign_person);
            iv_sign_chezhang = (ImageView) findViewById(R.id.iv_sign_chezhang);
            xianlu = (TextView) findViewById(R.id.xianlu);
            ll_1 = (LinearLayout) findViewById(R.id.ll_1);
            ll_bt = (LinearLayout) findViewById(R.id.ll_bt);
            // Both sections stay hidden until click_search gets a "0000" reply, which makes them
            // visible.
            ll_1.setVisibility(View.GONE);
            ll_bt.setVisibility(View.GONE);
            // Uploader used by the 210 handler branch to send signature files.
            postImg = new PostImgHttp(thisContext);
            // Pre-fills the train number from stored preferences; checi_click can replace it
            // later.
            shifa_checi.setText(sharePrefBaseData.getCurrentTrain());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 处理签字图片上传：210 开始上传，202 上传成功，201 上传失败
     */
    private void initHandler() {
        // Drives the upload cycle: 210 starts sending fillPath and passes 202 and 201 as the codes
        // the uploader posts back here for success and failure.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    switch (msg.what) {
                        case 202://上传文件成功
                            try {
                                dismessProgress();
                                // The server path arrives under the "DownToken" key. An empty
                                // value is treated as a failure and rerouted to 201, so the user
                                // gets the retry dialog.
                                downLoadImgPath = msg.getData().getString("DownToken").trim();
                                if (downLoadImgPath == null || downLoadImgPath.length() <= 0) {
                                    mHandler.sendEmptyMessage(201);
                                    return false;
                                }
                                Toast.makeText(GaoTieBeiPinGiveActivity.this, "多媒体上传成功", Toast.LENGTH_SHORT).show();
                                Log.e(tag, "多媒体上传成功：:imgUrl:" + downLoadImgPath);
                                // personType decides which signer's preview, state label and
                                // submit path receive this upload. The preview loads the local
                                // file, not the server path.
                                switch (personType) {
                                    case 0://列车长
                                        iv_sign_chezhang.setVisibility(View.VISIBLE);
                                        Glide.with(GaoTieBeiPinGiveActivity.this).load(fillPath_lcz).into(iv_sign_chezhang);
                                        signState_chezhang.setText("已签字");
                                        signState_chezhang.setTextColor(Color.rgb(23, 204, 78));
                                        // Only this assignment makes the request-code-0 signature
                                        // count as signed in submitBtn.
                                        fillPath_submit_lcz = downLoadImgPath;
                                        break;
                                    case 1://发放人
                                        iv_sign_person.setVisibility(View.VISIBLE);
                                        Glide.with(GaoTieBeiPinGiveActivity.this).load(fillPath_person).into(iv_sign_person);
                                        signState_person.setText("已签字");
                                        signState_person.setTextColor(Color.rgb(23, 204, 78));
                                        // Only this assignment makes the request-code-1 signature
                                        // count as signed in submitBtn.
                                        fillPath_submit_person = downLoadImgPath;
                                        break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            break;
                        case 201://上传文件失败
                            try {
                                dismessProgress();
                                // Offers cancel or retry. Retry resends 210, which uploads the
                                // same fillPath again; cancel resets the signer selected by
                                // personType.
                                CommonUtil.showDialog(
                                        GaoTieBeiPinGiveActivity.this,
                                        "发送失败，是否重新发送···", false, "取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                switch (personType) {
                                                    case 0://列车长
                                                        // Cancelling discards the local file and marks that
                                                        // signer as unsigned again, and clears its server
                                                        // path.
                                                        if (!TextUtils.isEmpty(fillPath_lcz)) {
                                                            FileUtil.deleteFile(fillPath_lcz);
                                                        }
                                                        fillPath_lcz = "";
                                                        fillPath_submit_lcz = "";
                                                        iv_sign_chezhang.setVisibility(View.GONE);
                                                        signState_chezhang.setText("未签字");
                                                        signState_chezhang.setTextColor(Color.parseColor("#fc6767"));
                                                        break;
                                                    case 1://发放人
                                                        if (!TextUtils.isEmpty(fillPath_person)) {
                                                            FileUtil.deleteFile(fillPath_person);
                                                        }
                                                        fillPath_person = "";
                                                        fillPath_submit_person = "";
                                                        iv_sign_person.setVisibility(View.GONE);
                                                        signState_person.setText("未签字");
                                                        signState_person.setTextColor(Color.parseColor("#fc6767"));
                                                        break;
                                                }

                                                dialog.dismiss();

                                            }
                                        }, "重试", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // fillPath and personType are unchanged, so the
                                                // retry uploads the same file and its result goes to
                                                // the same signer.
                                                mHandler.sendEmptyMessage(210);
                                                dialog.dismiss();
                                            }
                                        }, "提示"
                                );
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            break;

                        case 210://开始上传图片
                            showProgress("开始上传多媒体文件···");
                            // Hands fillPath to the uploader together with dept, bureau, employee
                            // and server settings from preferences; the outcome returns to this
                            // handler as 202 or 201.
                            postImg.SendFileThread(fillPath, 1, mHandler, sharePrefBaseData.getDeptCode(), sharePrefBaseData.getBureauCode(), sharePrefBaseData.getCurrentEmployee(),

                                    sharePrefBaseData.getServerUrl(), 202, 201, "HouQing");
                            break;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
    }

    /**
     * 选择始发日期
     *
     * @param view
     */
    public void click_date(View view) {
        try {
            // Opens the picker at the date currently shown, or at the current date when the field
            // is empty.
            String dateStr = shifa_date.getText().toString();
            if (TextUtils.isEmpty(dateStr)) {
                dateStr = DateUtil.getStringDate(new Date());
            }
            DateUtil.showDate(this, dateStr, new DateUtil.DateClick() {
                @Override
                public void dateClick(DatePicker datePicker, String date) {
                    shifa_date.setText(date);
                    // The local dateStr shadows a field of the same name, so the qualified this is
                    // needed to store the pick in that field.
                    GaoTieBeiPinGiveActivity.this.dateStr = date;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the signature screen with request code 1; onActivityResult maps that code to
     * fillPath_person and personType 1.
     */
    public void click_sign(View view) {
        try {
            Intent intent = new Intent(GaoTieBeiPinGiveActivity.this, SignSaveActivity.class);
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens the signature screen with request code 0; onActivityResult maps that code to
     * fillPath_lcz and personType 0.
     */
    public void click_sign_chezhang(View view) {
        try {
            Intent intent = new Intent(GaoTieBeiPinGiveActivity.this, SignSaveActivity.class);
            startActivityForResult(intent, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data != null) {
                switch (requestCode) {
                    case 0://列车长签字
                        // Replacing a signature deletes the earlier local file first, so each
                        // signer keeps at most one file.
                        if (!TextUtils.isEmpty(fillPath_lcz)) {
                            FileUtil.deleteFile(fillPath_lcz);
                        }
                        fillPath_lcz = data.getStringExtra("fillPath");
                        // Clears the previous server path, so the 202 branch sees only the token
                        // from this upload.
                        downLoadImgPath = "";
                        fillPath = fillPath_lcz;
                        personType = 0;
                        break;
                    case 1://发放人签字
                        if (!TextUtils.isEmpty(fillPath_person)) {
                            FileUtil.deleteFile(fillPath_person);
                        }
                        fillPath_person = data.getStringExtra("fillPath");
                        downLoadImgPath = "";
                        fillPath = fillPath_person;
                        personType = 1;
                        break;
                }
            }
            // fillPath and personType have to be set before this message, because the 210 branch
            // reads fillPath and the 202 branch reads personType.
            mHandler.sendEmptyMessage(210);
        }
    }

    /**
     * 请选择线路
     */
    private void showXianLuDialog() {
        try {
            // The group and the count depend on the route, so both are cleared before a new route
            // is offered, even if the user then dismisses the list.
            bianzu.setText("");
            get_num.setText("");
            // Nothing is shown until click_search has filled trainWayNames.
            if (trainWayNames != null && trainWayNames.length > 0) {
                DialogUtils.showListDialog(this, Arrays.asList(trainWayNames), new DialogUtils.OnListDialogClick() {
                    @Override
                    public void itemClick(int position, String item) {
                        String trainWayName = trainWayNames[position];
                        // The same position indexes both parallel arrays, which keeps the shown
                        // name and the stored code in step.
                        trainWayCode = trainWayCodes[position];
                        xianlu.setText(trainWayName);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 车次所带编组
     *
     * @param view
     */
    public void bianzu_click(View view) {

        try {
            // Web models "3", "6" and "7" get a SubmitReceiver tagged 406, which is passed to the
            // task; any other model passes null, and a missing model ends the lookup without a
            // message.
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel == null) {
                return;
            }
            switch (webModel) {
                case "3":
                case "6":
                case "7":
                    submitReciver = new SubmitReceiver(406, this);
                    break;
                default:
                    submitReciver = null;
                    break;
            }
            // Fetches the group list. A success whose result is not "0000" (a missing result
            // defaults to "407") shows nothing and leaves the earlier arrays in place.
            GetVideoBianZuAsync getVideoBianZuAsync = new GetVideoBianZuAsync(this, new ResultListener<String>() {
                @Override
                public void success(String data) {
                    try {
                        if (data != null && data.length() > 0) {
                            JSONObject jo = new JSONObject(data);
                            String result_code = jo.optString("result", "407");
                            if (result_code != null && result_code.equals("0000")) {
                                array = jo.optJSONArray("list");
                                // Rebuilds the parallel name and code arrays at the size of the
                                // reply. numbers is not touched here, so counts from an earlier
                                // choose_bz_Btn stay as they were.
                                bianzuNames = new String[array.length()];
                                bianzuCodes = new String[array.length()];
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jo_bianzu = array.getJSONObject(i);
                                    bianzuNames[i] = jo_bianzu.optString("videoTeamName");
                                    bianzuCodes[i] = jo_bianzu.optString("videoTeamcode");
                                }
                                showBianZuDialog();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(ResultStatus data) {
                    try {
                        CommonUtil.showDialog(
                                GaoTieBeiPinGiveActivity.this,
                                data.getResult() + ":" + data.getError(), false,
                                "关闭", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();

                                    }
                                },
                                "重试", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // The view argument is unused, so retry passes null to run
                                        // the whole lookup again.
                                        bianzu_click(null);
                                        dialog.dismiss();

                                    }
                                }, "提示");


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, submitReciver, 406);
            getVideoBianZuAsync.setParam();
            getVideoBianZuAsync.execute("正在加载...");
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Shows the names that bianzu_click fetched. Picking one sets the group text and bianzuCode
     * but, unlike choose_bz_Btn, leaves get_num unchanged.
     */
    private void showBianZuDialog() {
        try {
            if (bianzuNames != null && bianzuNames.length > 0) {
                DialogUtils.showListDialog(this, Arrays.asList(bianzuNames), new DialogUtils.OnListDialogClick() {
                    @Override
                    public void itemClick(int position, String item) {
                        String bianzuName = bianzuNames[position];
                        bianzuCode = bianzuCodes[position];
                        bianzu.setText(bianzuName);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Snapshots every field, then checks date, train, car type, route, group, count and name in
     * that order, stopping at the first empty one with a prompt; chedi_num and beizhu are not
     * checked.
     */
    public void submitBtn(View view) {
        try {
            shifa_date_str = shifa_date.getText().toString().trim();
            shifa_checi_str = shifa_checi.getText().toString().trim();
            chexing_str = chexing.getText().toString().trim();
            chedi_num_str = chedi_num.getText().toString().trim();
            bianzu_str = bianzu.getText().toString().trim();
            get_num_str = get_num.getText().toString().trim();
            person_name_str = person_name.getText().toString().trim();
            beizu_str = beizhu.getText().toString().trim();
            xianlu_str = xianlu.getText().toString().trim();
            if (!isStrNotEmpty(shifa_date_str)) {
                showDialog("请选择始发日期");
                return;
            }
            if (!isStrNotEmpty(shifa_checi_str)) {
                showDialog("请选择始发车次");
                return;
            }
            if (!isStrNotEmpty(chexing_str)) {
                showDialog("请选择车型");
                return;
            }
            if (!isStrNotEmpty(xianlu_str)) {
                showDialog("请选择线路");
                return;
            }
            if (!isStrNotEmpty(bianzu_str)) {
                showDialog("请选择视频编组");
                return;
            }
            if (!isStrNotEmpty(get_num_str)) {
                showDialog("请输入领取数");
                return;
            }
            if (!isStrNotEmpty(person_name_str)) {
                showDialog("请输入发放人姓名");
                return;
            }
            // Signature rule: if neither is uploaded, the user is asked to confirm before
            // submitting; if exactly one is uploaded, submission is blocked; if both are uploaded,
            // it submits directly. Only upload results count, so a captured signature whose upload
            // failed or was cancelled is treated as missing. Example: fillPath_submit_lcz set and
            // fillPath_submit_person empty takes the else-if branch and only shows the prompt.
            if (TextUtils.isEmpty(fillPath_submit_lcz) && TextUtils.isEmpty(fillPath_submit_person)) {
                CommonUtil.showDialog(this, "列车长与发放人均未签字，是否仍然提交", false, "关闭",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, "提交",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                submitAsyc();
                            }
                        }, "提示");

            } else if (TextUtils.isEmpty(fillPath_submit_person) || TextUtils.isEmpty(fillPath_submit_lcz)) {
                showDialog("列车长与发放人需同时签字");
            } else {
                submitAsyc();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the field snapshots taken by submitBtn, so it runs only after that method's checks
     * have filled them. It uses 407 for the receiver and the task, where the lookups use 406.
     */
    private void submitAsyc() {
        try {
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel == null) {
                return;
            }
            switch (webModel) {
                case "3":
                case "6":
                case "7":
                    submitReciver = new SubmitReceiver(407, this);
                    break;
                default:
                    submitReciver = null;
                    break;
            }
            GaoTieBeiPinReceiveAsync GaoTieBeiPinReceiveAsync = new GaoTieBeiPinReceiveAsync(GaoTieBeiPinGiveActivity.this, new ResultListener<String>() {

                @Override
                public void success(String data) {
                    try {
                        if (data != null && data.length() > 0) {
                            JSONObject jo = new JSONObject(data);
                            String result_code = jo.optString("result", "407");
                            // Only "0000" closes the page through showDialogFinish; other result
                            // codes are ignored without a message.
                            if (result_code != null && result_code.equals("0000")) {
                                showDialogFinish("提交成功，本页面即将关闭");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(ResultStatus data) {
                    try {
                        String message = data.getResult() + ":" + data.getError();
                        CommonUtil.showDialog(
                                GaoTieBeiPinGiveActivity.this,
                                message, false, "关闭",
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
                                        // Retry goes back through submitBtn, so the fields are
                                        // read and checked again and the signature prompts can
                                        // reappear.
                                        submitBtn(null);
                                        dialog.dismiss();
                                    }
                                }, "提示");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, submitReciver, 407);
            // Argument order matters: the first argument is empty, and each text goes with its
            // code (route text, then trainWayCode; group text, then bianzuCode). These are
            // followed by the count, the remark, the request-code-0 server path, the name and the
            // request-code-1 server path.
            GaoTieBeiPinReceiveAsync.setParam("", shifa_date_str, shifa_checi_str, chexing_str,
                    xianlu_str,
                    trainWayCode,
                    bianzu_str,
                    bianzuCode,
                    get_num_str,
                    beizu_str, fillPath_submit_lcz,
                    person_name_str, fillPath_submit_person);
            GaoTieBeiPinReceiveAsync.execute("正在提交···");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void checi_click(View view) {
        try {
            // Wraps trainNums into the list behind the train picker each time the picker opens.
            trainList = Arrays.asList(trainNums);
            showCheciDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void click_search(View view) {
        try {
            // A new search clears every field that depends on the train. It also empties
            // chexingList, so the next car-type tap fetches again for the new train and date.
            chexing.setText("");
            xianlu.setText("");
            bianzu.setText("");
            get_num.setText("");
            chexingList.clear();
            shifa_date_str = shifa_date.getText().toString().trim();
            shifa_checi_str = shifa_checi.getText().toString().trim();
            if (!isStrNotEmpty(shifa_date_str)) {
                showDialog("请选择始发日期");
                return;
            }
            if (!isStrNotEmpty(shifa_checi_str)) {
                showDialog("请选择始发车次");
                return;
            }
            String webModel = sharePrefBaseData.getWebModel();
            // A missing web model ends the search without a message, after the dependent fields
            // have already been cleared.
            if (webModel == null) {
                return;
            }
            switch (webModel) {
                case "3":
                case "6":
                case "7":
                    submitReciver = new SubmitReceiver(406, this);
                    break;
                default:
                    submitReciver = null;
                    break;
            }
            GetCheXinAsync getCheXinAsync = new GetCheXinAsync(this, new ResultListener<String>() {

                @Override
                public void success(String data) {
                    Log.e("zlh_test_vipmodel", "-----" + data);
                    try {
                        if (data != null && data.length() > 0) {
                            JSONObject jo = new JSONObject(data);
                            String result_code = jo.optString("result", "407");
                            if (result_code != null && result_code.equals("0000")) {
                                // The route sections are revealed as soon as the result is "0000",
                                // before the routes are parsed.
                                ll_1.setVisibility(View.VISIBLE);
                                ll_bt.setVisibility(View.VISIBLE);
                                // Replaces the route list. The local array declared next shadows
                                // the array field, which keeps the last bianzu_click reply.
                                list.clear();
                                // Each entry of "shipinlist" is a route with its own nested "list"
                                // of video groups. The entity list and the parallel name and code
                                // arrays are both filled from it, so the route picker and the
                                // group picker line up by index.
                                JSONArray array = jo.optJSONArray("shipinlist");
                                trainWayNames = new String[array.length()];
                                trainWayCodes = new String[array.length()];
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject job = array.getJSONObject(i);
                                    XianLuEntivity xianLuEntivity = new XianLuEntivity();
                                    xianLuEntivity.setTrainWayName(job.optString("trainWayName"));
                                    trainWayNames[i] = job.optString("trainWayName");
                                    xianLuEntivity.setTrainWayCode(job.optString("trainWayCode"));
                                    trainWayCodes[i] = job.optString("trainWayCode");

                                    JSONArray array_bianzu = job.optJSONArray("list");
                                    List<VideoBianZuEntivity> videoBianZuEntivityList = new ArrayList<>();
                                    videoBianZuEntivityList.clear();
                                    for (int j = 0; j < array_bianzu.length(); j++) {
                                        JSONObject job_j = array_bianzu.getJSONObject(j);
                                        VideoBianZuEntivity videoBianZuEntivity = new VideoBianZuEntivity();
                                        videoBianZuEntivity.setVideoTeamName(job_j.optString("videoTeamName"));
                                        videoBianZuEntivity.setVideoTeamcode(job_j.optString("videoTeamcode"));
                                        // optInt yields 0 for a missing count, so such a group
                                        // shows "0" in get_num when it is chosen.
                                        videoBianZuEntivity.setNumber(job_j.optInt("number") + "");
                                        videoBianZuEntivityList.add(videoBianZuEntivity);
                                    }
                                    xianLuEntivity.setVideoList(videoBianZuEntivityList);
                                    list.add(xianLuEntivity);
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
                        CommonUtil.showDialog(
                                GaoTieBeiPinGiveActivity.this,
                                data.getResult() + ":" + data.getError(), false,
                                "关闭", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();

                                    }
                                },
                                "重试", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        click_search(null);
                                        dialog.dismiss();

                                    }
                                }, "提示");


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, submitReciver, 406);
            // Passes the train number first, then the date, the same order the car-type fetch
            // uses.
            getCheXinAsync.setParam(shifa_checi_str, shifa_date_str);
            getCheXinAsync.execute("正在加载...");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 选择视频编组
     *
     * @param view
     */
    public void choose_bz_Btn(View view) {
        // Builds the group picker from the groups stored for the chosen route. It relies on
        // click_search having filled list and on showXianLuDialog having set trainWayCode.
        try {
            get_num.setText("");
            xianlu_str = xianlu.getText().toString().trim();
            // The route text is checked rather than trainWayCode. The text is only ever set
            // together with the code, so a non-empty text implies a matching code.
            if (!isStrNotEmpty(xianlu_str)) {
                showDialog("请选择线路");
                return;
            }
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    XianLuEntivity xianLuEntivity = list.get(i);
                    List<VideoBianZuEntivity> videoBianZuEntivityList = xianLuEntivity.getVideoList();
                    // When a route matches, all three parallel arrays are replaced; with no match,
                    // they keep whatever an earlier call or bianzu_click left.
                    if (trainWayCode.equals(xianLuEntivity.getTrainWayCode())) {
                        bianzuNames = null;
                        bianzuCodes = null;
                        numbers = null;
                        bianzuNames = new String[videoBianZuEntivityList.size()];
                        bianzuCodes = new String[videoBianZuEntivityList.size()];
                        numbers = new String[videoBianZuEntivityList.size()];
                        for (int j = 0; j < videoBianZuEntivityList.size(); j++) {
                            bianzuNames[j] = videoBianZuEntivityList.get(j).getVideoTeamName();
                            bianzuCodes[j] = videoBianZuEntivityList.get(j).getVideoTeamcode();
                            numbers[j] = videoBianZuEntivityList.get(j).getNumber();
                        }

                    }
                }
            }
            if (bianzuNames != null && bianzuNames.length > 0) {
                // Example: a route whose groups are A with number 3 and B with number 5. Tapping
                // position 1 sets bianzu to B, bianzuCode to B's code and get_num to 5.
                DialogUtils.showListDialog(this, Arrays.asList(bianzuNames), new DialogUtils.OnListDialogClick() {
                    @Override
                    public void itemClick(int position, String item) {
                        String bianzuName = bianzuNames[position];
                        bianzuCode = bianzuCodes[position];
                        bianzu.setText(bianzuName);
                        get_num.setText(numbers[position]);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 线路
     *
     * @param view
     */
    public void choose_xianlu(View view) {
        try {
            showXianLuDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Routes from the last successful search, each holding its video groups with their counts.
     */
    List<XianLuEntivity> list = new ArrayList<>();

    /**
     * 车型
     *
     * @param view
     */
    public void choose_chexin_btn(View view) {
        try {
            // Car types are fetched once per search and then reused. The list is cleared in the
            // success callback before the result code is checked, so a non-"0000" reply leaves it
            // empty and the next tap fetches again.
            if (chexingList != null && chexingList.size() > 0) {
                showChexinDialog();
            } else {
                shifa_date_str = shifa_date.getText().toString().trim();
                shifa_checi_str = shifa_checi.getText().toString().trim();
                if (!isStrNotEmpty(shifa_date_str)) {
                    showDialog("请选择始发日期");
                    return;
                }
                if (!isStrNotEmpty(shifa_checi_str)) {
                    showDialog("请选择始发车次");
                    return;
                }
                String webModel = sharePrefBaseData.getWebModel();
                if (webModel == null) {
                    return;
                }
                switch (webModel) {
                    case "3":
                    case "6":
                    case "7":
                        submitReciver = new SubmitReceiver(406, this);
                        break;
                    default:
                        submitReciver = null;
                        break;
                }
                // Fetches car types for the current train and date; each name comes from the
                // "chexin" key of a "list" entry.
                GetCheXinAndBiaoZhunZuAsync getCheXinAndBiaoZhunZuAsync = new GetCheXinAndBiaoZhunZuAsync(this, new ResultListener<String>() {

                    @Override
                    public void success(String data) {
                        try {
                            if (data != null && data.length() > 0) {
                                JSONObject jo = new JSONObject(data);
                                chexingList.clear();
                                String result_code = jo.optString("result", "407");
                                if (result_code != null && result_code.equals("0000")) {
                                    JSONArray array = jo.optJSONArray("list");
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject job = array.getJSONObject(i);
                                        chexingList.add(job.optString("chexin"));
                                    }
                                    // The picker opens as soon as the fresh list arrives, so the
                                    // first tap both fetches and shows it.
                                    showChexinDialog();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus data) {
                        try {
                            CommonUtil.showDialog(
                                    GaoTieBeiPinGiveActivity.this,
                                    data.getResult() + ":" + data.getError(), false,
                                    "关闭", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            dialog.dismiss();

                                        }
                                    },
                                    "重试", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            choose_chexin_btn(null);
                                            dialog.dismiss();

                                        }
                                    }, "提示");


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 406);
                getCheXinAndBiaoZhunZuAsync.setParam(shifa_checi_str, shifa_date_str);
                getCheXinAndBiaoZhunZuAsync.execute("正在加载...");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Filled by checi_click from trainNums before each train picker opens.
     */
    private List<String> trainList = new ArrayList<>(); //原本完整的列车车次表（直接加载本地车次）
    /**
     * Reused buffer for filtered matches; it is cleared on every keystroke before being refilled.
     */
    private List<String> showList = new ArrayList<>(); //输入检索后是哟啊进行关联展示的集合


    /**
     * 加载车次列表Dialog
     */
    private void showCheciDialog() {
        try {
            // Inflates a fresh view and adapter on every call, so a query from an earlier dialog
            // does not carry over.
            View trainListView = LayoutInflater.from(this).inflate(R.layout.train_num_dialog, null);
            AlertDialog trainListDialog = new android.app.AlertDialog.Builder(this)
                    .setTitle("请选择车次")
                    .setView(trainListView)
                    .create();
            EditText train_num_input = (EditText) trainListView.findViewById(R.id.search);
            final ImageView imgClear = (ImageView) trainListView.findViewById(R.id.qingkong_btn);
            imgClear.setVisibility(View.GONE);
            ListView train_list = (ListView) trainListView.findViewById(R.id.train_list);

            final DialogTrainArrayAdapter adapter = new DialogTrainArrayAdapter(trainList, this);
            train_list.setAdapter(adapter);
            train_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Reads the adapter's current list rather than trainList, so while a search is
                    // active the position refers to the filtered entries.
                    List<String> list = adapter.getList();
                    if (list != null && list.size() > 0) {
                        shifa_checi.setText(list.get(position));

                    }
                    trainListDialog.dismiss();
                }
            });

            train_num_input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    showList.clear();
                    String searchStr = s.toString();
                    if (isStrNotEmpty(searchStr)) {
                        imgClear.setVisibility(View.VISIBLE);
                        for (int i = 0; i < trainList.size(); i++) {
                            // The query is upper-cased and matched as a substring against the
                            // entries as stored. For example, typing g12 keeps G123 and G1201 but
                            // drops D12.
                            if (trainList.get(i).indexOf(searchStr.toUpperCase()) != -1) {
                                //如果完全匹配（包含）你输入的检索条件，则保存在SHOWLIST中，用来重新进行列表绑定数据
                                showList.add(trainList.get(i));
                            }
                        }
                        adapter.setList(showList);
                    } else {
                        imgClear.setVisibility(View.GONE);
                        // An empty query restores the full list and hides the clear button.
                        adapter.setList(trainList);
                    }
                }
            });

            imgClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the text also fires afterTextChanged, which resets the list itself;
                    // the explicit setList repeats that reset.
                    train_num_input.setText("");
                    adapter.setList(trainList);
                }
            });

            trainListDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Car types from the last successful fetch; cleared by click_search and at the start of each
     * fetch reply.
     */
    private List<String> chexingList = new ArrayList<>(); //车型列表
    /**
     * Reused buffer for filtered car types; it is cleared on every keystroke before being
     * refilled.
     */
    private List<String> showChexingList = new ArrayList<>(); //输入检索后是哟啊进行关联展示的集合


    /**
     * 加载车型列表Dialog
     */
    private void showChexinDialog() {
        try {
            View trainListView = LayoutInflater.from(this).inflate(R.layout.train_num_dialog, null);
            AlertDialog trainListDialog = new android.app.AlertDialog.Builder(this)
                    .setTitle("请选择车型")
                    .setView(trainListView)
                    .create();
            EditText train_num_input = (EditText) trainListView.findViewById(R.id.search);
            final ImageView imgClear = (ImageView) trainListView.findViewById(R.id.qingkong_btn);
            imgClear.setVisibility(View.GONE);
            ListView train_list = (ListView) trainListView.findViewById(R.id.train_list);

            final DialogTrainArrayAdapter adapter = new DialogTrainArrayAdapter(chexingList, this);
            train_list.setAdapter(adapter);
            train_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The position refers to the adapter's current list, which may be filtered.
                    List<String> list = adapter.getList();
                    if (list != null && list.size() > 0) {
                        chexing.setText(list.get(position));

                    }
                    trainListDialog.dismiss();
                }
            });

            train_num_input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    showChexingList.clear();
                    String searchStr = s.toString();
                    if (isStrNotEmpty(searchStr)) {
                        imgClear.setVisibility(View.VISIBLE);
                        for (int i = 0; i < chexingList.size(); i++) {
                            // Uses the same upper-cased substring match as the train search,
                            // applied to car-type names.
                            if (chexingList.get(i).indexOf(searchStr.toUpperCase()) != -1) {
                                //如果完全匹配（包含）你输入的检索条件，则保存在SHOWLIST中，用来重新进行列表绑定数据
                                showChexingList.add(chexingList.get(i));
                            }
                        }
                        adapter.setList(showChexingList);
                    } else {
                        imgClear.setVisibility(View.GONE);
                        adapter.setList(chexingList);
                    }
                }
            });

            imgClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the text also fires afterTextChanged, which restores chexingList
                    // before this setList repeats it.
                    train_num_input.setText("");
                    adapter.setList(chexingList);
                }
            });

            trainListDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
