/*
 * Looks up real-time arrival and departure stops for a train run and lists them. The train number
 * and start date come from stored settings by default and can be changed through a searchable
 * train dialog and an inherited date dialog. click_selectStationLine checks that both are
 * non-empty, then calls getStationLines. That method runs a StationLineAsync; on success the JSON
 * data array becomes StationLineEntity rows, which go to the shared StationLineAdapter, and the
 * list scrolls to the stop whose state is 1. On failure a dialog offers a retry that calls
 * getStationLines again.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.adapter.DialogTrainArrayAdapter;
import com.talnolia.toa.trainoffice2.adapter.StationLineAdapter;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.StationLineAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.StationLineEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 列车实时到发查询
 */

public class StationLineActivity extends BaseActivity {
    private TextView txt_train;
    private TextView txt_time;
    /**
     * Reused across queries. It is cleared and refilled only when a "0000" reply holds a non-empty
     * array; any other reply leaves the adapter untouched.
     */
    private List<StationLineEntity> list = new ArrayList<>();
    /**
     * Replaced by Arrays.asList(trainNums) each time the dialog opens. That gives a fixed-size
     * list backed by the inherited array.
     */
    private List<String> trainList = new ArrayList<>();
    private ListView list_select;
    private StationLineAdapter adapter;
    /**
     * Taken from the two text views when the query button is pressed. The retry path reuses these
     * values, so a retry repeats the last query even if the texts have since changed.
     */
    private String startTrain;
    private String startTime;

