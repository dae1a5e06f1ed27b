/*
 * Shows a JSONArray as a list with one text row per element, taken from that element's name key,
 * using the same row layout as the itemName list.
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
import org.json.JSONException;
import org.json.JSONObject;

public class GTZBZhuiZongDetailAdapter extends BaseAdapter {

    Context context;
    JSONArray array = null;

    public GTZBZhuiZongDetailAdapter(Context context, JSONArray array) {

        this.context = context;
        this.array = array;
    }

    /**
     * A null argument keeps the current array but still redraws.
     */
    public void setArray(JSONArray array) {
        if (array != null) {
            this.array = array;
        }
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {

        // A null array counts as an empty list.
        return array != null ? array.length() : 0;
    }

    @Override
    public Object getItem(int i) {
        try {
            // Returns null when get throws JSONException, for example for an index past the end.
            return array.get(i);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // The layout is inflated only when no recycled row is given; otherwise the cached holder
        // is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.zhuizong_item, null);
            holder.type_name = (TextView) view.findViewById(R.id.type_name);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        try {
            // If the element is not an object, getJSONObject throws, and the row keeps whatever
            // text it showed before. A missing name gives an empty string from optString.
            JSONObject itemObj = array.getJSONObject(i);
            holder.type_name.setText(itemObj.optString("name"));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return view;
    }


    class ViewHolder {
        TextView type_name = null;
    }
}
