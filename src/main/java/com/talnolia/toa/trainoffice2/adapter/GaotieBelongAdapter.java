/*
 * Shows one list row per JSON object in a JSONArray, filling seventeen text views of the
 * item_belong layout from string values of that object. Each row also has a clickable LinearLayout
 * that starts GaotieDetailChaKanActivity with the row's S_TRAINSETID and CreateDate as extras.
 * setArray swaps the data and triggers a redraw, and getCount reports zero while the array is
 * null. Views are reused through a ViewHolder kept as each row's tag, and the click listener is
 * set again on each bind so it always refers to the object bound to that row.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.GaotieDetailChaKanActivity;
import com.talnolia.toa.trainoffice2.activity.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class GaotieBelongAdapter extends BaseAdapter {

    /**
     * Backing rows; may be null, in which case getCount returns 0 and no row is built.
     */
    private JSONArray array;
    private Context context;

    public GaotieBelongAdapter(JSONArray array, Context context){
        this.array = array;
        this.context = context;
    }

    @Override
    public int getCount() {
        return array == null ? 0 : array.length();
    }

    @Override
    public Object getItem(int position) {
        // optJSONObject returns null for an index past the end or an element that is not an
        // object.
        return array.optJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it does not follow a record across setArray calls.
        return position;
    }

    public void setArray(JSONArray array) {
        this.array = array;
        // Triggers the list to query count and views again so the new array is shown.
        notifyDataSetChanged();
    }

    public JSONArray getArray() {
        // Returns the same array the adapter reads, not a copy.
        return array;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            ViewHolder viewHolder = null;
            // Final because the click listener below captures it; the listener reads fields from
            // this exact object when tapped.
            final JSONObject object = array.optJSONObject(position);
            if (convertView == null) {
                viewHolder = new ViewHolder();
                // Inflated with no parent; the list adds the view to itself after it is returned.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_belong, null);
                viewHolder.txt_ju_name = (TextView) convertView.findViewById(R.id.txt_ju_name);
                viewHolder.txt_type = (TextView) convertView.findViewById(R.id.txt_type);
                viewHolder.txt_train_code = (TextView) convertView.findViewById(R.id.txt_train_code);
                viewHolder.txt_chedi_code = (TextView) convertView.findViewById(R.id.txt_chedi_code);
                viewHolder.txt_ju_name_now = (TextView) convertView.findViewById(R.id.txt_ju_name_now);
                viewHolder.txt_duan_name = (TextView) convertView.findViewById(R.id.txt_duan_name);
                viewHolder.txt_suo_name = (TextView) convertView.findViewById(R.id.txt_suo_name);
                viewHolder.txt_dingyuan = (TextView) convertView.findViewById(R.id.txt_dingyuan);
                viewHolder.txt_sf_train = (TextView) convertView.findViewById(R.id.txt_sf_train);
                viewHolder.txt_sf_time = (TextView) convertView.findViewById(R.id.txt_sf_time);
                viewHolder.txt_sf_station = (TextView) convertView.findViewById(R.id.txt_sf_station);
                viewHolder.txt_jiaolu_train = (TextView) convertView.findViewById(R.id.txt_jiaolu_train);
                viewHolder.txt_jiaolu_section = (TextView) convertView.findViewById(R.id.txt_jiaolu_section);
                viewHolder.txt_yx_time = (TextView) convertView.findViewById(R.id.txt_yx_time);
                viewHolder.txt_yx_distance = (TextView) convertView.findViewById(R.id.txt_yx_distance);
                viewHolder.txt_duishu = (TextView) convertView.findViewById(R.id.txt_duishu);
                viewHolder.txt_ruku_time = (TextView) convertView.findViewById(R.id.txt_ruku_time);
                viewHolder.ll_next = (LinearLayout) convertView.findViewById(R.id.ll_next);
                // Storing the holder here lets the else branch reuse the looked-up views on
                // recycled rows.
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Binding and the listener are skipped for a null element, so a recycled row keeps the
            // text and click target of whatever it showed before.
            if (object != null) {
                // All seventeen views are set on each bind, replacing text from the row's previous
                // position; a missing key shows as "".
                viewHolder.txt_ju_name.setText(object.optString("S_ACTBUREANAME"));
                viewHolder.txt_type.setText(object.optString("S_TRAINSETTYPE"));
                viewHolder.txt_train_code.setText(object.optString("S_TRAINSETNO"));
                viewHolder.txt_chedi_code.setText(object.optString("S_TRAINSETNAME"));
                viewHolder.txt_ju_name_now.setText(object.optString("S_BUREANAME"));
                viewHolder.txt_duan_name.setText(object.optString("S_DEPLOYDEPOTNAME"));
                viewHolder.txt_suo_name.setText(object.optString("S_DEPOTNAME"));
                viewHolder.txt_dingyuan.setText(object.optString("I_PASSENGERCOUNT"));
                viewHolder.txt_sf_train.setText(object.optString("S_STARTNO"));
                viewHolder.txt_sf_time.setText(object.optString("S_STARTTIME"));
                viewHolder.txt_sf_station.setText(object.optString("S_STARTSTATION"));
                viewHolder.txt_jiaolu_train.setText(object.optString("S_RUTTRAINNO"));
                viewHolder.txt_jiaolu_section.setText(object.optString("S_RUTREGION"));
                viewHolder.txt_yx_time.setText(object.optString("S_RUNTIME"));
                viewHolder.txt_yx_distance.setText(object.optString("I_RUNMILE"));
                viewHolder.txt_duishu.setText(object.optString("I_RUNDOUBLE"));
                viewHolder.txt_ruku_time.setText(object.optString("CreateDate"));

                // Opens the detail screen for this train set
                viewHolder.ll_next.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read at click time from the captured object; a missing id or date is
                        // sent as "", since optString falls back to an empty string.
                        String code = object.optString("S_TRAINSETID");
                        String time = object.optString("CreateDate");

                        Intent intent = new Intent(context, GaotieDetailChaKanActivity.class);
                        // The extras are stored under the keys "code" and "time".
                        intent.putExtra("code", code);
                        intent.putExtra("time", time);
                        // Starts the activity from the context given to the constructor.
                        context.startActivity(intent);
                    }
                });
            }
            } catch(Exception e){
            // Any failure while binding is logged and swallowed, and the possibly half-filled view
            // is still returned.
            Log.e("adapter_", e.getMessage());
                e.printStackTrace();
            }
            return convertView;
        }

        /**
         * Inner holder made once per inflated row, pairing each layout view with its field so
         * rebinding needs no findViewById.
         */
        class ViewHolder {
            TextView txt_ju_name;
            TextView txt_type;
            TextView txt_train_code;
            TextView txt_chedi_code;
            TextView txt_ju_name_now;
            TextView txt_duan_name;
            TextView txt_suo_name;
            TextView txt_dingyuan;
            TextView txt_sf_train;
            TextView txt_sf_time;
            TextView txt_sf_station;
            TextView txt_jiaolu_train;
            TextView txt_jiaolu_section;
            TextView txt_yx_time;
            TextView txt_yx_distance;
            TextView txt_duishu;
            TextView txt_ruku_time;
            LinearLayout ll_next;
        }
    }
