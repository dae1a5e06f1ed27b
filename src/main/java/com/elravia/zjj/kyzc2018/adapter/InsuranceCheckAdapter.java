/*
 * Binds insurance records, held as a fastjson JSONArray of JSONObjects, to RecyclerView rows.
 * onBindViewHolder pulls each field by key and routes most of them through StaticCode lookups or
 * the local formatters. These group the policy and phone numbers, insert dashes into compact dates
 * and mask the first character of the name. updateData swaps in a new array and redraws every row;
 * the array is held by reference, not copied.
 */
package com.elravia.zjj.kyzc2018.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.db.cache.StaticCode;

public class InsuranceCheckAdapter extends RecyclerView.Adapter<InsuranceCheckAdapter.ViewHolder> {
    /**
     * May be null; getItemCount then reports zero rows, so binding is never requested.
     */
    private JSONArray mData;

    public InsuranceCheckAdapter(JSONArray mData) {
        this.mData = mData;
    }

    public void updateData(JSONArray mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_infor_cx_insurance_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Guards against an empty array, though getItemCount already returns 0 in that case.
        if (mData.size() > 0) {
            // Each element is cast to JSONObject, so the array must hold objects, not strings or
            // nested arrays.
            JSONObject jsonObject = (JSONObject) mData.get(position);
            holder.insurance_item_insure_no_tv.setText(getInsuranceId(jsonObject.getString("insure_no")));
            holder.insurance_item_update_time_tv.setText(getStrDate(jsonObject.getString("update_time")));
            holder.insurance_item_status_tv.setText(StaticCode.getInsuranceStatusNameById(jsonObject.getString("status")));
            holder.insurance_item_train_date_tv.setText(getStrDate(jsonObject.getString("train_date")));
            holder.insurance_item_fromStation_tv.setText(jsonObject.getString("from_station_name"));
            holder.insurance_item_toStation_tv.setText(jsonObject.getString("to_station_name"));
            holder.insurance_item_trainCode_tv.setText(jsonObject.getString("train_code"));
            holder.insurance_item_seattype_tv.setText(StaticCode.getSeatNameById(jsonObject.getString("seat_type")));
            holder.insurance_item_coachNo_tv.setText(StaticCode.formatCoachNo(jsonObject.getString("coach_no")
                    , true));
            // The seat number format depends on the seat type. That type is obtained by mapping
            // the seat_type id to its display name, then mapping that name back to a type through
            // StaticCode.
            holder.insurance_item_seatNo_tv.setText(StaticCode.formatSeatNo(jsonObject.getString("seat_no")
                    , StaticCode.getSeatTypeByName(StaticCode.getSeatNameById(jsonObject.getString("seat_type")))));
            holder.insurance_item_name_tv.setText(getStrName(jsonObject.getString("name")));
            holder.insurance_item_idType_tv.setText(StaticCode.getPaperDisplayNameById(jsonObject.getString("id_type")));
            holder.insurance_item_idNo_tv.setText(StaticCode.format4IdNo(jsonObject.getString("id_no")));
            // ticket_type is read as an Integer, unlike the string-typed fields around it.
            holder.insurance_item_ticketType_tv.setText(StaticCode.getTicketTypeNameById(jsonObject.getInteger("ticket_type")));
            holder.insurance_item_mobile_no_tv.setText(jsonObject.getString("mobile_no"));
            holder.insurance_item_name_tv.setText(getStrName(jsonObject.getString("name")));
            holder.insurance_item_idType_tv.setText(StaticCode.getPaperDisplayNameById(jsonObject.getString("id_type")));
            holder.insurance_item_idNo_tv.setText(StaticCode.format4IdNo(jsonObject.getString("id_no")));
            // This later write replaces the plain mobile_no text set above, so the row shows the
            // prefixed form with the number grouped by getMobileNo.
            holder.insurance_item_mobile_no_tv.setText("电话 " + getMobileNo(jsonObject.getString("mobile_no")));
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView insurance_item_name_tv;
        TextView insurance_item_idType_tv;
        TextView insurance_item_idNo_tv;
        TextView insurance_item_mobile_no_tv;
        TextView insurance_item_insure_no_tv;
        TextView insurance_item_update_time_tv;
        TextView insurance_item_status_tv;
        TextView insurance_item_train_date_tv;
        TextView insurance_item_fromStation_tv;
        TextView insurance_item_toStation_tv;
        TextView insurance_item_trainCode_tv;
        TextView insurance_item_seattype_tv;
        TextView insurance_item_coachNo_tv;
        TextView insurance_item_seatNo_tv;
        TextView insurance_item_ticketType_tv;

        /**
         * Each view is looked up once here; onBindViewHolder only sets text, relying on every id
         * existing in the item layout.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            insurance_item_name_tv = (TextView) itemView.findViewById(R.id.infor_cx_person_name);
            insurance_item_idType_tv = (TextView) itemView.findViewById(R.id.infor_cx_person_idType);
            insurance_item_idNo_tv = (TextView) itemView.findViewById(R.id.infor_cx_person_idNo);
            insurance_item_mobile_no_tv = (TextView) itemView.findViewById(R.id.infor_cx_person_mobileNo);
            insurance_item_insure_no_tv = (TextView) itemView.findViewById(R.id.insurance_item_insure_no_tv);
            insurance_item_update_time_tv = (TextView) itemView.findViewById(R.id.insurance_item_update_time_tv);
            insurance_item_status_tv = (TextView) itemView.findViewById(R.id.insurance_item_status_tv);
            insurance_item_train_date_tv = (TextView) itemView.findViewById(R.id.insurance_item_train_date_tv);
            insurance_item_fromStation_tv = (TextView) itemView.findViewById(R.id.insurance_item_fromStation_tv);
            insurance_item_toStation_tv = (TextView) itemView.findViewById(R.id.insurance_item_toStation_tv);
            insurance_item_trainCode_tv = (TextView) itemView.findViewById(R.id.insurance_item_trainCode_tv);
            insurance_item_seattype_tv = (TextView) itemView.findViewById(R.id.insurance_item_seattype_tv);
            insurance_item_coachNo_tv = (TextView) itemView.findViewById(R.id.insurance_item_coachNo_tv);
            insurance_item_seatNo_tv = (TextView) itemView.findViewById(R.id.insurance_item_seatNo_tv);
            insurance_item_ticketType_tv = (TextView) itemView.findViewById(R.id.insurance_item_ticketType_tv);
        }
    }

    /**
     * 日期格式转换
     *
     * @param strDate 日期
     * @return String 日期
     */
    public String getStrDate(String strDate) {
        // Only 8- and 17-character inputs are reformatted: 20180315 becomes 2018-03-15, and
        // 20180315 12:30:45 becomes 2018-03-15 12:30:45, because the day part runs to the end of
        // the string. Other lengths come back unchanged. strDate must be non-null.
        if (strDate.length() == 8 || strDate.length() == 17) {
            String year = strDate.substring(0, 4);
            String month = strDate.substring(4, 6);
            String day = strDate.substring(6, strDate.length());
            return year + "-" + month + "-" + day;
        }
        return strDate;
    }

    /**
     * 姓名处理
     *
     * @param name 名字
     * @return String 姓名
     */
    public String getStrName(String name) {
        // Names of two or more characters have their first character replaced by an asterisk, so
        // ABC becomes *BC. One-character and empty names are returned as they are. name must be
        // non-null.
        return name.length() > 1 ? "*" + name.substring(1, name.length()) : name;
    }

    /**
     * 保险ID处理
     *
     * @param insuranceNo 保险代码
     * @return String
     */
    public String getInsuranceId(String insuranceNo) {
        // Splits the number into blocks of four separated by spaces. The loop condition assigns f
        // the end of the previous block before testing it, and t is set to f + 4 before the bounds
        // check, so a short tail ends the loop. ABCDEFGHIJ gives "ABCD EFGH IJ", while an
        // 8-character input ends with a trailing space, "ABCD EFGH ". Null or shorter inputs are
        // returned unchanged.
        if (insuranceNo != null && insuranceNo.length() >= 4) {
            StringBuffer sb = new StringBuffer();
            int n = insuranceNo.length();
            int f = 0;
            int t = 0;
            while ((f = t) < n) {
                if ((t = f + 4) <= n)
                    sb.append(insuranceNo.substring(f, t) + " ");
                else
                    sb.append(insuranceNo.substring(f, n));
            }
            return sb.toString();
        } else {
            return insuranceNo;
        }
    }

    /**
     * 获取手机号码带空格
     *
     * @param mobileNo 手机号
     * @return String
     */
    public String getMobileNo(String mobileNo) {
        // Uses only the first 11 characters, split 3-4-4, so 12345678901 becomes "123 4567 8901";
        // characters past the eleventh are dropped. Null, empty or shorter values are returned
        // unchanged.
        if (!TextUtils.isEmpty(mobileNo) && mobileNo.length() >= 11) {
            return mobileNo.substring(0, 3) + " " + mobileNo.substring(3, 7) + " " + mobileNo.substring(7, 11);
        } else {
            return mobileNo;

        }
    }
}
