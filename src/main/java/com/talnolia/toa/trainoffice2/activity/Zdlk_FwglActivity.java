/*
 * Shows the key-passenger records that match a date, train number or name passed in by the query
 * screen. initView checks that at least one of the three extras is non-blank, then getDataFromWeb
 * runs ZhongDianLvKeAsync with them. Its success callback turns the data array into entities and
 * posts message 100; the handler then calls textData, which binds the horizontal list through
 * initAdapter. Each error path reports through showDialogFinish with its own message.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talnolia.toa.trainoffice2.adapter.ZhongDianLvKeAdapter;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.ZhongDianLvKeAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.ZhongDianLvKeEntity;
import com.talnolia.toa.trainoffice2.view.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Zdlk_FwglActivity extends BaseActivity {

    HorizontalListView horizontalListView = null;
    ZhongDianLvKeAdapter adapter = null;
    /**
     * Null until a response succeeds; each success assigns a new list rather than clearing the old
     * one.
     */
    List<ZhongDianLvKeEntity> list = null;

    /**
     * Filter values from the extras chooseDate, strCheci and strName; any of them may be null or
     * blank.
     */
    String strQueryDate, strCheci, strName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zdlk__fwgl);
        super.onCreate(savedInstanceState, "重点旅客信息");
        initHandle();
        initView();
    }

    private void initHandle() {
        try {
            // Only message 100 is handled, which the download callback posts once list holds at
            // least one entry.
            mHandler = new Handler() {
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 100:
                            textData();
                            break;
                        default:
                            break;
                    }
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        try {
            //获取Intent传递的内容，然后进行处理·····
            Intent intent = getIntent();
            // With no intent, nothing is loaded and no message is shown.
            if (intent != null) {
                strQueryDate = intent.getStringExtra("chooseDate");
                strCheci = intent.getStringExtra("strCheci");
                strName = intent.getStringExtra("strName");
                // At least one filter must contain non-whitespace text, the same rule the query
                // screen applies before opening this one. The list view is looked up only in this
                // branch, and initAdapter relies on it having run.
                if ((strQueryDate != null && strQueryDate.trim().length() > 0)
                        || (strCheci != null && strCheci.trim().length() > 0)
                        || (strName != null && strName.trim().length() > 0)) {
                    horizontalListView = (HorizontalListView) findViewById(R.id.zdlk_fwgl_list);

                    //获取数据
                    getDataFromWeb();
                } else {
                    showDialogFinish("Intent数据传输异常，请重试···");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Checks again that the list is non-empty before building the adapter.
     */
    private void textData() {
        try {
            if (list != null && list.size() > 0) {
                initAdapter();
            } else {
                showDialogFinish("尚未获取告知单信息···");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initAdapter() {
        try {
            adapter = new ZhongDianLvKeAdapter(this, list);
            horizontalListView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void getDataFromWeb() {
        try {

            // Web models 3, 6 and 7 get a SubmitReceiver created with code 112, the same code that
            // is passed to the async task; any other model passes null. If the model string is
            // null, no request is made at all.
            String temp = sharePrefBaseData.getWebModel();
            if (temp != null) {
                if (temp.equals("3") || temp.equals("6") || temp.equals("7")) {
                    submitReciver = new SubmitReceiver(112, this);
                } else {
                    submitReciver = null;
                }

                ZhongDianLvKeAsync zdlkAsync = new ZhongDianLvKeAsync(this, new ResultListener<String>() {

                    @Override
                    public void success(String result) {
                        try {

                            // The numbered messages tell the failing step apart: 2 for an empty
                            // body, 4 for a missing or empty data array, 5 when no entry was
                            // added, and 1 for any parse error.
                            if (result != null && result.length() > 0) {
                                JSONObject allObj = new JSONObject(result);
                                JSONArray dataArray = allObj.optJSONArray("data");
                                if (dataArray != null && dataArray.length() > 0) {
                                    // Each entry's num is its index as a string, so the first
                                    // record gets "0" and the second "1".
                                    list = new ArrayList<ZhongDianLvKeEntity>();
                                    for (int i = 0; i < dataArray.length(); i++) {
                                        JSONObject obj = dataArray.getJSONObject(i);
                                        // Null entries are skipped, which is why the list is
                                        // checked for emptiness again below even though the array
                                        // was not empty.
                                        if (obj != null) {
                                            ZhongDianLvKeEntity zdlkEntity = new ZhongDianLvKeEntity();
                                            zdlkEntity.setNum("" + i);
                                            zdlkEntity.setDate(obj.optString("date"));
                                            zdlkEntity.setCheci(obj.optString("checi"));
                                            zdlkEntity.setName(obj.optString("name"));
                                            zdlkEntity.setFz(obj.optString("fz"));
                                            zdlkEntity.setDz(obj.optString("dz"));
                                            zdlkEntity.setXw(obj.optString("xw"));
                                            zdlkEntity.setDdrq(obj.optString("ddrq"));
                                            zdlkEntity.setContent(obj.optString("content"));
                                            zdlkEntity.setFwr(obj.optString("fwr"));
                                            zdlkEntity.setOther(obj.optString("other"));
                                            list.add(zdlkEntity);
                                        }
                                    }
                                    if (list != null && list.size() > 0) {
                                        // The adapter is not built here; the work is routed
                                        // through mHandler to textData.
                                        mHandler.sendEmptyMessage(100);
                                    } else {
                                        showDialogFinish("未获取到对应的数据5，请重试···");
                                    }

                                } else {
                                    showDialogFinish("未获取到对应的数据4，请重试···");
                                }
                            } else {
                                showDialogFinish("未获取到对应的数据2，请重试···");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showDialogFinish("数据加载异常1，请联系管理员···");
                        }

                    }

                    @Override
                    public void failure(ResultStatus result) {
                        try {
                            // Shows the status code and the error text from the failed task.
                            showDialogFinish("获取数据失败，请重试···\n" + result.getResult() + ":" + result.getError());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 112);
                // Parameters must be set before execute, whose argument is the please-wait text
                // passed to the task.
                zdlkAsync.setParam(strQueryDate, strCheci, strName);
                zdlkAsync.execute("正在获取重点旅客信息，请稍等···");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Ends this screen and returns nothing to the query form.
     */
    public void cancelBtn(View view) {
        try {
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void shutBtn(View view) {

    }
}
