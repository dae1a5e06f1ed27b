/*
 * Looks up a spare-item issue and return record by departure date and train number. The date comes
 * from getDialogDate. The train comes from a searchable dialog fed by a team train list, which is
 * fetched once through CommonUtil.http and cached in trainList. searchBtn checks both inputs,
 * picks a SubmitReceiver for certain web models and runs GTBeiPinHistoryAsync. On success it fills
 * the detail panel from the last record of the returned list and shows the panel.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talnolia.toa.trainoffice2.adapter.DialogTrainArrayAdapter;
import com.talnolia.toa.trainoffice2.async.GTBeiPinHistoryAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.lvfu.TrainNumBean;
import com.talnolia.toa.trainoffice2.listener.BiologPreventListener;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GTBeiPinHistoryActivity extends BaseActivity implements BiologPreventListener{

    /**
     * Holds the list from the most recent "0000" response; each successful search replaces it.
     */
    private JSONArray array = null;
    TextView txt_start_time = null;
    TextView start_train = null;
    /**
     * These two strings are the trimmed inputs read in searchBtn and passed to the async task; a
     * retry rereads them from the views.
     */
    String txt_start_time_str = "";
    String start_train_str = "";
    TextView chuchengCheDui = null;
    TextView chuchengLeader = null;
    TextView giver = null;
    TextView giveNumber = null;
    TextView give_remark = null;
    TextView tuichengDate = null;
    TextView tuicheng_train = null;
    TextView tuicheng_chedui = null;
    TextView tuichengLeader = null;
    TextView backer = null;
    TextView back_num = null;
    TextView back_remark = null;
    TextView chexin = null;
    TextView xianluName = null;
    TextView bianzu = null;
    LinearLayout ll_content = null;

    /**
     * Train numbers taken from trainList, rebuilt on every setTrainWheel; the dialog adapter
     * starts with this list and returns to it whenever the search box is emptied.
     */
    List<String> listCheCi = new ArrayList<>();
    //加载车次列表
    private List<TrainNumBean.ListBean> trainList;
    /**
     * The filtered subset for the current search text, cleared and refilled on each text change;
     * this same list instance is handed to the adapter.
     */
    private List<String> showList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_gtbei_pin_history);
        super.onCreate(savedInstanceState,"历史记录查询");
        initView();
    }

    private void initView() {
        try {

            // btn_main_menu belongs to the base activity and is hidden on this screen.
            btn_main_menu.setVisibility(View.GONE);
            txt_start_time = (TextView) findViewById(R.id.txt_start_time);
            start_train = (TextView) findViewById(R.id.start_train);
            chuchengCheDui = (TextView) findViewById(R.id.chuchengCheDui);
            chuchengLeader = (TextView) findViewById(R.id.chuchengLeader);
            giver = (TextView) findViewById(R.id.giver);
            giveNumber = (TextView) findViewById(R.id.giveNumber);
            give_remark = (TextView) findViewById(R.id.give_remark);
            tuichengDate = (TextView) findViewById(R.id.tuichengDate);
            tuicheng_train = (TextView) findViewById(R.id.tuicheng_train);
            tuicheng_chedui = (TextView) findViewById(R.id.tuicheng_chedui);
            tuichengLeader = (TextView) findViewById(R.id.tuichengLeader);
            backer = (TextView) findViewById(R.id.backer);
            back_num = (TextView) findViewById(R.id.back_num);
            back_remark = (TextView) findViewById(R.id.back_remark);
            chexin = (TextView) findViewById(R.id.chexin);
            xianluName = (TextView) findViewById(R.id.xianluName);
            bianzu = (TextView) findViewById(R.id.bianzu);
            ll_content = (LinearLayout) findViewById(R.id.ll_content);
            // The result panel stays hidden until a search returns at least one record.
            ll_content.setVisibility(View.GONE);
            setData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void StartDateClick(View view) {
        try {
            getDialogDate(txt_start_time);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void searchBtn(View view) {
        try {

            // Both values are trimmed before they are checked, so surrounding spaces are neither
            // checked nor sent.
            txt_start_time_str = txt_start_time.getText().toString().trim();
            start_train_str = start_train.getText().toString().trim();
            if(!isStrNotEmpty(txt_start_time_str)){
                showDialog("请选择出乘日期");
            }else if (!isStrNotEmpty(start_train_str)){
                showDialog("请选择出乘车次");
            }else {
                // When webModel is null, no request is sent and no message is shown.
                String webModel = sharePrefBaseData.getWebModel();
                if (webModel != null){
                    // Web models "3", "6" and "7" get a SubmitReceiver built with code 407 and
                    // this activity; every other model passes a null receiver to the task.
                    if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                        //后台返回
                        submitReciver = new SubmitReceiver(407, GTBeiPinHistoryActivity.this);
                    } else {
                        //正常网络
                        submitReciver = null;
                    }
                    //提交
                    GTBeiPinHistoryAsync updateInfo = new GTBeiPinHistoryAsync(GTBeiPinHistoryActivity.this, new ResultListener<String>() {
                        @Override
                        public void success(String result) {
                            try {
                                // A null or empty response skips the whole block, so the panel
                                // from the previous search is kept and no message appears.
                                if (result != null && result.length() > 0) {
                                    // The result panel is shown only when a record comes back.
                                    // When the code is not "0000" or the list is empty it stays
                                    // hidden and a not-found message is shown.
                                    ll_content.setVisibility(View.GONE);
                                    JSONObject obj = new JSONObject(result);
                                    // A response without "result" defaults to "407", which fails
                                    // the "0000" check and so counts as not found.
                                    String resultCode = obj.optString("result", "407");
                                    if (resultCode != null && resultCode.equals("0000")) {
                                        array = obj.optJSONArray("list");
                                        if (array != null && array.length() > 0) {
                                            // Only the last record is shown: with three records,
                                            // index 2 fills the panel and the other two are
                                            // ignored.
                                            JSONObject j = array.getJSONObject(array.length() - 1);
                                            // team_name fills both the departure team field and
                                            // the return team field.
                                            chuchengCheDui.setText(j.optString("team_name", ""));
                                            chuchengLeader.setText(j.optString("GiveLeader", ""));
                                            giver.setText(j.optString("GivePeople", ""));
                                            giveNumber.setText(j.optString("GiveNumber", ""));
                                            give_remark.setText(j.optString("GiveBeiZhu", ""));
                                            tuichengDate.setText(j.optString("end_date", ""));
                                            tuicheng_train.setText(j.optString("end_train", ""));
                                            tuicheng_chedui.setText(j.optString("team_name", ""));
                                            tuichengLeader.setText(j.optString("GetLeader", ""));
                                            backer.setText(j.optString("GetPeople", ""));
                                            back_num.setText(j.optString("GetNumber", ""));
                                            back_remark.setText(j.optString("GetBeiZhu", ""));
                                            chexin.setText(j.optString("trainTeamName", ""));
                                            xianluName.setText(j.optString("trainWayName", ""));
                                            bianzu.setText(j.optString("BianZu", ""));
                                            ll_content.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    if (ll_content.getVisibility() != View.VISIBLE) {
                                        showDialog("未查询到相关记录");
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void failure(ResultStatus status) {
                            try {
                                // The dialog text is the status result and its error joined by a
                                // colon, for example "500:timeout".
                                String err = status.getResult() + ":" + status.getError();
                                CommonUtil.showDialog(GTBeiPinHistoryActivity.this, err, false, "关闭", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }, "重试", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Retry calls searchBtn(null), which ignores its view
                                        // argument, rereads the current date and train fields and
                                        // sends a new request.
                                        searchBtn(null);
                                        dialog.dismiss();
                                    }
                                }, "提示");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, submitReciver, 407);
                    updateInfo.setParam(txt_start_time_str, start_train_str);
                    updateInfo.execute("正在请求···");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteClick(View view, int position) {

    }

    @Override
    public void searchClick(View view, int position) {

    }

    @Override
    public void updateClick(View view, int position) {

    }

    private void setData() {

    }

    /**
     * The train list is fetched only while trainList is null or empty; once loaded, it is reused
     * for every later opening of the dialog.
     */
    public void click_checi_chucheng(View view){
        try {

            if (trainList == null || trainList.size() == 0){
                getTrain();
            }else{
                setTrainWheel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * listCheCi is cleared first, so opening the dialog again does not duplicate its entries.
     */
    private void setTrainWheel() {
        try {
            listCheCi.clear();
            for (TrainNumBean.ListBean trainNumBean : trainList) {
                listCheCi.add(trainNumBean.getTrain());
            }
            //对话框
            showCheciDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showCheciDialog() {
        try {

            //绑定Layout里面的ListView
            View diaView = LayoutInflater.from(GTBeiPinHistoryActivity.this).inflate(R.layout.train_num_dialog, null);
            // A new dialog, adapter and set of listeners is built on each opening.
            final AlertDialog dialog = new AlertDialog.Builder(GTBeiPinHistoryActivity.this).setTitle("请选择车次").setView(diaView).create();
            final EditText search = (EditText) diaView.findViewById(R.id.search);
            final ImageView imgClear = (ImageView) diaView.findViewById(R.id.qingkong_btn);
            imgClear.setVisibility(View.GONE);
            ListView lv_checi = (ListView) diaView.findViewById(R.id.train_list);

            // The adapter starts with the full listCheCi.
            final DialogTrainArrayAdapter adapter = new DialogTrainArrayAdapter(listCheCi, GTBeiPinHistoryActivity.this);

            lv_checi.setAdapter(adapter);
            lv_checi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The tapped index is read from the adapter's current list, so after filtering
                    // it refers to the shown subset: if the search leaves only "G12", position 0
                    // selects "G12".
                    List<String> list = adapter.getList();
                    if (list != null && list.size() > 0) {
                        start_train.setText(list.get(i));
                    }
                    dialog.dismiss();
                }
            });
            //搜索功能
            search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The query is upper-cased and matched as a substring against the entries as
                    // they stand: typing "g1" becomes "G1" and keeps both "G12" and "DG10".
                    showList.clear();
                    String string = s.toString();
                    if (isStrNotEmpty(string)) {
                        imgClear.setVisibility(View.VISIBLE);
                        for (int i = 0; i < listCheCi.size(); i++) {
                            if (listCheCi.get(i).indexOf(string.toUpperCase()) != -1) {
                                showList.add(listCheCi.get(i));
                            }
                        }
                        adapter.setList(showList);
                    } else {
                        imgClear.setVisibility(View.GONE);
                        adapter.setList(listCheCi);
                    }

                }
            });
            //按钮清空string
            imgClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Emptying the text also fires afterTextChanged, which hides this button
                    // again.
                    search.setText("");
                    adapter.setList(listCheCi);
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取车次列表
    private void getTrain() {

        // Requests the train list for the current employee's team code.
        Map<String, String> sendParam1 = new HashMap<>();
        sendParam1.put("flag", "flag_train_getteamlist");
        sendParam1.put("teamid", sharePrefBaseData.getCurrentEmployeeTeamCode());
        CommonUtil.http(1, GTBeiPinHistoryActivity.this, sendParam1, "正在获取车次信息，请稍后", new CommonUtil.OnHttpCallBack() {
            @Override
            public void success(String result) {
                // The list is stored and shown only when the code is "0000" and the list is
                // non-empty; otherwise nothing happens and trainList is refetched on the next tap.
                TrainNumBean beans = JSON.parseObject(result, TrainNumBean.class);
                String code = beans.getResult();
                if (!TextUtils.isEmpty(code) && code.equals("0000")) {
                    trainList = beans.getList();
                    if (trainList != null && trainList.size() != 0) {
                        setTrainWheel();
                    }
                }
            }

            @Override
            public void failure(String errorInfo) {
                CommonUtil.showDialog(GTBeiPinHistoryActivity.this, errorInfo, false, "关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Retry starts the same fetch again; if it succeeds, the dialog opens.
                        getTrain();
                        dialog.dismiss();
                    }
                }, "提示");
            }
        });
    }
}
