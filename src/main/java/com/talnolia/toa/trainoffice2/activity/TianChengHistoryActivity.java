/*
 * Looks up the user's duty history for a chosen date range and lists it. Tapping choose_date
 * writes a range into history_date_tv. Tapping the query button sets dex to 1 and calls
 * getDataInfo, which takes the two dates from that text and runs TianChengHistoryAsync. On a
 * "0000" reply, the problem list is saved to the database first. Each history item is then built
 * with its problems read back by msgid and handed to the adapter. Once dex is 1, onResume repeats
 * the query, so returning to this screen refreshes the list.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.adapter.TianChengHistoryAdapter;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.TianChengHistoryAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.TianChengHisEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TianChengHistoryActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_tian_cheng_history);
        super.onCreate(savedInstanceState, "历史记录查询");
        initView();
        initAdapter();
        try {
            btn_main_menu.setVisibility(View.GONE);
            // The range text has the form start + "  至  " + end. getDataInfo depends on each date
            // being exactly 10 characters.
            history_date_tv.setText(dateNow + "  至  " + dateNow);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private LinearLayout choose_date;
    private TextView history_date_tv;
    private Button chaxun_btn;
    private ListView tiancheng_lv;
    private TianChengHistoryAdapter adapter;
    /**
     * data is the same list instance the adapter receives. It is cleared and refilled in place on
     * each successful query.
     */
    List<TianChengHisEntity> data = new ArrayList<>();
    /**
     * array1 keeps the tcList array from the most recent successful reply.
     */
    JSONArray array1 = null;

    private void initAdapter() {
        try {
            adapter = new TianChengHistoryAdapter(data, this);
            tiancheng_lv.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        try {
            choose_date = (LinearLayout) findViewById(R.id.choose_date);
            choose_date.setOnClickListener(this);
            history_date_tv = (TextView) findViewById(R.id.history_date_tv);
            chaxun_btn = (Button) findViewById(R.id.chaxun_btn);
            chaxun_btn.setOnClickListener(this);
            tiancheng_lv = (ListView) findViewById(R.id.tiancheng_lv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        try {
            int id = v.getId();
            if (id == R.id.choose_date) {
                // The chosen range is written back into history_date_tv, and that text is what
                // getDataInfo later parses.
                getStartOrEndDate(history_date_tv, null, 30);
            } else if (id == R.id.chaxun_btn) {
                try {
                    // dex is set before querying so that every later onResume repeats the query.
                    dex = 1;
                    getDataInfo();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getDataInfo() {
        try {
            String strDateInterval = history_date_tv.getText().toString();
            // The dates are taken by position. For a 25-character text (10 + 5 + 10), date_1 is
            // characters 0 to 9 and date_2 is substring(15, 25).
            date_1 = strDateInterval.substring(0, 10);
            date_2 = strDateInterval.substring(strDateInterval.length() - 10, strDateInterval.length());
            if (strDateInterval.equals("") || strDateInterval.length() == 0) {
                Toast.makeText(TianChengHistoryActivity.this, "日期间隔为空", Toast.LENGTH_SHORT).show();
            } else {

                // The same web-model rule as the start screen applies: values 3, 6 or 7 get a
                // SubmitReceiver with code 407, and anything else gets null. A null model sends no
                // request.
                String mobile = sharePrefBaseData.getWebModel();
                if (mobile != null) {
                    //上送手机验证，此处为true时，才去做上传手机验证操作
                    if (mobile.equals("3") || mobile.equals("6") || mobile.equals("7")) {
                        submitReciver = new SubmitReceiver(407, TianChengHistoryActivity.this);
                    } else {
                        submitReciver = null;
                    }
                    TianChengHistoryAsync fileUploadProcessAsync = new TianChengHistoryAsync(TianChengHistoryActivity.this, new ResultListener<String>() {
                        @Override
                        public void success(String s) {
                            // The raw reply is logged before parsing.
                            Log.e("1219", "----获取数据----->"+s);

                            try {
                                JSONObject obj = new JSONObject(s);
                                String result = obj.optString("result");

                                if ("0000".equals(result)) {
                                    array1 = obj.optJSONArray("tcList");
                                    // proList is saved before the loop, because setQuestionList
                                    // below reads each item's problems back from the database by
                                    // msgid.
                                    dbFunction.saveLeaderTianchengProblemArray(obj.optJSONArray("proList"));

                                    // The list is cleared only after a "0000" reply, so a failed
                                    // query leaves the previous rows on screen.
                                    data.clear();
                                    if (array1 != null && array1.length() > 0) {
                                        for (int i = 0; i < array1.length(); i++) {
                                            JSONObject jsonObject = array1.getJSONObject(i);
                                            TianChengHisEntity itemEntity = new TianChengHisEntity();
                                            itemEntity.setMsgid(jsonObject.optString("msgid"));// 信息编号
                                            itemEntity.setTime(jsonObject.optString("time"));// 履职时间
                                            itemEntity.setMsg(jsonObject.optString("msg"));
                                            itemEntity.setJobStreamCode(jsonObject.optString("JobStreamCode"));
                                            itemEntity.setJobStreamName(jsonObject.optString("JobStreamName"));
                                            itemEntity.setMainMsgID(jsonObject.optString("MainMsgID"));
                                            itemEntity.setIssign(jsonObject.optString("issign"));
                                            // Problems are matched to an item by the item's own
                                            // msgid.
                                            itemEntity.setQuestionList(dbFunction.getLeaderTianchengProblemList(jsonObject.optString("msgid")));
                                            data.add(itemEntity);
                                        }
                                    } else {
                                        // An empty or missing tcList shows a toast, and the
                                        // adapter is still refreshed, now with no rows.
                                        Toast.makeText(TianChengHistoryActivity.this, "未获取到相应历史记录", Toast.LENGTH_SHORT).show();
                                    }
                                    adapter.setArray(data);
                                } else {
                                    // A reply other than "0000" shows its result and error with a
                                    // retry option. Retry re-reads the current date text.
                                    String strShow = obj.optString("result") + ":" + obj.optString("error");
                                    CommonUtil.showDialog(TianChengHistoryActivity.this, strShow, false, "关闭", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }, "重试", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            getDataInfo();
                                            dialog.dismiss();
                                        }
                                    }, "提示");
                                }
                            } catch (Exception e) {
                                // Parse errors are only logged, and the list keeps its previous
                                // contents.
                                Log.e("1227", "-----------Exception------" + e.getMessage());
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void failure(ResultStatus resultStatus) {
                            try {
                                // A transport failure gives the same close-or-retry dialog, built
                                // from the failure's result and error.
                                String strShow = resultStatus.getResult() + ":" + resultStatus.getError();
                                CommonUtil.showDialog(TianChengHistoryActivity.this, strShow, false, "关闭", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }, "重试", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        getDataInfo();
                                        dialog.dismiss();
                                    }
                                }, "提示");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, submitReciver, 407);
                    // The two parsed dates go to the task through setParam before execute, which
                    // is given the progress message.
                    fileUploadProcessAsync.setParam(date_1, date_2);
                    fileUploadProcessAsync.execute("正在获取，请稍等···");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    String date_1 = "";
    String date_2 = "";
    /**
     * dex stays 0 until the first query, so the onResume that follows onCreate does not query.
     */
    int dex = 0;

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from another screen re-runs the last query with whatever range is currently
        // shown.
        if (dex == 1) {
            getDataInfo();
        }
    }
}
