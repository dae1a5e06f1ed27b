/*
 * Lets the user replace either the team-and-group (班组) or the train number (车次) of a record,
 * chosen by the integer extra "flag" read in onCreate. With flag 0 the search bar is hidden and
 * getTeamList fills the list at once; tapping a team calls getGroupList, whose groups appear in a
 * half-height dialog where a pick is confirmed. With flag 1 the user types a keyword, getCheciList
 * fills the same list with matching trains, and a confirmed pick is written through
 * dbFunction.updateChecijiaoluOne. Both confirmations set RESULT_OK and finish the activity. The
 * field array always holds whichever list was loaded last, and the list's item-click handler
 * indexes into it by position.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.adapter.UpdateCheciAdapter;
import com.talnolia.toa.trainoffice2.async.GetBanzuAsync;
import com.talnolia.toa.trainoffice2.async.GetTeamOfbendanweiAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.SelectCheciOfUpdateAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.SelectJiaoLuBanZuEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateBanzuOrCheciActivity extends BaseActivity implements View.OnClickListener {

    private String title = "";
    /**
     * Mode switch from the intent: 0 means team/group change, 1 means train change; any other
     * value leaves list clicks with no effect.
     */
    private int flag = 0;
    private EditText et_search;
    private ListView team_lv;
    private ImageView clearBtn;
    private TextView tv_search_cancel;
    private LinearLayout top_layout_search;
    /**
     * Copied into every group entity built in getGroupList.
     */
    private String TrainSign = "";
    /**
     * Passed with the selected train object to updateChecijiaoluOne so the stored record can be
     * replaced.
     */
    private String old_train = "";
    private String old_teamid = "";
    private String old_groupid = "";
    private String content = "";
    /**
     * Rows of the main list, replaced by each successful team or train response; item clicks read
     * the object at the clicked position, so it must stay in step with the adapter on team_lv.
     */
    private JSONArray array = new JSONArray();
    private JSONArray groupArray = new JSONArray();
    /**
     * databanzu and banzuName are filled in the same loop, so index i in each refers to the same
     * group and to row i of the group dialog.
     */
    private List<SelectJiaoLuBanZuEntity> databanzu = new ArrayList<>();
    private List<String> banzuName = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the search bar lookup, since findViewById returns null until a
        // content view exists.
        setContentView(R.layout.activity_update_banzu_or_checi);
        top_layout_search = (LinearLayout) findViewById(R.id.top_layout_search);
        Intent intent = getIntent();
        // Extras are read before the base onCreate because the title string is passed to it; a
        // missing extra leaves the field null.
        try {
            title = intent.getStringExtra("title");
            flag = intent.getIntExtra("flag", 0);
            TrainSign = intent.getStringExtra("sign");
            old_train = intent.getStringExtra("train");
            old_teamid = intent.getStringExtra("teamid");
            old_groupid = intent.getStringExtra("groupid");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Concatenating with "" turns a null title into the text "null" instead of passing null.
        super.onCreate(savedInstanceState, title + "");
        // Only the team mode loads data up front; the train mode waits for a keyword, so the list
        // starts empty there.
        if (flag == 0) {
            top_layout_search.setVisibility(View.GONE);
            getTeamList();
        }
        initView();
    }

    private void initView() {
        et_search = (EditText) findViewById(R.id.et_search);
        team_lv = (ListView) findViewById(R.id.team_lv);
        clearBtn = (ImageView) findViewById(R.id.iv_search_clear);
        tv_search_cancel = (TextView) findViewById(R.id.tv_search_cancel);
        clearBtn.setOnClickListener(this);
        tv_search_cancel.setOnClickListener(this);
        et_search.setHint("请输入搜索内容");
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //判断搜索框内容是否为空，不空就显示X，为空就隐藏X控件
                if (TextUtils.isEmpty(s.toString().toUpperCase())) {
                    clearBtn.setVisibility(View.GONE);
                } else {
                    clearBtn.setVisibility(View.VISIBLE);
                }
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Leading and trailing whitespace is trimmed and then every space inside is
                    // removed, so "G 12" is searched as "G12".
                    String search = et_search.getText().toString().trim().replaceAll(" ", "");
                    // A keyword needs at least two characters after space removal: "G" is rejected
                    // with a toast, "G1" starts a search.
                    if (search != null && search.length() > 1) {
                        getCheciList(search);
                    } else {
                        Toast.makeText(UpdateBanzuOrCheciActivity.this, "请至少输入两个字符", Toast.LENGTH_SHORT).show();
                    }
                    // The keyboard is hidden whether or not a search was started, and true marks
                    // the action as consumed.
                    CommonUtil.hideKeyboard(et_search);
                    return true;
                }
                return false;
            }
        });
        team_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // In team mode the row at this position came from getTeamList, so its "id" and
                // "name" identify the team whose groups are requested next.
                if (flag == 0) {
                    //进入到更改班组
                    String teamid = array.optJSONObject(position).optString("id");
                    String teamname = array.optJSONObject(position).optString("name");
                    getGroupList(teamid, teamname);
                } else if (flag == 1) {
                    //更换交路
                    AlertDialog.Builder builder = new AlertDialog.Builder(UpdateBanzuOrCheciActivity.this);
                    builder.setMessage("是否更换为当前车次");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // The whole JSON object of the chosen train row is handed over
                                // along with the previous train number; if this throws, the dialog
                                // stays open and no result is set.
                                dbFunction.updateChecijiaoluOne(array.optJSONObject(position), old_train);
                                Toast.makeText(UpdateBanzuOrCheciActivity.this, "更新车次成功", Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                                // The result is set before finish so the calling screen receives
                                // RESULT_OK.
                                setResult(RESULT_OK, null);
                                UpdateBanzuOrCheciActivity.this.finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
                }
            }
        });
    }

    /**
     * Requests the team list and, on a "0000" result, shows its "data" array in the main list;
     * runs only from onCreate in team mode.
     */
    public void getTeamList() {
        try {
            // A null web model skips the request entirely, so the list stays empty and no message
            // appears.
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                // Web models "3", "6" and "7" get a SubmitReceiver built with code 407, the same
                // code passed to the task; every other model passes null.
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(407, UpdateBanzuOrCheciActivity.this);
                } else {
                    submitReciver = null;
                }
                GetTeamOfbendanweiAsync asyncTask = new GetTeamOfbendanweiAsync(UpdateBanzuOrCheciActivity.this, new ResultListener<String>() {
                    @Override
                    public void success(String data) {
                        try {
                            if (data != null && data.length() > 0) {
                                JSONObject obj = new JSONObject(data);
                                // A missing "result" falls back to "407", so only an explicit
                                // "0000" updates the list; other codes leave the old rows in place
                                // without any message.
                                String result = obj.optString("result", "407");
                                if (result != null && "0000".equals(result)) {
                                    array = obj.optJSONArray("data");
                                    // Adapter mode 0 is used for team rows; getCheciList uses mode
                                    // 2 for train rows.
                                    UpdateCheciAdapter adapter = new UpdateCheciAdapter(UpdateBanzuOrCheciActivity.this, array, 0);
                                    team_lv.setAdapter(adapter);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus resultStatus) {
                        try {
                            // The failure text joins the status result and its error with a colon,
                            // and is shown in the base class dialog.
                            String errorMsg = resultStatus.getResult() + ":" + resultStatus.getError();
                            showDialog(errorMsg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 407);
                // The parameter string is sent exactly as written, single quotes included.
                asyncTask.setParam("'3'");
                asyncTask.execute("正在搜索，请稍等···");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the groups of one team and, on a "0000" result, turns each into an entity that also
     * carries the train sign and the team id and name, then offers them in a half-height dialog.
     */
    public void getGroupList(final String teamid, final String teamname) {
        try {
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(407, UpdateBanzuOrCheciActivity.this);
                } else {
                    submitReciver = null;
                }
                GetBanzuAsync asyncTask = new GetBanzuAsync(UpdateBanzuOrCheciActivity.this, new ResultListener<String>() {
                    @Override
                    public void success(String data) {
                        try {
                            if (data != null && data.length() > 0) {
                                JSONObject obj = new JSONObject(data);
                                String result = obj.optString("result", "407");
                                if (result != null && "0000".equals(result)) {
                                    groupArray = obj.optJSONArray("data");
                                    // Both lists are emptied before refilling, so a second team
                                    // tap does not append to the previous team's groups.
                                    databanzu.clear();
                                    banzuName.clear();
                                    if (groupArray != null && groupArray.length() > 0) {
                                        for (int i = 0; i < groupArray.length(); i++) {
                                            JSONObject data1 = groupArray.optJSONObject(i);
                                            SelectJiaoLuBanZuEntity entity = new SelectJiaoLuBanZuEntity();
                                            entity.setTrainSign(TrainSign);
                                            entity.setTeamid(teamid);
                                            entity.setTeamname(teamname);
                                            entity.setGroupid(data1.optString("id"));
                                            entity.setGroupname(data1.optString("name"));
                                            // The order id is read from the top-level response,
                                            // not from the group item, so every entity of one
                                            // response gets the same value.
                                            entity.setOrderid(obj.optString("orderid"));
                                            databanzu.add(entity);
                                            banzuName.add(data1.optString("name"));
                                        }
                                    } else {
                                        // An empty or missing "data" array only shows this toast;
                                        // the dialog below is skipped because databanzu is empty.
                                        Toast.makeText(UpdateBanzuOrCheciActivity.this, "当前车队无班组", Toast.LENGTH_SHORT).show();
                                    }
                                    // The dialog is built from the groups of this response only.
                                    // An empty response does not show it.
                                    if (databanzu != null && databanzu.size() > 0) {
                                        showHalfDialogLv(banzuName, "取消");
                                        // The dialog's ListView is looked up after
                                        // showHalfDialogLv, and its adapter is set here from
                                        // banzuName.
                                        ListView lv = (ListView) half_dialog.findViewById(R.id.dialog_lv);
                                        ArrayAdapter adapter = new ArrayAdapter(UpdateBanzuOrCheciActivity.this, android.R.layout.simple_list_item_1, banzuName);
                                        lv.setAdapter(adapter);
                                        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                                                try {
                                                    final AlertDialog.Builder builder = new AlertDialog.Builder(UpdateBanzuOrCheciActivity.this);
                                                    builder.setMessage("是否更改为当前班组");
                                                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            SelectJiaoLuBanZuEntity entity;
                                                            try {
                                                                // The clicked dialog row indexes databanzu directly;
                                                                // an out-of-range position is logged and the
                                                                // confirmation ends without closing anything.
                                                                entity = databanzu.get(position);
                                                            } catch (Exception e) {
                                                                Log.e("ql_更改班组", e.getMessage());
                                                                e.printStackTrace();
                                                                return;
                                                            }
                                                            try {
                                                                // Confirmation shows the toast, closes both dialogs
                                                                // and returns RESULT_OK; the chosen entity is
                                                                // fetched but not passed on.
                                                                Toast.makeText(UpdateBanzuOrCheciActivity.this, "班组更新成功", Toast.LENGTH_SHORT).show();
                                                                dialog.dismiss();
                                                                // The half dialog is closed in its own try so a
                                                                // failure there still lets the result be set and the
                                                                // activity finish.
                                                                try {
                                                                    half_dialog.dismiss();
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                                setResult(RESULT_OK, null);
                                                                UpdateBanzuOrCheciActivity.this.finish();
                                                            } catch (Exception e) {
                                                                Log.e("ql_更改班组_1", e.getMessage());
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                        }
                                                    }).show();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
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
                            String errorMsg = resultStatus.getResult() + ":" + resultStatus.getError();
                            showDialog(errorMsg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 407);
                asyncTask.setParam(teamid);
                asyncTask.execute("正在搜索，请稍等···");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Searches trains by keyword and, on a "0000" result, shows the response's "list" array in the
     * main list, replacing array so later row clicks use these trains.
     */
    public void getCheciList(final String key_word) {
        try {
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                // Same receiver choice as the other requests: models "3", "6" and "7" listen with
                // code 407, the rest pass null.
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(407, UpdateBanzuOrCheciActivity.this);
                } else {
                    submitReciver = null;
                }
                SelectCheciOfUpdateAsync asyncTask = new SelectCheciOfUpdateAsync(UpdateBanzuOrCheciActivity.this, new ResultListener<String>() {
                    @Override
                    public void success(String data) {
                        try {
                            Log.e("checi_data", data);
                            if (data != null && data.length() > 0) {
                                JSONObject obj = new JSONObject(data);
                                // As in getTeamList, a missing code counts as "407" and only
                                // "0000" replaces the rows.
                                String result = obj.optString("result", "407");
                                if (result != null && "0000".equals(result)) {
                                    array = obj.optJSONArray("list");
                                    UpdateCheciAdapter adapter = new UpdateCheciAdapter(UpdateBanzuOrCheciActivity.this, array, 2);
                                    team_lv.setAdapter(adapter);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus resultStatus) {
                        try {
                            String errorMsg = resultStatus.getResult() + ":" + resultStatus.getError();
                            showDialog(errorMsg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 407);
                // The fixed first parameter "1" is sent ahead of the keyword; both come from
                // callers that already enforced the two-character minimum.
                asyncTask.setParam("1", key_word);
                asyncTask.execute("正在搜索，请稍等···");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search_clear:
                // Clearing the text also triggers afterTextChanged, which hides the X; the
                // explicit hide repeats that.
                et_search.setText("");
                clearBtn.setVisibility(View.GONE);
                break;
            case R.id.tv_search_cancel:
                // The text button applies the same space removal and two-character rule as the
                // keyboard search action, so both paths send identical keywords.
                String key_word = et_search.getText().toString().trim().replaceAll(" ", "");
                if (key_word != null && key_word.length() > 1) {
                    getCheciList(key_word);
                } else {
                    Toast.makeText(UpdateBanzuOrCheciActivity.this, "请至少输入两个字符", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
