/*
 * Hosts a two-page pager inside a drawer layout, with a GoToRegisterFragment page and a
 * TrainSeatFragment page. Pages change by swiping or through a segmented tab bar, and the two stay
 * in step in both directions. onCreate inflates the layout and binds the annotated views with
 * ButterKnife. initView then fills the user header from the cached login user and the jobTypeName
 * value read through FinalKit, builds the pages, and fills the drawer's grid of function entries.
 * Clicks go to one shared onClick switch, and the update action reaches the first page through the
 * list the adapter keeps current.
 */
package com.elravia.zjj.kyzc2018.activity.seatmanagement;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.Main2Activity;
import com.elravia.zjj.kyzc2018.activity.eticketwallet.TrainInfoActivity;
import com.elravia.zjj.kyzc2018.activity.eticketwallet.WalletUtils;
import com.elravia.zjj.kyzc2018.activity.gotoregister.GoToRegisterFragment;
import com.elravia.zjj.kyzc2018.activity.gotoregister.GoToSetting2Activity;
import com.elravia.zjj.kyzc2018.activity.seatstatistics.SeatStatisticsActivity;
import com.elravia.zjj.kyzc2018.adapter.AdapterRvMain;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.fragment.TrainSeatFragment;
import com.util.FinalKit;
import com.elravia.zjj.kyzc2018.util.MyItemDecoration;
import com.rallelin.zcapi.model.User;

import java.util.ArrayList;
import java.util.List;

public class SeatManageActivity extends AppCompatActivity implements View.OnClickListener {


