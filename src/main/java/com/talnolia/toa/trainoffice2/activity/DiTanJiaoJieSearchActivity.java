/*
 * Lists records for a chosen date range and lets the user delete or edit single rows. Both date
 * fields start at today; the search button checks them and hands them to DiTanSearchAsync, whose
 * JSON reply replaces the shared array shown by DiTanSearchAdapter. Row buttons call back through
 * DiTanListener with a position into that same array: delete sends the row's msgid to
 * DiTanDeleteAsync and drops the row locally on success, and update opens DiTanJiaoJieAddActivity
 * with the row's JSON. Before each request, submitReciver is rebuilt or cleared according to the
 * stored web model.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.adapter.DiTanSearchAdapter;
import com.talnolia.toa.trainoffice2.async.DiTanDeleteAsync;
import com.talnolia.toa.trainoffice2.async.DiTanSearchAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.listener.DiTanListener;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.DateUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own DiTanListener, so the adapter's row buttons land in deleteClick and updateClick
 * below.
 */
public class DiTanJiaoJieSearchActivity extends BaseActivity implements DiTanListener {

    ListView search_lv = null;

    // 查询结果适配器
    private DiTanSearchAdapter adapter = null;

    // 查询结果
    private JSONArray array = new JSONArray();

    TextView txt_start_time = null;
    TextView txt_end_time = null;

