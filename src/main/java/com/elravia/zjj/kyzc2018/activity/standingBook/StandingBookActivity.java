/*
 * Shows three record pages in a ViewPager kept in step with a segmented tab bar, starting on the
 * page given by the "page_index" intent extra. Tab taps and page swipes each update the other
 * control and mPagerPosition. Tapping the refresh label posts a StadingBookEvent carrying the
 * current page index so that page can reload. The back icon finishes the activity. Views are bound
 * in onCreate and unbound in onDestroy.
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

public class StandingBookActivity extends AppCompatActivity {


    SegmentTabLayout stlTzRecord;
    ViewPager vpTzRecord;
    TextView tvRight;

    private String[] mTitles = {"交接班记录", "上水记录(上水站)", "上水记录(车厢)"};
    private MyPagerAdapter mPagerAdapter = null;
    private FragmentManager mFragmentManager = null;
    private List<Fragment> mFragmentlist = new ArrayList<>();
    private final int SUCCESSION_RECODE = 0;//交接班Fragment
    private final int WATER_RECODE = 1;//上水Fragment
    private int mPagerPosition = 0;//记录选项卡的当前位置

    private Unbinder mBind;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_standing_book);
        // Must follow setContentView, because the binding looks views up in the window's decor
        // view. It must also precede initView, which dereferences tvRight, vpTzRecord and
        // stlTzRecord.
        mBind = ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to page 0 when the extra is absent. The value is later passed to
            // setCurrentItem, and ViewPager clamps out-of-range indices to the nearest valid page.
            mPagerPosition = intent.getIntExtra("page_index", 0);
        }
        initView();
    }

    private void initView() {

        tvRight.setText(" 刷新 ");
        tvRight.setVisibility(View.VISIBLE);
        if (mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }
        // The list is still empty on the first call, so clearFragment does nothing here. It only
        // removes fragments if initView runs again with the list already filled.
        clearFragment(mFragmentManager, mFragmentlist);
        SuccRecordFragment succRecordFragment = new SuccRecordFragment();
        WaterRecordFragment waterRecordFragment = new WaterRecordFragment();
        WaterRecordFragment1 waterRecordFragment1 = new WaterRecordFragment1();
        // Insertion order fixes the page indices 0, 1 and 2. These must line up with mTitles and
        // with the event codes posted in onClick.
        mFragmentlist.add(succRecordFragment);
        mFragmentlist.add(waterRecordFragment);
        mFragmentlist.add(waterRecordFragment1);

        // getCount reads mFragmentlist when the adapter is set, so the list has to be filled
        // before this line.
        mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        vpTzRecord.setAdapter(mPagerAdapter);
        stlTzRecord.setTabData(mTitles);
        stlTzRecord.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vpTzRecord.setCurrentItem(position);
                mPagerPosition = position;
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        vpTzRecord.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                stlTzRecord.setCurrentTab(position);
                mPagerPosition = position;
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Runs after both listeners are attached. For a nonzero start page, for example page_index
        // 1, onPageSelected fires, which moves the tab bar to segment 1 and stores 1 in
        // mPagerPosition.
        vpTzRecord.setCurrentItem(mPagerPosition);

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
            // mTitles and mFragmentlist both hold three entries, so every index the adapter
            // reports also has a title.
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentlist.get(position);
        }
    }


    /**
     * Reached through the binding's click listeners on tv_right0 and iv_back; the method switches
     * on the clicked view's id.
     */
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_right0:
                // The event code equals the current page index, so page 2 posts 2. Any position
                // outside 0..2 posts nothing.
                switch (mPagerPosition) {
                    case SUCCESSION_RECODE://交接班Fragment
                        EventBus.getDefault().post(new StadingBookEvent(0));
                        break;
                    case WATER_RECODE://上水 (上水站)Fragment
                        EventBus.getDefault().post(new StadingBookEvent(1));
                        break;
                    case 2://上水 (车厢)Fragment
                        EventBus.getDefault().post(new StadingBookEvent(2));
                        break;
                }
                break;
            case R.id.iv_back://返回键
                finish();
                break;
        }

    }

    /**
     * 清除fragment
     */
    private void clearFragment(FragmentManager fragmentManager, List<? extends Fragment> fragments) {
        // Returns without acting when the list is empty or either argument is null.
        // executePendingTransactions applies the removal immediately rather than on a later loop,
        // so the fragments are gone before a new adapter is attached.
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
        // mBind stays null if onCreate did not reach the bind call, so the null check avoids a
        // crash here.
        if (mBind != null) {
            mBind.unbind();
        }
    }
}
