/*
 * Loads the current user's medicine apply records from the server and opens a detail screen for
 * the record that is tapped. onCreate sets up the layout and attaches an empty
 * MedicineApplyRecordLvAdapter, then getRecord starts a MedicineApplyRecordAsync. On success,
 * fastjson parses the records, binds a click listener that indexes into that same list, and hands
 * the list to the adapter. On failure, a dialog offers to close or retry, and retry runs getRecord
 * again from the start.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.talnolia.toa.trainoffice2.adapter.MedicineApplyRecordLvAdapter;
import com.talnolia.toa.trainoffice2.async.MedicineApplyRecordAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.medicine.MedApplyRecordBean;
import com.talnolia.toa.trainoffice2.entity.medicine.MedCanApplyBean;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.List;

public class MedicineApplyListActivity extends BaseActivity {
    private ListView medApplylist_lv;
    private List<MedCanApplyBean.ListBean> list;
    /**
     * Created once in onCreate and filled only from the success callback of getRecord.
     */
    private MedicineApplyRecordLvAdapter recordLvAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the BaseActivity onCreate overload that takes the screen title,
        // and initView runs only after both.
        setContentView(R.layout.activity_medicine_apply_list);
        super.onCreate(savedInstanceState, "药品申领记录");
        // Any exception during setup or while starting the request is printed and swallowed, so
        // the screen stays open with an empty list.
        try {
            initView();
            recordLvAdapter = new MedicineApplyRecordLvAdapter(this);
            medApplylist_lv.setAdapter(recordLvAdapter);
            getRecord();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取申领记录
     */
    private void getRecord() {
        // When the web model is null, no request is made and the list stays empty.
        String webModel = sharePrefBaseData.getWebModel();
        if (webModel != null) {
            // Only web models "3", "6" and "7" get a SubmitReceiver with code 117; any other value
            // passes null. The same 117 is also given to the async task.
            if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                submitReciver = new SubmitReceiver(117, this);
            } else {
                submitReciver = null;
            }

            MedicineApplyRecordAsync applyRecordAsync = new MedicineApplyRecordAsync(this, new ResultListener<String>() {
                @Override
                public void success(String result) {
                    try {
                        // A null or empty response returns before the click listener is bound or
                        // the adapter is filled.
                        if (TextUtils.isEmpty(result)) {
                            return;
                        }
                        Log.i("kestrel--", "getRecord--" + result);
                        final List<MedApplyRecordBean.RecordsBean> records = JSON.parseObject(result, MedApplyRecordBean.class).getRecords();
                        // The listener is bound on each successful response and captures that
                        // response's list, so tapping position n opens records.get(n).
                        medApplylist_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                try {
                                    // An out-of-range position throws inside the try, is printed,
                                    // and the tap does nothing.
                                    MedApplyRecordBean.RecordsBean recordsBean = records.get(position);
                                    Intent intent = new Intent(MedicineApplyListActivity.this, MedicineApplyActivity.class);
                                    // The "record" type marks a view of an existing record;
                                    // MedicineSearchActivity opens the same screen with a "json"
                                    // extra instead.
                                    intent.putExtra("type", "record");
                                    intent.putExtra("applyPerson", recordsBean.getApplyPersion());
                                    intent.putExtra("applyDate", recordsBean.getApplyDate());
                                    intent.putExtra("status", recordsBean.getApplyStatus());
                                    intent.putExtra("signPerson", recordsBean.getSignPerson());
                                    intent.putExtra("signDate", recordsBean.getSignDate());
                                    intent.putExtra("medicines", recordsBean.getMedicines());
                                    intent.putExtra("beizhu", recordsBean.getRemark());
                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        recordLvAdapter.addAll(records);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(ResultStatus failureResult) {
                    try {
                        // The message joins result and error with a colon; for example, result
                        // "E1" and error "timeout" give "E1:timeout".
                        String msg = failureResult.getResult() + ":" + failureResult.getError();
                        CommonUtil.showDialog(MedicineApplyListActivity.this, msg, false, "关闭", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, "重试", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Retry rebuilds the receiver and a new async task, because
                                // getRecord always creates both afresh.
                                getRecord();
                                dialog.dismiss();
                            }
                        }, "提示");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, submitReciver, 117);
            // Parameters are set on the task before execute, which is called with an empty string.
            applyRecordAsync.setParam();
            applyRecordAsync.execute("");
        }
    }

    private void initView() {
        medApplylist_lv = (ListView) findViewById(R.id.medApplylist_lv);
        btn_main_menu.setVisibility(View.GONE);
    }
}
