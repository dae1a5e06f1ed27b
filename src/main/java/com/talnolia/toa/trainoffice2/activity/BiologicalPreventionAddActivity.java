/*
 * Collects a report made of a train number, date, chexin and biaozhunzu pair, chedihao, remarks, a
 * person name, an item list shown through BiologMainAdapter, and two signature images, then
 * submits it to the server. With no "flag" extra, onCreate requests a fresh item template through
 * GetBiologModelAsync; otherwise setData fills every field from the "json" extra. Each signature
 * is drawn in SignSaveActivity, returned to onActivityResult and uploaded through handler message
 * 210; reply 202 stores the server path and 201 offers retry or discard, while personType records
 * which signature is being uploaded. submitBtn checks the fields and how the two signatures pair
 * up before submitAsyc sends everything through BiologPreventAddAsync. The chexin picker loads
 * parallel chexin and biaozhunzu lists once, so picking a chexin fills biaozhunzu from the same
 * index.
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
import android.view.KeyEvent;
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
import com.talnolia.toa.trainoffice2.adapter.BiologMainAdapter;
import com.talnolia.toa.trainoffice2.adapter.DialogTrainArrayAdapter;
import com.talnolia.toa.trainoffice2.async.BiologPreventAddAsync;
import com.talnolia.toa.trainoffice2.async.GetBiologModelAsync;
import com.talnolia.toa.trainoffice2.async.GetCheXinAndBiaoZhunZuAsync;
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
 * Uses members inherited from BaseActivity (mHandler, downLoadImgPath, sharePrefBaseData,
 * submitReciver, trainNums and the dialog helpers), so the handler and the async calls share that
 * state with the base class.
 */
public class BiologicalPreventionAddActivity extends BaseActivity {

    TextView checi = null;
    TextView startDate = null;
    TextView signState_person = null;
    TextView signState_chezhang = null;
    TextView chedui = null;
    TextView chexin = null;
    TextView biaozhunzu = null;
    EditText chedihao = null;
    EditText beizhu = null;
    EditText person_name = null;
    ListView lv = null;
    ImageView iv_sign_person = null;
    ImageView iv_sign_chezhang = null;

    /**
     * Item rows shown by the list adapter; it is replaced when a template or json loads, and read
     * back from the adapter at submit so edits made in the list are sent.
     */
    JSONArray array1 = new JSONArray();
    private BiologMainAdapter adapter = null;
    PostImgHttp postImg = null;
    /**
     * Local file of the conductor's signature; the previous one is deleted whenever a new one
     * arrives or an upload is discarded.
     */
    private String fillPath_lcz = "";
    /**
     * Path of the file currently being uploaded; message 210 always sends this one, whichever
     * signature it belongs to.
     */
    private String fillPath = "";
    private String fillPath_person = "";
    /**
     * Server paths returned by the upload; submitBtn uses these, not the local paths, to decide
     * whether each signature exists.
     */
    private String fillPath_submit_lcz = "";
    private String fillPath_submit_person = "";
    // 0: conductor's signature, 1: staff signature
    private int personType = 0;

