/*
 * Builds and sends one train telegram from a stored template. A template id from the launching
 * intent is loaded on a worker thread, and the handler then draws three areas from marker-laden
 * template strings: main recipients, copy recipients and body. Station choices go into
 * selectStation, and getUnits turns them into bureau codes in the copy list of modelEditData.
 * nowData reads the drawn views back into a DianbaoEntity, which save stores locally and submit
 * sends through UploadDianBao after a confirmation. The handler must exist before init and
 * initIntent run, since both post messages to it.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.async.GetJsonFromHttp;
import com.talnolia.toa.trainoffice2.async.MessageUpdate;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.UploadDianBao;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.dao.DianbaoModelDAO;
import com.talnolia.toa.trainoffice2.dao.UnitsDAO;
import com.talnolia.toa.trainoffice2.entity.DianbaoEntity;
import com.talnolia.toa.trainoffice2.entity.EntityDianbaoModel;
import com.talnolia.toa.trainoffice2.entity.EntityUnits;
import com.talnolia.toa.trainoffice2.entity.TimeOnlineEntity;
import com.talnolia.toa.trainoffice2.entity.TrainNumEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;
import com.talnolia.toa.trainoffice2.utils.DealFile;
import com.talnolia.toa.trainoffice2.utils.LogUtil;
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

/**
 * Implements OnLongClickListener so that a long press on the main or copy unit area switches that
 * area into an edit mode with a delete icon per entry; see onLongClick.
 */
public class DianBaoDetailActivity extends BaseActivity implements View.OnLongClickListener {

    private TextView train_num_text;
    private TextView dbstation;
    private ViewLayout mainView;
    private ViewLayout otherView;
    private ViewLayout contentView;
    private EntityDianbaoModel model;
    private EntityDianbaoModel modelEditData;
    private View add_main_unit_btn;
    private View add_other_unit_btn;
    private View del_main_unit_btn;
    private View del_other_unit_btn;
    private EditText ps;
    private int screenWidth;
    private Map<String, String> selectStation;
    /**
     * Set to the list view of the dialog last built by unitsDialog; that dialog's confirm handler
     * reads checked positions from it.
     */
    ListView lv;
    /**
     * selected and unitsStr are parallel arrays for the unit dialog: unitsStr[k] is the label of
     * row k and selected[k] its checked state, updated on every tap in the dialog.
     */
    boolean[] selected;
    String[] unitsStr;
    private View model_content_view;
    private String tag = "DianBaoDetailActivity";
    DealFile dealFile = null;

    String showStr = "";

    GetJsonFromHttp getJsonFromHttp = null;

    String[] listFiles = null;

    SubmitReceiver submitReciver = null;

    /**
     * One slot per segment of the split content template, recreated by every showContent call. The
     * date, train and list branches store their default or key value at the segment's index.
     */
    private String myInput[] = null;

    /**
     * comRuleList and comRuleEdit stay parallel: entry k of comRuleList is the rule text of the
     * k-th (R marker, and entry k of comRuleEdit is the EditText that shows its result. The
     * linkIndex of a numeric field addresses both lists by the same index.
     */
    private ArrayList<String> comRuleList = new ArrayList<String>();//用于计算规则的存储
    private ArrayList<EditText> comRuleEdit = new ArrayList<EditText>();

    int maxNum = 0;
    int minNum = 0;
    /**
     * Holds the linkIndex of the last numeric field built with a link, or -1. The 确定-获取抄送 action
     * recomputes that one rule and then resets this to -1.
     */
    int countIndex = -1;

    /**
     * mainStr collects station names in getUnits, while otherStr and contentStr are refreshed by
     * nowData. submit shows all three in its confirmation dialog.
     */
    String mainStr = "";
    String otherStr = "";
    String contentStr = "";

    /**
     * Overwritten in init by dbFunction.getLongTime, and passed to every saveDianbaoEntity call
     * made by this screen.
     */
    long timeLong = 100000l;

    /**
     * Filled from telCode in onCreate and stored as the entity key by nowData. A local save and a
     * later send from the same screen therefore carry the same key.
     */
    String TelegraphCode = null;

    Intent getIntent = null;
    /**
     * Template id from the intent extra modelID. It is -1 when the extra is absent, and that case
     * leads to the MODEL_NO error dialog.
     */
    int modelID = -1;


    /**
     * Message codes for mHandler. WHAT_SELECTED_MODEL carries the template id in arg1.
     * WHAT_MODEL_REFERSH carries a refresh string such as "1,0,0" in obj. WHAT_SUBMIT_FAILURE and
     * WHAT_STR_TIP carry the text to show in obj.
     */
    private static class WhatHandler {
        public static final int WHAT_SUBMIT_SUCCESS = 2;
        public static final int WHAT_SUBMIT_FAILURE = 0x102; // 提交失败，显示message内容
        public static final int WHAT_TIP_UPDATE_MODEL = 51;
        public static final int WHAT_TIP_UPDATE_UNITS = 52;
        public static final int WHAT_STR_TIP = 53;
        public static final int WHAT_SHOW_MESSAGE_NOW = 54;
        public static final int WHAT_GET_MESSAGE_SUCCESS = 55;
        public static final int WHAT_GET_MESSAGE_FAILED = 56;
        public static final int WHAT_SELECTED_MODEL = 57;
        public static final int WHAT_MODEL_DATA_ERROR = 58;
        public static final int WHAT_MODEL_REFERSH = 59;
        public static final int WHAT_CHECK_BASEDATA    = 50;
        public static final int MODEL_NO				= 61;
    }

    /**
     * Read from the launching intent in onCreate and passed unchanged to UploadDianBao.setParam
     * when sending. Either value is null if its extra is missing.
     */
    private String code = "";
    private String name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base onCreate, which receives the title text. The screen
        // width is cached because showContent and units derive their line-width budget from it.
        setContentView(R.layout.activity_dian_bao_detail);
        super.onCreate(savedInstanceState, "列车电报");
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels;


        // initHandler has to run first: init and initIntent both post to mHandler. Those messages
        // are handled on the main looper only after onCreate returns, so the views set up by init
        // already exist by then.
        initHandler();
        init();
        TelegraphCode = telCode();

        initIntent();

        initTrainStationsData();

