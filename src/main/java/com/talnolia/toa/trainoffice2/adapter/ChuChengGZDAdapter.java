/*
 * Binds a list of ChuChengGaoZhiEntity records into rows of the ccbgd_item layout, showing each
 * record's num, gzdid and checi in three text views. Callers hand data in through setList, which
 * swaps the reference and redraws, while getCount treats a null list as empty.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.ChuChengGaoZhiEntity;

import java.util.List;

public class ChuChengGZDAdapter extends BaseAdapter {
    String tag = "ChuChengGZDAdapter";
    List<ChuChengGaoZhiEntity> list;
    Context context;

    public ChuChengGZDAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list by reference and asks the attached view to refresh; passing null
     * makes getCount report zero rows.
     */
    public void setList(List<ChuChengGaoZhiEntity> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null != list? list.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Any exception while binding is printed and swallowed, and the row is still returned as
        // it stands.
        try {
            WSChildHolder item = null;
            // A fresh row is inflated with its holder stored as the tag; a recycled row reads that
            // tag back, so every view passed in must come from this adapter.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.ccbgd_item, viewGroup, false);
                item = new WSChildHolder(view);
                view.setTag(item);
            } else {
                item = (WSChildHolder) view.getTag();
            }
            ChuChengGaoZhiEntity entity = list.get(i);
            // A null entry leaves the text views untouched, so a recycled row keeps the values of
            // the record it showed before.
            if (entity != null) {
                item.num.setText(entity.getNum());
                item.biaoshi.setText(entity.getGzdid());
                item.checi.setText(entity.getCheci());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Caches the three TextView lookups so recycled rows skip findViewById.
     */
    class WSChildHolder {
        TextView num;
        TextView biaoshi;
        TextView checi;

        public WSChildHolder(View view) {
            num = (TextView) view.findViewById(R.id.ccgzd_item_num);
            biaoshi = (TextView) view.findViewById(R.id.ccgzd_item_id);
            checi = (TextView) view.findViewById(R.id.ccgzd_item_checi);
        }
    }
}
