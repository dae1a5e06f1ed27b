/*
 * A form whose train, sign status and date labels are each filled from a picker dialog. onCreate
 * looks up the labels and sets the end date to today. It then calls initTrainStationsData before
 * any picker can be opened. The pickers change only the label texts and the two date fields.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.utils.DateUtil;
import com.talnolia.toa.trainoffice2.utils.DialogUtils;

import java.util.Arrays;

public class KeYunSelectActivity extends BaseActivity {

    private TextView kys_tv_trainNum, kys_tv_signState, kys_tv_startTime, kys_tv_endTime;
    /**
     * Has no default, unlike endTime, so it stays null until the start date picker returns; that
     * null is what the first call to showDate receives.
     */
    private String startTime;
    private String endTime;
    private String[] types = new String[]{"全部", "已签收", "未签收"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ke_yun_select);
        super.onCreate(savedInstanceState, "客运记录查询");
        initView();
        setDefaultTime();
        initTrainStationsData();
    }

    /**
     * 设置查询的结束日期
     */
    private void setDefaultTime() {
        endTime = DateUtil.getToday();
        kys_tv_endTime.setText(endTime);
    }

    private void initView() {
        kys_tv_trainNum = (TextView) findViewById(R.id.kys_tv_trainNum);
        kys_tv_signState = (TextView) findViewById(R.id.kys_tv_signState);
        kys_tv_startTime = (TextView) findViewById(R.id.kys_tv_startTime);
        kys_tv_endTime = (TextView) findViewById(R.id.kys_tv_endTime);
    }

    /**
     * 车次
     */
    public void click_trainNum(View view) {
        // Lists the inherited trainNums array as it is at click time; the chosen string goes only
        // into the label.
        DialogUtils.showListDialog(this, Arrays.asList(trainNums), new DialogUtils.OnListDialogClick() {
            @Override
            public void itemClick(int position, String result) {
                kys_tv_trainNum.setText(result);
            }
        });
    }

    /**
     * 签收状态
     */
    public void click_signState(View view) {
        DialogUtils.showListDialog(this, Arrays.asList(types), new DialogUtils.OnListDialogClick() {
            @Override
            public void itemClick(int position, String result) {
                // Only the label changes; the chosen position is not kept in any field.
                kys_tv_signState.setText(result);
            }
        });
    }

    /**
     * 开始时间
     */
    public void click_startTime(View view) {
        DateUtil.showDate(this, startTime, new DateUtil.DateClick() {
            @Override
            public void dateClick(DatePicker datePicker, String date) {
                // The picker opens on the current value, and the returned string is stored as is.
                startTime = date;
                kys_tv_startTime.setText(startTime);
            }
        });
    }

    /**
     * 结束时间
     */
    public void click_endTime(View view) {
        DateUtil.showDate(this, endTime, new DateUtil.DateClick() {
            @Override
            public void dateClick(DatePicker datePicker, String date) {
                endTime = date;
                kys_tv_endTime.setText(endTime);
            }
        });
    }

    /**
     * 确定
     */
    public void click_ensure(View view) {
    }
}
