/*
 * Shows DeptShengChanQuyuEntity rows, each with the entity's value in one text view and its name
 * in the other. The adapter starts with no list and shows nothing until setList supplies one. Each
 * setList call replaces the list and refreshes the view. Row views are cached in a holder stored
 * as the row's tag.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.DeptShengChanQuyuEntity;

import java.util.List;

public class DeptShengChanQuyuAdapter extends BaseAdapter {
    String tag = "DeptShengChanQuyuAdapter";
    List<DeptShengChanQuyuEntity> list;
    Context context;

    public DeptShengChanQuyuAdapter(Context context) {
        this.context = context;
    }

    /***
     * 更新数据方法
     *
     */
    public void setList(List<DeptShengChanQuyuEntity> data) {
        // A null list is accepted and makes getCount report zero rows.
        this.list = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.list != null ? this.list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // 返回列表中指定位置的数据对象。
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // 以数据项的位置作为其id。
        return position;
    }

    /**
     * Looks up the two text views once per inflated row; the holder is then kept as the row's tag.
     */
    class WSChildHolder {
        TextView num;
        TextView qy;

        public WSChildHolder(View localView) {
            this.num = (TextView) localView.findViewById(R.id.dept_sc_quyu_item_num);
            this.qy = (TextView) localView.findViewById(R.id.dept_sc_quyu_item_qy);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            WSChildHolder localHolder;
            if (convertView == null) {
                // Inflated with the parent for layout sizing, but not attached to it.
                convertView = LayoutInflater.from(this.context).inflate(R.layout.dept_sc_quyu_item, parent, false);
                localHolder = new WSChildHolder(convertView);
                convertView.setTag(localHolder);
            } else {
                localHolder = (WSChildHolder) convertView.getTag();
            }

            DeptShengChanQuyuEntity entity = this.list.get(position);
            // A null entry leaves the recycled row's earlier text in place.
            if (entity != null) {
                localHolder.num.setText(entity.getValue());
                localHolder.qy.setText(entity.getName());
            }
        } catch (Exception localException) {
            // Any error is printed and the row is returned as it stands.
            localException.printStackTrace();
        }

        return convertView;
    }
}
