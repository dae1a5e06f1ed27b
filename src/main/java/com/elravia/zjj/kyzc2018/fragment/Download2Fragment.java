/*
 * Hosts a two-page ViewPager of child fragments, BaseDataFragment then BusinessDataFragment, under
 * a SegmentTabLayout whose labels come from the same titles array. onCreateView binds the views,
 * calls init to rebuild the child list and adapter, and then registers with EventBus;
 * onDestroyView unregisters and unbinds. Two listeners keep the tab strip and the pager showing
 * the same index. An EventBaseDown event moves the pager to the second page. The static isHidden
 * flag holds the last hidden state, where other classes can read it.
 */
package com.elravia.zjj.kyzc2018.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.base.BaseFragment;
import com.elravia.zjj.kyzc2018.event.EventBaseDown;
import com.elravia.zjj.kyzc2018.util.VersonConfig;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Download2Fragment extends BaseFragment {
    private Unbinder unbinder;
    @BindView(R.id.tv_update)
    View tv_update;
    @BindView(R.id.stl)
    SegmentTabLayout stl;
    @BindView(R.id.vp)
    ViewPager vp;
    private TabAdapter tabAdapter;
    private boolean isShown = false ;
    /**
     * Static, so every instance shares one value; onHiddenChanged overwrites it with the latest
     * hidden state.
     */
    public static boolean isHidden = true;
    private FragmentManager fragmentManager = null;
    private Context context;
    /**
     * Tab labels by position: index 0 labels BaseDataFragment and index 1 labels
     * BusinessDataFragment, so this order must match the fragments list.
     */
    private String[] titles = {"基础数据", "业务数据"};
    /**
     * The list lives as long as the fragment instance, so when the view is rebuilt init can still
     * reach the previous children and remove them before refilling it.
     */
    private List<Fragment> fragments = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_download_2, null);
        unbinder = ButterKnife.bind(this, view);
        context = getActivity();
        init();
        // Paired with the unregister call in onDestroyView; the pager is already set up by the
        // time events can reach baseDown.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d("SONGFRAGMENT", "onStart");
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering stops baseDown events before unbind sets stl, vp and tv_update to null.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    private void init() {
        VersonConfig.setVersonType();
        // The child manager is fetched once and kept for later clearFragment calls.
        if (fragmentManager == null) {
            fragmentManager = getChildFragmentManager();
        }
        // On the first call the list is empty and clearFragment does nothing; on a later view
        // rebuild it removes the two old children before new ones are created.
        clearFragment(fragmentManager, fragments);
        fragments.clear();
        fragments.add(new BaseDataFragment());
        fragments.add(new BusinessDataFragment());

        tabAdapter = new TabAdapter(getChildFragmentManager(), fragments, titles);
        vp.setAdapter(tabAdapter);
        stl.setTabData(titles);
        // Tab taps drive the pager and page swipes drive the tabs, so each widget follows the
        // other.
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
            public void onPageScrollStateChanged(int position) {

            }
        });
        vp.setCurrentItem(0);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Download2Fragment.isHidden = hidden;
        BusinessDataFragment fragm = null;
        // Position 1 is BusinessDataFragment because of the order in init, and the cast below
        // relies on that order.
        if (tabAdapter.getItem(1) != null) {
            fragm = (BusinessDataFragment) tabAdapter.getItem(1);
        }
        if (fragm != null) {
            if (fragm.isHidden()) {

            }
            if (fragm.isVisible()) {

            }
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * Pages come straight from the shared list. titles and lists must be the same length, or
     * getPageTitle indexes past the array.
     */
    class TabAdapter extends FragmentStatePagerAdapter {
        List<Fragment> lists;
        String[] titles;

        public TabAdapter(FragmentManager fm, List<Fragment> lists, String[] strings) {
            super(fm);
            this.lists = lists;
            this.titles = strings;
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




    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * Removes every listed fragment in one transaction, and executePendingTransactions applies it
     * at once, so the removal is done before init builds the new adapter. A null manager or a null
     * or empty list skips all of this.
     */
    private void clearFragment(FragmentManager fragmentManager, List<? extends Fragment> fragments) {
        if (fragments != null && fragments.size() > 0 && fragmentManager!=null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (Fragment fragment : fragments) {
                transaction.remove(fragment);
            }
            transaction.commit();
            fragmentManager.executePendingTransactions();
        }
    }



    /**
     * ThreadMode.MAIN delivers the event on the main thread, where the pager switches to the
     * second page. vp is null once unbinding has cleared it, and the check skips that case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void baseDown(EventBaseDown eventBaseDown){
        if(vp!=null){
            vp.setCurrentItem(1);
        }
    }
}
