/*
 * Shows the step list for one item, identified by the msgid extra, and lets the user confirm
 * single steps. onCreate reads msgid and name from the Intent. With a non-empty msgid it builds
 * the list and calls GetYingJiProcessList; otherwise it shows a finishing dialog. Both the fetch
 * and the confirmation store their results through dbFunction and then call setListData, which
 * reloads the rows from the database into the adapter. The adapter receives this activity as its
 * YingjiDakaListener. A row's daka callback starts YingjiDaka with that row's mid and cid, while
 * the msgid field supplies the item id.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.adapter.YingjiProcessAdapter;
import com.talnolia.toa.trainoffice2.async.GetYingJiProcessAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.YingjiDakaAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.YingjiProcessEntity;
import com.talnolia.toa.trainoffice2.listener.YingjiDakaListener;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class YingjiProcessActivity extends BaseActivity implements YingjiDakaListener {
    private ListView list_show;

    private YingjiProcessAdapter adapter;
    /**
     * Holds the last fetched data array, which is only used to pass it to the database.
     */
    private JSONArray array = new JSONArray();
    /**
     * Starts as an empty list so the adapter can be created before any data arrives; setListData
     * swaps in the database result.
     */
    private List<YingjiProcessEntity> processList = new ArrayList<>();
    /**
     * Both are set from the Intent in onCreate. YingjiDaka later reads msgid, so it must stay the
     * id this screen was opened with.
     */
    private String msgid = "", name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_yingji_process);
        super.onCreate(savedInstanceState, "应急处置流程");

        try {
            // getStringExtra returns null for a missing extra; the check below decides whether to
            // go on.
            Intent intent = getIntent();
            msgid = intent.getStringExtra("msgid");
            name = intent.getStringExtra("name");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With an empty or missing msgid, initView is never called, so the list view and adapter
        // are never set up and no request is sent.
        if (isStrNotEmpty(msgid)) {
            //数据初始化
            initView();

            GetYingJiProcessList(msgid);
        } else {
            showDialogFinish("应急事件编号异常，请退出重试或联系管理员");
        }
    }

    private void initView() {
        try {
            btn_main_menu.setVisibility(View.GONE);
            list_show = (ListView) findViewById(R.id.list_show);
            // Passing this activity, a YingjiDakaListener, as the third argument lets the adapter
            // call daka for a row.
            adapter = new YingjiProcessAdapter(processList, this, this);
            list_show.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setListData() {
        try {
            // getYingjiProcessList takes no arguments, so dbFunction decides which rows come back.
            // The adapter's list is replaced as a whole each time.
            processList = dbFunction.getYingjiProcessList();
            adapter.setList(processList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameter shadows the msgid field, and the retry button reuses the parameter, not the
     * field.
     */
    public void GetYingJiProcessList(final String msgid) {
        try {
            String web_model = sharePrefBaseData.getWebModel();
            if (web_model != null) {
                // Web model "3", "6" or "7" gives a SubmitReceiver with code 117; other values
                // give null, and a null web model sends nothing.
                if (web_model.equals("3") || web_model.equals("6") || web_model.equals("7")) {
                    submitReciver = new SubmitReceiver(117, this);
                } else {
                    submitReciver = null;
                }

                GetYingJiProcessAsync getYingJiProcessAsync = new GetYingJiProcessAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String response) {
                        try {
                            Log.e("cc1234", response);
                            if (response != null && response.length() > 0) {
                                JSONObject responseObject = new JSONObject(response);
                                String result = responseObject.optString("result", "407");

                                if (result != null && result.equals("0000")) {
                                    array = responseObject.optJSONArray("data");
                                    // The rows are stored together with the current employee, then
                                    // read back through setListData rather than shown from the
                                    // JSON.
                                    dbFunction.saveYingjiProcessArray(array, sharePrefBaseData.getCurrentEmployee());

                                    setListData();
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
                            CommonUtil.showDialog(YingjiProcessActivity.this, errorStr, false, "关闭", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, "重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    GetYingJiProcessList(msgid);
                                    dialog.dismiss();
                                }
                            }, "提示");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 117);
                getYingJiProcessAsync.setParam(msgid, name);
                getYingJiProcessAsync.execute("正在获取应急操作流程，请稍等……");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirms one step by sending the msgid field plus the row's mid and cid. On success it
     * writes the server's time into the matching stored row.
     */
    public void YingjiDaka(final String mid, final String cid) {
        try {
            String web_model = sharePrefBaseData.getWebModel();
            if (web_model != null) {
                if (web_model.equals("3") || web_model.equals("6") || web_model.equals("7")) {
                    submitReciver = new SubmitReceiver(117, this);
                } else {
                    submitReciver = null;
                }

                YingjiDakaAsync getYingJiProcessAsync = new YingjiDakaAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String response) {
                        try {
                            Log.e("cc1234", response);
                            if (response != null && response.length() > 0) {
                                JSONObject responseObject = new JSONObject(response);
                                String result = responseObject.optString("result", "407");

                                if (result != null && result.equals("0000")) {
                                    String time = responseObject.optString("time");
                                    // The stored row is matched by mid, cid and the current
                                    // employee and receives the reply's time. The toast and reload
                                    // follow only after this update.
                                    dbFunction.updateProcessEntityById(time, mid, cid, sharePrefBaseData.getCurrentEmployee());

                                    Toast.makeText(YingjiProcessActivity.this, "应急操作确认成功", Toast.LENGTH_SHORT).show();
                                    // Reloading from the database makes the changed row show its
                                    // new time.
                                    setListData();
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
                            CommonUtil.showDialog(YingjiProcessActivity.this, errorStr, false, "关闭", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, "重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Retry resends the same mid and cid captured when the step
                                    // was first confirmed.
                                    YingjiDaka(mid, cid);
                                    dialog.dismiss();
                                }
                            }, "提示");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 117);
                getYingJiProcessAsync.setParam(msgid, mid, cid);
                getYingJiProcessAsync.execute("正在执行，请稍等……");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void daka(View arg0, int position, String mid, String cid) {
        try {
            YingjiDaka(mid, cid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
