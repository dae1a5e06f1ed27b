/*
 * Shows the passenger-record templates stored in the local database and keeps that list, and the
 * unit table, in step with a server. Most work is routed through one Handler. Button clicks, the
 * startup check and the async fetch callbacks post WhatHandler codes, and handleMessage then
 * fetches data, binds the list, shows a toast or dialog, or opens the detail screen. Fetched JSON
 * is written to the database by insertModels or insertUnit. bindMenuData then reads the templates
 * back into ModelAdapter, which lays them out two to a row. Because init already posts messages,
 * initHandler must run before it.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.Context;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.async.GetJsonFromHttp;
import com.talnolia.toa.trainoffice2.async.GetKeYunAsync;
import com.talnolia.toa.trainoffice2.async.MessageUpdate;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.dao.UnitsDAO;
import com.talnolia.toa.trainoffice2.db.DBFunction;
import com.talnolia.toa.trainoffice2.entity.EntityKeYun;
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

public class KeYunSignActivity extends BaseActivity {
    private ArrayList<EditText> contentEdit;
    private ListView model_list;

    /**
     * Width of the default display in pixels, read once in onCreate from the window's display
     * metrics.
     */
    private int screenWidth;

    private Button cancel;
    private View getmodel_btn;
    private View getunit_btn;
    private View history_btn;
    private EntityKeYun model;
    private Map<String, String> selectStation;
    private String tag = "KeYunSignActivity";
    /**
     * Created before the page is built and filled by the file-list message; until then it is null.
     */
    DealFile dealFile = null;
    GetJsonFromHttp getJsonFromHttp = null;
    /**
     * Handed to GetKeYunAsync and replaced on every getDianbaoModel call: it is built with code
     * 117 for some web model values and set to null for the rest.
     */
    SubmitReceiver submitReciver = null;
    private View tip_view;
    /**
     * File names under the SMS path, refreshed each time WHAT_SHOW_MESSAGE_NOW is handled.
     */
    String[] listFiles = null;
    /**
     * Database helper created in onCreate before the handler and the views. Both the base-data
     * check and bindMenuData read templates through it.
     */
    DBFunction dbf = null;
    MessageUpdate messageUpdate;
    private EntityKeYun modelEditData;
    private String[] myInput = null;

    private ArrayList<String> comRuleList = new ArrayList<String>();
    private ArrayList<EditText> comRuleEdit = new ArrayList<EditText>();

    /**
     * 消息处理
     */
    private void initHandler() {
        // Each call replaces mHandler with a new instance. Listeners read the field when they
        // fire, so messages posted after this go to the new handler.
        try {
            mHandler = new Handler() {
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        // arg1 and arg2 are passed on unchanged as the failure and success prompt
                        // modes, so whoever posts this message decides how the outcome is shown
                        // later.
                        case WhatHandler.WHAT_TIP_UPDATE_MODEL: {
                            //获取模板数据；参数1为类型，参数2和3为失败或者成功提示。
                            try {
                                getDianbaoModel(1, msg.arg1, msg.arg2);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        }

                        case WhatHandler.WHAT_TIP_UPDATE_UNITS: {
                            //获取单位数据；参数1为类型，参数2和3为失败或者成功提示。
                            try {
                                getDianbaoModel(2, msg.arg1, msg.arg2);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        }

                        case WhatHandler.WHAT_SHOW_MESSAGE_NOW:
                            try {
                                // Only refreshes listFiles from the SMS folder; no view is updated
                                // in this case.
                                listFiles = dealFile
                                        .getFileNameList(ConstantsUtil.FilePath.SMS_PATH);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        // msg.obj carries the failure detail, which is appended on a new line
                        // under the fixed text.
                        case WhatHandler.WHAT_SUBMIT_FAILURE:
                            showDialog("客运记录提交失败, 请稍候重试!\n" + (String) msg.obj);
                            break;
                        case WhatHandler.WHAT_SUBMIT_SUCCESS:
                            showDialog("客运记录提交成功,请返回!");
                            break;
                        case WhatHandler.WHAT_STR_TIP:
                            try {
                                Toast.makeText(KeYunSignActivity.this, (String) msg.obj,
                                        Toast.LENGTH_LONG).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case WhatHandler.WHAT_MODEL_DATA_ERROR: {
                            dismissDialog();
                            showDialog("模板数据有误，请重新更新客运记录模板");
                            break;
                        }
                        // Handled first at startup, because init posts it before onCreate posts
                        // the update request. A null or empty template table triggers an automatic
                        // fetch with prompt modes 0,0. Otherwise the stored templates are bound to
                        // the list at once.
                        case WhatHandler.WHAT_CHECK_BASEDATA: {
                            try {
                                List<EntityKeYun> modelList = dbf.getKeYunList();
                                boolean isshowdialog = false;
                                if (modelList != null && modelList.size() > 0) {
                                    isshowdialog = true;
                                }
                                if (!isshowdialog) {
                                    Log.e(tag, "WHAT_CHECK_BASEDATA;检查客运记录模板及单位信息是否存在;true");
                                    //本地没有模板时自动获取模板
                                    mHandler.obtainMessage(WhatHandler.WHAT_TIP_UPDATE_MODEL, 0, 0).sendToTarget();
                                } else {
                                    Log.e(tag, "WHAT_CHECK_BASEDATA;检查客运记录模板及单位信息是否存在;false");
                                    bindMenuData();//绑定数据
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                        // arg2 is the success mode from getDianbaoModel. With 1 only a toast is
                        // shown. With any other value the toast is followed by another base-data
                        // check, which binds the list once templates exist. For example, the
                        // automatic fetch posted with 0,0 arrives here with arg2 = 0, so the list
                        // is checked and rebound after the download.
                        case WhatHandler.WHAT_GET_MESSAGE_SUCCESS: {
                            dismissDialog();
                            String tip = (String) msg.obj;
                            if (msg.arg2 == 1) {//不需要显示弹出框
                                Log.e(tag, "WHAT_GET_MESSAGE_SUCCESS;showDialog;tip1:" + tip);
                                Toast.makeText(KeYunSignActivity.this, tip, Toast.LENGTH_LONG).show();
                            } else {
                                try {
                                    Log.e(tag, "WHAT_GET_MESSAGE_SUCCESS;showDialog;arg2!=1;tip1:" + tip);
                                    Toast.makeText(KeYunSignActivity.this, tip, Toast.LENGTH_LONG).show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                mHandler.sendEmptyMessage(WhatHandler.WHAT_CHECK_BASEDATA);
                            }
                            break;
                        }
                        // arg1 is the failure mode: 1 shows a dialog, so the user can retry from
                        // the button, and any other value shows only a toast. The automatic fetch
                        // uses 0, so a failure on first launch produces a toast, not a dialog.
                        case WhatHandler.WHAT_GET_MESSAGE_FAILED:
                            dismissDialog();
                            String tip = (String) msg.obj;
                            if (msg.arg1 == 1) {//弹出框提示，重新点击功能重新获取
                                showDialog(tip);
                            } else {//Toast提示
                                try {
                                    Toast.makeText(KeYunSignActivity.this, tip, Toast.LENGTH_LONG).show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        // Posted by the list rows with the template's database id in arg1.
                        // getModelData turns it into WHAT_MODEL_REFERSH, where the navigation
                        // happens.
                        case WhatHandler.WHAT_SELECTED_MODEL:
                            //点击模板后，进入到客运记录
                            int modelId = msg.arg1;
                            getModelData(modelId);
                            break;
                        // A negative id is refused with a dialog. Any id of zero or more becomes
                        // the modelID extra for the detail screen.
                        case WhatHandler.WHAT_MODEL_REFERSH: {
                            try {
                                int id = msg.arg1;
                                if (id >= 0) {
                                    Log.e(tag, "进入到客运记录详情页面id:" + id);
                                    Intent intent = new Intent();
                                    intent.putExtra("modelID", id);
                                    intent.setClass(KeYunSignActivity.this, KYJLDetailActivity.class);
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
                }


            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ke_yun_sign);
        super.onCreate(savedInstanceState, "客运记录模板列表");
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        // The order below matters. dbf must exist before init posts the base-data check, and
        // initHandler must set mHandler before init and the final post use it.
        dbf = new DBFunction(getApplicationContext());
        initHandler();
        init();
        initTrainStationsData();
        // Refreshes templates from the server on every launch with modes 1,1: a dialog on failure,
        // a toast only on success. It is queued behind the base-data check posted by init.
        mHandler.obtainMessage(WhatHandler.WHAT_TIP_UPDATE_MODEL, 1, 1).sendToTarget();
    }

    public void showInfo() {
        CommonUtil.showDialog(KeYunSignActivity.this, "功能尚未启用！", true,
                null, null, "关闭", new DialogInterface.OnClickListener() {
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

    @Override
    protected void onRestart() {
        super.onRestart();
        // Rebuilds mHandler whenever the screen comes back from the stopped state.
        initHandler();
    }

    protected void onDestory() {
        super.onDestroy();
        model = null;
        selectStation = null;
    }

    /**
     * 初始化控件
     */
    private void init() {
        try {
            model_list = (ListView) findViewById(R.id.model_list);
            tip_view = findViewById(R.id.tip_view);
            // The view with the keyun_getunit_btn id is wired as a close button; the unit fetch is
            // on getunit_btn below.
            cancel = (Button) findViewById(R.id.keyun_getunit_btn);
            // 0 is the value of View.VISIBLE.
            tip_view.setVisibility(0);
            btn_back.setVisibility(View.VISIBLE);
            btn_main_menu.setVisibility(View.GONE);
            cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    finish();
                }
            });
            btn_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    finish();
                }
            });
            getmodel_btn = findViewById(R.id.getmodel_btn);
            getmodel_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Manual refresh with modes 1,1: a dialog on failure, a toast only on success,
                    // so the list is not rechecked through the handler. The fetch itself rebinds
                    // it for templates.
                    mHandler.obtainMessage(WhatHandler.WHAT_TIP_UPDATE_MODEL, 1, 1).sendToTarget();
                }
            });
            getunit_btn = findViewById(R.id.getunit_btn);
            getunit_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Same prompt modes as the template button, but type 2, so getDianbaoModel
                    // fetches and stores units.
                    mHandler.obtainMessage(WhatHandler.WHAT_TIP_UPDATE_UNITS, 1, 1).sendToTarget();
                }
            });
            history_btn = findViewById(R.id.history_btn);
            history_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(KeYunSignActivity.this, KYJLHistoryActivity.class);
                    intent.putExtra("funCls", 1);
                    startActivity(intent);
                }
            });

            // The menu button hidden a few lines up is shown again here and opens the help
            // PopMenu.
            btn_main_menu.setVisibility(View.VISIBLE);
            btn_main_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMenu(v);
                }
            });

            // Queued before the update request posted at the end of onCreate, so the local check
            // runs first.
            mHandler.sendEmptyMessage(WhatHandler.WHAT_CHECK_BASEDATA);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取客运记录模板与单位信息
     *
     * @param type 类型 1 模板 2 单位
     */
    public void getDianbaoModel(final int type, final int faliedtip, final int successtip) {
        // Starts one async fetch, templates for type 1 and units for type 2, and reports back only
        // through handler messages. faliedtip and successtip travel unchanged as arg1 and arg2 of
        // the WHAT_GET_MESSAGE_* message, where they pick a dialog or a toast. When the web model
        // setting is null nothing is fetched and no message is posted, so the user sees no prompt.
        String model = sharePrefBaseData.getWebModel();
        if (model != null) {
            // A SubmitReceiver with code 117 is built only for web model values 3, 6 or 7; any
            // other value passes null to the task.
            if (model.equals("3") || model.equals("6") || model.equals("7")) {// 客运记录
                submitReciver = new SubmitReceiver(117, KeYunSignActivity.this);
            } else {
                submitReciver = null;
            }
            GetKeYunAsync gj = new GetKeYunAsync(KeYunSignActivity.this, new ResultListener<String>() {
                @Override
                public void success(String result) {
                    // A null body is reported with the same text as a failed database write.
                    if (result == null) {
                        if (type == 1) {
                            mHandler.obtainMessage(WhatHandler.WHAT_GET_MESSAGE_FAILED,
                                    faliedtip, successtip, "模板信息获取失败").sendToTarget();
                        } else if (type == 2) {
                            mHandler.obtainMessage(WhatHandler.WHAT_GET_MESSAGE_FAILED,
                                    faliedtip, successtip, "单位信息获取失败").sendToTarget();
                        }
                        return;
                    }
                    boolean isok = false;
                    // Any type other than 1 is stored as units. The prompts below cover only types
                    // 1 and 2, so another type that is stored posts nothing.
                    if (type == 1) {
                        isok = insertModels(result);
                    } else {
                        isok = insertUnit(result);
                    }
                    if (isok) {//信息入库成功
                        if (type == 1) {
                            // The list is rebound here directly. The success message may bind it
                            // again through the base-data check, and each bind just reloads from
                            // the database.
                            bindMenuData();//获取成功后自动绑定到此页面
                            mHandler.obtainMessage(WhatHandler.WHAT_GET_MESSAGE_SUCCESS,
                                    faliedtip, successtip, "模板信息获取成功").sendToTarget();
                        } else if (type == 2) {
                            mHandler.obtainMessage(WhatHandler.WHAT_GET_MESSAGE_SUCCESS,
                                    faliedtip, successtip, "单位信息获取成功").sendToTarget();
                        }
                    } else {//信息入库失败
                        if (type == 1) {
                            mHandler.obtainMessage(WhatHandler.WHAT_GET_MESSAGE_FAILED,
                                    faliedtip, successtip, "模板信息获取失败").sendToTarget();
                        } else if (type == 2) {
                            mHandler.obtainMessage(WhatHandler.WHAT_GET_MESSAGE_FAILED,
                                    faliedtip, successtip, "单位信息获取失败").sendToTarget();
                        }
                    }
                }

                @Override
                public void failure(ResultStatus status) {
                    // 网络获取失败，提示
                    if (type == 1) {
                        // The failure branch uses else rather than type == 2, so any type other
                        // than 1 reports as a unit failure. The error text from the status is
                        // appended.
                        mHandler.obtainMessage(WhatHandler.WHAT_GET_MESSAGE_FAILED,
                                faliedtip, successtip, "模板信息获取失败" + status.getError()).sendToTarget();
                    } else {
                        mHandler.obtainMessage(WhatHandler.WHAT_GET_MESSAGE_FAILED,
                                faliedtip, successtip, "单位信息获取失败" + status.getError()).sendToTarget();
                    }
                }

            }, submitReciver, 117);
            gj.setParam();
            gj.execute("正在获取客运记录信息，请稍等……");
        }
    }

    /**
     * 绑定客运记录信息
     */
    public void bindMenuData() {
        // Builds a new adapter on each call, so the list shows what is in the database at that
        // moment. A null list gives an adapter with zero rows.
        List<EntityKeYun> modelsList = dbf.getKeYunList();
        ModelAdapter adapter = new ModelAdapter(modelsList);
        model_list.setAdapter(adapter);
    }

    /**
     * 模板入库
     *
     * @param json
     * @return
     */
    public boolean insertModels(String json) {
        // Returns true only when the text parses as a JSON array with at least one element and
        // saveKeYunList reports success. Malformed JSON, an empty array or a failed save all give
        // false, which the caller turns into a failure prompt.
        boolean isok = false;
        try {
            JSONArray jsonArray = new JSONArray(json);
            if (jsonArray != null && jsonArray.length() > 0) {
                isok = dbf.saveKeYunList(jsonArray);
                if (isok) {
                    Log.e(tag, "insertModels;isok;");
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(tag, "insertModels;isok--001");
        }
        Log.e(tag, "insertModels;isok--002");
        return isok;
    }

    /**
     * Expects a JSON object whose data array holds one object per unit. Malformed text or a
     * missing data key lands in the outer catch and returns false, as does an empty array. Success
     * means insertAll returned a value above zero.
     */
    public boolean insertUnit(String json) {
        boolean isok = false;
        JSONObject jsonobj = null;
        JSONArray jsonArray = null;
        try {
            jsonobj = new JSONObject(json);
            jsonArray = jsonobj.getJSONArray("data");
            if (jsonArray != null && jsonArray.length() > 0) {
                List<EntityUnits> list = new ArrayList<EntityUnits>();
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    EntityUnits unit = new EntityUnits();
                    // The slots are 0 code, 1 fathercode, 2 name and 3 shortname, each starting as
                    // an empty string. Fields are read in the order code, name, shortname,
                    // fathercode, and the first missing key stops the rest. For example, an
                    // element without shortname keeps its code and name, gets empty shortname and
                    // fathercode, and is still added to the list.
                    String[] keyword = {"", "", "", ""};
                    try {
                        keyword[0] = jsonArray.getJSONObject(i).getString("code");
                        keyword[2] = jsonArray.getJSONObject(i).getString("name");
                        keyword[3] = jsonArray.getJSONObject(i).getString("shortname");
                        keyword[1] = jsonArray.getJSONObject(i).getString("fathercode");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    unit.setU_Code(keyword[0]);
                    unit.setU_FatherCode(keyword[1]);
                    unit.setU_Name(keyword[2]);
                    unit.setU_ShortName(keyword[3]);
                    list.add(unit);
                }
                // All parsed units are passed to the DAO in one insertAll call.
                UnitsDAO dao = new UnitsDAO(getApplicationContext());
                long result = dao.insertAll(list);
                if (result > 0) {
                    isok = true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isok;
    }

    /**
     * Message codes for mHandler. Each case in handleMessage matches one constant, so the values
     * must stay distinct.
     */
    private static class WhatHandler {
        public static final int WHAT_SHOW_MESSAGE_NOW = 54;
        public static final int WHAT_MODEL_REFERSH = 59;
        public final static int WHAT_SUBMIT_SUCCESS = 2;
        public final static int WHAT_SUBMIT_FAILURE = 258;
        public final static int WHAT_STR_TIP = 53;
        public final static int WHAT_MODEL_DATA_ERROR = 58;
        public static final int WHAT_TIP_UPDATE_MODEL = 51;//提醒更新模板消息
        public static final int WHAT_TIP_UPDATE_UNITS = 52;//提醒更新单位
        public static final int WHAT_CHECK_BASEDATA = 50;//检查客运记录的基础数据是否齐全
        public static final int WHAT_GET_MESSAGE_SUCCESS = 55;//获取模板或者单位成功后消息处理
        public static final int WHAT_GET_MESSAGE_FAILED = 56;//获取模板或者单位失败
        public static final int WHAT_SELECTED_MODEL = 57;//选择了模板

    }

    /**
     * 根据id打开客运记录详情页面
     *
     * @param id
     */
    private void getModelData(int id) {
        // Wraps the selected id in a WHAT_MODEL_REFERSH message instead of navigating here, so the
        // id check and the activity start both happen in the handler.
        Message msg = new Message();
        msg.what = WhatHandler.WHAT_MODEL_REFERSH;
        msg.arg1 = id;
        mHandler.sendMessage(msg);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // Only the back key is handled here: it finishes the screen and returns false. Every
            // other key goes to the base class.
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return super.onKeyDown(keyCode, event);
            }
            KeYunSignActivity.this.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Closes the screen; the View argument is not read.
     */
    public void cancelBtn(View view) {
        try {
            KeYunSignActivity.this.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 左上、右上选择菜单
     *
     * @param view 上下文view控件
     */
    public void showMenu(final View view) {
        try {
            // A new PopMenu is built on each tap and kept in menu, so the item listener can
            // dismiss it.
            menu = new PopMenu(this);
            String[] strings = new String[]{"操作步骤", "注意事项"};
            menu.addItems(strings);
            menu.showAsDropDown(view);
            menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    menu.dismiss();
                    System.out.println(position);
                    // Positions follow the strings array: 0 shows the operation steps, 1 the
                    // notes.
                    switch (position) {
                        case 0: {//操作步骤
                            showLocationInfo();
                            break;
                        }
                        case 1: {//注意事项
                            showProblemInfo();
                            break;
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注意事项
     */
    public void showProblemInfo() {
        // index is pre-incremented before each question, so the questions are numbered 1, 2 and 3.
        int index = 0;
        String msg = "";
        msg = msg + "问题" + (++index) + "：错误信息提示9999:null；";
        msg = msg + "\n[解答]：检查手机网络是否正常，可通过手机浏览器访问百度，如果打不开，说明手机网络有问题；如网络正常，重试几次，一般即可解决；如无法解决，可联系本段管理人员；";
        msg = msg + "\n问题" + (++index) + "：错误信息提示9999:逻辑调用客户端失败；";
        msg = msg + "\n[解答]：检查是否选对网络模式和所属段，如选择无误，则为网络服务问题，可联系管理人员；";
        msg = msg + "\n问题" + (++index) + "：其它错误提示；";
        msg = msg + "\n[解答]：根据提示信息来判断是否提交了错误或者不符合要求的信息；";
        msg = msg + "\n特别注意：列车途中的网络信号存在差异，如果提交失败，可反复试几次，或等信号增强后再试；";

        CommonUtil.showDialog(KeYunSignActivity.this, msg + "", true, null,
                null, "关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "注意事项");
    }

    /**
     * 操作步骤
     */
    public void showLocationInfo() {
        // Joins the steps into one newline-separated string and shows it in a closable dialog with
        // the steps heading.
        String msg = "";
        msg = msg + "步骤1：获取客运记录模板，当首次使用时，会自动获取客运记录的相关模板，也可通过下方的获取模板按钮进行模板更新；";
        msg = msg + "\n步骤2：点击选择所需要的模板，即可使用该模板进行数据录入；";
        msg = msg + "\n步骤3：如果发送失败或者只是本机保存，可在历史信息中进行再发送；";
        msg = msg + "\n步骤4：由于该功能的实时性，请及时发送相关信息；";
        msg = msg + "\n注：如有其他疑问，详见菜单栏“注意事项”；";
        CommonUtil.showDialog(KeYunSignActivity.this, msg + "", true, null,
                null, "关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "操作步骤");
    }

    /***
     * 模板列表适配器，每行显示两个模板
     */
    private class ModelAdapter extends BaseAdapter {
        /**
         * Templates in database order; row p shows items 2p and 2p+1.
         */
        List<EntityKeYun> data;

        /**
         * 布局加载器
         */
        private LayoutInflater mInflater;

        public ModelAdapter(List<EntityKeYun> data) {
            this.data = data;
            mInflater = (LayoutInflater) getApplication()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * The row count is half the template count, rounded up. For example, 5 templates give
         * ceil(2.5) = 3 rows and 4 give 2. The * 1.0 forces floating division; integer division
         * would drop the last odd item.
         */
        @Override
        public int getCount() {
            /*由于每一行有两个，所以需要除以2，如果无法除开，说明是奇数，因此需要用Math.ciel来进位处理，除以二以后得到的数是每页的总行数*/
            return data == null ? 0 : (int) Math.ceil(data.size() * 1.0 / 2);
        }

        @Override
        public Object getItem(int position) {
            // Returns the row index itself, not a template.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // On the last row of an odd count, such as row 2 of 5 templates, index 4 exists but
            // index 5 does not, so modelType2 stays null.
            EntityKeYun entity = data.get(position * 2);
            EntityKeYun modelType2 = null;
            if (data.size() > position * 2 + 1) {
                modelType2 = data.get(position * 2 + 1);
            }
            ViewHolder holder = null;
            View view = null;
            // A recycled row is reused only when it carries a ViewHolder tag. Otherwise the row
            // layout is inflated and its views are looked up once.
            if (convertView != null && convertView.getTag() != null) {
                view = convertView;
                holder = (ViewHolder) convertView.getTag();
            } else {
                view = mInflater.inflate(R.layout.db_model_item, parent, false);
                holder = new ViewHolder();
                holder.ll_keyun_model_type_1 = (LinearLayout) view.findViewById(R.id.ll_keyun_model_type_1);
                holder.ll_keyun_model_type_2 = (LinearLayout) view.findViewById(R.id.ll_keyun_model_type_2);
                holder.title = (TextView) view.findViewById(R.id.title);
                holder.txt_keyun_model_type_2 = (TextView) view.findViewById(R.id.txt_keyun_model_type_2);
                view.setTag(holder);
            }
            holder.title.setText(entity.getD_title());
            if (modelType2 != null) {
                holder.ll_keyun_model_type_2.setVisibility(View.VISIBLE);
                holder.txt_keyun_model_type_2.setText(modelType2.getD_title());
            } else {
                // INVISIBLE rather than GONE keeps the empty second cell's space in the row.
                holder.ll_keyun_model_type_2.setVisibility(View.INVISIBLE);
            }
            // Listeners are set on every call, because a recycled row would otherwise still post
            // the ids of the templates it showed before. Each click posts WHAT_SELECTED_MODEL with
            // that template's database id.
            holder.ll_keyun_model_type_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mHandler.obtainMessage(WhatHandler.WHAT_SELECTED_MODEL, entity.get_id(), 0).sendToTarget();
                }
            });
            // Copied into a final local so the anonymous listener can capture it.
            final EntityKeYun finalModelType2 = modelType2;
            holder.ll_keyun_model_type_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mHandler.obtainMessage(WhatHandler.WHAT_SELECTED_MODEL, finalModelType2.get_id(), 0).sendToTarget();
                }
            });
            return view;
        }

        /**
         * Caches a row's views so recycled rows skip findViewById.
         */
        class ViewHolder {
            TextView title;
            View backgroudView;
            LinearLayout ll_keyun_model_type_1;
            LinearLayout ll_keyun_model_type_2;
            TextView txt_keyun_model_type_2;
        }
    }
}
