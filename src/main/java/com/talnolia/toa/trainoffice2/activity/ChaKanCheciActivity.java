/*
 * Shows one train's details from the intent extras and loads its timetable and its teams from the
 * server into two short lists. onCreate reads the extras, formats the start and end values and
 * sets the title. It then builds the views and starts getTimeList, plus getTeamList unless the
 * flag extra is true. Each success callback stores its JSON array in timeArray or teamArray and
 * passes it to timeListShow or teamListShow, which show at most three rows and reveal a "more" row
 * when there are more. Tapping a "more" row shows the full list and hides the other section, and
 * the refresh icons repeat the matching request.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.adapter.CheciTeamMoreAdapter;
import com.talnolia.toa.trainoffice2.adapter.CheciTimeMoreAdapter;
import com.talnolia.toa.trainoffice2.async.GetTeamListAsync;
import com.talnolia.toa.trainoffice2.async.GetTimeListAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.view.ChildListView;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChaKanCheciActivity extends BaseActivity {
    /**
     * Train code and number from the intent; both are sent as parameters of the timetable and team
     * requests, and the code also forms the title.
     */
    private String new_traincode = "";
    private String new_trainno = "";
    private String new_sstation, new_estation;
    /**
     * When true, the team list is not requested at start; the team refresh icon can still load it
     * later.
     */
    private boolean flag = false;
    private ChildListView list_type_more;
    private ChildListView list_team;
    private TextView checi_code, checi_state, se_station;
    private String new_stime, new_etime;
    private ImageView refrush_team, refrush_time;
    private LinearLayout ll_linear_more, ll_team_more;
    /**
     * Latest arrays from the server; they start empty and are replaced by the value of
     * optJSONArray("list"), which may be null.
     */
    private JSONArray timeArray = new JSONArray();
    private JSONArray teamArray = new JSONArray();
    private LinearLayout linear_team_layout;
    private LinearLayout ll_time_layout;

    private String stime = "";
    private String etime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cha_kan_checi);
        try {
            Intent intent = getIntent();
            new_traincode = intent.getStringExtra("name");
            new_trainno = intent.getStringExtra("number");
            new_sstation = intent.getStringExtra("s_station");
            new_estation = intent.getStringExtra("e_station");
            stime = intent.getStringExtra("stime");
            etime = intent.getStringExtra("etime");
            flag = intent.getBooleanExtra("flag", false);
            if (isStrNotEmpty(stime)) {
                // Dashes go in after the fourth and sixth characters, e.g. "AAAABBCC" becomes
                // "AAAA-BB-CC", since the second insert at 7 counts the first dash. A value
                // shorter than six characters makes insert throw, so the formatted value stays
                // null and the header shows "null".
                new_stime = new StringBuffer(stime).insert(4, "-").insert(7, "-").toString();
            }
            if (isStrNotEmpty(etime)) {
                new_etime = new StringBuffer(etime).insert(4, "-").insert(7, "-").toString();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Runs after the extras are read, so the title can include the train code; it sits outside
        // the first try, so it still runs when formatting fails.
        super.onCreate(savedInstanceState, "" + new_traincode + "车次信息");
        try {
            initView();
            getTimeList();
            if (!flag) {
                getTeamList();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initView() {
        checi_code = (TextView) findViewById(R.id.checi_code);
        checi_state = (TextView) findViewById(R.id.checi_state);
        se_station = (TextView) findViewById(R.id.se_station);
        checi_code.setText(new_trainno);
        checi_state.setText("" + new_stime + "   至   " + new_etime);
        se_station.setText("" + new_sstation + "   至   " + new_estation);
        list_type_more = (ChildListView) findViewById(R.id.list_type_more);
        list_team = (ChildListView) findViewById(R.id.list_team);
        ll_linear_more = (LinearLayout) findViewById(R.id.ll_linear_more);
        ll_linear_more.setVisibility(View.GONE);
        ll_linear_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // timeListShow runs first and makes both sections visible; the lines after
                    // then hide the team section and this row and replace the three-row adapter
                    // with one covering the whole array. Reversing the order would leave them
                    // visible.
                    timeListShow(ChaKanCheciActivity.this, timeArray, timeArray.length(), 0);
                    linear_team_layout.setVisibility(View.GONE);
                    ll_linear_more.setVisibility(View.GONE);
                    list_type_more.setAdapter(new CheciTimeMoreAdapter(ChaKanCheciActivity.this, timeArray, timeArray.length(), 0));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        ll_team_more = (LinearLayout) findViewById(R.id.ll_team_more);
        ll_team_more.setVisibility(View.GONE);
        ll_team_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Mirror of the timetable expansion: the team list gets every entry and the
                    // timetable section is hidden.
                    teamListShow(ChaKanCheciActivity.this, teamArray, teamArray.length());
                    ll_time_layout.setVisibility(View.GONE);
                    ll_team_more.setVisibility(View.GONE);
                    list_team.setAdapter(new CheciTeamMoreAdapter(ChaKanCheciActivity.this, teamArray, teamArray.length()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        linear_team_layout = (LinearLayout) findViewById(R.id.linear_team_layout);
        ll_time_layout = (LinearLayout) findViewById(R.id.ll_time_layout);

        refrush_team = (ImageView) findViewById(R.id.refrush_team);
        refrush_time = (ImageView) findViewById(R.id.refrush_time);
        refrush_time.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A successful refresh calls timeListShow again, which shows both sections and
                // restores the three-row limit.
                getTimeList();
            }
        });
        refrush_team.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTeamList();
            }
        });
    }

    /**
     * Http获取当前车次对应的所有时刻表信息
     */
    private void getTimeList() {
        try {
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                // Web models "3", "6" and "7" use code 506 here (507 for teams), other models
                // clear the receiver, and a null model keeps the previous one.
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(506, ChaKanCheciActivity.this);
                } else {
                    submitReciver = null;
                }
            }
            GetTimeListAsync getTimeListAsync = new GetTimeListAsync(ChaKanCheciActivity.this, new ResultListener<String>() {
                @Override
                public void success(String result) {
                    try {
                        // A null result makes the JSONObject constructor throw; that error and
                        // malformed JSON are only printed, with no message to the user.
                        JSONObject object = new JSONObject(result);
                        timeArray = object.optJSONArray("list");
                        // A missing or empty "list" only shows a toast; timeArray then holds null
                        // or the empty array.
                        if (timeArray != null && timeArray.length() > 0) {
                            timeListShow(ChaKanCheciActivity.this, timeArray, timeArray.length(), 0);
                        } else {
                            Toast.makeText(ChaKanCheciActivity.this, "当前时刻表为空", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(ResultStatus resultStatus) {
                    try {
                        String exception_str = resultStatus.getResult() + ":" + resultStatus.getError();
                        // Failures show the status result and the error, joined by a colon,
                        // through showDialog.
                        showDialog(exception_str);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }, submitReciver, 506);
            getTimeListAsync.setParam(new_traincode, new_trainno);
            getTimeListAsync.execute("正在搜索，请稍等···");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 时刻表
     *
     * @param context
     * @param array
     * @param length
     */
    private void timeListShow(Context context, JSONArray array, int length, int v) {
        // More than three entries show the "more" row and cap the adapter at three: five entries
        // give three rows and a visible "more" row, while three give three rows and none. v is
        // passed to the adapter unchanged.
        if (length > 3) {
            ll_linear_more.setVisibility(View.VISIBLE);
            length = 3;
        } else {
            ll_linear_more.setVisibility(View.GONE);
        }
        list_type_more.setAdapter(new CheciTimeMoreAdapter(context, array, length, v));
        // Both sections are made visible on every call, which undoes a hide done by either "more"
        // row.
        linear_team_layout.setVisibility(View.VISIBLE);//车队时刻表可见
        ll_time_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Http获取当前车次对应的所有车队列表信息
     */
    private void getTeamList() {
        try {
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(507, ChaKanCheciActivity.this);
                } else {
                    submitReciver = null;
                }
            }
            GetTeamListAsync getTeamListAsync = new GetTeamListAsync(ChaKanCheciActivity.this, new ResultListener<String>() {
                @Override
                public void success(String result) {
                    try {
                        JSONObject object = new JSONObject(result);
                        teamArray = object.optJSONArray("list");
                        // A missing or empty "list" only shows a toast, leaving teamArray null or
                        // empty.
                        if (teamArray != null && teamArray.length() > 0) {
                            teamListShow(ChaKanCheciActivity.this, teamArray, teamArray.length());
                        } else {
                            Toast.makeText(ChaKanCheciActivity.this, "当前所属车队为空", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(ResultStatus resultStatus) {
                    try {
                        String exception_str = resultStatus.getResult() + ":" + resultStatus.getError();
                        showDialog(exception_str);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }, submitReciver, 507);
            getTeamListAsync.setParam(new_traincode, new_trainno);
            getTeamListAsync.execute("正在搜索，请稍等···");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 车队列表
     *
     * @param context
     * @param array
     * @param length
     */
    private void teamListShow(Context context, JSONArray array, int length) {
        // Same three-row cap as timeListShow, for teams; the adapter takes the array and the
        // capped count.
        if (length > 3) {
            ll_team_more.setVisibility(View.VISIBLE);
            length = 3;
        } else {
            ll_team_more.setVisibility(View.GONE);
        }
        list_team.setAdapter(new CheciTeamMoreAdapter(context, array, length));
        linear_team_layout.setVisibility(View.VISIBLE);//车队时刻表可见
        ll_time_layout.setVisibility(View.VISIBLE);
    }
}
