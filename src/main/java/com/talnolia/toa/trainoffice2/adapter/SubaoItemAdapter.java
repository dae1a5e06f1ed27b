/*
 * Lists SuBaoEntity records as rows showing group name, type name and send time, and colours the
 * first two by whether the record's issign code is "0". The row count depends on flag: unless it
 * is "more", at most the first three entries are shown.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.SuBaoEntity;

import java.util.List;

public class SubaoItemAdapter extends BaseAdapter {

    private List<SuBaoEntity> array;
    private Context context;
    private int length;
    private String flag = "";

    public SubaoItemAdapter(List<SuBaoEntity> list, Context context, int length,String flag) {
        this.array = list;
        this.context = context;
        this.length = length;
        this.flag = flag;
    }

    /**
     * length is recomputed here on every call from the list size and flag. Example: 5 entries show
     * 3 rows with any flag other than "more" and 5 rows with "more"; 2 entries show 2 rows either
     * way.
     */
    @Override
    public int getCount() {
        if (array.size() >= 3) {
            if (flag.equals("more")){
                length = array.size();
            }else {
                length = 3;
            }
        } else {
            length = array.size();
        }
        return length;
    }

    /**
     * Returns the position itself rather than the entity; callers that need the record must index
     * the list.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        final SuBaoEntity single = array.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.subao_team_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.msg = (TextView) convertView.findViewById(R.id.msg);
            holder.date = (TextView) convertView.findViewById(R.id.date);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            // A code of "0" colours the name and type red, and any other value colours them green;
            // the date keeps its existing colour.
            if (single.getIssign().equals("0")) {
                holder.name.setTextColor(Color.RED);
                holder.msg.setTextColor(Color.RED);
            } else {
                holder.name.setTextColor(Color.GREEN);
                holder.msg.setTextColor(Color.GREEN);
            }
            holder.name.setText(single.getGroupName());
            holder.msg.setText(single.getTeleTypeName());
            holder.date.setText(single.getSendTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    private class ViewHolder {
        TextView name;
        TextView msg;
        TextView date;
    }
}
