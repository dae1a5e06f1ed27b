/*
 * Shows the current employee's telegram records from the local database in a list, with a detail
 * panel for one record and a way to send unsent records. A state picker switches between
 * unsubmitted records, which are read straight from the database, and submitted records, which are
 * first fetched from the server for a date range and stored locally in place of the old submitted
 * ones. Server replies arrive on listener callbacks, which post messages to mHandler. Each query
 * or submit result ends with initData reloading the list on the UI thread. The vis_gone flag is
 * shared by the title-bar back button and the hardware back key, so one press closes the detail
 * panel and the next closes the screen.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.async.DianBaoQueryYitijiaoAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.UploadDianBao;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.DianbaoEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.view.PopMenu;
import com.talnolia.toa.trainoffice2.view.PopupList;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description: 列车电报历史记录<br>
 */
public class DianBaoHistoryActivity extends BaseActivity {

    /**
     * Shows the rows held in dataList; a row's position is also used as an index into dataList by
     * the click and delete listeners.
     */
    private ListView dianbao_list;
    private ListAdapter adapter;
    private TextView stime_tv, etime_tv;
    /**
     * tip_view and model_content_view take turns being visible: tip_view in list mode,
     * model_content_view while a record's detail is shown. nodata replaces the list when the
     * loaded list is empty.
     */
    private View tip_view, model_content_view, nodata;
    private LinearLayout ll_btn;
    private LinearLayout ll_select;
    private TextView tv_state;
    /**
     * The order matters because the picker index becomes the chosen text, and that text decides
     * state_id: index 0 gives state 0 and index 1 gives state 1.
     */
    private String[] states = {"未提交电报", "已提交电报"};
    private String state = "";
    private int state_id = 0;//0 未提交电报，1 已提交电报
    /**
     * 0 while the list is shown and 1 while the detail panel is shown; the back handlers read it
     * to choose between leaving the screen and closing the panel.
     */
    int vis_gone = 0;
    TextView content_text = null;
    SubmitReceiver submitReciver = null;
    /**
     * Placeholder until initView replaces it with dbFunction.getLongTime(); submit passes it to
     * updateDianbaoEntity for every record it updates.
     */
    long timeLong = 100000;

    /**
     * Replaced by each initData call; the delete and item-click listeners look up records here by
     * list position, so it must hold the same list the adapter shows.
     */
    List<DianbaoEntity> dataList = new ArrayList<>();
    private List<String> popupMenuItemList = new ArrayList<>();

    /**
     * Message codes for mHandler. Query results use WHAT_SUCCESS_QUERY and WHAT_QUERY_FAILURE,
     * submit results use WHAT_SUBMIT_SUCCESS and WHAT_SUBMIT_FAILURE, and WHAT_SHOWDETAIL carries
     * a record id in arg1. The values must stay distinct because handleMessage switches on them.
     */
    private static class WhatHandler {
        public static final int WHAT_SUCCESS_QUERY = 0x100;
        public static final int WHAT_QUERY_FAILURE = 0x105;
        public static final int WHAT_SHOWDETAIL = 0x103;
        public static final int WHAT_SUBMIT_SUCCESS = 0x2;
        public static final int WHAT_SUBMIT_FAILURE = 0x102;
    }

