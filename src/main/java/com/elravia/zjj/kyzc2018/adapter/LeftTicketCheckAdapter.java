/*
 * Shows remaining-ticket counts per seat type from a fastjson JSONArray whose elements are objects
 * carrying seat_num and seat_type. The array comes from the constructor or from updateData, which
 * redraws all rows. Each row pads the count and colours it by whether seats remain. It also turns
 * the seat-type code into a printable name through StaticCode and hides the left layout at fixed
 * positions.
 */
package com.elravia.zjj.kyzc2018.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.db.cache.StaticCode;

public class LeftTicketCheckAdapter extends RecyclerView.Adapter<LeftTicketCheckAdapter.ViewHolder>
{
    private JSONArray mData;

    public LeftTicketCheckAdapter(JSONArray mData)
    {
        this.mData = mData;
    }

    public void updateData(JSONArray jsonArray)
    {
        this.mData = jsonArray;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_infor_cx_leftticket_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        // An empty array makes getItemCount return 0, so rows are not bound then. A null array is
        // handled only by getItemCount.
        if (mData.size() > 0)
        {
            // Every element must be a JSONObject, or this cast throws ClassCastException.
            JSONObject jsonObject = (JSONObject) mData.get(position);
            // The count arrives as a string, and a missing or non-numeric seat_num makes
            // Integer.valueOf throw NumberFormatException.
            int intSeatNum = Integer.valueOf(jsonObject.getString("seat_num"));
            // Single-digit counts get a leading space so they line up with two-digit counts: 7
            // shows as " 7" and 12 as "12".
            if (intSeatNum < 10)
            {
                holder.leftticket_seat_num_tv.setText(" " + intSeatNum);
            }
            else
            {
                holder.leftticket_seat_num_tv.setText(intSeatNum + "");
            }
            // The raw seat_type code is shown through StaticCode.getSeatPrintName rather than as
            // stored.
            holder.leftticket_seatType_tv.setText(StaticCode.getSeatPrintName(jsonObject.getString("seat_type")));
            //根据余票数，确定显示的颜色
            if (intSeatNum > 0)
            {
                // Both colours are full ARGB ints with alpha ff, and counts of 0 or below take the
                // second colour.
                holder.leftticket_seat_num_tv.setTextColor(0xffff4081);
            }
            else
            {
                holder.leftticket_seat_num_tv.setTextColor(0xffcd3333);
            }
            //部分项隐藏左侧布局
            if (position == 0 || position == 4 || position == 8)
            {
                // Only positions 0, 4 and 8 are hidden here; all other positions show the layout.
                holder.leftticket_left_ly.setVisibility(View.GONE);
            }
            else
            {
                holder.leftticket_left_ly.setVisibility(View.VISIBLE);
            }
        }


    }

    @Override
    public int getItemCount()
    {
        return mData == null ? 0 : mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView leftticket_seat_num_tv;
        TextView leftticket_seatType_tv;
        LinearLayout leftticket_left_ly;
        LinearLayout leftticket_right_ly;

        /**
         * The four child views are found once per inflated row, so binding only sets text, colour
         * and visibility.
         */
        public ViewHolder(View view)
        {
            super(view);
            leftticket_seat_num_tv = view.findViewById(R.id.leftticket_seat_num_tv);
            leftticket_seatType_tv = view.findViewById(R.id.leftticket_seatType_tv);
            leftticket_left_ly = view.findViewById(R.id.leftticket_left_ly);
            leftticket_right_ly = view.findViewById(R.id.leftticket_right_ly);
        }
    }
}
