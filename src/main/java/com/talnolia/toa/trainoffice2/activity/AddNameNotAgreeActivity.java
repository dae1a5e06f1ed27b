/*
 * Builds a list of passenger entries through a pop-up form, stamps every entry with the chosen
 * train and ride date, and uploads the entries one at a time through SaveNameNotAgreeAsync. The
 * footer button's dialog appends a NameNotAgreeEntity to the list shown by the adapter. The submit
 * button copies train and date into each entry and starts submitAsync at index 0. Each accepted
 * reply removes that entry and sends the one that slides into its place, while the failure dialog
 * can step past an entry, so the list ends up holding only entries that were not accepted. The
 * picked date comes back through mHandler as message 292.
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
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.adapter.NameNotAgreeAdapter;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.SaveNameNotAgreeAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.NameNotAgreeEntity;
import com.talnolia.toa.trainoffice2.listener.ListDelListener;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.DateUtil;
import com.talnolia.toa.trainoffice2.utils.Utility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 描述：人工录入界面
 * 多次录入方式
 * jobname jobcode
 */
public class AddNameNotAgreeActivity extends BaseActivity implements OnClickListener, ListDelListener {
    private LinearLayout ll_train, ll_time;
    private TextView txt_train, txt_time;
    /**
     * Taken from the "code" extra and passed unchanged as the first upload parameter; jobname
     * below comes from the "name" extra and goes second.
     */
    private String code = "";
    private String jobname = "";
    private Button getmodel_btn;
    private ListView list_info;
    /**
     * Entries waiting to be uploaded; on submit it is replaced by the adapter's list, and uploads
     * remove accepted entries from it.
     */
    private List<NameNotAgreeEntity> list = new ArrayList<>();
    private NameNotAgreeAdapter adapter;
    /**
     * Choices for the sign picker: position 0 stores check "1" and position 1 stores "0".
     */
    private String[] signs = {"是", "否"};
    /**
     * Flag for the entry being typed; it is reset to "0" each time the form opens, so an entry
     * whose picker is never touched is stored with "0".
     */
    private String check = "0";
    private String Train = "", TicketDate = "";

