/*
 * Shows DianBaoUpRtimeEntity records, one row each with message id, send time, receive time and
 * minutes. getView inflates or recycles a row, caches its four text views in a ViewHolder tag, and
 * fills them from the entity at that position. Failures are printed and the view is returned as it
 * is.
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
import com.talnolia.toa.trainoffice2.entity.DianBaoUpRtimeEntity;

import java.util.List;

public class UpDbReceiveTimeAdapter extends BaseAdapter implements ListAdapter {
    private LayoutInflater inflater;
    private Activity context;
    List<DianBaoUpRtimeEntity> data = null;

    public UpDbReceiveTimeAdapter(Activity context, List<DianBaoUpRtimeEntity> data) {
        this.data = data;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Field initializers run before this constructor body, so this assignment overwrites the
        // null given to dbf where it is declared.
        this.dbf = new DBFunction(context);
    }

    String tag = "UpDbReceiveTimeAdapter";
    DBFunction dbf = null;

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        // An index outside the list yields null instead of an exception.
        try {
            return data.get(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        try {
            // Logs every bound position at error level under the class name tag.
            Log.e(tag,"position:"+position);
            ViewHolder holder;

            // A view without a tag is inflated anew as well, because casting a null tag would
            // leave no holder to fill.
            if (view == null || view.getTag() == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.db_update_receive_item, null);
                holder.msgid = (TextView) view.findViewById(R.id.db_up_rtime_item_msgid);
                holder.stime = (TextView) view.findViewById(R.id.db_up_rtime_item_stime);
                holder.rtime = (TextView) view.findViewById(R.id.db_up_rtime_item_rtime);
                holder.minutes = (TextView) view.findViewById(R.id.db_up_rtime_item_minutes);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            try {
                if (data != null) {
                    DianBaoUpRtimeEntity entity = data.get(position);
                    holder.msgid.setText(entity.getMsgid());
                    holder.stime.setText(entity.getStime());
                    holder.rtime.setText(entity.getRtime());
                    holder.minutes.setText(entity.getMinutes());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    class ViewHolder {

        TextView msgid;
        TextView stime;
        TextView rtime;
        TextView minutes;
    }

}