        try {
                Intent intent = getIntent();
                 code = intent.getStringExtra("code");
                 name = intent.getStringExtra("name");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Decides what loads. A modelID of 0 or more posts WHAT_SELECTED_MODEL with the id in arg1,
     * which starts getModelData. A missing intent, a negative or absent id, or any exception posts
     * MODEL_NO instead, and that dialog closes the activity.
     */
    private void initIntent() {
        try {
            getIntent = getIntent();
            if (getIntent != null) {
                modelID = getIntent.getIntExtra("modelID", -1);

                if (modelID > -1) {
                    Log.e(tag, "加载模板数据 modelID:" + modelID);

                    Message what = new Message();
                    what.what = WhatHandler.WHAT_SELECTED_MODEL;
                    what.arg1 = modelID;
                    mHandler.sendMessage(what);


                } else {
                    Log.e(tag, "没有接受到对应的intent信息modelID:" + modelID);
                    mHandler.sendEmptyMessage(WhatHandler.MODEL_NO );
                }
            } else {
                Log.e(tag, "没有接受到对应的intent信息");
                mHandler.sendEmptyMessage(WhatHandler.MODEL_NO );
            }
        } catch (Exception e) {
            Log.e(tag, "没有接受到对应的intent信息err");
            e.printStackTrace();
            mHandler.sendEmptyMessage(WhatHandler.MODEL_NO );
        }
    }

    /**
     * 功能未启用提示
     */
    public void showInfo() {
        CommonUtil.showDialog(this, "功能尚未启用！", true
                , null, null,
                "关闭",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "功能介绍");
    }



    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            model = null;
            selectStation = null;

            setResult(RESULT_OK);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Wires the header and form controls. All four unit buttons open unitsDialog: 0 and 1 add main
     * or copy units, and 2 and 3 delete them. Only the main and copy areas get long-press
     * handling.
     */
    private void init() {
        try {
            model_content_view = findViewById(R.id.model_content_view);
            model_content_view.setVisibility(View.VISIBLE);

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

            dbstation = (TextView) findViewById(R.id.dbstation);

            // This placeholder also serves as the empty marker: nowData stores an empty front
            // station while the label still shows this text.
            dbstation.setText("请选择前方站");
            dbstation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(DianBaoDetailActivity.this);
                    builder.setIcon(android.R.drawable.ic_dialog_info);
                    builder.setTitle("请选择车站");
                    // Uses the same stations array as the content and unit station pickers. The
                    // chosen name is only shown here, and nowData reads it back later.
                    builder.setItems(stations, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            dbstation.setText(stations[which]);
                        }
                    });
                    builder.create();
                    builder.show();
                }
            });


            add_main_unit_btn = findViewById(R.id.add_main_unit_btn);
            add_main_unit_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    unitsDialog(0);
                }
            });

            add_other_unit_btn = findViewById(R.id.add_other_unit_btn);
            add_other_unit_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    unitsDialog(1);
                }
            });

            del_main_unit_btn = findViewById(R.id.del_main_unit_btn);
            del_main_unit_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    unitsDialog(2);
                }
            });

            del_other_unit_btn = findViewById(R.id.del_other_unit_btn);
            del_other_unit_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    unitsDialog(3);
                }
            });

            mainView = (ViewLayout) findViewById(R.id.main_unit_ll);
            otherView = (ViewLayout) findViewById(R.id.other_unit_ll);
            mainView.setOnLongClickListener(this);
            otherView.setOnLongClickListener(this);
            contentView = (ViewLayout) findViewById(R.id.content_unit_ll);


            ps = (EditText) findViewById(R.id.ps);

            btn_main_menu.setVisibility(View.VISIBLE);
            btn_main_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMenu(v);
                }
            });

            mHandler.sendEmptyMessage(WhatHandler.WHAT_CHECK_BASEDATA);

            // Read once at start, so local saves and send results made on this screen all use the
            // same value.
            timeLong = dbFunction.getLongTime();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new drop-down menu on every tap. Position 0 opens the operating steps and position
     * 1 the troubleshooting notes.
     */
    public void showMenu(View v) {
        try {
            menu = new PopMenu(DianBaoDetailActivity.this);
            String[] strS = {"操作步骤", "注意事项"};
            menu.addItems(strS);
            menu.showAsDropDown(v);
            menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    menu.dismiss();
                    System.out.println(position);
                    switch (position) {
                        case 0:
                            showLocationInfo();
                            break;
                        case 1:
                            showProblemInfo();
                            break;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Assembles fixed help text about submit errors and network trouble, and shows it in a dialog
     * titled 注意事项.
     */
    public void showProblemInfo() {
        String s = "";
        s += "问题1：错误信息提示9999:null；";
        s += "\n[解答]：检查手机网络是否正常，可通过手机浏览器访问百度，如果打不开，说明手机网络有问题；如网络正常，重试几次，一般即可解决；如无法解决，可联系本段管理人员；";
        s += "\n问题2：错误信息提示9999:逻辑调用客户端失败；";
        s += "\n[解答]：检查是否选对网络模式和所属段，如选择无误，则为网络服务问题，可联系管理人员；";
        s += "\n问题3：其它错误提示；";
        s += "\n[解答]：根据提示信息来判断是否提交了错误或者不符合要求的信息；";
        s += "\n特别注意：列车途中的网络信号存在差异，如果提交失败，可反复试几次，或等信号增强后再试；";
        CommonUtil.showDialog(this, s, true
                , null, null,
                "关闭",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "注意事项");
    }

    /**
     * Assembles fixed help text about the operating steps, and shows it in a dialog titled 操作步骤.
     */
    public void showLocationInfo() {
        String s = "";
        s += "步骤1：按照模板的操作流程，选择或填写对应的信息；";
        s += "\n步骤2：主送一栏的数据填写完毕后，自动生成抄送单位；";
        s += "\n步骤3：超员率默认是自动换算，如果有误，请人工输入即可；";
        s += "\n步骤4：如果当前网络无法保证正常发送，可点击本地保存按钮，暂时保存数据；";
        s += "\n步骤5：如果发送失败或者只是本机保存，可在模板选择界面的历史信息中进行再发送；";
        s += "\n步骤6：打开历史记录，点击对应的条目，能够查询未签收单位；";
        s += "\n注：由于该功能的实时性，请及时发送相关信息；";
        CommonUtil.showDialog(this, s, true
                , null, null,
                "关闭",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "操作步骤");
    }

    /**
     * Snapshots the form with nowData before asking. The confirmation lists mainStr, otherStr and
     * contentStr, and only its confirm button calls sendWebDatas with that snapshot, so edits made
     * while the dialog is open are not part of the send.
     */
    public void submit(View v) {
        try {
            final DianbaoEntity dianBao = nowData();
            String str = "主送：" + mainStr + "\n";
            str += "抄送：" + otherStr + "\n";
            str += "内容：" + contentStr + "\n";
            CommonUtil.showDialog(this, str, false
                    , "确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            sendWebDatas(dianBao);
                        }
                    },
                    "取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, "发送详情");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传web端数据
     */
    private void sendWebDatas(final DianbaoEntity dianBao) {
        try {


            // Fills in the full train number when preferences lack it, by matching the current
            // train code against the stored train list without regard to case. The first match
            // wins; with no match the value stays empty.
            String currentTrain = sharePrefBaseData.getCurrentTrainAllNo();
            if (currentTrain == null || currentTrain.length() <= 0) {
                List<TrainNumEntity> list = dbFunction.getTrainNumList();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        String trainNum = list.get(i).getTrainNum();
                        String trainNo = list.get(i).getAllno();
                        if (trainNum != null && trainNum.equalsIgnoreCase(sharePrefBaseData.getCurrentTrain())) {
                            sharePrefBaseData.setCurrentTrainAllNo(trainNo);
                            break;
                        }
                    }
                }

            }

            // Web modes 3, 6 and 7 get a SubmitReceiver with request code 118, and every other
            // mode sends without one. A null mode skips sending entirely and shows no message.
            String webModel = sharePrefBaseData.getWebModel();

            if (webModel != null) {

                if (!(webModel.equals("3") || webModel.equals("6"))) {
                    if (!webModel.equals("7")) {
                        submitReciver = null;
                    } else {
                        submitReciver = new SubmitReceiver(
                                118,
                                DianBaoDetailActivity.this);
                    }
                } else {
                    submitReciver = new SubmitReceiver(
                            118,
                            DianBaoDetailActivity.this);
                }

                if (dianBao != null) {
                    String d_Main = dianBao.getD_Main();
                    String d_Other = dianBao.getD_Other();
                    String d_Content = dianBao.getD_Content();

                    // A field that still contains 点击 holds an unreplaced placeholder such as
                    // 点击输入站, so the send is refused with a dialog. A null field is refused the
                    // same way.
                    if (d_Main != null && d_Main.indexOf("点击") <= -1
                            && d_Other != null && d_Other.indexOf("点击") <= -1
                            && d_Content != null && d_Content.indexOf("点击") <= -1) {


                        // Both outcomes store the telegram locally with timeLong: state 1 on
                        // success and 0 on failure, so a failed send stays in local storage. The
                        // callbacks reach the UI only by posting to mHandler.
                        UploadDianBao uploadNews = new UploadDianBao(
                                this, new ResultListener<String>() {

                            @Override
                            public void success(String data) {

                                dianBao.setD_State(1);

                                dbFunction.saveDianbaoEntity(dianBao, timeLong);

                                mHandler.sendEmptyMessage(WhatHandler.WHAT_SUBMIT_SUCCESS);

                            }

                            @Override
                            public void failure(ResultStatus status) {
                                dianBao.setD_State(0);
                                dbFunction.saveDianbaoEntity(dianBao, timeLong);
                                mHandler.obtainMessage(WhatHandler.WHAT_SUBMIT_FAILURE,
                                        status.getResult() + ":" + status.getError()).sendToTarget();

                            }
                        }, submitReciver, 118);

                        // code and name come from the launching intent in onCreate.
                        uploadNews.setParam(dianBao, code, name);
                        uploadNews.execute("正在提交电报，请稍等……");
                    } else {
                        showDialog("输入的信息存在异常，请重新填选···");
                    }

                } else {

                    showDialog("输入的信息存在异常，请重新填选···");
                }

            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Loads the template on a worker thread. model keeps the template text as loaded, while
     * modelEditData receives unit edits and the generated copy list; both come from getByID with
     * the same id. Stations fall back from the stored current train to the shown train label.
     * selectStation is reset, and the UI is refreshed through a "1,1,1" message, or an error
     * message if no template is returned.
     */
    private void getModelData(final int tag) {
        new Thread(new Runnable() {

            @Override
            public void run() {

                try {
                    DianbaoModelDAO dao = new DianbaoModelDAO(getApplicationContext());
                    model = dao.getByID(tag);

                    modelEditData = dao.getByID(tag);

                    if(stations==null || stations.length==0){
                        stations = dbFunction.getTrainStations(sharePrefBaseData.getCurrentTrain());

                        if(stations==null || stations.length==0){
                            stations = dbFunction.getTrainStations(train_num_text.getText().toString());
                        }
                    }

                    selectStation = new HashMap<String, String>();


                    if (model != null) {

                        // "1,1,1" asks showModel to redraw all three areas.
                        mHandler.obtainMessage(WhatHandler.WHAT_MODEL_REFERSH, "1,1,1").sendToTarget();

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
     * 根据所选车站生成抄送单位
     */
    private void getUnits() {
        try {
            // Rebuilds the copy list from the template in model, not from earlier edits. Each
            // comma entry is copied with its placeholder resolved, and a comma follows every entry
            // except the last. For example, with department name X the entry A(班组所在段) becomes AX.
            String[] otherDatas = model.getD_Other().split(",");
            int lenth = otherDatas.length;
            modelEditData.setD_Other("");
            l1:
            for (int i = 0; i < lenth; i++) {
                if (otherDatas[i].contains("(班组所在段)")) {
                    modelEditData.setD_Other(modelEditData.getD_Other() + otherDatas[i].replace("(班组所在段)", sharePrefBaseData.getDeptName()));
                    if (i < lenth - 1)
                        modelEditData.setD_Other(modelEditData.getD_Other() + ",");
                } else if (otherDatas[i].contains("(相关局)")) {
                    // (相关局) needs the IDmSkey- entries, whose values are indexes into stations;
                    // the range from the first to the second is walked inclusively. A bureau code
                    // not yet in getStory is appended with 、 as separator, so stations 2 to 4 with
                    // codes P, P and Q give P、Q. The placeholder is then removed from the entry.
                    Set<String> set = selectStation.keySet();
                    if (set != null && set.size() > 0) {
                        ArrayList<String> sKey = new ArrayList<String>();
                        for (String s : selectStation.keySet()) {
                            if (s.startsWith("IDmSkey-")) {
                                sKey.add(s);
                            }
                        }


                        String getStory = "";
                        int intfr = -1;
                        int intto = -1;
                        if (sKey.size() > 0) {
                            String fromstation = selectStation.get(sKey.get(0));
                            String tostation = selectStation.get(sKey.get(1));

                            intfr = Integer.parseInt(fromstation);
                            intto = Integer.parseInt(tostation);
                        }
                        if (intfr != -1) {
                            showStr = "";
                            mainStr = "";

                            for (int j = intfr; j <= intto; j++) {
                                TimeOnlineEntity tEntity = dbFunction.getTimeByStationName(stations[j]);
                                String bureauCode = tEntity.getBureauCode();
                                String trains = null;
                                // A station without a bureau code is named in showStr. Afterwards
                                // one warning dialog lists all such stations together.
                                if (bureauCode == null || bureauCode.length() <= 0) {
                                    trains = tEntity.getStationName();

                                    if (trains != null && trains.length() > 0)
                                        showStr = showStr + trains + "、";

                                }

                                if (!getStory.contains(bureauCode)) {
                                    if (!getStory.equalsIgnoreCase(""))
                                        getStory = getStory + "、";


                                    getStory = getStory + tEntity.getBureauCode();
                                }

                                trains = tEntity.getStationName();

                                Log.e(tag, "trains:" + trains);

                                // Station names containing * add a single space to mainStr; other
                                // names are joined with tabs.
                                if (trains != null && trains.length() > 0 && trains.indexOf("*") < 0) {

                                    mainStr = mainStr + trains + "\t";

                                } else {
                                    mainStr = mainStr + " ";
                                }

                            }
                            if (showStr != null && showStr.length() > 0) {

                                showStr = showStr + "站数据存在异常，其所属路局对应的单位可能无法收到相关抄送电报，请联系对应的车站维护数据···";

                                showDialog(showStr);
                            }


                            modelEditData.setD_Other(modelEditData.getD_Other() + getStory + otherDatas[i].replace("(相关局)", ""));
                            if (i < lenth - 1)
                                modelEditData.setD_Other(modelEditData.getD_Other() + ",");
                        }

                    } else {
                        // With no selected stations, the entry is kept with its placeholder text,
                        // so the marker stays in the copy list.
                        modelEditData.setD_Other(modelEditData.getD_Other() + otherDatas[i]);
                        if (i < lenth - 1)
                            modelEditData.setD_Other(modelEditData.getD_Other() + ",");
                    }
                } else if (otherDatas[i].contains("(事发局)")) {
                    // Takes the bureau code of the first IDmSkey- key met while iterating
                    // selectStation, and the labelled continue moves on to the next template
                    // entry. When keys exist but none is an IDmSkey- key, nothing is appended for
                    // this entry.
                    Set<String> set = selectStation.keySet();
                    if (set != null && set.size() > 0) {
                        for (String s : selectStation.keySet()) {
                            if (s.contains("IDmSkey-")) {
                                int selecT = Integer
                                        .parseInt(selectStation.get(s));
                                TimeOnlineEntity tEntity = dbFunction.getTimeByStationName(stations[selecT]);
                                modelEditData.setD_Other(modelEditData.getD_Other() + otherDatas[i].replace("(事发局)", tEntity.getBureauCode()));
                                if (i < lenth - 1)
                                    modelEditData.setD_Other(modelEditData.getD_Other() + ",");
                                continue l1;
                            }
                        }

                    } else {
                        modelEditData.setD_Other(modelEditData.getD_Other() + otherDatas[i]);
                        if (i < lenth - 1)
                            modelEditData.setD_Other(modelEditData.getD_Other() + ",");
                    }
                } else if (otherDatas[i].contains("(处理站所在局)")) {
                    // Same rule as (事发局): the bureau code of the first IDmSkey- key found replaces
                    // the placeholder.
                    Set<String> set = selectStation.keySet();
                    if (set != null && set.size() > 0) {
                        for (String s : selectStation.keySet()) {
                            if (s.contains("IDmSkey-")) {
                                int selecT = Integer
                                        .parseInt(selectStation.get(s));
                                TimeOnlineEntity tEntity = dbFunction.getTimeByStationName(stations[selecT]);
                                modelEditData.setD_Other(modelEditData.getD_Other() + otherDatas[i].replace("(处理站所在局)", tEntity.getBureauCode()));
                                if (i < lenth - 1)
                                    modelEditData.setD_Other(modelEditData.getD_Other() + ",");
                                continue l1;
                            }
                        }

                    } else {
                        modelEditData.setD_Other(modelEditData.getD_Other() + otherDatas[i]);
                        if (i < lenth - 1)
                            modelEditData.setD_Other(modelEditData.getD_Other() + ",");
                    }
                } else if (otherDatas[i].contains("(班组所在局)")) {
                    // Replaced by the stored bureau name, without needing any station selection.
                    modelEditData.setD_Other(modelEditData.getD_Other() + otherDatas[i].replace("(班组所在局)", sharePrefBaseData.getBureauName()));
                    if (i < lenth - 1)
                        modelEditData.setD_Other(modelEditData.getD_Other() + ",");
                } else {
                    modelEditData.setD_Other(modelEditData.getD_Other() + otherDatas[i]);
                    if (i < lenth - 1)
                        modelEditData.setD_Other(modelEditData.getD_Other() + ",");
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Redraws only the areas whose flag is set. The train number label is refreshed from
     * preferences on every call.
     */
    private void showModel(EntityDianbaoModel model, boolean mbFlag, boolean obFlag, boolean coFlag) {
        try {
            model_content_view.setVisibility(View.VISIBLE);
            train_num_text.setText(sharePrefBaseData.getCurrentTrain());

            if (mbFlag)
                showMainUnit();
            if (obFlag)
                showOtherUnit();
            if (coFlag)
                showContent();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void showMainUnit() {
        try {


            mainView.removeAllViews();

            // A title:list template is split once. The part before the colon becomes the area
            // title, and the part after replaces the list in both model and modelEditData, so
            // later redraws find no colon and keep the title.
            if (model.getD_Main().contains(":")) {
                TextView t = (TextView) findViewById(R.id.main_unit_title_text);

                String[] tags = model.getD_Main().split(":");
                t.setText(tags[0]);
                model.setD_Main(tags[1]);
                modelEditData.setD_Main(tags[1]);
            }

            // Main entries are drawn with key prefix mSkey- and refresh flag 1,0,0, so a station
            // picked here redraws the main area. nowData later reads these keys as the from and to
            // stations.
            if (model.getD_Other().contains("(相关局)") || model.getD_Other().contains("(事发局)") || model.getD_Other().contains("(班组所在局)"))
                units(mainView, modelEditData.getD_Main(), "1,0,0", "mSkey-", false);
            else
                units(mainView, modelEditData.getD_Main(), "1,0,0", "mSkey-", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void showOtherUnit() {

        try {

            otherView.removeAllViews();
            // Same title handling as the main area, applied to the copy list.
            if (model.getD_Other().contains(":")) {
                TextView t = (TextView) findViewById(R.id.other_unit_title_text);

                String[] strings = model.getD_Other().split(":");
                t.setText(strings[0]);
                model.setD_Other(strings[1]);
                modelEditData.setD_Other(strings[1]);

            }


            // Resolves (班组所在段) in place and drops empty entries left by deletions. For example,
            // A,,B(班组所在段) with department X becomes A,BX. If the department name is null, the
            // placeholder stays.
            if (modelEditData.getD_Other().contains("(班组所在段)")) {
                String[] t = modelEditData.getD_Other().split(",");
                String temp = null;
                for (int i = 0; i < t.length; i++) {
                    if (t[i].length() > 0) {
                        if (t[i].contains("(班组所在段)") && sharePrefBaseData.getDeptName() != null)
                            t[i] = t[i].replace("(班组所在段)", sharePrefBaseData.getDeptName());

                        if (temp == null)
                            temp = t[i];
                        else
                            temp = temp + "," + t[i];
                    }

                }

                if (temp != null)
                    modelEditData.setD_Other(temp);
            }


            // Copy entries use the oSkey- prefix and refresh flag 0,1,0. getUnits and nowData read
            // only keys built from the mSkey- prefix.
            units(otherView, modelEditData.getD_Other(), "0,1,0", "oSkey-", false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Turns the content template into alternating inputs and text. The template is split on #@,
     * and each segment begins with a marker naming its input: 年月日 a date field, 站 a station
     * picker, 次列车 the train number, (N a numeric field, (L a choice list, (R a computed field, and
     * anything else a free text field. The rest of the segment follows as wrapped text.
     * contentEdit is rebuilt in the order EditTexts are added, and rule operands index into that
     * order.
     */
    private void showContent() {
        try {

            contentView.removeAllViews();

            if (model.getD_Content().contains(":")) {
                TextView t = (TextView) findViewById(R.id.content_unit_title_text);

                String[] tags = model.getD_Content().split(":");
                t.setText(tags[0]);
                model.setD_Content(tags[1]);

            }

            // Width budget for one text line. On a 1080 pixel screen, (1080 - 60) / 7 = 145 in
            // integer division, and times 4 gives 580 pixels. units uses the same formula.
            final int maxLength = (screenWidth - 15 * 4) / 7 * 4;


            //电报内容
            String scM = model.getD_Content();
            Calendar calendar = new GregorianCalendar();
            String stringSources[] = scM.split("#@");

            // Segment 0 is skipped unless the template starts with #@. In that case segment 0 is
            // the empty string before the first marker, and the length check skips it anyway.
            int i = 1;
            if (scM.startsWith("#@")) {
                i = 0;
            }
            EditText edit = null;
            TextView textView = null;
            myInput = new String[stringSources.length];
            contentEdit = new ArrayList<EditText>();

            for (; i < stringSources.length; i++) {
                if (stringSources[i].length() > 0) {
                    // The date field defaults to today's year, month and day, with the month
                    // raised from Calendar's 0-based value. Only the marker is removed from the
                    // segment, so the remaining text follows the field.
                    if (stringSources[i].startsWith("年月日")) {
                        String conDate = (calendar.get(Calendar.YEAR)) + "年"
                                + (calendar.get(Calendar.MONTH) + 1)
                                + "月"
                                + calendar.get((Calendar.DATE))
                                + "日";

                        if (myInput[i] != null)
                            conDate = myInput[i];
                        else
                            myInput[i] = conDate;
                        edit = setEditView(conDate, 0);


                        stringSources[i] = stringSources[i].replace("年月日", "");
                        contentEdit.add(edit);
                        final EditText dateEdit = edit;
                        // 第二次触摸时弹出日期选择，再次触摸则关闭
                        edit.setOnTouchListener(new View.OnTouchListener() {
                            int touch_flag = 0;
                            Dialog d = null;
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                try {
                                    touch_flag++;
                                    if(touch_flag == 2){
                                        Calendar ca = Calendar.getInstance();
                                        if (d!=null){
                                            d.dismiss();
                                            d.cancel();
                                        }
                                        d = new DatePickerDialog(DianBaoDetailActivity.this,DatePickerDialog.THEME_HOLO_LIGHT,new DatePickerDialog.OnDateSetListener() {
                                            @Override
                                            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                                                try{
                                                    // DatePicker months are 0-based, so 1 is added.
                                                    // Month and day below 10 get a leading zero, so
                                                    // month index 2 shows as 03.
                                                    i1 = i1 +1;
                                                    String monthStr = ""+i1;
                                                    String dayStr = ""+i2;
                                                    String showStr =  ""+i+"年"+(i1<10?"0"+i1:monthStr)+"月"+(i2<10?"0"+i2:dayStr)+"日";
                                                    dateEdit.setText(showStr);
                                                }catch (Exception e){
                                                    e.printStackTrace();
                                                }
                                            }
                                        },ca.get(Calendar.YEAR),ca.get(Calendar.MONTH),ca.get(Calendar.DAY_OF_MONTH));
                                        d.show();
                                    }else if(touch_flag > 2){
                                        touch_flag = 0;
                                        if (d!=null){
                                            d.dismiss();
                                            d.cancel();
                                        }
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                                return false;
                            }
                        });
                        contentView.addView(edit);
                        LogUtil.logInfo(getClass(), "年月日;contentEdit.size=" + contentEdit.size());
                    } else if (stringSources[i].startsWith("站")) {


                        // The station picker is a TextView and is not added to contentEdit, so it
                        // does not shift the indexes used by rules. Its placeholder 点击输入站 blocks
                        // sending until a station is chosen.
                        textView = setTextView("点击输入站");
                        textView.setTextColor(getResources().getColor(R.color.orange));

                        final TextView t = textView;
                        t.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(DianBaoDetailActivity.this);
                                builder.setIcon(android.R.drawable.ic_dialog_info);
                                builder.setTitle("请选择车站");
                                builder.setItems(stations, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        t.setText(stations[which]);
                                    }
                                });
                                builder.create();
                                builder.show();
                            }
                        });
                        contentView.addView(t);
                    } else if (stringSources[i].startsWith("次列车")) {
                        // Prefilled with the current train. The 次列车 prefix is left in the segment,
                        // so it reads after the number.
                        String conDate = sharePrefBaseData.getCurrentTrain();
                        if (myInput[i] != null)
                            conDate = myInput[i];
                        else
                            myInput[i] = sharePrefBaseData.getCurrentTrain();

                        edit = setEditView(conDate, 0);

                        contentView.addView(edit);
                        contentEdit.add(edit);
                        LogUtil.logInfo(getClass(), "车次;contentEdit.size=" + contentEdit.size());
                    } else if (stringSources[i].startsWith("(N")) {
                        // The tag is everything up to the first ). (N-min-max splits into three
                        // parts and sets bounds. (N-min-max-link adds the index of the rule that
                        // is recomputed on each change; for example, (N-0-500-1 gives (N, 0, 500
                        // and 1. Any other part count makes an unbounded numeric field.
                        int index = stringSources[i].indexOf(")");
                        String tag = stringSources[i].substring(0, index + 1);
                        stringSources[i] = stringSources[i].replace(tag, "");
                        tag = tag.replace(")", "");
                        String[] minMaxNum = tag.split("-");
                        String content = null;

                        if (myInput[i] != null)
                            content = myInput[i];

                        if (minMaxNum != null && (minMaxNum.length == 3 || minMaxNum.length == 4)) {
                            if (minMaxNum.length == 3) {
                                edit = setEditView(content, 1, Integer.parseInt(minMaxNum[1]), Integer.parseInt(minMaxNum[2]));

                                // Only the three-part form is prefilled from getAllDY, and only
                                // when that value is non-empty. The setText call fires the bounds
                                // check.
                                String dy = sharePrefBaseData.getAllDY();
                                if (dy != null && dy.length() > 0) {
                                    edit.setText(dy);
                                }
                                contentView.addView(edit);
                                contentEdit.add(edit);
                            } else if (minMaxNum.length == 4) {
                                // The four-part form also records its link in countIndex inside
                                // setEditView.
                                edit = setEditView(content, 1, Integer.parseInt(minMaxNum[1]), Integer.parseInt(minMaxNum[2]), Integer.parseInt(minMaxNum[3]));

                                contentView.addView(edit);
                                contentEdit.add(edit);
                            }
                        } else {
                            edit = setEditView(content, 1);

                            contentView.addView(edit);
                            contentEdit.add(edit);
                        }
                        LogUtil.logInfo(getClass(), "数字;contentEdit.size=" + contentEdit.size());
                    } else if (stringSources[i].startsWith("(L")) {
                        // Removing the prefix and ) leaves n. n[1] is shown first, n[0] goes into
                        // myInput, and a tap offers every element of n, n[0] included. With fewer
                        // than two parts, no input is shown for the marker.
                        int index = stringSources[i].indexOf(")");
                        String tag = stringSources[i].substring(0, index + 1);

                        stringSources[i] = stringSources[i].replace(tag, "");
                        tag = tag.replace("(L-", "");
                        tag = tag.replace(")", "");

                        final String[] n = tag.split("-");
                        if (n != null && n.length > 1) {
                            textView = setTextView(n[1]);
                            textView.setTextColor(getResources().getColor(R.color.orange));

                            myInput[i] = n[0];

                            final TextView t = textView;
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    changeList(t, n);
                                }
                            });
                            contentView.addView(textView);
                        }
                    } else if (stringSources[i].startsWith("(R")) {
                        // Registers a rule: its text goes to comRuleList, and the resulting
                        // EditText goes to both contentEdit and comRuleEdit at matching positions,
                        // so computeEdit can be rerun later by index. The first value is computed
                        // now from the fields already created. It is null, leaving the field
                        // empty, when computation fails.
                        int index = stringSources[i].indexOf(")");
                        String tag = stringSources[i].substring(0, index + 1);

                        stringSources[i] = stringSources[i].replace(tag, "");
                        tag = tag.replace("(R-", "");
                        tag = tag.replace(")", "");

                        comRuleList.add(tag);

                        String result = computeEdit(tag);


                        edit = setEditView(result, 0);
                        contentView.addView(edit);
                        contentEdit.add(edit);
                        comRuleEdit.add(edit);

                        LogUtil.logInfo(getClass(), "计算规则;contentEdit.size=" + contentEdit.size());
                    } else {

                        // Unmarked segments get a plain text field with a change listener
                        // attached.
                        edit = setEditView(null, 0, -1, -1);
                        myInput[i] = null;
                        contentView.addView(edit);
                        contentEdit.add(edit);
                        LogUtil.logInfo(getClass(), "其他;contentEdit.size=" + contentEdit.size());
                    }

                    // The segment text is wrapped to maxLength and placed after the input. The
                    // marker has already been removed for date, (N, (L and (R segments.
                    ArrayList<TextView> tList = fixTextView(stringSources[i], maxLength);


                    Log.i("test", "splitResult[i]=" + stringSources[i] + ";i=" + i + ";views.size=" + tList.size());


                    if (tList != null) {
                        //分割电报内容，然后添加到主页面
                        for (int j = 0; j < tList.size(); j++) {
                            contentView.addView(tList.get(j));//显示内容项
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * textview分割，以能在屏幕上面显示的宽度进行分割
     *
     * @param data     数据资源
     * @param maxWidth 屏幕显示最大宽度
     * @return 数据集合
     */
    private ArrayList<TextView> fixTextView(String data, int maxWidth) {
        ArrayList<TextView> views = new ArrayList<TextView>();
        try {
            TextView t = setTextView(data);
            // Splits by measured width; characters per line are maxWidth divided by the width of
            // one 字. For example, a width of 1300 against 580 gives 2 full lines and 140 pixels
            // left over. With 40 pixels per character, 14 characters fit, so the pieces are 0-14,
            // 14-28 and 28 to the end.
            int wordWidth = t.getMeasuredWidth();
            if (wordWidth > maxWidth) {
                int s = wordWidth / maxWidth;
                int rest = wordWidth % maxWidth;
                int w = maxWidth / oneCharLen();


                int i = 0;
                for (; i < s; i++) {
                    String str = data.substring(i * w, w * (i + 1));
                    t = new TextView(getApplicationContext());
                    t.setTextColor(getResources().getColor(R.color.blue));
                    t.setText(str);
                    views.add(t);
                }

                // The tail piece is added only when characters remain past the full lines.
                if (rest > 0) {
                    int size = data.length();

                    if (size > w * i) {
                        t = new TextView(getApplicationContext());
                        t.setTextColor(getResources().getColor(R.color.blue));
                        String str = data.substring(w * i, size);
                        t.setText(str);
                        views.add(t);
                    }
                }
            } else {
                views.add(t);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return views;
    }


    /**
     * 获取一个汉字的长度
     */
    private int oneCharLen() {
        // Width of one CJK character at the text size used by setTextView. Wrapping assumes every
        // character has this width.
        return setTextView("字").getMeasuredWidth();
    }


    /**
     * A long press swaps a unit area into edit mode: each entry gets a row with a delete icon, and
     * a 确定 button is appended that redraws that area. The main area enters this mode only when it
     * has more than one entry, and it hides entries containing #@. The copy area always enters it.
     */
    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.main_unit_ll:
                try {
                    String[] mainDatas = {modelEditData.getD_Main()};
                    int length = mainDatas.length;
                    if (modelEditData.getD_Main().contains(",")) {
                        mainDatas = modelEditData.getD_Main().split(",");
                        length = mainDatas.length;
                    }

                    if (length > 1) {
                        mainView.removeAllViews();

                        for (int i = 0; i < length; i++) {
                            if (!mainDatas[i].contains("#@")) {
                                final ViewLayout otherll = new ViewLayout(getApplicationContext());
                                otherll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                                LinearLayout.LayoutParams otext = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 3f);
                                final TextView otext1 = setTextView(mainDatas[i]);
                                otext1.setLayoutParams(otext);


                                ImageView del = new ImageView(getApplicationContext());
                                del.setMaxHeight(10);
                                del.setMaxWidth(10);
                                del.setImageDrawable(getResources().getDrawable(R.drawable.del_btn));
                                del.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Removes the row and erases the entry's text from D_Main
                                        // by substring replacement, leaving an empty slot between
                                        // commas. units skips empty entries when redrawing.
                                        mainView.removeView(otherll);

                                        modelEditData.setD_Main(modelEditData.getD_Main().replace(otext1.getText().toString(), ""));

                                    }
                                });
                                del.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

                                otherll.addView(otext1);
                                otherll.addView(del);

                                mainView.addView(otherll);
                            }
                        }

                        Button b = new Button(getApplicationContext());
                        b.setText("确定");
                        b.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 1,0,0 redraws only the main area from modelEditData.
                                mHandler.obtainMessage(WhatHandler.WHAT_MODEL_REFERSH, "1,0,0").sendToTarget();
                            }
                        });

                        mainView.addView(b);


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.other_unit_ll:
                try {
                    // The copy area is cleared before entries are read. A single entry without
                    // commas is shown as one row.
                    otherView.removeAllViews();
                    String[] otherDatas = {modelEditData.getD_Other()};
                    int length = otherDatas.length;
                    if (modelEditData.getD_Other().contains(",")) {
                        otherDatas = modelEditData.getD_Other().split(",");
                        length = otherDatas.length;
                    }
                    for (int i = 0; i < length; i++) {
                        final ViewLayout otherll = new ViewLayout(getApplicationContext());
                        otherll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                        LinearLayout.LayoutParams otext = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 3f);
                        final TextView otext1 = setTextView(otherDatas[i]);
                        otext1.setLayoutParams(otext);
                        ImageView del = new ImageView(getApplicationContext());
                        del.setMaxHeight(10);
                        del.setMaxWidth(10);
                        del.setImageDrawable(getResources().getDrawable(R.drawable.del_btn));
                        del.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                otherView.removeView(otherll);

                                modelEditData.setD_Other(modelEditData.getD_Other().replace(otext1.getText().toString(), ""));

                            }
                        });
                        del.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

                        otherll.addView(otext1);
                        otherll.addView(del);

                        otherView.addView(otherll);

                    }

                    Button b = new Button(getApplicationContext());
                    b.setText("确定");
                    b.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mHandler.obtainMessage(WhatHandler.WHAT_MODEL_REFERSH, "0,1,0").sendToTarget();
                        }
                    });

                    otherView.addView(b);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

        return false;
    }

    /**
     * 弹出车站选择列表，保存所选车站后刷新
     *
     * @param refresh 刷新标记
     * @param key     车站对应的key
     */
    private void changeStation(final String refresh, final String key) {
        try {
            // Station picker for unit entries. key is the one units registered, so a choice
            // replaces both the name stored under key and its index stored under "ID" plus key.
            // getUnits then recomputes the copy list and the copy area is redrawn. The area named
            // by refresh is redrawn in every case.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(android.R.drawable.ic_dialog_info);
            builder.setTitle("请选择车站");
            builder.setItems(stations, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    //无论是否有选择值，对应的key都已经放入容器
                    if (selectStation.get(key) != null) {
                        selectStation.remove(key);
                        selectStation.remove("ID" + key);
                        selectStation.put(key, stations[which]);
                        selectStation.put("ID" + key, String.valueOf(which));


                        try {
                            Log.e(tag, "请选择车站:002:" + stations[which]);
                            Log.e(tag, "请选择车站:002:key:" + key);

                            getUnits();
                            mHandler.obtainMessage(WhatHandler.WHAT_MODEL_REFERSH, "0,1,0").sendToTarget();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                    mHandler.obtainMessage(WhatHandler.WHAT_MODEL_REFERSH, refresh).sendToTarget();
                }
            });
            builder.create();
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 将内容全部补充到ViewLayout中
     *
     * @param view     目标布局
     * @param str      单位数据
     * @param refersh  刷新标记
     * @param keyOu    车站key前缀
     * @param lastFlag 是否添加"确定-获取抄送"
     */
    private void units(ViewLayout view, String str, String refersh, String keyOu, boolean lastFlag) {
        try {
            String[] stringSources = {str};


            // The list is comma separated. Empty entries, left by deletions or a leading comma,
            // are skipped. A comma label is added after every index except the last, even when
            // that entry is empty.
            stringSources = str.split(",");
            int length = stringSources.length;

            final int maxLength = (screenWidth - 15 * 4) / 7 * 4;

            for (int i = 0; i < length; i++) {
                if (stringSources[i].length() == 0)
                    continue;

                // An entry containing #@ is a small template: 站 pieces become station pickers, 次列车
                // pieces show the train number in an edit field, and any other non-blank piece is
                // shown with the prefix 点击输入.
                if (stringSources[i].contains("#@")) {
                    String[] strings = stringSources[i].split("#@");
                    int lengthS = strings.length;
                    for (int j = 0; j < lengthS; j++) {
                        if (strings[j].startsWith("站")) {

                            String keySel = null;
                            // Text after the 站 marker is shown after the picker.
                            if (strings[j].length() > 1)
                                keySel = strings[j].substring(1);
                            TextView edit = new TextView(getApplicationContext());
                            edit.setTextColor(getResources().getColor(R.color.orange));
                            edit.setTextSize(14f);


                            // The key is the prefix plus (entry index + 1) times piece index:
                            // entry 0 piece 1 gives mSkey-1, and entry 1 piece 1 gives mSkey-2. A
                            // key without a saved name is stored with the placeholder, which
                            // changeStation requires before it saves a choice.
                            final String key = keyOu + ((i + 1) * j);
                            String getStory = selectStation.get(key);
                            if (getStory != null && getStory.trim().length() > 0) {
                                edit.setText(getStory);
                            } else {
                                edit.setText("点击输入站");

                                selectStation.put(key, "点击输入站");


                                Log.e(tag, "请选择车站:002key:" + key);
                                Log.e(tag, "请选择车站:002:点击输入站");
                            }

                            edit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (stations != null)
                                        changeStation(refersh, key);
                                }
                            });


                            view.addView(edit);
                            //处理子段
                            if (keySel != null) {
                                ArrayList<TextView> t = fixTextView(keySel, maxLength);
                                if (t != null && t.size() > 0) {
                                    for (TextView te : t)
                                        view.addView(te);
                                }
                            }
                        } else if (strings[j].startsWith("次列车")) {

                            view.addView(setEditView(sharePrefBaseData.getCurrentTrain(), 0));//车次显示

                            ArrayList<TextView> t = fixTextView(strings[j], maxLength);
                            if (t != null && t.size() > 0) {
                                for (TextView te : t)
                                    view.addView(te);
                            }

                        } else {
                            if (strings[j].trim().length() > 0) {
                                ArrayList<TextView> t = fixTextView("点击输入" + strings[j], maxLength);
                                if (t != null && t.size() > 0) {
                                    for (TextView te : t)
                                        view.addView(te);
                                }
                            }

                        }

                    }

                } else {

                    ArrayList<TextView> t = fixTextView(stringSources[i], maxLength);
                    if (t != null && t.size() > 0) {
                        for (TextView te : t)
                            view.addView(te);
                    }
                }

                if (i < length - 1)
                    view.addView(setTextView(","));
            }


            // With lastFlag set, a 确定-获取抄送 action is appended. It recomputes the rule linked by
            // countIndex once, then runs getUnits and redraws the copy area.
            if (lastFlag) {
                TextView textView = setTextView("确定-获取抄送");
                textView.setTextColor(getResources().getColor(R.color.red));
                textView.setClickable(true);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e(tag, "点击确定按钮··");
                        try {
                            Log.e(tag, "点击确定按钮··计算超员率");
                            if (countIndex != -1 && countIndex < comRuleList.size()) {
                                String result = computeEdit(comRuleList.get(countIndex));
                                EditText e = comRuleEdit.get(countIndex);
                                e.setText(result);

                                countIndex = -1;
                            }
                        } catch (Exception e) {
                            Log.e(tag, "点击确定按钮··err:");
                            e.printStackTrace();
                        }
                        getUnits();
                        mHandler.obtainMessage(WhatHandler.WHAT_MODEL_REFERSH, "0,1,0").sendToTarget();
                    }
                });
                view.addView(textView);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Base factory for content inputs: an orange, centred MyEditText with the hint 点击输入. inputType
     * 1 restricts the keyboard to digits, and any other value keeps the default. The text is set
     * before the overloads attach a change listener, so the initial value is not checked.
     */
    private EditText setEditView(String content, int inputType) {
        final MyEditText edit = new MyEditText(getApplicationContext());
        try {
            edit.setTextColor(getResources().getColor(R.color.orange));
            edit.setBackgroundColor(getResources().getColor(R.color.white));
            edit.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            edit.measure(-2, -2);
            edit.setGravity(Gravity.CENTER);
            edit.setTextSize(14f);
            edit.setHint("点击输入");
            if (content != null) {
                edit.setText(content);
            }

            if (inputType == 1) {
                edit.setInputType(InputType.TYPE_CLASS_NUMBER);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return edit;
    }


    /**
     * Adds a bounds check: the first int is used as the lower limit and the second as the upper
     * limit.
     */
    private EditText setEditView(String content, int inputType, int min, int max) {
        final EditText edit = setEditView(content, inputType);
        try {
            edit.addTextChangedListener(new EditChangedListener(edit, min, max));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return edit;
    }


    /**
     * Works like the bounds overload, and edits to this field also rerun the rule at linkIndex.
     * countIndex keeps the last linkIndex set this way.
     */
    private EditText setEditView(String content, int inputType, int min, int max, int linkIndex) {
        Log.e(tag, "value:" + content
                + " type:" + inputType
                + "  min:" + min
                + "  max:" + max
                + "  linkIndex:" + linkIndex
        );
        final EditText edit = setEditView(content, inputType);
        try {
            EditChangedListener checkEditListener = new EditChangedListener(edit, min, max, linkIndex);
            countIndex = linkIndex;
            edit.addTextChangedListener(checkEditListener);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return edit;
    }

    /**
     * Creates a blue 14sp label and measures it at once with -2 for both specs, so
     * getMeasuredWidth has a value before layout for fixTextView and oneCharLen.
     */
    private TextView setTextView(String text) {
        TextView textView = new TextView(getApplicationContext());
        try {
            textView.setTextColor(getResources().getColor(R.color.blue));
            textView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            textView.setTextSize(14f);
            textView.setText(text);
            textView.measure(-2, -2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return textView;
    }

    /**
     * 获取界面指定信息内容
     */
    private String getCon(ViewLayout viewLayout, String tag) {
        // Joins the text of every child in order, with tag between children when tag is not null;
        // every child is cast to TextView. An empty layout gives null. nowData passes null, so a
        // label A, a comma label and a label B give A,B.
        String mainStr = null;
        try {
            int size = viewLayout.getChildCount();
            if (size > 0 ) {
                mainStr = "";
            }

            for (int i = 0; i < size; i++) {
                TextView t = (TextView) viewLayout.getChildAt(i);
                mainStr += t.getText().toString();
                if (tag != null) {
                    if (i < size - 1)
                        mainStr += tag;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mainStr;
    }


    /**
     * EditTexts of the content area in creation order. Rule operands and links index into this
     * list, and showContent replaces it on every redraw.
     */
    private ArrayList<EditText> contentEdit;

    /**
     * Shared multi-choice dialog for unit lists. Types 2 and 3 list the current main or copy
     * entries, all checked; #@ entries are left out of the main list. Types 0 and 1 list every
     * stored unit, checked when the target list already holds it exactly, ignoring case.
     */
    private void unitsDialog(final int type) {
        try {
            String msgTitle = "请选择主送单位：";
            if (type == 2) {
                msgTitle = "删除主送单位：";
                String[] f = modelEditData.getD_Main().split(",");
                ArrayList<String> t = new ArrayList<String>();
                if (f != null && f.length > 0) {
                    for (int i = 0; i < f.length; i++) {
                        if (!f[i].contains("#@"))
                            t.add(f[i]);
                    }


                    selected = new boolean[t.size()];
                    unitsStr = new String[t.size()];
                    for (int i = 0; i < t.size(); i++) {
                        selected[i] = true;
                        unitsStr[i] = t.get(i);
                    }
                }
            } else if (type == 3) {
                msgTitle = "删除抄送单位：";
                unitsStr = modelEditData.getD_Other().split(",");
                selected = new boolean[unitsStr.length];
                for (int i = 0; i < unitsStr.length; i++)
                    selected[i] = true;
            } else {
                List<EntityUnits> list = new UnitsDAO(getApplicationContext()).queryAll();


                if (list != null && list.size() > 0) {

                    unitsStr = new String[list.size()];
                    selected = new boolean[unitsStr.length];
                    msgTitle = "请选择主送单位：";
                    for (int i = 0; i < unitsStr.length; i++) {
                        unitsStr[i] = list.get(i).getU_Name();

                        String[] f = null;
                        if (type == 0) {
                            f = modelEditData.getD_Main().split(",");
                            msgTitle = "请选择主送单位：";
                        } else {
                            f = modelEditData.getD_Other().split(",");
                            msgTitle = "请选择抄送单位：";
                        }

                        boolean flag = false;
                        if (f != null && f.length > 0) {
                            for (int j = 0; j < f.length; j++) {
                                if (unitsStr[i].equalsIgnoreCase(f[j])) {
                                    flag = true;
                                    break;
                                }
                            }
                        }
                        selected[i] = flag;
                    }
                }
            }


            // Types 0 and 1 report that no units are stored. Types 2 and 3 report that nothing can
            // be deleted.
            if (unitsStr == null || unitsStr.length == 0) {
                if (type == 0 || type == 1) {
                    mHandler.obtainMessage(WhatHandler.WHAT_STR_TIP, "单位个数为零,请先更新单位信息").sendToTarget();
                } else {
                    mHandler.obtainMessage(WhatHandler.WHAT_STR_TIP, "可删除单位个数为零").sendToTarget();
                }
                return;
            }
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle(msgTitle)
                    .setMultiChoiceItems(unitsStr, selected,
                            new DialogInterface.OnMultiChoiceClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                    selected[which] = isChecked;
                                }
                            })
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Deletion rebuilds the list from the entries still checked, joined by
                            // commas: A, B, C with B unchecked gives A,C. An unchecked entry
                            // starting with (班组所在段), (相关局) or (事发局) is also passed as a pattern to
                            // split the template in model. The pieces are then rejoined with
                            // leading commas removed.
                            if (type == 2 || type == 3) {//删除单位
                                String s = "";

                                for (int i = 0; i < unitsStr.length; i++) {

                                    if (lv.getCheckedItemPositions().get(i) || !selected[i]) {
                                        if (selected[i]) {

                                            s += unitsStr[i];
                                            if (i < unitsStr.length - 1)
                                                s += ",";


                                        } else {
                                            if (unitsStr[i].startsWith("(班组所在段)") || unitsStr[i].startsWith("(相关局)") || unitsStr[i].startsWith("(事发局)")) {
                                                if (type == 2) {
                                                    String[] array = model.getD_Main().split(unitsStr[i]);
                                                    String data = "";

                                                    for (int j = 0; j < array.length; j++) {
                                                        if (array[j].startsWith(",")) {
                                                            array[j] = array[j].substring(1);
                                                        }
                                                        data += array[j];
                                                    }
                                                    model.setD_Main(data);
                                                } else {
                                                    String[] array = model.getD_Other().split(unitsStr[i]);
                                                    String data = "";

                                                    for (int j = 0; j < array.length; j++) {
                                                        if (array[j].startsWith(",")) {
                                                            array[j] = array[j].substring(1);
                                                        }
                                                        data += array[j];
                                                    }
                                                    model.setD_Other(data);
                                                }
                                            }
                                        }
                                    }

                                }
                                if (type == 2)
                                    modelEditData.setD_Main(s);
                                else
                                    modelEditData.setD_Other(s);

                            } else {

                                // Adding appends each checked unit that is not already contained
                                // as a substring, preceded by a comma. Unchecking removes the unit
                                // together with a following comma when there is one, so A,B with A
                                // unchecked becomes B.
                                for (int i = 0; i < unitsStr.length; i++) {

                                    if (selected[i]) {
                                        if (type == 0) {
                                            if (!modelEditData.getD_Main().contains(unitsStr[i]))
                                                modelEditData.setD_Main(modelEditData.getD_Main() + "," + unitsStr[i]);
                                        } else {
                                            if (!modelEditData.getD_Other().contains(unitsStr[i]))
                                                modelEditData.setD_Other(modelEditData.getD_Other() + "," + unitsStr[i]);
                                        }
                                    } else {
                                        if (type == 0) {
                                            if (modelEditData.getD_Main().contains(unitsStr[i] + ","))
                                                modelEditData.setD_Main(modelEditData.getD_Main().replace(unitsStr[i] + ",", ""));
                                            else if (modelEditData.getD_Main().contains(unitsStr[i]))
                                                modelEditData.setD_Main(modelEditData.getD_Main().replace(unitsStr[i], ""));
                                        } else {

                                            if (modelEditData.getD_Other().contains(unitsStr[i] + ","))
                                                modelEditData.setD_Other(modelEditData.getD_Other().replace(unitsStr[i] + ",", ""));
                                            else if (modelEditData.getD_Other().contains(unitsStr[i]))
                                                modelEditData.setD_Other(modelEditData.getD_Other().replace(unitsStr[i], ""));
                                        }
                                    }
                                }
                            }

                            // Changes to the main list redraw with 1,0,0, and changes to the copy
                            // list with 0,1,0.
                            if (type == 0 || type == 2)
                                mHandler.obtainMessage(WhatHandler.WHAT_MODEL_REFERSH, "1,0,0").sendToTarget();
                            else
                                mHandler.obtainMessage(WhatHandler.WHAT_MODEL_REFERSH, "0,1,0").sendToTarget();

                        }
                    })
                    .setNegativeButton("取消", null).create();

            // Stored so that the confirm handler can read the checked positions of this dialog's
            // list.
            lv = dialog.getListView();

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void save(View view) {

        // createDialog(true) is paired with the dismissDialog call in the WHAT_GET_MESSAGE_SUCCESS
        // handler. The background save stores state 0 and posts arg2 1, so only a toast follows.
        createDialog(true);

        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    DianbaoEntity dianBao = nowData();

                    dbFunction.saveDianbaoEntity(dianBao, timeLong);
                    mHandler.obtainMessage(WhatHandler.WHAT_GET_MESSAGE_SUCCESS,
                            0, 1, "保存成功").sendToTarget();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /***
     * 返回当前数据配置
     */
    private DianbaoEntity nowData() {
        // Reads the form back from the views, not from modelEditData. Main, copy and content are
        // the joined texts of their areas, and a non-empty remark is appended to the content as
        // 备注. otherStr and contentStr are updated here for the submit dialog.
        DianbaoEntity entity = new DianbaoEntity();
        try {
            String mStr = getCon(mainView, null);
            String oStr = getCon(otherView, null);
            String coStr = getCon(contentView, null);
            String psStr = ps.getText().toString().trim();
            if (psStr != null && !psStr.equalsIgnoreCase("")) {
                coStr += " 备注:" + psStr;
            }
            if (model.getD_Other().contains("(相关局)") || model.getD_Other().contains("(事发局)") || model.getD_Other().contains("(处理站所在局)"))
                if (mStr != null && mStr.length() > 4)
                    entity.setD_Main(mStr.trim());
                else
                    entity.setD_Main(mStr.trim().trim());
            else
                entity.setD_Main(mStr.trim().trim());

            entity.setD_Other(oStr.trim());
            entity.setD_title(model.getD_title());
            entity.setD_Key(TelegraphCode);

            entity.setD_EID(sharePrefBaseData.getCurrentEmployee());
            entity.setD_User(sharePrefBaseData.getCurrentEmployeeName());
            entity.setD_ETeamName(sharePrefBaseData.getCurrentEmployeeTeam());

            entity.setD_Content(coStr);

            entity.setD_TrainNum(sharePrefBaseData.getCurrentTrain());


            String dbstationStr = dbstation.getText().toString();
            // The placeholder text is stored as an empty front station.
            if (dbstationStr != null && !dbstationStr.equalsIgnoreCase("请选择前方站")) {
                entity.setD_dbstation(dbstation.getText().toString());
            } else {
                entity.setD_dbstation("");
            }


            GregorianCalendar calendar = new GregorianCalendar();
            entity.setD_Date(dbFunction.getTimeNow(2));


            if (selectStation != null) {
                Set<String> set = selectStation.keySet();
                ArrayList<String> sKey = new ArrayList<String>();
                for (String s : set) {
                    Log.e(tag, "s:" + s);
                    if (s.startsWith("mSkey-")) {

                        sKey.add(s);
                    }
                }

                // Once any mSkey- key exists, two are read. The one met first in the map's
                // iteration becomes the from station.
                if (sKey.size() > 0) {
                    String fromstation = selectStation.get(sKey.get(0));
                    String tostation = selectStation.get(sKey.get(1));

                    Log.e(tag, "fromstation:" + fromstation
                            + "  sKey.get(0) " + sKey.get(0) +
                            "         tostation:" + tostation +
                            "  sKey.get(1):  " + sKey.get(1)
                    );
                    entity.setD_Fromstation(fromstation);
                    entity.setD_Tostation(tostation);
                }
            }
            entity.setD_State(0);

            otherStr = entity.getD_Other();
            contentStr = entity.getD_Content();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }


    /**
     * 计算超员率
     *
     * @param str 规则
     * @return 计算结果，出错时为null
     */
    private String computeEdit(String str) {

        String result = null;
        try {
            LogUtil.logInfo(getClass(), "computeEdit;str=" + str);
            // Rule syntax: fields separated by -, with the last field being the expression. The
            // expression alternates operands and operators with # between them. An operand equal
            // to one of the earlier fields is an index into contentEdit, read as a float with
            // blank as 0; any other operand is a literal. Operators 加, 减, 乘 and 除 are applied
            // strictly left to right, with no precedence.
            String s[] = str.split("-");

            if (s != null && s.length > 0) {
                String[] num1 = s[s.length - 1].trim().split("#");
                ArrayList<Float> numv = new ArrayList<Float>();
                ArrayList<String> opera = new ArrayList<String>();

                opera.clear();
                numv.clear();
                boolean flag = true;
                for (int k = 0; k < num1.length; k++) {
                    if (k % 2 == 0) {//偶数
                        flag = false;
                        for (int h = 0; h < s.length - 1; h++) {
                            if (num1[k].equalsIgnoreCase(s[h])) {
                                flag = true;
                                break;
                            }
                        }

                        if (flag) {//控制中的value

                            //获取对应方位内容
                            if (null != contentEdit && Integer.parseInt(num1[k]) < contentEdit.size()) {

                                EditText editText = contentEdit.get(Integer.parseInt(num1[k]));

                                //获取该处的值
                                if (editText.getText().toString() != null && !editText.getText().toString().equalsIgnoreCase(""))
                                    numv.add(Float.parseFloat(editText.getText().toString()));
                                else
                                    numv.add(0f);
                                LogUtil.logInfo(getClass(), "k==" + k + ";value=" + num1[k] + ";edit.getText()=" +
                                        editText.getText().toString() + ";num+" + numv.size() + ";v=" + numv.get(numv.size() - 1).toString());
                            }
                        } else {
                            //自定义value
                            numv.add(Float.parseFloat(num1[k]));
                        }


                    } else {
                        opera.add(num1[k]);
                    }

                }

                float num1v = 0;
                float num2v = 0;
                int i = 0;
                int j = 0;
                // Worked example: 0-1-0#除#1#乘#100 with fields 0 and 1 holding 150 and 100 gives
                // values 150, 100, 100 and operators 除, 乘. That is 150 / 100 = 1.5, then 1.5 * 100
                // = 150. Division by 0 and unknown operators leave the running value unchanged.
                // Fewer than two values or too few operators throw, are caught, and give null.
                do {
                    if (j == 0) {
                        num1v = numv.get(j);
                        j++;
                        num2v = numv.get(j);
                    } else {
                        num2v = numv.get(j);
                    }

                    String o = opera.get(i).trim();

                    LogUtil.logInfo(getClass(), "k==" + j + ";num1=" + num1v + ";num2=" + num2v + ";o=" + o);
                    if (o.equalsIgnoreCase("加")) {

                        num1v = num1v + num2v;
                    } else if (o.equalsIgnoreCase("减")) {
                        num1v = num1v - num2v;
                    } else if (o.equalsIgnoreCase("乘")) {
                        num1v = num1v * num2v;
                    } else if (o.equalsIgnoreCase("除") && num2v != 0) {
                        num1v = num1v / num2v;
                    }

                    i++;
                    j++;
                } while (j < numv.size());

                // Negative totals show as 0; other totals keep one decimal place, so 150 becomes
                // 150.0.
                if (num1v < 0)
                    result = "0";
                else {
                    DecimalFormat df = new DecimalFormat("0.0");
                    result = df.format(num1v);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;

    }

    /**
     * 弹出列表选择，选中项写入textview
     *
     * @param temp 显示选中项的控件
     * @param o    可选项
     */
    private void changeList(final TextView temp, final String[] o) {
        try {
            // Choice list for (L fields; the picked element replaces the shown text.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(android.R.drawable.ic_dialog_info);
            builder.setTitle("请选择");
            builder.setItems(o, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    temp.setText(o[which]);
                }
            });
            builder.create();
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bounds check and rule link for content fields. After each change, non-empty text is parsed
     * as an integer, and a toast warns when it is above max or below min without changing the
     * text. Non-numeric text throws and is caught. When the field is linked, the rule at linkIndex
     * is recomputed into its result field, which has no listener of its own.
     */
    class EditChangedListener implements TextWatcher {
        private CharSequence temp;//监听前的文本
        private EditText mEditext;
        private int min = -1;
        private int max = -1;
        private int linkIndex = -1;

        public EditChangedListener(EditText et) {
            mEditext = et;
        }


        /**
         * The first int is stored in min and the second in max.
         */
        public EditChangedListener(EditText et, int max, int min) {
            mEditext = et;
            this.min = max;
            this.max = min;
        }


        public EditChangedListener(EditText et, int max, int min, int linkIndex) {
            mEditext = et;
            this.min = max;
            this.max = min;
            this.linkIndex = linkIndex;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            try {
                LogUtil.logInfo(getClass(), "s==" + s + ";max=" + max);

                if (!s.toString().equalsIgnoreCase("")) {
                    if (Integer.parseInt(s.toString()) > max) {
                        Toast.makeText(getApplicationContext(), "你输入的数字超过了最大限制", Toast.LENGTH_LONG).show();
                    } else if (Integer.parseInt(s.toString()) < min) {
                        Toast.makeText(getApplicationContext(), "你输入的数字小于了最小限制", Toast.LENGTH_LONG).show();
                    }
                }


                if (linkIndex != -1 && linkIndex < comRuleList.size()) {
                    String result = computeEdit(comRuleList.get(linkIndex));
                    EditText e = comRuleEdit.get(linkIndex);
                    e.setText(result);
                }


            } catch (Exception e1) {
                e1.printStackTrace();
            }

        }
    }

    MessageUpdate messageUpdate;


    /**
     * Lists template titles. Tapping a row's background posts WHAT_SELECTED_MODEL with the
     * template id in arg1, which reloads the screen through getModelData.
     */
    private class ModelAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        List<EntityDianbaoModel> data;

        public ModelAdapter(List<EntityDianbaoModel> data) {
            this.data = data;
            this.mInflater = (LayoutInflater) getApplication()
                    .getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            if (data != null) {
                return data.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int index, View contentView, ViewGroup parent) {
            try {
                ViewHolder holder = null;
                // A recycled view is reused only when it carries a ViewHolder tag; otherwise the
                // row is inflated again.
                if (contentView == null
                        || contentView.getTag() == null) {
                    holder = new ViewHolder();

                    contentView = mInflater.inflate(
                            R.layout.db_model_item, parent,
                            false);

                    holder.backgroudView = contentView.findViewById(R.id.back_ll);

                    holder.title = (TextView) contentView.findViewById(R.id.title);

                } else {
                    holder = (ViewHolder) contentView.getTag();
                }


                holder.title.setText(data.get(index).getD_title());

                holder.backgroudView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mHandler.obtainMessage(WhatHandler.WHAT_SELECTED_MODEL, data.get(index).get_id(), 0).sendToTarget();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return contentView;
        }

        class ViewHolder {
            TextView title;

            View backgroudView;
        }

    }


    /**
     * Handler created in onCreate on the main thread. Worker threads and dialog callbacks post
     * messages to it instead of touching views directly.
     */
    private void initHandler() {

        try {
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {

                    switch (msg.what) {

                        // Closing this dialog also finishes the activity, since there is no
                        // template to edit.
                        case WhatHandler.MODEL_NO:
                            try {
                                CommonUtil.showDialog(DianBaoDetailActivity.this, "电报模板数据加载失败，请重试···", false
                                        , "关闭",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            DianBaoDetailActivity.this.finish();
                                            }
                                        },
                                        null,
                                        null,
                                        "错误提示"
                                );
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            break;

                        // Posted after UploadDianBao reports success and the entity was saved with
                        // state 1.
                        case WhatHandler.WHAT_SUBMIT_SUCCESS:
                            showDialogFinish("电报提交成功,即将关闭界面!");
                            break;
                        case WhatHandler.WHAT_SUBMIT_FAILURE:

                            showDialog("电报提交失败, 请稍候重试!\n" + (String) msg.obj);

                            break;

                        case WhatHandler.WHAT_GET_MESSAGE_SUCCESS:

                            // Closes the dialog opened by save before the toast.
                            try {
                                dismissDialog();
                                String tipMessage = (String) msg.obj;
                                // arg2 of 1 only shows the toast. Other values also post
                                // WHAT_CHECK_BASEDATA.
                                if (msg.arg2 == 1) {
                                    try {
                                        Toast.makeText(DianBaoDetailActivity.this, tipMessage, Toast.LENGTH_LONG).show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    try {
                                        Toast.makeText(DianBaoDetailActivity.this, tipMessage, Toast.LENGTH_LONG).show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    mHandler.sendEmptyMessage(WhatHandler.WHAT_CHECK_BASEDATA);
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;

                        // arg1 of 1 shows the text in a dialog; any other value shows it as a
                        // toast.
                        case WhatHandler.WHAT_GET_MESSAGE_FAILED:
                            String action = (String) msg.obj;
                            if (msg.arg1 == 1) {
                                showDialog(action);
                            } else {
                                try {
                                    Toast.makeText(DianBaoDetailActivity.this, action, Toast.LENGTH_LONG).show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            break;

                        // arg1 is the template id, from initIntent or from ModelAdapter.
                        case WhatHandler.WHAT_SELECTED_MODEL:


                            int tag = msg.arg1;

                            getModelData(tag);
                            break;

                        case WhatHandler.WHAT_SHOW_MESSAGE_NOW:

                            try {
                                // Refreshes listFiles from the SMS path; a failure is only logged.
                                listFiles = dealFile.getFileNameList(ConstantsUtil.FilePath.SMS_PATH);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case WhatHandler.WHAT_STR_TIP:

                            try {
                                Toast.makeText(DianBaoDetailActivity.this, (String) msg.obj, Toast.LENGTH_LONG).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        // Posted by getModelData when getByID gives no template.
                        case WhatHandler.WHAT_MODEL_DATA_ERROR:
                            dismissDialog();
                            showDialog("模板数据有误，请重新更新电报模板");

                            break;
                        // obj has the form m,o,c, and any value other than 0 selects that area, so
                        // 0,1,0 redraws only the copy area. A missing or short string leaves the
                        // remaining flags true.
                        case WhatHandler.WHAT_MODEL_REFERSH:


                            String refeshTag = (String) msg.obj;

                            boolean mbFlag = true;
                            boolean obFlag = true;
                            boolean coFlag = true;

                            try {
                                String[] refersh = refeshTag.split(",");
                                mbFlag = refersh[0].equalsIgnoreCase("0") ? false : true;
                                obFlag = refersh[1].equalsIgnoreCase("0") ? false : true;
                                coFlag = refersh[2].equalsIgnoreCase("0") ? false : true;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            showModel(model, mbFlag, obFlag, coFlag);
                            break;

                    }
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back finishes the activity directly and returns false; other keys go to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        try {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:     //返回键

                    finish();
                    return false;

                default:
                    return super.onKeyDown(keyCode, event);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
