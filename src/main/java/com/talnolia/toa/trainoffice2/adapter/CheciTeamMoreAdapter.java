/*
 * Shows team names from a JSON array, one tName per row in checi_team_item. The row count is the
 * length passed to the constructor, not the array's size, so the caller decides how many entries
 * appear.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheciTeamMoreAdapter extends BaseAdapter {
    private Context context;
    private JSONArray array;
    /**
     * The row count. A position at or past the array's length gets a null object, and getView logs
     * the resulting failure.
     */
    private int length;

    public CheciTeamMoreAdapter(Context context, JSONArray array, int length) {
        this.context = context;
        this.array = array;
        this.length = length;
    }

    @Override
    public int getCount() {
        return length;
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
        // Null when the position is beyond the array or the entry is not an object.
        JSONObject object = array.optJSONObject(position);
        View view;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.checi_team_item, null);
            holder.name = (TextView) view.findViewById(R.id.name);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        try {
            // A null object fails here and is logged, and the recycled row keeps its previous
            // name.
            holder.name.setText(object.optString("tName"));
        } catch (Exception e) {
            Log.e("test_data", e.getMessage());
            e.printStackTrace();
        }
        return view;
    }

    private class ViewHolder {
        TextView name;
    }
}
