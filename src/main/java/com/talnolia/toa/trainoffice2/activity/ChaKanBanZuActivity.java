/*
 * Lists the groups of one team fetched from the server, filters them by name as the user types,
 * and opens TeamAddAndChangeGroupActivity for the group picked. onCreate reads teamid and teamname
 * from the intent, builds the views, starts the request with getDataForWeb and then attaches the
 * adapter. A successful response fills bzList and show_bzList with the same entity objects. The
 * search watcher rebuilds show_bzList from bzList on every edit and hands it to the adapter. A
 * second list, list_search_more, replaces the main list when BanZuMoreClick is called, and the
 * rebound back button undoes that swap.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.adapter.ChaKanBanZuAdapter;
import com.talnolia.toa.trainoffice2.adapter.ChaKanBanZuMoreAdapter;
import com.talnolia.toa.trainoffice2.async.ChaKanBanZuAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.BanZuEntity;
import com.talnolia.toa.trainoffice2.listener.ChaKanBanZuClickListener;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChaKanBanZuActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, ChaKanBanZuClickListener {
    private LinearLayout linearLayoutback;
    ChaKanBanZuAdapter adapter;
    ChaKanBanZuMoreAdapter moreAdapter;
    SubmitReceiver submitReciver = null;
    private EditText et_search;
    private ListView lv, list_search_more;
    private TextView tv_search_cancel;
    private ImageView iv_search_clear;
    private LinearLayout btn_main_menu_1;
    /**
     * Last search text seen by a watcher; it is only overwritten when the Editable passed in is
     * not null.
     */
    private String fliter;
    /**
     * Team id and name come from the intent and are forwarded unchanged to every
     * TeamAddAndChangeGroupActivity launch; teamid is also the request parameter in getDataForWeb.
     */
    String teamid = "";
    String teamname = "";
    Handler banZuHandle = null;
    /**
     * Every group accepted from the server, in response order; the filters read this list but
     * never change it.
     */
    List<BanZuEntity> bzList = new ArrayList<>();
    /**
     * Subset of bzList matching the current search text, holding the same entity objects; after a
     * filter it is the list given to the adapter.
     */
    List<BanZuEntity> show_bzList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cha_kan_ban_zu);
        super.onCreate(savedInstanceState, "班组管理部门");
        Intent intent = getIntent();
        teamid = intent.getStringExtra("teamid");
        teamname = intent.getStringExtra("teamname");
        initView();
        // The request starts before initadapter runs, and the success callback calls
        // adapter.notifyDataSetChanged, so it relies on the adapter having been created by the
        // time the result is delivered.
        getDataForWeb();
        initadapter();
    }

    private void initadapter() {
        // The adapter starts on bzList and receives this activity as its ChaKanBanZuClickListener,
        // whose BanZuItemClick and BanZuMoreClick are implemented below.
        adapter = new ChaKanBanZuAdapter(this, bzList, this);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        // Each edit of the search box rebuilds show_bzList through NumFliter and pushes it into
        // the main adapter.
        et_search.addTextChangedListener(new NumFliter());
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // The entity comes from the ListView, which asks its adapter for the row, so the position
        // refers to the rows as currently shown, filtered or not.
        BanZuEntity entity = (BanZuEntity) lv.getItemAtPosition(arg2);
        /**
         * 班组
         */
        String name = entity.getBzName();
        // The same five extras are sent here, from the more-list click and from BanZuItemClick:
        // team name, the group's stime as "time", team id, group name as "bname" and group id as
        // "groupid".
        Intent intent = new Intent(this, TeamAddAndChangeGroupActivity.class);
        intent.putExtra("name", teamname);
        intent.putExtra("time", entity.getStime());
        intent.putExtra("teamid", teamid);
        intent.putExtra("bname", entity.getBzName());
        intent.putExtra("groupid", entity.getId());
        startActivity(intent);
    }

    private void initView() {
        et_search = (EditText) findViewById(R.id.et_search);
        lv = (ListView) findViewById(R.id.list_search);
        iv_search_clear = (ImageView) findViewById(R.id.iv_search_clear);
        tv_search_cancel = (TextView) findViewById(R.id.tv_search_cancel);
        // On this screen the cancel text is forced visible, the main menu button is hidden and the
        // search hint reads as a group name.
        tv_search_cancel.setVisibility(View.VISIBLE);
        linearLayoutback = (LinearLayout) findViewById(R.id.linearLayout);
        linearLayoutback.setOnClickListener(this);
        btn_main_menu_1 = (LinearLayout) findViewById(R.id.btn_main_menu);
        btn_main_menu_1.setVisibility(View.GONE);
        SpannableString ss = new SpannableString("班组名");
        et_search.setHint(ss);
        list_search_more = (ListView) findViewById(R.id.list_search_more);
    }

    @Override
    public void onClick(View v) {
        // Only the back layout is handled; it closes the screen.
        switch (v.getId()) {
            case R.id.linearLayout:
                finish();
                break;
        }
    }

    //初始化班组Handle
    private void initHandle() {
        try {
            // Reacts only to code 100 by showing the failure text with msg.obj appended in a
            // dialog; any other code is ignored.
            banZuHandle = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case BanZuWhatHandler.BanZu_WHAT_SUBMIT_FAILURE:
                            showDialog("数据获取失败!\n" + (String) msg.obj);
                            break;
                    }
                }
            };
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Message codes shared by the handlers: 100 marks a failed fetch, 101 a successful one.
     */
    private static class BanZuWhatHandler {
        public static final int BanZu_WHAT_SUBMIT_FAILURE = 100;
        public static final int BanZu_WHAT_SUBMIT_SUCCESS = 101;
    }

    //http获取车队所有班组
    private void getDataForWeb() {
        try {
            String webModel = sharePrefBaseData.getWebModel();
            // Web models "3", "6" and "7" get a SubmitReceiver tied to request code 407, any other
            // model clears it, and a null model leaves the field as a previous call set it.
            if (webModel != null) {
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(407, ChaKanBanZuActivity.this);
                } else {
                    submitReciver = null;
                }
            }
            // The receiver and code 407 are handed to the async task with the listener, whose
            // success and failure callbacks below process the outcome.
            ChaKanBanZuAsync chaKanBanZuAsync = new ChaKanBanZuAsync(ChaKanBanZuActivity.this, new ResultListener<String>() {
                //获取成功
                @Override
                public void success(String result) {
                    Message message = new Message();
                    try {
                        // A null or empty body counts as a failure: the group flag in the base
                        // data is set false and a code-100 message with an error text is sent to
                        // mHandler.
                        if (result != null && result.length() > 0) {
                            JSONObject job = new JSONObject(result);
                            // getJSONArray throws when "data" is missing or not an array; the
                            // catch below then reports the same kind of failure as an empty body,
                            // with the exception message appended.
                            JSONArray array = job.getJSONArray("data");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.getJSONObject(i);
                                String id = obj.optString("id");//班组编号
                                String name = obj.optString("name");//班组名称
                                String orderid = obj.optString("orderid");
                                String cls = obj.optString("cls");
                                String stime = obj.optString("stime");
                                String etime = obj.optString("etime");
                                // Only rows whose cls is "1" or "2" are kept; for example, a
                                // response with cls values "1", "3", "2" yields two entities, in
                                // that order.
                                if (cls.equals("1") || cls.equals("2")) {
                                    BanZuEntity banZuEntity = new BanZuEntity();
                                    banZuEntity.setId(id);
                                    banZuEntity.setBzName(name);
                                    banZuEntity.setOrderid(orderid);
                                    banZuEntity.setCls(cls);
                                    banZuEntity.setStime(stime);
                                    banZuEntity.setEtime(etime);
                                    // Each kept entity goes into both lists; nothing clears them
                                    // here, so each successful call appends to what earlier calls
                                    // loaded.
                                    bzList.add(banZuEntity);
                                    show_bzList.add(banZuEntity);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            sharePrefBaseData.setBanZu(false);
                            Message msg = new Message();
                            msg.what = BanZuWhatHandler.BanZu_WHAT_SUBMIT_FAILURE;
                            msg.obj = "获取的数据有误，object err···";
                            mHandler.sendMessage(msg);
                        }
                    } catch (Exception ex) {
                        sharePrefBaseData.setBanZu(false);
                        ex.getStackTrace();
                        String exception_str = "获取的数据有误," + ex.getMessage();
                        Message msg = new Message();
                        msg.what = BanZuWhatHandler.BanZu_WHAT_SUBMIT_FAILURE;
                        msg.obj = exception_str;
                        mHandler.sendMessage(msg);
                    }
                }

                //获取失败
                @Override
                public void failure(ResultStatus resultStatus) {
                    try {
                        // The dialog text is the status result and the error joined by a colon;
                        // closing finishes the activity, while retrying runs getDataForWeb again,
                        // which builds a fresh receiver and task.
                        String exception_str = resultStatus.getResult() + ":" + resultStatus.getError();
                        CommonUtil.showDialog(ChaKanBanZuActivity.this, exception_str, false, "关闭", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ChaKanBanZuActivity.this.finish();
                                dialog.dismiss();
                            }
                        }, "重试", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ChaKanBanZuActivity.this.getDataForWeb();
                                dialog.dismiss();
                            }
                        }, "提示");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }, submitReciver, 407);
            chaKanBanZuAsync.setParam(teamid);
            chaKanBanZuAsync.execute("正在获取当前车队所有班组信息，请稍等……");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void BanZuMoreClick(View v, final List<BanZuEntity> list, int position) {
        // The main list is hidden in favour of the more-list, which shows the list given to this
        // method rather than bzList; row positions in the click below index that list.
        lv.setVisibility(View.GONE);
        list_search_more.setVisibility(View.VISIBLE);
        moreAdapter = new ChaKanBanZuMoreAdapter(ChaKanBanZuActivity.this, list);
        list_search_more.setAdapter(moreAdapter);
        list_search_more.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                /**
                 * 班组
                 */
                Intent intent = new Intent(ChaKanBanZuActivity.this, TeamAddAndChangeGroupActivity.class);
                intent.putExtra("name", teamname);
                intent.putExtra("time", list.get(position).getStime());
                intent.putExtra("teamid", teamid);
                intent.putExtra("bname", list.get(position).getBzName());
                intent.putExtra("groupid", list.get(position).getId());
                startActivity(intent);
            }
        });
        // The back button is rebound: while the more-list is shown it restores the main list with
        // its current entries; otherwise it closes this screen.
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list_search_more.getVisibility() == View.VISIBLE) {
                    list_search_more.setVisibility(View.GONE);
                    lv.setVisibility(View.VISIBLE);
                    // Restoring gives show_bzList to the main adapter, so the last search result
                    // is shown again.
                    adapter.setList(show_bzList);
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void BanZuItemClick(View v, List<BanZuEntity> list, int position) {
        /**
         * 班组
         */
        Intent intent = new Intent(ChaKanBanZuActivity.this, TeamAddAndChangeGroupActivity.class);
        intent.putExtra("name", teamname);
        intent.putExtra("time", list.get(position).getStime());
        intent.putExtra("teamid", teamid);
        intent.putExtra("bname", list.get(position).getBzName());
        intent.putExtra("groupid", list.get(position).getId());
        startActivity(intent);
    }

    public void hideKeyboard() {
        try {
            InputMethodManager localInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // If no view has focus, getCurrentFocus returns null and the resulting exception is
            // caught and printed, so the call then does nothing.
            localInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 过滤器
     */
    class NumFliter implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after each edit: the clear icon is shown with a listener that empties the box,
            // and emptying it runs this method again with an empty filter.
            try {
                if (s != null) {
                    fliter = s.toString();
                }
                iv_search_clear.setVisibility(View.VISIBLE);
                iv_search_clear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        et_search.setText("");
                        iv_search_clear.setVisibility(View.GONE);
                    }
                });
                // show_bzList is rebuilt from scratch on each call; a non-empty filter keeps names
                // containing it as a case-sensitive substring, e.g. filter "A" over "A1", "B2",
                // "CA" keeps "A1" and "CA".
                show_bzList.clear();
                if (!TextUtils.isEmpty(fliter)) {
                    for (BanZuEntity id : bzList) {

                        if (id.getBzName().indexOf(fliter) != -1) {
                            show_bzList.add(id);
                        }
                    }
                } else {
                    // An empty filter hides the clear icon again and copies every entry of bzList
                    // back.
                    iv_search_clear.setVisibility(View.GONE);
                    for (BanZuEntity id : bzList) {
                        show_bzList.add(id);
                    }
                }
                // The result goes to the main adapter even while the more-list is the one on
                // screen.
                adapter.setList(show_bzList);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 更多列表过滤器
     */
    class NumFliter2 implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Same rebuild of show_bzList from bzList as NumFliter, so matches come from the full
            // fetched list rather than from the list shown in the more-list.
            try {
                if (s != null) {
                    fliter = s.toString();
                }
                iv_search_clear.setVisibility(View.VISIBLE);
                iv_search_clear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        et_search.setText("");
                        iv_search_clear.setVisibility(View.GONE);
                    }
                });
                show_bzList.clear();
                if (!TextUtils.isEmpty(fliter)) {
                    for (BanZuEntity id : bzList) {

                        if (id.getBzName().indexOf(fliter) != -1) {
                            show_bzList.add(id);
                        }
                    }
                } else {
                    iv_search_clear.setVisibility(View.GONE);
                    for (BanZuEntity id : bzList) {
                        show_bzList.add(id);
                    }
                }
                // moreAdapter is assigned only in BanZuMoreClick; before that this call throws a
                // NullPointerException, which the catch below prints.
                moreAdapter.setList(show_bzList);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

}
