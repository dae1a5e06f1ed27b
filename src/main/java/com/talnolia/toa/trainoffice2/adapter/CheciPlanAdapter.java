/*
 * Lists plan entries from a JSON array, and each checi_plan_item row shows the entry's ccdate and
 * train fields. setArray swaps in a new array and refreshes. A null array counts as zero rows.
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

public class CheciPlanAdapter extends BaseAdapter {
    private JSONArray array;
    private Context context;

    public CheciPlanAdapter(Context context,JSONArray array) {
        this.context = context;
        this.array = array;

    }

    @Override
    public int getCount() {
        return array==null?0:array.length();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    /**
     * Accepts null, which getCount then reports as an empty list.
     */
    public void setArray(JSONArray array){
        this.array = array;
        this.notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The outer try covers inflation and holder lookup. Any failure there is printed, and the
        // convertView passed in is returned.
        try {
            JSONObject object = array.optJSONObject(position);
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.checi_plan_item, null);
                holder.time = (TextView) convertView.findViewById(R.id.time);
                holder.plan = (TextView) convertView.findViewById(R.id.plan);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Failures while binding, such as a null entry, are logged on their own, and the row
            // keeps its earlier text.
            try {
                // optString turns a missing key into an empty string instead of throwing.
                holder.time.setText(object.optString("ccdate"));
                holder.plan.setText(object.optString("train"));
            } catch (Exception e) {
                Log.e("test_data__1_1", e.getMessage());
                e.printStackTrace();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return convertView;
    }
    public class ViewHolder {
       TextView time,plan;
    }
}
