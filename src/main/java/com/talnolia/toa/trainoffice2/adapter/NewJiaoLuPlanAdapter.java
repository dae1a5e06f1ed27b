/*
 * Binds a list of plan items to rows of the linear_layout_item_2 layout, one row per item, each
 * showing a day label and the item's train list. The label and text are rebuilt on every getView
 * call, whether the row view is new or recycled through the ViewHolder tag. Tapping a row's
 * content area calls no listener of this class; instead it posts message 4388 to the static
 * BaseActivity.mHandler, carrying the row position as sel_id and the flag field, which stays false
 * here.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.BaseActivity;
import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.JiaoLuPlanCheciItemEntity;

import java.util.ArrayList;
import java.util.List;

public class NewJiaoLuPlanAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<JiaoLuPlanCheciItemEntity> data;
    Context context;
    /**
     * Sent as the flag extra on each click; nothing in this class reassigns it.
     */
    private boolean flag = false;

    public NewJiaoLuPlanAdapter(List<JiaoLuPlanCheciItemEntity> data, Context context) {
        this.data = data;
        // A null list becomes an empty list, so getCount, getView and a later setList(null) always
        // have a list to work on.
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setList(List<JiaoLuPlanCheciItemEntity> list) {
        if (list != null) {
            this.data = list;
        } else {
            // A null argument empties the current list in place rather than replacing it, so the
            // list object held until now is cleared for every holder of it.
            this.data.clear();
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data != null ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.linear_layout_item_2, null);
            viewHolder.date_tv = (TextView) convertView.findViewById(R.id.txt_linear_type);
            viewHolder.infor_tv = (TextView) convertView.findViewById(R.id.txt_linear_content);
            viewHolder.ll_linear_content = (LinearLayout) convertView.findViewById(R.id.ll_linear_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        JiaoLuPlanCheciItemEntity entity = data.get(position);
        int id = entity.getId();
        String id_str = "";
        // The id is zero-based and shown one-based, padded to two digits: id 0 gives "01", id 8
        // gives "09", id 9 gives "10".
        if (id < 9) {
            id_str = "0" + (id + 1);
        } else {
            id_str = "" + (id + 1);
        }
        String date_str = "第" + id_str + "天";
        viewHolder.date_tv.setText(date_str);
        String infor_str = entity.getTrainlist();
        // An item whose train list is null or empty is shown as the rest marker 休.
        if (infor_str == null || infor_str.length() == 0) {
            infor_str = "休";
        }
        viewHolder.infor_tv.setText(infor_str);
        // The position is stored as a tag and rewritten on each bind, so a recycled view reports
        // its current row when clicked.
        viewHolder.ll_linear_content.setTag(position);
        viewHolder.ll_linear_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                Bundle b = new Bundle();
                int z = Integer.parseInt(v.getTag().toString());
                b.putInt("sel_id", z);
                b.putBoolean("flag", flag);
                msg.setData(b);
                msg.what = 4388;
                BaseActivity.mHandler.sendMessage(msg);
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView date_tv;
        TextView infor_tv;
        LinearLayout ll_linear_content;
    }
}
