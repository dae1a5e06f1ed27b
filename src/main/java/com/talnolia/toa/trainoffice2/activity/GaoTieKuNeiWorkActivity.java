/*
 * Keeps one day's list of in-depot work records for high-speed trains. It loads that list from the
 * server, lets the user add rows through a dialog and remove them through the adapter, then
 * submits the whole list for a chosen date. The list field is the shared state: the adapter
 * receives it, getDataAsync refills it, the add dialog appends to it, deletePosition shrinks it
 * and checkData serializes it. onCreate loads today's rows. After that, selectBtn reloads for the
 * date in txt_date, submitBtn confirms and sends through checkData and submitAsync, and selectDate
 * only changes that date text.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.adapter.GaoTieKuNeiAdapter;
import com.talnolia.toa.trainoffice2.async.GetGaoTieWorkInfoByIdAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.SubmitGaoTieKuNeiAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.KuNeiGaoTieEntity;
import com.talnolia.toa.trainoffice2.listener.ListDelListener;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements ListDelListener so that row deletes can come back into this activity through
 * deletePosition.
 */
public class GaoTieKuNeiWorkActivity extends BaseActivity implements ListDelListener {

    /**
     * Backing rows for the adapter; the same object is handed to every adapter.setList call here,
     * until checkData replaces the reference with whatever adapter.getList returns.
     */
    private List<KuNeiGaoTieEntity> list = new ArrayList<KuNeiGaoTieEntity>();
    private TextView txt_team, txt_date;
    private GaoTieKuNeiAdapter adapter;
    private ListView list_work;
    private String workTime = "";//作业时间
    /**
     * Code for the 起圈 choice in the add dialog: "0" for 否 and "1" for 是. It is stored in an entity
     * only if the user actually picked a value.
     */
    private String qiquan = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before the base class's two-argument onCreate, which receives
        // the screen title.
        setContentView(R.layout.activity_gao_tie_kunei);
        super.onCreate(savedInstanceState, "高铁动车库内作业");
        initView();
    }

    private void initView() {
        try {
            // btn_main_menu and sharePrefBaseData are not declared here, so they come from
            // BaseActivity. The whole setup sits in one try, so an exception at any step skips
            // every later step, including the first data load.
            btn_main_menu.setVisibility(View.GONE);
            txt_team = (TextView) findViewById(R.id.txt_team);
            txt_team.setText(sharePrefBaseData.getCurrentEmployeeTeam());
            txt_date = (TextView) findViewById(R.id.txt_date);
            // The label starts at today's date, and the same workTime value is used for the first
            // query.
            workTime = DateUtil.getToday();
            txt_date.setText(workTime);
            list_work = (ListView) findViewById(R.id.list_work);
            // This activity is passed as both the first and the last argument; as a
            // ListDelListener it can receive row deletes.
            adapter = new GaoTieKuNeiAdapter(this, list, this);
            list_work.setAdapter(adapter);

            //添加footerview添加作业信息
            LayoutInflater mInflater = LayoutInflater.from(this);
            // The footer holds the add button. It is inflated with a null parent and attached with
            // addFooterView only after its click listener is set.
            View myFooterView = mInflater.inflate(R.layout.jiaojie_luru_footer, null);
            Button jiaojie_footer_btn = (Button) myFooterView.findViewById(R.id.jiaojie_footer_btn);
            jiaojie_footer_btn.setText("添加作业信息");
            jiaojie_footer_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each opening of the dialog resets qiquan. The 起圈 text starts blank in the
                    // new dialog, so a code left over from an earlier dialog would otherwise stay
                    // behind.
                    qiquan = "0";
                    LayoutInflater layoutInflater = LayoutInflater.from(GaoTieKuNeiWorkActivity.this);
                    View dialogRuku = layoutInflater.inflate(R.layout.dialog_gaotie_kunei, null);
                    AlertDialog.Builder builder = new AlertDialog.Builder(GaoTieKuNeiWorkActivity.this).setView(dialogRuku);
                    final TextView dialog_text_kunei_train = (TextView) dialogRuku.findViewById(R.id.dialog_text_kunei_train);
                    final TextView dialog_text_kunei_date = (TextView) dialogRuku.findViewById(R.id.dialog_text_kunei_date);
                    final TextView dialog_text_kunei_time = (TextView) dialogRuku.findViewById(R.id.dialog_text_kunei_time);
                    final TextView dialog_text_ruku_time = (TextView) dialogRuku.findViewById(R.id.dialog_text_ruku_time);
                    final TextView dialog_text_beipin_start_time = (TextView) dialogRuku.findViewById(R.id.dialog_text_beipin_start_time);
                    final TextView dialog_text_beipin_num = (TextView) dialogRuku.findViewById(R.id.dialog_text_beipin_num);
                    final TextView dialog_text_baojie_start_time = (TextView) dialogRuku.findViewById(R.id.dialog_text_baojie_start_time);
                    final TextView dialog_text_baojie_end_time = (TextView) dialogRuku.findViewById(R.id.dialog_text_baojie_end_time);
                    final TextView dialog_text_lianjian_start_time = (TextView) dialogRuku.findViewById(R.id.dialog_text_lianjian_start_time);
                    final TextView dialog_text_lianjian_end_time = (TextView) dialogRuku.findViewById(R.id.dialog_text_lianjian_end_time);
                    final EditText dialog_edit_chezhang_name = (EditText) dialogRuku.findViewById(R.id.dialog_edit_chezhang_name);
                    final EditText dialog_edit_chezhang_phone = (EditText) dialogRuku.findViewById(R.id.dialog_edit_chezhang_phone);
                    final EditText dialog_edit_remark = (EditText) dialogRuku.findViewById(R.id.dialog_edit_remark);

                    // The conductor name and phone are prefilled from the current employee's
                    // stored data but remain editable.
                    dialog_edit_chezhang_name.setText(sharePrefBaseData.getCurrentEmployeeName());
                    dialog_edit_chezhang_phone.setText(sharePrefBaseData.getPhoneNumber());

                    dialog_text_kunei_train.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            changeTrainNumWithList(59, dialog_text_kunei_train);
                        }
                    });
                    dialog_text_kunei_date.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DateUtil.chooseDateAndSetText(GaoTieKuNeiWorkActivity.this, dialog_text_kunei_date);
                        }
                    });
                    // Every time field uses DateUtil's time picker bound to its own text view;
                    // only the 出库 date field uses the date picker.
                    dialog_text_kunei_time.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DateUtil.chooseTimeAndSetText(GaoTieKuNeiWorkActivity.this, dialog_text_kunei_time);
                        }
                    });
                    dialog_text_ruku_time.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DateUtil.chooseTimeAndSetText(GaoTieKuNeiWorkActivity.this, dialog_text_ruku_time);
                        }
                    });
                    dialog_text_beipin_start_time.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DateUtil.chooseTimeAndSetText(GaoTieKuNeiWorkActivity.this, dialog_text_beipin_start_time);
                        }
                    });
                    dialog_text_baojie_start_time.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DateUtil.chooseTimeAndSetText(GaoTieKuNeiWorkActivity.this, dialog_text_baojie_start_time);
                        }
                    });
                    dialog_text_baojie_end_time.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DateUtil.chooseTimeAndSetText(GaoTieKuNeiWorkActivity.this, dialog_text_baojie_end_time);
                        }
                    });
                    dialog_text_lianjian_start_time.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DateUtil.chooseTimeAndSetText(GaoTieKuNeiWorkActivity.this, dialog_text_lianjian_start_time);
                        }
                    });
                    dialog_text_lianjian_end_time.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DateUtil.chooseTimeAndSetText(GaoTieKuNeiWorkActivity.this, dialog_text_lianjian_end_time);
                        }
                    });
                    dialog_text_beipin_num.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 起圈 is a two-item pick list. Index 0 shows 否 and sets qiquan to "0",
                            // and index 1 shows 是 and sets qiquan to "1". The label and the code
                            // change together, so the save step can test the label and still store
                            // the code.
                            new AlertDialog.Builder(GaoTieKuNeiWorkActivity.this)
                                    .setItems(new String[]{"否", "是"}, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            switch (which) {
                                                case 0:
                                                    dialog_text_beipin_num.setText("否");
                                                    qiquan = "0";
                                                    break;
                                                case 1:
                                                    dialog_text_beipin_num.setText("是");
                                                    qiquan = "1";
                                                    break;
                                            }
                                        }
                                    })
                                    .create().show();
                        }
                    });


                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // All thirteen inputs are read as strings before any check runs; 入库
                            // time and remark are collected but never validated.
                            String kunei_train = dialog_text_kunei_train.getText().toString();
                            String kunei_date = dialog_text_kunei_date.getText().toString();
                            String kunei_time = dialog_text_kunei_time.getText().toString();
                            String ruku_time = dialog_text_ruku_time.getText().toString();
                            String beipin_start_time = dialog_text_beipin_start_time.getText().toString();
                            String beipin_num = dialog_text_beipin_num.getText().toString();
                            String baojie_start_time = dialog_text_baojie_start_time.getText().toString();
                            String baojie_end_time = dialog_text_baojie_end_time.getText().toString();
                            String lianjian_start_time = dialog_text_lianjian_start_time.getText().toString();
                            String lianjian_end_time = dialog_text_lianjian_end_time.getText().toString();
                            String chezhang_name = dialog_edit_chezhang_name.getText().toString();
                            String chezhang_phone = dialog_edit_chezhang_phone.getText().toString();
                            String remark = dialog_edit_remark.getText().toString();
                            // Checks stop at the first failure, in this order: train, date and
                            // time; then conductor name and phone; then the 备品, 联检 and 保洁 pairs,
                            // each of which must be either fully filled or fully empty; and
                            // finally, at least one of those three pairs must be filled.
                            if (isStrNotEmpty(kunei_train) && isStrNotEmpty(kunei_date) && isStrNotEmpty(kunei_time)) {
                                if (isStrNotEmpty(chezhang_name) && isStrNotEmpty(chezhang_phone)) {
                                    // The 备品 pair is start time plus 起圈 choice. For example, a
                                    // start time of 08:00 with no 起圈 pick fails here, even when 联检
                                    // and 保洁 are complete.
                                    if ((!isStrNotEmpty(beipin_start_time) && isStrNotEmpty(beipin_num)) || (isStrNotEmpty(beipin_start_time) && !isStrNotEmpty(beipin_num))) {
                                        // Every failure branch passes false to canCloseDialog
                                        // before showing its toast; only the branch that adds an
                                        // entry passes true.
                                        CommonUtil.canCloseDialog(dialog, false);
                                        Toast.makeText(GaoTieKuNeiWorkActivity.this, "请完善备品作业信息", Toast.LENGTH_SHORT).show();
                                    } else if ((!isStrNotEmpty(lianjian_start_time) && isStrNotEmpty(lianjian_end_time)) || (isStrNotEmpty(lianjian_start_time) && !isStrNotEmpty(lianjian_end_time))) {
                                        CommonUtil.canCloseDialog(dialog, false);
                                        Toast.makeText(GaoTieKuNeiWorkActivity.this, "请完善联检作业时间", Toast.LENGTH_SHORT).show();
                                    } else if ((!isStrNotEmpty(baojie_start_time) && isStrNotEmpty(baojie_end_time)) || (isStrNotEmpty(baojie_start_time) && !isStrNotEmpty(baojie_end_time))) {
                                        CommonUtil.canCloseDialog(dialog, false);
                                        Toast.makeText(GaoTieKuNeiWorkActivity.this, "请完善保洁作业时间", Toast.LENGTH_SHORT).show();
                                    } else if (!isStrNotEmpty(beipin_start_time) && !isStrNotEmpty(beipin_num) && !isStrNotEmpty(baojie_start_time) && !isStrNotEmpty(baojie_end_time) && !isStrNotEmpty(lianjian_start_time) && !isStrNotEmpty(lianjian_end_time)) {
                                        CommonUtil.canCloseDialog(dialog, false);
                                        Toast.makeText(GaoTieKuNeiWorkActivity.this, "作业信息不能全部为空", Toast.LENGTH_SHORT).show();
                                    } else {
                                        KuNeiGaoTieEntity entity = new KuNeiGaoTieEntity();
                                        entity.setKunei_train(kunei_train);
                                        entity.setKunei_date(kunei_date);
                                        entity.setKunei_time(kunei_time);
                                        entity.setRuku_time(ruku_time);
                                        entity.setBeipin_start_time(beipin_start_time);
                                        // The entity stores the code, not the label. 是 gives "1",
                                        // 否 gives "0", and an unpicked field gives an empty
                                        // string.
                                        entity.setBeipin_num(isStrNotEmpty(beipin_num) ? qiquan : "");
                                        entity.setBaojie_start_time(baojie_start_time);
                                        entity.setBaojie_end_time(baojie_end_time);
                                        entity.setLianjian_start_time(lianjian_start_time);
                                        entity.setLianjian_end_time(lianjian_end_time);
                                        entity.setChezhang_name(chezhang_name);
                                        entity.setChezhang_phone(chezhang_phone);
                                        entity.setRemark(remark);
                                        // The row is added only locally and shown at once. Nothing
                                        // reaches the server until submitBtn sends the whole list.
                                        list.add(entity);
                                        adapter.setList(list);
                                        CommonUtil.canCloseDialog(dialog, true);
                                    }
                                } else {
                                    CommonUtil.canCloseDialog(dialog, false);
                                    Toast.makeText(GaoTieKuNeiWorkActivity.this, "负责车长姓名和电话不能为空", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                CommonUtil.canCloseDialog(dialog, false);
                                Toast.makeText(GaoTieKuNeiWorkActivity.this, "出库车次和日期时间均不可为空", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    // Cancel discards the dialog's input without touching the list.
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            CommonUtil.canCloseDialog(dialog, true);
                            dialog.dismiss();
                        }
                    });
                    builder.create();
                    builder.show();
                }
            });
            // Once the footer is attached, rows for today's date are requested; a successful reply
            // replaces the list.
            list_work.addFooterView(myFooterView);

            //请求作业信息
            getDataAsync(workTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void submitAsync(String work_date, JSONArray params) {
        try {
            String webModel = sharePrefBaseData.getWebModel();
            // If there is no web model, nothing is sent and no message appears. For models "3",
            // "6" and "7", a SubmitReceiver built with 406 goes to the task; for any other model,
            // null goes in its place.
            if (webModel != null) {
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(406, this);
                } else {
                    submitReciver = null;
                }
                // The task gets this activity, the callback, the receiver (possibly null) and 406;
                // it then receives the date and rows through setParam and is started with an empty
                // string.
                SubmitGaoTieKuNeiAsync submitTrainInfoAsync = new SubmitGaoTieKuNeiAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        try {
                            Log.e("test----", result);
                            // Only a non-empty body whose result equals "0000" counts as success
                            // and shows the finish dialog. Because optString falls back to "407",
                            // a body without a result key counts as not successful, and in that
                            // case nothing at all is shown.
                            if (result != null && result.length() > 0) {
                                JSONObject object = new JSONObject(result);
                                if (TextUtils.equals("0000", object.optString("result", "407"))) {
                                    showDialogFinish("提交成功");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus status) {
                        try {
                            // The failure dialog shows the status result and error joined by a
                            // colon and offers 关闭 or 重试.
                            String message = status.getResult() + ":" + status.getError();
                            CommonUtil.showDialog(GaoTieKuNeiWorkActivity.this, message, false, "关闭", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, "重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Retry calls submitAsync again with the same date and JSON
                                    // array, so each retry creates a new task and, for the listed
                                    // models, a new receiver.
                                    submitAsync(work_date, params);
                                    dialog.dismiss();
                                }
                            }, "提示");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 406);
                submitTrainInfoAsync.setParam(work_date, params);
                submitTrainInfoAsync.execute("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queries the entries for date and replaces list with the returned rows.
     */
    private void getDataAsync(String date) {
        try {
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                // Same receiver rule as submitAsync: a SubmitReceiver with 406 for models "3", "6"
                // and "7", and null otherwise.
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(406, this);
                } else {
                    submitReciver = null;
                }
                // The query task is built like the submit task and takes the same 406 code.
                GetGaoTieWorkInfoByIdAsync submitTrainInfoAsync = new GetGaoTieWorkInfoByIdAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        try {
                            Log.e("test----", result);
                            if (result != null && result.length() > 0) {
                                JSONObject object = new JSONObject(result);
                                // The list is cleared only after a "0000" reply. A failed, empty
                                // or rejected response leaves the rows already on screen,
                                // including any added but not yet submitted.
                                if (TextUtils.equals("0000", object.optString("result", "407"))) {
                                    list.clear();
                                    adapter.setList(list);
                                    // A missing or empty work_data array leaves the list empty.
                                    JSONArray array = object.optJSONArray("work_data");
                                    if (array != null && array.length() > 0) {
                                        for (int i = 0; i < array.length(); i++) {
                                            // Each row is read with the same keys checkData
                                            // writes, so loaded rows can be submitted again
                                            // unchanged; rk_date is not read back. optString
                                            // returns an empty string for a missing key, so absent
                                            // fields become blank.
                                            JSONObject object2 = array.optJSONObject(i);
                                            KuNeiGaoTieEntity entity = new KuNeiGaoTieEntity();
                                            entity.setKunei_train(object2.optString("ck_train"));
                                            entity.setKunei_date(object2.optString("ck_date"));
                                            entity.setKunei_time(object2.optString("ck_time"));
                                            entity.setRuku_time(object2.optString("rk_time"));
                                            entity.setBeipin_start_time(object2.optString("bp_start_time"));
                                            entity.setBeipin_num(object2.optString("bp_qiquan"));
                                            entity.setBaojie_start_time(object2.optString("bj_start_time"));
                                            entity.setBaojie_end_time(object2.optString("bj_end_time"));
                                            entity.setLianjian_start_time(object2.optString("lj_start_time"));
                                            entity.setLianjian_end_time(object2.optString("lj_end_time"));
                                            entity.setChezhang_name(object2.optString("name"));
                                            entity.setChezhang_phone(object2.optString("phone"));
                                            entity.setRemark(object2.optString("remark"));
                                            list.add(entity);
                                        }
                                        adapter.setList(list);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus status) {
                        try {
                            String message = status.getResult() + ":" + status.getError();
                            CommonUtil.showDialog(GaoTieKuNeiWorkActivity.this, message, false, "关闭", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, "重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Retry repeats the query for the same date that failed, not
                                    // for whatever the label shows now.
                                    getDataAsync(date);
                                    dialog.dismiss();
                                }
                            }, "提示");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 406);
                // Only the date is passed as a parameter; the task is started with an empty
                // string, like the submit task.
                submitTrainInfoAsync.setParam(date);
                submitTrainInfoAsync.execute("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deletePosition(View v, int position) {
        try {
            // remove(int) throws before changing anything when the position is out of range, and
            // the catch then leaves both list and adapter as they were.
            list.remove(position);
            adapter.setList(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 验证数据并提交
     */
    private void checkData(String work_date) {
        try {
            JSONArray jsonArray = new JSONArray();
            // From here on, list refers to whatever object adapter.getList returns, so later adds
            // and deletes in this activity act on that object.
            list = adapter.getList();
            // A null or empty list only shows a toast, and no request is made.
            if (list != null && list.size() > 0) {
                JSONObject jsonObject;
                for (int i = 0; i < list.size(); i++) {
                    jsonObject = new JSONObject();
                    KuNeiGaoTieEntity entity = list.get(i);
                    jsonObject.put("ck_train", entity.getKunei_train());//出库车次
                    jsonObject.put("ck_date", entity.getKunei_date());//出库日期
                    jsonObject.put("ck_time", entity.getKunei_time());//出库时间
                    jsonObject.put("rk_time", entity.getRuku_time());//入库时间
                    // rk_date is always sent as an empty string; the 入库 value travels only in
                    // rk_time.
                    jsonObject.put("rk_date", "");//入库日期
                    jsonObject.put("bp_start_time", entity.getBeipin_start_time());//备品开始时间
                    // bp_qiquan carries "1", "0" or an empty string, as set when the row was
                    // created or loaded.
                    jsonObject.put("bp_qiquan", entity.getBeipin_num());//是否有起圈
                    jsonObject.put("bj_start_time", entity.getBaojie_start_time());//保洁开始时间
                    jsonObject.put("bj_end_time", entity.getBaojie_end_time());//保洁结束时间
                    jsonObject.put("lj_start_time", entity.getLianjian_start_time());//联检开始时间
                    jsonObject.put("lj_end_time", entity.getLianjian_end_time());//联检结束时间
                    jsonObject.put("name", entity.getChezhang_name());//负责车长姓名
                    jsonObject.put("phone", entity.getChezhang_phone());//负责车长电话
                    jsonObject.put("remark", entity.getRemark());//备注
                    jsonArray.put(jsonObject);
                }
                // Rows go out in list order as one JSON array, together with the date that was
                // passed in.
                submitAsync(work_date, jsonArray);
            } else {
                Toast.makeText(GaoTieKuNeiWorkActivity.this, "请填写作业内容", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //提交按钮
    public void submitBtn(View view) {
        try {
            // The date is read from the label at the moment of pressing. Rows are sent under that
            // date even if they were loaded for a different one, because changing the date does
            // not reload the list.
            workTime = txt_date.getText().toString().trim();
            if (isStrNotEmpty(workTime)) {
                // 取消 is the first button and 确定 the second; only 确定 runs checkData, and the dialog
                // is dismissed even if checkData throws.
                CommonUtil.showDialog(this, "请检查作业信息是否正确，是否确认提交", false, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            checkData(workTime);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    }
                }, "提示");
            } else {
                Toast.makeText(GaoTieKuNeiWorkActivity.this, "请选择作业日期", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //查询按钮
    public void selectBtn(View view) {
        try {
            // Querying also re-reads and trims the label into workTime, so both buttons use the
            // date currently shown.
            workTime = txt_date.getText().toString().trim();
            if (isStrNotEmpty(workTime)) {
                getDataAsync(workTime);
            } else {
                Toast.makeText(GaoTieKuNeiWorkActivity.this, "请选择作业日期", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //选择日期
    public void selectDate(View view) {
        try {
            // Only the label changes here; rows are reloaded when selectBtn is pressed, and a
            // submit made before that sends the current rows under the new date.
            DateUtil.chooseDateAndSetText(this, txt_date);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
