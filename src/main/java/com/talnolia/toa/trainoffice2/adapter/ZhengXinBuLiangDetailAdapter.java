/*
 * Lists ZhengXinEntity records as detail rows of date, address and detail text from
 * zx_blinfo_detail_item. getView inflates a row whenever no tagged view can be reused, and caches
 * its three TextViews in a ViewHolder. It fills them from the entity's time, address and cls.
 * getItem returns null instead of throwing for a bad position, while getCount needs data to be
 * non-null.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.db.DBFunction;
import com.talnolia.toa.trainoffice2.entity.ZhengXinEntity;

import java.util.List;

public class ZhengXinBuLiangDetailAdapter extends BaseAdapter implements ListAdapter {
    /**
     * Set only by the constructor and read directly by getCount, so it must not be null.
     */
    List<ZhengXinEntity> data = null;
    String tag = "ZhengXinBuLiangDetailAdapter";
    private Context context;
    private LayoutInflater inflater;
    DBFunction dbf = null;

    public ZhengXinBuLiangDetailAdapter(Context context, List<ZhengXinEntity> data) {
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
        // Any exception from get, such as an out-of-range position, is printed and null is
        // returned.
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

    class ViewHolder {
        TextView date, address;
        TextView detail;
        EditText detail2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            // Logs each bound position at error level under the class tag.
            Log.e(tag, "position:" + position);

            ViewHolder viewHolder;
            // A recycled view without a tag is replaced by a new inflation, since no holder can be
            // read from it.
            if (convertView == null || convertView.getTag() == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.zx_blinfo_detail_item, null);
                viewHolder.date = (TextView)
                        convertView.findViewById(R.id.zx_blinfo_detail_item_date);

                viewHolder.address = (TextView)
                        convertView.findViewById(R.id.zx_blinfo_detail_item_address);

                viewHolder.detail = (TextView)
                        convertView.findViewById(R.id.zx_blinfo_detail_item_detail);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            try {
                if (data != null) {
                    // An out-of-range position throws here and is caught by the inner block, so
                    // the row keeps its old text.
                    ZhengXinEntity entity = data.get(position);

                    viewHolder.date.setText(entity.getTime());
                    viewHolder.address.setText(entity.getAddress());
                    // The detail line shows the entity's cls value.
                    viewHolder.detail.setText(entity.getCls());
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
