/*
 * Shows the whole list of SelectJiaoLuCheCiEntity records inside a single outer row: getCount is
 * fixed at 1, and that row hosts a ChildListView fed by a ConnectcheciItemAdapter over the full
 * list. With four or more entries a "more" link is shown, and clicking it passes the view, the
 * list and the row position to the JiaoLuCheCiListener. Each position's view is inflated once and
 * kept in zhanxuMap, so convertView is never used.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.SelectJiaoLuCheCiEntity;
import com.talnolia.toa.trainoffice2.listener.JiaoLuCheCiListener;
import com.talnolia.toa.trainoffice2.view.ChildListView;
import com.talnolia.toa.trainoffice2.view.SwitchView;

import java.util.HashMap;
import java.util.List;

/**
 * 车次的适配器
 */
public class ConnectCheCiAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    List<SelectJiaoLuCheCiEntity> bzList;
    JiaoLuCheCiListener listener;

    /**
     * Maps each position to its inflated row for the adapter's lifetime; rebinding reuses these
     * views rather than the recycled convertView.
     */
    HashMap<Integer, View> zhanxuMap = new HashMap<Integer, View>();

    public ConnectCheCiAdapter(Context context, List<SelectJiaoLuCheCiEntity> bzList, JiaoLuCheCiListener listener) {
        this.context = context;
        this.bzList = bzList;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Null keeps the existing list, but the refresh still runs and rebuilds the nested adapter
     * from it.
     */
    public void setList(List<SelectJiaoLuCheCiEntity> bzList) {
        if (null != bzList) {
            this.bzList = bzList;
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Always one row; every entry is rendered by the nested list inside it.
        return 1;
    }


    @Override
    public SelectJiaoLuCheCiEntity getItem(int position) {
        return bzList != null ? bzList.get(position) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    /**
     * checi and checi_paixu are looked up but this adapter never sets their text; the nested
     * adapter fills in the per-train rows.
     */
    class ViewHolder {
        TextView checi;
        TextView checi_paixu;
        SwitchView switch_view;
        ChildListView list_type_content;
        LinearLayout ll_linear_more;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View myConvertView = null;
        final ViewHolder mViewHolder;
        if (null == zhanxuMap.get(position)) {
            myConvertView = inflater.inflate(R.layout.associate_checi_item, parent, false);
            mViewHolder = new ViewHolder();
            mViewHolder.checi = (TextView) myConvertView.findViewById(R.id.checi_name);
            mViewHolder.checi_paixu = (TextView) myConvertView.findViewById(R.id.checi_paixu);
            mViewHolder.switch_view = (SwitchView) myConvertView.findViewById(R.id.switch_view);
            // The switch is hidden as soon as the row is inflated, and again on each bind below.
            mViewHolder.switch_view.setVisibility(View.GONE);
            mViewHolder.list_type_content = (ChildListView) myConvertView.findViewById(R.id.list_type_content);
            mViewHolder.ll_linear_more = (LinearLayout) myConvertView.findViewById(R.id.ll_linear_more);
            zhanxuMap.put(position, myConvertView);
            myConvertView.setTag(mViewHolder);
        } else {
            myConvertView = zhanxuMap.get(position);
            mViewHolder = (ViewHolder) myConvertView.getTag();
        }
        try {
            // A null or empty list clears the row's nested adapter and hides the "more" link.
            if (null != bzList && bzList.size() > 0) {
                // Up to three entries fit within the nested adapter's three-row cap, so the link
                // stays hidden; at four or more, for example five, three rows show and the link
                // appears.
                if (bzList.size() < 4) {
                    mViewHolder.ll_linear_more.setVisibility(View.GONE);
                } else {
                    mViewHolder.ll_linear_more.setVisibility(View.VISIBLE);
                }
                int count = bzList.size();
                mViewHolder.switch_view.setVisibility(View.GONE);
                // A fresh nested adapter is created on every bind, so changes to bzList are picked
                // up; its count argument is overwritten by that adapter's own getCount.
                mViewHolder.list_type_content.setAdapter(new ConnectcheciItemAdapter(bzList, context, count, ""));
                mViewHolder.ll_linear_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The bzList field is read when the click happens, so the listener gets
                        // whichever list setList stored last.
                        listener.JiaoluCheCiMoreClick(view,bzList,position);
                    }
                });
            } else {
                mViewHolder.ll_linear_more.setVisibility(View.GONE);
                mViewHolder.list_type_content.setAdapter(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return myConvertView;
    }

}
