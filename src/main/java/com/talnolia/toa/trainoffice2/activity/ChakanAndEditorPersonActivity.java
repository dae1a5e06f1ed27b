/*
 * Shows the account details of one user in read-only form. onCreate takes eid and ystime from the
 * Intent, starts UserDetailAsync with them through selectRequest, and then binds the text views in
 * initView. The success callback copies fields of the JSON reply into those views, and a failure
 * shows the status in the inherited dialog.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.UserDetailAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;

import org.json.JSONObject;

public class ChakanAndEditorPersonActivity extends BaseActivity {
    private TextView user_eid,user_password,user_name,user_sex,user_phone,user_card_number,user_position,user_chedui,user_banzu,user_perssion,user_default,user_time;
    /**
     * These "" defaults are replaced by getStringExtra, which returns null when an extra is
     * missing.
     */
    private String eid = "";
    private String ystime = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chakan_and_editor_person);
        super.onCreate(savedInstanceState, "查看用户信息");
        try {
            Intent intent=getIntent();
            eid=intent.getStringExtra("eid");
            ystime=intent.getStringExtra("ystime");
            // The request is started before initView runs, and the success callback writes to the
            // views that initView assigns.
            selectRequest(eid,ystime);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        initView();
    }

    private void initView(){
        user_eid=findViewById(R.id.user_eid);
        user_password=findViewById(R.id.user_password);
        user_name=findViewById(R.id.user_name);
        user_sex=findViewById(R.id.user_sex);
        user_phone=findViewById(R.id.user_phone);
        user_card_number=findViewById(R.id.user_card_number);
        // user_position is bound to the view R.id.useful_time, so the position name appears there.
        user_position=findViewById(R.id.useful_time);
        user_chedui=findViewById(R.id.user_chedui);
        user_banzu=findViewById(R.id.user_banzu);
        user_perssion=findViewById(R.id.user_perssion);
        user_default=findViewById(R.id.user_default);
        user_time=findViewById(R.id.user_time);
    }

    private void selectRequest(String eid,String updatetime){
        try{
            // When no web model is stored, submitReciver is left holding its previous value, and
            // the request is still sent.
            String WebModel = sharePrefBaseData.getWebModel();
            if (WebModel != null) {
                if (WebModel.equals("3") || WebModel.equals("6") || WebModel.equals("7")) {
                    submitReciver = new SubmitReceiver(506, this);
                } else {
                    submitReciver = null;
                }
            }
            UserDetailAsync userDetailAsync=new UserDetailAsync(this, new ResultListener<String>() {
                @Override
                public void success(String result) {
                    // the response carries the user's password, so it is not logged
                    Log.e("test_data","user detail received");
                    try{
                        // A null or non-JSON result throws here and is caught below, leaving every
                        // view unchanged.
                        JSONObject jsonObject=new JSONObject(result);
                        user_eid.setText(jsonObject.optString("new_eid"));
                        user_password.setText(jsonObject.optString("new_pas"));
                        user_name.setText(jsonObject.optString("new_ename"));
                        user_sex.setText(jsonObject.optString("new_sex"));
                        user_phone.setText(jsonObject.optString("new_phone"));
                        user_card_number.setText(jsonObject.optString("idcare"));
                        user_position.setText(jsonObject.optString("new_posname"));
                        user_chedui.setText(jsonObject.optString("new_teamname"));
                        user_banzu.setText(jsonObject.optString("new_groupname"));
                        user_perssion.setText(jsonObject.optString("new_typename"));
                        // No key is read for this view, so it is always cleared.
                        user_default.setText("");
                        // A start value S and an end value E are shown as "S至E".
                        user_time.setText(jsonObject.optString("new_stime")+"至"+jsonObject.optString("new_etime"));
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }

                @Override
                public void failure(ResultStatus resultStatus) {
                    try{
                        Log.e("test_error",resultStatus.toString());
                        // showDialog is inherited and displays the message in the form
                        // "result:error".
                        showDialog(resultStatus.getResult() + ":" + resultStatus.getError());
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            },submitReciver,506);
            userDetailAsync.setParam(eid,updatetime);
            userDetailAsync.execute("正在搜索，请稍等···");
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
