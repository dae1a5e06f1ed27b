/*
 * Collects and submits a sign-off record for carpet washing at train connection areas. The record
 * holds station, end train, end date, car type, car number, wash count, remarks and washer name,
 * plus two signatures: the train leader's and the washer's. In "update" mode the form is filled
 * from a JSON record in the launching Intent. Each signature comes back from SignSaveActivity into
 * onActivityResult, which sends message 210; the handler uploads the file and, on 202, stores the
 * returned token for submission, or on 201 offers retry or cancel. submitBtn checks the fields and
 * the two tokens, then submitAsyc posts everything through DiTanSubmitAsync. Station and car-type
 * lists are fetched from the server on first use, cached in fields, and picked from searchable
 * dialogs that share one layout.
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.adapter.DialogTrainArrayAdapter;
import com.talnolia.toa.trainoffice2.async.DiTanSubmitAsync;
import com.talnolia.toa.trainoffice2.async.GetCheXinAndBiaoZhunZuAsync;
import com.talnolia.toa.trainoffice2.async.GetStationAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.DateUtil;
import com.talnolia.toa.trainoffice2.utils.FileUtil;
import com.talnolia.toa.trainoffice2.utils.PostImgHttp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Uses several members not declared here, such as mHandler, sharePrefBaseData, thisContext,
 * downLoadImgPath, submitReciver, trainNums, tag and isStrNotEmpty, so it depends on BaseActivity.
 * mHandler is the static BaseActivity.mHandler, which this screen replaces in initHandler.
 */
public class DiTanJiaoJieAddActivity extends BaseActivity {
    //车型
    TextView chexin = null;
    //终到车次
    TextView end_checi = null;
    //终到日期
    TextView end_date = null;
    //签字状态
    TextView signState_person = null;
    /**
     * Shows the train leader's signing status: "已签字" in green when a signature token is held,
     * "未签字" in red otherwise.
     */
    TextView signState_chezhang = null;
    //数据
    //车号
    EditText chehao = null;
    //换洗车数量
    EditText wash_num = null;
    //备注
    EditText beizhu = null;
    //换洗车人员
    EditText person_name = null;
    //签字图片显示
    ImageView iv_sign_person = null;
    /**
     * Preview of the train leader's signature, loaded from the local file after a successful
     * upload and hidden again when the user cancels a failed upload.
     */
    ImageView iv_sign_chezhang = null;
    //数据
    //终到车次
    String end_checi_str = "";
    //终到日期
    String end_date_str = "";
    //车型
    String chexin_str = "";
    //车号
    String chehao_str = "";
    //换洗车数量
    String wash_num_str = "";
    //唯一标识
    String msgid = "";
    //备注
    String beizhu_str = "";
    //获取签字文件的路径
    private String fillPath_lcz = "";
    /**
     * Path given to the uploader by message 210. It is copied from fillPath_lcz or fillPath_person
     * in onActivityResult, so a retry re-sends the same file.
     */
    private String fillPath = "";
    /**
     * Local file of the washer's latest signature; the older file is deleted when a new one
     * arrives or when a failed upload is cancelled.
     */
    private String fillPath_person = "";
    /**
     * Server token for the train leader's signature, taken from the upload result (DownToken) or
     * from TrainLeader_Path in update mode. A non-empty value counts as signed in submitBtn and is
     * sent as is.
     */
    private String fillPath_submit_lcz = "";
    /**
     * Server token for the washer's signature, filled the same way from the upload result or from
     * WashPeople_Path.
     */
    private String fillPath_submit_person = "";

    //换洗车人员
    private String person_name_str = "";


