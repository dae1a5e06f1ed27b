/*
 * Renders a JSONArray of train status records as rows. Each row shows the train code, the early or
 * late state, the location type, the start and end stations, the departure and arrival date and
 * time, and an update time. setArray swaps the array and refreshes the list, and getCount treats a
 * null array as empty. getView inflates the row layout once per recycled view and caches its text
 * views in a ViewHolder stored as the view's tag. Each field is read with optString, so a missing
 * key shows as an empty string instead of failing.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrainStatusAdapter extends BaseAdapter {

    private Context context;
    private JSONArray array;

    public TrainStatusAdapter(JSONArray array, Context context) {
        this.context = context;
        this.array = array;

    }

    @Override
    public int getCount() {
        // A null array gives zero rows, so the list can be attached before data arrives.
        return array == null ? 0 : array.length();
    }

    @Override
    public Object getItem(int arg0) {
        // optJSONObject returns null instead of throwing when the index is out of range or the
        // element is not a JSON object.
        return array.optJSONObject(arg0);
    }

    /**
     * Stores the passed array itself and redraws every row from it.
     */
    public void setArray(JSONArray array) {
        this.array = array;
        notifyDataSetChanged();
    }

    public JSONArray getarray() {
        return array;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2) {

        try {
            ViewHolder viewHolder = null;
            JSONObject obj = array.optJSONObject(arg0);

            if (arg1 == null) {
                viewHolder = new ViewHolder();
                arg1 = LayoutInflater.from(context).inflate(R.layout.item_trip_list,
                        null);
                viewHolder.txt_s_date = (TextView) arg1.findViewById(R.id.txt_s_date);
                viewHolder.txt_e_date = (TextView) arg1.findViewById(R.id.txt_e_date);
                viewHolder.txt_s_train = (TextView) arg1.findViewById(R.id.txt_s_train);
                viewHolder.txt_state = (TextView) arg1.findViewById(R.id.txt_state);
                viewHolder.txt_location = (TextView) arg1.findViewById(R.id.txt_location);
                viewHolder.txt_s_station = (TextView) arg1
                        .findViewById(R.id.txt_s_station);

                viewHolder.txt_e_station = (TextView) arg1
                        .findViewById(R.id.txt_e_station);

                viewHolder.txt_s_time = (TextView) arg1.findViewById(R.id.txt_s_time);
                viewHolder.txt_e_time = (TextView) arg1.findViewById(R.id.txt_e_time);

                viewHolder.txt_update_time = (TextView) arg1
                        .findViewById(R.id.txt_update_time);
                arg1.setTag(viewHolder);
            } else {

                viewHolder = (ViewHolder) arg1.getTag();
            }

            // Rows whose element is not a JSON object get no field updates.
            if (obj != null) {
                // The train code is followed by the zhanTrain value in full-width parentheses.
                viewHolder.txt_s_train.setText(obj.optString("train_code") + "（"
                        + obj.optString("zhanTrain") + "）");
                String wdstString = obj.optString("wandianStyle");
                // The color is picked by substring. A value containing 早 turns green, and one
                // containing 晚 turns red, with 早 checked first. Any other non-empty value turns
                // black, and an empty value leaves the color unchanged.
                if (wdstString != null && wdstString.length() > 0) {
                    if (wdstString.indexOf("早") != -1) {
                        viewHolder.txt_state
                                .setTextColor(context.getResources().getColor(R.color.green));
                    } else if (wdstString.indexOf("晚") != -1) {
                        viewHolder.txt_state
                                .setTextColor(context.getResources().getColor(R.color.red));
                    } else {

                        viewHolder.txt_state
                                .setTextColor(context.getResources().getColor(R.color.black));
                    }

                }

                viewHolder.txt_state.setText(obj.optString("wandianStyle"));
                viewHolder.txt_location.setText(obj.optString("style"));
                viewHolder.txt_s_station.setText(obj.optString("sStation"));
                viewHolder.txt_e_station.setText(obj.optString("eStation"));
                try {
                    // 始发
                    String s_timeString = obj.optString("sftime");
                    // The value is split at its first space: the part before it goes to the date
                    // view. A value without a space makes substring(0, -1) throw, and this inner
                    // catch absorbs it so the remaining fields are still filled.
                    if (s_timeString != null && s_timeString.length() > 0) {
                        String s_dateString = s_timeString.substring(0,
                                s_timeString.indexOf(" "));
                        viewHolder.txt_s_date.setText(s_dateString);
                        // The time part is shown only when at least two characters follow the
                        // first space. For example, with the space at index 10 the length must
                        // exceed 12.
                        if (s_timeString.length() > (s_timeString.indexOf(" ") + 2)) {
                            s_timeString = s_timeString.substring(
                            s_timeString.indexOf(" ") + 1);
                            viewHolder.txt_s_time.setText(s_timeString);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // 终点
                    String e_timeString = obj.optString("zdtime");
                    // The arrival value is split at its first space the same way as the departure
                    // value above.
                    if (e_timeString != null && e_timeString.length() > 0) {
                        String e_dateString = e_timeString.substring(0,
                                e_timeString.indexOf(" "));
                        viewHolder.txt_e_date.setText(e_dateString);
                        if (e_timeString.length() > (e_timeString.indexOf(" ") + 2)) {
                            e_timeString = e_timeString.substring(
                                    e_timeString.indexOf(" ") + 1);
                            viewHolder.txt_e_time.setText(e_timeString);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The update time is shown exactly as stored.
                viewHolder.txt_update_time.setText(obj.optString("time"));

            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return arg1;
    }

    class ViewHolder {

        //txt_s_date = 出发日期
        TextView txt_s_date;
        //txt_e_date = 抵达日期
        TextView txt_e_date;
        //车次
        TextView txt_s_train;
        //状态 指导或固定
        TextView txt_location;
        //状态 早点或晚点
        TextView txt_state;
        //始发站
        TextView txt_s_station;
        //终点
        TextView txt_e_station;
        //始发时间
        TextView txt_s_time;
        //终点  抵达时间
        TextView txt_e_time;


        TextView txt_update_time;

    }
}
