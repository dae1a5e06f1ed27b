/*
 * Collects one inspection record for a single carriage by walking a three-level chain: work area,
 * then specific location, then found problem with its score. The record is then submitted together
 * with the trip data kept in sharePrefBaseData. initView reads the function module and carriage
 * number from the launching intent and preselects the first work area. Each choose_ method loads
 * its list from dbFunction, keyed by the value picked one level above, and clears every level
 * below it. trueBtn checks all levels, then runs SendDeptScAsync. On success the user can keep the
 * work area and enter another record, or close the screen.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.SendDeptScAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.DeptShengChanAddressEntity;
import com.talnolia.toa.trainoffice2.entity.DeptShengChanDetailEntity;
import com.talnolia.toa.trainoffice2.entity.DeptShengChanQuyuEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.List;

/**
 * 操作区域列表
 */
public class DeptshengchanAddressActivity  extends BaseActivity {

    /**
     * Reloaded from dbFunction on each button press: quyuList is keyed by functionValue,
     * addressList by quyuValue and detailList by addressValue, so each list depends on the
     * selection one level up.
     */
    List<DeptShengChanQuyuEntity> quyuList = null;
    List<DeptShengChanAddressEntity> addressList = null;
    List<DeptShengChanDetailEntity> detailList = null;

    /**
     * Filled from the launching intent's extras in initView and passed unchanged to
     * SendDeptScAsync in trueBtn; getStringExtra can leave any of them null, which the
     * isStrNotEmpty checks in trueBtn catch.
     */
    String cxh = "";
    String functionName = "";   //功能列表名称
    String functionValue = "";   //功能列表值
    String functionType = "";
    String functionIsChedi = "";

    /**
     * Name/value pairs of the current selection, where an empty string means nothing is chosen;
     * picking a higher level resets the lower ones to empty, so a detail always belongs to the
     * address and area shown.
     */
    String quyuName = "";   //工作区域名称
    String quyuValue = "";   //工作区域值
    String addressName = "";   //具体地址名称
    String addressValue = "";   //具体地址值
    String detailName = "";   //详细信息名称
    String detailValue = "";   //详细信息值
    String detailFenshu = "";   //详细信息分数

    /**
     * Bound in initView; the three selection TextViews mirror the name fields above, and
     * dept_sc_address_other holds the optional free-text remark.
     */
    TextView dept_sc_address_msgid = null;
    TextView dept_sc_address_quyu = null;
    TextView dept_sc_address_address = null;
    TextView dept_sc_address_detail = null;
    EditText dept_sc_address_other = null;

