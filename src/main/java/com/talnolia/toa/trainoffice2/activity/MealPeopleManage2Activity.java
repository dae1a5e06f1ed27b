/*
 * Shows a crew list passed in as JSON through the intent and lets the user assign each person a
 * composition type fetched from the server. onCreate parses the list in initView, binds it to the
 * grid in setGv, then requests the types. The success callback turns the types into radio buttons
 * inside the FlowView that act as one single-choice group. The chosen button's name is kept in
 * type, and tapping a grid cell copies that name onto the person. The onClick cases for tv_sure
 * and btn_main_menu take no action.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.adapter.MealPeopleManageAdapter;
import com.talnolia.toa.trainoffice2.async.LvfuGetEmployeeTypesAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.TrainMansBean;
import com.talnolia.toa.trainoffice2.entity.lvfu.GetEmployeeTypesBean;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.view.FlowView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MealPeopleManage2Activity extends BaseActivity {

    private FlowView fl_chengfen;
    private GridView gv_people;
    private List<RadioButton> rbList;
    private List<GetEmployeeTypesBean.DataBean> data;
    private List<TrainMansBean> trainMansList;
    private String type;
    private MealPeopleManageAdapter mealPeopleManageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_meal_people_manage2);
        super.onCreate(savedInstanceState, "乘务人员管理");
        // initView must run before setGv, which reads gv_people and trainMansList, and it also
        // creates rbList before setFlowView can use it.
        initView();
        setGv();
        getEmployeeTypes();
    }

    private void setGv() {
        mealPeopleManageAdapter = new MealPeopleManageAdapter(this);
        gv_people.setAdapter(mealPeopleManageAdapter);
        mealPeopleManageAdapter.addAll(trainMansList);
        gv_people.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Until a type button has been checked, type is null and taps only show a toast.
                if (TextUtils.isEmpty(type)) {
                    Toast.makeText(MealPeopleManage2Activity.this, "请先选择一个成分类型", Toast.LENGTH_SHORT).show();
                    return;
                }
                TrainMansBean item = (TrainMansBean) mealPeopleManageAdapter.getItem(position);
                // The type stored is the display name from the server data, not an id; setItem
                // writes the updated bean back to its position.
                item.setTrainManType(type);
                mealPeopleManageAdapter.setItem(position, item);
            }
        });
    }

    /**
     * 获取人员成分列表
     */
    public void getEmployeeTypes() {
        String Model = sharePrefBaseData.getWebModel();
        if (Model != null) {
            // Same receiver rule as MapChatActivity: web models "3", "6" and "7" get a
            // SubmitReceiver on 0x197, other models pass null, and a null model skips the request.
            if (Model.equals("3") || Model.equals("6") || Model.equals("7"))
                submitReciver = new SubmitReceiver(0x197, this);
            else
                submitReciver = null;
            //回传的是种类
            LvfuGetEmployeeTypesAsync lvfuGetEmployeeTypesAsync = new LvfuGetEmployeeTypesAsync(this, new ResultListener<String>() {
                @Override
                public void success(String result) {
                    Log.i("wsd--", "getEmployeeTypes--" + result);
                    try {
                        if (!TextUtils.isEmpty(result)) {
                            GetEmployeeTypesBean getEmployeeTypesBean = new Gson().fromJson(result, GetEmployeeTypesBean.class);
                            String resultCode = getEmployeeTypesBean.getResult();
                            // Results other than 0000, and JSON that Gson cannot parse, leave the
                            // types unchanged with no message.
                            if (resultCode != null && resultCode.equals("0000")) {
                                data = getEmployeeTypesBean.getData();
                                setFlowView();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(ResultStatus status) {
                    try {
                        String showMsg = status.getResult() + ":" + status.getError();
                        // A failed request offers two choices: close ends the screen, retry issues
                        // the same request again.
                        CommonUtil.showDialog(MealPeopleManage2Activity.this, showMsg, false, "关闭", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                MealPeopleManage2Activity.this.finish();
                            }
                        }, "重试", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getEmployeeTypes();
                                dialog.dismiss();
                            }
                        }, "提示");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, submitReciver, 0x197);
            lvfuGetEmployeeTypesAsync.setParam();
            lvfuGetEmployeeTypesAsync.execute("");
        }
    }

    private void setFlowView() {
        // Clearing both the FlowView and rbList first keeps a repeated success from stacking a
        // second set of buttons.
        fl_chengfen.removeAllViews();
        rbList.clear();
        if (data == null || data.size() == 0) return;
        for (int i = 0; i < data.size(); i++) {
            final GetEmployeeTypesBean.DataBean dataBean = data.get(i);
            final RadioButton rb = (RadioButton) getLayoutInflater().inflate(R.layout.flow_rb_lvfupeople, fl_chengfen, false);
            rb.setText(dataBean.getName());
            final int finalI = i;
            // finalI and dataBean are captured per button, so each listener knows its own index
            // and type name.
            rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        //设置其他的变为未选中
                        for (RadioButton button : rbList) {
                            button.setChecked(false);
                        }
                        rbList.get(finalI).setChecked(true);
                        type = dataBean.getName();
                    }
                }
            });
            rbList.add(rb);
            fl_chengfen.addView(rb);
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                break;
            case R.id.btn_main_menu:
                break;
        }
    }

    private void initView() {
        rbList = new ArrayList<>();
        fl_chengfen = (FlowView) findViewById(R.id.fl_chengfen);
        gv_people = (GridView) findViewById(R.id.gv_people);
        String traList = getIntent().getStringExtra("trainMansList");
        // Arrays.asList returns a fixed-size list backed by the parsed array, so entries can be
        // replaced but not added or removed.
        TrainMansBean[] trainMansBeans = new Gson().fromJson(traList, TrainMansBean[].class);
        trainMansList = Arrays.asList(trainMansBeans);
    }
}
