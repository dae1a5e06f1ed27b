/*
 * Shows the stored telegram templates two per row in a list, fetches templates and unit records
 * from the server on request or when none are stored, and opens the detail screen for a tapped
 * template. Almost every action travels as a Message through the static BaseActivity.mHandler that
 * initHandler installs: button taps, the startup check, fetch results and template taps are all
 * posted there and dispatched by msg.what to the constants in WhatHandler. getDianbaoModel runs a
 * MostDataGet request whose callback parses the reply with insertModels or insertUnit, stores it
 * through the DAOs and posts a success or failure message back. initHandler must run before init,
 * since init ends by posting the startup check.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.async.GetJsonFromHttp;
import com.talnolia.toa.trainoffice2.async.MessageUpdate;
import com.talnolia.toa.trainoffice2.async.MostDataGet;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.dao.DianbaoModelDAO;
import com.talnolia.toa.trainoffice2.dao.UnitsDAO;
import com.talnolia.toa.trainoffice2.db.DBFunction;
import com.talnolia.toa.trainoffice2.entity.EntityDianbaoModel;
import com.talnolia.toa.trainoffice2.entity.EntityUnits;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;
import com.talnolia.toa.trainoffice2.utils.DealFile;
import com.talnolia.toa.trainoffice2.view.PopMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电报功能模块
 *
 */
public class DianBaoActivity extends BaseActivity {

    /**
     * Log tag, used when the detail screen is opened from the handler.
     */
    private String tag = "DianBaoActivity";
    /**
     * Display width in pixels, read from DisplayMetrics in onCreate.
     */
    private int screenWidth;
    private View getmodel_btn, getunit_btn, history_btn;

    private ListView model_list;
    /**
     * Hint panel that init makes visible as soon as the screen is built.
     */
    private View tip_view; // 温馨提示

    // 公用数据本地化工具
    DealFile dealFile = null;
    // 网络数据请求类
    GetJsonFromHttp getJsonFromHttp = null;
    // 存放调阅文件的文件名字
    String[] listFiles = null;
    // 数据库类
    DBFunction dbf = null;
    /**
     * Receiver handed to MostDataGet; getDianbaoModel creates it only for some web mode values and
     * sets it to null for the rest.
     */
    SubmitReceiver submitReciver = null;
    // 输入的电报数据
    private String[] myInput = null;
    // 公共规则数据
    private ArrayList<String> comRuleList = new ArrayList<String>();
    // 公共规则data
    private ArrayList<EditText> comRuleEdit = new ArrayList<EditText>();
    private ArrayList<EditText> contentEdit;

    int maxNum = 0;
    int minNum = 0;
    int countIndex = -1;

    private EntityDianbaoModel model;
    // 选中模版的数据
    private EntityDianbaoModel modelEditData;
    private Map<String, String> selectStation;

    // 启动时传入的code和name
    private String code = "", name = "";
    MessageUpdate messageUpdate;

    /**
     * Message codes for mHandler; each case in initHandler's switch matches one of these, so the
     * values must stay distinct or the switch will not compile.
     */
    private static class WhatHandler {
        public static final int WHAT_SUBMIT_SUCCESS = 2;
        public static final int WHAT_SUBMIT_FAILURE = 258;
        public static final int WHAT_STR_TIP = 53;
        public static final int WHAT_TIP_UPDATE_MODEL = 51;
        public static final int WHAT_TIP_UPDATE_UNITS = 52;
        public static final int WHAT_CHECK_BASEDATA = 50;
        public static final int WHAT_MODEL_DATA_ERROR = 58; // 电报模型数据异常
        public static final int WHAT_GET_MESSAGE_FAILED = 56;// 获取数据失败
        public static final int WHAT_GET_MESSAGE_SUCCESS = 55;// 获取数据成功
        public static final int WHAT_SHOW_MESSAGE_NOW = 54;// 读取电报文件列表
        public static final int WHAT_SELECTED_MODEL = 57;// 选中模版
        public static final int WHAT_MODEL_REFERSH = 59;// 电报模型跳转刷新
    }

