/*
 * Builds and sends a CWRZ query. The team and group are prefilled from stored employee data
 * according to userCls, or chosen from lists loaded in the background, and the date range is
 * chosen with a picker. On the button click, teamid, groupid, stime and etime go to
 * SelectCWRZAsync. These four fields are state shared by initView, the dialog listeners and
 * select(), which reads them both for the request and for the extras of the next screen. The
 * arrays arr and cheduiArray must stay in the same order, because one dialog position indexes
 * both. A successful query saves the records through dbFunction and opens one of two list
 * activities, chosen by department code.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.aa_emptypackage.NewCWRZListActivity;
import com.talnolia.toa.trainoffice2.async.GetBanzuAsync;
import com.talnolia.toa.trainoffice2.async.GetTeamOfbendanweiAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.SelectCWRZAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.utils.DateUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class CWRZSelectActivity extends BaseActivity {
    private TextView txt_team, txt_banzu, txt_time;
    private Button getmodel_btn;
    //车队科室弹窗
    private String[] arr;
    //车队班组弹窗
    private String[] groups;
    /**
     * These start empty and stay empty unless userCls prefill, a dialog or the button handler sets
     * them. select() sends whatever they hold at click time.
     */
    private String teamid = "", groupid = "",
            stime = "", etime = "";
    /**
     * Raw team JSON from the last team response whose result was 0000. A dialog position reads the
     * id for teamid from this array.
     */
    private JSONArray cheduiArray;
    //科室数据加载完成后是否弹出选择框
    private boolean flag = false;
    /**
     * These are copied from the launching intent and forwarded unchanged to the list screen.
     * getStringExtra returns null for a missing extra, so the empty defaults survive only if
     * reading the intent throws.
     */
    private String code = "", name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base onCreate, which is given the screen title. initView
        // then looks up views in this layout.
        setContentView(R.layout.activity_cwrz);
        super.onCreate(savedInstanceState, "乘务日志查询");
        try {
            Intent intent = getIntent();
            code = intent.getStringExtra("code");
            name = intent.getStringExtra("name");
        } catch (Exception e) {
            e.printStackTrace();
        }
        initView();
    }

    /**
     * Binds the views and presets the date range. It wires the query button, then fills team and
     * group according to userCls.
     */
    private void initView() {
        try {
            txt_team = (TextView) findViewById(R.id.txt_team);
            txt_banzu = (TextView) findViewById(R.id.txt_banzu);
            txt_time = (TextView) findViewById(R.id.txt_time);
            // The click handler splits this text by taking its first and last ten characters. Each
            // date is expected to be ten characters long, with the separator between them.
            txt_time.setText(DateUtil.getToday() + "  至  " + DateUtil.getToday());
            getmodel_btn = (Button) findViewById(R.id.getmodel_btn);
            getmodel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: for a 25-character text of ten-character date A, the 5-character
                    // separator and ten-character date B, substring(0,10) gives A and
                    // substring(15,25) gives B.
                    String t = txt_time.getText().toString().trim();
                    if (isStrNotEmpty(t)) {
                        stime = t.substring(0, 10);
                        etime = t.substring(t.length() - 10, t.length());
                        select();
                    } else {
                        // Empty text shows a toast asking for the departure date, and no query is
                        // sent.
                        Toast.makeText(CWRZSelectActivity.this, "请选择出乘日期", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // userCls comes from the base class. Class 1 prefills team and group with their codes,
            // class 2 only the team, and classes 3 and 4 load the team list. Any other value
            // leaves both fields empty.
            int userCls = this.userCls;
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
                    //需要先取出科室车队信息
                    getKeshi();
                    break;
                case 4:
                    getKeshi();
                    // Class 4 also hides the inherited main-menu button.
                    btn_main_menu.setVisibility(View.GONE);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void getBanzu(View view) {

    }

    /**
     * Team picker for userCls 3 and 4 only; other classes get no dialog. If arr is null, it sets
     * flag and loads, and the load's success callback opens the dialog. A loaded but empty list
     * shows nothing.
     */
    public void getTeam(View view) {
        try {
            int userCls = this.userCls;
            switch (userCls) {
                case 3:
                case 4:
                    if (arr != null) {
                        if (arr.length > 0) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setTitle("请选择车队科室");
                            builder.setItems(arr, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        // The position indexes both arr and cheduiArray, because
                                        // arr was built from cheduiArray in the same order.
                                        txt_team.setText(arr[which]);
                                        try {
                                            // Picking a team with a different id clears the group,
                                            // so a group chosen under the previous team is not
                                            // sent with the new one. Picking the same team keeps
                                            // the group.
                                            if (!teamid.equals(cheduiArray.optJSONObject(which).optString("id"))) {
                                                groupid = "";
                                                txt_banzu.setText("");
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        teamid = cheduiArray.optJSONObject(which).optString("id");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            builder.create();
                            builder.show();
                        }
                    } else {
                        flag = true;
                        getKeshi();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the range choice to the inherited getStartOrEndDate bound to txt_time. The query
     * button later parses whatever text that method leaves there.
     */
    public void getTime(View view) {
        try {
            getStartOrEndDate(txt_time, null, 30);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the team list and rebuilds arr and cheduiArray from the response. When the stored
     * web model is null, no request is sent at all.
     */
    public void getKeshi() {
        try {
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                // Web models 3, 6 and 7 get a new SubmitReceiver with code 406; any other model
                // passes null. Either way, the inherited submitReciver field is overwritten on
                // each request.
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(406, this);
                } else {
                    submitReciver = null;
                }
                GetTeamOfbendanweiAsync getTeamOfbendanweiAsync = new GetTeamOfbendanweiAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String data) {
                        try {
                            Log.e("cc1234", data);
                            if (data != null && data.length() > 0) {
                                JSONObject jsonObject = new JSONObject(data);
                                // A missing result field defaults to 407, so only a response whose
                                // result is exactly 0000 is parsed. Any other result is dropped
                                // without a message.
                                String result = jsonObject.optString("result", "407");
                                if (result != null && result.equals("0000")) {
                                    cheduiArray = jsonObject.optJSONArray("data");
                                    // arr is rebuilt even when the data array is missing, becoming
                                    // zero-length. Because it is then non-null, a later getTeam
                                    // shows nothing instead of loading again.
                                    arr = new String[cheduiArray == null ? 0 : cheduiArray.length()];
                                    if (cheduiArray != null && cheduiArray.length() > 0) {
                                        for (int i = 0; i < cheduiArray.length(); i++) {
                                            JSONObject object = cheduiArray.optJSONObject(i);
                                            arr[i] = object.optString("name");
                                        }
                                    } else {
                                        // Shown when the team data is missing or empty, asking the
                                        // user to try again.
                                        Toast.makeText(CWRZSelectActivity.this, "科室信息缺失，请重试", Toast.LENGTH_SHORT).show();
                                    }
                                    // With flag unset, the load only caches the list for the next
                                    // getTeam click.
                                    if (flag) {
                                        //加载完科室数据后再打开对话框让用户选择
                                        if (arr != null && arr.length > 0) {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(CWRZSelectActivity.this);
                                            builder.setTitle("请选择车队科室");
                                            builder.setItems(arr, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    try {
                                                        txt_team.setText(arr[which]);
                                                        try {
                                                            // Same rule as in getTeam: switching to a different
                                                            // team id clears the chosen group and its label.
                                                            if (!teamid.equals(cheduiArray.optJSONObject(which).optString("id"))) {
                                                                groupid = "";
                                                                txt_banzu.setText("");
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        teamid = cheduiArray.optJSONObject(which).optString("id");
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    dialog.dismiss();
                                                }
                                            });
                                            builder.create();
                                            builder.show();
                                        }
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
                            // Failures show the status result and error joined by a colon. The
                            // same handler pattern repeats in getGroup and select.
                            showDialog(status.getResult() + ":" + status.getError());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 406);
                // The parameter is the literal text '3' with its single quotes.
                getTeamOfbendanweiAsync.setParam("'3'");
                getTeamOfbendanweiAsync.execute("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads the groups of the current teamid and opens the group dialog as soon as the list
     * arrives. A missing, empty or non-0000 response opens no dialog.
     */
    public void getGroup() {
        try {
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                // Same web-model rule as in getKeshi decides whether a receiver is passed.
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(406, this);
                } else {
                    submitReciver = null;
                }
                GetBanzuAsync getBanzuAsync = new GetBanzuAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String data) {
                        Log.e("cc123", data);
                        if (data != null) {
                            try {
                                if (data.length() > 0) {
                                    JSONObject jsonObject = new JSONObject(data);
                                    String result = jsonObject.optString("result", "407");
                                    if (result != null && result.equals("0000")) {
                                        // This is final so the item listener can read the id at
                                        // the clicked position.
                                        final JSONArray array = jsonObject.optJSONArray("data");
                                        if (array != null && array.length() > 0) {
                                            try {
                                                groups = new String[array.length()];
                                                for (int i = 0; i < array.length(); i++) {
                                                    JSONObject object = array.optJSONObject(i);
                                                    groups[i] = object.optString("name");
                                                }
                                                if (groups != null && groups.length > 0) {
                                                    AlertDialog.Builder builder = new AlertDialog.Builder(CWRZSelectActivity.this);
                                                    builder.setTitle("请选择班组");
                                                    builder.setItems(groups, new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            try {
                                                                // groups and array share positions, because groups
                                                                // was filled from array in order.
                                                                txt_banzu.setText(groups[which]);
                                                                groupid = array.optJSONObject(which).optString("id");
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    });
                                                    builder.create();
                                                    builder.show();
                                                }
                                            } catch (Exception e) {
                                                Log.e("ccerror_1", e.getMessage());
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                Log.e("ccerror", e.getMessage());
                                e.printStackTrace();
                            }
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
                // teamid is read when the request is built, so a team must already be chosen for
                // the groups to belong to it. An empty teamid is still sent.
                getBanzuAsync.setParam(teamid);
                getBanzuAsync.execute("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends team, group and date range in that order. On result 0000 with a non-empty record list,
     * it saves the records and the group list, then opens a list screen only if the team list is
     * also non-empty.
     */
    public void select() {
        try {
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                // Same web-model rule as in getKeshi decides whether a receiver is passed.
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(406, this);
                } else {
                    submitReciver = null;
                }
                Log.e("time---", "stime:" + stime + "    etime:" + etime);
                SelectCWRZAsync selectCWRZAsync = new SelectCWRZAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String data) {
                        try {
                            Log.e("cc12345", data);
                            if (data != null && data.length() > 0) {
                                JSONObject jsonObject = new JSONObject(data);
                                final String result = jsonObject.optString("result", "407");
                                if (result != null && result.equals("0000")) {
                                    // 车队列表
                                    JSONArray teamlist = jsonObject.optJSONArray("teamlist");
                                    // 班组列表
                                    JSONArray grouplist = jsonObject.optJSONArray("grouplist");
                                    // 乘务日志
                                    JSONArray array = jsonObject.optJSONArray("list");
                                    if (array != null && array.length() > 0) {
                                        // Saving happens only when records exist, and before
                                        // startActivity. The team list is not saved here but
                                        // passed to the next screen as a JSON string extra.
                                        dbFunction.saveCWRZArray(array);
                                        dbFunction.saveCWRZofGroupArray(grouplist);
                                        // When records arrive but the team list is missing or
                                        // empty, data is saved yet no screen opens.
                                        if (teamlist != null && teamlist.length() > 0) {
                                            //乘务日志
                                            if ("LZJ".equals(sharePrefBaseData.getDeptCode()) || "HZH".equals(sharePrefBaseData.getDeptCode())) {
                                                Intent intent = new Intent(CWRZSelectActivity.this, NewCWRZListActivity.class);
                                                intent.putExtra("teamArray", teamlist.toString());
                                                intent.putExtra("code", code);
                                                intent.putExtra("name", name);
                                                intent.putExtra("teamid", teamid);
                                                intent.putExtra("groupid", groupid);
                                                intent.putExtra("stime", stime);
                                                intent.putExtra("etime", etime);
                                                startActivity(intent);
                                            } else {
                                                Intent intent = new Intent(CWRZSelectActivity.this, CWRZListActivity.class);
                                                intent.putExtra("teamArray", teamlist.toString());
                                                intent.putExtra("code", code);
                                                intent.putExtra("name", name);
                                                intent.putExtra("teamid", teamid);
                                                intent.putExtra("groupid", groupid);
                                                intent.putExtra("stime", stime);
                                                intent.putExtra("etime", etime);
                                                startActivity(intent);
                                            }
                                        }
                                    } else {
                                        // A missing or empty record list shows this toast, and
                                        // nothing is saved.
                                        Toast.makeText(CWRZSelectActivity.this, "当前车队班组所属乘务日志为空", Toast.LENGTH_SHORT).show();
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
                            showDialog(status.getResult() + ":" + status.getError());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 406);
                // The four strings are passed as held: team, group, start date, end date.
                selectCWRZAsync.setParam(teamid, groupid, stime, etime);
                selectCWRZAsync.execute("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void Dialog_btn_0(View v) {
        super.Dialog_btn_0(v);
        // After the inherited handling, a toast says the function is temporarily hidden.
        Toast.makeText(this, "该功能暂时隐藏", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void Dialog_btn_1(View v) {
        super.Dialog_btn_1(v);
        try {
            // After the inherited handling, half_dialog is dismissed. Any exception is only
            // printed.
            half_dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