    /**
     * Working copies of the form fields: setData writes them into the views, and submitBtn reads
     * them back from the views before sending.
     */
    String chedui_str = "";
    String chedihao_str = "";
    String checi_str = "";
    String date_str = "";
    String chexin_str = "";
    String biaozhunzu_str = "";
    String beizhu_str = "";
    String person_name_str = "";
    /**
     * Stays empty for a new report and is taken from the json in update or search mode, then
     * passed first to the submit request.
     */
    String msgid = "";
    /**
     * Parallel to chexingList by index, so bzList.get(i) is the biaozhunzu for chexingList.get(i).
     */
    private List<String> bzList = new ArrayList<>();
    /**
     * Parallel to showChexingList, holding the biaozhunzu of each chexin left after filtering.
     */
    private List<String> showbzList = new ArrayList<>();
    String showFlag = "0";
    /**
     * Null or empty for a new report; setData only acts on "update" and "search", and the value is
     * also handed to BiologMainAdapter.
     */
    String flag = "";
    String json = "";
    LinearLayout ll_2 = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set first because initView later finds every view with findViewById, which
        // needs it in place.
        setContentView(R.layout.activity_biological_prevention_add);
        super.onCreate(savedInstanceState, "动车组列车病媒生物防治上报");
        try {
            Intent intent = this.getIntent();
            flag = intent.getStringExtra("flag");
            if (TextUtils.isEmpty(flag)) {
                // The success callback of this request calls adapter.setArray, and adapter is only
                // created later in initView.
                getModelData();
            } else {
                // Only read when a flag is present; setData parses it when the flag is "update" or
                // "search".
                json = intent.getStringExtra("json");
            }
            initView();
            initTrainStationsData();
            // mHandler is only used after the user picks a signature, so creating it after the
            // views is enough.
            initHandler();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the signature upload as a small state machine on mHandler: 210 starts the upload, and
     * postImg answers with 202 on success or 201 on failure.
     */
    private void initHandler() {
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    switch (msg.what) {
                        // Upload failed or returned no path: the dialog either discards the
                        // signature or retries.
                        case 201:
                            try {
                                dismessProgress();
                                // Cancel discards the local signature file for the current
                                // personType and shows the row as unsigned again, clearing its
                                // fillPath_submit_* path as well.
                                CommonUtil.showDialog(BiologicalPreventionAddActivity.this, "发送失败，是否重新发送···", false, "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        switch (personType) {
                                            case 0:
                                                if (!TextUtils.isEmpty(fillPath_lcz)) {
                                                    FileUtil.deleteFile(fillPath_lcz);
                                                }
                                                fillPath_lcz = "";
                                                fillPath_submit_lcz = "";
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
                                                iv_sign_person.setVisibility(View.GONE);
                                                signState_person.setText("未签字");
                                                signState_person.setTextColor(Color.parseColor("#fc6767"));
                                                break;
                                        }
                                        dialogInterface.dismiss();
                                    }
                                }, "重试", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Retry resends the same fillPath, since fillPath and
                                        // personType are unchanged since onActivityResult.
                                        mHandler.sendEmptyMessage(210);
                                        dialogInterface.dismiss();
                                    }
                                }, "提示");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 202:
                            try {
                                dismessProgress();
                                // The server path of the uploaded file comes in the message bundle
                                // under "DownToken".
                                downLoadImgPath = msg.getData().getString("DownToken").trim();
                                // An empty path counts as a failure and is sent back through 201,
                                // so the user sees the retry dialog instead of a row that looks
                                // signed.
                                if (downLoadImgPath != null && downLoadImgPath.length() > 0) {
                                    Toast.makeText(BiologicalPreventionAddActivity.this, "多媒体上传成功", Toast.LENGTH_SHORT).show();
                                    Log.e(tag, "多媒体上传成功：:imgUrl:" + downLoadImgPath);
                                    // personType decides which row gets the preview and which
                                    // fillPath_submit_* field keeps the server path.
                                    switch (personType) {
                                        case 0:
                                            iv_sign_chezhang.setVisibility(View.VISIBLE);
                                            Glide.with(BiologicalPreventionAddActivity.this).load(fillPath_lcz).into(iv_sign_chezhang);
                                            signState_chezhang.setText("已签字");
                                            signState_chezhang.setTextColor(Color.rgb(23, 204, 78));
                                            fillPath_submit_lcz = downLoadImgPath;
                                            break;
                                        case 1:
                                            iv_sign_person.setVisibility(View.VISIBLE);
                                            Glide.with(BiologicalPreventionAddActivity.this).load(fillPath_person).into(iv_sign_person);
                                            signState_person.setText("已签字");
                                            signState_person.setTextColor(Color.rgb(23, 204, 78));
                                            fillPath_submit_person = downLoadImgPath;
                                            break;
                                    }
                                } else {
                                    mHandler.sendEmptyMessage(201);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 210:
                            showProgress("开始上传多媒体文件···");
                            // The upload runs off this code path and reports back by posting 202
                            // or 201 to mHandler; the dept, bureau, employee and server values
                            // come from shared preferences.
                            postImg.SendFileThread(fillPath, 1, mHandler, sharePrefBaseData.getDeptCode(), sharePrefBaseData.getBureauCode(), sharePrefBaseData.getCurrentEmployee(), sharePrefBaseData.getServerUrl(), 202, 201, "HouQing");
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning false lets the Handler run its own handleMessage as well, per the
                // Handler.Callback contract.
                return false;
            }
        });
    }

    /**
     * Binds the views, creates the upload helper and the list adapter, then fills the form through
     * setData.
     */
    private void initView() {
        try {
            btn_main_menu.setVisibility(View.GONE);
            checi = (TextView) findViewById(R.id.checi);
            startDate = (TextView) findViewById(R.id.date);
            chedihao = (EditText) findViewById(R.id.chedihao);
            chexin = (TextView) findViewById(R.id.chexin);
            lv = (ListView) findViewById(R.id.lv);
            beizhu = (EditText) findViewById(R.id.beizhu);
            person_name = (EditText) findViewById(R.id.person_name);
            signState_person = (TextView) findViewById(R.id.signState_person);
            signState_chezhang = (TextView) findViewById(R.id.signState_chezhang);
            iv_sign_person = (ImageView) findViewById(R.id.iv_sign_person);
            iv_sign_chezhang = (ImageView) findViewById(R.id.iv_sign_chezhang);
            biaozhunzu = (TextView) findViewById(R.id.biaozhunzu);
            chedui = (TextView) findViewById(R.id.chedui);
            ll_2 = (LinearLayout) findViewById(R.id.ll_2);

            postImg = new PostImgHttp(thisContext);
            // The adapter starts with the empty array1; the template or json rows arrive later
            // through setArray.
            adapter = new BiologMainAdapter(this, array1, flag);
            lv.setAdapter(adapter);

            // Must run after the views are bound, because it writes into all of them.
            setData();
            // The on-screen back button goes through the same confirm dialog as the hardware back
            // key.
            btn_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    backCall();
                }
            });
        } catch (Exception e) {
            Log.e("1117", "----exception-----" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Defaults come first (today's date, the employee's team and current train from preferences),
     * and setJsonData may then replace all of them except chedui_str.
     */
    private void setData() {
        try {
            Log.e("1117", "----setData-----");
            date_str = DateUtil.getToday();
            chedui_str = sharePrefBaseData.getCurrentEmployeeTeam();
            checi_str = sharePrefBaseData.getCurrentTrain();
            // Any other flag, or an empty json, keeps the defaults; "update" shows ll_2 and
            // "search" hides it.
            if (!TextUtils.isEmpty(json)) {
                if ("update".equals(flag)) {
                    ll_2.setVisibility(View.VISIBLE);
                    setJsonData();
                } else if ("search".equals(flag)) {
                    Log.e("1117", "----setJsonData-----");
                    ll_2.setVisibility(View.GONE);
                    setJsonData();
                }
            }
            // Every field is written, so fields missing from the json show as empty text.
            chedui.setText(chedui_str);
            checi.setText(checi_str);
            startDate.setText(date_str);
            chedihao.setText(chedihao_str);
            chexin.setText(chexin_str);
            biaozhunzu.setText(biaozhunzu_str);
            beizhu.setText(beizhu_str);
            person_name.setText(person_name_str);
        } catch (Exception e) {
            Log.e("1117", "----exception111-----" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * optString returns "" for a missing key, so an absent field becomes an empty string, not
     * null.
     */
    private void setJsonData() {
        try {
            JSONObject jobj = new JSONObject(json);
            msgid = jobj.optString("msgid");
            date_str = jobj.optString("start_date");
            checi_str = jobj.optString("start_train");
            chedihao_str = jobj.optString("CheDiNum");
            chexin_str = jobj.optString("TrainType");
            biaozhunzu_str = jobj.optString("TrainMoldType");
            beizhu_str = jobj.optString("remarks");
            person_name_str = jobj.optString("HuaTieName");
            fillPath_submit_person = jobj.optString("HuaTie_Path");
            fillPath_submit_lcz = jobj.optString("CheZhang_Path");
            // The signed state comes only from the stored server paths; the local paths stay
            // empty, so no preview image is shown for loaded signatures.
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
            // The loaded rows replace the template rows in the adapter.
            array1 = jobj.optJSONArray("list1");
            adapter.setArray(array1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Click handler for the checi field; the choices come from trainNums held by the base class.
     */
    public void start_checi(View view) {
        try {
            trainList = Arrays.asList(trainNums);
            showCheciDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the date picker at the date already shown, or at today if the field is empty.
     */
    public void start_date(View view) {
        try {
            String sd = startDate.getText().toString();
            DateUtil.showDate(this, TextUtils.isEmpty(sd) ? DateUtil.getStringDate(new Date()) : sd, new DateUtil.DateClick() {
                @Override
                public void dateClick(DatePicker datePicker, String Date) {
                    startDate.setText(Date);
                    // dateStr in the base class is updated as well, though submitBtn reads the
                    // date from the view.
                    dateStr = Date;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the template item list for a new report.
     */
    private void getModelData() {
        try {
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                // Only web models "3", "6" and "7" get a SubmitReceiver with code 406; the others
                // pass null to the async task.
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(406, this);
                } else {
                    submitReciver = null;
                }
                GetBiologModelAsync biologModelAsync = new GetBiologModelAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        try {
                            if (result != null && result.length() > 0) {
                                JSONObject jObject = new JSONObject(result);
                                // A missing result code defaults to "407", so only an explicit
                                // "0000" loads the rows; any other code leaves the list as it was
                                // without a message.
                                String flag = jObject.optString("result", "407");
                                if (flag != null && flag.equals("0000")) {
                                    array1 = jObject.optJSONArray("list1");
                                    adapter.setArray(array1);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus resultStatus) {
                        try {
                            CommonUtil.showDialog(BiologicalPreventionAddActivity.this, resultStatus.getResult() + ":" + resultStatus.getError(), false, "关闭", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            }, "重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Retry starts the whole request again, including the new
                                    // SubmitReceiver.
                                    getModelData();
                                    dialogInterface.dismiss();
                                }
                            }, "提示");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 406);
                biologModelAsync.setParam();
                biologModelAsync.execute("正在加载...");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request code 1 matches personType 1, the staff signature, in onActivityResult.
     */
    public void click_sign(View view) {
        try {
            Intent intent = new Intent(this, SignSaveActivity.class);
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request code 0 matches personType 0, the conductor's signature.
     */
    public void click_sign_chezhang(View view) {
        try {
            Intent intent = new Intent(this, SignSaveActivity.class);
            startActivityForResult(intent, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Swaps in the newly drawn signature and starts its upload; cancelled results leave everything
     * unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data != null) {
                switch (requestCode) {
                    case 0:
                        // The previous local file for the same row is deleted before its path is
                        // overwritten, so only the latest drawing stays on disk.
                        if (!TextUtils.isEmpty(fillPath_lcz)) {
                            FileUtil.deleteFile(fillPath_lcz);
                        }
                        fillPath_lcz = data.getStringExtra("fillPath");
                        // downLoadImgPath is cleared so the 202 handler can only see the path
                        // returned by this upload.
                        downLoadImgPath = "";
                        fillPath = fillPath_lcz;
                        personType = 0;
                        break;
                    case 1:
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
            // Upload starts at once; the row shows as signed only after the server returns a path.
            mHandler.sendEmptyMessage(210);
        }
    }

    /**
     * Reads every view into the *_str fields, then checks them in order: chedui, chedihao, checi,
     * date, chexin, biaozhunzu; the first empty one shows a dialog and stops. Remarks and person
     * name are optional.
     */
    public void submitBtn(View view) {
        try {
            chedui_str = chedui.getText().toString().trim();
            chedihao_str = chedihao.getText().toString().trim();
            checi_str = checi.getText().toString().trim();
            date_str = startDate.getText().toString().trim();
            chexin_str = chexin.getText().toString().trim();
            biaozhunzu_str = biaozhunzu.getText().toString().trim();
            beizhu_str = beizhu.getText().toString().trim();
            person_name_str = person_name.getText().toString().trim();
            if (!isStrNotEmpty(chedui_str)) {
                showDialog("请选择所属车队");
                return;
            }
            if (!isStrNotEmpty(chedihao_str)) {
                showDialog("请输入车底号");
                return;
            }
            if (!isStrNotEmpty(checi_str)) {
                showDialog("请选择车次");
                return;
            }
            if (!isStrNotEmpty(date_str)) {
                showDialog("请选择日期");
                return;
            }
            if (!isStrNotEmpty(chexin_str)) {
                showDialog("请选择车型");
                return;
            }
            if (!isStrNotEmpty(biaozhunzu_str)) {
                showDialog("请选择标准组");
                return;
            }
            // Signature rule: both missing asks for confirmation and may still submit; exactly one
            // present blocks; both present submits. For example, conductor uploaded and staff not
            // makes fillPath_submit_person empty, so the else-if branch shows the "both must sign"
            // message.
            if (TextUtils.isEmpty(fillPath_submit_lcz) && TextUtils.isEmpty(fillPath_submit_person)) {
                CommonUtil.showDialog(this, "列车长与华铁人员均未签字，是否仍然提交", false, "关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }, "提交", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        submitAsyc();
                    }
                }, "提示");
            } else if (TextUtils.isEmpty(fillPath_submit_person) || TextUtils.isEmpty(fillPath_submit_lcz)) {
                showDialog("列车长与华铁人员需同时签字");
            } else {
                submitAsyc();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the report; msgid tells the server whether this is a new report (empty) or one loaded
     * from json.
     */
    private void submitAsyc() {
        try {
            // Taking the array from the adapter includes any changes made through the list rows.
            array1 = adapter.getArray();
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    // Same web-model check as the loaders, but with code 407 for the receiver and
                    // the task.
                    submitReciver = new SubmitReceiver(407, this);
                } else {
                    submitReciver = null;
                }
                BiologPreventAddAsync biologPreventAddAsync = new BiologPreventAddAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        try {
                            if (result != null && result.length() > 0) {
                                JSONObject jObject = new JSONObject(result);
                                String flag = jObject.optString("result", "407");
                                if (flag != null && flag.equals("0000")) {
                                    // Only a "0000" result closes the page; other codes do
                                    // nothing.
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
                            String retStr = resultStatus.getResult() + ":" + resultStatus.getError();
                            CommonUtil.showDialog(BiologicalPreventionAddActivity.this, retStr, false, "关闭", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            }, "重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Retry runs submitBtn again, so current view values are
                                    // validated and read before resending.
                                    submitBtn(null);
                                    dialogInterface.dismiss();
                                }
                            }, "提示");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 407);
                // Argument order must match BiologPreventAddAsync.setParam: msgid, date, checi,
                // chedihao, chexin, biaozhunzu, remarks, rows, conductor path, staff path, person
                // name.
                biologPreventAddAsync.setParam(msgid,date_str, checi_str, chedihao_str, chexin_str, biaozhunzu_str, beizhu_str, array1, fillPath_submit_lcz, fillPath_submit_person, person_name_str);
                biologPreventAddAsync.execute("正在提交···");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Click handler for the chexin field; once chexingList holds data it is reused without another
     * request.
     */
    public void chexinBtn(View view) {
        try {
            if (chexingList != null && chexingList.size() > 0) {
                showChexinDialog();
            } else {
                date_str = startDate.getText().toString().trim();
                checi_str = checi.getText().toString().trim();
                // The chexin list depends on the date and checi, so both must be chosen before the
                // request.
                if (!isStrNotEmpty(date_str)) {
                    showDialog("请选择日期");
                    return;
                }
                if (!isStrNotEmpty(checi_str)) {
                    showDialog("请选择始发车次");
                    return;
                }
                String webModel = sharePrefBaseData.getWebModel();
                if (webModel != null) {
                    if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                        submitReciver = new SubmitReceiver(406, this);
                    } else {
                        submitReciver = null;
                    }
                    GetCheXinAndBiaoZhunZuAsync biologModelAsync = new GetCheXinAndBiaoZhunZuAsync(this, new ResultListener<String>() {
                        @Override
                        public void success(String result) {
                            try {
                                if (result != null && result.length() > 0) {
                                    JSONObject jObject = new JSONObject(result);
                                    // The cached list is cleared before the result code is
                                    // checked, so a non-"0000" reply leaves it empty and the next
                                    // click requests again.
                                    chexingList.clear();
                                    String flag = jObject.optString("result", "407");
                                    if (flag != null && flag.equals("0000")) {
                                        JSONArray array = jObject.optJSONArray("list");
                                        // chexingList and bzList are filled in the same step so
                                        // that index i refers to the same entry in both.
                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject jsonObject = array.getJSONObject(i);
                                            chexingList.add(jsonObject.optString("chexin"));
                                            bzList.add(jsonObject.optString("biaozhunzu"));
                                        }
                                        // The picker only opens on "0000"; other codes close
                                        // nothing and show nothing.
                                        showChexinDialog();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void failure(ResultStatus resultStatus) {
                            try {
                                CommonUtil.showDialog(BiologicalPreventionAddActivity.this, resultStatus.getResult() + ":" + resultStatus.getError(), false, "关闭", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                }, "重试", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        chexinBtn(null);
                                        dialogInterface.dismiss();
                                    }
                                }, "提示");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, submitReciver, 406);
                    // Order of arguments: checi, then date.
                    biologModelAsync.setParam(checi_str, date_str);
                    biologModelAsync.execute("正在加载...");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Full list of train numbers for the checi dialog; showList holds the filtered subset and is
     * reused on each keystroke.
     */
    private List<String> trainList = new ArrayList<>();
    private List<String> showList = new ArrayList<>();

    /**
     * Train number picker with live search; a click reads the adapter's current list, so the index
     * is right for both the full and the filtered list.
     */
    private void showCheciDialog() {
        try {
            View view = LayoutInflater.from(this).inflate(R.layout.train_num_dialog, null);
            final AlertDialog dialog = new AlertDialog.Builder(this).setTitle("请选择车次").setView(view).create();
            EditText search = (EditText) view.findViewById(R.id.search);
            final ImageView imgClear = (ImageView) view.findViewById(R.id.qingkong_btn);
            imgClear.setVisibility(View.GONE);
            ListView listView = (ListView) view.findViewById(R.id.train_list);
            DialogTrainArrayAdapter adapter = new DialogTrainArrayAdapter(trainList, this);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // adapter here is the dialog's local DialogTrainArrayAdapter, not the
                    // activity's list adapter field.
                    List<String> lst = adapter.getList();
                    if (lst != null && lst.size() > 0) {
                        checi.setText(lst.get(i));
                    }
                    dialog.dismiss();
                }
            });
            search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    showList.clear();
                    String str = editable.toString();
                    if (isStrNotEmpty(str)) {
                        imgClear.setVisibility(View.VISIBLE);
                        for (int i = 0; i < trainList.size(); i++) {
                            // The query is upper-cased and matched as a substring, so typing "g12"
                            // keeps "G123"; entries are compared as they are, without changing
                            // their case.
                            if (trainList.get(i).indexOf(str.toUpperCase()) != -1) {
                                showList.add(trainList.get(i));
                            }
                        }
                        adapter.setList(showList);
                    } else {
                        imgClear.setVisibility(View.GONE);
                        adapter.setList(trainList);
                    }
                }
            });
            // Clearing the text also fires afterTextChanged with an empty string, which already
            // restores the full list; setList here sets it a second time.
            imgClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    search.setText("");
                    adapter.setList(trainList);
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cached across dialog openings, with bzList as its parallel biaozhunzu list.
     */
    private List<String> chexingList = new ArrayList<>();
    private List<String> showChexingList = new ArrayList<>();

    /**
     * Chexin picker that also fills biaozhunzu; the click handler must know whether the index
     * points into the full or the filtered list.
     */
    private void showChexinDialog() {
        try {
            View view = LayoutInflater.from(this).inflate(R.layout.train_num_dialog, null);
            final AlertDialog dialog = new AlertDialog.Builder(this).setTitle("请选择车型").setView(view).create();
            EditText search = (EditText) view.findViewById(R.id.search);
            final ImageView imgClear = (ImageView) view.findViewById(R.id.qingkong_btn);
            imgClear.setVisibility(View.GONE);
            ListView listView = (ListView) view.findViewById(R.id.train_list);
            // Each new dialog shows the full list, so clicks start by indexing bzList.
            showFlag = "0";
            DialogTrainArrayAdapter adapter = new DialogTrainArrayAdapter(chexingList, this);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // chexin_str is set here, which is the value bzClick checks before allowing a
                    // biaozhunzu choice.
                    List<String> lst = adapter.getList();
                    if (lst != null && lst.size() > 0) {
                        chexin.setText(lst.get(i));
                        chexin_str = lst.get(i);

                        // "0": full list shown, "1": filtered list shown
                        if ("0".equals(showFlag)) {
                            if (TextUtils.isEmpty(bzList.get(i))) {
                                showDialog("该车型标准组数据为空");
                            } else {
                                biaozhunzu.setText(bzList.get(i));
                            }
                            // Reset after each pick, though the dialog is dismissed right after.
                            showFlag = "0";
                        } else if ("1".equals(showFlag)) {
                            if (TextUtils.isEmpty(showbzList.get(i))) {
                                showDialog("该车型标准组数据为空");
                            } else {
                                biaozhunzu.setText(showbzList.get(i));
                            }
                            showFlag = "0";
                        }
                    }
                    dialog.dismiss();
                }
            });
            search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Reset before each edit; afterTextChanged then sets the flag to match what
                    // the list shows.
                    showFlag = "0";
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    showChexingList.clear();
                    showbzList.clear();
                    // Set to "1" up front and put back to "0" below when the query is empty and
                    // the full list returns.
                    showFlag = "1";
                    String str = editable.toString();
                    if (isStrNotEmpty(str)) {
                        imgClear.setVisibility(View.VISIBLE);
                        for (int i = 0; i < chexingList.size(); i++) {
                            if (chexingList.get(i).indexOf(str.toUpperCase()) != -1) {
                                showChexingList.add(chexingList.get(i));
                                // Adding to both lists together keeps showbzList aligned with
                                // showChexingList row for row.
                                showbzList.add(bzList.get(i));
                            }
                        }
                        adapter.setList(showChexingList);
                    } else {
                        showFlag = "0";
                        imgClear.setVisibility(View.GONE);
                        adapter.setList(chexingList);
                    }
                }
            });
            imgClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The empty text triggers afterTextChanged, which puts showFlag back to "0" to
                    // match the full list set here.
                    search.setText("");
                    adapter.setList(chexingList);
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Click handler for the biaozhunzu field; the value itself is only set through the chexin
     * picker, so this only prompts when no chexin was chosen yet.
     */
    public void bzClick(View view) {
        try {
            if (TextUtils.isEmpty(chexin_str)) {
                showDialog("请选择车型");
            }
        } catch (Exception e) {

        }
    }

    /**
     * The back key is routed to backCall and the base handling is skipped, so the page only closes
     * through the dialog's confirm button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backCall();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Asks before leaving because nothing entered on this page is kept; only the confirm button
     * calls finish().
     */
    public void backCall() {
        try {
            CommonUtil.showDialog(BiologicalPreventionAddActivity.this, "返回后本页面已填写数据将不再保存，是否继续？", false, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            }, "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                    dialogInterface.dismiss();
                }
            }, "提示");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
