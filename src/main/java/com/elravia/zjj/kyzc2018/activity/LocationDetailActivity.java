/*
 * Fetches a train's stop-time details from the server and lists them, once when the screen opens
 * and again on each tap of the query button. A lazily created progress dialog stays up during each
 * request and is dismissed before the result is handled. The response is read as a JSON object:
 * result "0000" means success and data holds the stop list. An empty or missing list falls back to
 * a message with the reported current location, and other result codes show the error field.
 */
package com.elravia.zjj.kyzc2018.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talterex.ApiUtil;
import com.kongzue.dialog.v3.MessageDialog;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.adapter.StopTimeListAdapter;
import com.elravia.zjj.kyzc2018.domain.LittleStopTime;
import com.elravia.zjj.kyzc2018.net.KGApiUtil;
import com.elravia.zjj.kyzc2018.util.CustomProgressDialog;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class LocationDetailActivity extends AppCompatActivity{

    private static final String TAG = "LocationDetailActivity";

    @BindView(R.id.listView)
    ListView listView;

    @BindView(R.id.tv_t0)
    TextView tvtitle;

    private StopTimeListAdapter adapter;
    /**
     * Created on the first request and reused by later ones, so repeated queries do not stack
     * dialogs.
     */
    private CustomProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_detail);
        ButterKnife.bind(this);

        tvtitle.setText("列车运行详情");

        getData();
    }

    private void getData(){
        if(dialog==null){
            dialog=CustomProgressDialog.createDialog(this).setMessage("正在查询...");
            // Touches outside the dialog cannot dismiss it while a query is running.
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.show();
        KGApiUtil.getInstance().getLocDetail( new ApiUtil.OnCallBack() {
            @Override
            public void onSucceed(String s) {
                // Dismissed before parsing so the dialog is gone even if parsing below throws.
                if(dialog!=null) dialog.dismiss();
                Log.e(TAG, "getLocDetail onSucceed: "+s );
                // An empty body, or one containing that server failure phrase, is not parsed and
                // falls through to the no-data message.
                if(!TextUtils.isEmpty(s) && !s.contains("逻辑调用客户端服务失败")){
                    JSONObject json = JSON.parseObject(s);
                    String errorCode = json.getString("result");
                    // Codes other than "0000" show the server's error field as the message.
                    if("0000".equals(errorCode)) {
                        String data = json.getString("data");
                        // With no data, the location field is the only information shown.
                        if(TextUtils.isEmpty(data)){
                            String location = json.getString("location");
                            MessageDialog.show( LocationDetailActivity.this,"提示","未查询到详细数据，当前运行位置："+location);
                        } else {
                            // An array that parses empty gets the same location message as missing
                            // data.
                            List<LittleStopTime> list = JSON.parseArray(data, LittleStopTime.class);
                            if(list==null || list.size()==0) {
                                String location = json.getString("location");
                                MessageDialog.show(LocationDetailActivity.this, "提示", "未查询到详细数据，当前运行位置：" + location);
                            } else {
                                // Each successful query builds a new adapter, replacing the
                                // previous list rather than appending to it.
                                adapter = new StopTimeListAdapter( LocationDetailActivity.this,list);
                                listView.setAdapter(adapter);
                            }
                        }
                    } else { //错误提示
                        String errortext = json.getString("error");
                        MessageDialog.show(LocationDetailActivity.this,"提示",errortext);
                    }
                } else {
                    MessageDialog.show(LocationDetailActivity.this,"提示","暂无数据");
                }
            }
            @Override
            public void onFailed(Exception e, String s) {
                if(dialog!=null) dialog.dismiss();
                e.printStackTrace();
                MessageDialog.show( LocationDetailActivity.this,"提示",s );
            }
        });
    }

    /**
     * The binding class calls this for both IDs; a query tap simply reruns getData and shows the
     * same dialog again.
     */
    @OnClick({R.id.iv_t0, R.id.btn_query})
    @Subscribe
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.iv_t0:
                finish();
                break;
            case R.id.btn_query:
                getData();
                break;
        }
    }
}
