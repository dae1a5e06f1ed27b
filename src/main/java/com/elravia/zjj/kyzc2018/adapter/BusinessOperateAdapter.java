/*
 * Pages through a fixed list of ready-made Views in a ViewPager. Each page's key object is the
 * View itself: it is added to the container when the page is created, removed when the page is
 * destroyed, and matched by identity in isViewFromObject.
 */
package com.elravia.zjj.kyzc2018.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class BusinessOperateAdapter extends PagerAdapter {

    private static final String TAG = "BusinessOperateAdapter";
    private Context mContext;
    private List<View> mData;

    public BusinessOperateAdapter(Context context, List<View> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Log.e(TAG, "instantiateItem: " + position);
        // The same View instance is returned each time this position is created, so no new view is
        // built.
        View itemView = mData.get(position);
        container.addView(itemView);
        return itemView;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as moved on notifyDataSetChanged, so it
        // destroys and recreates all pages.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
