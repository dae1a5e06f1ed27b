/*
 * Looks up train records from a form: the user enters a number, picks a date, a source and a team,
 * and the results then show in a list in place of the form. On creation, getKeshi fetches team
 * entries in the background into cheduiArray and their names into arr. chooseKeshi offers those
 * names and stores the chosen entry's id in teamid. nextBtn checks the four inputs and calls
 * selectCheci, which sends them with SelectCheciByAccurateAsync; a non-empty "list" reply goes to
 * ListShow, which swaps the form for the list. The back button either returns from the list to the
 * form or, when the form is showing, finishes the activity.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.adapter.ListCheciMoreAdapter;
import com.talnolia.toa.trainoffice2.async.GetTeamOfbendanweiAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.SelectCheciByAccurateAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能：查询车次基本信息
 */
public class SelectCheciAccurateActivity extends BaseActivity {
    /**
     * Query form container; hidden while results are shown, and the back button decides what to do
     * from its visibility.
     */
    private LinearLayout ll_select;
    /**
     * Result list, shown only while ll_select is hidden.
     */
    private ListView list_content;
    private EditText checi_ticket;
    private TextView checi_time, checi_by, checi_team;
    /**
     * Set once in initView and never changed by onDateSet, so the date picker always opens on the
     * date the activity started.
     */
    private Calendar ca;// add for 'time'
    /**
     * Filled from the form in nextBtn just before selectCheci sends them.
     */
    private String ticket = "", time = "";
    /**
     * Source labels; index 0 maps to srcid "1" and index 1 to srcid "2".
     */
    private String srcs[] = new String[]{"客运段", "客票"};
    /**
     * srcid and teamid stay empty until the user picks from their dialogs, and nextBtn refuses to
     * search while either is empty.
     */
    private String srcid = "", team = "", teamid = "";
    /**
     * Raw team entries from getKeshi; their indexes match arr, so a dialog index selects both a
     * name and its id.
     */
    private JSONArray cheduiArray;
    private String arr[];
    /**
     * Latest result list, replaced on each successful search; it can become null when the reply
     * has no "list".
     */
    private JSONArray array = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_checi_accurate);
        super.onCreate(savedInstanceState, "车次信息查询");
        // Runs after the layout and base setup; besides binding views, it starts the team fetch.
        initView();
    }

    private void initView() {
        try {
            ca = Calendar.getInstance();
            ll_select = (LinearLayout) findViewById(R.id.ll_select);
            list_content = (ListView) findViewById(R.id.list_content);
            checi_ticket = (EditText) findViewById(R.id.checi_ticket);
            checi_team = (TextView) findViewById(R.id.checi_team);
            checi_time = (TextView) findViewById(R.id.checi_time);
            checi_by = (TextView) findViewById(R.id.checi_by);
            checi_by.setOnClickListener(new View.OnClickListener() {//选择车次来源
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(thisContext)
                            .setTitle("请选择车次来源")
                            .setItems(srcs, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    checi_by.setText(srcs[which]);
                                    // For example, tapping "客票" (which = 1) shows that label and
                                    // sets srcid to "2".
                                    if (which == 0) {
                                        srcid = "1";
                                    } else if (which == 1) {
                                        srcid = "2";
                                    }
                                }
                            }).show();
                }
            });
            // Initial back behaviour: from the list it returns to the form; from the form it
            // closes the screen. ListShow replaces this listener after a search.
            btn_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ll_select.getVisibility() == View.GONE) {
                        ll_select.setVisibility(View.VISIBLE);
                        list_content.setVisibility(View.GONE);
                    } else {
                        finish();
                    }
                }
            });
            // The team list is fetched up front so that chooseKeshi has names to offer.
            getKeshi();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取科室信息
     */
    public void getKeshi() {
        try {
            // With no web model nothing is fetched, arr stays null and chooseKeshi shows no
            // dialog.
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                // For web models "3", "6" or "7" a SubmitReceiver with code 406 is passed to the
                // task; otherwise null is passed.
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(406, this);
                } else {
                    submitReciver = null;
                }
                GetTeamOfbendanweiAsync async = new GetTeamOfbendanweiAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String object) {
                        try {
                            Log.e("cc12345", object);
                            if (object != null && object.length() > 0) {
                                JSONObject object_json = null;
                                object_json = new JSONObject(object);
                                String result = null;
                                // A missing "result" defaults to "407", so only an explicit "0000"
                                // reply is used; any other code is ignored without a message.
                                result = object_json.optString("result", "407");
                                if (result != null && result.equals("0000")) {
                                    cheduiArray = object_json.optJSONArray("data");
                                    // arr gets one slot per data entry, or zero when "data" is
                                    // absent. For example, three entries give three names at
                                    // indexes 0 to 2, matching cheduiArray.
                                    arr = new String[cheduiArray == null ? 0 : cheduiArray.length()];
                                    if (cheduiArray != null && cheduiArray.length() > 0) {
                                        for (int i = 0; i < cheduiArray.length(); i++) {
                                            JSONObject duan = cheduiArray.optJSONObject(i);
                                            arr[i] = duan.optString("name");
                                        }
                                    } else {
                                        // An empty or absent team list leaves arr at length 0,
                                        // which also keeps chooseKeshi from opening its dialog.
                                        Toast.makeText(SelectCheciAccurateActivity.this, "科室信息缺失，请重试", Toast.LENGTH_SHORT).show();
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
                            // The error is shown as "result:error" through showDialogFinish, while
                            // selectCheci reports its failures with showDialog.
                            showDialogFinish(resultStatus.getResult() + ":" + resultStatus.getError());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 406);
                async.setParam("'3'");
                // Runs with an empty message string, whereas selectCheci passes a waiting text.
                async.execute("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //获得日期按钮
    @Override
    public void getTimeBtn(View v) {
        try {
            // The picker opens on ca's year, month and day, using the holo light theme.
            new DatePickerDialog(thisContext, DatePickerDialog.THEME_HOLO_LIGHT, listener, ca.get(Calendar.YEAR), ca.get(Calendar.MONTH), ca.get(Calendar.DAY_OF_MONTH)).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {//获得日期；
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // DatePicker months are zero-based, so 1 is added before formatting.
            monthOfYear += 1;
            try {
                // Month and day are zero-padded to two digits: month index 2 and day 5 give
                // year-03-05, while 11 and 20 give year-12-20.
                String date = (monthOfYear < 10) ? ((dayOfMonth < 10) ?
                        new StringBuffer().append(year).append("-").append("0").append(monthOfYear).append("-").append("0").append(dayOfMonth).toString()
                        : new StringBuffer().append(year).append("-").append("0").append(monthOfYear).append("-").append(dayOfMonth).toString())
                        : ((dayOfMonth < 10) ?
                        new StringBuffer().append(year).append("-").append(monthOfYear).append("-").append("0").append(dayOfMonth).toString()
                        : new StringBuffer().append(year).append("-").append(monthOfYear).append("-").append(dayOfMonth).toString());
                checi_time.setText(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    //下一步
    public void nextBtn(View v) {
        try {
            ticket = checi_ticket.getText().toString().trim();
            time = checi_time.getText().toString().trim();
            team = checi_team.getText().toString().trim();
            // Checks run in the order number, date, source, team; only the first missing one is
            // reported, and the search starts only when all four are present.
            if (!TextUtils.isEmpty(ticket)) {
                if (!TextUtils.isEmpty(time)) {
                    if (!TextUtils.isEmpty(srcid)) {
                        if (!TextUtils.isEmpty(teamid)) {
                            selectCheci();
                        } else {
                            Toast.makeText(this, "请选择车队科室", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "请选择车次来源", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "请选择查询日期", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "输入车次名称", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //选择车队科室
    public void chooseKeshi(View v) {
        try {
            // Nothing opens until getKeshi has filled arr with at least one name.
            if (arr != null && arr.length > 0) {
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
                alertBuilder.setTitle("请选择车队科室");
                alertBuilder.setItems(arr, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        try {
                            checi_team.setText(arr[which]);
                            // The same index reads cheduiArray, so teamid always belongs to the
                            // name just shown.
                            JSONObject jsTeamModel = cheduiArray.optJSONObject(which);
                            teamid = jsTeamModel.optString("id");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                alertBuilder.create();
                alertBuilder.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void selectCheci() {
        try {
            // Same receiver choice as getKeshi, but with code 407 for this request.
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(407, this);
                } else {
                    submitReciver = null;
                }
                SelectCheciByAccurateAsync async = new SelectCheciByAccurateAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String json) {
                        try {
                            Log.e("test_data", json);
                            JSONObject jsonOb = new JSONObject(json);
                            // Replaces the previous results; a reply without "list" sets array to
                            // null and goes to the empty-result toast.
                            array = jsonOb.optJSONArray("list");
                            // At least one entry switches to the list view; otherwise the form
                            // stays visible with a toast.
                            if (array != null && array.length() >= 1) {
                                ListShow();
                            } else {
                                Toast.makeText(SelectCheciAccurateActivity.this, "当前查询内容为空", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus resultStatus) {
                        try {
                            showDialog(resultStatus.getResult() + ":" + resultStatus.getError());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 407);
                // Parameters go in the order number, date, source id, team id.
                async.setParam(ticket, time, srcid, teamid);
                async.execute("正在查询，请稍等···");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //列表显示
    private void ListShow() {
        try {
            //隐藏查询信息，显示列表；
            ll_select.setVisibility(View.GONE);
            list_content.setVisibility(View.VISIBLE);
            //设置适配器；
            ListCheciMoreAdapter adapter = new ListCheciMoreAdapter(array, SelectCheciAccurateActivity.this);
            list_content.setAdapter(adapter);
            // While results are shown, the first back press returns to the form. It also puts back
            // the toggle listener, so a further press on the form finishes the activity.
            btn_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_select.setVisibility(View.VISIBLE);
                    list_content.setVisibility(View.GONE);
                    // Same behaviour as the listener set in initView, restored for the next round
                    // of searching.
                    btn_back.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ll_select.getVisibility() == View.GONE) {
                                ll_select.setVisibility(View.VISIBLE);
                                list_content.setVisibility(View.GONE);
                            } else {
                                finish();
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
