/*
 * Renders a fastjson JSONArray of e-ticket objects, one view_infor_cx_eticket_item row per
 * element. Each element is read by fixed keys. The seat type, coach number and ticket type are
 * turned into display text through StaticCode, and the seat number through TrainUtil. The order
 * number is drawn in bold, and the train date is reformatted by getStr8Date. updateData swaps the
 * whole array and redraws all rows.
 */
package com.elravia.zjj.kyzc2018.adapter;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.db.cache.StaticCode;
import com.elravia.zjj.kyzc2018.util.TrainUtil;

public class EticketCheckAdapter extends RecyclerView.Adapter<EticketCheckAdapter.ViewHolder> {

    /**
     * May be null; getItemCount then reports no rows, so onBindViewHolder is never reached with a
     * null array.
     */
    private JSONArray mData;

    public EticketCheckAdapter(JSONArray mData) {
        this.mData = mData;
    }

    public void updateData(JSONArray arr){
        mData = arr;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_infor_cx_eticket_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if(mData.size() > 0){
            // Every element must be a JSONObject, or this cast throws ClassCastException.
            JSONObject eticketObj = (JSONObject)mData.get(position);

            SpannableString ss = new SpannableString(eticketObj.getString("order_no"));
            // The bold span runs from 0 to the full length of the order number, so the whole text
            // is bold. order_no must be present, because both the SpannableString and the length
            // call need a non-null value.
            ss.setSpan(new StyleSpan(Typeface.BOLD), 0, eticketObj.getString("order_no").length(), 0);// 订单号加粗
            holder.eticket_item_orderid_tv.setText(ss);

            holder.eticket_item_batch_no_tv.setText("批次号:" + eticketObj.getString("batch_no"));

            holder.eticket_item_status_code_tv.setText(eticketObj.getString("status_code"));

            // A train_date like "20180305" is shown as "2018-03-05".
            holder.eticket_item_train_date_tv.setText(getStr8Date(eticketObj.getString("train_date")));
            holder.eticket_item_fromStation_tv.setText(eticketObj.getString("from_station_name"));
            holder.eticket_item_toStation_tv.setText(eticketObj.getString("to_station_name"));
            holder.eticket_item_trainCode_tv.setText(eticketObj.getString("train_code"));
            // The raw seat_type code is used twice: StaticCode turns it into a name for this
            // field, and fixSeatNo below uses it to format the seat number.
            holder.eticket_item_seattype_tv.setText(StaticCode.getSeatNameById(eticketObj.getString("seat_type")));
            holder.eticket_item_coachNo_tv.setText(StaticCode.formatCoachNo(eticketObj.getString("coach_no"), true));
            holder.eticket_item_seatNo_tv.setText(TrainUtil.fixSeatNo(eticketObj.getString("seat_no"), eticketObj.getString("seat_type")));
            // ticket_type must be present. getInteger yields null for a missing key, and intValue
            // would then throw.
            holder.eticket_item_ticketType_tv.setText(StaticCode.getTicketTypeNameById(eticketObj.getInteger("ticket_type").intValue()));

        }
    }

    @Override
    public int getItemCount() {

        return mData == null ? 0 : mData.size();
    }

    /**
     * Every view is looked up once, when the holder is created. The class is static, so a holder
     * keeps no reference to the adapter.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        TextView eticket_item_orderid_tv;
        TextView eticket_item_batch_no_tv;
        TextView eticket_item_status_code_tv;
        TextView eticket_item_train_date_tv;
        TextView eticket_item_fromStation_tv;
        TextView eticket_item_toStation_tv;
        TextView eticket_item_trainCode_tv;
        TextView eticket_item_seattype_tv;
        TextView eticket_item_coachNo_tv;
        TextView eticket_item_seatNo_tv;
        TextView eticket_item_ticketType_tv;

        public ViewHolder(View view){
            super(view);
            eticket_item_orderid_tv = (TextView) view.findViewById(R.id.eticket_item_orderid_tv);
            eticket_item_batch_no_tv = (TextView) view.findViewById(R.id.eticket_item_batch_no_tv);
            eticket_item_status_code_tv = (TextView) view.findViewById(R.id.eticket_item_status_code_tv);

            eticket_item_train_date_tv = (TextView) view.findViewById(R.id.eticket_item_train_date_tv);
            eticket_item_fromStation_tv = (TextView) view.findViewById(R.id.eticket_item_fromStation_tv);
            eticket_item_toStation_tv = (TextView) view.findViewById(R.id.eticket_item_toStation_tv);
            eticket_item_trainCode_tv = (TextView) view.findViewById(R.id.eticket_item_trainCode_tv);
            eticket_item_seattype_tv = (TextView) view.findViewById(R.id.eticket_item_seattype_tv);
            eticket_item_coachNo_tv = (TextView) view.findViewById(R.id.eticket_item_coachNo_tv);
            eticket_item_seatNo_tv = (TextView) view.findViewById(R.id.eticket_item_seatNo_tv);
            eticket_item_ticketType_tv = (TextView) view.findViewById(R.id.eticket_item_ticketType_tv);

        }
    }

    /**
     * 获取8位带"-"日期
     */
    public String getStr8Date(String dateStr){
        // Only a string of exactly 8 characters is split as year, month and day with dashes
        // between them. Any other length is returned unchanged. dateStr must be non-null.
        if(dateStr.length() == 8){
            String y = dateStr.substring(0,4);
            String m = dateStr.substring(4,6);
            String d = dateStr.substring(6,8);
            return y + "-" + m + "-" + d;
        }else{
            return dateStr;
        }
    }
}
