/*
 * Builds a paged menu of query entries, one list of InforItem rows per page, each row holding a
 * title, a description, an icon and an activity class, and hands the lists to
 * QueryInfoPagerAdapter on the ViewPager. The static flag Main2Activity.isShowKYGL decides whether
 * a second page exists and whether the SegmentTabLayout is shown and kept in step with the pager.
 * When the flag is false, only one page is built and a fixed header title is shown instead. The
 * views must be bound before initData runs, and the activity stays registered on the default
 * EventBus from onCreate until onDestroy.
 */
package com.elravia.zjj.kyzc2018.activity.queryinfos;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.talnolia.toa.trainoffice2.activity.BaoJingTelActivity;
import com.talnolia.toa.trainoffice2.activity.CardQueryActivity;
import com.talnolia.toa.trainoffice2.activity.DiaoDuSelectHistoryActivity;
import com.talnolia.toa.trainoffice2.activity.DutyCallsMainActivity;
import com.talnolia.toa.trainoffice2.activity.GongDanListActivity;
import com.talnolia.toa.trainoffice2.activity.WanDianMessageActivity;
import com.talnolia.toa.trainoffice2.activity.YishiWupinMainActivity;
import com.elravia.zjj.kyzc2018.activity.gotoregister.NotifPersonActivity;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.BreakFaithActivity;
import com.elravia.zjj.kyzc2018.activity.KnowledgeBaseActivity;
import com.elravia.zjj.kyzc2018.activity.Main2Activity;
import com.elravia.zjj.kyzc2018.activity.PeopleNumActivity;
import com.elravia.zjj.kyzc2018.activity.business.StudentActivity;
import com.elravia.zjj.kyzc2018.activity.psrQuery.ETicketQuery;
import com.elravia.zjj.kyzc2018.adapter.InforListAdapter.InforItem;
import com.elravia.zjj.kyzc2018.adapter.QueryInfoPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

// 查询页面
public class QueryInfosActivity extends AppCompatActivity{

    /**
     * Package-private so the binding class can assign these views directly; they are null until
     * binding and again after unbind.
     */
    ImageView ivT0;
    TextView tvT0;
    ViewPager vp;
    SegmentTabLayout stl;

    /**
     * Tab labels for the two pages: index 0 matches the first list and index 1 the second, so the
     * count must equal the number of pages added in initData.
     */
    private String[] titles = {"客运信息查询" ,"客管信息查询"};

