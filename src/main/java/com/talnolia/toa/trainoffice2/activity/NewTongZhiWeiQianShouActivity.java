/*
 * Lists notices in a date range, filtered by sign status, and refreshes them from the server.
 * onCreate binds an adapter to newTongZhiList, then getDbData presets the filters from the "from"
 * extra. With "1" it queries unsigned notices at once; with anything else it fills in today's date
 * and waits for searchBtn. Async turns the status label into a type code, sends it with both
 * dates, and on a "0000" reply refills the shared list and pushes it to the adapter. A return with
 * RESULT_OK flips the entry at the returned position to signed locally.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.adapter.NewTongZhiAdapter;
import com.talnolia.toa.trainoffice2.async.NewTongZhiWQSAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.NewTongZhiEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewTongZhiWeiQianShouActivity extends BaseActivity {

    private ListView new_tongzhi_lv;

    //条件
    private TextView stime_tv;
    private TextView etime_tv;
    private TextView newtongzhi_type_tv;//签收状态（全部，已签收，未签收）
    private TextView fgline;

    /**
     * Shared with the adapter built in initAadapter; Async clears and refills it, and
     * onActivityResult indexes into it by request code.
     */
    List<NewTongZhiEntity> newTongZhiList = new ArrayList<NewTongZhiEntity>();

    int position_1;
    String type;
    /**
     * Set by getDbData and by the status dialog, but Async builds its request from the status
     * label text, not from this field.
     */
    String qianshou;
    /**
     * Keeps the "data" array of the last successful reply.
     */
    JSONArray array;

    /**
     * Value of the "from" extra; it is null when absent, which getDbData treats like any value
     * other than "1".
     */
    String from = "";

    protected void onCreate(android.os.Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_tong_zhi_wei_qian_shou);
        super.onCreate(savedInstanceState, "通知查询页");

        from = getIntent().getStringExtra("from");
        // initView must run first, because both initAadapter and getDbData use the views it looks
        // up.
        initView();
        initAadapter();
        getDbData();
    }

    NewTongZhiAdapter adapter = null;

    private void getDbData() {
        // Writing "1".equals constant-first means a null from does not throw.
        if ("1".equals(from)) {
            try {
                qianshou = "0";
                newtongzhi_type_tv.setText("未签收");

                // Both dates are cleared, so this first query is sent with empty start and end
                // strings.
                stime_tv.setText("");
                etime_tv.setText("");

                Async();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A qianshou of "-1" matches the code Async derives for the "全部" label.
            qianshou = "-1";
            newtongzhi_type_tv.setText("全部");

            // The default range is today at both ends, formatted yyyy-MM-dd in the device's
            // default time zone; no query runs until searchBtn.
            Date b = new Date();
            SimpleDateFormat stime = new SimpleDateFormat("yyyy-MM-dd");
            String sday = stime.format(b);

            stime_tv.setText(sday);
            etime_tv.setText(sday);
        }
    }

    private void initHandle() {
        try {
            mHandler = new Handler() {
                public void handleMessage(Message msg) {
                    if (msg.what == 100) {
                        try {
                            NewTongZhiAdapter adapter1 = new NewTongZhiAdapter(newTongZhiList, NewTongZhiWeiQianShouActivity.this);
                            new_tongzhi_lv.setAdapter(adapter1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initAadapter() {
        try {
            // Bound once here; later refreshes go through adapter.setArray with the same list
            // rather than a new adapter.
            adapter = new NewTongZhiAdapter(newTongZhiList, NewTongZhiWeiQianShouActivity.this);
            new_tongzhi_lv.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {//实例化

        new_tongzhi_lv = (ListView) findViewById(R.id.new_tongzhi_lv);//数据显示listview
        //条件
        newtongzhi_type_tv = (TextView) findViewById(R.id.newtongzhi_type_tv);
        etime_tv = (TextView) findViewById(R.id.etime_tv);
        stime_tv = (TextView) findViewById(R.id.stime_tv);
        fgline = (TextView) findViewById(R.id.fgline);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            try {
                // A RESULT_OK return marks the opened entry (its position is the request code) as
                // signed ("1") locally, without a new query. On an empty list, get throws and the
                // catch absorbs it.
                newTongZhiList.get(requestCode).setIssign("1");
                adapter.setArray(newTongZhiList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void Async() {
        try {
            // getDbData sets a label in both branches on create, so this prompt appears only if
            // the label text is emptied later.
            if (newtongzhi_type_tv.getText().toString().equals("") && newtongzhi_type_tv.getText().toString().length() == 0) {
                showDialog("请选择接受状态");
            } else {

                String webModel = sharePrefBaseData.getWebModel();

                // Without a stored web model the query is silently skipped.
                if (null != webModel) {

                    // Models "3", "6" and "7" attach a SubmitReceiver with code 112, while the
                    // task itself is given 407.
                    if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                        submitReciver = new SubmitReceiver(112, this);
                    } else {
                        submitReciver = null;

                    }

                    NewTongZhiWQSAsync asyncTask = new NewTongZhiWQSAsync(NewTongZhiWeiQianShouActivity.this, new ResultListener<String>() {
                        @Override
                        public void success(String data) {
                            try {
                                JSONObject obj = new JSONObject(data);
                                String result = obj.optString("result");
                                // optString returns "" for a missing key, so a reply without
                                // "result" reaches the error dialog, with an empty message if
                                // "error" is missing too.
                                if (result != null) {
                                    if (result.equals("0000")) {
                                        array = obj.optJSONArray("data");
                                        // Cleared only on "0000", so an error reply leaves the
                                        // previous rows on screen.
                                        newTongZhiList.clear();
                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject jsonObject2 = array.getJSONObject(i);
                                            NewTongZhiEntity newTongZhiEntity = new NewTongZhiEntity();
                                            newTongZhiEntity.setMid(jsonObject2.optString("mid"));
                                            newTongZhiEntity.setMsg(jsonObject2.optString("msg"));
                                            newTongZhiEntity.setTime(jsonObject2.optString("time"));
                                            newTongZhiEntity.setType(jsonObject2.optString("type"));
                                            newTongZhiEntity.setFromename(jsonObject2.optString("fromename"));
                                            newTongZhiEntity.setSigntime(jsonObject2.optString("signtime"));
                                            newTongZhiEntity.setIssign(jsonObject2.optString("issign"));
                                            newTongZhiEntity.setTitle(jsonObject2.optString("title"));
                                            newTongZhiEntity.setIsitem(jsonObject2.optString("isitem"));
                                            newTongZhiList.add(newTongZhiEntity);
                                        }
                                        // setArray hands the adapter the same list instance it was
                                        // built with.
                                        adapter.setArray(newTongZhiList);
                                        // The divider line appears after the first successful load
                                        // and stays visible.
                                        fgline.setVisibility(View.VISIBLE);
                                    } else {
                                        String error = obj.optString("error");
                                        CommonUtil.showDialog(NewTongZhiWeiQianShouActivity.this, error, false, "关闭", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface arg0, int arg1) {
                                                arg0.dismiss();
                                            }
                                        }, "重试", new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface arg0, int arg1) {
                                                try {
                                                    arg0.dismiss();
                                                    // Retry repeats the query with the filters as they
                                                    // are now, not as they were when the first request
                                                    // was sent.
                                                    Async();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }, "提示");
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void failure(ResultStatus status) {
                            try {
                                // Transport failures show "result:error" from the status, and
                                // retry works as in the server-error dialog.
                                String error = status.getResult() + ":" + status.getError();
                                CommonUtil.showDialog(NewTongZhiWeiQianShouActivity.this, error, false, "关闭", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        arg0.dismiss();
                                    }
                                }, "重试", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        try {
                                            arg0.dismiss();
                                            Async();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, "提示");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, submitReciver, 407);

                    // Label to code: "全部" gives "-1", "已签收" gives "1" and "未签收" gives "0". Any
                    // other text leaves type at its previous value, which is null before the first
                    // query.
                    if (newtongzhi_type_tv.getText().toString().equals("全部")) {
                        type = "-1";
                    } else if (newtongzhi_type_tv.getText().toString().equals("已签收")) {
                        type = "1";
                    } else if (newtongzhi_type_tv.getText().toString().equals("未签收")) {
                        type = "0";
                    }

                    // The third argument is always empty; for example, the from="1" path sends
                    // ("", "", "", "0").
                    asyncTask.setParam(stime_tv.getText().toString(), etime_tv.getText().toString(), "", type);
                    asyncTask.execute("正在获取通知列表信息...");

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    ///////////////////////////////////////////////按钮功能/////////////////////////////////////////

    public void qstimeBtn(View v) {
        // Passes the clicked view to getDialogDate; Async later reads stime_tv as the start date.
        getDialogDate(v);
    }

    /**
     * 截止时间选择点击事件
     *
     * @param v
     */
    public void jztimeBtn(View v) {
        try {
            // Works like qstimeBtn, and etime_tv supplies the end date.
            getDialogDate(v);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void diaoling_clsBtn(View v) {
        try {
            // The two arrays are parallel, so index which selects both the label and the code.
            // Picking "已签收" (index 1) sets the label and qianshou to "1", and Async then derives
            // "1" again from the label. Choosing "全部" stores "ALL" in qianshou, yet the request
            // still carries "-1".
            final String[] webs = {"全部", "已签收", "未签收"};
            final String[] types = {"ALL", "1", "0"};
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setIcon(android.R.drawable.ic_menu_more);
            alertDialog.setTitle("请选择电报类型");
            alertDialog.setItems(webs, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        String tv = webs[which];
                        qianshou = types[which];
                        newtongzhi_type_tv.setText(tv);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Dismissed even if the assignment throws.
                    dialog.dismiss();
                }
            });
            alertDialog.create();
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void searchBtn(View v) {
        try {
            Log.e("1213", "----searchBtn--------");
            // Runs the query with the current labels and dates; choosing a status in the dialog
            // does not trigger one on its own.
            Async();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
