/*
 * Lists SelectJiaoLuBanZuEntity rows showing group name, team name and an order number padded to
 * at least two digits, with the switch control hidden. Row views are kept in a map by position
 * instead of reusing the view the list passes in. Every bind refills the cached view's texts from
 * the current list.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.SelectJiaoLuBanZuEntity;
import com.talnolia.toa.trainoffice2.view.SwitchView;

import java.util.HashMap;
import java.util.List;

public class JiaoLuBanzuMoreAdapter extends BaseAdapter {
    LayoutInflater inflater;
    List<SelectJiaoLuBanZuEntity> bzList;
    Context context;
    /**
     * Maps each position to the view inflated for it. Each position inflates once and then reuses
     * its own view, and the recycled view passed to getView is never used. The map grows to the
     * number of distinct positions shown, and setList does not clear it.
     */
    HashMap<Integer, View> zhanxuMap = new HashMap<>();
    String str1;
    int count;

    public JiaoLuBanzuMoreAdapter(List<SelectJiaoLuBanZuEntity> bzList, Context context, int count, String str1) {
        this.context = context;
        this.bzList = bzList;
        this.count = count;
        this.str1 = str1;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null list leaves the current data in place, but the view is still refreshed.
     */
    public void setList(List<SelectJiaoLuBanZuEntity> newDatas) {
        if (newDatas != null) {
            this.bzList = newDatas;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return bzList.size();
    }

    @Override
    public SelectJiaoLuBanZuEntity getItem(int i) {
        return bzList != null ? bzList.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        View convertView;
        // The cache is looked up by position, so a row reuses the view first inflated for the same
        // index.
        if (zhanxuMap.get(i) == null) {
            convertView = inflater.inflate(R.layout.associate_banzu_detail_item, viewGroup, false);
            holder = new ViewHolder();
            holder.checi = (TextView) convertView.findViewById(R.id.banzu_name);
            holder.chedui_name = (TextView) convertView.findViewById(R.id.chedui_name);
            holder.checi_paixu = (TextView) convertView.findViewById(R.id.checi_paixu);
            holder.switch_view = (SwitchView) convertView.findViewById(R.id.switch_view);
            // Hidden as soon as the view is inflated, and hidden again on each bind below.
            holder.switch_view.setVisibility(View.GONE);

            zhanxuMap.put(i, convertView);
            convertView.setTag(holder);
        } else {
            convertView = zhanxuMap.get(i);
            holder = (ViewHolder) convertView.getTag();
        }
        // Any exception is printed and the row keeps the text set before the failure. For example,
        // a non-numeric orderid fails in parseInt after the group and team names are already set.
        try {
            if (bzList != null && bzList.size() > 0) {
                SelectJiaoLuBanZuEntity entity = bzList.get(i);
                holder.checi.setText(entity.getGroupname());
                holder.chedui_name.setText(entity.getTeamname());
                // Values up to 9 get a leading zero: "7" shows as "07", while "10" and "12" show
                // as they are.
                if (Integer.parseInt(entity.getOrderid()) > 9) {
                    holder.checi_paixu.setText("" + entity.getOrderid());
                } else {
                    holder.checi_paixu.setText("0" + entity.getOrderid());
                }
                holder.switch_view.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    class ViewHolder {
        TextView checi;
        TextView chedui_name;
        TextView checi_paixu;
        SwitchView switch_view;
    }
}
