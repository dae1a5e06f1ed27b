/*
 * Hosts a single fragment page in a ViewPager under a segment tab bar and handles taps from the
 * activity's clickable views. onCreate binds the views through the generated binding, builds the
 * fragment list, and wires the tab bar and the pager so that each follows the other's selection.
 * onClick handles four view ids. It can confirm and run SeatCheckDownloadUtil's download and then
 * refresh the page, close the screen, or open one of two other activities. fragmentlist is shared
 * by onCreate, the adapter and the download callback, and all of them assume index 0 holds a
 * GoToRegisterFragment.
 */
package com.elravia.zjj.kyzc2018.activity.gotoregister;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;
import com.elravia.zjj.kyzc2018.util.SeatCheckDownloadUtil;

import java.util.ArrayList;
import java.util.List;

public class GoToRegisterActivity extends AppCompatActivity {

    /**
     * ButterKnife.bind in onCreate assigns these three views, so they stay null until that call
     * and nothing may use them before it.
     */
    SegmentTabLayout stlTab;
    ViewPager vpCarsInfo;
    ImageView imgBack;
    /**
     * The pages in order. getCount and getItem read this list directly, so it must be filled
     * before the adapter is set on the pager.
     */
    private List<Fragment> fragmentlist = new ArrayList<>();
    /**
     * getPageTitle indexes this array by page position, so it needs at least as many entries as
     * fragmentlist; each has one entry here.
     */
    private String[] titles = new String[]{"车厢定员"};
    private MyPagerAdapter adapter = null;
    private FragmentManager fragmentManager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_go_to_register);
        ButterKnife.bind(this);
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        clearFragment(fragmentManager, fragmentlist);
        // After re-creation the pager shows the fragment the manager restored, so reuse it.
        Fragment restored = fragmentManager.findFragmentByTag("android:switcher:" + vpCarsInfo.getId() + ":0");
        // If no fragment carries that tag, or the tagged one is of another type, a new fragment is
        // created. The adapter then adds it under the same tag.
        GoToRegisterFragment registerFragment = restored instanceof GoToRegisterFragment
                ? (GoToRegisterFragment) restored : new GoToRegisterFragment();
        fragmentlist.add(registerFragment);
        // FragmentPagerAdapter calls getItem only when no fragment with that position's tag is
        // already in the manager. That is why a restored fragment, not a new one, must be the one
        // placed in fragmentlist.
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        vpCarsInfo.setAdapter(adapter);
        stlTab.setTabData(titles);
        // Tab selection moves the pager, and the page listener below moves the tab bar, so taps
        // and swipes keep both at the same position.
        stlTab.setOnTabSelectListener(new OnTabSelectListener() {

            @Override
            public void onTabSelect(int position) {
                vpCarsInfo.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        vpCarsInfo.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                stlTab.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        vpCarsInfo.setCurrentItem(0);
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
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentlist.get(position);
        }
    }

    /**
     * The binding's debouncing listeners call this for the four bound view ids; any other id falls
     * through and does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_update:
                // This is the last stored seat update time. TextUtils.isEmpty treats both null and
                // "" as missing, and the dialog then shows the not-updated text instead.
                String str = PreferenceUtils.getInstance().getSeatUpdateTime();
                MessageDialog.show(this, "是否更新？", "上次更新时间：" + (TextUtils.isEmpty(str) ? "未更新" : str), "确定", "取消")
                        .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                // The download reports back through the callback. On success it
                                // refreshes page 0 by calling its onResume and then updateNew, and
                                // the cast needs index 0 to hold a GoToRegisterFragment or it
                                // throws.
                                SeatCheckDownloadUtil.getSingleInstance().downLoadInfo(GoToRegisterActivity.this, "", "", new SeatCheckDownloadUtil.OnDownloadCallback() {
                                    @Override
                                    public void onSuccess() {
                                        fragmentlist.get(0).onResume();
                                        ((GoToRegisterFragment) fragmentlist.get(0)).updateNew();
                                    }

                                    @Override
                                    public void onError(String str) {
                                        Toast.makeText(GoToRegisterActivity.this, "更新失败:" + str, Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onTime() {
                                    }
                                });
                                return false;
                            }
                        });
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.ll_seats_statistics:
                startActivity(new Intent(this, GoToSetting2Activity.class));
                break;
            case R.id.ll_seats_tab:
                startActivity(new Intent(this, SeatToStationTabActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Removes every listed fragment in one committed transaction and then runs pending
     * transactions at once, so the removal is finished before the caller continues. It returns
     * without doing anything when the manager or the list is null or the list is empty.
     */
    private void clearFragment(FragmentManager mFm, List<? extends Fragment> mFragments) {
        if (mFragments == null || mFragments.size() <= 0 || mFm == null) {
            return;
        }
        FragmentTransaction mFt = mFm.beginTransaction();
        for (Fragment fragment : mFragments) {
            mFt.remove(fragment);
        }
        mFt.commit();

        mFm.executePendingTransactions();
    }
}
