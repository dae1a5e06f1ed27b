/*
 * Lets the user search trains by keyword and category, then open a view or edit screen for one
 * result. A category label sets `key`, and a search of at least two characters goes through
 * `selectRequest` to `SelectAsync`. A successful reply fills `arrayList` and `titleList`, and
 * `ListShow` hands them to `ListCheciAdapter`, which calls back `KeshiMoreClick` or
 * `KeshiItemClick`. Those callbacks copy the chosen train into the `new_*` fields, which the
 * half-dialog buttons read later, with `type` choosing which menu the buttons serve. Which of the
 * four container views is visible records the current screen, and the back button and back key
 * step back through it.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.adapter.ListCheciAdapter;
import com.talnolia.toa.trainoffice2.adapter.ListCheciMoreAdapter;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.SelectAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.listener.KeshiClickListener;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *  车次信息查询模块
 */
@SuppressWarnings( "deprecation" )
public class SelectCheciActivity extends BaseActivity implements View.OnClickListener, KeshiClickListener {
    /**
     * Search category passed as the second argument to `selectRequest`. It starts as "ALL" until
     * one of the three category labels replaces it with that label's text.
     */
    private String key = "ALL";
    /**
     * First parameter for `SelectAsync.setParam`; nothing in this class changes it.
     */
    private String fuction = "T";
    Handler handler = new Handler();
    /**
     * `arrayList` and `titleList` are parallel lists: title i names group i. Both are cleared and
     * refilled on every successful search and hold at most two entries.
     */
    private List<JSONArray> arrayList = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    /**
     * `name`, `teamid` and `time` are set from the tapped item's "name", "id" and "stime" in
     * `KeshiItemClick`, only when its position is 0.
     */
    private String name;
    private String teamid;  // teamid
    private String time;
    private JSONArray array = null;
    /**
     * Chooses what the half-dialog buttons do. 0 means the main-menu dialog (new record, local
     * history, clear all); 1 means the per-train dialog (view, edit).
     */
    private int type = 0;
    /**
     * Sent as the "flag" extra. It is false for group index 0 and true for group index 1,
     * whichever list ended up at that index.
     */
    private boolean flag = false;
    /**
     * The `new_*` fields and `isKP` keep the last tapped train, so the dialog buttons can build
     * their intents after the click handler has returned.
     */
    private String new_traincode; //车次号
    private String new_trainno;  //全车次号
    private String new_sstation;  //始发站
    private String new_estation;  //终到站
    private String new_stime;  //开始日期
    private String new_etime;  //停止日期
    /**
     * Only the edit screen receives this value, as the "isKP" extra.
     */
    private String isKP;  // 车次来源

    private TextView txt_keshi_all; // 车队车次
    private TextView txt_keshi_chedui; // 客票车次
    private TextView txt_banzu_bumen; // 交路标识
    private TextView select_by_condition; // 条件查询
    private ImageView clearBtn; // 清除


    private TextView txt_key;  // 当前查询类型
    private TextView tv_search_cancel; // 搜索
    private EditText et_search; // 搜索框
    private ListView list_select_content;  // 车次列表
    private ListView list_type_more; // 车次列表详细信息
    private ListCheciAdapter adapter; // 车次适配器
    /**
     * When `select_title` is GONE, a result list is on screen; the back handlers use that as their
     * test.
     */
    private LinearLayout select_title;  // 查询标题
    private LinearLayout select_appoint; // 条件查询