    /**
     * initView runs after the base class setup because it relies on the inherited tv_Head,
     * sharePrefBaseData and dbFunction.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_deptshengchan_address);
        super.onCreate(savedInstanceState,"操作区域列表");
        initView();
    }

    /**
     * Intent extras are checked in the order functionValue, cxh, functionType, functionIsChedi,
     * and the first empty one stops the setup with its own message, leaving the header unset and
     * no area preselected. With all four present the header reads functionName:checi次cxh车; for
     * example "A", "G1" and "3" give "A:G1次3车". Any exception is only printed.
     */
    public void initView() {

        try {
            dept_sc_address_msgid = (TextView) findViewById(R.id.dept_sc_address_msgid);
            dept_sc_address_quyu = (TextView) findViewById(R.id.dept_sc_address_quyu);
            dept_sc_address_address = (TextView) findViewById(R.id.dept_sc_address_address);
            dept_sc_address_detail = (TextView) findViewById(R.id.dept_sc_address_detail);
            dept_sc_address_other = (EditText) findViewById(R.id.dept_sc_address_other);

            dept_sc_address_msgid.setText(sharePrefBaseData.getDeptBjglMsgid());

            Intent it = getIntent();
            // A missing intent means nothing can be shown, so the finishing variant of the dialog
            // is used instead of the plain one.
            if (it != null) {
                functionValue = it.getStringExtra("functionValue");
                functionName = it.getStringExtra("functionName");
                functionType = it.getStringExtra("functionType");
                functionIsChedi = it.getStringExtra("functionIsChedi");
                cxh = it.getStringExtra("cxh");

                if (functionValue != null && functionValue.length() > 0) {
                    if (cxh != null && cxh.length() > 0) {
                        if(functionType != null && functionType.length()>0){
                            if(functionIsChedi != null && functionIsChedi.length()>0){
                                tv_Head.setText(functionName + ":" + sharePrefBaseData.getDeptBjglCheci() + "次" + cxh + "车");
                                // The first area is preselected so the location button works at
                                // once without opening the area dialog; an empty dictionary leads
                                // to the finishing dialog because no later step can succeed.
                                quyuList = dbFunction.getDeptShengChanQuyuEntityList(functionValue);

                                if (quyuList != null && quyuList.size() > 0) {
                                    DeptShengChanQuyuEntity entity = quyuList.get(0);
                                    quyuName = entity.getName();
                                    quyuValue = entity.getValue();
                                    dept_sc_address_quyu.setText(quyuName);
                                } else {
                                    showDialogFinish("尚未获取工作区域字典，请重试或联系管理员···");
                                }
                            }else{
                                showDialog("功能模块车底属性为空，请检查···");
                            }
                        }else{
                            showDialog("功能模块所属类型为空，请检查···");
                        }
                    } else {
                        showDialog("车厢号为空，请检查···");
                    }
                } else {
                    showDialog("功能模块为空，请检查···");
                }
            } else {
                showDialogFinish("数据接收异常");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /*工作区域*/
    public void choose_QuyuBtn(View v) {
        try {
            quyuList = dbFunction.getDeptShengChanQuyuEntityList(functionValue);

            if (quyuList != null && quyuList.size() > 0) {
                // Declared final so the anonymous click listener below can read them after this
                // method has returned.
                final String[] webName = new String[quyuList.size()];
                final String[] webValue = new String[quyuList.size()];

                DeptShengChanQuyuEntity deptCheckedPartEntity = null;
                for (int i = 0; i < quyuList.size(); i++) {
                    deptCheckedPartEntity = quyuList.get(i);

                    webName[i] = deptCheckedPartEntity.getName();
                    webValue[i] = deptCheckedPartEntity.getValue();
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setIcon(android.R.drawable.ic_menu_more);
                builder.setTitle("请选择工作区域信息");
                builder.setItems(webName,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                try {
                                    //将item所对应的值赋值
                                    quyuName = webName[which];
                                    quyuValue = webValue[which];

                                    dept_sc_address_quyu.setText(quyuName);

                                    // The address and detail chosen earlier were looked up under
                                    // the previous area, so they are cleared to keep the chain
                                    // consistent.
                                    addressName = "";
                                    addressValue = "";
                                    dept_sc_address_address.setText(addressName);

                                    detailName = "";
                                    detailValue = "";
                                    detailFenshu = "";
                                    dept_sc_address_detail.setText("");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Dismissal sits outside the try so the dialog closes even if
                                // updating the fields throws.
                                dialog.dismiss();
                            }
                        });
                builder.create();
                builder.show();
            } else {
                showDialog("尚未获取到工作区域位置，请重试或联系管理员···");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*具体位置*/
    public void choose_AddressBtn(View v) {
        try {
            // Locations are keyed by the area value, so nothing can be listed until an area is
            // chosen; an empty list gets its own message.
            if (isStrNotEmpty(quyuValue)) {
                addressList = dbFunction.getDeptShengChanAddressEntityList(quyuValue);

                if (addressList != null && addressList.size() > 0) {
                    final String[] webName = new String[addressList.size()];
                    final String[] webValue = new String[addressList.size()];

                    DeptShengChanAddressEntity deptCheckedBpartEntity = null;
                    for (int i = 0; i < addressList.size(); i++) {
                        deptCheckedBpartEntity = addressList.get(i);

                        webName[i] = deptCheckedBpartEntity.getName();
                        webValue[i] = deptCheckedBpartEntity.getValue();
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setIcon(android.R.drawable.ic_menu_more);
                    builder.setTitle("请选择具体位置信息");
                    builder.setItems(webName,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    try {
                                        //将item所对应的值赋值
                                        addressName = webName[which];
                                        addressValue = webValue[which];

                                        dept_sc_address_address.setText(addressName);

                                        // Changing the location invalidates the problem picked for
                                        // the old one, including its score.
                                        detailName = "";
                                        detailValue = "";
                                        detailFenshu = "";
                                        dept_sc_address_detail.setText("");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    dialog.dismiss();
                                }
                            });
                    builder.create();
                    builder.show();
                } else {
                    showDialog("尚未获取到具体位置信息，请重试或联系管理员···");
                }
            } else {
                showDialog("尚未选择工作区域···");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*发现问题*/
    public void choose_DetailBtn(View v) {
        try {
            // Problems are keyed by the location value, so a location must be chosen first.
            if (isStrNotEmpty(addressValue)) {
                detailList = dbFunction.getDeptShengChanDetailEntityList(addressValue);

                if (detailList != null && detailList.size() > 0) {
                    final String[] webName = new String[detailList.size()];
                    final String[] webValue = new String[detailList.size()];
                    // A third parallel array carries each problem's score, kept at the same index
                    // as its name and value.
                    final String[] webFenShu = new String[detailList.size()];

                    DeptShengChanDetailEntity deptCheckedItemEntity = null;
                    for (int i = 0; i < detailList.size(); i++) {
                        deptCheckedItemEntity = detailList.get(i);

                        webName[i] = deptCheckedItemEntity.getName();
                        webValue[i] = deptCheckedItemEntity.getValue();
                        webFenShu[i] = deptCheckedItemEntity.getFenshu();
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setIcon(android.R.drawable.ic_menu_more);
                    builder.setTitle("请选择发现的问题");
                    builder.setItems(webName,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    try {
                                        //将item所对应的值赋值
                                        detailName = webName[which];
                                        detailValue = webValue[which];
                                        detailFenshu = webFenShu[which];

                                        // Shows name and score joined by a dash; for example, a
                                        // name "X" with score "2" displays "X-2".
                                        dept_sc_address_detail.setText(detailName + "-" + detailFenshu);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    dialog.dismiss();
                                }
                            });
                    builder.create();
                    builder.show();
                } else {
                    showDialog("尚未获取到具体位置，请重试或联系管理员···");
                }
            } else {
                showDialog("尚未选择具体位置信息···");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Leaves without sending; nothing entered here is kept.
     */
    public void cancelBtn(View v) {
        try {

            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks in the order carriage, function module, area, location, problem with score, and shows
     * a message for the first one missing; the remark in desc may be empty.
     */
    public void trueBtn(View v) {
        try {
            String desc = dept_sc_address_other.getText().toString();

            if (isStrNotEmpty(cxh)) {
                if (isStrNotEmpty(functionName) && isStrNotEmpty(functionValue)) {
                    if (isStrNotEmpty(quyuName) && isStrNotEmpty(quyuValue)) {
                        if (isStrNotEmpty(addressName) && isStrNotEmpty(addressValue)) {
                            if (isStrNotEmpty(detailName) && isStrNotEmpty(detailValue) && isStrNotEmpty(detailFenshu)) {

                                // Only web models "3", "6" and "7" get a SubmitReceiver bound to
                                // this activity with code 112, the same code passed to the task
                                // below; other models send with a null receiver. If the web model
                                // is null, nothing is sent and no message appears.
                                String webModule = sharePrefBaseData.getWebModel();
                                if (webModule != null) {
                                    if (webModule.equals("3") || webModule.equals("6") || webModule.equals("7")) {
                                        submitReciver = new SubmitReceiver(112, DeptshengchanAddressActivity.this);
                                    } else {
                                        submitReciver = null;
                                    }

                                    // On success, "继续" clears location, problem, score and remark
                                    // but keeps the carriage, function and area, so the next
                                    // record for the same area needs only two new picks; "取消"
                                    // closes the screen. On failure the status is shown as
                                    // result:error.
                                    SendDeptScAsync async = new SendDeptScAsync(DeptshengchanAddressActivity.this, new ResultListener<String>() {
                                        @Override
                                        public void success(String value) {
                                            try {
                                                CommonUtil.showDialog(DeptshengchanAddressActivity.this, "数据发送成功，是否继续当前操作···",
                                                        false, "继续",
                                                        new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.dismiss();
                                                                addressName = "";
                                                                addressValue = "";
                                                                detailName = "";
                                                                detailValue = "";
                                                                detailFenshu = "";
                                                                dept_sc_address_address.setText("");
                                                                dept_sc_address_detail.setText("");
                                                                dept_sc_address_other.setText("");
                                                            }
                                                        }, "取消", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.dismiss();
                                                                DeptshengchanAddressActivity.this.finish();
                                                            }
                                                        }, "提示");
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void failure(ResultStatus value) {
                                            try {
                                                DeptshengchanAddressActivity.this.showDialog(value.getResult() + ":" + value.getError());
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        }
                                    }, submitReciver, 112);

                                    // The first five arguments are the trip data stored in
                                    // sharePrefBaseData, followed by the carriage, then each value
                                    // before its name for function, area, location and problem,
                                    // then the score, remark and a trailing empty string.
                                    async.setParam(sharePrefBaseData.getDeptBjglMsgid(), sharePrefBaseData.getDeptBjglCheci(),
                                            sharePrefBaseData.getDeptBjglTime(), sharePrefBaseData.getDeptBjglBianzhi(),
                                            sharePrefBaseData.getDeptBjglChedihao(), cxh,
                                            functionValue, functionName, functionType, functionIsChedi,
                                            quyuValue, quyuName,
                                            addressValue, addressName,
                                            detailValue, detailName, detailFenshu, desc, "");
                                    // The argument is the waiting text handed to the task as it
                                    // starts.
                                    async.execute("正在提交数据，请稍等···");
                                }
                            } else {
                                showDialog("缺少详细考核信息，请选择···");
                            }
                        } else {
                            showDialog("缺少具体位置，请选择···");
                        }
                    } else {
                        showDialog("缺少工作区域，请选择···");
                    }
                } else {
                    showDialog("缺少功能模块标志，请返回上一页···");
                }
            } else {
                showDialog("缺少车厢号，请返回上一页···");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
