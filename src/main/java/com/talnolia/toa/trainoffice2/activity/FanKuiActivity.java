/*
 * Shows a train's detail and feedback screen. onCreate sets the layout and hands BaseActivity a
 * title built from the current train. It then binds the views and fills the grid through initView,
 * and calls initTrainStationsData after that. The grid's data is built in place, not read from
 * elsewhere.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.adapter.FanKuiJiaoLuAdapter;
import com.talnolia.toa.trainoffice2.utils.Utility;

import org.json.JSONArray;
import org.json.JSONObject;

public class FanKuiActivity extends BaseActivity {


    private TextView txt_s_station, txt_s_time, txt_s_date;
    private TextView txt_e_station, txt_e_time, txt_e_date;
    private TextView txt_dandang_team,txt_dandang_group,txt_chezhang_name,txt_phone_number;
    private TextView txt_now_location,txt_wandian_time,txt_wandian_reason,txt_xuanchuan_slogan;
    private TextView txt_station_info,txt_weather_info,txt_shangche_person,txt_xiache_person,txt_phone_list;
    private TextView txt_fankui_content,txt_send_man,txt_send_time;
    private GridView grid_view;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fan_kui);
        // The title is the current train from sharePrefBaseData followed by a fixed suffix.
        super.onCreate(savedInstanceState,sharePrefBaseData.getCurrentTrain()+"详细情况");

        // Failures here are only printed, so the screen stays open with whatever was bound.
        // Because initView catches its own exceptions, initTrainStationsData still runs when
        // initView fails partway.
        try{
            initView();

            initTrainStationsData();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initView() {
        try{
            btn_main_menu.setVisibility(View.GONE);

            txt_s_station=findViewById(R.id.txt_s_station);
            txt_s_time=findViewById(R.id.txt_s_time);
            txt_s_date=findViewById(R.id.txt_s_date);

            txt_e_station=findViewById(R.id.txt_e_station);
            txt_e_time=findViewById(R.id.txt_e_time);
            txt_e_date=findViewById(R.id.txt_e_date);

            txt_dandang_team=findViewById(R.id.txt_dandang_team);
            txt_dandang_group=findViewById(R.id.txt_dandang_group);
            txt_chezhang_name=findViewById(R.id.txt_chezhang_name);
            txt_phone_number=findViewById(R.id.txt_phone_number);

            txt_now_location=findViewById(R.id.txt_now_location);
            txt_wandian_time=findViewById(R.id.txt_wandian_time);
            txt_wandian_reason=findViewById(R.id.txt_wandian_reason);
            txt_xuanchuan_slogan=findViewById(R.id.txt_xuanchuan_slogan);

            txt_station_info=findViewById(R.id.txt_station_info);
            txt_weather_info=findViewById(R.id.txt_weather_info);
            txt_shangche_person=findViewById(R.id.txt_shangche_person);
            txt_xiache_person=findViewById(R.id.txt_xiache_person);
            txt_phone_list=findViewById(R.id.txt_phone_list);

            txt_fankui_content=findViewById(R.id.txt_fankui_content);
            txt_send_man=findViewById(R.id.txt_send_man);
            txt_send_time=findViewById(R.id.txt_send_time);
            grid_view=findViewById(R.id.grid_view);

            // All ten grid entries reference this one object, so every cell gets the name "G123".
            // Changing the object later would change all ten.
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("name","G123");
            JSONArray dataArr=new JSONArray();
            for(int i=0;i<10;i++){
                dataArr.put(jsonObject);
            }
            FanKuiJiaoLuAdapter fanKuiJiaoLuAdapter=new FanKuiJiaoLuAdapter(this,dataArr);

            // If grid_view was not found, this throws, and the catch below skips the height step.
            grid_view.setAdapter(fanKuiJiaoLuAdapter);

            // This is called after setAdapter so the height is computed from the ten entries just
            // set.
            Utility.setGridViewHeightBasedOnChildren(grid_view);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
