/*
 * Draws a seat grid in a RecyclerView from gridData and marks the seats that appear in a second
 * array of tickets. On construction, init compares every grid cell with every ticket and sets
 * seat_status to "1" on a cell when the coach matches and the ticket's seat number contains that
 * displayed seat. The cell objects change in place, so the caller's grid array carries the marks.
 * onBindViewHolder then shows a check mark and white seat text for marked cells and a list
 * background for the rest. updateData swaps both arrays without calling init, so a grid passed
 * there shows whatever seat_status it already holds.
 */
package com.elravia.zjj.kyzc2018.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.flexbox.FlexboxLayout;
import com.elravia.zjj.kyzc2018.R;

public class ZtytkShowsAdapter extends RecyclerView.Adapter<ZtytkShowsAdapter.ViewHolder>{
    private JSONArray mData;
    private JSONArray gridData;
    private Context context;

    public ZtytkShowsAdapter(Context context,JSONArray mData,JSONArray gridData){
        this.context = context;
        this.mData = mData;
        this.gridData = gridData;
        init();
    }

    public void updateData(JSONArray mData,JSONArray gridData){
        this.mData = mData;
        this.gridData = gridData;
        notifyDataSetChanged();
    }

    @Override
    public ZtytkShowsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_infor_cx_ztytk_popup_shows_item, parent, false);
        return new ZtytkShowsAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // An empty grid binds nothing; a null grid gives zero items through getItemCount.
        if (gridData.size() > 0)
        {
            JSONObject joTicket = (JSONObject) gridData.get(position);
            // Restores the layout's default colours and background first, because a recycled
            // holder may still show the styling of an earlier cell.
            holder.ztytk_seat_no.setTextColor(holder.defaultSeatNoColors);
            holder.ztytk_seat_status.setTextColor(holder.defaultSeatStatusColors);
            holder.ztytk_seat_shows_flex.setBackgroundDrawable(holder.defaultFlexBackground);
            holder.ztytk_seat_no.setTextSize(18);
            holder.ztytk_seat_no.setText(joTicket.getString("seat_no_display"));
            // Seatless cells use smaller text, and a marked seatless cell also tints its status
            // mark with a fixed colour.
            if(joTicket.getString("seat_no_display").equals("无座")){
                holder.ztytk_seat_no.setTextSize(16);
                if(joTicket.getString("seat_status").equals("1")){
                    holder.ztytk_seat_status.setTextColor(0xc0ffcc00);
                }
            }
            // Marked cells get a check mark and white seat text over the default background;
            // unmarked cells get a blank mark and the list background.
            if(joTicket.getString("seat_status").equals("1")) {
                holder.ztytk_seat_status.setText("√");
                holder.ztytk_seat_no.setTextColor(0xffffffff);
            } else {
                holder.ztytk_seat_status.setText(" ");
                holder.ztytk_seat_shows_flex.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ztytk_num_shape_list));
            }
        }
    }

    @Override
    public int getItemCount(){ return gridData == null ? 0 : gridData.size(); }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView ztytk_seat_no;
        TextView ztytk_seat_status;
        FlexboxLayout ztytk_seat_shows_flex;
        /**
         * Defaults are read from the freshly inflated layout before any bind changes them, and
         * onBindViewHolder uses them to reset recycled rows.
         */
        ColorStateList defaultSeatNoColors;
        ColorStateList defaultSeatStatusColors;
        Drawable defaultFlexBackground;

        public ViewHolder(View v) {
            super(v);
            ztytk_seat_no = v.findViewById(R.id.ztytk_seat_no);
            ztytk_seat_status = v.findViewById(R.id.ztytk_seat_status);
            ztytk_seat_shows_flex = v.findViewById(R.id.ztytk_seat_shows_flex);
            defaultSeatNoColors = ztytk_seat_no.getTextColors();
            defaultSeatStatusColors = ztytk_seat_status.getTextColors();
            defaultFlexBackground = ztytk_seat_shows_flex.getBackground();
        }
    }

    /**
     * Worked case: a ticket with seat_no "1012" in the cell's coach matches display "012", since
     * characters 1 to 3 are compared, while "3012" is skipped because of its leading "3". The
     * first match ends the inner loop, and the work grows with grid size times ticket count.
     */
    public void init(){
        for(int i = 0 ; i < gridData.size() ; i++){
            JSONObject gridObject = (JSONObject) gridData.get(i);
            String grid_coach_no = gridObject.getString("coach_no");
            String grid_seat_no_display = gridObject.getString("seat_no_display");
            for(int j = 0 ;j < mData.size() ; j++){
                JSONObject dataObject = (JSONObject) mData.get(j);
                String mdata_coach_no = dataObject.getString("coach_no");
                // Upper-casing lets lower-case letters in a ticket's seat match the grid's display
                // text.
                String mdata_seat_no = dataObject.getString("seat_no").toUpperCase();
                if(mdata_coach_no.equals(grid_coach_no)
                    && !mdata_seat_no.substring(0,1).equals("3")
                    && mdata_seat_no.substring(1,4).equals(grid_seat_no_display)){
                    gridObject.put("seat_status","1");
                    break;
                }
            }
        }
    }
}
