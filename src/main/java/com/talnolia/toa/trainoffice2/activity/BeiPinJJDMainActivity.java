/*
 * Lets the user pick a spare-item category and then an item name from locally stored base data,
 * list the matching detail items, and send the stored added items as a JSON array. Each choice is
 * kept twice: display text in bpzlTextView or bpnameTextView, and a lookup value in bpzl_value or
 * bpname_value. choose_name and queryBtn read the value views, so a category must be chosen first.
 * choose_kind clears the name pair whenever the category changes. nextBtn reads its own list
 * through dbFunction, not the displayed rows, and hands the JSON to BeiPinJJDAsync, whose listener
 * reports the outcome.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.adapter.TianJiaBeiPinAdapter;
import com.talnolia.toa.trainoffice2.async.BeiPinJJDAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.BeiPinClsOneEntity;
import com.talnolia.toa.trainoffice2.entity.BeiPinClsThreeEntity;
import com.talnolia.toa.trainoffice2.entity.BeiPinClsTwoEntity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BeiPinJJDMainActivity extends BaseActivity {
    String strCheci = "";
    String strSfrq = "";
    String strSfsk = "";
    String strCk = "";
    String name = "";
    String value = "";
    String danwei = "";
    String num = "";
    String cls1 = "";
    String cls2 = "";
    /**
     * choose_kind fills zlName and zlValue as parallel arrays. Index i holds the display name and
     * lookup value of the same category entity, and the dialog's which index addresses both.
     */
    String[] zlName = null;//种类
    String[] zlValue = null;
    /**
     * choose_name fills bpName and bpValue the same way, one slot per item-name entity of the
     * chosen category.
     */
    String[] bpName = null;//名称
    String[] bpValue = null;

    /**
     * These record the chosen display names; queryBtn declares locals with the same names and
     * reads the value views instead.
     */
    String strBpzl = "";
    String strBpmc = "";

    TextView bpzlTextView = null;
    TextView bpzl_value = null;
    TextView bpnameTextView = null;
    TextView bpname_value = null;
    ListView bpmxListView = null;
    TianJiaBeiPinAdapter adapter = null;
    /**
     * This list backs textData; nextBtn, choose_kind and queryBtn each use their own local lists.
     */
    List<BeiPinClsThreeEntity> list = null;
    List<BeiPinClsThreeEntity> newList = null;
    JSONArray array = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base onCreate, which takes the screen title as its second
        // argument.
        setContentView(R.layout.activity_bei_pin_jjdmain);
        super.onCreate(savedInstanceState, "添加备品");
        // The handler is created before the views are looked up. A message with what 100 runs
        // textData, which uses bpmxListView, so it relies on initView having run by then.
        initHandle();
        initView();
    }

    private void initHandle() {
        try {
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Only what 100 is handled; any other message is ignored.
                    if (msg.what == 100) {
                        try {
                            textData();
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                }
            };
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    private void initView() {
        try {
            //主列表相关的组件
            bpzlTextView = (TextView) findViewById(R.id.bpzl);
            bpzlTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    choose_kind(view);
                }
            });

            bpzl_value = (TextView) findViewById(R.id.bpzl_value);
            bpnameTextView = (TextView) findViewById(R.id.bpname);
            bpname_value = (TextView) findViewById(R.id.bpname_value);
            bpmxListView = (ListView) findViewById(R.id.bpmx_list);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    private void textData() {
        try {
            //备品明细
            if (list != null && list.size() > 0) {
                initAdapter();
            } else {
                showDialogFinish("尚未获取备品信息···");
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    private void initAdapter() {
        adapter = new TianJiaBeiPinAdapter(BeiPinJJDMainActivity.this, list);
        bpmxListView.setAdapter(adapter);
    }

    public void nextBtn(View v) {
        try {
            // Submits the stored added-item list, not the rows shown in bpmxListView; this local
            // list shadows the field.
            List<BeiPinClsThreeEntity> list = dbFunction.getTianJiaBeiPinEntityList();
            if (list != null && list.size() > 0) {
                array = new JSONArray();
                for (int i = 0; i < list.size(); i++) {
                    BeiPinClsThreeEntity entity = list.get(i);
                    // Each entity becomes one object with six keys, so two stored items give a
                    // two-element array.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("name", entity.getName());
                    jsonObject.put("value", entity.getValue());
                    jsonObject.put("danwei", entity.getDanwei());
                    jsonObject.put("num", entity.getNum());
                    jsonObject.put("cls1", entity.getCls1());
                    jsonObject.put("cls2", entity.getCls2());
                    array.put(jsonObject);
                }
                if (array != null && array.length() > 0) {
                    String model = sharePrefBaseData.getWebModel();
                    // With no web model stored, nothing is sent and no message is shown.
                    if (model != null) {
                        // Web models 3, 6 and 7 get a SubmitReceiver built with code 112, the same
                        // code passed to the async task. Any other model passes null instead.
                        if (model.equals("3") || model.equals("6") || model.equals("7")) {
                            submitReciver = new SubmitReceiver(112, BeiPinJJDMainActivity.this);
                        } else {
                            submitReciver = null;
                        }
                        BeiPinJJDAsync bjjdAsync = new BeiPinJJDAsync(BeiPinJJDMainActivity.this, new ResultListener<String>() {
                            @Override
                            public void success(String json) {
                                showDialogFinish("数据发送成功，即将关闭当前界面···");
                            }

                            @Override
                            public void failure(ResultStatus resultStatus) {
                                try {
                                    showDialogFinish("操作失败\n"
                                            + resultStatus.getResult() + ":" + resultStatus.getError());
                                } catch (Exception e) {
                                    e.printStackTrace();

                                }
                            }
                        }, submitReciver, 112);
                        // name and value come from the activity's fields, and the items travel as
                        // the serialized array string.
                        bjjdAsync.setParam(name, value, array.toString());
                        // The argument is the progress text shown while sending. Success and
                        // failure both end in showDialogFinish, and failure adds the result and
                        // error from ResultStatus.
                        bjjdAsync.execute("正在发送数据，请稍等···");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * 备品列表相关的方法
     *
     * @param v
     */
    public void choose_kind(View v) {
        try {
            List<BeiPinClsOneEntity> list = dbFunction.getBeiPinClsOneEntityList();
            if (list != null && list.size() > 0) {
                // The arrays are rebuilt on each tap so they match the current database list. A
                // null entity leaves null slots at its index in both arrays.
                zlName = new String[list.size()];
                zlValue = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    BeiPinClsOneEntity entity = list.get(i);
                    if (entity != null) {
                        zlName[i] = entity.getName();
                        zlValue[i] = entity.getValue();
                    }
                }
                if (zlName != null && zlValue != null && zlValue.length == zlName.length) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(BeiPinJJDMainActivity.this);
                    builder.setIcon(android.R.drawable.ic_menu_more);
                    builder.setTitle("请选择备品种类");
                    builder.setItems(zlName, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // which indexes both parallel arrays, so the shown name and the
                                // stored value come from one entity.
                                strBpzl = zlName[which];
                                bpzlTextView.setText(strBpzl);
                                bpzl_value.setText(zlValue[which]);
                                // Clearing the name selection forces a new name pick, because
                                // names are looked up by category value.
                                strBpmc = "";
                                bpnameTextView.setText("");
                                bpname_value.setText("");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            dialog.dismiss();
                        }
                    });
                    builder.create();
                    builder.show();
                } else {
                    showDialog("缺少备品填报的基础数据，即将关闭当前界面···");
                }
            } else {
                // An empty or null category table calls showDialogFinish. The length-mismatch
                // branch above only shows a plain dialog.
                showDialogFinish("缺少备品填报的基础数据，即将关闭当前界面···");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void choose_name(View v) {
        try {
            // Reads the category lookup value set in choose_kind. This local String shadows the
            // array field, hence this.bpValue below.
            String bpValue = bpzl_value.getText().toString();
            if (bpValue != null && bpValue.length() > 0) {
                List<BeiPinClsTwoEntity> list = dbFunction.getBeiPinClsTwoEntityList(bpValue);
                if (list != null && list.size() > 0) {
                    bpName = new String[list.size()];
                    this.bpValue = new String[list.size()];

                    for (int i = 0; i < list.size(); i++) {
                        BeiPinClsTwoEntity entity = list.get(i);
                        if (entity != null) {
                            bpName[i] = entity.getName();
                            this.bpValue[i] = entity.getValue();
                        }
                    }
                    if (bpName != null && this.bpValue != null && this.bpValue.length == bpName.length) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(BeiPinJJDMainActivity.this);
                        builder.setIcon(android.R.drawable.ic_menu_more);
                        builder.setTitle("请选择备品名称");
                        builder.setItems(bpName, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    strBpmc = bpName[which];
                                    bpnameTextView.setText(strBpmc);
                                    // The field has to be named through
                                    // BeiPinJJDMainActivity.this, because the local String bpValue
                                    // is in scope inside this listener.
                                    bpname_value.setText(BeiPinJJDMainActivity.this.bpValue[which]);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                dialog.dismiss();
                            }
                        });
                        builder.create();
                        builder.show();
                    } else {
                        showDialog("备品名称加载失败，请检查网络...");
                    }
                } else {
                    // A category with no item names calls showDialogFinish rather than a plain
                    // dialog.
                    showDialogFinish("缺少备品填报的基础数据，即将关闭当前界面···");
                }
            } else {
                // Without a category value, no lookup is made.
                showDialog("请选择备品主类···");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void queryBtn(View v) {
        try {
            // Both filters are the lookup values from the value views, not the display names. For
            // example, choosing a category and then a name passes those two value strings to
            // getBeiPinClsThreeEntityList.
            String strBpzl = bpzl_value.getText().toString();
            String strBpmc = bpname_value.getText().toString();
            if (strBpzl != null && strBpzl.length() > 0) {
                if (strBpmc != null && strBpmc.length() > 0) {
                    List<BeiPinClsThreeEntity> list = dbFunction.getBeiPinClsThreeEntityList(strBpzl, strBpmc);
                    if (list != null && list.size() > 0) {
                        // A new adapter replaces whatever list was shown. An empty result keeps
                        // the previous rows and only shows a message.
                        adapter = new TianJiaBeiPinAdapter(BeiPinJJDMainActivity.this, list);
                        bpmxListView.setAdapter(adapter);
                    } else {
                        showDialog("未查询到此类的详细备品信息···");
                    }
                } else {
                    showDialog("请选择备品名称···");
                }
            } else {
                showDialog("请选择备品种类···");
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public void cancelBtn(View v) {
        // Closes the screen without sending anything.
        finish();
    }

}
