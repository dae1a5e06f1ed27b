/*
 * Shows the dispatch command records stored in the local database, and lets the user fetch one
 * day's records from the server or sign a record that is not yet signed. On open, load() reads the
 * stored list and then shows either the scroll list or the date query panel. The date picker fills
 * selectTime, which dataBtnClick sends through SelectDiaoDuAsync. Both that request and the sign
 * request in sendSign report back through mHandler. Its success message recreates the activity, so
 * onCreate and load read the database again. A tap on a record stores its id in commandid, and
 * sendSign reads that id later.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.SelectDiaoDuAsync;
import com.talnolia.toa.trainoffice2.async.SignDiaoDuAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.db.DBFunction;
import com.talnolia.toa.trainoffice2.entity.EntityWebDiaoDu;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.view.PopMenu;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 名   称：DiaoDuHistoryActivity.java
 * 描   述：调度信息历史列表界面
 */
public class DiaoDuHistoryActivity extends BaseActivity {

    //定义打开时间选择控件的常量
    private final static int DATE_DIALOG = 0;
    //定义调度历史命令信息列表集合
    private List<EntityWebDiaoDu> diaoduList;
    //定义菜单布局
    LinearLayout select = null;
    //定义数据库工具类
    DBFunction dbf = null;
    // 定义广播接收者
    SubmitReceiver submitReciver = null;
    //定义日期控件
    private Calendar calendar = null;
    //定义选择日期文本框
    TextView dataText = null;
    //定义查询的日期
    String selectTime = "";
    //声明布局
    ScrollView scrollView = null;
    //调度信息列表布局
    private LinearLayout diaodu_history_view;
    /**
     * Content view of the sign dialog. myBuilder replaces it on every record tap, and that tap's
     * handler reads it right after, so the lookups refer to the newest dialog.
     */
    private View CustomView;
    /**
     * Drop-down menu, built again on every showMenu call.
     */
    PopMenu menu;
    //记录单击的调度数据实体
    EntityWebDiaoDu clickEntity = null;

    //记录单击的views
    View clickView = null;
    //List中存储多个View
    List<View> listView = null;
    //记录点击的调度命令数据id值
    String commandid = "-1";

    //定义消息处理器
    Handler mHandler = new Handler() {
        // 覆写handleMessage方法，能够及时获取android中线程的执行结果
        @Override
        public void handleMessage(Message msg) {
            // Codes sent by the callbacks. 0 only shows obj as a toast. 1 shows obj and closes the
            // wait dialog. 2 shows a fixed toast, closes the wait dialog and recreates the screen.
            // Any other code is ignored.
            switch (msg.what) {
                case 0:
                    CommonUtil.showToast(DiaoDuHistoryActivity.this,
                            (String) msg.obj);
                    break;
                case 1:
                    CommonUtil.showToast(DiaoDuHistoryActivity.this,
                            (String) msg.obj);
                    dismissDialog();
                    break;
                case 2:
                    CommonUtil.showToast(DiaoDuHistoryActivity.this,
                            "网络数据接收成功");
                    dismissDialog();
                    //重建界面
                    DiaoDuHistoryActivity.this.recreate();
                    break;
                default:
                    break;
            }
        }
    };


