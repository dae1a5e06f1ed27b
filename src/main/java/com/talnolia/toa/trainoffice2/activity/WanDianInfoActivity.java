/*
 * Queries late-running train information for the current duty train. The current train number and
 * its start date come from sharePrefBaseData. The user chooses a query type: index 0 looks up a
 * station train number typed into ztrain_et, and index 1 uses a date. query sends these through
 * WANDianInfAsync and shows the returned "list" array through WANDianInfoAdapter. new_query_cls
 * holds the selected type, and query_cls records the type of the last successful query so results
 * from a different type can be cleared. onRestart reloads the train from preferences, which is how
 * a choice made in SelectTrainActivity reaches this screen, and clears the results.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.adapter.WANDianInfoAdapter;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.WANDianInfAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WanDianInfoActivity extends BaseActivity {

    private TextView s_date_tv;
    private TextView s_checi_tv;
    private TextView date_tv;
    private TextView cls_tv;
    private EditText ztrain_et;
    private LinearLayout ll_1;
    private LinearLayout ll_2;
    private ListView list_status;
    private WANDianInfoAdapter adapter;

    private JSONArray array = new JSONArray();
    private String cls = "";

    private String s_date = "";
    private String ztrain = "";
    private String s_checi = "";

    /**
     * Type of the last query that returned "0000". It starts as "1", matching the second entry of
     * cls_list.
     */
    private String query_cls = "1";
    /**
     * Currently selected type, held as the list position in string form, so "0" or "1".
     */
    private String new_query_cls = "1";

    private String date = "";

    /**
     * Entry order matters, because the position picked in getCls becomes the type code sent to the
     * server.
     */
    private List<String> cls_list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wan_dian_info);
        super.onCreate(savedInstanceState, "晚点信息");
        initView();
    }

    private void initView() {
        try {
            s_checi = sharePrefBaseData.getCurrentTrain();
            s_date = sharePrefBaseData.getCurrentTrainStartDate();
            // When either value is missing, a closing dialog is shown, but the rest of the setup
            // still runs.
            if (!isStrNotEmpty(s_checi) || !isStrNotEmpty(s_date))
                showDialogFinish("出乘车次信息缺失，请更换");
            btn_main_menu.setVisibility(View.GONE);
            btn_main_zc.setVisibility(View.GONE);

            s_date_tv = (TextView) findViewById(R.id.s_date_tv);
            s_checi_tv = (TextView) findViewById(R.id.s_checi_tv);
            date_tv = (TextView) findViewById(R.id.date_tv);
            cls_tv = (TextView) findViewById(R.id.cls_tv);
            ztrain_et = (EditText) findViewById(R.id.ztrain_et);
            ll_1 = (LinearLayout) findViewById(R.id.ll_1);
            ll_2 = (LinearLayout) findViewById(R.id.ll_2);

            s_checi_tv.setText(s_checi);
            s_date_tv.setText(s_date);
            ztrain_et.setText(ztrain);

            list_status = (ListView) findViewById(R.id.list_status);
            adapter = new WANDianInfoAdapter(array, this);
            list_status.setAdapter(adapter);

            date = getIntent().getStringExtra("date");

            // When a date extra arrives, the query starts at once with type "1". This sends that
            // date and an empty ztrain, and it runs before cls_list is filled.
            if (isStrNotEmpty(date)) {
                query();
            } else
                date = dateNow;

            // Filled after the optional early query; query does not read cls_list.
            cls_list.add("站车次");
            cls_list.add("始发车次");

            date_tv.setText(date);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选择车号
     *
     * @param v
     */
    public void getCheci(View v) {
        try {
            hide();
            Intent intent = new Intent(this, SelectTrainActivity.class);
            intent.putExtra("from", "WanDianInfoActivity");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选择车次类型
     *
     * @param v
     */
    public void getCls(View v) {
        try {
            hide();
            showHalfDialogLv(cls_list, "返回");
            ListView dialog_lv = (ListView) half_dialog.findViewById(R.id.dialog_lv);
            dialog_lv.setAdapter(new ArrayAdapter<>(WanDianInfoActivity.this, android.R.layout.simple_list_item_1, cls_list));
            dialog_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // For example, picking the first entry sets the type to "0".
                    new_query_cls = position + "";
                    cls_tv.setText(cls_list.get(position));
                    // Results are cleared only when the new type differs from the type of the last
                    // successful query, so rows of one type never stay under the other.
                    if (!query_cls.equals(new_query_cls)) {
                        array = new JSONArray();
                        adapter.setArray(array);
                    }
                    // Type 0 shows ll_2 and hides ll_1. Type 1 does the reverse, clears the typed
                    // train number and resets date to dateNow.
                    if (position == 0) {
                        ll_1.setVisibility(View.GONE);
                        ll_2.setVisibility(View.VISIBLE);
                    } else {
                        ll_1.setVisibility(View.VISIBLE);
                        ll_2.setVisibility(View.GONE);
                        ztrain_et.setText("");
                        date = dateNow;
                    }
                    half_dialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestart() {

        s_checi = sharePrefBaseData.getCurrentTrain();
        // date is reset to the start date along with s_date, so a date chosen before leaving is
        // lost.
        date = s_date = sharePrefBaseData.getCurrentTrainStartDate();
        if (!isStrNotEmpty(s_checi) || !isStrNotEmpty(s_date))
            showDialogFinish("出乘车次信息缺失，请更换");
        s_checi_tv.setText(s_checi);
        s_date_tv.setText(s_date);
        // Old results are cleared because they may belong to a previous train.
        array = new JSONArray();
        adapter.setArray(array);

        super.onRestart();
    }

    public void getDate(View v) {

        try {
            hide();
            // timeD holds the current time in milliseconds. The Calendar is then moved to 1000 ms
            // after the epoch to make defaultvalue. Both are passed with date_tv to
            // getDateOfMaxBtn.
            Calendar c = Calendar.getInstance();
            Long timeD = c.getTimeInMillis();
            c.setTimeInMillis(1000L);
            Date defaultvalue = c.getTime();
            getDateOfMaxBtn(date_tv, defaultvalue, timeD);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询按钮
     *
     * @param v
     */
    public void nextBtn(View v) {

        try {
            hide();
            // Both inputs are read from the views at click time, so date follows whatever date_tv
            // currently shows.
            ztrain = ztrain_et.getText().toString();
            date = date_tv.getText().toString();

            // Checks run in order: type 1 needs a date, and its retry button opens the date
            // picker; type 0 needs a train number; then the duty train and its start date must
            // exist, and if not, the confirm button opens train selection.
            if ("1".equals(new_query_cls) && !isStrNotEmpty(date)) {
                CommonUtil.showDialog(WanDianInfoActivity.this, "请选择发生日期", false, "关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getDate(null);
                        dialog.dismiss();
                    }
                }, "提示");
            } else if ("0".equals(new_query_cls) && !isStrNotEmpty(ztrain)) {
                showDialog("请填写站车次");
            } else if (isStrNotEmpty(s_checi) && isStrNotEmpty(s_date)) {
                query();
            } else {
                CommonUtil.showDialog(WanDianInfoActivity.this, "出乘车次信息缺失，请更换", false, "关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getCheci(null);
                        dialog.dismiss();
                    }
                }, "提示");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void query(){

        try {

            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    // As in the other submit paths, only web modes "3", "6" and "7" register a
                    // receiver, here with code 406. A null web mode sends nothing.
                    submitReciver = new SubmitReceiver(406, this);
                } else {
                    submitReciver = null;
                }

                WANDianInfAsync async = new WANDianInfAsync(WanDianInfoActivity.this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        try {
                            if (result != null && result.length() > 0) {
                                JSONObject jsonObj = new JSONObject(result);
                                // A missing result key defaults to "407", so only an explicit
                                // "0000" updates the list. Any other code leaves the current rows
                                // and shows nothing.
                                String resultstr = jsonObj.optString("result", "407");

                                if (resultstr != null && resultstr.equals("0000")) {

                                    array = jsonObj.optJSONArray("list");
                                    adapter.setArray(array);
                                    // Recorded only on success, so getCls compares new selections
                                    // against the last type that actually produced rows.
                                    query_cls = new_query_cls;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus status) {
                        try {
                            String msg = status.getResult() + ":" + status.getError();
                            CommonUtil.showDialog(WanDianInfoActivity.this, msg, false, "关闭", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, "重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Retry calls query again with the current field values, not
                                    // the ones from the failed attempt.
                                    query();
                                    dialog.dismiss();
                                }
                            }, "提示");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 406);

                // Removes every hyphen, turning a dashed form such as yyyy-MM-dd into yyyyMMdd.
                String c = s_date.replace("-", "");

                String t = "";
                // The date is sent only for type "1". Otherwise an empty string goes out.
                if ("1".equals(new_query_cls))
                    t = date;
                // Arguments in order: the typed train number, the date (empty unless the type is
                // "1"), the type code, the duty train and its compact start date.
                async.setParam(ztrain, t, new_query_cls, s_checi, c);
                async.execute("正在查询晚点信息。。。");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏键盘
     */
    public void hide() {
        // When no view has focus, getCurrentFocus returns null. The resulting exception is caught,
        // so the call does nothing.
        try {
            //实例化输入法控制类
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            //隐藏输入法
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
