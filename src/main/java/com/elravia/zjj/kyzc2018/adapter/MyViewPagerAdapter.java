/*
 * Builds pages for a ViewPager, where each page is a five-column grid RecyclerView showing one
 * inner list through AdapterRvMain. Each page's adapter receives the page index and the current
 * tip flag. getItemPosition always returns POSITION_NONE, so notifyDataSetChanged, as called by
 * setTipShow, rebuilds every page with the new flag.
 */
package com.elravia.zjj.kyzc2018.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.util.MyItemDecoration;

import java.util.List;

public class MyViewPagerAdapter extends PagerAdapter {
    private static final String TAG = "MyViewPagerAdapter";
    private Context mContext;
    private List<List> mData;
    private boolean showTip = false;

    public MyViewPagerAdapter(Context context, List<List> mData) {
        this.mContext = context;
        this.mData = mData;
    }

    /**
     * Changing the flag reaches the visible pages only because getItemPosition forces them to be
     * recreated.
     */
    public void setTipShow(boolean showTip) {
        this.showTip = showTip;
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.vp_layout, container, false);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.myRecyclerView);

        // Five columns, and each item spans one of them, so items fill five per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 5);
        //指定同行同列个数，默认1
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;  //每个 item 占 1 份
            }
        });
        //设置布局管理器
        recyclerView.setLayoutManager(gridLayoutManager);
        //添加分割横线
        recyclerView.addItemDecoration(new MyItemDecoration());
        //设置Adapter
        recyclerView.setAdapter(new AdapterRvMain(mData.get(position), position, showTip));
        // A PagerAdapter must add the page to the container itself. The returned view serves as
        // the page key that isViewFromObject compares by identity.
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every page as changed, so the ViewPager destroys and re-instantiates pages on each
        // data change instead of reusing them.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