    // 页面初始化
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //第一步：声明布局
        setContentView(R.layout.activity_diao_du_history);
        //第二步：OnCreate方法，将数据传入公共方法，进行显示
        super.onCreate(savedInstanceState, "调度信息历史列表");
        try {
            //初始化view列表
            listView = new ArrayList<View>();
            // 初始化数据库工具
            dbf = new DBFunction(getApplicationContext());
            //初始化日期文本框
            dataText = (TextView) findViewById(R.id.dataText);
            //初始化布局
            scrollView = (ScrollView) findViewById(R.id.scrollView);
            // select is the date query panel and scrollView holds the record list; the code shows
            // one or the other.
            select = (LinearLayout) findViewById(R.id.select);
            //初始化菜单按钮
            btn_main_menu.setVisibility(View.VISIBLE);
            //初始化scrollview和日期查询布局
            scrollView.setVisibility(View.GONE);
            // Both panels start hidden, and load() then decides which one to show.
            select.setVisibility(View.GONE);
            //设置点击
            btn_main_menu.setOnClickListener(new View.OnClickListener() {

                public void onClick(View arg0) {
                    try {
                        // The menu is anchored under the tapped button.
                        showMenu(arg0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            //实例化调度指令命令集合的布局
            diaodu_history_view = (LinearLayout) findViewById(R.id.diaodu_history_view);
            //加载方法
            load();
        } catch (Exception e) {
            e.printStackTrace();
            // A failure while finding views or creating the database helper closes the screen.
            finish();
        }
    }

    /**
     * 查询日期
     *
     * @param view
     */
    public void selectData(View view) {
        // showDialog goes through onCreateDialog with DATE_DIALOG. The platform keeps managed
        // dialogs, so the picker is built once per activity instance and reused after that.
        try {
            //显示对话框
            showDialog(DATE_DIALOG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 功能描述：显示日期对话框
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        // Stays null for any id other than DATE_DIALOG, so such ids return null.
        DatePickerDialog dialogD = null;
        switch (id) {
            // The picker starts on the date read when the dialog is first created.
            case DATE_DIALOG:
                // 获取当前日期
                calendar = Calendar.getInstance();
                //初始化日期对话框
                dialogD = new DatePickerDialog(DiaoDuHistoryActivity.this,
                        DatePickerDialog.THEME_HOLO_LIGHT,
                        new DatePickerDialog.OnDateSetListener() {
                            public void onDateSet(DatePicker dp, int year,
                                                  int month, int dayOfMonth) {
                                // DatePicker months are zero-based, so 1 is added, and single
                                // digits get a leading zero. Example: month 2 and day 5 give "03"
                                // and "05", so selectTime becomes the year followed by 年03月05日.
                                int i = month + 1;
                                String s = i + "";
                                String s1 = dayOfMonth + "";
                                if (i < 10) {
                                    s = "0" + i;
                                }
                                if (dayOfMonth < 10) {
                                    s1 = "0" + dayOfMonth;
                                }
                                selectTime = year + "年" + s + "月" + s1
                                        + "日";
                                // The same string is shown in the text field and later sent by
                                // dataBtnClick as the query date.
                                dataText.setText(selectTime);
                            }
                        }, calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
            // case DATE_DIALOG has no break and falls through to this default, which only ends the
            // switch.
            default:
                break;
        }
        return dialogD;
    }

    /**
     * 数据按钮点击事件，调用调度webservice
     *
     * @param view 被点击的按钮
     */
    public void dataBtnClick(View view) {
        try {
            // selectTime is empty until a date is picked; without one, a prompt toast is posted
            // instead of a request.
            if (selectTime != null && selectTime.length() > 0) {
                //显示等待对话框
                createDialog(false);
                //广播接收者
                String webModel = sharePrefBaseData.getWebModel();
                // With no web mode stored, no request is made.
                if (webModel != null) {
                    // Web modes 3, 6 and 7 turn location sending off and attach a SubmitReceiver
                    // built with code 301. Any other mode turns location sending on and passes no
                    // receiver.
                    if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                        //是否向服务器发送适配后的坐标
                        sharePrefBaseData.setIsNeedLocation(false);
                        //实例化广播对象
                        submitReciver = new SubmitReceiver(301, this);
                    } else {
                        submitReciver = null;
                        //是否向服务器发送适配后的坐标
                        sharePrefBaseData.setIsNeedLocation(true);
                    }
                    //实例化AsycnTask,新开线程调度webservice
                    SelectDiaoDuAsync async = new SelectDiaoDuAsync(this,
                            new ResultListener<String>() {
                                @Override
                                public void success(String result) {
                                    // A null or empty result posts no message.
                                    if (result != null && result.length() > 0) {
                                        try {
                                            JSONObject json = new JSONObject(result);
                                            // optString returns an empty string for a missing key,
                                            // so a reply without "result" is not "0000" and takes
                                            // the error branch below.
                                            String retmsg = json.optString("result");
                                            if (retmsg != null) {
                                                //处理成功
                                                if (retmsg.equals("0000")) {
                                                    //获取所有数据
                                                    String corder = json.optString("corder");
                                                    // corder carries the records as a JSON array in
                                                    // string form; an empty value is reported as no data
                                                    // found.
                                                    if (corder != null && corder.length() > 0) {
                                                        JSONArray jsonArray = new JSONArray(corder);
                                                        // Rows are written to the local database first. The
                                                        // recreate triggered by message 2 then reads them
                                                        // back through load().
                                                        dbf.saveWebDiaoDuList(jsonArray);
                                                        //删除对话框
                                                        mHandler.sendEmptyMessage(2);
                                                    } else {
                                                        mHandler.obtainMessage(1,
                                                                "未找到对应的数据").sendToTarget();
                                                    }
                                                } else {
                                                    // The server's error text is used when present;
                                                    // otherwise a fixed fallback message is shown.
                                                    String errorMsg = json.optString("error");
                                                    if (errorMsg == null || errorMsg.length() <= 0) {
                                                        errorMsg = "调令签收失败";
                                                    }
                                                    mHandler.obtainMessage(1, errorMsg).sendToTarget();
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            // Malformed JSON in result or corder, or a failure
                                            // while saving, ends here and closes the wait dialog.
                                            mHandler.obtainMessage(1, "调取数据失败！").sendToTarget();
                                        }
                                    }
                                }

                                @Override
                                public void failure(ResultStatus arg0) {
                                    // The failure text joins the status result and error from
                                    // ResultStatus.
                                    mHandler.obtainMessage(1, "调取数据失败！\n" + arg0.getResult() + ":" + arg0.getError()).sendToTarget();
                                }

                            }, submitReciver, 301);
                    // Sends the department code, current employee, employee name, the selected
                    // date, team code and group code, in that order.
                    async.setParams(sharePrefBaseData.getDeptCode(), sharePrefBaseData.getCurrentEmployee(), sharePrefBaseData.getCurrentEmployeeName(), selectTime, sharePrefBaseData.getCurrentEmployeeTeamCode(), sharePrefBaseData.getCurrentEmployeeGroupCode());
                    async.execute("正在加载数据···");
                }
            } else {
                mHandler.obtainMessage(1, "请选择日期！\n").sendToTarget();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消按钮点击事件
     *
     * @param view
     */
    public void cancelBtnClick(View view) {
        try {
            // Returns to the list panel whether or not it holds any rows.
            scrollView.setVisibility(View.VISIBLE);
            select.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示菜单
     *
     * @param v 所传入的参数菜单按钮
     */
    public void showMenu(View v) {
        // 设置弹出菜单list初始化
        menu = new PopMenu(this);
        // 设置要显示的menu
        String[] items = {"查询", "功能介绍"};
        menu.addItems(items);
        // 设置要显示的位置
        menu.showAsDropDown(v);

        menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {
                menu.dismiss();
                System.out.println(position);
                // Position 0 swaps to the date query panel and position 1 opens the help dialog,
                // matching the order of items above.
                switch (position) {
                    case 0:
                        //显示日期选择布局并隐藏列表布局
                        scrollView.setVisibility(View.GONE);
                        select.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        showProblemInfo();
                        break;
                }
            }
        });
    }

    /**
     * 显示功能介绍
     */
    public void showProblemInfo() {
        // Shows the help text in a dialog whose close button only dismisses it.
        CommonUtil
                .showDialog(
                        DiaoDuHistoryActivity.this,
                        "查询网络历史调度信息；" + "\n"
                                + "查询是按照日期为条件；" + "\n"
                                + "在菜单中选择查询，弹出日期控件，选择所需要查询的日期即可；",
                        true, null, null, "关闭",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, "功能介绍");
    }

    /**
     * Reads the stored records and picks the panel. A non-empty list fills the scroll view, and
     * one row is added per record. A null or empty list shows the date query panel so the user can
     * fetch data.
     */
    private void load() {
        try {
            diaoduList = dbf.getWebDiaoDuList();
            if (diaoduList != null && diaoduList.size() > 0) {
                //显示布列表
                scrollView.setVisibility(View.VISIBLE);
                select.setVisibility(View.GONE);
                //添加当前展示的view到LinearLayout布局中
                addView(0, diaoduList.size());
            } else {
                //显示日期查询布局
                scrollView.setVisibility(View.GONE);
                select.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 功能描述：给AlertDialog.Builder设置视图
     */
    protected AlertDialog.Builder myBuilder(
            DiaoDuHistoryActivity diaoduactivity) {
        // Each call inflates a fresh sign view and stores it in CustomView before returning the
        // builder. On failure it returns null, which the caller checks.
        try {
            LayoutInflater inflater = getLayoutInflater(); //调用Activity的getLayoutInflater()
            AlertDialog.Builder builder = new AlertDialog.Builder(diaoduactivity);
            CustomView = inflater.inflate(
                    R.layout.customview, null);
            return builder.setView(CustomView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 功能描述：调令签收方法
     */
    private void sendSign() {
        // Same web-mode switch as dataBtnClick with the condition inverted. commandid must already
        // be set by a record tap.
        try {
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                if (!webModel.equals("3") && !webModel.equals("6") && !webModel.equals("7")) {
                    submitReciver = null;
                    sharePrefBaseData.setIsNeedLocation(true);
                } else {
                    //是否向服务器发送适配后的坐标
                    sharePrefBaseData.setIsNeedLocation(false);
                    //实例化广播对象
                    submitReciver = new SubmitReceiver(301, this);
                }
                SignDiaoDuAsync async = new SignDiaoDuAsync(
                        this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        if (result != null && result.length() > 0) {
                            try {
                                // On "0000" only message 2 is sent, and the recreate then rebuilds
                                // the list from the database.
                                JSONObject json = new JSONObject(result);
                                String retmsg = json.optString("result");
                                if (retmsg != null) {
                                    //处理成功
                                    if (retmsg.equals("0000")) {
                                        //删除对话框
                                        mHandler.sendEmptyMessage(2);
                                    } else {
                                        // A missing or empty error text falls back to a fixed
                                        // sign-failure message.
                                        String errorMsg = json.optString("error");
                                        if (errorMsg == null || errorMsg.length() <= 0) {
                                            errorMsg = "调令签收失败";
                                        }
                                        mHandler.obtainMessage(1, errorMsg).sendToTarget();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Unparseable replies also report a sign failure and close the
                                // wait dialog.
                                mHandler.obtainMessage(1, "调令签收失败").sendToTarget();
                            }
                        }
                    }

                    @Override
                    public void failure(ResultStatus arg0) {
                        mHandler.obtainMessage(1, "调令签收失败！\n" + arg0.getResult() + ":" + arg0.getError()).sendToTarget();
                    }
                }, submitReciver, 302);
                // Same parameter order as the query, with commandid in place of the date.
                async.setParams(sharePrefBaseData.getDeptCode(), sharePrefBaseData.getCurrentEmployee(), sharePrefBaseData.getCurrentEmployeeName(), commandid, sharePrefBaseData.getCurrentEmployeeTeamCode(), sharePrefBaseData.getCurrentEmployeeGroupCode());
                async.execute("正在发送···");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 描述：动态添加一个view到LinearLayout布局
     *
     * @param beginLine 开始位置
     * @param endLine   终止位置
     */
    private void addView(int beginLine, int endLine) {
        // Builds one row per record in the range [beginLine, endLine). load passes 0 and the list
        // size, so every stored record gets a row unless setView fails for it.
        for (int i = beginLine; i < endLine; i++) {
            final EntityWebDiaoDu entity = diaoduList.get(i);
            //转换view
            final View thisView = setView(entity);
            // setView returns null on error, and such records are left out of both the layout and
            // listView.
            if (thisView != null) {
                //添加到布局中
                diaodu_history_view.addView(thisView);
                listView.add(thisView);
                //设置点击事件
                thisView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //记录点击的调度命令id
                        commandid = entity.getCmid();
                        String sign = entity.getSign();
                        if (commandid != null && commandid.length() > 0) {
                            //修改未签收的数据
                            if (sign != null && !sign.equals("已签收")) {
                                //将view设置进对话框中
                                final AlertDialog.Builder builder = myBuilder(DiaoDuHistoryActivity.this);
                                if (builder != null) {
                                    //展示对话框
                                    final AlertDialog dialog = builder.show();
                                    // Taps outside the dialog do not close it; only its buttons
                                    // do.
                                    dialog.setCanceledOnTouchOutside(false);
                                    ((TextView) CustomView.findViewById(R.id.orthertv0)).setText("签收人：" + sharePrefBaseData.getCurrentEmployeeName());
                                    ((TextView) CustomView.findViewById(R.id.orthertv1)).setText("职    务：" + sharePrefBaseData.getCurrentEmployeeTeam());
                                    //发送签收
                                    ((Button) CustomView.findViewById(R.id.ortherbtnemil)).setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                // The wait dialog opens before sending, and mHandler
                                                // closes it when the reply arrives. The tapped row
                                                // and record are kept in clickView and clickEntity.
                                                createDialog(false);
                                                clickView = thisView;
                                                clickEntity = entity;
                                                sendSign();
                                                // The sign dialog closes at once while the request
                                                // runs in the background.
                                                dialog.dismiss();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                    //仅关闭对话框
                                    ((Button) CustomView.findViewById(R.id.ortherbtnweb)).setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                //关闭对话框
                                                dialog.dismiss();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                    //关闭按钮
                                    ((ImageButton) CustomView.findViewById(R.id.customviewtvimgCancel)).setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            //关闭对话框
                                            dialog.dismiss();
                                        }
                                    });
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 描述：生成一条调度信息的view，并赋值
     */
    private View setView(EntityWebDiaoDu entity) {
        //实例化view
        View view = LayoutInflater.from(this).inflate(R.layout.item_history_train_speed, null);
        // Any error while filling the row returns null, so addView skips the record.
        try {
            //声明布局
            TextView time = (TextView) view.findViewById(R.id.tv_history_train_speed_time);
            TextView sign = (TextView) view.findViewById(R.id.tv_history_train_speed_sign);
            EditText content = (EditText) view.findViewById(R.id.tv_history_train_speed_content);
            // The content field is an EditText made read-only by disabling it.
            content.setEnabled(false);
            ((LinearLayout) view.findViewById(R.id.item_sign)).setVisibility(View.VISIBLE);
            //设置数据
            time.setText(entity.getStime());
            // Receiver and sign state are joined by two spaces on one line.
            sign.setText(entity.getReciver() + "  " + entity.getSign());
            content.setText(entity.getContent());
            return view;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
