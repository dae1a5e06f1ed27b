/*
 * Screen for entering or editing a record of an inspection group riding a train: train, departure
 * date, start and end stations and times, group level and nature, and a list of inspectors.
 * onCreate reads code, name, msgid and tag from the intent, builds the views and fetches the level
 * list and the level-to-nature dictionary; with tag "1" it also fetches an existing record by
 * msgid and prefills the form. nextBtn validates the fields and packs the inspectors into array;
 * in edit mode it sends an update, otherwise the three half-dialog buttons set index and call
 * submitData. After a successful submit, handler1 reads index to finish, clear the inspectors for
 * another entry, or open TianChengWenTiFanKuiActivity with the returned msgid.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.adapter.AddLeaderTianchengAdapter;
import com.talnolia.toa.trainoffice2.async.GetCheckGroupInfoAsync;
import com.talnolia.toa.trainoffice2.async.GetLeaderTianChengDataAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.SubmitLeaderTianchengAsync;
import com.talnolia.toa.trainoffice2.async.UpdateLeaderTianchengAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.LeaderTianchengEntity;
import com.talnolia.toa.trainoffice2.entity.LeaderTianchengNatureEntity;
import com.talnolia.toa.trainoffice2.listener.ListDelListener;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.DateTimePickDialogUtil;
import com.talnolia.toa.trainoffice2.utils.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the date, time, level and nature fields, and as the
 * ListDelListener the adapter calls when an inspector row is deleted.
 */
public class AddLeaderTianchengActivity extends BaseActivity implements View.OnClickListener, ListDelListener {
    private EditText txt_train;
    private TextView txt_fc_date;
    private EditText txt_start_station;
    private EditText txt_end_station;
    private TextView txt_start_time;
    private TextView txt_end_time;
    private TextView txt_level;
    private TextView txt_nature;
    private ListView list_leader;
    /**
     * Backing list for the inspector rows. The add dialog, the prefill parser, deletePosition and
     * handler1 change it, and each change is followed by adapter.setList and a height re-measure.
     */
    private List<LeaderTianchengEntity> leaderList = new ArrayList<>();
    private AddLeaderTianchengAdapter adapter = null;
    /**
     * Inspector rows as JSON objects with keys name, zhiwei, company and bumem. nextBtn rebuilds
     * it from scratch on every press, so repeated presses or deleted rows never leave stale
     * entries in what submitData or updateData sends.
     */
    private JSONArray array = new JSONArray();
    private String train = "";
    private String fc_date = "";
    private String start_station = "";
    private String end_station = "";
    private String start_time = "";
    private String end_time = "";
    private String level = "";
    private String level_id = "";
    private String nature = "";
    private String nature_id = "";
    /**
     * Chosen submit outcome (0, 1 or 2), set by the Dialog_btn_ handlers before submitData runs.
     * handler1 reads it only after the server answers, so it must be set before the request
     * starts.
     */
    private int index = 0;
    /**
     * Read by chooseStation: 1 writes the picked station to the start field, 2 to the end field,
     * and any other value writes nothing.
     */
    private int type = 0;
    /**
     * Starting value for both time pickers. This class only ever assigns it from dateTime, so both
     * pickers open at the moment initView ran.
     */
    private String time = "";
    /**
     * Current time formatted as "yyyy-MM-dd HH:mm" (16 characters) when the views are built.
     */
    private String dateTime = "";
    /**
     * Intent extras: code and jobname are sent with a new submit, and msgid identifies the record
     * to load or update. After a successful submit, msgid holds the id returned by the server. tag
     * "1" switches the screen into edit mode.
     */
    private String code = "";
    private String jobname = "";
    private String msgid = "";
    private String tag = "";
    /**
     * Parallel arrays: index i of a name array and index i of its ID array describe the same
     * dictionary entry, so a dialog position picks both the label and the code.
     */
    private String[] levelesArr;
    private String[] levelIDArr;
    private String[] natrueArr;
    private String[] natrueIDArr;

