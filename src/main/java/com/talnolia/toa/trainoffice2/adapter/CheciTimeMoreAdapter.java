/*
 * Lists a train's stops from a JSON array in zhanxu_item. Each row is numbered from its position
 * and shows the station name with its departure and arrival times. The row count comes from the
 * constructor's length, and type decides whether the row's image area is hidden.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheciTimeMoreAdapter extends BaseAdapter {
    private Context context;
    private JSONArray array;
    private int length;
    /**
     * Fixed for the instance. A value of 0 hides the image area on every row.
     */
    private int type;

    public CheciTimeMoreAdapter(Context context, JSONArray array, int length, int type) {
        this.context = context;
        this.array = array;
        this.length = length;
        this.type = type;
    }

    @Override
    public int getCount() {
        return length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Null when the position is past the array's end. The binding below then fails inside the
        // try and is printed.
        JSONObject object = array.optJSONObject(position);
        View view;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.zhanxu_item, null);
            holder.zhanxu = (TextView) view.findViewById(R.id.zhanxu);
            holder.zhanxu_name = (TextView) view.findViewById(R.id.zhanxu_name);
            holder.zhanxu_start_time = (TextView) view.findViewById(R.id.zhanxu_start_time);
            holder.zhanxu_arrive_time = (TextView) view.findViewById(R.id.zhanxu_arrive_time);
            holder.zhanxu_img = (LinearLayout) view.findViewById(R.id.zhanxu_img);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        try {
            // station numbers below 10 are padded with a leading zero
            if ((position+1)/10==0){
                holder.zhanxu.setText("站序0"+(position+1));
            }else{
                holder.zhanxu.setText("站序"+(position+1));
            }
            holder.zhanxu_name.setText(object.optString("station_name"));
            // The suffixes mark departure and arrival. A missing time leaves only the suffix.
            holder.zhanxu_start_time.setText(object.optString("start_time") + "发");
            holder.zhanxu_arrive_time.setText(object.optString("arrive_time") + "到");
            // Only type 0 changes visibility, and other types keep the layout default. Because
            // type never changes on an instance, a recycled row never needs resetting.
            if (type==0){
                holder.zhanxu_img.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return view;
    }

    private class ViewHolder {
        TextView zhanxu;
        TextView zhanxu_name;
        TextView zhanxu_start_time;
        TextView zhanxu_arrive_time;
        LinearLayout zhanxu_img;
    }
}
