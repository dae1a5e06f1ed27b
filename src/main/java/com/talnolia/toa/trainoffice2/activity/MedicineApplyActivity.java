/*
 * Shows a medicine application form in one of two modes, chosen by the "type" extra. In "record"
 * mode the form is read-only: an existing application is rebuilt from intent extras, its medicines
 * JSON fills the list, and its status decides whether the dispatch row shows. In any other mode
 * the form is editable. getMed loads the medicines that can be applied for into list and may
 * prefill the adapter from the "json" extra. click_add appends through a dialog, and the adapter's
 * remove callback clears the matching chosen flags. click_commit serializes the adapter list and
 * sends it through applyMed, and the screen finishes once the server accepts it.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.adapter.MedicineApplyLvAdapter;
import com.talnolia.toa.trainoffice2.async.MedicineApplyAsync;
import com.talnolia.toa.trainoffice2.async.MedicineCanApplyAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.SendBackBean;
import com.talnolia.toa.trainoffice2.entity.medicine.ApplyMedicinesBean;
import com.talnolia.toa.trainoffice2.entity.medicine.MedCanApplyBean;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.DateUtil;
import com.talnolia.toa.trainoffice2.utils.DialogUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * 药品申领
 */
public class MedicineApplyActivity extends BaseActivity {

