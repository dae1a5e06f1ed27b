/*
 * Screen for querying a train set's in-depot history over a date range. The start and end dates
 * are chosen with getDialogDate pickers, and the train-set number is typed into a text field.
 * searchBtn checks the three inputs in order, then posts them with flag
 * "flag_gaotie_kunei_history" through CommonUtil.http. The response's list is read only when its
 * result is "0000". On a failure, the dialog offers either to close, which also ends the activity,
 * or to retry.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

//高铁整备库界面
public class GTZBKuNeiHistory extends BaseActivity {

    TextView txt_start_time = null;
    TextView txt_end_time = null;
    String txt_start_time_str = "";
    String txt_end_time_str = "";
    String chedi_str = "";
    ListView lv = null;
    EditText chedi = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_gtzbku_nei_history);
        super.onCreate(savedInstanceState, "高铁整备库内历史记录查询");
        initView();
    }

    private void initView() {
        try {
            txt_start_time = (TextView) findViewById(R.id.txt_start_time);
            txt_end_time = (TextView) findViewById(R.id.txt_end_time);
            chedi = (EditText) findViewById(R.id.chedi);
            lv = (ListView) findViewById(R.id.lv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void StartDateClick(View view) {
        try {
            getDialogDate(txt_start_time);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void EndDateClick(View view) {
        try {
            getDialogDate(txt_end_time);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void searchBtn(View view) {
        try {
            // Values are taken untrimmed, so a field holding only spaces passes the
            // TextUtils.isEmpty checks and is sent as it is.
            txt_start_time_str = txt_start_time.getText().toString();
            txt_end_time_str = txt_end_time.getText().toString();
            chedi_str = chedi.getText().toString();

            // Only the first missing input is reported: with both dates empty, only the start-date
            // message appears and no request is sent.
            if (TextUtils.isEmpty(txt_start_time_str)) {
                showDialog("请选择开始时间");
                return;
            }
            if (TextUtils.isEmpty(txt_end_time_str)) {
                showDialog("请选择结束时间");
                return;
            }
            if (TextUtils.isEmpty(chedi_str)) {
                showDialog("请输入车底号");
                return;
            }
            Map<String, String> m = new HashMap<>();
            m.put("flag", "flag_gaotie_kunei_history"); //车底整备库内历史记录查询
            m.put("sDate", txt_start_time_str);//开始日期
            m.put("eDate", txt_end_time_str);//结束日期
            m.put("Train", chedi_str);//车底号

            CommonUtil.http(1, this, m, "", new CommonUtil.OnHttpCallBack() {
                @Override
                public void success(String string) {
                    try {
                        // An empty response is ignored without any message.
                        if (!TextUtils.isEmpty(string)) {
                            Log.e("1231","===string======"+string);
                            JSONObject obj = new JSONObject(string);
                            String result = obj.optString("result");
                            // Comparing from the literal handles a missing "result", which
                            // optString returns as an empty string, so it counts as a failed
                            // query.
                            if ("0000".equals(result)) {
                                JSONArray array = obj.optJSONArray("list");
                                if (array != null && array.length() > 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject o = array.getJSONObject(i);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(String errorInfo) {
                    CommonUtil.showDialog(GTZBKuNeiHistory.this, errorInfo, false, "关闭", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Closing the error dialog also finishes this activity and returns to
                            // the previous screen.
                            GTZBKuNeiHistory.this.finish();
                        }
                    }, "重试", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Retry reruns searchBtn, which rereads all three fields and checks
                            // them again before sending.
                            searchBtn(null);
                            dialog.dismiss();
                        }
                    }, "提示");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
