/*
 * Collects the team, group, crew-log type and duty date range for a new crew log and sends them to
 * the server to create it. initView fills the defaults: the type comes from the current train
 * code, and the team and group come either from stored employee data or, for user classes 3 and 4,
 * from a team list that getKeshi fetches. getTeam, getType and getTime write into shared fields
 * such as teamid, groupid and dcps_flag. The create button reads those fields back, checks them in
 * a fixed order and asks for confirmation before createCWRZ runs. Every request first picks a
 * SubmitReceiver from the stored web model, reports failures through showDialog, and a successful
 * create sets RESULT_OK and finishes the activity.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.async.CreateCWRZAsync;
import com.talnolia.toa.trainoffice2.async.GetBanzuAsync;
import com.talnolia.toa.trainoffice2.async.GetTeamOfbendanweiAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.DateUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddnewCWRZActivity extends BaseActivity {


    /**
     * Selected team id. It stays "" until a default or a pick sets it, and an empty value blocks
     * creation.
     */
    private String teamid = "";
    private String team_name = "";
    /**
     * Selected group id. It is cleared whenever a different team is picked in getTeam, and the
     * create button requires it.
     */
    private String groupid = "";
    private String group_name = "";
    /**
     * These hold the first and last 10 characters of txt_time, taken when the create button is
     * pressed.
     */
    private String stime = "";
    private String etime = "";
    /**
     * Team names, index-aligned with cheduiArray, so a dialog position selects both the name and
     * that entry's id and partid. It is only ever set to a non-empty array.
     */
    private String[] arr;
    /**
     * Group names from the last getGroup reply, index-aligned with that reply's data array.
     */
    private String[] groups;
    /**
     * getType maps index 0 to PS and index 1 to DC, the same pairing initView derives from the
     * train code.
     */
    private String[] types = {"普速", "高铁"};
    private TextView txt_team, txt_banzu, txt_time, txt_type;
    private Button getmodel_btn;
    private LinearLayout ll_banzu, ll_type;
    /**
     * partid of the picked team: "3" shows the group and type rows, and any other value hides
     * them.
     */
    private String partid="";
    /**
     * Set to "PS" or "DC" by initView and getType, and sent as the first create parameter.
     */
    private String dcps_flag = "";
    /**
     * code and name are filled from the launching Intent, and getStringExtra gives null for a
     * missing extra, which replaces the "" default.
     */
    private String code = "";
    private String name = "";
    /**
     * data array of the last successful team-list reply; each entry is read for name, id and
     * partid.
     */
    private JSONArray cheduiArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_addnew_cwrz);
        super.onCreate(savedInstanceState, "新建乘务日志");
        try {
            Intent intent = this.getIntent();
            code = intent.getStringExtra("code");
            name = intent.getStringExtra("name");
        }catch(Exception ee) {
            ee.printStackTrace();
        }


        initView();
    }

    private void initView() {
        try {
            btn_main_menu.setVisibility(View.GONE);
            btn_main_zc.setVisibility(View.GONE);
            txt_team = (TextView) findViewById(R.id.txt_team);
            txt_banzu = (TextView) findViewById(R.id.txt_banzu);
            txt_time = (TextView) findViewById(R.id.txt_time);
            // The create button later takes the first and last 10 characters of this text as start
            // and end, so the parse works only when each end is a 10-character date.
            txt_time.setText(DateUtil.getToday() + "  至  " + DateUtil.getToday());

            txt_type = (TextView) findViewById(R.id.txt_type);


            String traincode = sharePrefBaseData.getCurrentTrain();
            // Any G, D or C anywhere in the train code selects 高铁 (DC); for example "G101" gives
            // DC and "K45" gives PS. If getCurrentTrain returns null, indexOf throws and the catch
            // skips the rest of initView, including the create button's listener.
            if (traincode.indexOf("G") == -1 && traincode.indexOf("D") == -1
                    && traincode.indexOf("C") == -1) {
                txt_type.setText("普速");
                dcps_flag = "PS";
            } else {
                txt_type.setText("高铁");
                dcps_flag = "DC";
            }

            getmodel_btn = (Button) findViewById(R.id.getmodel_btn);
            getmodel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String ss = txt_time.getText().toString().trim();
                    if (isStrNotEmpty(ss)) {

                        // substring throws if the text is shorter than 10 characters. For a
                        // 25-character text made of two 10-character dates joined by "  至  ",
                        // stime is characters 0–9 and etime is characters 15–24.
                        stime = ss.substring(0, 10);
                        etime = ss.substring(ss.length() - 10, ss.length());

                        // The checks run date, team, group, type in that order, and only the first
                        // missing value is reported by toast.
                        if (isStrNotEmpty(teamid)) {
                            if (isStrNotEmpty(groupid)) {
                                if (isStrNotEmpty(dcps_flag)) {
                                    // The confirmation repeats the team and group names and the
                                    // raw date text, and nothing is sent until the OK button is
                                    // pressed.
                                    CommonUtil.showDialog(
                                            AddnewCWRZActivity.this,
                                            "将要创建的乘务日志信息为：\n" + team_name
                                                    + "," + group_name
                                                    + "\n出乘日期为：" + ss
                                                    + "\n是否创建",
                                            false, "取消",
                                            new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                    dialog.dismiss();
                                                }
                                            }, "确定",
                                            new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {

                                                    // stime fills both whichDate and cwrq, and etime
                                                    // goes to dutytime. The fields are read when OK is
                                                    // pressed, not when the dialog opened.
                                                    createCWRZ(dcps_flag, stime, stime, etime, teamid, team_name, groupid, group_name);

                                                    dialog.dismiss();
                                                }
                                            }, "提示"
                                    );
                                } else {
                                    Toast.makeText(AddnewCWRZActivity.this, "请选择乘务日志类型", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(AddnewCWRZActivity.this, "请选择班组", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(AddnewCWRZActivity.this, "请选择车队", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(AddnewCWRZActivity.this, "请选择出乘日期", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            btn_main_menu.setVisibility(View.GONE);
            ll_banzu = (LinearLayout) findViewById(R.id.ll_banzu);
            ll_type = (LinearLayout) findViewById(R.id.ll_type);


            // Class 1 takes team and group from the stored employee data, class 2 takes only the
            // team, and classes 3 and 4 fetch the team list. Any other value leaves team and group
            // empty, so creation stays blocked.
            switch (userCls) {
                case 1:
                    txt_team.setText(sharePrefBaseData
                            .getCurrentEmployeeTeam());
                    teamid = sharePrefBaseData.getCurrentEmployeeTeamCode();
                    team_name = sharePrefBaseData
                            .getCurrentEmployeeTeam();
                    txt_banzu.setText(sharePrefBaseData
                            .getCurrentEmployeeGroup());
                    groupid = sharePrefBaseData
                            .getCurrentEmployeeGroupCode();
                    group_name = sharePrefBaseData
                            .getCurrentEmployeeGroup();
                    break;
                case 2:
                    txt_team.setText(sharePrefBaseData
                            .getCurrentEmployeeTeam());
                    teamid = sharePrefBaseData.getCurrentEmployeeTeamCode();
                    team_name = sharePrefBaseData
                            .getCurrentEmployeeTeam();
                    break;
                case 3:
                    getKeshi();
                    break;
                case 4:
                    getKeshi();
                    break;

            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * Only user classes 3 and 4 can change the team here. If the list has not loaded yet, the tap
     * starts getKeshi instead of opening a dialog, so the user must tap again once the list
     * arrives.
     */
    public void getTeam(View view) {
        try {
            if (userCls == 3 || userCls == 4) {
                if(arr!=null) {
                    if (arr.length > 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("请选择车队");
                        builder.setItems(arr, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    txt_team.setText(arr[which]);

                                    try {
                                        // Picking a different team clears the group, because it
                                        // belonged to the previous team. Picking the same team
                                        // again keeps it.
                                        if (teamid.equals(cheduiArray.optJSONObject(which).optString("id"))) {

                                        } else {
                                            groupid = "";
                                            txt_banzu.setText("");
                                        }
                                    } catch (Exception ee) {
                                        ee.printStackTrace();
                                    }
                                    // id, name and partid all come from the same index, which
                                    // keeps arr and cheduiArray aligned.
                                    teamid = cheduiArray.optJSONObject(which).optString("id");
                                    team_name = arr[which];
                                    partid=cheduiArray.optJSONObject(which).optString("partid");
                                    Log.e("aaaa---",partid);
                                    // Hiding the rows does not relax the create button's checks,
                                    // which still require groupid and dcps_flag.
                                    if("3".equals(partid)){
                                        ll_banzu.setVisibility(View.VISIBLE);
                                        ll_type.setVisibility(View.VISIBLE);
                                    } else{
                                        ll_banzu.setVisibility(View.GONE);
                                        ll_type.setVisibility(View.GONE);
                                    }
                                } catch (Exception ee) {
                                    ee.printStackTrace();
                                }
                            }
                        });
                        builder.create();
                        builder.show();
                    }
                } else {
                    getKeshi();
                }
            }

        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }




    /**
     * types always has two entries, so this dialog always opens.
     */
    public void getType(View view) {

        try {
            if (types != null) {
                if (types.length > 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("请选择类型");
                    builder.setItems(types, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {

                                txt_type.setText(types[which]);
                                // Positions map the same way initView does: 0 to PS and 1 to DC.
                                switch (which) {
                                    case 0:
                                        dcps_flag = "PS";
                                        break;
                                    case 1:
                                        dcps_flag = "DC";
                                        break;
                                }
                            } catch (Exception ee) {
                                ee.printStackTrace();
                            }

                        }
                    });
                    builder.create();
                    builder.show();
                }
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }

    }

    public void getBanzu(View view) {

    }

    /**
     * The create button later reads the first and last 10 characters of whatever txt_time holds
     * after this.
     */
    public void getTime(View view) {
        try {
            getStartOrEndDate(txt_time, null);
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }


    /**
     * Fetches the team list for user classes 3 and 4, fills arr and cheduiArray from it, and
     * preselects the first team. Nothing is requested when the stored web model is null.
     */
    public void getKeshi() {
        try {
            String WebModel = sharePrefBaseData.getWebModel();
            if (WebModel != null) {
                // Web models 3, 6 and 7 get a SubmitReceiver with code 406, and the others pass
                // null. The choice is stored in the shared submitReciver field, so each request
                // replaces the previous one.
                if (WebModel.equals("3") || WebModel.equals("6")
                        || WebModel.equals("7")) {
                    submitReciver = new SubmitReceiver(406, this);
                } else {
                    submitReciver = null;
                }

                GetTeamOfbendanweiAsync dutytime = new GetTeamOfbendanweiAsync(this,
                        new ResultListener<String>() {

                            @Override
                            public void success(String response) {
                                try {
                                    Log.e("cc12345", response);
                                    if (response != null && response.length() > 0) {

                                        JSONObject oJsonObject = new JSONObject(
                                                response);
                                        // A reply without a result field counts as "407". Only
                                        // "0000" is handled, and any other code is dropped without
                                        // a message.
                                        String result = oJsonObject.optString(
                                                "result", "407");
                                        if (result != null
                                                && result.equals("0000")) {
                                            cheduiArray = oJsonObject.optJSONArray("data");
                                            {
                                                if (cheduiArray != null && cheduiArray.length() > 0) {
                                                    // arr is built only from a non-empty list, which is
                                                    // why getTeam needs to check only for null.
                                                    arr = new String[cheduiArray.length()];
                                                    for (int i = 0; i < cheduiArray.length(); i++) {

                                                        JSONObject tempObject = cheduiArray.optJSONObject(i);
                                                        arr[i] = tempObject.optString("name");

                                                    }
                                                    // Preselects the first team's id and name. partid
                                                    // keeps its earlier value until the user picks from
                                                    // the list.
                                                    txt_team.setText(arr[0]);
                                                    teamid= cheduiArray.optJSONObject(0).optString("id");
                                                    team_name = arr[0];
                                                } else {
                                                    // An empty or missing data array leaves the previous
                                                    // arr, teamid and team_name in place.
                                                    Toast.makeText(AddnewCWRZActivity.this, "科室信息缺失，请重试", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }
                                    }

                                } catch (Exception ee) {
                                    ee.printStackTrace();
                                }
                            }

                            @Override
                            public void failure(ResultStatus status) {
                                try {
                                    showDialog(
                                            status.getResult() + ":"
                                                    + status.getError());
                                } catch (Exception ee) {
                                    ee.printStackTrace();
                                }
                            }
                        }, submitReciver, 406);
                // The parameter is the literal text with its single quotes included.
                String param ="'3'";
                dutytime.setParam(param);
                dutytime.execute("");
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }


    /**
     * Fetches the groups of the current teamid and opens the picker straight from the reply.
     * teamid is read when the request is built, not when the reply arrives.
     */
    public void getGroup() {

        try {
            String WebModel = sharePrefBaseData.getWebModel();
            if (WebModel != null) {
                if (WebModel.equals("3") || WebModel.equals("6")
                        || WebModel.equals("7")) {
                    submitReciver = new SubmitReceiver(406, this);
                } else {
                    submitReciver = null;
                }

                GetBanzuAsync group = new GetBanzuAsync(this,
                        new ResultListener<String>() {

                            @Override
                            public void success(String response) {
                                try {
                                    Log.e("cc12345", response);
                                    if (response != null && response.length() > 0) {

                                        JSONObject oJsonObject = new JSONObject(
                                                response);
                                        String result = oJsonObject.optString(
                                                "result", "407");
                                        if (result != null
                                                && result.equals("0000")) {
                                            final JSONArray array = oJsonObject
                                                    .optJSONArray("data");
                                            // An empty data array still opens the dialog, with no
                                            // items to pick.
                                            if (array != null) {
                                                groups = new String[array
                                                        .length()];
                                                for (int i = 0; i < groups.length; i++) {
                                                    groups[i] = array
                                                            .optJSONObject(i)
                                                            .optString("name");
                                                }
                                                new AlertDialog.Builder(
                                                        AddnewCWRZActivity.this)
                                                        .setTitle("请选择班组")
                                                        .setItems(
                                                                groups,
                                                                new DialogInterface.OnClickListener() {
                                                                    public void onClick(
                                                                            DialogInterface dialog,
                                                                            int which) {
                                                                        txt_banzu
                                                                                .setText(groups[which]);
                                                                        group_name = groups[which];
                                                                        // array is final, so the listener reads the id at
                                                                        // the picked index from this same reply, matching
                                                                        // the name in groups.
                                                                        groupid = array
                                                                                .optJSONObject(
                                                                                        which)
                                                                                .optString(
                                                                                        "id");
                                                                    }
                                                                }).show();
                                            }
                                        }
                                    }

                                } catch (Exception ee) {
                                    ee.printStackTrace();
                                }
                            }

                            @Override
                            public void failure(ResultStatus status) {
                                try {
                                    showDialog(
                                            status.getResult() + ":"
                                                    + status.getError());
                                } catch (Exception ee) {
                                    ee.printStackTrace();
                                }
                            }
                        }, submitReciver, 406);
                group.setParam(teamid);
                group.execute("");
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * Sends the create request with "flag_cwrz_create" followed by the arguments in the order
     * shown. On "0000" the returned reportname and reportid are shown, and OK closes the activity.
     * Any other result leaves the form open and shows the result code.
     */
    public void createCWRZ(String whichFlag, String whichDate, final String cwrq, String dutytime, String teamid, String teamid_name, String groupid, String groupid_name) {
        try {
            String WebModel = sharePrefBaseData.getWebModel();
            // A null web model sends nothing and shows nothing.
            if (WebModel != null) {
                if (WebModel.equals("3") || WebModel.equals("6")
                        || WebModel.equals("7")) {
                    submitReciver = new SubmitReceiver(406, this);
                } else {
                    submitReciver = null;
                }

                CreateCWRZAsync temp = new CreateCWRZAsync(this,
                        new ResultListener<String>() {

                            @Override
                            public void success(String response) {
                                try {
                                    Log.e("cc12345", response);
                                    if (response != null && response.length() > 0) {

                                        JSONObject oJsonObject = new JSONObject(
                                                response);
                                        // A reply without a result field shows as "乘务日志创建失败：407".
                                        String result = oJsonObject.optString(
                                                "result", "407");
                                        if (result != null
                                                && result.equals("0000")) {

                                            CommonUtil.showDialog(
                                                    AddnewCWRZActivity.this,
                                                    "当前乘务日志名称为：\n"
                                                            + oJsonObject
                                                            .optString("reportname")
                                                            + "\n当前乘务日志编号为:"
                                                            + oJsonObject
                                                            .optString("reportid"),
                                                    false,
                                                    "确定",
                                                    new DialogInterface.OnClickListener() {

                                                        @Override
                                                        public void onClick(
                                                                DialogInterface dialog,
                                                                int which) {
                                                            dialog.dismiss();
                                                            // RESULT_OK is set before finish, so the launching
                                                            // activity receives it along with the close.
                                                            setResult(Activity.RESULT_OK);
                                                            finish();
                                                        }
                                                    },
                                                    null,
                                                    null,
                                                    "乘务日志创建成功"
                                            );
                                        } else {
                                            Toast.makeText(AddnewCWRZActivity.this, "乘务日志创建失败：" + result, Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                } catch (Exception ee) {
                                    ee.printStackTrace();
                                }
                            }

                            @Override
                            public void failure(ResultStatus status) {
                                try {
                                    // Failures reported through the listener show as result:error
                                    // in a dialog, and the form stays open for another try.
                                    showDialog(
                                            status.getResult() + ":"
                                                    + status.getError());
                                } catch (Exception ee) {
                                    ee.printStackTrace();
                                }
                            }
                        }, submitReciver, 406);
                temp.setParam(whichFlag, whichDate,
                        cwrq, dutytime, teamid, teamid_name, groupid,
                        groupid_name);
                temp.execute("");
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            setResult(Activity.RESULT_OK);
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }
}
