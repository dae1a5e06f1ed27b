/*
 * Binds a list of WSMainOneEntity records to rows of weisheng_child_item, each row showing four
 * text fields taken from one record. The caller supplies data through setList, which also triggers
 * a redraw; until then getCount reports zero rows. getView reuses recycled rows through a holder
 * stored in the view's tag. It catches and prints any exception while filling a row, so a failing
 * row is returned with whatever it held before.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.WSMainOneEntity;

import java.util.List;

/**
 * 内容生成Adapter
 */

public class WeiShengChildAdapter extends BaseAdapter {

    Context context;
    String tag = "WeiShengChildAdapter";
    List<WSMainOneEntity> list;

    public WeiShengChildAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list appear
     * on the next notifyDataSetChanged.
     */
    public void setList(List<WSMainOneEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            WSChildHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.weisheng_child_item, parent, false);
                holder = new WSChildHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (WSChildHolder) convertView.getTag();
            }
            WSMainOneEntity entity = list.get(position);
            // A null record skips all four setText calls, so a recycled row keeps the texts from
            // the record it last showed.
            if (entity != null) {
                holder.num.setText(entity.getNum());
                holder.qy.setText(entity.getQy());
                holder.bz.setText(entity.getBz());
                holder.sj.setText(entity.getSj());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    class WSChildHolder {
        TextView num, qy, bz, sj;

        public WSChildHolder(View convertView) {
            num = (TextView) convertView.findViewById(R.id.weischlid_item_num);
            qy = (TextView) convertView.findViewById(R.id.weischlid_item_qy);
            bz = (TextView) convertView.findViewById(R.id.weischlid_item_bz);
            sj = (TextView) convertView.findViewById(R.id.weischlid_item_sj);
        }
    }
}
