/*
 * Hosts three tabbed list pages (call orders, upgrade/supplementary tickets, pick-up service) in a
 * ViewPager kept in step with a SegmentTabLayout, and reloads their data from the server on
 * demand. onCreate binds the views and calls init, which rebuilds the fragment list and wires the
 * two widgets to follow each other. The refresh button calls queryBusinessSeatServiceList. That
 * method posts the stored train code and start date, writes each returned list into the local
 * database through DBUtil, and then calls refresh on every fragment so each rereads its own table.
 */
package com.elravia.zjj.kyzc2018.activity.travelservice;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talterex.ApiUtil;
import com.talterex.LogUtil;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.linsh.utilseverywhere.ToastUtils;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.base.BaseFragment;
import com.elravia.zjj.kyzc2018.bean.CallReceiveBean;
import com.elravia.zjj.kyzc2018.bean.TransferServiceBean;
import com.elravia.zjj.kyzc2018.bean.UpdateTicketBean;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;
import com.elravia.zjj.kyzc2018.util.TrainUtil;
import com.rallelin.zcapi.LoginUser;

import java.util.ArrayList;
import java.util.List;

/***
 * 呼叫单消息列表
 *
 */

public class CallReceiveListActivity extends AppCompatActivity {

    private static final String TAG = "CallReceiveListActivity";
    SegmentTabLayout stl;
    ViewPager vp;
    private TabAdapter tabAdapter;
    private FragmentManager fragmentManager = null;
    /**
     * Tab labels in page order; index i labels fragments.get(i), so both must keep the same length
     * and order.
     */
    private String[] titles = {"呼叫单", "升舱/补票", "接送服务"};
    /**
     * Shared with TabAdapter by reference; init refills it, and the refresh callback walks it to
     * tell each page to reload.
     */
    private List<BaseFragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_callreceive_list);
        // Fills stl and vp through CallReceiveListActivity_ViewBinding; init must run after this
        // or both fields are still null.
        ButterKnife.bind(this);
        init();
    }

    public void init() {
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        // Removes any fragments a previous init added to the manager before the list is replaced;
        // on the first call the list is empty and this does nothing.
        clearFragment(fragmentManager, fragments);
        fragments.clear();
        fragments.add(new CallReceiveListFragment());
        fragments.add(new UpdateTicketFragment());
        fragments.add(new PickUpServiceFragment());

        // The adapter gets the same list object, so page positions 0, 1 and 2 map to the three
        // fragments just added.
        tabAdapter = new TabAdapter(fragmentManager, fragments, titles);
        vp.setAdapter(tabAdapter);

        stl.setTabData(titles);
        // Tab selection moves the pager, and the page listener below moves the tab back, so a tap
        // or a swipe leaves both showing the same index.
        stl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                stl.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The start page arrives as a string extra; for example "2" opens the pick-up page, while
        // a missing or empty extra opens the call-order page at 0.
        String pageIndex = getIntent().getStringExtra("pageIndex");
        if (!TextUtils.isEmpty(pageIndex)) {
            vp.setCurrentItem(Integer.parseInt(pageIndex));
        } else {
            vp.setCurrentItem(0);
        }
    }

    /***
     * 刷新
     */
    public void refresh(View v) {
        // Bound as a click handler of a view in the layout; the View argument is not used.
        queryBusinessSeatServiceList();
    }

    private void queryBusinessSeatServiceList() {
        String trainCode = PreferenceUtils.getInstance().getTrainCode();
        // Nothing happens, not even the wait dialog, unless a train code is stored, the user is
        // logged in and TrainUtil.isGDC accepts the code.
        if (!TextUtils.isEmpty(trainCode) && LoginUser.isLogin()) {
            if (TrainUtil.isGDC(trainCode)) {
                WaitDialog.show(CallReceiveListActivity.this, "正在刷新");
                JSONObject postJson = new JSONObject();
                // Every "-" is removed from the stored start date, so a value shaped like
                // yyyy-MM-dd is sent as yyyyMMdd.
                postJson.put("startTrainDate", PreferenceUtils.getInstance().getStartDate().replace("-", ""));
                postJson.put("trainCode", trainCode);
                ApiUtil.web(39, postJson.toJSONString(), new ApiUtil.OnCallBack() {
                    @Override
                    public void onSucceed(String data) {
                        // The wait dialog is closed on both the success and the failure path.
                        WaitDialog.dismiss();
                        JSONObject resultJson = JSON.parseObject(data);
                        String returnCode = resultJson.getString("returnCode");
                        // Only returnCode "1" updates the database and the fragments; any other
                        // code just logs the server message and shows nothing to the user.
                        if ("1".equals(returnCode)) {
                            JSONObject returnData = resultJson.getJSONObject("returnData");
                            // Each of the three lists is parsed in its own try block, so a bad or
                            // missing list is logged and skipped while the other two are still
                            // saved.
                            try {
                                List<CallReceiveBean> callReceiveBeans = JSON.parseArray(returnData.getString("callOrderList"), CallReceiveBean.class);
                                // Stored rows are replaced only when the parsed list is non-empty;
                                // a null or empty list leaves the previous rows in place.
                                if (callReceiveBeans != null && callReceiveBeans.size() > 0) {
                                    LogUtil.d(TAG, callReceiveBeans.size() + "条商务座呼叫单");
                                    DBUtil.deleteCallReceiveBeanList();
                                    DBUtil.insertCallReceiveBeanList(callReceiveBeans);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                List<UpdateTicketBean> updateTicketBeans = JSON.parseArray(returnData.getString("updateTicketList"), UpdateTicketBean.class);
                                if (updateTicketBeans != null && updateTicketBeans.size() > 0) {
                                    LogUtil.d(TAG, updateTicketBeans.size() + "条 升舱/补票 呼叫单");
                                    DBUtil.deleteUpdateTicketBeanList();
                                    DBUtil.insertUpdateTicketBeanList(updateTicketBeans);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                List<TransferServiceBean> transferServiceBeans = JSON.parseArray(returnData.getString("transferServiceList"), TransferServiceBean.class);
                                if (transferServiceBeans != null && transferServiceBeans.size() > 0) {
                                    LogUtil.d(TAG, transferServiceBeans.size() + "条 接送站 呼叫单");
                                    DBUtil.deleteTransferServiceBeanList();
                                    DBUtil.insertTransferServiceBeanList(transferServiceBeans);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Runs whether or not any list was saved, so each page rereads the
                            // database before the success toast appears.
                            for (int i = 0; i < fragments.size(); i++) {
                                fragments.get(i).refresh();
                            }
                            ToastUtils.show("更新成功");
                        }else {
                            Log.e(TAG, "查询商务座呼叫单 错误: " + resultJson.getString("message"));
                        }
                    }

                    @Override
                    public void onFailed(Exception e, String info) {
                        Log.e(TAG, "查询商务座呼叫单 onFailed: " + info);
                        WaitDialog.dismiss();
                        // setCancelable(false) means the dialog cannot be dismissed by tapping
                        // outside, so the user must press one of its buttons.
                        MessageDialog.show(CallReceiveListActivity.this, "更新失败", info, "确定", "取消").setCancelable(false);
                    }
                });
            }
        }
    }

    /**
     * Pager adapter that serves fragments straight from the list it is given and labels them from
     * the titles array; getPageTitle expects a position below titles.length.
     */
    class TabAdapter extends FragmentStatePagerAdapter {

        List<BaseFragment> lists;
        String[] titles;

        public TabAdapter(FragmentManager fm, List<BaseFragment> fragments, String[] titles) {
            super(fm);
            lists = fragments;
            this.titles = titles;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return lists.get(position);
        }

        @Override
        public int getCount() {
            return lists.size();
        }
    }

    /**
     * 关闭Fragment
     *
     * @param fm  FragmentManager
     * @param fge Fragment
     */
    private void clearFragment(FragmentManager fm, List<? extends Fragment> fge) {
        // Runs only for a non-empty list and a non-null manager.
        if (fge != null && fge.size() > 0 && fm != null) {
            FragmentTransaction transaction = fm.beginTransaction();
            for (Fragment fragment : fge) {
                transaction.remove(fragment);
            }
            transaction.commit();
            // Executes the removal at once instead of later, so the old fragments are gone before
            // the new adapter attaches fresh ones.
            fm.executePendingTransactions();
        }
    }

    public void back(View v) {
        // Bound as a click handler in the layout; closes the page.
        finish();
    }
}
