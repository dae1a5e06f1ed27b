/*
 * Lets the user pick a start date, an end date and a filter type, then queries a history list from
 * the server and shows the returned JSON array. Date picking goes through changeDate with codes
 * 291 and 292. The picked text comes back as a Message to mHandler, which writes it to the stime
 * or etime field and to the matching TextView. selectType sets the type field, and getHistoryList
 * sends stime, etime and type through GetYingjiHistoryAsync. The reply's list array goes straight
 * to the adapter without being stored in a database. The fields hold the query state between these
 * calls, so a search always uses the last picked values.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.adapter.YingjiHistoryAdapter;
import com.talnolia.toa.trainoffice2.async.GetYingjiHistoryAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.DateUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class YingjiHistoryActivity extends BaseActivity {
    private TextView txt_start_time;
    private TextView txt_end_time;
    private TextView txt_type;
    private ListView list_history;
    private YingjiHistoryAdapter adapter;

    /**
     * Both dates start empty, but initView sets both to today's date, so a search made without
     * picking dates sends today as both start and end.
     */
    private String stime = "";
    private String etime = "";
    /**
     * Starts as an empty array so the adapter can be built before any query returns; a successful
     * query replaces it.
     */
    private JSONArray array = new JSONArray();
    /**
     * "1" is the code for the first option in selectType and "2" for the second. The default
     * matches the "全部" label set in initView.
     */
    private String type = "1";

    /**
     * mHandler is inherited from BaseActivity. The handler built here maps message code 291 to the
     * start date and 292 to the end date.
     */
    private void initHandler() {
        try {
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        // msg.obj is read before the switch, so a message without obj throws and
                        // the exception is caught below. A code other than 291 or 292 changes
                        // nothing.
                        String txt_time = msg.obj.toString();
                        switch (msg.what) {
                            case 291:
                                stime = txt_time;
                                txt_start_time.setText(txt_time);
                                break;
                            case 292:
                                etime = txt_time;
                                txt_end_time.setText(txt_time);
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The inherited mHandler is reassigned on every restart as well as in onCreate, so after
        // returning to this screen, date messages reach a handler bound to this activity's fields.
        initHandler();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_yingji_history);
        super.onCreate(savedInstanceState, "应急历史记录");

        initView();
        initHandler();
    }

    private void initView() {
        try {
            btn_main_menu.setVisibility(View.GONE);

            txt_start_time = (TextView) findViewById(R.id.txt_start_time);
            txt_end_time = (TextView) findViewById(R.id.txt_end_time);
            txt_type = (TextView) findViewById(R.id.txt_type);
            list_history = (ListView) findViewById(R.id.list_history);
            // Both fields get the same DateUtil.getToday() text, and both labels show it until a
            // date is picked.
            stime = etime = DateUtil.getToday();
            txt_type.setText("全部");
            txt_start_time.setText(stime);
            txt_end_time.setText(etime);

            // The adapter is created once around this array; later results reach it through
            // setArray, not through a new adapter.
            adapter = new YingjiHistoryAdapter(array, this);
            list_history.setAdapter(adapter);

            txt_start_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first argument must match a case in the handler: 291 for the start date,
                    // 292 for the end date. The second argument, 3, is the same for both.
                    changeDate(291, 3);
                }
            });

            txt_end_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeDate(292, 3);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The view argument is not read; this only forwards to getHistoryList.
     */
    public void select(View view) {
        try {
            getHistoryList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getHistoryList() {
        try {
            String web_model = sharePrefBaseData.getWebModel();
            if (web_model != null) {
                // Only web model "3", "6" or "7" builds a SubmitReceiver, here with code 407, the
                // same code given to the task. Other values pass null, and a null web model sends
                // nothing.
                if (web_model.equals("3") || web_model.equals("6") || web_model.equals("7")) {
                    submitReciver = new SubmitReceiver(407, this);
                } else {
                    submitReciver = null;
                }

                GetYingjiHistoryAsync async = new GetYingjiHistoryAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String response) {
                        try {
                            Log.e("ql_test_331", "===" + response);
                            if (response != null && response.length() > 0) {
                                JSONObject responseObject = new JSONObject(response);
                                // A missing result defaults to "407", so only "0000" updates the
                                // list; other codes are ignored without a message.
                                String result = responseObject.optString("result", "407");

                                if (result != null && result.equals("0000")) {
                                    // The field is replaced and the same array is handed to the
                                    // adapter, so both refer to the latest result.
                                    array = responseObject.optJSONArray("list");
                                    adapter.setArray(array);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus resultStatus) {
                        try {
                            String errorStr = resultStatus.getResult() + ":" + resultStatus.getError();
                            CommonUtil.showDialog(YingjiHistoryActivity.this, errorStr, false, "关闭", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, "重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Retry calls getHistoryList again, which builds a new
                                    // receiver and task from the current stime, etime and type.
                                    getHistoryList();
                                    dialog.dismiss();
                                }
                            }, "提示");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 407);
                // setParam must come before execute. The values go in the order start, end, type.
                async.setParam(stime, etime, type);
                async.execute("正在查询···");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void selectType(View view) {
        try {
            // The index of the chosen label decides the type code: index 0 sets "1" and index 1
            // sets "2". The choice only takes effect on the next search.
            String[] values = {"全部", "本人提报"};
            new AlertDialog.Builder(this).setItems(values, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            txt_type.setText("全部");
                            type = "1";
                            break;
                        case 1:
                            txt_type.setText("本人提报");
                            type = "2";
                            break;
                    }
                }
            }).create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
