/*
 * Sets up a list screen whose header shows the current train number, with a ShangshuiplanAdapter
 * attached to the ListView before any data exists. initview must run after setContentView so its
 * view lookups resolve. It stores the train in checi, which Getshangshuiplanlist sends as a
 * request parameter, so that request depends on initview having run first.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.adapter.ShangshuiplanAdapter;
import com.talnolia.toa.trainoffice2.entity.ShangshuiplanEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShangShuiplanActivity  extends BaseActivity {

    private ListView lv_shangshuiinfo;
    ShangshuiplanAdapter adapter = null;
    private List<ShangshuiplanEntity> pllist = new ArrayList<ShangshuiplanEntity>();

    private TextView tv_top;
    private String checi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shang_shuiplan);
        super.onCreate(savedInstanceState, "上水计划");
        initview();

    }

    public  void  initview(){
        try{

            // If the preference holds null, string concatenation makes the header read "null"
            // followed by the title text.
            checi=sharePrefBaseData.getCurrentTrain();

            tv_top=findViewById(R.id.top_tv_function);
            tv_top.setText(checi + "上水计划");

            lv_shangshuiinfo = (ListView) findViewById(R.id.lv_shangshuiinfo);
            adapter= new ShangshuiplanAdapter(null, ShangShuiplanActivity.this);

            lv_shangshuiinfo.setAdapter(adapter);

        }catch (Exception ex){

            // Failures are only logged, which leaves the screen open with whatever was set up
            // before the error.
            ex.printStackTrace();
        }


    }

    public  void  Getshangshuiplanlist(){

        try{

            Map<String, String> map = new HashMap<String, String>();
            map.put("flag", "flag_get_dangzhibu_list_shoudong");
            // checi is still null here unless initview has already read it from the preferences.
            map.put("checi", checi);

            CommonUtil.http(0, ShangShuiplanActivity.this, map, "正在加载信息，请稍后",new CommonUtil.OnHttpCallBack() {

                @Override
                public void success(String result) {

                }

                @Override
                public void failure(String errStr) {

                }
            });


        }catch (Exception ex){
            ex.printStackTrace();

        }

    }
}
