/*
 * Feeds the nested ListView inside ChaKanBanZuAdapter with one text row per group entity, showing
 * each entity's name in the chakan_banzu_item_1 layout. The list is fixed at construction and has
 * no setter, so the owner creates a new instance to show new data.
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

public class ChaKanBanZuItemAdapter extends BaseAdapter {
    private Context context;
    List<BanZuEntity> data;

    public ChaKanBanZuItemAdapter(Context context, List<BanZuEntity> data) {
        this.context = context;
        this.data = data;
    }


    @Override
    public int getCount() {
        // A null or empty list gives zero rows. Otherwise both branches give the full size, so 5
        // entities give 5 rows.
        int size = 0;
        if (data != null && data.size() > 0) {
            if (data.size() >= 3) {
                size = data.size();
            } else {
                size = data.size();
            }
        }
        Log.e("test_data_adapter", "" + size);
        return size;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the entity.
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
            // A failure here, such as a null entity, is logged, and the recycled row keeps its
            // previous text.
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
