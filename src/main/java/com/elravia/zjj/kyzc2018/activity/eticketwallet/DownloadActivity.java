/*
 * Hosts a two-tab screen: a segmented tab bar above a ViewPager with a base-data fragment and a
 * business-data fragment, plus a side drawer that shows the logged-in user's name and a
 * four-column grid of function icons. onCreate binds the views first, then init builds the pager
 * and drawer, and only then registers for EventBus events. onDestroy undoes these steps in reverse
 * order. The tab bar and the pager each listen to the other, so either one can drive the selected
 * page. An EventBaseDown event moves the pager to the second page.
 */
package com.elravia.zjj.kyzc2018.activity.eticketwallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.gotoregister.GoToSetting2Activity;
import com.elravia.zjj.kyzc2018.adapter.AdapterRvMain;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.event.EventBaseDown;
import com.elravia.zjj.kyzc2018.fragment.BaseDataFragment;
import com.elravia.zjj.kyzc2018.fragment.BusinessDataFragment;
import com.elravia.zjj.kyzc2018.util.MyItemDecoration;
import com.rallelin.zcapi.model.User;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadActivity extends AppCompatActivity {

    /**
     * Handle returned by ButterKnife.bind; calling unbind on it in onDestroy nulls the view fields
     * below.
     */
    private Unbinder mBind;

    /**
     * Filled by ButterKnife.bind in onCreate; these are null before that call and again after
     * unbind.
     */
    SegmentTabLayout stl;
    ViewPager vp;
    DrawerLayout ly_drawer;
    RecyclerView nv_rv;
    TextView tv_user_name;
    private FragmentManager fragmentManager = null;//fragment管理器
    /**
     * Tab labels; their order must match the fragments added in init, because the adapter and the
     * tab bar both index by position.
     */
    private String[] titles = new String[]{"基础数据", "业务数据"};
    /**
     * Passed by reference to TabAdapter, so clearing or adding to this list changes what the pager
     * shows.
     */
    private List<Fragment> fragments = new ArrayList<>();// 用于存放主页面切换的fragment
    private TabAdapter tabAdapter;
    private User loginUser;//登录用户信息
    private AdapterRvMain adapterRvMain;
    private static List<Object> lists = new ArrayList<>();

    public static boolean isHidden = true;//默认是影藏的

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        // Must run before init, which reads tv_user_name, vp and stl.
        mBind = ButterKnife.bind(this);

        init();

        // Registered after init so that baseDown never sees a pager without an adapter.
        EventBus.getDefault().register(this);// 订阅广播
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering before unbind stops events from reaching baseDown once the view fields are
        // nulled.
        EventBus.getDefault().unregister(this);//解除订阅
        mBind.unbind();
    }

    /**
     * The binding class routes the back icon, the drawer icon, the four drawer entries and
     * tv_update here. An id with no case, tv_update included, does nothing. Each drawer entry
     * closes the drawer before it starts the next screen.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_t0:
                finish();
                break;
            case R.id.iv_drawer:
                ly_drawer.openDrawer(Gravity.START);
                break;
            case R.id.ll_wallet:
                ly_drawer.closeDrawer(Gravity.START);
                startActivity(new Intent(DownloadActivity.this, GoToSetting2Activity.class));
                break;
            case R.id.ll_mine:
                ly_drawer.closeDrawer(Gravity.START);
                startActivity(new Intent(DownloadActivity.this, SettingActivity.class));
                break;
            case R.id.ll_download:
                ly_drawer.closeDrawer(Gravity.START);
                // Starts a new instance of this same activity on top of the current one.
                startActivity(new Intent(DownloadActivity.this, DownloadActivity.class));
                break;
            case R.id.ll_traininfo:
                ly_drawer.closeDrawer(Gravity.START);
                startActivity(new Intent(DownloadActivity.this, TrainInfoActivity.class));
                break;
        }
    }

    private void init() {
        // Cached on first use so that repeated init calls reuse one manager.
        if (fragmentManager == null)
            fragmentManager = getSupportFragmentManager();

        // Removes fragments left from an earlier init before the list is rebuilt; on the first
        // call the list is empty, so nothing happens.
        clearFragment(fragmentManager, fragments);
        //用户登录
        loginUser = SharedPCache.getInstance().readLoginUser_init();
        // With no stored login, the name view keeps its layout text.
        if (loginUser != null) {
            tv_user_name.setText(loginUser.getUserNanme());
        }

        fragments.clear();
        fragments.add(new BaseDataFragment());
        fragments.add(new BusinessDataFragment());
        // Index 0 is BaseDataFragment and index 1 is BusinessDataFragment, lining up with
        // titles[0] and titles[1].
        tabAdapter = new TabAdapter(getSupportFragmentManager(), fragments, titles);
        vp.setAdapter(tabAdapter);
        stl.setTabData(titles);
        stl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tab tap moves the pager; onPageSelected then calls setCurrentTab with the same
                // index, which keeps the two in step.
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
                // A swipe on the pager moves the tab highlight to match.
                stl.setCurrentTab(position);//根据变化改变下标
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        vp.setCurrentItem(0);
        //设置头部功能的view
        setFuctionView();
    }

    /**
     * Fills the drawer grid from the first list that WalletUtils.getFunctionData returns. A null
     * or empty result leaves the grid with no layout manager or adapter.
     */
    private void setFuctionView() {
        List<List> fuctionlist = WalletUtils.getFunctionData();//获取功能图标数据
        if (fuctionlist != null && fuctionlist.size() > 0) {
            // Four columns, and every item spans one, so 6 icons lay out as a row of 4 followed by
            // a row of 2.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 1;
                }
            });
            nv_rv.setLayoutManager(gridLayoutManager);
            nv_rv.addItemDecoration(new MyItemDecoration());
            adapterRvMain = new AdapterRvMain(fuctionlist.get(0), 0);
            // Gives a tapped grid item a way to close this activity's drawer.
            adapterRvMain.setCloseDrawerLister(new AdapterRvMain.CloseDrawerListener() {
                @Override
                public void closeDrawer() {
                    ly_drawer.closeDrawer(Gravity.START);
                }
            });
            nv_rv.setAdapter(adapterRvMain);
        }
    }

    /**
     * Reads the page count, the fragments and the titles straight from the list and array it is
     * given. getPageTitle throws ArrayIndexOutOfBoundsException for any position past the end of
     * titles.
     */
    class TabAdapter extends FragmentStatePagerAdapter {// 添加适配器

        List<Fragment> lists;
        String[] titles;

        public TabAdapter(FragmentManager fm, List<Fragment> lists, String[] titles) {
            super(fm);
            this.lists = lists;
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
     * Removes every given fragment in one transaction, then executePendingTransactions runs it at
     * once, so the removal is done before the caller refills the list. A null manager, a null list
     * or an empty list does nothing.
     */
    private void clearFragment(FragmentManager fragmentManager, List<? extends Fragment> fragmens) {
        if (fragmens != null && fragmens.size() > 0 && fragmentManager != null) {
            //创建处理Fragment的事务操作
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            //移除Fragment
            for (Fragment fragment : fragmens) {
                fragmentTransaction.remove(fragment);
            }
            //提交移除事务
            fragmentTransaction.commit();
            //定义一些Fragment管理器直接执行事务的方法
            fragmentManager.executePendingTransactions();
        }

    }

    /**
     * Runs on the main thread for each EventBaseDown posted while this activity is registered. It
     * is not sticky, so an event posted before registration is not delivered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void baseDown(EventBaseDown eventBaseDown) {
        // vp is null after unbind.
        if (vp != null) {
            vp.setCurrentItem(1);
        }

    }

}
