/*
 * Builds a two-level list from a JSONArray: each entry becomes a row titled with its BigType,
 * holding a nested ListView. That nested list's BiologDetailAdapter shows the entry's list2 array.
 * The flag given here is passed unchanged to every child adapter. Because the child adapters edit
 * the JSONObjects they are given, getArray returns the array with any states set by button presses
 * in the rows.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BiologMainAdapter extends BaseAdapter {

    private Context context;
    private JSONArray array;
    private String flag = "";

    public BiologMainAdapter(Context context, JSONArray array, String flag) {
        if (array == null) {
            this.array = new JSONArray();
        } else {
            this.array = array;
        }
        this.context = context;
        this.flag = flag;
    }

    /**
     * Replaces the data and redraws, turning null into an empty array; child adapters are rebuilt
     * from the new data as rows are bound.
     */
    public void setArray(JSONArray array) {
        try {
            if (array == null) {
                this.array = new JSONArray();
            } else {
                this.array = array;
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public JSONArray getArray() {
        return array;
    }

    @Override
    public int getCount() {
        return this.array != null ? array.length() : 0;
    }

    @Override
    public Object getItem(int position) {
        try {
            return this.array.get(position);
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.biolog_add_main_item, parent, false);
            holder.item_biolog_tv_title = (TextView) convertView.findViewById(R.id.item_biolog_tv_title);
            holder.item_biolog_lv = (ListView) convertView.findViewById(R.id.item_biolog_lv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {//新增--父列表
            // A position that holds no JSONObject gives null here; the exception that follows is
            // caught below and the row is left unbound.
            JSONObject object = array.optJSONObject(position);
            holder.item_biolog_tv_title.setText(object.optString("BigType"));
            JSONArray array2 = object.optJSONArray("list2");
            // A fresh child adapter is made on every bind so a recycled row never shows the
            // previous entry's list; a missing list2 arrives as null and the child treats it as
            // empty.
            BiologDetailAdapter adapter = new BiologDetailAdapter(context, array2, flag);
            holder.item_biolog_lv.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    class ViewHolder {
        TextView item_biolog_tv_title;
        ListView item_biolog_lv;
    }
}
