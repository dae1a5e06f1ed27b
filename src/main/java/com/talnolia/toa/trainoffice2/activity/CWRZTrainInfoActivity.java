/*
 * Shows and edits the train rows of one crew log, and either saves them to an existing log or, in
 * the creation flow, saves them and moves on to the personnel step. onCreate reads the log context
 * from the intent. It then fills the list in one of two ways: it fetches rows from the server into
 * the local database and reads them back through ListShow, or in creation mode it reads the local
 * rows directly. The adapter calls next() with a row index, and the four Dialog_btn_* handlers
 * then insert or delete rows in the shared list before pushing it back to the adapter. saveData
 * validates the rows and builds a JSON array, and saveTrainlist sends that array to the server.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.adapter.CWRZTrainAdapter;
import com.talnolia.toa.trainoffice2.async.CWRZDetailAsync;
import com.talnolia.toa.trainoffice2.async.CWRZSaveTrainAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.CWRZTrainInfoEntity;
import com.talnolia.toa.trainoffice2.listener.CWRZItemListener;
import com.talnolia.toa.trainoffice2.utils.ButtonUtils;
import com.talnolia.toa.trainoffice2.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own CWRZItemListener, so the adapter reports row taps back here through next().
 */
public class CWRZTrainInfoActivity extends BaseActivity implements CWRZItemListener {

