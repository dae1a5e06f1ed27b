/*
 * Lets the user choose a team, a group and a date range, loads 安检查危 records for that range from
 * the server into a list, and opens a detail screen for a tapped row. onCreate reads the incoming
 * code and name, builds the handler and calls initView, which wires the views and fills team and
 * group from stored employee data or, for user classes 3 and 4, starts getKeshi to load the team
 * list. Team taps go through getTeam to the list loaded by getKeshi. Group taps go through
 * getBanzu to getGroup with the current teamid. The query button parses txt_time into stime and
 * etime before getData runs. The fields teamid, groupid, arr, cheduiArray and infoArray are shared
 * by these callbacks and the dialogs they open.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.adapter.HistoryAdapter;
import com.talnolia.toa.trainoffice2.async.GetAnjianDangerListAsync;
import com.talnolia.toa.trainoffice2.async.GetBanzuAsync;
import com.talnolia.toa.trainoffice2.async.GetTeamOfbendanweiAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.DateUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class AnjianDangerSelectActivity extends BaseActivity {

    private TextView txt_team, txt_banzu, txt_time, txt_num;
    private ListView list_zhongdian;
    private Button getmodel_btn;
    /**
     * IDs of the chosen team and group; they start empty and are filled from stored employee data
     * in initView or by the picker dialogs, and groupid is cleared whenever a different team is
     * picked.
     */
    private String teamid = "", groupid = "";
    private String stime = "", etime = "";
    private HistoryAdapter adapter = null;
    /**
     * infoArray holds the rows currently shown and is the same object handed to the adapter, so
     * list positions index it directly; cheduiArray is the raw team list from getKeshi, whose
     * order matches arr.
     */
    private JSONArray infoArray = null, cheduiArray;
    /**
     * arr and groups hold display names only, parallel by index to cheduiArray and the group
     * response, so a dialog's which index is used to look up the matching id.
     */
    private String[] arr, groups;
    /**
     * Set when the user taps the team field before the team list has arrived, so that getKeshi
     * opens the picker as soon as the data comes back instead of only caching it.
     */
    private boolean flag = false;

    private String code = "";
    private String name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_anjian_danger);
        super.onCreate(savedInstanceState, "安检查危");
        try {

            Intent intent = getIntent();

            // code and name are not used for the query; they are only forwarded to
            // AddAnjianDangerActivity by the add button's listener.
            code = intent.getStringExtra("code");
            name = intent.getStringExtra("name");
            initHandle();
            initView();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initHandle() {
        try {
            // The only message handled is 203, which empties the list and resets the count; it
            // relies on txt_num and adapter, which initView creates.
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 203:
                            infoArray = null;
                            txt_num.setText("总计：0条");
                            adapter.setArray(infoArray);
                            break;
                    }
                }
            };
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    protected void onResume() {
        super.onResume();
        // The handler is rebuilt on every resume, replacing the one built in onCreate.
        initHandle();
    }

    private void initView() {
        try {
            list_zhongdian = (ListView) findViewById(R.id.list_zhongdian);
            // The list starts with an empty array so the adapter always has something to show
            // before the first query returns.
            infoArray = new JSONArray();
            adapter = new HistoryAdapter(this, infoArray);
            list_zhongdian.setAdapter(adapter);

            txt_num = (TextView) findViewById(R.id.txt_num);
            txt_team = (TextView) findViewById(R.id.txt_team);
            txt_team.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getTeam();
                }
            });
            txt_banzu = (TextView) findViewById(R.id.txt_banzu);
            txt_banzu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getBanzu();
                }
            });

            txt_time = (TextView) findViewById(R.id.txt_time);
            // The default range is today to today, joined by "  至  ", which is the shape the query
            // button parses.
            txt_time.setText(DateUtil.getToday() + "  至  " + DateUtil.getToday());

            getmodel_btn = (Button) findViewById(R.id.getmodel_btn);
            getmodel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String time = txt_time.getText().toString().trim();
                    if (isStrNotEmpty(time)) {
                        // The first ten and last ten characters are taken as start and end dates,
                        // so the text must begin and end with a ten-character date; anything
                        // between them, such as the separator, is ignored.
                        stime = time.substring(0, 10);
                        etime = time.substring(time.length() - 10, time.length());
                        getData();
                    } else {
                        Toast.makeText(AnjianDangerSelectActivity.this, "请选择出乘日期", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // The add button is hidden here for every user class; its listener still opens
            // AddAnjianDangerActivity with the code and name received in onCreate.
            btn_main_menu.setVisibility(View.GONE);
            btn_main_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AnjianDangerSelectActivity.this, AddAnjianDangerActivity.class);
                    intent.putExtra("code", code);
                    intent.putExtra("name", name);
                    startActivity(intent);
                }
            });

            // Class 1 gets both team and group from stored data and cannot change either through
            // getTeam or getBanzu; class 2 gets the team only and may pick a group; classes 3 and
            // 4 load the team list in the background with flag still false, so no dialog opens
            // yet.
            switch (userCls) {
                case 1:
                    txt_team.setText(sharePrefBaseData.getCurrentEmployeeTeam());
                    teamid = sharePrefBaseData.getCurrentEmployeeTeamCode();
                    txt_banzu.setText(sharePrefBaseData.getCurrentEmployeeGroup());
                    groupid = sharePrefBaseData.getCurrentEmployeeGroupCode();
                    break;
                case 2:
                    txt_team.setText(sharePrefBaseData.getCurrentEmployeeTeam());
                    teamid = sharePrefBaseData.getCurrentEmployeeTeamCode();
                    break;
                case 3:
                    getKeshi();
                    break;
                case 4:
                    getKeshi();
                    btn_main_menu.setVisibility(View.GONE);
                    break;
            }
            list_zhongdian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Works because getData always passes infoArray itself to the adapter, so the
                    // clicked position is the same index in infoArray.
                    String msgid = infoArray.optJSONObject(position).optString("msgid");
                    Intent intent = new Intent(AnjianDangerSelectActivity.this, AnJianDangerInforActivity.class);
                    intent.putExtra("msgid", msgid);
                    startActivity(intent);
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 获取相关信息
     */
    public void getData() {
        String webModel;
        try {
            webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                // For web models 3, 6 and 7 a SubmitReceiver with code 406 is created and passed
                // to the task; for any other model null is passed, and a null web model skips the
                // request entirely.
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(406,
                            AnjianDangerSelectActivity.this);
                } else {
                    submitReciver = null;
                }

                GetAnjianDangerListAsync task = new GetAnjianDangerListAsync(AnjianDangerSelectActivity.this, new ResultListener<String>() {

                    @Override
                    public void failure(ResultStatus result) {
                        try {
                            CommonUtil.showDialog(AnjianDangerSelectActivity.this,
                                    result.getResult() + ":" + result.getError(), false,
                                    "确定", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }, "重试", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Retry calls getData again with the stime and etime
                                            // already stored, not a fresh reading of txt_time.
                                            getData();
                                            dialog.dismiss();
                                        }
                                    }, "提示");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void success(String data) {
                        try {
                            Log.e("cc1234", data);
                            // An empty or missing response returns early, leaving the previous
                            // results and count on screen.
                            if (data == null || data.length() <= 0) {
                                return;
                            }
                            JSONObject object = new JSONObject(data);
                            // A response without a result field defaults to "407", so it is
                            // treated as not successful and the list stays unchanged.
                            String result = object.optString("result", "407");
                            if (result != null && result.equals("0000")) {

                                infoArray = object.optJSONArray("list");
                                // A missing list is replaced by an empty one before it goes to the adapter.
                                if (infoArray == null || infoArray.length() <= 0) {
                                    infoArray = new JSONArray();
                                    adapter.setArray(infoArray);
                                    txt_num.setText("总计：0条");
                                    Toast.makeText(AnjianDangerSelectActivity.this, "未获取到相关信息。。。", Toast.LENGTH_SHORT).show();
                                } else {
                                    txt_num.setText("总计：" + infoArray.length() + "条");
                                    adapter.setArray(infoArray);
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }, submitReciver, 406);
                /*
                 * 参数依次为:
                 * flag_kydsc_ajcw_list 用来标识是哪个接口-- 安检查危list
                 * stime 开始时间
                 * etime 结束时间
                 */
                task.setParam("flag_kydsc_ajcw_list", stime, etime);
                task.execute("正在查询相关安检查危信息。。。");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 选择车队
     */
    public void getTeam() {
        try {
            // Only classes 3 and 4 may choose a team; for other classes a tap does nothing.
            switch (userCls) {
                case 3:
                case 4:
                    // A null arr means getKeshi has not yet succeeded, so the list is requested
                    // again with flag set; once a response has arrived arr is non-null, and if it
                    // was empty this branch shows nothing and does not request again.
                    if (arr != null) {
                        if (arr.length > 0) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setTitle("请选择车队科室");
                            builder.setItems(arr, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    try {
                                        txt_team.setText(arr[which]);

                                        try {
                                            // Picking a different team clears the chosen group,
                                            // since groupid belongs to the old team; picking the
                                            // same team keeps it.
                                            if (!teamid.equals(cheduiArray.optJSONObject(which).optString("id"))) {
                                                groupid = "";
                                                txt_banzu.setText("");
                                            }
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                        teamid = cheduiArray.optJSONObject(which).optString("id");
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            });
                            builder.create();// 创建对话框
                            builder.show();// 显示对话框
                        }
                    } else {
                        flag = true;
                        getKeshi();
                    }
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 获取班组
     */
    public void getBanzu() {
        try {
            // Class 1 cannot choose a group; classes 2, 3 and 4 fetch the groups of the current
            // teamid.
            switch (userCls) {
                case 2:
                case 3:
                case 4:
                    getGroup();
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 获取时间
     *
     * @param view
     */
    public void getTime(View view) {

        try {

            // txt_time is the field whose text the query button later splits into stime and etime.
            getStartOrEndDate(txt_time, null);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 科室下面的车队信息
     */
    public void getKeshi() {
        String webModel;
        try {
            webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(406,
                            AnjianDangerSelectActivity.this);
                } else {
                    submitReciver = null;
                }
                GetTeamOfbendanweiAsync task = new GetTeamOfbendanweiAsync(
                        AnjianDangerSelectActivity.this,
                        new ResultListener<String>() {

                            @Override
                            public void failure(ResultStatus result) {
                                try {
                                    showDialog(result.getResult() + ":" + result.getError());
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                            @Override
                            public void success(String data) {
                                try {
                                    Log.e("cc1234", data);
                                    if (data == null || data.length() <= 0) {
                                        return;
                                    }
                                    JSONObject object = new JSONObject(data);
                                    String result = object.optString("result", "407");
                                    if (result != null && result.equals("0000")) {
                                        cheduiArray = object.optJSONArray("data");
                                        // arr is sized to the response even when it is empty, so
                                        // after an empty reply arr is a zero-length array rather
                                        // than null.
                                        arr = new String[cheduiArray == null ? 0 : cheduiArray.length()];
                                        if (cheduiArray != null
                                                && cheduiArray.length() > 0) {

                                            JSONObject jo;
                                            for (int i = 0; i < cheduiArray.length(); i++) {
                                                jo = cheduiArray.optJSONObject(i);
                                                arr[i] = jo.optString("name");
                                            }
                                        } else {
                                            Toast.makeText(AnjianDangerSelectActivity.this,
                                                    "科室信息缺失，请重试", Toast.LENGTH_SHORT).show();
                                        }

                                        // The picker opens only when the user asked for it through
                                        // getTeam; the background load from initView just fills
                                        // arr and cheduiArray.
                                        if (flag && arr != null && arr.length > 0) {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(AnjianDangerSelectActivity.this);
                                            builder.setTitle("请选择车队科室");
                                            builder.setItems(arr, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                    try {
                                                        txt_team.setText(arr[which]);

                                                        try {
                                                            if (!teamid.equals(cheduiArray.optJSONObject(which).optString("id"))) {
                                                                groupid = "";
                                                                txt_banzu.setText("");
                                                            }
                                                        } catch (Exception ex) {
                                                            ex.printStackTrace();
                                                        }
                                                        teamid = cheduiArray.optJSONObject(which).optString("id");
                                                    } catch (Exception ex) {
                                                        ex.printStackTrace();
                                                    }
                                                    dialog.dismiss();
                                                }
                                            });
                                            builder.create();// 创建对话框
                                            builder.show();// 显示对话框
                                        }
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }, submitReciver, 406);
                // The argument is passed exactly as written, single quotes included.
                task.setParam("'3'");
                task.execute("");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 获取班组
     */
    public void getGroup() {
        String webModel;
        try {
            webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(406,
                            AnjianDangerSelectActivity.this);
                } else {
                    submitReciver = null;
                }
                GetBanzuAsync task = new GetBanzuAsync(AnjianDangerSelectActivity.this,
                        new ResultListener<String>() {

                            @Override
                            public void failure(ResultStatus result) {
                                try {
                                    showDialog(result.getResult() + ":" + result.getError());
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                            @Override
                            public void success(String data) {
                                Log.e("cc123", data);
                                // As in getData, an empty reply returns without changing groups or
                                // showing a dialog.
                                if (data == null || data.length() <= 0) {
                                    return;
                                }
                                try {
                                    JSONObject object = new JSONObject(data);
                                    String result = object.optString("result", "407");
                                    if (result != null && result.equals("0000")) {
                                        // array is final so the dialog's click handler can read
                                        // the id at the same index as the chosen name in groups.
                                        final JSONArray array = object.optJSONArray("data");
                                        if (array != null && array.length() > 0) {
                                            try {
                                                groups = new String[array.length()];

                                                JSONObject jo;
                                                for (int i = 0; i < array.length(); i++) {
                                                    jo = array.optJSONObject(i);
                                                    groups[i] = jo.optString("name");
                                                }

                                                if (groups != null && groups.length > 0) {
                                                    AlertDialog.Builder builder = new AlertDialog.Builder(AnjianDangerSelectActivity.this);
                                                    builder.setTitle("请选择班组");
                                                    builder.setItems(groups, new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog,
                                                                            int which) {
                                                            try {
                                                                txt_banzu.setText(groups[which]);
                                                                groupid = array.optJSONObject(which).optString("id");
                                                            } catch (Exception ex) {
                                                                ex.printStackTrace();
                                                            }
                                                        }
                                                    });
                                                    builder.create();// 创建对话框
                                                    builder.show();// 显示对话框
                                                }
                                            } catch (Exception ex) {
                                                Log.e("ccerror_1", ex.getMessage());
                                                ex.printStackTrace();
                                            }
                                        }
                                    }
                                } catch (Exception ex) {
                                    Log.e("ccerror", ex.getMessage());
                                    ex.printStackTrace();
                                }
                            }
                        }, submitReciver, 406);
                // The group list is requested for whatever teamid holds now, which may be empty if
                // no team has been chosen or stored yet.
                task.setParam(teamid);
                task.execute("");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
