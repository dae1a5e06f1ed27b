/*
 * Shows a transfer broadcast screen. On creation it reads the stored stop times, preselects the
 * stop after the current one, collects all stop names, then asks the server for broadcast text for
 * that station. getData shows a shared progress dialog, turns the station name into a code with
 * TrainUtil and calls KGApiUtil. The callback dismisses the dialog and either fills tv_msg or
 * shows a message dialog. The back icon, the query button and the station picker all go through
 * onClick, and picking a stop reruns getData.
 */
package com.elravia.zjj.kyzc2018.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talterex.ApiUtil;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.MessageDialog;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.net.KGApiUtil;
import com.elravia.zjj.kyzc2018.util.CustomProgressDialog;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.TrainUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ZhongZhuanGuangBoActivity extends AppCompatActivity {
    @BindView(R.id.tv_t0)
    TextView tvtitle;

    @BindView(R.id.tv_msg)
    TextView tv_msg;
    @BindView(R.id.tv_station)
    TextView tv_station;

    /**
     * Created on the first getData call and reused for later queries, so repeated queries never
     * stack dialogs.
     */
    private CustomProgressDialog dialog;
    /**
     * Filled once in getTrainDir with every stop name in stored order; it backs the bottom menu of
     * stations.
     */
    private List<String> stopList=new ArrayList<>();
    private static final String TAG = "ZhongZhuanGuangBoActivi";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhong_zhuan_guang_bo);
        ButterKnife.bind(this);
        tvtitle.setText("中转广播");
        // getTrainDir must run before getData, because getData reads the station name from
        // tv_station.
        getTrainDir();
        getData();
    }
    private void getTrainDir(){
        List<StopTimeBean> list = DBUtil.queryAllStopTimes();
        int currIndex= TrainUtil.getCurrentStop(list);
        // Example: with 5 stops and a current index of 2, the label shows the stop at index 3.
        // When the current index is 4, the last stop, the label is left unset.
        if(currIndex<list.size()-1){
            tv_station.setText(list.get(currIndex+1).getStationName());
        }
        // All stops are listed, including ones already passed, so the user can pick any station.
        for (int i = 0; i < list.size(); i++) {
            stopList.add(list.get(i).getStationName());
        }
    }
    @Subscribe
    public void onClick(View v){
        switch (v.getId()){
            case R.id.iv_t0:
                finish();
                break;
            case R.id.btn_query:
                getData();
                break;
            case R.id.changetrain_query_from_telecode_flex:
                // Choosing an entry writes its name into tv_station before requerying, so getData
                // uses the picked station.
                BottomMenu.show(this, stopList, new OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        tv_station.setText(text);
                        getData();
                    }
                });
                break;
        }
    }

    private void  getData(){

            // Cleared first so that a failed or empty query does not leave the previous broadcast
            // on screen.
            tv_msg.setText("");
            if (dialog == null) {
                dialog = CustomProgressDialog.createDialog(this).setMessage("正在查询...");
                dialog.setCanceledOnTouchOutside(false);
            }
            dialog.show();
            String currStation=tv_station.getText().toString();
        String msg="旅客们，你们好：" +
                "前方到站"+currStation+"站，" +
                "本次列车预计晚点5分钟，有可能影响T15次、G23次旅客接续换乘，" +
                "请持有上述车次车票的旅客听到广播后，提前到4车厢等候，" +
                "到站后车站工作人员将引导您快速换乘，感谢您的理解和支持。" ;
        // The code comes from the label text, so the request always matches the name currently
        // displayed.
        String currCode=TrainUtil.nameToCode(currStation);
        KGApiUtil.getInstance().getZhongZhuanMsg(ZhongZhuanGuangBoActivity.this, currStation, currCode, new ApiUtil.OnCallBack() {
            @Override
            public void onSucceed(String result) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                Log.e(TAG, "getZhongZhuanMsg onSucceed: "+result );
                // An empty body, or one containing this server error text, counts as no data and
                // is never parsed as JSON.
                if(TextUtils.isEmpty(result)||result.contains("逻辑调用客户端服务失败")){
                    com.kongzue.dialog.v3.MessageDialog.show(ZhongZhuanGuangBoActivity.this, "提示", "暂无数据");

                }else{
                    JSONObject json = JSON.parseObject(result);
                    String s = json.getString("result");
                    // Only a result field of "0000" goes on to read msg; any other value shows the
                    // response's error field instead.
                    if ("0000".equals(s)) {
                        String msg=json.getString("msg");
                        // A msg that is null, empty or whitespace only is treated the same as no
                        // data.
                        if(TextUtils.isEmpty(msg)||TextUtils.isEmpty(msg.trim())){
                            com.kongzue.dialog.v3.MessageDialog.show(ZhongZhuanGuangBoActivity.this, "提示", "暂无数据");
                        }else{
                            tv_msg.setText(msg);
                        }
                    }else{
                        com.kongzue.dialog.v3.MessageDialog.show(ZhongZhuanGuangBoActivity.this, "提示", json.getString("error"));
                    }
                }
            }

            @Override
            public void onFailed(Exception e, String failed) {
                // Any exception from dismissing or showing the dialog is dropped here, so in that
                // case the failure leaves no visible message.
                try {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    com.kongzue.dialog.v3.MessageDialog.show(ZhongZhuanGuangBoActivity.this, "提示", failed);
                } catch (Exception ee) {
                }
            }
        });

    }
}
