/*
 * Queries history records for a date range and lists them. Both date labels start at today.
 * SelectBtn reads the labels, sets dex to 1 and calls getHistoryList, which runs
 * GetTianBaoHistoryAsync with code 407. On "0000" it saves prolist to the database first, then
 * rebuilds the adapter's list from tclist. Each row's question list is read back from that
 * database by MsgID, so the save must come before the loop. Once a search has been made, onResume
 * repeats it, and a failure dialog lets the user retry with the last range.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.adapter.LvZhiHistoryAdapter;
import com.talnolia.toa.trainoffice2.async.GetTianBaoHistoryAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.LvZhiAdapterEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LvZhiHistoryActivity extends BaseActivity {
    private TextView txt_start_time,txt_end_time;
    private ListView list_history;
    /**
     * This is the last queried range; the retry dialog and onResume reuse these values.
     */
    private String stime = "",etime = "";
    private LvZhiHistoryAdapter adapter;
    /**
     * The same list instance is given to the adapter, then cleared and refilled in place on each
     * successful query.
     */
    private List<LvZhiAdapterEntity> list = new ArrayList<>();
    /**
     * dex is 0 until the first query and 1 after it; only 1 makes onResume query again.
     */
    private int dex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_lv_zhi_history);
        super.onCreate(savedInstanceState,"历史记录");
        initView();
    }

    private void initView(){
        try {
            txt_start_time = (TextView) findViewById(R.id.txt_start_time);
            txt_end_time = (TextView) findViewById(R.id.txt_end_time);
            txt_start_time.setText(DateUtil.getToday());
            txt_end_time.setText(DateUtil.getToday());
            list_history = (ListView) findViewById(R.id.list_history);
            adapter = new LvZhiHistoryAdapter(list,this);
            list_history.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选择开始时间
     * @param view
     */
    public void StartTime(View view) {
        try {
            getDialogDate(txt_start_time);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选择结束时间
     * @param view
     */
    public void EndTime(View view) {
        try {
            getDialogDate(txt_end_time);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击查询
     * @param view
     */
    public void SelectBtn(View view) {
        try {
            stime = txt_start_time.getText().toString();
            etime = txt_end_time.getText().toString();
            // Both labels must be non-empty. Their order is not checked here, so a start later
            // than the end is sent as is.
            if(isStrNotEmpty(stime)&&isStrNotEmpty(etime)){
                dex = 1;
                getHistoryList(stime,etime);
            }else {
                showDialog("请选择开完整的查询区间");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取历史列表
     */
    public void getHistoryList(final String startTime,final String endTime) {
        try {
            //根据网络模式决定是否使用提交广播
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                // A SubmitReceiver is created only for web models "3", "6" and "7"; otherwise null
                // is passed. When the web model is null, no query runs.
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(407,this);
                } else {
                    submitReciver = null;
                }
                GetTianBaoHistoryAsync tianBaoHistoryAsync = new GetTianBaoHistoryAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String s) {
                        try {
                            if (s != null && s.length() > 0) {
                                JSONObject jsonObject = new JSONObject(s);
                                String result = jsonObject.optString("result", "407");
                                if (result != null) {
                                    if (result.equals("0000")) {
                                        JSONArray tclist = jsonObject.optJSONArray("tclist");
                                        JSONArray prolist = jsonObject.optJSONArray("prolist");
                                        // prolist is stored before the rows are built because
                                        // getQuestionListById reads it back from the database for
                                        // each MsgID.
                                        dbFunction.saveAsyncQuestionTianBao(prolist,sharePrefBaseData.getCurrentEmployee());
                                        // The list is cleared only on "0000"; any other result
                                        // keeps the previous rows on screen.
                                        list.clear();
                                        // A missing or empty tclist shows a toast and leaves the
                                        // list empty.
                                        if(tclist!=null && tclist.length()>0){
                                            for (int i = 0; i < tclist.length(); i++) {
                                                JSONObject object = tclist.optJSONObject(i);
                                                LvZhiAdapterEntity tbListBean = new LvZhiAdapterEntity();
                                                tbListBean.setMsgid(object.optString("MsgID"));
                                                tbListBean.setStartTime(object.optString("StartTime"));
                                                tbListBean.setEndTime(object.optString("EndTime"));
                                                tbListBean.setCheckName(object.optString("CheckName"));
                                                tbListBean.setCheckDuties(object.optString("CheckDuties"));
                                                tbListBean.setXdName(object.optString("XD_Name"));
                                                tbListBean.setXdID(object.optString("XD_ID"));
                                                tbListBean.setTeamID(object.optString("teamID"));
                                                tbListBean.setTeamName(object.optString("teamName"));
                                                tbListBean.setGroupName(object.optString("groupName"));
                                                tbListBean.setGroupID(object.optString("groupID"));
                                                // The server key "Trans" fills the train field.
                                                tbListBean.setTrain(object.optString("Trans"));
                                                tbListBean.setStation(object.optString("startStation"));
                                                tbListBean.setEndStation(object.optString("endStation"));
                                                tbListBean.setFlName(object.optString("flName"));
                                                tbListBean.setFlID(object.optString("flID"));
                                                tbListBean.setCkName(object.optString("ckName"));
                                                tbListBean.setPlaceName(object.optString("placeName"));
                                                tbListBean.setPlaceID(object.optString("placeID"));
                                                tbListBean.setPersonName(object.optString("personName"));
                                                tbListBean.setPersonID(object.optString("personID"));
                                                // Each row gets the questions that were just saved
                                                // under its own MsgID.
                                                tbListBean.setQuestionList(dbFunction.getQuestionListById(object.optString("MsgID")));
                                                list.add(tbListBean);
                                            }
                                        }else {
                                            Toast.makeText(LvZhiHistoryActivity.this,"当前查询历史数据为空",Toast.LENGTH_SHORT).show();
                                        }
                                        // The adapter is refreshed even when the list is empty, so
                                        // an empty result also clears the old rows from view.
                                        adapter.setList(list);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus resultStatus) {
                        try {
                            String type = resultStatus.getResult() + ":" + resultStatus.getError();
                            CommonUtil.showDialog(LvZhiHistoryActivity.this, type, false,
                                    "关闭", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Close only dismisses the dialog and keeps this
                                            // screen open.
                                            dialog.dismiss();
                                        }
                                    },"重试", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            getHistoryList(stime,etime);
                                            dialog.dismiss();
                                        }
                                    },"提示");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 407);
                tianBaoHistoryAsync.setParam(startTime, endTime,"0","","");
                tianBaoHistoryAsync.execute("正在查询···");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume after onCreate sees dex 0 and skips the query; later resumes repeat the
        // last search.
        if(dex==1){
            getHistoryList(stime,etime);
        }
    }
}
