/*
 * Lists ticket check records, each a fastjson object in a JSONArray, as cards in a RecyclerView.
 * onBindViewHolder reads the card number, station, gate, date and time, train, seat type, coach
 * and seat from the object at the position, and formats several of these values. getCard4 keeps
 * the card's last four characters, getStr14DateTime builds a readable date and time, and
 * StaticCode turns the seat and coach codes into display text. updateData swaps in a new array and
 * redraws.
 */
package com.elravia.zjj.kyzc2018.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.db.cache.StaticCode;

public class ZtytkCheckAdapter extends RecyclerView.Adapter<ZtytkCheckAdapter.ViewHolder>{
    private JSONArray mData;
    private Context context;

    public ZtytkCheckAdapter(Context context, JSONArray mData){
        this.mData = mData;
        this.context = context;
    }

    /**
     * Holds the array passed in, not a copy, so later changes to it show on the next bind.
     */
    public void updateData(JSONArray mData){
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public ZtytkCheckAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType){
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_infor_cx_ztytk_item, parent, false);
        return new ZtytkCheckAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Binds nothing when the array is empty; with a null array getItemCount returns 0, so this
        // is not reached.
        if (mData.size() > 0)
        {
            JSONObject joTicket = (JSONObject) mData.get(position);
            holder.ztytk_cardnum_tv.setText(getCard4(joTicket.getString("ztyt_cardnum")));
            // Seat type "M" picks the card04 background, and every other type picks card03.
            if(joTicket.getString("seat_type").equals("M")){
                holder.ztytk_cardnum_tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.card04));
            } else{
                holder.ztytk_cardnum_tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.card03));
            }
            holder.ztytk_from_station_name_tv.setText(joTicket.getString("from_station_name"));
            holder.ztytk_gateNum_tv.setText(joTicket.getString("gate_num"));
            holder.ztytk_checkDate_tv.setText(getStr14DateTime(joTicket.getString("train_date"),joTicket.getString("check_time")));
            holder.ztytk_trainCode_tv.setText(joTicket.getString("train_code"));
            holder.ztytk_seatType_tv.setText(StaticCode.getSeatNameById(joTicket.getString("seat_type")));
            holder.ztytk_coachNo_tv.setText(StaticCode.formatCoachNo(joTicket.getString("coach_no"),true));
            holder.ztytk_seatNo_tv.setText(StaticCode.formatSeatNo(joTicket.getString("seat_no"),joTicket.getString("seat_type")));
            // A "key" of "0" marks a ticket without a seat: the label shows 无座 at size 16 in a
            // fixed colour; any other value blanks the label and sets the colour to grey.
            if(joTicket.getString("key").equals("0")){
                holder.ztytk_no_tv.setText("无座");
                holder.ztytk_no_tv.setTextSize(16);
                holder.ztytk_no_tv.setTextColor(0xc0ffcc00);
            } else{
                holder.ztytk_no_tv.setText("");
                holder.ztytk_no_tv.setTextColor(0xff555555);
            }
        }
    }

    @Override
    public int getItemCount(){ return mData == null ? 0 : mData.size(); }

    /**
     * Caches the row's nine text views, looked up once per inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView ztytk_cardnum_tv;
        TextView ztytk_from_station_name_tv;
        TextView ztytk_gateNum_tv;
        TextView ztytk_checkDate_tv;
        TextView ztytk_trainCode_tv;
        TextView ztytk_seatType_tv;
        TextView ztytk_coachNo_tv;
        TextView ztytk_seatNo_tv;
        TextView ztytk_no_tv;

        public ViewHolder(View v) {
            super(v);
            ztytk_cardnum_tv = v.findViewById(R.id.ztytk_cardnum_tv);
            ztytk_from_station_name_tv = v.findViewById(R.id.ztytk_from_station_name_tv);
            ztytk_gateNum_tv = v.findViewById(R.id.ztytk_gateNum_tv);
            ztytk_checkDate_tv = v.findViewById(R.id.ztytk_checkDate_tv);
            ztytk_trainCode_tv = v.findViewById(R.id.ztytk_trainCode_tv);
            ztytk_seatType_tv = v.findViewById(R.id.ztytk_seatType_tv);
            ztytk_coachNo_tv = v.findViewById(R.id.ztytk_coachNo_tv);
            ztytk_seatNo_tv = v.findViewById(R.id.ztytk_seatNo_tv);
            ztytk_no_tv = v.findViewById(R.id.ztytk_no_tv);
        }
    }

    /**
     * "ABCDEFGH" returns "EFGH"; a number of four or fewer characters comes back unchanged.
     */
    public String getCard4(String cardnum){
        if(cardnum.length() > 4){
            return cardnum.substring(cardnum.length() - 4,cardnum.length());
        } else {
            return cardnum;
        }
    }

    /**
     * An eight-character date YYYYMMDD becomes YYYY年MM月DD日, and other dates are copied as they
     * are. A time longer than six characters, such as HHMMSSx, becomes HH:MM:SS from its first
     * six, while a time of six or fewer is appended unchanged. A space joins the two parts.
     */
    public String getStr14DateTime(String trainDate,String checkTime){
        String str = "";
        if(trainDate.length() == 8){
            str += trainDate.substring(0,4) + "年" + trainDate.substring(4,6) + "月" + trainDate.substring(6,8) + "日";
        } else {
            str += trainDate;
        }
        str += " ";
        if(checkTime.length() > 6){
            str += checkTime.substring(0,2) + ":" + checkTime.substring(2, 4) + ":" + checkTime.substring(4, 6);
        } else {
            str += checkTime;
        }
        return str;
    }
}
