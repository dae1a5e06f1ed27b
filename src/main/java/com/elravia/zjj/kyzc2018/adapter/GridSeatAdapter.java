/*
 * Fills a grid of seat summaries, one grid_seat_item_layout cell per GridSeatBean, showing coach
 * number, seat type and a number. The list and context come from CommonAdapter, through mDatas and
 * mContext.
 */
package com.elravia.zjj.kyzc2018.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.bean.GridSeatBean;

import java.util.List;

public class GridSeatAdapter extends CommonAdapter<GridSeatBean>{

    private final static String TAG = "GridSeatAdapter";

    public GridSeatAdapter(Context context, List<GridSeatBean> mDatas) {
        super(context, mDatas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridSeatBean bean = mDatas.get(position);
        // This fresh holder is used only for a newly inflated cell; for a recycled cell it is
        // replaced by the one stored in the tag.
        ViewHolder holder = new ViewHolder();
        // A new cell caches its three TextViews in its tag, so a recycled cell skips findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_seat_item_layout, null);
            holder.tv_coach = (TextView) convertView.findViewById(R.id.tv_coach);
            holder.tv_seat = (TextView) convertView.findViewById(R.id.tv_seat);
            holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_coach.setText(bean.coachNo);
        holder.tv_seat.setText(bean.seatType);
        holder.tv_number.setText(bean.number);

        return convertView;
    }

    public static class ViewHolder{
        TextView tv_coach;
        TextView tv_seat;
        TextView tv_number;
    }
}
