/*
 * Shows a list of history records fetched from the server for a chosen date range and record type.
 * The date fields start at today and are changed through getDialogDate, and the type is picked
 * from a list dialog in selectType. Nothing is fetched until select runs: it copies the shown
 * dates into stime and etime, then GetYingjiHistoryAsync posts them with the type and hands a
 * successful result's "list" array to the adapter.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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
   private   TextView txt_start_time,txt_end_time,txt_type;
   private ListView list_history;
   private List<String> statusList = new ArrayList<>();
   /**
    * Request code sent as "type"; 2 matches the first statusList entry, which is also the text
    * shown at start-up.
    */
   private  int    type  = 2;
   /**
    * Only refreshed from the date TextViews inside select, so a date picked but not yet submitted
    * is not in these fields.
    */
   private    String stime = "",etime = "";
   private    JSONArray   array = new JSONArray();
   private YingjiHistoryAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base onCreate runs, so the layout is already in place when
        // that call is made.
        setContentView(R.layout.activity_h_z_yingji_history);
        super.onCreate(savedInstanceState, "历史记录");
        initView();
    }

    private  void initView(){
        btn_main_menu.setVisibility(View.GONE);
        txt_start_time = (TextView)findViewById(R.id.txt_start_time);
        txt_end_time = (TextView)findViewById(R.id.txt_end_time);
        txt_type = (TextView)findViewById(R.id.txt_type);
        list_history = (ListView)findViewById(R.id.list_history);

        stime = etime = DateUtil.getToday();
        txt_type.setText("全部");
        txt_start_time.setText(stime);
        txt_end_time.setText(etime);

        txt_start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialogDate(txt_start_time);
            }
        });
        txt_end_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialogDate(txt_end_time);
            }
        });

        // The adapter is built over the initial empty array and later swapped to the server's
        // array through setArray.
        adapter   = new YingjiHistoryAdapter( array,this);
        list_history.setAdapter(adapter);

        // Entries are added in the same order as the positions handled in selectType's switch, so
        // reordering them changes which type code each one sends.
        statusList.add("全部");
        statusList.add("一键启动");
        statusList.add("一键速报");
    }
//获取数据
    private   void GetYingjiHistoryAsync(int type) {
        Map<String, String> map = new HashMap<>();
        map.put("flag", "flag_hz_yj_history");
        map.put("stime", stime);
        map.put("etime", etime);
        map.put("type", type+"");
        map.put("cls", "2");
        CommonUtil.http(1, this, map, "", new CommonUtil.OnHttpCallBack() {
            @Override
            public void success(String response) {
                try {
                    String result = "";
                    if (!TextUtils.isEmpty(response)) {
                        JSONObject jsonObject = new JSONObject(response);
                        result = jsonObject.optString("result");
                        // Any result other than "0000", an empty response or a JSON parse error
                        // leaves the list unchanged and shows nothing to the user; only transport
                        // failures reach showDialog.
                        if ("0000".equals(result)) {
                            array = jsonObject.optJSONArray("list");
                            adapter.setArray(array);

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void failure(String ex) {
                showDialog(ex);
            }
        });
    }


    public void selectType(View v) {
        DialogUtils.showListDialog(this, statusList, new DialogUtils.OnListDialogClick() {
            @Override
            public void itemClick(int position, String text) {
                // Maps the dialog position to a type code: position 0 gives 2, 1 gives 0, 2 gives
                // 1. Choosing a type only updates the label; the list reloads on the next select.
                switch (position){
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

    public void select(View v) {
        stime = txt_start_time.getText().toString();
        etime = txt_end_time.getText().toString();
        GetYingjiHistoryAsync(type);

    }
}
