/*
 * Lists entries from a JSONArray in single-text rows, choosing the JSON key by the flag given at
 * construction. getView inflates the row layout once per recycled view and keeps its text view in
 * a ViewHolder tag. It then fills that view from the object at the row's position.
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

public class UpdateCheciAdapter extends BaseAdapter {

    private JSONArray array;
    private Context context;


    /**
     * Chooses which key is shown: flags 0 and 1 read "name", and flag 2 reads "train".
     */
    private int flag;

    public UpdateCheciAdapter(Context context, JSONArray array, int flag) {
        this.array = array;
        this.context = context;
        this.flag = flag;
    }

    @Override
    public int getCount() {
        return array == null ? 0 : array.length();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the JSON element.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // optJSONObject gives null for an element that is not an object. optString on that null
        // then throws inside the try below, which prints the error and keeps the row.
        JSONObject obj = array.optJSONObject(position);
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.checi_team_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        try {

            if (flag == 0) {
                holder.name.setText(obj.optString("name"));
            } else if (flag == 1) {
                holder.name.setText(obj.optString("name"));
            } else if (flag == 2) {
                holder.name.setText(obj.optString("train"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    public class ViewHolder {

        TextView name;
    }
}
