/*
 * Lists historical problem messages, numbering each row from 1 in front of its text. The row
 * layout has three other text views, and each bind hides them so only the numbered content shows.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.TianChengHisProEntity;

import java.util.List;

public class TianChengChildProblemAdapter extends BaseAdapter {
    private Context context;
    private List<TianChengHisProEntity> list;

    public TianChengChildProblemAdapter(Context context, List<TianChengHisProEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, though getItem and getView still index the list directly.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.lvzhi_problem_child_item, null);
            viewHolder.txt_weibiao = (TextView) convertView.findViewById(R.id.txt_weibiao);
            viewHolder.txt_night = (TextView) convertView.findViewById(R.id.txt_night);
            viewHolder.txt_dif = (TextView) convertView.findViewById(R.id.txt_dif);
            viewHolder.txt_content = (TextView) convertView.findViewById(R.id.txt_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        try {
            TianChengHisProEntity item = list.get(position);
            // The three views are hidden on every bind, not only at inflate, so recycled rows stay
            // consistent too.
            viewHolder.txt_weibiao.setVisibility(View.GONE);
            viewHolder.txt_night.setVisibility(View.GONE);
            viewHolder.txt_dif.setVisibility(View.GONE);
            // Numbering is one-based from the list position: position 0 with message "X" shows
            // "1、X".
            viewHolder.txt_content.setText((position + 1) + "、" + item.getMsg());

        } catch (Exception e) {
            // A failing lookup is only printed, so the recycled row keeps its previous text.
            e.printStackTrace();
        }
        return convertView;
    }

    class ViewHolder {
        TextView txt_weibiao;
        TextView txt_night;
        TextView txt_dif;
        TextView txt_content;
    }
}
