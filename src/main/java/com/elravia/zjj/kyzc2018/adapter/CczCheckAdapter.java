/*
 * Lists records from a fastjson JSONArray in a RecyclerView, one JSONObject per row, and copies
 * named string fields into sixteen TextViews. Some fields are reshaped first: the ID number goes
 * through StaticCode.format4IdNo, the ticket code through StaticCode.getCczTypeNameById, the start
 * and stop dates through getStr8Date, and the destination through getToStationName. updateData
 * swaps in a new array and redraws every row.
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

public class CczCheckAdapter extends RecyclerView.Adapter<CczCheckAdapter.ViewHolder> {

    /**
     * May be null; getItemCount then reports no rows, so onBindViewHolder is never reached.
     */
    private JSONArray mData;

    public CczCheckAdapter(JSONArray data) {
        mData = data;
    }

    public void updateData(JSONArray data){
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public CczCheckAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.view_infor_cx_ccz_item, parent, false);
        return new CczCheckAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CczCheckAdapter.ViewHolder holder, final int position) {
        // Each element must be a JSONObject, or the cast throws. getString returns null for a
        // missing key, and setText shows that as empty text.
        if(mData.size()>0){
            JSONObject ccz_info = (JSONObject) mData.get(position);
            holder.ccz_item_name_tv.setText(ccz_info.getString("id_name"));
            holder.ccz_item_age_tv.setText(ccz_info.getString("user_age"));
            holder.ccz_item_sex_tv.setText(ccz_info.getString("user_gender"));
            holder.ccz_item_idno_tv.setText(StaticCode.format4IdNo(ccz_info.getString("id_no")));
            holder.ccz_item_zhiwu_tv.setText(ccz_info.getString("user_duty_name"));
            holder.ccz_item_dep_tv.setText(ccz_info.getString("user_co_name"));
            holder.ccz_item_passid_tv.setText(ccz_info.getString("user_paper_number"));
            holder.ccz_item_ticketcode_tv.setText(StaticCode.getCczTypeNameById(ccz_info.getString("ticket_code")));
            holder.ccz_item_ticketNo_tv.setText(ccz_info.getString("ticket_no"));
            holder.ccz_item_from_station_tv.setText(ccz_info.getString("from_station_name"));
            holder.ccz_item_to_station_tv.setText(getToStationName(ccz_info.getString("to_station_name")));
            holder.ccz_item_station_tv.setText(ccz_info.getString("relay_station_name"));
            holder.ccz_item_startdate_tv.setText(getStr8Date(ccz_info.getString("start_date")));
            holder.ccz_item_enddate_tv.setText(getStr8Date(ccz_info.getString("stop_date")));
            holder.ccz_item_opname_tv.setText(ccz_info.getString("operator_name"));
            holder.ccz_item_groupDep_tv.setText(ccz_info.getString("proposer_co_name"));
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }


    /**
     * Turns an 8-character date into dashed form, for example "20180315" into "2018-03-15". Other
     * lengths are returned unchanged, and a null date throws NullPointerException.
     */
    public String getStr8Date(String date){
        String time = date;
        if(date.length()==8){
            time = date.substring(0,4)+"-"+date.substring(4,6)+"-"+date.substring(6,8);
        }
        return time;
    }

    /**
     * Combines a 14-character date with a suffix. For example, date "20180315083000" with time "X"
     * gives "2018年03月15日083000X", where the last six digits are kept unformatted. Other lengths
     * give date plus time unchanged.
     */
    public String getStr14Date(String date,String time){
        String str = date+time;
        if(date.length()==14){
            str = date.substring(0,4)+"年"+date.substring(4,6)+"月"+date.substring(6,8)+"日"+date.substring(8,14)+time;
        }
        return str;
    }

    public String getToStationName(String str){
        String ret = str;
        if(str.contains("@")){
            ret = str.replace("@ @ @ @ @","车站  ").replace("@ @ @ @", "  ").replaceAll("@","各车站  ");
        }
        return ret;
    }

    /**
     * Looks up each row's sixteen TextViews once when the row is inflated, so binding only sets
     * text.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView ccz_item_name_tv;
        TextView ccz_item_age_tv;
        TextView ccz_item_sex_tv;
        TextView ccz_item_idno_tv;
        TextView ccz_item_zhiwu_tv;
        TextView ccz_item_dep_tv;
        TextView ccz_item_passid_tv;

        TextView ccz_item_ticketcode_tv;
        TextView ccz_item_ticketNo_tv;
        TextView ccz_item_from_station_tv;
        TextView ccz_item_station_tv;
        TextView ccz_item_to_station_tv;
        TextView ccz_item_startdate_tv;
        TextView ccz_item_enddate_tv;
        TextView ccz_item_opname_tv;
        TextView ccz_item_groupDep_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            ccz_item_name_tv = (TextView) itemView.findViewById(R.id.ccz_item_name_tv);
            ccz_item_age_tv = (TextView) itemView.findViewById(R.id.ccz_item_age_tv);
            ccz_item_sex_tv = (TextView) itemView.findViewById(R.id.ccz_item_sex_tv);
            ccz_item_idno_tv = (TextView) itemView.findViewById(R.id.ccz_item_idno_tv);
            ccz_item_zhiwu_tv = (TextView) itemView.findViewById(R.id.ccz_item_zhiwu_tv);
            ccz_item_dep_tv = (TextView) itemView.findViewById(R.id.ccz_item_dep_tv);
            ccz_item_passid_tv = (TextView) itemView.findViewById(R.id.ccz_item_passid_tv);

            ccz_item_ticketcode_tv = (TextView) itemView.findViewById(R.id.ccz_item_ticketcode_tv);
            ccz_item_ticketNo_tv = (TextView) itemView.findViewById(R.id.ccz_item_ticketNo_tv);
            ccz_item_from_station_tv = (TextView) itemView.findViewById(R.id.ccz_item_from_station_tv);
            ccz_item_station_tv = (TextView) itemView.findViewById(R.id.ccz_item_station_tv);
            ccz_item_to_station_tv = (TextView) itemView.findViewById(R.id.ccz_item_to_station_tv);
            ccz_item_startdate_tv = (TextView) itemView.findViewById(R.id.ccz_item_startdate_tv);
            ccz_item_enddate_tv = (TextView) itemView.findViewById(R.id.ccz_item_enddate_tv);
            ccz_item_opname_tv = (TextView) itemView.findViewById(R.id.ccz_item_opname_tv);
            ccz_item_groupDep_tv = (TextView) itemView.findViewById(R.id.ccz_item_groupDep_tv);

        }
    }

}
