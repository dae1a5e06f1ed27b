/*
 * Lets the user pick a duty-start date and train number, requests the VIP-carriage handover
 * history for them, and fills a summary panel from the last record returned. The train picker
 * loads the team's train list over HTTP once, caches it in trainList, and shows a searchable
 * dialog that writes the chosen name into start_train. searchBtn reads start_train and
 * txt_start_time and runs a VipHistoryAsync. On a "0000" result it stores the returned array and
 * its last element. chaKanBtn later passes that stored element as JSON to
 * VIPHistoryDetailActivity, so it only has content after a successful search.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.talnolia.toa.trainoffice2.adapter.VIPHistoryAdapter;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.VipHistoryAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.lvfu.TrainNumBean;
import com.talnolia.toa.trainoffice2.listener.BiologPreventListener;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 贵宾车厢----查询
 */
public class VIPHistoryActivity extends BaseActivity implements BiologPreventListener {
    TextView txt_start_time = null;
    TextView txt_end_time = null;
    ListView lv = null;
    /**
     * Trimmed copies of the start date and train, taken at search time; these copies, not the live
     * views, are what setParam receives.
     */
    String txt_start_time_str = "";
    String start_train_str = "";

    /**
     * Set by the latest "0000" response: array holds the returned "list" and object holds its last
     * element, which chaKanBtn forwards to the detail screen.
     */
    private JSONArray array = null;
    private JSONObject object = null;

    private VIPHistoryAdapter adapter = null;

    TextView start_train = null;
    TextView bianhao = null;
    TextView start_chezhang = null;
    TextView start_give_person = null;
    TextView start_chedui = null;
    TextView start_checi = null;
    TextView end_chezhang = null;
    TextView end_back_person = null;
    TextView end_chedui = null;
    TextView end_checi = null;
    /**
     * Container for the summary views; it stays hidden until a search returns at least one record.
     */
    LinearLayout ll_1 = null;

    /**
     * Train names copied from trainList in list order; this is the dialog's full, unfiltered
     * source.
     */
    List<String> listCheCi = new ArrayList<>();
    /**
     * Result cached by getTrain; while it is null or empty, each tap on the train picker sends a
     * new request.
     */
    private List<TrainNumBean.ListBean> trainList;
    /**
     * Names that match the current search text; the list is cleared and refilled on each edit.
     */
    private List<String> showList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base class's two-argument onCreate, which is given the
        // screen title.
        setContentView(R.layout.activity_viphistory);
        super.onCreate(savedInstanceState, "历史记录查询");