    /**
     * Builds the handler that receives every message this screen posts and assigns it to the
     * inherited static mHandler. Because the rest of the class posts through
     * BaseActivity.mHandler, whichever handler was assigned last receives those messages, which is
     * why onRestart calls this again.
     */
    private void initHandler() {
        try {
            mHandler = new Handler() {
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        // 电报模型数据异常
                        case WhatHandler.WHAT_MODEL_DATA_ERROR:
                            // Dismisses the progress dialog before asking the user to fetch the
                            // templates again.
                            dismissDialog();
                            showDialog("模板数据有误，请重新更新电报模板");
                            break;

                        // 点击模版
                        case WhatHandler.WHAT_SELECTED_MODEL:
                            try {

                                // 取得模版id
                                int id = msg.arg1;
                                // arg1 carries the template _id from the adapter's click listener;
                                // getModelData only re-posts it as WHAT_MODEL_REFERSH, so the
                                // detail screen is opened on a later pass through this handler.
                                getModelData(id);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        // 获取数据成功
                        case WhatHandler.WHAT_GET_MESSAGE_SUCCESS:
                            try {
                                dismissDialog();
                                String temp_str = (String) msg.obj;
                                // arg2 is the successtip the caller gave getDianbaoModel: the
                                // buttons pass 1 and get a short toast, while the automatic fetch
                                // from WHAT_CHECK_BASEDATA passes 0, gets a long toast and re-runs
                                // the startup check so the new templates are bound.
                                if (msg.arg2 == 1) {
                                    Toast.makeText(DianBaoActivity.this, temp_str, Toast.LENGTH_SHORT).show();
                                } else {
                                    try {
                                        Toast.makeText(DianBaoActivity.this, temp_str, Toast.LENGTH_LONG).show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    BaseActivity.mHandler.sendEmptyMessage(WhatHandler.WHAT_CHECK_BASEDATA);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        // 获取数据失败
                        case WhatHandler.WHAT_GET_MESSAGE_FAILED:
                            try {
                                String temp_str = (String) msg.obj;
                                // arg1 is faliedtip: 1, as the buttons pass, shows a dialog the
                                // user must close; any other value, such as the 0 of the automatic
                                // fetch, shows only a toast.
                                if (msg.arg1 == 1) {
                                    showDialog(temp_str);
                                } else {
                                    try {
                                        Toast.makeText(DianBaoActivity.this, temp_str, Toast.LENGTH_LONG).show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        // Startup check: with no stored templates it fetches them quietly with
                        // tips 0 and 0; otherwise it binds the stored ones to the list. A quiet
                        // fetch that succeeds posts this message again through
                        // WHAT_GET_MESSAGE_SUCCESS.
                        case WhatHandler.WHAT_CHECK_BASEDATA:
                            try {
                                DianbaoModelDAO model_dao = null;
                                model_dao = new DianbaoModelDAO(getApplicationContext());
                                if (!model_dao.isHaveModel()) {
                                    BaseActivity.mHandler.obtainMessage(WhatHandler.WHAT_TIP_UPDATE_MODEL, 0, 0).sendToTarget();
                                } else {
                                    bindMenuData();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        // Both update messages pass their arg1 and arg2 straight on as
                        // getDianbaoModel's faliedtip and successtip; only the first argument
                        // differs, 1 for templates and 2 for units.
                        case WhatHandler.WHAT_TIP_UPDATE_MODEL:
                            try {
                                // 请求数据
                                getDianbaoModel(1, msg.arg1, msg.arg2);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case WhatHandler.WHAT_TIP_UPDATE_UNITS:
                            try {
                                getDianbaoModel(2, msg.arg1, msg.arg2);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case WhatHandler.WHAT_STR_TIP:
                            try {
                                String message = (String) msg.obj;
                                Toast.makeText(DianBaoActivity.this, message, Toast.LENGTH_LONG).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case WhatHandler.WHAT_SUBMIT_SUCCESS:
                            showDialog("电报提交成功,请返回!");
                            break;
                        case WhatHandler.WHAT_SUBMIT_FAILURE:
                            // msg.obj is appended as the failure detail; a null obj is shown as
                            // the text null by string concatenation.
                            showDialog(("电报提交失败, 请稍候重试!\n" + (String) msg.obj));
                            break;
                        // 读取电报文件列表
                        case WhatHandler.WHAT_SHOW_MESSAGE_NOW:
                            try {
                                // Loads the file names under SMS_PATH into listFiles; if that
                                // throws, the exception is printed and listFiles keeps its
                                // previous value.
                                listFiles = dealFile.getFileNameList(ConstantsUtil.FilePath.SMS_PATH);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case WhatHandler.WHAT_MODEL_REFERSH:
                            try {
                                int modelId = msg.arg1;
                                // A negative id is refused with a dialog; zero and above open
                                // DianBaoDetailActivity with the id and the code and name this
                                // screen was started with.
                                if (modelId >= 0) {
                                    Log.e(tag, "进入到客运记录详情页面id:" + modelId);
                                    Intent intent = new Intent();
                                    intent.putExtra("modelID", msg.arg1);
                                    intent.putExtra("code", code);
                                    intent.putExtra("name", name);

                                    intent.setClass(DianBaoActivity.this, DianBaoDetailActivity.class);
                                    startActivity(intent);
                                } else {
                                    showDialog("模板ID存在异常，请检查或重新获取数据···");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }

            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-posts the template id as WHAT_MODEL_REFERSH instead of opening the screen directly, so
     * the start happens in a later message on the handler's thread.
     */
    private void getModelData(int id) {
        try {
            Message msg = new Message();
            msg.what = WhatHandler.WHAT_MODEL_REFERSH;
            msg.arg1 = id;
            mHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before calling the base onCreate with the screen title; init
        // later looks up views in this layout.
        super.setContentView(R.layout.activity_dianbao);
        super.onCreate(savedInstanceState, "列车电报");

        // Reads the display metrics to store the screen width in pixels.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        // initHandler must come before init, because init's last step posts WHAT_CHECK_BASEDATA
        // through mHandler.
        initHandler();

        init();

        initTrainStationsData();

        try {
            Intent intent = getIntent();
            // getStringExtra returns null when the extra is absent, so code and name can turn from
            // their empty defaults into null. They are read only later, when the history button is
            // tapped or the detail screen is opened, so reading them after init still works.
            code = intent.getStringExtra("code");
            name = intent.getStringExtra("name");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    protected void onRestart() {
        super.onRestart();

        // Reassigns the shared static handler to this activity when it comes back to the front, so
        // messages posted through BaseActivity.mHandler reach this screen's switch again.
        initHandler();
    }

    /**
     * Drops the template and station references after the base teardown.
     */
    protected void onDestory() {
        super.onDestroy();
        if (model != null) {
            model = null;
        }
        selectStation = null;
    }

    private void init() {
        try {
            model_list = (ListView) findViewById(R.id.model_list);
            tip_view = findViewById(R.id.tip_view);
            // The hint panel is visible from the start.
            tip_view.setVisibility(View.VISIBLE);

            btn_back.setVisibility(View.VISIBLE);
            btn_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    DianBaoActivity.this.finish();
                }
            });

            getmodel_btn = findViewById(R.id.getmodel_btn);
            getmodel_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // arg1 and arg2 of 1 make a template fetch report failure in a dialog and
                        // success in a short toast, without re-running the startup check.
                        BaseActivity.mHandler.obtainMessage(WhatHandler.WHAT_TIP_UPDATE_MODEL, 1, 1).sendToTarget();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            getunit_btn = findViewById(R.id.getunit_btn);
            getunit_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // Same tips as the template button, but WHAT_TIP_UPDATE_UNITS makes
                        // getDianbaoModel fetch units with flag 2.
                        BaseActivity.mHandler.obtainMessage(WhatHandler.WHAT_TIP_UPDATE_UNITS, 1, 1).sendToTarget();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            history_btn = findViewById(R.id.history_btn);
            history_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The history screen gets the same code and name extras as the detail screen.
                    Intent intent = new Intent(DianBaoActivity.this, DianBaoHistoryActivity.class);
                    intent.putExtra("code", code);
                    intent.putExtra("name", name);

                    startActivity(intent);
                }
            });

            btn_main_menu.setVisibility(View.VISIBLE);
            btn_main_menu.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showMenu(v);
                }
            });

            // Posted rather than run directly, so the check runs after onCreate has returned,
            // including the reading of code and name.
            mHandler.sendEmptyMessage(WhatHandler.WHAT_CHECK_BASEDATA);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showMenu(View view) {
        try {
            menu = new PopMenu(DianBaoActivity.this);
            // Item positions map to the switch below: 0 opens the steps dialog, 1 the notes
            // dialog.
            String[] m = { "操作步骤", "注意事项" };
            menu.addItems(m);
            menu.showAsDropDown(view);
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
     * 问题提示框
     */
    public void showProblemInfo() {
        String errorInfo = "";
        errorInfo += "问题1：错误信息提示9999:null；";
        errorInfo += "\n[解答]：检查手机网络是否正常，可通过手机浏览器访问百度，如果打不开，说明手机网络有问题；如网络正常，重试几次，一般即可解决；如无法解决，可联系本段管理人员；";
        errorInfo += "\n问题2：错误信息提示9999:逻辑调用客户端失败；";
        errorInfo += "\n[解答]：检查是否选对网络模式和所属段，如选择无误，则为网络服务问题，可联系管理人员；";
        errorInfo += "\n问题3：其它错误提示；";
        errorInfo += "\n[解答]：根据提示信息来判断是否提交了错误或者不符合要求的信息；";
        errorInfo += "\n特别注意：列车途中的网络信号存在差异，如果提交失败，可反复试几次，或等信号增强后再试；";
        // The dialog's only button listener dismisses it; nothing else happens on close.
        CommonUtil.showDialog(this, errorInfo, true, null, null, "关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, "注意事项");
    }

    /**
     * 操作步骤框
     */
    public void showLocationInfo() {
        // The steps text is built line by line with newline separators and shown in the same kind
        // of dialog as showProblemInfo.
        String makedirections = "";
        makedirections = "步骤1：获取电报模板，当首次使用时，会自动获取电报的相关模板，也可通过下方的获取模板按钮进行模板更新；";
        makedirections += "\n步骤2：点击选择所需要的模板，即可使用该模板进行数据录入；";
        makedirections += "\n步骤3：如果发送失败或者只是本机保存，可在历史信息中进行再发送；";
        makedirections += "\n步骤4：由于该功能的实时性，请及时发送相关信息；";
        makedirections += "\n步骤5：打开历史记录，点击对应的条目，能够查询该电报的未签收单位；";
        makedirections += "\n注：如有其他疑问，详见菜单栏“注意事项”；";
        CommonUtil.showDialog(this, makedirections, true, null, null, "关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, "操作步骤");
    }

    /**
     * 获取电报模版或单位数据
     */
    public void getDianbaoModel(int flag, int faliedtip, int successtip) {
        // Web mode string from the shared base-data preferences; when it is null, nothing is
        // fetched and no result message is posted, so neither a progress dialog nor a toast
        // appears.
        String modelnetModel = sharePrefBaseData.getWebModel();

        if (modelnetModel == null) {
            return;
        }
        // 提交的返回信息
        if (modelnetModel.equals("3") || modelnetModel.equals("6") || modelnetModel.equals("7")) {
            // Only the web mode values 3, 6 and 7 get a SubmitReceiver, built with the same 112
            // that is passed to MostDataGet below; any other value passes null.
            submitReciver = new SubmitReceiver(112, this);
        } else {
            submitReciver = null;
        }
        MostDataGet get = new MostDataGet(DianBaoActivity.this, new ResultListener<String>() {

            @Override
            public void success(String result) {
                // 成功，解析数据
                try {
                    // A null reply counts as failure. For flag values other than 1 and 2 nothing
                    // is posted on this path.
                    if (result == null) {
                        if (flag == 1) {
                            BaseActivity.mHandler.obtainMessage(WhatHandler.WHAT_GET_MESSAGE_FAILED, faliedtip, successtip, "模板信息获取失败").sendToTarget();
                        } else if (flag == 2) {
                            BaseActivity.mHandler.obtainMessage(WhatHandler.WHAT_GET_MESSAGE_FAILED, faliedtip, successtip, "单位信息获取失败").sendToTarget();
                        }
                    } else {
                        // isHas is true only when the parse produced records and the DAO reported
                        // inserting more than zero of them.
                        boolean isHas = false;
                        if (flag == 1) {
                            // 电报模型获取
                            isHas = insertModels(result);
                        } else {
                            // 车务单位获取
                            isHas = insertUnit(result);
                        }
                        // 数据存在
                        if (isHas) {
                            // 刷新模版显示
                            if (flag == 1) {
                                // Templates are rebound to the list straight away, before the
                                // success message is handled.
                                bindMenuData();
                                BaseActivity.mHandler.obtainMessage(WhatHandler.WHAT_GET_MESSAGE_SUCCESS, faliedtip, successtip, "模板信息获取成功").sendToTarget();
                            } else if (flag == 2) {
                                BaseActivity.mHandler.obtainMessage(WhatHandler.WHAT_GET_MESSAGE_SUCCESS, faliedtip, successtip, "单位信息获取成功").sendToTarget();
                            }
                        } else {
                            if (flag == 1) {
                                BaseActivity.mHandler.obtainMessage(WhatHandler.WHAT_GET_MESSAGE_FAILED, faliedtip, successtip, "模板信息获取失败").sendToTarget();
                            } else if (flag == 2) {
                                BaseActivity.mHandler.obtainMessage(WhatHandler.WHAT_GET_MESSAGE_FAILED, faliedtip, successtip, "单位信息获取失败").sendToTarget();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(ResultStatus status) {
                // 失败解析错误
                try {
                    // Any flag other than 1 is reported as a unit failure; the error text from
                    // ResultStatus is appended to the message.
                    if (flag == 1) {
                        BaseActivity.mHandler.obtainMessage(WhatHandler.WHAT_GET_MESSAGE_FAILED, faliedtip, successtip, "模板信息获取失败" + status.getError()).sendToTarget();
                    } else {
                        BaseActivity.mHandler.obtainMessage(WhatHandler.WHAT_GET_MESSAGE_FAILED, faliedtip, successtip, "单位信息获取失败" + status.getError()).sendToTarget();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, submitReciver, 112);

        // 根据条件请求不同的数据
        String[] parKey = new String[] { "TempLateName", "Timer" };
        // Both requests send the same two keys with empty values; only the action name and the
        // progress text differ.
        String[] parValue = new String[] { "", "" };
        if (flag == 1) {
            get.setParam("flag_getdbmodel", parKey, parValue);
            get.execute("正在获取电报信息，请稍等……");
        } else {
            get.setParam("flag_getdbunit", parKey, parValue);
            get.execute("正在获取单位信息，请稍等……");
        }
    }

    /**
     * Reads all stored templates and replaces the list's adapter with a new one on each call.
     */
    public void bindMenuData() {
        List<EntityDianbaoModel> modelList;
        DianbaoModelDAO model_dao = null;
        model_dao = new DianbaoModelDAO(getApplicationContext());
        modelList = model_dao.queryAll();
        ModelAdapter modelAdapter = new ModelAdapter(modelList);
        model_list.setAdapter(modelAdapter);
    }

    /**
     * Packs the template list two per row, each cell posting its template's _id when tapped.
     */
    private class ModelAdapter extends BaseAdapter {
        List<EntityDianbaoModel> data;
        private LayoutInflater mInflater;

        public ModelAdapter(List<EntityDianbaoModel> list) {
            this.data = list;
            mInflater = (LayoutInflater) getApplication().getSystemService(LAYOUT_INFLATER_SERVICE);
        }

        // 每行显示两个模板
        @Override
        public int getCount() {
            // Rows are half the template count, rounded up: 5 templates give ceil(2.5) = 3 rows,
            // and a null list gives 0.
            return data == null ? 0 : (int) Math.ceil(data.size() * 1.0 / 2.0);
        }

        @Override
        public Object getItem(int position) {
            // Returns the row index rather than a template; taps are handled by the cell listeners
            // set in getView.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            try {

                final EntityDianbaoModel entity1, entity2;
                // Row p shows templates 2p and 2p+1. With 5 templates, row 2 gets index 4 and,
                // because size 5 is not greater than 5, no second template.
                entity1 = data.get(position * 2);
                entity2 = data.size() > (position * 2 + 1) ? data.get(position * 2 + 1) : null;
                // A recycled row without a ViewHolder tag is inflated again.
                if (convertView == null || convertView.getTag() == null) {
                    holder = new ViewHolder();
                    convertView = mInflater.inflate(R.layout.db_model_item_new, parent, false);

                    // 模板项目1
                    holder.ll_model_type_1 = (LinearLayout) convertView.findViewById(R.id.ll_model_type_1);
                    holder.ll_model_type_2 = (LinearLayout) convertView.findViewById(R.id.ll_model_type_2);
                    holder.txt_model_type_1 = (TextView) convertView.findViewById(R.id.txt_model_type_1);
                    holder.txt_model_type_2 = (TextView) convertView.findViewById(R.id.txt_model_type_2);
                    holder.model_line = (TextView) convertView.findViewById(R.id.model_line);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                holder.txt_model_type_1.setText(entity1.getD_title());
                // Without a second template the right cell and the divider are hidden; the right
                // cell's listener below is still set, but a GONE view receives no clicks.
                if (entity2 != null) {
                    holder.model_line.setVisibility(View.VISIBLE);
                    holder.ll_model_type_2.setVisibility(View.VISIBLE);
                    holder.txt_model_type_2.setText(entity2.getD_title());
                } else {
                    holder.model_line.setVisibility(View.GONE);
                    holder.ll_model_type_2.setVisibility(View.GONE);
                }

                holder.ll_model_type_1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        Message msg = null;
                        // Posts the template _id as arg1; the handler turns it into
                        // WHAT_MODEL_REFERSH.
                        msg = BaseActivity.mHandler.obtainMessage(WhatHandler.WHAT_SELECTED_MODEL, entity1.get_id(), 0);
                        msg.sendToTarget();
                    }
                });
                holder.ll_model_type_2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        Message msg = null;
                        msg = BaseActivity.mHandler.obtainMessage(WhatHandler.WHAT_SELECTED_MODEL, entity2.get_id(), 0);
                        msg.sendToTarget();
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // If an exception is thrown before inflation, this returns the convertView that was
            // passed in, which may be null.
            return convertView;
        }

        /**
         * Caches the row's two cells, their titles and the divider so a recycled row skips
         * findViewById.
         */
        class ViewHolder {
            LinearLayout ll_model_type_1;
            TextView txt_model_type_1;
            LinearLayout ll_model_type_2;
            TextView txt_model_type_2;
            TextView model_line;
        }
    }

    /**
     * 解析网络数据
     *
     * @param result 网络数据
     */
    public boolean insertModels(String result) {
        // Parses a JSON array of templates, replaces the stored templates with them and returns
        // true only when the insert reports more than zero rows. An empty array or unparsable text
        // returns false and leaves the stored templates untouched, since deleteAll is reached only
        // with at least one element.
        boolean ret = false;
        try {
            JSONArray resultGet = new JSONArray(result);
            if (resultGet.length() > 0) {
                EntityDianbaoModel data = null;
                // This local list shadows the ListView field of the same name.
                List<EntityDianbaoModel> model_list = new ArrayList<EntityDianbaoModel>();
                int len = resultGet.length();
                for (int i = 0; i < len; i++) {
                    data = new EntityDianbaoModel();
                    // Each field defaults to an empty string. The keys are read in order, so a
                    // missing key stops the reads for that element: without other, content and
                    // main are kept while other and title stay empty. The element is still added.
                    String[] getStrData = new String[] { "", "", "", "" };

                    try {
                        getStrData[0] = resultGet.getJSONObject(i).getString("content");
                        getStrData[1] = resultGet.getJSONObject(i).getString("main");
                        getStrData[2] = resultGet.getJSONObject(i).getString("other");
                        getStrData[3] = resultGet.getJSONObject(i).getString("title");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    data.setD_Content(getStrData[0]);
                    data.setD_Main(getStrData[1]);
                    data.setD_Other(getStrData[2]);
                    data.setD_title(getStrData[3]);

                    model_list.add(data);
                }

                DianbaoModelDAO model_dao = null;
                model_dao = new DianbaoModelDAO(getApplicationContext());

                // Stored templates are cleared first so the table holds only this reply.
                model_dao.deleteAll();

                long temp = model_dao.insertAll(model_list);
                if (temp > 0) {
                    ret = true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 解析网络数据
     *
     * @param result 网络数据
     */
    public boolean insertUnit(String result) {
        // Expects an object whose data member is the unit array; a missing data key throws
        // JSONException and the method returns false.
        boolean ret = false;
        try {
            JSONObject resultGet = new JSONObject(result);
            JSONArray jsonArray = resultGet.getJSONArray("data");
            if (jsonArray != null && jsonArray.length() > 0) {
                EntityUnits data = null;
                List<EntityUnits> unitsList = new ArrayList<EntityUnits>();
                int len = jsonArray.length();
                for (int i = 0; i < len; i++) {
                    data = new EntityUnits();
                    // Slots follow the setters, not the read order: 0 code, 1 fathercode, 2 name,
                    // 3 shortname. Reads go code, name, shortname, fathercode, so a missing name
                    // also leaves shortname and fathercode empty.
                    String[] getStrData = new String[] { "", "", "", "" };

                    try {
                        getStrData[0] = jsonArray.getJSONObject(i).getString("code");
                        getStrData[2] = jsonArray.getJSONObject(i).getString("name");
                        getStrData[3] = jsonArray.getJSONObject(i).getString("shortname");
                        getStrData[1] = jsonArray.getJSONObject(i).getString("fathercode");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    data.setU_Code(getStrData[0]);
                    data.setU_FatherCode(getStrData[1]);
                    data.setU_Name(getStrData[2]);
                    data.setU_ShortName(getStrData[3]);
                    unitsList.add(data);
                }

                // No rows are deleted in this method before the insert; the result is true only
                // when UnitsDAO reports more than zero.
                long temp = new UnitsDAO(this.getApplicationContext()).insertAll(unitsList);
                if (temp > 0) {
                    ret = true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            switch (keyCode) {
                // Back finishes the activity and the method returns false; every other key goes to
                // the base class.
                case KeyEvent.KEYCODE_BACK:
                    this.finish();
                    break;
                default:
                    return super.onKeyDown(keyCode, event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
