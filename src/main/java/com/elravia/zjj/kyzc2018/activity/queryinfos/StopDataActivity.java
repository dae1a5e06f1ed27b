/*
 * Shows three pages, one fragment each, under a segmented tab bar, and every fragment receives the
 * coach and station numbers from the launching intent. onCreate reads the two extras, binds the
 * views and calls initViews. initViews removes any fragments already in fragmentlist, builds the
 * three fragments with one shared argument Bundle and attaches the pager adapter. Tab selection
 * and page swipes update each other through two listeners, so the tab position and the page index
 * stay equal. The adapter reads fragmentlist and titles by the same index, so their orders must
 * match.
 */
package com.elravia.zjj.kyzc2018.activity.queryinfos;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.constant.FileCache;
import com.elravia.zjj.kyzc2018.fragment.stopfragment.ChangeFragment;
import com.elravia.zjj.kyzc2018.fragment.stopfragment.DownFragment;
import com.elravia.zjj.kyzc2018.fragment.stopfragment.UpDataFragment;

import java.util.ArrayList;
import java.util.List;

/**
 *停靠点数据
 */


public class StopDataActivity extends AppCompatActivity {
    private static final String TAG = "StopDataActivity";
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.stl)
    SegmentTabLayout stl;
    Unbinder bind;

    /**
     * The adapter's backing list; it must stay index for index with titles.
     */
    private List<Fragment> fragmentlist=new ArrayList<>();
    private MyPagerAdapter adapter;
    private String[] titles=new String[]{"上车","下车","中转"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stop_data);
        FileCache.allFileCache();
        Intent intent = getIntent();
        // These stay empty strings only when there is no intent; a missing extra makes
        // getStringExtra return null, and that null is what the fragments receive.
        String coachno = "";
        String stationno = "";
        if (intent != null) {
             coachno = intent.getStringExtra("coachno");
             stationno = intent.getStringExtra("stationno");
            Log.i(TAG, "onCreate coachno : "+coachno+ "车厢 stationno "+stationno);
        }
        bind = ButterKnife.bind(this);
        initViews(coachno,stationno);

    }

    private void initViews(String coachno,String stationno) {

        // Obtained on first use into the field declared further down, which stays null until this
        // call.
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        // Removes from the manager any fragments still listed from an earlier call; on the first
        // call the list is empty and this returns at once.
        clearFragment(fragmentManager, fragmentlist);

        // The same Bundle instance is set as the arguments of all three fragments.
        Bundle bundle = new Bundle();
        bundle.putString("stationno", stationno);
        bundle.putString("coachno", coachno);

        UpDataFragment upDataFragment = new UpDataFragment();
        upDataFragment.setArguments(bundle);
        fragmentlist.add(upDataFragment);

        DownFragment downFragment=new DownFragment();
        downFragment.setArguments(bundle);
        fragmentlist.add(downFragment);

        ChangeFragment changeFragment=new ChangeFragment();
        changeFragment.setArguments(bundle);
        fragmentlist.add(changeFragment);

        adapter = new MyPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(adapter);
        stl.setTabData(titles);
        // Tab clicks move the pager; reselecting the current tab does nothing.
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
                // Keeps the tab bar in step when the user swipes between pages.
                stl.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        vp.setCurrentItem(0);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        bind.unbind();
    }
    /**
     * An inner class, so it reads the activity's fragmentlist and titles directly. The page count
     * comes from fragmentlist but the titles come from the fixed array, so a fourth fragment
     * without a fourth title would throw in getPageTitle.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragmentlist.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentlist.get(position);
        }


    }

    private void initData(String coachno, String stationno) {

    }
    private FragmentManager fragmentManager = null;
    /**
     * Removes every listed fragment in one transaction and runs it at once with
     * executePendingTransactions, so they are gone before new ones are added. A null or empty
     * list, or a null manager, leaves everything unchanged.
     */
    private void clearFragment(FragmentManager manager, List<? extends Fragment> fragmentList) {
        if (fragmentList == null || fragmentList.size() <= 0) return;
        if (manager == null) return;
        FragmentTransaction ft = manager.beginTransaction();
        for (Fragment item : fragmentList) {
            ft.remove(item);
        }
        ft.commit();
        manager.executePendingTransactions();
    }

    @OnClick({R.id.iv_t0})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_t0:
                finish();
                break;


        }
    }
}
