/*
 * Hosts two swipeable pages, a seat query fragment and a key passenger fragment, switched by a
 * segmented tab bar. onCreate binds the views and builds the page list. Choosing a tab moves the
 * ViewPager and swiping a page moves the tab, so both stay on the same index. The back image
 * finishes the activity through the click listener set up by the generated binding.
 */
package com.elravia.zjj.kyzc2018.activity.gotoregister;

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

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.elravia.zjj.kyzc2018.R;

import java.util.ArrayList;
import java.util.List;

public class SeatToStationTabActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView ivt0;
    private SegmentTabLayout stl;
    private ViewPager vp;

    /**
     * Page fragments in tab order. Index i must match titles[i], because the adapter counts pages
     * from this list and reads titles by the same position.
     */
    private List<Fragment> fragmentlist = new ArrayList<>();
    private String[] titles = {"席位查询", "重点旅客"};
    private MyPagerAdapter adapter = null;
    private FragmentManager fragmentManager = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seat_type_tab);

        ButterKnife.bind(this);

        initView();

    }

    private void initView() {
        ivt0 =findViewById(R.id.iv_t0);
        stl =findViewById(R.id.stl);
        vp = findViewById(R.id.vp);

        // The manager is fetched here so clearFragment has one to work with.
        if (fragmentManager == null){
            fragmentManager = getSupportFragmentManager();
        }
        // Removes any fragments already in fragmentlist before new ones are added; on a newly
        // created activity the list is still empty, so the call returns at once.
        clearFragment(fragmentManager,fragmentlist);

        fragmentlist.add(new SeatToStation());
        fragmentlist.add(new ImpPeopleFragment());
        // FragmentPagerAdapter keeps the fragments it creates attached to the manager, so getItem
        // runs only the first time a position is shown.
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(adapter);

        stl.setTabData(titles);
        // Tapping a tab moves the pager; reselecting the current tab does nothing.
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

    /**
     * 清空所有的fragment
     * @param fragmentManager
     * @param fragments
     */
    private void clearFragment(FragmentManager fragmentManager, List<? extends Fragment> fragments) {
        if (fragments == null || fragments.size() <= 0 || fragmentManager == null)
            return;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.remove(fragment);
        }
        // commit only schedules the transaction; executePendingTransactions runs it at once so the
        // removals finish before new fragments are added.
        transaction.commit();
        fragmentManager.executePendingTransactions();
    }

    @Override
    public void onClick(View view) {
        int vID = view.getId();
        // Only the back image is handled; SeatToStationTabActivity_ViewBinding attaches this
        // listener, not code in this class.
        if (vID == R.id.iv_t0) {
            finish();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    private class MyPagerAdapter extends FragmentPagerAdapter{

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

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
