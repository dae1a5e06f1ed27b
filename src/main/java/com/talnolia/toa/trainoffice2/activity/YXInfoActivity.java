/*
 * Shows, for the current train in shared preferences, each station's boarding and alighting counts
 * and the running count on board. The counts come from a server reply fetched through
 * GetShangxiaPeopleNum, and the stations come from the local database. initView binds the adapter
 * to sxList, loads the stations and sends the first request; selectBtn sends it again. onResume
 * reloads the stations and the train label when the current train has changed, for example after
 * chooseTrain. Reply entries are matched to stations by name, and the rebuilt sxList is passed to
 * the adapter together with the "dingyuan" capacity.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.adapter.YXInfoAdapter;
import com.talnolia.toa.trainoffice2.async.GetShangxiaPeopleNum;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.SXPeopleEntity;
import com.talnolia.toa.trainoffice2.entity.TrainInfoStationEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class YXInfoActivity extends BaseActivity {

    private TextView txt_train;

    /**
     * The cached train name; onResume compares it with shared preferences to detect a train
     * change.
     */
    private String train = "";

    private String sftime = "";

    /**
     * Station order sets both the row order and the order in which the on-board count builds up.
     */
    private List<TrainInfoStationEntity> stationEntityList = new ArrayList<>();

    private YXInfoAdapter adapter;

    private ListView list_data;

    private TextView txt_dingyuan;

    /**
     * The same instance is handed to the adapter here and in setList; it is cleared and rebuilt on
     * each successful reply.
     */
    private List<SXPeopleEntity> sxList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_yxinfo);
        super.onCreate(savedInstanceState, "预售信息");
        initView();
    }

    private void initView() {
        try {

            btn_main_menu.setVisibility(View.GONE);
            txt_train = (TextView) findViewById(R.id.txt_train);
            train = sharePrefBaseData.getCurrentTrain();
            sftime = sharePrefBaseData.getCurrentTrainStartDate();
            txt_train.setText(sharePrefBaseData.getCurrentTrain());
            txt_dingyuan = (TextView) findViewById(R.id.txt_dingyuan);
            list_data = (ListView) findViewById(R.id.list_data);
            adapter = new YXInfoAdapter(sxList, YXInfoActivity.this, "0");
            list_data.setAdapter(adapter);
            // Stations are loaded before the request, because the success callback matches reply
            // entries against this list.
            stationEntityList = dbFunction.getTrainInfoStationByTrain(train);
            getPeopleInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 选择车次
     *
     */
    public void chooseTrain(View view) {
        try {
            // The "from" extra tags the caller; when this screen resumes, onResume picks up any
            // train change.
            Intent intent = new Intent(YXInfoActivity.this, SelectTrainActivity.class);
            intent.putExtra("from", "YXInfoActivity");
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Only the stations and the label are reloaded; the count rows from the previous train
            // stay until selectBtn is pressed.
            if (!sharePrefBaseData.getCurrentTrain().equals(train)) {
                train = sharePrefBaseData.getCurrentTrain();
                txt_train.setText(train);
                stationEntityList = dbFunction.getTrainInfoStationByTrain(train);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 查询人数
     *
     */
    public void selectBtn(View view) {
        try {
            getPeopleInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 获取上下车人数
     *
     */
    private void getPeopleInfo() {
        try {
            // A null web model skips the whole request without any message.
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                // Only models "3", "6" and "7" get a SubmitReceiver with request code 407; every
                // other model passes a null receiver.
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(407, this);
                } else {
                    submitReciver = null;
                }
                GetShangxiaPeopleNum getShangxiaPeopleNum = new GetShangxiaPeopleNum(this, new ResultListener<String>() {
                    @Override
                    public void success(final String getRet) {
                        try {
                            Log.e("data_test", getRet);
                            if (getRet != null && getRet.length() > 0) {
                                // A reply without "result" defaults to "407", which is not "0000",
                                // so it returns without changes, just like a null or empty reply;
                                // only failure shows a dialog.
                                String errorCode = new JSONObject(getRet).optString("result", "407");
                                if (!"0000".equals(errorCode)) {
                                    return;
                                }
                            } else {
                                return;
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(getRet);
                                if (jsonObject.getString("result").equals("0000")) {
                                    // sxList is cleared before the rebuild, so rows from an
                                    // earlier reply never remain.
                                    sxList.clear();
                                    JSONArray jsonArray = jsonObject.optJSONArray("list");
                                    // optString returns an empty string when "dingyuan" is
                                    // missing, which hides the capacity label and passes the empty
                                    // string to setList.
                                    String dingyuan = jsonObject.optString("dingyuan");
                                    if (isStrNotEmpty(dingyuan)) {
                                        txt_dingyuan.setVisibility(View.VISIBLE);
                                        txt_dingyuan.setText("定员：" + dingyuan);
                                    } else {
                                        txt_dingyuan.setVisibility(View.GONE);
                                    }

                                    // If either the station list or the returned list is empty,
                                    // sxList stays cleared and the empty list is handed to setList.
                                    if (stationEntityList != null && stationEntityList.size() > 0 && jsonArray != null && jsonArray.length() > 0) {
                                        for (int i = 0; i < stationEntityList.size(); i++) {
                                            int dd_cn, sc, xc;
                                            String arrTime = stationEntityList.get(i).getArriveTime();
                                            String startTime = stationEntityList.get(i).getStartTime();
                                            String sname = stationEntityList.get(i).getStationName();
                                            String sid = stationEntityList.get(i).getStationID();

                                            sc = 0;
                                            xc = 0;
                                            // Every reply entry is checked against every station;
                                            // an entry adds People_num to sc when SC_Station
                                            // matches, and to xc when XC_Station matches.
                                            for (int j = 0; j < jsonArray.length(); j++) {
                                                JSONObject jsonObject1 = jsonArray.optJSONObject(j);
                                                if (jsonObject1.optString("SC_Station").equals(sname)) {
                                                    // optInt yields 0 when People_num is missing or not
                                                    // numeric, so such entries add nothing.
                                                    sc = sc + jsonObject1.optInt("People_num");
                                                }
                                                if (jsonObject1.optString("XC_Station").equals(sname)) {
                                                    xc = xc + jsonObject1.optInt("People_num");
                                                }
                                            }
                                            // Net change at this station: with entries {A→C, 5}
                                            // and {B→C, 3} and stations A, B, C, the net values
                                            // are 5, 3 and -8, and the on-board counts become 5, 8
                                            // and 0.
                                            dd_cn = sc - xc;
                                            SXPeopleEntity entity = new SXPeopleEntity();
                                            // The first station has no predecessor, so its
                                            // on-board count is just its net change; both branches
                                            // set the same other fields.
                                            if (i == 0) {
                                                entity.setArrTime(arrTime);
                                                entity.setCn(dd_cn);
                                                entity.setSc(sc);
                                                entity.setXc(xc);
                                                entity.setStationName(sname);
                                                entity.setStartTime(startTime);
                                                entity.setStationID(sid);
                                            } else {
                                                // 车内人数按前一站累计
                                                entity.setArrTime(arrTime);
                                                // sxList.get(i - 1) is the previous station's
                                                // entity, because the list was cleared and gains
                                                // exactly one entity per loop pass.
                                                entity.setCn(dd_cn + sxList.get(i - 1).getCn());
                                                entity.setSc(sc);
                                                entity.setXc(xc);
                                                entity.setStationName(sname);
                                                entity.setStartTime(startTime);
                                                entity.setStationID(sid);
                                            }
                                            sxList.add(entity);
                                        }
                                        Log.e("ql-59", sxList.toString());

                                    } else {
                                        Log.e("data_test", "----------2");
                                    }
                                    adapter.setList(sxList, dingyuan);

                                } else {
                                    Log.e("data_test", "----------1");

                                }
                            } catch (Exception e) {
                                Log.e("data_test", "----------3");

                                e.printStackTrace();
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus status) {
                        try {
                            // The message is shown as "result:error".
                            String msg = status.getResult() + ":" + status.getError();
                            showDialog(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 407);
                // The train and start date are read from preferences at call time, and the dashes
                // are stripped from the date, so "yyyy-MM-dd" is sent as "yyyyMMdd".
                getShangxiaPeopleNum.setParam(sharePrefBaseData.getCurrentTrain(), (sharePrefBaseData.getCurrentTrainStartDate()).replaceAll("-", ""));
                getShangxiaPeopleNum.execute("正在获取相关信息，请稍等···");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
