/*
 * Shows, for one carriage, the items of a chosen work region and submits them with the stored job
 * header. initView reads the function module and carriage number from the launching Intent, loads
 * that module's regions from the local database and selects the first one. initListView then loads
 * the items of the selected region into a DeptScShiJiAdapter, and choose_QuyuBtn lets the user
 * switch region, which reloads the list. commitBtn turns the current addressList into JSON and
 * sends it through SendDeptScAsync, together with the job fields kept in sharePrefBaseData.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.adapter.DeptScShiJiAdapter;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.SendDeptScAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.DeptShengChanAddressEntity;
import com.talnolia.toa.trainoffice2.entity.DeptShengChanQuyuEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeptScBiaoZhuanActivity extends BaseActivity {

    /**
     * Shows the name of the selected work region; it is set in initView and again each time
     * choose_QuyuBtn picks a region.
     */
    TextView dept_sc_bz_cls = null;
    ListView dept_sc_bz_list = null;

    DeptScShiJiAdapter adapter = null;

    /**
     * Items of the selected region. The same list object is handed to the adapter and later read
     * by commitBtn, and it is replaced on every region change.
     */
    List<DeptShengChanAddressEntity> addressList = null;
    /**
     * Regions of the function module, reloaded from the database by both initView and
     * choose_QuyuBtn.
     */
    List<DeptShengChanQuyuEntity> quyuList = null;

    // 功能模块
    String functionValue = "";
    /**
     * Read from the Intent but not checked in initView; commitBtn refuses to send while it is
     * empty.
     */
    String functionName = "";
    String functionType = "";
    String functionIsChedi = "";

    /**
     * Value and name of the selected region; initListView needs the value to load items, and
     * commitBtn needs both to send.
     */
    String quyuValue = "";
    String quyuName = "";

    // 车厢号
    String cxh = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The layout is set first, then the base onCreate runs with the screen title.
        setContentView(R.layout.activity_dept_sc_biao_zhuan);
        super.onCreate(savedInstanceState, "实际情况");

        initView();

    }

    private void initView() {
        try {

            // 工作区域
            dept_sc_bz_cls = (TextView) findViewById(R.id.dept_sc_bz_cls);
            // 实际情况数据列表
            dept_sc_bz_list = (ListView) findViewById(R.id.dept_sc_bz_list);

            // 接收传输过来的数据
            Intent intent = getIntent();
            // A null Intent ends with showDialogFinish, while a missing extra below only shows a
            // dialog.
            if (intent != null) {
                // 功能模块
                functionValue = intent.getStringExtra("functionValue");
                // 功能名称
                functionName = intent.getStringExtra("functionName");
                // 功能所属类型
                functionType = intent.getStringExtra("functionType");
                // 功能车底属性
                functionIsChedi = intent.getStringExtra("functionIsChedi");

                // 车厢号
                cxh = intent.getStringExtra("cxh");

                // The required extras are checked in turn and the first empty one is reported.
                // These dialogs leave addressList null, so commitBtn then does nothing.
                if (functionValue != null && functionValue.length() > 0) {
                    if (cxh != null && cxh.length() > 0) {
                        if (functionType != null && functionType.length() > 0) {
                            if (functionIsChedi != null && functionIsChedi.length() > 0) {
                                // 获取工作区域列表
                                quyuList = dbFunction.getDeptShengChanQuyuEntityList(functionValue);
                                // When regions exist, the first one is preselected so items appear
                                // at once. When the region table is empty or missing, the screen
                                // ends with showDialogFinish instead.
                                if (quyuList != null && quyuList.size() > 0) {
                                    // 默认选中第一个工作区域
                                    DeptShengChanQuyuEntity entity = quyuList.get(0);

                                    quyuName = entity.getName();
                                    quyuValue = entity.getValue();
                                    dept_sc_bz_cls.setText(quyuName);

                                    // 初始化listview
                                    initListView();
                                } else {
                                    showDialogFinish("未查询到该功能模块下的字典数据，请重试或联系管理员··· ···");
                                }
                            } else {
                                showDialog("功能模块车底属性为空，请检查···");
                            }
                        } else {
                            showDialog("功能模块所属类型为空，请检查···");
                        }
                    } else {
                        showDialog("车厢号为空，请检查···");
                    }
                } else {
                    showDialog("功能模块为空，请检查···");
                }

            } else {
                showDialogFinish("数据传输异常，请重试··· ···");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化ListView
     */
    private void initListView() {
        try {
            // Guards against a region entity stored without a value.
            if (isStrNotEmpty(quyuValue)) {
                addressList = dbFunction.getDeptShengChanAddressEntityList(quyuValue);
                // A null result becomes an empty list so the adapter always has a list to show;
                // with no items, commitBtn sends nothing.
                if (addressList == null) {
                    addressList = new ArrayList<DeptShengChanAddressEntity>();
                }
                // 设置适配器
                adapter = new DeptScShiJiAdapter(this, addressList, 2);
                dept_sc_bz_list.setAdapter(adapter);
            } else {
                showDialog("尚未维护该模块字典表，请重试或联系管理员···");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消
     *
     * @param view
     */
    public void cancelBtn(View view) {
        try {
            // 返回
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交
     *
     * @param view
     */
    public void commitBtn(View view) {
        try {

            // 拼接json数组，用于接口传输数据
            if (addressList != null && addressList.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < addressList.size(); i++) {
                    JSONObject jb = new JSONObject();

                    DeptShengChanAddressEntity entity = addressList.get(i);
                    jb.put("value", entity.getValue());
                    jb.put("name", entity.getName());

                    // 分类
                    jb.put("fen", entity.getType());

                    // 标准
                    jb.put("bz", entity.getBiaozhun());

                    jsonArray.put(jb);
                }

                // Checks run in the order carriage, function, region, data, and only the first
                // failure is reported in a dialog.
                if (isStrNotEmpty(cxh)) {
                    if (isStrNotEmpty(functionName) && isStrNotEmpty(functionValue)) {
                        if (isStrNotEmpty(quyuName) && isStrNotEmpty(quyuValue)) {
                            if (isStrNotEmpty(jsonArray.toString())) {
                                // A receiver is created only for web models "3", "6" and "7";
                                // otherwise null is passed to the task. When no web model is
                                // stored, nothing is sent and no message appears.
                                String webModel = sharePrefBaseData.getWebModel();
                                if (webModel != null) {
                                    if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                                        submitReciver = new SubmitReceiver(112, this);
                                    } else {
                                        submitReciver = null;
                                    }

                                    // 执行异步请求
                                    SendDeptScAsync async = new SendDeptScAsync(this, new ResultListener<String>() {
                                        @Override
                                        public void success(String result) {
                                            try {
                                                // "继续" only dismisses the dialog, so the user can
                                                // pick another region and submit again. "取消"
                                                // dismisses it and finishes this screen.
                                                CommonUtil.showDialog(DeptScBiaoZhuanActivity.this,
                                                        "数据发送成功，是否继续当前操作···",
                                                        false,
                                                        "继续",
                                                        new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.dismiss();
                                                            }
                                                        },
                                                        "取消",
                                                        new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.dismiss();
                                                                finish();
                                                            }
                                                        },
                                                        "提示");
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void failure(ResultStatus error) {
                                            try {
                                                showDialog(error.getResult() + ":" + error.getError());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }, submitReciver, 112);
                                    // Arguments are the job header stored in sharePrefBaseData,
                                    // then the carriage, function and region fields of this
                                    // screen, six empty strings, and last the JSON array text.
                                    async.setParam(sharePrefBaseData.getDeptBjglMsgid(),
                                            sharePrefBaseData.getDeptBjglCheci(), sharePrefBaseData.getDeptBjglTime(),
                                            sharePrefBaseData.getDeptBjglBianzhi(),
                                            sharePrefBaseData.getDeptBjglChedihao(), cxh, functionValue, functionName,
                                            functionType, functionIsChedi, quyuValue, quyuName, "", "", "", "", "",
                                            "", jsonArray.toString());
                                    // The argument passed to execute is the waiting text
                                    // "正在提交数据，请稍等···".
                                    async.execute("正在提交数据，请稍等···");
                                }
                            } else {
                                showDialog("生产数据为空，请重试···");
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
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选择工作区域
     *
     * @param view
     */
    public void choose_QuyuBtn(View view) {
        try {
            // Regions are reread from the database each time the picker opens, not taken from the
            // list loaded in initView; when there are none, the button does nothing.
            quyuList = dbFunction.getDeptShengChanQuyuEntityList(functionValue);
            if (quyuList != null && quyuList.size() > 0) {
                // 弹窗
                final String[] webName2 = new String[quyuList.size()];
                final String[] webValue2 = new String[quyuList.size()];

                for (int i = 0; i < quyuList.size(); i++) {
                    DeptShengChanQuyuEntity entity = quyuList.get(i);
                    webName2[i] = entity.getName();
                    webValue2[i] = entity.getValue();
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setIcon(android.R.drawable.ic_menu_more);
                builder.setTitle("请选择功能模块");
                builder.setItems(webName2, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Choosing a region replaces the shown name and reloads the items,
                            // replacing the list the adapter showed for the previous region.
                            quyuName = webName2[which];
                            quyuValue = webValue2[which];
                            dept_sc_bz_cls.setText(quyuName);
                            // 更新列表
                            initListView();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    }
                });
                builder.create();

                builder.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
