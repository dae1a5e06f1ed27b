/*
 * Lists each JSONObject of one JSONArray as a row showing its name and TeamName fields and tints
 * both texts by its cls field. The ViewHolder also keeps each text view's original ColorStateList,
 * read at inflation, so a recycled row that was tinted red or green can be put back to the
 * layout's own colours. A null array gives an empty list.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListKeshiMoreAdapter extends BaseAdapter {

    private Context context;
    /**
     * Entries to list; null is allowed and yields no rows.
     */
    private JSONArray array;


    public ListKeshiMoreAdapter(JSONArray array, Context context) {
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

        // object stays null when the entry at this index is not a JSON object, and reading its
        // fields below then fails into the catch.
        JSONObject object = null;
        try {
            object = array.optJSONObject(position);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.linear_layout_item_0, null);
            holder.txt_linear_type = (TextView) convertView.findViewById(R.id.txt_linear_type);
            holder.ll_linear_content = (LinearLayout) convertView.findViewById(R.id.ll_linear_content);
            holder.txt_linear_team = (TextView) convertView.findViewById(R.id.txt_linear_team);
            // Captured right after inflation, before any setTextColor call, so these are the
            // layout's own colours that the fallback branch restores.
            holder.typeDefaultColors = holder.txt_linear_type.getTextColors();
            holder.teamDefaultColors = holder.txt_linear_team.getTextColors();
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        try {
            // optString returns an empty string for a missing key, so absent fields show blank
            // instead of failing.
            holder.txt_linear_type.setText(object.optString("name"));
            holder.txt_linear_team.setText(object.optString("TeamName"));

            // cls "0" colours both texts red and "2" colours them green. Any other value restores
            // the layout's original colours.
            if ("0".equals(object.optString("cls"))) {
                holder.txt_linear_type.setTextColor(context.getResources().getColor(R.color.red));
                holder.txt_linear_team.setTextColor(context.getResources().getColor(R.color.red));
            } else if ("2".equals(object.optString("cls"))) {
                holder.txt_linear_type.setTextColor(context.getResources().getColor(R.color.green));
                holder.txt_linear_team.setTextColor(context.getResources().getColor(R.color.green));
            } else {
                // Resetting is needed because a recycled row may still carry red or green from the
                // position it showed before.
                holder.txt_linear_type.setTextColor(holder.typeDefaultColors);
                holder.txt_linear_team.setTextColor(holder.teamDefaultColors);
            }
        } catch (Exception e) {
            Log.e("test_data", e.getMessage());
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Per-row cache of the child views plus the two default colour lists read at inflation.
     */
    private class ViewHolder {
        TextView txt_linear_type;
        TextView txt_linear_team;
        LinearLayout ll_linear_content;
        ColorStateList typeDefaultColors;
        ColorStateList teamDefaultColors;
    }
}
