/*
 * Shows up to three entries of a JSONArray, each row giving the entry's name and TeamName,
 * coloured by its cls value. The layout's own text colours are saved when a row is first inflated.
 * This lets a row recycled from a coloured state be reset.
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

/**
 * @Description: 一级页面item适配器
 */
public class KeshiItemAdapter extends BaseAdapter {
    private Context context;
    private JSONArray array;

    public KeshiItemAdapter(Context context, JSONArray array) {
        this.context = context;
        this.array = array;
    }


    @Override
    public int getCount() {
        // The count is the lesser of the length and 3: 5 entries give 3, 2 give 2, and a null or
        // empty array gives 0. Since getView indexes from 0, only the first three entries ever
        // appear.
        int count = 0;
        if (array != null && array.length() > 0) {
            count = array.length() < 3 ? array.length() : 3;
        }
        Log.e("test_data_adapter", count + "");
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the JSONObject.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // optJSONObject returns null for a missing or non-object entry. The setText below then
        // throws and the exception is caught, so that row keeps its previous contents.
        JSONObject item = this.array.optJSONObject(position);
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.linear_layout_item_0, null);
            holder.txt_linear_type = (TextView) convertView.findViewById(R.id.txt_linear_type);
            holder.ll_linear_content = (LinearLayout) convertView.findViewById(R.id.ll_linear_content);
            holder.txt_linear_team = (TextView) convertView.findViewById(R.id.txt_linear_team);
            // Captured before any setTextColor call touches these views, so they hold the layout's
            // own colours and can be reapplied on any later bind.
            holder.typeColors = holder.txt_linear_type.getTextColors();
            holder.teamColors = holder.txt_linear_team.getTextColors();

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            holder.txt_linear_type.setText(item.optString("name"));
            holder.txt_linear_team.setText(item.optString("TeamName"));
            // Only cls "0" and "2" set a colour. Any other value restores the layout's
            // original colours.
            if ("0".equals(item.optString("cls"))) {
                //厅站
                holder.txt_linear_type.setTextColor(context.getResources().getColor(R.color.red));
                holder.txt_linear_team.setTextColor(context.getResources().getColor(R.color.red));
            } else if ("2".equals(item.optString("cls"))) {
                //车队
                holder.txt_linear_type.setTextColor(context.getResources().getColor(R.color.green));
                holder.txt_linear_team.setTextColor(context.getResources().getColor(R.color.green));
            } else {
                // Restoring the saved ColorStateList rather than a single colour keeps any
                // state-dependent colours the layout defined.
                holder.txt_linear_type.setTextColor(holder.typeColors);
                holder.txt_linear_team.setTextColor(holder.teamColors);
            }
        } catch (Exception e) {
            Log.e("test_data", e.getMessage());
            e.printStackTrace();
        }
        return convertView;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Caches the two text views and their original colour lists per row. ll_linear_content is
     * looked up but not used in binding.
     */
    private class ViewHolder {
        TextView txt_linear_type;
        TextView txt_linear_team;
        LinearLayout ll_linear_content;
        ColorStateList typeColors;
        ColorStateList teamColors;
    }
}
