/*
 * Lists every group entity by name in the same chakan_banzu_item_1 row that ChaKanBanZuItemAdapter
 * uses. It adds setList, so one instance can be refreshed with a new list. Rows are recycled
 * through a ViewHolder kept in the view's tag.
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
import com.talnolia.toa.trainoffice2.entity.BanZuEntity;

import java.util.List;

public class ChaKanBanZuMoreAdapter extends BaseAdapter {
    private Context context;
    /**
     * getCount reads its size without a check, so it must be non-null by then. setList never
     * replaces it with null.
     */
    List<BanZuEntity> data;

    public ChaKanBanZuMoreAdapter(Context context, List<BanZuEntity> data) {
        this.context = context;
        this.data = data;
    }


    public void setList(List<BanZuEntity> data) {
        if (data != null) {
            this.data = data;
        }
        // Refreshes even when the argument was null and the old list was kept.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the entity. Callers that need the entity must read data
        // directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.chakan_banzu_item_1, null);
            holder.chakan_banzu_name = (TextView) view.findViewById(R.id.chakan_banzu_name);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        try {
            // A null entity or bad index is logged here, and the recycled row keeps its old name.
            holder.chakan_banzu_name.setText(data.get(position).getBzName());
        } catch (Exception e) {
            Log.e("test_data", e.getMessage());
            e.printStackTrace();
        }
        return view;
    }

    private class ViewHolder {
        TextView chakan_banzu_name;
    }
}