        initView();
    }


    private void initView() {
        try {
            btn_main_menu.setVisibility(View.GONE);
            txt_start_time = (TextView) findViewById(R.id.txt_start_time);
            txt_end_time = (TextView) findViewById(R.id.txt_end_time);
            start_train = (TextView) findViewById(R.id.start_train);
            lv = (ListView) findViewById(R.id.lv);
            bianhao = (TextView) findViewById(R.id.bianhao);
            start_chezhang = (TextView) findViewById(R.id.start_chezhang);
            start_give_person = (TextView) findViewById(R.id.start_give_person);
            start_chedui = (TextView) findViewById(R.id.start_chedui);
            start_checi = (TextView) findViewById(R.id.start_checi);
            end_chezhang = (TextView) findViewById(R.id.end_chezhang);
            end_back_person = (TextView) findViewById(R.id.end_back_person);
            end_chedui = (TextView) findViewById(R.id.end_chedui);
            end_checi = (TextView) findViewById(R.id.end_checi);
            ll_1 = (LinearLayout) findViewById(R.id.ll_1);

            // The adapter is built from array as it is at this point, which is null until a search
            // succeeds.
            adapter = new VIPHistoryAdapter(this, array, this);
            lv.setAdapter(adapter);
            setData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setData() {
        try {
            // Resets the form: the summary is hidden and both date fields show today, so the date
            // check in searchBtn passes without a pick, but a train must still be chosen.
            ll_1.setVisibility(View.GONE);
            txt_start_time.setText(DateUtil.getToday());
            txt_end_time.setText(DateUtil.getToday());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //点击日期
    public void StartDateClick(View v) {
        try {
            getDialogDate(txt_start_time);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //点击日期
    public void EndDateClick(View v) {
        try {
            getDialogDate(txt_end_time);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //查询
    public void searchBtn(View v) {
        try {
            txt_start_time_str = txt_start_time.getText().toString().trim();
            start_train_str = start_train.getText().toString().trim();
            // Both checks run on trimmed text; a failed check shows a prompt and returns before
            // any request is built.
            if (!isStrNotEmpty(txt_start_time_str)) {
                showDialog("请选择上值日期");
                return;
            }
            if (!isStrNotEmpty(start_train_str)) {
                showDialog("请选择上值车次");
                return;
            }
            // The web model decides the receiver: models "3", "6" and "7" get a SubmitReceiver
            // with code 407, and any other model gets null. When getWebModel returns null, no
            // request is sent and no message is shown.
            String model = sharePrefBaseData.getWebModel();
            if (model != null) {
                if (model.equals("3") || model.equals("6") || model.equals("7")) {
                    submitReciver = new SubmitReceiver(407, this);
                } else {
                    submitReciver = null;
                }
                // On success the summary is left unchanged if the body is empty, the result is not
                // "0000" or the list is empty.
                VipHistoryAsync async = new VipHistoryAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        try {
                            if (result != null && result.length() > 0) {
                                JSONObject job = new JSONObject(result);
                                // A missing result key falls back to "407", which never equals
                                // "0000", so such responses are ignored.
                                String res = job.optString("result", "407");
                                if (res != null && res.equals("0000")) {
                                    // array is replaced whenever the result is "0000", even by an
                                    // empty list, while object keeps the previous record in that
                                    // case.
                                    array = job.optJSONArray("list");
                                    if (array != null && array.length() > 0) {
                                        ll_1.setVisibility(View.VISIBLE);
                                        // 显示最后一条记录
                                        object = array.getJSONObject(array.length() - 1);
                                        bianhao.setText(object.optString("msgid"));
                                        start_chezhang.setText("车长：" + object.optString("szcz_LieCheZhangName"));
                                        start_give_person.setText("发放人：" + object.optString("give_person_name"));
                                        start_chedui.setText("车队：" + object.optString("team_name"));
                                        start_checi.setText(object.optString("start_train") + "  " + object.optString("start_date"));
                                        end_chezhang.setText("车长：" + object.optString("xzcz_LieCheZhangName"));
                                        end_back_person.setText("归还人：" + object.optString("accept_person_name"));
                                        // The start side and the end side both show the same
                                        // team_name field.
                                        end_chedui.setText("车队：" + object.optString("team_name"));
                                        end_checi.setText(object.optString("end_train") + "  " + object.optString("end_date"));
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus errorResultStatus) {
                        try {
                            // The message joins the status's result and error with a colon, so a
                            // result of 500 and an error of "timeout" give "500:timeout".
                            String errorMsg = errorResultStatus.getResult() + ":" + errorResultStatus.getError();

                            CommonUtil.showDialog(VIPHistoryActivity.this, errorMsg, false, "关闭", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, "重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Retry reruns the whole search, reading and checking the
                                    // current field values again; passing null is fine because
                                    // searchBtn never reads its view argument.
                                    searchBtn(null);
                                    dialog.dismiss();
                                }
                            }, "提示");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 407);
                // Only the start date and the train are sent; the end-date field is not read here.
                async.setParam(txt_start_time_str, start_train_str);
                async.execute("正在提交···");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //上值车次
    public void click_checi_chucheng(View v) {
        try {
            // The train list is fetched only while the cache is empty, and later taps reuse it.
            if (trainList == null || trainList.size() == 0) {
                getTrain();
            } else {
                setTrainWheel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //设置车次
    private void setTrainWheel() {
        try {
            // The list is cleared first so that opening the dialog again does not duplicate names.
            listCheCi.clear();
            for (TrainNumBean.ListBean bean : trainList) {
                listCheCi.add(bean.getTrain());
            }
            showCheciDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //车次列表
    private void getTrain() {
        // Request body for the team's train list, keyed by the team code held in
        // sharePrefBaseData.
        Map<String, String> bodyParams = new HashMap<>();
        bodyParams.put("flag", "flag_train_getteamlist");
        bodyParams.put("teamid", sharePrefBaseData.getCurrentEmployeeTeamCode());
        CommonUtil.http(1, VIPHistoryActivity.this, bodyParams, "正在获取车次信息，请稍后", new CommonUtil.OnHttpCallBack() {
            @Override
            public void success(String response) {
                // The response is parsed with fastjson into TrainNumBean. Only a "0000" result
                // with a non-empty list fills the cache and opens the dialog; in any other case
                // nothing is shown.
                TrainNumBean bean = JSON.parseObject(response, TrainNumBean.class);
                String result = bean.getResult();
                if (!TextUtils.isEmpty(result) && result.equals("0000")) {
                    trainList = bean.getList();
                    if (trainList == null || trainList.size() == 0) {
                        return;
                    }
                    setTrainWheel();
                }
            }

            @Override
            public void failure(String error) {
                CommonUtil.showDialog(VIPHistoryActivity.this, error, false, "关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Retry repeats the request with a newly built parameter map.
                        getTrain();
                        dialog.dismiss();
                    }
                }, "提示");
            }
        });
    }

    /**
     * 展示车次
     */

    private void showCheciDialog() {
        try {
            View dialogView = LayoutInflater.from(VIPHistoryActivity.this).inflate(R.layout.train_num_dialog, null);

            // The dialog is built from the inflated layout and kept in a final variable so the
            // item-click handler can dismiss it.
            final AlertDialog dialog = new AlertDialog.Builder(VIPHistoryActivity.this)
                    .setTitle("请选择车次")
                    .setView(dialogView)
                    .create();

            final EditText search = dialogView.findViewById(R.id.search);

            final ImageView imgClear = dialogView.findViewById(R.id.qingkong_btn);
            // The clear button stays hidden until the search box contains text.
            imgClear.setVisibility(View.GONE);

            ListView trainListView = dialogView.findViewById(R.id.train_list);

            // A local adapter, separate from the activity's history adapter; it starts with the
            // full listCheCi.
            final DialogTrainArrayAdapter adapter = new DialogTrainArrayAdapter(listCheCi, VIPHistoryActivity.this);
            trainListView.setAdapter(adapter);
            trainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Reads the adapter's current list, not the field, so a position in a filtered
                    // view maps to the filtered name: if the filter "12" leaves ["G12","D126"],
                    // position 1 picks "D126".
                    List<String> listCheCi = adapter.getList();
                    if (listCheCi != null && listCheCi.size() > 0) {
                        start_train.setText(listCheCi.get(position));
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
                    // showList is the same object that is handed to the adapter each time, so it
                    // is emptied and refilled on every edit.
                    showList.clear();
                    String str = s.toString();
                    if (isStrNotEmpty(str)) {
                        imgClear.setVisibility(View.VISIBLE);

                        for (int i = 0; i < listCheCi.size(); i++) {

                            // The query is upper-cased and then matched as a substring, so typing
                            // "g1" finds "G105" and "DG108".
                            if (listCheCi.get(i).indexOf(str.toUpperCase()) != -1) {
                                showList.add(listCheCi.get(i));

                            }
                        }
                        adapter.setList(showList);

                    } else {
                        imgClear.setVisibility(View.GONE);
                        // An empty query restores the full list.
                        adapter.setList(listCheCi);
                    }

                }
            });

            imgClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Setting empty text also fires afterTextChanged, which hides this button and
                    // restores the full list; the setList call after it repeats that reset.
                    search.setText("");
                    adapter.setList(listCheCi);
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Row callbacks required by BiologPreventListener; this screen leaves all three empty.
     */
    @Override
    public void updateClick(View view, int position) {

    }

    @Override
    public void deleteClick(View view, int position) {

    }

    @Override
    public void searchClick(View view, int position) {

    }

    /**
     * Opens the detail screen for the record stored by the last successful search, with flag
     * "chakan". Before such a search, object is null, so the toString call throws and the catch
     * leaves the screen as it is.
     */
    public void chaKanBtn(View v) {
        try {
            Intent intent = new Intent(this, VIPHistoryDetailActivity.class);
            intent.putExtra("json", object.toString());
            intent.putExtra("flag", "chakan");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
