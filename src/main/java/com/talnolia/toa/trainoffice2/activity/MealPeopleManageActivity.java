/*
 * Lets the user review and edit a list of crew members passed in as JSON, then hands the edited
 * list back to the caller as JSON. onCreate decodes the intent extra into trainMansList
 * (initView), seeds the grid adapter with it (setData), and then fetches the employee types in the
 * background (getEmployeeTypes), which fills data. The add/edit dialog refuses to open until data
 * is set. Confirming the dialog writes into the grid adapter, and the confirm button serializes
 * the adapter's list into the result intent under the same "trainMansList" key it arrived under.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.adapter.MealPeopleManageAdapter;
import com.talnolia.toa.trainoffice2.adapter.PeopleTypeGvAdapter;
import com.talnolia.toa.trainoffice2.async.LvfuGetEmployeeTypesAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.TrainMansBean;
import com.talnolia.toa.trainoffice2.entity.lvfu.GetEmployeeTypesBean;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class MealPeopleManageActivity extends BaseActivity implements View.OnClickListener{

    private GridView mpm_gv;
    private MealPeopleManageAdapter mealPeopleManageAdapter;
    /**
     * Members decoded from the "trainMansList" extra; they are only used to seed the grid adapter.
     */
    private List<TrainMansBean> trainMansList;
    /**
     * Employee types from the server. This stays null until a response succeeds, and while it is
     * null showAddPersonDialog returns without opening anything.
     */
    private List<GetEmployeeTypesBean.DataBean> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_meal_people_manage);
        super.onCreate(savedInstanceState,"乘务人员管理");
        // initView must run before setData, because setData uses mpm_gv and trainMansList, and
        // initView assigns both.
        initView();
        setData();
        getEmployeeTypes();
    }

    /**
     * Requests the employee types. Nothing is sent when the stored web model is null; any
     * exception while building the task is only printed.
     */
    public void getEmployeeTypes() {
        try {
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                // For web models "3", "6" or "7", a SubmitReceiver tagged 407 is stored in the
                // inherited submitReciver field and passed to the task along with the same 407.
                // Other models pass null.
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(407, MealPeopleManageActivity.this);
                } else {
                    submitReciver = null;
                }
                LvfuGetEmployeeTypesAsync asy = new LvfuGetEmployeeTypesAsync(MealPeopleManageActivity.this,
                        new ResultListener<String>() {
                            @Override
                            public void success(String str) {
                                try {
                                    if (!TextUtils.isEmpty(str)) {
                                        GetEmployeeTypesBean bean = new Gson().fromJson(str, GetEmployeeTypesBean.class);
                                        String result = bean.getResult();
                                        // Only a result of "0000" stores the types. Any other
                                        // result, and any parse exception, leaves data as it was,
                                        // so the dialog stays blocked.
                                        if (result != null && result.equals("0000")) {
                                            data = bean.getData();
                                        }
                                        Log.i("wsd--", "getEmployeeTypes--" + str);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void failure(ResultStatus errorStatus) {
                                try {
                                    String errorMsg = errorStatus.getResult() + ":" + errorStatus.getError();
                                    // The error dialog offers two choices. The first dismisses it
                                    // and finishes the whole screen. The second reissues the
                                    // request.
                                    CommonUtil.showDialog(MealPeopleManageActivity.this,
                                            errorMsg, false, "关闭", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    finish();
                                                }
                                            }, "重试", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Retrying builds a fresh receiver and task, because
                                                    // getEmployeeTypes runs from the top again.
                                                    getEmployeeTypes();
                                                    dialog.dismiss();
                                                }
                                            }, "提示");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, submitReciver, 407);
                // Parameters are set before execute; the string passed to execute is empty.
                asy.setParam();
                asy.execute("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mpm_tv_sure:

                List<TrainMansBean> trainMansSelectList = new ArrayList<>();
                // This list holds the edits made through the dialog, because the dialog calls
                // setItem or add on this same adapter.
                LinkedList<TrainMansBean> list = mealPeopleManageAdapter.getList();
                for (TrainMansBean bean : list){
                    if(!TextUtils.isEmpty(bean.getTrainManType())){
                        trainMansSelectList.add(bean);
                    }
                }

                Intent intent = new Intent();
                // The adapter's whole list is returned as JSON under the key initView reads, so
                // the caller can decode it the same way.
                intent.putExtra("trainMansList",new Gson().toJson(list));
                setResult(RESULT_OK,intent);

                finish();
                break;
            case R.id.btn_main_menu:

                // A null target puts the dialog in add mode; the 0 position is not used there.
                showAddPersonDialog(null,0);

                break;
        }
    }

    /**
     * Opens the add/edit dialog. A null t adds a new person and position is ignored; otherwise the
     * entry at position is replaced. Nothing opens while data does not hold the employee types.
     */
    public void showAddPersonDialog(TrainMansBean t,int position){
        if(data==null){
            return;
        }
        // A fresh bean collects the dialog's values. In edit mode only the old type is copied in
        // up front. On confirm, this new object replaces the adapter entry; t itself is never
        // modified.
        TrainMansBean trainMan = new TrainMansBean();
        Dialog dialog = new Dialog(this,R.style.BottomDialog);
        View inflate = getLayoutInflater().inflate(R.layout.dialog_add_person, null);

        TextView dialog_ap_tv_cancel = inflate.findViewById(R.id.dialog_ap_tv_cancel);
        TextView dialog_ap_tv_ensure = inflate.findViewById(R.id.dialog_ap_tv_ensure);
        GridView dialog_ap_gv_type = inflate.findViewById(R.id.dialog_ap_gv_type);

        EditText dialog_ap_et_name = inflate.findViewById(R.id.dialog_ap_et_name);
        EditText dialog_ap_et_num = inflate.findViewById(R.id.dialog_ap_et_num);

        dialog.setContentView(inflate);

        if(t!=null){
            dialog_ap_et_num.setText(t.getTrainManId());
            dialog_ap_et_name.setText(t.getTrainManName());
            String trainManType = t.getTrainManType();
            if(!TextUtils.isEmpty(trainManType)){
                trainMan.setTrainManType(trainManType);
            }
        }

        // checkedList runs parallel to data. Entry i is true only when data[i]'s name equals the
        // edited person's type. For example, a type "B" with names [A, B, C] gives [false, true,
        // false]. In add mode every entry is false.
        List<Boolean> checkedList = new ArrayList<>();
        for (GetEmployeeTypesBean.DataBean bean : data){
            String name = bean.getName();
            if(t!=null && name.equals(t.getTrainManType())){
                checkedList.add(true);
            }else {
                checkedList.add(false);
            }
        }

        PeopleTypeGvAdapter adapter = new PeopleTypeGvAdapter(this);
        dialog_ap_gv_type.setAdapter(adapter);
        adapter.addAll(data);
        adapter.setCheckedList(checkedList);

        dialog_ap_gv_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The type choice is single-select: every flag is cleared, then the tapped one is
                // set and its name is stored as the type. The position here is the grid cell, not
                // the outer method's argument.
                CommonUtil.setAllBoolean(checkedList,false);
                checkedList.set(position,true);
                adapter.setCheckedList(checkedList);
                trainMan.setTrainManType(data.get(position).getName());
            }
        });

        dialog_ap_tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog_ap_tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Fields are checked in a fixed order: number, then name, then type. The first
                // empty one shows a toast and returns, leaving the dialog open.
                String num = dialog_ap_et_num.getText().toString();
                if(TextUtils.isEmpty(num)){
                    Toast.makeText(MealPeopleManageActivity.this,"请输入工资号",Toast.LENGTH_SHORT).show();
                    return;
                }

                String name = dialog_ap_et_name.getText().toString();
                if(TextUtils.isEmpty(name)){
                    Toast.makeText(MealPeopleManageActivity.this,"请输入姓名",Toast.LENGTH_SHORT).show();
                    return;
                }

                if(TextUtils.isEmpty(trainMan.getTrainManType())){
                    Toast.makeText(MealPeopleManageActivity.this,"请选择成分",Toast.LENGTH_SHORT).show();
                    return;
                }

                trainMan.setTrainManId(num);
                trainMan.setTrainManName(name);
                trainMan.setChoose(true);

                // The outer t decides whether to replace or append. When replacing, the outer
                // position picks the adapter slot.
                if(t!=null){
                    mealPeopleManageAdapter.setItem(position,trainMan);
                }else{
                    mealPeopleManageAdapter.add(trainMan);
                }

                dialog.dismiss();

            }
        });

        // Tapping outside does not close the dialog; only the cancel and confirm buttons dismiss
        // it from the layout.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();

    }

    private void setData() {

        mealPeopleManageAdapter = new MealPeopleManageAdapter(this);
        mpm_gv.setAdapter(mealPeopleManageAdapter);
        mealPeopleManageAdapter.addAll(trainMansList);

        mpm_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Tapping a member opens the dialog in edit mode with that item and its grid
                // position.
                TrainMansBean item = (TrainMansBean) mealPeopleManageAdapter.getItem(position);
                showAddPersonDialog(item,position);

            }
        });

    }

    private void initView() {
        mpm_gv = (GridView) findViewById(R.id.mpm_gv);

        // btn_main_menu comes from BaseActivity and serves here as the add button, routed to
        // onClick.
        btn_main_menu.setOnClickListener(this);

        String trainMansJson = getIntent().getStringExtra("trainMansList");
        // The extra is required. If it is missing, Gson returns null and Arrays.asList then
        // throws. Arrays.asList gives a fixed-size list backed by the array.
        TrainMansBean[] beans = new Gson().fromJson(trainMansJson, TrainMansBean[].class);
        trainMansList = Arrays.asList(beans);
    }

}
