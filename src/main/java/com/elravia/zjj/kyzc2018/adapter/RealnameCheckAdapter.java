/*
 * Shows the records of a real-name ticket lookup in a RecyclerView, one card per JSON object in a
 * fastjson array. Each row copies passenger identity fields and trip fields into text views. Coded
 * values such as document type, seat type, coach number and seat number are turned into display
 * text through StaticCode and TrainUtil. Timestamps of 14 characters are reformatted with
 * getStr8Date and getStr4Time. The mobile number view and the infor_cx_lay section are hidden on
 * every bind, and updateData swaps the whole array and redraws.
 */
package com.elravia.zjj.kyzc2018.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.db.cache.StaticCode;
import com.elravia.zjj.kyzc2018.util.TrainUtil;

public class RealnameCheckAdapter extends RecyclerView.Adapter<RealnameCheckAdapter.ViewHolder> {

    /**
     * Each element must be a fastjson JSONObject, because onBindViewHolder casts it directly.
     */
    private JSONArray mData;

    public RealnameCheckAdapter(JSONArray orderList) {
        super();
        mData = orderList;
    }

    /**
     * Replaces the reference rather than copying it, then redraws every row; a null array is
     * allowed and shows no rows.
     */
    public void updateData(JSONArray data){
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_infor_cx_realname_item, viewGroup,
                false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // Only an empty array is skipped here; the position itself comes from getItemCount, so it
        // stays in range.
        if(mData.size() > 0){
            JSONObject object  = (JSONObject) mData.get(position);
            viewHolder.realname_item_name_tv.setText(object.getString("id_name"));
            viewHolder.realname_item_idType_tv.setText(StaticCode.getPaperDisplayNameById(object.getString("id_type")));
            viewHolder.realname_item_idNo_tv.setText(object.getString("id_no"));
            // Cleared and hidden on every bind so a recycled holder never shows a number.
            viewHolder.realname_item_mobile_no_tv.setText("");
            viewHolder.realname_item_mobile_no_tv.setVisibility(View.GONE);
            viewHolder.realname_item_train_date_tv.setText(getStr8Date(object.getString("start_time")));
            viewHolder.realname_item_start_time_tv.setText(getStr4Time(object.getString("start_time"), "开"));
            viewHolder.realname_item_fromstation_tv.setText(object.getString("from_station_name"));
            viewHolder.realname_item_tostation_tv.setText(object.getString("to_station_name"));
            viewHolder.realname_item_traincode_tv.setText(object.getString("train_code"));
            viewHolder.realname_item_seattype_tv.setText(StaticCode.getSeatNameById(object.getString("flag")));
            viewHolder.realname_item_coachNo_tv.setText(StaticCode.formatCoachNo(object.getString("coach_no"), true));
            // The seat type code (flag) is passed along with the seat number because fixSeatNo
            // formats the seat according to it; the same flag also selects the seat type name
            // above.
            viewHolder.realname_item_seatNo_tv.setText(TrainUtil.fixSeatNo(object.getString("seat_no"), object.getString("flag")));
            viewHolder.realname_item_arrive_date_tv.setText(getStr8Date(object.getString("arrive_time")));
            viewHolder.realname_item_arrive_time_tv.setText(getStr4Time(object.getString("arrive_time"), "到"));
            viewHolder.infor_cx_lay.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * For a 14-character value, the first eight characters are read as year, month and day, so
     * "12345678901234" gives "1234-56-78". Any other length is returned unchanged.
     */
    public String getStr8Date(String date){
        if(date.length() == 14){
            return date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8);
        }
        return date;
    }

    /**
     * For a 14-character value, the last six characters are taken, spaces are removed and the
     * suffix is appended, so "12345678901234" with "开" gives "901234开". Other lengths return the
     * whole string plus the suffix.
     */
    public String getStr4Time(String time, String text){
        if(time.length() == 14){
            return time.substring(8, 14).replaceAll(" ", "") + text;
        }
        return time + text;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView realname_item_train_date_tv, realname_item_start_time_tv,
                realname_item_fromstation_tv, realname_item_tostation_tv,
                realname_item_traincode_tv, realname_item_seattype_tv,
                realname_item_coachNo_tv, realname_item_seatNo_tv,
                realname_item_arrive_date_tv, realname_item_arrive_time_tv,
                realname_item_name_tv, realname_item_idType_tv,
                realname_item_idNo_tv, realname_item_mobile_no_tv;
        View infor_cx_lay;

        public ViewHolder(View itemView) {
            super(itemView);
            realname_item_train_date_tv = (TextView)itemView.findViewById(R.id.realname_item_train_date_tv);
            realname_item_start_time_tv = (TextView)itemView.findViewById(R.id.realname_item_start_time_tv);
            realname_item_fromstation_tv = (TextView)itemView.findViewById(R.id.realname_item_fromstation_tv);
            realname_item_tostation_tv = (TextView)itemView.findViewById(R.id.realname_item_tostation_tv);
            realname_item_traincode_tv = (TextView)itemView.findViewById(R.id.realname_item_traincode_tv);
            realname_item_seattype_tv = (TextView)itemView.findViewById(R.id.realname_item_seattype_tv);
            realname_item_coachNo_tv = (TextView)itemView.findViewById(R.id.realname_item_coachNo_tv);
            realname_item_seatNo_tv = (TextView)itemView.findViewById(R.id.realname_item_seatNo_tv);
            realname_item_arrive_date_tv = (TextView)itemView.findViewById(R.id.realname_item_arrive_date_tv);
            realname_item_arrive_time_tv = (TextView)itemView.findViewById(R.id.realname_item_arrive_time_tv);
            // The identity views use ids from the infor_cx layout rather than the realname_item
            // ids used above.
            realname_item_name_tv = (TextView)itemView.findViewById(R.id.infor_cx_person_name);
            realname_item_idType_tv = (TextView)itemView.findViewById(R.id.infor_cx_person_idType);
            realname_item_idNo_tv = (TextView)itemView.findViewById(R.id.infor_cx_person_idNo);
            realname_item_mobile_no_tv = (TextView)itemView.findViewById(R.id.infor_cx_person_mobileNo);
            infor_cx_lay = itemView.findViewById(R.id.infor_cx_lay);
        }
    }

}
