/*
 * Binds ZhengXinBuliangEntity records into zx_blinfo_item rows of four text fields. A row is
 * inflated once and its views are cached in a ViewHolder tag; a recycled view without a tag is
 * replaced by a new inflation. Exceptions from setup or binding are printed and the view is
 * returned anyway. The constructor takes an Activity, which is used both for the inflater and for
 * the DBFunction it creates.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.db.DBFunction;
import com.talnolia.toa.trainoffice2.entity.ZhengXinBuliangEntity;

import java.util.List;

public class ZhengXinBuLiangAdapter extends BaseAdapter implements ListAdapter {

    /**
     * Set only by the constructor; getCount calls data.size(), so it must be non-null.
     */
    List<ZhengXinBuliangEntity> data = null;
    String tag = "ZhengXinBuLiangAdapter";
    private Activity context;
    private LayoutInflater inflater;
    DBFunction dbf = null;

    class ViewHolder {
        TextView name, chexiang, zuowei;
        TextView btn;
    }

    public ZhengXinBuLiangAdapter(Activity context, List<ZhengXinBuliangEntity> data) {
        this.data = data;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        dbf = new DBFunction(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // A bad position returns null instead of throwing.
        try {
            return data.get(position);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            Log.e(tag, "position:" + position);


            ViewHolder viewHolder;
            // A tagless convertView cannot supply a holder, so it is treated like a missing one.
            if (convertView == null || convertView.getTag() == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.zx_blinfo_item, null);

                viewHolder.name = (TextView)
                        convertView.findViewById(R.id.zx_blinfo_item_name);

                viewHolder.chexiang = (TextView)
                        convertView.findViewById(R.id.zx_blinfo_item_chexiang);

                viewHolder.zuowei = (TextView)
                        convertView.findViewById(R.id.zx_blinfo_item_zuowei);

                viewHolder.btn = (TextView)
                        convertView.findViewById(R.id.zx_blinfo_item_btn);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            try {
                if (data != null) {
                    // Values are shifted by one field against the view names: name shows checi,
                    // chexiang shows name, zuowei shows chexiang, and btn shows xiwei.
                    ZhengXinBuliangEntity entity = data.get(position);

                    viewHolder.name.setText(entity.getCheci());
                    viewHolder.chexiang.setText(entity.getName());

                    viewHolder.zuowei.setText(entity.getChexiang());
                    // btn is a TextView, so this only sets its label; no click handler is attached
                    // here.
                    viewHolder.btn.setText(entity.getXiwei());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }


}
