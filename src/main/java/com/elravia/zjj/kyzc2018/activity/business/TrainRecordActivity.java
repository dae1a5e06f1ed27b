/*
 * Hosts a tabbed record screen. init creates three fragment pages, hands them to a pager adapter,
 * and links the sliding tab bar to the pager using a parallel title array. The close icon finishes
 * the activity.
 */
package com.elravia.zjj.kyzc2018.activity.business;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.fragment.AirConditionFragment;
import com.elravia.zjj.kyzc2018.fragment.LossTicketRecordFragment;
import com.elravia.zjj.kyzc2018.fragment.SeatSupplementFragment;
import com.elravia.zjj.kyzc2018.util.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class TrainRecordActivity extends FragmentActivity {

    private Context context;
    @BindView(R.id.iv_t0)
    ImageView ivT0;
    @BindView(R.id.tv_t0)
    TextView tvT0;
    @BindView(R.id.stl)
    SlidingTabLayout tablayout;
    @BindView(R.id.vp)
    MyViewPager viewPager;

    private List<Fragment> fragmentlist = new ArrayList<Fragment>();
    /**
     * Indexed by page position alongside fragmentlist, so both must keep the same order and
     * length, or getPageTitle goes out of range.
     */
    private String[] titles = new String[]{"空调故障","席位调整","挂失补登记"};

    @OnClick({R.id.iv_t0})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_t0:
                finish();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trainrecord);
        ButterKnife.bind(this);
        init();
    }

    private void init(){
        context = TrainRecordActivity.this;
        tvT0.setText("客运记录");
        // The fragments are added before the adapter is attached, so getCount already sees three
        // pages. Calling init twice would append duplicates.
        fragmentlist.add(new AirConditionFragment());
        fragmentlist.add(new SeatSupplementFragment());
        fragmentlist.add(new LossTicketRecordFragment());
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // The tab bar is linked only after the pager has its adapter, since the tabs are built
        // from the pager's pages and these titles.
        tablayout.setViewPager(viewPager,titles);
    }

    private MyPagerAdapter adapter = null;
    /**
     * Serves fragments that already exist from fragmentlist instead of creating them in getItem.
     * FragmentPagerAdapter calls getItem only for a position it has not yet added to the manager.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
