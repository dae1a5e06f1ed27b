/*
 * Shows each JSONObject of one JSONArray as a person row: ename as the name, eid as the number,
 * and team, group and position joined by single spaces as the info line. Only the name is tinted
 * by the cls field, and the ViewHolder keeps the name view's original ColorStateList so recycled
 * rows can be reset. A null array gives an empty list.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.view.CircleImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListPersonMoreAdapter extends BaseAdapter {

    private Context context;
    private JSONArray array;


    public ListPersonMoreAdapter(JSONArray array, Context context) {
        this.array = array;
        this.context = context;
    }


    @Override
    public int getCount() {
        // The JSONArray's length is the row count; null counts as zero.
        return array == null ? 0 : array.length();
    }


    @Override
    public Object getItem(int position) {
        return position;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // object stays null when this entry is not a JSON object, and the bind block below then
        // ends in its catch.
        JSONObject object = null;
        try {
            object = array.optJSONObject(position);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.person_info_manager_item, null);
            holder.img_couple_head = (CircleImageView) convertView.findViewById(R.id.img_couple_head);
            holder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
            // Read before any tint is applied, so it holds the layout's own name colours.
            holder.nameColors = holder.txt_name.getTextColors();
            holder.txt_info = (TextView) convertView.findViewById(R.id.txt_info);
            holder.txt_number = (TextView) convertView.findViewById(R.id.txt_number);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        try {
            // Missing keys come back from optString as empty strings, so the view shows blank
            // instead of failing.
            holder.txt_name.setText(object.optString("ename"));
            holder.txt_number.setText(object.optString("eid"));
            // Empty fields still keep their separators: team "A", no group and position "B" give
            // "A  B" with two spaces.
            holder.txt_info.setText(object.optString("team") + " " + object.optString("group") + " " + object.optString("position"));
            // Only the name is coloured: cls "0" red, "2" green. Other values get the layout's
            // original name colour.
            if ("0".equals(object.optString("cls"))) {
                holder.txt_name.setTextColor(context.getResources().getColor(R.color.red));
            } else if ("2".equals(object.optString("cls"))) {
                holder.txt_name.setTextColor(context.getResources().getColor(R.color.green));
            } else {
                // Needed because a recycled row may still be red or green from the person it
                // showed before.
                holder.txt_name.setTextColor(holder.nameColors);
            }
        } catch (Exception e) {
            Log.e("test_data", e.getMessage());
            e.printStackTrace();
        }


        return convertView;
    }

    /**
     * Per-row cache of the child views and the name view's default colours.
     */
    private class ViewHolder {
        CircleImageView img_couple_head;
        TextView txt_name;
        ColorStateList nameColors;
        TextView txt_number;
        TextView txt_info;
    }
}
