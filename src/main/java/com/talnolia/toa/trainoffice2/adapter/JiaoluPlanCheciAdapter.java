/*
 * Lists JiaoluPlanEntity items as rows of time and train text, reusing row views through
 * ViewHolder tags. setArray replaces the list and refreshes the view.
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
import com.talnolia.toa.trainoffice2.entity.JiaoluPlanEntity;

import java.util.List;

public class JiaoluPlanCheciAdapter extends BaseAdapter {
    private Context context;
    private List<JiaoluPlanEntity> array;

    public JiaoluPlanCheciAdapter(Context context, List<JiaoluPlanEntity> array) {
        this.context = context;
        this.array = array;
    }

    @Override
    public int getCount() {
        // A null list gives 0 rows.
        return array == null ? 0 : array.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the entity.
        return position;
    }

    /**
     * The next layout pass takes its count and rows from the new list.
     */
    public void setArray(List<JiaoluPlanEntity> array) {
        this.array = array;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
            // The outer try guards the list lookup and inflation. On failure the method still
            // returns whatever convertView holds at that point.
            try {
                // The local named array holds one entity and shadows the list field.
                JiaoluPlanEntity array = this.array.get(position);
                ViewHolder holder = null;
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.checi_plan_item, null);
                    holder.time = convertView.findViewById(R.id.time);
                    holder.plan = convertView.findViewById(R.id.plan);

                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // The inner catch logs the message under its own tag before printing the stack
                // trace. This keeps binding failures apart from lookup failures caught by the
                // outer try.
                try {
                    holder.time.setText(array.getTime());
                    holder.plan.setText(array.getTrain());

                } catch (Exception e) {
                    Log.e("test_data__1_1", e.getMessage());
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        return convertView;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder {
        TextView time;
        TextView plan;
    }
}