    private ListView medApply_lv;
    private MedicineApplyLvAdapter medicineApplyLvAdapter;
    /**
     * Medicines that can be applied for, as returned by getMed. This is null until that call
     * succeeds, and click_add checks for it.
     */
    private List<MedCanApplyBean.ListBean> list;
    /**
     * Optional JSON list of medicines used to prefill the editable form once list arrives.
     */
    private String json;
    /**
     * "record" selects the read-only mode; any other value, including null, selects the editable
     * form.
     */
    private String type;
    private String applyPerson;
    private String applyDate;
    private String status;
    private String signPerson;
    private String signDate;
    /**
     * Medicines JSON of an existing application, shown only in record mode.
     */
    private String medicines;
    private String beizhu;
    private EditText medApply_et_notes;
    private TextView medApply_tv_add;
    private RelativeLayout medApply_rl_notes;
    private LinearLayout medApply_ll_apply;
    private LinearLayout medApply_ll_paifa;
    private TextView medApply_tv_applyPerson;
    private TextView medApply_tv_applyDate;
    private TextView medApply_tv_dealPerson;
    private TextView medApply_tv_dealDate;
    private TextView medApply_tv_commit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_medicine_apply);
        super.onCreate(savedInstanceState, "药品申领");
        try {
            initView();
            medicineApplyLvAdapter = new MedicineApplyLvAdapter(this);
            medApply_lv.setAdapter(medicineApplyLvAdapter);
            medicineApplyLvAdapter.setOnRemoveClick(new MedicineApplyLvAdapter.onRemoveClick() {
                @Override
                public void onRemove(String id) {
                    // Clears the chosen flag on every available medicine whose MsgID matches the
                    // removed row, so the available list no longer shows it as picked.
                    for (MedCanApplyBean.ListBean listBean : list) {
                        if (id.equals(listBean.getMsgID())) {
                            listBean.setChoose(false);
                        }
                    }
                }
            });

            Intent intent = getIntent();
            type = intent.getStringExtra("type");
            json = intent.getStringExtra("json");

            // Comparing the literal first keeps this check working when the extra is missing.
            if ("record".equals(type)) {
                medicineApplyLvAdapter.setShowCancel(false);

                applyPerson = intent.getStringExtra("applyPerson");
                applyDate = intent.getStringExtra("applyDate");
                status = intent.getStringExtra("status");
                signPerson = intent.getStringExtra("signPerson");
                signDate = intent.getStringExtra("signDate");
                medicines = intent.getStringExtra("medicines");
                beizhu = intent.getStringExtra("beizhu");

                // Record mode never lets the remark be edited. The notes row is hidden entirely
                // when no remark was stored.
                medApply_et_notes.setEnabled(false);

                if(TextUtils.isEmpty(beizhu)){
                    medApply_rl_notes.setVisibility(View.GONE);
                    medApply_et_notes.setVisibility(View.GONE);
                }else{
                    medApply_rl_notes.setVisibility(View.VISIBLE);
                    medApply_et_notes.setVisibility(View.VISIBLE);
                    medApply_et_notes.setText(beizhu);
                }

                // Both dates lose their time part, going from "yyyy-MM-dd HH:mm:ss" to
                // "yyyy-MM-dd". applyDate is always converted, but signDate only when it is
                // non-empty.
                applyDate = DateUtil.stringToString(applyDate,"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd");
                if(!TextUtils.isEmpty(signDate)){
                    signDate = DateUtil.stringToString(signDate,"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd");
                }

                // fastjson turns the stored medicines JSON into rows. The remove button was hidden
                // above, so these rows cannot be removed.
                List<ApplyMedicinesBean> applyMedicinesBeans = JSON.parseArray(medicines, ApplyMedicinesBean.class);
                medicineApplyLvAdapter.addAll(applyMedicinesBeans);

                medApply_tv_applyPerson.setText("申领人："+applyPerson);
                medApply_tv_applyDate.setText("申领日期："+applyDate);

                // Status "1" hides the dispatch row. Statuses "2" and "3" show it with the signer
                // and sign date. Any other status leaves the row as the layout declares it.
                if("1".equals(status)){
                    medApply_ll_paifa.setVisibility(View.GONE);
                }else if("2".equals(status)){
                    medApply_ll_paifa.setVisibility(View.VISIBLE);

                    medApply_tv_dealPerson.setText("派发人："+signPerson);
                    medApply_tv_dealDate.setText("派发时间："+signDate);
                }else if("3".equals(status)){
                    medApply_ll_paifa.setVisibility(View.VISIBLE);
                    medApply_tv_dealPerson.setText("派发人："+signPerson);
                    medApply_tv_dealDate.setText("派发时间："+signDate);
                }

                // Record mode also hides the add and commit actions, so nothing can be changed or
                // submitted.
                medApply_tv_add.setVisibility(View.GONE);
                medApply_tv_commit.setVisibility(View.GONE);
            } else {
                medApply_tv_add.setVisibility(View.VISIBLE);
                medApply_tv_commit.setVisibility(View.VISIBLE);

                // The editable form hides both the applicant row and the dispatch row, since no
                // application exists yet.
                medApply_ll_apply.setVisibility(View.GONE);
                medApply_ll_paifa.setVisibility(View.GONE);

                medicineApplyLvAdapter.setShowCancel(true);
                getMed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the medicines that can be applied for. Nothing is sent while the stored web model is
     * null. For web models "3", "6" and "7", a SubmitReceiver tagged 117 goes with the task; for
     * other models the task gets null.
     */
    private void getMed() {
        String webModel = sharePrefBaseData.getWebModel();
        if (webModel != null) {
            if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                submitReciver = new SubmitReceiver(117, MedicineApplyActivity.this);
            } else {
                submitReciver = null;
            }
            MedicineCanApplyAsync asy = new MedicineCanApplyAsync(MedicineApplyActivity.this, new ResultListener<String>() {

                @Override
                public void success(String responseJson) {
                    try {
                        if (!TextUtils.isEmpty(responseJson)) {
                            Log.i("ruin--", "getMed--" + responseJson);
                            MedCanApplyBean bean = JSON.parseObject(responseJson, MedCanApplyBean.class);
                            String result = bean.getResult();
                            if (!TextUtils.isEmpty(result) && "0000".equals(result)) {

                                // The available list is replaced on each success, whether it is
                                // the first load or a retry.
                                list = bean.getList();

                                // Prefill step. For each medicine in json, the first available
                                // entry with the same name is marked chosen. The requested
                                // quantity is capped at that entry's surNumber, and the entry's
                                // batch number, id and unit are copied before the row is added.
                                // For example, a request of 5 against a surNumber of 3 becomes 3.
                                // Requested medicines with no matching name are dropped.
                                if (!TextUtils.isEmpty(json)) {
                                    // This local list shadows the field, which is why the inner
                                    // loop goes through MedicineApplyActivity.this.list.
                                    List<ApplyMedicinesBean> list = JSON.parseArray(json, ApplyMedicinesBean.class);
                                    for (ApplyMedicinesBean applyMedicinesBean : list) {
                                        for (MedCanApplyBean.ListBean listBean : MedicineApplyActivity.this.list) {
                                            if (applyMedicinesBean.getName().equals(listBean.getMedicineName())) {
                                                int surNumber = listBean.getSurNumber();
                                                listBean.setChoose(true);
                                                if (surNumber < applyMedicinesBean.getNum()) {
                                                    applyMedicinesBean.setNum(surNumber);
                                                }
                                                applyMedicinesBean.setBitchNum(listBean.getBitchNum());
                                                applyMedicinesBean.setMedicineId(listBean.getMsgID());
                                                applyMedicinesBean.setUnit(listBean.getUnit());
                                                medicineApplyLvAdapter.add(applyMedicinesBean);
                                                // Stops at the first name match, so each requested
                                                // medicine adds at most one row.
                                                break;
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(ResultStatus errorStatus) {
                    try {
                        String errorMsg = errorStatus.getResult() + ":" + errorStatus.getError();
                        // Here the first button dismisses the dialog and finishes the screen,
                        // while the second calls getMed again.
                        CommonUtil.showDialog(MedicineApplyActivity.this,
                                errorMsg, false, "关闭", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                }, "重试", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        getMed();
                                        dialog.dismiss();
                                    }
                                }, "提示");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, submitReciver, 117);
            asy.setParam();
            asy.execute("");
        }
    }

    public void click_commit(View view) {
        try {
            LinkedList<ApplyMedicinesBean> medList = medicineApplyLvAdapter.getList();
            // An empty selection shows a toast and sends nothing.
            if (medList.size() == 0) {
                showToastMsg("请选择要申领的药品");
                return;
            }

            // Gson serializes the adapter rows as they currently stand. The notes text may be
            // empty.
            String medJson = new Gson().toJson(medList);
            String notes = medApply_et_notes.getText().toString();

            Log.i("ruin--", "medJson--" + medJson);

            applyMed(medJson,notes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void applyMed(String medJson,String notes) {
        String webModel = sharePrefBaseData.getWebModel();
        if (webModel != null) {
            // Uses the same web-model rule and the same 117 tag as getMed.
            if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                submitReciver = new SubmitReceiver(117, MedicineApplyActivity.this);
            } else {
                submitReciver = null;
            }
            MedicineApplyAsync asy = new MedicineApplyAsync(MedicineApplyActivity.this, new ResultListener<String>() {

                @Override
                public void success(String responseJson) {
                    try {
                        if (!TextUtils.isEmpty(responseJson)) {
                            Log.i("ruin--", "applyMed--" + responseJson);
                            SendBackBean bean = JSON.parseObject(responseJson, SendBackBean.class);
                            String result = bean.getResult();
                            // Only a "0000" result confirms the order and closes the screen. Any
                            // other result leaves the form open with no message.
                            if ("0000".equals(result)) {
                                showToastMsg("订单已提交");
                                finish();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(ResultStatus errorStatus) {
                    try {
                        String errorMsg = errorStatus.getResult() + ":" + errorStatus.getError();
                        CommonUtil.showDialog(MedicineApplyActivity.this,
                                errorMsg, false, "关闭", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Unlike getMed, closing this error only dismisses the
                                        // dialog, so the user keeps the filled-in form.
                                        dialog.dismiss();
                                    }
                                }, "重试", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Retrying resends the same medJson and notes captured by
                                        // this call; it does not pick up later edits.
                                        applyMed(medJson,notes);
                                        dialog.dismiss();
                                    }
                                }, "提示");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, submitReciver, 117);
            asy.setParam(medJson,notes);
            asy.execute("");
        }
    }

    /**
     * The picker opens only when list holds entries. Before getMed succeeds, list is null and the
     * same empty-list message is shown instead.
     */
    public void click_add(View view) {
        try {
            if (list != null && list.size() > 0) {
                DialogUtils.addMedDialog(MedicineApplyActivity.this, list, new DialogUtils.OnMedClick() {

                    @Override
                    public void onEnsure(ApplyMedicinesBean applyMedicinesBean) {
                        // Each confirmed medicine from the picker is appended to the adapter,
                        // which click_commit later serializes.
                        medicineApplyLvAdapter.add(applyMedicinesBean);
                    }
                }).show();
            } else {
                showDialog("可申领药品列表为空");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        try {
            // The inherited menu button has no use on this screen, so it is hidden.
            btn_main_menu.setVisibility(View.GONE);
            medApply_lv = (ListView) findViewById(R.id.medApply_lv);
            medApply_et_notes = (EditText) findViewById(R.id.medApply_et_notes);
            medApply_ll_apply = (LinearLayout) findViewById(R.id.medApply_ll_apply);
            medApply_ll_paifa = (LinearLayout) findViewById(R.id.medApply_ll_paifa);
            medApply_tv_add = (TextView) findViewById(R.id.medApply_tv_add);
            medApply_tv_applyPerson = (TextView) findViewById(R.id.medApply_tv_applyPerson);
            medApply_tv_applyDate = (TextView) findViewById(R.id.medApply_tv_applyDate);
            medApply_tv_dealPerson = (TextView) findViewById(R.id.medApply_tv_dealPerson);
            medApply_tv_dealDate = (TextView) findViewById(R.id.medApply_tv_dealDate);
            medApply_tv_commit = (TextView) findViewById(R.id.medApply_tv_commit);
            medApply_rl_notes = (RelativeLayout) findViewById(R.id.medApply_rl_notes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
