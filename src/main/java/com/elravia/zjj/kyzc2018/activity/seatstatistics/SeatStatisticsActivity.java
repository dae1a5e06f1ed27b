/*
 * Shows three fragment pages in a swipeable pager, with a segmented tab bar kept in step with it
 * in both directions, plus header buttons that close the screen or switch to SeatManageActivity.
 * onCreate inflates the layout and lets ButterKnife attach click listeners. initView then fills
 * the fragment list and wires the adapter and both sync listeners. The adapter reads the
 * activity's fragment list and titles array directly, so both must hold the same number of entries
 * in the same order.
 */
package com.elravia.zjj.kyzc2018.activity.seatstatistics;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.seatmanagement.SeatManageActivity;
import com.elravia.zjj.kyzc2018.fragment.BoxStatisticsFragment2;
import com.elravia.zjj.kyzc2018.fragment.DensityFragment;
import com.elravia.zjj.kyzc2018.fragment.NotifyFragment;

import java.util.ArrayList;
import java.util.List;

public class SeatStatisticsActivity extends FragmentActivity implements View.OnClickListener{
    private ImageView ivt0, ivt1;
    private SegmentTabLayout stl;
    private ViewPager vp;

    /**
     * Pages in swipe order; entry i pairs with titles[i] and with the tab at position i.
     */
    private List<Fragment> fragmentlist = new ArrayList<>();
    private String[] titles = new String[]{"通知单", "车内人数", "密度表"};
    private MyPagerAdapter adapter = null;
    private FragmentManager fragmentManager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seatstatistics);
        // Binding runs SeatStatisticsActivity_ViewBinding, which gives iv_t0, iv_t1 and tv_t2
        // debouncing listeners. initView later replaces the ones on iv_t0 and iv_t1 with this
        // activity, so only tv_t2 keeps the debounced one.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        ivt0 = (ImageView) findViewById(R.id.iv_t0);
        ivt1 = (ImageView) findViewById(R.id.iv_t1);


        stl = (SegmentTabLayout) findViewById(R.id.stl);
        vp = (ViewPager) findViewById(R.id.vp);
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }

        // Removes fragments still in the list from the manager before the list is rebuilt; on a
        // new instance the list is empty and nothing happens.
        clearFragment( fragmentManager, this.fragmentlist);
        ivt0.setOnClickListener(this);
        fragmentlist.clear();

        fragmentlist.add(new NotifyFragment());
        fragmentlist.add(new BoxStatisticsFragment2());
        fragmentlist.add(new DensityFragment());

        // ViewPager reads getCount when the adapter is attached, so the list is filled first.
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(adapter);
        stl.setTabData(titles);
        // Tab taps move the pager, and onPageSelected below moves the tab bar back, so taps and
        // swipes leave both on the same index.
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
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) {
                stl.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });
        vp.setCurrentItem(0);
        ivt1.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // iv_t0 only closes the screen. iv_t1 and tv_t2 open SeatManageActivity and finish this
        // one, so it is not left beneath it.
        switch (view.getId()){
            case  R.id.iv_t0:
                finish();
                break;
            case  R.id.iv_t1:
            case  R.id.tv_t2:
                startActivity(new Intent(this, SeatManageActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Hands the pager the prebuilt fragments from fragmentlist instead of creating new ones in
     * getItem.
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


    /**
     * Removes every given fragment in one transaction and runs it at once with
     * executePendingTransactions, so the removal is done before the caller adds replacements. A
     * null manager, a null list or an empty list does nothing.
     */
    private void clearFragment(FragmentManager fm, List<? extends Fragment> fragments) {
        if (fragments != null && fragments.size() > 0 && fm != null) {
            FragmentTransaction ft = fm.beginTransaction();
            for (Fragment fragment : fragments) {
                ft.remove(fragment);
            }
            ft.commit();
            fm.executePendingTransactions();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