    private ImageView ivt0;
    @BindView(R.id.tv_seats_statistics)
    TextView tv_seats_statistics;
    private Unbinder bind;
    private ViewPager vp;
    /**
     * Page fragments in pager order. Index 0 must stay a GoToRegisterFragment because update casts
     * it. The adapter overwrites entries with the instances the FragmentManager actually attaches.
     */
    private List<Fragment> fragmentlist = new ArrayList<>();
    private SegmentTabLayout stl;
    /**
     * Tab titles, one per page. getPageTitle indexes this array by pager position, so it needs as
     * many entries as fragmentlist.
     */
    private String[] titles = {"车厢定员", "席别定员"};
    private MyPagerAdapter adapter =null;
    private FragmentManager fragmentManager =null;
    private User loginUser;
    private TextView tv_update;
    @BindView(R.id.iv_menu)
    ImageView iv_menu;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_wallet)
    TextView tv_wallet;
    @BindView(R.id.tv_user)
    TextView tv_user;

    @BindView(R.id.nv_rv)
    RecyclerView nv_rv;
    @BindView(R.id.eticket_wallet_drawer)
    DrawerLayout ly_drawer;
    private AdapterRvMain adapterRvMain;
    private String jobTypeName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seatmanage_drawer);
        // Binding must come after setContentView so the annotated views can be found; the returned
        // Unbinder is released in onDestroy.
        bind = ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Falls back to the cached login user; if none is cached, the name view keeps its layout
        // text.
        if (loginUser == null) {
            loginUser = SharedPCache.getInstance().readLoginUser_init();
        }
        if (loginUser != null) {
            tv_user_name.setText(loginUser.getUserNanme());
        }
        tv_wallet.setText("去向登记配置");
        // jobTypeName also decides the extra passed in the ll_mine case of onClick; an empty value
        // leaves tv_user unchanged.
        jobTypeName = FinalKit.fetchString("jobTypeName", "");
        if (!TextUtils.isEmpty(jobTypeName)){
            tv_user.setText(jobTypeName);
        }
        ivt0 = (ImageView) findViewById(R.id.iv_t0);
        tv_update = (TextView) findViewById(R.id.tv_update);
        stl = (SegmentTabLayout) findViewById(R.id.stl);
        vp = (ViewPager) findViewById(R.id.vp);

        if (fragmentManager == null){
            fragmentManager = getSupportFragmentManager();
        }
        // On first creation the list is empty, so this removes nothing. It only acts when the list
        // already holds fragments before the new ones are added.
        clearFragment(fragmentManager ,fragmentlist);
        fragmentlist.add(new GoToRegisterFragment());
        fragmentlist.add(new TrainSeatFragment());

        adapter = new MyPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(adapter);
        stl.setTabData(titles);
        // The tab listener and the page listener below mirror each other: a tab tap moves the
        // pager, and a swipe moves the selected tab.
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
        vp.setCurrentItem(0);
        // Through onClick, iv_t0 closes this screen and tv_update refreshes the first page.
        ivt0.setOnClickListener(this);
        tv_update.setOnClickListener(this);
        setFuctionView();
    }

    private void clearFragment(FragmentManager fragmentManager ,List<? extends Fragment> list) {
        // Does nothing for a null manager or an empty list.
        if (list != null && list.size() >0 && fragmentManager !=null){
            FragmentTransaction transaction =fragmentManager.beginTransaction();
            for (Fragment fragment: list) {
                transaction.remove(fragment);
            }
            transaction.commit();
            // Runs the removal immediately instead of deferring it, so the removed fragments are
            // gone before new ones are added.
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id, so one handler serves every view that has this activity as its
        // listener.
        switch (v.getId()){
            case R.id.tv_t2:
            case R.id.iv_t1:
                startActivity(new Intent(this, SeatStatisticsActivity.class));
                // Calling finish after starting the statistics screen replaces this screen instead
                // of stacking the new one on top of it.
                finish();
                break;
            case R.id.iv_t0:
                finish();
                break;
            case R.id.tv_seats_statistics:
                startActivity(new Intent(this, GoToSetting2Activity.class));
                break;
            case R.id.tv_update:
                update();
                break;
            case R.id.iv_menu:
                // 打开左边抽屉布局
                ly_drawer.openDrawer(Gravity.START);
                break;
            case R.id.ll_download:
                ly_drawer.closeDrawer(Gravity.START);
                startActivity(new Intent(this, Main2Activity.class));
                break;
            case R.id.ll_mine:
                ly_drawer.closeDrawer(Gravity.START);
                Intent intent = new Intent(this, Main2Activity.class);
                // A job type equal to "列车员" sends name=4 to Main2Activity; any other value,
                // including empty, sends 5.
                if ("列车员".equals(jobTypeName)){
                    intent.putExtra("name", 4);
                }else{
                    intent.putExtra("name", 5);
                }
                startActivity(intent);
                break;
            case R.id.ll_wallet:
                ly_drawer.closeDrawer(Gravity.START);
                startActivity(new Intent(this, GoToSetting2Activity.class));
                break;
            case R.id.ll_traininfo:
                startActivity(new Intent(this, TrainInfoActivity.class));
                break;
            case R.id.ll_seatcheck:
                startActivity(new Intent(this, SeatCheckListActivity.class));
                break;

        }
    }

    private void update() {
        // Any failure, such as a ClassCastException when page 0 is another type or an
        // IndexOutOfBoundsException on an empty list, is printed and ignored.
        try {
            ((GoToRegisterFragment)fragmentlist.get(0)).updateNew();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 动态设置功能视图
     *
     */
    private void setFuctionView() {
        List<List> functionData = WalletUtils.getFunctionData();
        // With no function data, the drawer grid is left without a layout manager or adapter.
        if (functionData == null || functionData.size() <= 0){
            return;
        }
        // Four columns, and the span lookup gives every item one span, so each row holds four
        // entries.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        nv_rv.setLayoutManager(gridLayoutManager);
        nv_rv.addItemDecoration(new MyItemDecoration());
        // Only the first group of function data is shown. The close callback lets a tapped entry
        // shut the drawer.
        adapterRvMain = new AdapterRvMain(functionData.get(0), 0);
        adapterRvMain.setCloseDrawerLister(new AdapterRvMain.CloseDrawerListener() {
            @Override
            public void closeDrawer() {
                ly_drawer.closeDrawer(Gravity.START);
            }
        });
        nv_rv.setAdapter(adapterRvMain);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check skips unbinding when no binding was made.
        if (bind !=null){
            bind.unbind();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The page count follows the list size; with two fragments and two titles, positions 0
            // and 1 are valid.
            return fragmentlist.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
        //得到每个页面
        @Override
        public Fragment getItem(int position) {
            return (fragmentlist.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super may return a fragment the FragmentManager already holds, for example one
            // restored after recreation, without calling getItem. Storing it keeps fragmentlist
            // pointing at the attached instance that update uses.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragmentlist.set(position, fragment);
            return fragment;
        }

    }
}
