/*
 * Lists the team's medicines grouped by standard type and runs three server actions: search, use
 * and scrap. searchMed fetches both the standard type definitions and the medicines on hand,
 * matches them by name into FinalTypesBean groups for the adapter, and keeps the standard types
 * for later lookup. Tapping a medicine opens a use dialog that leads to medUse, and a successful
 * use or scrap calls searchMed again to reload the list. click_shenling collects the medicines
 * flagged as missing, adds their standard quantities, and sends them as JSON to
 * MedicineApplyActivity. Each request reassigns the inherited submitReciver before its task
 * starts.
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
import com.google.gson.Gson;
import com.talnolia.toa.trainoffice2.adapter.MedicineTypeLvAdapter;
import com.talnolia.toa.trainoffice2.async.MedicineScrapAsync;
import com.talnolia.toa.trainoffice2.async.MedicineSearchAsync;
import com.talnolia.toa.trainoffice2.async.MedicineUseAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.SendBackBean;
import com.talnolia.toa.trainoffice2.entity.medicine.ApplyMedicinesBean;
import com.talnolia.toa.trainoffice2.entity.medicine.FinalTypesBean;
import com.talnolia.toa.trainoffice2.entity.medicine.MedSearchBean;
import com.talnolia.toa.trainoffice2.entity.medicine.MedicinesBean;
import com.talnolia.toa.trainoffice2.entity.medicine.StandardTypeBean;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.DialogUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MedicineSearchActivity extends BaseActivity {
    private ListView medSearch_lv;
    private MedicineTypeLvAdapter medicineTypeLvAdapter;
    /**
     * Rebuilt by every searchMed call: it is cleared before the request and filled in the success
     * callback, then handed to the adapter.
     */
    private List<FinalTypesBean> showTypes = new ArrayList<>();
    /**
     * Null until the first successful search. It is replaced on every success and read by
     * click_shenling to look up standard quantities by medicine name.
     */
    private List<StandardTypeBean> standardTypes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_medicine_search);
        super.onCreate(savedInstanceState, "班组药品查询");
        try {
            initView();
            medicineTypeLvAdapter = new MedicineTypeLvAdapter(this);
            medSearch_lv.setAdapter(medicineTypeLvAdapter);
            // A row tap toggles whether that type group is expanded, using the adapter's
            // changeUnwind.
            medSearch_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    medicineTypeLvAdapter.changeUnwind(position);
                }
            });
            searchMed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * <h3>申领</h3>
     *
     * @param view
     */
    public void click_shenling(View view) {
        try {
            // The groups are read back from the adapter rather than from showTypes.
            LinkedList<FinalTypesBean> allMeds = medicineTypeLvAdapter.getList();
            List<ApplyMedicinesBean> medicines = new ArrayList<>();

            // With no groups, the loop is skipped and an empty list is still serialized as "[]"
            // and sent to the apply screen.
            if (allMeds != null && allMeds.size() != 0) {
                for (FinalTypesBean finalTypesBean : allMeds) {
                    List<MedicinesBean> beans = finalTypesBean.getMedicines();
                    for (MedicinesBean bean : beans) {
                        // Only medicines whose isMiss flag is set become apply entries. All others
                        // are ignored.
                        if (bean.isMiss()) {
                            ApplyMedicinesBean applyMedicinesBean = new ApplyMedicinesBean();
                            String medicineName = bean.getMedicineName();
                            applyMedicinesBean.setName(medicineName);
                            // If no search has succeeded yet, standardTypes is null and each entry
                            // keeps its default num.
                            if (standardTypes != null) {
                                for (StandardTypeBean standardTypeBean : standardTypes) {
                                    List<StandardTypeBean.MedicinesBean> medicines1 = standardTypeBean.getMedicines();
                                    for (StandardTypeBean.MedicinesBean medicinesBean : medicines1) {
                                        // The lookup scans every type. When a name appears in
                                        // several types, the last match wins; for example, matches
                                        // with num 2 and then 5 leave 5.
                                        if (medicineName.equals(medicinesBean.getName())) {
                                            applyMedicinesBean.setNum(medicinesBean.getNum());
                                        }
                                    }
                                }
                            }
                            medicines.add(applyMedicinesBean);
                        }
                    }
                }
            }
            // Gson serializes the collected entries into the single "json" extra for
            // MedicineApplyActivity.
            String json = new Gson().toJson(medicines);
            Log.i("kestrel", "json--" + json);

            Intent intent = new Intent(MedicineSearchActivity.this, MedicineApplyActivity.class);
            intent.putExtra("json", json);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * <h3>报废</h3>
     *
     * @param view
     */
    public void click_baofei(View view) {
        try {
            medScrap();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * <h3>查询</h3>
     */
    private void searchMed() {
        try {
            // The adapter and showTypes are cleared before the request, so a failed or rejected
            // reload leaves the list empty.
            medicineTypeLvAdapter.clear();
            showTypes.clear();
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    // Receiver selection follows the same web model "3", "6" and "7" rule used by
                    // the other requests, with code 117.
                    submitReciver = new SubmitReceiver(117, this);
                } else {
                    submitReciver = null;
                }

                MedicineSearchAsync searchAsync = new MedicineSearchAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        try {
                            if (TextUtils.isEmpty(result)) {
                                return;
                            }
                            Log.i("kestrel--", "searchMed--" + result);
                            MedSearchBean medSearchBean = JSON.parseObject(result, MedSearchBean.class);
                            // Any result other than "0000" returns silently, leaving the list
                            // empty.
                            if (!"0000".equals(medSearchBean.getResult())) {
                                return;
                            }
                            String types = medSearchBean.getTypes();
                            // types and medicines arrive as JSON strings inside the response, so
                            // each is parsed a second time into its own list.
                            standardTypes = JSON.parseArray(types, StandardTypeBean.class);

                            String medicines = medSearchBean.getMedicines();
                            List<MedicinesBean> medicinesBeanList = JSON.parseArray(medicines, MedicinesBean.class);
                            // Groups follow the order of the standard types. A type with no
                            // standard medicines is skipped, while a type whose standard names
                            // match nothing on hand still adds an empty group.
                            for (StandardTypeBean standardTypeBean : standardTypes) {
                                List<StandardTypeBean.MedicinesBean> medicinesBeans = standardTypeBean.getMedicines();
                                if (medicinesBeans != null && medicinesBeans.size() != 0) {
                                    List<MedicinesBean> realMeds = new ArrayList<>();
                                    // For each standard name, every medicine on hand with an equal
                                    // medicineName is appended, so realMeds follows the standard
                                    // order. For example, standard names [A, B] and medicines on
                                    // hand [B, A, C] give [A, B], and C appears in no group.
                                    for (StandardTypeBean.MedicinesBean standNames : medicinesBeans) {
                                        for (MedicinesBean usedMeds : medicinesBeanList) {
                                            if (standNames.getName().equals(usedMeds.getMedicineName())) {
                                                realMeds.add(usedMeds);
                                            }
                                        }
                                    }
                                    new Gson().toJson(realMeds);
                                    FinalTypesBean typesBean = new FinalTypesBean();
                                    typesBean.setMedicines(realMeds);
                                    typesBean.setTypeId(standardTypeBean.getTypeId());
                                    typesBean.setTypeName(standardTypeBean.getTypeName());
                                    showTypes.add(typesBean);
                                }
                            }
                            // The adapter is filled first, and the medicine click listener is then
                            // set again on each successful search.
                            medicineTypeLvAdapter.addAll(showTypes);
                            medicineTypeLvAdapter.setListener(new MedicineTypeLvAdapter.OnMedClickListener() {
                                @Override
                                public void onMedClick(String medicineId, List<MedicinesBean.BatchsBean> batchs) {
                                    // The dialog receives the medicine id and its batches. When it
                                    // is confirmed, the id, batch name and amount reach medUse as
                                    // strings.
                                    DialogUtils.useMedDialog(MedicineSearchActivity.this, medicineId, batchs, new DialogUtils.OnUseMedClick() {
                                        @Override
                                        public void useMed(String medicineId, String batchName, String num) {
                                            Log.i("kestrel--", "medicineId--" + medicineId + "\nbatchName--" + batchName + "\nnum--" + num);
                                            medUse(medicineId, batchName, num);
                                        }
                                    });
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus failureResult) {
                        try {
                            String msg = failureResult.getResult() + ":" + failureResult.getError();
                            CommonUtil.showDialog(MedicineSearchActivity.this, msg, false, "关闭", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, "重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Retry calls searchMed, which clears the list again before it
                                    // requests.
                                    searchMed();
                                    dialog.dismiss();
                                }
                            }, "提示");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 117);
                searchAsync.setParam();
                searchAsync.execute("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * <h3>点击后请求数据</h3>
     */
    private void medUse(String medicineId, String batchName, String useNum) {
        try {
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    // This request uses the same receiver rule as searchMed.
                    submitReciver = new SubmitReceiver(117, this);
                } else {
                    submitReciver = null;
                }

                MedicineUseAsync useAsync = new MedicineUseAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        try {
                            if (TextUtils.isEmpty(result)) {
                                return;
                            }
                            Log.i("kestrel--", "medUse--" + result);
                            SendBackBean sendBackBean = JSON.parseObject(result, SendBackBean.class);
                            // Only a "0000" result reloads the list. Any other result is dropped
                            // without a message.
                            if ("0000".equals(sendBackBean.getResult())) {
                                searchMed();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus failureResult) {
                        try {
                            String msg = failureResult.getResult() + ":" + failureResult.getError();
                            CommonUtil.showDialog(MedicineSearchActivity.this, msg, false, "关闭", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, "重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Retry reuses the id, batch and amount captured from the
                                    // original call.
                                    medUse(medicineId, batchName, useNum);
                                    dialog.dismiss();
                                }
                            }, "提示");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 117);

                // The chosen medicine, batch and amount are passed to the task before execute.
                useAsync.setParam(medicineId, batchName, useNum);
                useAsync.execute("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 过期报废
     */
    private void medScrap() {
        try {
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    // This request uses the same receiver rule as searchMed.
                    submitReciver = new SubmitReceiver(117, this);
                } else {
                    submitReciver = null;
                }

                MedicineScrapAsync scrapAsync = new MedicineScrapAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        try {
                            if (TextUtils.isEmpty(result)) {
                                return;
                            }
                            Log.i("kestrel--", "medScrap--" + result);
                            SendBackBean sendBackBean = JSON.parseObject(result, SendBackBean.class);
                            // On "0000", a toast confirms the scrap and searchMed reloads the list
                            // so it shows the updated stock. Other results are dropped silently.
                            if ("0000".equals(sendBackBean.getResult())) {
                                showToastMsg("过期药品报废已成功！");
                                searchMed();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus failureResult) {
                        try {
                            String msg = failureResult.getResult() + ":" + failureResult.getError();
                            CommonUtil.showDialog(MedicineSearchActivity.this, msg, false, "关闭", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, "重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    medScrap();
                                    dialog.dismiss();
                                }
                            }, "提示");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 117);
                // The scrap request gets no values from this screen; it only calls the no-argument
                // setParam.
                scrapAsync.setParam();
                scrapAsync.execute("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        medSearch_lv = (ListView) findViewById(R.id.medSearch_lv);
        btn_main_menu.setVisibility(View.GONE);
    }
}
