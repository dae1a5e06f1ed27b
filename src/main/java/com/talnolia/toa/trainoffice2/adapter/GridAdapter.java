/*
 * Shows a grid of text cells and paints the cells from start to end, both inclusive, green, with
 * every other cell on the cf2f2f2 background. The range can be moved with setBackground, setStart
 * or setEnd, and each of these redraws the grid.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;

import java.util.List;

/**
 * 网格适配器，起止位置之间的项以绿色背景显示
 */
public class GridAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;
    // 选中的起始和结束位置
    private int start = 0;
    private int end = 0;

    private boolean[] checked;

    public GridAdapter(Context context, List<String> data, int s, int e) {
        this.list = data;
        this.context = context;
        this.start = s;
        this.end = e;

        // data must not be null because its size is read here.
        checked = new boolean[data.size()];
    }

    @Override
    public int getCount() {

        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    // 更新选中的起始和结束位置，刷新界面
    public void setBackground(int s, int e) {
        // Sets both ends before a single redraw, where setStart and setEnd each redraw on their
        // own.
        start = s;
        end = e;
        notifyDataSetChanged();
    }

    public void setStart(int start) {
        this.start = start;
        notifyDataSetChanged();
    }

    public void setEnd(int end) {
        this.end = end;
        notifyDataSetChanged();
    }

    public int getStart() {

        return start;
    }

    public int getEnd() {

        return end;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Holder kept in a field and reassigned on every getView call.
     */
    ViewHolder holder = null;

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.grid_item, null);
            holder.grid_text = (TextView) view.findViewById(R.id.grid_text);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        try {
            holder.grid_text.setText(list.get(position));
            // Example: start 2 and end 4 paint positions 2, 3 and 4; if start is greater than end,
            // no cell is green. Both branches set a background, so recycled cells never keep an
            // old color.
            if (position >= start && position <= end) {
                holder.grid_text.setBackgroundResource(R.color.green);
            } else {
                holder.grid_text.setBackgroundResource(R.color.cf2f2f2);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    public class ViewHolder {
        TextView grid_text;
    }

}