    /**
     * True while a new log is being created: the back action is blocked, the save button reads
     * "next step", and a successful save opens the personnel screen instead of closing.
     */
    private boolean isAdd = false;
    /**
     * Log id from the intent. It is used in the title and passed to both server requests.
     */
    private String reportid = "";
    private String dcps_flag = "";
    private String teamid = "";
    private String groupid = "";
    private String name = "";
    /**
     * Function code from the intent, passed on to the detail request.
     */
    private String funcflag = "";
    /**
     * Departure date of the whole log. It is shown in the header, sent as the start time on save,
     * and used as the anchor when row dates are rebuilt.
     */
    private String ccdate = "";
    private String tcdate = "";
    private String teamname = "";
    private String groupname = "";
    private CWRZTrainAdapter adapter;
    private TextView txt_time;
    private ListView list_train_info;
    /**
     * Holds the last "trainlist" array returned by the detail request; saveData builds its own
     * local array instead.
     */
    private JSONArray array = new JSONArray();
    /**
     * Rows shared between the adapter and the dialog handlers; most handlers refresh it from
     * adapter.getList() before changing it.
     */
    private List<CWRZTrainInfoEntity> list = null;
    /**
     * Result of the last validation in saveData; false means some row was rejected and nothing was
     * sent.
     */
    private boolean flag = true;
    private Button btn_save;
    /**
     * Position of the row whose menu was opened by next(); the Dialog_btn_* handlers read it.
     */
    private int itemIndex;
    /**
     * Sent with the save request together with name1, holding whatever value they have at that
     * moment.
     */
    private String code = "";
    private String name1 = "";
    /**
     * Lock state from the intent: "0" makes the page editable (save button shown, exit asks for
     * confirmation); any other value, including null, hides the save button.
     */
    private String suoding = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate because the title passed to it includes
        // reportid.
        setContentView(R.layout.activity_cwrzteain_info);
        try {
            Intent intent = getIntent();
            // getStringExtra returns null for a missing key, so any of these fields can become
            // null even though they start as "".
            reportid = intent.getStringExtra("reportid");
            dcps_flag = intent.getStringExtra("dcflag");
            teamid = intent.getStringExtra("teamid");
            groupid = intent.getStringExtra("groupid");
            name = intent.getStringExtra("name");
            funcflag = intent.getStringExtra("funcflag");
            ccdate = intent.getStringExtra("ccdate");
            tcdate = intent.getStringExtra("tcdate");
            teamname = intent.getStringExtra("teamname");
            groupname = intent.getStringExtra("groupname");
            suoding = intent.getStringExtra("suoding");
            isAdd = intent.getBooleanExtra("isAdd", false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The base class takes the title text as its second argument; here it is the log number
        // prefix followed by reportid.
        super.onCreate(savedInstanceState, "乘务日志编号—" + reportid);
        initView();
        initTrainStationsData();
        Log.e("train_info", reportid + ":" + dcps_flag + ":" + teamid + ":" + groupid + ":" + name + ":" + funcflag);
        // An existing log is loaded from the server. A log being created only shows rows already
        // in the local database, or two blank rows.
        if (!isAdd) {
            // 从web端获取数据
            getInfo(reportid, dcps_flag, teamid, groupid, funcflag);
        } else {
            tv_Head.setText("列车信息");
            ListShow();
        }
    }

    private void initView() {
        try {
            txt_time = findViewById(R.id.txt_time);
            // The header shows the log's own departure and arrival dates, not any row's dates.
            txt_time.setText(ccdate + "  至  " + tcdate);
            list_train_info = findViewById(R.id.list_train_info);
            // Replaces the base class back handler with the same rules that onKeyDown applies to
            // the hardware back key.
            btn_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isAdd) {
                        showDialog("乘务日志尚未创建完成，请填写完整信息后点击下一步");
                    } else {
                        // Only an editable log asks before leaving, since unsaved edits are
                        // possible only there.
                        if ("0".equals(suoding)) {
                            new AlertDialog.Builder(BaseActivity.thisContext)
                                    .setTitle("提示")
                                    .setMessage("请检查当前界面操作是否已经提交，是否仍然退出")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            finish();
                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .show();
                        } else {
                            finish();
                        }
                    }
                }
            });
            btn_save = findViewById(R.id.btn_save);
            // Saving is possible only when suoding is exactly "0".
            if (!"0".equals(suoding)) {
                btn_save.setVisibility(View.GONE);
            }
            if (isAdd) {
                btn_save.setText("下一步");
            }
            btn_main_menu.setVisibility(View.GONE);
            // The base class's extra top button is reused here to recompute all row dates.
            btn_main_zc.setText("更新\n日期");
            btn_main_zc.setVisibility(View.VISIBLE);
            btn_main_zc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Dates are recomputed unless the log is locked with "1". A null suoding
                        // still passes this check.
                        if (!"1".equals(suoding)) {
                            Log.e("ql_312", "--------------1----------");
                            // Both buffers are fields, so they are cleared on every click to avoid
                            // mixing in the previous run.
                            dateList.clear();
                            difList.clear();
                            if (adapter != null) {
                                Log.e("ql_312", "--------------2----------");
                                newList = adapter.getList();
                                if (newList != null && newList.size() > 0) {
                                    Log.e("ql_312", "--------------3----------");
                                    for (int i = 0; i < newList.size(); i++) {
                                        CWRZTrainInfoEntity data = newList.get(i);
                                        if (data != null) {
                                            String ccdate = isStrNotEmpty(data.getCcdate()) ? data.getCcdate() : DateUtil.getToday();
                                            String tcdate = isStrNotEmpty(data.getTcdate()) ? data.getTcdate() : DateUtil.getToday();
                                            dateList.add(ccdate);
                                            dateList.add(tcdate);
                                        } else {
                                            // A null row still adds two entries, so row i always
                                            // maps to indices 2i and 2i+1 below.
                                            dateList.add(DateUtil.getToday());
                                            dateList.add(DateUtil.getToday());
                                        }
                                    }
                                    // Records the gap between each date and the one before it, as
                                    // measured by dbFunction.getDateCount, with 0 for the first
                                    // entry.
                                    for (int i = 0; i < dateList.size(); i++) {
                                        if (i == 0) {
                                            difList.add(0);
                                        } else {
                                            String date1 = dateList.get(i);
                                            String date2 = dateList.get(i - 1);
                                            int dif = dbFunction.getDateCount(date2, date1, "yyyy-MM-dd");
                                            difList.add(dif);
                                        }
                                    }
                                    // Rebuilds the chain from the log's departure date by adding
                                    // each recorded gap to the rebuilt previous entry. For
                                    // example, gaps [0,1,0,0] produce start, start+1 step,
                                    // start+1, start+1 in AddNumberDate units, so the spacing
                                    // between rows is kept but everything shifts to the log start.
                                    for (int i = 0; i < dateList.size(); i++) {
                                        if (i == 0) {
                                            dateList.set(0, ccdate);
                                        } else {
                                            String date = DateUtil.AddNumberDate(dateList.get(i - 1), "yyyy-MM-dd", difList.get(i));
                                            dateList.set(i, date);
                                        }
                                    }
                                    // Writes the rebuilt pairs back into each row. A null row here
                                    // would throw, and the catch below would abort the update.
                                    for (int i = 0; i < newList.size(); i++) {
                                        CWRZTrainInfoEntity dataa = newList.get(i);
                                        dataa.setCcdate(dateList.get(2 * i));
                                        dataa.setTcdate(dateList.get(2 * i + 1));
                                        newList.set(i, dataa);
                                    }
                                    // Pushes the changed rows to the adapter so the list redraws
                                    // with the new dates.
                                    adapter.setList(newList);
                                    Log.e("ql_312", "--------------4----------");
                                    Log.e("ql_312", "---" + newList.toString());
                                }
                            }
                        }
                    } catch (Exception ex) {
                        Log.e("ql_312", ex.getMessage());
                        ex.printStackTrace();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Requests the stored train rows of a log. On success it replaces the local train table with
     * them and redraws from that table.
     */
    public void getInfo(String reportid, String dcps_flag, String teamid, String groupid,
                        String funcflag) {
        try {
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                // Only web models "3", "6" and "7" get a SubmitReceiver with code 406; for all
                // others the request is built with a null receiver.
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(406, this);
                } else {
                    submitReciver = null;
                }
                CWRZDetailAsync async = new CWRZDetailAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String results) {
                        Log.e("cc12345--", results);
                        if (results != null) {
                            try {
                                if (results.length() > 0) {
                                    JSONObject obj = new JSONObject(results);
                                    // A reply without "result" is treated as "407", so only an
                                    // explicit "0000" is accepted; any other code is ignored
                                    // without a message.
                                    String flag = obj.optString("result", "407");
                                    if (flag != null) {
                                        if (flag.equals("0000")) {
                                            array = obj.optJSONArray("trainlist");
                                            // The rows go through the local database first, and
                                            // ListShow then reads them back from there rather than
                                            // from this array.
                                            dbFunction.saveCWRZTrainArray(array);
                                            ListShow();
                                        }
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void failure(ResultStatus resultStatus) {
                        try {
                            // Transport or server failures are shown to the user as "result:error"
                            // from the ResultStatus.
                            showDialog(resultStatus.getResult() + ":" + resultStatus.getError());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }, submitReciver, 406);
                async.setParam(reportid, dcps_flag, teamid, groupid, funcflag);
                async.execute("");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends validated rows plus the log context to the server. The parameters shadow the fields of
     * the same names, so the success callback uses the values passed in.
     */
    public void saveTrainlist(String reportid, String dcps_flag, String stime, String etime, String teamid, String teamname,
                              String groupid, String groupname, JSONArray array) {
        try {
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(406, this);
                } else {
                    submitReciver = null;
                }
                CWRZSaveTrainAsync async = new CWRZSaveTrainAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String results) {
                        Log.e("cc12345--", results);
                        if (results != null) {
                            try {
                                if (results.length() > 0) {
                                    JSONObject obj = new JSONObject(results);
                                    String flag = obj.optString("result", "407");
                                    if (flag != null) {
                                        if (flag.equals("0000")) {
                                            // In the creation flow the next step is the personnel
                                            // screen for the same log, and this screen closes so
                                            // the user cannot return to it.
                                            if (isAdd) {
                                                Intent intent = new Intent(CWRZTrainInfoActivity.this, CWRZPersonInfoActivity.class);
                                                intent.putExtra("name", "人员信息");
                                                intent.putExtra("funcflag", "cwrz002");
                                                intent.putExtra("isAdd", true);
                                                // The log id comes from the server reply, because a
                                                // new log has no id until this save succeeds.
                                                intent.putExtra("reportid", obj.optString("reportid"));
                                                intent.putExtra("dcflag", dcps_flag);
                                                intent.putExtra("teamid", teamid);
                                                intent.putExtra("groupid", groupid);
                                                intent.putExtra("ccdate", stime);
                                                intent.putExtra("tcdate", etime);
                                                intent.putExtra("teamname", teamname);
                                                intent.putExtra("groupname", groupname);
                                                // The personnel step always starts editable.
                                                intent.putExtra("suoding", "0");
                                                startActivity(intent);
                                                finish();
                                            } else {
                                                // For an existing log the screen closes after the
                                                // user acknowledges the success dialog.
                                                showDialogFinish("提交保存成功");
                                            }
                                        }
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void failure(ResultStatus resultStatus) {
                        try {
                            showDialog(resultStatus.getResult() + ":" + resultStatus.getError());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }, submitReciver, 406);
                async.setParam(reportid, dcps_flag, stime, etime, teamid, teamname, groupid, groupname,
                        array, code, name1);
                async.execute("");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Loads rows from the local train table and binds them to the list, creating the adapter on
     * first use and only replacing its data afterwards.
     */
    private void ListShow() {
        try {
            list = dbFunction.getCWRZTrainList();
            if (list == null || list.size() < 1) {
                list = new ArrayList<>();
                // An empty editable log starts with two blank rows dated today, so the user has
                // something to fill in.
                if ("0".equals(suoding)) {
                    list.add(new CWRZTrainInfoEntity("",
                            "",
                            "",
                            "", "",
                            DateUtil.getToday(),
                            DateUtil.getToday(),
                            DateUtil.TodayM(),
                            DateUtil.TodayM(),
                            "", "", "",
                            "", "",
                            DateUtil.getToday(),
                            DateUtil.TodayM(),
                            DateUtil.getToday(),
                            DateUtil.TodayM(), "", ""));
                    list.add(new CWRZTrainInfoEntity("",
                            "",
                            "",
                            "", "",
                            DateUtil.getToday(),
                            DateUtil.getToday(),
                            DateUtil.TodayM(),
                            DateUtil.TodayM(),
                            "", "", "",
                            "", "",
                            DateUtil.getToday(),
                            DateUtil.TodayM(),
                            DateUtil.getToday(),
                            DateUtil.TodayM(), "", ""));
                } else {
                    // A locked log with no rows cannot be edited, so the screen closes after this
                    // message. Execution still continues and binds the empty list.
                    showDialogFinish("当前获取列车信息内容为空");
                }
            }
            if (adapter == null) {
                // The lock state goes to the adapter, and trainNums comes from the base class.
                adapter = new CWRZTrainAdapter(list, this, this, suoding, trainNums);
                list_train_info.setAdapter(adapter);
            } else {
                adapter.setList(list);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 提交保存
     */
    public void saveData(View v) {
        try {
            // Repeated taps on the same button within the debounce window are ignored, so one tap
            // sends one request.
            if (!ButtonUtils.isFastDoubleClick(v.getId())) {
                flag = true;
                if (adapter != null) {
                    // Takes the adapter's current rows so that edits made in the list are
                    // included.
                    list = adapter.getList();
                }
                if (list != null && list.size() > 0) {
                    // A local array that shadows the field array; only this one is submitted.
                    JSONArray array = new JSONArray();
                    for (int i = 0; i < list.size(); i++) {
                        CWRZTrainInfoEntity p = list.get(i);
                        JSONObject job = new JSONObject();
                        // A row without a train number stops validation; its 1-based position is
                        // shown, for example "row 3", and nothing is sent.
                        if (isStrNotEmpty(p.getTrain())) {
                            job.put("train", p.getTrain());
                            job.put("sfzhan", p.getSfzhan());
                            job.put("zdzhan", p.getZdzhan());
                            job.put("cczhan", p.getCczhan());
                            job.put("tczhan", p.getTczhan());
                            // All four date and time fields must be filled, otherwise the row is
                            // rejected the same way and the loop stops at that row.
                            if (isStrNotEmpty(p.getCcdate()) && isStrNotEmpty(p.getTcdate())
                                    && isStrNotEmpty(p.getCctime()) && isStrNotEmpty(p.getTctime())) {
                                job.put("ccdate", p.getCcdate());
                                job.put("tcdate", p.getTcdate());
                                job.put("cctime", p.getCctime());
                                job.put("tctime", p.getTctime());
                            } else {
                                flag = false;
                                Toast.makeText(this, "第" + (i + 1) + "条数据的时间信息不完整，请填写", Toast.LENGTH_SHORT).show();
                                break;
                            }
                            job.put("bianzu", p.getBianzu());
                            job.put("YX_Times", p.getYX_Times());
                            job.put("YX_LiCheng", p.getYX_LiCheng());
                            // A missing LK_Status is sent as "0".
                            job.put("LK_Status", isStrNotEmpty(p.getLK_Status()) ? p.getLK_Status() : "0");
                            // The row's position in the list becomes its order, so moving rows
                            // changes the stored order.
                            job.put("orderid", "" + i);
                        } else {
                            flag = false;
                            Toast.makeText(this, "第" + (i + 1) + "条数据的车次为空，请填写", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        array.put(job);
                    }
                    if (flag) {
                        // Reaching here with an empty array would need an empty list, which the
                        // outer size check already excludes.
                        if (array.length() > 0) {
                            // The log-level dates ccdate and tcdate are sent as the overall start
                            // and end times.
                            saveTrainlist(reportid, dcps_flag, ccdate, tcdate, teamid, teamname, groupid, groupname,
                                    array);
                        } else {
                            Toast.makeText(this, "当前提交列车信息为空", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void next(View view, int index) {
        this.itemIndex = index;
        try {
            // Refreshes the shared list from the adapter before any insert or delete runs against
            // it.
            list = adapter.getList(); // 获取数据
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        String[] data = {
                "向上添加一条",
                "向下添加一条",
                "删除当前数据",
                "删除本页全部数据"};
        // The last argument is the label of the cancel button, "go back and keep editing".
        showHalfDialog(data, null, "返回继续编辑");
    }

    /**
     * 向上添加一条
     */
    @Override
    public void Dialog_btn_0(View view) {
        // Inserts a blank row at the selected position, which pushes the selected row down one
        // place.
        super.Dialog_btn_0(view);
        try {
            // New rows start with today's date and current time in every date and time field and
            // empty text elsewhere.
            list.add(itemIndex, new CWRZTrainInfoEntity("",
                    "",
                    "",
                    "", "",
                    DateUtil.getToday(),
                    DateUtil.getToday(),
                    DateUtil.TodayM(),
                    DateUtil.TodayM(), "",
                    "", "", "", "",
                    DateUtil.getToday(),
                    DateUtil.TodayM(),
                    DateUtil.getToday(),
                    DateUtil.TodayM(), "", ""));
            adapter.setList(list);
            half_dialog.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 向下添加一条
     */
    @Override
    public void Dialog_btn_1(View view) {
        super.Dialog_btn_1(view);
        try {
            // Inserts below the selected row, or appends when the selected row is the last one;
            // for example, with 3 rows and index 2, the new row becomes row 3 at the end.
            if (itemIndex + 1 < list.size()) {
                list.add(itemIndex + 1, new CWRZTrainInfoEntity("",
                        "",
                        "",
                        "", "",
                        DateUtil.getToday(),
                        DateUtil.getToday(),
                        DateUtil.TodayM(),
                        DateUtil.TodayM(), "",
                        "", "", "", "",
                        DateUtil.getToday(),
                        DateUtil.TodayM(),
                        DateUtil.getToday(),
                        DateUtil.TodayM(), "", ""));
            } else {
                list.add(new CWRZTrainInfoEntity("",
                        "",
                        "",
                        "", "",
                        DateUtil.getToday(),
                        DateUtil.getToday(),
                        DateUtil.TodayM(),
                        DateUtil.TodayM(), "",
                        "", "", "", "",
                        DateUtil.getToday(),
                        DateUtil.TodayM(),
                        DateUtil.getToday(),
                        DateUtil.TodayM(), "", ""));
            }
            adapter.setList(list);
            half_dialog.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 删除当前数据
     */
    @Override
    public void Dialog_btn_2(View view) {
        // Removes the selected row and, if that empties the list, reseeds two blank rows so the
        // page never shows zero rows.
        super.Dialog_btn_2(view);
        try {
            // Only the in-memory list changes here. The stored rows are replaced only by a later
            // successful save, or cleared by Dialog_btn_3.
            list.remove(itemIndex);
            Toast.makeText(this, "删除当前数据成功", Toast.LENGTH_SHORT).show();
            if (list.size() < 1) {
                list.add(new CWRZTrainInfoEntity("",
                        "",
                        "",
                        "", "",
                        DateUtil.getToday(),
                        DateUtil.getToday(),
                        DateUtil.TodayM(),
                        DateUtil.TodayM(), "",
                        "", "", "", "",
                        DateUtil.getToday(),
                        DateUtil.TodayM(),
                        DateUtil.getToday(),
                        DateUtil.TodayM(), "", ""));
                list.add(new CWRZTrainInfoEntity("",
                        "",
                        "",
                        "", "",
                        DateUtil.getToday(),
                        DateUtil.getToday(),
                        DateUtil.TodayM(),
                        DateUtil.TodayM(), "",
                        "", "", "", "",
                        DateUtil.getToday(),
                        DateUtil.TodayM(),
                        DateUtil.getToday(),
                        DateUtil.TodayM(), "", ""));
            }
            adapter.setList(list);
            half_dialog.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 删除本页全部数据
     */
    @Override
    public void Dialog_btn_3(View view) {
        // Clears both the local train table and the in-memory list, then leaves two blank rows so
        // editing can continue.
        super.Dialog_btn_3(view);
        try {
            // Clearing the table also means a later ListShow would find no rows.
            dbFunction.delCWRZTrainList();
            Toast.makeText(this, "删除本页全部数据成功", Toast.LENGTH_SHORT).show();
            list.clear();
            list.add(new CWRZTrainInfoEntity("",
                    "",
                    "",
                    "", "",
                    DateUtil.getToday(),
                    DateUtil.getToday(),
                    DateUtil.TodayM(),
                    DateUtil.TodayM(),
                    "", "", "",
                    "", "",
                    DateUtil.getToday(),
                    DateUtil.TodayM(),
                    DateUtil.getToday(),
                    DateUtil.TodayM(), "", ""));
            list.add(new CWRZTrainInfoEntity("",
                    "",
                    "",
                    "", "",
                    DateUtil.getToday(),
                    DateUtil.getToday(),
                    DateUtil.TodayM(),
                    DateUtil.TodayM(),
                    "", "", "",
                    "", "",
                    DateUtil.getToday(),
                    DateUtil.TodayM(),
                    DateUtil.getToday(),
                    DateUtil.TodayM(), "", ""));
            adapter.setList(list);
            half_dialog.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // Only the key-down event of the back key is intercepted; every other key falls
            // through to the base class.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (isAdd) {
                    showDialog("乘务日志尚未创建完成，请填写完整信息后点击下一步");
                } else {
                    if ("0".equals(suoding)) {
                        new AlertDialog.Builder(thisContext)
                                .setTitle("提示")
                                .setMessage("请检查当前界面操作是否已经提交，是否仍然退出")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                    } else {
                        finish();
                    }
                }
                // Returning true consumes the back key, so the activity closes only through
                // finish() in the branches above.
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Working buffer for the date update: two entries per row, departure then arrival.
     */
    private List<String> dateList = new ArrayList<>();
    /**
     * Gap between each entry of dateList and the entry before it, index-aligned with dateList.
     */
    private List<Integer> difList = new ArrayList<>();
    /**
     * Adapter rows being rewritten by the date update. It is set on each click and then handed
     * back to the adapter.
     */
    private List<CWRZTrainInfoEntity> newList = null;


}
