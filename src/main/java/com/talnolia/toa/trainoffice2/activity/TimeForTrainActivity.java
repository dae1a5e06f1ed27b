/*
 * Looks up one train's timetable. The search button reads the train number from the input field
 * and starts a GetTrainTime request with the device ID, that number and the department code. On
 * success the returned stops are sorted by station order and bound to the list through
 * TrainTimeListAdapter. A failure shows a dialog with the error and result text, and empty input
 * only shows a toast.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.talnolia.toa.trainoffice2.adapter.TrainTimeListAdapter;
import com.talnolia.toa.trainoffice2.async.GetTrainTime;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.EntityTrainTime;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 功能：列车时刻表查询
 */
public class TimeForTrainActivity extends BaseActivity {

    private String trainNum;
    private EditText trainNumber;
    private ListView lvTrainTime;
    private List<EntityTrainTime> list;
    private TrainTimeListAdapter trainTimeListAdapter;
    private EditText selectName = null;
    /**
     * This declaration hides the inherited submitReciver field, so code in BaseActivity that
     * refers to submitReciver sees the inherited one, not this one.
     */
    SubmitReceiver submitReciver = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.time_for_train);
        super.onCreate(savedInstanceState, "列车时刻表");
        btn_back.setVisibility(View.VISIBLE);
    }
    public void search(View v){
     initSearchData();
    }
    public void clearSelect(View v) {
        // Clears only the input text and leaves the list showing the last results.
        selectName = (EditText) findViewById(R.id.et_select_train_time);
        selectName.setText("");
    }

    public void initSearchData() { //查询列车时刻表
        trainNumber = (EditText) findViewById(R.id.et_select_train_time);
        // The empty check runs after trimming, so input made only of spaces counts as empty.
        if (!trainNumber.getText().toString().trim().equals("")) {
            trainNum = trainNumber.getText().toString().trim();
            String webModel = sharePrefBaseData.getWebModel();
            // With no stored web model, nothing is sent and no message appears.
            if (webModel != null) {
                // Models 3, 6 and 7 get a SubmitReceiver tagged 0, matching the 0 passed to
                // GetTrainTime. Other models pass null.
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(0, this);

                } else {
                    submitReciver = null;
                }
                GetTrainTime getTrainTime=new GetTrainTime(this, new ResultListener<List<EntityTrainTime>>() {
                    @Override
                    public void success(List<EntityTrainTime> data) {
                        BinderTrainMesListData(data);
                    }

                    @Override
                    public void failure(ResultStatus result) {
                        CommonUtil.showDialog(TimeForTrainActivity.this,
                                "查询失败："
                                        + result.getError()
                                        + "\n查询结果" + result.getResult(),
                                true, "确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The OK handler does nothing further, and the cancel
                                        // button has no listener.
                                        return;
                                    }
                                }, "取消", null, null
                        );

                    }
                }, submitReciver, 0);
                // The device ID comes from the inherited sharePrefBaseData, while the department
                // code is read through a new SharePrefBaseData built on this context.
                SharePrefBaseData baseData = new SharePrefBaseData(this);
                getTrainTime.setParam(sharePrefBaseData.getdevID(),trainNum,baseData.getDeptCode());
                getTrainTime.execute("正在查询列车时刻，请稍候...");
            }
        } else {
            CommonUtil.showToast(this, "查询车次不能为空，请重新输入......." );
        }
    }
    public void BinderTrainMesListData(List<EntityTrainTime> data) {

        // Sorts the returned list in place, ascending by the compareTo of the station-order
        // values, before it is bound.
        Collections.sort(data, new Comparator<EntityTrainTime>() {
            //按站序升序排列
            @Override
            public int compare(EntityTrainTime price1, EntityTrainTime price2) {
                    return (price1.getStation_order().compareTo(price2.getStation_order()));
            }
        });
        lvTrainTime = (ListView) findViewById(R.id.lv_select);
        // Each successful search builds a new adapter over the sorted data, replacing the previous
        // results in the list.
        trainTimeListAdapter = new TrainTimeListAdapter(
                R.layout.train_time_list_item, TimeForTrainActivity.this, data);
        lvTrainTime.setAdapter(trainTimeListAdapter);
    }

}
