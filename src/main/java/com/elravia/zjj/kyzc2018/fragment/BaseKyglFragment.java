package com.elravia.zjj.kyzc2018.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talterex.LogUtil;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.talnolia.toa.trainoffice2.db.DBFunction;
import com.talnolia.toa.trainoffice2.utils.LocalBroadcastUtils;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseKyglFragment extends Fragment {

    private final static String TAG = "BaseKyglFragment";
    private SegmentTabLayout stl;
    private ViewPager vp;
    private TextView tv_number;
    private FragmentManager fragmentManager = null;
    private String[] titles = {"客运管理", "生产作业"};
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private DBFunction dbFunction;
    private  BroadcastReceiver receiver;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_kygl, null);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        IntentFilter intentFilter = new IntentFilter("com.talnolia.toa.trainoffice2.util");
         receiver=new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                    LogUtil.i(TAG,"refreshMessage: 收到广播");
                refreshMessage();
            }
        };
        LocalBroadcastUtils.getInstance().registerReceiver(receiver, intentFilter);
    }

    private void refreshMessage(){
        try {
            if (dbFunction != null&&tv_number!=null) {

                int number=dbFunction.getNewMsgCountAll(PreferenceUtils.getInstance().getUserId());
                LogUtil.i(TAG, "refreshMessage: 刷新消息数量,number="+number);
                if (number>0){
                    tv_number.setText(String.valueOf(number));
                    tv_number.setVisibility(View.VISIBLE);
                }else {
                    tv_number.setVisibility(View.GONE);
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastUtils.getInstance().unRegisterReceiver(receiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshMessage();
    }

    void initView(View view){
        dbFunction=new DBFunction(getActivity());
        stl = (SegmentTabLayout) view.findViewById(R.id.stl);
        vp = (ViewPager) view.findViewById(R.id.vp);
        tv_number=(TextView)view.findViewById(R.id.tv_number);
        if (fragmentManager == null) {
            fragmentManager = getChildFragmentManager();
        }
        clearFragment(fragmentManager, fragments);
        fragments.clear();
        fragments.add(new KyglFragment());
        fragments.add(new ProductionFragment());
        TabAdapter myAdapter = new TabAdapter(getChildFragmentManager(), fragments, titles);
        vp.setAdapter(myAdapter);
        stl.setTabData(titles);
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
    }

    class TabAdapter extends FragmentStatePagerAdapter{

        List<Fragment> lists;
        String[] titles;

        public TabAdapter(FragmentManager fm,List<Fragment> lists,String[] titles) {
            super(fm);
            this.lists=lists;
            this.titles=titles;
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

    private void clearFragment(FragmentManager fm, List<? extends Fragment> list) {
        if (list == null || list.size() <= 0 || fm == null)
            return;
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment e : list) {
            ft.remove(e);
        }
        ft.commit();
        fm.executePendingTransactions();
    }
}
