/*
 * Runs a search screen for jiaolu data. The user picks a search mode, types at least two
 * characters and submits. selectRequest sends the query through SelectAsync. A successful response
 * fills two lists: a preview of "jiaolu_biaoshi_list" capped at three rows with a "more" row, and
 * one entity list per team. The team lists are read back from the local database after
 * "jiaolu_group_list" is saved there. Taps copy TrainSign, the times and the team and group ids
 * into fields, and pass them as Intent extras to detail screens. select_title being GONE is what
 * marks the results view as showing, and the back button's handler is swapped to match each view.
 */
package com.talnolia.toa.trainoffice2.activity;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.adapter.JiaoluAdapter;
import com.talnolia.toa.trainoffice2.adapter.JiaoluItemAdapter;
import com.talnolia.toa.trainoffice2.adapter.ListJiaoluAdapter;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.SelectAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.JiaoluEntity;
import com.talnolia.toa.trainoffice2.listener.JiaoluListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Passes itself to ListJiaoluAdapter in ListShow as the JiaoluListener; JiaoluMoreClick and
 * JiaoluItemClick are that interface's callbacks.
 */
public class SelectJiaoluActivity extends BaseActivity implements View.OnClickListener, JiaoluListener {


    private LinearLayout select_title;
    private LinearLayout select_appoint;
    private EditText et_search;

    private ListView list_type_more;
    private ListView list_select_content;
    private ListJiaoluAdapter adapter;

    private LinearLayout ll_linear_more;
    /**
     * Holds one entity list per entry of titleList, in the same index order; it is cleared and
     * rebuilt on each successful search.
     */
    private List<List<JiaoluEntity>> arrayList = new ArrayList<>();
    /**
     * Stays null after a search whose response has no "jiaolu_team_list", because optJSONArray
     * returns null for a missing key; every reader checks for null first.
     */
    private JSONArray titleList = new JSONArray();
    private ImageView clearBtn;
    private TextView tv_search_cancel;
    private TextView txt_key, txt_by_jiaolu, txt_by_banzu, txt_select_tag, txt_select_plan;
    private LinearLayout ll_time_layout;
    /**
     * The search mode sent as the second request parameter; it starts as "ALL" until one of the
     * two mode buttons replaces it with that button's label text.
     */
    private String key = "ALL";
    /**
     * The first request parameter; nothing in this class changes it.
     */
    private String fuction = "J";
    /**
     * Rows of list_type_more are built from this array in order, so a row position is also an
     * index into it.
     */
    private JSONArray jiaoluArray = new JSONArray();

