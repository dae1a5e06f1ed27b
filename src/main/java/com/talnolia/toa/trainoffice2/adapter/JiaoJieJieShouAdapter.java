/*
 * Shows received handover entries as read-only rows: a carriage label over a nested list of goods
 * entries. The add and delete controls are hidden, and no click handlers are attached.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.NewLuruEntity;

import java.util.List;

//接收交接录入
public class JiaoJieJieShouAdapter extends BaseAdapter {
    Context context;
    private List<NewLuruEntity> data;

    public JiaoJieJieShouAdapter(List<NewLuruEntity> data, Context context) {
        this.data = data;
        this.context = context;
    }

    /**
     * A null list leaves the current data in place, but the view is still refreshed.
     */
    public void setList(List<NewLuruEntity> list) {
        if (list != null) {
            this.data = list;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public NewLuruEntity getItem(int i) {
        // Returns null when no list is held. An index out of range throws from List.get.
        return data != null ? data.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.jiaojie_luru_item, viewGroup, false);
            holder = new ViewHolder();
            holder.luru_add = (TextView) view.findViewById(R.id.luru_add);
            holder.luru_del = (TextView) view.findViewById(R.id.luru_del);
            holder.luru_tv = (TextView) view.findViewById(R.id.luru_tv);
            holder.luru_lv = (ListView) view.findViewById(R.id.luru_lv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The add and delete controls are hidden on every bind. This covers recycled rows and rows
        // that were just inflated from the shared item layout.
        if (data != null && data.size() > 0) {
            holder.luru_add.setVisibility(View.GONE);
            holder.luru_del.setVisibility(View.GONE);
            // A new nested adapter is built on each bind over that entity's entry list.
            holder.luru_lv.setAdapter(new JiaoJieLuRuDetailAdapter(data.get(i).getLuRuEntityList(), context));
            holder.luru_tv.setText(data.get(i).getChexiang());
        }
        return view;
    }

    class ViewHolder {
        TextView luru_add;
        TextView luru_del;
        TextView luru_tv;
        ListView luru_lv;
    }
}
