/*
 * Shows one user's details read-only. The screen reads the user id, a time value and
 * station/department codes from the launching Intent. It starts a UserDetailTestAsync request with
 * them, under request code 506. The success callback fills the TextViews from the returned JSON;
 * failures are shown in a dialog. The views are looked up only in initView, so results must arrive
 * after onCreate finishes.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.UserDetailTestAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;

import org.json.JSONObject;

public class ChakanPersonActivity extends BaseActivity{
    private TextView user_eid;//工号
    private TextView user_password;//密码
    private TextView user_name;//姓名
    private TextView user_sex;//性别
    private TextView user_phone;//电话号码
    private TextView user_card_number;//身份证号
    private TextView user_position;//职名
    private TextView user_chedui;//车队
    private TextView user_banzu;//班组
    private TextView user_perssion;//权限
    private TextView user_default;//是否默认
    private TextView user_time;//时间
    /**
     * These start as "", but getStringExtra returns null for any missing extra, so each can become
     * null once onCreate runs.
     */
    private String eid="";
    private String ystime="";
    private String burCode="";
    private String burName="";
    private String deptName="";
    private String deptCode="";
    @Override
    protected void onCreate(Bundle instance){
        // The layout is set before the BaseActivity onCreate overload, which also takes the screen
        // title.
        setContentView(R.layout.activity_chakan_and_editor_person);
        super.onCreate(instance, "查看用户信息");
        try {
            Intent _Intent = getIntent();
            eid = _Intent.getStringExtra("eid");
            ystime = _Intent.getStringExtra("ystime");
            burCode = _Intent.getStringExtra("burCode");//站段
            burName = _Intent.getStringExtra("burName");
            deptName = _Intent.getStringExtra("deptName");
            deptCode = _Intent.getStringExtra("deptCode");
            // The request starts before initView, and any exception here is swallowed, so initView
            // still runs and the screen opens empty.
            selectRequest(eid,ystime);
        }catch (Exception e){
            e.printStackTrace();
        }
        // This runs after the request is started; the callback's TextView fields are null until it
        // does.
        initView();
    }

    private void initView(){
        user_eid= (TextView) findViewById(R.id.user_eid);
        user_password= (TextView) findViewById(R.id.user_password);
        user_name= (TextView) findViewById(R.id.user_name);
        user_sex= (TextView) findViewById(R.id.user_sex);
        user_phone= (TextView) findViewById(R.id.user_phone);
        user_card_number= (TextView) findViewById(R.id.user_card_number);
        user_position= (TextView) findViewById(R.id.user_position);
        user_chedui= (TextView) findViewById(R.id.user_chedui);
        user_banzu= (TextView) findViewById(R.id.user_banzu);
        user_perssion= (TextView) findViewById(R.id.user_perssion);
        user_default= (TextView) findViewById(R.id.user_default);
        user_time= (TextView) findViewById(R.id.user_time);
        // btn_main_menu is inherited from BaseActivity and is hidden on this screen.
        btn_main_menu.setVisibility(View.GONE);
    }
    private void  selectRequest(String eid,String ystime){
        try
        {
            // Only web models 3, 6 and 7 use a submit receiver
            String webModel= sharePrefBaseData.getWebModel();
            // If webModel is null, submitReciver keeps whatever value it already had.
            if (webModel != null)
            {
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7"))
                {
                    // The same code 506 is given to the receiver and to the async task below, so
                    // the two stay paired.
                    submitReciver = new SubmitReceiver(506,this);
                }
                else
                {
                    submitReciver = null;
                }
            }
            UserDetailTestAsync async=new UserDetailTestAsync(this,new ResultListener<String>(){
                @Override
                public void success(String json) {
                    try{
                        // optString returns "" for absent keys, so missing fields show as blank
                        // rather than failing.
                        JSONObject jo=new JSONObject(json);
                        user_eid.setText(jo.optString("new_eid"));
                        user_password.setText(jo.optString("new_pas"));
                        user_name.setText(jo.optString("new_ename"));
                        user_sex.setText(jo.optString("new_sex"));
                        user_phone.setText(jo.optString("new_phone"));
                        user_card_number.setText(jo.optString("idcare"));
                        user_position.setText(jo.optString("new_posname"));
                        user_chedui.setText(jo.optString("new_teamname"));
                        user_banzu.setText(jo.optString("new_groupname"));
                        user_perssion.setText(jo.optString("new_typename"));
                        // This is always cleared; the JSON has no value for the default flag.
                        user_default.setText("");
                        String stime=jo.optString("new_stime");
                        String etime=jo.optString("new_etime");
                        // Each time keeps only the text before its first space, so "A B" becomes
                        // "A". With no space, indexOf gives -1 and substring throws. The catch
                        // then keeps the untrimmed value. If only etime fails, stime stays
                        // trimmed.
                        try {
                            int _stime = stime.indexOf(" ");
                            int _etime = etime.indexOf(" ");
                            stime = stime.substring(0, _stime);
                            etime=etime.substring(0,_etime);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // The two trimmed times are shown as one range joined by "至".
                        user_time.setText(stime+"至"+etime);
                    }catch (Exception e){
                        e.printStackTrace();
                        // A JSON parse error is shown to the user as the exception text.
                        showDialog(e.toString());
                    }

                }
                @Override
                public void failure(ResultStatus msg) {
                    try
                    {
                        Log.e("test_error",msg.toString());
                        // The dialog shows the status result and error joined by a colon.
                        showDialog(msg.getResult() + ":" + msg.getError());
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            },submitReciver,506);
            // All six Intent values are passed on, including any that are null.
            async.setParam(eid,ystime,burCode,burName,deptName,deptCode);
            async.execute("正在搜索，请稍等···");
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
