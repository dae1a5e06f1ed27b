/*
 * Presents train-number records one per row, showing the number and a validity range made from the
 * start and end dates. Rows reuse a ViewHolder stored in the view's tag. setList replaces the
 * backing list and refreshes.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.CheciInforEntity;

import java.util.List;

/*
 * 车次信息
 */
public class CheCiInforAdapter extends BaseAdapter {
    /**
     * May be null, and getCount and getItem then treat the list as empty.
     */
    private List<CheciInforEntity> data;
    Context context;

    public CheCiInforAdapter(List<CheciInforEntity> data, Context context) {
        this.data = data;
        this.context = context;
    }

    /**
     * A null argument keeps the current list, but the refresh still happens.
     */
    public void setList(List<CheciInforEntity> data) {
        if (data != null) {
            this.data = data;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public CheciInforEntity getItem(int position) {
        return data != null ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.checi_infor_item, parent, false);
            holder = new ViewHolder();

            holder.checi_tv = (TextView) convertView.findViewById(R.id.checi_tv);
            holder.useful_time = (TextView) convertView.findViewById(R.id.useful_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // This guard only rules out a null or empty list. The position is assumed in range because
        // getCount bounds it.
        if (null != data && data.size() > 0) {
            CheciInforEntity cie = data.get(position);
            holder.checi_tv.setText(cie.getCheci());
            // A start value S and an end value E render as "S至E".
            holder.useful_time.setText(cie.getsDate() + "至" + cie.geteDate());
        }
        return convertView;
    }

    class ViewHolder {
        TextView checi_tv, useful_time;
    }
}