    /**
     * Filter result for the train dialog. It is cleared and refilled on every text change before
     * being passed to setList.
     */
    private List<String> showList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_station_line);
        super.onCreate(savedInstanceState, "列车实时到发查询");
        try {
            initView();
            initTrainStationsData();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void selectTrain(View v) {
        try {
            // Rebuilt on each open so the dialog reflects the current trainNums.
            trainList = Arrays.asList(trainNums);
            showCheciDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void selectDate(View v) {
        try {
            getDialogDate(txt_time);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void click_selectStationLine(View v) {
        try {
            startTrain = txt_train.getText().toString();
            startTime = txt_time.getText().toString();
            // An empty train is reported before an empty time, so when both are empty only the
            // train toast is shown.
            if (!TextUtils.isEmpty(startTrain) && !TextUtils.isEmpty(startTime)){
                getStationLines();
            }else if(TextUtils.isEmpty(startTrain)){
                Toast.makeText(this,"请选择始发车次",Toast.LENGTH_SHORT).show();
            }else if(TextUtils.isEmpty(startTime)){
                Toast.makeText(this,"请选择始发时间",Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getStationLines() {
        try {
            // Without a stored web model no request is sent and nothing is shown. Models 3, 6 and
            // 7 attach a SubmitReceiver under 407, the same code given to StationLineAsync.
            String model = sharePrefBaseData.getWebModel();
            if (model != null) {
                if (model.equals("3") || model.equals("6") || model.equals("7")) {
                    submitReciver = new SubmitReceiver(407, this);
                } else {
                    submitReciver = null;
                }
                StationLineAsync stationLineAsync;
                stationLineAsync = new StationLineAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        try {
                            if (isStrNotEmpty(result)) {
                                JSONObject js = new JSONObject(result);
                                // Only a result field equal to "0000" is treated as data. Any
                                // other code is ignored without a dialog, because failure is only
                                // reached through the task's failure callback.
                                if ("0000".equals(js.optString("result"))) {
                                    JSONArray array = js.optJSONArray("data");
                                    // Stays 0 when no stop has state 1. When several do, the last
                                    // one wins; for example, states 2, 1, 1 select index 2.
                                    int currentLine = 0;
                                    if (array != null && array.length() > 0) {
                                        list.clear();
                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject json = array.optJSONObject(i);
                                            StationLineEntity entity = new StationLineEntity();
                                            // optString returns an empty string for a missing key
                                            // instead of throwing, so partial records still
                                            // produce an entity.
                                            entity.setGudao(json.optString("gudao"));
                                            entity.setPlanArriveTime(json.optString("planAT"));
                                            entity.setPlanStartTime(json.optString("planST"));
                                            entity.setPlanStopTime(json.optString("planStop"));
                                            entity.setRealArriveTime(json.optString("realAT"));
                                            entity.setRealStartTime(json.optString("realST"));
                                            entity.setRealStopTime(json.optString("realStop"));
                                            entity.setState(json.optString("state"));
                                            entity.setStation(json.optString("station"));
                                            entity.setAlate(json.optString("Alate"));
                                            entity.setLlate(json.optString("Llate"));
                                            if ("1".equals(json.optString("state"))) {
                                                currentLine = i;
                                            }
                                            list.add(entity);
                                        }

                                        Log.e("ql_727--", list.toString());
                                        adapter.addAll(list);
                                        // Scrolls so the stop marked as current is placed at the
                                        // top of the list.
                                        list_select.setSelection(currentLine);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus status) {
                        try {
                            // Joins the status result code and the error text with a colon for the
                            // dialog message.
                            String msg = status.getResult() + ":" + status.getError();
                            CommonUtil.showDialog(StationLineActivity.this, msg, false, "关闭", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, "重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Calls getStationLines again with the saved startTrain and
                                    // startTime, which builds a fresh task and a fresh receiver.
                                    getStationLines();
                                    dialog.dismiss();
                                }
                            }, "提示");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, submitReciver, 407);
                stationLineAsync.setParam(startTrain, startTime);
                stationLineAsync.execute("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        try {
            // Hides the inherited main-menu button for this screen.
            btn_main_menu.setVisibility(View.GONE);
            txt_train = (TextView) findViewById(R.id.txt_train);
            txt_time = (TextView) findViewById(R.id.txt_time);
            list_select = (ListView) findViewById(R.id.list_select);
            // Defaults are the stored current train and its start date. click_selectStationLine
            // later reads these texts unchanged.
            txt_train.setText(sharePrefBaseData.getCurrentTrain());
            txt_time.setText(sharePrefBaseData.getCurrentTrainStartDate());
            adapter = new StationLineAdapter(this);
            list_select.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示选择车次的对话框
     */
    private void showCheciDialog() {
        try {
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            // Inflated with no parent because the view is handed to AlertDialog.setView, which
            // attaches it.
            View view = layoutInflater.inflate(R.layout.train_num_dialog, null);
            final AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle("请选择车次")
                    .setView(view)
                    .create();
            final EditText search = (EditText) view.findViewById(R.id.search);
            final ImageView imgClear = (ImageView) view.findViewById(R.id.qingkong_btn);
            imgClear.setVisibility(View.GONE);
            ListView train_list2 = (ListView) view.findViewById(R.id.train_list);
            final DialogTrainArrayAdapter adapter = new DialogTrainArrayAdapter(trainList, this);
            train_list2.setAdapter(adapter);
            train_list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Reads from the adapter's current list, so while a search is active the
                    // position i indexes the filtered list, not trainList.
                    List<String> arrayList = adapter.getList();
                    if (arrayList != null && arrayList.size() > 0) {
                        txt_train.setText(arrayList.get(i));
                    }
                    dialog.dismiss();
                }
            });

            search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    showList.clear();
                    String ss = s.toString();
                    if (isStrNotEmpty(ss)) {
                        imgClear.setVisibility(View.VISIBLE);
                        for (int i = 0; i < trainList.size(); i++) {
                            //如果名字中包含对应的字符，则将此item显示在listview中
                            if (trainList.get(i).indexOf(ss.toUpperCase()) != -1) {
                                showList.add(trainList.get(i));
                            }
                        }
                        adapter.setList(showList);

                    } else {
                        // Empty text hides the clear button and restores the full list.
                        imgClear.setVisibility(View.GONE);
                        adapter.setList(trainList);
                    }

                }
            });
            imgClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // setText fires afterTextChanged, which already restores trainList and hides
                    // this button. The setList call that follows sets the same list again.
                    search.setText("");
                    adapter.setList(trainList);
                }
            });
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
