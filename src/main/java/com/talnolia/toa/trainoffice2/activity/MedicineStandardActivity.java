/*
 * Shows the standard medicine list grouped by type, requested once when the screen opens.
 * medStandard starts a MedicineStandardAsync; on a "0000" result it keeps only the types that
 * contain at least one medicine and adds them to the adapter. Tapping a row toggles that type's
 * expansion, and a failed request shows a dialog whose retry calls medStandard again.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.talnolia.toa.trainoffice2.adapter.MedicineStandardLvAdapter;
import com.talnolia.toa.trainoffice2.async.MedicineStandardAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.medicine.MedStandardBean;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class MedicineStandardActivity extends BaseActivity {
    private ListView medStandard_lv;
    private MedicineStandardLvAdapter medicineStandardLvAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_medicine_standard);
        super.onCreate(savedInstanceState, "药品标配清单");
        // An exception during setup or when starting the request is printed, and the list stays
        // empty.
        try {
            initView();
            medicineStandardLvAdapter = new MedicineStandardLvAdapter(this);
            medStandard_lv.setAdapter(medicineStandardLvAdapter);
            medStandard_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // changeUnwind toggles the expanded state of the tapped type group.
                    medicineStandardLvAdapter.changeUnwind(position);
                }
            });
            medStandard();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求数据
     */
    private void medStandard() {
        // When the web model is null, nothing is requested. Web models "3", "6" and "7" get a
        // SubmitReceiver with code 117, and any other value passes null.
        String webModel = sharePrefBaseData.getWebModel();
        if (webModel != null) {
            if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                submitReciver = new SubmitReceiver(117, this);
            } else {
                submitReciver = null;
            }

            MedicineStandardAsync standardAsync = new MedicineStandardAsync(this, new ResultListener<String>() {
                @Override
                public void success(String result) {
                    try {
                        // A null or empty response returns without changing the list.
                        if (TextUtils.isEmpty(result)) {
                            return;
                        }
                        Log.i("kestrel--", "medStandard--" + result);
                        MedStandardBean medStandardBean = JSON.parseObject(result, MedStandardBean.class);
                        // Only a "0000" result is shown. Any other result leaves the list empty
                        // without a message.
                        if ("0000".equals(medStandardBean.getResult())) {
                            List<MedStandardBean.TypesBean> typesBeans = medStandardBean.getTypes();
                            if (typesBeans == null || typesBeans.size() == 0) {
                                return;
                            } else {
                                List<MedStandardBean.TypesBean> realTypes = new ArrayList<>();
                                for (MedStandardBean.TypesBean typesBean : typesBeans) {
                                    List<MedStandardBean.TypesBean.MedicinesBean> medicinesBeans = typesBean.getMedicines();
                                    // Types whose medicine list is null or empty are dropped. For
                                    // example, three types with 4, 0 and 2 medicines leave two
                                    // rows.
                                    if (medicinesBeans != null && medicinesBeans.size() != 0) {
                                        realTypes.add(typesBean);
                                    }
                                }
                                // The adapter is filled only once per successful response, after
                                // filtering is complete.
                                medicineStandardLvAdapter.addAll(realTypes);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(ResultStatus failureResult) {
                    try {
                        String msg = failureResult.getResult() + ":" + failureResult.getError();
                        CommonUtil.showDialog(MedicineStandardActivity.this, msg, false, "关闭", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, "重试", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Retry runs medStandard again, creating a new receiver and a new
                                // task.
                                medStandard();
                                dialog.dismiss();
                            }
                        }, "提示");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, submitReciver, 117);
            standardAsync.setParam();
            standardAsync.execute("");
        }
    }


    private void initView() {
        btn_main_menu.setVisibility(View.GONE);
        medStandard_lv = (ListView) findViewById(R.id.medStandard_lv);
    }
}
