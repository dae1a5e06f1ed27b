/*
 * Shows the results of an ID-number lookup as four swipeable pages: e-ticket, pass, new product
 * and insurance. Each page is a fragment, and each fragment is handed the same extras bundle the
 * activity was started with. onCreate inflates the layout, binds the views with ButterKnife,
 * registers with EventBus and then calls init. init builds the fragments and links the segment tab
 * bar and the ViewPager, so selecting either one moves the other. onDestroy unregisters from
 * EventBus and calls finishEngine on the EngineManager singleton.
 */
package com.elravia.zjj.kyzc2018.activity.queryinfos;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.psrQuery.ServerPsrFragment;
import com.elravia.zjj.kyzc2018.fragment.IDnoCheckCczFragment;
import com.elravia.zjj.kyzc2018.fragment.IDnoCheckInsuranceFragment;
import com.elravia.zjj.kyzc2018.fragment.IDnoCheckNewProductFragment;

import dalravex.engine.EngineManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 根据证件号查询的多个结果集
 * */

public class IDnoCheckActivity extends AppCompatActivity {
    private Context context;
    private boolean isHidden = true;
    /**
     * Set in onCreate before init runs; clearFragment and the pager adapter both use this manager.
     */
    private FragmentManager fragmentManager = null;
    private Unbinder unbinder;
    /**
     * These three views are assigned by IDnoCheckActivity_ViewBinding during ButterKnife.bind and
     * stay null until then.
     */
    SegmentTabLayout idno_more_tab;
    ViewPager idno_more_vp;
    ImageView iv_t0;
    private TabAdapter tabAdapter;

    /**
     * Tab labels, in the same order as the fragments added in init; TabAdapter.getPageTitle
     * indexes this array by page position, so it needs at least as many entries as the fragment
     * list.
     */
    private String[] titles = {"电子票", "乘车证","新产品","乘意险"};
    /**
     * The same list instance is held by TabAdapter, so clearing and refilling it in init changes
     * what the adapter sees.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();

    @Subscribe
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.view_info_cx_idno_more);
        // Must run before init, which dereferences idno_more_vp and idno_more_tab filled in by the
        // binding.
        ButterKnife.bind(this);
        context = this;
        fragmentManager = getSupportFragmentManager();
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        init();
    }

    @Subscribe
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        EngineManager.getInstance().finishEngine();
    }

    private void init(){
        // Removes fragments left from an earlier build before the list is emptied; on the first
        // call from onCreate the list is empty and clearFragment does nothing.
        clearFragment(fragmentManager,fragments);
        fragments.clear();
        // getExtras returns null when the caller put no extras, as InsuranceCheckActivity does
        // when its number field is empty; the fragments then get null arguments.
        Bundle b =getIntent().getExtras();

        if(b != null){
            // Only logs the received number; the bundle itself is passed on unchanged below.
            Log.i("SONG", "bundle:"+b.getString("idno"));


        }

        ServerPsrFragment serverPsrFragment = new ServerPsrFragment();
        IDnoCheckCczFragment idnoCheckCczFragment = new IDnoCheckCczFragment();
        IDnoCheckNewProductFragment idnoCheckNewProductFragment = new IDnoCheckNewProductFragment();
        IDnoCheckInsuranceFragment idnoCheckInsuranceFragment = new IDnoCheckInsuranceFragment();
        // Every fragment receives the same extras bundle, so each can read the idno key itself.
        serverPsrFragment.setArguments(b);
        idnoCheckCczFragment.setArguments(b);
        idnoCheckNewProductFragment.setArguments(b);
        idnoCheckInsuranceFragment.setArguments(b);
        // The add order fixes page positions 0 to 3 and must stay aligned with titles.
        fragments.add(serverPsrFragment);
        fragments.add(idnoCheckCczFragment);
        fragments.add(idnoCheckNewProductFragment);
        fragments.add(idnoCheckInsuranceFragment);

        // The adapter keeps references to this list and array, not copies of them.
        tabAdapter = new TabAdapter(fragmentManager, fragments,titles);
        idno_more_vp.setAdapter(tabAdapter);
        //viewPager绑定tab事件
        idno_more_tab.setTabData(titles);
        // Tab-to-pager direction: a tapped segment moves the pager to the same index.
        idno_more_tab.setOnTabSelectListener(new OnTabSelectListener() {
            //tab的选择事件
            @Override
            public void onTabSelect(int position) {
                idno_more_vp.setCurrentItem(position);
            }

            //tab的再次重新选择事件
            @Override
            public void onTabReselect(int position) {

            }
        });

        //viewpager的事件监听
        idno_more_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Pager-to-tab direction: after a swipe, setCurrentTab keeps the segment bar in step
            // with the page.
            @Override
            public void onPageSelected(int position) {
                //viewPager页面切换的时候，tab也切换
                idno_more_tab.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
        });
        // Opens on page 0, the e-ticket page.
        idno_more_vp.setCurrentItem(0);
    }

    /**
     * 移除已添加的fragment
     * */
    private void clearFragment(FragmentManager manager, List<? extends Fragment> fragments) {
        // Does nothing for a null or empty list or a null manager; otherwise removes every
        // fragment in a single transaction.
        if (fragments != null && fragments.size() > 0) {
            if (manager != null) {
                FragmentTransaction transaction = manager.beginTransaction();
                for (Fragment f : fragments) {
                    transaction.remove(f);
                }
                transaction.commit();
                // Runs the commit at once, so the removals have taken effect before init refills
                // the list and builds a new adapter.
                manager.executePendingTransactions();
            }
        }

    }

    @Subscribe
    public void onClick(View view) {
        // Only the back icon is wired to this method, through the view binding; tapping it closes
        // the screen.
        if (view.getId() == R.id.iv_t0) {
            //返回
            finish();
        }
    }

    /**
     * Pages over a fixed fragment list: position n returns the nth fragment and the nth title.
     */
    class TabAdapter extends FragmentStatePagerAdapter {
        List<Fragment> lists;
        String[] titles;

        public TabAdapter(FragmentManager fragmentManager, List<Fragment> lists, String[] titles) {
            super(fragmentManager);
            this.lists = lists;
            this.titles = titles;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Throws ArrayIndexOutOfBoundsException if the list ever has more entries than titles.
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance rather than creating a new one; getCount takes the
            // page count from the same list.
            return lists.get(position);
        }

        @Override
        public int getCount() {
            return lists.size();
        }
    }

}
