/*
 * Shows, edits and submits the list of train rows for one crew log, as the train step of a
 * multi-step crew-log flow. onCreate reads the log's identifiers and mode from the launching
 * Intent. In edit mode it downloads the rows, stores them through dbFunction and reads them back
 * into the list adapter. In add mode it shows the stored or blank rows straight away. Row edits
 * happen in the adapter, with a popup menu for inserting and deleting rows. saveData validates the
 * adapter's rows, builds a JSON array and posts it; success either moves on to the person-info
 * step in add mode or ends with a dialog. The lock flag suoding decides whether editing, saving
 * and leaving without a prompt are allowed.
 */
package com.talnolia.toa.trainoffice2.aa_emptypackage;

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

import com.talnolia.toa.trainoffice2.activity.BaseActivity;
import com.talnolia.toa.trainoffice2.activity.CWRZPersonInfoActivity;
import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.adapter.CWRZTrainInfoAdapter_3;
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

public class NewCWRZTrainInfoActivity extends BaseActivity implements CWRZItemListener {

    /**
     * Chooses between the two flows: true means a new log is being created, so saving leads to the
     * next step and leaving is blocked; false means an existing log is loaded from the server and
     * edited.
     */
    private boolean isAdd = false;//判断是要创建新的日志还是修改新得日志


    private String reportid = "";//乘务日志编号
    private String dcps_flag = "";//调车单位
    private String teamid = "";//班组ID
    private String groupid = "";//车队ID
    private String name = "";//功能名称
    private String funcflag = "";//功能代码
    private String ccdate = "";//出乘日期
    private String tcdate = "";//退乘日期
    private String teamname = "";
    private String groupname = "";
    /**
     * Holds the trainlist array from the last successful detail response; it is handed to
     * dbFunction and is not read back from here.
     */
    private JSONArray array = new JSONArray();
    /**
     * The working rows. ListShow fills it from dbFunction, and saveData and next() refresh it from
     * the adapter, so the row-menu handlers act on the adapter's current list.
     */
    private List<CWRZTrainInfoEntity> list = null;//用来列车信息
    /**
     * Reset to true at the start of each saveData call and cleared by the first invalid row, which
     * stops the submit.
     */
    private boolean flag = true;//用来判断当前数据是否完整
    private String code = "";//添加返乘相关信息
    private String name1 = "";
    private TextView txt_time;
    /**
     * Lock state from the Intent. Only "0" shows the save button, seeds blank rows and asks for
     * confirmation on exit. The date-update button is blocked only for "1".
     */
    private String suoding = "";
    private ListView list_train_info;
    private Button btn_save;

    private CWRZTrainInfoAdapter_3 adapter;

    /**
     * Scratch space for the date-update button: two entries per row (ccdate, then tcdate), rebuilt
     * on every click.
     */
    private List<String> dateList = new ArrayList<>();

    /**
     * Day counts between neighbouring entries of dateList; entry 0 is always 0.
     */
    private List<Integer> difList = new ArrayList<>();

