/*
 * Lists water-plan entries held in a List, showing six of each entry's fields per row. Deleting
 * goes through a Handler: a message whose what is an item position opens a confirm dialog.
 * Confirming removes that item from the list the adapter was given, and the same list is also
 * returned by getData, then redraws.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.db.DBFunction;
import com.talnolia.toa.trainoffice2.entity.WaterPlanEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.List;

public class QueShuiAdapter extends BaseAdapter implements ListAdapter {

    String tag = "QueShuiAdapter";
    private List<WaterPlanEntity> data;
    private LayoutInflater inflater;
    DBFunction dbf = null;
    private Context context;

    /**
     * The list is kept by reference, not copied. Changes made here and through getData are seen by
     * both the adapter and the caller.
     */
    public QueShuiAdapter(Context context, List<WaterPlanEntity> data2) {
        this.data = data2;
        this.context = context;
        inflater = LayoutInflater.from(context);
        dbf = new DBFunction(context);

    }

    /**
     * The position is captured when the dialog opens. Cancelling does nothing, and confirming
     * removes the item at that index and redraws.
     */
    private void deleteDialog(final int position) {
        CommonUtil.showDialog(context, "是否确认删除该项数据？", true, "确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The index is checked only by the list itself. If the list shrank while the
                // dialog was open, this can remove a different item or throw.
                data.remove(position);
                QueShuiAdapter.this.notifyDataSetChanged();

            }
        }, "取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }, null);
    }

    @Override
    public int getCount() {
        // The list is used directly, so it must not be null.
        return data.size();
    }

    @Override
    public Object getItem(int arg0) {
        return data.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    public List<WaterPlanEntity> getData() {
        return data;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Log.e(tag, "position:" + position);
        ViewHolder holder;
        // A recycled view with no tag is treated as new, because the holder must come from this
        // adapter's own layout.
        if (convertView == null || convertView.getTag() == null) {

            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.water_plan_item, null);

            holder.num = (TextView) convertView.findViewById(R.id.waterInfo_num);
            holder.jsz = (TextView) convertView.findViewById(R.id.waterInfo_jsz);
            holder.jsrq = (TextView) convertView.findViewById(R.id.waterInfo_jsrq);

            holder.sjbzs = (TextView) convertView.findViewById(R.id.waterInfo_sjbzs);
            holder.yss = (TextView) convertView.findViewById(R.id.waterInfo_yss);

            holder.other = (TextView) convertView.findViewById(R.id.waterInfo_other);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            // The size check skips binding when the list is empty. Any exception raised by the
            // entity's getters is printed and the row keeps its earlier texts.
            if (data != null && data.size() > 0) {
                WaterPlanEntity entity = data.get(position);
                Log.e(tag, "entity.getNum():" + entity.getNum());
                holder.num.setText(entity.getNum());
                holder.jsz.setText(entity.getJsZhan());

                holder.jsrq.setText(entity.getJs_chexiang());

                holder.sjbzs.setText(entity.getBianzu());

                holder.yss.setText(entity.getyWater());

                holder.other.setText(entity.getOther());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    class ViewHolder {

        TextView num;
        TextView jsz;
        TextView jsrq;
        TextView sjbzs;
        TextView yss;
        TextView other;
    }

    // msg.what carries the position of the item to delete
    Handler mHandler = new Handler() {
        // Runs on the looper of the thread that created the adapter, so a message can be sent from
        // any thread while the dialog still opens on that thread.
        @Override
        public void handleMessage(Message msg) {

            // There is only a default branch, so every message, whatever its what value, is taken
            // as a position and opens the delete confirmation.
            switch (msg.what) {
                default:
                    deleteDialog(msg.what);
                    break;
            }
        }

    };

}
