/*
 * Shows the whole list of SelectJiaoLuBanZuEntity records inside one outer row: getCount is fixed
 * at 1, and that row hosts a ChildListView fed by a ConnectbanzuItemAdapter built over the full
 * list. With four or more entries a "more" link appears, and clicking it hands the view, the list
 * and the row position to the JiaoLuBanZuListener. Row views are cached per position in zhanxuMap
 * instead of being recycled through convertView.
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
import com.talnolia.toa.trainoffice2.entity.SelectJiaoLuBanZuEntity;
import com.talnolia.toa.trainoffice2.listener.JiaoLuBanZuListener;
import com.talnolia.toa.trainoffice2.view.ChildListView;
import com.talnolia.toa.trainoffice2.view.SwitchView;

import java.util.HashMap;
import java.util.List;

/**
 * 班组的适配器
 */
public class ConnectBanZuAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    List<SelectJiaoLuBanZuEntity> bzList;
    JiaoLuBanZuListener listener;
    /**
     * Holds the inflated view for each position for the adapter's lifetime; convertView is ignored
     * in favour of these entries.
     */
    HashMap<Integer, View> zhanxuMap = new HashMap<Integer, View>();


    public ConnectBanZuAdapter(Context context, List<SelectJiaoLuBanZuEntity> bzList, JiaoLuBanZuListener listener) {
        this.context = context;
        this.bzList = bzList;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * A null argument keeps the current list but still triggers a refresh, which rebuilds the
     * nested adapter from the existing data.
     */
    public void setList(List<SelectJiaoLuBanZuEntity> bzList) {
        if (null != bzList) {
            this.bzList = bzList;
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One row regardless of list size; the entries themselves are shown by the nested list
        // inside that row.
        return 1;
    }


    @Override
    public SelectJiaoLuBanZuEntity getItem(int position) {
        return bzList != null ? bzList.get(position) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    /**
     * Only list_type_content and ll_linear_more are looked up in this adapter; the other fields
     * stay null.
     */
    class ViewHolder {
        TextView checi;
        TextView checi_paixu;
        SwitchView switch_view;
        ChildListView list_type_content;
        TextView chedui_name;
        LinearLayout ll_linear_more;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View myConvertView = null;
        final ViewHolder mViewHolder;
        // Inflates and caches the row on the first request for a position; later requests reuse
        // the same view and holder.
        if (null == zhanxuMap.get(position)) {
            myConvertView = inflater.inflate(R.layout.associate_banzu_item, parent, false);
            mViewHolder = new ViewHolder();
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
                // One to three entries fit within the nested adapter's three-row limit, so the
                // link is hidden; with four entries only three rows show and the link appears.
                if (bzList.size() < 4) {
                    mViewHolder.ll_linear_more.setVisibility(View.GONE);
                } else {
                    mViewHolder.ll_linear_more.setVisibility(View.VISIBLE);
                }
                int count = bzList.size();
                // A new nested adapter is built on every bind, so it always reflects the current
                // bzList; it recomputes its own row count and does not rely on count.
                mViewHolder.list_type_content.setAdapter(new ConnectbanzuItemAdapter(bzList, context, count, ""));
                mViewHolder.ll_linear_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reads the adapter's bzList field at click time, so a list swapped in by
                        // setList is what the listener receives.
                        listener.JiaoluBanZuMoreClick(view,bzList,position);
                    }
                });
            } else {
                mViewHolder.list_type_content.setAdapter(null);
                mViewHolder.ll_linear_more.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return myConvertView;
    }
}
