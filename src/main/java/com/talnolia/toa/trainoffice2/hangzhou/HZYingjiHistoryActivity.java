/*
 * Shows history records for a chosen date range and type. The range defaults to today for both
 * ends and the type to all; the date views open a picker, selectType changes only the type, and
 * select reads the dates back from the two views and sends the query, whose successful reply
 * replaces the adapter's data. Nothing is fetched until select runs, so the list starts empty.
 */
package com.talnolia.toa.trainoffice2.hangzhou;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.BaseActivity;
import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.adapter.YingjiHistoryAdapter;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.DateUtil;
import com.talnolia.toa.trainoffice2.utils.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HZYingjiHistoryActivity extends BaseActivity {

    private TextView txt_start_time;
    private TextView txt_end_time;
    private TextView txt_type;
    private ListView list_history;
    private List<String> statusList = new ArrayList<>();
    private int type = 2; // 0、启动，1、应急速报，2、全部
    private String stime = "";
    private String etime = "";
    private YingjiHistoryAdapter adapter;
    private JSONArray array = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_h_z_yingji_history);
        super.onCreate(savedInstanceState, "历史记录");
        initView();
    }

    private void initView() {
        btn_main_menu.setVisibility(View.GONE);
        txt_start_time = (TextView) findViewById(R.id.txt_start_time);
        txt_end_time = (TextView) findViewById(R.id.txt_end_time);
        txt_type = (TextView) findViewById(R.id.txt_type);
        list_history = (ListView) findViewById(R.id.list_history);

        // Both ends start as today, so an unchanged query covers a single day.
        stime = etime = DateUtil.getToday();

        txt_type.setText("全部");
        txt_start_time.setText(stime);
        txt_end_time.setText(etime);

        txt_start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialogDate(txt_start_time);
            }
        });

        txt_end_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialogDate(txt_end_time);
            }
        });

        adapter = new YingjiHistoryAdapter(array, this);
        list_history.setAdapter(adapter);

        // The order here must match the positions handled in selectType, where position 0 maps to
        // type 2, 1 to 0 and 2 to 1.
        statusList.add("全部");
        statusList.add("一键启动");
        statusList.add("一键速报");
    }

    /**
     * 获取应急启动、应急速报历史
     * @param type 0、启动，1、应急速报，2、全部
     */
    private void GetYingjiHistoryAsync(int type) {
        final Map<String, String> map = new HashMap<>();
        map.put("flag", "flag_hz_yj_history");
        map.put("stime", stime);
        map.put("etime", etime);
        // The int becomes "0", "1" or "2"; the parameter shadows the field, and select passes the
        // field's current value.
        map.put("type", type+"");
        map.put("cls", "2");

        CommonUtil.http(0, this, map, "", new CommonUtil.OnHttpCallBack() {
            @Override
            public void success(String result) {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Only the result code "0000" updates the list; any other code, an empty
                        // reply or unparsable JSON leaves the current data shown without any
                        // message.
                        if ("0000".equals(jsonObject.optString("result"))) {
                            array = jsonObject.optJSONArray("list");

                            adapter.setArray(array);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void failure(String error) {
                showDialog(error);
            }
        });
    }

    /**
     * Public with one View parameter, the form Android needs for a handler named in a layout's
     * onClick attribute; nothing in this class calls it. A choice only updates type and the label,
     * without querying.
     */
    public void selectType(View view) {
        DialogUtils.showListDialog(this, statusList, new DialogUtils.OnListDialogClick() {
            @Override
            public void itemClick(int position, String msg) {
                switch (position) {
                    case 0:
                        type = 2;
                        txt_type.setText("全部");
                        break;
                    case 1:
                        type = 0;
                        txt_type.setText("一键启动");
                        break;
                    case 2:
                        type = 1;
                        txt_type.setText("一键速报");
                        break;
                }
            }
        });
    }

    public void select(View view) {
        // The dates are read back from the views rather than from the fields, so whatever
        // getDialogDate wrote there becomes the range sent.
        stime = txt_start_time.getText().toString();
        etime = txt_end_time.getText().toString();

        GetYingjiHistoryAsync(type);
    }
}
