/*
 * Queries crew duty information for a train over a date range. initView fills the team, group and
 * train from shared preferences and sets the date text to today's date at both ends, joined by
 * "至". Tapping the train opens SelectTrainActivity, and onResume reloads the current train on
 * return. Tapping the date opens the base-class range picker. nextBtn splits the date text into a
 * start and an end date and passes them with the train to selectInfo, which runs GetCWInfoAsync.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.async.GetCWInfoAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.DateUtil;

import org.json.JSONObject;

public class CWInfoSelectActivity extends BaseActivity implements View.OnClickListener{


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cwinfo_select);
        super.onCreate(savedInstanceState, "乘务信息查询");
        initView();
    }
    private TextView txt_team,txt_banzu,txt_time,txt_train,txt_st_station,txt_station,txt_state;
    private ScrollView scroll_view;
    private ListView list_jiaolu;
    private void initView() {
        try{
            btn_main_menu.setVisibility(View.GONE);
            txt_team = (TextView) findViewById(R.id.txt_team);
            txt_team.setText(sharePrefBaseData.getCurrentEmployeeTeam());
            txt_banzu = (TextView) findViewById(R.id.txt_banzu);
            txt_banzu.setText(sharePrefBaseData.getCurrentEmployeeGroup());
            txt_time = (TextView) findViewById(R.id.txt_time);
            txt_time.setText(DateUtil.getToday()+"  至  "+DateUtil.getToday());
            txt_train = (TextView) findViewById(R.id.txt_train);
            // train is kept in a field as well as in the view because selectInfo is given this
            // field, not the view's text.
            train= sharePrefBaseData.getCurrentTrain();
            txt_train.setText(train);
            txt_st_station = (TextView) findViewById(R.id.txt_st_station);
            txt_station = (TextView) findViewById(R.id.txt_station);
            txt_state = (TextView) findViewById(R.id.txt_state);
            list_jiaolu = (ListView) findViewById(R.id.list_jiaolu);
            scroll_view = (ScrollView) findViewById(R.id.scroll_view);
            txt_train.setOnClickListener(this);
            txt_time.setOnClickListener(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private String stime = "";
    private String etime = "";
    private String train = "";
    /**
     * The first ten characters of the date text become stime and the last ten become etime, so
     * each date must be exactly ten characters, such as a yyyy-MM-dd value. If the text holds a
     * single ten-character date, stime and etime both get that date. Empty text shows a toast and
     * sends nothing.
     */
    public void nextBtn(View view){
        try{
            String timeStr = txt_time.getText().toString().trim();
            if(!isStrNotEmpty(timeStr)){
                Toast.makeText(this, "请选择出乘日期", Toast.LENGTH_SHORT).show();
                return;
            }
            stime = timeStr.substring(0,10);
            etime = timeStr.substring(timeStr.length()-10,timeStr.length());

            selectInfo(stime,etime,train);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The parameters are final so the Retry button can resend the same query. For web models 3, 6
     * and 7 a SubmitReceiver tagged 406 is passed to the task, any other model passes null, and a
     * null web model sends nothing.
     */
    private void selectInfo(final String stime, final String etime, final String train) {
        try{
            String webModel = sharePrefBaseData.getWebModel();
            if(webModel!=null){
                if (webModel.equals("3")||webModel.equals("6")||webModel.equals("7")) {
                    submitReciver=new SubmitReceiver(406,this);
                }else{
                    submitReciver=null;
                }
                ResultListener<String> resultListener = new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        try{
                            Log.e("cc1234",result);
                            if(result!=null && result.length() >0){
                                JSONObject jsonObject = new JSONObject(result);
                                String retcode = jsonObject.optString("result", "407");
                                if(retcode !=null && retcode.equals("0000")){

                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus resultStatus) {
                        try{
                            // The message is the status result and error joined by a colon; Close
                            // dismisses the dialog and Retry calls selectInfo with the same three
                            // values.
                            String msg = resultStatus.getResult() + ":" + resultStatus.getError();
                            CommonUtil.showDialog(CWInfoSelectActivity.this,msg,false,"关闭", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            },"重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    selectInfo(stime,etime,train);
                                    dialog.dismiss();
                                }
                            },"提示");
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                };
                GetCWInfoAsync mInfo = new GetCWInfoAsync(this, resultListener, submitReciver,406);
                // The parameters are passed in the order start date, end date, train.
                mInfo.setParam(stime,etime,train);
                mInfo.execute("正在查询乘务作业信息。。。");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try{
            switch (v.getId()){
                case R.id.txt_train:
                    Intent intent1 = new Intent(CWInfoSelectActivity.this,SelectTrainActivity.class);
                    intent1.putExtra("from","SelectTrainActivity");
                    startActivity(intent1);
                    break;
                case R.id.txt_time:
                    // The picker writes its range into txt_time, and nextBtn later splits that
                    // text into the start and end dates.
                    getStartOrEndDate(txt_time,null);
                    break;

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * This also runs on return from SelectTrainActivity, so whatever current train is stored at
     * that point replaces both the train field and the text shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try{
            train = sharePrefBaseData.getCurrentTrain();
            txt_train.setText(train);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