    /**
     * The layout is set before the base class's two-argument `onCreate`, which takes the screen
     * title. `initView` runs afterwards because it uses `btn_back` and `btn_main_menu` inherited
     * from `BaseActivity`.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState ) {
        setContentView(R.layout.activity_select_checi);
        super.onCreate(savedInstanceState, "车次信息查询");
        initView();
    }

    /**
     * Binds the views and attaches the listeners inside one try block. An exception part way
     * through is only printed, so any listeners after that point are never attached.
     */
    private void initView() {
        try {
            list_select_content = (ListView) findViewById(R.id.list_select_content);
            list_type_more = (ListView) findViewById(R.id.list_type_more);
            select_title = (LinearLayout) findViewById(R.id.select_title);
            select_appoint = (LinearLayout) findViewById(R.id.select_appoint);
            select_by_condition = (TextView) findViewById(R.id.select_by_condition);
            select_by_condition.setOnClickListener(this);
            txt_keshi_all = (TextView) findViewById(R.id.txt_keshi_all);
            txt_keshi_chedui = (TextView) findViewById(R.id.txt_keshi_chedui);
            txt_banzu_bumen = (TextView) findViewById(R.id.txt_banzu_bumen);
            tv_search_cancel = (TextView) findViewById(R.id.tv_search_cancel);
            clearBtn = (ImageView) findViewById(R.id.iv_search_clear);
            clearBtn.setOnClickListener(this);
            txt_key = (TextView) findViewById(R.id.txt_key);
            et_search = (EditText) findViewById(R.id.et_search);
            et_search.setHint("车次/车队名");
            et_search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Upper-casing does not change emptiness; the clear icon is visible only while
                    // the box holds text.
                    if (TextUtils.isEmpty(s.toString().toUpperCase())) {
                        clearBtn.setVisibility(View.GONE);
                    } else {
                        clearBtn.setVisibility(View.VISIBLE);
                    }
                }
            });
            // Editor action id 3 from the keyboard starts a search; returning true consumes it,
            // and any other action falls through.
            et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == 3) {
                        // Every space is removed, both inside and at the ends. For example, " G 12
                        // " becomes "G12" (length 3), which is long enough to search.
                        String name = et_search.getText().toString().trim().replaceAll(" ", "");
                        // A length above 1 means at least two characters. `selectRequest` checks
                        // the same bound again.
                        if (name != null && name.length() > 1) {
                            selectRequest(fuction, key, name);
                        } else {
                            Toast.makeText(SelectCheciActivity.this, "请至少输入两个字符", Toast.LENGTH_SHORT).show();
                        }
                        hintKeyBoard();
                        return true;
                    }
                    return false;
                }
            });

            txt_keshi_all.setOnClickListener(this);
            txt_keshi_chedui.setOnClickListener(this);
            txt_banzu_bumen.setOnClickListener(this);
            tv_search_cancel.setOnClickListener(this);

            // Initial back behaviour: from any result list, return to the search panel; from the
            // search panel, close the screen. `KeshiMoreClick` later replaces this listener.
            btn_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (select_title.getVisibility() == View.GONE) {
                        list_select_content.setVisibility(View.GONE);
                        list_type_more.setVisibility(View.GONE);
                        select_title.setVisibility(View.VISIBLE);
                        select_appoint.setVisibility(View.VISIBLE);
                    } else {
                        finish();
                    }
                }
            });
            // The listener is attached but the button is hidden, so the main-menu case in
            // `onClick` fires only if the button is shown again.
            btn_main_menu.setOnClickListener(this);
            btn_main_menu.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 搜索车次或车队信息
    private void selectRequest(String fuction, String type, final String name) {
        try {
            if (name.length() >= 2) {
                SelectAsync selectAsync;
                String webModel = sharePrefBaseData.getWebModel();
                // If `webModel` is null, neither branch runs, so `submitReciver` keeps whatever
                // value an earlier search left in it. The same receiver and code 506 are passed to
                // `SelectAsync`.
                if (webModel != null) {
                    if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                        submitReciver = new SubmitReceiver(506, this);
                    } else {
                        submitReciver = null;
                    }
                }

                // On success the reply is parsed as a JSON object and the screen switches to the
                // result list before the groups are rebuilt. A parse error skips all of this and
                // only prints the exception.
                selectAsync = new SelectAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String t) {
                        try {
                            Log.e("test_data", t);

                            JSONObject success_json = new JSONObject(t);
                            list_select_content.setVisibility(View.VISIBLE);
                            list_type_more.setVisibility(View.GONE);
                            select_title.setVisibility(View.GONE);
                            select_appoint.setVisibility(View.GONE);
                            Log.e("test_data_1", "===========");

                            try {
                                // Clearing first keeps repeated searches from adding groups on top
                                // of old ones.
                                arrayList.clear();
                                titleList.clear();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // `optJSONArray` gives null when a key is missing or not an array, and
                            // empty arrays are skipped too. The team list is added first, so it
                            // takes index 0 when non-empty. For example, with an empty team list
                            // and five ticket trains, `arrayList` holds one group titled "可挑选车次"
                            // at index 0.
                            JSONArray array1 = success_json.optJSONArray("team_train_list");
                            JSONArray array2 = success_json.optJSONArray("kp_train_list");
                            if (array1 != null && array1.length()>0) {
                                arrayList.add(array1);
                                titleList.add("已挑选车次");
                            }
                            if (array2 != null && array2.length()>0) {
                                arrayList.add(array2);
                                titleList.add("可挑选车次");
                            }
                            ListShow();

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
                }, submitReciver, 506);
                // Parameters must be set before `execute`, which receives the progress message
                // shown while the search runs.
                selectAsync.setParam(fuction, type, name);
                selectAsync.execute("正在搜索，请稍等···");

            } else {
                Toast.makeText(this, "车次名称不能少于2个字", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 显示查询到的车次列表
     */

    private void ListShow() {
        try {
            Log.e("test_data", "==========_1");
            if (arrayList.size() > 0) {
                adapter = new ListCheciAdapter(thisContext, arrayList, titleList, this);
                list_select_content.setAdapter(adapter);
                list_select_content.setVisibility(View.VISIBLE);
                select_title.setVisibility(View.GONE);
                select_appoint.setVisibility(View.GONE);
            } else {
                list_select_content.setAdapter(null);
                list_select_content.setVisibility(View.GONE);
                select_title.setVisibility(View.VISIBLE);
                select_appoint.setVisibility(View.VISIBLE);
                Toast.makeText(this, "当前条件下查询车次数据为空", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Handles only the key-down of BACK, with the same test as the initial back button. It ignores
     * any listener `KeshiMoreClick` installed, so from the full list it goes straight to the
     * search panel. Other keys go to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event ) {
        try {
            //如果返回标志为true则表示已经消耗了该事件。如果为false则表示并没有完全消耗掉，系统应该继续处理该事件。
            if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (select_title.getVisibility() == View.GONE) {
                    list_select_content.setVisibility(View.GONE);
                    list_type_more.setVisibility(View.GONE);
                    select_title.setVisibility(View.VISIBLE);
                    select_appoint.setVisibility(View.VISIBLE);
                } else {
                    finish();
                }
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 展开某一类车次的完整列表
     */


    @Override
    public void KeshiMoreClick(View view, final JSONArray array, int postion) {
        try {
            list_select_content.setVisibility(View.GONE);
            select_title.setVisibility(View.GONE);
            select_appoint.setVisibility(View.GONE);
            list_type_more.setVisibility(View.VISIBLE);
            ListCheciMoreAdapter adapter = new ListCheciMoreAdapter(array, this);
            list_type_more.setAdapter(adapter);
            list_type_more.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Each field is read from the element at the tapped row; absent keys come back
                    // from `optString` as empty strings.
                    new_traincode = array.optJSONObject(position).optString("train_code");
                    new_trainno = array.optJSONObject(position).optString("train_no");
                    new_sstation = array.optJSONObject(position).optString("start_station_name");
                    new_estation = array.optJSONObject(position).optString("end_station_name");
                    new_stime = array.optJSONObject(position).optString("start_date");
                    new_etime = array.optJSONObject(position).optString("stop_date");
                    isKP = array.optJSONObject(position).optString("train_source");
                    // Group index 0 gives false and 1 gives true; any other index leaves `flag` as
                    // it was.
                    if (postion == 0) {
                        flag = false;
                    } else if (postion == 1) {
                        flag = true;
                    }
                    // The view screen opens only when `isStrNotEmpty` accepts both `train_code`
                    // and `train_no`; otherwise a toast names the first missing one.
                    if (isStrNotEmpty(new_traincode)) {
                        if (isStrNotEmpty(new_trainno)) {
                            Intent intent = new Intent(SelectCheciActivity.this, ChaKanCheciActivity.class);
                            intent.putExtra("name", new_traincode);
                            intent.putExtra("number", new_trainno);
                            intent.putExtra("s_station", new_sstation);
                            intent.putExtra("e_station", new_estation);
                            if (flag == false) {
                                intent.putExtra("flag", false);
                            } else {
                                intent.putExtra("flag", true);
                            }
                            intent.putExtra("stime", new_stime);
                            intent.putExtra("etime", new_etime);

                            Log.e("info--", "name:" + new_traincode + "number:" + new_trainno + "s_station:" + new_sstation + "e_station:" + new_estation + "stime:" + new_stime + "etime:" + new_etime);
                            startActivity(intent);
                        } else {
                            Toast.makeText(SelectCheciActivity.this, "全车次码缺失", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(SelectCheciActivity.this, "车次名称缺失", Toast.LENGTH_SHORT).show();
                    }

                    // For group 0, the view/edit dialog is also shown with `type` 1, after the
                    // view screen may already have been started above. Its buttons reuse the
                    // fields just stored.
                    if (postion == 0) {
                        type = 1;
                        String[] names = new String[]{"查看车次信息", "编辑车次信息"};
                        showHalfDialog(names, null, "取消");
                    }


                }
            });
            // The first back press returns from the full list to the grouped list.
            btn_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    list_select_content.setVisibility(View.VISIBLE);
                    select_title.setVisibility(View.GONE);
                    select_appoint.setVisibility(View.GONE);
                    list_type_more.setVisibility(View.GONE);
                    // Reinstalls the initial back behaviour, so the next press returns to the
                    // search panel or closes the screen.
                    btn_back.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (select_title.getVisibility() == View.GONE) {
                                list_select_content.setVisibility(View.GONE);
                                select_title.setVisibility(View.VISIBLE);
                                select_appoint.setVisibility(View.VISIBLE);
                                list_type_more.setVisibility(View.GONE);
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

    @Override
    public void KeshiItemClick(View view, JSONObject jsonObject, int position) {
        try {
            new_traincode = jsonObject.optString("train_code");
            new_trainno = jsonObject.optString("train_no");
            new_sstation = jsonObject.optString("start_station_name");
            new_estation = jsonObject.optString("end_station_name");
            new_stime = jsonObject.optString("start_date");
            new_etime = jsonObject.optString("stop_date");
            isKP = jsonObject.optString("train_source");
            if (position == 0) {
                // `flag` is false before the intent is built, so the intent from this branch
                // always carries "flag" false.
                flag = false;
                name = jsonObject.optString("name");
                teamid = jsonObject.optString("id");
                time = jsonObject.optString("stime");
                type = 1;
                if (isStrNotEmpty(new_traincode)) {
                    if (isStrNotEmpty(new_trainno)) {
                        Intent intent = new Intent(SelectCheciActivity.this, ChaKanCheciActivity.class);
                        intent.putExtra("name", new_traincode);
                        intent.putExtra("number", new_trainno);
                        intent.putExtra("s_station", new_sstation);
                        intent.putExtra("e_station", new_estation);
                        if (flag == false) {
                            intent.putExtra("flag", false);
                        } else {
                            intent.putExtra("flag", true);
                        }
                        intent.putExtra("stime", new_stime);
                        intent.putExtra("etime", new_etime);
                        Log.e("info--", "name:" + new_traincode + "number:" + new_trainno + "s_station:" + new_sstation + "e_station:" + new_estation + "stime:" + new_stime + "etime:" + new_etime);
                        startActivity(intent);
                    } else {
                        Toast.makeText(SelectCheciActivity.this, "全车次码缺失", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(SelectCheciActivity.this, "车次名称缺失", Toast.LENGTH_SHORT).show();
                }

                String[] names = new String[]{"查看车次信息", "编辑车次信息"};
                showHalfDialog(names, null, "取消");
            }
            // Runs after the branch above. Position 1 only stores the fields and sets `flag` true
            // for the next dialog action; no screen or dialog is opened here.
            if (position == 0) {
                flag = false;
            } else if (position == 1) {
                flag = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void Dialog_btn_0(View button) {
        super.Dialog_btn_0(button);
        try {
            if (type == 0) {

                jump(AddCheCiInfoActivity.class, false);
            } else if (type == 1) {
                if (isStrNotEmpty(new_traincode)) {
                    if (isStrNotEmpty(new_trainno)) {
                        Intent intent = new Intent(SelectCheciActivity.this, ChaKanCheciActivity.class);
                        intent.putExtra("name", new_traincode);
                        intent.putExtra("number", new_trainno);
                        intent.putExtra("s_station", new_sstation);
                        intent.putExtra("e_station", new_estation);
                        if (flag == false) {
                            intent.putExtra("flag", false);
                        } else {
                            intent.putExtra("flag", true);
                        }
                        intent.putExtra("stime", new_stime);
                        intent.putExtra("etime", new_etime);
                        Log.e("info--", "name:" + new_traincode + "number:" + new_trainno + "s_station:" + new_sstation + "e_station:" + new_estation + "stime:" + new_stime + "etime:" + new_etime);
                        startActivity(intent);
                    } else {
                        Toast.makeText(SelectCheciActivity.this, "全车次码缺失", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(SelectCheciActivity.this, "车次名称缺失", Toast.LENGTH_SHORT).show();
                }
            }
            half_dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void Dialog_btn_1(View button) {
        super.Dialog_btn_1(button);
        try {

            Log.e("btn_1", "======");
            if (type == 0) {
                Log.e("btn_1", "======");
                jump(CheCiHistoryActivity.class, false);
            } else if (type == 1) {
                Log.e("btn_1", "======");

                if (isStrNotEmpty(new_traincode)) {
                    if (isStrNotEmpty(new_trainno)) {
                        Intent intent = new Intent(SelectCheciActivity.this, EditorCheciActivity.class);
                        intent.putExtra("name", new_traincode);
                        intent.putExtra("number", new_trainno);
                        intent.putExtra("s_station", new_sstation);
                        intent.putExtra("e_station", new_estation);
                        if (flag == false) {
                            intent.putExtra("flag", false);
                        } else {
                            intent.putExtra("flag", true);
                        }
                        intent.putExtra("isKP", isKP);
                        intent.putExtra("stime", new_stime);
                        intent.putExtra("etime", new_etime);

                        startActivity(intent);

                        Log.e("info--", "name:" + new_traincode + "number:" + new_trainno + "s_station:" + new_sstation + "e_station:" + new_estation + "stime:" + new_stime + "etime:" + new_etime);
                    } else {
                        Toast.makeText(SelectCheciActivity.this, "全车次码缺失", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(SelectCheciActivity.this, "车次名称缺失", Toast.LENGTH_SHORT).show();
                }
            }

            half_dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void Dialog_btn_2(View button) {
        super.Dialog_btn_2(button);
        try {
            dbFunction.delCheciInforEntity();
            half_dialog.dismiss();
            Toast.makeText(SelectCheciActivity.this, "清空记录成功", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(SelectCheciActivity.this, "清空记录失败", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.txt_keshi_all:
                    try {
                        key = "车队车次";
                        txt_key.setVisibility(View.VISIBLE);
                        txt_key.setText(key);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    break;
                case R.id.txt_keshi_chedui:
                    try {
                        key = "客票车次";
                        txt_key.setVisibility(View.VISIBLE);
                        txt_key.setText(key);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    break;
                case R.id.txt_banzu_bumen:
                    try {
                        key = "交路标识";
                        txt_key.setVisibility(View.VISIBLE);
                        txt_key.setText(key);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    break;
                case R.id.tv_search_cancel:
                    try {
                        // Removing each run of spaces gives the same result as the single-space
                        // pattern used by the keyboard search.
                        String name = et_search.getText().toString().trim().replaceAll(" +", "");
                        if (name != null && name.length() > 1) {
                            selectRequest(fuction, key, name);
                            // The keyboard is hidden through `CommonUtil` only when a search is
                            // sent, and `hintKeyBoard` runs in both cases.
                            CommonUtil.hideKeyboard(et_search);
                        } else {
                            Toast.makeText(this, "请至少输入两个内容", Toast.LENGTH_SHORT).show();
                        }
                        hintKeyBoard();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    break;
                case R.id.iv_search_clear:
                    et_search.setText("");
                    clearBtn.setVisibility(View.GONE);
                    break;
                case R.id.btn_main_menu:
                    try {
                        // Setting `type` to 0 makes the first two dialog buttons mean "new record"
                        // and "local history".
                        type = 0;
                        String[] names = new String[]{"新建车次信息", "查询本机未提交记录", "清空所有记录"};
                        showHalfDialog(names, null, "返回继续编辑");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    break;
                case R.id.select_by_condition:
                    jump(SelectCheciAccurateActivity.class, false);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Groups integer message codes as named constants.
     */
    private static class WhatHandler {
        public static final int WHAT_CHECK_BASEDATA = 50;
        public static final int WHAT_GET_MESSAGE_FAILED = 56;
        public static final int WHAT_GET_MESSAGE_SUCCESS = 55;
        public static final int WHAT_MODEL_DATA_ERROR = 58;
        public static final int WHAT_MODEL_REFERSH = 59;
        public static final int WHAT_SELECTED_MODEL = 57;
        public static final int WHAT_SHOW_MESSAGE_NOW = 54;
        public static final int WHAT_STR_TIP = 53;
        public static final int WHAT_SUBMIT_FAILURE = 258;
        public static final int WHAT_SUBMIT_SUCCESS = 2;
        public static final int WHAT_TIP_UPDATE_MODEL = 51;
        public static final int WHAT_TIP_UPDATE_UNITS = 52;
    }
}
