/*
 * Shows one passenger's local details, looked up by the ID-card number in the "id" extra, and then
 * fetches that passenger's bad-record entries from the server. The fetch runs on ZhengXinAsync.
 * Its success callback stores any returned rows through dbFunction and posts RELOAD_LIST. The
 * handler then re-reads the list for the same ID from the local database and rebuilds the adapter.
 * The displayed list therefore always comes from local storage, never straight from the reply.
 * queryClick repeats the fetch.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.adapter.ZhengXinBuLiangDetailAdapter;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.ZhengXinAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.ZhengXinBuliangEntity;
import com.talnolia.toa.trainoffice2.entity.ZhengXinEntity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZhengXinDetailActivity extends BaseActivity {
    String idCardStr = "";
    List<ZhengXinEntity> listBuliang = null;
    ZhengXinBuLiangDetailAdapter buliangAdapter = null;
    ZhengXinBuliangEntity entity = null;
    TextView zhengxin_detail_name = null;
    TextView zhengxin_detail_chexiang = null;
    TextView zhengxin_detail_idcard = null;
    TextView zhengxin_detail_sfzd = null;
    LinearLayout LinearLayout_buliang = null;
    ListView buliang_info_list = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_zheng_xin_detail);
        super.onCreate(savedInstanceState, "不良旅客信息详情");
        // The handler must exist before initView, because initView can start the request whose
        // success callback posts to mHandler.
        initHandler();
        initView();
    }

    /**
     * Message codes for mHandler. Only RELOAD_LIST is handled by this activity's handler.
     */
    private static class WhatHandler {
        public static final int RELOAD_LIST = 66;// 重新加载list数据
        public static final int WHAT_SUBMIT_SUCCESS = 2;// 提交后台成功
        public static final int DATE_NOW = 60;
        public static final int WHAT_MODEL_REFERSH = 59;
        public static final int WHAT_SUBMIT_FAILURE = 0x102;// 提交后台失败

        public static final int WHAT_CHECK_BASEDATA = 50;

    }

    private void initHandler() {
        try {
            // A Handler built with the no-argument constructor on the main thread is bound to the
            // main looper, so handleMessage can touch views.
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        switch (msg.what) {
                            case WhatHandler.RELOAD_LIST:// 重新加载list数据
                                try {
                                    // A new adapter is built on every reload. An empty or null
                                    // result shows a dialog and hides the section instead.
                                    listBuliang = dbFunction.getZhengXinList(
                                            idCardStr, "");
                                    if (listBuliang != null
                                            && listBuliang.size() > 0) {
                                        LinearLayout_buliang
                                                .setVisibility(View.VISIBLE);
                                        buliangAdapter = new ZhengXinBuLiangDetailAdapter(
                                                getApplicationContext(),
                                                listBuliang);
                                        buliang_info_list
                                                .setAdapter(buliangAdapter);
                                    } else {
                                        showDialog("尚未检测到不良记录信息···");
                                        LinearLayout_buliang
                                                .setVisibility(View.GONE);
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                break;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            };
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initView() {
        try {
            Intent intent = getIntent();
            if (intent != null) {
                idCardStr = intent.getStringExtra("id");
                if (isStrNotEmpty(idCardStr)) {
                    // The view fields are bound only when the local record exists. Otherwise the
                    // screen shows a dialog via showDialogFinish and no request is made.
                    entity = dbFunction.getZhengXinBuliangEntity(idCardStr);
                    if (entity != null) {
                        zhengxin_detail_name = (TextView) findViewById(R.id.zhengxin_detail_name);
                        zhengxin_detail_chexiang = (TextView) findViewById(R.id.zhengxin_detail_chexiang);
                        zhengxin_detail_idcard = (TextView) findViewById(R.id.zhengxin_detail_idcard);
                        zhengxin_detail_sfzd = (TextView) findViewById(R.id.zhengxin_detail_sfzd);
                        LinearLayout_buliang = (LinearLayout) findViewById(R.id.LinearLayout_buliang);

                        zhengxin_detail_name.setText(entity.getName());
                        // For example, chexiang "5" and xiwei "12" display as "5车12号".
                        zhengxin_detail_chexiang.setText(entity.getChexiang()
                                + "车" + entity.getXiwei() + "号");
                        zhengxin_detail_idcard.setText(entity.getIdcard());
                        zhengxin_detail_sfzd.setText(entity.getQujian());

                        buliang_info_list = (ListView) findViewById(R.id.buliang_info_list);

                        getDataFromWeb();

                    } else {
                        showDialogFinish("本机数据已被清空，请重新加载使用···");
                    }

                } else {
                    showDialogFinish("传递的证件号码有误，请重试···");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void getDataFromWeb() {
        try {
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                // Web models "3", "6" and "7" get a SubmitReceiver built with 506. Any other model
                // passes a null receiver to the task.
                if (webModel.equals("3") || webModel.equals("6")
                        || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(
                            506, this);
                } else {
                    submitReciver = null;
                }
                // 查询接口
                LinearLayout_buliang.setVisibility(View.GONE);
                ZhengXinAsync myAsync = new ZhengXinAsync(this,
                        new ResultListener<String>() {
                            @Override
                            public void failure(ResultStatus status) {
                                try {
                                    // The result and error are joined with a colon, for example
                                    // "result:error".
                                    String result = status.getResult() + ":"
                                            + status.getError();
                                    showDialog(result);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                            @Override
                            public void success(String t) {
                                try {
                                    // An empty reply does nothing: no reload is posted and the
                                    // section stays hidden.
                                    if (isStrNotEmpty(t)) {
                                        JSONObject object = new JSONObject(t);
                                        JSONArray array = object
                                                .optJSONArray("data");
                                        // Only a non-empty "data" array is saved. The reload
                                        // follows either way, so stored records or the "no
                                        // record" dialog show.
                                        if (array != null && array.length() > 0) {
                                            dbFunction.saveZhengXin(array);
                                        }
                                        mHandler.sendEmptyMessage(WhatHandler.RELOAD_LIST);
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }, submitReciver,
                        506);
                // The ID-card number goes in the second of six parameters. The rest are empty.
                myAsync.setNewParam("", idCardStr, "", "", "", "");
                myAsync.execute("正在获取征信信息，请稍等……");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void goBackClick(View v) {
        finish();
    }

    public void queryClick(View v) {
        // Each press repeats the full fetch and builds a fresh SubmitReceiver choice from the
        // current web model.
        getDataFromWeb();
    }
}
