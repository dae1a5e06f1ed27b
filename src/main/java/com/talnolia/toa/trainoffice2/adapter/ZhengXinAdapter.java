/*
 * Binds ZhengXinEntity records into zx_info_item rows of seven text fields. getView reuses a
 * recycled view only if it carries a tag; otherwise it inflates a new row and stores a ViewHolder
 * in the tag. Setup and data binding sit in nested try blocks, so an exception is printed and the
 * view is still returned rather than thrown. The constructor also builds a DBFunction from the
 * context.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.db.DBFunction;
import com.talnolia.toa.trainoffice2.entity.ZhengXinEntity;

import java.util.List;

public class ZhengXinAdapter extends BaseAdapter implements ListAdapter {

    /**
     * Set only by the constructor; getCount calls data.size(), so it must not be null even though
     * getView checks for null.
     */
    List<ZhengXinEntity> data = null;
    String tag = "ZhengXinAdapter";
    private Context context;
    private LayoutInflater inflater;
    DBFunction dbf = null;

    class ViewHolder {
        TextView num, jsz, type, jsrq, sjbzs, yss, card;
    }

    public ZhengXinAdapter(Context context, List<ZhengXinEntity> data) {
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
        // An out-of-range position returns null instead of throwing.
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
            // Logs every bound position at error level under the class tag.
            Log.e(tag, "position:" + position);


            ViewHolder viewHolder;
            // A convertView without a tag is treated like no view at all and replaced by a new
            // inflation.
            if (convertView == null || convertView.getTag() == null) {
                viewHolder = new ViewHolder();
                // Inflating with a null root means the root's layout_ attributes from the XML are
                // not applied.
                convertView = inflater.inflate(R.layout.zx_info_item, null);

                viewHolder.num = (TextView)
                        convertView.findViewById(R.id.waterInfo_num);
                viewHolder.jsz = (TextView)
                        convertView.findViewById(R.id.waterInfo_jsz);
                viewHolder.type = (TextView)
                        convertView.findViewById(R.id.waterInfo_type);
                viewHolder.jsrq = (TextView)
                        convertView.findViewById(R.id.waterInfo_jsrq);
                viewHolder.sjbzs = (TextView)
                        convertView.findViewById(R.id.waterInfo_sjbzs);
                viewHolder.yss = (TextView)
                        convertView.findViewById(R.id.waterInfo_yss);
                viewHolder.card = (TextView)
                        convertView.findViewById(R.id.waterInfo_card);


                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            try {
                if (data != null) {
                    // Each field is copied straight from the entity; a null from a getter shows an
                    // empty TextView.
                    ZhengXinEntity entity = data.get(position);
                    viewHolder.num.setText(entity.getBianhao());
                    viewHolder.jsz.setText(entity.getName());
                    viewHolder.type.setText(entity.getType());

                    viewHolder.card.setText(entity.getIdcard());

                    // The view names do not match the getters: jsrq shows cls, sjbzs shows time
                    // and yss shows address.
                    viewHolder.jsrq.setText(entity.getCls());
                    viewHolder.sjbzs.setText(entity.getTime());
                    viewHolder.yss.setText(entity.getAddress());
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
