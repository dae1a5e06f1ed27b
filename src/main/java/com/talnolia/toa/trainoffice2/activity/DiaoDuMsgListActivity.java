/*
 * Lists stored dispatch-order records for the current employee, filtered by an integer type code
 * `dltype` that a row of tabs selects. `initView` builds one tab per label, hides some tabs based
 * on the employee's position string, picks the first `dltype`, and posts `LOAD_LIST`. The handler
 * then reads records from `dbFunction` for that employee and type and binds a fresh
 * `DiaoDuMsgAdapter` to the static `msgListView`. Each tab click changes `dltype`, recolours the
 * tabs and posts `LOAD_LIST` again. Tapping a row opens `DiaoDuActivity` with that row's ids and
 * closes this screen.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.adapter.DiaoDuMsgAdapter;
import com.talnolia.toa.trainoffice2.entity.DiaoDuMsgEntity;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;

import java.util.ArrayList;
import java.util.List;

public class DiaoDuMsgListActivity extends BaseActivity {

    private static final String TAG = "DiaoDuMsgListActivity";

    private TabWidget mTabWidget;
    /**
     * Tab labels in display order; the tab at index i is highlighted when `dltype == i`, so
     * changing this order also changes which tab lights up for a given type.
     */
    private String[] addresses = new String[]{"未审核", "已审核", "未签收",
            "已签未转", "已签未转", "已签已转", "72执行", "24执行", "72截止", "24截止"};
    /**
     * One tab view per label, created in `initView` and compared by identity in
     * `mTabClickListener`.
     */
    private TextView[] mBtnTabs = new TextView[addresses.length];
    /**
     * Rows currently shown; item clicks index into it by position, so it must always be the same
     * list the adapter was built from.
     */
    List<DiaoDuMsgEntity> list = null;

    /**
     * Current filter code, passed as a string to the database query (2 becomes "2").
     */
    int dltype = 0;
    DiaoDuMsgAdapter adapter = null;
    /**
     * Static, so it outlives this instance; `onDestroy` clears it only when it still points at
     * this activity's own view.
     */
    static ListView msgListView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_diao_du_msg_list);
        super.onCreate(savedInstanceState,"调令列表页");
        // `initHandler` must run before `initView`, because `initView` ends by posting to
        // `mHandler`. Otherwise that post would throw and the catch in `initView` would swallow
        // it, leaving the list empty.
        initHandler();
        initView();
    }

    private static final class WhatHandler {
        public static final int LOAD_LIST = 100;
    }

    private void initHandler() {
        try {
            // Created on the main thread in `onCreate`, so `handleMessage` runs on that thread and
            // may touch the list view directly.
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {

                    /*
                     * 判断Message的what是多少，从而分别作不同的处理
                     */
                    switch (msg.what) {
                        case WhatHandler.LOAD_LIST:
                            try {
                                list = dbFunction.getDiaoDuMsgEntityList(sharePrefBaseData.getCurrentEmployee(),dltype+"");
                                // A null or empty result is replaced by a new empty list, so the
                                // adapter and the item-click lookup never see null.
                                if (list == null || list.size() <= 0) {
                                    list = new ArrayList<DiaoDuMsgEntity>();
                                }
                                // A new adapter is built on every load instead of updating the old
                                // one, keeping adapter and `list` in step.
                                adapter = new DiaoDuMsgAdapter(DiaoDuMsgListActivity.this, list);
                                msgListView.setAdapter(adapter);
                                Log.e("onCreateView","msgListView:002");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }

            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {

        try {
            msgListView = (ListView) findViewById(R.id.msgListView);
            msgListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // `position` matches the index in `list` because the adapter was built
                        // from that same list.
                        DiaoDuMsgEntity entity = list.get(position);
                        Intent intent = new Intent();
                        intent.putExtra("msgid", entity.getMsgid());
                        intent.putExtra("dlType", entity.getDltype());

                        intent.putExtra("from", "list");
                        if (dltype != 0) {
                            int type = dltype;
                        }

                        intent.setClass(DiaoDuMsgListActivity.this, DiaoDuActivity.class);
                        startActivity(intent);
                        // Closing this screen means returning from the detail screen does not land
                        // back on this list.
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            mTabWidget = (TabWidget) findViewById(R.id.tabWidget1);
            mTabWidget.setStripEnabled(false);
            // Each tab is an eighth of the display width; a 1080 px display gives 135 px per tab,
            // with a fixed height of 120 px.
            int width = getWindowManager().getDefaultDisplay().getWidth()/ 8;
            for (int i = 0; i < addresses.length; i++) {
                mBtnTabs[i] = new TextView(this);
                mBtnTabs[i].setFocusable(true);
                mBtnTabs[i].setText(addresses[i]);
                mBtnTabs[i].setTextSize(12);
                mBtnTabs[i].setGravity(Gravity.CENTER);
                mBtnTabs[i].setPadding(5, 5, 5, 5);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, 120);
                lp.setMargins(5, 5, 5, 5);
                mBtnTabs[i].setLayoutParams(lp);
                // Tab 0 starts highlighted, but the position checks below may hide it and
                // highlight tab 2 instead.
                if (i == 0) {
                    mBtnTabs[i].setTextColor(getResources().getColorStateList(R.color.white));
                    mBtnTabs[i].setBackgroundResource(R.drawable.bg_round_blue_fill);
                } else {
                    mBtnTabs[i].setTextColor(getResources().getColorStateList(R.color.btn_click));
                    mBtnTabs[i].setBackgroundResource(R.drawable.bg_round_frame_white);
                }

                mTabWidget.addView(mBtnTabs[i]);
                mBtnTabs[i].setOnClickListener(mTabClickListener);
            }
            mTabWidget.setCurrentTab(0);


            // The position string is searched for the `ConstantsUtil.eidPosition_pb` substring.
            int type = sharePrefBaseData.getCurrentEmployeePosition().indexOf(ConstantsUtil.eidPosition_pb);
            if (type != -1) {
                dltype = 0;
                // With ten labels this loop hides indices 2 to 5, leaving tabs 0, 1 and 6 to 9
                // visible, with `dltype` 0.
                for (int i = 2; i < addresses.length - 4; i++) {
                    mBtnTabs[i].setVisibility(View.GONE);
                }
                mBtnTabs[0].setTextColor(getResources().getColorStateList(R.color.white));
                mBtnTabs[0].setBackgroundResource(R.drawable.bg_round_blue_fill);
            } else {
                // For a position containing `eidPosition_cdz`, tabs 0, 1 and 4 are hidden and tab
                // 2 (`dltype` 2) is shown selected.
                if (sharePrefBaseData.getCurrentEmployeePosition().indexOf(ConstantsUtil.eidPosition_cdz) != -1) {
                    dltype = 2;
                    for(int i=0;i<2;i++){
                        mBtnTabs[i].setVisibility(View.GONE);
                    }
                    mBtnTabs[4].setVisibility(View.GONE);
                    mBtnTabs[2].setTextColor(getResources().getColorStateList(R.color.white));
                    mBtnTabs[2].setBackgroundResource(R.drawable.bg_round_blue_fill);
                } else {
                    // For any other position, tabs 0, 1, 4 and 5 are hidden and `dltype` starts at
                    // 2.
                    dltype = 2;
                    mBtnTabs[0].setVisibility(View.GONE);
                    mBtnTabs[1].setVisibility(View.GONE);
                    mBtnTabs[4].setVisibility(View.GONE);
                    mBtnTabs[5].setVisibility(View.GONE);
                    mBtnTabs[2].setTextColor(getResources().getColorStateList(R.color.white));
                    mBtnTabs[2].setBackgroundResource(R.drawable.bg_round_blue_fill);
                }
            }
            // First load, sent only after `dltype` has been chosen for this employee.
            mHandler.sendEmptyMessage(WhatHandler.LOAD_LIST);
        } catch (Exception e) {
            Log.e("ql55", "==" + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // The identity check keeps a newer instance that already reassigned the static field from
        // having it cleared.
        if (msgListView != null && msgListView == findViewById(R.id.msgListView)) {
            msgListView = null;
        }
        super.onDestroy();
    }

    /**
     * A field initializer, so it exists before `onCreate` attaches it to each tab.
     */
    private View.OnClickListener mTabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View tab) {
            try {
                // Tab identity maps to a type code; tabs 3 and 4 both map to 3.
                if (tab == mBtnTabs[0]) {
                    dltype = 0;
                } else if (tab == mBtnTabs[1]) {
                    dltype = 1;
                } else if (tab == mBtnTabs[2]) {
                    dltype = 2;
                } else if (tab == mBtnTabs[3]) {
                    dltype = 3;
                } else if (tab == mBtnTabs[4]) {
                    dltype = 3;
                } else if (tab == mBtnTabs[5]) {
                    dltype = 5;
                } else if (tab == mBtnTabs[6]) {
                    dltype = 6;
                } else if (tab == mBtnTabs[7]) {
                    dltype = 7;
                } else if (tab == mBtnTabs[8]) {
                    dltype = 8;
                } else if (tab == mBtnTabs[9]) {
                    dltype = 9;
                }

                // Highlights the tab whose index equals `dltype`. For example, clicking tab 5 sets
                // `dltype` to 5 and tab 5 turns blue, while clicking tab 4 highlights tab 3.
                for (int i = 0; i < addresses.length; i++) {
                    if (dltype == i) {
                        mBtnTabs[i].setTextColor(getResources().getColorStateList(R.color.white));
                        mBtnTabs[i].setBackgroundResource(R.drawable.bg_round_blue_fill);
                    } else {
                        mBtnTabs[i].setTextColor(getResources().getColorStateList(R.color.btn_click));
                        mBtnTabs[i].setBackgroundResource(R.drawable.bg_round_frame_white);
                    }
                }

                Log.e("onCreateView","msgListView:003");
                // Reloads the list with the new `dltype`.
                mHandler.sendEmptyMessage(WhatHandler.LOAD_LIST);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Keeps the tab widget's current tab equal to the selected page index.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            mTabWidget.setCurrentTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
    };


}
