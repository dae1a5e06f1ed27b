/*
 * Lets the user pick a train, a sign status and a date range, queries the server through
 * SearchKeYunListAsync and shows the returned messages in a list. The query parameters live in the
 * fields train, sign, startTime, endTime and msgType. The field array is shared by the adapter and
 * the item click handler. Each successful search replaces it and hands it to the adapter. A click
 * reads the object at the clicked position and opens a confirm or detail screen with that object's
 * fields as extras; when that screen returns RESULT_OK, the last search runs again.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.adapter.KeYunSearchListAdapter;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.SearchKeYunListAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.utils.DateUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class KeYunHistoryActivity extends BaseActivity {

    private TextView kyh_tv_trainNum, kyh_tv_signState, kyh_tv_startTime, kyh_tv_endTime;
    private ListView kyh_lv;
    private KeYunSearchListAdapter keyunSearchLvAdapter;
    private String sign = "0";
    /**
     * Order matters: click_signState turns the chosen position into sign, so the fourth entry
     * gives "3", the value the item click checks to open the confirm screen.
     */
    private String[] types = new String[]{"全部", "已签收", "未签收", "待确认"};
    private String startTime, endTime, title = "", train = "";
    /**
     * Starts empty, so the adapter and the item click guard have something to read before the
     * first search.
     */
    private JSONArray array = new JSONArray();
    /**
     * Overwritten in onCreate by the "msgType" extra, which KeYunMainActivity sets to "1" or "2".
     */
    private String msgType = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ke_yun_history);
        super.onCreate(savedInstanceState, "");
        try {
            // initView must run first: the header title, setDefaultTime and the adapter setup all
            // use views that it looks up.
            initView();
            Intent intent = getIntent();
            msgType = intent.getStringExtra("msgType");
            title = intent.getStringExtra("title");
            if (!TextUtils.isEmpty(title)) {
                tv_Head.setText(title);
            }
            setDefaultTime();
            initTrainStationsData();
            keyunSearchLvAdapter = new KeYunSearchListAdapter(array, this);
            kyh_lv.setAdapter(keyunSearchLvAdapter);
            kyh_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // i is the list position and indexes straight into array, because the adapter
                    // was given the same array.
                    if (array != null && array.length() > 0) {
                        JSONObject obj = array.optJSONObject(i);
                        Intent intent;
                        // A sign of "3" opens the confirm screen; any other value, including a
                        // missing one that optString reads as an empty string, opens the detail
                        // screen.
                        if ("3".equals(obj.optString("sign"))) {
                            //待确认
                            intent = new Intent(KeYunHistoryActivity.this, KeYunConfirmActivity.class);
                        } else {
                            intent = new Intent(KeYunHistoryActivity.this, KeYunContentDetailActivity.class);
                        }
                        // optString yields an empty string for a missing key, so every extra is
                        // present even when the server left that field out.
                        intent.putExtra("msgid", obj.optString("msgid"));
                        intent.putExtra("content", obj.optString("content"));
                        intent.putExtra("orderid", obj.optString("orderid"));
                        intent.putExtra("title", obj.optString("title"));
                        intent.putExtra("type", obj.optString("type"));
                        intent.putExtra("date", obj.optString("date"));
                        intent.putExtra("sign", obj.optString("sign"));
                        intent.putExtra("sfTrain", obj.optString("sfTrain"));
                        intent.putExtra("station", obj.optString("station"));
                        intent.putExtra("itemMsg", obj.optString("itemMsg"));
                        intent.putExtra("other", obj.optString("other"));
                        intent.putExtra("needCJ", obj.optString("needCJ"));
                        intent.putExtra("czstatus", obj.optString("czstatus"));
                        intent.putExtra("sfTime", obj.optString("sfTime"));
                        startActivityForResult(intent, 0);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置查询的开始及结束日期
     */
    private void setDefaultTime() {
        try {
            // Both ends default to today's date from DateUtil, so a first search covers a single
            // day.
            startTime = endTime = DateUtil.getToday();
            kyh_tv_endTime.setText(endTime);
            kyh_tv_startTime.setText(startTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询按钮
     */
    public void click_search(View view) {
        try {
            // Read from the label at click time and kept in the field, so onActivityResult can
            // repeat the search with the same train.
            train = kyh_tv_trainNum.getText().toString();
            if (isStrNotEmpty(train)) {
                if (!isStrNotEmpty(startTime) || !isStrNotEmpty(endTime)) {
                    //日期有一处不完整即结束
                    showDialog("请选择完整的查询日期区间");
                } else {
                    SerarchKeYunList(train);
                }
            } else {
                showDialog("请选择车次");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 车次
     */
    public void click_trainNum(View view) {
        try {
            // Passes the label to the inherited train picker; click_search later reads the train
            // from this label's text.
            changeTrainNumWithListUnStation(kyh_tv_trainNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 签收状态
     */
    public void click_signState(View view) {
        try {
            new AlertDialog.Builder(this).setItems(types, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    kyh_tv_signState.setText(types[i]);
                    // Stores the position, not the label: picking the second entry sets sign to
                    // "1".
                    sign = String.valueOf(i);
                }
            }).create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始时间
     */
    public void click_startTime(View view) {
        try {
            // The picker opens on the current startTime, and the returned date string is stored as
            // is and sent unchanged through setParam.
            DateUtil.showDate(this, startTime, new DateUtil.DateClick() {
                @Override
                public void dateClick(DatePicker datePicker, String date) {
                    startTime = date;
                    kyh_tv_startTime.setText(startTime);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 结束时间
     */
    public void click_endTime(View view) {
        try {
            DateUtil.showDate(this, endTime, new DateUtil.DateClick() {
                @Override
                public void dateClick(DatePicker datePicker, String date) {
                    endTime = date;
                    kyh_tv_endTime.setText(endTime);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        btn_main_menu.setVisibility(View.GONE);
        kyh_tv_trainNum = (TextView) findViewById(R.id.kyh_tv_trainNum);
        kyh_tv_signState = (TextView) findViewById(R.id.kyh_tv_signState);
        kyh_tv_signState.setText("全部");
        kyh_tv_startTime = (TextView) findViewById(R.id.kyh_tv_startTime);
        kyh_tv_endTime = (TextView) findViewById(R.id.kyh_tv_endTime);
        kyh_lv = (ListView) findViewById(R.id.kyh_lv);
    }

    /**
     * Runs only when a web model is stored; with a null one the method does nothing and shows no
     * message. For web models "3", "6" and "7", a SubmitReceiver with code 407 is created and
     * passed to the async task with the same code; for all others null is passed.
     */
    public void SerarchKeYunList(String train) {
        try {
            String webmodel = sharePrefBaseData.getWebModel();
            if (null != webmodel) {
                if (webmodel.equals("3") || webmodel.equals("6") || webmodel.equals("7")) {
                    submitReciver = new SubmitReceiver(407, this);
                } else {
                    submitReciver = null;
                }
                SearchKeYunListAsync async = new SearchKeYunListAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String data) {
                        try {
                            if (null != data && data.length() > 0) {
                                JSONObject obj = new JSONObject(data);
                                // A missing result defaults to "407", so only an explicit "0000"
                                // updates the list; any other result, and empty data, leave the
                                // list as it was without a message.
                                String result = obj.optString("result", "407");
                                if (null != result && result.equals("0000")) {
                                    // Replaces the shared array, so later item clicks index into
                                    // the new results.
                                    array = obj.optJSONArray("msgs");
                                    if (array != null && array.length() > 0) {
                                        keyunSearchLvAdapter.setArray(array);
                                    } else {
                                        // An empty or missing msgs array is replaced with a new
                                        // empty one, so the adapter clears and the click guard
                                        // sees length 0.
                                        array = new JSONArray();
                                        keyunSearchLvAdapter.setArray(array);
                                        showDialog("当前查询结果为空");
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus error) {
                        try {
                            String msg = error.getResult() + ":" + error.getError();
                            showDialog(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 407);
                async.setParam(train, sign, startTime, endTime, msgType);
                async.execute("正在查询···");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Clears the list first, then repeats the search with the stored train and the current
        // sign, dates and msgType.
        if (resultCode == RESULT_OK && requestCode == 0) {
            try {
                keyunSearchLvAdapter.setArray(new JSONArray());
                SerarchKeYunList(train);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
