/*
 * Lets a user order materials from a chosen warehouse and submit the order. onCreate shows the
 * team, group and start date taken from the launching Intent, then getCangkuMsg loads the
 * warehouse list. Picking a warehouse in onClick clears the current rows and calls getOmMsg, which
 * fills materials and a matching list of zero quantities. Each quantity change in the adapter
 * recomputes the total from those two lists by index. Confirming runs enSure, which packs every
 * non-zero row into materialJson, and sendOmMsg posts it with the header fields, opening
 * LvfuReportedActivity when the server answers "0000".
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
import android.widget.Toast;

import com.google.gson.Gson;
import com.talnolia.toa.trainoffice2.adapter.OrderMaterialLvAdapter;
import com.talnolia.toa.trainoffice2.async.LvfuGetCangkusAsync;
import com.talnolia.toa.trainoffice2.async.LvfuGetOrderMaterialAsync;
import com.talnolia.toa.trainoffice2.async.LvfuSendOrdermaterialAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.SendBackBean;
import com.talnolia.toa.trainoffice2.entity.lvfu.CangkuBean;
import com.talnolia.toa.trainoffice2.entity.lvfu.GetMaterialsBean;
import com.talnolia.toa.trainoffice2.entity.lvfu.MaterialJsonBean;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;
import com.talnolia.toa.trainoffice2.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class LvfuOrderMaterialActivity extends BaseActivity {

    private ListView om_lv;
    private TextView om_tv_team;
    private TextView om_tv_group;
    private TextView om_tv_startTime;
    private TextView om_tv_cangku;
    private TextView om_tv_total;
    private String teamId;
    private String groupId;
    private String teamName;
    private String groupName;
    private String startTime;
    private String trainCode;
    private OrderMaterialLvAdapter orderMaterialLvAdapter;
    /**
     * Quantities, one per entry in materials at the same index; handed to the adapter at
     * construction and refilled with zeros by getOmMsg.
     */
    private List<Double> numList = new ArrayList<>();
    /**
     * Warehouses from the last successful getCangkuMsg call; null until then, and the warehouse
     * picker does nothing while it is null or empty.
     */
    private List<CangkuBean.CangkusBean> cangkus;
    /**
     * Set together with cangkuName when a warehouse is picked; both getOmMsg and sendOmMsg send
     * it.
     */
    private String cangkuId;
    private String cangkuName;
    /**
     * Rows of the selected warehouse, replaced on each successful getOmMsg; prices and item fields
     * are read from here by the same index as the quantities.
     */
    private List<GetMaterialsBean.MaterialsBean> materials;
    /**
     * JSON built by enSure just before sendOmMsg; a retry from the failure dialog resends this
     * same text.
     */
    private String materialJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_lvfu_order_material);
        super.onCreate(savedInstanceState, "餐车订料");
        // initView reads the Intent extras, including startTime, which getCangkuMsg sends below,
        // so it must run before that request.
        initView();
        orderMaterialLvAdapter = new OrderMaterialLvAdapter(this, numList);
        om_lv.setAdapter(orderMaterialLvAdapter);
        orderMaterialLvAdapter.setOnNumChangeListener(new OrderMaterialLvAdapter.OnNumChangeListener() {
            @Override
            public void onNumChange() {
                // Sum of quantity times unit price over rows with the same index. Example:
                // quantities 2, 0, 1.5 with prices "3", "10", "4" give 2*3 + 1.5*4 = 12; the zero
                // row is skipped, so its price string is never parsed.
                List<Double> numList = orderMaterialLvAdapter.getNumList();
                double d = 0;
                for (int i = 0; i < numList.size(); i++) {
                    Double aDouble = numList.get(i);
                    if (aDouble != 0) {
                        d = d + aDouble * Double.parseDouble(materials.get(i).getPrice());
                    }
                }
                om_tv_total.setText("合计：" + ConstantsUtil.df.format(d) + "￥");
            }
        });
        // Only the warehouse list is requested here; materials load after a warehouse is chosen.
        getCangkuMsg();
    }

    //获取仓库信息
    private void getCangkuMsg() {
        try {
            String webModel = sharePrefBaseData.getWebModel();
            // Without a stored web model no request is made and nothing is shown to the user.
            if (webModel == null) {
                return;
            }
            // For web models 3, 6 and 7 a new SubmitReceiver is created and handed to the task;
            // any other model passes null. The inherited submitReciver field is overwritten on
            // every call.
            if (webModel.equals("3") || webModel.equals("6")
                    || webModel.equals("7")) {
                submitReciver = new SubmitReceiver(407, this);
            } else {
                submitReciver = null;
            }
            LvfuGetCangkusAsync lvfuGetCangkusAsync = new LvfuGetCangkusAsync(this, new ResultListener<String>() {
                @Override
                public void success(String result) {
                    try {
                        if (TextUtils.isEmpty(result)) {
                            return;
                        }
                        Log.i("wsd--", "GetCangkus--" + result);
                        CangkuBean cangkuBean = new Gson().fromJson(result, CangkuBean.class);
                        String result2 = cangkuBean.getResult();
                        // Only a result code of "0000" stores the list; any other code leaves
                        // cangkus unchanged and shows no message.
                        if (result2 != null && result2.equals("0000")) {
                            cangkus = cangkuBean.getCangkus();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(ResultStatus resultStatus) {
                    try {
                        String msg = resultStatus.getResult() + ":" + resultStatus.getError();
                        CommonUtil.showDialog(LvfuOrderMaterialActivity.this, msg, false, "关闭",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }, "重试",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Retry starts a fresh request with a new task and
                                        // listener rather than reusing this one.
                                        getCangkuMsg();
                                        dialog.dismiss();
                                    }
                                }, "提示");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, submitReciver, 407);
            // The warehouse list is requested by start date only.
            lvfuGetCangkusAsync.setParam(startTime);
            lvfuGetCangkusAsync.execute("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取餐料信息
    private void getOmMsg() {
        try {
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel == null) {
                return;
            }
            // Same web model rule as in getCangkuMsg.
            if (webModel.equals("3") || webModel.equals("6")
                    || webModel.equals("7")) {
                submitReciver = new SubmitReceiver(407, this);
            } else {
                submitReciver = null;
            }
            LvfuGetOrderMaterialAsync lvfuGetOrderMaterialAsync = new LvfuGetOrderMaterialAsync(this,
                    new ResultListener<String>() {
                        @Override
                        public void success(String result) {
                            try {
                                if (TextUtils.isEmpty(result)) {
                                    return;
                                }
                                GetMaterialsBean getMaterialsBean = new Gson().fromJson(result, GetMaterialsBean.class);
                                String result2 = getMaterialsBean.getResult();
                                if (result2 != null && result2.equals("0000")) {
                                    materials = getMaterialsBean.getMaterials();
                                    // One zero quantity per material keeps numList index-aligned
                                    // with materials; the picker clears both the adapter and
                                    // numList beforehand, so a second warehouse does not append to
                                    // the first one's rows.
                                    for (GetMaterialsBean.MaterialsBean materialsBean : materials) {
                                        numList.add((double) 0);
                                    }
                                    orderMaterialLvAdapter.addAll(materials);
                                    // The total is reset because every quantity starts at zero.
                                    om_tv_total.setText("合计：0.0￥");
                                }
                                Log.i("wsd--", "getOmMsg--" + result);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void failure(ResultStatus resultStatus) {
                            try {
                                String msg = resultStatus.getResult() + ":" + resultStatus.getError();
                                CommonUtil.showDialog(LvfuOrderMaterialActivity.this, msg, false, "关闭",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }, "重试",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                getOmMsg();
                                                dialog.dismiss();
                                            }
                                        }, "提示");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, submitReciver, 407);
            // cangkuId comes from the warehouse picker, so this request only runs after a
            // selection.
            lvfuGetOrderMaterialAsync.setParam(cangkuId, startTime);
            lvfuGetOrderMaterialAsync.execute("");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //提交餐料信息
    private void sendOmMsg() {
        try {
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel == null) {
                return;
            }
            if (webModel.equals("3") || webModel.equals("6")
                    || webModel.equals("7")) {
                submitReciver = new SubmitReceiver(407, this);
            } else {
                submitReciver = null;
            }
            LvfuSendOrdermaterialAsync lvfuSendOrdermaterialAsync = new LvfuSendOrdermaterialAsync(this,
                    new ResultListener<String>() {
                        @Override
                        public void success(String result) {
                            try {
                                if (TextUtils.isEmpty(result)) {
                                    return;
                                }
                                Log.i("wsd--", "sendOmMsg--" + result);
                                SendBackBean sendBackBean = new Gson().fromJson(result, SendBackBean.class);
                                String result2 = sendBackBean.getResult();
                                // On "0000" a toast confirms and LvfuReportedActivity is started;
                                // this screen is not finished here, so it stays on the back stack.
                                if (result2 != null && result2.equals("0000")) {
                                    Toast.makeText(LvfuOrderMaterialActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(LvfuOrderMaterialActivity.this, LvfuReportedActivity.class);
                                    startActivity(intent);

                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void failure(ResultStatus resultStatus) {
                            try {
                                String msg = resultStatus.getResult() + ":" + resultStatus.getError();
                                CommonUtil.showDialog(LvfuOrderMaterialActivity.this, msg, false, "关闭",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }, "重试",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Retry resends the materialJson built by the last
                                                // enSure without rebuilding it.
                                                sendOmMsg();
                                                dialog.dismiss();
                                            }
                                        }, "提示");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, submitReciver, 407);
            // Header values come from the Intent, the warehouse from the picker and the item list
            // from enSure.
            lvfuSendOrdermaterialAsync.setParam(teamId, teamName, groupId, groupName, trainCode, startTime, cangkuId, cangkuName, materialJson);
            lvfuSendOrdermaterialAsync.execute("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            // Submitting needs a confirmation; only the confirm button runs enSure.
            case R.id.om_tv_ensure:
                CommonUtil.showDialog(this, "是否开始提交餐料？", false, "确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                enSure();
                            }
                        }, "取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, "提示");
                break;
            case R.id.om_layout_cangku:
                try {
                    // Before getCangkuMsg succeeds, or when it returned no warehouses, the tap is
                    // ignored.
                    if (cangkus == null || cangkus.size() == 0) {
                        return;
                    }
                    // Names are added in the order of cangkus, so the picked index i maps back to
                    // cangkus.get(i).
                    List<String> strings = new ArrayList<>();
                    for (CangkuBean.CangkusBean cangkusBean : cangkus) {
                        strings.add(cangkusBean.getName());
                    }
                    DialogUtils.showListDialog(this, strings, new DialogUtils.OnListDialogClick() {
                        @Override
                        public void itemClick(int i, String s) {
                            om_tv_cangku.setText(s);
                            cangkuName = s;
                            cangkuId = cangkus.get(i).getId();
                            // Rows and quantities are both emptied before reloading so they stay
                            // in step with the new materials.
                            orderMaterialLvAdapter.clear();
                            numList.clear();
                            getOmMsg();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Builds materialJson from rows whose quantity is not zero, copying the item fields and
     * writing the quantity as its Double text, then submits. Example: quantities 0 and 2 over two
     * materials produce one entry with number "2.0". With no materials loaded the list stays
     * empty, Gson writes "[]", and sendOmMsg still runs.
     */
    private void enSure() {
        try {
            List<Double> numList = orderMaterialLvAdapter.getNumList();
            // Text of the quantities, used only in the log line below.
            String s1 = numList.toString();
            List<MaterialJsonBean> materialJsonBeans = new ArrayList<>();
            if (materials != null && materials.size() != 0) {
                for (int i = 0; i < materials.size(); i++) {
                    if (numList.get(i) != 0) {
                        GetMaterialsBean.MaterialsBean materialsBean = materials.get(i);
                        MaterialJsonBean materialJsonBean = new MaterialJsonBean();
                        materialJsonBean.setMsgId(materialsBean.getMsgId());
                        materialJsonBean.setName(materialsBean.getName());
                        materialJsonBean.setPrice(materialsBean.getPrice());
                        materialJsonBean.setUnit(materialsBean.getUnit());
                        materialJsonBean.setNumber(numList.get(i) + "");
                        materialJsonBean.setPeriod(materialsBean.getPeriod());
                        materialJsonBean.setMadeDate(materialsBean.getMadeDate());
                        materialJsonBean.setNoPeriodDate(materialsBean.getNoPeriodDate());
                        materialJsonBeans.add(materialJsonBean);
                    }
                }
            }
            materialJson = new Gson().toJson(materialJsonBeans);
            Log.i("wsd--", s1 + "\n" + "json--" + materialJson);
            sendOmMsg();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the six Intent extras used by the requests and the header labels; getStringExtra gives
     * null for any extra that was not passed.
     */
    private void initView() {
        Intent intent = getIntent();
        teamId = intent.getStringExtra("teamId");
        groupId = intent.getStringExtra("groupId");
        teamName = intent.getStringExtra("teamName");
        groupName = intent.getStringExtra("groupName");
        startTime = intent.getStringExtra("startTime");
        trainCode = intent.getStringExtra("trainCode");
        btn_main_menu.setVisibility(View.GONE);
        om_lv = (ListView) findViewById(R.id.om_lv);
        om_tv_team = (TextView) findViewById(R.id.om_tv_team);
        om_tv_group = (TextView) findViewById(R.id.om_tv_group);
        om_tv_startTime = (TextView) findViewById(R.id.om_tv_startTime);
        om_tv_cangku = (TextView) findViewById(R.id.om_tv_cangku);
        om_tv_total = (TextView) findViewById(R.id.om_tv_total);
        om_tv_team.setFocusable(true);
        om_tv_team.setFocusableInTouchMode(true);
        om_tv_team.requestFocus();
        om_tv_team.setText("车队：" + teamName);
        om_tv_group.setText("班组：" + groupName);
        om_tv_startTime.setText("始发日期：" + startTime);
    }
}
