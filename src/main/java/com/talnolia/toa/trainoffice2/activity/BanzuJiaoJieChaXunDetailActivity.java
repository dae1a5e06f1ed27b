/*
 * Shows the details of handover records in a list, and runs a remote query when its button is
 * pressed. The list is drawn by JiaoJieChaXunDetailAdapter_1 over entityList, and the adapter
 * reports back through this activity's JiaoJieLuRuClick. A button press calls getDataInfo, which
 * reads the web model from shared preferences and starts a JiaojieChaXunDetailAsync task with
 * request code 407. For web models "3", "6" or "7" it also creates a SubmitReceiver for the same
 * code; otherwise it passes null. If the task fails, a dialog shows "result:error" and offers to
 * close the screen or retry.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.talnolia.toa.trainoffice2.adapter.JiaoJieChaXunDetailAdapter_1;
import com.talnolia.toa.trainoffice2.async.JiaojieChaXunDetailAsync;
import com.talnolia.toa.trainoffice2.async.JiaojieLuRuAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.NewLuruEntity;
import com.talnolia.toa.trainoffice2.listener.BanZuJiaoJieListener;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class BanzuJiaoJieChaXunDetailActivity extends BaseActivity implements View.OnClickListener,BanZuJiaoJieListener{
    private ListView jiaojie_chaxun_detail_lv;
    private Button jiaojie_chaxun_btn;
    /**
     * The adapter is given this same list instance in initAadapter, so both read the same rows.
     */
    List<NewLuruEntity> entityList = new ArrayList<>();
    JiaoJieChaXunDetailAdapter_1 adapter;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base class's two-argument onCreate runs; that call also
        // receives the screen title.
        setContentView(R.layout.activity_banzu_jiao_jie_cha_xun_detail);
        super.onCreate(savedInstanceState, "交接单详情");
        initView();
        // This must run after initView, because it sets the adapter on the ListView that initView
        // looks up; in the other order the ListView field is still null.
        initAadapter();
    }

    private void initAadapter(){
        // The activity is passed twice: once as the screen itself and once as the
        // BanZuJiaoJieListener that receives JiaoJieLuRuClick.
        adapter = new JiaoJieChaXunDetailAdapter_1(entityList,this,this);
        jiaojie_chaxun_detail_lv.setAdapter(adapter);

    }
    private void initView() {
        jiaojie_chaxun_detail_lv = (ListView) findViewById(R.id.jiaojie_chaxun_detail_lv);
        jiaojie_chaxun_btn = (Button) findViewById(R.id.jiaojie_chaxun_btn);
        jiaojie_chaxun_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the query button is handled, and any other clicked id is ignored.
        switch (v.getId()){
            case R.id.jiaojie_chaxun_btn:
                getDataInfo();
                break;
        }
    }
    private void getDataInfo(){

        String webModel = sharePrefBaseData.getWebModel();

        // When no web model is stored, nothing happens: no request is sent and no message is
        // shown.
        if(webModel!=null){
            // The inherited submitReciver field is replaced on every call, so each request,
            // including a retry, gets a new receiver or null.
            if(webModel.equals("3")||webModel.equals("6")||webModel.equals("7")){
                submitReciver = new SubmitReceiver(407, this);
            }else{
                submitReciver = null;
            }
            JiaojieChaXunDetailAsync asy = new JiaojieChaXunDetailAsync(this, new ResultListener<String>() {
                @Override
                public void success(String value) {

                }

                @Override
                public void failure(ResultStatus status) {
                    try {
                        // The dialog text joins the status result and error with a colon, for
                        // example a result of 407 and an error of "timeout" shows "407:timeout".
                        String da = status.getResult()+ ":" + status.getError();
                        CommonUtil.showDialog(BanzuJiaoJieChaXunDetailActivity.this,da, false, "关闭", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The close button ends this activity, so the user returns to the
                                // previous screen.
                                BanzuJiaoJieChaXunDetailActivity.this.finish();
                                dialog.dismiss();
                            }
                        }, "重试", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A retry goes through getDataInfo again, which re-reads the web
                                // model and builds a new receiver and a new task.
                                getDataInfo();
                                dialog.dismiss();
                            }
                        },"提示");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, submitReciver, 407);
            // The query is sent with an empty string as its only parameter.
            asy.setParam("");
            asy.execute("正在获取查询列表，请稍等···");

        }
    }
    @Override
    public void JiaoJieLuRuClick(View v, List<NewLuruEntity> data) {
        // The adapter's callback only logs the list under tag "1217"; it changes nothing on this
        // screen.
        Log.e("1217","-------------data----------"+data);
    }

    /**
     * Follows the same steps as getDataInfo but with JiaojieLuRuAsync and without calling
     * setParam; its retry button calls this method again.
     */
    private void getDataInfo_1(){

        String webModel = sharePrefBaseData.getWebModel();

        if(webModel!=null){
            if(webModel.equals("3")||webModel.equals("6")||webModel.equals("7")){
                submitReciver = new SubmitReceiver(407, this);
            }else{
                submitReciver = null;
            }
            JiaojieLuRuAsync asy = new JiaojieLuRuAsync(this, new ResultListener<String>() {
                @Override
                public void success(String value) {

                }

                @Override
                public void failure(ResultStatus status) {
                    try {
                        String da = status.getResult()+ ":" + status.getError();
                        CommonUtil.showDialog(BanzuJiaoJieChaXunDetailActivity.this,da, false, "关闭", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                BanzuJiaoJieChaXunDetailActivity.this.finish();
                                dialog.dismiss();
                            }
                        }, "重试", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getDataInfo_1();
                                dialog.dismiss();
                            }
                        },"提示");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, submitReciver, 407);
            asy.execute("正在获取查询列表，请稍等···");

        }
    }
}
