/*
 * Hosts two ECardQueryFragment pages, one per label in QUERY_TYPE, in a ViewPager kept in step
 * with a SegmentTabLayout. onCreate sets the layout, binds the views through ButterKnife,
 * initialises the EngineManager singleton and then builds the pages. Tapping a tab moves the
 * pager, and swiping the pager moves the selected tab. The back image closes the screen through
 * onClick, and onDestroy releases the view bindings.
 */
package com.elravia.zjj.kyzc2018.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.ecard.ECardQueryFragment;

import dalravex.engine.EngineManager;

import java.util.ArrayList;
import java.util.List;

public class ECardQueryActivity extends AppCompatActivity {

    private Unbinder bind;

    ImageView imgBack;
    SegmentTabLayout stlTab;
    ViewPager vpList;

    /**
     * These labels serve both as tab labels and as fragment arguments. The pager's titles index
     * this array, so it must have at least as many entries as fragmentlist.
     */
    public static String[] QUERY_TYPE = new String[]{"按上车站查询", "按证件号查询"};
    private MyPagerAdapter adapter = null;
    private FragmentManager fragmentManager = null;
    private List<Fragment> fragmentlist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_e_card_query);
        bind = ButterKnife.bind(this);
        EngineManager.getInstance().initEngine(this);
        initView();
    }

    private void initView() {
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        // Detaches any fragments already in fragmentlist from the manager. On the first call the
        // list is empty, so nothing happens.
        clearFragment(fragmentManager, fragmentlist);
        fragmentlist.add(ECardQueryFragment.newInstance(QUERY_TYPE[0]));
        fragmentlist.add(ECardQueryFragment.newInstance(QUERY_TYPE[1]));
        // fragmentlist is filled before setAdapter so that the pager sees both pages when it first
        // asks the adapter for its count.
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        vpList.setAdapter(adapter);
        stlTab.setTabData(QUERY_TYPE);
        stlTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vpList.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        vpList.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                stlTab.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // Starts on the page for QUERY_TYPE[0].
        vpList.setCurrentItem(0);
    }

    /**
     * Only the back image is handled here. Its click arrives through the binding's listener and
     * finishes the activity.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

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
            // Titles come from QUERY_TYPE by position; for example, position 1 gives 按证件号查询.
            return QUERY_TYPE[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances already built in fragmentlist rather than creating a new one
            // on each call.
            return fragmentlist.get(position);
        }
    }

    private void clearFragment(FragmentManager fragmentManager, List<? extends Fragment> fragmentList) {
        // Does nothing when the list is null or empty or there is no manager; otherwise removes
        // all the fragments in one transaction.
        if (fragmentList != null && fragmentList.size() > 0 && fragmentManager != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (Fragment fragment : fragmentList) {
                transaction.remove(fragment);
            }
            transaction.commit();
            // Runs the commit right away, so the removals are finished before new fragments are
            // added and a new adapter is attached.
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    protected void onDestroy() {
        // bind is null if onCreate failed before binding. Unbinding before super.onDestroy clears
        // the view fields and the back image's click listener.
        if (bind != null) {
            bind.unbind();
        }
        super.onDestroy();
    }
}
