/*
 * Shows SuccessionFragment and WaterFragment in a ViewPager linked to a two-segment tab bar,
 * always starting on page 0. Tab taps and swipes both set mPagerPosition, change the tvRight
 * label, and show tvUpdate only on page 1. tv_update posts StadingBookEvent(5). ll_recorder opens
 * StandingBookActivity at the page that matches the current tab. The back icon and the hardware
 * back key both finish the activity.
 */
package com.elravia.zjj.kyzc2018.activity.standingBook;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.event.StadingBookEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StandingRecordActivity extends AppCompatActivity {

    SegmentTabLayout stlTz;
    ViewPager vpTz;
    TextView tvRight;
    TextView tvUpdate;
    private String[] mTitles = {"交接班", "上 水"};
    private MyPagerAdapter mPagerAdapter = null;
    private FragmentManager mFragmentManager = null;
    private List<Fragment> mFragmentlist = new ArrayList<>();
    /**
     * These constants equal the page indices given by the order in which the fragments are added
     * in initView.
     */
    private final int SUCCESSION_RECODE = 0;
    private final int WATER_RECODE = 1;
    private int mPagerPosition = 0;

    private Unbinder mBind;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_standing_record);
        mBind = ButterKnife.bind(this);
        initView();

    }

    private void initView() {

        // Matches the page-0 label, because the setCurrentItem(0) call at the end of initView does
        // not trigger onPageSelected.
        tvRight.setText("交班记录");
        tvRight.setVisibility(View.VISIBLE);
        if (mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }
        // The list is empty on the first call, so nothing is removed here.
        clearFragment(mFragmentManager, mFragmentlist);
        SuccessionFragment successionFragment = new SuccessionFragment();
        WaterFragment waterFragment = new WaterFragment();
        // Index 0 is SuccessionFragment and index 1 is WaterFragment, matching mTitles and the two
        // constants.
        mFragmentlist.add(successionFragment);
        mFragmentlist.add(waterFragment);

        mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        vpTz.setAdapter(mPagerAdapter);
        stlTz.setTabData(mTitles);
        stlTz.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vpTz.setCurrentItem(position);
                mPagerPosition = position;

                // A tab tap and a swipe both set the label and toggle tvUpdate.
                if (position == 0) {
                    tvRight.setText("交班记录");
                    tvUpdate.setVisibility(View.GONE);
                } else if (position == 1) {
                    tvRight.setText("上水记录");
                    tvUpdate.setVisibility(View.VISIBLE);
                }


            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        vpTz.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                stlTz.setCurrentTab(position);
                mPagerPosition = position;

                // Mirrors onTabSelect, so the label and tvUpdate stay correct whichever control
                // changed the page. Positions other than 0 and 1 leave both unchanged.
                if (position == 0) {
                    tvRight.setText("交班记录");
                    tvUpdate.setVisibility(View.GONE);
                } else if (position == 1) {
                    tvRight.setText("上水记录");
                    tvUpdate.setVisibility(View.VISIBLE);
                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Page 0 is already current, so no onPageSelected callback fires; the state set at the top
        // of initView stays in place.
        vpTz.setCurrentItem(0);


    }


    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragmentlist.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentlist.get(position);
        }

    }


    /**
     * Dispatches on the id of the view clicked through the binding's listeners on tv_update,
     * ll_recorder and iv_back.
     */
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.tv_update://更新上水
                // Code 5 is distinct from the codes 0 to 2 that StandingBookActivity posts for its
                // pages.
                EventBus.getDefault().post(new StadingBookEvent(5));
                break;
            case R.id.iv_back:
                // Both cases finish; a position other than 0 or 1 leaves the activity open.
                switch (mPagerPosition) {
                    case SUCCESSION_RECODE://交接班Fragment
                        finish();
                        break;
                    case WATER_RECODE://上水 (上水站)Fragment
                        finish();
                        break;
                }
                break;
            case R.id.ll_recorder://Fragment有两个界面 交接班跟上水，每个选项卡的记录都不同
                // Tab 0 opens StandingBookActivity on page 0 and tab 1 opens it on page 1. That
                // activity reads the value from the "page_index" extra.
                switch (mPagerPosition) {
                    case SUCCESSION_RECODE://交接班Fragment
                        Intent intent = new Intent(StandingRecordActivity.this, StandingBookActivity.class);
                        intent.putExtra("page_index", 0);
                        startActivity(intent);
                        break;
                    case WATER_RECODE://上水 (上水站)Fragment
                        Intent intent1 = new Intent(StandingRecordActivity.this, StandingBookActivity.class);
                        intent1.putExtra("page_index", 1);
                        startActivity(intent1);
                        break;
                }
                break;
        }

    }

    /**
     * 清除fragment
     */
    private void clearFragment(FragmentManager fragmentManager, List<? extends Fragment> fragments) {
        // Skips when the list is empty or either argument is null. executePendingTransactions
        // applies the removal at once instead of deferring it.
        if (fragments != null && fragments.size() > 0 && fragmentManager != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (Fragment fragment : fragments) {
                transaction.remove(fragment);
            }
            transaction.commit();
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mBind is null only if onCreate stopped before binding.
        if (mBind != null) {
            mBind.unbind();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key by returning true even when no case matches, so the default back
        // handling never runs. All other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            switch (mPagerPosition) {
                case SUCCESSION_RECODE://交接班Fragment
                    finish();
                    break;
                case WATER_RECODE://上水 (上水站)Fragment
                    finish();
                    break;
            }

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


}