    @Subscribe
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infor_cx_list);
        // Binding has to come before initData, which dereferences vp, stl and tvT0; in the other
        // order those fields would still be null.
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy, so the bus holds this activity only while it is
        // alive.
        EventBus.getDefault().register(this);
        initData();
    }

    private void initData() {
        // Page order follows list order, so page 0 is always the first set and the second set,
        // when added, is page 1.
        List<ArrayList<InforItem>> itemlist = new ArrayList<>();
        itemlist.add(getInforListData());
        // Both branches below read the same flag, so two pages get two tabs and a single page gets
        // no tab strip.
        if (Main2Activity.isShowKYGL){
            itemlist.add(getInforListData2());
        }
        QueryInfoPagerAdapter adapter = new QueryInfoPagerAdapter(this,itemlist);
        vp.setAdapter(adapter);

        if (Main2Activity.isShowKYGL){
            stl.setVisibility(View.VISIBLE);
            // The header text is cleared because the visible tab strip takes the place of the
            // title.
            tvT0.setText("");
            stl.setTabData(titles);
            // Tapping a tab moves the pager, and the page listener below moves the tab back in
            // turn. For example, tapping tab 1 selects page 1, whose onPageSelected(1) sets tab 1
            // again, which is already current.
            stl.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    vp.setCurrentItem(position);
                }
                // Tapping the tab that is already selected does nothing.
                @Override
                public void onTabReselect(int position) {

                }
            });
            // Keeps the tab strip in line when the user swipes between pages rather than tapping.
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
        }else {
            // A single page, so the tab strip is removed from layout with GONE and a plain title
            // is shown.
            tvT0.setText("信息查询");
            stl.setVisibility(View.GONE);
        }


    }


    /**
     * Fifteen entries, shown in this order on page 0; each entry's last argument is the activity
     * class tied to it.
     */
    private ArrayList<InforItem> getInforListData() {
        ArrayList<InforItem> list = new ArrayList<>();
        list.add(new InforItem("其它车次", "其它车次在各站上下车人数查询", R.drawable.con_other_train,
                PeopleNumActivity.class));
        list.add(new InforItem("护照旅客", "用护照购买车票的旅客查询",
                R.drawable.ic_querycards, PassportActivity.class));
        list.add(new InforItem("优惠资质", "学生票的优惠资质查询", R.drawable.ic_zizhi, StudentActivity.class));
        list.add(new InforItem("余票查询", "当前登乘车次余票数量信息查询",
                R.drawable.ic_leftticket, LeftTicketCheckActivity.class));
        list.add(new InforItem("中铁银通卡查询", "旅客持银通卡刷卡进站乘车详细信息查询",
                R.drawable.ic_queryunioncard, ZtytkCheckActivity.class));
        list.add(new InforItem("席位置换查询", "当前登乘车次席位置换详细信息查询",
                R.drawable.ic_exchangeseat, SeatExchangeCheckActivity.class));
        list.add(new InforItem("电子票查询", "旅客车票电子订单状态信息查询",
                R.drawable.ic_eticket_online, ETicketQuery.class));
        list.add(new InforItem("乘车证查询", "旅客免票乘车证详细信息查询",
                R.drawable.ic_querycards, CczCheckActivity.class));
        list.add(new InforItem("实名制查询", "当前登乘车次旅客实名详细信息查询",
                R.drawable.ic_ticketinfo, RealnameCheckActivity.class));
        list.add(new InforItem("保险查询", "旅客购买的乘意险详细信息查询", R.drawable.ic_insurance,
                InsuranceCheckActivity.class));
        list.add(new InforItem("中转查询", "旅客中途站换乘车次详细信息查询",
                R.drawable.ic_changetrain, QueryChangeTrainActivity.class));
        list.add(new InforItem("会员信息查询", "旅客会员详细信息查询",
                R.drawable.ic_queryvip, QueryVIPActivity.class));
        list.add(new InforItem("重点人员查询", "旅客乘车详细信息查询",
                R.drawable.ic_querykeyperson, NotifPersonActivity.class));
        list.add(new InforItem("失信人员", "失信人员信息查询",
                R.drawable.ic_losefaith, BreakFaithActivity.class));

        list.add(new InforItem("常见问题", "常见问题查询",
                R.drawable.icon_know, KnowledgeBaseActivity.class));
        return list;
    }

    /**
     * Seven entries for page 1; built only when the flag is true.
     */
    private ArrayList<InforItem> getInforListData2() {
        ArrayList<InforItem> list = new ArrayList<>();

        list.add(new InforItem("铁路公安报警电话", "各路局、处的相关公安报警电话",
                R.drawable.tlg,BaoJingTelActivity.class));
        list.add(new InforItem("查看经停通讯录", "当前登乘车次停靠站值班电话",
                R.drawable.txl, DutyCallsMainActivity.class));
        list.add(new InforItem("遗失物品查询","登录的遗失物品信息详情查询",
                R.drawable.yswp, YishiWupinMainActivity.class));
        list.add(new InforItem("调令历史数据查询","当前登乘车次相关的历史调令详情查询",
                R.drawable.lssj,DiaoDuSelectHistoryActivity.class));
        list.add(new InforItem("晚点消息","晚点最新信息及历史信息查询",
                R.drawable.ic_wandian,WanDianMessageActivity.class));
        list.add(new InforItem("工单消息","工单最新信息及历史信息查询",
                R.drawable.ic_gongdan,GongDanListActivity.class));
        list.add(new InforItem("证件查询","铁路证件信息查询",
                R.drawable.grid_zhengjian, CardQueryActivity.class));

        return list;
    }


    @Subscribe
    public void onClick(View view) {
        // Only the back image id is handled; clicks from any other view fall through with no
        // action.
        switch (view.getId()) {
            case R.id.iv_t0: // 点击返回
                finish();
                break;
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from the bus so it is no longer referenced there after
        // destruction.
        EventBus.getDefault().unregister(this);
    }

}
