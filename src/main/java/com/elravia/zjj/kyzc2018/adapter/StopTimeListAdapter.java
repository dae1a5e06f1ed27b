/*
 * Feeds a list view with stop times, one row per LittleStopTime showing the station, start time
 * and end time. Rows are recycled through a ViewHolder kept in each view's tag.
 */
package com.elravia.zjj.kyzc2018.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.domain.LittleStopTime;

import java.util.List;

public class StopTimeListAdapter extends BaseAdapter {

    private List<LittleStopTime> list;
    private LayoutInflater layoutInflater;

    public StopTimeListAdapter(Context c, List<LittleStopTime> list) {
        layoutInflater = LayoutInflater.from(c);
        this.list = list;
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
        // Row ids are simply positions, so an id follows the position rather than the item when
        // the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when no recycled view is offered. Its holder is stored as the
        // tag, so later calls reuse the looked-up text views instead of searching for them again.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.little_stop_time_item_view, null);
            viewHolder = new ViewHolder();
            convertView.setTag(viewHolder);
            viewHolder.tv_start_time = convertView.findViewById(R.id.tv_start_time);
            viewHolder.tv_end_time = convertView.findViewById(R.id.tv_end_time);
            viewHolder.tv_station = convertView.findViewById(R.id.tv_station);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // All three fields are set on every call, because a recycled view still shows the text of
        // the row it last displayed.
        LittleStopTime stopTime = list.get(position);
        viewHolder.tv_station.setText(stopTime.getStation());
        viewHolder.tv_start_time.setText(stopTime.getStart_time());
        viewHolder.tv_end_time.setText(stopTime.getEnd_time());
        return convertView;
    }

    static class ViewHolder {
        TextView tv_start_time;
        TextView tv_end_time;
        TextView tv_station;
    }
}
