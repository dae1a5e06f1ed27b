/*
 * Lists records from a JSON array, showing the msgid, the start date and a line built from
 * start_train. Each row's update, search and delete buttons report the row position to a
 * BiologPreventListener. The adapter changes no data itself, so the listener works with getArray
 * and calls setArray to show a new list.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.listener.BiologPreventListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreventSearchAdapter extends BaseAdapter {
    private Context context;
    private JSONArray array;
    BiologPreventListener listener;

    public JSONArray getArray() {
        return array;
    }

    public void setArray(JSONArray array) {
        // A null argument becomes an empty array, so later reads never see null after this call.
        // The constructor, by contrast, keeps whatever it is given.
        try {
            if (array != null) {
                this.array = array;
            } else {
                this.array = new JSONArray();
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public PreventSearchAdapter(Context context, JSONArray array, BiologPreventListener listener) {
        this.context = context;
        this.array = array;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Guards the case where the constructor was given null.
        return array == null ? 0 : array.length();
    }

    @Override
    public Object getItem(int i) {
        try {
            // get throws when the index is out of range. The exception is printed and null is
            // returned.
            return array.get(i);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.prevent_search_item, null);
            holder.bianhao = view.findViewById(R.id.bianhao);
            holder.date = view.findViewById(R.id.date);
            holder.checi = view.findViewById(R.id.checi);
            holder.delete = view.findViewById(R.id.delete);
            holder.update = view.findViewById(R.id.update);
            holder.search = view.findViewById(R.id.search);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        try {
            // getJSONObject throws when the entry is not an object. The row then keeps the texts
            // and listeners from the view's previous use, because binding stops here.
            JSONObject json = array.getJSONObject(position);
            holder.bianhao.setText(json.optString("msgid"));
            holder.date.setText(json.optString("start_date"));
            holder.checi.setText(json.optString("start_train") + " 次列车确认单");

            // The listeners are set again on every bind, so a recycled view reports its current
            // position and never the old one.
            holder.update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the position is passed. The listener looks up the record itself, for
                    // example through getArray.
                    listener.updateClick(view, position);
                }
            });
            holder.search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.searchClick(view, position);
                }
            });
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.deleteClick(view, position);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return view;
    }

    class ViewHolder {
        TextView bianhao;
        TextView date;
        TextView checi;
        Button delete;
        Button update;
        Button search;
    }
}
