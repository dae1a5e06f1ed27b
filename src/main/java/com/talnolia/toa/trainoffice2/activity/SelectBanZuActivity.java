/*
 * Lets the user search team and group records by a filter key and typed text, then browse and open
 * the matches. The filter titles set key. Either the keyboard search action or the search button
 * sends key and the space-stripped text to selectRequest. On success, SelectAsync's result fills
 * the parallel lists arrayList and titleList, which ListShow renders. Taps come back through
 * KeshiItemClick and KeshiMoreClick, which store the picked record in fields that the dialog
 * button handlers read later. Back handling walks the filter titles, results list and expanded
 * list in reverse before finishing.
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
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.adapter.ListKeshiAdapter;
import com.talnolia.toa.trainoffice2.adapter.ListKeshiMoreAdapter;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.SelectAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.listener.KeshiClickListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectBanZuActivity extends BaseActivity implements View.OnClickListener, KeshiClickListener {
    /**
     * name, teamid, groupid and time (and bname) hold the record from the latest item tap; the
     * dialog handlers read them, so they are null (bname empty) until a record has been tapped.
     */
    private String name;
    private String teamid;
    private String groupid;
    private String time;
    Handler handler = new Handler();
    /**
     * Parallel to titleList: entry i is the JSON array of the section titled titleList.get(i), and
     * both are cleared and refilled together on each successful search.
     */
    private List<JSONArray> arrayList = new ArrayList<JSONArray>();
    private List<String> titleList = new ArrayList<String>();
    private TextView tv_search_cancel;
    private EditText et_search;
    private ImageView clearBtn;
    private LinearLayout select_title;
    private TextView txt_keshi_all, txt_keshi_chedui, txt_banzu_bumen, txt_key;
    private ListView list_select_content, list_type_more;
    private ListKeshiAdapter adapter;
    private String bname = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select);
        super.onCreate(savedInstanceState, "车队科室管理");
        // initView attaches listeners to the inherited btn_back and btn_main_menu fields, so it
        // runs after the base onCreate call.
        initView();
    }

    private void initView() {
        try {
            list_select_content = (ListView) findViewById(R.id.list_select_content);
            list_type_more = (ListView) findViewById(R.id.list_type_more);
            select_title = (LinearLayout) findViewById(R.id.select_title);
            txt_keshi_all = (TextView) findViewById(R.id.txt_keshi_all);
            txt_keshi_chedui = (TextView) findViewById(R.id.txt_keshi_chedui);
            txt_banzu_bumen = (TextView) findViewById(R.id.txt_banzu_bumen);
            tv_search_cancel = (TextView) findViewById(R.id.tv_search_cancel);
            clearBtn = (ImageView) findViewById(R.id.iv_search_clear);
            clearBtn.setOnClickListener(this);
            btn_main_menu.setOnClickListener(this);
            btn_main_menu.setVisibility(View.GONE);

            et_search = (EditText) findViewById(R.id.et_search);
            txt_key = (TextView) findViewById(R.id.txt_key);
            et_search.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Only emptiness matters here, so the upper-casing does not change the
                    // outcome; the clear button shows whenever the box holds any text.
                    if (TextUtils.isEmpty(s.toString().toUpperCase())) {
                        clearBtn.setVisibility(View.GONE);
                    } else {
                        clearBtn.setVisibility(View.VISIBLE);
                    }
                }
            });
            et_search
                    .setOnEditorActionListener(new TextView.OnEditorActionListener() {

                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                            switch (actionId) {
                                case EditorInfo.IME_ACTION_SEARCH:
                                    // Removes every space, not just the ends: " a b " becomes
                                    // "ab", whose length 2 passes the two-character check below,
                                    // while "a" alone is rejected with a toast.
                                    String value = et_search.getText().toString().trim().replaceAll(" ", "");
                                    if (value != null && value.length() > 1) {
                                        selectRequest("K", key, value);

                                    } else {
                                        Toast.makeText(SelectBanZuActivity.this, "请至少输入两个字符", Toast.LENGTH_SHORT).show();
                                    }
                                    // The keyboard is hidden whether or not a search was sent;
                                    // returning true consumes the search action, and any other
                                    // action returns false so the editor handles it.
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
            // Initial back behaviour: from a results view go back to the filter titles, from the
            // titles finish; KeshiMoreClick later replaces this listener.
            btn_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (select_title.getVisibility() == View.GONE) {
                        list_select_content.setVisibility(View.GONE);
                        list_type_more.setVisibility(View.GONE);
                        select_title.setVisibility(View.VISIBLE);
                    } else
                        finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private JSONArray array = null;

    private void selectRequest(String model, String bn, String selectStr) {
        try {
            // The receiver depends on the stored web model: 3, 6 or 7 builds a SubmitReceiver with
            // code 506, other values clear it, and a null model leaves the earlier submitReciver
            // in place to be passed on.
            String web_model = sharePrefBaseData.getWebModel();
            if (web_model != null) {
                if (web_model.equals("3") || web_model.equals("6")
                        || web_model.equals("7")) {
                    submitReciver = new SubmitReceiver(
                            506, SelectBanZuActivity.this);
                } else {
                    submitReciver = null;
                }
            }

            SelectAsync selectTuanZuAsync = new SelectAsync(
                    SelectBanZuActivity.this, new ResultListener<String>() {

                @Override
                public void success(String result) {
                    try {
                        Log.e("test_data", result);
                        JSONObject object = new JSONObject(result);
                        // The results list is shown before the arrays are read; ListShow hides it
                        // again when nothing was found.
                        list_select_content.setVisibility(View.VISIBLE);
                        list_type_more.setVisibility(View.GONE);
                        select_title.setVisibility(View.GONE);
                        try {
                            // Clearing first stops the sections of an earlier search from piling
                            // up in the new adapter.
                            arrayList.clear();
                            titleList.clear();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        JSONArray TeamJA = object.optJSONArray("teamlist");
                        JSONArray GroupJA = object.optJSONArray("grouplist");
                        // The team section is added before the group section so titles and arrays
                        // stay index-aligned; e.g. teamlist with 3 entries and an empty grouplist
                        // gives one section titled 车队科室, and both empty leave the lists empty so
                        // ListShow takes its empty branch.
                        if (TeamJA != null && TeamJA.length() > 0) {
                            arrayList.add(TeamJA);
                            titleList.add("车队科室");
                        }
                        if (GroupJA != null && GroupJA.length() > 0) {
                            arrayList.add(GroupJA);
                            titleList.add("班组部门");
                        }
                        ListShow();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(ResultStatus resultStatus) {
                    try {
                        Log.e("test_error", resultStatus.getResult() + ":"
                                + resultStatus.getError());
                        // A failed search is reported in a dialog as result:error, and the lists
                        // and visible views stay as they were.
                        showDialog(resultStatus.getResult() + ":"
                                + resultStatus.getError());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, submitReciver, 506);
            // The model, filter key and search text are set on the task before execute starts it.
            selectTuanZuAsync.setParam(model, bn, selectStr);
            selectTuanZuAsync.execute("正在搜索，请稍等···");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void ListShow() {
        try {
            // Builds a fresh ListKeshiAdapter over the section lists on every non-empty result,
            // passing this activity, which implements KeshiClickListener.
            if (SelectBanZuActivity.this.arrayList.size() > 0) {
                adapter = new ListKeshiAdapter(thisContext, arrayList, titleList, SelectBanZuActivity.this);
                list_select_content.setAdapter(adapter);
                list_select_content.setVisibility(View.VISIBLE);
                select_title.setVisibility(View.GONE);
            } else {
                // An empty result brings back the filter titles and hides the emptied results list.
                list_select_content.setAdapter(null);
                list_select_content.setVisibility(View.GONE);
                select_title.setVisibility(View.VISIBLE);
                Toast.makeText(SelectBanZuActivity.this, "当前条件下查询车队班组数据为空",
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void KeshiMoreClick(final View v, final JSONArray objects,
                               final int position) {
        try {

            // Switches to the expanded list showing one section's full array, hiding both the
            // results list and the filter titles.
            list_select_content.setVisibility(View.GONE);
            select_title.setVisibility(View.GONE);
            list_type_more.setVisibility(View.VISIBLE);
            list_type_more.setAdapter(new ListKeshiMoreAdapter(objects,
                    SelectBanZuActivity.this));
            list_type_more.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int mmosition, long id) {
                    try {
                        // A tap on row mmosition records that record's fields as KeshiItemClick
                        // does; optString gives an empty string for a missing key, and a row
                        // outside the array ends in the catch below.
                        name = objects.optJSONObject(mmosition).optString(
                                "name");
                        teamid = objects.optJSONObject(mmosition).optString(
                                "id");
                        groupid = objects.optJSONObject(mmosition).optString(
                                "TeamValue");
                        bname = objects.optJSONObject(mmosition).optString(
                                "TeamName");
                        time = objects.optJSONObject(mmosition).optString(
                                "stime");
                        // position is the value passed with the more click, not the tapped row:
                        // only 0 opens ChaKanBanZuActivity, 1 just logs, and the fields are stored
                        // either way.
                        if (position == 0) {
                            Intent intent = new Intent(
                                    SelectBanZuActivity.this,
                                    ChaKanBanZuActivity.class);
                            intent.putExtra("teamid", teamid);
                            intent.putExtra("teamname", name);
                            startActivity(intent);
                        } else if (position == 1) {
                            Log.e("test_test", "-----");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Back from the expanded list first returns to the results, then installs a listener
            // that goes from results to titles and from titles to finish; that nested listener
            // replaces this one until the next more click.
            btn_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    list_select_content.setVisibility(View.VISIBLE);
                    select_title.setVisibility(View.GONE);
                    list_type_more.setVisibility(View.GONE);
                    btn_back.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (select_title.getVisibility() == View.GONE) {
                                list_select_content.setVisibility(View.GONE);
                                select_title.setVisibility(View.VISIBLE);
                                list_type_more.setVisibility(View.GONE);
                            } else
                                finish();
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void KeshiItemClick(View v, final JSONObject objects,
                               final int position) {
        // Records the tapped record so the dialog handlers can use it; position 0 opens
        // ChaKanBanZuActivity with its id and name, 1 only logs, and any other value just stores
        // the fields.
        Log.e("test_test", position + "");
        try {
            name = objects.optString("name");
            teamid = objects.optString("id");
            groupid = objects.optString("TeamValue");
            bname = objects.optString("TeamName");
            time = objects.optString("stime");
            if (position == 0) {
                Intent intent = new Intent(SelectBanZuActivity.this,
                        ChaKanBanZuActivity.class);
                intent.putExtra("teamid", teamid);
                intent.putExtra("teamname", name);
                startActivity(intent);
            } else if (position == 1) {
                Log.e("test_test", "-----");
            }
        } catch (Exception e) {
            Log.e("test_123", e.getMessage());
            e.printStackTrace();
        }
    }


    /*
     * (non-Javadoc)
     *
     * @see
     * com.talnolia.toa.trainoffice2.activity.BaseActivity#Dialog_btn_0(android.view
     * .View)
     */
    @Override
    public void Dialog_btn_0(View v) {
        // Opens TeamEditorActivity for the record stored by the latest tap, then dismisses the
        // inherited half_dialog.
        super.Dialog_btn_0(v);
        try {
            Intent intent = new Intent(SelectBanZuActivity.this,
                    TeamEditorActivity.class);
            intent.putExtra("name", name);
            intent.putExtra("teamid", teamid);
            startActivity(intent);
            half_dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.talnolia.toa.trainoffice2.activity.BaseActivity#Dialog_btn_1(android.view
     * .View)
     */
    @Override
    public void Dialog_btn_1(View v) {
        // Opens TeamAddAndChangeGroupActivity with the stored record's name, time and id fields
        // and an empty bname extra, then dismisses half_dialog.
        super.Dialog_btn_1(v);
        try {
            Intent intent = new Intent(SelectBanZuActivity.this,
                    TeamAddAndChangeGroupActivity.class);
            intent.putExtra("name", name);
            intent.putExtra("time", time);
            intent.putExtra("groupid", teamid);
            intent.putExtra("bname", "");
            intent.putExtra("teamid", groupid);
            startActivity(intent);
            half_dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.talnolia.toa.trainoffice2.activity.BaseActivity#Dialog_btn_2(android.view
     * .View)
     */
    @Override
    public void Dialog_btn_2(View v) {
        // Same target and extras as a position-0 item tap, reached from the dialog instead.
        super.Dialog_btn_2(v);
        try {
            Intent intent = new Intent(SelectBanZuActivity.this,
                    ChaKanBanZuActivity.class);
            intent.putExtra("teamid", teamid);
            intent.putExtra("teamname", name);
            startActivity(intent);
            half_dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Filter sent as the bn argument of selectRequest; ALL by default, changed only by the filter
     * title views in onClick.
     */
    private String key = "ALL";

    @Override
    public void onClick(View v) {
        try {
            int id = v.getId();
            // ALL hides the key label, while the two named filters show their own text in txt_key
            // so the user sees which one is active.
            if (id == R.id.txt_keshi_all) {
                key = "ALL";
                txt_key.setVisibility(View.GONE);
            } else if (id == R.id.txt_keshi_chedui) {
                key = "车队科室";
                txt_key.setVisibility(View.VISIBLE);
                txt_key.setText(key);
            } else if (id == R.id.txt_banzu_bumen) {
                key = "班组部门";
                txt_key.setVisibility(View.VISIBLE);
                txt_key.setText(key);
            } else if (id == R.id.tv_search_cancel) {
                // The regex removes runs of spaces, giving the same string as the keyboard path,
                // so both entry points apply the same two-character rule.
                String value = et_search.getText().toString().trim().replaceAll(" +", "");
                if (value != null && value.length() > 1) {
                    selectRequest("K", key, value);
                } else {
                    Toast.makeText(SelectBanZuActivity.this, "至少输入两个字符", Toast.LENGTH_SHORT).show();
                }
                hintKeyBoard();
            } else if (id == R.id.iv_search_clear) {
                // Emptying the box triggers afterTextChanged as well, and the button is hidden
                // here directly too.
                et_search.setText("");
                clearBtn.setVisibility(View.GONE);
            } else if (id == R.id.btn_main_menu) {
                // Reached only if btn_main_menu is clicked; initView hides that button.
                jump(AddKeshiActivity.class, false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // The hardware back key skips the expanded-list step: from either list it goes
            // straight to the filter titles, and from the titles it finishes. It is consumed only
            // on ACTION_DOWN; other keys, and a back press that throws, go to the base class.
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_DOWN) {

                if (select_title.getVisibility() == View.GONE) {
                    list_select_content.setVisibility(View.GONE);
                    list_type_more.setVisibility(View.GONE);
                    select_title.setVisibility(View.VISIBLE);
                } else
                    finish();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onKeyDown(keyCode, event);
    }

    private static class WhatHandler {
        /**
         * 002 is an octal literal whose value is 2, while the other codes are hex or decimal.
         */
        public static final int WHAT_SUBMIT_SUCCESS = 002;
        public static final int WHAT_TIP_UPDATE_MODEL = 0x33;
        public static final int WHAT_TIP_UPDATE_UNITS = 0x34;
        public static final int WHAT_STR_TIP = 0x35;
        public static final int WHAT_CHECK_BASEDATA = 0x32;
        public static final int WHAT_SHOW_MESSAGE_NOW = 0x36;
        public static final int WHAT_GET_MESSAGE_SUCCESS = 0x37;
        public static final int WHAT_GET_MESSAGE_FAILED = 0x38;
        public static final int WHAT_SELECTED_MODEL = 0x39;
        public static final int WHAT_MODEL_DATA_ERROR = 0x3a;
        public static final int WHAT_MODEL_REFERSH = 0x3b;
        public static final int WHAT_SUBMIT_FAILURE = 258;
    }

}
