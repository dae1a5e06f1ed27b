/*
 * Renders the first rows of a JSON array of train records in checi_info_item. Each row shows the
 * train code, a start~stop range and the team name, and the train code is colored from the
 * record's useTag. No more than three records are shown. The layout's own text colors are saved
 * when a row is first inflated, so a recycled row that was turned red or green can be put back.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheciItemAdapter extends BaseAdapter {
    private Context context;
    private JSONArray array;

    public CheciItemAdapter(JSONArray array, Context context) {
        this.array = array;
        this.context = context;
    }

    @Override
    public int getCount() {
        int size = 0;
        if (this.array != null && this.array.length() > 0) {
            if (this.array.length() >= 3) {
                // Caps the rows at three: 5 records give 3, 2 records give 2, and a null or empty
                // array gives 0.
                size = 3;
            } else {
                size = array.length();
            }
        }
        Log.e("test_data_adapter", "" + size);
        return size;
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
        JSONObject object = null;
        try {
            // optJSONObject yields null for an entry that is not an object. That null then fails
            // inside the next try and is logged, and the row keeps its old content.
            object = array.optJSONObject(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        View view;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.checi_info_item, null);
            holder.txt_checi = (TextView) view.findViewById(R.id.txt_checi);
            holder.txt_time = (TextView) view.findViewById(R.id.txt_time);
            holder.txt_type = (TextView) view.findViewById(R.id.txt_type);
            // Read before any color is set on this new row, so it holds the layout's colors, which
            // the fallback branch restores.
            holder.defaultCheciColors = holder.txt_checi.getTextColors();
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        try {
            holder.txt_checi.setText(object.optString("train_code"));
            // A start S and a stop T render as "S~T". A missing key gives an empty string, because
            // optString falls back to "".
            holder.txt_time.setText(object.optString("start_date") + "~" + object.optString("stop_date"));
            holder.txt_type.setText(object.optString("TeamName"));
            // A useTag of "0" makes the text red and "2" makes it green. Any other value restores
            // the layout's text color.
            if ("0".equals(object.optString("useTag"))){
                holder.txt_checi.setTextColor(context.getResources().getColor(R.color.red));
            }else if ("2".equals(object.optString("useTag"))){
                holder.txt_checi.setTextColor(context.getResources().getColor(R.color.green));
            }else {
                holder.txt_checi.setTextColor(holder.defaultCheciColors);
            }

        } catch (Exception e) {
            Log.e("test_data__1_1", e.getMessage());
            e.printStackTrace();
        }
        return view;
    }

    private class ViewHolder {
        TextView txt_checi, txt_time, txt_type;
        ColorStateList defaultCheciColors;
    }
}