    /**
     * Set only when a row of list_type_more is tapped; until then the empty strings are what the
     * plan button and item taps forward.
     */
    private String TrainSign = "";
    private String stime = "";
    private String etime = "";
    /**
     * Date-only forms of stime and etime, as described in the row click handler in initView; only
     * that handler sends them, while other screens get the full values.
     */
    private String new_stime = "";
    private String new_etime = "";
    /**
     * Filled from the tapped entity in JiaoluMoreClick or JiaoluItemClick and reused by the plan
     * button.
     */
    private String team_id = "";
    private String group_id = "";
    private String team_name = "";
    private String group_name = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run after this call, because every findViewById in it resolves against
        // this layout.
        setContentView(R.layout.activity_select_jiaolu);
        super.onCreate(savedInstanceState, "交路计划查询");
        initView();


    }

    /**
     * Looks up the views and attaches every listener. The whole body is one try block, so an
     * exception partway leaves the later listeners unattached.
     */
    private void initView() {
        try {
            list_select_content = (ListView) findViewById(R.id.list_select_content);
            list_type_more = (ListView) findViewById(R.id.list_type_more);
            select_title = (LinearLayout) findViewById(R.id.select_title);
            select_appoint = (LinearLayout) findViewById(R.id.select_appoint);
            tv_search_cancel = (TextView) findViewById(R.id.tv_search_cancel);

            clearBtn = (ImageView) findViewById(R.id.iv_search_clear);
            clearBtn.setOnClickListener(this);
            txt_key = (TextView) findViewById(R.id.txt_key);
            et_search = (EditText) findViewById(R.id.et_search);
            et_search.setHint("班组/交路标识");
            et_search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The upper-cased text is used only for the emptiness test, so the clear
                    // button shows exactly while the field has any text.
                    String string = s.toString().toUpperCase();
                    if (TextUtils.isEmpty(string)) {
                        clearBtn.setVisibility(View.GONE);
                    } else {
                        clearBtn.setVisibility(View.VISIBLE);
                    }
                }

            });
            et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        // Removes every space, inner ones too, so "a b" becomes "ab" and passes
                        // the two-character check below.
                        String search = et_search.getText().toString().trim().replaceAll(" ", "");
                        // Needs two or more characters once spaces are removed. One character or
                        // none only shows a toast, and the keyboard is hidden in both cases.
                        // Returning true consumes the search action; any other action returns
                        // false so default handling runs.
                        if (search != null && search.length() > 1) {
                            selectRequest(fuction, key, search);
                        } else {
                            Toast.makeText(SelectJiaoluActivity.this, "请至少输入两个字符", Toast.LENGTH_SHORT).show();
                        }
                        hintKeyBoard();
                        return true;
                    }
                    return false;
                }
            });
            txt_by_jiaolu = (TextView) findViewById(R.id.txt_by_jiaolu);
            txt_by_banzu = (TextView) findViewById(R.id.txt_by_banzu);
            txt_select_tag = (TextView) findViewById(R.id.txt_select_tag);
            txt_select_plan = (TextView) findViewById(R.id.txt_select_plan);

            txt_by_jiaolu.setOnClickListener(this);
            txt_by_banzu.setOnClickListener(this);
            txt_select_tag.setOnClickListener(this);
            txt_select_plan.setOnClickListener(this);
            tv_search_cancel.setOnClickListener(this);
            btn_main_menu.setOnClickListener(this);
            btn_main_menu.setVisibility(View.GONE);

            ll_time_layout = (LinearLayout) findViewById(R.id.ll_time_layout);
            ll_time_layout.setVisibility(View.GONE);
            ll_linear_more = (LinearLayout) findViewById(R.id.ll_linear_more);
            ll_linear_more.setOnClickListener(this);

            list_type_more.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {

                        // position indexes jiaoluArray directly, whether the adapter is the
                        // three-row preview or the full list set by the "more" row.
                        TrainSign = jiaoluArray.optJSONObject(position).optString("TrainSign");
                        stime = jiaoluArray.optJSONObject(position).optString("stime");
                        etime = jiaoluArray.optJSONObject(position).optString("etime");

                        // Keeps the text before the first space. If the value has no space,
                        // indexOf gives -1 and substring throws. The catch below logs it and no
                        // screen opens, although TrainSign, stime and etime have already been
                        // overwritten.
                        new_stime = stime.substring(0, stime.indexOf(" "));
                        new_etime = etime.substring(0, etime.indexOf(" "));

                        Intent intent = new Intent(SelectJiaoluActivity.this, ChakanJiaolubiaoshiActivity.class);
                        intent.putExtra("TrainSign", TrainSign);
                        intent.putExtra("stime", new_stime);
                        intent.putExtra("etime", new_etime);
                        startActivity(intent);
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }


                }
            });

            // Default back handling: from the results view it returns to the search form,
            // otherwise it closes the screen. The "more" row and JiaoluMoreClick replace this
            // handler for a time.
            btn_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (select_title.getVisibility() == View.GONE) {
                        ll_time_layout.setVisibility(View.GONE);
                        list_select_content.setVisibility(View.GONE);
                        select_title.setVisibility(View.VISIBLE);
                        select_appoint.setVisibility(View.VISIBLE);
                    } else {
                        finish();
                    }
                }

            });


        } catch (Exception ee) {
            ee.printStackTrace();
        }



        


    }

    @Override
    public void onClick(View v) {


        try {


            // Each case has its own try, so a failure in one action is logged without affecting
            // the outer dispatch.
            switch (v.getId()) {
                case R.id.txt_by_jiaolu:
                    try {

                        // Changes the mode sent by the next selectRequest; txt_key becomes visible
                        // to show the chosen mode.
                        key = "交路标识";
                        txt_key.setVisibility(View.VISIBLE);
                        txt_key.setText(key);
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }

                    break;
                case R.id.txt_by_banzu:
                    try {

                        key = "班组";
                        txt_key.setVisibility(View.VISIBLE);
                        txt_key.setText(key);

                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }


                    break;
                case R.id.txt_select_tag:
                    try {

                        startActivity(new Intent(this, SelectJiaolubiaoshiActivity.class));
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }

                    break;

                case R.id.txt_select_plan:
                    try {

                        // Forwards whatever the fields last held: empty strings if no row or
                        // entity has been tapped yet. The full stime and etime are sent, not the
                        // date-only forms.
                        Intent intent = new Intent(SelectJiaoluActivity.this, ChakanjiaoluplanActivity.class);
                        intent.putExtra("TrainSign", TrainSign);
                        intent.putExtra("team_name", team_name);
                        intent.putExtra("team_id", team_id);
                        intent.putExtra("group_name", group_name);
                        intent.putExtra("group_id", group_id);

                        intent.putExtra("stime", stime);
                        intent.putExtra("etime", etime);
                        startActivity(intent);
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }


                    break;

                case R.id.ll_linear_more:

                    try {

                        // Expands the preview by hiding the "more" row and the grouped list, then
                        // rebinding list_type_more with the array's full length.
                        ll_linear_more.setVisibility(View.GONE);
                        list_select_content.setVisibility(View.GONE);


                        JiaoluAdapter moreAdapter = new JiaoluAdapter(jiaoluArray, thisContext, jiaoluArray.length());
                        list_type_more.setAdapter(moreAdapter);
                        // Back now takes two steps. First it restores the collapsed results
                        // through ListShow and jiaoluListShow, which caps the preview at three
                        // rows again, and it reinstalls the default handler. A later back then
                        // returns to the search form or finishes.
                        btn_back.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (select_title.getVisibility() == View.GONE) {
                                    ListShow();
                                    jiaoluListShow();
                                    btn_back.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (select_title.getVisibility() == View.GONE) {
                                                ll_time_layout.setVisibility(View.GONE);
                                                list_select_content.setVisibility(View.GONE);
                                                select_title.setVisibility(View.VISIBLE);
                                                select_appoint.setVisibility(View.VISIBLE);
                                            } else {
                                                finish();
                                            }
                                        }
                                    });
                                } else {
                                    finish();
                                }
                            }
                        });
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }


                    break;
                case R.id.tv_search_cancel:

                    try {
                        // The " +" pattern strips runs of spaces. It applies the same
                        // two-character rule as the keyboard search action.
                        String search = et_search.getText().toString().trim().replaceAll(" +", "");
                        if (search != null && search.length() > 1) {
                            selectRequest(fuction, key, search);
                        } else {
                            Toast.makeText(SelectJiaoluActivity.this, "请至少输入两个字符", Toast.LENGTH_SHORT).show();
                        }
                        hintKeyBoard();


                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }

                    break;
                case R.id.iv_search_clear:
                    // Clears the query. The TextWatcher also hides the button on empty text, so
                    // hiding it here is redundant but harmless.
                    et_search.setText("");
                    clearBtn.setVisibility(View.GONE);
                    break;
                case R.id.btn_main_menu:
                    try {

                        // The last argument is the label for leaving the dialog; Dialog_btn_0
                        // through Dialog_btn_3 below handle its buttons, each dismissing
                        // half_dialog after starting its screen.
                        this.showHalfDialog(new String[]{"创建交路标识", "创建有规则交路计划", "创建无规则交路计划", "查询本地保存计划"}, null, "返回继续编辑");
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                    break;
            }

        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    @Override
    public void Dialog_btn_0(View view) {
        super.Dialog_btn_0(view);
        try {
            // The dismiss runs only if jump returns normally; an exception skips it and leaves the
            // dialog open.
            this.jump(AddJiaoLuActivity.class, false);
            half_dialog.dismiss();
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    @Override
    public void Dialog_btn_1(View view) {
        super.Dialog_btn_1(view);
        try {
            Intent intent = new Intent(SelectJiaoluActivity.this, JiaoLuPlanAddActivity.class);
            // The same target screen as Dialog_btn_2; only this boolean extra differs, true here
            // and false there.
            intent.putExtra("isCycled", true);
            startActivity(intent);
            half_dialog.dismiss();
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    @Override
    public void Dialog_btn_2(View view) {
        super.Dialog_btn_2(view);
        try {
            Intent intent = new Intent(SelectJiaoluActivity.this, JiaoLuPlanAddActivity.class);
            intent.putExtra("isCycled", false);
            startActivity(intent);
            half_dialog.dismiss();
        } catch (Exception ee) {
            ee.printStackTrace();
        }

    }

    @Override
    public void Dialog_btn_3(View view) {
        super.Dialog_btn_2(view);

        try {

            // Opens the plan history screen through jump with the same false flag as Dialog_btn_0.
            this.jump(JiaoLuPlanHistoryActivity.class, false);
            half_dialog.dismiss();
        } catch (Exception ee) {
            ee.printStackTrace();
        }

    }


    /**
     * Sends one search. A web model of "3", "6" or "7" creates a SubmitReceiver for request code
     * 506, and any other value clears it. A null web model leaves submitReciver as the previous
     * search set it. The same receiver and code are then handed to SelectAsync.
     */
    private void selectRequest(String fuction, String key, String value) {
        try {
            String web = sharePrefBaseData.getWebModel();
            if (web != null) {
                if (web.equals("3") || web.equals("6") || web.equals("7")) {
                    submitReciver = new SubmitReceiver(506, this);
                } else {
                    submitReciver = null;
                }
            }

            SelectAsync selectAsync = new SelectAsync(SelectJiaoluActivity.this, new ResultListener<String>() {

                @Override
                public void success(String data) {
                    try {
                        JSONObject object = new JSONObject(data);
                        // Switches to the results view before parsing the lists. If parsing
                        // throws, the results view stays up with the old adapters.
                        ll_time_layout.setVisibility(View.VISIBLE);
                        list_select_content.setVisibility(View.VISIBLE);
                        select_title.setVisibility(View.GONE);
                        select_appoint.setVisibility(View.GONE);
                        try {
                            // Drops the previous teams so old and new results never mix in
                            // arrayList. titleList is then replaced from this response and may
                            // remain null.
                            titleList = null;
                            arrayList.clear();
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                        jiaoluArray = object.optJSONArray("jiaolu_biaoshi_list");
                        titleList = object.optJSONArray("jiaolu_team_list");
                        JSONArray groupArray = object.optJSONArray("jiaolu_group_list");
                        // Shows a toast only when all three arrays are missing or empty.
                        // Processing still continues, and ListShow and jiaoluListShow then bring
                        // the search form back.
                        if ((jiaoluArray == null || jiaoluArray.length() < 1) && (titleList == null || titleList.length() < 1) && (groupArray == null || groupArray.length() < 1)) {
                            Toast.makeText(SelectJiaoluActivity.this, "当前条件下查询交路数据为空", Toast.LENGTH_SHORT).show();
                        }

                        if (groupArray != null) {


                            // The save must come before the loop, because each team's entities are
                            // read back from the database by its TeamValue.
                            dbFunction.saveJiaoluList(groupArray);
                        }
                        if (titleList != null && titleList.length() > 0) {
                            //交路详情
                            for (int i = 0; i < titleList.length(); i++) {
                                // Appends in team order, so arrayList index i matches titleList
                                // index i for ListJiaoluAdapter.
                                List<JiaoluEntity> jiaoluList = dbFunction.getJiaoLuByTeamid(titleList.optJSONObject(i).optString("TeamValue"));
                                arrayList.add(jiaoluList);
                            }
                        }

                        ListShow();
                        jiaoluListShow();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void failure(ResultStatus status) {
                    try {
                        Log.e("test_error", status.toString());
                        // Shows the status's result and error joined by a colon; the view is not
                        // changed.
                        showDialog(status.getResult() + ":" + status.getError());
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }

                }
            }, submitReciver, 506);
            // The parameters must be set before execute starts the task; the string passed to
            // execute is the progress message.
            selectAsync.setParam(fuction, key, value);
            selectAsync.execute("正在搜索，请稍等···");
        } catch (Exception ee) {
            ee.printStackTrace();
        }

    }

    /**
     * Binds the preview of jiaoluArray. With 5 entries the adapter gets length 3 and the "more"
     * row shows; with 2 entries it gets 2 and the row hides. When the array is empty, the search
     * form returns only if the team list is also empty, so a search with just teams keeps the
     * results view.
     */
    private void jiaoluListShow() {
        try {
            if (jiaoluArray != null && jiaoluArray.length() > 0) {
                ll_time_layout.setVisibility(View.VISIBLE);


                int length = jiaoluArray.length();
                if (length > 3) {
                    ll_linear_more.setVisibility(View.VISIBLE);
                    length = 3;
                } else {
                    ll_linear_more.setVisibility(View.GONE);

                }
                JiaoluAdapter jiaoluAdapter = new JiaoluAdapter(jiaoluArray, thisContext, length);
                list_type_more.setAdapter(jiaoluAdapter);
                select_title.setVisibility(View.GONE);
                select_appoint.setVisibility(View.GONE);
            } else {
                if (titleList == null || titleList.length() <= 0) {
                    select_title.setVisibility(View.VISIBLE);
                    select_appoint.setVisibility(View.VISIBLE);

                } else {
                    select_title.setVisibility(View.GONE);
                    select_appoint.setVisibility(View.GONE);
                }
                ll_time_layout.setVisibility(View.GONE);
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }

    }


    /**
     * Binds the grouped team lists, or clears the adapter when there are none. Its visibility rule
     * mirrors jiaoluListShow, so after both run the search form shows only when both result lists
     * are empty.
     */
    private void ListShow() {
        try {
            if (arrayList.size() > 0) {
                adapter = new ListJiaoluAdapter(thisContext, arrayList, titleList, SelectJiaoluActivity.this);
                list_select_content.setAdapter(adapter);
                list_select_content.setVisibility(View.VISIBLE);
                select_title.setVisibility(View.GONE);
                select_appoint.setVisibility(View.GONE);
            } else {
                list_select_content.setAdapter(null);
                if (jiaoluArray == null || jiaoluArray.length() <= 0) {
                    select_title.setVisibility(View.VISIBLE);
                    select_appoint.setVisibility(View.VISIBLE);
                } else {
                    select_title.setVisibility(View.GONE);
                    select_appoint.setVisibility(View.GONE);
                }
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }

    }

    /**
     * Replaces the grouped list with one team's full entity list. The back button is switched to
     * the same two-step handler used by the "more" row.
     */
    @Override
    public void JiaoluMoreClick(View view, final List<JiaoluEntity> array, int position) {

        try {


            ll_time_layout.setVisibility(View.GONE);
            list_select_content.setVisibility(View.VISIBLE);
            select_title.setVisibility(View.GONE);
            select_appoint.setVisibility(View.GONE);
            JiaoluItemAdapter itemAdapter = new JiaoluItemAdapter(array, thisContext, array.size());
            list_select_content.setAdapter(itemAdapter);
            list_select_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view1, int position, long id) {

                    try {

                        // Copies the tapped entity's team and group. TrainSign, stime and etime
                        // keep the values from the last preview row tapped.
                        team_name = array.get(position).getTeamName();
                        team_id = array.get(position).getTeamValue();
                        group_name = array.get(position).getGroupName();
                        group_id = array.get(position).getGroupValue();
                        Intent intent = new Intent(SelectJiaoluActivity.this, ChakanjiaoluplanActivity.class);
                        intent.putExtra("TrainSign", TrainSign);
                        intent.putExtra("team_name", team_name);
                        intent.putExtra("team_id", team_id);
                        intent.putExtra("group_name", group_name);
                        intent.putExtra("group_id", group_id);
                        intent.putExtra("stime", stime);
                        intent.putExtra("etime", etime);
                        startActivity(intent);
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }

                }
            });
            btn_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // From the results view, the first press rebuilds the grouped list and the
                        // preview, then reinstalls the default handler; otherwise it finishes.
                        if (select_title.getVisibility() == View.GONE) {
                            ListShow();
                            jiaoluListShow();
                            btn_back.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (select_title.getVisibility() == View.GONE) {
                                        ll_time_layout.setVisibility(View.GONE);
                                        list_select_content.setVisibility(View.GONE);
                                        select_title.setVisibility(View.VISIBLE);
                                        select_appoint.setVisibility(View.VISIBLE);
                                    } else {
                                        finish();
                                    }
                                }
                            });
                        } else {
                            finish();
                        }
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }

                }
            });
        } catch (Exception ee) {

            Log.e("aaaaa", ee.getMessage());
            ee.printStackTrace();
        }


    }

    /**
     * Builds the same Intent as the plan button, after first taking the team and group from the
     * entity the adapter reports.
     */
    @Override
    public void JiaoluItemClick(View view, JiaoluEntity entity) {
        try {
            team_name = entity.getTeamName();
            team_id = entity.getTeamValue();
            group_name = entity.getGroupName();
            group_id = entity.getGroupValue();

            Intent intent = new Intent(SelectJiaoluActivity.this, ChakanjiaoluplanActivity.class);
            intent.putExtra("TrainSign", TrainSign);
            intent.putExtra("team_name", team_name);
            intent.putExtra("team_id", team_id);
            intent.putExtra("group_name", group_name);
            intent.putExtra("group_id", group_id);

            intent.putExtra("stime", stime);
            intent.putExtra("etime", etime);
            startActivity(intent);
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * The hardware back key on ACTION_DOWN does not go through btn_back's current handler. It
     * always drops straight from any results view to the search form, or finishes, and returns
     * true. Other keys and actions, or an exception, fall through to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (select_title.getVisibility() == View.GONE) {
                    ll_time_layout.setVisibility(View.GONE);
                    list_select_content.setVisibility(View.GONE);
                    select_title.setVisibility(View.VISIBLE);
                    select_appoint.setVisibility(View.VISIBLE);
                } else {
                    finish();
                }

                return true;
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }

        return super.onKeyDown(keyCode, event);
    }

}