    /**
     * Trimmed date texts read when search is pressed; they are the values passed to the search
     * task.
     */
    String txt_start_time_str = "";
    String txt_end_time_str = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base onCreate, which receives the screen title, and
        // initView runs after both so every view in this layout can be found.
        setContentView(R.layout.activity_di_tan_jiao_jie_search);
        super.onCreate(savedInstanceState, "动车组连接处地毯换洗签认单查询");
        initView();
    }

    private void initView() {

        try {

            btn_main_menu.setVisibility(View.GONE);

            // 时间控件
            txt_start_time = (TextView)findViewById(R.id.txt_start_time);
            txt_end_time = (TextView)findViewById(R.id.txt_end_time);

            // 查询结果
            search_lv = (ListView)findViewById(R.id.search_lv);
            // The activity is passed twice: once as the context and once as the listener that
            // receives row delete and update clicks.
            adapter = new DiTanSearchAdapter(this, array, this);
            search_lv.setAdapter(adapter);

            // Fills the date fields last, after the views and adapter exist.
            setData();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setData() {
        try {
            // Both dates default to today, so pressing search without choosing a date queries a
            // single day.
            txt_start_time.setText(DateUtil.getToday());
            txt_end_time.setText(DateUtil.getToday());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void StartDateClick(View view) {
        // Hands the start-date TextView to the base helper getDialogDate, which fills in the
        // chosen date.
        getDialogDate(txt_start_time);
    }

    public void EndDateClick(View view) {
        getDialogDate(txt_end_time);
    }

    /**
     * 查询按钮触发事件
     * @param view  searchBtn
     */
    public void searchBtn(View view) {
        try {
            txt_start_time_str = txt_start_time.getText().toString().trim();
            txt_end_time_str = txt_end_time.getText().toString().trim();
            // A blank date stops the search with a prompt before any request is built.
            if (!isStrNotEmpty(txt_start_time_str)) {
                showDialog("请选择开始日期");
                return;
            }
            if (!isStrNotEmpty(txt_end_time_str)) {
                showDialog("请选择结束日期");
                return;
            }

            // 网络模式为3、6、7时使用SubmitReceiver
            String webModel = sharePrefBaseData.getWebModel();
            // When no web model is stored, nothing is sent and no message is shown.
            if (webModel != null) {
                // Only models 3, 6 and 7 get a SubmitReceiver with code 407; any other model
                // passes null to the task. The same field is reused by the delete request.
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(407,DiTanJiaoJieSearchActivity.this);
                }else{
                    submitReciver = null;
                }

                DiTanSearchAsync async = new DiTanSearchAsync(DiTanJiaoJieSearchActivity.this, new ResultListener<String>() {
                    @Override
                    public void success(String data) {
                        try {
                            if (data != null && data.length() > 0) {
                                JSONObject obj = new JSONObject(data);
                                // A reply with no result key falls back to "407", so only an
                                // explicit "0000" replaces the list; any other reply leaves the
                                // list unchanged with no message.
                                String result = obj.optString("result", "407");
                                if (result != null && result.equals("0000")) {
                                    // The field is reassigned rather than filled, so the adapter
                                    // is handed the new array to keep positions in step.
                                    array = obj.optJSONArray("list");
                                    adapter.setArray(array);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus status) {
                        try {
                            // The dialog shows the status as "result:error", offering close or
                            // retry.
                            String error = status.getResult() + ":" + status.getError();
                            CommonUtil.showDialog(DiTanJiaoJieSearchActivity.this, error, false, "关闭", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, "重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Retry calls searchBtn with a null view, which rereads the
                                    // date fields, so whatever dates are shown at that moment are
                                    // used.
                                    searchBtn(null);
                                    dialog.dismiss();
                                }
                            }, "提示");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },submitReciver,407);
                async.setParam(txt_start_time_str, txt_end_time_str);
                async.execute("正在查询···");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void deleteClick(View view, int position) {
        JSONObject tempObj = null;//具体某条数据
        try {
            tempObj=array.getJSONObject(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // optString returns an empty string when the row has no msgid, which the check in
        // deleteOneDataByMsgid turns into a message instead of a request.
        deleteOneDataByMsgid(tempObj.optString("msgid"), position);
    }

    /**
     * position is final so the success callback can remove the same row after the request returns.
     */
    private void deleteOneDataByMsgid( String msgid , final int position) {
        try {
            if (!isStrNotEmpty(msgid)) {
                showDialog("该条数据唯一标识参数缺失");
                return;
            }
            // 网络模式为3、6、7时使用SubmitReceiver
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(407,DiTanJiaoJieSearchActivity.this);
                }else{
                    submitReciver = null;
                }

                DiTanDeleteAsync async = new DiTanDeleteAsync(DiTanJiaoJieSearchActivity.this, new ResultListener<String>() {
                    @Override
                    public void success(String data) {
                        try {
                            if (data != null && data.length() > 0) {
                                JSONObject obj = new JSONObject(data);
                                String result = obj.optString("result", "407");
                                // As in the search, a missing result counts as "407", so only
                                // "0000" confirms the delete.
                                if (result != null && result.equals("0000")) {
                                    showDialog("提交成功");
                                    // JSONArray.remove exists only from API level 19; on older
                                    // devices the row stays visible until the next search.
                                    if (Build.VERSION.SDK_INT >= 19) {
                                        // Removing shifts every later row down by one; refreshing
                                        // the adapter at once keeps the positions it reports
                                        // matching the array.
                                        array.remove(position);
                                        adapter.setArray(array);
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
                            String error = status.getResult() + ":" + status.getError();
                            CommonUtil.showDialog(DiTanJiaoJieSearchActivity.this, error, false, "关闭", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, "重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Retry here reruns the date-range search with the current
                                    // dates, reloading the list.
                                    searchBtn(null);
                                    dialog.dismiss();
                                }
                            }, "提示");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 407);
                async.setParam(msgid, "1");
                async.execute("正在提交···");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateClick(View view, int position) {
        JSONObject tempObj = null;//具体某条数据
        try {
            tempObj=array.getJSONObject(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The edit screen receives the whole row as a JSON string under "json" together with the
        // flag "update".
        Intent personInIntent = new Intent(this, DiTanJiaoJieAddActivity.class);
        personInIntent.putExtra("json", tempObj.toString());
        personInIntent.putExtra("flag", "update");
        startActivity(personInIntent);
    }
}
