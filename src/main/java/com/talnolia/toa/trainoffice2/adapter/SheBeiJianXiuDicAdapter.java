/*
 * Shows each element of a JSON array as a list row with two text fields, filled from the name and
 * num keys of the element at that row's position. The list widget asks getCount for the number of
 * rows, then calls getView for each visible row. getView reuses recycled row views through a
 * ViewHolder stored in the view's tag.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.db.DBFunction;

import org.json.JSONArray;
import org.json.JSONObject;

public class SheBeiJianXiuDicAdapter extends BaseAdapter implements ListAdapter {
    String tag = "SheBeiJianXiuDicAdapter";

    private LayoutInflater inflater;
    private Activity context;

    DBFunction dbf = null;
    JSONArray data = null;

    public SheBeiJianXiuDicAdapter(Activity context, JSONArray data) {
        this.data = data;
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        dbf = new DBFunction(context);
    }

    @Override
    public int getCount() {
        return this.data.length();
    }

    /**
     * Returns the raw array element; a JSONException, such as one for a position past the end, is
     * printed and the method returns null.
     */
    @Override
    public Object getItem(int position) {
        try {
            return this.data.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        try {
            // A recycled view without a holder tag is treated like no view at all, so a fresh row
            // is inflated and tagged.
            if (convertView == null || convertView.getTag() == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.shebei_jianxiu_dic_item, null);

                holder.name = (TextView) convertView.findViewById(R.id.shebei_jianxiu_dic_item_name);
                holder.num = (TextView) convertView.findViewById(R.id.shebei_jianxiu_dic_item_num);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            try {
                if (this.data != null) {
                    JSONObject obj = this.data.getJSONObject(position);

                    // optString yields an empty string when the key is missing, so an object
                    // without num shows a blank field instead of failing.
                    holder.name.setText(obj.optString("name"));
                    holder.num.setText(obj.optString("num"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    class ViewHolder {
        TextView name;
        TextView num;
    }
}
