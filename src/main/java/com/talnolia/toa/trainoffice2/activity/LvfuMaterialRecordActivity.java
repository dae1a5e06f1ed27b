/*
 * Fetches and shows the material loading records for a team, group and start date, along with a
 * total price. onCreate fills the header from the intent extras, attaches the adapter, then calls
 * getMaterialRecord. On success it sums number times price over the materials and passes both the
 * materials and the record list to the adapter. Parse errors and request failures share
 * showRetryDialog, which either closes the screen or repeats the request.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.adapter.LvfuMaterialrecordListLvAdapter;
import com.talnolia.toa.trainoffice2.async.LvfuGetMaterialsAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.lvfu.MaterialRecordBean;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;

import java.util.List;

/**
 * @Description: 上料记录
 **/
public class LvfuMaterialRecordActivity extends BaseActivity {

    private TextView mr_tv_team;
    private TextView mr_tv_group;
    private TextView mr_tv_startTime;
    private TextView mr_tv_total;
    private ListView mr_lv;
    private String teamId;
    private String teamName;
    private String startTime;
    private LvfuMaterialrecordListLvAdapter mrListAdapter;
    private String groupId;
    private String groupName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_lvfu_material_record);
        super.onCreate(savedInstanceState, "上料记录");
        initView();
        mrListAdapter = new LvfuMaterialrecordListLvAdapter(this);
        mr_lv.setAdapter(mrListAdapter);
        // initView must run first, since the request uses the teamId, groupId and startTime it
        // reads.
        getMaterialRecord();
    }

    /**
     * If the web model is null it returns with no request and no dialog; only models "3", "6" and
     * "7" get a SubmitReceiver with code 407.
     */
    public void getMaterialRecord() {
        try {
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel == null) {
                return;
            }
            if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                submitReciver = new SubmitReceiver(407, this);
            } else {
                submitReciver = null;
            }
            LvfuGetMaterialsAsync getMaterialsAsync = new LvfuGetMaterialsAsync(this, new ResultListener<String>() {
                @Override
                public void success(String json) {
                    try {
                        if (!TextUtils.isEmpty(json)) {
                            Log.i("wsd--", "getMaterialRecord--" + json);
                            MaterialRecordBean recordBean = new Gson().fromJson(json, MaterialRecordBean.class);
                            String result = recordBean.getResult();
                            // A result other than "0000" leaves the total and the list empty and
                            // shows no dialog.
                            if (result != null && result.equals("0000")) {
                                // If the materials list is null, the loop below throws and the
                                // catch shows an error dialog with a retry.
                                List<MaterialRecordBean.ListBean> listBeans = recordBean.getList();
                                List<MaterialRecordBean.MaterialsBean> materialsList = recordBean.getMaterials();
                                //按数量和单价计算总价
                                double total = 0;
                                for (MaterialRecordBean.MaterialsBean materialsBean : materialsList) {
                                    String number = materialsBean.getNumber();
                                    String price = materialsBean.getPrice();
                                    // Items with an empty number or price are skipped and add
                                    // nothing. For example, number "2" and price "3.5" add 7.0,
                                    // while a blank price adds 0.
                                    if (TextUtils.isEmpty(number) || TextUtils.isEmpty(price)) {
                                        continue;
                                    }
                                    // A value that is not numeric throws NumberFormatException
                                    // here. The outer catch then shows an error dialog with a
                                    // retry, and neither the total nor the list gets shown.
                                    double v = Double.parseDouble(number) * Double.parseDouble(price);
                                    total += v;
                                }
                                // The pattern in ConstantsUtil.df sets how many decimals the total
                                // shows.
                                mr_tv_total.setText("总价：" + ConstantsUtil.df.format(total) + "￥");
                                mrListAdapter.setMaterialsList(materialsList);
                                mrListAdapter.addAll(listBeans);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception while parsing, summing or filling the views ends up here
                        // and shows the same retry dialog as a failed request, with the exception
                        // message added.
                        showRetryDialog("数据解析失败：" + e.getMessage());
                    }
                }

                @Override
                public void failure(ResultStatus resultStatus) {
                    try {
                        String errorMsg = resultStatus.getResult() + ":" + resultStatus.getError();
                        showRetryDialog(errorMsg);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }, submitReciver, 407);
            getMaterialsAsync.setParam(teamId, groupId, startTime);
            getMaterialsAsync.execute("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Close also finishes the activity; retry repeats the whole request, including the web-model
     * check.
     */
    private void showRetryDialog(String message) {
        CommonUtil.showDialog(LvfuMaterialRecordActivity.this, message, false, "关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        }, "重试", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getMaterialRecord();
                dialog.dismiss();
            }
        }, "提示");
    }

    /**
     * The header text is filled from the extras at once, so it shows while the request runs or
     * fails; a missing extra appears as "null" after its label.
     */
    private void initView() {
        Intent intent = getIntent();
        teamId = intent.getStringExtra("teamId");
        teamName = intent.getStringExtra("teamName");
        groupId = intent.getStringExtra("groupId");
        groupName = intent.getStringExtra("groupName");
        startTime = intent.getStringExtra("startTime");
        mr_lv = (ListView) findViewById(R.id.mr_lv);
        mr_tv_team = (TextView) findViewById(R.id.mr_tv_team);
        mr_tv_group = (TextView) findViewById(R.id.mr_tv_group);
        mr_tv_startTime = (TextView) findViewById(R.id.mr_tv_startTime);
        mr_tv_total = (TextView) findViewById(R.id.mr_tv_total);
        btn_main_menu.setVisibility(View.GONE);
        mr_tv_team.setText("车队：" + teamName);
        mr_tv_group.setText("班组：" + groupName);
        mr_tv_startTime.setText("始发日期：" + startTime);
    }
}