    /**
     * Tells the upload handlers which signature the current file belongs to: 0 for the train
     * leader, 1 for the washer. It matches the request codes used with SignSaveActivity.
     */
    private int personType = 0;
    PostImgHttp postImg = null;
    /**
     * Intent extra; only "update" fills the form from json, and any other value keeps the
     * defaults.
     */
    String flag = "";
    /**
     * Stored record as a JSON string, read in setData only when flag is "update".
     */
    String json = "";
    /**
     * Full train list for the end-train picker, replaced by trainNums on each click.
     */
    private List<String> trainList = new ArrayList<String>();
    /**
     * Filtered train subset, refilled on each search change and handed to the adapter.
     */
    private List<String> showList = new ArrayList<String>();
    /**
     * Station codes kept index-aligned with stationNameList: entry i is the code of station i,
     * because both are appended in the same loop pass.
     */
    private List<String> MsgIDList = new ArrayList<String>();
    /**
     * Codes aligned with showStationNameList, so a click on a filtered row can find its code by
     * the same position.
     */
    private List<String> showMsgIDList = new ArrayList<String>();
    /**
     * True while the station dialog shows a filtered list with at least one match; it decides
     * whether the clicked position is looked up in showMsgIDList or MsgIDList.
     */
    Boolean showFlag = false;
    //换洗车站名
    private List<String> stationNameList = new ArrayList<String>();
    /**
     * Filtered station names for the current search text.
     */
    private List<String> showStationNameList = new ArrayList<String>();
    //车站显示
    TextView train_station = null;
    /**
     * Station name and code as chosen in the station dialog or read from the stored record; both
     * are sent on submit.
     */
    String train_station_str = "";
    String train_station_code_str = "";
    //车型下拉框
    private List<String> chexingList = new ArrayList<String>();
    /**
     * Filtered car types for the current search text; chexingList above caches the server result.
     */
    private List<String> showChexingList = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_di_tan_jiao_jie_add);
        super.onCreate(savedInstanceState, "动车组连接处地毯换洗签认单上报");
        Intent intent = getIntent();
        flag = intent.getStringExtra("flag");
        json = intent.getStringExtra("json");
        // flag and json must be read before initView, because initView ends in setData, which uses
        // them.
        initView();
        //获取车站数据
        initTrainStationsData();
        // Creates the handler that serves messages 210, 202 and 201; the signature flow in
        // onActivityResult relies on it.
        initHandler();
    }

    /**
     * 创建控件
     */
    private void initView() {
        try {
            //底部按钮隐藏
            btn_main_menu.setVisibility(View.GONE);

            // Uploader used by message 210; it reports back to BaseActivity.mHandler with the
            // codes given there.
            postImg = new PostImgHttp(thisContext);
            end_checi = (TextView) findViewById(R.id.end_checi);
            end_date = (TextView) findViewById(R.id.end_date);
            chexin = (TextView) findViewById(R.id.chexin);
            chehao = (EditText) findViewById(R.id.chehao);
            wash_num = (EditText) findViewById(R.id.wash_num);
            beizhu = (EditText) findViewById(R.id.beizhu);
            person_name = (EditText) findViewById(R.id.person_name);
            signState_person = (TextView) findViewById(R.id.signState_person);
            signState_chezhang = (TextView) findViewById(R.id.signState_chezhang);
            iv_sign_person = (ImageView) findViewById(R.id.iv_sign_person);
            iv_sign_chezhang = (ImageView) findViewById(R.id.iv_sign_chezhang);
            //车站名
            train_station = (TextView) findViewById(R.id.train_station);
            // Runs after every view lookup, because setData writes into these views.
            setData();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 数据设置
     */
    private void setData() {
        try {
            // Only a non-empty json with flag "update" loads stored values; any other case leaves
            // all strings at "", so the defaults below apply.
            if (!TextUtils.isEmpty(json)) {
                if ("update".equals(flag)) {
                    // optString returns "" for an absent key, so a missing field behaves like an
                    // unset one and can still take a default.
                    JSONObject object = new JSONObject(json);
                    //唯一标识 msgid
                    msgid = object.optString("msgid");
                    train_station_str = object.optString("stationName");
                    train_station_code_str = object.optString("stationCode");
                    end_checi_str = object.optString("EndTrain");
                    end_date_str = object.optString("EndTime");
                    chexin_str = object.optString("trainTeamName");
                    chehao_str = object.optString("TrainNumer");
                    wash_num_str = object.optString("WashNumber");
                    beizhu_str = object.optString("BeiZhu");
                    person_name_str = object.optString("WashPeople");
                    // Stored tokens become the submit values directly, so an updated record that
                    // already holds both signatures can be submitted without signing again.
                    fillPath_submit_person = object.optString("WashPeople_Path");
                    fillPath_submit_lcz = object.optString("TrainLeader_Path");
                    if (!TextUtils.isEmpty(fillPath_submit_person)) {
                        signState_person.setText("已签字");
                        signState_person.setTextColor(Color.rgb(23, 204, 78));
                    } else {
                        signState_person.setText("未签字");
                        signState_person.setTextColor(Color.parseColor("#fc6767"));
                    }
                    if (!TextUtils.isEmpty(fillPath_submit_lcz)) {
                        signState_chezhang.setText("已签字");
                        signState_chezhang.setTextColor(Color.rgb(23, 204, 78));
                    } else {
                        signState_chezhang.setText("未签字");
                        signState_chezhang.setTextColor(Color.parseColor("#fc6767"));
                    }

                } else if ("delete".equals(flag)) {

                }
            }
            //车站
            train_station.setText(train_station_str);
            //终到车次
            if (TextUtils.isEmpty(end_checi_str)) {
                // Default end train is the current train from shared preferences.
                end_checi_str = sharePrefBaseData.getCurrentTrain();
            }
            //终到日期
            if (TextUtils.isEmpty(end_date_str)) {
                end_date_str = DateUtil.getToday();
            }
            //赋值
            end_checi.setText(end_checi_str);
            // The end train and end date shown here default to the current train and today's date,
            // set just above, only when no stored value was read.
            end_date.setText(end_date_str);
            chexin.setText(chexin_str);
            chehao.setText(chehao_str);
            wash_num.setText(wash_num_str);
            beizhu.setText(beizhu_str);
            person_name.setText(person_name_str);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initHandler() {
        // The callback returns false, so the Handler's own handleMessage also runs, and that does
        // nothing for a plain Handler.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    // Codes: 210 starts an upload, 202 reports success with a DownToken in the
                    // message Bundle, and 201 reports failure. 202 and 201 are the success and
                    // failure codes passed to SendFileThread below.
                    int cmd = msg.what;
                    switch (cmd) {
                        case 201: {
                            try {
                                // The progress shown by 210 is closed before the retry dialog
                                // appears.
                                dismessProgress();
                                // "取消" deletes the local file and resets the display for that
                                // person, and clears the matching fillPath_submit value. "重试"
                                // re-sends 210 with the same fillPath.
                                CommonUtil.showDialog(DiTanJiaoJieAddActivity.this, "发送失败，是否重新发送···", false,"取消",new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // personType picks which person's local file, token,
                                        // preview and status are reset.
                                        switch (personType) {
                                            case 0:
                                                if (!TextUtils.isEmpty(fillPath_lcz)) {
                                                    FileUtil.deleteFile(fillPath_lcz);
                                                }
                                                fillPath_lcz = "";
                                                fillPath_submit_lcz = "";
                                                //隐藏签字图片
                                                iv_sign_chezhang.setVisibility(View.GONE);
                                                signState_chezhang.setText("未签字");
                                                signState_chezhang.setTextColor(Color.parseColor("#fc6767"));
                                                break;
                                            case 1:
                                                if (!TextUtils.isEmpty(fillPath_person)) {
                                                    FileUtil.deleteFile(fillPath_person);
                                                }
                                                fillPath_person = "";
                                                fillPath_submit_person = "";
                                                //隐藏签字图片
                                                iv_sign_person.setVisibility(View.GONE);
                                                signState_person.setText("未签字");
                                                signState_person.setTextColor(Color.parseColor("#fc6767"));
                                                break;
                                        }
                                        dialog.dismiss();
                                    }
                                },
                                    "重试",new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // Retry sends 210 again; fillPath is unchanged, so the
                                            // same file is uploaded.
                                            mHandler.sendEmptyMessage(210);
                                            dialog.dismiss();
                                        }
                                    },"提示");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        ;
                        break;
                        case 202: {
                            try {
                                dismessProgress();

                                // The token is read from the message Bundle under "DownToken" and
                                // kept in the inherited downLoadImgPath, which onActivityResult
                                // cleared before the upload.
                                downLoadImgPath = msg.getData().getString("DownToken").trim();
                                // An empty token counts as a failure and sends 201, which shows
                                // the same retry or cancel dialog as a failed upload.
                                if (downLoadImgPath != null && downLoadImgPath.length() > 0) {
                                    Toast.makeText(DiTanJiaoJieAddActivity.this, "多媒体上传成功", Toast.LENGTH_SHORT).show();
                                    Log.e(tag, "多媒体上传成功：:imgUrl:" + downLoadImgPath);
                                    //显示结果
                                    switch (personType) {
                                        case 0:
                                            iv_sign_chezhang.setVisibility(View.VISIBLE);
                                            // The preview loads the local signature file, while
                                            // the server token is saved separately for submission.
                                            Glide.with(DiTanJiaoJieAddActivity.this).load(fillPath_lcz).into(iv_sign_chezhang);
                                            signState_chezhang.setText("已签字");
                                            signState_chezhang.setTextColor(Color.rgb(23, 204, 78));
                                            // Storing the token here is what makes the train
                                            // leader count as signed in submitBtn.
                                            fillPath_submit_lcz = downLoadImgPath;
                                            break;
                                        case 1:
                                            iv_sign_person.setVisibility(View.VISIBLE);
                                            Glide.with(DiTanJiaoJieAddActivity.this).load(fillPath_person).into(iv_sign_person);
                                            signState_person.setText("已签字");
                                            signState_person.setTextColor(Color.rgb(23, 204, 78));
                                            // Washer token saved for submission; from now on
                                            // submitBtn treats the washer as signed.
                                            fillPath_submit_person = downLoadImgPath;
                                            break;
                                    }
                                } else {
                                    mHandler.sendEmptyMessage(201);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        break;
                        case 210: {
                            // The progress dialog stays up until 202 or 201 arrives.
                            // SendFileThread gets the file, the preference codes and server URL,
                            // the target handler, and the success and failure codes 202 and 201.
                            showProgress("开始上传多媒体文件···");
                            postImg.SendFileThread(fillPath, 1, BaseActivity.mHandler, sharePrefBaseData.getDeptCode(),
                                    sharePrefBaseData.getBureauCode(), sharePrefBaseData.getCurrentEmployee(),
                                    sharePrefBaseData.getServerUrl(), 202, 201, "HouQing");
                        }
                        ;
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
     * 选择车次事件
     *
     * @param v
     */
    public void checi_click(View v) {
        try {
            // Wraps the inherited trainNums array as a fixed-size list, which the picker uses as
            // its full list.
            trainList = Arrays.asList(trainNums);
            //显示车次选择列表
            showCheciDialog();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 日期选择事件
     *
     * @param v
     */
    public void click_date(View v) {
        try {
            //获取已选的日期值
            String dateTime = end_date.getText().toString();
            // With no date shown yet, the picker starts at the current date formatted by
            // DateUtil.getStringDate.
            if (TextUtils.isEmpty(dateTime)) {
                dateTime = DateUtil.getStringDate(new Date());
            }
            DateUtil.showDate(DiTanJiaoJieAddActivity.this, dateTime, new DateUtil.DateClick() {
                @Override
                public void dateClick(DatePicker datePicker, String dateTime) {
                    // The chosen date updates both the field and the label, so submitBtn and
                    // choose_chexin_btn read the same value.
                    end_date_str = dateTime;
                    end_date.setText(end_date_str);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 提交键
     *
     * @param v
     */
    public void submitBtn(View v) {
        //赋值
        train_station_str = train_station.getText().toString().trim();
        // Every value is read back from the views, since the user may have edited them. The
        // trimmed text is what gets checked and sent.
        end_date_str = end_date.getText().toString().trim();
        end_checi_str = end_checi.getText().toString().trim();
        chexin_str = chexin.getText().toString().trim();
        chehao_str = chehao.getText().toString().trim();
        wash_num_str = wash_num.getText().toString().trim();
        beizhu_str = beizhu.getText().toString().trim();
        person_name_str = person_name.getText().toString().trim();
        try {
            // Checks run in order: station, end date, end train, car type, car number, washer
            // name. The first empty one shows its message and stops; wash count and remarks may be
            // empty.
            if (!isStrNotEmpty(train_station_str)) {
                showDialog("请选择车站");
                return;
            }
            if (!isStrNotEmpty(end_date_str)) {
                showDialog("请选择终到日期");
                return;
            }
            if (!isStrNotEmpty(end_checi_str)) {
                showDialog("请选择终到车次");
                return;
            }
            if (!isStrNotEmpty(chexin_str)) {
                showDialog("请填写车型");
                return;
            }
            if (!isStrNotEmpty(chehao_str)) {
                showDialog("请填写车底号");
                return;
            }
            if (!isStrNotEmpty(person_name_str)) {
                showDialog("请填写换洗厂家姓名");
                return;
            }
            //判断是否签字
            if (TextUtils.isEmpty(fillPath_submit_lcz) && TextUtils.isEmpty(fillPath_submit_person)) {
                //未签字
                CommonUtil.showDialog(this, "列车长与换洗厂家均未签字，是否仍然提交", false,
                        "关闭", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        },"提交", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                submitAsyc();
                            }
                        }, "提示");
            } else {
                //两者都签字 或者是只签字一个
                if (!TextUtils.isEmpty(fillPath_submit_person) && !TextUtils.isEmpty(fillPath_submit_lcz)) {
                    //签字 进行正式提交
                    submitAsyc();
                } else {
                    showDialog("列车长与换洗厂家需同时签字");
                    return;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //签字列车长
    public void click_sign_chezhang(View v) {
        try {
            // Request code 0 marks the train leader in onActivityResult and sets personType to 0.
            Intent intent = new Intent(this, SignSaveActivity.class);
            startActivityForResult(intent, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //签字换洗厂家
    public void click_sign(View v) {
        try {
            Intent intent = new Intent(this, SignSaveActivity.class);
            // Request code 1 marks the washer, so personType becomes 1.
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled signing screen changes nothing and starts no upload.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                switch (requestCode) {
                    case 0:
                        //列车长原始图片路径
                        if (!TextUtils.isEmpty(fillPath_lcz)) {
                            FileUtil.deleteFile(fillPath_lcz);
                        }
                        fillPath_lcz = data.getStringExtra("fillPath");
                        // Clearing downLoadImgPath means the coming 202 message decides the new
                        // token on its own.
                        downLoadImgPath = "";
                        // fillPath and personType together tell message 210 what to upload and
                        // tell 202 and 201 whose display to change.
                        fillPath = fillPath_lcz;
                        personType = 0;
                        break;
                    case 1:
                        //换洗厂家原始图片路径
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

            // Starts the upload right after a signature comes back; the token becomes the submit
            // value only when 202 arrives.
            mHandler.sendEmptyMessage(210);
        }
    }

    /**
     * 提交信息
     */
    private void submitAsyc() {
        try {
            // Submission happens only when a web mode is set. Modes "3", "6" and "7" pass a
            // SubmitReceiver built with code 406 to the task; other modes pass null.
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(406, this);
                } else {
                    submitReciver = null;
                }

                DiTanSubmitAsync submitAsync = new DiTanSubmitAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {

                        try {

                            // Only a "result" of "0000" counts as success. A missing key reads as
                            // "407", and any other result closes nothing and shows no message.
                            if (result != null && result.length() > 0) {
                                JSONObject json = new JSONObject(result);
                                String status = json.optString("result", "407");
                                if (status != null && status.equals("0000")) {
                                    //上报成功
                                    showDialogFinish("提交成功，本页面即将关闭");
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus resultStatus) {
                        try {
                            CommonUtil.showDialog(DiTanJiaoJieAddActivity.this, resultStatus.getResult() + ":" + resultStatus.getError(),
                                    false,"关闭", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    },
                                    "重试", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            //重新提交
                                            submitBtn(null);
                                            dialog.dismiss();
                                        }
                                    }, "提示");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }, submitReciver, 406);
                // Argument order is msgid (empty for a new record), station name and code, end
                // date, end train, car type, car number, wash count, remarks, leader token, washer
                // name and washer token; it must match setParam's parameter order.
                submitAsync.setParam(msgid, train_station_str, train_station_code_str, end_date_str,
                        end_checi_str, chexin_str, chehao_str, wash_num_str,
                        beizhu_str,fillPath_submit_lcz,person_name_str,fillPath_submit_person);
                submitAsync.execute("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 车次选择对话框
     */
    private void showCheciDialog() {
        try {
            //inflate()才会创建新的View
            View localView = LayoutInflater.from(this).inflate(R.layout.train_num_dialog, null);
            final AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle("请选择车次")
                    .setView(localView)
                    .create();
            //搜索相关
            final EditText search = (EditText) localView.findViewById(R.id.search);
            final ImageView imgClear = (ImageView) localView.findViewById(R.id.qingkong_btn);
            imgClear.setVisibility(View.GONE);
            ListView et_train_list = (ListView) localView.findViewById(R.id.train_list);
            final DialogTrainArrayAdapter adapter = new DialogTrainArrayAdapter(trainList, this);
            et_train_list.setAdapter(adapter);
            et_train_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent,
                                        View view, int position, long id) {
                    // The clicked position indexes into adapter.getList(), which setList below
                    // switches between the full and the filtered list.
                    List<String> trains = adapter.getList();
                    if (trains != null && trains.size() > 0) {
                        end_checi.setText(trains.get(position));
                        end_checi_str = trains.get(position);
                    }
                    dialog.dismiss();
                }
            });
            //搜索相关
            search.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    // The filtered list is cleared and rebuilt on every text change; the same list
                    // object is handed back to the adapter.
                    showList.clear();
                    String content = s.toString();
                    if (isStrNotEmpty(content)) {
                        imgClear.setVisibility(View.VISIBLE);
                        for (int i = 0; i < trainList.size(); i++) {
                            // The query is upper-cased and matched as a substring, with no change
                            // to the entries: "g12" becomes "G12" and matches "G1234" and "DG120".
                            if (trainList.get(i).indexOf(content.toUpperCase()) != -1) {
                                showList.add(trainList.get(i));
                            }
                        }
                        adapter.setList(showList);
                    } else {
                        imgClear.setVisibility(View.GONE);
                        adapter.setList(trainList);
                    }
                }

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                public void onTextChanged(CharSequence s,
                                          int start, int before, int count) {
                }
            });
            //清空
            imgClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the text triggers afterTextChanged, which hides the clear icon; the
                    // full list is also set again here.
                    search.setText("");
                    adapter.setList(trainList);
                }
            });
            dialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 车站选择事件
     *
     * @param v
     */
    public void station_click(View v) {
        try {
            // A station list that is already loaded is reused, and the server is asked only while
            // the cache is empty.
            if (stationNameList != null && stationNameList.size() > 0) {
                showChezhanDialog();
            } else {
                String webModel = sharePrefBaseData.getWebModel();
                if (webModel != null) {
                    // Same web-mode rule as in submitAsyc: modes "3", "6" and "7" get a
                    // SubmitReceiver and other modes get null, and a null mode loads nothing.
                    if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                        submitReciver = new SubmitReceiver(406, this);
                    } else {
                        submitReciver = null;
                    }
                    GetStationAsync getStationAsync = new GetStationAsync(DiTanJiaoJieAddActivity.this, new ResultListener<String>() {
                        @Override
                        public void success(String result) {
                            try {
                                if (result != null && result.length() > 0) {
                                    JSONObject json = new JSONObject(result);
                                    // Both lists are cleared together and filled in the same loop
                                    // pass, which keeps names and codes index-aligned.
                                    stationNameList.clear();
                                    MsgIDList.clear();
                                    String status = json.optString("result", "407");
                                    if (status != null && status.equals("0000")) {
                                        JSONArray list = json.optJSONArray("list");
                                        for (int i = 0; i < list.length(); i++) {
                                            JSONObject jsonList = list.getJSONObject(i);
                                            stationNameList.add(jsonList.optString("stationName"));
                                            MsgIDList.add(jsonList.optString("MsgID"));
                                        }
                                        // The dialog opens only for result "0000"; any other
                                        // status leaves the lists empty, so the next click asks
                                        // the server again.
                                        showChezhanDialog();
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void failure(ResultStatus resultStatus) {
                            try {
                                CommonUtil.showDialog(DiTanJiaoJieAddActivity.this, resultStatus.getResult() + ":" + resultStatus.getError(),
                                        false,"关闭", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                            }
                                        }, "重试", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                //重新加载车站
                                                station_click(null);
                                                dialog.dismiss();
                                            }
                                        }, "提示");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }, submitReciver, 406);
                    getStationAsync.setParam();
                    getStationAsync.execute("正在加载...");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 车站选择对话框
     */
    private void showChezhanDialog() {
        try {
            //新对话框显示完整列表
            showFlag = false;
            View localView = LayoutInflater.from(this).inflate(R.layout.train_num_dialog, null);
            final AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle("请选择车站")
                    .setView(localView)
                    .create();
            //搜索相关
            final EditText search = (EditText) localView.findViewById(R.id.search);
            final ImageView imgClear = (ImageView) localView.findViewById(R.id.qingkong_btn);
            imgClear.setVisibility(View.GONE);
            ListView et_train_list = (ListView) localView.findViewById(R.id.train_list);
            final DialogTrainArrayAdapter adapter = new DialogTrainArrayAdapter(stationNameList, this);
            et_train_list.setAdapter(adapter);
            et_train_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent,
                                        View view, int position, long id) {
                    List<String> names = adapter.getList();
                    if (names != null && names.size() > 0) {
                        train_station.setText(names.get(position));
                        train_station_str = names.get(position);
                        // Example: stations [A, B, C] with codes [a, b, c] and a search matching
                        // only C give showStationNameList [C], showMsgIDList [c] and showFlag
                        // true, so clicking row 0 picks code c.
                        if (showFlag) {
                            //搜索条件下MsgID
                            train_station_code_str = showMsgIDList.get(position);
                            showFlag = false;
                        } else {
                            train_station_code_str = MsgIDList.get(position);
                        }
                    }
                    dialog.dismiss();
                }
            });
            //搜索相关
            search.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    showStationNameList.clear();
                    showMsgIDList.clear();
                    // Reset on every change; showFlag ends true only if at least one station
                    // matched. With no match the adapter gets an empty list.
                    showFlag = false;
                    String content = s.toString();
                    if (isStrNotEmpty(content)) {
                        imgClear.setVisibility(View.VISIBLE);
                        for (int i = 0; i < stationNameList.size(); i++) {
                            if (stationNameList.get(i).indexOf(content.toUpperCase()) != -1) {
                                showStationNameList.add(stationNameList.get(i));
                                // Adding the code in the same pass as the name keeps the filtered
                                // lists aligned by index.
                                showMsgIDList.add(MsgIDList.get(i));
                                showFlag = true;
                            }
                        }
                        adapter.setList(showStationNameList);
                    } else {
                        imgClear.setVisibility(View.GONE);
                        adapter.setList(stationNameList);
                    }
                }

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                public void onTextChanged(CharSequence s,
                                          int start, int before, int count) {
                }
            });
            //清空
            imgClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    search.setText("");
                    adapter.setList(stationNameList);
                }
            });
            dialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 车型选择事件 根据日期以及 车次
     *
     * @param v
     */
    public void choose_chexin_btn(View v) {
        try {
            // A loaded car-type list is reused without another request.
            if (chexingList != null && chexingList.size() > 0) {
                showChexinDialog();
            } else {
                //赋值
                end_date_str = end_date.getText().toString().trim();
                end_checi_str = end_checi.getText().toString().trim();
                //判断
                if (!isStrNotEmpty(end_checi_str)) {
                    showDialog("请选择终到车次");
                    return;
                }
                if (!isStrNotEmpty(end_date_str)) {
                    showDialog("请选择终到日期");
                    return;
                }
                String webModel = sharePrefBaseData.getWebModel();
                if (webModel != null) {
                    if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                        submitReciver = new SubmitReceiver(406, this);
                    } else {
                        submitReciver = null;
                    }
                    GetCheXinAndBiaoZhunZuAsync getCheXinAndBiaoZhunZuAsync = new GetCheXinAndBiaoZhunZuAsync(DiTanJiaoJieAddActivity.this, new ResultListener<String>() {
                        @Override
                        public void success(String result) {
                            try {
                                if (result != null && result.length() > 0) {
                                    JSONObject json = new JSONObject(result);
                                    chexingList.clear();
                                    String status = json.optString("result", "407");
                                    if (status != null && status.equals("0000")) {
                                        JSONArray list = json.optJSONArray("list");
                                        for (int i = 0; i < list.length(); i++) {
                                            JSONObject jsonList = list.getJSONObject(i);
                                            // Each car type is read from the "chexin" key of a
                                            // list item.
                                            chexingList.add(jsonList.optString("chexin"));
                                        }
                                        showChexinDialog();
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void failure(ResultStatus resultStatus) {
                            try {
                                CommonUtil.showDialog(DiTanJiaoJieAddActivity.this, resultStatus.getResult() + ":" + resultStatus.getError(),
                                        false,"关闭", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                            }
                                        },
                                        "重试",new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                //重新加载车型
                                                choose_chexin_btn(null);
                                                dialog.dismiss();
                                            }
                                        }, "提示");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }, submitReciver, 406);
                    // The car-type query gets the end train and end date, in that order.
                    getCheXinAndBiaoZhunZuAsync.setParam(end_checi_str, end_date_str);
                    getCheXinAndBiaoZhunZuAsync.execute("正在加载...");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 车型选择对话框
     */
    private void showChexinDialog() {
        try {
            View localView = LayoutInflater.from(this).inflate(R.layout.train_num_dialog, null);
            final AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle("请选择车型")
                    .setView(localView)
                    .create();
            //搜索相关
            final EditText search = (EditText) localView.findViewById(R.id.search);
            final ImageView imgClear = (ImageView) localView.findViewById(R.id.qingkong_btn);
            imgClear.setVisibility(View.GONE);
            ListView et_train_list = (ListView) localView.findViewById(R.id.train_list);
            final DialogTrainArrayAdapter adapter = new DialogTrainArrayAdapter(chexingList, this);
            et_train_list.setAdapter(adapter);
            et_train_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent,
                                        View view, int position, long id) {
                    List<String> names = adapter.getList();
                    if (names != null && names.size() > 0) {
                        // Only the label changes here; submitBtn later reads the car type back
                        // from this label into chexin_str.
                        chexin.setText(names.get(position));
                    }
                    dialog.dismiss();
                }
            });
            //搜索相关
            search.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    showChexingList.clear();
                    String content = s.toString();
                    if (isStrNotEmpty(content)) {
                        imgClear.setVisibility(View.VISIBLE);
                        for (int i = 0; i < chexingList.size(); i++) {
                            // Filtering works as in the train dialog: upper-cased substring search
                            // over the cached car types.
                            if (chexingList.get(i).indexOf(content.toUpperCase()) != -1) {
                                showChexingList.add(chexingList.get(i));
                            }
                        }
                        adapter.setList(showChexingList);
                    } else {
                        imgClear.setVisibility(View.GONE);
                        adapter.setList(chexingList);
                    }
                }

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                public void onTextChanged(CharSequence s,
                                          int start, int before, int count) {
                }
            });
            //清空
            imgClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    search.setText("");
                    adapter.setList(chexingList);
                }
            });
            dialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