    /**
     * The adapter's list as taken by the date-update button, rewritten in place and handed back to
     * the adapter.
     */
    private List<CWRZTrainInfoEntity> newList = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate because the title passed to it includes
        // reportid. A missing String extra comes back as null, so fields such as reportid and
        // suoding can be null rather than "".
        setContentView(R.layout.activity_new_c_w_r_z_train_info);
        try {
            Intent in = getIntent();
            reportid = in.getStringExtra("reportid");//乘务日志编号
            dcps_flag = in.getStringExtra("dcflag");//调车单位
            teamid = in.getStringExtra("teamid");//班组ID
            groupid = in.getStringExtra("groupid");//机组ID
            name = in.getStringExtra("name");//功能名称
            funcflag = in.getStringExtra("funcflag");//功能代码
            ccdate = in.getStringExtra("ccdate");//出乘日期
            tcdate = in.getStringExtra("tcdate");//退乘日期
            teamname = in.getStringExtra("teamname");//班组的名称
            groupname = in.getStringExtra("groupname");//机组的名称
            suoding = in.getStringExtra("suoding");//锁定状态
            isAdd = in.getBooleanExtra("isAdd", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState, "乘务日志编号—" + reportid);
        initView();//初始化控件
        initTrainStationsData();//初始化车站信息
        Log.e("train_info", reportid + ":" + dcps_flag + ":" + teamid + ":" + groupid + ":" + name + ":" + funcflag);
        // Edit mode fetches the rows from the server; ListShow then runs from the success
        // callback. Add mode builds the list at once from whatever dbFunction already holds, or
        // from blank rows.
        if (!isAdd) {//根据不同的flag来判断
            getInfo(reportid, dcps_flag, teamid, groupid, funcflag);//获取车次的信息
        } else {
            tv_Head.setText("列车信息");
            ListShow();
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        try {
            txt_time = (TextView) findViewById(R.id.txt_time);

            txt_time.setText(ccdate + "  至  " + tcdate);

            list_train_info = (ListView) findViewById(R.id.list_train_info);


            // In add mode the toolbar back button only warns and never closes the screen, so the
            // user has to finish the step with 下一步. When suoding is "0" the user must confirm
            // before leaving. Any other lock state, including null, closes the screen at once.
            btn_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isAdd) {
                        showDialog("乘务日志尚未创建完成，请填写完整信息后点击下一步");
                    } else {
                        if ("0".equals(suoding)) {
                            new AlertDialog.Builder(thisContext).setTitle("提示").setMessage("请检查当前界面操作是否已经提交，是否仍然退出")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                            finish();
                                        }
                                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            }).show();
                        } else {
                            finish();
                        }
                    }
                }
            });
            btn_save = (Button) findViewById(R.id.btn_save);

            // The save button is shown only when suoding is exactly "0"; a null or other value
            // hides it.
            if (!"0".equals(suoding)) {
                btn_save.setVisibility(View.GONE);
            }
            if (isAdd) {
                btn_save.setText("下一步");
            }


            btn_main_menu.setVisibility(View.GONE);
            // The spare toolbar button is reused as 更新日期 (update dates). It shifts every row's
            // dates so the first row starts on this log's ccdate, while keeping the gaps between
            // all dates.
            btn_main_zc.setText("更新\n日期");
            btn_main_zc.setVisibility(View.VISIBLE);

            btn_main_zc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        // Only the value "1" blocks the update, so a null or other lock state
                        // still allows it.
                        if (!"1".equals(suoding)) {
                            dateList.clear();
                            difList.clear();
                            if (adapter != null) {
                                newList = adapter.getList();
                                if (newList != null && newList.size() > 0) {
                                    CWRZTrainInfoEntity cwrzTrainInfoEntity = null;
                                    for (int i = 0; i < newList.size(); i++) {
                                        cwrzTrainInfoEntity = newList.get(i);
                                        if (cwrzTrainInfoEntity != null) {
                                            // Empty dates are taken as today, and a null row adds
                                            // two today entries, so dateList always holds exactly
                                            // two entries per row.
                                            dateList.add(isStrNotEmpty(cwrzTrainInfoEntity.getCcdate()) ? cwrzTrainInfoEntity.getCcdate() : DateUtil.getToday());
                                            dateList.add(isStrNotEmpty(cwrzTrainInfoEntity.getTcdate()) ? cwrzTrainInfoEntity.getTcdate() : DateUtil.getToday());
                                        } else {
                                            dateList.add(DateUtil.getToday());
                                            dateList.add(DateUtil.getToday());
                                        }
                                    }

                                    // Records each entry's day count from the previous entry.
                                    // Example: original dates D, D+1, D+1, D+3 for two rows give
                                    // difList [0, 1, 0, 2].
                                    for (int i = 0; i < dateList.size(); i++) {
                                        if (i == 0) {
                                            difList.add(0);
                                        } else {
                                            String date1 = dateList.get(i);
                                            String date2 = dateList.get(i - 1);
                                            int result = dbFunction.getDateCount(date2, date1, "yyyy-MM-dd");

                                            difList.add(result);
                                        }
                                    }

                                    // Rebuilds the chain from the log's ccdate X by adding each
                                    // stored count to the rebuilt previous entry. The example
                                    // becomes X, X+1, X+1, X+3, so every gap survives and only the
                                    // starting point moves.
                                    for (int i = 0; i < dateList.size(); i++) {
                                        if (i == 0) {
                                            dateList.set(0, ccdate);
                                        } else {
                                            String curday = dateList.get(i - 1);
                                            String newDay = DateUtil.AddNumberDate(curday, "yyyy-MM-dd", difList.get(i));
                                            dateList.set(i, newDay);
                                        }
                                    }

                                    // Row i takes entries 2i and 2i+1 back as its ccdate and
                                    // tcdate, the same pairing used when dateList was filled.
                                    for (int i = 0; i < newList.size(); i++) {
                                        cwrzTrainInfoEntity = newList.get(i);
                                        cwrzTrainInfoEntity.setCcdate(dateList.get(i * 2));
                                        cwrzTrainInfoEntity.setTcdate(dateList.get(i * 2 + 1));
                                        newList.set(i, cwrzTrainInfoEntity);
                                    }
                                    adapter.setList(newList);
                                }
                            }
                        }
                    } catch (Exception e) {
                        Log.e("ql_312", e.getMessage());
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取车次详细信息
     */
    public void getInfo(String reportid, String dcps_flag, String teamid, String
            groupid, String funcflag) {
        try {
            // The web-model setting decides whether a SubmitReceiver with code 406 is passed to
            // the task. For models 3, 6 and 7 one is created; for others null is passed. If the
            // setting is null, no request is made at all.
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(406, this);
                } else {
                    submitReciver = null;
                }
                CWRZDetailAsync cwrzDetailAsync = new CWRZDetailAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        Log.e("cc12345--", result);
                        if (result != null && result.length() > 0) {
                            try {
                                JSONObject json_object = new JSONObject(result);
                                // A response without a result key defaults to "407". It is then
                                // treated like any other non-"0000" code: nothing is stored and no
                                // message is shown.
                                String resultstatus = json_object.optString("result", "407");
                                if (resultstatus != null && resultstatus.equals("0000")) {
                                    array = json_object.optJSONArray("trainlist");
                                    // The rows are stored through dbFunction rather than bound
                                    // directly, because ListShow reads its rows from
                                    // dbFunction.getCWRZTrainList.
                                    dbFunction.saveCWRZTrainArray(array);
                                    ListShow();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }


                    @Override
                    public void failure(ResultStatus status) {
                        try {
                            // Transport or task failures are shown as "result:error" in a dialog.
                            // The screen stays open and empty until the user retries or leaves.
                            showDialog(status.getResult() + ":" + status.getError());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 406);
                cwrzDetailAsync.setParam(reportid, dcps_flag, teamid, groupid, funcflag);
                cwrzDetailAsync.execute("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新车次的详细信息
     *
     * @param reportid
     * @param dcps_flag
     * @param stime
     * @param etime
     * @param teamid
     * @param teamname
     * @param groupid
     * @param groupname
     * @param array
     */
    public void saveTrainlist(String reportid, String dcps_flag, String stime, String etime, String teamid,
                              String teamname, String groupid, String groupname, JSONArray array) {
        try {
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(406, this);
                } else {
                    submitReciver = null;
                }
                CWRZSaveTrainAsync cwrzSaveTrainAsync = new CWRZSaveTrainAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        Log.e("cc12345--", result);
                        if (result != null && result.length() > 0) {
                            try {
                                JSONObject json_object = new JSONObject(result);
                                String resultstatus = json_object.optString("result", "407");
                                if (resultstatus != null && resultstatus.equals("0000")) {
                                    // In add mode, success hands off to the person-info step. The
                                    // reportid is taken from the response rather than from this
                                    // screen, because a new log gets its number from the server.
                                    // The step is forced to unlocked with suoding "0". This screen
                                    // finishes, so Back does not return to it.
                                    if (isAdd) {
                                        Intent in = new Intent(NewCWRZTrainInfoActivity.this, CWRZPersonInfoActivity.class);
                                        in.putExtra("name", "人员信息");//功能名称
                                        in.putExtra("funcflag", "cwrz002");//功能标志
                                        in.putExtra("isAdd", true);
                                        in.putExtra("reportid", json_object.optString("reportid"));
                                        in.putExtra("dcflag", dcps_flag);//调车单位
                                        in.putExtra("teamid", teamid);
                                        in.putExtra("groupid", groupid);
                                        in.putExtra("ccdate", stime);//出乘时间
                                        in.putExtra("tcdate", etime);
                                        in.putExtra("teamname", teamname);//班组名称
                                        in.putExtra("groupname", groupname);//机组名称
                                        in.putExtra("suoding", "0");
                                        startActivity(in);
                                        finish();
                                    } else {
                                        // In edit mode a successful save ends with a confirmation
                                        // dialog instead of moving to another step.
                                        showDialogFinish("提交保存成功");
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }


                    @Override
                    public void failure(ResultStatus status) {
                        try {
                            showDialog(status.getResult() + ":" + status.getError());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 406);
                cwrzSaveTrainAsync.setParam(reportid, dcps_flag, stime, etime, teamid, teamname, groupid, groupname, array, code, name1);
                cwrzSaveTrainAsync.execute("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the rows from dbFunction into the adapter. The adapter is created only on the first
     * call; later calls reuse it and swap its list through setList.
     */
    private void ListShow() {
        try {
            list = dbFunction.getCWRZTrainList();
            // An empty or null store is handled by lock state. An unlocked log ("0") gets two
            // blank rows dated and timed now, so there is something to fill in. Any other state
            // shows a message that the train list is empty.
            if (list == null || list.size() < 1) {
                list = new ArrayList<>();
                if ("0".equals(suoding)) {
                    list.add(new CWRZTrainInfoEntity("", "", "", "", "", DateUtil.getToday(), DateUtil.getToday(), DateUtil.TodayM(), DateUtil.TodayM(), "", "", "", "", "", DateUtil.getToday(), DateUtil.TodayM(), DateUtil.getToday(), DateUtil.TodayM(), "", ""));
                    list.add(new CWRZTrainInfoEntity("", "", "", "", "", DateUtil.getToday(), DateUtil.getToday(), DateUtil.TodayM(), DateUtil.TodayM(), "", "", "", "", "", DateUtil.getToday(), DateUtil.TodayM(), DateUtil.getToday(), DateUtil.TodayM(), "", ""));
                } else {
                    showDialogFinish("当前获取列车信息内容为空");
                }
            }

            if (adapter == null) {
                adapter = new CWRZTrainInfoAdapter_3(dcps_flag, list, this, NewCWRZTrainInfoActivity.this, suoding, trainNums);
                list_train_info.setAdapter(adapter);
            } else {
                adapter.setList(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs from the save or next button. ButtonUtils.isFastDoubleClick on the view id drops
     * repeated taps, so a double tap cannot send the list twice.
     */
    public void saveData(View v) {
        try {
            if (!ButtonUtils.isFastDoubleClick(v.getId())) {
                flag = true;//设置为当前数据是可用的
                if (adapter != null) {
                    // The adapter's list is taken as the source, so edits made in the rows are
                    // included. Without an adapter the last loaded list is used.
                    list = adapter.getList();//获取新的list
                }
                if (list != null && list.size() > 0) {
                    CWRZTrainInfoEntity trainlist;//用来存储列车信息
                    JSONArray newarray = new JSONArray(); //用来存新的列车信息
                    JSONObject json_object;//用来存取数据
                    List<String> bianzu_ids = new ArrayList<>();//用来存编组的类型
                    JSONArray bianzu_array = new JSONArray();//用来存取编组的类型
                    for (int i = 0; i < list.size(); i++) {
                        trainlist = list.get(i);

                        json_object = new JSONObject();
                        // Validation stops at the first bad row, and the message shows its 1-based
                        // number. For example, index 2 gives 第3条, the third row. Nothing is sent
                        // while any row is incomplete.
                        if (isStrNotEmpty(trainlist.getTrain())) {
                            json_object.put("train", trainlist.getTrain());
                        } else {
                            flag = false;
                            Toast.makeText(NewCWRZTrainInfoActivity.this, "第" + (i + 1) + "条数据的车次为空，请填写", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        json_object.put("sfzhan", trainlist.getSfzhan());
                        json_object.put("zdzhan", trainlist.getZdzhan());
                        json_object.put("cczhan", trainlist.getCczhan());
                        json_object.put("tczhan", trainlist.getTczhan());

                        // Every one of the eight date and time fields must be non-empty. The
                        // station fields are sent as they are, even when empty.
                        if (!isStrNotEmpty(trainlist.getCcdate()) || !isStrNotEmpty(trainlist.getTcdate())
                                || !isStrNotEmpty(trainlist.getCctime()) || !isStrNotEmpty(trainlist.getTctime())
                                || !isStrNotEmpty(trainlist.getSF_date_real()) || !isStrNotEmpty(trainlist.getZD_date_real())
                                || !isStrNotEmpty(trainlist.getSF_time_real()) || !isStrNotEmpty(trainlist.getZD_time_real())
                                ) {
                            Toast.makeText(NewCWRZTrainInfoActivity.this, "第" + (i + 1) + "条数据的时间信息不完整，请填写", Toast.LENGTH_SHORT).show();
                            flag = false;
                            break;
                        }
                        json_object.put("SF_date_real", trainlist.getSF_date_real());
                        json_object.put("SF_time_real", trainlist.getSF_time_real());
                        json_object.put("ZD_date_real", trainlist.getZD_date_real());
                        json_object.put("ZD_time_real", trainlist.getZD_time_real());

                        json_object.put("BianZu_ID", trainlist.getBianZu_ID());


                        json_object.put("CheDi_Num", trainlist.getCheDi_Num());
                        json_object.put("ccdate", trainlist.getCcdate());
                        json_object.put("tcdate", trainlist.getTcdate());

                        json_object.put("cctime", trainlist.getCctime());
                        json_object.put("tctime", trainlist.getTctime());
                        json_object.put("bianzu", trainlist.getBianzu());
                        json_object.put("YX_Times", trainlist.getYX_Times());
                        json_object.put("YX_LiCheng", trainlist.getYX_LiCheng());
                        // An empty LK_Status is sent as "0". orderid is the row's zero-based index
                        // as a string, so the server gets the on-screen order.
                        json_object.put("LK_Status", isStrNotEmpty(trainlist.getLK_Status()) ? trainlist.getLK_Status() : "0");
                        json_object.put("orderid", "" + i);

                        newarray.put(json_object);

                        // Collects one entry per distinct BianZu_ID. Each entry records the train
                        // and ccdate of the first row that used that ID, and later rows with the
                        // same ID are skipped.
                        if (!bianzu_ids.contains(trainlist.getBianZu_ID())) {
                            bianzu_ids.add(trainlist.getBianZu_ID());
                            json_object = new JSONObject();
                            json_object.put("train", trainlist.getTrain());
                            json_object.put("date", trainlist.getCcdate());
                            json_object.put("BianZhuName", trainlist.getBianZu_ID());
                            bianzu_array.put(json_object);
                        }
                    }
                    if (flag) {
                        if (newarray.length() > 0) {

                            // The composition list is saved to preferences before the request is
                            // sent, so it is stored even if the save later fails. An empty list is
                            // stored as "".
                            if (bianzu_array.length() > 0) {
                                sharePrefBaseData.setCWRZBianzuTypes(bianzu_array.toString());
                            } else {
                                sharePrefBaseData.setCWRZBianzuTypes("");
                            }

                            saveTrainlist(reportid, dcps_flag, ccdate, tcdate, teamid, teamname, groupid, groupname, newarray);
                        } else {
                            Toast.makeText(NewCWRZTrainInfoActivity.this, "当前提交列车信息为空", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int itemIndex;

    /**
     * Row-menu callback from the adapter. It remembers the tapped position and refreshes list from
     * the adapter, because the Dialog_btn handlers below edit list by that index. It then opens
     * the menu with four labels: insert above, insert below, delete this row, delete all rows.
     */
    @Override
    public void next(View v, int position) {
        itemIndex = position;//用来存放当前点击的是那一个item
        try {
            list = adapter.getList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        showHalfDialog(new String[]{"向上添加一条", "向下添加一条", "删除当前数据", "删除本页全部数据"}, null, "返回继续编辑");
    }

    /**
     * 在上面添加
     *
     * @param v
     */
    @Override
    public void Dialog_btn_0(View v) {
        super.Dialog_btn_0(v);
        try {
            // Inserting at itemIndex places the blank row before the tapped row, which moves down
            // by one. Example: tapping row 2 of 3 puts the new row at index 2 and the tapped row
            // at index 3.
            list.add(itemIndex, new CWRZTrainInfoEntity("", "", "", "", "", DateUtil.getToday(), DateUtil.getToday(), DateUtil.TodayM(), DateUtil.TodayM(), "", "", "", "", "", DateUtil.getToday(), DateUtil.TodayM(), DateUtil.getToday(), DateUtil.TodayM(), "", ""));
            adapter.setList(list);
            half_dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 在下面添加
     *
     * @param v
     */
    @Override
    public void Dialog_btn_1(View v) {
        super.Dialog_btn_1(v);
        try {
            // When the tapped row is the last one, the blank row is appended; otherwise it goes
            // directly after the tapped row.
            if (itemIndex + 1 < list.size()) {
                list.add(itemIndex + 1, new CWRZTrainInfoEntity("", "", "", "", "", DateUtil.getToday(), DateUtil.getToday(), DateUtil.TodayM(), DateUtil.TodayM(), "", "", "", "", "", DateUtil.getToday(), DateUtil.TodayM(), DateUtil.getToday(), DateUtil.TodayM(), "", ""));
            } else {
                list.add(new CWRZTrainInfoEntity("", "", "", "", "", DateUtil.getToday(), DateUtil.getToday(), DateUtil.TodayM(), DateUtil.TodayM(), "", "", "", "", "", DateUtil.getToday(), DateUtil.TodayM(), DateUtil.getToday(), DateUtil.TodayM(), "", ""));

            }
            adapter.setList(list);
            half_dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 删除当前条数
     *
     * @param v
     */
    @Override
    public void Dialog_btn_2(View v) {
        super.Dialog_btn_2(v);
        try {
            // After removing the last remaining row, two blank rows are put back, so the adapter
            // never receives an empty list.
            list.remove(itemIndex);
            Toast.makeText(this, "删除当前数据成功", Toast.LENGTH_SHORT).show();

            if (list.size() < 1) {
                list.add(new CWRZTrainInfoEntity("", "", "", "", "", DateUtil.getToday(), DateUtil.getToday(), DateUtil.TodayM(), DateUtil.TodayM(), "", "", "", "", "", DateUtil.getToday(), DateUtil.TodayM(), DateUtil.getToday(), DateUtil.TodayM(), "", ""));
                list.add(new CWRZTrainInfoEntity("", "", "", "", "", DateUtil.getToday(), DateUtil.getToday(), DateUtil.TodayM(), DateUtil.TodayM(), "", "", "", "", "", DateUtil.getToday(), DateUtil.TodayM(), DateUtil.getToday(), DateUtil.TodayM(), "", ""));
            }

            adapter.setList(list);
            half_dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除当前页数据
     *
     * @param v
     */
    @Override
    public void Dialog_btn_3(View v) {
        super.Dialog_btn_3(v);
        try {
            // Besides resetting the screen to two blank rows, this also calls
            // dbFunction.delCWRZTrainList. A later ListShow then finds nothing stored and seeds
            // blank rows again, or shows the empty message when locked.
            dbFunction.delCWRZTrainList();
            Toast.makeText(this, "删除本页全部数据成功", Toast.LENGTH_SHORT).show();

            list.clear();
            list.add(new CWRZTrainInfoEntity("", "", "", "", "", DateUtil.getToday(), DateUtil.getToday(), DateUtil.TodayM(), DateUtil.TodayM(), "", "", "", "", "", DateUtil.getToday(), DateUtil.TodayM(), DateUtil.getToday(), DateUtil.TodayM(), "", ""));
            list.add(new CWRZTrainInfoEntity("", "", "", "", "", DateUtil.getToday(), DateUtil.getToday(), DateUtil.TodayM(), DateUtil.TodayM(), "", "", "", "", "", DateUtil.getToday(), DateUtil.TodayM(), DateUtil.getToday(), DateUtil.TodayM(), "", ""));

            adapter.setList(list);
            half_dialog.dismiss();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // Repeats the toolbar back-button rules for the hardware Back key. Returning true on
            // ACTION_DOWN consumes the key, so the default handling cannot close the screen around
            // the add-mode block or the confirmation dialog. Other keys and key-up events go to
            // the base class.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (isAdd) {
                    showDialog("乘务日志尚未创建完成，请填写完整信息后点击下一步");
                } else {
                    if ("0".equals(suoding)) {
                        new AlertDialog.Builder(thisContext).setTitle("提示").setMessage("请检查当前界面操作是否已经提交，是否仍然退出")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                        finish();
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }).show();
                    } else {
                        finish();
                    }
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onKeyDown(keyCode, event);
    }
}
