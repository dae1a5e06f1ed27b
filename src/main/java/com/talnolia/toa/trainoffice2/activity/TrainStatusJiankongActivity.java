/*
 * Screen for querying train running status. The user picks a team, a status (all, early, on time,
 * late), and optionally a train number and a minute range; the matching rows are fetched and shown
 * in a list. On startup initView binds the list to an empty JSONArray and calls getKeshi, whose
 * async call fills arr and cheduiArray for the team dialog. getStatus sets index, and nextBtn
 * switches on it to turn the range fields into startTime and endTime before calling select.
 * select's success handler replaces array and hands it to the adapter.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.adapter.TrainStatusAdapter;
import com.talnolia.toa.trainoffice2.async.GetTeamOfbendanweiAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.SelectTrainStatusAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.view.PopMenu;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrainStatusJiankongActivity extends BaseActivity {
    private TextView txt_team, txt_status;
    private EditText edt_train, edt_start_time, edt_end_time;
    private ListView list_status;
    private LinearLayout ll_qujian;
    /**
     * The position chosen in getStatus becomes index, and nextBtn's cases 0 to 3 assume exactly
     * this order.
     */
    private String statuses[] = new String[]{"全部", "早点", "正点", "晚点"};
    /**
     * Each label has the shape "low~high分". showMenu splits it at the tilde and drops the last
     * character, so new entries must keep that shape.
     */
    private String qujian[] = new String[]{"0~10分", "10~30分", "30~60分", "60~120分", "0~30分", "0~60分", "0~120分"};
    /**
     * cheduiArray holds the team objects from getKeshi, each read for "name" and "id". array holds
     * the query rows currently shown by the adapter.
     */
    private JSONArray cheduiArray, array;
    private TrainStatusAdapter adapter;
    /**
     * Team dialog labels: slot 0 is the all-teams entry, and slot i is the name of cheduiArray
     * item i-1. The field stays null until getKeshi succeeds.
     */
    private String[] arr;
    /**
     * An empty teamid means no team filter. Empty startTime and endTime mean no minute range is
     * sent.
     */
    private String teamid = "", train = "", startTime = "", endTime = "";
    /**
     * Defaults to 0, so a query made before any status is picked is the "all" case.
     */
    private int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base-class setup, and initView runs last, so findViewById
        // can reach the inflated views.
        setContentView(R.layout.activity_train_status_jiankong);
        super.onCreate(savedInstanceState, "列车运行状态查询");
        initView();
    }

    private void initView() {
        try {
            // The list starts with an empty array, so the adapter has data to show before the
            // first query returns.
            array = new JSONArray();
            btn_main_menu.setVisibility(View.GONE);
            txt_team = (TextView) findViewById(R.id.txt_team);
            txt_team.setText("全部车队");
            txt_status = (TextView) findViewById(R.id.txt_status);
            txt_status.setText("全部");
            edt_train = (EditText) findViewById(R.id.edt_train);
            list_status = (ListView) findViewById(R.id.list_status);
            ll_qujian = (LinearLayout) findViewById(R.id.ll_qujian);
            ll_qujian.setVisibility(View.GONE);
            edt_start_time = (EditText) findViewById(R.id.edt_start_time);
            edt_end_time = (EditText) findViewById(R.id.edt_end_time);
            adapter = new TrainStatusAdapter(array, this);
            list_status.setAdapter(adapter);
            // The team list is requested right away; getTeam shows no dialog until this call has
            // filled arr.
            getKeshi();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the two range fields from a preset. For "10~30分", start is the text before "~", giving
     * "10". End runs from after "~" to length-1, dropping 分, giving "30".
     */
    public void showMenu(View v) {
        try {
            menu = new PopMenu(this);
            menu.addItems(qujian);
            menu.showAsDropDown(v);
            menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    menu.dismiss();
                    edt_start_time.setText(qujian[position].substring(0, qujian[position].indexOf("~")));
                    edt_end_time.setText(qujian[position].substring(qujian[position].indexOf("~") + 1, qujian[position].length() - 1));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the query from the current fields and index. Case 0 sends no range, and case 2 sends
     * 0 to 0. Cases 1 and 3 read the range fields: a blank field becomes "0" when the other is
     * filled, and both blank sends no range. Non-numeric text makes parseInt throw, and the outer
     * catch skips the query.
     */
    public void nextBtn(View v) {
        try {
            hintKeyBoard();
            train = edt_train.getText().toString().trim();
            switch (index) {
                case 0:
                    startTime = "";
                    endTime = "";
                    select(teamid, train, startTime, endTime);
                    break;
                case 1:
                    startTime = edt_start_time.getText().toString().trim();
                    endTime = edt_end_time.getText().toString().trim();
                    if (!isStrNotEmpty(startTime) && !isStrNotEmpty(endTime)) {
                        startTime = "";
                        endTime = "";
                    } else {
                        if (!isStrNotEmpty(startTime)) {
                            startTime = "0";
                        }
                        if (!isStrNotEmpty(endTime)) {
                            endTime = "0";
                        }
                        // Early trains are queried with negated minutes in ascending order. Fields
                        // 10 and 30 give start -10 and end -30; since -10 > -30 they are swapped,
                        // sending "-30" and "-10".
                        int start = 0 - Integer.parseInt(startTime);
                        int end = 0 - Integer.parseInt(endTime);
                        if (start > end) {
                            startTime = end + "";
                            endTime = start + "";
                        } else {
                            startTime = start + "";
                            endTime = end + "";
                        }
                    }
                    select(teamid, train, startTime, endTime);
                    break;
                case 2:
                    startTime = "0";
                    endTime = "0";
                    select(teamid, train, startTime, endTime);
                    break;
                case 3:
                    startTime = edt_start_time.getText().toString().trim();
                    endTime = edt_end_time.getText().toString().trim();
                    if (!isStrNotEmpty(startTime) && !isStrNotEmpty(endTime)) {
                        startTime = "";
                        endTime = "";
                    } else {
                        if (!isStrNotEmpty(startTime)) {
                            startTime = "0";
                        }
                        if (!isStrNotEmpty(endTime)) {
                            endTime = "0";
                        }
                        // Late trains keep positive minutes and are only reordered if reversed.
                        // Fields 30 and 10 become "10" and "30".
                        int s = Integer.parseInt(startTime);
                        int e = Integer.parseInt(endTime);
                        if (s > e) {
                            startTime = e + "";
                            endTime = s + "";
                        }
                    }
                    select(teamid, train, startTime, endTime);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Selecting a team updates the label and teamid but runs no query; the next nextBtn press uses
     * the new teamid.
     */
    public void getTeam(View v) {
        try {
            Log.e("ql_test", arr.toString());
            if (arr != null && arr.length > 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("请选择车队科室");
                builder.setItems(arr, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            txt_team.setText(arr[which]);
                            // Item 0 is 全部车队 (empty teamid); item i is team i-1 of cheduiArray.
                            teamid = which == 0 ? "" : cheduiArray.optJSONObject(which - 1).optString("id");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                builder.create();
                builder.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the chosen position in index. Early and late (1 and 3) show the range panel and
     * narrow the label to 160 px. All and on time hide the panel and widen the label to 500 px.
     * Range text is left in the fields, but cases 0 and 2 of nextBtn ignore it.
     */
    public void getStatus(View v) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("请选择运行状态");
            builder.setItems(statuses, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        txt_status.setText(statuses[which]);
                        index = which;
                        switch (which) {
                            case 0:
                                ll_qujian.setVisibility(View.GONE);
                                txt_status.setWidth(500);
                                break;
                            case 1:
                                ll_qujian.setVisibility(View.VISIBLE);
                                txt_status.setWidth(160);
                                break;
                            case 2:
                                ll_qujian.setVisibility(View.GONE);
                                txt_status.setWidth(500);
                                break;
                            case 3:
                                ll_qujian.setVisibility(View.VISIBLE);
                                txt_status.setWidth(160);
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            builder.create();
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the team list and does nothing if no web model is saved. A "0000" result rebuilds arr
     * from the cheduiArray names and resets the selection to all teams. Any other code, or a
     * missing one (read as "407"), leaves the earlier state as it was. A null item in data leaves
     * its arr slot null.
     */
    public void getKeshi() {
        try {
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                // For web models 3, 6 and 7, a SubmitReceiver with code 406 is created and passed
                // to the async call; other models pass null. select overwrites the same field.
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7"))
                    submitReciver = new SubmitReceiver(406, this);
                else submitReciver = null;
                GetTeamOfbendanweiAsync async = new GetTeamOfbendanweiAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        try {
                            Log.e("cc1234", result);
                            if (result != null && result.length() > 0) {
                                JSONObject object = new JSONObject(result);
                                String rs = object.optString("result", "407");
                                if (rs != null && rs.equals("0000")) {
                                    cheduiArray = object.optJSONArray("data");
                                    if (cheduiArray != null && cheduiArray.length() > 0) {
                                        arr = new String[cheduiArray.length() + 1];
                                        arr[0] = "全部车队";
                                        for (int i = 1; i < cheduiArray.length() + 1; i++) {
                                            JSONObject o = cheduiArray.optJSONObject(i - 1);
                                            if (o != null) {
                                                arr[i] = o.optString("name");
                                            }
                                        }
                                    } else {
                                        // With an empty team list, the dialog still offers the
                                        // all-teams entry.
                                        arr = new String[1];
                                        arr[0] = "全部车队";
                                    }
                                    txt_team.setText("全部车队");
                                    teamid = "";
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus status) {
                        try {
                            // Shows the failure's result code and error text, joined by a colon,
                            // in a dialog.
                            showDialog(status.getResult() + ":" + status.getError());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 406);
                // The single parameter is the literal '3', quotes included.
                async.setParam("\'3\'");
                async.execute("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The four values are team id, train number, range start and range end, passed in that order
     * to SelectTrainStatusAsync. Only a "0000" result replaces the rows; any other result keeps
     * the previous list.
     */
    public void select(String param_one, String param_two, String param_three, String param_four) {
        try {
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7"))
                    submitReciver = new SubmitReceiver(406, this);
                else submitReciver = null;
                SelectTrainStatusAsync async = new SelectTrainStatusAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        try {
                            Log.e("cc1234", result);
                            if (result != null && result.length() > 0) {
                                JSONObject object = new JSONObject(result);
                                String rs = object.optString("result", "407");
                                if (rs != null && rs.equals("0000")) {
                                    // If "data" is absent, optJSONArray returns null, and that
                                    // null is what the adapter receives.
                                    array = object.optJSONArray("data");
                                    adapter.setArray(array);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus status) {
                        try {
                            showDialog(status.getResult() + ":" + status.getError());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 406);
                async.setParam(param_one, param_two, param_three, param_four);
                async.execute("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
