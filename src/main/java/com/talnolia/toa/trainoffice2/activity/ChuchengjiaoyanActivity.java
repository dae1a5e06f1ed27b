/*
 * Filter screen for train-crew checks: the user picks bureau, department, team, group, date and
 * status, then a remote query fills the list. Bureaus and departments come from local base data
 * through BaseDataService. Teams and groups are fetched from the server each time their picker is
 * opened. The pickers must be used in order, because each one needs the level above it, and
 * choosing an upper level clears every level below it. The search runs only when all six values
 * are set, and every remote call first sets submitReciver according to the stored web model.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.talnolia.toa.trainoffice2.adapter.CcjyLvAdapter;
import com.talnolia.toa.trainoffice2.async.ChuchengjiaoyanAsync;
import com.talnolia.toa.trainoffice2.async.GetBanzuAsync;
import com.talnolia.toa.trainoffice2.async.GetTeamFromDeptAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.CwjyBean;
import com.talnolia.toa.trainoffice2.entity.EntityDept;
import com.talnolia.toa.trainoffice2.entity.EntityLocalBureau;
import com.talnolia.toa.trainoffice2.entity.lvfu.TrainMsgBean;
import com.talnolia.toa.trainoffice2.service.BaseDataService;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.DateUtil;
import com.talnolia.toa.trainoffice2.utils.DialogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChuchengjiaoyanActivity extends BaseActivity {
    private ListView ccjy_lv;
    private TextView ccjy_tv_bureau, ccjy_tv_dept, ccjy_tv_team, ccjy_tv_group, ccjy_tv_date, ccjy_tv_state;
    private CcjyLvAdapter ccjyLvAdapter;
    /**
     * Full department list from BaseDataService, reloaded on every initDept call and filtered
     * there by bureau code.
     */
    List<EntityDept> depts;
    String deptName;
    /**
     * dateStr must hold three dash-separated numeric parts, because search splits it on "-". type
     * holds "-1" for the first status entry and the picked index as text for the others.
     */
    String burCode, deptCode, teamID, groupID, dateStr, type;
    // 集合
    private List<String> teamStringList = new ArrayList<>();
    private List<String> teamIDList = new ArrayList<>();
    /**
     * Group list from the last successful getGroup; setGroupWheel builds its dialog in this order,
     * so a picked position indexes it directly.
     */
    private List<TrainMsgBean.DataBean> groupData; // 班组的数据
    /**
     * Parallel arrays filtered to the chosen bureau; they stay null until a bureau is first
     * picked.
     */
    String deptCodes[];
    String deptValues[];
    String teamName, groupName, burName;
    /**
     * The position in this array becomes the type code in click_state.
     */
    String states[] = new String[]{"全部", "已做", "未做"};
    /**
     * bureauValues and bureauCodes are parallel arrays filled by initBur in the order
     * BaseDataService returns them.
     */
    String bureauValues[];
    String bureauCodes[];
    List<EntityLocalBureau> bureaus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chuchengjiaoyan);
        super.onCreate(savedInstanceState, "出乘校验");
        try {
            // initView also sets the default status ("-1") and today's date, so only the bureau,
            // department, team and group must be picked before a search.
            initView();
            initBur();
            ccjyLvAdapter = new CcjyLvAdapter(this);
            ccjy_lv.setAdapter(ccjyLvAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void click_bureau(View view) {
        try {
            new AlertDialog.Builder(this).setTitle("请选择路局")
                    .setItems(bureauValues, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int arg1) {
                            // arg1 indexes both parallel arrays, so the shown name and the stored
                            // code always come from the same bureau.
                            burCode = bureauCodes[arg1];
                            burName = bureauValues[arg1];
                            // Rebuilds deptValues and deptCodes before the department dialog can
                            // show them.
                            initDept(burCode);
                            ccjy_tv_bureau.setText(burName);
                            // Emptying the lower codes makes click_team, click_group and
                            // click_ccjy_search refuse to go on until those levels are picked
                            // again. deptName is left as it was, but the empty deptCode is what
                            // blocks them.
                            deptCode = "";
                            teamID = "";
                            teamName = "";
                            groupID = "";
                            ccjy_tv_dept.setText("");
                            ccjy_tv_team.setText("");
                            ccjy_tv_group.setText("");
                        }
                    }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void click_dept(View view) {
        // Without a bureau, deptValues would still be null or hold another bureau's departments.
        if (TextUtils.isEmpty(burCode)) {
            showToastMsg("请先选择路局");
            return;
        }
        try {
            new AlertDialog.Builder(this).setTitle("请选择段")
                    .setItems(deptValues, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int arg1) {
                            deptCode = deptCodes[arg1];
                            deptName = deptValues[arg1];
                            ccjy_tv_dept.setText(deptName);
                            // A new department drops the team and group, which belong to the
                            // previous department.
                            teamID = "";
                            teamName = "";
                            groupID = "";
                            ccjy_tv_team.setText("");
                            ccjy_tv_group.setText("");
                        }
                    }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void click_team(View view) {
        if (TextUtils.isEmpty(deptCode)) {
            showToastMsg("请先选择段");
            return;
        }
        // Teams are requested from the server each time. The dialog opens only when that request
        // succeeds with data.
        getTeam();
    }

    public void click_group(View view) {
        // Groups are fetched by teamID, so a team must be chosen first.
        if (TextUtils.isEmpty(teamID)) {
            showToastMsg("请先选择车队");
            return;
        }
        getGroup();
    }

    public void click_date(View view) {
        try {
            String s = ccjy_tv_date.getText().toString();
            // The picker opens at the date already shown, or at today when the field is empty.
            if (TextUtils.isEmpty(s)) {
                s = DateUtil.getStringDate(new Date());
            }
            DateUtil.showDate(this, s, new DateUtil.DateClick() {
                @Override
                public void dateClick(DatePicker dp, String time) {

                    ccjy_tv_date.setText(time);
                    // dateStr is the value search sends, so the label and the query stay in step.
                    dateStr = time;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void click_state(View view) {
        DialogUtils.showListDialog(this, Arrays.asList(states), new DialogUtils.OnListDialogClick() {
            @Override
            public void itemClick(int p, String str) {
                // The first entry maps to "-1" and the others map to their index, so the third
                // entry gives type "2".
                if (p == 0) {
                    type = "-1";
                } else type = p + "";
                ccjy_tv_state.setText(str);
            }
        });
    }

    public void click_ccjy_search(View view) {

        // Checks run from the top level down, so the toast names the first missing value. The date
        // and status checks fail only if their defaults have been lost.
        if (TextUtils.isEmpty(burCode)) {
            showToastMsg("请选择路局");
            return;
        }
        if (TextUtils.isEmpty(deptCode)) {
            showToastMsg("请选择段");
            return;
        }
        if (TextUtils.isEmpty(teamID)) {
            showToastMsg("请选择车队");
            return;
        }
        if (TextUtils.isEmpty(groupID)) {
            showToastMsg("请选择班组");
            return;
        }
        if (TextUtils.isEmpty(dateStr)) {
            showToastMsg("请选择时间");
            return;
        }
        if (TextUtils.isEmpty(type)) {
            showToastMsg("请选择状态");
            return;
        }
        search();
    }

    private void search() {
        // The old rows are cleared before the request, so a failed or rejected reply leaves the
        // list empty.
        ccjyLvAdapter.clear();
        ccjyLvAdapter.setDate(dateStr);
        // Example: parts "yyyy", "03", "05" give y = "yyyy", m = "3" and d = "Day5". parseInt
        // drops the leading zeros, and a non-numeric part throws NumberFormatException.
        String[] split = dateStr.split("-");
        String y = split[0];
        String m = Integer.parseInt(split[1]) + "";
        String ds = Integer.parseInt(split[2]) + "";
        String d = "Day" + ds;
        String webModel = sharePrefBaseData.getWebModel();
        // If no web model is stored, no request is sent and the list stays cleared.
        if (webModel != null) {
            // A SubmitReceiver with request code 406 is attached only for web models 3, 6 and 7.
            // For any other model the field is set to null and the async gets no receiver.
            if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7"))
                submitReciver = new SubmitReceiver(406, ChuchengjiaoyanActivity.this);
            else submitReciver = null;
            ChuchengjiaoyanAsync webService = new ChuchengjiaoyanAsync(ChuchengjiaoyanActivity.this, new ResultListener<String>() {
                @Override
                public void success(String result) {
                    try {
                        Log.e("出乘校验列表", result);
                        if (!TextUtils.isEmpty(result)) {
                            // The reply is parsed with fastjson. Rows are added only when the
                            // result code is "0000", and any other code is ignored without a
                            // message.
                            CwjyBean cwjyBean = JSON.parseObject(result, CwjyBean.class);
                            if ("0000".equals(cwjyBean.getResult())) {
                                List list = cwjyBean.getList();
                                Log.i("出乘校验列表", "list--" + list.size());
                                ccjyLvAdapter.addAll(list);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(ResultStatus rs) {
                    try {
                        // The dialog shows "result:error". Retry calls search again, which clears
                        // the list and re-reads the current filter fields, not the ones used for
                        // the failed call.
                        String msg = rs.getResult() + ":" + rs.getError();
                        CommonUtil.showDialog(ChuchengjiaoyanActivity.this, msg, false, "关闭",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }, "重试", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        search();
                                        dialog.dismiss();
                                    }
                                }, "提示");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, submitReciver, 406);
            // The last argument is the date with its dashes removed. For example, "yyyy-MM-dd"
            // becomes "yyyyMMdd".
            webService.setParam(burCode, burName, deptCode, deptName, teamName, teamID, groupName, groupID, y, m, d, type, dateStr.replace("-", ""));
            webService.execute("");
        }
    }

    private void getTeam() {
        String webModel = sharePrefBaseData.getWebModel();
        if (webModel != null) {
            if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7"))
                ChuchengjiaoyanActivity.this.submitReciver = new SubmitReceiver(406, ChuchengjiaoyanActivity.this);
            else ChuchengjiaoyanActivity.this.submitReciver = null;
            GetTeamFromDeptAsync webService = new GetTeamFromDeptAsync(ChuchengjiaoyanActivity.this, new ResultListener<String>() {
                @Override
                public void success(String result) {
                    try {
                        // An empty reply ends here with no dialog, so the team selection stays as
                        // it was.
                        if (result == null || result.length() <= 0) {
                            return;
                        }
                        JSONObject json = new JSONObject(result);
                        // A reply without a "result" key falls back to "407", which fails the
                        // "0000" check, so nothing is shown.
                        String ret = json.optString("result", "407");
                        if (ret != null && ret.equals("0000")) {
                            JSONArray jsonArr = json.optJSONArray("data");
                            if (jsonArr != null && jsonArr.length() > 0) {
                                // Both lists are cleared together, and only when new data exists,
                                // so they keep matching lengths.
                                teamStringList.clear();
                                teamIDList.clear();
                                for (int i = 0; i < jsonArr.length(); i++) {
                                    JSONObject el = jsonArr.optJSONObject(i);
                                    teamStringList.add(el.optString("name"));
                                    teamIDList.add(el.optString("id"));
                                }
                                if (teamStringList.size() > 0) {
                                    DialogUtils.showListDialog(ChuchengjiaoyanActivity.this, teamStringList, new DialogUtils.OnListDialogClick() {
                                        @Override
                                        public void itemClick(int p, String str) {
                                            // Choosing the same team name again keeps the current
                                            // group. A different team clears the group, because
                                            // groups are fetched per team.
                                            if (!str.equals(teamName)) {
                                                teamName = str;
                                                // p indexes teamIDList because both lists were
                                                // filled in the same loop.
                                                teamID = teamIDList.get(p);
                                                ccjy_tv_team.setText(teamName);
                                                groupID = "";
                                                ccjy_tv_group.setText("");
                                            }
                                        }
                                    });
                                }
                            } else showDialog("当前获取数据列表为空");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(ResultStatus rs) {
                    try {
                        String msg = rs.getResult() + ":" + rs.getError();
                        CommonUtil.showDialog(ChuchengjiaoyanActivity.this, msg, false, "关闭",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }, "重试", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        getTeam();
                                        dialog.dismiss();
                                    }
                                }, "提示");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, ChuchengjiaoyanActivity.this.submitReciver, 406);
            // The filter value is passed with its single quotes as part of the string.
            String webWhere = "'3'";
            webService.setParam(webWhere, burCode, burName, deptCode, deptName);
            webService.execute("");
        }
    }

    public void getGroup() {
        String webModel = sharePrefBaseData.getWebModel();
        if (webModel != null) {
            if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7"))
                ChuchengjiaoyanActivity.this.submitReciver = new SubmitReceiver(406, ChuchengjiaoyanActivity.this);
            else ChuchengjiaoyanActivity.this.submitReciver = null;
            GetBanzuAsync getBanzuAsync = new GetBanzuAsync(ChuchengjiaoyanActivity.this, new ResultListener<String>() {
                @Override
                public void success(String result) {
                    try {
                        if (TextUtils.isEmpty(result)) {
                            return;
                        }
                        // This reply is parsed with Gson into TrainMsgBean, unlike the fastjson
                        // parse in search.
                        TrainMsgBean trainMsgBean = new Gson().fromJson(result, TrainMsgBean.class);
                        String ret = trainMsgBean.getResult();
                        if (!TextUtils.isEmpty(ret) && ret.equals("0000")) {
                            groupData = trainMsgBean.getData();
                            // A null or empty data list opens no dialog and gives no message.
                            if (groupData != null && groupData.size() != 0) {
                                setGroupWheel();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(ResultStatus rs) {
                    try {
                        // Unlike the team and search calls, a group fetch failure shows a plain
                        // dialog with no retry.
                        showDialog(rs.getResult() + ":" + rs.getError());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, ChuchengjiaoyanActivity.this.submitReciver, 406);
            getBanzuAsync.setParam(teamID);
            getBanzuAsync.execute("");
        }
    }

    private void setGroupWheel() {
        List<String> list = new ArrayList<>();
        // Names are added in groupData order, so the dialog position p matches groupData.get(p) in
        // the click handler.
        for (TrainMsgBean.DataBean bean : groupData) {
            list.add(bean.getName());
        }
        DialogUtils.showListDialog(this, list, new DialogUtils.OnListDialogClick() {
            @Override
            public void itemClick(int p, String str) {
                groupName = str;
                ccjy_tv_group.setText(str);
                // groupData is read when the item is clicked, so it must still be the list this
                // dialog was built from.
                groupID = groupData.get(p).getId();
            }
        });
    }

    private void initBur() {
        try {
            bureaus = BaseDataService.getEntityBureau();
            // Both arrays are sized from the same list, which keeps them parallel for
            // click_bureau.
            bureauValues = new String[bureaus.size()];
            bureauCodes = new String[bureaus.size()];
            for (int i = 0; i < bureaus.size(); i++) {
                bureauValues[i] = bureaus.get(i).getBureauName();
                bureauCodes[i] = bureaus.get(i).getBureauCode();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initDept(String burCode) {
        try {
            depts = BaseDataService.getEntityDepts();
            // Two passes are used: the first counts the matching departments so the arrays can be
            // sized exactly, and the second fills them. For example, 3 matches out of 40 give
            // arrays of length 3.
            int rzRecNum = 0;
            int r = 0;
            // count the depts of this bureau first to size the arrays
            for (int i = 0; i < depts.size(); i++) {
                String code = depts.get(i).getBureauCode();
                // Bureau codes are compared without regard to case. Departments with a null bureau
                // code are skipped.
                if (code != null && code.equalsIgnoreCase(burCode)) {
                    rzRecNum++;
                }
            }
            if (rzRecNum > 0) {
                deptValues = new String[rzRecNum];
                deptCodes = new String[rzRecNum];
                int m = 0;
                // m advances only on a match, so matching departments fill positions 0 to
                // rzRecNum-1 in list order.
                for (int j = r; j < depts.size(); j++) {
                    String code = depts.get(j).getBureauCode();
                    if (code != null && code.equalsIgnoreCase(burCode)) {
                        Log.e(tag, "code:" + code);
                        deptValues[m] = depts.get(j).getDeptName();
                        deptCodes[m] = depts.get(j).getDeptCode();
                        m++;
                    }
                }
            } else {
                // A bureau with no departments gets empty arrays, so the department dialog shows
                // no items instead of leftover data from the last bureau.
                deptValues = new String[0];
                deptCodes = new String[0];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        ccjy_lv = (ListView) findViewById(R.id.ccjy_lv);
        ccjy_tv_bureau = (TextView) findViewById(R.id.ccjy_tv_bureau);
        ccjy_tv_dept = (TextView) findViewById(R.id.ccjy_tv_dept);
        ccjy_tv_team = (TextView) findViewById(R.id.ccjy_tv_team);
        ccjy_tv_group = (TextView) findViewById(R.id.ccjy_tv_group);
        ccjy_tv_date = (TextView) findViewById(R.id.ccjy_tv_date);
        ccjy_tv_state = (TextView) findViewById(R.id.ccjy_tv_state);

        // btn_main_menu comes from BaseActivity. It is hidden on this screen.
        btn_main_menu.setVisibility(View.GONE);
        ccjy_tv_state.setText("全部");
        type = "-1";
        // The date default uses the same "yyyy-MM-dd" layout that search splits on "-".
        dateStr = DateUtil.dateToString(new Date(), "yyyy-MM-dd");
        ccjy_tv_date.setText(dateStr);
    }
}