    /**
     * 初始化Handler
     */
    private void initHandler() {
        try {
            // Message 292 matches the code passed to changeDate in onClick, so the picked date
            // string arrives here on the main thread.
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 292:
                            String strdate = msg.obj.toString();
                            // When the comparison reports the picked date as greater than today,
                            // the label falls back to today's date; otherwise the picked text is
                            // shown as it came.
                            boolean isgreater = DateUtil.compareDateofString(strdate, DateUtil.getToday());
                            //如果时间大
                            if (isgreater) {
                                Toast.makeText(AddNameNotAgreeActivity.this, "乘车日期不能大于当前日期", Toast.LENGTH_SHORT).show();
                                txt_time.setText(DateUtil.getToday());
                            } else {
                                txt_time.setText(strdate);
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
     * 初始化操作
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_name_not_agree);
        super.onCreate(savedInstanceState, "实名制不符上报");
        // The result is set to RESULT_OK up front, so the caller receives it however this screen
        // is closed.
        setResult(RESULT_OK);
        Intent intent = getIntent();
        code = intent.getStringExtra("code");
        jobname = intent.getStringExtra("name");
        initView();
        initHandler();
        // Runs before initData, because initData hands the stations array to the adapter, and the
        // station pickers in the form read the same field.
        initTrainStationsData();
        initData();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        try {
            ll_train = (LinearLayout) findViewById(R.id.ll_train);
            ll_train.setOnClickListener(this);
            txt_train = (TextView) findViewById(R.id.txt_train);
            ll_time = (LinearLayout) findViewById(R.id.ll_time);
            txt_time = (TextView) findViewById(R.id.txt_time);
            ll_train.setOnClickListener(this);
            txt_time.setClickable(false);
            txt_time.setText(DateUtil.getToday());
            ll_time.setOnClickListener(this);
            getmodel_btn = (Button) findViewById(R.id.getmodel_btn);
            getmodel_btn.setOnClickListener(this);
            list_info = (ListView) findViewById(R.id.list_info);
            btn_main_menu.setVisibility(View.GONE);
            LayoutInflater inflater = LayoutInflater.from(this);
            // Inflated with no parent and added as a list footer further down, so the add button
            // sits below the entries.
            View footerview = inflater.inflate(R.layout.jiaojie_luru_footer, null);
            Button btn_footer = (Button) footerview.findViewById(R.id.jiaojie_footer_btn);
            btn_footer.setText("继续添加旅客信息");
            btn_footer.setOnClickListener(new OnClickListener() {

                /**
                 * 显示旅客信息输入界面
                 * @param v
                 */
                @Override
                public void onClick(View v) {
                    // Clears the flag left by the previous entry before the new form is shown.
                    check = "0";
                    final View textentryview = LayoutInflater.from(AddNameNotAgreeActivity.this).inflate(R.layout.dialog_name_not_agree, null);
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(AddNameNotAgreeActivity.this).setView(textentryview);
                    final EditText dialog_name1 = (EditText) textentryview.findViewById(R.id.dialog_name1);
                    final EditText dialog_name2 = (EditText) textentryview.findViewById(R.id.dialog_name2);
                    final EditText txt_station = (EditText) textentryview.findViewById(R.id.txt_station);
                    final TextView txt_sign = (TextView) textentryview.findViewById(R.id.txt_sign);
                    final TextView txt_station_true = (TextView) textentryview.findViewById(R.id.txt_station_true);
                    final TextView txt_station_arrive = (TextView) textentryview.findViewById(R.id.txt_station_arrive);
                    //是否符合
                    txt_sign.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Choosing 是 records check "1" and choosing 否 records "0"; the text
                            // label and the flag are set together so the form and the stored value
                            // agree.
                            new AlertDialog.Builder(AddNameNotAgreeActivity.this).setItems(signs, new android.content.DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case 0:
                                            txt_sign.setText("是");
                                            check = "1";
                                            break;
                                        case 1:
                                            txt_sign.setText("否");
                                            check = "0";
                                            break;
                                    }

                                }

                            }).create().show();
                        }
                    });
                    //实际上车站
                    txt_station_true.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Boarding and arrival stations can only be chosen from the stations
                            // array, while the ticket field above is free text.
                            new AlertDialog.Builder(AddNameNotAgreeActivity.this).setItems(stations, new android.content.DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    txt_station_true.setText(stations[which]);
                                }

                            }).create().show();
                        }
                    });
                    //实际到达站
                    txt_station_arrive.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new AlertDialog.Builder(AddNameNotAgreeActivity.this).setItems(stations, new android.content.DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    txt_station_arrive.setText(stations[which]);
                                }

                            }).create().show();
                        }
                    });
                    //确定点击事件
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Fields are read as typed, with no checks, so an empty field is
                            // stored as an empty string; train and date are not set here but on
                            // submit.
                            String name1 = dialog_name1.getText().toString();
                            String name2 = dialog_name2.getText().toString();
                            String station = txt_station.getText().toString();
                            String stationtrue = txt_station_true.getText().toString();
                            String stationarrive = txt_station_arrive.getText().toString();
                            NameNotAgreeEntity entity = new NameNotAgreeEntity();
                            entity.setSJName(name1);
                            entity.setTicketName(name2);
                            entity.setISCheck(check);
                            entity.setTicket(station);
                            entity.setUPStation(stationtrue);
                            entity.setToStation(stationarrive);
                            // The entry is added to the shared list and the list is handed back to
                            // the adapter so the new row appears.
                            list.add(entity);
                            adapter.setList(list);
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create();
                    builder.show();
                }
            });
            list_info.addFooterView(footerview);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 初始化适配器
     */
    private void initData() {
        // The adapter is built over the same list object and the stations array, and this activity
        // is passed for its context and callbacks, including deletePosition.
        adapter = new NameNotAgreeAdapter(list, this, this, this,stations);
        list_info.setAdapter(adapter);
    }

    public String[] getStation() {
        return stations;
    }

    /**
     * resum 事件
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Refreshes the train label from sharePrefBaseData each time the screen comes to the
            // front, such as after returning from the train selection screen.
            txt_train.setText(sharePrefBaseData.getCurrentTrain());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 布局点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.ll_train:
                    // The "from" extra tells SelectTrainActivity which screen opened it.
                    Intent intent = new Intent(this, SelectTrainActivity.class);
                    intent.putExtra("from", "AddNameNotAgreeActivity");
                    startActivity(intent);
                    break;
                case R.id.ll_time:
                    // The picked date is delivered later to mHandler under message code 292.
                    changeDate(292, 3);
                    break;
                case R.id.getmodel_btn:
                    // Restarts the upload chain at the first entry.
                    index = 0;
                    Train = txt_train.getText().toString();
                    TicketDate = txt_time.getText().toString();
                    // Both train and date labels must hold text before anything is sent.
                    if (!isStrNotEmpty(Train) || !isStrNotEmpty(TicketDate)) {
                        Toast.makeText(AddNameNotAgreeActivity.this, "乘车车次和乘车日期不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        if (adapter != null) {
                            // The list is taken from the adapter so that uploads use exactly the
                            // rows it currently holds.
                            list = adapter.getList();
                            if (list != null && list.size() > 0) {
                                //设置车次及日期
                                for (int i = 0; i < list.size(); i++) {
                                    NameNotAgreeEntity entity = list.get(i);
                                    entity.setTrain(Train);
                                    entity.setTicketDate(TicketDate);
                                    list.set(i, entity);
                                }
                                //上传请求参数
                                submitAsync(list.get(index));
                            }
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            Log.e("sdfa", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Position in list of the entry being uploaded. After a success it stays the same, because
     * removal shifts the next entry into it; it only moves forward when a failure is skipped with
     * 继续.
     */
    private int index = 0;

    /**
     * 旅客信息上传请求
     */
    private void submitAsync(NameNotAgreeEntity entity) {
        try {
            //模式
            String liveModel = sharePrefBaseData.getWebModel();
            int submitCwid = 407;
            if (liveModel != null) {
                // A SubmitReceiver is made only for web models "3", "6" and "7"; for any other
                // model, null is passed to the request. If getWebModel returns null, no request is
                // sent at all.
                if (liveModel.equals("3") || liveModel.equals("6") || liveModel.equals("7")) {
                    submitReciver = new SubmitReceiver(submitCwid, this);
                } else {
                    submitReciver = null;
                }
                SaveNameNotAgreeAsync saveNotAgree = new SaveNameNotAgreeAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        try {
                            Log.e("data_test", result);
                            if (result != null && result.length() > 0) {
                                JSONObject json = new JSONObject(result);
                                // A reply without a "result" key counts as "407". Any code other
                                // than "0000" leaves the list and index untouched and sends
                                // nothing further.
                                String retcode = json.optString("result", "407");
                                if (retcode != null && retcode.equals("0000")) {
                                    Toast.makeText(AddNameNotAgreeActivity.this, "录入成功", Toast.LENGTH_SHORT).show();
                                    //提交成功则删除当前一条数据
                                    list.remove(index);
                                    adapter.notifyDataSetChanged();
                                    // With three entries that all succeed, index stays 0 while the
                                    // list shrinks from 3 to 2 to 1 to 0, and the all-done dialog
                                    // follows.
                                    if (index < list.size()) {
                                        submitAsync(list.get(index));
                                    } else if (list.size() > 0) {
                                        showDialog("提交完成，界面显示为提交失败的数据，请检查后重新提交");
                                        adapter.setList(list);
                                        Utility.setListViewHeightBasedOnChildren(list_info);
                                    } else {
                                        showDialogFinish("全部数据已提交完成");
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
                            String errorInfo = status.getResult() + ":" + status.getError();
                            CommonUtil.showDialog(AddNameNotAgreeActivity.this, errorInfo, false, "继续",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // 继续 leaves the failed entry in the list and moves on
                                            // to the next one; once index passes the end, nothing
                                            // more is sent.
                                            index = index + 1;
                                            if (index < list.size()) {
                                                submitAsync(list.get(index));
                                            }
                                            dialog.dismiss();
                                        }
                                    }, "取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // 取消 stops the chain and redraws the list with every
                                            // entry that has not been accepted.
                                            dialog.dismiss();
                                            adapter.setList(list);
                                            Utility.setListViewHeightBasedOnChildren(list_info);
                                        }
                                    }, "提示");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, submitCwid);
                // The parameter order is code, jobname, then the two names, train, date, ticket
                // field, the two stations and the flag.
                saveNotAgree.setParam(code, jobname, entity.getSJName(), entity.getTicketName(), entity.getTrain(), entity.getTicketDate(), entity.getTicket(),
                        entity.getUPStation(), entity.getToStation(), entity.getISCheck());
                // The string is the progress text shown while the upload runs.
                saveNotAgree.execute("正在上传，请稍等···");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除列表中当前选中的行记录
     *
     * @param view
     * @param position
     */
    @Override
    public void deletePosition(View view, int position) {
        try {
            // Called from the adapter's delete action; the row is removed from the shared list and
            // the adapter is refreshed.
            list.remove(position);
            adapter.setList(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * destroy方法
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // The OK result is set again as the screen is torn down.
            this.setResult(RESULT_OK);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