    /**
     * The layout is set before the base setup call, which receives the screen title. The handler
     * is created before initView so that the listeners registered there already have a message
     * target when they fire.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dianbao_history);
        super.onCreate(savedInstanceState, "列车电报历史记录");
        initHandler();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * A new PopMenu is built on every call and stored in the inherited menu field, so the item
     * listener can dismiss that same instance before opening a help dialog.
     */
    public void showMenu(View view) {
        try {
            menu = new PopMenu(this);
            String[] popItemArray = {"操作步骤", "注意事项"};
            menu.addItems(popItemArray);
            menu.showAsDropDown(view);
            menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    menu.dismiss();
                    System.out.println(position);
                    // Positions follow popItemArray: 0 opens the operating steps dialog and 1
                    // opens the notes dialog; other positions do nothing.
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
     * Builds one multi-line help text about common submit errors and shows it in a dialog whose
     * single button only closes it.
     */
    public void showProblemInfo() {
        String msg = "";
        msg += "问题1：" + "错误信息提示9999:null；";
        msg += "\n[解答]：" + "检查手机网络是否正常，可通过手机浏览器访问百度，如果打不开，说明手机网络有问题；如网络正常，重试几次，一般即可解决；如无法解决，可联系本段管理人员；";
        msg += "\n问题2：" + "错误信息提示9999:逻辑调用客户端失败；";
        msg += "\n[解答]：" + "检查是否选对网络模式和所属段，如选择无误，则为网络服务问题，可联系管理人员；";
        msg += "\n问题3：" + "其它错误提示；";
        msg += "\n[解答]：" + "根据提示信息来判断是否提交了错误或者不符合要求的信息；";
        msg += "\n特别注意：列车途中的网络信号存在差异，如果提交失败，可反复试几次，或等信号增强后再试；";

        CommonUtil.showDialog(this, msg
                , true, null, null, "关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "注意事项");
    }

    /**
     * Same dialog pattern as showProblemInfo, with the steps for opening a record and sending it
     * again.
     */
    public void showLocationInfo() {
        String msg = "";
        msg += "步骤1：选择需要重新发送的数据信息；";
        msg += "\n步骤2：点击模板标题可显示该条数据的详细信息；";
        msg += "\n步骤3：显示重新发送的文字，可通过点击重新发送，进行数据的发送；";
        msg += "\n步骤4：由于该功能的实时性，请及时发送相关信息；";
        msg += "\n注：如有其他疑问，详见菜单栏“注意事项”；";

        CommonUtil.showDialog(this, msg
                        , true, null, null, "关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "操作步骤"
        );
    }

    protected void onDestory() {
        super.onDestroy();
    }

    /**
     * Wires the back and menu buttons, finds the views, and starts in list mode with unsubmitted
     * records. It then binds the long-press delete popup and the row-click detail action. Any
     * exception is printed and the rest of the setup is skipped.
     */
    private void initView() {
        try {
            btn_back.setVisibility(View.VISIBLE);
            btn_back.setOnClickListener(btnBack);

            dianbao_list = (ListView) findViewById(R.id.dianbao_list);
            tip_view = findViewById(R.id.tip_view);
            content_text = (TextView) findViewById(R.id.content_text);
            model_content_view = findViewById(R.id.model_content_view);
            nodata = findViewById(R.id.nodata);

            // List mode at start: the tip area shows and the detail panel stays hidden until a row
            // is tapped.
            tip_view.setVisibility(View.VISIBLE);
            model_content_view.setVisibility(View.GONE);

            tv_state = (TextView) findViewById(R.id.tv_state);
            stime_tv = (TextView) findViewById(R.id.stime_tv);
            etime_tv = (TextView) findViewById(R.id.etime_tv);
            // Both range fields default to dateNow, so a submitted-record query can run for that
            // single day without picking dates.
            stime_tv.setText(dateNow);
            etime_tv.setText(dateNow);

            ll_select = (LinearLayout) findViewById(R.id.ll_select);
            ll_btn = (LinearLayout) findViewById(R.id.ll_btn);

            // The date selector and query button are only used for submitted records, and state_id
            // starts at 0, so they start hidden.
            ll_select.setVisibility(View.GONE);
            ll_btn.setVisibility(View.GONE);

            btn_main_menu.setVisibility(View.VISIBLE);
            btn_main_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showMenu(view);
                }
            });

            // Read once here and kept for every later submit in this screen.
            timeLong = dbFunction.getLongTime();

            // Loads the state-0 records now so dataList is filled before the delete and click
            // listeners can use it.
            initData();

            popupMenuItemList.add("删除");
            // showPopupList returns true for every row, so the single "删除" entry is offered on
            // every row.
            new PopupList(thisContext).bind(dianbao_list, popupMenuItemList, new PopupList.PopupListListener() {
                @Override
                public boolean showPopupList(View adapterView, View contextView, int contextPosition) {
                    return true;
                }

                @Override
                public void onPopupListClick(View contextView, int contextPosition, int position) {
                    // contextPosition indexes dataList, which matches the adapter rows. The record
                    // is deleted by its database id, and initData then reloads so the positions
                    // line up again.
                    dbFunction.deleteDianBaoOne(dataList.get(contextPosition).get_id());
                    Toast.makeText(DianBaoHistoryActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    initData();
                }
            });
            dianbao_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The record's database id travels in arg1, and handleMessage passes it to
                    // showDetail, which opens the panel on the UI thread.
                    mHandler.obtainMessage(WhatHandler.WHAT_SHOWDETAIL, dataList.get(position).get_id(), -1).sendToTarget();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Lets the user pick which state to view. Picking unsubmitted reloads local state-0 records at
     * once. Picking submitted only shows the date range controls and hides the list, which stays
     * hidden until queryBtn's result reloads it.
     */
    public void chooseStateBtn(View view) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(android.R.drawable.ic_menu_more);
            builder.setTitle("请选择电报状态");
            builder.setItems(states, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    state = states[which];
                    tv_state.setText(state);
                    // The choice is matched by its text, so any change to the states array must
                    // keep this literal in step with it.
                    if ("未提交电报".equals(state)) {
                        state_id = 0;
                        ll_select.setVisibility(View.GONE);
                        ll_btn.setVisibility(View.GONE);
                        initData();
                    } else {
                        state_id = 1;
                        ll_select.setVisibility(View.VISIBLE);
                        ll_btn.setVisibility(View.VISIBLE);
                        // The list still holds unsubmitted rows at this point, so it is hidden to
                        // keep them from showing under the submitted label before a query runs.
                        dianbao_list.setVisibility(View.GONE);
                    }
                    dialog.dismiss();
                }
            });
            builder.create();
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the date range, then asks the server for submitted telegrams between the two dates.
     * On a "0000" reply the local state-1 records are replaced by the server list. Either way the
     * result reaches mHandler, which shows a message and reloads the list.
     */
    public void queryBtn(View view) {
        try {
            String stime = stime_tv.getText().toString();
            String etime = etime_tv.getText().toString();
            if (!isStrNotEmpty(stime)) {
                showDialog("请选择起始日期");
                return;
            }
            if (!isStrNotEmpty(etime)) {
                showDialog("请选择截止日期");
                return;
            }
            // A plain string comparison; it orders dates correctly only while both fields use the
            // same zero-padded year-month-day layout, as dateNow suggests.
            if (stime.compareTo(etime) > 0) {
                showDialog("请查看起始、截止日期，起始日期晚于截止日期");
                return;
            }

            String webModel = sharePrefBaseData.getWebModel();
            // With no web model stored, the method returns quietly: no query and no dialog.
            if (null == webModel) return;
            // For web models "3", "6" and "7" a SubmitReceiver is built with code 407, the same
            // code passed to the query task below; any other model passes null to the task.
            if (webModel.equals("3") || webModel.equals("6")
                    || webModel.equals("7")) {
                submitReciver = new SubmitReceiver(407, this);
            } else {
                submitReciver = null;
            }

            DianBaoQueryYitijiaoAsync query = new DianBaoQueryYitijiaoAsync(DianBaoHistoryActivity.this
                    , new ResultListener<String>() {
                @Override
                public void success(String result) {
                    // Local records stored with value 1 are removed once the reply reports "0000",
                    // so the server list replaces them. Any other reply keeps the local records.

                    if (null != result) {
                        try {
                            if (result.length() > 0) {
                                JSONObject obj = new JSONObject(result);
                                // A missing result field falls back to "407", so only an explicit
                                // "0000" counts as success and clears the local submitted records.
                                String _result = obj.optString("result", "407");
                                if (null != _result && _result.equals("0000")) {
                                    // Runs before the data array is checked, so a "0000" reply
                                    // with an empty or missing data array leaves no state-1
                                    // records for this screen to show.
                                    DianBaoHistoryActivity.this.dbFunction.deleteDianBao(1);
                                    JSONArray array = obj.optJSONArray("data");
                                    if (null != array && array.length() > 0) {
                                        // one entity instance is filled and saved for every record
                                        DianbaoEntity d = new DianbaoEntity();
                                        for (int i = 0; i < array.length(); i++) {
                                            obj = array.optJSONObject(i);
                                            if (null != obj) {
                                                String date = obj.optString("SendTime");
                                                d.setD_Key(obj.optString("MsgId"));
                                                d.setD_Date(date);
                                                d.setD_Main(obj.optString("MainAllDept"));
                                                d.setD_Other(obj.optString("CopyAllDept"));
                                                d.setD_Content(obj.optString("Contents"));
                                                String TrainCode = obj.optString("TrainCode");
                                                // The letter is searched anywhere in the code:
                                                // "G123" gives the high-speed title and "K45" the
                                                // ordinary one. A code with an exception letter
                                                // later in it, such as "K12C", also gets the
                                                // high-speed title.
                                                if (TrainCode.indexOf("G") != -1 || TrainCode.indexOf("D") != -1
                                                        || TrainCode.indexOf("C") != -1) {
                                                    d.setD_title("高铁超员电报");
                                                } else {
                                                    d.setD_title("普速超员电报");
                                                }
                                                // Records from the server are stored as state 1, so
                                                // they show as sent and offer no resend button. They
                                                // are tagged with the current employee so initData's
                                                // per-employee query finds them.
                                                d.setD_State(1);
                                                d.setD_EID(sharePrefBaseData.getCurrentEmployee());
                                                d.setD_User(sharePrefBaseData.getCurrentEmployeeName());
                                                d.setD_ETeamName(sharePrefBaseData.getCurrentEmployeeTeam());
                                                Calendar calendar = Calendar.getInstance();
                                                // Assumes SendTime begins with yyyy-MM-dd and ends
                                                // with HH:mm:ss. For a 19-character value, the hour
                                                // is taken from characters 11-12, the minute from
                                                // 14-15 and the second from 17-18. The month has one
                                                // subtracted because Calendar months start at 0. A
                                                // shorter or differently shaped value throws, the
                                                // outer catch stops the loop, and the records saved
                                                // so far stay saved.
                                                int mLen = date.length();
                                                calendar.set(
                                                        Integer.parseInt(date.substring(0, 4))
                                                        , Integer.parseInt(date.substring(5, 7)) - 1
                                                        , Integer.parseInt(date.substring(8, 10))
                                                        , Integer.parseInt(date.substring(mLen - 8, mLen - 6))
                                                        , Integer.parseInt(date.substring(mLen - 5, mLen - 3))
                                                        , Integer.parseInt(date.substring(mLen - 2, mLen))
                                                );
                                                // Milliseconds are not set, so they keep the value
                                                // Calendar.getInstance() had at this moment. The
                                                // time is stored with the record.
                                                Long lTime = calendar.getTimeInMillis();
                                                dbFunction.saveDianbaoEntity(d, lTime);
                                            }
                                        }
                                    }
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Sent even when the result was null, empty, not "0000" or failed to parse, so
                    // the user always sees the query-finished dialog and a reload of whatever is
                    // stored locally.
                    mHandler.sendEmptyMessage(WhatHandler.WHAT_SUCCESS_QUERY);
                }

                @Override
                public void failure(ResultStatus result) {
                    // The dialog text is built as "result:error" from the status so both parts
                    // reach the user.
                    mHandler.obtainMessage(WhatHandler.WHAT_QUERY_FAILURE, result.getResult() + ":" + result.getError()).sendToTarget();
                }
            }, submitReciver, 407);
            // The range must be set before execute, which starts the task and shows the given
            // progress text.
            query.setParam(stime, etime);
            query.execute("正在查询已提交电报，请稍等……");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the current employee's records for the selected state_id. It swaps them into the
     * adapter and toggles between the list and the nodata view.
     */
    private void initData() {
        try {
            dataList = dbFunction.getDianbaoEntityList(sharePrefBaseData.getCurrentEmployee(), state_id);
            // The adapter is created and attached only on the first call; later calls reuse it
            // through setList.
            if (adapter == null) {
                adapter = new ListAdapter(dataList);
                dianbao_list.setAdapter(adapter);
            }
            // setList is only called for a non-empty result. On an empty result the adapter keeps
            // its previous rows but the list is hidden behind nodata.
            if (null != dataList && dataList.size() > 0) {
                nodata.setVisibility(View.GONE);
                adapter.setList(dataList);
                dianbao_list.setVisibility(View.VISIBLE);
            } else {
                nodata.setVisibility(View.VISIBLE);
                dianbao_list.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initHandler() {
        try {
            // Created on the UI thread, so the listener callbacks and the submit worker thread can
            // post here and have the view updates run on the UI thread. Every result case ends
            // with initData so the list matches the database afterwards.
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case WhatHandler.WHAT_SUCCESS_QUERY:
                            showDialog("电报查询完毕，点击相应的历史数据标题即可查看详细信息···");
                            initData();
                            break;
                        case WhatHandler.WHAT_QUERY_FAILURE:
                            showDialog("电报查询失败，请稍候重试!\n" + (String) msg.obj + "\n展示本地数据···");
                            initData();
                            break;
                        case WhatHandler.WHAT_SUBMIT_FAILURE:
                            showDialog("电报提交失败, 请稍候重试!\n" + (String) msg.obj);
                            initData();
                            break;
                        case WhatHandler.WHAT_SUBMIT_SUCCESS:
                            showDialog("电报提交成功···");
                            initData();
                            break;
                        // arg1 holds the database id put there by the row click listener.
                        case WhatHandler.WHAT_SHOWDETAIL:
                            int item_id = msg.arg1;
                            showDetail(item_id);
                            break;

                    }

                }

            };
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads the record by database id and uploads it. The success callback parses the reply on a
     * worker thread, updates each matching local record's state and text, and then reports through
     * mHandler.
     */
    public void submit(int id) {
        try {
            // Looks the record up by id; the key argument is null because the id is known here.
            DianbaoEntity dianbaoEntity = dbFunction.getDianbaoEntity(id, null);

            String webModel = sharePrefBaseData.getWebModel();
            if (null == webModel) return;
            if (webModel.equals("3") || webModel.equals("6")
                    || webModel.equals("7")) {
                submitReciver = new SubmitReceiver(118, this);
            } else {
                submitReciver = null;
            }
            // Uses the same web-model rule as queryBtn, but with code 118 for both the receiver
            // and the upload task.
            UploadDianBao uploadDianBao = new UploadDianBao(DianBaoHistoryActivity.this
                    , new ResultListener<String>() {
                @Override
                public void success(final String response) {
                    // Parsing the reply and updating the database run off the UI thread; results
                    // come back only through mHandler so views are touched on the UI thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject obj = new JSONObject(response);
                                JSONArray array = obj.optJSONArray("data");

                                if (null != array && array.length() > 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        obj = array.optJSONObject(i);
                                        if (null != obj) {
                                            String key = obj.optString("key");
                                            obj.optString("time", "");
                                            String text = obj.optString("text", "");

                                            // Reply items are matched to local records by key,
                                            // with -1 in place of an id; keys that match no record
                                            // are skipped.
                                            DianbaoEntity d = dbFunction.getDianbaoEntity(-1, key);
                                            if (null != d) {
                                                if (null != text) {
                                                    // A text of "1" marks the record as state 2, shown
                                                    // as signed. Any other text marks it as state 1,
                                                    // shown as sent, and stores the text, which
                                                    // showDetail puts into content_text.
                                                    if (text.equals("1")) {
                                                        d.setD_State(2);
                                                    } else {
                                                        d.setD_State(1);
                                                        d.setText(text);
                                                    }
                                                } else {
                                                    d.setD_State(1);
                                                }
                                                // Saves the changed state together with the timeLong
                                                // value read in initView.
                                                dbFunction.updateDianbaoEntity(d, timeLong);
                                            }
                                        }
                                    }
                                    // Sent once after all items are handled, so a single success
                                    // dialog follows any number of records.
                                    mHandler.sendEmptyMessage(WhatHandler.WHAT_SUBMIT_SUCCESS);
                                } else {
                                    // A reply without data items shows no dialog; the list is only
                                    // reloaded, on the UI thread.
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            initData();
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }

                @Override
                public void failure(ResultStatus result) {
                    mHandler.obtainMessage(WhatHandler.WHAT_SUBMIT_FAILURE, result.getResult() + ":" + result.getError()).sendToTarget();
                }
            }, submitReciver, 118);
            // The entity is passed together with the inherited streamCode and streamName values
            // before execute starts the upload.
            uploadDianBao.setParam(dianbaoEntity, streamCode, streamName);
            uploadDianBao.execute("正在提交电报，请稍等……");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Switches to the detail panel for one record, fills it from the database and offers a submit
     * button only when the record is unsent.
     */
    private void showDetail(final int id) {
        try {
            // Tells both back handlers that the next back press should close this panel rather
            // than the screen.
            vis_gone = 1;
            nodata.setVisibility(View.GONE);
            tip_view.setVisibility(View.GONE);
            model_content_view.setVisibility(View.VISIBLE);
            DianbaoEntity dianbao = dbFunction.getDianbaoEntity(id, null);
            TextView main_unit_ll = (TextView) findViewById(R.id.main_unit_ll);
            TextView other_unit_ll = (TextView) findViewById(R.id.other_unit_ll);
            TextView content_unit_ll = (TextView) findViewById(R.id.content_unit_ll);
            TextView username = (TextView) findViewById(R.id.username);
            TextView state = (TextView) findViewById(R.id.state_db);
            TextView time = (TextView) findViewById(R.id.time_db);
            TextView title = (TextView) findViewById(R.id.title_db);
            TextView dbstation = (TextView) findViewById(R.id.dbstation);
            Button submit_btn = (Button) findViewById(R.id.submit_btn);
            main_unit_ll.setText(dianbao.getD_Main());
            other_unit_ll.setText(dianbao.getD_Other());
            content_unit_ll.setText(dianbao.getD_Content());
            content_text.setText(dianbao.getText());
            Log.e(tag, "dianbao.getText():" + dianbao.getText());
            username.setText(dianbao.getD_User());
            time.setText(dianbao.getD_Date());
            title.setText(dianbao.getD_title());
            dbstation.setText(dianbao.getD_dbstation());
            // Only state 0 gets a visible submit button; state 1 and state 2 both show as "已发送"
            // here, while the list row tells them apart.
            if (dianbao.getD_State() == 0) {
                state.setText("未发送");
                submit_btn.setVisibility(View.VISIBLE);
                submit_btn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        submit(id);
                    }
                });
            } else {
                submit_btn.setVisibility(View.GONE);
                state.setText("已发送");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Title-bar back: on the list it finishes the activity; in the detail panel it returns to list
     * mode and resets vis_gone to 0.
     */
    View.OnClickListener btnBack = new View.OnClickListener() {
        public void onClick(View v) {
            if (vis_gone == 0) {
                vis_gone = 1;
                finish();
            } else if (vis_gone == 1) {
                vis_gone = 0;
                tip_view.setVisibility(View.VISIBLE);
                model_content_view.setVisibility(View.GONE);
            }

        }
    };

    /**
     * The hardware back key follows the same two-step rule as btnBack. All other keys go to the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (vis_gone == 0) {
                        vis_gone = 1;
                        finish();
                    } else if (vis_gone == 1) {
                        vis_gone = 0;
                        tip_view.setVisibility(View.VISIBLE);
                        model_content_view.setVisibility(View.GONE);
                    }
                    break;
                default:
                    return super.onKeyDown(keyCode, event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after the back key branch or a caught exception.
        return false;
    }

    /**
     * Adapts a list of DianbaoEntity to rows showing time, title and a coloured state label. A
     * state-0 row's label also acts as a resend button.
     */
    private class ListAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private List<DianbaoEntity> dianbaoList;

        /**
         * A null or empty input is replaced by a new empty list, so getView and getCount never see
         * null from this path.
         */
        public ListAdapter(List<DianbaoEntity> dianbaoList) {
            if (null != dianbaoList && dianbaoList.size() > 0) {
                this.dianbaoList = dianbaoList;
            } else {
                this.dianbaoList = new ArrayList<DianbaoEntity>();
            }
            mInflater = LayoutInflater.from(getApplicationContext());
        }

        /**
         * Same null and empty rule as the constructor, then notifies the list view so it redraws
         * with the new rows.
         */
        public void setList(List<DianbaoEntity> dianbaoList) {
            if (null != dianbaoList && dianbaoList.size() > 0) {
                this.dianbaoList = dianbaoList;
            } else {
                this.dianbaoList = new ArrayList<DianbaoEntity>();
            }
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return (null != dianbaoList ? dianbaoList.size() : 0);
        }

        /**
         * Rows are not read back through getItem or getItemId; the activity's listeners use
         * dataList by position instead.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                // dianbao is final so the resend listener below can capture the record shown in
                // this row.
                final DianbaoEntity dianbao = dianbaoList.get(position);

                ViewHolder holder = null;
                // New rows are inflated and their views cached in a ViewHolder stored as the tag.
                // Recycled rows reuse that holder to skip the view lookups.
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = mInflater.inflate(R.layout.dianbao_histoty_items, null);
                    convertView.setTag(holder);
                    holder.time = (TextView) convertView.findViewById(R.id.time);
                    holder.title = (TextView) convertView.findViewById(R.id.title);
                    holder.state = (TextView) convertView.findViewById(R.id.state);
                    holder.table_layout = (LinearLayout) convertView.findViewById(R.id.table_layout);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // Null dates or titles leave the text a recycled row already had, so a row can
                // show an earlier record's value.
                if (dianbao.getD_Date() != null) {
                    holder.time.setText(dianbao.getD_Date());
                }
                if (dianbao.getD_title() != null) {
                    holder.title.setText(dianbao.getD_title());
                }

                // Clears any listener left from the row's earlier use; without this, a recycled
                // row showing a sent record could still resend a different record.
                holder.state.setOnClickListener(null);
                // State 1 shows green "已发送", state 0 shows red "重新发送" with a click that resends by
                // id, and state 2 shows blue "已签收". Any other state leaves the label as the
                // recycled row had it.
                if (dianbao.getD_State() == 1) {
                    holder.state.setText("已发送");
                    holder.state.setTextColor(getResources().getColor(R.color.green));
                } else if (dianbao.getD_State() == 0) {
                    holder.state.setText("重新发送");
                    holder.state.setTextColor(getResources().getColor(R.color.red));
                    holder.state.setOnClickListener(new View.OnClickListener() {

                        public void onClick(View v) {
                            submit(dianbao.get_id());
                        }
                    });
                } else if (dianbao.getD_State() == 2) {
                    holder.state.setText("已签收");
                    holder.state.setTextColor(getResources().getColor(R.color.blue));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

        public class ViewHolder {
            TextView time;
            TextView title;
            TextView state;
            LinearLayout table_layout;
        }
    }


}