    /**
     * Installs the base class's mHandler so that a date delivered with what 292 is written into
     * the departure date field. 292 is the code onClick passes to changeDate for that field.
     */
    private void initHandler() {
        try {
            mHandler = new Handler() {
                public void handleMessage(Message msg) {
                    // Any other message code is ignored.
                    if (msg.what == 292) {
                        String dateStr = msg.obj.toString();
                        txt_fc_date.setText(dateStr);
                    }
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The steps run in order: views first, because the handler, the dictionary callback and the
     * prefill callback all write into views found in initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_leader_tiancheng);
        super.onCreate(savedInstanceState, "上级检查上报");
        Intent intent = this.getIntent();
        code = intent.getStringExtra("code");
        jobname = intent.getStringExtra("name");
        msgid = intent.getStringExtra("msgid");
        tag = intent.getStringExtra("tag");
        initView();
        initHandler();
        // The dictionary request always runs. In edit mode the record request runs right after it,
        // so the two callbacks may arrive in either order.
        getCheckGroupInfo();
        if ("1".equals(tag)) {
            getAsyncData(msgid);
        }
    }

    /**
     * Finds the form views, wires the tappable fields to onClick, and adds a footer button to the
     * inspector list that opens an entry dialog. The adapter is given both the shared leaderList
     * and this activity as its delete listener.
     */
    private void initView() {
        try {
            Calendar c = Calendar.getInstance();
            // Sixteen characters long. nextBtn pads shorter times to the 19-character form with
            // seconds by checking for a length below 17.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            dateTime = df.format(c.getTime());
            btn_main_menu.setVisibility(View.GONE);
            txt_train = (EditText) findViewById(R.id.txt_train);
            txt_fc_date = (TextView) findViewById(R.id.txt_fc_date);
            txt_start_station = (EditText) findViewById(R.id.txt_start_station);
            txt_end_station = (EditText) findViewById(R.id.txt_end_station);
            txt_start_time = (TextView) findViewById(R.id.txt_start_time);
            txt_end_time = (TextView) findViewById(R.id.txt_end_time);
            txt_level = (TextView) findViewById(R.id.txt_level);
            txt_nature = (TextView) findViewById(R.id.txt_nature);
            txt_fc_date.setOnClickListener(this);
            txt_start_time.setOnClickListener(this);
            txt_end_time.setOnClickListener(this);
            txt_level.setOnClickListener(this);
            txt_nature.setOnClickListener(this);
            list_leader = (ListView) findViewById(R.id.list_leader);
            View footView = LayoutInflater.from(this).inflate(R.layout.jiaojie_luru_footer, null);
            Button btn = (Button) footView.findViewById(R.id.jiaojie_footer_btn);
            btn.setText("添加检查人");
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Each tap inflates a new dialog view, so the four fields always start
                        // empty.
                        View view = LayoutInflater.from(AddLeaderTianchengActivity.this).inflate(R.layout.dialog_leader_tiancheng, null);
                        AlertDialog.Builder builder = new AlertDialog.Builder(AddLeaderTianchengActivity.this).setView(view);
                        final EditText dialog_name = (EditText) view.findViewById(R.id.dialog_name);
                        final EditText dialog_nature = (EditText) view.findViewById(R.id.dialog_nature);
                        final EditText dialog_company = (EditText) view.findViewById(R.id.dialog_company);
                        final EditText dialog_bumen = (EditText) view.findViewById(R.id.dialog_bumen);
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String dialog_name_str = dialog_name.getText().toString();
                                String dialog_nature_str = dialog_nature.getText().toString();
                                String dialog_company_str = dialog_company.getText().toString();
                                String dialog_bumen_str = dialog_bumen.getText().toString();
                                // Only the name is required; nature, company and department may be
                                // empty strings. With an empty name, no row is added and a toast
                                // asks for the name.
                                if (isStrNotEmpty(dialog_name_str)) {
                                    LeaderTianchengEntity entity = new LeaderTianchengEntity();
                                    entity.setName(dialog_name_str);
                                    entity.setNature(dialog_nature_str);
                                    entity.setCompany(dialog_company_str);
                                    // Stored through setBumem, the same property that nextBtn
                                    // sends under the key bumem.
                                    entity.setBumem(dialog_bumen_str);
                                    leaderList.add(entity);
                                    adapter.setList(leaderList);
                                    Utility.setListViewHeightBasedOnChildren(list_leader);
                                    CommonUtil.canCloseDialog(dialog, true);
                                } else {
                                    // Passes false to CommonUtil.canCloseDialog, so that a missing
                                    // name leads to the toast below rather than a new row.
                                    CommonUtil.canCloseDialog(dialog, false);
                                    Toast.makeText(AddLeaderTianchengActivity.this, "请填写检查人姓名", Toast.LENGTH_SHORT).show();
                                }

                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Sets the flag back to true, because an earlier rejected confirm
                                // on this same dialog may have set it to false, and then
                                // dismisses.
                                CommonUtil.canCloseDialog(dialog, true);
                                dialog.dismiss();
                            }
                        });
                        builder.create();
                        builder.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The footer has to be added before setAdapter, which ListView requires for header and
            // footer views on older platform versions.
            list_leader.addFooterView(footView);
            adapter = new AddLeaderTianchengAdapter(leaderList, this, this);
            list_leader.setAdapter(adapter);
            // Sizes the list to its rows right away; the same call follows every later change to
            // leaderList.
            Utility.setListViewHeightBasedOnChildren(list_leader);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads every field and stops at the first empty one with a matching toast. The order is
     * train, date, start station, end station, start time, end time, level, nature, then at least
     * one inspector. Only when every check passes does it build array and either update (tag "1")
     * or offer the three submit choices.
     */
    public void nextBtn(View v) {
        try {
            train = txt_train.getText().toString();
            fc_date = txt_fc_date.getText().toString();
            start_station = txt_start_station.getText().toString();
            end_station = txt_end_station.getText().toString();
            start_time = txt_start_time.getText().toString();
            end_time = txt_end_time.getText().toString();
            level = txt_level.getText().toString();
            nature = txt_nature.getText().toString();
            if (isStrNotEmpty(train)) {
                if (isStrNotEmpty(fc_date)) {
                    if (isStrNotEmpty(start_station)) {
                        if (isStrNotEmpty(end_station)) {
                            if (isStrNotEmpty(start_time)) {
                                // Picker values such as "2024-05-01 08:30" are 16 characters long
                                // and get ":00" appended, giving 19. A 19-character value, such as
                                // one loaded from the server, is left unchanged. The field text is
                                // read again on every press, so the padding is never added twice.
                                if (start_time.length() < 17) {
                                    start_time = start_time + ":00";
                                }
                                if (isStrNotEmpty(end_time)) {
                                    if (end_time.length() < 17) {
                                        end_time = end_time + ":00";
                                    }
                                    // The checks use the label text of level and nature, but
                                    // submitData and updateData send level_id and nature_id. Those
                                    // IDs are set only by the selection dialogs or by the loaded
                                    // record.
                                    if (isStrNotEmpty(level)) {
                                        if (isStrNotEmpty(nature)) {
                                            if (adapter != null) {
                                                List<LeaderTianchengEntity> templist = null;
                                                    // Reads the adapter's list rather than leaderList,
                                                    // so the rows sent are the rows the adapter shows.
                                                    templist = adapter.getList();
                                                    if (templist != null && templist.size() > 0) {
                                                        array = new JSONArray();
                                                        for (int i = 0; i < templist.size(); i++) {
                                                            JSONObject object = new JSONObject();
                                                            LeaderTianchengEntity entity = templist.get(i);
                                                            object.put("name", entity.getName());
                                                            // The entity's nature property is sent under the key
                                                            // zhiwei.
                                                            object.put("zhiwei", entity.getNature());
                                                            object.put("company", entity.getCompany());
                                                            object.put("bumem", entity.getBumem());
                                                            array.put(object);
                                                        }
                                                        // Edit mode goes straight to updateData with no
                                                        // choice dialog. A new record shows three choices,
                                                        // which arrive in Dialog_btn_0, Dialog_btn_1 and
                                                        // Dialog_btn_2 in the order listed.
                                                        if ("1".equals(tag)) {
                                                            updateData();
                                                        } else {
                                                            showHalfDialog(new String[]{"提交并退出", "提交并继续添加新添乘信息", "提交并添加检查问题"}, null, "取消");
                                                        }
                                                    } else {
                                                        Toast.makeText(this, "检查人信息不能为空", Toast.LENGTH_SHORT).show();
                                                    }
                                            }
                                        } else {
                                            Toast.makeText(this, "请选择检查组性质", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(this, "请选择检查组级别", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(this, "请选择结束时间", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(this, "请选择开始时间", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(this, "请选择结束站", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "请选择开始站", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "请选择发车日期", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "请选择添乘车次", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads an existing record by msgid and fills the form fields and the level and nature labels
     * and IDs. It then parses the inspectors from tcLeaders into leaderList. Nothing is requested
     * when the web model is null, and a reply whose result is not "0000" changes nothing.
     */
    private void getAsyncData(String msgid) {
        try {
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                // Web models "3", "6" and "7" get a SubmitReceiver built with 406; every other
                // model passes null. The same choice is repeated before each request in this
                // class.
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(406, this);
                } else {
                    submitReciver = null;
                }
                GetLeaderTianChengDataAsync async = new GetLeaderTianChengDataAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        try {
                            Log.e("cc1234", result);
                            if (result != null && result.length() > 0) {
                                JSONObject object = new JSONObject(result);
                                // A missing result field defaults to "407", so only an explicit
                                // "0000" counts as success.
                                String res = object.optString("result", "407");
                                if (res != null && res.equals("0000")) {
                                    train = object.optString("Train");
                                    fc_date = object.optString("TangSFTime");
                                    start_station = object.optString("StartStation");
                                    end_station = object.optString("ToStation");
                                    start_time = object.optString("StartTime");
                                    end_time = object.optString("ToTime");
                                    level = object.optString("LevelName");
                                    level_id = object.optString("LevelCode");
                                    nature = object.optString("PropertyName");
                                    nature_id = object.optString("PropertyCode");
                                    txt_train.setText(train);
                                    txt_fc_date.setText(fc_date);
                                    txt_start_station.setText(start_station);
                                    txt_end_station.setText(end_station);
                                    txt_start_time.setText(start_time);
                                    txt_end_time.setText(end_time);
                                    txt_level.setText(level);
                                    txt_nature.setText(nature);
                                    // leaders are "@"-separated, fields within each are "-"-separated
                                    String leaders = object.optString("tcLeaders");
                                    if (isStrNotEmpty(leaders)) {
                                        String[] tempArr = leaders.split("@");
                                        if (tempArr != null && tempArr.length > 0) {
                                            for (int i = 0; i < tempArr.length; i++) {
                                                String temp2 = tempArr[i];
                                                if (isStrNotEmpty(temp2)) {
                                                    // Fields inside one inspector are in the order name,
                                                    // nature, department, company, which differs from
                                                    // the order of the add dialog.
                                                    String[] temp3 = temp2.split("-");
                                                    if (temp3 != null && temp3.length > 0) {
                                                        LeaderTianchengEntity entity = new LeaderTianchengEntity();
                                                        // With fewer than four parts, the first missing
                                                        // index throws and is caught here. The entity keeps
                                                        // the fields set before that point, so "A-B" gives a
                                                        // row with name A and nature B and no department or
                                                        // company.
                                                        try {
                                                            entity.setName(temp3[0]);
                                                            entity.setNature(temp3[1]);
                                                            entity.setBumem(temp3[2]);
                                                            entity.setCompany(temp3[3]);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        // The row is added even when the split came up
                                                        // short, and the list is re-sized after each row.
                                                        leaderList.add(entity);
                                                        adapter.setList(leaderList);
                                                        Utility.setListViewHeightBasedOnChildren(list_leader);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus resultStatus) {
                        try {
                            // The failure text is the result code and the error joined by a colon.
                            String msg = resultStatus.getResult() + ":" + resultStatus.getError();
                            CommonUtil.showDialog(AddLeaderTianchengActivity.this, msg, false, "关闭", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // Closing leaves the screen, because without the
                                            // record there is nothing to edit.
                                            finish();
                                        }
                                    }, "重试", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Retry sends the same request again with the same
                                            // msgid; the dialog is dismissed after the new request
                                            // starts.
                                            getAsyncData(msgid);
                                            dialog.dismiss();
                                        }
                                    }
                                    , "提示");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 406);
                async.setParam(msgid);
                async.execute("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the group dictionaries. levelDic fills levelesArr and levelIDArr for the level
     * picker. propertyDic is handed to dbFunction, which the nature picker later queries by level
     * code.
     */
    private void getCheckGroupInfo() {
        try {
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(406, this);
                } else {
                    submitReciver = null;
                }
                GetCheckGroupInfoAsync async = new GetCheckGroupInfoAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        try {
                            Log.e("cc1234", result);
                            if (result != null && result.length() > 0) {
                                JSONObject object = new JSONObject(result);
                                String res = object.optString("result", "407");
                                if (res != null && res.equals("0000")) {
                                    JSONArray levelDic = object.optJSONArray("levelDic");
                                    JSONArray propertyDic = object.optJSONArray("propertyDic");
                                    // Both dictionaries must be non-empty. Otherwise
                                    // showDialogFinish is called, because without them a level or
                                    // nature could never be chosen and nextBtn could never pass.
                                    if (levelDic != null && levelDic.length() > 0 && propertyDic != null && propertyDic.length() > 0) {
                                        levelesArr = new String[levelDic.length()];
                                        levelIDArr = new String[levelDic.length()];
                                        for (int i = 0; i < levelDic.length(); i++) {
                                            JSONObject temp2 = levelDic.optJSONObject(i);
                                            // A null entry leaves null at that position in both
                                            // arrays.
                                            if (temp2 != null) {
                                                levelesArr[i] = temp2.optString("levelName");
                                                levelIDArr[i] = temp2.optString("levelCode");
                                            }
                                        }
                                        // The nature list is not kept in memory; onClick reads it
                                        // back from dbFunction by level_id.
                                        dbFunction.SaveLeaderTianchengNature(propertyDic);
                                    } else {
                                        showDialogFinish("检查组信息为空");
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus resultStatus) {
                        try {
                            String msg = resultStatus.getResult() + ":" + resultStatus.getError();
                            CommonUtil.showDialog(AddLeaderTianchengActivity.this, msg, false, "关闭", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            finish();
                                        }
                                    }, "重试", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            getCheckGroupInfo();
                                            dialog.dismiss();
                                        }
                                    }
                                    , "提示");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 406);
                async.setParam();
                async.execute("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a new record with code, jobname, the validated fields, both IDs and array. On success
     * it stores the returned msgid and hands control to handler1, which acts on index.
     */
    private void submitData() {
        try {
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(406, this);
                } else {
                    submitReciver = null;
                }
                SubmitLeaderTianchengAsync async = new SubmitLeaderTianchengAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        try {
                            Log.e("cc1234", result);
                            if (result != null && result.length() > 0) {
                                JSONObject object = new JSONObject(result);
                                String res = object.optString("result", "407");
                                if (res != null && res.equals("0000")) {
                                    Toast.makeText(AddLeaderTianchengActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                                    // Must be stored before handler1 runs, because the feedback
                                    // branch passes msgid on as tcMsgID.
                                    msgid = object.optString("msgid");
                                    handler1.sendEmptyMessage(0);
                                } else {
                                    // A non-"0000" result is shown in the toast, and the form
                                    // stays as it is.
                                    Toast.makeText(AddLeaderTianchengActivity.this, "提交失败:" + res, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(AddLeaderTianchengActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(AddLeaderTianchengActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void failure(ResultStatus resultStatus) {
                        try {
                            String msg = resultStatus.getResult() + ":" + resultStatus.getError();
                            CommonUtil.showDialog(AddLeaderTianchengActivity.this, msg, false, "关闭", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Unlike the load failures, closing here keeps the
                                            // screen open so the entered data is not lost.
                                            dialog.dismiss();
                                        }
                                    }, "重试", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            submitData();
                                            dialog.dismiss();
                                        }
                                    }
                                    , "提示");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 406);
                // Uses the field values that nextBtn stored, including the padded start_time and
                // end_time.
                async.setParam(code, jobname, train, fc_date, start_station, end_station, start_time, end_time, level_id, level, nature_id, nature, array);
                async.execute("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // index: 0 = finish, 1 = clear list and continue, 2 = go to problem feedback
    Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // Case 0 finishes the screen. Case 1 empties only the inspector list, so train,
                // stations, times, level and nature carry over to the next entry. Case 2 finishes
                // after opening TianChengWenTiFanKuiActivity.
                switch (index) {
                    case 0:
                        finish();
                        break;
                    case 1:
                        leaderList.clear();
                        adapter.setList(leaderList);
                        Utility.setListViewHeightBasedOnChildren(list_leader);
                        break;
                    case 2:
                        // Passes the job code and name from this screen, the base data's
                        // start-work state as MainMsgID, and the id just returned by submit as
                        // tcMsgID.
                        Intent intent = new Intent(AddLeaderTianchengActivity.this, TianChengWenTiFanKuiActivity.class);
                        intent.putExtra("JobStreamCode", code);
                        intent.putExtra("JobStreamName", jobname);
                        intent.putExtra("MainMsgID", sharePrefBaseData.getStartWorkState());
                        intent.putExtra("tcMsgID", msgid);
                        startActivity(intent);
                        finish();
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Sends the edited record under msgid. The parameters are those of submitData without code and
     * jobname, led by msgid. On success it calls showDialogFinish, and a non-"0000" result shows
     * nothing.
     */
    private void updateData() {
        try {
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(406, this);
                } else {
                    submitReciver = null;
                }
                UpdateLeaderTianchengAsync async = new UpdateLeaderTianchengAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        try {
                            Log.e("cc1234", result);
                            if (result != null && result.length() > 0) {
                                JSONObject object = new JSONObject(result);
                                String res = object.optString("result", "407");
                                if (res != null && res.equals("0000")) {
                                    showDialogFinish("提交成功");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus resultStatus) {
                        try {
                            String msg = resultStatus.getResult() + ":" + resultStatus.getError();
                            CommonUtil.showDialog(AddLeaderTianchengActivity.this, msg, false, "关闭", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // Closing here also leaves the screen, unlike the
                                            // close button of the submit failure dialog.
                                            finish();
                                        }
                                    }, "重试", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            updateData();
                                            dialog.dismiss();
                                        }
                                    }
                                    , "提示");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 406);
                async.setParam(msgid, train, fc_date, start_station, end_station, start_time, end_time, level_id, level, nature_id, nature, array);
                async.execute("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The three button handlers differ only in the index they set. index must be set before
     * submitData, because handler1 reads it when the reply arrives.
     */
    @Override
    public void Dialog_btn_0(View view) {
        super.Dialog_btn_0(view);
        try {
            index = 0;
            submitData();
            half_dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void Dialog_btn_1(View view) {
        super.Dialog_btn_1(view);
        try {
            index = 1;
            submitData();
            half_dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void Dialog_btn_2(View view) {
        super.Dialog_btn_2(view);
        try {
            index = 2;
            submitData();
            half_dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        try {
            int viewID = v.getId();
            if (viewID == R.id.txt_fc_date) {
                // Sends 292, the one message code mHandler handles, so the picked date lands in
                // txt_fc_date.
                changeDate(292, 3);
            } else if (viewID == R.id.txt_start_time) {
                try {
                    // Falls back to the time captured in initView when no start value is set.
                    if (!isStrNotEmpty(time)) {
                        time = dateTime;
                    }
                    DateTimePickDialogUtil dateTimePickDialogUtil = new DateTimePickDialogUtil(AddLeaderTianchengActivity.this, time);
                    // The picker writes its result straight into the given TextView, and nextBtn
                    // reads it back from there.
                    dateTimePickDialogUtil.dateTimePicKDialog(txt_start_time);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (viewID == R.id.txt_end_time) {
                try {
                    if (!isStrNotEmpty(time)) {
                        time = dateTime;
                    }
                    DateTimePickDialogUtil dateTimePickDialogUtil = new DateTimePickDialogUtil(AddLeaderTianchengActivity.this, time);
                    dateTimePickDialogUtil.dateTimePicKDialog(txt_end_time);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if (viewID == R.id.txt_level) {
                // Does nothing until the dictionary request has filled levelesArr.
                if (levelesArr != null && levelesArr.length > 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("请选择检查组级别");
                    builder.setItems(levelesArr, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                txt_level.setText(levelesArr[which]);
                                level = levelesArr[which];
                                level_id = levelIDArr[which];
                                // A new level clears the nature label and ID, because the
                                // available natures depend on level_id, and a nature from the old
                                // level would be sent otherwise.
                                txt_nature.setText("");
                                nature = "";
                                nature_id = "";
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            dialog.dismiss();
                        }
                    });
                    builder.create();
                    builder.show();
                }
            } else if (viewID == R.id.txt_nature) {
                // The nature picker needs a level first. Its choices come from the stored property
                // dictionary filtered by level_id, so two levels can offer different lists.
                if (isStrNotEmpty(level_id)) {
                    List<LeaderTianchengNatureEntity> list = dbFunction.getLeaderTianchengNatureByCode(level_id);
                    if (list != null && list.size() > 0) {
                        // Both arrays are rebuilt on each tap so that positions match the current
                        // level's list. A null entity leaves null at that position.
                        natrueArr = new String[list.size()];
                        natrueIDArr = new String[list.size()];
                        for (int i = 0; i < list.size(); i++) {
                            LeaderTianchengNatureEntity entity = list.get(i);
                            if (entity != null) {
                                natrueArr[i] = entity.getName();
                                natrueIDArr[i] = entity.getCode();
                            }
                        }
                        if (natrueArr != null && natrueArr.length > 0) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setTitle("请选择检查组性质");
                            builder.setItems(natrueArr, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        txt_nature.setText(natrueArr[which]);
                                        nature = natrueArr[which];
                                        nature_id = natrueIDArr[which];
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    dialog.dismiss();
                                }
                            });
                            builder.create();
                            builder.show();
                        }
                    } else {
                        Toast.makeText(this, "当前检查组级别对应的检查组性质数据为空", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "请先选择检查组级别", Toast.LENGTH_SHORT).show();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the base class's stations and writes the pick into the field that type selects.
     */
    private void chooseStation() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("请选择车站");
            builder.setItems(stations, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // type 1 fills the start station and type 2 the end station; other values only
                    // dismiss.
                    switch (type) {
                        case 1:
                            txt_start_station.setText(stations[which]);
                            break;
                        case 2:
                            txt_end_station.setText(stations[which]);
                            break;
                        default:
                            break;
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
     * Called from the adapter with the row position.
     */
    @Override
    public void deletePosition(View v, int pos) {
        try {
            // An out-of-range pos throws and is caught, leaving the list unchanged. On success the
            // adapter and the list height are refreshed like after an add.
            leaderList.remove(pos);
            adapter.setList(leaderList);
            Utility.setListViewHeightBasedOnChildren(list_leader);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
