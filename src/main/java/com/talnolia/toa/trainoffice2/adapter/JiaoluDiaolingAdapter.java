/*
 * Binds JiaoluDiaolingEntity records to rows showing the message type, time, detail and a signed
 * or unsigned label. setList swaps the list and refreshes, and getView reuses row views through
 * ViewHolder tags.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.JiaoluDiaolingEntity;

import java.util.List;

/**
 * 描述: 调令列表数据
 */
public class JiaoluDiaolingAdapter extends BaseAdapter {

    private List<JiaoluDiaolingEntity> list;
    private Context context;

    public JiaoluDiaolingAdapter(List<JiaoluDiaolingEntity> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Passing null is allowed: getCount then reports 0 rows.
     */
    public void setList(List<JiaoluDiaolingEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the entity itself, so a click handler can cast the item directly.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.jl_dl_item, null);
            viewHolder.txt_dl_type = convertView.findViewById(R.id.txt_dl_type);
            viewHolder.txt_dl_time = convertView.findViewById(R.id.txt_dl_time);
            viewHolder.txt_dl_detail = convertView.findViewById(R.id.txt_dl_detail);
            viewHolder.txt_dl_state = convertView.findViewById(R.id.txt_dl_state);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A null entry skips binding entirely.
        JiaoluDiaolingEntity temp = list.get(position);
        if (temp != null) {
            viewHolder.txt_dl_type.setText(temp.getMsgtype());
            viewHolder.txt_dl_time.setText(temp.getMintime());
            viewHolder.txt_dl_detail.setText(temp.getDetail());
            // Only the exact string "0" counts as unsigned. "1", null or any other value takes the
            // signed branch and shows green text.
            if ("0".equals(temp.getSign())) {
                viewHolder.txt_dl_state.setText("未签收");
                viewHolder.txt_dl_state.setTextColor(context.getResources().getColor(R.color.cff6364));
            } else {
                viewHolder.txt_dl_state.setText("已签收");
                viewHolder.txt_dl_state.setTextColor(context.getResources().getColor(R.color.green));
            }
        }
        return convertView;
    }

    /**
     * Holds the four text views found once at inflation, so later binds skip findViewById.
     */
    class ViewHolder {
        TextView txt_dl_type;
        TextView txt_dl_time;
        TextView txt_dl_detail;
        TextView txt_dl_state;
    }
}
