/*
 * Shows each JiaoluEntity's group name in a one-text row. It displays exactly the number of rows
 * given as length at construction rather than the list's size, so a caller can show only the
 * leading part of a list.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.JiaoluEntity;

import java.util.List;

/**
 * @Description: 二级页面页面列表
 */
public class JiaoluItemAdapter extends BaseAdapter {
    private List<JiaoluEntity> array;
    private Context context;

    /**
     * Fixed row count. It must not exceed array.size(), because getView indexes the list by
     * position. For example, 10 entries with a length of 3 show entries 0 to 2.
     */
    private int length;

    public JiaoluItemAdapter(List<JiaoluEntity> array, Context context,int length) {
        this.array = array;
        this.context = context;
        this.length = length;
    }

    @Override
    public int getCount() {
        return length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The local named array holds one entity and shadows the list field of the same name.
        final JiaoluEntity array = this.array.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.checi_team_item, null);
            holder.name =convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A failure while setting the text is caught and printed, so that row stays unbound
        // instead of the exception leaving getView.
        try {
            holder.name.setText(array.getGroupName());

        }catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder {
        TextView name;

    }
}
