package com.talnolia.toa.trainoffice2.wd.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.wd.FileCls;

import java.util.ArrayList;

/**
 * 我创建的文件（按模板新建）：每行显示文件名和上传状态（FileState 为上传日期 yyMMdd，0 为未上传）
 */
public class MyFilesAdapter extends BaseAdapter {

    private final ArrayList<FileCls> list;
    private final Context context;

    public MyFilesAdapter(ArrayList<FileCls> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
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
        ViewHolder holder;
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                    context.getResources().getDisplayMetrics());
            row.setPadding(pad, pad, pad, pad);
            holder.name = new TextView(context);
            holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            holder.name.setTextColor(Color.BLACK);
            holder.state = new TextView(context);
            holder.state.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            row.addView(holder.name);
            row.addView(holder.state);
            convertView = row;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FileCls fc = list.get(position);
        holder.name.setText(fc.getFileName());
        if (fc.getFileState() > 0) {
            holder.state.setText("已上传 " + fc.getFileState());
            holder.state.setTextColor(Color.parseColor("#009900"));
        } else {
            holder.state.setText("未上传");
            holder.state.setTextColor(Color.GRAY);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView name;
        TextView state;
    }
}
