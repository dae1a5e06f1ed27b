/*
 * Lists the locally stored crew logs (乘务日志), grouped by team and then by group, and lets the user
 * open a log's sections, lock, unlock or delete one log, or change the lock flag of many logs in
 * turn. onCreate reads the team JSON and ids from the intent. initList then loads each team's
 * groups and each group's logs from dbFunction into nested lists for CWRZAllAdapter, and initData
 * fills the menu labels, function ids and target activity classes. Adapter clicks come back
 * through cwrzItemClick and cwrzMoreClick, which copy the chosen log's fields into activity
 * fields. suoding, suodingALL and deleteCWRZ send those fields through an async task and, on a
 * "0000" result, update the local database and reload with initList.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.adapter.CWRZAllAdapter;
import com.talnolia.toa.trainoffice2.adapter.CWRZMoreAdapter;
import com.talnolia.toa.trainoffice2.async.CWRZDeleteAsync;
import com.talnolia.toa.trainoffice2.async.CWRZSaveSuodingAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.CWRZEntity;
import com.talnolia.toa.trainoffice2.entity.CWRZofGroupEntity;
import com.talnolia.toa.trainoffice2.listener.CWRZClickListener;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CWRZListActivity extends BaseActivity implements CWRZClickListener {
    /**
     * One list of groups per team, kept index-aligned with cwrzAllList. A team without groups gets
     * an empty list, so an index here matches the same index in teamArray.
     */
    private List<List<CWRZofGroupEntity>> groupAllList = new ArrayList<>();
    /**
     * Per team, per group, the logs returned by getCWRZByTeamidAndGroupidOrderByCCTime. The outer
     * index follows teamArray and the middle index follows the group's position in the matching
     * groupAllList entry.
     */
    private List<List<List<CWRZEntity>>> cwrzAllList = new ArrayList<>();
    /**
     * Logs picked by Dialog_btn_2 or Dialog_btn_3 for a batch lock change. suodingALL walks this
     * list with index, one request at a time.
     */
    private List<CWRZEntity> cwrzEntityList = null;
    /**
     * Created on the first initList call and reused afterwards through setList.
     */
    private CWRZAllAdapter adapter;
    private LinearLayout ll_cwrz;
    private ListView list_cwrz, list_cwrz_more;
    private TextView txt_team, txt_banzu;
    /**
     * Raw team JSON from the intent, kept so Dialog_btn_0 can pass it on unchanged.
     */
    private String data = "";
    private JSONArray teamArray;
    /**
     * This field and the ones below describe the log last tapped. The click handlers set them, and
     * suoding, deleteCWRZ and the started intents read them. Both ccdate and stime take getCcdate,
     * and stime is the value sent under the "ccdate" extra.
     */
    private String reportid = "";
    private String dcps_flag = "";
    private String suoding = "";
    private String ccdate = "";
    private String stime = "";
    private String etime = "";
    private String teamid = "";
    private String teamname = "";
    private String groupid = "";
    private String groupname = "";

    /**
     * Position in cwrzEntityList of the entry suodingALL is currently sending. It is reset to 0
     * before each batch and advanced after each success or skip.
     */
    private int index = 0;
    /**
     * Target lock flag for a batch: "1" when Dialog_btn_2 locks, "0" when Dialog_btn_3 unlocks.
     */
    private String suoding_flag_1 = "0";
    private String code = "";
    private String name = "";
    /**
     * Menu labels shown in the half dialog. For positions 0 to 5, functionIdList and activityList
     * hold the matching function id and activity class at the same position. The lock, summary and
     * delete entries are handled by label, because the lock and delete entries are added and
     * removed at run time.
     */
    private List<String> functionList = new ArrayList<>();
    private List<String> functionIdList = new ArrayList<>();
    private List<Class> activityList = new ArrayList<>();


    private String new_stime = "";
    private String new_etime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base call, which also receives the screen title.
        setContentView(R.layout.activity_cwrzlist);
        super.onCreate(savedInstanceState, "乘务日志列表");
        // If the teamArray extra is missing or not valid JSON, the exception is caught and
        // teamArray stays null, so the team loop in initList is skipped.
        try {
            Intent intent = getIntent();
            data = intent.getStringExtra("teamArray");
            teamid = intent.getStringExtra("teamid");
            groupid = intent.getStringExtra("groupid");
            new_stime = intent.getStringExtra("stime");
            new_etime = intent.getStringExtra("etime");
            teamArray = new JSONArray(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Kept in a separate try so code and name are still read when the team JSON fails to
        // parse.
        try {
            Intent intent = getIntent();
            code = intent.getStringExtra("code");
            name = intent.getStringExtra("name");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // initView must come before initList, because initList sets the visibility of list_cwrz
        // and ll_cwrz and attaches the adapter to list_cwrz.
        initView();
        initList();
        initData();
    }

    private void initView() {
        try {
            list_cwrz = (ListView) findViewById(R.id.list_cwrz);
            list_cwrz_more = (ListView) findViewById(R.id.list_cwrz_more);
            // The main menu button inherited from the base screen is hidden here.
            btn_main_menu.setVisibility(View.GONE);
            ll_cwrz = (LinearLayout) findViewById(R.id.ll_cwrz);
            txt_team = (TextView) findViewById(R.id.txt_team);
            txt_banzu = (TextView) findViewById(R.id.txt_banzu);

            // Back returns from the detail list to the overview first, then closes
            btn_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // list_cwrz is GONE only while cwrzMoreClick's detail panel is showing, so the
                    // first back press restores the overview.
                    if (list_cwrz.getVisibility() == View.GONE) {
                        list_cwrz.setVisibility(View.VISIBLE);
                        ll_cwrz.setVisibility(View.GONE);
                    } else {
                        CWRZListActivity.this.finish();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initList() {
        try {
            // Both lists are cleared and refilled in place, so a reload after a lock change or
            // delete does not append a second copy of every team.
            cwrzAllList.clear();
            groupAllList.clear();
            if (teamArray != null && teamArray.length() > 0) {
                for (int i = 0; i < teamArray.length(); i++) {
                    // This local teamid shadows the field; the field keeps the id of the log last
                    // tapped.
                    String teamid = teamArray.optJSONObject(i).optString("TeamID");
                    List<CWRZofGroupEntity> groupList = dbFunction.getCWRZofGroupByTeamid(teamid);
                    Log.e("test_size_4", groupList.size() + "");
                    // A team with no groups adds an empty list to both lists, which keeps
                    // groupAllList and cwrzAllList as long as teamArray.
                    if (groupList != null) {
                        groupAllList.add(groupList);
                        List<List<CWRZEntity>> cwrzList = new ArrayList<>();
                        for (int j = 0; j < groupList.size(); j++) {
                            String groupid = groupList.get(j).getGroupID();
                            // Each group's logs are fetched by team id and group id, so a team
                            // with three groups makes three queries.
                            List<CWRZEntity> cwrzEntityList = dbFunction.getCWRZByTeamidAndGroupidOrderByCCTime(teamid, groupid);
                            Log.e("test_size_5",cwrzEntityList.size()+"");
                            cwrzList.add(cwrzEntityList);
                        }
                        cwrzAllList.add(cwrzList);
                    }
                }
            }
            Log.e("test_size_1",teamArray.length()+"");
            Log.e("test_size_2",groupAllList.size()+"");
            Log.e("test_size_3",cwrzAllList.size()+"");
            // Every reload returns to the overview and hides the detail panel, including reloads
            // after a lock change or delete.
            list_cwrz.setVisibility(View.VISIBLE);
            ll_cwrz.setVisibility(View.GONE);
            // The activity passes itself as the CWRZClickListener, so taps in the adapter come
            // back to cwrzItemClick and cwrzMoreClick.
            if (adapter == null) {
                adapter = new CWRZAllAdapter(this, teamArray, groupAllList, cwrzAllList, CWRZListActivity.this);
                list_cwrz.setAdapter(adapter);
            } else {
                adapter.setList(teamArray, groupAllList, cwrzAllList);
            }
        } catch (Exception e) {
            Log.e("lalsdjlfa", e.getMessage());
            e.printStackTrace();
        }
    }


    private void initData() {
        try {
            // Nine labels: six sections, then lock, summary view and delete. The lock and delete
            // entries are later toggled by the click handlers.
            functionList.add("列车信息");
            functionList.add("人员信息");
            functionList.add("编组信息");
            functionList.add("重点工作");
            functionList.add("生产状况");
            functionList.add("往返记事");
            functionList.add("锁定当前乘务日志");
            functionList.add("乘务日志简要信息查看");
            functionList.add("删除当前乘务日志");

            functionIdList.add("cwrz001");
            functionIdList.add("cwrz002");
            functionIdList.add("cwrz003");
            functionIdList.add("cwrz005");
            functionIdList.add("cwrz006");
            functionIdList.add("cwrz007");
            functionIdList.add("cwrz000");


            // Seven classes. Positions 0 to 5 are used by the generic branch of the menu handlers;
            // the summary entry starts CWRZAllInforActivity directly by label.
            activityList.add(CWRZTrainInfoActivity.class);
            activityList.add(CWRZPersonInfoActivity.class);
            activityList.add(CWRZBianzuActivity.class);
            activityList.add(CWRZZhongdianActivity.class);
            activityList.add(CWRZShengchanActivity.class);
            activityList.add(CWRZWangfanActivity.class);
            activityList.add(CWRZAllInforActivity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void dialog_bottom_btn(View view) {
        super.dialog_bottom_btn(view);
        try {
            // The bottom button of the half dialog closes the dialog and then leaves this screen.
            half_dialog.dismiss();
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cwrzMoreClick(View v, final List<CWRZEntity> array, int p, int i) {
        try {
            list_cwrz.setVisibility(View.GONE);
            ll_cwrz.setVisibility(View.VISIBLE);
            // With a null or empty list, the header keeps whatever team and group text it showed
            // before.
            if (array != null && array.size() > 0) {
                txt_team.setText(array.get(0).getTeamname());
                txt_banzu.setText(array.get(0).getGroupname());
            }
            // A fresh adapter is created on every call, and the item listener below reads from the
            // same array the adapter shows, so a position maps directly to its entry.
            list_cwrz_more.setAdapter(new CWRZMoreAdapter(CWRZListActivity.this, array));
            list_cwrz_more.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        CWRZEntity entity = array.get(position);
                        reportid = entity.getReportid();
                        dcps_flag = entity.getPsdcflag();
                        suoding = entity.getLockflag();
                        ccdate = entity.getCcdate();
                        stime = entity.getCcdate();
                        etime = entity.getTcdate();

                        teamid = entity.getTeamID();
                        teamname = entity.getTeamname();
                        groupid = entity.getGroupID();
                        groupname = entity.getGroupname();
                        // Lock and delete entries are only offered for unlocked logs
                        if ("0".equals(suoding)) {
                            // Worked example: after initData the list has 9 items, so an unlocked
                            // log changes nothing. After a locked log had trimmed it to 7, the
                            // lock label goes back in at index 6, ahead of the summary entry, and
                            // delete is appended at the end, giving 9 again.
                            if (functionList.size() < 8) {
                                functionList.add(6,"锁定当前乘务日志");
                                functionList.add("删除当前乘务日志");
                            }
                        } else {
                            // For a locked log with 9 items, both entries are dropped, leaving the
                            // six sections and the summary view (7 items).
                            if (functionList.size() > 7) {
                                // Removed by label, because an eight-item list may lack either
                                // the lock or the delete entry.
                                functionList.remove("删除当前乘务日志");
                                functionList.remove("锁定当前乘务日志");
                            }
                        }
                        // showHalfDialogLv builds half_dialog. Its list then gets a new adapter
                        // and listener, so taps are handled here rather than by the base class.
                        showHalfDialogLv(functionList, "取消");
                        ListView dialog_list = (ListView) half_dialog.findViewById(R.id.dialog_lv);
                        dialog_list.setAdapter(new ArrayAdapter<String>(CWRZListActivity.this, R.layout.half_dialog_list_item, functionList));
                        dialog_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                try {
                                    // Entries are matched by label because inserting or removing
                                    // the lock entry shifts the positions of the entries after it.
                                    if ("锁定当前乘务日志".equals(functionList.get(position))) {
                                        // Locking asks for confirmation first. Confirming calls
                                        // suoding("1") with the fields set for this log, and
                                        // cancelling only closes the prompt.
                                        CommonUtil.showDialog(CWRZListActivity.this,
                                                "乘务日志锁定之后将手机端将不可修改，是否锁定",
                                                false,
                                                "取消",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                },
                                                "确定",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        suoding("1");
                                                        dialog.dismiss();
                                                    }
                                                }, "提示");
                                        // The half menu closes at once while the confirmation
                                        // prompt stays on screen.
                                        half_dialog.dismiss();
                                    } else if ("乘务日志简要信息查看".equals(functionList.get(position))) {
                                        // The summary view gets the same extras as the section
                                        // screens, except isAdd, and with the fixed function id
                                        // cwrz000.
                                        Intent intent = new Intent(CWRZListActivity.this, CWRZAllInforActivity.class);
                                        intent.putExtra("name", functionList.get(position));
                                        intent.putExtra("funcflag", "cwrz000");
                                        intent.putExtra("reportid", reportid);
                                        intent.putExtra("dcflag", dcps_flag);
                                        intent.putExtra("teamid", teamid);
                                        intent.putExtra("groupid", groupid);
                                        intent.putExtra("ccdate", stime);
                                        intent.putExtra("tcdate", etime);
                                        intent.putExtra("teamname", teamname);
                                        intent.putExtra("groupname", groupname);
                                        intent.putExtra("code", code);
                                        intent.putExtra("name1", name);
                                        intent.putExtra("suoding", suoding);
                                        startActivity(intent);
                                    } else if ("删除当前乘务日志".equals(functionList.get(position))) {
                                        // Deletion also needs confirmation; confirming runs
                                        // deleteCWRZ for the log chosen above.
                                        CommonUtil.showDialog(CWRZListActivity.this,
                                                "是否删除当前乘务日志！！！",
                                                false,
                                                "取消",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                },
                                                "确定",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        deleteCWRZ();
                                                        dialog.dismiss();
                                                    }
                                                }, "提示");
                                        half_dialog.dismiss();
                                    } else {
                                        // Only positions 0 to 5 reach this branch, because
                                        // positions 6 and later hold the labels matched above. The
                                        // position therefore indexes activityList and
                                        // functionIdList directly.
                                        Intent intent = new Intent(CWRZListActivity.this, activityList.get(position));
                                        intent.putExtra("name", functionList.get(position));
                                        intent.putExtra("funcflag", functionIdList.get(position));
                                        intent.putExtra("reportid", reportid);
                                        // isAdd false opens the section for the existing log
                                        // rather than creating a new one.
                                        intent.putExtra("isAdd", false);
                                        intent.putExtra("dcflag", dcps_flag);
                                        intent.putExtra("teamid", teamid);
                                        intent.putExtra("groupid", groupid);
                                        intent.putExtra("ccdate", stime);
                                        intent.putExtra("tcdate", etime);
                                        intent.putExtra("teamname", teamname);
                                        intent.putExtra("groupname", groupname);
                                        intent.putExtra("code", code);
                                        intent.putExtra("name1", name);
                                        intent.putExtra("suoding", suoding);
                                        startActivity(intent);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            Log.e("test_cwrz",e.getMessage());
            e.printStackTrace();
        }

    }

    @Override
    public void cwrzItemClick(View v, CWRZEntity entity) {
        try {
            reportid = entity.getReportid();
            dcps_flag = entity.getPsdcflag();
            suoding = entity.getLockflag();
            ccdate = entity.getCcdate();
            stime = entity.getCcdate();
            etime = entity.getTcdate();
            teamid = entity.getTeamID();
            teamname = entity.getTeamname();
            groupid = entity.getGroupID();
            groupname = entity.getGroupname();
            if ("0".equals(suoding)) {
                // A size below 8 means the lock label is missing. With 7 items, it is inserted at
                // index 6, ahead of the summary entry.
                if (functionList.size() < 8) {
                    functionList.add(6,"锁定当前乘务日志");
                }
            } else {
                // Removes the lock entry by label, only while it is present.
                if (functionList.size() > 7) {
                    functionList.remove("锁定当前乘务日志");
                }
            }
            showHalfDialogLv(functionList, "取消");
            ListView dialog_list = (ListView) half_dialog.findViewById(R.id.dialog_lv);
            dialog_list.setAdapter(new ArrayAdapter<String>(CWRZListActivity.this, R.layout.half_dialog_list_item, functionList));
            dialog_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // Matched by label, as in the detail-list handler, because the menu length
                        // changes between logs.
                        if ("锁定当前乘务日志".equals(functionList.get(position))) {
                            CommonUtil.showDialog(CWRZListActivity.this,
                                    "乘务日志锁定之后将手机端将不可修改，是否锁定",
                                    false,
                                    "取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    },
                                    "确定",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            suoding("1");
                                            dialog.dismiss();
                                        }
                                    }, "提示");
                            half_dialog.dismiss();
                        } else if ("乘务日志简要信息查看".equals(functionList.get(position))) {
                            Intent intent = new Intent(CWRZListActivity.this, CWRZAllInforActivity.class);
                            intent.putExtra("name", functionList.get(position));
                            intent.putExtra("funcflag", "cwrz000");
                            intent.putExtra("reportid", reportid);
                            intent.putExtra("dcflag", dcps_flag);
                            intent.putExtra("teamid", teamid);
                            intent.putExtra("groupid", groupid);
                            intent.putExtra("ccdate", stime);
                            intent.putExtra("tcdate", etime);
                            intent.putExtra("teamname", teamname);
                            intent.putExtra("groupname", groupname);
                            intent.putExtra("code", code);
                            intent.putExtra("name1", name);
                            intent.putExtra("suoding", suoding);
                            startActivity(intent);
                        } else if ("删除当前乘务日志".equals(functionList.get(position))) {
                            CommonUtil.showDialog(CWRZListActivity.this,
                                    "是否删除当前乘务日志！！！",
                                    false,
                                    "取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    },
                                    "确定",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            deleteCWRZ();
                                            dialog.dismiss();
                                        }
                                    }, "提示");
                            half_dialog.dismiss();
                        } else {
                            // Reached only for positions 0 to 5, which line up with activityList
                            // and functionIdList.
                            Intent intent = new Intent(CWRZListActivity.this, activityList.get(position));
                            intent.putExtra("name", functionList.get(position));
                            intent.putExtra("funcflag", functionIdList.get(position));
                            intent.putExtra("reportid", reportid);
                            intent.putExtra("isAdd", false);
                            intent.putExtra("dcflag", dcps_flag);
                            intent.putExtra("teamid", teamid);
                            intent.putExtra("groupid", groupid);
                            intent.putExtra("ccdate", stime);
                            intent.putExtra("tcdate", etime);
                            intent.putExtra("teamname", teamname);
                            intent.putExtra("groupname", groupname);
                            intent.putExtra("code", code);
                            intent.putExtra("name1", name);
                            intent.putExtra("suoding", suoding);
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void Dialog_btn_0(View view) {
        super.Dialog_btn_0(view);
        try {
            // Starts a new copy of this screen with the same team JSON and the ids of the log last
            // tapped. The current instance is not finished, so it stays on the back stack.
            Intent intent = new Intent(CWRZListActivity.this, CWRZListActivity.class);
            intent.putExtra("teamArray", data);
            intent.putExtra("reportid", reportid);
            intent.putExtra("dcflag", dcps_flag);
            intent.putExtra("teamid", teamid);
            intent.putExtra("groupid", groupid);
            intent.putExtra("ccdate", stime);
            intent.putExtra("tcdate", etime);
            intent.putExtra("teamname", teamname);
            intent.putExtra("groupname", groupname);
            intent.putExtra("code", code);
            intent.putExtra("name", name);
            startActivity(intent);
            half_dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void Dialog_btn_1(View view) {
        super.Dialog_btn_1(view);
        try {
            // Flips the current log's lock flag. Any value other than "0" or "1" sends nothing.
            if ("0".equals(suoding)) {
                suoding("1");
            } else {
                if ("1".equals(suoding)) {
                    suoding("0");
                }
            }
            half_dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void Dialog_btn_2(View view) {
        super.Dialog_btn_2(view);
        try {
            // Batch lock: gathers every locally unlocked log and sends the first. Each success in
            // suodingALL then sends the next one.
            index = 0;
            suoding_flag_1 = "1";
            cwrzEntityList = dbFunction.getCWRZBySuoding("0");
            // With no matching logs, no request is sent and a toast says all logs are already
            // locked.
            if (cwrzEntityList != null && cwrzEntityList.size() > 0) {
                CWRZEntity entity = cwrzEntityList.get(0);
                suodingALL(entity.getReportid(), entity.getPsdcflag(), suoding_flag_1, entity.getCcdate(), entity.getCcdate(), entity.getTcdate(), entity.getTeamID(),
                        entity.getTeamname(), entity.getGroupID(), entity.getGroupname(), entity.getName());
            } else {
                Toast.makeText(CWRZListActivity.this, "当前乘务日志列表均已锁定，请勿重复操作", Toast.LENGTH_SHORT).show();
            }
            half_dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void Dialog_btn_3(View view) {
        super.Dialog_btn_3(view);
        try {
            // Batch unlock mirrors Dialog_btn_2, using locally locked logs and target flag "0".
            index = 0;
            suoding_flag_1 = "0";
            cwrzEntityList = dbFunction.getCWRZBySuoding("1");
            if (cwrzEntityList != null && cwrzEntityList.size() > 0) {
                CWRZEntity entity = cwrzEntityList.get(0);
                suodingALL(entity.getReportid(), entity.getPsdcflag(), suoding_flag_1, entity.getCcdate(), entity.getCcdate(), entity.getTcdate(), entity.getTeamID(),
                        entity.getTeamname(), entity.getGroupID(), entity.getGroupname(), entity.getName());
            } else {
                Toast.makeText(CWRZListActivity.this, "当前乘务日志列表均属未锁定状态，请勿重复操作", Toast.LENGTH_SHORT).show();
            }
            half_dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void Dialog_btn_4(View view) {
        super.Dialog_btn_4(view);
        try {
            // Deletes the log last tapped, with no confirmation prompt on this path.
            deleteCWRZ();
            half_dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the lock flag for the log described by the activity fields. On a "0000" result it
     * writes the flag to the local database and reloads the lists.
     */
    public void suoding(final String suoding_flag) {
        try {
            String mInterface = sharePrefBaseData.getWebModel();
            // With no web model stored, nothing is sent and the user gets no message.
            if (mInterface != null) {
                // For web models 3, 6 and 7, a SubmitReceiver with code 406 is created and passed
                // to the task. For other models, null is passed.
                if (mInterface.equals("3") || mInterface.equals("6") || mInterface.equals("7")) {
                    submitReciver = new SubmitReceiver(406, CWRZListActivity.this);
                } else {
                    submitReciver = null;
                }
                CWRZSaveSuodingAsync async = new CWRZSaveSuodingAsync(CWRZListActivity.this, new ResultListener<String>() {
                    @Override
                    public void success(String s) {
                        try {
                            Log.e("cc12345--", s);
                            if (s != null && s.length() > 0) {
                                JSONObject jb = new JSONObject(s);
                                // A reply without "result" falls back to "407". That fails the
                                // "0000" check, so the local flag and the list stay unchanged.
                                String res = jb.optString("result", "407");
                                if (res != null && res.equals("0000")) {
                                    // Only locking shows a toast; a successful unlock just updates
                                    // the database and reloads.
                                    if ("1".equals(suoding_flag)) {
                                        Toast.makeText(CWRZListActivity.this, "乘务日志锁定成功", Toast.LENGTH_SHORT).show();
                                    }
                                    // The local row is matched by team id, group id and report id.
                                    dbFunction.updateCWRZSuoding(teamid, groupid, reportid, suoding_flag);
                                    initList();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus resultStatus) {
                        try {
                            // On failure, the result code and error are shown in a dialog and the
                            // local flag is not touched.
                            showDialog(resultStatus.getResult() + ":" + resultStatus.getError());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 406);
                // Parameters are read from the fields when the call is made, so they describe the
                // log last tapped.
                async.setParam(reportid, dcps_flag, suoding_flag, ccdate, stime, etime, teamid, teamname, groupid, groupname);
                async.execute("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Changes the lock state of one entry, then continues with the next one in cwrzEntityList
    public void suodingALL(final String reportid, final String psdcflag, final String suoding_flag, final String ccdate, final String stime, final String etime, final String teamid,
                           final String teamname, final String groupid, final String groupname, final String name) {
        try {
            String mInterface = sharePrefBaseData.getWebModel();
            if (mInterface != null) {
                if (mInterface.equals("3") || mInterface.equals("6") || mInterface.equals("7")) {
                    // Same web-model rule as suoding, but with code 404.
                    submitReciver = new SubmitReceiver(404, CWRZListActivity.this);
                } else {
                    submitReciver = null;
                }
                CWRZSaveSuodingAsync async = new CWRZSaveSuodingAsync(CWRZListActivity.this, new ResultListener<String>() {
                    @Override
                    public void success(String s) {
                        try {
                            Log.e("cc12345--", s);
                            if (s != null && s.length() > 0) {
                                JSONObject jb = new JSONObject(s);
                                String res = jb.optString("result", "407");
                                if (res != null && res.equals("0000")) {
                                    // Worked example with 3 logs: after the first success, index
                                    // becomes 1, which is below 3, so a toast names the entry just
                                    // saved and the second is sent. After the third success, index
                                    // is 3, so the done toast shows and the lists reload.
                                    dbFunction.updateCWRZSuoding(teamid, groupid, reportid, suoding_flag);
                                    index = index + 1;
                                    if (index < cwrzEntityList.size()) {
                                        // name is the entry just updated, not the one about to be
                                        // sent.
                                        Toast.makeText(CWRZListActivity.this, name + "锁定状态修改成功", Toast.LENGTH_SHORT).show();
                                        CWRZEntity entity = cwrzEntityList.get(index);
                                        suodingALL(entity.getReportid(), entity.getPsdcflag(), suoding_flag, entity.getCcdate(), entity.getCcdate(), entity.getTcdate(), entity.getTeamID(),
                                                entity.getTeamname(), entity.getGroupID(), entity.getGroupname(), entity.getName());
                                    } else {
                                        Toast.makeText(CWRZListActivity.this, "乘务日志锁定状态修改完毕", Toast.LENGTH_SHORT).show();
                                        initList();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Log.e("cc123456--", e.getMessage());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus resultStatus) {
                        try {
                            // On failure, the user chooses whether to skip this entry and
                            // continue, or stop.
                            String message = name + "锁定状态修改失败，错误信息为：" + "\n"
                                    + resultStatus.getResult() + ":" + resultStatus.getError() + "\n"
                                    + "是否跳过该条，继续更改锁定状态";
                            CommonUtil.showDialog(CWRZListActivity.this, message, false,
                                    "继续",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Skipping advances past the failed entry. If it was
                                            // the last one, index reaches the list size, so
                                            // nothing more is sent and this branch does not reload
                                            // the lists.
                                            index = index + 1;
                                            if (index < cwrzEntityList.size()) {
                                                CWRZEntity entity = cwrzEntityList.get(index);
                                                suodingALL(entity.getReportid(), entity.getPsdcflag(), suoding_flag, entity.getCcdate(), entity.getCcdate(), entity.getTcdate(), entity.getTeamID(),
                                                        entity.getTeamname(), entity.getGroupID(), entity.getGroupname(), entity.getName());
                                            }
                                        }
                                    }, "取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Stopping keeps the changes already made and reloads
                                            // the lists to show them.
                                            dialog.dismiss();
                                            initList();
                                        }
                                    }, "提示");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 404);
                async.setParam(reportid, psdcflag, suoding_flag, ccdate, stime, etime, teamid, teamname, groupid, groupname);
                async.execute("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the log last tapped on the server, then removes it locally by team, group and report
     * id and reloads. The web-model rule matches suoding, with code 406.
     */
    public void deleteCWRZ() {
        try {
            String mInterface = sharePrefBaseData.getWebModel();
            if (mInterface != null) {
                if (mInterface.equals("3") || mInterface.equals("6") || mInterface.equals("7")) {
                    submitReciver = new SubmitReceiver(406, this);
                } else {
                    submitReciver = null;
                }
                CWRZDeleteAsync async = new CWRZDeleteAsync(CWRZListActivity.this, new ResultListener<String>() {
                    @Override
                    public void success(String s) {
                        try {
                            Log.e("cc12345--", s);
                            if (s != null && s.length() > 0) {
                                JSONObject jb = new JSONObject(s);
                                // A missing "result" defaults to "407" and fails the "0000" check,
                                // so the local row is kept.
                                String res = jb.optString("result", "407");
                                if (res != null && res.equals("0000")) {
                                    Toast.makeText(CWRZListActivity.this, "乘务日志删除成功", Toast.LENGTH_SHORT).show();
                                    dbFunction.deleteOneCWRZEntity(teamid, groupid, reportid);
                                    initList();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus resultStatus) {
                        try {
                            // On failure, the error is shown and the local log stays in place.
                            showDialog(resultStatus.getResult() + ":" + resultStatus.getError());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 406);
                // The delete request carries only the report id, the flag, the ccdate value, and
                // the team and group ids.
                async.setParam(reportid, dcps_flag, ccdate, teamid, groupid);
                async.execute("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
