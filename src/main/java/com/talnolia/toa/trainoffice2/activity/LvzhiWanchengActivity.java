/*
 * Shows monthly statistics in a list. onCreate and initView show the current month from
 * DateUtil.TodayYM and bind an empty JSONArray to LvzhiStatisAdapter, then lvzhiTongji requests
 * that month. getTime lets the user pick another month, updates the label and reloads. A
 * successful reply replaces the adapter's array with the "tjlist" array from the response.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.adapter.LvzhiStatisAdapter;
import com.talnolia.toa.trainoffice2.async.LvZhiTongjiAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.DateUtil;
import com.talnolia.toa.trainoffice2.view.DatePickerDialog;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 履职完成情况
 */
public class LvzhiWanchengActivity extends BaseActivity {

    private TextView txt_time;
    private ListView list_statis;
    private LvzhiStatisAdapter adapter;
    /**
     * Starts empty so the adapter has data to bind before the first reply; replaced by each
     * successful lvzhiTongji.
     */
    private JSONArray array=new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_lvzhi_wancheng);
        super.onCreate(savedInstanceState, "履职统计");
        initView();
        // Loads the current month straight away, the same value initView puts into txt_time.
        lvzhiTongji(DateUtil.TodayYM());
    }
    private void initView(){
        try{
            btn_main_menu.setVisibility(View.GONE);
            txt_time=(TextView) findViewById(R.id.txt_time);
            list_statis=(ListView) findViewById(R.id.list_statis);

            String time=DateUtil.TodayYM();
            txt_time.setText(time);
            adapter=new LvzhiStatisAdapter(this,array);
            list_statis.setAdapter(adapter);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picking a date updates txt_time and reloads the statistics through lvzhiTongji, and the
     * day is discarded.
     */
    public void getTime(View view){
        try {
            //获取实例化对象
            Calendar calendar = Calendar.getInstance();
            // The picker starts at today's year, month and day.
            DatePickerDialog dialog = new DatePickerDialog(this, 3, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                    String res = "";
                    // monthOfYear is zero-based, so 1 is added and one-digit months get a leading
                    // zero: monthOfYear 2 becomes "-03", monthOfYear 11 becomes "-12".
                    int month = monthOfYear + 1;

                    if (month < 10) {
                        res = new StringBuffer().append(year).append("-")
                                .append("0").append(month).toString();
                    } else {
                        res = new StringBuffer().append(year).append("-")
                                .append(month).toString();
                    }
                    // The label is set before the reply arrives, so it shows the requested month
                    // even if the request then fails.
                    txt_time.setText(res);
                    lvzhiTongji(res);
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests statistics for the month text in time and, on a "0000" result, hands the "tjlist"
     * array to the adapter. time is final so the retry button in the failure dialog can request
     * the same month again.
     */
    public void lvzhiTongji(final String time){
        try{
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel == null) {
                return;
            }
            // Web models 3, 6 and 7 get a new SubmitReceiver for the task; any other model passes
            // null. A null web model returns above with no request.
            if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                submitReciver = new SubmitReceiver(407, this);
            } else {
                submitReciver = null;
            }
            LvZhiTongjiAsync mAsync = new LvZhiTongjiAsync(this, new ResultListener<String>() {
                @Override
                public void success(String result) {
                    try{
                        // Null or empty replies are ignored with no message, leaving the list as
                        // it was.
                        if(result!=null && result.length()>0){
                            JSONObject resultObj=new JSONObject(result);
                            // A reply without a result field falls back to "407", which is not
                            // "0000", so the list keeps its previous data.
                            String returnres=resultObj.optString("result","407");
                            if(returnres!=null && returnres.equals("0000")){
                                array=resultObj.optJSONArray("tjlist");
                                adapter.setArray(array);
                            }
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void failure(ResultStatus resultStatus) {
                    try{
                        String msg = resultStatus.getResult() + ":" + resultStatus.getError();
                        CommonUtil.showDialog(LvzhiWanchengActivity.this, msg, false, "关闭", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, "重试", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                lvzhiTongji(time);
                                dialog.dismiss();
                            }
                        }, "提示");
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, submitReciver, 407);

            mAsync.setParam(time);
            mAsync.execute("");
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

}
