/*
 * Binds a list of team items to the same row layout as the plan adapter, showing each item's date
 * with dashes removed beside its text. Each bind stamps the row position as a tag on both the date
 * label and the content area. Both get click handlers that post to the static
 * BaseActivity.mHandler with the position as sel_id and flag true. A date tap posts message 4131,
 * but only for rows after the first, while a content tap posts message 4388 for any row.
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
import com.talnolia.toa.trainoffice2.entity.JiaoLuBanZuItemEntity;

import java.util.ArrayList;
import java.util.List;

public class NewJiaoLuPlanBanzuAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<JiaoLuBanZuItemEntity> data;
    Context context;
    /**
     * Sent as the flag extra on both kinds of click; nothing in this class reassigns it.
     */
    private boolean flag = true;

    public NewJiaoLuPlanBanzuAdapter(List<JiaoLuBanZuItemEntity> data, Context context) {
        this.data = data;
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setList(List<JiaoLuBanZuItemEntity> list) {
        if (list != null) {
            this.data = list;
        } else {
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
            // The hint is cleared once, when the row view is created; recycled views keep the
            // empty hint.
            viewHolder.infor_tv.setHint("");
            viewHolder.ll_linear_content = (LinearLayout) convertView.findViewById(R.id.ll_linear_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both tags are rewritten on every bind so a recycled view reports its current row to the
        // click handlers below.
        viewHolder.ll_linear_content.setTag(position);
        viewHolder.date_tv.setTag(position);
        JiaoLuBanZuItemEntity entity = data.get(position);
        // Every dash is stripped, so "12-34" shows as "1234"; getDate must not return null here or
        // the bind throws.
        String date_str = entity.getDate().replace("-", "");
            viewHolder.date_tv.setText(date_str);
        String infor_str = entity.getString();
        viewHolder.infor_tv.setText(infor_str);

        viewHolder.date_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = v.getTag().toString();
                int z = Integer.parseInt(str);
                // Position 0 is skipped, so tapping the first row's date sends no message.
                if (z > 0) {
                    Message msg = new Message();
                    Bundle b = new Bundle();
                    b.putInt("sel_id", z);
                    b.putBoolean("flag", flag);
                    msg.setData(b);
                    msg.what = 4131;
                    BaseActivity.mHandler.sendMessage(msg);
                }
            }
        });
        // Unlike the date label, the content area posts for every row, including position 0.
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
