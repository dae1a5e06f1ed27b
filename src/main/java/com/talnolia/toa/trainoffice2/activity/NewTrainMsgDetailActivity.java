/*
 * Builds an Android screen where a train quick report is filled in from a stored template and then
 * submitted. onCreate wires the views and a Handler on the main thread. initIntent then posts the
 * template id, the handler loads the template on a worker thread in getModelData, and a refresh
 * message makes showContent parse the template text into a row of labels, editors and pickers
 * inside contentView. On submit, nowData reads every child of contentView back in order through
 * getCon and adds the start date, urgency, employee and train data, and UploadTrainMsgAsync sends
 * the result. Either outcome is saved to the local history with state 1 or 0, and every result
 * from background work reaches the views through mHandler, whose message codes live in
 * WhatHandler.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.async.GetJsonFromHttp;
import com.talnolia.toa.trainoffice2.async.MessageUpdate;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.UploadTrainMsgAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.db.DBFunction;
import com.talnolia.toa.trainoffice2.entity.NewTrainMsgHistoryEntity;
import com.talnolia.toa.trainoffice2.entity.PictureUrlSelectEntity;
import com.talnolia.toa.trainoffice2.entity.TrainMsgModelEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;
import com.talnolia.toa.trainoffice2.utils.DateUtil;
import com.talnolia.toa.trainoffice2.utils.DealFile;
import com.talnolia.toa.trainoffice2.utils.LogUtil;
import com.talnolia.toa.trainoffice2.utils.PostImgHttp;
import com.talnolia.toa.trainoffice2.view.MyEditText;
import com.talnolia.toa.trainoffice2.view.PopMenu;
import com.talnolia.toa.trainoffice2.view.ViewLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NewTrainMsgDetailActivity extends BaseActivity {

    private String tag = "NewTrainMsgDetailActivity";
    Intent getIntent = null;
    /**
     * Template id taken from the launching Intent; -1 means none was given, which leads to the
     * MODEL_NO error dialog instead of a template.
     */
    int modelID = -1;
    /**
     * Unique key of the report. It stays empty until nowData first fills it from telCode, and is
     * then reused for every later submit from this screen, so a retry after a failure keeps the
     * same key.
     */
    String TelegraphCode = "";
    DealFile dealFile = null;
    GetJsonFromHttp getJsonFromHttp = null;
    SubmitReceiver submitReciver = null;
    /**
     * File names under the SMS path, refreshed whenever the handler receives
     * WHAT_SHOW_MESSAGE_NOW.
     */
    String[] listFiles = null;
    DBFunction dbf = null;
    /**
     * Passed to saveNewTrainMsgHistoryEntity on every save. init replaces this default with
     * dbFunction.getLongTime(), so the default only stays if init throws before that step.
     */
    long timeLong = 100000;
    /**
     * One slot per #@ segment of the template, recreated on each showContent call; date,
     * train-number and list segments store their starting value at their own index, and plain text
     * segments store null.
     */
    private String[] myInput = null;
    /**
     * Rule text of every R, B, H, T and S segment, appended in parse order each time showContent
     * runs.
     */
    private ArrayList<String> comRuleList = new ArrayList<>();
    private LayoutInflater mInflater;
    //保存自定义书香的编辑框
    private ArrayList<EditText> contentEdit;
    LinearLayout LinearLayout_id = null;
    /**
     * Display width in pixels, read once in onCreate; showContent derives the wrap width for
     * labels from it.
     */
    private int screenWidth;
    //保存自定义书香的编辑框
    private ArrayList<EditText> comRuleEdit = new ArrayList<>();
    //存放车站名称数据数组
    private Map<String, String> selectStation;
    /**
     * Link index of the most recently built four-part N field; -1 until such a field exists.
     */
    int countIndex = -1;
    /**
     * Start-date text. init fills it with today's date, and both submit and nowData refuse to go
     * on while it is empty.
     */
    TextView train_num_sfdata = null;
    /**
     * Urgency text, 一般 by default; nowData turns 一般 into 0 and any other text into 1.
     */
    TextView train_num_msg = null;
    /**
     * Holds the controls built from the template; its children, in order, are what getCon joins
     * into the report content.
     */
    private ViewLayout contentView;
    private View contentItemView;
    private LinearLayout contentItem;
    /**
     * Shows the current train; tapping it calls changeTrainNumUpdateStation with the refresh code.
     */
    private TextView train_num_text;
    /**
     * Remark field; its trimmed text is appended to the body when it is not empty.
     */
    private EditText ps;
    /**
     * model is the template on screen and is changed in place by showContent, which strips its
     * title part; modelEditData is a second read of the same id.
     */
    private TrainMsgModelEntity model, modelEditData;
    /**
     * File name and type handed to postImg.SendFileThread on each upload attempt; cancelling the
     * retry dialog resets them to null and 0.
     */
    private String fileName = "";
    //标示当前速报的类型
    private int thisMyMsgType = 1;
    public PostImgHttp postImg = null;
    //多媒体图库上传时同一保存图片路径url的数组
    List<PictureUrlSelectEntity> imgPathUrlList = new ArrayList<>();
    /**
     * Public and static, assigned this in onCreate, so it points at the most recently created
     * instance of the screen.
     */
    public static NewTrainMsgDetailActivity instence;
    /**
     * code and name are read from the launching Intent in onCreate and handed to the upload
     * parameters as they are; each stays null when its extra is absent.
     */
    private String code = "";
    private String name = "";
    ListView lv;
    MessageUpdate messageUpdate;
    boolean[] selected;
    String[] unitsStr;

    /**
     * Creates mHandler on the calling thread's looper. onCreate calls this on the main thread, so
     * every branch below runs there and may touch views. It must run before initIntent, which
     * posts the first message.
     */
    private void initHandler() {
        try {
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case WhatHandler.WHAT_STR_TIP:
                            try {
                                String strTip = (String) msg.obj;
                                Toast.makeText(NewTrainMsgDetailActivity.this, strTip, Toast.LENGTH_LONG).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        // Reloads the names of the files under the SMS path; a failure is only
                        // printed.
                        case WhatHandler.WHAT_SHOW_MESSAGE_NOW:
                            try {
                                listFiles = dealFile.getFileNameList(ConstantsUtil.FilePath.SMS_PATH);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        // A success result closes the progress dialog, then shows the text as a
                        // dialog when arg2 is 1 and as a long toast otherwise.
                        case WhatHandler.WHAT_GET_MESSAGE_SUCCESS:
                            dismissDialog();
                            String tip = (String) msg.obj;
                            if (msg.arg2 == 1) {
                                Log.e(tag, "WHAT_GET_MESSAGE_SUCCESS;showDialog;tip1:" + tip);
                                showDialog(tip);
                            } else {
                                try {
                                    Log.e(tag, "WHAT_GET_MESSAGE_SUCCESS;showDialog;arg2!=1;tip1:" + tip);
                                    Toast.makeText(NewTrainMsgDetailActivity.this, tip, Toast.LENGTH_LONG).show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        // A failure result chooses between dialog and toast by arg1 instead of
                        // arg2: 1 gives a dialog.
                        case WhatHandler.WHAT_GET_MESSAGE_FAILED:
                            dismissDialog();
                            String toast1 = (String) msg.obj;
                            if (msg.arg1 == 1) {
                                showDialog(toast1);
                            } else {
                                try {
                                    Toast.makeText(NewTrainMsgDetailActivity.this, toast1, Toast.LENGTH_LONG).show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        // arg1 carries the template id posted by initIntent; the load itself runs
                        // off the main thread in getModelData.
                        case WhatHandler.WHAT_SELECTED_MODEL:
                            int modId = msg.arg1;
                            getModelData(modId);
                            break;
                        // Posted by getModelData when the database has no template for the id.
                        case WhatHandler.WHAT_MODEL_DATA_ERROR:
                            dismissDialog();
                            showDialog("模板数据有误，请重新更新列车速报模板");
                            break;
                        // msg.obj is a comma list of three flags in which 0 means false, and
                        // getModelData sends 1,1,1. A short list keeps the remaining flags true:
                        // 1,0 sets isHead true and isBody false, then the missing third entry
                        // throws and isOther stays true. The third value reaches showModel's
                        // isContent parameter, so it decides whether the body is rebuilt.
                        case WhatHandler.WHAT_MODEL_REFERSH:
                            boolean isHead = true;
                            boolean isBody = true;
                            boolean isOther = true;
                            try {
                                String[] dataStatus = ((String) msg.obj).split(",");
                                isHead = dataStatus[0].equalsIgnoreCase("0") ? false : true;
                                isBody = dataStatus[1].equalsIgnoreCase("0") ? false : true;
                                isOther = dataStatus[2].equalsIgnoreCase("0") ? false : true;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            showModel(model, isHead, isBody, isOther);
                            break;
                        // By this point the entity has already been saved locally with state 1.
                        case WhatHandler.WHAT_SUBMIT_SUCCESS:
                            showDialogFinish("列车速报提交成功,请返回!");
                            break;
                        // obj holds the result:error text built in the failure callback of
                        // submitAsync.
                        case WhatHandler.WHAT_SUBMIT_FAILURE:
                            showDialog("列车速报提交失败, 请稍候重试···\n" + (String) msg.obj);
                            break;
                        // With no template nothing can be shown, so the close button dismisses the
                        // dialog and also finishes the screen.
                        case WhatHandler.MODEL_NO:
                            try {
                                CommonUtil.showDialog(NewTrainMsgDetailActivity.this, "模板数据加载失败，请重试···", false,
                                        "关闭", new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                dialog.dismiss();
                                                finish();
                                            }
                                        }, null, null, "错误提示");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        // 多媒体文件发送失败
                        case 201:
                            try {
                                dismessProgress();
                                /**
                                 * 弹出一个提醒，选择是否重新发送
                                 */
                                CommonUtil.showDialog(NewTrainMsgDetailActivity.this, "发送失败，是否重新发送···", false, "取消", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        fileName = null;
                                        thisMyMsgType = 0;
                                        dialog.dismiss();
                                    }
                                }, "重试", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        mHandler.sendEmptyMessage(210);
                                        dialog.dismiss();
                                    }
                                }, "提示");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        // 上传多媒体文件
                        case 210:
                            try {
                                showProgress("开始上传多媒体文件···");
                                // 202 and 201 are handed to SendFileThread together with mHandler.
                                // 201 is the code of the branch above, so a failure reported under
                                // it brings the retry dialog back.
                                postImg.SendFileThread(fileName, thisMyMsgType, mHandler, sharePrefBaseData.getDeptCode(), sharePrefBaseData.getBureauCode(), sharePrefBaseData.getCurrentEmployee(), sharePrefBaseData.getServerUrl(), 202,
                                        201, "SuBao");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            break;
                    }
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * setContentView comes before super.onCreate, which also receives the screen title. init looks
     * up the views before initIntent posts anything, because the posted messages are handled after
     * onCreate returns and use those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_train_msg_detail_1);
        super.onCreate(savedInstanceState, "列车速报详情页");
        // Keeps the soft keyboard hidden when the screen opens, even though editors are added to
        // the body later.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        dbf = new DBFunction(getApplicationContext());
        instence = this;
        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initHandler();
        // A missing code or name extra leaves that field null; an exception here is only printed,
        // and setup continues.
        try {
            Intent intex = getIntent();
            code = intex.getStringExtra("code");
            name = intex.getStringExtra("name");
        } catch (Exception e) {
            e.printStackTrace();
        }
        init();
        initIntent();
        initTrainStationsData();
    }

    /**
     * 功能介绍
     */
    public void showInfo() {
        // Shows a fixed notice dialog with a single close button.
        CommonUtil.showDialog(this, "功能尚未启用！", true, null, null, "关闭", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, "功能介绍");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    protected void onDestory() {
        super.onDestroy();
        model = null;
        selectStation = null;
    }

    /**
     * Decides the first handler message: WHAT_SELECTED_MODEL with the id in arg1 when modelID is 0
     * or more, and MODEL_NO when the id is missing or there is no Intent. Posting instead of
     * loading directly lets onCreate finish first.
     */
    private void initIntent() {
        try {
            getIntent = (Intent) getIntent();
            if (getIntent != null) {
                modelID = getIntent.getIntExtra("modelID", -1);
                if (modelID > -1) {
                    Log.e(tag, "加载模板数据 modelID:" + modelID);
                    Message msg = new Message();
                    msg.what = WhatHandler.WHAT_SELECTED_MODEL;
                    msg.arg1 = modelID;
                    mHandler.sendMessage(msg);
                } else {
                    Log.e(tag, "没有接受到对应的intent信息modelID:" + modelID);
                    mHandler.sendEmptyMessage(WhatHandler.MODEL_NO);
                }
            } else {
                Log.e(tag, "没有接受到对应的intent信息");
                mHandler.sendEmptyMessage(WhatHandler.MODEL_NO);
            }
        } catch (Exception e) {
            Log.e(tag, "没有接受到对应的intent信息err");
            e.printStackTrace();
        }
    }

    private void init() {
        // Every step shares one try block, so an exception part-way leaves the later steps undone,
        // such as the button wiring or the timeLong read.
        try {
            train_num_msg = (TextView) findViewById(R.id.train_num_msg);
            train_num_msg.setText("一般");
            train_num_sfdata = (TextView) findViewById(R.id.train_num_sfdata);
            train_num_sfdata.setText(DateUtil.getToday());
            //回退
            btn_back.setVisibility(View.VISIBLE);
            btn_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            train_num_text = (TextView) findViewById(R.id.train_num_text);
            train_num_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeTrainNumUpdateStation(WhatHandler.WHAT_MODEL_REFERSH);
                }
            });
            contentView = (ViewLayout) findViewById(R.id.content_unit_ll);
            ps = (EditText) findViewById(R.id.ps);
            // The menu button opens the two-item help menu built in showMenu.
            btn_main_menu.setVisibility(View.VISIBLE);
            btn_main_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMenu(v);
                }
            });
            timeLong = dbFunction.getLongTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交
     *
     * @param v
     */
    public void submit(View v) {
        // Checks the start date first and the type second, and starts submitAsync only when both
        // texts are non-empty.
        try {
            String u = train_num_sfdata.getText().toString();
            String u2 = train_num_msg.getText().toString();
            if (u != null && u.length() > 0) {
                if (u2 != null && u2.length() > 0) {
                    submitAsync();
                } else {
                    showDialog("请选择速报类型···");
                }
            } else {
                showDialog("请选择始发日期···");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 异步提交方法
     */
    private void submitAsync() {
        try {
            // The image URLs are joined with #@ between them: a, b and c give a#@b#@c, and an
            // empty list gives an empty string.
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < imgPathUrlList.size(); i++) {
                if (i == 0) {
                    sb.append(imgPathUrlList.get(i).getUrl());
                } else {
                    sb.append("#@");
                    sb.append(imgPathUrlList.get(i).getUrl());
                }
            }
            // The entity is built once, before the upload starts, and is final so that both
            // callbacks save this same object.
            final NewTrainMsgHistoryEntity nt = nowData();
            String webModel = sharePrefBaseData.getWebModel();
            // When no web model is stored, neither a receiver nor an upload is created.
            if (null != webModel) {
                // Only web models 3, 6 and 7 get a SubmitReceiver; for any other model null is
                // passed to the task.
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(120, this);
                } else {
                    submitReciver = null;
                }
                UploadTrainMsgAsync uploadFixedMsg = new UploadTrainMsgAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String sheetData) {
                        nt.setD_State(1);
                        dbf.saveNewTrainMsgHistoryEntity(nt, timeLong);
                        mHandler.sendEmptyMessage(WhatHandler.WHAT_SUBMIT_SUCCESS);
                    }

                    @Override
                    public void failure(ResultStatus error) {
                        nt.setD_State(0);
                        dbf.saveNewTrainMsgHistoryEntity(nt, timeLong);
                        mHandler.obtainMessage(WhatHandler.WHAT_SUBMIT_FAILURE,
                                error.getResult() + ":" + error.getError()).sendToTarget();
                    }
                }, submitReciver, 120, 1);
                // code and name are the extras read from the launching Intent in onCreate.
                uploadFixedMsg.setParams(nt, sb.toString(), code, name);
                uploadFixedMsg.execute("正在提交列车速报，请稍等……");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 读取模板数据
     */
    private void getModelData(final int id) {
        // Runs the database reads on a new thread and reports back only through mHandler and
        // runOnUiThread. model is written here and read later by showContent on the main thread,
        // after the refresh message arrives.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // The same id is read twice, once into model and once into modelEditData.
                    model = dbf.getTrainMsgModelEntityById(id);
                    modelEditData = dbf.getTrainMsgModelEntityById(id);
                    // Stations for the current train are fetched only when none are held yet, so
                    // later loads reuse the held list.
                    if (stations == null || stations.length == 0) {
                        stations = dbFunction.getTrainStations(sharePrefBaseData.getCurrentTrain());
                    }
                    // selectStation starts as an empty map on every load.
                    selectStation = new HashMap<String, String>();
                    if (model != null) {
                        final String d_title = model.getD_title();
                        if (d_title != null) {
                            // The title view belongs to the main thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        tv_Head.setText(d_title);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                        // 1,1,1 asks the refresh branch for a full rebuild, including the body.
                        String mgs = "1,1,1";
                        Message mg = new Message();
                        mg.what = WhatHandler.WHAT_MODEL_REFERSH;
                        mg.obj = mgs;
                        mHandler.sendMessage(mg);
                    } else {
                        mHandler.sendEmptyMessage(WhatHandler.WHAT_MODEL_DATA_ERROR);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Writes the current train into the header and rebuilds the dynamic body through showContent
     * when isContent is true.
     */
    private void showModel(TrainMsgModelEntity model, boolean isHead,
                           boolean isOther, boolean isContent) {
        try {
            train_num_text.setText(sharePrefBaseData.getCurrentTrain());
            if (isContent) {
                showContent();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取输入框
     *
     * @param value
     * @param type  0-默认，文本编辑器; 1-数字编辑框
     * @return EditText
     */
    private EditText setEditView(String value, int type) {
        // Builds an orange-on-white, centred MyEditText of size 14 with a tap-to-enter hint. Type
        // 1 limits input to digits and any other type keeps normal text input; a null value leaves
        // the field empty.
        EditText et = new MyEditText(getApplicationContext());
        try {
            et.setTextColor(getResources().getColor(R.color.orange));
            et.setBackgroundColor(getResources().getColor(R.color.white));
            et.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            et.measure(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            et.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            et.setTextSize(14);
            et.setHint("点击输入");
            if (value != null) {
                et.setText(value);
            }
            if (type == 1) {
                et.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return et;
    }

    private EditText setEditView(String value, int type, int min, int max) {
        // Attaches an EditChangedListener that carries min and max to the basic editor.
        EditText et = setEditView(value, type);
        try {
            EditChangedListener ecl = new EditChangedListener(et, min, max);
            et.addTextChangedListener(ecl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return et;
    }

    private EditText setEditView(String value, int type, int min, int max, int index) {
        Log.e(tag, "value:" + value + " type:" + type + "  min:" + min + "  max:" + max + "  linkIndex:" + index);

        EditText et = setEditView(value, type);
        try {
            EditChangedListener ecl = new EditChangedListener(et, min, max, index);
            // Overwritten on each call, so countIndex ends up holding the link index of the last
            // four-part N field built.
            countIndex = index;
            et.addTextChangedListener(ecl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return et;
    }

    private TextView setTextView(String str) {

        // Blue label of size 14, measured right after it is made so that fixTextView and
        // oneCharLen can read its measured width before layout.
        TextView tv = new TextView(getApplicationContext());
        try {
            tv.setTextColor(getResources().getColor(R.color.blue));
            tv.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            tv.setTextSize(14);
            tv.setText(str);
            tv.measure(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tv;
    }

    /**
     * 根据解析的模板内容，自动生成不同的控件
     */
    private void showContent() {
        try {
            // Parses the model content into controls. Segments are separated by #@, and the
            // leading marker of each segment picks its control; the marker is then removed and the
            // rest of the segment follows as blue labels. For example, (N-0-100)节车厢 becomes a
            // numeric editor with min 0 and max 100, then the label 节车厢. The container is emptied
            // first, so a rebuild replaces the old controls.
            contentView.removeAllViews();
            // The text before the colon becomes the section title, and the model content is
            // replaced by the part after it. Because the model itself changes, a later rebuild of
            // the same model finds no title part.
            if (model.getD_Content().contains(":")) {
                TextView con = (TextView) findViewById(R.id.content_unit_title_text);
                String[] tempC = model.getD_Content().split(":");
                con.setText(tempC[0]);
                model.setD_Content(tempC[1]);
            }
            // Wrap width for labels, in integer math: a 1080-pixel screen gives (1080 - 40) / 7 =
            // 148, and 148 × 4 = 592 pixels.
            int oneTv = (screenWidth - 40) / 7 * 4;
            String modelStr = model.getD_Content();
            Calendar cal = new GregorianCalendar();
            String[] splitStr = modelStr.split("#@");
            int length = splitStr.length;
            int i = 0;
            // When the content does not begin with #@, its first segment is skipped. When it does
            // begin with #@, the split yields an empty first element, and the length check below
            // skips that one instead.
            if (!modelStr.startsWith("#@")) {
                i = 1;
            }
            myInput = new String[length];
            // contentEdit is rebuilt in template order and holds only editors (N, R, B and plain
            // text), which is the index space computeEdit reads from.
            contentEdit = new ArrayList<>();
            for (; i < length; i++) {
                Log.e(tag, "showContent--001---------------");
                if (splitStr[i].length() > 0) {
                    if (splitStr[i].startsWith("年月日")) {
                        // Date marker: the label shows today as year年month月day日 without zero
                        // padding, the marker is removed from the segment, and a tap lets the user
                        // pick another date.
                        String dateText = cal.get(Calendar.YEAR) + "年" + (cal.get(Calendar.MONTH) + 1) + "月" + cal.get(Calendar.DAY_OF_MONTH) + "日";
                        if (myInput[i] != null) {
                            dateText = myInput[i];
                        } else {
                            myInput[i] = dateText;
                        }
                        final TextView dateView = setTextView(dateText);
                        splitStr[i] = splitStr[i].replace("年月日", "");
                        dateView.setTextColor(getResources().getColor(R.color.orange));
                        dateView.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                try {
                                    Dialog dialog = new DatePickerDialog(
                                            NewTrainMsgDetailActivity.this, AlertDialog.THEME_HOLO_LIGHT, new OnDateSetListener() {
                                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                            try {
                                                // The picker month is zero-based, so one is added.
                                                // Month and day below 10 are padded to two digits:
                                                // month index 2 and day 7 give 03月07日.
                                                monthOfYear += 1;
                                                String Month = monthOfYear + "";
                                                String Day = dayOfMonth + "";
                                                DecimalFormat g = new DecimalFormat("00");

                                                String time = year + "年"
                                                        + (monthOfYear < 10 ? g.format(monthOfYear) : Month)
                                                        + "月"
                                                        + (dayOfMonth < 10 ? g.format(dayOfMonth) : Day) + "日";
                                                dateView.setText(time);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }, c.get(Calendar.YEAR),
                                            c.get(Calendar.MONTH),
                                            c.get(Calendar.DAY_OF_MONTH)
                                    );
                                    dialog.create();
                                    dialog.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        contentView.addView(dateView);
                        LogUtil.logInfo(getClass(), "年月日;contentEdit.size=" + contentEdit.size());
                    } else if (splitStr[i].startsWith("站")) {
                        // Station marker: a tap lists the held stations and writes the chosen name
                        // into the label. The 站 text is not removed, so it appears again in the
                        // trailing label.
                        final TextView stationView = setTextView("点击输入站");
                        stationView.setTextColor(getResources().getColor(R.color.orange));
                        stationView.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(NewTrainMsgDetailActivity.this);
                                builder.setIcon(android.R.drawable.ic_dialog_info);
                                builder.setTitle("请选择车站");
                                builder.setItems(stations, new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        stationView.setText(stations[which]);
                                    }
                                });
                                builder.create();
                                builder.show();
                            }
                        });

                        contentView.addView(stationView);
                    } else if (splitStr[i].startsWith("次列车")) {
                        // Train-number marker: shows the current train as fixed orange text; 次列车
                        // stays in the segment and follows as a label.
                        String tn = sharePrefBaseData.getCurrentTrain();
                        if (myInput[i] != null) {
                            tn = myInput[i];
                        } else {
                            myInput[i] = sharePrefBaseData.getCurrentTrain();
                        }
                        TextView tv = setTextView(tn);
                        tv.setTextColor(getResources().getColor(R.color.orange));
                        contentView.addView(tv);
                    } else if (splitStr[i].startsWith("(N")) {
                        // Numeric marker: the text up to the first ) is cut off and split on -, so
                        // (N-0-100) gives (N, 0 and 100. Three parts set min and max, four parts
                        // add a link index, and any other count gives a numeric editor without
                        // limits.
                        int end = splitStr[i].indexOf(")");
                        String interval = splitStr[i].substring(0, end + 1);
                        splitStr[i] = splitStr[i].replace(interval, "");
                        String ins = interval.replace(")", "");
                        String[] inss = ins.split("-");

                        String et0 = null;
                        if (myInput[i] != null) {
                            et0 = myInput[i];
                        }

                        if (inss != null && (inss.length == 3 || inss.length == 4)) {
                            if (inss.length == 3) {
                                EditText et = setEditView(et0, 1, Integer.parseInt(inss[1]),
                                        Integer.parseInt(inss[2]));

                                // Only three-part fields take the non-empty getAllDY value, which
                                // replaces their starting text.
                                String allDY = sharePrefBaseData.getAllDY();
                                if (allDY != null && allDY.length() > 0) {
                                    //能够获取到当前车机构的电压信息
                                    et.setText(allDY);
                                }
                                contentView.addView(et);
                                contentEdit.add(et);
                            } else if (inss.length == 4) {
                                EditText et = setEditView(et0, 1, Integer.parseInt(inss[1]),
                                        Integer.parseInt(inss[2]), Integer.parseInt(inss[3]));
                                contentView.addView(et);
                                contentEdit.add(et);
                            }
                        } else {
                            EditText et = setEditView(et0, 1);
                            contentView.addView(et);
                            contentEdit.add(et);
                        }
                        LogUtil.logInfo(getClass(), "数字;contentEdit.size=" + contentEdit.size());
                    } else if (splitStr[i].startsWith("(L")) {
                        // List marker (L-a-b-c): once (L- and ) are stripped, the parts become the
                        // choices. The label starts with the second part, myInput keeps the first,
                        // and a tap offers every part. With fewer than two parts no control is
                        // added, though the rest of the segment is still shown.
                        int end = splitStr[i].indexOf(")");
                        String interval = splitStr[i].substring(0, end + 1);
                        splitStr[i] = splitStr[i].replace(interval, "");
                        String ins = interval.replace("(L-", "").replace(")", "");
                        final String[] inss = ins.split("-");
                        if (inss != null && inss.length > 1) {
                            final TextView listView = setTextView(inss[1]);
                            listView.setTextColor(getResources().getColor(R.color.orange));
                            myInput[i] = inss[0];
                            listView.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    changeList(listView, inss);
                                }
                            });
                            contentView.addView(listView);
                        }
                    } else if (splitStr[i].startsWith("(R")) {
                        // Computed marker (R-rule): computeEdit evaluates the rule once, now,
                        // against the editors already built, and the result prefills a text
                        // editor. If the evaluation throws, the editor starts empty. The editor is
                        // also kept in comRuleEdit.
                        int end = splitStr[i].indexOf(")");
                        String interval = splitStr[i].substring(0, end + 1);
                        splitStr[i] = splitStr[i].replace(interval, "");
                        String rule = interval.replace("(R-", "").replace(")", "");
                        comRuleList.add(rule);
                        String value = null;
                        try {
                            value = computeEdit(rule);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        EditText et = setEditView(value, 0);

                        contentView.addView(et);
                        contentEdit.add(et);
                        // 添加在计算规则里
                        comRuleEdit.add(et);
                        LogUtil.logInfo(getClass(), "计算规则;contentEdit.size=" + contentEdit.size());
                    } else if (splitStr[i].startsWith("(B")) {

                        // B marker: adds a text editor prefilled with the current employee group,
                        // while the text after (B goes to comRuleList.
                        int end = splitStr[i].indexOf(")");
                        String interval = splitStr[i].substring(0, end + 1);
                        splitStr[i] = splitStr[i].replace(interval, "");
                        final String rule = interval.replace("(B", "").replace(")", "");
                        comRuleList.add(rule);
                        String str = sharePrefBaseData.getCurrentEmployeeGroup();
                        EditText et = setEditView(str, 0);
                        contentView.addView(et);
                        contentEdit.add(et);
                        //解析时间
                    } else if (splitStr[i].startsWith("(H")) {
                        // H marker: the label starts at the current hour and minute without
                        // padding, such as 9时5分. The picker result is padded, so 9 and 5 become
                        // 09时05分. The picker uses a 12-hour view because its last argument is
                        // false.
                        int end = splitStr[i].indexOf(")");
                        String interval = splitStr[i].substring(0, end + 1);
                        splitStr[i] = splitStr[i].replace(interval, "");
                        final String rule = interval.replace("(H", "").replace(")", "");
                        comRuleList.add(rule);
                        String value = cal.get(Calendar.HOUR_OF_DAY) + "时" + cal.get(Calendar.MINUTE) + "分";
                        final TextView timeView = setTextView(value);
                        timeView.setTextColor(getResources().getColor(R.color.orange));
                        timeView.setOnClickListener(new OnClickListener() {


                            @Override
                            public void onClick(View v) {
                                try {
                                    c = Calendar.getInstance();
                                    Dialog dialog = new TimePickerDialog(NewTrainMsgDetailActivity.this, AlertDialog.THEME_HOLO_LIGHT, new TimePickerDialog.OnTimeSetListener() {


                                        @Override
                                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                            try {
                                                String hoursString = hourOfDay + "";
                                                String Minus = minute + "";
                                                DecimalFormat g = new DecimalFormat("00");
                                                String time = (hourOfDay < 10 ? g.format(hourOfDay) : hoursString) + "时"
                                                        + (minute < 10 ? g.format(minute) : Minus) + "分";
                                                timeView.setText(time);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }, c.get(Calendar.HOUR_OF_DAY),
                                            c.get(Calendar.MINUTE),
                                            false);
                                    dialog.create();
                                    dialog.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        contentView.addView(timeView);
                    } else if (splitStr[i].startsWith("(T")) {
                        // T marker: a tap opens a multi-line text dialog. The placeholder is
                        // cleared before editing and put back when an empty text is confirmed, so
                        // an empty entry is submitted as 点击输入信息.
                        int end = splitStr[i].indexOf(")");
                        String interval = splitStr[i].substring(0, end + 1);
                        splitStr[i] = splitStr[i].replace(interval, "");
                        final String rule = interval.replace("(T", "").replace(")", "");
                        comRuleList.add(rule);
                        final TextView inputView = setTextView("点击输入信息");
                        inputView.setTextColor(getResources().getColor(R.color.orange));
                        inputView.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(final View v) {
                                try {
                                    final EditText et = new EditText(NewTrainMsgDetailActivity.this);
                                    et.setMinHeight(100);
                                    et.setGravity(Gravity.LEFT);
                                    et.setHint("请输入信息");
                                    String oldsg = ((TextView) v).getText().toString();
                                    if (isStrNotEmpty(oldsg) && oldsg.equals("点击输入信息")) {
                                        oldsg = "";
                                    }
                                    et.setText(oldsg);
                                    et.setBackgroundResource(R.drawable.icon_et_key_work_background);
                                    new AlertDialog.Builder(NewTrainMsgDetailActivity.this).setTitle("输入文本信息").
                                            setIcon(android.R.drawable.ic_menu_info_details).setView(et).
                                            setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    try {
                                                        String input = et.getText().toString();
                                                        if (input.equals("")) {
                                                            input = "点击输入信息";
                                                        }
                                                        ((TextView) v).setText(input);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }).setNegativeButton("取消", null).show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        contentView.addView(inputView);

                    } else if (splitStr[i].startsWith("(S")) {
                        // S marker: works like T but accepts digits only, and 0 is both the
                        // starting text and the fallback for an empty confirmation.
                        int end = splitStr[i].indexOf(")");
                        String interval = splitStr[i].substring(0, end + 1);
                        splitStr[i] = splitStr[i].replace(interval, "");
                        final String rule = interval.replace("(S", "").replace(")", "");
                        comRuleList.add(rule);
                        final TextView inputView = setTextView("0");
                        inputView.setTextColor(getResources().getColor(R.color.orange));
                        inputView.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(final View v) {
                                try {
                                    final EditText et = new EditText(NewTrainMsgDetailActivity.this);
                                    et.setHint("请输入信息");
                                    et.setInputType(InputType.TYPE_CLASS_NUMBER);
                                    String oldsg = ((TextView) v).getText().toString();
                                    if (isStrNotEmpty(oldsg) && oldsg.equals("0")) {
                                        oldsg = "";
                                    }
                                    et.setText(oldsg);
                                    et.setBackgroundResource(R.drawable.icon_et_key_work_background);
                                    new AlertDialog.Builder(NewTrainMsgDetailActivity.this).setTitle("输入文本信息").
                                            setIcon(android.R.drawable.ic_menu_info_details).setView(et).
                                            setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    try {
                                                        String input = et.getText().toString();
                                                        if (input.equals("")) {
                                                            input = "0";
                                                        }
                                                        ((TextView) v).setText(input);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }).setNegativeButton("取消", null).show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        contentView.addView(inputView);

                    } else {
                        //解析到其他，应该是固定文字编辑框
                        EditText et = setEditView(null, 0, -1, -1);
                        // Any other segment gets an empty text editor in front of it, and the
                        // whole segment then follows as a label.
                        myInput[i] = null;
                        contentView.addView(et);
                        contentEdit.add(et);
                        LogUtil.logInfo(getClass(), "其他;contentEdit.size=" + contentEdit.size());
                    }
                    // Whatever remains of the segment after its marker is shown as one or more
                    // blue labels, split to fit oneTv.
                    ArrayList<TextView> arrayList = fixTextView(splitStr[i], oneTv);
                    Log.i("test", "splitResult[i]=" + splitStr[i] + ";i=" + i + ";views.size=" + arrayList.size());
                    for (int j = 0; j < arrayList.size(); j++) {
                        contentView.addView(arrayList.get(j));
                    }
                }
            }
        } catch (Exception e) {
            Log.e(tag, "showContent--000--err");
            e.printStackTrace();
        }
    }

    /**
     * 格式化TextView，按宽度把文本拆成多个TextView
     *
     * @param str   文本
     * @param oneTv 单行最大宽度
     */
    private ArrayList<TextView> fixTextView(String str, int oneTv) {
        // Splits the text by a character count derived from measured widths. With a width of 1300
        // and oneTv 592, t is 2 and y is 116; if one 字 measures 40 pixels, strLen is 14, so the
        // pieces are characters 0–14 and 14–28, then, because y is positive, the rest from 28 on.
        // Text no wider than oneTv is returned as the single measured view.
        ArrayList<TextView> Views = new ArrayList<>();
        try {
            TextView tv = setTextView(str);
            int len = tv.getMeasuredWidth();
            if (len > oneTv) {
                int t = len / oneTv;
                int y = len % oneTv;
                int strLen = oneTv / oneCharLen();
                int j = 0;
                for (int i = 0; i < t; i++) {
                    String s = str.substring(j * strLen, ++j * strLen);
                    TextView view = new TextView(getApplicationContext());
                    view.setTextColor(getResources().getColor(R.color.blue));
                    view.setText(s);
                    Views.add(view);
                }
                if (y > 0) {
                    if (str.length() > j * strLen) {
                        String s = str.substring(j * strLen);
                        TextView view = new TextView(getApplicationContext());
                        view.setTextColor(getResources().getColor(R.color.blue));
                        view.setText(s);
                        Views.add(view);
                    }
                }

            } else {
                Views.add(tv);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return Views;
    }

    /**
     * Width in pixels of the measured label 字; fixTextView divides the wrap width by it to get
     * characters per piece.
     */
    private int oneCharLen() {
        int len = 0;
        TextView a = setTextView("字");
        len = a.getMeasuredWidth();
        return len;
    }

    /**
     * 合并文本输出
     *
     * @param v 需要合并文本的布局
     * @param j 文本间隔的标识，如",","#@"可为null
     * @return String:
     */
    private String getCon(ViewLayout v, String j) {
        // Returns null when the layout has no children. Otherwise it joins each child's text in
        // order, with EditText counted because it extends TextView, and puts j between items when
        // j is not null. Children 12 and 节车厢 give 12节车厢 with j null and 12,节车厢 with j as a comma.
        String temp = null;
        try {
            int num = v.getChildCount();
            if (num > 0) {
                temp = "";
            }
            for (int i = 0; i < num; i++) {
                temp += ((TextView) v.getChildAt(i)).getText().toString();
                if (j != null) {
                    if (i < num - 1) {
                        temp += j;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * 保存
     *
     * @param v
     */
    public void save(View v) {
        // Saving only closes the screen; nothing is written here.
        finish();
    }

    private NewTrainMsgHistoryEntity nowData() {
        // Builds the history entity from the header, the body text and stored user data. When the
        // start date or the type is empty, a dialog is shown and the entity is returned without
        // these fields set.
        NewTrainMsgHistoryEntity nt = new NewTrainMsgHistoryEntity();
        try {
            String u = train_num_sfdata.getText().toString();
            String u2 = train_num_msg.getText().toString();
            if (u != null && u.length() > 0) {

                if (u2 != null && u2.length() > 0) {
                    //0-一般，1-紧急
                    String typeCls = "0";
                    if (u2.equals("一般")) {
                        typeCls = "0";
                    } else {
                        typeCls = "1";
                    }
                    nt.setSfDate(u);
                    // The body is the text of every control joined without a separator, so labels
                    // and entries read as one sentence.
                    String con = getCon(contentView, null);
                    // A non-empty remark is appended after a space as 备注: followed by the text.
                    String ps1 = ps.getText().toString().trim();
                    if (ps1 != null) {
                        if (!ps1.equalsIgnoreCase("")) {
                            con = con + " 备注:" + ps1;
                        }
                    }
                    String mainData = "";
                    if (model.getD_Other().contains("(相关局)") || model.getD_Other().contains("(事发局)") || model.getD_Other().contains("(处理站所在局)")) {
                        mainData = "".trim() + "".trim();
                    } else {
                        mainData = "".trim();
                    }
                    // Generated only once per screen, so a resubmission after a failure reuses the
                    // key.
                    if (TelegraphCode == null || TelegraphCode.length() <= 0) {
                        //获取数据的唯一标识
                        TelegraphCode = telCode();
                    }
                    nt.setFunCls(1);
                    nt.setD_Main(mainData);
                    nt.setD_Other("".trim());
                    nt.setD_title(model.getD_title());
                    nt.setD_Key(TelegraphCode);
                    nt.setD_EID(sharePrefBaseData.getCurrentEmployee());
                    nt.setD_User(sharePrefBaseData.getCurrentEmployeeName());
                    nt.setD_ETeamName(sharePrefBaseData.getCurrentEmployeeTeam());
                    nt.setD_Content(con);
                    nt.setD_TrainNum(sharePrefBaseData.getCurrentTrain());
                    nt.setD_dbstation("");
                    GregorianCalendar lz = new GregorianCalendar();
                    // The report time comes from dbFunction.getTimeNow with argument 2.
                    nt.setD_Date(dbFunction.getTimeNow(2));
                    String f = "";
                    String t = "";
                    // The from and to stations come from selectStation entries whose keys start
                    // with mSkey-; when there are none, both stay empty strings.
                    if (selectStation != null) {
                        Set<String> keySet = selectStation.keySet();
                        ArrayList<String> sszs = new ArrayList<>();
                        for (String s : keySet) {
                            if (s.startsWith("mSkey-")) {
                                sszs.add(s);
                            }
                            Log.e(tag, "nowData-s:" + s);
                        }
                        if (sszs.size() > 0) {
                            f = selectStation.get(sszs.get(0));
                            t = selectStation.get(sszs.get(1));
                        }
                    }
                    //添加发站和到站的信息
                    nt.setD_Fromstation(f);
                    nt.setD_Tostation(t);
                    // State starts at 0; the upload callbacks set the final value before the
                    // entity is saved.
                    nt.setD_State(0);
                    nt.setIszd(typeCls);
                } else {
                    showDialog("请选择消息类型···");
                }
            } else {
                showDialog("请选择始发日期···");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nt;
    }

    /**
     * 计算方法
     *
     * @param str0 需要带入计算的式子，需要计算部分用(N)里的值进行计算
     * @return String:
     */
    private String computeEdit(String str0) {
        // Evaluates a rule of the form idx-idx-...-expr, where expr alternates operands and
        // operators separated by #, such as 0#加#1#乘#2. An operand listed among the leading parts
        // is read from contentEdit at that index, with an empty field counted as 0; any other
        // operand is parsed as a number. 加, 减, 乘 and 除 are applied strictly left to right, with no
        // precedence.
        Log.e(tag, "computeEdit-computeEdit;str=" + str0);
        String[] str = str0.split("-");
        String result = null;
        float num1 = 0;
        float num2 = 0;
        if (str != null && str.length > 0) {
            String strV = str[str.length - 1].trim();
            String[] valueS = strV.split("#");
            ArrayList<Float> num = new ArrayList<>();
            ArrayList<String> o = new ArrayList<>();
            o.clear();
            num.clear();
            // Even positions in valueS are operands and odd positions are operators.
            for (int i = 0; i < valueS.length; i++) {
                //取到一个需要计算的值
                if (i % 2 == 0) {
                    boolean needc = false;
                    for (int j = 0; j < str.length - 1; j++) {
                        if (valueS[i].equalsIgnoreCase(str[j])) {
                            //找到需要计算的值
                            needc = true;
                            break;
                        }
                    }
                    if (needc) {
                        // The operand is parsed as an index into contentEdit, which holds only the
                        // editors built earlier in the template.
                        if (contentEdit != null && Integer.parseInt(valueS[i]) < contentEdit.size()) {
                            EditText editText = contentEdit.get(Integer.parseInt(valueS[i]));
                            if (editText.getText().toString() != null &&
                                    !editText.getText().toString().equalsIgnoreCase("")) {
                                //edit框有输入数值时
                                num.add(Float.parseFloat(editText.getText().toString()));
                            } else {
                                //edit框没有输入内容
                                num.add(0f);
                            }
                            LogUtil.logInfo(getClass(), "k==" + i + ";value=" + valueS[i] +
                                    ";edit.getText()=" + editText.getText().toString() + ";num+" + num.size() +
                                    ";v=" + num.get(num.size() - 1).toString());
                        }
                    } else {
                        //不需要计算的值
                        num.add(Float.parseFloat(valueS[i]));
                    }
                } else {
                    o.add(valueS[i]);
                }
            }
            // Example: rule 0-1-0#加#1#乘#2, with fields 0 and 1 holding 3 and 4, gives num [3, 4,
            // 2] and o [加, 乘]. 3 加 4 makes 7, then 7 乘 2 makes 14, returned as 14.0.
            int k = 0;
            int kk = 0;//循环变量初始值
            do {
                if (k == 0) {
                    num1 = num.get(k);
                    k++;
                    num2 = num.get(k);
                } else {
                    num2 = num.get(k);
                }
                String zf = o.get(kk).trim();
                LogUtil.logInfo(getClass(), "k==" + k + ";num1=" + num1 + ";num2=" + num2 + ";o=" + zf);
                if (zf.equalsIgnoreCase("加")) {
                    num1 += num2;
                } else if (zf.equalsIgnoreCase("减")) {
                    num1 -= num2;
                } else if (zf.equalsIgnoreCase("乘")) {
                    num1 *= num2;
                } else if (zf.equalsIgnoreCase("除")) {
                    // Division by zero leaves the running value unchanged instead of dividing.
                    if (num2 != 0) {
                        num1 /= num2;
                    }
                }
                k++;
                kk++;
            } while (k < num.size());
            // String.valueOf on a float keeps a decimal part for whole results, as in 14.0.
            result = String.valueOf(num1);
        }
        return result;
    }

    /**
     * TextWatcher attached to the numeric and plain editors. It records the text seen before each
     * change and logs, leaving the input as typed. min, max and linkIndex are kept per editor,
     * with -1 meaning not set.
     */
    class EditChangedListener implements TextWatcher {
        private EditText mEditext;
        private CharSequence temp;
        private int min = -1;
        private int max = -1;
        private int linkIndex = -1;

        public EditChangedListener(EditText editText) {
            mEditext = editText;
        }

        public EditChangedListener(EditText editText, int min, int max) {
            mEditext = editText;
            this.min = min;
            this.max = max;
        }

        public EditChangedListener(EditText editText, int min, int max, int linkIndex) {
            mEditext = editText;
            this.min = min;
            this.max = max;
            this.linkIndex = linkIndex;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
            Log.e(tag, "列车速报不需要对数据进行操作000");
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.e(tag, "列车速报不需要对数据进行操作001");
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.e(tag, "列车速报不需要对数据进行操作002");
        }
    }

    private void changeList(TextView textview, final String[] ss) {
        // Shows the choices ss as a list; picking one closes the dialog and then writes that
        // choice into textview.
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(android.R.drawable.ic_dialog_info);
            builder.setTitle("请选择");
            builder.setItems(ss, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    textview.setText(ss[which]);
                }
            });
            builder.create();
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen and returns false, as does any exception; every other key goes to
        // the default handling.
        try {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    finish();
                    break;
                default:
                    return super.onKeyDown(keyCode, event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void showMenu(View v) {
        // Creates a new PopMenu on each call; position 0 opens the usage steps and position 1
        // opens the notes on errors.
        try {
            menu = new PopMenu(this);
            String[] item = new String[]{"操作步骤", "注意事项"};
            menu.addItems(item);
            menu.showAsDropDown(v);
            menu.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    menu.dismiss();
                    System.out.println(position);
                    switch (position) {
                        case 0:
                            showLocationInfo();
                            break;
                        case 1:
                            showProblemInfo();
                            break;
                        default:
                            break;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fixed help text about submit errors, shown in a dialog that has only a close button.
     */
    public void showProblemInfo() {
        String s = "";
        s += "问题1：错误信息提示9999:null；\n";
        s += "[解答]：检查手机网络是否正常，可通过手机浏览器访问百度，如果打不开，说明手机网络有问题；如网络正常，重试几次，一般即可解决；如无法解决，可联系本段管理人员；";
        s += "\n问题2：错误信息提示9999:逻辑调用客户端失败；";
        s += "\n[解答]：检查是否选对网络模式和所属段，如选择无误，则为网络服务问题，可联系管理人员；";
        s += "\n问题3：其它错误提示；";
        s += "\n[解答]：根据提示信息来判断是否提交了错误或者不符合要求的信息；";
        s += "\n特别注意：列车途中的网络信号存在差异，如果提交失败，可反复试几次，或等信号增强后再试；";
        CommonUtil.showDialog(NewTrainMsgDetailActivity.this, s, true, null, null,
                "关闭", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "注意事项");

    }

    /**
     * Fixed step-by-step usage text, shown in a dialog that has only a close button.
     */
    public void showLocationInfo() {
        String s = "";
        s += "步骤1：按照模板的操作流程，选择或填写对应的信息；";
        s += "\n步骤2：如果当前网络无法保证正常发送，可点击本地保存按钮，暂时保存数据；";
        s += "\n步骤3：如果发送失败或者只是本机保存，可在客运模板选择界面的历史信息中进行再发送；";
        s += "\n步骤4：由于该功能的实时性，请及时发送相关信息；";
        s += "\n注：如有其他疑问，详见菜单栏“注意事项”；";
        CommonUtil.showDialog(NewTrainMsgDetailActivity.this, s, true, null, null,
                "关闭", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "操作步骤");

    }

    /**
     * 选择始发日期
     **/
    public void getShiFaDate(View v) {
        // Sets activityCls to 59, then opens the dialog with id DATE_DIALOG; until a date is
        // chosen, the start-date field keeps today's date from init.
        try {
            activityCls = 59;
            showDialog(DATE_DIALOG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 速报类型
     *
     * @param v
     */
    public void getTypeBtn(View v) {
        // Offers 紧急 and 一般 and writes the choice into train_num_msg, which nowData maps to 1 and
        // 0.
        try {
            final String[] webs = {"紧急", "一般"};
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(android.R.drawable.ic_menu_more);
            builder.setTitle("请选择速报类型");
            builder.setItems(webs, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String ln = webs[which];
                    train_num_msg.setText(ln);
                    dialog.dismiss();
                }
            });
            builder.create();
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // -1 is the value of Activity.RESULT_OK.
            setResult(-1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Message codes for mHandler. Each must differ from the others and from 201 and 210, which
     * handleMessage uses as literal codes, or two branches would collide.
     */
    private static class WhatHandler {
        //模板数据有误的标识
        public static final int WHAT_MODEL_DATA_ERROR = 58;

        // 模板网络操作结果
        public static final int WHAT_GET_MESSAGE_SUCCESS = 55;
        public static final int WHAT_GET_MESSAGE_FAILED = 56;

        /*
         * 显示文本标志
         * */
        public static final int WHAT_STR_TIP = 53;
        /*
         * 模板刷新的标识
         * */
        public static final int WHAT_MODEL_REFERSH = 59;

        /**
         * 当选择好模板后运行的标识，显示模板数据
         * arg1存放模板id
         */
        public static final int WHAT_SELECTED_MODEL = 57;

        /**
         * On receipt, the handler refreshes listFiles from the SMS path.
         */
        public static final int WHAT_SHOW_MESSAGE_NOW = 54;

        public static final int WHAT_SUBMIT_SUCCESS = 2;//文字发送成功的标识

        public static final int WHAT_SUBMIT_FAILURE = 258;//文字发送失败的标识

        /**
         * Sent when no usable template id arrives; the handler shows an error dialog that closes
         * the screen.
         */
        public static final int MODEL_NO = 61;
    }
}
