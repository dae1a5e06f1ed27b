/*
 * Lists the stops of a route from PassStationInfEntity rows: a stop number, station name,
 * departure time and arrival time. getView does not use the convertView it receives. Instead it
 * keeps one inflated view per position in zhanxuMap, so a position is always bound on the same
 * view object. Each bind sets the visibility of the two time cells from whether the position is
 * first or last in the current data.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.PassStationInfEntity;

import java.util.HashMap;
import java.util.List;

public class ZhanXuAdapter extends BaseAdapter {

    /**
     * Cache from position to row view; entries are never removed, so it keeps one view for every
     * position shown so far and outlives setList.
     */
    HashMap<Integer, View> zhanxuMap = new HashMap<Integer, View>();
    Context context;
    List<PassStationInfEntity> data;

    class ViewHolder {
        TextView zhanxu, zhanxu_start_time, zhanxu_arrive_time,
                zhanxu_fa, zhanxu_dao, zhanxu_name;
    }

    public ZhanXuAdapter(List<PassStationInfEntity> data, Context context) {
        this.data = data;
        this.context = context;

    }

    /**
     * A null argument keeps the old list. The log lines after it read this.data, so this.data must
     * already be non-null in that case.
     */
    public void setList(List<PassStationInfEntity> data) {
        if (data != null)
            this.data = data;
        Log.e("test1019", "---ZhanXuAdapter------data--------" + this.data.toString());
        Log.e("test1019", "----ZhanXuAdapter-----data--------" + this.data.size());
        this.notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        if (data != null) {

            return data.size();
        } else {
            return 0;
        }

    }

    @Override
    public PassStationInfEntity getItem(int i) {
        // Returns null when there is no list; an out-of-range position still throws from List.get.
        if (data != null) {

            return data.get(i);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        View convertView;
        // Each position keeps its own inflated view
        if (zhanxuMap.get(i) == null) {

            // Inflating with the parent and false applies the parent's layout params without
            // attaching the view; the list attaches it itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.zhanxu_item, viewGroup, false);

            viewHolder = new ViewHolder();
            viewHolder.zhanxu = convertView.findViewById(R.id.zhanxu);
            viewHolder.zhanxu_start_time = convertView.findViewById(R.id.zhanxu_start_time);
            viewHolder.zhanxu_arrive_time = convertView.findViewById(R.id.zhanxu_arrive_time);
            viewHolder.zhanxu_name = convertView.findViewById(R.id.zhanxu_name);
            zhanxuMap.put(i, convertView);
            convertView.setTag(viewHolder);

        } else {
            convertView = zhanxuMap.get(i);
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (data != null) {
            // The size check skips binding for an empty list, leaving the cached view unchanged.
            if (data.size() > 0) {
                PassStationInfEntity entity = data.get(i);
                // The first station has no arrival time and the last has no departure, so those
                // cells are hidden. Both are set on every bind, so a cached view shows them again
                // when its position is no longer first or last.
                viewHolder.zhanxu_arrive_time.setVisibility(i == 0 ? View.INVISIBLE : View.VISIBLE);
                viewHolder.zhanxu_start_time.setVisibility(i == data.size() - 1 ? View.INVISIBLE : View.VISIBLE);
                viewHolder.zhanxu_name.setText(entity.getStation_name());
                // station_id must parse as an int; nothing here catches NumberFormatException.
                // Values up to 9 get a leading zero: "3" and "07" both show as "03" and "07",
                // while "12" is shown as given.
                if (Integer.parseInt(entity.getStation_id()) <= 9) {
                    viewHolder.zhanxu.setText("0" + Integer.parseInt(entity.getStation_id()));
                } else {
                    viewHolder.zhanxu.setText(entity.getStation_id());
                }
                // Departure time is shown with the 发 suffix and arrival time with 到.
                viewHolder.zhanxu_start_time.setText(entity.getS_time() + "发");
                viewHolder.zhanxu_arrive_time.setText(entity.getE_time() + "到");
            }

        }


        return convertView;
    }
}
