package com.talnolia.toa.trainoffice2.wd.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.wd.FileCls;

import java.util.ArrayList;

/**
 * 文电资料目录列表：文件夹在前、文件在后，每行显示图标和名称
 */
public class FolderListAdapter extends BaseAdapter {

    private final ArrayList<FileCls> list;
    private final Context context;

    public FolderListAdapter(ArrayList<FileCls> list, Context context) {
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
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int pad = dp(10);
            row.setPadding(pad, pad, pad, pad);
            holder.icon = new ImageView(context);
            row.addView(holder.icon, new LinearLayout.LayoutParams(dp(32), dp(32)));
            holder.name = new TextView(context);
            holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            holder.name.setTextColor(Color.BLACK);
            holder.name.setPadding(pad, 0, 0, 0);
            row.addView(holder.name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            convertView = row;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FileCls fc = list.get(position);
        holder.icon.setImageResource(fc.getFileState() == FileCls.STATE_FILE
                ? R.drawable.icon_file : R.drawable.icon_machine_file_select);
        holder.name.setText(fc.getFileName());
        return convertView;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    static class ViewHolder {
        ImageView icon;
        TextView name;
    }
}
