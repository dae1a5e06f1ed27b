/*
 * Shows a list of handover query entries and opens BanzuJiaoJieChaXunDetailActivity for a tapped
 * entry, passing its teamname, groupname and dept_time as extras. onCreate sets the layout, calls
 * the base two-argument onCreate with the title, then wires the views before attaching the adapter
 * to the data list. The query button routes through onClick to getDataInfo, which starts
 * JiaojieChaXunAsync. On failure a dialog offers either closing the screen or retrying.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.talnolia.toa.trainoffice2.adapter.JiaoJieChaXunAdapter;
import com.talnolia.toa.trainoffice2.async.JiaojieChaXunAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.JiaoJieChaXunEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class BanzuJiaoJieChaXunActivity extends BaseActivity implements View.OnClickListener{

    private ListView jiaojie_chaxun_lv;
    /**
     * The list the adapter is built on; entries clicked in the list are read back from it through
     * getItemAtPosition.
     */
    List<JiaoJieChaXunEntity> data = new ArrayList<>();
    private Button jiaojie_chaxun_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_banzu_jiao_jie_cha_xun);
        super.onCreate(savedInstanceState, "班组查询列表");
        intiView();
        initAdapter();
    }

    /**
     * The adapter wraps the data list itself rather than a copy of it.
     */
    private void initAdapter() {
        JiaoJieChaXunAdapter jiaoJieChaXunAdapter = new JiaoJieChaXunAdapter(data, this);
        jiaojie_chaxun_lv.setAdapter(jiaoJieChaXunAdapter);

    }

    /**
     * Must run before initAdapter, since initAdapter uses jiaojie_chaxun_lv, which is only looked
     * up here.
     */
    private void intiView() {
        jiaojie_chaxun_lv = (ListView) findViewById(R.id.jiaojie_chaxun_lv);
        jiaojie_chaxun_btn = (Button) findViewById(R.id.jiaojie_chaxun_btn);
        jiaojie_chaxun_btn.setOnClickListener(this);
        jiaojie_chaxun_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast assumes the adapter returns JiaoJieChaXunEntity objects for each
                // position.
                JiaoJieChaXunEntity object=(JiaoJieChaXunEntity)jiaojie_chaxun_lv.getItemAtPosition(position);
                String teamname = object.getTeamname();
                String groupname = object.getGroupname();
                String dept_time = object.getDept_time();
                Intent intent=new Intent(BanzuJiaoJieChaXunActivity.this,BanzuJiaoJieChaXunDetailActivity.class);
                intent.putExtra("teamname",teamname);
                intent.putExtra("groupname",groupname);
                intent.putExtra("dept_time",dept_time);
                BanzuJiaoJieChaXunActivity.this.startActivity(intent);
            }
        });
    }

    private void getDataInfo() {
        String webModel = sharePrefBaseData.getWebModel();
        if (webModel != null) {
            // For web models 3, 6 and 7 a SubmitReceiver with code 407 is created and passed to
            // the task; otherwise null is passed, and a null web model sends no request at all.
            if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                submitReciver = new SubmitReceiver(407, BanzuJiaoJieChaXunActivity.this);
            } else {
                submitReciver = null;
            }
            JiaojieChaXunAsync task = new JiaojieChaXunAsync(BanzuJiaoJieChaXunActivity.this, new ResultListener<String>() {
                @Override
                public void failure(ResultStatus result) {
                    try {
                        String errormessage = result.getResult() + ":" + result.getError();
                        CommonUtil.showDialog(BanzuJiaoJieChaXunActivity.this, errormessage, false, "关闭",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // Unlike the retry button, the close button ends this
                                        // activity as well as dismissing the dialog.
                                        BanzuJiaoJieChaXunActivity.this.finish();
                                        dialog.dismiss();
                                    }
                                }, "重试", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // Retry runs the whole request again, including rebuilding
                                        // the receiver from the current web model.
                                        getDataInfo();
                                        dialog.dismiss();
                                    }
                                }, "提示");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void success(String data) {

                }
            }, submitReciver, 407);
            // The request is sent with an empty parameter, so no team, group or date filter is
            // passed from this screen.
            task.setParam("");
            task.execute("正在获取交接单查询列表，请稍等···");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jiaojie_chaxun_btn:
                try {
                    // Any exception thrown while starting the request is printed and otherwise
                    // ignored, leaving the list as it was.
                    getDataInfo();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
        }
    }
}
